/*
 * Produces performance report text, XML or JSON, from the database for a feature path and request
 * parameters. It returns the report as a string or throws XMLReportGeneratorException, whose
 * message is an errorResponse XML document. Paths containing ash/viewer/perf/ go to a per-feature
 * method that declares typed AshParameter objects, fills and validates them from the HTTP request,
 * and runs one SELECT against an ASH package chosen by database version and installed package
 * versions. Other paths are split into a report component and name and passed, with each request
 * or args parameter as a name/value pair, to a generated PL/SQL block that calls dbms_report. Both
 * paths time the call through the perf logger, close their statements and reject an empty result.
 */
package oracle.sysman.emo.perf.bean.reports;

import java.sql.Clob;
import java.sql.JDBCType;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.conn.HTTPDBConnection;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.db.util.logging.Log4jPerfLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Has no instance fields. Per-call state lives in locally created query and parameter objects,
 * while the three cached patterns in AshParameter are static and shared by all calls.
 */
public class CommonXMLReportGenerator implements XMLReportGenerator {

	/**
	 * s_log takes errors and SQL detail, and c_log traces method entry and exit. p_log times each
	 * call with a timer tied to the request and a returned id, so its startTimer,
	 * getElapsedTimeInfo and stopTimer calls must pass the same request and id.
	 */
	private final static Log4jLogger s_log = Log4jLogger.getInstance(CommonXMLReportGenerator.class);

	private final static Log4jLogger c_log = Log4jLogger.getInstance("emdb.connection");

	private final static Log4jPerfLogger p_log = Log4jPerfLogger.getInstance("emdb.connectionEx");
	
	/**
	 * Chosen by computeReportType. Anything other than XML makes getReportSQL call get_report_json
	 * and makes validateResult skip its error-element scan.
	 */
	private static final String XML_RESULT_TYPE = "XML";
	private static final String JSON_RESULT_TYPE = "JSON";
	/**
	 * Used by escapeSpecialXMLChars to wrap text that contains '<' or '&' before it is placed
	 * inside an error document.
	 */
	private static final String CDATA_START  = "<![CDATA[";
    private static final String CDATA_END    = "]]>";
    /**
     * Substrings validateResult looks for in an XML result; a match is logged but the result is
     * still returned.
     */
    private static final String ERROR_ELEMENT = "<error>";
    private static final String ORA_ERROR_ELEMENT = "<oraerr>";           
    /**
     * MessageFormat pattern in which {0} becomes a schema-qualified package name, for example
     * SELECT sys.dbms_ash.getVersion() FROM DUAL.
     */
    private static final String GET_ASH_PACKAGE_VERSION = "SELECT {0}.getVersion() FROM DUAL";
    /**
     * Lowest version of the monitoring-schema package that computeAshPackageName accepts on 18+
     * databases; versions are compared as Float.
     */
    private static final Float MIN_OMC_ASH_PACKAGE_VERSION = new Float(37.1); 
    /**
     * Message bodies for XMLReportGeneratorException. The arguments are passed through
     * escapeSpecialXMLChars first so the document stays well-formed.
     */
    private static final String ERROR_XML = "<errorResponse><errorCode>DBCSPERF-0001</errorCode><errorMsg>{0}</errorMsg></errorResponse>";
    private static final String ERROR_XML_WITH_SQLTEXT ="<errorResponse><errorCode>DBCSPERF-0001</errorCode><errorMsg>{0}<sqlText>{1}</sqlText></errorMsg></errorResponse>";
    
    /**
     * Passes a null request, so the dbms_report branch takes its parameters from args and logs
     * null target name and type. The ASH branch reads every value from the request.
     */
    @Override
    public String generateXMLReport(EMConnection conn, String featureName, Map<String, String[]> args) throws XMLReportGeneratorException {
      return generateXMLReport(conn, null, featureName, args);
    }

    /**
     * Generates the report, using the ASH package for ash viewer features and DBMS_REPORT otherwise.
     */
    @Override
    public String generateXMLReport(EMConnection conn, HttpServletRequest request, String featureName, Map<String, String[]> args) throws XMLReportGeneratorException {
        // Any path that merely contains this substring goes to the ASH branch, where it must then
        // equal one of the listed cases exactly. For example ash/viewer/perf/sqltext runs
        // getSqlText, while ash/viewer/perf/other ends in an unknown-feature error.
        if (featureName.contains("ash/viewer/perf/")) {
           return queryXMLReportForAshAnalyticsTab(featureName, conn, request);
        } else {
        	return queryXMLReportEx(featureName, conn, request, args);
        }
    }

    /**
     * Lets the caller supply target name and type for log and error messages instead of reading
     * them from the target and type request parameters.
     */
    public String generateXMLReport(EMConnection conn,HttpServletRequest request, String featureName, Map<String, String[]> args, String targetName, String targetType) throws XMLReportGeneratorException {
      return queryXMLReportEx(featureName, conn, request, args, targetName, targetType);
    }

    /**
     * Runs one ASH feature and returns its XML. Failures leave as XMLReportGeneratorException from
     * the feature method or the unknown-feature check, or as unchecked exceptions rethrown
     * unchanged.
     */
    private String queryXMLReportForAshAnalyticsTab(String featureName, EMConnection conn, HttpServletRequest request)  throws XMLReportGeneratorException {
      String errorMessage = null;
      String timerId2 = null;
      String result = null;
	  try {
	      // timerId2 stays null when debug is off; the finally block reads it only under the same
	      // check.
	      if (p_log.isDebugEnabled()) {
	          timerId2 = p_log.startTimer(request);
	          p_log.debug(request, "[METHOD][START]" + p_log.getConnectInfo(conn) + p_log.fmt("featureName", featureName));
	          p_log.debug(request, "[SQL][EXECUTE][START]" + p_log.getConnectInfo(conn) + p_log.fmt("featureName", featureName));           
	      }
	      // Each case builds a fresh parameter list and query object, so nothing carries over
	      // between calls.
	      switch (featureName) {
	         case "ash/viewer/perf/timepicker/realtime": 
	        	 result = getTimePickerRealTime(conn, request);
	        	 break;
	         case "ash/viewer/perf/ashdata/realtime": 
	        	 result = getAshDataRealTime(conn, request);
	        	 break;
	         case "ash/viewer/perf/ashdata/historical":
	        	 result = getAshDataHistorical(conn, request);
	        	 break;
	         case "ash/viewer/perf/ashdata/incremental":
	        	 result = getAshDataIncremental(conn, request);
	        	 break;
	         case "ash/viewer/perf/timepicker/incremental":
	        	 result = getTimePickerIncremental(conn, request);
	        	 break;
	         case "ash/viewer/perf/timepicker/historical":
	        	 result = getTimePickerHistorical(conn, request);
	        	 break;
	         case "ash/viewer/perf/histogram/realtime":
	        	 result = getHistogramRealTime(conn, request);
	        	 break;
	         case "ash/viewer/perf/histogram/historical":
	        	 result = getHistogramHistorical(conn, request);
	        	 break;
	         case "ash/viewer/perf/histogram/incremental":
	        	 result = getHistogramIncremental(conn, request);
	        	 break;
	         case "ash/viewer/perf/sqltext":
	        	 result = getSqlText(conn, request);
	        	 break;
	         case "ash/viewer/perf/maps/realtime":
	        	 result = getAdditionalDimensionInfo(conn, request);
	        	 break;
	         case "ash/viewer/perf/blocksess":
	        	 result = getBlockingSessions(conn, request);
	        	 break;
	         // No feature method runs; the message is turned into an error document below in place
	         // of a result.
	         default:
	        	 errorMessage = MessageFormat.format("Unknown featureName:{0}", featureName);
	        	 s_log.error("[PERFHUB] " + errorMessage);
	      }

	      // A non-null errorMessage comes only from the default case, so result is still null
	      // here.
	      if (errorMessage != null) {		      
	          if (p_log.isDebugEnabled()) {
	              p_log.error(request, "[SQL][EXECUTE][FAIL]" + p_log.getConnectInfo(conn) + p_log.getElapsedTimeInfo(request, timerId2) + p_log.fmt("Unknown featureName:" + featureName  + "error:" +  errorMessage.toString()));
	          }
    	      throw new XMLReportGeneratorException(MessageFormat.format(ERROR_XML, escapeSpecialXMLChars(errorMessage)));
	      }  else {
	    	   if (p_log.isDebugEnabled()) {
                   p_log.debug(request,"[SQL][EXECUTE][OK]" + p_log.getConnectInfo(conn) + p_log.getElapsedTimeInfo(request, timerId2) + p_log.fmt("featureName:" + featureName + "result:" + result));
	    	   }
	      }     	      
	      return result;
	      
      } catch (XMLReportGeneratorException e) {
	      if (p_log.isDebugEnabled()) {
	          p_log.error(request, "[SQL][EXECUTE][FAIL]" +  p_log.getConnectInfo(conn) + p_log.getElapsedTimeInfo(request, timerId2) + p_log.fmt("featureName", featureName), e);
	      }    
	      throw e;
	  } catch (Exception ex) {
			if (c_log.isDebugEnabled()) {
				c_log.debug("exiting CommonXMLReportGenerator.queryXMLReportForAshAnalyticsTab exception:" + ex.getMessage());
			}
	        if (p_log.isDebugEnabled()) {
	            p_log.error(request, "[SQL][EXECUTE][FAIL]" + p_log.getConnectInfo(conn) + p_log.getElapsedTimeInfo(request, timerId2)+ p_log.fmt("featureName", featureName), ex);
	        }
	        throw ex;
      } finally {
		    if (c_log.isDebugEnabled()) {
		 	  c_log.debug("exiting CommonXMLReportGenerator.queryXMLReportForAshAnalyticsTab featureName:" + featureName);
		    }
	         if (p_log.isDebugEnabled()) {
	             String elapsedTimeInfo = p_log.getElapsedTimeInfo(request, timerId2);
	             p_log.debug(request, "[SQL][EXECUTE][END]" +  elapsedTimeInfo + p_log.getConnectInfo(conn) + p_log.fmt("featureName", featureName));
	             p_log.debug(request, "[METHOD][END]" + p_log.getConnectInfo(conn) + elapsedTimeInfo + p_log.fmt("featureName", featureName));
	             p_log.stopTimer(request, timerId2);
	         }
      }	      
   }
    
