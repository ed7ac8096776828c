/*
 * Drives a multi-page wizard that creates a new resource provider target, adds an existing target
 * as a provider, or edits a saved one; an adapter variant additionally handles connect endpoints,
 * proxies, staging servers and an associated PaaS zone. setResourceProviderParam must run first:
 * it fixes create or edit mode and builds the shared ResourceProviderOperation and
 * ResourceProviderType, which most later methods use without null checks. regionPreTask then sorts
 * characteristics and reads provider credentials, after which loadDefaults (create) or loadFromRow
 * (edit) fills the page state. Selector beans call back into getTargetTypes and getTargetFilters,
 * and submitResourceProviderTask copies the collected state into the operation and hands it to the
 * manager.
 */
package oracle.sysman.cfw.admin.ui.rsrcprov;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.sysman.cfw.admin.ui.common.BaseTrainViewModel;
import oracle.sysman.cfw.admin.ui.common.ManagedEntitySelector;
import oracle.sysman.cfw.admin.ui.common.RoleSupport;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.MembersFilterParamImpl;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderManagerImpl;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements.UserInfoImpl;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.type.Usages;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.ExistingTargetFilters;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler.AbstractResourceProviderHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.MembersFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.param.CfwResourceProviderParam;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectionEndPoint;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Proxy;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapter;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterTypeManager;
import oracle.sysman.emInternalSDK.cfw.service.common.CfwCharacteristicsParam;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

import org.apache.commons.collections.ListUtils;

/**
 * Train wizard page backing bean for Resource Provider
 * 
 */
public class RsrcProvTrainModelBean extends BaseTrainViewModel implements ManagedEntitySelector.TargetFilterProvider
{

  private static Logger LOGGER = Logger.getLogger(RsrcProvTrainModelBean.class);
  /**
   * Input that decides create or edit mode, the provider name and type, and an optional
   * preselected adapter type; loadFromRow also reads it to locate the saved provider.
   */
  private CfwResourceProviderParam m_resourceProviderParam;
  /**
   * True only when the parameter's operation type is CREATE; createResourceProvider and
   * submitResourceProviderTask use it to choose between create, add and update.
   */
  private boolean m_isCreate = true;
  /**
   * Set as a side effect by each selector getter (true only for the parent selector), and read by
   * getTargetTypes and getTargetFilters, so their result follows whichever selector was fetched
   * most recently.
   */
  private boolean m_isParentSelector = false;
  private String m_rpType = null;
  /**
   * Set by initializeResourceProviderOperation to whether the provider type defines any
   * characteristics.
   */
  private boolean m_hasCharacteristics = false;
  
  /**
   * Role, member, parent and existing-target selectors are created lazily by their getters and
   * reused for the life of the bean.
   */
  private RoleSupport roles;
  private RsrcProvMemberSelector members;
  private RsrcProvMemberSelector parentMembers;
  private RsrcProvMemberSelector existingTarget;

  /**
   * Type metadata loaded once in initializeResourceProviderOperation; member types, credentials,
   * constraints and the create/existing-target rules all come from it.
   */
  private ResourceProviderType           m_rsrcProvType;
  
  private String                         m_parentTgtType;
  private String                         m_parentTgtTypeDisplayName;

  /**
   * Constraints for the provider itself (map key null in the type metadata) and for the selected
   * member type (keyed by that type); getPlacementConstraints merges both.
   */
  private List<PlacementConstraint>      m_rsrcProvPlacementConstraints;
  private List<PlacementConstraint>      m_memberPlacementConstraints;    // for selected member type
  
  // Intially created with size = 0. If characteristic are defined they will be populated
  private List<Characteristic>           m_memberCharacteristics = new ArrayList<Characteristic>();
  /**
   * Editable characteristics that are not member criteria; only this list feeds the
   * characteristics and properties input params.
   */
  private List<Characteristic>           m_rsrcProvCharacteristics = new ArrayList<Characteristic>();
  /**
   * Characteristics whose usages mark them as not editable; kept so saved values can still be
   * applied to them in edit mode.
   */
  private List<Characteristic>           m_nonEditableCharacteristics = new ArrayList<Characteristic>();

  /**
   * Credentials declared for the selected member type and for the provider itself; both lists are
   * templates whose GUIDs and passwords are filled from a saved instance in edit mode.
   */
  private List<Credential>               m_memberCredentials;
  private List<Credential>               m_rsrcProvCredentials;

  /**
   * The operation that collects all wizard input and is finally passed to create, add or update;
   * null when initialization failed before it was constructed.
   */
  private ResourceProviderOperation      m_rsrcProvOp = null;
  /**
   * True to create a new target, false to register an existing one; it switches the operation
   * context between CREATE and ADD and changes target types, filters and validation.
   */
  private boolean                        m_createResourceProviderTarget = true;
  /**
   * Credential references found for a saved provider, keyed by the template credential's target
   * property name.
   */
  private Map<String, EMCredentialReference> credToRefMap = new HashMap<String, EMCredentialReference>();

  //Properties Related to Provisioning Adapter
  private String                         selectedProvisioningAdapter;
  private List<SelectItem>               adapterList = null;
  private String                         virtualizationContainerType = "Virtualization Data Center (VDC)";
  /**
   * Resource provider type value that turns on the adapter workflow (adapter types, endpoints,
   * proxies, staging servers, PaaS zone).
   */
  private static final String            infraAdapter = "iaas_adapter";

  private String                         owner = null;
  /**
   * True when the provider type equals infraAdapter; initialization loads adapter types only when
   * it is set.
   */
  private boolean                        adapterType = false;

  /**
   * All adapter types, loaded only in adapter mode; getAdapterList builds the choice list from it.
   */
  private List<CfwEntityInfo>            adapterListed ;
  /**
   * Details of the chosen adapter type, looked up in adapterTypeMap whenever the selected adapter
   * is set to a non-null value.
   */
  private VirtualMachineAdapterType      m_paasZoneAdapterType;
  /**
   * Members loaded from the saved provider; their GUIDs are passed as include GUIDs when the
   * member filters are built.
   */
  private List<CfwManagedEntityInfo>     existingMembers;
  private List<Proxy>                    proxyList;
  /**
   * Connect descriptor taken from the adapter type and, in edit mode, filled with the saved
   * adapter's endpoint values; it is sent with the operation on submit.
   */
  private ConnectDescriptor              connectDesc;
  private List<Proxy>                    selectedProxyEntity;
  /**
   * Adapter type details keyed by internal name; it must be filled before
   * setSelectedProvisioningAdapter or loadFromRow look types up in it.
   */
  private Map<String, VirtualMachineAdapterType> adapterTypeMap = new HashMap<String, VirtualMachineAdapterType>();
  /**
   * Name of the PaaS zone associated when the saved adapter was loaded; submit compares the
   * current zone selection against it to decide additions and removals.
   */
  private String                         selectedTargetName;
  private RsrcProvMemberSelector         paasZoneSelector;
  private List<StagingServer>            stageServerList;
  private List<StagingServer>            selectedStageServerList;
  /**
   * Set to true when the incoming parameter already names an adapter type.
   */
  private boolean                        workFlowStep = false;
  private boolean                        stagingReq = true;
  /**
   * Proxies and staging servers as loaded in edit mode, copied into separate lists so submit can
   * diff the current selection against them.
   */
  private List<Proxy> alreadyAddedProxy;
  private List<StagingServer>            alreadyAddedServer;
  private RichCommandImageLink removeAssocPaasZoneUI;
  /**
   * Starts disabled; loadFromRow enables it only when the associated zone passes the deassociation
   * check, and removing the zone disables it again.
   */
  private boolean disableRemovePaasZone = true;
  /**
   * Passed to the operation as the discover-configuration flag, only in edit mode.
   */
  private boolean reDiscover = false;

  /**
   * @param stagingReq the stagingReq to set
   */
  public void setStagingReq(boolean stagingReq)
  {
	this.stagingReq = stagingReq;
  }

  /**
   * @return the stagingReq
   */
  public boolean isStagingReq()
  {
	return stagingReq;
  }

  /**
   * @param workFlowStep the workFlowStep to set
   */
  public void setWorkFlowStep(boolean workFlowStep)
  {
	this.workFlowStep = workFlowStep;
  }

  /**
   * @return the workFlowStep
   */
  public boolean isWorkFlowStep()
  {
	return workFlowStep;
  }

  /**
   * @param selectedStageServerList the selectedStageServerList to set
   */
  public void setSelectedStageServerList(List<StagingServer> selectedStageServerList)
  {
	this.selectedStageServerList = selectedStageServerList;
  }

