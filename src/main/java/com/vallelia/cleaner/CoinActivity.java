package com.vallelia.cleaner;

import com.su.bs.ui.activity.TitledPageActivity;

/**
 * The coins page that the home tab's coin entry opens.
 */
public class CoinActivity extends TitledPageActivity {
}
