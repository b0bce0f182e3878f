/*
 * Captures or reloads one document page, lets the user rotate, crop, delete or recapture it, and
 * saves it as a JPEG, encrypted or plain, in a private app folder before returning a result to the
 * caller. onCreate reads SASinglePageParams, resolves a fixed file path and builds captureParams,
 * then either loads an existing file through LoadDocumentTask or launches capture, with a
 * read-document step first when bill parsing on capture is off. onActivityResult routes child
 * results by request code, and SaveBitmapTask writes pageBitmap before finishWithResult returns
 * documentPath, documentEncrypted and the static readResult. The cancelBehavior field decides
 * whether a cancelled capture ends the activity or keeps the page already shown.
 */
package com.cylatec.samobilecapture.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.chrisbanes.photoview.PhotoView;
import com.cylatec.samobilecapture.R;
import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.config.SATipConfig;
import com.cylatec.samobilecapture.config.SAUIConfig;
import com.cylatec.samobilecapture.define.SADefineClassification;
import com.cylatec.samobilecapture.define.SADefineDocument;
import com.cylatec.samobilecapture.define.SADefineImage;
import com.cylatec.samobilecapture.helper.DebugLogger;
import com.cylatec.samobilecapture.helper.SABitmapLoader;
import com.cylatec.samobilecapture.helper.SACrypto;
import com.cylatec.samobilecapture.helper.SAMemory;
import com.cylatec.samobilecapture.model.SAClassifyDocument;
import com.cylatec.samobilecapture.tip.TipBalloon;
import com.cylatec.samobilecapture.utility.SAActivityStarter;
import com.cylatec.samobilecapture.utility.SACaptureDocumentParams;
import com.cylatec.samobilecapture.utility.SACaptureDocumentResult;
import com.cylatec.samobilecapture.utility.SAException;
import com.cylatec.samobilecapture.utility.SAReadDocumentParams;
import com.cylatec.samobilecapture.utility.SAReadDocumentResult;
import com.cylatec.samobilecapture.utility.SAResult;
import com.cylatec.samobilecapture.utility.SASinglePageParams;
import com.cylatec.samobilecapture.utility.SASinglePageResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Single page activity class.
 */
public class SASinglePage extends BaseActivity implements BackButtonListener.ViewClickCallback, IndicatorListener {

	// Activity Request Codes
	private final int captureRequestCode = 101;
	/**
	 * Each request code selects one branch of onActivityResult; 102 marks the read-document step
	 * that runs before capture when bill parsing on capture is off.
	 */
	private final int readRequestCode = 102;
	/**
	 * Marks the crop and process screen, whose OK result replaces pageBitmap with
	 * SAVerifyDocument.bitmap.
	 */
	private final int processRequestCode = 103;

	// Read Document Result
	static SAReadDocumentResult readResult;

	// SDK Parameter Objects 
	private SAConfig config = null;
	/**
	 * Both configs are created at the start of onCreate; nearly every catch block in this class
	 * calls config.isDebuggable(), so config must be set before anything else runs.
	 */
	private SAUIConfig uiConfig = null;
	/**
	 * Read from the intent extras in onCreate; if it is missing, hasNameParams fails and the
	 * activity ends through showGeneralError.
	 */
	private SASinglePageParams params = null;
	/**
	 * Built once by prepareCaptureParams and reused by both the capture launch and the process
	 * screen bundle.
	 */
	private SACaptureDocumentParams captureParams = null;

	// Screen Width
	private int screenWidth = 0;

	// UI Objects
	private LinearLayout pageLayout = null;
	/**
	 * Kept as a field because LoadDocumentTask anchors the verify tip to this button.
	 */
	private ImageButton doneButton = null;
	private PhotoView photoView = null;
	/**
	 * Used by SaveBitmapTask to show and hide the indicator around a save.
	 */
	private LinearLayout indicatorLayout = null;

	// Activity States
	private int cancelBehavior = 1;

	// File Name
	private String documentFileName = null;

	// Image Bitmap
	private Bitmap pageBitmap = null;

	// Control Variables
	private boolean pageLoaded = false;

	// Document Properties
	private String documentPath = null;
	/**
	 * documentPath is assigned only after a saved or captured file is confirmed to exist, and
	 * finishWithResult returns OK only when it is non-empty; documentEncrypted records whether
	 * that file was written through SACrypto.
	 */
	private boolean documentEncrypted = false;

	// Internal Objects
	private SAReadDocumentResult readDocumentResult = null;

	// Returns The Application's Label
	private String getAppLabel() {
		// A labelRes of 0 means the label is the literal nonLocalizedLabel; otherwise the resource
		// is resolved. If nonLocalizedLabel is null, toString throws, the catch logs it and null
		// is returned.
		String appLabel = null;
		try {
			ApplicationInfo applicationInfo = this.getApplicationInfo();
			int stringId = applicationInfo.labelRes;
			appLabel = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : this.getLocalizedString(stringId);
		} catch (Exception e) {
			DebugLogger.logException(config.isDebuggable(), e);
		}
		return appLabel;
	}

