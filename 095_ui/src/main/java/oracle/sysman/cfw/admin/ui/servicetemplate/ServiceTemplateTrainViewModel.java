/*
 * Holds the state behind the screens for creating, copying or editing a service template, plus the
 * filters and columns used when picking resource providers. initialize() must run first: it reads
 * the current template from the ServiceTemplateContext, caches the matching handler and all
 * resource provider types, and sets the mode flags. It then builds the payload holders, merges
 * general characteristics with their originals and groups resource lookup characteristics by
 * purpose. The getters and filter hooks called later read these cached fields and maps. Each
 * method that reaches the back end sets a CfwContext from the current execution context and clears
 * it in a finally block.
 */
package oracle.sysman.cfw.admin.ui.servicetemplate;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.sysman.cfw.admin.ui.common.AdvancedResourceProviderSelector;
import oracle.sysman.cfw.admin.ui.common.RoleSupport;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutablePayload;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateContext;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.handler.ServiceTemplateHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.payload.CfwPayloadFilter;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.payload.CfwSwlibPayloadFilter;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.payload.CfwTargetTypePayloadFilter;
import oracle.sysman.emInternalSDK.cfw.core.value.CfwSwlibCompValueSelector;
import oracle.sysman.emInternalSDK.cfw.core.value.CfwTargetValueSelector;
import oracle.sysman.emInternalSDK.cfw.core.value.TargetValueType;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterTypeManager;
import oracle.sysman.emInternalSDK.cfw.service.common.CfwCharacteristicsParam;
import oracle.sysman.emInternalSDK.cfw.service.ui.value.JSFValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

/**
 * Extends the filter provider type of AdvancedResourceProviderSelector, so this object is handed
 * to every selector it creates and answers getTargetType and getTargetFilters for them.
 */
public class ServiceTemplateTrainViewModel extends AdvancedResourceProviderSelector.AdvRsrcProvSelectorFilterProvider
{
    private static final Logger LOGGER = Logger.getLogger(ServiceTemplateTrainViewModel.class);
    private static final String SWLIB_SELECTOR_ACTION = "selectPayloadValue";
    
    private String m_templateDisplayName;
    private String m_templateInternalName;
    private String m_templateDescription;
    private RoleSupport roles;
    private String serviceTypeDisp =null;
    /**
     * Entity info collected from fetchResourceProvidersForGuids results. It grows across all
     * purposes during initialize and again on each addEntityInfoWithParent call, and is never
     * cleared here.
     */
    private Map<String, CfwManagedEntityInfo> resourceProviderEntityMap = new HashMap<String, CfwManagedEntityInfo>();
    /**
     * Created lazily, together with purposeToInstancesMap, the first time a target-type lookup
     * characteristic is found; it stays null when there is none.
     */
    private Map<CfwPurpose, Characteristic> purposeToTargetTypeCharacMap = null;
    private Map<CfwPurpose, AdvancedResourceProviderSelector> purposeToInstancesMap;
    /**
     * Holds only lists without a target-type characteristic; null until the first such non-empty
     * list is stored.
     */
    private Map<CfwPurpose, List<Characteristic>> purposeToCharacMap;
    /**
     * True for CREATE and CREATE_LIKE once initialize has run; it defaults to true before that.
     */
    private boolean m_create = true;
    private boolean hasGeneralCharacteristics;
    private boolean hasRscProvCharacteristics;
    /**
     * Set true together with adapterFamily when the executable's service family is
     * VIRTUAL_ADAPTERS; both flags are exposed separately.
     */
    private boolean familyVirtualAdapter;
    private ServiceTemplateContext serviceTemplateContext;
    private ResourceProviderLookupCharacteristics rscProviderCharacs = null;
    private List<Characteristic> generalCharacteristics = null;
    private List<Characteristic> originalGeneralCharacteristics = null;
    private List<JSFValueHolder> payloads = null;
    private boolean adapterFamily = false;
    private RichCommandImageLink removeAdapterUI;
    /**
     * Default adapter button state, as used for a plain CREATE; initialize flips both flags for
     * every other operation type.
     */
    private boolean adapterRemove = true;
    private boolean adapterAdd = false;
    private RichInputText adapterSelectorUI; 

    public void setAdapterType(String adapterType) {
        this.adapterType = adapterType;
    }

    public String getAdapterType() {
        return adapterType;
    }
    /**
     * Empty string until the handler supplies a region id during initialize.
     */
    private String dynamicPayloadSummaryRegionId = "";

    private ResourceProviderLookupCharacteristics originalRscProviderCharacs;
    /**
     * Stays true unless initialize recomputes it, which happens only for CREATE_LIKE.
     */
    private boolean hasPrivilegeOnExecutable = true;
    /**
     * Purpose id given to common lookup characteristics, which carry no purpose id of their own.
     */
    private static final Integer DEFAULT_PURPOSE_ID = 1;
    private CfwPurpose selectedPurpose = null;
    private ServiceTemplateHandler stHandler = null;
    private String adapterType = null;
    private String adapterServiceType = null;
    /**
     * An immutable empty map until initialize replaces it with a HashMap keyed by each type's
     * instance target type.
     */
    private Map<String, ResourceProviderType> m_allResourceProviderTypes = Collections.emptyMap();
    private boolean hasSwlibPayload;
    private boolean outOfBox;

