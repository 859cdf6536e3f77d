/*
 * Realm model of one menu entry: Gson fills the server fields (text, link, flags, index,
 * timestamps kept as strings, a nested Parent) from their keys, while drawable, isArrow and childs
 * carry no @SerializedName and get their values from the constructor and setters. Only drawable
 * and isArrow have public setters; server fields change only through Gson or the realmSet$
 * accessors. Every getter and setter calls the realm accessors so that a managed proxy reads and
 * writes its stored row.
 */
package com.elmera.entities.ns_config;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_elmera_entities_ns_config_MenuItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

public class MenuItem extends RealmObject implements com_elmera_entities_ns_config_MenuItemRealmProxyInterface {

    @SerializedName("CreatedDTM")
    private String createdDTM;

    @SerializedName("OpenInNewTab")
    private boolean openInNewTab;

    @SerializedName("IsHidden")
    private boolean isHidden;

    @SerializedName("Parent")
    private Parent parent;

    @SerializedName("Index")
    private int index;

    @SerializedName("Name")
    private String name;

    @SerializedName("LinkURL")
    private String linkURL;

    @SerializedName("DisplayText")
    private String displayText;

    @SerializedName("UpdatedDTM")
    private String updatedDTM;

    @SerializedName("IsSystem")
    private boolean isSystem;

    @SerializedName("ID")
    private int iD;

    private int drawable;

    private boolean isArrow;

    /**
     * Children are other MenuItem objects, so items form a tree through this list, separately from
     * the Parent link.
     */
    private RealmList<MenuItem> childs;

    public MenuItem(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults are set after the context injection, through realmSet$, so a managed proxy
        // already has its context when they run; a plain instance starts with drawable 0, no arrow
        // and an empty, non-null child list.
        this.realmSet$drawable(0);
        this.realmSet$childs(new RealmList<MenuItem>());
        this.realmSet$isArrow(false);
    }

    public String getCreatedDTM() {
        return realmGet$createdDTM();
    }

    /**
     * Boolean keys absent from the JSON read as false, and absent ints as 0, since these fields
     * are primitives.
     */
    public boolean isOpenInNewTab() {
        return realmGet$openInNewTab();
    }

    public boolean isHidden() {
        return realmGet$isHidden();
    }

    /**
     * Returns the nested Parent as Gson or Realm supplied it; null when the Parent key is absent.
     */
    public Parent getParent() {
        return realmGet$parent();
    }

    public int getIndex() {
        return realmGet$index();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getLinkURL() {
        return realmGet$linkURL();
    }

    public String getDisplayText() {
        return realmGet$displayText();
    }

    public String getUpdatedDTM() {
        return realmGet$updatedDTM();
    }

    public boolean isIsSystem() {
        return realmGet$isSystem();
    }

    public int getID() {
        return realmGet$iD();
    }

    /**
     * Returns the same RealmList the item holds, so adding to or removing from the returned list
     * changes this item's children.
     */
    public List<MenuItem> getChilds() {
        return realmGet$childs();
    }

    /**
     * Stored through realmSet$, so on a managed object the flag reaches the stored row.
     */
    public void setArrow(boolean arrow) {
        this.realmSet$isArrow(arrow);
    }

    public boolean isArrow() {
        return realmGet$isArrow();
    }

    public int getDrawable() {
        return realmGet$drawable();
    }

    public void setDrawable(int drawable) {
        this.realmSet$drawable(drawable);
    }

    @Override
    public String toString() {
        // Prints the server fields only; drawable, isArrow and childs are left out, and parent is
        // shown through Parent.toString, or as null when absent.
        return
                "MenuItem{" +
                        "createdDTM = '" + realmGet$createdDTM() + '\'' +
                        ",openInNewTab = '" + realmGet$openInNewTab() + '\'' +
                        ",isHidden = '" + realmGet$isHidden() + '\'' +
                        ",parent = '" + realmGet$parent() + '\'' +
                        ",index = '" + realmGet$index() + '\'' +
                        ",name = '" + realmGet$name() + '\'' +
                        ",linkURL = '" + realmGet$linkURL() + '\'' +
                        ",displayText = '" + realmGet$displayText() + '\'' +
                        ",updatedDTM = '" + realmGet$updatedDTM() + '\'' +
                        ",isSystem = '" + realmGet$isSystem() + '\'' +
                        ",iD = '" + realmGet$iD() + '\'' +
                        "}";
    }

    /**
     * Raw RealmList type; getChilds returns it as a List<MenuItem>.
     */
    @Override
    public RealmList realmGet$childs() {
        return childs;
    }

    /**
     * Plain-field accessors used by an unmanaged instance, such as one Gson builds; a proxy
     * replaces them with row access.
     */
    @Override
    public String realmGet$createdDTM() {
        return createdDTM;
    }

    @Override
    public String realmGet$displayText() {
        return displayText;
    }

    @Override
    public int realmGet$drawable() {
        return drawable;
    }

    @Override
    public int realmGet$iD() {
        return iD;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public boolean realmGet$isArrow() {
        return isArrow;
    }

    @Override
    public boolean realmGet$isHidden() {
        return isHidden;
    }

    @Override
    public boolean realmGet$isSystem() {
        return isSystem;
    }

    @Override
    public String realmGet$linkURL() {
        return linkURL;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public boolean realmGet$openInNewTab() {
        return openInNewTab;
    }

    @Override
    public Parent realmGet$parent() {
        return parent;
    }

    @Override
    public String realmGet$updatedDTM() {
        return updatedDTM;
    }

    @Override
    public void realmSet$childs(RealmList childs) {
        this.childs = childs;
    }

    @Override
    public void realmSet$createdDTM(String createdDTM) {
        this.createdDTM = createdDTM;
    }

    @Override
    public void realmSet$displayText(String displayText) {
        this.displayText = displayText;
    }

    @Override
    public void realmSet$drawable(int drawable) {
        this.drawable = drawable;
    }

    @Override
    public void realmSet$iD(int iD) {
        this.iD = iD;
    }

    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }

    @Override
    public void realmSet$isArrow(boolean isArrow) {
        this.isArrow = isArrow;
    }

    @Override
    public void realmSet$isHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    @Override
    public void realmSet$isSystem(boolean isSystem) {
        this.isSystem = isSystem;
    }

    @Override
    public void realmSet$linkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$openInNewTab(boolean openInNewTab) {
        this.openInNewTab = openInNewTab;
    }

    @Override
    public void realmSet$parent(Parent parent) {
        this.parent = parent;
    }

    @Override
    public void realmSet$updatedDTM(String updatedDTM) {
        this.updatedDTM = updatedDTM;
    }
}
