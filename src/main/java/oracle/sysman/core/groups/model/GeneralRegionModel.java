/*
 * Builds what a group's or system's general region displays: labelled name/value rows read from
 * the repository, and for dynamic groups a table of membership criteria. The static
 * initializeModel does the querying with a connection the caller supplies. The instance methods
 * take a connection from the execution context, work on the target name and type set through the
 * setters, and close that connection before returning, so the setters must be called first.
 * getGenRegInfoList caches its rows and passes in the result of getEditPriv, which caches an
 * OPERATOR_TARGET privilege check as the string "true" or "false".
 */
package oracle.sysman.core.groups.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.groups.uimodel.AdminGroupUtil;
import oracle.sysman.core.groups.uimodel.DynamicGroupJobStatus;
import oracle.sysman.core.groups.uimodel.GroupSysNVPairBean;
import oracle.sysman.core.groups.uimodel.GroupsModelUtil;
import oracle.sysman.core.pagemodel.system.SystemMenuCommand;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.target.DynamicGroupException;
import oracle.sysman.emdrep.target.DynamicGroupManager;
import oracle.sysman.emdrep.target.NameArrValPair;
import oracle.sysman.eml.rsc.target.EMSysMsg;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.target.grps.adm.GroupAdminObject;
import oracle.sysman.eml.target.grps.adm.GroupPropertyPickerController;
import oracle.sysman.eml.target.grps.adm.TgtProperty;

public class GeneralRegionModel

{
    private String m_targetName;
    private String m_targetType;
    /**
     * One logger shared by all instances and by the static initializeModel.
     */
    private static Logger m_logger = Logger.getLogger(GeneralRegionModel.class);
    /**
     * Cache filled on the first call to getGenRegInfoList; when the cache is null or empty, that
     * method queries again.
     */
    private List<NameValuePairBean> m_genRegInfoList;
    private String m_owner;
    private String m_privilegePropagation;
    /**
     * Tri-state cache: null means not yet checked (or the check failed), otherwise "true" or
     * "false" as stored by getEditPriv or setEditPriv.
     */
    private String m_editPriv = null;
    
    public String getTargetName()
    {
      return m_targetName;
    }

    public void
    setTargetName(String m_targetName)
    {
      this.m_targetName = m_targetName;
    }

    public String
    getTargetType()
    {
      return m_targetType;
    }

    public void
    setTargetType(String m_targetType)
    {
      this.m_targetType = m_targetType;
    }

