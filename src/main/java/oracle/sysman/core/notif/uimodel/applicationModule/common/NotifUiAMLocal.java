package oracle.sysman.core.notif.uimodel.applicationModule.common;

import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.sysman.core.common.notification.device.UsmEntry;
import oracle.sysman.core.notif.uimodel.util.TestResultFilterItem;

/**
 * Public interface for application module(AM) used in Core Notifications UI Model.
 * 
 * <p/>
 *      <br>
 */
public interface NotifUiAMLocal extends ApplicationModule {

    /**
     * Method used to collect data from USMEntriesVO.
     * 
     * @return usmEntries
     */
    public List<UsmEntry> getUSMEntriesList();
    
    /**
     * Method used to collect data from NotifMethodsSNMPv3.
     * 
     * @return List<String>
     */
    public List<String> getNotificationMethodsList();

    /**
     * Method used to search test configurations to run by methodId
     * 
     * @param methodId
     */
    public void searchTestToRunByMethod(String methodId);

    /**
     * Method used to search test results based on provided criteria
     * 
     * @param filterItems
     */
    public void searchTestResultsUsingAdditionalCriteria(List<TestResultFilterItem> filterItems);
   
    /**
     * Method used to refresh testresult vo
     * it is used to refresh the vo by executing empty rowset
     */
    public void executeTestResultsEmptyRowSet();
    
    /**
     * @return boolean true if configuration update is needed for a rule executed via oms; false otherwise
     */    
    public boolean externalConfigurationUpdateNeeded();
}