  /**
   * @return the selectedStageServerList
   */
  public List<StagingServer> getSelectedStageServerList()
  {
    // Creates an empty list on first access so the page always binds to a list; after that, submit
    // in edit mode diffs this list against the loaded servers.
    if(selectedStageServerList == null)
    	selectedStageServerList = new ArrayList<StagingServer>();
	return selectedStageServerList;
  }

  /**
   * @param stageServerList the stageServerList to set
   */
  public void setStageServerList(List<StagingServer> stageServerList)
  {
	this.stageServerList = stageServerList;
  }

  /**
   * @return the stageServerList
   */
  public List<StagingServer> getStageServerList()
  {
	return stageServerList;
  }

  /**
   * Resource Provider creation and edit both supported via this backing bean.
   * @return CfwResourceProviderParam - Create backing bean with this param
   */
  public CfwResourceProviderParam getResourceProviderParam() {
    return m_resourceProviderParam;
  }

  /**
   * @param resourceProviderParam the parameters used to initialize the resource provider operation
   */
  public void setResourceProviderParam(CfwResourceProviderParam resourceProviderParam) {
    this.m_resourceProviderParam = resourceProviderParam;
    if (m_resourceProviderParam != null) 
    {
      // Any operation type other than CREATE counts as edit mode.
      m_isCreate = (m_resourceProviderParam.getOperationType() == OperationContext.OPERATION_TYPE.CREATE) ? true : false;
      this.objectName         = m_resourceProviderParam.getResourceProviderName();
      this.m_rpType           = m_resourceProviderParam.getResourceProviderType();
      // Adapter mode has to be known before the operation is built, because
      // initializeResourceProviderOperation loads adapter types only when adapterType is true.
      if(m_rpType.equals(infraAdapter)){
    	adapterType = true;
      }
      // The field is assigned directly here, so the matching adapter type details are resolved
      // later, inside initialization, once adapterTypeMap is filled.
      selectedProvisioningAdapter = m_resourceProviderParam.getAdapterType();
      if(selectedProvisioningAdapter != null){
    	this.workFlowStep = true;
      }
      // Built last because it reads the type, name, adapter flag and selected adapter assigned
      // above.
      m_rsrcProvOp = initializeResourceProviderOperation();
    }
  }

  /**
   * Sets the framework context from the current execution context, loads the provider type (and
   * adapter types in adapter mode), and creates the operation with the parameter's operation type.
   * Any exception is logged and whatever was built so far is returned: null if the failure came
   * before the operation was constructed, otherwise the operation possibly without
   * characteristics.
   */
  private ResourceProviderOperation initializeResourceProviderOperation()
  {
    ResourceProviderOperation rpOp = null;
    try {
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), 
          EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());

      ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
      ResourceProviderTypeManager rptm = rpmFactory.getResourceProviderTypeManager(CfwContext.getContext());
      if(adapterType) {
          VirtualMachineAdapterManagerFactory pzmFactory = VirtualMachineAdapterManagerFactory.getFactoryInstance();
          VirtualMachineAdapterTypeManager pzatm = pzmFactory.getVirtualMachineAdapterTypeManager();
          adapterListed = pzatm.getAllAdapterTypes();
          VirtualMachineAdapterType pzat;
          if(adapterListed != null){
            for(CfwEntityInfo pzType : adapterListed){
              // Details are fetched by the type's name but stored under its internal name, which
              // is the key the adapter selection uses.
              pzat = pzatm.getAdapterTypeDetails(pzType.getName());
              adapterTypeMap.put(pzType.getInternalName(),pzat);
            }
          }
          // Re-applying the selection now that the map is filled resolves m_paasZoneAdapterType
          // for a preselected adapter.
          if(selectedProvisioningAdapter !=null){
            setSelectedProvisioningAdapter(selectedProvisioningAdapter);
          }
      }

      // fetch type information
      m_rsrcProvType = rptm.getResourceProviderType(m_rpType);

      // create operation object
      rpOp = new ResourceProviderOperation(m_rpType, this.objectName, new OperationContext(m_resourceProviderParam.getOperationType()));

