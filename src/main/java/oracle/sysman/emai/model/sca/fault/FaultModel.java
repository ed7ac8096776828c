/*
 * Fetches, converts, recovers and purges SOA composite faults through the management Locator
 * obtained from the base class. Read paths build a locator FaultFilter from an IFaultFilter and
 * call the locator. Each returned Fault becomes an ICompositeFault through getFaultObj and
 * copyFaultLocatorToFault, and the raw Fault stays attached for later recovery. Two caches are
 * kept: the paged SCADataModel and the short recent-fault list. initialize drops both, and each
 * can also be cleared on its own. Protected hooks let subclasses add filter criteria, build a
 * different fault object and copy extra properties, and each fetch also sets the text
 * getNoFaultsDetails returns.
 */
package oracle.sysman.emai.model.sca.fault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.soa.management.CompositeDN;
import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.FaultRecoveryServiceEngine;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.ReferenceDN;
import oracle.sysman.emai.model.sca.share.blocks.ServiceDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberType;
import oracle.sysman.emai.model.sca.share.common.ComponentInfo;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.common.ReferenceInfo;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;
import oracle.sysman.emai.model.sca.share.common.SCAEntityType;
import oracle.sysman.emai.model.sca.share.common.ServiceInfo;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;

public class FaultModel extends SCASharedModel implements IFaultModel
{
  /**
   * Page size of the recent-fault query, so getRecentFaults asks for at most five faults.
   */
  public static final int RECENT_FAULT_LIST_SIZE = 5;
  private static final Logger _sLog = Logger.getLogger(FaultModel.class);
  /**
   * Page size handed to the lazily built SCADataModel.
   */
  public static final int PAGE_SIZE = 50;

  /**
   * Created on the first getFaults(listener) call and dropped by resetFaultModel or initialize.
   */
  private SCADataModel _faults = null;
  /**
   * Cache for getRecentFaults; it stays null after a failed fetch, so the next call queries again.
   */
  private List<IFault> _recentFaults = null;
  /**
   * getSortOrder treats null as descending, and only the ascending constant makes isAscendingOrder
   * true.
   */
  private String _sortOrder = IFaultFilter.FAULT_TIME_DESCENDING_ORDER;
  private String _sortProperty = "time";
  /**
   * Overwritten by every locator fetch: the no-fault message before the call, or an error prompt
   * if the call throws.
   */
  private String _noFaultsDetails = "";

  public String getNoFaultsDetails()
  {
    return _noFaultsDetails;
  }

  public FaultModel(IFaultAppModel appModel)
  {
    super(appModel);
  }

  public void initialize()
  {
    resetData();
  }


  /**
   * The listener is only used when the model is first built. Later calls return the same instance
   * and ignore their listener until the cache is reset. The sort property in effect at creation
   * becomes its default sort.
   */
  public SCADataModel getFaults(SCADataModel.RangeChangeListener listener)
  {
    if (_faults == null)
    {
      _faults = new SCADataModel(listener, PAGE_SIZE);
      _faults.setDefaultSortCriteria(_sortProperty, false);
    }

    return _faults;
  }


  /**
   * Builds the full locator filter and asks for one page. Only the sort order reaches the locator,
   * as orderBy 1 for ascending and 0 otherwise; the sort property is not passed. Returns null if
   * the locator call fails.
   */
  public List<IFault> getFaults(
    IFaultFilter faultFilter,
    int startIndex,
    int pageSize) throws Exception
  {
    oracle.soa.management.util.FaultFilter faultFilterLocator = new FaultFilter();
    copyFilterCriteria(faultFilter, faultFilterLocator);
    faultFilterLocator.setPageStart(startIndex);
    faultFilterLocator.setPageSize(pageSize);
    faultFilterLocator.setOrderBy(this.isAscendingOrder() ? 1 : 0);

    return getFaults(faultFilterLocator);
  }

  /**
   * The filter is read only on the first call. Later calls return the cached list whatever filter
   * they pass, until resetRecentFaults or initialize clears it.
   */
  public List<IFault> getRecentFaults(IFaultFilter faultFilter)
  {
    if (_recentFaults != null)
    {
      return _recentFaults;
    }

    oracle.soa.management.util.FaultFilter faultFilterLocator = new FaultFilter();
    faultFilterLocator.setPageSize(RECENT_FAULT_LIST_SIZE);
    copyRecentFaultFilterCriteria(faultFilter, faultFilterLocator);

    _recentFaults = getFaults(faultFilterLocator);

    return _recentFaults;
  }

