/*
 * Holds a post-call survey, read either from JSON through Moshi or from a use case via with, and
 * carries it between components as a Parcelable. The raw URL template stays as it is; update
 * writes the filled URL into a separate field. uri prefers that filled URL, so calling uri before
 * update opens the template unchanged.
 */
package com.lanmezo.universal.internal.model;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.agent.Usecase;
import com.lanmezo.universal.session.CallSession;
import com.squareup.moshi.Json;

/**
 * A post-call survey: its prompt, button and URL template; {@link #update} fills the URL's
 * {reference} and {case_report_id} placeholders from the session.
 */
public class Survey implements Parcelable {

    @Json(name = "title")
    public String title;
    @Json(name = "button")
    public String button;
    @Json(name = "immediate")
    public boolean immediate;
    @Json(name = "url")
    public String raw;
    /**
     * Filled copy of raw; null until update runs, and bound to no JSON name.
     */
    private String url;

    public Survey() {
    }

    @Nullable
    public static Survey with(@Nullable Usecase.Survey survey) {
        // There is no survey when the use case gives none, gives no mode or gives mode NONE.
        if (survey == null || survey.getMode() == null || survey.getMode() == Usecase.Survey.Mode.NONE) {
            return null;
        }
        final Survey s = new Survey();
        s.title = survey.getTitle();
        s.button = survey.getButton();
        // Only AUTO mode marks the survey as immediate; any other mode that gets this far leaves
        // it false.
        s.immediate = survey.getMode() == Usecase.Survey.Mode.AUTO;
        s.raw = survey.getUrl();
        return s;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(raw);
    }

    public void update(@NonNull Context context, @NonNull CallSession session) {
        // Example: raw "?r={reference}&c={case_report_id}" with reference 42 and case report id
        // "ab" gives "?r=42&c=ab"; a null value becomes the text "null". raw must be set
        // beforehand, which isValid checks.
        url = raw.replace("{reference}", String.valueOf(session.getReference()))
                .replace("{case_report_id}", String.valueOf(session.getCaseReportId()));
    }

    @NonNull
    public Uri uri(@NonNull Context context) {
        return Uri.parse(url != null ? url : raw);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one side alone
     * shifts every field after it.
     */
    protected Survey(Parcel in) {
        title = in.readString();
        button = in.readString();
        immediate = in.readByte() != 0;
        raw = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(button);
        // The boolean travels as a single byte, 1 or 0.
        dest.writeByte((byte) (immediate ? 1 : 0));
        dest.writeString(raw);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Survey> CREATOR = new Creator<Survey>() {
        @Override
        public Survey createFromParcel(Parcel in) {
            return new Survey(in);
        }

        @Override
        public Survey[] newArray(int size) {
            return new Survey[size];
        }
    };
}
