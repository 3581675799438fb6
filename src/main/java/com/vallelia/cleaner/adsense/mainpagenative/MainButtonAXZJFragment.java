package com.vallelia.cleaner.adsense.mainpagenative;

/**
 * The clean button page of MainFragment.
 */
public class MainButtonAXZJFragment extends MainButtonNewFragment {
}
