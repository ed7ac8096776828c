/*
 * Backs a view of one BPMN component instance. Initialization reads the current instance DN, looks
 * up the component and then the instance through the locator, and fills in the names, DNs, dates,
 * recoverable fault count and flow-trace flag. The audit tree, process diagram, graphical trail
 * image and fault lists are built on first request and kept in fields until clearInstance wipes
 * them; resetModel clears and then reloads. Faults from the locator become display Fault objects
 * with localized types, icons and recovery actions. recoverFault writes edited variables and the
 * chosen action back to the BPMN service engine.
 */
package oracle.sysman.emai.model.sca.share.bpmn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.bpm.audit.util.AuditDiagramHelper;
import oracle.bpm.draw.diagram.ProcessDiagrammer;
import oracle.bpm.services.instancequery.IAuditInstance;
import oracle.bpm.services.util.AuditTrail;
import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.FaultRecoveryServiceEngine;
import oracle.soa.management.facade.bpmn.BPMNServiceEngine;
import oracle.soa.management.internal.facade.FaultImpl;
import oracle.soa.management.internal.facade.bpmn.BPMNFaultImpl;
import oracle.soa.management.util.ComponentFilter;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emai.model.sca.share.IAppConfigModel;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.blocks.InstanceDN;
import oracle.sysman.emai.model.sca.share.bpel.FaultAction;
import oracle.sysman.emai.model.sca.share.bpel.FaultActionType;
import oracle.sysman.emai.model.sca.share.bpel.Variable;
import oracle.sysman.emai.model.sca.share.bpmn.audit.AuditNodeBean;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.rsc.sca.SCAMsg;

import org.apache.log4j.Logger;

/**
 * Most getters read fields filled by setInstanceModelInfo, so they need a successful initialize
 * first; after a failed lookup, _bpmnComp and _bpmnInstance stay null.
 */
public class BPMNInstance extends SCASharedEntityModel implements Instance
{
  public static final String BEAN_NAME = "viewScope.bpmn_instance_model";

  // 1. information about the BPMN Instance
  private String _instanceId;
  private String _componentName;
  private String _compositeName;
  private Component _bpmnComp;

  /**
   * Set to the current time during initialization and again on each audit trail fetch, so it
   * records when the trail was last read rather than any engine time.
   */
  private Date _auditTrailTime;

  private Date _creationDate;
  private CompositeInstanceDN _compositeInstanceDN;
  private AssemblyMemberDN _componentDN;
  private CompositeDN _compositeDN;
  /**
   * Cached root of the audit tree, built once by getRootNode and dropped by clearInstance.
   */
  private AuditNodeBean _rootNode;

  // Need to save it so that you can fetch the payload of the different instances.
  private oracle.soa.management.facade.bpmn.BPMNInstance _bpmnInstance;
  /**
   * Absolute path of the temporary PNG written by getGraphicalTrailImagePath; clearInstance
   * deletes that file before dropping the path.
   */
  private String _imgPath;

  /**
   * Built lazily by getAuditDiagramHelper and getProcessDiagrammer and cached until clearInstance.
   */
  private AuditDiagramHelper _helper;
  private ProcessDiagrammer _processDiagrammer;

  /**
   * Cache for getFaults(), separate from _instanceFaults, which getInstanceFaults fills with its
   * own filter.
   */
  private List<Fault> _faultsList;

  /**
   * clearInstance resets this to true; initialization then overwrites it with whether the engine
   * instance has a composite instance.
   */
  private boolean _hasFlowTrace;

  /**
   * Locale captured once at initialization, while other methods call getLocale on each use.
   */
  private Locale _localeForJsp;



  public BPMNInstance(IAppModel model)
  {
    super(model);
  }

  @Override
  public void initialize()
  {
    setInstanceModelInfo();
  }


