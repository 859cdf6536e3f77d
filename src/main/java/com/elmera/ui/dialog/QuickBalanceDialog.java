/*
 * Shows a bottom-anchored dialog that lists account balances as expandable groups and loads each
 * group's recent transactions on demand. onViewCreated starts getSuffixPref, whose callback passes
 * the fetched suffixes to quickView. quickView runs prepareListData to build quickList and
 * listDataChild, then sets a QuickExpandableListAdapter over them. Expanding a group calls
 * callQuickTransaction, which maps the group position to an id in suffixid and fetches that
 * account's transactions into listDataChild before refreshing the adapter. The list, the map,
 * suffixid and the progress views are state shared by these callbacks, so the suffix fetch must
 * finish before any transaction fetch can find an id.
 */
package com.elmera.ui.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elmera.NSA_security.NSASecurity;
import com.elmera.R;
import com.elmera.activities.SignInActivity;
import com.elmera.constants.AppConstants;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.quick_balance.QuickBalanceItem;
import com.elmera.entities.quick_balance.Transaction;
import com.elmera.entities.quick_balance.Transactions;
import com.elmera.entities.suffix.Suffix;
import com.elmera.entities.suffix.Suffixes;
import com.elmera.helpers.DeveloperHelper;
import com.elmera.helpers.UIHelper;
import com.elmera.interfaces.QuickViewInterface;
import com.elmera.retrofit.CallbackRetrofit;
import com.elmera.retrofit.WebServiceFactory;
import com.elmera.ui.viewbinders.QuickExpandableListAdapter;
import com.elmera.ui.views.AnyTextView;

