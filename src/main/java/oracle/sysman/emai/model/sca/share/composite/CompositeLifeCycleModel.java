package oracle.sysman.emai.model.sca.share.composite;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.common.CompositeMode;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.composite.infra.CompositesFilter;
import oracle.sysman.emai.model.sca.share.util.SCAObjectUtil;

import org.apache.log4j.Logger;

/**
 * Composite life cycle model. This model interacts with the composite life cycle
 * mbeans in order to read and change composite states, modes and properties.
 */
public class CompositeLifeCycleModel extends SCASharedModel {
	/**
	 * Constructor.
	 * 
	 * @param appModel
	 *            Application level model that must expose the
	 *            IAppCompositeLifeCycleModel interface.
	 */
	public CompositeLifeCycleModel(IAppCompositeLifeCycleModel appModel) {
		super(appModel);
	}

	/**
	 * Initialize this model. Retrieves the name of the composite life cycle
	 * mbean from the application model.
	 */
	@Override
	public void initialize() {
		_lifeCycleMBean = ((IAppCompositeLifeCycleModel)_model).getLifeCycleMBean();
	}

	/**
	 * Get composite summary. This method queries composite summary information.
	 * 
	 * @return Currently deployed composite summary in a map. Key: the composite
	 *         DN, value: the composite summary.
	 */
	public Map<CompositeDN, CompositeSummary> getCompositeSummary(CompositesFilter filter) {
		Map<CompositeDN, CompositeSummary> composites = new HashMap<CompositeDN, CompositeSummary>();
		MBeanServerConnection con = _getMBeanConn();
		DatatypeFactory factory = null;
		CompositeData[] compDNs = null;
		try {
			compDNs = (CompositeData[])con.getAttribute(_lifeCycleMBean,
					"DeployedComposites");
			// The count covers every deployed composite, before filtering, and is kept for
			// getCompositesCount.
			_compositesCnt = compDNs.length;
			factory = DatatypeFactory.newInstance();
		} catch (Exception ex) {
			_sLog.error("Error getting DNs from composite lifecycle mbean "
					+ _lifeCycleMBean, ex);
			((IAppCompositeLifeCycleModel)_model).handleLifeCycleException(ex);
		}
		int selectedCount = 0;
		// If the fetch above failed, compDNs is still null and this loop throws
		// NullPointerException, unless handleLifeCycleException has already thrown.
		for (CompositeData compDN : compDNs) {
			String compDNStr = (String)compDN.get("DN");
			CompositeDN compositeDN = CompositeDN
					.parseLocatorFormat(compDNStr);
			// Check partition and name first
			if (filter.partitionMatches((PartitionDN)compositeDN.getParent())
					&& filter.nameMatches(compositeDN.getName())) {
				CompositeMode mode = CompositeMode.mapFromMbeanType((String)compDN
						.get("mode"));
				// Check composite mode
				if (filter.modeMatches(mode)) {
					// Unboxing throws NullPointerException if the mbean omits the isDefault item.
					boolean isDefault = (Boolean)compDN.get("isDefault");
					// factory is null when DatatypeFactory.newInstance failed; the conversion then
					// logs the error and returns null, so the summary keeps a null deployment
					// date.
					Date deployDate = convertDeploymentTime(
							(String)compDN.get("deployedTime"), factory);
					CompositeSummary compSummary = new CompositeSummary(
							compositeDN);
					compSummary.setMode(mode);
					compSummary.setDeploymentDate(deployDate);
					compSummary.setDefault(isDefault);
					composites.put(compositeDN, compSummary);
				}
			}
		}
		/*
		 * Now set the state info for each composite only for those that have
		 * passed the filter
		 */
		CompositeDN[] dnArray = new CompositeDN[0];
		// States are fetched in one batch and only for the composites that passed the filter, so
		// an empty result map leads to a call with an empty array.
		Map<CompositeDN, CompositeState> compStates = getStates(composites.keySet()
				.toArray(dnArray));
		for (CompositeDN dn : compStates.keySet()) {
			CompositeSummary compSummary = composites.get(dn);
			CompositeState state = compStates.get(dn);
			// The state map may hold DNs that are not in the summary map; those are skipped, and a
			// summary with no state entry keeps whatever state CompositeSummary starts with.
			if (compSummary != null) {
				compSummary.setState(state);
			}
		}
		return composites;
	}

