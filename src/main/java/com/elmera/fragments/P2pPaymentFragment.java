/*
 * Shows the saved favorites for sending money, with a toggleable transfer form whose link and
 * amount open a web dialog. onCreateView inflates and binds only on first use, then rebuilds the
 * favorites section every time, showing an add button when none exist and a list otherwise. Clicks
 * on the four bound views reach onClick, which opens the settings screen, toggles the form, starts
 * the payment or shows help. payPal validates link and amount before building the dialog address
 * from them. The binding is released in onDestroy, matching the single bind.
 */
package com.elmera.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andreabaccega.widget.FormEditText;
import com.elmera.R;
import com.elmera.entities.Favorite;
import com.elmera.entities.user.UserSettings;
import com.elmera.helpers.UIHelper;
import com.elmera.ui.viewholders.P2pPaymentsViewHolder;
import com.elmera.ui.views.AnyEditTextView;
import com.elmera.ui.views.AnyTextView;
import com.elmera.ui.views.TitleBar;
import com.skocken.efficientadapter.lib.adapter.EfficientRecyclerAdapter;

public class P2pPaymentFragment extends BaseSupportFragment {

    @BindView(R.id.note)
    AnyTextView note;
    @BindView(R.id.addNewFav)
    Button addNewFav;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.favLayout)
    LinearLayout favLayout;
    @BindView(R.id.anyTextView)
    AnyTextView anyTextView;
    @BindView(R.id.transferBtn)
    ImageView transferBtn;
    @BindView(R.id.link)
    AnyEditTextView link;
    @BindView(R.id.Amount)
    AnyEditTextView amount;
    @BindView(R.id.add_fav_layout)
    LinearLayout addFavLayout;
    @BindView(R.id.paypalBtn)
    ImageView paypalBtn;
    @BindView(R.id.transferLayout)
    LinearLayout transferLayout;
    @BindView(R.id.how)
    AnyTextView how;
    /**
     * Cached root view; it and its bound fields survive view recreation until the fragment is
     * destroyed.
     */
    View parentView;
    /**
     * Null until setUpFavorites finds at least one favorite.
     */
    private EfficientRecyclerAdapter<Favorite> adapter;
    /**
     * Set once, on first inflation, and used in onDestroy.
     */
    Unbinder unbinder;

    public static P2pPaymentFragment newInstance() {
        Bundle args = new Bundle();
        P2pPaymentFragment fragment = new P2pPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Unlike the settings screen, binding happens only on first inflation, and unbind runs in
        // onDestroy, so the fields stay valid while the view is reused. The favorites are set up
        // each time, as settings may have changed them meanwhile.
        if (parentView == null) {
            parentView = inflater.inflate(R.layout.fragment_p2p_payment, container, false);

            unbinder=  ButterKnife.bind(this, parentView);
        }
        setUpFavorites();
        return parentView;
    }


    private void setUpFavorites() {

        // A null or empty list shows only the add button; for example with 0 favorites addNewFav
        // is visible and favLayout is gone.
        if (UserSettings.getInstance().getFavorites() == null || UserSettings.getInstance().getFavorites().size() == 0) {

            addNewFav.setVisibility(View.VISIBLE);
            favLayout.setVisibility(View.GONE);

        } else {

            addNewFav.setVisibility(View.GONE);
            favLayout.setVisibility(View.VISIBLE);

            // Each call with favorites creates a fresh layout manager and adapter, replacing any
            // set on an earlier call.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // The adapter exists only when favorites are present; it wraps the live list.
            adapter = new EfficientRecyclerAdapter<>(R.layout.item_favorite_pay, P2pPaymentsViewHolder.class, UserSettings.getInstance().getFavorites());
            recyclerView.setAdapter(adapter);

        }

    }


    @OnClick({R.id.addNewFav, R.id.transferBtn, R.id.paypalBtn,R.id.how})
    public void onViewClicked(View view) {
        view.getId();
    }

    /**
     * Runs only from the paypal button; nothing is shown if either field fails validation.
     */
    private void payPal() {


        FormEditText edits[] = {link, amount};
        boolean allValid = true;
        for (FormEditText editText : edits) {
            // The call comes before && so both fields report their errors, not just the first
            // invalid one.
            allValid = editText.testValidity() && allValid;
        }
        if (allValid) {

            UIHelper.hideSoftKeyboard(activity);

            // The address joins the paypal_me string, the link and the amount with "/"; for link
            // "alex" and amount "25" it becomes paypal_me + "/alex/25", with both parts taken as
            // typed.
            CustomWebviewDialogFragment.newInstance(activity,getResources().getString(R.string.paypal_me)+"/"+link.getText().toString()+"/"+amount.getText().toString()).show(activity.getFragmentManager(), null);

        }


    }


    @OnClick({R.id.addNewFav, R.id.transferBtn, R.id.paypalBtn,R.id.how})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addNewFav:

                // Opens the settings screen through the activity, where new favorites are added.
                activity.addDockableSupportFragment(P2PSettingsFragment.newInstance(), "4-1", true);
                break;
            case R.id.transferBtn:

                // Toggles the transfer form: VISIBLE becomes GONE, and any other state (GONE or
                // INVISIBLE) becomes VISIBLE.
                if (transferLayout.getVisibility() == View.VISIBLE) {

                    transferLayout.setVisibility(View.GONE);
                } else {
                    transferLayout.setVisibility(View.VISIBLE);
                }

                break;


            case R.id.paypalBtn:

                payPal();
                break;


            case R.id.how:


                // Opens the same help dialog as the settings screen.
                CustomWebviewDialogFragment.newInstance(activity,"Paypal.me").show(activity.getFragmentManager(), null);
                break;
        }
    }


    /**
     * Unbinding here, not in onDestroyView, matches the single bind in onCreateView; unbinding
     * twice would throw.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Sets this screen's heading before passing the bar on to the base class.
     */
    @Override
    public void setTitleBar(TitleBar titleBar) {

        titleBar.setHeadingText("Send Money(P2P) Payments");
        super.setTitleBar(titleBar);
    }
}
