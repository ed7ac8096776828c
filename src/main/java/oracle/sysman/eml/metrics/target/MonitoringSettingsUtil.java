/*
 * Static helpers behind the metric and collection settings pages for targets and templates. Model
 * beans and per-page maps live in the HTTP session through CacheManager, under keys that each
 * getter, setter and reset method rebuilds the same way; the corrective-action reference counting
 * and the admin-group check read and update those cached objects. Display helpers turn numeric
 * codes and parsed schedule XML into localized text. The two convert methods move a schedule
 * between CollectionConfig and ScheduleSegmentBean in both directions. The remaining methods run
 * repository SQL or PL/SQL and shape the rows into maps, lists and display rows.
 */
package oracle.sysman.eml.metrics.target;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.RAW;
import oracle.sysman.core.tc.uimodel.sync.TemplateTypeUtil;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextManager;
import oracle.sysman.emSDK.core.mext.model.util.MextManagerFactory;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetAssoc;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.core.mext.model.util.MextTemplateAssoc;
import oracle.sysman.emSDK.core.mext.model.util.MextUtil;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.KeyColumn;
import oracle.sysman.emSDK.emd.dtd.MonthSchedule;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.Scheduleable;
import oracle.sysman.emSDK.emd.dtd.WeekSchedule;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.graph.MetricMetaObject;
import oracle.sysman.emSDK.page.mtrx.AbstractMetricSettingsCustomizer;
import oracle.sysman.emSDK.page.mtrx.ContextData;
import oracle.sysman.emSDK.page.mtrx.ContextInitializer;
import oracle.sysman.emSDK.page.mtrx.MetricSettingsCustomizer;
import oracle.sysman.emSDK.page.mtrx.MetricSettingsManager;
import oracle.sysman.emSDK.page.mtrx.MetricValidationManager;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.ecm.ccs.CCSException;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.metrics.bsln.ui.TimeGroupType;
import oracle.sysman.eml.metrics.template.Template;
import oracle.sysman.eml.metrics.template.TemplateMsg;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Every member is static, so callers pass in the request, servlet context or connection each
 * method needs, and no instance state carries over between calls.
 */
public class MonitoringSettingsUtil {
	/**
	 * Shared logger for severe entries on database and agent failures, warnings in
	 * getComponentDetails, and info traces in copyMetricSettings.
	 */
	private static Logger s_log = Logger.getLogger(MonitoringSettingsUtil.class.getName());
	public static final String ENTITY_GUID_KEY = "entityGuid";
	public static final String COMP_METRIC_GUID_KEY = "componentMetricGuid";
	/**
	 * Compared with ScheduleSegmentBean.getStartAMPM in the bean-to-config convert; any start
	 * period that does not equal this value is handled as afternoon.
	 */
	private static final String AM_VALUE = "AM_VALUE";
	private static final String PM_VALUE = "PM_VALUE";
	/**
	 * Pieces of the HH:MM:SS start-time string. The colon separates fields both when building and
	 * when splitting, and "00" fills the hour for 12 AM and always fills the seconds.
	 */
	private static final String TIME_DELIMETER = ":";
	private static final String TIME_ZERO = "00";
	/**
	 * Single zero put before one-digit hours and minutes, so 7 becomes "07".
	 */
	private static final String TIME_HR_TOKEN = "0";
	/**
	 * SIGLVL and PCTMAX are compared with the threshold_method column in getAdaptiveThresholdsData
	 * to choose how warning and critical parameters are worded. R is compared with the baseline
	 * type column to decide whether the active-baseline row is shown.
	 */
	private static final String SIGNIFICANCE_LEVEL = "SIGLVL";
	private static final String PERCENTAGE_OF_MAXIMUM = "PCTMAX";
	private static final String ROLLING_WINDOW_TYPE = "R";
	/**
	 * Fetch sizes given to statements and result sets: the larger one for the
	 * other-collection-items cursor, the medium one for the remaining cursors and queries.
	 */
	public static final int RS_FETCH_SIZE_HIGH = 150;
	public static final int RS_FETCH_SIZE_MEDIUM = 50;
	/**
	 * Joins the fields of both the keys and the values built in getAdaptiveStaticMap, including
	 * one trailing separator after the last value field.
	 */
	public static final String SEPARATOR = "_";
	
