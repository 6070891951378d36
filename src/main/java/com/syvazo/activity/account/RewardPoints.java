package com.syvazo.activity.account;

import android.support.v7.a.ag;

/**
 * The signed-in customer's reward points.
 */
public class RewardPoints extends ag {
}