  public void resetRecentFaults()
  {
    _recentFaults = null;
  }

  /**
   * Only faults whose source is a component are recovered; all others are skipped. Component
   * faults are grouped by implementation type so each service engine gets a single batch call,
   * with the action mapped per type. Every element must be an ICompositeFault and carry the raw
   * Fault set during conversion.
   */
  public void recoverFaults(List<IFault> faults, RecoveryAction recoveryAction)
  {
    Map<SCAEntityType, List<Fault>> faultsMap = new HashMap<SCAEntityType, List<Fault>>();
    SCAEntityType entityType = null;
    List<Fault> tempFaults = null;
    ICompositeFault compositeFault = null;

    for(IFault fault:faults)
    {
      compositeFault = ((ICompositeFault)fault);

      if (AssemblyMemberType.COMPONENT.equals(compositeFault.getSource().getType()))
      {
        entityType = ((ComponentInfo) compositeFault.getSource()).getImplType();

        tempFaults = faultsMap.get(entityType);

        if (tempFaults == null)
        {
            tempFaults = new ArrayList<Fault>();
            faultsMap.put(entityType, tempFaults);
        }

        tempFaults.add(compositeFault.getFaultLocator());
      }
    }

    try
    {
      if (faultsMap.size() > 0)
      {
        Locator locator = getLocator();
        Iterator components = faultsMap.keySet().iterator();
        FaultRecoveryServiceEngine recoveryEngine = null;

        int recoveryActionLoc;

        while (components.hasNext())
        {
          entityType = (SCAEntityType) components.next();
          recoveryActionLoc = mapToLocatorFaultActionType(recoveryAction,
                                                          entityType);
          _sLog.debug("Fault Recovery Action Type : " + recoveryActionLoc);

          tempFaults = faultsMap.get(entityType);
          _sLog.debug("No of " + entityType + " faults for recovery :" + tempFaults.size());

          // Each batch goes to the engine for that type's locator type, so a mixed list leads to
          // one engine call per type.
          recoveryEngine =
                (FaultRecoveryServiceEngine)locator.getServiceEngine(
                ((ComponentType)entityType).getLocatorType());

          recoveryEngine.recoverFaults(tempFaults.toArray(new Fault[0]),
                                       recoveryActionLoc);
        }
      }
    }
    catch (Throwable e)
    {
      _sLog.error("Error while recovering faults :", e);
      // Any failure stops the loop and is rethrown unchecked; batches already sent to earlier
      // engines stay sent.
      throw new RuntimeException("Error while recovering faults", e);
    }
  }

  public void resetFaultModel()
  {
    _faults = null;
  }

  /**
   * The rejection id is the part of the fault id after the "rejected:" marker, e.g. "rejected:42"
   * gives "42". Any failure is logged and null is returned.
   */
  public Object getRejectionPayload(IFault fault)
  {
    ICompositeFault compositeFault = (ICompositeFault) fault;
    Object rejectionPayload = null;

    try
    {
      Locator locator = getLocator();

      String compositeDNStr = compositeFault.getCompositeDN().getLocatorFormat();
      CompositeDN compositeDN = new CompositeDN(compositeDNStr);

      String rejectionId = compositeFault.getId();
      // indexOf finds where the marker starts, and adding its 9-character length skips past it.
      rejectionId = rejectionId.substring(rejectionId.indexOf("rejected:") + 9);

      rejectionPayload = locator.executeCompositeMethod(compositeDN, "getRejectedMsgPayload", new Object[]{rejectionId});
    }
    catch (Throwable e)
    {
      _sLog.error("Error retrieving payload details for rejected message: " + fault.getId(), e);
    }

    return rejectionPayload;
  }

  /**
   * Delegates to the base class's model cast to IFaultAppModel and returns its answer unchanged.
   */
  public String validateRecovery(List<IFault> faults)
  {
    IFaultAppModel appModel = (IFaultAppModel)_model;
    return appModel.validateRecovery(faults);
  }

  public String validateBulkRecovery()
  {
    IFaultAppModel appModel = (IFaultAppModel)_model;
    return appModel.validateBulkRecovery();
  }

