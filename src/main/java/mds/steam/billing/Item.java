/*
 * Maps coin packs to store item ids and finds a pack by exact id or by its constant name inside
 * any string.
 */
package mds.steam.billing;

import android.util.Log;

public enum Item {
    T1_30coins("t1_30coins1"),
    T2_80coins("t2_80coins1"),
    T3_170coins("t3_170coins1"),
    T4_450coins("t4_450coins1"),
    T5_950coins("t5_950coins1"),
    T6_2000coins("t6_2000coins1"),
    TS1_150coins("ts1_150coins1"),
    TS2_1500coins("ts2_1500coins11");

    public final String itemId;

    Item(String sku) { this.itemId = sku; }

    /**
     * Exact, case-sensitive id match; unknown ids throw instead of returning null.
     */
    public static Item fromItemId(String itemId) {
        for (Item item : values()) {
            if (item.itemId.equals(itemId)) return item;
        }
        throw new IllegalArgumentException("item id: " + itemId + "  not supported");
    }
    public static Item extractFromString(String anyString){
        Log.i("###", "sprawdzam url: "+anyString);
        for (Item item : values()) {
            // Matches constant names, not item ids, taking the first in declaration order.
            if (anyString.contains(item.name())) return item;
        }
        return null;
    }
}