    public ServiceTemplateTrainViewModel()
    {
        super();
    }

    /**
     * Loads all view state from the template context and always returns "continue", even when the
     * context is null or an exception was only logged. Because fields are set in order inside one
     * try block, a failure part-way leaves the later fields at their defaults or earlier values.
     */
    public String initialize() {
        serviceTemplateContext = this.getServiceTemplateContext();
        Connection conn = null;
        if ( serviceTemplateContext != null ) {
            try {
                EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
                conn = ctx.getConnection();
                // The CfwContext must be set before any manager or handler call below; the finally
                // block removes it so it does not remain after this method, even on failure.
                CfwContext.setContext(conn, ctx.getLocale(), ctx.getEMUser());
    
                ResourceProviderTypeManager rscMgr =
                    ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderTypeManager(CfwContext.getContext());
    
                String serviceType = serviceTemplateContext.getCurrentTemplate().getExecutable().getServiceType().
                    getInternalName();

                // Only adapter-family templates resolve the adapter type's display name, which the
                // help-text getters later use as their message argument.
                if (serviceTemplateContext.getCurrentTemplate().getExecutable().
                    getServiceFamily().getInternalName().equals("VIRTUAL_ADAPTERS")) {
                    adapterFamily = true;
                    adapterServiceType = serviceType;
                    VirtualMachineAdapterManagerFactory vmAdapterManagerFactory =
                    VirtualMachineAdapterManagerFactory.getFactoryInstance();
                    VirtualMachineAdapterTypeManager adapterTypeManager =
                        vmAdapterManagerFactory.getVirtualMachineAdapterTypeManager();

                    VirtualMachineAdapterType typeDetails =
                        adapterTypeManager.getAdapterTypeDetails(serviceType);
                    serviceTypeDisp= typeDetails.getSummary().getDisplayName().toString();
                    setFamilyVirtualAdapter(true);                    
                }

                // The handler is looked up by service template entity type and service type, and
                // is reused later for payload filters, resource provider filters and the
                // advanced-column flag.
                stHandler = (ServiceTemplateHandler)HandlerManager.getHandler(new HandlerType(CfwEntityType.SERVICE_TEMPLATE, serviceType));

                m_allResourceProviderTypes = new HashMap<String, ResourceProviderType>();
                List<ResourceProviderType> allResourceProviderTypes = rscMgr.getAllResourceProviderTypes(true);
                // If two types share an instance target type, the later one in the list replaces
                // the earlier in the map.
                for (ResourceProviderType rpType : allResourceProviderTypes) {
                    String instanceTargetType = rpType.getInstanceTargetType();
                    m_allResourceProviderTypes.put(instanceTargetType, rpType);
                }

                outOfBox = serviceTemplateContext.getCurrentTemplate().isOutOfBox();
                OperationContext.OPERATION_TYPE opType = serviceTemplateContext.getOperationContext().getOperationType();
                m_create = (opType == OperationContext.OPERATION_TYPE.CREATE ||  opType == OperationContext.OPERATION_TYPE.CREATE_LIKE);
    
                //Set name and display name to null of CfwEntityInfo
                CfwEntityInfo templateInfo = serviceTemplateContext.getCurrentTemplate().getSummary();
    
                // Resulting adapter flags: CREATE keeps remove=true and add=false; UPDATE and
                // CREATE_LIKE both end with add=true and remove=false.
                if ( !m_create )
                {
                    adapterAdd = true;
                    adapterRemove = false;
                }
                
                if(m_create) {
                    // A new template, including a copy, starts without a name or display name, so
                    // m_templateDisplayName below becomes null for these modes.
                    templateInfo.setName(null);
                    templateInfo.setDisplayName(null);
                }
                
                if ( opType == OperationContext.OPERATION_TYPE.CREATE_LIKE )
                {
                    String configLibGuid = serviceTemplateContext.getCurrentTemplate().getExecutableInstGuid();
                    // Only a copied template checks VIEW_JOB on the executable instance GUID;
                    // other modes keep the default of true.
                    hasPrivilegeOnExecutable = PrivilegesUtil.checkPrivilegeOnRsc(conn, configLibGuid, "VIEW_JOB");
                    adapterAdd = true;
                    adapterRemove = false;
                }
                m_templateDescription = templateInfo.getDescription().getLocalizedString();
                m_templateDisplayName = templateInfo.getDisplayName() != null ? templateInfo.getDisplayName().getLocalizedString() : null;
                m_templateInternalName = templateInfo.getInternalName();
                // The region id is replaced only when the handler returns one, otherwise the
                // empty-string default stays.
                if ( stHandler.getPayloadSummaryRegionId() != null )
                    this.setDynamicPayloadSummaryRegionId(stHandler.getPayloadSummaryRegionId());
    
                Map<String, ValueHolder> payloadMap = serviceTemplateContext.getCurrentTemplate().getPayloads();
                if ( payloadMap != null )
                {
                    // An empty map lets get() below return null per payload when the template has
                    // no executable, rather than failing.
                    Map<String, ExecutablePayload> executablePayloadMap = Collections.emptyMap();
                    Executable executable = serviceTemplateContext.getCurrentTemplate().getExecutable();
                    if ( executable != null )
                        executablePayloadMap = executable.getPayloads();
    
                    payloads = new ArrayList<JSFValueHolder>();
                    // Each template payload becomes a JSFValueHolder built from the same
                    // descriptor and value, and the handler may attach hidden filters to its
                    // selector depending on the value type.
                    for( ValueHolder vh : payloadMap.values())
                    {
                        String payloadKey = vh.getValueDescriptor().getName();
                        ExecutablePayload execPayload = executablePayloadMap.get(payloadKey);
                        JSFValueHolder jvh = new JSFValueHolder ( vh.getValueDescriptor(),
                                                                  vh.getValue() );
                        payloads.add(jvh);
                        
                        if ( ValueType.SWLIB.equals(vh.getValueDescriptor().getValueType()) )
                        {
                            hasSwlibPayload = true;
                            CfwSwlibCompValueSelector selector = (CfwSwlibCompValueSelector) jvh.getValueDescriptor().getSelector();
                            CfwPayloadFilter filter = stHandler.fetchPayloadFilter(payloadKey,
                                                                                   vh,
                                                                                   execPayload);
                            // Software library filters are applied only when the handler returns a
                            // CfwSwlibPayloadFilter with a non-empty list; otherwise the
                            // selector's hidden filters are left untouched.
                            if ( filter != null && filter instanceof CfwSwlibPayloadFilter) {
                                List<Filter> swlibFilters = ((CfwSwlibPayloadFilter)filter).getFilters();
                                if(swlibFilters != null && !swlibFilters.isEmpty())
                                    selector.setHiddenFilters(swlibFilters);
                            }
                            
                            // Software library payloads cannot be changed while updating a
                            // template; target payloads stay enabled in every mode.
                            if ( opType == OperationContext.OPERATION_TYPE.UPDATE )
                                jvh.setEnabled(false);
                        }
                        else if ( ValueType.TARGET.equals(vh.getValueDescriptor().getValueType()) )
                        {
                            CfwTargetValueSelector selector = (CfwTargetValueSelector) jvh.getValueDescriptor().getSelector();
    
                            CfwPayloadFilter filter = stHandler.fetchPayloadFilter(payloadKey,
                                                                                   vh,
                                                                                   execPayload);
    
                            // Unlike the software library branch, the target filter list is passed
                            // on without checking for null or empty.
                            if ( filter != null && filter instanceof CfwTargetTypePayloadFilter) {
                                List<AbstractTargetFilter> targetFilters = ((CfwTargetTypePayloadFilter)filter).getFilters();                        
                                selector.setHiddenFilters(targetFilters);
                            }
                        }
                    }
                }
                originalGeneralCharacteristics = serviceTemplateContext.getOrigExecutableCharacs();
                generalCharacteristics = serviceTemplateContext.getCurrentTemplate().getCharacteristics();
    
                // Original flags and possible values are merged in first; only a plain CREATE then
                // reseeds flags and values from the template's own metadata, while CREATE_LIKE and
                // UPDATE keep the current values.
                if((generalCharacteristics != null) && !generalCharacteristics.isEmpty())
                {
                    hasGeneralCharacteristics = true;
                    updateGeneralCharacsWithPossibleValues();
                    
                    //Set the default value in case of CREATE from the metadata
                    if ( opType == OperationContext.OPERATION_TYPE.CREATE)
                    {
                        updateGeneralCharacValuesForCreate();
                    }
                }

                List<Role> templateRoles = serviceTemplateContext.getOrignalRoles();
                // The array is sized to the list, so toArray fills it in place and the role
                // support receives exactly the template's original roles.
                Role[] roleArray = new Role[templateRoles.size()];
                this.getRoleSupport().setRoles(templateRoles.toArray(roleArray));
    

                originalRscProviderCharacs = serviceTemplateContext.getOrigRscProvCharacteristics();
                rscProviderCharacs = serviceTemplateContext.getCurrentTemplate().getResourceLookUpCharactersitics();
                
                if ( rscProviderCharacs != null )
                {
                   // Lookup characteristics count as present when either the common list or the
                   // per-purpose map is non-empty. When rscProviderCharacs is null the flag keeps
                   // its previous value.
                   if ( ( rscProviderCharacs.getCharacteristics() != null && !rscProviderCharacs.getCharacteristics().isEmpty()) ||
                        ( rscProviderCharacs.getSpecificResourceLookupCharacteristics() != null && !rscProviderCharacs.getSpecificResourceLookupCharacteristics().isEmpty()) )
                   {
                       hasRscProvCharacteristics = true;
                       loadResourceLookupCharacs();
                   }
                   else
                       hasRscProvCharacteristics = false;
                }
            }
            catch ( Exception e )
            {
                LOGGER.warning("Exception while initializing the bean", e);
            }
            finally
            {
                CfwContext.removeContext();
            }
        } 
        return "continue";

    }

