/*
 * Handles the admin REST calls for service templates. Each public endpoint first binds a
 * CfwContext with setContext, then calls checkPermission(true), and finally removes the context in
 * a finally block. A CfwException becomes a 400 response with localized messages, and any other
 * exception becomes a 500. Creation runs in a fixed order: input checks, resolving the template
 * type to an executable, building a ServiceTemplateContext, validating options, payloads and
 * characteristics, computing the configuration, and then copying the user's values into the
 * context's template before the manager saves it. The private converters turn domain templates,
 * characteristics and lookup characteristics into REST elements, which oMapper serializes to JSON.
 */
package oracle.sysman.cfw.cloudapi.admin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwEntityList;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwErrorMessage;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRestResourceEntity;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwStatusMessage;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwTargetTypeElement;
import oracle.sysman.cfw.cloudapi.pojo.servicetemplate.CfwCharPurposeElement;
import oracle.sysman.cfw.cloudapi.pojo.servicetemplate.CfwCharacteristicElement;
import oracle.sysman.cfw.cloudapi.pojo.servicetemplate.CfwPayloadElement;
import oracle.sysman.cfw.cloudapi.pojo.servicetemplate.CfwResourceProviderElement;
import oracle.sysman.cfw.cloudapi.pojo.servicetemplate.CfwServiceTemplateEntity;
import oracle.sysman.cfw.cloudapi.pojo.servicetemplate.ExecutableEntity;
import oracle.sysman.cfw.cloudapi.pojo.servicetemplate.ServiceTemplateCollection;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.cloudapi.utils.RestValueDescriptorUtils;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderManagerImpl;
import oracle.sysman.cfw.core.model.impl.servicetemplate.ServiceTemplateManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.value.ReferencedSimpleValue;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateContext;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.TargetValueType;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.servicetemplate.CfwPurpose;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRolesUtil;

/**
 * REST endpoints to list, fetch, create, update, publish/unpublish and delete
 * CFW Service Templates. <br>
 * <br>
 * <b>GET</b>
 * <ol>
 * <li>All service templates: <b>servicetemplates</b>, optionally filtered by
 * <i>servicetype</i> and by the pair <i>characteristicname</i> /
 * <i>characteristicvalue</i></li>
 * <li>Details of one service template: <b>servicetemplates/{id}</b></li>
 * <li>Configurations of a service template: <b>servicetemplates/{id}/configurations</b></li>
 * <li>Template types (executables) per service type: <b>servicetemplates/templatetypes</b></li>
 * <li>Provisioning configurations: <b>servicetemplates/{rpid}/{id}/provisioning</b></li>
 * </ol>
 * <b>POST</b>
 * <ol>
 * <li>Create a service template: <b>servicetemplates</b></li>
 * <li>Metadata (payloads, characteristics, association options) for a template
 * type: <b>servicetemplates/metadata</b></li>
 * <li>Configurations for a template type: <b>servicetemplates/configurations</b></li>
 * <li>Resource provider characteristics for a template type:
 * <b>servicetemplates/resourceproviders</b></li>
 * </ol>
 **/
@Path("/extws/cloudservices/admin/cfw/v2/servicetemplates")
public class ServiceTemplateAPI extends CfwBaseRestAPI
{

    /**
     * Upper bound on ids in one bulk publish or unpublish request. With 101 ids the request gets a
     * 400 carrying both the count and this limit; exactly 100 ids are still accepted.
     */
    static final int SVC_TEMPLATES_MAX_NUMBER = 100; // Maximum number of templates in one bulk request

    /**
     * Logger held per resource instance. The catch blocks use it to record each failure before
     * turning it into an error response.
     */
    private final Logger s_log = Logger.getLogger(ServiceTemplateAPI.class);

    /**
     * Stays null until initializeManager runs. Every endpoint and several helpers dereference it,
     * so initializeManager must have run before any request is served.
     */
    private ServiceTemplateManagerImpl svcTemplateMgr = null;

    /**
     * Compared with a characteristic's summary name in updateServiceTemplate. The lookup
     * characteristic with this exact name gets its value rebuilt as a list of pool GUIDs whenever
     * configurations are edited.
     */
    private static final String ORACLE_CLOUD_ZONE_AS_CHARACTERISTIC = "ORACLE.SYSMAN.SSA.ORACLE_CLOUD_ZONE";

    /**
     * Passed to getParentProvider as the parent type when updateServiceTemplate resolves which
     * zone contains the selected pool.
     */
    private static final String ORACLE_CLOUD_ZONE = "oracle_cloud_zone";

    /**
     * Name of the configuration variable whose user-supplied value triggers a zone lookup during
     * an edit. Its stored value is also split on commas to rebuild the zone characteristic.
     */
    private static final String REF_POOL = "REF_POOL";

    /**
     * Name of the configuration variable that receives the parent zone's target name whenever the
     * REF_POOL entry is edited.
     */
    private static final String REF_ZONE = "REF_ZONE";

    @Override
    public void initializeManager() throws CfwException
    {
        // The cast requires the factory to return ServiceTemplateManagerImpl, because the
        // endpoints call methods such as getTemplateContext on svcTemplateMgr. Any other
        // implementation fails here with a ClassCastException.
        svcTemplateMgr = (ServiceTemplateManagerImpl) ServiceTemplateManagerFactory.getFactoryInstance()
                .getServiceTemplateManager(CfwContext.getContext());
    }

    /**
     * get the allowed resource provider association options
     **/
    private List<String> getRscPrvdrAssocOption(ServiceTemplateContext stContext)
    {
        // Builds the options reported by the metadata endpoint. A configurable context yields both
        // options, in the order byRscProvInst then byRscLookupChars. Otherwise the template's own
        // association flag picks exactly one option. validateResourceAssocOption applies the same
        // three branches to check a user's choice.
        List<String> options = new ArrayList<String>();
        if (stContext.isRscProvAssocConfigurable()) {
            options.add("byRscProvInst");
            options.add("byRscLookupChars");
        } else if (stContext.getCurrentTemplate().isRscProvInstanceAssociated()) {
            options.add("byRscProvInst");
        } else { // resource_lookup
            options.add("byRscLookupChars");
        }
        return options;
    }

