/*
 * Base class for operation plan managers. Its static helpers read and change plan data through a
 * new OperationPlanDAO made per call, and never use a connection. The factory overloads look up a
 * plan's procedure configuration GUID: an empty GUID gives an OperationPlanRepoManager, any other
 * GUID gives an OperationPlanManager, both built on the caller's connection. Instance methods hand
 * the stored connection to TargetManager, ExecutionManager and ConfigurationManager. Step, bucket,
 * detail, update and delete operations are abstract, and the host and target checks here reach
 * plan details through the subclass's getPlanDetails.
 */
package oracle.sysman.ai.siteguard.model.manager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.ai.siteguard.model.dao.OperationPlanDAO;
import oracle.sysman.ai.siteguard.model.dao.SiteDAO;
import oracle.sysman.ai.siteguard.model.dao.SiteScriptDAO;
import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.util.GenericComparator;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ExecutionMode;
import oracle.sysman.ai.siteguard.pojo.procedure.MoveType;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class OperationPlanManagerBase
{
  /**
   * Set once by the constructor and shared with subclasses; only instance methods use it, passing
   * it to the managers they create.
   */
  protected Connection connection = null;

  private static Logger logger = Logger.getLogger(OperationPlanRepoManager.class);

  /**
   * Each subclass supplies its own storage for these step, bucket, detail, update and delete
   * operations; the concrete checks below reach plan details only through getPlanDetails.
   */
  public abstract boolean isValidStepNumber(String planName, long stepNumber, List<PlanDetails> planDetailList)throws Exception;
  
  public abstract boolean isValidMove(String planName, long stepNumber, MoveType moveType) throws Exception;
  
  public abstract boolean isStepParallel(String planName, long stepNumber, List<PlanDetails> planDetailList)throws Exception;
  
  public abstract int getNumberOfTargetsInBucket(ProcedureConfiguration procedureConfiguration, String planName, long stepNumber, String bucketName, String hostName)throws Exception;
  
  public abstract List<PlanDetails> getPlanDetails(String planName) throws Exception;
  
  public abstract void updateOperationPlan(String planName, long stepNumber, ErrorMode errorMode, String errorNote, ExecutionMode executionMode,
      String executionNote, String startTime, String endTime, MoveType moveType, boolean skipped) throws Exception;

  public abstract void updateOperationPlanByHost(String planName, String hostName, ErrorMode errorMode, String errorNote, ExecutionMode executionMode,
      String executionNote, String startTime, String endTime, boolean skipped) throws Exception ;
  
  public abstract void updateOperationPlanByTarget(String planName, String targetName, ErrorMode errorMode, String errorNote, ExecutionMode executionMode,
      String executionNote, String startTime, String endTime, boolean skipped) throws Exception;
  
  public abstract boolean deleteOperationPlan(String planName)throws Exception;

  /**
   * Constructor to create the manager with connection
   * 
   * @param connection
   */
  public OperationPlanManagerBase(Connection connection)
  {
    this.connection = connection;
  }
  
  /**
   * Get procedure configuration guid for the given operation plan name
   * @param planName
   * @return
   * @throws ConfigurationException
   */
  public static String getOperationPlanConfigGuid(String planName) throws ConfigurationException
  {
    if (logger.isFinerEnabled())
    {
      logger.entering("OperationPlanManagerBase", "getOperationPlanConfigGuid", new Object[] { planName });
    }
    // Stays empty only if the DAO call throws, and in that case the method rethrows instead of
    // returning.
    String procedureConfigGuid = "";
    try
    {
      OperationPlanDAO operationPlanDAO = new OperationPlanDAO();
      procedureConfigGuid = operationPlanDAO.getConfigGuid(planName);
    }
    catch (Exception e)
    {
      logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03760",e.getMessage()), e);
      throw new ConfigurationException(e);
    }
    if (logger.isFinerEnabled())
    {
      logger.exiting("OperationPlanManagerBase", "getOperationPlanConfigGuid");
    }
    return procedureConfigGuid;
  }

  /**
   * Get procedure configuration guid for the given operation plan id
   * 
   * @param planId
   * @return
   * @throws ConfigurationException
   */
  public static String getOperationPlanConfigGuid(long planId) throws ConfigurationException
  {
    if (logger.isFinerEnabled())
    {
      logger.entering("OperationPlanManagerBase", "getOperationPlanConfigGuid", new Object[] { planId });
    }
    // As in the plan-name overload, the GUID comes from the DAO, keyed here by the numeric plan
    // id.
    String procedureConfigGuid = "";
    try
    {
      OperationPlanDAO operationPlanDAO = new OperationPlanDAO();
      procedureConfigGuid = operationPlanDAO.getConfigGuid(planId);
    }
    catch (Exception e)
    {
      logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03760",e.getMessage()), e);
      throw new ConfigurationException(e);
    }
    if (logger.isFinerEnabled())
    {
      logger.exiting("OperationPlanManagerBase", "getOperationPlanConfigGuid");
    }
    return procedureConfigGuid;
  }

  /**
   * Get procedure configuration guid for the given operation plan name and
   * if procedure configuration guid is empty the plan is in repository mode
   * 
   * @param planName
   * @return
   * @throws ConfigurationException
   */
  public static boolean isRepoMode(String planName) throws ConfigurationException
  {
    String configurationGuid = getOperationPlanConfigGuid(planName);
    // An empty GUID means the plan has no procedure configuration behind it, which selects
    // repository mode; a GUID from a null or empty DAO result counts the same way if
    // StringUtil.isEmpty treats both as empty.
    return StringUtil.isEmpty(configurationGuid);
  }


  /**
   * Same test as the plan-name overload, but the GUID is looked up by plan id.
   */
  public static boolean isRepoMode(long planId) throws ConfigurationException
  {
    String configurationGuid = getOperationPlanConfigGuid(planId);
    return StringUtil.isEmpty(configurationGuid);
  }

  /**
   * Get the operation plan manager who can interact either based on repository
   * or emcli the plan.
   * 
   * @param planId
   * @param connection
   * @return
   * @throws ConfigurationException
   */
  public static OperationPlanManagerBase getOperationPlanManager(long planId, Connection connection) throws ConfigurationException
  {
    if (logger.isFinerEnabled())
    {
      logger.entering("OperationPlanManagerBase", "getOperationPlanConfigGuid", new Object[] { planId });
    }

    OperationPlanManagerBase operationPlanManager;

    try
    {
      // A lookup failure already arrives as a ConfigurationException, and the catch below logs it
      // and wraps it once more.
      boolean repositoryMode = isRepoMode(planId);
      // Delegates to the private boolean overload, which picks the concrete subclass.
      operationPlanManager = getOperationPlanManager(repositoryMode, connection);
    }
    catch (Exception e)
    {
      logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03760",e.getMessage()), e);
      throw new ConfigurationException(e);
    }

    if (logger.isFinerEnabled())
    {
      logger.exiting("OperationPlanManagerBase", "getOperationPlanConfigGuid");
    }

    return operationPlanManager;
  }

  /**
   * Get the operation plan manager who can interact either based on repository
   * or emcli the plan.
   * 
   * @param planName
   * @param connection
   * @return
   * @throws ConfigurationException
   */

  public static OperationPlanManagerBase getOperationPlanManager(String planName, Connection connection) throws ConfigurationException
  {
    if (logger.isFinerEnabled())
    {
      logger.entering("OperationPlanManagerBase", "getOperationPlanConfigGuid", new Object[] { planName });
    }

    OperationPlanManagerBase operationPlanManager;

    try
    {
      // Repository mode is worked out from the plan name here, then the same private factory is
      // used as in the plan-id overload.
      boolean repositoryMode = isRepoMode(planName);
      operationPlanManager = getOperationPlanManager(repositoryMode, connection);
    }
    catch (Exception e)
    {
      logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03760",e.getMessage()), e);
      throw new ConfigurationException(e);
    }

    if (logger.isFinerEnabled())
    {
      logger.exiting("OperationPlanManagerBase", "getOperationPlanConfigGuid");
    }

    return operationPlanManager;
  }

  /**
   * Creates the repository based or the configuration based plan manager.
   * @param repositoryMode
   * @param connection
   * @return
   */
  private static OperationPlanManagerBase getOperationPlanManager(boolean repositoryMode, Connection connection)
  {
    // True, meaning an empty configuration GUID, gives the repository-backed manager; false gives
    // the configuration-backed manager.
    if (repositoryMode)
    {
      return new OperationPlanRepoManager(connection);
    }
    else
    {
      return new OperationPlanManager(connection);
    }
  }
  
  /**
   * Verify if plan owner is same as given user.
   * @param planName
   * @param userName
   * @return True if user is owner of the plan else returns false
   */
  public static boolean isPlanOwner(String planName, String userName)
  {
    if (logger.isFinerEnabled())
    {
      logger.entering("OperationPlanManagerBase", "isPlanOwner", new Object[] { String.valueOf(Thread.currentThread().getId()), planName });
    }
    
    // Stays false unless the stored owner matches; a lookup failure also leaves it false.
    boolean isPlanOwner = false;
    try
    {
      OperationPlanDAO operationPlanDAO = new OperationPlanDAO();
      String planOwner = operationPlanDAO.getPlanOwner(planName);
      // The comparison ignores case, so a stored owner "Admin" matches user name "ADMIN".
      if (planOwner.equalsIgnoreCase(userName))
      {
        isPlanOwner = true;
      }
    }
    catch (Exception e)
    {
      logger.warning(SiteGuardMsgFormatter.formatMsg("EM-03760",e.getMessage()), e);
    }

    if (logger.isFinerEnabled())
    {
      logger.exiting("OperationPlanManagerBase", "isPlanOwner");
    }
    return isPlanOwner;
  }

  /**
   * Collects the names of plans in which the named site is primary or standby, keeping primary
   * matches first. For example, primary [A, B] and standby [B, C] give [A, B, C].
   */
  public static List<String> getAllPlansBySiteName(String siteName) throws DataAccessException
  {
    if (logger.isFinerEnabled())
    {
      logger.entering("OperationPlanManagerBase", "getAllPlansBySiteName", new Object[] { String.valueOf(Thread.currentThread().getId()), siteName });
    }
    SiteDAO siteDao = new SiteDAO();
    OperationPlanDAO planDao = new OperationPlanDAO();
    // The site's numeric id is turned into a string for the DAO; a null in the other position
    // leaves that role unfiltered.
    long siteId = siteDao.geSiteIdBySystemName(siteName);
    logger.info("SiteId >>> " + siteId, new Object[0]);
    List<String> uniqueOperationPlans = new ArrayList<String>();
    List<String> planIdsByPrimarySystem = planDao.getOperationPlansBySites(String.valueOf(siteId), null);
    logger.info("Number of PlanIdsByPrimarySystem as Primary System >>> " + (planIdsByPrimarySystem != null ? planIdsByPrimarySystem.toString() : "0"), new Object[0]);
    if (planIdsByPrimarySystem != null && planIdsByPrimarySystem.size() > 0)
    {
      uniqueOperationPlans.addAll(planIdsByPrimarySystem);
    }

    List<String> planIdsByStandbySystem = planDao.getOperationPlansBySites(null, String.valueOf(siteId));
    logger.info("Number of PlanIdsByStandbySystem as Primary System >>> " + (planIdsByStandbySystem != null ? planIdsByStandbySystem.toString() : "0"), new Object[0]);
    if (planIdsByStandbySystem != null && planIdsByStandbySystem.size() > 0)
    {
      for (String planName : planIdsByStandbySystem)
      {
        // A standby plan is skipped only if it already came from the primary list; repeats inside
        // the standby list itself are not checked.
        if (planIdsByPrimarySystem == null || !planIdsByPrimarySystem.contains(planName))
        {
          uniqueOperationPlans.add(planName);
        }
      }
    }
    logger.info("All UniqueOperationPlans >>> " + (uniqueOperationPlans != null ? uniqueOperationPlans.toString() : "0"), new Object[0]);

    if (logger.isFinerEnabled())
    {
      logger.exiting("OperationPlanManagerBase", "getAllPlansBySiteName");
    }

    return uniqueOperationPlans;
  }
  
  /**
   * Builds Plan objects for every plan tied to the site, sorts them, then refreshes their
   * health-check schedule status before returning them.
   */
  public List<Plan> getOperationPlansBySites (String siteName) throws Exception
  {
    if (logger.isFinerEnabled())
    {
      logger.entering("OperationPlanRepoManager", "getOperationPlansBySites", new Object[] {siteName});
    }
    OperationPlanDAO planDao = new OperationPlanDAO();
    List<Plan> plans = new ArrayList<Plan>();
    List<String> uniqueOperationPlanIds = getAllPlansBySiteName(siteName);
    for (String planName : uniqueOperationPlanIds)
    {
      // One DAO query per plan name, with no operation type or tag filter, so each name can add
      // more than one Plan.
      plans.addAll(planDao.getOperationPlans(planName, null, null));
    }
    // Sorting happens on the full merged list, so plans from separate queries end up in one order
    // by their createdOn values.
    Collections.sort(plans, new GenericComparator("createdOn", false));
    if (logger.isFinerEnabled())
    {
      logger.exiting("OperationPlanRepoManager", "getOperationPlansBySites");
    }
    // make a call to update healthcheck schedule status
    ExecutionManager executionManager = new ExecutionManager(connection);
    // Runs after the exit trace and on the sorted list, using this manager's connection; a failure
    // here propagates to the caller.
    executionManager.updateHealthcheckSchedule(plans);
    return plans;
  }
  
  /**
   * Returns null for an empty site name without querying; otherwise loads the site by target name,
   * sets its type from the argument and fills in its scripts for the operation.
   */
  protected Site constructSiteObject(String siteName, OperationType operationType, SiteType siteType) throws ConfigurationException
  {
    Site site = null;
    SiteScriptDAO siteScriptDAO = new SiteScriptDAO();
    if (StringUtil.isNotEmpty(siteName))
    {
      try
      {
        TargetManager targetManager = new TargetManager(connection);
        site = targetManager.getSiteByTargetName(siteName);
  
        if (siteType != null)
        {
          site.setSiteType(siteType);
        }
        else
        {
          site.setSiteType(siteType);
        }
        // The DAO returns the Site object to keep, so the local reference is replaced with its
        // result.
        site = siteScriptDAO.getSiteScriptsForOperation(site, operationType);
      }
      catch (DataAccessException e)
      {
        logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03758",e.getMessage()), e);
        throw new ConfigurationException(e);
      }
      catch (Exception e)
      {
        logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03760",e.getMessage()), e);
        throw new ConfigurationException(e);
      }
    }
    return site;
  }

  public static boolean ifPlanExist(String planName)

  {

    if (logger.isFinerEnabled())

    {

      logger.entering("OperationPlanManagerBase", "ifPlanExist", new Object[] { planName });

    }

    boolean ifPlanExist = false;

    try

    {

      OperationPlanDAO operationPlanDAO = new OperationPlanDAO();

      // A plan counts as existing only when its primary key is positive.
      long planId = operationPlanDAO.getPrimaryKey(planName);
      if (planId > 0)
      {
        ifPlanExist = true;
      }

    }

    catch (Exception e)

    {

      logger.info(SiteGuardMsgFormatter.formatMsg("EM-03760",e.getMessage()), new Object[] { e });

      ifPlanExist = false;

    }

    if (logger.isFinerEnabled())

    {

      logger.exiting("OperationPlanManagerBase", "ifPlanExist");

    }

    return ifPlanExist;

  }

  /**
   * Returns the first plan the DAO finds for the name, or null when the list is null or empty.
   */
  public static Plan getOperationPlan(String planName) throws Exception
  {
    if (logger.isFinerEnabled())
    {
      logger.entering("OperationPlanManagerBase", "getOperationPlan", new Object[] { planName });
    }
    OperationPlanDAO planDAO = new OperationPlanDAO();
    Plan plan = null;
    ArrayList<Plan> plans = planDAO.getOperationPlans(planName, null, null);
    if (plans != null && !plans.isEmpty())
    {
      plan = plans.get(0);
    }
    if (logger.isFinerEnabled())
    {
      logger.exiting("OperationPlanManagerBase", "getOperationPlans");
    }
    return plan;
  }
  
  /**
   * With systemName null, the DAO result is returned unfiltered. Otherwise only plans whose
   * primary or standby site name equals systemName exactly, with case counted, are kept.
   */
  public static ArrayList<Plan> getOperationPlans(String systemName, String planName, OperationType operationType, List<String> tags) throws Exception
  {
    if (logger.isFinerEnabled())
    {
      logger.entering("OperationPlanManagerBase", "getOperationPlans", new Object[] { planName, operationType!= null ? operationType.value() : null});
    }
    OperationPlanDAO planDAO = new OperationPlanDAO();
    ArrayList<Plan> plans = planDAO.getOperationPlans(planName, operationType, tags);
    if (systemName != null && plans != null)
    {
      ArrayList<Plan> filteredPlans = new ArrayList<Plan>();
      for (Plan plan : plans)
      {
        String primarySystem = plan.getPrimarySiteName();
        // The else branch means a plan whose primary and standby both match is still added once.
        if (primarySystem != null && primarySystem.equals(systemName))
        {
          filteredPlans.add(plan);
        }
        else
        {
          String standbySystem = plan.getStandbySiteName();
          if (standbySystem != null && standbySystem.equals(systemName))
          {
            filteredPlans.add(plan);
          }
        }
      }
      plans = filteredPlans;
    }
    if (logger.isFinerEnabled())
    {
      logger.exiting("OperationPlanManagerBase", "getOperationPlans");
    }
    return plans;
  }
  
  public static List<String> getTags(long planId) throws ConfigurationException
  {
    // A plan id of 0 short-circuits to a new empty list without touching the DAO or logging.
    if(planId == 0)
    {
      return new ArrayList<String>();
    }
    if (logger.isFinerEnabled())
    {
      logger.entering("OperationPlanManagerBase", "getTags", new Object[] {String.valueOf(Thread.currentThread().getId()), String.valueOf(planId)});
    }
    OperationPlanDAO opPlanDAO = new OperationPlanDAO();
    List<String> tags;
    try
    {
      // The DAO takes the id as a decimal string, for example 42 becomes "42".
      tags = opPlanDAO.getTags(Long.toString(planId));
      if (logger.isFinerEnabled())
      {
        logger.exiting("OperationPlanManagerBase", "getTags");
      }
    }
    catch(DataAccessException de)
    {
      logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03758",de.getMessage()), de);
      throw new ConfigurationException(de);
    }
    return tags;
  }

  /**
   * Loads the stored tags for the plan's id and also writes them back onto the plan object.
   */
  public static List<String> getTags(Plan plan) throws ConfigurationException
  {
    List<String> tags =  getTags(plan.getPlanId());
    plan.setTags(tags);
    return tags;
  }


  /**
   * @param planName
   * @return
   * @throws Exception
   */
  public boolean isPlanRunnable(String planName) throws Exception
  {
    Plan plan = getOperationPlan(planName);
    return isPlanRunnable(plan);
  }
  
  /**
   * A null plan and any operation type other than the four handled here are runnable by default.
   */
  public boolean isPlanRunnable(Plan plan) throws Exception
  {
    boolean isPlanRunnable = true;
    
    if (plan != null)
    {
      if ((OperationType.SWITCHOVER == plan.getOperationType()) || (OperationType.FAILOVER == plan.getOperationType()))
      {
        String primarySiteName = plan.getPrimarySiteName();
        String standbySiteName = plan.getStandbySiteName();
        ConfigurationManager conMan = new ConfigurationManager(connection);
        // Switchover and failover need both the primary and the standby system to exist; with &&
        // the standby check is skipped once the primary is missing.
        isPlanRunnable = conMan.ifPrimarySystemExist(primarySiteName) && conMan.ifStandbySystemExist(standbySiteName);
      }
      else if (OperationType.OPEN_FOR_VALIDATION == plan.getOperationType())
      {
        String siteName = plan.getSystemName();
        // Open-for-validation checks only that the plan's system exists as a standby system.
        isPlanRunnable = new ConfigurationManager(connection).ifStandbySystemExist(siteName);
      }
      else if (OperationType.REVERT_TO_STANDBY == plan.getOperationType())
      {
        String siteName = plan.getSystemName();
        // Revert-to-standby uses a separate check, ifValidateStandbySystemExist, on the plan's
        // system name.
        isPlanRunnable = new ConfigurationManager(connection).ifValidateStandbySystemExist(siteName);
      }
    }
    return isPlanRunnable;
  }
  
  /**
   * Stores the tags, then hands the plan only the list passed in, while removeTags reloads the
   * plan's tags from the repository.
   */
  public static String addTags(Plan plan, List<String> tags) throws ConfigurationException
  {
    String addedTags = addTags(plan.getPlanId(), tags);
    plan.setTags(tags);
    return addedTags;
  }

  public static String addTags(long planId, List<String> tags) throws ConfigurationException
  {
    // A null tag list or plan id 0 makes this a no-op that returns null.
    if(tags == null || planId == 0)
    {
      return null;
    }
    if(logger.isFinerEnabled())
    {
      logger.entering("OperationPlanManagerBase", "addTags", new Object[] {String.valueOf(Thread.currentThread().getId()), String.valueOf(planId),tags});
    }
    OperationPlanDAO opPlanDAO = new OperationPlanDAO();
    
    try
    {
      opPlanDAO.addTags(Long.toString(planId), tags);
    }
    catch(DataAccessException de)
    {
      logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03758",de.getMessage()), de);
      throw new ConfigurationException(de);
    }
    
    if(logger.isFinerEnabled())
    {
      logger.exiting("OperationPlanManagerBase", "addTags");
    }
    // The result joins the requested tags, not the stored set, for example ["prod", "dr"] gives
    // "prod, dr".
    return StringUtil.collectionToDelimitedString(tags, ", ");
  }

  public static String removeTags(Plan plan, List<String> tags) throws ConfigurationException
  {
    String removedTags = removeTags(plan.getPlanId(), tags);
    // The plan object's tags are set to what remains in the repository.
    getTags(plan);

    return removedTags;
  }

  /**
   * Only plan id 0 is guarded here; the tag list goes to the DAO as given.
   */
  public static String removeTags(long planId, List<String> tags) throws ConfigurationException
  {
    if(planId == 0)
    {
      return null;
    }
    if(logger.isFinerEnabled())
    {
      logger.entering("OperationPlanManager", "removeTags", new Object[] {String.valueOf(Thread.currentThread().getId()), String.valueOf(planId),tags});
    }
    OperationPlanDAO opPlanDAO = new OperationPlanDAO();
    try
    {
      opPlanDAO.removeTags(Long.toString(planId), tags);
    }
    catch (DataAccessException de)
    {
      logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03758",de.getMessage()), de);
      throw new ConfigurationException(de);
    }

    if(logger.isFinerEnabled())
    {
      logger.exiting("OperationPlanManager", "removeTags");
    }
    // Like addTags, this echoes the requested tags joined with ", ", not what was actually stored
    // or removed.
    return StringUtil.collectionToDelimitedString(tags, ", ");
  }
  

  /**
   * checks for the valid host name in bucket
   * @param planName
   * @param hostName
   * @return
   */
  public boolean isValidHostName (String planName, String hostName, List<PlanDetails> planDetailList) throws Exception
  {
    if (logger.isFinerEnabled())
    {
      logger.entering("OperationPlanManagerBase", "isValidHostName", new Object[] { planName, hostName });
    }
    
    boolean isValid = false;

    // The plan details are always fetched again for the given plan.
    List<PlanDetails> PlanDetailList = getPlanDetails(planName);

    // Host names are compared ignoring case, and details with no target host are skipped; the
    // first match ends the loop.
    for (PlanDetails planDetails : PlanDetailList)
    {
      if (null != planDetails.getTargetHost() && planDetails.getTargetHost().equalsIgnoreCase(hostName))
      {
        isValid = true;
        break;
      }
    }

    if (logger.isFinerEnabled())
    {
      logger.exiting("OperationPlanManagerBase", "isValidHostName");
    }
    return isValid;
  }

  /**
   * checks for the valid target name in bucket
   * @param planName
   * @param targetName
   * @return
   */
  public boolean isValidTargetName (String planName, String targetName, List<PlanDetails> planDetailList) throws Exception
  {
    if (logger.isFinerEnabled())
    {
      logger.entering("OperationPlanManagerBase", "isValidTargetName", new Object[] { String.valueOf(Thread.currentThread().getId()), planName, targetName });
    }

    boolean isValid = false;

    // Fetch the plan details only when the caller did not supply them.
    if (planDetailList == null)
      planDetailList = getPlanDetails(planName);

    // Target names are compared ignoring case, and details with no target name are skipped; an
    // empty list gives false.
    for (PlanDetails planDetails : planDetailList)
    {
      if (null != planDetails.getTargetName() && planDetails.getTargetName().equalsIgnoreCase(targetName))
      {
        isValid = true;
        break;
      }
    }

    if (logger.isFinerEnabled())
    {
      logger.exiting("OperationPlanManagerBase", "isValidTargetName");
    }
    return isValid;
  }

}
