/*
 * Builds the data for a management page about OMS servers: a list of per-OMS rows and a map of
 * repository-wide counts and settings. initBeanMethodCall fills both, running fetchOMSListData
 * first and getEMApplicationData second. fetchOMSListData runs one large SQL query and turns each
 * row into an OMSViewInfo, working out an "up since" text for running servers with
 * calculateDateDiff. getEMApplicationData calls a PL/SQL procedure and copies the name/value pairs
 * it returns into dataMap and dbNamesList. Both steps need a current FacesContext request, because
 * that is where connections and the servlet context come from.
 */
package oracle.sysman.core.omsmgmt.ui;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.health.HealthUtil;

public class OMSBean {
	
	/**
	 * Returns one row per OMS system target. Each row holds the OMS's members of types
	 * weblogic_j2eeserver, oracle_oms_pbs and oracle_oms_console, their availability, the version
	 * property, the startup mode and the domain. oms_type is 'primary' when the OMS's
	 * EM_DOMAIN_NAME equals the domain of the host_url bound to the single placeholder. Incident
	 * counts add up open incidents on the OMS and on its members. The (+) outer joins keep an OMS
	 * row even when members, metrics, incidents or the up-since parameter are missing.
	 * current_date is formatted 'dd-Mon-yyyy HH24:MI:SS' so that the Java date pattern can parse
	 * it.
	 */
	private static String OMS_LIST_DATA_QUERY = "with oms_details \n" + 
			"        as\n" + 
			"        (select s.target_guid oms_guid, s.target_name oms_name, s.display_name oms_display_name, s.host_name oms_host_name,\n" + 
			"                m.target_guid member_guid, m.target_type member_type, m.target_name member_name,\n" + 
			"                oms_avail.current_status oms_status, mem_avail.current_status member_status \n" + 
			"          from gc_system_members sm, mgmt_targets s, mgmt_targets m,\n" + 
			"               mgmt_current_availability mem_avail, mgmt_current_availability oms_avail \n" + 
			"         where s.target_guid = sm.system_guid\n" + 
			"           and m.target_guid = sm.member_guid\n" + 
			"           and mem_avail.target_guid(+) = m.target_guid \n" + 
			"           and oms_avail.target_guid(+) = s.target_guid\n" + 
			"           and m.target_type in ('weblogic_j2eeserver','oracle_oms_pbs','oracle_oms_console')\n" + 
			"           and s.target_type = 'oracle_oms'\n" + 
			"        )   \n" + 
			"        SELECT  DISTINCT \n" + 
			"                oms_details.oms_name oms_name,\n" + 
			"                oms_details.oms_display_name oms_display_name,\n" + 
			"                omsprop.property_value oms_version,\n" + 
			"                oms_details.oms_host_name host_name,\n" + 
			"                oms_details.oms_status oms_status,\n" + 
			"                console_data.console_name console_tgt_name,\n" + 
			"                console_data.console_status console_tgt_status,\n" + 
			"                pbs_data.pbs_name pbs_tgt_name,\n" + 
			"                pbs_data.pbs_status pbs_tgt_status,\n" + 
			"                decode(lower(omsparams.value),null,'normal_mode','console_only','console_mode','pbs_only','pbs_mode') oms_mode_val,\n" + 
			"                DECODE (omsparam_domain.value, primary_domain.value, 'primary', 'standby_type') oms_type,\n" + 
			"                omsparam_domain.value oms_domain,\n" + 
			"                1 console_status,\n" + 
			"                1 loader_status,\n" + 
			"                1 jobs_status,\n" + 
			"                1 events_status,\n" + 
			"                1 notif_status ,\n" + 
			"               oms_incidents.incident_fatal,\n" + 
			"               oms_incidents.incident_critical,\n" + 
			"               oms_incidents.incident_warning,\n" + 
			"               oms_incidents.incident_escalated ,\n" + 
			"               wls_data.wls_name,\n" + 
			"               wls_data.jvm_mem,\n" + 
			"               loader_throughput.loader_throughput,\n" + 
			"               wls_data.cpu_pct,\n" + 
			"               upSince.up_since,\n" + 
			"               \n" + 
			"               to_char(sysdate, 'dd-Mon-yyyy HH24:MI:SS') current_date \n" + 
			"           FROM oms_details oms_details, mgmt_target_properties omsprop,\n" + 
			"                 mgmt_oms_parameters omsparams,  mgmt_oms_parameters omsparam_domain,\n" + 
			"                (\n" + 
			"                   SELECT value, host_url\n" + 
			"                     FROM mgmt_oms_parameters\n" + 
			"                    WHERE host_url = :0\n" + 
			"                      AND name = 'EM_DOMAIN_NAME'\n" + 
			"                ) primary_domain,\n" + 
			"                (\n" + 
			"                   select oms_guid, sum(decode( fatal,32,1,0)) incident_fatal,\n" + 
			"                          sum(decode( critical,16,1,0)) incident_critical,\n" + 
			"                          sum(decode( warning,8,1,0)) incident_warning, sum(is_escalated) incident_escalated\n" + 
			"                     from(\n" + 
			"                           select oms_details.oms_guid, inci_data.severity fatal, inci_data.severity critical,\n" + 
			"                                  inci_data.severity warning, is_escalated \n" + 
			"                             from gc_open_incident_target inci, oms_details oms_details, gc_open_incidents inci_data\n" + 
			"                            where inci.target_guid(+) = oms_details.oms_guid\n" + 
			"                              and inci.incident_id = inci_data.incident_id(+)\n" + 
			"                           UNION ALL\n" + 
			"                           select oms_details.oms_guid, inci_data.severity fatal, inci_data.severity critical,\n" + 
			"                                  inci_data.severity warning, is_escalated \n" + 
			"                             from gc_open_incident_target inci, oms_details oms_details, gc_open_incidents inci_data\n" + 
			"                            where inci.target_guid(+) = oms_details.member_guid\n" + 
			"                              and inci.incident_id = inci_data.incident_id(+)\n" + 
			"                          )\n" + 
			"                     group by oms_guid\n" + 
			"                ) oms_incidents,\n" + 
			"                (select oms_details.oms_guid oms_guid, oms_details.member_guid console_guid,\n" + 
			"                        oms_details.member_name console_name, oms_details.member_status console_status\n" + 
			"                   from oms_details oms_details \n" + 
			"                where oms_details.member_type = 'oracle_oms_console'\n" + 
			"               )console_data,\n" + 
			"                (select oms_details.oms_guid oms_guid, oms_details.member_guid pbs_guid,\n" + 
			"                        oms_details.member_name pbs_name, oms_details.member_status pbs_status\n" + 
			"                   from oms_details oms_details \n" + 
			"                where oms_details.member_type = 'oracle_oms_pbs'\n" + 
			"               )pbs_data,\n" + 
			"               ( select oms_details.oms_guid, oms_details.member_guid wls_guid, oms_details.member_name wls_name,\n" + 
			"                    TO_CHAR(ROUND(cpumetric.value,2)) cpu_pct, TO_CHAR(ROUND(jvmmem.value,2)) jvm_mem\n" + 
			"                  from oms_details oms_details,\n" + 
			"                       gc_metric_values_latest cpumetric, gc_metric_values_latest jvmmem\n" + 
			"                  where oms_details.member_type = 'weblogic_j2eeserver'\n" + 
			"                    AND cpumetric.metric_group_name (+) = 'jvm'\n" + 
			"                    AND cpumetric.metric_column_name (+) = 'cpuUsage.percentage'\n" + 
			"                    AND cpumetric.entity_guid(+) = oms_details.member_guid\n" + 
			"                    AND jvmmem.metric_group_name (+) = 'jvm'\n" + 
			"                    AND jvmmem.metric_column_name (+) = 'heapUsed.value'\n" + 
			"                    AND jvmmem.entity_guid (+) =  oms_details.member_guid\n" + 
			"               )wls_data,\n" + 
			"            (SELECT entity_guid oms_guid, SUM(value) loader_throughput\n" + 
			"                  FROM gc_metric_values_latest, oms_details oms_details\n" + 
			"                  WHERE entity_type = 'oracle_oms'\n" + 
			"                  AND metric_group_name = 'Management_Loader_Status'\n" + 
			"                 AND metric_column_name = 'load_processing'\n" + 
			"                 and entity_guid(+) = oms_details.oms_guid\n" + 
			"                 group by entity_guid) loader_throughput,\n" + 
			"                 (select host_url, value up_since from mgmt_oms_parameters where name = 'TIMESTAMP_CONSOLE') upSince\n" + 
			"         WHERE oms_details.oms_guid = omsprop.target_guid(+)\n" + 
			"           AND omsparams.host_url = em_mtm_pkg.get_oms_name(oms_details.oms_name, 'oracle_oms')\n" + 
			"           AND omsparams.name = 'OMS_STARTUP_MODE'\n" + 
			"           AND omsparam_domain.host_url = omsparams.host_url\n" + 
			"           AND omsparam_domain.name = 'EM_DOMAIN_NAME'\n" + 
			"           AND omsprop.property_name(+) ='version'\n" + 
			"           AND omsprop.property_type(+) = 'INSTANCE'\n" + 
			"           AND console_data.oms_guid(+) = oms_details.oms_guid\n" + 
			"           AND pbs_data.oms_guid(+) = oms_details.oms_guid\n" + 
			"           AND oms_details.oms_guid = oms_incidents.oms_guid(+)\n" + 
			"           and oms_details.oms_guid  = wls_data.oms_guid(+)\n" + 
			"           AND oms_details.oms_guid  = loader_throughput.oms_guid(+)\n" + 
			"           AND upSince.host_url(+) = omsparams.host_url\n" + 
			"            \n";
	/**
	 * Stays null until initBeanMethodCall or setTargetData assigns it.
	 */
	private ArrayList<OMSViewInfo> targetData = null;
	
