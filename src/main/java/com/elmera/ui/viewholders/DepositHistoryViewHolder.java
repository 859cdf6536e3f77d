/*
 * Binds one deposit into a history row showing its ID, submission time and amount, with three tap
 * targets. Tapping the front or back cheque shows that side in a CheckImagePreview when the
 * deposit already holds both bitmaps. Otherwise it asks DepositModel.getDepositImage to fetch the
 * chosen side. Delete asks for confirmation, then calls DepositModel.depositDelete. On success it
 * posts an UpdateEvent on the shared bus; on failure it shows a toast. The context must be a
 * MainActivity for both the bind cast and the click handlers.
 */
package com.elmera.ui.viewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.elmera.Bus.BusProvider;
import com.elmera.Bus.UpdateEvent;
import com.elmera.R;
import com.elmera.activities.MainActivity;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.vertify.Deposit;
import com.elmera.helpers.CheckImagePreview;
import com.elmera.helpers.UIHelper;
import com.elmera.interfaces.DepositInterface;
import com.elmera.ui.views.AnyTextView;
import com.elmera.vertify.model.DepositModel;
import com.skocken.efficientadapter.lib.viewholder.EfficientViewHolder;

public class DepositHistoryViewHolder extends EfficientViewHolder<Deposit> implements View.OnClickListener {

    MainActivity activity;

    public DepositHistoryViewHolder(View view) {
        super(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void updateView(Context context, Deposit obj) {
        activity = (MainActivity) context;
        AnyTextView depositID = (AnyTextView) findViewByIdEfficient(R.id.depositID);
        // Each label is a string resource followed directly by the value, with no separator added
        // here.
        depositID.setText(getResources().getString(R.string.deposte_title) + obj.getDeposit_ID());

        AnyTextView date = (AnyTextView) findViewByIdEfficient(R.id.date);
        date.setText(getResources().getString(R.string.submitted_j) + obj.getRelease_Timestamp());

        AnyTextView amount = (AnyTextView) findViewByIdEfficient(R.id.amount);
        // An amount that prints as 25.5 gives the text "$ 25.5 >".
        amount.setText("$ " + obj.getAmount() + " >");

        ImageView frontOfCheque = (ImageView) findViewByIdEfficient(R.id.frontOfCheque);
        // Color.parseColor throws IllegalArgumentException if the configured color string is not a
        // valid color, which would fail the bind.
        frontOfCheque.setBackgroundColor(Color.parseColor(NSConfig.getInstance().getVariableTextColor()));

        frontOfCheque.setOnClickListener(this);
        findViewByIdEfficient(R.id.backOfCheque).setOnClickListener(this);
        findViewByIdEfficient(R.id.deleteDeposit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        boolean isFrontImage = false;
        switch (view.getId()) {
            // isFrontImage is set only on this case before falling through. A back tap reaches the
            // shared code with it still false.
            case R.id.frontOfCheque:
                isFrontImage = true;
                // falls through: front and back share the preview logic
            case R.id.backOfCheque:
                // Cached bitmaps are used only when both sides are present. If just one side is
                // held, even a tap on that side goes to DepositModel to load the image.
                if (getObject().getFrontBitmap() != null && getObject().getBackBitmap() != null) {
                    if (isFrontImage)
                        new CheckImagePreview(getContext(), getObject().getFrontBitmap()).show();
                    else
                        new CheckImagePreview(getContext(), getObject().getBackBitmap()).show();
                } else {
                    DepositModel.getDepositImage(isFrontImage, (MainActivity) getContext(), getObject());
                }
                break;

            case R.id.deleteDeposit:
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request runs only when the confirmation dialog calls this
                        // listener. It uses the deposit bound at that moment.
                        DepositModel.depositDelete(getObject().getDeposit_ID(), (MainActivity) getContext(), new DepositInterface() {
                            @Override
                            public void onCaseOne(String obj) {
                                // The event carries the string returned by the delete call, for
                                // subscribers on the bus to act on.
                                BusProvider.getInstance().post(new UpdateEvent(obj));
                            }

                            @Override
                            public void onCaseTwo(String message) {

                            }

                            @Override
                            public void onFailure(String message) {
                                // A failure leaves the row as it is and only shows the returned
                                // message.
                                UIHelper.showToast(getContext(), message);
                            }

                            @Override
                            public void onCaseThree(String message) {

                            }
                        });
                    }
                };

                // The dialog title is fixed text and the message comes from the delete_deposit
                // string resource.
                UIHelper.createQuitDialog((MainActivity) getContext(),listener, "Delete Deposit", R.string.delete_deposit).show();
                break;
        }
    }
}
