package com.obneria.tom.shared;

/**
 * The page UIHelper.showHomePage is asked for; nothing names a value yet.
 */
public enum PageType {
}