	/**
	 * Get the state of multiple deployed composites
	 * 
	 * @param dns
	 *            deployment handles of the composites
	 * @return A map where:<BR>
	 *         Key: the composite dn<BR>
	 *         Value: state of the composite
	 */
	public Map<CompositeDN, CompositeState> getStates(CompositeDN[] dns) {
		return ((IAppCompositeLifeCycleModel)_model).getStates(dns);
	}

	/**
	 * Get the state of a deployed composite
	 * 
	 * @param dn
	 *            deployment handle of the composite
	 * @return Composite state
	 */
	public CompositeState getState(CompositeDN dn) {
		// A single DN goes through the batch call; the result is null if the application model
		// returns no entry for it.
		Map<CompositeDN, CompositeState> states = getStates(new CompositeDN[] { dn });
		return states.get(dn);
	}

	/**
	 * Check if provided DN is default revision
	 * 
	 * @param dn
	 * @return True if provided revision is default
	 */
	public boolean isDefaultRevision(CompositeDN dn) {
		// Returns false when the default revision could not be retrieved, since equals on a null
		// argument is false.
		return dn.equals(getDefaultRevision(dn));
	}

	/**
	 * Check if provided DN is default revision, using the given connection
	 * and life cycle mbean.
	 * 
	 * @param con
	 *            MBean connection.
	 * @param dn
	 *            Composite DN
	 * @param lifeCycleMBean
	 *            Life cycle mbean name.
	 * @return True if provided revision is default
	 */
	public static boolean isDefaultRevision(MBeanServerConnection con,
			CompositeDN dn, ObjectName lifeCycleMBean) {
		return dn.equals(getDefaultRevision(con, dn, lifeCycleMBean));
	}

	/**
	 * Get default revision for provided composite DN
	 * 
	 * @param dn
	 * @return Default revision DN, or null if it could not be retrieved
	 */
	public CompositeDN getDefaultRevision(CompositeDN dn) {
		return getDefaultRevision(_getMBeanConn(), dn, _lifeCycleMBean);
	}

	/**
	 * Get default revision for provided composite DN, using the given
	 * connection and life cycle mbean.
	 * 
	 * @param con
	 *            MBean connection.
	 * @param dn
	 *            Composite DN
	 * @param lifeCycleMBean
	 *            Life cycle mbean name.
	 * @return Default revision DN, or null if it could not be retrieved
	 */
	public static CompositeDN getDefaultRevision(MBeanServerConnection con,
			CompositeDN dn, ObjectName lifeCycleMBean) {
		CompositeDN defaultRevision = null;
		String defaultRevStr = getDefaultComposite(con, dn, lifeCycleMBean);
		if (defaultRevStr != null) {
			// Strip the suffix starting at the last '*'
			defaultRevStr = defaultRevStr.substring(0,
					defaultRevStr.lastIndexOf('*'));
			defaultRevision = CompositeDN.parseLocatorFormat(defaultRevStr);
		}
		return defaultRevision;
	}

	/**
	 * Returns the raw DN string of the default revision, suffix included, or null when the invoke
	 * fails or the mbean reports no default. Errors are logged, not thrown.
	 */
	public static String getDefaultComposite(MBeanServerConnection con,
			CompositeDN dn, ObjectName lifeCycleMBean) {
		String compositeDN = dn.getLocatorFormat();
		String defaultRevStr = null;
		try {
			CompositeData comDetails = (CompositeData)con.invoke(
					lifeCycleMBean, "getDefaultComposite",
					new Object[] { compositeDN },
					new String[] { "java.lang.String" });
			defaultRevStr = (String)comDetails.get("DN");
		} catch (Exception ex) {
			_sLog.error("Error retrieving default revision for "
					+ dn.getCommonFormat(), ex);
		}
		return defaultRevStr;
	}

