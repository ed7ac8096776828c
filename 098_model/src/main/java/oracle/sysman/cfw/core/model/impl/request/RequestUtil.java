package oracle.sysman.cfw.core.model.impl.request;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.executable.ExecutableImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class RequestUtil
{
  private static Logger logger = Logger.getLogger(RequestUtil.class);
  private static Integer CENT_PERCENT = 100;
  private static Integer ZERO = 0;
  private static int REQ_PROC_SHELL_NO_OF_STEPS = 5;

  public static final String RESOURCE_BUNDLE_FILE = "oracle.sysman.cfw.core.model.CfwCorePojoMsg";

  public static final String CFW_DATE_FORMAT = "dd-MMM-yyyy HH:mm:ss";

  /**
   * Loads executables for an action across several entity names, keyed by the SERVICE_TYPE column.
   * Returns null, not an empty map, when the inputs are null or empty or when no row matches. Any
   * failure, including an unknown entity type, is rethrown as RequestException.
   */
  public static Map<String, List<Executable>> fetchExecutables(Set<String> entityTypeNames,
      CfwEntityType entityType,
      String actionInternalName)
  throws RequestException
  {
    StringBuilder sql = new StringBuilder("select  a.action_name, a.allow_admin_template,");
    sql.append(" ed.internal_name, ed.plugin_id, ed.executable_defn_name as executable_name,ey.type as executable_type, ");
    sql.append(" ed.version , config_xml as configData, ed.executable_defn_id, ed.executable_defn_guid, ");
    sql.append(" rsc.target_type as rsc_prov_type, ed.allow_createlike as allow_createlike, ed.allow_configured_lib as allow_cdp, ");
    sql.append(" em.resource_bundle as resource_bundle, em.default_name as default_name, ");
    sql.append(" em.default_description as default_desc, em.name_rsrc_id as name_rsrc_id, em.desc_rsrc_id as desc_rsrc_id ");

    // Each branch adds the SERVICE_TYPE, familyname and family_id columns the row loop reads, plus
    // the FROM list and the filter for the array bind. A null entityType throws
    // NullPointerException here, so the "CUSTOM" bind below is never reached.
    switch (entityType)
    {
    case SERVICE_TYPE :
      sql.append(" ,t.name as SERVICE_TYPE, f.name as familyname, f.family_id");
      sql.append(" from  cfw_service_types t, cfw_service_families f, cfw_entity_actions a, cfw_action_executable_mapping aem, cfw_entity_executable_defns ed, ");
      sql.append(" cfw_executable_types ey, cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc , cfw_entity_metadata em ");
      sql.append(" where t.name in (select COLUMN_VALUE from table(?)) ");
      sql.append(" and t.service_type_id = ed.entity_id ");
      sql.append(" and t.family_id = f.family_id ");
      break;
    case RESOURCE_PROVIDER_TYPE :
      sql.append(" ,rsc.target_type as SERVICE_TYPE, null as familyname, null as family_id");
      sql.append(" from  cfw_entity_actions a, cfw_action_executable_mapping aem, cfw_entity_executable_defns ed, ");
      sql.append(" cfw_executable_types ey, cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc , cfw_entity_metadata em ");
      sql.append(" where rsc.target_type in (select COLUMN_VALUE from table(?)) ");
      sql.append(" and ed.entity_id = rsc.RSRC_PROV_TYPE_ID ");
      break;
    case VIRTUALIZATION_INFRA_ADAPTER :
      sql.append(" ,t.name as SERVICE_TYPE, null as familyname, null as family_id");
      sql.append(" from  cfw_vm_adpr_defns t, cfw_entity_actions a, cfw_action_executable_mapping aem, cfw_entity_executable_defns ed, ");
      sql.append(" cfw_executable_types ey, cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc , cfw_entity_metadata em ");
      sql.append(" where t.name in (select COLUMN_VALUE from table(?)) ");
      sql.append(" and t.ADAPTER_DEF_ID = ed.entity_id");
      break;
    case TARGET_TYPE :
      sql.append(" ,t.TARGET_TYPE as SERVICE_TYPE, null as familyname, null as family_id");
      sql.append(" from  mgmt_target_types t, cfw_entity_actions a, cfw_action_executable_mapping aem, cfw_entity_executable_defns ed, ");
      sql.append(" cfw_executable_types ey, cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc , cfw_entity_metadata em, cfw_entity_defns defs ");
      sql.append(" where t.TARGET_TYPE in (select COLUMN_VALUE from table(?)) ");
      // Target types are matched to entity definitions by upper-casing the type name, and actions
      // are joined through defs rather than through ed.entity_id.
      sql.append(" and defs.entity_name = upper(t.TARGET_TYPE)");
      sql.append(" and defs.entity_defn_id = a.entity_id");
      break;
    }

    // These predicates are shared by every branch, so each branch must end on a complete condition
    // with the aliases a, aem, ed, ey, erm, rsc and em in its FROM list.
    sql.append(" and a.action_name = upper(?) ");
    sql.append(" and a.action_id = aem.action_id ");
    sql.append(" and ed.entity_type = ? ");
    sql.append(" and aem.executable_defn_id = ed.executable_defn_id ");
    sql.append(" and ed.executable_type_id = ey.executable_type_id ");
    // Outer joins keep executables that have no resource-provider mapping or metadata;
    // rsc_prov_type and the localization columns then come back null.
    sql.append(" and ed.executable_defn_id = erm.executable_defn_id(+) ");
    sql.append(" and erm.rsrc_prov_type_id = rsc.rsrc_prov_type_id(+) ");
    sql.append(" and ed.metadata_id = em.entity_metadata_id(+)");

    Connection conn = null;
    ExecutableImpl executable = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Map<String, List<Executable>> serviceTypeToExecutablesMap = null;
    try
    {
      // Without a name set and an action name no query runs, and the method returns null.
      if ((entityTypeNames != null) && (!entityTypeNames.isEmpty()) && (actionInternalName != null))
      {
        // A set CfwContext takes precedence; otherwise the connection comes from the EM execution
        // context. The connection is never closed here; only the statement and result set are
        // released.
        if (!CfwContext.isContextSet())
        {
          conn = EMExecutionContext.getExecutionContext().getConnection();
        }
        else
        {
          conn = CfwContext.getContext().getConnection();
        }

        ps = conn.prepareStatement(sql.toString());
        // The set is bound as one SMP_EMD_STRING_ARRAY collection so that table(?) can expand it,
        // which gives one statement for any number of names.
        ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
        Array serviceTypeArray = new ARRAY(arrayDescriptor, conn, entityTypeNames.toArray());
        // Bind order follows placeholder order in the text: the array from the branch, then
        // action_name, then ed.entity_type.
        ps.setArray(1, serviceTypeArray);
        ps.setString(2, actionInternalName);
        if (entityType != null)
        {
          ps.setString(3, entityType.getType());
        }
        else
        {
          ps.setString(3, "CUSTOM");
        }
        rs = ps.executeQuery();
        String familyName = null;
        String serviceType = null;
        String familyId = null;
        String execInternalName = null;
        String pluginId = null;
        String execName = null;
        String execType = null;
        String version = null;
        String execDefGuid = null;
        String rscProvType = null;
        ExecutableType type = null;
        boolean allowCreateLike = false;
        boolean allowConfiguredLib = false;

        // Only a value of 1 enables admin templates. A SQL NULL reads as 0 and leaves the flag
        // unset.
        int allowAdminTemplate = -1;

        Long id = 0L;
        float ver = 0;
        while (rs.next())
        {
          familyName = rs.getString("familyname");
          familyId = rs.getString("family_id");
          serviceType = rs.getString("SERVICE_TYPE");

          if (serviceTypeToExecutablesMap == null)
          {
            serviceTypeToExecutablesMap = new HashMap<String,List<Executable>>();
          }

          execInternalName = rs.getString("internal_name");
          pluginId = rs.getString("plugin_id");
          execName = rs.getString("executable_name");
          execType = rs.getString("executable_type");
          type = ExecutableType.getFromString(execType);
          version = rs.getString("version");

          // ver is declared outside the loop and is set only when the version is non-empty. A row
          // with a null or empty version therefore keeps the previous row's value. A non-numeric
          // version throws NumberFormatException, which surfaces as RequestException.
          if ((version != null) && (!version.isEmpty()))
          {
            ver = Float.parseFloat(version);
          }
          id = rs.getLong("executable_defn_id");
          execDefGuid = rs.getString("executable_defn_guid");
          rscProvType = rs.getString("rsc_prov_type");
          allowCreateLike = rs.getBoolean("allow_createlike");

          allowConfiguredLib = rs.getBoolean("allow_cdp");

          allowAdminTemplate = rs.getInt("allow_admin_template");
          // Construct the Executable
          executable = new ExecutableImpl(id, execDefGuid, 
                                          execInternalName, 
                                          ver, pluginId, 
                                          execInternalName, 
                                          null, type, 
                                          execName, 
                                          rscProvType, null, 
                                          null, 
                                          familyName, 
                                          serviceType);

          if (allowAdminTemplate == 1)
          {
            executable.setAdminTemplateAllowed(true);
          }
          executable.setAllowConfiguredLib(allowConfiguredLib);
          executable.setAllowCreateLike(allowCreateLike);

          LocalizableString nlsId_name =
            LocalizableString.getLocalizableString(rs.getString("name_rsrc_id"), 
                                                   rs.getString("resource_bundle"), 
                                                   rs.getString("default_name"));
          LocalizableString nlsId_desc =
            LocalizableString.getLocalizableString(rs.getString("desc_rsrc_id"), 
                                                   rs.getString("resource_bundle"), 
                                                   rs.getString("default_desc"));

          executable.setDisplayName(nlsId_name);
          executable.setDescription(nlsId_desc);
          // This runs one extra characteristics lookup per row, so N matching rows cost N+1
          // queries.
          List<Characteristic> characteristics = CharacteristicUtil.getEntityCharacteristics(CfwEntityType.EXECUTABLE, id, false);
          executable.setCharacteristics(characteristics);
          String configXml = rs.getString("configData");
          if ((configXml != null) && (!configXml.isEmpty()))
          {
            executable.setConfiguration(configXml);
          }
          List<Executable> executableList = null;
          // Rows with the same SERVICE_TYPE collect into one list in result-set order. The query
          // has no ORDER BY, so that order is not fixed.
          executableList = serviceTypeToExecutablesMap.get(serviceType);
          if (executableList == null)
          {
            executableList = new ArrayList<Executable>();
          }
          executableList.add(executable);
          serviceTypeToExecutablesMap.put(serviceType, executableList);
        }
      }
    } catch (Exception exp) {
      // Only the exception's toString is kept in the message; the stack trace of the cause is
      // lost.
      throw new RequestException("Error loading executable details" + exp);
    } finally {
      // Runs on success and failure alike; the connection is left open for its owner.
      JDBCUtil.close(ps, rs);
    }
    return serviceTypeToExecutablesMap;
  }

  /**
   * Older variant that uses cfw_actions and cfw_executable_defns tied directly to a service type.
   * It matches action_name exactly, with no upper(), and also sets serviceTypeId on each
   * executable. It returns null on empty input or when no row matches.
   */
  public static Map<String, List<Executable>> fetchExecutables(Set<String> serviceTypes,
      String actionInternalName)
  throws RequestException
  {
    // Placeholders: 1 is the array of service type names and 2 is the action name.
    String sql = "select  t.name as SERVICE_TYPE, t.service_type_id as service_type_id,  f.name as familyname, f.family_id, a.action_name, a.allow_admin_template, "
      + "ed.internal_name, ed.plugin_id, ed.executable_defn_name as executable_name,ey.type as executable_type,  ed.version , config_xml as configData, "
      + "ed.executable_defn_id, ed.executable_defn_guid,  rsc.target_type as rsc_prov_type, ed.allow_createlike as allow_createlike, ed.allow_configured_lib as allow_cdp  "
      + ", em.resource_bundle as resource_bundle, em.default_name as default_name,  em.default_description as default_desc, em.name_rsrc_id as name_rsrc_id,"
      + " em.desc_rsrc_id as desc_rsrc_id  from  cfw_service_types t, cfw_service_families f, cfw_actions a,  cfw_action_executable_mapping aem, cfw_executable_defns ed, "
      + " cfw_executable_types ey,  cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc  , cfw_entity_metadata em " +
      " where   t.name in (select COLUMN_VALUE from table(?)) and a.action_name = ? and t.service_type_id = a.service_type_id  and   t.family_id = f.family_id" +
      " and a.action_id = aem.action_id and  aem.executable_defn_id = ed.executable_defn_id and ed.executable_type_id = ey.executable_type_id and" +
      "  ed.executable_defn_id = erm.executable_defn_id(+) and erm.rsrc_prov_type_id = rsc.rsrc_prov_type_id(+)" +
      " and ed.metadata_id = em.entity_metadata_id(+)";

    Connection conn = null;
    ExecutableImpl executable = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Map<String, List<Executable>> serviceTypeToExecutablesMap = null;
    try
    {
      if ((serviceTypes != null) && (!serviceTypes.isEmpty()) && (actionInternalName != null))
      {
        if (!CfwContext.isContextSet())
        {
          conn = EMExecutionContext.getExecutionContext().getConnection();
        }
        else
        {
          conn = CfwContext.getContext().getConnection();
        }

        ps = conn.prepareStatement(sql);
        ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
        Array serviceTypeArray = new ARRAY(arrayDescriptor, conn, serviceTypes.toArray());
        ps.setArray(1, serviceTypeArray);
        ps.setString(2, actionInternalName);
        rs = ps.executeQuery();
        String familyName = null;
        String serviceType = null;
        Long serviceTypeId = 0L;
        String familyId = null;
        String execInternalName = null;
        String pluginId = null;
        String execName = null;
        String execType = null;
        String version = null;
        String execDefGuid = null;
        String rscProvType = null;
        ExecutableType type = null;
        boolean allowCreateLike = false;
        boolean allowConfiguredLib = false;
        int allowAdminTemplate = -1;
        Long id = 0L;
        float ver = 0;
        while (rs.next())
        {
          familyName = rs.getString("familyname");
          familyId = rs.getString("family_id");
          serviceType = rs.getString("SERVICE_TYPE");
          serviceTypeId = rs.getLong("service_type_id");

          if (serviceTypeToExecutablesMap == null)
          {
            serviceTypeToExecutablesMap = new HashMap<String,List<Executable>>();
          }

          execInternalName = rs.getString("internal_name");
          pluginId = rs.getString("plugin_id");
          execName = rs.getString("executable_name");
          execType = rs.getString("executable_type");

          type = ExecutableType.getFromString(execType);

          version = rs.getString("version");

          // As in the other overload, ver carries over from the previous row when this row's
          // version is empty.
          if ((version != null) && (!version.isEmpty()))
          {
            ver = Float.parseFloat(version);
          }
          id = rs.getLong("executable_defn_id");
          execDefGuid = rs.getString("executable_defn_guid");
          rscProvType = rs.getString("rsc_prov_type");
          allowCreateLike = rs.getBoolean("allow_createlike");

          allowConfiguredLib = rs.getBoolean("allow_cdp");

          allowAdminTemplate = rs.getInt("allow_admin_template");
          // Construct the Executable
          executable = new ExecutableImpl(id, execDefGuid, 
                                          execInternalName, 
                                          ver, pluginId, 
                                          execInternalName, 
                                          null, type, 
                                          execName, 
                                          rscProvType, null, 
                                          null, 
                                          familyName, 
                                          serviceType);
          executable.setServiceTypeId(serviceTypeId);
          if (allowAdminTemplate == 1)
          {
            executable.setAdminTemplateAllowed(true);
          }
          executable.setAllowConfiguredLib(allowConfiguredLib);
          executable.setAllowCreateLike(allowCreateLike);

          LocalizableString nlsId_name =
            LocalizableString.getLocalizableString(rs.getString("name_rsrc_id"), 
                                                   rs.getString("resource_bundle"), 
                                                   rs.getString("default_name"));
          LocalizableString nlsId_desc =
            LocalizableString.getLocalizableString(rs.getString("desc_rsrc_id"), 
                                                   rs.getString("resource_bundle"), 
                                                   rs.getString("default_desc"));

          executable.setDisplayName(nlsId_name);
          executable.setDescription(nlsId_desc);
          // Characteristics are fetched separately for each row.
          List<Characteristic> characteristics = CharacteristicUtil.getEntityCharacteristics(CfwEntityType.EXECUTABLE, id, false);
          executable.setCharacteristics(characteristics);
          String configXml = rs.getString("configData");
          if ((configXml != null) && (!configXml.isEmpty()))
          {
            executable.setConfiguration(configXml);
          }
          List<Executable> executableList = null;
          executableList = serviceTypeToExecutablesMap.get(serviceType);
          if (executableList == null)
          {
            executableList = new ArrayList<Executable>();
          }
          executableList.add(executable);
          serviceTypeToExecutablesMap.put(serviceType, executableList);
        }
      }
    } catch (Exception exp) {
      throw new RequestException("Error loading executable details" + exp);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return serviceTypeToExecutablesMap;
  }

  /**
   * Convenience wrapper for a single service type. It returns null when either argument is null or
   * when nothing matches, never an empty list.
   */
  public static List<Executable> getExecutables(String svcType, String actionInternalName)
  throws RequestException
  {
    List<Executable> executables = null;
    if ((svcType != null) && (actionInternalName != null))
    {
      HashSet<String> serviceSet = new HashSet<String>(1);
      serviceSet.add(svcType);
      Map<String, List<Executable>> execMap = fetchExecutables(serviceSet, actionInternalName);
      if (execMap != null)
      {
        executables = execMap.get(svcType);
      }
    }
    return executables;
  }

  /**
   * Checks whether a template with this internal name, compared without case, exists for the given
   * service type. It needs CfwContext to be set. A null templateInternalName throws
   * NullPointerException. SQL errors are logged and reported as false.
   */
  public static boolean existsServiceTemplate(String templateInternalName, String templateType)
  {
    StringBuilder sb = new StringBuilder();
    sb.append(" select count(*) as stcount from gp_cfw_service_templates ");
    // Only internal_name is compared case-insensitively; service_type_name must match exactly.
    sb.append("where UPPER(internal_name)= ? and service_type_name= ? ");
    String sql = sb.toString();

    boolean exists = false;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int count = 0;
   
    try {
      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement(sql);
      
      // The name is upper-cased with the context locale, while the SQL uses the database UPPER, so
      // locale-specific case rules could make the two sides differ.
      ps.setString(1,templateInternalName.toUpperCase(CfwContext.getContext().getLocale()));
      ps.setString(2,templateType);
      rs = ps.executeQuery();
      // count(*) always returns one row. The rs.next check only guards against an empty result
      // set.
      if (rs.next())
      {
        count = rs.getInt(1);
      }
      if (count > 0)
      {
        exists = true;
      }
    }
    catch(SQLException e)
    {
    logger.warning("SQL Exception while checking service template existence", e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return exists;
  }
}
