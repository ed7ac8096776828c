/*
 * Reads and writes operation plans, their steps and their tags through ADF Business Components
 * view objects looked up by instance name from the application module. Plan rows come from
 * "OperationPlan1" and "OperationPlan2Type1", step rows from "OperationPlanDetails1", and tag rows
 * from "OperationPlanTags1" and "OperationPlan2Tags1". Reads filter a view object with criteria
 * built from parallel attribute-name and value arrays, then turn each row into a Plan, PlanDetails
 * or string. Writes create, change or remove rows and then commit the application module's
 * transaction. Site ids and names are resolved through the site DAO, and operation type keys
 * through the operation type DAO.
 */
package oracle.sysman.ai.siteguard.model.dao;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.jbo.ApplicationModule;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.Transaction;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is a DAO class for manipulating plan, site and plan details.
 */

public class OperationPlanDAO extends BaseDAO {

	/**
	 * Logs the keys, names and rows that the lookups below find.
	 */
	private static Logger LOGGER = Logger.getLogger(OperationPlanDAO.class);
	
	/**
	 * Turns site system names into ids when a plan is saved, and site ids back into names when
	 * plans are read.
	 */
	private SiteDAO siteDAO = new SiteDAO();
	
	/**
	 * Supplies the primary key of an OperationType for the OperationTypeId column of a new plan
	 * row.
	 */
	private OperationTypeDAO operationTypeDAO = new OperationTypeDAO();
	
	public OperationPlanDAO() {
		super();
	}

	
	/**
	 * It returns the plan details for the given planId
	 * @param planId
	 * @return List<PlanDetails> list of plan details
	 * @throws DataAccessException
	 */
	public List<PlanDetails> getOperationPlanDetails(long planId) throws DataAccessException {
		// The result is an empty list, never null, when the id is not positive or the view object
		// cannot be found.
		ArrayList<PlanDetails> steps = new ArrayList<PlanDetails>();
		if (planId < 1) return steps;

		ApplicationModule am = getApplicationModule();
		ViewObject vo = findViewObject(am, "OperationPlanDetails1"); 
		if (null == vo)
			return steps;
		
		// Criteria values are string arrays, so the numeric plan id is passed as text.
		String param[] = { "PlanId" };
		String value[] = { planId + "" };
		vo = createViewCriteria(vo, param, value);
		vo.executeQuery();
		
		while (vo.hasNext()) {   
			Row r = (Row)vo.next();   
			// StepGuid, TargetName, StepType, TargetListName, RunMode, ExecutionMode and Deleted
			// are read without null checks, so a null in any of these columns throws
			// NullPointerException. The other columns are optional and stay null when absent.
			String stepGuid = r.getAttribute("StepGuid").toString();
			
			String stepNumber = null;
			if(r.getAttribute("StepNumber") != null) 
				stepNumber = r.getAttribute("StepNumber").toString();
			
			String scriptId = null;
			if(r.getAttribute("ScriptId") != null) 
				scriptId = r.getAttribute("ScriptId").toString();
			
			String targetName = r.getAttribute("TargetName").toString();

			String siteId = null;
			if(r.getAttribute("SiteId") != null) 
				siteId = r.getAttribute("SiteId").toString();
			
			String hostName = null;
			if(r.getAttribute("HostName") != null) 
				hostName = r.getAttribute("HostName").toString();
			
			String stepType = r.getAttribute("StepType").toString();
			
			String targetListName = r.getAttribute("TargetListName").toString();
			
			String parentTargetName = null;
			if(r.getAttribute("ParentTargetName") != null) 
				parentTargetName = r.getAttribute("ParentTargetName").toString();
			
			String parentTargetListName = null;
			if(r.getAttribute("ParentTargetListName") != null) 
				parentTargetListName = r.getAttribute("ParentTargetListName").toString();
			
			String errorMode = null;
			if(r.getAttribute("ErrorMode") != null) 
				errorMode = r.getAttribute("ErrorMode").toString();
			
			String runMode = r.getAttribute("RunMode").toString();
			
			String executionMode = r.getAttribute("ExecutionMode").toString();
			
			// ExecutionGroup falls back to an empty string instead of null, unlike the other
			// optional columns.
			String executionGroup = "";
			if(r.getAttribute("ExecutionGroup") != null) 
				executionGroup = r.getAttribute("ExecutionGroup").toString();
			
			String timeout = null;
			if(r.getAttribute("Timeout") != null) 
				timeout = r.getAttribute("Timeout").toString();
			
			String deletedStr = r.getAttribute("Deleted").toString();
			
			String executionGroupName = null;
			if(r.getAttribute("ExecutionGroupName") != null) 
				executionGroupName = r.getAttribute("ExecutionGroupName").toString();
			
			PlanDetails step = new PlanDetails();
			step.setStepGuid(stepGuid);
			// saveOperationPlanDetails stores no StepNumber for deleted steps, so such steps come
			// back with their step number left unset.
			if (stepNumber != null) 
				step.setStepNumber(Long.parseLong(stepNumber));
			
			// A row with no SiteId makes Long.parseLong throw NumberFormatException, so this
			// column has to be filled for every step.
			step.setSiteId(Long.parseLong(siteId));
			step.setScriptId(scriptId);
			step.setTargetName(targetName);
			step.setTargetHost(hostName);
			step.setParentTargetName(parentTargetName);
			step.setTargetListName(targetListName);
			step.setParentTargetListName(parentTargetListName);
			step.setOperationTypeStr(stepType);
			step.setErrorMode(errorMode);
			// Only the exact upper-case value "TRUE" enables the step. "true", "FALSE" or any
			// other value gives a disabled step, which matches the "TRUE"/"FALSE" values written
			// on save.
			step.setEnabled((runMode !=null && runMode.equals("TRUE") ? true : false));
			step.setExecutionModeStr(executionMode);
			step.setExecutionGroupStr(executionGroup);
			step.setTimeoutStr(timeout);
			
			// The check ignores case, so both "Y" and "y" mark the step deleted. On save, the flag
			// is written as "Y" or "N".
			if (deletedStr != null && deletedStr.equalsIgnoreCase("Y"))
				step.markAsDeleted();
				
			step.setExecutionGroupNameStr(executionGroupName);
			
			steps.add(step);
		}

		return steps;
	}
	
