/*
 * Binds a saved favorite (a nickname and a link) into a settings row with inline edit and delete
 * panels. The edit and delete buttons each toggle their own panel and close the other, and the no
 * button closes both. Delete removes the favorite at this row's position from UserSettings inside
 * a Realm transaction. Confirm validates both fields, then writes them to the favorite at the same
 * position. Both actions refresh the list through the P2PSettingsFragment that must be the
 * activity's last added support fragment. So the row's position has to match the favorite's index
 * in UserSettings.
 */
package com.elmera.ui.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;
import com.elmera.R;
import com.elmera.activities.MainActivity;
import com.elmera.entities.Favorite;
import com.elmera.entities.user.UserSettings;
import com.elmera.fragments.P2PSettingsFragment;
import com.elmera.helpers.UIHelper;
import com.elmera.ui.views.AnyEditTextView;
import com.skocken.efficientadapter.lib.viewholder.EfficientViewHolder;

import io.realm.Realm;

public class P2PSettingViewHolder extends EfficientViewHolder<Favorite> implements View.OnClickListener {

    MainActivity activity;

    /**
     * These fields hold the views from the latest bind, and editFavorite reads them when confirm
     * is tapped.
     */
    AnyEditTextView nickNameField, linkField;

    public P2PSettingViewHolder(View view) {
        super(view);
    }

    @Override
    protected void updateView(Context context, Favorite obj) {
        // The activity comes from getContext(), not the context argument. Any context that is not
        // a MainActivity makes this cast throw.
        activity = (MainActivity) getContext();
        TextView nickName = (TextView) findViewByIdEfficient(R.id.nickName);
        nickNameField = (AnyEditTextView) findViewByIdEfficient(R.id.nickname);
        linkField = (AnyEditTextView) findViewByIdEfficient(R.id.link);

        nickName.setText(obj.getNickname());
        // Both the label and the edit field are filled from the model on each bind, so a recycled
        // row does not show another favorite's unsaved text.
        nickNameField.setText(obj.getNickname());
        linkField.setText(obj.getLink());

        findViewByIdEfficient(R.id.edit).setOnClickListener(this);
        findViewByIdEfficient(R.id.delete).setOnClickListener(this);
        findViewByIdEfficient(R.id.deleteBtn).setOnClickListener(this);
        findViewByIdEfficient(R.id.noBtn).setOnClickListener(this);
        findViewByIdEfficient(R.id.confirmBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit:
                // Opening edit hides the delete panel, and opening delete hides the edit panel, so
                // at most one is visible at a time.
                if (findViewByIdEfficient(R.id.editLayout).getVisibility() == View.VISIBLE){
                    findViewByIdEfficient(R.id.editLayout).setVisibility(View.GONE);
                } else {
                    findViewByIdEfficient(R.id.editLayout).setVisibility(View.VISIBLE);
                    findViewByIdEfficient(R.id.deleteLayout).setVisibility(View.GONE);
                }
                break;
            case R.id.delete:
                if (findViewByIdEfficient(R.id.deleteLayout).getVisibility() == View.VISIBLE){
                    findViewByIdEfficient(R.id.deleteLayout).setVisibility(View.GONE);
                } else {
                    findViewByIdEfficient(R.id.editLayout).setVisibility(View.GONE);
                    findViewByIdEfficient(R.id.deleteLayout).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.deleteBtn:
                // A Realm instance is opened for this click and closed after executeTransaction
                // returns. executeTransaction runs its block on this thread and commits, or
                // cancels if the block throws.
                Realm deleteRealm = Realm.getInstance(UIHelper.getRealmConfig());
                deleteRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // getPosition() is used as the index into the favorites list. The fragment
                        // refresh runs inside the same transaction block, right after the removal.
                        UserSettings.getInstance().getFavorites().remove(getPosition());
                        ((P2PSettingsFragment)activity.getLastAddedSuppFragment()).updateView();
                    }
                });
                deleteRealm.close();
                break;
            case R.id.noBtn:
                findViewByIdEfficient(R.id.editLayout).setVisibility(View.GONE);
                findViewByIdEfficient(R.id.deleteLayout).setVisibility(View.GONE);
                break;
            case R.id.confirmBtn:
                editFavorite();
                break;
        }
    }


    private void editFavorite() {
        FormEditText[] allFields    = { nickNameField, linkField };
        boolean allValid = true;
        for (FormEditText field: allFields) {
            // testValidity() comes first so that every field is checked and shows its error. With
            // allValid first, the && would short-circuit and skip the later fields once one
            // failed.
            allValid = field.testValidity() && allValid;
        }

        if (allValid) {
            UIHelper.hideSoftKeyboard(activity);
            Realm editRealm = Realm.getInstance(UIHelper.getRealmConfig());
            editRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The favorite is looked up and changed inside the transaction, so its setters
                    // run within the write.
                    Favorite favorite = UserSettings.getInstance().getFavorites().get(getPosition());
                    favorite.setNickname(nickNameField.getText().toString());
                    favorite.setLink(linkField.getText().toString());
                    // The panel is hidden only after a valid save. An invalid form keeps it open
                    // with the field errors showing.
                    findViewByIdEfficient(R.id.editLayout).setVisibility(View.GONE);
                    ((P2PSettingsFragment)activity.getLastAddedSuppFragment()).updateView();
                }
            });
            editRealm.close();
        }
    }
}
