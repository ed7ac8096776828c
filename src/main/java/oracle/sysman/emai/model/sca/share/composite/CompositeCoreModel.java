/*
 * Caches the state of one deployed composite revision. initialize clears the caches and looks the
 * composite up through the locator; if it loaded without deployment errors, it sets up the unit
 * test model and the sensor list. Mode, state, default flag, validation level, audit level and
 * process sensor states are fetched from the lifecycle model on first use and kept until the
 * matching reset method clears them. Member infos come from the members model on every call, while
 * member metrics are gathered once through the app model's metrics helper and cached.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.soa.management.facade.Composite;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.Sensor;
import oracle.soa.management.facade.tst.TestCase;
import oracle.soa.management.util.TestRunOptions;
import oracle.sysman.emSDK.util.perf.PerfLog;
import oracle.sysman.emai.model.sca.share.IAppEntityConfigModel;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberType;
import oracle.sysman.emai.model.sca.share.common.ComponentInfo;
import oracle.sysman.emai.model.sca.share.common.CompositeMode;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.common.ReferenceInfo;
import oracle.sysman.emai.model.sca.share.common.ServiceInfo;
import oracle.sysman.emai.model.sca.share.composite.unittest.UnitTestModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.SCAObjectUtil;

import org.apache.log4j.Logger;

public class CompositeCoreModel extends SCASharedEntityModel
{
  // CONSTRUCTOR
    
  public CompositeCoreModel(CompositeAppModel appModel,
                            String membersModelId,
                            String lifeCycleModelId)
  {
    super(appModel);  
    // The two ids name shared models that _getMembersModel and _getLifecycleModel look up on every
    // call, so changing them through the setters redirects later lookups without calling
    // initialize.
    _membersModelId = membersModelId;
    _lifeCycleModelId = lifeCycleModelId;
  }
  
  public void setMembersModelID(String id)
  {
    _membersModelId = id;
  }
  
  public void setLifeCycleModelID(String id)
  {
    _lifeCycleModelId = id;
  }
  
  /**
   * Reset the cached contents for the deployment.  Also, initialize the Soa Suite Composite object
   */
  public void initialize()
  {
    // A fresh unit test model and nulled caches make every lazy getter fetch again after
    // initialize; _memberMetricsMap also becomes null, so the non-component count methods need
    // getMemberMetricsSummary to run first.
    _unitTestModel = new UnitTestModel();
    _memberMetricsMap = null;
    _mode = null;
    _state = null;
    _isDefault = null;
    _validatePayload = null;
    _auditLevel = null;
    _sensorList = null;  
    _sensorsState = null;
    _sensorStateInComposite = null;
    Locator locator = getLocator();
    CompositeDN myDN = (CompositeDN) getDN();
    String locatorFormat = myDN.getLocatorFormat();
    CompositeAppModel appModel  = (CompositeAppModel) _model;
    Composite lComposite = null;
    try {
      // A lookup exception is reported through handleError and not rethrown here; if handleError
      // returns, lComposite stays null and the branch below also reports the composite as not
      // loaded.
      lComposite = locator.lookupComposite(locatorFormat);
    }
    catch (Exception ex) {
      appModel.handleError("ERROR_GET_COMPOSITE", null, "ERROR_COMPOSITE_LOOKUP", new String[]{myDN.getName(), myDN.getRevision()},ex);
    }
  
    // In this branch and the deployment-error branch, the unit test model gets no DN, locator or
    // locale and the sensor list stays null, so hasSensors returns false.
    if (lComposite == null) {
      _sLog.debug("Composite "+locatorFormat+" not loaded by soa-infra runtime");
      appModel.handleError("ERROR_GET_COMPOSITE", null, "ERROR_COMPOSITE_NOT_LOADED", new String[]{myDN.getName(), myDN.getRevision()},null);
    }
    else if (lComposite.getDeploymentErrorMessage() != null) {
      // We have deployment errors.
      appModel.handleErrorDetails("ERROR_COMPOSITE_NOT_LOADED", new String[]{myDN.getName(), myDN.getRevision()}, lComposite.getDeploymentErrorMessage(),null);
    }
    else {
  
      // Only a composite that loaded without deployment errors gets its unit test model configured
      // and its sensors read.
      _unitTestModel.setDnString(locatorFormat);
      _unitTestModel.setLocator(locator);
      _unitTestModel.setLocale(getLocale());
      
      populateSensorDetails(lComposite);
    }
  }
  
  /**
   * Builds the list of composite sensors from the sensors of the given composite.
   */
  private void populateSensorDetails(final Composite aComposite)
  {
    // Exceptions are printed and swallowed; if getSensors itself fails, _sensorList keeps the null
    // that initialize set.
    try
    {
      final List<Sensor> sensorList = aComposite.getSensors();
      if (sensorList != null) {
        _sensorList = new ArrayList<CompositeSensor>();
        for (final Sensor sensor: sensorList)
        {
            final CompositeSensor appSensor = new CompositeSensor(sensor.getName(), sensor.getDataType());
            _sensorList.add(appSensor);
        }
      }
      else {
        // A null sensor list becomes an immutable empty list, so after such a load getSensors
        // returns an empty list instead of null.
        _sensorList = Collections.emptyList();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }  
  
  public List<CompositeSensor> getSensors() {
    return _sensorList;
  }
  
  public boolean hasSensors() {
    // False both before a successful initialize and when the composite has no sensors.
    return _sensorList != null && _sensorList.size() > 0;
  }
  
	public CompositeMode getMode() {
		// A failed lookup returns UNKNOWN without caching it, so the next call asks the lifecycle
		// model again.
		if (_mode == null) {
			try {
				_mode = _getLifecycleModel().getMode((CompositeDN) getDN());
			} catch (Throwable ex) {
				return CompositeMode.UNKNOWN;
			}
		}
		return _mode;
	}

  public void resetMode() {
    _mode = null;
  }

  public CompositeState getState()
  {
    // Same pattern as getMode: UNKNOWN on failure, not cached.
    if(_state == null)
    {
  	  try
      {
        _state = _getLifecycleModel().getState((CompositeDN) getDN());
      }
	  catch (Throwable ex)
	  {
	    return CompositeState.UNKNOWN;
	  }
    }
    return _state;
  }

  public void resetState()
  {
    _state = null;
  }

  public boolean getDefault()
  {
    // A failure returns false without storing it; the Boolean field separates not yet fetched
    // (null) from a fetched false.
    if(_isDefault == null)
    {
	  try
	  {
        _isDefault = _getLifecycleModel().isDefaultRevision((CompositeDN) getDN());
	  }
	  catch (Throwable ex)
	  {
	    return false;
	  }
    }
    return _isDefault;
  }

  public void resetDefault()
  {
    _isDefault = null;
  }

  public CompositePayloadValidateLevel getValidateLevel() 
  {
    // Unlike mode, state and default, this getter and the lazy getters below let lifecycle model
    // exceptions reach the caller.
    if (_validatePayload == null) {
      _validatePayload = _getLifecycleModel().getValidateLevel((CompositeDN)getDN());
    }
    return _validatePayload;
  } 

  public ProcessSensorsState getProcessSensorsState()
  {
    if (_sensorsState == null) {
      _sensorsState = _getLifecycleModel().getProcessSensorsState((CompositeDN)getDN());
    }
    return _sensorsState;    
  }  
  
  public ProcessSensorsState getProcessSensorsStateInComposite()
  {
    // Cached apart from getProcessSensorsState; resetProcessSensors clears both together.
    if (_sensorStateInComposite == null) {
      _sensorStateInComposite = _getLifecycleModel().getProcessSensorsStateInComposite((CompositeDN)getDN());
    }
    return _sensorStateInComposite;   
  }

  public boolean isBPMEnabled()
  {
    return SCAObjectUtil.isBPMEnabled();
  }

  public void resetProcessSensors()
  {
     _sensorsState = null;
     _sensorStateInComposite = null;
  }

  public void resetValidatePayload()
  {
    _validatePayload = null;
  } 

  public CompositeAuditLevel getAuditLevel() 
  {
    if (_auditLevel == null) { 
      _auditLevel = _getLifecycleModel().getAuditLevel((CompositeDN)getDN());
    }
    return _auditLevel;
  }

  public void resetAuditLevel()
  {
    _auditLevel = null;
  }
    
  public String getXMLDefinition() 
  {
    String docString = null;
    try 
    {
      IAppEntityConfigModel appModel = (IAppEntityConfigModel) _model;
      MBeanServerConnection con = appModel.getConfigMBeanConn();
      ObjectName compConfigName = appModel.getMBeanName(); 
      // Reads the "CompositeXML" attribute from the config MBean over JMX; any failure, including
      // the casts, is logged and null is returned.
      docString = (String) con.getAttribute(compConfigName,"CompositeXML");
    }
    catch (Exception ex)
    {
      _sLog.error(ex.getMessage(), ex);
    }
      
    return docString;
  }
    
  public final UnitTestModel getUnitTestModel()
  {
    return _unitTestModel;
  }   
  
  public void executeTestCases(final String dn,
                               final TestRunOptions options,
                               final List<TestCase> testCaseLit) throws Exception
  {
      final Locator loc = this.getLocator();
      // Hands the run straight to the locator, and its exceptions propagate.
      loc.executeTestCases(dn, options, testCaseLit);
  }
  
  /**
   * @return the service and reference infos of the composite
   */
  public Collection<AssemblyMemberInfo> getAssemblyInterfaceInfos()
  {
    // Services come first, then references, in a new list on each call.
    ArrayList<AssemblyMemberInfo> interfaceInfos = new ArrayList<AssemblyMemberInfo>(_getMembersModel().getServiceInfos().values());
    interfaceInfos.addAll(_getMembersModel().getReferenceInfos().values());
    return interfaceInfos;
  }

  public Collection<ServiceInfo> getServiceInfos() {
    // Returns a copy, so callers can change it without touching the members model's map.
    return (new ArrayList<ServiceInfo>(_getMembersModel().getServiceInfos().values()));   
  }  
  
  public ServiceInfo getServiceInfo(SCAEntityDN dn) {
    // Returns null when the DN is not a known service.
    return _getMembersModel().getServiceInfos().get(dn);
  }
  
  public Collection<ComponentInfo> getComponentInfos() {
    return (new ArrayList<ComponentInfo>(_getMembersModel().getComponentInfos().values()));       
  }  
  
  public ComponentInfo getComponentInfo(SCAEntityDN dn) {
    return _getMembersModel().getComponentInfos().get(dn);
  }
  
  public Collection<ReferenceInfo> getReferenceInfos() {
    return (new ArrayList<ReferenceInfo>(_getMembersModel().getReferenceInfos().values()));       
  }  
  
  public ReferenceInfo getReferenceInfo(SCAEntityDN dn) {
    return _getMembersModel().getReferenceInfos().get(dn);
  }

  public Map<SCAEntityDN, AssemblyMemberMetricsSummary> getMemberMetricsSummary()
  {
    // Built once after each initialize and then reused; the PerfLog timing covers only the build.
    if (_memberMetricsMap == null)
    {
      if (PerfLog.isEnabled())
      {
        PerfLog.begin("SOA : Time taken for all composite member metric retrieval");
      }
      _memberMetricsMap = new HashMap<SCAEntityDN, AssemblyMemberMetricsSummary>();
      try
      {
        AssemblyMemberMetricsHelper memberMetricsHelper = ((CompositeAppModel)_model).getMemberMetricsHelper();
        // Components, services and references go into one map in that order, so a DN found in more
        // than one batch keeps the later value. If a helper throws, the error is logged, and the
        // partly filled map is still cached and returned until initialize clears it.
        _memberMetricsMap.putAll(memberMetricsHelper.getComponentMetricsSummary(this, _getMembersModel().getComponentInfos().keySet()));
        _memberMetricsMap.putAll(memberMetricsHelper.getServiceMetricsSummary(_getMembersModel().getServiceInfos().keySet()));
        _memberMetricsMap.putAll(memberMetricsHelper.getReferenceMetricsSummary(_getMembersModel().getReferenceInfos().keySet()));
      }
      catch (Exception ex)
      {
        _sLog.error("Error retrieving memeber metrics", ex);
      }
      if (PerfLog.isEnabled())
      {
        PerfLog.end();
      }
    }
    return _memberMetricsMap;
  }

  /**
   * Returns -1 for null info; the helper counts components live by name, and other member types
   * read the cached summary by DN.
   */
  public int getActiveInstanceCount(ComponentInfo cInfo) {
    int count = -1;
    // get the instance count from the component info
    if (cInfo == null )
      return count;
    if ( cInfo.getType().equals(AssemblyMemberType.COMPONENT)) {
      AssemblyMemberMetricsHelper memberMetricsHelper = ((CompositeAppModel)_model).getMemberMetricsHelper();
      count = memberMetricsHelper.getActiveInstanceCount(this,cInfo.getName());
    }
    else
    {
      // Needs getMemberMetricsSummary to have run since the last initialize and to hold this DN;
      // otherwise the map lookup gives null and this call throws.
      count = _memberMetricsMap.get(cInfo.getDN()).getActive();
    }
    return count;
  }

  public int getFaultedInstanceCount(ComponentInfo cInfo) {
	int count = -1;
    // get the instance count from the component info
    if (cInfo == null )
      return count;
    if ( cInfo.getType().equals(AssemblyMemberType.COMPONENT)) {
      AssemblyMemberMetricsHelper memberMetricsHelper = ((CompositeAppModel)_model).getMemberMetricsHelper();
      count = memberMetricsHelper.getFaultedInstanceCount(this,cInfo.getName());
    }
    else
    {
      // Same precondition on the cached summary as in getActiveInstanceCount.
      count = _memberMetricsMap.get(cInfo.getDN()).getFaultCount();
    }
    return count;
  }
  
  public int getRecoverableInstanceCount(ComponentInfo cInfo)
  {
    int count = -1;
    // get the instance count from the component info
    if (cInfo == null )
      return count;
    if ( cInfo.getType().equals(AssemblyMemberType.COMPONENT)) {
      AssemblyMemberMetricsHelper memberMetricsHelper = ((CompositeAppModel)_model).getMemberMetricsHelper();
      count = memberMetricsHelper.getRecoverableInstanceCount(this,cInfo.getName());
    }
    else
    {
      // Same precondition on the cached summary as in getActiveInstanceCount.
      count = _memberMetricsMap.get(cInfo.getDN()).getRecoverableFaultCount();
    }
    return count;   
  }
  
  public int getTotalInstanceCount(ComponentInfo cInfo)
  {
    int count = -1;
    // get the instance count from the component info
    if (cInfo == null )
      return count;
    if ( cInfo.getType().equals(AssemblyMemberType.COMPONENT)) {
      AssemblyMemberMetricsHelper memberMetricsHelper = ((CompositeAppModel)_model).getMemberMetricsHelper();
      count = memberMetricsHelper.getTotalInstanceCount(this,cInfo.getName());
    }
    else
    {
      // Non-component members take their figure from the cached summary, with the same
      // precondition.
      count = _memberMetricsMap.get(cInfo.getDN()).getActive();
    }
    return count; 
  }
  private CompositeLifeCycleModel _getLifecycleModel()
  {
    // Resolved by id on every call, so no lifecycle model reference is held between calls.
    return (CompositeLifeCycleModel) AppModelUtil.getModel(_lifeCycleModelId).getSharedModel();
  }
  
  protected CompositeMembersModel _getMembersModel()
  {
    // Resolved by id on every call, like the lifecycle model.
    return (CompositeMembersModel) AppModelUtil.getModel(_membersModelId, true).getSharedModel();
  }

  
  // VARIABLES

  private String _lifeCycleModelId;

  /**
   * Null in each of these cache fields means the value has not been fetched yet.
   */
  private CompositeMode _mode;
  private CompositeState _state;
  private Boolean _isDefault;
  private ProcessSensorsState _sensorsState;
  private ProcessSensorsState _sensorStateInComposite;
  private CompositePayloadValidateLevel _validatePayload;
  private CompositeAuditLevel _auditLevel;
  private String _membersModelId;  
  private UnitTestModel _unitTestModel;


  /**
   * initialize replaces this starting empty map with null, and getMemberMetricsSummary then
   * rebuilds it.
   */
  private Map<SCAEntityDN, AssemblyMemberMetricsSummary> _memberMetricsMap = new HashMap<SCAEntityDN, AssemblyMemberMetricsSummary>();
  private static final Logger _sLog = Logger.getLogger(CompositeCoreModel.class);
  private List<CompositeSensor> _sensorList = null; 
}