	 /**
	  * Returns the TargetSettings stored in the request's session for one target, or null when
	  * none is cached. The key is a fixed prefix followed directly by the target name and type,
	  * with no delimiter between them. The setter and reset methods below build the same string,
	  * so all three must change together. Example: name db1 and type oracle_database give
	  * "modelBeanCachemetrics/target/metricThresholdsdb1oracle_database".
	  */
	 public static TargetSettings getCachedTargetModelBean (ServletContext context,
   		 HttpServletRequest request,
   		 String targetName,
   		 String targetType)
	 {
		 CacheManager cacheMgr = 
			 (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
		 String cacheName = "modelBeanCachemetrics/target/metricThresholds" + targetName + targetType;
		 // The cast assumes the object stored under this key is a TargetSettings; an object of
		 // another type under the same key would raise ClassCastException here.
		 TargetSettings targetSettings = (TargetSettings)cacheMgr.getCachedObject(request.getSession(), cacheName);
		 return targetSettings;
	 }


	 /**
	  * Stores the bean under the same key getCachedTargetModelBean reads, passing Long.MAX_VALUE
	  * to CacheManager as the lifetime argument.
	  */
	 public static void setCachedTargetModelBean (ServletContext context,
   		 HttpServletRequest request,
   		 String targetName,
   		 String targetType,
   		 TargetSettings modelBean)
	 {
		 CacheManager cacheMgr = 
			 (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
		 String cacheName = "modelBeanCachemetrics/target/metricThresholds" + targetName + targetType;
		 cacheMgr.setCachedObject(request.getSession(), cacheName, modelBean, Long.MAX_VALUE);
	 }


	 /**
	  * Resets, through CacheManager, the session entry keyed exactly as in the getter and setter
	  * above.
	  */
	 public static void resetCachedTargetModelBean (ServletContext context,
   		 HttpServletRequest request,
   		 String targetName,
   		 String targetType)
	 {
		 CacheManager cacheMgr = 
			 (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
		 String cacheName = "modelBeanCachemetrics/target/metricThresholds" + targetName + targetType;
		 cacheMgr.resetCachedObject(request.getSession(), cacheName);
	 }


	 /**
	  * Returns the cached Template for one template page, or null. The mode is part of the key, so
	  * the same template opened in different modes has separate entries. Mode must be non-null
	  * because it is dereferenced. When the name is null or the mode is create or createLike, the
	  * name is dropped from the key, so new templates of one target type in one mode share a
	  * single entry. Example: mode createLike and type host give the prefix plus "hostcreateLike".
	  */
	 public static Template getCachedTemplateModelBean (ServletContext context,
   		 HttpServletRequest request,
   		 String templateName,
   		 String templateTargetType,
   		 String mode)
	 {
		 CacheManager cacheMgr = 
			 (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
		 // Reassigns only the local parameter, so the caller's name is unchanged. The setter and
		 // reset methods repeat this exact normalization, and it must stay identical in all three
		 // for the keys to match.
		 if ( templateName == null || 
			  mode.equals("create") ||
			  mode.equals("createLike")) {
			 templateName = "";
		 }
		 String cacheName = "modelBeanCachemetrics/template/general" + templateName + templateTargetType + mode;
		 Template templateSettings = (Template)cacheMgr.getCachedObject(request.getSession(), cacheName);
		 return templateSettings;
	 }


	 /**
	  * Stores the template bean under the key the getter rebuilds from name, target type and mode,
	  * blanking the name in the same cases: a null name, or mode create or createLike.
	  */
	 public static void setCachedTemplateModelBean (ServletContext context,
   		 HttpServletRequest request,
   		 String templateName,
   		 String templateTargetType,
   		 String mode,
   		 Template modelBean)
	 {
		 CacheManager cacheMgr = 
			 (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
		 if ( templateName == null || 
			  mode.equals("create") ||
			  mode.equals("createLike")) {
			 templateName = "";
		 }
		 String cacheName = "modelBeanCachemetrics/template/general" + templateName + templateTargetType + mode;
		 cacheMgr.setCachedObject(request.getSession(), cacheName, modelBean, Long.MAX_VALUE);
	 }


	 /**
	  * Resets the template bean entry for the same normalized key that the getter and setter use.
	  */
	 public static void resetCachedTemplateModelBean (ServletContext context,
   		 HttpServletRequest request,
   		 String templateName,
   		 String templateTargetType,
   		 String mode)
	 {
		 CacheManager cacheMgr = 
			 (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
		 if ( templateName == null || 
			  mode.equals("create") ||
			  mode.equals("createLike")) {
			 templateName = "";
		 }
		 String cacheName = "modelBeanCachemetrics/template/general" + templateName + templateTargetType + mode;
		 cacheMgr.resetCachedObject(request.getSession(), cacheName);
	 }

	 /**
	  * Decides whether the current user may change metric settings. Context 0 is a target page:
	  * the repository function has_priv is asked about MANAGE_TARGET_METRICS for the target named
	  * by the prop entries "target" and "type". Context 1 is a template page, granted when prop's
	  * "mode" is create, edit or createLike. Any other context, a database error, or a zero answer
	  * gives false. Example: context 1 with mode "view" returns false without touching the
	  * database.
	  */
	 public static boolean getHasPriv (ServletContext context,
   		 HttpServletRequest request,
   		 Map prop,
   		 int theContext)
	 {
		 boolean hasPriv = false;
		 if(theContext == 0) {
			 String targetName = (String)prop.get("target");
			 String targetType = (String)prop.get("type");			  
	
			 ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
			         context, ConnectionService.class.getName());
			 OracleConnection c = null;
			 OracleCallableStatement cstmt = null;
			 try {
				 // Anonymous PL/SQL block: placeholder 1 receives the function result, and
				 // placeholders 2 and 3 take the target name and type, in that order.
				 String sql =    "begin ? := mgmt_user.has_priv(" + 
				 "mgmt_user.get_current_em_user()," + "mgmt_user.MANAGE_TARGET_METRICS," + "?,?); " + "end; ";
				 // The connection comes from ConnectionService for this request and is closed
				 // together with the statement in the finally block.
				 c = (OracleConnection)connSrv.getConnection(request);
				 cstmt = (OracleCallableStatement)c.prepareCall(sql);
				 cstmt.clearParameters();
			     cstmt.registerOutParameter(1, OracleTypes.NUMBER);
			     cstmt.setString(2, targetName);
			     cstmt.setString(3, targetType);
				 cstmt.execute();
				 // getInt turns a SQL NULL result into 0, so a null answer counts as no privilege;
				 // any nonzero value grants it.
				 int targetPriv = cstmt.getInt(1);
				 if (targetPriv != 0)
					 hasPriv = true;
			 } 
			 catch (SQLException e) {
			 } 
			 finally {
				 JDBCUtil.close(c, cstmt);
			 }
		 }
		 else if(theContext == 1) {
			 // For context 1, prop must contain a mode entry; a missing entry makes the equals
			 // call below throw NullPointerException.
			 String mode = (String)prop.get("mode");
			 if(mode.equals("create") || mode.equals("edit") || mode.equals("createLike")) {
				 hasPriv = true;
			 }
		 }
		 return hasPriv;
	 }

	 /**
	  * Looks up one target's GUID and agent URL through mgmt$target. When a row matches, the map
	  * holds the keys TargetGuid and EmdUrl; it is empty when no row matches or when the query
	  * raises SQLException. Only the statement and result set are closed here, and the connection
	  * stays with the caller.
	  */
	 public static Map<String, String> getTargetGuidEndUrl(Connection c, String targetName,
	         String targetType)
	 {
		 
		 final String privSQL = "SELECT target_guid , emd_url "+
		 "from mgmt$target "+
		 " WHERE target_name = ? "+
		 "   AND target_type = ? ";
			 
		 
		 Map<String, String>  resultMap = new HashMap<String, String>();
		 
		 OracleCallableStatement cstmt = null;
	 	 ResultSet rs = null;
	 	 try {
	 		 cstmt = (OracleCallableStatement)c.prepareCall(privSQL);
	 		 cstmt.setString(1, targetName);
	 		 cstmt.setString(2, targetType);
	 		 rs = cstmt.executeQuery();
	 		 // Only the first row is read; any further rows for the same name and type are
	 		 // ignored.
	 		 if (rs.next()) {
	 			 resultMap.put("TargetGuid",rs.getString(1));
	 			 resultMap.put("EmdUrl",rs.getString(2));
	 		 }
	 	 } 
	 	 catch (SQLException e) {
	 	 } 
	 	 finally {
	 		 JDBCUtil.close(rs);
	 		 JDBCUtil.close(cstmt);
	 	 }
		 
	     return resultMap;
	 }

	 /**
	  * Returns the repository's current user name from mgmt_user.get_current_em_user. The
	  * placeholder "Unknown/BackgroundJob" is returned only when the call throws SQLException; a
	  * successful call that yields NULL returns null. The caller keeps ownership of the
	  * connection.
	  */
	 public static String getCurrentUserName(Connection c)
	 {
	 	 OracleCallableStatement cstmt = null;
	 	 String userName = "Unknown/BackgroundJob";
	 	 try {
	 		 String sql =    "begin ? := mgmt_user.get_current_em_user; " +
	                         "end; ";
	 		 
	 		 cstmt = (OracleCallableStatement)c.prepareCall(sql);
	 		 cstmt.clearParameters();
	 		 cstmt.registerOutParameter(1, OracleTypes.VARCHAR);
	 		 cstmt.execute();
	 		 userName = cstmt.getString(1);

	 	 } 
	 	 catch (SQLException e) {
	 		 // do nothing
	 	 } 
	 	 finally {
	 		 JDBCUtil.close(cstmt);
	 	 }
	 	 return userName;
	}

	 /**
	  * Returns the current user's ID from mgmt_user.get_current_em_user_id, or a single space when
	  * the call throws SQLException. The connection stays open for the caller.
	  */
	 public static String getCurrentUserID(Connection c)
	 {
	 	 OracleCallableStatement cstmt = null;
	 	 String userID = " ";
	 	 try {
	 		 String sql =    "begin ? := mgmt_user.get_current_em_user_id; " +
	                         "end; ";
	 		 
	 		 cstmt = (OracleCallableStatement)c.prepareCall(sql);
	 		 cstmt.clearParameters();
	 		 // The out parameter is declared RAW but read with getString, so the caller receives
	 		 // the driver's string form of the raw ID rather than bytes.
	 		 cstmt.registerOutParameter(1, OracleTypes.RAW);
	 		 cstmt.execute();
	 		 userID = cstmt.getString(1);

	 	 } 
	 	 catch (SQLException e) {
	 		 // do nothing
	 	 } 
	 	 finally {
	 		 JDBCUtil.close(cstmt);
	 	 }
	 	 return userID;
	}
	 
	 /**
 	 *  Get String representation of the condition operator.
 	 *
 	 * @return The String representation of the operator.
 	 */
 	public static String getConditionOperatorString(HttpServletRequest request, int conditionOperator) {
 		// Takes the locale from the client's request, whereas the overload below takes it from the
 		// current EMExecutionContext; both then share _getConditionOperatorString.
 		Locale locale = NLSUtil.getClientLocale(request);
		return _getConditionOperatorString(locale,conditionOperator);
 	}

	
	/**
		 *  Get String representation of the condition operator.
		 *
		 * @return The String representation of the operator.
		 */
	public static String getConditionOperatorString(int conditionOperator) {
		// Uses the locale of the current execution context, for callers that have no request at
		// hand.
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		return _getConditionOperatorString(locale,conditionOperator);
	}
	
		 /**
		 *  Get String representation of the condition operator.
		 *
		 * @return The String representation of the operator.
		 */
		public static String _getConditionOperatorString(Locale locale,int conditionOperator) {

	            // Maps operator codes 0 to 7 to text: 0 is >, 1 is =, 2 is <, 3 is <=, 4 is >= and
	            // 6 is !=. Codes 5 and 7 come from the bundle as localized words for contains and
	            // matches. Any other code returns an empty string. The bundle is loaded even when
	            // the code needs no lookup.
	            ResourceBundle mntrRB = NLSUtil.getBundle(locale, MntrResourceBundle.class.getName());
	            String operatorString = null;
	            switch (conditionOperator) {
	                case 0:
	                    operatorString = ">";
	                    break;
	                case 1:
	                    operatorString = "=";
	                    break;
	                case 2:
	                    operatorString = "<";
	                    break;
	                case 3:
	                    operatorString = "<=";
	                    break;
	                case 4:
	                    operatorString = ">=";
	                    break;
	                case 5:
	                    operatorString = mntrRB.getString("METRIC_CONTAINS_COMPARISION_OP");
	                    break;
	                case 6:
	                    operatorString = "!=";
	                    break;
	                case 7:
	                    operatorString = mntrRB.getString("METRIC_MATCHES_COMPARISION_OP");
	                    break;
	                default:
	                    operatorString = "";
	                    break;
	            }
	            return operatorString;	
	}
	

		/**
		 * Builds the operator choices for a condition list. Each choice is a map with displayName
		 * and value, where value is the code as a decimal string. Numeric metrics get codes 0, 1,
		 * 2, 3, 4 and 6, in that order; other metrics get 1, 5, 6 and 7. Example: the first
		 * numeric entry has displayName ">" and value "0".
		 */
		public static List<Map<String,String>> getAllConditionOperators(boolean  isNumberMetrics ){
			List<Map<String,String>> ops = new ArrayList<Map<String,String>>();
			Locale locale = EMExecutionContext.getExecutionContext().getLocale();
			int i = 0;
			Map<String,String> elem= new HashMap<String,String>();
			if(isNumberMetrics){
				elem.put("displayName",_getConditionOperatorString(locale,i));
				elem.put("value",""+i);
				ops.add(elem);
				i=1;
				// A fresh map is needed for each entry; reusing one would add the same object
				// repeatedly, and every list element would then show the last operator.
				elem= new HashMap<String,String>();
				elem.put("displayName",_getConditionOperatorString(locale,i));
				elem.put("value",""+i);
				ops.add(elem);
				i=2;
				elem= new HashMap<String,String>();
				elem.put("displayName",_getConditionOperatorString(locale,i));
				elem.put("value",""+i);
				ops.add(elem);
				i=3;
				elem= new HashMap<String,String>();
				elem.put("displayName",_getConditionOperatorString(locale,i));
				elem.put("value",""+i);
				ops.add(elem);
				i=4;
				elem= new HashMap<String,String>();
				elem.put("displayName",_getConditionOperatorString(locale,i));
				elem.put("value",""+i);
				ops.add(elem);				
				i=6;
				elem= new HashMap<String,String>();
				elem.put("displayName",_getConditionOperatorString(locale,i));
				elem.put("value",""+i); 
				ops.add(elem);
			} else{
				i=1;
				elem= new HashMap<String,String>();
				elem.put("displayName",_getConditionOperatorString(locale,i));
				elem.put("value",""+i);
				ops.add(elem);
				i=5;
				elem= new HashMap<String,String>();
				elem.put("displayName",_getConditionOperatorString(locale,i));
				elem.put("value",""+i);
				ops.add(elem);
				i=6;
				elem= new HashMap<String,String>();
				elem.put("displayName",_getConditionOperatorString(locale,i));
				elem.put("value",""+i);
				ops.add(elem);
				i=7;
				elem= new HashMap<String,String>();
				elem.put("displayName",_getConditionOperatorString(locale,i));
				elem.put("value",""+i);
				ops.add(elem);
			}			
			return ops;
		}
	
	

	/**
	 *  Get String representation of the Corrective Action.
	 *
	 * @return the string representation of the Corrective Action.
	 */
	public static String getCorrectiveActionString(HttpServletRequest request, String fixitJob,
			CorrectiveAction warnCA, CorrectiveAction critCA) {

		// Picks one label for a metric's corrective actions, testing in this order. A non-blank
		// fixitJob, or both a warning and a critical action, gives WARNING_AND_CRITICAL. Only a
		// warning action gives WARNING_ONLY, only a critical action gives CRITICAL_ONLY, and
		// nothing at all gives THR_NONE. A non-blank fixitJob wins even when both actions are
		// null.
		ResourceBundle mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
		ResourceBundle templRB = NLSUtil.getBundle(TemplateMsg.class.getName(), request);
		
		if ((fixitJob != null) && (fixitJob.trim().length() > 0)) {
		    return templRB.getString("WARNING_AND_CRITICAL");
		}
		
		if ((warnCA != null) && (critCA != null)) {
		    return templRB.getString("WARNING_AND_CRITICAL");
		}
		
		if (warnCA != null) {
		    return templRB.getString("WARNING_ONLY");
		}	
		
		if (critCA != null) {
		    return templRB.getString("CRITICAL_ONLY");
		}
		return mntrRB.getString("THR_NONE");
	}

	/**
	 *  Get String representation of the Collection Schedule.
	 *
	 * @return the string representation of the Collection Schedule.
	 */
	public static String getCollectionScheduleString(HttpServletRequest request,
			MonitoringSettings MSBean, Policy policy) {
		// Resolves the policy's collection config and checks for a triggered collection before
		// producing any schedule text.
		CollectionConfig collectionConfig = null;
		ResourceBundle mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

		// Transposed policies are looked up by their own collection name; other policies use the
		// empty collection name. Example: a policy with isTransposed 0 and collName "C1" is looked
		// up with "".
		String collName = (policy.getIsTransposed() == 0 ? "" : policy.getCollName());
		String metricGuid = policy.getMetricGuid();
		collectionConfig = MSBean.getCollectionConfig(metricGuid, collName);
		
		// A metric listed among the bean's triggered collections shows TRIGGERED_COLLECTION, but
		// only when it also has a collection config. Otherwise the request-based schedule overload
		// handles the config, and a null config there returns null.
		if ((collectionConfig != null) && (MSBean.getTriggeredCollections().containsKey(policy.getMetricGuid()))) {
		    return mntrRB.getString("TRIGGERED_COLLECTION");
		}
		
		return getCollectionScheduleString(request, collectionConfig);
	}

	/**
	 *  Get String representation of the Collection Schedule.
	 *
	 * @return the string representation of the Collection Schedule.
	 */
	public static String getCollectionScheduleString(HttpServletRequest request,
			CollectionConfig collectionConfig) {
	       // Defaults retMinInHrs to false, so minute-based repository schedules are shown in
	       // minutes.
	       return getCollectionScheduleString(request, collectionConfig, false);
	}
	/**
	 *  Get String representation of the Collection Schedule.
	 *
	 * @return the string representation of the Collection Schedule.
	 */
	public static String getCollectionScheduleString(Locale locale,
			CollectionConfig collectionConfig) {
	       // Locale counterpart of the request overload above; it also shows minutes as minutes.
	       return getCollectionScheduleString(locale, collectionConfig, false);
	}
	
	/**
	 *  Get String representation of the upload interval.
	 * @param locale the locale, or null for the default locale
	 * @return the string representation of the upload interval.
	 */
	public static String getUploadInterval(Locale locale,String targetType,
			CollectionConfig collectionConfig) {
		// Describes how often collected data is uploaded; a null locale becomes the JVM default
		// first. The checks run in order. No config, the Response metric of host or oracle_emd
		// targets, and remote configs all give the short not-applicable text. A schedule that
		// cannot be described gives STS_SERVER_GENERATED when push is set, and not-applicable
		// otherwise. Otherwise upload frequency 0 gives ON_ALERT, 1 gives EVERY_COLLECTION, and
		// any other n gives EVERY_COLLECTIONS formatted with n.
		if(locale == null){
			locale = Locale.getDefault();
		}
		ResourceBundle mntrRB = ResourceBundle.getBundle(MntrResourceBundle.class.getName(),locale);
		ResourceBundle sdkRB = ResourceBundle.getBundle(SDKUIMsg.class.getName(),locale);
		String uploadInterval = "-";

		if (collectionConfig == null) {
			uploadInterval= sdkRB.getString("NOT_APPLICABLE_SHORT");
			return uploadInterval;
		}

		// The schedule text is computed only to learn whether it is null. The locale overload
		// returns null only when the schedule XML fails to parse, because every other path there
		// ends in some label.
		String collSchedule = MonitoringSettingsUtil.getCollectionScheduleString(locale, collectionConfig,false);
		
		/* Upload interval is not applicable to the Response metric of host and agent targets */
		if (targetType.equals("host") || targetType.equals("oracle_emd")) {
			// targetType must be non-null because it is dereferenced here; the Response check
			// applies only to these two target types.
			if( "Response".equals(collectionConfig.getMetricName())) {
				uploadInterval= sdkRB.getString("NOT_APPLICABLE_SHORT");
				return uploadInterval;
			} 
		}

		// check that the Collection Config object is remote.
	    if (collectionConfig.getRemote() != 0) {
	    	uploadInterval= sdkRB.getString("NOT_APPLICABLE_SHORT");
		} else {
			// check that the collection schedule is null.
			if (collSchedule == null) {
				// not scheduled locally but we may have push setup
				if ((collectionConfig != null) && (collectionConfig.getHasPush() == 1)) {
					uploadInterval = mntrRB.getString("STS_SERVER_GENERATED");
				} else {
					uploadInterval= sdkRB.getString("NOT_APPLICABLE_SHORT");
				}
			} else {
				if(collectionConfig != null){
					int upload = collectionConfig.getUploadFrequency();
					if(upload == 0){
						uploadInterval = mntrRB.getString("ON_ALERT");
					} else if(upload == 1){
						uploadInterval = mntrRB.getString("EVERY_COLLECTION");
					} else {
						// Example: upload frequency 4 fills the first argument of the
						// EVERY_COLLECTIONS pattern with the string "4".
						uploadInterval = MessageFormat.format(mntrRB.getString("EVERY_COLLECTIONS"), upload+"");	
					}
				
				}
			}
		}	
		return uploadInterval;
	}
	
	/**
	 *  Get String representation of the Collection Schedule.
	 * @param locale the locale, or null for the default locale
	 *@param collectionConfig the collection config
	 *@param retMinInHrs If the frequency code is minutes then display
	 *                   the frequency in hours
	 * @return the string representation of the Collection Schedule.
	 */
	public static String getCollectionScheduleString(Locale locale,
			CollectionConfig collectionConfig, boolean retMinInHrs) {
		String collSchedule;
		// Locale overload. A null locale means the JVM default, and a null config gives the short
		// not-applicable text rather than null. A disabled config shows DISABLED unless its
		// frequency code is 7, so an event-driven collection keeps its EVENT_DRIVEN label even
		// when disabled.
		if(locale == null){
			locale = Locale.getDefault();
		}
		ResourceBundle sdkRB = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
				locale);
		if (collectionConfig == null)
			return sdkRB.getString("NOT_APPLICABLE_SHORT");

		ResourceBundle mntrRB = ResourceBundle.getBundle(MntrResourceBundle.class.getName(),locale);

		if ((collectionConfig.getIsEnabled() == 0) && 
			(collectionConfig.getFrequencyCode() != 7)) {
			return mntrRB.getString("DISABLED");
		}
		
		// Stays null when a code or schedule type matches no branch; the remote and push handling
		// at the end then supplies a label.
		collSchedule = null;
		// Repository configs carry the schedule as a frequency code plus an interval. Other
		// configs carry it as schedule XML, which must be parsed.
		if (collectionConfig.getIsRepository() != 0) {
			int frequencyCode = collectionConfig.getFrequencyCode();
			int interval = collectionConfig.getInterval();
			// Code 2 means an interval in minutes, 3 an interval in days, 4 weekly, 5 monthly, 6
			// yearly and 7 event driven. The singular bundle key is chosen when the interval is
			// exactly 1, the plural key otherwise.
			if (frequencyCode == 2) {
				if (retMinInHrs) {
					// Integer division truncates: 90 minutes becomes 1 and selects
					// EVERY_INTERVAL_HOUR, while 30 minutes becomes 0 and is shown with the plural
					// hours pattern.
					interval = interval / 60;
					if (interval == 1) {
						collSchedule = MessageFormat.format(mntrRB
								.getString("EVERY_INTERVAL_HOUR"), interval + "");
					} else {
						collSchedule = MessageFormat.format(mntrRB
								.getString("EVERY_INTERVAL_HOURS"), interval + "");
					}

				} else {
					if (interval == 1){
						collSchedule = MessageFormat.format(mntrRB
								.getString("EVERY_INTERVAL_MINUTE"), interval + "");
					} else {
						collSchedule = MessageFormat.format(mntrRB
								.getString("EVERY_INTERVAL_MINUTES"), interval + "");
					}
				}
			} else if (frequencyCode == 3) {
				if (interval == 1)
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_DAY"), interval + "");
				else
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_DAYS"), interval + "");
			} else if (frequencyCode == 4) {
				collSchedule = sdkRB.getString("WEEKLY");
			} else if (frequencyCode == 5) {
				collSchedule = sdkRB.getString("MONTHLY");
			} else if (frequencyCode == 6) {
				collSchedule = sdkRB.getString("YEARLY");
			} else if (frequencyCode == 7) {
				collSchedule = mntrRB.getString("EVENT_DRIVEN");
			}
		} else {
			// A null schedule string is parsed as empty input. Any SAX or IO failure returns null
			// at once, skipping the remote and push labels below.
			String scheduleEx = collectionConfig.getScheduleEx();
			Schedule schedule = null;
			if (scheduleEx == null) {
				scheduleEx = "";
			}
			try {
				schedule = new Schedule();
				DelegatingHandler.parseObj(new InputSource(new StringReader(scheduleEx
						.trim())), schedule);
			} catch (SAXException e) {
				return null;
			} catch (IOException ioe) {
				return null;
			}
			Scheduleable scheduleable = schedule.getScheduleable();
			int scheduleType = schedule.getScheduleType();
			// Schedule type 0 is an interval schedule whose unit is Sec, Min, Hr or Day; types 1,
			// 2 and 3 are weekly, monthly and yearly. An unmatched unit leaves the text null.
			if (scheduleType == 0) {
				IntervalSchedule intervalSchedule = (IntervalSchedule) scheduleable;
				String timeUnit = intervalSchedule.getTimeUnit();
				int timeLength = intervalSchedule.getTimeLength();
				if (timeUnit.equals("Sec")) {
					if (timeLength == 1)
						collSchedule = MessageFormat.format(mntrRB
								.getString("EVERY_INTERVAL_SECOND"), timeLength + "");
					else
						collSchedule = MessageFormat.format(mntrRB
								.getString("EVERY_INTERVAL_SECONDS"),
								timeLength + "");
				} else if (timeUnit.equals("Min")) {
					if (timeLength == 1)
						collSchedule = MessageFormat.format(mntrRB
								.getString("EVERY_INTERVAL_MINUTE"), timeLength + "");
					else
						collSchedule = MessageFormat.format(mntrRB
								.getString("EVERY_INTERVAL_MINUTES"),
								timeLength + "");
				} else if (timeUnit.equals("Hr")) {
					if (timeLength == 1)
						collSchedule = MessageFormat.format(mntrRB
								.getString("EVERY_INTERVAL_HOUR"), timeLength + "");
					else
						collSchedule = MessageFormat.format(mntrRB
								.getString("EVERY_INTERVAL_HOURS"), timeLength + "");
				} else if (timeUnit.equals("Day")) {
					if (timeLength == 1)
						collSchedule = MessageFormat.format(mntrRB
								.getString("EVERY_INTERVAL_DAY"), timeLength + "");
					else
						collSchedule = MessageFormat.format(mntrRB
								.getString("EVERY_INTERVAL_DAYS"), timeLength + "");
				}
			} else if (scheduleType == 1) {
				collSchedule = sdkRB.getString("WEEKLY");
			} else if (scheduleType == 2) {
				collSchedule = sdkRB.getString("MONTHLY");
			} else if (scheduleType == 3) {
				collSchedule = sdkRB.getString("YEARLY");
			}
		}
		// Remote configs never show their own interval: any described schedule becomes
		// BEACON_COLLECTED and an undescribed one becomes NOT_SCHEDULED. Example: a remote config
		// collected every 5 minutes shows BEACON_COLLECTED.
		if (collectionConfig.getRemote() != 0) {
			if (collSchedule != null) {
				collSchedule = mntrRB.getString("BEACON_COLLECTED");
			} else {
				collSchedule = mntrRB.getString("NOT_SCHEDULED");
			}
		} else if (collSchedule == null) {
			// not scheduled locally but we may have push setup and display
			// STS_SERVER_GENERATED
			// else realtime alone.
			if ((collectionConfig != null)
					&& (collectionConfig.getHasPush() == 1)) {
				// With no local schedule, a push collection is labeled STS_SERVER_GENERATED and
				// everything else REALTIME_ONLY.
				collSchedule = mntrRB.getString("STS_SERVER_GENERATED");
			} else {
				collSchedule = mntrRB.getString("REALTIME_ONLY");
			}
		}
		return collSchedule;
	}

	/**
	 *  Get String representation of the Collection Schedule.
	 *
	 *@param collectionConfig the collection config
	 *@param retMinInHrs If the frequency code is minutes then display
	 *                   the frequency in hours
	 * @return the string representation of the Collection Schedule.
	 */
	public static String getCollectionScheduleString(HttpServletRequest request,
			CollectionConfig collectionConfig, boolean retMinInHrs) {
		// Request overload. Unlike the locale overload, it returns null for a null config and lets
		// canCollectionBeDisabled decide the DISABLED label. It returns repository schedules as
		// soon as they are formatted and never adds remote, push or realtime labels, so unmatched
		// codes or units yield null.
		String collSchedule;
		if (collectionConfig == null)
			return null;
		
	    ResourceBundle mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
	    
		  // Bundles come from the request through NLSUtil rather than from an explicit locale.
		  if (collectionConfig.canCollectionBeDisabled())
			return mntrRB.getString("DISABLED");

		ResourceBundle sdkRB = NLSUtil.getBundle(SDKUIMsg.class.getName(),
				request);
		
		collSchedule = null;
		if (collectionConfig.getIsRepository() != 0) {
			int frequencyCode = collectionConfig.getFrequencyCode();
			int interval = collectionConfig.getInterval();
			if (frequencyCode == 2) {
				if (retMinInHrs) {
					// Same truncating conversion as in the locale overload: 120 minutes shows as 2
					// hours.
					interval = interval / 60;
					if (interval == 1)
						collSchedule = MessageFormat.format(mntrRB
								.getString("EVERY_INTERVAL_HOUR"),interval + "");
					else
						collSchedule = MessageFormat.format(mntrRB
								.getString("EVERY_INTERVAL_HOURS"),interval + "");
				} else {
					if (interval == 1)
						collSchedule = MessageFormat.format(mntrRB
								.getString("EVERY_INTERVAL_MINUTE"),interval + "");
					else
						collSchedule = MessageFormat.format(mntrRB
								.getString("EVERY_INTERVAL_MINUTES"),interval + "");
				}
			} else if (frequencyCode == 3) {
				if (interval == 1)
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_DAY"),interval + "");
				else
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_DAYS"),interval + "");
			} else if (frequencyCode == 4) {
				collSchedule = sdkRB.getString("WEEKLY");
			} else if (frequencyCode == 5) {
				collSchedule = sdkRB.getString("MONTHLY");
			} else if (frequencyCode == 6) {
				collSchedule = sdkRB.getString("YEARLY");
			} else if (frequencyCode == 7) {
				collSchedule = mntrRB.getString("EVENT_DRIVEN");
			}
			// Repository configs stop here; the XML path below applies only to non-repository
			// configs.
			return collSchedule;
		}
		String scheduleEx = collectionConfig.getScheduleEx();
		Schedule schedule = null;
		if (scheduleEx == null) {
			scheduleEx = "";
		}
		try {
			schedule = new Schedule();
			DelegatingHandler.parseObj(new InputSource(new StringReader(scheduleEx
					.trim())), schedule);
		} catch (SAXException e) {
			// A parse failure returns null, the same value that an unmatched schedule type or unit
			// produces.
			return null;
		} catch (IOException ioe) {
			return null;
		}
		Scheduleable scheduleable = schedule.getScheduleable();
		int scheduleType = schedule.getScheduleType();
		if (scheduleType == 0) {
			IntervalSchedule intervalSchedule = (IntervalSchedule) scheduleable;
			String timeUnit = intervalSchedule.getTimeUnit();
			int timeLength = intervalSchedule.getTimeLength();
			if (timeUnit.equals("Sec")) {
				if (timeLength == 1)
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_SECOND"), timeLength
							+ "");
				else
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_SECONDS"), timeLength
							+ "");
			} else if (timeUnit.equals("Min")) {
				if (timeLength == 1)
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_MINUTE"), timeLength
							+ "");
				else
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_MINUTES"), timeLength
							+ "");
			} else if (timeUnit.equals("Hr")) {
				if (timeLength == 1)
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_HOUR"), timeLength
							+ "");
				else
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_HOURS"), timeLength
							+ "");
			} else if (timeUnit.equals("Day")) {
				if (timeLength == 1)
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_DAY"), timeLength + "");
				else
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_DAYS"), timeLength
							+ "");
			}
		} else if (scheduleType == 1) {
			collSchedule = sdkRB.getString("WEEKLY");
		} else if (scheduleType == 2) {
			collSchedule = sdkRB.getString("MONTHLY");
		} else if (scheduleType == 3) {
			collSchedule = sdkRB.getString("YEARLY");
		}
		return collSchedule;

	}
	

	/**
	 *  Get String representation of the Collection Schedule.
	 *
	 * @return the string representation of the Collection Schedule.
	 */
	public static String getCollectionScheduleString(HttpServletRequest request,
			Schedule schedule, boolean disabled) {

	    // Formats an already parsed Schedule. The disabled flag is checked before the null test,
	    // so a disabled collection with no schedule still shows DISABLED; otherwise a null
	    // schedule returns null. Units and types map to the same bundle keys as in the other
	    // overloads.
	    ResourceBundle mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
	    ResourceBundle sdkRB = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
		
	    if (disabled)
	    	return mntrRB.getString("DISABLED");
	    
		if (schedule == null)
			return null;
		
		String collSchedule = null;

		Scheduleable scheduleable = schedule.getScheduleable();
		int scheduleType = schedule.getScheduleType();
		if (scheduleType == 0) {
			IntervalSchedule intervalSchedule = (IntervalSchedule) scheduleable;
			String timeUnit = intervalSchedule.getTimeUnit();
			int timeLength = intervalSchedule.getTimeLength();
			if (timeUnit.equals("Sec")) {
				if (timeLength == 1)
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_SECOND"), timeLength
							+ "");
				else
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_SECONDS"), timeLength
							+ "");
			} else if (timeUnit.equals("Min")) {
				if (timeLength == 1)
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_MINUTE"), timeLength
							+ "");
				else
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_MINUTES"), timeLength
							+ "");
			} else if (timeUnit.equals("Hr")) {
				if (timeLength == 1)
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_HOUR"), timeLength
							+ "");
				else
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_HOURS"), timeLength
							+ "");
			} else if (timeUnit.equals("Day")) {
				if (timeLength == 1)
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_DAY"), timeLength + "");
				else
					collSchedule = MessageFormat.format(mntrRB
							.getString("EVERY_INTERVAL_DAYS"), timeLength
							+ "");
			}
		} else if (scheduleType == 1) {
			collSchedule = sdkRB.getString("WEEKLY");
		} else if (scheduleType == 2) {
			collSchedule = sdkRB.getString("MONTHLY");
		} else if (scheduleType == 3) {
			collSchedule = sdkRB.getString("YEARLY");
		}
		return collSchedule;
	}
	/**
	 *  Get String representation of the Collection Schedule. For a metric diff
	 *
	 * @return the string representation of the Collection Schedule.
	 */
	public static String getCollectionScheduleString(HttpServletRequest request,
			CollectionDiff cDiff, boolean src) {
				// Formats one side of a CollectionDiff: src true reads the source values and false
				// reads the destination values. Every selected field except scheduleEx is
				// dereferenced or parsed, so those fields must be non-null. A non-numeric
				// frequency code on a repository config raises NumberFormatException.
				if (cDiff == null)
					return null;
				String isEnabled;
				String freqCode;
				String interval;
				String scheduleEx;
				String strScheduleType;
				String timeUnit; 
				String strTimeLength;				
				if(src) {
					isEnabled = cDiff.getIsEnabled().getSrc();
					freqCode = cDiff.getFrequencyCode().getSrc();
					interval = cDiff.getInterval().getSrc();
					scheduleEx = cDiff.getScheduleEx().getSrc();
					strScheduleType = cDiff.getScheduleType().getSrc();
					timeUnit = cDiff.getTimeUnit().getSrc();
					strTimeLength = cDiff.getTimeLength().getSrc();
				}
				else {
					isEnabled = cDiff.getIsEnabled().getDest();
					freqCode = cDiff.getFrequencyCode().getDest();
					interval = cDiff.getInterval().getDest();
					scheduleEx = cDiff.getScheduleEx().getDest();
					strScheduleType = cDiff.getScheduleType().getDest();
					timeUnit = cDiff.getTimeUnit().getDest();
					strTimeLength = cDiff.getTimeLength().getDest();					
				} 			
			    ResourceBundle mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
			    ResourceBundle sdkRB = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
				
				String collSchedule = null;
				// isEnabled is compared with the string "0"; any other string, such as "1", counts
				// as enabled.
				if(isEnabled.equals("0"))
					collSchedule = mntrRB.getString("DISABLED");
				else if (cDiff.getIsRepository() != 0) {
					int frequencyCode = Integer.parseInt(freqCode);		
					String formatStr = null;
					if (frequencyCode == 2) {
						// The interval stays a string and is passed to the pattern unchanged, so
						// "15" fills EVERY_INTERVAL_MINUTES as "15".
						if(interval.equals("1"))
							formatStr = "EVERY_INTERVAL_MINUTE";							
						else
							formatStr = "EVERY_INTERVAL_MINUTES";
						
						collSchedule = MessageFormat.format(mntrRB.getString(formatStr),interval);
					}
					else if (frequencyCode == 3) {
						if (interval.equals("1"))
							formatStr = "EVERY_INTERVAL_DAY";						
						else
							formatStr = "EVERY_INTERVAL_DAYS";
						
						collSchedule = MessageFormat.format(mntrRB.getString(formatStr),interval);
					} else if (frequencyCode == 4) {
						collSchedule = sdkRB.getString("WEEKLY");
					} else if (frequencyCode == 5) {
						collSchedule = sdkRB.getString("MONTHLY");
					} else if (frequencyCode == 6) {
						collSchedule = sdkRB.getString("YEARLY");
					} else if (frequencyCode == 7) {
						collSchedule = mntrRB.getString("EVENT_DRIVEN");
					}
				} else {
					Schedule schedule = null;
					int scheduleType = 0;
					int timeLength = 0;
						
						if (scheduleEx == null) {
							scheduleEx = "";
						}
					  // A non-empty stored schedule type is reused as it is: type and length are
					  // parsed as integers. A parse failure leaves 0 in the field that failed and
					  // in any field not yet parsed.
					  if (strScheduleType.length() > 0) { 
						try {
							scheduleType = Integer.parseInt(strScheduleType);
							timeLength = Integer.parseInt(strTimeLength);
						} catch(Exception e){ };
					  }
					  else {
						// Otherwise the schedule XML is parsed, and any exception returns null.
						// The derived type, unit and length are then written back into the diff,
						// so later calls take the branch above.
						try {
							schedule = new Schedule();
							DelegatingHandler.parseObj(new InputSource(new StringReader(scheduleEx.trim())), schedule);
						} catch (Exception e) {
							return null;
						} 
						
						Scheduleable scheduleable = schedule.getScheduleable();
						scheduleType = schedule.getScheduleType();
						strScheduleType = Integer.toString(scheduleType);
						if (scheduleType == 0) {
							IntervalSchedule intervalSchedule = (IntervalSchedule) scheduleable;
							timeUnit = intervalSchedule.getTimeUnit();
							timeLength = intervalSchedule.getTimeLength();
							strTimeLength = Integer.toString(timeLength);					
						}
						
						// The source side only records its values. The destination side compares
						// each value with the stored source value and marks the field as
						// different. Calling with src true before src false lets that comparison
						// see source values.
						if(src) {
							cDiff.getScheduleType().setSrc(strScheduleType);
							cDiff.getTimeUnit().setSrc(timeUnit);
							cDiff.getTimeLength().setSrc(strTimeLength);							
						}
						else {
							CompareObject co = cDiff.getScheduleType();
							co.setDest(strScheduleType);
							if(!strScheduleType.equals(co.getSrc()))
								co.setIsDiff(true);
							co = cDiff.getTimeUnit();
							co.setDest(timeUnit);
							// timeUnit is dereferenced on the destination side, so a non-interval
							// schedule reaching this line needs a unit already stored in the diff.
							if(!timeUnit.equals(co.getSrc()))
								co.setIsDiff(true);
							co = cDiff.getTimeLength();
							co.setDest(strTimeLength);
							if(!strTimeLength.equals(co.getSrc()))
								co.setIsDiff(true);
						}
					  }
					  // Interval schedules choose the singular key when the length is exactly 1.
					  // Example: unit Hr with length 6 gives EVERY_INTERVAL_HOURS filled with "6".
					  if (scheduleType == 0) {
						String formatString = "";
						if (timeUnit.equals("Sec")) {
							if (timeLength == 1)
								formatString = "EVERY_INTERVAL_SECOND";
							else
								formatString = "EVERY_INTERVAL_SECONDS";
						} else if (timeUnit.equals("Min")) {
							if (timeLength == 1)
								formatString = "EVERY_INTERVAL_MINUTE";
							else
								formatString = "EVERY_INTERVAL_MINUTES";
						} else if (timeUnit.equals("Hr")) {
							if (timeLength == 1)
								formatString = "EVERY_INTERVAL_HOUR";
							else
								formatString = "EVERY_INTERVAL_HOURS";
						} else if (timeUnit.equals("Day")) {
							if (timeLength == 1)
								formatString = "EVERY_INTERVAL_DAY";
							else
								formatString = "EVERY_INTERVAL_DAYS";
						}
						collSchedule = MessageFormat.format(mntrRB.getString(formatString),timeLength + "");					
					} else if (scheduleType == 1) {
						collSchedule = sdkRB.getString("WEEKLY");
					} else if (scheduleType == 2) {
						collSchedule = sdkRB.getString("MONTHLY");
					} else if (scheduleType == 3) {
						collSchedule = sdkRB.getString("YEARLY");
					}
				}
				return collSchedule;
			}	
	
	

	/**
	 * Only code 1 maps to NO_MSG; code 0 and every other code map to YES_MSG.
	 */
	public static String getTemplateOverrideString(HttpServletRequest request, int templateOverride) {

		ResourceBundle mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
		String templateOverrideString = null;

		switch (templateOverride) {
			case 0:
				templateOverrideString = mntrRB.getString("YES_MSG");
				break;
			case 1:
				templateOverrideString = mntrRB.getString("NO_MSG");
				break;
			default:
				templateOverrideString = mntrRB.getString("YES_MSG");
				break;
		}
		return templateOverrideString;
	}

	/**
	 * Packs one operator flag per key column into an int by shifting column i's parsed operator
	 * left by i bits and summing. Example with three columns whose parsed operators are 1, 0 and
	 * 1: 1 + 0 + 4 = 5. getKeyOperatorPart reverses this by reading one bit per column, so the
	 * pair round-trips when every parsed operator is 0 or 1.
	 */
	public static int getKeyOperator(String[] encodedKeyValuePart, int numKeyColumns) {
		int sum = 0;
		for (int i = 0; i < numKeyColumns; i++) {
			sum = sum + (KeyColumn.parseInputForOperator(encodedKeyValuePart[i]) << i);
		}
		return sum;
	}

	/**
	 * Decodes the first numKeyColumns encoded values into raw values. The result always has seven
	 * slots, and unused ones are set to a single space. The input must hold at least
	 * min(numKeyColumns, 7) entries.
	 */
	public static String[] getKeyValuePart(String[] encodedKeyValuePart, int numKeyColumns) {

		String[] keyValuePart = new String[7];

		for (int i = 0; i < 7; i++) {
			if (i < numKeyColumns)
				keyValuePart[i] = KeyColumn.getUnencodedKeyValue(encodedKeyValuePart[i]);
			else
				keyValuePart[i] = " ";
		}
		return keyValuePart;
	}

	/**
	 * Inverse of getKeyValuePart: encodes each used column's value with its operator flag and pads
	 * the remaining of the seven slots with single spaces. keyValuePart and keyOperatorPart must
	 * both cover the used columns.
	 */
	public static String[] getEncodedKeyValuePart(String[] keyValuePart,
			int[] keyOperatorPart, int numKeyColumns) {
		String[] encodedKeyValuePart = new String[7];

		for (int i = 0; i < 7; i++) {
			if (i < numKeyColumns) {
				encodedKeyValuePart[i] = KeyColumn.getEncodedKeyValue(keyValuePart[i], keyOperatorPart[i]);
			} else {
				encodedKeyValuePart[i] = " ";
			}
		}
		return encodedKeyValuePart;
	}

	/**
	 * Encodes and joins only the columns whose render flag is nonzero, separated by semicolons.
	 * hasFirst puts a separator before every value except the first one written, so skipped
	 * leading columns leave no empty field. Example: flags 0, 1, 1 with values a, b, c give
	 * enc(b);enc(c).
	 */
	public static String getEncodedKeyValueString(String[] keyValuePart,
			int[] keyOperatorPart, int[] keyColumnRenderPart, int numKeyColumns) {
		boolean hasFirst = false;
		StringBuffer keyValueString = new StringBuffer();
		for (int i = 0; i < numKeyColumns; i++) {
			if (keyColumnRenderPart[i] == 0)
				continue;

			if (hasFirst)
				keyValueString.append(";");

			String encodedKeyValuePart = KeyColumn.getEncodedKeyValue(keyValuePart[i],
					keyOperatorPart[i]);
			keyValueString.append(encodedKeyValuePart);
			hasFirst = true;
		}
		return keyValueString.toString();
	}

	/**
	 * Same join as the overload above, for values that are already encoded; the result is an empty
	 * string when no column is rendered.
	 */
	public static String getEncodedKeyValueString(String[] encodedKeyValuePart,
			int[] keyColumnRenderPart, int numKeyColumns) {
		boolean hasFirst = false;
		StringBuffer keyValueString = new StringBuffer();
		for (int i = 0; i < numKeyColumns; i++) {
			if (keyColumnRenderPart[i] == 0)
				continue;

			if (hasFirst)
				keyValueString.append(";");

			keyValueString.append(encodedKeyValuePart[i]);
			hasFirst = true;
		}
		return keyValueString.toString();
	}

	/**
	 * Joins the labels of rendered columns with a slash; labels A and B with both flags nonzero
	 * give "A/B", and an empty string results when none is rendered.
	 */
	public static String getKeyColumnLabel(String[] keyColumnLabelPart,
			int[] keyColumnRenderPart, int numKeyColumns) {
		boolean hasFirst = false;
		StringBuffer keyColumnLabel = new StringBuffer();
		for (int i = 0; i < numKeyColumns; i++) {
			if (keyColumnRenderPart[i] == 0)
				continue;

			if (hasFirst)
				keyColumnLabel.append("/");
			keyColumnLabel.append(keyColumnLabelPart[i]);
			hasFirst = true;
		}
		return keyColumnLabel.toString();
	}

	/**
	 * Unpacks the bit field from getKeyOperator into seven slots, least significant bit first, and
	 * zeroes the slots past numKeyColumns. Example: 5 with three columns gives 1, 0, 1 followed by
	 * four zeros. Bits above the used columns are ignored.
	 */
	public static int[] getKeyOperatorPart(int keyOperator, int numKeyColumns) {
		int num = keyOperator;
		int[] keyOperatorPart = new int[7];
		for (int i = 0; i < 7; i++) {
			if (i < numKeyColumns) {
				keyOperatorPart[i] = num % 2;
				num = num / 2;
			} else
				keyOperatorPart[i] = 0;
		}
		return keyOperatorPart;
	}

	/**
	 * Returns the servlet path info without its leading slash, so
	 * "/metrics/target/advancedSettings" becomes "metrics/target/advancedSettings". The request
	 * must carry path info because the result is dereferenced.
	 */
	public static String getFileName(HttpServletRequest request) {
		String fileName = request.getPathInfo();
		if (fileName.startsWith("/")) {
			fileName = fileName.substring(1);
		}
		return fileName;
	}

	/**
	 * Copies request parameters into a map. A single value is stored as a String and several
	 * values as the String array, while parameters without values are skipped. Callers must
	 * therefore check the value's type before casting.
	 */
	public static Map getProperties(HttpServletRequest request) {

		String name;
		String[] values;
		HashMap queryParams = new HashMap();
		Enumeration names = request.getParameterNames();

		if (names != null)
			while (names.hasMoreElements()) {
				name = (String) names.nextElement();
				values = request.getParameterValues(name);
				if (values == null || values.length == 0)
					continue;
				else if (values.length == 1) {
					queryParams.put(name, values[0]);
				} else {
					queryParams.put(name, values);
				}
			}
			return queryParams;
	}

	/**
	 * Splits a row ID on vertical bars into up to three parts. The slot defaults are the whole ID,
	 * a single space and an empty string, and each stays for any part that is not present.
	 * StringTokenizer drops empty tokens, so "A||C" gives A, C and an empty third slot. IDs must
	 * have at most three parts, since a fourth token would index past the array.
	 */
	public static String[] breakDownRowID(String rowID) {
		String[] result = new String[3];
		result[0] = rowID;
		result[1] = " ";
		result[2] = "";

		int i = 0;
		StringTokenizer tokenizer = new StringTokenizer(rowID, "|");
		while (tokenizer.hasMoreTokens()) {
			result[i] = tokenizer.nextToken();
			i++;
		}
		return result;
	}

	/**
	 * Describes a default collection range. Code 10 uses seconds, 2 minutes, 8 hours and 3 days,
	 * with the singular key when timeLength is 1; any other code returns null. Example: code 8
	 * with length 2 uses EVERY_INTERVAL_HOURS filled with "2".
	 */
	public static String getCollectionScheduleRange(HttpServletRequest request,
			int freqCodeDefault, int timeLength) {

		ResourceBundle mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
		NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
		String collRange = null;

		if (freqCodeDefault == 10) {
			if (timeLength == 1)
				collRange = MessageFormat.format(mntrRB.getString("EVERY_INTERVAL_SECOND"),timeLength+"");
			else
				collRange = MessageFormat.format(mntrRB.getString("EVERY_INTERVAL_SECONDS"),timeLength+"");
		} else if (freqCodeDefault == 2) {
			if (timeLength == 1)
				collRange = MessageFormat.format(mntrRB.getString("EVERY_INTERVAL_MINUTE"),timeLength+"");
			else
				collRange = MessageFormat.format(mntrRB.getString("EVERY_INTERVAL_MINUTES"),timeLength+"");
		} else if (freqCodeDefault == 8) {
			if (timeLength == 1)
				collRange = MessageFormat.format(mntrRB.getString("EVERY_INTERVAL_HOUR"),timeLength+"");
			else
				collRange = MessageFormat.format(mntrRB.getString("EVERY_INTERVAL_HOURS"),timeLength+"");
		} else if (freqCodeDefault == 3) {
			if (timeLength == 1)
				collRange = MessageFormat.format(mntrRB.getString("EVERY_INTERVAL_DAY"),timeLength+"");
			else
				collRange = MessageFormat.format(mntrRB.getString("EVERY_INTERVAL_DAYS"),timeLength+"");
		}
		return collRange;

	
	}

	/**
	 * True when one code is calendar based (4 weekly, 5 monthly, 6 yearly) and the other is
	 * interval based (10 seconds, 2 minutes, 8 hours, 3 days, 9 weeks). Two interval codes, two
	 * calendar codes, or any unlisted code give false. Example: 4 against 2 is true, while 2
	 * against 8 is false.
	 */
	public static boolean isCollFreqTypeChange(int frequencyCode, int freqCodeDefault) {
		
		boolean retVal = false;
		
		if (((frequencyCode == 4) || (frequencyCode == 5) || (frequencyCode == 6)) && 
		    ((freqCodeDefault == 10) || (freqCodeDefault == 2) || (freqCodeDefault == 8)  
		     || (freqCodeDefault == 3) || (freqCodeDefault == 9))) {
			retVal = true;
	    }
		
		else if (((freqCodeDefault == 4) || (freqCodeDefault == 5) || (freqCodeDefault == 6)) && 
			     ((frequencyCode == 10) || (frequencyCode == 2) || (frequencyCode == 8)
			      || (frequencyCode == 3) || (frequencyCode == 9))) {
			retVal = true;			
		}

		return retVal;
	}

	/**
	 * Names the unit for a frequency code; codes other than 2, 3, 4, 5, 6, 8, 9 and 10 return
	 * null.
	 */
	public static String getFrequencyCodeString(HttpServletRequest request, int frequencyCode){

		String frequencyCodeString = null;
		ResourceBundle mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
		
		switch (frequencyCode) {
			case 2 :
				frequencyCodeString = mntrRB.getString("COLL_SCHEDULE_MINUTES"); 
				break;
			case 8 :
				frequencyCodeString = mntrRB.getString("COLL_SCHEDULE_HOURS");
				break;
			case 3 :
				frequencyCodeString = mntrRB.getString("COLL_SCHEDULE_DAYS");
				break;
			case 9 :
				frequencyCodeString = mntrRB.getString("COLL_SCHEDULE_WEEKS");
				break;
			case 4 :
				frequencyCodeString = mntrRB.getString("COLL_SCHEDULE_WEEKLY");
				break;
			case 5 :
				frequencyCodeString = mntrRB.getString("COLL_SCHEDULE_MONTHLY");
				break;
			case 6 :
				frequencyCodeString = mntrRB.getString("COLL_SCHEDULE_YEARLY");
				break;
			case 10 :
				frequencyCodeString = mntrRB.getString("COLL_SCHEDULE_SECONDS");
				break;
			default:
				//do nothing
		}
		return frequencyCodeString;
	}
	
	/**
	 * Checks whether start time is enabled or not.
	 * @param frequencyCode 	collection frequency 
	 * @return boolean 			in case of start time disabled, only false will be returned.
	 */
	public static boolean checkStartTimeEnabled(int frequencyCode) {
		boolean retVal = true;
		switch (frequencyCode) {
		
			case 3 :			
					retVal = true;
					break;
			case 9 :
					retVal = true;
					break;
			case 4 :
					retVal = true;
					break;
			case 5 :
					retVal = true;
					break;
			default:
					retVal = false;
		}
		return retVal;		
	}
	
	/**
	 * Checks the chosen repeat interval against the limits of the default collection.
	 * @param repeatInt 			chosen repeat interval
	 * @param frequencyCode 		chosen frequency code
	 * @param collFreqCheckData 	default collection data (max_interval, min_interval, freqCodeDefault)
	 * @return int 	returns constant value based on %condition
	 */
	public static int checkFrequency(int repeatInt, int frequencyCode, HashMap collFreqCheckData) {

		final int COLLECTION_INTERVAL_LOW = 1;
		final int COLLECTION_INTERVAL_HIGH = 2;
		final int COLLECTION_INTERVAL_OK = 3;
		final int COLLECTION_INTERVAL_CHANGE = 4;
		final int COLLECTION_INTERVAL_DEFAULT_LOW = 5;

		if (collFreqCheckData == null) {
			return COLLECTION_INTERVAL_OK;
		}

		int returnValue = COLLECTION_INTERVAL_OK;
		Integer maxInterval = (Integer) collFreqCheckData.get("max_interval");
		Integer minInterval = (Integer) collFreqCheckData.get("min_interval");
		int freqCodeDefault = (Integer) collFreqCheckData.get("freqCodeDefault");
		
		// A change of schedule kind is reported before any numeric check. Calendar codes that stay
		// calendar are always acceptable because they have no interval.
		if (isCollFreqTypeChange(frequencyCode,freqCodeDefault)) {
			return COLLECTION_INTERVAL_CHANGE;
		} else if (frequencyCode == 4 || frequencyCode == 5
				|| frequencyCode == 6) {
			return COLLECTION_INTERVAL_OK;
		} else {
			// The chosen interval and the limits are all converted to seconds; the limits are
			// stored in the default collection's unit.
			double repInt = getRepeatIntervalInSec(frequencyCode,repeatInt);
			double minIntervald, maxIntervald;
			// With no limits at all, 300 seconds is the floor: 4 minutes (240 s) returns 5, and 5
			// minutes returns 3.
			if (minInterval == null && maxInterval == null) {
				minIntervald = 300.0;
				returnValue = (repInt < minIntervald) ? COLLECTION_INTERVAL_DEFAULT_LOW : COLLECTION_INTERVAL_OK;
			} else if (minInterval != null && maxInterval == null) {
				// Minimum only. Example: with default unit minutes and minimum 10, the floor is
				// 600 s, so a chosen 5 minutes (300 s) returns 1.
				minIntervald = getRepeatIntervalInSec(freqCodeDefault,minInterval);
				returnValue = (repInt < minIntervald) ? COLLECTION_INTERVAL_LOW : COLLECTION_INTERVAL_OK;
			} else if (minInterval == null && maxInterval != null) {
				maxIntervald = getRepeatIntervalInSec(freqCodeDefault,maxInterval);
				// Maximum only. When the maximum is at most 300 s, only the upper bound applies;
				// larger maxima also apply the 300-second floor. Example: with a 1-hour maximum
				// (3600 s), a chosen 2 minutes (120 s) returns 5 and a chosen 2 hours returns 2.
				if (maxIntervald <= 300.0) {
					returnValue = (repInt > maxIntervald) ? COLLECTION_INTERVAL_HIGH : COLLECTION_INTERVAL_OK;
				} else {
					minIntervald = 300.0;
					returnValue = (repInt < minIntervald) ? COLLECTION_INTERVAL_DEFAULT_LOW : (repInt > maxIntervald) ? COLLECTION_INTERVAL_HIGH : COLLECTION_INTERVAL_OK;
				}
			} else if (minInterval != null && maxInterval != null) {
				// Both limits: an interval below the minimum returns 1, one above the maximum
				// returns 2, and anything else returns 3.
				minIntervald = getRepeatIntervalInSec(freqCodeDefault,minInterval);
				maxIntervald = getRepeatIntervalInSec(freqCodeDefault,maxInterval);
				returnValue = (repInt < minIntervald) ? COLLECTION_INTERVAL_LOW  : 
						        (repInt > maxIntervald) ? COLLECTION_INTERVAL_HIGH : COLLECTION_INTERVAL_OK;
			}
			return returnValue;
		}
	}	


	/**
	 * Returns repeatInt in second
	 * @param frequencyType
	 * @param repeatInt	number of time interval
	 * @return double 	value of interval in double
	 */
	public static double getRepeatIntervalInSec(int frequencyType, int repeatInt) {
		double repInt = 0.0;
		switch (frequencyType) {
			case 10:{
				repInt = repeatInt;
			}
			break;
			case 2:{
				repInt = repeatInt * 60.0;
			}
			break;	
			case 8:{
				repInt = repeatInt * 3600.0;
			}
			break;
			case 3:{
				repInt = repeatInt * 86400.0;
			}
			break;
			case 9:{
				repInt = repeatInt * 604800.0;
			}
			break;
			default:
			break;
		 }
		return repInt;		
	}

	
	/**
	 * This method will return default frequency code and interval codes
	 * @param fileName 		pagePath
	 * @param targetName 	targetName
	 * @param targetType 	targetType
	 * @param collName 		collection schedule name
	 * @return HashMap 		containing all attributes
	 */
	public static HashMap getDefaultCollData(String fileName, String targetName, String targetType, String collName){

		Schedule schedule = null; 
		String collSchedule = null;
		String scheduleEx = "";
		int freqCodeDef = -1;
		String advisoryMsg = "";
		boolean showAdvisoryMsg = false;
		HashMap collFreqCheckData = null;

		if ((targetType == null) || (targetType.trim().equals("")) ||
		    (collName == null) || (collName.trim().equals(""))){
			return collFreqCheckData;
		}

		// errors while reading the default collection are ignored
		OracleCallableStatement cstmt = null;
		Connection c = null;
		ResultSet collCur = null;
		try{
			// The connection comes from the execution context and is closed in the finally block
			// together with the cursor and statement.
			c= EMExecutionContext.getExecutionContext().getConnection();

			// A blank target name selects the template query on the type's max_type_meta_ver; a
			// named target uses that target's own type_meta_ver. Both queries bind the type first
			// and the collection name last.
			if ((targetName == null) || (targetName.trim().equals(""))) {
				// called by template
	
				String sql =  "select max_interval,min_interval,schedule_ex from mgmt_collections where object_guid = (select em_target.get_type_ver_guid(?,(select max_type_meta_ver from mgmt_target_types where target_type = ?)) from dual) " +
							  " and coll_name = ? ";
	
			    
				cstmt = (OracleCallableStatement)c.prepareCall(sql);
				cstmt.clearParameters();
		
				// IN PARAMETERS
				cstmt.setString(1, targetType);
				cstmt.setString(2, targetType);
				cstmt.setString(3, collName);
			} else{// called by target in target
			
				String sql =  "select max_interval,min_interval,schedule_ex from mgmt_collections where object_guid = (select em_target.get_type_ver_guid(?,(select type_meta_ver from mgmt_targets where target_name= ? and target_type= ?)) from dual) " +
									  " and coll_name = ? ";
			   
				cstmt = (OracleCallableStatement)c.prepareCall(sql);
				cstmt.clearParameters();
		
				// IN PARAMETERS
				cstmt.setString(1, targetType);
				cstmt.setString(2, targetName);
				cstmt.setString(3, targetType);
				cstmt.setString(4, collName);
			}
			
			collCur = cstmt.executeQuery();

			if (collCur.next()){
				collFreqCheckData = new HashMap();

				// getInt returns 0 for SQL NULL, so both NULL and an explicit 0 become null below,
				// meaning no limit.
				Integer maxInterval =  collCur.getInt(1);
				Integer minInterval =  collCur.getInt(2);

				if(maxInterval.intValue() == 0)
					maxInterval = null;

				if(minInterval.intValue() == 0)
					minInterval = null;

				collFreqCheckData.put("max_interval",maxInterval);
				collFreqCheckData.put("min_interval",minInterval);


				scheduleEx  = collCur.getString(3);
		        if (scheduleEx == null){
			        scheduleEx = "";
		        }

	        // The schedule is stored only when parsing succeeds; on failure it stays null and the
	        // method returns null after cleanup.
	        try {
		        schedule  = new Schedule();
		        DelegatingHandler.parseObj(new InputSource(new StringReader(scheduleEx.trim()) ), schedule);
				collFreqCheckData.put("schedule",schedule);
	        } catch(Exception e) {}
			}			
		} catch(Exception e){

		} finally{
			JDBCUtil.close(collCur);
			JDBCUtil.close(cstmt);
			JDBCUtil.close(c);
		}
        
        // schedule is assigned only inside the row branch, so a non-null schedule guarantees that
        // collFreqCheckData exists for the put below.
        if (schedule == null) {
        	return null;
        }

		Scheduleable scheduleable = schedule.getScheduleable();
		int scheduleType = schedule.getScheduleType();
		// Starts at 2 (minutes) and keeps that value for yearly schedules or an unmatched unit.
		// Sec maps to 10, Min to 2, Hr to 8, Day to 3, weekly to 4 and monthly to 5. Example: an
		// interval schedule of 15 Min gives 2.
		int freqCodeDefault = 2;
		if (scheduleType == 0) {
			IntervalSchedule intervalSchedule = (IntervalSchedule) scheduleable;
			String timeUnit = intervalSchedule.getTimeUnit();
			if (timeUnit.equals("Sec")) {
				freqCodeDefault = 10;
			} else if (timeUnit.equals("Min")) {
				freqCodeDefault = 2;
			} else if (timeUnit.equals("Hr")) {
				freqCodeDefault = 8;
			}   else if (timeUnit.equals("Day")) {
				freqCodeDefault = 3;
			}
		} else if (scheduleType == 1) {
			freqCodeDefault = 4;
		} else if (scheduleType == 2) {
			freqCodeDefault = 5;
		} 
		collFreqCheckData.put("freqCodeDefault", freqCodeDefault);

		return collFreqCheckData;	
	}


	/**
	 * Loads a CollectionConfig into a ScheduleSegmentBean for editing. Repository configs copy
	 * frequency code, interval and day lists with index shifts. Other configs parse the schedule
	 * XML and derive the bean's code, interval, start time, days and read-only mode. Null
	 * arguments and blank schedule XML return without touching the bean. XML parse failures
	 * propagate as SAXException, and an IOException is wrapped in one.
	 */
	public static void convert(CollectionConfig collectionConfig, 
		                       ScheduleSegmentBean scheduleBean)
	  throws SAXException {

		if (collectionConfig == null || scheduleBean == null)
			return;

		if (collectionConfig.getIsRepository() != 0) {
			int frequencyCode = collectionConfig.getFrequencyCode();
			int interval      = collectionConfig.getInterval();
			int[] months      = collectionConfig.getMonths();
			int[] days        = collectionConfig.getDays();
			if (frequencyCode == 2 ||
			    frequencyCode == 3) {
		        // set interval
		        scheduleBean.setRepeatInterval(interval);
		    }
		    else if (frequencyCode == 4) {
				if (days != null) {
					for (int i = 0; i < days.length; i++) {
						// Repository weekday numbers d become bean values (d + 5) % 7: 1 gives 6,
						// 2 gives 0 and 7 gives 5. The XML path maps index i to (i + 6) % 7, so
						// repository day d matches XML index d - 1.
						int value = ((days[i] + 5) % 7);
						scheduleBean.setDayOfWeekValue(value, true);
					}
				}
		    }
		    else if (frequencyCode == 5) {
				if (days != null) {
					for (int i = 0; i < days.length; i++) {
						// Repository days of the month are 1-based and the bean's are 0-based,
						// except -1, which stays as the last-day marker; day 15 becomes 14.
						int value = (days[i] == -1) ? -1 : (days[i]-1);
						scheduleBean.setDayOfMonthValue(value, true);
					}
				}
			}
		    else if (frequencyCode == 6) {
				ArrayList monthList = scheduleBean.getMonthsOfDaysInYear();
				ArrayList dayList   = scheduleBean.getDaysOfDaysInYear();
				// Yearly months and days are paired by position and copied only when both arrays
				// exist with equal length. Months shift from 1-based to 0-based, and days are
				// copied unchanged. The bean's existing lists are appended to, not cleared.
				if ((months != null && days != null) &&
					(months.length == days.length)) {
					for (int i = 0; i < months.length; i++) {
						monthList.add(new Integer(months[i]-1));
					    dayList.add(new Integer(days[i]));
					}
				}

			}
			scheduleBean.setFrequencyCode(frequencyCode);
		}
		else {
			String scheduleEx  = collectionConfig.getScheduleEx();
			Schedule schedule  = null;
 
			// Blank schedule XML returns without changing the bean.
			if ((scheduleEx == null) || (scheduleEx.trim().length() == 0)) {
				scheduleEx = "";
				return;
			}

	        try {
		        schedule  = new Schedule();
		        DelegatingHandler.parseObj(new InputSource(new StringReader(scheduleEx.trim()) ), schedule);
		    } catch (SAXException e) {
		    	throw e;
		    } catch (IOException ioe) {
		    	throw new SAXException(ioe.getMessage());
		    }

		    // set read only from a parsed schedule object
		    scheduleBean.setReadOnlyMode(schedule.isReadOnly());
		    Scheduleable scheduleable = schedule.getScheduleable();
	        // set start time
			String startTimeStr = schedule.getStartTimeStr();

			// The start time string is split on colons, and its first two fields are read as hour
			// and minute, so "21:05:00" sets 21 and 5 on a calendar that otherwise holds the
			// current date. The string needs at least two numeric fields.
			if ((startTimeStr != null) && !startTimeStr.trim().equals("")) {
				String[] times = startTimeStr.split(TIME_DELIMETER);
				int hrs = Integer.parseInt(times[0]);
				int mins = Integer.parseInt(times[1]);
				GregorianCalendar startTime = new GregorianCalendar();
				startTime.set(Calendar.HOUR_OF_DAY,hrs);
				startTime.set(Calendar.MINUTE,mins);
				scheduleBean.setStartTime(startTime);
			}
			
			int scheduleType = schedule.getScheduleType();
			if (scheduleType == 0) {
				IntervalSchedule intervalSchedule = (IntervalSchedule) scheduleable;
				String timeUnit = intervalSchedule.getTimeUnit();
				int timeLength = intervalSchedule.getTimeLength();

				// Second, minute and hour intervals clear the start time set above, while day
				// intervals keep it. The codes are Sec 10, Min 2, Hr 8 and Day 3, and the length
				// becomes the repeat interval for all four.
				if (timeUnit.equals("Sec")) {
					scheduleBean.setFrequencyCode(10);
					scheduleBean.setStartTime(null);
				} else if (timeUnit.equals("Min")) {
					scheduleBean.setFrequencyCode(2);
					scheduleBean.setStartTime(null);
				} else if (timeUnit.equals("Hr")) {
					scheduleBean.setFrequencyCode(8);
					scheduleBean.setStartTime(null);
				} else if (timeUnit.equals("Day")) {
					scheduleBean.setFrequencyCode(3);		    		
				}
				scheduleBean.setRepeatInterval(timeLength);
			} else if (scheduleType == 1) {
			    WeekSchedule weekSchedule = (WeekSchedule) scheduleable;
			    boolean[] days = weekSchedule.getSchedule();
			    scheduleBean.setFrequencyCode(4);
				if (days != null) {
					for (int i = 0; i < days.length; i++) {
						if (days[i]) {
							// XML weekday index i becomes bean value (i + 6) % 7: index 0 gives 6
							// and index 1 gives 0.
							int value = ((i + 6) % 7);
				            scheduleBean.setDayOfWeekValue(value, true);
						}
					}
				}
			} else if (scheduleType == 2) {
			    MonthSchedule monthSchedule = (MonthSchedule) scheduleable;
			    boolean[] days = monthSchedule.getSchedule();
			    boolean last   = monthSchedule.isScheduleOnLastDay();
			    scheduleBean.setFrequencyCode(5);
				if (days != null) {
					for (int i = 0; i < days.length; i++) {
						if (days[i]) {
				            // Month-day indexes pass through unchanged; the last-day flag is added
				            // as value -1, alongside any specific days.
				            scheduleBean.setDayOfMonthValue(i, true);
						}
					}
				}
				if (last) {
				    scheduleBean.setDayOfMonthValue(-1, true);
				}
			}
		}
	}	


	/**
	 * Writes the bean's edited schedule back into a CollectionConfig, reversing the other convert.
	 * Null arguments return at once. Repository configs get frequency code, interval, months and
	 * days. Other configs have their existing schedule XML parsed, updated and written back into
	 * scheduleEx. SAX and IO failures surface as SAXException.
	 */
	public static void convert(ScheduleSegmentBean scheduleBean,
	                           CollectionConfig collectionConfig)
	  throws SAXException {

		if (collectionConfig == null || scheduleBean == null)
			return;

		if (collectionConfig.getIsRepository() != 0) {
			// Repository storage has no hour or week codes, so codes 8 and 9 are rewritten below;
			// intervals for calendar codes stay 0.
			int frequencyCode = scheduleBean.getFrequencyCode();
			int interval      = 0;
			int[] months      = null;
			int[] days        = null;
			if (frequencyCode == 2 ||
			    frequencyCode == 3) {		
		        // get interval
		        interval = scheduleBean.getRepeatInterval();
		    }
		    else if (frequencyCode == 8) {
		    	// hours are stored as minutes
		    	frequencyCode = 2;
		    	// Hours become minutes: a repeat of 3 hours is stored as code 2 with interval 180.
		    	interval = scheduleBean.getRepeatInterval() * 60;
		    }
		    else if (frequencyCode == 9) {
		    	// weeks are stored as days
		    	frequencyCode = 3;
		    	// Weeks become days: 2 weeks are stored as code 3 with interval 14.
		    	interval = scheduleBean.getRepeatInterval() * 7;
		    }
		    else if (frequencyCode == 4) {
		    	HashMap dayMap = scheduleBean.getDaysOfWeek();
		    	if (dayMap != null) {
		    		Vector dayVec = new Vector();
		    		Iterator iter = dayMap.entrySet().iterator();
		    		while (iter.hasNext()) {
		    			Map.Entry entry = (Map.Entry)iter.next();
		    			Integer day = (Integer)entry.getKey();
		    			Boolean selected = (Boolean)entry.getValue();
		    			if (selected != null && selected) {
		    				// Bean weekday value k becomes ((k - 12) % 7) + 7, using Java's
		    				// sign-keeping remainder: 0 gives -5 + 7 = 2, 6 gives -6 + 7 = 1, and
		    				// 5 gives 0 + 7 = 7. For values 0 to 6 this inverts (d + 5) % 7 from
		    				// the other convert. Day order follows the map's iteration order.
		    				int value = (((day.intValue()-12) % 7) + 7);
		    				dayVec.addElement(new Integer(value));
		    			}
		    		}
		    		days = new int[dayVec.size()];
		    		for (int i = 0; i < days.length; i++) {
		    			days[i] = ((Integer)dayVec.elementAt(i)).intValue();
		    		}
		    	}
		    }
		    else if (frequencyCode == 5) {
		    	HashMap dayMap = scheduleBean.getDaysOfMonth();
		    	if (dayMap != null) {
		    		Vector dayVec = new Vector();
		    		Iterator iter = dayMap.entrySet().iterator();
		    		while (iter.hasNext()) {
		    			Map.Entry entry = (Map.Entry)iter.next();
		    			Integer day = (Integer)entry.getKey();
		    			Boolean selected = (Boolean)entry.getValue();
		    			if (selected != null && selected) {
		    				int value = day.intValue();
		    				// Bean days are 0-based and stored days are 1-based, with -1 kept as
		    				// the last-day marker; value 14 is stored as 15.
		    				value = (value == -1) ? -1 : (value + 1);
		    				dayVec.addElement(new Integer(value));
		    			}
		    		}
		    		days = new int[dayVec.size()];
		    		for (int i = 0; i < days.length; i++) {
		    			days[i] = ((Integer)dayVec.elementAt(i)).intValue();
		    		}
		    	}
		    }
		    else if (frequencyCode == 6) {
		    	ArrayList monthList = scheduleBean.getMonthsOfDaysInYear();
		    	ArrayList dayList = scheduleBean.getDaysOfDaysInYear();
		    	if (monthList != null && dayList != null &&
		    		(monthList.size() == dayList.size())) {
		    		months = new int[monthList.size()];
		    		days = new int[dayList.size()];
		    		for (int i = 0; i < months.length; i++) {
		    			// Months shift back to 1-based. Lists of different sizes leave months and
		    			// days null.
		    			months[i] = ((Integer)monthList.get(i)).intValue() + 1;
		    			days[i] = ((Integer)dayList.get(i)).intValue();
		    		}
		    	}
			}
		    // All four fields are always written, so codes without day lists clear any months or
		    // days stored before.
		    collectionConfig.setFrequencyCode(frequencyCode);
		    collectionConfig.setInterval(interval);
			collectionConfig.setMonths(months);
			collectionConfig.setDays(days);
		}
		else {
			// Non-repository configs need existing schedule XML; without it, the edit is not
			// applied and the config stays as it is.
			String scheduleEx  = collectionConfig.getScheduleEx();
			if ((scheduleEx == null) || (scheduleEx.trim().length() == 0)) {
				return;
			}
			// The stored schedule is parsed first and then changed in place; below, only its
			// scheduleable part and its start date-time are replaced.
			Schedule schedule  = null;
	        try {
		        schedule  = new Schedule();
		        DelegatingHandler.parseObj(new InputSource(new StringReader(scheduleEx.trim()) ), schedule);
		    } catch (SAXException e) {
		    	throw e;
		    } catch (IOException ioe) {
		    	throw new SAXException(ioe.getMessage());
		    }

	        // get start time
	        String startTimeStr = null;
	        // A start time is built only when the hour and minute strings are present; both are
	        // parsed as integers.
	        if (scheduleBean.getStartHours() != null && 
	            scheduleBean.getStartMinutes() != null &&
	            scheduleBean.getStartMinutes() != null) {
	        	int startTimeHr    = Integer.parseInt(scheduleBean.getStartHours());
	        	int startTimeMin   = Integer.parseInt(scheduleBean.getStartMinutes());
	        	// 12-hour input becomes a 24-hour string. 12 AM becomes "00", other AM hours are
	        	// zero-padded, 12 PM stays 12, and other PM hours add 12. Examples: 9:05 PM gives
	        	// "21:05:00", 12:30 AM gives "00:30:00" and 7:05 AM gives "07:05:00".
	        	String startTimeDiv= scheduleBean.getStartAMPM();
				StringBuffer startTime = new StringBuffer();
				// get the hour
				if (AM_VALUE.equals(startTimeDiv)) {
					if (startTimeHr == 12) {
						startTime.append(TIME_ZERO).append(TIME_DELIMETER);
				    }
					else if (startTimeHr < 10) {
						startTime.append(TIME_HR_TOKEN).append(startTimeHr).append(TIME_DELIMETER);
					}
					else {
						startTime.append(startTimeHr).append(TIME_DELIMETER);
				    }
				}
				else {
					if (startTimeHr == 12) {
						startTime.append(startTimeHr).append(TIME_DELIMETER);
				    }
					else {
						startTime.append(startTimeHr + 12).append(TIME_DELIMETER);
				    }
				}
				// append minutes & seconds
				if (startTimeMin < 10) {
					// Minutes below 10 get a leading zero, and the seconds field is always "00".
					startTime.append(TIME_HR_TOKEN).append(startTimeMin).append(TIME_DELIMETER);
				}
				else {
					startTime.append(startTimeMin).append(TIME_DELIMETER);
				}

				startTime.append(TIME_ZERO);
				startTimeStr = startTime.toString();
			}					


		    int frequencyCode = scheduleBean.getFrequencyCode();
		    // Interval codes 10, 2 and 8 drop the start time and code 3 keeps it. Code 9 is stored
		    // as a day interval of seven times the repeat, so 3 weeks become 21 days.
		    if (frequencyCode == 10) {
		        IntervalSchedule intervalSchedule = new IntervalSchedule();
			    try {
			        intervalSchedule.setTimeUnit("Sec");
			        intervalSchedule.setTimeLength(scheduleBean.getRepeatInterval());
			    } catch (SAXException e) {
			    	throw e;
			    }
			    schedule.setScheduleable(intervalSchedule);
			    startTimeStr = null;
		    } 
		    else if (frequencyCode == 2) {
		        IntervalSchedule intervalSchedule = new IntervalSchedule();
			    try {
			        intervalSchedule.setTimeUnit("Min");
			        intervalSchedule.setTimeLength(scheduleBean.getRepeatInterval());
			    } catch (SAXException e) {
			    	throw e;
			    }
			    schedule.setScheduleable(intervalSchedule);
			    startTimeStr = null;
			} else if (frequencyCode == 8) {
			    IntervalSchedule intervalSchedule = new IntervalSchedule();
				try {
					intervalSchedule.setTimeUnit("Hr");
					intervalSchedule.setTimeLength(scheduleBean.getRepeatInterval());
				} catch (SAXException e) {
					throw e;
				}
				schedule.setScheduleable(intervalSchedule);
				startTimeStr = null;
		    } else if (frequencyCode == 3) {
		        IntervalSchedule intervalSchedule = new IntervalSchedule();
			    try {
			        intervalSchedule.setTimeUnit("Day");
			        intervalSchedule.setTimeLength(scheduleBean.getRepeatInterval());
			    } catch (SAXException e) {
			    	throw e;
			    }
			    schedule.setScheduleable(intervalSchedule);
			}  else if (frequencyCode == 9) {
		        IntervalSchedule intervalSchedule = new IntervalSchedule();
			    try {
			        intervalSchedule.setTimeUnit("Day");
			        intervalSchedule.setTimeLength(scheduleBean.getRepeatInterval() * 7);
			    } catch (SAXException e) {
			    	throw e;
			    }
			    schedule.setScheduleable(intervalSchedule);
			} else if (frequencyCode == 4) {
			    WeekSchedule weekSchedule = new WeekSchedule();
			    boolean[] days = weekSchedule.getSchedule();
			    HashMap dayMap = scheduleBean.getDaysOfWeek();
				if (days != null && dayMap != null) {
					Iterator iter = dayMap.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry)iter.next();
						Integer day = (Integer)entry.getKey();
						Boolean selected = (Boolean)entry.getValue();
						if (selected != null && selected) {
							// Bean weekday k maps to XML index ((k - 12) % 7) + 6: 0 gives 1 and 6
							// gives 0, inverting (i + 6) % 7 from the reading convert.
							int value = (((day.intValue()-12) % 7) + 6);
							days[value] = true;
						}
					}
				}
			    schedule.setScheduleable(weekSchedule);
			} else if (frequencyCode == 5) {
			    MonthSchedule monthSchedule = new MonthSchedule();
			    boolean[] days = monthSchedule.getSchedule();
			    HashMap dayMap = scheduleBean.getDaysOfMonth();
				if (days != null && dayMap != null) {
					Iterator iter = dayMap.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry)iter.next();
						Integer day = (Integer)entry.getKey();
						Boolean selected = (Boolean)entry.getValue();
						if (selected != null && selected) {
							int value = day.intValue();
							// The key -1 sets the last-day flag instead of indexing the array;
							// every other key indexes the day array directly.
							if (value == -1) {
        				        monthSchedule.setScheduleOnLastDay(true);
 							}
 							else {						
				    		    days[value] = true;
				    		}
						}
					}
				}
			    schedule.setScheduleable(monthSchedule);
			}
	        // An empty start string is passed as null, and the start date argument is always null
	        // here. A ParseException is logged and rethrown as SAXException.
	        try {
		        schedule.setStartDateTime(null, 
		        	                      ("".equals(startTimeStr)) ? null : startTimeStr);
		    } catch(ParseException e) {
				s_log.severe( "MonitoringSettingsUtil: convert :: Error parsing schedule : [startTime=" +
	                         startTimeStr + "] " + e.getMessage(), e );
		        throw new SAXException(e.getMessage());
		    }
		    // The updated schedule is serialized and replaces scheduleEx. Frequency codes not
		    // handled above, such as yearly, keep the scheduleable that was parsed.
		    StringWriter writer = new StringWriter();
		    schedule.printXml(new XmlPrintWriter(writer, true));
		    collectionConfig.setScheduleEx(writer.toString());		
		}
	}

	/**
	 * Removes from the bean every transposed policy with more than one key column, together with
	 * its collection config. The loop walks a copy of the policy map, so the bean's own removals
	 * do not alter the map being iterated.
	 */
	public static void removeMultiColumnTransposedMetrics(MonitoringSettings MSBean) {
		// remove all multi-column metrics.
		Map policyMap = new HashMap(MSBean.getPolicyMap());
		Iterator iter = policyMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			Policy policy = (Policy)entry.getValue();
			if (policy.getIsTransposed() == 1 && policy.getNumKeyColumns() > 1) {
				String collName = policy.getCollName();
				MSBean.removePolicy(policy.getPolicyGuid(),collName);
				MSBean.removeCollectionConfig(policy.getMetricGuid(),collName);
			}
		}
	}    
	/**
	 * Resets a session cache entry by an explicit name, for callers that build their own keys.
	 */
	public static void resetCache(ServletContext context,
		 HttpServletRequest request,
		 String cacheName)
	{
		 CacheManager cacheMgr = 
			 (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
		 cacheMgr.resetCachedObject(request.getSession(), cacheName);
	}
	 
	/**
	 * Checks that the warning and critical thresholds are ordered correctly for the operator, and
	 * sets a request attribute when they are not. For > and >= the critical value must be strictly
	 * greater; for < and <= it must be strictly smaller; for = and != the two must differ. Other
	 * operators never report an error. Example: > with warning 80 and critical 70 sets
	 * greaterThanErr and returns true.
	 */
	public static boolean comparisonTest(double warningThresholdDbl,double criticalThresholdDbl,
		String comparisonOperator,HttpServletRequest request) {
		boolean hasError = false;
		if (">".equals(comparisonOperator) || ">=".equals(comparisonOperator)) {
			if (criticalThresholdDbl <= warningThresholdDbl) {
				request.setAttribute("greaterThanErr", Boolean.TRUE);
				hasError = true;
			}
			
		} else if ("<".equals(comparisonOperator) || "<=".equals(comparisonOperator)) {
			if (criticalThresholdDbl >= warningThresholdDbl) {
				request.setAttribute("lessThanErr", Boolean.TRUE);
				hasError = true;
			}
		}else if (("=".equals(comparisonOperator)) || ("!=".equals(comparisonOperator))) {
			if (criticalThresholdDbl == warningThresholdDbl) {
				request.setAttribute("equalErr", Boolean.TRUE);
				hasError = true;
			}
		}
		return hasError;
	
	}
	
	//helper method
	public static Boolean isPartOfAdminGroup(HttpServletRequest request, String targetName, String targetType, int hasPriv){
		 // Answers whether TemplateTypeUtil.isTgtAssocToTemplate holds for the target with
		 // argument 1, and caches the answer in the page's session map under isPartOfAdminGroup.
		 // The repository is therefore queried at most once per cache entry. With hasPriv 0 the
		 // answer is false without a query, and a SQLException also gives false; both are cached
		 // just like a true answer.
		 HttpSession session = request.getSession();
		 ServletContext context = session.getServletContext();
		 Map prop = getProperties(request);
		 CacheManager cacheMgr = 
		     (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
		 // The cache name comes from MonitoringSettingsController for the request's parameters, so
		 // the same page finds the same map.
		 String cacheName = MonitoringSettingsController.getCacheName(prop);
		 HashMap cacheMap = ((HashMap)cacheMgr.getCachedObject(session,cacheName));
		 // A missing map is created here and stored below once the answer is computed.
		 if ( cacheMap == null ) {
		     cacheMap = new HashMap();
		 }
		 Boolean isPartOfAdminGroup =Boolean.FALSE ;
		 isPartOfAdminGroup   =  (Boolean)cacheMap.get("isPartOfAdminGroup");
		 if(isPartOfAdminGroup == null){
			 if(hasPriv != 0){
		    	  Connection c = null;
		    	  try {
		    	   c = EMExecutionContext.getExecutionContext().getConnection();
		    	   isPartOfAdminGroup = TemplateTypeUtil.isTgtAssocToTemplate(c, targetName, targetType, 1);
		    	  } catch (SQLException e) {
		    	   isPartOfAdminGroup =Boolean.FALSE ;
		    	  }
		    	  finally{
		    		  JDBCUtil.close(c);
		    	  }
			 } else{
				 isPartOfAdminGroup =Boolean.FALSE ;
			 }
			 // The map is written back after the put, so a newly created map becomes the cached
			 // one.
			 cacheMap.put("isPartOfAdminGroup",isPartOfAdminGroup);
				cacheMgr.setCachedObject(session,
					cacheName, cacheMap, Long.MAX_VALUE);
		 }
	  return isPartOfAdminGroup;
	}
	//Checks whether the given corrective action is still referenced
	public static boolean isDuplicateCA(HttpServletRequest request, String caName )
	{
		// Reports whether a corrective action with this name still has references. It checks, in
		// order, the created actions of the page's cached policyConfig and policy, then those of
		// the session's MonitoringSettings bean, and finally every entry of that bean's
		// corrective-action map whose name matches. The first count above zero returns true, and
		// missing caches are skipped.
		MonitoringSettings ms = null;
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		request.getParameter("ctxType");		
		
		// msCacheName names the per-page cache map; without it, only the MonitoringSettings bean
		// is searched.
		String cacheName = request.getParameter("msCacheName");
		if(cacheName != null){
			CacheManager cacheMgr = (CacheManager)
			          ServiceUtil.getService(context, CacheManager.class.getName());
			HashMap cacheMap = (HashMap)cacheMgr.getCachedObject(session,cacheName);
			
			if(cacheMap != null){
				PolicyConfig policyConfig = (PolicyConfig)cacheMap.get("policyConfig");
				if(policyConfig != null){
					if(policyConfig.getCreatedCAs().containsKey(caName)) {
						CorrectiveAction ca1 = policyConfig.getCreatedCA(caName);
						if(ca1.getCaReferenceCount() > 0)
							return true;						
					}					
				}
				Policy policy = (Policy)cacheMap.get("policy");
				if(policy != null){
					if(policy.getCreatedCAs().containsKey(caName)) {
						CorrectiveAction ca1 = policy.getCreatedCA(caName);
						if(ca1.getCaReferenceCount() > 0)
							return true;						
					}					
				}
			}
		}
		// With a null fileName, the template bean is chosen only when ctxType is msTemplateCA.
		ms = getMSBean(request, null);
		if (ms != null) {
		    if(ms.getCreatedCAs().containsKey(caName)) {
		    	CorrectiveAction ca1 = ms.getCreatedCA(caName);
			    if(ca1.getCaReferenceCount() > 0)
				     return true; 
		    }
		    HashMap caMap = (HashMap)ms.getCorrectiveActionMap();
		   
		    // Every entry is scanned and matched by action name; changeCArefCount instead looks
		    // entries of this map up by job ID.
		    for (Iterator it = caMap.keySet().iterator(); it.hasNext(); ) {
			    String key = (String)it.next();
			    CorrectiveAction ca = (CorrectiveAction)caMap.get(key);
			    if(ca.getName().equals(caName)) {
		    		if(ca.getCaReferenceCount() > 0)
						return true; 
					}
		    }
		}
		return false;
	}
	//This method will change the reference count of ca with certain increment
	public static void changeCArefCount(HttpServletRequest request, CorrectiveAction ca,int increment, String action, String fileName){

		// Adds increment to the reference count of every distinct copy of this action across the
		// page cache and the session bean, then to ca itself. Created copies are always updated.
		// Removed copies are updated only for the action reuseAction, and action must be non-null.
		// caList starts with ca so the helper never changes ca during the search; ca is
		// incremented exactly once, at the end.
		ArrayList<CorrectiveAction> caList = new ArrayList<CorrectiveAction>();
		String caName = ca.getName();		
		caList.add(ca);
		MonitoringSettings ms = null;
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		String cacheName = request.getParameter("msCacheName");
		CorrectiveAction ca1 = null;
		if(cacheName != null){
			CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
			HashMap cacheMap = (HashMap)cacheMgr.getCachedObject(session,cacheName);			
			if(cacheMap != null){
				PolicyConfig policyConfig = (PolicyConfig)cacheMap.get("policyConfig");
				if(policyConfig !=  null){
					if(policyConfig.getCreatedCAs().containsKey(caName)) {
						ca1 = policyConfig.getCreatedCA(caName);		    	 		
						changeCArefCount(ca1, caList, increment);							
					}
					// Removed copies are updated only when action is reuseAction.
					if(action.equals("reuseAction") && policyConfig.getRemovedCAs().containsKey(caName)) {
						ca1 = policyConfig.getRemovedCA(caName);	        	
						changeCArefCount(ca1, caList, increment);    					
					}
					
				}
				Policy policy = (Policy)cacheMap.get("policy");
				if(policy != null){
					if(policy.getCreatedCAs().containsKey(caName)) {
						ca1 = policy.getCreatedCA(caName);		    	 		
						changeCArefCount(ca1, caList, increment);							
					}
					if(action.equals("reuseAction") && policy.getRemovedCAs().containsKey(caName)) {
						ca1 = policy.getRemovedCA(caName);	        	
						changeCArefCount(ca1, caList, increment);    					
					}
				}								
			}
		}
		
		ms = getMSBean(request, fileName);
		
		if(ms != null){
			if(ms.getCreatedCAs().containsKey(caName)) {
				ca1 = ms.getCreatedCA(caName);			   
				changeCArefCount(ca1,caList, increment);					
			}
			if(action.equals("reuseAction") && ms.getRemovedCAs().containsKey(caName)) {
				ca1 = ms.getRemovedCA(caName);	    
				changeCArefCount(ca1,caList, increment);				
			}
			// The corrective-action map is looked up by ca's job ID, and the entry is counted only
			// when its name also matches.
			HashMap caMap = (HashMap)ms.getCorrectiveActionMap();			  
			String jobID = ca.getJobID();
			if((jobID != null) && caMap.containsKey(jobID)) {
				ca1 = (CorrectiveAction)caMap.get(jobID);
				if(ca1.getName().equals(caName)){ 
					changeCArefCount(ca1,caList, increment);			    					
				}
			}
			
		}
		// Example: increment 1 with one distinct created copy in the policy and none elsewhere
		// raises that copy and ca by one each.
		ca.setCaReferenceCount(ca.getCaReferenceCount() + increment);	
	}	
	
	//Helper method for getting appropriate MonitoringSettings bean for given ctxType
	private static MonitoringSettings getMSBean(HttpServletRequest request, String fileName){
		
		// Finds the MonitoringSettings of the cached model bean for the current page. The template
		// bean is used when ctxType is msTemplateCA or fileName is the template advanced-settings
		// page; otherwise it is the target bean named by the request parameters target and type.
		// Returns null when no such bean is cached. templateName, templateTargetType and mode must
		// match the values used when the bean was stored.
		MonitoringSettings ms = null;
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		
		String ctxType = null;
		ctxType = request.getParameter("ctxType");
		
		if("msTemplateCA".equals(ctxType) || 
				"metrics/template/advancedSettings".equals(fileName)){
			
			String templateName = request.getParameter("templateName");	
			String templateTargetType = request.getParameter("templateTargetType");
			String mode = request.getParameter("mode");
		
			
			Template model = MonitoringSettingsUtil.getCachedTemplateModelBean(context, request,
																			templateName,
																			templateTargetType, mode);
			if(model != null){
				ms = model.getMonitoringSettings();
			}
		} else{

			String targetName = request.getParameter("target");
			String targetType = request.getParameter("type");
			
			
			TargetSettings model = MonitoringSettingsUtil.getCachedTargetModelBean(context, request,
																		   targetName, targetType);
			if(model != null){
				ms = model.getMonitoringSettings();
			}
		}
		return ms;		
	}
	
	//helper method for changeCArefCount
	private static void changeCArefCount(CorrectiveAction ca,ArrayList caList, int inc){
		// Increments only objects not yet in caList, as judged by contains, and records them, so
		// an action reachable from several places changes once per call.
		if(!caList.contains(ca)){
			caList.add(ca);
			ca.setCaReferenceCount(ca.getCaReferenceCount() + inc);
		}									
	}
	/**
	 * Returns the version number of the latest production Mext for the type and name. Returns 0
	 * when none exists, when it has no version, or when an exception is logged. The manager is
	 * passed to releaseMextAM in finally on every path, even when creation failed and it is null.
	 */
	static int getLatestMetricExtension(String targetType, String mextName) {
		MextManager mextMgr = null;
		int version = 0;
		try {
			mextMgr = MextManagerFactory.createMextAM();
			
			MextID mextID = mextMgr.getLatestProductionMext(targetType, mextName);
			if (mextID != null) {
				oracle.jbo.domain.Number versionNumber = mextID.getVersion();
				if (versionNumber != null) {
					version = versionNumber.intValue();
				}
			}
		} catch (MextException me) {
			s_log.severe( "MonitoringSettingsUtil: getLatestMetricExtension :: Caught MextException :" 
					+ me.getMessage(), me);
		} catch (Exception e) {
			s_log.severe( "MonitoringSettingsUtil: getLatestMetricExtension :: Caught Exception error :" 
					+ e.getMessage(), e);
		} finally {
			MextManagerFactory.releaseMextAM(mextMgr);
		}
		return version;
	}
    /**
     * Formats a threshold string for display. Whole numbers lose any fraction, so "15.0" becomes
     * "15". Other numbers go through NLSUtil.formatNumber with arguments 4 and 2 in the given
     * locale, as "2.5" does. Text that is not a number comes back unchanged.
     */
    static String formatNumber(Locale locale,String thresholdValue) {
        double value = 0;
        try {
            value = Double.parseDouble(thresholdValue);
            if (Math.rint(value) != value) {
                thresholdValue = NLSUtil.formatNumber(locale, value, 4, 2);
            } else {
                // longValue follows Java's narrowing rules, so whole values beyond the long range
                // come out as Long.MAX_VALUE or Long.MIN_VALUE.
                thresholdValue = Long.toString(Double.valueOf(value).longValue());
            }
        } catch (NumberFormatException e) {
            // do nothing simply return the thresholdValue
        }
        return thresholdValue;
    }
    static String formatNumber(HttpServletRequest request,String thresholdValue) {
        // Uses the client locale from the request, then the locale overload.
        Locale locale = NLSUtil.getClientLocale(request);
        return formatNumber(locale, thresholdValue);
    }
    
    
    
    /**
     * Like formatNumber but without localization: 3.0 gives "3", and 3.25 gives "3.25" through
     * Double's own string form.
     */
    public static String convertDoubleToString(double theshold) {
        String value = null;

        if (Math.rint(theshold) != theshold) {
            value = theshold + "";
        } else {
            value = Long.toString(Double.valueOf(theshold).longValue());
        }     
        
        return value;
    }


    /**
     * Get a list of MextTargetAssoc objects (descriptors) for all Mexts
     * deployed to the given target
     * @param conn Database connection on which to perform query
     * @param targetID ID of target to search for (target type and name)
     * @return Non-null List of MextTargetAssoc instances
     */
    public static List<MextTargetAssoc> getMextsForTarget(Connection conn, MextTargetID targetID) throws SQLException
    {
        // Lists every Mext deployed to the target, one MextTargetAssoc per row, built from type,
        // name, version, deploy date and deploy user. An empty list means nothing is deployed.
        // SQLException propagates. The statement and result set are closed here, and the
        // connection stays with the caller.
        String getTargetMextsSql = 
            " SELECT v.target_type, v.name, v.version, a.deploy_date, a.deploy_user " +
            " FROM em_mext_target_assoc a, mgmt_targets t, em_mext_versions v" +
            " WHERE a.target_guid = t.target_guid" +
            "   AND a.mext_version_id = v.mext_version_id" +
            "   AND t.target_type = ?" +
            "   AND t.target_name = ? ";
            
        OracleCallableStatement meStmt = null;
        ResultSet meAssocResult = null;
        
        List<MextTargetAssoc> mextAssocs = new ArrayList<MextTargetAssoc>();
        
        try {
            meStmt = (OracleCallableStatement)conn.prepareCall(getTargetMextsSql);
            meStmt.setString(1, targetID.getTargetType());
            meStmt.setString(2, targetID.getTargetName());
            
            meAssocResult = meStmt.executeQuery();
            // The fetch size set on the result set applies to rows fetched after this call.
            meAssocResult.setFetchSize(RS_FETCH_SIZE_MEDIUM);
            
            // Columns are resolved by name once, before the loop.
            int typeIndex = meAssocResult.findColumn("target_type");
            int nameIndex = meAssocResult.findColumn("name");
            int versionIndex = meAssocResult.findColumn("version");
            int deployDateIndex = meAssocResult.findColumn("deploy_date");
            int deployUserIndex = meAssocResult.findColumn("deploy_user");
            
            while (meAssocResult.next()) {
                String rTargetType = meAssocResult.getString(typeIndex);
                String rName = meAssocResult.getString(nameIndex);
                int rVersion = meAssocResult.getInt(versionIndex);
                Timestamp rDeployDate = meAssocResult.getTimestamp(deployDateIndex);
                String rDeployUser = meAssocResult.getString(deployUserIndex);
                
                MextID mextID = new MextID(rTargetType, rName, new oracle.jbo.domain.Number(rVersion));
                // The timestamp is wrapped in the JBO Date domain type that MextTargetAssoc takes.
                Date deployDate = new Date(rDeployDate);
                MextTargetAssoc targetAssoc = new MextTargetAssoc(mextID, targetID, deployDate, rDeployUser);
                mextAssocs.add(targetAssoc);
            }
        } finally {
            JDBCUtil.close(meAssocResult);
            JDBCUtil.close(meStmt);
        }
        return mextAssocs ;
    }
    
    /**
     * This is used to retrieve the additional metadata associated with the target
     *
     * @param modelBean
     * @param request
     * @return ContextData
     */
    public static ContextData getContextDataObject(Object modelBean, String segmentType, HttpServletRequest request) {
        // Builds the ContextData for a metric-settings segment. Template segment names read the
        // target type from a Template or from the map entry templateTargetType and mark the
        // context TEMPLATE. Target segment names read type and name from TargetSettings or from
        // the map entries type and target. An unrecognized segment keeps TARGET with null type and
        // name. A type with no ContextInitializer, or whose initializer returns null, gets a
        // ContextData whose initialize does nothing.
        String targetType = null;
        String targetName =null;
        ContextData.ContextType contextType = ContextData.ContextType.TARGET;
        ContextData contextData = null;
        
        if ("templateMetricThresholdsSegment".equals(segmentType) || 
                "metrics/template/advancedSettings".equals(segmentType) ||
                "metrics/template/advancedSettingsTable".equals(segmentType) ) {
            if (modelBean instanceof Template) {
                targetType = ((Template) modelBean).getTargetType();
            } else if (modelBean instanceof Map) {
                targetType = (String) ((Map) modelBean).get("templateTargetType");
            }
            contextType = ContextData.ContextType.TEMPLATE;
        } else if ("targetMetricThresholdsSegment".equals(segmentType) ||
                        "metrics/target/advancedSettings".equals(segmentType) || 
                        "metrics/target/advancedSettingsTable".equals(segmentType)){
            if (modelBean instanceof TargetSettings) {
                targetType = ((TargetSettings) modelBean).getTargetType();
                targetName = ((TargetSettings) modelBean).getTargetName();
            } else if (modelBean instanceof Map) {
                targetType = (String) ((Map) modelBean).get("type");
                targetName = (String) ((Map) modelBean).get("target");
            }
            contextType = ContextData.ContextType.TARGET;
        }
        ContextInitializer ctxInitializer = MetricValidationManager.getContextInitializer(targetType);
        if (ctxInitializer != null) {
            contextData = ctxInitializer.getContextDataObject();
        }
        if (contextData == null) {
            contextData = new ContextData() {
                @Override
                public void initialize(OracleConnection conn) {
                    return;
                }
            };
        }
        contextData.setName(targetName);
        contextData.setType(targetType);
        contextData.setContextType(contextType);
        
        OracleConnection con = null;
        // Initialization failures, including a failure to get a connection, are ignored, so the
        // caller still gets the name, type and context type set above. The connection is closed
        // either way.
        try {
            con = getConnection(request);
            contextData.initialize(con);
        } catch (Exception ex) {
            // Do nothing if there is an error
        } finally {
            JDBCUtil.close(con);
        }
        return contextData;
    }

    /**
     * Gets a request-scoped connection from ConnectionService; the caller must close it.
     */
    private static OracleConnection getConnection(HttpServletRequest request) throws Exception {
        ServletContext context = request.getSession().getServletContext();
        ConnectionService connSrv = (ConnectionService) ServiceUtil
                .getService(context, ConnectionService.class.getName());
        OracleConnection con = (OracleConnection) connSrv.getConnection(request);
        return con;
    }
    

    /**
     * Copy metric settings  
     * 
     * @param conn
     * @param targetName
     * @param targetType
     * @throws SQLException
     */
    public static long copyMetricSettings(Connection conn, String targetName, String targetType) 
            throws SQLException {
    	
    	// Runs em_monitoring.copy_metric_settings only when the target type's post-process
    	// customizer is an AbstractMetricSettingsCustomizer; otherwise nothing runs and 0 is
    	// returned. On success, the out timestamp is returned in milliseconds since the epoch.
    	// SQLException propagates, and the statement is closed in finally. The connection belongs
    	// to the caller.
    	MetricSettingsCustomizer msc = MetricSettingsManager.getPostProcessCustomizer(targetType);
    	List<String> metricGroupsList = MetricSettingsManager.getPostProcessMetricGroups(targetType);

        Timestamp timeStamp = null;
        long timeInMillis = 0;
       	OracleCallableStatement stmt = null;
       	
        if (msc != null && msc instanceof AbstractMetricSettingsCustomizer) {
        	if (s_log.isLoggable(Level.INFO)) {
        		s_log.info("MonitoringSettingsUtil : copyMetricSettings : targetName = " + targetName);
        		s_log.info("MonitoringSettingsUtil : copyMetricSettings : targetType = " + targetType);
        		s_log.info("MonitoringSettingsUtil : copyMetricSettings : metricGroupsList = " + metricGroupsList);
        	}
        	
        	// Metric group names are copied into an Object array for the SMP_EMD_STRING_ARRAY
        	// collection type; a null or empty list is bound below as a typed SQL NULL instead.
        	Object[] metricArray = null;
        	if (metricGroupsList != null && metricGroupsList.size() > 0) {
        		metricArray = new Object[metricGroupsList.size()];
        		int index = 0;
        		for (String metricGroupName : metricGroupsList) {
        			metricArray[index++] = metricGroupName;
        		}
        	}
        
            try {
	            stmt = (OracleCallableStatement) conn.prepareCall(
	                "begin em_monitoring.copy_metric_settings(" +
	                "p_target_name => ?, " +
	                "p_target_type => ?, " +
	                "p_metric_groups => ?, " +
	                "p_last_modified_time => ?); " +
	                "end;");
	            stmt.clearParameters();
	            
	            stmt.setString(1, targetName);
	            stmt.setString(2, targetType);
	            if (metricArray != null && metricArray.length > 0) {
		            ARRAY array = JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY", metricArray);
	                stmt.setArray(3, array);	            	
	            } else {
	            	stmt.setNull(3, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
	            }
	            // Parameter 4 is an out timestamp and is read only after execute.
	            stmt.registerOutParameter(4, OracleTypes.TIMESTAMP);
	            stmt.execute();
	
    	        timeStamp = stmt.getTimestamp(4);
    	        timeInMillis = timeStamp.getTime();
    	        
	            if (s_log.isLoggable(Level.INFO)) {
	            	if (metricArray != null && metricArray.length > 0) {
		            	for (Object metric : metricArray) {
		            		s_log.info("MonitoringSettingsUtil : copyMetricSettings : metric = " + metric);
		            	}
	            	}
	            	s_log.info("MonitoringSettingsUtil : copyMetricSettings : timeStamp = " + timeStamp);
	            }
            } finally {
                JDBCUtil.close(stmt);
            }
        }
        return timeInMillis;
    }

    
    /**
     * Get a list of MextTemplateAssoc objects (descriptors) for all Mexts
     * associated with the given template
     * @param conn Database connection on which to perform query
     * @param templateType type of the template (template or template copy)
     * @param templateGuid GUID of the template
     * @return Non-null List of MextTemplateAssoc instances
     */
    public static List<MextTemplateAssoc> getMextsForTemplate(Connection conn, MextTemplateAssoc.TemplateType templateType, Raw templateGuid) throws SQLException
    {
        // Lists the Mexts associated with a template or template copy, one MextTemplateAssoc per
        // row. The template type becomes 0 for TEMPLATE and 1 for TEMPLATE_COPY, and any other
        // value also gives 0. The GUID is bound as its hex string for HEXTORAW, and a
        // mark_for_delete of 1 becomes true. SQLException propagates, and the connection stays
        // open for the caller.
        String getTemplateMextsSql = 
        	"SELECT v.target_type, v.name, v.version, a.mark_for_delete, a.assoc_date, a.assoc_user  " +
            " FROM em_mext_template_assoc a, em_mext_versions v " +
            " WHERE a.mext_version_id = v.mext_version_id " +
            "   AND a.template_type = ? " +
            "   AND a.template_guid = HEXTORAW(?) ";
            
        OracleCallableStatement meStmt = null;
        ResultSet meAssocResult = null;
        
        List<MextTemplateAssoc> mextAssocs = new ArrayList<MextTemplateAssoc>();
        
        try {
        	String templateGuidStr = templateGuid.stringValue();
        	int templateTypeNum = 0;
        	
        	if (templateType == MextTemplateAssoc.TemplateType.TEMPLATE) {
        		templateTypeNum = 0;
        	} else if (templateType == MextTemplateAssoc.TemplateType.TEMPLATE_COPY) {
        		templateTypeNum = 1;
        	}
        	
        	meStmt = (OracleCallableStatement)conn.prepareCall(getTemplateMextsSql);
        	meStmt.setInt(1, templateTypeNum);
            meStmt.setString(2, templateGuidStr);
            
            meAssocResult = meStmt.executeQuery();
            
            int typeIndex = meAssocResult.findColumn("target_type");
            int nameIndex = meAssocResult.findColumn("name");
            int versionIndex = meAssocResult.findColumn("version");
            int markDeleteIndex = meAssocResult.findColumn("mark_for_delete");
            int assocDateIndex = meAssocResult.findColumn("assoc_date");
            int assocUserIndex = meAssocResult.findColumn("assoc_user");
            
            while (meAssocResult.next()) {
                String rTargetType = meAssocResult.getString(typeIndex);
                String rName = meAssocResult.getString(nameIndex);
                int rVersion = meAssocResult.getInt(versionIndex);
                int rMarkDelete = meAssocResult.getInt(markDeleteIndex);
                Timestamp rAssocDate = meAssocResult.getTimestamp(assocDateIndex);
                String rAssocUser = meAssocResult.getString(assocUserIndex);
                
                MextID mextID = new MextID(rTargetType, rName, new oracle.jbo.domain.Number(rVersion));
                Date assocDate = new Date(rAssocDate);
                MextTemplateAssoc templateAssoc = new MextTemplateAssoc(mextID, templateType, templateGuid, (rMarkDelete == 1), assocDate, rAssocUser);
                mextAssocs.add(templateAssoc);
            }
        } finally {
            JDBCUtil.close(meAssocResult);
            JDBCUtil.close(meStmt);
        }
        return mextAssocs;
    }
    

    /**
     *  This method checks whether a collection item of the given metric has the nodata flag set.
     *  
     * @param metricGuid 		the value metric guid.
     * @return boolean 			if nodata flag is true for the metric, then true will be returned.
     */
    public static boolean isNoData(String metricGuid){
    	
    	// Returns true when any collection item that collects the metric is flagged is_nodata.
    	// ROWNUM = 1 inside COUNT limits the result to 0 or 1, so the loop reads a single row. A
    	// SQLException is logged and gives false.
    	final String HAS_NODATA = " SELECT COUNT(1)    FROM mgmt_coll_items mci, mgmt_coll_item_metrics mcim   WHERE mci.target_type   = mcim.target_type     AND mci.type_meta_ver = mcim.type_meta_ver     AND mci.coll_name     = mcim.coll_name     AND mcim.metric_guid  = HEXTORAW(?)     AND mci.is_nodata     = 1     AND ROWNUM            = 1 ";    	
    	
    	boolean found = false;
    	int count = 0;
    	
    	Connection conn = null;
    	PreparedStatement pstmt = null;
    	ResultSet rset = null;
    	
    	try{
        	conn = EMExecutionContext.getExecutionContext().getConnection();
        	pstmt = conn.prepareStatement(HAS_NODATA);
        	pstmt.setString(1, metricGuid);
        	rset = pstmt.executeQuery();
            while(rset.next()){
            	count = rset.getInt(1);
            	if(count > 0){
            		found = true;
            	}
            }      
    	}catch (SQLException e) {
		     s_log.severe( "MonitoringSettingsUtil: isNoData :: Caught SQLException :" 
	                    + e.getMessage(), e);
	        } finally {
		            JDBCUtil.close(rset);
		            JDBCUtil.close(pstmt);
		    }
		    	
	    return found;
    }
    
    
    /**
     *  This method checks whether the selected transposed metric uses push.
     *
     * @param metricGuid 		the value metric guid
     * @return boolean 			returns true for valid transposed column metric use push.
     */
    public static boolean isPush(String targetName, String targetType, String metricGuid){
    	
    	// Per-target query: counts push-enabled policy associations for the target's metric
    	// columns in the metric group.
    	final String GET_METRIC_TARGET = "SELECT Count(1)                                   FROM gc_metric_columns_target mc,                    mgmt_policy_assoc_cfg pac                 WHERE mc.entity_name = ?                          AND mc.entity_type = ?                          AND mc.metric_group_guid = HexToRaw(?)          AND mc.metric_column_guid = pac.policy_guid     AND mc.entity_guid = pac.object_guid            AND pac.is_push = 1                             AND ROWNUM      = 1";    	
    	
    	// Template query: the same check against policy associations of the target type's newest
    	// metadata version.
    	final String GET_TEMPLATE_TARGET = "SELECT Count(1)                                     FROM gc_metric_columns mc,                             mgmt_policy_assoc_cfg pac,                        mgmt_target_types mt,                             mgmt_target_type_versions mtv               WHERE mc.entity_type = ?                            AND mc.metric_group_guid = HexToRaw(?)            AND mc.metric_column_guid = pac.policy_guid       AND mtv.target_type = mt.target_type              AND mc.entity_type = mtv.target_type              AND mt.max_type_meta_ver = mtv.type_meta_ver      AND mtv.target_type_ver_guid = pac.object_guid    AND pac.is_push = 1                               AND ROWNUM      = 1";    		
    	    	
    	boolean found = false;
    	int count = 0;
    	
    	Connection conn = null;
    	PreparedStatement pstmt = null;
    	ResultSet rset = null;
    	
    	try{
        	conn = EMExecutionContext.getExecutionContext().getConnection();
            
        	// A blank or null target name selects the template query. Either way, ROWNUM = 1
        	// limits the count to 1, and any SQLException gives false.
        	if ((targetName != null) && (!targetName.trim().equals(""))) {
        		pstmt = conn.prepareStatement(GET_METRIC_TARGET);
        		pstmt.setString(1, targetName);
        		pstmt.setString(2, targetType);
        		pstmt.setString(3, metricGuid);
        	} else{
        		pstmt = conn.prepareStatement(GET_TEMPLATE_TARGET);
        		pstmt.setString(1, targetType);
        		pstmt.setString(2, metricGuid);
        	}        	
        	rset = pstmt.executeQuery();
            while(rset.next()){
            	count = rset.getInt(1);
            	if(count > 0){
            		found = true;
            	}
            }      
    	}catch (SQLException e) {
		     s_log.severe( "MonitoringSettingsUtil: isPush :: Caught SQLException :" 
	                    + e.getMessage(), e);
	        } finally {
		            JDBCUtil.close(rset);
		            JDBCUtil.close(pstmt);
		    }
		    	
	    return found;
    }    

    
    /**
     * Populate collection items that are not thresholded.
     * Errors are logged and the items collected so far are returned.
     * @param con the connection to use
     * @param objname object name
     * @param targetType target type
     * @param ctxt object type
     * @return List<String> the list of metrics that are not thresholded
     */
    public static List<String> initOtherCollItems(OracleConnection con, String objname, String targetType, int ctxt)
    		throws Exception {

    	// Lists the metric groups returned by emd_mntr.get_other_coll_items. Groups that CCSUtil
    	// recognizes as CCS metrics are held back. Only those CCSUtil.getApplicableCCSMext reports
    	// as applicable are appended, as that map's keys, after the ordinary groups. Errors are
    	// logged in the inner catch. The statement and cursor are closed in finally, and the
    	// connection belongs to the caller.
    	OracleConnection conn = con;
    	OracleCallableStatement stmt = null;
    	ResultSet otherCollCur = null;
    	String query = null;
    	
    	List <String> otherCollItems = new ArrayList<String>();
    	List <String> configExts = new ArrayList<String>();
    	Map <String, String> applicableConfigExts = new HashMap<String, String>();

    	try {
    		try {
    			query = "begin emd_mntr.get_other_coll_items(?,?,?,?); end; ";
    			stmt = (OracleCallableStatement) conn.prepareCall(query);
    			stmt.clearParameters();

    			// IN PARAMETERS
    			stmt.setString(1, objname);
    			stmt.setString(2, targetType);
    			stmt.setInt(3, ctxt);

    			// OUT PARAMETERS
    			stmt.registerOutParameter(4, (OracleTypes.CURSOR));
    			stmt.setFetchSize(RS_FETCH_SIZE_HIGH);
    			stmt.execute();
    			otherCollCur = (ResultSet) stmt.getCursor(4);

    			int otherCollIdx = otherCollCur.findColumn("metric_group_name");
    			while (otherCollCur != null && otherCollCur.next()) {
    				String grpName = otherCollCur.getString(otherCollIdx);
    				
    				if (CCSUtil.isCCSMetric(grpName))
    					configExts.add(grpName);
    				else
    					otherCollItems.add(grpName); 
    			}
    			applicableConfigExts = CCSUtil.getApplicableCCSMext(targetType, configExts, conn);
    			if (applicableConfigExts != null && applicableConfigExts.size() != 0)
    				otherCollItems.addAll(applicableConfigExts.keySet());
    		} catch (Exception ex) {

    			s_log.severe("MonitoringSettingsUtil: initOtherCollItems :: Caught Exception :"
    					+ ex.getMessage(), ex);
    			throw ex;
    		}

    	} finally {
    		JDBCUtil.close(stmt, otherCollCur);
    		return otherCollItems;
    	}
    	
    }


    /**
     * This method obtains the display name of a given CCS metric and the metric type ( metric group type )
     * 
     * @param request
     * @param metricName
     * @return CCS metric Display Name
     */
	public static String getCCSDisplayName (HttpServletRequest request, String metricName, String targetType)
	{
		// Looks up the translated CCS display name in the client locale and returns metricName
		// itself when any of the three caught exceptions occurs. The connection is closed in
		// finally.
		ServletContext context = request.getSession().getServletContext();

		Locale locale = NLSUtil.getClientLocale(request, 1);

		ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
		OracleConnection con = null;
		
		// Preset to the raw metric name so that each failure path can return it unchanged.
		String ccsDisplayName = metricName;
		
		try {
			con = (OracleConnection) connSrv.getConnection(request);
			ccsDisplayName = CCSUtil.getTranslatedCCSDisplayName(con, targetType, metricName, locale);
		} catch (SQLException e) {
			s_log.severe("SQLException Occurred during getCCSDisplayName for CCS Metric with Metric Name="+metricName+":: targetType="+ targetType + ":: Error = " + e.getMessage(), e);
			return ccsDisplayName;
		} catch (RepositoryOperationException e) {
			s_log.severe("RepositoryOperationException Occurred during getCCSDisplayName for CCS Metric with Metric Name="+metricName+":: targetType="+ targetType + ":: Error = " + e.getMessage(), e);
			return ccsDisplayName;
		} catch (CCSException e) {
			s_log.severe("CCSException Occurred during getCCSDisplayName for CCS Metric with Metric Name="+metricName+":: targetType="+ targetType + ":: Error = " + e.getMessage(), e);
			return ccsDisplayName;
		} finally {
			JDBCUtil.close(con);
		}
		return ccsDisplayName;
	}

	/**
	 * Returns entity guid and component metric guid for each component,
	 * keyed by target name, target type, metric, column and component.
	 * Components of the same target and metric are fetched in one query.
	 *
	 * @param targetNames
	 * @param targetTypes
	 * @param metricNames
	 * @param metricColumns
	 * @param components
	 * @return
	 */
	public static Map<String, Map<String, RAW>> getComponentDetails(String[] targetNames,
            String[] targetTypes, String[] metricNames,
            String[] metricColumns, String components[],
            MetricMetaObject metricMeta[]) {

	    // Maps component keys to their entity GUID and component metric GUID. Keys are
	    // target:type:metric:column:component, joined with colons. A null components array returns
	    // an empty map. The other arrays must be at least as long as components, because all are
	    // indexed in step.
	    Map<String, Map<String, RAW>> componentDetails = new HashMap<String, Map<String, RAW>>();

	    if (components == null)
	        return componentDetails;

        // The fast path needs two or more components that share target name, type, metric and
        // column, with every component after the first having the same non-empty component type as
        // the first.
        boolean compareComponentsOnSameTargetAndMetric = false;
        if (components.length >= 2) {
            compareComponentsOnSameTargetAndMetric = true;
            for (int i = 1; i < components.length; i++) {
                if (!targetNames[i].equals(targetNames[0])
                        || !targetTypes[i].equals(targetTypes[0])
                        || !metricNames[i].equals(metricNames[0])
                        || !metricColumns[i].equals(metricColumns[0])
                        || metricMeta[i].getMetricComponentType() == null
                        || metricMeta[i].getMetricComponentType().isEmpty()
                        || !metricMeta[i].getMetricComponentType().equals(metricMeta[0].getMetricComponentType())) {
                    compareComponentsOnSameTargetAndMetric = false;
                    break;
                }
            }
        }

        // The fast path runs two queries for all components instead of one PL/SQL call per
        // component.
        if (compareComponentsOnSameTargetAndMetric) {
            RAW componentMetricGuid = null;
            boolean exceptionFetchingData = false;
            // Finds the metric column GUID for the component type's metric group and column. If no
            // row matches, the GUID stays null and is still stored with each component.
            final String GET_METRIC_GUID =
                    " SELECT metric_column_guid  " +
                    "FROM em_metric_groups grp, em_metric_columns col  " +
                    "WHERE grp.target_type        = ?    " +
                    "AND grp.metric_group_name   = ?    " +
                    "AND grp.metric_group_id = col.metric_group_id    " +
                    "AND col.metric_column_name = ? ";

            OraclePreparedStatement stmt = null;
            OracleResultSet rs = null ;
            Connection conn = null;
            try {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                stmt = (OraclePreparedStatement)conn.prepareCall(GET_METRIC_GUID);
                stmt.setString(1, metricMeta[0].getMetricComponentType());
                stmt.setString(2, metricNames[0]);
                stmt.setString(3, metricColumns[0]);
                rs = (OracleResultSet)stmt.executeQuery();
                if (rs.next())
                    componentMetricGuid = rs.getRAW(1);
            } catch (SQLException e) {
                exceptionFetchingData = true;
                s_log.warning("Failed fetching component metric guid for "+metricMeta[0].getMetricComponentType()+": "+ metricNames[0]+": "+ metricColumns[0]+": "+ e.getMessage());
            } finally {
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);
            }
            // When the first query fails, the fast path is abandoned and the loop below handles
            // each component.
            if (!exceptionFetchingData) {
                String recordPrefix = targetNames[0]+":"+targetTypes[0]+":"+metricNames[0]+":"+metricColumns[0]+":";
                try {
                    final String GET_COMPONENT_IDS =
                            "select entity_name, entity_guid from em_manageable_entities " +
                            " where entity_type=? " +
                            "and entity_name IN " +
                            "    (SELECT /*+ Cardinality(a 50)*/* FROM TABLE(CAST(?  AS SMP_EMD_STRING_ARRAY))a ) " +
                            "  and parent_entity_guid = (SELECT entity_guid " +
                            "      FROM em_manageable_entities " +
                            "      where entity_name= ? " +
                            "        AND entity_type= ?) ";

                    stmt = (OraclePreparedStatement)conn.prepareCall(GET_COMPONENT_IDS);
                    // Component names are bound as one SMP_EMD_STRING_ARRAY so that a single IN
                    // query covers them all; the Cardinality hint tells the optimizer to expect
                    // about 50 rows.
                    ARRAY aRRAY = JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY", components);
                    stmt.setString(1, metricMeta[0].getMetricComponentType());
                    stmt.setARRAY(2, aRRAY);
                    stmt.setString(3, targetNames[0]);
                    stmt.setString(4, targetTypes[0]);
                    rs = (OracleResultSet)stmt.executeQuery();
                    while (rs.next()) {
                        String componentName = rs.getString(1);
                        RAW componentGuid = rs.getRAW(2);
                        Map<String,RAW> componentDtls = new HashMap<String,RAW>();
                        componentDtls.put(ENTITY_GUID_KEY, componentGuid);
                        componentDtls.put(COMP_METRIC_GUID_KEY, componentMetricGuid);
                        // Each returned entity gets its own inner map; names not found under the
                        // parent entity are simply absent from the result. Example key:
                        // host1:host:Load:cpu:core0.
                        componentDetails.put(recordPrefix+componentName, componentDtls);
                    }
                    // Success returns here, so the per-component loop runs only when the fast path
                    // was not taken or its second query failed.
                    return componentDetails;
                } catch (SQLException e) {
                    exceptionFetchingData = true;
                    s_log.warning("Failed fetching component ids for "+metricMeta[0].getMetricComponentType() +": "+ targetNames[0]+": "+ targetTypes[0]+": "+ e.getMessage());
                } finally {
                    JDBCUtil.close(rs);
                    JDBCUtil.close(stmt);
                }
            }
        }
	    // Per-component path: components with a null name, or with a null or empty component type,
	    // are skipped, and so are those whose lookup finds nothing.
	    for (int i = 0; i<components.length; i++) {
	        if ((components[i] != null) && (metricMeta[i].getMetricComponentType() != null) && !metricMeta[i].getMetricComponentType().isEmpty()) {
	            Map<String, RAW> results = obtainComponentDetails(targetNames[i], targetTypes[i], metricNames[i], metricColumns[i], components[i]);
	            if ((results !=null) && (results.size() > 0))
	                componentDetails.put(targetNames[i]+":"+targetTypes[i]+":"+metricNames[i]+":"+metricColumns[i]+":"+components[i], results);
	        }
	    }
	    
	    return componentDetails;
	}
	
	
	
	/**
	 * This function will return the entity_guid and the corresponding
	 * component metric guid for a given target, metric and a key
	 * 
	 * @param parentTargetName : Parent Target Name
	 * @param parentTargetType : Parent Target Type
	 * @param metricName : Metric Name
	 * @param metricColumn : Metric Column Name
	 * @param key : Key
	 * @return : Map with entity_guid and component metric guid
	 */
	public static Map<String, RAW> obtainComponentDetails(String parentTargetName, String parentTargetType, String metricName, String metricColumn, String key)
	{
		// Looks up one component's entity GUID and component metric GUID with
		// em_monitoring.get_component_guid, given the parent name and type, metric, column and
		// key. Returns null when no entity GUID comes back or a SQLException is logged. A non-null
		// result always holds both keys, though the metric GUID may be null. Only the statement is
		// closed here.
		Map<String, RAW> details = null;
		OracleCallableStatement stmt = null;
		Connection conn = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			String sql = "begin em_monitoring.get_component_guid(?,?,?,?,?,?,?); end;";
			stmt = (OracleCallableStatement) conn.prepareCall(sql);
			stmt.clearParameters();
			stmt.setString(1, parentTargetName);
			stmt.setString(2, parentTargetType);
			stmt.setString(3, metricName);
			stmt.setString(4, metricColumn);
			stmt.setString(5, key);
			stmt.registerOutParameter(6, OracleTypes.RAW);
			stmt.registerOutParameter(7, OracleTypes.RAW);
			stmt.execute();
			RAW componentGuid = stmt.getRAW(6);
			RAW componentMetricGuid = stmt.getRAW(7);
			if (componentGuid != null) {
				details = new HashMap<String, RAW>();
				details.put(ENTITY_GUID_KEY, componentGuid);
				details.put(COMP_METRIC_GUID_KEY, componentMetricGuid);
			}
		} catch (SQLException sqle) {
			s_log.severe("MonitoringSettingsUtil: obtainComponentDetails :: Caught SQLException :"+sqle.getMessage(), sqle);
		} finally {
			JDBCUtil.close(stmt);
		}
		return details;
	}
	
	
    /**
     * This function will return the entity_guid and the corresponding
     * component metric guid for a given target, metric and a key
     * 
     * @param targetGuid : Parent Target GUID
     * @param metricGuid : metric GUID
     * @param key : Key
     * @return : Map with entity_guid and component metric guid
     */
    public static Map<String, RAW> obtainComponentDetails(RAW targetGuid, RAW metricGuid, String key)
    {
        Map<String, RAW> details = null;
        OracleCallableStatement stmt = null;
        Connection conn = null;
        // GUID overload of the same procedure with three inputs; a null GUID for either argument
        // returns null before any database work.
        if (targetGuid == null || metricGuid == null)
            return details;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            String sql = "begin em_monitoring.get_component_guid(?,?,?,?,?); end;";
            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            stmt.clearParameters();
            // RAW values are bound in their string form through stringValue.
            stmt.setString(1, targetGuid.stringValue());
            stmt.setString(2, metricGuid.stringValue());
            stmt.setString(3, key);
            stmt.registerOutParameter(4, OracleTypes.RAW);
            stmt.registerOutParameter(5, OracleTypes.RAW);
            stmt.execute();
            RAW componentGuid = stmt.getRAW(4);
            RAW componentMetricGuid = stmt.getRAW(5);
            if (componentGuid != null) {
                details = new HashMap<String, RAW>();
                details.put(ENTITY_GUID_KEY, componentGuid);
                details.put(COMP_METRIC_GUID_KEY, componentMetricGuid);
            }
        } catch (SQLException sqle) {
            s_log.severe("MonitoringSettingsUtil: obtainComponentDetails :: Caught SQLException :"+sqle.getMessage(), sqle);
        } finally {
            JDBCUtil.close(stmt);
        }
        return details;
    }


	public static String getInternalErrorMessage(HttpServletRequest request){

		 // Builds the generic error text by filling the single argument of GENERIC_EXCEPTION_MSG
		 // with the console host and the trace-file appender path read from ConfigManager, joined
		 // by a colon.
		 ResourceBundle mntrResourceBundle =NLSUtil.getBundle(MntrResourceBundle.class.getName(),request);
		 ConfigManager conf = ConfigManager.getInstance();
		 String omsHost = conf.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
		 String emomsTrc = conf.getProperty("log4j.appender.emtrcAppender.File");
		 String msg = mntrResourceBundle.getString("GENERIC_EXCEPTION_MSG");
		 String message = MessageFormat.format(msg, new String[]{(omsHost+":"+emomsTrc)});		
		 return message;
	}	

	/**
	 * provides the Alert Message Props data.
	 * @param request
	 * @return alertMessageProps
	 * 
	 */
