/*
 * Reads and writes eight BPEL engine settings over JMX on the connection handed to the
 * constructor. The constructor resolves two MBean names, each by querying the federated form of a
 * wildcard pattern and keeping the first match. readConfig copies the attribute values into typed
 * fields by their position in BPEL_CONFIG_ATTRIBUTES, and the getters and setters let a form edit
 * them. updateConfig writes all eight back under the same names. Both methods do nothing when the
 * current target is down.
 */
package oracle.sysman.emai.model.sca.bpel.engine.config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.common.SCAEntityConfig;

public class BPELEngineConfigurations extends SCAEntityConfig
{
  /**
   * Resolved once in the constructor and used as the target of both the read and the write. It is
   * null when no BPELConfig MBean matched or the lookup threw.
   */
  private final ObjectName _bpelConfigObjectName;

  /**
   * Resolved the same way as the BPEL name, but for the XpathFunctionsConfig MBean.
   */
  private final ObjectName _xpathConfigObjectName;

  private Integer _deferredListenerThreadCount;

  /**
   * Order matters here. readConfig maps result index i to a fixed field, and updateConfig pairs
   * name i with the same field. Reordering this array without changing both methods would swap
   * values between settings.
   */
  private static final String[] BPEL_CONFIG_ATTRIBUTES = { "AuditDetailThreshold", "LargeDocumentThreshold",
                                                          "ValidateXML", "AuditLevel", "DispatcherSystemThreads",
                                                          "DispatcherInvokeThreads", "DispatcherEngineThreads",
                                                          "DisableSensors" };

  private static final String BPEL_CONFIG_MBEAN_NAME = "BPELConfig";

  private static final String BPEL_CONFIG_MBEAN_TYPE = "bpel";

  private List<XpathFunction> _xpathFunctions = new ArrayList<XpathFunction>();

  private List<XpathFunction> _addFunctions = new ArrayList<XpathFunction>();

  private List<XpathFunction> _removeFunctions = new ArrayList<XpathFunction>();

  private EMBPELEngineConfigModel _model;

  public BPELEngineConfigurations(EMBPELEngineConfigModel model, MBeanServerConnection masConn) {
    super(masConn);
    _model = model;
    _bpelConfigObjectName = _getBPELConfigObjectName(masConn);
    _xpathConfigObjectName = _getXPathConfigObjectName(masConn);
  }


  /**
   * Converts the wildcard pattern name=bpel,type=XpathFunctionsConfig to its federated form
   * through WLSUtils. It returns whichever name the result set's iterator yields first. An empty
   * result gives null, and any exception is logged and also gives null, so the constructor does
   * not fail here.
   */
  private ObjectName _getXPathConfigObjectName(MBeanServerConnection masConn) {
    ObjectName localObjName;
    try {
      localObjName =
          new ObjectName("oracle.as.soainfra.config:name=" + "bpel" + ",type=" + "XpathFunctionsConfig" +
                         ",*");
      Set onameSet = masConn.queryNames(WLSUtils.getFederatedObjectName(localObjName), null);
      Iterator iter = onameSet.iterator();
      if (iter.hasNext()) {
        return (ObjectName)iter.next();
      }

      return null;
    } catch (Exception ex) {
      _log.error("Error creating the mbean object name for :", ex);
    }
    return null;
  }

  /**
   * Same lookup as the XPath one, but for type=BPELConfig. A null result is kept as is and passed
   * to every later getAttributes and setAttributes call.
   */
  private ObjectName _getBPELConfigObjectName(MBeanServerConnection masConn) {
    ObjectName localObjName;
    try {
      localObjName =
          new ObjectName("oracle.as.soainfra.config:name=" + "bpel" + ",type=" + "BPELConfig" +
                         ",*");
      Set onameSet = masConn.queryNames(WLSUtils.getFederatedObjectName(localObjName), null);
      Iterator iter = onameSet.iterator();
      if (iter.hasNext()) {
        return (ObjectName)iter.next();
      }

      return null;
    } catch (Exception ex) {
      _log.error("Error creating the mbean object name for :", ex);
    }
    return null;
  }


  @Override
  protected void readConfig() {
    // Any failure, including a null object name, is logged as an error and rethrown unchecked, so
    // the caller does not treat the previous field values as freshly read.
    try {
      // When the target is down, the method returns before any JMX call, so the fields keep their
      // previous values.
      if (isCurrentTargetDown())
        return;
      _debug("\n\n\n\n ====>>>>>>>>> EMBPELEngineConfigModel.readConfig() ------------ starts");
      MBeanServerConnection masConnection = getMasConn();
      // Values are taken by index. This relies on the server returning one Attribute per requested
      // name, in request order.
      AttributeList attributeList =
        masConnection.getAttributes(this._bpelConfigObjectName, BPEL_CONFIG_ATTRIBUTES);
      if (attributeList != null) {
        // Each cast must match the MBean's attribute type. A mismatch throws ClassCastException,
        // which the catch below wraps in a RuntimeException.
        this.auditDetailThreshold = (Long)((Attribute)attributeList.get(0)).getValue();
        this.largeDocumentThreshold = (Long)((Attribute)attributeList.get(1)).getValue();
        this.validateXML = (Boolean)((Attribute)attributeList.get(2)).getValue();
        this.auditLevel = (String)((Attribute)attributeList.get(3)).getValue();
        this.dspSystemThreads = (Integer)((Attribute)attributeList.get(4)).getValue();
        this.dspInvokeThreads = (Integer)((Attribute)attributeList.get(5)).getValue();
        this.dspEngineThreads = (Integer)((Attribute)attributeList.get(6)).getValue();
        this.disableSensors = (Boolean)((Attribute)attributeList.get(7)).getValue();
      }
    } catch (Throwable ex) {
      _log.error("Error reading the BPEL engine configuration", ex);
      throw new RuntimeException(ex);
    }
    _debug("\n\n\n\n ====>>>>>>>>> EMBPELEngineConfigModel.readConfig() ------------ ends");
  }