    /**
     * Copies the original visible, editable and mandatory flags and possible values onto each
     * current characteristic whose name matches an original one ignoring case, for example "Zone"
     * and "ZONE". The first match wins because of the break, and current characteristics without a
     * match are left unchanged. It does nothing unless general characteristics exist and the
     * original list is non-empty.
     */
    private void updateGeneralCharacsWithPossibleValues()
    {
        if ( hasGeneralCharacteristics && originalGeneralCharacteristics != null && !originalGeneralCharacteristics.isEmpty() )
        {
                for (Characteristic generalCharac : generalCharacteristics)
                {
                    String name = generalCharac.getSummary().getName();
                    for ( Characteristic charstc : originalGeneralCharacteristics )
                    {
                        String charName = charstc.getSummary().getName();
                        if ( charName.equalsIgnoreCase(name) )
                        {
                            generalCharac.setOrigVisible(charstc.isVisible());
                            generalCharac.setOrigEditable(charstc.isEditable());
                            generalCharac.setOrigMandatory(charstc.isMandatory());
                            generalCharac.getSimpleValue().setPossibleValues(charstc.getSimpleValue().getPossibleValues());
                            break;
                        }
                    }
                }
        }
    }
    
    /**
     * Makes each characteristic's current flags its original flags and seeds its value list. A
     * default value "X" gives ["X"]; no default but exactly one possible value gives that value's
     * internal name; any other case sets an empty list, clearing the value.
     */
    private void updateGeneralCharacValuesForCreate()
    {
        if (hasGeneralCharacteristics)
        {
            for (Characteristic characteristic : generalCharacteristics) 
            {
             String defaultVal = characteristic.getSimpleValue().getDefaultValue();
             List<Localizable> possibleValues = characteristic.getSimpleValue().getPossibleValues();
             
             //Set Origvisible,Editable and Mandatory
             characteristic.setOrigVisible(characteristic.isVisible());
             characteristic.setOrigEditable(characteristic.isEditable());
             characteristic.setOrigMandatory(characteristic.isMandatory());
                                                  
             List<String> val = new ArrayList<String>();
                                  
             if (null != defaultVal)
             {
                 val.add(defaultVal);
             } else if ((null != possibleValues) && (possibleValues.size() == 1))
             {
                 // Convert Localizable to String for loading into ValueHolder                                    
                 val.add(possibleValues.get(0).getInternalName());
             }
             characteristic.getSimpleValue().setValue(val);
            }
        }
    }

    
    /**
     * Per-purpose lookup characteristics take priority: when the specific map is non-empty, the
     * common list is ignored and selectedPurpose is left unset. Otherwise the common list is
     * loaded under purpose 1, which also becomes the selected purpose. Any exception, including
     * the CfwExceptions raised by the rules in loadResourceProviderLookupCharacs, is only logged,
     * so the maps may be partly filled.
     */
    private void loadResourceLookupCharacs()
    {
        try
        {
            // Maps out-of-box lookup characteristic names; a name found here marks a target-type
            // characteristic.
            Map<String, String> charNameToTypeOob = RequestUtil.fetchRscProvOobCharacNames();
            boolean isSpecific = false;
            Map<Integer, List<Characteristic>> specificResourceProviderLookupCharacs = rscProviderCharacs.getSpecificResourceLookupCharacteristics();
            if ( specificResourceProviderLookupCharacs != null && !specificResourceProviderLookupCharacs.isEmpty() )
            {
                isSpecific = true;
                for ( Integer purposeId : specificResourceProviderLookupCharacs.keySet() )
                {
                    // A new CfwPurpose object is built for each purpose id and used as the key in
                    // the purpose maps.
                    CfwPurpose purpose = new CfwPurpose(purposeId);
                    List<Characteristic> specCharacteristic = specificResourceProviderLookupCharacs.get(purposeId);
                    this.loadResourceProviderLookupCharacs(charNameToTypeOob, specCharacteristic, purpose );
                   
                }
            }
            
            if ( !isSpecific )
            {
                List<Characteristic> commonLookupCharacs = rscProviderCharacs.getCharacteristics();
                
                //No id support, hence initialized with default value
                CfwPurpose defaultPurpose = new CfwPurpose(DEFAULT_PURPOSE_ID);
              
                this.loadResourceProviderLookupCharacs(charNameToTypeOob, commonLookupCharacs, defaultPurpose);
                
                //Set the selected defaultPurpose
                selectedPurpose = defaultPurpose;

            }
        }
        catch( Exception e)
        {
            LOGGER.warning("Exception occured while fetching the lookup characteristics", e);
        }
    }