  /**
   * Purges with only the id, date range and subclass criteria; error message, recoverable flag and
   * fault type are not applied. Failures are logged and rethrown.
   */
  public void deleteRejectedMessages(IFaultFilter faultFilter) throws Exception
 {
   oracle.soa.management.util.FaultFilter faultFilterLocator = new FaultFilter();
   faultFilterLocator.setId(faultFilter.getId());
   faultFilterLocator.setMinCreationDate(faultFilter.getFaultTimeFrom());
   faultFilterLocator.setMaxCreationDate(faultFilter.getFaultTimeTo());
   setAdditionalFilterCriteria(faultFilter, faultFilterLocator);
   try
   {
     Locator locator = getLocator();
     locator.executeCompositeMethod(null, "purgeRejectedMessages", new Object[]{faultFilterLocator});
   }
   catch (Exception ex)
   {
      _sLog.error("Error deleting rejected messages", ex);
      throw ex;
   }
 }

  /**
   * Recovers by filter on the locator side rather than by a list of faults. "retry" maps to 1,
   * "abort" to 3, and any other text sends 0. Fault type and the recoverable flag are not set
   * here, and a null action throws NullPointerException before the locator is reached.
   */
  public void recoverFaultsWithOptions(
    IFaultFilter faultFilter,
    String recoveryAction) throws Exception
  {
    oracle.soa.management.util.FaultFilter faultFilterLocator = new FaultFilter();
    faultFilterLocator.setId(faultFilter.getId());
    if (faultFilter.getErrorMessage() != null)
    {
      // Wraps the text in LIKE wildcards so it matches anywhere in the message, e.g. "timeout"
      // becomes "%timeout%".
      faultFilterLocator.setLike("%" + faultFilter.getErrorMessage() + "%");
    }
    faultFilterLocator.setMinCreationDate(faultFilter.getFaultTimeFrom());
    faultFilterLocator.setMaxCreationDate(faultFilter.getFaultTimeTo());
    setAdditionalFilterCriteria(faultFilter, faultFilterLocator);
    int action = 0;
    if (recoveryAction.equals("retry"))
    {
      action = 1;
    }
    else if (recoveryAction.equals("abort"))
    {
      action = 3;
    }
    try
    {
      Locator locator = getLocator();
      locator.recoverFaults(faultFilterLocator, action);
    }
    catch(Exception ex)
    {
      _sLog.error("Error recovering faults with options", ex);
      throw ex;
    }
  }

  /**
   * Subclass hook, called last while building a filter so its settings win over the earlier ones.
   */
  protected void setAdditionalFilterCriteria(IFaultFilter faultFilter, FaultFilter faultFilterLocator)
  {
  }

  /**
   * Subclass hook applied only to the recent-fault query.
   */
  protected void setAdditionalRecentFaultFilter(IFaultFilter faultFilter, FaultFilter faultFilterLocator)
  {
  }

  /**
   * Factory for each converted fault; subclasses may return their own ICompositeFault.
   */
  protected ICompositeFault getFaultObj()
  {
    return new CompositeFault();
  }


  /**
   * Subclass hook that runs after all standard fields and the raw Fault are set.
   */
  protected void copyAdditionalProperties(Fault faultLocator, ICompositeFault compositeFault)
  {
  }

  /**
   * Recoverable is set only when the filter holds Boolean.TRUE; null or false leave the locator's
   * default. With no type given, all three codes are requested, the same codes getFaultType maps
   * to system, business and OWSM.
   */
  private void copyFilterCriteria(
    IFaultFilter faultFilter,
    oracle.soa.management.util.FaultFilter faultFilterLocator)
  {
    faultFilterLocator.setId(faultFilter.getId());
    faultFilterLocator.setMinCreationDate(faultFilter.getFaultTimeFrom());
    faultFilterLocator.setMaxCreationDate(faultFilter.getFaultTimeTo());

    if (faultFilter.getErrorMessage() != null)
    {
      faultFilterLocator.setLike("%" + faultFilter.getErrorMessage() + "%");
    }

    // The null check must come first, since unboxing a null Boolean throws.
    if ((faultFilter.isRecoverable() != null) && (faultFilter.isRecoverable()))
    {
      faultFilterLocator.setRecoverable(true);
    }

    if (faultFilter.getType() != null)
    {
      setFaultTypeFilter(faultFilter.getType(), faultFilterLocator);
    }
    else
    {
      faultFilterLocator.setFaultTypes(
        new int[]
        {
          1,
          0,
          2
        });
    }
    setAdditionalFilterCriteria(faultFilter,faultFilterLocator);
  }

