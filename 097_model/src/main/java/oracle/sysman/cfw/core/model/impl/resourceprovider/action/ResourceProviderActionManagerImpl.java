/*
 * Builds, saves, submits and reloads provisioning actions for resource providers, and keeps
 * per-execution target records in the CFW tables. Context building starts at a provider, recurses
 * up through its parent providers first, then links each child context to its parent and fills in
 * the execution name, the resourceProviderId variable and the resource owner. Submission walks the
 * same chain back from the submitted context to its root, saving each level's configuration in
 * memory. It then writes executionId and resourceOwner into the procedure configuration, saves it,
 * optionally submits it and records the execution. getContext and getDefaultConfigGuid rebuild
 * such a chain from stored operation rows, and registerTargets and
 * getRegisteredTargetByExecutionId write and read target rows keyed by execution id.
 */
package oracle.sysman.cfw.core.model.impl.resourceprovider.action;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.action.ActionUtil;
import oracle.sysman.cfw.core.model.impl.action.CfwActionImpl;
import oracle.sysman.cfw.core.model.impl.action.CfwActionManagerImpl;
import oracle.sysman.cfw.core.model.impl.action.CfwActionStatusImpl;
import oracle.sysman.cfw.core.model.impl.action.RequestActionSummaryAdapter;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwEntityInfoExt;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.cfw.core.model.impl.executable.ExecutableImpl;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatusEnum;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwGenericEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestActionSummary;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionContext;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.lifecycle.ProcedureLifecycleManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;

/**
 * Adds provider-specific context building, submission and target bookkeeping to the generic action
 * manager; status queries and aborts are passed to the superclass unchanged.
 */
public class ResourceProviderActionManagerImpl extends CfwActionManagerImpl implements ResourceProviderActionManager
{

	/**
	 * Queries the status of an action
	 * 
	 * @param actionId
	 *            the action id
	 * @return current status
	 */

	@Override
	public CfwActionStatus getActionStatus(long actionId)
	{
		// Adds nothing to the superclass lookup of the action's status.
		return super.getActionStatus(actionId);
	}

	/**
	 * Aborts a action
	 * 
	 * @param actionId
	 *            the action id
	 * @return current status after the abort
	 */

	@Override
	public CfwActionStatus abortAction(long actionId)
	{
		// Adds nothing to the superclass abort; the returned status is whatever the superclass
		// reports.
		return super.abortAction(actionId);
	}

	/**
	 * Saves the configuration of the entity being provisioned with this DP without submitting it.
	 * 
	 * @param cfwActionContext
	 *            the cfw action context
	 * @exception CfwException
	 *                the cfw exception
	 */
	public CfwActionStatus saveConfiguration(ResourceProviderActionContext cfwActionContext) throws CfwException
	{

		// Runs the shared provisioning path with setDefault true and submitFlag false, so the
		// configuration is saved and an execution entry is recorded, but the procedure is not
		// submitted; the returned status reuses the saved configuration GUID as its submission
		// GUID.
		return submitProvisioningAction(cfwActionContext, true, false);
	}

	private EntityIdentifier getEntity(ResourceProviderActionContext cfwActionContext)
	{
		// The first associated entity is taken to be the resource provider, and callers parse its
		// key as a numeric provider instance id; a context with no associated entities fails here.
		return cfwActionContext.getAssociatedEntities().get(0);

	}

