package oracle.sysman.cfw.core.model.impl.request;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionCategory;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionFilter;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwSavedExecData;

public class RequestManagerImpl extends RequestValidator implements RequestManager 
{

  private static Logger logger = Logger.getLogger(RequestManagerImpl.class);

  /**
   * Saves the request configuration through the processor that matches its executable and returns
   * the saved data. It returns null when reqConfig or its definition is null. Failures are logged
   * and rethrown unchanged.
   */
  private CfwSavedExecData saveServiceConfig(final ServiceTemplateConfiguration  reqConfig, 
                                             final String                        reqNameId, 
                                             final RequestAction                 reqAction,
                                             final List<Characteristic>          svcCharacs,
                                             final ResourceProviderLookupCharacteristics rscCharacs,
                                             final CfwServiceInstance svcInstance) throws Exception
                                             {

    CfwSavedExecData libData = null;
    ExecutableConfiguration  execDef = null;
    Executable execution = null;
    ExecutableProcessor execProcr = null;
    CfwExecutableOperationInfo opInfo = null;

    try {

      if (reqConfig != null) {

        execDef = reqConfig.getDefinition();

        if (execDef != null) {
          execution = execDef.getExecutable();
          execProcr = ExecutableProcessorFactory.getProcessor(execution);

          opInfo =  new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, 
                                                   CfwEntityType.REQUEST,
                                                   reqAction,
                                                   svcCharacs,
                                                   rscCharacs);

          // The service instance is optional; when it is given, its managed entity info is
          // attached to the operation.
          if(svcInstance != null)
            opInfo.setServiceInstance(svcInstance.getManagedEntityInfo());
          libData = execProcr.saveConfig(reqNameId, reqConfig, opInfo);
        }
      }

    } catch (Exception exp) {
      logger.severe("Error saving the inputConfig to job library.", exp);
      throw exp;
    }

