package oracle.sysman.emai.model.sca.soainfra.mediator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.common.SCAEntityConfig;

/**
 * Reads and writes the mediator engine settings through a single MediatorConfig MBean found on the
 * given connection. The values are kept as strings, in the form the MBean returns them.
 */
public class MediatorSEConfigurations extends SCAEntityConfig {

	/**
	 * Null when no matching MBean is registered or the query fails. The constructor does not check
	 * this, so a later read or update runs against a null name.
	 */
	private final ObjectName						_mediatorConfigObjectName;
	private final ObjectName						_xpathConfigObjectName;

	/* Properties for Reading and Updating Mediator Config */
	private Integer										_deferredListenerThreadCount;
	private String												_deferredTopic;
	private String												_errorTopic;
	private String												_errorRetryTopic;
	private Boolean												_instanceTrackingEnabled;
	private Boolean												_topicConnectionFactory;
	private String												_instanceTrackingLevel;
	private String												_metricsLevel;
	private String												_deferredWorkerThreadCount;
	private String												_deferredMaxRowsRetrieved;
	private String												_deferredPayloadCacheSize;
	private String												_deferredLockerThreadSleep;
	private String												_errorLockerThreadSleep;
	private String												_retryLockerThreadSleep;
	private String												_parameters;
	private String												_resequencerWorkerThreadCount;
	private String												_resequencerMaxRowsRetrieved;
	private String												_resequencerPayloadCacheSize;
	private String												_resequencerLockerThreadSleep;
	private String												_containerIdLeaseRefresh;
	private String												_containerIdLeaseTimeout;

	/**
	 * The order here is a contract. readConfig looks values up by the name at each index and
	 * updateConfig writes by index, so entry 0 must stay "AuditLevel" for the instance tracking
	 * level, and so on. Adding or moving a name means changing both methods.
	 */
	private String[]											_attributeNames								= new String[] {
																																	"AuditLevel", "MetricsLevel",
																																	"DeferredWorkerThreadCount",
																																	"DeferredMaxRowsRetrieved",
																																	"DeferredPayloadCacheSize",
																																	"DeferredLockerThreadSleep",
																																	"ErrorLockerThreadSleep",
																																	"RetryLockerThreadSleep",
																																	"Parameters",
																																	"ContainerIdLeaseRefresh",
																																	"ContainerIdLeaseTimeout" };

	private List<XpathFunction>								_xpathFunctions								= new ArrayList<XpathFunction>();
	private List<XpathFunction>								_addFunctions									= new ArrayList<XpathFunction>();
	private List<XpathFunction>								_removeFunctions							= new ArrayList<XpathFunction>();

	private MediatorSEConfigModel							_model;

	/**
	 * The logger is keyed to ConfigurationProperties, not to this class, so its output appears
	 * under that category.
	 */
	private static final LoggerWrapper				_log													= LoggerWrapper
																																	.getLogger(ConfigurationProperties.class);

	public MediatorSEConfigurations(MediatorSEConfigModel model,
			MBeanServerConnection masConn) {
		super(masConn);
		this._model = model;
		// Both object names are looked up once, here. An MBean registered after construction is
		// not picked up.
		this._mediatorConfigObjectName = _getMediatorConfigObjectName(masConn);
		this._xpathConfigObjectName = _getXpathConfigObjectName(masConn);

	}

	/**
	 * Returns the first MBean matching the wildcard pattern, or null if none matches or anything
	 * throws. When several match, which one is returned depends on the collection's iteration
	 * order.
	 */
	private ObjectName _getXpathConfigObjectName(MBeanServerConnection masConn) {

		try {

			ObjectName localObjName = new ObjectName(
					"oracle.as.soainfra.config:name=mediator,type=MediatorXpathFunctionsConfig,*");
			Collection<ObjectName> onames = JMXUtil.queryObjectNames(masConn,
					localObjName);
			if (onames.size() < 1) {
				return null;
			}
			return onames.iterator().next();
		} catch (Exception ex) {
			System.out.println(
					"Error creating the mbean object name for :" + ex);
		}

		return (null);

	}

	/**
	 * Same lookup as for the xpath MBean, but for type MediatorConfig. Null on no match or on
	 * error.
	 */
	private ObjectName _getMediatorConfigObjectName(
			MBeanServerConnection masConn) {

		try {

			ObjectName localObjName = new ObjectName(
					"oracle.as.soainfra.config:name=mediator,type=MediatorConfig,*");
			Collection<ObjectName> onames = JMXUtil.queryObjectNames(masConn,
					localObjName);
			if (onames.size() < 1) {
				return null;
			}
			return onames.iterator().next();
		} catch (Exception ex) {
			System.out.println(
					"Error creating the mbean object name for :" + ex);
		}

		return (null);

	}