  /**
   * Recent faults are narrowed only by type, start time and hook criteria; id, message, end time
   * and recoverable are ignored.
   */
  private void copyRecentFaultFilterCriteria(IFaultFilter faultFilter,
    oracle.soa.management.util.FaultFilter faultFilterLocator)
  {
    if (faultFilter.getType() != null)
    {
      setFaultTypeFilter(faultFilter.getType(), faultFilterLocator);
    }
    else
    {
      faultFilterLocator.setFaultTypes(
        new int[]
        {
          1,
          0,
          2
        });
    }

    faultFilterLocator.setMinCreationDate(faultFilter.getFaultTimeFrom());
    setAdditionalRecentFaultFilter(faultFilter, faultFilterLocator);

  }

  /**
   * Returns an empty list when the locator finds nothing and null when the call throws, so callers
   * must handle both. The no-fault text is set before the call so that an error prompt can replace
   * it.
   */
  private List<IFault> getFaults(oracle.soa.management.util.FaultFilter faultFilterLocator)
  {
    List<IFault> faults = null;
    try
    {
      _noFaultsDetails = ResourceUtils.getAppMessage("NO_FAULT_TEXT", getLocale());
      Locator locator = getLocator();
      List faultListLocator = locator.getFaults(faultFilterLocator);
      Fault faultLocator = null;
      ICompositeFault compositeFault = null;

      if ((faultListLocator != null) && (faultListLocator.size() > 0))
      {
        faults = new ArrayList<IFault>(faultListLocator.size());
        Iterator faultIterator = faultListLocator.iterator();

        while (faultIterator.hasNext())
      {
          faultLocator = (Fault) faultIterator.next();
          compositeFault = getFaultObj();
          copyFaultLocatorToFault(faultLocator,compositeFault);
          faults.add(compositeFault);
        }
      }
      else
      {
        faults = new ArrayList<IFault>();
      }
    }
    catch (Throwable e)
    {
      _noFaultsDetails = ResourceUtils.getAppMessage("ERROR_OCCURED_PROMPT", getLocale());
      _sLog.error("Error while retrieving faults :", e);
    }

    return faults;
  }
  
  /**
   * Uses the same codes getFaultType decodes; a value outside the three cases leaves the filter's
   * fault types unset.
   */
  private void setFaultTypeFilter(FaultType type, FaultFilter faultFilterLocator)
  {
    switch(type)
    {
      case BUSINESS:
        faultFilterLocator.setFaultTypes(
        new int[]
        {
          1
        });
        break;
      case SYSTEM:
        faultFilterLocator.setFaultTypes(
        new int[]
        {
          0
        });
        break;
      case OWSM:
        faultFilterLocator.setFaultTypes(
        new int[]
        {
          2
        });
        break;
    }
  }

  /**
   * Order matters: the composite DN is parsed first because every other DN is built from it, and
   * copyAdditionalProperties runs last so hooks see a filled fault.
   */
  private void copyFaultLocatorToFault(
    Fault faultLocator,
    ICompositeFault compositeFault)
  {
    compositeFault.setId(faultLocator.getId());

    if (null != faultLocator.getMessage())
    {
      compositeFault.setLongErrorMessage(faultLocator.getMessage().toString());
    }
    else
    {
      compositeFault.setLongErrorMessage("");
    }

    if (null != faultLocator.getName())
    {
      compositeFault.setShortErrorMessage(faultLocator.getName().toString());
    }
    else
    {
      compositeFault.setShortErrorMessage("");
    }

    compositeFault.setTime(faultLocator.getCreationDate());
    oracle.sysman.emai.model.sca.share.blocks.CompositeDN compositeDN =
      oracle.sysman.emai.model.sca.share.blocks.CompositeDN.parseLocatorFormat(
        faultLocator.getCompositeDN().toString());
    compositeFault.setCompositeDN(compositeDN);

    compositeFault.setRecoverable(faultLocator.isRecoverable());
    String srcName = null;
    AssemblyMemberInfo source = null;
    ComponentType componentType = null;

    // Source precedence is reference, then service, then component; if none is named, the source
    // stays null.
    if ((srcName = faultLocator.getReferenceName()) != null)
    {
      source =
        new ReferenceInfo(
          new ReferenceDN(compositeDN, srcName), srcName, null);
    }
    else if ((srcName = faultLocator.getServiceName()) != null)
    {
      source =
        new ServiceInfo(
          new ServiceDN(compositeDN, srcName), srcName, null, null);
    }
    else if ((srcName = faultLocator.getComponentName()) != null)
    {
      componentType =
        ComponentType.mapFromLocatorType(faultLocator.getEngineType());

      source =
        new ComponentInfo(
          new ComponentDN(compositeDN, srcName),
          srcName,
          componentType);
    }


    compositeFault.setSource(source);

    String compositeInstanceId = faultLocator.getCompositeInstanceId();
    if (compositeInstanceId != null)
    {
      CompositeInstanceDN compositeInstanceDN =
        new CompositeInstanceDN(compositeDN, faultLocator.getCompositeInstanceId());
      compositeFault.setCompositeInstanceDN(compositeInstanceDN);
    }

    // Built even when the fault has no component name or instance id, so those parts may be null.
    ComponentInstanceDN componentInstanceDN =
      new ComponentInstanceDN(
        new ComponentDN(compositeDN, faultLocator.getComponentName()),
        faultLocator.getComponentInstanceId());

    compositeFault.setComponentInstanceDN(componentInstanceDN);

    FaultType type = getFaultType(faultLocator);
    compositeFault.setRejected(faultLocator.isRejectedMessage());
    compositeFault.setType(type);
    // OWSM faults also get policy details from the locator properties.
    if(type.equals(FaultType.OWSM))
    {
      _updateOWSMProperties(faultLocator, compositeFault);
    }
    // The raw Fault is kept so recoverFaults can hand it back to a service engine.
    compositeFault.setFaultLocator(faultLocator);
    copyAdditionalProperties(faultLocator,compositeFault);
  }