	/**
	 * Return the mode of a deployed composite
	 * 
	 * @param dn
	 *            deployment handle of the composite
	 * @return Composite mode
	 */
	public CompositeMode getMode(CompositeDN dn) {
		MBeanServerConnection con = _getMBeanConn();
		return getMode(con, dn, _lifeCycleMBean);
	}

	/**
	 * Reads the validateSchema property from the composite's own mbean. INHERIT is returned when
	 * the property is absent or the read fails.
	 */
	public CompositePayloadValidateLevel getValidateLevel(CompositeDN dn) {
		MBeanServerConnection con = _getMBeanConn();
		ObjectName mbeanName = ((IAppCompositeLifeCycleModel)_model).getMBeanName(dn);
		CompositePayloadValidateLevel retValue = CompositePayloadValidateLevel.INHERIT;
		try {
			CompositeData[] properties = (CompositeData[])con.getAttribute(mbeanName,
					"Properties");
			for (CompositeData property : properties) {
				String name = (String)property.get("name");
				// Only the first property named validateSchema is used; the loop stops there.
				if (name.equals("validateSchema")) {
					retValue = CompositePayloadValidateLevel
							.parseMbeanValue((String)property.get("value"));
					break;
				}
			}
		} catch (Exception ex) {
			_sLog.error("Error retrieving composite validate property "
					+ dn.getCommonFormat(), ex);
		}
		return retValue;
	}

	/**
	 * Combines the engine-wide BPEL and, when BPM is enabled, BPMN sensor switches into a single
	 * state. Returns null on any failure.
	 */
	public ProcessSensorsState getProcessSensorsState(CompositeDN dn) {
		MBeanServerConnection con = _getMBeanConn();
		
		String bpelSensorDisabled = null;
		String bpmnSensorDisabled = null;
		
		try {
			
		    //get the object name of BPEL configuration MBean ...
        	// Get engines configuration mbeans
	        ObjectName lOName_bpel = new ObjectName("oracle.as.soainfra.config:name=bpel,type=BPELConfig,*");
	        ObjectName bpelOName = null;

            // When more than one BPELConfig mbean matches the pattern, only the first returned by
            // the set is used, and set order is not defined.
            Set<ObjectName> onameSet_bpel = con.queryNames(WLSUtils.getFederatedObjectName(lOName_bpel), null);
            Iterator iter_bpel = onameSet_bpel.iterator();
            if (iter_bpel.hasNext()) {
            	bpelOName = (ObjectName) iter_bpel.next();
            }
			// If no BPELConfig mbean matched, bpelOName is null, getAttribute fails and the method
			// falls through to the catch block and returns null.
			bpelSensorDisabled = ((Boolean) (con.getAttribute(bpelOName, BPEL_ENGINE_SENSORS_PROPERTY_NAME))).toString();	
			
            if (SCAObjectUtil.isBPMEnabled()) {
            //get the object name of BPMN configuration MBean ...
            ObjectName lOName_bpmn = new ObjectName("oracle.as.soainfra.config:name=bpmn,type=BPMNConfig,*");
            ObjectName bpmnOName = null;

            Set<ObjectName> onameSet_bpmn = con.queryNames(WLSUtils.getFederatedObjectName(lOName_bpmn), null);
            Iterator iter_bpmn = onameSet_bpmn.iterator();
            if (iter_bpmn.hasNext()) {
            	bpmnOName = (ObjectName) iter_bpmn.next();
            }
			// BPMN reads the same attribute name as BPEL ("DisableSensors") on its own
			// configuration mbean.
			bpmnSensorDisabled = ((Boolean) (con.getAttribute(bpmnOName, BPMN_ENGINE_MEASUREMENTS_PROPERTY_NAME))).toString();	
           }
                
				// Compute and return the composite sensor  status
				if (bpelSensorDisabled == null
						|| (SCAObjectUtil.isBPMEnabled()&&bpmnSensorDisabled == null)){
					return null;
				} else if (bpelSensorDisabled.equals("true")&&(!SCAObjectUtil.isBPMEnabled()||bpmnSensorDisabled.equals("true"))){
					return ProcessSensorsState.GLOBAL_DISABLED;
				}else if (bpelSensorDisabled.equals("true")){
					return ProcessSensorsState.BPEL_DISABLED;
				}else if(SCAObjectUtil.isBPMEnabled()&&bpmnSensorDisabled.equals("true")){
				    return ProcessSensorsState.BPMN_DISABLED;
				}else{
					return ProcessSensorsState.GLOBAL_ENABLED;
				}
		} catch (Exception ex) {
			_sLog.error("Error retrieving sensor status from Engine for"
					+ dn.getCommonFormat(), ex);
		}
		return null;
	}
	
