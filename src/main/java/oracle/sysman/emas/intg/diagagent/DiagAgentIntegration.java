/*
 * init registers EMObject names for the Diagnostics agent deployment views through the
 * ApplicationManager singleton, between two finest-level trace messages. The progress view gets
 * its own viewScope page model. The six views of the bulk deployment task flow all register one
 * shared array of three names.
 */
package oracle.sysman.emas.intg.diagagent;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DiagAgentIntegration registers EMObjects with the views of the
 * Diagnostics agent deployment task flows.
 *
 */
public class DiagAgentIntegration extends Integration {

    private static Logger s_log = Logger.getLogger(DiagAgentIntegration.class);

    public DiagAgentIntegration() {
    }

    public void init(ServletContext context) {
        // The level check avoids calling finest when finest tracing is off, and the same guard
        // wraps the return message.
        if (s_log.isFinestEnabled()) {
            s_log.finest("From DiagAgentIntegration.init()....");
        }
        
        ApplicationManager appMan = ApplicationManager.getInstance();

        // This one array object is passed to all six bulk-flow registrations. Adding or removing a
        // name here changes what is registered for every one of those views, including the
        // unprefixed trainBean.
        String[] bulkDiagBeans = {"pageFlowScope.emas_model_diagagent_BulkDiagAgentDeploymentModel", "trainBean", "pageFlowScope.emas_jvmd_model_remoteFileBrowserModel"};
        
        appMan.registerEMObjectNamesForView("/as/diagagent/deployProgress",
                new String[] { "viewScope.emas_pagemodel_diagagent_DiagAgentDeploymentProgressPageModel" });

        //with Bulk Deployment Workflow
        appMan.registerEMObjectNamesForView("/as-emas_bulkdiagagent_task_flow/as/diagagent/selectAgent",
                bulkDiagBeans);
        
        // Bulk-flow view ids put the task flow id /as-emas_bulkdiagagent_task_flow in front of the
        // view path, and the whole string must match exactly.
        appMan.registerEMObjectNamesForView("/as-emas_bulkdiagagent_task_flow/as/diagagent/selectEMCredentials",
                bulkDiagBeans);
        
        appMan.registerEMObjectNamesForView("/as-emas_bulkdiagagent_task_flow/as/diagagent/selectCredentials",
                bulkDiagBeans);
        
        appMan.registerEMObjectNamesForView("/as-emas_bulkdiagagent_task_flow/as/diagagent/configureAgent",
                bulkDiagBeans);

        appMan.registerEMObjectNamesForView("/as-emas_bulkdiagagent_task_flow/as/diagagent/configureADPAgent",
               bulkDiagBeans);
       
        appMan.registerEMObjectNamesForView("/as-emas_bulkdiagagent_task_flow/as/diagagent/review",
                bulkDiagBeans);

        if (s_log.isFinestEnabled()) {
            s_log.finest("Return from DiagAgentIntegration.init()....");
        }
    }
}
