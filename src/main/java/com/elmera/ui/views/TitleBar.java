/*
 * Header bar that inflates the header_main layout into itself and binds its container, title text,
 * left button and logo. Callers then toggle the visibility of the whole bar, the logo and the left
 * button, attach a click listener to the left button, and set the heading text. Every view-binding
 * step runs inside the constructor, so all public methods can use the bound views.
 */
package com.elmera.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elmera.NSA_security.NSModel;
import com.elmera.R;

public class TitleBar extends RelativeLayout {

    private ImageView btnLeft;
    /**
     * Only the context-only constructor assigns this.
     */
    private Context context;
    private LinearLayout contTitleBar;
    private AnyTextView txtTitle;
    boolean isLeftButtonMenu = true;
    private View.OnClickListener backListener;
    private ImageView headerLogo;


    public TitleBar(Context context) {
        super(context);
        this.context = context;
        initLayout(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
        if (attrs != null) {
            initAttrs(context, attrs);
        }
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
        if (attrs != null) {
            initAttrs(context, attrs);
        }
    }

    private void initLayout(Context context) {
        LayoutInflater lInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children directly to the bar, so
        // bindViews can find them by id.
        lInflater.inflate(R.layout.header_main, this);
        bindViews();
    }

    private void bindViews() {
        contTitleBar = (LinearLayout) findViewById(R.id.header_layout);
        txtTitle = (AnyTextView) findViewById(R.id.txt_Heading);
        btnLeft = (ImageView) findViewById(R.id.header_btn_left);
        headerLogo = (ImageView) findViewById(R.id.header_logo);
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    public void setMenuListener(OnClickListener listener) {
        // Same as setOnLeftClickListener, because the left button doubles as the menu button.
        setOnLeftClickListener(listener);
    }

    public void showTitleBar() {
        setVisibility(View.VISIBLE);
    }

    public void hideTitleBar() {
        // GONE removes the bar from layout entirely instead of only hiding it, and the same
        // applies to the logo and left button below.
        setVisibility(View.GONE);
    }

    public void showLogo(){
        headerLogo.setVisibility(View.VISIBLE);
    }

    public void hideLogo(){
        headerLogo.setVisibility(View.GONE);
    }

    public void hideMenuButton() {
        btnLeft.setVisibility(View.GONE);
    }

    public void ShowMenuButton() {
        btnLeft.setVisibility(View.VISIBLE);
    }

    public void showLeftButton(int image_id) {
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setImageResource(image_id);
    }

    public void setHeadingText(String strHeading) {
        // Outside production builds the title is marked: an empty heading becomes "Pre-Production"
        // and "Home" becomes "Pre-Prod - Home". A null heading throws NullPointerException in
        // those builds.
        if (!NSModel.isProductionBuild) {
            if (strHeading.equals("")) {
                strHeading = "Pre-Production";
            } else {
                strHeading = "Pre-Prod" + " - " + strHeading;
            }
        }
        txtTitle.setText(strHeading);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

    }
}