	// To get the composite sensor config settings 
	public ProcessSensorsState getProcessSensorsStateInComposite(CompositeDN dn) {
		MBeanServerConnection con = _getMBeanConn();

		try {
			ObjectName mbeanName = ((IAppCompositeLifeCycleModel)_model)
					.getMBeanName(dn);
			CompositeData[] properties = (CompositeData[])con.getAttribute(mbeanName,
					"Properties");

			// Go through all properties and find the composite sensor 
					for (CompositeData property : properties) {
						String name = (String)property.get("name");
						if (name.equals(COMPOSITE_SENSORS_PROPERTY_NAME)) {
							// Disabled only when the property is set to true
							String sensorValue = (String)property.get("value");
							// A property with a null value throws NullPointerException here; the
							// catch block then makes the result null.
							if (sensorValue.equals("true")) {
								return ProcessSensorsState.COMPOSITE_DISABLED;
							}
						}
					}
					return ProcessSensorsState.COMPOSITE_ENABLED;

		} catch (Exception ex) {
			_sLog.error("Error retrieving sensor status "
					+ dn.getCommonFormat(), ex);
		}
		return null;
	}

	/**
	 * Reads the auditLevel property the same way validateSchema is read; INHERIT stands for an
	 * absent property or a failed read.
	 */
	public CompositeAuditLevel getAuditLevel(CompositeDN dn) {
		MBeanServerConnection con = _getMBeanConn();
		ObjectName mbeanName = ((IAppCompositeLifeCycleModel)_model).getMBeanName(dn);
		CompositeAuditLevel retValue = CompositeAuditLevel.INHERIT;
		try {
			CompositeData[] properties = (CompositeData[])con.getAttribute(mbeanName,
					"Properties");
			for (CompositeData property : properties) {
				String name = (String)property.get("name");
				if (name.equals("auditLevel")) {
					retValue = CompositeAuditLevel.parseMbeanValue((String)property
							.get("value"));
					break;
				}
			}
		} catch (Exception ex) {
			_sLog.error("Error retrieving composite validate property "
					+ dn.getCommonFormat(), ex);
		}
		return retValue;
	}

	/**
	 * Return the mode of a deployed composite, using the given connection and
	 * life cycle mbean.
	 * 
	 * @param con
	 *            MBean connection.
	 * @param dn
	 *            Composite DN
	 * @param lifeCycleMBean
	 *            Life cycle mbean name.
	 * @return Composite mode
	 */
	public static CompositeMode getMode(MBeanServerConnection con,
			CompositeDN dn, ObjectName lifeCycleMBean) {
		// UNKNOWN is returned when the invoke fails; the error is logged, not thrown.
		CompositeMode mode = CompositeMode.UNKNOWN;
		String compositeDN = dn.getLocatorFormat();
		try {
			mode = CompositeMode.mapFromMbeanType((String)con.invoke(lifeCycleMBean,
					"getCompositeMode", new Object[] { compositeDN },
					new String[] { "java.lang.String" }));
		} catch (Exception ex) {
			_sLog.error(
					"Error retrieving composite mode for " + dn.getCommonFormat(), ex);
		}
		return mode;
	}