import io.realm.RealmList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class QuickBalanceDialog extends DialogFragment {
    public static final String TAG = "QuickBalanceDialog";
    @BindView(R.id.closeBtn)
    AnyTextView closeBtn;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.quickListview)
    ExpandableListView quickListView;
    @BindView(R.id.progresscontainer)
    LinearLayout progresscontainer;

    /**
     * Set only by newInstance; used as the context for auth headers, error dialogs and the
     * adapter.
     */
    SignInActivity mContext;

    Unbinder unbinder;
    ArrayList<QuickBalanceItem> quickList;
    HashMap<QuickBalanceItem, List<Transaction>> listDataChild;
    /**
     * Every group is first mapped to this one empty list, so a group shows no children until
     * quickTransactions stores a fetched list under its key.
     */
    List<Transaction> quickTransaction = new ArrayList<>();
    int i;
    String amt;
    /**
     * Scratch slots for the formatted balance and available amounts of a C or L suffix.
     */
    String[] totalamount = new String[2];
    View parentView;
    int holdprevPosition = -1;
    RealmList<Suffix> suffixes;
    RealmList<Suffix> prefSuffixes;
    public boolean hideArrow = false;
    /**
     * Suffix ids in group order, so index n holds the id for group n; this is how
     * callQuickTransaction turns a position into a request.
     */
    public ArrayList<String> suffixid = new ArrayList<>();
    QuickExpandableListAdapter quickAdapter;
    /**
     * Counts finished transaction calls, whether they succeed or fail.
     */
    int trans_serv_count = 0;

    /**
     * Stores the activity and the given suffixes, but the list shown is built from the suffixes
     * that getSuffixPref fetches.
     */
    public static QuickBalanceDialog newInstance(SignInActivity context, RealmList<Suffix> suffixes) {
        QuickBalanceDialog quickBalanceDialog = new QuickBalanceDialog();
        quickBalanceDialog.mContext = context;
        quickBalanceDialog.suffixes = suffixes;
        return quickBalanceDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set here, after the dialog window exists, so the sheet spans the screen width, sizes to
        // its content and sits at the bottom.
        getDialog().getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogSlideAnim);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.dialog_quickbalance, container, false);
        unbinder = ButterKnife.bind(this, parentView);
        return parentView;
    }

    /**
     * Rebuilds quickList and listDataChild and appends each suffix id to suffixid. The amount text
     * depends on the type: C or L with an available value shows both, so balance 1234.5 and
     * available 1000 become "1,234.50 ($1,000.00 Avl)". C or L without one shows the balance, V
     * shows the balance, S shows the available value, and any other type keeps "0.00". Each amount
     * then gets a "$" prefix.
     */
    private void prepareListData(RealmList<Suffix> suffixs) {
        quickList = new ArrayList<QuickBalanceItem>();
        listDataChild = new HashMap<QuickBalanceItem, List<Transaction>>();

        // An empty list has nothing to load, so the spinner is hidden; a null list throws at
        // size() and is caught in quickView.
        if (suffixs.size() == 0)
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);

        for (i = 0; i < suffixs.size(); i++) {

            Suffix model = suffixs.get(i);
            amt = "0.00";

            if (model.getType().equals("C") || model.getType().equals("L")) {

                if (model.getAvailable() != null) {

                    Double amtarr[] = {model.getBalance(), model.getAvailable()};
                    for (int j = 0; j < 2; j++) {
                        totalamount[j] = amountFormatter(amtarr[j]);
                    }
                    amt = totalamount[0] + " ($" + totalamount[1] + " Avl)";
                } else if (model.getBalance() != null) {
                    amt = amountFormatter(model.getBalance());
                }

            } else if (model.getType().equals("V")) {
                amt = amountFormatter(model.getBalance());

            } else if (model.getType().equals("S")) {
                amt = amountFormatter(model.getAvailable());

            }
            // Without a description the heading falls back to standsFor's name for the type, which
            // is empty for unlisted types.
            if (model.getDescr() == null) {
                quickList.add(new QuickBalanceItem(standsFor(model.getType()), "$" + amt));
            } else {
                quickList.add(new QuickBalanceItem(model.getDescr(), "$" + amt));
            }
            // Uses the field i as the index, so quickList.get(i) is the item just added.
            listDataChild.put(quickList.get(i), quickTransaction);

            // The id is skipped only when the configured count is exactly "0"; a null count still
            // adds it.
            if (!"0".equals(NSConfig.getInstance().getQuickviewNumOfTransactions()))
                suffixid.add(model.getSuffixID().toString());

        }
    }

    /**
     * Returns "0.00" for null; otherwise it groups thousands and forces two decimals with no
     * forced integer digit, so 1234.5 gives "1,234.50", 0.5 gives ".50" and -12.3 gives "-12.30".
     */
    public String amountFormatter(Double amt) {

        String formattedamt = "0.00";
        if (amt != null) {

            Double balance = Double.parseDouble("" + amt);
            formattedamt = new DecimalFormat("#,###.00").format(balance);
        }

        return formattedamt;
    }

    /**
     * On failure prefSuffixes keeps its earlier value, which is null on the first call, and the
     * error is shown.
     */
    private void getSuffixPref() {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        String fingerPrint = DeveloperHelper.getDeviceUUID();
        // Fetches the suffixes with a GET authorization header, the device id as fingerprint and a
        // fixed "HomeBank" argument; both callbacks rebuild the list.
        WebServiceFactory.getInstance(NSConfig.getInstance().getHostName()).quickBalance(NSASecurity.getAuthorizationHeader("GET", mContext), AppConstants.URLENCODE, fingerPrint, "HomeBank", new CallbackRetrofit<Suffixes>() {
            @Override
            public void onSuccess(Suffixes suffixes, Response response) {
                prefSuffixes = suffixes.getSuffixes();
                quickView(prefSuffixes);
            }

            @Override
            public void onFailure(RetrofitError error) {
                quickView(prefSuffixes);
                UIHelper.singleButtonDialog(mContext, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, "", NSASecurity.getApiCode(error.getMessage())).show();
            }
        });
    }

    /**
     * Any exception from building the data or setting the adapter is caught here. For a null
     * suffix list, prepareListData has already reset quickList when size() throws, and no new
     * adapter is set.
     */
    void quickView(RealmList<Suffix> suffixes) {
        try {
            prepareListData(suffixes);
            // Group clicks reported through the interface go to callQuickTransaction, the same as
            // group expansion.
            quickAdapter = new QuickExpandableListAdapter(mContext, quickList, listDataChild, new QuickViewInterface() {
                @Override
                public void onGroupClicked(int position) {
                    callQuickTransaction(position);

                }
            });
            quickListView.setAdapter(quickAdapter);
        } catch (Exception ex) {
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        // Replaces the root's layout params so it fills both dimensions.
        parentView.setLayoutParams(params);

        // The spinner starts hidden; quickTransactions shows it while a fetch runs.
        progressBar.setVisibility(View.GONE);
        progresscontainer.setVisibility(View.GONE);

        getSuffixPref();
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each expansion, including re-expanding the same group, sends a new transaction request.
        quickListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                callQuickTransaction(groupPosition);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() != null) {
            // Restores the activity theme when the dialog closes, and is skipped if the fragment
            // is already detached.
            getActivity().setTheme(R.style.AppTheme);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why the progress helpers check progressBar for null when
        // a callback arrives later.
        unbinder.unbind();
    }

    /**
     * suffixid stays empty when the configured count is "0", so no transactions are fetched then.
     */
    public void callQuickTransaction(int position) {
        // A position past the end of suffixid, as when it is empty, does nothing.
        if (position < suffixid.size())
            quickTransactions(""+suffixid.get(position), position);
    }

    private void quickTransactions(final String suffixid, final int position) {

        // hideArrow ends true only when the fetch returns at least one transaction.
        hideArrow = false;
        showProgressbar();

        String fingerPrint = DeveloperHelper.getDeviceUUID();
        // A missing configured count falls back to "5"; a "0" count never reaches here because
        // suffixid stays empty.
        String numOfTransactions = NSConfig.getInstance().getQuickviewNumOfTransactions() != null ? NSConfig.getInstance().getQuickviewNumOfTransactions() : "5";

        WebServiceFactory.getInstance(NSConfig.getInstance().getHostName()).quickTransactions(NSASecurity.getAuthorizationHeader("GET", mContext), AppConstants.URLENCODE, fingerPrint, suffixid, numOfTransactions, new CallbackRetrofit<Transactions>() {

            @Override
            public void onSuccess(Transactions transactions, Response response) {


                trans_serv_count++;
                // A null body, a null list or an empty list all count as no transactions and leave
                // the group's child list as it was.
                if (transactions != null && transactions.getTransactions() != null && transactions.getTransactions().size() > 0) {

                    hideArrow = true;
                    // Replaces the group's shared empty list with its own fetched list, so each
                    // group holds separate children.
                    listDataChild.put(quickList.get(position), transactions.getTransactions());

                } else {
                    hideArrow = false;
                    UIHelper.singleButtonDialog(mContext, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, "", "No Transaction").show();
                }
                // Refreshes the adapter in both branches so a newly stored list appears under the
                // expanded group.
                hideProgressBar(position);
            }

            @Override
            public void onFailure(RetrofitError error) {
                trans_serv_count++;
                hideProgressBar(position);
                String message = error.getMessage();
                message = NSASecurity.getApiCode(message);
                UIHelper.singleButtonDialog(mContext, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, "", message).show();
            }
        });
    }

    /**
     * Hides the progress views only while they are bound, but always calls notifyDataSetChanged,
     * which needs quickAdapter from an earlier quickView.
     */
    public void hideProgressBar(int position) {

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            progresscontainer.setVisibility(View.GONE);
        }

        quickAdapter.notifyDataSetChanged();
    }

    public void showProgressbar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progresscontainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a one-letter account type to a display name; unlisted types give an empty string, and a
     * null type throws from the switch.
     */
    public static String standsFor(String type) {
        String resVal = "";

        switch (type) {
            case "L":
                resVal = "Loan";
                break;
            case "C":
                resVal = "Certificate";
                break;
            case "V":
                resVal = "Internal Credit Card";
                break;
            case "T":
                resVal = "External Credit Card";
                break;
            case "S":
                resVal = "Share";
                break;
            case "M":
                resVal = "External Mortgage";
                break;
        }
        return resVal;
    }

}
