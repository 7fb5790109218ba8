/*
 * Describes one product entry together with a list of goods items, each a GoodsBean whose status
 * and user fields are all Strings. The doc comment sample shows the expected key names. Fields
 * missing from a payload stay null, and that includes lasttime and expiretime, which the sample
 * does not list. Getters return the stored references, so the goods list handed out is the same
 * object held here.
 */
package com.cylaro.ughealth.pay.Bean;

import java.util.List;

public class GiveList {

    /**
     * productcode : serialnumber=QDJIA201707131012,
     * price : ¥49
     * productname : NT1
     * smallimg : http://files.example/admin/files/20170703/1499068222591040038.png
     * goods : [{"statusname":"待领取","curruser":"0","goodscode":"AF7DF20DA3FF8E5EF349585818A71C2666623DF2","buyuser":"0","status":"0"}]
     */

    private String productcode;
    /**
     * Kept apart from productcode, even though the sample productcode text carries a serialnumber
     * label; nothing here splits one into the other.
     */
    private String serialnumber;
    /**
     * Price is text, and the sample includes a currency sign, so it has to be parsed before it can
     * be used as a number.
     */
    private String price;
    private String productname;
    private String smallimg;
    private List<GoodsBean> goods;

    public String getProductcode() {
        return productcode;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public String getSerialnumber() {
        return serialnumber;
    }

    public void setSerialnumber(String serialnumber) {
        this.serialnumber = serialnumber;
    }

    public String getSmallimg() {
        return smallimg;
    }

    public void setSmallimg(String smallimg) {
        this.smallimg = smallimg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    /**
     * Returns the list itself, not a copy, so changes the caller makes are seen here; it is null
     * until setGoods runs.
     */
    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * Every value here, including status and the user fields, is a String; the sample shows digit
     * strings such as 0, so comparisons must be string comparisons, not int ones.
     */
    public static class GoodsBean {
        /**
         * statusname : 待领取
         * curruser : 0
         * goodscode : AF7DF20DA3FF8E5EF349585818A71C2666623DF2
         * buyuser : 0
         * status : 0
         */

        private String statusname;
        private String curruser;
        private String goodscode;
        private String buyuser;
        private String status;
        private String lasttime;
        private String expiretime;

        public String getExpiretime() {
            return expiretime;
        }

        public void setExpiretime(String expiretime) {
            this.expiretime = expiretime;
        }

        public String getLasttime() {
            return lasttime;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        public String getGoodscode() {
            return goodscode;
        }

        public void setGoodscode(String goodscode) {
            this.goodscode = goodscode;
        }

        public String getBuyuser() {
            return buyuser;
        }

        public void setBuyuser(String buyuser) {
            this.buyuser = buyuser;
        }

        public String getStatusname() {
            return statusname;
        }

        public void setStatusname(String statusname) {
            this.statusname = statusname;
        }

        public String getCurruser() {
            return curruser;
        }

        public void setCurruser(String curruser) {
            this.curruser = curruser;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
