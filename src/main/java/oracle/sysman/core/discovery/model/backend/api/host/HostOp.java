package oracle.sysman.core.discovery.model.backend.api.host;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import oracle.jbo.domain.Number;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.disc.command.CmdQueryHandler;

/**
 * Repository operations for discovery scope specifications, IP specs and
 * service templates.
 */
public class HostOp
{

    /**
	* Insert scope specification into em_disc_scopespecs table
	@param  conn	connection to repository
 	@param  ssId	scope specification Id
 	@param  ssName	scope specification name
 	@param  ssOwner	scope specification owner
 	@param  description
 	@param  excludeIp			//exclude ip spec
 	@param  flags              //flags indicate scope specification execution mode : remote or local
	@throws SQLException		if a database access error occurred	
	*/
    public static void createScopeSpec(Connection conn, Number ssId, String ssName, String ssOwner, String description,
                                       String excludeIp, Number flags) throws SQLException {

        PreparedStatement stmt = null;
        int i = 1;

        try {

            // One instant is used for both creation_date and modification_date, so a new row
            // starts with equal timestamps; the calendar makes the driver read it in the
            // repository's default time zone.
            Timestamp tempTs = new Timestamp(System.currentTimeMillis());
            Calendar calender =
                new GregorianCalendar(TimeZone.getTimeZone(NLSUtil.getDefaultTimeZone()), EMExecutionContext.getExecutionContext().getLocale());
            
            // Bind order must follow the column list in CREATE_SCOPESPEC: id, name, owner,
            // description, exclude ip, flags, then the two dates.
            stmt = conn.prepareStatement(CREATE_SCOPESPEC);
            stmt.setLong(i++, ssId.longValue());
            stmt.setString(i++, ssName);
            stmt.setString(i++, ssOwner);
            stmt.setString(i++, description);
            stmt.setString(i++, excludeIp);
            stmt.setLong(i++, flags.longValue());
            
            stmt.setTimestamp(i++, tempTs, calender);
            stmt.setTimestamp(i++, tempTs, calender);
            
            stmt.execute();

        } catch (SQLException se) {

            s_log.warning("SQL Exception ", se);
            throw se;

        } finally {

          if (stmt != null) {

            JDBCUtil.close(stmt);

          }

        }
        // The run record is created only after the insert succeeded and the statement is closed;
        // if the insert throws, this line is never reached.
        CmdQueryHandler.createEmDiscSsRun(conn, ssId.intValue());

    }

	/**
	 * update scope specification in em_disc_scopespecs table
	 * (DESCRIPTION,EXCLUDE_IP,FLAGS matched by SS_ID,SS_NAME,SS_OWNER)
	 @param conn    connection to repository
	 @param ssId    scope specification Id
	 @param ssName    scope specification name
	 @param ssOwner    scope specification owner
	 @param description
	 @param excludeIp            //exclude ip spec
	 @param flags              //flags indicate scope specification execution mode : remote or local
	 @throws SQLException        if a database access error occurred
	 */
	
	public static void updateScopeSpec( Connection conn, Number ssId, String ssName,  String ssOwner,
			String description, String excludeIp,  Number flags) throws SQLException
	{
		PreparedStatement stmt = null;
		int i = 1;

		try
		{
			stmt = conn.prepareStatement(UPDATE_SCOPESPEC);

            // The SET values come first and the three key values after, matching the placeholder
            // order in UPDATE_SCOPESPEC; swapping them would bind keys into data columns.
            stmt.setString(i++, description);
            stmt.setString(i++, excludeIp);
            stmt.setLong(i++, flags.longValue());
                
			// The row is matched on id, name and owner together, so a changed name or owner
			// matches no row and the update silently affects nothing.
			stmt.setLong(i++, ssId.longValue());
			stmt.setString(i++, ssName);
            stmt.setString(i++, ssOwner);
			
			stmt.execute();
		}
		catch(SQLException se)
		{
			s_log.warning("SQL Exception ", se);
			throw se;
		}
		finally
		{
			if(stmt != null)
			{
				JDBCUtil.close(stmt);
			}

		}
	}

	
  