    /**
     * method to get the configuration of an existing template for update
     * 
     * @param stContext
     *            : ServiceTemplateContext
     **/
    private ServiceTemplateConfiguration getUpdateConfigurations(ServiceTemplateContext stContext) throws CfwException
    {
        // Returns null when no context is given. Otherwise it returns a configuration computed for
        // an UPDATE from the template's stored config data object.
        ServiceTemplateConfiguration configuration = null;
        if (stContext != null) {
            Executable executable = stContext.getCurrentTemplate().getExecutable();
            ServiceTemplate template = stContext.getCurrentTemplate();
            // The operation info carries UPDATE plus the template's action, characteristics and
            // lookup characteristics. The processor can therefore compute the configuration
            // against the template's current values rather than creation defaults.
            CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.UPDATE,
                    CfwEntityType.SERVICE_TEMPLATE, template.getAction(), template.getCharacteristics(),
                    template.getResourceLookUpCharactersitics());
            ExecutableProcessor execProc = ExecutableProcessorFactory.getProcessor(executable);
            // Payload holders are collected in the key order of the template's payload map. A
            // template without payloads passes an empty list rather than null.
            List<ValueHolder> payloadVhs = new LinkedList<ValueHolder>();
            if (template.getPayloads() != null) {
                for (String pname : template.getPayloads().keySet()) {
                    payloadVhs.add(template.getPayloads().get(pname));
                }
            }
            // The third argument is passed as null. The result is cast to
            // ServiceTemplateConfiguration, so the processor must return that type for service
            // templates.
            configuration = (ServiceTemplateConfiguration) execProc.fetchConfiguration(payloadVhs,
                    template.getConfiguration().getConfigDataObject(), null, opInfo);
        }
        return configuration;
    }

    /** validation user input for create **/
    private void validateUserInputCreate(CfwServiceTemplateEntity cfwSvcTemplateEntity) throws CfwException
    {
        // Collects every problem before throwing, so a caller sees all missing fields in a single
        // 400. The name check does not trim, but the service type and template type checks do. A
        // name of "  " therefore passes, while a service type of "  " is reported as empty.
        String serviceTemplateTypeId = cfwSvcTemplateEntity.getServiceTemplateTypeId();
        String serviceType = cfwSvcTemplateEntity.getServiceType();
        List<String> rscProvOptions = cfwSvcTemplateEntity.getRscProvAssocOption();
        List<LocalizableString> localizedMsgs = new LinkedList<LocalizableString>();
        if ((cfwSvcTemplateEntity.getName() == null) || (cfwSvcTemplateEntity.getName().isEmpty())) {
            localizedMsgs.add(CfwAPIUtils.getLocalizableString("SVC_TEMPLATE_ERR_NAME_EMP"));
        }
        if (serviceType == null || serviceType.trim().isEmpty()) {
            localizedMsgs.add(CfwAPIUtils.getLocalizableString("SVC_TEMPLATE_ERR_SRVCTYPE_EMP"));
        }
        if (serviceTemplateTypeId == null || serviceTemplateTypeId.trim().isEmpty()) {
            localizedMsgs.add(CfwAPIUtils.getLocalizableString("SVC_TEMPLATE_ERR_TMPLTTYPE_EMP"));
        }
        // Exactly one association option is required. An input such as
        // ["byRscProvInst","byRscLookupChars"] is rejected as multiple, while a missing or empty
        // list is rejected as empty.
        if (rscProvOptions == null || rscProvOptions.isEmpty()) {
            localizedMsgs.add(CfwAPIUtils.getLocalizableString("SVC_TEMPLATE_ERR_RSCPROVASSOC_EMP"));
        } else if (rscProvOptions.size() != 1) {
            localizedMsgs.add(CfwAPIUtils.getLocalizableString("SVC_TEMPLATE_ERR_RSCPROVASSOC_MULTIPLE"));
        }
        // Throws only when at least one message was collected. A fully valid entity returns
        // silently, and the create flow then continues to getValidCreateExecutable.
        if (!localizedMsgs.isEmpty()) {
            throw new CfwException(localizedMsgs);
        }
    }

    /**
     * Method to convert a characteristic into its REST element
     * 
     * @param c
     *            : Characteristic
     **/
    private CfwCharacteristicElement convertCharacteristics(Characteristic c)
    {
        // Requires a non-null summary and display name, because both are dereferenced without
        // checks here. Only the default display name is copied, not the other localized forms.
        CfwCharacteristicElement celem = new CfwCharacteristicElement();
        celem.setDisplayName(c.getSummary().getDisplayName().getDefault());
        celem.setName(c.getSummary().getInternalName());
        // Composite characteristics are emitted without values. Only simple characteristics copy
        // their value list, and the flags for editable, mandatory and visible are copied in both
        // cases.
        if (!c.isComposite()) {
            celem.setValues(c.getSimpleValue().getValue());
        }
        celem.setEditable(c.isEditable());
        celem.setRequired(c.isMandatory());
        celem.setVisible(c.isVisible());
        return celem;
    }

    /**
     * Method to convert the lookup characteristics of one purpose
     * 
     * @param charNameToTypeOob
     *            : out-of-box resource provider characteristic names
     * @param m_allResourceProviderTypes
     *            : resource provider types keyed by instance target type
     * @param purposeId
     *            : purpose id
     * @param lookupchars
     *            : List of Characteristic
     **/
    private CfwCharPurposeElement convertPurposeCharacteristics(Map<String, String> charNameToTypeOob,
            Map<String, ResourceProviderType> m_allResourceProviderTypes, int purposeId, List<Characteristic> lookupchars)
            throws Exception
    {
        // A null list produces no element at all. A non-null but empty list produces an element
        // with this purpose id and an empty characteristics list.
        if (lookupchars == null) {
            return null;
        }
        CfwCharPurposeElement cpe = new CfwCharPurposeElement();
        List<CfwCharacteristicElement> celemlist = new ArrayList<CfwCharacteristicElement>();
        for (Characteristic c : lookupchars) {
            CfwCharacteristicElement celem = new CfwCharacteristicElement();
            // Display name and internal name are copied only when present, so a characteristic
            // without a summary still yields an element. The summary is, however, dereferenced
            // unguarded a few lines further down.
            if ((c.getSummary() != null) && (c.getSummary().getDisplayName() != null)) {
                celem.setDisplayName(c.getSummary().getDisplayName().getDefault());
            }
            if (c.getSimpleValue() != null) {
                // Only the single value is shown here. If it is null, the element still gets an
                // empty list rather than no list, which keeps a "values" entry in the output.
                ArrayList<String> vals = new ArrayList<String>();
                if (c.getSimpleValue().getSingleValue() != null) {
                    vals.add(c.getSimpleValue().getSingleValue());
                }
                celem.setValues(vals);
            }
            if ((c.getSummary() != null) && (c.getSummary().getInternalName() != null)) {
                celem.setName(c.getSummary().getInternalName());
            }
            // The upper-cased summary name, not the internal name, is the key into
            // charNameToTypeOob. Locale.US keeps the upper-casing independent of the server
            // locale, for example "i" becomes "I" rather than a dotted capital.
            String characName = c.getSummary().getName().toUpperCase(Locale.US);
            // Characteristics listed as out-of-box resource provider names are shown as target
            // references. Their plain values are dropped, and target type details plus resolved
            // target names take their place.
            if (charNameToTypeOob.containsKey(characName)) {
                celem.setValues(null);
                // Assumes every out-of-box provider characteristic has a TargetValueType. It also
                // assumes its target type appears in the map of provider types keyed by instance
                // target type.
                TargetValueType targetValue = (TargetValueType) c.getValueType();
                CfwTargetTypeElement targetType = new CfwTargetTypeElement();
                targetType.setTargetType(targetValue.getTargetType());
                ResourceProviderType rpType = m_allResourceProviderTypes.get(targetValue.getTargetType());
                targetType.setTargetTypeName(rpType.getSummary().getDisplayName().getDefault());
                // A parent type is added only when the parent name is non-empty. The parent's own
                // instance target type is reported as the parent target type.
                if ((rpType.getParentTargetType() != null) && (rpType.getParentTargetType().length() > 0)) {
                    ResourceProviderType parentType = m_allResourceProviderTypes.get(rpType.getParentTargetType());
                    targetType.setParentTargetTypeName(parentType.getSummary().getDisplayName().getDefault());
                    targetType.setParentTargetType(parentType.getInstanceTargetType());
                }
                celem.setTargetType(targetType);
                List<String> targetGuids = c.getSimpleValue().getValue();
                if (targetGuids != null && !targetGuids.isEmpty()) {
                    List<CfwRestResourceEntity> targets = new LinkedList<CfwRestResourceEntity>();
                    // All GUIDs are resolved in one call, and the HashSet removes duplicates
                    // first. For example, ["g1","g2","g1"] asks for only {"g1","g2"}.
                    Map<String, ManageableEntity> targetEntityMap = CfwRequestUtil.fetchMesForTgtGuids(new HashSet<String>(
                            targetGuids));
                    // The loop walks the original list, so output order follows the stored values
                    // and duplicates repeat. GUIDs with no resolved entity are dropped:
                    // ["g1","g2","g1"] with g2 unknown yields targets g1, g1.
                    for (String targetGUID : targetGuids) {
                        ManageableEntity me = targetEntityMap.get(targetGUID);
                        if (me != null) {
                            CfwRestResourceEntity e = new CfwRestResourceEntity();
                            e.setGuid(targetGUID);
                            e.setDisplayName(me.getDisplayName());
                            targets.add(e);
                        }
                    }
                    celem.setTargets(targets);
                }
            }
            celemlist.add(celem);
        }
        cpe.setPurposeId(purposeId);
        cpe.setCharacteristics(celemlist);
        return cpe;
    }

    /** Method to convert resource lookup characteristics **/
    private CfwResourceProviderElement convertResourceLookUpCharactersitics(ResourceProviderLookupCharacteristics rlookup)
            throws Exception
    {
        // Returns null when the template has no lookup characteristics. If both the common list
        // and the specific map are empty, it returns an element whose lookup list was never set.
        CfwResourceProviderElement cfwresourceprovider = null;
        if (rlookup != null) {
            cfwresourceprovider = new CfwResourceProviderElement();
            List<Characteristic> lookupchars = rlookup.getCharacteristics();
            Map<Integer, List<Characteristic>> splookupchars = rlookup.getSpecificResourceLookupCharacteristics();
            // The out-of-box names are fetched once and shared across every purpose, so each call
            // to convertPurposeCharacteristics avoids a separate fetch.
            Map<String, String> charNameToTypeOob = RequestUtil.fetchRscProvOobCharacNames();
            boolean hascharsCommon = lookupchars != null && !lookupchars.isEmpty();
            boolean hascharsSpecific = splookupchars != null && !splookupchars.isEmpty();
            if (hascharsCommon || hascharsSpecific) {
                ResourceProviderTypeManager rscMgr = ResourceProviderManagerFactory.getFactoryInstance()
                        .getResourceProviderTypeManager(CfwContext.getContext());
                // Provider types are keyed by instance target type, which is the key
                // convertPurposeCharacteristics uses for both a characteristic's target and a
                // type's parent. If two types share an instance target type, the later one wins.
                Map<String, ResourceProviderType> m_allResourceProviderTypes = new HashMap<String, ResourceProviderType>();
                List<ResourceProviderType> allResourceProviderTypes = rscMgr.getAllResourceProviderTypes(true);
                for (ResourceProviderType rpType : allResourceProviderTypes) {
                    String instanceTargetType = rpType.getInstanceTargetType();
                    m_allResourceProviderTypes.put(instanceTargetType, rpType);
                }
                List<CfwCharPurposeElement> lookuplist = new LinkedList<CfwCharPurposeElement>();
                // The common characteristics are emitted first under
                // CfwPurpose.DEFAULT_PURPOSE_ID. The specific purposes follow in the map's key
                // order, so a client can tell them apart only by purposeId.
                if (hascharsCommon) {
                    CfwCharPurposeElement cpe = convertPurposeCharacteristics(charNameToTypeOob, m_allResourceProviderTypes,
                            CfwPurpose.DEFAULT_PURPOSE_ID, lookupchars);
                    lookuplist.add(cpe);
                }
                if (hascharsSpecific) {
                    for (Integer purposeId : splookupchars.keySet()) {
                        CfwCharPurposeElement cpe = convertPurposeCharacteristics(charNameToTypeOob, m_allResourceProviderTypes,
                                purposeId, splookupchars.get(purposeId));
                        lookuplist.add(cpe);
                    }
                }
                cfwresourceprovider.setLookupCharacteristics(lookuplist);
            }
        }
        return cfwresourceprovider;
    }

    /**
     * method to get the configuration for a new template
     * 
     * @param templateCtx
     *            : ServiceTemplateContext
     * @param cfwServiceTemplateEntity
     *            : user supplied template entity
     **/
    private ServiceTemplateConfiguration getCreateConfigurations(ServiceTemplateContext templateCtx,
            CfwServiceTemplateEntity cfwServiceTemplateEntity) throws Exception
    {
        // Computes the creation configuration and, as a side effect, writes the user's payload,
        // characteristic and lookup values into the context's template. createCfwServiceTemplate
        // later saves that same template. The option list must be non-empty, because
        // setResourceProviderCharacteristics reads its first entry.
        ServiceTemplateConfiguration config = null;
        ExecutableProcessor processor = null;
        CfwExecutableOperationInfo opInfo = null;
        ServiceTemplate serviceTemplate = null;
        ServiceTemplateConfiguration initConfig = null;
        Executable executable = null;
        Map<String, ValueHolder> payloadVhsMap = null;
        CfwEntityInfo tempEntityInfo = null;
        if (templateCtx != null) {
            serviceTemplate = templateCtx.getCurrentTemplate();
            List<Characteristic> chars = serviceTemplate.getCharacteristics();
            if (chars != null && !chars.isEmpty()) {
                List<CfwCharacteristicElement> rcharacteristics = new LinkedList<CfwCharacteristicElement>();
                for (Characteristic c : chars) {
                    CfwCharacteristicElement celem = convertCharacteristics(c);
                    rcharacteristics.add(celem);
                }
            }
            // The executable comes from the configuration's definition, while the updater reads it
            // from the template itself. The config data object of this same configuration is the
            // base for fetchConfiguration.
            initConfig = templateCtx.getCurrentTemplate().getConfiguration();
            executable = initConfig.getDefinition().getExecutable();
            tempEntityInfo = serviceTemplate.getSummary();
            List<CfwPayloadElement> payloads = cfwServiceTemplateEntity.getPayloads();
            if (payloads != null && !payloads.isEmpty()) {
                // User payloads are applied only when the template defines payloads. A request
                // that carries payloads for a template without any leaves the template unchanged
                // here.
                payloadVhsMap = serviceTemplate.getPayloads();
                if (payloadVhsMap != null && !payloadVhsMap.isEmpty()) {
                    for (CfwPayloadElement payload : payloads) {
                        // A payload name that is not defined on the template is skipped here.
                        ValueHolder vh = payloadVhsMap.get(payload.getName());
                        if (vh != null) {
                            vh.setValue(payload.getValue());
                        }
                    }
                }
            }
            // Every template payload holder is passed, including those the user left untouched.
            // The processor therefore sees defaults alongside user values.
            List<ValueHolder> payloadVhs = new ArrayList<ValueHolder>();
            if ((payloadVhsMap != null) && (!payloadVhsMap.isEmpty())) {
                payloadVhs.addAll(payloadVhsMap.values());
            }
            // Characteristic values are overwritten by exact internal-name match, with no
            // visibility or editability check. When several request entries share a name, the last
            // one wins. In the create flow, setCreateCharacValues later resets non-editable ones
            // to their defaults.
            if (cfwServiceTemplateEntity.getCharacteristics() != null) {
                List<Characteristic> chrsticks = serviceTemplate.getCharacteristics();
                if (chrsticks != null) {
                    for (Characteristic c : chrsticks) {
                        for (CfwCharacteristicElement ce : cfwServiceTemplateEntity.getCharacteristics()) {
                            if (c.getSummary().getInternalName().equals(ce.getName())) {
                                List<String> values = ce.getValues();
                                c.getSimpleValue().setValue(values);
                            }
                        }
                    }
                }
            }
            // Applied before the operation info is built, so the processor sees the user's lookup
            // values and the provider-instance flag.
            setResourceProviderCharacteristics(cfwServiceTemplateEntity, templateCtx);
            opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE,
                    CfwEntityType.SERVICE_TEMPLATE, serviceTemplate.getAction(), serviceTemplate.getCharacteristics(),
                    serviceTemplate.getResourceLookUpCharactersitics());
            processor = ExecutableProcessorFactory.getProcessor(executable);
            // The computed configuration is returned but not stored. Each caller decides whether
            // to keep it: createCfwServiceTemplate sets it on the template, while the
            // configurations endpoint only serializes it.
            config = (ServiceTemplateConfiguration) processor.fetchConfiguration(payloadVhs,
                    initConfig.getConfigDataObject(), null, opInfo);
        }
        return config;
    }

    /**
     * Reads only the first association option, so the list must be non-empty. The option
     * byRscProvInst sets the template's association flag to true, and no branch sets it back to
     * false. Lookup values are copied only when the template has lookup characteristics and the
     * request carries a resource provider element.
     */
    private void setResourceProviderCharacteristics(CfwServiceTemplateEntity cfwSvcTemplateEntity,
            ServiceTemplateContext context) throws Exception
    {
        // fetch resource provider option
        String option = cfwSvcTemplateEntity.getRscProvAssocOption().get(0);
        if ("byRscProvInst".equals(option)) {
            // Set associateResourceProvider flag to true
            context.getCurrentTemplate().setRscProvInstanceAssociated(true);
        }

        // fetch resource provider Lookup entity json
        CfwResourceProviderElement rlookupelem = cfwSvcTemplateEntity.getResourceProvider();
        // lookup characteristics of the template
        ResourceProviderLookupCharacteristics rlookup = context.getCurrentTemplate().getResourceLookUpCharactersitics();
        // Copy the purpose characteristic values from the json entity into the template
        if (rlookup != null) {
            if (rlookupelem != null) { // resource lookup entity is in json format (front end)
                List<CfwCharPurposeElement> purposelist = rlookupelem.getLookupCharacteristics();
                if (purposelist != null) { // purposes the user has supplied characteristics for
                    for (CfwCharPurposeElement p : purposelist) {
                        int rstpurposeId = p.getPurposeId();
                        List<CfwCharacteristicElement> rstprpcharacs = p.getCharacteristics();
                        List<Characteristic> lookupchars = null;
                        if (rstprpcharacs != null) {
                            // The default purpose id selects the common list, and any other id
                            // selects that purpose's specific list. An id the template lacks
                            // yields null, so its characteristics are skipped without error.
                            if (rstpurposeId == CfwPurpose.DEFAULT_PURPOSE_ID) {
                                lookupchars = rlookup.getCharacteristics();
                            } else { // specific purpose
                                if (rlookup.getSpecificResourceLookupCharacteristics() != null) {
                                    lookupchars = rlookup.getSpecificResourceLookupCharacteristics().get(rstpurposeId);
                                }
                            }
                            if (lookupchars != null) {
                                for (Characteristic charac : lookupchars) {
                                    for (CfwCharacteristicElement chelem : rstprpcharacs) { // match by internal name
                                        // Matching is by exact internal name. Request entries
                                        // naming an unknown characteristic are ignored, and the
                                        // user's list replaces the whole simple value, so a null
                                        // list clears it.
                                        if (charac.getSummary().getInternalName().equals(chelem.getName())) {
                                            List<String> values = chelem.getValues();
                                            charac.getSimpleValue().setValue(values);
                                        }
                                    }
                                }
                            }

                        }

                    }
                }

            }

        }

    }

    private Executable getValidCreateExecutable(CfwServiceTemplateEntity cfwSvcTemplateEntity) throws CfwException,
            RequestException
    {
        // Checks run in order: the template type id must map to a service type, and that type must
        // equal the requested one. The type must also offer a CREATE action, and an executable
        // must exist for the id and action. For example, id "6" mapping to "X" while the request
        // says "Y" fails with parameters Y and 6.
        String serviceType = svcTemplateMgr.retrieveServiceTypeFromExecutable(cfwSvcTemplateEntity
                .getServiceTemplateTypeId());
        List<LocalizableString> localizedMsgs = null;
        if (serviceType == null) {
            if (localizedMsgs == null) {
                localizedMsgs = new LinkedList<LocalizableString>();
            }
            localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_ERR_TMPLTTYPE_INVALID", new String[] { cfwSvcTemplateEntity
                    .getServiceTemplateTypeId() }));
        } else {
            if (!serviceType.equals(cfwSvcTemplateEntity.getServiceType())) {
                if (localizedMsgs == null) {
                    localizedMsgs = new LinkedList<LocalizableString>();
                }
                localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_ERR_SRVCTYPE_INVALID", new String[] {
                        cfwSvcTemplateEntity.getServiceType(), cfwSvcTemplateEntity.getServiceTemplateTypeId() }));
            }
        }

        // The two type checks are mutually exclusive, so at most one message is thrown here. The
        // later checks each throw on their own.
        if (localizedMsgs != null) {
            throw new CfwException(localizedMsgs);
        }
        RequestManager reqMgr = RequestManagerFactory.getInstance().getRequestManager();
        // The action lookup uses the service type named in the request. That type was just proven
        // equal to the one derived from the template type id.
        RequestAction requestAction = reqMgr.getRequestAction(cfwSvcTemplateEntity.getServiceType(), "CREATE");
        if (requestAction == null) {
            throw new CfwException(CfwAPIUtils.getLocalizableString("SVC_TEMPLATE_ERR_TMPLTTYPE_NON_CREATE"));
        }
        // The RequestAction is cast to RequestActionSummary, so the request manager must return
        // that type. A null result means the template type id does not resolve under this action
        // and is reported as invalid.
        Executable executable = svcTemplateMgr.getExecutable(cfwSvcTemplateEntity.getServiceTemplateTypeId(),
                (RequestActionSummary) requestAction);
        if (executable == null) {
            throw new CfwException(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_ERR_TMPLTTYPE_INVALID",
                    new String[] { cfwSvcTemplateEntity.getServiceTemplateTypeId() }));
        }
        return executable;

    }

    /**
     * Applies request values only to visible characteristics matched by internal name.
     * Non-editable ones are forced to a one-element list holding their default value, whatever the
     * user sent. A user value ["large"] on a read-only characteristic with default "small" ends as
     * ["small"], while editable ones take the request list as given.
     */
    private void setCreateCharacValues(CfwServiceTemplateEntity cfwSvcTemplateEntity, ServiceTemplate serviceTemplate)
    {
        if (cfwSvcTemplateEntity.getCharacteristics() != null) {
            List<Characteristic> chrsticks = serviceTemplate.getCharacteristics();
            if (chrsticks != null) {
                for (Characteristic c : chrsticks) {
                    if (c.isVisible()) {
                        for (CfwCharacteristicElement ce : cfwSvcTemplateEntity.getCharacteristics()) {
                            if (c.getSummary().getInternalName().equals(ce.getName())) {
                                if (!c.isEditable()) {
                                    String defaultValue = c.getSimpleValue().getDefaultValue();
                                    List<String> defaultList = new ArrayList<String>();
                                    defaultList.add(defaultValue);
                                    c.getSimpleValue().setValue(defaultList);
                                } else {
                                    List<String> values = ce.getValues();
                                    c.getSimpleValue().setValue(values);
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up each request payload by name and writes its value, without a null check on the
     * holder. It relies on validatePayloads having already rejected unknown or missing names in
     * the create flow.
     */
    private void setCreatePayloadValues(CfwServiceTemplateEntity cfwSvcTemplateEntity, ServiceTemplate serviceTemplate)
    {
        List<CfwPayloadElement> payloads = cfwSvcTemplateEntity.getPayloads();
        Map<String, ValueHolder> vhs = serviceTemplate.getPayloads();
        if ((vhs != null && !vhs.isEmpty()) && (payloads != null && !payloads.isEmpty())) {
            for (CfwPayloadElement payload : payloads) {
                ValueHolder vh = vhs.get(payload.getName());
                vh.setValue(payload.getValue());
            }
        }

    }

    private void validateResourceAssocOption(CfwServiceTemplateEntity cfwSvcTemplateEntity,
            ServiceTemplateContext templateContext) throws CfwException
    {
        List<LocalizableString> localizedMsgs = null;
        // Only the first option is examined. Extra entries are rejected earlier by
        // validateUserInputCreate on create, but the configuration and resource provider endpoints
        // do not check the list size.
        List<String> rscProvOptions = cfwSvcTemplateEntity.getRscProvAssocOption();
        // A missing or empty option list is reported as a validation error.
        if (rscProvOptions == null || rscProvOptions.isEmpty()) {
            throw new CfwException(CfwAPIUtils.getLocalizableString("SVC_TEMPLATE_ERR_RSCPROVASSOC_EMP"));
        }
        String option = rscProvOptions.get(0);
        // Applies the same three branches as getRscPrvdrAssocOption. A configurable context
        // accepts either option; otherwise only the option matching the template's association
        // flag is accepted, and the message names both the given and the expected option.
        if (templateContext.isRscProvAssocConfigurable()) {
            // option can be either byRscProvInst or byRscLookupChars
            if (!"byRscLookupChars".equals(option) && !"byRscProvInst".equals(option)) {
                if (localizedMsgs == null) {
                    localizedMsgs = new LinkedList<LocalizableString>();
                }
                localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_MSG_RSCPROVASSOC_OPTIONS", new String[] {
                        "byRscLookupChars", "byRscProvInst" }));

            }
        } else if (templateContext.getCurrentTemplate().isRscProvInstanceAssociated()) {
            // byRscProvInst only
            if (!"byRscProvInst".equals(option)) {
                if (localizedMsgs == null) {
                    localizedMsgs = new LinkedList<LocalizableString>();
                }
                localizedMsgs
                        .add(CfwAPIUtils.getLocalizableStringWithParams(
                                "SVC_TEMPLATE_ERR_RSCPROVASSOC_RSC_INVALID",
                                new String[] { option, "byRscProvInst" }));
            }
        }

        else { // byRscLookupChars
            if (!"byRscLookupChars".equals(option)) {
                if (localizedMsgs == null) {
                    localizedMsgs = new LinkedList<LocalizableString>();
                }
                localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_ERR_RSCPROVASSOC_RSC_INVALID",
                        new String[] { option, "byRscLookupChars" }));
            }
        }
        if (localizedMsgs != null) {
            throw new CfwException(localizedMsgs);
        }
    }

    /**
     * payload validation for creating template
     * 
     * @param localizedMsgs
     *            : collected error messages
     * @param payloads
     *            : map of Value holder
     * @param payloadelems
     *            : list of payload elements
     **/
    private void validatePayloads(List<LocalizableString> localizedMsgs, Map<String, ValueHolder> payloads,
            List<CfwPayloadElement> payloadelems) throws CfwException
    {

        // Works in three phases. Duplicate names throw at once; then names must be non-null and
        // defined on the template; then every required payload must be present and non-blank. The
        // message list is shared with the caller, so messages already in it also cause a throw
        // here.
        Map<String, CfwPayloadElement> payloalemmap = new HashMap<String, CfwPayloadElement>();
        boolean plreq = payloads != null && !payloads.isEmpty(); // REQUIRED
        boolean plusr = payloadelems != null && !payloadelems.isEmpty(); // USER
        // INPUT
        if (plreq == false) {
            // if payload not required
            if (plusr) {
                // A template with no payloads rejects any request that sends some, rather than
                // ignoring them.
                localizedMsgs.add(CfwAPIUtils.getLocalizableString("SVC_TEMPLATE_ERR_PLD_NOTREQRD"));
            }
        } else {
            // if payload required - which payload - name required
            if (plusr) {
                for (CfwPayloadElement pl : payloadelems) {
                    // A HashMap accepts a null key, so two payloads without names count as
                    // duplicates with a null parameter. They never reach the no-name check because
                    // this phase throws first.
                    if (payloalemmap.containsKey(pl.getName())) {
                        localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_ERR_PLD_DUPLCT",
                                new String[] { pl.getName() }));
                    }
                    payloalemmap.put(pl.getName(), pl);
                }
                if (!localizedMsgs.isEmpty()) {
                    throw new CfwException(localizedMsgs);
                }
                for (CfwPayloadElement pl : payloadelems) {
                    if (pl.getName() == null) {
                        localizedMsgs.add(CfwAPIUtils.getLocalizableString("SVC_TEMPLATE_ERR_PLD_NONAME"));
                    } else if (!payloads.containsKey(pl.getName())) {
                        localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_ERR_PLD_NAME_INV",
                                new String[] { pl.getName() }));
                    }
                }
                for (String pldname : payloads.keySet()) {
                    ValueHolder vh = payloads.get(pldname);
                    ValueDescriptor vd = vh.getValueDescriptor();
                    // The request payload is looked up by the descriptor's name, not the map key,
                    // so the two are expected to match. For required payload A, [A:" "] yields
                    // REQ_VAL, and omitting A yields REQ.
                    if (vd.isRequired()) {
                        CfwPayloadElement upl = payloalemmap.get(vd.getName());
                        if (upl == null) {
                            localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_ERR_PLD_REQ",
                                    new String[] { vd.getName() }));
                        } else {
                            String value = upl.getValue();
                            if (value == null || value.trim().length() <= 0) {
                                localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_ERR_PLD_REQ_VAL",
                                        new String[] { vd.getName() }));
                            }
                        }
                    }
                }

            }

            else {
                // With no request payloads, every required payload is reported, one message each,
                // before the single throw below.
                for (String pldname : payloads.keySet()) {
                    ValueHolder vh = payloads.get(pldname);
                    ValueDescriptor vd = vh.getValueDescriptor();
                    if (vd.isRequired()) {
                        localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_ERR_PLD_REQ",
                                new String[] { vd.getName() }));
                    }
                }

            }
        }
        if (!localizedMsgs.isEmpty()) {
            throw new CfwException(localizedMsgs);
        }
    }

    /**
     * Validate the user supplied characteristics against the template characteristics
     * 
     * @param localizedMsgs
     *            : collected error messages
     * @param characteristics
     *            : List of template characteristics
     * @param characteristicelems
     *            : List of user supplied characteristics
     **/
    private void validateServiceCharacteristics(List<LocalizableString> localizedMsgs,
            List<Characteristic> characteristics, List<CfwCharacteristicElement> characteristicelems) throws CfwException
    {

        // Only visible characteristics can be named. A request naming a hidden one gets NAME_INV,
        // and only mandatory visible ones must be present. Unlike payloads, a present
        // characteristic with empty values passes. For visible mandatory "size" and hidden "h", a
        // request with [h] yields NAME_INV for h and REQ for size.
        boolean plreq = characteristics != null && !characteristics.isEmpty();
        boolean plusr = characteristicelems != null && !characteristicelems.isEmpty();
        if (plreq == false) {
            if (plusr) {
                // A template without characteristics rejects any that are sent. The same check
                // applies when this method validates one purpose's lookup characteristics.
                localizedMsgs.add(CfwAPIUtils.getLocalizableString("SVC_TEMPLATE_ERR_SRVCCHAR_NOTREQRD"));
            }
        } else {
            Map<String, CfwCharacteristicElement> payloalemmap = new HashMap<String, CfwCharacteristicElement>();
            Map<String, Characteristic> payloads = new HashMap<String, Characteristic>();
            // fetch only visible characteristics
            for (Characteristic c : characteristics) {
                if (c.isVisible()) {
                    payloads.put(c.getSummary().getInternalName(), c);
                }
            }
            if (plusr) {
                for (CfwCharacteristicElement pl : characteristicelems) {
                    if (payloalemmap.containsKey(pl.getName())) {
                        localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_ERR_SRVCCHAR_DUPLCT",
                                new String[] { pl.getName() }));
                    }
                    payloalemmap.put(pl.getName(), pl);
                }
                // Duplicates throw before the name and mandatory checks, matching the order in
                // validatePayloads.
                if (!localizedMsgs.isEmpty()) {
                    throw new CfwException(localizedMsgs);
                }
                for (CfwCharacteristicElement pl : characteristicelems) {
                    if (pl.getName() == null) {
                        localizedMsgs.add(CfwAPIUtils.getLocalizableString("SVC_TEMPLATE_ERR_SRVCCHAR_NONAME"));
                    } else if (!payloads.containsKey(pl.getName())) {
                        localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_ERR_SRVCCHAR_NAME_INV",
                                new String[] { pl.getName() }));
                    }
                }
                for (String pldname : payloads.keySet()) {
                    Characteristic ch = payloads.get(pldname);
                    if (ch.isVisible() && ch.isMandatory()) {
                        CfwCharacteristicElement upl = payloalemmap.get(ch.getSummary().getInternalName());
                        if (upl == null) {
                            localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_ERR_SRVCCHAR_REQ",
                                    new String[] { ch.getSummary().getInternalName() }));
                        }
                    }
                }

            }

            else {
                for (String pldname : payloads.keySet()) {
                    Characteristic ch = payloads.get(pldname);
                    if (ch.isMandatory() && ch.isVisible()) {
                        localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_ERR_SRVCCHAR_REQ",
                                new String[] { ch.getSummary().getInternalName() }));
                    }
                }

            }
        }
        if (!localizedMsgs.isEmpty()) {
            throw new CfwException(localizedMsgs);
        }
    }

    /**
     * Validate the user supplied resource provider lookup characteristics
     * 
     * @param localizedMsgs
     *            : collected error messages
     * @param rplookupChrstcs
     *            : lookup characteristics of the template
     * @param cfwrprvdrelem
     *            : user supplied resource provider element
     **/
    private void validateResourceProviderCharacteristics(List<LocalizableString> localizedMsgs,
            ResourceProviderLookupCharacteristics rplookupChrstcs, CfwResourceProviderElement cfwrprvdrelem) throws CfwException
    {

        // Nothing is checked when the template has no lookup characteristics, and a request
        // resource provider element is then ignored. The message list is shared, so earlier
        // messages also cause the final throw.
        boolean hasRP = rplookupChrstcs != null;
        boolean hasRPE = cfwrprvdrelem != null;
        if (hasRP) {
            if (hasRPE) {
                List<CfwCharPurposeElement> purposelist = cfwrprvdrelem.getLookupCharacteristics();
                if (purposelist != null) {
                    for (CfwCharPurposeElement p : purposelist) {
                        int purposeId = p.getPurposeId();
                        // Only non-default purpose ids are checked against the specific map.
                        // Unknown ids are gathered and thrown together before any characteristic
                        // is inspected.
                        if (purposeId != CfwPurpose.DEFAULT_PURPOSE_ID) { // specific purpose
                            if ((rplookupChrstcs.getSpecificResourceLookupCharacteristics() != null)
                                    && (!rplookupChrstcs.getSpecificResourceLookupCharacteristics().containsKey(purposeId))) {
                                localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_ERR_RPC_PRPID",
                                        new String[] { String.valueOf(purposeId) }));
                            }
                        }
                    }
                    if (!localizedMsgs.isEmpty()) {
                        throw new CfwException(localizedMsgs);
                    }

                    for (CfwCharPurposeElement p : purposelist) {
                        List<CfwCharacteristicElement> charelemlist = p.getCharacteristics();
                        int purposeId = p.getPurposeId();
                        List<Characteristic> characteristics = null;
                        if (purposeId == CfwPurpose.DEFAULT_PURPOSE_ID) {
                            characteristics = rplookupChrstcs.getCharacteristics();
                        } else {
                            characteristics = rplookupChrstcs.getSpecificResourceLookupCharacteristics().get(purposeId);
                        }
                        // validateServiceCharacteristics throws on its first failing purpose, so
                        // later purposes are not reported in the same response.
                        validateServiceCharacteristics(localizedMsgs, characteristics, charelemlist);
                    }

                }

            }

            // resource provider not present. So check if characteristics are present
            else {
                // Without a request element, every visible mandatory lookup characteristic counts
                // as missing. This covers the common list and each specific purpose, which again
                // stops at the first purpose with a missing one.
                List<Characteristic> characteristics = rplookupChrstcs.getCharacteristics();
                validateServiceCharacteristics(localizedMsgs, characteristics, null);
                if (rplookupChrstcs.getSpecificResourceLookupCharacteristics() != null) {
                    for (int purposedId : rplookupChrstcs.getSpecificResourceLookupCharacteristics().keySet()) {
                        validateServiceCharacteristics(localizedMsgs,
                                rplookupChrstcs.getSpecificResourceLookupCharacteristics().get(purposedId), null);
                    }
                }

            }
        }
        if (!localizedMsgs.isEmpty()) {
            throw new CfwException(localizedMsgs);
        }
    }

    private Long parseTemplateId(String serviceTemplateId) throws CfwException
    {
        Long templateId = null;
        try {
            // Any parse failure, including null, an empty string, "abc" or a value past the long
            // range, becomes SVC_TEMPLATE_INVALID_ID with the raw input and a 400. For example,
            // "12" becomes 12.
            templateId = Long.parseLong(serviceTemplateId);
        } catch (Exception e) {
            throw new CfwException(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_INVALID_ID",
                    new String[] { serviceTemplateId }));
        }
        return templateId;
    }

    /**
     * Convert a service template into its REST entity
     * 
     * @param serviceTemplate
     *            :ServiceTemplate
     **/
    private CfwServiceTemplateEntity convertServiceTemplate(ServiceTemplate serviceTemplate) throws Exception
    {
        // Builds the JSON view of a stored template. Service type and template type id come from
        // its executable, and names, characteristics, configuration values, payloads, roles and
        // lookup characteristics come from the template.
        CfwServiceTemplateEntity templateEntity = new CfwServiceTemplateEntity();
        if (serviceTemplate.getExecutable() != null) {
            templateEntity.setServiceType(serviceTemplate.getExecutable().getServiceType().getInternalName());
            if (serviceTemplate.getExecutable().getSummary() != null
                    && serviceTemplate.getExecutable().getSummary().getId() != null) {
                // Concatenating with "" turns the numeric id into a string, so 6 becomes "6". This
                // matches the string form clients send back as serviceTemplateTypeId.
                templateEntity.setServiceTemplateTypeId(serviceTemplate.getExecutable().getSummary().getId() + "");
            }
        }
        if (serviceTemplate != null) {
            if (serviceTemplate.getSummary() != null) {
                templateEntity.setId(String.valueOf(serviceTemplate.getSummary().getId()));
                templateEntity.setGuid(serviceTemplate.getSummary().getGuid());
                templateEntity.setName(serviceTemplate.getSummary().getInternalName());
                templateEntity.setDisplayName(serviceTemplate.getSummary().getDisplayName().getDefault());
                templateEntity.setDescription(serviceTemplate.getSummary().getDescription().getDefault());
            }

            // Every characteristic is converted, hidden ones included. By contrast, the metadata
            // endpoint emits only visible ones.
            List<Characteristic> characteristics = serviceTemplate.getCharacteristics();
            if (!CfwAPIUtils.isNullOrEmpty(characteristics)) {
                List<CfwCharacteristicElement> characteristicelems = new LinkedList<CfwCharacteristicElement>();
                for (Characteristic c : characteristics) {
                    characteristicelems.add(convertCharacteristics(c));
                }
                templateEntity.setCharacteristics(characteristicelems);
            }
            ServiceTemplateConfiguration srvctmpltcfg = serviceTemplate.getConfiguration();
            if ((srvctmpltcfg != null) && (srvctmpltcfg.getConfiguration() != null)) {
                List<ValueHolder> holders = srvctmpltcfg.getConfiguration();
                List<RestValueDescriptor> configurations = new LinkedList<RestValueDescriptor>();
                // Null holders in the configuration are skipped rather than emitted as empty
                // entries.
                for (ValueHolder vh : holders) {
                    if (vh != null) {
                        configurations.add(RestValueDescriptorUtils.getRestValueDescriptor(vh));
                    }
                }
                templateEntity.setConfigurations(configurations);
            }
            Map<String, ValueHolder> payloads = serviceTemplate.getPayloads();
            if (payloads != null && payloads.size() > 0) {
                List<CfwPayloadElement> payloadelems = new LinkedList<CfwPayloadElement>();
                for (String name : payloads.keySet()) {
                    ValueHolder payload = payloads.get(name);
                    if (payload != null) {
                        CfwPayloadElement payloadelem = new CfwPayloadElement();
                        if (payload.getValueDescriptor() != null) {
                            // The payload name comes from the value descriptor, not the map key.
                            // The value is rendered with toString, and a null value stays null.
                            payloadelem.setName(payload.getValueDescriptor().getName());
                        }
                        payloadelem.setValue(payload.getValue() != null ? payload.getValue().toString() : null);
                        payloadelems.add(payloadelem);
                    }
                }
                templateEntity.setPayloads(payloadelems);
            }
            List<Role> roles = serviceTemplate.getRoles();
            if (roles != null && !roles.isEmpty()) {
                List<String> rolenames = new LinkedList<String>();
                for (Role r : roles) {
                    // Roles are reported by display name. updateServiceTemplate and create instead
                    // resolve incoming role names through CfwRolesUtil.
                    rolenames.add(r.getDisplayName());
                }
                templateEntity.setRoles(rolenames);
            }
            // May be null when the template has no lookup characteristics, which leaves the
            // resource provider field unset.
            CfwResourceProviderElement resourceProviderElem = convertResourceLookUpCharactersitics(serviceTemplate
                    .getResourceLookUpCharactersitics());
            templateEntity.setResourceProvider(resourceProviderElem);
            templateEntity.setCreatedBy(serviceTemplate.getCreatedBy());
            templateEntity.setOwner(serviceTemplate.getOwner());
            templateEntity.setCreatedOnDate(serviceTemplate.getCreatedOn());
            templateEntity.setLastModifiedDate(serviceTemplate.getLastModified());
            templateEntity.setModifiedOnDate(serviceTemplate.getModifiedOn());
            templateEntity.setActive(serviceTemplate.isActive());
        }

        return templateEntity;

    }

    /**
     * Fetch all the service templates, optionally of one service type.
     * <p>
     * When service type, characteristic name and characteristic value are all given, only the
     * templates having that characteristic value are returned.
     * </p>
     *
     * @param serviceType
     *            Internal name representation of service type
     * @param characteristicName
     *            Characteristic name required to match along with char value
     * @param characteristicValue
     *            Characteristic value required to match along with char name
     **/
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAllServiceTemplates(@QueryParam("servicetype") String serviceType,
            @QueryParam("characteristicname") String characteristicName,
            @QueryParam("characteristicvalue") String characteristicValue)
    {
        try {
            setContext();
            checkPermission(true);
            // Get all the service templates
            List<CfwEntityInfo> svcTemplatesSummary = svcTemplateMgr.getServiceTemplates(serviceType);
            if (serviceType != null && characteristicName != null && characteristicValue != null) {
                // filter templates based on charNames and charValues
                filterTemplatesOnCharacteristics(characteristicName, characteristicValue, svcTemplatesSummary);
            }
            // The collection is built from the filtered summaries and the request URI info. The
            // service type is passed through as given, which may be null.
            ServiceTemplateCollection svcTemplateCollection = new ServiceTemplateCollection(svcTemplatesSummary, serviceType,
                    uriInfo);
            String msg = oMapper.writer(filterProvider).writeValueAsString(svcTemplateCollection);
            return Response.ok(msg).build();
        } catch (CfwException cfwEx) {
            s_log.warning("Validation Error occurred while getting a list of all the service templates: ", cfwEx);
            CfwErrorMessage err = CfwAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext()
                    .getLocale());
            return Response.status(Status.BAD_REQUEST).entity(err).build();
        } catch (Exception e) {
            s_log.warning("Error occurred while getting a list of all the service templates: ", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage()))
                    .build();
        } finally {
            // Runs on every path, including early error returns, so the thread-bound CfwContext
            // never outlives the request.
            CfwContext.removeContext();
        }
    }

    /**
     * Edit a service template: display name, description, roles and configurations.
     * <p/>
     * <b>Sample Body</b>
     * <pre>
     * {@code
     *  {
     *      "displayName": "Update Template Name",
     *      "description": "Update Template Description",
     *      "rolesToAdd":[
     *                      "EM_CLOUD_ADMINISTRATOR"
     *                   ],
     *      "rolesToRemove":[
     *                         "EM_CLOUD_PROVISIONER"
     *                      ],
     *     "configurations": [
     *         {
     *             "name": "REF_POOL",
     *             "varValue": "p1"
     *         }
     *     ]
     * }
     * }
     * </pre>
     * 
     * @param serviceTemplateId
     *            service template id to edit
     * @param svcTemplateEntity
     *            service template values provided by the user
     * @return HTTP 200 on success, 400 if invalid input, 500 if any internal error
     **/
    @PUT
    @Path("{svctemplateid}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response updateServiceTemplate(@PathParam("svctemplateid") String serviceTemplateId,
            CfwServiceTemplateEntity svcTemplateEntity)
    {
        try {
            setContext();
            checkPermission(true);
            // Parsing the id and mapping it to a GUID happen first. An unknown numeric id returns
            // a 400 before any role or field is touched.
            Long templateId = parseTemplateId(serviceTemplateId);
            String serviceTemplateGuid = svcTemplateMgr.getServiceTemplateGuid(templateId);
            if (serviceTemplateGuid == null) {
                String mesg = CfwAPIUtils.getResourceString("SVC_TEMPLATE_INVALID_ID", locale, serviceTemplateId);
                return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(mesg)).build();
            }
            ServiceTemplateContext stContext = svcTemplateMgr.getTemplateContext(serviceTemplateGuid);
            List<String> rolesToAdd = svcTemplateEntity.getRolesToAdd();
            if (!CfwAPIUtils.isNullOrEmpty(rolesToAdd)) {
                // Role names are resolved using the connection of the current CfwContext. Adding
                // and removing only change the context until updateServiceTemplate saves it.
                stContext.addRoles(CfwRolesUtil.getRolesFromNames(CfwContext.getContext().getConnection(), rolesToAdd));
            }
            List<String> rolesToRemove = svcTemplateEntity.getRolesToRemove();
            if (!CfwAPIUtils.isNullOrEmpty(rolesToRemove)) {
                stContext.removeRoles(CfwRolesUtil.getRolesFromNames(CfwContext.getContext().getConnection(), rolesToRemove));
            }
            String templateDisplayName = svcTemplateEntity.getDisplayName();
            // A null display name or description means "leave unchanged". An empty string is
            // applied as given.
            if (templateDisplayName != null) {
                stContext.getCurrentTemplate().getSummary().setDisplayName(templateDisplayName);
            }
            String templateDescription = svcTemplateEntity.getDescription();
            if (templateDescription != null) {
                stContext.getCurrentTemplate().getSummary().setDescription(templateDescription);
            }

            ResourceProviderManagerImpl rscProviderMgr = (ResourceProviderManagerImpl) ResourceProviderManagerFactory
                    .getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
            ResourceProviderLookupCharacteristics resourceProviderLookupCharacteristics = stContext.getCurrentTemplate()
                    .getResourceLookUpCharactersitics();
            // When the template has no lookup characteristics, an empty list is used, so the zone
            // update loop below does nothing.
            List<Characteristic> characteristicList = resourceProviderLookupCharacteristics != null ? resourceProviderLookupCharacteristics
                    .getCharacteristics() : new ArrayList<Characteristic>();
            if (!CfwAPIUtils.isNullOrEmpty(svcTemplateEntity.getConfigurations())) {
                // The template's current configuration is recomputed only when the request carries
                // configurations. A request with roles or names alone skips this block and keeps
                // the stored configuration.
                ServiceTemplateConfiguration currentconfig = getUpdateConfigurations(stContext);
                if (currentconfig != null && currentconfig.getConfiguration() != null) {
                    List<ValueHolder> configurations = currentconfig.getConfiguration();
                    // Every request entry is compared with every holder by exact name. If two
                    // entries share a name, the later one's value is the one left in the holder.
                    for (ValueHolder vh : configurations) {
                        for (RestValueDescriptor rvd : svcTemplateEntity.getConfigurations()) {
                            ValueDescriptor vd = vh.getValueDescriptor();
                            if (rvd.getName() != null && vd.getName() != null && rvd.getName().equals(vd.getName())) {
                                // Set the value to user input
                                RestValueDescriptorUtils.setValueHolderValue(vh, rvd);
                                // When REF_POOL is edited, the zone containing the given pool
                                // value is looked up and its target name is written into REF_ZONE.
                                // The configuration must therefore define REF_ZONE and the pool
                                // must have a parent of type ORACLE_CLOUD_ZONE.
                                if (rvd.getName().equalsIgnoreCase(REF_POOL)) {
                                    // Get the zone parent of the pool(s)
                                    CfwManagedEntityInfo parentCmei = rscProviderMgr.getParentProvider(
                                            RestValueDescriptorUtils.getStringValue(rvd.getValue()),
                                            ORACLE_CLOUD_ZONE);
                                    // Store the parent zone in REF_ZONE
                                    ValueHolder parentValHolder = currentconfig.getConfigurationVariable(REF_ZONE);
                                    parentValHolder.setValue(parentCmei.getTargetName());
                                }
                            }
                        }
                    }
                    // The edited configuration is put on the template before the zone
                    // characteristic is rebuilt from its REF_POOL value.
                    stContext.getCurrentTemplate().setConfiguration(currentconfig);
                    // Update the value of characteristic which is oracle cloud zone
                    for (Characteristic characteristic : characteristicList) {
                        String characteristicName = characteristic.getSummary().getName();
                        if (ORACLE_CLOUD_ZONE_AS_CHARACTERISTIC.equals(characteristicName)) {
                            String updatedRefPool = (String) currentconfig.getConfigurationMap().get(REF_POOL).getValue();
                            List<String> updatedRefPoolList = csvToList(updatedRefPool);
                            List<String> poolGuidList = new ArrayList<String>();
                            // A null or empty REF_POOL gives csvToList null, which becomes an
                            // empty list. The characteristic is then set to an empty GUID list
                            // rather than left unchanged.
                            for (String refPoolVal : updatedRefPoolList != null ? updatedRefPoolList
                                    : new ArrayList<String>()) {
                                CfwManagedEntityInfo cmei = rscProviderMgr.getResourceProviderEntitySummary(refPoolVal.trim(),
                                        ((TargetValueType) characteristic.getValueType()).getTargetType());
                                poolGuidList.add(cmei.getTargetGuid());
                            }
                            ReferencedSimpleValue value = new ReferencedSimpleValue();
                            value.setValue(poolGuidList);
                            characteristic.setSimpleValue(value);
                        }
                    }
                }
            }
            // All edits to roles, summary, configuration and the zone characteristic are saved
            // together in this one call. Until then they exist only in stContext.
            svcTemplateMgr.updateServiceTemplate(stContext);
            String successMsg = CfwAPIUtils.getResourceString("SVC_TEMPLATE_UPDATE_SUCCESS", locale, serviceTemplateId);
            return Response.status(Status.OK).entity(new CfwStatusMessage(successMsg)).build();
        } catch (CfwException cfwEx) {
            s_log.warning("Validation Error occurred while editing a service template with id  " + serviceTemplateId, cfwEx);
            CfwErrorMessage err = CfwAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext()
                    .getLocale());
            return Response.status(Status.BAD_REQUEST).entity(err).build();
        } catch (Exception e) {
            s_log.warning("Error occurred while editing a service template with id " + serviceTemplateId, e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage()))
                    .build();
        } finally {
            CfwContext.removeContext();
        }
    }

    private List<String> csvToList(String csv)
    {
        // Returns null, not an empty list, for null or "". split drops trailing empty parts but
        // keeps inner ones and spaces: "a, b," gives ["a"," b"] and "a,,b" gives ["a","","b"].
        // Arrays.asList returns a fixed-size list.
        if (csv != null && !csv.isEmpty()) {
            String[] elements = csv.split(",");
            List<String> elementList = Arrays.asList(elements);
            return elementList;
        } else {
            return null;
        }
    }

    /**
     * Get the metadata (payloads, association options, executable name and visible
     * characteristics) for creating a service template of the given template type.
     * <p/>
     * <b>Sample Body</b>
     * <pre>
     * {@code
     * {
     * "serviceTemplateTypeId": 6,
     * "serviceType": "type"
     * }
     * }
     * </pre>
     * 
     * @param cfwSvcTemplateEntity
     *            template type whose metadata needs to be retrieved
     * @return HTTP 200 for the resource, 400 if invalid input, 500 if any internal error
     **/
    @POST
    @Path("metadata")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTemplateMetadata(CfwServiceTemplateEntity cfwSvcTemplateEntity)
    {
        // The CfwContext is removed in the finally block after the request.
        Executable executable = null;
        try {
            setContext();
            checkPermission(true);
            // The request must name a valid template type whose service type has a CREATE action.
            // The response is the same request entity, filled with payloads, options, executable
            // name and characteristics.
            executable = getValidCreateExecutable(cfwSvcTemplateEntity);
            ServiceTemplateContext stContext = svcTemplateMgr.getTemplateContext(executable);
            Map<String, ValueHolder> payloads = stContext.getCurrentTemplate().getPayloads();

            if ((payloads != null) && (!payloads.isEmpty())) {

                List<CfwPayloadElement> payloadElements = new LinkedList<CfwPayloadElement>();

                // Each payload is listed in the map's key order with the placeholder value
                // "<user_input>" and its required flag, so a client can tell which values it must
                // supply on create.
                for (String payloadName : payloads.keySet()) {
                    CfwPayloadElement payloadElement = new CfwPayloadElement();
                    payloadElement.setName(payloadName);
                    payloadElement.setValue("<user_input>");
                    payloadElements.add(payloadElement);
                    payloadElement.setRequired(payloads.get(payloadName).getValueDescriptor().isRequired());
                }

                cfwSvcTemplateEntity.setPayloads(payloadElements);
            }
            List<String> options = getRscPrvdrAssocOption(stContext);
            cfwSvcTemplateEntity.setRscProvAssocOption(options);
            ValueHolder exec = stContext.getCurrentTemplate().getExecutableName();
            if (exec != null) {
                RestValueDescriptor execValue = RestValueDescriptorUtils.getRestValueDescriptor(exec);
                cfwSvcTemplateEntity.setSelectedExecutableName(execValue);
            }
            // The characteristics are taken from the context's original executable characteristics
            // rather than the template's list. Only visible ones are returned, matching the ones
            // validateServiceCharacteristics lets a user set.
            List<Characteristic> chars = stContext.getOrigExecutableCharacs();
            if (chars != null && !chars.isEmpty()) {
                List<CfwCharacteristicElement> rcharacteristics = new LinkedList<CfwCharacteristicElement>();
                for (Characteristic c : chars) {
                    if (c.isVisible()) {
                        CfwCharacteristicElement celem = convertCharacteristics(c);
                        rcharacteristics.add(celem);
                    }
                }
                cfwSvcTemplateEntity.setCharacteristics(rcharacteristics);
            }
            String msg = oMapper.writer(filterProvider).writeValueAsString(cfwSvcTemplateEntity);
            return Response.status(Status.OK).entity(msg).build();
        } catch (CfwException cfwEx) {
            s_log.warning("Error occured while fetching metadata for Service Template Type ID "
                    + cfwSvcTemplateEntity.getServiceTemplateTypeId(), cfwEx);
            CfwErrorMessage err = CfwAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext()
                    .getLocale());
            return Response.status(Status.BAD_REQUEST).entity(err).build();
        } catch (Exception e) {
            s_log.warning(
                    "Error occured while fetching metadata for Service Template Type ID "
                            + cfwSvcTemplateEntity.getServiceTemplateTypeId(), e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage()))
                    .build();
        } finally {
            CfwContext.removeContext();
        }

    }

    /**
     * Get the resource provider lookup characteristics for the given template type.
     * 
     * @param cfwSvcTemplateEntity
     *            template type and resource provider association option
     * @return HTTP 200 for the resource, 400 if invalid input, 500 if any internal error
     **/
    @POST
    @Path("resourceproviders")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTemplateRescPrvdrCharacteristics(CfwServiceTemplateEntity cfwSvcTemplateEntity)
    {
        Executable executable = null;
        CfwResourceProviderElement cfwresourceprovider = null;
        try {
            setContext();
            checkPermission(true);
            // A missing template type id is answered with a 400 before the executable lookup.
            // Unlike the metadata and configurations endpoints, this one reports it with its own
            // message.
            if (cfwSvcTemplateEntity.getServiceTemplateTypeId() == null) {
                String mesg = CfwAPIUtils.getResourceString("SVC_TEMPLATE_NULL_EXEC_ID", locale);
                return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(mesg)).build();
            }
            executable = getValidCreateExecutable(cfwSvcTemplateEntity);
            // Get the service template context
            ServiceTemplateContext stContext = svcTemplateMgr.getTemplateContext(executable);
            // The requested association option is validated against this context. The option does
            // not affect which lookup characteristics are returned.
            validateResourceAssocOption(cfwSvcTemplateEntity, stContext);
            ResourceProviderLookupCharacteristics rlookup = stContext.getCurrentTemplate()
                    .getResourceLookUpCharactersitics();
            cfwresourceprovider = convertResourceLookUpCharactersitics(rlookup);
            String msg = oMapper.writer(filterProvider).writeValueAsString(cfwresourceprovider);
            return Response.status(Status.OK).entity(msg).build();
        } catch (CfwException cfwEx) {
            s_log.warning(
                    "Error occured while fetching resource provider characteristics for Service Template Type ID"
                            + cfwSvcTemplateEntity.getServiceTemplateTypeId(), cfwEx);
            CfwErrorMessage err = CfwAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext()
                    .getLocale());
            return Response.status(Status.BAD_REQUEST).entity(err).build();
        } catch (Exception e) {
            s_log.warning(
                    "Error occured while fetching resource provider characteristics for Service Template Type ID "
                            + cfwSvcTemplateEntity.getServiceTemplateTypeId(), e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage()))
                    .build();
        } finally {
            CfwContext.removeContext();
        }
    }

    /**
     * Delete a service template, e.g. {@code DELETE servicetemplates/1}
     * 
     * @param serviceTemplateId
     *            service template id to be deleted
     * @return HTTP 200 for the resource, 400 if invalid template id, 500 if any internal error
     **/
    @DELETE
    @Path("{svctemplateid}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteServiceTemplate(@PathParam("svctemplateid") String serviceTemplateId)
    {
        try {
            setContext();
            checkPermission(true);
            // The template is resolved from numeric id to GUID to full details before deletion. An
            // unknown id returns a 400, and the success body is the plain message string rather
            // than a CfwStatusMessage.
            Long templateId = parseTemplateId(serviceTemplateId);
            String serviceTemplateGuid = svcTemplateMgr.getServiceTemplateGuid(templateId);
            if (serviceTemplateGuid == null) {
                String mesg = CfwAPIUtils.getResourceString("SVC_TEMPLATE_INVALID_ID", locale, serviceTemplateId);
                return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(mesg)).build();
            }
            ServiceTemplate serviceTemplate = svcTemplateMgr.getServiceTemplateDetailsByGuid(serviceTemplateGuid);
            svcTemplateMgr.deleteServiceTemplate(serviceTemplate);
            String successMsg = CfwAPIUtils.getResourceString("SVC_TEMPLATE_DELETE_SUCCESS", locale, serviceTemplateId);
            return Response.status(Status.OK).entity(successMsg).build();
        } catch (CfwException cfwEx) {
            s_log.warning("Validation Error occurred while deleting a service template with id  " + serviceTemplateId, cfwEx);
            CfwErrorMessage err = CfwAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext()
                    .getLocale());
            return Response.status(Status.BAD_REQUEST).entity(err).build();
        } catch (Exception e) {
            s_log.warning("Error occurred while deleting a service template with id " + serviceTemplateId, e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage()))
                    .build();
        } finally {
            CfwContext.removeContext();
        }

    }

    /**
     * Get the configurations of an existing service template.
     * URI :- {@code servicetemplates/<templateID>/configurations}
     * 
     * @param serviceTemplateId
     *            service template id
     * @return HTTP 200 for the resource, 400 if invalid template id, 500 if any internal error
     **/
    @GET
    @Path("{svctemplateid}/configurations")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTemplateConfigurations(@PathParam("svctemplateid") String serviceTemplateId)
    {
        ServiceTemplateConfiguration configuration = null;
        List<RestValueDescriptor> values = new ArrayList<RestValueDescriptor>();
        try {
            setContext();
            checkPermission(true);
            Long templateId = parseTemplateId(serviceTemplateId);
            // Returns the stored configuration of an existing template as descriptors, skipping
            // null holders. A context or configuration that is null or empty yields an empty JSON
            // list.
            String serviceTemplateGuid = svcTemplateMgr.getServiceTemplateGuid(templateId);
            if (serviceTemplateGuid == null) {
                String mesg = CfwAPIUtils.getResourceString("SVC_TEMPLATE_INVALID_ID", locale, serviceTemplateId);
                return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(mesg)).build();
            }
            // get service template context
            ServiceTemplateContext stContext = svcTemplateMgr.getTemplateContext(serviceTemplateGuid);
            // Get the service template configuration if context is found
            if (stContext != null) {
                configuration = stContext.getCurrentTemplate().getConfiguration();
                if (configuration != null) {
                    List<ValueHolder> configList = configuration.getConfiguration();
                    if (configList != null && !configList.isEmpty()) {
                        for (ValueHolder vh : configList) {
                            if (vh == null) {
                                continue;
                            }
                            values.add(RestValueDescriptorUtils.getRestValueDescriptor(vh));
                        }
                    }

                }
            }
            String successMsg = oMapper.writer(filterProvider).writeValueAsString(values);
            return Response.status(Status.OK).entity(successMsg).build();
        } catch (CfwException cfwEx) {
            s_log.warning("Validation Error occurred while fetching template configurations a service template with id  "
                    + serviceTemplateId, cfwEx);
            CfwErrorMessage err = CfwAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext()
                    .getLocale());
            return Response.status(Status.BAD_REQUEST).entity(err).build();
        } catch (Exception e) {
            s_log.warning("Error occurred while fetching template configurations a service template with id "
                    + serviceTemplateId, e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage()))
                    .build();
        } finally {
            CfwContext.removeContext();
        }

    }

    /**
     * Get the configurations for creating a service template of the given template type.
     * URI :- {@code servicetemplates/configurations}
     * 
     * @param cfwSvcTemplateEntity
     *            template type, association option, payloads and characteristics
     * @return HTTP 200 for the resource, 400 if invalid input, 500 if any internal error
     **/
    @POST
    @Path("configurations")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getTemplateConfigurations(CfwServiceTemplateEntity cfwSvcTemplateEntity)
    {
        Executable executable = null;
        ServiceTemplate serviceTemplate = null;
        ServiceTemplateConfiguration initConfig = null;
        CfwEntityInfo tempEntityInfo = null;
        ServiceTemplateConfiguration configuration = null;
        String msg = null;
        try {
            setContext();
            checkPermission(true);
            List<RestValueDescriptor> values = new ArrayList<RestValueDescriptor>();
            // Computes the configuration a new template of this type would get from the request's
            // payloads, characteristics and lookup values. It does not save anything: the context
            // is built for this request only, and getCreateConfigurations mutates only that
            // context.
            executable = getValidCreateExecutable(cfwSvcTemplateEntity);
            // Get the context
            ServiceTemplateContext templateContext = svcTemplateMgr.getTemplateContext(executable);
            // When no context is returned, msg stays null and the response is a 200 with no body.
            if (templateContext != null) {
                validateResourceAssocOption(cfwSvcTemplateEntity, templateContext);
                initConfig = templateContext.getCurrentTemplate().getConfiguration();
                serviceTemplate = templateContext.getCurrentTemplate();
                tempEntityInfo = serviceTemplate.getSummary();
                configuration = getCreateConfigurations(templateContext, cfwSvcTemplateEntity);
                if (configuration != null) {
                    List<ValueHolder> configList = configuration.getConfiguration();
                    if (configList != null && !configList.isEmpty()) {
                        for (ValueHolder vh : configList) {
                            if (vh == null) {
                                continue;
                            }
                            values.add(RestValueDescriptorUtils.getRestValueDescriptor(vh));

                        }
                    }
                }
                msg = oMapper.writer(filterProvider).writeValueAsString(values);

            }

            Status status = Status.OK;
            return Response.status(status).entity(msg).build();
        } catch (CfwException cfwEx) {
            s_log.warning("Error occured while fetching configurations for Service Template Type ID "
                    + cfwSvcTemplateEntity.getServiceTemplateTypeId(), cfwEx);

            CfwErrorMessage err = CfwAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext()
                    .getLocale());
            return Response.status(Status.BAD_REQUEST).entity(err).build();
        } catch (Exception e) {
            s_log.warning(
                    "Error occured while fetching configurations for Service Template Type ID"
                            + cfwSvcTemplateEntity.getServiceTemplateTypeId(), e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage()))
                    .build();
        } finally {
            CfwContext.removeContext();
        }
    }

    /**
     * Create a service template.
     * URI :- {@code servicetemplates}
     * <pre>
     * {
     * "name":"serviceTemplate_124",
     * "description":"User-Specified Description for serviceTemplate_124",
     * "serviceType":"type",
     * "serviceTemplateTypeId":"6",
     * "rscProvAssocOption":["byRscLookupChars"],
     * "configurations": [{
     * "name":"INCLUDE_IN_TEMPLATE",
     * "varValue": "false"
     * }]
     * }
     * </pre>
     *
     * @return HTTP 201 on success, 400 if invalid input, 500 if any internal error
     **/
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    public Response createCfwServiceTemplate(CfwServiceTemplateEntity cfwSvcTemplateEntity)
    {
        Executable executable = null;
        try {
            setContext();
            checkPermission(true);
            // Validation runs in a fixed order, and the first failing step ends the request with a
            // 400. The order is: required fields, template type, association option, payloads,
            // then visible characteristics. The last two share localizedMsgs.
            validateUserInputCreate(cfwSvcTemplateEntity);
            executable = getValidCreateExecutable(cfwSvcTemplateEntity);
            // Create ServiceTemplate Context
            ServiceTemplateContext templateContext = svcTemplateMgr.getTemplateContext(executable);
            ServiceTemplate serviceTemplate = templateContext.getCurrentTemplate();
            List<LocalizableString> localizedMsgs = new LinkedList<LocalizableString>();
            validateResourceAssocOption(cfwSvcTemplateEntity, templateContext);
            validatePayloads(localizedMsgs, serviceTemplate.getPayloads(), cfwSvcTemplateEntity.getPayloads());
            validateServiceCharacteristics(localizedMsgs, serviceTemplate.getCharacteristics(),
                    cfwSvcTemplateEntity.getCharacteristics());
            // Templates created here are never marked out-of-box. The owner is the EM user of the
            // current execution context.
            serviceTemplate.setOutOfBox(false); // user created always false
            serviceTemplate.setOwner(EMExecutionContext.getExecutionContext().getEMUser()); // add user
            // set template summary details like
            // display and internal name
            serviceTemplate.getSummary().setDisplayName(cfwSvcTemplateEntity.getName());
            serviceTemplate.getSummary().setName(cfwSvcTemplateEntity.getName());
            serviceTemplate.getSummary().setDescription(cfwSvcTemplateEntity.getDescription());
            // get configurations details (with default values)
            ServiceTemplateConfiguration config = getCreateConfigurations(templateContext, cfwSvcTemplateEntity);
            // set configurations value details or override
            serviceTemplate.setConfiguration(config);
            List<ValueHolder> configurations = config.getConfiguration();
            // Request configuration values override the computed ones by exact name. Null holders
            // are skipped, and request entries without a match are ignored.
            if (configurations != null && cfwSvcTemplateEntity.getConfigurations() != null) {
                for (ValueHolder vh : configurations) {
                    if (vh == null) {
                        continue;
                    }
                    for (RestValueDescriptor rvd : cfwSvcTemplateEntity.getConfigurations()) {
                        ValueDescriptor vd = vh.getValueDescriptor();
                        if (rvd.getName() != null && vd.getName() != null && rvd.getName().equals(vd.getName())) {
                            // Set the value to user input
                            RestValueDescriptorUtils.setValueHolderValue(vh, rvd);
                        }
                    }
                }
            }
            List<String> roles = cfwSvcTemplateEntity.getRoles();
            if (!CfwAPIUtils.isNullOrEmpty(roles)) {
                templateContext.addRoles(CfwRolesUtil.getRolesFromNames(CfwContext.getContext().getConnection(), roles));
            }
            // After the configuration is computed, non-editable visible characteristics are reset
            // to their defaults. Payload values are written once more, which requires every
            // request payload name to exist, as validatePayloads ensured.
            setCreateCharacValues(cfwSvcTemplateEntity, serviceTemplate);
            setCreatePayloadValues(cfwSvcTemplateEntity, serviceTemplate);
            // The lookup values and the association flag are applied again. Copying the same
            // request values a second time leaves them as getCreateConfigurations set them.
            setResourceProviderCharacteristics(cfwSvcTemplateEntity, templateContext);
            // The template is saved from the context. The success message carries the new
            // template's GUID rather than a numeric id.
            svcTemplateMgr.createTemplate(templateContext);
            String serviceTemplateId = templateContext.getCurrentTemplate().getSummary().getGuid();
            String message = CfwAPIUtils.getResourceString("SVC_TEMPLATE_CREATE_SUCCESS", locale, serviceTemplateId);
            return Response.status(Status.CREATED).entity(new CfwStatusMessage(message)).build();
        } catch (CfwException cfwEx) {
            s_log.warning("Error occured while creating Service Template", cfwEx);
            // The transaction is forced to roll back on any failure, so nothing written while
            // creating the template is committed.
            JDBCUtil.forceTransactionRollback(CfwContext.getContext().getConnection());
            CfwErrorMessage err = CfwAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext()
                    .getLocale());
            return Response.status(Status.BAD_REQUEST).entity(err).build();
        } catch (Exception e) {
            s_log.warning("Error occured while creating Service Template", e);
            JDBCUtil.forceTransactionRollback(CfwContext.getContext().getConnection());
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage()))
                    .build();
        } finally {
            removeContext();
        }
    }

    /**
     * Get a service template by ID.
     * URI :- {@code servicetemplates/<templateID>}
     * 
     * @param serviceTemplateId
     *            service template id
     * @return HTTP 200 for the resource, 400 if invalid template id, 500 if any internal error
     **/
    @GET
    @Path("{svctemplateid}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getServiceTemplate(@PathParam("svctemplateid") String serviceTemplateId)
    {
        try {
            setContext();
            checkPermission(true);
            Long templateId = parseTemplateId(serviceTemplateId);
            // An unknown id is thrown as a CfwException instead of returning directly. It still
            // ends as a 400 with the localized message, through the catch below.
            String serviceTemplateGuid = svcTemplateMgr.getServiceTemplateGuid(templateId);
            if (serviceTemplateGuid == null) {
                throw new CfwException(CfwAPIUtils.getLocalizableStringWithParams("SVC_TEMPLATE_INVALID_ID",
                        new String[] { serviceTemplateId }));
            }
            ServiceTemplate serviceTemplate = svcTemplateMgr.getServiceTemplateDetailsByGuid(serviceTemplateGuid);
            // Convert service template to CfwServiceTemplateEntity
            CfwServiceTemplateEntity serviceTemplateEntity = convertServiceTemplate(serviceTemplate);
            // The same link, built from the full request URI, serves as both the canonical and the
            // self link.
            CfwRESTfulBasicLink clink = new CfwRESTfulBasicLink();
            clink.setHref(uriInfo.getRequestUri().toASCIIString());
            serviceTemplateEntity.setCanonicalLink(clink);
            serviceTemplateEntity.setSelfLink(clink);
            String templt = oMapper.writer(filterProvider).writeValueAsString(serviceTemplateEntity);
            return Response.status(Status.OK).entity(templt).build();
        } catch (CfwException cfwEx) {
            s_log.warning("Error occured while fetching Service Template with id " + serviceTemplateId, cfwEx);
            CfwErrorMessage err = CfwAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext()
                    .getLocale());
            return Response.status(Status.BAD_REQUEST).entity(err).build();
        } catch (Exception e) {
            s_log.warning("Error occured while fetching Service Template with id " + serviceTemplateId, e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage()))
                    .build();
        } finally {
            removeContext();
        }
    }

    /**
     * Get the template types.
     * URI :- {@code servicetemplates/templatetypes}
     * <p/>
     * returns the executables that can create templates (name, display name, service type and
     * service template type id)
     * 
     * @return HTTP 200 for the resource, 400 on validation error, 500 if any internal error
     **/
    @GET
    @Path("templatetypes")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getServiceTemplateTypes()
    {
        try {
            List<ServiceType> masterServiceTypeList = null;
            Map<String, List<Executable>> serviceToExecutableMap = null;
            setContext();
            checkPermission(true);
            ServiceTypeManagerFactory stFactory = ServiceTypeManagerFactory.getFactoryInstance();
            ServiceTypeManager mgr = stFactory.getServiceTypeManager(CfwContext.getContext());
            masterServiceTypeList = mgr.getAllServiceTypes();

            ServiceTemplateManagerFactory stmFactory = ServiceTemplateManagerFactory.getFactoryInstance();
            ServiceTemplateManager stmgr = stmFactory.getServiceTemplateManager(CfwContext.getContext());
            Set<String> serviceTypeSet = new HashSet<String>();

            // The names of all service types are gathered, and the manager then returns each
            // type's CREATE executables. Every executable becomes one entry with its service type
            // and its id as a string.
            for (ServiceType serviceType : masterServiceTypeList) {
                serviceTypeSet.add(serviceType.getSummary().getName());
            }
            serviceToExecutableMap = stmgr.getExecutables(serviceTypeSet, "CREATE");
            List<ExecutableEntity> executables = new LinkedList<ExecutableEntity>();
            if (serviceToExecutableMap != null) {
                for (String serviceType : serviceToExecutableMap.keySet()) {
                    List<Executable> execlist = serviceToExecutableMap.get(serviceType);
                    if (execlist != null) {
                        for (Executable e : execlist) {
                            ExecutableEntity entity = new ExecutableEntity();
                            entity.setName(e.getName());
                            entity.setDisplayName(e.getDisplayName().getDefault());
                            entity.setServiceType(serviceType);
                            entity.setServiceTemplateTypeId(e.getSummary().getId() + "");
                            executables.add(entity);
                        }
                    }
                }
            }
            // Unlike the other endpoints, this serializes with oMapper directly, without
            // filterProvider. Failures also force a transaction rollback.
            String message = oMapper.writeValueAsString(executables);
            return Response.status(Status.OK).entity(message).build();
        } catch (CfwException cfwEx) {
            s_log.warning("Error occured while fetching templatetypes ", cfwEx);
            JDBCUtil.forceTransactionRollback(CfwContext.getContext().getConnection());
            CfwErrorMessage err = CfwAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext()
                    .getLocale());
            return Response.status(Status.BAD_REQUEST).entity(err).build();
        } catch (Exception e) {
            s_log.warning("Error occured while fetching templatetypes ", e);
            JDBCUtil.forceTransactionRollback(CfwContext.getContext().getConnection());
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage()))
                    .build();
        } finally {
            removeContext();
        }

    }

    /**
     * Get the provisioning configurations of a service template for a resource provider.
     * URI :- {@code servicetemplates/<rpid>/<templateID>/provisioning}
     * 
     * @return HTTP 200 for the resource, 400 if invalid template id, 500 if any internal error
     **/
    @GET
    @Path("{rpid}/{svctemplateid}/provisioning")
    @Produces(MediaType.APPLICATION_JSON)
    public Response provisioing(@PathParam("svctemplateid") String serviceTemplateId, @PathParam("rpid") String rpid)
    {
        List<RestValueDescriptor> values = new ArrayList<RestValueDescriptor>();
        try {
            setContext();
            checkPermission(true);
            // The template id goes through parseTemplateId, but rpid is parsed directly. A
            // non-numeric rpid raises NumberFormatException and reaches the generic handler as a
            // 500, not a 400.
            Long templateId = parseTemplateId(serviceTemplateId);
            String serviceTemplateGuid = svcTemplateMgr.getServiceTemplateGuid(templateId);
            if (serviceTemplateGuid == null) {
                String mesg = CfwAPIUtils.getResourceString("SVC_TEMPLATE_INVALID_ID", locale, serviceTemplateId);
                return Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getErrorMessage(mesg)).build();
            }
            ServiceTemplate serviceTemplate = svcTemplateMgr.getServiceTemplateDetailsByGuid(serviceTemplateGuid);
            Executable exec = serviceTemplate.getExecutable();
            ResourceProviderLookupCharacteristics lookChars = CharacteristicUtil.getResourceLookupCharacteristics(
                    CfwEntityType.RESOURCE_PROVIDER, Long.parseLong(rpid));
            // The PROVISION operation info pairs the resource provider's lookup characteristics,
            // or null if it has none, with the template's own lookup characteristics. The
            // configuration is then computed for provisioning from that provider.
            CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.PROVISION,
                    CfwEntityType.SERVICE_TEMPLATE, serviceTemplate.getAction(), lookChars != null ? lookChars
                            .getCharacteristics() : null, serviceTemplate.getResourceLookUpCharactersitics());
            ExecutableProcessor execProcr = ExecutableProcessorFactory.getProcessor(exec);
            CfwActionConfiguration actionConfig = execProcr.fetchConfiguration(null,
                    execProcr.copyConfig(serviceTemplate.getConfiguration().getConfigDataObject()), null, opInfo);
            OperationDetails opDtls = new OperationDetails();
            opDtls.setConfiguration(actionConfig);
            opDtls.setServiceTempalte(serviceTemplate);
            // Every configuration variable is returned in the map's key order, with null holders
            // skipped. A null map yields an empty JSON list.
            Map<String, ValueHolder> configuration = actionConfig.getAllConfigurationVariables();
            if (configuration != null) {
                for (String vhs : configuration.keySet()) {
                    ValueHolder vh = configuration.get(vhs);
                    if (vh == null) {
                        continue;
                    }
                    values.add(RestValueDescriptorUtils.getRestValueDescriptor(vh));
                }
            }
            String successMsg = oMapper.writer(filterProvider).writeValueAsString(values);
            return Response.status(Status.OK).entity(successMsg).build();
        } catch (CfwException cfwEx) {
            s_log.warning("Validation Error occurred while fetching template configurations a service template with id  "
                    + serviceTemplateId, cfwEx);
            CfwErrorMessage err = CfwAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext()
                    .getLocale());
            return Response.status(Status.BAD_REQUEST).entity(err).build();
        } catch (Exception e) {
            s_log.warning("Error occurred while fetching template configurations a service template with id "
                    + serviceTemplateId, e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage()))
                    .build();
        } finally {
            CfwContext.removeContext();
        }
    }

    /**
     * Bulk publish or unpublish of service templates.
     * <pre>
     * {@code
     * {
     * "action":"publish",
     * "ids":[
     * "6rf6ccrf43667ccec7e56b158rd420wf4",
     * "33a4f03g548555395943rgg7345a6ff4"
     * ]
     * } }
     * </pre>
     * 200 if the bulk action executed, 400 if no ids, too many ids or a validation error,
     * 500 if the action is not publish/unpublish or on internal error
     * 
     * @param templates
     *            template ids and the action to be performed
     * @return HTTP response with a status message
     */
    @PUT
    @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    public Response update(CfwEntityList templates)
    {
        List<String> templateIds = templates.getIds();
        try {
            setContext();
            checkPermission(true);
            // The action is checked first. Anything other than publish or unpublish,
            // case-insensitive, including a missing action, is answered with a 500 before the ids
            // are looked at.
            if (templates.getAction() == null
                    || (!"publish".equalsIgnoreCase(templates.getAction()) && !"unpublish".equalsIgnoreCase(templates
                            .getAction()))) {
                String internalErrMsg = CfwAPIUtils.getResourceString("SVC_TEMPLATES_FAILURE_INVALID_ACTION", locale,
                        templates.getAction());
                return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg))
                        .build();
            }
            // An empty or missing id list gives a 400, and so does a list of more than
            // SVC_TEMPLATES_MAX_NUMBER entries. The count uses the raw list, so duplicates count
            // toward the limit.
            if (templateIds == null || templateIds.isEmpty()) {
                s_log.warning("Templates Ids required " + templateIds);
                String msg = CfwAPIUtils.getResourceString("SVC_TEMPLATES_ID_EMPTY", locale);
                return Response.status(Status.BAD_REQUEST).entity(new CfwStatusMessage(msg)).build();
            } else if (SVC_TEMPLATES_MAX_NUMBER < templateIds.size()) {
                String msg = CfwAPIUtils.getResourceString("SVC_TEMPLATES_MAX_EXCEEDED", locale, templateIds.size(),
                        SVC_TEMPLATES_MAX_NUMBER);
                return Response.status(Status.BAD_REQUEST).entity(new CfwStatusMessage(msg)).build();
            }

            // The ids are treated as template GUIDs. The set collapses duplicates, so
            // ["a","b","a"] publishes or unpublishes two templates.
            Set<String> guidSet = new HashSet<String>(templateIds);
            if ("publish".equalsIgnoreCase(templates.getAction())) {
                svcTemplateMgr.publishTemplatesToSsa(guidSet, true);
            } else if ("unpublish".equalsIgnoreCase(templates.getAction())) {
                svcTemplateMgr.publishTemplatesToSsa(guidSet, false);
            }
            String successMsg = CfwAPIUtils.getResourceString("SVC_TEMPLATES_UPDATE_SUCCESS", locale);
            return Response.ok(new CfwStatusMessage(successMsg)).build();
        } catch (CfwException e) {
            // Validation failures from the manager become a 400 with messages localized through
            // the resource's locale field.
            Response r = Response.status(Status.BAD_REQUEST).entity(CfwAPIUtils.getLocalizedErrorMessage(e, locale)).build();
            return r;
        } catch (Exception e) {
            s_log.severe("Error occured while executing bulk actions for service templates" + e);
            String internalErrMsg = CfwAPIUtils.getResourceString("SVC_TEMPLATES_UPDATE_FAILURE", locale,
                    templates.getPrivilege());
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
        } finally {
            CfwContext.removeContext();
        }

    }

    private void filterTemplatesOnCharacteristics(String characteristicName, String characteristicValue,
            List<CfwEntityInfo> svcTemplatesSummary) throws CfwException
    {
        // Removes templates from the caller's list in place, so the list must support
        // Iterator.remove. Each remaining entry costs one full details fetch.
        for (Iterator itr = svcTemplatesSummary.iterator(); itr.hasNext();) {
            CfwEntityInfo template = (CfwEntityInfo) itr.next();
            ServiceTemplate serviceTemplate = svcTemplateMgr.getServiceTemplateDetailsByGuid(template.getGuid());
            List<Characteristic> characts = serviceTemplate.getCharacteristics();
            boolean characFound = false;
            for (Characteristic charac : characts) {
                CfwCharacteristicElement elem = convertCharacteristics(charac);
                // The name matches a characteristic's internal name ignoring case, while the value
                // must equal one of its values exactly. With name "size" and value "Large", a
                // template whose SIZE holds ["large"] is removed.
                if (characteristicName.equalsIgnoreCase(elem.getName())) {
                    List<String> values = charac.getSimpleValue().getValue();
                    if (values != null && values.contains(characteristicValue)) {
                        characFound = true;
                        break;
                    }
                }
            }
            // Templates without a matching characteristic are removed, including those with no
            // characteristics at all.
            if (characFound == false) {
                itr.remove();
            }
        }
    }
}
