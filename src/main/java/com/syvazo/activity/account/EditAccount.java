package com.syvazo.activity.account;

import android.support.v7.a.ag;

/**
 * Edits the signed-in customer's first name, last name, email and phone.
 */
public class EditAccount extends ag {
}
