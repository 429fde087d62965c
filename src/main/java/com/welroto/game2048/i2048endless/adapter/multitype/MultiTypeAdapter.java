package com.welroto.game2048.i2048endless.adapter.multitype;

/**
 * Placeholder for a list adapter with several item types. MainHomeActivity only declares a field
 * of this type and never uses it, so the class has no members.
 */
public class MultiTypeAdapter {
}