	/**
	 * Deletes every detail row of the plan and commits, then inserts the given list and commits
	 * again. Because these are two separate commits, a failure while saving leaves the plan with
	 * no steps. Plan ids below 1 skip the delete, and id 0 or a null list skips the insert.
	 */
	public void updateOperationPlanDetails(long planId, List<PlanDetails> steps) throws DataAccessException {
		removeOperationPlanDetails(planId);
		saveOperationPlanDetails(planId, steps);
	}

	public Plan savePlan(Plan plan) throws DataAccessException {
		
		String planName = null; 
		String primarySiteName = null;
		String standbySiteName = null; 
		OperationType operationType = null;
		String configGuid = null;
		String createdBy = null;
		String modifiedBy = null;
		// A null plan gives null. If no site name is present or the operation type is null, the
		// same plan comes back with no id set and nothing written.
		if (plan == null) return null;
		
		ApplicationModule am = getApplicationModule();
		Transaction txn = getTransaction(am);
		
		planName = plan.getPlanName(); 
		primarySiteName = plan.getPrimarySiteName();
		standbySiteName = plan.getStandbySiteName(); 
		operationType = plan.getOperationType();
		configGuid = plan.getConfigurationGuid();
		createdBy = plan.getCreatedBy();
		modifiedBy = plan.getModifiedBy();
		
		// The primary name takes precedence. If it is empty, the standby name fills PrimarySiteId.
		// For example, a plan with only standby "B" stores B's id in both site columns.
		String siteName = null;
		if (StringUtil.isNotEmpty(primarySiteName)) 
			siteName = primarySiteName;
		else
			siteName = standbySiteName;
		
		if (StringUtil.isNotEmpty(siteName) && operationType != null) {
			NameValuePairs nm = new NameValuePairs();
			
			long primarySiteId = siteDAO.geSiteIdBySystemName(siteName);
			nm.setAttribute("PrimarySiteId", primarySiteId);
			
			if (StringUtil.isNotEmpty(standbySiteName)) {
				long standbySiteId = siteDAO.geSiteIdBySystemName(standbySiteName);
				nm.setAttribute("StandbySiteId", standbySiteId);
			} else {
				// With no standby name, StandbySiteId repeats the primary id. For example, primary
				// site id 12 gives PrimarySiteId 12 and StandbySiteId 12.
				nm.setAttribute("StandbySiteId", primarySiteId);
			}
			
			long operationTypeId = operationTypeDAO.getPrimaryKey(operationType);
			nm.setAttribute("OperationTypeId", operationTypeId);
			// ConfigGuid is set only when non-empty, so an empty value leaves the column to its
			// row default.
			if (StringUtil.isNotEmpty(configGuid))
				nm.setAttribute("ConfigGuid", configGuid);
			
			ViewObject vo = findViewObject(am, "OperationPlan1");
			
			// If the view object is missing, the transaction is still committed and the plan gets
			// id 0.
			long planId = 0l;
			if (vo != null) {
				Row row = vo.createAndInitRow(nm);
				
				row.setAttribute("Name", planName);
				row.setAttribute("CreatedBy", createdBy);
				row.setAttribute("CreatedBy", createdBy);
				row.setAttribute("ModifiedBy", modifiedBy);
				
				vo.insertRow(row);

				// The new key is read from the row before the commit, so PlanId has to be assigned
				// by the time the row is created.
				String planIdStr = row.getAttribute("PlanId").toString();
				planId = Long.parseLong(planIdStr);
			}
			
			txn.commit();
			
			plan.setPlanId(planId);
		}
		
		return plan;
	}
	
	public void updatePlanModifiedBy(String planName, String modifiedByUser) throws DataAccessException {
		if (!StringUtil.isNotEmpty(planName) && !StringUtil.isNotEmpty(modifiedByUser))
			throw new DataAccessException("Plan Name or Modified By can not be empty");

		ApplicationModule am = getApplicationModule();
		Transaction txn = getTransaction(am);
		
		// Every plan row with this name gets the new ModifiedBy value. All the changes are written
		// by the one commit after the loop.
		String param[] = { "Name" };
		String value[] = { planName };
		
		ViewObject vo = findViewObject(am, "OperationPlan1"); 
		if (vo != null) {
			vo = createViewCriteria(vo, param, value);
			vo.executeQuery();

			while (vo.hasNext()) {   
				Row r = (Row)vo.next();   
				r.setAttribute("ModifiedBy", modifiedByUser);
			}
		}
		
		// The commit runs even when the view object was not found.
		txn.commit();
	}

