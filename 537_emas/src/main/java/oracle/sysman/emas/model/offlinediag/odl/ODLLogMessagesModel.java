/*
 * Backs a view-scoped page that shows one ODL diagnostic collection, identified by collection name
 * and owner, which must be set before any query runs. initializeData selects all message types,
 * zeroes the time range and loads the row limit. populateLogMessagesAndSummaryInfo then fills the
 * per-type count summary and the message list from the database. Each query method borrows a
 * connection from the execution context and closes it in finally, logging any failure and
 * rethrowing it as an EMSystemException with localized text. exportMessages reruns the current
 * search but writes the rows out as CSV instead of keeping them.
 */
package oracle.sysman.emas.model.offlinediag.odl;

import java.io.PrintWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticSummaryInstance;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ODLLogMessagesModel extends EMObject {
	private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.offlinediag.odl","oracle.sysman.emas.rsc.offlinediag.ODLDiagMsg");
	
	public static final String BEAN_NAME="viewScope.emas_model_offlinediag_odl_ODLLogMessagesModel";
	
	/**
	 * Keyed by summary criteria ("msgType", "ecid_msgType" or "target_msgType"), each holding
	 * labelled counts in the order of its label map; a key is only put here when at least one of
	 * its counts was found.
	 */
	private LinkedHashMap<String, DiagnosticSummaryInstance[]> diagSummaryMap = new LinkedHashMap<String, DiagnosticSummaryInstance[]>();
	private SearchCriteria m_searchCriteria = new SearchCriteria();
	private ArrayList<ODLLogMessage> m_logMessages = new ArrayList<ODLLogMessage>();
	private String m_collectionName;
	private String m_collectionOwner;
	/**
	 * Row cap taken from ODLUtil.getMaxMessagesDisplayed, so it lies between 500 and 5000; both
	 * the search and the export pass it on.
	 */
	private int m_maxMessagesDisplayed;
	
    //Hold the message type as key and their corresponding NLSIDs as values for resource bundle
	private static LinkedHashMap MsgTypeLabelsToNLSMap = new LinkedHashMap();
	private static LinkedHashMap ECIDMsgTypeLabelsToNLSMap = new LinkedHashMap();
	private static LinkedHashMap TargetMsgTypeLabelsToNLSMap = new LinkedHashMap();
	/**
	 * Groups the three label maps by summary criteria; populateDiagnosticSummaryInfo walks it in
	 * insertion order, so summary sections and their rows come out in the order they are put
	 * below.
	 */
	private static LinkedHashMap<String,LinkedHashMap> DiagSummaryLabelMap = new LinkedHashMap<String,LinkedHashMap>();
	static{		
		MsgTypeLabelsToNLSMap.put(MessageType.INCIDENT_ERROR.name(), "INCIDENT_ERROR_MSG_COUNT");		
		MsgTypeLabelsToNLSMap.put(MessageType.ERROR.name(), "ERROR_MSG_COUNT");
		MsgTypeLabelsToNLSMap.put(MessageType.WARNING.name(), "WARNING_MSG_COUNT");
		MsgTypeLabelsToNLSMap.put(MessageType.TRACE.name(), "TRACE_MSG_COUNT");
		MsgTypeLabelsToNLSMap.put(MessageType.UNKNOWN.name(), "UNKNOWN_MSG_COUNT");
		MsgTypeLabelsToNLSMap.put(MessageType.NOTIFICATION.name(), "NOTIFICATION_MSG_COUNT");	
		// The "ecid_" and "target_" prefixes let all three groups be looked up in the one flat
		// summary map returned by ODLSqlUtil.getODLDiagSummaryMap.
		ECIDMsgTypeLabelsToNLSMap.put("ecid_" + MessageType.INCIDENT_ERROR.name(), "ECID_INCIDENT_ERROR_MSG_COUNT");		
		ECIDMsgTypeLabelsToNLSMap.put("ecid_" + MessageType.ERROR.name(), "ECID_ERROR_MSG_COUNT");
		ECIDMsgTypeLabelsToNLSMap.put("ecid_" + MessageType.WARNING.name(), "ECID_WARNING_MSG_COUNT");
		ECIDMsgTypeLabelsToNLSMap.put("ecid_" + MessageType.TRACE.name(), "ECID_TRACE_MSG_COUNT");
		ECIDMsgTypeLabelsToNLSMap.put("ecid_" + MessageType.UNKNOWN.name(), "ECID_UNKNOWN_MSG_COUNT");		
		ECIDMsgTypeLabelsToNLSMap.put("ecid_" + MessageType.NOTIFICATION.name(), "ECID_NOTIFICATION_MSG_COUNT");	
		TargetMsgTypeLabelsToNLSMap.put("target_" + MessageType.INCIDENT_ERROR.name(), "TARGET_INCIDENT_ERROR_MSG_COUNT");		
		TargetMsgTypeLabelsToNLSMap.put("target_" + MessageType.ERROR.name(), "TARGET_ERROR_MSG_COUNT");
		TargetMsgTypeLabelsToNLSMap.put("target_" + MessageType.WARNING.name(), "TARGET_WARNING_MSG_COUNT");
		TargetMsgTypeLabelsToNLSMap.put("target_" + MessageType.TRACE.name(), "TARGET_TRACE_MSG_COUNT");
		TargetMsgTypeLabelsToNLSMap.put("target_" + MessageType.UNKNOWN.name(), "TARGET_UNKNOWN_MSG_COUNT");		
		TargetMsgTypeLabelsToNLSMap.put("target_" + MessageType.NOTIFICATION.name(), "TARGET_NOTIFICATION_MSG_COUNT");		
		DiagSummaryLabelMap.put("msgType", MsgTypeLabelsToNLSMap);
		DiagSummaryLabelMap.put("ecid_msgType", ECIDMsgTypeLabelsToNLSMap);
		DiagSummaryLabelMap.put("target_msgType", TargetMsgTypeLabelsToNLSMap);		
	}
	
	@Override
	public void initializeData(){		
		m_searchCriteria.addAllMessageTypes();		
		m_searchCriteria.setFromTime(0);//start of epoch
		m_searchCriteria.setToTime(0);//start of epoch
		
		// Read once per model instance, so a later change to the configuration does not reach an
		// existing model.
		this.m_maxMessagesDisplayed = ODLUtil.getMaxMessagesDisplayed();
	}
	public void populateLogMessagesAndSummaryInfo() throws EMSystemException{
		// The summary is loaded first; if it throws, the message search is not run and the
		// previous message list stays as it was.
		populateDiagnosticSummaryInfo();	
		searchLogMessages();
	}
	public void populateDiagnosticSummaryInfo() throws EMSystemException{
		Connection conn = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// Flat map from summary keys such as "ERROR" or "ecid_WARNING" to count text, for this
			// collection and diagnostic type ODL 1.0.
			HashMap<String,String> summaryMap = ODLSqlUtil.getODLDiagSummaryMap(this.m_collectionName,this.m_collectionOwner,ODLUtil.DIAG_TYPE_NAME,ODLUtil.DIAG_TYPE_VERSION,conn);
			Iterator itr = DiagSummaryLabelMap.keySet().iterator();
			while(itr.hasNext()){
				String summaryCriteria = (String)itr.next();
				HashMap summaryCriteriaLabelMap = DiagSummaryLabelMap.get(summaryCriteria);
				ArrayList<DiagnosticSummaryInstance> summaryInstances = new ArrayList<DiagnosticSummaryInstance>();
				Iterator i1 = summaryCriteriaLabelMap.keySet().iterator();
				while(i1.hasNext()){
					String key = (String)i1.next();
					// Only counts present in the result get a row. Example: if the result holds
					// ERROR=12 and ecid_WARNING=3, "msgType" gets one instance labelled by
					// ERROR_MSG_COUNT with value "12", "ecid_msgType" one with value "3", and
					// "target_msgType" gets none.
					if(summaryMap.containsKey(key)){					
						// The label text comes from the ODLDiagMsg bundle for the client locale,
						// with no arguments.
						String label = ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(), (String)summaryCriteriaLabelMap.get(key),null);
						String value = summaryMap.get(key);					
						summaryInstances.add(new DiagnosticSummaryInstance(label, value));
					}
				}	
				// Criteria with no counts are skipped rather than stored, and the map is not
				// cleared first, so an entry from an earlier call stays when the new result has no
				// counts for that criteria.
				if(summaryInstances.size() > 0){
					DiagnosticSummaryInstance[] summaryInstancesArray = new DiagnosticSummaryInstance[summaryInstances.size()];
					summaryInstances.toArray(summaryInstancesArray);
					diagSummaryMap.put(summaryCriteria,summaryInstancesArray );
				}
			}
		} catch (Exception ex) {
			s_log.severe("Exception during getDiagnosticSummaryInfo(): ", ex);
			// The wrapper carries ex's localized text as its detail and ex's own cause, not ex
			// itself, as its cause.
			throw new EMSystemException(oracle.sysman.emSDK.app.exception.MessageType.ERROR, 
					new LocalizedMessage(ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),"DIAG_SUMMARY_INFO_ERROR",null)),
					new LocalizedMessage(ex.getLocalizedMessage()),
					ex.getCause());
		}finally{
			JDBCUtil.close(conn);
		}
	}
	public void searchLogMessages(){
		// Cleared before the query, so after a failure the list is empty rather than holding the
		// previous results.
		m_logMessages.clear();
		Connection conn = null;
		try{
			conn = EMExecutionContext.getExecutionContext().getConnection();	
			String fetchSql = ODLSqlUtil.getLogMessagesFetchSqlString(this.m_collectionName,this.m_collectionOwner,ODLUtil.DIAG_TYPE_NAME,ODLUtil.DIAG_TYPE_VERSION,m_searchCriteria);
			// At most m_maxMessagesDisplayed rows are requested, filtered by the current search
			// criteria.
			m_logMessages.addAll(ODLSqlUtil.getLogMessages(m_searchCriteria,fetchSql,this.m_maxMessagesDisplayed,conn));			
		}catch(Exception ex){
			s_log.severe("Exception during searchLogMessages(): ", ex);
			throw new EMSystemException(oracle.sysman.emSDK.app.exception.MessageType.ERROR, 
					new LocalizedMessage(ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),"DIAG_DATA_ERROR",null)),
					new LocalizedMessage(ex.getLocalizedMessage()),
					ex.getCause());
		}finally{
			JDBCUtil.close(conn);
		}
	}
	public void exportMessages(String exportAs, PrintWriter out){
		Connection conn = null;
		try{
			conn = EMExecutionContext.getExecutionContext().getConnection();
			String fetchSql = ODLSqlUtil.getLogMessagesFetchSqlString(this.m_collectionName,this.m_collectionOwner,ODLUtil.DIAG_TYPE_NAME,ODLUtil.DIAG_TYPE_VERSION,m_searchCriteria);
			// Headers are written before the query runs, so a fetch that fails still leaves them
			// in the output.
			ODLExportImportUtils.writeCSVColumnHeaders(out);
			// Uses the same SQL builder, criteria and row cap as searchLogMessages, but streams
			// rows to out instead of filling m_logMessages.
			ODLSqlUtil.exportLogMessages(m_searchCriteria,fetchSql, this.m_maxMessagesDisplayed, out, conn);			
		}catch(Exception ex){
			s_log.severe("Exception during exporting log messages", ex);
			throw new EMSystemException(oracle.sysman.emSDK.app.exception.MessageType.ERROR, 
					new LocalizedMessage(ODLUtil.getResourceBundleMsg(NLSUtil.getClientLocale(),"DIAG_DATA_ERROR",null)),
					new LocalizedMessage(ex.getLocalizedMessage()),
					ex.getCause());
		}finally{
			JDBCUtil.close(conn);
		}
		
	}
	/**
	 * @param diagSummaryMap the diagSummaryMap to set
	 */
	public void setDiagSummaryMap(LinkedHashMap<String, DiagnosticSummaryInstance[]> diagSummaryMap) {
		this.diagSummaryMap = diagSummaryMap;
	}
	/**
	 * @return the diagSummaryMap
	 */
	public LinkedHashMap<String, DiagnosticSummaryInstance[]> getDiagSummaryMap() {
		// A null field yields a fresh empty map that is not stored, so anything put into it is
		// lost.
		if (this.diagSummaryMap == null) {
			return new LinkedHashMap<String,DiagnosticSummaryInstance[]>();
		} else {
			return this.diagSummaryMap;
		}
	}
	/**
	 * @param m_searchCriteria the m_searchCriteria to set
	 */
	public void setSearchCriteria(SearchCriteria m_searchCriteria) {
		this.m_searchCriteria = m_searchCriteria;
	}
	/**
	 * @return the m_searchCriteria
	 */
	public SearchCriteria getSearchCriteria() {
		// The fallback criteria is not stored; the query methods read the field directly, so a
		// null field must be replaced through the setter.
		if (this.m_searchCriteria == null) {
			return new SearchCriteria();
		} else {
			return this.m_searchCriteria;
		}
	}
	/**
	 * @param m_logMessages the m_logMessages to set
	 */
	public void setLogMessages(ArrayList<ODLLogMessage> m_logMessages) {
		this.m_logMessages = m_logMessages;
	}
	/**
	 * @return the m_logMessages
	 */
	public ArrayList<ODLLogMessage> getLogMessages() {			
		// The fallback list is not stored, and searchLogMessages clears the field directly, so the
		// field must not be null when a search runs.
		if (this.m_logMessages == null) {
			return new ArrayList<ODLLogMessage>();	
		} else {
			return this.m_logMessages;
		}
	}
	/**
	 * @param m_collectionName the m_collectionName to set
	 */
	public void setCollectionName(String m_collectionName) {
		this.m_collectionName = m_collectionName;
	}
	/**
	 * @return the m_collectionName
	 */
	public String getCollectionName() {
		return m_collectionName;
	}
	/**
	 * @param m_collectionOwner the m_collectionOwner to set
	 */
	public void setCollectionOwner(String m_collectionOwner) {
		this.m_collectionOwner = m_collectionOwner;
	}
	/**
	 * @return the m_collectionOwner
	 */
	public String getCollectionOwner() {
		return m_collectionOwner;
	}
	public int getMaxMessagesDisplayed() {
		return m_maxMessagesDisplayed;
	}	
}
