/*
 * Holds one web service port node in the model tree: a config object supplies its attributes, an
 * optional policy config supplies policy fault, violation and success counts, and setters fill in
 * runtime statistics and target identity. The attribute maps start empty (or null) and are
 * replaced by the config's read map only when initConfig or initPortPolicyConfig is called. The
 * policy getters need setWseePortPolicyConfig to have run first. Transport is stored directly in
 * repository mode and otherwise looked up in the config attribute map. accept hands this node to
 * the visitor before its children, and writeAttributes pushes the attribute map back through the
 * config.
 */
package oracle.sysman.emas.model.wsmmt.node;

import java.util.Hashtable;

import javax.management.ObjectName;

import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.IWSMMTNodeVisitor;
import oracle.sysman.emas.model.wsmmt.config.WLPortConfig;
import oracle.sysman.emas.model.wsmmt.config.WseePortPolicyConfig;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;

/**
 * Class represents a web service port object for custom java web services
 * hosted in weblogic.
 */
public class WLPort extends PolicyContainer implements IContainer {
	// all config attributes from the WLPortConfig
	private Hashtable<String, Object> m_attributeMap = null;
	// wl port policy attributes
	private Hashtable<String, Object> m_wlPortPolicyAttributeMap = null;

	// config object associated with this runtime
	private WLPortConfig m_config = null;
	/**
	 * Source of the policy attribute map; set only through setWseePortPolicyConfig and read by
	 * initPortPolicyConfig.
	 */
	private WseePortPolicyConfig m_wlPolicyconfig = null;
	// runtime stats...
	private long m_invocationCount = 0;
	/**
	 * Response totals pair with m_responseCount and execution totals with m_invocationCount in the
	 * computed average getters; the dispatch total has no derived average here.
	 */
	private long m_responseCount = 0;
	private long m_responseErrorCount = 0;
	private long m_errorCount = 0;
	private long m_executionTimeTotal = 0;
	private long m_dispatchTimeTotal = 0;
	private long m_responseTimeTotal = 0;

	// target type and name of associated EMCT (oracle_weblogic_server);
	private String m_targetType = null;
	private String m_targetName = null;
	
	// transport protocol type
	private String m_transportTransportProtocolType = null;

	/**
	 * Averages stored as given by the caller, separate from the ones computed from the totals
	 * above, so getAvgResponseTime and getResponseTimeAvg can differ.
	 */
	private float m_avgExecutionTime = 0;
	private float m_avgDispatchTime = 0;
	private float m_avgResponseTime = 0;
	private float m_avgInvocationTime = 0;

	/**
	 * Counts set as numbers; the fault and total-violation getters return them as decimal strings,
	 * the other violation getters as long.
	 */
	private long m_gcWlTotalFault = 0;
	private long m_gcWlPolicyFault = 0;
	private long m_gcWlTotalViolation = 0;
	private long m_gcWlAuthenticationViolation = 0;
	private long m_gcWlAuthorizationViolation = 0;
	private long m_gcWlConfidentialityViolation = 0;
	private long m_gcWlIntegrityViolation = 0;
	
	/**
	 * Starts non-null, so getCompositeKeyGUID never returns null unless a null is set.
	 */
	private String m_compositeKeyGUID = "";

	// Boolean property set if this node is promoted as the identifying node
	private boolean m_isPromoted = false;

	/**
	 * Service name recorded for a promoted node; stored independently of m_isPromoted.
	 */
	private String m_svcName = "";

	/** Constructor
	 * @param portName
	 * @param config
	 */
	public WLPort(String portName, WLPortConfig config) {
		// With a null config, m_config and m_attributeMap stay null: getMbeanObjectName returns
		// "", getChildConfigMBean an empty array, writeAttributes does nothing and
		// getConfigAttributes returns a fresh empty table.
		super(portName);
		if (config != null) {
			// Registers the config with the parent container as well as keeping a typed reference
			// here.
			super.setConfigObject(config);
			m_config = config;
			m_attributeMap = new Hashtable<String, Object>();
		}
	}

	/**
	 * Constructor for WLPortInstance runtime
	 * @param portName
	 */
	public WLPort(String portName) {
		super(portName);
		// No config on this path; the map starts empty, so outside repository mode getTransport
		// finds no key and reports "Unavailable".
		m_attributeMap = new Hashtable<String, Object>();
	}

