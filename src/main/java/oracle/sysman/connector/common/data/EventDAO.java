/*
 * Reads and updates event data in a repository database by calling stored procedures and functions
 * of the MGMT_CNTR_EVT package through the Oracle JDBC driver. Most public methods share one
 * pattern. If the inherited DAO state already holds a transaction, they run a private worker in
 * mXact. Otherwise they build a Transaction from mConnFactory, begin it, run the worker, commit,
 * roll back on failure and end it in a finally block. Each worker takes the Transaction's
 * connection, prepares one call, binds inputs, reads OUT parameters or a returned cursor, and
 * closes its own statement. EventId values from getEventId supply the three guids used by the
 * later instance, clear and expiry lookups, while static helpers turn severity and job-status
 * names into string codes.
 */
package oracle.sysman.connector.common.data;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.connector.common.model.EventId;

import org.apache.log4j.Category;

/**
 * Holds no state of its own beyond constants and the logger; the transaction and connection
 * factory it uses come from the DAO base through xactIsSet, mXact and mConnFactory.
 */
public final class EventDAO extends DAO
{
   /**
    * Map key under which the instance-data lookups store the violation_guid column, so readers use
    * this key to get the identifier that annotateEventInstance accepts.
    */
   public static final String EVENT_ATTR_INSTANCEID = "severity_guid";
   public static final String EVENT_ATTR_MESSAGE = "message";
   public static final String EVENT_ATTR_SEVERITY = "severity";
   /**
    * Holds the numeric violation level as a decimal string, for example level 20 is stored as
    * "20", while EVENT_ATTR_SEVERITY holds the text produced for the same level.
    */
   public static final String EVENT_ATTR_SEVERITY_CODE = "severity_code";
   /**
    * The value stored under this key is a java.sql.Timestamp object, not a String, so readers of
    * the map must cast it accordingly.
    */
   public static final String EVENT_ATTR_COLLECTIONTIME = "collectiontime";
   public static final String EVENT_ATTR_TARGET_DISPLAYNAME = "target_displayname";
   public static final String EVENT_ATTR_TYPE_DISPLAYNAME = "type_displayname";
   /**
    * Filled from the column_label column by the instance lookups and from the fifth OUT parameter
    * by getEventDisplayData.
    */
   public static final String EVENT_ATTR_METRIC_COL_DISPLAYNAME =
      "mcol_displayname";
   /**
    * Filled from metric_label in instance maps and from the sixth OUT parameter of the
    * display-data call.
    */
   public static final String EVENT_ATTR_METRIC_VAL_DISPLAYNAME =
      "mval_displayname";
   public static final String EVENT_ATTR_KEY_COLUMN = "keycolumn";
   /**
    * Only the instance-data lookups set this key and EVENT_ATTR_TARGET_HOST; maps built by
    * getEventDisplayData carry neither.
    */
   public static final String EVENT_ATTR_TARGET_TIMEZONE = "target_timezone";
   public static final String EVENT_ATTR_TARGET_HOST = "target_host";
   /**
    * Only getEventDisplayData sets this key, from the last OUT parameter of its call.
    */
   public static final String EVENT_ATTR_EM_USER = "em_user";
   
   /**
    * Log4j category used only for debug messages in the clear-instance and violation-guid lookups;
    * other failures in this class are printed to standard error through printStackTrace.
    */
   private static final Category logger =
      Category.getInstance(EventDAO.class);
   
   /**
    * Severity codes are kept as strings so they can be compared with equals and bound with
    * setString, as getViolationAndCycleGuid does with its severity argument; isClearSeverityLevel
    * treats the 15, 115, 215 and 315 codes as clearing codes.
    */
   public static final String SEV_CODE_CLEAR                  = "15";
   public static final String SEV_CODE_INFO                   = "18";
   public static final String SEV_CODE_WARNING                = "20";
   public static final String SEV_CODE_CRITICAL               = "25";
   public static final String SEV_CODE_UNREACHABLE_CLEAR      = "115";
   public static final String SEV_CODE_UNREACHABLE_START      = "125";
   public static final String SEV_CODE_BLACKOUT_END           = "215";
   public static final String SEV_CODE_BLACKOUT_START         = "225";
   public static final String SEV_CODE_METRIC_ERROR_END       = "315";
   public static final String SEV_CODE_METRIC_ERROR_START     = "325";
   /**
    * Display names that convertSeverityNameToCode matches case-insensitively to return the code
    * constants above.
    */
   public static final String SEV_CLEAR                       = "Clear";
   public static final String SEV_INFO                        = "Info";
   public static final String SEV_WARNING                     = "Warning";
   public static final String SEV_CRITICAL                    = "Critical";
   public static final String SEV_AGENT_UNREACHABLE_CLEAR     = "Agent Unreachable Clear";
   public static final String SEV_AGENT_UNREACHABLE_START     = "Agent Unreachable Start";
   public static final String SEV_BLACKOUT_END                = "Blackout End";
   public static final String SEV_BLACKOUT_START              = "Blackout Start";
   public static final String SEV_METRIC_ERROR_END            = "Metric Error End";
   public static final String SEV_METRIC_ERROR_START          = "Metric Error Start";
   public static final String SEV_UNREACHABLE_CLEAR           = "Unreachable Clear";
   public static final String SEV_UNREACHABLE_START           = "Unreachable Start";


   /**
    * Construct the DAO without associating with a DBConnection.
    */
   protected EventDAO()
   {
   }


