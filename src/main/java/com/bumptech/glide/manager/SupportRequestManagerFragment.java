/*
 * A headless support fragment that carries a RequestManager and an ActivityFragmentLifecycle. It
 * forwards its own start, stop and destroy to the lifecycle and low memory to the manager. On
 * attach it looks up the shared fragment for its activity's support FragmentManager and, unless it
 * is that fragment, adds itself to that fragment's child set. On detach it removes itself again.
 * The tree node built in the constructor reads that child set, so the descendants are only the
 * fragments attached under the same root at that moment.
 */
package com.bumptech.glide.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;

import com.bumptech.glide.RequestManager;

import java.util.HashSet;

public class SupportRequestManagerFragment extends Fragment {
    private final ActivityFragmentLifecycle lifecycle;
    private final RequestManagerTreeNode requestManagerTreeNode;
    /**
     * Filled only on the root fragment, by children in their onAttach, and read by the tree node.
     */
    final HashSet<SupportRequestManagerFragment> childRequestManagerFragments;
    private SupportRequestManagerFragment rootRequestManagerFragment;
    private RequestManager requestManager;

    public SupportRequestManagerFragment() {
        this(new ActivityFragmentLifecycle());
    }

    @SuppressLint({"ValidFragment"})
    public SupportRequestManagerFragment(ActivityFragmentLifecycle lifecycle) {
        // Handing over this before the set is assigned is harmless, because the node reads the set
        // only when getDescendants runs.
        this.requestManagerTreeNode = new SupportFragmentRequestManagerTreeNode(this);
        this.childRequestManagerFragments = new HashSet<SupportRequestManagerFragment>();
        this.lifecycle = lifecycle;
    }

    private void addChildRequestManagerFragment(SupportRequestManagerFragment child) {
        this.childRequestManagerFragments.add(child);
    }

    private void removeChildRequestManagerFragment(SupportRequestManagerFragment child) {
        this.childRequestManagerFragments.remove(child);
    }

    ActivityFragmentLifecycle getLifecycle() {
        return this.lifecycle;
    }

    public RequestManager getRequestManager() {
        return this.requestManager;
    }

    public RequestManagerTreeNode getRequestManagerTreeNode() {
        return this.requestManagerTreeNode;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.rootRequestManagerFragment = RequestManagerRetriever.get().getSupportRequestManagerFragment(getActivity().getSupportFragmentManager());
        // register with the shared fragment unless this is it
        if (this.rootRequestManagerFragment != this) {
            this.rootRequestManagerFragment.addChildRequestManagerFragment(this);
        }
    }

    public void setRequestManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.lifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.lifecycle.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.lifecycle.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The manager is set from outside and may still be null here.
        if (this.requestManager != null) {
            this.requestManager.onLowMemory();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Null if onAttach never ran or a detach already happened; clearing it keeps a second
        // onDetach from touching the root.
        if (this.rootRequestManagerFragment != null) {
            this.rootRequestManagerFragment.removeChildRequestManagerFragment(this);
            this.rootRequestManagerFragment = null;
        }
    }
}
