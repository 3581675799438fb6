package dl.contract;

/**
 * The loads of the Advanced tab's presenter.
 */
public interface JunkCleanContract {

    void loadApps();

    void loadJunkItems();

    void loadStorageItems();

    void loadDownloadFiles();
}