   /**
    * Resolves a target, metric and key-value combination to an EventId. When a transaction is set,
    * the lookup joins the caller's unit of work; otherwise it runs in its own transaction, which
    * is committed on success.
    */
   public EventId getEventId(String targetType, String targetName,
      String metricCol, String metricName, String[] keyValues)
      throws Exception
   {
      EventId eventId = null;

      if( xactIsSet() )
      {
         eventId = getEventId( targetType, targetName,
            metricCol, metricName, keyValues, mXact );
      }
      else
      {
         // Without a set transaction a factory is required, and failing here stops a Transaction
         // from being built over null.
         if( mConnFactory == null )
         {
            throw new Exception( "connection factory not set" );
         }

         Transaction xact = new Transaction( mConnFactory );
         try
         {
            // The transaction must be begun before the worker asks it for a connection.
            xact.begin();
            eventId = getEventId( targetType, targetName,
               metricCol, metricName, keyValues, xact );
            // Commit is reached only after the worker returns; any exception skips it and goes to
            // the rollback below.
            xact.commit();
         }
         catch( Exception e )
         {
            // A rollback failure is only printed, so that the original exception, not the rollback
            // error, reaches the caller.
            try
            {
               xact.rollback();
            }
            catch( SQLException se )
            {
               se.printStackTrace();
            }
            throw e;
         }
         finally
         {
            // end runs on both the success and failure paths; its own failure is printed and
            // swallowed so it cannot hide the result or the rethrown exception.
            try
            {
               xact.end();
            }
            catch( SQLException e )
            {
               e.printStackTrace();
            }
         }
      }

      return eventId;
   }


   /**
    * Calls GET_EVENT_ID with four strings and the key values as an SQL collection, and reads three
    * guids back from OUT parameters six to eight.
    */
   private EventId getEventId( String targetType, String targetName,
      String metricCol, String metricName, String[] keyValues,
      Transaction xact ) throws Exception
   {
      EventId eventId = null;

      Connection conn = null;
      OracleCallableStatement cs = null;
      String sql = null;

      try
      {
         // The connection is only borrowed from the Transaction; a null means none could be
         // obtained, and the method stops before any statement is prepared.
         conn = xact.getConnection();
         if( conn == null )
         {
            throw new Exception( "Couldn't get connection to repository" );
         }

         // Eight placeholders: four IN strings, one IN collection and three VARCHAR OUT guids, and
         // the positions must match the bind and read calls below.
         sql = "{call MGMT_CNTR_EVT.GET_EVENT_ID(?,?,?,?,?,?,?,?)}";

         // read guid etc into object and return
         cs = (OracleCallableStatement)((OracleConnection)conn).prepareCall( sql );
         cs.setString( 1, targetType );
         cs.setString( 2, targetName );
         // Metric column is bound before metric name here, the reverse of the order used for
         // GET_VIOLATION_AND_CYCLE_GUID.
         cs.setString( 3, metricCol );
         cs.setString( 4, metricName );

         // create an oracle object array for the key values
         ArrayDescriptor aDescr =
            new ArrayDescriptor("SMP_EMD_STRING_ARRAY",conn);
         // The descriptor resolves the collection type SMP_EMD_STRING_ARRAY on this connection,
         // and ARRAY wraps keyValues in it; this path always builds an ARRAY, whereas
         // getViolationAndCycleGuid binds SQL NULL when keyValues is null.
         ARRAY array = new ARRAY(aDescr,conn,keyValues);
         cs.setARRAY( 5, array );

         // Each OUT parameter has to be registered before execute, or the driver has no type to
         // return for positions six to eight.
         cs.registerOutParameter( 6, java.sql.Types.VARCHAR );
         cs.registerOutParameter( 7, java.sql.Types.VARCHAR );
         cs.registerOutParameter( 8, java.sql.Types.VARCHAR );

         cs.execute();

         // OUT values are read by position after execute; getString gives null for an SQL NULL, so
         // any of the three may be null.
         String targetGuid =  cs.getString( 6 );
         String metricGuid =  cs.getString( 7 );
         String compKeyGuid = cs.getString( 8 );

         // a null composite key guid is replaced by a single blank
         // so the event is always keyed by a non-null value
         if(compKeyGuid == null) {
          compKeyGuid = " ";
         }

         // create the object;
         eventId = new EventId( targetGuid, metricGuid, compKeyGuid );
      }
      finally
      {
         // close down cursor and stmt
         try
         {
            // Only the statement is closed; the connection came from the Transaction and is left
            // open for it.
            if ( cs != null ) cs.close();
         }
         catch ( SQLException e )
         {
            e.printStackTrace();
         }
      }

      return eventId;
   }


   /**
    * Returns the identifiers of instances of eventId that the database function reports as expired
    * for the interval and grace period, or null rather than an empty list when there are none.
    */
   public List getExpiredEventInstances( EventId eventId, 
	 Timestamp startEventInterval, Timestamp endEventInterval,
	 int gracePeriod, String gracePeriodUnits ) throws Exception
   {

	  if( xactIsSet() )
      {
         // The caller's transaction is reused, so nothing is committed or ended here.
         return getExpiredEventInstances(eventId, startEventInterval,
			 endEventInterval, gracePeriod, gracePeriodUnits, mXact);
      }
      else
      {
         if( mConnFactory == null )
         {
         	throw new Exception("connection factory not set");
         }

         // A new transaction per call means this lookup commits on its own, separate from any
         // other DAO call.
         Transaction xact = new Transaction(mConnFactory);
         String eventInstanceId = null;
		 List instances = null;
         try
         {
            xact.begin();
            instances = getExpiredEventInstances(eventId,
				startEventInterval, endEventInterval, gracePeriod, 
				gracePeriodUnits, xact);
            xact.commit();
         }
         catch(Exception e)
         {
         	try
            {
               xact.rollback();
            }
            catch(SQLException se)
            {
               se.printStackTrace();
            }
            // The caught exception is rethrown after rollback, so callers still see the worker's
            // failure.
            throw e;
         }
         finally
         {
            try
            {
               xact.end();
            }
            catch( SQLException e )
            {
               e.printStackTrace();
            }
         }


		 return instances;
	  }
   }


   /**
    * Same wrapper pattern as getExpiredEventInstances, for instances cleared within the interval;
    * a null return means none were found.
    */
   public List getClearEventInstances( EventId eventId, 
	 Timestamp startEventInterval, Timestamp endEventInterval ) throws Exception
   {

	  if( xactIsSet() )
      {
         // With a set transaction the list comes straight from the worker, with no commit or end
         // here.
         return getClearEventInstances(eventId, startEventInterval,
			 endEventInterval, mXact);
      }
      else
      {
         if( mConnFactory == null )
         {
         	throw new Exception("connection factory not set");
         }

         Transaction xact = new Transaction(mConnFactory);
         String eventInstanceId = null;
		 List instances = null;
         try
         {
            xact.begin();
            instances = getClearEventInstances(eventId,
				startEventInterval, endEventInterval, xact);
            xact.commit();
         }
         catch(Exception e)
         {
         	try
            {
               xact.rollback();
            }
            catch(SQLException se)
            {
               se.printStackTrace();
            }
            throw e;
         }
         finally
         {
            try
            {
               xact.end();
            }
            catch( SQLException e )
            {
               e.printStackTrace();
            }
         }


		 return instances;
	  }
   }


