/*
 * Shows the user's deposit history in a list, fetched for the first suffix in the user's settings.
 * On first creation, onCreateView inflates the layout and calls init. init starts
 * loadDepositHistory and sets up the RecyclerView. The request callback builds the adapter, and
 * showTutorial then uses the TUTORIAL preference to show either the tutorial frame or the list
 * frame, adjusting the activity chrome through titleBarVisibility. While the view exists, the
 * fragment is registered on the event bus, and an UpdateEvent removes the deposit whose ID equals
 * the event message.
 */
package com.elmera.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elmera.Bus.BusProvider;
import com.elmera.Bus.UpdateEvent;
import com.elmera.NSA_security.NSASecurity;
import com.elmera.R;
import com.elmera.constants.AppConstants;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.suffix.Suffix;
import com.elmera.entities.user.UserSettings;
import com.elmera.entities.vertify.Deposit;
import com.elmera.entities.vertify.MessageValidation;
import com.elmera.entities.vertify.Response;
import com.elmera.helpers.DividerItemDecoration;
import com.elmera.helpers.UIHelper;
import com.elmera.retrofit.CallbackRetrofit;
import com.elmera.retrofit.WebServiceFactory;
import com.elmera.ui.viewholders.DepositHistoryViewHolder;
import com.elmera.ui.views.TitleBar;
import com.elmera.vertify.model.DepositModel;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.skocken.efficientadapter.lib.adapter.EfficientRecyclerAdapter;
import com.squareup.otto.Subscribe;

import io.realm.RealmList;

import java.util.List;

import retrofit.RetrofitError;

