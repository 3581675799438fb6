package com.su.bs.ui.activity;

/**
 * Base of the screens that show ads (the done page): the tag their ads are kept under.
 */
public abstract class BaseAdActivity extends BaseActivity {

    protected String adsTag;
}