	/**
	 * Return the deployment time of a deployed composite
	 * 
	 * @param dn
	 *            deployment handle of the composite
	 * @return Deployment time
	 */
	public Date getDeploymentTime(String dn) {
		MBeanServerConnection con = _getMBeanConn();
		return getDeploymentTime(con, dn, _lifeCycleMBean);
	}

	/**
	 * Return the deployment time of a deployed composite, using the given
	 * connection and life cycle mbean.
	 * 
	 * @param con
	 *            MBean connection.
	 * @param compositeDN
	 *            Composite DN
	 * @param lifeCycleMBean
	 *            Life cycle mbean name.
	 * @return Deployment time
	 */
	public static Date getDeploymentTime(MBeanServerConnection con,
			String compositeDN, ObjectName lifeCycleMBean) {
		Date deployTime = null;
		try {
			String dateStr = (String)con.invoke(lifeCycleMBean,
					"getCompositeDeployedTime",
					new Object[] { compositeDN },
					new String[] { "java.lang.String" });
			deployTime = convertDeploymentTime(dateStr);
		} catch (Exception ex) {
			_sLog.error("Error retrieving deployed date for " + compositeDN, ex);
		}
		return deployTime;
	}

	/**
	 * Convert XML dateTime string to java Date.
	 * 
	 * @param dateStr
	 *            date in XML syntax
	 * @return Java Date object instance mapped to provided string, or null if
	 *         the conversion failed.
	 */
	public static Date convertDeploymentTime(String dateStr) {
		try {
			DatatypeFactory factory = DatatypeFactory.newInstance();
			return convertDeploymentTime(dateStr, factory);
		} catch (Exception ex) {
			_sLog.error("Error converting deployed date for " + dateStr, ex);
			return null;
		}
	}

	/**
	 * Convert XML dateTime string to java Date.
	 * 
	 * @param dateStr
	 *            date in XML syntax
	 * @param factory
	 *            Preconfigured data type factory
	 * @return Java Date object instance mapped to provided string, or null if
	 *         the conversion failed.
	 */
	private static Date convertDeploymentTime(String dateStr,
			DatatypeFactory factory) {
		Date deployTime = null;
		try {
			// Throws IllegalArgumentException for a string that is not in XML dateTime syntax, or
			// NullPointerException for null; both are logged and give null.
			XMLGregorianCalendar cal = factory.newXMLGregorianCalendar(dateStr);
			deployTime = cal.toGregorianCalendar().getTime();
		} catch (Exception ex) {
			_sLog.error("Error converting deployed date for " + dateStr, ex);
		}
		return deployTime;
	}

	/**
	 * Change the mode of multiple deployed composite
	 * 
	 * @param dns
	 *            handler for multiple deployed composite
	 * @param mode
	 *            new mode
	 * @throws Exception
	 */
	public void setMode(List<CompositeDN> dns, CompositeMode mode)
			throws Exception {
		String mbeanValue = mode.getMBeanFormat();
		try {
			MBeanServerConnection con = _getMBeanConn();
			for (CompositeDN dn : dns) {
				String compositeDN = dn.getLocatorFormat();
				con.invoke(_lifeCycleMBean, "setCompositeMode",
						new Object[] { compositeDN, mbeanValue }, new String[] {
								"java.lang.String", "java.lang.String" });
			}
		} catch (Exception t) {
			_handleException(t);
		}
	}

