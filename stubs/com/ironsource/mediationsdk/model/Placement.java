// Stand-in for ironSource mediation (not the real SDK): a rewarded-video placement.
package com.ironsource.mediationsdk.model;

public class Placement {
}
