/*
 * Implementation of VerusManager with an empty body that adds nothing of its own.
 */
package me.brasavia.verus.api.manager.impl;

import me.brasavia.verus.api.manager.VerusManager;

public class BlankManager implements VerusManager {
}
