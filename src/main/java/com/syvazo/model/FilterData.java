/*
 * Plain holder for a listing's filter groups; adding a group needs a matching option list appended
 * at the same index.
 */
package com.syvazo.model;

import java.util.ArrayList;

/**
 * Filter groups: categories.get(i) is the group whose choices are options.get(i).
 */
public class FilterData {
    public ArrayList<FilterOption> categories = new ArrayList<FilterOption>();
    public ArrayList<ArrayList<FilterOption>> options = new ArrayList<ArrayList<FilterOption>>();
}