   /**
    * Looks up the host name for a target guid and returns the worker's string unchanged.
    */
   public String getTargetHost(String targetGuid) throws Exception
   {
      if( xactIsSet() )
      {
         // Reuses the DAO's transaction, so its begin and commit are the caller's responsibility.
         return getTargetHost( targetGuid, mXact);
      }
      else
      {
     	 if(  mConnFactory == null )
         {
         	throw new Exception("connection factory not set");
         }

         Transaction xact = new Transaction(mConnFactory);
         String targetHost = null;
         try
         {
            xact.begin();
            targetHost = getTargetHost( targetGuid, xact);
            xact.commit();
         }
         catch(Exception e)
         {
         	try
            {
               xact.rollback();
            }
            catch(SQLException se)
            {
               se.printStackTrace();
            }
            throw e;
         }
         finally
         {
            try
            {
               xact.end();
            }
            catch( SQLException e )
            {
               e.printStackTrace();
            }
         }


		 return targetHost;
	  }

   }


   /**
    * Finds the instance identifier for eventId at a given collection time; the overload without a
    * time calls the same database function with only the three guids.
    */
   public String getEventInstanceId( EventId eventId,
      Timestamp collectionTime ) throws Exception
   {

      if( xactIsSet() )
      {
         return getEventInstanceId(eventId, collectionTime, mXact);
      }
      else
      {
     	 if(  mConnFactory == null )
         {
         	throw new Exception("connection factory not set");
         }

         Transaction xact = new Transaction(mConnFactory);
         String eventInstanceId = null;
         try
         {
            xact.begin();
            eventInstanceId = getEventInstanceId(eventId, collectionTime,
				xact);
            xact.commit();
         }
         catch(Exception e)
         {
         	try
            {
               xact.rollback();
            }
            catch(SQLException se)
            {
               se.printStackTrace();
            }
            throw e;
         }
         finally
         {
            try
            {
               xact.end();
            }
            catch( SQLException e )
            {
               e.printStackTrace();
            }
         }


		 return eventInstanceId;
	  }
   }

   /**
    * Attaches message to the instance named by eventInstanceId and returns nothing; in the
    * transaction-set branch the caller decides when the annotation is committed.
    */
   public void annotateEventInstance( String eventInstanceId, String message,
         String timezone ) throws Exception
   {
      if( xactIsSet() )
      {
         annotateEventInstance(eventInstanceId, message, timezone, mXact );
         return;
      }
      else
      {
         if( mConnFactory == null )
         {
            throw new Exception("connection factory not set");
         }
            
         Transaction xact = new Transaction(mConnFactory);
         HashMap data = null;
         try
         {
            xact.begin();
            // Because this call writes, the commit that follows is what makes the annotation
            // visible outside this transaction.
            annotateEventInstance(eventInstanceId, message, timezone, xact);
            xact.commit();
         }
         catch(Exception e)
         {
            try
            {
               xact.rollback();
            }
            catch(SQLException se)
            {
               se.printStackTrace();
            }
            throw e;
         }
         finally
         {
            try
            {
               xact.end();
            }
            catch( SQLException e )
            {
               e.printStackTrace();
            }
         }

      }
   }

   /**
    * Wrapper over the public getEventDisplayData overload that takes a Transaction, with the same
    * begin, commit, rollback and end handling as the other lookups.
    */
   public HashMap getEventDisplayData( String targetGuid,
      String metricGuid ) throws Exception
   {
      if( xactIsSet() )
      {
         return getEventDisplayData( targetGuid, metricGuid, mXact );
      }
      else
      {
         if( mConnFactory == null )
         {
            throw new Exception( "connection factory not set" );
         }

         Transaction xact = new Transaction( mConnFactory );
         HashMap data = null;
         try
         {
            xact.begin();
            data = getEventDisplayData( targetGuid, metricGuid, xact );
            xact.commit();
         }
         catch( Exception e )
         {
            try
            {
               xact.rollback();
            }
            catch( SQLException se )
            {
               se.printStackTrace();
            }
            throw e;
         }
         finally
         {
            try
            {
               xact.end();
            }
            catch( SQLException e )
            {
               e.printStackTrace();
            }
         }

         return data;
      }
   }


   /**
    * Public overload that runs directly in the supplied Transaction, so the caller owns begin,
    * commit and end; it reads six display strings from OUT parameters three to eight into a new
    * map keyed by the EVENT_ATTR_* names.
    */
   public HashMap getEventDisplayData( String targetGuid,
      String metricGuid, Transaction xact ) throws Exception
   {

      Connection conn = null;
      CallableStatement cs = null;
      String sql = null;

	  // obj we will use to return data
	  HashMap displayData = null;

	  // variables to hold data
	  String targetDisplayName = null;
	  String typeDisplayName = null;
	  String metricColDisplayName = null;
	  String metricValue = null;
	  String keyColumn = null;
	  String emUser = null;

	  
      try
      {
         conn = xact.getConnection();
         if( conn == null )
         {
            throw new Exception( "Couldn't get connection to repository" );
         }

         // Two IN guids followed by six VARCHAR OUT values, read back in the same order they are
         // registered.
         sql = "{call MGMT_CNTR_EVT.GET_EVENT_DISPLAY_DATA(?,?,?,?,?,?,?,?)}";
         
		 // read display data from the out parameters
		 cs = conn.prepareCall(sql);
		 cs.setString(1, targetGuid);
		 cs.setString(2, metricGuid);
		 cs.registerOutParameter(3, Types.VARCHAR);
		 cs.registerOutParameter(4, Types.VARCHAR);
		 cs.registerOutParameter(5, Types.VARCHAR);
		 cs.registerOutParameter(6, Types.VARCHAR);
		 cs.registerOutParameter(7, Types.VARCHAR);
		 cs.registerOutParameter(8, Types.VARCHAR);
		 cs.execute();

		 targetDisplayName = cs.getString(3);
		 typeDisplayName = cs.getString(4);
		 metricColDisplayName = cs.getString(5);
		 metricValue = cs.getString(6);
		 keyColumn = cs.getString(7);
		 emUser = cs.getString(8);

		 // The map is created only after execute succeeds; on an exception the finally block
		 // closes the statement and the exception propagates, so no partial map is returned.
		 displayData = new HashMap();
		 displayData.put(EVENT_ATTR_TARGET_DISPLAYNAME, targetDisplayName);
		 displayData.put(EVENT_ATTR_TYPE_DISPLAYNAME, typeDisplayName);
		 displayData.put(EVENT_ATTR_METRIC_COL_DISPLAYNAME, metricColDisplayName);
		 displayData.put(EVENT_ATTR_METRIC_VAL_DISPLAYNAME, metricValue);
		 displayData.put(EVENT_ATTR_KEY_COLUMN, keyColumn);
		 displayData.put(EVENT_ATTR_EM_USER, emUser);
      }
      finally
      {
         // close down stmt
         try
         {
            if ( cs != null ) cs.close();
         }
         catch ( SQLException e )
         {
            e.printStackTrace();
         }
      }

	  return displayData;

   }