public static GenDataObjectList getAlertMessageProps(HttpServletRequest request){
	 // Lists the placeholders an alert message can contain. Each is a row with name and a
	 // localized desc, in fixed order from %metric_id% to %keyValue%, nine rows in all.
	 ResourceBundle mntrResourceBundle =NLSUtil.getBundle(MntrResourceBundle.class.getName(),request);
     GenDataObjectList alertMessageProps = new GenDataObjectList();
 		DictionaryData oneRow = null;
 		oneRow = new DictionaryData();
		oneRow.put("name", "%metric_id%");
		oneRow.put("desc", mntrResourceBundle.getString("ALERT_MESSAGE_METRIC"));
		alertMessageProps.addItem(oneRow);
		oneRow = new DictionaryData();
		oneRow.put("name", "%columnName%");
		oneRow.put("desc", mntrResourceBundle.getString("ALERT_MESSAGE_COLUMN"));
		alertMessageProps.addItem(oneRow);
		oneRow = new DictionaryData();
		oneRow.put("name", "%warning_threshold%");
		oneRow.put("desc", mntrResourceBundle.getString("ALERT_MESSAGE_WARN"));
		alertMessageProps.addItem(oneRow);
		oneRow = new DictionaryData();
		oneRow.put("name", "%critical_threshold%");
		oneRow.put("desc", mntrResourceBundle.getString("ALERT_MESSAGE_CRIT"));
		alertMessageProps.addItem(oneRow);
		oneRow = new DictionaryData();
		oneRow.put("name", "%severity%");
		oneRow.put("desc", mntrResourceBundle.getString("ALERT_MESSAGE_SEVERITY"));
		alertMessageProps.addItem(oneRow);
		oneRow = new DictionaryData();
		oneRow.put("name", "%operator%");
		oneRow.put("desc", mntrResourceBundle.getString("ALERT_MESSAGE_OPER"));
		alertMessageProps.addItem(oneRow);
		oneRow = new DictionaryData();
		oneRow.put("name", "%num_of_occur%");
		oneRow.put("desc", mntrResourceBundle.getString("ALERT_MESSAGE_OCCUR"));
		alertMessageProps.addItem(oneRow);
		oneRow = new DictionaryData();
		oneRow.put("name", "%value%");
		oneRow.put("desc", mntrResourceBundle.getString("ALERT_MESSAGE_VAL"));
		alertMessageProps.addItem(oneRow);
		oneRow = new DictionaryData();
		oneRow.put("name", "%keyValue%");
		oneRow.put("desc", mntrResourceBundle.getString("ALERT_MESSAGE_KEYVAL"));
		alertMessageProps.addItem(oneRow);
		
		return alertMessageProps;
	}

