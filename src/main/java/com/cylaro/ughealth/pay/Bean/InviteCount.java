/*
 * Three invitation counters stored as ints, with plain getters and setters and no range check.
 * Each reads 0 until set, the same as the sample values, so an unset object and a payload of zeros
 * look alike.
 */
package com.cylaro.ughealth.pay.Bean;

public class InviteCount {

    /**
     * invitationCount : 0
     * backCouponCount : 0
     * waitCouponCount : 0
     */

    private int invitationCount;
    private int backCouponCount;
    private int waitCouponCount;

    public int getInvitationCount() {
        return invitationCount;
    }

    public void setInvitationCount(int invitationCount) {
        this.invitationCount = invitationCount;
    }

    public int getBackCouponCount() {
        return backCouponCount;
    }

    public void setBackCouponCount(int backCouponCount) {
        this.backCouponCount = backCouponCount;
    }

    public int getWaitCouponCount() {
        return waitCouponCount;
    }

    public void setWaitCouponCount(int waitCouponCount) {
        this.waitCouponCount = waitCouponCount;
    }
}
