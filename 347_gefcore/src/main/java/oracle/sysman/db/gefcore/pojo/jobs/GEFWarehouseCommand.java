/*
 * Runs one step of a warehouse job (setup, cleanup or load), chosen by the "jobStep" parameter.
 * The steps are "prepareAction", "performAction", "actionFailed" and "postJob". executeCommand
 * reads parameters and dispatches. Any exception is written to the job output and the GEF error
 * log under a module derived from the action, and a failure code is returned. performAction runs a
 * LoadExecutor and records an "errorRecord" job parameter. A later actionFailed step reads that
 * parameter to skip status updates already made. postJob and actionFailed set warehouse, consumer
 * or source status directly in the repository and commit.
 */
package oracle.sysman.db.gefcore.pojo.jobs;

import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.gefcommon.pojo.util.GefCommonUtils;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.db.gefcore.pojo.util.LoadExecutor;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.db.gef.pojo.util.GefSDKUtils;

public class GEFWarehouseCommand implements CommandExecutor {
	
	private static final Logger log = Logger.getLogger(GEFWarehouseCommand.class);
	
	protected String analyticsId = null;
	protected String[] customParams = null; 
	protected String action = null;
	protected String outputType = "normal";
	
	protected String jobStep;

	/**
	 * Exceptions from reading parameters or from any step are caught here, so this method returns
	 * a code pair instead of throwing.
	 */
	@Override
	public int[] executeCommand(String commandName, @SuppressWarnings("rawtypes") HashMap commandParameters,
			CommandManager manager) {
		try {
			writeOutput(manager, "Executing command: " + commandName);
			readParams(commandParameters, manager);
			execute(manager);
		} catch (Exception e) {
			writeOutput(manager, "Error in GEFEWarehouseCommand: " + e.getMessage());
			log.severe("Error in GEFWarehouseCommand: " + e.getMessage(), e);
			String errModule = "LOAD";
			// Maps the action to an error module: "setup" gives WHSETUP, "cleanup" gives
			// WHCLEANUP, and null, "load" or anything else gives LOAD.
			switch (action == null ? "" : action) {
			case "setup":
				errModule = "WHSETUP";
				break;
			case "cleanup":
				errModule = "WHCLEANUP";
				break;
			default:
				break;
			}
			// Uses its own connection; a failure to log the error is only written to the job
			// output and does not change the returned code.
			try (Connection reposConn = GefUtils.getRepoConnection()) {
				GefCommonUtils.logError(reposConn, null, GefUtils.getEMId(reposConn), analyticsId, errModule,
						GefUtils.getFormatLogMessage(manager, errModule, e.getMessage()));
			} catch (SQLException e1 ) {
				writeOutput(manager, "Error in GEFWarehouseCommand logError: " + e1.getMessage());
			}
			// Failure and success each return a fixed two-element code pair to the job framework.
			return new int[] { 4, -1 };
	    }
		writeOutput(manager, "GEFWarehouseCommand is successful."); 
		return new int[] { 5, 0 };
	}

	@SuppressWarnings("unchecked")
	protected void readParams(@SuppressWarnings("rawtypes") HashMap cmdParams, CommandManager manager) {
		this.analyticsId = (String) cmdParams.get("analyticsId");
		this.customParams = (String[]) cmdParams.get("customParams");
		this.action = (String) cmdParams.get("action");
		// Replaces the "normal" default with the passed value, which is null when the parameter is
		// absent.
		this.outputType = getStringParam(cmdParams, "outputType");
		
		jobStep = getStringParam(cmdParams, "jobStep");
		
		// Carries the flag that performAction set as a job parameter, so actionFailed can tell
		// whether error status was already recorded.
		errorRecord = getStringParam(cmdParams, "errorRecord");

		writeOutput(manager, "------ Job Parameters ------");
		writeOutput(manager, "analyticsId: "+ this.analyticsId + " ["+ GEFJobUtils.getAnalyticsName(analyticsId) +"]");
		writeOutput(manager, "outputType: "+ this.outputType);
		writeOutput(manager, "jobStep: "+ this.jobStep);
	}

	/**
	 * Casts without checking, so a non-String value throws ClassCastException.
	 */
	protected static final String getStringParam(Map params, String name) {
		return (String) params.get(name);
	}

	/**
	 * Errors while writing are logged to the user logger and never propagate, so output failures
	 * cannot abort a step.
	 */
	protected static final void writeOutput(CommandManager manager, String text) {
		try {
			GEFJobUtils.writeOutput(manager, text);
		} catch (Exception thrown) {
			manager.getUserLogger().severe("Error writing output to job log", thrown);
		}
	}
	