	/**
	 * Throws when the name is empty or when no matching row is found. If several rows share the
	 * name, the loop keeps the id of the last one.
	 */
	public long getPrimaryKey(String planName) throws DataAccessException {
		String planId = null;
		if (StringUtil.isNotEmpty(planName)) {
			String viewName = "OperationPlan1";
			String[] param = {"Name"};
			String[] value = {planName}; 
			
			ApplicationModule am = getApplicationModule();
			ViewObject vo = findViewObject(am, viewName);
			if (vo != null) {
				vo = createViewCriteria(vo, param, value);
				vo.executeQuery();
				while (vo.hasNext()) {
					Row row = vo.next();
					planId = row.getAttribute("PlanId").toString();
					LOGGER.info("PrimaryKey: " + planId + " for planName: " + planName);
				}
				// This check runs only when the view object exists. Without a view object, planId
				// stays null and Long.valueOf throws NumberFormatException below.
				if (StringUtil.isEmpty(planId)) {
					throw new DataAccessException("No Plan found by name: "+planName);
				}
			}
	
			return Long.valueOf(planId).longValue();
		} else {
			throw new DataAccessException("SiteName can not be empty");
		}
		
	}

	/**
	 * Returns null, not an empty list, when the view object is missing. getOperationPlans treats
	 * null and empty the same way.
	 */
	public List<String> getPlanIdByTags(List<String> tags) throws DataAccessException {
		List<String> planIds = new ArrayList<String>();
		
		ApplicationModule am = getApplicationModule();
		ViewObject vo = findViewObject(am, "OperationPlan2Tags1"); 
		if (vo == null)
			return null;
		
		// The tags are bound as one comma-delimited lower-case string at parameter 0, with the tag
		// count at parameter 1. For example, tags [Prod, East] bind a lower-cased delimited string
		// of both tags and the number 2.
		String tagstr = StringUtil.collectionToCommaDelimitedString(tags);
		vo.setWhereClauseParam(0, tagstr.toLowerCase());
		vo.setWhereClauseParam(1, tags.size());
		
		vo.executeQuery();
		
		while (vo.hasNext()) {
			Row row = vo.next();
			String planId = row.getAttribute("PlanId").toString();
			planIds.add(planId);
		}
		
		return planIds;
	}

