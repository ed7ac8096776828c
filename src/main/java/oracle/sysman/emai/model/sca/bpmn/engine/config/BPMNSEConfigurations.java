/*
 * Holds the BPMN service engine settings kept in one JMX MBean reached over the MAS connection.
 * The constructor resolves the MBean's ObjectName once. readConfig pulls the eight attributes
 * named in BPMN_CONFIG_ATTRIBUTES into typed fields, the page edits them through the getters and
 * setters, and updateConfig writes all eight back in one setAttributes call. Both read and write
 * return early while the current target is down, leaving the fields as they were.
 */
package oracle.sysman.emai.model.sca.bpmn.engine.config;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.common.SCAEntityConfig;

/**
 * This class wraps all the BPMN service engine configurations operations.
 */
public class BPMNSEConfigurations extends SCAEntityConfig {

    /**
     * Set once per object; null when no matching MBean was found or the lookup failed.
     */
    private final ObjectName _bpmnConfigObjectName;

    /**
     * Order matters here. readConfig takes values by position and updateConfig names each
     * attribute by index, so reordering or inserting an entry shifts every mapping. Entry 7,
     * DisableSensors, feeds disableMeasurements.
     */
    private String[] BPMN_CONFIG_ATTRIBUTES = new String[]{ "AuditDetailThreshold","LargeDocumentThreshold","ValidateXML","AuditLevel", 
                                                            "DispatcherSystemThreads","DispatcherInvokeThreads","DispatcherEngineThreads",
                                                            "DisableSensors"};

    /**
     * Wrapper types stay null until a read fills them, and updateConfig sends null values as they
     * are.
     */
    private Long auditDetailThreshold;
    private Long largeDocumentThreshold;
    private Boolean validateXML;
    private boolean sensorsEnabled;
    private String auditLevel;
    private Integer dspSystemThreads;
    private Integer dspInvokeThreads;
    private Integer dspEngineThreads;
    private BPMNSEConfigModel _model;
    private Boolean disableMeasurements;
    
    private static final LoggerWrapper _log = LoggerWrapper.getLogger(BPMNSEConfigurations.class);

    public BPMNSEConfigurations(final BPMNSEConfigModel model, final MBeanServerConnection masConn) {
        super(masConn);
        _model = model;
        _bpmnConfigObjectName = _getBPMNConfigObjectName(masConn);
    }

    private ObjectName _getBPMNConfigObjectName(MBeanServerConnection masConn){
        try {
            // The trailing * makes this a pattern, so extra key properties on the MBean name still
            // match.
            ObjectName localObjName = new ObjectName("oracle.as.soainfra.config:name=bpmn,type=BPMNConfig,*");

            // The pattern is converted to its federated form before querying; the null filter adds
            // no further condition.
            final Set<ObjectName> onameSet = masConn.queryNames(WLSUtils.getFederatedObjectName(localObjName), null);
            Iterator iter = onameSet.iterator();
            // Only the first name is used, and a Set has no fixed order, so with several matches
            // the choice is not defined.
            if(!iter.hasNext()) {
                return null;
            }
            return ((ObjectName)iter.next());
        }
        catch (Exception ex) {
            // Lookup errors are logged at debug level only and end in the null return below.
            _log.debug("Error creating the mbean object name for :", ex);
        }
        return null;
    }

    /**
     * This method reads the BPMN configuration from the
     * instance MBean and stores the retrieved values in
     * this object's fields.
     */
    protected void readConfig() {
        try
        {            
            // If the current target is down do not update current configuration
            // leave all as they are.
            if (isCurrentTargetDown())
            {
                return;
            }
            
            _debug("\n\n\n\n ====>>>>>>>>> BPMNSEConfigModel.readConfig() ------------ starts");
            final MBeanServerConnection masConnection = getMasConn();
            AttributeList attributeList = masConnection.getAttributes(_bpmnConfigObjectName, BPMN_CONFIG_ATTRIBUTES);

                // Reading by position assumes every requested attribute came back in request
                // order. JMX may omit attributes it could not read, and a shorter list makes a
                // later get fail, which is then rethrown below.
                if (attributeList != null) {
                    // Each cast fixes the type the MBean must report: Long for both thresholds,
                    // Boolean for the two flags, String for the audit level, and Integer for the
                    // three thread counts.
                    auditDetailThreshold = (Long)((Attribute) attributeList.get(0)).getValue();
                    largeDocumentThreshold = (Long) ((Attribute) attributeList.get(1)).getValue();
                    validateXML = (Boolean)((Attribute) attributeList.get(2)).getValue();
                    auditLevel = (String)((Attribute) attributeList.get(3)).getValue();
                    dspSystemThreads = (Integer)((Attribute) attributeList.get(4)).getValue();
                    dspInvokeThreads = (Integer)((Attribute) attributeList.get(5)).getValue();
                    dspEngineThreads = (Integer)((Attribute) attributeList.get(6)).getValue();
                    disableMeasurements = (Boolean)((Attribute) attributeList.get(7)).getValue();
                }
            _debug("\n\n\n\n ====>>>>>>>>> BPMNSEConfigModel.readConfig() ------------ ends");

        } catch (Throwable ex) {
        	// Any error, including a failed cast, is rethrown, so the model keeps its previous
        	// configuration instead of this partly read one.
        	throw new RuntimeException(ex);
        }
    }

