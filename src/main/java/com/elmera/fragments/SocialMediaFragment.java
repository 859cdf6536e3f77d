package com.elmera.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmera.R;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.ui.views.TitleBar;

/**
 * The credit union's Facebook, Twitter and LinkedIn pages, from the client settings
 * socialLinkFacebook, socialLinkTwitter and socialLinkLinkedIn. A row shows only when its link is
 * set. A tap opens the page the way MainActivity opens a menu link marked "open in new tab": in an
 * InternalWebviewFragment with a back button, tagged "-1" so it is never restored as the saved
 * screen.
 */
public class SocialMediaFragment extends BaseSupportFragment implements View.OnClickListener {

    TextView facebook;
    TextView twitter;
    TextView linkedIn;
    TextView empty;
    TextView intro;

    public static SocialMediaFragment newInstance() {
        return new SocialMediaFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_social_media, container, false);
        intro = (TextView) parentView.findViewById(R.id.socialIntro);
        facebook = (TextView) parentView.findViewById(R.id.socialFacebook);
        twitter = (TextView) parentView.findViewById(R.id.socialTwitter);
        linkedIn = (TextView) parentView.findViewById(R.id.socialLinkedIn);
        empty = (TextView) parentView.findViewById(R.id.socialEmpty);

        NSConfig config = NSConfig.getInstance();
        // This counts the rows shown. With zero rows the intro is hidden and the empty text shows
        // instead.
        int shown = 0;
        shown += showLink(facebook, config.getSocialLinkFacebook());
        shown += showLink(twitter, config.getSocialLinkTwitter());
        shown += showLink(linkedIn, config.getSocialLinkLinkedIn());
        intro.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
        empty.setVisibility(shown > 0 ? View.GONE : View.VISIBLE);
        return parentView;
    }

    /**
     * Shows the row and wires it when the link is set; returns 1 when shown.
     */
    private int showLink(TextView row, String link) {
        // A link made only of spaces counts as unset. Its listener is removed as well as the row
        // hidden.
        if (isEmpty(link)) {
            row.setVisibility(View.GONE);
            row.setOnClickListener(null);
            return 0;
        }
        row.setVisibility(View.VISIBLE);
        row.setOnClickListener(this);
        return 1;
    }

    @Override
    public void onClick(View view) {
        // Links are read again at tap time. If a setting was cleared since the rows were built,
        // openLink returns without opening anything.
        NSConfig config = NSConfig.getInstance();
        switch (view.getId()) {
            case R.id.socialFacebook:
                openLink(getString(R.string.social_facebook), config.getSocialLinkFacebook());
                break;
            case R.id.socialTwitter:
                openLink(getString(R.string.social_twitter), config.getSocialLinkTwitter());
                break;
            case R.id.socialLinkedIn:
                openLink(getString(R.string.social_linkedin), config.getSocialLinkLinkedIn());
                break;
        }
    }

    private void openLink(String name, String link) {
        if (isEmpty(link)) {
            return;
        }
        String url = link.trim();
        // Settings may hold "www.facebook.com/..." without a scheme; the web view needs one.
        if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
            url = "https://" + url;
        }
        activity.addDockableSupportFragment(InternalWebviewFragment.newInstance(name, url, true), "-1", true);
    }

    private static boolean isEmpty(String link) {
        return link == null || link.trim().isEmpty();
    }

    @Override
    public void setTitleBar(TitleBar titleBar) {
        titleBar.setHeadingText("Social Media");
        super.setTitleBar(titleBar);
    }
}
