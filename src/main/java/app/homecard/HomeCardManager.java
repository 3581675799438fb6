package app.homecard;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.card.CleanItemCard;
import app.clean.items.ApkManagerCard;
import app.clean.items.PicCompressCard;
import app.clean.items.WxCacheCard;
import app.clean.items.WxMiniProgramCard;
import app.clean.items.WxTempFilesCard;

/**
 * The home tab's five clean cards, numbered as the tab's onActivityResult names them: 1 WeChat
 * cache, 2 mini programs, 3 WeChat temporary files, 4 picture compress, 5 installer packages.
 * A closed card stays hidden until reset().
 */
public class HomeCardManager {
    private final CleanItemCard[] cards;
    private final boolean[] closed;

    public HomeCardManager(Fragment fragment) {
        View root = fragment.requireView();
        cards = new CleanItemCard[]{
                new WxCacheCard(root, fragment),
                new WxMiniProgramCard(root, fragment),
                new WxTempFilesCard(root, fragment),
                new PicCompressCard(root, fragment),
                new ApkManagerCard(root, fragment)};
        closed = new boolean[cards.length];
    }

    /**
     * True while any card is open.
     */
    public boolean isEnabled() {
        for (boolean c : closed) {
            if (!c) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows and refreshes every open card; a card whose scan still runs is left to finish it.
     */
    public void refresh() {
        for (int i = 0; i < cards.length; i++) {
            if (!closed[i]) {
                cards[i].setVisible(true);
                refreshCard(cards[i]);
            }
        }
    }

    private void refreshCard(CleanItemCard card) {
        if (!card.scanning) {
            card.refresh();
        }
    }

    /**
     * Opens every closed card again.
     */
    public void reset() {
        for (int i = 0; i < cards.length; i++) {
            closed[i] = false;
            cards[i].setVisible(true);
        }
    }

    /**
     * Shows the card again with a new scan, e.g. back from its clean screen.
     */
    public void showCard(int number) {
        closed[number - 1] = false;
        cards[number - 1].setVisible(true);
        refreshCard(cards[number - 1]);
    }

    public void closeCard(int number) {
        closed[number - 1] = true;
        cards[number - 1].setVisible(false);
    }
}
