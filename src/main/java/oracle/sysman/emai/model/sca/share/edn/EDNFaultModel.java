/*
 * Serves EDN event faults to the fault screens. A UI filter is translated into the backend's
 * EDNFaultFilter, faults are fetched a page at a time through the locator's IEDN, and each backend
 * fault is copied into a local IEDNFault. A paged SCADataModel is created lazily and dropped after
 * recovery or initialize, so the next request builds a new one. Retry and abort act on fault ids.
 * Several IFaultModel operations return null or an empty list, or do nothing.
 */
package oracle.sysman.emai.model.sca.share.edn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.edn.EDNFault;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.fault.FaultType;
import oracle.sysman.emai.model.sca.fault.IEDNFault;
import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.fault.IFaultModel;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class EDNFaultModel extends SCASharedModel implements IFaultModel {
	private static final LoggerWrapper _sLog = LoggerWrapper
			.getLogger(EDNFaultModel.class);

	/**
	 * Page size handed to the SCADataModel; with 50, rows 0 to 49 form the first page.
	 */
	public static final int PAGE_SIZE = 50;

	/**
	 * Set by setFilterCriteria and cleared by initialize.
	 */
	private IFaultFilter _faultFilter;

	/**
	 * Created on the first getFaults(listener) call and cleared by resetFaultModel and initialize.
	 */
	private SCADataModel _faults = null;

	private List<IFault> _recentFaults = null;

	/**
	 * Sort order to be followed for searching faults.
	 */
	private String _sortOrder = "DESCENDING";

	/**
	 * Property on which sorting is to be performed.
	 */
	private String _sortProperty = "time";

	public EDNFaultModel(IAppModel appModel) {
		super(appModel);
	}

	@Override
	public String getNoFaultsDetails() {
		return ResourceUtils.getAppMessage("NO_FAULT_TEXT", this.getLocale());
	}

	/**
	 * The listener is used only when the data model is created; later calls return the existing
	 * model and ignore their listener.
	 */
	@Override
	public SCADataModel getFaults(SCADataModel.RangeChangeListener listener) {
		if (_faults == null) {
			_faults = new SCADataModel(listener, PAGE_SIZE);
		}

		return _faults;
	}

	/**
	 * Requires getFaults(listener) to have run since the last reset, because _faults is otherwise
	 * null.
	 */
	public Collection getFetchedFaults() {
        return (java.util.Collection) _faults.getWrappedData();
	}
	
	/**
	 * The start index and page size are set after the criteria are copied, so paging always comes
	 * from the arguments.
	 */
	@Override
	public List<IFault> getFaults(IFaultFilter aFaultFilter, int startIndex,	int pageSize ) throws Exception {
	    oracle.soa.management.util.EDNFaultFilter myFaultFilterLocator = new oracle.soa.management.util.EDNFaultFilter();
	    _copyFilterCriteria(aFaultFilter, myFaultFilterLocator);
        myFaultFilterLocator.setPageStart(startIndex);
        myFaultFilterLocator.setPageSize(pageSize);
        
        return _getFaults(myFaultFilterLocator);	    
	}

    /**
     * Any Throwable from the backend is logged and rethrown wrapped in a checked Exception. A null
     * or empty result becomes an empty list, so callers never receive null.
     */
    private List<IFault> _getFaults(oracle.soa.management.util.EDNFaultFilter aFaultFilterLocator) throws Exception {
        List<IFault> faults = null;
        Locator locator = this.getLocator();
        try {
            List myFaultListLocator = locator.getEDN().getEventFaults(aFaultFilterLocator);
            EDNFault myFaultLocator = null;
            IEDNFault myEDNFault = null;
    
            if (myFaultListLocator != null && myFaultListLocator.size() > 0) {
                faults = new ArrayList<IFault>(myFaultListLocator.size());
                for (Iterator myFaultIterator = myFaultListLocator.iterator(); myFaultIterator
                        .hasNext();) {
                    myFaultLocator = (EDNFault) myFaultIterator.next();
                    // A new local fault object is made for each backend fault before its fields
                    // are copied in.
                    myEDNFault = _getFaultObj();
                    _copyFaultLocatorToFault(myFaultLocator, myEDNFault);
    
                    faults.add(myEDNFault);
                }
            } else {
                faults = new ArrayList<IFault>();
            }
        } catch (Throwable e) {
            _sLog.error("Error while retrieving faults :", e);
            e.printStackTrace();
            throw new Exception(e);
        }
        return faults;
    }

	/**
	 * Ignores the filter and returns a new empty list on each call.
	 */
	@Override
	public List<IFault> getRecentFaults(IFaultFilter faultFilter) {
		_recentFaults = new ArrayList<IFault>();
		return _recentFaults;
	}

	@Override
	public void resetRecentFaults() {
		_recentFaults = null;
	}

	@Override
	public void resetFaultModel() {
		_faults = null;
	}

	/**
	 * Fault ids are collected in list order. RETRY resubmits, ABORT aborts, and any other action
	 * calls neither, though the model is still reset. Backend failures are rethrown as
	 * RuntimeException.
	 */
	@Override
	public void recoverFaults(List<IFault> faults, RecoveryAction recoveryAction) {
		List<String> faultIDList = new ArrayList<String>();
        Locator locator = getLocator();

        for (IFault fault : faults) {
            faultIDList.add(fault.getId());
        }

        String[] faultIDArray = faultIDList.toArray(new String[0]);

        try {
            if (recoveryAction.equals(RecoveryAction.ACTION_RETRY)) {
                locator.getEDN().resubmitEvents(faultIDArray);
            } else if (recoveryAction.equals(RecoveryAction.ACTION_ABORT)) {
                locator.getEDN().abortEvents(faultIDArray);
            }

            // Drops the cached data model so the next page request reloads faults that recovery
            // has changed.
            resetFaultModel();
        } catch (Exception _e) {
            _sLog.error("Exception during falut recovery" , _e);
            _e.printStackTrace();
            throw new RuntimeException(_e);
        }
	}

	public void setFilterCriteria(IFaultFilter faultFilter) {
        _faultFilter = faultFilter;
	}
	
	   /**
	    * The cast throws ClassCastException for any filter that is not this package's
	    * EDNFaultFilter. Null criteria are left unset on the backend filter.
	    */
	   private void _copyFilterCriteria(IFaultFilter aFaultFilter, oracle.soa.management.util.EDNFaultFilter faultFilterLocator) {
	        //copy all the available values paased from UI in Fault FIlter to the Fault Filter Locator
	        EDNFaultFilter myEDNFaultFilter = (EDNFaultFilter)aFaultFilter;
	        if (myEDNFaultFilter.getId() != null) {
	            // The generic id from the parent filter is used here, not this class's faultId
	            // field.
	            faultFilterLocator.setFaultId(myEDNFaultFilter.getId());
	        }
	        if (myEDNFaultFilter.getFaultTimeFrom() != null) {
	            faultFilterLocator.setMinCreationDate(myEDNFaultFilter.getFaultTimeFrom());
	        }
	        if (myEDNFaultFilter.getFaultTimeTo() != null) {
	            faultFilterLocator.setMaxCreationDate(myEDNFaultFilter.getFaultTimeTo());
	        }
	        if (myEDNFaultFilter.getErrorMessage() != null) {
	            faultFilterLocator.setErrorMsg(myEDNFaultFilter.getErrorMessage());
	        }
	       	       
	       
	        // Recoverable works as three states: true asks for RECOVERABLE faults only, while
	        // false and null both ask for ALL.
	        if (myEDNFaultFilter.isRecoverable() != null) {
	            // only recoverable/all faults
	            if (myEDNFaultFilter.isRecoverable()) {
	                faultFilterLocator.setState(EDNFault.State.RECOVERABLE);
	            } else {
	                faultFilterLocator.setState(EDNFault.State.ALL);
	            }
	        } else {
	            faultFilterLocator.setState(EDNFault.State.ALL);
	        }       
	        
	        if (myEDNFaultFilter.getEventNamespace() != null) {
	            faultFilterLocator.setEventNS(myEDNFaultFilter.getEventNamespace());
	        }   
	        if (myEDNFaultFilter.getEventName() != null) {
	            faultFilterLocator.setEventName(myEDNFaultFilter.getEventName());            
	        }

	        // JAVA and DB map one to one; ALL and any other value map to BOTH.
	        if (myEDNFaultFilter.getSubscriberType().equals(SubscriberType.JAVA)) {
	            faultFilterLocator.setSubscriberType(EDNFault.SubscriberType.JAVA);
	        } else if (myEDNFaultFilter.getSubscriberType().equals(SubscriberType.DB)) {
	            faultFilterLocator.setSubscriberType(EDNFault.SubscriberType.DB);
	        } else {
	            faultFilterLocator.setSubscriberType(EDNFault.SubscriberType.BOTH);
	        }
	       
	        if (myEDNFaultFilter.getSubscriberName() != null) {
	            faultFilterLocator.setSubscriberName(myEDNFaultFilter.getSubscriberName());
	        }   	      
	    }

	   private void _copyFaultLocatorToFault(EDNFault aFaultLocator, IEDNFault aFault){
	       aFault.setId(aFaultLocator.getId());
	       aFault.setShortErrorMessage(aFaultLocator.getShortMessage());
	       aFault.setLongErrorMessage(aFaultLocator.getMessage());
	       aFault.setRecoverable(aFaultLocator.isRecoverable());
	       aFault.setTime(aFaultLocator.getCreationTime());	
	       // The backend gives the event as a qualified name, which is split into its local part
	       // and namespace URI.
	       aFault.setEventName(aFaultLocator.getEventName().getLocalPart());
	       aFault.setEventNS(aFaultLocator.getEventName().getNamespaceURI());
	       aFault.setSubscriberName(aFaultLocator.getSubscriberName());
	           
	       // A Java subscriber's name is also parsed as a component DN. DB sets only the type, and
	       // other types leave the subscriber type unset.
	       if(aFaultLocator.getSubscriberType() == EDNFault.SubscriberType.JAVA){  
                aFault.setSubscriberType(SubscriberType.JAVA);
	            // the subscriber name of a Java subscriber is taken as the component DN
	            ComponentDN aComponentDN = new ComponentDN(aFaultLocator.getSubscriberName());	         
	            aFault.setComponentDN(aComponentDN);
	       }else if(aFaultLocator.getSubscriberType() == EDNFault.SubscriberType.DB){
                aFault.setSubscriberType(SubscriberType.DB);
	       }
	       
	       // Only SYSTEM and BUSINESS are mapped; any other backend type leaves the fault type
	       // unset.
	       if(aFaultLocator.getType().equals(EDNFault.FaultType.SYSTEM)){  
	           aFault.setType(FaultType.SYSTEM);
	       }else if(aFaultLocator.getType().equals(EDNFault.FaultType.BUSINESS)){
	           aFault.setType(FaultType.BUSINESS);
	       }
	   }

	   private IEDNFault _getFaultObj() {
	       return new oracle.sysman.emai.model.sca.fault.EDNFault();
	   }
	   
    @Override
    public Object getRejectionPayload(IFault fault) {
        // Returns null for every fault.
        return null;
    }
    
	/**
	 * Clears both the stored filter and the cached data model.
	 */
	private void _resetData() {
		this._faultFilter = null;
        this._faults = null;
	}
	
	@Override
	public void initialize() {
		_resetData();

	}

    /**
     * Does nothing.
     */
    @Override
    public void deleteRejectedMessages(IFaultFilter filter) {
    }

    @Override
    public void setSortOrder(String sortOrder) {
        _sortOrder = sortOrder;       
    }

    @Override
    public String getSortOrder() {
        return _sortOrder;
    }

    @Override
    public void setSortProperty(String sortProperty) {
        _sortProperty = sortProperty;        
    }

    @Override
    public String getSortProperty() {
        return _sortProperty;
    }

    @Override
    public String validateRecovery(List<IFault> faults)
    {
        // Returns null for any list of faults.
        return null;
    }
    
    @Override
    public String validateBulkRecovery()
    {
        // Returns null on every call.
        return null;
    }

    /**
     * Does nothing with its arguments.
     */
    @Override
    public void recoverFaultsWithOptions(IFaultFilter faultFilter, String recoveryAction)
            throws Exception
    {
    }    
}