    /**
     * Prepares query and sets reportRef as the string value of its first placeholder.
     */
    private PreparedStatement createStatementWithBindParameters(EMConnection conn, String query, String reportRef) throws SQLException {
        PreparedStatement stmt = conn.prepareStatement(query);
        stmt.setString(1, reportRef);
        return stmt;
    }
    
    /* Get the parameter mappings from the request, or from args when there is no request.
     */
    private Map<String,String[]> getParamMappings(HttpServletRequest request, Map<String,String[]> args) {
        // Copies the request parameter map into a new map. Each value keeps the full String array,
        // of which later code reads only index 0.
        return request != null ?
        		request.getParameterMap().entrySet().stream().collect(Collectors.toMap(map -> map.getKey(), map -> map.getValue()))
        		: args;
    }
    
    /**
     * Returns JSON only when is_json is present and its first value is exactly "1". is_json=true,
     * a missing key or a null map all give XML.
     */
    private String computeReportType(Map<String,String[]> paramMappings) {
        return paramMappings != null && paramMappings.containsKey("is_json") && "1".equals(paramMappings.get("is_json")[0]) ? JSON_RESULT_TYPE : XML_RESULT_TYPE;
    }

    /**
     * Builds an anonymous PL/SQL block with one VARCHAR2 local per bind value, then calls
     * get_report or get_report_json on the reference built from them.
     */
    private String getReportSQL(String featureName, Map<String,String[]> paramMappings, String reportType) throws Exception {
        // Called only for its check, so an invalid path throws before any SQL is built; the split
        // result is read later by getReportSQLBinds.
        getFeatures(featureName);
        int reportComponentBind = 1;
        int reportNameBind = 1;
        // Two binds for component and name, plus a name and a value for each parameter. With
        // is_json and target in the map this is 1 + 1 + 2 * 2 = 6 binds, p0 to p5.
        int totalBindCnt = reportComponentBind + reportNameBind + (paramMappings != null ? paramMappings.size() : 0) * 2;
        StringBuilder bindVarDefsBuf = new StringBuilder(800);
        StringBuilder bindVarParamsBuf = new StringBuilder(200);
        // Each pass adds one declaration such as " p0 VARCHAR2(4000) := :p0;" and one argument
        // "p0,".
        for(int i=0; i<totalBindCnt; i++) {
            bindVarDefsBuf.append(getBindVariableDef(i));
            bindVarParamsBuf.append(getBindVariableParam(i));
        }
        
        String bindVarDefs = bindVarDefsBuf.toString();
        String bindVarParams = bindVarParamsBuf.toString();
        // Drops the comma left by the last argument, giving for example "p0,p1,p2,p3".
        // totalBindCnt is at least 2, so the string is never empty here.
        bindVarParams = bindVarParams.substring(0, bindVarParams.length() - 1);
        // Both calls take the same reference; the report type only chooses between them.
        String reportApiCall = XML_RESULT_TYPE.equals(reportType) ? "dbms_report.get_report(rref)" : "dbms_report.get_report_json(rref)";
        // Assemble dbms_report.build_report_reference_varg() pl/sql.
        // The first 2 binds are the report component and report name, the other binds are the parameter names and values in order.
            StringBuilder sqlBuffer = new StringBuilder(500);
            // With one parameter the block declares p0 to p3 from :p0 to :p3, builds rref from
            // p0,p1,p2,p3, then assigns the report to ?. That ? is the last placeholder, which
            // queryXMLReportEx registers as the CLOB out parameter.
            sqlBuffer.append("declare\n")
               .append(bindVarDefs)
               .append(" rref VARCHAR2(4000);\n")
               .append("begin\n")
               .append(" rref := dbms_report.build_report_reference_varg(") 
               .append(bindVarParams)  
               .append(");\n")
               .append(" ? := ")
               .append(reportApiCall)    
               .append(";\n")
               .append("end;\n");
            return sqlBuffer.toString();
    }
    
    /**
     * Returns the string values in the same order as the pN locals: component, report name, then
     * name and value pairs. The size matches the count in getReportSQL because both read the same
     * map.
     */
    private List<String> getReportSQLBinds(String featureName, Map<String,String[]> paramMappings) throws Exception {
    	String[] features = getFeatures(featureName);
    	List<String> binds = new ArrayList<String>();
        // Only the first two path segments are used; awr/report/extra starts the binds with awr
        // and report.
        binds.add(features[0]);
        binds.add(features[1]);
        // paramMappings must be non-null here. Only value[0] of each parameter is bound, so a
        // repeated query parameter contributes its first value only.
        Iterator iterator = paramMappings.keySet().iterator();
        while (iterator.hasNext()) {
           String name = (String)iterator.next();
           String[] value = paramMappings.get(name);
           binds.add(name);
           binds.add(value[0]);
        }    

        return binds;
    }
    
    /**
     * Splits on '/' and requires at least two segments. Null, empty, or a path with no slash such
     * as "awr" throws with the featureName in the message.
     */
    private String[]  getFeatures(String featureName) throws Exception{
          String[] features = null;
          if (featureName != null && featureName.length() > 0) {
             features = featureName.split("/");        
          }
          if (features == null || features.length < 2) {
             throw new Exception("Error creating pl/sql to call dbms_report.getReport(). Report component, report names are invalid or missing. featureName: " + featureName);
          }  
          return features;
    }
    
    /**
     * For bindCnt 3 returns " p3 VARCHAR2(4000) := :p3;" followed by a newline.
     */
    private String getBindVariableDef(int bindCnt) {
        StringBuilder bindDef = new StringBuilder(50);
        bindDef.append(" p").append(bindCnt).append(" VARCHAR2(4000) := :p").append(bindCnt).append(";\n");
        return bindDef.toString();
    }
    
    /**
     * For bindCnt 3 returns "p3,"; getReportSQL strips the final comma.
     */
    private String getBindVariableParam(int bindCnt) {
        StringBuilder bindParam = new StringBuilder(10);
        bindParam.append("p").append(bindCnt).append(",");
        return bindParam.toString();
    }

    /**
     * Reads out parameter i as a string. Over an HTTPDBConnection the value is fetched with
     * getString and copied into a new Clob; otherwise the driver's Clob is read directly. A null
     * Clob returns null, which validateResult reports as an empty response.
     */
    private String extractReportFromCallableStmt(EMConnection conn, OracleCallableStatement cstmt, int i) throws SQLException {
        String result = null;
        Clob data = null;
        if ( conn instanceof HTTPDBConnection ) {
            data = conn.createClob();
            data.setString(1,cstmt.getString(i));
        } else {
            data = cstmt.getClob(i);
        }

        if ( data != null ) {
            // Clob offsets start at 1, so this reads the whole content, and the Clob is freed
            // after the copy.
            result = data.getSubString(1, (int)data.length());
            data.free(); 
        }
        
        return result;
    }
    
     /**
     * Validate the result string after execute is called.
     * @param conn Database connection
     * @param resultType is it XML or JSON report result type
     * @param result The result string returned from SQL execution
     * @param sqlText SQL text executed
     * @param request Http request object
     * @param targetName The target name
     * @param targetType The target type
     * @param timerId The timer Id of the given execution in PerfLogger.
     */
    private void validateResult(EMConnection conn, String resultType, String result, String sqlText, HttpServletRequest request, String targetName,
          String targetType, String timerId) throws XMLReportGeneratorException {
      // Throws only for a null or empty result. Error elements in an XML result are logged while
      // the method returns normally, and JSON results get no content check.
      String error = "";
      if (result == null || result.isEmpty() ) {
         error = MessageFormat.format("Empty response returned from SQL: {0}, Target:{1} ({2})", sqlText, targetName, targetType );
         s_log.error(error);
         // The escaped SQL goes into the sqlText element, so a block containing '<' arrives
         // wrapped in CDATA.
         String queryEscaped = escapeSpecialXMLChars(sqlText);
         if (p_log.isDebugEnabled()) {
             p_log.error(request, "[SQL][EXECUTE][FAIL]" + p_log.getConnectInfo(conn) + p_log.getElapsedTimeInfo(request, timerId) + p_log.fmt("query:" + queryEscaped + "error: " + error));
         }
         throw new XMLReportGeneratorException(MessageFormat.format(ERROR_XML_WITH_SQLTEXT, "Empty response.", queryEscaped));
      } else {
         // Plain substring checks, so an <error> tag anywhere in the report triggers the log
         // entry. <error> is tested first, so a result holding both tags is logged once.
         if (XML_RESULT_TYPE.equals(resultType)) {
            if (result.contains(ERROR_ELEMENT)) {
            	 error = MessageFormat.format("Error response returned from SQL: {0}, Target:{1} ({2}), Response: {3}", sqlText, targetName, targetType, result);
                 s_log.error(error);
           	      if (p_log.isDebugEnabled()) {
        	           p_log.error(request, "[SQL][EXECUTE][FAIL]" + p_log.getElapsedTimeInfo(request, timerId) + p_log.getConnectInfo(conn) + p_log.fmt("Response contains: <error>, error:" + error));
           	      }
            } else if(result.contains(ORA_ERROR_ELEMENT)) {
	           error = MessageFormat.format("Error response returned from SQL: {0}, Target:{1} ({2}), Response: {3}", sqlText, targetName, targetType, result);
	           s_log.error(error);
    	       if (p_log.isDebugEnabled()) {
	        	   p_log.error(request, "[SQL][EXECUTE][FAIL]" + p_log.getElapsedTimeInfo(request, timerId) + p_log.getConnectInfo(conn) + p_log.fmt("Response contains: <oraerr>, error:" + error));
    	       }           	      
            }
         } 
      }
    }      
    
    /**
     * Takes target name and type from the target and type request parameters, or null when there
     * is no request. They are used only in messages.
     */
    private String queryXMLReportEx(String featureName, EMConnection conn, HttpServletRequest request, Map<String, String[]> args) throws XMLReportGeneratorException {
	    String targetName = request!= null ?  request.getParameter("target"): null;
	    String targetType = request!= null ?  request.getParameter("type"): null;
	    return queryXMLReportEx( featureName, conn, request, args, targetName, targetType);
	  }