  @Override
  protected void validateConfig() throws JMException, IOException {
  }


  @Override
  protected void updateConfig() throws JMException, IOException {
    // Unlike readConfig, JMException and IOException reach the caller unwrapped.
    if (isCurrentTargetDown())
      return;
    _debug("\n\n\n\n ====>>>>>>>>> EMBPELEngineConfigModel.updateConfig() ------------ starts");
    MBeanServerConnection masConn = getMasConn();
    // Each Attribute pairs the name at index i with the same field readConfig filled from index i.
    // A read followed by an unedited update therefore writes the same values back. Fields still
    // null are sent as null values.
    AttributeList attributeList = new AttributeList();
    attributeList.add(new Attribute(BPEL_CONFIG_ATTRIBUTES[0], this.auditDetailThreshold));
    attributeList.add(new Attribute(BPEL_CONFIG_ATTRIBUTES[1], this.largeDocumentThreshold));
    attributeList.add(new Attribute(BPEL_CONFIG_ATTRIBUTES[2], this.validateXML));
    attributeList.add(new Attribute(BPEL_CONFIG_ATTRIBUTES[3], this.auditLevel));
    attributeList.add(new Attribute(BPEL_CONFIG_ATTRIBUTES[4], this.dspSystemThreads));
    attributeList.add(new Attribute(BPEL_CONFIG_ATTRIBUTES[5], this.dspInvokeThreads));
    attributeList.add(new Attribute(BPEL_CONFIG_ATTRIBUTES[6], this.dspEngineThreads));
    attributeList.add(new Attribute(BPEL_CONFIG_ATTRIBUTES[7], this.disableSensors));
    masConn.setAttributes(this._bpelConfigObjectName, attributeList);
    _debug("\n\n\n\n ====>>>>>>>>> EMBPELEngineConfigModel.updateConfig() ------------ ends");
  }

  /**
   * These eight fields cache the MBean attributes. They stay null until a read returns a non-null
   * attribute list.
   */
  private Long auditDetailThreshold;

  private Long largeDocumentThreshold;

  private Boolean validateXML;

  private Boolean disableSensors;

  private String auditLevel;

  private Integer dspSystemThreads;

  private Integer dspInvokeThreads;

  private Integer dspEngineThreads;


  public Long getAuditDetailThreshold() {
    return this.auditDetailThreshold;
  }

  public void setAuditDetailThreshold(Long auditDetailThreshold) {
    this.auditDetailThreshold = auditDetailThreshold;
  }

  public Long getLargeDocumentThreshold() {
    return this.largeDocumentThreshold;
  }

  public void setLargeDocumentThreshold(Long largeDocumentThreshold) {
    this.largeDocumentThreshold = largeDocumentThreshold;
  }

  public Boolean getValidateXML() {
    return this.validateXML;
  }

  public void setValidateXML(Boolean validateXML) {
    this.validateXML = validateXML;
  }

  public String getAuditLevel() {
    return this.auditLevel;
  }

  public void setAuditLevel(String auditLevel) {
    this.auditLevel = auditLevel;
  }

  public void setDspSystemThreads(Integer _dspSystemThreads) {
    this.dspSystemThreads = _dspSystemThreads;
  }

  public void setDspEngineThreads(Integer _dspEngineThreads) {
    this.dspEngineThreads = _dspEngineThreads;
  }

  public void setDspInvokeThreads(Integer _dspInvokeThreads) {
    this.dspInvokeThreads = _dspInvokeThreads;
  }

  public Integer getDspSystemThreads() {
    return this.dspSystemThreads;
  }

  public Integer getDspInvokeThreads() {
    return this.dspInvokeThreads;
  }

  public Integer getDspEngineThreads() {
    return this.dspEngineThreads;
  }

  public List<XpathFunction> getXpathFunctions() {
    return this._xpathFunctions;
  }

  /**
   * Stores a copy, so later changes to the caller's list do not reach this object. A null argument
   * makes addAll throw NullPointerException.
   */
  public void setAdditionalFunctions(List<XpathFunction> _addList) {
    this._addFunctions = new ArrayList<XpathFunction>();
    this._addFunctions.addAll(_addList);
  }

  /**
   * Same copying rule as setAdditionalFunctions, applied to the removal list.
   */
  public void setRemovableFunctions(List<XpathFunction> _removeList) {
    this._removeFunctions = new ArrayList<XpathFunction>();
    this._removeFunctions.addAll(_removeList);
  }

  public void _debug(String msg) {
     _log.debug(msg);    
  }

  public void _debug(Throwable t) {
     _log.debug( t.getMessage(), t);
  }

  public void setDisableSensors(Boolean disableSensors) {
      this.disableSensors = disableSensors;
  }

  public Boolean getDisableSensors() {
      return disableSensors;
  }

  /**
   * Declared after its uses, but as a static field it is initialized when the class loads, before
   * any instance method can run.
   */
  private static final LoggerWrapper _log = LoggerWrapper.getLogger( BPELEngineConfigurations.class );
}