   /**
    * Returns the first matching instance row for eventId at collectionTime as a map, or null when
    * the cursor is empty.
    */
   public HashMap getEventInstanceData( EventId eventId,
      Timestamp collectionTime ) throws Exception
   {

      if( xactIsSet() )
      {
         return getEventInstanceData(eventId, collectionTime, mXact);
      }
      else
      {
     	 if(  mConnFactory == null )
         {
         	throw new Exception("connection factory not set");
         }

         Transaction xact = new Transaction(mConnFactory);
         HashMap data = null;
         try
         {
            xact.begin();
            data = getEventInstanceData(eventId, collectionTime, xact);
            xact.commit();
         }
         catch(Exception e)
         {
         	try
            {
               xact.rollback();
            }
            catch(SQLException se)
            {
               se.printStackTrace();
            }
            throw e;
         }
         finally
         {
            try
            {
               xact.end();
            }
            catch( SQLException e )
            {
               e.printStackTrace();
            }
         }


		 return data;
	  }

   }


   /**
    * Same as the timestamped overload but without a collection time, so the database function
    * picks the instance from the three guids alone.
    */
   public HashMap getEventInstanceData( EventId eventId ) throws Exception
   {
      if( xactIsSet() )
      {
         return getEventInstanceData( eventId, mXact );
      }
      else
      {
         if( mConnFactory == null )
         {
            throw new Exception( "connection factory not set" );
         }

         Transaction xact = new Transaction( mConnFactory );
         HashMap data = null;
         try
         {
            xact.begin();
            data = getEventInstanceData( eventId, xact );
            xact.commit();
         }
         catch( Exception e )
         {
         	try
            {
               xact.rollback();
            }
            catch( SQLException se )
            {
               se.printStackTrace();
            }
            throw e;
         }
         finally
         {
            try
            {
               xact.end();
            }
            catch( SQLException e )
            {
               e.printStackTrace();
            }
         }

         return data;
      }

   }


   /**
    * Time-less variant of the instance-id lookup, wrapped in the usual transaction handling.
    */
   public String getEventInstanceId( EventId eventId ) throws Exception
   {
      if( xactIsSet() )
      {
         return getEventInstanceId( eventId, mXact );
      }
      else
      {
         if( mConnFactory == null )
         {
            throw new Exception("connection factory not set");
         }

         Transaction xact = new Transaction(mConnFactory);
         String eventInstanceId = null;
         try
         {
            xact.begin();
            eventInstanceId = getEventInstanceId( eventId, xact);
            xact.commit();
         }
         catch(Exception e)
         {
         	try
            {
               xact.rollback();
            }
            catch(SQLException se)
            {
               se.printStackTrace();
            }
            throw e;
         }
         finally
         {
            try
            {
               xact.end();
            }
            catch( SQLException e )
            {
               e.printStackTrace();
            }
         }


         return eventInstanceId;
      }

   }


   /**
    * Calls the function form, whose return value arrives as OUT position one; positions two to
    * five carry the three EventId guids and the collection timestamp.
    */
   private String getEventInstanceId( EventId eventId,
      Timestamp collectionTime, Transaction xact ) throws Exception
   {
      Connection conn = null;
      CallableStatement cs = null;
      String sql = null;

      String instanceId = null;

      try
      {
         conn = xact.getConnection();
         if( conn == null )
         {
            throw new Exception( "Couldn't get connection to repository" );
         }

         sql = "{? = call MGMT_CNTR_EVT.GET_EVENT_INSTANCE_ID(?,?,?,?)}";

         cs = conn.prepareCall(sql);
         cs.setString( 2, eventId.getTargetGuid() );
         cs.setString( 3, eventId.getMetricGuid() );
         cs.setString( 4, eventId.getCompKeyGuid() );
         cs.setTimestamp( 5, collectionTime );

         // Registering the return slot after binding the inputs is allowed, because only execute
         // requires every position to be set.
         cs.registerOutParameter( 1, java.sql.Types.VARCHAR );

         cs.execute();

         instanceId = cs.getString(1);
      }
      finally
      {
         // close down stmt
         try
         {
            if ( cs != null ) cs.close();
         }
         catch ( SQLException e )
         {
            e.printStackTrace();
         }
      }

      return instanceId;
   }


   /**
    * Same function name called with only the three guids and no collection time; the result is
    * read from the return slot the same way.
    */
   private String getEventInstanceId( EventId eventId, Transaction xact )
      throws Exception
   {
      Connection conn = null;
      CallableStatement cs = null;
      String sql = null;

      String instanceId = null;

      try
      {
         conn = xact.getConnection();
         if( conn == null )
         {
            throw new Exception( "Couldn't get connection to repository" );
         }

         sql = "{? = call MGMT_CNTR_EVT.GET_EVENT_INSTANCE_ID(?,?,?)}";

         cs = conn.prepareCall(sql);
         cs.setString( 2, eventId.getTargetGuid() );
         cs.setString( 3, eventId.getMetricGuid() );
		 cs.setString( 4, eventId.getCompKeyGuid() );

         cs.registerOutParameter( 1, java.sql.Types.VARCHAR );

         cs.execute();

         instanceId = cs.getString(1);
      }
      finally
      {
         // close down stmt
         try
         {
            if ( cs != null ) cs.close();
         }
         catch ( SQLException e )
         {
            e.printStackTrace();
         }
      }

      return instanceId;
   }


