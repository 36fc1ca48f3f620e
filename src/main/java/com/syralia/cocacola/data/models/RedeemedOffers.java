/*
 * Keeps an ordered list of RedeemedOffer entries, with methods to add one, look one up by id and
 * remove one by id. It is Parcelable as a typed list of RedeemedOffer. The no-argument constructor
 * starts with an empty list, and the Parcel constructor rebuilds the list with
 * RedeemedOffer.CREATOR.
 */
package com.syralia.cocacola.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import timber.log.Timber;

public class RedeemedOffers implements Parcelable {

    private ArrayList<RedeemedOffer> redeemedOffers;

    public RedeemedOffers() {
        this.redeemedOffers = new ArrayList<>();
    }

    /**
     * Appends without checking for an existing entry with the same id, so duplicates can build up.
     * Lookup and removal then act only on the first match.
     */
    public void addRedeemedOffer(RedeemedOffer redeemedOffer) {
        Timber.d("REDEEM Adding item to Array of offers");
        this.redeemedOffers.add(redeemedOffer);
    }

    public RedeemedOffer getRedeemedOffer(int id) {
        // createTypedArrayList returns null for a parcel that holds a null list, and this guard
        // covers instances built that way.
        if (redeemedOffers == null) return null;
        // Linear scan that returns the first entry with a matching id, or null when no entry
        // matches.
        for (RedeemedOffer redeemedOffer : redeemedOffers) {
            if (redeemedOffer.getId() == id) {
                return redeemedOffer;
            }
        }
        return null;
    }

    public ArrayList<RedeemedOffer> getRedeemedOffers() {
        return redeemedOffers;
    }

    /**
     * Removes the entry with the offer's id: a stored list is read back as new instances.
     */
    public void removeRedeemedOffer(RedeemedOffer redeemedOffer) {
        Timber.d("REDEEM Adding item to Array of offers");
        // When no entry matches, getRedeemedOffer returns null. ArrayList.remove(null) then
        // removes nothing unless the list holds a null element.
        this.redeemedOffers.remove(getRedeemedOffer(redeemedOffer.getId()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Pairs with createTypedArrayList in the Parcel constructor, which reads the count and
        // elements back in the same order.
        dest.writeTypedList(this.redeemedOffers);
    }

    protected RedeemedOffers(Parcel in) {
        this.redeemedOffers = in.createTypedArrayList(RedeemedOffer.CREATOR);
    }

    public static final Parcelable.Creator<RedeemedOffers> CREATOR = new Parcelable.Creator<RedeemedOffers>() {
        @Override
        public RedeemedOffers createFromParcel(Parcel source) {
            return new RedeemedOffers(source);
        }

        @Override
        public RedeemedOffers[] newArray(int size) {
            return new RedeemedOffers[size];
        }
    };
}
