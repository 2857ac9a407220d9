/*
 * Checked exception with no members of its own, so it carries only what Exception supplies.
 */
package me.brasavia.verus.api.log;

public class StorageNotConnectedException extends Exception {
}
