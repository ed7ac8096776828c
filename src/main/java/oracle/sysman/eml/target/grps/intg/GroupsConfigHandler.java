/*
 * Builds the pages the target configuration framework opens when a user adds, edits, copies or
 * deletes a generic_system, composite or generic_redundancy_group target, and passes every other
 * type to the TargetConfigHandler base class. Each URL method first writes keys such as event,
 * returnUrl or task-flow settings into the caller's properties map, then encodes that map into the
 * URL, so a key only reaches the URL if it is put before URLUtil.getURL runs. For deletion,
 * beforeDeleteValidation returns a localized error when services depend on a system, found through
 * checkSystemDependency. getDeleteConfirmationData returns dynamic-group confirmation data when
 * the group's category_prop_1 says Dynamic.
 */
package oracle.sysman.eml.target.grps.intg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg;
import oracle.sysman.eml.target.grps.GroupUtil;

import org.apache.log4j.Category;

/*
 *  This class is used by ECM target framework to get the target specific url for various config operations.
 */
public class GroupsConfigHandler extends TargetConfigHandler
{

  private static final Category m_log                                = Category.getInstance(GroupsConfigHandler.class);
  /**
   * Document, id and return page are added to the properties only in next-gen mode for
   * generic_system add and edit, sending the user to the faces task-flow entry instead of the
   * membership servlet page.
   */
  private static final String  GENERIC_SYSTEM_TASKFLOW_DOC         = "/WEB-INF/core/groups/emcore-system-task-flow.xml";
  private static final String  GENERIC_SYSTEM_TASKFLOW_DOC_ID      = "emcore-system-task-flow";
  private static final String  GENERIC_SYSTEM_RETURN_URL           = "/em/faces/core-groups-allSystemsHome";
  
  
  public GroupsConfigHandler(boolean useHomePage)
  {
    super(useHomePage);
  }

  /**
   * allowCreateLike goes to the base class unchanged; getCreateLikeURL below overrides only the
   * composite type.
   */
  public GroupsConfigHandler(boolean useHomePage, boolean allowCreateLike)
  {
    super(useHomePage, allowCreateLike);
  }

