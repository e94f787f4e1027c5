/*
 * Groups the result of one promotion lookup into two lists, depre rows and condition rows, which
 * callers fill and read through plain accessors.
 */
package com.renronix.wumartpda.entity.promotion;

import java.util.ArrayList;

public class PromotionInquiryBean {
    public ArrayList<PromotionDepreBean> getDepre() {
        return depre;
    }

    public void setDepre(ArrayList<PromotionDepreBean> depre) {
        this.depre = depre;
    }

    public ArrayList<PromotionCondtnBean> getCondtns() {
        return condtns;
    }

    public void setCondtns(ArrayList<PromotionCondtnBean> condtns) {
        this.condtns = condtns;
    }

    /**
     * Both lists are stored and returned by reference, so editing a returned list changes this
     * bean, and either list is null until set.
     */
    private ArrayList<PromotionDepreBean> depre;
    private ArrayList<PromotionCondtnBean> condtns;
}
