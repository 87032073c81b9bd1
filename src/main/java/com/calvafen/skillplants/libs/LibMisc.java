/*
 * Holds the mod id string as one shared public constant.
 */
package com.calvafen.skillplants.libs;

public class LibMisc {

	public static final String MOD_ID = "skillplants";
}
