package com.hk.solmebex.colorptrn.bg;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hk.solmebex.R;

/**
 * The type Gradient item click support.
 */
public class GradientItemClickSupport {
    /**
     * The On item click listener.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * The On item long click listener.
     */
    private OnItemLongClickListener mOnItemLongClickListener;
    /**
     * The M on click listener.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        // Looks up the holder of the clicked child, so v must be a direct child of mRecyclerView;
        // the position comes from the adapter and can be NO_POSITION while a change is pending.
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                mOnItemClickListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
        }
    };
    /**
     * The M on long click listener.
     */
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        // Returns false when no long-click listener is set, so the press is not consumed and the
        // ordinary click can still follow.
        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLongClickListener != null) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
                return mOnItemLongClickListener.onItemLongClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
            return false;
        }
    };
    /**
     * The M recycler view.
     */
    private final RecyclerView mRecyclerView;
    /**
     * The M attach listener.
     */
    private RecyclerView.OnChildAttachStateChangeListener mAttachListener
            = new RecyclerView.OnChildAttachStateChangeListener() {
        // Listeners are attached to each child as it enters the window, so rows laid out before a
        // listener was set only get it when reattached.
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A listener set to null later does not take the click handlers off rows already
            // attached; the null checks in onClick and onLongClick cover that case.
            if (mOnItemClickListener != null) {
                view.setOnClickListener(mOnClickListener);
            }
            if (mOnItemLongClickListener != null) {
                view.setOnLongClickListener(mOnLongClickListener);
            }

        }

        // Nothing is undone on detach; the child keeps its click handlers until it is attached
        // again.
        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };

    /**
     * Instantiates a new Gradient item click support.
     *
     * @param recyclerView the recycler view
     */
    private GradientItemClickSupport(RecyclerView recyclerView) {
        // The tag under R.id.item_click_support is what ties the instance to the view, so addTo
        // and removeFrom find this same object.
        mRecyclerView = recyclerView;
        mRecyclerView.setTag(R.id.item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    /**
     * Add to gradient item click support.
     *
     * @param view the view
     * @return the gradient item click support
     */
    public static GradientItemClickSupport addTo(RecyclerView view) {
        // At most one instance per RecyclerView: a second call reuses the tagged object and the
        // new listener replaces the old one instead of adding another.
        GradientItemClickSupport support = (GradientItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new GradientItemClickSupport(view);
        }
        return support;
    }

    /**
     * Remove from gradient item click support.
     *
     * @param view the view
     * @return the gradient item click support
     */
    public static GradientItemClickSupport removeFrom(RecyclerView view) {
        // Returns null when nothing was attached; otherwise the detached instance, which still
        // holds its listeners.
        GradientItemClickSupport support = (GradientItemClickSupport) view.getTag(R.id.item_click_support);
        if (support != null) {
            support.detach(view);
        }
        return support;
    }

    /**
     * Sets on item click listener.
     *
     * @param listener the listener
     * @return the on item click listener
     */
    public GradientItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    /**
     * Sets on item long click listener.
     *
     * @param listener the listener
     * @return the on item long click listener
     */
    public GradientItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        return this;
    }

    /**
     * Detach.
     *
     * @param view the view
     */
    private void detach(RecyclerView view) {
        // After this, newly attached rows get no handlers, but rows already attached keep theirs.
        view.removeOnChildAttachStateChangeListener(mAttachListener);
        view.setTag(R.id.item_click_support, null);
    }

    /**
     * The interface On item click listener.
     */
    public interface OnItemClickListener {
        /**
         * On item clicked.
         *
         * @param recyclerView the recycler view
         * @param position     the position
         * @param v            the v
         */
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    /**
     * The interface On item long click listener.
     */
    public interface OnItemLongClickListener {
        /**
         * On item long clicked boolean.
         *
         * @param recyclerView the recycler view
         * @param position     the position
         * @param v            the v
         * @return the boolean
         */
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }

}