	// Prepares The Capture Document Parameters
	private void prepareCaptureParams() {
		// Copies the caller's visible options from params and fixes the rest: medium quality, JPEG
		// at compression 20, utility bill type, colour filter, no face detection and no gallery
		// dialog. An exception partway leaves captureParams partly filled, or null if the
		// constructor failed.
		try {
			String appLabel = this.getAppLabel();
			// An empty or null app label falls back to the R.string.app_name string, so every
			// navigation bar title below has a non-empty fallback.
			appLabel = TextUtils.isEmpty(appLabel) ? this.getLocalizedString(R.string.app_name) : appLabel;
			captureParams = new SACaptureDocumentParams(this.getApplicationContext());
			captureParams.setCaptureDescription(params.getCaptureDescription());
			captureParams.setCaptureNavBarTitle(this.firstNonEmpty(params.getCaptureNavBarTitle(), appLabel));
			captureParams.setProcessNavBarTitle(this.firstNonEmpty(params.getProcessNavBarTitle(), appLabel));
			captureParams.setVerifyNavBarTitle(this.firstNonEmpty(params.getVerifyNavBarTitle(), appLabel));
			captureParams.setPreviewScaleType(params.getPreviewScaleType());
			captureParams.setShowProgress(params.isShowProgress());
			captureParams.setShowIndicator(params.isShowIndicator());
			captureParams.setDetectDocument(params.getDetectDocument());
			// Blur detection maps to a fixed threshold: on gives 15.0, off gives 0.0.
			captureParams.setBlurScore(params.isBlurDetection() ? 15.0d : 0.0d);
			captureParams.setClassifyDocument(new SAClassifyDocument());
			captureParams.setFaceDetection(false);
			captureParams.setImageQuality(SADefineImage.SAImageQuality.Medium);
			captureParams.setDocumentType(SADefineDocument.SADocumentType.UtilityBill);
			captureParams.setImageEnhancing(params.getImageEnhancing());
			captureParams.setImageFilter(SADefineImage.SAImageFilter.Color);
			// documentFileName must already be resolved; onCreate calls this method only after
			// checking that the name is non-empty.
			captureParams.setDocumentFileName(documentFileName);
			captureParams.setImageFormat(SADefineImage.SAImageFormat.JPEG);
			// This quality of 20 matches the value SaveBitmapTask uses, so a captured page and a
			// later saved page are encoded the same way.
			captureParams.setCompressionQuality(20);
			captureParams.setEncryptFile(params.isEncryptFile());
			captureParams.setShowGalleryDialog(false);
			captureParams.setDesiredIdentityNumber(null);
			captureParams.setFaceFileName(null);
			captureParams.setParseBillData(params.isParseBillDataOnCapture());
			captureParams.setReadDocumentParams(params.getReadDocumentParams());
		} catch (Exception e) {
			DebugLogger.logException(config.isDebuggable(), e);
		}
	}

	@Override
	public void onIndicatorStateChanged(int indicatorIndex, IndicatorState.Visibility state, IndicatorState.Status result) {
		// Called through IndicatorHelper after SaveBitmapTask hides the indicator; the activity
		// finishes only once the indicator is hidden with an End or Fail status. onCreate turns
		// showIndicator off before any save, so in that flow SaveBitmapTask finishes directly
		// instead.
		if(state == IndicatorState.Visibility.Hide && (result == IndicatorState.Status.End || result == IndicatorState.Status.Fail)) {
			this.finishWithResult();
		}
	}

	// Starts The Document Capture Process
	private void startCaptureDocument() {
		try {
			// The result arrives in onActivityResult under captureRequestCode; a launch failure is
			// only logged and the activity stays on screen.
			SAActivityStarter.startCaptureDocumentForResult(this, captureRequestCode, captureParams);
		} catch (SAException e) {
			DebugLogger.logException(config.isDebuggable(), e);
		} catch (Exception e) {
			DebugLogger.logException(config.isDebuggable(), e);
		}
	}

	// Starts The Read Document Process
	private void startReadDocument() {
		try {
			// An OK result stores the read data and then starts capture, so this step always comes
			// before capture in that flow.
			SAActivityStarter.startReadDocumentForResult(this, readRequestCode, params.getReadDocumentParams());
		} catch (SAException e) {
			DebugLogger.logException(config.isDebuggable(), e);
		} catch (Exception e) {
			DebugLogger.logException(config.isDebuggable(), e);
		}
	}

	// Shows The Error Dialog And Exits Activity
	private void showGeneralError() {
		// The toast height is twice the tab bar size; for a 56 px tab bar, 112.0 rounds to 112.
		// The activity then finishes with result code 2, the same code used when the library is
		// not loaded or no page exists.
		float dialogHeight = (2.0f * this.getResources().getDimension(R.dimen.sa_tab_bar_size));
		int roundedHeight = Math.round(dialogHeight);
		ErrorToast.show(config.isDebuggable(), uiConfig, getApplicationContext(), this.getLocalizedString(R.string.sa_general_error), roundedHeight, true, this);
		this.finishWithResultCode(2);
	}

