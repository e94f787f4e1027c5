/*
 * Parcelable carrier for a task, an organization and a document number, together with a list of
 * GItemReasonBean entries, so the set can pass between Android components. The Parcel constructor
 * and writeToParcel handle the same four values in the same order. CREATOR is what Android uses to
 * rebuild instances from a Parcel.
 */
package com.renronix.wumartpda.entity.shelves.recept;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 拒收理由ListBean
 */

public class GItemCommListBean implements Parcelable {

    private String taskId;
    private String orgNo;
    private String sapNo;
    List<GItemReasonBean> poChkReceiveRejects;

    public GItemCommListBean() {
    }

    protected GItemCommListBean(Parcel in) {
        taskId = in.readString();
        orgNo = in.readString();
        sapNo = in.readString();
        // Pairs with writeTypedList below: the list is rebuilt through GItemReasonBean.CREATOR,
        // and a null list written there comes back as null here rather than as an empty list.
        poChkReceiveRejects = in.createTypedArrayList(GItemReasonBean.CREATOR);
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

    public List<GItemReasonBean> getPoChkReceiveRejects() {
        return poChkReceiveRejects;
    }

    public void setPoChkReceiveRejects(List<GItemReasonBean> poChkReceiveRejects) {
        this.poChkReceiveRejects = poChkReceiveRejects;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(orgNo);
        dest.writeString(sapNo);
        dest.writeTypedList(poChkReceiveRejects);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<GItemCommListBean> CREATOR = new Creator<GItemCommListBean>() {
        @Override
        public GItemCommListBean createFromParcel(Parcel in) {
            return new GItemCommListBean(in);
        }

        @Override
        public GItemCommListBean[] newArray(int size) {
            return new GItemCommListBean[size];
        }
    };
}
