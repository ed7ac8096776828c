/*
 * Declares fourteen no-argument operations of the application module, nine returning String and
 * five void; SelfUpdateAMClient implements each one by forwarding the call by name.
 */
package oracle.sysman.core.selfupdate.uimodel.applicationModule.common;

public interface SelfUpdateAM extends oracle.jbo.ApplicationModule 
{

    String applyUpdate();

    void handleShowEntityType();

    String downloadUpdate();

    void handleHideButton();

    String showMoreInfo();

    String showFileNames();

    String refreshFromEmStore();

    void initializeVOs();

    String deleteUpdate();

    void refreshTables();

    void refreshInfoTable();

    String showInfoDetails();

    String deleteInfoUpdate();

    String makeInfoEntityUnread();

}