	/**
	 * Filled by getEMApplicationData under fixed bean-side keys; a value is null when the
	 * procedure returned no pair for the matching name.
	 */
	private HashMap<String, String> dataMap = new HashMap<String, String>();
	/**
	 * Each run of getEMApplicationData appends to this list and nothing here clears it, so
	 * repeated calls add the names again.
	 */
	private ArrayList<String> dbNamesList = new ArrayList<String>();
	
	/**
	 * The OMS list is replaced on each call, but dataMap entries are overwritten and dbNamesList
	 * keeps growing.
	 */
	public void initBeanMethodCall()
	{
		this.targetData = fetchOMSListData();
		getEMApplicationData();
		System.out.println("popuplated the data---------------should see this");
	}
	
	/**
	 * Returns the rows read before any SQLException, so a failure can give a partial or empty list
	 * instead of an exception; the connection, statement and result set are handed to
	 * JDBCUtil.close whether the query succeeds or fails.
	 */
	public ArrayList<OMSViewInfo> fetchOMSListData()
	{
		ArrayList<OMSViewInfo> result = new ArrayList<OMSViewInfo>();
		String sql = null;
		OracleConnection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// The connection is taken from the ConnectionService of the session's servlet context,
			// scoped to the current request; this fails if there is no active Faces request.
			FacesContext context = FacesContext.getCurrentInstance();
			HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
			ConnectionService connSrc = ConnectionService.getInstance(request.getSession().getServletContext());
			conn = (OracleConnection) connSrc.getConnection(request);

			stmt = conn.prepareStatement(OMS_LIST_DATA_QUERY);
			
			String omsName = null;
			ConfigManager cm = ConfigManager.getInstance();
			// This console server name fills the query's only bind parameter, which picks the
			// primary domain that every OMS domain is compared with.
			omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
			System.out.println("omsName found {" + omsName + "}");
			stmt.setString(1, omsName);

			rs = stmt.executeQuery();

			while(rs.next())
			{
				OMSViewInfo oMSViewInfo = new OMSViewInfo();
				oMSViewInfo.setName(rs.getString("OMS_DISPLAY_NAME"));
				oMSViewInfo.setHost(rs.getString("HOST_NAME"));
				oMSViewInfo.setVersion(rs.getString("OMS_VERSION"));
				// JDBC getBoolean returns false for SQL NULL and for 0, so an OMS with no
				// availability row counts as down.
				oMSViewInfo.setStatus(rs.getBoolean("OMS_STATUS"));
				oMSViewInfo.setCpuUsage(rs.getString("CPU_PCT"));
				oMSViewInfo.setHeapUsage(rs.getString("JVM_MEM"));
				
				String upSince = rs.getString("UP_SINCE");
				String curDate = rs.getString("CURRENT_DATE");
				
				// Only an OMS shown as up gets an up-since text; for the others upSince stays
				// null.
				if( oMSViewInfo.isStatus() )
				{
					oMSViewInfo.setUpSince(calculateDateDiff(upSince, curDate));
				}
				else
				{
					System.out.println("oms is no up .. not setting upsince");
				}
				
				result.add(oMSViewInfo);
			}
		}catch(SQLException e)
		{
			e.printStackTrace();
			System.out.println(e);
		}
		finally
		{
			// Runs on every path, including after a SQLException has been caught and logged.
			JDBCUtil.close(conn, stmt, rs);
		}
		return result;
	}
	
	public void setTargetData(ArrayList<OMSViewInfo> targetData) {
		this.targetData = targetData;
	}

	public ArrayList<OMSViewInfo> getTargetData() {
		return targetData;
	}
	
	/**
	 * One instance holds one query row for display; it is an inner (non-static) class, so each
	 * instance is tied to the OMSBean that created it.
	 */
	public class OMSViewInfo
	{
		private String	name;
		private String	version;
		private String	host;
		private boolean	status;
		private String	cpuUsage;
		private String	heapUsage;
		private String	upSince;
		
		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getVersion() {
			return version;
		}

		public void setHost(String host) {
			this.host = host;
		}

		public String getHost() {
			return host;
		}

		public void setStatus(boolean status) {
			this.status = status;
		}

		public boolean isStatus() {
			return status;
		}

		public void setCpuUsage(String cpuUsage) {
			this.cpuUsage = cpuUsage;
		}

		public String getCpuUsage() {
			return cpuUsage;
		}

		public void setHeapUsage(String heapUsage) {
			this.heapUsage = heapUsage;
		}

		public String getHeapUsage() {
			return heapUsage;
		}

		public void setUpSince(String upSince) {
			this.upSince = upSince;
		}

		public String getUpSince() {
			return upSince;
		}
	}
	
	   
	    
	    /**
	     * Parses both database strings and formats the time between them with at most two units.
	     * Example: a gap of 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, which becomes
	     * "1 day(s) 1 hr ". Days and hours are added without checking the count, so the two-unit
	     * limit only holds back minutes and seconds. A zero or negative gap gives an empty string,
	     * because every part is then zero or negative. The text keeps a trailing space.
	     */
	    private String calculateDateDiff(String date1, String date2)
	    {
	    	StringBuilder result = new StringBuilder();
	    	
	        // Matches the query's 'dd-Mon-yyyy HH24:MI:SS' output; MMM uses the JVM default locale
	        // to read month abbreviations.
	        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
	        Date d1 = null;
	        Date d2 = null;
	        
	        try 
	        {
	            d1 = format.parse(date1);
	            d2 = format.parse(date2);
	        } 
	        catch (ParseException e) 
	        {
	            e.printStackTrace();
	        }    

	       // Gap in milliseconds; it is positive when date2 is later than date1.
	       long diff = d2.getTime() - d1.getTime();

	       // Integer division splits the gap into whole parts: seconds and minutes modulo 60,
	       // hours modulo 24, and days with no upper limit.
	       long diffSeconds = diff / 1000 % 60;
	       long diffMinutes = diff / (60 * 1000) % 60;
	       long diffHours = diff / (60 * 60 * 1000) % 24;
	       long diffDays = diff / (24 * 60 * 60 * 1000);

	       // at most two units are shown
	       int unitsFound = 0;
	       if( diffDays > 0)
	       {
	    	   result.append(diffDays);result.append(" day(s) ");
	    	   unitsFound++;
	       }
	       
	       if( diffHours > 0)
	       {
	    	   result.append(diffHours);result.append(" hr ");
	    	   unitsFound++;
	       }
	       
	       // Minutes appear only if fewer than two units are already in the text, e.g. "2 hr 5 min
	       // " but "1 day(s) 2 hr ".
	       if( diffMinutes > 0 && unitsFound < 2 )
	       {
	    	   result.append(diffMinutes);result.append(" min ");
	    	   unitsFound++;
	       }
	       
	       if( diffSeconds > 0 && unitsFound < 2 )
	       {
	    	   result.append(diffSeconds);result.append(" sec ");
	    	   unitsFound++;
	       }
	       System.out.println("upsince---should see---this = {" + result + "}");
	       return result.toString();
	    }

	 
	    /**
	     * Uses the same split of the gap but lists every non-zero unit with plural suffixes and no
	     * limit; for example 3661000 ms gives "1 hr(s) 1 min(s) 1 sec(s) ". A zero or negative gap
	     * gives an empty string.
	     */
	    private String calculateDateDiff(Date d1, Date d2)
	    {
	    	StringBuilder result = new StringBuilder();
	    	
	       long diff = d2.getTime() - d1.getTime();

	       long diffSeconds = diff / 1000 % 60;
	       long diffMinutes = diff / (60 * 1000) % 60;
	       long diffHours = diff / (60 * 60 * 1000) % 24;
	       long diffDays = diff / (24 * 60 * 60 * 1000);
	       
	       if( diffDays > 0)
	       {
	    	   result.append(diffDays);result.append(" day(s) ");
	       }
	       
	       if( diffHours > 0)
	       {
	    	   result.append(diffHours);result.append(" hr(s) ");
	       }
	       
	       if( diffMinutes > 0)
	       {
	    	   result.append(diffMinutes);result.append(" min(s) ");
	       }
	       
	       if( diffSeconds > 0)
	       {
	    	   result.append(diffSeconds);result.append(" sec(s) ");
	       }
	       
	       return result.toString();
	    }

	    
	    
	    
	    /**
	     * Calls mgmt_admin_data.GET_EM_APPLICATION_DATA, which returns an array of name/value
	     * structs. The pairs are collected into infoMap and selected names are copied into dataMap
	     * under the keys the page uses. Then the name of the OMS serving the UI and the WebLogic
	     * admin server of the current OMS are added. Each copied value is cast to String, so these
	     * names must hold string values.
	     */
	    private void getEMApplicationData()
		{
			OracleCallableStatement stmt = null;
			OracleConnection dbConn = null;
			ResultSet result = null;

			// Keys and values are the first and second struct attributes; a later duplicate name
			// overwrites the earlier value.
			HashMap infoMap = new HashMap();
			
			try
			{
				String qry = "begin mgmt_admin_data.GET_EM_APPLICATION_DATA(?); end;";

				dbConn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
				stmt = (OracleCallableStatement) dbConn.prepareCall(qry);

				// The OUT parameter must be registered with the database collection type name
				// SMP_EMD_NVPAIR_ARRAY so that the driver can return it as an oracle.sql.ARRAY.
				stmt.clearParameters();
				stmt.registerOutParameter(1, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
				stmt.execute();

				ARRAY dataArray = (ARRAY) stmt.getARRAY(1);

				// A null array leaves infoMap empty, so every key copied below is stored with a
				// null value.
				if (dataArray != null)
				{
					Object[] nvPairArray = ((Object[]) dataArray.getArray());

					for (int index = 0; index < nvPairArray.length; index++)
					{
						// Each element is a STRUCT; only its first two attributes, name and value,
						// are read.
						Object[] nvPair = ((STRUCT) nvPairArray[index]).getAttributes();
						infoMap.put(nvPair[0], nvPair[1]);
					}
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				JDBCUtil.close(dbConn, stmt, result);
			}

			// The copy runs whenever execution gets here, including after a caught SQLException.
			if (infoMap != null)
			{
				dataMap.put("normalOmsCount", (String) infoMap.get("total_normal_oms_count"));
				dataMap.put("consoleOnlyOmsCount", (String) infoMap.get("total_console_only_count"));
				dataMap.put("pbsOnlyOmsCount", (String) infoMap.get("total_pbs_only_count"));

				dataMap.put("isRAC", (String) infoMap.get("is_rac_repos"));
				dataMap.put("dbType", (String) infoMap.get("db_tgt_type"));
				
				String dbNames = (String) infoMap.get("db_names");
				if (dbNames != null)
				{
					// "<sp>" separates the names, e.g. "A<sp>B" adds "A" and "B"; an empty string
					// adds one empty name.
					String[] dbArry = dbNames.split("<sp>");
					for ( int i = 0; dbArry != null && i < dbArry.length; i++)
					{
						dbNamesList.add(dbArry[i]);
					}
				}

				dataMap.put("totalAgentCount", (String) infoMap.get("total_agents_count"));
				dataMap.put("isSuperUser", (String) infoMap.get("is_super_user"));
				dataMap.put("blockedAgentCount", (String) infoMap.get("total_blocked_agents_count"));
				dataMap.put("misconfigAgentCount", (String) infoMap.get("misconfigured_agents"));
				dataMap.put("upgradableAgentCount", (String) infoMap.get("upgradable_agents"));
				dataMap.put("notUpgradableAgentCount", (String) infoMap.get("not_upgradable_agents"));
				dataMap.put("emrepIncidentsCount", (String) infoMap.get("emrep_incident_count"));
				
				dataMap.put("consoleUrl", (String) infoMap.get("console_url"));
				dataMap.put("adminCount", (String) infoMap.get("administrators_count"));
				dataMap.put("delTargetsCount", (String) infoMap.get("deletedTargets"));
				dataMap.put("allTargetsCount", (String) infoMap.get("all_targets_count"));
			}
		
			
			// The request is needed to reach the servlet context that the serving OMS name is
			// looked up from.
			FacesContext context = FacesContext.getCurrentInstance();
			HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
			
			dataMap.put("omsInUse", HealthUtil.getUIServingOmsName(request.getSession().getServletContext()));
			try
			{
				// A new connection is taken from the execution context for the admin-server
				// lookup; a SQLException leaves wlsAdminServer unset and is only logged.
				dbConn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
				dataMap.put("wlsAdminServer", HealthUtil.getWLSAdminServerOfCurrentOMS(dbConn));
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				JDBCUtil.close(dbConn, stmt, result);
			}
		}
	    
	    public void setDataMap(HashMap<String, String> dataMap) {
			this.dataMap = dataMap;
		}

		/**
		 * Returns the bean's own map, not a copy, so callers see later updates and can change it.
		 */
		public HashMap<String, String> getDataMap() {
			return dataMap;
		}
}
