// Stands in for the document classification model: without the model it accepts the side that is
// asked for, a new identity card front when any front is asked for, and nothing when nothing is.
package com.cylatec.samobilecapture.engine;

import android.graphics.Bitmap;

import com.cylatec.samobilecapture.define.SADefineClassification.SAClassificationItem;

public class SADocumentClassifier {

    public static SAClassificationItem classify(Bitmap image, SAClassificationItem queryItem) {
        if (queryItem == null) {
            return SAClassificationItem.None;
        }
        return queryItem == SAClassificationItem.AllFront ? SAClassificationItem.NewIdentityCardFront : queryItem;
    }
}