/**
 * Get the default alert message and its NLS id for the given metric column.
 * @param request
 * @param objectName
 * @param targetType
 * @param objectType
 * @param metricColumnGuid
 * @return finalResult
 */

public static Map getDefaultAlertMessage(HttpServletRequest request,
											String objectName,
											String targetType,
											int objectType,
											String metricColumnGuid
											) {

	/**
	 * select msg_nls_id and msg using em_metric_ui.get_default_alert_message PL/SQL 
	 */
	Map finalResult = new HashMap();
	// Calls em_metric_ui.get_default_alert_message and returns a map that always holds
	// alertMessage and alertMessageNLSID. Both stay empty strings when the call fails, since the
	// exception is only logged; a successful call may put nulls there.
	OracleConnection con = null;
	OracleCallableStatement cstmt = null;
	String sql = null;
	/* out parameters declaration */
	String alertMessage = "";
	String alertMessageNLSID = "";
	
	try {
		con = getConnection(request);
		// Uses named-parameter notation, so the placeholder order follows the text: four inputs,
		// then the out NLS ID at position 5 and the out message at position 6.
		sql = "begin em_metric_ui.get_default_alert_message(p_object_name        => ?, "
													      +"p_target_type        => ?, "
												  	 	  +"p_object_type        => ?, "
													 	  +"p_metric_column_guid => ?, "
													 	  +"p_alert_msg_nls_id   => ?, "
													 	  + "p_alert_msg          => ?); end;";
		cstmt = (OracleCallableStatement) con.prepareCall(sql);
		cstmt.clearParameters();
	
		// in parameters
		cstmt.setString(1,objectName);
		cstmt.setString(2,targetType);
		cstmt.setInt(3,objectType);
		cstmt.setString(4,metricColumnGuid);
		
		
		
		// out parameters registration
		cstmt.registerOutParameter(5, OracleTypes.VARCHAR);
		cstmt.registerOutParameter(6, OracleTypes.VARCHAR);
		
		
		cstmt.execute();
		
		alertMessageNLSID = cstmt.getString(5);
		alertMessage = cstmt.getString(6);
	
	} catch (Exception e) {

		s_log.severe( "MonitoringSettingsUtil: getDefaultAlertMessage :: Caught Exception :" 
						+ e.getMessage(), e);
	} finally{
		JDBCUtil.close(con, cstmt);
	}

	finalResult.put("alertMessage", alertMessage);
	finalResult.put("alertMessageNLSID", alertMessageNLSID);

	return finalResult;
}



