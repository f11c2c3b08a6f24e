/*
 * Each conversion runs in three steps. The source is unprojected to longitude and latitude, a step
 * skipped for geographic codes. The point is moved between Bessel and WGS84 only when the two
 * codes sit on different datums. Finally it is projected with the target's parameters, a step
 * skipped for geographic targets. params builds a fresh eight-slot array on every call, so base
 * overrides never carry over between calls; forward and inverse read that array by position.
 */
package com.quanovo.subwaybusan.util;

/**
 * Converts coordinates between the systems of CoordSystem, by code. Geographic systems (WGS84,
 * BESSEL) take x = longitude and y = latitude in degrees; the others are Transverse Mercator
 * projections in metres. Systems without W are on the Bessel 1841 datum, W systems on WGS84, and
 * Bessel is shifted to WGS84 with the published Korean seven parameters
 * (-115.80, 474.99, 674.11 m; 1.16, -2.31, -1.63"; 6.43 ppm). CONGNAMUL and WCONGNAMUL are TM and
 * WTM scaled by 2.5. A base of -1 keeps the system's own origin.
 */
public class Core {

    private static final double BESSEL_A = 6377397.155, BESSEL_F = 1 / 299.1528128;
    private static final double WGS84_A = 6378137.0, WGS84_F = 1 / 298.257223563;
    /**
     * Code 11 pairs this flattening with WGS84_A, since the two ellipsoids share their semi-major
     * axis.
     */
    private static final double GRS80_F = 1 / 298.257222101;
    /**
     * Index layout that shiftDatum relies on: 0 to 2 are translations in metres, 3 to 5 are
     * rotations in arc-seconds, and 6 is the scale in parts per million.
     */
    private static final double[] TOWGS84 = {-115.80, 474.99, 674.11, 1.16, -2.31, -1.63, 6.43};

    /**
     * Returns {x, y} in the target system, or {longitude, latitude} in degrees for a geographic
     * target. baseX replaces the origin longitude (slot 2) and baseY replaces the origin latitude
     * (slot 3).
     */
    public double[] convertCoord(double x, double y, int fromCode, int toCode,
                                 double fromBaseX, double fromBaseY, double toBaseX, double toBaseY) {
        double[] from = params(fromCode, fromBaseX, fromBaseY);
        double[] to = params(toCode, toBaseX, toBaseY);
        // Projected input is divided by the scale first. Example: a code 4 easting of 500000 is
        // read as 200000 TM metres before it is unprojected.
        double[] lonLat = from == null ? new double[]{x, y} : inverse(x / from[7], y / from[7], from);
        boolean fromBessel = isBessel(fromCode), toBessel = isBessel(toCode);
        // Same-datum pairs skip the Helmert step. Code 1 to code 6 only changes form, while code 1
        // to code 5 also shifts the datum.
        if (fromBessel != toBessel) {
            lonLat = shiftDatum(lonLat, fromBessel);
        }
        // The target's scale multiplies the projected metres, undoing the division that was
        // applied on input.
        return to == null ? lonLat : scale(forward(lonLat[0], lonLat[1], to), to[7]);
    }

    /**
     * Any other code that params accepts is treated as WGS84. Unknown codes never reach this
     * check, because params throws first.
     */
    private static boolean isBessel(int code) {
        return code <= 4 || code == 6 || code == 12;
    }

