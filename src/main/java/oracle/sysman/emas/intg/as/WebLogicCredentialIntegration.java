/*
 * When EM runs with a repository, init registers three credential type configs with the
 * EMCredTypeMetadataService singleton: MonitorCreds and WLMCreds for weblogic_domain, and WLCreds
 * for weblogic_j2eeserver. Each config names the same test class. In repositoryless mode the
 * method does nothing.
 */
package oracle.sysman.emas.intg.as;

import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * WebLogicCredentialIntegration registers various credentials types and
 * the optional WebLogic credentials test module with the EM credential store
 * system.
 *
 */
public class WebLogicCredentialIntegration extends Integration
{
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(WebLogicCredentialIntegration.class);

    public void init(ServletContext context)
    {
        if (!EMServletUtil.isEMRepositoryless())
        {
            EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
            // One variable is reused for all three configs, and each config is registered before
            // the next one replaces it.
            EMCredTypeConfig ctc = null;
            try
            {
                ctc = new EMCredTypeConfig("weblogic_domain", "MonitorCreds");
                // The test class is given only as a string, so renaming that class will not be
                // caught at compile time.
                ctc.setTestClassname("oracle.sysman.emas.model.credstore.TestWebLogicCredential");
                ms.registerCredtypeConfig(ctc);

                ctc = new EMCredTypeConfig("weblogic_domain", "WLMCreds");
                ctc.setTestClassname("oracle.sysman.emas.model.credstore.TestWebLogicCredential");
                // Column sizes are keyed by field name and set to 40 for both fields. The server
                // type below uses its own keys, UserName and password.
                HashMap<String, Integer> map = new HashMap<String, Integer>();
                map.put("WLUserName", 40);
                map.put("WLPassword", 40);
                ctc.setColumnSizes(map);
                ms.registerCredtypeConfig(ctc);

                ctc = new EMCredTypeConfig("weblogic_j2eeserver", "WLCreds");
                ctc.setTestClassname("oracle.sysman.emas.model.credstore.TestWebLogicCredential");
                HashMap<String, Integer> serverMap = new HashMap<String, Integer>();
                serverMap.put("UserName", 40);
                serverMap.put("password", 40);
                ctc.setColumnSizes(serverMap);
                ms.registerCredtypeConfig(ctc);
            }
            catch (EMCredentialException ex)
            {
                // All three registrations share one try block. If WLMCreds registration throws,
                // for example, WLCreds is never registered, and this log entry is the only record
                // of it.
                s_log.error("Failed to register TestWebLogicCredential.  Users will not be offered the Test button to test WebLogic credentials.", ex);
            }

        }
    }
}