	/**
	 * Change the state of multiple deployed composite
	 * 
	 * @param dns
	 *            handler for multiple deployed composite
	 * @param state
	 *            new state
	 * @throws Exception
	 */
	public void setState(List<CompositeDN> dns, CompositeState state)
			throws Exception {
		String mbeanValue = state.getMBeanFormat();
		try {
			MBeanServerConnection con = _getMBeanConn();
			for (CompositeDN dn : dns) {
				String compositeDN = dn.getLocatorFormat();
				con.invoke(_lifeCycleMBean, "setCompositeState", new Object[] {
						compositeDN, mbeanValue }, new String[] {
						"java.lang.String", "java.lang.String" });
			}
		} catch (Exception t) {
			_handleException(t);
		}
	}

	/**
	 * Set the provided composite(s) as default
	 * 
	 * @param dns
	 *            composite DNs
	 * @throws Exception
	 */
	public void setDefault(List<CompositeDN> dns) throws Exception {
		try {
			MBeanServerConnection con = _getMBeanConn();
			for (CompositeDN dn : dns) {
				String compositeDN = dn.getLocatorFormat();

				con.invoke(_lifeCycleMBean, "assignDefaultRevision",
						new Object[] { compositeDN },
						new String[] { "java.lang.String" });
			}
		} catch (Exception t) {
			_handleException(t);
		}
	}

	public void setValidateLevel(List<CompositeDN> dns,
			CompositePayloadValidateLevel level) throws Exception {
		// INHERIT is applied by removing the property so the composite falls back to its inherited
		// setting; every other level is written explicitly.
		if (level.equals(CompositePayloadValidateLevel.INHERIT)) {
			_removeCompositeProperty(dns, "validateSchema");
		} else {
			_setCompositeProperty(dns, "validateSchema", level.getMbeanValue());
		}
	}

	public void setAuditLevel(List<CompositeDN> dns, CompositeAuditLevel level)
			throws Exception {
		_setCompositeProperty(dns, "auditLevel", level.getMbeanValue());
	}
	/**
	 * The composite property holds the disabled flag, so "true" switches sensors off and "false"
	 * switches them on.
	 */
	public void disableProcessSensors(List<CompositeDN> dns) throws Exception {
		_setCompositeProperty(dns, COMPOSITE_SENSORS_PROPERTY_NAME, "true");
	}
	
	public void enableProcessSensors(List<CompositeDN> dns) throws Exception {
		_setCompositeProperty(dns, COMPOSITE_SENSORS_PROPERTY_NAME, "false");
	}

	private void _setCompositeProperty(List<CompositeDN> dns, String propertyName,
			String propertyValue) throws Exception {
		try {
			MBeanServerConnection con = _getMBeanConn();
			for (CompositeDN dn : dns) {
				ObjectName mbeanName = ((IAppCompositeLifeCycleModel)_model)
						.getMBeanName(dn);
				CompositeData cData = null;
				try {
					// Item names and types must match, position by position, the PropertyInfo
					// composite type the mbean expects; only name, value and the many flag are
					// filled in.
					final String[] ITEM_NAMES = { "name", "value",
							"typeNamespaceURI", "typeLocalName", "typePrefix",
							"many", "override", "defaultValue", "source" };
					// oracle.fabric.management.config.PropertyInfo
					OpenType[] itemTypes = { SimpleType.STRING, SimpleType.STRING,
							SimpleType.STRING, SimpleType.STRING,
							SimpleType.STRING, SimpleType.BOOLEAN,
							SimpleType.STRING, SimpleType.STRING,
							SimpleType.STRING };
					CompositeType cType_ = new CompositeType(
							"oracle.fabric.management.config.PropertyInfo",
							"oracle.fabric.management.config.PropertyInfo",
							ITEM_NAMES, ITEM_NAMES, itemTypes);
					Object[] itemValues = { propertyName, propertyValue, null,
							null, null, Boolean.FALSE, null, null, null };
					cData = new CompositeDataSupport(cType_, ITEM_NAMES,
							itemValues);
				} catch (OpenDataException ode) {
					// OpenDataException here means the type definition above is inconsistent, not
					// a server failure, so it is rethrown unchecked and _handleException then
					// rethrows it.
					throw new RuntimeException(ode);
				}
				con.invoke(mbeanName, "attachProperty", new Object[] { cData },
						new String[] { "javax.management.openmbean.CompositeData" });
				// attachProperty alone is not followed by a persist step; save is invoked after
				// each composite's change, so a failure partway still leaves the earlier
				// composites saved.
				con.invoke(mbeanName, "save", new Object[] {}, new String[] {});
			}
		} catch (Exception t) {
			t.printStackTrace();
			_handleException(t);
		}
	}