  /**
   * Looks up the BPMN component and instance for the current DN and fills in the model fields.
   */
  private void setInstanceModelInfo()
  {
    try
    {
      // Clearing first means a failed lookup leaves null fields instead of values from a previous
      // DN, and it also deletes any earlier trail image.
      clearInstance();

      if (getLocator() == null)
        return; // cannot do anything with no locator


      ComponentFilter filter = new ComponentFilter();

      // The DN must be an AssemblyMemberInstanceDN whose parent is the component DN and whose
      // grandparent is the composite DN; any other shape makes a cast throw, which the Throwable
      // handler below logs.
      filter.setCompositeDN(((CompositeDN)((AssemblyMemberDN)((AssemblyMemberInstanceDN)getDN()).getParent()).getParent()).getLocatorFormat());
      filter.setComponentName(((AssemblyMemberDN)((AssemblyMemberInstanceDN)getDN()).getParent()).getName());

      List<Component> lst = getLocator().getComponents(filter);

      // Takes the first match. An empty list throws, the handler logs it, and every later field
      // stays null.
      _bpmnComp = lst.get(0);

      ComponentInstanceFilter iFilter = new ComponentInstanceFilter();

      _instanceId = ((InstanceDN)getDN()).getId();

      iFilter.setId(_instanceId);
      // The component's implementation type serves as the engine type, so the instance query only
      // searches that engine.
      iFilter.setEngineType(_bpmnComp.getImplementationType());

      List<ComponentInstance> instances = getLocator().getComponentInstances(iFilter);

      // The first instance with this id is cast to the BPMN facade type; the cached object is
      // later used for audit, payload and diagram calls.
      _bpmnInstance = (oracle.soa.management.facade.bpmn.BPMNInstance)instances.get(0);
      // The DNs come from the engine instance rather than the view DN: the composite DN is parsed
      // from its locator string, and the component and composite instance DNs are built on top of
      // it.
      _compositeDN = CompositeDN.parseLocatorFormat(_bpmnInstance.getCompositeDN().toString());
      _componentDN = new ComponentDN(_compositeDN, _bpmnInstance.getComponentName());
      _compositeName = _compositeDN.getName();
      _componentName = _componentDN.getName();
      _compositeInstanceDN = new CompositeInstanceDN(_compositeDN, _bpmnInstance.getCompositeInstanceId());

      // Counted once here; getHasRecoverableFaults and getRecoverableTabIcon read this value, and
      // nothing else in the class refreshes it.
      _noRecFaults = _getRecoverableFaultCount(_instanceId);

      _auditTrailTime = new Date();
      _creationDate = _bpmnInstance.getCreationDate();

      _hasFlowTrace = _bpmnInstance.hasCompositeInstance();

      _localeForJsp = getLocale();

    }
    catch (Throwable t)
    {
      // Any failure, including Errors, is only logged; fields assigned before the failure keep
      // their values.
      _sLog.error("Exception while trying to initializing BPMN Instance Model", t);
    }
  }

  /**
   * Counts recoverable faults of engine type "bpmn" for the given component instance. Any
   * exception gives 0, so the view then shows no recovery tab icon.
   */
  private int _getRecoverableFaultCount(String id)
  {
    try
    {
      FaultFilter filt = new FaultFilter();

      filt.setComponentInstanceId(id);
      filt.setEngineType("bpmn");
      filt.setRecoverable(true);

      return getLocator().getNumberOfFaults(filt);
    }
    catch (Exception e)
    {
      _sLog.error(e);
    }

    return 0;
  }


  /**
   * Stamps _auditTrailTime and then builds an AuditTrail from the instance's audit entries. It
   * returns null if that fails.
   */
  private AuditTrail getAuditTrailObject()
  {
    AuditTrail auditTrail = null;
    try
    {
      _auditTrailTime = new Date();
      // The raw List cast adapts the facade's return type to List<IAuditInstance> for
      // AuditTrail.create.
      List<IAuditInstance> audit = (List)_bpmnInstance.getBPMNAudit();
      auditTrail = AuditTrail.create(audit);
    }
    catch (Exception ex)
    {
      _sLog.error("Exception while retrieving BPMN Audit Trail Object", ex);
    }
    return auditTrail;
  }

  public AuditNodeBean getRootNode()
  {
    // A null audit trail makes getRootNode() throw, which is caught here, so _rootNode stays null
    // and the next call tries again.
    if (_rootNode == null)
    {
      try
      {
        _rootNode = new AuditNodeBean(getAuditTrailObject().getRootNode(), getLocale(), this);
      }
      catch (Exception e)
      {
        _sLog.error("Exception while retrieving Root Node", e);
      }
    }

    return _rootNode;


  }

