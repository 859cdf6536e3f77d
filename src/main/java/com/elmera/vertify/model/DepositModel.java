/*
 * Holds the state and the server calls behind a remote check deposit. One lazily built model keeps
 * lookup tables of response messages for general, front-image and back-image results. It also
 * loads and deletes the captured check images kept in the app's private files directory. Each
 * request method first calls setDepositValue, which fills shared static fields (keys, session,
 * timestamp, MAC, account) that the request then reads, so those fields always hold the values of
 * the latest call. Initialization uploads the front images and stores the returned ssoKey, which
 * commit later sends with the back images; results reach callers through the DepositInterface
 * cases and onFailure.
 */
package com.elmera.vertify.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.WindowManager;

import com.elmera.NSA_security.NSASecurity;
import com.elmera.NSA_security.RijndaelCrypt;
import com.elmera.activities.MainActivity;
import com.elmera.constants.AppConstants;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.suffix.Suffix;
import com.elmera.entities.user.UserSettings;
import com.elmera.entities.vertify.Deposit;
import com.elmera.entities.vertify.Deposit_Item;
import com.elmera.entities.vertify.ImageValidation;
import com.elmera.entities.vertify.MessageValidation;
import com.elmera.entities.vertify.PNG;
import com.elmera.entities.vertify.Response;
import com.elmera.entities.vertify.Status;
import com.elmera.entities.vertify.UserValidation;
import com.elmera.helpers.CheckImagePreview;
import com.elmera.helpers.UIHelper;
import com.elmera.interfaces.DepositInterface;
import com.elmera.retrofit.CallbackRetrofit;
import com.elmera.retrofit.WebServiceFactory;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

public class DepositModel {

	/**
	 * Written by every sharedInstance call and read by all file and request methods, so it holds
	 * whichever context was passed most recently.
	 */
	public static Context appContext;

	/**
	 * Holder idiom: the JVM runs this class's static initializer on first access to model, so the
	 * single DepositModel is built lazily on the first sharedInstance call and only once, even
	 * with concurrent callers.
	 */
	private static class DepositModelHolder {
		public static DepositModel model = new DepositModel();
	}

	/**
	 * Names of files in the app's private files directory. The .png pair is decoded at RGB_565 by
	 * frontImage and backImage, while the .jpg colour pair uses the default config; each clear
	 * method deletes both files of a side together.
	 */
	public static final String FRONT_IMAGE = "front.png";
	public static final String FRONT_COLOR_IMAGE = "front_color.jpg";
	public static final String BACK_IMAGE = "back.png";
	public static final String BACK_COLOR_IMAGE = "back_color.jpg";
	/**
	 * Static request fields shared by every request method. Two requests started back to back both
	 * read the values left by the last setDepositValue call.
	 */
	public static String requestor, session, timeStamp, routing, member,
			account, mac, email;
	/**
	 * accountType is "2" for a draft suffix and "1" otherwise, source is fixed at "3" and profile
	 * is empty; all are set in setDepositValue.
	 */
	public static String memberName, profile, source, accountType, mode;
	/**
	 * Set when depositInitialization succeeds and sent by depositCommit, so a commit carries the
	 * key from the most recent successful initialization.
	 */
	public static String ssoKey;

	public Rect sizePreview = null;
	public Rect sizeRawImage = null;
	public RectF rectViewportPhoto = null;
	public RectF rectViewportPreview = null;
	public boolean isSmartScaled = false;
	public byte[] rawImage;
	/**
	 * Bounds (0, 0, width, height) of the last decoded image for each side; writes happen under
	 * synchronized(this), and the clear methods reset them to an empty Rect.
	 */
	public Rect rectFront;
	public Rect rectBack;

	/**
	 * The master tables map a result key to a title, a help text and a display style; the
	 * dictResults lists below hold the results for the current deposit and start empty.
	 */
	public ResponseDictionary dictMasterGeneral = new ResponseDictionary();
	public ResponseDictionary dictMasterFrontImage;
	public ResponseDictionary dictMasterBackImage;

	public KeyValueList dictResultsGeneral;
	public KeyValueList dictResultsFrontImage;
	public KeyValueList dictResultsBackImage;