    /**
     * Creates a pl/sql block that calls dbms_report get_report and runs it.
     * @param featureName report component and report name, separated by '/'
     * @param conn Database connection.
     * @param request http request obj
     * @param args Map<?,?> with bind values
     * @return report result. XML or JSON.
     * @throws XMLReportGeneratorException
     */
    private String queryXMLReportEx(String featureName, EMConnection conn, HttpServletRequest request, Map<String, String[]> args, String targetName, String targetType) throws XMLReportGeneratorException {
        // With a request present, the request parameters are used and args is ignored.
        Map<String,String[]> paramMappings = getParamMappings(request, args);
        String reportType = computeReportType(paramMappings);
        String report = null;
        String sqlText = "";
        List<String> sqlBinds = new ArrayList<String>();
        String timerId1 = null;
        OracleCallableStatement cstmt = null;
        // Set only after the report is read, so the finally block validates only results of a
        // completed call.
        boolean executed = false;
        try {
            if (p_log.isDebugEnabled()) {
                // The first timed call on a request initialises the perf log under the label
                // DBMS_REPORT; later calls start a further timer on it.
                if (!p_log.isInitialized(request)) {
                    timerId1 = p_log.init(request, "DBMS_REPORT");
                } else {
                    timerId1 = p_log.startTimer(request);
                }
                p_log.debug(request, "[METHOD][START]" + p_log.getConnectInfo(conn) + "CommonXMLReportGenerator.queryXMLReportEx called. featureName: " + featureName + ", url: " + (request != null ? request.getPathInfo() + "?" + request.getQueryString() : null));
            }
            sqlText = getReportSQL(featureName, paramMappings, reportType);
            sqlBinds = getReportSQLBinds(featureName, paramMappings);
            if (p_log.isDebugEnabled()) {
                p_log.debug(request, "[SQL][EXECUTE][START]" + p_log.getConnectInfo(conn) + "calling OracleCallableStatement.execute in CommonXMLReportGenerator.queryXMLReportEx, sqlText:\n" + sqlText + "sqlBinds:\n" + String.join(", ", sqlBinds));                 
            }
            // The connection must return an OracleCallableStatement. Any other type throws
            // ClassCastException, which the catch below turns into an error document.
            cstmt = (OracleCallableStatement)conn.prepareCall(sqlText);
            int i = 1;
            for(String value: sqlBinds) {
            	// A null value, possible when args supplies one, is bound as a VARCHAR NULL
            	// instead of through setString.
            	if (value == null) {
            		cstmt.setNull(i++, Types.VARCHAR);
            	} else {
            		cstmt.setString(i++, value); 
            	}
            }
            // After the loop i is one past the last input, which is the position of the result
            // placeholder; with four binds that is 5.
            cstmt.registerOutParameter(i, Types.CLOB);
            cstmt.execute();
            // Reads with the same index that was registered as the CLOB out parameter.
            report = extractReportFromCallableStmt(conn, cstmt, i);
            executed = true;

            if (p_log.isDebugEnabled()) {
               p_log.debug(request, "[SQL][EXECUTE][OK]" + p_log.getConnectInfo(conn) + p_log.getElapsedTimeInfo(request, timerId1) + "called OracleCallableStatement.execute in CommonXMLReportGenerator.queryXMLReportEx, sqlText:\n" + sqlText + ",\nsqlBinds:\n" + String.join(", ", sqlBinds) + ",\nresponse:\n" + report);
            }
            
        } catch(Exception ex) {
   		    // sqlBinds is still empty if getReportSQL or getReportSQLBinds threw, and sqlText is
   		    // "" if the first of them did.
   		    String msg = MessageFormat.format("Unexpected exception in CommonXMLReportGenerator.queryXMLReportEx: SQL:{0}, SQL Binds:{1}, Target:{2} ({3}), Error:{4}", sqlText, String.join(", ", sqlBinds), targetName, targetType, ex.getMessage() );
   		    s_log.error(msg, ex);	
            if (p_log.isDebugEnabled()) {
                p_log.error(request, "[SQL][EXECUTE][FAIL]"+ p_log.getConnectInfo(conn) + p_log.getElapsedTimeInfo(request, timerId1) + "msg: " + msg, ex);   
            }
            // The driver message and the SQL text are escaped separately, each wrapped in CDATA if
            // it contains '<' or '&'.
            throw new XMLReportGeneratorException(MessageFormat.format(ERROR_XML_WITH_SQLTEXT, escapeSpecialXMLChars(ex.getMessage()), escapeSpecialXMLChars(sqlText)));
        } finally {
          // Runs on both success and failure, so the statement is always closed. The result is
          // validated only when the call completed, so the exception from the catch block is kept.
          try {
		    // Closed before validation, so a validation exception cannot leave the statement open.
		    JDBCUtil.close(cstmt);
		    if (executed) {
		      validateResult(conn, reportType, report, sqlText, request, targetName, targetType, timerId1);
		    }
          } finally {
		    // Runs even when validateResult throws, so the timer started above is stopped.
		    if (p_log.isDebugEnabled()) {
			  String elapsedTime = p_log.getElapsedTimeInfo(request, timerId1); 
		      p_log.debug(request, "[METHOD][END]" + p_log.getConnectInfo(conn) + p_log.getConnectInfo(conn) + elapsedTime + "report:\n" + report);
		      p_log.debug(request, "[SQL][EXECUTE][END]" + p_log.getConnectInfo(conn) + elapsedTime);
		      p_log.stopTimer(request, timerId1);
		    } 
          }
        }
        // Reached only when execution and validation both succeeded. An XML report may still
        // contain the error elements that were logged.
        return report;
    }

    /**
     * One named argument of an ASH package function. It holds its definition (name, whether
     * mandatory, default, validator), the value taken from the request, and the last values bound
     * to a statement, kept for logging. Subclasses differ mainly in their validator; two of them
     * also change binding or filter-list handling.
     */
    private abstract static class AshParameter {
	  private boolean isMandatory;
	  private String parameterName;
	  private String defaultValue;
	  /**
	   * True when the request carried the parameter at all, even with an empty value. Together
	   * with isMandatory it decides whether the parameter is sent.
	   */
	  private boolean wasInQueryParameters;
	  /**
	   * Written by assignValueFromQueryParamValue, or directly by
	   * AshPackageGetDataQuery.setParamValue without validation.
	   */
	  protected String value;
	  private Predicate<String> validator;
	  /**
	   * Computed by validate; false until a value has been assigned.
	   */
	  private boolean isValid;
	  /**
	   * Set by validate when the value fails, and gathered by
	   * throwsExceptionReponseForInvalidParameters.
	   */
	  private String errorMessagePart;
	  private String validationErrorMessage;
	  
	  // keep for logging later
	  private String stmtValue;
	  /**
	   * -1 means nothing has been bound yet, and getParamsString then returns an empty string.
	   */
	  private int stmtPos = -1;
	  private String sqlType;
	  
	  /**
	   * Empty string used as the not-given marker. The number, time and yes/no validators accept
	   * it, and many defaults use it.
	   */
	  protected final static String DEFAULT = "";
	  
	  
	  /**
	   * The only names DimensionListAshParameter accepts; dimsList is the fixed-size list view
	   * used for contains checks.
	   */
	  private final  static String[] dimensions = new String[]{"instance_number", "con_dbid", "wait_class", "event", "all_events", "sql_opcode", "consumer_group_id", "service_hash", "capture_id"};
      private final static List<String> dimsList = Arrays.asList(dimensions);
      /**
       * Compiled on first use and cached for the life of the class. CommonUserObjectIdListPattern
       * is shared by the object and user list validators.
       */
      private static Pattern SQLIDListPattern = null;
      private static Pattern PLSQLIdListPattern = null;
      private static Pattern CommonUserObjectIdListPattern = null;
	  
	  /**
	   * Private, so only code in the enclosing class creates parameters. validationErrorMessage is
	   * the text placed after the name when validation fails.
	   */
	  private AshParameter(String parameterName, boolean isMandatory, String defaultValue, Predicate<String> validator, String validationErrorMessage) {
		  this.isMandatory = isMandatory;
		  this.parameterName = parameterName;
		  this.defaultValue = defaultValue;
		  this.validator = validator;
		  this.validationErrorMessage = validationErrorMessage;
	  }
	  
	  /**
	   * Tests the current value. The message part repeats the parameter name, for example
	   * bucket_size should be numeric.
	   */
	  private void validate() {
		  isValid = validator.test(value); 
		  if (!isValid) {
		     errorMessagePart = "\nInvalid value for parameter. "+ parameterName + " " + validationErrorMessage + "\n";
		  } 
	  }

	  /**
	   * For show_sql returns show_sql=> ?, a named-notation argument whose value is bound later by
	   * position.
	   */
	  private String generateParameterText(){
		 return parameterName + "=> ?";
	  }
	  
	  /**
	   * For show_sql with value y returns <show_sql>y</show_sql>, with the value entity-encoded.
	   */
	  private String generateParameterTextXML() {
		  return "<" + parameterName + ">" + encodeXMLText(value) + "</" + parameterName + ">"; 
      }

	  /**
	   * Replaces &, < and > with entities and copies every other character, so a&b<c becomes
	   * a&amp;b&lt;c. Quotes are left as they are.
	   */
	  private static String encodeXMLText(String text) {
		  if (text == null) {
			  return null;
		  }
		  StringBuilder sb = new StringBuilder(text.length());
		  for (int i = 0; i < text.length(); i++) {
			  char c = text.charAt(i);
			  switch (c) {
			      case '&': sb.append("&amp;"); break;
			      case '<': sb.append("&lt;"); break;
			      case '>': sb.append("&gt;"); break;
			      default: sb.append(c);
			  }
		  }
		  return sb.toString();
	  }
	  
	  /**
	   * Marks the parameter whose value goes into the separate filter_list argument instead of the
	   * args XML; only FilterListAshParameter returns true.
	   */
	  protected boolean isFilterListParam() {
		 return false;
	  }
	  
      /**
       * Sent when the request had the parameter or when it is mandatory. An optional parameter
       * absent from the request is left out of the call.
       */
      protected boolean shouldBePartOfQuery() {
		 return wasInQueryParameters || isMandatory;
	  }
	
	  /**
	   * Absent gives the default, present but empty gives the default only if mandatory, and
	   * anything else is kept as sent. Example: bucket_size is mandatory with default "", so both
	   * bucket_size= and no bucket_size give "", while an optional show_sql= keeps "". Validation
	   * runs after every assignment.
	   */
	  public void assignValueFromQueryParamValue(String value) {
		  wasInQueryParameters = (value != null);
		  if (!wasInQueryParameters){
		     this.value = defaultValue; 
		  } else if (wasInQueryParameters && value.isEmpty() && isMandatory) {
		     this.value = defaultValue;
		  }	else {
		    this.value = value;
		  }	  
		  validate();
	  }
	  
