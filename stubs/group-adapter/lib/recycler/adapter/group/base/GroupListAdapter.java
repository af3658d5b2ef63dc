/* Stand-in for the grouped RecyclerView adapter library (not served): GroupListAdapter. */
package lib.recycler.adapter.group.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of groups. Each group is shown as a header row, then
 * getChildCount(group) child rows, then a footer row when hasFooter(group) is true. getItemViewType
 * returns the subclass's own header, child and footer types, so onCreateViewHolder gets them as
 * they are. Clicks on child rows go to both listeners with the group and child index.
 *
 * An item is a group: clear, addItem, addItems and getItem are the same list as clearGroups,
 * addGroups and getGroup.
 */
public abstract class GroupListAdapter<G, C> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 0;
    private static final int CHILD = 1;
    private static final int FOOTER = 2;

    private final List<G> groups = new ArrayList<>();
    private OnChildClickListener onChildClickListener;
    private OnItemClickListener itemClickListener;

    /** Told the group and child index of a clicked child row. */
    public interface OnChildClickListener {
        void onChildClick(View v, int groupPosition, int childPosition);
    }

    /** Told the item (group) index and child index of a clicked child row. */
    public interface OnItemClickListener {
        void onItemClick(View v, int itemPosition, int childPosition);
    }

    public abstract int getHeaderViewType(int groupPosition);

    public abstract int getFooterViewType(int groupPosition);

    public abstract int getChildViewType(int groupPosition, int childPosition);

    /** Whether the group at groupPosition ends with a footer row. */
    public abstract boolean hasFooter(int groupPosition);

    public abstract int getChildCount(int groupPosition);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition);

    public List<G> getGroupList() {
        return groups;
    }

    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public void clearGroups() {
        groups.clear();
        notifyDataSetChanged();
    }

    public void addGroups(List<G> list) {
        groups.addAll(list);
        notifyDataSetChanged();
    }

    public G getItem(int position) {
        return getGroup(position);
    }

    public void clear() {
        clearGroups();
    }

    public void addItem(G item) {
        groups.add(item);
        notifyDataSetChanged();
    }

    public void addItems(List<G> list) {
        addGroups(list);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.onChildClickListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < groups.size(); group++) {
            count += 1 + getChildCount(group) + (hasFooter(group) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = locate(position);
        if (row[0] == HEADER) {
            return getHeaderViewType(row[1]);
        } else if (row[0] == FOOTER) {
            return getFooterViewType(row[1]);
        }
        return getChildViewType(row[1], row[2]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = locate(position);
        if (row[0] == HEADER) {
            onBindHeaderViewHolder(holder, row[1]);
        } else if (row[0] == FOOTER) {
            onBindFooterViewHolder(holder, row[1]);
        } else {
            int group = row[1];
            int child = row[2];
            onBindChildViewHolder(holder, group, child);
            holder.itemView.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onChildClick(v, group, child);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, group, child);
                }
            });
        }
    }

    /**
     * The row at a flat position, as {kind, group, child}; child is -1 for headers and footers.
     * With one child per group and no footers, positions 0, 1, 2, 3 are header 0, child (0, 0),
     * header 1, child (1, 0).
     */
    private int[] locate(int position) {
        int rest = position;
        for (int group = 0; group < groups.size(); group++) {
            if (rest == 0) {
                return new int[]{HEADER, group, -1};
            }
            rest--;
            int children = getChildCount(group);
            if (rest < children) {
                return new int[]{CHILD, group, rest};
            }
            rest -= children;
            if (hasFooter(group)) {
                if (rest == 0) {
                    return new int[]{FOOTER, group, -1};
                }
                rest--;
            }
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }
}
