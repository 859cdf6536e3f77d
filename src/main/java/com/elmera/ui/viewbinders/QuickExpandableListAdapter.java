/*
 * Backs the quick balance list: each group is a QuickBalanceItem header, and its children are the
 * Transactions mapped to that header in the shared map. The dialog fills this same map, so after
 * it stores a fetched list and calls notifyDataSetChanged, getChildrenCount and getChild read the
 * new list. Group rows show heading, amount and an expand arrow; child rows show description, date
 * and a signed amount on alternating backgrounds. Ids are positions, so hasStableIds returns
 * false.
 */
package com.elmera.ui.viewbinders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmera.R;
import com.elmera.activities.SignInActivity;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.quick_balance.QuickBalanceItem;
import com.elmera.entities.quick_balance.Transaction;
import com.elmera.fragments.SignInFragment;
import com.elmera.helpers.UIHelper;
import com.elmera.interfaces.QuickViewInterface;
import com.elmera.ui.views.AnyImageView;
import com.elmera.ui.views.AnyTextView;
import com.elmera.ui.views.Util;

import java.util.HashMap;
import java.util.List;

public class QuickExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<QuickBalanceItem> _listDataHeader; // header titles
    private HashMap<QuickBalanceItem, List<Transaction>> _listDataChild;
    QuickViewInterface iface;
    /**
     * Refreshed from the activity's last-added fragment each time a header row is drawn.
     */
    public SignInFragment signinfrag;
    SignInFragment signInFragment;

    public QuickExpandableListAdapter(Context context, List<QuickBalanceItem> listDataHeader,
                                      HashMap<QuickBalanceItem, List<Transaction>> listChildData, QuickViewInterface iface) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.iface = iface;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Finds the header at the position, then indexes that header's list in the map; a header
        // missing from the map makes get return null, and this throws.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Transaction childViewModel = (Transaction) getChild(groupPosition, childPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.quick_balance_child, parent, false);
        }

        LinearLayout subHeadingLayout = (LinearLayout) convertView.findViewById(R.id.subHeadingLayout);

        AnyTextView txtListChild = (AnyTextView) convertView.findViewById(R.id.txtSubHeading);
        AnyTextView txtDate = (AnyTextView) convertView.findViewById(R.id.txtDate);
        TextView txtAmount = (TextView) convertView.findViewById(R.id.txtSubAmount);

        txtListChild.setText(childViewModel.getTran());
        txtDate.setText(childViewModel.getPost());
        txtAmount.setText("$" + UIHelper.getThousandFigureNumber("" + childViewModel.getAmt()));

        // Negative amounts are red, while zero and positive ones use the configured static text
        // color, so -25.0 is red and 0.0 is not.
        if (childViewModel.getAmt() < 0) {
            txtAmount.setTextColor(_context.getResources().getColor(R.color.red));
        } else {
            // parseColor throws IllegalArgumentException when the configured string is not a valid
            // color.
            txtAmount.setTextColor(Color.parseColor(NSConfig.getInstance().getStaticTextColor()));
        }

        // alternate row backgrounds
        if (childPosition % 2 == 0) {
            // Both branches set a color so a recycled row never keeps the other shade; children 0,
            // 2 and 4 are white, and 1, 3 and 5 are shaded.
            subHeadingLayout.setBackgroundColor(_context.getResources().getColor(R.color.white));
        } else {
            subHeadingLayout.setBackgroundColor(_context.getResources().getColor(R.color.qb_bg_color));
        }


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the children currently mapped to the header, which is 0 for the dialog's shared
        // empty list until a fetch replaces it.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public QuickBalanceItem getGroup(int groupPosition) {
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
        final QuickBalanceItem headerTitle = getGroup(groupPosition);


        // Only a SignInActivity context is checked, and signinfrag changes only when the
        // last-added fragment is a SignInFragment; otherwise it keeps its earlier value.
        if (this._context instanceof SignInActivity) {

            Fragment fragment = ((SignInActivity) this._context).getLastAddedSuppFragment();
            if (fragment instanceof SignInFragment) {
                signinfrag = (SignInFragment) fragment;
            }
        }

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.quick_balance_header, parent, false);
        }

        LinearLayout headingLayout = (LinearLayout) convertView.findViewById(R.id.headingLayout);
        LinearLayout headLayout = (LinearLayout) convertView.findViewById(R.id.layout);
        LinearLayout arrowLayout = (LinearLayout) convertView.findViewById(R.id.linearArrowType);
        AnyImageView arrowImage = (AnyImageView) convertView.findViewById(R.id.arrowType);
        // The cast requires the heading layout's background to be a GradientDrawable, or it throws
        // ClassCastException.
        Util.setBackground(headingLayout, (GradientDrawable) headingLayout.getBackground(),false,false,false);
        AnyTextView txtListHeader = (AnyTextView) convertView.findViewById(R.id.txtHeading);
        AnyTextView txtListSum = (AnyTextView) convertView.findViewById(R.id.txtAmount);

        txtListHeader.setText(headerTitle.getHeading());
        // An amount text of exactly "$null" is shown as "$0.00"; any other text is shown as given.
        txtListSum.setText(headerTitle.getAmount().equals("$null") ? "$0.00" : headerTitle.getAmount());

        // The arrow is always shown for quick balance headers, unlike the drawer adapter's
        // per-item arrow, and its image tracks expansion.
        arrowLayout.setVisibility(View.VISIBLE);
        if (isExpanded) {
            arrowImage.setImageResource(R.mipmap.qb_up_arrow);
        } else {
            arrowImage.setImageResource(R.mipmap.qb_down_arrow);

        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
