/*
 * Holds one points-sharing choice: the recipient's name, full name and phone, the number of
 * points, and two int icon values. Because it is Serializable, it can travel between pages as a
 * Serializable extra or argument.
 */
package com.sysabex.paycell.ui.share_points.select_points_share_points;

import java.io.Serializable;
import java.math.BigDecimal;

public class SelectPointsModel implements Serializable {
    private String name;
    private String fullName;
    private String phone;
    /**
     * A BigDecimal keeps point amounts exact, with no floating-point rounding.
     */
    private BigDecimal amount;
    private int amountIcon;
    private int userIcon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setAmountIcon(int amountIcon) {
        this.amountIcon = amountIcon;
    }

    public void setUserIcon(int userIcon) {
        this.userIcon = userIcon;
    }
}