	/**
	 * Does nothing when the target is down. Any failure, including a missing MBean or a non-string
	 * value, is only logged, and fields read before the failure keep their new values.
	 */
	@Override
	protected void readConfig() {
		try {
			if (isCurrentTargetDown()) {
				return;
			}

			_debug("\n\n\n\n ====>>>>>>>>> MediatorSEConfigModel.readConfig() ------------ starts");

			MBeanServerConnection masConnection = getMasConn();
			AttributeList attributeList = masConnection.getAttributes(
					this._mediatorConfigObjectName, this._attributeNames);
			if (attributeList != null) {
				// This loop only logs. The cast to String fails here first for any attribute whose
				// value is not a string.
				for (int i = 0; i < attributeList.size(); i++) {
					Attribute attr = (Attribute) attributeList.get(i);
					String attrName = attr.getName();
					String attrVal = ((String) attr.getValue());
					System.out.println(
							"######## Attribute[" + attrName + "] : value = "
									+ attrVal);
				}

				// Values are taken by name. If the MBean leaves out an attribute it cannot read,
				// that field reads as null.
				this._instanceTrackingLevel = (String) _value(attributeList, 0);
				this._metricsLevel = (String) _value(attributeList, 1);
				this._deferredWorkerThreadCount = (String) _value(attributeList, 2);
				this._deferredMaxRowsRetrieved = (String) _value(attributeList, 3);
				this._deferredPayloadCacheSize = (String) _value(attributeList, 4);
				this._deferredLockerThreadSleep = (String) _value(attributeList, 5);
				this._errorLockerThreadSleep = (String) _value(attributeList, 6);
				this._retryLockerThreadSleep = (String) _value(attributeList, 7);
				this._parameters = (String) _value(attributeList, 8);
				this._containerIdLeaseRefresh = (String) _value(attributeList, 9);
				this._containerIdLeaseTimeout = (String) _value(attributeList, 10);

			}

			// The tracking and metrics levels get defaults even when the list was null. The other
			// fields stay null.
			if (this._instanceTrackingLevel == null) {
				this._instanceTrackingLevel = "Inherit";
			}

			if (this._metricsLevel == null) {
				this._metricsLevel = "Enabled";
			}

			_debug("\n\n\n\n ====>>>>>>>>> MediatorSEConfigModel.readConfig() ------------ ends");

		}

		catch (Throwable ex) {
			_debug(ex);
		}

	}

	/**
	 * The value of the attribute named _attributeNames[index] in the list, or null when the list
	 * leaves it out.
	 */
	private Object _value(AttributeList attributeList, int index) {
		for (Object o : attributeList) {
			Attribute attr = (Attribute) o;
			if (this._attributeNames[index].equals(attr.getName())) {
				return attr.getValue();
			}
		}
		return null;
	}

	@Override
	protected void validateConfig() throws JMException, IOException {
		return;
	}

