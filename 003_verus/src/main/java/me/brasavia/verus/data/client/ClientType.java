package me.brasavia.verus.data.client;

/**
 * The kinds of client a brand tells.
 */
public enum ClientType {
    VANILLA, FORGE, LITE_LOADER, FABRIC
}
