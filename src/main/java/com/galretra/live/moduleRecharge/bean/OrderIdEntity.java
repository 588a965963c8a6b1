/*
 * Plain holder for an order's total fee, user id and pay info, with public fields and matching
 * getters and setters.
 */
package com.galretra.live.moduleRecharge.bean;

public class OrderIdEntity {

    public int totalFee;
    /**
     * Boxed Long, so it can be null, while totalFee defaults to 0.
     */
    public Long uid;
    public PayInfoBean payInfo;

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public Long getUid() {
        return uid;
    }

    public void setPayInfo(PayInfoBean payInfo) {
        this.payInfo = payInfo;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
