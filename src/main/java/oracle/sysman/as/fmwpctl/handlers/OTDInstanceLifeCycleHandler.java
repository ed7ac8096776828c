package oracle.sysman.as.fmwpctl.handlers;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.ObjectName;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Handler for Oracle traffic director instance. This handler overrides the
 * lifecycle operation specific logic for operations that need custom handling
 * for OTD (Reconfigure and Start with a password-protected wallet).
 */
public class OTDInstanceLifeCycleHandler extends CAMComponentLifeCycleHandler {
	private static final Logger s_log = Logger.getLogger(OTDInstanceLifeCycleHandler.class);

	private static final String RECONFIGURE_PROP_KEY = "MODE";
	private static final String RECONFIGURE_PROP_VALUE = "RECONFIG";
	private static final String WALLET_PWD_PROTECTED_PROP_NAME = "isWalletPasswordProtected";
	private static final String WALLET_PWD_PROP_NAME = "walletPassword";
	private static final String PASSWORD_PROP_KEY = "password";

	/**
	 * Preparing to handle operation on OTD instance
	 */
	public ProcessControlStatus preValidate(Map<String, Object> map) {

		// initialize data
		initializeDataFromMap(map);

		// check if requested action is Reconfigure
		if (isReconfigure(actionId)) {

			// default status before checking the component state
			pctlStatus.setStatus(-2);

			// Stays null when the target may be reconfigured; any non-null value is the message id
			// of the failure to show.
			String errorMsgId = null;
			try {
				ObjectName lifeCycleObjectName = getLifeCycleMbeanNameForTarget(targetName, targetType);
				// The MBean name is stored per target so handleProcessControl can find it, which
				// means Reconfigure needs preValidate to have run first for this target.
				lifeCycleObjectNameMap.put(targetName, lifeCycleObjectName);
				Set<ObjectName> mBeanInstance = JMXUtil.queryObjectNames(mBeanServerConn, lifeCycleObjectName);
				if (mBeanInstance.isEmpty()) {
					// if no MBean, target status is probably uninitialized
					// status. This case is expected to occur if an
					// OTD component creation is not committed and one tries to
					// reconfigure it
					errorMsgId = "COMPONENT_CREATION_NOT_COMMITTED";
				} else {
					// if its active, continue with reconfiguring operation
					String state = (String) JMXUtil.getAttributeValue(mBeanServerConn, lifeCycleObjectName,
							"State");
					s_log.fine("Operation Requested: " + actionId + ", current target state :" + state);

					// Only SHUTDOWN blocks a reconfigure; every other state value lets it go
					// ahead.
					if (state.equals("SHUTDOWN")) {
						// For OTD Reconfigure, component needs to be
						// up and running.
						errorMsgId = "COMPONENT_DOWN_NO_RECONFIGURE";
					}
				}

				if (errorMsgId != null) {
					displayStatusFailed(errorMsgId, null);
				}
			} catch (Exception ee) {
				s_log.severe("Error performing operation " + actionId + " on target " + targetName, ee);
				displayErrorMessage(PCTLUtil.handleException(ee));
			}
		} else {
			// if not Reconfigure, call the parent implementation
			return super.preValidate(map);
		}

		return pctlStatus;
	}

	/**
	 * Handle request for reconfiguring OTD instance.
	 */
	public void handleProcessControl(Map<String, Object> map) {

		initializeDataFromMap(map);

		// check if requested action is Reconfigure
		if (isReconfigure(actionId)) {

			// Reconfigure is sent as the MBean's restart operation with MODE=RECONFIG; actionId is
			// overwritten, so later code in this handler sees "restart".
			Properties methodArgProps = new Properties();
			methodArgProps.put(RECONFIGURE_PROP_KEY, RECONFIGURE_PROP_VALUE);
			// To perform reconfigure for OTD, call restart operation in mbean
			actionId = "restart";

			ObjectName lifeCycleObjectName = lifeCycleObjectNameMap.get(targetName);
			executeOperation(lifeCycleObjectName, methodArgProps, actionId);
		} else {
			// Start goes through the custom path only when isWalletPasswordProtected is the string
			// "true" in any letter case; otherwise the parent does the start.
			if (isStart(actionId) && hasWalletPassword(map)) {
				Properties methodArgProps = new Properties();
				String wPwd = getWalletPassword(map);
				// With no walletPassword entry the start is still sent, just without a password
				// property.
				if (wPwd != null) {
					methodArgProps.put(PASSWORD_PROP_KEY, wPwd);
				}

				// This name is put in the map only by the Reconfigure branch of preValidate in
				// this class; for Start it has to come from the parent's setup.
				ObjectName lifeCycleObjectName = lifeCycleObjectNameMap.get(targetName);
				executeOperation(lifeCycleObjectName, methodArgProps, actionId);

			} else {
				// if not Reconfigure, call the parent implementation
				super.handleProcessControl(map);
			}

		}
	}

	/**
	 * Check if current op is Reconfigure
	 */
	private boolean isReconfigure(String actionId) {
		boolean result = false;
		if (actionId.equalsIgnoreCase("Reconfigure")) {
			result = true;
		}

		return result;
	}

	/**
	 * Check if Wallet with a password is used
	 */
	private boolean hasWalletPassword(Map<String, Object> map) {
		boolean result = false;
		if (map.containsKey(WALLET_PWD_PROTECTED_PROP_NAME)) {
			// Expects a String value; Boolean.valueOf gives false for null or anything other than
			// "true" in any letter case.
			result = Boolean.valueOf((String) map.get(WALLET_PWD_PROTECTED_PROP_NAME));
		}

		return result;
	}

	/**
	 * Get Wallet password passed along the Start operation
	 */
	private String getWalletPassword(Map<String, Object> map) {
		String walletPwd = null;
		if (map.containsKey(WALLET_PWD_PROP_NAME)) {
			walletPwd = (String) map.get(WALLET_PWD_PROP_NAME);
		}

		return walletPwd;
	}

	private boolean isStart(String actionId) {
		boolean result = false;
		if (actionId.equalsIgnoreCase("start")) {
			result = true;
		}

		return result;
	}
}