      // set characteristics to edit have ui populate value.
      List<Characteristic> charList = m_rsrcProvType.getCharacteristics();
      // The type's characteristic definitions are attached to the operation so the page fields
      // bind to them; the flag lets the page hide the characteristics step when there are none.
      if (charList != null && !charList.isEmpty()) {
        rpOp.setCharacteristics(charList);
        setHasCharacteristics(true);
      } else {
        setHasCharacteristics(false);
      }
    } catch (Exception e) {
      LOGGER.warning("Error in creating resource provider operation", e);
    }
    return rpOp;
  }

  /**
   * Prepares shared state before either load method runs: provider-level credentials, the
   * characteristic split into member, provider and non-editable lists, and in create mode the
   * CREATE or ADD context. loadFromRow relies on these lists and credentials being in place before
   * it copies saved values into them.
   */
  public void regionPreTask() {

    // get global credentials
    Map<String, List<Credential>> credentials = m_rsrcProvType.getCredentials();
    if (null != credentials) {
      // The null key holds credentials of the provider itself; member-type credentials are read
      // under the member type's name in loadMemberCredentials.
      m_rsrcProvCredentials = credentials.get(null);
    }

    // populate member and resource provider specific characteristics
    List<Characteristic> m_characteristics = (null != m_rsrcProvOp) ? m_rsrcProvOp.getCharacteristics() : null;
    differentiateCharacteristics(m_characteristics);
    
    // set creation mode
    if (m_isCreate) {
      // Defaults to creating a new target only when the type allows it; otherwise the operation
      // starts in ADD mode for an existing target.
      m_createResourceProviderTarget = m_rsrcProvType.isCreateAllowed();
      
      if (null != m_rsrcProvOp) {
        if (m_createResourceProviderTarget) {
          m_rsrcProvOp.setOperationContext(new OperationContext(OperationContext.OPERATION_TYPE.CREATE));
        } else {
          m_rsrcProvOp.setOperationContext(new OperationContext(OperationContext.OPERATION_TYPE.ADD));
        }
      }
    }
    
  }

  public void loadDefaults() {
    // reset the member and parent selectors as they might have values from last edit.
    getRoleSupport().reset();
    getEntitySelector().reset();
    getParentEntitySelector().reset();


    if (null != m_rsrcProvType) {
      List<Localizable> m_memberTypes = getMemberTypes();
      if (null != m_memberTypes && m_memberTypes.size() > 0) {
        // Pick first one as default
        String m_selectedMemberType = m_memberTypes.get(0).getInternalName();
        loadUsingMemberType(m_selectedMemberType);
      }

      Map<String, List<PlacementConstraint>> placConstraints = m_rsrcProvType.getPlacementConstraints();
      if (null != placConstraints) {
        m_rsrcProvPlacementConstraints = placConstraints.get(null);
      }
      
      // A non-null parent type makes a parent selection mandatory in isParentValid and is what the
      // parent selector lists.
      m_parentTgtType = m_rsrcProvType.getParentTargetType();
      if (null != m_parentTgtType) {
        m_parentTgtTypeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(m_parentTgtType);
      }
    }

  }

  /**
   * Reads the saved provider named in the parameter and copies its name, description, owner,
   * parent, member type, members, characteristic values, placement constraints, credentials and
   * roles into the wizard, plus the adapter details in adapter mode. Only CfwException is caught
   * and logged; other exceptions reach the caller.
   */
  public void loadFromRow() {

    try {
      ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
      ResourceProviderManager rpmMgr = rpmFactory.getResourceProviderManager(CfwContext.getContext());
      ResourceProvider rsrcProv = rpmMgr.getResourceProviderDetail(m_resourceProviderParam.getResourceProviderName(), m_resourceProviderParam.getResourceProviderType());
      this.objectDisplayName = rsrcProv.getSummary().getDisplayName();
      this.objectDescription = rsrcProv.getSummary().getDescription();
      if(m_resourceProviderParam.getResourceProviderType().equals(infraAdapter)){
          VirtualMachineAdapterManagerFactory pzmFactory = VirtualMachineAdapterManagerFactory.getFactoryInstance();
          VirtualMachineAdapterManager pzatm = pzmFactory.getVirtualMachineAdapterManager();
          // The adapter instance is looked up by the provider's target name.
          VirtualMachineAdapter adapter = pzatm.getAdapterDetails(rsrcProv.getSummary().getTargetName());
          if(adapter != null){
             setSelectedProvisioningAdapter(adapter.getAdapterType());
             // The descriptor comes from the adapter type so every field the type defines is
             // present; the saved values are copied into it below.
             connectDesc = adapterTypeMap.get(adapter.getAdapterType()).getConnectDecriptor();
             selectedProxyEntity = pzatm.getAdapterProxy(adapter.getAdapterId());
             if(selectedProxyEntity != null)
             {
               // Copies form the baseline that submit subtracts from the current selection to find
               // additions and removals.
               alreadyAddedProxy = new ArrayList<Proxy>(selectedProxyEntity);
             }
             selectedStageServerList = pzatm.getAssociateStagingServer(adapter.getAdapterId());
             if(selectedStageServerList != null)
             {
            	 alreadyAddedServer = new ArrayList<StagingServer>(selectedStageServerList);
             }
             ConnectDescriptor connectDescFromInstance = adapter.getConnectDecriptor();
             if(null != connectDesc)
             {  
            	// Each template endpoint takes URL, account and custom values from each non-null
            	// saved endpoint in turn; with one saved endpoint this is a direct copy of its
            	// values.
            	for(ConnectionEndPoint endPoint:connectDesc.getConnectEndPoints())
            	{
            	  if(null != connectDescFromInstance)
            	  {
            		for(ConnectionEndPoint endPointFromInstance : connectDescFromInstance.getConnectEndPoints())
            		{
            		  if(null != endPointFromInstance)
            		  {
            			endPoint.getEndPointURL().setValue(endPointFromInstance.getEndPointURL().getValue());
            			if(endPoint.getAccount() != null && endPoint.getAccount().getUserInfo() != null && 
            				endPointFromInstance.getAccount() != null && endPointFromInstance.getAccount().getUserInfo() != null)
            			{
            			  endPoint.getAccount().getUserInfo().getUserName().setValue(endPointFromInstance.getAccount().getUserInfo().getUserName().getValue());
            			  endPoint.getAccount().getUserInfo().getPassword().setValue(endPointFromInstance.getAccount().getUserInfo().getPassword().getValue());            		
            			  // The confirm field gets the saved password so both password fields
            			  // match when the page opens.
            			  endPoint.getAccount().getUserInfo().getConfirmPassword().setValue(endPointFromInstance.getAccount().getUserInfo().getPassword().getValue());
            			  ((UserInfoImpl)endPoint.getAccount().getUserInfo()).setCredentialGuid(endPointFromInstance.getAccount().getUserInfo().getCredentialGuid());
            		    }
            			if(endPoint.getCustomParameters() != null && endPointFromInstance.getCustomParameters() != null)
            		    {
            		      // Custom parameters are matched by exact key; the first saved key that
            		      // matches supplies the value and the inner search stops.
            		      for(String customParam: endPoint.getCustomParameters().keySet())
            		      {
            		        for(String customParamFromInstance: endPointFromInstance.getCustomParameters().keySet())
            		        {
            		          if(customParam.equals(customParamFromInstance)){
            		            ((ValueHolder)endPoint.getCustomParameters().get(customParam)).setValue(((ValueHolder)endPointFromInstance.getCustomParameters().get(customParamFromInstance)).getValue());
            		            break;
            		          }
            		        }
            		      }
            		    }
            		  }
            		}
            	  }
            	}
             }
             if(adapter.getAssociatedPaasZones() != null &&  adapter.getAssociatedPaasZones().size()>0){
               // Only the first associated zone is shown and remembered as the baseline for
               // submit.
               selectedTargetName = (String) adapter.getAssociatedPaasZones().get(0);
            	 
               ResourceProvider selectedPaasZone = null;
               if(selectedTargetName != null){
                  List<String> zoneList = new ArrayList<String>();
                  zoneList.add(selectedTargetName);
                  // The check throws CfwException when the zone cannot be deassociated; the remove
                  // link is enabled only when it returns normally.
                  try {
                	pzatm.validateIfZonesCanBeDeassociated(zoneList);
                	disableRemovePaasZone = false;
				  } catch (CfwException e) {
					  disableRemovePaasZone =true;
				  }
			      // The zone details come from the concrete manager with the fixed type
			      // "self_service_zone"; with any other manager class no zone is shown.
			      if(rpmMgr instanceof ResourceProviderManagerImpl){
			        selectedPaasZone = ((ResourceProviderManagerImpl)rpmMgr).getResourceProviderDetail(selectedTargetName,"self_service_zone");				   
			      }
			   
    		      if(selectedPaasZone != null){
	                // The zone is wrapped as an entity and put into the zone selector so the page
	                // shows it as the current selection.
	                CfwManagedEntityInfo paasZoneEntity = new CfwManagedEntityInfoExt(selectedPaasZone.getSummary().getTargetGuid(),selectedPaasZone.getSummary().getInternalName(),"self_service_zone" );
					paasZoneEntity.setDisplayName(selectedPaasZone.getSummary().getDisplayName());
                    List<CfwManagedEntityInfo> paasZoneEntities = new ArrayList<CfwManagedEntityInfo>();
                    paasZoneEntities.add(paasZoneEntity);
                    getPaasZoneSelector().setEntities(paasZoneEntities);
			      }
               }
             } 
          }
      }
      this.owner = rsrcProv.getOwner();
      Long parentRsrcProvId = rsrcProv.getParentRsrcProvId();
      ResourceProvider parent = null;
      if (null != parentRsrcProvId) {
        // The summary is fetched by ID through the concrete manager only; when no parent is found
        // the parent fields and selector stay unchanged.
        if (rpmMgr instanceof ResourceProviderManagerImpl) {
          parent = ((ResourceProviderManagerImpl)rpmMgr).getResourceProviderSummary(null, null, parentRsrcProvId);
        }
        if (null != parent) {
          m_parentTgtType = parent.getSummary().getTargetType();
          m_resourceProviderParam.setParentRsrcProvId(parentRsrcProvId);
          if (null != m_parentTgtType) {
            m_parentTgtTypeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(m_parentTgtType);
          }
          CfwManagedEntityInfo parentEntity = new CfwManagedEntityInfoExt(parent.getSummary().getTargetGuid(), parentRsrcProvId, parent.getSummary().getInternalName(), m_parentTgtType);
          parentEntity.setDisplayName(parent.getSummary().getDisplayName());
          List<CfwManagedEntityInfo> parentEntities = new ArrayList<CfwManagedEntityInfo>();
          parentEntities.add(parentEntity);
          // Getting the parent selector here also sets m_isParentSelector to true.
          getParentEntitySelector().setEntities(parentEntities);
        }
      }
      
      // The member type is set before loading member credentials because loadMemberCredentials
      // reads it back from the operation.
      setSelectedMemberType(rsrcProv.getMemberTargetType());

      loadMemberCredentials();
    
      List<CfwManagedEntityInfo> members = rsrcProv.getMembers();
      if(null != members) {
    	// Members are appended, so existingMembers grows if loadFromRow runs more than once on the
    	// same bean.
    	if(existingMembers == null) {
    		existingMembers = new ArrayList<CfwManagedEntityInfo>();
    	}
    	existingMembers.addAll(members);
        getEntitySelector().setEntities(members);
        m_rsrcProvOp.setMembers(members);        
      }

      List<Characteristic> characteristics = rsrcProv.getCharacteristics();
      // Saved values go into the characteristic objects already split by regionPreTask; a saved
      // characteristic with no same-named entry in its list is ignored.
      updateCharacteristicsWithValue(characteristics);
      m_rsrcProvPlacementConstraints = rsrcProv.getPlacementConstraints();

      List<Credential> creds = rsrcProv.getCredentials();
      // Both credential templates are filled from the same saved list, matched by target property
      // name.
      updateCredentialsWithInstance(m_rsrcProvCredentials, creds);
      updateCredentialsWithInstance(m_memberCredentials, creds);
    
      List<Role> roles = rsrcProv.getRoles();
      if(null != roles && roles.size() > 0) {
        getRoleSupport().setRoles(roles.toArray(new Role[roles.size()]));
      }

    } catch (CfwException e) {
      LOGGER.severe("Cfw Exception caught while fetching supported pool types for cloud.", e.getMessage(), e);
    }
  }

  /**
   * @param alreadyAddedProxy the alreadyAddedProxy to set
   */
  public void setAlreadyAddedProxy(List<Proxy> alreadyAddedProxy)
  {
	this.alreadyAddedProxy = alreadyAddedProxy;
  }

  /**
   * @return the alreadyAddedProxy
   */
  public List<Proxy> getAlreadyAddedProxy()
  {
	return alreadyAddedProxy;
  }

  /**
   * @param alreadyAddedServer the alreadyAddedServer to set
   */
  public void setAlreadyAddedServer(List<StagingServer> alreadyAddedServer)
  {
	this.alreadyAddedServer = alreadyAddedServer;
  }

  /**
   * @return the alreadyAddedServer
   */
  public List<StagingServer> getAlreadyAddedServer()
  {
	return alreadyAddedServer;
  }

  public boolean isCreate() {
    return m_isCreate;
  }
  
  public List<Characteristic> getCharacteristics() {
    if(m_rsrcProvOp!=null){
      return m_rsrcProvOp.getCharacteristics();
    }
    return null;
  }

  /**
   * @return the m_rpType
   */
  public String getRpType() {
    return m_rpType;
  }

  /**
   * @param hasCharacteristics the hasCharacteristics to set
   */
  public void setHasCharacteristics(boolean hasCharacteristics) {
    this.m_hasCharacteristics = hasCharacteristics;
  }

  /**
  * @return the hasCharacteristics
  */
  public boolean isHasCharacteristics() {
    return m_hasCharacteristics;
  }
  
  public ResourceProviderOperation getResourceProviderOperation() {
    return m_rsrcProvOp;
  }
  
  public RoleSupport getRoleSupport() {
    if(roles == null) {
      roles = new RoleSupport();
    }
    return roles;
  }

  /**
   * Copies the role array into a new list; returns null rather than an empty list when no role
   * support exists or it holds no roles.
   */
  public List<Role> getRolesAdded() {
    if(roles != null) {
      Role[] newRoles = roles.getRoles();
      if(newRoles != null && newRoles.length > 0) {
        ArrayList<Role> allRoles = new ArrayList<Role>();
        for(Role role : newRoles) {
          allRoles.add(role);
        }
        return allRoles;
      }
    }
    return null;
  }

  /**
   * Stores the reference as a new named credential through the credential service on the current
   * connection and returns the GUID it assigns.
   */
  public String saveNewNamedCredential(EMCredentialReference credRef) throws EMCredentialException, SQLException {

    // get connection
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();

    // save current credential reference filled in form back to database : create new named credential
    String guid = cs.saveCredentialReference(conn, credRef);
    return guid;

  }

  /**
   * False when the provider type declares no member types, either null or empty; member additions
   * and removals are then left off the operation.
   */
  public boolean  isContainingMembers() {
    if (null == getMemberTypes() || getMemberTypes().size() == 0 ) {
      return false;
    }
    return true;
  }
  
  public boolean  isCreateResourceProviderTarget() {
    return m_createResourceProviderTarget;
  }
  
  /**
   * Switching the mode also replaces the operation context, so the operation must already exist.
   */
  public void setCreateResourceProviderTarget(boolean createResourceProviderTarget) {
    this.m_createResourceProviderTarget = createResourceProviderTarget;
    if (m_createResourceProviderTarget) {
      this.m_rsrcProvOp.setOperationContext(new OperationContext(OperationContext.OPERATION_TYPE.CREATE));
    } else {
      this.m_rsrcProvOp.setOperationContext(new OperationContext(OperationContext.OPERATION_TYPE.ADD));
    }
  }
  
  public List<Localizable> getMemberTypes() {
    return m_rsrcProvType.getMemberTargetTypeLocalizables();
  }

  public List<PlacementConstraint> getRsrcProvPlacementConstraints() {
    return m_rsrcProvPlacementConstraints;
  }
  
  public List<PlacementConstraint> getMemberPlacementConstraints() {
    return m_memberPlacementConstraints;
  }

  /**
   * Returns a new list on every call with member constraints first and provider constraints after;
   * empty when neither is set.
   */
  public List<PlacementConstraint> getPlacementConstraints() {
    List<PlacementConstraint> placementCnsts = new ArrayList<PlacementConstraint>();
    if(null != m_memberPlacementConstraints) {
      placementCnsts.addAll(m_memberPlacementConstraints);
    }
    if(null != m_rsrcProvPlacementConstraints) {
      placementCnsts.addAll(m_rsrcProvPlacementConstraints);
    }   
    return placementCnsts;
  }
  
  public List<Credential> getMemberCredentials() {
    return m_memberCredentials;
  }

  /**
   * Collects the non-generic-password credentials, member ones first and then provider ones;
   * getGenericPwdCredentials returns the other part, so the two lists together cover both
   * templates.
   */
  public List<Credential> getCredentials() {
    List<Credential> credentials = new ArrayList<Credential>();
    if(null != m_memberCredentials) 
    {
      for (Credential credential : m_memberCredentials) {
      	if(!credential.isGenericPassword()) {
          credentials.add(credential);
      	}
      }
    }

    if(null != m_rsrcProvCredentials) 
    {
      for (Credential credential : m_rsrcProvCredentials) {
      	if(!credential.isGenericPassword()) {
          credentials.add(credential);
      	}
      }
    }

    return credentials;
  }

  public List<Credential> getGenericPwdCredentials() {
    List<Credential> credentials = new ArrayList<Credential>();
    if(null != m_memberCredentials) 
    {
      for (Credential credential : m_memberCredentials) {
      	if(credential.isGenericPassword()) {
          credentials.add(credential);
      	}
      }
    }

    if(null != m_rsrcProvCredentials) 
    {
      for (Credential credential : m_rsrcProvCredentials) {
      	if(credential.isGenericPassword()) {
          credentials.add(credential);
      	}
      }
    }

    return credentials;
  }

  public List<Credential> getRsrcProvCredentials() {
    return m_rsrcProvCredentials;
  }
  
  /**
   * The member type lives on the operation rather than on the bean, so it is lost if the operation
   * is rebuilt.
   */
  public void setSelectedMemberType(String m_selectedMemberType) {
    m_rsrcProvOp.setMemberTargetType(m_selectedMemberType);
  }

  public String getSelectedMemberType() {
    return m_rsrcProvOp.getMemberTargetType();
  }
  
  /**
   * Looks up the localized display name of the selected member type among the declared types; null
   * when nothing is selected or no declared type matches.
   */
  public String getSelectedMemberTypeName() {
    String displayName = null;
    if(null != getSelectedMemberType()) {
      for (Localizable memberType : getMemberTypes()) {
        if(memberType.getInternalName().equals(getSelectedMemberType())) {
          displayName = memberType.getDisplayName().getLocalizedString();
          break;
        }
      }
    }
    return displayName;
  }

  /**
   * Order matters: the type is stored first because loadMemberCredentials reads it from the
   * operation.
   */
  public void  loadUsingMemberType(String memberType) {
    setSelectedMemberType(memberType);

    Map<String, List<PlacementConstraint>> placCnstrnt = m_rsrcProvType.getPlacementConstraints();
    if (null != placCnstrnt) {
      m_memberPlacementConstraints = placCnstrnt.get(memberType);
    }
    loadMemberCredentials();
  }

  /**
   * When the type has no credentials map, the previous member credentials are kept.
   */
  private void loadMemberCredentials() {
    Map<String, List<Credential>> credentials = m_rsrcProvType.getCredentials();
      if (null != credentials) {
        m_memberCredentials = credentials.get(getSelectedMemberType());
      }
  }

  public List<Characteristic> getMemberCharacteristics() {
    return m_memberCharacteristics;
  }

  public List<Characteristic> getRsrcProvCharacteristics() {
    return m_rsrcProvCharacteristics;
  }

  /**
   * Both input params are built from provider-level characteristics only; this one excludes those
   * treated as properties and getCharacsPropsInputParam returns only those.
   */
  public CfwCharacteristicsParam getCharacteristicsInputParam() {
    List<Characteristic> characsExcludingProps = CharacteristicUtil.getCharacsExcludingProps(m_rsrcProvCharacteristics);
    CfwCharacteristicsParam characInputParam = new CfwCharacteristicsParam(characsExcludingProps);
    return characInputParam;
  }

  public CfwCharacteristicsParam getCharacsPropsInputParam() {
    List<Characteristic> filteredCharsAsProps = CharacteristicUtil.getFilteredPropsFromCharacs(m_rsrcProvCharacteristics);
    CfwCharacteristicsParam characInputParam = new CfwCharacteristicsParam(filteredCharsAsProps);
    return characInputParam;
  }

  public boolean isContainingRsrcProvCharacteristics() {
    if ((null == m_rsrcProvCharacteristics) || (m_rsrcProvCharacteristics.size() == 0)) {
      return false;
    }
    return true;
  }

  /**
   * True when either the provider or the member constraint list has an entry.
   */
  public boolean isContainingConstraints() {
    if ((null == m_rsrcProvPlacementConstraints || m_rsrcProvPlacementConstraints.size() == 0) && 
        (null == m_memberPlacementConstraints || m_memberPlacementConstraints.size() == 0)) {
      return false;
    }
    return true;
  }
  
  public boolean isContainingCredentials() {
    if ((null == m_memberCredentials || m_memberCredentials.size() == 0) && 
        (null == m_rsrcProvCredentials || m_rsrcProvCredentials.size() == 0)) {
      return false;
    }
    return true;
  }

  /**
   * Each selector getter sets m_isParentSelector as a side effect, which decides the branch taken
   * by getTargetTypes and getTargetFilters.
   */
  public RsrcProvMemberSelector getEntitySelector() {
    if(members == null) {
      members = new RsrcProvMemberSelector(this, RsrcProvMemberSelector.TargetSelectorContext.MEMBER_SELECTOR, getRpType());
    }
    m_isParentSelector = false;
    return members;
  }
  
  public RsrcProvMemberSelector getParentEntitySelector() {
    if(parentMembers == null) {
      parentMembers = new RsrcProvMemberSelector(this, RsrcProvMemberSelector.TargetSelectorContext.PARENT_SELECTOR, getRpType());
    }
    m_isParentSelector = true;
    return parentMembers;
  }
  
  public RsrcProvMemberSelector getExistingTargetSelector() {
    if(existingTarget == null) {
      existingTarget = new RsrcProvMemberSelector(this, RsrcProvMemberSelector.TargetSelectorContext.EXISTING_TARGET_SELECTOR, getRpType());
    }
    m_isParentSelector = false;
    return existingTarget;
  }
  
  
  /**
   * Returns the display name of the first selected zone, or null when the zone selector holds no
   * entity.
   */
  public String getSelectedPaasZone() {
    RsrcProvMemberSelector paasZoneSelector = getPaasZoneSelector();
    if (null != paasZoneSelector) {
      CfwManagedEntityInfo[] selectedZones = paasZoneSelector.getEntities();
      if (null != selectedZones && selectedZones.length > 0) {
        if(null != selectedZones[0]) {
          return selectedZones[0].getDisplayName();        
        }
      }
    }

    return null;
  }
  
  public RsrcProvMemberSelector getPaasZoneSelector() {
    if(paasZoneSelector == null) {
      paasZoneSelector = new RsrcProvMemberSelector(this, RsrcProvMemberSelector.TargetSelectorContext.ADAPTER_PAAS_ZONE_SELECTOR, getRpType());
    }
    return paasZoneSelector;
  }

  /**
   * Returns a single target type, chosen in this order: "self_service_zone" in adapter mode; the
   * parent type when the parent selector was fetched last; the provider's own type when
   * registering an existing target; otherwise the selected member type.
   */
  public List<String> getTargetTypes() {
    List<String> targetTypes = new ArrayList<String>();
    if(isAdapterType())
    {
      targetTypes.add("self_service_zone");
    } else if(m_isParentSelector) {
      targetTypes.add(m_parentTgtType);
    } else if(!m_createResourceProviderTarget) {
        targetTypes.add(m_rpType);
    } else {
      targetTypes.add(getSelectedMemberType());
    }
    return targetTypes;
  }
  
  /**
   * Looks up the provider handler registered for this type; returns null when the type is unset or
   * the lookup throws.
   */
  public AbstractResourceProviderHandler getHandler() {
    if(m_rpType == null) {
      return null;
    } 
    AbstractResourceProviderHandler handler = null;
    try {
      handler = (AbstractResourceProviderHandler)HandlerManager.getHandler(new HandlerType(CfwEntityType.RESOURCE_PROVIDER, m_rpType));
    } catch(Exception e) {
      LOGGER.severe("Exception in Getting Handler for " + m_rpType, e);
    }
    return handler;
  }

  /**
   * Chooses filters in the same order as getTargetTypes: adapter zone filters, then member filters
   * from the handler (create mode) or existing-target filters (add mode) while the parent selector
   * is not current, and parent filters otherwise. Never returns null.
   */
  public List<AbstractTargetFilter> getTargetFilters() {
    List<AbstractTargetFilter> targetFilters = null;
    if(adapterType)
    {
      targetFilters = getPaasZoneSelectorTargetFilters();
    } else if(!m_isParentSelector) {
      if (m_createResourceProviderTarget) {
        AbstractResourceProviderHandler rph = getHandler();
        MembersFilterParam filterParams = null;
        String assoc = null;
        String m_selectedMemberType = getSelectedMemberType();
        if (null != m_rsrcProvType.getProvToMemberAssoc()) {
          // The association name for the selected member type, taken from the type's
          // provider-to-member map; stays null when the map is absent.
          assoc = (String) m_rsrcProvType.getProvToMemberAssoc().get(m_selectedMemberType);
        }
        CfwManagedEntityInfo parentResourceProvider = null;
        // Fetching the parent selector here sets m_isParentSelector to true, so a following call
        // takes the parent branch unless the member or existing-target selector is fetched first.
        RsrcProvMemberSelector selector = getParentEntitySelector();
        if (null != selector) {
          if ((null != selector.getEntities()) && (selector.getEntities().length > 0)) {
            parentResourceProvider = selector.getEntities()[0];
          }
        }
        MembersFilterParamImpl impl = null;
        if (null != parentResourceProvider) {
          impl = new MembersFilterParamImpl(m_rpType, m_selectedMemberType, assoc, parentResourceProvider, getCharacteristics(), getObjectName());
        } else {
          impl = new MembersFilterParamImpl(m_rpType, m_selectedMemberType, assoc, getCharacteristics(), getObjectName());
        }
        List<String> includeGuids = new ArrayList<String>();
        if(null != existingMembers) {
          for(CfwManagedEntityInfo existingMember: existingMembers) {
        	includeGuids.add(existingMember.getTargetGuid());
          }
        }
        // GUIDs of members loaded in edit mode are handed to the filter parameters as include
        // GUIDs.
        impl.setIncludeGuids(includeGuids);
        try {
          // Without a handler, or when it throws, the filters stay null and are replaced by an
          // empty list below.
          targetFilters = (null != rph) ? rph.getMemberFilters((MembersFilterParam) (Object) impl) : null;
        } catch (CfwException e) {
          LOGGER.severe("Unable to fetch member filters.");
        }
      } else {
        targetFilters = getExistingTargetFilters();
      }
    } else {
      targetFilters = getParentTargetFilters();
    }
    if(null == targetFilters)
    {
      targetFilters = new ArrayList<AbstractTargetFilter>();
    }
    return targetFilters;
  }

  /**
   * Takes the first zone in the selector: if it was added during this session, dropping it from
   * the additions cancels that; otherwise it is recorded as a removal. The remove link is then
   * disabled and refreshed through a partial target.
   */
  public void onRemoveAssociatedPaasZone(ActionEvent ae) {
    if (null != getPaasZoneSelector() && getPaasZoneSelector().getEntities().length > 0 ){	
      CfwManagedEntityInfo cme = getPaasZoneSelector().getEntities()[0];
      if (null != cme) 
      {
    	CfwManagedEntityInfo bean =  cme;
    	if(!getPaasZoneSelector().getEntityAdditions().remove(bean)) {
    	  getPaasZoneSelector().getEntityRemovals().add(bean);
    	}
      }
      disableRemovePaasZone = true;
    } 
	AdfUtil.addPartialTarget(removeAssocPaasZoneUI);
  }

  public void createResourceProvider(ResourceProviderOperation rsrcProvOp) throws SQLException, CfwException, EMCredentialException {
    CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
    ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
    ResourceProviderManager rpmMgr = rpmFactory.getResourceProviderManager(CfwContext.getContext());
    
    // Create mode with a new target creates it, create mode with an existing target adds it, and
    // edit mode updates.
    if (m_isCreate) {
      if (m_createResourceProviderTarget) {
        rpmMgr.createResourceProvider(rsrcProvOp);
      } else {
        rpmMgr.addResourceProvider(rsrcProvOp);
      }  
    } else {
      rpmMgr.updateResourceProvider(rsrcProvOp);
    }
      
  }

  /* Submits the resource provider operation.
   * Returns "commit" on success, otherwise the error message shown to the user.
   */
  public String submitResourceProviderTask() {
    // Member additions and removals are read from the member selector, which also resets
    // m_isParentSelector.
    Set<CfwManagedEntityInfo> childMembersRemoved = getEntitySelector().getEntityRemovals();
    Set<CfwManagedEntityInfo> childMembersAdded   = getEntitySelector().getEntityAdditions();
    
    // Edit properties in rsrcProvOp.
    this.m_rsrcProvOp.setTargetName(this.objectName);
    this.m_rsrcProvOp.getSummary().setDisplayName(objectDisplayName);
    this.m_rsrcProvOp.getSummary().setDescription(this.objectDescription);
   
    this.m_rsrcProvOp.setAdapterType(getSelectedProvisioningAdapter());	
	if(!isCreate()) {
		m_rsrcProvOp.setDiscoverConfiguration(reDiscover);
		if(selectedProxyEntity != null)
		{
			if(alreadyAddedProxy == null)
				alreadyAddedProxy= new ArrayList<Proxy>();
			// ListUtils.subtract keeps elements of the first list not in the second; with loaded
			// [P1, P2] and selected [P2, P3], P3 is added and P1 removed.
			List<Proxy> proxyAdd = ListUtils.subtract(selectedProxyEntity, alreadyAddedProxy);
			List<Proxy>proxyRemove = ListUtils.subtract( alreadyAddedProxy,selectedProxyEntity);
			m_rsrcProvOp.setProxiesRemoved(proxyRemove);
	        m_rsrcProvOp.setProxiesAdded(proxyAdd);
		}
		if(selectedStageServerList != null)
		{
			if(alreadyAddedServer == null)
				alreadyAddedServer= new ArrayList<StagingServer>();
			List<StagingServer> serverAdd = ListUtils.subtract(selectedStageServerList, alreadyAddedServer);
			List<StagingServer>serverRemove = ListUtils.subtract( alreadyAddedServer,selectedStageServerList);
			m_rsrcProvOp.setStageServersRemoved(serverRemove);
			m_rsrcProvOp.setStageServersAdded(serverAdd);
		}
	} else {
	    // In create mode every selected proxy and staging server is treated as an addition.
	    this.m_rsrcProvOp.setProxiesAdded(getSelectedProxyEntity());
	    this.m_rsrcProvOp.setStageServersAdded(selectedStageServerList);
	}
	
    this.m_rsrcProvOp.setConnectDecriptor(getConnectDesc());
    List<String> paasZoneAssociated = new ArrayList<String>();
    List<String> paasZoneRemoved = new ArrayList<String>();
    // Zone cases: empty selection with a loaded zone removes it; create mode adds the selected
    // zone; edit mode with a different loaded zone swaps them; edit mode with none loaded adds it;
    // the same zone as loaded changes nothing.
    if(null != getPaasZoneSelector() && getPaasZoneSelector().getEntities()  != null)
    {
      CfwManagedEntityInfo[] cme = getPaasZoneSelector().getEntities();
      if((cme == null || cme.length < 1) && getSelectedTargetName() != null) {
    	  paasZoneRemoved.add(getSelectedTargetName());
    	  m_rsrcProvOp.setPaasZonesRemoved(paasZoneRemoved);
      }
      if(cme.length > 0) {
         String targetName = cme[0].getTargetName();
         if(isCreate())
         {
        	paasZoneAssociated.add(targetName); 
            m_rsrcProvOp.setPaasZonesAdded(paasZoneAssociated);
         } else if(getSelectedTargetName() != null && !getSelectedTargetName().equals(targetName)) {
        	paasZoneAssociated.add(cme[0].getTargetName());  
        	paasZoneRemoved.add(getSelectedTargetName());
        	m_rsrcProvOp.setPaasZonesAdded(paasZoneAssociated);
        	m_rsrcProvOp.setPaasZonesRemoved(paasZoneRemoved);
        } else if(getSelectedTargetName() == null) {
          paasZoneAssociated.add(cme[0].getTargetName());  
          m_rsrcProvOp.setPaasZonesAdded(paasZoneAssociated);
        }
      }
    }
    // Add information for members.
    try {
      String message = null;

      // Member and role removals only exist in edit mode; additions are applied in both modes.
      if (!isCreate()) {
        // Add members to be removed.
    	if(isContainingMembers()) {
          m_rsrcProvOp.setMembersRemoved(childMembersRemoved);
    	}

        // Remove roles for resource provider.
        m_rsrcProvOp.setRolesRemoved(getRoleSupport().getRoleRemovals());

      }

      if(isContainingMembers()) {
        m_rsrcProvOp.setMembersAdded(childMembersAdded);
      }

      m_rsrcProvOp.setRolesAdded(getRoleSupport().getRoleAdditions());
      
      // now create, add or update the resource provider.
      createResourceProvider(m_rsrcProvOp);

      String[] args = { objectDisplayName };
      
      message = "";
      message = MessageFormat.format(message, (Object[]) args);
      
      // "commit" is the success outcome; every failure returns the error message instead.
      return "commit";

    } catch(CfwValidationException e) {
      LOGGER.warning("Failed trying to edit/create resource provider.", e);
      String message = null;
      String[] args = { objectDisplayName };
      
      message = "";
      message = MessageFormat.format(message, (Object[]) args);
      
      List<LocalizableString> errMsgs = e.getLocalizableMessageList();
      Iterator<LocalizableString> errMsgsItr = errMsgs.iterator();
      while (errMsgsItr.hasNext()) {
        LocalizableString s = errMsgsItr.next();
        message = message + s.getLocalizedString();
        if (errMsgsItr.hasNext()) {
          message = message + ", ";
        }
      }
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, true, "emT:inlineMsgParentLayout");
      return message;
    } catch(Exception e) {
      LOGGER.warning("Failed trying to edit/create resource provider.", e);
      String message = null;
      String[] args = { getRscProvTypeDisplayName(), objectDisplayName };
      if (isCreate()) {
        message = CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER_CREATE_CONFIRMATION_ERROR_MSG", args);
      } else {
        message = CfwAdminUiUtil.getResourceString("RESOURCE_PROVIDER_EDIT_CONFIRMATION_ERROR_MSG", args);        
      }
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, true, "emT:inlineMsgParentLayout");
      return message;
    }
  }

  
  /**
   * Records each characteristic's original editable, mandatory and visible usages, then files
   * editable ones into member or provider lists by the member-criteria usage and the rest into the
   * non-editable list; ones with no usages go in no list. Each then gets a starting value.
   */
  private void differentiateCharacteristics(List<Characteristic> characteristics) {
    if (null != characteristics) {
      for (Characteristic m_characteristic : characteristics) {
        if(null != m_characteristic.getUsages()) {
          Boolean isEditable = (Boolean)m_characteristic.getUsages().get(Usages.IS_EDITABLE);
          Boolean isVisible = (Boolean)m_characteristic.getUsages().get(Usages.IS_VISIBLE);
          Boolean isMandatory = (Boolean)m_characteristic.getUsages().get(Usages.IS_MANDATORY);
          m_characteristic.setOrigEditable(isEditable);
          m_characteristic.setOrigMandatory(isMandatory);
          m_characteristic.setOrigVisible(isVisible);
          if(null != isEditable && isEditable) {
            Boolean isMemberCriteria = (Boolean)m_characteristic.getUsages().get(Usages.IS_MEMBER_CRITERIA);
            if(null != isMemberCriteria && isMemberCriteria) {
              m_memberCharacteristics.add(m_characteristic);
            } else {
              m_rsrcProvCharacteristics.add(m_characteristic);
            }
          } else {
            m_nonEditableCharacteristics.add(m_characteristic); 
          }
        }  
        // The value is always reset: the default when set, otherwise the only possible value,
        // otherwise an empty list; with no default and possible values [X], the value becomes [X].
        String defaultVal = m_characteristic.getSimpleValue().getDefaultValue();
        List<Localizable> possibleValues = m_characteristic.getSimpleValue().getPossibleValues();
        List<String> val= new ArrayList<String>();
        if(null != defaultVal) {
          val.add(defaultVal);
        } else if(null != possibleValues && possibleValues.size() == 1) {
          // FOR Single selection characteristic select value when there is only one possible value even if no default is set.
          val.add(possibleValues.get(0).getInternalName());
        }
        m_characteristic.getSimpleValue().setValue(val);
      }
    }
  }

  /**
   * Uses the same classification as differentiateCharacteristics so each saved characteristic is
   * matched only within the list its usages place it in.
   */
  private void updateCharacteristicsWithValue(List<Characteristic> characteristicsInsts) {
    if (null != characteristicsInsts) {
      for (Characteristic m_characteristic : characteristicsInsts) {
        if(null != m_characteristic.getUsages()) {
          Boolean isEditable = (Boolean)m_characteristic.getUsages().get(Usages.IS_EDITABLE);
          if(null != isEditable && isEditable) {
            Boolean isMemberCriteria = (Boolean)m_characteristic.getUsages().get(Usages.IS_MEMBER_CRITERIA);
            if(null != isMemberCriteria && isMemberCriteria) {
              putValue(m_memberCharacteristics, m_characteristic);
            } else {
              putValue(m_rsrcProvCharacteristics, m_characteristic);
            }
          } else {
            putValue(m_nonEditableCharacteristics, m_characteristic); 
          }
        }
      }
    }
  }
  
  /**
   * The first characteristic whose name matches case-insensitively takes the saved values and,
   * when present, the saved ID; with no match or a null name nothing changes.
   */
  private void putValue(List<Characteristic> characteristics, Characteristic inputChar) {
    String name = inputChar.getSummary().getName();
    List<String> values = inputChar.getSimpleValue().getValue();
    Long id = inputChar.getSummary().getId();
    if ((null != characteristics) && (null != name)) {
      for (Characteristic charstc : characteristics) {
        String charName = charstc.getSummary().getName();
        if (charName.equalsIgnoreCase(name)) {
            charstc.getSimpleValue().setValue(values);
            if(null != id) {
              charstc.getSummary().setId(id);
            }
            return;
        }
      }
    }
  }
  
  public String getParentTgtType() {
    return m_parentTgtType;
  }

  public String getRscProvTypeDisplayName() {
    return m_rsrcProvType.getSummary().getDisplayName().getLocalizedString();
  }

  public String getParentTgtTypeDisplayName() {
    return m_parentTgtTypeDisplayName;
  }

  public String getRsrcProvTgtTypeDisplayName() {
    // Falls back to the internal type name when no localized label exists.
    String dspName = TargetMetricUtil.getLocalizedTargetTypeLabel(m_rpType);
    if (null != dspName) {
      return dspName;
    }
    return m_rpType;
  }

  public boolean isInfrastructure() {
    return m_rsrcProvType.isInfrastructure();
  }
  
  /**
   * For each template credential, the first saved credential with the same target property name
   * supplies the GUID and, if generic, the password. The credential's name and reference are then
   * looked up by GUID and the reference is stored in credToRefMap. A failed lookup for one
   * credential is logged and the loop continues; a null credential info logs and stops processing
   * the remaining credentials.
   */
  private void updateCredentialsWithInstance(List<Credential> credentials, List<Credential> credInstance) {
	EMSecurityContext.getSecurityContext();
    EMCredentialService cs  =  EMSecurityContext.getCredentialService();

    if(null != credentials) 
    {
      for (Credential credential : credentials) {
        String name = credential.getTargetPropertyName();
        if(null != credInstance) {
      	  String guid = null;
          String genericPassword = null;
          // use the first instance credential bound to the same target property
          for(Credential cred : credInstance) {
        	if(!cred.getTargetPropertyName().equals(name)) {
              continue;
            }
            guid = cred.getCredentialGuid();
            if (cred.isGenericPassword()) {
              genericPassword = cred.getPassword();
            }
            break;
          }
          if(guid != null)
      	  {
        	credential.setCredentialGuid(guid);
        	try
            {
              EMCredentialInfo credInfo = PrivilegesUtil.getCredentialInfo(guid);
              if(null != credInfo)
              {
	             credential.setInstanceName(credInfo.getCredName());
	             if(null != genericPassword) {
	               credential.setPassword(genericPassword);
	               credential.setGenericPassword(true);
	             }
		         EMCredentialReference ref = null; 
		         ref = cs.getCredentialReference(guid);
			     if(ref != null) { 	 
			       credToRefMap.put(name,ref);
				 }
              }
              else
              {
                LOGGER.warning("Unable to fetch credential reference. ");
                return;                
              }
            } catch (EMCredentialException e) {
                LOGGER.warning("Unable to fetch credential reference. " + e.getMessage());
            }
      	  }
        }
      }
    }
  }

  /**
   * Valid when the name is non-empty and either an existing target is being registered or no
   * entity of this type has this name; any lookup failure also counts as valid.
   */
  public boolean isValidName() {
    String name = this.objectName;
    if ((null != name) && !name.isEmpty()) {
      try {
        EntityManager em   = EntityManager.instance();
        ManageableEntity me = new ManageableEntity(m_rpType, name);
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        // True when no GUID is found, which means the name is still free.
        boolean nameExists = (null == em.getEntityGuid(conn, me));
        if (!m_createResourceProviderTarget) {
          return true;
        }
        return nameExists;
      } catch(Exception e) {
        return true;
      }
    } 
    return false;
  }
 
  /**
   * Only when registering an existing target must at least one target be selected.
   */
  public boolean isExistingTargetValid() {
    boolean isValid = true;
    
    CfwManagedEntityInfo[] existingEntitiesSelected = getExistingTargetSelector().getEntities();
    if ((!m_createResourceProviderTarget) &&
        ((null == existingEntitiesSelected) || (existingEntitiesSelected.length == 0)))
    {
      isValid = false;
    }
    return isValid;
  }
  
  /**
   * A parent must be selected whenever the provider type defines a parent type.
   */
  public boolean isParentValid() {
    boolean isValid = true;
    CfwManagedEntityInfo[] parentEntitySelected = getParentEntitySelector().getEntities();
    
    if ((null != m_parentTgtType) && 
        ((null == parentEntitySelected) || (parentEntitySelected.length == 0))) {
      isValid = false;
    }
    return isValid;
  }
  
  /**
   * Members are required only when member types are declared and a new target is being created.
   */
  public boolean isMembersTargetValid() {
    boolean isValid = true;
    CfwManagedEntityInfo[] membersSelected = getEntitySelector().getEntities();

    if ((null != this.getMemberTypes()) && 
        m_createResourceProviderTarget &&
        ((null == membersSelected) || (membersSelected.length == 0))) {
      isValid = false;
    }
    return isValid;
  }
  
  
  /**
   * In existing-target mode the name and display name come from the first selected target; a
   * missing display name falls back to the internal name.
   */
  public void processName() {
    if (!m_createResourceProviderTarget) {
      if (isExistingTargetValid()) {
        CfwManagedEntityInfo existingEntitySelected = getExistingTargetSelector().getEntities()[0];
        objectName = existingEntitySelected.getInternalName();
        objectDisplayName = existingEntitySelected.getDisplayName();
      }
    } 
    if((null == objectDisplayName)){
       objectDisplayName = objectName;
    }
  }

  /**
   * Sets the framework context, asks the concrete manager for the type's existing-target filters
   * and always removes the context in finally; returns an empty list on failure or with another
   * manager class.
   */
  private  List<AbstractTargetFilter> getExistingTargetFilters() {
    List<AbstractTargetFilter> targetFilters = new ArrayList<AbstractTargetFilter>();
    try {
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
      ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
      ResourceProviderManager rpmMgr = rpmFactory.getResourceProviderManager(CfwContext.getContext());
      if (rpmMgr instanceof ResourceProviderManagerImpl) {
        targetFilters = ((ResourceProviderManagerImpl)rpmMgr).getExistingTargetFilters(m_rsrcProvType);
      }
    } catch(Exception ex) {
       LOGGER.severe(" Internal Error occured while fetching thre existing target filters for resource provider type: " + m_rsrcProvType, ex);
    } finally {
      CfwContext.removeContext();
    }
    return targetFilters;
  }
  
  private  List<AbstractTargetFilter> getParentTargetFilters() {
    List<AbstractTargetFilter> targetFilters = new ArrayList<AbstractTargetFilter>();
    return targetFilters;
  }
  
  /**
   * Sets and always removes the framework context around the zone filter lookup; returns an empty
   * list on failure or when the manager is another class.
   */
  private  List<AbstractTargetFilter> getPaasZoneSelectorTargetFilters() {
    List<AbstractTargetFilter> targetFilters = new ArrayList<AbstractTargetFilter>();
    try {
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
      VirtualMachineAdapterManagerFactory pzmFactory = VirtualMachineAdapterManagerFactory.getFactoryInstance();
      VirtualMachineAdapterManager pzatm = pzmFactory.getVirtualMachineAdapterManager();
      if (pzatm instanceof VirtualMachineAdapterManagerImpl) {
        targetFilters = pzatm.getPaasZoneSelectorTargetFilters(null);
      }
    } catch(Exception ex) {
       LOGGER.severe(" Internal Error occured while fetching thre existing target filters for resource provider type: " + m_rsrcProvType, ex);
    } finally {
      CfwContext.removeContext();
    }
    return targetFilters;
  }
  
  
  /**
   * False when the type defines no existing-target filters.
   */
  public boolean isUseExistingTgtAllowed() {
    boolean isExistingTargetAllowed = false;
    ExistingTargetFilters existingTargetFilters = m_rsrcProvType.getExistingTargetFilters();
    if (null != existingTargetFilters) {
      isExistingTargetAllowed = existingTargetFilters.isExistingTargetAllowed();
    }
    return isExistingTargetAllowed;
  }
  
  public boolean isCreateNewTgtAllowed() {
    return m_rsrcProvType.isCreateAllowed();
  }

  public Map<String, EMCredentialReference> getCredToRefMap() {
    return credToRefMap;
  }

  /**
   * Builds fresh credential copies for the operation: non-generic credentials only when they have
   * an instance name, generic-password ones always, with their password. A null or empty target
   * property name falls back to the internal name, so an empty property with internal name
   * "HostCreds" yields "HostCreds".
   */
  public List<Credential> getAllCredentials()
  {
    List<Credential> credentials = new ArrayList<Credential>();
    List<Credential> creds = getCredentials();
    for (Credential cred : creds) {
      if (null != cred.getInstanceName()) {
	Credential newCred = new Credential(cred.getInternalName(), 
	    ((null != cred.getTargetPropertyName() && !"".equals(cred.getTargetPropertyName())) ? 
	     cred.getTargetPropertyName() :
	     cred.getInternalName()), cred.getCredentialGuid(), false);
	newCred.setAuthenticatingTargetType(cred.getAuthenticatingTargetType());
	credentials.add(newCred);
      }
    }

    creds = getGenericPwdCredentials();
    for (Credential cred : creds) {
      Credential newCred = new Credential(cred.getInternalName(),
	  ((null != cred.getTargetPropertyName() && !"".equals(cred.getTargetPropertyName())) ?
	   cred.getTargetPropertyName() :
	   cred.getInternalName()), cred.getCredentialGuid(), cred.getPassword(), true);
      newCred.setAuthenticatingTargetType(cred.getAuthenticatingTargetType());
      credentials.add(newCred);
    }

    return credentials;
  }

  /**
   * Looks up the summary of the first selected parent by name and type; returns null when the type
   * has no parent or nothing is selected. The cast requires the concrete manager class.
   */
  public ResourceProvider getParent() throws CfwException, SQLException {
    CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
    ResourceProvider parent = null;
    ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
    ResourceProviderManager rpmMgr = rpmFactory.getResourceProviderManager(CfwContext.getContext());
    if(null != getParentTgtType()) {
      CfwManagedEntityInfo[] entities = getParentEntitySelector().getEntities();
      if (null != entities && entities.length > 0) {
        CfwManagedEntityInfo parentTarget = entities[0];
        parent = ((ResourceProviderManagerImpl)rpmMgr).getResourceProviderSummary(parentTarget.getTargetName(), parentTarget.getTargetType(), null);
      }
    }
    return parent;
  }

  /**
   * True when the handler's member-selector columns for this type include the column; false
   * without a handler or column set.
   */
  private boolean isShowColumn( AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS columnName) {
	  if(null != getHandler() && null != getHandler().getMemberSelectorColumns(getRpType())) {
		  return getHandler().getMemberSelectorColumns(getRpType()).contains(columnName);
	  }
	  return false;
  }
  
  public boolean isShowMemberTgtNameColumn () {
	  return isShowColumn(AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS.TARGET_NAME);
  }

  public boolean isShowMemberTgtDisplayNameColumn () {
	  return isShowColumn(AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS.TARGET_DISPLAY_NAME);
  }

  public boolean isShowMemberTgtStatusColumn() {
	  return isShowColumn(AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS.TARGET_STATUS);
  }

  public boolean isShowMemberTgtVersionColumn ()  {
	  return isShowColumn(AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS.TARGET_VERSION);
  }

  public boolean isShowMemberTgtLocationColumn () {
	  return isShowColumn(AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS.TARGET_LOCATION);
  }

  public boolean isShowMemberTgtPlatformColumn () {
	  return isShowColumn(AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS.TARGET_PLATFORM);
  }
  
  public boolean isshowMemberTgtOperatingSystemColumn () {
	  return isShowColumn(AbstractResourceProviderHandler.RESOURCE_PROVIDER_WIZARD_COLUMNS.TARGET_OPERATING_SYSTEM);
  }

  public String getOwner()
  {
    return owner;
  }

  public void deleteNamedCredential(String credGuid) throws EMCredentialException, SQLException {
    EMSecurityContext.getSecurityContext();
	EMCredentialService cs = EMSecurityContext.getCredentialService();
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    cs.deleteCredential(conn, credGuid);
  }

  /**
   * Returns the current user's named credentials for the given authenticating target type and
   * credential type.
   */
  public List<EMCredentialInfo> getNamedCredentials(String authTargetType, String credType) {
    return PrivilegesUtil.getNamedCredentialsForCurrentUser(true, authTargetType, credType);
  }