   /**
    * Runs GET_EVENT_INSTANCE_DATA with the three guids and a timestamp and turns the first row of
    * the returned cursor into a map of EVENT_ATTR_* keys.
    */
   private HashMap getEventInstanceData( EventId eventId,
	  Timestamp collectionTime, Transaction xact ) throws Exception
   {
      Connection conn = null;
      CallableStatement cs = null;
      String sql = null;

	  HashMap map = null;

	  int sevCode;

	  ResultSet rs = null;

      try
      {
         conn = xact.getConnection();
         if( conn == null )
         {
            throw new Exception( "Couldn't get connection to repository" );
         }

         sql = "{? = call MGMT_CNTR_EVT.GET_EVENT_INSTANCE_DATA(?,?,?,?)}";

         cs = ((OracleConnection)conn).prepareCall(sql);
         cs.setString( 2, eventId.getTargetGuid() );
         cs.setString( 3, eventId.getMetricGuid() );
		 cs.setString( 4, eventId.getCompKeyGuid() );
		 cs.setTimestamp(5, collectionTime);

         // The function returns a cursor, registered with the Oracle cursor type and read with the
         // Oracle-specific getCursor after execute, which is why the statement is cast.
         cs.registerOutParameter( 1, OracleTypes.CURSOR );

         cs.execute();

		 rs = ((OracleCallableStatement)cs).getCursor(1);
		 // Only the first row is read and any further rows are ignored; an empty cursor leaves map
		 // null.
		 if(rs.next()) {
		   map = new HashMap();
		   // Read once as an int so the same value feeds both the severity text and the decimal
		   // code string, for example level 25 gives "25" under EVENT_ATTR_SEVERITY_CODE.
		   sevCode = rs.getInt("violation_level");
		   map.put(EVENT_ATTR_INSTANCEID, rs.getString("violation_guid"));
           // The severity text comes from Utilities.convertSeverityCodeToString; this class does
           // not map codes to names itself.
           String severity = Utilities.convertSeverityCodeToString( sevCode );
		   map.put(EVENT_ATTR_SEVERITY, severity);
           map.put(EVENT_ATTR_MESSAGE, rs.getString("message"));
		   map.put(EVENT_ATTR_COLLECTIONTIME, rs.getTimestamp("collection_timestamp"));
		   map.put(EVENT_ATTR_SEVERITY_CODE, Integer.toString(sevCode));
		   map.put(EVENT_ATTR_TARGET_DISPLAYNAME, rs.getString("display_name"));
		   map.put(EVENT_ATTR_TYPE_DISPLAYNAME, rs.getString("type_display_name"));
		   map.put(EVENT_ATTR_METRIC_COL_DISPLAYNAME, rs.getString("column_label"));
		   map.put(EVENT_ATTR_METRIC_VAL_DISPLAYNAME, rs.getString("metric_label"));
		   map.put(EVENT_ATTR_KEY_COLUMN, rs.getString("key_column"));
		   map.put(EVENT_ATTR_TARGET_TIMEZONE, rs.getString("timezone_region"));
		   map.put(EVENT_ATTR_TARGET_HOST, rs.getString("host_name"));
		 }

      }
      finally
      {
         // close down cursor and stmt
         try
         {
         	// The cursor is closed before the statement that produced it.
         	if ( rs != null ) rs.close();
            if ( cs != null ) cs.close();
         }
         catch ( SQLException e )
         {
            e.printStackTrace();
         }
      }

	  return map;

   }


   /**
    * Three-argument form of the instance-data function; the row mapping matches the timestamped
    * overload, so a change to one map belongs in the other as well.
    */
   private HashMap getEventInstanceData( EventId eventId, Transaction xact )
      throws Exception
   {
      Connection conn = null;
      CallableStatement cs = null;
      String sql = null;

	  HashMap map = null;

	  int sevCode;

	  ResultSet rs = null;

      try
      {
         conn = xact.getConnection();
         if( conn == null )
         {
            throw new Exception( "Couldn't get connection to repository" );
         }

         sql = "{? = call MGMT_CNTR_EVT.GET_EVENT_INSTANCE_DATA(?,?,?)}";

         cs = ((OracleConnection)conn).prepareCall(sql);
         cs.setString( 2, eventId.getTargetGuid() );
         cs.setString( 3, eventId.getMetricGuid() );
		 cs.setString( 4, eventId.getCompKeyGuid() );

         cs.registerOutParameter( 1, OracleTypes.CURSOR );

         cs.execute();

		 rs = ((OracleCallableStatement)cs).getCursor(1);
		 if(rs.next()) {
		   map = new HashMap();
		   sevCode = rs.getInt("violation_level");
		   map.put(EVENT_ATTR_INSTANCEID, rs.getString("violation_guid"));
           String severity = Utilities.convertSeverityCodeToString( sevCode );
		   map.put(EVENT_ATTR_SEVERITY, severity);
           map.put(EVENT_ATTR_MESSAGE, rs.getString("message"));
		   map.put(EVENT_ATTR_COLLECTIONTIME, rs.getTimestamp("collection_timestamp"));
		   map.put(EVENT_ATTR_SEVERITY_CODE, Integer.toString(sevCode));
		   map.put(EVENT_ATTR_TARGET_DISPLAYNAME, rs.getString("display_name"));
		   map.put(EVENT_ATTR_TYPE_DISPLAYNAME, rs.getString("type_display_name"));
		   map.put(EVENT_ATTR_METRIC_COL_DISPLAYNAME, rs.getString("column_label"));
		   map.put(EVENT_ATTR_METRIC_VAL_DISPLAYNAME, rs.getString("metric_label"));
		   map.put(EVENT_ATTR_KEY_COLUMN, rs.getString("key_column"));
		   map.put(EVENT_ATTR_TARGET_TIMEZONE, rs.getString("timezone_region"));
		   map.put(EVENT_ATTR_TARGET_HOST, rs.getString("host_name"));
		 }

      }
      finally
      {
         // close down cursor and stmt
         try
         {
         	if ( rs != null ) rs.close();
            if ( cs != null ) cs.close();
         }
         catch ( SQLException e )
         {
            e.printStackTrace();
         }
      }

	  return map;

   }

