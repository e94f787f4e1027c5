/*
 * Maps menu identifier strings to the screen class that opens for them and to the drawable shown
 * for them, and lists the runtime permissions the app asks for. Both maps use the same string
 * keys, so a caller can use one id to look up its icon and its screen. Key "604" is in the icon
 * map only, so looking it up in activityByMenuId gives null. Interface fields are implicitly
 * public, static and final, so the maps are built once, when the interface is first used.
 */
package com.renronix.wumartpda;

import android.Manifest;
import android.support.v4.util.ArrayMap;

import com.renronix.wumartpda.ui.adjusttask.ShelfTaskManageAct;
import com.renronix.wumartpda.ui.bluetoothprint.PrintMangerAct;
import com.renronix.wumartpda.ui.donation.DonationCollectionAct;
import com.renronix.wumartpda.ui.empty.EmptyGoodsListAct;
import com.renronix.wumartpda.ui.inventory.InventoryManageAct;
import com.renronix.wumartpda.ui.ordermanage.OrderManageAct;
import com.renronix.wumartpda.ui.replenish.auto.AutoReplenishAct;
import com.renronix.wumartpda.ui.shelves.ShelvesManageAct;
import com.renronix.wumartpda.ui.storageloc.StorageLocMainAct;
import com.renronix.wumartpda.ui.tagcheck.CheckPriceTagAct;
import com.renronix.wumartpda.ui.tagprint.ScanPriceTagAct;

public interface MenuConfig {
    /**
     * Filled by an anonymous subclass whose instance initializer calls put, so the map holds all
     * its entries as soon as it is created; the keys are strings, so "602" matches but the number
     * 602 does not.
     */
    ArrayMap<String, Class> activityByMenuId = new ArrayMap<String, Class>() {{
        put("602", ShelvesManageAct.class);
        put("603", AutoReplenishAct.class);
        put("605", StorageLocMainAct.class);
        put("606", InventoryManageAct.class);
        put("607", ShelfTaskManageAct.class);
        put("608", OrderManageAct.class);
        put("609", EmptyGoodsListAct.class);
        put("610", ScanPriceTagAct.class);
        put("611", CheckPriceTagAct.class);
        put("613", DonationCollectionAct.class);
        put("617", PrintMangerAct.class);
    }};
    /**
     * Holds drawable resource ids; it has every key of activityByMenuId plus "604".
     */
    ArrayMap<String, Integer> iconByMenuId = new ArrayMap<String, Integer>() {{
        put("602", R.drawable.menu_replenishment);
        put("603", R.drawable.menu_manual_position);
        put("604", R.drawable.menu_query);
        put("605", R.drawable.menu_depot_manage);
        put("606", R.drawable.menu_inventory);
        put("607", R.drawable.menu_adjust_task);
        put("608", R.drawable.menu_dingdan);
        put("609", R.drawable.menu_empty);
        put("610", R.drawable.menu_tagprint);
        put("611", R.drawable.menu_tagcheck);
        put("613", R.drawable.menu_zhuanzeng);
        put("617", R.drawable.tiaomadayin);
    }};

    /**
     * PERMISSION权限组
     */
    String[] permissions = new String[]{
            Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
