/*
 * Holds settings for a folio page run and passes them between Android components as a Parcelable.
 * The settings are titles, descriptions, a folder name, display flags, detection and enhancement
 * choices, an encryption flag and an optional identity number. The Context constructor gives every
 * field a default, using one title taken from the app for all nav bar titles; callers then change
 * single values through the setters. writeToParcel and the private Parcel constructor must handle
 * the fields in the same order and encoding, because the parcel holds no field names. CREATOR
 * sends unparcelling to that private constructor.
 */
package com.cylatec.samobilecapture.utility;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.define.SADefineImage;
import com.cylatec.samobilecapture.helper.SALocalization;
import com.cylatec.samobilecapture.helper.SAScaleType;
import com.cylatec.samobilecapture.model.SADetectDocument;

import com.cylatec.samobilecapture.R;

/**
 * The type Folio page params.
 */
@Keep
public class SAFolioPageParams implements Parcelable {

	@Nullable
	private String folioPageDescription;

	@Nullable
	private String folioPageNavBarTitle;

	@Nullable
	private String folderNameForFolioPage;

	@Nullable
	private String frontCaptureDescription;

	@Nullable
	private String frontCaptureNavBarTitle;

	@Nullable
	private String frontProcessNavBarTitle;

	@Nullable
	private String frontVerifyNavBarTitle;

	@Nullable
	private String backCaptureNavBarTitle;

	@Nullable
	private String backProcessNavBarTitle;

	@Nullable
	private String backVerifyNavBarTitle;

	/**
	 * The constructor sets CenterCrop. This is null only if the setter was given null or a parcel
	 * carried -1 for it.
	 */
	private SAScaleType previewScaleType;

	private boolean showProgress;

	private boolean showIndicator;

	/**
	 * Nested Parcelable, a new SADetectDocument by default. A null value also survives a parcel
	 * round trip, because writeParcelable records null and readParcelable returns it.
	 */
	private SADetectDocument detectDocument;

	private boolean blurDetection;

	private boolean classification;

	private boolean faceDetection;

	/**
	 * Sent as its enum ordinal, with -1 for null. The default is SAImageEnhancing.Default.
	 */
	private SADefineImage.SAImageEnhancing imageEnhancing;

	private boolean encryptFile;

	private boolean showDocumentName;

	/**
	 * Null by default; writeString and readString carry null values through a parcel unchanged.
	 */
	@Nullable
	private String desiredIdentityNumber;