   /**
    * Calls ANNOTATE_EVENT_INSTANCE with four named parameters; it returns nothing and reads no OUT
    * values.
    */
   private void annotateEventInstance( String eventInstanceId,
         String message, String timezone, Transaction xact ) throws Exception
   {
      Connection conn = null;
      CallableStatement cs = null;
      String sql = null;

      try
      {
         conn = xact.getConnection();
         if( conn == null )
         {
            throw new Exception( "Couldn't get connection to repository" );
         }


         // Parameters are bound by name below, so the names, not positions, must match those
         // declared by the procedure.
         sql = "{call MGMT_CNTR_EVT.ANNOTATE_EVENT_INSTANCE(?,?,?,?)}";

         cs = ((OracleConnection)conn).prepareCall(sql);
         cs.setString( "p_event_guid", eventInstanceId );
         // The user name is a fixed literal, not a value taken from the caller.
         cs.setString( "p_user_name", "SYSMAN" );
         cs.setString( "p_message", message );
         cs.setString( "p_timezone", timezone );

         cs.execute();

      }
      finally
      {
         // close down stmt
         try
         {
            if ( cs != null ) cs.close();
         }
         catch ( SQLException se )
         {
            se.printStackTrace();
         }
      }


      return;
   }


   /**
    * Calls GET_CLEARED_INSTANCES and collects the first column of every cursor row into a list, or
    * returns null if the cursor has no rows.
    */
   private List getClearEventInstances( EventId eventId,
      Timestamp startEventInterval, Timestamp endEventInterval, Transaction xact )
      throws Exception
   {
      Connection conn = null;
      CallableStatement cs = null;
      String sql = null;

	  ResultSet rs = null;

      try
      {
         conn = xact.getConnection();
         if( conn == null )
         {
            throw new Exception( "Couldn't get connection to repository" );
         }


         // The cursor comes back as OUT position one, followed by five IN positions: the three
         // EventId guids and the interval start and end.
         sql = "{? = call MGMT_CNTR_EVT.GET_CLEARED_INSTANCES(?,?,?,?,?)}";

         cs = ((OracleConnection)conn).prepareCall(sql);

		 cs.registerOutParameter(1, OracleTypes.CURSOR);
         cs.setString( 2, eventId.getTargetGuid() );
         cs.setString( 3, eventId.getMetricGuid() );
		 cs.setString( 4, eventId.getCompKeyGuid() );
         cs.setTimestamp( 5, startEventInterval );
		 cs.setTimestamp( 6, endEventInterval );

         cs.execute();

		 // getCursor is specific to the Oracle driver, which is why the generic CallableStatement
		 // is cast here.
		 rs = ((OracleCallableStatement)cs).getCursor(1);
		 // An initial capacity of 3 only sizes the list; it still grows when more rows arrive.
		 ArrayList instanceIds = new ArrayList(3);
		 String instanceId = null;
		 while ( rs.next() ) {
           // Column one is the instance identifier; column two is read only for the debug message
           // below.
           instanceId = rs.getString(1);
		   instanceIds.add( instanceId );
           // debug output of the end time for the all-zero target guid
           if (eventId.getTargetGuid().equals("0000000000000000")) {
            logger.debug("End time of the instance " + instanceId + " is "
                         + rs.getTimestamp(2));
           }
		 }

		 // An empty result becomes null, so callers must check for null rather than for an empty
		 // list.
		 if(instanceIds.isEmpty()) {
		   return null;
		 }
		 else {
		   return instanceIds;
		 }

      }
      finally
      {
         // close down cursor and stmt
         try
         {
         	if ( rs != null ) rs.close();
            if ( cs != null ) cs.close();
         }
         catch ( SQLException se )
         {
            se.printStackTrace();
         }
      }

   }


   /**
    * Reads the host of one target through GET_TARGET_HOST using named parameters.
    */
   private String getTargetHost( String targetGuid,
      Transaction xact ) throws Exception
   {
      Connection conn = null;
      CallableStatement cs = null;
      String sql = null;

      try
      {
         conn = xact.getConnection();
         if( conn == null )
         {
            throw new Exception( "Couldn't get connection to repository" );
         }


         sql = "{call MGMT_CNTR_EVT.GET_TARGET_HOST(?,?)}";

         cs = ((OracleConnection)conn).prepareCall(sql);

		 // Binding and reading by name means p_target_guid and p_target_host must match the
		 // procedure's declared parameter names.
		 cs.setString("p_target_guid", targetGuid);
		 cs.registerOutParameter("p_target_host", Types.VARCHAR);

         cs.execute();

		 // Returning inside try still runs the finally block, so the statement is closed after the
		 // value has been read.
		 return cs.getString("p_target_host");

      }
      finally
      {
         // close down stmt
         try
         {
         	if ( cs != null ) cs.close();
         }
         catch ( SQLException se )
         {
            se.printStackTrace();
         }
      }

   } 


