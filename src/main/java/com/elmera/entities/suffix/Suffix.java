/*
 * Models one entry of the JSON Suffixes array as a Realm-persisted object bound by Gson, with
 * scalar account data, a nested TaxInfo and a list of Card objects. Gson fills the fields by their
 * SerializedName keys after the instance initializer has set draft and ira to false, so those two
 * stay false rather than null when the payload omits them. Suffixes holds a RealmList of these
 * objects, and toString exposes the description to any code that renders a Suffix as text.
 */
package com.elmera.entities.suffix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Suffix extends RealmObject {
    /**
     * Every field is a boxed type, so a key absent from the JSON leaves it null, and code that
     * unboxes these into int, double or boolean throws NullPointerException on such entries.
     */
    @SerializedName("Account")
    @Expose
    private Integer account;
    @SerializedName("Type")
    @Expose
    private String type;
    /**
     * Named with a leading underscore because class is a Java keyword; SerializedName still binds
     * it to the JSON key Class.
     */
    @SerializedName("Class")
    @Expose
    private Integer _class;
    @SerializedName("SuffixID")
    @Expose
    private Integer suffixID;
    @SerializedName("SuffixNumber")
    @Expose
    private Integer suffixNumber;
    @SerializedName("Descr")
    @Expose
    private String descr;
    @SerializedName("DefaultDescr")
    @Expose
    private String defaultDescr;
    @SerializedName("Hidden")
    @Expose
    private Boolean hidden;
    @SerializedName("DefaultTransfer")
    @Expose
    private Boolean defaultTransfer;
    @SerializedName("Primary")
    @Expose
    private Boolean primary;
    @SerializedName("RptCode")
    @Expose
    private Integer rptCode;
    @SerializedName("OptInATM")
    @Expose
    private Integer optInATM;
    /**
     * Balance and Available are separate nullable Doubles, and neither is derived from the other
     * here.
     */
    @SerializedName("Balance")
    @Expose
    private Double balance;
    @SerializedName("Available")
    @Expose
    private Double available;
    /**
     * Bound from the nested TaxInfo JSON object; Realm stores it as a link to a separate TaxInfo
     * object rather than copying its fields into this one.
     */
    @SerializedName("TaxInfo")
    @Expose
    private TaxInfo taxInfo;
    @SerializedName("RegD")
    @Expose
    private Boolean regD;
    @SerializedName("Access")
    @Expose
    private String access;
    @SerializedName("Draft")
    @Expose
    private Boolean draft;
    @SerializedName("DraftXRef")
    @Expose
    private String draftXRef;
    /**
     * Filled from the Cards JSON array, and a missing key leaves this null rather than an empty
     * list, so callers must check it before iterating.
     */
    @SerializedName("Cards")
    @Expose
    private RealmList<Card> cards;
    @SerializedName("Maturity")
    @Expose
    private String maturity;
    /**
     * Maturity and NextPayDate are kept as the raw JSON strings, and nothing in this class parses
     * them.
     */
    @SerializedName("NextPayDate")
    @Expose
    private String nextPayDate;
    @SerializedName("NextPayAmt")
    @Expose
    private Double nextPayAmt;
    @SerializedName("Payoff")
    @Expose
    private Double payoff;
    @SerializedName("TotDue")
    @Expose
    private Double totDue;
    @SerializedName("PastDue")
    @Expose
    private Double pastDue;
    @SerializedName("Closed")
    @Expose
    private Boolean closed;
    @SerializedName("CreditCard")
    @Expose
    private Boolean creditCard;
    @SerializedName("IRA")
    @Expose
    private Boolean ira;


    {
        // Runs on every construction, before any constructor body and before Gson assigns parsed
        // fields. A payload without Draft or IRA therefore leaves them false, and a payload that
        // contains them overwrites these defaults.
        setDraft(false);
        setIra(false);
    }

    public Integer getAccount() {
        return account;
    }

    public void setAccount(Integer account) {
        this.account = account;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Named getClass_ because Object.getClass() is final and cannot serve as this field's getter.
     */
    public Integer getClass_() {
        return _class;
    }

    public void setClass_(Integer _class) {
        this._class = _class;
    }

    public Integer getSuffixID() {
        return suffixID;
    }

    public void setSuffixID(Integer suffixID) {
        this.suffixID = suffixID;
    }

    public Integer getSuffixNumber() {
        return suffixNumber;
    }

    public void setSuffixNumber(Integer suffixNumber) {
        this.suffixNumber = suffixNumber;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getDefaultDescr() {
        return defaultDescr;
    }

    public void setDefaultDescr(String defaultDescr) {
        this.defaultDescr = defaultDescr;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public Boolean getDefaultTransfer() {
        return defaultTransfer;
    }

    public void setDefaultTransfer(Boolean defaultTransfer) {
        this.defaultTransfer = defaultTransfer;
    }

    public Boolean getPrimary() {
        return primary;
    }

    public void setPrimary(Boolean primary) {
        this.primary = primary;
    }

    public Integer getRptCode() {
        return rptCode;
    }

    public void setRptCode(Integer rptCode) {
        this.rptCode = rptCode;
    }

    public Integer getOptInATM() {
        return optInATM;
    }

    public void setOptInATM(Integer optInATM) {
        this.optInATM = optInATM;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Double getAvailable() {
        return available;
    }

    public void setAvailable(Double available) {
        this.available = available;
    }

    public TaxInfo getTaxInfo() {
        return taxInfo;
    }

    public void setTaxInfo(TaxInfo taxInfo) {
        this.taxInfo = taxInfo;
    }

    public Boolean getRegD() {
        return regD;
    }

    public void setRegD(Boolean regD) {
        this.regD = regD;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public Boolean getDraft() {
        return draft;
    }

    /**
     * Also called by the instance initializer to default draft to false.
     */
    public void setDraft(Boolean draft) {
        this.draft = draft;
    }

    public String getDraftXRef() {
        return draftXRef;
    }

    public void setDraftXRef(String draftXRef) {
        this.draftXRef = draftXRef;
    }

    public RealmList<Card> getCards() {
        return cards;
    }

    public void setCards(RealmList<Card> cards) {
        this.cards = cards;
    }

    public String getMaturity() {
        return maturity;
    }

    public void setMaturity(String maturity) {
        this.maturity = maturity;
    }

    public String getNextPayDate() {
        return nextPayDate;
    }

    public void setNextPayDate(String nextPayDate) {
        this.nextPayDate = nextPayDate;
    }

    public Double getNextPayAmt() {
        return nextPayAmt;
    }

    public void setNextPayAmt(Double nextPayAmt) {
        this.nextPayAmt = nextPayAmt;
    }

    public Double getPayoff() {
        return payoff;
    }

    public void setPayoff(Double payoff) {
        this.payoff = payoff;
    }

    public Double getTotDue() {
        return totDue;
    }

    public void setTotDue(Double totDue) {
        this.totDue = totDue;
    }

    public Double getPastDue() {
        return pastDue;
    }

    public void setPastDue(Double pastDue) {
        this.pastDue = pastDue;
    }

    public Boolean getClosed() {
        return closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }

    public Boolean getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(Boolean creditCard) {
        this.creditCard = creditCard;
    }

    public Boolean getIra() {
        return ira;
    }

    /**
     * Also called by the instance initializer to default ira to false.
     */
    public void setIra(Boolean ira) {
        this.ira = ira;
    }

    /**
     * Returns descr, so converting a Suffix to a string yields its description. When the Descr key
     * was absent this returns null, and string concatenation then prints "null".
     */
    @Override
    public String toString() {
        return descr;
    }
}