	/**
	 * Writes the set attributes in one call. The two levels default to "Inherit" and "Enabled" when
	 * null, and these defaults are also stored back into the fields; any other null field is left
	 * out.
	 */
	@Override
	protected void updateConfig() throws JMException, IOException {
		if (isCurrentTargetDown()) {
			return;
		}
		_debug("\n\n\n\n ====>>>>>>>>> MediatorSEConfigModel.updateConfig() ------------ starts");
		MBeanServerConnection masConn = getMasConn();

		this._instanceTrackingLevel = this._instanceTrackingLevel != null
				? this._instanceTrackingLevel
				: "Inherit";
		this._metricsLevel = this._metricsLevel != null ? this._metricsLevel
				: "Enabled";

		// Built in the same index order as _attributeNames, so each value pairs with its name.
		AttributeList attributeList = new AttributeList();
		attributeList.add(
				new Attribute(this._attributeNames[0],
						this._instanceTrackingLevel));
		attributeList.add(new Attribute(this._attributeNames[1],
				this._metricsLevel));
		attributeList.add(new Attribute(this._attributeNames[2],
				this._deferredWorkerThreadCount));
		attributeList.add(new Attribute(this._attributeNames[3],
				this._deferredMaxRowsRetrieved));
		attributeList.add(new Attribute(this._attributeNames[4],
				this._deferredPayloadCacheSize));
		attributeList.add(new Attribute(this._attributeNames[5],
				this._deferredLockerThreadSleep));
		attributeList.add(new Attribute(this._attributeNames[6],
				this._errorLockerThreadSleep));
		attributeList.add(new Attribute(this._attributeNames[7],
				this._retryLockerThreadSleep));
		attributeList.add(new Attribute(this._attributeNames[8],
				this._parameters));
		attributeList.add(new Attribute(this._attributeNames[9],
				this._containerIdLeaseRefresh));
		attributeList.add(new Attribute(this._attributeNames[10],
				this._containerIdLeaseTimeout));
		// A field that was never read or set is left out, so the server keeps its value.
		for (Iterator<Object> it = attributeList.iterator(); it.hasNext();) {
			if (((Attribute) it.next()).getValue() == null) {
				it.remove();
			}
		}

		// setAttributes may apply only some of the list; a shorter returned list means some were
		// rejected.
		AttributeList setList = masConn.setAttributes(this._mediatorConfigObjectName, attributeList);
		if (setList == null || setList.size() < attributeList.size()) {
			throw new JMException("Not all MediatorConfig attributes were set");
		}

		_debug("\n\n\n\n ====>>>>>>>>> MediatorSEConfigModel.updateConfig() ------------ ends");
	}

	/**
	 * @return the auditLevel
	 */
	public String getAuditLevel() {
		return _instanceTrackingLevel;
	}

	/**
	 * @return the metricsLevel
	 */
	public String getMetricsLevel() {
		return _metricsLevel;
	}

	/**
	 * @return the deferredWorkerThreadCount
	 */
	public String getDeferredWorkerThreadCount() {
		return _deferredWorkerThreadCount;
	}

	/**
	 * @return the deferredMaxRowsRetrieved
	 */
	public String getDeferredMaxRowsRetrieved() {
		return _deferredMaxRowsRetrieved;
	}

	/**
	 * @return the deferredPayloadCacheSize
	 */
	public String getDeferredPayloadCacheSize() {
		return _deferredPayloadCacheSize;
	}

	/**
	 * @return the deferredLockerThreadSleep
	 */
	public String getDeferredLockerThreadSleep() {
		return _deferredLockerThreadSleep;
	}

	/**
	 * @return the errorLockerThreadSleep
	 */
	public String getErrorLockerThreadSleep() {
		return _errorLockerThreadSleep;
	}

	/**
	 * @return the retryLockerThreadSleep
	 */
	public String getRetryLockerThreadSleep() {
		return _retryLockerThreadSleep;
	}

	/**
	 * @return the parameters
	 */
	public String getParameters() {
		return _parameters;
	}

	/**
	 * @return the resequencerWorkerThreadCount
	 */
	public String getResequencerWorkerThreadCount() {
		return _resequencerWorkerThreadCount;
	}

	/**
	 * @return the resequencerMaxRowsRetrieved
	 */
	public String getResequencerMaxRowsRetrieved() {
		return _resequencerMaxRowsRetrieved;
	}

	/**
	 * @return the resequencerPayloadCacheSize
	 */
	public String getResequencerPayloadCacheSize() {
		return _resequencerPayloadCacheSize;
	}

	/**
	 * @return the resequencerLockerThreadSleep
	 */
	public String getResequencerLockerThreadSleep() {
		return _resequencerLockerThreadSleep;
	}

	/**
	 * @return the containerIdLeaseRefresh
	 */
	public String getContainerIdLeaseRefresh() {
		return _containerIdLeaseRefresh;
	}

	/**
	 * @return the containerIdLeaseTimeout
	 */
	public String getContainerIdLeaseTimeout() {
		return _containerIdLeaseTimeout;
	}

	/**
	 * @param auditLevel
	 *          the auditLevel to set
	 */
	public void setAuditLevel(String auditLevel) {
		_instanceTrackingLevel = auditLevel;
	}

	/**
	 * @param metricsLevel
	 *          the metricsLevel to set
	 */
	public void setMetricsLevel(String metricsLevel) {
		_metricsLevel = metricsLevel;
	}

	/**
	 * @param deferredWorkerThreadCount
	 *          the deferredWorkerThreadCount to set
	 */
	public void setDeferredWorkerThreadCount(String deferredWorkerThreadCount) {
		_deferredWorkerThreadCount = deferredWorkerThreadCount;
	}

