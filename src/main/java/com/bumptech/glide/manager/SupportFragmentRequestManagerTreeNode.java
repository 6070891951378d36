/*
 * Collects the request managers of one support fragment's registered children: it reads that
 * fragment's child set each time it is asked and copies the managers into a fresh set. Only
 * fragments between their onAttach and onDetach are in that set.
 */
package com.bumptech.glide.manager;

import com.bumptech.glide.RequestManager;

import java.util.HashSet;
import java.util.Set;

/** The request managers of the fragments that registered with the fragment it was built for. */
class SupportFragmentRequestManagerTreeNode implements RequestManagerTreeNode {

    final SupportRequestManagerFragment fragment;

    SupportFragmentRequestManagerTreeNode(SupportRequestManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Set<RequestManager> getDescendants() {
        Set<RequestManager> descendants = new HashSet<RequestManager>();
        for (SupportRequestManagerFragment child : fragment.childRequestManagerFragments) {
            RequestManager requestManager = child.getRequestManager();
            // Children whose manager was never set are skipped.
            if (requestManager != null) {
                descendants.add(requestManager);
            }
        }
        return descendants;
    }
}
