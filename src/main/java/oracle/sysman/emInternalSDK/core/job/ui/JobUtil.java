package oracle.sysman.emInternalSDK.core.job.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.console.PageTypes;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.emdrep.jobs.commands.CommandHelper;
import oracle.sysman.eml.rsc.page.seg.sch.scheduleMsg;

public class JobUtil
{
    private static Logger m_log = Logger.getLogger(JobUtil.class);

    private static final String GET_CA_JOB_ID = "BEGIN ? := EM_CA_REF.get_ca_job_id(?,?); END;";

    public JobUtil()
    {
        super();
    }

    public static String getFormattedReposDate(
            ResultSet rs,
            int dateIndex, 
            int regionIndex,
            HttpServletRequest request,
            Locale locale 
            ) 
            throws SQLException
    {

        // A null timestamp gives a null result. A regionIndex of -1 means the query has no region
        // column, so the time is shown as agent time with a localized suffix and no conversion.
        Timestamp ts = rs.getTimestamp(dateIndex);
        if (ts != null){
            boolean showAgentForZone = false;
            String region = null;
            if (regionIndex == -1){
                //show formated date of agent
                showAgentForZone = true;
            }
            else {

                region = rs.getString(regionIndex);
                //if region is null show agent's timezone
                if (region == null || region.length() == 0){
                    showAgentForZone = true;
                }

            }
            if (showAgentForZone){
                ResourceBundle bundle = null;
                // Without a request, the bundle is resolved from the supplied locale alone.
                if (request == null){
                    // use completely over-ridden bundle for job scheduler - scheduleMsg
                     bundle = 
                        ResourceBundle.getBundle(scheduleMsg.class.getName(), locale);
                }
                else {
                    bundle = NLSUtil.getBundle(scheduleMsg.class.getName(),request);
                }
                return NLSUtil.getFormattedDate(locale,ts) + " " +
                        bundle.getString("AGENT_TIMEZONE");
            }
            else {
                // if region is of form +h:mm, -h:mm
                String newRegion = fixReposRegionValue(region);

                //convert to OMS time
                Date omsDate = getOmsDate(ts,newRegion);
                // The conversion uses the normalized region, but the label shows the region
                // exactly as stored.
                return NLSUtil.getFormattedDateWithTZ(locale, omsDate, region);
            }
        }
        return null;
    }
    public static String getFormattedReposDate(
            Timestamp ts, 
            String region,
            HttpServletRequest request 
    ){
        Locale locale = NLSUtil.getClientLocale(request,2);
        return getFormattedReposDate(ts,region,locale);
    }

    public static String getFormattedReposDate(
            Timestamp ts, 
            String region,
            Locale locale 
            ) 
    {

        // Null timestamp gives null. An empty or null region is treated as agent time, matching
        // the ResultSet overload.
        if (ts != null){
            boolean showAgentForZone = false;
            //if region is null show agent's timezone
            if (region == null || region.length() == 0){
                showAgentForZone = true;
            }
            if (showAgentForZone){
                ResourceBundle bundle = NLSUtil.getBundle(locale,scheduleMsg.class.getName());
                return NLSUtil.getFormattedDate(locale,ts) + " " +
                        bundle.getString("AGENT_TIMEZONE");
            }
            else {
                // if region is of form +h:mm, -h:mm
                String newRegion = fixReposRegionValue(region);

                //convert to OMS time
                Date omsDate = getOmsDate(ts,newRegion);
                return NLSUtil.getFormattedDateWithTZ(locale, omsDate, region);
            }
        }
        return null;
    }

