package com.mf.mainfunctions.modules.novel;

import com.su.bs.ui.activity.TitledPageActivity;

/**
 * The novels page, as the advanced tab opens it (extra "jumpFrom", AppState.novelSource set).
 */
public class NovelManActivity extends TitledPageActivity {
}
