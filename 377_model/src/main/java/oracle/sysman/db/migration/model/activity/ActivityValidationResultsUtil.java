/*
 * Gathers the validation text recorded for a migration execution and its child steps, and turns it
 * into a ListActivityResponsePayload with one ActivityValidationMessageInfo per check plus a count
 * for each state. getActivityValidationMessages joins the stored results in a fixed order and
 * splits them into entries. It passes each entry's prefix to parseValidationMesageLine to pull out
 * the check id and state. When the call is for validation only, the execution's job status from
 * getDPExecStatus is copied onto the payload and can add a synthetic failure entry. Any exception
 * is logged and rethrown.
 */
package oracle.sysman.db.migration.model.activity;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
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
	private final static Logger s_log=Logger.getLogger(ActivityValidationResultsUtil.class);
	
	/**
	 * Returns the bracketed tokens of a line in order of appearance, with brackets and surrounding
	 * spaces stripped; a null line yields an empty list. For "[ DUMP_DIR_VALIDATION ] [ PASS ]" it
	 * returns [DUMP_DIR_VALIDATION, PASS].
	 */
	private static List<String> parseValidationMesageLine(String messageLine) {
		List<String> matches=new ArrayList<String>();
		
		if(messageLine==null)
			return matches;
		
		// Brackets whose content has lowercase letters or digits do not match and are skipped
		// rather than reported.
		String pattern = "\\[\\s*[A-Z|_]*\\s*\\]";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(messageLine);

		while (m.find()) {
			String s = m.group(0);
			if (s != null) {
				// The match begins with '[' and ends with ']', so trimming changes nothing and
				// cutting the first and last character always removes exactly the two brackets;
				// inner spaces such as "[ PASS ]" are then trimmed from the result.
				s = s.trim();
				int len = s.length();
				// remove [ and ]
				s = s.substring(1, len - 1).trim();
				matches.add(s);
			}
		}

		return matches;
	}
	
	/**
	 * Passes isValidateOnly as true, so the job status lookup and the failed-job check run.
	 */
	public static ListActivityResponsePayload getActivityValidationMessages(Connection conn, String validateExecGuid) throws Exception {	
		return getActivityValidationMessages(conn, validateExecGuid, true);
	}
	
	
	/**
	 * Builds the payload for validateExecGuid; conn is used only for the status lookup when
	 * isValidateOnly is true. On the normal path the payload's status code is HTTP 200, and
	 * failures surface as exceptions instead.
	 */
	public static ListActivityResponsePayload getActivityValidationMessages(Connection conn, String validateExecGuid, boolean isValidateOnly) throws Exception {	
		StringBuilder messageString = new StringBuilder();
			
		try {
			// Child results are gathered only when a non-empty name comes back for this execution;
			// otherwise the buffer stays empty, the result has no parsed entries and zero counts,
			// and the status step below still runs.
			String dpName = MigrationUtil.getDPName(validateExecGuid);					
			if (!ConfigDataUtil.isNullOrEmpty(dpName)) {				
				// The map is keyed by child step name; only the three keys checked below are read
				// from it.
				Map<String, String> childExecGuids	= MigrationUtil.getChildExecGuids(validateExecGuid);				
				
				// Sources are appended in the order backup, this execution, upload, import, which
				// fixes the order of entries in the result; no separator is inserted between
				// sources, so the split below works only on the delimiters already in the stored
				// text.
				if(childExecGuids.get("BACKUP_DB_DP")!=null) {
					String bakupDpExecGuid=childExecGuids.get("BACKUP_DB_DP");
					
					//get the child guid of backup_db_dp
					String childExecGuid =MigrationUtil.getChildExecGuid(bakupDpExecGuid); 
					
					// Backup results are read one level deeper, from the backup step's own child
					// rather than from the backup step itself.
					String messages=MigrationUtil.getDMMetadataProperty(childExecGuid, "VALIDATION_RESULTS");
					
					if(messages!=null && messages.trim().length()>0) {
						messageString.append(messages);
					} 	
				}		
				
				String valMsgs=MigrationUtil.getDMMetadataProperty(validateExecGuid, "VALIDATION_RESULTS", false);					
				if(valMsgs!=null && valMsgs.trim().length()>0) {
					messageString.append(valMsgs);
				}
				
				if(childExecGuids.get("OCI_STORAGE_UPLOAD")!=null) {
					String storageUploadExecGuid=childExecGuids.get("OCI_STORAGE_UPLOAD");					
					String messages=MigrationUtil.getDMMetadataProperty(storageUploadExecGuid, "VALIDATION_RESULTS", false);
					
					if(messages!=null && messages.trim().length()>0) {
						messageString.append(messages);
					} 				    					
				}
				
				if(childExecGuids.get("IMPORT_DB_DP")!=null) {
					String importExecGuid=childExecGuids.get("IMPORT_DB_DP");					
					String messages=MigrationUtil.getDMMetadataProperty(importExecGuid, "VALIDATION_RESULTS");
					if(messages!=null && messages.trim().length()>0) {
						messageString.append(messages);
					} 				    					
				}								
			}	
			
			if(s_log.isFineEnabled())
				s_log.fine("....... ActivityValidationResultsUtil Validation Raw messages"+ messageString);
			
			ListActivityResponsePayload result = new ListActivityResponsePayload();
			if(messageString==null)
				return result;
			// Each entry has the form "[ID] [STATE]:description"; "#####[ DUMP_DIR_VALIDATION ] [
			// PASS ]:Directory found" splits into an empty first piece, skipped below, and one
			// entry.
			String []messages=messageString.toString().split("#####");			
			int totalCount=0;
			int validationCount=0;
			int passedChkCount=0;
			int infoChkCount=0;
			int warningChkCount=0;
			int blockerChkCount=0;
			int fatalChkCount=0;
			List<ActivityValidationMessageInfo> validations = new ArrayList<>();
            if(messages!=null) {
				for(int i=0; i<messages.length; i++) {
					if(messages[i]==null || messages[i].trim().length()==0)
						continue;
					String prefix=null;
					String id=null;
					String state=null;
					String desc=null;
					// Only the first colon separates prefix from description, so later colons stay
					// in the description; with no colon the whole piece is the prefix and the
					// description stays null.
					int ind=messages[i].indexOf(":");
					if(ind==-1) {
						prefix=messages[i];
					} else {
						prefix=messages[i].substring(0, ind);
						desc=ind<messages[i].length()?messages[i].substring(ind+1):desc;
					}
					
					List<String> prefixes=parseValidationMesageLine(prefix);
					// A piece whose prefix does not yield exactly two bracketed tokens is dropped
					// without being counted.
					if(prefixes.size()==2) {
						id=prefixes.get(0);
						state=prefixes.get(1);						
						ActivityValidationMessageInfo validateEntry = new ActivityValidationMessageInfo();					
						validateEntry.setId(id);
						// setName derives a readable title from the id; getName later prefers the
						// fixed title for ids listed in its table.
						validateEntry.setName(id);
						validateEntry.setStatus(state);	
						validateEntry.setDescription(desc);
						validations.add(validateEntry);
						// States other than these five still count toward the totals but toward no
						// per-state count, so the per-state counts can add up to less than
						// totalCount.
						if(state.equals("PASS")) {
							passedChkCount++;
						} else if(state.equals("INFORMATIONAL")) {
							infoChkCount++;
						} else if(state.equals("WARNING")) {
							warningChkCount++;
						} else if(state.equals("BLOCKER")) {
							blockerChkCount++;
						} else if(state.equals("FATAL")) {
							fatalChkCount++;
						}
						
						// Both counters rise together, so total and performed validations equal
						// the number of parsed entries; the synthetic failure entry below
						// increments neither.
						totalCount++;
						validationCount++;
					}				
				}			
            }    
           
            //failed job which doesn't have fatal and blocker Checks should be corrected
            if(isValidateOnly) {
            	// A null status leaves the payload status unset and skips the failed-job check.
            	Status status=getDPExecStatus(conn, validateExecGuid);	    		
	    		if(status!=null) {	    			
	    			result.setStatus(status.getName());
	    			if(Status.FAILED==status) {
	    				// A FAILED job with no fatal or blocker check gets an entry named
	    				// "Validation Error", with the tracking link as its description, counted
	    				// as fatal. For example, three PASS entries and a FAILED job give four
	    				// entries, fatalChecks 1 and totalValidation 3.
	    				if(fatalChkCount==0 && blockerChkCount==0) {
	    					String name="Validation Error";
	    					ActivityValidationMessageInfo validateEntry = new ActivityValidationMessageInfo();
	    					validateEntry.setId(name);
	    					validateEntry.setName(name);
	    					validateEntry.setStatus("FAILED");
	    					validateEntry.setDescription(PAFUtil.getActivityTrackingUrl(validateExecGuid, true));	    					
							validations.add(validateEntry);
							fatalChkCount++;
	    				}					
	    			}
	    		}
            }			
			result.setValidations(validations);	
			result.setTotalValidation(totalCount);
			result.setValidationPerformed(validationCount);
			result.setPassingChecks(passedChkCount);
			result.setInfoChecks(infoChkCount);
			result.setWarningChecks(warningChkCount);
			result.setBlockerChecks(blockerChkCount);
			result.setFatalChecks(fatalChkCount);
			result.setStatusCode(Response.Status.OK.getStatusCode());
			return result;
		} 
		catch (Exception e) {
			// Logged with its stack trace and rethrown unchanged; MigrationListActivityFactory
			// logs the same exception again.
			s_log.severe("Error while processing validation results: " + e.getMessage(), e);			
			throw e;
		}
	}		

	/**
	 * Maps the numeric execution status read through conn to a Status by way of Status.get; the
	 * caller handles a null result.
	 */
	private static Status getDPExecStatus(Connection conn, String execGuid) {

		int statusCode = ConfigUtil.getExecutionStatus(conn, execGuid);
		Status status = Status.get(statusCode);

		return status;		
	}	
}