    /**
     * If region is of form +h:mm, -h:mm, h:mm convert it to form GMT+hh:mm, GMT-hh:mm.
     * Regions without a colon are returned unchanged.
     */
    public static  String fixReposRegionValue(String region){
        if(region == null || region.length() < 3){
            return region;
        }
        int colonPos = region.indexOf(':');
        if ( colonPos < 0){
            return region;
        }

        StringBuffer regionBuf = new StringBuffer(region);
        //if region does not start with "-" or "+"
        char ch = regionBuf.charAt(0);
        // An unsigned offset is taken as positive; the colon index moves by one because of the
        // inserted sign.
        if (ch != '-' && ch != '+') {
            regionBuf.insert(0,"+");
            colonPos = colonPos + 1;
        }
        // With a sign at index 0, a colon at index 2 means a single hour digit, so it is padded to
        // two digits ("+5:30" becomes "+05:30").
        if (colonPos == 2) {
            regionBuf.insert(1,"0");
            colonPos = colonPos + 1;
        }
        int minutePos = colonPos + 1;
        // Exactly one character after the colon means a single minute digit, which is left-padded
        // ("+05:3" becomes "+05:03"). More than two minute digits are left untouched.
        if (minutePos + 1 == regionBuf.length()){
            regionBuf.insert(minutePos,"0");
        }
        regionBuf.insert(0,"GMT");
        return regionBuf.toString();
    }


    /**
     * Lookup order: page properties first, then query params (String values only), then the
     * request parameter, then the request attribute. The first non-null value wins. Any exception,
     * such as a non-String property or a null request, is logged at finest level, and whatever
     * value was found so far is returned.
     */
    public static String getProperty( PageInfo pageInfo, String key){
        String property = null;
        try {
            property = (String) pageInfo.getProperties().get(key);
            if ( property == null ) {
                if ( pageInfo.getQueryParams() != null ) {
                    Object value = pageInfo.getQueryParams().get(key);
                    if ( value != null && value instanceof String ) {
                        property = (String) pageInfo.getQueryParams().get(key);
                    }
                }
                // try to get it from request parameter
                if ( property == null ) {
                    HttpServletRequest request = pageInfo.getServletRequest();
                    property = request.getParameter(key);
                    if ( property == null ) {
                        property = (String) request.getAttribute(key);
                    }
                }
            }
        }
        catch (Exception e){
            
            if (m_log.isFinestEnabled()) {
              m_log.finest( "Excetpion getting property", e);
            }
        }
        return property;

    }

    /**
     * Gets the time for reposite timezone
     *
     * @param date  the input date
     * @param region the region
     *
     * @return The date in oms time zone
     */
    public static Date getOmsDate(Date date, String region){

        // Reads the wall-clock fields of the date in the JVM default zone, then sets the same
        // fields in a calendar for the given region. The result is the instant when that
        // wall-clock time occurs in the region. For example, 10:00 read in the default zone
        // becomes 10:00 in GMT+05:30. Milliseconds are not copied, so they come from the current
        // time.
        Calendar calendar = Calendar.getInstance();  // this takes current date
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        // TimeZone.getTimeZone falls back to GMT for an ID it cannot parse, which is why the
        // region is normalized beforehand.
        Calendar omsCalendar = Calendar.getInstance(TimeZone.getTimeZone(region));
        omsCalendar.set(Calendar.YEAR,year);
        omsCalendar.set(Calendar.MONTH,month);
        omsCalendar.set(Calendar.DATE,day);
        omsCalendar.set(Calendar.HOUR_OF_DAY,hour);
        omsCalendar.set(Calendar.MINUTE,min);
        omsCalendar.set(Calendar.SECOND,sec);
        return omsCalendar.getTime();
    }
    
