/*
 * Builds credential-store objects through static methods that return interface types and create
 * the implementation classes, so callers never name those classes. The reference methods each
 * build one kind of reference: by named credential, by credential set, or by a new credential.
 * Each reference carries the extra info and activity passed in. createCredential and the
 * JobCredRecord path first turn their input into a credential object through the metadata service
 * and the credential utilities.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.credstore.EMActivityImpl;
import oracle.sysman.core.sec.credstore.EMCredentialAttributeImpl;
import oracle.sysman.core.sec.credstore.EMCredentialInfoImpl;
import oracle.sysman.core.sec.credstore.EMCredentialReferenceForCredNameImpl;
import oracle.sysman.core.sec.credstore.EMCredentialReferenceForCredSetImpl;
import oracle.sysman.core.sec.credstore.EMCredentialReferenceForNewCredImpl;
import oracle.sysman.core.sec.credstore.EMCredsExtraInfoImpl;
import oracle.sysman.core.sec.credstore.ui.EMCredFilterCriteriaImpl;
import oracle.sysman.core.sec.credstore.ui.EMCredsSegmentBeanImpl;
import oracle.sysman.core.sec.credstore.ui.EMMonitoringCredsRegionBeanImpl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMMonitoringCredsRegionBean;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.eml.creds.pdp.PdpSettingImpl;
import oracle.sysman.eml.creds.pdp.PdpSettingValueImpl;

public class EMCredentialObjectFactory {

  /**
   * Passes its arguments unchanged to the constructor of the name-based reference.
   */
  public static EMCredentialReferenceForCredName createCredentialReferenceUsingNamedCred(
                                                                                         String credOwner,
                                                                                         String credName,
                                                                                         EMCredsExtraInfo info,
                                                                                         EMActivity activity)
    throws EMCredentialException {
    return new EMCredentialReferenceForCredNameImpl(credOwner, credName, info, activity);
  }

  /**
   * Pairs a target type with a credential set name; the target itself is given later, through the
   * returned interface.
   */
  public static EMCredentialReferenceForCredSet createCredentialReferenceUsingSetName(
                                                                                      String targetType,
                                                                                      String credSetName,
                                                                                      EMCredsExtraInfo info,
                                                                                      EMActivity activity)
    throws EMCredentialException {
    return new EMCredentialReferenceForCredSetImpl(targetType, credSetName, info, activity);
  }

  /**
   * The caller supplies saveAsCredentialInfo here, while the JobCredRecord variant below builds
   * its own.
   */
  public static EMCredentialReferenceForNewCred createCredentialReferenceUsingNewCred(
                                                                                      EMCredential credential,
                                                                                      EMCredentialInfo saveAsCredentialInfo,
                                                                                      EMCredsExtraInfo info,
                                                                                      EMActivity activity)
    throws EMCredentialException {
    return new EMCredentialReferenceForNewCredImpl(credential, saveAsCredentialInfo, info,
                                                   activity);
  }

  /**
   * Turns the job record into a credential and pairs it with fresh info in the TARGETS stripe with
   * one-task scope, so the caller chooses neither setting.
   */
  public static EMCredentialReferenceForNewCred createCredentialReferenceUsingJobCredRecord(
                                                                                            JobCredRecord jcr,
                                                                                            EMCredsExtraInfo info,
                                                                                            EMActivity activity)
    throws EMCredentialException {
    EMCredential ec = oracle.sysman.core.sec.credstore.EMCredentialUtil.createCredential(jcr);
    EMCredentialInfoImpl eci = new EMCredentialInfoImpl();
    eci.setStripeName("TARGETS");
    eci.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_ONETASK);
    return new EMCredentialReferenceForNewCredImpl(ec, eci, info, activity);
  }

  /**
   * Builds a bare attribute from a name and a value; unlike EMCredentialImpl.setAttributeValue, no
   * metadata validation runs here.
   */
  public static EMCredentialAttribute createCredentialAttribute(String attname, char[] val) {
    EMCredentialAttribute obj = new EMCredentialAttributeImpl(attname, val);
    return obj;
  }

  /**
   * When the metadata service reports that the target type uses inherited credentials, the
   * credential is built for the inherited type. Its target type can therefore differ from the
   * argument. Reference types are always allowed on this path.
   */
  public static EMCredential createCredential(String targetType, String credType,
                                              List<EMCredentialAttribute> atts)
    throws EMCredentialException {
    boolean allowRefTypes = true;
    oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService ms =
      oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService.getInstance();
    if (ms.isTargetUsingInheritedCreds(targetType)) {
      targetType = ms.getInheritedTargetType(targetType);
    }
    return oracle.sysman.core.sec.credstore.EMCredentialUtil.makeCredentialObject(targetType, credType, atts, allowRefTypes);
  }

  public static EMCredsExtraInfo createEMCredsExtraInfo(Map<String, String> map)
    throws EMCredentialException {
    return new EMCredsExtraInfoImpl(map);
  }

  public static EMActivity createActivity(String plugin, String functionality, String action,
                                          String subAction) throws EMCredentialException {
    return new EMActivityImpl(plugin, functionality, action, subAction);
  }

  /**
   * Unlike createActivity, which makes a new activity from four names each call, this returns
   * whatever EMActivityImpl gives as its default.
   */
  public static EMActivity createDefaultActivity() throws EMCredentialException {
    return EMActivityImpl.getDefaultActivity();
  }

  /**
   * Returns a new bean on each call, built with the instance name given.
   */
  public static EMCredsSegmentBean createCredsSegmentBean(String instanceName) {
    EMCredsSegmentBeanImpl obj = new EMCredsSegmentBeanImpl(instanceName);
    return obj;
  }

  public static EMCredentialInfo createCredentialInfo() {
    return new EMCredentialInfoImpl();
  }
  
  /**
   * Builds a PdpSetting from a type and its values, each of which createPdpSettingValue can make.
   */
  public static PdpSetting createPdpSetting(String pdpType, List<PdpSettingValue> pdpSettingValues)
  {
    return new PdpSettingImpl(pdpType, pdpSettingValues);
  }
  
  public static PdpSettingValue createPdpSettingValue(String settingName, String settingValue)
  {
    return new PdpSettingValueImpl(settingName, settingValue);
  }
  
  /**
   * Factory method to create an instance of EMCredFilterCriteria.
   */
  public static EMCredFilterCriteria createFilterCriteria() {    
    return new EMCredFilterCriteriaImpl();
  }
  
  /**
   * Factory method to create an instance of EMMonitoringCredsRegionBean.
   */
  public static EMMonitoringCredsRegionBean createMonitoringCredsRegionBean() {    
    return new EMMonitoringCredsRegionBeanImpl();
  }

}