	/**
	 *  Insert into table  {@code em_disc_ss_ipspecs}
	 *
	 * @param conn    connection to repository
	 * @param ssId    Number
	 * @param emdGuid    String
	 * @param networkGuid String
	 * @param ipSpec   String
	 * @param templateId  Number
	 * @throws SQLException        if a database access error occurred
	 */
	public static void createDiscSsIpSpec( Connection conn, Number ssId, String emdGuid,
			String networkGuid, String ipSpec, Number templateId) throws SQLException
	{
		PreparedStatement stmt = null;
		int i = 1;

		try
		{

			// Both GUIDs are bound as hex strings and turned into raw bytes by HEXTORAW in the
			// SQL, so they must be valid hex text.
			stmt = conn.prepareStatement(CREATE_SSIPSPEC);
			stmt.setLong(i++, ssId.longValue());
			stmt.setString(i++, emdGuid);
			stmt.setString(i++, networkGuid);
			stmt.setString(i++, ipSpec);
			stmt.setLong(i++, templateId.longValue());

			stmt.execute();
		}
		catch(SQLException se)
		{
			s_log.warning("SQL Exception ", se);
			throw se;
		}
		finally
		{
			if(stmt != null)
			{
				JDBCUtil.close(stmt);
			}
		}
	}

	/**
	 * Update into table {@code em_disc_ss_ipspecs}
	 *
	 * @param conn    connection to repository
	 * @param ssId    Number
	 * @param emdGuid String
	 * @param networkGuid String
	 * @param ipSpec  String
	 * @param templateId Number
	 * @throws SQLException        if a database access error occurred
	 */
	public static void updateDiscSsIpSpec( Connection conn, Number ssId, String emdGuid,
			String networkGuid, String ipSpec, Number templateId) throws SQLException
	{
		PreparedStatement stmt = null;
		int i = 1;

		try
		{
			stmt = conn.prepareStatement(UPDATE_SSIPSPEC);
			// The key columns ss_id and emd_guid are bound last because they sit in the WHERE
			// clause; the agent GUID itself cannot be changed here.
			stmt.setString(i++, networkGuid);
			stmt.setString(i++, ipSpec);
			stmt.setLong(i++, templateId.longValue());
			stmt.setLong(i++, ssId.longValue());
			stmt.setString(i++, emdGuid);

			stmt.execute();
		}
		catch(SQLException se)
		{
			s_log.warning("SQL Exception ", se);
			throw se;
		}
		finally
		{
			if(stmt != null)
			{
				JDBCUtil.close(stmt);
			}
		}
	}



	/**
	 *  Create a service template through EM_DISC.create_service_template
	 *  
	 * @param conn    connection to repository
	 * @param srcTemplateId template id
	 * @param srcName   template name
	 * @param srcOwner  template owner
	 * @param srcDesc   template description
	 * @return Long - templateid
	 * @throws SQLException        if a database access error occurred
	 */
	public static Long createTemplate(Connection conn, Number srcTemplateId,
			String srcName, String srcOwner, String srcDesc) throws SQLException
	{
		CallableStatement call = null;
		int i = 1;

		// The call is prepared and bound outside the try, so a failure while binding skips the
		// warning log and the close in the finally block.
		call = conn.prepareCall(CREATE_TEMPLATE);
		call.setLong(i++, srcTemplateId.longValue());
		call.setString(i++, srcName);
		call.setString(i++, srcOwner);
		call.setString(i++, srcDesc);
		try
		{
			call.executeUpdate();
		}
		catch(SQLException se)
		{
			s_log.warning("SQL Exception during createTemplate ", se);
			throw se;
		}
		finally
		{
			if(call != null)
			{
				JDBCUtil.close(call);
			}
		}
		// The returned id is the one passed in, not a value read back from the procedure.
		return srcTemplateId.longValue();

	}


	/**
	 * create templateServices
	 *
	 * @param connection    connection to repository
	 * @param templateId   Template id
	 * @param map   Map<String,String>
	 * @throws SQLException        if a database access error occurred
	 */
	public static void createServices(Connection connection,
			Number templateId, Map<String,String> map) throws SQLException
	{
		PreparedStatement stmt = null;

		try
		{
			stmt = connection.prepareStatement(CREATE_SERVICE);
				// One statement is reused for every entry and each row runs on its own; an empty
				// map runs nothing, and a failure partway leaves the earlier rows written.
				for (String key : map.keySet())
				{
					String serviceName = key;
					String ports = map.get(key);
					int i = 1;
					stmt.setLong(i++, templateId.longValue());
					stmt.setString(i++, serviceName);
					stmt.setString(i++, ports);
					stmt.execute();
				}
		}
		catch(SQLException se)
		{
			s_log.warning("SQL Exception ", se);
			throw se;
		}
		finally
		{
			if(stmt != null)
			{
				JDBCUtil.close(stmt);
			}
		}
	}
	