	/**
	 * This method is use to retrieved all plans matching the given criterion. <br>
	 *   
	 * @param planName String name of the Plan
	 * @param operationType OperationType Operation Type value
	 * @param tags List of tags the plans must carry
	 * @return ArrayList all matching plans for the given criterion.
	 * @throws DataAccessException
	 */
	public ArrayList<Plan> getOperationPlans(String planName, OperationType operationType, List<String> tags) throws DataAccessException {
		
		ArrayList<Plan> planList = new ArrayList<Plan>();

		List<String> planIds = null;
		// The tag filter runs first. If tags were given and no plan matches them, an empty list
		// comes back without querying plans at all.
		if (CollectionUtil.isNotEmpty(tags)) {
			planIds = getPlanIdByTags(tags);
		
			if (CollectionUtil.isEmpty(planIds))  
				return planList;
		}
		
		ApplicationModule am = getApplicationModule();
		ViewObject vo = findViewObject(am, "OperationPlan2Type1"); 
		if (null != vo) {
			// A blank or whitespace-only name becomes null so that the branch tests below treat it
			// as not given.
			if (null != planName && planName.trim().equalsIgnoreCase(""))
				planName = null;
			
			String[] param = null;
			String[] value = null;
			// The filter is by name only, by type only, or by both. When neither is given, param
			// stays null, no criteria are built and every plan row is read.
			if (StringUtil.isNotEmpty(planName) && null == operationType) {
				param = new String[] {"Name"};
				value = new String[] {planName};
			} else if (null == planName && null != operationType) {
				param = new String[] {"Type"};
				value = new String[] {operationType.value()};
			} else if(null != planName && null != operationType) {
				param = new String[] {"Name", "Type"};
				value = new String[] {planName, operationType.value()};
			}

			if (null != param && null != value)
				vo = createViewCriteria(vo, param, value);
			 
			// The id filter goes onto the criteria row that is already applied, or onto a new
			// criteria with one row. Its value is an operator string, so ids 3 and 7 give "IN (3,
			// 7)".
			if (CollectionUtil.isNotEmpty(planIds)) {
				ViewCriteria vc = vo.getViewCriteria();
				ViewCriteriaRow vcRow = null;
				
				if (vc == null) {
					vc = vo.createViewCriteria();
					vcRow = vc.createViewCriteriaRow();
					vc.addRow(vcRow);
				} else {
					// Only the first criteria row is extended, so the id list is combined with the
					// name and type conditions set on that same row.
					vcRow = (ViewCriteriaRow)vc.get(0);
				}
				
				String planIdStr = StringUtil.collectionToDelimitedString(planIds, ", ");
				vcRow.setAttribute("PlanId", "IN (" + planIdStr + ")");
				vo.applyViewCriteria(vc);
			}
			
			vo.executeQuery();
			// One formatter, built for the client locale, is shared by all rows of this query.
			DateFormat dateFormatter= getDateFormatter();
			
			while (vo.hasNext()) {
				Row row = vo.next();
				
				String name = row.getAttribute("Name").toString();
				String planId = row.getAttribute("PlanId").toString();
				String operType = row.getAttribute("Type").toString();
				
				String planGuid = null;
				if(row.getAttribute("ConfigGuid") != null) 
					planGuid = row.getAttribute("ConfigGuid").toString();
				
				String primarySiteIdStr = row.getAttribute("PrimarySiteId").toString();
				long primarySiteId = Long.parseLong(primarySiteIdStr);
				
				String standbySiteIdStr = row.getAttribute("StandbySiteId").toString();
				long standbySiteId = Long.parseLong(standbySiteIdStr);
				
				String healthcheckGuid = null;
				if(row.getAttribute("HealthcheckGuid") != null) 
					healthcheckGuid = row.getAttribute("HealthcheckGuid").toString();
				
				// CreatedOn must be non-null. The ADF date is converted to java.util.Date for both
				// the raw value and the formatted string.
				oracle.jbo.domain.Date oracleDate = (oracle.jbo.domain.Date) row.getAttribute("CreatedOn");
				Date createdOn = oracleDate.getValue();
				String createdOnStr = dateFormatter.format(createdOn);
				String createdByStr = row.getAttribute("CreatedBy").toString();

				LOGGER.info("Name : "+name + ", " + planId + ", " + operType + ", "+ planGuid + ", " + primarySiteId + ", " + standbySiteId);
				// Each plan row costs one site-name lookup, a second lookup for the standby name
				// in the default case, and one tag query.
				String primarySiteName = siteDAO.getSiteName(primarySiteId);
				Plan plan = new Plan();
				plan.setPlanName(name);
				plan.setPlanId(Long.parseLong(planId));
				plan.setConfigurationGuid(planGuid);
				plan.setOperationType(OperationType.fromValue(operType));
				plan.setPrimarySiteName(primarySiteName);
				plan.setPrimarySiteId(primarySiteId);
				plan.setCreatedOn(createdOn);
				plan.setCreatedOnStr(createdOnStr);
				plan.setCreatedBy(createdByStr);
				plan.setHealthcheckGuid(healthcheckGuid);
				
				// START and STOP plans act on a single site. The standby is cleared to 0 and "",
				// and the stored primary becomes the system.
				if (OperationType.START == OperationType.fromValue(operType) || OperationType.STOP == OperationType.fromValue(operType)) {
					plan.setStandbySiteId(0l);
					plan.setSystemId(primarySiteId);
					plan.setStandbySiteName("");
					plan.setSystemName(primarySiteName);
				} else if (OperationType.OPEN_FOR_VALIDATION == OperationType.fromValue(operType) || OperationType.REVERT_TO_STANDBY == OperationType.fromValue(operType)) {
					plan.setPrimarySiteId(0l);
					plan.setSystemId(primarySiteId);
					plan.setStandbySiteId(primarySiteId);
					plan.setPrimarySiteName("");
					plan.setSystemName(primarySiteName);
					plan.setStandbySiteName(primarySiteName);
				} else {
					// All other types keep both stored sites. The system fields are not set in
					// this branch here, while getOperationPlan sets the system name.
					plan.setStandbySiteId(standbySiteId);
					plan.setStandbySiteName(siteDAO.getSiteName(standbySiteId));
				}
				
				plan.setTags(getTags(planId));
				planList.add(plan);
			}
		}
		
		return planList;
	}
	
