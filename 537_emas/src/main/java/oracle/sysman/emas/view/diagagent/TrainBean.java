/*
 * Drives a four-step wizard that selects targets, collects credentials, configures each selected
 * node and reviews the choices before it submits a diagnostics-agent deployment job. Navigation
 * through doNext and processTrainListener runs validateStep, which branches on the current step
 * number. When a step passes, validateStep prepares model state for the next page and stores the
 * prepared nodes in page-flow scope. The deployment model is looked up from page-flow scope on
 * every call rather than held in a field. The bean itself keeps only cached display and skip maps,
 * the target type and name, and a flag marking the first successful pass through step 2.
 */
package oracle.sysman.emas.view.diagagent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFErrorCode;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.diagagent.BulkDiagAgentDeploymentModel;
import oracle.sysman.emas.model.diagagent.CredentialNode;
import oracle.sysman.emas.model.diagagent.DiagAgentUtil;
import oracle.sysman.emas.model.diagagent.EmAgentNode;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * Backing bean for the Bulk JVMDiagnostics agent deployment train stops
 */
public class TrainBean extends AbstractTrainViewBean
{
	private static Logger s_log = Logger.getLogger("bulkdiagagent");
	public static final String BEAN_NAME = "trainBean";

	/**
	 * Bundle passed to DiagAgentUtil.getNLSString and ErrorPopupData; some lookups below spell out
	 * the same bundle name literally.
	 */
	private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentMsg";

	public static final String MIGRATE_STEP1_VIEWID = "as/diagagent/selectAgent";
	public static final String MIGRATE_STEP2_VIEWID = "as/diagagent/selectCredentials";
	public static final String MIGRATE_STEP3_VIEWID = "as/diagagent/configureAgent";
	public static final String MIGRATE_STEP4_VIEWID = "as/diagagent/review";
	/**
	 * Page-flow scope key under which the credential nodes prepared for the credentials page are
	 * stored.
	 */
	private static final String SELECTED_DOMAINS_FOR_CREDS = "SELECTED_DOMAINS_FOR_CREDS";
	public static final String EMPTY_STRING = "";

	/**
	 * Pairs each page view id with its step name, in train order from STEP1 to STEP4.
	 */
	protected static final String[][] VIEW_ID_STEP_MAP = {
			{ MIGRATE_STEP1_VIEWID, Step.STEP1.toString() },
			{ MIGRATE_STEP2_VIEWID, Step.STEP2.toString() },
			{ MIGRATE_STEP3_VIEWID, Step.STEP3.toString() },
			{ MIGRATE_STEP4_VIEWID, Step.STEP4.toString() } };

	/**
	 * Starts true and is cleared after the first successful step-2 validation, so engine details
	 * are copied onto the credential nodes only once per bean instance.
	 */
	private boolean firstHitStep2 = true;

	private String m_targetType; // Weblogic domain type target.

	private String m_targetName; // Weblogic domain name

	public static enum Step {
		STEP1, STEP2, STEP3, STEP4
	};

	/**
	 * Built lazily by getStepDisplayName and then reused.
	 */
	private Map<String, String> stepDisplayMap;
	/**
	 * Built lazily by getSkip; its STEP3 entry is recomputed on every later call.
	 */
	private Map<String, Boolean> skipStepMap;

	/**
	 * Sets the weblogic domain type
	 * 
	 * @param type
	 */
	public void setTargetType(String type)
	{
		m_targetType = type;

	}

	/**
	 * Gets the weblogic domain type
	 * 
	 * @return the domain type
	 */
	public String getTargetType()
	{
		return m_targetType;
	}

	/**
	 * Sets the weblogic domain name
	 * 
	 * @param name
	 */
	public void setTargetName(String name)
	{
		m_targetName = name;
	}

	/**
	 * Gets the weblogic domain name
	 * 
	 * @return the domain name
	 */
	public String getTargetName()
	{
		return m_targetName;
	}

	public String getProcessName()
	{
		return DiagAgentUtil.getNLSString(RSC_BUNDLE, "DIAGAGENT_AGENT_DEPLOY");
	}

