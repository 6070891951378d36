/*
 * Reuses the Transactions screen and overrides only load. The request therefore goes out tagged
 * "RewardPoints", which onItemsLoaded uses to parse points and choose RewardPointsAdapter.
 */
package com.syvazo.activity.account;

import com.syvazo.constants.FormConstants;

/**
 * The signed-in customer's reward points, from the server ("RewardPoints"), in Transactions' list.
 * Each entry is a TransactionItem whose amount holds the points.
 */
public class RewardPoints extends Transactions {
    @Override
    void load() {
        EditAccount.load(this, FormConstants.REWARD_POINTS_PATH, "RewardPoints");
    }
}
