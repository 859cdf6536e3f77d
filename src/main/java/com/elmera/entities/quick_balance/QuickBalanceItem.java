/*
 * Carries one row of display data in one of two shapes: a heading with an amount, or a sub-row
 * with a sub-heading, date and sub-amount. Each constructor fills only its own shape and leaves
 * the other shape's fields null. The isHeading flag is set only through setHeading(boolean), never
 * by a constructor.
 */
package com.elmera.entities.quick_balance;

public class QuickBalanceItem {
    String heading, amount;
    String subHeading, date, subAmount;
    /**
     * Defaults to false under both constructors, so a caller marks a heading row by calling
     * setHeading(true) after building it.
     */
    boolean isHeading;

    public QuickBalanceItem(String subHeading, String date, String subAmount) {

        this.subHeading = subHeading;
        this.date = date;
        this.subAmount = subAmount;
    }

    public QuickBalanceItem(String heading, String amount) {
        this.heading = heading;
        this.amount = amount;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSubAmount() {
        return subAmount;
    }

    public void setSubAmount(String subAmount) {
        this.subAmount = subAmount;
    }

    public boolean isHeading() {
        return isHeading;
    }

    public void setHeading(boolean heading) {
        isHeading = heading;
    }
}