  /**
   * The policy name is name plus version in brackets, e.g. "P" and "1.0" give "P [1.0]"; a missing
   * key shows up as the text "null" through string concatenation.
   */
  private static void _updateOWSMProperties(Fault           faultLocator,
                                            ICompositeFault compositeFault)
  {

    Map<String,String> props = faultLocator.getProperties();
    String policyName, policyType;
    policyName = props.get("PolicyName") + 
                 " [" + props.get("PolicyVersion") + "]";
    policyType = props.get("PolicyCategory");
    OWSMPolicyDetails policyDetails = 
      new OWSMPolicyDetails(policyName,policyType);
    compositeFault.setOWSMPolicyDetails(policyDetails);

  }

  /**
   * Any code other than 0, 1 or 2 yields null.
   */
  private FaultType getFaultType(Fault faultLocator)
  {
    switch(faultLocator.getType())
    {
      case 0:
        return FaultType.SYSTEM;
      case 1:
        return FaultType.BUSINESS;
      case 2:
        return FaultType.OWSM;
      default:
        return null;
    }
  }

  /**
   * Protected so subclasses can change the mapping. Retry depends on the entity: 2 for mediator
   * components, 1 otherwise. Each other action maps to a fixed code. An action without a case is
   * logged at debug level and gives -1, which recoverFaults still sends to the engine.
   */
  protected int mapToLocatorFaultActionType(RecoveryAction recoveryAction,
                                            SCAEntityType entityType)
  {
    switch(recoveryAction)
    {
      case ACTION_RETRY:
        if (entityType.equals(ComponentType.MEDIATOR))
        {
          return 2;
        }
        else
        {
          return 1;
        }

      case ACTION_ABORT:
        return 3;
      case ACTION_CONTINUE:
        return 7;
      case ACTION_RETHROW_FAULT:
        return 6;
      case ACTION_REPLAY_SCOPE:
        return 5;
    }

    _sLog.debug("mapToLocatorFaultActionType: Invalid Recovery Action : "  + recoveryAction);

    return -1;
  }

  /**
   * Clears both caches so the next reads query the locator again.
   */
  private void resetData()
  {
    _faults = null;
    _recentFaults = null;
  }

  public void setSortProperty(String sortProperty)
  {
    _sortProperty = sortProperty;
  }
  
  public String getSortProperty()
  {
    return _sortProperty;
  }

  public void setSortOrder(String sortOrder)
  {
    _sortOrder = sortOrder;
  }
  
  /**
   * Falls back to descending when the order was set to null.
   */
  public String getSortOrder()
  {
    return _sortOrder == null ? IFaultFilter.FAULT_TIME_DESCENDING_ORDER : _sortOrder;
  }
  
  /**
   * The comparison is exact, so any other text, including lowercase "ascending", counts as
   * descending.
   */
  public boolean isAscendingOrder()
  {
    return getSortOrder().equals(IFaultFilter.FAULT_TIME_ASCENDING_ORDER);
  }
}
