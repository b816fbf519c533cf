package com.quarevel.bxt.cache;

import com.quarevel.bxt.bean.MyShopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The shops of the signed-in user, kept in memory after a login for the screens that show them.
 */
public class ShopCache {
    public static List<MyShopBean> shopList = new ArrayList<>();

    public static void add(MyShopBean shop) {
        shopList.add(shop);
    }

    public static void clear() {
        shopList.clear();
    }
}
