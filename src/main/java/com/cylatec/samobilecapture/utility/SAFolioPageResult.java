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
public class SAFolioPageResult implements Parcelable {

	/**
	 * This is not annotated, and a parcel may hold null here.
	 */
	private SAIdentityData identityData;
	@NonNull
	private String frontPagePath;
	@NonNull
	private String backPagePath;
	@NonNull
	private String folioPagePath;
	private boolean isEncrypted;

	/**
	 * Instantiates a new folio page result.
	 *
	 * @param identityData SAIdentityData
	 * @param frontPagePath   String
	 * @param backPagePath    String
	 * @param folioPagePath        String
	 * @param isEncrypted  boolean
	 */
	public SAFolioPageResult(SAIdentityData identityData, @NonNull String frontPagePath, @NonNull String backPagePath, @NonNull String folioPagePath, boolean isEncrypted) {
		this.identityData = identityData;
		this.frontPagePath = frontPagePath;
		this.backPagePath = backPagePath;
		this.folioPagePath = folioPagePath;
		this.isEncrypted = isEncrypted;
	}

	/**
	 * Reads must follow the order of writeToParcel exactly.
	 */
	SAFolioPageResult(Parcel in) {
		identityData = in.readParcelable(SAIdentityData.class.getClassLoader());
		frontPagePath = in.readString();
		backPagePath = in.readString();
		folioPagePath = in.readString();
		isEncrypted = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(identityData, flags);
		dest.writeString(frontPagePath);
		dest.writeString(backPagePath);
		dest.writeString(folioPagePath);
		dest.writeByte((byte) (isEncrypted ? 1 : 0));
	}

	/**
	 * Parcelable looks up this public static field named CREATOR to rebuild instances.
	 */
	@SuppressWarnings("unused")
	public static final Creator<SAFolioPageResult> CREATOR = new Creator<SAFolioPageResult>() {
		@Override
		public SAFolioPageResult createFromParcel(Parcel in) {
			return new SAFolioPageResult(in);
		}

		@Override
		public SAFolioPageResult[] newArray(int size) {
			return new SAFolioPageResult[size];
		}
	};

	/**
	 * Gets sa identity data.
	 *
	 * @return the sa identity data
	 */
	public SAIdentityData getIdentityData() {
		return identityData;
	}

	/**
	 * Is encrypted boolean.
	 *
	 * @return the boolean
	 */
	public boolean isEncrypted() {
		return isEncrypted;
	}

	/**
	 * Gets front page path.
	 *
	 * @return the front page path
	 */
	@NonNull
	public String getFrontPagePath() {
		return frontPagePath;
	}

	/**
	 * Gets front page data.
	 *
	 * @param context the context
	 * @return the front page data
	 */
	@Nullable
	public byte[] getFrontPageData(@NonNull Context context) {
		// An empty path returns null without calling the loader. The single isEncrypted flag
		// applies to all three pages alike.
		if (TextUtils.isEmpty(frontPagePath)) {
			return null;
		}
		// isEncrypted tells the loader how to read the stored bytes.
		return SADataLoader.loadDataFromDocumentPath(context, frontPagePath, isEncrypted);
	}

	/**
	 * Gets back page path.
	 *
	 * @return the back page path
	 */
	@NonNull
	public String getBackPagePath() {
		return backPagePath;
	}

	/**
	 * Gets back page data.
	 *
	 * @param context the context
	 * @return the back page data
	 */
	@Nullable
	public byte[] getBackPageData(@NonNull Context context) {
		// Same empty-path rule as the front page.
		if (TextUtils.isEmpty(backPagePath)) {
			return null;
		}
		return SADataLoader.loadDataFromDocumentPath(context, backPagePath, isEncrypted);
	}

	/**
	 * Gets folio page path.
	 *
	 * @return the folio page path
	 */
	@NonNull
	public String getFolioPagePath() {
		return folioPagePath;
	}

	/**
	 * Gets folio page data.
	 *
	 * @param context the context
	 * @return the folio page data
	 */
	@Nullable
	public byte[] getFolioPageData(@NonNull Context context) {
		// Same empty-path rule as the front page.
		if (TextUtils.isEmpty(folioPagePath)) {
			return null;
		}
		return SADataLoader.loadDataFromDocumentPath(context, folioPagePath, isEncrypted);
	}

	@NonNull
	@Override
	public String toString() {
		return "SAFolioPageResult{"+
				"identityData="+identityData+
				", frontPagePath='"+frontPagePath+'\''+
				", backPagePath='"+backPagePath+'\''+
				", folioPagePath='"+folioPagePath+'\''+
				", isEncrypted="+isEncrypted+
				'}';
	}
}
