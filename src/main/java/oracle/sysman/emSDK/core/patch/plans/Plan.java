package oracle.sysman.emSDK.core.patch.plans;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.controller.ControllerContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class Plan 
{
  /**
   * Logger class for this SDK
   */
  private static final Logger LOGGER = Logger.getLogger(Plan.class);
  private String planName;
  private String planGuid;
  /**
   * The plan is looked up by name, and only the first row is used if several plans share a name.
   */
  private static final String GET_PLAN_DETAILS = 
    "SELECT " +
      "name, " +
      "rawtohex(plan_guid), " +
      "plan_type, " +
      "plan_status, " +
      "description " +
    "FROM " +
      "em_pc_plans " +
    "WHERE " +
      "name = ? ";

  /**
   * Creates a Plan instance.  A plan is representative of a plan or plan template.  It 
   * is intended to be a conduit to managing the plan through its lifecycle.
   * 
   * @param planName Plan name for this plan.
   */
  public Plan(String planName)
  {
    this.planName = planName;
  }
  
  /**
   * Creates a Plan instance.  A plan is representative of a plan or plan template.  It 
   * is intended to be a conduit to managing the plan through its lifecycle.
   * 
   * @param planName Plan name for this plan.
   * @param planGuid Plan GUID for this plan.
   */
  public Plan(String planName, String planGuid)
  {
    this.planName = planName;
    this.planGuid = planGuid;
  }
  /**
   * Render the plan name
   * 
   * @return plan name
   */
  public String getPlanName()
  {
    return planName;
  }
  
  /**
   * Edits a plan by adding or removing patches for targets.
   * 
   * @param conn
   * @param epc
   * @return
   * @throws Exception
   */
  public PlanResult editPlan(Connection conn, EditPatchContext epc) throws Exception
  {
    // This string goes to the DAO as the first argument. A plan that is not found gives null here,
    // and the reflective lookup then fails with NullPointerException.
    String planGuid = getPlanGuid(conn);
    return PCF.call("editPlan", PlanResult.class, planGuid, epc); 
  }
  
  /**
   * Edits the details such as plan name and description of the plan or template
   * 
   * @param conn
   * @param edc
   * @return
   * @throws Exception
   */
  public PlanResult editPlan(Connection conn, EditDetailsContext edc) throws Exception
  {
    String planGuid = getPlanGuid(conn);
    return PCF.call("editPlan", PlanResult.class, planGuid, edc);
  }
  
  /**
   * Render the GUID for the plan.
   * 
   * @return the associated GUID
   */
  public String getPlanGuid()
  {
    return this.planGuid;
  }
  
  /**
   * Get the GUID associated with the plan.
   * 
   * @param conn
   * @return hex string that defines the plan GUID
   */
  public String getPlanGuid(Connection conn)
  {
    // The GUID is cached after the first successful lookup, while a plan that is not found is
    // queried again on every call.
    if (this.planGuid == null)
    {
      PlanDetails pd = getPlanDetails(conn);
      if (pd != null)
        this.planGuid = pd.getGuid();
    }
    return this.planGuid;
  }
  
  /**
   * Check for the existence of this plan
   * 
   * @param conn
   * @return boolean indicating existence or not
   */
  public boolean exists(Connection conn)
  {
    return getPlanDetails(conn) != null;
  }
  
  /**
   * Render the URL for accessing this plan.
   * 
   * @param conn
   * @return the desired URL
   * @throws Exception  If an exception occurs that impacts the ability to render the URL.
   */
  public String getPlanWizardURL(Connection conn) throws Exception
  {
    PlanDetails pd = getPlanDetails(conn);
    if (pd != null)
    {
      Map<String, String> params = new HashMap<String, String>();
      params.put("planStatus", pd.getStatus());
      params.put("planName", pd.getName());
      params.put("planType", pd.getType());
      params.put("planGuid", pd.getGuid());
      
      // Templates open the template wizard and every other plan type opens the plan wizard.
      String view = "PATCH_TEMPLATE".equals(pd.getType()) ? "EMTemplateWizard" : "PatchPlanWizard";
      String url = null;
      try
      {
        url = ControllerContext.getInstance().getGlobalViewActivityURL(view);
        // The view name is stripped from the resolved URL to get the base path, and is then
        // appended again below.
        url = url.substring(0, url.indexOf(view));
      }
      catch (Exception e)
      {
        // Without an ADF controller context, for example outside a Faces request, a fixed base
        // path is used instead.
        url = "/em/faces/";
      }
      url += view;
      return URLUtil.getURL(url, params);
    }
    // A plan that is not found gives a null URL.
    return null;
  }

  /**
   * Render the PlanDetails object for this plan
   * 
   * @param conn
   * @return PlanDetails object for this plan.
   */
  public PlanDetails getPlanDetails(Connection conn)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try 
    {
      stmt = conn.prepareStatement(GET_PLAN_DETAILS);
      stmt.setString(1, this.planName);
      rs = stmt.executeQuery();
      if (rs.next())
        return new PlanDetails(rs.getString(1),
                               rs.getString(2),
                               rs.getString(3),
                               rs.getString(4),
                               rs.getString(5));
    }
    catch (Exception e)
    {
      LOGGER.severe("Error while getting plan details : " + e.getMessage(), 
        new Object[0]);
      throw new RuntimeException("Error while getting plan details : " + e.getMessage(), e);
    }
    finally
    {
      // The statement and result set are closed here, but the connection stays open and belongs to
      // the caller.
      JDBCUtil.close(stmt, rs);
    }
    return null;
  }
  
  /**
   * Render the TargetPatchMap for this plan
   * 
   * @param conn
   * @return Map relating Targets to List<Patches>
   * @throws Exception  If an exception occurs that impacts the ability to procure the target patch map.
   */
  @SuppressWarnings("unchecked")
  public Map<Target, List<Patch>> getTargetPatchMap(Connection conn) throws Exception
  {
    String planGuid = getPlanGuid(conn);
    // The raw Map from the DAO is assumed to map internal targets to lists of internal patches.
    return convertToSdk(PCF.call("getTargetPatchMap", Map.class, planGuid));
  }

  private Map<Target, List<Patch>> convertToSdk(Map<oracle.sysman.emInternalSDK.core.patch.common.Target,
                                                    List<oracle.sysman.emInternalSDK.core.patch.common.Patch>> targetPatchMap)
  {
    // An empty or null map becomes an immutable empty map.
    if (targetPatchMap == null || targetPatchMap.isEmpty())
      return Collections.emptyMap();
    else
    {
      Map<Target, List<Patch>> map = new HashMap<Target, List<Patch>>();
      for (oracle.sysman.emInternalSDK.core.patch.common.Target target : targetPatchMap.keySet())
      {
        List<Patch> list = new ArrayList<Patch>();
        // A target mapped to a null list would throw NullPointerException here.
        for (oracle.sysman.emInternalSDK.core.patch.common.Patch patch : targetPatchMap.get(target))
          list.add(new Patch(patch));
        map.put(new Target(target), list);
      }
      return map;
    }
  }
}