  /**
   * Returns the cached path when one exists. Otherwise it fetches the process model by invoking
   * "getBPMNProcessModel" on the component with no arguments, builds its own diagram helper
   * (separate from the cached _helper), writes the PNG to a new temp file and caches the absolute
   * path. It returns null on any failure.
   */
  public String getGraphicalTrailImagePath()
  {
    if (_imgPath != null)
      return _imgPath;

    try
    {
      Object processModelObj = getLocator().executeComponentMethod(_bpmnComp.getCompositeDN(), _bpmnComp.getName(),
                                                                   "getBPMNProcessModel", null);
      AuditDiagramHelper helper = AuditDiagramHelper.createInstance(_bpmnComp, (String)processModelObj,
                                                                    (List)_bpmnInstance.getBPMNAudit());

      // Each uncached call creates a new temporary PNG with prefix "audit_"; it is deleted if the
      // write fails, otherwise by clearInstance.
      File tempFile = File.createTempFile("audit_", ".png");

      System.out.println("tempFile = " + tempFile);

      // try-with-resources closes the stream before the catch block runs, so the delete works on a
      // closed file.
      try (FileOutputStream output = new FileOutputStream(tempFile))
      {
        helper.writeImage(output);
      }
      catch (Exception writeEx)
      {
        tempFile.delete();
        // The rethrow reaches the outer catch, which leaves _imgPath null so the next call retries
        // with a new temp file.
        throw writeEx;
      }

      _imgPath = tempFile.getAbsolutePath();

    }
    catch (Exception ex)
    {
      _sLog.error("Exception while retrieving graphical audit trail", ex);
    }
    return _imgPath;
  }

  /**
   * Resets every cached and derived field so the next getter recomputes it from the locator.
   * _hasFlowTrace goes back to its default of true.
   */
  public void clearInstance()
  {
    _instanceId = null;
    _componentName = null;
    _compositeName = null;
    _bpmnComp = null;
    _auditTrailTime = null;
    _creationDate = null;
    _compositeInstanceDN = null;
    _componentDN = null;
    _compositeDN = null;
    _rootNode = null;
    _bpmnInstance = null;
    // The file is deleted while the path is still known; once the field is nulled, nothing else
    // refers to that temp file.
    if (_imgPath != null)
      new File(_imgPath).delete();
    _imgPath = null;
    _faultsList = null;
    // A zero count makes getRecoverableTabIcon return the spacer icon until the next
    // initialization.
    _noRecFaults = 0;
    _faultsList = null;
    _instanceFaults = null;
    _processDiagrammer = null;

    _helper = null;
    _hasFlowTrace = true;


  }

  /**
   * setInstanceModelInfo clears again on entry, so the extra clear here has no further effect.
   */
  public void resetModel()
  {
    clearInstance();

    setInstanceModelInfo();
  }

  @Override
  public String getId()
  {
    return _instanceId;
  }

  // Create a logger for this class
  private static final Logger _sLog = Logger.getLogger(BPMNInstance.class);

  private List<Fault> _instanceFaults;
  private int _noRecFaults;

  public String getAuditTrailTitle()
  {
    // Returns null until initialization has found the component name, so the view gets no title
    // with an empty placeholder.
    if (_componentName == null)
      return null;

    return ResourceUtils.getAppMessage("FLOWTRACE_INSTANCE_DETAILOF", new String[] { _componentName }, getLocale());
  }

  public String getAuditTrailBreadCrumb()
  {
    if (_componentName == null)
      return null;

    return ResourceUtils.getAppMessage("FLOWTRACE_INSTANCE_OF", new String[] { _componentName }, getLocale());
  }

  public String getInstanceId()
  {
    return _instanceId;
  }

  public String getComponentName()
  {
    return _componentName;
  }

  public String getCompositeName()
  {
    return _compositeName;
  }


  public Date getAuditTrailTime()
  {

    return _auditTrailTime;
  }

  /**
   * @return the localized refresh time stamp of the audit trail, or null if it has not been retrieved.
   */
  public String getAuditTrailTimeStr()
  {
    return _auditTrailTime == null ? null : ResourceUtils.getRefreshTimeStamp(_auditTrailTime, getLocale());
  }

  /**
   * Needs a successful initialization, since _compositeDN is null otherwise.
   */
  public String getParentCommonFormat()
  {
    return _compositeDN.getCommonFormat();
  }

  /**
   * Getter of the kind of CompositeInstanceDN that we will need to use, when redirecting the flow to the composite instance.
   * Corresponds to the composite of the current audit instance being reviewed.
   * @return
   */
  public CompositeInstanceDN getCompositeInstanceDN()
  {
    return _compositeInstanceDN;
  }

  public Date getCreationDate()
  {
    return _creationDate;
  }

  public List<Fault> getFaults()
  {
    // Filters by the component's implementation type and this instance id. If retrieval fails, the
    // cache stays null and the next call queries again.
    if (_faultsList == null)
    {
      FaultFilter faultFilter = new FaultFilter();

      faultFilter.setEngineType(_bpmnComp.getImplementationType());
      faultFilter.setComponentInstanceId(_instanceId);
      _faultsList = getFaults(faultFilter);
    }

    return _faultsList;
  }

  /**
   * Clears only the getFaults cache; _instanceFaults is reset through setInstanceFaults.
   */
  public void resetFaultsList()
  {
    _faultsList = null;
  }