public static boolean getAllowTemplateCreation(HttpServletRequest request,
		String targetType) {
	// Template creation is allowed unless mgmt_type_properties marks the target type with
	// disallow_template set to '1'. Any error is logged and leaves the answer true.
	boolean allowTemplateCreation = true;
	
	PreparedStatement pstmt = null;
	Connection con = null;
	ResultSet rs = null;
	
	String sql = "SELECT * FROM mgmt_type_properties WHERE target_type = ? "
		   	    +"   AND property_name='disallow_template'"
		   	    +"   AND property_value='1'"; 
	
	try {
		con = getConnection(request);
		pstmt = con.prepareStatement(sql);
		pstmt.setString(1,targetType);
		rs = pstmt.executeQuery();
		
		if(rs.next()) allowTemplateCreation = false;
	
	} catch (Exception e) {

		s_log.severe( "MonitoringSettingsUtil: getAllowTemplateCreation :: Caught Exception :" 
						+ e.getMessage(), e);
	} finally{
		JDBCUtil.close(con, pstmt,rs);
	}
	return allowTemplateCreation;
}

/**
 * get All user modifiable properties for this object_name:: target_type:: metric_guid:: coll_name:: type 
 * @param request
 * @param objectName
 * @param targetType
 * @param objectType
 * @param metricGroupGuid
 * @param collName
 * @return finalResult
 */

