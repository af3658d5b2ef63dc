/*
 * Binds each row through the subclass's bindItem and gives it a fresh click listener, which
 * reports the tap to the one registered OnItemClickListener. The reported position goes through
 * getClickPosition, so subclasses can map it to another row.
 */
package app.news.list.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Recycler adapter over a list, reporting row taps to an OnItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    /**
     * Kept by reference, so changes the caller makes show in getItemCount and in binding once the
     * adapter is notified.
     */
    protected List<T> list;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected abstract void bindItem(VH holder, T item);

    /**
     * The position a tap on the row at adapterPosition is reported with.
     */
    protected int getClickPosition(int adapterPosition) {
        return adapterPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        bindItem(holder, list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read when the tap happens, not when the row is bound, so a row that has moved
                // since binding reports where it is now. NO_POSITION, as for a row being removed,
                // is ignored.
                int adapterPosition = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(view, getClickPosition(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
