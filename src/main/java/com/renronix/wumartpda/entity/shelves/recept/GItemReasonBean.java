package com.renronix.wumartpda.entity.shelves.recept;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拒收理由Bean, one line of GItemCommListBean's poChkReceiveRejects. Gson writes the field names
 * as the request keys; isDel stays null (and is left out) unless set.
 */
public class GItemReasonBean implements Parcelable {

    private String itemid;//PO行项目
    private String sku;
    private String reason;//拒收理由
    private String isDel;//是否删除

    public GItemReasonBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected GItemReasonBean(Parcel in) {
        itemid = in.readString();
        sku = in.readString();
        reason = in.readString();
        isDel = in.readString();
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemid);
        dest.writeString(sku);
        dest.writeString(reason);
        dest.writeString(isDel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GItemReasonBean> CREATOR = new Creator<GItemReasonBean>() {
        @Override
        public GItemReasonBean createFromParcel(Parcel in) {
            return new GItemReasonBean(in);
        }

        @Override
        public GItemReasonBean[] newArray(int size) {
            return new GItemReasonBean[size];
        }
    };
}