    /** {a, f, lon0, lat0, k0, falseEasting, falseNorthing, scale}, or null for geographic codes. */
    private static double[] params(int code, double baseX, double baseY) {
        double[] p;
        switch (code) {
            // Slot 7 defaults to scale 1, and the lines after the switch raise it to 2.5 for codes
            // 4 and 10.
            case 1: case 4: p = new double[]{BESSEL_A, BESSEL_F, 127, 38, 1, 200000, 500000, 1}; break;
            case 7: case 10: p = new double[]{WGS84_A, WGS84_F, 127, 38, 1, 200000, 500000, 1}; break;
            case 2: p = new double[]{BESSEL_A, BESSEL_F, 128, 38, 0.9999, 400000, 600000, 1}; break;
            case 8: p = new double[]{WGS84_A, WGS84_F, 128, 38, 0.9999, 400000, 600000, 1}; break;
            case 3: p = new double[]{BESSEL_A, BESSEL_F, 129, 0, 0.9996, 500000, 0, 1}; break;
            case 9: p = new double[]{WGS84_A, WGS84_F, 129, 0, 0.9996, 500000, 0, 1}; break;
            case 11: p = new double[]{WGS84_A, GRS80_F, 127.5, 38, 0.9996, 1000000, 2000000, 1}; break;
            case 12: p = new double[]{BESSEL_A, BESSEL_F, 127.5, 38, 0.9996, 1000000, 2000000, 1}; break;
            // null tells convertCoord there is no projection on that side, so any base overrides
            // for a geographic code have no effect.
            case 5: case 6: return null;
            // Both codes are checked before any maths, so a bad code fails the whole call.
            default: throw new IllegalArgumentException("Unknown coordinate system code " + code);
        }
        // Set after the switch because codes 4 and 10 share their cases, and so their values, with
        // codes 1 and 7.
        if (code == 4 || code == 10) p[7] = 2.5;
        // -1 is compared exactly. Any other value, including 0, replaces the origin.
        if (baseX != -1) p[2] = baseX;
        if (baseY != -1) p[3] = baseY;
        return p;
    }

    private static double[] scale(double[] xy, double s) {
        return new double[]{xy[0] * s, xy[1] * s};
    }