  /**
   * Returns null when the locator call or the conversion throws; the callers treat that null
   * differently.
   */
  private List<Fault> getFaults(FaultFilter faultFilter)
  {
    List<Fault> lst = null;
    try
    {
      List<oracle.soa.management.facade.Fault> retrievedFaultList = getLocator().getFaults(faultFilter);

      lst = constructFaults(retrievedFaultList, getLocale());

    }
    catch (Exception e)
    {
      _sLog.error("Exception while retrieving faults for BPMN", e);
    }
    return lst;
  }


  /**
   * @param faults
   * @param locale 
   * @return
   */
  private List<Fault> constructFaults(List<oracle.soa.management.facade.Fault> faults, Locale locale)
  {
    // A null list gives null and an empty list gives an empty list. Each locator fault is cast to
    // BPMNFaultImpl, so any other kind throws and getFaults returns null for the whole batch.
    if (faults == null)
      return null;

    Fault eFault = null;
    List<Fault> faultList = new ArrayList<Fault>();
    BPMNFaultImpl bpmnF = null;
    oracle.soa.management.CompositeDN compositeDN = null;
    for (oracle.soa.management.facade.Fault fault : faults)
    {
      eFault = new Fault();
      bpmnF = (BPMNFaultImpl)fault;
      eFault.setActivity(bpmnF.getActivityLabel());

      // Null message and name become empty strings, so the display fields hold a value even when
      // the engine has none.
      if (bpmnF.getMessage() != null)
      {
        eFault.setMessage(bpmnF.getMessage().toString());
      }
      else
      {
        eFault.setMessage("");
      }
      if (bpmnF.getName() != null)
      {
        eFault.setName(bpmnF.getName().toString());
      }
      else
      {
        eFault.setName("");
      }

      // The locator string is parsed twice: into the management CompositeDN for name, revision and
      // domain, and into the model CompositeDN for navigation.
      compositeDN = new oracle.soa.management.CompositeDN(bpmnF.getCompositeDN().toString());
      eFault.setId(bpmnF.getId());
      eFault.setCompositeDNLocator(bpmnF.getCompositeDN().toString());
      eFault.setCompositeName(compositeDN.getCompositeName());
      eFault.setCompositeVersion(compositeDN.getRevision());
      eFault.setDomainName(compositeDN.getDomainName());
      eFault.setTime(bpmnF.getCreationDate());
      eFault.setLocale(locale);
      eFault.setProcessName(bpmnF.getComponentName());
      eFault.setInstanceID(bpmnF.getComponentInstanceId());
      eFault.setCompositeDN(CompositeDN.parseLocatorFormat(bpmnF.getCompositeDN().toString()));
      eFault.setRecoverable(bpmnF.isRecoverable());

      // This runs after setRecoverable because setFaultTypeDetails picks the tooltip from
      // isRecoverable.
      setFaultTypeDetails(bpmnF.getType(), eFault, locale);

      if (bpmnF.isRecoverable())
      {

        List faultActionListFromLocator = bpmnF.getFaultActions();
        List<FaultAction> faultActionList = new ArrayList<FaultAction>();
        // A localized default retry-success entry always comes first in the list; recoverFault
        // maps that label back to an empty retrySuccessAction.
        FaultAction defaultFaultRetryAction = new FaultAction();
        //Added default entry for FaultActionList using resource bundle
        ResourceBundle rb = ResourceBundle.getBundle(SCAMsg.class.getName(), locale);
        defaultFaultRetryAction.setName(rb.getString("BPEL_FAULT_RETRY_SUCC_ACTION_DEFAULT"));
        faultActionList.add(defaultFaultRetryAction);
        //Added default entry for FaultActionList using resource bundle ends

        eFault.setFaultActionList(faultActionList);
        // The list was already handed to the fault above, so entries added here still appear
        // through the same list object.
        if (faultActionListFromLocator != null)
        {
          for (Object obj : faultActionListFromLocator)
          {
            oracle.soa.management.facade.FaultAction faultActionFromLocator = (oracle.soa.management.facade.FaultAction)obj;
            FaultAction retryFaultAction = new FaultAction();
            // Only engine actions of type 4 are offered; getFaultActionType maps that code to
            // ACTION_JAVA.
            if (4 == faultActionFromLocator.getType())
            {
              retryFaultAction.setName(faultActionFromLocator.getName());
              faultActionList.add(retryFaultAction);
            }
          }
        }

        //begin set of action types
        List<Integer> recoveryActionTypesLoc = bpmnF.getRecoveryActionTypes();
        // Recovery action types are set only when the engine returns a non-empty list, and null
        // entries are skipped. A code with no match in getFaultActionType adds a null entry; for
        // example 2 adds null.
        if (recoveryActionTypesLoc != null && recoveryActionTypesLoc.size() > 0)
        {
          Integer recoveryActionTypeLoc = null;
          List<FaultActionType> recoveryActionTypes = new ArrayList<FaultActionType>();
          for (Object obj : recoveryActionTypesLoc)
          {
            recoveryActionTypeLoc = (Integer)obj;
            if (recoveryActionTypeLoc != null)
              recoveryActionTypes.add(getFaultActionType(recoveryActionTypeLoc, locale));
          }
          eFault.setRecoveryActionTypes(recoveryActionTypes);
        }
        //end set of action types

      }

      faultList.add(eFault);
    }

    return faultList;
  }

