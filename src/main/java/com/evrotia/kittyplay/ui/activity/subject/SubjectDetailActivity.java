package com.evrotia.kittyplay.ui.activity.subject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.evrotia.kittyplay.model.subject.Subject;
import com.evrotia.kittyplay.ui.activity.CommonDetailActivity;

import java.util.ArrayList;

/**
 * Topics page by page from the tapped one (see CommonDetailActivity); launchMore opens one topic
 * by its title and share link. Its pages tell it the shown topic's title, tag, id and share
 * data: the title becomes the screen's, the share link (with the tag) what its share action
 * sends.
 */
public class SubjectDetailActivity extends CommonDetailActivity {

    private static final int MENU_SHARE = 1;

    private String subjectTitle;
    private String subjectTag;
    private int subjectId;
    private String detailTitle;
    private String shareUrl;
    private String shareTitle;
    private int tabId;

    /**
     * source tells where the topics come from (1 a list, 2 a banner).
     */
    public static void start(Context context, int index, int source, ArrayList subjects) {
        Intent intent = new Intent(context, SubjectDetailActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("items", subjects);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * One topic of a content tab, known by its title and share link.
     */
    public static void launchMore(Activity activity, int tabId, String title, String shareUrl) {
        Subject subject = new Subject();
        subject.title = title;
        subject.description = shareUrl;
        ArrayList subjects = new ArrayList();
        subjects.add(subject);
        Intent intent = new Intent(activity, SubjectDetailActivity.class);
        intent.putExtra("items", subjects);
        intent.putExtra("tab_id", tabId);
        intent.putExtra("share_url", shareUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabId = getIntent().getIntExtra("tab_id", 0);
        shareUrl = getIntent().getStringExtra("share_url");
    }

    public void setSubjectTitle(String title) {
        subjectTitle = title;
        updateTitle();
    }

    public void setSubjectTag(String tag) {
        subjectTag = tag;
    }

    public void setSubjectId(int id) {
        subjectId = id;
    }

    public void setDetailTitle(String title) {
        detailTitle = title;
        updateTitle();
    }

    public void setShareUrl(String url) {
        shareUrl = url;
        invalidateOptionsMenu();
    }

    public void setShareTitle(String title) {
        shareTitle = title;
    }

    public void setTabId(int id) {
        tabId = id;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!TextUtils.isEmpty(shareUrl)) {
            menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, "Share");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_SHARE) {
            return super.onOptionsItemSelected(item);
        }
        String title = !TextUtils.isEmpty(shareTitle) ? shareTitle : String.valueOf(getTitle());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(subjectTag) ? shareUrl
                : "#" + subjectTag + " " + shareUrl);
        startActivity(Intent.createChooser(intent, title));
        return true;
    }

    private void updateTitle() {
        setTitle(!TextUtils.isEmpty(detailTitle) ? detailTitle : subjectTitle);
    }
}