	/**
	 * Invoked when the user clicks the Submit button
	 */
	@Override
	public String doSubmit()
	{
		// The model lives in page-flow scope under this key; every method that needs it fetches it
		// again this way.
		BulkDiagAgentDeploymentModel modelHandler = (BulkDiagAgentDeploymentModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_model_diagagent_BulkDiagAgentDeploymentModel");

		// Submit job using FMW Prov DP
		return doSubmitJvmdDP(modelHandler);
	}

	/**
	 * Submit JVMD agent deployment job using FMW Provisioning DP.
	 * 
	 * @param modelHandler
	 * @return null if the submission failed
	 */
	public String doSubmitJvmdDP(BulkDiagAgentDeploymentModel modelHandler)
	{
		// Holds the detail message key passed to the error popup: "SWLIB_NOT_SETUP" for that
		// specific job error code and "UNKNOWN" for anything else.
		String detailedErrMsgId = "";

		try
		{
			// Submit deployment job using FMW Prov DP.
			modelHandler.submitDeployJobDP();

			// Move to Progress page
			modelHandler.moveToProgressPage();
		}
		catch (PAFException pfe)
		{
			// A PAFException whose code is SWLIB_NOT_SETUP gets its own detail key; every other
			// PAFException code, and any other exception, falls back to "UNKNOWN".
			PAFErrorCode errorCode = pfe.getErrorCode();
			pfe.getErrorCode();
			if (errorCode == PAFErrorCode.SWLIB_NOT_SETUP)
			{
				detailedErrMsgId = "SWLIB_NOT_SETUP";
			}
			else
			{
				detailedErrMsgId = "UNKNOWN";
			}
			// Returning null keeps the user on the current page after the popup is shown.
			showErrorDialog(modelHandler, detailedErrMsgId);
			return null;
		}
		catch (Exception ex)
		{
			detailedErrMsgId = "UNKNOWN";
			showErrorDialog(modelHandler, detailedErrMsgId);
			return null;
		}

		// Reached only when both the job submission and the move to the progress page complete
		// without throwing.
		return super.doSubmit();
	}

	/**
	 * Logs the failure and shows the error popup for the current mode.
	 * 
	 * @param modelHandler
	 * @param detailedErrMsgId
	 */
	private void showErrorDialog(BulkDiagAgentDeploymentModel modelHandler,
			String detailedErrMsgId)
	{
		s_log.severe(
				"Exception while submitting JVMD agent deployment job using FMW Prov DP. Message="
						+ detailedErrMsgId, new Object[0]);
		// The popup's main message key is chosen by the model's mode, checked in the order
		// upgrade, deploy, undeploy.
		ErrorPopupData error = null;

		// Which error message to show ?
		if (modelHandler.isUpgradeMode())
			error = new ErrorPopupData(RSC_BUNDLE, "ERROR_TITLE",
					"UPGRADE_FAILED", detailedErrMsgId, null,
					NLSUtil.getClientLocale());
		else if (modelHandler.isDeployMode())
			error = new ErrorPopupData(RSC_BUNDLE, "ERROR_TITLE",
					"DEPLOYMENT_FAILED", detailedErrMsgId, null,
					NLSUtil.getClientLocale());
		else if (modelHandler.isUndeployMode())
			error = new ErrorPopupData(RSC_BUNDLE, "ERROR_TITLE",
					"UNDEPLOYMENT_FAILED", detailedErrMsgId, null,
					NLSUtil.getClientLocale());

		// Size, title and component id are fixed here regardless of which message was chosen.
		error.setHeight(500);
		error.setWidth(800);
		error.setErrorPopupTitle("Error");
		error.setCompleteId("emT:errorPopup");

		ErrorPopupUtil.showErrorPopup(error);
	}

	public void processSubmit(ActionEvent actionEvent)
	{

	}

	public void processCancel(ActionEvent actionEvent)
	{

	}

	public Object getResult()
	{
		return null;
	}

	/**
	 * Provide human-readable form of the different steps. This method will be
	 * called by the train to paint the train.
	 * 
	 * @return map of step to display name
	 */
	public Map<String, String> getStepDisplayName()
	{
		// The map is built once; later calls return the same instance, so labels resolved on the
		// first call are reused.
		if (stepDisplayMap != null)
		{
			return stepDisplayMap;
		}
		else
		{
			// Keys are the enum names ("STEP1" to "STEP4") so they match the step names in
			// VIEW_ID_STEP_MAP.
			stepDisplayMap = new HashMap<String, String>();
			stepDisplayMap.put(
					Step.STEP1.toString(),
					DiagAgentUtil.getNLSString(RSC_BUNDLE,
							"SELECT_TARGET_HEADER"));
			stepDisplayMap.put(
					Step.STEP2.toString(),
					DiagAgentUtil
							.getNLSString(RSC_BUNDLE, "SET_CREDENTIALS"));
			stepDisplayMap.put(
					Step.STEP3.toString(),
					DiagAgentUtil.getNLSString(RSC_BUNDLE,
							"CONFIGURE_JVMD_AGENT"));

			stepDisplayMap
					.put(Step.STEP4.toString(),
							DiagAgentUtil.getNLSString(RSC_BUNDLE, "REVIEW"));

		}
		return stepDisplayMap;
	}

	public Map<String, Boolean> getSkip()
	{
		// The model is read on every call because the STEP3 entry depends on the current number of
		// selected JVMD targets.
		BulkDiagAgentDeploymentModel modelHandler = (BulkDiagAgentDeploymentModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_model_diagagent_BulkDiagAgentDeploymentModel");

		// On later calls STEP3 is reset to false and set true only when the count is zero, so the
		// entry follows selections made since the previous call.
		if (skipStepMap != null)
		{
			// Step 3 is skipped when no JVMD targets are selected
			skipStepMap.put(Step.STEP3.toString(), false);
			if (modelHandler.getSelectedJVMDCount() == 0)
			{
				skipStepMap.put(Step.STEP3.toString(), true);
			}

			return skipStepMap;
		}
		else
		{
			// On the first call the map is built with entries for STEP1, STEP2 and STEP4 only;
			// STEP3 first gets an entry on the next call.
			skipStepMap = new HashMap<String, Boolean>();
			skipStepMap.put(Step.STEP1.toString(), false);
			skipStepMap.put(Step.STEP2.toString(), false);
			skipStepMap.put(Step.STEP4.toString(), false);
		}
		return skipStepMap;
	}

	public void processTrainListener(boolean componentValidationInvoked)
	{

		// The same validation as doNext runs here; a failure sets the stop flag so the train does
		// not move to the clicked stop.
		if (!validateStep())
		{
			setStopTrain(true);
		}
	}

	@Override
	public String doNext()
	{
		// validateStep both checks the current page and, on success, prepares model data for the
		// next page, so it must run before super.doNext.
		if (!validateStep())
		{
			// Stay here
			return null;
		}

		return super.doNext();
	}

	@Override
	public String doPrev()
	{
		BulkDiagAgentDeploymentModel modelHandler = (BulkDiagAgentDeploymentModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_model_diagagent_BulkDiagAgentDeploymentModel");

		List<CredentialNode> creds = new ArrayList<CredentialNode>();
		try
		{
			// Resets the model's first-time flag before going back; validateStep does the same
			// before each forward move.
			modelHandler.setFirstTime(true);

			// Going back from step 3 rebuilds the credential region around the first credential
			// node, as step 1 does, and republishes it for the credentials page.
			if (getCurrentStep() == 3)
			{

				creds.add(modelHandler.getCredentialIndexedNode(0));
				modelHandler.refreshCredentialRegion(creds);
				PageUtil.setPageFlowScopeParam(SELECTED_DOMAINS_FOR_CREDS,
						creds);
			}

		}
		catch (Exception e)
		{
			// Failures while rebuilding are logged only at fine level, and navigation back still
			// proceeds.
			if (s_log.isFineEnabled())
				s_log.fine(e.getMessage(), e);
		}

		return super.doPrev();
	}

	/**
	 * Validates input from the different pages
	 * 
	 * @return true if validated
	 */
	private boolean validateStep()
	{
		boolean valid = true;
		List<CredentialNode> creds = new ArrayList<CredentialNode>();
		BulkDiagAgentDeploymentModel modelHandler = (BulkDiagAgentDeploymentModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_model_diagagent_BulkDiagAgentDeploymentModel");

		// Each branch validates its own page and, on success, prepares the next page's data; step
		// 4 has no branch, so it always passes.
		if (getCurrentStep() == 1) // Step 1, Select Target(s)
		{
			valid = validateFirstStep();
			if (valid)
			{
				try
				{
					// A failure while filling properties or loading preferred credentials is
					// logged at info level and does not fail the step; the tree and agent list are
					// still set up after it.
					modelHandler.fillProperties();
					modelHandler.initPreferredCreds();
				}
				catch (Exception e)
				{
					s_log.info(
							"Exception while setting preferred credential",
							new Object[] { e });
				}
				// The credential tree and agent node list are built from the targets just
				// selected, before the first node is picked out of them below.
				modelHandler.setupCredentialTreeModel();
				modelHandler.setupAgentNodeList();
				modelHandler.setFirstTime(true);

				
				try
				{
					// Init model
					creds.add(modelHandler.getCredentialIndexedNode(0));
					// Only the first credential node is loaded into the region; if that throws,
					// creds stays empty and the empty list is still stored below.
					modelHandler.refreshCredentialRegion(creds);
				}
				catch (Exception e)
				{
					if (s_log.isFineEnabled())
						s_log.fine(e.getMessage(), e);
				}
				PageUtil.setPageFlowScopeParam(SELECTED_DOMAINS_FOR_CREDS,
						creds);

			}
		}
		else if (getCurrentStep() == 2) // Step 2
		{
			// Preparation below runs only when every node's host and domain credentials pass.
			valid = validCredentials();

			if (valid)
			{
				modelHandler.setFirstTime(true);

				try
				{
					// The configuration page opens on the first selected ADP node if there is one;
					// otherwise it opens on the first JVMD node; if neither exists, creds stays
					// empty.
					if (modelHandler.getSelectedADPCount() > 0)
					{
						creds.add(modelHandler.getADPIndexedNode(0));
						modelHandler.refreshADPConfigurationRegion(creds);
					}
					else if (modelHandler.getSelectedJVMDCount() > 0)
					{
						creds.add(modelHandler.getJVMDIndexedNode(0));
						modelHandler.refreshJVMDConfigurationRegion(creds);
					}
				}
				catch (Exception e)
				{
					if (s_log.isFineEnabled())
						s_log.fine(e.getMessage(), e);
				}
				// Stored under a separate key from SELECTED_DOMAINS_FOR_CREDS so the configuration
				// page gets its own node list.
				PageUtil.setPageFlowScopeParam(
						"SELECTED_DOMAINS_FOR_ENGINE",
						creds);

				/*
				 * On the first pass through step 2, set the JVMD engine URL on
				 * every credential node
				 */
				if (firstHitStep2)
				{
					// Cleared before the work below, so a failure in the copy is not retried on a
					// later pass.
					firstHitStep2 = false;

					try
					{
						// getCredentialsModelList may change the first-time flag, so its value is
						// saved first and restored right after the call.
						boolean origValFirstTime = modelHandler.isFirstTime();

						List<CredentialNode> allCreds = modelHandler
								.getCredentialsModelList();

						// Preserve firstTime
						modelHandler.setFirstTime(origValFirstTime);

						// Every node receives the model's engine URL except nodes whose existing
						// details contain " (Hybrid Cloud)"; those keep their current value.
						for (CredentialNode credNode : allCreds)
						{
							// Skip hybrid cloud agent
							String engineDets = credNode
									.getJvmdEngineDetails();
							if (engineDets != null
									&& engineDets
											.contains(" (Hybrid Cloud)"))
								continue;

							credNode.setJvmdEngineDetails(modelHandler
									.getJvmdEngineUrl());
						}
					}
					catch (Exception e)
					{
						s_log.info(
								"Exception while setting JVMD Engine info. Message="
										+ e.getMessage(),
								new Object[] { e });
					}
				}
			}

		}
		else if (getCurrentStep() == 3) // Step 3
		{
			// Steps 3 and 4 do no preparation work, and step 4 is never validated.
			valid = validJVMDEngines();
		}

		return valid;
	}

	/**
	 * Validate input on step 1
	 * 
	 * @return true if validated
	 */
	private boolean validateFirstStep()
	{
		boolean valid = true;

		BulkDiagAgentDeploymentModel modelHandler = (BulkDiagAgentDeploymentModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_model_diagagent_BulkDiagAgentDeploymentModel");

		valid = validateTargetSelection(modelHandler);

		return valid;

	}

	private boolean validateTargetSelection(
			BulkDiagAgentDeploymentModel modelHandler)
	{
		boolean valid = true;

		int targetCount = modelHandler.getSelectedDeploymentCount();
		List<SelectItem> engineList = modelHandler.getJvmdEngineList();

		// A JVMD engine must be available before targets are checked
		if (engineList != null && engineList.size() != 0)
		{
			// Example: with two engines listed and zero targets selected, only NO_TARGET_SELECTED
			// is shown; with no engines at all, NO_JVMD_ENGINE is shown and the target count is
			// not checked.
			if (targetCount <= 0)
			{
				AdfUtil.showMessageDialog(
						AdfUtil.MESSAGE_TYPE.ERROR,
						null,
						DiagAgentUtil
								.getNLSString(
										"oracle.sysman.emas.rsc.diagagent.DiagAgentMsg",
										"NO_TARGET_SELECTED"));
				valid = false;
			}
		}
		else
		{
			AdfUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.ERROR,
					null,
					DiagAgentUtil
							.getNLSString(
									"oracle.sysman.emas.rsc.diagagent.DiagAgentMsg",
									"NO_JVMD_ENGINE"));
			valid = false;
		}

		return valid;
	}

	private boolean validCredentials()
	{
		boolean valid = true;

		String emAgentHost = null, serverName = null, domainName = null;
		RemoteOperationResult result = null;
		BulkDiagAgentDeploymentModel modelHandler = (BulkDiagAgentDeploymentModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_model_diagagent_BulkDiagAgentDeploymentModel");

		List<CredentialNode> credModelList = modelHandler
				.getCredentialsModelList();
		// A null or empty list fails the step without showing any dialog.
		if (credModelList == null || credModelList.isEmpty())
		{
			return false;
		}

		Iterator<CredentialNode> itr = credModelList.iterator();
		while (itr.hasNext())
		{
			CredentialNode node = itr.next();

			try
			{

				// Host and domain checks both run for every node without short-circuiting, so the
				// user sees a message for each failing credential on every node in one pass.
				if (!verifyHostCredential(node))
				{
					valid = false;
				}

				// This check is skipped for a node whose host verification threw, because control
				// jumps to the catch.
				if (!verifyWeblogicDomainCredential(node))
				{
					valid = false;
				}
			}
			catch (Exception e)
			{
				// The node could not be verified, so report it and fail the step
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
						e.getMessage());
				valid = false;
			}
		}

		// A single reminder dialog follows all the error dialogs whenever at least one node
		// failed.
		if (!valid)
		{
			AdfUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.INFORMATION,
					null,
					DiagAgentUtil.getNLSString(RSC_BUNDLE,
							"APPLY_REMINDER_CRED"));
		}
		return valid;

	}

	private boolean validJVMDEngines()
	{
		boolean valid = true;

		BulkDiagAgentDeploymentModel modelHandler = (BulkDiagAgentDeploymentModel) EMObjectUtil
				.getEMObject("pageFlowScope.emas_model_diagagent_BulkDiagAgentDeploymentModel");

		List<CredentialNode> credModelList = modelHandler.getJvmdModelList();

		// As with credentials, a null or empty JVMD list fails silently.
		if (credModelList == null || credModelList.isEmpty())
		{
			return false;
		}

		Iterator<CredentialNode> itr = credModelList.iterator();
		while (itr.hasNext())
		{
			CredentialNode credModel = itr.next();

			// In undeploy mode no engine is required, so only the home-field checks below apply.
			if (!modelHandler.isUndeployMode()
					&& (credModel.getJvmdEngineDetails() == null || credModel
							.getJvmdEngineDetails().equals("")))
			{
				AdfUtil.showMessageDialog(
						AdfUtil.MESSAGE_TYPE.ERROR,
						null,
						DiagAgentUtil
								.getNLSString(
										"oracle.sysman.emas.rsc.diagagent.DiagAgentMsg",
										"MISSING_JVMD_DOMAIN_ENGINE",
										new String[] { credModel
												.getDomainName() }));
				valid = false;

			}
			// Runs even when the engine check failed, so both kinds of messages can appear for the
			// same node.
			if (!validateRequiredInformation(credModel))
				valid = false;

		}

		if (!valid)
		{
			AdfUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.INFORMATION,
					null,
					DiagAgentUtil.getNLSString(RSC_BUNDLE,
							"APPLY_REMINDER_CONFIG"));
		}
		return valid;
	}

	/**
	 * Validate the WL and MW home fields
	 * 
	 * @param credModel
	 * @return true if validated
	 */
	private boolean validateRequiredInformation(CredentialNode credModel)
	{
		// Because the checks are joined by else-if, at most one message is shown per node; a
		// missing MW home is reported only once the WL home is present or not asked for.
		boolean valid = true;
		// Check wl home field
		if (credModel.isAskWlHome()
				&& (credModel.getWlField() == null || credModel.getWlField()
						.trim().equals("")))
		{
			AdfUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.ERROR,
					null,
					DiagAgentUtil.getNLSString(
							"oracle.sysman.emas.rsc.diagagent.DiagAgentMsg",
							"WLHOME_EMPTY_ERR_MSG",
							new String[] { credModel.getDomainName() }));
			valid = false;

		}
		else if (credModel.isAskMWHome()
				&& (credModel.getWlmField() == null || credModel.getWlmField()
						.trim().equals("")))
		{
			AdfUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.ERROR,
					null,
					DiagAgentUtil.getNLSString(
							"oracle.sysman.emas.rsc.diagagent.DiagAgentMsg",
							"MWHOME_EMPTY_ERR_MSG",
							new String[] { credModel.getDomainName() }));
			valid = false;
		}
		return valid;

	}

