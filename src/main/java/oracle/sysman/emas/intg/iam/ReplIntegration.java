/*
 * Registers the bean names used by the OID replication setup pages when they run inside the
 * replication-setup-flow-definition task flow, plus the main replication page outside it. Each
 * flow view ID is the flow name joined to the page path. Every flow page lists
 * ReplSetupModel.BEAN_NAME and the shared replication model.
 */
package oracle.sysman.emas.intg.iam;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emas.model.iam.oid.ReplSetupModel;

/**
 * This is the class is to setup webflow model for Replication task flow
 */
public class ReplIntegration extends Integration
{

	public void init(ServletContext context)
	{
		ApplicationManager   appMan     = ApplicationManager.getInstance();

        // The key is the joined string, for example
        // /replication-setup-flow-definition/as/iam/oid/replTypeSelectionPage.
        appMan.registerEMObjectNamesForView(
      		  "/replication-setup-flow-definition" + "/as/iam/oid/replTypeSelectionPage",
      		  new String[]{ReplSetupModel.BEAN_NAME,"emas_model_iam_oid_replModel" });

        // The definition and scope pages each add their own pageFlowScope page model to the two
        // shared beans.
        appMan.registerEMObjectNamesForView(
      		  "/replication-setup-flow-definition" + "/as/iam/oid/replDefinitionPage",
      		  new String[]{ReplSetupModel.BEAN_NAME,"emas_model_iam_oid_replModel",
                           "pageFlowScope.emas_pagemodel_oid_repl_defn_setup_pagemodel"});
        appMan.registerEMObjectNamesForView(
      		  "/replication-setup-flow-definition" + "/as/iam/oid/replSchedulePage",
      		  new String[]{ReplSetupModel.BEAN_NAME,"emas_model_iam_oid_replModel"});

        appMan.registerEMObjectNamesForView(
      		  "/replication-setup-flow-definition" + "/as/iam/oid/replScopePage",
      		  new String[]{ReplSetupModel.BEAN_NAME,"emas_model_iam_oid_replModel",
      		               "pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel"});

        appMan.registerEMObjectNamesForView(
      		  "/replication-setup-flow-definition" + "/as/iam/oid/replSummaryPage",
      		  new String[]{ReplSetupModel.BEAN_NAME, "emas_model_iam_oid_replModel" });


        // The main page is keyed by path alone and lists no ReplSetupModel bean. It adds the scope
        // page model and a viewScope login model.
        appMan.registerEMObjectNamesForView(
      		  "/as/iam/oid/replMainPage",
      		  new String[]{ "emas_model_iam_oid_replModel",
      				"emas_pagemodel_iam_oid_replPageModel",
      				"pageFlowScope.emas_pagemodel_oid_repl_scope_setup_pagemodel",
      				"viewScope.emas_model_iam_oid_replLoginModel"
      				});
	}
}
