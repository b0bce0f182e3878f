package com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main;

import com.sysabex.paycell.data.models.common.ProfessionList;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.Category;
import com.sysabex.paycell.data.models.response.WithImage;

import java.util.ArrayList;

/**
 * The server's answers that only the home page reads.
 */
public final class HomeResponses {
    private HomeResponses() {
    }

    /** Every operation, and the ones the home page shows on top, in the fast grid and in the market place. */
    public static class Categories extends BaseResponse {
        public ArrayList<Category> categories;
        public ArrayList<Category> topCategories;
        public ArrayList<Category> fastCategories;
        public ArrayList<Category> marketPlaceCategories;
    }

    /** A banner of the offers carousel: its image and the operation it opens. */
    public static class Offer implements WithImage {
        public String imageUrl;
        public int operationId;

        @Override
        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class Offers extends BaseResponse {
        public ArrayList<Offer> offers;
    }

    /** The identity sheet to show (7 identity, 11 profession and income, 12 both), 0 for none. */
    public static class MernisStatus extends BaseResponse {
        public int sheetType;
        public ArrayList<ProfessionList> professions;
    }

    public static class MerchantToken extends BaseResponse {
        public String token;
    }
}
