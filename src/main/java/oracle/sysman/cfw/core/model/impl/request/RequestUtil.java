/*
 * Static JDBC helpers behind the cloud framework's request life cycle, mostly using the connection
 * of the current CfwContext. Read paths load executables, actions, summaries, targets and
 * execution step trees. Write paths take ids from database sequences and insert request,
 * execution, action, target, destination-target, property and action-config rows. Grant helpers
 * map a target privilege to request and job privileges and apply them either directly or as
 * CLOUD_ENGINE_USER through doWorkAsUser. Submission helpers start the request-processing
 * procedure or a copied library job and register status callbacks. Only a few methods commit; the
 * rest leave the transaction to the caller.
 */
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
import java.util.Locale;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationResult;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationStatus;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.request.CfwRequestFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestSummary;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.CfwServiceInstanceFilterParam;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.impl.entity.CfwEntityInfoExt;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestLifeTime;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStepLog;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionInfoCtx;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderHelper;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.sdkImpl.cfw.core.common.CfwEntitySecureObj;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwJobUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.job.JobManager;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStepName;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwCdpUtil;
import oracle.sysman.emInternalSDK.cfw.core.common.Property;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import java.io.Serializable;
import java.io.StringReader;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.executable.ConfigXmlElement;
import oracle.sysman.cfw.core.model.impl.executable.handler.ExecutableConfigXml;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import java.io.IOException;
import java.io.StringWriter;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import oracle.sysman.emInternalSDK.core.ppc.job.PpcInternalJobManager;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobPrivilege;
import oracle.sysman.sdkImpl.cfw.core.request.executor.CfwConfigDataImpl;
/**
 * Static helpers that read and write request data, request targets and destination targets,
 * and that handle grants and cloud-service flags for service instances.
 */







/**
 * Static helpers that work with cfw request and request target data: marking
 * deleted request targets, updating request owners, resolving target GUIDs and
 * templates, and stopping request executions.
 */



/**
 * Static helpers that read request execution data and step trees, and that
 * update request schedules and status.
 */










public class RequestUtil
{
  private static Logger logger = Logger.getLogger(RequestUtil.class);
  /**
   * getDefaultCompletionPercentage returns this for a SUCCESS request, and its step-based estimate
   * uses it as the multiplier.
   */
  private static Integer CENT_PERCENT = 100;
  /**
   * Default completion percentage for a request that has neither SUCCESS status nor any recorded
   * steps.
   */
  private static Integer ZERO = 0;
  /**
   * Divisor of the step-based estimate in getDefaultCompletionPercentage. With 4 recorded steps
   * the default is (4-1)*100/5 = 60, using integer division.
   */
  private static int REQ_PROC_SHELL_NO_OF_STEPS = 5;

  /**
   * The same bundle name that many methods below pass as a literal when they build
   * RequestException messages or call LocalizeUtil.
   */
  public static final String RESOURCE_BUNDLE_FILE = "oracle.sysman.cfw.core.model.CfwCorePojoMsg";

  /**
   * SimpleDateFormat pattern: two-digit day, abbreviated month name, four-digit year, then 24-hour
   * hours, minutes and seconds. updateRequestSchedule builds its own two-digit-year pattern
   * instead.
   */
  public static final String CFW_DATE_FORMAT = "dd-MMM-yyyy HH:mm:ss";