	// Checks If We Have First Name & Last Name Parameters
	private boolean hasNameParams() {
		// This is onCreate's gate: params, its read-document params, and non-empty first and last
		// names are all required, and any missing piece sends the activity to the general error.
		if(params == null) {
			return false;
		}
		SAReadDocumentParams readDocumentParams = params.getReadDocumentParams();
		if(readDocumentParams == null) {
			return false;
		}
		String firstName = readDocumentParams.getFirstName();
		if(TextUtils.isEmpty(firstName)) {
			return false;
		}
		String lastName = readDocumentParams.getLastName();
		return !TextUtils.isEmpty(lastName);
	}

	// Returns The Folder Name For Storing Document File
	final String resolveFolderName() {
		// Names the subfolder under the private "sa_page" directory. Because the document file
		// name inside it is fixed, different folder names keep separate callers' documents apart.
		// An empty or null setting gives "sa_single".
		if(!TextUtils.isEmpty(params.getFolderNameForSinglePage())) {
			return params.getFolderNameForSinglePage();
		}
		return "sa_single";
	}

	private void startCapture() {
		// With bill parsing on capture, capture starts directly; otherwise the read-document
		// screen runs first and its OK result starts capture from onActivityResult.
		if(params.isParseBillDataOnCapture()) {
			this.startCaptureDocument();
		} else {
			this.startReadDocument();
		}
	}

	// Shows Remove Document Confirm Dialog
	private void showRemoveConfirmDialog() {
		try {
			// A positive answer deletes the stored file and finishes with code 0; only onPositive
			// is overridden here.
			Dialog removeConfirmDialog = DialogHelper.createDialog(config.isDebuggable(), uiConfig, getApplicationContext(), this.getLocalizedString(R.string.sa_confirm), this.getLocalizedString(R.string.sa_remove_document_message), false, this.getLocalizedString(R.string.sa_remove), this.getLocalizedString(R.string.sa_cancel), null, false, true, this, 3, new DialogHelper.DialogListener() {
				@Override
				public void onPositive(int id) {
					// The delete result is only logged, so the activity finishes with code 0 even
					// if the file could not be removed.
					boolean deleted = new File(documentFileName).delete();
					DebugLogger.log(config.isDebuggable(), "File Deleted: " + deleted);
					finishWithResultCode(0);
				}
			});
			if(removeConfirmDialog != null) {
				removeConfirmDialog.show();
			}
		} catch (Exception e) {
			DebugLogger.logException(config.isDebuggable(), e);
		}
	}

	// Confirms If The User Wants To Exit Activity
	private void confirmExit() {
		// pageLoaded is set only by showPage, which runs after a rotate or a returned crop. A page
		// just reloaded by LoadDocumentTask and left unedited therefore exits with code 0 without
		// asking.
		if(pageLoaded) {
			try {
				// Save runs SaveBitmapTask, which finishes the activity itself; the negative
				// button discards the edits and finishes with code 0.
				Dialog exitConfirmDialog = DialogHelper.createDialog(config.isDebuggable(), uiConfig, getApplicationContext(), this.getLocalizedString(R.string.sa_confirm), this.getLocalizedString(R.string.sa_save_document_message), false, this.getLocalizedString(R.string.sa_save), this.getLocalizedString(R.string.sa_cancel), null, false, false, this, 2, new DialogHelper.DialogListener() {
					@Override
					public void onPositive(int id) { saveDocument(); }

					@Override
					public void onNegative(int id) { finishWithResultCode(0); }
				});
				if(exitConfirmDialog != null) {
					exitConfirmDialog.show();
				}
			} catch (Exception e) {
				DebugLogger.logException(config.isDebuggable(), e);
			}
		} else {
			this.finishWithResultCode(0);
		}
	}

	// Handles The Back Navigation
	@Override
	public void onBackPressed() {
		// super is not called, so the back key never closes the activity directly; all exits go
		// through confirmExit.
		DebugLogger.log(config.isDebuggable(), "SASinglePage onBackPressed");
		this.confirmExit();
	}

	// Shows Bitmap On The PhotoView
	private void showPage() {
		// A null bitmap is ignored, which leaves pageLoaded unchanged.
		if(pageBitmap == null) {
			return;
		}
		try {
			Animation animIn = AnimationUtils.loadAnimation(SASinglePage.this, android.R.anim.fade_in);
			photoView.setImageBitmap(pageBitmap);
			photoView.startAnimation(animIn);
			// Callers disable the page layout before rotating or processing; it is re-enabled here
			// once the new bitmap is visible.
			OverlayHelper.setEnabled(config.isDebuggable(), pageLayout, true);
			pageLoaded = true;
		} catch (Exception e) {
			DebugLogger.logException(config.isDebuggable(), e);
			// If the animation fails, the same end state is still reached without it, so the
			// controls come back and pageLoaded is still set.
			photoView.setImageBitmap(pageBitmap);
			OverlayHelper.setEnabled(config.isDebuggable(), pageLayout, true);
			pageLoaded = true;
		}
	}

