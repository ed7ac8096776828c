/*
 * Serves the compliance observation reporting screens as an ADF application module: it looks up
 * named view object instances, binds parameters on some of them and runs them, and runs direct SQL
 * against repository tables for lookups the UI needs. Most direct-query methods borrow the
 * transaction's JDBC connection by creating an unexecuted statement and calling getConnection,
 * then close only their own statements and result sets. initObsGroupDetailsTaskflow resolves a
 * bundle guid through getObsGrpGuidByViolationGuid and reads a row cap through getGlobalValue
 * before executing three view objects. getMembers builds a flat list of parent and child edges for
 * a compliance impact tree and hands the upward standard hierarchy to gettreedata. Global settings
 * are cached in a static map that every instance shares.
 */
package oracle.sysman.core.gccompliance.model.observations.common.applicationModule;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletRequest;

import oracle.adf.share.ADFContext;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.connector.api.ConnectorAPI;
import oracle.sysman.core.gccompliance.model.backend.ccc.reconciliation.ReconciliationProcessor;
import oracle.sysman.core.gccompliance.model.observations.browseby.view.JournalVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.CalendarUtil;
import oracle.sysman.core.gccompliance.model.observations.common.applicationModule.common.CCCReportingCommonAM;
import oracle.sysman.core.gccompliance.model.observations.common.view.ActionToFileBarVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ActionToFileVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.CCCObsAgentWarningsVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.CCCWatchdogAlertsVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ChangeRequestFacetInternalVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ChangeRequestHostIntervalVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ChangeRequestTargetInternalVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ChangeRequestUserInternalVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.CriticalGenericSystemTrendVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationAuditHistoryVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationDetailsVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationGroupSummaryVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationGroupVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ObservationVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.SecondlevelCSFLowestComplianceScoreVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.TopCriticalGenericSystemsTrendVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CCCReportingCommonAMImpl extends EMApplicationModuleImpl implements CCCReportingCommonAM {
	private static Logger logger = Logger.getLogger(CCCReportingCommonAMImpl.class);

	/**
	 * Returns the bundle guid of the em_ccc_obsgroup row whose violation guid matches. It returns
	 * null when the argument is null or no row matches. When several rows match, only the first
	 * row read is used.
	 */
	public String getObsGrpGuidByViolationGuid(String _violationGuid) throws SQLException {
		String obsGroupGuid = null;
		String query = "select obsgrp_guid from em_ccc_obsgroup where obsgrp_violation_guid=?";
		PreparedStatement ps = null;
		ResultSet rs = null;

		if (_violationGuid != null) {
			try {
				ps = getDBTransaction().createPreparedStatement(query, -1);
				ps.setString(1, _violationGuid);
				rs = ps.executeQuery();

				if (rs.next()) {
					obsGroupGuid = rs.getString("obsgrp_guid");
				} else {
					logger.warning("CCCReportingCommonAMImpl.getObsGrpGuidByViolationGuid - violation group not found", new Object[0]);
				}
			} catch (SQLException e) {
				logger.warning(e.getMessage(), e);
				throw e;
			} finally {
				// Closes the statement and result set on success and on error; a SQL error is
				// logged and rethrown after that, and the transaction's connection stays open.
				JDBCUtil.close(ps, rs);
			}
		}

		return obsGroupGuid;
	}

    // Observation Details taskflow 
    public void initObsGroupDetailsTaskflow(String _obsGroupGuid, String _violationGuid) throws Exception {
    	// Proceeds unless both guids are null or empty, so one non-empty guid is enough. For
    	// example, (null, "") reaches the exception at the end, while (null, "V1") resolves the
    	// bundle from V1.
    	if(!((_obsGroupGuid==null||_obsGroupGuid.equals("")) && (_violationGuid==null||_violationGuid.equals("")))) {    		
    		// Called even when the violation guid is null; it then returns null without querying,
    		// and the caller's bundle guid is used below.
    		String obsGrpGuidByViolationGuid = getObsGrpGuidByViolationGuid(_violationGuid);

            // Populating ObservationGroupVO with pViolationGuid for UI report page use
            ServletRequest request = AdfUtil.servletRequest();
	        Locale locale = request.getLocale();
            // The row cap comes from the cached global 'reporting_browseby_max_table_rows'. If
            // that global cannot be read, getGlobalValue returns null and parseInt throws
            // NumberFormatException before any view object is bound.
            Integer browsebyMaxTableCount = Integer.parseInt(getGlobalValue("reporting_browseby_max_table_rows"));
    		ObservationGroupVOImpl observationGroupVO = getObservationGroupVO2();
						
			// A cap of zero or less falls back to 2000 rows: a stored value of 500 gives 500, and
			// 0 or -1 gives 2000.
			observationGroupVO.setpLimitedRowCount(browsebyMaxTableCount.intValue() > 0 ? browsebyMaxTableCount.intValue() : 2000);
			observationGroupVO.setpViolationGuid(_violationGuid);
			// A bundle found through the violation guid takes precedence over the bundle guid the
			// caller passed.
			if (obsGrpGuidByViolationGuid != null)
				observationGroupVO.setpObsGrpGuid(obsGrpGuidByViolationGuid);
			else
				observationGroupVO.setpObsGrpGuid(_obsGroupGuid);
			observationGroupVO.setpOffset(CalendarUtil.getOffset());
			observationGroupVO.setpLanguage(locale.getLanguage());
			// An empty country is bound as a single space, the same country code the English
			// fallback messages use in this class's queries.
			observationGroupVO.setpCountry(locale.getCountry() != null && !locale.getCountry().equals("") ? locale.getCountry() : " ");								
			// Executed right away so the report page reads rows for exactly these bind values.
			observationGroupVO.executeQuery();
			
			// view object observationVO
	        ObservationVOImpl observationVO = getObservationVO1();
		    observationVO.setpLimitedRowCount(browsebyMaxTableCount.intValue() > 0 ? browsebyMaxTableCount.intValue() : 2000);
		    observationVO.setpViolationGuid(_violationGuid);
		    // Unlike the group and summary view objects, this one receives the caller's bundle
		    // guid as passed, not the one resolved from the violation.
		    observationVO.setpObsGrpGuid(_obsGroupGuid);
		    // Every other filter is cleared so that values left on this shared instance by earlier
		    // calls do not narrow the result.
		    observationVO.setpJournalType(null);
		    observationVO.setpJournalLevel(null);
		    observationVO.setpCsGroupGuid(null);
		    observationVO.setpSubCsGroupGuid(null);
		    observationVO.setpRootCsGuid(null);
		    observationVO.setpRqsGuid(null);
		    observationVO.setpTargetGuid(null);
		    observationVO.setpEntityType(null);
		    observationVO.setpDelimiter(null);
		    observationVO.setpFacetId(null);
		    observationVO.setpEntityId(null);
		    observationVO.setpEntryType(null);
		    observationVO.setpInterval(null);
		    observationVO.setpStartTime(null);
		    observationVO.setpEndTime(null);
		    observationVO.setpOffset(CalendarUtil.getOffset());
		    observationVO.setpLanguage(locale.getLanguage());
		    observationVO.setpCountry(locale.getCountry() != null && !locale.getCountry().equals("") ? locale.getCountry() : " ");
		    // With a violation guid the status bind is 'unauthorized'; without one the bind is
		    // null.
		    observationVO.setpCurrentAuditStatus(_violationGuid == null ? null : "unauthorized");
		    observationVO.setpUsername(null); 
		    observationVO.executeQuery();

			// Populating ObservationGroupSummaryVO with pObsGroupGuid for UI report page use
			ObservationGroupSummaryVOImpl observationGroupSummaryVO = getObservationGroupSummaryVO1();
			observationGroupSummaryVO.setpViolationGuid(_violationGuid);
			if (obsGrpGuidByViolationGuid != null)
				observationGroupSummaryVO.setpObsGroupGuid(obsGrpGuidByViolationGuid);
			else
				observationGroupSummaryVO.setpObsGroupGuid(_obsGroupGuid);
			observationGroupSummaryVO.setpLanguage(locale.getLanguage());
			observationGroupSummaryVO.setpCountry(locale.getCountry() != null && !locale.getCountry().equals("") ? locale.getCountry() : " ");
			observationGroupSummaryVO.executeQuery();
						
      		// The raw arguments, not the resolved bundle guid, are stored in page flow scope under
      		// 'obsGroupGuid' and 'violationGuid' for the taskflow's pages.
      		Map pfs = ADFContext.getCurrent().getPageFlowScope();
      		pfs.put("obsGroupGuid", _obsGroupGuid);
      		pfs.put("violationGuid", _violationGuid);
    	} else {
    	    throw new Exception("Invalid observation bundle & violation guid input");    		
    	}
    }

	
    /**
     * Has an empty body, so calling it changes no state.
     */
    public void initJournalReportTaskflow() {}

    /**
     * Like every getter of this kind here, it finds the view object instance by its name in this
     * module and casts it to the declared type. The instance name must exist in the module
     * definition and have that type.
     */
    public EMViewObjectImpl getDateTimeFiveMinutesOfHour1()
    {
        return (EMViewObjectImpl)findViewObject("DateTimeFiveMinutesOfHour1");
    }

    public EMViewObjectImpl getDateTimeHoursOfDayVO1()
    {
        return (EMViewObjectImpl)findViewObject("DateTimeHoursOfDayVO1");
    }

    public EMViewObjectImpl getDateTimeMonthOfYearVO1()
    {
        return (EMViewObjectImpl)findViewObject("DateTimeMonthOfYearVO1");
    }

    public EMViewObjectImpl getDateTimeYearsVO1()
    {
        return (EMViewObjectImpl)findViewObject("DateTimeYearsVO1");
    }

    public EMViewObjectImpl getIntervalForJournalVO1()
    {
        return (EMViewObjectImpl)findViewObject("IntervalForJournalVO1");
    }

    public EMViewObjectImpl getIntervalForObservationListVO1()
    {
        return (EMViewObjectImpl)findViewObject("IntervalForObservationListVO1");
    }

    /**
     * Instance whose filters initObsGroupDetailsTaskflow resets before executing it.
     */
    public ObservationVOImpl getObservationVO1()
    {
        return (ObservationVOImpl)findViewObject("ObservationVO1");
    }

    public ObservationGroupVOImpl getObservationGroupVO1()
    {
        return (ObservationGroupVOImpl)findViewObject("ObservationGroupVO1");
    }

    public ViewObjectImpl getAuditStatusVO1()
    {
        return (ViewObjectImpl)findViewObject("AuditStatusVO1");
    }

    public ObservationDetailsVOImpl getObservationDetailsVO1()
    {
        return (ObservationDetailsVOImpl)findViewObject("ObservationDetailsVO1");
    }

    public ObservationAuditHistoryVOImpl getObservationAuditHistoryVO1()
    {
        return (ObservationAuditHistoryVOImpl)findViewObject("ObservationAuditHistoryVO1");
    }


    /**
     * Instance that initObsGroupDetailsTaskflow executes with the resolved bundle guid.
     */
    public ObservationGroupSummaryVOImpl getObservationGroupSummaryVO1() {
        return (ObservationGroupSummaryVOImpl)findViewObject("ObservationGroupSummaryVO1");
    }


    public ViewObjectImpl getCsGroupVO1() {
        return (ViewObjectImpl)findViewObject("CsGroupVO1");
    }

    public JournalVOImpl getJournalVO1() {
        return (JournalVOImpl)findViewObject("JournalVO1");
    }

    public ViewObjectImpl getRootCsVO1() {
        return (ViewObjectImpl)findViewObject("RootCsVO1");
    }

    public ViewObjectImpl getSystemTargetVO1() {
        return (ViewObjectImpl)findViewObject("SystemTargetVO1");
    }


    public ViewObjectImpl getEntityType4MonitoringLOVVO1() {
        return (ViewObjectImpl)findViewObject("EntityType4MonitoringLOVVO1");
    }


    public ViewObjectImpl getNonSystemTargetTypeLOVVO1() {
        return (ViewObjectImpl)findViewObject("NonSystemTargetTypeLOVVO1");
    }

    public ViewObjectImpl getSystemTargetTypeLOVVO1() {
        return (ViewObjectImpl)findViewObject("SystemTargetTypeLOVVO1");
    }
    
    /**
     * Reads the STATUS column of the job step history for the job id in params[0], which must be a
     * String. Returns an empty string when no row matches. When the job has several step rows,
     * only the first one returned is used, and the query fixes no order.
     */
    public String getJobStatus(Object[] params)throws SQLException{
        String status = "";
        String jobStatusQuery = "SELECT /*PH_100701_BB_GETJOBSTATUS*/ T.STATUS FROM MGMT$JOB_STEP_HISTORY T WHERE T.JOB_ID= ? ";
        // The statement is created before the try block, so a failure here propagates without
        // being logged.
        PreparedStatement ps = getDBTransaction().createPreparedStatement(jobStatusQuery, -1);       
        ResultSet rs = null;
        try {
            ps.setString(1, (String)params[0]);
            rs = ps.executeQuery();
            if(rs.next()){
                status = rs.getString(1);
            }

        } catch (SQLException e) {
            logger.warning(e.getMessage(), e);
            throw e;
        } finally {
            JDBCUtil.close(ps, rs);            
        }
        return status;
    }
    
    /**
     * Returns a raw map with keys 'name' and 'type' for the target guid in params[0], or an empty
     * map when no target matches.
     */
    public HashMap getTargetInfo (Object[] params) throws SQLException{
        String query = "select /*PH_110403_BB_GETTGINFO*/ T.target_name,T. target_type from MGMT_TARGETS T where t.target_guid= ?";
        PreparedStatement ps = getDBTransaction().createPreparedStatement(query, -1);
        HashMap targetInfoMap = new HashMap();
        ResultSet rs = null;
        try{
            ps.setString(1, (String)params[0]);
            rs = ps.executeQuery();
            if(rs.next()){
                targetInfoMap.put("name", rs.getString(1));
                targetInfoMap.put("type", rs.getString(2));
            }
        }catch(SQLException e){
            logger.warning(e.getMessage(), e);
            throw e;
        }finally{
            JDBCUtil.close(ps, rs);
        }
        return targetInfoMap;
    }    
    
    /**
     * Finds the host target whose name equals the host_name of the given target, then reuses
     * getTargetInfo on that host's guid. For a target whose host_name is 'h1', the result holds
     * the name and type of the host target named 'h1'. If no such host target exists, the map is
     * empty.
     */
    public HashMap getHostTargetInfo (Object[] params) throws SQLException{
        String query = "select target_guid from mgmt_targets where target_type='host' and target_name=(select host_name from mgmt_targets where target_guid=?)";
        PreparedStatement ps = getDBTransaction().createPreparedStatement(query, -1);
        ResultSet rs = null;
        String hostTargetGuid=null;
        HashMap hostTargetInfoMap=new HashMap();
        try{
            ps.setString(1, (String)params[0]);
            rs = ps.executeQuery();
            if(rs.next()){
                hostTargetGuid=rs.getString(1);
                // Runs a second query on the same transaction while this result set is still open;
                // getTargetInfo closes only its own statement.
                hostTargetInfoMap=getTargetInfo(new Object[]{hostTargetGuid});
                
            }
        }catch(SQLException e){
            logger.warning(e.getMessage(), e);
            throw e;
        }finally{
            JDBCUtil.close(ps, rs);
        }
        return hostTargetInfoMap;
    }

    /**
     * Returns 'jobOutputClob' (the step OUTPUT as a Clob) and 'actionDate' (START_TIME read as a
     * java.sql.Date) from the first matching step row, or an empty map when none matches.
     */
    public HashMap getJobOutput (Object[] params)throws SQLException{
        String jobOutputQuery = "SELECT /*PH_100701_BB_GETJOB_OUTPUT*/ T.OUTPUT, T.START_TIME FROM MGMT$JOB_STEP_HISTORY T WHERE T.JOB_ID=? ";
        PreparedStatement ps = getDBTransaction().createPreparedStatement(jobOutputQuery, -1);
        ResultSet rs = null;
        HashMap jobOutputMap = new HashMap();
        try {
            ps.setString(1, (String)params[0]);
            rs=ps.executeQuery();
            if(rs.next()){
                jobOutputMap.put("jobOutputClob", rs.getClob(1));
                jobOutputMap.put("actionDate", rs.getDate(2));
            }
        } catch (SQLException e) {
            logger.warning(e.getMessage(), e);
            throw e;
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
        }
        return jobOutputMap;
    }
    
    /**
     * Hands the status change for every observation in obsGuidList to ReconciliationProcessor on
     * the transaction's JDBC connection, then commits that connection. If the processor throws, no
     * commit happens here and the exception propagates.
     */
    public void batchUpdateAuditStatus(List<String> obsGuidList, String toAuditStatus, String connectorGuid, String ticketNumber, String comment, Date updateDate, String updatedBy) throws SQLException {
    	PreparedStatement st = null;
    	java.sql.Connection conn=null;
    	try {
            //get the sql connection
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();
            //call the back-end processor to do batch updating
            ReconciliationProcessor rp = new ReconciliationProcessor();
            rp.batchUpdateAuditStatus(conn, obsGuidList, toAuditStatus, connectorGuid, ticketNumber, comment, updateDate, updatedBy);
            conn.commit();
        } finally {
            JDBCUtil.close(st);
        }
    }

    public ViewObjectImpl getCMConnectorVO1()
    {
        return (ViewObjectImpl)findViewObject("CMConnectorVO1");
    }

    /**
     * Returns the configured connectors of category 'ChangeManagementConnector' as the map from
     * ConnectorAPI. Any exception is printed to standard error, and the method then returns an
     * empty map.
     */
    public HashMap<String, String> getCMConnectorHashMap() {        
        HashMap<String, String> cmMap = new HashMap<String, String>();
        PreparedStatement ps = null;        
        try {
            ps = getDBTransaction().createPreparedStatement("commit", 1);            
            java.sql.Connection conn=null; 
            conn = ps.getConnection();
            cmMap = ConnectorAPI.getConfiguredConnectorsByCategory("ChangeManagementConnector", conn);
        } catch(SQLException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            JDBCUtil.close(ps);            
        }
        return cmMap;
    }    

    /**
     * Finds the delimiter in two steps. First it reads the target's OS property, matching the
     * property name in any letter case. Then it looks up the delimiter for that entity type and
     * OS. When the target has no OS property, os stays null and is bound as null. A SQL error is
     * logged and returns an empty string, while a missing delimiter row returns the fallback from
     * getDelimiterByEntityTypeTargetOs.
     */
    public String getDelimiterByEntityTypeTargetGuid( String entityType, String targetGuid) {
        String os = null;
        String query = "SELECT /*TL_101001_GETTARGETOS*/ PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID = ? AND UPPER(PROPERTY_NAME) = 'OS'";
        PreparedStatement ps = null;
        PreparedStatement conn_ps = null;
        ResultSet rs = null;
        String delimiter = "";
        try {
            conn_ps = getDBTransaction().createPreparedStatement("commit", 1);            
            java.sql.Connection conn=null;
            conn = conn_ps.getConnection();
            ps = conn.prepareStatement(query);
            ps.setString(1, targetGuid);
            rs = ps.executeQuery();
            if (rs.next()) { os = rs.getString("PROPERTY_VALUE"); }
            delimiter = getDelimiterByEntityTypeTargetOs( conn, entityType, os);
        } catch (SQLException e) {
            logger.warning(e.getMessage(), e);
        } finally {        
            // Closing the handle statement does not close the borrowed connection that ps was
            // prepared on.
            JDBCUtil.close(conn_ps);            
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
        }
        return delimiter;    
    }

    /**
     * Uses the caller's connection and leaves it open. No row, or a null or empty DEL_DELIMITER,
     * is replaced by the fixed literal fallback, so a successful call never returns an empty
     * string.
     */
    private String getDelimiterByEntityTypeTargetOs( java.sql.Connection conn, String entityType, String os) throws SQLException {
        String delimiter = null;
        String query = "SELECT /*TL_101001_GETDELIMITER*/ DEL_DELIMITER FROM EM_CCC_META_DELIMITER WHERE DEL_ETYPE_INAME = ? AND DEL_TARGETFILTER_OS = ?";
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(query);
            ps.setString(1, entityType);
            ps.setString(2, os);
            rs = ps.executeQuery();
            if (rs.next()) { delimiter = rs.getString("DEL_DELIMITER"); }
            if (delimiter == null || delimiter.equals("")) { delimiter = "!@#$%^&*()"; }
        } catch (SQLException e) {
            logger.warning(e.getMessage(), e);
            throw e;
        } finally {        
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
        }
        return delimiter;    
    }                              
    
    /**
     * Maps each audit status internal name to its display message for the given locale. The outer
     * joins keep every status. The message for the requested language and country is used first,
     * then the English message with a blank country, and a status with neither maps to null. For
     * example, locale fr_FR binds 'fr' and 'FR', and locale 'de' with no country binds 'de' and a
     * single space.
     */
    public Map<String,String> getNLSedAuditStatus(Locale locale ) throws SQLException {
        String lang = locale.getLanguage();
        String country = locale.getCountry()!=null && !locale.getCountry().equals("")?locale.getCountry():" ";  
        String getNLSedAudstatSQL = 
            "with msg as (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC' AND LANGUAGE_CODE = ? AND COUNTRY_CODE = ? ),\n"+
            "msgEn as (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC' AND LANGUAGE_CODE = 'en' AND COUNTRY_CODE = ' ' )\n"+
            "select/*PH_110318_CM_GETNLSED_AUDSTAT*/  nvl(msg.MESSAGE,msgEn.MESSAGE) as MESSAGE,em_ccc_meta_avail_audstat.audst_iname from em_ccc_meta_avail_audstat, msg, msgEn\n"+
            "where em_ccc_meta_avail_audstat.audst_dname_nlsid=msg.MESSAGE_ID(+)\n"+
            "and   em_ccc_meta_avail_audstat.audst_dname_nlsid=msgEn.MESSAGE_ID(+)\n";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Map<String,String> nlsedAudStatMap = new HashMap<String,String>();
        try{
            ps=getDBTransaction().createPreparedStatement(getNLSedAudstatSQL,-1);
            ps.setString(1, lang);
            ps.setString(2, country);
            rs = ps.executeQuery();
            while (rs.next()) {
                // If an internal name appears twice, the message from the last row read is kept.
                nlsedAudStatMap.put(rs.getString("audst_iname"), rs.getString("MESSAGE"));
            }
        }catch(SQLException e) {
            logger.warning(e.getMessage(), e);
            throw e;
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(ps); 
        }
        return nlsedAudStatMap;
    }                            

    /**
     * Returns true only when MGMT_TARGET_TYPES gives ME_CLASS 'SYSTEM', in any letter case, for
     * the target type. No row, a null class or a logged SQL error all return false.
     */
    public boolean isSystem(String targetType){
        
        String meClass = null;
        boolean isSystem = false;
        String query = "SELECT ME_CLASS FROM MGMT_TARGET_TYPES WHERE TARGET_TYPE =  ? ";          
        PreparedStatement conn_ps = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            conn_ps = getDBTransaction().createPreparedStatement("commit", 1);
            java.sql.Connection conn = null;
            conn = conn_ps.getConnection();
            ps = conn.prepareStatement(query);
            ps.setString(1, targetType);
            rs = ps.executeQuery();
            if(rs.next()) { meClass = rs.getString("ME_CLASS"); }
            if(meClass!= null && meClass.equalsIgnoreCase("SYSTEM")){ isSystem = true; }      
        } catch (SQLException e) {
            logger.warning(e.getMessage(), e);
        } finally {
            JDBCUtil.close(conn_ps);
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
        }                        
        return isSystem;        
           
    }

    /**
     * Counts the distinct action times of successful archive observations
     * ('osfile_content_mod_archive_suc') whose archived file name differs from the previous one.
     * The count covers every observation that shares this observation's entity name and target
     * name. Returns true when the count is not zero.
     */
    public boolean hasArchivedFile(String obsGuid){
        String query = "select count(distinct obs_action_time) as hasArchivedFile\n"+
"from EM_CCC_OBSERVATION obs,em_ccc_obs_group_map map,mgmt_targets targets,em_ccc_meta_entity_type entitytype,\n"+
"(select obs.obs_entity_name,targets.target_name\n"+
"from\n"+
"EM_CCC_OBSERVATION obs,em_ccc_obs_group_map map,mgmt_targets targets\n"+
"where \n"+
"map.ogm_obs_guid = obs.obs_guid \n"+
"and map.ogm_target_guid = targets.target_guid\n"+
"and obs.obs_guid=?) obs_detail\n"+
"where obs.obs_entity_name=obs_detail.obs_entity_name\n"+
"and map.ogm_obs_guid = obs.obs_guid \n"+
"and map.ogm_target_guid = targets.target_guid\n"+
"and targets.target_name=obs_detail.target_name\n"+
"and map.ogm_etype_iname = entitytype.etype_iname \n"+
"and obs.Obs_action = 'osfile_content_mod_archive_suc'  \n"+
"and obs.obs_archived_filename != obs.obs_previous_archived_filename";          
PreparedStatement conn_ps = null;
PreparedStatement ps = null;
ResultSet rs = null;
String value=null;
        try {
            conn_ps = getDBTransaction().createPreparedStatement("commit", 1);
            java.sql.Connection conn = null;
            conn = conn_ps.getConnection();
            ps = conn.prepareStatement(query);
            ps.setString(1, obsGuid);
            rs = ps.executeQuery();
            // An aggregate count query yields one row, so next() is called without checking its
            // result.
            rs.next(); 
            value=rs.getString("hasArchivedFile");            
        } catch (SQLException e) {
            logger.warning(e.getMessage(), e);
        } finally {
            JDBCUtil.close(conn_ps);
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
        }                        
        // A SQL error leaves value null, so a failure returns false; a count of '3' returns true.
        if (value == null || value.equals("0"))
            return false;
            else
            return true;                            
    }    

    /**
     * Cache of em_ccc_meta_globals values that every instance of this module shares. This class
     * never removes entries, so a setting changed in the table is not seen for a key that is
     * already cached.
     */
    private static Map<String, String> globalValueMap = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Returns the cached value for the key when present. Otherwise it reads glob_value from
     * em_ccc_meta_globals and caches it. For a key with no row, getString fails after next()
     * returns false: the error is logged, null is returned and nothing is cached, so the lookup
     * runs again on the next call. A row holding a null value is cached as null.
     */
    public String getGlobalValue(String key)
    {
        if(globalValueMap.containsKey(key))
        {
            return globalValueMap.get(key); 
        }
        java.sql.Connection conn = null;    
        PreparedStatement conn_ps = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String value=null;            
        try{
            conn_ps = getDBTransaction().createPreparedStatement("commit", 1);
            conn = conn_ps.getConnection();
            ps = conn.prepareStatement("select glob_value from em_ccc_meta_globals where glob_key=?");
            ps.setString(1,key);
            rs = ps.executeQuery();
            rs.next(); 
            value=rs.getString(1);
            globalValueMap.put(key, value);
        }catch(Exception e) {
            logger.warning(e.getMessage(), e);
        } finally {
            JDBCUtil.close(conn_ps);            
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
        }     
    return value;
    }

    /**
     * Returns true when the guid has at least one child in EM_CSG_HIERARCHY that is also an
     * EM_CSG_SUBGROUP row. Errors are logged and return false.
     */
    public boolean hasSecondLevelFrameworkFolder(Raw selectedCSFGuid) {
        java.sql.Connection conn = null;    
        PreparedStatement conn_ps = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        boolean result = false;
        try{
            conn_ps = getDBTransaction().createPreparedStatement("commit", 1);
            conn = conn_ps.getConnection();
            StringBuilder sql =
                new StringBuilder()
                .append("SELECT EM_CSG_SUBGROUP.subgroup_guid")
                .append("  FROM EM_CSG_HIERARCHY, EM_CSG_SUBGROUP")
                .append(" WHERE EM_CSG_HIERARCHY.PARENT_GUID = ?")
                .append("   and EM_CSG_HIERARCHY.CHILD_GUID = EM_CSG_SUBGROUP.SUBGROUP_GUID");
            ps = conn.prepareStatement(sql.toString());
            ps.setObject(1, selectedCSFGuid);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                result = true;
            }
        } catch (Exception e) {
            logger.warning(e.getMessage(), e);
        } finally {
            JDBCUtil.close(conn_ps);
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
        }
        return result;
    }

    /**
     * Runs EM_COMPLIANCE_HIST.insert_cs_score_hist and commits the module's connection, but only
     * when the guid appears among the compliance groups that csg_eval_summ returns when evaluated
     * with 'en' and a blank country. Returns false when the guid is absent or any step throws.
     */
    public boolean initRootCSGHistData(Raw selectedCSFGuid) {
        java.sql.Connection conn = null;
        PreparedStatement conn_ps = null;
        PreparedStatement ps = null;
        CallableStatement cs = null;
        ResultSet rs = null;
        boolean isSuccess = false;
        try{
            conn_ps = getDBTransaction().createPreparedStatement("commit", 1);
            conn = conn_ps.getConnection();
            StringBuilder sql = 
                new StringBuilder()
                .append("select csg_guid from table(EM_COMPLIANCE_GROUP_EVAL.csg_eval_summ(null, 'en', ' '))")
                .append(" where csg_guid =?");
            ps = conn.prepareStatement(sql.toString());
            ps.setObject(1, selectedCSFGuid);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                cs =
                conn.prepareCall(" begin EM_COMPLIANCE_HIST.insert_cs_score_hist; end;");
                // The procedure takes no arguments, so the guid only decides whether it runs at
                // all.
                cs.execute();
                conn.commit();
                isSuccess = true;
            }
        } catch (Exception e) {
            isSuccess = false;
            logger.warning(e.getMessage(), e);
        } finally {
            JDBCUtil.close(conn_ps);            
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
            JDBCUtil.close(cs);
        }
        return isSuccess;
    }

    /**
     * Returns the compliance score as text. Node type 'cf' reads it from the csg_eval_summ table
     * function, 'cs' reads it from em_cs_score, and any other type returns an empty string. A null
     * node type, a guid with no row or a SQL error is logged and returns null.
     */
    public String getCompScore(String nodeType, String nodeGuid){
        java.sql.Connection conn = null;
        PreparedStatement conn_ps = null;
        PreparedStatement ps = null;
        CallableStatement cs = null;
        ResultSet rs = null;
        String compScore = null;
        try{
            conn_ps = getDBTransaction().createPreparedStatement("commit", 1);
            conn = conn_ps.getConnection();
            String sql=null;
            if (nodeType.equals("cf")){
                sql = "select compliance_score from table(EM_COMPLIANCE_GROUP_EVAL.csg_eval_summ(null, 'en','usa')) t1 where csg_guid = ?"; 
            } else if (nodeType.equals("cs")){
                sql = "select compliance_score from em_cs_score where cs_guid = ?";
            } else {
                // Returning here still runs the finally block, which closes the handle statement.
                return "";
            }
            logger.fine("node compliancescore"+sql +nodeGuid);
            ps = conn.prepareStatement(sql);
            ps.setObject(1, nodeGuid);
            rs = ps.executeQuery();
            // With no matching row, next() returns false and getString throws; the catch block
            // turns that into a null score.
            rs.next();
            compScore = rs.getString(1);
        } catch (Exception e) {
            logger.warning(e.getMessage(), e);
        } finally {
            JDBCUtil.close(conn_ps);            
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
            JDBCUtil.close(cs);
        }
        return compScore;
    }
    
    /**
     * Walks the compliance hierarchy upward from csGuid. CONNECT BY starts at the row whose child
     * is csGuid and follows each parent_guid to the row where it is the child. For each link it
     * appends one six-string row to smems and returns that list. The columns are the child guid,
     * child name, child kind ('cs' for child_type 1, 'subgroup' for 5), parent guid, parent name
     * and parent kind ('cf' for parent_type 4, 'subgroup' for 5). Rows whose parent_guid equals
     * the literal in the WHERE clause are left out.
     */
    public ArrayList<String[]> gettreedata(String csGuid, ArrayList<String[]> smems) {
        java.sql.Connection conn = null;
        PreparedStatement conn_ps = null;
        PreparedStatement ps = null;
        CallableStatement cs = null;
        ResultSet rs = null;
        boolean isSuccess = false;
        try {
            conn_ps = getDBTransaction().createPreparedStatement("commit", 1);
            conn = conn_ps.getConnection();
            String sql=null;
            sql = (new StringBuilder().append("select tree.child_guid as compImpactNodeGuid ,(case child_type when 1 then cs.cs_dname when  5 then subgroup1.subgroup_dname end) as compImpactNodeName,\n")
                .append("(case child_type when 1 then 'cs' when  5 then 'subgroup' end) as compImpactNodeType ,tree.parent_guid as compImpactChildNodeGuid ,\n")
                .append("(case parent_type  when  4 then cf.csg_dname when 5 then subgroup2.subgroup_dname end)as compImpactChildNodeName,\n")
                .append("(case parent_type when 5 then 'subgroup' when  4 then 'cf' end) as compImpactChildNodeType\n")
                .append("from \n").append("(select * from em_csg_hierarchy t start with child_guid = ? connect by prior parent_guid = child_guid) tree  \n")
                .append("left join mgmt_cs_config_standard cs on tree.child_guid = cs.cs_guid \n")
                .append("left join EM_CSG_SUBGROUP subgroup1 on tree.child_guid = subgroup1.subgroup_guid \n")
                .append("left join EM_CSG_SUBGROUP subgroup2 on tree.parent_guid = subgroup2.subgroup_guid \n")
                .append("left join em_compliance_group cf on tree.parent_guid = cf.csg_guid \n")
                .append("where parent_guid !='00000000000000000000000000000000'")).toString();
            ps = conn.prepareStatement(sql);
            ps.setObject(1, csGuid);
            rs = ps.executeQuery();
            if (rs != null) {
                while (rs.next()) {
                    String[] sdis = new String[6];
                    for (int i = 0; i < 6; i++)
                        sdis[i] = rs.getString(i + 1);
                    smems.add(sdis);
                    logger.fine("cf set smems1 "  +smems.size() + sdis[2]);
                    // Logs the whole list collected so far after each appended row; this loop runs
                    // whatever the log level.
                    for (int i=0; i< smems.size(); i++){
                        String[] row = smems.get(i);
                        logger.fine("cf smems " +i + " data detail is "  +row[1] +row[2] +row[3] +row[4] +row[5]);
                    }
                }
                isSuccess = true;
            }
        } catch (Exception e) {
            isSuccess = false;
            logger.warning(e.getMessage(), e);
        } finally {
            JDBCUtil.close(conn_ps);            
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
            JDBCUtil.close(cs);
        }
        // After an error, the rows appended before the failure remain in smems.
        return smems;
    }

    /**
     * Builds the impact tree for one observation as a flat list of six-string edges (node guid,
     * name, type, then child guid, name, type) over four levels: observation to target, target to
     * facet, facet to rule, and rule to compliance standard. For each standard row, gettreedata
     * appends that standard's upward hierarchy right after it. Returns null for a null or blank
     * guid, and an empty list when nothing matches.
     */
    public List<String[]> getMembers(String obsGuid) {
        if (obsGuid == null ||obsGuid.trim().length()==0)
            return null;
        ArrayList<String[]>  smems = new ArrayList<String[]>();
        String[] treeResultQuery = new String[4];    
        // get the query for target's entity node open
        treeResultQuery[0] = "select distinct ? as compImpactNodeGuid,'The observation' as compImpactNodeName,'observation' as compImpactNodeType,\n"+
        "groupmap.ogm_target_guid as compImpactChildNodeGuid ,targets.display_name as compImpactChildNodeName, 'target' as compImpactChildNodeType\n"+
        "from em_ccc_obs_group_map groupmap,mgmt_targets targets\n"+
        "where ogm_obs_guid = ? and groupmap.ogm_target_guid = targets.target_guid";     
        // get the query for entity node's facet open
        treeResultQuery[1] = 
        "\nselect distinct groupmap.ogm_target_guid as compImpactNodeGuid,targets.display_name as compImpactNodeName,\n"+
        "'target' as compImpactNodeType,facet.facet_id as compImpactChildNodeGuid,facet.facet_dname as compImpactChildNodeName, 'facet' as compImpactChildNodeType \n"+
        "from em_ccc_obs_group_map groupmap ,mgmt_targets targets,em_ccc_facet facet \n"+
        "where groupmap.ogm_obs_guid = ? \n"+
        "and groupmap.ogm_target_guid = targets.target_guid and groupmap.ogm_facet_id = facet.facet_id";    
        // get the query for facet node's rule open
        treeResultQuery[2] =  "select distinct groupmap.ogm_facet_id as compImpactNodeGuid,facet.facet_dname as compImpactNodeName, \n"+
        "'facet' as compImpactNodeType,rule.rule_guid as compImpactChildNodeGuid,rule.rule_dname as compImpactChildNodeName, 'rule' as compImpactChildNodeType \n"+
        "from em_ccc_obs_group_map groupmap ,em_rule rule,em_ccc_facet facet\n"+
        "where groupmap.ogm_obs_guid = ? \n"+
        "and groupmap.ogm_csr_rule_guid = rule.rule_guid and groupmap.ogm_facet_id = facet.facet_id";     
        // get the query for rule node's cs open
        treeResultQuery[3] = "select distinct groupmap.ogm_csr_rule_guid as compImpactNodeGuid,rule.rule_dname as compImpactNodeName, \n"+
        "'rule' as compImpactNodeType,cs.cs_guid as compImpactChildNodeGuid,cs.cs_dname as compImpactChildNodeName, 'cs' as compImpactChildNodeType \n"+
        "from em_ccc_obs_group_map groupmap ,em_rule rule,mgmt_cs_config_standard cs\n"+
        "where groupmap.ogm_obs_guid = ? \n"+
        "and groupmap.ogm_cs_guid = cs.cs_guid and groupmap.ogm_csr_rule_guid = rule.rule_guid"; 

        int cols = 6;
        // Each level opens its own statements; a SQL error in one level is logged and the
        // remaining levels still run.
        for (int j=0; j<=3; j++){
            PreparedStatement conn_ps = null;
            PreparedStatement ps = null;
            ResultSet result = null;
            try {        
                conn_ps = getDBTransaction().createPreparedStatement("commit", 1);            
                java.sql.Connection conn=null; 
                conn = conn_ps.getConnection();
                ps = conn.prepareStatement(treeResultQuery[j]);               
                ps.setObject(1, obsGuid);
                // Only the first query binds the guid twice: once as the literal node guid column
                // and once in the filter.
                if (j ==0)
                    ps.setObject(2, obsGuid);
                result = ps.executeQuery();
                logger.fine("current query =" + treeResultQuery[j] + "current  j =" +j);
                while (result.next()) {
                    logger.fine("has next value" +j);
                    String[] sdis = new String[cols];
                    for(int i=0;i<cols;i++)
                        sdis[i]= result.getString(i+1);
                    smems.add(sdis);
                    // Column six is a string literal in every query, so it is never null here. For
                    // one rule in standard S under subgroup G under framework F, the rows are rule
                    // to S and then, from gettreedata, S to G and G to F.
                    if (sdis[5].equals("cs")) {
                        logger.fine("cs guid is " +sdis[3]);
                        // gettreedata appends to the list it is given and returns it, so this
                        // assignment keeps the same list.
                        smems = gettreedata(sdis[3], smems);
                    }
                    for (int i=0; i< smems.size(); i++){
                        String[] row = smems.get(i);
                        logger.fine("smems " +i + " data detail is "  +row[1] +row[2] +row[3] +row[4] +row[5]);
                    }                        
                }
            } catch(SQLException e) {
                logger.warning(e.getMessage(), e);
            } finally {        
                JDBCUtil.close(conn_ps);
                JDBCUtil.close(result);
                JDBCUtil.close(ps);
            }
        }
        return smems;
    }

    /**
     * Returns a raw map with the framework's guid, display and internal names, author, version,
     * its current compliance score rounded down (87.6 becomes 87) and a fixed min_compliance_score
     * of 100. The same guid is bound to both the csg_eval_summ_curr table function and the row
     * filter. Returns null when no row matches or on a logged error.
     */
    public HashMap getRootComplianceFrameworkSummary(Raw selectedCSFGuid) {
        java.sql.Connection conn = null;    
        PreparedStatement conn_ps = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        boolean result = false;
        try{
            conn_ps = getDBTransaction().createPreparedStatement("commit", 1);
            conn = conn_ps.getConnection();
            StringBuilder sql = 
                new StringBuilder()
                .append("select EM_COMPLIANCE_GROUP.csg_guid,")
                .append("       EM_COMPLIANCE_GROUP.csg_dname,")
                .append("       EM_COMPLIANCE_GROUP.csg_iname,")
                .append("       EM_COMPLIANCE_GROUP.author,")
                .append("       EM_COMPLIANCE_GROUP.version,")
                .append("       floor(compliance_score) as compliance_score,")
                .append("       100 as min_compliance_score")
                .append("  from EM_COMPLIANCE_GROUP, table(EM_COMPLIANCE_GROUP_EVAL.csg_eval_summ_curr(?,4,null)) t1")
                .append("  where EM_COMPLIANCE_GROUP.CSG_GUID = ?");
            ps = conn.prepareStatement(sql.toString());
            ps.setObject(1, selectedCSFGuid);
            ps.setObject(2, selectedCSFGuid);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                HashMap map = new HashMap();
                map.put("csg_guid", rs.getObject("csg_guid"));
                map.put("csg_dname", rs.getObject("csg_dname"));
                map.put("csg_iname", rs.getObject("csg_iname"));
                map.put("author", rs.getObject("author"));
                map.put("version", rs.getObject("version"));
                map.put("compliance_score", rs.getObject("compliance_score"));
                map.put("min_compliance_score", rs.getObject("min_compliance_score"));
                // Returning from inside try still runs finally, so the statements are closed after
                // the map is built.
                return map;
            }
        } catch (Exception e) {
            logger.warning(e.getMessage(), e);
        } finally {
            JDBCUtil.close(conn_ps);            
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
        }
        return null;
    }

    /**
     * Lists the four audit statuses 'authorized', 'unauthorized', 'unauthorized-cleared' and
     * 'unaudited' as maps with keys 'AudstIname' and 'AudstDname', sorted by display name. The
     * display name comes from the request-locale message, else the English message, else
     * audst_dname. Errors are logged, and the entries read before the error are returned.
     */
    public List<HashMap<String, Object>> getAuditStatusList() {     
        List<HashMap<String, Object>> auditStatusList = new ArrayList<HashMap<String, Object>>();
        java.sql.Connection conn = null;
        PreparedStatement conn_ps = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Needs a current servlet request to supply the locale.
        ServletRequest request = AdfUtil.servletRequest();
        Locale locale = request.getLocale();
        try {
            conn_ps = getDBTransaction().createPreparedStatement("commit", 1);
            conn = conn_ps.getConnection();
            StringBuilder sql = 
            new StringBuilder()
            .append("select /*TL_100601_AuditStatusVO*/\n")
            .append(" audstat.audst_iname,\n")
            .append(" nvl(msg.MESSAGE, nvl(msgEn.MESSAGE, audstat.audst_dname)) as audst_dname\n")
            .append("  from em_ccc_meta_avail_audstat audstat,\n")
            .append("       (SELECT MESSAGE, MESSAGE_ID\n")
            .append("          FROM MGMT_MESSAGES\n")
            .append("         WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC'\n")
            .append("           AND LANGUAGE_CODE = ?\n")
            .append("           AND COUNTRY_CODE = ?) msg,\n")
            .append("       (SELECT MESSAGE, MESSAGE_ID\n")
            .append("          FROM MGMT_MESSAGES\n")
            .append("         WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC'\n")
            .append("           AND LANGUAGE_CODE = 'en'\n")
            .append("           AND COUNTRY_CODE = ' ') msgEn\n")
            .append(" where audstat.audst_dname_nlsid = msg.message_id(+)\n")
            .append("   and audstat.audst_dname_nlsid = msgEn.message_id(+)\n")
            .append("   and audst_iname in\n")
            .append("       ('authorized', 'unauthorized', 'unauthorized-cleared', 'unaudited')\n")
            .append(" order by nvl(msg.MESSAGE, nvl(msgEn.MESSAGE, audstat.audst_dname))\n");

            ps = conn.prepareStatement(sql.toString());
            ps.setObject(1, locale.getLanguage());
            // The country is bound with the same single-space substitution for an empty country
            // as used elsewhere in this class.
            ps.setObject(2, locale.getCountry() != null && !locale.getCountry().equals("") ? locale.getCountry() : " ");
            rs = ps.executeQuery();
            while(rs != null && rs.next()) {
                HashMap<String, Object> entry = new HashMap<String, Object>();
                entry.put("AudstIname", rs.getObject("audst_iname"));
                entry.put("AudstDname", rs.getObject("audst_dname"));
                auditStatusList.add(entry);
            }
        } catch (Exception e) {
            logger.warning(e.getMessage(), e);
        } finally {
            JDBCUtil.close(conn_ps);            
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
        }
        return auditStatusList;
    }

    /**
     * Returns an emd_url of the targets with exactly this name. When several distinct URLs exist,
     * the loop keeps the last row read, and the query fixes no order. Returns null when no target
     * matches or on a logged SQL error.
     */
    public String getEmdUrl(String targetName) {
        String emdUrl = null;
        java.sql.Connection conn = null;    
        PreparedStatement conn_ps = null;
        PreparedStatement ps = null;
        CallableStatement cs = null;
        ResultSet rs = null; 
        try {
            conn_ps = getDBTransaction().createPreparedStatement("commit", 1);
            conn = conn_ps.getConnection();
            StringBuilder sql = new StringBuilder()
            .append("select distinct emd_url from mgmt_targets where target_name = ?");
            ps = conn.prepareStatement(sql.toString());
            ps.setObject(1, targetName);
            rs = ps.executeQuery();
            while(rs.next()) {
                emdUrl = rs.getString(1);
            }
        } catch (SQLException e) {
            logger.warning("Error for targetName = "+targetName+ " -> ", e);
        } finally {
            JDBCUtil.close(conn_ps);            
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
            JDBCUtil.close(cs);
        }
        return emdUrl;
    }

    /**
     * Second instance of the observation group view object; initObsGroupDetailsTaskflow binds and
     * executes it, not ObservationGroupVO1.
     */
    public ObservationGroupVOImpl getObservationGroupVO2()
    {
        return (ObservationGroupVOImpl)findViewObject("ObservationGroupVO2");
    }

    public ViewObjectImpl getObservationGroupInternalVO1() {
        return (ViewObjectImpl)findViewObject("ObservationGroupInternalVO1");
    }

    public ViewObjectImpl getChangeRequestSummaryInternalVO1() {
        return (ViewObjectImpl)findViewObject("ChangeRequestSummaryInternalVO1");
    }

    public ViewObjectImpl getChangeRequestDetailInternalVO1() {
        return (ViewObjectImpl)findViewObject("ChangeRequestDetailInternalVO1");
    }

    public ChangeRequestUserInternalVOImpl getChangeRequestUserInternalVO1() {
        return (ChangeRequestUserInternalVOImpl)findViewObject("ChangeRequestUserInternalVO1");
    }

    public ChangeRequestTargetInternalVOImpl getChangeRequestTargetInternalVO1() {
        return (ChangeRequestTargetInternalVOImpl)findViewObject("ChangeRequestTargetInternalVO1");
    }

    public ChangeRequestFacetInternalVOImpl getChangeRequestFacetInternalVO1() {
        return (ChangeRequestFacetInternalVOImpl)findViewObject("ChangeRequestFacetInternalVO1");
    }

    public ChangeRequestHostIntervalVOImpl getChangeRequestHostIntervalVO1() {
        return (ChangeRequestHostIntervalVOImpl)findViewObject("ChangeRequestHostIntervalVO1");
    }

    public CCCObsAgentWarningsVOImpl getCCCObsAgentWarningsVO1() {
        return (CCCObsAgentWarningsVOImpl)findViewObject("CCCObsAgentWarningsVO1");
    }

    public EMViewObjectImpl getCriticalGenericSystemsSummary1() {
        return (EMViewObjectImpl)findViewObject("CriticalGenericSystemsSummary1");
    }

    public CriticalGenericSystemTrendVOImpl getCriticalGenericSystemTrendVO1() {
        return (CriticalGenericSystemTrendVOImpl)findViewObject("CriticalGenericSystemTrendVO1");
    }

    public TopCriticalGenericSystemsTrendVOImpl getTopCriticalGenericSystemsTrendVO1() {
        return (TopCriticalGenericSystemsTrendVOImpl)findViewObject("TopCriticalGenericSystemsTrendVO1");
    }

    public EMViewObjectImpl getRecentlyDiscoveredUnmanagedHosts1() {
        return (EMViewObjectImpl)findViewObject("RecentlyDiscoveredUnmanagedHosts1");
    }

    public EMViewObjectImpl getComplianceStandardGroupLOV1() {
        return (EMViewObjectImpl)findViewObject("ComplianceStandardGroupLOV1");
    }

    public SecondlevelCSFLowestComplianceScoreVOImpl getSecondlevelCSFLowestComplianceScore1() {
        return (SecondlevelCSFLowestComplianceScoreVOImpl)findViewObject("SecondlevelCSFLowestComplianceScore1");
    }

    public ViewObjectImpl getArchivedFilesVO1() {
        return (ViewObjectImpl)findViewObject("ArchivedFilesVO1");
    }

    public ActionToFileVOImpl getActionToFileVO1() {
        return (ActionToFileVOImpl)findViewObject("ActionToFileVO1");
    }
    public ActionToFileBarVOImpl getActionToFileBarVO1() {
        return (ActionToFileBarVOImpl)findViewObject("ActionToFileBarVO1");
    }

    /**
     * Separate named instances of the same view object class, each holding its own bind values and
     * rows.
     */
    public ActionToFileVOImpl getActionToFileVO2()
    {
        return (ActionToFileVOImpl)findViewObject("ActionToFileVO2");
    }

    public ActionToFileVOImpl getActionToFileVO3()
    {
        return (ActionToFileVOImpl)findViewObject("ActionToFileVO3");
    }

    public CCCWatchdogAlertsVOImpl getCCCWatchdogAlertsVO1() {
        return (CCCWatchdogAlertsVOImpl)findViewObject("CCCWatchdogAlertsVO1");
    }

}
