/*
 * Gathers the validation messages recorded for a migration execution and some of its child
 * executions, and parses them into ActivityValidationMessageInfo entries with per-state counts in
 * a ListActivityResponsePayload. Messages are read only when the execution has a DP name. They are
 * concatenated in a fixed order: the grandchild reached through the BACKUP_DB_DP child, the
 * execution itself, the OCI_STORAGE_UPLOAD child, then the IMPORT_DB_DP child. The text is split
 * on "#####", and each entry's bracketed id and state are pulled out by the regex helper. In
 * validate-only mode the execution's job status is also read, and a failed status with no FAILED
 * entry adds one synthetic failure entry.
 */
package oracle.sysman.db.migration.model.activity;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.Response;

import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.pafutil.PAFUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class ActivityValidationResultsUtil {

    private static final Logger s_log = Logger.getLogger(ActivityValidationResultsUtil.class);


    /**
	 * Parses incoming validation message line and returns the contents of its bracketed tokens.
	 */
	
	private static List<String> parseValidationMesageLine(String messageLine) {
		List<String> matches = new ArrayList<String>();
		String s;

		if (messageLine == null){
			return matches;
		}

		// Matches a bracket pair holding only uppercase letters, '|' and '_', with optional spaces
		// inside; a token with digits or lowercase letters does not match and is skipped. Example:
		// "[ LOGIN_VALIDATION ][FAILED]" yields LOGIN_VALIDATION and FAILED.
		String pattern = "\\[\\s*[A-Z|_]*\\s*\\]";

		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(messageLine);
		while(m.find())
		{
			s = m.group(0);

			if (s != null){
				s = s.trim();
				int len = s.length();
				// The trimmed match always starts with '[' and ends with ']', so removing one
				// character from each end leaves the token; spaces inside the brackets are then trimmed.
				s=s.substring(1, len - 1).trim(); // Skip brackets.

				matches.add(s);
			}
		}
		return matches;
	}

    /**
     * Returns the validation results of the given execution and its child executions.
	 */
	public static ListActivityResponsePayload getActivityValidationMessages(
			Connection conn, String validateExecGuid, Locale locale) throws Exception {
		return getActivityValidationMessages(conn, validateExecGuid, locale, true);
	}
	
	public static ListActivityResponsePayload getActivityValidationMessages(
			Connection conn, String validateExecGuid, Locale locale, boolean isValidateOnly)
					throws Exception {
					
		try { 
			StringBuilder messageString = new StringBuilder();
			String dpName = MigrationUtil.getDPName(validateExecGuid);
			
			// Without a DP name no metadata is read, so messageString stays empty and the result
			// has no entries and all counts at zero, apart from the validate-only status check
			// below.
			if (!ConfigDataUtil.isNullOrEmpty(dpName)) {
			// Get VALIDATION_RESULTS metadata property from the execution and its child executions
				Map<String, String> childExecGuids = MigrationUtil.getChildExecGuids(validateExecGuid);
				
				// For the BACKUP_DB_DP child, messages come from that child's own child execution,
				// not from the child itself.
				if (childExecGuids.get("BACKUP_DB_DP") != null) {
					String bakupDpExecGuid = childExecGuids.get("BACKUP_DB_DP");
					String childExecGuid = MigrationUtil.getChildExecGuid(bakupDpExecGuid);
	
					String messages = MigrationUtil.getDMMetadataProperty(childExecGuid, "VALIDATION_RESULTS");
					if (messages != null && messages.trim().length() > 0) {
						messageString.append(messages);
					}
				}
				
				String valMsgs = MigrationUtil.getDMMetadataProperty(validateExecGuid, "VALIDATION_RESULTS", false);
				
				if (valMsgs != null && valMsgs.trim().length() > 0) {
					messageString.append(valMsgs);
				}
				
				if (childExecGuids.get("OCI_STORAGE_UPLOAD") != null) {
					String storageUploadExecGuid = childExecGuids.get("OCI_STORAGE_UPLOAD");
					String messages = MigrationUtil.getDMMetadataProperty(storageUploadExecGuid, "VALIDATION_RESULTS", false);
					
					if (messages != null && messages.trim().length() > 0) {
						messageString.append(messages);
					}
				}
				
				if (childExecGuids.get("IMPORT_DB_DP") != null) {
					String importExecGuid = childExecGuids.get("IMPORT_DB_DP");
					String messages = MigrationUtil.getDMMetadataProperty(importExecGuid, "VALIDATION_RESULTS");
					
					if (messages != null && messages.trim().length() > 0) {
						messageString.append(messages);
					}
				}
			}
			if(s_log.isFineEnabled())
				s_log.fine("....... ActivityValidationResultsUtil Validation Raw messages" + messageString);
			
			ListActivityResponsePayload result = new ListActivityResponsePayload();
	
			if (messageString == null) {
				return result;
			}
	
			// The sources are joined with no separator, so each stored list must delimit its own
			// entries with "#####". Blank pieces produced by leading or trailing delimiters are
			// skipped in the loop.
			String[] messages = messageString.toString().split("#####");
			
			int totalCount = 0;
			int successCount = 0;
			int validationCount = 0;
			int skippedCount = 0;
			int failedCount = 0;
			int ignorableCount = 0;
			int warningCount = 0;
			List<ActivityValidationMessageInfo> validations = new ArrayList<ActivityValidationMessageInfo>();
	
			if(messages != null)
			{
				for(int i=0;i<messages.length;i++)
				{
					if ((messages[i] == null) || (messages[i].trim().length() == 0)){
						continue;
					}
	
					String prefix = null;
					String id = null;
					String state = null;
					String desc = null;
					
					// Only the first colon splits prefix from description, so colons inside the
					// description are kept. With no colon, the whole entry is the prefix and the
					// description stays null.
					int ind = messages[i].indexOf(":");
					
					// Message spec: [ID][STATE]:description
					if (ind == -1){
						prefix = messages[i];
					}else{
						prefix = messages[i].substring(0, ind);
						desc = (ind < messages[i].length()) ? messages[i].substring(ind + 1) : desc;
					}
	
					List<String> prefixes = parseValidationMesageLine(prefix);
	
					// An entry whose prefix holds anything but exactly two bracket tokens is
					// dropped, for example "[ID]:text" or "[A][B][C]:text".
					if(prefixes.size() == 2){ // ID, STATE
						id = prefixes.get(0);
						state = prefixes.get(1);
	
						ActivityValidationMessageInfo validateEntry = new ActivityValidationMessageInfo();
						validateEntry.setId(id);
						// The raw id also goes to setName, and getName later returns the table
						// name when the id is known and this derived name otherwise.
						validateEntry.setName(id);
						validateEntry.setStatus(state);
						validateEntry.setDescription(desc);
	
						validations.add(validateEntry);
						
						// State matching is exact and case-sensitive, and an entry with any other
						// state is still listed but counted nowhere. validationCount covers only
						// SUCCESS and FAILED, while totalCount covers all five states, so
						// "[X][SKIPPED]" raises the total and skipped counts but not the performed
						// count.
						if(state.equals("SUCCESS")){
							totalCount++;
		
							validationCount++;
							successCount++;
						}else if(state.equals("FAILED")){
							totalCount++;
		
							validationCount++;
							failedCount++;
						}else if(state.equals("SKIPPED")){
							totalCount++;
		
							skippedCount++;
						}else if(state.equals("IGNORABLE")){
							totalCount++;
		
							ignorableCount++;
						}else if(state.equals("WARNING")){
							totalCount++;
		
							warningCount++;
						}
					}
				}	
			}
			
			// The overall status is set only in validate-only mode and only when Status.get maps
			// the repository code to a non-null status.
			if (isValidateOnly) {
				Status status = getDPExecStatus(conn, validateExecGuid);

				if (status != null) {
					result.setStatus(status.getName());

					// A failed execution that left no FAILED message would otherwise look clean,
					// so one entry pointing at the activity tracking URL is added. It raises
					// failedCount but not totalCount or validationCount.
					if ((Status.FAILED == status) && (failedCount == 0)) {
						String name = "Validation Error";
						ActivityValidationMessageInfo validateEntry = new ActivityValidationMessageInfo();
						validateEntry.setId(name);
						// With no underscores, setName yields "Validation error", and because this
						// id is not in the table, getName returns that text.
						validateEntry.setName(name);
						validateEntry.setStatus("FAILED");
						validateEntry.setDescription(PAFUtil.getActivityTrackingUrl(
								validateExecGuid, true));
	
						validations.add(validateEntry);
	
						failedCount++;
					}
				}
			}

			result.setValidations(validations);
			result.setTotalValidation(totalCount);
			result.setSuccessValidation(successCount);
			result.setValidationPerformed(validationCount);
			result.setSkippedValidation(skippedCount);
			result.setIgnorableValidation(ignorableCount);
			result.setFailedValidation(failedCount);
			result.setWarningValidation(warningCount);
			// The HTTP status is OK whenever parsing completes, even when validations or the
			// execution failed; failures show only through the entries and counts.
			result.setStatusCode(Response.Status.OK.getStatusCode());
	
			return result;
		
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Reads the numeric execution status from the repository through the given connection and maps
	 * it to the SDK Status value.
	 */
	private static Status getDPExecStatus(Connection conn, 
			String execGuid) {
		int statusCode = ConfigUtil.getExecutionStatus(conn, execGuid);
		Status status = Status.get(statusCode);
		return status;
	}
}
