/*
 * Backs the multi-step wizard ("train") that creates or edits a service template. Getters feed the
 * page localized step titles, facet names, help text and enablement flags. doNext and
 * processTrainListener run the validation and data-sync routines for the step being left, and only
 * then let the base class navigate. Most state lives in the page-flow-scoped model bean returned
 * by getModelBean. This bean keeps just the step-label index map, a cached software-library flag,
 * the pre-configuration failure flag, the config user role and component bindings. Submission
 * opens a progress dialog whose method expression calls back into submitServiceTemplate, which
 * writes names, payloads and role changes into the template context, then creates or updates it.
 */
package oracle.sysman.cfw.admin.ui.servicetemplate;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.cfw.admin.ui.common.AdvancedResourceProviderSelector;
import oracle.sysman.cfw.admin.ui.common.RoleSupport;
import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.cfw.core.model.impl.servicetemplate.ServiceTemplateContextImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwSdkCorePojoUtil;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext.OPERATION_TYPE;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.executable.handler.ExecutableFactoryHandler;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateContext;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.handler.ServiceTemplateHandler;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.service.ui.value.JSFValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler.CloseDlgBehavior;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler.Status;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRequestUtil;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRolesUtil;

import org.apache.myfaces.trinidad.component.UIXIterator;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/*
 * The train view bean is responsible for validations and navigation.
 */
public class ServiceTemplateTrainView extends AbstractTrainViewBean implements AdvConfirmationDlgListener {

	private static final Logger LOGGER = Logger
			.getLogger(ServiceTemplateTrainView.class);

	private static final String EMPTY_STRING = "";
	/**
	 * Recomputed on every getHelpText call from the adapter-family flag, so a value passed to
	 * setHelpText is overwritten on the next read.
	 */
	private String helpText = null;

	/**
	 * Used both as the progress handler's success action and as the status that
	 * submitServiceTemplateTask returns on success; submitServiceTemplate treats any other
	 * returned string as the failure message.
	 */
	private static final String SUBMIT = "submit";
	/**
	 * Config region types: CUSTOM comes from getConfigRegionType when the handler supplies a
	 * dynamic region id, and DP is matched against the executable type string; only these two
	 * enable the configuration step.
	 */
	private static final String DP = "DP";
	private static final String CUSTOM = "CUSTOM";

	private UIXIterator iteratorComp;

	/**
	 * Caches the software-library check as "true" or "false"; it stays null if the check throws,
	 * so the next isSwlibSetup call tries again.
	 */
	private String swlib = null;
	/**
	 * Written as a side effect of getConfigRegionType whenever the handler returns a dynamic
	 * region id; it keeps the last id seen.
	 */
	private String dynamicConfigRegionId = EMPTY_STRING;

	private RichInputText displayNameInputBox;

	/**
	 * Maps each lower-cased localized step title to its step index; filled by populateTrainSteps
	 * and read by processTrainListener to find which step a train action targets.
	 */
	private Map<String, Integer> stepToIndex = new HashMap<String, Integer>();

	/**
	 * processTrainListener compares these indices directly with getCurrentStep(), so they assume
	 * the train shows general, characteristics, resource provider, configuration, roles and review
	 * as steps 1 to 6 in that order.
	 */
	private final int GENERAL_STEP_INDEX = 1;
	private final int CHARACTERISTICS_STEP_INDEX = 2;
	private final int RESOURCEPROV_STEP_INDEX = 3;
	private final int CONFIGURATION_STEP_INDEX = 4;
	private final int ROLES_STEP_INDEX = 5;
	private final int REVIEW_STEP_INDEX = 6;

	private RichInputText directoryComp;
	/**
	 * Set by performPreConfiguration from the executable handler; getConfigUserRole substitutes
	 * DESIGNER while it is null or empty.
	 */
	private String configUserRole;
	/**
	 * Reset at the start of every performPreConfiguration and read by doNext right after each call
	 * as that step's error result.
	 */
	private boolean preConfigFailed = false;

	// Adding binding for name attribute
	private RichInputText inputNameBox;

