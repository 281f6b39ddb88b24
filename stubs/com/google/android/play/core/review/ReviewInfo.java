// Stand-in for Play Core (not the real SDK): the token of a review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
