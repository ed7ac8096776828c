/*
 * Backing model for a resource-provisioning train flow. setResourceProvisionParam records the
 * provider name, type and operation, and setRequiredParams, run through regionPreTask, then looks
 * up the rest from the framework managers. That lookup finds the immediate parent provider and
 * climbs to the top-level provider to pick its associated virtual machine adapter. It then fetches
 * the resource provider handler and the service templates for the adapter type, and in edit mode
 * loads the default configuration to read the host count. getPopulateTemplateName turns the
 * fetched templates into select items, and getListSingleVal reads back the first of them.
 */
package oracle.sysman.cfw.admin.ui.rsrcprov.rsrcprovision;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.sysman.cfw.admin.ui.common.BaseTrainViewModel;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionContext;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler.AbstractResourceProviderHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.param.CfwResourceProvisionParam;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapter;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

public class CfwRsrcProvisionTrainModelBean extends BaseTrainViewModel {
	private final static Logger logger = Logger.getLogger(CfwRsrcProvisionTrainModelBean.class);

	/**
	 * Input set by setResourceProvisionParam; setRequiredParams reads its provider name and type,
	 * so it must be set before that runs.
	 */
	private CfwResourceProvisionParam m_resourceProvisionParam;

	//get Adapter name
	public void setAdapterName(String adapterName) {
		this.adapterName = adapterName;
	}

	public String getAdapterName() {
		return adapterName;
	}

	private String m_rpType = null;
	private AbstractResourceProviderHandler rpHandler = null;
	private ResourceProviderActionContext rpContext;
	private List<SelectItem> populateTemplateName = null;
	private String serviceType = null;
	private String adapterName = null;
	private List<CfwEntityInfo> serviceTemplates;
	/**
	 * Created once with the bean and never replaced, since there is no setter, so every
	 * getProvisionSchedule call returns this same instance.
	 */
	private Schedule provisionSchedule = new Schedule();
	private VirtualMachineAdapter pzadpr = null;
	private String AssociatedPaasZone;
	private String rsrcprovParent = null;
	private Map<String, ValueHolder> ConfigRpVal;
	private String adapterInternalName = null;
	private String rsrcProviderName = null;
	private String rsrcProviderType = null;
	private boolean saveOnly = false;
	private boolean editConfig = false;
	private String memberType = null;
	private ResourceProviderActionManager rpActionMgr;
	/**
	 * Default configuration context from the edit-mode lookup in setRequiredParams; its operation
	 * details become opDetails.
	 */
	private ResourceProviderActionContext ctx = null;
	ResourceProvider rscProvider = null;
	ResourceProviderManagerImpl rscProviderMgr = null;
	private String hostNumber = null;
	private String templateInActionContext = null;
	/**
	 * Non-null once the edit-mode lookup has run, which makes later setRequiredParams calls skip
	 * that lookup.
	 */
	private OperationDetails opDetails = null;
	private boolean editClone = false;

	public void setAssociatedPaasZone(String AssociatedPaasZone) {

		this.AssociatedPaasZone = AssociatedPaasZone;
	}

	public String getAssociatedPaasZone() {
		return AssociatedPaasZone;
	}

	/**
	 * Copies the provider type into m_rpType and the name into objectName, which setRequiredParams
	 * later uses for the member-type lookup. A CREATE operation turns saveOnly on and an UPDATE
	 * turns editConfig on. Neither flag is turned off here, so a later call with another operation
	 * type leaves an earlier true value in place.
	 */
	public void setResourceProvisionParam(CfwResourceProvisionParam m_resourceProvisionParam) {
		this.m_resourceProvisionParam = m_resourceProvisionParam;
		m_rpType = m_resourceProvisionParam.getResourceProviderType();
		objectName = m_resourceProvisionParam.getResourceProviderName();
		if (m_resourceProvisionParam.getOperationType() == OperationContext.OPERATION_TYPE.CREATE) {
			saveOnly = true;
		}
		if (m_resourceProvisionParam.getOperationType() == OperationContext.OPERATION_TYPE.UPDATE) {
			setEditConfig(true);
		}
		initializeParam();

	}

	public String getRpType() {

		return m_rpType;
	}

	public CfwResourceProvisionParam getResourceProvisionParam() {
		return this.m_resourceProvisionParam;
	}

	/**
	 * Runs the full lookup in setRequiredParams; call it after setResourceProvisionParam so the
	 * parameter and objectName are set.
	 */
	public void regionPreTask() {
		setRequiredParams();
	}

	private void initializeParam() {

	}