    /** Meridian arc length from the equator to latitude phi (radians). */
    private static double arc(double a, double e2, double phi) {
        // Series in eccentricity squared up to the e6 terms. At phi = 0 every sine term and the
        // phi term vanish, so the arc is 0.
        double e4 = e2 * e2, e6 = e4 * e2;
        return a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
                - (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * phi)
                + (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * phi)
                - (35 * e6 / 3072) * Math.sin(6 * phi));
    }

    /** Transverse Mercator, geographic degrees to metres. */
    private static double[] forward(double lon, double lat, double[] p) {
        // f(2 - f) turns flattening into the first eccentricity squared, and ep2 is the second
        // eccentricity squared.
        double a = p[0], e2 = p[1] * (2 - p[1]), ep2 = e2 / (1 - e2), k0 = p[4];
        double phi = Math.toRadians(lat);
        double n = a / Math.sqrt(1 - e2 * Math.sin(phi) * Math.sin(phi));
        double t = Math.tan(phi) * Math.tan(phi), c = ep2 * Math.cos(phi) * Math.cos(phi);
        // Longitude offset from the central meridian in radians, scaled by cos(phi).
        double al = Math.toRadians(lon - p[2]) * Math.cos(phi);
        // Northing is measured from the origin latitude. At lat = p[3] and lon = p[2], both al and
        // m are 0, so the result is exactly the false easting and northing, for example (200000,
        // 500000) for code 1.
        double m = arc(a, e2, phi) - arc(a, e2, Math.toRadians(p[3]));
        double x = p[5] + k0 * n * (al + (1 - t + c) * Math.pow(al, 3) / 6
                + (5 - 18 * t + t * t + 72 * c - 58 * ep2) * Math.pow(al, 5) / 120);
        double y = p[6] + k0 * (m + n * Math.tan(phi) * (al * al / 2
                + (5 - t + 9 * c + 4 * c * c) * Math.pow(al, 4) / 24
                + (61 - 58 * t + t * t + 600 * c - 330 * ep2) * Math.pow(al, 6) / 720));
        return new double[]{x, y};
    }

    /** Transverse Mercator, metres to geographic degrees. */
    private static double[] inverse(double x, double y, double[] p) {
        double a = p[0], e2 = p[1] * (2 - p[1]), ep2 = e2 / (1 - e2), k0 = p[4];
        // Reverses the northing: the origin's arc plus the offset, divided by k0, gives the
        // meridian arc of the footpoint latitude.
        double m = arc(a, e2, Math.toRadians(p[3])) + (y - p[6]) / k0;
        double mu = m / (a * (1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * e2 * e2 * e2 / 256));
        double e1 = (1 - Math.sqrt(1 - e2)) / (1 + Math.sqrt(1 - e2));
        // Series in e1 that recovers the footpoint latitude phi1 from the rectifying latitude mu.
        double phi1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu)
                + (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
                + (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu)
                + (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);
        double sin = Math.sin(phi1), cos = Math.cos(phi1);
        double c1 = ep2 * cos * cos, t1 = Math.tan(phi1) * Math.tan(phi1);
        double n1 = a / Math.sqrt(1 - e2 * sin * sin);
        double r1 = a * (1 - e2) / Math.pow(1 - e2 * sin * sin, 1.5);
        // Easting offset measured in units of the footpoint's prime-vertical radius times k0.
        double d = (x - p[5]) / (n1 * k0);
        double phi = phi1 - (n1 * Math.tan(phi1) / r1) * (d * d / 2
                - (5 + 3 * t1 + 10 * c1 - 4 * c1 * c1 - 9 * ep2) * Math.pow(d, 4) / 24
                + (61 + 90 * t1 + 298 * c1 + 45 * t1 * t1 - 252 * ep2 - 3 * c1 * c1) * Math.pow(d, 6) / 720);
        double lam = (d - (1 + 2 * t1 + c1) * Math.pow(d, 3) / 6
                + (5 - 2 * c1 + 28 * t1 - 3 * c1 * c1 + 8 * ep2 + 24 * t1 * t1) * Math.pow(d, 5) / 120) / cos;
        // Longitude is rebuilt relative to the central meridian, and the pair is returned as {lon,
        // lat} to match convertCoord's ordering.
        return new double[]{p[2] + Math.toDegrees(lam), Math.toDegrees(phi)};
    }

    /** Bessel to WGS84 (or back) through geocentric coordinates and the Helmert transform. */
    private static double[] shiftDatum(double[] lonLat, boolean toWgs84) {
        // Starts in the source datum's Cartesian frame: Bessel when going to WGS84, WGS84 when
        // coming back.
        double[] xyz = toWgs84 ? geocentric(lonLat, BESSEL_A, BESSEL_F) : geocentric(lonLat, WGS84_A, WGS84_F);
        // sec converts arc-seconds to radians, and sign reverses the rotations and the scale for
        // the backward direction.
        double sign = toWgs84 ? 1 : -1, sec = Math.PI / 180 / 3600;
        double rx = sign * TOWGS84[3] * sec, ry = sign * TOWGS84[4] * sec, rz = sign * TOWGS84[5] * sec;
        double s = 1 + sign * TOWGS84[6] * 1e-6;
        double x = xyz[0], y = xyz[1], z = xyz[2];
        // Going back, the translation is removed before rotating and scaling. The forward
        // direction adds it after, so the steps are undone in reverse order.
        if (!toWgs84) {
            x -= TOWGS84[0];
            y -= TOWGS84[1];
            z -= TOWGS84[2];
        }
        // Small-angle rotation: rotations of a few arc-seconds let each sine be taken as its angle
        // and each cosine as 1.
        double[] out = {s * (x - rz * y + ry * z), s * (rz * x + y - rx * z), s * (-ry * x + rx * y + z)};
        if (toWgs84) {
            out[0] += TOWGS84[0];
            out[1] += TOWGS84[1];
            out[2] += TOWGS84[2];
        }
        return toWgs84 ? geographic(out, WGS84_A, WGS84_F) : geographic(out, BESSEL_A, BESSEL_F);
    }

    /**
     * Height is taken as 0, so every point lies on the ellipsoid surface.
     */
    private static double[] geocentric(double[] lonLat, double a, double f) {
        double e2 = f * (2 - f), lam = Math.toRadians(lonLat[0]), phi = Math.toRadians(lonLat[1]);
        double n = a / Math.sqrt(1 - e2 * Math.sin(phi) * Math.sin(phi));
        return new double[]{n * Math.cos(phi) * Math.cos(lam), n * Math.cos(phi) * Math.sin(lam),
                n * (1 - e2) * Math.sin(phi)};
    }

    private static double[] geographic(double[] xyz, double a, double f) {
        double e2 = f * (2 - f), p = Math.hypot(xyz[0], xyz[1]);
        // The starting guess assumes height 0, and each pass refines height h and then latitude.
        double phi = Math.atan2(xyz[2], p * (1 - e2));
        // Always runs exactly ten passes, with no convergence test.
        for (int i = 0; i < 10; i++) {
            double n = a / Math.sqrt(1 - e2 * Math.sin(phi) * Math.sin(phi));
            double h = p / Math.cos(phi) - n;
            phi = Math.atan2(xyz[2], p * (1 - e2 * n / (n + h)));
        }
        // Longitude comes directly from atan2 of y and x. The computed height is dropped.
        return new double[]{Math.toDegrees(Math.atan2(xyz[1], xyz[0])), Math.toDegrees(phi)};
    }
}