  /**
   * Loads the executables mapped to one action for a set of entity names of the given kind,
   * grouped by entity name. The names go in as one array bind; the action and the entity type
   * string are the other two binds. Returns null when an argument is missing or nothing matches.
   * Any failure, including a version string that is not a number, becomes a RequestException whose
   * text ends with the exception's string form.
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

    // Each branch adds the type-specific tail of the select list, its FROM list and the join to
    // the entity table. Every branch aliases the entity name as SERVICE_TYPE and the family
    // columns as familyname and family_id, so the row loop below reads the same column names for
    // every kind.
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
      sql.append(" and defs.entity_name = upper(t.TARGET_TYPE)");
      sql.append(" and defs.entity_defn_id = a.entity_id");
      break;
    }

    // Predicates shared by every kind. The stored action name must equal the upper-cased bind
    // value, and ed.entity_type must equal the third bind. The (+) outer joins keep executables
    // that have no resource provider mapping or no metadata row, giving null rsc_prov_type or null
    // localisation columns instead of dropping the row.
    sql.append(" and a.action_name = upper(?) ");
    sql.append(" and a.action_id = aem.action_id ");
    sql.append(" and ed.entity_type = ? ");
    sql.append(" and aem.executable_defn_id = ed.executable_defn_id ");
    sql.append(" and ed.executable_type_id = ey.executable_type_id ");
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
      // Without names or an action no query runs, and serviceTypeToExecutablesMap stays null,
      // which is what the caller receives.
      if ((entityTypeNames != null) && (!entityTypeNames.isEmpty()) && (actionInternalName != null))
      {
        // Uses the CfwContext connection when a context is set and the EMExecutionContext one
        // otherwise. The connection is never closed here; only the statement and result set go to
        // JDBCUtil.close.
        if (!CfwContext.isContextSet())
        {
          conn = EMExecutionContext.getExecutionContext().getConnection();
        }
        else
        {
          conn = CfwContext.getContext().getConnection();
        }

        ps = conn.prepareStatement(sql.toString());
        // The set becomes an Oracle ARRAY of the SMP_EMD_STRING_ARRAY database type, so table(?)
        // in the IN clause reads every name from the single first bind.
        ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
        Array serviceTypeArray = new ARRAY(arrayDescriptor, conn, entityTypeNames.toArray());
        ps.setArray(1, serviceTypeArray);
        ps.setString(2, actionInternalName);
        // Binds the type string compared with ed.entity_type; the literal CUSTOM is bound when no
        // entity type is given.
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

        // Starts at -1. Only a stored value of 1 turns the admin-template flag on, so 0 and NULL
        // (read as 0 by getInt) both leave it off.
        int allowAdminTemplate = -1;

        Long id = 0L;
        float ver = 0;
        while (rs.next())
        {
          familyName = rs.getString("familyname");
          familyId = rs.getString("family_id");
          serviceType = rs.getString("SERVICE_TYPE");

          // Created on the first row, so a query without rows leaves the result null rather than
          // empty.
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

          // A null or empty version gives 0. A non-numeric version throws NumberFormatException,
          // which surfaces as RequestException.
          if ((version != null) && (!version.isEmpty()))
          {
            ver = Float.parseFloat(version);
          }
          else
          {
            ver = 0;
          }
          id = rs.getLong("executable_defn_id");
          execDefGuid = rs.getString("executable_defn_guid");
          rscProvType = rs.getString("rsc_prov_type");
          // The flag columns are read with getBoolean, where a stored 1 reads as true and 0 or
          // NULL as false.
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

          // Display name and description are LocalizableStrings built from the resource id, the
          // metadata's resource bundle and the default text. All of these are null when the
          // metadata outer join found no row.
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
          // A separate CharacteristicUtil lookup fetches characteristics for every row, keyed by
          // the executable definition id.
          List<Characteristic> characteristics = CharacteristicUtil.getEntityCharacteristics(CfwEntityType.EXECUTABLE, id, false);
          executable.setCharacteristics(characteristics);
          String configXml = rs.getString("configData");
          // Only non-empty config_xml is applied, so an executable without configuration keeps
          // whatever ExecutableImpl holds by default.
          if ((configXml != null) && (!configXml.isEmpty()))
          {
            executable.setConfiguration(configXml);
          }
          // Rows are grouped by SERVICE_TYPE. The outer join to the mapping table gives an
          // executable with several resource provider mappings one row, and so one list entry, per
          // mapping.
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
      // The cause is only appended as text through string concatenation and is not attached to the
      // RequestException.
      throw new RequestException("Error loading executable details" + exp);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return serviceTypeToExecutablesMap;
  }

  /**
   * Service-type-only lookup that reads cfw_actions and cfw_executable_defns and also records each
   * service type id on the executable. The action name is compared exactly, not upper-cased, and
   * the only binds are the name array and the action. Returns null on missing arguments or no
   * rows, and wraps every failure in RequestException.
   */
  public static Map<String, List<Executable>> fetchExecutables(Set<String> serviceTypes,
      String actionInternalName)
  throws RequestException
  {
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
      // Same guard as the other overload: without types or an action nothing is queried and null
      // is returned.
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
          // service_type_id is read per row and copied onto each executable with setServiceTypeId,
          // which the entity-type overload does not do.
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

          // As in the other overload, an empty version gives 0.
          if ((version != null) && (!version.isEmpty()))
          {
            ver = Float.parseFloat(version);
          }
          else
          {
            ver = 0;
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
          List<Characteristic> characteristics = CharacteristicUtil.getEntityCharacteristics(CfwEntityType.EXECUTABLE, id, false);
          executable.setCharacteristics(characteristics);
          String configXml = rs.getString("configData");
          if ((configXml != null) && (!configXml.isEmpty()))
          {
            executable.setConfiguration(configXml);
          }
          List<Executable> executableList = null;
          // Same grouping as above: the list for the row's service type is created when missing
          // and put back after the add.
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
   * Single-type form of fetchExecutables. It wraps the type in a one-element set and returns that
   * type's list, or null when an argument is null, nothing matched, or the type has no
   * executables.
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
   * Counts templates whose upper-cased internal name and service type name match. A CfwContext
   * must be set. An SQLException is logged and reported as false; a null template name fails with
   * NullPointerException, because only SQLException is caught.
   */
  public static boolean existsServiceTemplate(String templateInternalName, String templateType)
  {
    StringBuilder sb = new StringBuilder();
    sb.append(" select count(*) as stcount from gp_cfw_service_templates ");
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
      
      // The name is upper-cased with English casing, as the database UPPER does.
      ps.setString(1,templateInternalName.toUpperCase(Locale.ENGLISH));
      ps.setString(2,templateType);
      rs = ps.executeQuery();
      if (rs.next())
      {
        count = rs.getInt(1);
      }
      // Any count above zero means the template exists. An empty result keeps count at 0 and the
      // answer false.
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



    /**
     * Checks whether any of the desired service instance names/display names
     *                         are already in use.
     * @param connection  database connection
     * @param owner       application that would be stored as the owner.
     * @param svcInstsToCheck  List of instances to be checked
     * @return List of instances which has name/display name clash or null.
     * @throws RequestException
     */
    public static java.util.List<CfwServiceInstance> checkReservedServiceInstances
    (Connection connection, String owner, java.util.List<CfwServiceInstance> svcInstsToCheck)
            throws RequestException {

        //given the service-types and service-instance-names, check CFW_REQUEST_INT_TARGETS and GC_MANAGEABLE_ENTITIES for collision.
        String sql = " select crit.service_instance_name, crit.service_instance_type from cfw_request_int_targets crit " +
                "where crit.service_instance_name in (select COLUMN_VALUE from table(?)) " +
                "and crit.service_instance_type = ? and is_created = 0 " +
                " union " +
                " select gcm.entity_name, gcm.entity_type" +
                " from gc_manageable_entities gcm where gcm.entity_name in (select COLUMN_VALUE from table(?)) " +
                "and gcm.entity_type = ? ";

        //given the service-types and server-display-names, check CFW_REQUEST_INT_TARGETS and GC_MANAGEABLE_ENTITIES for collision.
        String dispSql = "select service_display_name as displayname, service_instance_type as inst_type  " +
                "from cfw_requests r, cfw_request_int_targets itgt " +
                " where r.request_id = itgt.request_id " +
                "and is_created = 0 and r.created_by = ? " +
                "and  itgt.service_display_name in (select COLUMN_VALUE from table(?) ) " +
                "and  itgt.service_instance_type = ? " +
                " union " +
                "select display_name as displayname, entity_type as inst_type  from gc_manageable_entities " +
                " where owner = ? " +
                " and display_name in (select COLUMN_VALUE from table(?)) " +
                "and entity_type = ? ";

        // Collects the clashes from both phases and stays null when nothing clashes, so null means
        // every name and display name is free.
        List<CfwServiceInstance> existingInstances = null;
        String instanceName = "";
        String displayName = "";
        String serviceType = "";

        // A single IN clause cannot relate the names to their service types, so the names are
        // grouped per service type and one query per type is combined with UNION.

        ArrayList<String> typeInstNames = null; //string list to be passed to the IN clause.
        ArrayList<String> typeDipNames = null; //string displayname to be passed to the IN clause.
        List<String> types = null; // types in which a display name is used
        HashSet<CfwServiceInstance> instancesToCheckSet = null; // java.util.set of service instances to be checked
        Map<String, List<String>> dispNameToTypeChk = null; // map of displayname and the types in which this is used.
        HashMap<String, ArrayList<String>> typeToServiceNamesMap = null; // type to list of service instance names.
        HashMap<String, ArrayList<String>> typeToDisplayNamesMap = null; // type to list of displayname

        // First pass groups the requested names and display names by service type. An instance
        // with a name but no display name gets the name as display name; one with only a display
        // name gets it as name. Both changes are written back into the caller's instances.
        if (svcInstsToCheck != null && !svcInstsToCheck.isEmpty()) {
            instancesToCheckSet = new HashSet<CfwServiceInstance>(svcInstsToCheck.size());
            dispNameToTypeChk = new HashMap<String, List<String>>();
            typeToServiceNamesMap = new HashMap<String, ArrayList<String>>();
            typeToDisplayNamesMap = new HashMap<String, ArrayList<String>>();
            for (CfwServiceInstance instance : svcInstsToCheck) {
                serviceType = instance.getTargetType();
                instanceName = instance.getTargetName();
                displayName = instance.getTargetDisplayName();

                typeInstNames = typeToServiceNamesMap.get(serviceType);
                typeDipNames = typeToDisplayNamesMap.get(serviceType);

                // Every service type seen gets both lists, even when its instances supply neither
                // name.
                if (typeInstNames == null) {
                    typeInstNames = new ArrayList<String>();
                    typeToServiceNamesMap.put(serviceType, typeInstNames);
                }

                if (typeDipNames == null) {
                    typeDipNames = new ArrayList<String>();
                    typeToDisplayNamesMap.put(serviceType, typeDipNames);
                }

                boolean instNameAvail = (instanceName != null && !instanceName.isEmpty());
                boolean dispnameAvail = (displayName != null && !displayName.isEmpty());


                if (instNameAvail) {

                    typeInstNames.add(instance.getTargetName());
                    // Only instances that carry a name go into instancesToCheckSet, the set that
                    // name clashes from the first query are tested against.
                    instancesToCheckSet.add(instance);

                    if (dispnameAvail) {
                        typeDipNames.add(displayName);
                        // dispNameToTypeChk records, for each display name, the service types it
                        // was requested under. A display-name clash therefore counts only for the
                        // same type.
                        types = dispNameToTypeChk.get(displayName);
                        if (types == null) {
                            types = new ArrayList<String>();
                            dispNameToTypeChk.put(displayName, types);
                        }
                        types.add(serviceType);
                    } else {
                        // use the service instance name as display name
                        // to handle cases where only name specified but not display name
                        instance.setTargetDisplayName(instanceName);
                        displayName = instanceName;
                        typeDipNames.add(displayName);
                        types = dispNameToTypeChk.get(displayName);
                        if (types == null) {
                            types = new ArrayList<String>();
                            dispNameToTypeChk.put(displayName, types);
                        }
                        types.add(serviceType);

                    }
                } else if (!instNameAvail && dispnameAvail) {
                    typeDipNames.add(displayName);
                    types = dispNameToTypeChk.get(displayName);
                    if (types == null) {
                        types = new ArrayList<String>();
                        dispNameToTypeChk.put(displayName, types);
                    }
                    types.add(serviceType);
                    //use displayname as the instance name , to handle cases where instancename is not given.
                    instance.setTargetName(displayName);
                }
            }


        } else {

            // Null or empty input returns null before any SQL is built, the same answer as "no
            // clash".
            return null;

        }


        //Now form the query using UNION
        //get the count of target types.
        int noOfTargetTypes = typeToServiceNamesMap.size();

        String instSql = sql;
        // Repeats the four-placeholder query once per service type, joined by UNION. With 3 types
        // the pre-decrement loop body runs for 2 and 1, giving three copies. Each copy is later
        // filled with the name array and type of one map entry.
        while (--noOfTargetTypes > 0) {
            sql = instSql + " union " + sql;
        }

        PreparedStatement ps = null;
        ResultSet rs = null;
        //For service instance names.
        try {

            ps = connection.prepareStatement(sql);


            int paramIndex = 1;
            boolean excecuteInstQuery = false;

            String targetType = null;
            ArrayList<String> targets = null;
            ArrayDescriptor arrayDescriptor = null;
            Array nameArray = null;

            // Placeholders are filled in the map's iteration order, four per type: the names array
            // and type for the pending request-target branch, then the same array and type for the
            // manageable-entity branch.
            for (Map.Entry<String, ArrayList<String>> entry : typeToServiceNamesMap.entrySet()) {
                targetType = entry.getKey();
                targets = entry.getValue();

                if (targets != null && !targets.isEmpty()) {
                    //condition to check if there are servicenames for any of the types.
                    excecuteInstQuery = true;
                    arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", connection);
                    nameArray = new ARRAY(arrayDescriptor, connection, targets.toArray());
                    ps.setArray(paramIndex++, nameArray);
                    ps.setString(paramIndex++, targetType);
                    ps.setArray(paramIndex++, nameArray);
                    ps.setString(paramIndex++, targetType);
                }

            }

            // The query runs only if some type had instance names; otherwise the name phase
            // reports nothing.
            if (excecuteInstQuery) {
                rs = ps.executeQuery();

                while (rs.next()) {

                    // Builds an instance from the clashing name and type. It is reported only if
                    // instancesToCheckSet contains an equal instance.
                    CfwServiceInstance checkInstance = new CfwServiceInstance(rs.getString(1), rs.getString(2));


                    if (instancesToCheckSet.contains(checkInstance)) {
                        if (existingInstances == null)
                            existingInstances = new ArrayList<CfwServiceInstance>();

                        existingInstances.add(checkInstance);
                    }
                }
            }

        } catch (Exception e) {
            logger.warning(" Exception while checking the existance of instances", e);
            // Both phases log the cause and turn any failure into a RequestException keyed
            // REQ_ERR_FOR_USR in the core message bundle.
            throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_ERR_FOR_USR", null, e);
        } finally {
            JDBCUtil.close(ps, rs);
        }


        //now check the existance of dislayNames

        try {
            //get the count of target types.
            int noOfTypes = typeToDisplayNamesMap.size();

            String typeDispSql = dispSql;
            // Same union construction for display names. Each copy has six placeholders because
            // both branches also filter by owner.
            while (--noOfTypes > 0) {
                dispSql = typeDispSql + " union " + dispSql;
            }

            ps = connection.prepareStatement(dispSql);

            int paramIndex = 1;
            boolean excecuteDispQuery = false;
            String targetType = null;
            ArrayList<String> dispnames = null;
            ArrayDescriptor arrayDescriptor = null;
            Array dispnameArray = null;

            for (Map.Entry<String, ArrayList<String>> entry : typeToDisplayNamesMap.entrySet()) {
                targetType = entry.getKey();
                dispnames = entry.getValue();

                if (dispnames != null && !dispnames.isEmpty()) {
                    excecuteDispQuery = true;
                    // Binds, in order, owner, display-name array and type for names held by
                    // not-yet-created targets of requests the owner created. Then owner, array and
                    // type again for manageable entities the owner already has.
                    ps.setString(paramIndex++, owner);
                    arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", connection);
                    dispnameArray = new ARRAY(arrayDescriptor, connection, dispnames.toArray());
                    ps.setArray(paramIndex++, dispnameArray);
                    ps.setString(paramIndex++, targetType);
                    ps.setString(paramIndex++, owner);
                    ps.setArray(paramIndex++, dispnameArray);
                    ps.setString(paramIndex++, targetType);
                }

            }

            CfwServiceInstance checkInstance = null;
            String svcDisplayName = null;
            String svcInstType = null;
            List<String> svcInstTypes = null;

            if (excecuteDispQuery) {
                rs = ps.executeQuery();

                while (rs.next()) {

                    // instance created with no instance name, hence pass argument no instance name.
                    svcDisplayName = rs.getString(1);
                    svcInstType = rs.getString(2);
                    // Display-name rows carry no instance name, so the reported instance uses the
                    // literal name NULL, with the display name set separately.
                    checkInstance = new CfwServiceInstance("NULL", svcInstType);
                    checkInstance.setTargetDisplayName(svcDisplayName);
                    svcInstTypes = dispNameToTypeChk.get(svcDisplayName);

                    // A display name that was never requested is skipped. One requested only under
                    // other types is left out by the contains check below.
                    if (svcInstTypes == null || svcInstTypes.isEmpty())
                        continue;

                    if (svcInstTypes.contains(svcInstType)) {
                        if (existingInstances == null)
                            existingInstances = new ArrayList<CfwServiceInstance>();
                        existingInstances.add(checkInstance);
                    }

                }
            }

        } catch (Exception exp) {
            logger.warning("Exception while checking the existance of displayNames", exp);
            throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_ERR_FOR_USR", null, exp);
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return existingInstances;
    }

    /**
     * given the unique id for a executable, this method returns the executable params from DB.
     *
     * @param execGuid unique id of the executable.
     * @return executable impl , null if not found a matching executable.
     * @throws RequestException
     */
    public static Executable getExecutableConfig(String execGuid) throws RequestException {
        // Loads one executable definition by GUID, bound through hextoraw, so execGuid must be hex
        // text. Unlike fetchExecutables there is no metadata join, so no display name or
        // description is set, and no admin-template flag is read.
        String sql = "select  f.name as familyname, f.family_id, " +
                "a.action_name,  t.name as svc_type_name, ed.internal_name, ed.plugin_id, " +
                " ed.allow_createlike allow_createlike, ed.allow_configured_lib as allow_cdp, " +
                " ed.executable_defn_name as executable_name,ey.type as executable_type, ed.version , " +
                "config_xml as configData, ed.executable_defn_id, " +
                "ed.executable_defn_guid, rsc.target_type as rsc_prov_type  " +
                "from  cfw_service_types t, cfw_service_families f, cfw_actions a, " +
                " cfw_action_executable_mapping aem, cfw_executable_defns ed, " +
                " cfw_executable_types ey,  cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc " +
                " where ed.executable_defn_guid = hextoraw(?) and t.service_type_id = a.service_type_id" +
                " and  t.family_id = f.family_id and a.action_id = aem.action_id" +
                " and aem.executable_defn_id = ed.executable_defn_id" +
                " and ed.executable_type_id = ey.executable_type_id" +
                " and ed.executable_defn_id = erm.executable_defn_id(+) " +
                " and erm.rsrc_prov_type_id = rsc.rsrc_prov_type_id(+)";


        Connection conn = null;
        ExecutableImpl executable = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // A null or empty GUID skips the query, and null is returned.
            if (execGuid != null && !execGuid.isEmpty()) {
                // use the execution context's connection when no CFW context is set
                if (!CfwContext.isContextSet()) {
                    conn = EMExecutionContext.getExecutionContext().getConnection();
                } else {
                    conn = CfwContext.getContext().getConnection();
                }
                ps = conn.prepareStatement(sql);
                ps.setString(1, execGuid);
                rs = ps.executeQuery();
                String svcTypeName = null;
                String actionName = null;
                String familyName = null;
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
                Long id = 0L;
                float ver = 0.0f;
                // The joins with actions can give several rows for one definition. Each row
                // rebuilds the executable, so the last row wins.
                while (rs.next()) {
                    familyName = rs.getString("familyname");
                    familyId = rs.getString("family_id");
                    actionName = rs.getString("action_name");
                    svcTypeName = rs.getString("svc_type_name");

                    execInternalName = rs.getString("internal_name");
                    pluginId = rs.getString("plugin_id");
                    execName = rs.getString("executable_name");
                    execType = rs.getString("executable_type");
                    ExecutableType.getFromString(execType);

                    version = rs.getString("version");
                    if (version != null && !version.isEmpty()) {
                        ver = Float.parseFloat(version);
                    } else {
                        ver = 0.0f;
                    }
                    allowConfiguredLib = rs.getBoolean("allow_cdp");
                    allowCreateLike = rs.getBoolean("allow_createlike");
                    id = rs.getLong("executable_defn_id");

                    execDefGuid = rs.getString("executable_defn_guid");
                    rscProvType = rs.getString("rsc_prov_type");
                    type = ExecutableType.getFromString(execType);

                    executable = new ExecutableImpl(id,
                            execDefGuid, execInternalName, ver, pluginId, execInternalName,
                            null, type, execName, rscProvType, null, null, familyName, svcTypeName);

                    executable.setAllowConfiguredLib(allowConfiguredLib);
                    executable.setAllowCreateLike(allowCreateLike);
                    String configXml = rs.getString("configData");
                    if (configXml != null && !configXml.isEmpty()) {
                        executable.setConfiguration(configXml);
                    }
                    List<Characteristic> characteristics =
                            CharacteristicUtil.getEntityCharacteristics(CfwEntityType.EXECUTABLE, id, false);
                    executable.setCharacteristics(characteristics);

                }

            }
        } catch (Exception exp) {

            throw new RequestException("Error loading executable details" + exp);
        } finally {

            JDBCUtil.close(ps, rs);
        }

        return executable;
    }

    /**
     * Adds the service instances for which the request is submitted
     *
     * @param requestId
     * @param svcInstances List of CfwServiceInstance objects
     * @throws Exception
     */
    public static void addToIntermediateTargets(int requestId,
                                                java.util.List<CfwServiceInstance> svcInstances)
            throws Exception {
        // Inserts one CFW_REQUEST_INT_TARGETS row per requested instance in a single batch,
        // recording the reserved name, type and display name against requestId. No commit is
        // issued here.
        String sql = "insert into CFW_REQUEST_INT_TARGETS(request_id, service_instance_name,service_instance_type,SERVICE_DISPLAY_NAME) values (?, ? ,?, ?)";
        Connection conn = null;
        PreparedStatement ps = null;
        String displayName = "";
        String instName = null;
        try {
            if (svcInstances != null && !svcInstances.isEmpty()) {
                //use the current context's connection.
                conn = CfwContext.getContext().getConnection();
                ps = conn.prepareStatement(sql);
                for (CfwServiceInstance svcInst : svcInstances) {

                    instName = svcInst.getTargetName();
                    displayName = svcInst.getTargetDisplayName();

                    // A missing display name takes the instance name, and a missing name takes the
                    // display name, as in checkReservedServiceInstances. Here only the bound
                    // values change; the instance object is left as it was.
                    if (instName != null && !instName.isEmpty()) {

                        if (displayName == null || displayName.isEmpty()) {

                            displayName = instName;
                        }
                    } else {

                        if (displayName == null || displayName.isEmpty()) {
                            // An instance with neither name ends the method with REQ_INST_NAME_ERR
                            // before executeBatch, so none of the rows queued so far are written.
                            throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_INST_NAME_ERR", null);
                        } else {

                            instName = displayName;
                        }
                    }

                    ps.setInt(1, requestId);
                    ps.setString(2, instName);
                    ps.setString(3, svcInst.getTargetType());
                    ps.setString(4, displayName);
                    ps.addBatch();
                }
                ps.executeBatch();
            }
        } finally {
            JDBCUtil.close(ps);
        }
    }


    /**
     * Marks the entries in CFW_REQUEST_INT_TARGETS of a request as completed.
     *
     * @param requestId
     * @param svcInstances
     * @throws Exception
     */
    public static void updateIntermediateTargetsToCompletion(int requestId,
                                                             Set<CfwServiceInstance> svcInstances)
            throws Exception {
        // Delegates to CfwRequestUtil.updateIntermediateTargetsToCompletion with the same
        // arguments.
        CfwRequestUtil.updateIntermediateTargetsToCompletion(requestId, svcInstances);
    }


    /**
     * Deletes the entries from CFW_REQUEST_INT_TARGETS for a list of request IDs.
     *
     * @param requestIds
     * @throws Exception
     */
    public static void deleteFromIntermediateTargets(List<Integer> requestIds)
            throws Exception {

        // A null or empty list does nothing. Otherwise one DELETE removes every row for the ids,
        // reading them from an SMP_EMD_INTEGER_ARRAY bind.
        if (requestIds != null && !requestIds.isEmpty()) {
            String sql = "Delete from CFW_REQUEST_INT_TARGETS where request_id in (select COLUMN_VALUE from table(?))";
            Connection conn = null;
            PreparedStatement ps = null;
            try {
                conn = CfwContext.getContext().getConnection();
                ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
                Array idArray = new ARRAY(arrayDescriptor, conn, requestIds.toArray());

                ps = conn.prepareStatement(sql);
                ps.setArray(1, idArray);
                ps.executeUpdate();
            } finally {
                JDBCUtil.close(ps);
            }
        }
    }

    /**
     * Cancels the scheduled and in-progress requests matching the filter.
     * @param filterParam the filter
     * @param cancelInProgress specifies whether to cancel requests that are in progress.
     * @return the Operation result indicating the status of the cancellation of the requests
     * @throws Exception if the request cancellation posted an error
     */
    public static List<OperationResult> deleteRequests(CfwRequestFilterParam filterParam,
                                                       boolean cancelInProgress)
            throws Exception {
        // The four statuses set below replace the filter's own status list for the lookup, so
        // requests in any other state are never cancelled even if the caller's filter asked for
        // them. An empty list comes back when nothing matches.
        List<Integer> inProgressRequestIds = null;
        List<Integer> scheduledRequestIds = null;
        List<OperationResult> result = new ArrayList<OperationResult>();

        // Ensure we have a CFW context.
        if (!CfwContext.isContextSet()) {
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            // The context built from the execution context's connection, locale and user stays in
            // place after the method returns.
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                    locale, EMExecutionContext.getExecutionContext().getEMUser());
        }

        //save the old status list, it is replaced by the statuses to cancel
        List<RequestStatus> oldStatusList = filterParam.getRequestStatus();

        try {
            RequestManager requestManager = RequestManagerFactory.getInstance().getRequestManager();
            List<RequestStatus> scheduledStatusList = new ArrayList<RequestStatus>();

            //cancel only the SCHEDULED, SCHEDULING, IN_PROGRESS and EXECUTING
            //REquests...
            scheduledStatusList.add(RequestStatus.SCHEDULED);
            scheduledStatusList.add(RequestStatus.SCHEDULING);
            scheduledStatusList.add(RequestStatus.EXECUTING);
            scheduledStatusList.add(RequestStatus.IN_PROGRESS);
            // The filter's status list is replaced in place so getRequests returns only
            // cancellable requests. The finally block puts the caller's list back even when a call
            // fails.
            filterParam.setRequestStatus(scheduledStatusList);

            List<RequestSummary> reqSummaries = requestManager.getRequests(filterParam);
            if (reqSummaries != null && !reqSummaries.isEmpty()) {
                inProgressRequestIds = new ArrayList<Integer>();
                scheduledRequestIds = new ArrayList<Integer>();
                for (RequestSummary reqSummary : reqSummaries) {
                    inProgressRequestIds.add(reqSummary.getRequestId());
                }
                //leave out scheduled child requests whose parent request is cancelled as well
                for (RequestSummary reqSummary : reqSummaries) {
                    // Only SCHEDULED children whose parent id is also collected are taken out. The
                    // loop walks reqSummaries, not the id list it removes from, so no concurrent
                    // modification arises.
                    if (RequestStatus.SCHEDULED.equals(reqSummary.getStatus())) {
                        if (inProgressRequestIds.contains(reqSummary.getParentRequestId())) {
                            inProgressRequestIds.remove(reqSummary.getRequestId());
                        }
                    }
                }
                // cancelInProgress is passed through, and the results of cancelRequests are
                // returned as they are.
                result.addAll(requestManager.cancelRequests(inProgressRequestIds, cancelInProgress));
            }
        } finally {
            //restore back the oldStatusList
            filterParam.setRequestStatus(oldStatusList);
        }
        return result;
    }

    /**
     * Deletes the list of service instances given a filter.
*
     * @param serviceInstanceFilterParam the filter.
     * @return the Operation result indicating the status of the deletion of each service instance
     * @throws Exception if the service instance deletion posted an error.
     */
    public static List<OperationResult> deleteServiceInstances(CfwServiceInstanceFilterParam
                                                                       serviceInstanceFilterParam)
            throws Exception {
        // Submits a DELETE request for each service instance the filter matches. Each instance
        // gets a result with status DELETE_SERVICE_INSTANCE_SUCCESS and the new request id, or
        // DELETE_SERVICE_INSTANCE_FAILED.
        List<OperationResult> results = new ArrayList<OperationResult>();
        boolean commitFlag = true;
        Connection conn = null;

        // Ensure we have a CFW context.
        if (!CfwContext.isContextSet()) {
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                    locale, EMExecutionContext.getExecutionContext().getEMUser());
        }

        RequestManager requestManager = RequestManagerFactory.getInstance().getRequestManager();

        List<CfwServiceInstance> serviceInstances = requestManager.getServiceInstances(serviceInstanceFilterParam);
        // A null instance list skips the loop and the auto-commit handling, and an empty list is
        // returned.
        if (serviceInstances != null) {
            try {
                conn = CfwContext.getContext().getConnection();
                // Saves the auto-commit mode and turns it off, so each instance's submission is
                // committed or rolled back on its own. The finally block restores the saved mode.
                commitFlag = conn.getAutoCommit();
                conn.setAutoCommit(false);

                for (CfwServiceInstance serviceInstance : serviceInstances) {
                    // The DELETE action is looked up per instance because it depends on the
                    // instance's service type.
                    RequestAction requestAction = requestManager
                            .getRequestAction(serviceInstance.getServiceType(), "DELETE");
                    RequestContext requestContext = requestManager.getRequestContext(serviceInstance, requestAction);
                    OperationResult operationResult = null;
                    CfwEntityInfo cfwEntityInfo = new CfwEntityInfo(serviceInstance.getTargetName());
                    cfwEntityInfo.setId(serviceInstance.getManagedEntityInfo().getId());
                    OperationContext operationContext = new OperationContext(OperationContext.OPERATION_TYPE.DELETE);
                    OperationStatus operationStatus = null;
                    try {
                        Map<String, RequestExecutionData> map = requestManager.submitRequest(requestContext);
                        operationStatus = new OperationStatus("DELETE_SERVICE_INSTANCE_SUCCESS",
                                OperationStatus.StatusType.SUCCESS);
                        // The new request id comes from the "DELETE" entry of the returned map. A
                        // missing entry throws and is handled as a failure for this instance.
                        operationStatus.setOperationRequestId(map.get("DELETE").getRequestId().intValue());
                        conn.commit();
                    } catch (Exception e) {
                        // A failed submission rolls back only this instance's work, is logged, and
                        // is marked FAILED; the loop then moves on to the next instance.
                        JDBCUtil.forceTransactionRollback(conn);
                        logger.severe("Error deleting service instance:" + e);
                        operationStatus = new OperationStatus("DELETE_SERVICE_INSTANCE_FAILED",
                                OperationStatus.StatusType.FAILED);
                    }
                    operationResult = new OperationResult(cfwEntityInfo, operationContext);
                    operationResult.setStatus(operationStatus);
                    results.add(operationResult);
                }
            } catch (Exception e) {
                // An error outside the per-instance try, such as a failure to change auto-commit,
                // is logged, and the results collected so far are returned.
                logger.severe("Error deleting service instance:", e);
            } finally {
                try {
                    if (conn != null) {
                        conn.setAutoCommit(commitFlag);
                    }
                } catch (SQLException ex) {
                }
            }
        }
        return results;
    }

    /**
     * Deletes the entries from CFW_REQUEST_INT_TARGETS for the given request ID.
     *
     * @param requestId
     * @throws Exception
     */
    public static void deleteFromIntermediateTargets(int requestId)
            throws Exception {

        // Single-id form of deleteFromIntermediateTargets.
        List<Integer> requestIds = new ArrayList<Integer>(1);
        requestIds.add(requestId);
        deleteFromIntermediateTargets(requestIds);
    }


    /**
     * Adds one log entry to the CFW_REQUEST_ACTION_LOG row of the step named by execCtx, inserting
     * a row when that step has none yet. Always returns true; with a null execCtx nothing is read
     * or written.
     */
    public static boolean addRequestLog(int requestid, RequestExecutionInfoCtx execCtx, RequestStepLog logData)
            throws Exception {
        Connection conn = null;
        PreparedStatement idps = null;
        java.sql.ResultSet idrs = null;
        PreparedStatement ps = null;

        // The outer joins to the log table return at least one row per action-data row even
        // without logs, so REQUEST_ACTION_ID is known before the first log of a request is
        // written.
        String idSql = "select ra.REQUEST_ACTION_ID, rl.step_id, rl.step_log, rl.step_name " +
                " from cfw_requests r, cfw_request_execution re,  cfw_request_action_data ra, cfw_request_action_log rl " +
                " where r.request_id = ? and r.request_id = re.request_id and r.request_id = ra.request_id and  r.service_action_id = ra.service_action_id" +
                " and re.request_exec_id = ra.request_exec_id and  ra.request_id = rl.request_id(+) and " +
                " ra.request_action_id = rl.request_action_id(+) order by rl.request_action_log_id";
        String insSql = "insert into CFW_REQUEST_ACTION_LOG(request_action_log_id, request_id, request_action_id, " +
                " step_id, step_name,  step_log) " +
                " values(CFW_REQ_ACTION_LOG_ID_SEQ.nextVal, ?,?,?,?, ?)";

        String updSql = "update  cfw_request_action_log set step_log = ? " +
                " where request_id = ? and request_action_id = ? and step_id=?";

        try {
            if (execCtx != null) {
                conn = CfwContext.getContext().getConnection();

                idps = conn.prepareStatement(idSql);
                idps.setInt(1, requestid);

                idrs = idps.executeQuery();
                int reqActId = -1;

                String stepId = null;
                String stepName = null;
                String stepLog = null;
                boolean update = false;


                while (idrs.next()) {
                    reqActId = idrs.getInt("REQUEST_ACTION_ID");

                    // A row without an action id means the request has no usable action data, and
                    // the method stops with a RequestException.
                    if (idrs.wasNull()) {
                        throw new RequestException("Error loading Request Action Data. RequestId: " + requestid);
                    }

                    stepId = idrs.getString("step_id");
                    stepName = idrs.getString("step_name");
                    stepLog = idrs.getString("step_log");

                    int newlogsize = 0;
                    if (logData != null && logData.getLog() != null) {
                        newlogsize = logData.getLog().length();
                    }

                    // A row for the same step switches to UPDATE mode. The entry is appended after
                    // a newline as TYPE:text only while the current plus new lengths stay below
                    // 3950. For example, a 3000-character log with a 900-character entry (3900)
                    // grows; with a 1000-character entry (4000) it stays as it was.
                    if (stepId != null && !stepId.isEmpty() && stepId.equals(execCtx.getStepId())) {
                        update = true;

                        int currsize = (stepLog != null) ? stepLog.length() : 0;

                        if (currsize + newlogsize < 3950)
                            stepLog += ("\n" + logData.getLogType().name() + ":" + logData.getLog());


                        continue;
                    }

                    // Rows for other steps prepare stepLog as a fresh TYPE:text entry for the
                    // INSERT, provided the new text is shorter than 3960 characters.
                    if (newlogsize < 3960)
                        stepLog = logData.getLogType().name() + ":" + logData.getLog();

                }

                int i = 1;

                // Without a matching step row, a new log row gets its id from
                // CFW_REQ_ACTION_LOG_ID_SEQ. It uses the action id of the last row read, with the
                // step id and name from execCtx.
                if (update == false) {
                    ps = conn.prepareStatement(insSql);
                    ps.setInt(i++, requestid);
                    ps.setInt(i++, reqActId);
                    ps.setString(i++, execCtx.getStepId());
                    ps.setString(i++, execCtx.getStepName());
                    ps.setString(i++, stepLog);
                } else {
                    // The update finds the row by request, action and step id and replaces
                    // step_log with the appended text.
                    i = 1;

                    ps = conn.prepareStatement(updSql);
                    ps.setString(i++, stepLog);
                    ps.setInt(i++, requestid);
                    ps.setInt(i++, reqActId);
                    ps.setString(i++, execCtx.getStepId());
                }

                ps.executeUpdate();
            }
        } finally {
            JDBCUtil.close(idps, idrs);
            JDBCUtil.close(ps);
        }
        return true;
    }


    /**
     * Picks the executable for an action. It returns none when the action is null or lists no
     * executables, and the only one when there is exactly one. Otherwise it returns the one
     * CharacteristicUtil matches against the resource characteristics, with null passed in place
     * of svcCharacs.
     */
    public static Executable getExecutable(RequestAction action, List<Characteristic> svcCharacs, List<Characteristic> rscCharacs)
            throws Exception {
        Executable exec = null;

        if (action != null) {
            List<Executable> executables = action.getExecutables();

            if (executables == null || executables.isEmpty()) {
                //empty. No action on EXECUTABLE
            } else if (executables.size() == 1) {
                exec = executables.get(0);
            } else {
                exec = CharacteristicUtil.fetchMatchingExecutable(executables, null, rscCharacs);
            }
        }

        return exec;
    }

    /**
     * Appends the id after '#', so "MyReq" and 42 give "MyReq#42"; trimRequestIdFromReqName
     * reverses this.
     */
    public static String getRequestName(String requestName, long reqId) {
        String name = requestName + "#" + reqId;
        return name;
    }

    /**
     * Cuts at the last '#', so "a#b#42" gives "a#b". Null, blank or '#'-free names come back
     * unchanged.
     */
    public static String trimRequestIdFromReqName(String requestName) {

        if ((requestName == null) || (requestName.trim().isEmpty()) || (requestName.indexOf("#") == -1)) {
            return requestName;
        } else {
            return requestName.substring(0, requestName.lastIndexOf("#"));
        }

    }

    /**
     * Joins name and id with '_', as in "MyReq_42". When that takes 64 or more UTF-8 bytes,
     * ExecutableProcessor.trimString shortens the name to 63 minus the id's digit count (58 for id
     * 12345), and the id is appended without the underscore. That path needs a CfwContext
     * connection.
     */
    public static String getSubmissionName(String requestName, long reqId) {

        String libName = requestName + "_" + reqId;
        if (libName.getBytes(StandardCharsets.UTF_8).length >= 64) {
            // trim the 'requestName' to reduce the libName length
            int reqlen = (reqId + "").length();
            int requiredLen = 63 - reqlen;

            String myName = ExecutableProcessor.trimString(CfwContext.getContext().getConnection(), requestName, requiredLen);
            libName = myName + reqId;
        }
        return libName;
    }

    /**
     * Library names are submission names built from the request name with a "Lib_" prefix, so the
     * length limit counts the prefix too.
     */
    public static String getLibName(String requestName, long reqId) {
        return getSubmissionName("Lib_" + requestName, reqId);
    }


    /**
     * Creates the cfw_requests row for a new request and returns its id and generated GUID as
     * strings. The id is drawn from CFW_REQUEST_ID_SEQ first because it becomes part of the stored
     * name; reqDetails is renamed to name#id as a side effect. The row starts in SCHEDULING status
     * with both user columns set to the execution context's user. Failures are logged and
     * rethrown.
     */
    public static String[] insertToRequest(RequestDetails reqDetails, RequestAction reqAction, Timestamp beginDate,
                                           TimeZone tz, int parentReqId, boolean viaRPE)
            throws Exception {

        // Naming REQUEST_GUID in prepareStatement makes the driver return that database-generated
        // column through getGeneratedKeys.
        String[] columnNames = {"REQUEST_GUID"};

        String idSql = "select CFW_REQUEST_ID_SEQ.nextval as request_id from dual";

        StringBuilder sql = new StringBuilder("insert into cfw_requests (REQUEST_NAME, ");

        sql.append(" REQUEST_ID, ");
        sql.append(" SERVICE_ACTION_ID, ");
        sql.append(" FAMILY_ID, SERVICE_TYPE_ID, DESCRIPTION, CREATED_BY, LAST_MODIFIED_BY, STATUS,");
        sql.append(" CREATED_DATE,");
        sql.append(" LAST_MODIFIED_DATE, BEGIN_DATE, TIMEZONE, PARENT_REQUEST_ID, ST_EXEC_REF_GUID, REF_TYPE, VIA_RPE) values(");


        sql.append("?,?,");//REQUEST_NAME, REQUEST_ID
        sql.append("?,"); // SERVICE_ACTION_ID
        // Subselects resolve family and service type ids by name; an unknown name leaves the
        // column NULL.
        sql.append("(select family_id from cfw_service_families where name = ?),"); // family name
        sql.append("(select service_type_id from cfw_service_types where name = ?),"); // service type


        sql.append("?,");//description

        sql.append("?,?,");// CREATED_BY, LAST_MODIFIED_BY
        sql.append("?,");// STATUS
        sql.append("mgmt_global.SYSDATE_UTC(),");// CREATED_DATE

        sql.append("mgmt_global.SYSDATE_UTC(),");// LAST_MODIFIED_DATE
        sql.append("?,?,"); //BEGIN_DATE,TIMEZONE
        sql.append("?,");//PARENT_REQUEST_ID
        sql.append("?,?,?)");// ST_EXEC_REF_GUID, REF_TYPE, VIA_RPE

        // Stays -1 only if the sequence query returns no row.
        long reqId = -1;
        Connection conn = null;
        EMExecutionContext ctx = null;
        PreparedStatement idPs = null;
        ResultSet idRs = null;
        PreparedStatement ps = null;

        boolean immediate = true;

        TimeZone tzUtc = TimeZone.getTimeZone("UTC");

        String[] reqKeys = null;

        try {
            conn = CfwContext.getContext().getConnection();
            ctx = EMExecutionContext.getExecutionContext();

            idPs = conn.prepareStatement(idSql);

            idRs = idPs.executeQuery();

            if (idRs != null) {
                while (idRs.next()) {
                    reqId = idRs.getLong("request_id");
                    if (idRs.wasNull()) {
                        throw new RequestException("Error loading the RequestId from DB Sequencer");
                    }
                }
            }

            String reqName = oracle.sysman.cfw.core.model.impl.request.RequestUtil.getRequestName(reqDetails.getName(), reqId);
            reqDetails.setName(reqName);

            String familyName = reqAction.getServiceFamily().getInternalName();

            String svcType = reqAction.getServiceType().getInternalName();

            String desc = reqDetails.getDescription();

            String user = ctx.getEMUser();

            String status = RequestStatus.SCHEDULING.name();

            String actionId = reqAction.getActionId();

            RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE type = null;

            String stExecRefGuid = null;

            ServiceTemplate template = reqDetails.getServiceTemplate();

            // Without a template, the request references the configured executable's GUID and is
            // typed EXECUTABLE. With one, it references the template's GUID and is typed
            // SERVICE_TEMPLATE. getActionTemplateGuid later reads this REF_TYPE.
            if (template == null) {
                ServiceTemplateConfiguration config = reqDetails.getServiceConfiguration();

                ExecutableConfiguration execDef = config.getDefinition();

                oracle.sysman.emInternalSDK.cfw.core.executable.Executable exec = execDef.getExecutable();

                stExecRefGuid = exec.getExecutableGuid();

                type = RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE.EXECUTABLE;
            } else {

                // The template summary must be a CfwEntityInfoExt; any other implementation fails
                // with ClassCastException.
                CfwEntityInfoExt cfwEntityInfo = (CfwEntityInfoExt) template.getSummary();

                stExecRefGuid = cfwEntityInfo.getGuid();

                type = RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE.SERVICE_TEMPLATE;
            }

            int i = 1;

            // return the generated REQUEST_GUID
            ps = conn.prepareStatement(sql.toString(), columnNames);

            ps.setString(i++, reqName);
            ps.setLong(i++, reqId);
            ps.setString(i++, actionId);
            ps.setString(i++, familyName);
            ps.setString(i++, svcType);
            ps.setString(i++, desc);
            ps.setString(i++, user);
            ps.setString(i++, user);
            ps.setString(i++, status);

            // The begin date is written with a UTC calendar, so the stored value is UTC wall-clock
            // time while TIMEZONE keeps the caller's zone id. getChildRequests and
            // getRequestSummary read it back with a UTC calendar.
            java.util.Calendar cal = new GregorianCalendar(tzUtc, CfwContext.getContext().getLocale());

            ps.setTimestamp(i++, beginDate, cal);

            ps.setString(i++, tz.getID());

            // Parent ids of zero or less are stored as NULL; 0 is the value of
            // java.sql.Types.NULL.
            if (parentReqId > 0) {
                ps.setInt(i++, parentReqId);
            } else {
                ps.setNull(i++, 0);
            }

            ps.setString(i++, stExecRefGuid);

            String typeNmaeSte = type.name();

            ps.setString(i++, typeNmaeSte);
            // viaRpe
            if (viaRPE) {
                // VIA_RPE is stored as 1 or 0; stopRequestExecution and getReqExecutionData test
                // it against 1.
                ps.setInt(i++, 1);
            } else {
                ps.setInt(i++, 0);
            }
            ps.executeUpdate();

            // The generated GUID is read from the first key row. reqKeys[0] holds the sequence id
            // as text and reqKeys[1] the GUID.
            ResultSet tableKeys = ps.getGeneratedKeys();
            tableKeys.next();

            String requestGuid = tableKeys.getString(1);
            reqKeys = new String[2];
            reqKeys[0] = reqId + "";
            reqKeys[1] = requestGuid;


        } catch (Exception exp) {
            logger.severe("RequestUtil:Error inserting request data ", exp);
            throw exp;
        } finally {
            JDBCUtil.close(idPs, idRs);
            JDBCUtil.close(ps);
        }

        return reqKeys;
    }

    /**
     * Creates the cfw_request_execution row that links a request to its executable and
     * submissions. Returns the id taken from CFW_REQUEST_EXECUTION_ID_SEQ, or -1 if the sequence
     * gave no row. SERVICE_CONFIG_REF gets the library submission GUID and SUBMISSION_GUID the
     * processing submission GUID; getRequestSvcConfigGuid reads the former back.
     */
    public static int insertToRequestExecution(int reqId, CfwSavedExecData submitData, CfwSavedExecData libData,
                                               ServiceTemplateConfiguration reqConfig) throws Exception {

        String idSql = "select CFW_REQUEST_EXECUTION_ID_SEQ.nextval as exec_id from dual";

        String sql = "insert into cfw_request_execution (" +
                "REQUEST_ID," + //1
                "EXECUTABLE_GUID," + //2
                "EXECUTABLE_TYPE, " + //3
                "SERVICE_CONFIG_REF," + //4
                "REQUEST_EXEC_ID," + //5
                "SUBMISSION_GUID" + //6
                ")" +
                "  values(?,?,?, ?,?,?)";

        int reqExecId = -1;
        PreparedStatement ps = null;
        PreparedStatement idPs = null;
        ResultSet idRs = null;
        Connection conn = null;
        ExecutableConfiguration execConfig = null;

        try {
            conn = CfwContext.getContext().getConnection();

            idPs = conn.prepareStatement(idSql);

            idRs = idPs.executeQuery();

            while (idRs.next()) {
                reqExecId = idRs.getInt("exec_id");

                if (idRs.wasNull()) {
                    throw new RequestException("Error loading the DB sequencer for execution data");
                }
            }

            // Executable GUID and type come from the definition in the request's configuration,
            // not from the submission data.
            execConfig = reqConfig.getDefinition();

            oracle.sysman.emInternalSDK.cfw.core.executable.Executable exec = execConfig.getExecutable();

            String execGuid = exec.getExecutableGuid();
            String execType = exec.getExecutableType().getType();

            int i = 1;

            ps = conn.prepareStatement(sql);

            ps.setInt(i++, reqId);
            ps.setString(i++, execGuid);
            ps.setString(i++, execType);
            ps.setString(i++, libData.getSubmissionGuid());
            ps.setInt(i++, reqExecId);
            ps.setString(i++, submitData.getSubmissionGuid());

            ps.executeUpdate();
        } catch (Exception exp) {
            logger.severe("Error inserting data into cfw_request_execution:" + reqId, exp);
            throw exp;
        } finally {
            JDBCUtil.close(idPs, idRs);
            JDBCUtil.close(ps);
        }

        return reqExecId;
    }

    /**
     * Inserts the cfw_request_action_data row for a request execution and returns its id from
     * CFW_REQUEST_ACTION_ID_SEQ. The row starts with status text Scheduled, the schedule's start
     * time in the schedule's own zone, and an action type of 1 for DELETE actions and 0 for all
     * others.
     */
    public static int insertRequestAction(int reqId, String reqName, int execId, RequestAction reqAction,
                                          ExecutableType type, Schedule jobSchedule)
            throws Exception {

        String idSql = "select CFW_REQUEST_ACTION_ID_SEQ.nextval as req_action_id from dual";

        String sql = "insert into cfw_request_action_data (" +
                "REQUEST_ID," + //1
                "REQUEST_EXEC_ID," + //2
                "REQUEST_ACTION_TYPE," + //3
                "EXECUTABLE_TYPE, " + //4
                "SERVICE_ACTION_ID," + //5
                "ACTION_NAME," +
                "EXECUTABLE_STATUS," + //7
                "SCHEDULED," + //8
                "TIMEZONE," +
                "REQUEST_ACTION_ID)" +
                "  values(?,?,?,?, ?,?,?,?,?,?)";

        int reqActionId = -1;

        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement idPs = null;
        ResultSet idRs = null;

        try {
            conn = CfwContext.getContext().getConnection();

            idPs = conn.prepareStatement(idSql);

            idRs = idPs.executeQuery();

            while (idRs.next()) {
                reqActionId = idRs.getInt("req_action_id");

                if (idRs.wasNull()) {
                    throw new RequestException("Error processing RequestAction Data");
                }
            }

            int reqActionType = 0; //DEFAULT

            if ("DELETE".equals(reqAction.getName())) {
                reqActionType = 1;
            }

            int i = 1;
            ps = conn.prepareStatement(sql);

            // The action id string must parse as an int. A non-numeric id throws
            // NumberFormatException, which is logged and rethrown.
            int svcId = Integer.parseInt(reqAction.getActionId());

            Timestamp ts = jobSchedule.getStartTime();
            TimeZone tz = null;
            // A failed zone lookup is ignored, so the default zone is used below.
            if (jobSchedule.getTimeZoneInfo() != null) {
                try {
                    tz = jobSchedule.getTimeZoneInfo().getJavaTimeZone();
                } catch (Exception e) {
                    // do nothing and use the default timezone
                }
            }

            // A schedule without a start time means now; a schedule without a zone uses the
            // default calendar's zone.
            if (ts == null) {
                ts = new Timestamp(java.util.Calendar.getInstance(Locale.getDefault()).getTimeInMillis());
            }

            if (tz == null) {
                tz = java.util.Calendar.getInstance(Locale.getDefault()).getTimeZone();
            }

            ps.setInt(i++, reqId);
            ps.setInt(i++, execId);
            ps.setInt(i++, reqActionType);
            ps.setString(i++, type.name());
            ps.setInt(i++, svcId);
            ps.setString(i++, reqName);
            ps.setString(i++, "Scheduled");

            // Unlike insertToRequest, the calendar here is in the schedule's zone, so SCHEDULED
            // holds local time of that zone.
            java.util.Calendar cal = new GregorianCalendar(tz, Locale.getDefault());
            ps.setTimestamp(i++, ts, cal);
            ps.setString(i++, tz.getID());
            ps.setInt(i++, reqActionId);

            ps.executeUpdate();
        } catch (Exception exp) {
            logger.severe("Error inserting dat inot cfw_request_action: " + reqId, exp);
            throw exp;
        } finally {
            JDBCUtil.close(idPs, idRs);
            JDBCUtil.close(ps);
        }


        return reqActionId;
    }

    /**
     * Returns the SERVICE_CONFIG_REF of the request's execution rows: the last one read when there
     * are several, or null when there is none.
     */
    public static String getRequestSvcConfigGuid(int requestId) throws Exception {
        String sql = "select SERVICE_CONFIG_REF from cfw_request_execution where request_id = ?";
        Connection conn = null;
        PreparedStatement ps = null;
        java.sql.ResultSet rs = null;

        String libGuid = null;

        try {
            conn = CfwContext.getContext().getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, requestId);
            rs = ps.executeQuery();

            while (rs.next()) {
                libGuid = rs.getString("SERVICE_CONFIG_REF");
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }

        return libGuid;


    }


    /**
     * Returns the parent request id, or -1 when the request is unknown or has no parent. When the
     * CfwContext holds no connection, the security context's connection is used.
     */
    public static int getParentRequestId(int reqId) throws Exception {

        String sql = "select parent_request_id from cfw_requests where request_id = ?";
        Connection conn = CfwContext.getContext().getConnection();

        if (conn == null) {
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
        }

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(sql);

            ps.setInt(1, reqId);
            rs = ps.executeQuery();

            if (rs.next()) {
                int id = rs.getInt(1);
                if (rs.wasNull()) {
                    return -1;
                } else {
                    return id;
                }
            } else {
                return -1;
            }

        } finally {
            JDBCUtil.close(ps, rs);
        }

    }

