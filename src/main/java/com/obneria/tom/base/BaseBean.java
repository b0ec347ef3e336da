package com.obneria.tom.base;

import java.io.Serializable;

/**
 * Base of the Gson models that travel in Intents and Bundles.
 */
public class BaseBean implements Serializable {
}
