/*
 * Single-method callback that AnimationHelper runs after its burst animation finishes.
 */
package EvdaNex;

public interface AdCompleteListener {
    void onAdComplete();
}
