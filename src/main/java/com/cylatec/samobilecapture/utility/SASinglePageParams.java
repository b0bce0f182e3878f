/*
 * Holds the settings for one single-page document capture: the titles for the single-page,
 * capture, process and verify navigation bars, the storage folder name, preview scaling, progress
 * and indicator visibility, document detection, blur detection, image enhancement, file
 * encryption, document reading and bill parsing on capture. The public constructor gives every
 * field a default, and callers then change fields through the setters. The four titles start out
 * equal: the NavTitleProvider title, or the localized app name when that is empty. writeToParcel
 * and the private Parcel constructor move the fields in one fixed order, so the two must always
 * change together.
 */
package com.cylatec.samobilecapture.utility;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylatec.samobilecapture.R;
import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.define.SADefineImage.SAImageEnhancing;
import com.cylatec.samobilecapture.helper.SALocalization;
import com.cylatec.samobilecapture.helper.SAScaleType;
import com.cylatec.samobilecapture.model.SADetectDocument;

@Keep
public class SASinglePageParams implements Parcelable {

    /**
     * The Creator that instantiates SASinglePageParams objects
     */
    public static final Creator<SASinglePageParams> CREATOR = new Creator<SASinglePageParams>() {
        @Override
        public SASinglePageParams createFromParcel(Parcel in) {
            return new SASinglePageParams(in);
        }

        @Override
        public SASinglePageParams[] newArray(int size) {
            return new SASinglePageParams[size];
        }
    };

    /**
     * Starts as the same resolved title that the capture, process and verify bars get.
     */
    @Nullable
    private String singlePageNavBarTitle;
    /**
     * Defaults to sa_single; its setter declares the argument non-null.
     */
    @Nullable
    private String folderNameForSinglePage;
    /**
     * The only string the public constructor leaves null; writeString accepts null and readString
     * gives it back as null.
     */
    @Nullable
    private String captureDescription;
    @Nullable
    private String captureNavBarTitle;
    @Nullable
    private String processNavBarTitle;
    @Nullable
    private String verifyNavBarTitle;
    /**
     * Stored in a parcel as its ordinal, with -1 standing for null.
     */
    private SAScaleType previewScaleType;
    private boolean showProgress;
    private boolean showIndicator;
    /**
     * Nested in the parcel as its own Parcelable and read back with that class's class loader.
     */
    private SADetectDocument detectDocument;
    private boolean blurDetection;
    /**
     * Uses the same ordinal-or-minus-one parcel encoding as previewScaleType.
     */
    private SAImageEnhancing imageEnhancing;
    private boolean encryptFile;
    /**
     * Built from the same Context in the public constructor and nested in the parcel like
     * detectDocument.
     */
    private SAReadDocumentParams readDocumentParams;
    private boolean parseBillDataOnCapture;

    /**
     * The Context is used to build SAConfig, resolve the fallback title and create the default
     * SAReadDocumentParams; it is not stored in any field.
     */
    public SASinglePageParams(@NonNull Context context) {
        SAConfig config = SAConfig.createConfig(context);
        String navTitle = NavTitleProvider.getTitle(config.isDebuggable(), context);
        // TextUtils.isEmpty is true for both null and "", so either result falls back to the
        // localized app name.
        if (TextUtils.isEmpty(navTitle)) {
            navTitle = SALocalization.getString(context, R.string.app_name);
        }

        // One title string is shared by all four navigation bars until a setter replaces one of
        // them.
        this.singlePageNavBarTitle = navTitle;
        this.folderNameForSinglePage = "sa_single";
        this.captureDescription = null;
        this.captureNavBarTitle = navTitle;
        this.processNavBarTitle = navTitle;
        this.verifyNavBarTitle = navTitle;
        this.previewScaleType = SAScaleType.CenterCrop;
        this.showProgress = true;
        this.showIndicator = true;
        this.detectDocument = new SADetectDocument();
        this.blurDetection = false;
        this.imageEnhancing = SAImageEnhancing.Default;
        // Encryption is on by default, while blur detection and bill parsing start off.
        this.encryptFile = true;
        this.readDocumentParams = new SAReadDocumentParams(context);
        this.parseBillDataOnCapture = false;
    }

