package oracle.sysman.emai.model.sca.share.bpmn.engine.recovery;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The RecoverySearchModel model which supplies the seach fields parameters
 * for selected recovery item type, right now we will have three recovery item
 * types - Invoke, Callback and Activity
 *
 */
public class RecoverySearchModel {
    
    /**
     * Used by _debug only.
     */
    private static final Logger _sLog = 
        Logger.getLogger(RecoverySearchModel.class);

    /* Data for interaction with users for retreiving recovery items */
    List<String> domainNames;
    /**
     * Empty string stands for no domain chosen; the list getters also turn null into "".
     */
    String domainName = "";

    List<Composite> composites;
    String compositeName = "";
    
    
    List<String> processNames;
    String processName = "";

    /**
     * Defaults to EXCLUDE_PAST_5_MINUTES in the constructor.
     */
    TimeWindow timeWindow;
    /**
     * Both stay 0 until set; RecoveryModel.fetchRecoveryItems sets them before each fetch.
     */
    int startIndex;
    int pageSize;

    /* Helper for workflow and soa engine operations */
    RecoveryHelper recoveryHelper;

    /**
     * Returns the RecoverySearchModel object associated with the particular RecoveryModel 
     * object, the recoveryHelper is used to call workflow and soa engine operation
     * methods
     * @param myHelper
     */
    public RecoverySearchModel(RecoveryHelper myHelper) {
        recoveryHelper = myHelper;
        timeWindow = TimeWindow.EXCLUDE_PAST_5_MINUTES;
    }

    private void _debug(String aStr) {
        _sLog.debug("DEBUG RecoverySearchModel -> " + aStr);
    }

    /**
     * sets the SOA domain name
     * @param domainName
     */
    public void setDomainName(String domainName) {
        this.domainName = domainName;
        // refresh the composites and process names for new domain
        this.compositeName = "";
        this.processName = "";
        // Unlike getComposites, a null result from the helper is stored as is here.
        composites = recoveryHelper.getComposites(domainName);
        // Loaded with an empty composite name, since the composite was just cleared.
        processNames = recoveryHelper.getProcessNames(domainName, compositeName);
    }

    /**
     * Returns the SOA domain name
     * @return
     */
    public String getDomainName() {
        return domainName;
    }


    /**
     * Sets the SOA composite name
     * @param compName - composite name
     */
    public void setCompositeName(String compName) {
        compositeName = compName;
        // A process belongs to a composite, so the old choice is cleared before the list is
        // reloaded.
        processName = "";
        processNames =  recoveryHelper.getProcessNames(domainName, compositeName);
    }


    /**
     * Returns the SOA composite name, defaulting to the first composite when none is set
     * @return
     */
    public String getCompositeName() {
        // Picks the first composite only when none is chosen and the list was loaded; otherwise it
        // may return "" or null.
        if((compositeName==null || compositeName.trim().equals("")) && composites!=null && composites.size()>0){
            compositeName = composites.get(0).getCompositeDNLocator();
            // Also reloads processNames for the chosen composite and clears processName.
            setCompositeName(compositeName);
        }
        return compositeName;
    }

    /**
     * Sets the SOA process name
     * @param aProcName
     */
    public void setProcessName(String aProcName) {
        processName = aProcName;
    }

    /**
     * Returns the SOA process name
     * @return
     */
    public String getProcessName() {
        return processName;
    }

    /**
     * Set the timewindow period, supplied from a list of predefined time windows
     * @param aTimeWindow
     */
    public void setTimeWindow(TimeWindow aTimeWindow) {
        timeWindow = aTimeWindow;
    }

    /**
     * Returns the timewindow period, selected from list of predefined time windows
     * @return
     */
    public TimeWindow getTimeWindow() {
        return timeWindow;
    }

    /**
     * Returns a list of domain names, selected from list of predefined domain names
     * @return
     */
    public List<String> getDomainNames() {
        // Loaded once; afterwards the cached list is returned even if the domains have changed.
        if(domainNames == null) {
            domainNames = recoveryHelper.getDomainNames();
            // A null from the helper becomes an empty list so callers can iterate without a check.
            if(domainNames == null) {
               domainNames = new ArrayList<String>();
            }
        }
        return domainNames;
    }


    /**
     * Returns a list of composite objects present in the current SOA domain
     * @return
     */
    public List<Composite> getComposites() {
        if(composites == null) {
            // Null becomes "" so the helper always gets a non-null domain.
            if(domainName==null) {
                domainName = "";
            }
            composites = recoveryHelper.getComposites(domainName);
            if(composites == null) {
                composites = new ArrayList<Composite>();
            }
        }
        return composites;
    }


    /**
     * Returns a list of SOA process names for the current SOA domain
     * and composite
     * @return
     */
    public List<String> getProcessNames() {
        // Loaded only when no list exists yet; setDomainName and setCompositeName refresh it.
        if(processNames == null) {
            if(domainName==null) {
                domainName = "";
            }
            if(compositeName==null) {
                compositeName="";
            }
            processNames = recoveryHelper.getProcessNames(domainName, compositeName);
            if(processNames == null) {
                processNames = new ArrayList<String>();
            }
        }
        return processNames;
    }    
    
    /**
     * Sets the index of the first recovery item to be supplied as search result
     * @param startIndex
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
    
    /**
     * Returns the starting recovery item index, from which the search result set be partitioned
     * @return
     */
    public int getStartIndex(){
        return this.startIndex;
    }
    
    /**
     * Set the number of recovery items on each page of search rsult
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    
    /**
     * Returns the number of recovery items on each page of search result
     * @return
     */
    public int getPageSize() {
        return this.pageSize;
    }
    
    /**
     * Sets the SOA recovery, instance of SOA helper method class reference
     * @param recoveryHelper
     */
    public void setRecoveryHelper(RecoveryHelper recoveryHelper) {
        // Later lookups use this helper; lists already loaded are kept.
        this.recoveryHelper = recoveryHelper;
    }

}
