package oracle.sysman.core.events;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.app.events.EventADRManager;
import oracle.sysman.core.app.events.EventADRManagerException;
import oracle.sysman.core.common.events.model.EventImpl;
import oracle.sysman.core.common.events.model.IncidentImpl;
import oracle.sysman.core.common.events.model.ProblemImpl;
import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.common.events.rulefwk.store.RuleEngineManager;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This is the main entry interface to access EMIncident
 * repository tracks all types of events captured from different
 * system management sources.
 */
public class EventAccessManager
{

    /**
     * Oracle object type names that JDBC needs to register the STRUCT OUT parameters; they must
     * match the repository types the PL/SQL procedures return.
     */
    private static final String EM_EVENT_OBJ    = "EM_EVENT_OBJ";
    private static final String EM_INCIDENT_OBJ = "EM_INCIDENT_OBJ";
    private static final String EM_PROBLEM_OBJ  = "EM_PROBLEM_OBJ";

    /**
     * Logger to be used for logging by this class.
     */
    private static final Logger s_log = Logger.getLogger("core.common.events.EventAccessManager");

    // One instance of EventAccessManager is needed in the VM
    private static EventAccessManager mInstance = new EventAccessManager();

    // Private constructor, we don't allow to use this constructor.
    private EventAccessManager()
    {
    }

    // Singleton
    static public EventAccessManager getInstance()
    {
        return mInstance;
    }

    /**
     * This method returns the current open event for the given event sequence id.
     *
     * Returns null if no open event exists for the given sequence id.
     *
     * @param strEventSeqId Event Sequence Id.
     * @return Current open event. Null if no open event exists for the given seq id.
     */
    public EventImpl getLatestEventForSequence(String strEventSeqId, int openStatus, Date closedDate)
    throws EventManagerException
    {
        // With closedDate null the call uses the short form of the procedure, so openStatus is not
        // bound.
        return getLatestEventForSequence(strEventSeqId, openStatus, closedDate, null);
    }

    /**
     * This method returns the current open event for the given event sequence id
     * requires {@link EMExecutionContext}
     * Returns null of no open event exists for the given sequence id.
     *
     * @param strEventSeqId Event Sequence Id.
     * @return Current open event. Null if no open event exists for the given seq id.
     */
    public EventImpl getLatestEventForSequenceWithPriv(String strEventSeqId, int openStatus, Date closedDate)
    throws EventManagerException
    {
        return getLatestEventForSequenceWithPriv(strEventSeqId, openStatus, closedDate, null);
    }

    /**
     * This method returns the current open event for the given event sequence id
     * that got opened after a given date.
     *
     * Returns null on no open event exists for the given sequence id.
     *
     * @param strEventSeqId Event Sequence Id.
     * @return Current open event. Null if no open event exists for the given seq id.
     */
    public EventImpl getLatestEventForSequence(String strEventSeqId, Date closedAfter)
    throws EventManagerException
    {
        // closedAfter travels as crAfter. openStatus 0 is a placeholder: it is bound only when
        // closedDate is non-null, and here closedDate is null.
        return getLatestEventForSequence(strEventSeqId, 0, null, closedAfter);
    }

    private EventImpl getLatestEventForSequence(String strEventSeqId, int openStatus, Date closedDate, Date crAfter)
    throws EventManagerException
    {
        return getLatestEventForSequence(strEventSeqId, openStatus, closedDate, crAfter, null);
    }
   
