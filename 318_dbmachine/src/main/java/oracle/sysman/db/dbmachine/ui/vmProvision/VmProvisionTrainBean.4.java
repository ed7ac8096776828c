package oracle.sysman.db.dbmachine.ui.vmProvision;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvCommonPDPChecker;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvCommonPDPNotFoundException;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningCredentialsDetails;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningHostCredentialsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOtherCredentialsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningTestTargetCreds;
import oracle.sysman.emInternalSDK.db.provapp.beans.TargetInfo;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Train view bean for VM provisioning that validates and test-runs host, root, ASM and cluster
 * database credentials. Results are collected as FacesMessages in errorMessages and shown later
 * through showValidationMessages.
 */
public class VmProvisionTrainBean extends AbstractTrainViewBean implements
		ValidateProvisioningData {

	private ResourceBundle msgBundle;

	private static Logger mLog = Logger.getLogger(VmProvisionTrainBean.class);

	private DbProvisioningHostCredentialsBean hostCredentialInput = new DbProvisioningHostCredentialsBean();
	private DbProvisioningOtherCredentialsBean asmAndDBCredentialInput = new DbProvisioningOtherCredentialsBean();
	private List<FacesMessage> errorMessages;

	/**
	 * Validates the ASM credential choice, either a named credential or a preferred credential
	 * set, then checks PDP settings on the ASM hosts. Returns false if any check failed, and adds
	 * the details to errorMessages.
	 */
	public boolean doValidationASMCredentials() throws EMCredentialException {
		boolean retVal = true;

		List<EMCredentialReference> userCredNameList = new ArrayList<EMCredentialReference>();

		/*
		 * User has not selected a credential set, so check the named
		 * credential.
		 */
		if (!isPreferredCredSet(asmAndDBCredentialInput
				.getSelectedAsmCredOpt())) {
			if (!isNullOrEmpty(asmAndDBCredentialInput
					.getSelectedAsmPrivCredName())) {
				// The chosen named credential must be one of the "osm_cluster" credentials the
				// current operator can access. Otherwise an error dialog is shown and the method
				// returns false at once, without adding to errorMessages.
				Set<String> accessibleNamedCredsForCurrentOperator = findOutAccessibleNamedCredsForCurrentOperator("osm_cluster");
				String normalCredName = asmAndDBCredentialInput
						.getSelectedAsmPrivCredName();
				if (accessibleNamedCredsForCurrentOperator != null
						&& !isNullOrEmpty(normalCredName)) {
					if (!accessibleNamedCredsForCurrentOperator
							.contains(normalCredName)) {
						AdfUtil.showMessageDialog(
								null,
								AdfUtil.MESSAGE_TYPE.ERROR,
								msgBundle.getString("HOST_CREDS_NOT_SET_ERROR_MSG"),
								null);
						return false;
					}
				}

				// check that the specified credential name is not empty
				boolean validNormalCreds = !isNullOrEmpty(normalCredName);

				if (!validNormalCreds) {
					retVal = false;
					errorMessages
							.add(new FacesMessage(
									FacesMessage.SEVERITY_ERROR,
									msgBundle.getString("ASM_CREDS_NOT_SET_SUMARRY"),
									msgBundle.getString("ASM_CREDS_NOT_SET_DETAILS")));
				}
				try {
					userCredNameList
							.add(EMSecurityContext
									.getCredentialService()
									.getCredentialReference(
											asmAndDBCredentialInput
													.getSelectedAsmCredential()
													.getCredentialGuid()));
				} catch (EMCredentialException e) {
					errorMessages.add(new FacesMessage(
							FacesMessage.SEVERITY_ERROR, msgBundle
									.getString("ASM_CREDS_NOT_SET_SUMARRY"), e
									.getMessage()));
					retVal = false;
				}
			} else {

				// The named-credential option was chosen, but no credential name was given.
				retVal = false;
				errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
						msgBundle.getString("ASM_CREDS_NOT_SET_SUMARRY"),
						msgBundle.getString("ASM_CREDS_NOT_SET_DETAILS")));

			}
		} else {
			// A null preferred-credential choice skips all checks in this branch, so retVal stays
			// true. An empty choice records an error, but the preferred validation below still
			// runs.
			if (null != asmAndDBCredentialInput.getSelectedAsmUsePrefCreds()) {
				List<String> hostTargets = new ArrayList<String>();
				for (DbProvisioningCredentialsDetails cred : hostCredentialInput
						.getAsmList()) {
					hostTargets.add(cred.getOracleHomeName());
				}

				Set<String> validatedCred = new HashSet<String>();
				if (isNullOrEmpty(asmAndDBCredentialInput
						.getSelectedAsmUsePrefCreds())) {
					retVal = false;
					errorMessages.add(new FacesMessage(
							FacesMessage.SEVERITY_ERROR, msgBundle
									.getString("ASM_CREDS_NOT_SET_SUMARRY"),
							msgBundle.getString("ASM_CREDS_NOT_SET_DETAILS")));
				}

				try {
					validatePreferredHostCred(
							validatedCred,
							asmAndDBCredentialInput
									.getSelectedAsmUsePrefCreds(),
							hostTargets, true, userCredNameList,
							"osm_cluster", 2);
				} catch (EMCredentialException e) {
					retVal = false;
					errorMessages.add(new FacesMessage(
							FacesMessage.SEVERITY_ERROR, msgBundle
									.getString("ASM_CREDS_NOT_SET_SUMARRY"),
							msgBundle.getString("ASM_PREFERRED_SET_DETAILS")));
				}
			}
		}

		// The PDP check runs only while nothing above has failed and at least one credential
		// reference was collected. The named path fills the list itself. The preferred path hands
		// the list to validatePreferredHostCred.
		if (retVal && null != userCredNameList && userCredNameList.size() > 0) {
			try {
				List<String> hostTargets = new ArrayList<String>();
				for (DbProvisioningCredentialsDetails cred : hostCredentialInput
						.getAsmList()) {
					hostTargets.add(cred.getOracleHomeName());
				}
				DbProvCommonPDPChecker pdpChecker = new DbProvCommonPDPChecker();
				pdpChecker.validatePDPSettings(EMExecutionContext
						.getExecutionContext().getConnection(), hostTargets,
						userCredNameList);
			} catch (DbProvCommonPDPNotFoundException e) {
				// The hosts lacking PDP settings are joined with commas and inserted into the
				// detail text, e.g. hosts h1 and h2 give "h1,h2".
				String smsg = MessageFormat.format(
						msgBundle.getString("PDP_NOT_SET_DETAILES"),
						implodeList(e.getHostWithoutPDP(), ","));
				errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
						msgBundle.getString("PDP_SETTING"), smsg));
				retVal = false;
			} catch (SQLException e) {
				mLog.severe(e.getMessage(), e);
			}
		}

		return retVal;
	}

	// Get all error messages
	public List<FacesMessage> getMessages(FacesMessage.Severity severityType) {
		return errorMessages;
	}

	// Add a message to the current faces context
	public static void addMessage(FacesMessage fm) {
		if (fm != null) {
			// Messages without a severity are posted as INFO.
			if (fm.getSeverity() == null) {
				fm.setSeverity(FacesMessage.SEVERITY_INFO);
			}
			FacesContext.getCurrentInstance().addMessage(null, fm);
		}
	}

	// Show all validation messages
	public void showValidationMessages() {
		List<FacesMessage> msgList = getMessages(FacesMessage.SEVERITY_ERROR);

		// A null list is tolerated, and nothing is posted.
		if (null != msgList) {
			for (FacesMessage fm : msgList) {
				addMessage(fm);
			}
		}
	}

	public void testCredsOnAllHostCredentials(boolean showMessageDialog) {

		// Tests run only while the status is still "not_validate". Once it is "Succeeded" or
		// "Failed", the else branch just re-reports the stored messages.
		if (hostCredentialInput.getTestHostCredentials().equals("not_validate")) {
			String errorMsg = "";
			String succeedMsg = "";
			DbProvisioningTestTargetCreds testTargetCreds = new DbProvisioningTestTargetCreds();
			Iterator iterator = hostCredentialInput.getTargetHostList()
					.iterator();
			// only the first target host is tested
			if (iterator.hasNext()) {
				TargetInfo target = (TargetInfo) iterator.next();
				for (DbProvisioningCredentialsDetails cred : hostCredentialInput
						.getCredsList()) {
					String credType = null;
					// Target types other than these three leave credType null, which MessageFormat
					// prints as "null".
					if (cred.getTargetType().equals("cluster")) {
						credType = "Grid Home".toString();
					} else if ((cred.getTargetType().equals("rac_database"))
							|| (cred.getTargetType().equals("oracle_database"))) {
						credType = "Oracle Home".toString();
					} else if (cred.getTargetType().equals("oracle_emd")) {
						credType = "Agent Home".toString();
					}
					// If any credential row has no normal credential selected, the whole test
					// stops here. Status and stored messages are then left as they were, so a
					// later call tests again.
					if (cred.getSelectedNormalCredential() != null) {
						String testStatus = testTargetCreds
								.doTest(cred.getSelectedNormalCredential(),
										target.getTargetName(), "host");
						target.setTestStatus(testStatus);
						if (target.getTestStatus().equals("Failed")) {
							target.setTestStatus("Failed");
							String smsg = getFormattedMesg(
									msgBundle.getString("HOST_CREDS_TEST_FAILED"),
									msgBundle.getString("HOST_CREDENTIAL"),
									credType);
							// Texts accumulate across credential rows. One failed row is enough to
							// make the overall status "Failed".
							errorMsg += smsg;
						} else {
							target.setTestStatus("Succeeded");
							String smsg = getFormattedMesg(
									msgBundle
											.getString("HOST_CREDS_TEST_SUCCEEDED"),
									msgBundle.getString("HOST_CREDENTIAL"),
									credType);
							succeedMsg += smsg;
						}
					} else
						return;
				}
			}
			hostCredentialInput.setHostSucceedMsg(succeedMsg);
			// Any status other than "Failed" counts as a pass here. The stored status is rewritten
			// to exactly "Succeeded" so later string checks see one of two values.
			hostCredentialInput.setHostErrorMsg(errorMsg);
			if (isNullOrEmpty(errorMsg)) {
				hostCredentialInput.setTestHostCredentials("Succeeded");
			} else {
				hostCredentialInput.setTestHostCredentials("Failed");
			}
			// A message is queued when a dialog was requested or when there is an error. A pure
			// success is queued only on request. The summary and detail both carry the same text.
			if ((!showMessageDialog)
					&& (isNullOrEmpty(hostCredentialInput.getHostErrorMsg()))) {
			} else {
				errorMessages
						.add(new FacesMessage(
								isNullOrEmpty(hostCredentialInput
										.getHostErrorMsg()) ? FacesMessage.SEVERITY_INFO
										: FacesMessage.SEVERITY_ERROR,
								isNullOrEmpty(hostCredentialInput
										.getHostErrorMsg()) ? hostCredentialInput
										.getHostSucceedMsg()
										: hostCredentialInput.getHostErrorMsg(),
								isNullOrEmpty(hostCredentialInput
										.getHostErrorMsg()) ? hostCredentialInput
										.getHostSucceedMsg()
										: hostCredentialInput.getHostErrorMsg()));
			}
		} else {
			// Same reporting rule as above, using the messages stored by an earlier test run.
			if ((!showMessageDialog)
					&& (isNullOrEmpty(hostCredentialInput.getHostErrorMsg()))) {
				return;
			}
			errorMessages
					.add(new FacesMessage(
							isNullOrEmpty(hostCredentialInput.getHostErrorMsg()) ? FacesMessage.SEVERITY_INFO
									: FacesMessage.SEVERITY_ERROR,
							isNullOrEmpty(hostCredentialInput.getHostErrorMsg()) ? hostCredentialInput
									.getHostSucceedMsg() : hostCredentialInput
									.getHostErrorMsg(),
							isNullOrEmpty(hostCredentialInput.getHostErrorMsg()) ? hostCredentialInput
									.getHostSucceedMsg() : hostCredentialInput
									.getHostErrorMsg()));
		}
	}

	public void testCredsOnRootCredential(boolean showMessageDialog) {
		if (hostCredentialInput.getTestRootCredentials().equals("not_validate")) {
			String errorMsg = "";
			String succeedMsg = "";
			DbProvisioningTestTargetCreds testTargetCreds = new DbProvisioningTestTargetCreds();
			Iterator iterator = hostCredentialInput.getTargetHostList()
					.iterator();
			// only the first target host is tested
			if (iterator.hasNext()) {
				TargetInfo target = (TargetInfo) iterator.next();
				// Without a selected privileged credential the test is abandoned. The status stays
				// "not_validate" and nothing is reported.
				if (hostCredentialInput.getSelectedPrivCredential() != null) {
					String testStatus = testTargetCreds.doTest(
							hostCredentialInput.getSelectedPrivCredential(),
							target.getTargetName(), "host");
					target.setTestStatus(testStatus);
					if (target.getTestStatus().equals("Failed")) {
						target.setTestStatus("Failed");
						String smsg = getFormattedMesg(
								msgBundle.getString("CREDS_TEST_FAILED"),
								msgBundle.getString("ROOT_CREDENTIAL"));
						errorMsg += smsg;
					} else {
						target.setTestStatus("Succeeded");
						String smsg = getFormattedMesg(
								msgBundle.getString("CREDS_TEST_SUCCEEDED"),
								msgBundle.getString("ROOT_CREDENTIAL"));
						succeedMsg += smsg;
					}
				} else
					return;
			}
			hostCredentialInput.setRootSucceedMsg(succeedMsg);
			hostCredentialInput.setRootErrorMsg(errorMsg);
			if (isNullOrEmpty(errorMsg)) {
				hostCredentialInput.setTestRootCredentials("Succeeded");
			} else {
				hostCredentialInput.setTestRootCredentials("Failed");
			}
			if ((!showMessageDialog)
					&& (isNullOrEmpty(hostCredentialInput.getRootErrorMsg()))) {
			} else {
				// Unlike the other credential tests, a fresh root test shows its result in a
				// dialog right away instead of queueing it in errorMessages.
				AdfUtil.showMessageDialog(
						null,
						isNullOrEmpty(hostCredentialInput.getRootErrorMsg()) ? AdfUtil.MESSAGE_TYPE.INFORMATION
								: AdfUtil.MESSAGE_TYPE.ERROR,
						isNullOrEmpty(hostCredentialInput.getRootErrorMsg()) ? hostCredentialInput
								.getRootSucceedMsg() : hostCredentialInput
								.getRootErrorMsg(), null);
			}
		} else {
			if ((!showMessageDialog)
					&& (isNullOrEmpty(hostCredentialInput.getRootErrorMsg()))) {
				return;
			}
			// Re-reports an earlier root test result through errorMessages, under the same rule as
			// the other tests.
			errorMessages
					.add(new FacesMessage(
							isNullOrEmpty(hostCredentialInput.getRootErrorMsg()) ? FacesMessage.SEVERITY_INFO
									: FacesMessage.SEVERITY_ERROR,
							isNullOrEmpty(hostCredentialInput.getRootErrorMsg()) ? hostCredentialInput
									.getRootSucceedMsg() : hostCredentialInput
									.getRootErrorMsg(),
							isNullOrEmpty(hostCredentialInput.getRootErrorMsg()) ? hostCredentialInput
									.getRootSucceedMsg() : hostCredentialInput
									.getRootErrorMsg()));
		}
	}

	public void testCredsOnASMCredentials(boolean showMessageDialog) {
		if (asmAndDBCredentialInput.getAsmCredsTestStatus().equals(
				"not_validate")) {
			String errorMsg = "";
			String succeedMsg = "";
			DbProvisioningTestTargetCreds testTargetCreds = new DbProvisioningTestTargetCreds();
			// Unlike the host and root tests, every ASM target is tested. The error text therefore
			// repeats once per failed target.
			for (TargetInfo target : asmAndDBCredentialInput
					.getAsmTargetInfoList()) {
				// The credential is rechecked on each pass. If it is null, the method returns
				// before any status or message is stored.
				if (asmAndDBCredentialInput.getSelectedAsmCredential() != null) {
					String testStatus = testTargetCreds
							.doTest(asmAndDBCredentialInput
									.getSelectedAsmCredential(),
									target.getTargetName(),
									target.getTargetType());
					target.setTestStatus(testStatus);
					if (target.getTestStatus().equals("Failed")) {
						target.setTestStatus("Failed");
						String smsg = getFormattedMesg(
								msgBundle.getString("CREDS_TEST_FAILED"),
								msgBundle.getString("CLUSTER_ASM_CREDENTIALS"));
						errorMsg += smsg;
					} else {
						target.setTestStatus("Succeeded");
						String smsg = getFormattedMesg(
								msgBundle.getString("CREDS_TEST_SUCCEEDED"),
								msgBundle.getString("CLUSTER_ASM_CREDENTIALS"));
						succeedMsg += smsg;
					}
				} else
					return;
			}
			asmAndDBCredentialInput.setAsmErrorMsg(errorMsg);
			asmAndDBCredentialInput.setAsmSucceedMsg(succeedMsg);
			if (isNullOrEmpty(errorMsg)) {
				asmAndDBCredentialInput.setAsmCredsTestStatus("Succeeded");
			} else {
				asmAndDBCredentialInput.setAsmCredsTestStatus("Failed");
			}
			if ((!showMessageDialog)
					&& (isNullOrEmpty(asmAndDBCredentialInput.getAsmErrorMsg()))) {
			} else {
				errorMessages
						.add(new FacesMessage(
								isNullOrEmpty(asmAndDBCredentialInput
										.getAsmErrorMsg()) ? FacesMessage.SEVERITY_INFO
										: FacesMessage.SEVERITY_ERROR,
								isNullOrEmpty(asmAndDBCredentialInput
										.getAsmErrorMsg()) ? asmAndDBCredentialInput
										.getAsmSucceedMsg()
										: asmAndDBCredentialInput.getAsmErrorMsg(),
								isNullOrEmpty(asmAndDBCredentialInput
										.getAsmErrorMsg()) ? asmAndDBCredentialInput
										.getAsmSucceedMsg()
										: asmAndDBCredentialInput
												.getAsmErrorMsg()));
			}
		} else {
			if ((!showMessageDialog)
					&& (isNullOrEmpty(asmAndDBCredentialInput.getAsmErrorMsg()))) {
				return;
			}
			errorMessages
					.add(new FacesMessage(
							isNullOrEmpty(asmAndDBCredentialInput
									.getAsmErrorMsg()) ? FacesMessage.SEVERITY_INFO
									: FacesMessage.SEVERITY_ERROR,
							isNullOrEmpty(asmAndDBCredentialInput
									.getAsmErrorMsg()) ? asmAndDBCredentialInput
									.getAsmSucceedMsg() : asmAndDBCredentialInput
									.getAsmErrorMsg(),
							isNullOrEmpty(asmAndDBCredentialInput
									.getAsmErrorMsg()) ? asmAndDBCredentialInput
									.getAsmSucceedMsg() : asmAndDBCredentialInput
									.getAsmErrorMsg()));
		}
	}

	public void testCredsOnDBClusterCredentials(boolean showMessageDialog) {
		if (asmAndDBCredentialInput.getDbCredsTestStatus().equals("not_validate")) {
			String errorMsg = "";
			String succeedMsg = "";
			DbProvisioningTestTargetCreds testTargetCreds = new DbProvisioningTestTargetCreds();
			// Every cluster database target is tested with the one selected credential. A failure
			// on any target makes the overall status "Failed".
			for (TargetInfo target : asmAndDBCredentialInput
					.getDbTargetInfoList()) {
				// A missing credential leaves the status at "not_validate", so the test can be
				// retried.
				if (asmAndDBCredentialInput.getSelectedClusterDBCredential() != null) {
					String testStatus = testTargetCreds
							.doTest(asmAndDBCredentialInput
									.getSelectedClusterDBCredential(),
									target.getTargetName(),
									target.getTargetType());
					target.setTestStatus(testStatus);
					if (target.getTestStatus().equals("Failed")) {
						target.setTestStatus("Failed");
						String smbg = getFormattedMesg(
								msgBundle.getString("CREDS_TEST_FAILED"),
								msgBundle.getString("CLUSTER_DB_CREDENTIALS"));
						errorMsg += smbg;
					} else {
						target.setTestStatus("Succeeded");
						String smbg = getFormattedMesg(
								msgBundle.getString("CREDS_TEST_SUCCEEDED"),
								msgBundle.getString("CLUSTER_DB_CREDENTIALS"));
						succeedMsg += smbg;
					}
				} else
					return;
			}
			asmAndDBCredentialInput.setDbSucceedMsg(succeedMsg);
			asmAndDBCredentialInput.setDbErrorMsg(errorMsg);
			if (isNullOrEmpty(errorMsg)) {
				asmAndDBCredentialInput.setDbCredsTestStatus("Succeeded");
			} else {
				asmAndDBCredentialInput.setDbCredsTestStatus("Failed");
			}
			if ((!showMessageDialog)
					&& (isNullOrEmpty(asmAndDBCredentialInput.getDbErrorMsg()))) {
			} else {
				errorMessages
						.add(new FacesMessage(
								isNullOrEmpty(asmAndDBCredentialInput
										.getDbErrorMsg()) ? FacesMessage.SEVERITY_INFO
										: FacesMessage.SEVERITY_ERROR,
								isNullOrEmpty(asmAndDBCredentialInput
										.getDbErrorMsg()) ? asmAndDBCredentialInput
										.getDbSucceedMsg()
										: asmAndDBCredentialInput.getDbErrorMsg(),
								isNullOrEmpty(asmAndDBCredentialInput
										.getDbErrorMsg()) ? asmAndDBCredentialInput
										.getDbSucceedMsg()
										: asmAndDBCredentialInput
												.getDbErrorMsg()));
			}
		} else {
			if ((!showMessageDialog)
					&& (isNullOrEmpty(asmAndDBCredentialInput.getDbErrorMsg()))) {
				return;
			}
			errorMessages
					.add(new FacesMessage(
							isNullOrEmpty(asmAndDBCredentialInput.getDbErrorMsg()) ? FacesMessage.SEVERITY_INFO
									: FacesMessage.SEVERITY_ERROR,
							isNullOrEmpty(asmAndDBCredentialInput.getDbErrorMsg()) ? asmAndDBCredentialInput
									.getDbSucceedMsg() : asmAndDBCredentialInput
									.getDbErrorMsg(),
							isNullOrEmpty(asmAndDBCredentialInput.getDbErrorMsg()) ? asmAndDBCredentialInput
									.getDbSucceedMsg() : asmAndDBCredentialInput
									.getDbErrorMsg()));
		}
	}

	/**
	 * Fills the {n} placeholders of a bundle pattern. For example, the pattern "{0} failed for
	 * {1}" with the arguments "Host credential" and "Grid Home" gives "Host credential failed for
	 * Grid Home".
	 */
	private String getFormattedMesg(String input, Object... data) {
		return MessageFormat.format(input, data);
	}

}
