package me.brasavia.verus.data.transaction.tracker;

import me.brasavia.verus.util.location.IVector3d;

/**
 * Where the server has put an entity.
 */
public interface IServerLocation extends IVector3d {
    /**
     * Both accept only IServerLocation, not any IVector3d.
     */
    IServerLocation addg(IServerLocation vec);

    IServerLocation add2(IServerLocation vec);
}
