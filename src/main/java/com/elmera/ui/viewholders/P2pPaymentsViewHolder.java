/*
 * Binds a favorite into a payment row that starts closed with an empty amount. Pay swaps itself
 * for a close icon and opens the PayPal panel, and the close icon reverses this. The PayPal button
 * validates the amount, then opens a web view dialog at an address built from the paypal_me
 * string, the favorite's link and the amount. The view fields are set on each bind and read by the
 * click handlers, and the context must be a MainActivity.
 */
package com.elmera.ui.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.andreabaccega.widget.FormEditText;
import com.elmera.R;
import com.elmera.activities.MainActivity;
import com.elmera.entities.Favorite;
import com.elmera.fragments.CustomWebviewDialogFragment;
import com.elmera.helpers.UIHelper;
import com.elmera.ui.views.AnyEditTextView;
import com.elmera.ui.views.AnyTextView;
import com.skocken.efficientadapter.lib.viewholder.EfficientViewHolder;

public class P2pPaymentsViewHolder extends EfficientViewHolder<Favorite> implements View.OnClickListener {

    MainActivity activity;

    Button payBtn;
    ImageView payDelete;
    AnyTextView nickNameField;
    AnyEditTextView amount;

    public P2pPaymentsViewHolder(View view) {
        super(view);
    }

    @Override
    protected void updateView(Context context, Favorite obj) {
        activity = (MainActivity) getContext();
        payBtn = (Button) findViewByIdEfficient(R.id.pay);
        payDelete = (ImageView) findViewByIdEfficient(R.id.payDelete);
        nickNameField = (AnyTextView) findViewByIdEfficient(R.id.nickName);
        amount = (AnyEditTextView) findViewByIdEfficient(R.id.amount);

        nickNameField.setText(obj.getNickname());
        // A recycled row starts closed and empty, as its layout does.
        payBtn.setVisibility(View.VISIBLE);
        payDelete.setVisibility(View.GONE);
        findViewByIdEfficient(R.id.paypalLayout).setVisibility(View.GONE);
        amount.setText("");

        // The pay listener is set on the same view held in payBtn. Taps reach onClick, which
        // changes the views stored by the latest bind.
        findViewByIdEfficient(R.id.pay).setOnClickListener(this);
        findViewByIdEfficient(R.id.payDelete).setOnClickListener(this);
        findViewByIdEfficient(R.id.paypalBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay:
                // Hiding pay and showing the close icon means only one of the two is tappable
                // while the panel is open.
                payBtn.setVisibility(View.GONE);
                payDelete.setVisibility(View.VISIBLE);
                findViewByIdEfficient(R.id.paypalLayout).setVisibility(View.VISIBLE);
                break;
            case R.id.payDelete:
                payBtn.setVisibility(View.VISIBLE);
                payDelete.setVisibility(View.GONE);
                findViewByIdEfficient(R.id.paypalLayout).setVisibility(View.GONE);
                break;
            case R.id.paypalBtn:
                payPal();
                break;
        }
    }

    private void payPal() {
        // A one-field array keeps the same validation loop as the other forms. testValidity()
        // shows the field's error when the amount fails.
        FormEditText[] allFields    = { amount};
        boolean allValid = true;
        for (FormEditText field: allFields) {
            allValid = field.testValidity() && allValid;
        }

        if (allValid) {
            UIHelper.hideSoftKeyboard(activity);
            // For a link of abc and an amount of 10, the address is the paypal_me string followed
            // by /abc/10. The dialog is shown through the activity's framework fragment manager,
            // with no tag.
            CustomWebviewDialogFragment.newInstance(activity , getResources().getString(R.string.paypal_me) + "/" + getObject().getLink() + "/" + amount.getText().toString()).show(activity.getFragmentManager(), null);
        }
    }
}