    /*
     * No validation is performed for the BPMN configuration.
     */
    protected void validateConfig() throws JMException, IOException {

    }


    /**
     * Update BPMN Configurations
     * 
     */
    protected void updateConfig() throws JMException, IOException {
        if (isCurrentTargetDown())
        {
            return;
        }
        _debug("\n\n\n\n ====>>>>>>>>> BPMNSEConfigModel.updateConfig() ------------ starts");
    
        final MBeanServerConnection masConn = getMasConn();
        // Values are added in array order so each one pairs with the attribute at the same index.
        AttributeList attributeList = new AttributeList();	
        attributeList.add(new Attribute(BPMN_CONFIG_ATTRIBUTES[0], auditDetailThreshold));
        attributeList.add(new Attribute(BPMN_CONFIG_ATTRIBUTES[1], largeDocumentThreshold));
        attributeList.add(new Attribute(BPMN_CONFIG_ATTRIBUTES[2], validateXML));
        attributeList.add(new Attribute(BPMN_CONFIG_ATTRIBUTES[3], auditLevel));	
        attributeList.add(new Attribute(BPMN_CONFIG_ATTRIBUTES[4], dspSystemThreads));
        attributeList.add(new Attribute(BPMN_CONFIG_ATTRIBUTES[5], dspInvokeThreads));
        attributeList.add(new Attribute(BPMN_CONFIG_ATTRIBUTES[6], dspEngineThreads));
        attributeList.add(new Attribute(BPMN_CONFIG_ATTRIBUTES[7], disableMeasurements));        
        
        // All eight are written together, nulls included; JMX errors reach the caller as
        // JMException or IOException.
        masConn.setAttributes(_bpmnConfigObjectName, attributeList);
        _debug("\n\n\n\n ====>>>>>>>>> BPMNSEConfigModel.updateConfig() ------------ ends");

    }

    public Long getAuditDetailThreshold() {
        return auditDetailThreshold;
    }

    /**
     * Setters change only this object; the MBean sees new values when updateConfig runs.
     */
    public void setAuditDetailThreshold(final Long v) {
        auditDetailThreshold = v;
    }

    public Long getLargeDocumentThreshold() {
        return largeDocumentThreshold;
    }

    public void setLargeDocumentThreshold(Long v) {
        largeDocumentThreshold = v;
    }

    public Boolean getValidateXML() {
        return validateXML;
    }

    public void setValidateXML(final Boolean v) {
        validateXML = v;
    }

    public String getAuditLevel() {
        return auditLevel;
    }

    public void setAuditLevel(final String v) {
        auditLevel = v;
    }

    /**
     * The dispatcher thread counts map to array indexes 4 (system), 5 (invoke) and 6 (engine).
     */
    public void setDspSystemThreads(final Integer _dspSystemThreads) {
        this.dspSystemThreads = _dspSystemThreads;
    }

    public void setDspEngineThreads(final Integer _dspEngineThreads) {
        this.dspEngineThreads = _dspEngineThreads;
    }

    public void setDspInvokeThreads(final Integer _dspInvokeThreads) {
        this.dspInvokeThreads = _dspInvokeThreads;
    }

    public Integer getDspSystemThreads() {
        return this.dspSystemThreads;
    }

    public Integer getDspEngineThreads() {
        return this.dspEngineThreads;
    }

    public Integer getDspInvokeThreads() {
        return this.dspInvokeThreads;
    }

    public void setSensorsEnabled(final boolean sensorsEnabled) {
        this.sensorsEnabled = sensorsEnabled;
    }

    public boolean getSensorsEnabled() {
        return sensorsEnabled;
    }
    
    /**
     * Both _debug overloads log at debug level; the Throwable form keeps the stack trace.
     */
    public void _debug(String msg)
    {
        _log.debug(msg);
    }

    public void _debug(Throwable t)
    {
        _log.debug(t.getMessage(), t);
    }

    /**
     * This flag carries the MBean's DisableSensors attribute, index 7, in both read and write.
     */
    public void setDisableMeasurements(Boolean disableMeasurements)
    {
        this.disableMeasurements = disableMeasurements;
    }

    public Boolean getDisableMeasurements()
    {
        return disableMeasurements;
    }

}
