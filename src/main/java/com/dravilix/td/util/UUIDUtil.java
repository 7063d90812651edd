/*
 * Makes a random positive long from the high 64 bits of a random UUID.
 */
package com.dravilix.td.util;

import java.util.UUID;

/**
 * UUID生成类
 */
public final class UUIDUtil {

    private UUIDUtil(){

    }
	/**
	 * @return 长整型的UUID
	 */
	public static long UUIDLong() {
		return UUIDAbsLong();
	}

	private static long UUIDAbsLong() {
		long u = 0;
		// Draws again while the value is zero or negative.
		do {
			u = UUID.randomUUID().getMostSignificantBits();
		} while (u <= 0);
		return u;
	}

}