  /**
   * Converts an engine action code into a localized FaultActionType; it is the inverse of
   * getLocatorFaultActionType. For example, 7 gives ACTION_CONTINUE with the continue description,
   * and any unlisted code gives null.
   */
  private FaultActionType getFaultActionType(int type, Locale locale)
  {
    FaultActionType faultActionType = new FaultActionType();
    ResourceBundle rb = ResourceBundle.getBundle(SCAMsg.class.getName(), locale);
    if (1 == type)
    {
      faultActionType.setDesc(rb.getString("BPEL_ENG_FAULT_ACTION_RETRY_DESC"));
      faultActionType.setType(FaultActionType.Type.ACTION_RETRY);
      return faultActionType;
    }
    else if (3 == type)
    {
      faultActionType.setDesc(rb.getString("BPEL_ENG_FAULT_ACTION_ABORT_DESC"));
      faultActionType.setType(FaultActionType.Type.ACTION_ABORT);
      return faultActionType;
    }
    else if (7 == type)
    {
      faultActionType.setDesc(rb.getString("BPEL_ENG_FAULT_ACTION_CONTINUE_DESC"));
      faultActionType.setType(FaultActionType.Type.ACTION_CONTINUE);
      return faultActionType;
    }
    else if (6 == type)
    {
      faultActionType.setDesc(rb.getString("BPEL_ENG_FAULT_ACTION_RETHROW_DESC"));
      faultActionType.setType(FaultActionType.Type.ACTION_RETHROW_FAULT);
      return faultActionType;
    }
    else if (5 == type)
    {
      faultActionType.setDesc(rb.getString("BPEL_ENG_FAULT_ACTION_REPLAY_DESC"));
      faultActionType.setType(FaultActionType.Type.ACTION_REPLAY_SCOPE);
      return faultActionType;
    }
    else if (4 == type)
    {
      faultActionType.setDesc(rb.getString("BPEL_ENG_FAULT_ACTION_JAVA_DESC"));
      faultActionType.setType(FaultActionType.Type.ACTION_JAVA);
      return faultActionType;
    }

    return null;
  }

  /**
   * Code 0 gets the system labels and icon and code 1 gets the business ones, with the tooltip
   * chosen by recoverability. Any other code leaves type, icon and tooltip unset.
   */
  private void setFaultTypeDetails(int type, Fault fault, Locale locale)
  {
    switch (type)
    {
      case 0: // system fault
        fault.setType(ResourceUtils.getAppMessage("BPEL_ENG_FAULT_TYPE_SYSTEM", locale));
        fault.setFaultTypeString(ResourceUtils.getAppMessage("FAULT_TYPE_SYSTEM", locale));
        if (fault.isRecoverable())
        {
          fault.setFaultIconTip(ResourceUtils.getAppMessage("FAULT_TYPE_SYSTEM_RECOVERABLE_TOOLTIP", locale));
        }
        else
        {
          fault.setFaultIconTip(ResourceUtils.getAppMessage("FAULT_TYPE_SYSTEM_NONRECOVERABLE_TOOLTIP", locale));
        }
        fault.setFaultIcon("/ai/sca/images/systemFault_16x16.gif");
        break;
      case 1: // business fault
        fault.setType(ResourceUtils.getAppMessage("BPEL_ENG_FAULT_TYPE_BUSINESS", locale));
        fault.setFaultTypeString(ResourceUtils.getAppMessage("FAULT_TYPE_BUSINESS", locale));
        if (fault.isRecoverable())
        {
          fault.setFaultIconTip(ResourceUtils.getAppMessage("FAULT_TYPE_BUSINESS_RECOVERABLE_TOOLTIP", locale));
        }
        else
        {
          fault.setFaultIconTip(ResourceUtils.getAppMessage("FAULT_TYPE_BUSINESS_NONRECOVERABLE_TOOLTIP", locale));
        }
        fault.setFaultIcon("/ai/sca/images/businessFault_16x16.gif");
        break;
      default:
        ; //nothing

    }


  }