	/**
	 * Returns an empty Plan, not null, when the view object is missing or no row has this id. Only
	 * the first matching row is used.
	 */
	public Plan getOperationPlan(long planId) throws DataAccessException {

		Plan plan = new Plan();
		
		ApplicationModule am = getApplicationModule();
		ViewObject vo = findViewObject(am, "OperationPlan2Type1"); 
		if (null == vo)
			return plan;
		
		String param[] = { "PlanId" };
		String value[] = { planId + "" };
		vo = createViewCriteria(vo, param, value);
		vo.executeQuery();
		
		DateFormat dateFormatter= getDateFormatter();

		while (vo.hasNext()) {   
			Row row = (Row)vo.next();
			String name = row.getAttribute("Name").toString();
			String operType = row.getAttribute("Type").toString();
			
			String planGuid = null;
			if(row.getAttribute("ConfigGuid") != null) 
				planGuid = row.getAttribute("ConfigGuid").toString();
			
			// PrimarySiteId and StandbySiteId are parsed without null checks, so both columns must
			// be filled.
			String primarySiteIdStr = row.getAttribute("PrimarySiteId").toString();
			long primarySiteId = Long.parseLong(primarySiteIdStr);
			
			String standbySiteIdStr = row.getAttribute("StandbySiteId").toString();
			long standbySiteId = Long.parseLong(standbySiteIdStr);
			
			String healthcheckGuid = null;
			if(row.getAttribute("HealthcheckGuid") != null) 
				healthcheckGuid = row.getAttribute("HealthcheckGuid").toString();
			
			oracle.jbo.domain.Date oracleDate = (oracle.jbo.domain.Date) row.getAttribute("CreatedOn");
			Date createdOn = oracleDate.getValue();
			String createdOnStr = dateFormatter.format(createdOn);
			String createdByStr = row.getAttribute("CreatedBy").toString();
			
			LOGGER.info("Name : "+name + ", " + planId + ", " + operType + ", "+ planGuid + ", " + primarySiteId + ", " + standbySiteId);
			String primarySiteName = siteDAO.getSiteName(Long.valueOf(primarySiteId));
			plan.setPlanName(name);
			plan.setPlanId(planId);
			plan.setConfigurationGuid(planGuid);
			plan.setOperationType(OperationType.fromValue(operType));
			plan.setPrimarySiteName(primarySiteName);
			plan.setPrimarySiteId(primarySiteId);
			plan.setCreatedOn(createdOn);
			plan.setCreatedOnStr(createdOnStr);
			plan.setCreatedBy(createdByStr);
			plan.setHealthcheckGuid(healthcheckGuid);
			
			// The site mapping below is the same as in getOperationPlans, except that the last
			// branch also sets the system name.
			if (OperationType.START == OperationType.fromValue(operType) 
					|| OperationType.STOP == OperationType.fromValue(operType)) {
				plan.setStandbySiteId(0l);
				plan.setSystemId(primarySiteId);
				plan.setStandbySiteName("");
				plan.setSystemName(primarySiteName);
			} else if (OperationType.OPEN_FOR_VALIDATION == OperationType.fromValue(operType) 
						  || OperationType.REVERT_TO_STANDBY == OperationType.fromValue(operType)) {
				plan.setPrimarySiteId(0l);
				plan.setSystemId(primarySiteId);
				plan.setStandbySiteId(primarySiteId);
				plan.setPrimarySiteName("");
				plan.setSystemName(primarySiteName);
				plan.setStandbySiteName(primarySiteName);
			} else {
				plan.setStandbySiteId(standbySiteId);
				plan.setSystemName(primarySiteName);
				plan.setStandbySiteName(siteDAO.getSiteName(Long.valueOf(standbySiteId)));
			}
			
			plan.setTags(getTags(planId));
			// The plan id is the key, so the loop stops after the first row.
			break;
		}

		return plan;
	}

	
	/**
	 * This method is use to retrieved all plans matching the given criterion. <br>
	 * empty or null string can be sent for field that is not to be matched 
	 *   
	 * @param primarySiteId String Primary Site system id
	 * @param standbySiteId String standby Site system id
	 * @return ArrayList all matching plan names for the given criterion. 
	 * @throws DataAccessException
	 */
	public List<String> getOperationPlansBySites(String primarySiteId, String standbySiteId) throws DataAccessException {
		
		// Returns only plan names, in query order.
		List<String> plans = new ArrayList<String>();
		ApplicationModule am = getApplicationModule();
		ViewObject vo = findViewObject(am, "OperationPlan1"); 
		if (null != vo) {
			// A blank primary id becomes null. A non-empty primary id filters by primary only.
			// Otherwise a non-null standby id filters by standby. With neither, no filter is
			// built.
			if (null != primarySiteId && primarySiteId.trim().equalsIgnoreCase(""))
				primarySiteId = null;
			
			String param[] = null;
			String value[] = null;
			if (StringUtil.isNotEmpty(primarySiteId)) {
				param = new String[] {"PrimarySiteId"};
				value = new String[] {primarySiteId};
			} else if (null == primarySiteId && null != standbySiteId) {
				param = new String[] {"StandbySiteId"};
				value = new String[] {standbySiteId};
			} else if(null != primarySiteId && null != standbySiteId) {
				param = new String[] {"PrimarySiteId", "StandbySiteId"};
				value = new String[] {primarySiteId, standbySiteId};
			}

			if (null != param && null != value) {
				// The criteria is built under the name "OPVC". When there is no filter, the
				// criteria with that name is reset instead, before the query runs.
				vo = createViewCriteria(vo, param, value, "OPVC");
			} else {
				resetViewCriteria(vo, "OPVC");
			}
			
			vo.executeQuery();
				
			while (vo.hasNext()) {   
				Row row = (Row)vo.next();
				String name = row.getAttribute("Name").toString();
				LOGGER.info("Plan Name >>> "+name);
				plans.add(name);
			}
		}
		
		return plans;
	}