    /**
     * Checks if ca is Disabled for a target.
     * 
     * @param  conn 
     * @param  CAName
     * @param  targetName
     * @param  targetType
     *         
     * @return true if CA is broken
     */
    public static boolean isCABroken(Connection conn, String CAName, String targetName, String targetType) 
        throws SQLException {
        if (m_log.isFinestEnabled()) {
            m_log.finest("CA Name: " + CAName 
                    + " target Name: " + targetName 
                    + " target type:" + targetType );
        }
        // val is assigned only on the successful path; if the call throws, the exception
        // propagates before val is read.
        int val;
        OracleCallableStatement stmt = null;
        String sql = "BEGIN ? := EM_JOB_OPS.is_ca_broken(?,?,?); END;";
        try  {
            stmt = 
                JobEngine.createCallableStatement(conn,sql);

            int bindIndex = 0;
            // Bind 1 is the function result, so it is read back with getInt(1).
            stmt.registerOutParameter(++bindIndex, oracle.jdbc.OracleTypes.NUMBER);
            stmt.setString(++bindIndex,CAName);
            stmt.setString(++bindIndex,targetName);
            stmt.setString(++bindIndex,targetType);            

            stmt.execute();
            val = stmt.getInt(1);
            if (m_log.isFinestEnabled()) {
                m_log.finest("is CA "+CAName+" broken ? :"+val);
            }
        }
        finally  {
            JDBCUtil.close(stmt);
        }
        
        // Any non-zero result from the procedure is treated as broken.
        boolean isBroken = val != 0;
        return isBroken;
    }
    
    
    /**
     * Check if a CA job exists for a given eventType and targetType
     *
     * @param eventType
     * @param targetType
     *
     * @return the result of the library CA lookup
     */
    public static int doesCALibJobExist(Connection conn, String eventType, String targetType)
            throws SQLException{
        return JobEngine.instance().libCAexists(conn,
        		getSQLQueryParam(eventType), getSQLQueryParam(targetType));
    }

    /**
     * An empty filter becomes the SQL wildcard "%", so it matches every value.
     */
    private static String getSQLQueryParam(String param) {
        return LangUtil.isEmpty(param)? 
                "%" : param;
    }
    
    /**
     * Changes Association between metric alerts and CAs from one target to another.
     *
     * @param caName
     * @param conn
     * @param sourceTargetName
     * @param sourceTargetType
     * @param destTargetName
     * @param destTargetType
     * @param destMetricName
     * @param destMetricColumn
     * @param destCollName
     * @param destKeyValue
     * @param destKeyOperator
     * @param destViolationLevel
     * 
     */    
	public static void changeTargetMetricCAAssoc(String caName, Connection conn, String sourceTargetName, 
			String sourceTargetType, String destTargetName, String destTargetType, String destMetricName, 
			String destMetricColumn, String destCollName, String destKeyValue, int destKeyOperator, int destViolationLevel) 
					throws SQLException{
		JobEngine.instance().changeTargetMetricCAAssoc(caName, conn, sourceTargetName, 
				sourceTargetType, destTargetName, destTargetType, destMetricName, destMetricColumn, destCollName, destKeyValue, 
				destKeyOperator, destViolationLevel);	
	}

    /** Sets a Structure to a prepared statement. 
     */
	public static void setJobStruct(Connection conn, OraclePreparedStatement stmt, int bindIndex, Job job) throws SQLException {
		RepositorySerializer.setJobStruct(conn,stmt,bindIndex,job);
	}

	/**
	 * Gets the CA variables values from the Repository.
	 * 
	 * @param conn
	 * @param caID
	 * @param varNames
	 * @return the variable values by name
	 * @throws SQLException
	 */
	public static Map<String, Object> getCAVariableValues(Connection conn, String caID, String...varNames) throws SQLException {
		return JobEngine.instance().getCAVariableValues(conn, caID, varNames);
	}

    /**
     * Returns the incident url
     * 
     * @param incidentId
     * @param targetName
     * @param targetType
     * @param servletContext
     * @param servletRequest
     * @return the incident url, or null if no integration manager is available
     */
    public static String getIncidentUrl(int incidentId, String targetName, String targetType,
            ServletContext servletContext, HttpServletRequest servletRequest) {
        // Returns null when no integration manager is present, before any URL generator is used.
        IntegrationManager iManager = IntegrationManager.getInstance();
        if (iManager == null) 
            return null;
        URLGenerator urlG = iManager.getPageURLGenerator(PageTypes.SWB_INCIDENT_DETAILS);
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("type", targetType);
        properties.put("target", targetName);
        properties.put("id", Integer.toString(incidentId));
        // Request params are cleared so that parameters left on the shared generator from earlier
        // calls do not leak into this URL.
        urlG.setEncodeType("REQUEST_PARAMETER");
        urlG.clearRequestParams();
        String incidentUrl = urlG.getURL(servletContext, servletRequest, properties);
        return incidentUrl;
    } 
    /**
     * return CA data object
     * @param conn
     * @param caName
     * @param version
     * @param locale
     * @return the CAData object
     * @throws SQLException
     */
    public static CAData createCADataObj(Connection conn, String caName, int version,Locale locale)
            throws SQLException {
        
        CAData data = null;
        // Returns null when no job id is found for the name and version.
        String jobId = getCAJobId(conn,caName,version);
        if (jobId == null) return null;
        data = createCADataObj(conn,jobId,locale);
        return data;
        
    }