	/**
	 * update templateServices
	 *
	 * @param connection    connection to repository
	 * @param templateId   Template id
	 * @param map   Map<String,String>
	 * @throws SQLException        if a database access error occurred
	 */
	public static void updateServices(Connection connection,
			Number templateId, Map<String,String> map) throws SQLException
	{
		PreparedStatement stmt = null;

		try
		{
			stmt = connection.prepareStatement(UPDATE_SERVICE);
				for (String key : map.keySet())
				{
					String serviceName = key;
					String ports = map.get(key);
					int i = 1;
					// Ports are bound first as the SET value, then template id and service name
					// for the WHERE clause; a service name not yet stored updates no row.
					stmt.setString(i++, ports);
					stmt.setLong(i++, templateId.longValue());
					stmt.setString(i++, serviceName);
					stmt.execute();
				}
		}
		catch(SQLException se)
		{
			s_log.warning("SQL Exception ", se);
			throw se;
		}
		finally
		{
			if(stmt != null)
			{
				JDBCUtil.close(stmt);
			}
		}
	}

	
	/**
	 * remove templateServices whose names are the keys of the map
	 *
	 * @param connection    connection to repository
	 * @param templateId   Template id
	 * @param map   Map<String,String>
	 * @throws SQLException        if a database access error occurred
	 */
	public static void removeServices(Connection connection,
			Number templateId, Map<String,String> map) throws SQLException
	{
		PreparedStatement stmt = null;

		try
		{
			stmt = connection.prepareStatement(DELETE_SERVICE);
				// Only the map keys are used here; the values are ignored.
				for (String key : map.keySet())
				{
					String serviceName = key;
					int i = 1;
					stmt.setLong(i++, templateId.longValue());
					stmt.setString(i++, serviceName);
					stmt.execute();
				}
		}
		catch(SQLException se)
		{
			s_log.warning("SQL Exception ", se);
			throw se;
		}
		finally
		{
			if(stmt != null)
			{
				JDBCUtil.close(stmt);
			}
		}
	}



    
    

                                       private static final String
        CREATE_SCOPESPEC =
            " INSERT INTO em_disc_scopespecs (ss_id,ss_name,ss_owner,description,exclude_ip,flags,creation_date,modification_date) VALUES (?,?,?,?,?,?,?,?) ";
                                       private static final String
        UPDATE_SCOPESPEC =
            " UPDATE em_disc_scopespecs SET description=?,exclude_ip=?,flags=? WHERE ss_id=? AND ss_name=? AND ss_owner=? ";
                                       private static final String
        CREATE_SSIPSPEC =
            " INSERT INTO em_disc_ss_ipspecs (ss_id,emd_guid,network_guid,ip_spec,template_id) VALUES (?,HEXTORAW(?),HEXTORAW(?),?,?) ";
                                       private static final String
        UPDATE_SSIPSPEC =
            " UPDATE em_disc_ss_ipspecs SET network_guid=HEXTORAW(?),ip_spec=?,template_id=? WHERE ss_id = ? AND emd_guid = HEXTORAW(?) ";
    private static final String CREATE_TEMPLATE =
        " BEGIN EM_DISC.create_service_template(     p_template_id        => ?,      p_name               => ?,      p_owner              => ?,      p_description        => ?); END; ";
    private static final String CREATE_SERVICE =
        " INSERT INTO em_disc_ss_services (template_id,service_name,ports) VALUES (?,?,?) ";
    private static final String UPDATE_SERVICE =
        " UPDATE em_disc_ss_services SET ports=? WHERE template_id = ? AND service_name = ? ";
    private static final String DELETE_SERVICE =
        " DELETE FROM em_disc_ss_services WHERE template_id = ? AND service_name = ? ";
    
    /**
     * The scope spec row is removed through the EM_DISC.delete_scopespec procedure rather than a
     * direct DELETE.
     */
    private static final String DELETE_SCOPESPEC =
        " BEGIN EM_DISC.delete_scopespec( " + "    p_ss_id        => ?); END; ";

    
    private static final String GET_JOBINFO_FOR_SSID =
        " select mj.JOB_ID, mj.JOB_NAME " +
        "         from MGMT_JOB mj, EM_DISC_SS_JOBS ssj "+ 
        " where mj.JOB_ID = ssj.JOB_ID "+
        "          and   ssj.SS_ID = ? ";
    
    private static final String GET_JOBIDS = " SELECT JOB_ID from EM_DISC_SS_JOBS job, " 
            + "                   EM_DISC_SCOPESPECS ss " 
            + " WHERE job.SS_ID = ss.SS_ID "
            + " AND job.SS_ID = ?";
    
