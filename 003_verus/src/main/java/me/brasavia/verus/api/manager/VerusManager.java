package me.brasavia.verus.api.manager;

/**
 * The manager behind the API; its one implementation, BlankManager, adds no members.
 */
public interface VerusManager {
}