	/**
	 * Verifies the weblogic domain credential of the node.
	 * 
	 * @param node
	 * @return true if the credential is valid
	 * @throws Exception if the node is null
	 */
	private static boolean verifyWeblogicDomainCredential(CredentialNode node)
			throws Exception
	{
		if (node == null)
			throw new Exception("Credential node is empty");

		boolean valid = true;
		// A missing reference is reported by domain name and fails the check without contacting
		// the credential store.
		if (node.getDomainCredReference() == null)
		{
			AdfUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.ERROR,
					null,
					DiagAgentUtil.getNLSString(
							"oracle.sysman.emas.rsc.diagagent.DiagAgentMsg",
							"MISSING_DOMAIN_CREDS",
							new String[] { node.getDomainName() }));

			valid = false;
		}
		else
		{
			try
			{
				String domainName = node.getDomainName();
				String credAsString = node.getDomainCredentialsStr();
				EMCredentialReference domainCredential = node
						.getDomainCredReference();

				// The returned value is unused; any EMCredentialException thrown here skips
				// validateWeblogicCred and is handled by the catch below.
				domainCredential.getCredential();
				if (!DiagAgentUtil.validateWeblogicCred(domainName,
						credAsString, domainCredential))
				{
					valid = false;
				}

			}
			catch (EMCredentialException ex)
			{
				// A CredentialNotFound error gets the localized preferred-credential message
				// naming the domain; any other error code shows the exception's own message.
				if (ex.getErrorCode().equals(
						EMCredentialException.ErrorCode.CredentialNotFound))
				{
					AdfUtil.showMessageDialog(
							AdfUtil.MESSAGE_TYPE.ERROR,
							null,
							DiagAgentUtil.getNLSString(RSC_BUNDLE,
									"PREF_CRED_NOT_SET",
									new String[] { node.getDomainName() }));
				}
				else
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
							ex.getMessage());
				valid = false;
			}

		}
		return valid;
	}

	/**
	 * Verifies the host credential of the node.
	 * 
	 * @param node
	 * @return true if the credential is valid
	 * @throws Exception if the node or its agent is null
	 */
	private static boolean verifyHostCredential(CredentialNode node)
			throws Exception
	{
		// A null node, or a node without an agent below, makes the caller mark the whole step
		// invalid.
		if (node == null)
			throw new Exception("Credential node is empty");

		boolean valid = true;
		// A node without an agent throws instead of showing a dialog. The caller shows only the
		// exception's message, so that node gets no host-specific message.
		EmAgentNode emAgent = node.getHost();

		if (emAgent == null)
			throw new Exception("Em agent is empty");

		String emAgentHost = emAgent.getHostName();
		String domainName = node.getDomainName();
		RemoteOperationResult result = null;
		// A missing host reference is reported with both the agent host name and the domain name.
		if (node.getHostCredReference() == null)
		{
			AdfUtil.showMessageDialog(
					AdfUtil.MESSAGE_TYPE.ERROR,
					null,
					DiagAgentUtil.getNLSString(
							"oracle.sysman.emas.rsc.diagagent.DiagAgentMsg",
							"MISSING_ADMIN_SERVER_HOST_CREDS", new String[] {
									emAgentHost, domainName }));
			valid = false;
		}
		else
		{
			EMCredentialReference hostCredential = node
					.getHostCredReference();
			try
			{
				// Only the lookup is tested: the credential is fetched but not used, and success
				// needs just the absence of an EMCredentialException.
				hostCredential.getCredential();
			}
			catch (EMCredentialException ex)
			{
				// Mirrors the domain check above, except that the preferred-credential message
				// names the agent host instead of the domain.
				if (ex.getErrorCode().equals(
						EMCredentialException.ErrorCode.CredentialNotFound))
				{
					AdfUtil.showMessageDialog(
							AdfUtil.MESSAGE_TYPE.ERROR,
							null,
							DiagAgentUtil
									.getNLSString(RSC_BUNDLE,
											"PREF_CRED_NOT_SET",
											new String[] { emAgentHost }));
				}
				else
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
							ex.getMessage());
				valid = false;
			}
		}
		return valid;
	}
}
