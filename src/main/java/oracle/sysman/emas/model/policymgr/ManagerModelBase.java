/*
 * Base for policy-manager models that fetches the query, update and policy service handles through
 * WsmHelper on first use and caches them in fields, with up/down and transaction-support flags
 * alongside. Each public getter fetches only while its field is null, and the getWsm methods turn
 * failures into a logged ServiceHandleAccessException. checkPMService probes the query service
 * and, on failure, clears all cached state and throws an EMApplicationException. The logging
 * helpers localize message IDs through the logger that the subclass supplies, and every other path
 * here uses that logger.
 */
package oracle.sysman.emas.model.policymgr;

import java.text.MessageFormat;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg;
import oracle.sysman.emas.sdk.wsm.WsmHelper;
import oracle.sysman.emas.sdk.wsm.WsmServiceAccessException;
import oracle.wsm.policymanager.IPolicyService;
import oracle.wsm.policymanager.IQueryService;
import oracle.wsm.policymanager.IUpdateService;
import oracle.wsm.policymanager.PolicyManagerException;

/**
 * Model mananger
 */
public abstract class ManagerModelBase extends EMASObject implements
		PolicyMgrConstants {
	/**
	 * Cached handles, where null means not yet fetched or cleared by resetServiceHandles, so the
	 * next getter call fetches again.
	 */
	IQueryService _wsmQueryService = null;
	IUpdateService _wsmUpdateService = null;
	IPolicyService _wsmPolicyService = null;
	String m_needsRefresh = "true";// "true"/"false"
	/**
	 * Written by whichever of the query or update probes ran last, and set back to false with the
	 * handles.
	 */
	boolean m_transactionSupported = false;
	boolean m_isQueryServiceUp = false;
	boolean m_isUpdateServiceUp = false;
	boolean m_isPolicyServiceUp = false;

	public String getNeedsRefresh() {
		return m_needsRefresh;
	}

	/**
	 * A null argument is stored as "false", so this setter never leaves the value null.
	 */
	public void setNeedsRefresh(String strValue) {
		if (strValue == null)
			m_needsRefresh = "false";
		else
			m_needsRefresh = strValue;
	}

	public boolean getIsTransactionSupported() {
		return m_transactionSupported;
	}

	public void setIsTransactionSupported(boolean boolVal) {
		m_transactionSupported = boolVal;
	}

	public boolean getIsQueryServiceUp() {
		return m_isQueryServiceUp;
	}

	public void setIsQueryServiceUp(boolean boolVal) {
		m_isQueryServiceUp = boolVal;
	}

	public boolean getIsUpdateServiceUp() {
		return m_isUpdateServiceUp;
	}

	public void setIsUpdateServiceUp(boolean boolVal) {
		m_isUpdateServiceUp = boolVal;
	}

	public boolean getIsPolicyServiceUp() {
		return m_isPolicyServiceUp;
	}

	public void setIsPolicyServiceUp(boolean boolVal) {
		m_isPolicyServiceUp = boolVal;
	}

	/**
	 * The fetch runs only while the field is null, so a failed fetch, which leaves the field null
	 * or sets it back to null, is retried on the next call.
	 */
	public IQueryService getQueryService() throws PolicyMgrException {
		if (_wsmQueryService == null) {
			_wsmQueryService = getWsmQueryService();
		}
		return _wsmQueryService;
	}

	public IUpdateService getUpdateService() throws PolicyMgrException {
		if (_wsmUpdateService == null) {
			_wsmUpdateService = getWsmUpdateService();
		}
		return _wsmUpdateService;
	}

	public IPolicyService getPolicyService() throws PolicyMgrException {
		if (_wsmPolicyService == null) {
			_wsmPolicyService = getWsmPolicyService();
		}

		return _wsmPolicyService;
	}

	/**
	 * On a lookup failure the field keeps its previous value, and the inner cause, not the
	 * WsmServiceAccessException itself, becomes the cause of the thrown exception.
	 */
	IQueryService getWsmQueryService() throws PolicyMgrException {
		// get query service handle from WSM
		try {

			// The field is assigned here, before the transaction probe; a probe failure clears it
			// again so the next call retries.
			_wsmQueryService = new WsmHelper(this, getLogger())
					.getWsmQueryService();
		} catch (WsmServiceAccessException exp) {
			setIsQueryServiceUp(false);
			String detailMsg = PolicyMgrUtil
					.getLocalizedErrorMessage("POLICY_MANAGER_SERVICE_NOT_FOUND");
			// Fills the localized template's placeholders with the lookup exception's localized
			// message.
			detailMsg = MessageFormat.format(detailMsg,
					new Object[] { exp.getLocalizedMessage() });
			logError(detailMsg, exp.getCause());
			throw new ServiceHandleAccessException(detailMsg, exp.getCause());
		}
		// The transaction probe also serves as a liveness check: the service is marked up only if
		// the probe returns.
		try {
			// should check if the Transaction service is supported
			setIsTransactionSupported(_wsmQueryService
					.areTransactionsSupported());
			setIsQueryServiceUp(true);

		} catch (PolicyManagerException exp) {
			_wsmQueryService = null;
			setIsQueryServiceUp(false);
			String detailMsg = PolicyMgrUtil
					.getLocalizedErrorMessage("POLICY_MANAGER_SERVICE_NOT_FOUND");
			detailMsg = MessageFormat.format(detailMsg,
					new Object[] { exp.getLocalizedMessage() });
			logError(detailMsg, exp);
			// Here the PolicyManagerException itself is the cause, unlike the lookup failure
			// above, which passes on its inner cause.
			throw new ServiceHandleAccessException(detailMsg, exp);
		}
		return _wsmQueryService;
	}

	/**
	 * Same two steps as the query service: a lookup, then a transaction probe that marks the
	 * service up only if it succeeds.
	 */
	IUpdateService getWsmUpdateService() throws PolicyMgrException {
		try {
			_wsmUpdateService = new WsmHelper(this, getLogger())
					.getWsmUpdateService();
		} catch (WsmServiceAccessException exp) {
			setIsUpdateServiceUp(false);
			String detailMsg = PolicyMgrUtil
					.getLocalizedErrorMessage("POLICY_MANAGER_SERVICE_NOT_FOUND");
			detailMsg = MessageFormat.format(detailMsg,
					new Object[] { exp.getLocalizedMessage() });
			logError(detailMsg, exp.getCause());
			throw new ServiceHandleAccessException(detailMsg, exp.getCause());
		}
		try {
			// should check if Transaction service is supported
			setIsTransactionSupported(_wsmUpdateService
					.areTransactionsSupported());
			setIsUpdateServiceUp(true);

		} catch (PolicyManagerException exp) {
			// Clearing the handle makes the next getUpdateService call fetch again instead of
			// returning a handle whose probe failed.
			_wsmUpdateService = null;
			setIsUpdateServiceUp(false);
			String detailMsg = PolicyMgrUtil
					.getLocalizedErrorMessage("POLICY_MANAGER_SERVICE_NOT_FOUND");
			detailMsg = MessageFormat.format(detailMsg,
					new Object[] { exp.getLocalizedMessage() });
			logError(detailMsg, exp);
			throw new ServiceHandleAccessException(detailMsg, exp);
		}

		return _wsmUpdateService;
	}

	/**
	 * No transaction probe here: the service is marked up as soon as WsmHelper returns it, and the
	 * transaction flag is left untouched.
	 */
	IPolicyService getWsmPolicyService() throws PolicyMgrException {
		try {
			_wsmPolicyService = new WsmHelper(this, getLogger())
					.getWsmPolicyService();
			setIsPolicyServiceUp(true);
		} catch (WsmServiceAccessException exp) {
			setIsPolicyServiceUp(false);

			String detailMsg = PolicyMgrUtil
					.getLocalizedErrorMessage("POLICY_MANAGER_SERVICE_NOT_FOUND");
			detailMsg = MessageFormat.format(detailMsg,
					new Object[] { exp.getLocalizedMessage() });
			logError(detailMsg, exp.getCause());
			throw new ServiceHandleAccessException(detailMsg, exp.getCause());
		}

		return _wsmPolicyService;
	}

	/**
	 * Clears all three handles and every flag, exactly as resetUpdateServiceHandle does.
	 */
	void resetQueryServiceHandle() {
		resetServiceHandles();
	}

	void resetUpdateServiceHandle() {
		resetServiceHandles();
	}

	/**
	 * Restores the initial field values, so the next getter call fetches afresh and needsRefresh
	 * reads "true" again.
	 */
	void resetServiceHandles() {
		_wsmQueryService = null;
		_wsmUpdateService = null;
		_wsmPolicyService = null;
		m_needsRefresh = "true";
		m_transactionSupported = false;
		m_isQueryServiceUp = false;
		m_isUpdateServiceUp = false;
		m_isPolicyServiceUp = false;
	}

	/**
	 * Does nothing while the query service is marked up; otherwise it tries a fetch, and a
	 * successful fetch sets the flag so later calls skip the probe.
	 */
	public void checkPMService() {
		if (!getIsQueryServiceUp()) {
			try {
				getQueryService();
			} catch (PolicyMgrException exp) {
				resetServiceHandles();
				// Must come after resetServiceHandles, which sets the value to "true"; reversing
				// the order would leave a refresh requested after the failure.
				setNeedsRefresh("false");

				getLogger().severe("EM-00351", new Object[]{});
				LocalizedMessage summary = new LocalizedMessage(PolicymgrErrorMsg.class.getName(), "EM-00351", null);
				// Walks the getParent chain while each link is a PolicyMgrException with a parent,
				// e.g. exp → A (a PolicyMgrException) → B (another type) stops at B, and B's cause
				// goes into the detail.
				Throwable rootException = exp.getParent() != null ? exp.getParent() : exp;
				while(rootException instanceof PolicyMgrException && ((PolicyMgrException)rootException).getParent() != null)
					rootException = ((PolicyMgrException)rootException).getParent();
				// The detail argument is the wrapper's message, then a newline, a tab and an
				// arrow, followed by the root's cause.
				Object[] args = {(exp.getMessage()+"\n\t<- "+rootException.getCause())};
				LocalizedMessage detail = new LocalizedMessage(PolicymgrErrorMsg.class.getName(), "PMR_POLICY_MANAGER_SERVICE_NOT_FOUND_DETAIL", args); 
				throw new EMApplicationException(MessageType.ERROR, summary, detail);
			}
		}
	}

	public void logInfo(String msgID) {
		logInfo(msgID, null, null);
	}

	public void logInfo(String msgID, String detail) {
		logInfo(msgID, detail, null);
	}

	public void logInfo(String msgID, Throwable t) {
		logInfo(msgID, null, t);
	}

	/**
	 * Localizes msgID as the summary and appends " Detail: [ ... ]" when a detail is given; unlike
	 * the warning and error variants, it passes the throwable inside the argument array.
	 */
	public void logInfo(String msgID, String detail, Throwable t) {
		String summary = PolicyMgrUtil.getLocalizedErrorMessage(msgID);
		if (detail == null) {
			// no error detail available
			if (t == null) {
				// just log the summary of error message
				getLogger().info(summary, new Object[] {});
			} else {
				// with exception-log with same
				getLogger().info(summary, new Object[] { t });
			}
		} else {
			// error detail is available
			if (t == null) {
				getLogger().info(
						summary + " Detail: [ " + detail + " ]",
						new Object[] {});
			} else {
				getLogger().info(summary + " Detail: [ " + detail + " ]",
						new Object[] { t });
			}

		}

	}

	public void logWarning(String msgID) {
		logWarning(msgID, null, null);
	}

	public void logWarning(String msgID, String detail) {
		logWarning(msgID, detail, null);
	}

	public void logWarning(String msgID, Throwable t) {
		logWarning(msgID, null, t);
	}

	public void logWarning(String msgID, String detail, Throwable t) {
		String summary = PolicyMgrUtil.getLocalizedErrorMessage(msgID);
		if (detail == null) {
			// no error detail available
			if (t == null) {
				// just log the summary of error message
				getLogger().warning(summary, new Object[] {});
			} else {
				// with exception-log with same
				getLogger().warning(summary, t);
			}
		} else {
			// error detail is available
			if (t == null) {
				getLogger().warning(
						summary + " Detail: [ " + detail + " ]",
						new Object[] {});
			} else {
				getLogger().warning(summary + " Detail: [ " + detail + " ]", t);
			}

		}

	}

	public void logError(String msgID) {
		logError(msgID, null, null);
	}

	public void logError(String msgID, String detail) {
		logError(msgID, detail, null);
	}

	/**
	 * The argument is forwarded as the message ID and goes through the same localization lookup as
	 * in the other overloads.
	 */
	public void logError(String summary, Throwable t) {
		logError(summary, null, t);
	}

	public void logError(String msgID, String detail, Throwable t) {
		String summary = PolicyMgrUtil.getLocalizedErrorMessage(msgID);
		if (detail == null) {
			// no error detail available
			if (t == null) {
				// just log the summary of error message
				getLogger().severe(summary, new Object[] {});
			} else {
				// with exception-log with same
				getLogger().severe(summary, t);
			}
		} else {
			// error detail is available
			if (t == null) {
				getLogger().severe(
						summary + " Detail: [ " + detail + " ]",
						new Object[] {});
			} else {
				getLogger().severe(summary + " Detail: [ " + detail + " ]", t);
			}

		}

	}

	/**
	 * Supplies the logger used by every logging helper and handed to WsmHelper on each fetch.
	 */
	abstract public Logger getLogger();

	public void entering(String methodName) {
		entering(methodName, null);
	}

	/**
	 * Logs under the runtime subclass's name, e.g. entering("load", "x") logs "Entering: load
	 * with: [x]", and a null info adds nothing.
	 */
	public void entering(String methodName, String info) {
		getLogger().entering(this.getClass().getName(),
				"Entering: " + methodName + (info == null ? "" : (" with: ["+info+"]")),
				new Object[] {});
	}

	public void exiting(String methodName) {
		exiting(methodName, null);
	}

	public void exiting(String methodName, String info) {
		getLogger().exiting(this.getClass().getName(),
				"Exiting: " + methodName + (info == null ? "" : (" with: ["+info+"]")));
	}
}