/**
 * Rebuilds the choice list on each call, using the default display name when no localized one
 * exists; when no adapter types were loaded it returns the previous list, initially null.
 */
public List<SelectItem> getAdapterList() {
	if(adapterListed != null){
	 adapterList = new ArrayList<SelectItem>();
	 for(CfwEntityInfo item : adapterListed){
		 if(item.getDisplayName().getLocalizedString() != null){
	        adapterList.add(new SelectItem(item.getInternalName(),item.getDisplayName().getLocalizedString()));
		 } else {
			 adapterList.add(new SelectItem(item.getInternalName(),item.getDefaultDisplayName()));
		 }
	 }
  }
  return adapterList;
}

/**
 * A null selection clears the name but keeps the previously resolved adapter type details.
 */
public void setSelectedProvisioningAdapter(String selectedProvisioningAdapter) {
  this.selectedProvisioningAdapter = selectedProvisioningAdapter;
  if(selectedProvisioningAdapter != null){
    m_paasZoneAdapterType = adapterTypeMap.get(selectedProvisioningAdapter);
  }
}

public String getSelectedProvisioningAdapter() {
  return selectedProvisioningAdapter;
}

public void setVirtualizationContainerType(String virtualizationContainerType) {
  this.virtualizationContainerType = virtualizationContainerType;
}