	  public boolean isValid() {
		  return isValid;	  
	  }	  

	  /**
	   * Default binding is a VARCHAR; NumberOrSQLNULLAshParameter overrides it.
	   */
	  protected void insertStatementParamValue(PreparedStatement stmt, int position) throws SQLException {
		  setString(stmt, position);
	  }	  

	  /**
	   * True when Long.parseLong accepts the text: an optional sign and digits that fit in a long.
	   * 3600 and -5 pass; 1.5, 1e3 and 99999999999999999999 fail.
	   */
	  private static boolean isStringNumeric(String s) {	  		
			boolean retVal = true;
			try  
			{  
			  long val = Long.parseLong(s);  
			}  
			catch(NumberFormatException ex)  {  
			  return false;  
			}  				
			return retVal;
	  }
	  
	  /**
	   * A new SimpleDateFormat per call, because that class keeps parse state and is not
	   * thread-safe. The expected form is two-digit month and day, four-digit year, then 24-hour
	   * time with seconds.
	   */
	  private static boolean isTimeStampValid(String inputString) {
	       SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
	       try {
	           format.parse(inputString);
	           return true;
	       }
	       catch(Exception e){
	           return false;
	       }
	   }
	  
	  /**
	   * Accepts the empty DEFAULT or a parseable timestamp; null is rejected.
	   */
	  private static boolean isValidTime(String inputValue) {
		  return !Objects.isNull(inputValue) && ( inputValue.equals(DEFAULT) || isTimeStampValid(inputValue));
	  }
	  
	  // valid values are the empty string and strings starting with Y, y, N or n
	  private static boolean isValidYesNo(String inputValue) {
		  return !Objects.isNull(inputValue) && ( inputValue.equals(DEFAULT) || isYesOrNo(inputValue)); 
	  }

	  /**
	   * Looks only at the first character, so yes and No pass as well as y and n. isValidYesNo
	   * checks for the empty DEFAULT first, so charAt(0) never sees an empty string.
	   */
	  private static boolean isYesOrNo(String s) {
		    char c = s.charAt(0);
		    switch(c)
		    {
		        case 'N':
		        case 'Y':
		        case 'n':
		        case 'y':
		            return true;
		    }
		    return false;
		}
	  
	  /**
	   * Rejects only null; any text, including the empty string, passes.
	   */
	  private static boolean isValidString(String inputValue) {
		  return !Objects.isNull(inputValue);
	  }
	  
	  /**
	   * Empty string or a long integer: 3600 and -5 pass, abc fails.
	   */
	  private static boolean isValidNumber(String inputValue) {
		  return !Objects.isNull(inputValue) && ( inputValue.equals(DEFAULT) || isStringNumeric(inputValue));
	  }
	  
	  /**
	   * Also accepts the exact text NULL, which NumberOrSQLNULLAshParameter later binds as a typed
	   * SQL NULL.
	   */
	  private static boolean isValidNumberOrSQLNULL(String inputValue) {
		  return !Objects.isNull(inputValue) && (isValidNumber(inputValue) || isValidSQLNULL(inputValue));
	  }
	  
	  /**
	   * Case-sensitive: NULL matches but null does not, and null also fails the numeric check.
	   */
	  private static boolean isValidSQLNULL(String inputValue) {
		  return !Objects.isNull(inputValue) && inputValue.equals(NumberOrSQLNULLAshParameter.SQL_NULL);
	  }

	 // any non-null filter list is accepted
	 private static boolean isValidFilterList(String inputValue) {
		 return isValidString(inputValue);
	 }
	 
	 /**
	  * Empty is accepted. Otherwise each comma-separated item must equal one of the listed
	  * dimension names, so wait_class,event passes and wait_class, event fails because of the
	  * space.
	  */
	 private static boolean isValidDimensionList(String inputValue) {
		 if (!isValidString(inputValue)) {
			 return false;
		 }
	     
		 if (inputValue.length() > 0) {
		     List<String> items = Arrays.asList(inputValue.split(","));
			 for(int i = 0; i < items.size(); i++) {
			     if (!dimsList.contains(items.get(i))) {
                     return false;
			     }
			 }
		 } 
	     return true; 
	 }
	 
	 
	 
     /**
      * Null fails. Any other input is matched against the cached pattern, and an exception from
      * compiling or matching is logged and counted as invalid.
      */
     private static boolean isValidSQLIdList(String inputValue) {
    	 boolean validPattern = true;
	     try 
	     {
	    	 if (!isValidString(inputValue)) {
		       return false;
			 }  
	         if (SQLIDListPattern  == null ) {
	           // Either the literal NULL or runs of word characters, each optionally followed by
	           // one comma. abc1,def2 and the empty string match; abc def, abc;def and abc,,def do
	           // not.
	           SQLIDListPattern = Pattern.compile("NULL|((\\w++)(,)?)*+");
	         }
	         // matches() requires the whole input to fit the pattern. Possessive quantifiers keep
	         // the match linear.
	         validPattern = SQLIDListPattern.matcher(inputValue).matches();  
	     } 
	     catch(Exception e)  
	     {  
	    	 s_log.error("[PERFHUB] Exception validating ash maps api sqlid_list param. inputValue:"+ inputValue + ", message:" + e.getMessage());
	    	 validPattern = false;
	     }     	          
	     return validPattern; 
     } 
     
     /**
      * Same null handling and error logging as isValidSQLIdList, with its own cached pattern.
      */
     private static boolean isValidPLSQLIdList(String inputValue) {
    	 boolean validPattern = false;
	    	 try 
	    	{
	    		if (!isValidString(inputValue)) {
	 		       return false;
	 			}  
	    		if (PLSQLIdListPattern == null) {
	    	         // Matches comma-separated entries of digit groups joined by | and ;, as in
	    	         // 1|2;3 or 1|22|3,4|5. Letters or spaces make the input invalid, and an empty
	    	         // string matches.
	    	         PLSQLIdListPattern = Pattern.compile("(\\d++\\|(\\d\\d++\\||\\d++;)*+\\d++,?)*+");
	    	    }
	    		// matches() requires the whole input to fit the pattern. Possessive quantifiers
	    		// keep the match linear.
	    		validPattern = PLSQLIdListPattern.matcher(inputValue).matches();
	    		
	    	 } catch(Exception e)  
	    	 {  
	    		 s_log.error("[PERFHUB] Exception validating ash maps api plsql_list param. inputValue: + "+ inputValue  + ", message:" + e.getMessage());
	    		 validPattern = false;
	    	 }     	          
	    	 return validPattern;
      } 

    /**
     * Shares its pattern with isValidUserIdList; null fails and exceptions count as invalid.
     */
    private static boolean isValidObjectIdList(String inputValue) {
    	 boolean validPattern = false;
	    	 try 
	    	{
	    		if (!isValidString(inputValue)) {
	 		       return false;
	 			}  
	            if (CommonUserObjectIdListPattern == null) {
	    	      // Shared with isValidUserIdList; both paths compile the same expression, so
	    	      // whichever runs first wins. matches() requires the whole input to fit.
	    	      CommonUserObjectIdListPattern = Pattern.compile("((\\d+)|(\\d+,\\d+)(;)?)*");       
	    	    }   
	    		// Accepts runs of plain numbers and comma-joined pairs, where a pair may be
	    		// followed by a semicolon. 5, 1,2;3,4 and the empty string match; 1;2 and a,b do
	    		// not.
	    		validPattern = CommonUserObjectIdListPattern.matcher(inputValue).matches();
	    		
	    	 } catch(Exception e)  
	    	 { 
	    		 s_log.error("[PERFHUB] Exception validating ash maps api object_list param. inputValue:"+ inputValue  + ", message:" + e.getMessage()); 
	    		 validPattern = false;
	    	 }     	          
	    	 return validPattern;
   } 
   
   /**
    * Same rules and shared pattern as isValidObjectIdList, logged under the user_list name.
    */
   private static boolean isValidUserIdList(String inputValue) {
  	 boolean validPattern = false;
	    	 try 
	    	{
	    		if (!isValidString(inputValue)) {
	 		       return false;
	 			}  
	            if (CommonUserObjectIdListPattern == null) {
	    	      CommonUserObjectIdListPattern = Pattern.compile("((\\d+)|(\\d+,\\d+)(;)?)*");         
	    	    }   
	    		validPattern = CommonUserObjectIdListPattern.matcher(inputValue).matches();
	    		
	    	 } catch(Exception e)  
	    	 {  
	    		 s_log.error("[PERFHUB] Exception validating ash aps api user_list param. inputValue:"+ inputValue  + ", message:" + e.getMessage());
	    		 validPattern = false;
	    	 }     	          
	    	 return validPattern;
    } 
      
	  /**
	   * Binds the value as VARCHAR and records value, position and type for getParamsString; the
	   * other set methods keep the same record.
	   */
	  protected void setString(PreparedStatement stmt, int position) throws SQLException {  
		  stmtValue = this.value;
		  stmtPos = position;
		  sqlType = JDBCType.VARCHAR.getName();
	      stmt.setString(position, this.value);		  
	  }
	  
	  /**
	   * Records the java.sql.Types code as the logged value, for example 2 for NUMERIC.
	   */
	  protected void setNull(PreparedStatement stmt, int position, int type) throws SQLException {
		  stmtValue = String.valueOf(type);
		  stmtPos = position;
		  sqlType = JDBCType.NULL.getName();
	      stmt.setNull(position, type);
	  }
	  
	  /**
	   * Integer.valueOf throws NumberFormatException for text that is not an int, including the
	   * empty string; the record fields are already written by then.
	   */
	  protected void setInt(PreparedStatement stmt, int position) throws SQLException {
		  stmtValue = this.value;
		  stmtPos = position;
		  sqlType = JDBCType.INTEGER.getName();
	      stmt.setInt(position, Integer.valueOf(this.value));
	  }

	  /**
	   * Same as setInt with a long. NumberOrSQLNULLAshParameter uses it for any value other than
	   * NULL.
	   */
	  protected void setLong(PreparedStatement stmt, int position) throws SQLException {
		  stmtValue = this.value;
		  stmtPos = position;
		  sqlType = JDBCType.BIGINT.getName();
	      stmt.setLong(position, Long.valueOf(this.value));
	  }  
	  