	//to read values from cfw tables to set entity,vt,adapter
	public void setRequiredParams() {

		try {
			String rsrcprovType = getResourceProvisionParam().getResourceProviderType();
			// Keeps the requested type, since the parent walk below overwrites rsrcprovType and
			// the handler lookup needs the original.
			String paramRsrcProvType = rsrcprovType;
			String rsrcprovname = getResourceProvisionParam().getResourceProviderName();
			setRsrcProviderName(rsrcprovname);

			setRsrcProviderType(rsrcprovType);
			// Binds the framework context to the current connection, locale and user; the managers
			// below are created from it, and the finally block removes it however the method ends.
			CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
					EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext
							.getExecutionContext().getEMUser());
			VirtualMachineAdapterManagerFactory vmAdapterFactory = VirtualMachineAdapterManagerFactory
					.getFactoryInstance();
			VirtualMachineAdapterManager rptm = vmAdapterFactory.getVirtualMachineAdapterManager();
			ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
			ResourceProviderManager rpmMgr = rpmFactory
					.getResourceProviderManager(CfwContext.getContext());
			// Looks up the provider by the name and type copied in setResourceProvisionParam; when
			// none is found, memberType keeps its previous value.
			ResourceProvider rpForMember = rpmMgr.getResourceProviderDetail(objectName, m_rpType);
			if (rpForMember != null) {

				memberType = rpForMember.getMemberTargetType();
			}
			// Records only the immediate parent's name, before the loop below climbs further.
			this.setRsrcprovParent(rpmMgr.getParentProvider(rsrcprovname, rsrcprovType).getTargetName());
			// walk up to the top-level provider
			String rpParent = rsrcprovname;
			String rpParentType = rsrcprovType;
			// Each pass moves one level up, and the loop ends when the fetched parent has a null
			// name, leaving rsrcprovname on the topmost provider. For example, with C under B
			// under A and A's parent name null, the passes visit C, B and A, and rsrcprovname ends
			// as A.
			while (rpParent != null) {
				rsrcprovname = rpParent;
				rsrcprovType = rpParentType;
				CfwManagedEntityInfo rp = rpmMgr.getParentProvider(rsrcprovname, rsrcprovType);
				rpParent = rp.getTargetName();
				rpParentType = rp.getTargetType();

			}

			// The topmost provider name found by the walk is stored as the associated zone and is
			// used for the adapter lookup.
			setAssociatedPaasZone(rsrcprovname);
			//adapter
			if (null != rptm.getAssociatedAdapter(rsrcprovname)) {
				pzadpr = rptm.getAssociatedAdapter(rsrcprovname);
				adapterName = pzadpr.getSummary().getDisplayName();
				adapterInternalName = pzadpr.getSummary().getTargetName();
				serviceType = pzadpr.getAdapterType();
			}

			//handler
			rpHandler = (AbstractResourceProviderHandler) HandlerManager.getHandler(new HandlerType(
					CfwEntityType.RESOURCE_PROVIDER, paramRsrcProvType));
			//entity ST
			ServiceTemplateManagerFactory stmFactory = ServiceTemplateManagerFactory.getFactoryInstance();
			ServiceTemplateManager upm = stmFactory.getServiceTemplateManager(CfwContext.getContext());
			serviceTemplates = upm.getServiceTemplates(serviceType);

			// Runs only in edit mode and only while opDetails is unset, so the configuration is
			// fetched once and later calls keep the stored details.
			if (isEditConfig() && getOpDetails() == null) { //fetch req params from configuration
				rpActionMgr = (ResourceProviderActionManager) CfwActionManagerFactory.getFactoryInstance()
						.getCfwActionManager(CfwEntityType.RESOURCE_PROVIDER);
				CfwManagedEntityInfo cme = new CfwManagedEntityInfo(getResourceProvisionParam()
						.getResourceProviderName(),
						getResourceProvisionParam().getResourceProviderType());
				rscProviderMgr = (ResourceProviderManagerImpl) ResourceProviderManagerFactory
						.getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
				rscProvider = rscProviderMgr.getResourceProviderDetail(
						getResourceProvisionParam().getResourceProviderName(),
						getResourceProvisionParam().getResourceProviderType());
				// The target GUID from the provider detail is copied onto the entity info before
				// asking for its default configuration.
				cme.setTargetGuid(rscProvider.getSummary().getTargetGuid());
				ctx = rpActionMgr.getDefaultConfigGuid(cme);
				setOpDetails(ctx.getOperationDetails());
				// The host count is read from the configuration variable numberOfHost and cast to
				// String, so a value of another type throws and lands in the catch below.
				ValueHolder noHostHolder = getOpDetails().getConfiguration()
						.getConfigurationVariable("numberOfHost");
				setHostNumber((String) noHostHolder.getValue());

			}

		}