	/**
	 * Unlike getPrimaryKey, an unknown name returns 0 instead of throwing, and so does a missing
	 * view object. An empty name still throws. If several rows share the name, the last id wins.
	 */
	public long getPlanId(String planName) throws DataAccessException {
		long planId = 0l;
		if (StringUtil.isNotEmpty(planName)) {
			String viewName = "OperationPlan1";
			String[] param = {"Name"};
			String[] value = {planName}; 
			
			ApplicationModule am = getApplicationModule();
			ViewObject vo = findViewObject(am, viewName);
			if (vo != null) {
				vo = createViewCriteria(vo, param, value);
				vo.executeQuery();
				while (vo.hasNext()) {
					Row row = vo.next();
					String planIdStr = row.getAttribute("PlanId").toString();
					
					if(planIdStr != null) 
						planId = Long.parseLong(planIdStr);
					
					LOGGER.info("Plan Id : " + planId + " for planName: " + planName);
				}
			}
		} else {
			throw new DataAccessException("Plan Name can not be empty");
		}
		
		return planId;
	}

	
	/**
	 * Returns the first non-null ConfigGuid among the rows with this name. It gives null when
	 * there is none or the view object is missing, and throws only for an empty name.
	 */
	public String getConfigGuid(String planName) throws DataAccessException {
		Object configGuid = null;
		
		if (StringUtil.isNotEmpty(planName)) {
			String viewName = "OperationPlan1";
			String[] param = {"Name"};
			String[] value = {planName}; 
			
			ApplicationModule am = getApplicationModule();
			ViewObject vo = findViewObject(am, viewName);
			if (vo != null) {
				vo = createViewCriteria(vo, param, value);
				vo.executeQuery();
				while (vo.hasNext()) {
					Row row = vo.next();
					configGuid = row.getAttribute("ConfigGuid");
					if (configGuid != null) {
						LOGGER.info("Config Guid : " + configGuid + " for planName: " + planName);
						return configGuid.toString();
					}
				}
			}
		} else {
			throw new DataAccessException("Planname can not be empty");
		}
		
		return null;
	}
	
	
	public String getConfigGuid(long planId) throws DataAccessException {
		Object configGuid = null;
		
		// Ids below 1 throw instead of returning null.
		if (planId < 1) {
			throw new DataAccessException("Planname can not be empty");
		}
			
		String viewName = "OperationPlan1";
		String[] param = {"PlanId"};
		String[] value = {planId + ""};
		
		ApplicationModule am = getApplicationModule();
		ViewObject vo = findViewObject(am, viewName);
		
		if (vo != null) {
			vo = createViewCriteria(vo, param, value);
			vo.executeQuery();
			
			// Rows whose ConfigGuid is null are skipped. The first non-null value is returned at
			// once.
			while (vo.hasNext()) {
				Row row = vo.next();
				configGuid = row.getAttribute("ConfigGuid");
				
				if (configGuid != null) {
					LOGGER.info("Config Guid : " + configGuid + " for planIde: " + planId);
					return configGuid.toString();
				}
			}
		}
		
		return null;
	}
	
	
	/**
	 * Returns CreatedBy of the last row with this name. It throws when no row matches, but returns
	 * null when the view object is missing.
	 */
	public String getPlanOwner(String planName) throws DataAccessException {
		String createdBy = null;
		
		if (StringUtil.isNotEmpty(planName)) {
			String viewName = "OperationPlan1";
			String[] param = {"Name"};
			String[] value = {planName}; 
			
			ApplicationModule am = getApplicationModule();
			ViewObject vo = findViewObject(am, viewName);
			if (vo != null) {
				vo = createViewCriteria(vo, param, value);
				vo.executeQuery();
				
				while (vo.hasNext()) {
					Row row = vo.next();
					createdBy = row.getAttribute("CreatedBy").toString();
					LOGGER.info("Created by : " + createdBy + " for planName: " + planName);
				}
				
				if (StringUtil.isEmpty(createdBy)) {
					throw new DataAccessException("Cannot find owner for plan");
				}
			}
		} else {
			throw new DataAccessException("Planname can not be empty");
		}
		
		return createdBy;
	}


	/**
	 *  Save the plan details into the OperationPlanDetails table. 
	 * @param planId
	 * @param steps
	 * @throws DataAccessException
	 */
	public void saveOperationPlanDetails(long planId, List<PlanDetails> steps) throws DataAccessException {
		// Nothing is saved for plan id 0 or a null list. Negative ids pass this check.
		if (planId == 0l || steps == null) return;
		
		ApplicationModule am = getApplicationModule();
		Transaction txn = getTransaction(am);		
		
		ViewObject vo = findViewObject(am, "OperationPlanDetails1");
		if (vo == null) return;
		
		// Numbers start at 1 and advance only for steps that are not deleted. For example,
		// [active, deleted, active] is stored as 1, no number, 2.
		long stepNumber = 1l;
		for (PlanDetails step : steps) {
			
			String targetName = step.getTargetName();
			String targetHost = step.getTargetHost();
			long siteId = step.getSiteId();
			String scriptId = step.getScriptId();
			String operationType = step.getOperationTypeStr();
			String parentTargetName = step.getParentTargetName();
			String targetListName = step.getTargetListName();
			String parentTargetListName = step.getParentTargetListName();
			String errorMode = step.getErrorMode();
			// Enabled steps store "TRUE" and disabled ones "FALSE", the values
			// getOperationPlanDetails reads back.
			String runMode = "TRUE";
			if (!step.isEnabled())
				runMode = "FALSE";
			
			String executionMode = step.getExecutionModeStr();
			String executionGroup = step.getExecutionGroupStr();
			String timeout = step.getTimeoutStr();
			// Deleted steps are still inserted, with Deleted "Y", so they remain in the table but
			// get no step number.
			String deleted = (step.isDeleted() ? "Y" : "N");
			
			String executionGroupName = step.getExecutionGroupNameStr();
			
			NameValuePairs nm = new NameValuePairs();
			 
			nm.setAttribute("PlanId", planId);
			nm.setAttribute("TargetName", targetName);
			nm.setAttribute("HostName", targetHost);
			
			nm.setAttribute("SiteId", siteId);
			if (!step.isDeleted()) // To avoid noncontiguous step numbers 
				nm.setAttribute("StepNumber", stepNumber++);
			
			nm.setAttribute("ScriptId", scriptId);
			nm.setAttribute("StepType", operationType);
			nm.setAttribute("ParentTargetName", parentTargetName);
			nm.setAttribute("TargetListName", targetListName);
			nm.setAttribute("ParentTargetListName", parentTargetListName);
			nm.setAttribute("ErrorMode", errorMode);
			nm.setAttribute("RunMode", runMode);
			nm.setAttribute("ExecutionMode", executionMode);
			nm.setAttribute("ExecutionGroup", executionGroup);
			nm.setAttribute("Timeout", timeout);
			nm.setAttribute("Deleted", deleted);
			nm.setAttribute("ExecutionGroupName", executionGroupName);
			
		 
			// Rows are inserted in list order, and all of them are written by one commit after the
			// loop. An empty list still commits.
			Row row = vo.createAndInitRow(nm);
			vo.insertRow(row);
			
		}

		txn.commit();
		
	}