    /**
     * return CA data object
     * @param conn
     * @param jobId
     * @param locale
     * @return the CAData object
     * @throws SQLException
     */
    public static CAData createCADataObj(Connection conn, String jobId,Locale locale)
            throws SQLException {

        CAData data = null;
        Vector<Map<String, String>> cas = null;
        
        // Every filter is the wildcard except the job id, with DisplayCA.SPECIFIC. Only the first
        // returned row is used, and an empty result gives null.
        cas = oracle.sysman.eml.jobs.JobUtil.getCALibraryData(conn, "%", "%", "%", "%","%",DisplayCA.SPECIFIC, "%", jobId,locale);
        if (!LangUtil.isEmpty(cas)){
            Map<String, String> row = cas.get(0);
            data = getCADataObj(row);
        }
        return data;

    }
    
    /**
     * Builds a CAData with an empty variable list. The target type is set from the internal type
     * column, not the display one. published_int equal to 1 means published. eventType is a
     * comma-separated list of event classes.
     */
    private static CAData getCADataObj(Map<String, String> row){
        CAData data = null;
        if (!LangUtil.isEmpty(row)){
            String type = row.get("jobType");
            String nlsType = row.get("jobNLSType");
            String name = row.get("jobName");
            String owner = row.get("jobOwner");
            String targetType = row.get("jobTargetType");
            String targetTypeInt = row.get("targetTypeInternal");
            String jobId = row.get("jobId");
            String published = row.get("published_int");
            String version = row.get("version");
            String desc = row.get("jobDesc");
            String eventType = row.get("eventType");
            List<Variable> list = Collections.emptyList();
            data = new CAData(name, desc, type, true, owner,list);
            data.setTargetType(targetTypeInt);
            data.setPublished(oracle.sysman.eml.jobs.JobUtil.getInt(published)== 1);
            data.setVersion(oracle.sysman.eml.jobs.JobUtil.getInt(version));
            data.setJobId(jobId);
            if (!LangUtil.isEmpty(eventType)){
            	data.setEventClasses(eventType.split(","));
            }
        }
        return data;
    }
    
    private static String getCAJobId( Connection conn, String caName, int version)
            throws SQLException
        {
            String jobId = null;
            // call procedure.
            OracleCallableStatement stmt = null;
            
            try  {
                stmt = 
                    JobEngine.createCallableStatement(conn,GET_CA_JOB_ID);
                
                int bindIndex = 0;
                // The job id comes back as RAW and is read with getString. resultPos records bind
                // 1 for that read.
                stmt.registerOutParameter(++bindIndex, oracle.jdbc.OracleTypes.RAW);
                int resultPos = bindIndex;
                stmt.setString(++bindIndex,caName);
                stmt.setInt(++bindIndex,version);
                stmt.execute();
                jobId = stmt.getString(resultPos);
            }
            finally  {
                JDBCUtil.close(stmt);
            }
            
            return jobId;
        }
    /**
     * Get JobName
     * @param conn
     * @param execId
     * @return job name
     * @throws SQLException
     */
    public static String getJobName(Connection conn, String execId) throws SQLException {
    	return oracle.sysman.eml.jobs.JobUtil.getJobName(conn,execId);
    }

	/**
	 * Replaces the special parameters in a string for the given target.
	 *
	 * @param manager
	 * @param str
	 * @param targetName
	 * @param targetType
	 * @return the string with the special parameters replaced
	 * @throws SQLException
	 */
	public static String replaceSpecialParams(CommandManager manager, String str, String targetName, String targetType) throws SQLException {
		return CommandHelper.replaceSpecialParams(manager, str,targetName,targetType);
	}
}
