package com.syvazo.activity;

import android.support.v7.a.ag;

/**
 * The signed-in customer's wish list.
 */
public class Wish_List extends ag {
}