    /**
     * Sorts one purpose's lookup characteristics. If one characteristic's upper-cased name is in
     * the out-of-box map, it gets an AdvancedResourceProviderSelector preloaded with its
     * providers, and the purpose gains the name, target type and display names of that
     * characteristic and its resource provider type. Otherwise the whole non-empty list is stored
     * in purposeToCharacMap for that purpose.
     */
    private void loadResourceProviderLookupCharacs(Map<String, String> charNameToTypeOob, List<Characteristic> lookupCharacs, CfwPurpose purpose ) throws CfwException, Exception
    {
        boolean hasTargetTypeCharac = false;
        for ( Characteristic charac : lookupCharacs )
        {
            // Once a target-type characteristic has been seen, any further element in the list
            // raises an exception, so it can only be the last element.
            if ( hasTargetTypeCharac )
                throw new CfwException("There can be only one targetType charac defined.");
    
            // Upper-casing with Locale.US keeps the name lookup independent of the default
            // locale's case rules, such as the Turkish dotted I.
            String characName = charac.getSummary().getName().toUpperCase(Locale.US);
            if ( charNameToTypeOob.containsKey(characName) )
            {
                hasTargetTypeCharac = true;
                if ( purposeToInstancesMap == null )
                {
                    purposeToInstancesMap = new HashMap<CfwPurpose, AdvancedResourceProviderSelector>();
                    purposeToTargetTypeCharacMap = new HashMap<CfwPurpose, Characteristic>();
                }
                    
                AdvancedResourceProviderSelector resourceProviderSelector =
                   new AdvancedResourceProviderSelector(this);

                // The values of a target-type characteristic are the GUIDs of its selected
                // targets; duplicate GUIDs collapse in the set before the fetch.
                List<String> targetGuids = charac.getSimpleValue().getValue();
                if ( targetGuids != null && !targetGuids.isEmpty() )
                {
                    Set<String> targetGuidsSet = new HashSet<String>(targetGuids);
                    Map<String, CfwManagedEntityInfo> targetEntityMap = RequestUtil.fetchResourceProvidersForGuids(targetGuidsSet);
                    resourceProviderEntityMap.putAll(targetEntityMap);
                    
                    List<CfwManagedEntityInfo> originalTargetGuids = new ArrayList<CfwManagedEntityInfo>(targetGuids.size());
                    // The selector receives only the providers fetched for the guids of this
                    // characteristic, so each purpose's selector lists its own providers.
                    originalTargetGuids.addAll(targetEntityMap.values());
                    resourceProviderSelector.setEntities(originalTargetGuids);
                }
                purposeToInstancesMap.put(purpose, resourceProviderSelector);
                purposeToTargetTypeCharacMap.put(purpose, charac);
                
                purpose.setName(charac.getSummary().getDisplayName().getLocalizedString());
                
                TargetValueType targetValue = (TargetValueType)charac.getValueType();
                purpose.setTargetType(targetValue.getTargetType());
                
                // The provider type is found by the characteristic's target type among the types
                // cached in initialize.
                ResourceProviderType rpType = m_allResourceProviderTypes.get(targetValue.getTargetType());
                purpose.setTargetTypeDisplayName(rpType.getSummary().getDisplayName());
                
                // Parent type details are filled in only when the provider type names a non-empty
                // parent target type, which is looked up in the same cache.
                if( rpType.getParentTargetType() != null && rpType.getParentTargetType().length() > 0) {
                    ResourceProviderType parentType = m_allResourceProviderTypes.get(rpType.getParentTargetType());
                    purpose.setParentTypeDisplayName(parentType.getSummary().getDisplayName());
                    purpose.setParentType(parentType.getInstanceTargetType());
                }
            }
            else
                if ( hasTargetTypeCharac )
                    throw new CfwException("Either one targetType charac or multiple non targetType characs are allowed");
            
        }
        
        // Non-target lookup characteristics are kept only when the list is non-empty and no
        // target-type characteristic was found in it.
        if ( !hasTargetTypeCharac && lookupCharacs != null && !lookupCharacs.isEmpty() )
        {
            if ( purposeToCharacMap == null )
                purposeToCharacMap = new HashMap<CfwPurpose, List<Characteristic>>();
            purposeToCharacMap.put(purpose,lookupCharacs);
        }
    }

