/*
 * Declares what callers read or change on a web service port: attached policies, override
 * properties, runtime settings, fault counters and the policy set helper. Most settings are
 * returned as Strings, and only some have setters. Fault counters are long values, and the active
 * request count is an int. The boolean getIs...Supported methods report whether settings such as
 * maximum request size, logging level, WS-AT and JMS transport apply to the port.
 */
package oracle.sysman.emas.model.wsmmt.node;

import java.util.List;
import java.util.Map;

import oracle.sysman.emas.model.wsm.SubjectPolicySetHelper;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsmmt.config.PortConfig;

public interface PortIF
{
  public WSMMTNode getParent();

  public List<Policy> getPolicyList();

  public List<Policy> getGpaPolicyList();

  /**
   * Override properties come in two views: a flat list, and a nested map whose add and get methods
   * take a policy name and an attribute name.
   */
  public List<OverridePropertyInfo> getOverrideProperties();

  public Map<String, Map<String, OverridePropertyInfo>> getAllOverrideProperties();

  public void addOverridePropertyInfo(String polName, String attrName, OverridePropertyInfo opi);

  /**
   * The nested map is looked up by policy name first and then by attribute name.
   */
  public OverridePropertyInfo getOverridePropertyInfo(String polName, String attrName);

  /**
   * Looks up one attached policy by name.
   */
  public Policy getPolicy(String policyName);

  public PortConfig getPortConfig();

  public String getAsync();

  public String getAsyncRequestTxnEnabled();

  public String getAsyncResponseTxnEnabled();

  public String getAsyncUseResponseQueue();

  public String getAvailability();

  public String getClientObjectName();

  public String getEndpointAddress();

  public String getImplClass();

  public String getImplType();

  public String getLegacyConfig();

  public String getLoggingLevel();

  public String getMaxReqSize();

  public String getMbeanObjectName();

  public String getName();

  public String getRESTSupported();

  public String getResponseTime();

  public String getSOAPSupported();

  public String getSchemaValidateInput();

  public String getServerName();

  public String getSoapVersion();

  public String getStartTime();

  public String getStateful();

  public String getStyle();

  public String getTargetName();

  public String getTargetType();

  public String getTransport();

  public String getType();

  public String getUSEDIMEEncoding();

  public boolean getHasOverrideProperties();

  public boolean isContainer();

  public int getProcessRequestActive();

  /**
   * The counters from here through getTotalPolicyFaultCount count port faults by category, and the
   * last two give total faults and total policy faults.
   */
  public long getAddressingFaultCount();

  public long getAuthenticationFaultCount();

  public long getAuthorizationFaultCount();

  public long getConfidentialityFaultCount();

  public long getIntegrityFaultCount();

  public long getMgmtFaultCount();

  public long getMtomFaultCount();

  public long getOtherSecurityFaultCount();

  public long getRmFaultCount();

  public long getSecurityFaultCount();

  public long getTotalFaultCount();

  public long getTotalPolicyFaultCount();

  /**
   * The shown code names no call order between initConfig and getPortConfig.
   */
  public void initConfig();

  public void setAllOverrideProperties(Map<String, Map<String, OverridePropertyInfo>> opiMap);

  public void setAvailability(String availability);

  public void setLoggingLevel(String loggingLevel);

  /**
   * This setter pairs with getMaxReqSize, and the name is kept exactly as declared.
   */
  public void setMaxRegSize(String maxReqSize);

  public void setOverrideProperties(List<OverridePropertyInfo> opiList);

  public void setRESTSupported(String restSupported);

  public void setSOAPSupported(String soapSupported);

  public void setSchemaValidateInput(String schemaValidateInput);

  public void setUSEDIMEEncoding(String useDimeEncoding);

  /**
   * Gives access to the port's policy set helper, the type that supplies policy and override data
   * in policy subject nodes.
   */
  public SubjectPolicySetHelper getPolicySetHelper();

  public boolean getIsMaxReqSizSupported();

  public boolean getIsLoggingLevelSupported();

  public boolean getIsWsAtSupported();

  public boolean getIsJmsTransportSupported();

  /**
   * The value is a String like the other settings, and its setter follows.
   */
  public String getHttpWsdlAccessEnabled();

  public void setHttpWsdlAccessEnabled(String httpWsdlAccessEnabled);
}