	// error levels: 0 = warning, 1 = fatal error, 2 = info only
	public DepositModel() {

		/* -------------------------------------------------------- */
		/* General Errors */
		/* -------------------------------------------------------- */

		dictMasterGeneral.addItem("URLConnectionError", "Connection Error",
				"", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterGeneral.addItem("KeyValidation", "Validation Error", "",
				ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterGeneral.addItem("InputValidation", "Validation Error", "",
				ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterGeneral.addItem("PreProcessing", "Image Error",
				"A system error has occurred.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterGeneral.addItem("Database", "Validation Error",
				"A system error has occurred.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterGeneral.addItem("SystemError", "System Error",
				"A system error has occurred.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		// Success entries use the checkmark style and carry no title or help text of their own.
		dictMasterGeneral.addItem("DepositID", "", "", ResponseDictionary.RESPONSE_STYLE_CHECKMARK);
		dictMasterGeneral.addItem("DepositDisposition", "", "",
				ResponseDictionary.RESPONSE_STYLE_CHECKMARK);
		dictMasterGeneral
				.addItem(
						"IQFrontError",
						"Front Image Quality Error",
						"There are errors with the front image.  Please take a new photo of the front and re-submit your deposit.",
						ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterGeneral
				.addItem(
						"IQFrontWarning",
						"Front Image Quality Warning",
						"There are warnings with the front image.  Please review the image, taking a new photo of the check if necessary. and re-submit your deposit.",
						ResponseDictionary.RESPONSE_STYLE_CAUTION);
		dictMasterGeneral
				.addItem(
						"IQBackError",
						"Back Image Quality Error",
						"There are errors with the back image.  Please take a new photo of the back and re-submit your deposit.",
						ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterGeneral
				.addItem(
						"IQError",
						"Image Quality Errors",
						"There are errors with the front and back images.  Please take new photos and re-submit your deposit.",
						ResponseDictionary.RESPONSE_STYLE_ERROR);

		/* -------------------------------------------------------- */
		/* Front Image Errors */
		/* -------------------------------------------------------- */

		dictMasterFrontImage = new ResponseDictionary();

		// Both image tables start with a NoError checkmark entry so an image with no problems
		// still has a row to show.
		dictMasterFrontImage.addItem("NoError", "No Errors", "",
				ResponseDictionary.RESPONSE_STYLE_CHECKMARK);
		dictMasterFrontImage.addItem("FrontRecognition",
				"General Recognition Error",
				"The front image was not recognized as a check document.",
				ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterFrontImage.addItem("FoldedCorners", "Folded Corners",
				"The front image appears to have folded or torn corners.",
				ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterFrontImage.addItem("ExcessSkew", "Excess Skew",
				"The front image appears to be skewed.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterFrontImage.addItem("TooDark", "Image Too Dark",
				"The front image is too dark.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterFrontImage.addItem("TooLight", "Image Too Light",
				"The front image is too light.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterFrontImage
				.addItem("BelowMinSize", "Below Minimum Size",
						"The front image is below the minimum file size.",
						ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterFrontImage.addItem("AboveMaxSize", "Above Maximum Size",
				"The front image is above the maximum file size.",
				ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterFrontImage.addItem("UndersizedImage", "Image Too Small",
				"The front image is too small in width and/or height.",
				ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterFrontImage.addItem("OversizedImage", "Image Too Large",
				"The front image is too large in width and/or height.",
				ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterFrontImage.addItem("SpotNoise", "Excess Spot Noise",
				"The front image has excess spot noise.",
				ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterFrontImage
				.addItem(
						"CropError",
						"Cropping Error",
						"The front image is not properly cropped. Use a solid colored contrasting surface for best results.",
						ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterFrontImage.addItem("OutOfFocus", "Out of Focus",
				"The front image is out of focus.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterFrontImage.addItem("MICRLocate", "MICR Codeline Not Found",
				"The MICR numbers along the bottom of the check image could not be located.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterFrontImage
				.addItem(
						"SystemError",
						"System Error",
						"Please check logs",
						ResponseDictionary.RESPONSE_STYLE_ERROR);
		// The Usability entries use the caution style; hasErrors skips keys ending in "Usability",
		// so these missing-field cases never count as errors.
		dictMasterFrontImage.addItem("DateUsability", "Date Missing",
				"The check date could not be located on the image.",
				ResponseDictionary.RESPONSE_STYLE_CAUTION);
		dictMasterFrontImage.addItem("SignatureUsability",
				"Signature Missing",
				"The signature could not be located on the image.",
				ResponseDictionary.RESPONSE_STYLE_CAUTION);
		dictMasterFrontImage.addItem("PayeeUsability", "Payee Name Missing",
				"The payee name could not be located on the image.",
				ResponseDictionary.RESPONSE_STYLE_CAUTION);
		dictMasterFrontImage.addItem("PayorUsability", "Payor Name Missing",
				"The payor name could not be located on the image.",
				ResponseDictionary.RESPONSE_STYLE_CAUTION);
		dictMasterFrontImage.addItem("MICRUsability",
				"MICR Codeline Unreadable",
				"The MICR numbers along the bottom of the check image could not be read.", ResponseDictionary.RESPONSE_STYLE_CAUTION);

		/* -------------------------------------------------------- */
		/* Back Image Errors */
		/* -------------------------------------------------------- */

		dictMasterBackImage = new ResponseDictionary();

		dictMasterBackImage.addItem("NoError", "No Errors", "",
				ResponseDictionary.RESPONSE_STYLE_CHECKMARK);
		dictMasterBackImage.addItem("Recognition",
				"General Recognition Error",
				"The back image was not recognized as a check document.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterBackImage.addItem("FoldedCorners", "Folded Corners",
				"The back image appears to have folded or torn corners.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterBackImage.addItem("ExcessSkew", "Excess Skew",
				"The back image appears to be skewed.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterBackImage.addItem("TooDark", "Image Too Dark",
				"The back image is too dark.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterBackImage.addItem("TooLight", "Image Too Light",
				"The back image is too light.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterBackImage.addItem("BelowMinSize", "Below Minimum Size",
				"The back image is below the minimum file size.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterBackImage.addItem("AboveMaxSize", "Above Maximum Size",
				"The back image is above the maximum file size.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterBackImage.addItem("UndersizedImage", "Image Too Small",
				"The back image is too small in width and/or height.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterBackImage.addItem("OversizedImage", "Image Too Large",
				"The back image is too large in width and/or height.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		// Only the back table has this key, since it compares the back image against the front.
		dictMasterBackImage.addItem("OutOfScale", "Back Image Not in Scale",
				"The back image is a different size than the front. One or the other" +
						" is improperly cropped. Please review each and retake photos to correct.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterBackImage
				.addItem(
						"CropError",
						"Cropping Error",
						"The back image is not properly cropped. Use a solid colored contrasting surface for best results.",
						ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterBackImage.addItem("OutOfFocus", "Out of Focus",
				"The back image is out of focus.", ResponseDictionary.RESPONSE_STYLE_ERROR);
		// The key matches the front table's MICRLocate, but here it means a codeline was found on
		// the back, so the message asks the user to flip the check.
		dictMasterBackImage.addItem("MICRLocate", "Wrong Side",
				"This appears to be a front check image, please flip the check over.",
				ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterBackImage.addItem("SystemError", "System Error",
				"Something went wrong", ResponseDictionary.RESPONSE_STYLE_ERROR);
		dictMasterBackImage
				.addItem(
						"RearEndorsement",
						"Missing Endorsement",
						"The endorsement on the back of the check appears to be missing or incomplete.",
						ResponseDictionary.RESPONSE_STYLE_ERROR);

		/* -------------------------------------------------------- */
		/* Empty Lists */
		/* -------------------------------------------------------- */

		dictResultsGeneral = new KeyValueList();
		// The results lists begin empty and are emptied again by clearFrontImage and
		// clearBackImage.
		dictResultsFrontImage = new KeyValueList();
		dictResultsBackImage = new KeyValueList();

	}

	/**
	 * Replaces the stored context on every call. The static helpers such as getTypedFile and the
	 * image methods use whatever context was stored last, so this must be called before any of
	 * them.
	 */
	public static DepositModel sharedInstance(Context context) {
		appContext = context;
		return DepositModelHolder.model;
	}

	/* ---------------------------------------------------------------------------- */

	public BitmapDrawable frontImage() {
		// The stream is opened only to test that the file exists. A missing file falls into the
		// empty FileNotFoundException catch, then clearFrontImage runs and null is returned.
		try {
			FileInputStream fis = appContext.openFileInput(FRONT_IMAGE);
			if (fis != null) {
				fis.close();

				// make a bitmap of appropriate size
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// First pass: with inJustDecodeBounds set, decodeFile fills outWidth and outHeight
				// without allocating pixel memory.
				opts.inJustDecodeBounds = true;
				opts.inSampleSize = 1;
				String path = String.format("%s/%s",
						appContext.getFilesDir(), DepositModel.FRONT_IMAGE);
				BitmapFactory.decodeFile(path, opts);
				// opens image and gets size (without loading actual image into
				// memory)
				int nHeight = opts.outHeight;
				int nWidth = opts.outWidth;

				synchronized (this) {
					rectFront = new Rect(0, 0, nWidth, nHeight);
				}
				opts.inJustDecodeBounds = false; // now opens image and loads
													// it into memory
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				opts.inSampleSize = 1;

				BitmapDrawable bd = new BitmapDrawable(
						appContext.getResources(),
						BitmapFactory.decodeFile(path, opts));
				bd.setCallback(null);

				return bd;
			}
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on a missing file or any exception. This also deletes the colour file and
		// empties the front results, so a half-present pair is not left behind.
		clearFrontImage();
		return null;
	}

	/**
	 * Same two-pass decode as frontImage, but at the default config, and it also writes rectFront
	 * with the colour file's size. When the file is missing it returns null without clearing
	 * anything.
	 */
	public BitmapDrawable frontImageColor() {
		try {
			FileInputStream fis = appContext
					.openFileInput(FRONT_COLOR_IMAGE);
			if (fis != null) {
				fis.close();

				// make a bitmap of appropriate size
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				opts.inSampleSize = 1;
				String path = String.format("%s/%s",
						appContext.getFilesDir(),
						DepositModel.FRONT_COLOR_IMAGE);
				BitmapFactory.decodeFile(path, opts);
				// opens image and gets size (without loading actual image into
				// memory)
				int nHeight = opts.outHeight;
				int nWidth = opts.outWidth;

				synchronized (this) {
					rectFront = new Rect(0, 0, nWidth, nHeight);
				}
				opts.inJustDecodeBounds = false; // now opens image and loads
													// it into memory
				opts.inSampleSize = 1;

				BitmapDrawable bd = new BitmapDrawable(
						appContext.getResources(),
						BitmapFactory.decodeFile(path, opts));
				bd.setCallback(null);

				return bd;
			}
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Checks only the .png front file; the colour file's presence is not tested.
	 */
	public boolean frontImagePresent() {
		boolean isPresent = false;
		try {
			FileInputStream fis = appContext.openFileInput(FRONT_IMAGE);
			if (fis != null) {
				fis.close();
				isPresent = true;
			}
		} catch (Exception e) {
			// just means the file isn't present
		}
		return isPresent;
	}

	/**
	 * Context.deleteFile returns false for a missing file rather than throwing, so clearing an
	 * empty side is harmless.
	 */
	public void clearFrontImage() {
		try {
			synchronized (this) {
				rectFront = new Rect();
				dictResultsFrontImage.clear();
			}
			appContext.deleteFile(FRONT_IMAGE);
			appContext.deleteFile(FRONT_COLOR_IMAGE);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true as soon as one key does not end in "Usability". For keys [DateUsability,
	 * TooDark] it stops at TooDark and returns true; [PayeeUsability] or an empty list gives
	 * false.
	 */
	public boolean hasErrors(KeyValueList dictResults) {
		boolean hasErrors = false;
		for (KeyValuePair item : dictResults.list) {
			if (!item.getKey().endsWith("Usability")) {
				hasErrors = true;
				break;
			}
		}
		return hasErrors;
	}

	/**
	 * Mirrors frontImage for the back: bounds pass, then an RGB_565 full decode, with
	 * clearBackImage and null when the file is missing or reading fails.
	 */
	public BitmapDrawable backImage() {
		try {
			FileInputStream fis = appContext.openFileInput(BACK_IMAGE);
			if (fis != null) {
				fis.close();
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				opts.inSampleSize = 1;
				String path = String.format("%s/%s", appContext.getFilesDir(),
						DepositModel.BACK_IMAGE);
				BitmapFactory.decodeFile(path, opts);
				int nHeight = opts.outHeight;
				int nWidth = opts.outWidth;

				synchronized (this) {
					rectBack = new Rect(0, 0, nWidth, nHeight);
				}
				opts.inJustDecodeBounds = false;
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				opts.inSampleSize = 1;

				BitmapDrawable bd = new BitmapDrawable(
						appContext.getResources(),
						BitmapFactory.decodeFile(path, opts));
				bd.setCallback(null);

				return bd;
			}
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		clearBackImage();
		return null;
	}

	/**
	 * Unlike backImage, every exception is swallowed without a trace and nothing is cleared; the
	 * result is null.
	 */
	public BitmapDrawable backImageColor() {
		try {
			FileInputStream fis = appContext.openFileInput(BACK_COLOR_IMAGE);
			if (fis != null) {
				fis.close();
				// make a bitmap of appropriate size
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				opts.inSampleSize = 1;
				String path = String.format("%s/%s",
						appContext.getFilesDir(), BACK_COLOR_IMAGE);
				BitmapFactory.decodeFile(path, opts);
				// opens image and gets size (without loading actual image into
				// memory)
				int nHeight = opts.outHeight;
				int nWidth = opts.outWidth;

				synchronized (this) {
					rectBack = new Rect(0, 0, nWidth, nHeight);
				}
				opts.inJustDecodeBounds = false; // now opens image and loads it
													// into memory
				opts.inSampleSize = 1;

				BitmapDrawable bd = new BitmapDrawable(
						appContext.getResources(),
						BitmapFactory.decodeFile(path, opts));
				bd.setCallback(null);

				return bd;
			}
		} catch (Exception e) {

		}

		return null;
	}

	/**
	 * Checks only the .png back file, as frontImagePresent does for the front.
	 */
	public boolean backImagePresent() {
		boolean isPresent = false;
		try {
			FileInputStream fis = appContext.openFileInput(BACK_IMAGE);
			if (fis != null) {
				fis.close();
				isPresent = true;
			}
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPresent;
	}

	/**
	 * Resets rectBack and the back results under the lock, then deletes both back files.
	 */
	public void clearBackImage() {
		try {
			synchronized (this) {
				rectBack = new Rect();
				dictResultsBackImage.clear();
			}
			appContext.deleteFile(BACK_IMAGE);
			appContext.deleteFile(BACK_COLOR_IMAGE);
		} catch (Exception e) {
		}
	}

	/* ---------------------------------------------------------------------------- */

	public static void setDepositValue(Suffix suffix) {
		// session and timeStamp are fetched fresh on each call and must be set before mac, which
		// is computed from them.
		requestor = NSConfig.getInstance().getVertifiRDCRequestorKey().trim();
		session = RijndaelCrypt.getSession();
		timeStamp = RijndaelCrypt.getTimeStamp();
		routing = NSConfig.getInstance().getRoutingNumber().trim();
		member = "" + UserSettings.getInstance().getUser().getMaster().getAccount();

		// Concatenates without separators, so account "1234", type "S" and suffix "01" give
		// "1234S01".
		account = suffix.getAccount() + suffix.getType() + suffix.getSuffixNumber();

		// The MAC covers requestor, session, timeStamp, routing, member and account, joined in
		// that order with no separator.
		mac = RijndaelCrypt.getMAC(requestor + session + timeStamp + routing
				+ member + account);
		
		memberName = UserSettings.getInstance().getUser().getMaster()
				.getMailName();
		email = UserSettings.getInstance().getUser().getMaster().getEMail();
		profile = "";
		accountType = suffix.getDraft() ? "2" : "1";
		mode = NSConfig.getInstance().getVertifiRDCTestMode();

		source = "3";
	}

	public static void depositRegistration(final String path,
			final DepositInterface listener, Suffix suffix) {

		// Refreshes the shared fields before they are passed as arguments below.
		setDepositValue(suffix);

		WebServiceFactory.getInstance(NSConfig.getInstance().getVertifiRDCUrl()).muRegQuery(path, requestor,
				session, timeStamp, routing, member, account, mac, memberName,
				email, profile,
				new CallbackRetrofit<Response>() {

					@Override
					public void onSuccess(Response value,
							retrofit.client.Response response) {
						// The transaction is open while the listener callbacks run, so any Realm
						// writes they make are committed together with setEuaContents below. It is
						// committed and the Realm closed even when something throws on the way.
						final Realm realm = Realm.getInstance(UIHelper.getRealmConfig());
						realm.beginTransaction();
						try {
							MessageValidation messageValidation = value
									.getMessageValidation();
							UserValidation userValidation = value
									.getUserValidation();

							// The string comparisons ignore case. A rejected input goes to
							// onFailure with the validation text, and an accepted one is routed by
							// the login status below.
							if (messageValidation.getInputValidation()
									.equalsIgnoreCase("OK")) {
								if (userValidation.getLoginValidation()
										.equalsIgnoreCase("User Not Registered")) {

									// Not registered: the agreement text returned by the server is
									// stored, and onCaseOne gets null.
									UserSettings.getInstance().setEuaContents(
											userValidation.getEUAContents());
									listener.onCaseOne(null);
								}

								else if (userValidation
										.getLoginValidation()
										.equalsIgnoreCase(
												"User Registration Pending Approval")) {

									// Pending and disabled both go to onCaseTwo with the status
									// text; a marker string is stored in place of agreement
									// contents.
									UserSettings.getInstance().setEuaContents(
											"pending");
									listener.onCaseTwo(userValidation
											.getLoginValidation());
								}

								else if (userValidation
										.getLoginValidation()
										.equalsIgnoreCase(
												"User Registration Disabled")) {

									UserSettings.getInstance().setEuaContents(
											"disabled");
									listener.onCaseTwo(userValidation
											.getLoginValidation());

								}

								else if (userValidation
										.getLoginValidation()
										.equalsIgnoreCase(
												"OK")) {
									// Registered: stored agreement contents are cleared and
									// onCaseThree receives the deposit limit.
									UserSettings.getInstance().setEuaContents(null);

									listener.onCaseThree(userValidation
											.getDepositLimit());
								} 
							
								else {
									// Any other status is treated like an unregistered user, but
									// onCaseOne receives the status text instead of null.
									UserSettings.getInstance().setEuaContents(
											userValidation.getEUAContents());

									listener.onCaseOne(userValidation
											.getLoginValidation());
								}

							} else {
								listener.onFailure(messageValidation
										.getInputValidation());
							}
						} finally {
							realm.commitTransaction();
							realm.close();
						}

					}

					@Override
					public void onFailure(RetrofitError error) {

						// The Retrofit error message is turned into a code by getApiCode, and that
						// code is what the listener receives.
						String message = error.getMessage();
						String code = NSASecurity.getApiCode(message);
						listener.onFailure(code);
					}
				});

	}

	public static void depositInitialization(final String amount,
			final MainActivity context, final DepositInterface listener,
			Suffix suffix) {
		// Raised for the length of the request and lowered again in both callbacks.
		AppConstants.changeVertifySecurityVersion = true;

		context.onLoadingStarted();
		// Block touches while the deposit is being initialized.
		context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

		// Fetch Deposit Values.
		setDepositValue(suffix);

		Log.i("timeStamp", timeStamp);
		Log.i("accountType", accountType);
		Log.i("amount", amount);
		Log.i("mode", mode);
		Log.i("source", source);

		// the images are sent as binary files, not as base64 strings
		TypedFile frontImageFile = getTypedFile(FRONT_IMAGE);
		TypedFile frontcolorImageFile = getTypedFile(FRONT_COLOR_IMAGE);

		// Fixed request flags sent with every initialization.
		final String scaled = "true";
		final String checkDups = "true";
		WebServiceFactory.getInstance(NSConfig.getInstance().getVertifiRDCUrl()).mdInitialize(requestor, session,
				timeStamp, routing, member, account, accountType, amount, mac,
				mode, source, scaled, frontImageFile, frontcolorImageFile,
				checkDups, new CallbackRetrofit<Response>() {

					@Override
					public void onSuccess(Response value,
							retrofit.client.Response response) {

						AppConstants.changeVertifySecurityVersion = false;
						try {

							// The loading indicator and the touch block are lifted first, so the
							// screen is unblocked even if reading the response throws below.
							context.onLoadingFinished();
							context.getWindow().clearFlags(
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

							MessageValidation messageValidation = value
									.getMessageValidation();
							UserValidation userValidation = value
									.getUserValidation();
							ImageValidation imageValidation = value
									.getImageValidation();
							Log.i("value", value + "");
							Log.i("messageValidation", messageValidation + "");
							Log.i("userValidation", userValidation + "");
							Log.i("imageValidation", imageValidation + "");

							if (messageValidation.getInputValidation()
									.equalsIgnoreCase("OK")
									&& userValidation.getLoginValidation()
											.equalsIgnoreCase("OK")) {

								// Checked in order: a failed amount comparison goes to onCaseOne
								// with the amount read from the image, Not Tested goes to
								// onCaseTwo, and a suspected duplicate goes to onCaseThree. If
								// none apply, no listener method runs.
								if (imageValidation.getCARMismatch()
										.equalsIgnoreCase("Failed")) {

									listener.onCaseOne(imageValidation
											.getCARAmount());
								} else if (imageValidation.getCARMismatch()
										.equalsIgnoreCase("Not Tested")) {

									// onCaseTwo for Not Tested
									listener.onCaseTwo(null);
								} else if (imageValidation
										.getDupSuspectUsability()
										.equalsIgnoreCase("Failed")) {
									// onCaseThree for a suspected duplicate
									listener.onCaseThree("DupSuspectUsability");
								}

								// Stored after the listener call, so a listener reading ssoKey
								// synchronously still sees the previous value.
								ssoKey = value.getDepositStatus().getSSOKey();

							} else {
								// A shared flag left set after an input rejection.
								AppConstants.InputValidation = true;
								listener.onFailure(messageValidation
										.getInputValidation());
							}

						} catch (RuntimeException r) {
							// Null sections in the response end here, and the listener gets the
							// SystemError help text, "A system error has occurred.".
							listener.onFailure(DepositModelHolder.model.dictMasterGeneral.getHelp("SystemError"));
						}
					}

					@Override
					public void onFailure(RetrofitError error) {
						context.onLoadingFinished();
						AppConstants.changeVertifySecurityVersion = false;

						context.getWindow().clearFlags(
								WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

						String message = error.getMessage();
						String code = NSASecurity.getApiCode(message);
						listener.onFailure(code);
					}
				});
	}

	public static void depositCommit(final String amount,
			final MainActivity context, final DepositInterface listener,
			Suffix suffix) {
		// Unlike initialization, touches are not blocked during the commit.
		context.onLoadingStarted();

		setDepositValue(suffix);
		TypedFile backImageFile = getTypedFile(BACK_IMAGE);
		TypedFile backcolorImageFile = getTypedFile(BACK_COLOR_IMAGE);

		// Fixed endorsement value sent with every commit.
		final String endorsement = "0";
		// Sends the ssoKey stored by the last successful initialization together with the back
		// images.
		WebServiceFactory.getInstance(NSConfig.getInstance().getVertifiRDCUrl()).mdCommit(requestor, session, timeStamp,
				routing, member, account, amount, mac, ssoKey, backImageFile,
				backcolorImageFile, endorsement,
				new CallbackRetrofit<Response>() {

					@Override
					public void onSuccess(Response value,
							retrofit.client.Response response) {

						context.onLoadingFinished();
						MessageValidation messageValidation = value
								.getMessageValidation();
						value.getUserValidation();
						ImageValidation imageValidation = value
								.getImageValidation();
						/* Message Validation Is Ok */
						if (messageValidation.getInputValidation()
								.equalsIgnoreCase("OK")
								&& imageValidation.getPreProcessing()
										.equalsIgnoreCase("OK")) {

							// On success the listener receives the server's disposition message
							// for the deposit.
							final String message = value.getDepositStatus()
									.getDepositDispositionMessage();
							listener.onCaseOne(message);
						} else {
							// With the input accepted, the failure is the image preprocessing.
							listener.onFailure(messageValidation.getInputValidation().equalsIgnoreCase("OK")
									? imageValidation.getPreProcessing() : messageValidation.getInputValidation());
						}
					}

					@Override
					public void onFailure(RetrofitError error) {
						context.onLoadingFinished();
						String message = error.getMessage();
						String code = NSASecurity.getApiCode(message);
						listener.onFailure(code);
					}
				});
	}

	/**
	 * Paths resolve inside appContext's files directory, so sharedInstance must have set
	 * appContext first; every part is sent with the multipart/form-data type.
	 */
	public static TypedFile getTypedFile(String fileName) {
		String path = String.format("%s/%s",
				appContext.getFilesDir(), fileName);

		File file = new File(path);
		return new TypedFile("multipart/form-data", file);
	}

	public static void depositDelete(final String depositID,
			final MainActivity context, final DepositInterface listener) {
		context.onLoadingStarted();
		// Request fields come from the user's first suffix, so the account and MAC sent here are
		// those of that suffix, not of the deposit.
		setDepositValue(UserSettings.getInstance().getUser().getSuffixes()
				.get(0));

		WebServiceFactory.getInstance(NSConfig.getInstance().getVertifiRDCUrl()).deleteDeposit(requestor, session,
				timeStamp, routing, member, account, mac, depositID,
				new CallbackRetrofit<Response>() {

					@Override
					public void onSuccess(Response value,
							retrofit.client.Response response) {

						try {

							context.onLoadingFinished();
							MessageValidation messageValidation = value
									.getMessageValidation();
							Status status = value.getStatus();

							// Success requires both accepted input and a server-reported deleted
							// ID equal to the requested one; any other reply goes to onFailure
							// with the validation text.
							if (messageValidation.getInputValidation()
									.equalsIgnoreCase("OK")
									&& status.getDeleted().equals(depositID)) {
								listener.onCaseOne(status.getDeleted());
							} else {
								listener.onFailure(messageValidation
										.getInputValidation());
							}

						} catch (RuntimeException r) {
							listener.onFailure(DepositModelHolder.model.dictMasterGeneral.getHelp("SystemError"));
						}
					}

					@Override
					public void onFailure(RetrofitError error) {
						context.onLoadingFinished();
						String message = error.getMessage();
						String code = NSASecurity.getApiCode(message);
						listener.onFailure(code);
					}
				});
	}

	public static void getDepositImage(final boolean isFront,
			final MainActivity context, final Deposit deposit) {

		context.onLoadingStarted();
		// As in depositDelete, the first suffix supplies the account and MAC.
		setDepositValue(UserSettings.getInstance().getUser().getSuffixes()
				.get(0));

		WebServiceFactory.getInstance(NSConfig.getInstance().getVertifiRDCUrl()).getCheckImage(requestor, session,
				timeStamp, routing, member, account, mac,
				deposit.getDeposit_ID(), "PNG", new CallbackRetrofit<Response>() {

					@Override
					public void onSuccess(Response value,
							retrofit.client.Response response) {
						context.onLoadingFinished();

						// Only the first returned deposit is used. A refused request returns none,
						// and its reason is shown instead. When the deposit has no item, no preview
						// is shown, but the loading indicator has already been cleared.
						if (value.getDeposit() == null) {
							UIHelper.showToast(context, value.getMessageValidation().getInputValidation());
							return;
						}
						Deposit dep = value
								.getDeposit().get(0);
						Deposit_Item deposit_item = dep.getDeposit_Item();
						if (deposit_item != null) {
							PNG png = deposit_item.getPNG();
							// Both sides are decoded and stored on the passed deposit, even though
							// only the side chosen by isFront is shown.
							deposit.setFrontBitmap(UIHelper.Base64Bitmap(png
									.getFront()));
							deposit.setBackBitmap(UIHelper.Base64Bitmap(png
									.getBack()));

							if (isFront) {
								CheckImagePreview imagePreview = new CheckImagePreview(
										context, deposit.getFrontBitmap());
								imagePreview.show();
							} else {
								CheckImagePreview imagePreview = new CheckImagePreview(
										context, deposit.getBackBitmap());
								imagePreview.show();
							}

						}

					}

					@Override
					public void onFailure(RetrofitError error) {
						// Failures are shown as a toast of the derived code, since this method has
						// no listener.
						context.onLoadingFinished();
						String message = error.getMessage();
						String code = NSASecurity.getApiCode(message);
						UIHelper.showToast(context, code);
					}
				});
	}

}
