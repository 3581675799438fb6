/*
 * Activity that adds nothing and inherits all behaviour from PageActivity.
 */
package com.tool;

import com.page.PageActivity;

public class CupActivity extends PageActivity {
}
