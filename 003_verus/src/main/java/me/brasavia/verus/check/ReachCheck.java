/*
 * Abstract base for checks that take reach data, either one sample or a list, each with a
 * timestamp; both handlers do nothing unless a subclass overrides them.
 */
package me.brasavia.verus.check;

import java.util.List;

import me.brasavia.verus.data.reach.ReachBase;

public abstract class ReachCheck extends Check {
    public ReachCheck() {
    }

    public void handle(ReachBase reach, long timeStamp) {
    }

    public void handle(List<ReachBase> reach, long timeStamp) {
    }
}
