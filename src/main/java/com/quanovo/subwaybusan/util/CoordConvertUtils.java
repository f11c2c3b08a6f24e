/*
 * Static entry point for coordinate conversion that keeps one shared converter and hands every
 * call to it.
 */
package com.quanovo.subwaybusan.util;

/**
 * 커스텀 좌표계 변환 유틸리티 클래스
 * 
 *
 */
public class CoordConvertUtils {

    private static CoordConverter coordConverter = new CoordConverter();

    public static void init() {
        if (coordConverter == null) {
            coordConverter = new CoordConverter();
        }
    }

    public static double[] convert(double x, double y, CoordSystem from, CoordSystem to) {
        // Recreates the shared converter first if the field is null.
        init();
        return coordConverter.convert(x, y, from, to);
    }
}