    /**
     * Created lazily, so callers always get a RoleSupport even if initialize never reached the
     * role step.
     */
    public RoleSupport getRoleSupport()
    {
        if ( roles == null )
            roles = new RoleSupport();
        return roles;
    }
    
    /**
     * Returns a new list copied from the role support's current array, or null when no role
     * support exists yet or it holds no roles.
     */
    public List<Role> getRolesAdded()
    {
      List<Role> allRoles = null;
      if ( roles != null)
      {
          Role[] newRoles = roles.getRoles();
        if (newRoles != null && newRoles.length > 0)
        {
            allRoles = new java.util.ArrayList<Role>();
          for ( Role role : newRoles )
              allRoles.add(role);
        }
      }
      return allRoles;
    }
    
    public void setTemplateDisplayName(String templateDisplayName)
    {
        this.m_templateDisplayName = templateDisplayName;
    }

    public String getTemplateDisplayName()
    {
        return m_templateDisplayName;
    }

    public void setTemplateDescription(String templateDescription)
    {
        this.m_templateDescription = templateDescription;
    }

    public String getTemplateDescription()
    {
        return m_templateDescription;
    }
    
    /**
     * Resets the role selection held by the lazily created RoleSupport.
     */
    public void loadDefaults() { 
          this.getRoleSupport().reset(); 
    }
    
