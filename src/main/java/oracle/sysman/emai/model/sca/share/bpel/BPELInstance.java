/*
 * Loads one BPEL component instance through the locator and offers its metadata, audit trail, flow
 * trace, sensor values, faults and audit level to a page. initialize() and
 * refreshBPELInstanceModel() both go through clearBPELInstance() and then resolve the instance id
 * from the DN, copying names, dates, state and fault counts from the first matching
 * ComponentInstance. Lookup failures are recorded in the error message list rather than thrown.
 * Heavier data (audit trail XML and tree, flow trace, sensor models, fault list) is fetched on
 * first read and cached in fields until the next clear. Fault recovery is delegated to
 * BPELFaultHandler, and the cached fault list is dropped afterwards so the next read fetches it
 * again.
 */
package oracle.sysman.emai.model.sca.share.bpel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.util.ComponentFilter;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emai.model.sca.share.IAppConfigModel;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedEntityModel;
import oracle.sysman.emai.model.sca.share.audit.AuditTrailModel;
import oracle.sysman.emai.model.sca.share.blocks.AuditTrail;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.blocks.InstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.bpel.audit.BPELAuditTrailModel;
import oracle.sysman.emai.model.sca.share.bpel.sensor.SensorValueModel;
import oracle.sysman.emai.model.sca.share.bpel.sensor.XSensorValueModel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;

/**
 * 
 * BPEL Instance details shown by flowtrace page
 * 
 */
