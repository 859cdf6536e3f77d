/*
 * Backs an expandable drawer menu whose groups are MenuItems and whose children are each item's
 * getChilds() entries. Group and child rows are inflated from separate layouts, reused through
 * convertView and filled with the item's display text; group rows also set an icon and an arrow.
 * Ids are just positions, and hasStableIds returns false.
 */
package com.elmera.ui.viewbinders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.elmera.R;
import com.elmera.entities.ns_config.MenuItem;
import com.elmera.ui.views.AnyTextView;

import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<MenuItem> _listDataHeader; // header titles

    public ExpandableListAdapter(Context context, List<MenuItem> listDataHeader) {
        this._context = context;
        this._listDataHeader = listDataHeader;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Groups and children come from the same MenuItem tree, so a child lookup goes through its
        // group's getChilds() list.
        return this._listDataHeader.get(groupPosition).getChilds().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final MenuItem childViewModel = (MenuItem) getChild(groupPosition, childPosition);

        // Inflates only when the list offers no recycled row; a recycled row already has the child
        // layout, so only its text is reset.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_sub_drawer, parent, false);
        }

        AnyTextView txtListChild = (AnyTextView) convertView.findViewById(R.id.txtHeading);

        txtListChild.setText(childViewModel.getDisplayText());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataHeader.get(groupPosition).getChilds().size();
    }

    @Override
    public MenuItem getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MenuItem menuItem = getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_drawer, parent, false);
        }


        AnyTextView txtHeading = (AnyTextView) convertView.findViewById(R.id.txtHeading);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
        ImageView imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);
        txtHeading.setText(menuItem.getDisplayText());
        imgIcon.setImageResource(menuItem.getDrawable());

        // The arrow shows only for items marked with one, but its image is set on every call
        // because a recycled row may carry the other direction.
        if (menuItem.isArrow()) {
            imgArrow.setVisibility(View.VISIBLE);
        } else {
            imgArrow.setVisibility(View.GONE);
        }

        if (isExpanded) {
            imgArrow.setImageResource(android.R.drawable.arrow_up_float);
        } else {
            imgArrow.setImageResource(android.R.drawable.arrow_down_float);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change if the list changes, so they are reported as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child taps reach the list's child click handler.
        return true;
    }
}