	  /**
	   * Returns for example [name=p_dbid,position=1,type=NULL,value=2] after a setNull, or an
	   * empty string if the parameter was never bound.
	   */
	  protected String getParamsString() {
		 String paramsText = "";
		 if (stmtPos != -1 && parameterName != null && sqlType != null && stmtValue != null) {
		    paramsText = "[name=" + parameterName + ",position=" + stmtPos
		                      + ",type=" + sqlType + ",value=" + stmtValue + "]"; 
		 } 
		 return paramsText;
	   }
   }
   
   /**
    * The validator rejects only null, and assignment with the non-null defaults used below never
    * yields null.
    */
   class StringAshParameter extends AshParameter {
	  private StringAshParameter(String parameterName, boolean isMandatory, String defaultValue) {
		  super(parameterName, isMandatory, defaultValue, inputValue -> AshParameter.isValidString(inputValue), "should be non-numeric");
	  }
   }
   
   /**
    * Accepts the empty string or a long integer. The value is still bound as a string or written
    * into the args XML as text.
    */
   class NumberAshParameter extends AshParameter {
	  private NumberAshParameter(String parameterName, boolean isMandatory, String defaultValue) {
		  super(parameterName, isMandatory, defaultValue, inputValue -> AshParameter.isValidNumber(inputValue), "should be numeric");
	  }	  
   } 
   
   /**
    * A number that may also be the text NULL, with its own binding so the value reaches SQL as a
    * number or a typed null instead of a string.
    */
   class NumberOrSQLNULLAshParameter extends AshParameter {
	   protected final static String SQL_NULL = "NULL";
	   private NumberOrSQLNULLAshParameter(String parameterName, boolean isMandatory, String defaultValue) {
		  super(parameterName, isMandatory, defaultValue, inputValue -> AshParameter.isValidNumberOrSQLNULL(inputValue), "should be numeric or 'NULL'");
	  }	  
	  
	  /**
	   * NULL is bound as a NUMERIC null and any other value through setLong. This runs only where
	   * the parameter is bound directly, as in getSqlText, since getData queries send such values
	   * inside the args XML.
	   */
	  @Override
	  protected void insertStatementParamValue(PreparedStatement stmt, int position) throws SQLException {
		  if (AshParameter.isValidSQLNULL(value)) {
		      setNull(stmt, position, Types.NUMERIC);
		  } else {
			  setLong(stmt, position);
		  }
	  }
   }  
    
   /**
    * Accepts the empty string or anything starting with Y, y, N or n. The value is passed on as
    * sent, not normalised.
    */
   class YesNoAshParameter extends AshParameter {
	   /**
	    * Lower-case constants used as defaults, for example for real_time_mode.
	    */
	   public static final String NO = "n";
	   public static final String YES = "y";
	  
       private YesNoAshParameter(String parameterName, boolean isMandatory, String defaultValue) {
		   super(parameterName, isMandatory, defaultValue, inputValue -> AshParameter.isValidYesNo(inputValue), "should be value y or n");
	   }	  
   } 
   
   /**
    * Accepts the empty string or text the MM/dd/yyyy HH:mm:ss format parses.
    */
   class TimeAshParameter extends AshParameter {
	   private TimeAshParameter(String parameterName, boolean isMandatory, String defaultValue) {
		   super(parameterName, isMandatory, defaultValue, inputValue -> AshParameter.isValidTime(inputValue), "should be a timestamp");
	   }	
   } 
   
   /**
    * Any non-null value. getFilterList hands the first such parameter's value to the filter_list
    * argument, and getXMLArg leaves it out of args.
    */
   class FilterListAshParameter extends AshParameter {
	   private FilterListAshParameter(String parameterName, boolean isMandatory, String defaultValue) {
		   super(parameterName, isMandatory, defaultValue, inputValue -> AshParameter.isValidFilterList(inputValue), "should be a filter list");
	   }	
       @Override 
	   protected boolean isFilterListParam() {
		   return true;
	   }
   }
   
   /**
    * Checked against the fixed dimension names. Only getAdditionalDimensionInfo uses it; other
    * features take dimensions as a plain string.
    */
   class DimensionListAshParameter extends AshParameter {
	   private DimensionListAshParameter(String parameterName, boolean isMandatory, String defaultValue) {
		   super(parameterName, isMandatory, defaultValue, inputValue -> AshParameter.isValidDimensionList(inputValue), "should be list of valid dimensions");
	   }	
   } 
   
   /**
    * The four list types here differ only in validator and message; each validator is a
    * cached-pattern check in AshParameter.
    */
   class SQLIdListAshParameter extends AshParameter {
	   private SQLIdListAshParameter(String parameterName, boolean isMandatory, String defaultValue) {
		   super(parameterName, isMandatory, defaultValue, inputValue -> AshParameter.isValidSQLIdList(inputValue), "should be a list sql id's");
	   }	
   } 
   
   class PLSQLIdListAshParameter extends AshParameter {
	   private PLSQLIdListAshParameter(String parameterName, boolean isMandatory, String defaultValue) {
		   super(parameterName, isMandatory, defaultValue, inputValue -> AshParameter.isValidPLSQLIdList(inputValue), "should be a list of pl/sql id's");
	   }	
   }
   
   class ObjectIdListAshParameter extends AshParameter {
	   private ObjectIdListAshParameter(String parameterName, boolean isMandatory, String defaultValue) {
		   super(parameterName, isMandatory, defaultValue, inputValue -> AshParameter.isValidObjectIdList(inputValue), "should be a list of object id's");
	   }	
   }
   
   class UserIdListAshParameter extends AshParameter {
	   private UserIdListAshParameter(String parameterName, boolean isMandatory, String defaultValue) {
		   super(parameterName, isMandatory, defaultValue, inputValue -> AshParameter.isValidUserIdList(inputValue), "should be a list of user id's");
	   }	
   }
   
   /**
    * Runs one function of the chosen ASH package as SELECT pkg.method(name=> ?, ...).getClobVal()
    * AS output FROM dual. execute keeps this order: assign and validate parameters from the
    * request, build the SQL, bind the same parameters in the same order, read the single CLOB
    * column, then validate the result.
    */
   private class AshPackageQuery
   {
	   /**
	    * Order matters: generateASHMethodParameterList and addBindParametersToStatement walk this
	    * list with the same filter, so placeholder positions match bind positions.
	    */
	   protected List<AshParameter> params;
	   protected String  ashSQLMethod;
	   
	   AshPackageQuery(String methodName, List<AshParameter> params) {
		  this.ashSQLMethod = methodName; 
		  this.params = params;
	   }
  
	   /**
	    * True when any parameter failed validation. The list must be non-empty, since reduce on an
	    * empty stream gives an empty Optional and get() then throws.
	    */
	   private boolean errorValidatingParameters() {
		   if ( params != null) {
		      return !params.stream().map(ap -> ap.isValid()).reduce(Boolean::logicalAnd).get();
		   } 
		   return false;
	   }

	   /**
	    * For getSqlText with only the mandatory p_dbid this yields p_dbid=> ?. Adding p_sql_ids to
	    * the request gives p_dbid=> ?, p_sql_ids=> ?.
	    */
	   protected String generateASHMethodParameterList() {
           return params.stream().filter(p -> ((AshParameter)p).shouldBePartOfQuery()).map(p -> ((AshParameter)p).generateParameterText()).collect(Collectors.joining(", "));
	   } 
	   
	   /**
	    * paramIndex advances only for parameters that appear in the SQL, so skipped optional
	    * parameters leave no gaps in the positions.
	    */
	   protected void addBindParametersToStatement(PreparedStatement stmt) throws SQLException {
		  int paramIndex = 1;
		  for(int i = 0; i < params.size(); i++) { 
    		AshParameter param = params.get(i);	   
		    if (param.shouldBePartOfQuery()) {
		       param.insertStatementParamValue(stmt, paramIndex++);
		    }
		  }  
	   }
	   
	   /**
	    * Reads column 1 of the first row only. With no row, or a null Clob from the driver, it
	    * returns the empty string, which validateResult reports as an empty response.
	    */
	   private String extractXMLFromResultSet(EMConnection conn, ResultSet rset) throws SQLException {
	      String xmlFromClob = "";
	      if (rset.next()) {
	          Clob data = null;
	          if ( conn instanceof HTTPDBConnection ) {
	              data = conn.createClob();
	              data.setString(1,rset.getString(1));
	          } else {
	              data = rset.getClob(1);
	          }

	          if ( data != null ) {
	              xmlFromClob = data.getSubString(1, (int)data.length());
	              data.free(); 
	          }
	      } 
	      return xmlFromClob;	  
	   }
       
       /**
        * Joins the message parts of every invalid parameter and throws them as an errorResponse
        * document; it never returns normally.
        */
       private void throwsExceptionReponseForInvalidParameters() throws XMLReportGeneratorException {
    	   String parameterValidationErrorMessages =  params.stream().filter(p -> !p.isValid()).map(p -> ((AshParameter)p).errorMessagePart).collect(Collectors.joining("\n"));
    	   String errorMessage = MessageFormat.format("Invalid parameter(s): {0}", parameterValidationErrorMessages);
    	   s_log.error("[PERFHUB] " + errorMessage ); 
    	   throw new XMLReportGeneratorException(MessageFormat.format(ERROR_XML, escapeSpecialXMLChars(errorMessage)));
       }
	   
	   /**
	    * Example: SELECT sys.dbms_ash.getData(data_type=> ?, time_type=> ?, filter_list=> ?,
	    * args=> ?).getClobVal() AS output FROM dual. Choosing the package name may first run
	    * version queries and a credential lookup.
	    */
	   protected String createAshMethodSQLQuery(EMConnection conn, HttpServletRequest request) {
	      String query = "SELECT " + computeAshPackageName(conn, request) + "." + ashSQLMethod + "(" + generateASHMethodParameterList() + ").getClobVal() AS output FROM dual";
	      if ( s_log.isDebugEnabled()) {
	    	  s_log.debug("[PERFHUB] createAshMethodSQLQuery: " + query);
	      }
	      return query;
      } 
      
      /**
       * Uses prepareCall for a plain SELECT, then binds at once through
       * addBindParametersToStatement, which dispatches to a subclass override if there is one.
       */
      private PreparedStatement createStatementWithBindParameters(EMConnection conn, String query ) throws SQLException {
          PreparedStatement stmt = conn.prepareCall(query);
          addBindParametersToStatement(stmt);
          return stmt;
      }
	   
