package com.syvazo.activity;

import android.support.v7.a.ag;

/**
 * Products whose names hold a keyword.
 */
public class Search extends ag {
}
