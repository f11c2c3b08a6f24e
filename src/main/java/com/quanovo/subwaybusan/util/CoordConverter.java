/*
 * Converts one point by unpacking each CoordSystem into its code and its base X and Y, then
 * passing them with the point to a Core instance.
 */
package com.quanovo.subwaybusan.util;

public class CoordConverter {

    private Core core = new Core();

    public CoordConverter() {
    }

    public double[] convert(double x, double y, CoordSystem from, CoordSystem to) {
        return core.convertCoord(x, y,
            from.getCode(), to.getCode(),
            from.getBaseX(), from.getBaseY(),
            to.getBaseX(), to.getBaseY());
    }
}