	/**
	 * Set the wsee policy port config
	 * @param config
	 */
	public void setWseePortPolicyConfig(WseePortPolicyConfig config){
		// A null config leaves any earlier policy config and map unchanged; a non-null one resets
		// the map to empty until initPortPolicyConfig loads it.
		if (config != null) {
			m_wlPolicyconfig = config;
			m_wlPortPolicyAttributeMap = new Hashtable<String, Object>();
		}
	}
	/**
	 * Returns the MBean object name for this runtime
	 * @return String - the canonical MBean object name
	 */
	public String getMbeanObjectName() {
		// The canonical name lists the ObjectName's key properties in sorted order, so equal names
		// give equal strings.
		if (m_config == null) return "";
		return m_config.getMbeanObjectName().getCanonicalName();
	}

	/**
	 * Replaces the map created in the constructor with the config's read attributes; needs a
	 * config from the two-argument constructor.
	 */
	public void initConfig() {
		m_attributeMap = m_config.getReadAttributeMap();
	}

	/**
	 * Read the policy information for this WLPort object and store the
	 * attributes in a map.
	 */
	public void initPortPolicyConfig() {
		// Needs setWseePortPolicyConfig with a non-null config first; every getWl... policy getter
		// looks its key up in the map loaded here.
		m_wlPortPolicyAttributeMap = m_wlPolicyconfig.getReadAttributeMap();
	}

	/**
	 * Returns the child config MBean object names of this port.
	 * @return ObjectName[] - the MBean object names, empty if there is no config
	 */
	public ObjectName[] getChildConfigMBean() {
		ObjectName[] empty = new ObjectName[0];
		if (m_config != null) return m_config.getChildConfigMBean();
		else return empty;
	}

	public void setIsPromoted(boolean isPromotedNode) {
		this.m_isPromoted = isPromotedNode;
	}

	public boolean getIsPromoted() {
		return m_isPromoted;
	}

	/**
	 * Sends the current map back through the config, including changes made by callers through the
	 * live map from getConfigAttributes; no-op without a config.
	 */
	public void writeAttributes() {
		if (m_config != null) m_config.writeAttributes(m_attributeMap);
	}

	/**
	 * Visits this node before its children, so a visitor handles the port before anything below
	 * it.
	 */
	@Override
	public void accept(IWSMMTNodeVisitor visitor) {
		// populate this node...
		visitor.visitWLPort(this);
		super.acceptChildren(visitor);
	}

	@Override
	public String getType() {
		return "web_service_port";
	}

	/**
	 * Returns the live map, not a copy, when one exists; a null map yields a new empty table that
	 * is not kept, so writes to it are lost.
	 */
	public Hashtable<String, Object> getConfigAttributes() {
		if (m_attributeMap == null) {
			return new Hashtable<String, Object>();
		}
		return m_attributeMap;
	}

	/**
	 * Always false, even though accept still walks any children held by the parent class.
	 */
	public boolean isContainer() {
		return false;
	}
	
	/*
	 * setTransport, only kept in repository mode
	 */
	public void setTransport(String transport)
	{
		// Outside repository mode the value is dropped, since getTransport then reads the config
		// attributes instead.
		if (WsmUtil.isRepositoryMode())
		{
			this.m_transportTransportProtocolType = transport;	
		}
	}


	public String getTransport() {
		// in repository mode the transport is set explicitly, otherwise read from the config attributes
		if (WsmUtil.isRepositoryMode()){
			return m_transportTransportProtocolType;
		}
		else{
			// Hashtable holds no null values, so a present key always has a value to call toString
			// on; e.g. absent key gives "Unavailable".
			if (m_attributeMap.containsKey(WLPortConfig.TRANSPORT_PROTOCOL)) {
				return m_attributeMap.get(WLPortConfig.TRANSPORT_PROTOCOL).toString();
			} else {
				return "Unavailable";
			}
		}
	}

	public void setResponseTimeTotal(long responseTimeTotal) {
		this.m_responseTimeTotal = responseTimeTotal;
	}

	public long getResponseTimeTotal() {
		return this.m_responseTimeTotal;
	}

	public void setExecutionTimeTotal(long executionTimeTotal) {
		this.m_executionTimeTotal = executionTimeTotal;
	}

	public long getExecutionTimeTotal() {
		return this.m_executionTimeTotal;
	}

	public void setDispatchTimeTotal(long dispatchTimeTotal) {
		this.m_dispatchTimeTotal = dispatchTimeTotal;
	}

	public long getDispatchTimeTotal() {
		return this.m_dispatchTimeTotal;
	}

	public void setInvocationCount(long invocationCount) {
		this.m_invocationCount = invocationCount;
	}

	public long getInvocationCount() {
		return this.m_invocationCount;
	}

	public void setResponseCount(long responseCount) {
		this.m_responseCount = responseCount;
	}