		catch (SQLException e) {
			// SQL errors and all other failures are logged as warnings.
			logger.warning(e.getMessage(), new Object[0]);
		}

		catch (Exception ce) {
			// The failure is only logged: the remaining steps are skipped and fields keep whatever
			// was set before it, so callers see partially filled state rather than an exception.
			logger.warning(ce.getMessage(), new Object[0]);
		}

		finally {
			CfwContext.removeContext();
		}

	}

	//Access methods for various variables
	public void setAdapterInternalName(String adapterInternalName) {
		this.adapterInternalName = adapterInternalName;
	}

	public String getAdapterInternalName() {
		return adapterInternalName;
	}

	//get rsrc provider Parent
	public void setRsrcprovParent(String rsrcprovParent) {
		this.rsrcprovParent = rsrcprovParent;
	}

	public String getRsrcprovParent() {
		return rsrcprovParent;
	}

	public void setRpHandler(AbstractResourceProviderHandler rpHandler) {
		this.rpHandler = rpHandler;
	}

	public AbstractResourceProviderHandler getRpHandler() {
		return rpHandler;
	}

	public void setRpContext(ResourceProviderActionContext rpContext) {
		this.rpContext = rpContext;
	}

	public ResourceProviderActionContext getRpContext() {
		return rpContext;
	}

	public static Logger getLogger() {
		return logger;
	}

	public void setPopulateTemplateName(List<SelectItem> populateTemplateName) {

		this.populateTemplateName = populateTemplateName;
	}

	/**
	 * get list of select items
	 */
	public List<SelectItem> getPopulateTemplateName() {
		// Rebuilds the list on every call from serviceTemplates, replacing anything passed to the
		// setter; a null or empty template list yields an empty list. Each item's value is the
		// template's internal name, its label the default display name and its description the
		// default description.
		populateTemplateName = new ArrayList<SelectItem>();

		if (serviceTemplates != null && !serviceTemplates.isEmpty()) {
			for (CfwEntityInfo serviceTemplate : serviceTemplates) {
				String internalName = serviceTemplate.getInternalName();
				String displayName = serviceTemplate.getDisplayName().getDefault();
				String description = serviceTemplate.getDescription().getDefault();
				SelectItem item = new SelectItem(internalName, displayName, description);
				item.setLabel(displayName);
				populateTemplateName.add(item);
			}
		}
		return populateTemplateName;
	}

	public String getListSingleVal() {

		// Reads the label of the first item in the list built by the last getPopulateTemplateName
		// call, so that call must have run and produced at least one item.
		return populateTemplateName.get(0).getLabel();

	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceTemplates(List<CfwEntityInfo> serviceTemplates) {
		this.serviceTemplates = serviceTemplates;
	}

	public List<CfwEntityInfo> getServiceTemplates() {
		return serviceTemplates;
	}

	public Schedule getProvisionSchedule() {
		return provisionSchedule;
	}

	public void setPzadpr(VirtualMachineAdapter pzadpr) {
		this.pzadpr = pzadpr;
	}

	public VirtualMachineAdapter getPzadpr() {
		return pzadpr;
	}

	public void setRsrcProviderName(String rsrcProviderName) {
		this.rsrcProviderName = rsrcProviderName;
	}

	public String getRsrcProviderName() {
		return rsrcProviderName;
	}

	public void setRsrcProviderType(String rsrcProviderType) {
		this.rsrcProviderType = rsrcProviderType;
	}

	public String getRsrcProviderType() {
		return rsrcProviderType;
	}

	//To identify whether the request is for a create operation (save only)
	public boolean isSaveOnly() {
		return saveOnly;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setConfigRpVal(Map<String, ValueHolder> configRpVal) {
		ConfigRpVal = configRpVal;
	}

	public Map<String, ValueHolder> getConfigRpVal() {
		return ConfigRpVal;
	}

	public void setEditConfig(boolean edit) {
		this.editConfig = edit;
	}

	public boolean isEditConfig() {
		return editConfig;
	}

	public void setHostNumber(String hostNumber) {
		this.hostNumber = hostNumber;
	}

	public String getHostNumber() {
		return hostNumber;
	}

	public void setOpDetails(OperationDetails opDetails) {
		this.opDetails = opDetails;
	}

	public OperationDetails getOpDetails() {
		return opDetails;
	}

}
