/*
 * Parcelable bundle of every option the document capture screen reads: navigation titles, preview
 * scaling, the detection, blur and classification checks, image processing, output naming, format,
 * compression and encryption, plus nested read params. The constructor fills all three navigation
 * titles from the app label through NavTitleProvider, so a fresh object already has titles.
 * Setters overwrite single values without validation. SAActivityStarter places the object in the
 * intent under its simple class name, and toString lists every field for debugging.
 */
package com.cylatec.samobilecapture.utility;

import android.content.Context;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.cylatec.samobilecapture.config.SAConfig;
import com.cylatec.samobilecapture.define.SADefineDocument;
import com.cylatec.samobilecapture.define.SADefineImage;
import com.cylatec.samobilecapture.helper.SAScaleType;
import com.cylatec.samobilecapture.model.SAClassifyDocument;
import com.cylatec.samobilecapture.model.SADetectDocument;

/**
 * What the document capture (camera, crop, verify) does and where it saves.
 */
@Keep
public class SACaptureDocumentParams extends SAParcel {

    /**
     * The CREATOR field Android needs to rebuild this Parcelable, built from the class object.
     */
    public static final Creator<SACaptureDocumentParams> CREATOR = new SerialCreator<>(SACaptureDocumentParams.class);

    /**
     * Null by default; the constructor does not set it.
     */
    private String captureDescription;
    /**
     * These three titles get the app label in the constructor, or null when the label cannot be
     * read.
     */
    private String captureNavBarTitle;
    private String processNavBarTitle;
    private String verifyNavBarTitle;
    /**
     * The preview defaults to CenterCrop.
     */
    private SAScaleType previewScaleType = SAScaleType.CenterCrop;
    /**
     * Progress and indicator are both shown unless turned off.
     */
    private boolean showProgress = true;
    private boolean showIndicator = true;
    /**
     * Created eagerly so getDetectDocument is non-null unless setDetectDocument(null) is called;
     * the nested object starts disabled with a letter count of 0.
     */
    private SADetectDocument detectDocument = new SADetectDocument();
    /**
     * Starts at 0 and is stored as a double without range checks.
     */
    private double blurScore = 0;
    /**
     * Created eagerly like detectDocument; starts disabled with queryItem None.
     */
    private SAClassifyDocument classifyDocument = new SAClassifyDocument();
    /**
     * Off by default.
     */
    private boolean faceDetection;
    /**
     * These enum defaults are Medium quality, IdentityCard, Default enhancing and the Color
     * filter; each setter accepts null unchecked.
     */
    private SADefineImage.SAImageQuality imageQuality = SADefineImage.SAImageQuality.Medium;
    private SADefineDocument.SADocumentType documentType = SADefineDocument.SADocumentType.IdentityCard;
    private SADefineImage.SAImageEnhancing imageEnhancing = SADefineImage.SAImageEnhancing.Default;
    private SADefineImage.SAImageFilter imageFilter = SADefineImage.SAImageFilter.Color;
    /**
     * Null until set; neither the constructor nor the setter supplies a name.
     */
    private String documentFileName;
    /**
     * JPEG by default.
     */
    private SADefineImage.SAImageFormat imageFormat = SADefineImage.SAImageFormat.JPEG;
    /**
     * Starts from SADefaultParams.COMPRESSION_QUALITY; the setter stores any int without a range
     * check.
     */
    private int compressionQuality = SADefaultParams.COMPRESSION_QUALITY;
    /**
     * On by default; a file saved this way has to be read with isEncrypted set to true, as
     * SADataLoader expects.
     */
    private boolean encryptFile = true;
    /**
     * Off by default; only a setter is shown for it.
     */
    private boolean showGalleryDialog;
    /**
     * Null unless set; stored as text, so leading zeros are kept.
     */
    private String desiredIdentityNumber;
    /**
     * Null until set, like documentFileName.
     */
    private String faceFileName;
    /**
     * Off by default.
     */
    private boolean parseBillData;
    /**
     * Null until set, so getReadDocumentParams can return null.
     */
    private SAReadDocumentParams readDocumentParams;

    /**
     * The context is needed both for the debug flag from SAConfig and for reading the app label.
     */
    public SACaptureDocumentParams(@NonNull Context context) {
        String title = NavTitleProvider.getTitle(SAConfig.createConfig(context).isDebuggable(), context);
        // The chained assignment gives all three titles the same label; each can later be changed
        // on its own.
        captureNavBarTitle = processNavBarTitle = verifyNavBarTitle = title;
    }

    public String getCaptureDescription() { return captureDescription; }

    public void setCaptureDescription(String captureDescription) { this.captureDescription = captureDescription; }

    public String getCaptureNavBarTitle() { return captureNavBarTitle; }

    public void setCaptureNavBarTitle(String captureNavBarTitle) { this.captureNavBarTitle = captureNavBarTitle; }

    public String getProcessNavBarTitle() { return processNavBarTitle; }

    public void setProcessNavBarTitle(String processNavBarTitle) { this.processNavBarTitle = processNavBarTitle; }

    public String getVerifyNavBarTitle() { return verifyNavBarTitle; }

