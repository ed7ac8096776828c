/*
 * Registers the bean names for the OID sizing and tuning pages. Eight pages sit inside the
 * sizing-tuning-flow-definition task flow, each keyed by the flow name joined to the page path,
 * and two pages stand alone. Every flow page lists SATQuestionsModel.BEAN_NAME with the shared SAT
 * model. The review page and both standalone pages also list the SAT page model.
 */
package oracle.sysman.emas.intg.iam;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emas.model.iam.oid.SATQuestionsModel;

/**
 * This is the class is to setup webflow model for Sizing and tuning task flow
 */
public class SATIntegration extends Integration
{

	public void init(ServletContext context)
	{
		ApplicationManager   appMan     = ApplicationManager.getInstance();

        // Example key: /sizing-tuning-flow-definition/as/iam/oid/satIndexPage, bound to the
        // questions bean and the SAT model.
        appMan.registerEMObjectNamesForView(
      		  "/sizing-tuning-flow-definition" + "/as/iam/oid/satIndexPage",
      		  new String[]{SATQuestionsModel.BEAN_NAME, "emas_model_iam_oid_SATModel"});

        appMan.registerEMObjectNamesForView(
        		"/sizing-tuning-flow-definition" + "/as/iam/oid/systemTuning",
        		new String[]{SATQuestionsModel.BEAN_NAME, "emas_model_iam_oid_SATModel" });
        
        appMan.registerEMObjectNamesForView(
        		"/sizing-tuning-flow-definition" + "/as/iam/oid/featuresTuning",
        		new String[]{SATQuestionsModel.BEAN_NAME, "emas_model_iam_oid_SATModel" });
        
        appMan.registerEMObjectNamesForView(
        		"/sizing-tuning-flow-definition" + "/as/iam/oid/loadTuning",
        		new String[]{SATQuestionsModel.BEAN_NAME, "emas_model_iam_oid_SATModel" });
        
        appMan.registerEMObjectNamesForView(
        		"/sizing-tuning-flow-definition" + "/as/iam/oid/dataCharacteristics",
        		new String[]{SATQuestionsModel.BEAN_NAME, "emas_model_iam_oid_SATModel" });
        
        appMan.registerEMObjectNamesForView(
        		"/sizing-tuning-flow-definition" + "/as/iam/oid/garbageSetting",
        		new String[]{SATQuestionsModel.BEAN_NAME, "emas_model_iam_oid_SATModel" });

        appMan.registerEMObjectNamesForView(
        		"/sizing-tuning-flow-definition" + "/as/iam/oid/sizing",
        		new String[]{SATQuestionsModel.BEAN_NAME, "emas_model_iam_oid_SATModel" });

        // The review page is the only flow page that also gets the SAT page model, listed between
        // the other two names.
        appMan.registerEMObjectNamesForView(
        		"/sizing-tuning-flow-definition" + "/as/iam/oid/satReviewPage",
        		new String[]{SATQuestionsModel.BEAN_NAME, "emas_pagemodel_iam_oid_SATPageModel", "emas_model_iam_oid_SATModel" });

        // The main page and the recommendation info page are keyed by path alone and do not list
        // SATQuestionsModel.
        appMan.registerEMObjectNamesForView(
        		"/as/iam/oid/satMainPage",
        		new String[]{ "emas_model_iam_oid_SATModel",
        					  "emas_pagemodel_iam_oid_SATPageModel" });

        appMan.registerEMObjectNamesForView(
        		"/as/iam/oid/satRecommendationInfo",
        		new String[]{ "emas_model_iam_oid_SATModel",
        					  "emas_pagemodel_iam_oid_SATPageModel" });
	}
}
