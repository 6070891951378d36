/*
 * Holder for the drawer's category tree as two index-parallel lists that callers must grow
 * together.
 */
package com.syvazo.model;

import java.util.ArrayList;

/**
 * Category tree of the drawer: children.get(i) holds the sub categories of groups.get(i).
 */
public class SectionData {
    public ArrayList<Category> groups = new ArrayList<Category>();
    public ArrayList<ArrayList<Category>> children = new ArrayList<ArrayList<Category>>();
}
