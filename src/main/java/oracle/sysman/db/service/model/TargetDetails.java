/*
 * Reads availability and incident figures for one named target through a repository connection
 * supplied by the caller. Each inner class runs its queries once, in its constructor. The outer
 * class builds each inner object on first request and caches it, so the connection must still be
 * open at that first call. Availability combines a query for the current status with a
 * stored-function call for the availability percentage, while Incidents keeps the counts returned
 * by the events API. Failures are logged and leave defaults: status -1, an empty status time, 0
 * percent and 0 for every incident count.
 */
package oracle.sysman.db.service.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCount;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

public class TargetDetails
{
	private String m_targetName = null;
	private String m_targetType = null;
	/**
	 * Owned by the caller; nothing here closes it, only the statements created on it.
	 */
	private Connection m_reposConn     = null;
    /**
     * Used both to format the status date and to look up the status label.
     */
    private Locale     m_locale = null;

	private Availability m_availability = null;
	private Incidents m_incidents = null;

    private static Logger s_log =
        Logger.getLogger(TargetDetails.class);

	public TargetDetails(String targetName, String targetType, Connection reposConn, Locale locale)
	{
		m_targetName = targetName;
		m_targetType = targetType;
		m_reposConn = reposConn;
        m_locale = locale;
	}


	// Returns an instance of the Availability Inner Class
	public Availability getAvailability()
	{
		// The first call runs the availability queries; later calls return the same cached object
		// without touching the connection.
		if( m_availability == null )
		{
			m_availability = new Availability();
		}

		return this.m_availability;
	}

	public class Availability
	{
		/**
		 * Stays -1 when no row matches or the query fails; when the target exists but has no
		 * current-availability row, the outer join yields a NULL status, which getInt reads as 0.
		 */
		private int    m_status = -1;                   // Current Status 
		private String m_statusTime         = null;  // Timestamp of current status 
        private int    m_availPct;                   // Availability percentage

        /**
         * The (+) outer join keeps the target's row even when MGMT_CURRENT_AVAILABILITY has
         * nothing for it.
         */
        private String getAvailSQL =
                      " SELECT avail.CURRENT_STATUS cur_status, " + 
                      "avail.START_COLLECTION_TIMESTAMP stat_time " + 
                      "  FROM MGMT_TARGETS tgt, MGMT_CURRENT_AVAILABILITY avail " + 
                      "  WHERE tgt.TARGET_GUID = avail.TARGET_GUID (+) " +
                      "  AND tgt.TARGET_NAME = ? AND tgt.TARGET_TYPE= ? ";

        /**
         * Output parameter 1 receives the function result; inputs 2 and 3 are the target name and
         * type, and init sets input 4 to 1.
         */
        private String getSvcAvailPctSQL =
            "{? = call MGMT_TARGET.get_avail_pct_value(?, ?, ?)}";


		// init() is used to populate the fields of this inner class
		private Availability()
		{
			this.init();
		}

		// Code to populate the fields of this inner class
		// from the database. 
		private void init()
		{
			PreparedStatement stmt     = null;
			ResultSet result           = null;
            Date              d        = null;

			try
			{	
				stmt        = m_reposConn.prepareCall(this.getAvailSQL);
				stmt.setString(1, m_targetName);
				stmt.setString(2, m_targetType);

				result      = stmt.executeQuery();

				// Only the first row is read.
				if (result.next())
				{
					m_status        = result.getInt(1);
					// d stays null when the column is NULL or no row matched, and the status time
					// then becomes an empty string below.
					d  = result.getDate(2);
				}
			}
			catch (Exception e)
			{
				s_log.finer("Error in TargetDetails.Availability.init" + e.toString(),
					e);
			}
			finally
			{
				JDBCUtil.close(stmt, result);
			}

            if(d!=null)
            {
                // Format the status date with the client's locale.
                DateFormat df =
                       DateFormat.getDateInstance(DateFormat.FULL,
                                                               m_locale);
                // The FULL style gives a spelled-out date with no time of day.
                m_statusTime = df.format(d);
            }
            else
              m_statusTime = "";

            OracleCallableStatement prepStmt = null;

            try
            {
                // Only SQLException is caught here, so any other exception from this block
                // propagates out of the constructor and out of getAvailability.
                prepStmt = (OracleCallableStatement)m_reposConn.prepareCall(getSvcAvailPctSQL);
                prepStmt.setString(2, m_targetName);
                prepStmt.setString(3, m_targetType);
                prepStmt.setInt(4, 1);
                prepStmt.registerOutParameter(1, Types.NUMERIC);
                prepStmt.execute();
                 // Left at 0 if the call fails.
                 m_availPct = prepStmt.getInt(1);


            }
            catch (SQLException se)
            {
                s_log.severe("SQLEXCEPTION in TargetDetails.Availability " + se.toString(), new Object[0]);
            }
            finally
            {
              JDBCUtil.close(prepStmt);  
            }

		}

		// Accessor to return the status value
		public int getStatus()
		{
			return this.m_status;
		}

		// Accessor to return the statusTime value
		public String getStatusTime()
		{
			return this.m_statusTime;
		}

        public String getStatusString()
       {

           String answer = "";
           try
           {
               // Falls back to an empty string when the label lookup throws
               // IllegalArgumentException for m_status.
               answer = MetricUtil.getAvailabilityLabel(m_locale, m_status);
           }
           catch (IllegalArgumentException ex)
           {
               TargetDetails.s_log.severe("Caught Exception : ", ex);
           }
           return answer;
       }
         
         /**
          * Works from the status argument rather than m_status, and returns an empty string when
          * the icon lookup throws IllegalArgumentException.
          */
         public String getStatusImage(int status)
        {

            String answer = "";
            try
            {
                answer = MetricUtil.getAvailShortIconSource(status);
            }
            catch (IllegalArgumentException ex)
            {
                TargetDetails.s_log.severe("Caught Exception : ", ex);
            }
            return answer;
        }

        // Accessor to return the availPct value
        public int getAvailPct()
        {
            return this.m_availPct;
        } 

	}  // End of Availability class

	// Return an Instance of the Incidents Innerclass.
	public Incidents getIncidents()
	{
		// Built on the first call and cached, in the same way as the availability object.
		if( m_incidents == null )
		{
			m_incidents = new Incidents();
		}

		return this.m_incidents;
	}

	public class Incidents
	{
        /**
         * Null when the events lookup failed; the count getters then report 0.
         */
        private IncidentCount incidents;
	
		private Incidents()
		{
			init();
		}
		
		private void init()
		{
            try
            {
                // A Target carrying only the name and type identifies what to count, and the
                // caller's connection is passed through.
                Target  tgt = new Target(); 
                tgt.setName(m_targetName);
                tgt.setType(m_targetType);
                incidents = EventAccessManager.getIncidentCounts(tgt, 
                                                          1, 
                                                          m_reposConn );

            }
            catch (SQLException se)
            {
                // Only SQLException is handled; incidents stays null, so every count reads 0.
                s_log.severe("In TargetDetails.Incidents " + se.toString(), new Object[0]);
            }
        }

        public int getCriticalCount()
        {
            return incidents == null ? 0 : incidents.getCriticalCount();
        }

        public int getFatalCount()
        {
            return incidents == null ? 0 : incidents.getFatalCount();
        }

        public int getWarningCount()
        {
            return incidents == null ? 0 : incidents.getWarningCount();
        }

        public int getEscalatedCount()
        {
            return incidents == null ? 0 : incidents.getEscalatedCount();
        }


    }
} // End of TargetDetails class