   private static final String DELETE_TEMPLATE = " DELETE from EM_DISC_SERVICE_TEMPLATES "
           + " WHERE template_id = ?";
   private static final String GET_TEMPLATEID = "SELECT template_id FROM EM_DISC_SS_IPSPECS WHERE ss_id = ?";
   /**
    * Resets template_id to '0' only for rows of this scope spec still pointing at the given
    * template.
    */
   private static final String UPDATE_TEMPLATEID = "UPDATE EM_DISC_SS_IPSPECS SET template_id = '0'" + 
   		"WHERE ss_id = ? AND template_id = ?";
   
   
    /**
     * Holds the id and name of a job attached to a scope specification.
     */

    private static class JobInfo
    {

    	String jobId;
    	public String getJobId()
    	{
			return jobId;
		}

		public String getJobName()
		{
			return jobName;
		}

		String jobName;

        JobInfo(String jobId1, String jobName1)
        {
        
       this.jobId=jobId1;
       this.jobName=jobName1;


        }

    }


    
    /** Returns the ids and names of the jobs for the passed ssId*/
    
    private static List<JobInfo> getJobInfo(Connection conn, Number ssId) throws SQLException
    {
        List<JobInfo> jobIdList = new ArrayList<JobInfo>();
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        try {
            stmt =
                    (OraclePreparedStatement)conn.prepareStatement(GET_JOBINFO_FOR_SSID);
            int i = 1;
            stmt.setLong(i++, ssId.longValue());
            stmt.execute();
            rs = (OracleResultSet)stmt.getResultSet();
            // Each row yields one JobInfo; a SQL error is logged and rethrown, so callers never act
            // on a partial or empty list.
            while (rs != null && rs.next()) {
            	  String jobId = rs.getString(1);
            	  String jobName = rs.getString(2);
                jobIdList.add(new JobInfo(jobId,jobName));
            }
        } catch (SQLException e) {
            s_log.severe("SQLException occurred during getJobInfo", e);
            throw e;

        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return jobIdList;
    }
    
    

   

	
	
    /** Delete from table em_disc_scopespecs corresponding to passed ssId*/
    private static void deleteScopeSpec(Connection conn,
            Number ssId) throws SQLException
    {
        // Errors are logged and rethrown, so callers stop when the row was not deleted.
        CallableStatement call = null;
        try
        {
            call = conn.prepareCall(DELETE_SCOPESPEC);
       
            call.setLong(1, ssId.longValue());
            
            call.executeUpdate();
        }
        catch(SQLException se)
        {
         
            s_log.warning("SQL Exception during deleteScopeSpec ", se);
            throw se;

        }
        finally
        {
            if(call != null)
            {
                JDBCUtil.close(call);               
            }
        }

    }
    private static void deleteJobs(Connection conn,List<JobInfo> jobInfoList,
    		String ssOwner)
    {
    	//Stop and delete the jobs through JobManager.
    	JobManager jobManager = JobManager.instance();
    	// Stop and delete are tried separately for each job, so a failed stop still lets the
    	// delete run and one failing job does not halt the rest.
    	for (JobInfo jobInfo : jobInfoList)
    	{

    		try
    		{
    			// Jobs are stopped by name under the scope spec owner but deleted by id.
    			jobManager.stopJob(conn,jobInfo.getJobName(), ssOwner);
    		}
    		catch(SQLException se)
    		{
    			s_log.severe("SQLException occurred during deleteJobs ", se);
    		}
    		try 
    		{
    			jobManager.deleteJob(conn, jobInfo.getJobId(), true);
    		}
    		catch (SQLException se)
    		{
    			s_log.severe("SQLException occurred during deleteJobs ", se);
    		}
    	}
    }

    /**
     * Delete the ScopeSpecs and their jobs corresponding to passed list of ScopeSpecs.
     *
     * @param connection                          Connection connection to host repository
     * @param scopeSpecBeans           List
     */
    public static void deleteScopeSpecs(Connection connection,
            List<ScopeSpecBean> scopeSpecBeans) throws SQLException 
    {
        // Each bean is handled on its own; an empty list does nothing.
        for (ScopeSpecBean scopeSpecBean : scopeSpecBeans) {
        	deleteScopeSpec(connection, 
        			scopeSpecBean.getSsId(),
        			scopeSpecBean.getSsOwner());

        }
    }

    
   private static void deleteScopeSpec(Connection conn, Number ssId, String ssOwner) throws SQLException
   {
       // Job info must be read before the scope spec is deleted, because the lookup joins through
       // the scope spec's job rows that the delete may remove.
       List<JobInfo> jobInfoList = getJobInfo(conn, ssId);
       deleteScopeSpec(conn, ssId);
       deleteJobs(conn, jobInfoList, ssOwner);

   }




    private static Logger s_log = Logger.getLogger("HostOp");

}
