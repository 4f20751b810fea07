// Stand-in for Minecraft's CompoundTag, holding int arrays.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2487 {
    private final Map<String, int[]> intArrays = new HashMap<>();

    public int[] method_10561(String key) {
        return intArrays.getOrDefault(key, new int[0]);
    }

    public void method_10539(String key, int[] value) {
        intArrays.put(key, value);
    }
}