	/**
	 * Binds positionally, so the IN values bound below must follow the placeholder order of
	 * whichever call text is picked here. When closedDate and crAfter are both non-null,
	 * closedDate wins and crAfter is ignored. A null conn means the execution context's connection
	 * is used. Only the statement is closed here, never the connection.
	 */
	public EventImpl getLatestEventForSequence(String strEventSeqId,
			int openStatus, Date closedDate, Date crAfter, Connection conn)
			throws EventManagerException {
		OracleCallableStatement stmt = null;

		String GET_EVENT_BY_SEQ_ID = "BEGIN EM_EVENT_MANAGER.GET_EVENT_BY_SEQUENCE_ID"
				+ "(p_event_seq_id => ?, p_event_obj => ?); " + "END;";
		// Each variant adds its filter parameters before p_event_obj, so the OUT index moves. With
		// no filter it is 2, with crAfter it is 3, and with closedDate it is 4.
		if (closedDate != null) {
			GET_EVENT_BY_SEQ_ID = "BEGIN EM_EVENT_MANAGER.GET_EVENT_BY_SEQUENCE_ID"
					+ "(p_event_seq_id => ?, p_open_status => ?, "
					+ "p_closed_date => ?, p_event_obj => ?); "
					+ "END;";
		} else if (crAfter != null) {
			GET_EVENT_BY_SEQ_ID = "BEGIN EM_EVENT_MANAGER.GET_EVENT_BY_SEQUENCE_ID"
					+ "(p_event_seq_id => ?, p_closed_after => ?, p_event_obj => ?); "
					+ "END;";
		}

		try {

			// Get a database connection
			if (conn == null)
				conn = EMExecutionContext.getExecutionContext().getConnection();

			// Prepare call - get,open event by sequence id
			stmt = (OracleCallableStatement) conn
					.prepareCall(GET_EVENT_BY_SEQ_ID);

			// pos ends up at the OUT slot. It is incremented once for every IN value actually
			// bound.
			int pos = 1;

			// SET IN parameters
			stmt.setRAW(pos++, new RAW(RAW.hexString2Bytes(strEventSeqId)));

			if (closedDate != null) {
				stmt.setNUMBER(pos++, new NUMBER(openStatus));
				// Dates are shifted to the repository's UTC form before binding, so callers pass
				// local Java dates.
				stmt.setTimestamp(
						pos++,
						new java.sql.Timestamp(EventUtility
								.getUtcDateForRepository(closedDate).getTime()));
			} else if (crAfter != null) {
				stmt.setTimestamp(
						pos++,
						new java.sql.Timestamp(EventUtility
								.getUtcDateForRepository(crAfter).getTime()));
			}

			// SET OUT parameters
			stmt.registerOutParameter(pos, OracleTypes.STRUCT,
					EM_EVENT_OBJ);

			stmt.execute();

			// A null object means the procedure found no matching event. This is reported as a
			// null return, not an exception.
			STRUCT evtObj = (STRUCT) stmt.getSTRUCT(pos);

			// Check if this sequence id has a open event
			if (evtObj != null) {
				return EventImpl.createEventImpl(evtObj);
			} else {

				s_log.info("Event with sequence Id:" + strEventSeqId
						+ " is not found in the repository");
				return null;
			}

		} catch (SQLException se) {

			// Every SQLException, including one raised by the procedure, is rewrapped under the
			// not-open message key. Callers cannot tell a missing event from a failed connection
			// by the key alone.
			ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(
					se,
					EventUtility.getExceptionMessage(
							"Event is not found in the repository. It may have been closed.",
							"EVEM_EVT_NOT_OPEN", null));

			throw new EventManagerException(excMsg, se);

		} finally {
			// Closing in finally releases the statement on success, on the null return and when an
			// exception is thrown.
			JDBCUtil.close(stmt);
		}

	}


