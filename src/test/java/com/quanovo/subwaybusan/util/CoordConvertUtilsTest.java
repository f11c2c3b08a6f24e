/*
 * Checks CoordConvertUtils against reference points for Seomyeon and Seoul in each supported
 * Korean coordinate system. Every case is converted from WGS84 and then back again. A direct
 * conversion between two Bessel-based projections is also checked.
 */
package com.quanovo.subwaybusan.util;

import org.junit.Test;

import static com.quanovo.subwaybusan.util.CoordSystem.*;
import static org.junit.Assert.*;

public class CoordConvertUtilsTest {

    /**
     * Points are given as {longitude, latitude}, the same order convert takes its x and y
     * arguments.
     */
    private static final double[] SEOMYEON = {129.0599, 35.1578}, SEOUL = {126.9780, 37.5665};
    // WGS84 lon/lat -> x/y from PROJ's cs2cs (Bessel systems with the Korean towgs84 parameters).
    private static final Object[][] CASES = {
            {SEOMYEON, WTM, 387696.5185, 186544.8992},
            {SEOMYEON, WCONGNAMUL, 387696.5185 * 2.5, 186544.8992 * 2.5},
            {SEOMYEON, TM, 387887.1987, 186240.4565},
            {SEOMYEON, CONGNAMUL, 387887.1987 * 2.5, 186240.4565 * 2.5},
            {SEOMYEON, KTM, 496760.4865, 284841.1476},
            {SEOMYEON, WKTM, 496562.4270, 285147.4059},
            {SEOMYEON, WUTM, 505455.4602, 3890544.3548},
            {SEOMYEON, UTMK, 1142075.6104, 1685841.5292},
            {SEOMYEON, BESSEL, 129.062160540, 35.154716960},
            {SEOUL, TM, 198242.0532, 451579.8358},
            {SEOUL, UTMK, 953901.1653, 1952032.0810},
            {SEOUL, BESSEL, 126.980100148, 37.563703829},
    };

    @Test
    public void knownPointsLandOnReferenceValuesAndComeBack() {
        for (Object[] c : CASES) {
            double[] wgs84 = (double[]) c[0], expected = {(Double) c[2], (Double) c[3]};
            CoordSystem to = (CoordSystem) c[1];
            assertArrayEquals(to + " from WGS84", expected,
                    CoordConvertUtils.convert(wgs84[0], wgs84[1], WGS84, to), to == BESSEL ? 1e-7 : 0.01);
            // The reverse conversion must recover the original WGS84 point within 1e-7, so the
            // round trip cannot drift.
            assertArrayEquals(to + " to WGS84", wgs84,
                    CoordConvertUtils.convert(expected[0], expected[1], to, WGS84), 1e-7);
        }
        // Between two projected Bessel systems directly.
        assertArrayEquals(new double[]{496760.4865, 284841.1476},
                CoordConvertUtils.convert(387887.1987, 186240.4565, TM, KTM), 0.01);
    }
}