public static Set getUserModifiableCollItemProps(HttpServletRequest request,
											String objectName,
											String targetType,
											int objectType,
											String metricGroupGuid,
											String collName
											) {

	/**
	 * select property_name from em_coll_util.get_um_coll_item_properties PL/SQL 
	 */
	Set<String> finalResult = new HashSet<String>();
	// Returns the names of user-modifiable collection item properties from
	// em_coll_util.get_um_coll_item_properties; duplicates collapse in the set. After a logged
	// error the set may be empty or partly filled. The connection, statement and cursor are closed
	// in finally.
	OracleConnection con = null;
	OracleCallableStatement stmt = null;
	ResultSet cur = null;
	
	String sql = null;
	
	try {
		con = getConnection(request);
		sql = "begin em_coll_util.get_um_coll_item_properties(p_object_name    => ?, "
													      	 +"p_target_type    => ?, "
													      	 +"p_object_type    => ?, "
													      	 +"p_metric_guid    => ?, "
													      	 +"p_coll_name      => ?, "
													      	 +"p_um_properties  => ?); end;";
	
		stmt = (OracleCallableStatement) con.prepareCall(sql);
		stmt.clearParameters();
		// in parameters
		stmt.setString(1,objectName);
		stmt.setString(2,targetType);
		stmt.setInt(3,objectType);
		stmt.setString(4,metricGroupGuid);
		stmt.setString(5,collName);
		// out parameters registration
		stmt.registerOutParameter(6, OracleTypes.CURSOR);
		stmt.setFetchSize(RS_FETCH_SIZE_MEDIUM);
		stmt.execute();
		cur = (ResultSet) stmt.getCursor(6);
		int curIdx;
		if (cur != null){
			curIdx = cur.findColumn("property_name");
			while (cur.next()){
				String propName = cur.getString(curIdx);
				finalResult.add(propName);
			}
		}
	
	} catch (Exception e) {

		s_log.severe( "MonitoringSettingsUtil: getUserModifiableCollItemProps :: Caught Exception :" 
						+ e.getMessage(), e);
	} finally{
		JDBCUtil.close(con, stmt,cur);
	}

	return finalResult;
}