   public void setServiceTemplateContext( ServiceTemplateContext stContext)
    {
        serviceTemplateContext = stContext;
    }
    
    public ServiceTemplateContext getServiceTemplateContext()
    {
        return serviceTemplateContext;
    }

    public void setHasGeneralCharacteristics(boolean hasServiceCharacteristics)
    {
        this.hasGeneralCharacteristics = hasServiceCharacteristics;
    }

    public boolean isHasGeneralCharacteristics()
    {
        return hasGeneralCharacteristics;
    }
    
    public void setHasRscProvCharacteristics(boolean hasRscProvCharacteristics)
    {
        this.hasRscProvCharacteristics = hasRscProvCharacteristics;
    }

    public boolean isHasRscProvCharacteristics()
    {
        return hasRscProvCharacteristics;
    }

    public void setPayloads(List<JSFValueHolder> payloads)
    {
        this.payloads = payloads;
    }

    public List<JSFValueHolder> getPayloads()
    {
        return payloads;
    }

    public void setGeneralCharacteristics(List<Characteristic> generalCharacteristics)
    {
        this.generalCharacteristics = generalCharacteristics;
    }

    public List<Characteristic> getGeneralCharacteristics()
    {
        return generalCharacteristics;
    }

    /**
     * Builds a new parameter on each call from the general characteristics, with the ones that
     * CharacteristicUtil treats as properties left out.
     */
    public CfwCharacteristicsParam getCharacteristicsInputParam() {
        List<Characteristic> characsExcludingProps = CharacteristicUtil.getCharacsExcludingProps(generalCharacteristics);
        CfwCharacteristicsParam characInputParam = new CfwCharacteristicsParam(characsExcludingProps);
        return characInputParam;
    }

    /**
     * The counterpart of getCharacteristicsInputParam: holds only the general characteristics that
     * CharacteristicUtil filters as properties, again rebuilt on each call.
     */
    public CfwCharacteristicsParam getCharacsPropsInputParam() {
        List<Characteristic> filteredCharsAsProps = CharacteristicUtil.getFilteredPropsFromCharacs(generalCharacteristics);
        CfwCharacteristicsParam characInputParam = new CfwCharacteristicsParam(filteredCharsAsProps);

        return characInputParam;
    }

    /**
     * Gives the selected purpose's target type, but only when lookup characteristics were found;
     * otherwise it returns null, as it does in the per-purpose case until a purpose is selected.
     */
    @Override
    public String getTargetType()
    {
        String targetType = null;
        if ( this.hasRscProvCharacteristics && this.selectedPurpose != null )
           targetType = selectedPurpose.getTargetType();
        return targetType;
    }
    
    /**
     * Adapter-family templates take their filters from the adapter manager. All others ask the
     * handler for the selected purpose, passing the id as a string (purpose 1 becomes "1"), the
     * template configuration and the current payloads. With no selected purpose, or when the
     * handler throws, the result is an empty list.
     */
    @Override
    public List<AbstractTargetFilter> getTargetFilters()
    {
        if (adapterFamily) {
            return getAdapterSelectorTargetFilters();
        } else {
        List<AbstractTargetFilter> filters = Collections.emptyList();
    
        if (selectedPurpose != null) {
            List<ValueHolder> payloadsRemote = null;
            // The handler receives null rather than an empty list when there are no payloads.
            if (payloads != null && !payloads.isEmpty()) {
                payloadsRemote = new ArrayList<ValueHolder>(payloads);
            }
           
            try { 
                filters = stHandler.fetchRscProvFilters(selectedPurpose.getPurposeId() + "", 
                                                        serviceTemplateContext.getCurrentTemplate().getConfiguration(), 
                                                        payloadsRemote);
            } catch (CfwException e) {
                LOGGER.warning("Exception while fetching the filters from handler",new Object[0]);
            }
        }
        return filters;
        }
    }
    