    /**
     * Same parameter layout and selection rules as getLatestEventForSequence. It calls the
     * privilege-checked procedure and always uses the execution context's connection.
     */
    private EventImpl getLatestEventForSequenceWithPriv(String strEventSeqId, int openStatus, Date closedDate, Date crAfter)
    throws EventManagerException
    {
        OracleCallableStatement stmt = null;

        String GET_EVENT_BY_SEQ_ID_WITH_PRIV = "BEGIN EM_EVENT_MANAGER.get_event_by_seq_with_priv"+
                                                "(p_event_seq_id => ?, p_event_obj => ?); "+
                                                "END;";
        if (closedDate != null)
        {
            GET_EVENT_BY_SEQ_ID_WITH_PRIV = "BEGIN EM_EVENT_MANAGER.get_event_by_seq_with_priv"+
                                            "(p_event_seq_id => ?, p_open_status => ?, "+
                                            "p_closed_date => ?, p_event_obj => ?); "+
                                            "END;";
        }
        else if (crAfter != null)
        {
            GET_EVENT_BY_SEQ_ID_WITH_PRIV = "BEGIN EM_EVENT_MANAGER.get_event_by_seq_with_priv"+
                                            "(p_event_seq_id => ?, p_closed_after => ?, p_event_obj => ?); "+
                                            "END;";
        }

        try
        {

            // Get a database connection
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();

            // Prepare call - get,open event by sequence id
            stmt = (OracleCallableStatement) conn.prepareCall(GET_EVENT_BY_SEQ_ID_WITH_PRIV);

            int pos = 1;

            // SET IN parameters
            stmt.setRAW(pos++, new RAW(RAW.hexString2Bytes(strEventSeqId)));

            if (closedDate != null)
            {
                stmt.setNUMBER(pos++, new NUMBER(openStatus));
                stmt.setTimestamp(pos++,new java.sql.Timestamp(EventUtility.getUtcDateForRepository(closedDate).getTime()));
            }
            else if (crAfter != null)
            {
                stmt.setTimestamp(pos++,new java.sql.Timestamp(EventUtility.getUtcDateForRepository(crAfter).getTime()));
            }

            // SET OUT parameters
            stmt.registerOutParameter(pos, OracleTypes.STRUCT, EM_EVENT_OBJ);

            // Execute
            stmt.execute();

            STRUCT evtObj = (STRUCT) stmt.getSTRUCT(pos);

            // Check if this sequence id has a open event
            if (evtObj != null)
            {

                return EventImpl.createEventImpl(evtObj);
            }
            else
            {

                s_log.info("Event with sequence Id:" + strEventSeqId + " is not found in the repository");
                return null;
            }

        }
        catch (SQLException se)
        {

            ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se,
            EventUtility.getExceptionMessage("Event is not found in the repository. It may have been closed.",
                                             "EVEM_EVT_NOT_OPEN", null));

            throw new EventManagerException(excMsg, se);

        }
        finally
        {
            JDBCUtil.close(stmt);
        }

    }

    public EventImpl getEventByInstanceId(String strEventInstId, int openStatus, Date closedDate)
    throws EventManagerException
    {
        return getEventByInstanceId(strEventInstId, openStatus, closedDate, null);
    }

    /**
     * This method returns the event for the given event instance id
     * after a given date.
     *
     * Returns null if no event exists for the given instance id.
     *
     * @param strEventInstId Event Instance Id.
     * @return Event. Null if no event exists for the given instance id.
     */
    public EventImpl getEventByInstanceId(String strEventInstId, Date closedAfter)
    throws EventManagerException
    {
        return getEventByInstanceId(strEventInstId, 0, null, closedAfter);
    }

    /**
     * Same parameter layout and selection rules as the sequence lookup, keyed by event instance
     * id. closedDate takes precedence over crAfter.
     */
    private EventImpl getEventByInstanceId(String strEventInstId, int openStatus, Date closedDate, Date crAfter)
    throws EventManagerException
    {
        OracleCallableStatement stmt = null;

        String GET_EVENT_BY_INST_ID = "BEGIN EM_EVENT_MANAGER.GET_EVENT_BY_INSTANCE_ID"+
                                                "(p_event_inst_id => ?, p_event_obj => ?); "+
                                                "END;";
        if (closedDate != null)
        {
            GET_EVENT_BY_INST_ID = "BEGIN EM_EVENT_MANAGER.GET_EVENT_BY_INSTANCE_ID"+
                                            "(p_event_inst_id => ?, p_open_status => ?, "+
                                            "p_closed_date => ?, p_event_obj => ?); "+
                                            "END;";
        }
        else if (crAfter != null)
        {
            GET_EVENT_BY_INST_ID = "BEGIN EM_EVENT_MANAGER.GET_EVENT_BY_INSTANCE_ID"+
                                            "(p_event_inst_id => ?, p_closed_after => ?, p_event_obj => ?); "+
                                            "END;";
        }

        try
        {

            // Get a database connection
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();

            // Prepare call - get event by instance id
            stmt = (OracleCallableStatement) conn.prepareCall(GET_EVENT_BY_INST_ID);

            int pos = 1;

            // SET IN parameters
            stmt.setRAW(pos++, new RAW(RAW.hexString2Bytes(strEventInstId)));

            if (closedDate != null)
            {
                stmt.setNUMBER(pos++, new NUMBER(openStatus));
                stmt.setTimestamp(pos++,new java.sql.Timestamp(EventUtility.getUtcDateForRepository(closedDate).getTime()));
            }
            else if (crAfter != null)
            {
                stmt.setTimestamp(pos++,new java.sql.Timestamp(EventUtility.getUtcDateForRepository(crAfter).getTime()));
            }

            // SET OUT parameters
            stmt.registerOutParameter(pos, OracleTypes.STRUCT, EM_EVENT_OBJ);

            // Execute
            stmt.execute();

            STRUCT evtObj = (STRUCT) stmt.getSTRUCT(pos);

            // Check if this instance id has an event
            if (evtObj != null)
            {

                return EventImpl.createEventImpl(evtObj);
            }
            else
            {

                s_log.info("Event with instance Id:" + strEventInstId + " is not found in the repository");
                return null;
            }

        }
        catch (SQLException se)
        {

            ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se,
                                                                                 EventUtility.getExceptionMessage("Event is not found in the repository. It may have been closed.",
                                                                                                                  "EVEM_EVT_NOT_OPEN",
                                                                                                                  null));

            throw new EventManagerException(excMsg, se);

        }
        finally
        {
            JDBCUtil.close(stmt);
        }

    }

    /**
     * This method returns an open event object returned from the database.
     *
     * @param strEventSeqId  Event sequence id.
     *
     * @param conn
     * @return Open event object.
     * @throws EventManagerException
     */
    public EventImpl getOpenEventSeqForUpdate(String strEventSeqId, Connection conn)
    throws EventManagerException
    {
        OracleCallableStatement stmt = null;

        String GET_OPEN_EVENT_BY_SEQ_ID =
            "BEGIN EM_EVENTS_UI.GET_EVENT_DATA_FOR_UPDATE"
                + "(p_event_seq_id => ?, p_midtier_rule_timestamp => ?, p_event_obj => ?); "
                + "END;";

        try
        {

            if (conn == null)
                conn = EMExecutionContext.getExecutionContext().getConnection();

            stmt = (OracleCallableStatement) conn.prepareCall(GET_OPEN_EVENT_BY_SEQ_ID); // Prepare


            stmt.setRAW(1, new RAW(RAW.hexString2Bytes(strEventSeqId))); // IN Parameter - set sequence id
            // The last rule refresh time is taken at call time and converted to repository UTC.
            stmt.setTimestamp(2, new Timestamp(EventUtility.getUtcDateForRepository(RuleEngineManager
                                                                   .getRuleLastRefreshedDate()).getTime())); // IN
                                                                                                             // Parameter
                                                                                                             // -
                                                                                                             // last
                                                                                                             // refreshed
                                                                                                             // rule/group
                                                                                                             // timestamp
            stmt
                .registerOutParameter(3, OracleTypes.STRUCT, EM_EVENT_OBJ);

            stmt.execute(); // execute

            STRUCT evtObj = (STRUCT) stmt.getSTRUCT(3); // get event object

            if (evtObj != null)
            { // Check if this sequence id has a open event
                return EventImpl.createEventImpl(evtObj);

            }
            else
            {
                // post an error if there is no open event for the given sequence id.
                throw new EventManagerException("Event is not found in the repository, it would have been closed.",
                                                EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                                "EVEM_EVT_NOT_OPEN",
                                                null,
                                                null);
            }

        }
        catch (SQLException se)
        {
            ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se,
                                                                                 EventUtility.getExceptionMessage("Event is not found in the repository. It may have been closed.",
                                                                                                                  "EVEM_EVT_NOT_OPEN",
                                                                                                                  null));

            throw new EventManagerException(excMsg, se);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }

    }

    /**
     * This method is for retrieving the incident details from database for
     * the given incident id.
     * @param incidentId
     * @return IncidentWrapper instance.
     * @throws EventManagerException
     */
    public IncidentWrapper getIncidentDetails(String incidentId, int openStatus, Date closedDate)
    throws EventManagerException
    {
        return getIncidentDetails(incidentId, openStatus, closedDate, null);
    }

    /**
     * Two OUT values follow the filter parameters: the incident object, then the visible event
     * count. With no filter they sit at 2 and 3. With closedDate they sit at 4 and 5.
     */
    private IncidentWrapper getIncidentDetails(String incidentId, int openStatus, Date closedDate, Date crAfter)
    throws EventManagerException
    {
        OracleCallableStatement stmt = null;

        String GET_INC_DETAILS = "BEGIN EM_EVENTS_UI.GET_INCIDENT_DETAILS_BY_ID"+
                                            "(p_incident_id => ?, p_inc_obj => ?, p_vis_evt_count => ?); "+
                                            "END;";
        if (closedDate != null)
        {
            GET_INC_DETAILS = "BEGIN EM_EVENTS_UI.GET_INCIDENT_DETAILS_BY_ID"+
                                      "(p_incident_id => ?, p_open_status => ?, p_closed_date => ?, "+
                                      " p_inc_obj => ?, p_vis_evt_count => ?); "+
                                      "END;";
        }
        else if (crAfter != null)
        {
            GET_INC_DETAILS = "BEGIN EM_EVENTS_UI.GET_INCIDENT_DETAILS_BY_ID"+
                                      "(p_incident_id => ?, p_closed_after => ?, p_inc_obj => ?"+
                                      " p_vis_evt_count => ?); "+
                                      "END;";
        }

        try
        {

            // Get a database connection
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();

            // Prepare call to get incident details by id
            stmt = (OracleCallableStatement) conn.prepareCall(GET_INC_DETAILS);

            int pos = 1;

            // SET IN parameters
            stmt.setRAW(pos++, new RAW(RAW.hexString2Bytes(incidentId)));

            if (closedDate != null)
            {
                stmt.setNUMBER(pos++, new NUMBER(openStatus));
                stmt.setTimestamp(pos++,new java.sql.Timestamp(EventUtility.getUtcDateForRepository(closedDate).getTime()));
            }
            else if (crAfter != null)
            {
                stmt.setTimestamp(pos++,new java.sql.Timestamp(EventUtility.getUtcDateForRepository(crAfter).getTime()));
            }

            // SET OUT parameters
            stmt.registerOutParameter(pos++, OracleTypes.STRUCT, EM_INCIDENT_OBJ);
            // pos now points at the count. It was incremented past the STRUCT slot on the previous
            // line.
            stmt.registerOutParameter(pos, OracleTypes.NUMBER);

            // Execute
            stmt.execute();

            // Reads the last OUT slot and then steps back one, to the incident object. For
            // example, with no filter the count is read from 3 and the object from 2. A SQL NULL
            // count reads as 0 through getInt.
            int visEventCount = stmt.getInt(pos--);

            STRUCT incObj = (STRUCT) stmt.getSTRUCT(pos);

            // Check if this incident id has an incident
            if (incObj != null)
            {
                IncidentImpl incImpl = IncidentImpl.createIncidentImpl(incObj);
                IncidentWrapper incWrapper = new IncidentWrapper(incImpl);
                // The count is attached only when an incident was found. Otherwise it is dropped.
                incWrapper.setVisibleAssocEntityCount(visEventCount);
                return incWrapper;
            }
            else
            {

                s_log.info("Incident with Id:" + incidentId + " is not found in the repository");
                return null;
            }

        }
        catch (SQLException se)
        {

            ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se,
                                      EventUtility.getExceptionMessage("Incident is not found in the repository. It may have been closed.",
                                                                       "EVEM_INC_NOT_OPEN", null));

            throw new EventManagerException(excMsg, se);

        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * This method is to fetch incident details by the incident number.
     * This method returns open incidents only, i.e, if there is no
     * open incident for the given incident number then it returns null.
     * @param incidentNumber
     * @return IncidentImpl instance.
     * @throws EventManagerException Thrown if the incident lookup fails.
     */
    public IncidentImpl getIncidentDetailsByIncNumber(long incidentNumber)
    throws EventManagerException
    {
        OracleCallableStatement stmt = null;

        String GET_INC_DETAILS = "BEGIN EM_EVENT_MANAGER.GET_OPEN_INC_DETAILS_BY_NUM"+
                                "(p_incident_num => ?, p_inc_obj => ?); "+
                                "END;";


        try
        {

            // Get a database connection
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();

            // Prepare call to get incident details by number
            stmt = (OracleCallableStatement) conn.prepareCall(GET_INC_DETAILS);

            int pos = 1;

            // SET IN parameters
            stmt.setNUMBER(pos++, new NUMBER(incidentNumber));

            // SET OUT parameters
            stmt.registerOutParameter(pos, OracleTypes.STRUCT, EM_INCIDENT_OBJ);

            // Execute
            stmt.execute();

            STRUCT incObj = (STRUCT) stmt.getSTRUCT(pos);

            // Check if this incident number has an open incident
            if (incObj != null)
            {
                return IncidentImpl.createIncidentImpl(incObj);
            }
            else
            {

                s_log.info("Incident with incident number:" + incidentNumber + " is not found in the repository");
                return null;
            }

        }
        catch (SQLException se)
        {

            ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se,
                                      EventUtility.getExceptionMessage("Incident is not found in the repository. It may have been closed.",
                                                                       "EVEM_INC_NOT_OPEN", null));

            throw new EventManagerException(excMsg, se);

        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * This method returns an open incident object returned from the database.
     *
     * @param incidentId  Incident id.
     *
     * @param conn
     * @return Open incident object.
     * @throws EventManagerException
     */
    public IncidentImpl getOpenIncidentForUpdate(String incidentId, Connection conn)
    throws EventManagerException
    {
        OracleCallableStatement stmt = null;

        String GET_OPEN_INC_BY_ID =
            "BEGIN EM_EVENTS_UI.GET_INCIDENT_DATA_FOR_UPDATE"
                + "(p_incident_id => ?, p_midtier_rule_timestamp => ?, p_incident_obj => ?); "
                + "END;";

        try
        {
            if (conn == null)
                conn = EMExecutionContext.getExecutionContext().getConnection();

            stmt = (OracleCallableStatement) conn.prepareCall(GET_OPEN_INC_BY_ID); // Prepare
                                                                                   // to
                                                                                   // get
                                                                                   // open
                                                                                   // incident
                                                                                   // by
                                                                                   // id


            stmt.setRAW(1, new RAW(RAW.hexString2Bytes(incidentId))); // IN Parameter - set incident id
            stmt.setTimestamp(2, new Timestamp(EventUtility.getUtcDateForRepository(RuleEngineManager
                                                                   .getRuleLastRefreshedDate()).getTime()));
            // IN Parameter - last refreshed rule/group timestamp
            stmt.registerOutParameter(3, OracleTypes.STRUCT, EM_INCIDENT_OBJ); // OUT
                                                                               // Parameter

            stmt.execute(); // execute

            STRUCT incObj = (STRUCT) stmt.getSTRUCT(3); // get incident object

            if (incObj != null)
            { // Check if this incident id has a open incident.
                return IncidentImpl.createIncidentImpl(incObj);

            }
            else
            {
                // post an error if there is no open incident for the given id.
                throw new EventManagerException("Incident is not found in the repository. It may have been closed.",
                                                EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                                "EVEM_INC_NOT_OPEN",
                                                null,
                                                null);
            }

        }
        catch (SQLException se)
        {
            ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se,
                                      EventUtility.getExceptionMessage("Incident is not found in the repository. It may have been closed.",
                                                                       "EVEM_INC_NOT_OPEN", null));

            throw new EventManagerException(excMsg, se);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }

    } // getOpenIncidentForUpdate

    /**
     * This is for retrieving problem details for the given problem id.
     * @param problemId
     * @return instance of ProblemWrapper.
     * @throws EventManagerException
     */
    public ProblemWrapper getProblemDetails(String problemId, int openStatus, Date closedDate)
    throws EventManagerException
    {
        return getProblemDetails(problemId, openStatus, closedDate, null, null);
    }


    /**
     * Four OUT values follow the filters, in this order: problem object, first and last incident
     * creation dates, and visible incident count. With no filter they are 2 to 5. With crAfter
     * they are 3 to 6. With closedDate they are 4 to 7. A null conn means the execution context's
     * connection is used.
     */
    public ProblemWrapper getProblemDetails(String problemId, int openStatus, Date closedDate, Date crAfter, Connection conn)
    throws EventManagerException
    {
        OracleCallableStatement stmt = null;

        String GET_PROBLEM_DETAILS = "BEGIN EM_EVENTS_UI.GET_PROBLEM_DETAILS_BY_ID"+
                                  "(p_problem_id => ?, p_pblm_obj => ?, "+
                                  " p_first_inc_cr_date => ?, p_last_inc_cr_date => ?, "+
                                  " p_vis_inc_count => ?); "+
                                  "End;";
        if (closedDate != null)
        {
            GET_PROBLEM_DETAILS = "BEGIN EM_EVENTS_UI.GET_PROBLEM_DETAILS_BY_ID"+
            "(p_problem_id => ?, p_open_status => ?, p_closed_date => ?, "+
            " p_pblm_obj => ?, p_first_inc_cr_date => ?, "+
            " p_last_inc_cr_date => ?, p_vis_inc_count => ?); "+
            "END;";
        }
        else if (crAfter != null)
        {
            GET_PROBLEM_DETAILS = "BEGIN EM_EVENTS_UI.GET_PROBLEM_DETAILS_BY_ID"+
            "(p_problem_id => ?, p_closed_after => ?, "+
            "p_pblm_obj => ?,  p_first_inc_cr_date => ?, "+
            "p_last_inc_cr_date => ?, p_vis_inc_count => ?); "+
            "END;";
        }

        try
        {

            if (conn == null)
                conn = EMExecutionContext.getExecutionContext().getConnection();

            stmt = (OracleCallableStatement) conn.prepareCall(GET_PROBLEM_DETAILS);

            // pos counts the bound IN values so that the OUT registration starts right after them.
            int pos = 1;

            stmt.setRAW(pos++, new RAW(RAW.hexString2Bytes(problemId))); // IN Parameter - set problem id

            if (closedDate != null)
            {
                stmt.setNUMBER(pos++, new NUMBER(openStatus));
                stmt.setTimestamp(pos++,new java.sql.Timestamp(EventUtility.getUtcDateForRepository(closedDate).getTime()));
            }
            else if (crAfter != null)
            {
                stmt.setTimestamp(pos++,new java.sql.Timestamp(EventUtility.getUtcDateForRepository(crAfter).getTime()));
            }

            stmt.registerOutParameter(pos++, OracleTypes.STRUCT, EM_PROBLEM_OBJ); // OUT
                                                                                           // Parameter
            stmt.registerOutParameter(pos++, OracleTypes.TIMESTAMP); // OUT
                                                                      // Parameter

            stmt.registerOutParameter(pos++, OracleTypes.TIMESTAMP); // OUT
            
            // pos is left on the count slot, and the reads below walk backwards from it.
            stmt.registerOutParameter(pos, OracleTypes.NUMBER); // OUT

            stmt.execute(); // execute

            // Reads the OUT slots in reverse: count, last date, first date, then the object. Each
            // post-decrement moves pos one slot earlier. A SQL NULL count reads as 0.
            int numVisInc = stmt.getInt(pos--);

            // Timestamp is a Date subclass, so the cast only widens. A SQL NULL gives null.
            java.util.Date lastIncCrDate = (java.util.Date)stmt.getTimestamp(pos--);

            java.util.Date firstIncCrDate = (java.util.Date)stmt.getTimestamp(pos--);

            STRUCT pblmObj = (STRUCT) stmt.getSTRUCT(pos);

            if (pblmObj != null)
            {
                ProblemImpl pblmImpl = ProblemImpl.createProblemImpl(pblmObj);
                ProblemWrapper pw = new ProblemWrapper(pblmImpl);
                // The dates are set only when the repository returned them, so the wrapper fields
                // stay unset for problems without incidents.
                if (firstIncCrDate != null)
                {
                    pw.setFirstIncCrDate(EventUtility.getJavaDate(firstIncCrDate));
                }

                if (lastIncCrDate != null)
                {
                    pw.setLastIncCrDate(EventUtility.getJavaDate(lastIncCrDate));
                }

                // The count is stored even when it is 0.
                pw.setNumOfVisibleIncidents(numVisInc);

                return pw;

            }
            else
            {

                s_log.info("Problem with Id:" + problemId + " is not found in the repository");
                return null;
            }

        }
        catch (SQLException se)
        {

            ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se,
                                      EventUtility.getExceptionMessage("Problem is not found in the repository. It may have been closed.",
                                                                       "EVEM_PBLM_NOT_OPEN", null));

            throw new EventManagerException(excMsg, se);

        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        
    }

    /**
     * This method returns an open problem object returned from the database.
     *
     * @param problemId  Problem id.
     *
     * @param conn
     * @return Open problem object.
     * @throws EventManagerException
     */
    public ProblemImpl getOpenProblemForUpdate(String problemId, Connection conn)
    throws EventManagerException
    {

        // Delegates to the ADR manager. Its exception message is carried into the
        // EventManagerException so that callers see one exception type.
        EventADRManager adrMgr = EventADRManager.getInstance();
        try
        {
            ProblemImpl problem = adrMgr.getOpenProblemForUpdate(problemId,conn);
            return problem;
        }
        catch (EventADRManagerException e)
        {
            throw new EventManagerException(e.getExceptionMessage(),e);
        }
    }
    
    /**
     * This method returns the problem with the given problem key and problem key target GUID from the repository.
     * This function creates the database connection.
     * 
     * @param problemKey
     * @param targetGuid
     * @return ProblemImpl object.
     * @throws EventManagerException
     */
    public ProblemImpl getProblemDetails(final String problemKey, final String targetGuid) throws EventManagerException
    {

        Connection conn = null;

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (SQLException se)
        {
            s_log.severe("Exception retriving problem (connection error): " + se.getMessage(), se);
            ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se,
                                      EventUtility.getExceptionMessage("Internal error retriving problem",
                                                                       "PROBLEM_RETRIEVE_FAILURE", null));

            throw new EventManagerException(excMsg, se);
        }

        return getProblemDetails(problemKey, targetGuid, conn);

    }

    /**
     * This method returns the problem with the given problem key and problem key target GUID from the repository.
     * 
     * @param problemKey
     * @param targetGuid
     * @param conn
     * @return ProblemImpl object.
     * @throws EventManagerException
     */
    public ProblemImpl getProblemDetails(final String problemKey, final String targetGuid, Connection conn)
    throws EventManagerException
    {

        OracleCallableStatement stmt = null;
        
        String GET_PROB_DETAILS_BY_KEY = "BEGIN EM_EVENT_MANAGER.GET_PROBLEM_DETAILS_BY_KEY"+
        "(p_problem_key => ?, p_target_guid => ?, p_problem_obj => ?); "+
        "END;";
        
        try
        {

            stmt = (OracleCallableStatement) conn.prepareCall(GET_PROB_DETAILS_BY_KEY);

            // The problem key is bound as a plain string. Only the target GUID is hex-converted to
            // RAW.
            stmt.setString(1, problemKey); // IN Parameter - set problem key
            
            stmt.setRAW(2, new RAW(RAW.hexString2Bytes(targetGuid))); // IN Parameter - set problem key target GUID
            
            stmt.registerOutParameter(3, OracleTypes.STRUCT, EM_PROBLEM_OBJ); // OUT
                                                                              // Parameter
            
            stmt.execute(); // execute

            STRUCT probObj = (STRUCT) stmt.getSTRUCT(3); // get the problem object

            if (probObj != null)
            { // Check if a problem exists for this key.
                return ProblemImpl.createProblemImpl(probObj);

            }
            else
            {
                // post an error if there is no problem for the given key.
                throw new EventManagerException("Problem is not found in the repository",
                                                EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                                "PROBLEM_NOT_FOUND",
                                                null,
                                                null);
            }

        }
        catch (SQLException se)
        {
            // SQL failures are logged at severe level before being wrapped under
            // PROBLEM_RETRIEVE_FAILURE.
            s_log.severe("Exception retriving problem"+se.getMessage(), se);
            ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se,
                                      EventUtility.getExceptionMessage("Internal error retriving problem",
                                                                       "PROBLEM_RETRIEVE_FAILURE", null));

            throw new EventManagerException(excMsg, se);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }


    /**
     * This method returns the SR number associated with the problem.
     * This function creates the database connection.
     * 
     * NOTE: Applications need not call this API, instead they should call getProblemDetails().
     * 
     * @param problemKey
     * @param targetGuid
     * @return String. Returns SR number if found.
     * @throws EventManagerException 
     */
    @Deprecated
    public String getSRNumber(final String targetGuid, final String problemKey)
    throws EventManagerException
    {
        Connection conn = null;

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (SQLException se)
        {
            s_log.severe("Exception retriving problem (connection error): " + se.getMessage(), se);
            ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se,
                                      EventUtility.getExceptionMessage("Internal error retriving problem",
                                                                       "PROBLEM_RETRIEVE_FAILURE", null));

            throw new EventManagerException(excMsg, se);
        }
        
        return getSRNumber(targetGuid, problemKey, conn);

    }


    /**
     * This method returns the SR number associated with the problem.
     * 
     * NOTE: Applications need not call this API, instead they should call getProblemDetails().
     * 
     * @param problemKey
     * @param targetGuid
     * @return String. Returns SR number if found.
     * @throws EventManagerException Throws exception if problem not found.
     */
    @Deprecated
    public String getSRNumber(final String targetGuid, final String problemKey, Connection conn)
    throws EventManagerException
    {
        
        // Arguments are swapped back into getProblemDetails order: key first, GUID second.
        ProblemImpl problem = getProblemDetails(problemKey, targetGuid, conn);
        if (problem == null)
        {
            // post an error if there is no problem for the given key.
            throw new EventManagerException("Problem is not found in the repository",
                                            EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                            "PROBLEM_NOT_FOUND",
                                            null,
                                            null);
        }
        
       // This may be null when no SR number is recorded on the problem.
       return problem.getSrID(); 
       
    }
    
    /**
     * This method returns the bug number associated with the problem.
     * This function creates the database connection.
     * 
     * NOTE: Applications need not call this API, instead they should call getProblemDetails().
     * 
     * @param problemKey
     * @param targetGuid
     * @return String. Returns bug number if found.
     * @throws EventManagerException 
     */
    @Deprecated
    public String getBugNumber(final String targetGuid, final String problemKey) throws EventManagerException
    {
        Connection conn = null;

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (SQLException se)
        {
            s_log.severe("Exception retriving problem (connection error): " + se.getMessage(), se);
            ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se,
                                      EventUtility.getExceptionMessage("Internal error retriving problem",
                                                                       "PROBLEM_RETRIEVE_FAILURE", null));

            throw new EventManagerException(excMsg, se);
        }
        
        return getBugNumber(targetGuid, problemKey, conn);

    }


    /**
     * This method returns the bug number associated with the problem.
     * 
     * NOTE: Applications need not call this API, instead they should call getProblemDetails().
     * 
     * @param problemKey
     * @param targetGuid
     * @return String. Returns bug number if found.
     * @throws EventManagerException Throws exception if problem not found.
     */
    @Deprecated
    public String getBugNumber(final String targetGuid, final String problemKey, Connection conn)
    throws EventManagerException
    {
        
        // Arguments are swapped back into getProblemDetails order.
        ProblemImpl problem = getProblemDetails(problemKey, targetGuid, conn);
        if (problem == null)
        {
            // post an error if there is no problem for the given key.
            throw new EventManagerException("Problem is not found in the repository",
                                            EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                            "PROBLEM_NOT_FOUND",
                                            null,
                                            null);
        }
        
       return problem.getBugID(); 
       
    }
    
    /**
     * This method returns the problem id associated with the problem.
     * This returns the internal problem id value.
     * This function creates the database connection.
     * 
     * NOTE: Applications need not call this API, instead they should call getProblemDetails().
     * 
     * @param problemKey
     * @param targetGuid
     * @return String. Returns problem id if found.
     * @throws EventManagerException 
     */
    @Deprecated
    public String getProblemId(final String targetGuid, final String problemKey) 
    throws EventManagerException
    {
        Connection conn = null;

        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (SQLException se)
        {
            s_log.severe("Exception retriving problem (connection error): " + se.getMessage(), se);
            ExceptionMessage excMsg = EventUtility.getEventModelExceptionMessage(se,
                                      EventUtility.getExceptionMessage("Internal error retriving problem",
                                                                       "PROBLEM_RETRIEVE_FAILURE", null));

            throw new EventManagerException(excMsg, se);
        }
        
        return getProblemId(targetGuid, problemKey, conn);

    }


    /**
     * This method returns the problem id associated with the problem.
     * This returns the internal problem id value.
     * 
     * NOTE: Applications need not call this API, instead they should call getProblemDetails().
     * 
     * @param problemKey
     * @param targetGuid
     * @return String. Returns problem id if found.
     * @throws EventManagerException Throws exception if problem not found.
     */
    @Deprecated
    public String getProblemId(final String targetGuid, final String problemKey, Connection conn)
    throws EventManagerException
    {
        
        // Arguments are swapped back into getProblemDetails order.
        ProblemImpl problem = getProblemDetails(problemKey, targetGuid, conn);
        if (problem == null)
        {
            // post an error if there is no problem for the given key.
            throw new EventManagerException("Problem is not found in the repository",
                                            EventUtility.EVT_MODEL_RES_BUNDLE_CLASS,
                                            "PROBLEM_NOT_FOUND",
                                            null,
                                            null);
        }
        
       return problem.getProblemID(); 
       
    }
    
} // class
