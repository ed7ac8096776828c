/*
 * Runs the chosen discovery stages as a Runnable and writes each outcome back into the shared
 * discovery bean. The constructor clears the bean's goTo and exceptionMessage and records which of
 * four stages to run. run() installs the captured security context and then runs the enabled
 * stages in a fixed order: hardware discovery, Cloudera manager listing, software discovery, then
 * target creation. Each stage calls the bean's application module and sets goTo to the next page's
 * name, so a later stage overwrites an earlier one's value. The first exception stops the
 * remaining stages and its message is saved in exceptionMessage, and the security context is
 * cleared in every case.
 */
package oracle.sysman.bda.discovery.ui;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.bda.discovery.model.applicationModule.BDADiscoveryAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class BdaDiscoveryThread implements Runnable {
  
  /**
   * Shared with the caller: stages read inputs and the application module from it, and write goTo
   * and exceptionMessage back for the UI to read.
   */
  private BdaDiscoveryBean bdaDiscoveryBean;
  private EMSecurityContext sc;
  private boolean doHardwareDiscovery;
  private boolean doListClouderaManagers;
  private boolean doSoftwareDiscovery;
  private boolean createTargets;
  
  public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.discovery.ui.BdaDiscoveryUiMsg";
  
  private Locale     locale;
  private ResourceBundle msgBundle;
    
  public BdaDiscoveryThread(EMSecurityContext sc,
    BdaDiscoveryBean bdaDiscoveryBean, 
    boolean doHardwareDiscovery,
    boolean doListClouderaManagers,
    boolean doSoftwareDiscovery,
    boolean createTargets) {

    this.bdaDiscoveryBean = bdaDiscoveryBean;
    this.sc = sc;
    // Clearing these first keeps a page name or error from an earlier run from being read as this
    // run's result; if no stage is enabled, both stay null.
    this.bdaDiscoveryBean.goTo = null;
    this.bdaDiscoveryBean.exceptionMessage = null;
    this.doHardwareDiscovery = doHardwareDiscovery;
    this.doListClouderaManagers = doListClouderaManagers;
    this.doSoftwareDiscovery = doSoftwareDiscovery;
    this.createTargets = createTargets;
    
    // Locale and bundle are taken from the execution context current at construction, not inside
    // run(), so messages follow the creator's locale.
    locale     = EMExecutionContext.getExecutionContext().getLocale();
    msgBundle     = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
  }

  @Override
  public void run() {
    // Installed before any stage so every back-end call below runs under the captured context; the
    // finally block removes it again.
    EMSecurityContext.setSecurityContext(this.sc);

    try {
      // Order matters because each stage overwrites goTo: with hardware discovery and listing both
      // enabled and succeeding, goTo ends as "cloudera-page".
      if(doHardwareDiscovery) doHardwareDiscovery();
      if(doListClouderaManagers) doListClouderaManagers();
      if(doSoftwareDiscovery) doSoftwareDiscovery();
      if(createTargets) createTargets();
    } catch(Exception e) {
      e.printStackTrace();
      // Falls back to toString when there is no localized message, so a failure always leaves a
      // non-null text; a NullPointerException without a message yields
      // "java.lang.NullPointerException".
      bdaDiscoveryBean.exceptionMessage = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
    } finally {
      EMSecurityContext.clearSecurityContext();
    }
  }
    
  private void createTargets() {
    BDADiscoveryAMImpl amImpl = bdaDiscoveryBean.getAmImpl();
    amImpl.createTargets();    
    // goTo is set only after createTargets returns, so a thrown exception leaves the previous
    // stage's page, or null.
    bdaDiscoveryBean.goTo="confirmation-page";
  }
  
  private void doSoftwareDiscovery() throws Exception {
    BDADiscoveryAMImpl amImpl = bdaDiscoveryBean.getAmImpl();
    // When the check fails, the localized INVALID_CLOUDERA_MANAGER text is thrown and run() stores
    // it in exceptionMessage.
    if(amImpl.isAllClouderaManagerValid()) {
      amImpl.getSoftwareDetails();
      bdaDiscoveryBean.goTo = "software-page";
    } else {
      //throw combined exceptions.
      String msg = msgBundle.getString("INVALID_CLOUDERA_MANAGER");
      throw new Exception(msg);
    }    
  }
  
  private void doListClouderaManagers() throws Exception {
    BDADiscoveryAMImpl amImpl = bdaDiscoveryBean.getAmImpl();    
    amImpl.getClouderaManagers();    
    bdaDiscoveryBean.goTo = "cloudera-page";
  }
  
  private void doHardwareDiscovery() throws Exception {
     
    EMSecurityContext.getSecurityContext();

    EMCredentialService cs = EMSecurityContext.getCredentialService();

    EMCredentialReference hostAgentCredRef = null;

    // display error in server log and ui 
    try {
      // Any failure while persisting or looking up the credentials is rethrown with the localized
      // HOST_AGENT_CRED text as a prefix and the original as cause, so the UI shows which step
      // failed.
      String hostAgentCredGuid =
        BdaDiscoveryBean.persistCredentials(bdaDiscoveryBean.getHostAgentCredsBean());
      hostAgentCredRef = cs.getCredentialReference(hostAgentCredGuid);
      bdaDiscoveryBean.setHostCredRef(hostAgentCredRef);
      } catch (final Exception e) {
      throw new Exception(msgBundle.getString("HOST_AGENT_CRED") 
        + " - " + e.getLocalizedMessage(), 
        e);
    }

    final BDADiscoveryAMImpl amImpl = bdaDiscoveryBean.getAmImpl();
    // Reached only after the credential reference was stored; the host input's value is cast to
    // String, so any other type throws ClassCastException, which run() reports.
    amImpl.initializeBDAs((String)bdaDiscoveryBean.getHostInput().getValue(),hostAgentCredRef);
    bdaDiscoveryBean.goTo="hardware-page";
  }

}