	  /**
	   * Concatenates the bind records of all parameters for log messages. An error while
	   * formatting is logged, and the partial string is returned.
	   */
	  protected String getStmtInfo() {
		  String strParams = "";
		  try {			 
			  for(int i = 0; i < params.size(); i++) { 
				  AshParameter param = params.get(i);	 
			      strParams = strParams + param.getParamsString();
			  }
		  } catch (Exception e) {
			  s_log.error("[PERFHUB] Error getting query params text.", e);
		  }
		  return strParams;
      }
	  
	  /**
	   * Reads each parameter by its own name from the request, where an absent one yields null and
	   * so its default. It then throws if any value is invalid.
	   */
	  protected void assignParamValues(HttpServletRequest request) throws XMLReportGeneratorException {
		 if(this.params != null) {  
	         this.params.stream().forEach( ap -> ap.assignValueFromQueryParamValue( request.getParameter(((AshParameter)ap).parameterName)));
		 }
		 if (errorValidatingParameters()) {
			 throwsExceptionReponseForInvalidParameters();
		 }	 
	  }
	  
	  /**
	   * Returns the report XML or throws XMLReportGeneratorException. The request is required,
	   * because parameters, target name and type all come from it.
	   */
	  String execute(EMConnection conn, HttpServletRequest request) throws XMLReportGeneratorException {
			 
    	 String targetName= request.getParameter("target");
 	     String targetType = request.getParameter("type");
 	     String resultXML = null;
 	     String query = "";
         
		if ( c_log.isDebugEnabled() ) {
			 c_log.debug("entering CommonXMLReportGenerator.query execute :" + conn );
		}
 	    String timerId1 = null;
 	    boolean executed = false;
 	    try {
	    	 if(p_log.isDebugEnabled()) {
	    		timerId1 = p_log.startTimer(request);
	    		p_log.debug(request, "[METHOD][START]" + p_log.getConnectInfo(conn) );
	    	 }
	    	 assignParamValues(request);
	    	 query = createAshMethodSQLQuery(conn, request);
			 if ( c_log.isDebugEnabled() ) {
				 c_log.debug(" CommonXMLReportGenerator.query execute before query execution :" + query );
			 }
	    	 if (p_log.isDebugEnabled()) {
	    	    p_log.debug(request, "[SQL][EXECUTE][START]" + p_log.getConnectInfo(conn) + "calling CommonXMLReportGenerator.execute.query:" + query);
	    	 }	
	    	 String info = "";
    	     // try-with-resources closes the result set and then the statement on every path,
    	     // before the catch below runs.
    	     try (PreparedStatement stmt = createStatementWithBindParameters(conn, query);
    	        ResultSet rset = stmt.executeQuery()) {
				 if ( c_log.isDebugEnabled() ) {
					 c_log.debug(" CommonXMLReportGenerator.query execute after query execution :" + query );
				 }
			     // getStmtInfo is built only at debug level; info stays empty otherwise.
			     if ( s_log.isDebugEnabled() ) {
			        info = MessageFormat.format("CommonXMLReportGenerator.execute. SQL: {0}, Params: {1}", query, getStmtInfo());
			    	s_log.debug(info);
			     }
  			     // executed marks that a result was read, even an empty one, so the finally block
  			     // validates it.
  			     resultXML = extractXMLFromResultSet(conn, rset);
  			     executed = true;
				 if ( c_log.isDebugEnabled() ) {
					 c_log.debug(" CommonXMLReportGenerator.query  after resultset extraction" );
				 }

			    if (p_log.isDebugEnabled()) {
				   p_log.debug(request, "[SQL][EXECUTE][OK]" + p_log.getConnectInfo(conn) + "query:" + p_log.getElapsedTimeInfo(request, timerId1) + "called CommonXMLReportGenerator.execute.query:" + query + ", info:" + info + ", resultXML:" + resultXML);
			    }	     	     
    	     } 
	    } catch (Exception e) { 
				if ( c_log.isDebugEnabled() ) {
					 c_log.debug(" CommonXMLReportGenerator.query extract exception:" + e.getMessage() );
				}
			    // Also catches the validation exception from assignParamValues and wraps it again.
			    // Its errorResponse text then sits in CDATA inside the new errorMsg, next to an
			    // empty sqlText because no query was built yet.
			    String msg = MessageFormat.format("[PERFHUB] Unexpected exception thrown by CommonXMLReportGenerator.execute. SQL: {0}, Target:{1} ({2}), Params: {3}, Error: {4}", query, targetName, targetType,  getStmtInfo(), e.getMessage());
			    s_log.error(msg, e);
				 if (p_log.isDebugEnabled()) {
				    p_log.error(request, "[SQL][EXECUTE][FAIL]" + p_log.getConnectInfo(conn) + p_log.getElapsedTimeInfo(request, timerId1) + "called CommonXMLReportGenerator.execute.msg:" + msg, e);
				 }  
			    throw new XMLReportGeneratorException(MessageFormat.format(ERROR_XML_WITH_SQLTEXT, escapeSpecialXMLChars(e.getMessage()), escapeSpecialXMLChars(query)));
    	  } finally {
		     try {
		        // Runs after both success and failure. The result is validated only when the query
		        // completed, so an exception from the catch block is kept.
		        if (executed) {
		           // Validated as XML regardless of any is_json parameter, since getClobVal output
		           // is XML here.
		           validateResult(conn, XML_RESULT_TYPE, resultXML, query, request, targetName, targetType, timerId1);
		        }
 		     } finally {
         	      if (p_log.isDebugEnabled()) {
         		     String elapsedTime = p_log.getElapsedTimeInfo(request, timerId1);
                     p_log.debug(request, "[METHOD][END]" + p_log.getConnectInfo(conn) + p_log.getConnectInfo(conn) + elapsedTime + "resultXML:" + resultXML);
			         p_log.debug(request, "[SQL][EXECUTE][END]" + p_log.getConnectInfo(conn)  + elapsedTime);
			         p_log.stopTimer(request, timerId1);
         	      }
 		     }
    	 }
		 // Reached only after successful execution and validation.
		 if ( c_log.isDebugEnabled() ) {
			 c_log.debug(" CommonXMLReportGenerator.query exiting" );
		 }
    	 return resultXML; 
	} 
    
	/**
	 * Value of the first filter-list parameter, even if it holds only its default. Returns "" when
	 * there is none or params is null.
	 */
	protected String getFilterList() {
		if (this.params != null) {		
            for(int i = 0; i < params.size(); i++) { 
    		   AshParameter param = params.get(i);
		       if (param.isFilterListParam()) {
		          return param.value;
		       }
		    }
		}
		return "";
	}	
   }	   
   
   /**
    * Calls the package's getData function with four fixed arguments. data_type and time_type come
    * from the constructor, filter_list from the feature's filter-list parameter, and args is an
    * XML element holding every other sent parameter. The feature parameters are validated as in
    * the base class but never bound themselves.
    */
   protected class AshPackageGetDataQuery extends AshPackageQuery
   {
	   protected String dataType;
	   protected String timeType;
	   /**
	    * The four getData arguments. All are mandatory, so they always appear in the SQL and are
	    * bound at positions 1 to 4.
	    */
	   protected List<AshParameter> listGetDataParams;
	   /**
	    * Values for listGetDataParams keyed by parameter name, rebuilt by each assignParamValues
	    * call.
	    */
	   protected Map<String, String> mapParamData;
	   
	   /**
	    * The defaults given here are overwritten by assignParamValues before the SQL is built.
	    */
	   AshPackageGetDataQuery(String dataType, String timeType, List<AshParameter> params) {
		  super("getData", params); 
		  this.dataType = dataType;
		  this.timeType = timeType;
		  listGetDataParams = Arrays.asList(new StringAshParameter("data_type", true, this.dataType), 
				  							new StringAshParameter("time_type", true, this.timeType),
                                            new FilterListAshParameter("filter_list", true, ""),
                                            new StringAshParameter("args", true, ""));
	   }  
	   
	   /**
	    * Used when a feature has no time type, as for blocksess; time_type is then sent as the
	    * empty string.
	    */
	   AshPackageGetDataQuery(String dataType, List<AshParameter> params) {
		  this(dataType, "", params); 
	   } 

	   /**
	    * Logs only the four getData binds, since the feature parameters are never bound.
	    */
	   @Override
	   protected String getStmtInfo() {
		  String strGetDataParams = "";
		  try {			 
              strGetDataParams = this.listGetDataParams.stream().map(AshParameter::getParamsString).collect(Collectors.joining());
		  } catch (Exception e) {
			  s_log.error("[PERFHUB] Error getting query params text.", e);
		  }
		  return strGetDataParams;
      }
	   
	  /**
	   * Writes the value without calling validate, so these four arguments are never checked.
	   */
	  private void setParamValue(AshParameter ashParam, String value) {
		 ashParam.value = value; 
	  }
	   
	  /**
	   * Must run after super.assignParamValues, because getFilterList and getXMLArg read the
	   * values and wasInQueryParameters flags that call sets.
	   */
	  @Override 
	  protected void assignParamValues(HttpServletRequest request) throws XMLReportGeneratorException {
		  super.assignParamValues(request);
		  this.mapParamData = new HashMap<String, String>();
		  this.mapParamData.put("data_type",  this.dataType);
		  this.mapParamData.put("time_type",  this.timeType);
		  this.mapParamData.put("filter_list",  getFilterList());
		  this.mapParamData.put("args",  getXMLArg());
		  if (this.listGetDataParams != null) {
              this.listGetDataParams.stream().forEach(ap -> setParamValue(ap, this.mapParamData.get(((AshParameter)ap).parameterName)));
		  }  
	  }	
	
      /**
       * All four getData arguments are mandatory, so this always yields data_type=> ?, time_type=>
       * ?, filter_list=> ?, args=> ?.
       */
      @Override 
	  protected String generateASHMethodParameterList() {
		  if (this.listGetDataParams != null) { 
             return this.listGetDataParams.stream().filter(p -> ((AshParameter)p).shouldBePartOfQuery()).map(p -> ((AshParameter)p).generateParameterText()).collect(Collectors.joining(", "));
		  } 
		  return "";
      }
	   
