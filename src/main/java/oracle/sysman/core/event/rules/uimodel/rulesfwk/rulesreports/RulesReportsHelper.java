/*
 * Stores test event sets and runs rule-set dry runs against them in the repository database. Test
 * events come from a CSV upload parsed into EventImpl objects, from existing event instance IDs
 * fetched through EventAccessManager, or from a built-in target-down event. A CSV upload is read
 * into memory once and parsed twice: first every row is validated, and only when no row has errors
 * are events built, stored through createTestEvents and, on the simulate path, dry-run. A set run
 * takes a result ID from a sequence and records a result row. It then asserts each event through
 * RuleEngineFacade on the ADF transaction's connection and rolls that connection back. When
 * commitSimulationResults is set, it writes the collected action results through a PL/SQL call;
 * the same flag decides whether the set, event and delete helpers commit their own work.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.rulesreports;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import oracle.adf.model.adapter.dataformat.csv.CSVParser;
import oracle.jdbc.OracleCallableStatement;
import oracle.rules.rl.exceptions.RLException;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.NUMBER;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.common.events.metadata.EventAttribute;
import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.EventSourceImpl;
import oracle.sysman.core.common.events.model.MessageImpl;
import oracle.sysman.core.common.events.model.SysAttrs;
import oracle.sysman.core.common.events.model.TargetInfoImpl;
import oracle.sysman.core.common.events.rulefwk.model.RuleFwkException;
import oracle.sysman.core.common.events.rulefwk.ruleengine.RuleSimulationResults;
import oracle.sysman.core.common.events.rulefwk.store.RuleEngineFacade;
import oracle.sysman.core.common.events.rulefwk.store.RuleSetSimulationException;
import oracle.sysman.core.common.events.rulefwk.store.RuleSimulationContext;
import oracle.sysman.core.event.rules.uimodel.applicationModule.RulesAMImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ExpImpUtils;
import oracle.sysman.core.events.EventAccessManager;
import oracle.sysman.core.events.EventManagerException;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.commons.io.IOUtils;

/**
 * Helper class to interact with DB to perform 
 * dry run of rule sets
 */
public class RulesReportsHelper
{
	/**
	 * Shared logger; module is the tag passed with every severe() call in this class.
	 */
	private static final Logger s_log = Logger.getLogger(RulesReportsHelper.class.getName());
	private static final String module = "RulesReportsHelper";
	/**
	 * Each CSV cell is split on this separator and only the first two pieces are used, so a value
	 * that itself contains "=" is cut at its second "=": "sys_event_msg=a=b" yields name
	 * "sys_event_msg" and value "a".
	 */
	private static final String keyValueSeperator = "=";


	/**
	 * Any cell whose trimmed name starts with this prefix is handled as a system attribute, and
	 * sys names that match none of the constants below are dropped without error; all other names
	 * are treated as event-class-specific attributes.
	 */
	private static final String SYS = "sys";
	/**
	 * Cell names recognised by the switch statements in populateEventAttributes and
	 * validateEventAttributes; matching is exact and case-sensitive because it uses String switch.
	 */
	private static final String SYS_EVENT_CLASS = "sys_event_class";
	private static final String SYS_EVENT_MSG = "sys_event_msg";
	private static final String SYS_EVENT_SEVERITY = "sys_event_severity";
	private static final String SYS_SOURCE_OBJ_TYPE = "sys_source_obj_type";

	private static final String SYS_SOURCE_OBJ_ID = "sys_source_obj_id";
	private static final String SYS_SOURCE_OBJ_NAME = "sys_source_obj_name";
	private static final String SYS_TARGET_TYPE = "sys_target_type";
	private static final String SYS_TARGET_NAME = "sys_target_name";
	/**
	 * Only populateEventAttributes has a case for this name; validateEventAttributes has none, so
	 * validation takes no notice of the event name.
	 */
	private static final String SYS_EVENT_NAME = "sys_event_name";
	
	/**
	 * Supplies the DB transaction whose connection is used for rule assertion, owner-privilege
	 * lookup, the duplicate-name check and result insertion; the other helpers take their
	 * connection from EMExecutionContext instead.
	 */
	private RulesAMImpl  rulesAMImpl = null;
	/**
	 * When true, set, event and delete writes are committed and simulation results are persisted;
	 * when false, those commits and the insertSimulationResults calls are skipped.
	 */
	private boolean commitSimulationResults = false;

