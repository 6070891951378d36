package com.syvazo.activity.category;

import android.support.v7.a.ag;

/**
 * Products of a home section (View all) or of a drawer category.
 */
public class Category_Details extends ag {
}
