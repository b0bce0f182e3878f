/*
 * Carries the outcome of a single-page capture: the saved page's path, whether that file is
 * encrypted, and the document reading result. writeToParcel and the Parcel constructor use the
 * same field order, so the result can pass between components. The page bytes are not held;
 * getSinglePageData loads them from the path through SADataLoader and passes along the stored
 * encryption flag.
 */
package com.cylatec.samobilecapture.utility;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylatec.samobilecapture.helper.SADataLoader;

@Keep
public class SASinglePageResult implements Parcelable {

    /**
     * The Creator that instantiates SASinglePageResult objects
     */
    public static final Creator<SASinglePageResult> CREATOR = new Creator<SASinglePageResult>() {
        @Override
        public SASinglePageResult createFromParcel(Parcel in) {
            return new SASinglePageResult(in);
        }

        @Override
        public SASinglePageResult[] newArray(int size) {
            return new SASinglePageResult[size];
        }
    };

    @NonNull
    private String singlePagePath;
    private boolean isEncrypted;
    private SAReadDocumentResult readDocumentResult;

    /**
     * Package-private. Reads path, encryption byte and nested reading result in the same order
     * writeToParcel writes them.
     */
    SASinglePageResult(Parcel in) {
        this.singlePagePath = in.readString();
        this.isEncrypted = in.readByte() != 0;
        this.readDocumentResult = in.readParcelable(SAReadDocumentResult.class.getClassLoader());
    }

    public SASinglePageResult(@NonNull String singlePagePath, boolean isEncrypted, SAReadDocumentResult readDocumentResult) {
        this.singlePagePath = singlePagePath;
        this.isEncrypted = isEncrypted;
        this.readDocumentResult = readDocumentResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the document reading result
     */
    public SAReadDocumentResult getReadDocumentResult() {
        return readDocumentResult;
    }

    /**
     * Returns null for a null or empty path without touching storage. Otherwise SADataLoader reads
     * the file on every call, and nothing is cached here.
     */
    @Nullable
    public byte[] getSinglePageData(@NonNull Context context) {
        if (TextUtils.isEmpty(this.singlePagePath)) {
            return null;
        }
        return SADataLoader.loadDataFromDocumentPath(context, this.singlePagePath, this.isEncrypted);
    }

    @NonNull
    public String getSinglePagePath() {
        return singlePagePath;
    }

    /**
     * @return true if the file is encrypted
     */
    public boolean isEncrypted() {
        return isEncrypted;
    }

    @NonNull
    @Override
    public String toString() {
        return "SASinglePageResult{" +
                "singlePagePath='" + singlePagePath + '\'' +
                ", isEncrypted=" + isEncrypted +
                ", readDocumentResult=" + readDocumentResult +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.singlePagePath);
        // The flag is one byte, 1 or 0, and reads back as true for any non-zero byte.
        dest.writeByte(this.isEncrypted ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.readDocumentResult, flags);
    }

}