public class BPELInstance extends SCASharedEntityModel implements Instance,
		AuditTrail {
	public static final String BEAN_NAME = "viewScope.bpel_ComponentInstance";

	private static final Logger _sLog = Logger.getLogger(BPELInstance.class);

	private CompositeDN _compositeDN;
	private ComponentDN _componentDN;
	private CompositeInstanceDN _compositeInstanceDN;
	private ComponentInstance _componentInstance;

	private String _instanceID;
	private String _compositeID;
	private String _componentID;
	private String _ecid;
	private String _source;
	/**
	 * -1 marks a state not yet read from the instance; clearBPELInstance puts it back, and
	 * getStateString maps it through Types.getStateResourceKey.
	 */
	private int _iState = -1;
	private int _noFaults = 0;
	private int _noRecFaults = 0;
	/**
	 * Starts as true before any load and is reset to true on clear; only a successful load sets it
	 * from hasCompositeInstance().
	 */
	private boolean _hasFlowTrace = true;
	private boolean _hasAT = false;
	private Date _timeStamp;
	private Date _modifiedDate;
	/**
	 * Set to the current time at construction, on every clear and on every load, so the displayed
	 * refresh time reflects the last reset or reload.
	 */
	private Date _auditTrailTime = new Date();
	private String _auditTrailStr;
	private String _auditTraceStr;
	private String _debugStr;
	private XSensorValueModel _sensorValueModelX = null;
	private SensorValueModel _sensorValueModel = null;

	/**
	 * Cached parsed audit trail tree; isClear() reports clear state by testing only this field.
	 */
	private AuditTrailModel _auditData = null;

	private List<Fault> _instanceFaults;

	/* the error messages if there are any */
	private List<String> _errorMessages;

	public BPELInstance(IAppModel appModel) {
		super(appModel);
	}

	/**
	 * If there were any errors in initializing the instance model, this method
	 * will return the error messages.
	 * 
	 * @return null if no error messages.
	 */
	public List<String> getErrorMessages() {
		return _errorMessages;
	}

	/**
	 * Set an error message for the instance.
	 * 
	 * @param msg
	 */
	public void setErrorMessage(String msg) {
		// The list is created on the first message, so getErrorMessages() stays null until
		// something fails; clearBPELInstance sets it back to null.
		if (this._errorMessages == null) {
			_errorMessages = new ArrayList<String>();
		}
		_errorMessages.add(msg);
	}

	public boolean isUserInAdminRole() {
		// Requires the application model to implement IAppBPELModel; any other model type throws
		// ClassCastException here.
		return ((IAppBPELModel) this._model).isUserInAdminRole();
	}
	
	public String validateRecovery(){
		return ((IAppBPELModel)_model).validateRecovery();
	}

	/**
	 * initialize the component specific data. by using locator API.
	 * 
	 */
	public void initialize() {
		setBPELInstanceModelInfo();
	}

	/**
	 * update the instance information
	 */
	private void setBPELInstanceModelInfo() {
		try {
			// make sure all data is empty
			this.clearBPELInstance();

			// With no locator nothing can be fetched, so every field stays at its cleared value
			// and only the message is recorded.
			if (this.getLocator() == null) {
				this
						.setErrorMessage("Locator object is not available due to bad target information. Unable to display audit trail.");
				return;
			}

			// get instance by id
			ComponentInstanceFilter instanceFilter = new ComponentInstanceFilter();
			// The DN must be an InstanceDN; otherwise the cast throws and the Throwable handler
			// below records a metadata error.
			_instanceID = ((InstanceDN) this.getDN()).getId();
			instanceFilter.setId(_instanceID);
			// restrict the lookup to bpel instances
			instanceFilter.setEngineType("bpel");
			List<ComponentInstance> list = this.getLocator()
					.getComponentInstances(instanceFilter);
			// A null or empty result records a message and stops; when several instances match,
			// only the first is used.
			if (list == null || list.size() <= 0) {
				this.setErrorMessage("BPELInstance(Instanceid:" + _instanceID
						+ ") is not available in SOA. "
						+ "Unable to display audit trail.");
				return;
			}
			_componentInstance = list.get(0);

			// get the component name from the instance
			_compositeDN = CompositeDN.parseLocatorFormat(_componentInstance
					.getCompositeDN().toString());
			_componentDN = new ComponentDN(this._compositeDN,
					_componentInstance.getComponentName());

			_compositeID = this._compositeDN.getName();
			_componentID = this._componentDN.getName();
			_hasFlowTrace = _componentInstance.hasCompositeInstance();
			_hasAT = _componentInstance.hasAuditTrail();
			_compositeInstanceDN = new CompositeInstanceDN(_compositeDN,
					_componentInstance.getCompositeInstanceId());
			// initialize the state..

			_iState = _componentInstance.getNormalizedState();
			_timeStamp = _componentInstance.getCreationDate();
			_modifiedDate = _componentInstance.getModifyDate();
			// An instance that was never modified reports its creation date as the modified date,
			// so getFormattedModifiedDate has a value whenever the creation date does.
			if (_modifiedDate == null) {
				_modifiedDate = _timeStamp;
			}
			_noFaults = _componentInstance.getNumberOfFaults();
			// Recoverable faults need a separate locator query; that query yields 0 on failure,
			// which reads the same as having none.
			_noRecFaults = _getRecoverableFaultCount(_instanceID);
			_auditTrailTime = new Date();
			_ecid = _componentInstance.getECID();

			// get the bpel source model of the component
			ComponentFilter componentFilter = new ComponentFilter();
			componentFilter.setComponentName(_componentID);
			componentFilter.setCompositeDN(_compositeDN.getLocatorFormat());
			List<Component> componentList = this.getLocator().getComponents(
					componentFilter);
			// Only the first matching component supplies the source model; it must be a BPEL
			// facade component, or the cast throws into the handler below.
			Iterator iterator = componentList.iterator();
			if (iterator.hasNext()) {
				Component comp = (Component) iterator.next();
				this._source = ((oracle.soa.management.facade.bpel.BPELComponent) comp)
						.getModel();
			}

		} catch (Throwable t) {
			this
					.setErrorMessage("Error while retrieving metadata information for this BPEL Instance from SOA.");
			_sLog.error(t.toString(), t);

		}

	}

	/**
	 * get details of audit trail..
	 * 
	 * @param id
	 * @return String
	 */
	public String getDetail(String id) {
		try {
			// Null when initialize() has not run or did not find the instance.
			if (_componentInstance == null) {
				return null;
			}
			// The stored instance must be the BPEL facade type for audit detail lookup; a cast
			// failure is logged and null is returned.
			oracle.soa.management.facade.bpel.BPELInstance _ii = 
				(oracle.soa.management.facade.bpel.BPELInstance) _componentInstance;
			return _ii.getAuditDetail(id);
		} catch (Exception e) {
			_sLog.error("Exception while retrieving details for id :" + id, e);
		}
		return null;
	}

	/**
	 * Get details of audit trail
	 * 
	 * @return AuditTrailModel
	 */
	public AuditTrailModel getAuditTrail() {
		// The first call fetches and parses the trail; later calls reuse the tree until a clear.
		// Fetching also fills the string field read by getAuditTrailXML.
		if (this._auditData == null) {
			// get the audit trail string from SOA. (costly for large audit
			// trails).
			this._auditTrailStr = getAuditTrailStr();
			this._auditData = new BPELAuditTrailModel(this);
			// load the tree based on the string retrieved from SOA
			((BPELAuditTrailModel) _auditData).loadTree(this._auditTrailStr);
		}
		return this._auditData;
	}

	/**
	 * Calls the instance method "getAuditTrail" by name with no arguments; it never returns null,
	 * giving "" on failure together with a user-facing error message.
	 */
	private String getAuditTrailStr() {
		String audittrail = null;
		Object[] arr = new Object[0];
		try {
			audittrail = (String) this.getLocator() 
					.executeComponentInstanceMethod(_instanceID,
							"getAuditTrail", arr);
		} catch (Exception ex) {
			this
					.setErrorMessage("Unable to display audittrail due to an exception while retrieving audittrail xml.");
			_sLog
					.error("Error while retriving audit trail for instance("
							+ _instanceID + ") :" + ex);
		}
		return (audittrail == null) ? "" : audittrail;
	}

	/**
	 * Same by-name call for "getInstanceTrace", but a failure is only logged; the result is ""
	 * rather than null.
	 */
	private String getAuditTraceStr() {
		String instancetrace = null;
		Object[] arr = new Object[0];
		try {
			instancetrace = (String) this.getLocator()
					.executeComponentInstanceMethod(_instanceID,
							"getInstanceTrace", arr);
		} catch (Exception ex) {
			_sLog.error("Exception while retriving instance trace for instance("
					+ _instanceID + ") :" + ex);
		}
		return (instancetrace == null) ? "" : instancetrace;
	}

	/**
	 * Same by-name call for "getDebugTrace"; returns "" on null or failure and only logs.
	 */
	private String getDebugStr() {
		String debug = null;
		Object[] arr = new Object[0];
		try {
			debug = (String) this.getLocator()
					.executeComponentInstanceMethod(_instanceID,
							"getDebugTrace", arr);
		} catch (Exception ex) {
			_sLog.error("Exception while retriving debug trace for instance("
					+ _instanceID + ") :" + ex);
		}
		return (debug == null) ? "" : debug;
	}
	
	
	/**
	 * Builds the model from a fixed empty sensorValues document rather than from the instance, and
	 * caches it; later calls return the cached model.
	 */
	public SensorValueModel getSensorValueModel() {

		try {
			if (this._sensorValueModel == null) {
				String sensorValue = null;
				
				sensorValue = "<sensorValues xmlns=\"http://xmlns.oracle.com/bpel/sensor\"></sensorValues>";

				this._sensorValueModel = new SensorValueModel();
				this._sensorValueModel.initializeModel(sensorValue);
			}
		} catch (Exception _e) {
			_sLog.error("Exception while retrieving sensor information :" + _e);
		}
		return _sensorValueModel;
	}
	
	/**
	 * Reads the sensor values from the instance and substitutes an empty sensorValues document
	 * when they are null or blank. With no loaded instance, the call throws and is logged, and
	 * null is returned.
	 */
	public XSensorValueModel getXSensorValueModel() {

		try {
			if (this._sensorValueModelX == null) {
				String sensorValue = null;
				sensorValue = ((oracle.soa.management.facade.bpel.BPELInstance) this._componentInstance)
						.getSensorValues();

				if ( sensorValue == null || sensorValue.trim().equals("") ){
					sensorValue = "<sensorValues xmlns=\"http://xmlns.oracle.com/bpel/sensor\"></sensorValues>";
				}
				this._sensorValueModelX = new XSensorValueModel();
				this._sensorValueModelX.initializeModel(sensorValue);
			}
		} catch (Exception _e) {
			_sLog.error("Exception while retriving sensor information :" + _e);
		}
		return _sensorValueModelX;
	}

	public String getEcid() {
		return _ecid;
	}

	public String getSource() {
		return _source;
	}

	public Date getAuditTrailTime() {
		return _auditTrailTime;
	}

	public String getFormattedAuditTrailTime() {
		if (this._auditTrailTime == null) {
			return null;
		}

		// Same timestamp as getRefreshedAuditTrailTime, formatted as a localized time stamp rather
		// than a refresh stamp.
		return ResourceUtils.getLocalizedTimeStamp(this._auditTrailTime,
				getLocale());
	}

	public String getAuditTrailTitle() {
		if (this._componentID == null) {
			return null;
		}

		return ResourceUtils.getAppMessage("FLOWTRACE_INSTANCE_DETAILOF",
				new String[] { this._componentID }, getLocale());
	}

	public String getAuditTrailDisabledTip() {
		// The tooltip text is given only when the instance has no audit trail; otherwise an empty
		// string is returned so no tip shows.
		if (!this._hasAT) {
			return ResourceUtils.getAppMessage("BPEL_AUDITTRAIL_DISABLE_TIP",
					getLocale());
		} else {
			return "";
		}
	}

	public String getAuditTrailBreadCrumb() {
		if (this._componentID == null) {
			return null;
		}

		return ResourceUtils.getAppMessage("FLOWTRACE_INSTANCE_OF",
				new String[] { this._componentID }, getLocale());
	}

	public String getRefreshedAuditTrailTime() {
		if (this._auditTrailTime == null) {
			return null;
		}
		return ResourceUtils.getRefreshTimeStamp(this._auditTrailTime,
				getLocale());
	}

	public String getInstanceID() {
		return _instanceID;
	}

	public String getComponentName() {
		return _componentID;
	}

	public String getCompositeName() {
		if (_compositeDN == null) {
			return null;
		}

		// The revision follows in brackets, e.g. name "Order" and revision "1.0" give
		// "Order [1.0]".
		String revision = _compositeDN.getRevision();
		return _compositeDN.getName() + (revision != null ? " [" + revision + "]" : "");
	}

	public CompositeDN getCompositeDN() {
		return _compositeDN;
	}

	public Date getCreationDate() {
		return _timeStamp;
	}

	public Date getModifiedDate() {
		return _modifiedDate;
	}

	public String getFormattedCreationDate() {
		if (this._timeStamp == null) {
			return null;
		}

		return ResourceUtils.getLocalizedTimeStamp(_timeStamp, getLocale());
	}

	public String getFormattedModifiedDate() {
		if (this._modifiedDate == null) {
			return null;
		}

		return ResourceUtils.getLocalizedTimeStamp(_modifiedDate, getLocale());
	}

	public SCAEntityDN getParentDN() {
		return null;
	}

	public String getParentLocatorFormat() {

		if (this._compositeDN != null) {
			// The parent locator format comes from the composite DN, while getParentCommonFormat
			// uses the composite instance DN.
			return this._compositeDN.getLocatorFormat();
		}
		return null;
	}

	public String getParentCommonFormat() {
		if (this._compositeInstanceDN != null) {
			return this._compositeInstanceDN.getCommonFormat();
		}
		return null;
	}

	public CompositeInstanceDN getCompositeInstanceDN() {
		return this._compositeInstanceDN;
	}

	public boolean getFlowTrace() {
		return _hasFlowTrace;
	}

	public boolean getAuditTrailAvailable() {
		return _hasAT;
	}

	public String getCommonFormat() {
		if (getDN() != null) {
			return getDN().getCommonFormat();
		}
		return null;
	}

	public String getStateString() {
		return ResourceUtils.getAppMessage(Types.getStateResourceKey(_iState),
				getLocale());
	}

	/*
	 * get the count of recoverable faults of this instance
	 */
	private int _getRecoverableFaultCount(String id) {
		// Counts only recoverable BPEL faults for the given component instance id; any exception
		// is logged and yields 0.
		try {
			FaultFilter filt = new FaultFilter();
			filt.setComponentInstanceId(id);
			filt.setEngineType("bpel");
			filt.setRecoverable(true); // get only recoverable faults

			return this.getLocator().getNumberOfFaults(filt);

		} catch (Exception e) {
			_sLog.error(e);
		}
		return 0;
	}

	public String getFaults() {
		// String concatenation turns the count into text, e.g. 3 becomes "3".
		return _noFaults + "";
	}

	public boolean getHasRecoverableFaults() {
		return (_noRecFaults > 0);
	}

	public String getRecoverableTabIcon() {
		if (_noRecFaults > 0) {
			return RECOVER_ICON;
		}
		return SPACE_ICON;
	}

	public String getRecoverableTabTooltip() {
		if (_noRecFaults > 0) {
			// With 2 recoverable faults this gives "(2) " followed by the first tooltip message;
			// with none, the second message alone.
			return "(" + _noRecFaults
					+ ") "
					+ ResourceUtils.getAppMessage(
							"MEDIATOR_FAULTS_TAB_TOOLTIP1", getLocale());
		}
		return ResourceUtils.getAppMessage("MEDIATOR_FAULTS_TAB_TOOLTIP2",
				getLocale());
	}

	public String getFaultIcon() {
		if (this._noFaults > 0) {
			return FAULT_ICON;
		}
		return SPACE_ICON;
	}

	/**
	 * Public static icon paths, not final, shared by getFaultIcon and getRecoverableTabIcon.
	 */
	public static String FAULT_ICON = "/ai/sca/images/error_16x16.gif";
	public static String RECOVER_ICON = "/ai/sca/images/faultRecovery_tab.gif";
	public static String SPACE_ICON = "/ai/sca/images/space_1x16.gif";

	public String getId() {
		return this._instanceID;
	}

	public String getAuditTrailXML() {
		// getAuditTrailStr never returns null, so after the first call the field is set (possibly
		// to "" after a failure) and is not fetched again until a clear.
		if (this._auditTrailStr == null) {
			this._auditTrailStr = getAuditTrailStr();
		}
		return this._auditTrailStr;
	}

	public boolean getIsEmptyAuditTrail() {
		// Since getAuditTrailXML never yields null here, this reduces to the negation of
		// auditTrailHasEvents().
		return this.getAuditTrailXML() == null ? true
				: !this.auditTrailHasEvents();

	}

	public boolean auditTrailHasEvents() {
		String trail = this.getAuditTrailXML();
		// Both an opening and a closing event tag must be found at an index above 0, e.g.
		// "<trail><event>x</event></trail>" gives true and "" gives false.
		return trail == null ? false
				: (trail.indexOf("<event") > 0 && trail.indexOf("</event>") > 0);
	}

	public boolean getHasInstanceTrace() {
		// A whitespace-only flow trace counts as no trace; the first call triggers the lazy fetch.
		return this.getFlowTraceXML() != null
				&& !this.getFlowTraceXML().trim().equals("");
	}

	public String getAuditTrailXMLStr() {

		String xmlStr = this.getAuditTrailXML();
		if (xmlStr == null || xmlStr.trim().equals("")) {
			return null;
		}
		// Removes newline characters and puts a backslash before each single quote, e.g. "it's"
		// becomes "it\'s"; a blank trail gives null instead.
		xmlStr = xmlStr.replaceAll("\\n", "");
		xmlStr = xmlStr.replaceAll("'", "\\\\'");
		return xmlStr;
	}

	public String getFlowTraceXML() {
		if (this._auditTraceStr == null) {
			this._auditTraceStr = getAuditTraceStr();
		}
		return this._auditTraceStr;
	}

	public String getFlowTraceXMLStr() {

		String xmlStr = this.getFlowTraceXML();
		if (xmlStr == null || xmlStr.trim().equals("")) {
			return null;
		}
		// Same transformation as getAuditTrailXMLStr, applied to the flow trace.
		xmlStr = xmlStr.replaceAll("\\n", "");
		xmlStr = xmlStr.replaceAll("'", "\\\\'");
		return xmlStr;
	}

	public void setFlowTraceXML(String m_trace) {
		// Setting null makes the next getFlowTraceXML fetch the trace again from the instance.
		this._auditTraceStr = m_trace;
	}

	public String getDebugTraceXML() {
		return _debugStr;
	}

	public void setDebugTraceXML(String m_debug) {
		this._debugStr = m_debug;
	}

	public int getState() {
		return _iState;
	}

	public void setState(int m_iState) {
		this._iState = m_iState;
	}

	public void loadData() {
	}

	private void _debug(String str) {
		_sLog.debug(str);
	}

	private void _debug(Throwable t) {
		_sLog.debug(t.getMessage(), t);
	}

	/**
	 * get the faults for this instance
	 * 
	 * @return List<Fault>
	 */
	public List<Fault> getInstanceFaults() {
		// Requires a loaded instance because the composite DN is dereferenced. A null result is
		// replaced with an empty list so callers can iterate, and the list is cached until set to
		// null.
		if (this._instanceFaults == null) {
			this._instanceFaults = BPELFaultHandler.getInstanceFaults(this
					.getLocator(), _compositeDN.getLocatorFormat(),
					this._instanceID, this.getLocale());

			if (this._instanceFaults == null) {
				this._instanceFaults = new ArrayList<Fault>();
			}
		}
		return _instanceFaults;
	}

	public void setInstanceFaults(List<Fault> instanceFaults) {
		this._instanceFaults = instanceFaults;
	}

	/**
	 * get the possible recovery action types for this instance
	 * 
	 * @return List<FaultActionType>
	 */
	public List<FaultActionType> getInstanceRecoveryActionTypes() {
		List<Fault> faults = this.getInstanceFaults();
		// Loads the fault list first if it is not cached, then derives the action types from it.
		return BPELFaultHandler.getRecoveryActionTypes(faults);
	}

	/**
	 * get the variable definitions for the variables used in the fault.
	 * 
	 * @param fault
	 * @return the variables, or null on error
	 */
	public List<Variable> getFaultVariables(Fault fault) {
		List<Variable> variables = null;
		try {
			// Returns null when the handler throws; the exception is only logged.
			variables = BPELFaultHandler.getFaultVariables(getLocator(), fault);
		} catch (Exception e) {
			_sLog.error("Error while retriving fault variables :" + e);
		}
		return variables;
	}

	/**
	 * populate the variable values for the variable used in the fault
	 * 
	 * @param fault
	 * @param variable
	 */
	public void populateFaultVariableValue(Fault fault, Variable variable) {
		try {
			BPELFaultHandler.populateFaultVariableValue(getLocator(), fault,
					variable);
		} catch (Exception e) {
			_sLog.error("Error while populating fault variable values :" + e);
		}
	}

	/**
	 * allow the user to recover the fault
	 * 
	 * @param fault -
	 *            the fault
	 * @param selectedFaultActionType -
	 *            the action type
	 * @param retrySuccessAction -
	 *            the scope to retry
	 */
	public void recoverFault(Fault fault,
			FaultActionType.Type selectedFaultActionType,
			String retrySuccessAction) {
		try {
			BPELFaultHandler.recoverFault(getLocator(), fault,
					selectedFaultActionType, retrySuccessAction,
					this.getLocale());
		} catch (Exception e) {
			_sLog.error(e.toString(), e);
			// Failures are logged and rethrown wrapped in a RuntimeException so the caller sees
			// the recovery failed.
			throw new RuntimeException("Error while recovering the fault for this BPEL Instance.", e);
		} finally {
			// Runs on success and failure alike, so the next getInstanceFaults call refetches the
			// faults from the locator.
			this.setInstanceFaults(null); // refresh the faults..
		}
	}

	/**
	 * reset all data associated with audit trail..
	 * 
	 */
	public void clearBPELInstance() {

		// Every field goes back to its initial value, including the error list, with the audit
		// trail time reset to now; the object then holds no instance until
		// setBPELInstanceModelInfo runs again.
		_compositeDN = null;
		_componentDN = null;
		_compositeInstanceDN = null;
		_componentInstance = null;

		_instanceID = null;
		_compositeID = null;
		_componentID = null;
		_ecid = null;
		_source = null;
		_iState = -1;
		_noFaults = 0;
		_noRecFaults = 0;
		_hasFlowTrace = true;
		_hasAT = false;
		_timeStamp = null;
		_modifiedDate = null;
		_auditTrailTime = new Date();
		_auditTrailStr = null;
		_auditTraceStr = null;
		_debugStr = null;
		_sensorValueModelX = null;
		_sensorValueModel = null;

		_auditData = null;

		_instanceFaults = null;

		/* the error messages if there are any */
		_errorMessages = null;

	}

	/**
	 * refresh the instance model.. Use this method when you want to refresh
	 * this model..
	 */
	public void refreshBPELInstanceModel() {
		// Clears and reloads everything from the locator.
		this.clearBPELInstance();
		this.setBPELInstanceModelInfo();
	}

	/**
	 * any custom clear methods
	 */
	public void clear() {
		this.clearBPELInstance();
	}

	public void clearAuditTrailData() {
		// Clears all instance data, not only the audit trail fields.
		this.clearBPELInstance();
	}

	public boolean isClear() {
		// Tests only the audit trail tree; other cached values may still be present.
		return this._auditData == null;
	}

	private MBeanServerConnection _getMBeanConn() {
		// Requires the application model to implement IAppConfigModel.
		IAppConfigModel appModel = (IAppConfigModel) _model;
		return appModel.getRuntimeMBeanConn();
	}

	@SuppressWarnings("unchecked")
	public String getAuditLevelSetting() {

		String retValue = null;

		// Get the MBeanServerConnection via the appModel
		MBeanServerConnection con = this._getMBeanConn();

		ObjectName mbeanName = ((IAppConfigModel) _model)
				.getMBeanName(_compositeDN);
		try {
			CompositeData[] properties = (CompositeData[]) con
					.getAttribute(mbeanName, "Properties");
			for (CompositeData property : properties) {
				String name = (String) property.get("name");

				// pick the auditLevel property
				if (name.equals("auditLevel")) {
					String value = (String) property.get("value");
					retValue = value;
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			if (retValue == null || retValue.equalsIgnoreCase("Inherit")) {
				// Wildcard pattern, turned into a federated name via WLSUtils before querying.
				ObjectName bpelObj = new ObjectName("oracle.as.soainfra.config:name=bpel,type=BPELConfig,*");
				ObjectName bpelFObj = null;
				Set<ObjectName> onameSet = con.queryNames(WLSUtils
						.getFederatedObjectName(bpelObj), null);
				// Only the first name returned by the query is used; with several matches, the
				// Set's iteration order decides which.
				for (Iterator iter = onameSet.iterator(); iter.hasNext();) {
					bpelFObj = (ObjectName) iter.next();
					break;
				}

				String auditLevel = (String) con.getAttribute(bpelFObj,
						"AuditLevel");
				retValue = auditLevel;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {   
			if (retValue == null || retValue.equalsIgnoreCase("Inherit")) {
				ObjectName soainfraLName = new ObjectName("oracle.as.soainfra.config:name=soa-infra,type=SoaInfraConfig,*");
				ObjectName soainfraFName = null;
				try {
					Set<ObjectName> onameSet = con.queryNames(WLSUtils
							.getFederatedObjectName(soainfraLName), null);
					for (Iterator iter = onameSet.iterator(); iter.hasNext();) {
						soainfraFName = (ObjectName) iter.next();
						break;
					}

					String auditLevel = null;
					auditLevel = (String) con.getAttribute(soainfraFName,
							"AuditLevel");
					retValue = auditLevel;
				} catch (Throwable ex) {
					_sLog.error("Error retrieving the soainfra mbean", ex);
				} 
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return retValue == null ? null : retValue.toLowerCase();

	}

	public void setRefresh(String r) {

		// "yes" in any case clears all cached instance data; any other value, including null, does
		// nothing.
		if (r != null && r.equalsIgnoreCase("yes")) {
			this.clearAuditTrailData();
		}

	}

	public Object getLocatorObject() {
		return this.getLocator();
	}
}