	/**
	 * Defaults to persisting and committing simulation data.
	 */
	public RulesReportsHelper(RulesAMImpl rulesAMImpl)
	{
		this.rulesAMImpl = rulesAMImpl;
		this.commitSimulationResults = true;
	}
	/**
	 * Lets callers run a dry run without committing the set, event and delete writes or storing
	 * action results.
	 */
	public RulesReportsHelper(RulesAMImpl rulesAMImpl, boolean commitSimulationResults)
	{
		this.rulesAMImpl = rulesAMImpl;
		this.commitSimulationResults = commitSimulationResults;
	}
	/**
	 * Method to get the list of all the target groups associated
	 * with a target.
	 * 
	 * @param tgtGUID
	 * @return groups
	 */
	public List<String> getTargetGroupList(String tgtGUID)
	{
		// Collects the GUIDs of every target that has the given target as a member, according to
		// mgmt_flat_target_assoc rows flagged as membership.
		List<String> tgtGrpList = new ArrayList<String> ();
		
		// hextoraw converts the bound string, so tgtGUID must be a hex string; source_target_guid
		// is read back with getString.
		String qry =  "SELECT source_target_guid "
                    + " FROM mgmt_flat_target_assoc "
                    + "WHERE assoc_target_guid = hextoraw(?)  "
                    + " AND is_membership = 1  " ;
	
		PreparedStatement stmt = null;
		Connection conn = null;
        ResultSet rs = null;

		try
		{
			// Get Connection
			conn = EMExecutionContext.getExecutionContext().getConnection();

			// The inner try closes the result set and statement, the outer finally closes the
			// connection, so each resource is released even when a later step fails.
			try
			{
				// Prepare the statement
				stmt = conn.prepareStatement(qry);

				// No null check: a null GUID is bound as is and simply matches no rows.
				stmt.setString(1, tgtGUID);

				// Get the result
				rs = stmt.executeQuery();

				while (rs.next())
				{
					tgtGrpList.add(rs.getString(1));

				}
			}
			catch (SQLException se)
			{
				// SQL failures are only logged, so callers get the groups read so far (usually an
				// empty list) rather than an exception.
				s_log.severe(module, se);
			}
			finally
			{
				// do fastidious cleanup
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
			}
		}
		catch (SQLException e)
		{
			s_log.severe(module, e);
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		 
		// An empty list means either no group memberships or a failed query; the two cases are not
		// told apart.
		return tgtGrpList;
	}
	/**
	 * 
	 * @param eventSetID - Stored Event set ID
	 * @param idEventMapping - test event IDs mapped to their events
	 * @param simulationErrors - error messages, if any
	 * @return RuleSimulationStatus
	 * @throws RuleSetSimulationException
	 */
	
	public RuleSimulationStatus dryRunTestEventSet(Long eventSetID, 
			Map<Long, EventImpl> idEventMapping, 
			List<String> simulationErrors) throws RuleSetSimulationException
	{
		// Only the return ID of this status is set before it is returned.
		RuleSimulationStatus ruleSimulationStatus = new RuleSimulationStatus();
		// This first context is replaced for each event; it only survives when idEventMapping is
		// empty.
		RuleSimulationContext ruleSimulationContext = new  RuleSimulationContext();
		// Iteration order follows the caller's map; a HashMap, as built by
		// simulateTestEventSetFromFile, gives no particular order.
		Set<Entry<Long, EventImpl>> idEventMappingSet = idEventMapping.entrySet();
		Connection conn = null;
    	
    	// The result ID comes from em_rule_report_seq; on a query failure the helper logs and
    	// returns 0, and the run continues with that ID.
    	Long resultID = getSimulationRunInstanceID();
		// Writes and commits the result header row on its own connection before any event is
		// asserted; failures there are only logged.
		insertResultEntry(resultID, eventSetID);
		RuleEngineFacade ruleEngine = new RuleEngineFacade();
		EventImpl event = null;
		// Statement created from the ADF transaction only to reach its connection, which the
		// engine and the rollback below use; the statement is closed in the outer finally.
		Statement stmt = rulesAMImpl.getDBTransaction().createStatement(0);
		
		try
		{
			// Get Connection
			conn = stmt.getConnection();

			// Counter incremented per event; the loop itself does not read it.
			int i=0;
			// A fresh RuleSimulationContext is used for every event, so the engine collects each
			// event's results under that event's own test event ID.
			for(Map.Entry<Long, EventImpl> idEventEntry : idEventMappingSet)
			{
				event = idEventEntry.getValue();
				// Each event gets its own context holding its test event ID and the shared result
				// ID, so the stored results are keyed per event.
				ruleSimulationContext = new RuleSimulationContext();
				ruleSimulationContext.setTestEventID(idEventEntry.getKey().longValue());
				ruleSimulationContext.setResultID(resultID);
				try
				{
					try {
						// Results the engine produces for this event are collected into
						// ruleSimulationContext, which insertSimulationResults later reads.
						ruleEngine.assertAllRules(conn, event, null, null, false, true, ruleSimulationContext);
						}
					catch (SQLException se)
					{
						s_log.severe(module, se);
						// A SQL or rule-language failure aborts the whole set; the rollback in the
						// finally block still runs before the exception leaves the loop.
						throw new RuleSetSimulationException(new ExceptionMessage(
		        				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
		        						new String[]{se.getLocalizedMessage()})));
					}
					catch (RLException e)
					{
						s_log.severe(module, e);
						throw new RuleSetSimulationException(new ExceptionMessage(
		        				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
		        						new String[]{e.getLocalizedMessage()})));
					}
				}
				finally
				{
					// Any changes done during the simulation will be rolled back.
					try
					{
						// Rolls back everything the engine wrote on the transaction connection, on
						// success and on failure, before the next event is asserted. If the
						// rollback itself fails, its exception replaces any exception already
						// thrown.
						conn.rollback();
					}
					catch(SQLException sec)
					{
						throw new RuleSetSimulationException(new ExceptionMessage(
		        				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
		        						new String[]{sec.getLocalizedMessage()})));
					}
				}
				// Results are inserted after the rollback, so the commit inside
				// insertSimulationResults stores the action results without committing the
				// engine's own writes.
				if(commitSimulationResults)
				{
					insertSimulationResults(ruleSimulationContext);
				}
				i++;
			}
		}
		catch (SQLException e)
		{
			// Reached when the connection cannot be obtained from the statement.
			s_log.severe(module, e);
			throw new RuleSetSimulationException(new ExceptionMessage(
   				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
   						new String[]{e.getLocalizedMessage()})));
		}
		finally
		{
			// do fastidious cleanup
			JDBCUtil.close(stmt);
		}
		
		// Results are persisted after each event's run when commitSimulationResults is set; in
		// either case the returned status carries just the result ID.
		ruleSimulationStatus.setReturnID(ruleSimulationContext.getResultID());
		// Returns the result ID of the last event's context, which is the ID fetched at the start
		// of the run.
		return ruleSimulationStatus;
	}
	/**
	 * 
	 * @param event - test event to simulate
	 * @param simulationErrors - error messages, if any
	 * @return RuleSimulationStatus
	 * @throws RuleFwkException
	 */
	
	public RuleSimulationStatus dryRunTestEvent( EventImpl event, List<String> simulationErrors) throws RuleFwkException
	{
		// Dry-runs one event without a test event ID, result ID or stored results; the collected
		// results are handed back inside the returned status.
		RuleSimulationStatus ruleSimulationStatus = new RuleSimulationStatus();
		// A fresh context with no test event ID or result ID set; it only gathers the engine's
		// results for the caller.
		RuleSimulationContext ruleSimulationContext = new RuleSimulationContext();
		
		Connection conn = null;
		RuleEngineFacade ruleEngine = new RuleEngineFacade();
		// Statement from the ADF transaction, used only to get its connection.
		Statement stmt = rulesAMImpl.getDBTransaction().createStatement(0);
		
		try
		{
			// Get Connection
			conn = stmt.getConnection();

			try
			{
				try {
					// The context passed here is the one attached to the returned status, so
					// callers such as getDowntimeContactEmails read the fired actions from it.
					ruleEngine.assertAllRules(conn, event, null, null, false, true, ruleSimulationContext);
					}
				catch (SQLException se)
				{
					s_log.severe(module, se);
					// SQL errors from the engine are rethrown as RuleFwkException with the cause
					// kept, while rule-language errors below only add a message and return
					// normally.
					throw new RuleFwkException(new ExceptionMessage(
	        				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
	        						new String[]{se.getLocalizedMessage()})), se);
				}
				catch (RLException e)
				{
					s_log.severe(module, e);
					// simulationErrors must be non-null; the message is added and the status is
					// still returned with whatever the context collected.
					simulationErrors.add( RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
	        						new String[]{e.getLocalizedMessage()}));

				}
			}
			finally
			{
				// The statement is closed here and again in the outer finally.
				JDBCUtil.close(stmt);
				// Any changes done during the simulation will be rolled back.
				try
				{
					// Undoes whatever the engine wrote during the dry run; a failed rollback is
					// reported as a message instead of thrown.
					conn.rollback();
				}
				catch(SQLException sec)
				{
					simulationErrors.add( RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
	        						new String[]{sec.getLocalizedMessage()}));
				}
			}
		}
		catch (SQLException e)
		{
			s_log.severe(module, e);
			// Reached when getConnection fails; conn stays null in that case.
			simulationErrors.add( RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
					new String[]{e.getLocalizedMessage()}));		
		}
		finally
		{
			// do fastidious cleanup
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt);
		}
		

		// The context is attached even when errors were recorded, so callers should check the
		// status errors before trusting the results.
		ruleSimulationStatus.setRuleSimulationContext(ruleSimulationContext);
		return ruleSimulationStatus;
	}	
	
	/**
	 * Reads test events from a CSV file, stores them as an event set
	 * and runs a rule simulation on them.
	 * @param eventSetName
	 * @param eventSetDesc
	 * @param eventsFile
	 * @param forceUpdate
	 * @return simulation status
	 * @throws RuleSetSimulationException
	 */
	
	public RuleSimulationStatus simulateTestEventSetFromFile(String eventSetName, 
			String eventSetDesc, 
			InputStream eventsFile, boolean forceUpdate
			) throws RuleSetSimulationException
	{
		// Returned as is when the name is taken or the file has row errors; otherwise replaced by
		// the status from dryRunTestEventSet.
		RuleSimulationStatus ruleSimulationStatus = new RuleSimulationStatus();
		List<String> errors = new ArrayList<String>();
		
		// Without forceUpdate an existing set name stops the import; with it, the old set is
		// deleted further down instead.
		if(!forceUpdate)
		{
			boolean exists = isEventSetNameDuplicate(eventSetName);
			if(exists)
			{
				// The message key itself is stored, not a text resolved through getModelMsg.
				errors.add("RULESET_SIMULATION_EVENTSET_ALREADY_EXISTS");
				ruleSimulationStatus.setSimulationErrors(errors);
				return ruleSimulationStatus;
			}
		}
		
		byte[] bytes = null;
		try {
			// Reads the whole upload into memory because CSVParser consumes its stream and the
			// data is parsed twice: once to validate, once to build events.
			bytes = IOUtils.toByteArray(eventsFile);
		} catch (IOException e) {
			throw new RuleSetSimulationException(new ExceptionMessage(
					RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
    						new String[]{e.getLocalizedMessage()})));
		}
		InputStream  bis1 = new ByteArrayInputStream(bytes);
		InputStream bis2 = new ByteArrayInputStream(bytes);
		
		List<EventImpl> events = new ArrayList<EventImpl>();
		// Map from 1-based row number to that row's errors; only rows with at least one error are
		// present.
		Map<Short, EventCSVRowErrorDetails> parsingErrors = validateTestEventSetFromFile(bis1,  ruleSimulationStatus);
		if(parsingErrors.size() > 0){
			ruleSimulationStatus.setParsingErrors(parsingErrors);
		}
			// Events are built and stored only when every row validated; otherwise the status
			// returns with parsing errors and nothing is written.
			if(parsingErrors.size() == 0)
		{
		try
		{
			// Counts rows from 1 like the validation pass; being a short, it wraps to negative
			// past 32767 rows.
			short lineNumber = 0;
			EventImpl eventImpl = null;
			CSVParser parser = new CSVParser(bis2);
			String[] lineValues = null;
			while (parser.nextLine())
			{
				lineNumber++;
				eventImpl = new EventImpl();
				lineValues = parser.getLineValues();
				// Adds an entry for every row to parsingErrors, including rows with an empty error
				// list, and may throw RuleFwkException from the owner-privilege lookup.
				populateEventAttributes(lineNumber, lineValues, eventImpl,  parsingErrors);
				events.add(eventImpl);
			}
		}
		catch (Exception e)
		{
			// Any exception while building events ends the call with a parsing error message
			// rather than an exception, and nothing has been stored yet.
			s_log.severe(module, e);
			errors.add(RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_PARSING_ERROR",  //$NON-NLS-1$
						new String[]{e.getLocalizedMessage()}));
			ruleSimulationStatus.setSimulationErrors(errors);
			return ruleSimulationStatus;
		}
		
		
		// Removes any set with the same name; createTestEvents does the same again when
		// forceUpdate is set.
		if(forceUpdate)
		{
			deleteEventSetIfExists(eventSetName);
		}
		// Filled by createTestEvents with each new DB-generated test event ID mapped to its event,
		// which dryRunTestEventSet then iterates.
		Map<Long, EventImpl> idEventMapping = new HashMap<Long, EventImpl>();
		// Set row and event rows are written and, when commitSimulationResults is set, committed
		// before the dry run starts.
		Long setID = createTestEvents(eventSetName, eventSetDesc, events, idEventMapping, forceUpdate);
		// dry run test event set starts here
		ruleSimulationStatus = dryRunTestEventSet(setID, idEventMapping, errors);
		}
		
		// Holds either parsing errors or the dry-run result ID.
		return ruleSimulationStatus;
	}
	
    /**
     * Runs a rule simulation for a single test event.
     * @param testEvent
     * @return simulation status
     * @throws RuleFwkException
     */
    
    public RuleSimulationStatus simulateTestEvent( EventImpl testEvent) throws RuleFwkException
    {
        // Replaced by the status from dryRunTestEvent; only its errors list is set afterwards.
        RuleSimulationStatus ruleSimulationStatus = new RuleSimulationStatus();
        List<String> errors = new ArrayList<String>();
        // Fills the event's rule owner list from the database before the dry run; a SQL failure
        // there throws RuleFwkException and no rules are asserted.
        populateRuleOwnerPrivList(testEvent, errors);
        
        ruleSimulationStatus = dryRunTestEvent(testEvent, errors);
        // Attaches rule-language and rollback messages collected by dryRunTestEvent; SQL engine
        // failures are thrown instead.
        ruleSimulationStatus.setSimulationErrors(errors);
        return ruleSimulationStatus;
    } 
	
	/**
	 * Reads test events from a CSV file and stores them as an event set.
	 * @param eventSetName
	 * @param eventSetDesc
	 * @param eventsFile
	 * @param forceUpdate
	 * @return status holding the ID of the created event set
	 * @throws RuleSetSimulationException
	 */
	
	public RuleSimulationStatus generateTestEventSetFromFile(String eventSetName, 
			String eventSetDesc, InputStream eventsFile, 
			boolean forceUpdate) throws RuleSetSimulationException
	{
		// On success carries the new set ID in returnID; on a duplicate name, just the error key;
		// when any row fails validation, nothing is stored and returnID stays unset.
		RuleSimulationStatus ruleSimulationStatus = new RuleSimulationStatus();
		List<String> errors = new ArrayList<String>();
		
		if(!forceUpdate)
		{
			boolean exists = isEventSetNameDuplicate(eventSetName);
			if(exists)
			{
				errors.add("RULESET_SIMULATION_EVENTSET_ALREADY_EXISTS");
				ruleSimulationStatus.setSimulationErrors(errors);
				return ruleSimulationStatus;
			}
		}
		
		// The upload is buffered so the validation pass and the build pass each get their own
		// stream over the same bytes.
		byte[] bytes = null;
		try {
			bytes = IOUtils.toByteArray(eventsFile);
		} catch (IOException e) {
			throw new RuleSetSimulationException(new ExceptionMessage(
					RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
    						new String[]{e.getLocalizedMessage()})));
		}
		InputStream  bis1 = new ByteArrayInputStream(bytes);
		InputStream bis2 = new ByteArrayInputStream(bytes);
		List<EventImpl> events = new ArrayList<EventImpl>();
		Map<Short, EventCSVRowErrorDetails> parsingErrors = validateTestEventSetFromFile(bis1,  ruleSimulationStatus);
				
		if(parsingErrors.size() == 0)
		{
			// Explicitly clears parsing errors for the success path.
			ruleSimulationStatus.setParsingErrors(null);
			// Same 1-based row numbering as validation, wrapping past 32767 rows like any short.
			short lineNumber = 0;
			try
			{
				EventImpl eventImpl = null;
				CSVParser parser = new CSVParser(bis2);
				String[] lineValues = null;
				while (parser.nextLine())
				{
					lineNumber++;
					eventImpl = new EventImpl();
					lineValues = parser.getLineValues();
					populateEventAttributes(lineNumber, lineValues, eventImpl,  parsingErrors);
					events.add(eventImpl);
				}
			}
			catch (Exception e)
			{
				s_log.severe(module, e);
				// Unlike simulateTestEventSetFromFile, a failure while building events is thrown
				// rather than returned as a status error.
				throw new RuleSetSimulationException(new ExceptionMessage(
    					RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
        						new String[]{e.getLocalizedMessage()})));
			}
			
			if(forceUpdate)
			{
				deleteEventSetIfExists(eventSetName);
			}
			// No ID mapping is requested because this path stores the set without simulating it.
			Long setID = createTestEvents(eventSetName, eventSetDesc, events, null, forceUpdate);
			// The list is empty here: the only error it can hold returns earlier.
			ruleSimulationStatus.setSimulationErrors(errors);
			ruleSimulationStatus.setReturnID(setID);
		}
		
		return ruleSimulationStatus;
	}
	
	/**
	 * Parses every row and runs validateEventAttributes on it. Example: a three-row file whose
	 * second row has "target_status=" gives a map with the single entry 2 mapped to that row's
	 * messages. Any exception while parsing or validating becomes RuleSetSimulationException.
	 */
	public Map<Short, EventCSVRowErrorDetails> validateTestEventSetFromFile(InputStream importFile,
			RuleSimulationStatus ruleSimulationStatus) throws RuleSetSimulationException
	{
		Map<Short, EventCSVRowErrorDetails> errorMessages = new HashMap<Short, EventCSVRowErrorDetails>();
		
		CSVParser parser;
		short rowNumber = 0;
		// A new list is made per row so errors from one row never appear under another.
		List<String>specificErrors = new ArrayList<String>();
		try
		{
			parser = new CSVParser(importFile);
			String[] lineValues = null;
			while (parser.nextLine())
			{
				rowNumber++;
				// Fresh list per row; it is stored in the map only when non-empty.
				specificErrors = new ArrayList<String>();
				lineValues = parser.getLineValues();
				validateEventAttributes(lineValues, specificErrors);
				// Rows without errors get no entry, so an empty map means the whole file passed.
				if(specificErrors.size() > 0){
					errorMessages.put(rowNumber, new EventCSVRowErrorDetails(specificErrors));
				}
			}
			return errorMessages;
		}
		catch (Exception e)
		{
			s_log.severe(module, e);
			throw new RuleSetSimulationException(new ExceptionMessage(
					RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
    						new String[]{e.getLocalizedMessage()})));
		}
	}
	
	/**
	 * Builds one event from a CSV row: fixed defaults first, then sys cells into locals and other
	 * cells as class attributes, then target, source and owner list. An entry for the row,
	 * possibly empty, is always put into parsingErrors under lineNumber.
	 */
	private EventImpl populateEventAttributes(short lineNumber, String[] lineValues, EventImpl eventImpl,
			Map<Short, EventCSVRowErrorDetails> parsingErrors) throws RuleFwkException
	{
		
		List<String> errors = new ArrayList<String>();
		
		List<String> attribs = new ArrayList<String>(); 
		// Every SysAttrs value is listed in the change attribute list.
		for(SysAttrs att:SysAttrs.values())
		{
			attribs.add(att.getInternalValue());
		}
        // Defaults applied to every event, including rows with no cells: status NEW_SEQ, no
        // incident, fixed IDs, current timestamps and auto-close off.
        eventImpl.setStatus(EventImpl.Status.NEW_SEQ);
        eventImpl.setIncidentID(null);
		eventImpl.setChangeAttribList(attribs);
		String tempID = "00000000000000000000000000000000";
		eventImpl.setSignatureID(tempID);
		eventImpl.setEventID(tempID);
		eventImpl.setSequenceID(tempID);
		eventImpl.setOccurredDate(new java.util.Date());
		eventImpl.setReportedDate(new java.util.Date());
		eventImpl.setEventCreationDate(new java.util.Date());
		eventImpl.setSeqCreationDate(new java.util.Date());
		eventImpl.setAutoClose(false);
		// A null or empty row keeps only the defaults above: no class, target, source or owner
		// list.
		if(lineValues != null && lineValues.length > 0)
		{
			String eventClass = null;
			String eventName = null;
			String eventMsg = null;
			String targetName = null;
			String targetType = null;
			String targetGUID = null;
			String severity = null;
			String sourceObjName = null;
			String sourceObjType = null;
			String sourceObjID = null;
			
			 for (String lineValue : lineValues)
			 {
				 // Splitting only on the separator; whitespace around name and value is removed by
				 // the trims that follow.
				 String[] attrNameValue = lineValue.split(keyValueSeperator);
				 String name = attrNameValue[0].trim();
				 String value = null;
				 // handling spaces between key and value
				 if(attrNameValue.length > 1)
				 {
					 // A cell without "=", or with nothing after it, leaves value null.
					 value = attrNameValue[1].trim();
				 }
				 if(name.startsWith(SYS))
				 {
					 // Later cells win when the same sys name appears twice in a row.
					 switch(name)
					 {
						 case SYS_EVENT_CLASS:
							 eventClass = value;
							 break;
							 
						case SYS_EVENT_MSG: 
							 
							 eventMsg = value;
							 break;
						 case SYS_EVENT_NAME: 
							 
							 eventName = value;
							 break;
						 case SYS_EVENT_SEVERITY: 
							 
							 severity = value;
							 break;
						 case SYS_SOURCE_OBJ_TYPE:
							 sourceObjType = value;
							 break;
						 case SYS_SOURCE_OBJ_ID:
							 sourceObjID = value;
							 break;
						 case SYS_SOURCE_OBJ_NAME:
							 sourceObjName = value;
							 break;
						 case SYS_TARGET_TYPE: 
							 
							 targetType = value;
							 break;
						 case SYS_TARGET_NAME: 
							 
							 targetName = value;
							 break;
					 }
				 }
				 else
				 {
					 // The class read so far is set before populateClassAttrib, so a
					 // class-specific cell placed before the sys_event_class cell is populated
					 // while the event class is still null.
					 eventImpl.setEventClass(eventClass);
					 try
					{
						eventImpl.populateClassAttrib(name, value);
					}
					catch (SQLException e)
					{
						// SQL errors from a class attribute are collected for this row and
						// building continues with the next cell.
						errors.add(RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_ERROR_IN_POPULATING_EVENT_CLASS_ATTRIBUTE",  //$NON-NLS-1$
	                           new String[]{e.getLocalizedMessage()}));
					}
				 }
			 }
			
			 // Looks up the target GUID by name and type; validation reports a null GUID, so valid
			 // rows reach here with a resolvable target.
			 targetGUID = ExpImpUtils.getTargetGUID(targetName, targetType, this.rulesAMImpl);
			 
			 eventImpl.setEventClass(eventClass);
			 eventImpl.setEventName(eventName);
			 eventImpl.setMsg(new MessageImpl(eventMsg, null, null, null));
			 // The severity text must match a SeverityCode; validation checked it only when the
			 // row supplied one, and an invalid or missing value here throws, which the callers
			 // turn into an error.
			 eventImpl.setEventSeverity(SeverityCode.valueOf(severity));
			 eventImpl.setCurrentSeverityCode(SeverityCode.valueOf(severity));
			 
			 // Only the target type is recorded as a target attribute; the property map and
			 // user-defined property list stay empty.
			 Map targetAttribs = new HashMap();
			targetAttribs.put(SysAttrs.TARGET_TYPE.getInternalValue(),
					targetType);

			List userDefTgtProps = new ArrayList();
			TargetInfoImpl tgtInfo = new TargetInfoImpl(targetAttribs,
					targetGUID, new HashMap(), userDefTgtProps);

			
			// Every CSV event is sourced from a TARGET object built from the row's target name,
			// type and GUID; the sys_source_obj_* values read above are not used here.
			EventSource src = new EventSourceImpl(
					"TARGET",
					targetGUID, targetName, "SYSMAN",
					targetType, tgtInfo);
			eventImpl.setSourceInfo(src);
			eventImpl.setTargetGuid(targetGUID);
			
			// Fills the rule owner list from the database; a SQL failure throws RuleFwkException
			// and ends the whole build loop in the caller.
			populateRuleOwnerPrivList(eventImpl, errors);
			
		}
		// Overwrites any earlier entry for this line, even with an empty list.
		parsingErrors.put(lineNumber, new EventCSVRowErrorDetails(errors));
		return eventImpl;
	}
	
	/**
	 * Creates Test Events
	 * 
	 * @param eventSetName
	 * @param eventSetDesc
	 * @param events
	 * @param idEventMapping
	 * @param forceUpdate
	 * @return ID of the created event set
	 * @throws RuleSetSimulationException
	 */
	public Long createTestEvents(String eventSetName, 
			String eventSetDesc, List<EventImpl> events,
			Map<Long, EventImpl> idEventMapping,
			boolean forceUpdate) throws RuleSetSimulationException
	{
		// Lets direct callers replace an existing set by name; when callers have already deleted
		// it, this second delete finds nothing to remove.
		if(forceUpdate)
		{
			deleteEventSetIfExists(eventSetName);
		}
		
		// The set row is created first so every event row can reference its ID.
		Long setId = insertTestEventSetRow(eventSetName, eventSetDesc);
		// insertTestEvent returns 0 when its SQL fails; such a failure stops the import.
		long testEvtId = 0;
		for(EventImpl event: events)
		{
			// Each event is written on its own connection and committed separately when
			// commitSimulationResults is set, so events stored before a failure stay in the set.
			testEvtId = insertTestEvent(event, setId);
			if(testEvtId == 0)
			{
				throw new RuleSetSimulationException(new ExceptionMessage(
						RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
								new String[]{eventSetName})));
			}
			// The mapping is optional; a null map skips recording IDs.
			if(idEventMapping != null)
			{
				// Keys are sequence-generated, so each event gets its own entry and none is
				// overwritten.
				idEventMapping.put(testEvtId, event);
			}
		}
		
		return setId;
	}
	
	/**
	 * Sends the event to EM_EVENT_MANAGER.populate_rule_owners_with_priv as an IN OUT object and
	 * copies only the returned rule owner list back onto the caller's event; every other field of
	 * the returned object is discarded.
	 */
	private void populateRuleOwnerPrivList(EventImpl event, List<String> errors) throws RuleFwkException{
		
		String sql = "BEGIN EM_EVENT_MANAGER.populate_rule_owners_with_priv(?); END;"; //$NON-NLS-1$
		Connection conn = null;
		// Built on the ADF transaction so the event object is created on that connection; closed
		// in the finally block.
		OracleCallableStatement stmt = (OracleCallableStatement) rulesAMImpl.getDBTransaction()
						   .createCallableStatement(sql, 0);
		ResultSet rs = null;
		
		try
		{
			conn = stmt.getConnection();
			stmt.setSTRUCT(1, event.toPLSQLObject(conn));
			// Registering the same index as output makes parameter 1 IN OUT, typed as the
			// EM_EVENT_OBJ database type.
			stmt.registerOutParameter(1, Types.STRUCT,"EM_EVENT_OBJ");
			stmt.execute();
			STRUCT eventStructObj = (STRUCT)stmt.getSTRUCT(1);
			// A null returned object leaves the event's owner list unchanged.
			if(eventStructObj != null){
				EventImpl teventWithOwner = EventImpl.createEventImpl(eventStructObj);
				if(event != null){
					List<String>ownersList =  teventWithOwner.getRuleOwnerPrivList();
					event.setRuleOwnerPrivList(ownersList);
				}
			}
			
		}
		catch (SQLException se)
		{
			s_log.severe(module, se);
			// SQL failures are thrown with the cause kept, so callers such as
			// populateEventAttributes stop building.
			throw new RuleFwkException(new ExceptionMessage(
					RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
    						new String[]{se.getLocalizedMessage()})), se);
		}
		finally
		{
			// do fastidious cleanup
			JDBCUtil.close(stmt, rs);
		}
		
	}
	
	/**
	 * Calls em_incident_rules.delete_test_eventset with the set name; the call succeeds when no
	 * set of that name exists.
	 */
	private void deleteEventSetIfExists(String eventSetName) throws RuleSetSimulationException
	{
		String sql = "BEGIN em_incident_rules.delete_test_eventset(?); END;"; //$NON-NLS-1$
		Connection conn = null;

		try
		{
			// Get Connection
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// Autocommit is turned off so the delete is committed only when
			// commitSimulationResults is set.
			conn.setAutoCommit(false);
			CallableStatement stmt = null;
			ResultSet rs = null;
			
			try
			{

				// Prepare the statement
				stmt = conn.prepareCall(sql);

				// Bind the arguments
				stmt.setString(1, eventSetName);

				// Execute the stmt
				stmt.execute();
				if(commitSimulationResults)
				{
					conn.commit();
				}
			}
			catch (SQLException se)
			{
				s_log.severe(module, se);
				// Any SQL failure is thrown, which stops the import or set creation that called
				// this.
				throw new RuleSetSimulationException(new ExceptionMessage(
	    				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
	    						new String[]{se.getLocalizedMessage()})));
			}
			finally
			{
				// do fastidious cleanup
				JDBCUtil.close(stmt, rs);
			}
		}
		catch (SQLException e)
		{
			s_log.severe(module, e);
			throw new RuleSetSimulationException(new ExceptionMessage(
    				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
    						new String[]{e.getLocalizedMessage()})));
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		
	}
	
	/**
	 * Writes the header row for a simulation run: result ID, event set ID, UTC timestamp and the
	 * requesting EM user.
	 */
	public void insertResultEntry(Long resultID, Long eventSetID)
	{
		String sql = "INSERT INTO em_rule_sim_results(result_id, event_set_id, "
				+ "    result_timestamp, requester) "
				+ "       VALUES (?, ?, sys_extract_utc(systimestamp), ?)";

		PreparedStatement stmt = null;
		Connection conn = null;
		ResultSet	rs = null;

		try
		{
			// Get Connection
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// With autocommit off, the explicit commit below is what makes the row durable; unlike
			// the other writers it does not depend on commitSimulationResults.
			conn.setAutoCommit(false);
			try
			{
				// The requester is the EM user of the current execution context.
				String user = EMExecutionContext.getExecutionContext().getEMUser();
				
				// Prepare the statement
				stmt = conn.prepareStatement(sql);

				// Bind the arguments
				stmt.setLong(1, resultID);
				stmt.setLong(2, eventSetID);
				stmt.setString(3, user);

				// Execute the stmt
				stmt.execute();
				
				conn.commit();
			}
			catch (SQLException se)
			{
				// Insert failures are only logged, so a run proceeds without its header row.
				s_log.severe(module, se);
			}
			finally
			{
				// do fastidious cleanup
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
			}
		}
		catch (SQLException e)
		{
			s_log.severe(module, e);
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		
		
	}
	
	/***
	 * Fetches EventSetID for the given EventID
	 * 
	 * @param eventID
	 * @return event set ID, 0 if not found
	 */
	
	public Long getEventSetID(Long eventID)
	{
		// Stays 0 when no row matches or the query fails; the boxed return value is never null.
		long eventSetID = 0;
		ResultSet rs = null;

		String eventSetSql = "SELECT event_set_id "
				+ " FROM em_rule_sim_evts WHERE"
				+ " event_id = ?";

		PreparedStatement stmt = null;
		Connection conn = null;
		
		try
		{
			// Get Connection
			conn = EMExecutionContext.getExecutionContext().getConnection();
			
			try
			{
				// Prepare the statement
				stmt = conn.prepareStatement(eventSetSql);

				// Bind the arguments
				stmt.setLong(1, eventID);

				// Get the result
				rs = stmt.executeQuery();

				// Only the first matching row is read.
				if (rs.next())
				{
					eventSetID = rs.getLong(1);

				}

				conn.commit();
			}
			catch (SQLException se)
			{
				s_log.severe(module, se);
			}
			finally
			{
				// do fastidious cleanup
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
			}
		}
		catch (SQLException e)
		{
			s_log.severe(module, e);
		}
		finally
		{
			JDBCUtil.close(conn);
		}

		return eventSetID;
	}
	
	
	/**
	 * Takes the next value of em_rule_report_seq, the same sequence that numbers event sets and
	 * test events, so result, set and event IDs never collide with each other.
	 */
	public Long getSimulationRunInstanceID()
	{
		long resultID = 0;
		ResultSet rs = null;

		// get ResultID from em_rule_report_seq
		String eventSetSql = "SELECT em_rule_report_seq.NEXTVAL FROM DUAL";

		PreparedStatement stmt = null;
		Connection conn = null;
		
		try
		{
			// Get Connection
			conn = EMExecutionContext.getExecutionContext().getConnection();
			
			try
			{
				// Prepare the statement
				stmt = conn.prepareStatement(eventSetSql);

				// Get the result
				rs = stmt.executeQuery();

				if (rs.next())
				{
					resultID = rs.getLong(1);

				}

				conn.commit();
			}
			catch (SQLException se)
			{
				// Errors are logged and 0 is returned, which callers still use as a result ID.
				s_log.severe(module, se);
			}
			finally
			{
				// do fastidious cleanup
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
			}
		}
		catch (SQLException e)
		{
			s_log.severe(module, e);
		}
		finally
		{
			JDBCUtil.close(conn);
		}

		return resultID;
	}
	
	/**
	 * Inserts one event object into em_rule_sim_evts under the given set, with its ID taken from
	 * EM_RULE_REPORT_SEQ and returned through the RETURNING clause. Any SQL failure yields 0,
	 * which callers treat as failure.
	 */
	private long insertTestEvent(EventImpl event, long eventSetID) 
	{
		ResultSet rs = null;
		String sql = "BEGIN  INSERT INTO em_rule_sim_evts(event_id, event_set_id, event_obj )VALUES(EM_RULE_REPORT_SEQ.NEXTVAL,?,?) RETURNING event_id INTO ?; END;"; //$NON-NLS-1$
		
		Connection conn = null;
		
		try
		{
			// Get Connection
			conn = EMExecutionContext.getExecutionContext().getConnection();
			CallableStatement stmt = null;
			
			try
			{
				// Autocommit off so the insert is committed only when commitSimulationResults is
				// set.
				conn.setAutoCommit(false);
				// Prepare the statement
				stmt = conn.prepareCall(sql); 
				// Bind the arguments
				stmt.setLong(1, eventSetID);
				Object[] evObj = new Object[3];
				evObj[1] = eventSetID;
				// The event is converted to its PL/SQL object on this same connection before
				// binding.
				stmt.setObject(2, event.toPLSQLObject(conn));  
				// Output parameter 3 receives the generated event_id from the RETURNING clause.
				stmt.registerOutParameter(3, Types.NUMERIC);

				// Execute the stmt
				stmt.execute();
				long evtId = stmt.getLong(3);
				if(commitSimulationResults)
				{
					conn.commit();
				}
				// The value returned here is the generated ID; the finally blocks still run after
				// it is computed.
				return evtId;
				
			}
			catch (SQLException se)
			{
				// Logged only; control falls through to the final return of 0.
				s_log.severe(module, se);
			}
			finally
			{
				// do fastidious cleanup
				oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, rs);
			}
		}
		catch (SQLException e)
		{
			s_log.severe(module, e);
			return 0;
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		
		return 0;
	}
	

	/***
	 * Inserts a list of Events(instanceIDS) in database for
	 * event simulation.
	 * 
	 * @param eventSetName
	 * @param eventSetDesc
	 * @param eventInstList
	 * @param forceUpdate
	 * @return IDs of the inserted test events
	 * @throws RuleSetSimulationException
	 */
	public List<Long> insertTestEventSet(String eventSetName, 
			String eventSetDesc, List<String> eventInstList,
			boolean forceUpdate) throws RuleSetSimulationException
	{
		// IDs of the inserted test events, in the same order as eventInstList.
		List<Long> testEvtIds = new ArrayList<Long>();
		
		// All instance IDs are checked first; if any is unknown nothing is written and an empty
		// list is returned.
		List<String> invalidIDS = validateEventInstanceIDs(eventInstList);
		
		if(invalidIDS.size() == 0)
		{
			EventAccessManager eam = EventAccessManager.getInstance();
			EventImpl event = null;
			if(forceUpdate)
			{
				deleteEventSetIfExists(eventSetName);
			}
			
			// The set row is created and, with the flag set, committed before any event is
			// fetched, so a later failure can leave a partial set.
			long setId = insertTestEventSetRow(eventSetName, eventSetDesc);
			
			try
			{
				long testEvtId = 0;
				for(String eventInstID : eventInstList)
				{
					// Fetches the stored event for each instance ID; a fetch failure ends the loop
					// through the catch below.
					event = eam.getEventByInstanceId(eventInstID, null);
					testEvtId = insertTestEvent(event, setId);
					if(testEvtId == 0)
					{
						// A zero ID from insertTestEvent stops the loop; this exception is
						// rewrapped by the catch below with its own message.
						throw new RuleSetSimulationException(new ExceptionMessage(
								RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
										new String[]{eventSetName})));
					}
					// The returned list is meant to be passed to simulateTestEvents together with
					// the same instance ID list, which pairs the two by index.
					testEvtIds.add(testEvtId);
				}
			}
			catch (Exception e)
			{
				s_log.severe(module, e);
				throw new RuleSetSimulationException(new ExceptionMessage(
	    				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
	    						new String[]{e.getLocalizedMessage()})));
			}
			
		}
		return testEvtIds;
		
		
	}
	
	/**
	 * Inserts a set row named and described by the caller, stamped with the current EM user as
	 * creator and updater and with UTC times, and returns its sequence-generated ID.
	 */
	private long insertTestEventSetRow(String eventSetName, 
			String eventSetDesc) throws RuleSetSimulationException
	{
		long setId = 0;
		String eventSetSql ="BEGIN INSERT INTO em_rule_sim_evt_sets( event_set_id, event_set_name," 
				+ " event_set_description, created_by, last_updated_by,"
				+ " last_updated_time, created_time)"
				+ "VALUES(EM_RULE_REPORT_SEQ.NEXTVAL,?,?,?,?,sys_extract_utc(systimestamp),sys_extract_utc(systimestamp)) RETURNING event_set_id INTO ?; END;"; //$NON-NLS-1$
		
		CallableStatement stmt = null;
		Connection conn = null;
		
		try
		{
			String user = EMExecutionContext.getExecutionContext().getEMUser();
			
			// Get Connection
			conn = EMExecutionContext.getExecutionContext().getConnection();
			
			try
			{
				// Autocommit off; the row is committed only when commitSimulationResults is set.
				conn.setAutoCommit(false);
				// Prepare the statement
				stmt = conn.prepareCall(eventSetSql);

				// Bind the arguments
				stmt.setString(1, eventSetName);
				stmt.setString(2, eventSetDesc);
				stmt.setString(3, user);
				stmt.setString(4, user);
				// Output parameter 5 receives the event_set_id produced by the RETURNING clause.
				stmt.registerOutParameter(5, Types.NUMERIC);

				// Execute the stmt
				stmt.execute();
				setId = stmt.getLong(5);
				if(commitSimulationResults)
				{
					conn.commit();
				}
			}
			catch (SQLException se)
			{
				s_log.severe(module, se);
				// Unlike insertTestEvent, failures here are thrown rather than signalled by 0.
				throw new RuleSetSimulationException(new ExceptionMessage(
	    				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
	    						new String[]{se.getLocalizedMessage()})));
			}
			finally
			{
				// do fastidious cleanup
				JDBCUtil.close(stmt);
			}
		}
		catch (SQLException e)
		{
			s_log.severe(module, e);
			throw new RuleSetSimulationException(new ExceptionMessage(
    				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
    						new String[]{e.getLocalizedMessage()})));
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		
		return setId;
		
	}
	
	/**
	 * List of EventInstance IDs and their test event IDs are passed to
	 * this function. Each event is fetched using EventAccessManager
	 * and passed through assertAllRules.
	 * 
	 * @param eventInstIdList
	 * @param testEventIdList
	 * @return result ID of the simulation run
	 * @throws RuleSetSimulationException
	 */
	public Long simulateTestEvents(List<String> eventInstIdList, List<Long> testEventIdList) throws RuleSetSimulationException
	{
		// One context is shared by every event in this run; its test event ID is overwritten per
		// event and its results are stored once after the loop.
		RuleSimulationContext ruleSimulationContext	= new RuleSimulationContext();
		
		EventAccessManager eam = EventAccessManager.getInstance();
		EventImpl event = null;
          Connection conn = null;
		// Result IDs come from the shared sequence; a failure yields 0 and the run still
		// continues.
		Long resultID = getSimulationRunInstanceID();
		// The set is found from the first test event ID, so testEventIdList must be non-empty,
		// belong to one set and be parallel to eventInstIdList.
		Long eventSetID = getEventSetID(testEventIdList.get(0));
		insertResultEntry(resultID, eventSetID);
		
		RuleEngineFacade ruleEngine = new RuleEngineFacade();
		Statement stmt = rulesAMImpl.getDBTransaction().createStatement(0);
		
		
		try
		{
			// Get Connection
			conn = stmt.getConnection();
			int i = 0;	
			
			// Pairs lists by position: with instance IDs ["A","B"] and test IDs [101,102], A is
			// asserted with test event 101 and B with 102.
			for (String eventInstID : eventInstIdList)
			{
				try{
					// Instance ID to sequence ID through em_event_raw, then
					// getLatestEventForSequenceWithPriv fetches the event for that sequence.
					String event_seq_id = getEventSeqIDFromEventInstID(conn, eventInstID);
					// When no sequence is found, event is not reassigned and keeps the previous
					// iteration's value, or null on the first.
					if(event_seq_id != null){
						event = eam.getLatestEventForSequenceWithPriv(String.valueOf(event_seq_id), 1, null);
					}
				}		
				catch (EventManagerException e)
				{
					s_log.severe("Failed to get event ");
		    		throw new RuleSetSimulationException(new ExceptionMessage(
	    				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
	    						new String[]{e.getLocalizedMessage()})));
				 }
				 
				// Marks the fetched event with NEW_SEQ status, no incident and every system
				// attribute as changed, the same setup populateEventAttributes gives CSV events.
				List<String> attribs = new ArrayList<String> ();
				for(SysAttrs att:SysAttrs.values())
				{
					attribs.add(att.getInternalValue());
				}
				event.setStatus(EventImpl.Status.NEW_SEQ);
				event.setIncidentID(null);
				event.setChangeAttribList(attribs);
						
				// i indexes testEventIdList in step with the current instance ID.
				ruleSimulationContext.setTestEventID(testEventIdList.get(i));
				ruleSimulationContext.setResultID(resultID);
				try
				{
					try {
						ruleEngine.assertAllRules(conn, event, null, null, false, true, ruleSimulationContext);
					}
					catch (SQLException se)
					{
						s_log.severe(module, se);
						throw new RuleSetSimulationException(new ExceptionMessage(
		    				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
		    						new String[]{se.getLocalizedMessage()})));
					}
					catch (RLException e)
					{
						s_log.severe(module, e);
						throw new RuleSetSimulationException(new ExceptionMessage(
		    				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
		    						new String[]{e.getLocalizedMessage()})));
					}
				}
				finally
				{
					JDBCUtil.close(stmt);
					// Any changes done during the simulation will be rolled back.
					try
					{
						// Discards what the engine wrote on the transaction connection before the
						// next event; a rollback failure ends the run with an exception.
						conn.rollback();
					}
					catch(SQLException sec)
					{
						s_log.severe(module, sec);
			    		throw new RuleSetSimulationException(new ExceptionMessage(
			    				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
			    						new String[]{sec.getLocalizedMessage()})));
					}
				}
				i++;
			}	
		}
		catch (SQLException e)
		{
			s_log.severe(module, e);
			throw new RuleSetSimulationException(new ExceptionMessage(
	    			RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
	    					new String[]{e.getLocalizedMessage()})));
		}
		finally
		{
			oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt);
		}
		
		// Results for the whole run are stored through the single shared context after all events
		// are asserted.
		if(commitSimulationResults)
		{
			insertSimulationResults(ruleSimulationContext);
		}
		
		
		// The caller gets the result ID even when the results were not stored.
		return resultID;
	}
	
	
	/**
	 * Looks up the event sequence ID for an event instance on the caller's connection, which is
	 * left open; returns null when no em_event_raw row matches.
	 */
	public String getEventSeqIDFromEventInstID(Connection conn, String eventInstID) throws RuleSetSimulationException
	{
		String event_seq_id = null;
		String eventSetSql = "select event_seq_id from em_event_raw where event_instance_id = hextoraw(?)";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// Prepare the statement
			stmt = conn.prepareStatement(eventSetSql);

			// Bind the arguments
			stmt.setObject(1, eventInstID);

			// Get the result
			rs = stmt.executeQuery();

			if (rs.next())
			{
				event_seq_id = rs.getString(1);

			}

			// Commits the caller's connection after the read.
			conn.commit();
		}
		catch (SQLException se)
		{
			s_log.severe(module, se);
    		// SQL failures are thrown, which aborts validation or the simulation loop in the
    		// caller.
    		throw new RuleSetSimulationException(new ExceptionMessage(
    				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
    						new String[]{se.getLocalizedMessage()})));
		}
		finally
		{
			// do fastidious cleanup
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return event_seq_id;
	}
	
	/**
	 * Returns every instance ID that has no em_event_raw row, in input order and with duplicates
	 * repeated; an empty list means all are known.
	 */
	public List<String> validateEventInstanceIDs(List<String> eventIDList)
	                                             throws RuleSetSimulationException
	{
		List<String> invalidEventIDList	= new ArrayList<String> ();
		Connection conn = null;
		// The transaction connection is used for every lookup and left open; only the statement is
		// closed.
		Statement stmt = rulesAMImpl.getDBTransaction().createStatement(0);
		
		try
		{
			conn = stmt.getConnection();
	
			for(String eventID	: eventIDList)
			{
				String eventSeqID = getEventSeqIDFromEventInstID(conn, eventID);
				if (eventSeqID == null)
				{
					invalidEventIDList.add(eventID);
				}
			}
		}
		catch (SQLException e)
		{
			s_log.severe(module, e);
    		throw new RuleSetSimulationException(new ExceptionMessage(
    				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
    						new String[]{e.getLocalizedMessage()})));
		}
		finally
		{
			// do fastidious cleanup
			JDBCUtil.close(stmt);
		}
		return invalidEventIDList;
	}
	

	/**
	 * Adds human-readable messages to specificErrors for one row; it stops after the empty-value
	 * check when any cell has no value, so later checks then do not run.
	 */
	private void validateEventAttributes(String[] lineValues, List<String> specificErrors) throws RuleFwkException
	{
		// Names of cells that have no value after the separator.
		List<String> emptyValueFields = new ArrayList<String> ();
		// Names of non-sys cells, compared below with the attributes the event class requires.
		Set<String> eventClassSpecificAttributeNames = new HashSet<String>();
		EventMetadataManager emm = EventMetadataManager.getInstance();
		
		if(lineValues != null && lineValues.length > 0)
		{
			String eventClass = null;
			String eventMsg = null;
			String targetName = null;
			String targetType = null;
			String targetGUID = null;
			String severity = null;
			String sourceObjName = null;
			String sourceObjType = null;
			String sourceObjID = null;
			
			
			 for (String lineValue : lineValues)
			 {
				 String[] attrNameValue = lineValue.split(keyValueSeperator);
				 String name = attrNameValue[0].trim();
				 String value = null;
				 
				 // String.split drops trailing empty strings, so both "name" and "name=" give one
				 // piece and are recorded as empty.
				 if(attrNameValue.length == 1)
				 {	
					 emptyValueFields.add(name);
				 }
				 else
				 {
					// "name= " splits into two pieces and trims to an empty value, which only the
					// non-sys branch below reports.
					value = attrNameValue[1].trim();
					// handling spaces between key and value
					
					 if(name.startsWith(SYS))
					 {
						 switch(name)
						 {
							 case SYS_EVENT_CLASS:
								 eventClass = value;
								 break;
								 
							case SYS_EVENT_MSG: 
								 
								 eventMsg = value;
								 break;
							 case SYS_EVENT_SEVERITY: 
								 
								 severity = value;
								 break;
							 case SYS_SOURCE_OBJ_TYPE:
								 sourceObjType = value;
								 break;
							 case SYS_SOURCE_OBJ_ID:
								 sourceObjID = value;
								 break;
							 case SYS_SOURCE_OBJ_NAME:
								 sourceObjName = value;
								 break;
							 case SYS_TARGET_TYPE: 
								 
								 targetType = value;
								 break;
							 case SYS_TARGET_NAME: 
								 
								 targetName = value;
								 break;
						 }
					 }
					 else
					 {
						 eventClassSpecificAttributeNames.add(name);
						 // Catches non-sys cells whose value is blank after trimming, such as
						 // "target_status= ".
						 if(value == null || value.length() == 0)
						 {
							 specificErrors.add(RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_PARSING_ATTRIB_VALUE_MISSING",  //$NON-NLS-1$
								       		new String[]{name}));
						 }
					 }
				 }
			 }
			 
			 // Any missing value ends validation for the row, so class, severity and target checks
			 // are skipped for it.
			 if(emptyValueFields.size()>0){
				 specificErrors.add(RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_PARSING_ATTRIB_VALUE_MISSING",  //$NON-NLS-1$
			       		new String[]{emptyValueFields.toString()}));
				 return;
			 }
			 
			// Validate for Required Fields ...
			 if(eventClass != null && eventClass.length() != 0){
				 List<String> evtClsNames = emm.getEventClassNames();
				 EventClass eventClassObject = emm.getEventClass(eventClass);
				 // An unknown class gives an empty rule attribute set, so only the incorrect-class
				 // error below is reported for it.
				 List<EventAttribute> ruleAttributeObjects = eventClassObject != null ? eventClassObject.getRuleAttributes() : new ArrayList<EventAttribute>();
				 Set<String> attributeNames = new HashSet<String>();
				 
				 for(EventAttribute ruleAttributeObject : ruleAttributeObjects){
					 attributeNames.add(ruleAttributeObject.getName());
				 }
				 
				 // Required rule attributes minus those present in the row. Example: class rule
				 // attributes {a, b} and a row supplying only a leaves [b], which is reported
				 // together with the class name.
				 attributeNames.removeAll(eventClassSpecificAttributeNames);
				 if(attributeNames.size() > 0){
					 specificErrors.add(RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_PARSING_ERROR_CLASS_ATTRIBS_MISSING",
								new String []{attributeNames.toString(),eventClass}));
				 }
				 
				 if(!evtClsNames.contains(eventClass))
				 {
					 // The message key itself is added, not a localized text.
					 specificErrors.add("RULE_SIMULATION_REPORT_INCORRECT_EVENT_CLASS");
				 }
			 }
			 
			 // Severity is checked only when the row supplied one; any exception from
			 // SeverityCode.valueOf marks it invalid.
			 if(severity != null)
			 {
				try
				{
					SeverityCode.valueOf(severity);
					
				}
				catch (Exception e)
				{
					specificErrors.add(RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_INCORRECT_SEVERITY_CODE",  //$NON-NLS-1$
			       		new String[]{severity}));
				}
			}
			 
			 if(targetType != null && targetType != null)
			 {
				 // A null GUID means no target matched the name and type; the message shows them
				 // joined as name|type.
				 targetGUID = ExpImpUtils.getTargetGUID(targetName, targetType, this.rulesAMImpl);
				 if(targetGUID == null){
					 specificErrors.add(RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_INCORRECT_TARGET_NAME_TYPE",  //$NON-NLS-1$
				       		new String[]{targetName+"|"+targetType}));
				 }
			 }
		}
		
	}
	/**
	 * Counts set rows whose name matches exactly and reports true for any count above 0.
	 */
	public boolean isEventSetNameDuplicate(String name) throws RuleSetSimulationException
	 {
		 
		 Connection conn = null;
		 boolean exists = false;
		 String query = "select count(*) as rowcount from em_rule_sim_evt_sets "
		 		+ " where event_set_name=?";
		 
			ResultSet rs = null;
			// Runs on the ADF transaction's connection; statement and result set are closed in the
			// finally block.
			PreparedStatement st = rulesAMImpl.getDBTransaction().createPreparedStatement(query, 0);
			
			
	        try {
	        	conn = st.getConnection();
	        	st.setString(1, name);
	            rs = st.executeQuery();
	            
	            
	            if (rs.next()) {
	                int count = rs.getInt("rowcount");
	                if (count > 0)
	                    exists = true;
	            }
	        }
	        catch(SQLException e){
	        	s_log.severe(module, e);
	    		throw new RuleSetSimulationException(new ExceptionMessage(
	    				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
	    						new String[]{e.getLocalizedMessage()})));
	        }
	        finally {
	        	JDBCUtil.close(st, rs);
	        }
	        return exists;
	   }
	/**
	 * Sends one context to em_incident_rules.insert_rule_act_sim_results as an
	 * EM_RULE_SIM_CNTXT_OBJ holding its test event ID, result ID and action-result array, then
	 * commits the transaction connection.
	 */
	private void insertSimulationResults(RuleSimulationContext ruleSimulationContext)
			throws RuleSetSimulationException
	{
		Connection conn = null;
		OracleCallableStatement stmt = null;
		try
		{
			String sql = "BEGIN em_incident_rules.insert_rule_act_sim_results(?); END;";
			stmt = (OracleCallableStatement) rulesAMImpl.getDBTransaction().createCallableStatement(sql, 0);
			conn = stmt.getConnection();
			if(ruleSimulationContext !=  null)
			{
				StructDescriptor    EM_RULE_SIM_CNTXT_OBJ_DESC =  StructDescriptor.createDescriptor( "EM_RULE_SIM_CNTXT_OBJ", conn);
				ARRAY simulationResultsObj = getRuleSimulationResultsObj(conn, ruleSimulationContext.getRuleSimulationResults());
				// Field order must match the attribute order of the EM_RULE_SIM_CNTXT_OBJ database
				// type: test event ID, result ID, results array.
				Object rcntxtObj[] = 
				{
						ruleSimulationContext.getTestEventID(),
						ruleSimulationContext.getResultID(),
						simulationResultsObj
				};
				
				stmt.setSTRUCT(1, new STRUCT(EM_RULE_SIM_CNTXT_OBJ_DESC, conn, rcntxtObj));
				ArrayDescriptor EM_RULE_SIM_ACT_RES_OBJ_ARR = ArrayDescriptor.createDescriptor( "EM_RULE_SIM_ACT_RES_OBJ_ARR", conn);
			}
			// Execute the stmt
			stmt.execute();
			// This commit applies to everything pending on the transaction connection, which is
			// why dryRunTestEventSet rolls back engine writes before calling here.
			conn.commit();
		}
		catch (SQLException e)
		{
			s_log.severe(module, e);
    		throw new RuleSetSimulationException(new ExceptionMessage(
    				RulesModelUtil.getModelMsg("RULE_SIMULATION_REPORT_RULES_REPORTS_SIMULATION_FAILED",  //$NON-NLS-1$
    						new String[]{e.getLocalizedMessage()})));
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Constructs the Rule Simulation Results Object
	 * 
	 * @return EM_RULE_SIM_ACT_RES_OBJ_ARR array of the action results
	 */
	private ARRAY
			getRuleSimulationResultsObj(
					Connection conn,
					List<RuleSimulationResults> ewSimulationResults)
					throws SQLException
	{
			
		// Each row holds action type, rule set name, rule name and the action attributes as
		// key/value pairs, in the attribute order of the database element type.
		Object[][] actionResultsObj = null;
		// With an empty result list, actionResultsObj stays null when it is passed to the ARRAY
		// constructor.
		if(ewSimulationResults.size() > 0)
		{
				int i = 0;
				actionResultsObj = new Object[ewSimulationResults.size()][4];
				for(RuleSimulationResults actionResult : ewSimulationResults)
				{
					actionResultsObj[i][0] = actionResult.getActionType();
					actionResultsObj[i][1] = actionResult.getRulesetName(); 
					actionResultsObj[i][2] = actionResult.getRuleName(); 
							
					Set<Entry<String, String>> actionAttrs = actionResult.getActionAttributes();
					
					// Attribute pairs are copied in the set's iteration order; j indexes them
					// within one action result.
					Object[][] actionAttrsObj = new Object[actionAttrs.size()][2];
					int j = 0;
					for(Entry<String, String> actionAttr : actionAttrs)
					{
						actionAttrsObj[j][0] = actionAttr.getKey();
						actionAttrsObj[j][1] = actionAttr.getValue();
						j++;
					}
					actionResultsObj[i][3] = actionAttrsObj;
					i++;
				}
			}
		
		ArrayDescriptor EM_RULE_SIM_ACT_RES_OBJ_ARR = ArrayDescriptor.createDescriptor("EM_RULE_SIM_ACT_RES_OBJ_ARR",conn);
		return new ARRAY(EM_RULE_SIM_ACT_RES_OBJ_ARR, conn, actionResultsObj );
			
	}

	 /**
     * Fires the rules engine and gets the contact email id's
     * @param  targetName  the target name
     * @param  targetType  the target type
     * @return List<String> the downtime contact emails
     * @throws RuleFwkException 
     */
    public List<String> getDowntimeContactEmails(String targetName, String targetType) throws RuleFwkException
    {
        // simulate target down event
        EventImpl eventImpl = generateTargetDownEvent(targetName, targetType);
        // dry run rule fire
        RuleSimulationStatus status = simulateTestEvent(eventImpl);
        // Holds the value of every attribute whose key contains "EMAIL" on EMAIL actions only,
        // keeping duplicates and engine order; for example a key "TO_EMAIL" is included and
        // "SUBJECT" is not.
        List<String> emails = new ArrayList<String>();
        if(status != null)
        {
            RuleSimulationContext  ctxt = status.getRuleSimulationContext();
            // A missing status or context yields an empty list instead of an error.
            if(ctxt != null)
            {
                List<RuleSimulationResults> ruleSimResults = ctxt.getRuleSimulationResults();
                for(RuleSimulationResults ruleSimulationResult : ruleSimResults)
                {
                    String actionType = ruleSimulationResult.getActionType();
                    
                    // Only actions of type EMAIL are searched; other notification types add
                    // nothing.
                    if("EMAIL".equals(actionType))
                    {
                        Set<Entry<String, String>> actionAttrs = ruleSimulationResult.getActionAttributes();
                        for(Entry<String, String> actionAttr : actionAttrs)
                        {
                            if(actionAttr.getKey().indexOf("EMAIL") != -1)
                            {
                                emails.add(actionAttr.getValue());
                            }
                        }
                        
                    }
                }
            }
        }
       return emails;
    }
    
    /**
     * Helper method to generate a dummy target down event for the given target.
     * 
     * @param targetName
     * @param targetType
     * @return EventImpl
     * @throws RuleFwkException
     */
    private EventImpl generateTargetDownEvent(String targetName, String targetType) throws RuleFwkException
    {
        // Built in memory only for a dry run and never stored; its IDs and dates follow the same
        // defaults as CSV events.
        EventImpl eventImpl = new EventImpl();
        String targetGUID = null;
        String tempID = "00000000000000000000000000000000";
        eventImpl.setSignatureID(tempID);
        eventImpl.setEventID(tempID);
        eventImpl.setSequenceID(tempID);
        eventImpl.setStatus(EventImpl.Status.NEW_SEQ);
        eventImpl.setIncidentID(null);

        // The GUID is resolved by name and type and used for the source, target info and group
        // lookup.
        targetGUID = ExpImpUtils.getTargetGUID(targetName, targetType, rulesAMImpl);

        eventImpl.setEventClass("target_availability");
        eventImpl.setEventName("target_availability_evnt");
        eventImpl.setMsg(new MessageImpl("Target is down", null, null, null));
        // Event and current severity are both FATAL.
        eventImpl.setEventSeverity(SeverityCode.FATAL);
        eventImpl.setCurrentSeverityCode(SeverityCode.FATAL);

        Map targetAttribs = new HashMap();
        targetAttribs.put(SysAttrs.TARGET_TYPE.getInternalValue(), targetType);
        List userDefTgtProps = new ArrayList();
       
        TargetInfoImpl tgtInfo = new TargetInfoImpl(targetAttribs, targetGUID, new HashMap(), userDefTgtProps);
         
        EventSource src = new EventSourceImpl("TARGET", // sourceObjectType
                targetGUID, // sourceObjectId
                targetName, "SYSMAN", // uniquePathFromRoot
                targetType, tgtInfo); // source_leafObj_type

        eventImpl.setSourceInfo(src);
        eventImpl.setTargetGuid(targetGUID);
        eventImpl.setAutoClose(false);
        eventImpl.setOccurredDate(new java.util.Date());
        eventImpl.setReportedDate(new java.util.Date());
        eventImpl.setEventCreationDate(new java.util.Date());
        eventImpl.setSeqCreationDate(new java.util.Date());
        // Class-specific values are set directly, one string and two numeric attributes, so rules
        // testing them see fixed values.
        eventImpl.setClassSpecificStrAttrib("target_status", "0");
        eventImpl.setClassSpecificNumericAttrib("avail_sub_state", new oracle.sql.NUMBER(99));
        eventImpl.setClassSpecificNumericAttrib("avail_severity", new oracle.sql.NUMBER(25));

        // Group memberships are attached to the event; the list is empty when the lookup fails or
        // the target belongs to no group.
        List<String> tgtGrpList = getTargetGroupList(targetGUID);
        eventImpl.setGroupList(tgtGrpList);

        // The event goes to simulateTestEvent, which also fills its rule owner list before
        // asserting rules.
        return eventImpl;
    } //generateTargetDownEvent
}
