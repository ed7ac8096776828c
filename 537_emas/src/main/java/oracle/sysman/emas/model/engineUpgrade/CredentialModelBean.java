/*
 * Builds and holds three credential segment beans for an engine upgrade: one for a WebLogic domain
 * and two for hosts. Each init method creates its bean through the factory with a fixed instance
 * id, configures search, edit mode, preferred credential sets, the TARGETS stripe and the target,
 * and then applies the settings. The getters return null for a bean until its init method or
 * setter has run. The static method registers, on the shared metadata service, a config for the
 * same WLMCreds type that the domain bean accepts.
 */
package oracle.sysman.emas.model.engineUpgrade;

import java.util.HashMap;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class CredentialModelBean extends EMASObject {

  private static final Logger s_log = Logger.getLogger(CredentialModelBean.class);

  public static final String BEAN_NAME = "viewScope." + "emas_model_engineUpgrade_CredentialModelBean";

  /**
   * Each bean stays null until its init method succeeds in creating it or its setter is called.
   */
  EMCredsSegmentBean WLCredBean;
  EMCredsSegmentBean WLHostCredBean;
  EMCredsSegmentBean OMSHstCredBean;

  /**
   * Starts empty, and nothing shown here fills it; setCredMap replaces the whole map instance
   * rather than merging into it.
   */
  HashMap<String, EMCredentialReference> credMap = new HashMap<String, EMCredentialReference>();

  public CredentialModelBean() {

  }

  /**
   * Sets up the domain bean for the given domain name, which serves as both the target name and
   * the argument to the title message.
   */
  public void initWLcredBean(String domainName) {

    try {
      //Initializing Weblogic Domain credential
      WLCredBean = EMCredentialObjectFactory.createCredsSegmentBean("wlsinstance_1");

      WLCredBean.setAuthenticatingTargetType("weblogic_domain");
      WLCredBean.setNewCredAllowed(true);
      WLCredBean.setSearchByCredName(true);
      WLCredBean.setSearchByCredSet(true);
      WLCredBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      // Only the domain bean restricts credential types, and WLMCreds matches the type configured
      // in setWlsCredRegionInputTextBoxWidth; the two host beans set no supported types.
      WLCredBean.setSupportedCredTypes(new String[] { "WLMCreds" });
      WLCredBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
      WLCredBean.setTitle(EngineUtil.GETRBMSG("WLCREDTITLE", domainName));
      WLCredBean.setStripeName("TARGETS");
      WLCredBean.setTarget(domainName, "weblogic_domain");
      WLCredBean.setPasswordVerificationAllowed(true);
      WLCredBean.setAlwaysSaveNewCred(true);
      // Called after every setter so that the bean applies the complete configuration.
      WLCredBean.applyInputSettings();

    } catch (Exception e) {
      // Failures are only logged at info level, so callers get no signal. If the factory itself
      // throws, the field keeps its earlier value; if a later setter throws, the field holds a
      // partly configured bean.
      s_log.info("Failed to initialize WL lHostCredBean: " + e, new Object[0]);
    }

  }

  /**
   * Same setup as the domain bean, but targets a "host" with instance id "instance1" and the
   * ADMINCREDTITLE message.
   */
  public void initlWLHostCredBean(String hostName) {

    try {
      //Initializing the Host admin credential bean
      WLHostCredBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      WLHostCredBean.setAuthenticatingTargetType("host");
      WLHostCredBean.setNewCredAllowed(true);
      WLHostCredBean.setSearchByCredName(true);
      WLHostCredBean.setSearchByCredSet(true);
      WLHostCredBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      WLHostCredBean.setTitle(EngineUtil.GETRBMSG("ADMINCREDTITLE", hostName));
      WLHostCredBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
      WLHostCredBean.setStripeName("TARGETS");
      WLHostCredBean.setPasswordVerificationAllowed(true);
      WLHostCredBean.setAlwaysSaveNewCred(true);
      WLHostCredBean.setTarget(hostName, "host");
      WLHostCredBean.applyInputSettings();

    } catch (Exception e) {
      s_log.info("Failed to initialize host credbean: " + e, new Object[0]);
    }

  }

  /**
   * Same as the WebLogic host bean except for instance id "omsinstance1" and the
   * OMS_HOSTCRED_TITLE message.
   */
  public void initlOMSHostCredBean(String hostName) {

    try {
      //Initializing the OMS credential bean
      OMSHstCredBean = EMCredentialObjectFactory.createCredsSegmentBean("omsinstance1");
      OMSHstCredBean.setAuthenticatingTargetType("host");
      OMSHstCredBean.setNewCredAllowed(true);
      OMSHstCredBean.setSearchByCredName(true);
      OMSHstCredBean.setSearchByCredSet(true);
      OMSHstCredBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      String title = EngineUtil.GETRBMSG("OMS_HOSTCRED_TITLE", hostName);
      OMSHstCredBean.setTitle(title);
      OMSHstCredBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
      OMSHstCredBean.setStripeName("TARGETS");
      OMSHstCredBean.setPasswordVerificationAllowed(true);
      OMSHstCredBean.setAlwaysSaveNewCred(true);
      OMSHstCredBean.setTarget(hostName, "host");
      OMSHstCredBean.applyInputSettings();

    } catch (Exception e) {
      s_log.info("Failed to initialize OMS host credbean: " + e, new Object[0]);
    }

  }

  /**
   * Static and instance-independent: it registers type-level settings for weblogic_domain/WLMCreds
   * on the singleton metadata service. For example, cwidth 30 gives both WLUserName and WLPassword
   * a column size of 30.
   */
  public static void setWlsCredRegionInputTextBoxWidth(int cwidth) {
    EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
    EMCredTypeConfig ctc = null;

    try {
      ctc = new EMCredTypeConfig("weblogic_domain", "WLMCreds");
      ctc.setTestClassname("oracle.sysman.emas.model.credstore.TestWebLogicCredential");
      HashMap<String, Integer> colsize = new HashMap<String, Integer>();
      colsize.put("WLUserName", cwidth);
      colsize.put("WLPassword", cwidth);
      ctc.setColumnSizes(colsize);
      // If registration throws, only the Test button for WebLogic credentials is lost, and the
      // method still returns normally.
      ms.registerCredtypeConfig(ctc);
    } catch (EMCredentialException ex) {
      // catch the exception and only log it.  it's not mandatory for TestWebLogicCredential
      // to be registered.  if it doesn't get registered, the users will not be offered the Test button
      // to test their WebLogic credentials.
      s_log.severe("Failed to register TestWebLogicCredential.  Users will not be offered the Test button to test WebLogic credentials.", ex);
    }

  }

  /**
   * Replaces the bean without running any of the configuration done in initWLcredBean.
   */
  public void setWLCredBean(EMCredsSegmentBean WLCredBean) {
    this.WLCredBean = WLCredBean;
  }

  public EMCredsSegmentBean getWLCredBean() {
    return WLCredBean;
  }

  public void setWLHostCredBean(EMCredsSegmentBean WLHostCredBean) {
    this.WLHostCredBean = WLHostCredBean;
  }

  public EMCredsSegmentBean getWLHostCredBean() {
    return WLHostCredBean;
  }

  public void setCredMap(HashMap<String, EMCredentialReference> credMap) {
    this.credMap = credMap;
  }

  public HashMap<String, EMCredentialReference> getCredMap() {
    return credMap;
  }

  public void setOMSHstCredBean(EMCredsSegmentBean OMSHstCredBean) {
    this.OMSHstCredBean = OMSHstCredBean;
  }

  public EMCredsSegmentBean getOMSHstCredBean() {
    return OMSHstCredBean;
  }
}