   /**
    * Calls GET_EXPIRED_INSTANCES and returns the first column of every row as a list, or null when
    * there are no rows.
    */
   private List getExpiredEventInstances( EventId eventId,
      Timestamp startEventInterval, Timestamp endEventInterval,
	  int gracePeriod, String gracePeriodUnits, Transaction xact )
      throws Exception
   {
      Connection conn = null;
      CallableStatement cs = null;
      String sql = null;

	  ResultSet rs = null;

      try
      {
         conn = xact.getConnection();
         if( conn == null )
         {
            throw new Exception( "Couldn't get connection to repository" );
         }


         // After the cursor slot come the three guids, the interval start and end, the grace
         // period count and its unit string.
         sql = "{? = call MGMT_CNTR_EVT.GET_EXPIRED_INSTANCES(?,?,?,?,?,?,?)}";

         cs = ((OracleConnection)conn).prepareCall(sql);

		 cs.registerOutParameter(1, OracleTypes.CURSOR);
         cs.setString( 2, eventId.getTargetGuid() );
         cs.setString( 3, eventId.getMetricGuid() );
		 cs.setString( 4, eventId.getCompKeyGuid() );
         cs.setTimestamp( 5, startEventInterval );
		 cs.setTimestamp( 6, endEventInterval );
		 // The grace period is passed as an int with its unit as a separate string; this method
		 // does not convert between units.
		 cs.setInt(7, gracePeriod);
		 cs.setString(8, gracePeriodUnits);

         cs.execute();

		 rs = ((OracleCallableStatement)cs).getCursor(1);
		 ArrayList instanceIds = new ArrayList(3);
		 while ( rs.next() ) {
		   // Only the first column of each row is kept.
		   instanceIds.add( rs.getString(1) );
		 }

		 // As with the clear lookup, an empty result is returned as null, not as an empty list.
		 if(instanceIds.isEmpty()) {
		   return null;
		 }
		 else {
		   return instanceIds;
		 }

      }
      finally
      {
         // close down cursor and stmt
         try
         {
         	if ( rs != null ) rs.close();
            if ( cs != null ) cs.close();
         }
         catch ( SQLException se )
         {
            se.printStackTrace();
         }
      }

   }

   /**
    * Returns a two-element array holding the violation guid and then the cycle guid; unlike most
    * wrappers, it also prints the failing exception before rolling back.
    */
   public String[] getViolationAndCycleGuid( String targetType, String targetName,
      String metricName, String metricCol, String[] keyValues,
      Timestamp collectionTime, String severity_level ) throws Exception
   {

      if( xactIsSet() )
      {
         return getViolationAndCycleGuid(targetType, targetName,
			 metricName, metricCol, keyValues, collectionTime, severity_level, mXact );
      }
      else
      {
         if( mConnFactory == null )
         {
         	throw new Exception("connection factory not set");
         }

         Transaction xact = new Transaction(mConnFactory);
         String[] results = null;
         try
         {
            xact.begin();
            results = getViolationAndCycleGuid(targetType, targetName, metricName,
                   metricCol, keyValues, collectionTime, severity_level, xact);
            xact.commit();
         }
         catch(Exception e)
         {
            e.printStackTrace();
         	try
            {
               xact.rollback();
            }
            catch(SQLException se)
            {
               se.printStackTrace();
            }
            throw e;
         }
         finally
         {
            try
            {
               xact.end();
            }
            catch( SQLException e )
            {
               e.printStackTrace();
            }
         }
         return results;
      }
   }

   /**
    * Logs every argument at debug level, then calls GET_VIOLATION_AND_CYCLE_GUID and copies its
    * two OUT guids into a new array.
    */
   private String[] getViolationAndCycleGuid( String targetType, String targetName,
       String metricName, String metricCol, String[] keyValues,
       Timestamp collectionTime, String severity_level, Transaction xact ) throws Exception
   {

      Connection conn = null;
      OracleCallableStatement cs = null;
      String sql = null;
      String[] results = new String[2];

      try
      {

           logger.debug("targetType is " + targetType);
           logger.debug("targetName is " + targetName);
           logger.debug("metricName is " + metricName);
           logger.debug("metricCol is " + metricCol);
           // keyValues may be null, so in that case it is logged as a whole instead of element by
           // element.
           if (keyValues != null) {
              for(int i = 0; i < keyValues.length; i++) {
                  logger.debug("keyValues[" + i + "] is " + keyValues[i]);
              }
           } else {
              logger.debug("keyValues is " + keyValues);
           }
           logger.debug("Timestamp is " + collectionTime);
           logger.debug("severity_level is " + severity_level);
           
           // keyValue can be null here
         
         conn = xact.getConnection();
         if( conn == null )
         {
            throw new Exception( "Couldn't get connection to repository" );
         }

         // Nine positions: four strings, the key collection, the collection timestamp and the
         // severity level, then two VARCHAR OUT guids.
         sql = "{call MGMT_CNTR_EVT.GET_VIOLATION_AND_CYCLE_GUID(?,?,?,?,?,?,?,?,?)}";
         logger.debug("sql is " + sql);

         cs = (OracleCallableStatement)((OracleConnection)conn).prepareCall( sql );
           
         logger.debug("preapreCall is called.");

         cs.setString( 1, targetType );
         cs.setString( 2, targetName );
         // Name is bound before column here, following this method's own parameter order, which is
         // the reverse of the GET_EVENT_ID call.
         cs.setString( 3, metricName );
         cs.setString( 4, metricCol );
         
         // A null key array is bound as SQL NULL of the named collection type, because setNull for
         // a user-defined type needs the type name.
         if (keyValues == null) {
            cs.setNull(5,OracleTypes.ARRAY,"SMP_EMD_STRING_ARRAY");
         } else {
            // create an oracle object array for the key values
            ArrayDescriptor aDescr =
               new ArrayDescriptor("SMP_EMD_STRING_ARRAY",conn);
            ARRAY array = new ARRAY(aDescr,conn,keyValues);
            cs.setARRAY( 5, array );
         }

         cs.setTimestamp( 6, collectionTime );
         cs.setString( 7, severity_level );
         cs.registerOutParameter( 8, java.sql.Types.VARCHAR );
         cs.registerOutParameter( 9, java.sql.Types.VARCHAR );

         cs.execute();

         // getString gives null for an SQL NULL OUT value, so either slot of the result may be
         // null even when the call succeeds.
         results[0] = cs.getString(8);
         results[1] = cs.getString(9);

         logger.debug("violation_guid is " + results[0]);
         logger.debug("cycle_guid is " + results[1]);
       }
       finally
       {
            // close down stmt
            try
            {
               if ( cs != null ) cs.close();
            }
            catch ( SQLException e )
            {
               e.printStackTrace();
            }
       }

        return results;
   }

