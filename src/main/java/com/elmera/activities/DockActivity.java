/*
 * Base for activities that swap support fragments in one container, whose id each subclass
 * supplies through getDockFrameLayoutId. The add and replace helpers put fragments into that
 * container and can push them onto the back stack, naming the first entry KEY_FRAG_FIRST. The pop
 * helpers trim that stack, and back navigation keeps the last entry, offering a quit dialog
 * instead of emptying the container. It also tracks, in AppConstants, how often the same child
 * name is selected in a row.
 */
package com.elmera.activities;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.elmera.R;
import com.elmera.constants.AppConstants;
import com.elmera.fragments.BaseSupportFragment;
import com.elmera.fragments.BranchLocationMainFragment;
import com.elmera.fragments.MobileDepositFragment;
import com.elmera.helpers.UIHelper;

public abstract class DockActivity extends BaseActivity {
    public Fragment frag;
    public static final String KEY_FRAG_FIRST = "firstFrag";
    private String childname;
    public static Fragment lastfrag;



    public abstract int getDockFrameLayoutId();

    /**
     * A name equal to the last one increments repeatedSelectionCount; a new name is stored and
     * resets the count to 0. For example, calls with A, A, B give 0 (if A was not already last),
     * then 1, then 0. The state is static, so every instance shares it.
     */
    public void setChildName(String childname) {
        this.childname = childname;
        if (!AppConstants.lastSelectedChild.equals(childname)) {
            AppConstants.lastSelectedChild = childname;
            AppConstants.repeatedSelectionCount = 0;
        } else {
            AppConstants.repeatedSelectionCount = AppConstants.repeatedSelectionCount + 1;
        }
    }

    public String getChildName() {
        return childname;
    }



    public void addDockableSupportFragment(Fragment fragment, String tag, boolean addToHistory) {
        this.frag = fragment;
        Fragment lastFrag = getSupportFragmentManager().findFragmentById(getDockFrameLayoutId());
        if (lastFrag != null) {
            // A current fragment carrying the same tag causes the top back-stack entry to be
            // popped before the new transaction. For an untagged fragment, getTag().equals throws;
            // the exception is caught and nothing is popped.
            try {
                if (lastFrag.getTag().equals(tag)) {
                    getSupportFragmentManager().popBackStack();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        // No slide animation runs when the container is empty or shows a MobileDepositFragment.
        if (lastFrag instanceof MobileDepositFragment || lastFrag == null) {
        } else {
            tx.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_left_out);
        }


        tx.replace(getDockFrameLayoutId(), fragment, tag);

        if (addToHistory) {
            // Only the first entry gets the KEY_FRAG_FIRST name; later entries are unnamed.
            tx.addToBackStack((getSupportFragmentManager().getBackStackEntryCount() == 0) ? KEY_FRAG_FIRST : null);
        }

        tx.commit();
    }

    public void replaceDockableSupportFragment(Fragment fragment, boolean addToHistory) {

        Fragment lastFrag = getSupportFragmentManager().findFragmentById(getDockFrameLayoutId());
        // Unlike addDockableSupportFragment, this pops the top entry whenever any fragment is
        // shown, whatever its tag.
        if (lastFrag != null) {
            getSupportFragmentManager().popBackStack();
        }

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        if (lastFrag != null) {
            tx.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_left_out);
        }

        tx.replace(getDockFrameLayoutId(), fragment);

        if (addToHistory) {
            tx.addToBackStack((getSupportFragmentManager().getBackStackEntryCount() == 0) ? KEY_FRAG_FIRST : null);
        }

        tx.commit();
    }
    public static void addChildSupportFragmentWithAnim(int container, FragmentManager childFrag, BaseSupportFragment mFragment) {
        FragmentTransaction tx = childFrag.beginTransaction();

        tx.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_left_out);
        tx.replace(container, mFragment);
        tx.addToBackStack((childFrag.getBackStackEntryCount() == 0) ? KEY_FRAG_FIRST : null).commit();
    }

    /**
     * Keeps only the first back-stack entry.
     */
    public void emptyBackStack() {
        popBackStackTillEntry(1);
    }

    /**
     * Pops the entry at index and every entry above it, keeping the entries below index. For
     * example, with 4 entries and index 1, entries 1 to 3 are popped and entry 0 stays. A count of
     * index or less does nothing.
     */
    public void popBackStackTillEntry(int index) {
        if (getSupportFragmentManager() == null) return;
        if (getSupportFragmentManager().getBackStackEntryCount() <= index) return;
        FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(index);
        if (entry != null) getSupportFragmentManager().popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
    public void ClearBackStackHistory() {
        if (getSupportFragmentManager() == null) return;
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) return;
        // A null name with INCLUSIVE pops every entry.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
    public void popBackStack() {

        // The bottom entry is never popped here. With one entry or none left, the user is asked to
        // quit, and confirming finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            UIHelper.createQuitDialog(this, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, "Exit",R.string.message_quit).show();

        }
    }

    public Fragment getLastAddedSuppFragment() {
        return getSupportFragmentManager().findFragmentById(getDockFrameLayoutId());
    }

    @Override
    public void onBackPressed() {


        Fragment frag = getSupportFragmentManager().findFragmentById(getDockFrameLayoutId());

        // A BranchLocationMainFragment with more than one nested entry is stepped back first. Only
        // otherwise does back act on the activity's own stack.
        if (frag instanceof BranchLocationMainFragment &&
                frag.getChildFragmentManager().getBackStackEntryCount() > 1) {
            frag.getChildFragmentManager().popBackStack();
        } else{
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                super.onBackPressed();
            } else {
                UIHelper.createQuitDialog(this, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, "Exit", R.string.message_quit).show();

            }
        }


    }


}