  // Get Fault Variables
  public List<Variable> getFaultVariables(Fault fault)
  {
    List<Variable> variables = new ArrayList<Variable>();

    // The FaultImpl carries only the id, composite DN, component name and instance id, which are
    // the fields the engine call receives to identify the fault.
    FaultImpl faultImpl = new FaultImpl();
    faultImpl.setId(fault.getId());
    faultImpl.setCompositeDN(fault.getCompositeDNLocator());
    faultImpl.setComponentName(fault.getProcessName());
    faultImpl.setComponentInstanceId(fault.getInstanceID());

    try
    {
      // The BPMN engine is looked up by name on each call. Any failure yields the list built so
      // far, which may be empty, and each entry has a name only; populateFaultVariableValue fills
      // in the values.
      BPMNServiceEngine bpmnEngine = (BPMNServiceEngine)getLocator().getServiceEngine("bpmn");
      String[] variableNames =
        bpmnEngine.getVariableNames(faultImpl);

      if (variableNames != null)
      {
        Variable variable = null;
        for (String varName : variableNames)
        {
          variable = new Variable();
          variable.setName(varName);
          variables.add(variable);
        }
      }
    }
    catch (Exception e)
    {
      _sLog.error(e);
      e.printStackTrace();
    }
    return variables;
  }

  public void setBpmnComp(Component _bpmnComp)
  {
    this._bpmnComp = _bpmnComp;
  }

  public Component getBpmnComp()
  {
    return _bpmnComp;
  }

  public void setBpmnInstance(oracle.soa.management.facade.bpmn.BPMNInstance _bpmnInstance)
  {
    this._bpmnInstance = _bpmnInstance;
  }

  public oracle.soa.management.facade.bpmn.BPMNInstance getBpmnInstance()
  {
    return _bpmnInstance;
  }

  public void populateFaultVariableValue(Fault fault, Variable variable)
  {
    try
    {
      FaultImpl faultImpl = new FaultImpl();
      faultImpl.setId(fault.getId());
      faultImpl.setCompositeDN(fault.getCompositeDNLocator());
      faultImpl.setComponentName(fault.getProcessName());
      faultImpl.setComponentInstanceId(fault.getInstanceID());

      BPMNServiceEngine bpmnEngine = (BPMNServiceEngine)getLocator().getServiceEngine("bpmn");
      String varValue;

      varValue = bpmnEngine.getVariable(faultImpl, variable.getName());

      // A null value becomes "", so both value and original are non-null after population;
      // recoverFault writes back only variables whose original is non-null, so variables that were
      // never populated are skipped.
      varValue = varValue == null ? "" : varValue;

      variable.setValue(varValue);
      // Now copy , so we can identify if value is changed at the time of saving and also to reset
      variable.setValueOrg(varValue);
    }
    catch (Exception e)
    {
      // Failures are logged and the variable keeps whatever value and original it had.
      _sLog.error("Error while populating fault variable values :" + e);
      //do nothing
    }
  }

  // Get Instance Faults
  public List<Fault> getInstanceFaults()
  {
    // Always uses engine type "bpmn", unlike getFaults(), which uses the component's
    // implementation type. A failed query is stored as an empty list, so it is not retried until
    // setInstanceFaults(null) clears the cache.
    if (_instanceFaults == null)
    {

      FaultFilter faultFilter = new FaultFilter();
      faultFilter.setEngineType("bpmn");
      faultFilter.setComponentInstanceId(_instanceId);
      _instanceFaults = getFaults(faultFilter);


      if (_instanceFaults == null)
      {
        _instanceFaults = new ArrayList<Fault>();
      }

    }

    return _instanceFaults;
  }


  /**
   * A null return means no validation message, so the view lets recovery go ahead.
   */
  public String validateRecovery()
  {

    //We can always let the user request a retry
    return null;
  }

