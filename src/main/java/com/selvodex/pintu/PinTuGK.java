/*
 * Pairs a drawable resource id with a display name for one level.
 */
package com.selvodex.pintu;

public class PinTuGK {
	public PinTuGK(int _sysId,String name) {
		this.sysId = _sysId;
		this.name = name;
	}
	public int sysId;
	public String name;
}