	/**
	 * Instantiates a new Folio page params.
	 *
	 * @param context the context
	 */
	public SAFolioPageParams(@NonNull Context context) {
		// The config is only read for its debuggable flag, which is handed to NavTitleProvider
		// when it looks up the title.
		SAConfig config = SAConfig.createConfig(context);
		//Set the base name, falling back to the app name
		String appName = NavTitleProvider.getTitle(config.isDebuggable(), context);
		// TextUtils.isEmpty is true for both null and "", so either result falls back to the
		// app_name string resource.
		if (TextUtils.isEmpty(appName)) {
			appName = SALocalization.getString(context, R.string.app_name);
		}
		folioPageDescription = null;
		// Every nav bar title starts as the same appName; each one can be changed on its own later
		// through its setter.
		folioPageNavBarTitle = appName;
		// The folder name always starts as the fixed value "sa_folio", whatever the Context is.
		folderNameForFolioPage = "sa_folio";
		frontCaptureDescription = null;
		frontCaptureNavBarTitle = appName;
		frontProcessNavBarTitle = appName;
		frontVerifyNavBarTitle = appName;
		backCaptureNavBarTitle = appName;
		backProcessNavBarTitle = appName;
		backVerifyNavBarTitle = appName;
		previewScaleType = SAScaleType.CenterCrop;
		showProgress = true;
		showIndicator = true;
		detectDocument = new SADetectDocument();
		blurDetection = false;
		classification = false;
		faceDetection = false;
		imageEnhancing = SADefineImage.SAImageEnhancing.Default;
		// Encryption starts switched on, while blur detection, classification and face detection
		// start switched off.
		encryptFile = true;
		showDocumentName = true;
		desiredIdentityNumber = null;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
	 * field on one side only would shift every later read and fill the wrong fields.
	 */
	private SAFolioPageParams(Parcel in) {
		folioPageDescription = in.readString();
		folioPageNavBarTitle = in.readString();
		folderNameForFolioPage = in.readString();
		frontCaptureDescription = in.readString();
		frontCaptureNavBarTitle = in.readString();
		frontProcessNavBarTitle = in.readString();
		frontVerifyNavBarTitle = in.readString();
		backCaptureNavBarTitle = in.readString();
		backProcessNavBarTitle = in.readString();
		backVerifyNavBarTitle = in.readString();
		int tmpPreviewScaleType = in.readInt();
		// -1 stands for null; any other value is used as an index into values(). Example: a stored
		// 0 comes back as the first declared SAScaleType constant. Because of this, reordering the
		// enum constants changes what a stored value means.
		previewScaleType = tmpPreviewScaleType == -1 ? null : SAScaleType.values()[tmpPreviewScaleType];
		// Booleans are sent as one byte each: 1 for true, 0 for false. Any nonzero byte reads back
		// as true.
		showProgress = in.readByte()!=0;
		showIndicator = in.readByte()!=0;
		// The class loader of SADetectDocument is passed so the nested Parcelable's CREATOR can be
		// found while unparcelling.
		detectDocument = in.readParcelable(SADetectDocument.class.getClassLoader());
		blurDetection = in.readByte()!=0;
		classification = in.readByte()!=0;
		faceDetection = in.readByte()!=0;
		int tmpImageEnhancing = in.readInt();
		// Same -1 or ordinal decoding as previewScaleType; the same rule applies if the
		// SAImageEnhancing constants are reordered.
		imageEnhancing = tmpImageEnhancing == -1 ? null : SADefineImage.SAImageEnhancing.values()[tmpImageEnhancing];
		encryptFile = in.readByte()!=0;
		showDocumentName = in.readByte()!=0;
		// This is the last field read, matching the last field writeToParcel writes.
		desiredIdentityNumber = in.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because none of the fields hold a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here defines the parcel layout that the Parcel constructor reads back.
		dest.writeString(folioPageDescription);
		dest.writeString(folioPageNavBarTitle);
		dest.writeString(folderNameForFolioPage);
		dest.writeString(frontCaptureDescription);
		dest.writeString(frontCaptureNavBarTitle);
		dest.writeString(frontProcessNavBarTitle);
		dest.writeString(frontVerifyNavBarTitle);
		dest.writeString(backCaptureNavBarTitle);
		dest.writeString(backProcessNavBarTitle);
		dest.writeString(backVerifyNavBarTitle);
		// Writes -1 for null, otherwise the enum ordinal, which the reader turns back into a
		// constant with values().
		dest.writeInt(previewScaleType==null ? -1 : previewScaleType.ordinal());
		dest.writeByte((byte) (showProgress ? 1 : 0));
		dest.writeByte((byte) (showIndicator ? 1 : 0));
		// flags is passed through unchanged to the nested SADetectDocument.
		dest.writeParcelable(detectDocument, flags);
		dest.writeByte((byte) (blurDetection ? 1 : 0));
		dest.writeByte((byte) (classification ? 1 : 0));
		dest.writeByte((byte) (faceDetection ? 1 : 0));
		// Same encoding as previewScaleType, written with the condition the other way round:
		// ordinal if not null, else -1.
		dest.writeInt(imageEnhancing!=null ? imageEnhancing.ordinal() : -1);
		dest.writeByte((byte) (encryptFile ? 1 : 0));
		dest.writeByte((byte) (showDocumentName ? 1 : 0));
		dest.writeString(desiredIdentityNumber);
	}

	@SuppressWarnings("unused")
	public static final Creator<SAFolioPageParams> CREATOR = new Creator<SAFolioPageParams>() {

		@Override
		public SAFolioPageParams createFromParcel(Parcel in) {
			return new SAFolioPageParams(in);
		}

		@Override
		public SAFolioPageParams[] newArray(int size) {
			// Returns an array of the requested size with every slot null.
			return new SAFolioPageParams[size];
		}
	};

	/**
	 * Returns null unless a description has been set, because the constructor leaves it null.
	 */
	@Nullable
	public String getFolioPageDescription() {
		return folioPageDescription;
	}

	public void setFolioPageDescription(@NonNull String folioPageDescription) {
		this.folioPageDescription = folioPageDescription;
	}

	@Nullable
	public String getFolioPageNavBarTitle() {
		return folioPageNavBarTitle;
	}

	public void setFolioPageNavBarTitle(@NonNull String folioPageNavBarTitle) {
		this.folioPageNavBarTitle = folioPageNavBarTitle;
	}

	@Nullable
	public String getFolderNameForFolioPage() {
		return folderNameForFolioPage;
	}

	public void setFolderNameForFolioPage(@NonNull String folderNameForFolioPage) {
		this.folderNameForFolioPage = folderNameForFolioPage;
	}

	@Nullable
	public String getFrontCaptureDescription() {
		return frontCaptureDescription;
	}

	/**
	 * Unlike the title setters, this setter takes null, which puts back the default of no
	 * description.
	 */
	public void setFrontCaptureDescription(@Nullable String frontCaptureDescription) {
		this.frontCaptureDescription = frontCaptureDescription;
	}

	@Nullable
	public String getFrontCaptureNavBarTitle() {
		return frontCaptureNavBarTitle;
	}

	public void setFrontCaptureNavBarTitle(@NonNull String frontCaptureNavBarTitle) {
		this.frontCaptureNavBarTitle = frontCaptureNavBarTitle;
	}

	@Nullable
	public String getFrontProcessNavBarTitle() {
		return frontProcessNavBarTitle;
	}

	public void setFrontProcessNavBarTitle(@NonNull String frontProcessNavBarTitle) {
		this.frontProcessNavBarTitle = frontProcessNavBarTitle;
	}

	@Nullable
	public String getFrontVerifyNavBarTitle() {
		return frontVerifyNavBarTitle;
	}

	public void setFrontVerifyNavBarTitle(@NonNull String frontVerifyNavBarTitle) {
		this.frontVerifyNavBarTitle = frontVerifyNavBarTitle;
	}

	@Nullable
	public String getBackCaptureNavBarTitle() {
		return backCaptureNavBarTitle;
	}

	public void setBackCaptureNavBarTitle(@NonNull String backCaptureNavBarTitle) {
		this.backCaptureNavBarTitle = backCaptureNavBarTitle;
	}

	@Nullable
	public String getBackProcessNavBarTitle() {
		return backProcessNavBarTitle;
	}

	public void setBackProcessNavBarTitle(@NonNull String backProcessNavBarTitle) {
		this.backProcessNavBarTitle = backProcessNavBarTitle;
	}

	@Nullable
	public String getBackVerifyNavBarTitle() {
		return backVerifyNavBarTitle;
	}

	public void setBackVerifyNavBarTitle(@NonNull String backVerifyNavBarTitle) {
		this.backVerifyNavBarTitle = backVerifyNavBarTitle;
	}

	/**
	 * Can return null after the setter was given null, or after a parcel round trip of a null
	 * value.
	 */
	public SAScaleType getPreviewScaleType() {
		return previewScaleType;
	}

	public void setPreviewScaleType(SAScaleType previewScaleType) {
		this.previewScaleType = previewScaleType;
	}

	public boolean isShowProgress() {
		return showProgress;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public boolean isShowIndicator() {
		return showIndicator;
	}

	public void setShowIndicator(boolean showIndicator) {
		this.showIndicator = showIndicator;
	}

	public SADetectDocument getDetectDocument() {
		return detectDocument;
	}

	/**
	 * Replaces the whole detection settings object; a null value is carried through parcelling as
	 * null.
	 */
	public void setDetectDocument(SADetectDocument detectDocument) {
		this.detectDocument = detectDocument;
	}

	public boolean isBlurDetection() {
		return blurDetection;
	}

	public void setBlurDetection(boolean blurDetection) {
		this.blurDetection = blurDetection;
	}

	public boolean isClassification() {
		return classification;
	}

	public void setClassification(boolean classification) {
		this.classification = classification;
	}

	public boolean isFaceDetection() {
		return faceDetection;
	}

	public void setFaceDetection(boolean faceDetection) {
		this.faceDetection = faceDetection;
	}

	/**
	 * Sets image enhancing.
	 *
	 * @param imageEnhancing the image enhancing
	 */
	public void setImageEnhancing(SADefineImage.SAImageEnhancing imageEnhancing) {
		// Null is accepted here and is written to a parcel as -1.
		this.imageEnhancing = imageEnhancing;
	}

	/**
	 * Gets image enhancing.
	 *
	 * @return the image enhancing
	 */
	public SADefineImage.SAImageEnhancing getImageEnhancing() {
		return imageEnhancing;
	}

	/**
	 * Sets encrypt file.
	 *
	 * @param encryptFile the encrypt file
	 */
	public void setEncryptFile(boolean encryptFile) {
		this.encryptFile = encryptFile;
	}

	/**
	 * Is encrypt file boolean.
	 *
	 * @return the boolean
	 */
	public boolean isEncryptFile() {
		return encryptFile;
	}

	/**
	 * Is show document name boolean.
	 *
	 * @return the boolean
	 */
	public boolean isShowDocumentName() {
		return showDocumentName;
	}

	/**
	 * Sets show document name.
	 *
	 * @param showDocumentName the show document name
	 */
	public void setShowDocumentName(boolean showDocumentName) {
		this.showDocumentName = showDocumentName;
	}

	/**
	 * Gets desired identity number.
	 *
	 * @return the desired identity number
	 */
	@Nullable
	public String getDesiredIdentityNumber() {
		return desiredIdentityNumber;
	}

	/**
	 * Sets desired identity number.
	 *
	 * @param desiredIdentityNumber the desired identity number
	 */
	public void setDesiredIdentityNumber(@Nullable String desiredIdentityNumber) {
		// Null clears the identity number back to its default.
		this.desiredIdentityNumber = desiredIdentityNumber;
	}

	@NonNull
	@Override
	public String toString() {
		// Text fields are wrapped in single quotes, so a null field shows as 'null', while enums,
		// booleans and detectDocument appear without quotes.
		return "SAFolioPageParams{"+
				"folioPageDescription='"+folioPageDescription+'\''+
				", folioPageNavBarTitle='"+folioPageNavBarTitle+'\''+
				", folderNameForFolioPage='"+folderNameForFolioPage+'\''+
				", frontCaptureDescription='"+frontCaptureDescription+'\''+
				", frontCaptureNavBarTitle='"+frontCaptureNavBarTitle+'\''+
				", frontProcessNavBarTitle='"+frontProcessNavBarTitle+'\''+
				", frontVerifyNavBarTitle='"+frontVerifyNavBarTitle+'\''+
				", backCaptureNavBarTitle='"+backCaptureNavBarTitle+'\''+
				", backProcessNavBarTitle='"+backProcessNavBarTitle+'\''+
				", backVerifyNavBarTitle='"+backVerifyNavBarTitle+'\''+
				", previewScaleType="+previewScaleType+
				", showProgress="+showProgress+
				", showIndicator="+showIndicator+
				", detectDocument="+detectDocument+
				", blurDetection="+blurDetection+
				", classification="+classification+
				", faceDetection="+faceDetection+
				", imageEnhancing="+imageEnhancing+
				", encryptFile="+encryptFile+
				", showDocumentName="+showDocumentName+
				", desiredIdentityNumber='"+desiredIdentityNumber+'\''+
				'}';
	}
}
