/*
 * Registers two pageFlowScope bean names for the RDS ports region view, reached through the
 * emas-rds-taskflow path, with the ApplicationManager singleton on each init call.
 */
package oracle.sysman.emas.intg.rds;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class RDSIntegration extends Integration
{
  public void init(ServletContext context) {

          
        ApplicationManager appMan = ApplicationManager.getInstance();
        // Both names carry the pageFlowScope prefix rather than viewScope, in line with the
        // task-flow view path they are registered for.
        appMan.registerEMObjectNamesForView("/emas-rds-taskflow/as/rds/portsRegion",
                                                new String[] {"pageFlowScope.emas_model_rds_portsregion",
                                                              "pageFlowScope.emas_pagemodel_rds_portsregion"
                                                              });
    }
}
