/*
 * Supplies the root table of log-message texts for the BI instance code, keyed by the constants in
 * BILogMsgID. Each EM key maps to an English text, and some EM numbers also have CAUSE and ACTION
 * keys with the same number, each holding its own text. BILogMsg_en adds no rows and does not
 * override getContents, so an English-locale bundle serves exactly these rows. Texts hold indexed
 * placeholders such as {0} that are filled from arguments when the text is formatted.
 */
package oracle.sysman.emai.rsc.bi;

import java.util.ListResourceBundle;

/**
 * The root resource bundle used for including
 * keyvalue mappings for log messages
 */
public class BILogMsg extends ListResourceBundle
{
	/**
	 * Each row is one key-value pair: column 0 is the key and column 1 is the value.
	 * ListResourceBundle builds a map from these rows, so neither cell may be null, and if a key
	 * repeats, the later row replaces the earlier one. The first row's key is a dotted class-style
	 * name, not an EM ID, and its value is OJDL. Placeholders are read as java.text.MessageFormat
	 * patterns, filled by index rather than by position in the text. For EM_02664 with arguments
	 * A, B, C the text becomes "Performing operation: B (method: C); on component: A for BI
	 * Instance."
	 */
	static final Object[][] contents = 
    {
		{"oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "OJDL"},

		{BILogMsgID.EM_02651, "Initializing connection to BI Instance; Target: {0}."},

		{BILogMsgID.EM_02652, "error while initializing data for the BI Instance {0}"},
		{BILogMsgID.CAUSE_02652, "The server for Fusion Middleware Control failed to correctly communicate " +
		                         "with the server for the BI Instance."},
		{BILogMsgID.ACTION_02652, "Ensure that the server for the BI Instance is running."},

		{BILogMsgID.EM_02653, "error while initializing data for the BI Instance {0}"},
		{BILogMsgID.CAUSE_02653, "The server for Fusion Middleware Control failed to correctly communicate " +
		                         "with the server for the BI Instance."},
		{BILogMsgID.ACTION_02653, "Ensure that the server for the BI Instance is running."},

		{BILogMsgID.EM_02654, "Unknown component type; can not generate component info (ignored); host: {0}; instance: {1}; type: {2} for BI Instance."},
		{BILogMsgID.EM_02655, "Failed to process Oracle Instance for BI Instance."},
		{BILogMsgID.EM_02656, "Failed to flush component availability info for BI Instance."},
		{BILogMsgID.EM_02657, "Failed to initialize component availability info for BI Instance."},
         
		{BILogMsgID.EM_02658, "The {1} operation can not be performed on the {0} component."},
		{BILogMsgID.CAUSE_02658, "The specified Oracle Business Intelligence component failed to respond to the operation."},
		{BILogMsgID.ACTION_02658, "See the log files for the Oracle Business Intelligence component to determine the cause of the error."},

		{BILogMsgID.EM_02659, "Failed to apply Availability settings for BI Instance."},
		{BILogMsgID.EM_02660, "Failed to retrieve information about oracle instances for BI Instance."},
		{BILogMsgID.EM_02661, "Failed to retrieve information about oracle instance: {0} for BI Instance."},
		{BILogMsgID.EM_02662, "No BI instance deployments can be found; this implies that the Oracle instance is not associated with any BI instances."},
		{BILogMsgID.EM_02663, "Unknown component type {0} for primary/secondary configuration for BI Instance."},
		{BILogMsgID.EM_02664, "Performing operation: {1} (method: {2}); on component: {0} for BI Instance."},
		{BILogMsgID.EM_02665, "Can not start selected component."},
		{BILogMsgID.EM_02666, "Can not stop selected component."},
		{BILogMsgID.EM_02667, "Can not restart selected component."},

		{BILogMsgID.EM_02668, "The configuration for BI Instance can not be locked."},
		{BILogMsgID.CAUSE_02668, "The BI Instance was already locked by another user."},
		{BILogMsgID.ACTION_02668, "Determine which user has locked the BI Instance and request that it be released."},

		{BILogMsgID.EM_02669, "The changes to the BI Instance can not be committed."},
		{BILogMsgID.CAUSE_02669, "The BI Instance failed to commit all recent changes."},
		{BILogMsgID.ACTION_02669, "See the log files for the BI Instance to determine the cause of the error."},

		{BILogMsgID.EM_02670, "The changes to the BI Instance can not be reverted."},
		{BILogMsgID.CAUSE_02670, "The BI Instance failed to revert all recent changes."},
		{BILogMsgID.ACTION_02670, "See the log files for the BI Instance to determine the cause of the error."},
         
		{BILogMsgID.EM_02671, "Failed to retrieve data from server for BI Instance. See previous log messages for root cause of error."},

		{BILogMsgID.EM_02672, "The BI Instance can not be started."},
		{BILogMsgID.CAUSE_02672, "The BI Instance could not respond correctly to the start command."},
		{BILogMsgID.ACTION_02672, "See the log files for the BI Instance to determine the cause of the error."},

		{BILogMsgID.EM_02673, "The BI Instance can not be stopped."},
		{BILogMsgID.CAUSE_02673, "The BI Instance could not respond correctly to the stop command."},
		{BILogMsgID.ACTION_02673, "See the log files for the BI Instance to determine the cause of the error."},

		{BILogMsgID.EM_02674, "The BI Instance can not be restarted."},
		{BILogMsgID.CAUSE_02674, "The BI Instance could not respond correctly to the restart command."},
		{BILogMsgID.ACTION_02674, "See the log files for the BI Instance to determine the cause of the error."},

		{BILogMsgID.EM_02675, "Error retrieving count of recent errors for BI Instance."},
		{BILogMsgID.EM_02676, "Error retrieving recent errors/warnings for BI Instance."},

		{BILogMsgID.EM_02677, "Failed to apply Security settings for BI Instance."},
		{BILogMsgID.EM_02678, "Failed to apply Scheduler settings for BI Instance."},
		{BILogMsgID.EM_02679, "Failed to apply Scalability settings for BI Instance."},
		{BILogMsgID.EM_02680, "Failed to apply Logging configuration settings for BI Instance."},
		{BILogMsgID.EM_02681, "Failed to apply Mail settings for BI Instance."},
		{BILogMsgID.EM_02682, "Failed to apply Marketing settings for BI Instance."},
		{BILogMsgID.EM_02683, "Failed to apply Performance settings for BI Instance."},
		{BILogMsgID.EM_02684, "Failed to apply Presentation settings for BI Instance."},
		{BILogMsgID.EM_02685, "Failed to apply Repository settings for BI Instance."},

		{BILogMsgID.EM_02686, "Failed to retrieve information about JEE deployments for BI Instance."},
		{BILogMsgID.EM_02687, "Failed to retrieve URL for connection to WLS for BI Instance."},
         
		{BILogMsgID.EM_02688, "Starting BI Instance (Target: {0})."},
		{BILogMsgID.EM_02689, "Stopping BI Instance (Target: {0})."},
		{BILogMsgID.EM_02690, "Restarting BI Instance (Target: {0})."},

		{BILogMsgID.EM_02691, "User: {0}; taking lock for BI Instance configuration."},
		{BILogMsgID.EM_02692, "User: {0}; committing BI Instance configuration changes."},
		{BILogMsgID.EM_02693, "User: {0}; reverting BI Instance configuration changes."},
         
		{BILogMsgID.EM_02694, "Supplementary information regarding operation: {0}"},
         
		{BILogMsgID.EM_02695, "Connected to BI Instance; Version: {0}; Label: {1}; Build: {2}."},

		{BILogMsgID.EM_02696, "Failed to retrieve information about Essbase Applications for Essbase Agent: {0}"}
    };

	/******************************************************************************************************
	 * Method Information
	 *    return_type - Object[][]
	 *    method_name - getContents
	 *    Description - Returns log msg contents
	 * 
	 *    @return log msg contents
	 ****************************************************************************************************/
    public Object[][] getContents()
    {
		// Returns the static array itself, not a copy. ListResourceBundle calls this once, the
		// first time a key is looked up, and builds its lookup map from the rows, so edits to the
		// array after that are not seen. A key with no row here, or in any parent bundle, makes
		// getString or getObject throw MissingResourceException. Because the texts are
		// MessageFormat patterns, a single quote in a value would start a quoted section when
		// formatted; the texts write "can not" and avoid apostrophes. Every subclass that inherits
		// this method, such as BILogMsg_en, serves these same rows.
		return contents;
	}
}