public class DepositHistoryFragment extends BaseSupportFragment {
    /**
     * Replaced on every bind. onDestroyView unbinds it, which nulls the view fields while
     * parentView itself stays cached.
     */
    Unbinder unbinder;
    /**
     * Holds the list from the last successful history call. The adapter is built from this list,
     * and onUpdateEvent removes entries from it before notifying the adapter.
     */
    List<Deposit> deposits;
    /**
     * Stays null until a non-empty history arrives. onCreateView checks it to attach a result that
     * came in while no view existed.
     */
    EfficientRecyclerAdapter<Deposit> adapter;
    /**
     * Holds the user's suffixes. Only the first one is used to load the history.
     */
    RealmList<Suffix> suffixes;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nextBtn)
    Button nextBtn;
    @BindView(R.id.tutorialView)
    ImageView tutorialView;
    @BindView(R.id.tutorialFrame)
    RelativeLayout tutorialFrame;
    @BindView(R.id.listFrame)
    LinearLayout listFrame;

    /**
     * Kept after onDestroyView so that returning from the back stack reuses the same view tree
     * instead of inflating and loading again.
     */
    View parentView;

    /**
     * The arguments bundle is empty; the fragment needs no input because it reads the suffix from
     * UserSettings.
     */
    public static DepositHistoryFragment newInstance() {
        Bundle args = new Bundle();
        DepositHistoryFragment fragment = new DepositHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is cached across back-stack trips, so init() and the network call run
        // only on first creation; later passes rebind the views.
        if (parentView == null) {
            parentView = inflater.inflate(R.layout.fragment_deposit_history, container, false);
            unbinder = ButterKnife.bind(this, parentView);
            init();
        } else {
            unbinder = ButterKnife.bind(this, parentView);
            // A history that arrived while the view was gone is shown now.
            if (adapter != null && recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
                showTutorial();
            }
        }

        // Runs on every onCreateView pass and is balanced by the unregister in onDestroyView, so
        // events arrive only while a view exists.
        BusProvider.getInstance().register(this);
        return parentView;
    }

    /**
     * Picks the tutorial frame or the list frame from the TUTORIAL preference. The two frames are
     * always set to opposite visibility. The tutorial background takes its colour from NSConfig's
     * variable text colour.
     */
    private void showTutorial() {
        if (PreferencesManager.getBoolean(AppConstants.TUTORIAL)) {
            tutorialFrame.setVisibility(View.GONE);
            listFrame.setVisibility(View.VISIBLE);
        } else {
            tutorialFrame.setBackgroundColor(Color.parseColor(NSConfig.getInstance().getVariableTextColor()));
            tutorialFrame.setVisibility(View.VISIBLE);
            listFrame.setVisibility(View.GONE);
        }
        titleBarVisibility();
    }

    /**
     * Recyclerview Setup
     */
    private void init() {

        // The history request is asynchronous, so the layout manager and decoration set below are
        // in place before the callback attaches the adapter.
        setSuffixes();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
    }


    /**
     * Loads nothing when the user has no suffixes or the list is empty. In that case the list
     * stays without an adapter and no loading indicator is started.
     */
    private void setSuffixes() {

        if (UserSettings.getInstance().getUser().getSuffixes() != null
                && !UserSettings.getInstance().getUser().getSuffixes().isEmpty()) {
            suffixes = UserSettings.getInstance().getUser().getSuffixes();
            //It picks automatically first index of array
            loadDepositHistory(suffixes.get(0));
        }
    }

    /**
     * Loads the deposit history of the suffix
     *
     * @param suffix
     */
    private void loadDepositHistory(Suffix suffix) {
        // Both onSuccess and onFailure call onLoadingFinished, so the indicator started here is
        // closed on either outcome.
        activity.onLoadingStarted();
        // Fills the static DepositModel fields that the request below reads, so it must run before
        // the call is built.
        DepositModel.setDepositValue(suffix);
        //Vertifi api call
        WebServiceFactory.getInstance(NSConfig.getInstance().getVertifiRDCUrl())
                .mdHistory(DepositModel.requestor, DepositModel.session, DepositModel.timeStamp, DepositModel.routing, DepositModel.member, DepositModel.account, DepositModel.mac, new CallbackRetrofit<Response>() {
                    @Override
                    public void onSuccess(Response response, retrofit.client.Response rawResponse) {
                        activity.onLoadingFinished();
                        MessageValidation messageValidation = response.getMessageValidation();

                        // The body counts as valid only when the input validation text equals
                        // "OK", ignoring case. Any other text, for example an error message, is
                        // shown to the user as a toast.
                        if (messageValidation.getInputValidation().equalsIgnoreCase("OK")) {
                            deposits = response.getDeposit();

                            // A null or empty deposit list opens a dialog instead. Its button pops
                            // this fragment off the back stack.
                            if (deposits != null && deposits.size() > 0) {
                                adapter = new EfficientRecyclerAdapter<Deposit>(R.layout.item_deposit_history, DepositHistoryViewHolder.class, deposits);

                                // The view may already be destroyed when the response arrives,
                                // leaving the bound fields null; onCreateView shows it then.
                                if (recyclerView != null) {
                                    recyclerView.setAdapter(adapter);

                                    showTutorial();
                                }
                            } else {
                                UIHelper.singleButtonDialog(activity, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.popBackStack();
                                    }
                                }, "", "No Deposits for Review")
                                        .show();
                            }

                        } else {
                            UIHelper.showToast(activity, messageValidation.getInputValidation());
                        }
                    }

                    @Override
                    public void onFailure(RetrofitError retrofitError) {
                        activity.onLoadingFinished();
                        // The raw error message is mapped to a code by NSASecurity.getApiCode, and
                        // only that code is shown to the user.
                        String code = NSASecurity.getApiCode(retrofitError.getMessage());
                        UIHelper.showToast(activity, code);

                    }
                });
    }

    /**
     * Until the tutorial has been seen, the title bar, side menu and offers WebView are all hidden
     * so the tutorial fills the screen. Once it has been seen, the title bar and menu come back,
     * and the WebView is shown only when NSConfig enables offers.
     */
    private void titleBarVisibility() {
        if (!PreferencesManager.getBoolean(AppConstants.TUTORIAL)) {
            activity.titleBar.hideTitleBar();
            activity.hideSideMenu();
            activity.webView.setVisibility(View.GONE);
        } else {
            activity.titleBar.showTitleBar();
            activity.visibleSideMenu();

            if (NSConfig.getInstance().getShowOffers())
                activity.webView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void setTitleBar(TitleBar titlebar) {
        // The heading is set before the superclass call runs.
        titlebar.setHeadingText("Deposits Review");
        super.setTitleBar(titlebar);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here keeps UpdateEvents from touching a list whose views are being
        // unbound.
        BusProvider.getInstance().unregister(this);
        unbinder.unbind();
    }

    @Subscribe
    public void onUpdateEvent(UpdateEvent event) {
        // Uses a linear scan and removes at most one deposit, the first whose ID equals the event
        // message. The break right after remove is required, because continuing the for-each
        // iterator after a structural change would throw ConcurrentModificationException.
        for (Deposit deposit : deposits) {
            if (deposit.getDeposit_ID().equals(event.getMsg())) {
                deposits.remove(deposit);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @OnClick(R.id.nextBtn)
    public void onViewClicked() {

        // Steps through a two-stage tutorial. While the button reads "next", a click swaps in the
        // second image and relabels the button. Any later click stores the flag and shows the
        // list.
        Drawable drawable = getResources().getDrawable(R.mipmap.tutorial_2);
        if (nextBtn.getText().toString().equalsIgnoreCase("next")) {
            tutorialView.setImageDrawable(drawable);
            nextBtn.setText(getResources().getString(R.string.got_it));
        } else {
            // Persisting the flag first means showTutorial() sees it set and switches to the list.
            PreferencesManager.putBoolean(AppConstants.TUTORIAL, true);
            showTutorial();
        }

    }
}
