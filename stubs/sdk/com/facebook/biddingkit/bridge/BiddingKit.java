// Stand-in for Facebook's BiddingKit bridge: no-op, no ad bidding takes place.
package com.facebook.biddingkit.bridge;

import android.content.Context;

public class BiddingKit {
    public static void init(Context context) {
    }
}