	/**
	 * This method removes the OperationPlanDetails and Plan records for the given plan name.
	 * @param planName Name of the Plan
	 * @throws DataAccessException
	 */
	public void removeOperationPlan(String planName) throws DataAccessException {
	
		/* deleting the records from the 'operation_plan_details' and 'operation_plan' 
		 * tables
		 */
		removeOperationPlanDetails(planName);
	
		// The detail rows have already been deleted and committed through getPrimaryKey, which
		// throws for an empty or unknown name. So this part runs only for a name that exists.
		String planId = null;
		if (StringUtil.isNotEmpty(planName)) {
			String param[] = {"Name"};
			String value[] = {planName}; 
			
			ApplicationModule am = getApplicationModule();
			ViewObject vo = findViewObject(am, "OperationPlan1");
			if (vo != null) {
				Transaction txn = getTransaction(am);	
				vo = createViewCriteria(vo, param, value);
				vo.executeQuery();
				// Every plan row with this name is removed, and a single commit writes the
				// removals.
				while (vo.hasNext()) {
					Row row = vo.next();
					planId = row.getAttribute("PlanId").toString();
					LOGGER.info("PrimaryKey: " + planId + " for planName: " + planName);
					row.remove();
				}
				if (StringUtil.isEmpty(planId)) {
					throw new DataAccessException("No Plan found by name: "+planName);
				}
				txn.commit();
			}
		} else {
			throw new DataAccessException("planName can not be empty");
		}
	
	
		return ;
	}
	
	/**
	 * This method is use to delete all records in the Operation_Plan_Details
	 * for a given planName. 
	 * 
	 * @param planName String name of the Plan
	 * @throws DataAccessException
	 */
	private void removeOperationPlanDetails(String planName) throws DataAccessException {
		
		// An unknown or empty name throws here through getPrimaryKey, before any row is removed.
		long planId = getPrimaryKey(planName);
		removeOperationPlanDetails(planId);
		
		return;
	}
	

	private void removeOperationPlanDetails(long planId) throws DataAccessException {
		// Ids below 1 are ignored without error.
		if (planId < 1l) 
			return;
		
		String stepId = null;
		String param[] = {"PlanId"};
		String value[] = {String.valueOf(planId)}; 
		
		ApplicationModule am = getApplicationModule();
		ViewObject vo = findViewObject(am, "OperationPlanDetails1");
		if (vo != null) {
			Transaction txn = am.getTransaction();
			vo = createViewCriteria(vo, param, value);
			vo.executeQuery();
			
			while (vo.hasNext()) {
				Row row = vo.next();
				// StepGuid is read only for the log line. Every detail row of the plan is removed,
				// and one commit follows.
				stepId = row.getAttribute("StepGuid").toString();
				LOGGER.info("PrimaryKey: " + stepId + " for plan id : " + planId + " deleted. ");
				row.remove();
			}
			
			txn.commit();
		}
		
		return;
	}
	
	/**
	 * This method checks if any plan details is referencing the unique script id. <br>
	 * 
	 * @param scriptId long script unique identifier
	 * @return boolean true if the script is referenced, otherwise false.
	 * @throws DataAccessException
	 */
	public boolean isScriptReferenced(long scriptId) throws DataAccessException {
		// Non-positive ids and a missing view object both report the script as unused.
		if (scriptId < 1l)  
			return false;
		
		ApplicationModule am = getApplicationModule();
		ViewObject vo = findViewObject(am, "OperationPlanDetails1");
		if (null == vo)
			return false;
		
		// Only steps not marked deleted count, so a script used only by deleted steps is not
		// referenced. The first matching row is enough to return true.
		String param[] = { "ScriptId", "Deleted"};
		String value[] = { scriptId + "", "N" };
		vo = createViewCriteria(vo, param, value);
		vo.executeQuery();
		if (vo.hasNext()) {
			return true;
		}
			
		return false;
	}
	
