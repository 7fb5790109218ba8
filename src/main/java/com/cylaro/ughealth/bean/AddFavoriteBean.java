/*
 * Holds one collectionID value, which stays 0 until it is set.
 */
package com.cylaro.ughealth.bean;

public class AddFavoriteBean {
    private int collectionID;

    public int getCollectionID() {
        return collectionID;
    }

    public void setCollectionID(int collectionID) {
        this.collectionID = collectionID;
    }
}