	public long getResponseCount() {
		return this.m_responseCount;
	}

	/**
	 * Mean response time per response, 0 when there are none; e.g. total 900 over 3 responses
	 * gives 300.0.
	 */
	public double getResponseTimeAvg() {
		if (m_responseCount == 0) return (double) 0;
		return ((double) m_responseTimeTotal) / ((double) m_responseCount);
	}

	public double getExecutionTimeAvg() {
		// Mean execution time per invocation, 0 when there are none; e.g. total 500 over 4
		// invocations gives 125.0.
		if (m_invocationCount == 0) return (double) 0;
		return ((double) m_executionTimeTotal) / ((double) m_invocationCount);
	}

	public long getResponseErrorCount() {
		return m_responseErrorCount;
	}

	/**
	 * Takes a boxed Long that is unboxed on assignment, so a null argument throws
	 * NullPointerException; the same holds for setErrorCount.
	 */
	public void setResponseErrorCount(Long errorCount) {
		this.m_responseErrorCount = errorCount;
	}

	public long getErrorCount() {
		return m_errorCount;
	}

	public void setErrorCount(Long errorCount) {
		this.m_errorCount = errorCount;
	}

	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}

	public void setTargetName(String targetName) {
		this.m_targetName = targetName;
	}

	public String getTargetType() {
		return this.m_targetType;
	}

	public String getTargetName() {
		return this.m_targetName;
	}

	/**
	 * Every policy getter below follows this pattern: the attribute's toString if the key is in
	 * the policy map, otherwise "Unavailable".
	 */
	public String getWlTotalFault() {
		if (m_wlPortPolicyAttributeMap.containsKey(WseePortPolicyConfig.TOTAL_FAULTS))
			return m_wlPortPolicyAttributeMap.get(WseePortPolicyConfig.TOTAL_FAULTS).toString();

		else
			return "Unavailable";
	}

	public String getWlPolicyFaults() {
		if (m_wlPortPolicyAttributeMap.containsKey(WseePortPolicyConfig.POLICY_FAULTS))
			return m_wlPortPolicyAttributeMap.get(WseePortPolicyConfig.POLICY_FAULTS).toString();
		else
			return "Unavailable";
	}

	public void setAvgExecutionTime(float avgExecutionTime) {
		this.m_avgExecutionTime = avgExecutionTime;
	}

	public float getAvgExecutionTime() {
		return this.m_avgExecutionTime;
	}

	public void setAvgDispatchTime(float avgDispatchTime) {
		this.m_avgDispatchTime = avgDispatchTime;
	}

	public String getWlTotalViolations() {
		if (m_wlPortPolicyAttributeMap.containsKey(WseePortPolicyConfig.TOTAL_VIOLATIONS))
			return m_wlPortPolicyAttributeMap.get(WseePortPolicyConfig.TOTAL_VIOLATIONS).toString();
		else
			return "Unavailable";

	}

	public String getWlAuthenticationViolations() {
		if (m_wlPortPolicyAttributeMap.containsKey(WseePortPolicyConfig.VIOLATION_AUTHEN))
			return m_wlPortPolicyAttributeMap.get(WseePortPolicyConfig.VIOLATION_AUTHEN).toString();
		else
			return "Unavailable";

	}

	public String getWlAuthorizationViolations() {
		if (m_wlPortPolicyAttributeMap.containsKey(WseePortPolicyConfig.VIOLATION_AUTHOR))
			return m_wlPortPolicyAttributeMap.get(WseePortPolicyConfig.VIOLATION_AUTHOR).toString();
		else
			return "Unavailable";
	}

	public String getWlConfidentialityViolations() {
		if (m_wlPortPolicyAttributeMap.containsKey(WseePortPolicyConfig.VIOLATION_CONFID))
			return m_wlPortPolicyAttributeMap.get(WseePortPolicyConfig.VIOLATION_CONFID).toString();
		else
			return "Unavailable";
	}

	public String getWlIntegrityViolations() {
		if (m_wlPortPolicyAttributeMap.containsKey(WseePortPolicyConfig.VIOLATION_INTEG))
			return m_wlPortPolicyAttributeMap.get(WseePortPolicyConfig.VIOLATION_INTEG).toString();
		else
			return "Unavailable";
	}

	public String getWlAuthenticationSuccesses() {

		if (m_wlPortPolicyAttributeMap.containsKey(WseePortPolicyConfig.SUCCESS_AUTHEN))
			return m_wlPortPolicyAttributeMap.get(WseePortPolicyConfig.SUCCESS_AUTHEN).toString();
		else
			return "Unavailable";

	}

	public String getWlAuthorizationSuccesses()
	{
		if (m_wlPortPolicyAttributeMap.containsKey(WseePortPolicyConfig.SUCCESS_AUTHOR))
			return m_wlPortPolicyAttributeMap.get(WseePortPolicyConfig.SUCCESS_AUTHOR).toString();
		else
			return "Unavailable";

	}

	public String getWlConfidentialitySuccesses()
	{
		if (m_wlPortPolicyAttributeMap.containsKey(WseePortPolicyConfig.SUCCESS_CONFID))
			return m_wlPortPolicyAttributeMap.get(WseePortPolicyConfig.SUCCESS_CONFID).toString();
		else
			return "Unavailable";

	}

	public String getWlIntegritySuccesses()
	{
		if (m_wlPortPolicyAttributeMap.containsKey(WseePortPolicyConfig.SUCCESS_INTEG))
			return m_wlPortPolicyAttributeMap.get(WseePortPolicyConfig.SUCCESS_INTEG).toString();
		else
			return "Unavailable";

	}

	/**
	 * False without a config; otherwise the config decides.
	 */
	public boolean getIsOwsmAttachable() {
		if (m_config != null) {
			return m_config.getIsOwsmAttachable();
		}
		return false;
	}

	public float getAvgDispatchTime() {
		return this.m_avgDispatchTime;
	}

	public void setAvgResponseTime(float avgResponseTime) {
		this.m_avgResponseTime = avgResponseTime;
	}

	public float getAvgResponseTime() {
		return this.m_avgResponseTime;
	}

	public void setAvgInvocationTime(float avgInvocationTime) {
		this.m_avgInvocationTime = avgInvocationTime;
	}

	public float getAvgInvocationTime() {
		return this.m_avgInvocationTime;
	}

	/// Manage GlobalComposite Key
	@Override
	public String getCompositeKeyGUID() {
		return this.m_compositeKeyGUID ;
	}
	@Override

	public void setCompositeKeyGUID(String compositeKeyGUID) {
		this.m_compositeKeyGUID = compositeKeyGUID;
	}
	
	// Start GC : setter & getter for WLSOverview Node
	public String getGcWlTotalFault()
	{
		// Decimal string of the stored count, e.g. 12 becomes "12"; unlike the getWl... getters
		// this never reports "Unavailable".
		return m_gcWlTotalFault+"";
	}
	
	public void setGcWlTotalFault(long m_gcWlTotalFault)
	{
		this.m_gcWlTotalFault = m_gcWlTotalFault;
	}

	public String getGcWlPolicyFault()
	{
		return m_gcWlPolicyFault+"";
	}
	
	public void setGcWlPolicyFaults(long m_wlPolicyFault)
	{
		this.m_gcWlPolicyFault = m_wlPolicyFault;
	}
		
	public String getGcWlTotalViolation()
	{
		return m_gcWlTotalViolation+"";
	}
	
	public void setGcWlTotalViolation(long m_gcWlTotalViolation)
	{
		this.m_gcWlTotalViolation = m_gcWlTotalViolation;
	}
	
	/**
	 * Returned as long, unlike the fault and total-violation counterparts above, which return
	 * strings.
	 */
	public long getGcWlAuthenticationViolation()
	{
		return m_gcWlAuthenticationViolation;
	}

	public void setGcWlAuthenticationViolation(long m_gcWlAuthenticationViolation)
	{
		this.m_gcWlAuthenticationViolation = m_gcWlAuthenticationViolation;
	}
	
	public long getGcWlAuthorizationViolation()
	{
		return m_gcWlAuthorizationViolation;
	}
	
	public void setGcWlAuthorizationViolation(long m_gcWlAuthorizationViolation)
	{
		this.m_gcWlAuthorizationViolation = m_gcWlAuthorizationViolation;
	}	
	
	public long getGcWlConfidentialityViolation()
	{
		return m_gcWlConfidentialityViolation;
	}
	
	public void setGcWlConfidentialityViolation(long m_gcWlConfidentialityViolation)
	{
		this.m_gcWlConfidentialityViolation = m_gcWlConfidentialityViolation;
	}
	
	public long getGcWlIntegrityViolation()
	{
		return m_gcWlIntegrityViolation;
	}
	
	public void setGcWlIntegrityViolation(long m_gcWlIntegrityViolation)
	{
		this.m_gcWlIntegrityViolation = m_gcWlIntegrityViolation;
	}
	// End GC : setter & getter for WLSOverview Node

	public void setPromotedSvcName(String svcName){
	
		this.m_svcName = svcName;
	}
	public String getPromotedSvcName(){
		return this.m_svcName;
	}
}
