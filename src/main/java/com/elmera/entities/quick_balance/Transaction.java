/*
 * Maps one JSON transaction object onto Java fields through Gson, with each field bound to the
 * exact key named in its SerializedName annotation. Keys are case-sensitive, so a key spelled
 * differently in the payload leaves its field null.
 */
package com.elmera.entities.quick_balance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a boxed type, so any key missing from the JSON stays null, and unboxing getAmt,
 * getBal or getPrin into a double then throws NullPointerException.
 */
public class Transaction {

    /**
     * Expose only takes effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; every field here carries it, so none is dropped either
     * way.
     */
    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("Post")
    @Expose
    private String post;
    @SerializedName("Eff")
    @Expose
    private String eff;
    @SerializedName("Amt")
    @Expose
    private Double amt;
    @SerializedName("Tran")
    @Expose
    private String tran;
    @SerializedName("OFX")
    @Expose
    private String oFX;
    @SerializedName("Hst")
    @Expose
    private String hst;
    @SerializedName("Bal")
    @Expose
    private Double bal;
    @SerializedName("Prin")
    @Expose
    private Double prin;
    @SerializedName("Desc")
    @Expose
    private String desc;

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getEff() {
        return eff;
    }

    public void setEff(String eff) {
        this.eff = eff;
    }

    public Double getAmt() {
        return amt;
    }

    public void setAmt(Double amt) {
        this.amt = amt;
    }

    public String getTran() {
        return tran;
    }

    public void setTran(String tran) {
        this.tran = tran;
    }

    public String getOFX() {
        return oFX;
    }

    public void setOFX(String oFX) {
        this.oFX = oFX;
    }

    public String getHst() {
        return hst;
    }

    public void setHst(String hst) {
        this.hst = hst;
    }

    public Double getBal() {
        return bal;
    }

    public void setBal(Double bal) {
        this.bal = bal;
    }

    public Double getPrin() {
        return prin;
    }

    public void setPrin(Double prin) {
        this.prin = prin;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