	  /**
	   * Binds the four getData values as strings in list order; the feature parameters in params
	   * are not bound.
	   */
	  @Override
	  protected void addBindParametersToStatement(PreparedStatement stmt) throws SQLException {
	    int methodParamIndex = 1;
		if (this.listGetDataParams != null) {
           for(int i = 0; i < this.listGetDataParams.size(); i++) { 
              AshParameter param = this.listGetDataParams.get(i);	   
		      if (param.shouldBePartOfQuery()) {
		         param.insertStatementParamValue(stmt, methodParamIndex++);
		      }
	        }  
		}
	 }
	   
	  /**
	   * Serialises sent, non-filter-list parameters in list order. For realtime data with
	   * time_since_sec=600, show_sql=y and filter_list=x this gives
	   * <args><time_since_sec>600</time_since_sec><show_sql>y</show_sql></args>, and x goes to
	   * filter_list. With params null the result is "".
	   */
	  private String  getXMLArg() {
       return this.params != null ?  "<args>" + this.params.stream().filter(p -> ((AshParameter)p).shouldBePartOfQuery()).filter(p -> !((AshParameter)p).isFilterListParam()).map(p -> ((AshParameter)p).generateParameterTextXML()).collect(Collectors.joining()) + "</args>" : "";
      } 
   }
   
   /**
    * All parameters here are optional, so only those in the request reach args. For an absent one
    * the listed default is only validated, never sent.
    */
   private String getTimePickerRealTime(EMConnection conn, HttpServletRequest request) throws XMLReportGeneratorException {
	   List<AshParameter> params = Arrays.asList(new NumberAshParameter("time_since_sec", false, "3600"),
			                                     new YesNoAshParameter("show_sql", false, "n"),
			                                     new YesNoAshParameter("verbose_xml", false, "n"),
			                                     new NumberOrSQLNULLAshParameter("instance_number", false, "NULL"),
			                                     new YesNoAshParameter("awr_info", false, "n"),
			                                     new YesNoAshParameter("ignore_cpu_history", false, "n"),
			                                     new StringAshParameter("resolution", false, "medium"),
			                                     new YesNoAshParameter("include_bg", false, "n"),
			                                     new YesNoAshParameter("memory_only", false, "n")
	 		                                     );   
	   AshPackageGetDataQuery query = new AshPackageGetDataQuery("timepicker", "realtime", params);
	   return query.execute(conn, request);	   
   }
   
   /**
    * bucket_size is the only mandatory parameter, so args always holds a bucket_size element,
    * empty when the request has none; the empty default passes the number check.
    */
   private String getTimePickerIncremental(EMConnection conn, HttpServletRequest request) throws XMLReportGeneratorException {
	   List<AshParameter> params = Arrays.asList(new TimeAshParameter("begin_time_utc", false, ""),
                           new NumberAshParameter("bucket_size", true, ""),
                           new YesNoAshParameter("show_sql", false, "n"),
                           new YesNoAshParameter("verbose_xml", false, "n"),
                           new NumberOrSQLNULLAshParameter("instance_number", false, "NULL"),
                           new YesNoAshParameter("awr_info", false, "n"),
                           new StringAshParameter("resolution", false, "medium"),
                           new YesNoAshParameter("include_bg", false, "n"),
                           new YesNoAshParameter("memory_only", false, "n")); 
	   AshPackageGetDataQuery query = new AshPackageGetDataQuery("timepicker", "incremental", params);
	   return query.execute(conn, request);	   
   } 
   
   /**
    * The historical variant adds dbid and a begin/end window; dbid defaults to "", which passes
    * the number check.
    */
   private String getTimePickerHistorical(EMConnection conn, HttpServletRequest request) throws XMLReportGeneratorException {
	   List<AshParameter> params = Arrays.asList(new NumberAshParameter("dbid", false, ""),
			                                     new TimeAshParameter("begin_time_utc", false, ""),
			                                     new TimeAshParameter("end_time_utc", false, ""),
			                                     new NumberAshParameter("time_since_sec", false, "86400"),
			                                     new YesNoAshParameter("show_sql", false, "n"),
			                                     new YesNoAshParameter("verbose_xml", false, "n"),
			                                     new NumberOrSQLNULLAshParameter("instance_number", false, "NULL"),
			                                     new YesNoAshParameter("awr_info", false, "n"),
			                                     new YesNoAshParameter("ignore_cpu_history", false, "n"),
			                                     new StringAshParameter("resolution", false, "medium"),
			                                     new YesNoAshParameter("include_bg", false, "n"),
			                                     new YesNoAshParameter("memory_only", false, "n")
			                                     
			                                     ); 
	   AshPackageGetDataQuery query = new AshPackageGetDataQuery("timepicker", "historical", params);
	   return query.execute(conn, request);	   
   } 
   
   /**
    * Needs bucket_size like the incremental time picker. dimensions is a plain string here, unlike
    * in the maps feature.
    */
   private String getAshDataIncremental(EMConnection conn, HttpServletRequest request) throws XMLReportGeneratorException {
	   List<AshParameter> params = Arrays.asList(new FilterListAshParameter("filter_list", false, ""),
			                                     new TimeAshParameter("begin_time_utc", false, ""),
			                                     new NumberAshParameter("bucket_size", true, ""),
			                                     new YesNoAshParameter("show_sql", false, "n"),
			                                     new YesNoAshParameter("verbose_xml", false, "n"),
			                                     new YesNoAshParameter("include_bg", false, "n"),
			                                     new NumberOrSQLNULLAshParameter("instance_number", false, "NULL"),
			                                     new YesNoAshParameter("minimize_cost", false, "n"),
			                                     new StringAshParameter("resolution", false, "medium"),
			                                     new YesNoAshParameter("monitoring_mode", false, "n"),
			                                     new YesNoAshParameter("memory_only", false, "n"),
			                                     new StringAshParameter("dimensions", false, "")); 
	   AshPackageGetDataQuery query = new AshPackageGetDataQuery("data", "incremental", params);
	   return query.execute(conn, request);	   
   } 
   
   /**
    * No mandatory parameters, so args is just <args></args> when the request holds none of them
    * apart from filter_list.
    */
   private String getAshDataRealTime(EMConnection conn, HttpServletRequest request) throws XMLReportGeneratorException {
	   List<AshParameter> params = Arrays.asList(new FilterListAshParameter("filter_list", false, ""),
			                                     new NumberAshParameter("time_since_sec", false, "3600"),
			                                     new YesNoAshParameter("show_sql", false, "n"),
			                                     new YesNoAshParameter("verbose_xml", false, "n"),
			                                     new YesNoAshParameter("include_bg", false, "n"),
			                                     new NumberOrSQLNULLAshParameter("instance_number", false, "NULL"),
			                                     new YesNoAshParameter("minimize_cost", false, "n"),
			                                     new StringAshParameter("resolution", false, "medium"),
			                                     new YesNoAshParameter("monitoring_mode", false, "n"),
			                                     new YesNoAshParameter("memory_only", false, "n"),
			                                     new StringAshParameter("dimensions", false, "")
			                                     ); 
	   AshPackageGetDataQuery query = new AshPackageGetDataQuery("data", "realtime", params);
	   return query.execute(conn, request);	   
   } 

   /**
    * Combines the historical window parameters with the data options; filter_list is routed
    * separately, as in the other data features.
    */
   private String getAshDataHistorical(EMConnection conn, HttpServletRequest request) throws XMLReportGeneratorException {
	   List<AshParameter> params = Arrays.asList(new NumberAshParameter("dbid", false, ""),
			                                     new FilterListAshParameter("filter_list", false, ""),
			                                     new TimeAshParameter("begin_time_utc", false, ""),
			                                     new TimeAshParameter("end_time_utc", false, ""),
			                                     new NumberAshParameter("time_since_sec", false, "86400"),
			                                     new YesNoAshParameter("show_sql", false, "n"),
			                                     new YesNoAshParameter("verbose_xml", false, "n"),
			                                     new YesNoAshParameter("include_bg", false, "n"),
			                                     new NumberOrSQLNULLAshParameter("instance_number", false, "NULL"),
			                                     new YesNoAshParameter("minimize_cost", false, "n"),
			                                     new StringAshParameter("resolution", false, "medium"),
			                                     new YesNoAshParameter("monitoring_mode", false, "n"),
			                                     new YesNoAshParameter("memory_only", false, "n"),
			                                     new StringAshParameter("dimensions", false, "")
			                                     ); 
	   AshPackageGetDataQuery query = new AshPackageGetDataQuery("data", "historical", params);
	   return query.execute(conn, request);	   
   } 
   
   /**
    * Histogram features reuse getData with data_type histogram and one of the three time types.
    */
   private String getHistogramRealTime(EMConnection conn, HttpServletRequest request) throws XMLReportGeneratorException {
	   List<AshParameter> params = Arrays.asList(new FilterListAshParameter("filter_list", false, ""),
			                                     new NumberAshParameter("time_since_sec", false, "3600"),
			                                     new YesNoAshParameter("show_sql", false, "n"),
			                                     new YesNoAshParameter("verbose_xml", false, "n"),
			                                     new YesNoAshParameter("include_bg", false, "n"),
			                                     new NumberOrSQLNULLAshParameter("instance_number", false, "NULL"),
			                                     new YesNoAshParameter("ignore_cpu_history", false, "n"),
			                                     new StringAshParameter("resolution", false, "medium"),
			                                     new YesNoAshParameter("memory_only", false, "n")
			                                     ); 
	   AshPackageGetDataQuery query = new AshPackageGetDataQuery("histogram", "realtime", params);
	   return query.execute(conn, request);	   
   } 
   
   private String getHistogramHistorical(EMConnection conn, HttpServletRequest request) throws XMLReportGeneratorException {
	   List<AshParameter> params = Arrays.asList(new NumberAshParameter("dbid", false, ""),
			                                     new FilterListAshParameter("filter_list", false, ""),
			                                     new TimeAshParameter("begin_time_utc", false, ""),
			                                     new TimeAshParameter("end_time_utc", false, ""),
			                                     new NumberAshParameter("time_since_sec", false, "86400"),
			                                     new YesNoAshParameter("show_sql", false, "n"),
			                                     new YesNoAshParameter("verbose_xml", false, "n"),
			                                     new YesNoAshParameter("include_bg", false, "n"),
			                                     new NumberOrSQLNULLAshParameter("instance_number", false, "NULL"),
			                                     new YesNoAshParameter("ignore_cpu_history", false, "n"),
			                                     new StringAshParameter("resolution", false, "medium"),
			                                     new YesNoAshParameter("memory_only", false, "n")
			                                     ); 
	   AshPackageGetDataQuery query = new AshPackageGetDataQuery("histogram", "historical", params);
	   return query.execute(conn, request);	   
   } 
   