	protected void execute(CommandManager manager) throws Exception {
		try (Connection reposConn = GefUtils.getRepoConnection()) {
			writeOutput(manager, "Action: "+ action);
			// jobStep must be set; a null value makes this switch throw, which executeCommand
			// reports as a failure.
			switch (jobStep) {
				case "prepareAction":
					prepareAction(manager);
					break;
				case "performAction":
					performAction(manager);
					break;
				case "actionFailed":
					actionFailed(manager);
					break;
				case "postJob":
					postJob(manager);
					break;
				// Unknown step names do nothing and count as success.
				default:
					break;
			}
		}
	}
	
	private void prepareAction(CommandManager manager) {
		writeOutput(manager, "Preparing Warehosue for "+ action);
	}
	
	private String errorRecord = null;
	
	private void actionFailed(CommandManager manager) throws SQLException {
	    writeOutput(manager, "Action Failed for "+ action);
		// The flag is compared case-insensitively; when present, the action itself recorded the
		// error status, so nothing more is updated.
		if ( errorRecord != null && errorRecord.equalsIgnoreCase("ERROR_RECORD_PRESENT") ) {
	        writeOutput(manager, "Source ETL status updated as a part of Action");
	        writeOutput(manager, "Exiting");
	        return;
	    }
	
		try (Connection reposConn = GefUtils.getRepoConnection()) {

			String errModule = "LOAD";
			switch (action) {
			// Setup and cleanup failures set the warehouse/consumer status to 9; load failures
			// mark sources instead.
			case "setup": {
				errModule = "WHSETUP";
				writeOutput(manager, "Set warehouse / consumer status to ERROR");
				GefSDKUtils.updateGefWHConsumerStatus(reposConn, analyticsId, 9);
			}
				break;
			case "cleanup": {
				errModule = "WHCLEANUP";
				writeOutput(manager, "Set warehouse / consumer status to ERROR");
				GefSDKUtils.updateGefWHConsumerStatus(reposConn, analyticsId, 9);
			}
				break;
			case "load": {
				// Mark all sources as load error
				writeOutput(manager, "Set all source status to LOAD ERROR");
				ArrayList<GefSource> mySources = GefDbApi.getAllSources(reposConn, analyticsId);
				// Every source of this analytics id gets ETL status 15, regardless of its previous
				// status.
				mySources.stream().forEach(s -> s.setEtlStatus(15));
				GefDbApi.updateSourceEtlStatus(reposConn, mySources);
				break;
			}
			default:
				break;
			}
			// Runs for every action, including unknown ones, which are logged under LOAD; the
			// message argument is null here.
			GefCommonUtils.logError(reposConn, null, GefUtils.getEMId(reposConn), analyticsId, errModule,
					GefUtils.getFormatLogMessage(manager, errModule, null));
			// The status updates and the error log entry are committed together.
			reposConn.commit();
		}
	}
	
	private void postJob(CommandManager manager) throws SQLException {
	    writeOutput(manager, "Post Job for "+ action);

		try (Connection reposConn = GefUtils.getRepoConnection()) {
			// Reset the warehouse / consumer status
			GefSDKUtils.updateGefWHConsumerStatus(reposConn, analyticsId, 7);
			reposConn.commit();
		} catch (SQLException thrown) {
			writeOutput(manager, "Error while updating GEF tables: "+ thrown.getMessage());
			throw thrown;
		}
	}
	
	private void performAction(CommandManager manager) throws Exception {
		writeOutput(manager, "Performing "+ action);

		Writer out = null;

		try (Connection reposConn = GefUtils.getRepoConnection()) {
			// Only loads require an active warehouse and working database credentials; other
			// actions go straight to the executor.
			if ( action != null && action.equals("load")) {
	    		if ( !GefUtils.isConsumerWHActive(reposConn, analyticsId) ) {
	    			throw new Exception("The warehouse is not in active state to perform load");
	    		}
				String error = GefUtils.testWarehouseDBCred(reposConn, analyticsId);
				if ( error != null ) {
					throw new Exception(error);
				}
			}
			out = manager.getOutputWriter(reposConn);
			LoadExecutor load = new LoadExecutor(analyticsId, action, customParams, out);
			load.execute();
			out.flush();
			out.close();
			// Clearing the reference stops the finally block from flushing and closing the writer
			// a second time.
			out = null;
			reposConn.commit();
			// Marks a clean run so a later actionFailed step does not skip its status updates.
			manager.addJobParams(new Parameter[] { new Parameter("errorRecord","ERROR_RECORD_NOT_PRESENT") });
		} catch (IllegalStateException e) {
			// Add the custom parameter to identify that JobError inside JobStep Exception has been thrown
			manager.addJobParams(new Parameter[] { new Parameter("errorRecord","ERROR_RECORD_PRESENT") });
			throw e;
		} finally {
			// Runs only when an exception skipped the normal close; errors here are ignored so the
			// original exception propagates.
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (Throwable ignored) {
			}
		}
		
	}

}
