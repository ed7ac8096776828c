/*
 * Runs target deletion from a view-scoped deletion model. launchDeletionProgress builds localized
 * success and failure messages and opens a progress handler. That handler's method expression
 * points back, through BEAN_NAME, at processDeletion, which calls the model's deleteTargets and
 * marks the stored handler completed or failed. navigationAction picks the outcome used both on
 * cancel and after a successful deletion.
 */
package oracle.sysman.emas.view.iam.common;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.common.TargetDeletionModel;
import oracle.sysman.emas.rsc.iam.IAMMsg;

public class TargetDeletionView {
	public static final String BEAN_NAME="emas_view_iam_common_TargetDeletionView";
	
	private ResourceBundle m_bundle= ResourceBundle.getBundle(IAMMsg.class.getName(), NLSUtil.getClientLocale());
	
	/**
	 * Navigation outcomes handed back to the page; navigationAction picks one from the model's
	 * return URL.
	 */
	private final String MW_HOME="goto_as-fmwhome-fmwHome";
	private final String ALL_TARGETS_HOME="goto_emcore-uifwk-targetSearch-home";
	
	public TargetDeletionView() {
		super();
	}

	/*
	 * Decides where the user will be returned to after deleting a target.
	 * If the return URL points to the application servers page, user will be
	 * taken back to Middleware home page. Otherwise, user will be taken back to
	 * AllTargets home page.
	 */
	public String navigationAction(){
		oracle.sysman.emas.model.iam.common.TargetDeletionModel model= (TargetDeletionModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_common_TargetDeletionModel");
		String returnUrl=model.getReturnUrl();
		// A plain substring test: "/em/applicationServers?x" gives index 4, which is at least 0,
		// so MW_HOME is returned.
		if(returnUrl.indexOf("applicationServers") >=0)
			return MW_HOME;
		else
			return ALL_TARGETS_HOME;
	}
	
	public String cancelDeletion(){
		return navigationAction();
	}
	
	public String launchDeletionProgress(){	
		TargetDeletionModel model= (TargetDeletionModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_common_TargetDeletionModel");
		String successMsg="";
		
		// Only the DSEE ent type and the three cluster types set a success message, each passing
		// name, display name and a type-specific note; other types keep the empty string.
		if(model.getTargetType().equalsIgnoreCase("oracle_dsee_ent")){
			successMsg=MessageFormat.format(m_bundle.getString("DELETE_TGT_INFO"), model.getTargetName(),model.getTargetTypeDisplayName(), m_bundle.getString("DELETE_DSEE_ENT"));
		}else if(model.getTargetType().equalsIgnoreCase("oracle_oaam_cluster") || model.getTargetType().equalsIgnoreCase("oracle_oam_cluster")
				|| model.getTargetType().equalsIgnoreCase("oracle_oim_cluster")){
			successMsg=MessageFormat.format(m_bundle.getString("DELETE_TGT_INFO"), model.getTargetName(),model.getTargetTypeDisplayName(), m_bundle.getString("DELETE_IAM_CLUSTERS"));
		}
		
		String failureMsg=MessageFormat.format(m_bundle.getString("DELETE_TGT_FAILED"), model.getTargetName(), model.getTargetTypeDisplayName());
		
		ProgressHandler ph= new ProgressHandler();
		// The EL string resolves to processDeletion on this bean, so renaming BEAN_NAME or that
		// method breaks the deletion run.
		ph.setMethod("#{"+TargetDeletionView.BEAN_NAME+".processDeletion}");
		ph.setTaskName(MessageFormat.format(m_bundle.getString("DELETE_TGT"), model.getTargetTypeDisplayName()));
		ph.setFailureMessage(failureMsg);
		ph.setSuccessMessage(successMsg);
		// The outcome is computed now, at launch, from the model's current return URL.
		ph.setSuccessAction(navigationAction());
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);	
		ph.launchProgress();
		// A null outcome keeps the current view while the progress dialog runs.
		return null;
		
	}
	
	public void processDeletion(){
		ProgressHandler ph=ProgressHandler.getStoredProgressHandler();
		// Uses the same view-scope model key as the other methods; the returned Boolean picks
		// COMPLETED or FAILED.
		Boolean deleted=(Boolean) AdfUtil.invokeEL("#{viewScope.emas_model_iam_common_TargetDeletionModel.deleteTargets}");
		if(deleted){
			ph.setStatus(ProgressHandler.Status.COMPLETED);
		}else{
			ph.setStatus(ProgressHandler.Status.FAILED);
		}
		ph.setValue(0L);
	}
}
