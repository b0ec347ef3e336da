package com.obneria.tom.event;

/**
 * Type "1" asks the home screen to open the package page.
 */
public class PackageEvent {
    /**
     * Final, set once by the constructor, and compared as text.
     */
    private final String type;

    public PackageEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