public String getVirtualizationContainerType() {
  return virtualizationContainerType;
}

public void setAdapterType(boolean adapterType) {
  this.adapterType = adapterType;
}

public boolean isAdapterType() {
  return adapterType;
}

public void setProxyList(List<Proxy> proxyList) {
  this.proxyList = proxyList;
}

public List<Proxy> getProxyList() {
  return proxyList;
}
public void setPaasZoneAdapterType(VirtualMachineAdapterType m_paasZoneAdapterType) {
  this.m_paasZoneAdapterType = m_paasZoneAdapterType;
}

public VirtualMachineAdapterType getPaasZoneAdapterType() {
  return m_paasZoneAdapterType;
}

public void setConnectDesc(ConnectDescriptor connectDesc) {
  this.connectDesc = connectDesc;
}

public ConnectDescriptor getConnectDesc() {
  return connectDesc;
}

public void setSelectedProxyEntity(List<Proxy> selectedProxyEntity) {
  this.selectedProxyEntity = selectedProxyEntity;
}

/**
 * Creates an empty list on first access so the page and submit in create mode always get a list.
 */
public List<Proxy> getSelectedProxyEntity() {
  if(selectedProxyEntity == null)
    selectedProxyEntity = new ArrayList<Proxy>();
  return selectedProxyEntity;
}

public void setSelectedTargetName(String selectedTargetName) {
  this.selectedTargetName = selectedTargetName;
}

public String getSelectedTargetName() {
  return selectedTargetName;
}

public void setRemoveAssocPaasZoneUI(RichCommandImageLink removeAssocPaasZoneUI) {
  this.removeAssocPaasZoneUI = removeAssocPaasZoneUI;
}

public RichCommandImageLink getRemoveAssocPaasZoneUI() {
  return removeAssocPaasZoneUI;
}

public void setDisableRemovePaasZone(boolean disableRemovePaasZone) {
  this.disableRemovePaasZone = disableRemovePaasZone;
}

public boolean isDisableRemovePaasZone() {
  return disableRemovePaasZone;
}

public void setReDiscover(boolean reDiscover) {
  this.reDiscover = reDiscover;
}

public boolean isReDiscover() {
  return reDiscover;
}
}
