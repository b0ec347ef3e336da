package com.obneria.tom.model.entity;

import java.io.Serializable;

/**
 * A new version for the update screen: its name, what changed and where to get it.
 */
public class VersionBean implements Serializable {
    /**
     * Final fields in a Serializable class, so the bean can travel in an Intent unchanged.
     */
    private final String versionName;
    private final String content;
    private final String url;

    public VersionBean(String versionName, String content, String url) {
        this.versionName = versionName;
        this.content = content;
        this.url = url;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
