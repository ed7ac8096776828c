/*
 * Keeps the link between a plan id and its healthcheck GUID in the HealthCheck1 view object, and
 * builds an operation report from HealthCheckReport1. Writes follow the BaseDAO pattern:
 * transaction, view object, insert or criteria, then commit. Reads apply equality criteria and
 * walk the result rows. The report turns each row into an OperationActivity, looking up both site
 * names through SiteDAO and formatting dates with the client locale. Save and delete treat a plan
 * id of 0 as not given.
 */
package oracle.sysman.ai.siteguard.model.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.plan.OperationActivity;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The {@code HealthCheckDAO} class provides methods to save, look up and delete
 * the healthcheckGuid stored against a plan.
 *
 */
public class HealthCheckDAO extends BaseDAO {
	
	private static Logger LOGGER = Logger.getLogger(HealthCheckDAO.class);
	
	public void saveHealthcheck(long planId, String healthcheckGuid ) throws DataAccessException{
		ApplicationModule am = null;
	    am = getApplicationModule();
		// The transaction and its locking mode are fetched before the check, so even an ignored
		// call sets that mode.
		Transaction txn = getTransaction(am);
		// Nothing is inserted or committed when the GUID is null or empty or the plan id is 0. No
		// existing row for the plan is looked up first.
		if(StringUtil.isNotEmpty(healthcheckGuid) && planId != 0){
			NameValuePairs nm = new NameValuePairs();
			nm.setAttribute("PlanId", planId);
			nm.setAttribute("HealthcheckGuid", healthcheckGuid);
			ViewObject vo = findViewObject(am, "HealthCheck1");
			if(vo != null){
				Row row = (Row) vo.createAndInitRow(nm);
				vo.insertRow(row);
			}
			txn.commit();
		}
	}
	
	public String getHealthcheckGuid(long planId) throws DataAccessException{
		String[] param = new String[1];
		String[] value = new String[1];
		String viewName = "HealthCheck1";
		param[0] = "PlanId";
		// The id is passed as a decimal string, so plan 7 filters on PlanId "= '7'".
		value[0] = planId+"";
		ApplicationModule am = null;
		String healthcheckGuid = null;
		am = getApplicationModule();
		ViewObject vo = findViewObject(am, viewName);
		vo = createViewCriteria(vo, param, value);
		vo.executeQuery();
		// Only the first matching row is read, and null is returned when the plan has no row.
		if(vo.hasNext()){
			Row row = (Row)vo.next();
			healthcheckGuid = row.getAttribute("HealthcheckGuid").toString();
		}
		return healthcheckGuid;
	}

	public void deleteHealthcheck(long planId, String healthcheckGuid) throws DataAccessException{
		// A plan id of 0 counts as not given. With neither filter, the method returns without
		// deleting anything.
		if (planId == 0 && healthcheckGuid == null){
			return;
		}
		// The arrays hold only the filters given. Plan 5 with a null GUID gives param {PlanId} and
		// value {"5"}, and with both present PlanId comes before HealthcheckGuid. Every row
		// matching all given filters is removed.
		int size = 0;
		if (planId != 0){
			size++;
		}
		if (null != healthcheckGuid){
			size++;
		}
		String[] param = new String[size];
		String[] value = new String[size];
		int index = 0;
		if (planId != 0) {
			param[index] = "PlanId";
			value[index] = planId + "";
			index++;
		}
		if (null != healthcheckGuid) {
			param[index] = "HealthcheckGuid";
			value[index] = healthcheckGuid;
		}
		ApplicationModule am = null;
		am = getApplicationModule();
		Transaction txn = getTransaction(am);
		ViewObject vo = findViewObject(am, "HealthCheck1");
		vo = createViewCriteria(vo, param, value);
		vo.executeQuery();
		while(vo.hasNext()){
			Row row = (Row)vo.next();
			row.remove();
		}
		txn.commit();
	}
	
