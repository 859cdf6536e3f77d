/*
 * Manages the list of favorites (nickname plus link) held by UserSettings and lets the user add
 * new ones. onCreateView inflates the layout only the first time and caches it, rebinding views on
 * every call because onDestroyView unbinds them; init then sets up a RecyclerView over the
 * favorites list. setNote toggles the add form and help text from the list size, and addFavorite
 * validates both inputs, appends a Favorite inside a Realm transaction and refreshes the screen
 * through updateView. The "how" link opens a web dialog.
 */
package com.elmera.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.elmera.ui.viewholders.P2PSettingViewHolder;
import com.elmera.ui.views.AnyEditTextView;
import com.elmera.ui.views.AnyTextView;
import com.elmera.ui.views.TitleBar;
import com.skocken.efficientadapter.lib.adapter.EfficientRecyclerAdapter;

import io.realm.Realm;

public class P2PSettingsFragment extends BaseSupportFragment {
    @BindView(R.id.note)
    AnyTextView note;
    @BindView(R.id.link)
    AnyEditTextView link;
    @BindView(R.id.nickName)
    AnyEditTextView nickName;
    @BindView(R.id.add_fav_btn)
    Button addFavBtn;
    @BindView(R.id.add_fav_layout)
    LinearLayout addFavLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.how)
    AnyTextView how;
    /**
     * Cached root view, so inflation and init happen once per fragment instance even when the view
     * is destroyed and recreated.
     */
    View parentView;
    /**
     * Built over the list returned by getFavorites; updateView must be called after that list
     * changes so rows are redrawn.
     */
    private EfficientRecyclerAdapter<Favorite> adapter;
    /**
     * Replaced on every onCreateView and released in onDestroyView, keeping one bind per unbind.
     */
    Unbinder unbinder;

    public static P2PSettingsFragment newInstance() {
        Bundle args = new Bundle();
        P2PSettingsFragment fragment = new P2PSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // First call inflates, binds and runs init; later calls reuse the cached view, whose
        // adapter and layout manager are still attached, so init is not repeated.
        if (parentView == null) {
            parentView = inflater.inflate(R.layout.fragment_p2p_settings, container, false);


             unbinder =  ButterKnife.bind(this, parentView);

            init();

        } else {
            // Rebinding is required here because onDestroyView's unbind nulled every bound field;
            // without it setNote and addFavorite would hit null views.
            unbinder =  ButterKnife.bind(this, parentView);
        }

        return parentView;
    }


    /**
     * setNote runs before the list is built so the form visibility matches the current count; the
     * adapter needs the layout manager set on the same RecyclerView to show rows.
     */
    private void init(){
        setNote();


        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new EfficientRecyclerAdapter<>(R.layout.item_favorite, P2PSettingViewHolder.class, UserSettings.getInstance().getFavorites());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

         // Undoes the bind made in onCreateView; calling unbind without a fresh bind in between
         // would throw, so the two must stay paired.
         unbinder.unbind();
    }

    /**
     * Needs init to have run, because adapter is only created there.
     */
    public void updateView() {
        setNote();
        adapter.notifyDataSetChanged();
    }



    private void setNote(){

        // The form hides once the list holds more than four entries, i.e. at five: with 4
        // favorites the form stays visible for a fifth, with 5 it is gone.
        if (UserSettings.getInstance().getFavorites().size() > 4) {

            addFavLayout.setVisibility(View.GONE);
            note.setText(Html.fromHtml("You have reached the <b>maximum</b> number of favorites."));
        }else{

            addFavLayout.setVisibility(View.VISIBLE);
            note.setText(Html.fromHtml("You can add up to <b>5 names</b> of people you regularly send money to"));
        }
    }



    /**
     * Both ids share this handler and are told apart by view id.
     */
    @OnClick({R.id.add_fav_btn,R.id.how})
    public void onClick(View view){


        switch (view.getId()){


            case R.id.add_fav_btn:

                addFavorite();
                break;

            case R.id.how:

                CustomWebviewDialogFragment.newInstance(activity,"Paypal.me").show(activity.getFragmentManager(), null);

                break;
        }

    }



    private void addFavorite(){


        // link and nickName are AnyEditTextView fields, used here through the FormEditText
        // validation API.
        FormEditText edits[] = {link,nickName};
        boolean allValid = true;
        for (FormEditText editText : edits) {
            // testValidity is called before the && so every field is checked and shows its own
            // error; with the operands swapped, a failed first field would stop the second from
            // being checked.
            allValid = editText.testValidity() && allValid;
        }
        if (allValid) {

            UIHelper.hideSoftKeyboard(activity);


            // The realm is opened here and closed once the favorite is stored.
            Realm realm =  Realm.getInstance(UIHelper.getRealmConfig());
            // executeTransaction runs the block synchronously, so the new favorite, the refreshed
            // note and list, and the cleared inputs are all done before the realm is closed below.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    // Favorite takes the nickname first and the link second, both read as entered.
                    UserSettings.getInstance().getFavorites().add(new Favorite(nickName.getText().toString(),link.getText().toString()));
                    updateView();
                    // Inputs are cleared only after the favorite has been added, so a failed
                    // validation keeps what the user typed.
                    link.setText("");
                    nickName.setText("");

                }
            });
            realm.close();



        }




    }



    /**
     * Sets this screen's heading before handing the bar to the base class.
     */
    @Override
    public void setTitleBar(TitleBar titleBar) {

        titleBar.setHeadingText("Send Money(P2P) Settings");
        super.setTitleBar(titleBar);
    }
}