	/** 
	 * This method removes the operation plans that use the given site
	 * as primary or standby site.
	 * 
	 * @param siteId long site identifier
	 * @param siteType SiteType whether the site is matched as primary or standby
	 * @throws DataAccessException
	 */
	public void removeOperationPlan(long siteId, SiteType siteType) throws DataAccessException {
		
		String planId = null;
		// Non-positive site ids do nothing. Only plan rows are removed by this method; step and
		// tag rows are not touched.
		if (siteId > 0) {
			String param[] = null;
			String value[] = null;
			
			// The site type selects whether the id is matched against PrimarySiteId or
			// StandbySiteId. Calling equals on a null siteType throws NullPointerException.
			if (siteType.equals(SiteType.PRIMARY)) {
				param = new String[] {"PrimarySiteId"};
				value = new String[] {String.valueOf(siteId)}; 
			} else if (siteType.equals(SiteType.STANDBY)) {
				param = new String[] {"StandbySiteId"};
				value = new String[] {String.valueOf(siteId)}; 
			}

			ApplicationModule am = getApplicationModule();
			ViewObject vo = findViewObject(am, "OperationPlan1");
			if (vo != null) {
				Transaction txn = getTransaction(am);	
				vo = createViewCriteria(vo, param, value);
				vo.executeQuery();
				while (vo.hasNext()) {
					Row row = vo.next();
					planId = row.getAttribute("PlanId").toString();
					LOGGER.info("PrimaryKey: " + planId + " for site id : " + siteId);
					// and delete them
					row.remove();
				}
				// All matching plan rows are removed under one commit.
				txn.commit();
			}
		}
		
	}


	/**
	 * Medium date style with long time style, in the client's locale. The same formatter serves
	 * getOperationPlans and getOperationPlan.
	 */
	private DateFormat getDateFormatter() {
		Locale locale = NLSUtil.getClientLocale();
		DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, locale);
		return formatter;
	}
	
	
	public List<String> getTags(long planId) throws DataAccessException {
		// The numeric id is turned into text and handled by the string overload.
		return getTags(Long.toString(planId));
	}
	
	
	public List<String> getTags(String planId) throws DataAccessException {
		List<String> tags = new ArrayList<String>();
		// A null or empty id gives an empty list without a query.
		if (StringUtil.isEmpty(planId)) {
			return tags;
		}
		
		ApplicationModule am = getApplicationModule();
		ViewObject vo = findViewObject(am, "OperationPlanTags1"); 
		if (null != vo) {
			String param[] = { "PlanId" };
			String value[] = { planId };
			// Tags are filtered through the criteria named "OPVC", and each row's tag is returned
			// as stored.
			vo = createViewCriteria(vo, param, value, "OPVC");
			vo.executeQuery();
			
			while (vo.hasNext()) {
				Row row = (Row)vo.next();
				String tag = row.getAttribute("Tag").toString();
				LOGGER.info("Plan Id >>> "+planId+"  Tag >> "+tag);
				tags.add(tag);
			}
		}
		
		return tags;
	}


	public void addTags(String planId, List<String> tags) throws DataAccessException {
		// A null list does nothing. An empty list inserts nothing but still commits.
		if (tags == null)
			return;
		
		ApplicationModule am = getApplicationModule();
		Transaction txn = getTransaction(am);
		 
		ViewObject vo = findViewObject(am, "OperationPlanTags1");
		if (vo == null)  return;
		
		// Each tag is stored as given, case included, with no check for tags the plan already has.
		for(String tag:tags) {
			NameValuePairs nm = new NameValuePairs();
			nm.setAttribute("PlanId", planId);
			nm.setAttribute("Tag", tag);
		
			Row row = vo.createAndInitRow(nm);
			vo.insertRow(row);
		}
	
		txn.commit();
	}
	
	
	/**
	 * Tags are matched to rows without regard to case. A null list, like an empty one, removes
	 * every tag of the plan.
	 */
	public void removeTags(String planId, List<String> tags) throws DataAccessException {
		ApplicationModule am = getApplicationModule();
		Transaction txn = getTransaction(am);
		 
		ViewObject vo = findViewObject(am, "OperationPlanTags1");
		if (vo == null)  return;

		String param[] = { "PlanId" };
		String value[] = { planId };
		vo = createViewCriteria(vo, param, value);
		vo.executeQuery();

		// The given tags are lower-cased into a set, so both duplicates and case differences
		// collapse. For example, ["Prod", "prod"] becomes {"prod"}.
		Set<String> tagsInLower = new HashSet<String>();
		if (tags != null) {
			for(String tag:tags) {
				tagsInLower.add(tag.toLowerCase());
			}
		}
		
		// An empty tag list removes all tags of the plan
		while (vo.hasNext()) {
			Row row = vo.next();
			String tag = row.getAttribute("Tag").toString();
			
			if (tagsInLower.isEmpty() || tagsInLower.contains(tag.toLowerCase())) {				
				row.remove();
			}
		}
		
		// The removals are written by one commit. It also runs when no row matched.
		txn.commit();
	}

	/**
	 * An empty script id or host name does nothing. Otherwise every step using the script gets the
	 * new host, including steps marked deleted, under one commit.
	 */
	public void updateScriptHost(String scriptId, String hostName) throws DataAccessException {
		if (StringUtil.isEmpty(scriptId) || StringUtil.isEmpty(hostName))
			return;

		ApplicationModule am = getApplicationModule();
		Transaction txn = am.getTransaction();
		
		ViewObject vo = findViewObject(am, "OperationPlanDetails1"); 
			
		if (vo == null) return;
		
		String param[] = { "ScriptId" };
		String[] value = { scriptId };

		vo = createViewCriteria(vo, param, value);
		vo.executeQuery();

		while (vo.hasNext()) {
			Row row = vo.next();
			row.setAttribute("HostName", hostName);
		}  
		
		txn.commit();
	}
	
}
