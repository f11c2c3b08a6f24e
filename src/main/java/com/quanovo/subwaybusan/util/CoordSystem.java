/*
 * Lists the supported coordinate systems, each with a numeric code and a base X and Y that
 * converters pass on; systems without a base carry -1 for both.
 */
package com.quanovo.subwaybusan.util;

public enum CoordSystem {
	TM(1, 127, 38),
	KTM(2, -1, -1),
	UTM(3, 129, 0),
	CONGNAMUL(4, -1, -1),
	WGS84(5, -1, -1),
	BESSEL(6, -1, -1),
	WTM(7, 127, 38),
	WKTM(8, -1, -1),
	WUTM(9, -1, -1),
	WCONGNAMUL(10, -1, -1),
	UTMK(11, 127.5, 38),
	BUTMK(12, 125.5, 38);

	private int code;

	private double baseX;

	private double baseY;

	CoordSystem(int code, double baseX, double baseY) {
		this.code = code;
		this.baseX = baseX;
		this.baseY = baseY;
	}

	public int getCode() {
		return code;
	}

	public double getBaseX() {
		return baseX;
	}

	public double getBaseY() {
		return baseY;
	}

	/**
	 * Matches the name ignoring case; null gives null, and a name that matches no constant makes
	 * valueOf throw IllegalArgumentException.
	 */
	public static CoordSystem getCoordSystem(final String name) {
		if(name == null) return null;
		return CoordSystem.valueOf(name.toUpperCase());
	}
}
