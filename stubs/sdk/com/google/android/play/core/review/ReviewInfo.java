// Stand-in for Play In-App Review's ReviewInfo: the token a review request answers and a review launch takes.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
