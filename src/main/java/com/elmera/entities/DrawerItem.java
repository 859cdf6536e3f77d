/*
 * Describes one navigation drawer entry: a heading, an optional link, an icon resource and
 * optional child entries, which together form a tree. Each constructor fills a different subset of
 * the fields. Fields a constructor skips keep their defaults, so url or childs may be null,
 * drawable may be 0, and isArrow and isShown may be false.
 */
package com.elmera.entities;

import java.util.List;

public class DrawerItem {
    private String heading;

    /**
     * Starts as true; only the (heading, url, inApp) constructor or setInApp changes it.
     */
    private boolean inApp = true;
    private String url;

    private boolean isArrow;
    private int drawable;
    private List<DrawerItem> childs;
    /**
     * Starts as false and changes only through setShown; nothing in this class ties it to the
     * child entries.
     */
    private boolean isShown;

    /**
     * Icon entry without a link: url and childs stay null and inApp stays true.
     */
    public DrawerItem(String heading, int drawable, boolean isArrow) {
        this.heading = heading;
        this.drawable = drawable;
        this.isArrow = isArrow;
    }

    public DrawerItem(String heading, String url, boolean inApp) {
        this.heading = heading;
        this.url = url;
        this.inApp = inApp;
    }

    /**
     * Link-only entry: drawable stays 0, isArrow stays false and inApp stays true.
     */
    public DrawerItem(String heading, String url) {
        this.heading = heading;
        this.url = url;
    }

    public DrawerItem(String heading, String url, int drawable, boolean isArrow) {
        this.heading = heading;
        this.url = url;
        this.drawable = drawable;
        this.isArrow = isArrow;
    }

    /**
     * Parent entry. The list is stored by reference, so later changes the caller makes to that
     * list show up here.
     */
    public DrawerItem(String heading, List<DrawerItem> childs, int drawable, boolean isArrow) {
        this.heading = heading;
        this.childs = childs;
        this.drawable = drawable;
        this.isArrow = isArrow;
    }

    public String getHeading() {
        return heading;
    }

    public boolean isInApp() {
        return inApp;
    }

    public void setInApp(boolean inApp) {
        this.inApp = inApp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns null for entries that were built without children.
     */
    public List<DrawerItem> getChilds() {
        return childs;
    }

    public void setChilds(List<DrawerItem> childs) {
        this.childs = childs;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public boolean isArrow() {
        return isArrow;
    }

    public void setArrow(boolean arrow) {
        isArrow = arrow;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public boolean isShown() {
        return isShown;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }
}