   /**
    * bucket_size is mandatory again, so an empty bucket_size element is always sent when the
    * request omits it.
    */
   private String getHistogramIncremental(EMConnection conn, HttpServletRequest request) throws XMLReportGeneratorException {
	   List<AshParameter> params = Arrays.asList(new FilterListAshParameter("filter_list", false, ""),
			                                     new TimeAshParameter("begin_time_utc", false, ""),
			                                     new NumberAshParameter("bucket_size", true, ""),
			                                     new YesNoAshParameter("show_sql", false, "n"),
			                                     new YesNoAshParameter("verbose_xml", false, "n"),
			                                     new YesNoAshParameter("include_bg", false, "n"),
			                                     new NumberOrSQLNULLAshParameter("instance_number", false, "NULL"),
			                                     new StringAshParameter("resolution", false, "medium"),
			                                     new YesNoAshParameter("memory_only", false, "n")
			                                     ); 
	   AshPackageGetDataQuery query = new AshPackageGetDataQuery("histogram", "incremental", params);
	   return query.execute(conn, request);	   
   } 
   
   /**
    * Uses the base AshPackageQuery, so p_dbid and p_sql_ids are bound directly as named arguments
    * of getSqlText instead of going into args. p_dbid is mandatory with default NULL, so without a
    * request value it is bound as a NUMERIC null, and p_dbid=123 is bound through setLong.
    */
   private String getSqlText(EMConnection conn, HttpServletRequest request) throws XMLReportGeneratorException {
	   List<AshParameter> params = Arrays.asList(new NumberOrSQLNULLAshParameter("p_dbid", true, "NULL"),
			                                     new StringAshParameter("p_sql_ids", false, "")
			                                     ); 
	   AshPackageQuery query = new AshPackageQuery("getSqlText", params);
	   return query.execute(conn, request);	   
   } 
   
   /**
    * real_time_mode is mandatory with default n, so args always contains it. The id lists are
    * checked against their patterns before any SQL runs.
    */
   private String getAdditionalDimensionInfo(EMConnection conn, HttpServletRequest request) throws XMLReportGeneratorException {
	   List<AshParameter> params = Arrays.asList(new FilterListAshParameter("filter_list", false, ""),
			                                     new NumberAshParameter("dbid", false, ""),
			                                     new NumberOrSQLNULLAshParameter("instance_number", false, "NULL"),
			                                     new YesNoAshParameter("real_time_mode", true, YesNoAshParameter.NO),
			                                     new YesNoAshParameter("show_sql", false, YesNoAshParameter.NO),
			                                     new DimensionListAshParameter("dimensions", false, ""),
			                                     new SQLIdListAshParameter("sqlid_list", false, ""),
			                                     new PLSQLIdListAshParameter("plsql_list", false, ""),
			                                     new ObjectIdListAshParameter("object_list", false, ""),
			                                     new UserIdListAshParameter("user_list", false, "")
			                                     );
	   AshPackageGetDataQuery query = new AshPackageGetDataQuery("maps", "realtime", params);
       return query.execute(conn, request);	   
   } 
   
   /**
    * Uses the two-argument constructor, so time_type is sent empty. bs_filter_list's default is
    * only validated unless the request sends a value.
    */
   private String getBlockingSessions(EMConnection conn, HttpServletRequest request) throws XMLReportGeneratorException {
	   List<AshParameter> params = Arrays.asList(new NumberAshParameter("time_since_sec", false, "3600"),
			                                     new YesNoAshParameter("show_sql", false, "n"),
			                                     new StringAshParameter("bs_data_type", false, "all"),
			                                     new StringAshParameter("bs_source", false, "all"),
			                                     new StringAshParameter("bs_filter_list", false, "{\"datasets\":{\"session\",\"lock\",\"sql\"}"),
			                                     new StringAshParameter("filter_common_user", false, "n"),
			                                     new TimeAshParameter("begin_time_utc", false, ""),
			                                     new TimeAshParameter("end_time_utc", false, "")
			                                     );
	   AshPackageGetDataQuery query = new AshPackageGetDataQuery("blocksess", params);
       return query.execute(conn, request);	   
  } 
   
  /**
   * Before 18 the monitoring-schema package is used without any version check. From 18 on it is
   * used only if its version is at least MIN_OMC_ASH_PACKAGE_VERSION and either exceeds
   * sys.dbms_ash's or sys.dbms_ash reports none. For example 38.0 against 37.5 picks it, 37.0
   * picks sys.dbms_ash, and 38.0 against none picks it.
   */
  private String computeAshPackageName(EMConnection conn, HttpServletRequest request) {
	  String dbPackageName = "sys.dbms_ash"; // package shipped with the database
	  String omcPackageName = computeSchemaName(request)+ "." + "omc_ash_viewer"; // package in the monitoring schema
	  // The schema lookup above runs on every call, even when the database package ends up chosen.
	  boolean isVersion18Plus = conn.isVersionEqualOrHigher("18.0.0.0.0");
	  // In 18+, use the monitoring schema package only if it is installed, recent enough and newer than the database package
	  String packageName = isVersion18Plus ? dbPackageName : omcPackageName;
	  if (isVersion18Plus) {
	    // Each version check is a separate query, so on 18+ a qualifying monitoring package costs
	    // two extra queries per report.
	    Float omcAshPackageVersion = getAshPackageVersion(conn, request, omcPackageName);	  
	    if (isOMCPackageInstalledAndProperVersion(omcAshPackageVersion)) {   
	     Float dbAshPackageVersion = getAshPackageVersion(conn, request, dbPackageName);
	      if (isOMCPackageNewer(omcAshPackageVersion, dbAshPackageVersion)) {
		      packageName = omcPackageName;
	      }
	    } 
	  }
	  return packageName;
  }
  
  /**
   * Reads target and type from the request, so the request must be non-null here.
   */
  private String computeSchemaName(HttpServletRequest request) {
	  String targetName= request.getParameter("target");
	  String type = request.getParameter("type");
	  String schema = getSchemaName(targetName, type);
	  return schema;
  }
  
       
  /**
   * Starts from DBSNMP with role normal and overrides both from the DBCredsMonitoring credential
   * when one exists. It switches back to DBSNMP for a SYSDBA role and upper-cases the result, so a
   * user named perf_mon gives PERF_MON.
   */
  private static String getSchemaName(String targetName, String targetType) {
	   EMConnection reposConn = (EMConnection)Utils.getReposConnection();
	   String monitoringSchema = "DBSNMP";
	   String role = "normal"; 
	   try {
	      EMCredentialService service = EMSecurityContext.getCredentialService();
	      EMCredential monitoringCredential = service.getMonitoringCredential(reposConn, targetName, targetType, "DBCredsMonitoring");
	      if (monitoringCredential != null) {
	          monitoringSchema = new String(monitoringCredential.getAttributeValue("DBUserName"));
	          role = new String(monitoringCredential.getAttributeValue("DBRole"));
	      }
	  } catch (Exception ex) {
	      // Any exception while fetching the credential is logged at info level, and the defaults
	      // are kept.
	      s_log.info("[PERFHUB] Error getting Monitoring Credential, use default DBSNMP instead : " + ex.toString());
	  }
	  // Compared ignoring case, so sysdba also switches to DBSNMP.
	  if ("SYSDBA".equalsIgnoreCase(role)) {
	      monitoringSchema = "DBSNMP";
	  }
	  return monitoringSchema.toUpperCase();
  }  
  
  /**
   * Returns the package's getVersion() result parsed as Float. It returns null when the query
   * throws SQLException, for example because the package does not exist, or when no row comes
   * back.
   */
  private Float getAshPackageVersion(EMConnection conn, HttpServletRequest request, String packageName) {
	  Float version = null;
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
      try {
           // The package name is formatted into the SQL text rather than bound, because it is part
           // of the identifier. It is either the fixed name or built from the credential's schema.
           String query = MessageFormat.format(GET_ASH_PACKAGE_VERSION, packageName);
           stmt = conn.prepareStatement(query);
           rs = stmt.executeQuery();
           if (rs.next()) {
              version = Float.parseFloat(rs.getString(1)); 
           }
      } catch (SQLException e) {
    	  // Logged only at debug level; the caller treats null as not installed.
    	  if (s_log.isDebugEnabled()) {
	    	      String targetName = request.getParameter("target");
	    	      String targetType = request.getParameter("type");
	           s_log.debug(MessageFormat.format("[PERFHUB] {0}.getVersion was not found on target {1} ({2}). Error: {3}", packageName, targetName, targetType, e.getMessage()));
	      }
    	   version = null;
      } finally {
          // Runs on every path, so statement and result set are closed even when parsing the
          // version throws.
          JDBCUtil.close(stmt, rs);
      }
      return version;	   
  } 
  
  /**
   * Null means the package could not be queried; exactly MIN_OMC_ASH_PACKAGE_VERSION counts as
   * sufficient.
   */
  private boolean isOMCPackageInstalledAndProperVersion(Float omcAshPackageVersion) {
    return omcAshPackageVersion != null && (omcAshPackageVersion.compareTo(MIN_OMC_ASH_PACKAGE_VERSION) >=0);
  }
  
  /**
   * Re-checks the minimum, then requires either no database-package version or a strictly higher
   * one, so equal versions keep sys.dbms_ash.
   */
  private boolean isOMCPackageNewer(Float omcAshPackageVersion, Float dbAshPackageVersion) {
    return isOMCPackageInstalledAndProperVersion(omcAshPackageVersion) 
      && (dbAshPackageVersion == null ||
            (dbAshPackageVersion != null && omcAshPackageVersion.compareTo(dbAshPackageVersion) > 0));
  } 

  /**
  * Wrap strings containing XML special chars in CDATA
  */
  private String escapeSpecialXMLChars(String str) {
      // Text without '<' or '&' is returned unchanged, while a<b becomes <![CDATA[a<b]]>. A '>'
      // alone does not trigger wrapping.
      return (str.indexOf('<') == -1 && str.indexOf('&') == -1) ? str : (CDATA_START + str + CDATA_END);
  }
  
}
