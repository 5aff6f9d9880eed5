/*
 * Keeps the items in its own list and leaves creating and binding the rows to subclasses, while it
 * wires up item clicks. In ONLY_FOOTER mode it adds one footer row after the last item: the
 * position equal to getCount maps to the footer, so getItemCount is one more than the item count.
 * setState sets the footer's text and visibility, and with update true it redraws only the footer.
 * Every change to the list redraws the whole list with notifyDataSetChanged.
 */
package com.fenrazo.firedata.common.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrazo.firedata.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. In mode ONLY_FOOTER the last row is a footer whose
 * text follows the load state set with setState.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only this mode value is checked; any other mode gives no footer row.
     */
    public static final int ONLY_FOOTER = 2;

    public static final int STATE_NO_MORE = 1;
    public static final int STATE_HIDE = 5;
    public static final int STATE_INVALID_NETWORK = 7;
    public static final int STATE_LOADING = 8;

    private static final int VIEW_TYPE_FOOTER = -2;

    protected LayoutInflater mInflater;
    private final List<T> mItems = new ArrayList<>();
    private final int mMode;
    /**
     * Starts hidden, so a new footer row is present but GONE.
     */
    private int mState = STATE_HIDE;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, long itemId);
    }

    public BaseRecyclerAdapter(Context context, int mode) {
        mInflater = LayoutInflater.from(context);
        mMode = mode;
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setState(int state, boolean update) {
        mState = state;
        // The footer is the last row: with 3 items getItemCount is 4, so row 3 is redrawn. Without
        // ONLY_FOOTER nothing is notified.
        if (update && mMode == ONLY_FOOTER) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items in ONLY_FOOTER mode, positions 0 to 2 are type 0 and position 3 is the
        // footer. Every item row is type 0, so subclasses always get 0 in
        // onCreateDefaultViewHolder.
        return mMode == ONLY_FOOTER && position == mItems.size() ? VIEW_TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return new FooterViewHolder(mInflater.inflate(R.layout.recycler_footer_view, parent, false));
        }
        final RecyclerView.ViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because holders are reused. NO_POSITION means
                // the row is being removed. holder.getItemId is RecyclerView.NO_ID unless the
                // adapter has stable ids.
                if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), holder.getItemId());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            TextView footer = ((FooterViewHolder) holder).tvFooter;
            // Only STATE_HIDE collapses the row. Any state missing from the switch below shows the
            // row with whatever text it had before.
            footer.setVisibility(mState == STATE_HIDE ? View.GONE : View.VISIBLE);
            switch (mState) {
                case STATE_NO_MORE:
                    footer.setText("没有更多数据了");
                    break;
                case STATE_INVALID_NETWORK:
                    footer.setText("网络错误，加载失败");
                    break;
                case STATE_LOADING:
                    footer.setText("正在加载...");
                    break;
            }
            return;
        }
        onBindDefaultViewHolder(holder, mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems.size() + (mMode == ONLY_FOOTER ? 1 : 0);
    }

    public List<T> getItems() {
        // This is the live list; changes made through it are not notified, so the caller must
        // notify the adapter itself.
        return mItems;
    }

    public T getItem(int position) {
        // Out-of-range positions, including the footer position, give null instead of throwing.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public int getCount() {
        return mItems.size();
    }

    public void addItem(T item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        // A null list is ignored, while an empty one still triggers a full redraw.
        if (items != null) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        final TextView tvFooter;

        FooterViewHolder(View itemView) {
            super(itemView);
            tvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
        }
    }
}
