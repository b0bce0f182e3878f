package net.midanex.sdk.checks.input;

import java.util.ArrayList;
import java.util.List;

import net.midanex.sdk.util.FieldFormat;
import net.midanex.sdk.util.Logger;

/** Drops UIDs that are not in the UID format, logging each one dropped. */
public final class UidFilter {
    private UidFilter() {
    }

    public static String[] filter(String[] uids, Logger log) {
        if (uids == null) return null;
        List<String> kept = new ArrayList<>(uids.length);
        for (String uid : uids) {
            if (FieldFormat.UID.matches(uid)) kept.add(uid);
            else log.warn("[uid] must be [%s] but is [%s]", FieldFormat.UID, uid);
        }
        return kept.toArray(new String[0]);
    }
}