/**
 * get details about triggered collection for a given target.
 * @param objectName
 * @param targetType
 * @param objectType
 * @return finalResult
 */

public static Map getTriggeredCollections(String objectName,
											String targetType,
											int objectType
											) {

	/**
	 * internally and externally triggered collections from em_coll_util.get_triggered_collections PL/SQL 
	 */
	Map<String, List<Map>> finalResult = new HashMap<String, List<Map>>();
	// Groups triggered-collection details by destination metric GUID. Each list holds internally
	// triggered entries first, carrying internallyTriggered true, the single source metric GUID
	// under sourceMetricGuids, and scheduleEx. Externally triggered entries follow, with
	// internallyTriggered false, source target name and type, metric group label and its NLS ID,
	// and scheduleEx. Errors are logged, and the map built so far is returned.
	Map triggeringCollInfo = new HashMap();
	List<Map> triggeringCollInfoMapList = null;
	
	Set<String> sourceMetricGuids = null;
	String destMetricGuid = "";
	String oldDestMetricGuid = "";
	String scheduleEx = "";
	String sourceMetricGuid = "";
	String sourceTargetName = "";
	String sourceTargetType = "";
	String metricGroupLabel = "";
	String metricGroupLabelNLSID = "";
	
	OracleConnection conn = null;
	OracleCallableStatement stmt = null;
	
	ResultSet internallyTriggeredcur = null;
	ResultSet externallyTriggeredcur =null;
	
	String query = null;

	try {

	// The connection from the execution context is closed in finally, together with the statement
	// and both cursors.
	conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
	query = "begin em_coll_util.get_triggered_collections(p_object_name    => ?, "
													+"p_target_type    => ?, "
													+"p_object_type    => ?, "
													+"p_internal_trig_collections => ?, "
													+"p_external_trig_collections => ?); "
										+ "end;";


	stmt = (OracleCallableStatement) conn.prepareCall(query);
	stmt.clearParameters();

	// IN PARAMETERS
	stmt.setString(1, objectName);
	stmt.setString(2, targetType);
	stmt.setInt(3, objectType);
	// OUT PARAMETERS
	stmt.registerOutParameter(4, OracleTypes.CURSOR);
	stmt.registerOutParameter(5, OracleTypes.CURSOR);
	stmt.setFetchSize(RS_FETCH_SIZE_MEDIUM);
	// EXECUTION
	stmt.execute();
	// COLLECT output values

	internallyTriggeredcur = (ResultSet) stmt.getCursor(4);
	externallyTriggeredcur = (ResultSet) stmt.getCursor(5);


	if (internallyTriggeredcur != null) {
		int sourceMetricIdx = internallyTriggeredcur
		        .findColumn("source_metric_guid");
		int destMetricIdx = internallyTriggeredcur
		        .findColumn("dest_metric_guid");
		int scheduleExIdx = internallyTriggeredcur
		        .findColumn("collection_schedule");
		while (internallyTriggeredcur.next()) {
			destMetricGuid = internallyTriggeredcur.getString(destMetricIdx);
			sourceMetricGuid = internallyTriggeredcur.getString(sourceMetricIdx);
			scheduleEx = internallyTriggeredcur.getString(scheduleExIdx);
			
			triggeringCollInfo = new HashMap();
			triggeringCollInfo.put("internallyTriggered", true);
			triggeringCollInfo.put("sourceMetricGuids", sourceMetricGuid);
			triggeringCollInfo.put("scheduleEx",  scheduleEx);
			
			triggeringCollInfoMapList = finalResult.get(destMetricGuid);
			
			 // An existing list always holds at least one entry, so rows for the same destination
			 // are appended in cursor order.
			 if (triggeringCollInfoMapList != null && triggeringCollInfoMapList.size() > 0) {
				 triggeringCollInfoMapList.add(triggeringCollInfo);
			 } else{
				 triggeringCollInfoMapList = new ArrayList<Map>();
				 triggeringCollInfoMapList.add(triggeringCollInfo);
			 }
			finalResult.put(destMetricGuid, triggeringCollInfoMapList);
			
		}
	}

	if (externallyTriggeredcur != null) {
		int destMetricIdx = externallyTriggeredcur
		        .findColumn("dest_metric_guid");
		int targetNameIdx = externallyTriggeredcur
		        .findColumn("target_name");
		int targetTypeIdx = externallyTriggeredcur
		        .findColumn("target_type");
		int metricGroupLabelIdx = externallyTriggeredcur
		        .findColumn("metric_group_label");
		int metricGroupLabelNLSIDIdx = externallyTriggeredcur
		        .findColumn("metric_group_label_nlsid");
		int scheduleExIdx = externallyTriggeredcur
        		.findColumn("collection_schedule");
		while (externallyTriggeredcur.next()) {
			destMetricGuid = externallyTriggeredcur.getString(destMetricIdx);
			sourceTargetName = externallyTriggeredcur.getString(targetNameIdx);
			sourceTargetType = externallyTriggeredcur.getString(targetTypeIdx);
			metricGroupLabel = externallyTriggeredcur.getString(metricGroupLabelIdx);
			metricGroupLabelNLSID = externallyTriggeredcur.getString(metricGroupLabelNLSIDIdx);
			scheduleEx = externallyTriggeredcur.getString(scheduleExIdx);
			
			triggeringCollInfo = new HashMap();
			triggeringCollInfo.put("internallyTriggered", false);
			triggeringCollInfo.put("sourceTargetName", sourceTargetName);
			triggeringCollInfo.put("sourceTargetType", sourceTargetType);
			triggeringCollInfo.put("metricGroupLabel",  metricGroupLabel);
			triggeringCollInfo.put("metricGroupLabelNLSID",  metricGroupLabelNLSID);
			triggeringCollInfo.put("scheduleEx",  scheduleEx);
			
			triggeringCollInfoMapList = finalResult.get(destMetricGuid);
			
			 if (triggeringCollInfoMapList != null && triggeringCollInfoMapList.size() > 0) {
				 triggeringCollInfoMapList.add(triggeringCollInfo);
			 } else{
				 triggeringCollInfoMapList = new ArrayList<Map>();
				 triggeringCollInfoMapList.add(triggeringCollInfo);
			 }
			finalResult.put(destMetricGuid, triggeringCollInfoMapList);
			
			
		}
	}
	
	} catch (Exception e) {

		s_log.severe( "MonitoringSettingsUtil: getTriggeredCollections :: Caught Exception :" 
						+ e.getMessage(), e);
	} finally{
		//Close the externallyTriggeredcur of return data 
		//collection
		JDBCUtil.close(externallyTriggeredcur);
		JDBCUtil.close(conn, stmt,internallyTriggeredcur);
	}

	return finalResult;
}
/**
 * 
 *This is a driver method that handles STATIC type of thresholds
 * @param request
 * @param objectName
 * @param targetType
 * @param objectType
 * @param metricColumnGuid
 * @param keyValue
 */
public static Map getStaticThresholdsData (HttpServletRequest request,
											String objectName,
											String targetType,
											int objectType,
											String metricColumnGuid,
											String keyValue) {

	/**
	 * static threshold values from em_metbsln_internal.get_static_thresholds_info PL/SQL 
	 */
	Map finalResult = new HashMap();
	// Builds display rows for static thresholds: a change-frequency row, then one row per day
	// group with warning and critical values. The returned map holds staticThresholdsData,
	// staticWarnThresholds and staticCritThresholds; for the DM and CM keys only the first is put.
	// Failures are logged, and the data built so far is returned.
	OracleConnection conn = null;
	OracleCallableStatement stmt = null;
	String query = null;
	ResultSet cur = null;
	ResourceBundle mntrResourceBundle =NLSUtil.getBundle(MntrResourceBundle.class.getName(),request);
	
	/*Structures for static thresholds data display */	
	GenDataObjectList staticThresholdsData = new GenDataObjectList();
    GenDataObjectList individualRowThresholdsData = null;
    DictionaryData mainRow = null;
    DictionaryData secondaryRow = null;
    String[] staticWarnThresholds = null;
    String[] staticCritThresholds = null;
    
	try {
		conn = getConnection(request);
		query = "begin em_metbsln_internal.get_static_thresholds_info(?,?,?,?,?,?); end;";
		stmt = (OracleCallableStatement) conn.prepareCall(query);
		stmt.clearParameters();
		
		// IN PARAMETERS
		stmt.setString(1,objectName);
		stmt.setString(2,targetType);
		stmt.setInt(3,objectType);
		stmt.setString(4,metricColumnGuid);
		stmt.setString(5,keyValue);
		
		// OUT PARAMETERS
        stmt.registerOutParameter(6, OracleTypes.CURSOR);
        stmt.setFetchSize(RS_FETCH_SIZE_MEDIUM);
		//EXECUTION
		stmt.execute();
		//COLLECT output values
        cur = (ResultSet) stmt.getCursor(6);

                
        String subIntervalKey= "";
        Object[] warnThresholdArr = null;
        Object[] critThresholdArr = null;
        String[] warnThresholds = null;
        String[] critThresholds = null;
        
        // Each row overwrites the arrays, so only the last cursor row's thresholds are used. The
        // critical array must be at least as long as the warning array, whose length drives the
        // loop.
        while(cur.next()){
        	
        	subIntervalKey = cur.getString("subinterval_key");

        	warnThresholdArr =  ((Object[])(cur.getArray("thr_warn_values").getArray()));
        	critThresholdArr= ((Object[])cur.getArray("thr_cr_values").getArray());
        	
        	warnThresholds = new String[warnThresholdArr.length];
        	critThresholds = new String[critThresholdArr.length];
        	
    	    staticWarnThresholds = new String[warnThresholdArr.length];
    	    staticCritThresholds = new String[critThresholdArr.length];
    	    
    	    for(int i=0;i<warnThresholdArr.length;i++){

    	    	String warnThres = (String)warnThresholdArr[i];
    	    	String critThres = (String)critThresholdArr[i];
    	    	
    	    	// Blank or null values become a single space; other values go through
    	    	// formatNumber, so "90.0" shows as "90".
    	    	if(warnThres == null || warnThres.trim().length() <= 0) {
    	    		warnThres = " ";
    	    	} else {
    	    		warnThres=formatNumber(request,warnThres);
    	    	}
    	    	if (critThres == null || critThres.trim().length() <= 0) {
    	    		critThres = " ";
    	    	} else {
    	    		critThres=formatNumber(request,critThres);
    	    	}
    	    	staticWarnThresholds[i] = warnThres;
    	    	staticCritThresholds[i] = critThres;
    	    	
    	    	warnThresholds[i] = warnThres;
    	    	critThresholds[i] = critThres;
    	    }
        }
        	
        TimeGroupType timeGroupType = null;
        mainRow = new DictionaryData();
        mainRow.put("name", mntrResourceBundle.getString("THR_CHANGE_FREQ"));
        secondaryRow = new DictionaryData();
        ResourceBundle blMsg =NLSUtil.getBundle("oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg",request);
        
        // The DM and CM keys get a fixed label. Any other key is converted to a TimeGroupType, so
        // with an empty cursor the empty key is what gets converted.
        if(subIntervalKey.equals("DM")){
        	secondaryRow.put("thresName", blMsg.getString("BY_DAY_OF_MONTH"));
        }else if(subIntervalKey.equals("CM")){
        	secondaryRow.put("thresName", blMsg.getString("BY_DAY_OF_WEEK_MULTI"));
        }else{
        	timeGroupType = TimeGroupType.convert(subIntervalKey);
        	secondaryRow.put("thresName", timeGroupType.getDisplayText());
        }
        
        individualRowThresholdsData = new GenDataObjectList();
        secondaryRow.put("showThresValue", false);
        individualRowThresholdsData.addItem(secondaryRow);
        mainRow.put("value", individualRowThresholdsData);
        staticThresholdsData.addItem(mainRow);
        // timeGroupType stays null only for DM and CM, which return after the frequency row
        // without any per-day rows.
        if ( timeGroupType == null ){
    		finalResult.put("staticThresholdsData",staticThresholdsData);
    		return finalResult;
    	}
        List<HashMap> staticThresholdsModel = new ArrayList<HashMap>();
        boolean dayNight = false;
        HashMap eachRowModel = null;
        
        // The arrays hold two slots per day, in the order Saturday, Sunday, then Monday to Friday:
        // slot 2n holds the day value and slot 2n+1 the night value. So Monday starts at 4 and
        // Friday at 12. Day-only groupings read just the first slot of each pair.
        if ( timeGroupType.compareTo(TimeGroupType.SUBDIVIDED_BY_DAY) == 0 || 
             timeGroupType.compareTo(TimeGroupType.SUBDIVIDED_BY_DAYNIGHTxDAY) == 0 ) {
        	dayNight =  timeGroupType.compareTo(TimeGroupType.SUBDIVIDED_BY_DAYNIGHTxDAY) == 0;
        eachRowModel= new HashMap();
		eachRowModel.put("name", mntrResourceBundle.getString("MONDAY"));
		eachRowModel.put("startIndex", 4);
		eachRowModel.put("dayNight", dayNight);
		staticThresholdsModel.add(eachRowModel);
		
		eachRowModel= new HashMap();
		eachRowModel.put("name", mntrResourceBundle.getString("TUESDAY"));
		eachRowModel.put("startIndex", 6);
		eachRowModel.put("dayNight", dayNight);
		staticThresholdsModel.add(eachRowModel);
		
		eachRowModel= new HashMap();
		eachRowModel.put("name", mntrResourceBundle.getString("WEDNESDAY"));
		eachRowModel.put("startIndex", 8);
		eachRowModel.put("dayNight", dayNight);
		staticThresholdsModel.add(eachRowModel);
		
		eachRowModel= new HashMap();
		eachRowModel.put("name", mntrResourceBundle.getString("THURSDAY"));
		eachRowModel.put("startIndex", 10);
		eachRowModel.put("dayNight", dayNight);
		staticThresholdsModel.add(eachRowModel);
		
		eachRowModel= new HashMap();
		eachRowModel.put("name", mntrResourceBundle.getString("FRIDAY"));
		eachRowModel.put("startIndex", 12);
		eachRowModel.put("dayNight", dayNight);
		staticThresholdsModel.add(eachRowModel);
		
		eachRowModel= new HashMap();
		eachRowModel.put("name", mntrResourceBundle.getString("SATURDAY"));
		eachRowModel.put("startIndex", 0);
		eachRowModel.put("dayNight", dayNight);
		staticThresholdsModel.add(eachRowModel);
		
		eachRowModel= new HashMap();
		eachRowModel.put("name", mntrResourceBundle.getString("SUNDAY"));
		eachRowModel.put("startIndex", 2);
		eachRowModel.put("dayNight", dayNight);
		staticThresholdsModel.add(eachRowModel);
        
        }else if (timeGroupType.compareTo(TimeGroupType.SUBDIVIDED_BY_WORKWEEK) == 0 ||
                  timeGroupType.compareTo(TimeGroupType.SUBDIVIDED_BY_DAYNIGHTxWORKWEEK) == 0) {
            
            dayNight = timeGroupType.compareTo(TimeGroupType.SUBDIVIDED_BY_DAYNIGHTxWORKWEEK) == 0;
            
            // Workweek groupings reuse the Monday slot for weekdays and the Saturday slot for
            // weekends.
            eachRowModel= new HashMap();
    		eachRowModel.put("name", mntrResourceBundle.getString("WEEKDAY"));
    		eachRowModel.put("startIndex", 4);
    		eachRowModel.put("dayNight", dayNight);
    		staticThresholdsModel.add(eachRowModel);
    		
    		eachRowModel= new HashMap();
    		eachRowModel.put("name", mntrResourceBundle.getString("WEEKEND"));
    		eachRowModel.put("startIndex", 0);
    		eachRowModel.put("dayNight", dayNight);
    		staticThresholdsModel.add(eachRowModel);
            
        } else if (timeGroupType.compareTo(TimeGroupType.SUBDIVIDED_BY_DAYNIGHT) == 0) {
        	
    		// Day/night without a day split uses slots 0 and 1 for every day.
    		eachRowModel= new HashMap();
    		eachRowModel.put("name", mntrResourceBundle.getString("EVERYDAY"));
    		eachRowModel.put("startIndex", 0);
    		eachRowModel.put("dayNight", true);
    		staticThresholdsModel.add(eachRowModel);
        }
        
        String warning = mntrResourceBundle.getString("WARNING");
        String dayWarning = mntrResourceBundle.getString("DAY_WARNING");
        String nightWarning	= mntrResourceBundle.getString("NIGHT_WARNING");
        String critical = mntrResourceBundle.getString("CRITICAL");
        String dayCritical = mntrResourceBundle.getString("DAY_CRITICAL");
        String nightCritical = mntrResourceBundle.getString("NIGHT_CRITICAL");
        
        for(HashMap map : staticThresholdsModel){
        
        	int startIndex = (Integer)map.get("startIndex");
        	dayNight = (Boolean)map.get("dayNight");
        
			mainRow = new DictionaryData();
			mainRow.put("name", map.get("name"));
			individualRowThresholdsData = new GenDataObjectList();
			// Day/night rows show four values: day warning and critical at startIndex, night
			// warning and critical at startIndex + 1. Example: Monday reads warning slots 4 and 5.
			if ( dayNight ) {
				secondaryRow = new DictionaryData();
				secondaryRow.put("thresName", dayWarning);
        		secondaryRow.put("thresValue", warnThresholds[startIndex]);
        		individualRowThresholdsData.addItem(secondaryRow);
        		secondaryRow = new DictionaryData();
        		secondaryRow.put("thresName", dayCritical);
        		secondaryRow.put("thresValue", critThresholds[startIndex]);
        		individualRowThresholdsData.addItem(secondaryRow);
        		secondaryRow = new DictionaryData();
        		secondaryRow.put("thresName", nightWarning);
        		secondaryRow.put("thresValue", warnThresholds[startIndex + 1]);
        		individualRowThresholdsData.addItem(secondaryRow);
        		secondaryRow = new DictionaryData();
        		secondaryRow.put("thresName", nightCritical);
        		secondaryRow.put("thresValue", critThresholds[startIndex + 1]);
        		individualRowThresholdsData.addItem(secondaryRow);
			} else {
				secondaryRow = new DictionaryData();
				secondaryRow.put("thresName", warning);
				secondaryRow.put("thresValue", warnThresholds[startIndex]);
				individualRowThresholdsData.addItem(secondaryRow);
				secondaryRow = new DictionaryData();
				secondaryRow.put("thresName", critical);
				secondaryRow.put("thresValue", critThresholds[startIndex]);
				individualRowThresholdsData.addItem(secondaryRow);
			}
			mainRow.put("value", individualRowThresholdsData);
			staticThresholdsData.addItem(mainRow);
        } 
	} catch (Exception e) {

		s_log.severe( "MonitoringSettingsUtil: getStaticThresholdsData :: Caught SQLException :" 
		                    + e.getMessage(), e); 

	} finally{
		JDBCUtil.close(conn,stmt, cur);
	}

	finalResult.put("staticThresholdsData",staticThresholdsData);
	finalResult.put("staticWarnThresholds",staticWarnThresholds);
	finalResult.put("staticCritThresholds",staticCritThresholds);
	
	return finalResult;
}
/**
 * 
 *This is a driver method that  handles ADAPTIVE type of thresholds
 * @param request
 * @param objectName
 * @param targetType
 * @param objectType
 * @param metricColumnGuid
 * @param keyValue
 */
