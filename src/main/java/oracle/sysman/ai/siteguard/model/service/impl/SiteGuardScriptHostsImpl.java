/*
 * Service operations that add, delete and list the hosts attached to a script identified by a
 * numeric ID. Each public method logs entry at finer level, passes its inputs to
 * ScriptHostsValidator, and then calls ScriptManager. Each one releases the application module in
 * a finally block. Add and delete return a localized message built from the script's string ID;
 * get returns the manager's host list.
 */
package oracle.sysman.ai.siteguard.model.service.impl;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.ScriptManager;
import oracle.sysman.ai.siteguard.model.service.SiteGuardScriptHosts;
import oracle.sysman.ai.siteguard.model.validator.ScriptHostsValidator;
import oracle.sysman.emSDK.util.logging.Logger;

public class SiteGuardScriptHostsImpl extends SiteGuardImplBase implements SiteGuardScriptHosts {

	private static Logger logger = Logger.getLogger(SiteGuardScriptHostsImpl.class);

	private final String className = SiteGuardScriptHostsImpl.class.getSimpleName();

	private ScriptManager scriptManager = null;

	private ScriptHostsValidator shValidator = null;

	private String emUser = null;

	private ResourceBundle rb = null;

	private Connection connection = null;

	/**
	 * Appended to each add and delete success message.
	 */
	private final String NEWLINE = "\n";

	/**
	 * The validator and the script manager are built on the same connection; the bundle supplies
	 * the validator's and this class's messages.
	 */
	public SiteGuardScriptHostsImpl(Connection connection, String emUser, ResourceBundle rb) throws Exception {
		this.connection = connection;
		this.emUser = emUser;
		this.rb = rb;
		this.scriptManager = new ScriptManager(this.connection);
		shValidator = new ScriptHostsValidator(this.connection, this.rb);
	}

	/**
	 * The trace logs only the number of hosts, with a null list logged as 0. The manager is
	 * reached only if validation returns normally.
	 */
	@Override
	public String addSiteGuardScriptHosts(long scriptId, String scriptIdStr, ArrayList<String> hostNameList) throws Exception {
		String successMsg = null;
		try {
			String enclosingMethod = new Object() {
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled())
				logger.entering(className, enclosingMethod, new Object[] { scriptId, scriptIdStr, ((hostNameList != null) ? hostNameList.size() : 0) });
			//INPUT VALIDATION
			this.shValidator.validateAddScriptHostsInputs(scriptId, scriptIdStr, hostNameList);


			this.scriptManager.addScriptHosts(scriptId, hostNameList);

			Object[] objectArr = new Object[1];
			objectArr[0] = scriptIdStr;
			// The message names the script by scriptIdStr, not by the numeric scriptId.
			successMsg = SiteGuardMsgFormatter.formatMsg(rb, "SCRIPT_HOST_ADDED_SUCCESSFULLY", objectArr) + this.NEWLINE;
		} finally {
			// Runs on success and on failure alike.
			DatabaseTransactionHandler.releaseApplicationModule();
		}
		return successMsg;

	}

	/**
	 * Same sequence as add; unlike get, neither add nor delete logs an exit trace.
	 */
	@Override
	public String deleteSiteGuardScriptHosts(long scriptId, String scriptIdStr, ArrayList<String> hostNameList) throws Exception {
		String successMsg = null;
		try {
			String enclosingMethod = new Object() {
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled())
				logger.entering(className, enclosingMethod, new Object[] { scriptId, scriptIdStr, ((hostNameList != null) ? hostNameList.size() : 0) });
			//INPUT VALIDATION
			this.shValidator.validateDeleteScriptHostsInputs(scriptId, scriptIdStr, hostNameList);


			this.scriptManager.deleteScriptHosts(scriptId, hostNameList);

			Object[] objectArr = new Object[1];
			objectArr[0] = scriptIdStr;

			successMsg = SiteGuardMsgFormatter.formatMsg(rb, "SCRIPT_HOST_DELETED_SUCCESSFULLY", objectArr) + this.NEWLINE;
		} finally {
			DatabaseTransactionHandler.releaseApplicationModule();
		}
		return successMsg;
	}

	@Override
	public ArrayList<String> getSiteGuardScriptHosts(long scriptId, String scriptIdStr) throws Exception {

		ArrayList<String> hostList = null;

		try {
			String enclosingMethod = new Object() {
			}.getClass().getEnclosingMethod().getName();
			if (logger.isFinerEnabled())
				logger.entering(className, enclosingMethod, new Object[] { scriptId, scriptIdStr});
			//INPUT VALIDATION
			this.shValidator.validateGetScriptHostsInputs(scriptId, scriptIdStr);


			// Returned as the manager produced it, with no copying or filtering here.
			hostList = this.scriptManager.getScriptHosts(scriptId);

			if (logger.isFinerEnabled())
				logger.exiting(className, enclosingMethod);
		} finally {
			// Released even when validation or the lookup throws.
			DatabaseTransactionHandler.releaseApplicationModule();
		}
		return hostList;
	}

}