  @Override
  public String getAddURL(ServletContext context, ServletRequest request,
                          Map properties)
  {
    // The event key is set before any branch, so the base-class fallback also receives it in the
    // shared map.
    properties.put("event", "Create");
    String type = (String)properties.get("type");
    HttpServletRequest req = (HttpServletRequest)request;
    boolean bNextGenMode = GroupUtil.isNextGenMode();
    
    // Type matching here is case-insensitive, while getDeleteURL compares with exact case.
    if ("generic_system".equalsIgnoreCase(type))
    {
        // The classic membership URL is encoded before the task-flow keys are added, so it never
        // carries them, but the caller's map keeps them after the method returns.
        String url = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" +
            "target/groups/admin/membership", properties);      
        if (bNextGenMode)
        {
          properties.put("_document", GENERIC_SYSTEM_TASKFLOW_DOC);
          properties.put("_id", GENERIC_SYSTEM_TASKFLOW_DOC_ID);
          properties.put("returnURL", GENERIC_SYSTEM_RETURN_URL);        
          url = URLUtil.getURL(EMServletUtil.getFacesContextUrl(context) + "/adf.task-flow", properties);      
        }
       return url;
    }
    else if ("composite".equalsIgnoreCase(type))
    {
      return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" +
                            "target/groups/admin/membership", properties);
    }
    else if ("generic_redundancy_group".equalsIgnoreCase(type))
    {
      // Creating a redundancy group starts at the member type selector, whereas editing one goes
      // straight to the membership page.
      return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) +
                            "/" + "target/groups/admin/memberTypeSelector", properties);
    }
    return super.getAddURL(context, request, properties);
  }

	@Override
	public String getModifyURL(ServletContext context, ServletRequest request, Map properties)
	{
    boolean bNextGenMode = GroupUtil.isNextGenMode();
		properties.put("event", "Edit");
		HttpServletRequest req = (HttpServletRequest)request;
		String type = (String)properties.get("type");
    if ("composite".equalsIgnoreCase(type))
		{
			return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + "target/groups/admin/membership", properties);
		}         
    else if ("generic_redundancy_group".equalsIgnoreCase(type))
    {
      return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + "target/groups/admin/membership", properties);
    }
    else if ("generic_system".equalsIgnoreCase(type))
    {
      String url = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" +
                            "target/groups/admin/membership", properties);      
      if (bNextGenMode)
      {
        properties.put("_document", GENERIC_SYSTEM_TASKFLOW_DOC);
        properties.put("_id", GENERIC_SYSTEM_TASKFLOW_DOC_ID);
        properties.put("returnURL", GENERIC_SYSTEM_RETURN_URL);        
        url = URLUtil.getURL(EMServletUtil.getFacesContextUrl(context) + "/adf.task-flow", properties);      
      }
     return url;
    }
		// Types other than the three handled above get the base edit URL with event already set to
		// Edit.
		return super.getModifyURL(context, request, properties);
	}

	@Override
	public String getCreateLikeURL(ServletContext context, ServletRequest request, Map properties)
	{
		properties.put("event", "CreateLike");
		HttpServletRequest req = (HttpServletRequest)request;
		String type = (String)properties.get("type");
		// Only composite has its own copy page; generic_system and redundancy groups use the base
		// create-like URL.
		if("composite".equalsIgnoreCase(type)) {
			return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + "target/groups/admin/membership", properties);
		}
		return super.getCreateLikeURL(context, request, properties);
	}

	@Override
	public String getDeleteURL(ServletContext context, ServletRequest request, Map properties)
	{
		HttpServletRequest req = (HttpServletRequest)request;
		String type = (String)properties.get("type");
		// A returnUrl supplied by the caller is kept; a default is filled in only when the key is
		// absent, and for other types the base class decides.
		if(properties.get("returnUrl") == null) {
			if("generic_system".equals(type) || "generic_redundancy_group".equals(type)) {
				properties.put("returnUrl", "/em/faces/core-groups-allSystemsHome");
			}
			else if("composite".equals(type)) {
				properties.put("returnUrl", "/em/faces/core-allgroups-page");
			}
		}
		return super.getDeleteURL(context, request, properties);
	}

	/**
	 * Returns null when deletion may go ahead; otherwise returns the localized
	 * SYSTEM_USED_IN_SERVICES text, or the raw SQLException message if the lookup fails. Only
	 * generic_system targets are checked; every other type returns null.
	 */
	public String beforeDeleteValidation(ServletContext context, ServletRequest request, Map properties)
	{
		String errorMsg = null;

		String type = (String)properties.get("type");
		if("generic_system".equals(type))
		{
			String name = (String)properties.get("target");
      String errMsgId = null;
      try{     
        String targetDependency = checkSystemDependency(EMExecutionContext.getExecutionContext().getConnection(),name, type); 
        m_log.debug("System " + name +" is used by services " + targetDependency);
        // checkSystemDependency returns null when no association rows match, so the error id is
        // set only when at least one dependent target exists.
        if (targetDependency != null)
          errMsgId = "SYSTEM_USED_IN_SERVICES";   		
        if (errMsgId != null)
        {
          // The message is looked up in the request's locale, so the user sees it in the language
          // of the browser session.
          ResourceBundle rb = ResourceBundle.getBundle(EmdConfigMsg.class.getName(), request.getLocale());
          errorMsg=rb.getString(errMsgId);          
        }
      } catch(SQLException sqle)
        {          
          errorMsg = sqle.getMessage();
          m_log.error("SQL Exception while check system dependncy on service for Target  #" + name +" Type $" + type, sqle);
        } 
		}		
		return errorMsg;
	}
      
      /**
       * Finds every target whose provided_by association points at the given target, and returns
       * their names joined by commas, for example "S1,S2". Returns null when nothing matches. The
       * statement and result set are closed in finally, and SQLException goes to the caller.
       */
      public static String checkSystemDependency(Connection conn, String targetName, String targetType) throws SQLException {
      String sql="select gas.target_name target_name,ga.assoc_type, gaa.target_name dest_target_name  from gc_assoc_instances ga, mgmt_targets gas, mgmt_targets gaa"
       + " where ga.SOURCE_ME_GUID = gas.target_guid" 
       + " and ga.dest_me_guid = gaa.target_guid"
       + " and ga.assoc_type='provided_by'"
       + " and gaa.target_name= ? and gaa.target_type= ? "; 

      OracleCallableStatement stmt = null;
      ResultSet rs = null;
      StringBuffer sb = null;
      try{
        stmt=(OracleCallableStatement) conn.prepareCall(sql);
        stmt.clearParameters();
        stmt.setString(1,targetName);
        stmt.setString(2,targetType);
        rs = stmt.executeQuery();
        sb = new StringBuffer();
        for (;rs.next();){      
          sb.append(rs.getString("TARGET_NAME")).append(",");
        }
        // Removes the trailing comma left by the loop: "S1,S2," becomes "S1,S2".
        if (sb.length()>0)
          sb.deleteCharAt(sb.length() - 1); 
        }
        finally
        {
          JDBCUtil.close(stmt, rs);
        }        
      // sb is non-null here, because any exception thrown before it is created leaves the method
      // through the finally block.
      return sb.length()>0 ? sb.toString() : null;
    }


    /**
     * Reads the target's category_prop_1 and returns the base confirmation data unless that value
     * is exactly "Dynamic". For dynamic groups it returns a map holding a confirmation with a
     * formatted question and the model_remove_dynamic_group action handler. If the query fails,
     * groupType stays "" and the base data is used.
     */
    @Override
    public Map getDeleteConfirmationData(ServletContext context,
                                         ServletRequest request, Map properties)
    {
      String type = (String)properties.get("type");
      String name = (String)properties.get("target");
      HttpServletRequest req = (HttpServletRequest)request;


      PreparedStatement cstmt = null;
      ResultSet rs = null;

      String groupType = "";

      Connection conn = null;

      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        String query =
          "select category_prop_1 from mgmt_targets where target_name = ? and target_type = ?";
        cstmt = conn.prepareCall(query);
        cstmt.setString(1, name);
        cstmt.setString(2, type);
        rs = cstmt.executeQuery();
        int propsIdx = rs.findColumn("category_prop_1");
        // With several matching rows the last one wins; with none, groupType stays "" and the base
        // path is taken.
        while (rs.next())
        {
          groupType = rs.getString(propsIdx);
        }
      }
      catch (SQLException e)
      {
        m_log.error("SQL Exception while reading group type for Target  #" + name + " Type $" + type, e);
      }
      finally
      {
        JDBCUtil.close(cstmt);
        JDBCUtil.close(rs);
        JDBCUtil.close(conn);
      }


      // Case-sensitive: a value such as "dynamic" falls through to the base confirmation.
      if (!"Dynamic".equals(groupType))
      {
        return super.getDeleteConfirmationData(context, request, properties);
      }

      // if its a dynamic group, do this special processing.
      ResourceBundle resourceBundle =
        NLSUtil.getBundle("oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg",
                          req);
      String localizedType =
        TargetMetricUtil.getLocalizedTargetTypeLabel(req, type);
      // DEL_TGT is formatted with the target name as {0} and the localized type label as {1}.
      String question =
        MessageFormat.format(resourceBundle.getString("DEL_TGT"), name,
                             localizedType);

      ConfirmationData confirmationData =
        new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                             "oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg",
                             "DEL_TGT", null,
                             NLSUtil.getClientLocale());
      // The question is set explicitly from the text formatted with the request-resolved bundle.
      confirmationData.setQuestionText(question);

      Map deleteConfirmData = new HashMap();
      deleteConfirmData.put("CONFIRMATIONDATA", confirmationData);
      // Callers read the map through these two keys; the handler name picks the dynamic-group
      // removal action.
      deleteConfirmData.put("ACTIONHANDLER", "model_remove_dynamic_group");

      return deleteConfirmData;
    }

}
