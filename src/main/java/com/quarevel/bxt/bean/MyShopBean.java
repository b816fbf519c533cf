package com.quarevel.bxt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyShopBean implements Parcelable {
    /**
     * Android finds the unparceling factory through this public static field named CREATOR.
     * Renaming it or making it non-static breaks unparceling.
     */
    public static final Creator<MyShopBean> CREATOR = new Creator<MyShopBean>() {
        @Override
        public MyShopBean createFromParcel(Parcel in) {
            return new MyShopBean(in);
        }

        @Override
        public MyShopBean[] newArray(int size) {
            return new MyShopBean[size];
        }
    };
    /**
     * _id : 5701a87ebc90fb79456b32af
     * shop_name : 哈哈哈
     */

    private String id;
    /**
     * id, shop_name, shop_address and shop_pic all cross a parcel.
     */
    private String shop_name;
    /**
     * shop_address
     * shop_pic
     */

    private String shop_address;
    private String shop_pic;

    public MyShopBean() {
    }

    /**
     * Must read the fields in the exact order writeToParcel writes them: id, shop_name,
     * shop_address, then shop_pic.
     * Swapping the order on either side swaps the values.
     */
    protected MyShopBean(Parcel in) {
        id = in.readString();
        shop_name = in.readString();
        shop_address = in.readString();
        shop_pic = in.readString();
    }

    /**
     * Returns the single shared CREATOR instance, not a new one.
     */
    public static Creator<MyShopBean> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_pic() {
        return shop_pic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_pic(String shop_pic) {
        this.shop_pic = shop_pic;
    }

    /**
     * The write order here fixes the read order in the Parcel constructor. Both must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(shop_name);
        dest.writeString(shop_address);
        dest.writeString(shop_pic);
    }
}
