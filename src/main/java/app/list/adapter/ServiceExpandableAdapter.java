/*
 * Backs an ExpandableListView of service groups, where each group holds a list of services as its
 * children. Group rows show the group name and an up or down arrow for the expanded state. Child
 * rows show the service name and an icon loaded through the Universal Image Loader singleton.
 * Recycled rows carry their holder in the view tag, and views inflate from the parent's context.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.ServiceNameEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.List;

public class ServiceExpandableAdapter extends BaseExpandableListAdapter {


    /**
     * getGroupCount treats a null list as zero groups.
     */
    private final List<ServiceNameEntity> groups;

    public ServiceExpandableAdapter(Context context, List<ServiceNameEntity> groups) {
        this.groups = groups;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Both positions index the lists directly; the list view only asks for positions within
        // the counts it was given.
        return groups.get(groupPosition).getServices().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions, unique only within a group; BaseExpandableListAdapter combines
        // them with the group id.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder holder;

        if (view == null) {
            // Inflating with attachToRoot false gives the row the parent's layout params without
            // adding it, since the list adds the row itself.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_child_item, parent, false);
            holder = new ChildViewHolder();
            holder.nameView = view.findViewById(R.id.tv_child_name);
            holder.iconView = view.findViewById(R.id.iv_icon);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        BaseServiceEntity service = groups.get(groupPosition).getServices().get(childPosition);
        holder.nameView.setText(service.getName());
        ImageLoader.getInstance().displayImage(service.getIco(), holder.iconView);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<BaseServiceEntity> services = groups.get(groupPosition).getServices();
        // A group whose services list is null reports no children, so expanding it shows nothing.
        return services == null ? 0 : services.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_group_item, parent, false);
            holder = new GroupViewHolder();
            holder.groupNameView = view.findViewById(R.id.tv_group_name);
            holder.arrowView = view.findViewById(R.id.iv_group_arrow);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }

        holder.groupNameView.setText(groups.get(groupPosition).getName());
        // The arrow is set on every bind so that a recycled row shows the current state.
        holder.arrowView.setImageResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so an id stays the same only while its group or child stays at the
        // same place.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be clicked.
        return true;
    }

    // 分组ViewHolder（缓存控件）
    class GroupViewHolder {
        TextView groupNameView;
        ImageView arrowView;
    }

    // 子项ViewHolder（缓存控件）
    class ChildViewHolder {
        TextView nameView;
        ImageView iconView;
    }
}
