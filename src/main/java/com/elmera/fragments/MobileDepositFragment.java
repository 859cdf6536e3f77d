/*
 * Runs a mobile cheque deposit screen: the user picks an eligible account from a spinner, enters
 * an amount, captures the front and back of the cheque through a camera activity, and submits.
 * When the view is first created, init clears any stored images, builds the account list and sends
 * a registration query, whose reply decides whether captures are allowed and sets the limit
 * checked at submit. A front capture is processed in a background task and then sent through
 * depositInitialization, which resets the back side and sets isFirstImageCaptured, the flag that
 * gates the back capture. Submit runs initValidation and then depositCommit, and a successful
 * commit resets the screen through refreshView. The images live in the shared DepositModel
 * instance, while flags such as changeaccount and holdspinnerindex carry state between the spinner
 * callbacks.
 */
package com.elmera.fragments;

import android.Manifest.permission;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elmera.R;
import com.elmera.activities.MainActivity;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.suffix.Suffix;
import com.elmera.entities.user.UserSettings;
import com.elmera.helpers.NetworkHelper;
import com.elmera.helpers.ShowImagePreview;
import com.elmera.helpers.UIHelper;
import com.elmera.interfaces.DepositInterface;
import com.elmera.interfaces.ProcessPhotoTaskInterface;
import com.elmera.ui.dialog.QuickBalanceDialog;
import com.elmera.ui.views.AnyButton;
import com.elmera.ui.views.AnyEditTextView;
import com.elmera.ui.views.AnyTextView;
import com.elmera.ui.views.TitleBar;
import com.elmera.vertify.activities.CameraActivity;
import com.elmera.vertify.activities.ProcessPhotoTask;
import com.elmera.vertify.model.DepositModel;

import io.realm.RealmList;

import java.util.List;

/**
 * The fragment is its own click and spinner listener, so one onClick switch serves both capture
 * overlays, both recapture buttons and submit, and onItemSelected serves the account spinner.
 */