	/**
	 * @param deferredMaxRowsRetrieved
	 *          the deferredMaxRowsRetrieved to set
	 */
	public void setDeferredMaxRowsRetrieved(String deferredMaxRowsRetrieved) {
		_deferredMaxRowsRetrieved = deferredMaxRowsRetrieved;
	}

	/**
	 * @param deferredPayloadCacheSize
	 *          the deferredPayloadCacheSize to set
	 */
	public void setDeferredPayloadCacheSize(String deferredPayloadCacheSize) {
		_deferredPayloadCacheSize = deferredPayloadCacheSize;
	}

	/**
	 * @param deferredLockerThreadSleep
	 *          the deferredLockerThreadSleep to set
	 */
	public void setDeferredLockerThreadSleep(String deferredLockerThreadSleep) {
		_deferredLockerThreadSleep = deferredLockerThreadSleep;
	}

	/**
	 * @param errorLockerThreadSleep
	 *          the errorLockerThreadSleep to set
	 */
	public void setErrorLockerThreadSleep(String errorLockerThreadSleep) {
		_errorLockerThreadSleep = errorLockerThreadSleep;
	}

	/**
	 * @param retryLockerThreadSleep
	 *          the retryLockerThreadSleep to set
	 */
	public void setRetryLockerThreadSleep(String retryLockerThreadSleep) {
		_retryLockerThreadSleep = retryLockerThreadSleep;
	}

	/**
	 * @param parameters
	 *          the parameters to set
	 */
	public void setParameters(String parameters) {
		_parameters = parameters;
	}

	/**
	 * @param resequencerWorkerThreadCount
	 *          the resequencerWorkerThreadCount to set
	 */
	public void setResequencerWorkerThreadCount(
			String resequencerWorkerThreadCount) {
		_resequencerWorkerThreadCount = resequencerWorkerThreadCount;
	}

	/**
	 * @param resequencerMaxRowsRetrieved
	 *          the resequencerMaxRowsRetrieved to set
	 */
	public void setResequencerMaxRowsRetrieved(
			String resequencerMaxRowsRetrieved) {
		_resequencerMaxRowsRetrieved = resequencerMaxRowsRetrieved;
	}

	/**
	 * @param resequencerPayloadCacheSize
	 *          the resequencerPayloadCacheSize to set
	 */
	public void setResequencerPayloadCacheSize(
			String resequencerPayloadCacheSize) {
		_resequencerPayloadCacheSize = resequencerPayloadCacheSize;
	}

	/**
	 * @param resequencerLockerThreadSleep
	 *          the resequencerLockerThreadSleep to set
	 */
	public void setResequencerLockerThreadSleep(
			String resequencerLockerThreadSleep) {
		_resequencerLockerThreadSleep = resequencerLockerThreadSleep;
	}

	/**
	 * @param containerIdLeaseRefresh
	 *          the containerIdLeaseRefresh to set
	 */
	public void setContainerIdLeaseRefresh(String containerIdLeaseRefresh) {
		_containerIdLeaseRefresh = containerIdLeaseRefresh;
	}

	/**
	 * @param containerIdLeaseTimeout
	 *          the containerIdLeaseTimeout to set
	 */
	public void setContainerIdLeaseTimeout(String containerIdLeaseTimeout) {
		_containerIdLeaseTimeout = containerIdLeaseTimeout;
	}

	/**
	 * Returns the live list, so callers can change it directly.
	 */
	public List<XpathFunction> getXpathFunctions() {
		return _xpathFunctions;
	}

	/**
	 * Takes a copy, so later changes to the caller's list are not seen here. A null argument
	 * throws NullPointerException.
	 */
	public void setAdditionalFunctions(List<XpathFunction> _addList) {
		this._addFunctions = new ArrayList<XpathFunction>();
		_addFunctions.addAll(_addList);
	}

	/**
	 * Also copies its argument. A null argument throws.
	 */
	public void setRemovableFunctions(List<XpathFunction> _removeList) {
		this._removeFunctions = new ArrayList<XpathFunction>();
		_removeFunctions.addAll(_removeList);
	}

	/**
	 * Every message goes both to the logger at debug level and to standard output.
	 */
	public void _debug(String msg) {
		_log.debug(msg);
		System.out.println(msg);
	}

	public void _debug(Throwable t) {
		_log.debug(t.getMessage(), t);
		t.printStackTrace(System.out);
	}

}