	/**
	 * Returns list of operation log activity based on filters specified
	 * 
	 * @param operationTypeStr - exact match, Case sensitive
	 * @param siteIds - primary to standby site ids to restrict the report to
	 * @param user - exact match, Case sensitive
	 * @return the matching operation log entries
	 * @throws DataAccessException
	 */
	public List<OperationActivity> getHealthcheckReport(String operationTypeStr, Map<Long, Long> siteIds, String user) throws DataAccessException{
		List<OperationActivity> logEntries = new ArrayList<OperationActivity>();
        ApplicationModule am = null;
	    am = getApplicationModule();		
	    String[] param = null;
	    String[] value = null;
	    // The filters come from whichever of operation type and user are non-null. With both null,
	    // the arrays are empty and BaseDAO applies a criteria row with no tests.
	    if(operationTypeStr != null && user != null){
	    	param = new String[] {"OperationType", "SubmittedBy"};
	    	value = new String[] {operationTypeStr, user};
	    }else if (operationTypeStr != null){
	    	param = new String[] {"OperationType"};
	    	value = new String[] {operationTypeStr};
	    }else if (user != null){
	    	param = new String[] {"SubmittedBy"};
	    	value = new String[] {user};
	    }else{
	    	param = new String[] {};
	    	value = new String[] {};
	    }	    
	    // Append whereClause to the Base query defined for viewObject
	    String whereClause = null;
	    if(!CollectionUtil.isEmpty(siteIds)){
		    // Keys and values go into one list, so both site columns are matched against the same
		    // set. For 1 mapped to 2 the list holds 1 and 2, and a row whose primary and standby
		    // ids come from different map entries also passes.
		    List<Long> siteIdList = new ArrayList<Long>();
		    siteIdList.addAll(siteIds.keySet());
		    siteIdList.addAll(siteIds.values());
		    String siteIdStr = StringUtil.collectionToDelimitedString(siteIdList, ",", "'", "'");
		    StringBuilder sb = new StringBuilder();
		    sb.append(" PRIMARY_SITE_ID IN ( ").append(siteIdStr).append(" ) ")
		      .append("AND STANDBY_SITE_ID IN ( ").append(siteIdStr).append(" ) ");
		    whereClause = sb.toString();
	    }
	    ViewObject vo = findViewObject(am, "HealthCheckReport1");
	    if (null != vo && null != param && null != value) {
	      vo = createViewCriteria(vo, param, value);
	      // The where clause is set after the criteria and adds to them; an empty or null map
	      // clears any earlier clause.
	      vo.setWhereClause(whereClause);
	      vo.executeQuery();
	      // One SiteDAO serves the whole loop, which asks it for two site names per row.
	      SiteDAO siteDAO = new SiteDAO();
	      while (vo.hasNext()) {
	          Row row = (Row)vo.next();
	          // Ids are read as text and parsed back to longs, so a non-numeric value raises
	          // NumberFormatException and ends the report.
	          long logId = Long.valueOf(row.getAttribute("LogId").toString());
	          String configGuid = row.getAttribute("ConfigGuid").toString();
	          String runtimeGuid = row.getAttribute("RuntimeGuid").toString();
	          String planName = row.getAttribute("PlanName").toString();
	          String primarySiteName = siteDAO.getSiteName(Long.valueOf(row.getAttribute("PrimarySiteId").toString()));
	          String standbySiteName = siteDAO.getSiteName(Long.valueOf(row.getAttribute("StandbySiteId").toString()));
	          long operationTypeId = Long.valueOf(row.getAttribute("OperationTypeId").toString());
	          // The operation type enum comes from the OperationType column text, separately from
	          // the numeric OperationTypeId read just above.
	          OperationType operationType = OperationType.fromValue(row.getAttribute("OperationType").toString());
	          Date startedOn = null;
	          Date finishedOn = null;
	          // Start and finish dates stay null when their columns are empty, and are still
	          // passed to the formatter below.
	          if(row.getAttribute("StartedOn") != null){
	        	  startedOn = (Date)row.getAttribute("StartedOn");
	          }
	          if(row.getAttribute("FinishedOn") != null){
	        	  finishedOn = (Date)row.getAttribute("FinishedOn");
	          }
	          String submittedBy = row.getAttribute("SubmittedBy").toString();
	          String startedOnStr = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(), startedOn);
	          String finishedOnStr = NLSUtil.getFormattedDate(NLSUtil.getClientLocale(), finishedOn);
	          String status = row.getAttribute("Status").toString();
	          LOGGER.info("Plan Name : " +planName + ", " + logId + ", " + status, new Object[0]);
	          OperationActivity logEntry = new OperationActivity();
	          logEntry.setLogId(logId);
	          logEntry.setConfigGuid(configGuid);
	          logEntry.setExecGuid(runtimeGuid);
	          logEntry.setPlanName(planName);
	          // For site specific operations no need to display primary and standby site
	          if(operationType.equals(OperationType.START) || operationType.equals(OperationType.STOP)){
	        	  logEntry.setPrimarySiteName(primarySiteName);
		          logEntry.setStandbySiteName("");
	          }else if(operationType.equals(OperationType.OPEN_FOR_VALIDATION) || operationType.equals(OperationType.REVERT_TO_STANDBY)){
	        	  // Open-for-validation and revert-to-standby entries show only the standby site
	        	  // name, with the primary left as an empty string.
	        	  logEntry.setPrimarySiteName("");
		          logEntry.setStandbySiteName(standbySiteName);
	          }else{
	        	  // All other operation types show both site names.
	        	  logEntry.setPrimarySiteName(primarySiteName);
	        	  logEntry.setStandbySiteName(standbySiteName);
	          }
	          logEntry.setOperationTypeId(operationTypeId);
	          logEntry.setOperationType(operationType);
	          logEntry.setStartedOn(startedOn);
	          logEntry.setStartedOnStr(startedOnStr);
	          logEntry.setFinishedOn(finishedOn);
	          logEntry.setSubmittedBy(submittedBy);
	          logEntry.setFinishedOnStr(finishedOnStr);
	          logEntry.setStatusCode(status);
	          logEntries.add(logEntry);
	      }
	    }
		return logEntries;
	}
	
}
