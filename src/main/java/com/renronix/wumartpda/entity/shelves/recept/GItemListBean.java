/*
 * Parcelable carrier for a task, an organization and a document number, with a list of GItemBean
 * entries. Unlike GItemCommListBean, the list is written with Parcel.writeList and read back with
 * readArrayList. That pair records each element's type so the reader can rebuild it through
 * GItemBean's class loader.
 */
package com.renronix.wumartpda.entity.shelves.recept;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 拒收Bean
 */

public class GItemListBean implements Parcelable {
    private String taskId;
    private String orgNo;
    private String sapNo;
    List<GItemBean> ChkReceiveInfos;

    /**
     * Reads taskId, orgNo, sapNo and ChkReceiveInfos in the order writeToParcel writes them, so the
     * two must change together.
     */
    public GItemListBean(Parcel in) {
        taskId = in.readString();
        orgNo = in.readString();
        sapNo = in.readString();
        // Each element must be of a type that Parcel.writeValue accepts, and a null list written
        // by writeList reads back as null here, not as an empty list.
        ChkReceiveInfos = in.readArrayList(GItemBean.class.getClassLoader());
    }

    public GItemListBean() {
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getSapNo() {
        return sapNo;
    }

    public void setSapNo(String sapNo) {
        this.sapNo = sapNo;
    }

    public List<GItemBean> getChkReceiveInfos() {
        return ChkReceiveInfos;
    }

    public void setChkReceiveInfos(List<GItemBean> chkReceiveInfos) {
        ChkReceiveInfos = chkReceiveInfos;
    }

    public static final Creator<GItemListBean> CREATOR = new Creator<GItemListBean>() {
        @Override
        public GItemListBean createFromParcel(Parcel in) {
            return new GItemListBean(in);
        }

        @Override
        public GItemListBean[] newArray(int size) {
            return new GItemListBean[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(orgNo);
        dest.writeString(sapNo);
        dest.writeList(ChkReceiveInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