public class MobileDepositFragment extends BaseSupportFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    protected final static int ACTIVITY_PERMISSION_REQUEST_CAMERA_FRONT = 100;
    protected final static int ACTIVITY_PERMISSION_REQUEST_CAMERA_BACK = 101;
    public final static int ACTIVITY_CAMERA_INSTRUCTION_FRONT = 1202;
    public final static int ACTIVITY_CAMERA_INSTRUCTION_BACK = 1203;
    /**
     * onCamera passes these request codes to startActivityForResult, and onActivityResult matches
     * them to choose which side's file names and overlays are used.
     */
    protected final static int ACTIVITY_FRONT_IMAGE = 1200;
    protected final static int ACTIVITY_BACK_IMAGE = 1201;

    /**
     * The flag is held only in the field, not in an arguments bundle, and the registration reply
     * started by init overwrites it in case two (false) or case three (true).
     */
    public static MobileDepositFragment newInstance(boolean isRegistered) {

        MobileDepositFragment fragment = new MobileDepositFragment();
        fragment.isRegistered = isRegistered;
        return fragment;
    }

    /**
     * The front flag is tested first, so a call with both flags true updates only the front side,
     * and a call with both false changes no views but still stores the four arguments. For
     * example, the front result passes (overlayfrontcapture, overlayone, true, false), which hides
     * the capture overlay, shows overlayone and frontrecapture, and relabels the front. Because
     * visibleflagfront is a Boolean, a null value would throw when it is unboxed in the if test.
     */
    public void hideAndViewOverlays(ImageView visibleimage, ImageView hiddenimage, Boolean visibleflagfront, boolean visibleflagback) {
        this.showimage = visibleimage;
        this.hideimage = hiddenimage;
        this.hidefront = visibleflagfront;
        this.hideback = visibleflagback;
        if (visibleflagfront) {
            frontimagelabel.setText(getResources().getString(R.string.views));
            visibleimage.setVisibility(View.GONE);
            hiddenimage.setVisibility(View.VISIBLE);
            frontrecapture.setVisibility(View.VISIBLE);


        } else if (visibleflagback) {
            backimagelabel.setText(getResources().getString(R.string.views));
            visibleimage.setVisibility(View.GONE);
            hiddenimage.setVisibility(View.VISIBLE);
            backrecapture.setVisibility(View.VISIBLE);
        }

    }

    ImageView showimage;
    ImageView hideimage;
    Boolean hidefront;
    boolean hideback;




    /**
     * Gates every camera launch through showRegistrationToast.
     */
    private boolean isRegistered = false;

    /**
     * Obtained in init from DepositModel.sharedInstance. onItemSelected and initValidation treat a
     * null from frontImage() or backImage() as "no capture".
     */
    protected DepositModel mModel;
    @BindView(R.id.frontimagelabel)
    TextView frontimagelabel;
    @BindView(R.id.backimagelabel)
    TextView backimagelabel;

    @BindView(R.id.txtAmount)
    AnyEditTextView amountView;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.suffixType)
    AnyEditTextView suffixType;
    @BindView(R.id.suffixNo)
    AnyEditTextView suffixNo;
    @BindView(R.id.txtAccount)
    AnyEditTextView txtAccount;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.frontOfCheque)
    ImageView frontOfCheque;
    @BindView(R.id.backOfCheque)
    ImageView backOfCheque;
    @BindView(R.id.frontOfChequeView)
    AnyTextView frontView;
    @BindView(R.id.backOfChequeView)
    AnyTextView backView;
    @BindView(R.id.showfrontimage)
    ImageView showfrontimage;
    @BindView(R.id.showbackimage)
    ImageView showbackimage;
    @BindView(R.id.overlayfrontcapture)
    ImageView overlayfrontcapture;
    @BindView(R.id.overlaybackcapture)
    ImageView overlaybackcapture;
    @BindView(R.id.overlayone)
    ImageView overlayone;
    @BindView(R.id.overlaytwo)
    ImageView overlaytwo;
    @BindView(R.id.frontrecapture)
    AnyButton frontrecapture;
    @BindView(R.id.backrecapture)
    AnyButton backrecapture;
    @BindView(R.id.depositLimit)
    AnyTextView depositLimitView;
    @BindView(R.id.note)
    AnyTextView note;

    @BindView(R.id.logo)
    ImageView logo;

    /**
     * setSuffixes always puts the placeholder at index 0, so spinner positions match list indexes
     * and index 0 is never a real account.
     */
    RealmList<Suffix> suffixes = new RealmList<>();
    Unbinder unbinder;
    /**
     * An empty string turns off the limit check in initValidation. Only registration case three
     * sets a value.
     */
    String depositLimit = "";
    /**
     * Snapshot of the typed amount, taken before the initialization request so the callback can
     * compare it with the amount the server returns.
     */
    public String holdvalue = "";
    /**
     * captureImage allows a back capture only while this is true. refreshBackView and the
     * non-failure initialization callbacks set it, and refreshView clears it.
     */
    public boolean isFirstImageCaptured = false;
    /**
     * Becomes true once a real account (non-zero index) is chosen. While it is true and an amount
     * or front image exists, a further selection asks for confirmation.
     */
    public boolean changeaccount = false;
    View parentView;
    /**
     * Last accepted spinner position. It is restored when the user declines an account change.
     */
    public int holdspinnerindex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept across onDestroyView, so when the fragment returns from the
        // back stack its views and their state are reused and only rebound, and init runs once per
        // fragment instance.
        if (parentView == null) {
            parentView = inflater.inflate(R.layout.fragment_mobile_deposit, container, false);
            unbinder = ButterKnife.bind(this, parentView);
            init();
        } else {
            unbinder = ButterKnife.bind(this, parentView);
        }
        return parentView;
    }

    private void init() {
        // The model must be fetched first because deleteFiles uses it, and setSuffixes must fill
        // the list before depositRegistration reads from it.
        mModel = DepositModel.sharedInstance(activity);
        UIHelper.hideSoftKeyboard(activity, parentView);
        // showing note which is fetched in nsconfig
        if (NSConfig.getInstance().getRDCpostingMsg() != null) {
            note.setText(NSConfig.getInstance().getRDCpostingMsg());
        }

        // calling click listeners
        overlayfrontcapture.setOnClickListener(this);
        overlaybackcapture.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        frontrecapture.setOnClickListener(this);
        backrecapture.setOnClickListener(this);

        //Deleting task
        deleteFiles();

        // The list has to be filled here because depositRegistration picks its suffix from it.
        setSuffixes();

        //Method calling to registration
        depositRegistration("mobdep_regquery.ashx");
    }

    /**
     * Returns true when the user is registered. Otherwise it shows the pending toast and returns
     * false, and callers open the camera only on true.
     */
    private boolean showRegistrationToast() {
        if (!isRegistered) {
            UIHelper.showToast(activity, "User registration is pending for approval");
            return false;
        }
        return true;
    }

    /**
     * Keeps only suffixes whose type is "s" in any case, whose access string contains an
     * upper-case "D" and that are not IRA. For example, type "S" with access "DW" and ira false is
     * added, while type "L", access "W" or ira true are skipped. The adapter and listener are
     * attached only when the user's suffix list is non-null, so otherwise the spinner has no
     * items.
     */
    private void setSuffixes() {
        Suffix suffix = new Suffix();
        suffix.setType(getString(R.string.title));
        suffix.setDescr(getString(R.string.please_select));
        suffixes.add(suffix);
        if (UserSettings.getInstance().getUser().getSuffixes() != null) {
            List<Suffix> userSuffixes = UserSettings.getInstance().getUser().getSuffixes();
            for (int i = 0; i < userSuffixes.size(); i++) {
                if (userSuffixes.get(i).getType().equalsIgnoreCase("s")) {
                    if (userSuffixes.get(i).getAccess().contains("D")) {
                        if (!userSuffixes.get(i).getIra()) {
                            suffixes.add(userSuffixes.get(i));
                        }
                    }
                }
            }
            // ArrayAdapter displays each Suffix through its toString().
            ArrayAdapter<Suffix> suffixAdapter = new ArrayAdapter<Suffix>(activity, R.layout.spinner_item, suffixes);
            suffixAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(suffixAdapter);
            // A spinner normally reports its initial selection once it is laid out. That runs
            // changeAccountName(0, true), which leaves the account fields empty and changeaccount
            // unchanged.
            spinner.setOnItemSelectedListener(this);
        }
    }


    /**
     * Any exception from clearing is dropped, so a missing image never stops init or refreshView.
     */
    private void deleteFiles() {
        try {
            mModel.clearFrontImage();
            mModel.clearBackImage();
        } catch (Exception e) {

        }
    }


    //Setting Title here..
    @Override
    public void setTitleBar(TitleBar titleBar) {
        titleBar.setHeadingText("Mobile Deposit");
        super.setTitleBar(titleBar);
    }


    //onclick listener
    @Override
    public void onClick(View view) {
        // Overlay taps and recapture taps for the same side both go through captureImage, so a
        // recapture gets the same account and registration checks. Submit disables the button
        // before committing to block repeat taps. The commit success dialog or onFailure turns it
        // back on, and a failed validation never disables it.
        switch (view.getId()) {
            case R.id.frontrecapture:
                captureImage(true);
                break;
            case R.id.backrecapture:
                captureImage(false);
                break;
            case R.id.overlayfrontcapture:
                captureImage(true);
                break;
            case R.id.overlaybackcapture:
                captureImage(false);
                break;
            case R.id.submitBtn:
                if (initValidation()) {
                    UIHelper.hideSoftKeyboard(activity);
                    submitBtn.setEnabled(false);
                    depositCommit();
                }
                break;
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
        // && binds tighter than ||, so this means changeaccount with a non-empty amount, or
        // changeaccount with a front image. A prompt appears only after a real account was picked
        // and there is data to lose. "Yes" accepts the change and clears images and amount through
        // refreshView. "No" reverts the spinner and clears changeaccount, so the reverting
        // selection goes to the else branch without asking again, and that branch sets
        // changeaccount back to true.
        if (changeaccount && !(amountView.getText().toString().equals("")) || changeaccount && mModel.frontImage() != null) {
            UIHelper.doubleButtonDialogwithouticon(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    changeAccountName(i, true);
                    refreshView();

                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    changeAccountName(i, false);
                    changeaccount = false;
                    dialog.dismiss();
                }
            }, "Yes", "No", "Change Account", "Do You Want To Change Account Type").show();
        } else {
            changeAccountName(i, true);

        }
    }

    /**
     * Fills the account and suffix-number fields from list index i. The placeholder is recognised
     * by its description and clears both fields. The type field is always filled, for the
     * placeholder from its title type.
     */
    public void changeAccountName(int i, boolean changeflag) {
        if (!changeflag) {
            // On a decline the spinner goes back to the held position. The fields below still show
            // index i until the resulting selection callback rewrites them with the held account.
            spinner.setSelection(holdspinnerindex);
        }
        Suffix suffix = suffixes.get(i);

        if (suffix.getDescr().equalsIgnoreCase(getString(R.string.please_select))) {
            txtAccount.setText("");
            suffixNo.setText("");

        } else {
            txtAccount.setText(suffix.getAccount().toString());
            suffixNo.setText(suffix.getSuffixNumber().toString());
        }

        suffixType.setText(QuickBalanceDialog.standsFor(suffix.getType()));
        // index 0 is the "please select" placeholder
        if (i != 0) {
            if (changeflag) {
                holdspinnerindex = i;
            }
            changeaccount = true;
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Checks for a camera, then permission through the activity helpers. Without permission it
     * only sends the request and does not retry, so the user has to tap again. The orientation is
     * locked before launch, and the extras carry the overlay title and the side. Any exception is
     * printed and dropped.
     */
    private void onCamera(boolean isFront) {
        try {
            if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                if (activity.checkPermission(permission.CAMERA)) {
                    UIHelper.lockOrientation(activity);
                    Intent intent = new Intent(activity, CameraActivity.class);
                    intent.putExtra("com.vertifi.deposit.overlay.title", isFront ? getResources().getString(R.string.front_label) :
                            getResources().getString(R.string.back_label));
                    intent.putExtra("com.vertifi.deposit.isFront", isFront);
                    startActivityForResult(intent, isFront ? ACTIVITY_FRONT_IMAGE : ACTIVITY_BACK_IMAGE);
                } else {
                    activity.requestPermission(permission.CAMERA);
                }
            } else {
                UIHelper.showToast(activity, activity.getResources().getString(R.string.no_camera));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only RESULT_PICTURE is handled, so a cancelled or other result leaves the current images
        // and overlays as they were. onPreExecute clears the old image for that side before the
        // new one is processed.
        switch (requestCode) {
            case ACTIVITY_FRONT_IMAGE:
                if (resultCode == CameraActivity.RESULT_PICTURE) {
                    new ProcessPhotoTask(activity, "front_color.jpg", "front.png", new ProcessPhotoTaskInterface() {
                        @Override
                        public void onPreExecute() {
                            mModel.clearFrontImage();
                        }

                        @Override
                        public void onPostExecute() {
                            mModel.frontImage();
                            // Hides the front capture overlay and shows overlayone, which then
                            // becomes clickable. initValidation checks that clickability, so an
                            // image counts only after this callback has run.
                            hideAndViewOverlays(overlayfrontcapture, overlayone, true, false);
                            overlayfrontcapture.setVisibility(View.GONE);

                            overlayone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The preview opens in landscape, and onResume puts portrait
                                    // back when the fragment resumes.
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    new ShowImagePreview(activity, activity, mModel, true).show();
                                }
                            });

                            overlayone.setClickable(true);
                            showfrontimage.setBackground(mModel.frontImage());
                            // Only a front capture starts initialization. It sends the amount and
                            // also resets the back side, so each new front requires a fresh back.
                            depositInitialization();
                        }
                    }).execute(data);
                }
                break;
            case ACTIVITY_BACK_IMAGE:
                if (resultCode == CameraActivity.RESULT_PICTURE) {
                    new ProcessPhotoTask(activity, "back_color.jpg", "back.png", new ProcessPhotoTaskInterface() {
                        @Override
                        public void onPreExecute() {
                            mModel.clearBackImage();
                        }

                        @Override
                        public void onPostExecute() {
                            // The back side only shows its preview and starts no server request.
                            // The image is sent later by depositCommit.
                            hideAndViewOverlays(overlaybackcapture, overlaytwo, false, true);

                            overlaytwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    new ShowImagePreview(activity, activity, mModel, false).show();
                                }
                            });
                            overlaytwo.setClickable(true);
                            showbackimage.setBackground(mModel.backImage());
                        }
                    }).execute(data);
                }
                break;
        }
    }


    // Deposit Registration API
    public void depositRegistration(String query) {
        // With no network a dialog is shown and the method returns before the loading indicator
        // starts, so nothing needs to be finished.
        if (!NetworkHelper.isNetworkAvailable(activity)) {
            UIHelper.createInternetDialog(activity, false).show();
            return;
        }
        activity.onLoadingStarted();
        // From init the spinner is still at position 0, so with at least one real account this
        // sends suffixes.get(1), the first eligible account. With only the placeholder it sends
        // index 0.
        Suffix suffix = suffixes.size() > 1 ? suffixes.get(spinner.getSelectedItemPosition() + 1) : suffixes.get(0);
        DepositModel.depositRegistration(query, new DepositInterface() {
            @Override
            public void onCaseOne(String remainingLimit) {
                // Case one replaces this screen with the agreement fragment.
                activity.onLoadingFinished();
                ((MainActivity) getActivity()).replaceDockableSupportFragment(AgreementFragment.newInstance(), true);
            }

            @Override
            public void onCaseTwo(String message) {
                // Case two marks the user as unregistered. Confirming the dialog clears the whole
                // back stack and opens the first drawer item.
                activity.onLoadingFinished();
                // Not registered
                isRegistered = false;
                UIHelper.singleButtonDialog(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        activity.onGroupClick(null, null, 0, activity.drawerListView.getAdapter().getItemId(0));
                    }
                }, "Registration Pending", message).show();
            }

            @Override
            public void onCaseThree(String remainingLimit) {
                // Case three stores the remaining limit used by initValidation and allows
                // captures.
                activity.onLoadingFinished();
                // registered and approved
                depositLimit = remainingLimit;
                isRegistered = true;
                // ButterKnife nulls bound views on unbind, so a reply that arrives after
                // onDestroyView skips the text update. For a limit of "2500" the text is the
                // deposite_limit string, then "2500", then the start_bracket string.
                if (depositLimitView != null) {
                    remainingLimit = getString(R.string.deposite_limit) + depositLimit + getString(R.string.start_bracket);
                    depositLimitView.setText(remainingLimit);
                }

            }

            @Override
            public void onFailure(String message) {
                // Any failure shows an error dialog whose button pops this screen off the stack.
                activity.onLoadingFinished();
                // something went wrong
                UIHelper.singleButtonDialog(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        activity.popBackStack();
                    }
                }, "Error", message).show();
            }
        }, suffix);
    }

    /**
     * The order matters: the typed amount is saved before the request, and the back side is reset
     * first so its old image cannot pair with the new front. The selected spinner position is used
     * directly as the list index because the placeholder sits at index 0. Any exception is
     * silently dropped.
     */
    public void depositInitialization() {
        try {
            holdvalue = amountView.getText().toString();
            refreshBackView();
            DepositModel.depositInitialization(amountView.getText().toString(), activity, new DepositInterface() {
                @Override
                public void onCaseOne(String amount) {
                    //used to capture amount
                    if (!holdvalue.equals("") && !holdvalue.equals(amount)) {
                        // For example, a typed "100.00" with a returned "95.00" shows this toast
                        // and keeps "100.00" in the field. An empty typed amount takes the
                        // returned value instead.
                        UIHelper.showToast(activity, "Amount return from Vertifi is $ " + amount + ", mismatch to the input amount $ " + holdvalue);
                        isFirstImageCaptured = true;
                    } else {
                        amountView.setText(amount);
                        isFirstImageCaptured = true;
                    }

                }

                @Override
                public void onCaseTwo(String message) {

                    isFirstImageCaptured = true;
                }

                @Override
                public void onCaseThree(String status) {
                    //used to check duplication
                    if (status.equalsIgnoreCase("DupSuspectUsability")) {
                        UIHelper.doubleButtonDialogwithouticon(activity, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                activity.onGroupClick(null, null, 0, activity.drawerListView.getAdapter().getItemId(0));
                                dialog.dismiss();
                            }
                        }, "Yes", "No", "Alert", "This check appears to have been previously deposited. Do you want to continue").show();

                    }
                    isFirstImageCaptured = true;

                }

                @Override
                public void onFailure(String message) {
                    // Only failure leaves isFirstImageCaptured untouched, but refreshBackView has
                    // already set it to true before the request.
                    UIHelper.showToast(activity, message);
                }
            }, suffixes.get(spinner.getSelectedItemPosition()));
        }catch (Exception e){}
    }

    /**
     * Sends the amount and the selected account. Cases two and three leave the screen and the
     * submit button as they are.
     */
    private void depositCommit() {
        //Used to deposit amount if everything OK
        DepositModel.depositCommit(amountView.getText().toString(), activity, new DepositInterface() {
            @Override
            public void onCaseOne(String transaction) {
                //used to show message related to transaction after success
                UIHelper.createMessageDialog(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After a successful deposit the images, amount and overlays are reset,
                        // the spinner goes back to the placeholder, and submit is enabled for the
                        // next cheque.
                        refreshView();
                        spinner.setSelection(0);
                        dialog.cancel();
                        submitBtn.setEnabled(true);
                    }
                }, transaction).show();
            }

            @Override
            public void onCaseTwo(String message) {

            }

            @Override
            public void onCaseThree(String message) {

            }

            @Override
            public void onFailure(String message) {
                // Re-enables submit so the user can retry after reading the message.
                UIHelper.showToast(activity, message);
                submitBtn.setEnabled(true);
            }
        }, suffixes.get(spinner.getSelectedItemPosition()));
    }

    /**
     * Checks run in order and stop at the first failure: front, back, account, amount, then limit.
     * For example, with a limit of "500" and an amount of "600", 600.0 > 500.0, so the limit toast
     * appears and false is returned. With an empty limit the amount is never parsed. When it is
     * parsed, text that is not a number makes parseDouble throw NumberFormatException.
     */
    private boolean initValidation() {
        //used for validation before making deposit
        if (mModel.frontImage() == null || !(overlayone.isClickable())) {
            UIHelper.showToast(activity, "Front image is required");
            return false;
        } else if (mModel.backImage() == null || !(overlaytwo.isClickable())) {
            UIHelper.showToast(activity, "Back image is required");
            return false;
        } else if (txtAccount.getText().toString().equals("")) {
            UIHelper.showToast(activity, "Account is required");
            return false;
        } else if (amountView.getText().toString().equals("")) {
            UIHelper.showToast(activity, "Amount is required");
            return false;
        } else if (!depositLimit.equals("")) {
            if (Double.parseDouble(amountView.getText().toString()) > Double.parseDouble(depositLimit)) {
                UIHelper.showToast(activity, "Amount exceeds the limit. Deposit limit is $" + depositLimit + " Only.");
                return false;
            }
        }
        return true;

    }

    //Used to clear front back images and boolean flag
    private void refreshView() {
        // Returns both sides to their first state. It runs after a committed deposit and when the
        // user accepts an account change. Clearing isFirstImageCaptured means the front must be
        // captured again before the back.
        deleteFiles();
        isFirstImageCaptured = false;
        amountView.setText("");
        overlayfrontcapture.setVisibility(View.VISIBLE);
        overlaybackcapture.setVisibility(View.VISIBLE);
        frontimagelabel.setText(getResources().getString(R.string.front_image_scan));
        backimagelabel.setText(getResources().getString(R.string.back_image_scane));
        showfrontimage.setBackground(activity.getResources().getDrawable(R.drawable.front_check));
        showbackimage.setBackground(activity.getResources().getDrawable(R.drawable.back_check));
        overlaytwo.setVisibility(View.GONE);
        overlayone.setVisibility(View.GONE);
        overlayone.setClickable(false);
        overlaytwo.setClickable(false);
        frontrecapture.setVisibility(View.GONE);
        backrecapture.setVisibility(View.GONE);
    }


    // Used Only for back view
    private void refreshBackView() {
        // This resets the flag, so a back capture is allowed again after each initialization
        // attempt. The earlier back image goes with the earlier front.
        isFirstImageCaptured = true;
        // Only the back side is reset, while the front preview and the amount remain. The back
        // overlay goes back to capture mode and the placeholder drawable.
        mModel.clearBackImage();
        overlaybackcapture.setVisibility(View.VISIBLE);
        backimagelabel.setVisibility(View.VISIBLE);
        overlaytwo.setVisibility(View.GONE);
        overlaytwo.setClickable(false);
        backrecapture.setVisibility(View.GONE);
        showbackimage.setBackground(activity.getResources().getDrawable(R.drawable.back_check));
    }


    // Restores portrait orientation when returning to this screen
    @Override
    public void onResume() {
        super.onResume();
        // Undoes the landscape request made when a preview overlay is tapped.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound fields become null here. onCreateView binds the kept parentView again when the
        // fragment returns.
        unbinder.unbind();
    }


    /**
     * Both sides need an account. The back also needs isFirstImageCaptured, and the registration
     * check comes last. For example, a registered user with an account but no front capture who
     * taps the back sees "Front image is required". An unregistered user with no account sees the
     * account toast, not the pending one.
     */
    private void captureImage(boolean isFront) {
        if (isFront) {
            if (txtAccount.getText().toString().equals("")) {
                UIHelper.showToast(activity, "Account is required");
            } else {
                if (showRegistrationToast()) {
                    onCamera(true);
                }
            }
        } else {
            if (txtAccount.getText().toString().equals("")) {
                UIHelper.showToast(activity, "Account is required");
            } else {
                if (isFirstImageCaptured) {
                    if (showRegistrationToast()) {
                        onCamera(false);
                    }
                } else {
                    UIHelper.showToast(activity, "Front image is required");
                }
            }
        }

    }
}
