package me.brasavia.verus.data.reach;

/**
 * The distances of one attack that a reach check compares (KillAuraR).
 */
public class DistanceData {
}