  /**
   * Writes the edited variables, converts the action to its engine code, normalizes
   * retrySuccessAction and asks the engine to recover. Errors are logged and not rethrown, and the
   * instance fault cache is cleared in every case.
   */
  public void recoverFault(Fault fault, FaultActionType.Type selectedFaultActionType, String retrySuccessAction)
  {
    FaultImpl faultImpl = new FaultImpl();
    faultImpl.setId(fault.getId());
    faultImpl.setCompositeDN(fault.getCompositeDNLocator());
    faultImpl.setComponentName(fault.getProcessName());
    faultImpl.setComponentInstanceId(fault.getInstanceID());
    try
    {
      // Save All Values for modified variables
      List<Variable> variables = fault.getVariables();
      BPMNServiceEngine bpmnEngine = (BPMNServiceEngine)getLocator().getServiceEngine("bpmn");

      // Set Variables
      // Continue and Abort do not require any variable to be changed
      if (variables != null && !FaultActionType.Type.ACTION_CONTINUE.equals(selectedFaultActionType) &&
          !FaultActionType.Type.ACTION_ABORT.equals(selectedFaultActionType))
      {
        for (Variable variable : variables)
        {
          // Only values that differ from the populated original are written; for example, original
          // "a" with value "b" is saved, while original "" with value "" is not.
          if (variable.getValueOrg() != null && !(variable.getValueOrg().equals(variable.getValue())))
          {
            _sLog.debug("Save Variable :" + variable.getName());
            bpmnEngine.setVariable(faultImpl, variable.getName(), variable.getValue());
          }
        }
      }

      BPMNServiceEngine engine = bpmnEngine;
      int locatorActionType = getLocatorFaultActionType(selectedFaultActionType);

      //Set retrySuccessAction
      ResourceBundle rb = ResourceBundle.getBundle(SCAMsg.class.getName(), getLocale());
      // retrySuccessAction matters only for retry: any other action sends null, and the localized
      // default label (matched ignoring case) becomes "".
      if (!FaultActionType.Type.ACTION_RETRY.equals(selectedFaultActionType))
        retrySuccessAction = null;
      else if (rb.getString("BPEL_FAULT_RETRY_SUCC_ACTION_DEFAULT").equalsIgnoreCase(retrySuccessAction))
        retrySuccessAction = "";

      _sLog.debug("retrySuccessAction :" + retrySuccessAction);
      ((FaultRecoveryServiceEngine)engine).recoverFault(faultImpl, locatorActionType, retrySuccessAction);
    }
    catch (Exception e)
    {
      _sLog.error(e);
      e.printStackTrace();
    }

    // Runs even after a failed recovery, so the next getInstanceFaults queries the engine again.
    setInstanceFaults(null);
  }

  /**
   * 1-1 between Action types and integer definitions, but we need to provide an implementation rather than
   * a few constants.
   * @param actionType
   * @return
   */
  private int getLocatorFaultActionType(FaultActionType.Type actionType)
  {
    // The codes mirror getFaultActionType, so a type survives the round trip; an unlisted constant
    // gives -1.
    switch (actionType)
    {
      case ACTION_RETRY:
        return 1;
      case ACTION_ABORT:
        return 3;
      case ACTION_CONTINUE:
        return 7;
      case ACTION_RETHROW_FAULT:
        return 6;
      case ACTION_REPLAY_SCOPE:
        return 5;
      case ACTION_JAVA:
        return 4;
      default:
        return -1;
    }
  }


  /**
   * @param _instanceFaults the _instanceFaults to set
   */
  public void setInstanceFaults(List<Fault> _instanceFaults)
  {
    this._instanceFaults = _instanceFaults;
  }

  public boolean getHasRecoverableFaults()
  {
    // Based on the count taken at initialization; recoverFault does not refresh it, only
    // resetModel does.
    return _noRecFaults > 0;
  }

  public static String RECOVER_ICON = "/ai/sca/images/faultRecovery_tab.gif";
  public static String SPACE_ICON = "/ai/sca/images/space_1x16.gif";

  public String getRecoverableTabIcon()
  {
    // For example, a count of 2 shows the recovery icon, and 0 shows the blank spacer so the tab
    // layout keeps its width.
    if (_noRecFaults > 0)
      return RECOVER_ICON;
    return SPACE_ICON;

  }

  /**
   * Returns null if the engine call throws, including when no instance was loaded.
   */
  public String getPayload(Long queryId)
  {
    String payload = null;
    try
    {
      payload = _bpmnInstance.getAuditInstancePayload(queryId);
    }
    catch (Exception ex)
    {
      _sLog.error("Error while fetching payload for queryId: " + queryId, ex);
    }
    return payload;
  }

  public String getPayloadForNode(AuditNodeBean node)
  {

    String payload = null;
    try
    {
      // Only nodes with an audit log have a payload to fetch
      if (node.getInstance().getAuditLog() != null)
        payload = _bpmnInstance.getAuditInstancePayload(node.getQueryID());
    }
    catch (Exception ex)
    {
      _sLog.error("Error while fetching payload for queryId: " + node.getQueryID(), ex);
    }
    return payload;
  }

  public ProcessDiagrammer getProcessDiagrammer()
  {
    // When the helper could not be built, the call throws and is caught, so the diagrammer stays
    // null and the next call retries.
    if (_processDiagrammer == null)
    {
      try
      {
        _processDiagrammer = getAuditDiagramHelper().getDiagrammer();
      }
      catch (Exception ex)
      {
        _sLog.error("Exception", ex);
      }
    }
    return _processDiagrammer;
  }