	/*
	 * Do nothing constructor
	 */
	public ServiceTemplateTrainView() {
	}

	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}

	public String getHelpText() {
		// Adapter-family templates get their own characteristics-region description; all others
		// get the general one.
		if (!getModelBean().isAdapterFamily()) {
			this.helpText = CfwAdminUiUtil
					.getResourceString("CHARACTERISTIC_REGION_DESC");
		} else {
			this.helpText = CfwAdminUiUtil
					.getResourceString("CHARACTERISTIC_REGION_DESC_FOR_ADAPTER_FAMILY");
		}
		return helpText;
	}

	/*
	 * For retrieving index by passing step labels
	 */
	public void populateTrainSteps() {
		// Keys are lower-cased with the execution context's locale so they follow the same case
		// rules as the user's language.
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		stepToIndex.put(getGeneralStep().toLowerCase(locale),
				GENERAL_STEP_INDEX);
		stepToIndex.put(getCharacteristicStep().toLowerCase(locale),
				CHARACTERISTICS_STEP_INDEX);
		stepToIndex.put(getResourceProviderStep().toLowerCase(locale),
				RESOURCEPROV_STEP_INDEX);
		stepToIndex.put(getConfigurationStep().toLowerCase(locale),
				CONFIGURATION_STEP_INDEX);
		stepToIndex.put(getRolesStep().toLowerCase(locale), ROLES_STEP_INDEX);
		stepToIndex.put(getReviewStep().toLowerCase(locale), REVIEW_STEP_INDEX);
	}

	/*
	 * The title of the process
	 */
	public String getProcessName() {
		// Refills the step map on each title read; put replaces existing keys, so repeated calls
		// do not add entries, and the map is ready before a train action is handled.
		populateTrainSteps();
		Executable exec = this.getModelBean().getServiceTemplateContext()
				.getCurrentTemplate().getExecutable();
		// Create mode titles the train with the executable's display name, edit mode with the
		// template display name cut down by getTruncatedName.
		String processName = (this.getModelBean().isCreate() == true) ? CfwAdminUiUtil
				.getResourceString("CFW_SERVICE_TEMPLATE_TRAIN_CREATE_BASE_TITLE",
						exec.getDisplayName())
				: CfwAdminUiUtil.getResourceString(
						"CFW_SERVICE_TEMPLATE_TRAIN_EDIT_BASE_TITLE",
						getTruncatedName(this.getModelBean()
								.getTemplateDisplayName()));
		return processName;
	}

	private String getTruncatedName(String name) {
		String truncatedName = name;
		// Names longer than 64 characters keep their first 63 characters plus "...": a
		// 70-character name becomes 66 characters, while a 64-character name is returned
		// unchanged.
		if ((null != truncatedName) && (truncatedName.length() > 64)) {
			truncatedName = truncatedName.substring(0, 63) + "...";
		}
		return truncatedName;
	}

	/*
	 * The title in the diagram
	 */
	public String getLaunchingPageName() {
		// The create or edit prefix is itself inserted into the shared header resource, so one
		// header pattern serves both modes.
		String prefix = (this.getModelBean().isCreate() == true) ? CfwAdminUiUtil
				.getResourceString("CFW_SERVICE_TEMPLATE_CREATE")
				: CfwAdminUiUtil.getResourceString("CFW_SERVICE_TEMPLATE_EDIT");
		return CfwAdminUiUtil.getResourceString(
				"CFW_SERVICE_TEMPLATE_EDIT_HEADER", prefix);
	}

	/*
	 * The title of the first step
	 */
	public String getGeneralStep() {
		return CfwAdminUiUtil
				.getResourceString("CFW_SERVICE_TEMPLATE_EDIT_GENERAL_STEP_TITLE");
	}

	/*
	 * The title of the characteristics step
	 */
	public String getCharacteristicStep() {
		return CfwAdminUiUtil
				.getResourceString("CFW_SERVICE_TEMPLATE_EDIT_CHARACTERISTIC_STEP_TITLE");
	}

	/*
	 * The title of the configuration step
	 */
	public String getConfigurationStep() {
		// The returned title is also how doNext recognises the configuration step, since it
		// compares titles with getCurrentStepName.
		if (this.getModelBean().isAdapterFamily()) {
			return CfwAdminUiUtil
					.getResourceString("CFW_SERVICE_TEMPLATE_EDIT_CONFIGURATION_STEP_TITLE_FOR_ADAPTER_FAMILY");
		} else {
			return CfwAdminUiUtil
					.getResourceString("CFW_SERVICE_TEMPLATE_EDIT_CONFIGURATION_STEP_TITLE");
		}

	}

	public String getRolesStep() {
		return CfwAdminUiUtil
				.getResourceString("CFW_SERVICE_TEMPLATE_EDIT_ROLES_STEP_TITLE");
	}

	public String getReviewStep() {
		return CfwAdminUiUtil
				.getResourceString("CFW_SERVICE_TEMPLATE_EDIT_REVIEW_STEP_TITLE");
	}

	/*
	 * The title of the resource provider step
	 */
	public String getResourceProviderStep() {
		if (this.getModelBean().isAdapterFamily()) {
			// The adapter-family title embeds the service type's display name as its single
			// argument.
			Object[] arg = { this.getModelBean().getServiceTypeDisp() };
			return CfwAdminUiUtil
					.getResourceString(
							"CFW_SERVICE_TEMPLATE_EDIT_RES_PRO_STEP_TITLE_FOR_ADAPTER_FAMILY",
							arg);
		} else {
			return CfwAdminUiUtil
					.getResourceString("CFW_SERVICE_TEMPLATE_EDIT_RES_PRO_STEP_TITLE");
		}

	}

	/*
	 * When a train is terminated, the object created out of it (if any) can be
	 * returned to the parent flow for further processing
	 */
	public Object getResult() {
		// Always null, so nothing is handed back to the parent flow when the train ends.
		return null;
	}

	/***************************************************************************
	 * Other Methods take care of training facets.
	 **************************************************************************/
	public RoleSupport getRoleSupport() {
		return getModelBean().getRoleSupport();
	}

	public String getEmptyTextForResourceTable() {
		String emptyText = EMPTY_STRING;
		// Names the selected purpose's target type in the empty-table text when there is one;
		// otherwise a generic no-provider message is used.
		CfwPurpose purpose = getModelBean().getSelectedPurpose();
		if (purpose != null && purpose.getTargetTypeDisplayName() != null) {
			emptyText = CfwAdminUiUtil.getResourceString(
					"CFW_SERVICE_TEMPLATE_EMPTY_RSC_TABLE", purpose
							.getTargetTypeDisplayName().getLocalizedString());
		} else {
			emptyText = CfwAdminUiUtil
					.getResourceString("NO_RESOURCE_PROVIDER");
		}
		return emptyText;
	}

	public AdvancedResourceProviderSelector getResourceProviderInstances() {
		// Starts from a fresh selector bound to the model, but once a purpose is selected and the
		// map exists, the result is whatever the map holds for that purpose, which is null if the
		// purpose is not a key.
		AdvancedResourceProviderSelector selector = new AdvancedResourceProviderSelector(
				this.getModelBean());
		CfwPurpose purpose = this.getModelBean().getSelectedPurpose();

		if (purpose != null) {
			Map<CfwPurpose, AdvancedResourceProviderSelector> purposeToInstanceMap = this
					.getModelBean().getPurposeToInstancesMap();
			if (purposeToInstanceMap != null) {
				selector = purposeToInstanceMap.get(purpose);
			}
		}
		return selector;
	}

	/**
	 * Unlike getResourceProviderStep, this always returns the non-adapter title.
	 */
	public String getResProvStep() {
		return CfwAdminUiUtil
				.getResourceString("CFW_SERVICE_TEMPLATE_EDIT_RES_PRO_STEP_TITLE");
	}

	public boolean isSinglePurpose() {
		Map<CfwPurpose, List<Characteristic>> purposeCharacMap = this
				.getModelBean().getPurposeToCharacMap();
		Map<CfwPurpose, AdvancedResourceProviderSelector> purposeToInstancesMap = this
				.getModelBean().getPurposeToInstancesMap();

		// The characteristic map decides when it has entries; the instance map is consulted only
		// when that map is null or empty, and with both empty the answer is true. For example, two
		// characteristic purposes give false whatever the instance map holds.
		boolean singlePurpose = true;
		if (purposeCharacMap != null && purposeCharacMap.isEmpty() == false) {
			if (purposeCharacMap.size() > 1) {
				singlePurpose = false;
			}
		} else if (purposeToInstancesMap != null
				&& purposeToInstancesMap.isEmpty() == false) {
			if (purposeToInstancesMap.size() > 1) {
				singlePurpose = false;
			}
		}

		return singlePurpose;
	}

	public boolean isConfigurationEnabled() {
		// Out-of-box templates never show the configuration step; for others it shows only for DP
		// or CUSTOM region types, and this check also refreshes dynamicConfigRegionId through
		// getConfigRegionType.
		boolean enabled = !this.getModelBean().isOutOfBox();
		if (enabled) {
			String type = getConfigRegionType();

			// if dynamic configuration, but not DP, atleast
			// show the dynamic config region if available
			enabled = DP.equals(type) || CUSTOM.equals(type);
		}
		return enabled;
	}

	public boolean isResourceProviderEnabled() {
		boolean enabled = this.getModelBean().isHasRscProvCharacteristics();
		return enabled;
	}

	public boolean isCharacteristicsEnabled() {
		boolean enabled = this.getModelBean().isHasGeneralCharacteristics();
		return enabled;
	}

	public List<Characteristic> getResourceProviderCharacteristics() {
		// Stays null when no purpose is selected, when the map is missing, or when the map has no
		// entry for the purpose.
		List<Characteristic> characs = null;
		CfwPurpose purpose = this.getModelBean().getSelectedPurpose();
		if (purpose != null) {
			Map<CfwPurpose, List<Characteristic>> characMap = getModelBean()
					.getPurposeToCharacMap();
			if (characMap != null) {
				characs = characMap.get(purpose);
			}
		}

		return characs;
	}

	public void processSubmit(ActionEvent actionEvent) {
	}

	@Override
	public String doSubmit() {
		// launchProgress returns null, so submission causes no navigation outcome; the work runs
		// later in submitServiceTemplate.
		return launchProgress(SUBMIT);
	}

	/*
	 * convenience function for getting the model bean
	 */
	protected ServiceTemplateTrainViewModel getModelBean() {
		// Resolved from pageFlowScope on every call rather than cached, so each getter sees the
		// model currently bound to the flow.
		ServiceTemplateTrainViewModel viewBeanModel = (ServiceTemplateTrainViewModel) AdfUtil
				.resolveVariable("pageFlowScope.trainBeanModel");
		return viewBeanModel;
	}

	/**
	 * 
	 * Method which the page creation train loads. This is also the non-ajax
	 * path entry point.
	 * 
	 */
	public void loadDefaults() {
		getModelBean().loadDefaults();
	}

	public void setIteratorComp(UIXIterator iteratorComp) {
		this.iteratorComp = iteratorComp;
	}

	public UIXIterator getIteratorComp() {
		return iteratorComp;
	}

	/**
	 * 
	 * This is where the steps are differentiated. Make sure to remove any
	 * predefined set of advance steps (because next will process the same step
	 * preceeded by advance steps)
	 * 
	 */
	@Override
	public String doNext() {

		// Each branch finds the current step by comparing its localized title with
		// getCurrentStepName, then sets hasError; any error keeps the user on the step.
		boolean hasError = false;
		if (getGeneralStep().equals(getCurrentStepName())) {
			if (validateGeneralStep() == false) {
				hasError = true;
			}

			// When the resource-provider step is disabled it is skipped, so the configuration data
			// has to be fetched here, before the user reaches the configuration step.
			if (hasError == false && !isResourceProviderEnabled()) {
				performPreConfiguration();
				hasError = preConfigFailed;
			}
		} else if (getCharacteristicStep().equals(getCurrentStepName())) {
			if (validateCharacteristicStep() == false) {
				hasError = true;
			}
		} else if (getResourceProviderStep().equals(getCurrentStepName())) {
			// process the rsc prov input data
			hasError = processRscProvInputData();

			if (hasError == false && validateResourceProviderStep() == false) {
				hasError = true;
			}

			// get the pre config data
			if (hasError == false) {
				// Runs only after the inputs validate, because it builds the configuration from
				// the template's current characteristics.
				performPreConfiguration();
				hasError = preConfigFailed;
			}

			// Adapter-family templates need exactly one resource provider; zero or two selected
			// entities show an error anchored on the target table. This check runs even when an
			// earlier check already failed.
			if (this.getModelBean().isAdapterFamily()
					&& getResourceProviderInstances().getEntities().length != 1) {
				Object[] arg = { this.getModelBean().getServiceTypeDisp() };
				final String summaryMsg = CfwAdminUiUtil.getResourceString(
						"RES_PROV_ERR_MSG", arg);
				AdfUtil.showMessageDialog(getResourceProviderInstances()
						.getTargetTableUI().getId(), MESSAGE_TYPE.ERROR,
						summaryMsg, null);
				hasError = true;
			}
		} else if (getConfigurationStep().equals(getCurrentStepName())) {
			// process the config input data
			hasError = processConfigDataFromInput();
			if (hasError == false && validateConfigurationStep() == false) {
				hasError = true;
			}

			if (hasError == false) {
				performPostConfiguration();
			}
		}

		// A null outcome keeps the train on the current step; only a clean pass lets the base
		// class advance.
		return hasError ? null : super.doNext();
	}

	public String getResourceProviderInstanceSummary() {
		if (this.getModelBean().isAdapterFamily()) {

			Object[] arg = { this.getModelBean().getServiceTypeDisp() };

			return CfwAdminUiUtil
					.getResourceString(
							"CFW_SERVICE_TEMPLATE_RSC_INST_SUMMARY_FOR_ADAPTER_FAMILY",
							arg);
		} else {
			// The summary is empty until a purpose is selected; the target type name fills both
			// placeholders of the resource message.
			CfwPurpose purpose = this.getModelBean().getSelectedPurpose();
			String summary = "";
			if (purpose != null) {
				String resourceProvType = this.getModelBean()
						.getSelectedPurpose().getTargetTypeDisplayName()
						.getLocalizedString();

				summary = CfwAdminUiUtil.getResourceString(
						"CFW_SERVICE_TEMPLATE_RSC_INST_SUMMARY",
						resourceProvType, resourceProvType);
			}
			return summary;
		}
	}

	/**
	 * Collects messages for a missing display name and for empty required payloads, copies UI
	 * payload values into the template, then asks the service template handler to validate; one
	 * error dialog sums up the failures.
	 */
	private boolean validateGeneralStep() {

		boolean passed = true;
		List<JSFValueHolder> payloads = this.getModelBean().getPayloads();
		String message = null;
		String errorMsg = null;
		List<String> errMsgs = new ArrayList<String>();

		// A null or empty display name is rejected; whitespace-only text is not caught here.
		if (this.getModelBean().getTemplateDisplayName() == null
				|| this.getModelBean().getTemplateDisplayName().isEmpty()) {
			errorMsg = CfwAdminUiUtil
					.getResourceString("CFW_SERVICE_TEMPLATE_NO_DISPLAY_NAME");
			errMsgs.add(errorMsg);
			passed = false;
		}

		if ((payloads != null) && (payloads.isEmpty() == false)) {
			for (JSFValueHolder payload : payloads) {
				// A required payload counts as missing when its value is null or renders as an
				// empty string; the message uses the descriptor's internal name when there is no
				// display name.
				if (payload.getValueDescriptor().isRequired()
						&& ((payload.getValue() == null) || "".equals(payload
								.getValueAsString()))) {
					passed = false;
					String pyldDisp = (payload.getValueDescriptor()
							.getDisplayName() == null) ? payload
							.getValueDescriptor().getName() : payload
							.getValueDescriptor().getDisplayName()
							.getLocalizedString();
					errorMsg = CfwAdminUiUtil
							.getResourceString(
									"CFW_SERVICE_TEMPLATE_NO_PAYLOAD_VALUE",
									pyldDisp);
					errMsgs.add(errorMsg);
				}
			}
		}

		boolean exception = false;

		try {
			// Set the payload value before calling processor API
			if ((payloads != null) && (payloads.isEmpty() == false)) {
				Map<String, ValueHolder> vhs = this.getModelBean()
						.getServiceTemplateContext().getCurrentTemplate()
						.getPayloads();
				for (JSFValueHolder payload : payloads) {
					final ValueHolder vh = vhs.get(payload
							.getValueDescriptor().getName());
					// Each UI payload's descriptor name is expected to be a key in the template's
					// payload map, because the looked-up holder is used without a null check.
					vh.setValue(payload.getValue());
				}
			}

			this.getModelBean().getServiceTemplateHandler()
					.validateTemplateGeneralStep(
							this.getModelBean().getServiceTemplateContext());

		} catch (CfwException exp) {
			LOGGER.warning("General Step validations failed", exp);
			// For a framework exception, fetchErrMsg merges the exception's message with the
			// locally collected ones; other exceptions add a generic admin error instead.
			message = CfwRequestUtil.fetchErrMsg(exp, errMsgs);
			passed = false;
			exception = true;
			AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, message, message);
		} catch (Exception exp) {
			LOGGER.warning("General Step validations failed", exp);
			passed = false;
			exception = true;
			errorMsg = CfwAdminUiUtil
					.getResourceString("CFW_TEMPLATE_ADMIN_ERR");
			errMsgs.add(errorMsg);
			message = CfwRequestUtil.fetchErrMsg(null, errMsgs);
			AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, message, message);
		}

		// The exception flag stops a second dialog when a catch block has already shown one.
		if (!exception && !passed) {
			message = CfwRequestUtil.fetchErrMsg(null, errMsgs);
			AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, message, message);
		}
		return passed;

	}

	private boolean validateCharacteristicStep() {
		// Always returns true, so the characteristic step never blocks navigation on its own.
		boolean passed = true;
		return passed;
	}

	/**
	 * Perform validation on Configuration step for the Adapter family before
	 * Config UI is launched.
	 */
	private boolean validateConfigurationStep() {
		// For adapter families, the agent base location and install credentials are required
		// whenever agentPushRequired is null or "true"; each missing value shows its own dialog.
		// The handler's config-step validation then runs whatever these checks found.
		boolean passed = true;
		String message = null;
		ArrayList<String> errMsgs = null;
		// Validation on Configuration step for the Adapter family
		if (this.getModelBean().isAdapterFamily()) {
			// These three keys are expected in the configuration map, because the holders are
			// dereferenced directly.
			ValueHolder v1 = (ValueHolder) this.getModelBean().getServiceTemplateContext()
					.getCurrentTemplate().getConfiguration()
					.getConfigurationMap().get("agent_base");
			ValueHolder v2 = (ValueHolder) this.getModelBean().getServiceTemplateContext()
					.getCurrentTemplate().getConfiguration()
					.getConfigurationMap().get("agent_install_creds");
			ValueHolder v3 = (ValueHolder) this.getModelBean().getServiceTemplateContext()
					.getCurrentTemplate().getConfiguration()
					.getConfigurationMap().get("agentPushRequired");

			// Example: agentPushRequired "false" skips both checks; with a null value and an empty
			// agent_base, the location error is shown and passed becomes false.
			if ((null == v3.getValue() || "true".equals(v3.getValue()))
					&& (null == v1.getValue() || v1.getValue().equals(""))) {
				final String summaryMsg = CfwAdminUiUtil
						.getResourceString("VM_CONFIG_LOC_REQD");
				AdfUtil.showMessageDialog(null, MESSAGE_TYPE.ERROR,
						summaryMsg, null);
				passed = false;
			}

			if ((null == v3.getValue() || "true".equals(v3.getValue()))
					&& (null == v2.getValue() || v2.getValue().equals(""))) {
				final String summaryMsg = CfwAdminUiUtil
						.getResourceString("VM_CONFIG_CRED_REQD");
				AdfUtil.showMessageDialog(null, MESSAGE_TYPE.ERROR,
						summaryMsg, null);
				passed = false;
			}
		}
		try {
			final EMExecutionContext ctx = EMExecutionContext
					.getExecutionContext();
			CfwContext.setContext(ctx.getConnection(), ctx.getLocale(),
					ctx.getEMUser());
			this.getModelBean()
					.getServiceTemplateHandler()
					.validateTemplateConfigStep(
							this.getModelBean().getServiceTemplateContext());

		} catch (CfwException exp) {
			LOGGER.warning("Config Step validations failed", exp);
			// errMsgs is still null here, so the dialog carries only what fetchErrMsg takes from
			// the exception.
			message = CfwRequestUtil.fetchErrMsg(exp, errMsgs);
			passed = false;
			AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, message, message);

		} catch (Exception exp) {
			LOGGER.warning("Config Step validations failed", exp);
			passed = false;
			message = exp.getLocalizedMessage();
			AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, message, message);
		} finally {
			CfwContext.removeContext();
		}

		return passed;
	}

	/**
	 * Asks the executable's processor for the configuration, using the UI payloads and the
	 * template's current config data, and stores it on the template. It also records the config
	 * user role from the executable handler. Any failure shows a dialog and sets preConfigFailed
	 * for doNext.
	 */
	private void performPreConfiguration() {

		ServiceTemplateConfiguration config = null;
		ExecutableProcessor processor = null;
		CfwExecutableOperationInfo opInfo = null;
		ServiceTemplate serviceTemplate = null;
		ServiceTemplateConfiguration initConfig = null;
		Executable executable = null;
		List<JSFValueHolder> uiPayloads = null;
		CfwEntityInfo tempEntityInfo = null;

		ServiceTemplateContext templateCtx = getModelBean()
				.getServiceTemplateContext();
		List<ValueHolder> payloadVhs = null;
		List<Characteristic> svcCharacs = null;
		ResourceProviderLookupCharacteristics rscCharacs = null;
		String serviceType = null;
		// Cleared on each run so an earlier failure does not block a later successful attempt.
		preConfigFailed = false;

		// With no template context nothing is fetched and preConfigFailed stays false, so doNext
		// lets navigation continue.
		if (templateCtx != null) {

			initConfig = templateCtx.getCurrentTemplate().getConfiguration();
			final OPERATION_TYPE opType = templateCtx.getOperationContext()
					.getOperationType();

			executable = initConfig.getDefinition().getExecutable();
			serviceType = executable.getServiceType().getInternalName();
			serviceTemplate = templateCtx.getCurrentTemplate();
			uiPayloads = this.getModelBean().getPayloads();
			tempEntityInfo = serviceTemplate.getSummary();

			// The raw-list cast lets the JSF holders be added to a ValueHolder list without a
			// compile-time type check; payloadVhs stays null when there are no UI payloads.
			if ((uiPayloads != null) && (uiPayloads.isEmpty() == false)) {
				payloadVhs = new ArrayList<ValueHolder>(uiPayloads.size());
				for (JSFValueHolder jvh : uiPayloads) {
					((List) payloadVhs).add(jvh);
				}
			}

			processor = ExecutableProcessorFactory.getProcessor(executable);

			try {
				final EMExecutionContext ctx = EMExecutionContext
						.getExecutionContext();
				CfwContext.setContext(ctx.getConnection(), ctx.getLocale(),
						ctx.getEMUser());
				svcCharacs = serviceTemplate.getCharacteristics();
				rscCharacs = serviceTemplate
						.getResourceLookUpCharactersitics();

				// Create mode passes the context's own operation type, while edit mode forces
				// UPDATE whatever the context holds.
				if (this.getModelBean().isCreate()) {
					opInfo = new CfwExecutableOperationInfo(opType,
							CfwEntityType.SERVICE_TEMPLATE,
							serviceTemplate.getAction(), svcCharacs,
							rscCharacs);
				} else {
					opInfo = new CfwExecutableOperationInfo(
							OPERATION_TYPE.UPDATE,
							CfwEntityType.SERVICE_TEMPLATE,
							serviceTemplate.getAction(), svcCharacs,
							rscCharacs);
				}
				// The fetched configuration replaces the template's configuration, so the
				// configuration step and later syncs work on this object.
				config = (ServiceTemplateConfiguration) (Object) processor
						.fetchConfiguration(payloadVhs,
								initConfig.getConfigDataObject(), null, opInfo);
				serviceTemplate.setConfiguration(config);

				// The executable handler is found by the executable entity type plus the service
				// type's internal name; its role answer feeds getConfigUserRole.
				final ExecutableFactoryHandler execFac = (ExecutableFactoryHandler) HandlerManager
						.getHandler(new HandlerType(CfwEntityType.EXECUTABLE,
								serviceType));
				final ExecutableHandler execHandler = execFac
						.getExecutableHandler(executable);
				configUserRole = execHandler.getConfigUserRole(opInfo);

			} catch (CfwException e) {
				LOGGER.warning("Exception while fetching configuration", e);
				final String message = CfwRequestUtil.fetchErrMsg(e, null);
				AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, message, message);
				preConfigFailed = true;
			} catch (Exception e) {
				LOGGER.warning("Exception while fetching configuration", e);
				final String errMsg = CfwAdminUiUtil
						.getResourceString("CFW_TEMPLATE_ADMIN_ERR");
				AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, errMsg, errMsg);
				preConfigFailed = true;
			} finally {
				CfwContext.removeContext();
			}
		}
	}

	public String getResourceProviderHeader() {
		// Uses the instance header when resource-provider instances exist, otherwise the
		// characteristics header.
		String headerRsc = (this.getModelBean().getPurposeToInstancesMap() != null && !this
				.getModelBean().getPurposeToInstancesMap().isEmpty()) ? "CFW_SERVICE_TEMPLATE_RSC_PROV_INST_HEADER"
				: "CFW_SERVICE_TEMPLATE_RSC_PROV_CHAR_HEADER";

		return CfwAdminUiUtil.getResourceString(headerRsc);
	}

	public String getConfigRegionType() {

		// A dynamic region id from the handler wins: the type becomes CUSTOM and the id is stored.
		// Otherwise the executable type string is returned, and callers compare it with DP. The
		// handler is asked again on every call.
		String configRegionType = EMPTY_STRING;
		// if dynamic config is available, give it priority
		String configRegionId = this.getModelBean().getServiceTemplateHandler()
				.getConfigRegionId(this.getModelBean().getServiceTemplateContext());

		if (configRegionId != null) {
			configRegionType = CUSTOM;
			setDynamicConfigRegionId(configRegionId);
		} else {
			configRegionType = getExecutableType();
		}

		return configRegionType;
	}

	public String getExecutableType() {
		String type = EMPTY_STRING;
		ExecutableType eType = this.getModelBean().getServiceTemplateContext()
				.getCurrentTemplate().getExecutable().getExecutableType();
		// The executable type object's type string is what callers test against DP.
		type = eType.getType();
		return type;
	}

	public ProcedureConfiguration getProcedureConfiguration() {
		ProcedureConfiguration config = null;
		Object configData = this.getModelBean().getServiceTemplateContext()
				.getCurrentTemplate().getConfiguration().getConfigDataObject();
		// Returns null unless the template's config data object is a ProcedureConfiguration.
		if (configData != null && configData instanceof ProcedureConfiguration) {
			config = (ProcedureConfiguration) configData;
		}

		return config;
	}

	public void onPurposeSelection(SelectionEvent selectionEvent) {
		// Only the first selected row is used; an empty selection leaves the previously selected
		// purpose in place.
		List selectedRows = TableUtilBean.getSelectedRowData(selectionEvent);
		if (selectedRows != null && selectedRows.isEmpty() == false) {
			CfwPurpose purpose = (CfwPurpose) selectedRows.get(0);
			getModelBean().setSelectedPurpose(purpose);
		}
	}

	public List<CfwPurpose> getPurposeList() {
		List<CfwPurpose> purposeList = null;
		Map<CfwPurpose, List<Characteristic>> purposeCharacMap = this
				.getModelBean().getPurposeToCharacMap();
		Map<CfwPurpose, AdvancedResourceProviderSelector> purposeToInstancesMap = this
				.getModelBean().getPurposeToInstancesMap();
		// Uses the same precedence as isSinglePurpose; the result is null when both maps are null
		// or empty.
		if (purposeCharacMap != null && purposeCharacMap.isEmpty() == false) {
			purposeList = new ArrayList<CfwPurpose>(purposeCharacMap.keySet());
		} else if (purposeToInstancesMap != null
				&& purposeToInstancesMap.isEmpty() == false) {
			purposeList = new ArrayList<CfwPurpose>(
					purposeToInstancesMap.keySet());
		}
		return purposeList;
	}

	public String getResourceProviderFacet() {
		String facetName = EMPTY_STRING;
		Map<CfwPurpose, List<Characteristic>> purposeCharacMap = this
				.getModelBean().getPurposeToCharacMap();
		Map<CfwPurpose, AdvancedResourceProviderSelector> purposeToInstancesMap = this
				.getModelBean().getPurposeToInstancesMap();
		// The facet name tells the page which resource-provider layout to show; the empty string
		// is returned when neither map has entries.
		if (purposeCharacMap != null && purposeCharacMap.isEmpty() == false) {
			facetName = "nonTargetTypeCharac";
		} else if (purposeToInstancesMap != null
				&& purposeToInstancesMap.isEmpty() == false) {
			facetName = "targetTypeCharac";
		}
		return facetName;
	}

	/*
	 * Storing the configuration data present on the UI ito the
	 * ServiceTemplateConfiguration object
	 */
	private boolean processConfigDataFromInput() {

		ExecutableProcessor processor = null;
		ServiceTemplate serviceTemplate = null;
		ServiceTemplateConfiguration config = null;
		Executable executable = null;

		ServiceTemplateContext templateCtx = this.getServiceTemplateContext();
		List<ValueHolder> payloads = null;
		Map<String, ValueHolder> vhs = null;
		List<Characteristic> serviceCharacs = null;
		ResourceProviderLookupCharacteristics rscCharacs = null;

		String message = null;

		boolean err = false;

		if (templateCtx != null) {

			config = getModelBean().getServiceTemplateContext()
					.getCurrentTemplate().getConfiguration();
			executable = config.getDefinition().getExecutable();

			serviceTemplate = templateCtx.getCurrentTemplate();
			serviceCharacs = serviceTemplate.getCharacteristics();
			rscCharacs = serviceTemplate
					.getResourceLookUpCharactersitics();

			try {
				final EMExecutionContext ctx = EMExecutionContext
						.getExecutionContext();
				CfwContext.setContext(ctx.getConnection(), ctx.getLocale(),
						ctx.getEMUser());

				// Set the payloads on the template
				if ((getModelBean().getPayloads() != null)
						&& (getModelBean().getPayloads().isEmpty() == false)) {
					// payloads collects the template's own holders in UI order and stays null when
					// the model has no payloads.
					vhs = serviceTemplate.getPayloads();
					payloads = new ArrayList<ValueHolder>();
					for (JSFValueHolder payload : getModelBean().getPayloads()) {
						final ValueHolder vh = vhs.get(payload
								.getValueDescriptor().getName());
						vh.setValue(payload.getValue());
						payloads.add(vh);
					}
				}

				final CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(
						templateCtx.getOperationContext().getOperationType(),
						CfwEntityType.SERVICE_TEMPLATE,
						serviceTemplate.getAction(), serviceCharacs,
						rscCharacs);

				// Called inside the bound context because the handler may need the connection;
				// only DP triggers a processor sync.
				String configRegionType = getConfigRegionType();

				if (DP.equals(configRegionType)) {
					processor = ExecutableProcessorFactory
							.getProcessor(executable);
					// The sync receives the configuration map, the payload holders, the config
					// data object and the context's custom map, together with the operation info
					// built above.
					processor.syncConfiguration(
							config.getConfigurationMap(), payloads,
							config.getConfigDataObject(),
							templateCtx.getCustomMap(), opInfo);
				}

			} catch (CfwException e) {
				LOGGER.warning(
						"Exception while syncing from config lib object ", e);
				message = CfwRequestUtil.fetchErrMsg(e, null);
				AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, message, message);
				err = true;
			} catch (Exception e) {
				LOGGER.severe("Exception while syncing from config lib object ",
						e);
				final String errMsg = CfwAdminUiUtil
						.getResourceString("CFW_TEMPLATE_ADMIN_ERR");
				AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, errMsg, errMsg);
				err = true;
			} finally {
				CfwContext.removeContext();
			}
		}

		// err is true only when a catch block ran; it is false when there is no template context.
		return err;
	}

	/**
	 * For CUSTOM region types, hands the context to the handler's custom config step. Errors are
	 * logged and shown, but nothing is returned, so doNext still advances.
	 */
	private void performPostConfiguration() {

		ServiceTemplateContext templateCtx = this.getServiceTemplateContext();
		String message = null;
		if (templateCtx != null) {

			try {
				final EMExecutionContext ctx = EMExecutionContext
						.getExecutionContext();
				CfwContext.setContext(ctx.getConnection(), ctx.getLocale(),
						ctx.getEMUser());

				String configRegionType = getConfigRegionType();

				if (CUSTOM.equals(configRegionType)) {
					this.getModelBean().getServiceTemplateHandler()
							.handleCustomConfigStep(templateCtx);
				}

			} catch (CfwException e) {
				LOGGER.warning(
						"Exception while syncing from config lib object ", e);
				message = CfwRequestUtil.fetchErrMsg(e, null);
				AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, message, message);
			} catch (Exception e) {
				LOGGER.severe("Exception while syncing from config lib object ",
						e);
				final String errMsg = CfwAdminUiUtil
						.getResourceString("CFW_TEMPLATE_ADMIN_ERR");
				AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, errMsg, errMsg);
			} finally {
				CfwContext.removeContext();
			}
		}
	}

	/**
	 * Returns null when there are no payloads; null values are skipped, so the list can be shorter
	 * than the payload list.
	 */
	public List getPayloadValues() {
		List<JSFValueHolder> payloads = getModelBean().getPayloads();
		List values = null;
		if ((payloads != null) && (payloads.isEmpty() == false)) {
			values = new ArrayList();

			for (JSFValueHolder jvh : payloads) {
				if (jvh.getValue() != null) {
					values.add(jvh.getValue());
				}
			}
		}
		return values;
	}

	/**
	 * Same filtering as getPayloadValues, but the holders themselves are returned; the raw cast
	 * lets JSF holders go into a ValueHolder list.
	 */
	public List getPayloadValueHolders() {
		List<ValueHolder> values = null;
		List<JSFValueHolder> payloads = getModelBean().getPayloads();
		if ((payloads != null) && (payloads.isEmpty() == false)) {
			values = new ArrayList<ValueHolder>();

			for (JSFValueHolder jvh : payloads) {
				if (jvh.getValue() != null) {
					((List) values).add(jvh);
				}
			}
		}
		return values;
	}

	public String getDynamicPayloadSummaryRegionId() {
		return this.getModelBean().getDynamicPayloadSummaryRegionId();
	}

	/**
	 * The summary region shows only when the handler defines a summary region id and at least one
	 * payload has a non-null value.
	 */
	public boolean isShowPayloadSummaryRegion() {

		boolean show = false;
		ServiceTemplateHandler handler = this.getModelBean()
				.getServiceTemplateHandler();

		if (handler.getPayloadSummaryRegionId() != null) {
			// check if any of the payloads have values
			List<JSFValueHolder> payloads = this.getModelBean().getPayloads();
			if ((payloads != null) && (payloads.isEmpty() == false)) {

				for (JSFValueHolder payload : payloads) {
					if (payload.getValue() != null) {
						show = true;
						break;
					}
				}
			}
		}
		return show;
	}

	/**
	 * Edit mode always returns false. Because of short-circuit evaluation, the library check runs
	 * only when a software-library payload exists, even in edit mode.
	 */
	public boolean isShowSwlibWarning() {

		// show the warning only if there is any content/script files to be
		// uploaded and we are creating a service template
		boolean show = getModelBean().hasSwlibPayload() && !isSwlibSetup();

		if (getModelBean().isCreate()) {
			return show;
		}

		return false;
	}

	private boolean isSwlibSetup() {

		// The check runs only while nothing is cached, so a successful answer is reused for the
		// life of this bean.
		if (swlib == null) {
			try {
				boolean val = CfwSdkCorePojoUtil.isSoftwareLibraryConfigured();
				swlib = String.valueOf(val);
			} catch (Exception se) {
				LOGGER.severe("Swlib storage is not yet configured : ", se);
			}
		}

		// parseBoolean treats the null left by a failed check as false, so a failure is reported
		// as not configured.
		return Boolean.parseBoolean(swlib);
	}

	/*****************************************************************************
	 * Buttons
	 ***************************************************************************/

	private String launchProgress(String action) {
		// The method expression points back to submitServiceTemplate on the page-flow train bean,
		// which the progress handler runs as its task.
		ProgressHandler ph = new ProgressHandler();
		ph.setMethod("#{pageFlowScope.trainBean.submitServiceTemplate}");

		String message = null;
		// The operation type is set on the shared context here, so the context carries CREATE or
		// UPDATE when the task later runs.
		if (this.getModelBean().isCreate()) {
			message = CfwAdminUiUtil.getResourceString(
					"CFW_SERVICE_TEMPLATE_CREATE_MSG", this.getModelBean()
							.getTemplateDisplayName());
			this.getModelBean().getServiceTemplateContext()
					.getOperationContext()
					.setOperationType(OPERATION_TYPE.CREATE);

		} else {
			message = CfwAdminUiUtil.getResourceString(
					"CFW_SERVICE_TEMPLATE_EDIT_MSG", this.getModelBean()
							.getTemplateDisplayName());

			this.getModelBean().getServiceTemplateContext()
					.getOperationContext()
					.setOperationType(OPERATION_TYPE.UPDATE);
		}

		ph.setTaskName(message);
		// The dialog closes when the task completes, and SUBMIT becomes the success action.
		ph.setCloseDlgBehavior(CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.setSuccessAction(action);
		ph.launchProgress();
		return null;
	}

	public void submitServiceTemplate() {

		// Reads the handler stored by launchProgress, then reports the task result: success only
		// when the status equals SUBMIT, otherwise the returned string is shown as the failure
		// message.
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		String status = submitServiceTemplateTask();
		// Both success messages are built up front; the create-or-edit flag decides which one is
		// shown.
		String successMessageForCreate = CfwAdminUiUtil.getResourceString(
				"CFW_SERVICE_TEMPLATE_CREATE_CONFIRMATION_SUC_MSG",
				this.getModelBean().getTemplateDisplayName());
		
		String successMessageForEdit = CfwAdminUiUtil.getResourceString(
				"CFW_SERVICE_TEMPLATE_EDIT_CONFIRMATION_SUC_MSG",
				this.getModelBean().getTemplateDisplayName());

		if (SUBMIT.equals(status)) {
			if (this.getModelBean().isCreate()) {
				ph.setCurrentMessage(successMessageForCreate);
				ph.setSuccessMessage(successMessageForCreate);
			} else {
				ph.setCurrentMessage(successMessageForEdit);
				ph.setSuccessMessage(successMessageForEdit);
			}			
			ph.setValue(0L);
			ph.setStatus(Status.COMPLETED);
			ph.setRefreshBasePage(false);
		} else {
			ph.setCurrentMessage(status);
			ph.setValue(0L);
			ph.setStatus(Status.FAILED);
			ph.setFailureMessage(status);

			ph.setRefreshBasePage(false);

		}
	}

	/**
	 * Copies names, description and payloads from the model into the template summary, applies
	 * role additions and removals, then creates or updates the template through the manager. It
	 * returns SUBMIT on success or the error message on failure.
	 */
	private String submitServiceTemplateTask() {

		String message = EMPTY_STRING;

		// The cast to the implementation type gives access to addRoles and removeRoles.
		ServiceTemplateContextImpl stContext = (ServiceTemplateContextImpl) this
				.getModelBean().getServiceTemplateContext();

		// The internal name is set only on create, so editing never changes it; display name and
		// description are copied in both modes.
		if (this.getModelBean().isCreate()) {
			stContext.getCurrentTemplate().getSummary()
					.setName(this.getModelBean().getTemplateInternalName());
		}

		stContext.getCurrentTemplate().getSummary()
				.setDisplayName(this.getModelBean().getTemplateDisplayName());
		stContext.getCurrentTemplate().getSummary()
				.setDescription(this.getModelBean().getTemplateDescription());

		List<JSFValueHolder> payloads = this.getModelBean().getPayloads();
		if (payloads != null && payloads.isEmpty() == false) {
			Map<String, ValueHolder> vhs = stContext.getCurrentTemplate()
					.getPayloads();
			for (JSFValueHolder payload : payloads) {
				final ValueHolder vh = vhs.get(payload.getValueDescriptor()
						.getName());
				// As in validateGeneralStep, each UI payload name is expected in the template's
				// payload map.
				vh.setValue(payload.getValue());
			}
		}

		Set<String> rolesAdded = this.getRoleSupport().getRoleAdditions();
		Set<String> rolesRemoved = this.getRoleSupport().getRoleRemovals();

		try {
			final EMExecutionContext ctx = EMExecutionContext
					.getExecutionContext();
			CfwContext.setContext(ctx.getConnection(), ctx.getLocale(),
					ctx.getEMUser());

			if (rolesAdded != null && rolesAdded.isEmpty() == false) {
				// Role names are resolved to role objects on the bound context's connection; empty
				// or null change sets are skipped.
				stContext.addRoles(CfwRolesUtil.getRolesFromNames(CfwContext
						.getContext().getConnection(),
						new ArrayList<String>(rolesAdded)));
			}
			if (rolesRemoved != null && rolesRemoved.isEmpty() == false) {
				stContext.removeRoles(CfwRolesUtil.getRolesFromNames(
						CfwContext.getContext().getConnection(),
						new ArrayList<String>(rolesRemoved)));
			}

			final ServiceTemplateManagerFactory svcTemplateMgrFactory = ServiceTemplateManagerFactory
					.getFactoryInstance();
			final ServiceTemplateManager entityManager = svcTemplateMgrFactory
					.getServiceTemplateManager(CfwContext.getContext());
			// Creation or update uses the manager built for the bound context, so all writes share
			// the connection that is rolled back on failure.
			if (getModelBean().isCreate()) {
				entityManager.createTemplate(stContext);
			} else {
				entityManager.updateServiceTemplate(stContext);
			}
		} catch (CfwException e) {
			LOGGER.warning("Failed to create/edit service template", e);
			// Rollback must happen here, while the context and its connection are still bound; the
			// finally block then removes the context. The error is shown inline in the named
			// parent layout.
			JDBCUtil.forceTransactionRollback(CfwContext.getContext()
					.getConnection());
			message = e.getLocalizedMessage();
			AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, message, message,
					true, "emT:inlineMsgParentLayout");
			return message;
		} catch (Exception sqle) {
			LOGGER.warning("Unable to set the CfwContext", sqle);
			JDBCUtil.forceTransactionRollback(CfwContext.getContext()
					.getConnection());
			message = sqle.getLocalizedMessage();
			AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, message, message,
					true, "emT:inlineMsgParentLayout");
			return message;
		} finally {
			CfwContext.removeContext();
		}

		// Reached only when no exception occurred; this sentinel is what submitServiceTemplate
		// treats as success.
		message = SUBMIT;
		return message;
	}

	/**
	 * Requires at least one selected entity per purpose and stops at the first purpose without
	 * one, so only one such message is reported. It then applies the adapter single-provider rule
	 * and the handler's resource-step validation.
	 */
	private boolean validateResourceProviderStep() {

		boolean passed = true;
		List<String> errMsgs = new ArrayList<String>();
		String message = null;
		boolean exception = false;

		if (isResourceProviderEnabled()) {

			Map<CfwPurpose, AdvancedResourceProviderSelector> rscMap = this
					.getModelBean().getPurposeToInstancesMap();

			if ((rscMap != null) && (rscMap.isEmpty() == false)) {

				for (Entry<CfwPurpose, AdvancedResourceProviderSelector> entry : rscMap
						.entrySet()) {
					final CfwPurpose purpose = entry.getKey();
					final AdvancedResourceProviderSelector selector = entry
							.getValue();
					// Example: with purpose A empty and purpose B filled, only A's message is
					// added; the break skips any further purposes.
					if ((selector.getEntities() == null)
							|| (selector.getEntities().length < 1)) {
						// no resource provider selected for this purpose
						passed = false;
						String errorMsg = CfwAdminUiUtil
								.getResourceString(
										"CFW_SERVICE_TEMPLATE_NO_RESOURCE_PROVIDER_SELECTED",
										purpose.getTargetTypeDisplayName()
												.getLocalizedString());
						errMsgs.add(errorMsg);
						break;
					}
				}
			}
		}

		// The same exactly-one rule as in doNext, shown against the target table.
		if (this.getModelBean().isAdapterFamily()
				&& getResourceProviderInstances().getEntities().length != 1) {
			Object[] arg = { this.getModelBean().getServiceTypeDisp() };
			final String summaryMsg = CfwAdminUiUtil.getResourceString(
					"RES_PROV_ERR_MSG", arg);

			AdfUtil.showMessageDialog(getResourceProviderInstances()
					.getTargetTableUI().getId(), MESSAGE_TYPE.ERROR,
					summaryMsg, null);
			passed = false;

		}

		// The handler runs even after local failures, and its exception message is merged with the
		// collected ones.
		try {
			this.getModelBean()
					.getServiceTemplateHandler()
					.validateTemplateResourceProviderStep(
							this.getModelBean().getServiceTemplateContext());
		} catch (CfwException exp) {
			LOGGER.warning("General Step validations failed", exp);
			message = CfwRequestUtil.fetchErrMsg(exp, errMsgs);
			passed = false;
			exception = true;
			AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, message, message);
		} catch (Exception exp) {
			LOGGER.warning("General Step validations failed", exp);
			passed = false;
			exception = true;
			message = exp.getLocalizedMessage();
			AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, message, message);
		}

		// Local failures get a single combined dialog here, unless a catch block already showed
		// one.
		if (!passed && !exception) {
			message = CfwRequestUtil.fetchErrMsg(null, errMsgs);
			AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, message, message);
		}

		return passed;

	}

	public void setDynamicConfigRegionId(String dynamicConfigRegionId) {
		this.dynamicConfigRegionId = dynamicConfigRegionId;
	}

	public String getDynamicConfigRegionId() {
		return dynamicConfigRegionId;
	}

	public ServiceTemplateContext getServiceTemplateContext() {
		return this.getModelBean().getServiceTemplateContext();
	}

	/**
	 * Returns null when there is no context or current template; create mode sets CREATE
	 * explicitly instead of reading the context's operation type.
	 */
	public CfwExecutableOperationInfo getExecutableInfo() {
		ServiceTemplate template = null;
		CfwExecutableOperationInfo opInfo = null;
		List<Characteristic> svcCharacs = null;
		ResourceProviderLookupCharacteristics rscCharacs = null;

		final ServiceTemplateContext templateCtx = this.getModelBean()
				.getServiceTemplateContext();
		if (templateCtx != null) {
			template = templateCtx.getCurrentTemplate();
			if (template != null) {
				svcCharacs = template.getCharacteristics();
				rscCharacs = template
						.getResourceLookUpCharactersitics();

				if (this.getModelBean().isCreate()) {
					opInfo = new CfwExecutableOperationInfo(
							OPERATION_TYPE.CREATE,
							CfwEntityType.SERVICE_TEMPLATE,
							template.getAction(), svcCharacs, rscCharacs);
				} else {
					opInfo = new CfwExecutableOperationInfo(
							OPERATION_TYPE.UPDATE,
							CfwEntityType.SERVICE_TEMPLATE,
							template.getAction(), svcCharacs, rscCharacs);
				}
			}
		}
		return opInfo;
	}

	public String getSelectorResourceProviderType() {
		// Null-safe: returns null when there is no model or no selector for the selected purpose.
		String tType = null;
		if (this.getModelBean() != null) {
			final AdvancedResourceProviderSelector selector = this
					.getResourceProviderInstances();
			tType = (selector != null) ? selector.getTargetType() : null;
		}
		return tType;
	}

	public List<String> getSelectorExcludeGuids() {
		List<String> excludeGuids = null;
		if (this.getModelBean() != null) {
			final AdvancedResourceProviderSelector selector = this
					.getResourceProviderInstances();
			excludeGuids = (selector != null) ? selector.getExcludedGuids()
					: null;
		}
		return excludeGuids;
	}

	public boolean isShowWarningOnConfiguration() {
		return (!this.getModelBean().isHasPrivilegeOnExecutable());
	}

	/**
	 * JSF validator for the template name. A name already used for this service type raises
	 * ValidatorException with a localized message. Otherwise a null display name is filled from
	 * the name and its input is re-rendered. The exception passes through the finally block, so
	 * the context is still removed.
	 */
	public void validateInputTemplateName(FacesContext facesContext,
			UIComponent uIComponent, Object object) {
		String name = null;
		if (object != null) {
			name = object.toString();
		}
		if (name != null) {
			try {
				final EMExecutionContext ctx = EMExecutionContext
						.getExecutionContext();
				CfwContext.setContext(ctx.getConnection(), ctx.getLocale(),
						ctx.getEMUser());
				final String serviceType = this.getModelBean()
						.getServiceTemplateContext().getCurrentTemplate()
						.getServiceType();
				final boolean exists = RequestUtil.existsServiceTemplate(name,
						serviceType);
				if (exists) {
					final FacesMessage msg = new FacesMessage(
							CfwAdminUiUtil
									.getResourceString(
											"SERVICE_TEMPLATE_EXISTS_ERROR",
											name));
					throw new ValidatorException(msg);
				}
				else {
					// Only a null display name is filled here, while inputNameChangeListener also
					// fills an empty one.
					if (this.getModelBean().getTemplateDisplayName() == null) {
						this.getModelBean().setTemplateDisplayName(name);

						// notify the binding
						AdfUtil.addPartialTarget(displayNameInputBox);
					}
				}
			} catch (SQLException e) {
				LOGGER.warning("Failed to create CfwContext ", e);
			} finally {
				CfwContext.removeContext();
			}
		}
	}

	public void setDisplayNameInputBox(RichInputText displayNameInputBox) {
		this.displayNameInputBox = displayNameInputBox;
	}

	public RichInputText getDisplayNameInputBox() {
		return displayNameInputBox;
	}

	/*
	 * For navigating between steps, Actual validation done in the processListener.
	 * The method is having the same parameter as processListener to call the default
	 * processListener method.
	 */
	public void processTrainListener(boolean componentValidationInvoked) {
		// The stop flag is reset first so a block from an earlier action does not carry over.
		setStopTrain(false);

		getCurrentStepName();
		String trainAction = getTrainAction();
		int currentStepIndex = getCurrentStep();
		// Stays -1 when the action matches no known label, which sends the flow into the
		// same-or-backward branch, where the current step is validated.
		int trainActionIndex = -1;

		Set<String> steps = stepToIndex.keySet();

		// Matching is by suffix against the lower-cased labels; the first match in HashMap
		// iteration order wins.
		for (String step : steps) {
			if (trainAction.endsWith(step)) {
				trainActionIndex = stepToIndex.get(step);
				break;
			}
		}

		// Moving back or staying validates only the current step; the roles and review steps have
		// no case, so leaving them never stops the train.
		if (currentStepIndex >= trainActionIndex) {

			// moving backward OR being able to move within the same step
			switch (currentStepIndex) {

			case GENERAL_STEP_INDEX:
				if (validateGeneralStep() == false) {
					setStopTrain(true);
				}
				break;

			case CHARACTERISTICS_STEP_INDEX:
				if (validateCharacteristicStep() == false) {
					setStopTrain(true);
				}
				break;

			case RESOURCEPROV_STEP_INDEX:
				if (processRscProvInputData()
						|| validateResourceProviderStep() == false) {
					setStopTrain(true);
				}
				break;

			case CONFIGURATION_STEP_INDEX:
				if (processConfigDataFromInput() || validateConfigurationStep() == false) {
					setStopTrain(true);
				}
				break;
			}
		} else {

			// need to move forward

			// General step validation if currentStep is general step
			if (currentStepIndex == GENERAL_STEP_INDEX) {
				// Moving forward validates every step from the current one up to the step before
				// the target. Example: from step 3 to review (6), the resource-provider and
				// configuration checks run, but not the general or characteristics ones. All
				// checks run even after one fails, and unlike doNext no pre- or post-configuration
				// runs.
				if (validateGeneralStep() == false) {
					setStopTrain(true);
				}
			}

			// Characteristic validation if we have reached characteristic step
			// and user is moving to next step
			if (currentStepIndex <= CHARACTERISTICS_STEP_INDEX
					&& trainActionIndex > CHARACTERISTICS_STEP_INDEX) {
				if (validateCharacteristicStep() == false) {
					setStopTrain(true);
				}
			}

			// Resource validation if we have reached resource provider step
			// and user is moving to next step
			if (currentStepIndex <= RESOURCEPROV_STEP_INDEX
					&& trainActionIndex > RESOURCEPROV_STEP_INDEX) {
				if (processRscProvInputData()
						|| validateResourceProviderStep() == false) {
					setStopTrain(true);
				}
			}

			// Configuration step validation, if we are at Configuration step
			// and moving to Roles/review
			if (currentStepIndex <= CONFIGURATION_STEP_INDEX
					&& trainActionIndex > CONFIGURATION_STEP_INDEX) {
				// A true result from processConfigDataFromInput means failure, so it is combined
				// with OR.
				if (processConfigDataFromInput()
						|| validateConfigurationStep() == false) {
					setStopTrain(true);
				}
			}
		}
	}

	public void setConfigUserRole(String configUserRole) {
		this.configUserRole = configUserRole;
	}

	public String getConfigUserRole() {
		if (configUserRole == null || configUserRole.isEmpty()) {
			// Falls back to DESIGNER when the role has not been set or is empty.
			configUserRole = "DESIGNER";
		}
		return configUserRole;
	}

	/*
	 * ValueChange Listener to receive changed template name
	 */

	public void inputNameChangeListener(ValueChangeEvent vce) {
		// On a real change, a name already used for this service type clears the name box and
		// shows an error. A free name fills the display name when it is null or empty.
		String oldName = (String) vce.getOldValue();
		String newName = (String) vce.getNewValue();

		// Unchanged or null new values skip the lookup entirely.
		if (newName != null && !newName.equals(oldName)) {
			try {
				final EMExecutionContext ctx = EMExecutionContext
						.getExecutionContext();
				CfwContext.setContext(ctx.getConnection(), ctx.getLocale(),
						ctx.getEMUser());
				final String serviceType = this.getModelBean()
						.getServiceTemplateContext().getCurrentTemplate()
						.getServiceType();
				final boolean exists = RequestUtil.existsServiceTemplate(
						newName, serviceType);

				if (exists) {
					// Clear the name
					RichInputText nameBox = this.getInputNameBox();
					if (nameBox != null) {
						nameBox.setValue(null);
						AdfUtil.addPartialTarget(nameBox);
					}

					// Display message
					AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR,
							CfwAdminUiUtil.getResourceString(
									"SERVICE_TEMPLATE_EXISTS_ERROR", newName),
							CfwAdminUiUtil.getResourceString(
									"SERVICE_TEMPLATE_EXISTS_ERROR", newName));
				} else {
					// If template name is valid, update DisplayName with
					// template name.
					if (getModelBean().getTemplateDisplayName() == null
							|| getModelBean().getTemplateDisplayName()
									.isEmpty()) {
						this.getModelBean().setTemplateDisplayName(newName);
						// notify the binding
						AdfUtil.addPartialTarget(displayNameInputBox);
					}
				}
			} catch (SQLException e) {
				LOGGER.warning("Failed to create CfwContext ", e);
			} finally {
				CfwContext.removeContext();
			}
		}
	}

	/*
	 * Show confirmation box for cancel to return back to created/modified
	 * service template page
	 */
	public void showCancelConfirmationDialog(
			javax.faces.event.ActionEvent actionEvent) {

		// The confirmation uses the admin message bundle and the client locale; its question text
		// reuses the create-versus-edit title logic of getProcessName.
		ConfirmationData data = new ConfirmationData(
				"oracle.sysman.cfw.admin.rsc.CfwAdminUiMsg", null, null, NLSUtil.getClientLocale());
		Executable exec = this.getModelBean().getServiceTemplateContext()
				.getCurrentTemplate().getExecutable();
		String confirmationMessage = (this.getModelBean().isCreate() == true) ? CfwAdminUiUtil
				.getResourceString("CFW_SERVICE_TEMPLATE_CREATE_CANCEL_MESSAGE",
						exec.getDisplayName())
				: CfwAdminUiUtil.getResourceString(
						"CFW_SERVICE_TEMPLATE_EDIT_CANCEL_MESSAGE",
						getTruncatedName(this.getModelBean()
								.getTemplateDisplayName()));
		data.setQuestionText(confirmationMessage);
		// Names this bean's page-flow expression as the dialog listener, so the answer comes back
		// through handleConfirmation.
		ConfirmationDlgUtil.showConfirmationDlg(data, "pageFlowScope.trainBean");

	}

	public HashMap handleConfirmation(ActionEvent event, HashMap confirmData) {
		// Only the yes button's id yields the cancel action; any other button returns an empty
		// map.
		HashMap action = new HashMap();
		if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
			action.put("ACTION", "cancel");
		}
		return action;
	}

	// Do Nothing
	public void processCancel(
			javax.faces.event.ActionEvent actionEvent) {

	}

	/*
	 * Setting Characteristic value of the specific Resource Provider selected
	 * from target table and saving it for later use.
	 */
	private boolean processRscProvInputData() {
		// Marks the template as having associated resource-provider instances. For each purpose it
		// writes the selected targets' GUIDs into that purpose's target-type characteristic; a
		// purpose with no selected entities gets a null list. hasError is never changed, so the
		// result is false.
		boolean hasError = false;
		Map<CfwPurpose, AdvancedResourceProviderSelector> instancesMap = getModelBean()
				.getPurposeToInstancesMap();
		Map<CfwPurpose, Characteristic> purposeToTargetTypeCharMap = getModelBean()
				.getPurposeToTargetTypeCharacMap();
		Map<Integer, List<CfwManagedEntityInfo>> purposeToInstancesMap = null;

		if (instancesMap != null) {
			ServiceTemplateContext templateCtx = this.getModelBean()
					.getServiceTemplateContext();
			templateCtx.getCurrentTemplate().setRscProvInstanceAssociated(true);

			purposeToInstancesMap = new HashMap<Integer, List<CfwManagedEntityInfo>>();

			for (final Entry<CfwPurpose, AdvancedResourceProviderSelector> entry : instancesMap
					.entrySet()) {
				final Characteristic targetTypeCharac = purposeToTargetTypeCharMap
						.get(entry.getKey());
				List<String> targetGuids = null;
				final AdvancedResourceProviderSelector selector = entry
						.getValue();

				for (final CfwManagedEntityInfo target : selector.getEntities()) {
					if (targetGuids == null) {
						targetGuids = new ArrayList<String>();
					}
					targetGuids.add(target.getTargetGuid());
				}

				// Example: two selected targets give a two-element GUID list as the
				// characteristic's simple value.
				targetTypeCharac.getSimpleValue().setValue(targetGuids);
			}
		}

		return hasError;
	}

	public void setDirectoryComp(RichInputText directoryComp) {
		this.directoryComp = directoryComp;
	}

	public RichInputText getDirectoryComp() {
		return directoryComp;
	}

	/**
	 * Function to handle remove adapter specified for selected resource
	 * provider.
	 */
	public void onRemoveAssociatedAdapter(final ActionEvent ae) {
		if (this.getResourceProviderInstances() != null) {
			// Only the first entity is looked at; if it is present, the selection is replaced with
			// an empty list. The remove and add flags are switched either way when a selector
			// exists.
			final CfwManagedEntityInfo cme = this.getResourceProviderInstances()
					.getEntities()[0];
			if (cme != null) {
				final List<CfwManagedEntityInfo> ce = new ArrayList<CfwManagedEntityInfo>();
				this.getResourceProviderInstances().setEntities(ce);
			}
			this.getModelBean().setAdapterRemove(true);
			this.getModelBean().setAdapterAdd(false);
		}
		AdfUtil.addPartialTarget(this.getModelBean().getRemoveAdapterUI());

	}

	public void returnFromAddedAdapter(final ReturnEvent returnEvent) {
		// Each returned target either cancels a pending removal of the same target or is added to
		// the additions set, so selecting it again after a removal leaves no net change.
		final List<CfwManagedEntityInfo> selection = (List<CfwManagedEntityInfo>) returnEvent
				.getReturnValue();
		if ((selection != null) && (selection.size() > 0)) {
			for (final CfwManagedEntityInfo selected : selection) {

				// Add the target to the additions set unless it is there in the
				// removals set in which case simply remove it from the removals
				// set.
				if (!getResourceProviderInstances().getEntityRemovals().remove(
						selected)) {
					getResourceProviderInstances().getEntityAdditions().add(
							selected);
				}
			}
			// Flags and refresh happen only when the dialog returned a non-empty selection.
			this.getModelBean().setAdapterRemove(false);
			this.getModelBean().setAdapterAdd(true);
			AdfUtil.addPartialTarget(this.getModelBean().getRemoveAdapterUI());
		}
	}

	public void setInputNameBox(RichInputText inputNameBox) {
		this.inputNameBox = inputNameBox;
	}

	public RichInputText getInputNameBox() {
		return inputNameBox;
	}
}