    /**
     * Always returns two columns, display name then target type, using each column constant's own
     * display name as the header.
     */
    public List<AbstractTargetSelectorColumn> getSelectorColumns()
    {
        List<AbstractTargetSelectorColumn> columns = null;
        List<TargetSelectorUIBean.TABLE_COLUMN> tableColumns = Arrays.asList(TargetSelectorUIBean.TABLE_COLUMN.DISPLAY_NAME,  TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE);
 
        columns = new ArrayList<AbstractTargetSelectorColumn>();
        AbstractTargetSelectorColumn col = null;
        for (TargetSelectorUIBean.TABLE_COLUMN c : tableColumns) {
            columns.add(new TargetSelectorColumn(c.getDisplayName(),c));
        }
        return columns;
    }

    public void setOriginalGeneralCharacteristics(List<Characteristic> originalGeneralCharacteristics)
    {
        this.originalGeneralCharacteristics = originalGeneralCharacteristics;
    }

    public List<Characteristic> getOriginalGeneralCharacteristics()
    {
        return originalGeneralCharacteristics;
    }

    public void setSelectedPurpose(CfwPurpose selectedPurpose)
    {
        this.selectedPurpose = selectedPurpose;
    }

    public CfwPurpose getSelectedPurpose()
    {
        return selectedPurpose;
    }
    
    /**
     * Needs a selected purpose whose target type display name was set while the lookup
     * characteristics were loaded.
     */
    public String getTargetNameColHeader()
    {
        return selectedPurpose.getTargetTypeDisplayName().getLocalizedString();
    }
    
    public void setPurposeToInstancesMap(Map<CfwPurpose, AdvancedResourceProviderSelector> purposeIdToInstancesMap)
    {
        this.purposeToInstancesMap = purposeIdToInstancesMap;
    }

    public Map<CfwPurpose, AdvancedResourceProviderSelector> getPurposeToInstancesMap()
    {
        return purposeToInstancesMap;
    }

    public void setPurposeToCharacMap(Map<CfwPurpose, List<Characteristic>> purposeIdToCharacMap)
    {
        this.purposeToCharacMap = purposeIdToCharacMap;
    }

    public Map<CfwPurpose, List<Characteristic>> getPurposeToCharacMap()
    {
        return purposeToCharacMap;
    }

    public void setPurposeToTargetTypeCharacMap(Map<CfwPurpose, Characteristic> purposeToTargetTypeCharacMap)
    {
        this.purposeToTargetTypeCharacMap = purposeToTargetTypeCharacMap;
    }

    public Map<CfwPurpose, Characteristic> getPurposeToTargetTypeCharacMap()
    {
        return purposeToTargetTypeCharacMap;
    }
    
    public void setAllResourceProviderTypes(Map<String, ResourceProviderType> m_allResourceProviderTypes)
    {
        this.m_allResourceProviderTypes = m_allResourceProviderTypes;
    }

    public Map<String, ResourceProviderType> getAllResourceProviderTypes()
    {
        return m_allResourceProviderTypes;
    }

    public void setCreate(boolean m_create)
    {
        this.m_create = m_create;
    }

    public boolean isCreate()
    {
        return m_create;
    }

    public boolean hasSwlibPayload()
    {
        return hasSwlibPayload;
    }
    
    public ServiceTemplateHandler getServiceTemplateHandler()
    {
        return stHandler;
    }

    public void setDynamicPayloadSummaryRegionId(String dynamicPayloadSummaryRegionId)
    {
        this.dynamicPayloadSummaryRegionId = dynamicPayloadSummaryRegionId;
    }

    public String getDynamicPayloadSummaryRegionId()
    {
        return dynamicPayloadSummaryRegionId;
    }
    
    public Map<String, CfwManagedEntityInfo> getResourceProviderEntityMap()
    {
        return resourceProviderEntityMap;
    }
    
    /**
     * Fetches entity info for the given GUIDs under a fresh CfwContext and merges it into
     * resourceProviderEntityMap. It returns the fetched map, or null when the GUID set is null,
     * the fetch returns null or the fetch throws (the exception is only logged).
     */
    public Map<String, CfwManagedEntityInfo> addEntityInfoWithParent(Set<String> targetGuids)
    {
        Map<String, CfwManagedEntityInfo> resultMap = null;
        if( targetGuids != null) {
            try
            {
                EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
                CfwContext.setContext(ctx.getConnection(), ctx.getLocale(), ctx.getEMUser());    
                resultMap = RequestUtil.fetchResourceProvidersForGuids(targetGuids);
                if( resultMap != null) {
                    resourceProviderEntityMap.putAll(resultMap);
                }
            } catch (Exception e)
            {
                LOGGER.warning("Exception while fetching the resource providers", new Object[0]);
            } finally {
                CfwContext.removeContext();
            }
        }
        return resultMap;
    }
    
    public boolean isHasPrivilegeOnExecutable()
    {
        return hasPrivilegeOnExecutable;
    }

    public void setOutOfBox(boolean outOfBox)
    {
        this.outOfBox = outOfBox;
    }

    public boolean isOutOfBox()
    {
        return outOfBox;
    }

