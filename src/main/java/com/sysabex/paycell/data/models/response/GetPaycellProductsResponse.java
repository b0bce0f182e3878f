/*
 * Product reply with separate GMCategory and GMProduct lists and an amount held as a string.
 * Nothing in this class links a product to its category. All three fields are read-only here, and
 * the list getters return the stored lists.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.GMCategory;
import com.sysabex.paycell.data.models.common.GMProduct;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The bonus amount is a string, so callers must parse it before doing any arithmetic.
 */
public class GetPaycellProductsResponse extends BaseResponse implements Serializable {
    private ArrayList<GMCategory> categories;
    private ArrayList<GMProduct> paycellProducts;
    /** The user's card bonus that the gifts are bought with. */
    private String bonusAmount;

    public String getBonusAmount() {
        return bonusAmount;
    }

    public ArrayList<GMCategory> getCategories() {
        return categories;
    }

    public ArrayList<GMProduct> getPaycellProducts() {
        return paycellProducts;
    }
}
