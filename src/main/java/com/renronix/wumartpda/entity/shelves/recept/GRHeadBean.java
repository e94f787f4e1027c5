package com.renronix.wumartpda.entity.shelves.recept;

import java.io.Serializable;

/**
 * 收货单头, the first entry of ReceiveListBean's GRHead list. businessType "2" disables rejection
 * and the production date.
 */
public class GRHeadBean implements Serializable {

    private String businessType;//业务类型

    public String getBusinessType() {
        return businessType;
    }
}
