package me.brasavia.verus.data.reach;

/**
 * What a reach check is handed for one attack (ReachCheck.handle); its distances come as DistanceData.
 */
public class ReachBase {
}