    /**
     * Reads in exactly the order writeToParcel writes: six strings, scale type, two flags,
     * detectDocument, blur flag, enhancing, encrypt flag, readDocumentParams, bill flag. A single
     * mismatch shifts every later read onto the wrong bytes.
     */
    private SASinglePageParams(Parcel in) {
        this.singlePageNavBarTitle = in.readString();
        this.folderNameForSinglePage = in.readString();
        this.captureDescription = in.readString();
        this.captureNavBarTitle = in.readString();
        this.processNavBarTitle = in.readString();
        this.verifyNavBarTitle = in.readString();
        int tmpPreviewScaleType = in.readInt();
        // -1 means null; any other value indexes values(), so the enum's constant order must match
        // on both sides. For example, 0 always decodes to the first declared constant.
        this.previewScaleType = tmpPreviewScaleType == -1 ? null : SAScaleType.values()[tmpPreviewScaleType];
        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        this.showProgress = in.readByte() != 0;
        this.showIndicator = in.readByte() != 0;
        this.detectDocument = in.readParcelable(SADetectDocument.class.getClassLoader());
        this.blurDetection = in.readByte() != 0;
        int tmpImageEnhancing = in.readInt();
        // Same -1-for-null decoding as the scale type.
        this.imageEnhancing = tmpImageEnhancing == -1 ? null : SAImageEnhancing.values()[tmpImageEnhancing];
        this.encryptFile = in.readByte() != 0;
        this.readDocumentParams = in.readParcelable(SAReadDocumentParams.class.getClassLoader());
        this.parseBillDataOnCapture = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public String getCaptureDescription() {
        return captureDescription;
    }

    @Nullable
    public String getCaptureNavBarTitle() {
        return captureNavBarTitle;
    }

    /**
     * Returns the held object itself, so changes made through it also change this params object.
     */
    public SADetectDocument getDetectDocument() {
        return detectDocument;
    }

    @Nullable
    public String getFolderNameForSinglePage() {
        return folderNameForSinglePage;
    }

    public SAImageEnhancing getImageEnhancing() {
        return imageEnhancing;
    }

    public SAScaleType getPreviewScaleType() {
        return previewScaleType;
    }

    @Nullable
    public String getProcessNavBarTitle() {
        return processNavBarTitle;
    }

    public SAReadDocumentParams getReadDocumentParams() {
        return readDocumentParams;
    }

    @Nullable
    public String getSinglePageNavBarTitle() {
        return singlePageNavBarTitle;
    }

    @Nullable
    public String getVerifyNavBarTitle() {
        return verifyNavBarTitle;
    }

    /**
     * @return true to enable blur detection
     */
    public boolean isBlurDetection() {
        return blurDetection;
    }

    /**
     * @return true (default) if you want to encrypt SA single page image
     */
    public boolean isEncryptFile() {
        return encryptFile;
    }

    /**
     * @return true if you want to scan bill data on capture page
     */
    public boolean isParseBillDataOnCapture() {
        return parseBillDataOnCapture;
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    /**
     * @param blurDetection true to enable blur detection
     */
    public void setBlurDetection(boolean blurDetection) {
        this.blurDetection = blurDetection;
    }

    public void setCaptureDescription(@Nullable String captureDescription) {
        this.captureDescription = captureDescription;
    }

    public void setCaptureNavBarTitle(@NonNull String captureNavBarTitle) {
        this.captureNavBarTitle = captureNavBarTitle;
    }

    public void setDetectDocument(SADetectDocument detectDocument) {
        this.detectDocument = detectDocument;
    }

    /**
     * @param encryptFile false if you want to save unencrypted SA image
     */
    public void setEncryptFile(boolean encryptFile) {
        this.encryptFile = encryptFile;
    }

    /**
     * @param folderNameForSinglePage name of the folder for the single page, can not be null
     */
    public void setFolderNameForSinglePage(@NonNull String folderNameForSinglePage) {
        this.folderNameForSinglePage = folderNameForSinglePage;
    }

    /**
     * Null is accepted and comes back as null after parceling, through the -1 marker.
     */
    public void setImageEnhancing(SAImageEnhancing imageEnhancing) {
        this.imageEnhancing = imageEnhancing;
    }

    /**
     * @param parseBillDataOnCapture true if you want to scan bill data on capture page
     */
    public void setParseBillDataOnCapture(boolean parseBillDataOnCapture) {
        this.parseBillDataOnCapture = parseBillDataOnCapture;
    }

    /**
     * Null is accepted and survives parceling as -1.
     */
    public void setPreviewScaleType(SAScaleType previewScaleType) {
        this.previewScaleType = previewScaleType;
    }

    public void setProcessNavBarTitle(@NonNull String processNavBarTitle) {
        this.processNavBarTitle = processNavBarTitle;
    }

    /**
     * @param readDocumentParams params for document reading
     */
    public void setReadDocumentParams(SAReadDocumentParams readDocumentParams) {
        this.readDocumentParams = readDocumentParams;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setSinglePageNavBarTitle(@NonNull String singlePageNavBarTitle) {
        this.singlePageNavBarTitle = singlePageNavBarTitle;
    }

    public void setVerifyNavBarTitle(@NonNull String verifyNavBarTitle) {
        this.verifyNavBarTitle = verifyNavBarTitle;
    }

    @NonNull
    @Override
    public String toString() {
        // Covers every field; nested objects print through their own toString.
        return "SASinglePageParams{" +
                "singlePageNavBarTitle='" + singlePageNavBarTitle + '\'' +
                ", folderNameForSinglePage='" + folderNameForSinglePage + '\'' +
                ", captureDescription='" + captureDescription + '\'' +
                ", captureNavBarTitle='" + captureNavBarTitle + '\'' +
                ", processNavBarTitle='" + processNavBarTitle + '\'' +
                ", verifyNavBarTitle='" + verifyNavBarTitle + '\'' +
                ", previewScaleType=" + previewScaleType +
                ", showProgress=" + showProgress +
                ", showIndicator=" + showIndicator +
                ", detectDocument=" + detectDocument +
                ", blurDetection=" + blurDetection +
                ", imageEnhancing=" + imageEnhancing +
                ", encryptFile=" + encryptFile +
                ", readDocumentParams=" + readDocumentParams +
                ", parseBillDataOnCapture=" + parseBillDataOnCapture +
                '}';
    }

    /**
     * This field order is the contract the private Parcel constructor reads; a new field must go
     * at the same position in both. flags is passed on to the nested Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.singlePageNavBarTitle);
        dest.writeString(this.folderNameForSinglePage);
        dest.writeString(this.captureDescription);
        dest.writeString(this.captureNavBarTitle);
        dest.writeString(this.processNavBarTitle);
        dest.writeString(this.verifyNavBarTitle);
        // A null scale type is written as -1, otherwise as the constant's ordinal.
        dest.writeInt(this.previewScaleType == null ? -1 : this.previewScaleType.ordinal());
        dest.writeByte(this.showProgress ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showIndicator ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.detectDocument, flags);
        dest.writeByte(this.blurDetection ? (byte) 1 : (byte) 0);
        // Same -1-for-null encoding as the scale type, with the condition written the other way
        // round.
        dest.writeInt(this.imageEnhancing != null ? this.imageEnhancing.ordinal() : -1);
        dest.writeByte(this.encryptFile ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.readDocumentParams, flags);
        dest.writeByte(this.parseBillDataOnCapture ? (byte) 1 : (byte) 0);
    }
}