    /**
     * Delegates with the CfwContext connection; markReqTargetsDeleted uses it to find the
     * instances a delete request covers.
     */
    public static List<CfwServiceInstance> fetchSvcInstsFromDest(int reqId) throws Exception {
        Connection conn = CfwContext.getContext().getConnection();

        return CfwRequestUtil.fetchSvcInstsFromDest(conn, reqId);
    }

    /**
     * Returns summaries of the direct children of a request, or an empty list when there are none.
     * Action, family and service type become Localizables built from their internal names only.
     */
    public static List<RequestSummary> getChildRequests(int parentReqId) throws Exception {
        List<RequestSummary> reqs = null;
        Connection conn = null;
        PreparedStatement ps = null;
        java.sql.ResultSet rs = null;

        RequestSummary req = null;
        RequestActionSummary reqAct = null;
        RequestLifeTime reqLifeTime = null;

        String reqName = null;
        String reqDesc = null;
        String status = null;
        String owner = null;
        Timestamp ts = null;
        String tzId = null;
        TimeZone tz = null;

        int reqId = -1;
        int actionId = -1;
        String actionName = null;

        String svcName = null;
        int svcTypeId = -1;
        String famName = null;
        int famId = -1;

        Calendar cal = null;

        Localizable localFamily = null;
        Localizable localSvc = null;
        Localizable localAction = null;
        RequestStatus reqStatus = null;

        String requestGuid = null;

        String sql = "select r.request_name, r.request_id, r.description as req_desc, r.status, r.request_guid, " +
                "  r.begin_date, r.timezone," + " r.created_by, ra.action_id," +
                "ra.action_name, t.name as svc_name, t.service_type_id, " +
                " f.name as family_name, f.family_id" +
                "  from cfw_requests r, cfw_service_types t, cfw_service_families f, cfw_actions ra  " +
                " where r.parent_request_id = ? and   r.family_id = f.family_id " +
                " and r.service_action_id = ra.action_id and " +
                " r.service_type_id = t.service_type_id and r.family_id = t.family_id ";

        try {
            conn = CfwContext.getContext().getConnection();

            ps = conn.prepareStatement(sql);
            ps.setInt(1, parentReqId);

            rs = ps.executeQuery();
            reqs = new ArrayList<RequestSummary>();

            while (rs.next()) {
                reqId = rs.getInt("request_id");

                requestGuid = rs.getString("request_guid");

                reqName = rs.getString("request_name");
                reqDesc = rs.getString("req_desc");

                status = rs.getString("status");

                tzId = rs.getString("timezone");

                // begin_date is read with a UTC calendar, mirroring how insertToRequest writes it.
                cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), java.util.Locale.getDefault());

                // tz stays null when TIMEZONE is null.
                tz = null;
                if (tzId != null) {
                    tz = TimeZone.getTimeZone(tzId);
                }

                ts = rs.getTimestamp("begin_date", cal);

                owner = rs.getString("created_by");


                actionId = rs.getInt("action_id");
                actionName = rs.getString("action_name");

                svcName = rs.getString("svc_name");
                svcTypeId = rs.getInt("service_type_id");

                famName = rs.getString("family_name");
                famId = rs.getInt("family_id");

                // The begin date is copied into a java.util.Date for the life-time object,
                // together with the stored zone, which is null when TIMEZONE is null.
                reqLifeTime = new RequestLifeTimeImpl(new Date(ts.getTime()), tz);
                localSvc = LocalizableImpl.getLocalizable(svcName, null);
                localFamily = LocalizableImpl.getLocalizable(famName, null);
                localAction = LocalizableImpl.getLocalizable(actionName, null);

                reqAct = new RequestActionSummaryImpl(actionId, actionName, localAction, localFamily, localSvc, svcTypeId);

                // RequestStatus.valueOf needs the stored status to be an exact constant name; any
                // other text throws IllegalArgumentException.
                reqStatus = RequestStatus.valueOf(status);

                req = new RequestSummaryImpl(reqId, reqName, reqDesc, owner, reqStatus, reqAct, reqLifeTime, null, requestGuid, null, null, null);

                reqs.add(req);

            }

        } finally {
            JDBCUtil.close(ps, rs);
        }
        return reqs;
    }


	

	/**
	 * Method to get the basic summary of an existing request
	 * 
	 * @param requestId
	 * @return RequestSummary
	 * @throws Exception
	 */

	public static RequestSummary getRequestSummary(int requestId) throws Exception {
		// Same mapping as getChildRequests, but for one request id. Returns null when the request
		// or its action, type or family row is missing, since all the joins are inner joins.
		RequestSummary req = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		RequestActionSummary reqAct = null;
		RequestLifeTime reqLifeTime = null;
		String reqName = null;
		String reqDesc = null;
		String status = null;
		String owner = null;
		Timestamp ts = null;
		String tzId = null;
		TimeZone tz = null;
		int reqId = -1;
		int actionId = -1;
		String actionName = null;// CFW_ACTIONS.ACTION_NAME
		String svcName = null;
		int svcTypeId = -1;
		String famName = null;
		int famId = -1;
		Calendar cal = null;
		Localizable localFamily = null;
		Localizable localSvc = null;
		Localizable localAction = null;
		RequestStatus reqStatus = null;

		String requestGuid = null;

		String sql = "select r.request_name, r.request_id, r.description as req_desc, r.status, "
				+ " r.request_guid,   r.begin_date, r.timezone, r.created_by, ra.action_id,"
				+ "ra.action_name, t.name as svc_name, t.service_type_id,  f.name as family_name, f.family_id " + " from"
				+ " cfw_requests r, " + " cfw_service_types t,"
				+ " cfw_service_families f, cfw_actions ra " + " where " + " r.request_id = ?" + " and "
				+ " r.family_id = f.family_id " + " and " + "r.service_action_id = ra.action_id and "
				+ " r.service_type_id = t.service_type_id " + "and r.family_id = t.family_id ";

		try {
			conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, requestId);

			rs = ps.executeQuery();

			while (rs.next()) {
				reqId = rs.getInt("request_id");
				requestGuid = rs.getString("request_guid");
				reqName = rs.getString("request_name");
				reqDesc = rs.getString("req_desc");
				status = rs.getString("status");
				tzId = rs.getString("timezone");
				cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.getDefault());

				// tz is assigned only when TIMEZONE is present and stays null otherwise.
				if (tzId != null) {
					tz = TimeZone.getTimeZone(tzId);
				}
				ts = rs.getTimestamp("begin_date", cal);
				owner = rs.getString("created_by");
				actionId = rs.getInt("action_id");
				actionName = rs.getString("action_name");
				svcName = rs.getString("svc_name");
				svcTypeId = rs.getInt("service_type_id");
				famName = rs.getString("family_name");
				famId = rs.getInt("family_id");

				reqLifeTime = new RequestLifeTimeImpl(new Date(ts.getTime()), tz);
				localSvc = LocalizableImpl.getLocalizable(svcName, null);
				localFamily = LocalizableImpl.getLocalizable(famName, null);
				localAction = LocalizableImpl.getLocalizable(actionName, null);
				reqAct = new RequestActionSummaryImpl(actionId, actionName, localAction, localFamily, localSvc,
						svcTypeId);
				reqStatus = RequestStatus.valueOf(status);

				req = new RequestSummaryImpl(Integer.valueOf(reqId), reqName, reqDesc, owner, reqStatus, reqAct,
						reqLifeTime, null, requestGuid, null, null, null);

			}
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return req;
	}

	/**
	 * Returns two counts for a template GUID. counts[0] is the number of its active service
	 * instances, and counts[1] the number of instances still to be created by requests that
	 * reference it. Each sub-select aggregates to one row, so their cross join yields exactly one
	 * row; both binds receive the same GUID.
	 */
	public static int[] getSvcInstanceCountsForTemplate(String templateGuid) throws Exception {
		String sql = "select " + " active.cnt active_count," + " future.cnt future_count" + " from " + " ("
				+ "select count(*) as cnt from gp_cfw_svc_inst_to_be_created fut, cfw_requests req"
				+ " where req.st_exec_ref_guid = ?"
				+ " and req.request_id = fut.create_req_id" + " ) " + " future," + " ("
				+ "select count(*) as cnt from gp_cfw_svc_instances gp where gp.st_guid= ?" + " ) " + " active ";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		int activeCount;
		int futureCount;
		int[] counts = new int[2];

		try {
			conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, templateGuid);
			ps.setString(2, templateGuid);

			rs = ps.executeQuery();
			if (rs.next()) {
				activeCount = rs.getInt(1);
				futureCount = rs.getInt(2);
				counts[0] = activeCount;
				counts[1] = futureCount;
			}
		} catch (Exception exp) {
			logger.severe("Error fetching service-instances for template", exp);
			throw exp;
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return counts;
	}

	/**
	 * Method to get the service -instances associated with a request
	 * 
	 * @param reqId
	 * @return List<CfwServiceInstance>
	 * @throws Exception
	 */
	public static List<CfwServiceInstance> fetchRequestSvcInsts(int reqId) throws Exception {

		// Flattens fetchRequestSvcInstsWithRsc into one list. The result is null, not empty, when
		// the request has no targets.
		List<CfwServiceInstance> instances = null;
		Set<CfwServiceInstance> insts = null;
		Map<String, Set<CfwServiceInstance>> instMap = fetchRequestSvcInstsWithRsc(reqId);

		if ((instMap != null) && (!instMap.isEmpty())) {
			instances = new ArrayList<CfwServiceInstance>();
			for (String key : instMap.keySet()) {
				insts = instMap.get(key);
				if ((insts != null) && !insts.isEmpty()) {
					instances.addAll(insts);
				}
			}
		}
		return instances;
	}

	/**
	 * Method to get the service -instances associated with a request along with rsc provider
	 * guid
	 * 
	 * @param reqId
	 * @return Map<String, Set<CfwServiceInstance>>
	 * @throws Exception
	 */
	public static Map<String, Set<CfwServiceInstance>> fetchRequestSvcInstsWithRsc(int reqId) throws Exception {
		// Groups a request's target rows by resource_target_guid. Each instance gets name, type
		// and GUID, while its display name is set to null. Returns an empty map when the request
		// has no targets; failures are logged and rethrown.
		Map<String, Set<CfwServiceInstance>> instancesMap = null;
		Set<CfwServiceInstance> insts = null;
		String sql = "select rt.target_guid, rt.target_name, rt.target_type, rt.resource_target_guid "
				+ " from cfw_request_targets rt " + " where request_id = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		CfwServiceInstance inst = null;
		String tgtName = null;
		String tgtType = null;
		String tgtGuid = null;
		String tgtDisp = null;
		String rscGuid = null;

		try {
			conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, reqId);
			rs = ps.executeQuery();
			instancesMap = new HashMap<String, Set<CfwServiceInstance>>();
			while (rs.next()) {
				tgtGuid = rs.getString("target_guid");
				tgtName = rs.getString("target_name");
				tgtType = rs.getString("target_type");
				rscGuid = rs.getString("resource_target_guid");

				insts = instancesMap.get(rscGuid);
				if (insts == null) {
					insts = new HashSet<CfwServiceInstance>();
				}
				inst = new CfwServiceInstance(tgtName, tgtType);
				inst.setTargetGuid(tgtGuid);
				inst.setTargetDisplayName(tgtDisp);
				insts.add(inst);
				instancesMap.put(rscGuid, insts);
			}
		} catch (Exception exp) {
			logger.severe("Error fetching service-instances for request", exp);
			throw exp;
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return instancesMap;
	}

	/**
	 * Returns the highest id among the DELETE child requests of reqId that are SCHEDULED or
	 * APPROVAL_PENDING, or -1. The max() aggregate always yields one row, so the NULL check, not
	 * the row count, shows that none exists.
	 */
	public static int getDeleteRequestId(int reqId) throws Exception {
		int delReqId = -1;
		String sql = "select max(request_id) as request_id" + " from cfw_requests r, cfw_actions ra " + " where"
				+ " r.parent_request_id is not null" + " and r.parent_request_id = ?" + " and "
				+ " r.service_action_id = ra.action_id and "
				+ " r.service_type_id = ra.service_type_id and " + " ra.action_name = 'DELETE' "
				+ "and r.status in ('SCHEDULED','APPROVAL_PENDING') ";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, reqId);
			rs = ps.executeQuery();
			while (rs.next()) {
				delReqId = rs.getInt("request_id");
				if (rs.wasNull()) {
					delReqId = -1;
				}

				break;
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}

		return delReqId;

	}

	/**
	 * Method to insert the destination-target - rosource -target relation for a request
	 * 
	 * @param reqId
	 * @param rscProviderTgt
	 * @param destTarget
	 * @throws Exception
	 */
	public static void insertToRequestDestTgt(int reqId, CfwManagedEntityInfo rscProviderTgt,
			CfwManagedEntityInfo destTarget) throws Exception {

		// Single-pair form. A resource provider without a GUID has it looked up by name and type
		// and written back. The provider and the one destination target are then wrapped into maps
		// keyed by that GUID for the map-based overload.
		Map<String, CfwManagedEntityInfo> rscProviderTgts = new HashMap<String, CfwManagedEntityInfo>();
		String rscGuid = rscProviderTgt.getTargetGuid();
		if ((rscGuid == null) || (rscGuid.isEmpty())) {
			rscGuid = getMeGuid(rscProviderTgt);
			rscProviderTgt.setTargetGuid(rscGuid);
		}
		rscProviderTgts.put(rscGuid, rscProviderTgt);
		// For above data constructed
		// create destination targets list
		List<CfwManagedEntityInfo> destTargets = new ArrayList<CfwManagedEntityInfo>();
		destTargets.add(destTarget);
		// prepare the map which contains data to populate in
		// CFW_REQUEST_DEST_TARGETS tables
		Map<String, List<CfwManagedEntityInfo>> destTgtsMap = new HashMap<String, List<CfwManagedEntityInfo>>();
		destTgtsMap.put(rscGuid, destTargets);
		
		insertToRequestDestTgt(reqId, rscProviderTgts, destTgtsMap);
	}

	/**
	 * 
	 * Method to insert the destination-target - resource -target relation for a request
	 * 
	 * @param reqId
	 * @param rscGuidTorscProviderTgt
	 * @param rscGuidTodestTargets
	 * @throws Exception
	 */
	public static void insertToRequestDestTgt(int reqId,
			Map<String, CfwManagedEntityInfo> rscGuidTorscProviderTgt,
			Map<String, List<CfwManagedEntityInfo>> rscGuidTodestTargets) throws Exception {
		// Inserts one cfw_request_dest_targets row per destination target, pairing it with the
		// provider stored under the same key in rscGuidTorscProviderTgt. Keys without destination
		// lists are skipped. Blank destination GUIDs are looked up by name and type but not
		// written back. Empty or null maps do nothing.
		String sql = "insert into cfw_request_dest_targets(" + " REQUEST_ID,"
				+ "dest_target_guid,dest_target_name,dest_target_type, "
				+ "resource_target_guid,resource_target_name,resource_target_type) " + " values(?,?,?,?, ?,?,?)";
		Connection conn = null;
		PreparedStatement ps = null;
		String rscGuid = null;
		String svcGuid = null;
		CfwManagedEntityInfo rscProviderTgt = null;
		List<CfwManagedEntityInfo> destTargets = null;

		try {
			boolean flag = false;
			if ((rscGuidTorscProviderTgt != null) && (!rscGuidTorscProviderTgt.isEmpty())
					&& (rscGuidTodestTargets != null) && (!rscGuidTodestTargets.isEmpty())) {
				conn = CfwContext.getContext().getConnection();
				ps = conn.prepareStatement(sql);

				for (String key : rscGuidTorscProviderTgt.keySet()) {
					rscProviderTgt = rscGuidTorscProviderTgt.get(key);
					destTargets = rscGuidTodestTargets.get(key);
					if ((destTargets != null) && (!destTargets.isEmpty())) {
						flag = true;
						for (CfwManagedEntityInfo destTarget : destTargets) {
							svcGuid = destTarget.getTargetGuid();
							if ((svcGuid == null) || svcGuid.trim().isEmpty()) {
								svcGuid = getMeGuid(destTarget);
							}
							rscGuid = key;
							int i = 1;
							ps.setInt(i++, reqId);
							ps.setString(i++, svcGuid);
							ps.setString(i++, destTarget.getTargetName());
							ps.setString(i++, destTarget.getTargetType());
							ps.setString(i++, rscGuid);
							ps.setString(i++, rscProviderTgt.getTargetName());
							ps.setString(i++, rscProviderTgt.getTargetType());
							ps.addBatch();
						}
					}
				}
				// flag is set only once a row is queued, so executeBatch runs only on a non-empty
				// batch.
				if (flag) {
					ps.executeBatch();
				}
			}
		} catch (Exception exp) {
			logger.warning("Error inserting DEST targets data of request: " + reqId, exp);
			throw exp;
		} finally {
			JDBCUtil.close(ps);
		}
	}

	/**
	 * Method to insert the destination-target - resource -target relation for a request
	 * 
	 * @param reqId
	 * @param rscProviderTgt
	 * @param destTargets
	 * @throws Exception
	 */
	public static void insertToRequestDestTgt(int reqId, CfwManagedEntityInfo rscProviderTgt,
			List<CfwServiceInstance> destTargets) throws Exception {

		// List form. Every destination instance is paired with the one provider, using the GUIDs
		// exactly as given and without lookups. Nothing is written when the provider is null or
		// the list is empty.
		String sql = "insert into cfw_request_dest_targets(" + " REQUEST_ID,"
				+ "dest_target_guid,dest_target_name,dest_target_type, "
				+ "resource_target_guid,resource_target_name,resource_target_type) " + " values(?,?,?,?, ?,?,?)";
		Connection conn = null;
		PreparedStatement ps = null;

		try {
			if ((rscProviderTgt != null) && (destTargets != null) && (!destTargets.isEmpty())) {
				conn = CfwContext.getContext().getConnection();
				ps = conn.prepareStatement(sql);

				for (CfwServiceInstance destTarget : destTargets) {
					int i = 1;
					ps.setInt(i++, reqId);
					ps.setString(i++, destTarget.getTargetGuid());
					ps.setString(i++, destTarget.getTargetName());
					ps.setString(i++, destTarget.getTargetType());
					ps.setString(i++, rscProviderTgt.getTargetGuid());
					ps.setString(i++, rscProviderTgt.getTargetName());
					ps.setString(i++, rscProviderTgt.getTargetType());
					ps.addBatch();
				}
				ps.executeBatch();
			}
		} catch (Exception exp) {
			logger.severe("Error inserting DEST targets data of request: " + reqId, exp);

			throw exp;
		} finally {
			JDBCUtil.close(ps);
		}
	}

	public static Map<String, Set<CfwServiceInstance>> insertToRequestTargets(int requestId,
			Map<String, Set<CfwServiceInstance>> rscGuidToserviceInstances,
			Map<String, CfwManagedEntityInfo> rscGuidToParentCfwMe) throws Exception {

		// Returns resource GUID mapped to the instances actually written, or null for a null or
		// empty input. Grant failures surface as RequestException; other failures are logged and
		// rethrown.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		String sql = "insert into cfw_request_targets(request_id,"
				+ "target_guid,target_name,target_type, resource_target_guid,"
				+ "immediate_rsrc_prov_tgt_guid,created_date) " + " values(?,?,?,?,?,?,mgmt_global.SYSDATE_UTC())";

		Timestamp createdDate = null;
		String tgtGuid = null;

		Set<String> rscTgtGuids = null;
		Set<CfwServiceInstance> serviceInstances = null;
		List<Set<CfwServiceInstance>> splitList = null;
		List<LocalizableString> localizedMsgs = null;
		Set<CfwServiceInstance> regInsts = null;
		Set<CfwServiceInstance> notYetRegInsts = null;
		Set<CfwServiceInstance> consolidatedRegInsts = null;
		Calendar cal = null;
		Map<String, Set<CfwServiceInstance>> rscGuidToNotYetRegisInsts = null;
		CfwManagedEntityInfo cfwRscProvMe = null;

		/**************************************************************************************************************
		 * Only not-yet-registered instances are written to the request targets table; already
		 * registered instances get grants here instead.
		 **************************************************************************************************************/

		try {
			if ((rscGuidToserviceInstances != null) && (!rscGuidToserviceInstances.isEmpty())) {
				conn = CfwContext.getContext().getConnection();
				rscTgtGuids = rscGuidToserviceInstances.keySet();
				ps = conn.prepareStatement(sql);
				localizedMsgs = new ArrayList<LocalizableString>();
				consolidatedRegInsts = new HashSet<CfwServiceInstance>();
				rscGuidToNotYetRegisInsts = new HashMap<String, Set<CfwServiceInstance>>();
				String rscProvTgtGuid = null;
				for (String rscTgtGuid : rscTgtGuids) {
					serviceInstances = rscGuidToserviceInstances.get(rscTgtGuid);
					// splitRegisterAndNotYetRegistered returns registered instances at index 0 and
					// unregistered ones at index 1, or null for an empty set.
					splitList = splitRegisterAndNotYetRegistered(serviceInstances);
					rscProvTgtGuid = rscTgtGuid;
					if (splitList != null) {

						if (!splitList.isEmpty()) {
							regInsts = splitList.get(0);// The irst element in list will
							// always be registered insts
							// list
							notYetRegInsts = splitList.get(1);// The second element in list
							// will always be
							// not-yet-registered insts
							// list

							// We will be adding all the registered insts to new set
							// which will be used after for loop to process grant
							// operation.
							if (regInsts != null && !regInsts.isEmpty()) {
								consolidatedRegInsts.addAll(regInsts);
							}
							if ((notYetRegInsts != null) && (!notYetRegInsts.isEmpty())) {
								rscGuidToNotYetRegisInsts.put(rscTgtGuid, notYetRegInsts);
								for (CfwServiceInstance inst : notYetRegInsts) {
									// When a parent provider is known for the key, its GUID goes
									// into resource_target_guid and the key into
									// immediate_rsrc_prov_tgt_guid; otherwise both columns hold
									// the key. rscProvTgtGuid is reset to the key for each new
									// key.
									cfwRscProvMe = rscGuidToParentCfwMe.get(rscTgtGuid);
									if (cfwRscProvMe != null) {
										rscProvTgtGuid = cfwRscProvMe.getTargetGuid();
									}
									tgtGuid = inst.getTargetGuid();
									createdDate = new Timestamp(System.currentTimeMillis());
									int i = 1;
									ps.setInt(i++, requestId);
									ps.setString(i++, tgtGuid);
									ps.setString(i++, inst.getTargetName());
									ps.setString(i++, inst.getTargetType());
									ps.setString(i++, rscProvTgtGuid);
									ps.setString(i++, rscTgtGuid);
									ps.addBatch();
								}
							}
						}
					}
				}
				// One batch covers all keys, and no commit is issued here.
				ps.executeBatch();

				/******************************************************************************************
				 * Already registered instances get VIEW_TARGET granted to the user; when run as
				 * CLOUD_ENGINE_USER, the grantee is the creator of the request.
				 * *****************************************************************************************
				 */
				if ((consolidatedRegInsts != null) && (!consolidatedRegInsts.isEmpty())) {
					// The grantee is the EM user of the execution context. Under CLOUD_ENGINE_USER
					// it is instead the creator of this request, read back through
					// getRequestSummary.
					boolean isRunByCeu = false;
					String user = EMExecutionContext.getExecutionContext().getEMUser();
					String effectiveUsr = EMSecurityContext.getSecurityContext().getEffectiveUser();
					if ("CLOUD_ENGINE_USER".equals(effectiveUsr)) {
						isRunByCeu = true;
						RequestSummary reqSum = getRequestSummary(requestId);
						if (reqSum != null) {
							user = reqSum.getCreatedBy();
						}
					}
					Set<String> users = new HashSet<String>();
					users.add(user);
					try {
						// runAsCEU is the negation of isRunByCeu. A caller already running as
						// CLOUD_ENGINE_USER grants directly; any other caller switches to that
						// user first.
						processGrantsForRegisteredInsts(consolidatedRegInsts, users,
								"VIEW_TARGET", (!isRunByCeu));
					} catch (Exception exp) {
						// Any grant failure is logged and replaced by a RequestException, which
						// the RequestException catch below rethrows unchanged.
						logger.severe("Error processing grants for registered instances");
						throw new RequestException(
								"Error occurred while processing Grant to Requests fore registered instances");
					}
				}
			}
		} catch (RequestException rexp) {
			throw rexp;
		} catch (Exception exp) {
			logger.severe("Error insert data to rsc and dest targets table");
			throw exp;
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return rscGuidToNotYetRegisInsts;
	}

	/**
	 * Method to create the association
	 * 
	 * @param conn
	 * @param assocs
	 * @throws Exception
	 */
	public static void createAssocs(Connection conn, List<AssocInstance> assocs) throws Exception {
		// Saves all associations in one AssociationManager call on the caller's connection. Null
		// or empty lists do nothing; failures are logged with their message and rethrown.
		if ((assocs != null) && (!assocs.isEmpty())) {
			try {
				AssociationManager.instance().saveAssocInstances(conn,
						assocs.toArray(new AssocInstance[assocs.size()]));
			} catch (Exception exp) {
				logger.severe(
						"Error while creating association between service instance and Resource/Resource Provider",
						new Object[] { exp.getMessage() });

				throw exp;
			}
		}
	}

	/**
	 * Method to set 'isCloudService' property to 'true' for given service instances
	 * 
	 * @param svcInsts
	 * @throws Exception
	 */
	public static void setCloudSvcProp(Set<CfwServiceInstance> svcInsts) throws Exception {
		// Marks every instance's ManageableEntity as a cloud service in one
		// EntityManager.setAsCloudService call on the CfwContext connection. Failures are logged
		// and rethrown.
		Connection conn = null;
		TargetProperty[] props = null;
		EntityManager mgr = null;
		List<ManageableEntity> mes = null;
		ManageableEntity me = null;
		
		try {
			if ((svcInsts != null) && (!svcInsts.isEmpty())) {
				conn = CfwContext.getContext().getConnection();
				props = new TargetProperty[1];
				props[0] = new TargetProperty("isCloudService", Boolean.TRUE.toString());
				mes = new ArrayList<ManageableEntity>();
				for (CfwServiceInstance inst : svcInsts) {
					me = inst.getManageableEntity();
					mes.add(me);
				}
				mgr = EntityManager.instance();
				mgr.setAsCloudService(conn, mes.toArray(new ManageableEntity[mes.size()]), true);
			}

		} catch (Exception exp) {
			logger.warning("Error marking service instance as cloud service", exp);
			throw exp;
		}
		
	}

	/**
	 * This method will create CfwManageableEntity Map from an incoming ManageableEntity map
	 * @param guids
	 * @return map of target guid to CfwManagedEntityInfo, or null when nothing was found
	 * @throws Exception 
	 */
	public static Map<String, CfwManagedEntityInfo> fetchCfwMesForTgtGuids(Set<String> guids) throws Exception {

		// Wraps each ManageableEntity from fetchMesForTgtGuids in a CfwManagedEntityInfo under the
		// same GUID; returns null when nothing was found.
		Map<String, CfwManagedEntityInfo> guidToCfwMes = null;
		CfwManagedEntityInfo cfwMe = null;
		ManageableEntity me = null;
		Map<String, ManageableEntity> guidToMes = null;

			guidToMes = fetchMesForTgtGuids(guids);

			if(guidToMes != null && !guidToMes.isEmpty())
			{
				guidToCfwMes = new HashMap<String, CfwManagedEntityInfo>();
				for(String guid : guidToMes.keySet())
				{
					me = guidToMes.get(guid);
					cfwMe = new CfwManagedEntityInfo(me);
					guidToCfwMes.put(guid, cfwMe);
				}
			}
		return guidToCfwMes;
	
	}

	
	/**
	 * Records one cleanup row per request id in a single batch on the caller's connection. All
	 * rows share the submission GUID and name the current EM user as creator. The user is read
	 * before the empty check, so an execution context is needed even for an empty list.
	 */
	public static void insertRequestCleanupGuid(Connection conn,List<Integer> requestIds,String submissionGUID) throws SQLException
	{
		PreparedStatement ps = null;
		String sql = "insert into CFW_REQUEST_CLEANUP(REQUEST_ID,SUBMISSION_GUID,CREATED_DATE,CREATED_BY) values(?,?,mgmt_global.SYSDATE_UTC(),?)";
		String user =EMExecutionContext.getExecutionContext().getEMUser();
		try
		{
			if(requestIds != null && !requestIds.isEmpty())
			{
				ps = conn.prepareStatement(sql);
				for(Integer requestId : requestIds)
				{
					ps.setInt(1, requestId);
					ps.setString(2, submissionGUID);
					ps.setString(3, user);
					ps.addBatch();
				}
				ps.executeBatch();
			}
		}
		finally
		{
			JDBCUtil.close(ps);
		}
	}

	public static Map<String, CfwManagedEntityInfo> fetchResourceProvidersForGuids(Set<String> guids) throws Exception
	{
		// Delegates to ResourceProviderHelper with the CfwContext connection.
		Connection conn = CfwContext.getContext().getConnection();
		return ResourceProviderHelper.fetchResourceProvidersForGuids(conn, guids);
	}


  /*
   * When switchCtxToCEU is false, expects the current user context to be CEU
   */
  public static Map<String, ManageableEntity> fetchMesForTgtGuids(final Set<String> guids, boolean switchCtxToCEU) throws Exception
  {
    Map<String, ManageableEntity> guidToMes = null;
    CfwContext cfwCtx = null;
    Connection conn = null;
    String user = null;
    Locale locale = null;

    if (!switchCtxToCEU)
    {
      // do nothing CfwContext is already CEU's context
      // fetch the data directly as current context is CEU's
      guidToMes = RequestUtil.fetchMesForTgtGuids(guids);
    }
    else
    {
      // The caller's connection, locale and user are saved first, because CfwFetchTargetWork
      // installs its own CfwContext and removes it when done; the finally block reinstalls the
      // saved one. A null or empty set returns null without switching user.
      cfwCtx = CfwContext.getContext();
      if (guids != null && !guids.isEmpty())
      {
        conn = cfwCtx.getConnection();
        locale = cfwCtx.getLocale();
        user = cfwCtx.getUserName();
      }
      else
      {
        return guidToMes;
      }
      try
      {
        CfwFetchTargetWork tgtWrk = new CfwFetchTargetWork(guids, false);
        // The fetch runs through doWorkAsUser as CLOUD_ENGINE_USER, and the result is read from
        // the work object afterwards.
        EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER", tgtWrk);
        guidToMes = tgtWrk.getManageableEntityMap();
      }
      finally
      {
        CfwContext.setContext(conn, locale, user);
      }
    }
    return guidToMes;
  }

  public static Map<String, ManageableEntity> fetchMesForTgtGuids(final Set<String> guids) throws Exception
  {
    // Delegates to CfwRequestUtil.fetchMesForTgtGuids.
    return CfwRequestUtil.fetchMesForTgtGuids(guids);
  }

  /*
   * Check if a specific target is registered or not.
   * returns an array of sets. arrayList item 0 is always the set of instances that are found in Db (present in cfw_request_targets)
   * and item 1 in the array will contain the set of instances that are not yet registered even once as job target inside a request
   */
  private static List<Set<CfwServiceInstance>> splitRegisterAndNotYetRegistered(Set<CfwServiceInstance> svcInsts) throws Exception
  {
    Set<CfwServiceInstance> registeredInsts = null;
    Set<CfwServiceInstance> notYetRegisInsts = null;
    List<Set<CfwServiceInstance>> instances = null;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    StringBuilder sqlRegisted = new StringBuilder("select target_guid, target_name, target_type "
                                                  + " from cfw_request_targets where is_deleted = 0 and target_guid in (");
    String delim = "";
    String guid = "";
    Map<String, CfwServiceInstance> guidToInst = null;
    String tgtGuid = null;
    String tgtType = null;
    String tgtName = null;
    CfwServiceInstance svcInstReg = null;
    try
    {
      if (svcInsts != null && !svcInsts.isEmpty())
      {
        guidToInst = new HashMap<String, CfwServiceInstance>();

        for (CfwServiceInstance svcIst : svcInsts)
        {
          // The query matches by GUID, so an instance without one has it looked up by name and
          // type and written back.
          guid = svcIst.getTargetGuid();
          if (guid == null || guid.isEmpty())
          {
            // in case getInst was called on object and setTargetGUid not done on Svcinst Object
            guid = RequestUtil.getMeGuid(svcIst);
            svcIst.setTargetGuid(guid);
          }
          // One hextoraw(?) placeholder is added per instance and later filled from guidToInst.
          // Only rows with is_deleted = 0 count as registered.
          sqlRegisted.append(delim).append("hextoraw(?)");
          delim = ",";
          guidToInst.put(guid, svcIst);
        }

        sqlRegisted.append(")");

        conn = CfwContext.getContext().getConnection();
        ps = conn.prepareStatement(sqlRegisted.toString());
        int i = 1;
        for (String guidStr : guidToInst.keySet())
        {
          ps.setString(i++, guidStr);
        }
        rs = ps.executeQuery();
        registeredInsts = new HashSet<CfwServiceInstance>();
        while (rs.next())
        {
          tgtGuid = rs.getString(1);
          tgtName = rs.getString(2);
          tgtType = rs.getString(3);
          // Each matched GUID moves its instance from guidToInst to registeredInsts. Whatever
          // remains in guidToInst afterwards forms the not-yet-registered set.
          svcInstReg = guidToInst.get(tgtGuid);
          if (svcInstReg != null)
          {
            registeredInsts.add(svcInstReg);
            guidToInst.remove(tgtGuid);
          }
        }

        notYetRegisInsts = new HashSet<CfwServiceInstance>();
        if (guidToInst != null && !guidToInst.isEmpty())
        {
          for (String guidNotReg : guidToInst.keySet())
          {
            notYetRegisInsts.add(guidToInst.get(guidNotReg));
          }
        }

        // For non-empty input the list always holds exactly two sets, in this order. Null input or
        // an empty set returns null instead.
        instances = new ArrayList<Set<CfwServiceInstance>>();
        instances.add(0, registeredInsts);
        instances.add(1, notYetRegisInsts);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return instances;
  }

  /*
   * @param registeredInsts Registered instances set
   * @param userOrRoles a set of usernames or role names
   * @param tgtPriv The target Privilege as passed by the grant accessToInstances
   *
   */
  public static void processGrantsForRegisteredInsts(final Set<CfwServiceInstance> registeredInsts, final Set<String> userOrRoles,
                                                     final String tgtPriv, boolean runAsCEU) throws Exception
  {
    // With no instances or no grantees nothing happens. If runAsCEU is true, the three-argument
    // overload runs inside doWorkAsUser for CLOUD_ENGINE_USER. CfwException passes through
    // unlogged; other failures are logged and rethrown.
    try
    {
      if (registeredInsts != null && !registeredInsts.isEmpty() && userOrRoles != null && !userOrRoles.isEmpty())
      {
        if (!runAsCEU)
        {
          processGrantsForRegisteredInsts(registeredInsts, userOrRoles, tgtPriv);
        }
        else
        {
          EMSecurityContext.getSecurityContext().doWorkAsUser("CLOUD_ENGINE_USER", new EMWork() {
            @Override
            public void doWork() throws Exception
            {
              processGrantsForRegisteredInsts(registeredInsts, userOrRoles, tgtPriv);
            }
          });
        }
      }
    }
    catch (CfwException cExp)
    {
      throw cExp;
    }
    catch (Exception exp)
    {
      logger.warning("Error grant access to request for instance target", exp);
      throw exp;
    }
  }

  public static void processGrantsForRegisteredInsts(final Set<CfwServiceInstance> registeredInsts, final Set<String> userOrRoles,
                                                     final String tgtPriv) throws Exception
  {
    // Finds the create-request secure objects keyed by instance GUID, their request ids, and the
    // secure objects of all child requests. grantRevokeAccess then grants tgtPriv on the instances
    // and the mapped privileges on those requests and jobs, without switching user.
    Map<String, CfwEntitySecureObj> createReqSecObjs = CfwRequestUtil.getCreateReqSecureObjs(registeredInsts);
    Set<Long> reqIds = RequestUtil.getRequestIds(createReqSecObjs);
    Map<Long, CfwEntitySecureObj> childReqSecObjs = CfwRequestUtil.getAllChildReqSecureObj(reqIds);

    grantRevokeAccess(createReqSecObjs, childReqSecObjs, userOrRoles, tgtPriv, false, true);
  }

  public static Set<Long> getRequestIds(Map<String, CfwEntitySecureObj> reqSecObjs)
  {
    // Collects the entity ids of the secure objects; duplicates collapse in the set, and a null
    // map throws NullPointerException.
    Set<Long> reqIds = new HashSet<Long>();
    for (CfwEntitySecureObj reqSecObj : reqSecObjs.values())
    {
      reqIds.add(reqSecObj.getEntityId());
    }
    return reqIds;
  }

  /**
   * EMWork that reads targets in the switched user's session under doWorkAsUser. doWork installs a
   * CfwContext on the security context's connection with English locale. Depending on isParent it
   * fetches manageable entities or parent providers for guids, and it always removes the context.
   * Callers read results through the getters after the work returns.
   */
  public static class CfwFetchTargetWork implements EMWork
  {
    Map<String, ManageableEntity> guidToMes = null;
    Map<String, CfwManagedEntityInfo> guidToParentCfwMes = null;
    Set<String> guids = null;
    boolean isParent = false;

    public CfwFetchTargetWork(Set<String> tgtGuids, boolean parent)
    {
      guids = tgtGuids;
      isParent = parent;
    }

    @Override
    public void doWork() throws Exception
    {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      String user = EMSecurityContext.getSecurityContext().getEMUser();
      // The context installed here replaces the caller's, which is why fetchMesForTgtGuids saves
      // and restores its own.
      CfwContext.setContext(conn, Locale.ENGLISH, user);

      logger.warning("Getting Resource Provider data with doWorker context" + guids, new Object[0]);
      try
      {
        if (!isParent)
        {
          guidToMes = RequestUtil.fetchMesForTgtGuids(guids);
        }
        else
        {
          guidToParentCfwMes = ResourceProviderHelper.fetchParentProviders(conn, guids);
        }
      }
      catch (Exception exp)
      {
        logger.warning("Error fetching ResourceProvider data from guids" + guids, exp);
        throw exp;
      }
      finally
      {
        // After removal no context is set, so the caller must reinstall its own.
        CfwContext.removeContext();
      }
    }

    public Map<String, ManageableEntity> getManageableEntityMap()
    {
      return (guidToMes);
    }

    public Map<String, CfwManagedEntityInfo> getParentCfwManageableEntityMap()
    {
      return (guidToParentCfwMes);
    }
  }

  /**
   * Grants or revokes tgtPriv on the instances keyed in createReqSecObjs. It does the same for the
   * mapped request privilege on their create and child requests and the mapped job privilege on
   * those requests' jobs, then notifies each service type's request handler. runAsCeu decides
   * whether the instance and request changes run as CLOUD_ENGINE_USER. A null createReqSecObjs
   * does nothing.
   */
  public static void grantRevokeAccess(final Map<String, CfwEntitySecureObj> createReqSecObjs,
                                       final Map<Long, CfwEntitySecureObj> childReqSecObjs, final Set<String> userOrRoles,
                                       final String tgtPriv, boolean runAsCeu, final boolean grant) throws Exception
  {

    EMSecurityContext secCtx = null;
    HandlerType hType = null;
    RequestHandler reqHandler = null;

    if (createReqSecObjs == null)
    {
      // no op
      return;
    }

    secCtx = EMSecurityContext.getSecurityContext();

    // Retrive the SecurityPrivilege for cfw_request to be granted and for job.
    final Map<String, String> secClsToObjPriv = getSecObjPrivBasedonTgtPriv(tgtPriv);
    // FULL_TARGET maps to the full request privilege, CONFIGURE_TARGET and OPERATOR_TARGET to
    // manage, and anything else to view. The job privilege is MANAGE_JOB in every case.
    final String jobPriv = secClsToObjPriv.get("JOB");
    final String reqPriv = secClsToObjPriv.get(PrivilegesUtil.CFW_REQUEST_SECURITY_CLASS);

    Connection conn = CfwContext.getContext().getConnection();

    final List<CfwEntitySecureObj> consolReqSecObjs = new ArrayList<CfwEntitySecureObj>();

    consolReqSecObjs.addAll(createReqSecObjs.values());
    // isSuper is true for super users and for CLOUD_ENGINE_USER, and it is passed only to the job
    // privilege update.
    boolean isSuper = secCtx.isSuperUser();
    if (!isSuper)
    {
      // the cloud engine user is treated as a super user here
      isSuper = "CLOUD_ENGINE_USER".equals(secCtx.getEffectiveUser());
    }

    // Instance GUIDs are the keys of createReqSecObjs. The request GUIDs gathered next cover both
    // the create requests and their children.
    final Set<String> svcInstGuids = createReqSecObjs.keySet();

    if (childReqSecObjs != null && !childReqSecObjs.isEmpty())
    {
      consolReqSecObjs.addAll(childReqSecObjs.values());
    }

    final Set<String> reqGuids = CfwRequestUtil.getEntityGuids(consolReqSecObjs);

    if (!runAsCeu)
    {
      if (grant)
      {
        // first revoke other roles
        CfwRequestUtil.revokeAllPrivsForUsrGivenPriv(conn, tgtPriv, svcInstGuids, userOrRoles);
        PrivilegesUtil.grantPrivilegesToUsrRoles(conn, userOrRoles, svcInstGuids, tgtPriv);

        // first revoke other roles
        CfwRequestUtil.revokeAllPrivsForUsrGivenPriv(conn, reqPriv, reqGuids, userOrRoles);
        PrivilegesUtil.grantPrivilegesToUsrRoles(conn, userOrRoles, reqGuids, reqPriv);
      }
      else
      {
        PrivilegesUtil.revokePrivilegesToUsrRoles(conn, userOrRoles, svcInstGuids, tgtPriv);

        ArrayList<String> privileges = new ArrayList<String>();
        privileges.add(reqPriv);
        for (String reqGuid : reqGuids)
        {
          PrivilegesUtil.revokePrivilegesFromRoles(conn, PrivilegesUtil.CFW_REQUEST_SECURITY_CLASS, reqGuid, privileges, userOrRoles);
        }
      }
      // Instance and request privileges are committed before job privileges are touched. A failed
      // job update is only logged and does not undo them.
      conn.commit();

      try
      {
        CfwJobUtil.grantRevokeJobPrivsToRoles(conn, true, consolReqSecObjs, userOrRoles, jobPriv, grant, isSuper);
      }
      catch (Exception exp)
      {
        logger.warning("Error revoking jobRelated priv to user", exp);
      }
    }
    else
    {
      // Same privilege sequence as the branch above, but run as CLOUD_ENGINE_USER on the security
      // context's connection and committed there.
      secCtx.doWorkAsUser("CLOUD_ENGINE_USER", new EMWork() {
        @Override
        public void doWork() throws Exception
        {
          EMSecurityContext.getSecurityContext();
          Connection conn = EMSecurityContext.getConnection();

          if (grant)
          {
            // first revoke other roles
            CfwRequestUtil.revokeAllPrivsForUsrGivenPriv(conn, tgtPriv, svcInstGuids, userOrRoles);
            PrivilegesUtil.grantPrivilegesToUsrRoles(conn, userOrRoles, svcInstGuids, tgtPriv);

            // first revoke other roles
            CfwRequestUtil.revokeAllPrivsForUsrGivenPriv(conn, reqPriv, reqGuids, userOrRoles);
            PrivilegesUtil.grantPrivilegesToUsrRoles(conn, userOrRoles, reqGuids, reqPriv);
          }
          else
          {
            PrivilegesUtil.revokePrivilegesToUsrRoles(conn, userOrRoles, svcInstGuids, tgtPriv);

            ArrayList<String> privileges = new ArrayList<String>();
            privileges.add(reqPriv);
            for (String reqGuid : reqGuids)
            {
              PrivilegesUtil.revokePrivilegesFromRoles(conn, PrivilegesUtil.CFW_REQUEST_SECURITY_CLASS, reqGuid, privileges, userOrRoles);
            }
          }
          conn.commit();
        }
      });

      // grant to job this time in the context of user.
      try
      {
        // Job privileges are updated afterwards on the outer connection in the caller's session;
        // failures are only logged.
        CfwJobUtil.grantRevokeJobPrivsToRoles(conn, true, consolReqSecObjs, userOrRoles, jobPriv, grant, isSuper);
      }
      catch (Exception exp)
      {
        logger.warning("Error revoking priv to jobObj", exp);
      }
    }

    // Handlers are looked up per service type from the create-request secure objects. Each
    // receives its type's instance GUIDs after all privilege changes are done.
    Map<String, Set<String>> svcTypeToInstGuids = getSvcTypeToInstances(createReqSecObjs);
    Set<String> instGuids = null;

    if (svcTypeToInstGuids != null && !svcTypeToInstGuids.isEmpty())
    {
      for (String svcType : svcTypeToInstGuids.keySet())
      {
        hType = new HandlerType(CfwEntityType.REQUEST, svcType);
        reqHandler = (RequestHandler)HandlerManager.getHandler(hType);
        instGuids = svcTypeToInstGuids.get(svcType);
        if (grant)
        {
          reqHandler.handleGrantAccessToInstances(instGuids, userOrRoles, tgtPriv);
        }
        else
        {
          reqHandler.handleRevokeAccessToInstances(instGuids, userOrRoles, tgtPriv);
        }
      }
    }
  }

  /*
   * Maps the entity guid of each secure object to the secure object
   */
  private static Map<String, CfwEntitySecureObj> getGuidToSecObj(List<CfwEntitySecureObj> reqSecObjs)
  {
    // Maps each secure object's entity GUID to the object; with duplicate GUIDs the later object
    // wins.
    Map<String, CfwEntitySecureObj> reqGuiToSecObj = new HashMap<String, CfwEntitySecureObj>();
    for (CfwEntitySecureObj secObj : reqSecObjs)
    {
      reqGuiToSecObj.put(secObj.getEntityGuid(), secObj);
    }
    return (reqGuiToSecObj);
  }

  /*
   * Expects the values to be guid which are the entity guid as in secure object,
   * These are guid of instances and not requests, the keys of this are svcType internal names
   */
  public static Map<String, Set<String>> getSvcTypeToInstances(Map<String, CfwEntitySecureObj> createReqSecObjs)
  {
    // Groups the instance GUID keys by the secure object's service type internal name; returns
    // null for null or empty input.
    Map<String, Set<String>> svcTypeToInstGuids = null;
    Set<String> instGuids = null;
    CfwEntitySecureObj secObj = null;
    String svcType = null;
    if (createReqSecObjs != null && !createReqSecObjs.isEmpty())
    {
      svcTypeToInstGuids = new HashMap<String, Set<String>>();

      for (String guid : createReqSecObjs.keySet())
      {
        secObj = createReqSecObjs.get(guid);
        svcType = secObj.getServiceTypeInternalName();
        instGuids = svcTypeToInstGuids.get(svcType);
        if (instGuids == null)
        {
          instGuids = new HashSet<String>();
          svcTypeToInstGuids.put(svcType, instGuids);
        }
        instGuids.add(guid);
      }
    }
    return (svcTypeToInstGuids);
  }

  public static Map<String, String> getSecObjPrivBasedonTgtPriv(String tgtPriv)
  {
    Map<String, String> objToPriv = new HashMap<String, String>();
    String jobPriv = null;
    String reqPriv = null;

    jobPriv = "MANAGE_JOB";
    // For example, CONFIGURE_TARGET gives MANAGE_CFW_REQUEST, while VIEW_TARGET or null falls
    // through to the view privilege.
    if ("FULL_TARGET".equals(tgtPriv))
    {
      reqPriv = PrivilegesUtil.FULL_CFW_REQUEST;
    }
    else if ("CONFIGURE_TARGET".equals(tgtPriv) || "OPERATOR_TARGET".equals(tgtPriv))
    {
      reqPriv = PrivilegesUtil.MANAGE_CFW_REQUEST;
    }
    else
    // all other target privileges map to plain view request privilege
    {
      reqPriv = PrivilegesUtil.VIEW_CFW_REQUEST_PRIV;
    }

    objToPriv.put("JOB", jobPriv);
    objToPriv.put(PrivilegesUtil.CFW_REQUEST_SECURITY_CLASS, reqPriv);

    return (objToPriv);
  }

  /**
   * Grants the view request privilege to userOrRoles on every request that targets any of
   * svcInstances through a live target row, and on all their non-cancelled descendants. Failed
   * grants are collected and thrown together as one Exception after the loop, and successful
   * grants stay in place. All failures are logged and rethrown.
   */
  public static void fetchReqsAndGrantRevokeAccess(Set<CfwServiceInstance> svcInstances, Set<String> userOrRoles, String priv,
                                                   boolean grant) throws Exception
  {
    // The derived table keeps each request's latest execution id, so every request contributes its
    // current service_config_ref and submission_guid.
    StringBuilder sql = new StringBuilder("select r.request_id, r.request_guid, r.request_name,rt.target_name,rt.target_type, rt.target_guid "
                                          + "  , exec.service_config_ref, exec.submission_guid, exec.executable_type " + "  from cfw_requests r, "
                                          + "cfw_request_targets rt " + " , (select max(rem.request_exec_id) as exec_id, rem.request_id "
                                          + "from CFW_REQUEST_EXECUTION rem group by rem.request_id) ex " + ", cfw_request_execution exec "
                                          + " where rt.request_id = r.request_id and rt.is_deleted = 0 and " + " r.request_id = exec.request_id and "
                                          + "exec.request_id = ex.request_id and " + "exec.request_exec_id = ex.exec_id and "
                                          + " rt.target_guid in (");

    // The hierarchical query walks down from the found requests. START WITH selects their direct
    // children, and CONNECT BY follows parent_request_id to deeper levels.
    StringBuilder sqlDelReq = new StringBuilder("select r.request_id, r.request_guid,r.request_name, r.parent_request_id, r.status, ra.action_name "
                                                + "  ,exec.service_config_ref, exec.submission_guid, exec.executable_type "
                                                + " from cfw_requests r, cfw_actions ra "
                                                + "  , (select max(rem.request_exec_id) as exec_id, rem.request_id "
                                                + "from CFW_REQUEST_EXECUTION rem group by rem.request_id) ex "
                                                + ", cfw_request_execution exec "
                                                + " where ra.action_id = r.service_action_id and ra.service_type_id = r.service_type_id "
                                                + "  and r.request_id = exec.request_id and " + "exec.request_id = ex.request_id and "
                                                + "exec.request_exec_id = ex.exec_id " + " start with parent_request_id in (");

    String sqlDelPart = ") connect by parent_request_id is not null and PRIOR r.request_id = r.parent_request_id ";

    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String reqGuid = null;
    int reqId = -1;
    int parentreqId = -1;
    Set<String> reqGuids = null;
    Set<Integer> reqIds = null;
    RequestStatus reqStatus = null;
    String status = null;
    String libGuid = null;
    String submissionGuid = null;
    ArrayList<String> privileges = null;
    String delim = "";
    StringBuilder errMsgs = null;
    Set<String> libGuids = null;
    Set<String> submissoinGiuds = null;

    try
    {
      if (svcInstances != null && !svcInstances.isEmpty())
      {
        for (CfwServiceInstance svcInst : svcInstances)
        {
          // One placeholder per instance. The GUIDs are bound as plain strings, not through
          // hextoraw.
          sql.append(delim).append("?");
          delim = ",";
        }
        sql.append(")");

        conn = CfwContext.getContext().getConnection();
        ps = conn.prepareStatement(sql.toString());
        int paramIdx = 1;
        for (CfwServiceInstance svcInst : svcInstances)
        {
          ps.setString(paramIdx++, svcInst.getTargetGuid());
        }
        rs = ps.executeQuery();
        reqGuids = new HashSet<String>();
        reqIds = new HashSet<Integer>();
        libGuids = new HashSet<String>();
        submissoinGiuds = new HashSet<String>();
        while (rs.next())
        {
          reqGuid = rs.getString(2);
          reqId = rs.getInt(1);
          libGuid = rs.getString(7);
          submissionGuid = rs.getString(8);

          reqGuids.add(reqGuid);
          reqIds.add(reqId);
          libGuids.add(libGuid);
          submissoinGiuds.add(submissionGuid);
        }

        // The first statement is closed before the variables are reused; the finally block closes
        // the second.
        JDBCUtil.close(ps, rs);

        delim = "";
        // The request ids are integers and are written into the START WITH list as literals rather
        // than binds.
        for (int requestId : reqIds)
        {
          sqlDelReq.append(delim).append(requestId);
          delim = ",";
        }

        sqlDelReq.append(sqlDelPart);

        ps = conn.prepareStatement(sqlDelReq.toString());
        rs = ps.executeQuery();

        while (rs.next())
        {
          reqId = rs.getInt(1);
          parentreqId = rs.getInt(4);
          reqGuid = rs.getString(2);
          libGuid = rs.getString(7);
          submissionGuid = rs.getString(8);
          status = rs.getString(5);

          // The status must be a RequestStatus constant name; anything else throws
          // IllegalArgumentException.
          reqStatus = RequestStatus.valueOf(status);

          // Descendants in CANCELLED status are left out and get no grant.
          if (!RequestStatus.CANCELLED.equals(reqStatus))
          {
            reqGuids.add(reqGuid);
            libGuids.add(libGuid);
            submissoinGiuds.add(submissionGuid);
          }
        }
        if (reqGuids != null && !reqGuids.isEmpty())
        {
          String reqPriv = PrivilegesUtil.VIEW_CFW_REQUEST_PRIV;
          String jobPriv = "VIEW_JOB";
          privileges = new ArrayList<String>();
          privileges.add(PrivilegesUtil.VIEW_CFW_REQUEST_PRIV);

          errMsgs = new StringBuilder();

          for (String guid : reqGuids)
          {
            try
            {
              PrivilegesUtil.grantPrivilegesToRoles(conn, CfwEntityType.REQUEST, guid, privileges, userOrRoles);
            }
            catch (Exception exp)
            {
              errMsgs.append("Error while providing grant to RequestGuid: " + guid + " Exception Msg: " + exp.getMessage());
              errMsgs.append("\n\n");
            }
          }
          if (errMsgs.toString() != null && !errMsgs.toString().isEmpty())
          {
            throw new Exception(errMsgs.toString());
          }
        }
      }
    }
    catch (Exception exp)
    {
      logger.warning("Error fetching Requests for svcInstances and issueing grants", exp);
      throw exp;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  /*
   * Marks the targets of the given request as deleted
   */
  public static void markReqTargetsCleaned(int createOrDiscoverreqId) throws Exception
  {
    // Flags every target row of the request as deleted, which removes them from later checks that
    // test is_deleted = 0. An id of -1 does nothing.
    String sql = "update cfw_request_targets set is_deleted = 1 where request_id = ?";
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      if (createOrDiscoverreqId != -1)
      {
        conn = CfwContext.getContext().getConnection();
        ps = conn.prepareStatement(sql);
        ps.setInt(1, createOrDiscoverreqId);
        ps.executeUpdate();
      }
    }
    finally
    {
      JDBCUtil.close(ps);
    }

  }


  /**
   * For a delete request, finds the instances in its destination targets and its parent, the
   * create request. Only those instances' target rows under the create request are flagged as
   * deleted. Nothing changes without instances or without a parent; failures are logged and
   * rethrown.
   */
  public static void markReqTargetsDeleted(int delReqId) throws Exception {
    List<CfwServiceInstance> instsToBeDel = null;

    String sql = "update cfw_request_targets set is_deleted = 1 where request_id = ? and target_guid = hextoraw(?)";
    PreparedStatement ps = null;
    Connection conn = null;

    try {
      if ( delReqId != -1 ) {
        instsToBeDel = RequestUtil.fetchSvcInstsFromDest(delReqId);
        int createReqId = RequestUtil.getParentRequestId(delReqId);
        if (( instsToBeDel != null && !instsToBeDel.isEmpty() ) && createReqId != -1 ) {
          conn = CfwContext.getContext().getConnection();
          ps = conn.prepareStatement(sql);
          for ( CfwServiceInstance inst : instsToBeDel ) {
            ps.setInt(1, createReqId);
            ps.setString(2, inst.getTargetGuid());
            ps.addBatch();
          }
          ps.executeBatch();
        }

      }
    } catch (Exception exp) {
      logger.info("Error processing delete requests", exp);
      throw exp;
    } finally {
      JDBCUtil.close(ps);
    }

  }

  public static void updateRequestOwner(Connection conn, Set<Long> reqIds, String newOwner) throws Exception{
    // Moves the requests to newOwner and records the logged-in EM user and the current UTC time as
    // the last modification.
    String sql = "update cfw_requests set created_by = ? , " +
        " last_modified_by = ?, " +
        " last_modified_date = mgmt_global.sysdate_utc where request_id in (select COLUMN_VALUE from table(?))";
    ARRAY reqARRAY = null;
    PreparedStatement ps = null;
    String loginUsr = null;
    // The early return fires only when both the id set and the owner are missing or empty.
    if (( reqIds == null || reqIds.isEmpty() ) && ( newOwner == null || newOwner.isEmpty()) ) {
      return; //Fail silently
    }

    try {

      loginUsr = EMSecurityContext.getSecurityContext().getEMUser();
      ps = conn.prepareStatement(sql);

      ps.setString(1, newOwner);
      ps.setString(2, loginUsr);
      // The Long ids are bound as an SMP_EMD_INTEGER_ARRAY built by JDBCUtil.getArray.
      reqARRAY = JDBCUtil.getArray(conn, "SMP_EMD_INTEGER_ARRAY", reqIds.toArray(new Long[]{}));
      ps.setArray(3, reqARRAY);

      ps.executeUpdate();

    } catch (Exception exp) {
      logger.warning("Error updating owners of requests" + reqIds, exp);
      throw exp;

    } finally {
      JDBCUtil.close(ps);
    }

  }

  /**
   * Returns [creator of requestId, target GUID] for an instance that request targets. It matches
   * by GUID when the instance has one and by name and type otherwise; in the latter case the found
   * GUID is also written into svcInst. When no row matches, the owner slot is null. Returns null
   * for a null instance or id -1.
   */
  public static String[] getInstOwnerNGuid(Long requestId, CfwServiceInstance svcInst) throws Exception {
    Connection conn = null;
    PreparedStatement ps  = null;
    ResultSet rs = null;
    String[] onwerNGuid = null;

    StringBuilder sql =
      new StringBuilder(
            "select r.request_id, r.created_by, rt.target_guid " +
            " from cfw_requests r, cfw_request_targets rt " +
            " where r.request_id = rt.request_id and r.request_id = ? and ");

    String sqlGuid = " rt.target_guid = hextoraw(?) ";

    String sqlNameType = " (rt.target_name = ? and rt.target_type = ?) " ;

    boolean isGuid = true;

    String tgtGuid = null;

    try {
      if (svcInst != null && requestId != -1 ) {
        conn = CfwContext.getContext().getConnection();
        tgtGuid = svcInst.getTargetGuid();
        isGuid = tgtGuid != null && !tgtGuid.trim().isEmpty();
        if ( isGuid ) {
          sql.append(sqlGuid);
        } else {
          sql.append(sqlNameType);
        }

        ps = conn.prepareStatement(sql.toString());
        int i = 1;

        ps.setLong(i++, requestId);
        if ( isGuid ) {
          ps.setString(i++, tgtGuid);
        } else {
          ps.setString(i++, svcInst.getTargetName());
          ps.setString(i++, svcInst.getTargetType());

        }
        rs = ps.executeQuery();
        String owner = null;

        while (rs.next()) {
          owner = rs.getString("created_by");
          if ( !isGuid ) {
            tgtGuid = rs.getString("target_guid");
            svcInst.setTargetGuid(tgtGuid);
          }
        }
        onwerNGuid = new String[2];
        onwerNGuid[0] = owner;
        onwerNGuid[1] = tgtGuid;

      }
    } finally {
      JDBCUtil.close(ps, rs);
    }

    return  onwerNGuid;
  }

  /**
   * Looks the instance up among mgmt_targets rows that also have a live request-target row. A GUID
   * on the instance selects the GUID filter. Otherwise name and type are used, and the found GUID
   * is written into the instance. With neither, RequestException REQ_INVALID_INST is thrown before
   * any SQL runs.
   */
  public static String checkTarget(CfwServiceInstance svcInstance) throws Exception {
    String targetGuid = null;
    Connection conn = null;
    PreparedStatement ps  = null;
    ResultSet rs = null;

    StringBuilder sql =
      new StringBuilder("select t.target_guid, t.target_name, t.target_type from mgmt_targets t, cfw_request_targets rt " +
            " where t.target_guid = rt.target_guid and rt.is_deleted = 0 and ");
    String guidSql = "t.target_guid = hextoraw(?) ";
    String nameTypeSql = "t.target_name = ? and "+
            "t.target_type = ?";


    targetGuid = svcInstance.getTargetGuid();
    boolean isGuid = false;
    if ( targetGuid != null ) {
      sql.append(guidSql);
      isGuid = true;
    } else if ( svcInstance.getTargetName() !=null &&  svcInstance.getTargetType() != null) {
      sql.append(nameTypeSql);
    } else {
      throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_INVALID_INST", null);
    }

    try {
      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement(sql.toString());
      int i = 1;

      if ( isGuid ) {
        ps.setString(i++, targetGuid);
      } else {
        ps.setString(i++, svcInstance.getTargetName());
        ps.setString(i++, svcInstance.getTargetType());
      }
      rs = ps.executeQuery();
      String guid = null;

      while (rs.next()) {
        guid = rs.getString("target_guid");
        if ( !isGuid ) {
          svcInstance.setTargetGuid(guid);
          targetGuid = guid;
        }
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }

    return  targetGuid;
  }

  /**
   * A null instance gives null; otherwise the result is the GUID of the mgmt_targets row with the
   * instance's name and type.
   */
  public static String getMeGuid(CfwServiceInstance inst) throws Exception {
    String tgtGuid = null;
    if ( inst != null ) {
      tgtGuid = getMeGuid(inst.getTargetName(), inst.getTargetType() );
    }
    return tgtGuid;
  }

  public static String getMeGuid(CfwManagedEntityInfo entity) throws Exception {
    String tgtGuid = null;
    if ( entity != null ) {
      tgtGuid = getMeGuid(entity.getTargetName(), entity.getTargetType() );
    }
    return tgtGuid;
  }

  /**
   * Returns the first element of getMeGuidAndDispName, which is null when no target matches. A
   * blank name or type throws NullPointerException there.
   */
  public static String getMeGuid(String tgtname, String tgtType) throws Exception {
    String tgtGuid = "";
    String[] tgtData = getMeGuidAndDispName(tgtname, tgtType);
    if ( tgtData != null && tgtData.length > 0 ) {
      tgtGuid = tgtData[0];
    }
    return tgtGuid;
  }
  /**
   * Returns [target GUID, display name] of the mgmt_targets row with that name and type, or two
   * nulls when none exists. An empty or null name or type throws NullPointerException explicitly.
   * The CfwContext connection is fetched before that check.
   */
  public static String[] getMeGuidAndDispName(String tgtname, String tgtType) throws Exception {
    String tgtGuid = null;
    String displayName = null;
    String sql =
      "select target_guid,display_name from mgmt_targets where target_name = ? and target_type = ?";
    Connection conn = CfwContext.getContext().getConnection();
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      if ( tgtname == null || tgtname.isEmpty() || tgtType == null || tgtType.isEmpty() ) {
        throw new NullPointerException("TargetName and TargetType cannot be empty");

      }
      ps = conn.prepareStatement(sql);
      ps.setString(1, tgtname);
      ps.setString(2, tgtType);
      rs = ps.executeQuery();

      while( rs.next() ) {
        tgtGuid = rs.getString(1);
        displayName = rs.getString(2);
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    String[] tgt = new String[2];
    tgt[0] = tgtGuid;
    tgt[1] = displayName;

    return tgt;
  }


  /**
   * Finds the request whose target rows contain the instance, by GUID or by name and type, and
   * returns [request id as text, status]. With several rows the last wins; with none the result is
   * ["-1", null]. Returns null for a null instance.
   */
  public static String[] getParentRequestIdWithReqStatus(CfwServiceInstance svcInstance) throws Exception {
    int reqId = -1;
    Connection conn  = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = null;
    String targetGuid = null;
    String tgtGuid = null;
    String status = null;
    String[] reqAndStatus = null;
    try {
            if (svcInstance != null) {
              targetGuid = svcInstance.getTargetGuid();

              List<String> params = new ArrayList<String>();
              if (targetGuid != null && !targetGuid.trim().isEmpty()) {
                sql = "select r.request_id,rt.target_guid,r.status " +
                " from cfw_request_targets rt, cfw_requests r "+
                " where rt.target_guid = hextoraw(?) and rt.request_id = r.request_id";
                params.add(targetGuid);
              } else {
                sql = "select r.request_id, rt.target_guid,r.status "+
                " from cfw_request_targets rt, cfw_requests r "+
                " where rt.target_name = ? and rt.target_type = ? and rt.request_id = r.request_id";

                params.add(svcInstance.getTargetName());
                params.add(svcInstance.getTargetType());

              }

              if (!params.isEmpty()) {
                conn = CfwContext.getContext().getConnection();
                // Falls back to the execution context's connection when the CfwContext has none.
                if (conn == null) {
                  conn = EMExecutionContext.getExecutionContext().getConnection();
                }
                ps = conn.prepareStatement(sql);

                int i = 1;
                for (String param : params) {
                  ps.setString(i++, param);
                }
                rs = ps.executeQuery();

                while (rs.next()) {
                  reqId = rs.getInt("request_id");
                  if ( rs.wasNull() ) {
                    reqId = -1;
                  }
                  tgtGuid = rs.getString("target_guid");
                  // The found GUID is written back only when the instance had no GUID at all. A
                  // blank GUID takes the name path without being replaced.
                  if ( targetGuid == null ) {
                    //set targetGuid in the instance.
                    svcInstance.setTargetGuid(tgtGuid);
                  }
                  status = rs.getString("status");

                }

                reqAndStatus = new String[2];
                reqAndStatus[0] = reqId + "";
                reqAndStatus[1] = status;
              }
            }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return reqAndStatus;
  }

  /**
   * Parses the id from getParentRequestIdWithReqStatus; returns -1 for a null instance or when no
   * request matched.
   */
  public static int getParentRequestId(CfwServiceInstance svcInstance) throws Exception {
    int reqId = -1;

    String[] reqAndStatus = RequestUtil.getParentRequestIdWithReqStatus(svcInstance);
    if ( reqAndStatus != null && reqAndStatus.length != 0 ) {
      reqId = Integer.parseInt(reqAndStatus[0]);
    }

    return reqId;
  }


  /**
   * Returns the resource provider recorded for the instance's request. The instance's target row
   * is joined with the destination rows that share its request and resource GUID. A missing GUID
   * is looked up and written back first. The last matching row wins; null means no match, and a
   * null request id raises RequestException.
   */
  public static CfwManagedEntityInfo getRscTarget(CfwServiceInstance svcInstance) throws Exception {
    CfwManagedEntityInfoExt rscDestTgt = null;
    String sql =
      "select rt. request_id as parent_req_id, "+
      " dt.resource_target_guid, dt.resource_target_name, dt.resource_target_type "+
      " from cfw_request_targets rt, cfw_request_dest_targets dt " +
      " where rt.target_guid = hextoraw(?) and rt.request_id = dt.request_id and "+
      " dt.resource_target_guid = rt.resource_target_guid ";

    String tgtGuid = null;
    Connection conn  = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    int reqId = -1;
    String rscTgtGuid = null;
    String rscTgtName = null;
    String rscTgtType = null;
    try {
      if ( svcInstance != null ) {
          tgtGuid = svcInstance.getTargetGuid();
          if ( tgtGuid == null || tgtGuid.trim().isEmpty() ) {
              tgtGuid = getMeGuid(svcInstance);
              svcInstance.setTargetGuid(tgtGuid);
          }
          conn = CfwContext.getContext().getConnection();
          ps = conn.prepareStatement(sql);
          ps.setString(1,tgtGuid);
          rs = ps.executeQuery();
          while (rs.next()) {
            reqId = rs.getInt("parent_req_id");
            if ( rs.wasNull() ) {
              throw new RequestException("Error fetching request details for service-instance");
            }
            rscTgtGuid = rs.getString("resource_target_guid");
            rscTgtName = rs.getString("resource_target_name");
            rscTgtType = rs.getString("resource_target_type");

            rscDestTgt = new CfwManagedEntityInfoExt(rscTgtGuid, null, rscTgtName, rscTgtType);

          }
      }
    } catch (RequestException rExp) {
      throw rExp;
    } catch (Exception exp) {
      logger.severe("Error loading rsc tgt for service instance", tgtGuid);
      throw exp;
    } finally {
      JDBCUtil.close(ps, rs);
    }

    return rscDestTgt;
  }



  /**
   * Returns one CfwManagedEntityInfo per destination-target row of the request, so a provider
   * repeats once per destination target; an empty list when there are none.
   */
  public static List<CfwManagedEntityInfo> getRscTarget(int requestId) throws Exception {
    String sql =
      "select dt.resource_target_guid,dt.resource_target_name,dt.resource_target_type from "+
      "cfw_request_dest_targets dt where dt.REQUEST_ID = ?";

    CfwManagedEntityInfo rscDestTgt = null;
    List<CfwManagedEntityInfo> rscDestTgts = null;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String rscTgtGuid = null;
    String rscTgtName = null;
    String rscTgtType = null;

    try {
      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement(sql);
      ps.setInt(1, requestId);
      rs = ps.executeQuery();
      rscDestTgts = new ArrayList<CfwManagedEntityInfo>();
      while (rs.next()) {
        rscTgtGuid = rs.getString("resource_target_guid");
        rscTgtName = rs.getString("resource_target_name");
        rscTgtType = rs.getString("resource_target_type");

        rscDestTgt = new CfwManagedEntityInfo(rscTgtName, rscTgtType);
        rscDestTgt.setTargetGuid(rscTgtGuid);
        rscDestTgts.add(rscDestTgt);
      }
    } catch (Exception exp ) {
      logger.severe("Error loading Rsc targets from requestId: " + requestId, exp);
      throw exp;
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return rscDestTgts;
  }

  /**
   * Loads full template details by GUID through the ServiceTemplateManager of the current context.
   */
  public static ServiceTemplate fetchTemplateFromGuid(String templateGuid) throws Exception {
    ServiceTemplateManagerFactory factory = ServiceTemplateManagerFactory.getFactoryInstance();
    ServiceTemplateManager mgr = factory.getServiceTemplateManager(CfwContext.getContext());
    return mgr.getServiceTemplateDetailsByGuid(templateGuid);
  }

  /**
   * Finds the action template GUID for an action on an instance. First it identifies the
   * instance's request through its target row; a request of type EXECUTABLE yields null. Otherwise
   * it looks for a template that meets three conditions: its parent is the request's template, it
   * has the same service type, and it has an executable instance mapped to the named action.
   */
  public static String getActionTemplateGuid(CfwServiceInstance instance, RequestAction reqAction) throws RequestException {
    String sql =
      "select ast.internal_name, ast.st_guid " +
      " from cfw_requests r, cfw_service_templates cst, " +
                " cfw_service_templates ast, cfw_executable_insts aei, cfw_actions ca " +
                " where " +
                " r.st_exec_ref_guid = cst.st_guid and " +
                " ast.parent_template_id = cst.service_template_id and " +
                " ast.service_template_id = aei.service_template_id and " +
                " ast.service_type_id = ca.service_type_id and " +
                " r.service_type_id = ast.service_type_id and " +
                " aei.action_id = ca.action_id and " +
                " ca.action_name = ? and r.request_id = ?";

    String validateSql =
      "select r.request_id, r.REF_TYPE " +
      " from cfw_requests r, "+
              "cfw_request_targets rt, mgmt_targets t " +
              " where r.request_id = rt.request_id and rt.target_guid = t.target_guid and " +
              " (t.target_guid = hextoraw(?) or (t.target_name = ? and t.target_type = ?))";
    PreparedStatement ps = null;

    ResultSet rs = null;
    Connection conn = null;

    String tgtName = null;
    String tgtType = null;
    String tgtGuid = null;
    int requestId = -1;
    RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE refType = null;

    String stRefType = null;
    String actionTemplateGuid = null;
    String actionInternalName = null;

    try {
      //Before fetching action templateGuid, we will first validate to see if
      //the incoming requests is referring to an action or referring to a
      //service type.

      tgtName = instance.getTargetName();
      tgtType = instance.getTargetType();
      tgtGuid = instance.getTargetGuid();

      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement(validateSql);
      ps.setString(1, tgtGuid);
      ps.setString(2, tgtName);
      ps.setString(3, tgtType);

      rs = ps.executeQuery();
      // With several matching rows the last request id and REF_TYPE win. With none, requestId
      // stays -1 and refType null, and the second query runs with -1.
      while ( rs.next() ) {
        requestId = rs.getInt("request_id");
        if ( rs.wasNull() ) {
          throw new RequestException("Validation Failed. Invalide Target");
        }
        stRefType = rs.getString("REF_TYPE");
        // REF_TYPE must name a REQUEST_SERVICE_EXECUTABLE_TYPE constant. Other text fails and is
        // reported as an invalid-target RequestException.
        refType = RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE.valueOf(stRefType);
      }

      if ( RequestManager.REQUEST_SERVICE_EXECUTABLE_TYPE.EXECUTABLE.equals(refType) ) {
        //We don't need to worry about the actionTemplateGuid for EXECUTABLE types.
        return actionTemplateGuid;
      }
    } catch (RequestException reExp) {
        throw reExp;
    } catch (Exception vexp) {
      logger.severe("Error while fetching request related data for cfwServiceInstance. " +
                        " tgtGuid: " + tgtGuid + " tgtName:" + tgtName + " tgtType: " + tgtType,
                        vexp);
      throw new RequestException("Error Validating Service-Instance target. Invalide Target");
    } finally {
      JDBCUtil.close(ps, rs);
    }

    // The second phase reuses the same connection. Its errors are only logged, and the result
    // stays null.
    try {
      actionInternalName = reqAction.getName();

      ps = conn.prepareStatement(sql);
      ps.setString(1, actionInternalName);
      ps.setInt(2, requestId);

      rs = ps.executeQuery();

      while ( rs != null && rs.next() ) {
        actionTemplateGuid = rs.getString("st_guid");
      }


    } catch (Exception exp) {
      logger.warning("Error occurred while fetching actionTemplate details. Can be ignored", exp);
    } finally {
        JDBCUtil.close(ps, rs);
    }
    return actionTemplateGuid;
  }

  /**
   * Stops the procedure executions or jobs behind the given request ids and
   * records the outcome of each in operationStatusMap.
   *
   * @throws CfwException if the executions cannot be looked up
   */
  public  static void stopRequestExecution(Connection conn, Map<Integer, OperationResult> operationStatusMap, List<Integer> reqIds ) throws CfwException {
      // A request id may join several execution rows; each row is processed and committed on its
      // own.
      String sql = "select "+
      "CFW_REQUESTS.REQUEST_ID, "+
      "CFW_REQUESTS.REQUEST_NAME, submission_guid, via_rpe, " +
      "CFW_REQUEST_EXECUTION.EXECUTABLE_TYPE from " +
      "CFW_REQUEST_EXECUTION, "+
      "CFW_REQUESTS where " +
      "CFW_REQUESTS.REQUEST_ID = CFW_REQUEST_EXECUTION.REQUEST_ID and " +
      "CFW_REQUESTS.request_id " +
      "in (select column_value from table(?)) ";
      PreparedStatement ps = null;
      ResultSet rs = null;
      String submissionGuid = null;
      String executableType = null;
      String requestName = null;
      int requestId = 0;
      Boolean viaRPE = true;
      boolean commitFlag = true;
      try {
          ps = conn.prepareStatement(sql);
          // The ids go in as one CFW_NUMBER_ARRAY bind read by table(?).
          Integer [] vals = reqIds.toArray(new Integer[]{});
          ARRAY reqARRAY = JDBCUtil.getArray(conn, "CFW_NUMBER_ARRAY", vals);
          ps.setArray(1, reqARRAY);
          rs = ps.executeQuery();
          // Auto-commit is saved and switched off after the query, so each row's stop can be
          // committed or rolled back separately; the finally block restores it.
          commitFlag = conn.getAutoCommit();
          conn.setAutoCommit(false);
          ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
          ProcedureManager procMgr = factory.getManager();
          while (rs.next()) {
              requestId = rs.getInt("REQUEST_ID");
              requestName = rs.getString("request_name");
              submissionGuid = rs.getString("submission_guid");
              viaRPE = rs.getInt("via_rpe") == 1;
              executableType = rs.getString("EXECUTABLE_TYPE");
              OperationResult result = operationStatusMap.get(requestId);
              try {
                  // Rows with via_rpe = 1 take the procedure path: the execution found by the
                  // submission GUID is deleted if it exists, with false and true as the other two
                  // arguments.
                  if (viaRPE || (!viaRPE && executableType.equals(ExecutableType.DP))) {
                      ProcedureExecution procExec = procMgr.getExecutionBySubmissionID(submissionGuid);
                      if (null != procExec) {
                          procMgr.deleteExecution(procExec.getGUID(), false, true);
                      }
                  } else if (executableType.equals(ExecutableType.JOB)) {
                      JobManager.instance().stopJob(conn, submissionGuid);
                  }
                  // The outcome goes into the caller's OperationResult for that id, which must
                  // already be in operationStatusMap.
                  result.setStatus(new OperationStatus(LocalizeUtil
                          .getLocalizedString("CANCEL_IN_PROGRESS_REQUEST_OPERATION_SUCCESS_MSG",
                                  "oracle.sysman.cfw.core.model.CfwCorePojoMsg"),
                          OperationStatus.StatusType.SUCCESS));
                  conn.commit();
                  logger.info("Executable Stopped for Request: " + requestName);
              } catch (Exception e) {
                  //Roll back whatever this request changed before moving on to the next one.
                  JDBCUtil.forceTransactionRollback(conn);
                  result.setStatus(new OperationStatus(LocalizeUtil
                          .getLocalizedString("CANCEL_IN_PROGRESS_REQUEST_OPERATION_FAILURE_MSG",
                                  "oracle.sysman.cfw.core.model.CfwCorePojoMsg"),
                          OperationStatus.StatusType.FAILED));
                  logger.warning("Problem in stopping Executable for Request: " + requestName, e);
              }
          }

      } catch (SQLException e) {
          // Only SQL errors in the lookup or the auto-commit handling end the method, as
          // CfwException. Per-row failures are recorded, and the loop continues.
          logger.warning("Problem in stopping Dynamic Procedure with for Request: " + requestName, e);
          throw new CfwException(e);
      } finally {
          try {
              if (conn != null) {
                  conn.setAutoCommit(commitFlag);
              }
          } catch (SQLException e) {
              // do nothing
          }
          JDBCUtil.close(ps, rs);
      }
  }


	/**
	 * This method get the execution step details for reqId from CfwRequestActionLog table and then prepares the steps from the procedure shell if via_rpe flag is 1.
	 * @param reqId The ID of the request for which we want to get the step details.
	 * @return reqExecData
	 * @throws Exception
	 */

	public static RequestExecutionData getReqExecutionData(int reqId) throws Exception
	{
		// Reads the request's latest execution (the derived table keeps the highest
		// request_exec_id), its action data, and the step log rows in log order. The outer joins
		// still return one row when no log exists.
		String sql = "select st.name as service_type_name, re.request_id, re.executable_type, re.submission_guid, re.service_config_ref, re.request_completion_percentage "
		+ ", ra.action_name as submission_name,  rl.step_id, rl.step_name, rl.step_log, rl.parent_step_id, ra.executable_status, req.STATUS as request_status, req.via_rpe "
		+ " from CFW_SERVICE_TYPES st, CFW_REQUEST_EXECUTION re, CFW_REQUEST_ACTION_DATA ra, CFW_REQUEST_ACTION_LOG rl, CFW_REQUESTS req, " 
		+ " (select max(rem.request_exec_id) as exec_id, rem.request_id from CFW_REQUEST_EXECUTION rem group by rem.request_id) ex "
		+ " where re.request_id = ex.request_id and re.request_exec_id = ex.exec_id and "
		+ " ra.request_id = re.request_id and ra.request_exec_id = re.request_exec_id and "
		+ " ra.request_action_id = rl.request_action_id(+) and ra.request_id = rl.request_id(+) "
		+ " and re.request_id = req.request_id and st.service_type_id = req.service_type_id and req.request_id=? order by rl.request_action_log_id";

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		RequestExecutionData reqExecData=null;
		RequestExecutionStepData stepData=null;
		List<RequestExecutionStepData> steps = new ArrayList<RequestExecutionStepData>();
		String submissionGuid = null;
		String configGuid = null;
		String submissionName = null;
		String stepId = null;
		String stepName = null;
		String stepLog =  null;
		String parentStepId =  null;
		String status =  null;
		int completionPercentage=0;
		String requestStatus = null;
		Date beginDate=null;
		Date endDate=null;
		String executableType = null;
		String serviceType = null;
		Date beginDateAdj =null;
		Date endDateAdj= null;
		// Starts true and ends with the via_rpe value of the last row read.
		Boolean usedRpe = true;

		try
		{
			conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, reqId);
			rs = ps.executeQuery();
			boolean flagSet = false;
			ProcedureExecutionInfo info = null;
			List<ProcedureExecutionInfo> infoList = null;
			while(rs.next())
			{
				submissionGuid = rs.getString("submission_guid");
				configGuid =  rs.getString("service_config_ref");
				submissionName = rs.getString("submission_name");
				stepId = rs.getString("step_id");
				stepName = rs.getString("step_name");
				stepLog = rs.getString("step_log");
				parentStepId = rs.getString("parent_step_id");
				status = rs.getString("executable_status");
				completionPercentage = rs.getInt("request_completion_percentage");
				requestStatus = rs.getString("request_status");
				executableType = rs.getString("executable_type");
				serviceType = rs.getString("service_type_name");
				int rpeFlag = rs.getInt ("via_rpe");
				usedRpe = (rpeFlag==1)?true:false;
				// For procedure-run requests, a logged step's start, end and status come from the
				// root child with the same step name. A log row without a step id adds no step.
				if(usedRpe)
				{
					StepState root = getStepRoot(submissionGuid);				
					List<StepState> childSteps = root.getChildren();
	
					if(childSteps != null)
					{
						for(StepState stepState : childSteps)
						{
							if(stepState.getStep().getName().equals(stepName))
							{
								beginDate = stepState.getStartTime();
								endDate   = stepState.getEndTime();
								status    = stepState.getStatus().getString();
								break;
							}
						}//End of for
					}
					if(stepId!=null && !stepId.trim().isEmpty() )
					{	
						stepData = new RequestExecutionStepDataImpl(stepId, RequestStepName.getRequestStepNameEnum(stepName),
								RequestStepName.getRequestStepNameEnum(stepName).getDisplayName(),
								stepLog, "", beginDate, endDate, status, false);
						steps.add(stepData);
					}	
				}
			}//End of while


			List<RequestExecutionStepData> handlerSteps =  null;
			List<RequestExecutionStepData> finalSteps = new ArrayList<RequestExecutionStepData>();
			StepState stepRoot = null;
			RequestManager requestMgr = RequestManagerFactory.getInstance().getRequestManager();
			RequestDetails reqDetails = requestMgr.fetchRequest(reqId);
			// For procedure-run requests, the handler steps go after the logged steps up to the
			// invoker command and before the post-process step.
			if(usedRpe)
			{
				stepRoot = getStepRoot(submissionGuid);
				List<StepState> childSteps = stepRoot.getChildren();
				for(StepState child: childSteps)
				{
					// The first non-skipped CfwRequestJobAction child, or any CfwRequestDPAction
					// child, becomes the root for handler steps. If none matches, the execution
					// root stays.
					if((child.getStep().getName().equalsIgnoreCase("CfwRequestJobAction") && child.getStatus() != Status.SKIPPED) || child.getStep().getName().equalsIgnoreCase("CfwRequestDPAction") )
					{
						stepRoot = child;
						break;
					}					
				}
				boolean invokerCommandExecuted = false;
				// Logged steps are copied in order until CfwRequestJobInvokerCommand is reached.
				// Handler steps are fetched only when that step was logged.
				for(RequestExecutionStepData rESD : steps)
				{
					finalSteps.add(rESD);
					if(rESD.getStepName().equals(RequestStepName.CfwRequestJobInvokerCommand))
					{
						invokerCommandExecuted = true;
						break;
					}
				}
				if(invokerCommandExecuted)
					{
						handlerSteps = getHandlerSteps(reqDetails, submissionGuid, executableType, stepRoot, serviceType, reqId);
						finalSteps.addAll(handlerSteps);
					}

				// The post-process step, if it was logged, is appended last.
				for(RequestExecutionStepData rESD : steps)
				{					
					if(rESD.getStepName().equals(RequestStepName.CfwRequestPostProcessCommand))
					{
						finalSteps.add(rESD);
						break;
					}
				}
			}
			else
			{
				//Add the substeps of each handler step.
				handlerSteps = getHandlerSteps(reqDetails, submissionGuid, executableType, stepRoot, serviceType, reqId);
				if (handlerSteps != null)
				{
					for (RequestExecutionStepData directStepData : handlerSteps)
					{
						finalSteps.addAll(directStepData.getChildren());
					}
				}

			}
			// The overall status becomes that of the last handler step when there is one.
			// Otherwise the status read in the row loop remains.
			if (handlerSteps != null && !handlerSteps.isEmpty())
			{
				RequestExecutionStepData last = handlerSteps.get(handlerSteps.size()-1);
				status =last.getStatus();
			}
			// flagSet is still false here, so the result object is always built exactly once.
			if ( !flagSet)
			{
				reqExecData = new RequestExecutionDataImpl(reqId, submissionGuid, submissionName, configGuid, status, finalSteps, RequestStatus.getRequestStatusFromString(requestStatus));
				flagSet = true;
			}

			// A stored percentage of 0 is replaced by the estimate from
			// getDefaultCompletionPercentage.
			if(reqExecData != null)
			    {
				    ((RequestExecutionDataImpl) reqExecData).setCompletionPercentage(completionPercentage==0?getDefaultCompletionPercentage(reqExecData):completionPercentage);
			    }
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}
		return reqExecData;

	}

    /**
     * This method get the handlerSteps for the request from the procedure shell.
     * @param reqDetails request Details for which we have to get the shell steps
     * @param submissionGuid to get the procedure shell details, i.e. Parent procedure step.
     * @param executableType to decide whethere it is cp step or dp step so that shell details can be fetched accordingly.
     * @param stepRoot the parent procedure step for the handler's step.
     * @param serviceType to get the service specific implementation of getting steps from the shell.
     * @param reqId the request ID.
     * @return handlerSteps
     * 
     */
	private static List<RequestExecutionStepData> getHandlerSteps(RequestDetails reqDetails, String submissionGuid, String executableType, StepState stepRoot, String serviceType, int reqId)
	{
		// For DP executables the handler works on the embedded execution. Without an embedded GUID
		// a failure summary is returned; when primary steps exist, the submission GUID and root
		// switch to the embedded procedure. Any exception is printed, and null is returned.
		List<RequestExecutionStepData> handlerSteps = null;
		RequestHandler handler = null;
		try
		{
			Connection conn = CfwContext.getContext().getConnection();
			ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
			ProcedureExecutionManager exeMgr = factory.getExecutionManager();
			if("DP".equalsIgnoreCase(executableType))
			{
				String embExecGuid =  stepRoot.getEmbeddedExecutionGUID();
				if(embExecGuid == null)
					return getHandlerStepSummaryForFailed(submissionGuid);
				List<StepState> dpSteps = CfwCdpUtil.fetchPrimaryExecutionSteps(stepRoot);
				if(dpSteps != null && !dpSteps.isEmpty() && null != embExecGuid)
				{
					submissionGuid = embExecGuid;
					ProcedureExecution embeddedProc = exeMgr.getExecution(submissionGuid);
					StepState embeddedProcRoot = embeddedProc.getExecutionRoot();
					stepRoot = embeddedProcRoot;
				}
			}
			// The request handler registered for the service type turns the procedure steps into
			// RequestExecutionStepData.
			handler = (RequestHandler) HandlerManager.getHandler(new HandlerType(CfwEntityType.REQUEST, serviceType));				
			handlerSteps = handler.getExecutionSteps(reqDetails, submissionGuid, executableType, stepRoot);
		}
		catch(Exception pafe)
		{
			pafe.printStackTrace();
		}
		return handlerSteps;
	}

	private static List<RequestExecutionStepData> getHandlerStepSummaryForFailed(String submissionGuid)
	{
		// Builds one summary step named by CORE_PROCESS with no-log text. Its children are the
		// root's FAILED children, with localized names for the job and DP action steps. The
		// summary takes its start and end from the last failed child and its status from the root.
		List<RequestExecutionStepData> handlerSteps  = new ArrayList<RequestExecutionStepData>();
		StepState stepRoot = getStepRoot(submissionGuid);
		String stepName = LocalizeUtil.getLocalizedString("CORE_PROCESS", "oracle.sysman.cfw.core.model.CfwCorePojoMsg");
		Date startDate = null;
		Date endDate = null;
		String log = LocalizeUtil.getLocalizedString("NO_LOG_AVAILABLE", "oracle.sysman.cfw.core.model.CfwCorePojoMsg");
		List<RequestExecutionStepData> children = new ArrayList<RequestExecutionStepData>();
		for(StepState child : stepRoot.getChildren())
		{
			if(child.getStatus() == Status.FAILED)
			{
				String childStepName = child.getStep().getName();
				if(child.getStep().getName().equalsIgnoreCase("CfwRequestJobAction"))
					childStepName = LocalizeUtil.getLocalizedString("REQ_LOG_STEP_EXECUTABLE_JOB", "oracle.sysman.cfw.core.model.CfwCorePojoMsg");
				else if(child.getStep().getName().equalsIgnoreCase("CfwRequestDPAction"))
					childStepName = LocalizeUtil.getLocalizedString("REQ_LOG_STEP_EXECUTABLE_DP", "oracle.sysman.cfw.core.model.CfwCorePojoMsg");
				RequestExecutionStepData childStepData = new RequestExecutionStepDataImpl(child.getGUID(), RequestStepName.getRequestStepNameEnum(child.getStep().getName()), childStepName, log, "", child.getStartTime(), child.getEndTime(), child.getStatus().getString(), false);
				children.add(childStepData);
				startDate = child.getStartTime();
				endDate = child.getEndTime();
			}
		}
		RequestExecutionStepData stepData = new RequestExecutionStepDataImpl(stepRoot.getGUID(), null, stepName, log, "", startDate, endDate, stepRoot.getStatus().getString(), false);
		((RequestExecutionStepDataImpl)stepData).setChildren(children);
		handlerSteps.add(stepData);
		return handlerSteps;
	}


	 private static StepState getStepRoot(String submissionGuid)
	 {
		 // Takes the first execution info for the submission GUID and returns that execution's
		 // root. Returns null when there is none or the lookup throws; the exception is printed.
		 StepState root = null;
		 try
		 {			 
				ProcedureExecutionInfo info = null;
				Connection conn = CfwContext.getContext().getConnection();
				ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
				ProcedureExecutionManager exeMgr = factory.getExecutionManager();
				List<ProcedureExecutionInfo> infoList = exeMgr.getExecutionInfosBySubmissionID(submissionGuid);
				if(infoList != null && !infoList.isEmpty())
				{
					info = infoList.get(0);
					if(info != null)
					{
						ProcedureExecution proc = exeMgr.getExecution(info.getGUID());
						if(proc != null)
							root = proc.getExecutionRoot();
					}
				}
				
		 }
		 catch(Exception pafe)
		 {
			 pafe.printStackTrace();
		 }
		 return root;
	 }

    
	   /**
	    * This method return the default completionPercent
	    * @param requestExecutionData
	    * @return
	    */
		private static Integer getDefaultCompletionPercentage(RequestExecutionData requestExecutionData){
			   // SUCCESS always gives 100. Otherwise the estimate is (steps-1)*100/5 with integer
			   // division: 3 steps give 40, 1 step gives 0, and no steps also give 0.
			   if(RequestStatus.SUCCESS.equals(requestExecutionData.getRequestStatus())){
				    return RequestUtil.CENT_PERCENT;
			   }
			   else if(null != requestExecutionData.getStepsData() && requestExecutionData.getStepsData().size()> 0){
				     return (requestExecutionData.getStepsData().size()-1)* RequestUtil.CENT_PERCENT.intValue()/RequestUtil.REQ_PROC_SHELL_NO_OF_STEPS;
			   }
			   else return RequestUtil.ZERO;
			}
	
    /**
     * This method us used to Update the Request Schedule in cfw_requests table
     * @param requestId The ID of the request for which schedule needs to be updated.
     * @param sch The schedule object for the request.
     * @throws Exception
     */	
	public static void updateRequestSchedule(int requestId, Schedule sch) throws Exception
	{
		// Updates the begin date and zone of a request and the schedule of its action rows.
		// cfw_requests gets the time through a UTC calendar and cfw_request_action_data through
		// the schedule's zone, matching how insertToRequest and insertRequestAction wrote them.
		// last_modified_by is the CfwContext user.
		String sql = "update cfw_requests set  begin_date = ? , timezone = ?, last_modified_date = mgmt_global.SYSDATE_UTC(),  last_modified_by = ? where request_id = ?";
		String aSql = "update cfw_request_action_data set scheduled = ?, timezone = ? where request_id = ? ";
		Connection conn = null;
		PreparedStatement ps = null;
		String user = null;
		Timestamp beginDate = null;
		TimeZone tz = null;		
		Timestamp lastmodifieddate = null;
		TimeZone tzUtc = TimeZone.getTimeZone("UTC");
		Date dateInUserTimeZone = null;
		String dateInUserTimeZoneStr = null;
		try
		{
			beginDate = sch.getStartTime();
			if(beginDate != null)
			{
				dateInUserTimeZone = new Date(beginDate.getTime());
				SimpleDateFormat sf =  new SimpleDateFormat("dd-MMM-yy HH:mm:ss", NLSUtil.getClientLocale());
				dateInUserTimeZoneStr = sf.format(dateInUserTimeZone);
			}
			tz = sch.getTimeZoneInfo()!=null?sch.getTimeZoneInfo().getJavaTimeZone() :null;
			
			// A null start means now and a null zone means the default calendar's zone, as in
			// insertRequestAction.
			if(beginDate == null)
				beginDate = new Timestamp(Calendar.getInstance(Locale.getDefault()).getTimeInMillis());
			if(tz==null)
				tz = Calendar.getInstance(Locale.getDefault()).getTimeZone();
			if(beginDate== null)
				beginDate = new Timestamp(Calendar.getInstance(tz, Locale.getDefault()).getTimeInMillis());
			
			conn = CfwContext.getContext().getConnection();
			user = CfwContext.getContext().getUserName();
			Calendar cal =new GregorianCalendar(tzUtc, Locale.getDefault());
			ps = conn.prepareStatement(sql);
			ps.setTimestamp(1, beginDate, cal);
			ps.setString(2, tz.getID());
			ps.setString(3, user);
			ps.setInt(4, requestId);
			ps.executeUpdate();
			// The first statement is closed before the variable is reused; the finally block
			// closes the second.
			JDBCUtil.close(ps);
			cal =new GregorianCalendar(tz, Locale.getDefault());
			ps = conn.prepareStatement(aSql);
			ps.setTimestamp(1, beginDate, cal);
			ps.setString(2, tz.getID());
			ps.setInt(3, requestId);
			ps.executeUpdate();
		}
		finally
		{
			JDBCUtil.close(ps);
		}
	}


    /**
     * This method is used to update the request status to given status.
     * @param requestId The request ID for which the status has to updated.
     * @param newStatus The status to set on the request.
     * @throws Exception
     */
	public static void updateRequestStatus(int requestId, RequestStatus newStatus) throws Exception

	{
		// Single-id form of the list overload.
		List<Integer> reqIds = new ArrayList<Integer>();
		reqIds.add(requestId);
		updateRequestStatus(reqIds, newStatus);		
	}
	
	public static void updateRequestStatus(List<Integer> requestIds, RequestStatus newStatus) throws CfwException
	{
		// Sets one status on all listed requests and records the CfwContext user and the UTC time.
		// A null status does nothing; SQL errors become CfwException.
		String sql = "update cfw_requests set status = ? ,  last_modified_date =  mgmt_global.SYSDATE_UTC(),  last_modified_by = ?  where request_id in (select column_value from table(?))";
		PreparedStatement ps = null;
		Connection conn = null;
		String user = null;
		
		try
		{
			if(newStatus != null)
			{
				conn = CfwContext.getContext().getConnection();
				user = CfwContext.getContext().getUserName();
				ps = conn.prepareStatement(sql);
				ps.setString(1, newStatus.name());
				ps.setString(2, user);
				ARRAY reqARRAY = JDBCUtil.getArray(conn, "CFW_NUMBER_ARRAY", requestIds.toArray(new Integer[0]));
				ps.setArray(3, reqARRAY);
				ps.executeUpdate();
			}
		}
		catch(SQLException e)
		{
			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(ps);
		}
	}

    
    /**
     * Builds a name from the instance's target name and the action name, or from
     * the action name and the service type when there is no target name.
     * @param actionName
     * @param svcType
     * @param inst
     * @return 
     */
	public static String getFormattedName(String actionName, String svcType, CfwServiceInstance inst)
	{	
		// An instance named "db1" with action "CREATE" gives "db1_CREATE". With no instance or no
		// name, action "CREATE" and type "MyType" give "CREATE_MyType". An empty name counts as
		// present.
		String name = null;
		String instanceName = null ;
		if(inst != null)
			instanceName = inst.getTargetName();
		if(instanceName != null)
		{
			name = instanceName+"_"+actionName;
		}
		else
			name=actionName+"_"+svcType;
		return name;
	}

    /**
     * This operation gets the action name of the request from the database.
     * @param conn
     * @param reqId
     * @return
     */
	
	public static String getRequestActionName(Connection conn, int reqId) throws Exception
	{
		// Returns the request's action name, taking the last row if there are several. Returns ""
		// when the id is -1 or nothing matches. Runs on the caller's connection.
		String sql = "select ra.action_name from cfw_requests r, cfw_actions ra "  
						+ " where r.request_id = ? and ra.action_id = r.service_action_id and "  
						+ " ra.service_type_id = r.service_type_id";
		PreparedStatement ps = null;
		ResultSet rs = null;
		String actionName = "";
		
		try
		{
			if(reqId != -1)
			{
				ps = conn.prepareStatement(sql);
				ps.setInt(1, reqId);
				rs = ps.executeQuery();
				while(rs.next())
				{
					actionName = rs.getString(1);		
				}
			}
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}	
		return actionName;
	}




  /**
   * Loads the action of the latest execution of the given request.
   */
  public static RequestAction getRequestActionFromReqId (Integer reqId) throws Exception
  {   
    // Builds the RequestAction for the action recorded in the action data of the latest execution,
    // with localizable names for action, family and service type. Returns null for a null id or no
    // row.
    String sql = "select t.name as service_type, t.service_type_id, a.action_name, " +
    		         "ma.DEFAULT_NAME as action_def_name,  ma.default_description as action_desc, ma.isdlf as action_dlf, a.action_id, " +
    		             " ma.subsystem as action_subsys,ma.resource_bundle as action_rscbundle, " +
    		             " ma.name_rsrc_id as action_rsc_id, ma.desc_rsrc_id as action_desc_rsc_id, a.allocate_quota , a.unallocate_quota, " +
    		             " f.name as service_family, f.family_id , mf.DEFAULT_NAME as family_def_name, mf.default_description as family_desc, " +
    		             " mf.isdlf as family_dlf, mf.subsystem as family_subsys ,mf.resource_bundle as family_rsc_bundle, " +
    		             " mf.name_rsrc_id as family_rsc_id, mf.desc_rsrc_id as family_desc_rsc_id " +
    		             "  from  cfw_service_types t,cfw_service_families f, cfw_actions a, cfw_request_action_data ra,  " + 
    		             "(select max(rem.request_exec_id) as exec_id, rem.request_id from CFW_REQUEST_EXECUTION rem group by rem.request_id) ex, " +
    		             " cfw_entity_metadata ma, cfw_entity_metadata mf " +
    		             "  where a.action_id = ra.service_action_id and ra.request_id = ? and ra.request_id = ex.request_id and " + 
    		             " ra.request_exec_id = ex.exec_id and " + 
    		             " t.service_type_id = a.service_type_id  and t.family_id = f.family_id and " +                  
    		             " a.metadata_id = ma.entity_metadata_id and f.metadata_id = mf.entity_metadata_id ";
          
    
    RequestAction reqAct = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    try 
    {
      if (reqId != null)
      {
        conn = CfwContext.getContext().getConnection();
        ps = conn.prepareStatement (sql);
        ps.setInt (1, reqId);
        rs = ps.executeQuery ();
        String svcType = null, desc=null; 
        int num =0;
        boolean dlf=false;
        Localizable localAction = null;
        Localizable localFamily = null;
        Localizable localSvType= null;
        String subSys = null, rscBundle =null, rscId =null, rscDescId =null, actionInternalName = null;
        
        while (rs.next ())
        {
          svcType = rs.getString ("service_type");
          int svcId  = rs.getInt("service_type_id");
         
          desc = rs.getString("action_desc");
          num = rs.getInt("action_dlf");
          if(rs.wasNull())
          {
            num =0;
          }
          // A nonzero flag selects getLocalizableForDlf with the subsystem, and zero selects
          // getLocalizable with the resource bundle, for both the action and the family.
          if(num==0)
          dlf = false;
          else
          dlf=true;
          
          int actionId = rs.getInt("action_id");
          subSys = rs.getString("action_subsys");
          rscBundle = rs.getString("action_rscbundle");
          rscId = rs.getString("action_rsc_id");
          rscDescId = rs.getString("action_desc_rsc_id");
          actionInternalName = rs.getString("action_name");
          if (dlf)
            localAction = LocalizableImpl.getLocalizableForDlf(actionInternalName, desc,subSys,rscId, rscDescId);
          else         
            localAction = LocalizableImpl.getLocalizable(actionInternalName,desc, rscBundle, rscId, rscDescId);
          rs.getInt("allocate_quota");
          rs.getInt("unallocate_quota");
          String fName = rs.getString("service_family");
          rs.getInt("family_id");
          String fdesc= rs.getString("family_desc");
          num = rs.getInt("family_dlf");
          if(rs.wasNull())
          {
            num =0;
          }
          if(num==0)
          dlf = false;
          else
          dlf=true;
          
          subSys = rs.getString("family_subsys");
          rscBundle = rs.getString("family_rsc_bundle");
          rscId = rs.getString("family_rsc_id");
          rscDescId = rs.getString("family_desc_rsc_id");
          
          if (dlf)
            localFamily = LocalizableImpl.getLocalizableForDlf(fName, fdesc,subSys,rscId, rscDescId);
          else        
            localFamily = LocalizableImpl.getLocalizable(fName,fdesc, rscBundle, rscId, rscDescId);
          
          // The service type's Localizable is built from its internal name alone, with no resource
          // bundle.
          localSvType = LocalizableImpl.getLocalizable(svcType, null);
          
          reqAct = new RequestActionImpl(actionId, actionInternalName, localAction,localFamily, localSvType,svcId);
        }
      }
    }
    finally
    { 
      JDBCUtil.close (ps, rs);
    }
    return reqAct;
  }
  
  public static RequestAction getRequestAction (int actionId) throws RequestException
  {

    // Builds the RequestAction for an action id the same way as getRequestActionFromReqId. Returns
    // null when the id is unknown; any failure is logged and wrapped in a RequestException that
    // names the id.
    String sql = "select t.name as service_type, t.service_type_id, a.action_name, " +
               " ma.DEFAULT_NAME as action_def_name ,ma.default_description as action_desc, ma.isdlf as action_dlf, a.action_id, " +
               " ma.subsystem as action_subsys,ma.resource_bundle as action_rscbundle, " +
               " ma.name_rsrc_id as action_rsc_id, ma.desc_rsrc_id as action_desc_rsc_id, a.allocate_quota , a.unallocate_quota, " +
               " f.name as service_family, f.family_id , mf.DEFAULT_NAME as family_def_name, mf.default_description as family_desc, " +
               " mf.isdlf as family_dlf, mf.subsystem as family_subsys ,mf.resource_bundle as family_rsc_bundle, " +
               " mf.name_rsrc_id as family_rsc_id, mf.desc_rsrc_id as family_desc_rsc_id " +
               " from  cfw_service_types t,cfw_service_families f, cfw_actions a, " +
               " cfw_entity_metadata ma, cfw_entity_metadata mf " +
               " where a.action_id = ? and  " +
               " t.service_type_id = a.service_type_id  and t.family_id = f.family_id and " +                  
               " a.metadata_id = ma.entity_metadata_id and f.metadata_id = mf.entity_metadata_id ";

    RequestAction action = null;
    CfwContext ctx = CfwContext.getContext ();
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      conn = ctx.getConnection ();
      ps = conn.prepareStatement (sql);
      ps.setInt (1, actionId);
      rs = ps.executeQuery ();
      String svcType = null, desc = null;
      int num =0;
      boolean dlf= false;
      Localizable localAction = null;
      Localizable localFamily = null;
      Localizable localSvType = null;
      String subSys = null, rscBundle = null, rscId = null, rscDescId = null, actionInternalName = null;
      while (rs.next ())
      {
        svcType = rs.getString ("service_type");
        int svcId = rs.getInt ("service_type_id");
        desc = rs.getString ("action_desc");
        num =  rs.getInt("action_dlf");
        if(rs.wasNull())
        {
          num =0;
        }
        if(num==0)
        dlf = false;
        else
        dlf=true;
        actionId = rs.getInt ("action_id");
        subSys = rs.getString ("action_subsys");
        rscBundle = rs.getString ("action_rscbundle");
        rscId = rs.getString ("action_rsc_id");
        rscDescId = rs.getString ("action_desc_rsc_id");
        actionInternalName = rs.getString ("action_name");
        if (dlf)
          localAction = LocalizableImpl.getLocalizableForDlf (actionInternalName, desc, subSys, rscId, rscDescId);
        else
          localAction = LocalizableImpl.getLocalizable (actionInternalName, desc, rscBundle, rscId, rscDescId);
        rs.getInt ("allocate_quota");
        rs.getInt ("unallocate_quota");
        String fName = rs.getString ("service_family");
        rs.getInt ("family_id");
        String fdesc = rs.getString ("family_desc");
        num = rs.getInt ("family_dlf");
        if (rs.wasNull ())
        {
          num = 0;
        }
        if (num == 0)
          dlf = false;
        else
          dlf = true;

        subSys = rs.getString ("family_subsys");
        rscBundle = rs.getString ("family_rsc_bundle");
        rscId = rs.getString ("family_rsc_id");
        rscDescId = rs.getString ("family_desc_rsc_id");

        if (dlf)
          localFamily = LocalizableImpl.getLocalizableForDlf (fName, fdesc, subSys, rscId, rscDescId);
        else
          localFamily = LocalizableImpl.getLocalizable (fName, fdesc, rscBundle, rscId, rscDescId);

        localSvType = LocalizableImpl.getLocalizable (svcType, null);

        action =
            new RequestActionImpl (actionId, actionInternalName, localAction, localFamily, localSvType,
                                   svcId);
      }
    }
    catch (Exception exp)
    {
      logger.severe ("Error fetching request action data", exp);
      throw new RequestException ("Error fetching RequestAction data." +
          "Error fetching data for actionId:" + actionId, exp);
    }
    finally{
      JDBCUtil.close(ps, rs);
    }
    return action;
  }

  
  /**
   * Loads the executable of the given type that is mapped to the CREATE
   * action of the given service type, with its characteristics.
   * @return the executable, or null if none is found
   */
  public static Executable getExecutable(
    ExecutableType executableType,
    String serviceType)
    throws CfwException
  {
    // Runs on the execution context's connection, not the CfwContext one. With several matches the
    // last row wins. A null executableType throws inside the try and surfaces as CfwException.
    ExecutableImpl executable = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      // The check is on serviceType only; a null service type returns null without querying.
      if((serviceType!= null) && (serviceType!= null))
      {
   
        String sql = "select  f.name as familyname, f.family_id, a.action_name, "+
        			 " a.allow_admin_template, "+
                     " ed.internal_name, ed.plugin_id, ed.executable_defn_name as executable_name,ey.type as executable_type, "+ 
                     " ed.version , ed.allow_createlike as allow_createlike, ed.allow_configured_lib as allow_cdp, config_xml as configData, ed.executable_defn_id, "+
                     " ed.executable_defn_guid, "+ 
                     " rsc.target_type as rsc_prov_type, t.SERVICE_TYPE_ID as svc_typeid , em.resource_bundle as resource_bundle,"+
                     " em.default_name as default_name, "+
                     " em.default_description as default_desc, em.name_rsrc_id as name_rsrc_id, "+
                     " em.desc_rsrc_id as desc_rsrc_id "+
                     " from "+
                     " cfw_service_types t, cfw_service_families f, cfw_actions a, cfw_action_executable_mapping aem, cfw_executable_defns ed, "+ 
                     " cfw_executable_types ey, "+ 
                     " cfw_exec_rsrc_prov_mapping erm, cfw_rsrc_prov_types rsc "+   
                     " , cfw_entity_metadata em "+   
                     " where  "+ 
                     " t.name = ? and a.action_name = 'CREATE' and t.service_type_id = a.service_type_id "+ 
                     " and   t.family_id = f.family_id and a.action_id = aem.action_id and "+
                     " aem.executable_defn_id = ed.executable_defn_id and ed.executable_type_id = ey.executable_type_id and ey.type= ? and "+ 
                     " ed.executable_defn_id = erm.executable_defn_id(+) and erm.rsrc_prov_type_id = rsc.rsrc_prov_type_id(+) and ed.metadata_id = em.entity_metadata_id(+)";
                     
        ps = EMExecutionContext.getExecutionContext().getConnection().prepareStatement (sql);
        ps.setString (1, serviceType);
        ps.setString (2, executableType.getType());
        rs = ps.executeQuery ();
        
        String familyName = null;
        String familyId = null;
        String execInternalName= null;
        String pluginId = null;
        String execName = null;
        String execType = null;
        String version=null;
        String execDefGuid=null;
        String rscProvType=null;
        ExecutableType type = null;
        boolean allowCreateLike = false;
        boolean allowConfiguredLib = false;
        Long id = 0l;
        long serviceTypeId = 0l;
        float ver = 0.0f;
        
        while(rs.next ())
        {
          familyName = rs.getString("familyname");
          familyId = rs.getString("family_id");
          execInternalName = rs.getString("internal_name");
          pluginId = rs.getString("plugin_id");
          execName = rs.getString("executable_name");
          execType = rs.getString("executable_type");
          type = ExecutableType.getFromString(execType);
          version = rs.getString("version");
          // A null or empty version column gives 0.0; a non-numeric version throws
          // NumberFormatException, which surfaces as CfwException.
          if(version != null && !version.isEmpty())
            ver = Float.parseFloat(version);
          else
            ver = 0.0f;
          
          id = rs.getLong("executable_defn_id");
          serviceTypeId = rs.getLong("svc_typeid");          
          execDefGuid = rs.getString("executable_defn_guid");
          rscProvType = rs.getString("rsc_prov_type");
          int admntempallow = rs.getInt("allow_admin_template");
          allowCreateLike = rs.getBoolean("allow_createlike");
          allowConfiguredLib = rs.getBoolean("allow_cdp");
          executable = new ExecutableImpl(id,execDefGuid,execInternalName,ver, pluginId, execInternalName,null,
              type, execName,
              rscProvType, null,null,familyName,
              serviceType);
          executable.setServiceTypeId(serviceTypeId);
          executable.setAllowConfiguredLib(allowConfiguredLib);
          executable.setAllowCreateLike(allowCreateLike);
        
          LocalizableString nlsId_name =  LocalizableString.getLocalizableString (
              rs.getString("name_rsrc_id"), 
              rs.getString("resource_bundle"),
              rs.getString("default_name"));
          LocalizableString nlsId_desc =  LocalizableString.getLocalizableString (
              rs.getString("desc_rsrc_id"), 
              rs.getString("resource_bundle"),
              rs.getString("default_desc"));
          
          executable.setDisplayName(nlsId_name);
          executable.setDescription(nlsId_desc);          
          
          List<Characteristic> characteristics = CharacteristicUtil.getEntityCharacteristics(CfwEntityType.EXECUTABLE, id, false);
          executable.setCharacteristics(characteristics);
          
          String configXml = rs.getString("configData");
          if ( configXml != null && ! configXml.isEmpty() )
          {
            executable.setConfiguration(configXml);
          }
          if(admntempallow == 1)
          {
            executable.setAdminTemplateAllowed(true);
          }
        }
        
        
      }      
    }
    catch (Exception exp)
    {
      throw new CfwException ("Error loading executable details" + exp);
    }
    finally
    {      
      JDBCUtil.close(ps, rs);
    }
    
    return executable;
  }
  
  /**
   * Utility method to find out if the executable of the template's
   * definition is a Java executable.
   * @param svcConfig
   * @return
   */
  public static boolean isSyncAction(ServiceTemplateConfiguration svcConfig)
  { 
    // True only when the configuration's executable type is JAVA; a null configuration gives
    // false.
    boolean sync = false;      
    ExecutableConfiguration execConfig = null;
    Executable exec = null;
    
    if (svcConfig != null)
    {
      execConfig = svcConfig.getDefinition ();
    
      exec = execConfig.getExecutable ();
    
      sync = (ExecutableType.JAVA == exec.getExecutableType()) ? true:false;
    }
    
    return sync;
  }

  /**
   * Stores each property as a row in one batch. An id of -1 or a null or empty list does nothing.
   */
  public static void insertReqProp (int requestId, List<Property> props) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    String sql = "insert into cfw_request_props(request_id,property_name,property_value) values(?,?,?)";
    
    try
    {
      if ((requestId != -1) && (props != null) && (!props.isEmpty()))
      {
        conn = CfwContext.getContext ().getConnection ();
        ps = conn.prepareStatement (sql);
        for(Property prop : props)
        {
          ps.setInt (1, requestId);
          ps.setString (2, prop.getKey());
          ps.setString (3, prop.getValue());
          ps.addBatch();
        }
      
        ps.executeBatch();
      }
    }
    finally
    {
      JDBCUtil.close(ps);
    }    
  }
  
  /**
   * Returns all properties of the request in query order, an empty list when there are none, or
   * null for id -1.
   */
  public static List<Property> getRequestProps (int requestId) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;    
    String sql = "select property_name,property_value from cfw_request_props where request_id = ?";
    
    Property prop = null;
    List<Property> props = null;
    try
    {
      if (requestId != -1)
      {
        conn = CfwContext.getContext ().getConnection ();
        ps = conn.prepareStatement (sql);
        ps.setInt (1, requestId);
        rs = ps.executeQuery ();
        props = new ArrayList<Property> ();
        while(rs.next ())
        {
          prop = new Property(rs.getString ("property_name"), rs.getString ("property_value"));
          props.add(prop);
        }
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    
    return props;
  }
  
  /**
   * Reschedules the procedure submission with the given guid.
   * @param submissionGuid
   * @param sch
   * @throws PAFException
   */
  public static void rescheduleDpInstance(String submissionGuid, Schedule sch) throws PAFException
  {
    // Reschedules through the ProcedureManager bound to the CfwContext connection.
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance (CfwContext.getContext ().getConnection ());
    ProcedureManager procMgr = factory.getManager ();
    procMgr.reschedule (submissionGuid, sch);
  }
  
  /**
   * Deletes the submission's procedure execution if it exists. The second deleteExecution argument
   * is true for every status other than SCHEDULED.
   */
  public static void removeRequestDpInstance(String submissionGuid) throws PAFException
  {
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance (CfwContext.getContext ().getConnection ());
    ProcedureManager procMgr = factory.getManager ();
    
    ProcedureExecution procExec  = procMgr.getExecutionBySubmissionID (submissionGuid);
    if (null != procExec)
    {      
      procMgr.deleteExecution (procExec.getGUID (), procExec.getStatus () != Status.SCHEDULED, true);
    }
  }


  /**
   * Instance method, unlike the rest of the class. Groups the providers linked to a template by
   * purpose id, each with GUID, instance id, name, display name and type. Returns null when the
   * GUID is null or nothing matches. Uses the execution context's connection; SQL errors are
   * logged and rethrown.
   */
  public Map<Integer, List<CfwManagedEntityInfo>> getResourceProviderTargetsForTemplate(String templateGuid)
  throws Exception
  {
    Map<Integer, List<CfwManagedEntityInfo>> resourceProviderTargets = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = null;

    try
    {
      if (templateGuid != null)
      {

        sql = "Select t.purpose_id, t.target_guid, rpi.rsrc_prov_inst_id, m.target_name, m.target_type, m.display_name from CFW_SVC_TMPL_RSRC_PROVS t, " +
        "mgmt_target m, CFW_RSRC_PROV_INSTS rpi  where t.st_guid= ? and t.target_guid=m.target_guid and t.target_guid=rpi.target_guid";

        ps = EMExecutionContext.getExecutionContext ().getConnection ().prepareStatement (sql);
        ps.setString (1, templateGuid);
        rs = ps.executeQuery ();
        
        while (rs.next ())
        {
          if(resourceProviderTargets == null)
          {
            resourceProviderTargets = new HashMap<Integer, List<CfwManagedEntityInfo>> ();
          }
          
          Integer purposeId = rs.getInt("purpose_id");
          String targetGuid = rs.getString("target_guid");
          Long instId = rs.getLong("rsrc_prov_inst_id");
          String targetName = rs.getString("target_name");
          String targetDisplayName = rs.getString("display_name");
          String targetType = rs.getString("target_type");
          
          List<CfwManagedEntityInfo> resourceProvs = resourceProviderTargets.get (purposeId);
          if (resourceProvs == null)
          {
            resourceProvs = new ArrayList<CfwManagedEntityInfo> ();            
            resourceProviderTargets.put (purposeId, resourceProvs);
          }
          
          CfwManagedEntityInfo rp = new CfwManagedEntityInfoExt(targetGuid, instId, targetName, targetDisplayName, targetType);
          resourceProvs.add(rp);
        }
      }
    }
    catch (SQLException e)
    {
      logger
        .warning (
          "Exception while fetching the resource providers associated with template " +
          templateGuid, e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return resourceProviderTargets;
  }

  /**
   * Inserts one row per provider per purpose id in a single batch. A null GUID or an empty map
   * does nothing.
   */
  public static void insertResourceProvidersForTemplate (String templateGuid, Map<Integer, List<CfwManagedEntityInfo>> rsrcProvs) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    String sql = "insert into CFW_SVC_TMPL_RSRC_PROVS(st_guid, purpose_id, rsc_target_guid) values(?,?,?)";
    
    try
    {
      if ((templateGuid != null) && (rsrcProvs != null) && (!rsrcProvs.isEmpty()))
      {
        conn = CfwContext.getContext ().getConnection ();
        ps = conn.prepareStatement (sql);
        for(Map.Entry<Integer, List<CfwManagedEntityInfo>> entry : rsrcProvs.entrySet ())
        {
          Integer purposeId = entry.getKey ();
          for(CfwManagedEntityInfo entity : entry.getValue ())
          {
            ps.setString (1, templateGuid);
            ps.setInt (2, purposeId);
            ps.setString (3, entity.getTargetGuid ());
            ps.addBatch();
          }
        }
      
        ps.executeBatch();
      }
    }
    finally
    {
      JDBCUtil.close(ps);
    }    
  }

  public static Map<String, String> fetchRscProvOobCharacNames () throws Exception
  {
    // Delegates. The result is used below as a map from upper-cased characteristic name to
    // resource provider type.
    return CfwRequestUtil.fetchRscProvOobCharacNames ();
  }
  
  /**
   * Maps each instance by GUID, looking up and writing back missing GUIDs; of several instances
   * sharing a GUID, only the last is kept. Returns null for null or empty input.
   */
  public static Map<String, CfwServiceInstance> getInstWithGuids (Set<CfwServiceInstance> svcInsts) 
      throws Exception
  {
    Map<String, CfwServiceInstance> guidToInsts = null;
    String guid = null;
    
    if (svcInsts != null && ! svcInsts.isEmpty () )
    {
      guidToInsts = new HashMap<String, CfwServiceInstance> ();
      for (CfwServiceInstance svcInst : svcInsts)
      {
        guid = svcInst.getTargetGuid ();
        if (guid == null || guid.isEmpty ())
        {
          guid = getMeGuid (svcInst);
          svcInst.setTargetGuid (guid);
        }
        guidToInsts.put (guid, svcInst);
      }
    }
    
    return guidToInsts;
  }


  /**
   * Get the list of service instances created by the given request
   * 
   * @param reqId request id
   * @param instName optional instance name to restrict the result to
   * @return the matching service instances
   * @throws Exception
   */
  public static List<CfwServiceInstance> getInstanceList(int reqId, String instName) throws Exception
  {
    // Lists the service instances a request created, each with its view id and service type.
    // instName adds a second bind that limits the result to that name. Always returns a list.
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = " select gcsi.instance_name as instance_name ,gcsi.instance_type as instance_type, csit.service_inst_hp_action_outcome as view_id, cst.name as service_type_name from"
                  + " gp_cfw_svc_instances gcsi, cfw_service_types cst, cfw_service_inst_types csit "
                  + "  where gcsi.create_req_id=? "
                  + " and cst.service_type_id = gcsi.service_type_id "
                  + " and cst.service_type_id = csit.service_type_id "
                  + " and csit.service_inst_target_type=gcsi.instance_type ";

    if (instName != null)
    {
      sql = sql + " and gcsi.instance_name=?" ;
    }

    String instanceName = null;
    String instanceType = null;
    String viewID = null;
    String serviceTypeName = null;
    List<CfwServiceInstance> navList = new ArrayList<CfwServiceInstance>();

    try
    {
      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement( sql);
      ps.setInt( 1, reqId);
      if (instName != null)
      {
        ps.setString( 2, instName);
      }
      rs = ps.executeQuery();
      while (rs.next())
      {
        instanceName = rs.getString( "instance_name");
        instanceType = rs.getString( "instance_type");
        viewID = rs.getString( "view_id");
        serviceTypeName = rs.getString( "service_type_name");
        CfwServiceInstance serviceInstance = new CfwServiceInstance( instanceName, instanceType);
        serviceInstance.setViewId( viewID);
        serviceInstance.setServiceType( serviceTypeName);
        navList.add( serviceInstance);
      }
    }
    finally
    {
      JDBCUtil.close( ps, rs);
    }

    return navList;

  }

  /**
   * Returns executable_GUID from the first CFW_REQUEST_LOG_TEMP row of the request, or null.
   * Failures become RequestException.
   */
  public static String getInnerDPExecutionId(int requestId) throws RequestException
  {
    String sql = "select executable_GUID from CFW_REQUEST_LOG_TEMP where request_id = ?";
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String exeGuid = null;
    try
    {
      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement( sql);
      ps.setInt( 1, requestId);
      rs = ps.executeQuery();
      if (rs.next())
      {
        exeGuid = rs.getString( 1);
      }
    }
    catch (Exception exp)
    {
      logger.warning( "Error occured while grantAccessOnExecutionId", exp);
      throw new RequestException(
                                 "Internal Error occurred while fetching saving execution guid", exp);

    }
    finally
    {
      JDBCUtil.close( ps, rs);
    }

    return exeGuid;
  }

/**
 * Builds a runs_on_provider association from each target instance of the request to its resource
 * provider, grouped by provider GUID. Returns null when the id is -1 or no CfwContext is set, and
 * an empty map when no rows match.
 */
public static Map<String, Set<AssocInstance>> fetchRscProvToSvcInstAssocPair(int requestId) throws Exception
  {
    String sql = "select dt.resource_target_guid, dt.resource_target_name,"
                  + "dt.resource_target_type, t.target_guid,"
                  + "t.target_name,t.target_type  from cfw_request_dest_targets dt, cfw_request_targets t  "
                  + "where dt.request_id = t.request_id and dt.resource_target_guid = t.resource_target_guid  "
                  + "and dt.request_id= ?";
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    Map<String, Set<AssocInstance>> rscProvToSvcInsts = null;
    Set<AssocInstance> rscProvToSvcInstPair = null;
    ManageableEntity rscProvMe = null;
    ManageableEntity svcInst = null;
    String rName = null;
    String rType = null;
    String rGuid = null;
    String tName = null;
    String tType = null;
    String tGuid = null;

    if (requestId != -1 && CfwContext.isContextSet())
    {
      try
      {
        conn = CfwContext.getContext().getConnection();
        ps = conn.prepareStatement( sql);
        ps.setInt( 1, requestId);
        rs = ps.executeQuery();
        rscProvToSvcInsts = new HashMap<String, Set<AssocInstance>>();
        while (rs.next())
        {
          rGuid = rs.getString( "resource_target_guid");
          rName = rs.getString( "resource_target_name");
          rType = rs.getString( "resource_target_type");
          tGuid = rs.getString( "target_guid");
          tName = rs.getString( "target_name");
          tType = rs.getString( "target_type");
          rscProvToSvcInstPair = rscProvToSvcInsts.get( rGuid);
          if (rscProvToSvcInstPair == null)
          {
            rscProvToSvcInstPair = new HashSet<AssocInstance>();
            rscProvToSvcInsts.put( rGuid, rscProvToSvcInstPair);
          }
          rscProvMe = new ManageableEntity( rType, rName);
          rscProvMe.setUniqueId( rGuid);
          svcInst = new ManageableEntity( tType, tName);
          svcInst.setUniqueId( tGuid);
          AssocInstance assoc = new AssocInstance();
          assoc.setDestination( rscProvMe);
          assoc.setSource( svcInst);
          assoc.setAssocType( "runs_on_provider");
          rscProvToSvcInstPair.add( assoc);
        }
      }
      finally
      {
        JDBCUtil.close( ps, rs);
      }
    }
    return rscProvToSvcInsts;
  }
    /**
     * Works out which out-of-box resource provider characteristic the template's executable uses,
     * and returns it mapped to the accessible providers chosen for the request. The first lookup
     * characteristic whose upper-cased name is a known provider characteristic decides. An
     * invisible one ends the search with null. If its provider type has a parent type, that parent
     * type's characteristic is used; otherwise the characteristic itself.
     */
    public static Map<Characteristic, List<CfwManagedEntityInfo>> getResouceProvsWithOobCharacs(ServiceTemplate svcTemplate, List<Characteristic> serviceCharacs, List<Characteristic> rscProvCharacs)  throws Exception
  {
    Map<Characteristic, List<CfwManagedEntityInfo>> characToRscProvs = null;
    Executable exec = null;
    ResourceProviderLookupCharacteristics rscLookUpCharacs = null;
    List<Characteristic> rscTopLvlCharacs = null;
    Map<String, String> charNameToTypeMap = null;
    Map<String, String> provTypeToParentType = null;
    String characName = null;
    String provType = null;
    String parentType = null;
    String type = null;
    String seldOobCharac = null;
    Characteristic oobRscCharacFrmExec = null;
    boolean isparent = false;
    Connection conn = null;
    String seldProvType = null;
    if(svcTemplate!= null)
    {   
      conn = CfwContext.getContext().getConnection();
      exec = svcTemplate.getExecutable();
      rscLookUpCharacs = exec.getResourceLookUpCharactersitics();
      if(rscLookUpCharacs != null)
      {
        rscTopLvlCharacs = rscLookUpCharacs.getCharacteristics();
        //Fetch all resource provider oob characs on the system
        charNameToTypeMap = fetchRscProvOobCharacNames();
        provTypeToParentType = ResourceProviderHelper.fetchRscProvTypeAndParentProvType(conn);
        if(rscTopLvlCharacs !=null)
        {
          for(Characteristic charac : rscTopLvlCharacs)
          {
            characName = charac.getSummary().getName();
            // Names are upper-cased with Locale.US to match the keys returned by
            // fetchRscProvOobCharacNames.
            provType = charNameToTypeMap.get( characName.toUpperCase( Locale.US));
            if(provType == null)
            {
              continue;
            }
            else
            {
              //An invisible resource provider charac ends the lookup
              if(!charac.isVisible())
              {
                return characToRscProvs;
              }
              oobRscCharacFrmExec = charac;
              parentType = provTypeToParentType.get(provType);
              if(parentType != null && !parentType.isEmpty())
              {
                //Use the oob charac whose provider type is the parent provider type, if any
                for(String key : charNameToTypeMap.keySet())
                {
                  type = charNameToTypeMap.get(key);
                  if(type.equalsIgnoreCase(parentType))
                  {
                    seldOobCharac = key;
                    seldProvType = parentType;
                    isparent = true;
                    break;
                  }
                }
                // The loop stops at the first provider characteristic even if no characteristic of
                // the parent type exists. In that case seldOobCharac stays null, and the method
                // returns null.
                break;
              }
              else
              {
                // If no parent exists
                // The selected oob charac has the same name as the charac found here
                seldOobCharac = characName;
                seldProvType = provType;
                break;
              }
            }
          }
          if(seldOobCharac == null || seldProvType == null)
          {
           return characToRscProvs; 
          }
          // Passes the executable's characteristic along so its summary can be copied onto the key
          // of the result.
          characToRscProvs = fetchCharacAndProvInsts(seldOobCharac, oobRscCharacFrmExec,isparent, svcTemplate , rscProvCharacs, charNameToTypeMap);
        }
      }
    }
    return characToRscProvs;
  }
  private static Map<Characteristic, List<CfwManagedEntityInfo>> fetchCharacAndProvInsts(String seldOobCharacName, Characteristic oobRscCharacFrmExec, boolean parent, ServiceTemplate template, List<Characteristic> rscCharacsFromReq, Map<String, String> charNameToTypeMap) throws Exception
  {

    // Reads provider GUIDs from the first provider characteristic among the template's lookup
    // characteristics and keeps the providers whose parent the user can access. In parent mode the
    // accessible parent itself is kept; otherwise the provider is kept under the parent's display
    // name. Returns null when the user can access no providers or no provider characteristic has a
    // value.
    ResourceProviderLookupCharacteristics rscLookUpCharacs = null;
    Map<Characteristic, List<CfwManagedEntityInfo>> characToRscProvs = null;
    List<Characteristic> characs = null;
    String  characName = null;
    String oobCharName = null;
    List<String> rscGuids = null;
    Characteristic oobChar = null;
    Map<String, CfwManagedEntityInfo> rscPrvToMes = null;
    CfwManagedEntityInfo rscProvMe = null;
    CfwManagedEntityInfo accRscProv = null;
    Connection conn = null;
    Map<String, CfwManagedEntityInfo> userAccessRscProvMap = null;
    if(template != null)
    {
      rscLookUpCharacs = template.getResourceLookUpCharactersitics();
      if(rscLookUpCharacs != null)
      {
        conn = CfwContext.getContext().getConnection();
        characs = rscLookUpCharacs.getCharacteristics();
        if(characs != null)
        {
            userAccessRscProvMap = ResourceProviderHelper.fetchAllAccessibleRscProvs(conn);
            if(userAccessRscProvMap == null || userAccessRscProvMap.isEmpty())
            {
              return characToRscProvs;
            }
          for(Characteristic charac : characs)
          {
            characName = charac.getSummary().getName();
            if(charNameToTypeMap.get( characName.toUpperCase( Locale.US)) == null)
            {
              continue;
            }
            else
            {
             /*
              * Only the first resource provider oob charac is used
              * */
              rscGuids = (List<String>)charac.getSimpleValue().getValue();  
              // The characteristic's simple value must be a List of GUID strings; the unchecked
              // cast above relies on that.
              if(rscGuids != null)
              {
                
                oobCharName = parent?seldOobCharacName:characName;
                // The result key is a fresh characteristic named after the selected one. It
                // carries the executable characteristic's summary when that has one.
                oobChar = CharacteristicUtil.getCharacteristic( oobCharName);
                if(oobRscCharacFrmExec.getSummary() != null)
                {
                    oobChar.setSummary(oobRscCharacFrmExec.getSummary());
                }
                Set<String> guids = new HashSet<String>();
                /*The selected Infra could be at any level in the Resource provider hierarchy. 
                 */
                guids = new HashSet<String>();
                guids.addAll( rscGuids);
                rscPrvToMes = fetchResourceProvidersForGuids( guids);
                Set<CfwManagedEntityInfo> rscMesSet = new HashSet<CfwManagedEntityInfo>();
                if(rscPrvToMes != null && !rscPrvToMes.isEmpty())
                {
                  for(String guid : rscPrvToMes.keySet())
                  {
                    rscProvMe = rscPrvToMes.get( guid);
                    /*
                     * Keep only providers whose parent is accessible for this user:
                     * -  for a parent charac the accessible parent itself is taken
                     * -  otherwise the provider is taken with the parent's display name
                     * */
                    if(parent)
                    {  
                      accRscProv = userAccessRscProvMap.get( rscProvMe.getParentEntity().getTargetGuid());
                      if(accRscProv != null)
                      {
                          rscMesSet.add(accRscProv); 
                      }
                    }
                    else
                    {
                      accRscProv = userAccessRscProvMap.get( rscProvMe.getParentEntity().getTargetGuid());
                      if(accRscProv != null)
                      {
                          rscProvMe.setDisplayName( accRscProv.getDisplayName());
                          rscMesSet.add(rscProvMe);
                      }
                    }
                    
                  }
                }
                List<CfwManagedEntityInfo> rscMes = new ArrayList<CfwManagedEntityInfo>();
                rscMes.addAll( rscMesSet);
                characToRscProvs = new HashMap<Characteristic, List<CfwManagedEntityInfo>>();
                characToRscProvs.put(oobChar,rscMes);
              }
              // Only the first provider characteristic is considered, whether or not it had a
              // value.
              break;
            }
          }
        }
      }
    }
    return characToRscProvs;
  }

  /**
   * Appends relies_on_resource associations to assocs, from each instance to each resource that
   * has a name and type. When creatParentAssociation is set, it also adds associations to the
   * matching members of the parent provider. Incomplete resources are logged and skipped; nothing
   * is saved here.
   */
  public static void setServiceInstanceAssocToResource(Set<CfwServiceInstance> insts, List<AssocInstance> assocs,
      CfwManagedEntityInfo rscProvMe,
      boolean creatParentAssociation)
      throws CfwException
  {
    if (null != insts)
    {
      for (CfwServiceInstance inst : insts)
      {
        List<ManageableEntity> resources = inst.getResources();
        AssocInstance assoc = null;
        List<String> rsrcNames = new ArrayList<String>();
        String rsrcTargetType = null;
        if (CfwCoreModelUtil.isNullOrEmpty( resources))
        {
          return;
        }
        for (ManageableEntity resource : resources)
        {
          if (null != resource
              && !CfwCoreModelUtil.isNullOrEmpty( resource.getName())
              && !CfwCoreModelUtil.isNullOrEmpty( resource.getType()))
          {
            assoc = new AssocInstance();
            assoc.setAssocType( "relies_on_resource");
            assoc.setDestination( resource);
            assoc.setSource( inst.getManageableEntity());
            assocs.add( assoc);
            rsrcNames.add( resource.getName());
            rsrcTargetType = resource.getType();
          }
          else
          {
            logger.severe( "Incomplete Resource passed for instance name: " + inst.getTargetName()
                           + " and type: "
                           + inst.getTargetType(), new Object[0]);
          }
        }

        if (creatParentAssociation)
        {
          List<CfwManagedEntityInfo> cfwParentResources = null;

          // Retrieve the parent resources for the passed resources
          ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
          ResourceProviderManager rpmMgr = rpmFactory.getResourceProviderManager( CfwContext.getContext());
          // The parent lookup uses the names of all complete resources, the type of the last one,
          // and the provider's target type.
          cfwParentResources =
                               rpmMgr.getAssociatedMembersOfParentProvider( rsrcNames, rsrcTargetType,
                                                                            rscProvMe.getTargetType());
          if (null != cfwParentResources)
          {
            for (CfwManagedEntityInfo parentResource : cfwParentResources)
            {
              if (null != parentResource
                  && !CfwCoreModelUtil.isNullOrEmpty( parentResource.getTargetName())
                  && !CfwCoreModelUtil.isNullOrEmpty( parentResource.getTargetType()))
              {

                ManageableEntity parentResourceMe = new ManageableEntity( parentResource.getTargetType(),
                                                                          parentResource.getTargetName());

                assoc = new AssocInstance();
                assoc.setAssocType( "relies_on_resource");
                assoc.setDestination( parentResourceMe);
                assoc.setSource( inst.getManageableEntity());
                assocs.add( assoc);
              }
              else
              {
                logger.severe( "Incomplete Parent Resource found for instance name: "
                               + inst.getTargetName()
                               + " and type: "
                               + inst.getTargetType(), new Object[0]);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Ensure that only the owners request the sharing changes for the svc instances
   * 
   * @param createReqSecObjs
   * @param guidTOSvcInsts
   * @param curUser
   * @throws RequestException
   */
  public static void checkOwnersForReqSecObjs(Map<String, CfwEntitySecureObj> createReqSecObjs,
      Map<String, CfwServiceInstance> guidTOSvcInsts, String curUser)
      throws RequestException
  {
    // Collects one message per instance whose owner differs from curUser: SHARE_REVOKE_ERR with
    // the instance name when the name is known, else INSUFFICIENT_PRIV_ERR. All messages are
    // thrown together in one RequestException; an empty or null map passes.
    List<LocalizableString> errMsgs = new ArrayList<LocalizableString>();
    LocalizableString locMsg = null;
    String instGuid = null;
    CfwEntitySecureObj secObj = null;
    String instOwner = null;
    Serializable[] params = null;
    CfwServiceInstance svcInst = null;
    if (createReqSecObjs != null && !createReqSecObjs.isEmpty())
    {
      for (Map.Entry<String, CfwEntitySecureObj> secObjEnt : createReqSecObjs.entrySet())
      {
        instGuid = secObjEnt.getKey();
        secObj = secObjEnt.getValue();
        instOwner = secObj.getOwner();
        if (!curUser.equals( instOwner))
        {
          svcInst = guidTOSvcInsts.get( instGuid);
          if (svcInst != null && svcInst.getTargetName() != null)
          {
            params = new Serializable[1];
            params[0] = svcInst.getTargetName();
            locMsg = LocalizableString.getLocalizableStringWithParams( "SHARE_REVOKE_ERR",
                                                                       "oracle.sysman.cfw.core.model.CfwCorePojoMsg",
                                                                       params);
          }
          else
          {
            locMsg = LocalizableString.getLocalizableString( "INSUFFICIENT_PRIV_ERR",
                                                             "oracle.sysman.cfw.core.model.CfwCorePojoMsg");
          }
          errMsgs.add( locMsg);
        }
      }
    }
    if (!errMsgs.isEmpty())
    {
      throw new RequestException(errMsgs);
    }
  }

  public static void deleteAssocs(Connection conn, List<AssocInstance> assocs)
      throws Exception
  {
    // Deletes all associations in one AssociationManager call; failures are logged and rethrown.
    if (assocs != null && !assocs.isEmpty())
    {
      try
      {
        AssociationManager.instance().deleteAssocInstances( conn,
                                                            assocs.toArray( new AssocInstance[assocs.size()]));
      }
      catch (Exception exp)
      {
        logger.severe( "Error while deleting association between service instance and Resource/Resource Provider",
                       exp.getMessage());
        throw exp;
      }
    }
  }

  
  /**
   * Saves the passed values into the cfw_action_config table.
   * 
   * @param conn
   * @param guid
   * @param values
   * @param extJobGuid
   * @throws Exception
   */
  public static void saveConfigToDb(Connection conn, String guid, Map<String, ValueHolder> values, String extJobGuid)
      throws Exception
  {
    // The GUID is bound as plain text here, while the update and delete below go through hextoraw.
    // An empty or null map is stored as "".
    String query = "insert into cfw_action_config (GUID, EXT_JOB_GUID, CONFIG_DATA) values(?,?,?)";
    EMExecutionContext ctx = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ctx = EMExecutionContext.getExecutionContext();
      ps = conn.prepareStatement( query);
      ps.setString( 1, guid);
      ps.setString( 2, extJobGuid);
      String data = valueHolderMapToXml( values);
      ps.setString( 3, data);
      ps.executeUpdate();
    }
    catch (Exception exp)
    {
      logger.severe( "RequestUtil:Error inserting action config data ", exp);
      throw exp;
    }
    finally
    {
      JDBCUtil.close( ps, rs);
    }    
  }
  
  /**
   * Update the values passed into the cfw_action_config table.
   * 
   * @param conn
   * @param configId
   * @param values
   * @param extJobGuid
   * @throws Exception
   */
  public static void updateConfigInDb(Connection conn, String configId, Map<String, ValueHolder> values, String extJobGuid)
      throws Exception
  {
    String guid = null;
    
    // Replaces the external job GUID and the marshalled values of the config row whose GUID equals
    // configId read as hex.
    String query = "update cfw_action_config set EXT_JOB_GUID=?, CONFIG_DATA=? where guid=hextoraw(?)";    
    EMExecutionContext ctx = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ctx = EMExecutionContext.getExecutionContext();
      ps = conn.prepareStatement( query);      
      ps.setString( 1, extJobGuid);
      String data = valueHolderMapToXml( values);
      ps.setString( 2, data);
      ps.setString( 3, configId);        
      ps.executeUpdate();
    }
    catch (Exception exp)
    {
      logger.severe( "RequestUtil:Error inserting action config data ", exp);
      throw exp;
    }
    finally
    {
      JDBCUtil.close( ps, rs);
    }
  }
  
  /**
   * Deletes the given actionconfig guid from cfw_action_config table.
   * 
   * @param conn
   * @param configId
   * @throws Exception
   */
  public static void deleteActionConfig(Connection conn, String configId)
      throws Exception
  {
    String guid = null; 
    
    //delete the config entry
    String query = "delete from  cfw_action_config where guid=hextoraw(?)";     
    
    EMExecutionContext ctx = null;
    PreparedStatement ps = null; 
    ResultSet rs = null;
    try
    {
      ctx = EMExecutionContext.getExecutionContext();
      ps = conn.prepareStatement( query);      
      ps.setString( 1, configId);        
      ps.executeUpdate();
    }
    catch (Exception exp)
    {
      logger.severe( "RequestUtil:Error deleting action config data ", exp);
      throw exp;
    }
    finally
    {
      JDBCUtil.close( ps, rs);
    }
  }

  /**
   * Convert the passed xmlString to list of value holders
   * 
   * @param xmlInput
   * @return the value holders, or null if the input is empty or has no elements
   * @throws JAXBException
   */
  public static List<ValueHolder> xmlToValueHolderList(String xmlInput)
      throws JAXBException
  {
    // Returns one single-valued string ValueHolder per element, named after the element and
    // holding its value both as default and as value. Returns null for empty input or when the
    // document has no element list.
    List<ValueHolder> configList = null;

    if (xmlInput != null && !xmlInput.isEmpty())
    {
      JAXBContext jc = JAXBContext.newInstance( ExecutableConfigXml.class);
      Unmarshaller unmarshaller = jc.createUnmarshaller();

      // Parse without DTDs and external entities
      XMLInputFactory xif = XMLInputFactory.newInstance();
      xif.setProperty( XMLInputFactory.SUPPORT_DTD, false);
      xif.setProperty( XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
      ExecutableConfigXml config;
      try
      {
        config = (ExecutableConfigXml) unmarshaller.unmarshal( xif.createXMLStreamReader( new StringReader(
                                                                                                         xmlInput)));
      }
      catch (XMLStreamException exp)
      {
        // Stream reader failures are rethrown as JAXBException, so callers deal with a single
        // exception type.
        throw new JAXBException( exp);
      }

      List<ConfigXmlElement> elemList = config.getElements();
      if (elemList != null)
      {
        configList = new ArrayList<ValueHolder>();
        for (ConfigXmlElement elem : elemList)
        {
          ValueDescriptor vd = new ValueDescriptor( elem.getName(), elem.getName(), false, false,
                                                    elem.getValue());
          vd.setElementType( ValueType.STRING);
          vd.setSingleValued( true);

          ValueHolder vh = new ValueHolder( vd, elem.getValue());

          configList.add( vh);
        }
      }
    }

    return configList;
  }


  /**
   * This method returns the action configruation stored under the given guid.
   * @param conn the connection
   * @param configGuid the guid of the action config
   * @return the action config if found else null
   * @throws SQLException
   * @throws JAXBException
   */
  public static CfwConfigDataImpl getActionConfig(Connection conn, String configGuid) throws SQLException, JAXBException
  {
    // Returns the stored config as a CfwConfigDataImpl with the parsed values, the external job
    // GUID and the config GUID; null when no row matches.
    CfwConfigDataImpl config = null;
    String sql = "select ext_job_guid, config_data from cfw_action_config where guid = hextoraw(?)";
    PreparedStatement ps = null;
    ResultSet rs = null;
    String extGuid = null;
    String data = null;
    try
    {
      conn = CfwContext.getContext().getConnection();
      ps = conn.prepareStatement(sql);
      ps.setString(1, configGuid);
      rs = ps.executeQuery();
      if (rs.next())
      {
        extGuid = rs.getString(1);
        data = rs.getString(2);
        config = new CfwConfigDataImpl(null, RequestUtil.xmlToValueHolderList(data));
        config.setConfigExtId(extGuid);
        config.setConfigId(configGuid);
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return config;
  }

  /**
   * This method converts the map of values stored in the database to marshalled xml string of that data
   * @param values the map of values needed to be marshalled and stored in database
   * @return the xml string
   * @throws IOException
   * @throws JAXBException
   */
  public static String valueHolderMapToXml(Map<String, ValueHolder> values) throws IOException, JAXBException
  {
    // Turns each non-null ValueHolder into a ConfigXmlElement named by its map key, with the
    // value's toString and flags from its descriptor. The list is then marshalled under a
    // ConfigXml root with formatted output, the form xmlToValueHolderList reads back.
    if (values != null && !values.isEmpty())
    {
      List<ConfigXmlElement> elemList = new ArrayList<ConfigXmlElement>();
      for (Map.Entry<String, ValueHolder> val : values.entrySet())
      {
        ValueHolder vh = val.getValue();
        if (vh != null)
        {
          String value = null;
          if(vh.getValue() != null)
            value = vh.getValue().toString(); // check if we need to do some masking so that password is not in clear
          
          ConfigXmlElement elem = new ConfigXmlElement();
          ValueDescriptor vd = vh.getValueDescriptor();
          elem.setName(val.getKey());
          elem.setValue(value);
          elem.setMandatory(vd.isRequired());
          elem.setVisible(vd.isHidden());
          elemList.add(elem);
        }
      }

      ExecutableConfigXml config = new ExecutableConfigXml();
      config.setElements(elemList);
      StringWriter writer = new StringWriter();
      JAXBContext context = JAXBContext.newInstance(ExecutableConfigXml.class);
      JAXBElement<ExecutableConfigXml> jaxbElement = new JAXBElement<ExecutableConfigXml>(new QName("ConfigXml"), ExecutableConfigXml.class, config);
      Marshaller m = context.createMarshaller();
      m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
      m.marshal(jaxbElement, writer);

      return writer.toString();
    }

    // A null or empty map gives "" rather than an XML document.
    return "";
  }

  /**
   * Carries what one submission needs (request id, name, schedule, run-as user and executable) and
   * receives the submission data once a submit method has finished.
   */
  public static class CfwDpRequestProcessInput
  {
    private int requestId;
    private String requestName;
    private Schedule schedule;
    private String runAsUser;
    private Executable executable;
    private CfwSavedExecData submissionData;

    public CfwDpRequestProcessInput(int requestId, String requestName, Schedule schedule, String runAsUser, Executable executable)
    {
      this.requestId = requestId;
      this.requestName = requestName;
      this.schedule = schedule;
      this.runAsUser = runAsUser;
      this.executable = executable;
    }

    public int getRequestId()
    {
      return requestId;
    }

    public String getRequestName()
    {
      return requestName;
    }

    public Schedule getSchedule()
    {
      return schedule;
    }

    public String getRunAsUser()
    {
      return runAsUser;
    }

    /**
     * Set by the submit methods after the job or procedure is submitted; null until then.
     */
    public void setSubmissionData(CfwSavedExecData submissionData)
    {
      this.submissionData = submissionData;
    }

    public CfwSavedExecData getSubmissionData()
    {
      return submissionData;
    }

    public Executable getExecutable()
    {
      return executable;
    }
  }

  /**
   * EMWork that submits the create request's procedure and then the delete request's in the
   * switched user's session, registering status callbacks for both. A null delete input submits
   * nothing for it.
   */
  public static class DpSubmitter implements EMWork
  {
    private CfwDpRequestProcessInput createReq;
    private CfwDpRequestProcessInput delReq;

    public DpSubmitter(CfwDpRequestProcessInput createReq, CfwDpRequestProcessInput delRequest)
    {
      this.createReq = createReq;
      this.delReq = delRequest;
    }

    public void doWork() throws Exception
    {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      RequestUtil.submitRequestProcessingDP(conn, createReq, true);
      RequestUtil.submitRequestProcessingDP(conn, delReq, true);
    }
  }

  /**
   * Submits on the CfwContext connection without registering a status callback and returns the
   * submission data recorded on the input.
   */
  public static CfwSavedExecData submitRequestProcessingDP(int reqId, String requestName, Schedule jobSch, String runAsUser, Executable exec)
  throws RequestException
  {
    CfwDpRequestProcessInput reqInput = new CfwDpRequestProcessInput(reqId, requestName, jobSch, runAsUser, exec);
    Connection conn = CfwContext.getContext().getConnection();
    submitRequestProcessingDP(conn, reqInput, false);
    return reqInput.getSubmissionData();
  }

  /**
   * This method submits the request job, as the given owner if it differs from the effective user
   * @param reqInput
   * @param svcConfig
   * @param switchCtxOwner
   * @throws RequestException
   */
  public static void submitRequestJob(CfwDpRequestProcessInput reqInput, final ServiceTemplateConfiguration svcConfig, String switchCtxOwner)
  throws RequestException
  {
    // Submits directly when no owner is given or the owner is already the effective user.
    // Otherwise the submission runs under doWorkAsUser as that owner on the security context's
    // connection. Any failure becomes RequestException REQ_ERR_FOR_ADMIN.
    EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
    secCtx.getEMUser();
    String effUser = secCtx.getEffectiveUser();
    Connection conn = null;

    try
    {
      if (null == switchCtxOwner || switchCtxOwner.equals(effUser))
      {
        conn = CfwContext.getContext().getConnection();
        submitRequestJob(conn, reqInput, svcConfig);
      }
      else
      {
        EMSecurityContext.getSecurityContext().doWorkAsUser(switchCtxOwner, new EMWork()
          {
            public void doWork() throws Exception
            {
              EMSecurityContext.getSecurityContext();
              Connection conn = EMSecurityContext.getConnection();
              submitRequestJob(conn, reqInput, svcConfig);
            }
        });
      }
    }
    catch (Exception exp)
    {
      logger.severe("Error while submitting the Request", exp);
      throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_ERR_FOR_ADMIN", null, exp);
    }
  }

  public static void submitRequestJob(Connection conn, CfwDpRequestProcessInput requestInput, ServiceTemplateConfiguration svcConfig)
  throws RequestException
  {
    // Acts only for JOB executables whose configured job is a library job: it submits a copy named
    // by getSubmissionName and then deletes the library job. Any other configuration submits
    // nothing and leaves the submission data null.
    int reqId = requestInput.getRequestId();
    String requestName = requestInput.getRequestName();
    Schedule jobSch = requestInput.getSchedule();
    String runAsUser = requestInput.getRunAsUser();
    Job jobConfig = null;
    JobManager jobMgr = JobManager.instance();
    requestInput.getExecutable();
    CfwSavedExecData execData = null;
    try
    {
      if (ExecutableType.JOB.equals(svcConfig.getDefinition().getExecutable().getExecutableType()))
      {
        jobConfig = (Job) svcConfig.getConfigDataObject();
        String jobName = RequestUtil.getSubmissionName(requestName, reqId);
        /*
         * Only a job marked as library is copied and the copy submitted
         */
        if (jobConfig.isLibrary())
        {
          // creating job
          Job newJob = Job.createForExisting(jobConfig.getName(), jobConfig.getOwner());
          // The copy takes the library job's description, job type, target type, variables,
          // targets and credentials, plus the request's schedule.
          newJob.setName(jobName);
          newJob.setDescription(jobConfig.getDescription());
          newJob.setJobType(jobConfig.getJobType());
          newJob.setTargetType(jobConfig.getTargetType());
          newJob.setVariablesList(jobConfig.getVariablesList());
          newJob.addTargets(jobConfig.getTargets());
          newJob.addJobCredentials(jobConfig.getJobCredentials());
          newJob.setSchedule(jobSch);

          if("CLOUD_ENGINE_USER".equals(runAsUser))
            newJob.setRunAsIdentity("CLOUD_ENGINE_USER");

          // The cloud engine user always gets FULL_JOB on the copy, and the job also runs as that
          // user when runAsUser names it.
          newJob.grantAccess("CLOUD_ENGINE_USER", JobPrivilege.FULL_JOB);

          // submit job
          jobMgr.submitJob(conn, newJob);

          String subGuid = newJob.getJobId();
          String subName = newJob.getName();
          // After submission the JOB status callback is registered and framework admins get job
          // privileges. The job id, name, owner, type and execution id are then recorded before
          // shared users get access.
          RequestUtil.setRequestStatusCallback(ExecutableType.JOB, subGuid);

          PrivilegesUtil.grantJobPrivilegeToCfwAdmins(CfwContext.getContext().getConnection(),
              subGuid, subName);
          
          execData = new CfwSavedExecData(subName, newJob.getOwner(), newJob.getJobType(), subGuid, newJob.getExecutionId());
          requestInput.setSubmissionData(execData);
          grantAccessOnJobObjs(conn, requestInput.getRequestId(), subGuid);

          // delete the library job
          jobMgr.deleteJob(conn, jobConfig.getJobId(), false);
        }
      }
    }
    catch (Exception exp)
    {
      logger.severe("Error while submitting the Request", exp);
      throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_ERR_FOR_ADMIN", null, exp);
    }
  }

  public static void submitRequestProcessingDP(final CfwDpRequestProcessInput createRequestInput,
      final CfwDpRequestProcessInput deleteRequestInput,
      String switchCtxOwner)
  throws RequestException
  {
    // Switches owner the same way as submitRequestJob and submits both inputs with status
    // callbacks; failures become RequestException REQ_ERR_FOR_ADMIN.
    DpSubmitter submitWrk = null;

    EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
    String effUser = secCtx.getEffectiveUser();
    Connection conn = null;

    try
    {
      if (null == switchCtxOwner || switchCtxOwner.equals(effUser))
      {
        conn = CfwContext.getContext().getConnection();
        submitRequestProcessingDP(conn, createRequestInput, true);
        submitRequestProcessingDP(conn, deleteRequestInput, true);
      }
      else
      {
        submitWrk = new DpSubmitter(createRequestInput, deleteRequestInput);
        EMSecurityContext.getSecurityContext().doWorkAsUser(switchCtxOwner, submitWrk);
      }
    }
    catch (Exception exp)
    {
      logger.severe("Error while submitting the Request", exp);
      throw new RequestException("oracle.sysman.cfw.core.model.CfwCorePojoMsg", "REQ_ERR_FOR_ADMIN", null, exp);
    }
  }

  public static void submitRequestProcessingDP(Connection conn, CfwDpRequestProcessInput requestInput, boolean registerCallback) throws
  RequestException
  {
    // Submits the CfwProcessRequestDP procedure for one request. Its latest version is configured
    // with the request id, submission name and schedule, then submitted for the run-as user. The
    // submission is recorded on the input, optionally given a status callback, and shared with the
    // users who can access the first destination instance. A null input does nothing; any failure
    // becomes RequestException.
    CfwSavedExecData execData = null;
    int reqId = -1;
    String requestName = null;
    Schedule jobSch = null;
    String runAsUser = null;
    Executable exec = null;
    try
    {
      if (requestInput != null)
      {
        reqId = requestInput.getRequestId();
        requestName = requestInput.getRequestName();
        jobSch = requestInput.getSchedule();
        runAsUser = requestInput.getRunAsUser();
        exec = requestInput.getExecutable();

        String reqProcessDP = "CfwProcessRequestDP";
        EMExecutionContext.getExecutionContext();

        final String dataProcName = reqProcessDP;

        if (null == requestName)
          throw new NullPointerException("Error submitting the request. RequestName missing.");

        String user = EMSecurityContext.getSecurityContext().getEffectiveUser();

        ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
        ProcedureManager procMgr = factory.getManager();

        Procedure proc = procMgr.getLatestProcedureByName(dataProcName);

        ProcedureConfiguration dpConfig = procMgr.createProcedureConfiguration(proc);

        ConfigData configData = dpConfig.getConfigData();

        Variable reqIdVar = configData.getVar("requestId");

        // The procedure's requestId variable must already hold a value object to receive the id;
        // otherwise REQPROC_NO_REQUESTID_VAR is raised.
        if (null == reqIdVar.getValue())
          throw new RequestException(CfwCoreModelUtil.getLocalizableString("REQPROC_NO_REQUESTID_VAR"));

        ((ScalarValue)reqIdVar.getValue()).setActualValue(reqId + "");

        String subName = getSubmissionName(requestName, reqId);
        dpConfig.setName(subName);
        dpConfig.setSchedule(jobSch);
        // A null or blank run-as user falls back to the effective user of the security context.
        runAsUser = (null == runAsUser || runAsUser.trim().isEmpty()) ? user : runAsUser;
        String submissionGUID = submitDPForExecution(conn, procMgr, dpConfig, runAsUser);

        logger.info("Request submitted for user \"" + user + "\" with id=" + submissionGUID);

        // The recorded owner is the effective user, not the run-as user.
        execData = new CfwSavedExecData(requestName, user, exec.getExecutableName(), submissionGUID, null);
        requestInput.setSubmissionData(execData);

        if(registerCallback)
          setRequestStatusCallback(exec.getExecutableType(), submissionGUID);

        grantAccessOnJobObjs(conn, reqId, submissionGUID);
      }
    }
    catch (Exception exp)
    {
      logger.severe("Error submitting the request: ", exp);
      throw new RequestException("Error submitting the DP:" + exp.getMessage(), exp);
    }
  }

  /**
   * This method fetches the service instances of the request, uses the target of the first one to extract the access
   * on the target and grants shared users the same access on respective job object
   * @param conn
   * @param reqId
   * @param submissionGuid
   */
  public static void grantAccessOnJobObjs(Connection conn, int reqId, String submissionGuid)
  {
    // Reads the access policies of the first destination instance's target, collects every user
    // holding any privilege there, and grants them FULL_JOB on the submission. Only that first
    // instance is consulted; errors are logged and never thrown.
    List<CfwServiceInstance> svcInsts = null;
    EMAccessPolicy[] accPolicies = null;
    Map<String, Set<String>> tgtPrivToUsrs = null;
    try
    {
      svcInsts = CfwRequestUtil.fetchSvcInstsFromDest(conn, reqId);
      if (svcInsts != null && !svcInsts.isEmpty())
      {
        CfwServiceInstance inst = svcInsts.get(0);
        String tgtGuid = inst.getTargetGuid();
        accPolicies = PrivilegesUtil.getEMAccessPoliciesForEntity("TARGET", tgtGuid);
        tgtPrivToUsrs = CfwRequestUtil.getPrivToUsers(accPolicies);

        if (tgtPrivToUsrs != null && !tgtPrivToUsrs.isEmpty())
        {
          Set<String> usrs = new HashSet<String>();
          for (String key : tgtPrivToUsrs.keySet())
          {
            usrs.addAll(tgtPrivToUsrs.get(key));
          }

          Set<String> jobGuids = new HashSet<String>();
          jobGuids.add(submissionGuid);

          PrivilegesUtil.grantPrivilegesToUsrRoles(conn, usrs, jobGuids, "FULL_JOB");
        }
      }
    }
    catch (Exception exp)
    {
      logger.severe("Error occurred while granting access on JobObjects to shared users", exp);
    }
  }

  public static String submitDPForExecution(Connection conn, ProcedureManager procMgr,
      ProcedureConfiguration dpConfig, String runAsUser)
  throws ValidationException, PAFException, Exception
  {
    // Submits under the configuration's name and grants framework admins job privileges on the new
    // submission, then returns its GUID.
    String submissionGUID = null;
    String submissionName = dpConfig.getName();

    submissionGUID = procMgr.submitProcedure(runAsUser, dpConfig, submissionName);

    PrivilegesUtil.grantJobPrivilegeToCfwAdmins(conn, submissionGUID, submissionName);

    return submissionGUID;
  }

  /**
   * This method fetches the submission guid corresponding to request
   * @param conn
   * @param requestid the id of the request
   * @return submissionGuid
   * @throws Exception
   */
  public static String getSubmissionGuid(Connection conn, int requestid) throws Exception
  {
    // Returns the submission GUID from the request's execution rows, taking the last one if there
    // are several, or null. Failures are logged and rethrown.
    String subGuid = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String sql = "select submission_guid from cfw_request_execution where request_id = ?";
    try
    {
      ps = conn.prepareStatement(sql);
      ps.setInt(1, requestid);
      rs = ps.executeQuery();
      while (rs.next())
      {
        subGuid = rs.getString("submission_guid");
      }
    }
    catch (Exception exp)
    {
      logger.info("Error fetching submissionGuid", new Object[]
      {
        exp
      });
      throw exp;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return subGuid;
  }

  /**
   * Registers the database callback for status changes of the submission on the security context's
   * connection. JOB executables get the job callback, and every other type gets the procedure
   * callback.
   */
  public static void setRequestStatusCallback(ExecutableType execType, String submissionGuid) throws Exception
  {
    // setting up a callback for Request Status Update
    logger.info("Submitting status callback for request with submissionGuid: " + submissionGuid);

    Connection conn = null;

    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      
      if(execType == ExecutableType.JOB)
      {
        PpcInternalJobManager.registerJobDPCallback(conn, submissionGuid, "CFW_XAAS_REQUEST.JOB_STATUS_CHANGE_UPDATE");
      }
      else
        PpcInternalJobManager.registerJobDPCallback(conn, submissionGuid, "CFW_XAAS_REQUEST.DP_STATUS_CHANGE_UPDATE");
    }
    catch (Exception exp)
    {
      logger.warning("Exception while registering request status callbacks.", exp);
      throw exp;
    }
  }

  /**
   * Records the submission GUIDs of an approved create request and its optional delete request,
   * then updates their schedules and statuses. With crTsInUtc, the create request becomes
   * EXECUTING with that begin date and the delete request becomes SCHEDULED, with its own times
   * when delTsInUtc is given. Without crTsInUtc, both are set to SCHEDULED through
   * updateRequestStatus.
   */
  public static void updateReqApprovedData(CfwDpRequestProcessInput crReqData, Timestamp crTsInUtc, CfwDpRequestProcessInput delReqData, Timestamp delTsInUtc)
  throws Exception
  {
    String reqExeSql = "update cfw_request_execution set submission_guid = ? where request_id = ?";
    String reqActSql = "update cfw_request_action_data set scheduled = ? where request_id = ?";
    String reqSqlWithStatus = "update cfw_requests set begin_date = ?, status = ?,  last_modified_by=?, last_modified_date =  mgmt_global.SYSDATE_UTC() where request_id = ?";
    Connection conn = null;
    PreparedStatement stExec = null;
    PreparedStatement stReqAct = null;
    PreparedStatement stReqDtSt = null;
    String loginUsr = null;
    int crReqId = -1;
    int delReqId = -1;

    try
    {
      conn = CfwContext.getContext().getConnection();
      loginUsr = EMExecutionContext.getExecutionContext().getEMUser();

      crReqId = crReqData.getRequestId();
      if (null != delReqData)
        delReqId = delReqData.getRequestId();

      // Updating execution table with submission guid
      stExec = conn.prepareStatement(reqExeSql);
      stExec.setString(1, crReqData.getSubmissionData().getSubmissionGuid());
      stExec.setInt(2, crReqId);
      stExec.addBatch();
      if (null != delReqData)
      {
        stExec.setString(1, delReqData.getSubmissionData().getSubmissionGuid());
        stExec.setInt(2, delReqId);
        stExec.addBatch();
      }
      stExec.executeBatch();
      logger.info("Request Approval: Updated Execution table with SubmissionGuid");

      // if modified date is present, that is there is change in schedule then need to change
      // the scheduled time in action data and the begin date and status in request table
      Timestamp ts = null;
      if (null != crTsInUtc)
      {
        ts = crReqData.getSchedule().getStartTime();
        // if the ts is null that is the schedule is immediate
        ts = null == ts ? new Timestamp(Calendar.getInstance(Locale.getDefault()).getTimeInMillis()) : ts;
        // The action row takes the schedule's start as given, or now for an immediate schedule,
        // while cfw_requests takes the UTC value passed in.
        stReqAct = conn.prepareStatement(reqActSql);
        stReqAct.setTimestamp(1, ts);
        stReqAct.setInt(2, crReqId);
        stReqAct.addBatch();

        stReqDtSt = conn.prepareStatement(reqSqlWithStatus);
        stReqDtSt.setTimestamp(1, crTsInUtc);
        stReqDtSt.setString(2, RequestStatus.EXECUTING.name());
        stReqDtSt.setString(3, loginUsr);
        stReqDtSt.setInt(4, crReqId);
        stReqDtSt.addBatch();

        if (null != delReqData && null != delTsInUtc)
        {
          ts = delReqData.getSchedule().getStartTime();

          stReqAct.setTimestamp(1, ts);
          stReqAct.setInt(2, delReqId);
          stReqAct.addBatch();

          stReqDtSt.setTimestamp(1, delTsInUtc);
          stReqDtSt.setString(2, RequestStatus.SCHEDULED.name());
          stReqDtSt.setString(3, loginUsr);
          stReqDtSt.setInt(4, delReqId);
          stReqDtSt.addBatch();
        }
        else if (null != delReqData && null == delTsInUtc)
        {
          // Without its own time, the delete request only changes status, through a separate
          // statement.
          updateRequestStatus(delReqId, RequestStatus.SCHEDULED);
        }

        stReqAct.executeBatch();

        stReqDtSt.executeBatch();
        logger.info("Request Approval: Updated Action and request status with modified begin date");
      }
      else
      {
        List<Integer> reqIds = new ArrayList<Integer>();
        reqIds.add(crReqId);
        if (null != delReqData)
          reqIds.add(delReqId);

        updateRequestStatus(reqIds, RequestStatus.SCHEDULED);
      }
    }
    catch (Exception exp)
    {
      logger.warning("Request Approval status update: Error while udpating Request tables for approval", exp);
      throw exp;
    }
    finally
    {
      // All three statements are closed even when an update fails.
      JDBCUtil.close(stReqAct);
      JDBCUtil.close(stReqDtSt);
      JDBCUtil.close(stExec);
    }
  }
}
