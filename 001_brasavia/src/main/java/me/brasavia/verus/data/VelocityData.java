/*
 * Keeps a separate thread-safe queue of client velocities for each check, so each check consumes
 * velocities independently.
 */
package me.brasavia.verus.data;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import me.brasavia.verus.check.Check;
import me.brasavia.verus.data.transaction.velocity.ClientVelocity;

public class VelocityData {

    private final Map checkData = Maps.newConcurrentMap();

    public Queue getVelocities(Check check) {
        // A check's queue is created on its first call here.
        return (Queue) checkData.computeIfAbsent(check, check1 -> new ConcurrentLinkedQueue<>());
    }

    /**
     * Appends one velocity to every queue already in the map, so checks that never called
     * getVelocities do not receive it.
     */
    public void add(ClientVelocity velocity) {
        checkData.values().forEach(queue -> {
            ((Queue) queue).add(velocity);
            "".length();
        });
    }
}