    public String getTemplateInternalName()
    {
        return m_templateInternalName;
    }
    
    public void setTemplateInternalName(String templateInternalName)
    {
        m_templateInternalName = templateInternalName;
    }

    /**
     * Depends on the handler cached by initialize, so it must not be called before initialize has
     * set it.
     */
    public boolean getShowColumnFlag() 
    {
         return getServiceTemplateHandler().enableAdvancedCharConfig();
    }
    
    public void setFamilyVirtualAdapter(boolean familyVirtualAdapter)
    {
        this.familyVirtualAdapter = familyVirtualAdapter;
    }

    public boolean isFamilyVirtualAdapter()
    {
        return familyVirtualAdapter;
    }
    
    public void setAdapterFamily(boolean adapterFamily)
    {
        this.adapterFamily = adapterFamily;
    }

    public boolean isAdapterFamily()
    {
        return adapterFamily;
    }

    public String getServiceTypeDisp() { return serviceTypeDisp; }


    public void setAdapterSelectorUI(RichInputText adapterSelectorUI) {
        this.adapterSelectorUI = adapterSelectorUI;
    }

    public RichInputText getAdapterSelectorUI() {
        return adapterSelectorUI;
    }
    
    public void setRemoveAdapterUI(RichCommandImageLink removeAdapterUI) {
        this.removeAdapterUI = removeAdapterUI;
    }

    public RichCommandImageLink getRemoveAdapterUI() {
        return removeAdapterUI;
    }


    public void setAdapterRemove(boolean adapterRemove) {
        this.adapterRemove = adapterRemove;
    }

    public boolean isAdapterRemove() {
        return adapterRemove;
    }

    public void setAdapterAdd(boolean adapterAdd) {
        this.adapterAdd = adapterAdd;
    }

    public boolean isAdapterAdd() {
        return adapterAdd;
    }

    /**
     * Each of the three help texts formats its resource string with the adapter type display name
     * as the single argument; that name stays null unless initialize found an adapter-family
     * template.
     */
    public String getSelectAdapterHelpText() {
        String[] msgArgs = new String[1];
        msgArgs[0] = getServiceTypeDisp();
        
        return CfwAdminUiUtil.getResourceString("SVC_TMPLT_ADAPTER_SELECTION_HELP_TEXT", msgArgs);
    }

    public String getLaunchAdapterSelectorHelp() {
        String[] msgArgs = new String[1];
        msgArgs[0] = getServiceTypeDisp();
        
        return CfwAdminUiUtil.getResourceString("ADAPTER_SELECTION_DESC", msgArgs);
    }

    public String getDisassociateAdapterHelpText() {
        String[] msgArgs = new String[1];
        msgArgs[0] = getServiceTypeDisp();
        
        return CfwAdminUiUtil.getResourceString("ADAPTER_REMOVE_DESC", msgArgs);
    } 

    /**
     * Returns the adapter manager's filters for the service type cached in initialize, but only
     * when the manager is a VirtualMachineAdapterManagerImpl. In every other case, and when an
     * exception is logged, it returns an empty list.
     */
    private List<AbstractTargetFilter> getAdapterSelectorTargetFilters()
    {
        List<AbstractTargetFilter> targetFilters = new ArrayList<AbstractTargetFilter>();
        try {
            CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
                                  EMExecutionContext.getExecutionContext().getLocale(),
                                  EMExecutionContext.getExecutionContext().getEMUser());
            VirtualMachineAdapterManagerFactory vmAdapterManagerFactory =
            VirtualMachineAdapterManagerFactory.getFactoryInstance();
            VirtualMachineAdapterManager adapterManager =
                vmAdapterManagerFactory.getVirtualMachineAdapterManager();
                            
            if (adapterManager instanceof VirtualMachineAdapterManagerImpl ){
                targetFilters = adapterManager.getAdapterSelectorTargetFilters(adapterServiceType);
            }
        } catch(Exception ex) {
            LOGGER.severe(" Internal Error occured while fetching thre adapter target filters for service type: "
            + adapterServiceType, ex);
        } finally {
           CfwContext.removeContext();
        }               
        return targetFilters;
    }
    
    /**
     * True only when the property-type general characteristics are non-empty. Each check rebuilds
     * the parameter, so the filter runs up to three times per call.
     */
    public boolean isHasSvcCharacteristic() {
        if(getCharacsPropsInputParam() != null && 
           getCharacsPropsInputParam().getCharacteristics() != null &&
           !getCharacsPropsInputParam().getCharacteristics().isEmpty())
            return true;
        return false;
    }
    
    /**
     * True only when the general characteristics that are not properties are non-empty, checked
     * the same way as isHasSvcCharacteristic.
     */
    public boolean isHasTgtCharacteristic() {
        if(getCharacteristicsInputParam() != null && 
           getCharacteristicsInputParam().getCharacteristics() != null &&
           !getCharacteristicsInputParam().getCharacteristics().isEmpty())
            return true;
        return false;    
    }
}
