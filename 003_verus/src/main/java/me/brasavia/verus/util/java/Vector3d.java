package me.brasavia.verus.util.java;

import lombok.Data;
import me.brasavia.verus.util.location.IVector3d;

@Data
public class Vector3d implements IVector3d {
    private final double x, y, z;
}