  /**
   * Returns rows in this order: owner, group type, indirect members, privilege propagation (which
   * may carry the edit link), admin criteria, dynamic-group job status, then availability criteria
   * for generic_system. Rows appear only where their condition holds. Every element added is a
   * GroupSysNVPairBean, which getGenRegInfoList relies on when it casts. SQL and runtime errors
   * are logged rather than thrown, so callers get whatever rows were built before the failure. The
   * caller keeps ownership of conn; only the statements and result sets are closed here.
   */
  public static List<NameValuePairBean> initializeModel(Connection conn,
    String targetName, String targetType, Locale locale, boolean hasEditPriv)
  {
    List<NameValuePairBean> extraDetails = new ArrayList<NameValuePairBean>();
    PreparedStatement pstmt = null, pstmt1 = null;
    ResultSet rs = null, rs1 = null;
    GroupSysNVPairBean nv;
    // rb1 and the bundle opened below use the locale argument, while grb uses the client locale,
    // so the dynamic-group label can follow a different locale than the other labels.
    ResourceBundle rb1 = ResourceBundle.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg", locale);
    ResourceBundle grb = NLSUtil.getBundle(NLSUtil.getClientLocale(), GroupsMsg.class.getName());
    try
    {
      /* First find the extra details like owner and propagation privileges */
      String extraInfoSql =
         "select owner," +
         "is_propagating," +
         "DEPARTMENT," +
         "LIFECYCLE_STATUS," +
         "LINE_OF_BUSINESS," +
         "LOCATION," +
         "TARGET_VERSION," +
         "USER_COMMENT," +
         "CONTACT," +
         "SITE," +
         "category_prop_1, " +
         "category_prop_2, " +
         "t.target_guid from mgmt_targets t,em_global_target_properties gtp \n" +
         "         WHERE t.target_name=? \n" +
         "           AND t.target_type=? \n" +
         "           AND t.target_guid = gtp.target_guid";

      // Joins the target to its global properties by guid. Columns are read by name, so the select
      // list and the getString/getInt names below must stay in step.
      pstmt = conn.prepareStatement(extraInfoSql);
      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);
      pstmt.execute();
      rs = pstmt.getResultSet();
      if (rs != null)
      {
        ResourceBundle rb = ResourceBundle.getBundle(GroupsMsg.class.getName(),
                locale);
        rs.next();
        nv = null;
        String owner = rs.getString("owner");
        // Both null and empty owners skip the row, so the list can start with the group-type row
        // instead.
        if (owner != null && !"".equals(owner))
        {
          nv = new GroupSysNVPairBean();
          nv.setName(rb.getString("OWNER"));
          nv.setValue(owner);
          //Adding to the list
          extraDetails.add(nv);
        }
        // Created before the type check but added only for composite targets.
        GroupSysNVPairBean gtype = new GroupSysNVPairBean();
        
        nv = new GroupSysNVPairBean();
        // getInt returns 0 for SQL NULL, so a missing flag shows as DISABLED; only the value 1
        // shows ENABLED.
        int i = rs.getInt("is_propagating");
        nv.setName(rb.getString("PRIVILEGE_PROPAGATION"));
        if (i == 1)
          nv.setValue(rb.getString("ENABLED"));
        else
          nv.setValue(rb.getString("DISABLED"));
       
        
        String categoryProp1 = rs.getString("category_prop_1");
        // Printing group type info 
        if ("composite".equalsIgnoreCase(targetType))
        {
        gtype.setName(rb1.getString("GROUP_TYPE"));
        if("Admin".equalsIgnoreCase(categoryProp1))
        {
          gtype.setValue(rb1.getString("ADMIN_GROUP"));
        }
        else if("Dynamic".equalsIgnoreCase(categoryProp1))
        {
          gtype.setValue(grb.getString("DYNAMIC_GROUP"));
          // Marks the row as dynamic and turns off label-values display for it.
          gtype.setDynamicGroup(true);
          gtype.setLabelValues(false);
        } 
        else
        {
          gtype.setValue(rb1.getString("NORMAL_GROUP"));
        }
          extraDetails.add(gtype);  
        }  
        // Printing indirect members property, excluded/included, (for Admin and Dynamic groups)
        String indirectMembers = rs.getString("category_prop_2");
         // Indirect members are shown only for admin and dynamic categories, whether or not the
         // target is composite.
         if("Admin".equalsIgnoreCase(categoryProp1) || "Dynamic".equalsIgnoreCase(categoryProp1))
        {
          GroupSysNVPairBean indMemPropBean = new GroupSysNVPairBean();
          indMemPropBean.setName(rb.getString("INDIRECT_MEMBERS"));
          // Only the exact string "0" means excluded; null or any other value shows INCLUDED.
          if(("0").equals(indirectMembers))
          {
            indMemPropBean.setValue(rb1.getString("EXCLUDED"));
          }
          else
          {
            indMemPropBean.setValue(rb1.getString("INCLUDED"));
          }
            extraDetails.add(indMemPropBean);
        }
        // Edit link for the displayed properties
        if (("composite".equalsIgnoreCase(targetType) &&
             !("Admin".equalsIgnoreCase(categoryProp1))) ||
            "generic_system".equals(targetType))
        {
          if (hasEditPriv)
          {
            String url = null, generalRegUrl = null;
            Map<String, String> params;
            params = new HashMap<String, String>();
            params.put("target", targetName);
            params.put("type", targetType);
            params.put("event", "Edit");
            // This check is case-sensitive, unlike the one above. Only an exactly lowercase
            // "composite" takes the fixed membership URL; other types ask the type's config
            // handler.
            if ("composite".equals(targetType))
            {
              params.put("returnUrl", "/em/faces/core-allgroups-page");
              params.put("ctxType","Groups");
              url = URLUtil.getURL("/em/console/target/groups/admin/membership", params);
              generalRegUrl = url;
            }

          else
          //For other targets use the ConfigHandlerManager interface
            {
              // Reads the servlet request from the current faces context, so this branch needs an
              // active JSF request.
              ExternalContext ectx = FacesContext.getCurrentInstance().
                getExternalContext();
              HttpServletRequest request =
                (HttpServletRequest)ectx.getRequest();

              HashMap properties = new HashMap();
              properties.put("type", targetType);

              properties.put("target", targetName);
              properties.put("returnUrl", "/em/faces/core-groups-allSystemsHome");
              ConfigHandlerManager chm =
                ConfigHandlerManager.getInstance(request.getSession().getServletContext());
              TargetConfigHandler handler = chm.getConfigHandler(targetType);
              url =
                  handler.getModifyURL(request.getSession().getServletContext(),
                                       request, properties);
              // Drops one leading "/em" when the handler returns a doubled prefix, for example
              // "/em/em/console/x" becomes "/em/console/x".
              if (url != null && url.startsWith("/em/em/"))
              {
                url = url.substring("/em".length());
              }
              generalRegUrl = url;
          }
            // The link goes on the privilege-propagation row built above. Both the plain URL and
            // the general-region URL get the same value.
            nv.setUrl(url);
            nv.setLabelValues(false);
            nv.setUrlForGeneralRegion(generalRegUrl);
          }
        }
        // Added after the link code so the row is complete when it enters the list. It is added
        // whether or not a link was set.
        extraDetails.add(nv);
        // Printing group criteria info for Admin group
        String targetGuid = rs.getString("target_guid");
        if("composite".equalsIgnoreCase(targetType) && ("Admin").equalsIgnoreCase(categoryProp1))
        {
            LinkedHashMap<String, String> crit = AdminGroupUtil.getPropertiesAndValuesMerged(targetGuid);
            nv = new GroupSysNVPairBean();
            nv.setName(rb1.getString("ADMIN_GROUP_CRITERIA"));
            StringBuffer valBuf = new StringBuffer();
            // Joins each property and value as "prop: value, ". For example, {a=x, b=y} builds "a:
            // x, b: y, ", and the substring below cuts the last two characters to give "a: x, b:
            // y".
            for(String prop: crit.keySet())
            {
              valBuf.append(prop);
              valBuf.append(": ");
              valBuf.append(crit.get(prop));
              valBuf.append(", ");
            }
            nv.setValue(valBuf.substring(0,valBuf.length()-2));
            nv.setLabelValues(true);
            extraDetails.add(nv);
        }
        // Print dynamic group status info
        if("composite".equalsIgnoreCase(targetType) && ("Dynamic").equalsIgnoreCase(categoryProp1)) 
        {
          // Asks for job status for this one guid. The result is keyed by guid, then by execution
          // id.
          Map<String, Map<String, DynamicGroupJobStatus>> guidJobStatus = GroupsModelUtil.getJobStatus(new String[]{targetGuid});
          if(guidJobStatus != null && guidJobStatus.containsKey(targetGuid))
          {
           Map<String, DynamicGroupJobStatus> jobStatusNVPair = guidJobStatus.get(targetGuid);
           String execId = null;
           DynamicGroupJobStatus jobStatus = DynamicGroupJobStatus.DG_JOB_STATUS_UNKNOWN;
             if( jobStatusNVPair != null)
           {
             // Keeps the execution id and status of the last entry the inner map yields while
             // iterating. With no entries, execId stays null and no status row is made.
             for(String execIditr: jobStatusNVPair.keySet())
             {
               execId = execIditr;
               jobStatus = jobStatusNVPair.get(execId);
             } 
          }
          // A status row appears only for a creation or edit job that failed or is still running.
          // Other statuses add nothing.
          if(execId != null && !execId.equals("00000000000000000000000000000000") && 
             (jobStatus.equals(DynamicGroupJobStatus.DG_CREATION_FAILED) ||
              jobStatus.equals(DynamicGroupJobStatus.DG_CREATION_IN_PROGRESS) ||
              jobStatus.equals(DynamicGroupJobStatus.DG_EDIT_FAILED) ||
              jobStatus.equals(DynamicGroupJobStatus.DG_EDIT_IN_PROGRESS))
            )

          {
            nv = new GroupSysNVPairBean();
            nv.setName(rb1.getString("DG_JOB_STATUS"));
            // Looks up the label using the status's string value as the key in rb1.
            nv.setValue(rb1.getString(jobStatus.getStringValue()));
            JobResultsURLCreator jobsURLCreator = new JobResultsURLCreator(execId);
            // The plain URL points to the job results page, built from the servlet context. The
            // general-region URL is built separately from /console/jobs/results with the execution
            // id.
            String url = jobsURLCreator.createJobsResultsPageURL(AdfUtil.servletContext());
            nv.setUrl(url);

            Map props = new HashMap();
            props.put("execId", execId);
            props.put("showExpended", Boolean.TRUE.toString());

            String urlForGeneralRegion = URLUtil.getURL("/console/jobs/results", props);

            nv.setUrlForGeneralRegion(urlForGeneralRegion);
            nv.setLabelValues(false);
            extraDetails.add(nv);
          }
        }
      }
        }
      // Runs on its own statement after the first query, and only for generic_system targets.
      if ("generic_system".equals(targetType))
      {
        String pv;
        pstmt1 =
            conn.prepareStatement(" SELECT property_value \n" +
            "   FROM mgmt_target_properties  tp,mgmt_targets t\n" +
            "   WHERE\n" +
            "     t.target_guid=tp.target_guid\n" +
            "     AND tp.property_name='avail_computation'\n" +
            "     AND tp.PROPERTY_TYPE='INSTANCE'\n" +
            "     AND t.target_name= ?\n" +
            "     AND t.target_type =?");
        pstmt1.setString(1, targetName);
        pstmt1.setString(2, targetType);
        pstmt1.execute();
        rs1 = pstmt1.getResultSet();
        // Uses only the first row. No row or a null value adds no availability row.
        if(rs1 != null && rs1.next())
        {
          pv = rs1.getString(1);
          if(pv != null)
          {
            GroupSysNVPairBean nv1 = new GroupSysNVPairBean();
            nv1.setName(rb1.getString("AVAILABLITY_CRITERIA"));
            // Added before its value is set; the value and link are filled on the same object
            // afterwards.
            extraDetails.add(nv1);
            // Only the exact value "ALL" maps to all selected targets. Any other non-null value
            // shows as any selected target.
            if ("ALL".equals(pv))
            {
              nv1.setValue(rb1.getString("ALL_SELECTED_TARGETS"));
            }
            else
            {
              nv1.setValue(rb1.getString("ANY_SELECTED_TARGETS"));
            }
            
            if(hasEditPriv)
            { 
                // Builds the same handler modify URL as the edit link above, including the
                // "/em/em/" trim, but puts it on the availability row.
                ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
                HttpServletRequest request = (HttpServletRequest)ectx.getRequest();

                HashMap properties = new HashMap();
                properties.put("type", targetType);

                properties.put("target", targetName);
                properties.put("returnUrl", "/em/faces/core-groups-allSystemsHome");
                ConfigHandlerManager chm =
                    ConfigHandlerManager.getInstance(request.getSession().getServletContext());

                TargetConfigHandler handler = chm.getConfigHandler(targetType);
                String url = handler.getModifyURL(request.getSession().getServletContext(),request, properties);
                if (url != null && url.startsWith("/em/em/"))
                {
                  url = url.substring("/em".length());
                }
                String generalRegionUrl = url;
                nv1.setUrlForGeneralRegion(generalRegionUrl);
                nv1.setUrl(url);
                nv1.setLabelValues(false);
            }          
            

          }
        }
      }

    }
    catch (SQLException se)
    {
      m_logger.warning("GroupsGeneralRegion: Exception while fetching groups general region data" +
                       se.getMessage(), new Object[0]);
    }
    catch (RuntimeException re)
    {
      // Unchecked exceptions thrown in the try block are logged, so callers get the list built
      // so far, possibly partial or empty.
      m_logger.warning("GroupsGeneralRegion: Exception while building groups general region data", re);
    }
    finally
    {
      // JDBCUtil.close is called on each handle, including ones still null when their statement
      // was never prepared.
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rs);
      JDBCUtil.close(pstmt1);
      JDBCUtil.close(rs1);
    }
    return extraDetails;

  }

  /**
   * On a SQLException while getting the connection, caches an empty list; because the cache is
   * empty, the next call tries again. The edit privilege counts only when getEditPriv returns
   * exactly "true", so null is treated as no privilege. The result is a new list on each call, so
   * changes to it do not touch the cache.
   */
  public List<GroupSysNVPairBean> getGenRegInfoList()
  {
    if (m_genRegInfoList == null || m_genRegInfoList.isEmpty())
    {
      Connection conn = null;
      try             
      {
           conn = EMExecutionContext.getExecutionContext().getConnection();

           m_genRegInfoList =
               GeneralRegionModel.initializeModel(conn, m_targetName, m_targetType,
                                  EMExecutionContext.getExecutionContext().getLocale(),
                                  "true".equals(getEditPriv()));

      }
      catch (SQLException e)
      {
           m_logger.warning("GeneralRegionModel for Groups: Could not get repository connection" +
                            e.getMessage(), new Object[0]);
           m_genRegInfoList = new ArrayList<NameValuePairBean>();

      }
       finally
      {
           // The connection is borrowed only for the query and closed here, before the cast loop
           // below.
           JDBCUtil.close(conn);
      }
    }
    List<GroupSysNVPairBean> retList = new ArrayList<GroupSysNVPairBean>();
    for(NameValuePairBean nvb:m_genRegInfoList){
      retList.add((GroupSysNVPairBean)nvb);
    }
    return retList;
  }

    public String
      getOwner()
    {
      return m_owner;
    }

    public void
    setOwner(String m_owner)
    {
      this.m_owner = m_owner;
    }

    public String
    getPrivilegePropagation()
    {
      return m_privilegePropagation;
    }

    public void
    setPrivilegePropagation(String m_privilegePropagation)
    {
      this.m_privilegePropagation = m_privilegePropagation;
    }


  /**
   * Reads a dynamic group's membership criteria (target types, hosts and property values) into
   * three lists. It then walks the filter properties from GroupAdminObject and produces one
   * display pair for each filter that has a matching non-empty criterion. Lookups use only
   * m_targetName. Errors are logged, which leaves the lists empty and yields fewer or no rows.
   */
  public NVPair[] getCriteriaTable()
  {
    new DynamicGroupManager();
    List<String> targetTypes = new ArrayList<String>();
    List<String> onHosts = new ArrayList<String>();
    List<NameArrValPair> targetProps = new ArrayList<NameArrValPair>();
    String targetTypesString = "";
    String onHostsString = "";
    Connection conn = null;
    GroupAdminObject grp = new GroupAdminObject();
    ResourceBundle grb =
      NLSUtil.getBundle(NLSUtil.getClientLocale(), GroupsMsg.class.getName());
    ResourceBundle emsys =
      NLSUtil.getBundle(NLSUtil.getClientLocale(), EMSysMsg.class.getName());
    // Counts the non-empty criteria: one per target property, plus one each for target types and
    // hosts when present.
    int size = 0;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // Fills the three lists passed in as output arguments; they stay empty if this call throws.
      DynamicGroupManager.getDynamicGroupMembershipCriteria(conn, m_targetName,
                                                            targetTypes,
                                                            onHosts,
                                                            targetProps);
    }
    catch (DynamicGroupException dyne)
    {
      m_logger.warning("Dynamic Group Exception while retrieving criteria for the group :" +
                   dyne.getMessage(), new Object[0]);
    }
    catch (SQLException s)
    {
      m_logger.warning("SQLException while retrieving criteria for the group :" +
                   s.getMessage(), new Object[0]);
    }
    NameArrValPair[] targetPropsNameVal = null;
    if (targetProps == null && targetProps.isEmpty())
      targetPropsNameVal = null;
    else
    {
      targetPropsNameVal = new NameArrValPair[targetProps.size()];
      for (int g = 0; g < targetProps.size(); g++)
      {
        targetPropsNameVal[g] =
            new NameArrValPair((targetProps.get(g)).getName(), (targetProps.get(g)).getValue());
      }
      size = targetProps.size();
    }

    if (targetTypes == null || targetTypes.isEmpty())
    {
      targetTypesString = "";
    }
    else
    {
      // An empty first type is kept as is, without localizing. Later types are always localized.
      // For example, ["host","oracle_database"] gives the host label, a comma and space, then the
      // database label.
      if (!"".equals(targetTypes.get(0)))
      {
        targetTypesString =
            TargetMetricUtil.getLocalizedTargetTypeLabel((targetTypes).get(0));
      }
      else
      {
        targetTypesString = (targetTypes).get(0);
      }
      if (targetTypes.size() > 1)

      {
        for (int k = 1; k < targetTypes.size(); k++)
        {
          targetTypesString =
              targetTypesString + ", " + TargetMetricUtil.getLocalizedTargetTypeLabel((targetTypes).get(k));

        }
      }
      size++;
    }
    if (onHosts == null || onHosts.isEmpty())
      onHostsString = "";
    else
    {
      // Host names are joined as they are, with no localization; ["h1","h2"] gives "h1, h2".
      onHostsString = onHosts.get(0);

      if (onHosts.size() > 1)
      {
        for (int y = 1; y < onHosts.size(); y++)
        {
          onHostsString = onHostsString + ", " + onHosts.get(y);
        }
      }
      size++;
    }

    List origList = grp.getFilterCriteria();
    List filters = new ArrayList();
    // Starts at index 1, so the first filter criterion is skipped. The rest are cloned before they
    // are stored.
    for (int p = 1; p < origList.size(); p++)
    {
      TgtProperty prop = (TgtProperty)origList.get(p);
      TgtProperty prop1 = (TgtProperty)prop.clone();
      filters.add(prop1);
    }
    // Only with two or three built-in filters are user-defined property filters appended, using
    // the connection that is still open.
    if (filters.size() == 3 || filters.size() == 2)
    {
      try
      {
        List propFilters =
            GroupPropertyPickerController.getUDPFilters(conn, null, grp.isDynamicGroup());

        if (propFilters != null)
        {
          for (int u = 0; u <= propFilters.size() - 1; u++)
          {
            filters.add(propFilters.get(u));
          }
        }
      }
      catch (SQLException sqle)
      {
        m_logger.warning("SQLException while retrieving filter criteria for the group :" +
                     sqle.getMessage(), new Object[0]);
      }
    }
    // Closed only here, after the user-defined filter lookup, because that lookup needs the same
    // connection.
    JDBCUtil.close(conn);
    // Parallel to filters, so slot m belongs to filter m. Slots stay null when a filter has no
    // criterion to show.
    NVPair[] selectedCriteria = new NVPair[filters.size()];

    for (int m = 0; m < filters.size(); m++)
    {
      TgtProperty prop = (TgtProperty)filters.get(m);
      // The type row uses the filter's own display name. The host row below uses the ON_HOSTS
      // label instead.
      if (prop.getPropertyName().equals("target_type"))
      {
        String displayValue = targetTypesString;
        if (!"".equals(displayValue))
          selectedCriteria[m] = new NVPair(prop.getPropertyDispName(),
                                           displayValue);
      }

      if (prop.getPropertyName().equals("host_name"))
      {
        String displayValue = onHostsString;
        if (!"".equals(displayValue))
          selectedCriteria[m] = new NVPair(grb.getString("ON_HOSTS"),
                                           displayValue);

      }
      else
      {
        // Any filter other than host_name checks the fetched property criteria and fills its slot
        // when a property name matches this filter.
        if (targetPropsNameVal != null)
        {
          for (int o = 0; o < targetPropsNameVal.length; o++)
          {
            String[] propertyValue = targetPropsNameVal[o].getValue();

            for (int p = 0; p < propertyValue.length; p++)
            {
              // Replaces the stored lifecycle and site codes with EMSysMsg labels in the value
              // array itself, before the values are joined.
              if ("MissionCritical".equals(propertyValue[p]))
              {
                propertyValue[p] = emsys.getString("EM__SYS__LIFECYLE_CRT");
              }
              if ("Stage".equals(propertyValue[p]))
              {
                propertyValue[p] = emsys.getString("EM__SYS__LIFECYLE_STG");
              }
            }
            for (int p = 0; p < propertyValue.length; p++)
            {
              if ("OnPremise".equals(propertyValue[p]))
              {
                propertyValue[p] = emsys.getString("EM__SYS__SITE_ONPREM");
              }
              if ("OracleCloud".equals(propertyValue[p]))
              {
                propertyValue[p] = emsys.getString("EM__SYS__SITE_OPUBCLD");
              }
            }
            // Joins the values as "v1, v2, ...", in the same way as the type and host strings.
            String propVal = propertyValue[0];
            if (propertyValue.length > 1)
            {

              for (int t = 1; t < propertyValue.length; t++)
              {
                propVal += ", " + propertyValue[t];
              }
            }
            if (prop.getPropertyName().equals(targetPropsNameVal[o].getName()))
            {
              String displayValue = propVal;
              String displayName = prop.getPropertyDispName();
              // The built-in English display name for lifecycle status is swapped for its
              // localized label.
              if ("LifeCycle Status".equals(displayName)){
                displayName = emsys.getString("EM__SYS__GTP_LIFECYCLE_STATUS");
              }
              
              selectedCriteria[m] =
                  new NVPair(displayName, displayValue);
            }

          }
        }
      }

    }

    // Sized by the number of non-null rows in selectedCriteria.
    size = 0;
    // Example: slots [A, null, B] count 2 and compact to [A, B], keeping filter order.
    for (int y = 0; y < selectedCriteria.length; y++)
    {
      if (selectedCriteria[y] != null)
        size++;
    }
    NVPair[] displaySelectedCriteria = new NVPair[size];
    int ctr = 0;
    for (int y = 0; y < selectedCriteria.length; y++)
    {
      if (selectedCriteria[y] != null)
      {
        displaySelectedCriteria[ctr++] =
            new NVPair(selectedCriteria[y].getName(),
                       selectedCriteria[y].getValue());
      }
    }
    return displaySelectedCriteria;
  }

  /**
   * Reads category_prop_1 for a composite target with this name. If several rows match, the last
   * row read wins; with no rows, the empty default stands and the answer is false. Unlike
   * initializeModel, the comparison is case-sensitive, so only "Dynamic" gives true. The
   * statement, result set and connection are closed through the oracle.sysman.util.jdbc helper.
   */
  public boolean isDynamicGroup()
  {
    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException e)
    {
      m_logger.warning("Error while getting connection",e);
    }
    PreparedStatement cstmt=null;
    ResultSet rs = null;
    String groupType = "";
    try
    {
      String query = "select category_prop_1 from mgmt_targets where target_name = ? and target_type='composite'";
      
      cstmt = conn.prepareCall(query);
      cstmt.setString(1, m_targetName);
      
      rs = cstmt.executeQuery();
      int propsIdx = rs.findColumn("category_prop_1");
      while (rs.next()) {
        groupType = rs.getString(propsIdx);
      }
      
    }
    catch (SQLException sqle)
    {
      m_logger.warning("SQLException while retrieving category prop for the group :" +
                     sqle.getMessage(), new Object[0]);
    }finally{
      oracle.sysman.util.jdbc.JDBCUtil.close(cstmt);
      oracle.sysman.util.jdbc.JDBCUtil.close(rs);
      oracle.sysman.util.jdbc.JDBCUtil.close(conn);
    }
    if("Dynamic".equals(groupType))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

public void setEditPriv(String m_editPriv)
{
  this.m_editPriv = m_editPriv;
}

/**
 * Checks OPERATOR_TARGET on the current name and type once and caches "true" or "false". A value
 * set through setEditPriv skips the check. If the connection or check throws a SQLException, the
 * cache stays null, the call returns null, and a later call checks again.
 */
public String getEditPriv()
{
  if (m_editPriv != null)
    return m_editPriv;

  boolean priv = false;
  Connection conn = null;
  try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      priv =SystemMenuCommand.hasPriv(conn,
      "OPERATOR_TARGET", getTargetName(), getTargetType());

      if (priv)
        m_editPriv = "true";
      else
        m_editPriv = "false";
    }
    catch(SQLException s)
   {
       m_logger.warning("SQLException while retrieving privileges :" + s.getMessage(), new Object[0]);

  }
  finally
  {
    JDBCUtil.close(conn);
  }
  return m_editPriv;
}

}