    return libData;
  }
  
  
    public List<RequestAction> getRequestActions(final String serviceType) throws RequestException {
        List<RequestAction> list = null;
        final Map<CfwActionCategory, List<RequestAction>> actionMap = this.getRequestActions(serviceType, null);
        // Categories are flattened into one list, whose order follows HashMap iteration. The
        // result is null, not empty, when nothing matches or the service type is blank.
        if (actionMap != null && !actionMap.isEmpty()) {
            list = new ArrayList<RequestAction>();
            for (final Map.Entry<CfwActionCategory, List<RequestAction>> item : actionMap.entrySet()) {
                final List<RequestAction> itemlist = item.getValue();
                list.addAll(itemlist);
            }
        }
        return list;
    }

    //entrypt to get actions for a servicetype matching the actionfilter
    // returns a map of actionList categorized by ActionCategory
    public Map<CfwActionCategory, List<RequestAction>> getRequestActions(final String serviceType, final RequestActionFilter filter)
            throws RequestException {
        String sql =
                "select t.name as service_type, t.service_type_id, a.action_name, a.action_id, ms.DEFAULT_NAME as service_def_name ,ms.default_description as service_desc, ms.isdlf as service_dlf,  ms.subsystem as service_subsys,ms.resource_bundle as service_rscbundle, ms.name_rsrc_id as service_rsc_id,  ms.desc_rsrc_id as service_desc_rsc_id,  ma.DEFAULT_NAME as action_def_name, ma.default_description as action_desc, ma.isdlf as action_dlf,  ma.subsystem as action_subsys,ma.resource_bundle as action_rscbundle,  ma.name_rsrc_id as action_rsc_id, ma.desc_rsrc_id as action_desc_rsc_id, "
                        + "a.allocate_quota, a.unallocate_quota ,  f.name as service_family, f.family_id , mf.default_description as family_desc,  mf.isdlf as family_dlf, mf.subsystem as family_subsys ,mf.resource_bundle as family_rsc_bundle,  mf.name_rsrc_id as family_rsc_id, mf.desc_rsrc_id as family_desc_rsc_id, a.category as category  from  cfw_service_types t,cfw_service_families f, cfw_actions a,  cfw_entity_metadata ma, cfw_entity_metadata mf , cfw_entity_metadata ms"
                        + " where t.name = ? and  t.service_type_id = a.service_type_id  and t.family_id = f.family_id and  a.metadata_id = ma.entity_metadata_id and f.metadata_id = mf.entity_metadata_id and   t.metadata_id = ms.entity_metadata_id";

        //check filter attributes for not null and add to sql
        if (filter != null) {
            // The order of these appended conditions must match the order of the bind calls below,
            // because parameters are bound by position starting at 2.
            if (filter.getAdminApprovalRequired() != null) {
                sql += " and a.admin_approval_required = ? ";
            }
            if (filter.getCategory() != null) {
                // The category and operator type are compared case-insensitively on both sides.
                sql += " and upper(a.category) = upper(?) ";
            }
            if (filter.getOperatorType() != null) {
                sql += " and upper(a.operator_type) = upper(?)";
            }
        }

        final CfwContext ctx = CfwContext.getContext();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Map<CfwActionCategory, List<RequestAction>> actionMap = null;
        RequestActionImpl action = null;

        try {
            // A null or blank service type skips the query, and the method returns null rather
            // than an empty map.
            if ((serviceType != null) && !serviceType.trim().isEmpty()) {
                int paramIndex = 1;
                conn = ctx.getConnection();
                ps = conn.prepareStatement(sql);
                ps.setString(paramIndex++, serviceType);
                if (filter != null) {
                    if (filter.getAdminApprovalRequired() != null) {
                        ps.setBoolean(paramIndex++, filter.getAdminApprovalRequired());
                    }
                    if (filter.getCategory() != null) {
                        ps.setString(paramIndex++, filter.getCategory().getDefaultName());
                    }
                    if (filter.getOperatorType() != null) {
                        ps.setString(paramIndex++, filter.getOperatorType());
                    }
                }
                rs = ps.executeQuery();
                actionMap = processActionResultSet(rs);

            }
        } catch (final Exception exp) {
            logger.severe("Error fetching request actions for serviceType:" + serviceType, exp);
            throw new RequestException("Error fetching request actions for serviceType:" + serviceType, exp);
        } finally {
            // Only the statement and result set are closed here; the connection is left open.
            JDBCUtil.close(ps, rs);
        }
        return actionMap;
    }


  /**
   * Builds the details for a new request in the SCHEDULING state, owned by the current context
   * user. The configuration comes from the template's matching action, else from stConfig, else
   * from the executable's defaults. If requestAction is null, the method returns null.
   */
  private RequestDetailsImpl loadReqDetails(final ServiceTemplate             serviceTemplate,
      final RequestAction               requestAction,
      final List<Characteristic>        svcCharacteristics,
      final List<Characteristic>        rscCharacteristics,
      final ValueHolder                 instancenamevh,
      final ServiceTemplateConfiguration stConfig) throws RequestException, CfwException{

    RequestDetailsImpl  reqDetails = null;
    String              svcType = null;
    String              svcFamily = null;
    String              actionName = null;
    HandlerType         hType = null;
    RequestHandler      handler = null;
    String              reqName = null;
    ServiceTemplateConfiguration templateConfig = null;
    ServiceTemplateConfiguration reqConfig = null;
    Executable          executable = null;
    ExecutableConfiguration execConfig = null;
    String              templateSvcType = null;	
    ResourceProviderLookupCharacteristics rscLookUpCharac = null;
    List<ValueHolder> payloads = null;
    ExecutableProcessor execProcr = null;
    CfwExecutableOperationInfo opInfo = null;


    try {

      if (requestAction != null) {
        svcType = requestAction.getServiceType().getInternalName();
        svcFamily = requestAction.getServiceFamily().getInternalName();
        actionName = requestAction.getName();

        // Get service type specific handle if register
        hType = new HandlerType(CfwEntityType.REQUEST, svcType);
        handler = (RequestHandler)HandlerManager.getHandler(hType);

        // Fetch default name
        String instanceName = null;
        // The instance name is optional; it is left null when the holder or its value is missing.
        if(instancenamevh != null && instancenamevh.getValue() != null)
          instanceName = instancenamevh.getValue().toString();

        // handler is used without a null check, so a handler must be registered for REQUEST and
        // this service type.
        reqName = handler.getDefaultRequestName(requestAction, instanceName);

        //Get the template configuration if present
        if (serviceTemplate != null) {
          //check for valid input data
          templateSvcType = serviceTemplate.getServiceType();

          executable = serviceTemplate.getExecutable();

          //get payloads
          if ((serviceTemplate.getPayloads() != null) && !serviceTemplate.getPayloads().isEmpty()) {
            final Collection<ValueHolder> coll = serviceTemplate.getPayloads().values();
            payloads = new ArrayList<ValueHolder>();
            payloads.addAll(coll);
          }

          // A request action may only be applied to a template of the same service type. The
          // service type comparison is case-sensitive, while the action name comparison below
          // ignores case.
          if (!svcType.equals(templateSvcType)) { //template and request service types must match
            throw new RequestException("Invalid Service Action on Service-Template.");
          }
          // The template's configuration is used only when the template was built for this same
          // action. Otherwise the template just supplies its executable and payloads to the
          // default path below.
          if (actionName.equalsIgnoreCase(serviceTemplate.getAction().getName())) {
            templateConfig = serviceTemplate.getConfiguration();
            if (templateConfig != null) {


              execConfig = templateConfig.getDefinition();
              executable = execConfig.getExecutable();

              execProcr = ExecutableProcessorFactory.getProcessor(executable);

              rscLookUpCharac = CharacteristicUtil.fetchObjGivenRscCharacs(executable, rscCharacteristics);

              opInfo =  new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, 
                  CfwEntityType.REQUEST,
                  requestAction,
                  svcCharacteristics,
                  rscLookUpCharac);

              // The template's config data is copied before payloads are merged into it, so the
              // template's own configuration object is left unchanged by this request.
              reqConfig = (ServiceTemplateConfiguration)execProcr.fetchConfiguration(payloads, execProcr.copyConfig(templateConfig.getConfigDataObject()), null, opInfo);
            }

            if (reqConfig != null) {
              // A fetched configuration with no entries counts as no configuration, which sends
              // control to the executable's default configuration below.
              if ((reqConfig.getConfiguration() == null) || (reqConfig.getConfiguration().isEmpty())) {
                reqConfig = null;
              }
            }
          }
        } else if (stConfig != null) {

          execConfig = stConfig.getDefinition();
          executable = execConfig.getExecutable();

          execProcr = ExecutableProcessorFactory.getProcessor(executable);

          rscLookUpCharac = CharacteristicUtil.fetchObjGivenRscCharacs(executable, rscCharacteristics);

          opInfo =  new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, 
              CfwEntityType.REQUEST,
              requestAction,
              svcCharacteristics,
              rscLookUpCharac);

          reqConfig = (ServiceTemplateConfiguration)execProcr.fetchConfiguration(payloads, execProcr.copyConfig(stConfig.getConfigDataObject()), null, opInfo);

          if (reqConfig != null) {
            if ((reqConfig.getConfiguration() == null) || (reqConfig.getConfiguration().isEmpty())) {
              reqConfig = null;
            }
          }

        } else {

          // Only the exact upper-case "CREATE" is rejected without a template or configuration,
          // whereas DELETE is matched ignoring case further down.
          if ("CREATE".equals(actionName))
            throw new RequestException("Service Template mandatory for create action");
        }

        // This fallback runs for templates whose action differs from the requested one, for empty
        // configurations, and when neither a template nor stConfig is given. It reuses the
        // template's executable if one was found and builds one from the characteristics only when
        // none was.
        if (reqConfig == null) {
          if (executable == null) {
            // This is reached with a null executable only when there is neither a template nor
            // stConfig, which is allowed for any action except CREATE.
            executable = RequestUtil.getExecutable(requestAction,  svcCharacteristics, rscCharacteristics);
          }

          //Create default task operation info
          execProcr = ExecutableProcessorFactory.getProcessor(executable);

          rscLookUpCharac = CharacteristicUtil.fetchObjGivenRscCharacs(executable, rscCharacteristics);

          opInfo =  new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, 
              CfwEntityType.REQUEST,
              requestAction,
              svcCharacteristics,
              rscLookUpCharac);


          reqConfig = (ServiceTemplateConfiguration)execProcr.fetchConfiguration(null, execProcr.getConfigLibDataFromExecutable(), null, opInfo);
        }

        // For DELETE the executable is taken again from the final reqConfig, because it may differ
        // from the one chosen above. The processor must confirm the config meets the delete rules,
        // or the request is rejected.
        if("DELETE".equalsIgnoreCase(requestAction.getName())){

          boolean flagInstName =false;
          execConfig = reqConfig.getDefinition();
          executable = execConfig.getExecutable();

          execProcr = ExecutableProcessorFactory.getProcessor(executable);
          flagInstName= execProcr.isValidDeleteConfig(reqConfig);

          if(!flagInstName){
            logger.fine("Delete executable jobType doesnt cater to CFW requirements");        	   
            throw new RequestException("Invalid Executable");        	  
          }
        }
        RequestStatus status = RequestStatus.SCHEDULING;


        String owner = CfwContext.getContext().getUserName();

        reqDetails = new RequestDetailsImpl(null,
            reqName,
            null,
            owner,
            status,
            null,
            null,
            null,
            serviceTemplate,
            reqConfig,
            requestAction,
            rscLookUpCharac,
            svcCharacteristics,
            null,
            null);

        reqDetails.setServiceType(svcType);
        reqDetails.setServiceFamily(svcFamily);

      }

    } catch (final RequestException reqExp) {
      throw reqExp;
    } catch (final Exception exp) {
      logger.severe("Error loading request data", exp);
      throw new RequestException("Error loading request data", exp);
    }

    return reqDetails;
  }

  @Override
    public RequestAction getRequestAction(final String serviceType, final String actionInternalName) throws RequestException {

        //sql to retrieve requestAction for given serviceType and action name
        final String sql =
                "select t.name as service_type, t.service_type_id,  ms.DEFAULT_NAME as service_def_name ,ms.default_description as service_desc, ms.isdlf as service_dlf,  ms.subsystem as service_subsys,ms.resource_bundle as service_rscbundle, ms.name_rsrc_id as service_rsc_id,  ms.desc_rsrc_id as service_desc_rsc_id,  a.action_name, a.allocate_quota, a.unallocate_quota,  ma.DEFAULT_NAME as action_def_name ,ma.default_description as action_desc, ma.isdlf as action_dlf, a.action_id,  ma.subsystem as action_subsys,ma.resource_bundle as action_rscbundle,  ma.name_rsrc_id as action_rsc_id, ma.desc_rsrc_id as action_desc_rsc_id,   f.name as service_family, f.family_id , mf.DEFAULT_NAME as family_def_name, mf.default_description as family_desc,  mf.isdlf as family_dlf, mf.subsystem as family_subsys ,mf.resource_bundle as family_rsc_bundle,  mf.name_rsrc_id as family_rsc_id, mf.desc_rsrc_id as family_desc_rsc_id , a.category as category "
                        + "from  cfw_service_types t,cfw_service_families f, cfw_actions a,  cfw_entity_metadata ma, cfw_entity_metadata mf, cfw_entity_metadata ms "
                        + " where t.name = ? and a.action_name = ? and  t.service_type_id = a.service_type_id  and t.family_id = f.family_id and  a.metadata_id = ma.entity_metadata_id and f.metadata_id = mf.entity_metadata_id and t.metadata_id = ms.entity_metadata_id ";

        // variable for storing requestAction
        RequestAction action = null;

        final CfwContext ctx = CfwContext.getContext();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            //get connection
            conn = ctx.getConnection();
            ps = conn.prepareStatement(sql);

            //set params
            ps.setString(1, serviceType);
            ps.setString(2, actionInternalName);

            //Execute Query
            rs = ps.executeQuery();

            //process the resultset and fetch the request actions for service type and action name
            final Map<CfwActionCategory, List<RequestAction>> actionMap = processActionResultSet(rs);
            // processActionResultSet never returns null, so this check is enough. When no row
            // matches, the method returns null instead of throwing.
            if (!(actionMap.isEmpty())) {
                try {
                	// Only the first category's first action is taken, and HashMap iteration order
                	// is unspecified. The query filters on both service type and action name, so
                	// normally at most one row matches. An empty list is caught here and leaves
                	// the result null rather than failing.
                	action = actionMap.entrySet().iterator().next().getValue().get(0);
                } catch (Exception e) {
                	logger.warning("No action found in action map");               	
                }
                
            }
        } catch (final Exception exp) {
            logger.severe("Error fetching request action data", exp);
            throw new RequestException("Error fetching RequestAction data.Invalid Action Name:" + actionInternalName + " for serviceType:"
                    + serviceType, exp);
        } finally {
            JDBCUtil.close(ps, rs);
        }
        return action;
    }

    //process the resultset and build the map of requestactions grouped by category
    private Map<CfwActionCategory, List<RequestAction>> processActionResultSet(final ResultSet rs) throws SQLException {
        String desc = null;
        int num = 0;
        boolean dlf = false;
        Localizable localAction = null, localFamily = null, localSvType = null;
        String subSys = null, rscBundle = null, rscId = null, rscDescId = null;
        int actionId = 0;
        String serviceDefaultName = null, actionDefaultName = null, actionInternalName = null, serviceType = null;
        String category = null;
        CfwActionCategory actionCategory = CfwActionCategory.LIFECYCLE;
        final Map<CfwActionCategory, List<RequestAction>> actionMap = new HashMap<CfwActionCategory, List<RequestAction>>();
        List<RequestAction> actionList = null;
        while (rs.next()) {
            // A NULL isdlf column counts as 0, meaning the value is not localized from a delivered
            // resource.
            num = rs.getInt("service_dlf");
            if (rs.wasNull()) {
                num = 0;
            }
            if (num == 0) {
                dlf = false;
            } else {
                dlf = true;
            }

            serviceType = rs.getString("service_type");
            final int svcId = rs.getInt("service_type_id");
            subSys = rs.getString("service_subsys");
            rscBundle = rs.getString("service_rscbundle");
            rscId = rs.getString("service_rsc_id");
            rscDescId = rs.getString("service_desc_rsc_id");
            serviceDefaultName = rs.getString("service_def_name");
            desc = rs.getString("service_desc");

            if (dlf) {
                // Localizable name for delivered service types
                localSvType = LocalizableImpl.getLocalizableForDlf(serviceType, desc, subSys, rscId, rscDescId, serviceDefaultName);
            } else {
                localSvType = LocalizableImpl.getLocalizable(serviceType, desc, rscBundle, rscId, rscDescId, serviceDefaultName);
            }

            desc = rs.getString("action_desc");
            num = rs.getInt("action_dlf");
            if (rs.wasNull()) {
                num = 0;
            }
            if (num == 0) {
                dlf = false;
            } else {
                dlf = true;
            }

            actionId = rs.getInt("action_id");
            subSys = rs.getString("action_subsys");
            rscBundle = rs.getString("action_rscbundle");
            rscId = rs.getString("action_rsc_id");
            rscDescId = rs.getString("action_desc_rsc_id");
            actionDefaultName = rs.getString("action_def_name");
            actionInternalName = rs.getString("action_name");
            category = rs.getString("category");
            if (dlf) {
                // Get localizable name for delivered actions
                localAction = LocalizableImpl.getLocalizableForDlf(actionInternalName, desc, subSys, rscId, rscDescId, actionDefaultName);
            } else {
                //Get localizable name for custom actions
                localAction = LocalizableImpl.getLocalizable(actionInternalName, desc, rscBundle, rscId, rscDescId, actionDefaultName);
            }

            // These reads have no effect on the result; the values are discarded.
            rs.getInt("allocate_quota");
            rs.getInt("unallocate_quota");

            final String fName = rs.getString("service_family");
	    rs.getInt("family_id");
            final String fdesc = rs.getString("family_desc");

            num = rs.getInt("family_dlf");

            if (rs.wasNull()) {
                num = 0;
            }

            if (num == 0) {
                dlf = false;
            } else {
                dlf = true;
            }

            subSys = rs.getString("family_subsys");
            rscBundle = rs.getString("family_rsc_bundle");
            rscId = rs.getString("family_rsc_id");
            rscDescId = rs.getString("family_desc_rsc_id");
            // For families the branches are the reverse of the ones used for service types and
            // actions: a non-zero flag uses the resource-bundle form.
            if (dlf) {
                localFamily = LocalizableImpl.getLocalizable(fName, fdesc, rscBundle, rscId, rscDescId);
            } else {
                localFamily = LocalizableImpl.getLocalizableForDlf(fName, fdesc, subSys, rscId, rscDescId);
            }

            //create an instance of RequestActionImpl

            final RequestActionImpl req = new RequestActionImpl(actionId, actionInternalName, localAction, localFamily, localSvType, svcId);

            //set the category
            if ((category != null) && !(category.isEmpty())) {
                actionCategory = CfwActionCategory.getActionCategoryFromString(category);

            } else {
                //if the category is null or empty set it from the action name
                if ((actionInternalName.equalsIgnoreCase("CREATE")) || (actionInternalName.equalsIgnoreCase("DELETE"))
                        || (actionInternalName.equalsIgnoreCase("DISCOVER")) || (actionInternalName.equalsIgnoreCase("CLEANUP"))) {
                    actionCategory = CfwActionCategory.PROVISION;
                } else if ((actionInternalName.equalsIgnoreCase("PATCH")) || (actionInternalName.equalsIgnoreCase("RESTORE"))
                        || (actionInternalName.equalsIgnoreCase("BACKUP"))) {
                    actionCategory = CfwActionCategory.MAINTENANCE;
                } else {
                    actionCategory = CfwActionCategory.LIFECYCLE;
                }
            }
            req.setCategory(actionCategory);

            //check the action exists in the map
            actionList = actionMap.get(actionCategory);
            //if not create a new map entry
            if (actionList == null) {
                actionList = new ArrayList<RequestAction>();
                actionMap.put(actionCategory, actionList);
            }

            actionList.add(req);
        }
        return actionMap;
    }    
  
}
