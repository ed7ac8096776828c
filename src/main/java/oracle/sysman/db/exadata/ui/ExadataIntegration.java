/*
 * Runs at web application start-up. It maps three cell-related target types to home page
 * navigation outcomes, installs a configuration handler for the cell type, and registers three
 * credential type configurations with the credential metadata service. Each credential
 * registration sits in its own try block, so one failure is logged and the later ones still run.
 */
package oracle.sysman.db.exadata.ui;

import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExadataIntegration extends Integration
{
  private static final Logger m_log =
    Logger.getLogger(ExadataIntegration.class);
  
  public ExadataIntegration()
  {
    super();
  }

  @Override
  public void init(ServletContext context)
  {
    // The superclass setup runs before any registration.
    super.init(context);
    
    ApplicationManager am = ApplicationManager.getInstance();
    
    TargetHomepageViewActivityManager manager = am.getTargetHomepageViewActivityManager();
    // This outcome is the same string the deletion bean returns when deletion is cancelled.
    manager.registerViewActivityOutcome("oracle_exadata", "goto_exadata_home");
    // The system and grid types share one home page outcome.
    manager.registerViewActivityOutcome("oracle_exadata_dbsys", "goto_exadata_system_home");
    manager.registerViewActivityOutcome("oracle_exadata_grid", "goto_exadata_system_home");
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);

    chm.setConfigHandler("oracle_exadata", new ExadataTargetConfigHandler());
    
    EMCredTypeMetadataService mds = EMCredTypeMetadataService.getInstance();
    
    EMCredTypeConfig ctc = new EMCredTypeConfig("oracle_exadata", "ExaCreds");
  
    // Display widths for ExaCreds, keyed by attribute label.
    HashMap<String, Integer> colsize = new HashMap<String, Integer>();
    colsize.put("Username", 20);
    colsize.put("Password", 20);
    
    ctc.setColumnSizes(colsize);
    
    try
    {
      // Both calls share one try block, so if the config registration throws, ExaCreds is not made
      // the default either.
      mds.registerCredtypeConfig(ctc);
      mds.registerDefaultCredType("oracle_exadata", "ExaCreds");
    }
    catch(EMCredentialException emce)
    {
      m_log.severe("Exception occurred while registering credential configuration", emce);
    }

    // The handler, class and task flow are given as strings, so a misspelled name compiles without
    // error.
    EMCredTypeConfig               snmpV3CredTypeConfig          =  new EMCredTypeConfig("oracle_exadata",
                                                                                         "SNMPV3Creds");
    snmpV3CredTypeConfig.setCredTypeHandler("oracle.sysman.db.exadata.ui.ExadataSNMPV3CredsTypeHandler");
    snmpV3CredTypeConfig.setClassname("oracle.sysman.db.exadata.ui.SNMPV3Creds");
    snmpV3CredTypeConfig.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-system-snmpv3-task-flow.xml#newcred-system-snmpv3creds");
    
    try
    {
      mds.registerCredtypeConfig(snmpV3CredTypeConfig);
    }
    catch(EMCredentialException emce)
    {
      m_log.severe("Exception occurred while registering SNMPV3 credential configuration", emce);
    }
    
    // The SNMPv1 configuration sets only a width of 30 for the COMMUNITY attribute.
    EMCredTypeConfig             snmpV1CredTypeConfig        =  new EMCredTypeConfig("oracle_exadata",
                                                                                    "SNMPV1Creds");
    HashMap<String, Integer> snmpV1ColSizeMap        =  new HashMap<String, Integer>();
    snmpV1ColSizeMap.put("COMMUNITY", 30);
    snmpV1CredTypeConfig.setColumnSizes(snmpV1ColSizeMap);
    
    try
    {
      mds.registerCredtypeConfig(snmpV1CredTypeConfig);
    }
    catch(EMCredentialException emce)
    {
      m_log.severe("Exception occurred while registering SNMPV1 credential configuration", emce);
    }

  }
}
