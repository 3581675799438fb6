package com.vallelia.cleaner.adsense.mainpagenative;

/**
 * The clean button page of CustomMainFragment.
 */
public class MainButtonNewFragment extends MainCleanButtonFragment {
}
