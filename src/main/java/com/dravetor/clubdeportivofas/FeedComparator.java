/*
 * Orders feed items by descending index, so higher indexes come first.
 */
package com.dravetor.clubdeportivofas;

import java.util.Comparator;

public class FeedComparator implements Comparator<FeedItem> {

    @Override
    public int compare(FeedItem item1, FeedItem item2) {
        int index1 = item1.getIndex();
        int index2 = item2.getIndex();

        return index2-index1;
    }
}