   /**
    * Returns true only for the clear and end codes "15", "115", "215" and "315", so for example
    * "25" returns false; a null argument throws NullPointerException because equals is called on
    * it.
    */
   public static boolean isClearSeverityLevel(String severity_level) 
   {
       if(severity_level.equals(SEV_CODE_CLEAR) || severity_level.equals(SEV_CODE_UNREACHABLE_CLEAR) || severity_level.equals(SEV_CODE_BLACKOUT_END) ||
               severity_level.equals(SEV_CODE_METRIC_ERROR_END) ) {
           return true;
       }
       else {
           return false;
       }

   }

   /**
    * Looks up a job id by job name and owner and returns it as a one-element array, using the same
    * transaction handling as getViolationAndCycleGuid.
    */
   public String[] getJobID(String jobName, String jobOwner) throws Exception {
    if( xactIsSet() )
      {
         return getJobID(jobName,  jobOwner, mXact );
      }
      else
      {
         if( mConnFactory == null )
         {
            throw new Exception("connection factory not set");
         }

         Transaction xact = new Transaction(mConnFactory);
         String[] results = null;
         try
         {
            xact.begin();
            results = getJobID(jobName, jobOwner, xact);
            xact.commit();
         }
         catch(Exception e)
         {
            e.printStackTrace();
        	try
            {
               xact.rollback();
            }
            catch(SQLException se)
            {
               se.printStackTrace();
            }
            throw e;
         }
         finally
         {
            try
            {
               xact.end();
            }
            catch( SQLException e )
            {
               e.printStackTrace();
            }
         }
         return results;
      }



   }
  /**
   * Calls GET_JOB_ID with two IN strings and one VARCHAR OUT value, then wraps that value in a
   * single-slot array.
   */
  private String[] getJobID(String jobName, String jobOwner, Transaction xact )
   throws Exception {

        Connection conn = null;
        OracleCallableStatement cs = null;
        String sql = null;
        String[] results = new String[1];

        try
        {

         conn = xact.getConnection();
         if( conn == null )
         {
            throw new Exception( "Couldn't get connection to repository" );
         }

         sql = "{call MGMT_CNTR_EVT.GET_JOB_ID(?,?,?)}";

         cs = (OracleCallableStatement)((OracleConnection)conn).prepareCall( sql );

         cs.setString( 1, jobName);
         cs.setString( 2, jobOwner);
         cs.registerOutParameter( 3, java.sql.Types.VARCHAR );

         cs.execute();

         results[0] = cs.getString(3);

       }
       finally
       {
            // close down stmt
            try
            {
               if ( cs != null ) cs.close();
            }
            catch ( SQLException e )
            {
               e.printStackTrace();
            }
       }

        return results;
   }

  /**
   * Compares names case-insensitively, so "warning" maps to "20"; a name that matches none of the
   * checked names, such as "Unknown", reaches the last branch and maps to "325", and a null name
   * throws NullPointerException.
   */
  public static String convertSeverityNameToCode(String severityName) {
    if (severityName.compareToIgnoreCase(SEV_CLEAR) == 0)
      return SEV_CODE_CLEAR;
    else if (severityName.compareToIgnoreCase(SEV_WARNING) == 0)
      return SEV_CODE_WARNING;
    else if (severityName.compareToIgnoreCase(SEV_CRITICAL) == 0)
      return SEV_CODE_CRITICAL;
    else if (severityName.compareToIgnoreCase(SEV_INFO) == 0)
      return SEV_CODE_INFO;
    else if (severityName.compareToIgnoreCase(SEV_UNREACHABLE_CLEAR) == 0)
      return SEV_CODE_UNREACHABLE_CLEAR;
    else if (severityName.compareToIgnoreCase(SEV_UNREACHABLE_START) == 0)
      return SEV_CODE_UNREACHABLE_START;
    else if (severityName.compareToIgnoreCase(SEV_BLACKOUT_END) == 0)
      return SEV_CODE_BLACKOUT_END;
    else if (severityName.compareToIgnoreCase(SEV_BLACKOUT_START) == 0)
      return SEV_CODE_BLACKOUT_START;
    else if (severityName.compareToIgnoreCase(SEV_METRIC_ERROR_END) == 0)
      return SEV_CODE_METRIC_ERROR_END;
    else
      return SEV_CODE_METRIC_ERROR_START;
  }

  /**
   * Maps job status names case-insensitively to numeric strings, for example "running" gives "2"
   * and "Suspended on Broken Target" gives "26"; names not listed give "0", and a null name throws
   * NullPointerException.
   */
  public static String convertJobStatusNameToCode(String jobStatusName) {
    if (jobStatusName.equalsIgnoreCase("Scheduled"))
      return "1";
    else if (jobStatusName.equalsIgnoreCase("Running"))
      return "2";
    else if (jobStatusName.equalsIgnoreCase("Error"))
      return "3";
    else if (jobStatusName.equalsIgnoreCase("Failed"))
      return "4";
    else if (jobStatusName.equalsIgnoreCase("Succeeded"))
      return "5";
    else if (jobStatusName.equalsIgnoreCase("Suspended by User"))
      return "6";
    else if (jobStatusName.
             equalsIgnoreCase("Suspended on Agent Unreachable"))
      return "7";
    else if (jobStatusName.equalsIgnoreCase("Stopped"))
      return "8";
    else if (jobStatusName.equalsIgnoreCase("Suspended on Lock"))
      return "9";
    else if (jobStatusName.equalsIgnoreCase("Suspended on Event"))
      return "10";
    else if (jobStatusName.equalsIgnoreCase("Suspended on Blackout"))
      return "11";
    else if (jobStatusName.equalsIgnoreCase("Stop Pending"))
      return "12";
    else if (jobStatusName.equalsIgnoreCase("Suspend Pending"))
      return "13";
    else if (jobStatusName.equalsIgnoreCase("Inactive"))
      return "14";
    else if (jobStatusName.equalsIgnoreCase("Queued"))
      return "15";
    else if (jobStatusName.equalsIgnoreCase("Failed and Retried"))
      return "16";
    else if (jobStatusName.equalsIgnoreCase("Waiting"))
      return "17";
    else if (jobStatusName.equalsIgnoreCase("Skipped"))
      return "18";
    else if (jobStatusName.equalsIgnoreCase("Suspended on Broken Target"))
      return "26";
    else
      // unknown status name
      return "0";
  }


}