	/**
	 * Shared by save and submit: it checks that the provider allows resource provisioning, saves
	 * every level of the context chain, then sets variables on the procedure configuration and
	 * saves it. It submits that configuration only when submitFlag is true and passes setDefault
	 * on to addExecutionEntry with the resulting status.
	 */
	private CfwActionStatus submitProvisioningAction(ResourceProviderActionContext cfwActionContext, boolean setDefault, boolean submitFlag) throws CfwException
	{

		// Any failure here, including the not-supported check below and a key that is not a
		// number, reaches the caller as a CfwException wrapping the original exception.
		try
		{

			// the resource provider must support resource provisioning
			ResourceProviderManagerFactory rpmf = ResourceProviderManagerFactory.getFactoryInstance();
			ResourceProviderManager rpm = rpmf.getResourceProviderManager(CfwContext.getContext());
			long rpInstanceId = Long.parseLong(getEntity(cfwActionContext).getKey());
			ResourceProvider rp = rpm.getResourceProviderDetail(Long.valueOf(rpInstanceId));
			if (!rpm.isResourceProvisioningEnabled(rp))
			{
				throw new CfwException("This Provider does not support resource provisioning");
			}
		}
		catch (Exception e)
		{
			throw new CfwException(e);
		}
		CfwActionStatusImpl status = null;
		Connection connection = null;
		CallableStatement cstmt = null;
		long execId = 0;
		String submissionGuid = null;
		ExecutableProcessor processor = null;

		// Get all the configuration data from all the operations in
		// this execution by iterating over the
		// action context set in operation details

		ServiceTemplateConfiguration svcConfig = null;
		CfwExecutableOperationInfo opInfo = null;
		ProcedureConfiguration dpConfig = null;
		ProcedureManagerFactory factory = null;
		ProcedureLifecycleManager plcMgr = null;
		String executionName = null;
		try
		{
			connection = CfwContext.getContext().getConnection();

			// The execution id from processSubmission is used three times below: in the
			// executionId variable, in the formatted execution name and on the returned status.
			execId = processSubmission(cfwActionContext);

			{
				CfwActionContext context = cfwActionContext;
				// The loop starts at the submitted context and follows getParentContext until it
				// is null, so the leaf provider's configuration is saved first and the root's
				// last; do-while guarantees at least the submitted level is processed.
				do
				{
					svcConfig = (ServiceTemplateConfiguration) context.getOperationDetails().getConfiguration();
					processor = ExecutableProcessorFactory.getProcessor(svcConfig.getActionExecutableDefn().getExecutable());
					ServiceTemplate template = context.getOperationDetails().getServiceTemplate();
					RequestActionSummary requestAction = null;
					ResourceProviderLookupCharacteristics lookUpChars = null;
					// Provider lookup characteristics are read for the submitted context's
					// provider on every pass, not for the provider of the level being saved.
					long rpInstanceId = Long.parseLong(getEntity(cfwActionContext).getKey());
					ResourceProviderLookupCharacteristics rpLookUpChars = CharacteristicUtil.getResourceLookupCharacteristics(CfwEntityType.RESOURCE_PROVIDER, rpInstanceId);
					List<Characteristic> rpChars = null;
					if (rpLookUpChars != null)
					{
						rpChars = rpLookUpChars.getCharacteristics();
					}
					// With no service template, the action itself is adapted into the request
					// summary and no template lookup characteristics are passed; with a template,
					// both come from the template.
					if (template == null)
					{
						requestAction = new RequestActionSummaryAdapter(context.getAction());
					}
					else
					{
						requestAction = template.getAction();
						lookUpChars = template.getResourceLookUpCharactersitics();
					}
					opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.PROVISION, CfwEntityType.SERVICE_TEMPLATE, requestAction, rpChars, lookUpChars);
					// With persistence off, saveConfig builds each level's configuration in
					// memory, and the only configuration persisted here is the one saved later
					// through the lifecycle manager.
					opInfo.setPersistConfig(false); // build the configuration in memory only
					// DP executables keep their procedure configuration's own name as the
					// execution name; other executable types use the operation's formatted name.
					if (ExecutableType.DP == svcConfig.getDefinition().getExecutable().getExecutableType())
					{
						executionName = ((ProcedureConfiguration) svcConfig.getConfigDataObject()).getName();
					}
					else
					{
						executionName = context.getOperationDetails().getFormattedName();
					}
					processor.saveConfig(executionName, svcConfig, opInfo);
					// Every parent in the chain must be a ResourceProviderActionContext, or this
					// cast throws and the whole call fails as a CfwException.
					context = ((ResourceProviderActionContext) context).getParentContext();
				}
				while (context != null);
			}

			dpConfig = ActionUtil.getConfigObject(cfwActionContext);

			{// Set execution id
				// The configuration must declare executionId, since there is no null check; the id
				// is written as decimal text, so an execution id of 42 is stored as "42".
				Variable<ScalarValue> executionId = dpConfig.getConfigData().getVar("executionId");
				executionId.getValue().setActualValue(execId + "");
			}

			{// Set Resource Owner
				// resourceOwner is optional: when the configuration does not declare it, the owner
				// is simply not written.
				Variable<ScalarValue> resourceOwner = dpConfig.getConfigData().getVar("resourceOwner");
				if (resourceOwner != null)
				{
					resourceOwner.getValue().setActualValue(cfwActionContext.getResourceOwner());
				}
			}

			// The name is derived from the execution id; a null result leaves the configuration's
			// current name in place.
			executionName = cfwActionContext.getOperationDetails().getFormatedName(execId);
			if (executionName != null)
			{
				dpConfig.setName(executionName);
			}

			factory = ProcedureManagerFactory.instance(CfwContext.getContext().getConnection());
			plcMgr = factory.getLifecycleManager();

			// The configuration is persisted before the submit decision, so the save-only path
			// still yields a stored configuration GUID.
			plcMgr.saveProcedureConfiguration(dpConfig);

			if (submitFlag)
			{
				// A start schedule replaces the configuration's schedule only when the context
				// supplies one; otherwise the configuration keeps the schedule it already has.
				if (cfwActionContext.getStartSchedule() != null)
				{
					dpConfig.setSchedule(cfwActionContext.getStartSchedule());
				}
				submissionGuid = submitDPForExecution(connection, dpConfig, CfwContext.getContext().getUserName());
			}
			else
			{
				submissionGuid = dpConfig.getGUID();
			}
			Map<String, CfwActionStatus> submissionGuids = new HashMap<String, CfwActionStatus>();
			// The status reads SCHEDULED on both paths, including save-only, where nothing has
			// been submitted.
			status = new CfwActionStatusImpl(CfwActionStatusEnum.SCHEDULED);
			status.setDetails(LocalizableImpl.getLocalizable("Guid", submissionGuid));
			status.setSubmissionGUID(submissionGuid);
			status.setExecutionId(execId);
			status.setSavedConfigurationGUID(dpConfig.getGUID());

			// The map holds a single entry, keyed by the provider instance key of the submitted
			// context.
			submissionGuids.put(getEntity(cfwActionContext).getKey(), status);

			addExecutionEntry(connection, submissionGuids, cfwActionContext, setDefault);

			return (status);
		}
		catch (ValidationException ve)
		{
			throw new CfwException(ve);
		}
		catch (PAFException pe)
		{
			throw new CfwException(pe);
		}
		catch (Exception e)
		{
			throw new CfwException(e);
		}
	}

	public CfwActionStatus submitAction(ResourceProviderActionContext cfwActionContext) throws CfwException
	{

		// A plain submit does not ask for the execution to be marked as default.
		return submitAction(cfwActionContext, false);
	}

	public CfwActionStatus submitAction(ResourceProviderActionContext cfwActionContext, boolean setDefault) throws CfwException
	{

		try
		{
			// Any failure, including a CfwException already thrown by the shared path, is wrapped
			// once more in a new CfwException.
			return (submitProvisioningAction(cfwActionContext, setDefault, true));
		}
		catch (Exception e)
		{
			throw new CfwException(e);
		}
	}

	/**
	 * Creates the context for the list of services and resources
	 * 
	 * @param resourceProvider
	 *            the resource provider
	 * @param action
	 *            the action
	 * @param serviceTemplates
	 *            the service templates per resource provider
	 * @return the operation context
	 * @exception CfwException
	 *                when an error condition occurs
	 */
	@Override
	public ResourceProviderActionContext createContext(ResourceProvider resourceProvider, CfwAction action, Map<ResourceProvider, ServiceTemplate> serviceTemplates) throws CfwException
	{

		CfwExecutableOperationInfo opInfo = null;
		ServiceTemplate template = null;
		RequestActionSummary requestAction = null;
		List<Characteristic> providerlookupCharacteristics = null;
		// Lookup characteristics are read for this provider only; parent levels built by the
		// recursive overload get the same list.
		ResourceProviderLookupCharacteristics lookupChars = CharacteristicUtil.getResourceLookupCharacteristics(CfwEntityType.RESOURCE_PROVIDER, resourceProvider.getSummary().getId());
		if (lookupChars != null)
		{
			providerlookupCharacteristics = lookupChars.getCharacteristics();
		}
		if ((template = serviceTemplates.get(resourceProvider)) == null)
		{
			requestAction = new RequestActionSummaryAdapter(action);
		}
		else
		{
			requestAction = template.getAction();
		}
		opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.PROVISION, CfwEntityType.SERVICE_TEMPLATE, requestAction, providerlookupCharacteristics, null);
		return createContext(resourceProvider, action, serviceTemplates, opInfo);
	}

	/**
	 * Recurses first into the parent whenever getParentRsrcProvId is non-null and greater than
	 * zero, so the chain is built root first and ends at a provider whose parent id is null or not
	 * positive. For example, provider 3 with parent 2, whose parent id is 0, builds the context
	 * for 2 with no parent, then the context for 3 linked to it, and returns the context for 3.
	 */
	private ResourceProviderActionContext createContext(ResourceProvider resourceProvider, CfwAction action, Map<ResourceProvider, ServiceTemplate> serviceTemplates,
			CfwExecutableOperationInfo opInfo) throws CfwException
	{

		ResourceProviderActionContext parentContext = null;

		if (resourceProvider.getParentRsrcProvId() != null && resourceProvider.getParentRsrcProvId() > 0)
		{
			ResourceProviderManager rsrcMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
			ResourceProvider parent = rsrcMgr.getResourceProviderDetail(resourceProvider.getParentRsrcProvId());
			parentContext = createContext(parent, action, serviceTemplates, opInfo);
		}

		// create the context of this provider
		ResourceProviderActionContext selfContext = null;
		// Parents fetched from the manager match a map key only if ResourceProvider equality
		// treats them as the same provider; a level with a template gets a template-based context,
		// and any other level resolves executables from the action.
		if (serviceTemplates.get(resourceProvider) != null)
		{
			selfContext = createContext(resourceProvider, serviceTemplates.get(resourceProvider), null, opInfo);
		}
		else
		{
			selfContext = createContext(resourceProvider, action, opInfo);
		}

		// register self context as child passing parentContext
		((ResourceProviderActionContextImpl) selfContext).setParentActionContext(parentContext);

		// name the execution after the provider and the action
		if (null != resourceProvider)
		{
			String name = null;

			// The prefix depends on whether the provider target type is self_service_zone and
			// whether the action name matches the delete action, both case-insensitively; a
			// self_service_zone target named Z with a create action gets
			// VirtualMachineProvisioning_Z, and any other type with the delete action gets
			// SoftwareDe-Provisioning_Z.
			if ("self_service_zone".equalsIgnoreCase(resourceProvider.getSummary().getTargetType()))
			{
				if (null != action && CfwActionType.RESOURCE_PROVIDER_ACTION_DELETE.getType().equalsIgnoreCase(action.getName()))
				{
					name = "VirtualMachineDe-Provisioning_" + resourceProvider.getSummary().getTargetName();
				}
				else
				{
					name = "VirtualMachineProvisioning_" + resourceProvider.getSummary().getTargetName();
				}
			}
			else
			{
				if (action != null && CfwActionType.RESOURCE_PROVIDER_ACTION_DELETE.getType().equalsIgnoreCase(action.getName()))
				{
					name = "SoftwareDe-Provisioning_" + resourceProvider.getSummary().getTargetName();
				}
				else
				{
					name = "SoftwareProvisioning_" + resourceProvider.getSummary().getTargetName();
				}
			}
			selfContext.getOperationDetails().setExecutionName(name);

			// The formatted form of that name, not the raw prefix and target name, becomes the
			// configuration's name.
			name = selfContext.getOperationDetails().getFormattedName();

			selfContext.getOperationDetails().getConfiguration().setName(name);
		}
		{
			// Each level records its own provider id as decimal text in the resourceProviderId
			// variable, so provider 3 stores "3".
			ValueDescriptor vd = new ValueDescriptor("resourceProviderId", null, false, false, null);
			ValueHolder vh = new ValueHolder(vd, resourceProvider.getSummary().getId() + "");

			selfContext.getOperationDetails().getConfiguration().setConfigurationVariable(CfwContext.getContext().getConnection(), vh.getValueDescriptor().getName(), vh);
		}

		// The owner is resolved only after the parent link is set, because a missing owner is
		// inherited from the parent context.
		setResourceOwner(selfContext);

		return selfContext;
	}

	/**
	 * The owner is chosen in this order: a non-empty resourceOwner variable in this level's
	 * configuration, then the parent context's owner when the parent is a
	 * ResourceProviderActionContext, and only for a context with no parent, the current EM user. A
	 * parent of another context type leaves the owner null.
	 */
	private void setResourceOwner(ResourceProviderActionContext context) throws CfwException
	{

		String owner = null;

		ValueHolder<String> resourceOwner = (ValueHolder<String>) context.getOperationDetails().getConfiguration().getConfigurationVariable("resourceOwner");

		if (resourceOwner != null && resourceOwner.getValue() != null && !resourceOwner.getValue().isEmpty())
		{
			owner = resourceOwner.getValue();
		}
		else
		{
			if (context.getParentContext() != null)
			{
				if (context.getParentContext() instanceof ResourceProviderActionContext)
				{
					owner = ((ResourceProviderActionContext) context.getParentContext()).getResourceOwner();
				}
			}
			else
			{
				owner = EMExecutionContext.getExecutionContext().getEMUser();
			}
		}

		((ResourceProviderActionContextImpl) context).setResourceOwner(owner);
		// The resolved owner is written back into the configuration only when it already declares
		// resourceOwner; otherwise it is kept on the context alone.
		if (resourceOwner != null)
		{
			Connection connection = CfwContext.getContext().getConnection();
			resourceOwner.setValue(owner);
			context.getOperationDetails().getConfiguration().setConfigurationVariable(connection, "resourceOwner", resourceOwner);
		}
	}

	/**
	 * Creates the context.
	 * 
	 * @param resourceProvider
	 *            the resource provider
	 * @param action
	 *            the action
	 * @return the resource provider action context
	 * @throws CfwException
	 *             the cfw exception
	 */
	public ResourceProviderActionContext createContext(ResourceProvider resourceProvider, CfwAction action) throws CfwException
	{

		// No request action and no characteristics are supplied, unlike the template-map overload.
		CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.PROVISION, CfwEntityType.SERVICE_TEMPLATE, null, null);
		return createContext(resourceProvider, action, opInfo);
	}

	public ResourceProviderActionContext createContext(ResourceProvider resourceProvider, CfwAction action, CfwExecutableOperationInfo opInfo) throws CfwException
	{

		ResourceProviderActionContext actionContext = null;
		try
		{
			if (action == null)
			{
				throw new CfwException("Action is Null.");
			}
			List<Executable> executables = action.getExecutables();
			// The action's own executables are kept only if the first one's service type internal
			// name matches the provider type, ignoring case. Otherwise the executables registered
			// for this provider type and action name are fetched; a missing entry in the fetched
			// map leaves none, and a null map keeps the action's list.
			if (executables == null || executables.isEmpty() || !(executables.get(0).getServiceType().getInternalName().equalsIgnoreCase(resourceProvider.getResourceProviderType())))
			{
				// look up the executables registered for the provider type
				HashSet<String> set = new HashSet<String>();
				String name = resourceProvider.getResourceProviderType();
				set.add(name);
				Map<String, List<Executable>> executableMap = RequestUtil.fetchExecutables(set, CfwEntityType.RESOURCE_PROVIDER_TYPE, action.getName());
				if (executableMap != null)
				{
					executables = executableMap.get(name);
				}
			}
			Executable executable = null;
			OperationDetails opDtls = null;
			// Only the first executable is used to load the operation details, whichever list it
			// came from.
			if (executables != null && !(executables.isEmpty()))
			{
				executable = executables.get(0);
				opDtls = loadOperationDetails(executable, opInfo);
			}
			else
			{
				// With no executable, a delete action falls back to a configuration created from
				// the latest procedure that getLatestOOBProcByName returns for
				// CfwGenericDeleteResourceDP, run through a DP processor; any other action name
				// fails.
				if (CfwActionType.RESOURCE_PROVIDER_ACTION_DELETE.getType().equalsIgnoreCase(action.getName()))
				{
					// fall back to the generic delete procedure
					executable = new ExecutableImpl(0L, "st_exec_ref_guid", "execInternalName", 1, "pluginId",
							"execInternalName", null, ExecutableType.DP, "execName", "rscProvType", null, null,
							"familyName", "svcTypeName");

					opDtls = new OperationDetails();
					ExecutableProcessor execProcr = null;
					CfwActionConfiguration actionConfig = null;

					ProcedureManagerFactory pmFactory = ProcedureManagerFactory.instance(CfwContext.getContext().getConnection());
					ProcedureManager procMgr = pmFactory.getManager();

					Procedure proc = procMgr.getLatestOOBProcByName("CfwGenericDeleteResourceDP");
					ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(proc);

					execProcr = ExecutableProcessorFactory.getProcessor(executable);
					actionConfig = execProcr.fetchConfiguration(null, procConfig, null, opInfo);
					opDtls.setConfiguration(actionConfig);
				}
				else
				{

					throw new CfwException("No Executable Registered with Action " + action.getName());
				}
			}
			// Errors raised above, including the null-action and no-executable exceptions, are
			// wrapped again by the catch below.
			actionContext = new ResourceProviderActionContextImpl(opDtls, action);
			actionContext.setAssociatedEntities(getAssociatedEntity(resourceProvider.getSummary()));
		}
		catch (Exception e)
		{
			throw new CfwException(e);
		}
		return actionContext;
	}

	/**
	 * Creates the context from a service template (used internally when creating context for list of targets and templates)
	 * 
	 * @param resourceProvider
	 *            the resource provider
	 * @param serviceTemplate
	 *            the service template
	 * @param characteristic
	 *            the characteristics
	 * @param opInfo
	 *            the operation info
	 * @return the operation context
	 * @exception CfwException
	 *                the cfw exception
	 */
	private ResourceProviderActionContext createContext(ResourceProvider resourceProvider, ServiceTemplate serviceTemplate, Characteristic[] characteristic, CfwExecutableOperationInfo opInfo)
			throws CfwException
	{

		ResourceProviderActionContext actionContext = null;
		CfwAction action = null;
		if (serviceTemplate == null)
		{
			throw new CfwException("Service Template is null");
		}

		if (resourceProvider != null)
		{
			action = getAction(resourceProvider.getSummary().getTargetType(), CfwEntityType.RESOURCE_PROVIDER_TYPE, CfwActionType.RESOURCE_PROVIDER_ACTION_CREATE.getType());
			OperationDetails opDtls = loadOperationDetails(serviceTemplate, resourceProvider, opInfo);
			actionContext = new ResourceProviderActionContextImpl(opDtls, action);
			actionContext.setAssociatedEntities(getAssociatedEntity(resourceProvider.getSummary()));
		}
		else
		{
			throw new CfwException("No Resource Provider Associated with this Template");
		}
		return actionContext;
	}

	/**
	 * One batched row is inserted per target, with an id from the sequence, the given
	 * configuration GUID as STEP_GUID and the execution id as OP_ID. Without a CfwContext or a
	 * connection it does nothing. Only the statement is closed here, and the connection stays with
	 * the context.
	 */
	@Override
	public void registerTargets(List<CfwManagedEntityInfo> targets, long executionId, String configGuid) throws CfwException
	{
		String sql = "INSERT INTO CFW_PROV_INT_TARGETS( ID, TARGET_GUID,TARGET_NAME,TARGET_TYPE, STEP_GUID, OP_ID) VALUES" + " (CFW_PROV_INT_TARGETS_SEQ.nextval,?,?,?,?,?)";

		Connection conn = null;
		PreparedStatement pstmt = null;

		int counter = 0;
		try
		{
			if (null != CfwContext.getContext())
			{
				conn = CfwContext.getContext().getConnection();

				if (null != conn)
				{
					pstmt = conn.prepareStatement(sql);

					for (CfwManagedEntityInfo info : targets)
					{

						counter++;
						pstmt.setString(counter, info.getTargetGuid());
						counter++;
						pstmt.setString(counter, info.getTargetName());
						counter++;
						pstmt.setString(counter, info.getTargetType());
						counter++;
						pstmt.setString(counter, configGuid);
						counter++;
						pstmt.setLong(counter, executionId);

						pstmt.addBatch();
						// Resetting the counter makes every row bind parameters 1 to 5 in the same
						// order.
						counter = 0;
					}

					pstmt.executeBatch();

				}
			}
		}
		catch (SQLException e)
		{
			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(pstmt);
		}

	}

	@Override
	public List<CfwManagedEntityInfo> getRegisteredTargetByExecutionId(long executionId, String targetType) throws CfwException
	{

		// The same as the three-argument lookup with no filter on configuration GUID.
		return getRegisteredTargetByExecutionId(executionId, targetType, null);
	}

	/**
	 * Inner-joins mgmt_targets on name and type to add each target's owner, so registered targets
	 * missing from mgmt_targets are not returned. It returns an empty list when there is no
	 * context or connection.
	 */
	@Override
	public List<CfwManagedEntityInfo> getRegisteredTargetByExecutionId(long executionId, String targetType, String configGuid) throws CfwException
	{
		StringBuilder sql = new StringBuilder("select ptgt.ID, ptgt.TARGET_GUID,ptgt.TARGET_NAME,ptgt.TARGET_TYPE, ptgt.STEP_GUID, ptgt.OP_ID, tgt.owner from CFW_PROV_INT_TARGETS ptgt, mgmt_targets tgt where tgt.target_name = ptgt.target_name and  tgt.target_type = ptgt.target_type and ptgt.OP_ID = ? ");

		// The optional filters are appended in the same order as their binds below, so the
		// parameter numbers shift: with both filters, execution id is 1, type is 2 and GUID is 3;
		// with only a GUID, the GUID is 2.
		if (targetType != null)
		{
			sql.append("and ptgt.TARGET_TYPE = ? ");
		}

		if (configGuid != null)
		{
			// The GUID is compared through HEXTORAW, so callers pass it as a hex string.
			sql.append("and ptgt.STEP_GUID = HEXTORAW(?)");
		}

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<CfwManagedEntityInfo> vmList = new LinkedList<CfwManagedEntityInfo>();
		int counter = 0;
		try
		{
			if (null != CfwContext.getContext())
			{
				conn = CfwContext.getContext().getConnection();
				if (null != conn)
				{
					pstmt = conn.prepareStatement(sql.toString());
					counter++;
					pstmt.setLong(counter, executionId);
					if (targetType != null)
					{
						counter++;
						pstmt.setString(counter, targetType);
					}
					if (configGuid != null)
					{
						counter++;
						pstmt.setString(counter, configGuid);
					}
					rs = pstmt.executeQuery();
					while (rs.next())
					{
						// The ID stored on each result is the row's sequence id from
						// CFW_PROV_INT_TARGETS, not a target id.
						CfwManagedEntityInfo summary = new CfwManagedEntityInfoExt(rs.getString("TARGET_GUID"), rs.getLong("ID"), rs.getString("TARGET_NAME"), rs.getString("TARGET_TYPE"));
						summary.setTargetOwner(rs.getString("OWNER"));
						vmList.add(summary);
					}
				}
			}
		}
		catch (SQLException e)
		{
			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return vmList;
	}

	public List<CfwManagedEntityInfo> getRegisteredTargetByExecutionId(long executionId) throws CfwException
	{
		// Returns every registered target of the execution, with no type or GUID filter.
		return getRegisteredTargetByExecutionId(executionId, null, null);
	}

	/**
	 * Finds the resource provider execution flagged default_config = 1, matching by target GUID
	 * when the entity has one and otherwise by name and type, then rebuilds its context through
	 * getContext. It returns null when there is no context, no connection or no matching row.
	 */
	@Override
	public ResourceProviderActionContext getDefaultConfigGuid(CfwManagedEntityInfo entity) throws CfwException
	{
		StringBuilder sql = new StringBuilder("SELECT exec.config_guid, op.op_id ");
		sql.append("FROM cfw_entity_op_execution exec, cfw_entity_operations op, cfw_rsrc_prov_insts rp, cfw_rsrc_prov_types rpt ");
		sql.append("WHERE exec.op_id           =op.op_id ");
		// entity_id is stored as text, so the numeric provider instance id is converted with
		// to_char before the comparison.
		sql.append("AND exec.entity_id         = to_char(rp.rsrc_prov_inst_id) ");
		sql.append("AND rp.RSRC_PROV_TYPE_ID = rpt.RSRC_PROV_TYPE_ID ");
		sql.append("AND exec.entity_type       = ? ");
		sql.append("AND exec.default_config    =1 ");
		if (entity.getTargetGuid() != null)
		{
			sql.append("and rp.TARGET_GUID = ?");
		}
		else
		{
			sql.append("and rp.TARGET_NAME = ? and rpt.TARGET_TYPE = ?");
		}

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int counter = 0;
		try
		{
			if (null == CfwContext.getContext())
			{
				return null;
			}
			conn = CfwContext.getContext().getConnection();
			if (null == conn)
			{
				return null;
			}

			pstmt = conn.prepareStatement(sql.toString());
			counter++;
			pstmt.setString(counter, CfwEntityType.RESOURCE_PROVIDER.getType());

			if (entity.getTargetGuid() != null)
			{
				counter++;
				pstmt.setString(counter, entity.getTargetGuid());
			}
			else
			{
				counter++;
				pstmt.setString(counter, entity.getTargetName());
				counter++;
				pstmt.setString(counter, entity.getTargetType());
			}
			rs = pstmt.executeQuery();
			if (!rs.next())
			{
				return null;
			}
			// Only the first matching row is used, and the query sets no order, so several default
			// rows give an unspecified pick.
			ResourceProviderActionContext actionContext = getContext(rs.getLong("op_id"));
			return actionContext;
		}
		catch (SQLException e)
		{
			throw new CfwException(e);
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
	}

	/**
	 * Rebuilds the chain for one operation from rows ordered by op_detail_id. Each row becomes a
	 * context whose parent is the previous row's context, so the first row is the root and the
	 * returned context is the last row's. It returns null when there are no rows, no context or no
	 * connection.
	 */
	public ResourceProviderActionContext getContext(long operationId) throws CfwException
	{

		String sql = "select op.name, dt.config_name, dt.st_exec_ref_guid, dt.ref_type, exec.config_guid, ac.action_id, ac.action_name,dt.entity_id, rp.rsrc_prov_inst_id, rp.target_name, rp.target_guid, rpt.target_type from cfw_entity_operations op, cfw_entity_op_details dt, cfw_entity_op_execution exec, cfw_entity_actions ac, cfw_rsrc_prov_insts rp, cfw_rsrc_prov_types rpt where exec.op_id = dt.op_id and op.op_id = dt.op_id and exec.op_id = op.op_id and rp.rsrc_prov_type_id = rpt.rsrc_prov_type_id and to_char(rp.rsrc_prov_inst_id) = dt.entity_id and dt.entity_type = ? and op.op_id = ? and ac.action_id = dt.action_id order by dt.op_detail_id";
		OperationDetails opDtls = null;
		int counter = 0;
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String configGuid = null;
		ProcedureConfiguration procConfig = null;
		ConfigData dpConfigData = null;
		ScalarValue dpConfigGuid = null;
		ConfigData savedConfigData = null;
		ResourceProviderActionContextImpl parent = null;
		ResourceProviderActionContextImpl actionContext = null;
		TargetList tgtList = null;
		ExecutableProcessor execProcessor = null;
		ServiceTemplateManager svcTmplMgr = null;
		Executable executable = null;
		int index = 0;
		CfwActionConfiguration actionConfig = null;
		CfwExecutableOperationInfo opInfo = null;
		CfwAction action = null;
		ProcedureManagerFactory pmFactory = null;
		ProcedureConfigurationManager pcMgr = null;
		String executionName = null;
		String resourceOwner = null;
		try
		{
			if (null != CfwContext.getContext())
			{
				conn = CfwContext.getContext().getConnection();
				if (null != conn)
				{
					svcTmplMgr = ServiceTemplateManagerFactory.getFactoryInstance().getServiceTemplateManager(CfwContext.getContext());
					pstmt = conn.prepareStatement(sql.toString());
					counter++;
					pstmt.setString(counter, CfwEntityType.RESOURCE_PROVIDER.getType());
					counter++;
					pstmt.setLong(counter, operationId);
					rs = pstmt.executeQuery();

					while (rs.next())
					{
						// Only the first row loads the saved procedure configuration; its
						// resourceOwner value and its provisionConfigList target list are shared
						// by every row.
						if (configGuid == null)
						{
							configGuid = rs.getString("config_guid");
							pmFactory = ProcedureManagerFactory.instance(conn);
							pcMgr = pmFactory.getConfigurationManager();
							procConfig = pcMgr.getConfiguration(configGuid);
							savedConfigData = procConfig.getConfigData();
							Variable<ScalarValue> owner = savedConfigData.getVar("resourceOwner");
							if (owner != null)
							{
								resourceOwner = owner.getValue().getActualValue();
							}
							tgtList = savedConfigData.getTargetList("provisionConfigList");
						}
						// The n-th row reads DP_CONFIG_GUID from the n-th entry of
						// provisionConfigList, so that list must be in op_detail_id order with at
						// least one entry per row.
						dpConfigGuid = (ScalarValue) ((Target) tgtList.getValues().get(index++)).getProperty("DP_CONFIG_GUID");
						opDtls = new OperationDetails();
						executionName = rs.getString("NAME");
						// SERVICE_TEMPLATE rows resolve the executable from the stored template
						// and also attach the template; EXECUTABLE rows build a DP executable
						// around the stored GUID. Both fetch the configuration from a copy of the
						// per-row DP configuration, using a CREATE operation info.
						if ("SERVICE_TEMPLATE".equalsIgnoreCase(rs.getString("REF_TYPE")))
						{
							ServiceTemplate template = svcTmplMgr.getServiceTemplateDetailsByGuid(rs.getString("st_exec_ref_guid"));

							executable = template.getExecutable();
							execProcessor = ExecutableProcessorFactory.getProcessor(executable);

							opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, CfwEntityType.RESOURCE_PROVIDER, null, null);
							ProcedureConfiguration copyConfig = (ProcedureConfiguration) execProcessor.copyConfig(pcMgr.getConfiguration(dpConfigGuid.getActualValue()));

							actionConfig = execProcessor.fetchConfiguration(null, copyConfig, null, opInfo);
							opDtls.setServiceTempalte(template);
						}
						else if ("EXECUTABLE".equalsIgnoreCase(rs.getString("REF_TYPE")))
						{
							executable = new ExecutableImpl(0L, rs.getString("st_exec_ref_guid"), "execInternalName", 1,
									"pluginId", "execInternalName", null, ExecutableType.DP, "execName", "rscProvType",
									null, null, "familyName", "svcTypeName");

							execProcessor = ExecutableProcessorFactory.getProcessor(executable);

							opInfo = new CfwExecutableOperationInfo(OperationContext.OPERATION_TYPE.CREATE, CfwEntityType.RESOURCE_PROVIDER, null, null);
							ProcedureConfiguration copyConfig = (ProcedureConfiguration) execProcessor.copyConfig(pcMgr.getConfiguration(dpConfigGuid.getActualValue()));

							actionConfig = execProcessor.fetchConfiguration(null, copyConfig, null, opInfo);
						}
						opDtls.setConfiguration(actionConfig);
						CfwManagedEntityInfoExt rpInfo = new CfwManagedEntityInfoExt(rs.getString("target_guid"),
								rs.getLong("rsrc_prov_inst_id"), rs.getString("target_name"), rs.getString("target_name"),
								rs.getString("target_type"));
						CfwEntityInfo summary = new CfwEntityInfoExt(rpInfo.getId(), rpInfo.getTargetName(), rpInfo.getTargetName(), null);
						CfwEntity entity = new CfwGenericEntity(CfwEntityType.RESOURCE_PROVIDER_TYPE, summary);

						action = new CfwActionImpl(rs.getString("action_name"), null, entity, rs.getLong("action_id"));

						actionContext = new ResourceProviderActionContextImpl(opDtls, action);
						// CONFIG_NAME becomes the execution name, and its formatted form is set as
						// the configuration's name.
						opDtls.setExecutionName(rs.getString("CONFIG_NAME"));
						opDtls.getConfiguration().setName(opDtls.getFormattedName());
						actionContext.setAssociatedEntities(getAssociatedEntity(rpInfo));
						// Linking to the previous row's context before setResourceOwner lets a row
						// with no stored owner inherit from the row before it, and only the first
						// row can fall back to the current EM user.
						actionContext.setParentActionContext(parent);
						parent = actionContext;

						setResourceOwner(actionContext);
					}

					// All rows share the one op_id, so the operation NAME of the last row replaces
					// CONFIG_NAME as the returned context's execution name; the configuration name
					// set inside the loop is left as it was.
					if (actionContext != null)
					{
						actionContext.getOperationDetails().setExecutionName(executionName);
					}
				}
			}
		}
		catch (SQLException e)
		{
			throw new CfwException(e);
		}
		catch (PAFException e)
		{
			// Procedure framework errors keep their message on the wrapping CfwException, while
			// SQL errors are wrapped without one.
			throw new CfwException(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return actionContext;
	}

	/**
	 * When the superclass finds no action and the name is the delete action, ignoring case, an
	 * in-memory action is built with action id and entity id -1, entityName as both entity names
	 * and no localized label; every other miss returns null.
	 */
	@Override
	public CfwAction getAction(String entityName, CfwEntityType entityType, String actionInternalName) throws CfwException
	{

		CfwAction action = super.getAction(entityName, entityType, actionInternalName);
		if (action == null && CfwActionType.RESOURCE_PROVIDER_ACTION_DELETE.getType().equalsIgnoreCase(actionInternalName))
		{
			// no stored delete action: build a placeholder one
			Localizable localAction = null;
			long entityId = -1, actionId = -1;
			CfwEntityInfo summary = new CfwEntityInfoExt(entityId, entityName, entityName, null);
			CfwEntity entity = new CfwGenericEntity(entityType, summary);	
			action = new CfwActionImpl(actionInternalName, localAction, entity, actionId);
		}
		return action;
	}
}