    public void setVerifyNavBarTitle(String verifyNavBarTitle) { this.verifyNavBarTitle = verifyNavBarTitle; }

    public void setPreviewScaleType(SAScaleType previewScaleType) { this.previewScaleType = previewScaleType; }

    public boolean isShowProgress() { return showProgress; }

    public void setShowProgress(boolean showProgress) { this.showProgress = showProgress; }

    public boolean isShowIndicator() { return showIndicator; }

    public void setShowIndicator(boolean showIndicator) { this.showIndicator = showIndicator; }

    /**
     * Returns the nested object itself, so changes made through it alter this params object.
     */
    public SADetectDocument getDetectDocument() { return detectDocument; }

    public void setDetectDocument(SADetectDocument detectDocument) { this.detectDocument = detectDocument; }

    public double getBlurScore() { return blurScore; }

    public void setBlurScore(double blurScore) { this.blurScore = blurScore; }

    /**
     * Also returns the live nested object rather than a copy.
     */
    public SAClassifyDocument getClassifyDocument() { return classifyDocument; }

    public void setClassifyDocument(SAClassifyDocument classifyDocument) { this.classifyDocument = classifyDocument; }

    public boolean isFaceDetection() { return faceDetection; }

    public void setFaceDetection(boolean faceDetection) { this.faceDetection = faceDetection; }

    public void setImageQuality(SADefineImage.SAImageQuality imageQuality) { this.imageQuality = imageQuality; }

    public SADefineDocument.SADocumentType getDocumentType() { return documentType; }

    public void setDocumentType(SADefineDocument.SADocumentType documentType) { this.documentType = documentType; }

    public SADefineImage.SAImageEnhancing getImageEnhancing() { return imageEnhancing; }

    public void setImageEnhancing(SADefineImage.SAImageEnhancing imageEnhancing) { this.imageEnhancing = imageEnhancing; }

    public SADefineImage.SAImageFilter getImageFilter() { return imageFilter; }

    public void setImageFilter(SADefineImage.SAImageFilter imageFilter) { this.imageFilter = imageFilter; }

    public String getDocumentFileName() { return documentFileName; }

    public void setDocumentFileName(String documentFileName) { this.documentFileName = documentFileName; }

    public SADefineImage.SAImageFormat getImageFormat() { return imageFormat; }

    public void setImageFormat(SADefineImage.SAImageFormat imageFormat) { this.imageFormat = imageFormat; }

    public int getCompressionQuality() { return compressionQuality; }

    public void setCompressionQuality(int compressionQuality) { this.compressionQuality = compressionQuality; }

    public boolean isEncryptFile() { return encryptFile; }

    public void setEncryptFile(boolean encryptFile) { this.encryptFile = encryptFile; }

    public void setShowGalleryDialog(boolean showGalleryDialog) { this.showGalleryDialog = showGalleryDialog; }

    public String getDesiredIdentityNumber() { return desiredIdentityNumber; }

    public void setDesiredIdentityNumber(String desiredIdentityNumber) { this.desiredIdentityNumber = desiredIdentityNumber; }

    public String getFaceFileName() { return faceFileName; }

    public void setFaceFileName(String faceFileName) { this.faceFileName = faceFileName; }

    public boolean isParseBillData() { return parseBillData; }

    public void setParseBillData(boolean parseBillData) { this.parseBillData = parseBillData; }

    public SAReadDocumentParams getReadDocumentParams() { return readDocumentParams; }

    public void setReadDocumentParams(SAReadDocumentParams readDocumentParams) { this.readDocumentParams = readDocumentParams; }

    /**
     * Builds a readable dump of every field; nested objects print through their own toString.
     */
    @Override
    public String toString() {
        // Plain string concatenation prints null fields as the text "null", and the nested read
        // params print through their own toString.
        return "SACaptureDocumentParams{" + "captureDescription=" + captureDescription + ", " + "captureNavBarTitle=" + captureNavBarTitle + ", " + "processNavBarTitle=" + processNavBarTitle + ", " + "verifyNavBarTitle=" + verifyNavBarTitle + ", " + "previewScaleType=" + previewScaleType + ", " + "showProgress=" + showProgress + ", " + "showIndicator=" + showIndicator + ", " + "detectDocument=" + detectDocument + ", " + "blurScore=" + blurScore + ", " + "classifyDocument=" + classifyDocument + ", " + "faceDetection=" + faceDetection + ", " + "imageQuality=" + imageQuality + ", " + "documentType=" + documentType + ", " + "imageEnhancing=" + imageEnhancing + ", " + "imageFilter=" + imageFilter + ", " + "documentFileName=" + documentFileName + ", " + "imageFormat=" + imageFormat + ", " + "compressionQuality=" + compressionQuality + ", " + "encryptFile=" + encryptFile + ", " + "showGalleryDialog=" + showGalleryDialog + ", " + "desiredIdentityNumber=" + desiredIdentityNumber + ", " + "faceFileName=" + faceFileName + ", " + "parseBillData=" + parseBillData + ", " + "readDocumentParams=" + readDocumentParams + "}";
    }
}
