/*
 * Declares the single call that starts loading a module list.
 */
package app.contract;

public interface ModuleListContract {

    void loadModules();
}
