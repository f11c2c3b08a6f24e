package com.quanovo.subwaybusan.model;

/**
 * The train position answer that RetrofitClient reads with Gson. Nothing reads its members, so it
 * declares none.
 */
public class BusanPosition {
}