	// Starts The Document Processing And Cropping Screen
	private void startProcessDocument() {
		try {
			// The bitmap is handed over through a static field rather than the bundle, and the
			// edited result comes back through SAVerifyDocument.bitmap in onActivityResult.
			SAProcessDocument.bitmap = pageBitmap;
			Bundle processBundle = new Bundle();
			processBundle.putParcelable("SACaptureDocumentParams", captureParams);
			processBundle.putBoolean("SADelegate", true);
			processBundle.putSerializable("SACapturedClassificationItem", SADefineClassification.SAClassificationItem.None);
			Intent processIntent = new Intent(SASinglePage.this, SAProcessDocument.class);
			processIntent.putExtras(processBundle);
			SASinglePage.this.startActivityForResult(processIntent, processRequestCode);
		} catch (Exception e) {
			DebugLogger.logException(config.isDebuggable(), e);
		}
	}

	// Returns The First Non Empty String
	private String firstNonEmpty(String string1, String string2) {
		// A null or empty first argument yields the second; for example, ("", "Scanner") gives
		// "Scanner".
		return TextUtils.isEmpty(string1) ? string2 : string1;
	}

	// Asynchronously Saves The Document Bitmap
	private class SaveBitmapTask extends AsyncTask<Void, Integer, Void> {

		// Current Stage Of Execution
		private int stage = 1;

		// Writes Created Bitmap To The File
		private void writeBitmapToFile(final File docFile, final Bitmap.CompressFormat fileFormat, final int fileQuality) {
			// saved stays false if opening the stream, compressing or anything else throws, so the
			// finally block below removes the file in every failure case after closing the stream.
			FileOutputStream fileOutputStream = null;
			boolean saved = false;
			try {
				fileOutputStream = new FileOutputStream(docFile);
				saved = pageBitmap.compress(fileFormat, fileQuality, fileOutputStream);
			} catch (FileNotFoundException | SecurityException e) {
				DebugLogger.logException(config.isDebuggable(), e);
			} catch (Exception e) {
				DebugLogger.logException(config.isDebuggable(), e);
			} finally {
				if(fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						DebugLogger.logException(config.isDebuggable(), e);
					} catch (Exception e) {
						DebugLogger.logException(config.isDebuggable(), e);
					}
				}
				// A failed write leaves no partial file to be reported as the document.
				if(!saved) {
					docFile.delete();
				}
			}
		}