  public AuditDiagramHelper getAuditDiagramHelper()
  {
    // Fetches the process model the same way getGraphicalTrailImagePath does, but caches the
    // helper; after a failure it stays null and is retried.
    if (_helper == null)
    {
      try
      {
        Object processModelObj = getLocator().executeComponentMethod(_bpmnComp.getCompositeDN(), _bpmnComp.getName(),
                                                                     "getBPMNProcessModel", null);
        _helper = AuditDiagramHelper.createInstance(_bpmnComp, (String)processModelObj,
                                                    (List)_bpmnInstance.getBPMNAudit());
      }
      catch (Exception ex)
      {
        _sLog.error("Exception", ex);
      }
    }
    return _helper;
  }

  private MBeanServerConnection _getMBeanConn()
  {
    // The parent model must be an IAppConfigModel, or this cast throws.
    IAppConfigModel appModel = (IAppConfigModel)_model;
    return appModel.getRuntimeMBeanConn();
  }

  /**
   * Resolves the effective audit level in three stages: the composite's "auditLevel" property,
   * then the BPMN config MBean, then the infrastructure config MBean. A stage runs only if the
   * previous one gave null or "Inherit". For example, composite "Inherit" with BPMN "Production"
   * returns "production". The value is not cached.
   */
  public String getAuditLevelSetting()
  {
    String retValue = null;
    // TODO: cache this value
    MBeanServerConnection con = _getMBeanConn();
    ObjectName mbeanName = ((IAppConfigModel)_model).getMBeanName(_compositeDN);

    try
    {
      // "Properties" is an array of CompositeData rows, and each row is searched for the "name"
      // and "value" keys.
      CompositeData[] properties = (CompositeData[])con.getAttribute(mbeanName, "Properties");
      for (CompositeData property : properties)
      {
        String name = (String)property.get("name");
        if (name.equals("auditLevel"))
        {
          retValue = (String)property.get("value");
          break;
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    // Each stage has its own try, so an exception in an earlier stage leaves retValue null and
    // lets the later stage run.
    try
    {
      if (retValue == null || retValue.equalsIgnoreCase("Inherit"))
      {
        // Get BPMN Config
        // Get the BPMN Federation Name
        ObjectName bpmnObj = new ObjectName("oracle.as.soainfra.config:name=bpmn,type=BPMNConfig,*");
        ObjectName bpmnFObj = null;

        // The wildcard name is turned into its federated form and the first match is used. With no
        // match, bpmnFObj stays null and getAttribute throws, which is caught below.
        Set<ObjectName> onameSet = con.queryNames(WLSUtils.getFederatedObjectName(bpmnObj), null);
        Iterator iter = onameSet.iterator();
        if (iter.hasNext())
        {
          bpmnFObj = (ObjectName)iter.next();
        }

        retValue = (String)con.getAttribute(bpmnFObj, "AuditLevel");
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    try
    {
      if (retValue == null || retValue.equalsIgnoreCase("Inherit"))
      {
        // Use the soainfra setting
        // Get the soainfra Federation Name
        ObjectName soainfraLName = new ObjectName("oracle.as.soainfra.config:name=soa-infra,type=SoaInfraConfig,*");
        ObjectName soainfraFName = null;

        try
        {
          // Same lookup as the BPMN stage but against the infrastructure config; this inner catch
          // also takes Errors and logs them.
          Set<ObjectName> onameSet = con.queryNames(WLSUtils.getFederatedObjectName(soainfraLName), null);
          Iterator iter = onameSet.iterator();
          if (iter.hasNext())
          {
            soainfraFName = (ObjectName)iter.next();
          }

          retValue = (String)con.getAttribute(soainfraFName, "AuditLevel");
        }
        catch (Throwable ex)
        {
          _sLog.error("Error retrieving the soainfra mbean", ex);
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    // The result is lower-cased, so callers can compare against lower-case level names; null means
    // no stage produced a value.
    return retValue == null ? null : retValue.toLowerCase();
  }

  public void setHasFlowTrace(boolean _hasFlowTrace)
  {
    this._hasFlowTrace = _hasFlowTrace;
  }

  /**
   * The default is true after clearInstance; after a successful initialization it reflects whether
   * the instance has a composite instance.
   */
  public boolean isHasFlowTrace()
  {
    return _hasFlowTrace;
  }

  public Locale getLocaleForJsp()
  {
    // Null until initialization reaches its last step.
    return _localeForJsp;
  }

}
