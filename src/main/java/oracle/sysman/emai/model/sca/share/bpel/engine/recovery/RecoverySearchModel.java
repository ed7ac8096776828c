/*
 * Holds the filter state for a recovery query: domain, composite, process, time window, paging and
 * ecid. It also keeps the linked choice lists that RecoveryHelper loads. Choosing a domain clears
 * the composite and process and reloads both lists. Choosing a composite clears the process and
 * reloads the process names. The list getters load on first use and turn a null result into an
 * empty list, and the time window starts at EXCLUDE_PAST_5_MINUTES.
 */
package oracle.sysman.emai.model.sca.share.bpel.engine.recovery;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class RecoverySearchModel {
	private static final Logger _sLog = 
        Logger.getLogger(RecoverySearchModel.class);
    
    List<String> domainNames;
    /**
     * An empty string means no value is chosen; the lookups below pass "" rather than null.
     */
    String domainName = "";
    List<Composite> composites;
    String compositeName = "";
    List<String> processNames;
    String processName = "";
    TimeWindow timeWindow;
    int startIndex;
    int pageSize;
    String ecid;

    /**
     * Every list lookup goes through this helper, which the owner passes to the constructor or to
     * setRecoveryHelper.
     */
    RecoveryHelper recoveryHelper;

    public RecoverySearchModel(RecoveryHelper myHelper) {
        recoveryHelper = myHelper;
        timeWindow = TimeWindow.EXCLUDE_PAST_5_MINUTES;
    }
    
    private void _debug(String aStr) {
       _sLog.debug("DEBUG RecoverySearchModel -> "+aStr);
    }
    
    public void setDomainName(String domainName) {
        // The dependent names are cleared first, so the process lookup runs with an empty
        // composite. If the helper returns null, the list stays null and the getter loads it again
        // on the next call.
        this.domainName = domainName;
        compositeName = "";
        processName = "";
        //Update composites as well
        composites = recoveryHelper.getComposites(domainName);
        // Update processes as well
        processNames = recoveryHelper.getProcessNames(domainName, compositeName);
    }

    public String getDomainName() {
        return domainName;
    }

    public void setCompositeName(String compName) {
        compositeName = compName;
        processName = "";
        // Update the processes as well
        processNames = recoveryHelper.getProcessNames(domainName, compositeName);
    }

    public String getCompositeName() {
    	// If no composite is chosen but composites are loaded, the getter picks the locator of the
    	// first one and calls setCompositeName, which reloads the processes and clears
    	// processName. For example, with composites [A, B] and a blank name, it returns A's
    	// locator.
    	if ((compositeName == null || compositeName.trim().equals("")) 
    		&& composites != null 
    		&& composites.size()>0 ) {
    		compositeName = composites.get(0).getCompositeDNLocator();
    		setCompositeName(compositeName);
    	}
        return compositeName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getProcessName() {
        return processName;
    }

    public void setTimeWindow(TimeWindow aTimeWindow) {
        timeWindow = aTimeWindow;
    }

    public TimeWindow getTimeWindow() {
        return timeWindow;
    }

    public List<String> getDomainNames() {
        // Loaded once; a null from the helper becomes an empty list, so the helper is not called
        // again.
        if (domainNames == null) {
            domainNames = recoveryHelper.getDomainNames();
            if (domainNames == null) {
                domainNames = new ArrayList<String>();
            }
        }
        return domainNames;
    }

    public List<Composite> getComposites() {
        if (composites == null) {
            // A null domain is turned into "" before the lookup; getProcessNames does the same for
            // both the domain and the composite.
            if (domainName == null) {
                domainName = "";
            }
            composites = recoveryHelper.getComposites(domainName);
            if (composites == null) {
                composites = new ArrayList<Composite>();
            }
        }
        return composites;
    }

    public List<String> getProcessNames() {
        if (processNames == null) {
            if (domainName == null) {
                domainName = "";
            }
            if (compositeName == null) {
                compositeName = "";
            }
            processNames = recoveryHelper.getProcessNames(domainName, compositeName);
            if (processNames == null) {
                processNames = new ArrayList<String>();
            }
        }
        return processNames;
    }
    
    /**
     * RecoveryModel.fetchRecoveryItems sets this and pageSize before each query.
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }
    
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }
    
    public void setRecoveryHelper(RecoveryHelper recoveryHelper) {
        this.recoveryHelper = recoveryHelper;
    }

    public void setEcid(String ecid) {
        this.ecid = ecid;
    }

    public String getEcid() {
        return ecid;
    }

}