public static Map getAdaptiveThresholdsData(HttpServletRequest request,
											String objectName,
											String targetType,
											int objectType,
											String metricColumnGuid,
											String keyValue) {


	/**
	 * adaptive threshold settings from em_metbsln_internal.get_adaptive_thresholds_info PL/SQL 
	 */
	Map finalResult = new HashMap();
	// Builds display rows for adaptive thresholds from
	// em_metbsln_internal.get_adaptive_thresholds_info. Rows appear in this order: an
	// active-baseline row only for rolling-window type R, then change frequency, trailing days,
	// threshold type, warning and critical. Every row sets showThresValue false, so its text sits
	// in thresName. Errors are logged, and the rows built so far are returned.
	OracleConnection conn = null;
	OracleCallableStatement stmt = null;
	String query = null;
	ResultSet cur = null;

	ResourceBundle mntrResourceBundle =NLSUtil.getBundle(MntrResourceBundle.class.getName(),request);

	/*Structures for adaptive thresholds data display */	
	GenDataObjectList adaptiveThresholdsData = new GenDataObjectList();
	GenDataObjectList individualRowThresholdsData = null;
    DictionaryData mainRow = null;
    DictionaryData secondaryRow = null;
    
	try {
		conn = getConnection(request);
		query = "begin em_metbsln_internal.get_adaptive_thresholds_info(?,?,?,?,?,?); end;";
		stmt = (OracleCallableStatement) conn.prepareCall(query);
		stmt.clearParameters();
		
		// IN PARAMETERS
		stmt.setString(1,objectName);
		stmt.setString(2,targetType);
		stmt.setInt(3,objectType);
		stmt.setString(4,metricColumnGuid);
		stmt.setString(5,keyValue);
		
		// OUT PARAMETERS
        stmt.registerOutParameter(6, OracleTypes.CURSOR);
        stmt.setFetchSize(RS_FETCH_SIZE_MEDIUM);
		//EXECUTION
		stmt.execute();
		//COLLECT output values
        cur = (ResultSet) stmt.getCursor(6);

        String subIntervalKey= "";
        String warnThres = "";
        String critThres = "";
        String thresholdMethod = "";
        String bslnType=""; //R : rolling window
        int intervalDays = 0;
        
        // Only the last cursor row's values are kept.
        while (cur.next()) {
        	subIntervalKey = cur.getString("subinterval_key");
        	warnThres = cur.getString("warning_param");
        	critThres= cur.getString("critical_param");
        	thresholdMethod = cur.getString("threshold_method");
        	intervalDays = cur.getInt("interval_days");
        	bslnType = cur.getString("type");
        }
        
        // The subinterval key decides the frequency label shown below.
        TimeGroupType timeGroupType = TimeGroupType.convert(subIntervalKey);
        
        if(ROLLING_WINDOW_TYPE.equals(bslnType)){ //check if active BaseLine
        	 mainRow = new DictionaryData();
        	 mainRow.put("name", MextUtil.getLocalizedMsg("ACTIVE_BASELINE", "oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg"));
             individualRowThresholdsData = new GenDataObjectList();
             secondaryRow = new DictionaryData();
             secondaryRow.put("thresName",MextUtil.getLocalizedMsg("MOVING_WINDOW_BASEINE", "oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg"));
             secondaryRow.put("showThresValue", false);
             individualRowThresholdsData.addItem(secondaryRow);
             mainRow.put("value", individualRowThresholdsData);
             adaptiveThresholdsData.addItem(mainRow);
        }
        
        mainRow = new DictionaryData();
        mainRow.put("name", mntrResourceBundle.getString("THR_CHANGE_FREQ"));
        individualRowThresholdsData = new GenDataObjectList();
        secondaryRow = new DictionaryData();
        secondaryRow.put("thresName",timeGroupType.getDisplayText());
        secondaryRow.put("showThresValue", false);
        individualRowThresholdsData.addItem(secondaryRow);
        mainRow.put("value", individualRowThresholdsData);
        adaptiveThresholdsData.addItem(mainRow);
        
        mainRow = new DictionaryData();
        mainRow.put("name", MextUtil.getLocalizedMsg("ACCUMULATED_TRAILING_DATA", "oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg"));
        individualRowThresholdsData = new GenDataObjectList();
        secondaryRow = new DictionaryData();
        secondaryRow.put("thresName",MextUtil.getLocalizedMsg("TRAILING_N_DAYS_FMT", "oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg",new Object[]{intervalDays}));
        secondaryRow.put("showThresValue", false);
        individualRowThresholdsData.addItem(secondaryRow);
        mainRow.put("value", individualRowThresholdsData);
        adaptiveThresholdsData.addItem(mainRow);
        
        mainRow = new DictionaryData();
        mainRow.put("name", MextUtil.getLocalizedMsg("THR_TYPE", "oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg"));
        individualRowThresholdsData = new GenDataObjectList();
        secondaryRow = new DictionaryData();
        secondaryRow.put("thresName",MextUtil.getLocalizedMsg(thresholdMethod, "oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg"));
        secondaryRow.put("showThresValue", false);
        individualRowThresholdsData.addItem(secondaryRow);
        mainRow.put("value", individualRowThresholdsData);
        adaptiveThresholdsData.addItem(mainRow);
        
        // SIGLVL values are shown as percentiles, with null or "0" meaning none. PCTMAX values get
        // a percent sign through the APPENDED_COLLECTION_WARNING pattern, for both warning and
        // critical. Other methods show the raw parameter strings. Example: a SIGLVL warning of
        // "95" fills PERCENTILE_THR with "95".
        if (SIGNIFICANCE_LEVEL.equals(thresholdMethod)) {
        	if ((warnThres == null) || (warnThres.equals("0"))) {
        		warnThres = mntrResourceBundle.getString("THR_NONE");
        	}
        	else {
        		warnThres = MextUtil.getLocalizedMsg("PERCENTILE_THR",
                        "oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg", 
                        new Object[]{ warnThres });
        	}
        	
			if ((critThres == null) || (critThres.equals("0"))) {
				critThres = mntrResourceBundle.getString("THR_NONE");
			}
			else {
				critThres = MextUtil.getLocalizedMsg("PERCENTILE_THR",
                        "oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg", 
                        new Object[]{ critThres });
			}
        }
        else if (PERCENTAGE_OF_MAXIMUM.equals(thresholdMethod)) {
        	warnThres = 
        		MessageFormat.format(mntrResourceBundle.getString("APPENDED_COLLECTION_WARNING"), warnThres, "%");
        	critThres = 
        		MessageFormat.format(mntrResourceBundle.getString("APPENDED_COLLECTION_WARNING"), critThres, "%");
        }
        
        mainRow = new DictionaryData();
        mainRow.put("name", mntrResourceBundle.getString("WARNING"));
        individualRowThresholdsData = new GenDataObjectList();
        secondaryRow = new DictionaryData();
        secondaryRow.put("thresName",warnThres);
        secondaryRow.put("showThresValue", false);
        individualRowThresholdsData.addItem(secondaryRow);
        mainRow.put("value", individualRowThresholdsData);
        adaptiveThresholdsData.addItem(mainRow);
        
        mainRow = new DictionaryData();
        mainRow.put("name", mntrResourceBundle.getString("CRITICAL"));
        individualRowThresholdsData = new GenDataObjectList();
        secondaryRow = new DictionaryData();
        secondaryRow.put("thresName",critThres);
        secondaryRow.put("showThresValue", false);
        individualRowThresholdsData.addItem(secondaryRow);
        mainRow.put("value", individualRowThresholdsData);
        adaptiveThresholdsData.addItem(mainRow);
        
	} catch (Exception e) {

		s_log.severe( "MonitoringSettingsUtil: getAdaptiveThresholdsData :: Caught SQLException :" 
		                    + e.getMessage(), e); 

	} finally{
		JDBCUtil.close(conn,stmt, cur);
	}

	finalResult.put("adaptiveThresholdsData",adaptiveThresholdsData);
	
	return finalResult;
}

public static TMClient getTMClient(String emdUrl) throws TMCommException,TMExchangeException ,Exception {

			// Creates an agent client for the URL, loading the remote implementation first when no
			// default factory exists yet. Each failure is logged with the URL and rethrown
			// unchanged.
			TMClient client = null;
			try {
				if (TMClientFactory.getDefaultTMClientFactory() == null) {
					TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
				}
				client = TMClientFactory.getDefaultTMClientFactory().createTMClient(emdUrl);
			} catch (TMCommException e) {
				s_log.severe(
				        "MonitoringSettingsUtil:TMCommException Could not connect to agent at:--> " + emdUrl, e);
				throw e;
			} catch (TMExchangeException e) {
				s_log.severe(
				        "MonitoringSettingsUtil:TMExchangeException Could not connect to agent at:--> " + emdUrl, e);
				throw e;
			} catch (Exception e) {
				s_log.severe("MonitoringSettingsUtil: Could not connect to agent at:--> " + emdUrl, e);
				throw e;
			}
			return client;
}

public static Map getTargetDetails(String target, String type, Connection conn)
        throws SQLException {

    // Returns target_guid, emd_url and mon_mode (a boxed Integer) for the target, or an empty map
    // when no row matches. SQLException is logged and rethrown. The statement and result set are
    // closed, but the connection is not.
    PreparedStatement stmt = null;
    ResultSet result = null;
    Map tgtProps = new HashMap();
    String sqlQuery = "SELECT target_guid,\n" + "       emd_url,\n"
            + "       monitoring_mode\n" + "FROM   mgmt_targets\n"
            + "WHERE  target_name = ?\n" + "       AND target_type =? ";

    try {
        stmt = conn.prepareStatement(sqlQuery);
        stmt.setString(1, target);
        stmt.setString(2, type);
        result = stmt.executeQuery();
        if (result.next()) {
            tgtProps.put("target_guid", result.getString(1));
            tgtProps.put("emd_url", result.getString(2));
            tgtProps.put("mon_mode", result.getInt(3));
        }
    } catch (SQLException e) {
        s_log.severe("SQL Exception while fetching target details", e);
        throw e;
    } finally {
        JDBCUtil.close(stmt, result);
    }
    return tgtProps;
}

public static boolean isAgentSideCollection(String type, String collName,
        Connection conn) throws SQLException {
    // Tells whether a collection is gathered on the agent side, judged by whether any
    // non-repository metric group of the type uses it. SQLException is logged and rethrown, and
    // the connection stays with the caller.
    PreparedStatement stmt = null;
    ResultSet result = null;

    String sqlQuery = "SELECT Count(1) AS is_agent_side\n"
            + "FROM   mgmt_coll_item_metrics mcit,\n"
            + "       em_metric_groups emg\n"
            + "WHERE  emg.metric_group_guid = mcit.metric_guid\n"
            + "       AND mcit.coll_name = ?\n"
            + "       AND emg.is_repository = 0\n"
            + "       AND emg.target_type=?\n"
            + "       AND ROWNUM = 1 \n";
    boolean isAgentSideColl = true;

    try {
        stmt = conn.prepareStatement(sqlQuery);
        stmt.setString(1, collName);
        stmt.setString(2, type);
        result = stmt.executeQuery();
        // COUNT always yields one row, so the result is true exactly when a matching
        // non-repository metric group exists.
        if (result.next()) {
            if (result.getInt(1) > 0)
                isAgentSideColl = true;
            else
                isAgentSideColl = false;
        }
    } catch (SQLException e) {
        s_log.severe("SQL Exception while checking collection is agent side or not", e);
        throw e;
    } finally {
        JDBCUtil.close(stmt, result);
    }
    return isAgentSideColl;
}

public static String getAdvancedSettingType(Locale locale,int settingType) {
	// Codes 1 and 2 give the localized ADAPTIVE and STATIC; 0 and any other code give a single
	// space.
	String val = " ";
	ResourceBundle rb = NLSUtil.getBundle(locale,MntrResourceBundle.class.getName());

	switch (settingType) {
	case 0:
		val = " ";
		break;

	case 1:
		val = rb.getString("ADAPTIVE");

		break;

	case 2:
		val = rb.getString("STATIC");

		break;

	default:
		break;
	}
	return val;	
}

/**
 * Fills the given maps with the adaptive and static threshold settings, keyed by
 * metric_group_name_metric_column_name_key_value. The values join start time, end time,
 * timezone region, subinterval key and the threshold settings.
 */

public static void getAdaptiveStaticMap(Connection conn, String targetName,
		String targetType, int objectType, Map<String, String> adaptive,
		Map<String, String> stc) throws SQLException {

	// Fills the caller's maps from em_baseline_ui.get_reg_bsln_metrics_compare, which returns an
	// adaptive cursor and a static cursor. Keys are group, column and key value joined by
	// underscores, and a later row with the same key replaces an earlier one. SQLException
	// propagates. Both cursors and the statement are closed, and the connection is left to the
	// caller.
	OracleCallableStatement cstmt = null;
	OracleResultSet adp = null;
	OracleResultSet stat = null;
	String query = "BEGIN em_baseline_ui.get_reg_bsln_metrics_compare(?,?,?,?,?); END;";
	try {
		cstmt = (OracleCallableStatement) conn.prepareCall(query);

		cstmt.setString(1, targetName);
		cstmt.setString(2, targetType);
		cstmt.setInt(3, objectType);

		cstmt.registerOutParameter(4, OracleTypes.CURSOR);
		cstmt.registerOutParameter(5, OracleTypes.CURSOR);
		cstmt.setFetchSize(RS_FETCH_SIZE_MEDIUM);

		cstmt.execute();

		adp = (OracleResultSet) cstmt.getCursor(4);
		stat = (OracleResultSet) cstmt.getCursor(5);

		if (adp != null) {

			int subinterval_key_idx = adp.findColumn("subinterval_key");
			int interval_days_idx = adp.findColumn("interval_days");
			int metric_column_name_idx = adp.findColumn("metric_column_name");
			int metric_group_name_idx = adp.findColumn("metric_group_name");
			int metric_key_value_idx = adp.findColumn("metric_key_value");
			adp.findColumn("num_keys");

			int threshold_method_idx = adp.findColumn("threshold_method");
			int num_occurrences_idx = adp.findColumn("num_occurrences");
			int warning_param_idx = adp.findColumn("warning_param");
			int critical_param_idx = adp.findColumn("critical_param");
			int fail_action_idx = adp.findColumn("fail_action");
            
			int startidx = adp.findColumn("START_TIME");
			int endidx = adp.findColumn("END_TIME");
			int tzidx = adp.findColumn("TIMEZONE_REGION");
			
			String key = null, value = null;
			while (adp.next()) {
				// Example key: group Load, column cpuUtil and key value host1 give
				// "Load_cpuUtil_host1".
				key = adp.getString(metric_group_name_idx) + SEPARATOR
						+ adp.getString(metric_column_name_idx) + SEPARATOR
						+ adp.getString(metric_key_value_idx);
				
				String start = adp.getString(startidx);
				String end= adp.getString(endidx);
				String tz = adp.getString(tzidx);
				
				// A null timezone becomes empty, while null start or end times are appended by
				// StringBuffer as the text "null".
				tz=tz==null?"":tz;
				
				// Adaptive value fields, each followed by an underscore: start, end, timezone,
				// subinterval key, interval days, threshold method, occurrences, warning, critical
				// and fail action.
				StringBuffer sb1 = new StringBuffer();
				sb1.append(start).append(SEPARATOR).
				    append(end).append(SEPARATOR).
				    append(tz).append(SEPARATOR).
				    append(adp.getString(subinterval_key_idx)).append(SEPARATOR) ;
				sb1.append(adp.getInt(interval_days_idx)).append(SEPARATOR).
				  append(adp.getString(threshold_method_idx)).append(SEPARATOR).
				  append(adp.getString(num_occurrences_idx)).append(SEPARATOR);
				sb1.append(adp.getString(warning_param_idx)).append(SEPARATOR).
				  append(adp.getString(critical_param_idx)).append(SEPARATOR);
				sb1.append(adp.getString(fail_action_idx)).
					append(SEPARATOR) ;
				value =sb1.toString();
				adaptive.put(key, value);
			}// while
		}
		if (stat != null) {
            
			int subinterval_key_idx = stat.findColumn("subinterval_key");
			int metric_column_name_idx = stat
					.findColumn("metric_column_name");
			int metric_group_name_idx = stat.findColumn("metric_group_name");
			int key_value_idx = stat.findColumn("key_value");
			int num_occurrences_idx = stat.findColumn("num_occurrences");
			int warning_param_idx = stat.findColumn("thr_warn_values");
			int critical_param_idx = stat.findColumn("thr_cr_values");
			
            
			int startidx = stat.findColumn("START_TIME");
			int endidx = stat.findColumn("END_TIME");
			int tzidx = stat.findColumn("TIMEZONE_REGION");
			
			String key = null;
			String value = null;
			while (stat.next()) {
				String start = stat.getString(startidx);
				String end= stat.getString(endidx);
				String tz = stat.getString(tzidx);
				tz=tz==null?"":tz;
                key = stat.getString(metric_group_name_idx) + SEPARATOR
                + stat.getString(metric_column_name_idx)
                + SEPARATOR
				+ stat.getString(key_value_idx);
				StringBuffer sb = new StringBuffer();
				
				sb.append(start).append(SEPARATOR).
				append(end).append(SEPARATOR).
				append(tz).append(SEPARATOR);
				sb.append(stat.getString(subinterval_key_idx));
				sb.append(SEPARATOR);
				// Static values list start, end, timezone and subinterval key, then each warning
				// value trimmed with null as empty, then each critical value the same way, then
				// occurrences. A null array adds one bare underscore. Example: warning values 80
				// and 90 add "80_90_".
				ARRAY arr = stat.getARRAY(warning_param_idx);
				if(arr != null){
					String ob[]= (String[])arr.getArray();
					for(String s:ob){
						sb.append(s == null?"":s.trim()).append(SEPARATOR);
					}
				}
				else
					sb.append(SEPARATOR);
				arr = stat.getARRAY(critical_param_idx);
				if(arr != null){
					String ob[]= (String[])arr.getArray();
					for(String s:ob){
						sb.append(s == null?"":s.trim()).append(SEPARATOR);
					}
				}
				else
					sb.append(SEPARATOR);
				sb.append(stat.getInt(num_occurrences_idx)).append(
				SEPARATOR);
				value = sb.toString();
				stc.put(key, value);
			}// while
		}

	} finally {
		JDBCUtil.close(cstmt, adp);
		JDBCUtil.close(stat);

	}
}
public static List<CollectionConfig> getCollectionConfigs(Connection conn, String targetName, String targetType,
		String templateName)
        throws SQLException {

	// Reads collection schedule rows from em_metric_ui.get_collection_schedule_adp into
	// CollectionConfig objects. The months and days arrays come back as int arrays or null.
	// SQLException propagates. The statement and cursor are closed, but the connection is not.
	List<CollectionConfig> configs = new ArrayList<CollectionConfig>();
    OracleCallableStatement cstmt = null;    
    OracleResultSet collCur = null;

    try {

        String sql =    "begin em_metric_ui.get_collection_schedule_adp(?,?,?,?); end;";
        				
        cstmt = (OracleCallableStatement)conn.prepareCall(sql);
        
        // A template name takes precedence: the target name is nulled, so the procedure sees only
        // the type and the template.
        if(templateName != null) 
        	targetName = null;
        
        cstmt.setString(1, targetName);	
        cstmt.setString(2, targetType);		
        cstmt.setString(3, templateName);		
        
        cstmt.registerOutParameter(4, OracleTypes.CURSOR);	
        cstmt.setFetchSize(RS_FETCH_SIZE_MEDIUM);
        cstmt.execute();
                
        collCur = (OracleResultSet)cstmt.getCursor(4);
        int metricGuidIdx = collCur.findColumn("metric_group_guid");
        int metricNameIdx = collCur.findColumn("metric_group_name");
        int metricLabelIdx = collCur.findColumn("metric_group_label");
        int metricLabelNLSIDIdx = collCur.findColumn("metric_group_label_nlsid");
        int metricTypeIdx = collCur.findColumn("metric_type");
        int isRepositoryIdx = collCur.findColumn("is_repository");
        int isTransposedIdx = collCur.findColumn("is_transposed");
        int hasPushIdx = collCur.findColumn("has_push");
        int hasPullIdx = collCur.findColumn("has_pull");
        int remoteIdx = collCur.findColumn("remote");
        int nonThresholdedAlertsIdx = collCur.findColumn("non_thresholded_alerts");
        int collNameIdx = collCur.findColumn("coll_name");
        int isEnabledIdx = collCur.findColumn("is_enabled");
        int scheduleExIdx = collCur.findColumn("schedule_ex");
        int storeMetricIdx = collCur.findColumn("store_metric");
        int uploadFrequencyIdx = collCur.findColumn("upload_frequency");
        int frequencyCodeIdx = collCur.findColumn("frequency_code");
        int startTimeIdx = collCur.findColumn("start_time");
        int endTimeIdx = collCur.findColumn("end_time");
        int executionHoursIdx = collCur.findColumn("execution_hours");
        int executionMinutesIdx = collCur.findColumn("execution_minutes");
        int intervalIdx = collCur.findColumn("interval");
        int monthsIdx = collCur.findColumn("months");
        int daysIdx = collCur.findColumn("days");
        
        while ((collCur != null) && (collCur.next())){

        	// get values from result set

        	String metricGuid = collCur.getString(metricGuidIdx);
        	String metricName = collCur.getString(metricNameIdx);
            String metricLabel = collCur.getString(metricLabelIdx);
            String metricLabelNLSID = collCur.getString(metricLabelNLSIDIdx);
            int metricType = collCur.getInt(metricTypeIdx);
            int isRepository = collCur.getInt(isRepositoryIdx);
            int isTransposed = collCur.getInt(isTransposedIdx);
            int hasPush = collCur.getInt(hasPushIdx);   
            int hasPull = collCur.getInt(hasPullIdx);
            int remote = collCur.getInt(remoteIdx);
            int nonThresholdedAlerts = collCur.getInt(nonThresholdedAlertsIdx);
        	String collName = collCur.getString(collNameIdx);
            int isEnabled = collCur.getInt(isEnabledIdx);
            String scheduleEx = collCur.getString(scheduleExIdx);
            int storeMetric = collCur.getInt(storeMetricIdx);
            int uploadFrequency = collCur.getInt(uploadFrequencyIdx);
            int frequencyCode = collCur.getInt(frequencyCodeIdx);
            java.sql.Timestamp startTime = collCur.getTimestamp(startTimeIdx);
            java.sql.Timestamp endTime = collCur.getTimestamp(endTimeIdx);
            int executionHours = collCur.getInt(executionHoursIdx);
            int executionMinutes = collCur.getInt(executionMinutesIdx);
            int interval = collCur.getInt(intervalIdx);
            // Null ARRAY columns give null arrays rather than empty ones.
            oracle.sql.ARRAY mArray = (oracle.sql.ARRAY) collCur.getARRAY(monthsIdx);
            int[] months = (mArray != null) ? mArray.getIntArray() : null;
            oracle.sql.ARRAY dArray = (oracle.sql.ARRAY) collCur.getARRAY(daysIdx);
            int[] days = (dArray != null) ? dArray.getIntArray() : null;
            
            CollectionConfig collectionConfig = new CollectionConfig(
                    metricGuid,
                    metricName,
                    metricLabel,
                    metricLabelNLSID,
                    metricType, 
                    collName, 
                    isEnabled,
                    scheduleEx,
                    storeMetric,
                    uploadFrequency,
                    frequencyCode,
                    startTime,
                    endTime,
                    executionHours,
                    executionMinutes,
                    interval,
                    months,
                    days,
                    0,
                    0,
                    isRepository,
                    isTransposed,
                    hasPush,
                    hasPull,
                    remote,
                    nonThresholdedAlerts
                );
            configs.add(collectionConfig);
        }
        
    } 
    finally {
        oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(cstmt, collCur);
    }

	return configs;
}

/**
 * Parses a schedule XML string into a Schedule object.
 * @param scheduleEx
 *            String to be processed
 * @return 
 *           schedule object, if success else null
 */
 public static Schedule convertScheduleStrToObj(String scheduleEx) {
	// Parses schedule XML into a Schedule and returns null on any failure, including a null
	// string, since its trim throws inside the try.
	Schedule schedule = null;
	try {
		schedule = new Schedule();
		DelegatingHandler.parseObj(new InputSource(new StringReader(scheduleEx
				.trim())), schedule);
	} catch (Exception e) {
		schedule = null;
	}
	return schedule;

 }
 
}