		// Compresses The Document Bitmap And Saves It To The File
		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread and reports through the documentPath and documentEncrypted
			// fields that onPostExecute and finishWithResult read. Nothing is written if there is
			// no bitmap or no file name.
			try {
				if(pageBitmap != null && !TextUtils.isEmpty(documentFileName)) {
					DebugLogger.log(config.isDebuggable(), "File Name: " + documentFileName);
					File docFile = new File(documentFileName);
					// Any earlier file is removed first so that the exists check below reflects
					// only this write.
					if(docFile.exists()) {
						boolean fileDeleted = docFile.delete();
						DebugLogger.log(config.isDebuggable(), "File Deleted: " + fileDeleted);
					}
					Bitmap.CompressFormat fileFormat = Bitmap.CompressFormat.JPEG;
					int fileQuality = 20;
					boolean encrypted = SASinglePage.this.params.isEncryptFile();
					// When encryption is requested, SACrypto is tried first. If it returns false,
					// the plain JPEG is written to the same path and documentEncrypted stays
					// false.
					if(encrypted) {
						SACrypto crypto = new SACrypto(getApplicationContext());
						documentEncrypted = crypto.encryptFileFromBitmap(documentFileName, pageBitmap, fileFormat, fileQuality);
						if(!documentEncrypted) {
							writeBitmapToFile(docFile, fileFormat, fileQuality);
						}
					} else {
						writeBitmapToFile(docFile, fileFormat, fileQuality);
					}
					// documentPath is set only when a file is actually present after the write;
					// otherwise finishWithResult shows the save error dialog.
					if(docFile.exists()) {
						documentPath = docFile.getAbsolutePath();
					}
				}
			} catch (NullPointerException | SecurityException e) {
				DebugLogger.logException(config.isDebuggable(), e);
			} catch (Exception e) {
				DebugLogger.logException(config.isDebuggable(), e);
			}
			return null;
		}

		// Hides The Indicator Or Finishes The Activity With Result
		@Override
		protected void onPostExecute(Void result) {
			if(!TextUtils.isEmpty(documentPath)) {
				DebugLogger.log(config.isDebuggable(), "Document Path: " + documentPath);
				DebugLogger.log(config.isDebuggable(), "Document Encrypted: " + documentEncrypted);
			}
			// With the indicator on, finishing is deferred to onIndicatorStateChanged after the
			// hide; without it, the result is returned at once.
			if(params.isShowIndicator()) {
				IndicatorHelper.hide(config.isDebuggable(), getApplicationContext(), indicatorLayout, stage, SASinglePage.this);
			} else {
				SASinglePage.this.finishWithResult();
			}
		}

		@Override
		protected void onPreExecute() {
			try {
				// The page layout is disabled for the length of the write and is re-enabled in
				// finishWithResult.
				OverlayHelper.setEnabled(config.isDebuggable(), pageLayout, false);
				if(params.isShowIndicator()) {
					IndicatorHelper.show(config.isDebuggable(), getApplicationContext(), indicatorLayout, stage, SASinglePage.this);
				}
			} catch (Exception e) {
				DebugLogger.logException(config.isDebuggable(), e);
			}
		}

	}

	// Asynchronously Loads Bitmap From File Path
	private class LoadDocumentTask extends AsyncTask<Void, Void, Void> {

		// Progress Dialog
		private AlertDialog progressDialog = null;

		// Shows Verify Document Tooltip
		private void showVerifyTip(final ImageButton button, final String text) {
			// A tip is shown only when tips are enabled with a positive duration. The duration is
			// given in seconds, so 5 becomes 5000 ms, and the width is capped at 75% of
			// screenWidth, so 1080 px gives 810.
			try {
				SATipConfig tipConfig = SATipConfig.createTipConfig(getApplicationContext());
				if(tipConfig.isEnabled() && tipConfig.getDuration() > 0) {
					TipBalloon.displayMode = 1;
					TipBalloon.Builder builder = new TipBalloon.Builder(1);
					builder.anchor(button, TipBalloon.Gravity.TOP);
					builder.activateDelay(800L);
					builder.showDelay(300L);
					builder.text(text);
					builder.withArrow(true);
					builder.withOverlay(true);
					builder.maxWidth(Math.round(screenWidth * 0.75f));
					builder.floatingAnimation(TipBalloon.AnimationBuilder.DEFAULT);
					int totalTipDuration = tipConfig.getDuration() * 1000;
					// Touches inside or outside close the tip only when the config allows it;
					// otherwise it stays until the duration ends.
					if(tipConfig.isShouldDismissOnClick()) {
						builder.closePolicy(new TipBalloon.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), totalTipDuration);
					} else {
						builder.closePolicy(new TipBalloon.ClosePolicy().insidePolicy(false, false).outsidePolicy(false, false), totalTipDuration);
					}
					TipBalloon.make(SASinglePage.this, builder.build()).show();
				}
			} catch (Exception e) {
				DebugLogger.logException(config.isDebuggable(), e);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The same encryption flag that chose the .sodec or .jpeg name in onCreate is
				// passed to the loader. If loading fails, pageBitmap stays null, and any button
				// press then shows the "document not added" toast and finishes with code 2.
				pageBitmap = SABitmapLoader.loadBitmapFromDocumentPath(getApplicationContext(), documentFileName, SASinglePage.this.params.isEncryptFile());
			} catch (Exception e) {
				DebugLogger.logException(config.isDebuggable(), e);
			}
			return null;
		}

		// Dismisses The Progress Dialog And Shows Loaded Bitmap
		@Override
		protected void onPostExecute(Void result) {
			try {
				OverlayHelper.setEnabled(config.isDebuggable(), pageLayout, true);
				// onCreate clears showProgress before starting this task, so in that flow no
				// dialog was created and this branch does nothing.
				if(SASinglePage.this.params.isShowProgress()) {
					if(progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			} catch (Exception e) {
				DebugLogger.logException(config.isDebuggable(), e);
			}
			// The bitmap is set directly, without showPage, so pageLoaded stays false until the
			// page is edited.
			if(pageBitmap != null) {
				try {
					photoView.setImageBitmap(pageBitmap);
					showVerifyTip(doneButton, SASinglePage.this.getLocalizedString(R.string.sa_verify_document_after_editing));
				} catch (Exception e) {
					DebugLogger.logException(config.isDebuggable(), e);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			try {
				OverlayHelper.setEnabled(config.isDebuggable(), pageLayout, false);
				// A null dialog from the helper is skipped; loading still proceeds.
				if(params.isShowProgress()) {
					progressDialog = ProgressDialogHelper.create(config.isDebuggable(), uiConfig, getApplicationContext(), SASinglePage.this.getLocalizedString(R.string.sa_loading), SASinglePage.this.getLocalizedString(R.string.sa_please_wait), SASinglePage.this);
					if(progressDialog != null) {
						progressDialog.show();
					}
				}
			} catch (Exception e) {
				DebugLogger.logException(config.isDebuggable(), e);
			}
		}

	}

	// Callback Method That Returns Activity Results
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		if(requestCode == captureRequestCode) {
			if(resultCode == Activity.RESULT_OK) {
				try {
					// With bill parsing on capture, the result is rebuilt from BillReadCache's
					// static fields; otherwise it reuses the result stored by the read-document
					// step. The static readResult is assigned only here and is what
					// finishWithResult returns.
					readResult = params.isParseBillDataOnCapture() ? new SAReadDocumentResult(BillReadCache.readSuccess, BillReadCache.readFirstName, BillReadCache.readLastName, BillReadCache.readAddress, BillReadCache.readScore) : readDocumentResult;
					// The payment date read from the bill goes with it.
					if(params.isParseBillDataOnCapture()) {
						readResult.setPaymentDate(BillReadCache.readPaymentDate);
					}
					SACaptureDocumentResult captureDocumentResult = SAResult.getDocumentCaptureResult(getApplicationContext(), data);
					if(captureDocumentResult != null) {
						// The capture screen's path and encryption flag take precedence; an empty
						// path keeps any earlier values.
						if(!TextUtils.isEmpty(captureDocumentResult.getDocumentPath())) {
							documentPath = captureDocumentResult.getDocumentPath();
							documentEncrypted = captureDocumentResult.isEncrypted();
						}
					}
					SASinglePage.this.finishWithResult();
				} catch (Exception e) {
					DebugLogger.logException(config.isDebuggable(), e);
				}
			} else {
				// cancelBehavior is 1 for the first capture started from onCreate, so a cancel
				// ends this activity with the child's code. It is 2 for a recapture from the
				// camera button, so a cancel keeps the current page open.
				if(cancelBehavior == 1) {
					SASinglePage.this.finishWithResultCode(resultCode);
				}
			}
		} else if(requestCode == readRequestCode) {
			if(resultCode == Activity.RESULT_OK) {
				try {
					// Stored so the capture branch can attach it to the result once capture
					// returns OK.
					readDocumentResult = SAResult.getReadDocumentResult(SASinglePage.this, data);
					SASinglePage.this.startCaptureDocument();
				} catch (Exception e) {
					DebugLogger.logException(config.isDebuggable(), e);
				}
			} else {
				if(cancelBehavior == 1) {
					SASinglePage.this.finishWithResultCode(resultCode);
				}
			}
		} else if(requestCode == processRequestCode) {
			// Only an OK result replaces the page; a cancelled crop keeps the previous bitmap.
			// showPage sets pageLoaded, so exiting afterwards asks whether to save.
			if(resultCode == Activity.RESULT_OK) {
				try {
					OverlayHelper.setEnabled(config.isDebuggable(), pageLayout, false);
					pageBitmap = SAVerifyDocument.bitmap;
					SASinglePage.this.showPage();
				} catch (Exception e) {
					DebugLogger.logException(config.isDebuggable(), e);
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		// onCreate attaches a BackButtonListener built with this activity to each of the seven
		// buttons. Every action needs a page: with pageBitmap null, the toast is shown and the
		// activity finishes with code 2 whichever button was pressed.
		if(pageBitmap != null) {
			final int viewId = view.getId();
			if(viewId == R.id.saPageSingleTrash) {
				SASinglePage.this.showRemoveConfirmDialog();
			} else if(viewId == R.id.saPageSingleCamera) {
				// Marks this as a recapture, so cancelling capture keeps the current page instead
				// of finishing.
				cancelBehavior = 2;
				SASinglePage.this.startCapture();
			} else if(viewId == R.id.saPageSingleBack) {
				SASinglePage.this.confirmExit();
			} else if(viewId == R.id.saPageSingleRotateLeft) {
				try {
					OverlayHelper.setEnabled(config.isDebuggable(), pageLayout, false);
					// -90 degrees turns the page left and the matching branch below uses 90 to
					// turn it right; the rotated bitmap replaces the field before it is shown.
					pageBitmap = BitmapScaler.rotate(config.isDebuggable(), pageBitmap, -90.0f);
					SASinglePage.this.showPage();
				} catch (Exception e) {
					DebugLogger.logException(config.isDebuggable(), e);
				}
			} else if(viewId == R.id.saPageSingleRotateRight) {
				try {
					OverlayHelper.setEnabled(config.isDebuggable(), pageLayout, false);
					pageBitmap = BitmapScaler.rotate(config.isDebuggable(), pageBitmap, 90.0f);
					SASinglePage.this.showPage();
				} catch (Exception e) {
					DebugLogger.logException(config.isDebuggable(), e);
				}
			} else if(viewId == R.id.saPageSingleCrop) {
				SASinglePage.this.startProcessDocument();
			} else if(viewId == R.id.saPageSingleDone) {
				SASinglePage.this.saveDocument();
			}
		} else {
			// Same height rule as showGeneralError: twice the tab bar size, rounded.
			float dialogHeight = (2.0f * this.getResources().getDimension(R.dimen.sa_tab_bar_size));
			int roundedHeight = Math.round(dialogHeight);
			ErrorToast.show(config.isDebuggable(), uiConfig, getApplicationContext(), this.getLocalizedString(R.string.sa_document_not_added), roundedHeight, false, this);
			this.finishWithResultCode(2);
		}
	}

	// Asynchronously Saves The Document Bitmap
	final void saveDocument() {
		try {
			// Each call starts a new task; it is reached from the done button and from the save
			// answer in the exit dialog.
			new SaveBitmapTask().execute();
		} catch (Exception e) {
			DebugLogger.logException(config.isDebuggable(), e);
		}
	}

	// Finishes The Activity With Result
	private void finishWithResult() {
		// The page layout is re-enabled first, so the controls work again if the save error dialog
		// keeps the activity open.
		OverlayHelper.setEnabled(config.isDebuggable(), pageLayout, true);
		SASinglePageResult pageResult = null;
		boolean documentPathExists = !TextUtils.isEmpty(documentPath);
		try {
			if(documentPathExists) {
				// The result carries the path, the encryption flag and the static readResult as it
				// currently stands.
				pageResult = new SASinglePageResult(SASinglePage.this.documentPath, SASinglePage.this.documentEncrypted, readResult);
				Bundle resultBundle = new Bundle();
				resultBundle.putParcelable("SASinglePageResult", pageResult);
				Intent returnIntent = new Intent();
				returnIntent.putExtras(resultBundle);
				SASinglePage.this.setResult(Activity.RESULT_OK, returnIntent);
				SASinglePage.this.finish();
			} else {
				// Without a saved path, the activity stays open and shows the error dialog, so the
				// user can retry or leave.
				Dialog saveDocumentErrorDialog = DialogHelper.createDialog(config.isDebuggable(), uiConfig, getApplicationContext(), getLocalizedString(R.string.sa_save_document_error), getLocalizedString(R.string.sa_save_document_error_message), false, getLocalizedString(R.string.sa_ok), null, null, false, false, this, 1, new DialogHelper.DialogListener() { });
				if(saveDocumentErrorDialog != null) {
					saveDocumentErrorDialog.show();
				}
			}
		} catch (Exception e) {
			DebugLogger.logException(config.isDebuggable(), e);
		}
	}

	// Finishes The Activity With Given Result Code
	final void finishWithResultCode(final int resultCode) {
		// Returns an empty intent. Codes seen in this class are 0 for discard or remove, 2 for
		// errors, and a child activity's own code on cancel.
		try {
			Intent returnIntent = new Intent();
			setResult(resultCode, returnIntent);
			SASinglePage.this.finish();
		} catch (Exception e) {
			DebugLogger.logException(config.isDebuggable(), e);
		}
	}

	// Activity Creation
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = this.getApplicationContext();
		// Must precede every other step because the catch blocks and helpers below read
		// config.isDebuggable().
		config = SAConfig.createConfig(context);
		uiConfig = SAUIConfig.createUIConfig(context);
		StatusBarStyler.apply(config.isDebuggable(), SASinglePage.this.getWindow(), uiConfig.getStatusBarColor());
		ActivityThemeHelper.apply(config.isDebuggable(), this);
		NavigationBarStyler.apply(config.isDebuggable(), SASinglePage.this.getWindow(), uiConfig.getNavigationBarColor());
		this.setContentView(R.layout.sa_page_single);
		KeepScreenOnHelper.apply(config.isDebuggable(), SASinglePage.this.getWindow(), uiConfig.isKeepScreenOn());
		// Paired with the unregister call in onDestroy.
		ActivityRegistry.register(config.isDebuggable(), this);
		// Ends with code 2 before params are read or any view is wired.
		if(!config.isLibraryLoaded()) {
			DebugLogger.log(config.isDebuggable(), "Library Not Loaded");
			this.finishWithResultCode(2);
			return;
		}
		try {
			Bundle intentExtras = this.getIntent().getExtras();
			if(intentExtras != null) {
				params = intentExtras.getParcelable("SASinglePageParams");
				if(params != null) {
					DebugLogger.log(config.isDebuggable(), params.toString());
				}
			}
		} catch (Exception e) {
			DebugLogger.logException(config.isDebuggable(), e);
		}
		if(this.hasNameParams()) {
			try {
				DisplayMetrics metrics = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// Stored for the tip width limit in LoadDocumentTask.
				screenWidth = metrics.widthPixels;
				DebugLogger.log(config.isDebuggable(), "Window Width: " + screenWidth);
			} catch (Exception e) {
				DebugLogger.logException(config.isDebuggable(), e);
			}
			try {
				pageLayout = (LinearLayout) this.findViewById(R.id.saPageSingleLayout);
				LinearLayout actionBar = (LinearLayout) this.findViewById(R.id.saPageSingleActionBar);
				actionBar.setBackgroundColor(uiConfig.getActionBarColor());
				TextView actionBarTitle = (TextView) this.findViewById(R.id.saPageSingleActionBarTitle);
				try {
					actionBarTitle.setTypeface(uiConfig.getBoldFont());
				} catch (Exception e) {
					DebugLogger.logException(config.isDebuggable(), e);
				}
				actionBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig.getActionBarTitleFontSize());
				actionBarTitle.setText(params.getSinglePageNavBarTitle());
				RelativeLayout mainLayout = (RelativeLayout) this.findViewById(R.id.saPageSingleMainLayout);
				mainLayout.setBackgroundColor(uiConfig.getLayoutColor());
				LinearLayout tabBar = (LinearLayout) this.findViewById(R.id.saPageSingleTabBar);
				tabBar.setBackgroundColor(uiConfig.getTabBarColor());
				ImageButton trash = (ImageButton) this.findViewById(R.id.saPageSingleTrash);
				ButtonStyler.apply(config.isDebuggable(), trash);
				trash.setOnClickListener(new BackButtonListener(SASinglePage.this));
				ImageButton camera = (ImageButton) this.findViewById(R.id.saPageSingleCamera);
				ButtonStyler.apply(config.isDebuggable(), camera);
				camera.setOnClickListener(new BackButtonListener(SASinglePage.this));
				ImageButton back = (ImageButton) this.findViewById(R.id.saPageSingleBack);
				ButtonStyler.apply(config.isDebuggable(), back);
				back.setOnClickListener(new BackButtonListener(SASinglePage.this));
				ImageButton rotateLeft = (ImageButton) this.findViewById(R.id.saPageSingleRotateLeft);
				ButtonStyler.apply(config.isDebuggable(), rotateLeft);
				rotateLeft.setOnClickListener(new BackButtonListener(SASinglePage.this));
				ImageButton rotateRight = (ImageButton) this.findViewById(R.id.saPageSingleRotateRight);
				ButtonStyler.apply(config.isDebuggable(), rotateRight);
				rotateRight.setOnClickListener(new BackButtonListener(SASinglePage.this));
				ImageButton crop = (ImageButton) this.findViewById(R.id.saPageSingleCrop);
				ButtonStyler.apply(config.isDebuggable(), crop);
				crop.setOnClickListener(new BackButtonListener(SASinglePage.this));
				doneButton = (ImageButton) this.findViewById(R.id.saPageSingleDone);
				ButtonStyler.apply(config.isDebuggable(), doneButton);
				doneButton.setOnClickListener(new BackButtonListener(SASinglePage.this));
			} catch (Exception e) {
				DebugLogger.logException(config.isDebuggable(), e);
			}
			try {
				photoView = (PhotoView) this.findViewById(R.id.saPageSinglePhotoView);
				// Allows zooming the page up to four times its fitted size.
				photoView.setMaximumScale(4.0f);
			} catch (Exception e) {
				DebugLogger.logException(config.isDebuggable(), e);
			}
			try {
				indicatorLayout = (LinearLayout) findViewById(R.id.saIndicatorLayout);
				IndicatorHelper.setup(config.isDebuggable(), context, indicatorLayout, SASinglePage.this);
			} catch (Exception e) {
				DebugLogger.logException(config.isDebuggable(), e);
			}
			try {
				ContextWrapper cw = new ContextWrapper(this.getApplicationContext());
				// getDir creates the private app_sa_page directory if it is missing. With the
				// default folder, the document ends up at app_sa_page/sa_single/sa_document.jpeg,
				// or sa_document.sodec when encryption is on.
				File directory = cw.getDir("sa_page", Context.MODE_PRIVATE);
				if(directory.exists()) {
					File innerDirectory = new File(directory, this.resolveFolderName());
					if(!innerDirectory.exists()) {
						// mkdir makes only this one level, which suffices because the parent comes
						// from getDir.
						boolean folderCreated = innerDirectory.mkdir();
						DebugLogger.log(config.isDebuggable(), "File Created: " + folderCreated);
					}
					if(innerDirectory.exists()) {
						// The fixed file name means each folder holds at most one document, and
						// the extension records whether it is stored encrypted.
						File docFile = params.isEncryptFile() ? new File(innerDirectory, "sa_document.sodec") : new File(innerDirectory, "sa_document.jpeg");
						documentFileName = docFile.getAbsolutePath();
					}
				}
			} catch (Exception e) {
				DebugLogger.logException(config.isDebuggable(), e);
			}
			try {
				if(!TextUtils.isEmpty(documentFileName)) {
					DebugLogger.log(config.isDebuggable(), "Document File Name: " + documentFileName);
					// captureParams copies the caller's progress and indicator settings first;
					// clearing them afterwards only affects this activity's own load and save
					// tasks.
					this.prepareCaptureParams();
					DebugLogger.log(config.isDebuggable(), captureParams.toString());
					params.setShowProgress(false);
					params.setShowIndicator(false);
					File docFile = new File(documentFileName);
					// An existing file is reloaded for editing. Otherwise capture starts with
					// cancelBehavior 1, so a cancelled first capture ends the activity.
					if(docFile.exists()) {
						try {
							new LoadDocumentTask().execute();
						} catch (Exception e) {
							DebugLogger.logException(config.isDebuggable(), e);
						}
					} else {
						cancelBehavior = 1;
						SASinglePage.this.startCapture();
					}
				} else {
					DebugLogger.log(config.isDebuggable(), "Empty Document File Name");
					// Without a usable folder there is no file name, so the activity ends with the
					// general error.
					this.showGeneralError();
				}
			} catch (Exception e) {
				DebugLogger.logException(config.isDebuggable(), e);
				// Any failure in this step, including a null captureParams reaching toString, also
				// ends with the general error.
				this.showGeneralError();
			}
		} else {
			DebugLogger.log(config.isDebuggable(), "Empty Params");
			this.showGeneralError();
		}
	}

	// Activity Destroy
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Clears the static bill read data so a later instance does not start with it.
			BillReadCache.clear();
			SAMemory.cleanMemory(this.getApplicationContext());
		} catch (Exception e) {
			DebugLogger.logException(config.isDebuggable(), e);
		}
		try {
			if(pageBitmap != null) {
				// The bitmap is recycled only if it has not been already, and the reference is
				// dropped either way.
				if(!pageBitmap.isRecycled()) {
					pageBitmap.recycle();
				}
				pageBitmap = null;
			}
		} catch (Exception e) {
			DebugLogger.logException(config.isDebuggable(), e);
		}
		try {
			ActivityRegistry.unregister(config.isDebuggable());
		} catch (Exception e) {
			DebugLogger.logException(config.isDebuggable(), e);
		}
	}

	// Memory Trim Handling
	@Override
	public void onTrimMemory(final int trimLevel) {
		// Only logs the trim level; no memory is released here.
		super.onTrimMemory(trimLevel);
		DebugLogger.log(config.isDebuggable(), "SASinglePage onTrimMemory");
		DebugLogger.log(config.isDebuggable(), "Memory Trim Level: " + trimLevel);
	}

}
