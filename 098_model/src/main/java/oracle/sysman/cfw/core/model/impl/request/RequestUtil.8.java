package oracle.sysman.cfw.core.model.impl.request;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.cfw.core.model.impl.executable.ExecutableImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.Property;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;

public class RequestUtil
{


  private static Logger logger = Logger.getLogger (RequestUtil.class); 

  /**
   * Loads the action of the latest execution of the given request.
   */
  public static RequestAction getRequestActionFromReqId (Integer reqId) throws Exception
  {   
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
      // A null reqId skips the query and the method returns null.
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
        
        // If several rows match, each one overwrites reqAct and the last row wins; with no rows
        // the method returns null.
        while (rs.next ())
        {
          svcType = rs.getString ("service_type");
          int svcId  = rs.getInt("service_type_id");
         
          desc = rs.getString("action_desc");
          num = rs.getInt("action_dlf");
          // A NULL isdlf column reads as 0 from getInt, and wasNull makes that explicit, so a
          // missing flag is treated as false.
          if(rs.wasNull())
          {
            num =0;
          }
          // A nonzero flag selects getLocalizable with the resource bundle, and zero selects
          // getLocalizableForDlf with the subsystem, for both the action and the family.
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
            localAction = LocalizableImpl.getLocalizable(actionInternalName,desc, rscBundle, rscId, rscDescId);
          else         
            localAction = LocalizableImpl.getLocalizableForDlf(actionInternalName, desc,subSys,rscId, rscDescId);
          // The quota and family_id columns are read but their values are not kept.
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
            localFamily = LocalizableImpl.getLocalizable(fName,fdesc, rscBundle, rscId, rscDescId);
          else        
            localFamily = LocalizableImpl.getLocalizableForDlf(fName, fdesc,subSys,rscId, rscDescId);
          
          // The service type display is built from its internal name only, with no description.
          localSvType = LocalizableImpl.getLocalizable(svcType, null);
          
          reqAct = new RequestActionImpl(actionId, actionInternalName, localAction,localFamily, localSvType,svcId);
        }
      }
    }
    finally
    { 
      // Only the statement and result set are closed; the connection is not closed here.
      JDBCUtil.close (ps, rs);
    }
    return reqAct;
  }
  
  public static RequestAction getRequestAction (int actionId) throws RequestException
  {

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
      // With no matching action id the method returns null; with several rows the last one wins.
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
        // actionId is reassigned from the row, so the id in the exception message is the last one
        // read, not necessarily the argument.
        actionId = rs.getInt ("action_id");
        subSys = rs.getString ("action_subsys");
        rscBundle = rs.getString ("action_rscbundle");
        rscId = rs.getString ("action_rsc_id");
        rscDescId = rs.getString ("action_desc_rsc_id");
        actionInternalName = rs.getString ("action_name");
        if (dlf)
          localAction = LocalizableImpl.getLocalizable (actionInternalName, desc, rscBundle, rscId, rscDescId);
        else
          localAction = LocalizableImpl.getLocalizableForDlf (actionInternalName, desc, subSys, rscId, rscDescId);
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
          localFamily = LocalizableImpl.getLocalizable (fName, fdesc, rscBundle, rscId, rscDescId);
        else
          localFamily = LocalizableImpl.getLocalizableForDlf (fName, fdesc, subSys, rscId, rscDescId);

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
    ExecutableImpl executable = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      if((serviceType!= null) && (serviceType!= null))
      {
   
        // Only the executable mapped to the CREATE action of the named service type and of the
        // given executable type is loaded; the (+) joins keep executables that have no resource
        // provider mapping or no metadata row.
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
                     
        // The connection comes from EMExecutionContext rather than CfwContext.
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
        
        // Each matching row builds a new ExecutableImpl and the last one is returned; null is
        // returned if no row matches.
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
          // A null or empty version column leaves ver at 0.0 or at the previous row's value; a
          // non-numeric version throws NumberFormatException, which surfaces as CfwException.
          if(version != null && !version.isEmpty())
            ver = Float.parseFloat(version);
          
          id = rs.getLong("executable_defn_id");
          serviceTypeId = rs.getLong("svc_typeid");          
          execDefGuid = rs.getString("executable_defn_guid");
          rscProvType = rs.getString("rsc_prov_type");
          int admntempallow = rs.getInt("allow_admin_template");
          allowCreateLike = rs.getBoolean("allow_createlike");
          allowConfiguredLib = rs.getBoolean("allow_cdp");
          // The internal name is passed twice to the constructor, and serviceType is the argument,
          // not a column.
          executable = new ExecutableImpl(id,execDefGuid,execInternalName,ver, pluginId, execInternalName,null,
              type, execName,
              rscProvType, null,null,familyName,
              serviceType);
          executable.setServiceTypeId(serviceTypeId);
          executable.setAllowConfiguredLib(allowConfiguredLib);
          executable.setAllowCreateLike(allowCreateLike);
        
          // Display name and description fall back to the default text when the resource id or
          // bundle does not resolve, with the bundle shared by both.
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
          
          // Characteristics are loaded with a separate lookup per row, keyed by the executable
          // definition id.
          List<Characteristic> characteristics = CharacteristicUtil.getEntityCharacteristics(CfwEntityType.EXECUTABLE, id, false);
          executable.setCharacteristics(characteristics);
          
          String configXml = rs.getString("configData");
          // A null or empty config_xml leaves the executable without a configuration.
          if ( configXml != null && ! configXml.isEmpty() )
          {
            executable.setConfiguration(configXml);
          }
          // Only the value 1 enables admin templates; any other value, including NULL read as 0,
          // leaves the default.
          if(admntempallow == 1)
          {
            executable.setAdminTemplateAllowed(true);
          }
        }
        
        
      }      
    }
    catch (Exception exp)
    {
      // The cause is appended as text only, so its stack trace is not chained.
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
    boolean sync = false;      
    ExecutableConfiguration execConfig = null;
    Executable exec = null;
    
    // A null configuration returns false; otherwise the definition and its executable are expected
    // to be present.
    if (svcConfig != null)
    {
      execConfig = svcConfig.getDefinition ();
    
      exec = execConfig.getExecutable ();
    
      // Only the JAVA executable type is treated as synchronous.
      sync = (ExecutableType.JAVA == exec.getExecutableType()) ? true:false;
    }
    
    return sync;
  }

  public static void insertReqProp (int requestId, List<Property> props) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    String sql = "insert into cfw_request_props(request_id,property_name,property_value) values(?,?,?)";
    
    try
    {
      // A request id of -1, a null list or an empty list inserts nothing; all properties go in one
      // batch on the context connection.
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
      // A request id of -1 returns null, whereas an existing id with no properties returns an
      // empty list.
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
    // The procedure manager is obtained on the current context connection, so the reschedule runs
    // on that connection.
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance (CfwContext.getContext ().getConnection ());
    ProcedureManager procMgr = factory.getManager ();
    procMgr.reschedule (submissionGuid, sch);
  }
  
  public static void removeRequestDpInstance(String submissionGuid) throws PAFException
  {
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance (CfwContext.getContext ().getConnection ());
    ProcedureManager procMgr = factory.getManager ();
    
    // A submission with no execution is ignored.
    ProcedureExecution procExec  = procMgr.getExecutionBySubmissionID (submissionGuid);
    if (null != procExec)
    {      
      // The second argument is true for every status except SCHEDULED, so only a not-yet-started
      // execution is deleted without it.
      procMgr.deleteExecution (procExec.getGUID (), procExec.getStatus () != Status.SCHEDULED, true);
    }
  }


  /**
   * Groups the resource provider targets of a template by purpose id; returns null for a null guid
   * or when no rows match, never an empty map.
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

        // The inner joins drop any template provider whose target has no mgmt_target or resource
        // provider instance row.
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
          
          // Lists are created lazily per purpose id, keeping rows in query order within each
          // purpose.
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
      // Only SQL errors are logged here before being rethrown unchanged.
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

  public static void insertResourceProvidersForTemplate (String templateGuid, Map<Integer, List<CfwManagedEntityInfo>> rsrcProvs) throws Exception
  {
    Connection conn = null;
    PreparedStatement ps = null;
    String sql = "insert into CFW_SVC_TMPL_RSRC_PROVS(st_guid, purpose_id, rsc_target_guid) values(?,?,?)";
    
    try
    {
      // A null guid or a null or empty map inserts nothing; every target of every purpose goes
      // into a single batch.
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
            // setInt unboxes the key, so a null purpose id fails with NullPointerException.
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
    return CfwRequestUtil.fetchRscProvOobCharacNames ();
  }
  
  public static Map<String, CfwServiceInstance> getInstWithGuids (Set<CfwServiceInstance> svcInsts) 
      throws Exception
  {
    Map<String, CfwServiceInstance> guidToInsts = null;
    String guid = null;
    
    // A null or empty set returns null, not an empty map.
    if (svcInsts != null && ! svcInsts.isEmpty () )
    {
      guidToInsts = new HashMap<String, CfwServiceInstance> ();
      for (CfwServiceInstance svcInst : svcInsts)
      {
        guid = svcInst.getTargetGuid ();
        // An instance without a target guid gets one from getMeGuid, which is also stored back on
        // the instance, so the argument set is modified.
        if (guid == null || guid.isEmpty ())
        {
          guid = getMeGuid (svcInst);
          svcInst.setTargetGuid (guid);
        }
        // Instances sharing a guid overwrite each other, and only the last one iterated stays in
        // the map.
        guidToInsts.put (guid, svcInst);
      }
    }
    
    return guidToInsts;
  }

}