	private void _removeCompositeProperty(List<CompositeDN> dns, String propName)
			throws Exception {
		try {
			MBeanServerConnection con = _getMBeanConn();
			for (CompositeDN dn : dns) {
				ObjectName mbeanName = ((IAppCompositeLifeCycleModel)_model)
						.getMBeanName(dn);
				con.invoke(mbeanName, "removeProperty",
						new Object[] { propName },
						new String[] { "java.lang.String" });
				// As in _setCompositeProperty, each removal is saved before the next DN is
				// processed.
				con.invoke(mbeanName, "save", new Object[] {}, new String[] {});
			}
		} catch (Exception t) {
			t.printStackTrace();
			_handleException(t);
		}
	}

	/**
	 * Returns the current number of deployed composites.
	 * 
	 * @return current composites count.
	 */
	public int getCompositesCount() {
		// Holds the value from the last getCompositeSummary call that read the deployed list; it
		// is zero before that and is not updated when the read fails.
		return _compositesCnt;
	}

	/*--------------------------------------------------------------------*
	 *   get/set methods
	 *--------------------------------------------------------------------*/
	/** Get the mbean name of the composite life cycle mbean. */
	public ObjectName getLifeCycleMBean() {
		return _lifeCycleMBean;
	}

	/*--------------------------------------------------------------------*
	 *   private methods
	 *--------------------------------------------------------------------*/
	private void _handleException(Exception ex) throws Exception {
		// Always throws. For RuntimeMBeanException the wrapped server-side exception is rethrown,
		// so callers see the real cause instead of the JMX wrapper.
		_sLog.error("Error while performing composite changes.", ex);
		if (ex instanceof RuntimeMBeanException) {
			throw ((RuntimeMBeanException)ex).getTargetException();
		} else
			throw ex;
	}

	/**
	 * Boilerplate method to downcast the application model passed to the
	 * constructor into a life cycle model and get a connection to target SOA
	 * instance.
	 * 
	 * @return MBean connection to target SOA.
	 */
	private MBeanServerConnection _getMBeanConn() {
		IAppCompositeLifeCycleModel appModel = (IAppCompositeLifeCycleModel)_model;
		return appModel.getRuntimeMBeanConn();
	}

	/*--------------------------------------------------------------------*
	 *   local static final
	 *--------------------------------------------------------------------*/
	private static final String BPEL_ENGINE_SENSORS_PROPERTY_NAME = "DisableSensors";
	private static final String BPMN_ENGINE_MEASUREMENTS_PROPERTY_NAME = "DisableSensors";
	private static final String COMPOSITE_SENSORS_PROPERTY_NAME = "disableProcessSensors";
	/**
	 * This constant is not referenced by any method of this class.
	 */
	private static final String COMPOSITE_MEASUREMENTS_PROPERTY_NAME = "disableBPMNProcessSensors";
	private static final Logger _sLog = Logger.getLogger(CompositeLifeCycleModel.class);

	/*--------------------------------------------------------------------*
	 *   local variables
	 *--------------------------------------------------------------------*/
	private int _compositesCnt;
	private ObjectName _lifeCycleMBean;
}
