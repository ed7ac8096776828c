/*
 * Backs a provisioning wizard page that covers prerequisite and CVU checks and custom pre/post
 * scripts. It validates the user's choices, then copies them into deployment procedure variables.
 * It also configures software library selectors and updates the configure page model when the user
 * picks or resets a script. State is split between the schedulePageModel held in the pageModel
 * field and a configureProvPageModel looked up afresh from the EM object store on each call.
 * doValidation creates the errorMessages list that updateData appends to and getMessages returns,
 * so validation is expected to run before the update on each submit. The is* predicates double as
 * visibility checks that clear script fields the current deploy or configure mode excludes.
 */
package oracle.sysman.db.provisioning.ui.view.common;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.pagemodel.common.configure.DbProvisioningConfigureProvPageModel;
import oracle.sysman.db.provisioning.ui.pagemodel.common.schedule.DbProvisioningSchedulePageModel;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Page bean that turns user input into procedure variables and drives the component selectors and
 * script fields for this step; it holds the schedule page model and the selector configuration
 * between requests.
 */
public class DbProvisioningScheduleViewBean implements
		DbProvisioningUIPageInterface {

	private static final Logger logger = Logger
			.getLogger(DbProvisioningScheduleViewBean.class);

	/**
	 * Schedule page model found at construction. Its connection feeds the selector context, and
	 * its inner model stores the chosen CVU component path that doValidation checks.
	 */
	private DbProvisioningSchedulePageModel pageModel;

	/**
	 * Icon path served by getBrowseImg; no code in this class assigns it again.
	 */
	private String browseImg = "/images/lov_ena.png"; //NOT_LOCALIZABLE

	/**
	 * Selector configuration shared by the dialog callbacks. It is rebuilt by
	 * initializeEntitySelParamBean as a profile selector, or by initSwlibSelector as a directive
	 * selector, so the last of these to run decides what the dialog shows. It stays null if the
	 * first build failed.
	 */
	private EntitySelParam entitySelParam = null;

	/**
	 * Fetches the schedule page model by key and routes it through setPageModel, so the profile
	 * selector is built as soon as the bean exists; if no model is stored, both fields stay null.
	 */
	public DbProvisioningScheduleViewBean() {
		if (null == pageModel) {
			Object pm = DbProvisioningUIUtil.getEMObject("schedulePageModel",
					true);
			if (null != pm) {
				this.pageModel = (DbProvisioningSchedulePageModel) pm;
				if (null != this.pageModel) {
					this.setPageModel(this.pageModel);
				}
			}
		}
	}

	/**
	 * Replacing the model always rebuilds entitySelParam, which discards any directive selector
	 * that initSwlibSelector set up earlier.
	 */
	public void setPageModel(DbProvisioningSchedulePageModel pageModel) {
		logger.info("  DbProvisioningSelHostViewBean : SET PAGE MODEL : "
				+ pageModel);
		this.pageModel = pageModel;
		initializeEntitySelParamBean();
	}

	public DbProvisioningSchedulePageModel getPageModel() {
		logger.info("  DbProvisioningSelHostViewBean : GET PAGE MODEL  : "
				+ this.pageModel);
		return this.pageModel;
	}

	// ------------------------------------------------------------------------
	// Sets up the software library entity selector for provisioning profiles.
	private void initializeEntitySelParamBean() {
		// Without a page model and its inner model the selector is not built, and entitySelParam
		// keeps its current value.
		if ((null != this.getPageModel())
				&& (null != this.getPageModel().getModel())) {

			DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
			try {

				// The helper needs a provisioning context before the selector lookup; the finally
				// block clears it again, even when the lookup throws, so it never outlives this
				// call.
				dbProvProcUtil.setProvisioningContext(EMExecutionContext
						.getExecutionContext().getConnection(),
						EMExecutionContext.getExecutionContext().getEMUser());
				// The selector is built from the page model's own connection rather than the
				// execution context's. On SQLException or ComponentException the error is only
				// logged and entitySelParam is left unchanged.
				entitySelParam = DbProvCommonUtil
						.geProfileEntitySelectorObject(this.pageModel
								.getConnection());
			} catch (SQLException sqle) {
				logger.severe(
						"Before Dialog Launch in Swlib Entity Selector : ", sqle);
			} catch (ComponentException e) {
				logger.severe(
						"Before Dialog Launch in Swlib Entity Selector : ", e);
			} finally {
				dbProvProcUtil.clearProvisioningContext();
			}

		}
	}

	public void setEntitySelParam(EntitySelParam entitySelParam) {
		this.entitySelParam = entitySelParam;
	}

	public EntitySelParam getEntitySelParam() {
		return this.entitySelParam;
	}

	/**
	 * Null until the first doValidation, then a fresh list each validation; updateData and
	 * getMessages work on whichever list the latest validation created.
	 */
	private List<FacesMessage> errorMessages;

	@Override
	/*
	 * Validate whether data typed by user in each page is valid for individual
	 * pages.
	 */
	public boolean doValidation() {
		// A new list per run means messages from an earlier submit never carry over to this one.
		this.errorMessages = new ArrayList<FacesMessage>();
		// Validation reads the configure page model, not this bean's schedule model, because the
		// CVU and instance-name inputs live there.
		Object modelObject = DbProvisioningUIUtil.getEMObject(
				"configureProvPageModel", true);

		if (null != modelObject) {
			DbProvisioningConfigureProvPageModel model = (DbProvisioningConfigureProvPageModel) modelObject;
			if (null != model) {
				DbProvCommonProcedureConfigData configData = model
						.getProcData();
				String customCVULoc = model.getModel().getSelectedCVUComp();
				String cvuUsageLocation = model.getCvuUsageLocation();
				// The custom CVU rule is checked first, and a failure returns at once without the
				// instance-name check. Example: location "CVUCUSTOM" with no selected component
				// gives false and exactly one error message.
				if ("cvucustom".equalsIgnoreCase(cvuUsageLocation) && DbProvCommonUtil.isNullOrEmpty(customCVULoc)) {
					FacesMessage fm = new FacesMessage(
							FacesMessage.SEVERITY_ERROR,
							"Custom CVU component not specified.", //NOT_LOCALIZABLE
							"Must select a CVU component from software library"); //NOT_LOCALIZABLE
					this.errorMessages.add(fm);
					return false;
				}
				if (null != configData) {
					// An empty or null instance name skips the uniqueness lookup and passes.
					String procInstName = configData
							.getProcedureInstanceName();
					if (!DbProvCommonUtil.isNullOrEmpty(procInstName)) {
						try {
							// Looks up an existing execution with the same name owned by the
							// current EM user. Any hit means the name is taken, so validation
							// fails with a duplicate message.
							ProcedureExecution procExecObject = configData
									.getManagerFactory().getManager()
									.getExecutionByNameAndOwner(procInstName,
											EMExecutionContext
													.getExecutionContext()
													.getEMUser());

							if (null != procExecObject) {
								FacesMessage fm = new FacesMessage(
										FacesMessage.SEVERITY_ERROR,
										"Duplicate Instance name", //NOT_LOCALIZABLE
										"Instance name already exists"); //NOT_LOCALIZABLE
								this.errorMessages.add(fm);
								return false;
							}
						} catch (SQLException e) {
							logger.severe(
									"Error during validation of instance name", //NOT_LOCALIZABLE
									e);
							FacesMessage fm = new FacesMessage(
									FacesMessage.SEVERITY_ERROR,
									"Validation Error", //NOT_LOCALIZABLE
									e.getMessage()); //NOT_LOCALIZABLE
							this.errorMessages.add(fm);
							return false;
						} catch (PAFException e) {
							logger.severe(
									"Error during validation of instance name", //NOT_LOCALIZABLE 
									e);
							FacesMessage fm = new FacesMessage(
									FacesMessage.SEVERITY_ERROR,
									"Validation Error", //NOT_LOCALIZABLE
									e.getMessage()); //NOT_LOCALIZABLE
							this.errorMessages.add(fm);
							return false;
						}
					}
				}
			}
		}
		// Also reached when the configure model or its procedure data is absent; in that case
		// nothing is checked.
		return true;
	}

	@Override
	/*
	 * Indicate the status of individual page.
	 */
	public int getPageConfigStatus() {
		// Returns 0 whatever the page holds.
		return 0;
	}

	@Override
	/*
	 * In the case when the page is valid, update data in each controller to
	 * procedure data.
	 */
	public void updateData() {
		// Each input is written into the procedure's variable set from configData.getConfigData().
		// Every call passes false as the last argument.
		Object modelObject = DbProvisioningUIUtil.getEMObject(
				"configureProvPageModel", true);
		if (null != modelObject) {
			DbProvisioningConfigureProvPageModel model = (DbProvisioningConfigureProvPageModel) modelObject;

			if (null != model) {
				DbProvCommonProcedureConfigData configData = model
						.getProcData();
				if (null != configData) {
					try {
						// Boolean flags are stored as the strings "true" or "false".
						DbProvCommonProcedureUtil.setStringValueToDPVariable(
								configData.getConfigData(),
								"PAUSE_AFTER_PREREQ", //NOT_LOCALIZABLE
								Boolean.toString(model.isPrereqOnlyDP()), false);
						// Maps the CVU location choice onto two variables. "cvuaru" gives
						// RUN_CVU_FROM_OH "false" and CUSTOM_CVU_COMP ""; "cvucustom" gives
						// "false" and keeps the selected path; "cvuoh" gives "true" and "". Any
						// other value keeps the default "true" together with whatever path was
						// selected.
						String isCvuFromOH = "true"; //NOT_LOCALIZABLE
						String customCVULoc = model.getModel()
								.getSelectedCVUComp();
						String cvuUsageLocation = model.getCvuUsageLocation();
						if (cvuUsageLocation.equalsIgnoreCase("cvuaru")) { //NOT_LOCALIZABLE
							isCvuFromOH = "false"; //NOT_LOCALIZABLE
							customCVULoc = ""; //NOT_LOCALIZABLE
						}
						if (cvuUsageLocation.equalsIgnoreCase("cvucustom")) { //NOT_LOCALIZABLE
							isCvuFromOH = "false"; //NOT_LOCALIZABLE
						}
						if (cvuUsageLocation.equalsIgnoreCase("cvuoh")) { //NOT_LOCALIZABLE
							isCvuFromOH = "true"; //NOT_LOCALIZABLE 
							customCVULoc = ""; //NOT_LOCALIZABLE
						}
						DbProvCommonProcedureUtil.setStringValueToDPVariable(
								configData.getConfigData(),
								"RUN_CVU_FROM_OH", isCvuFromOH, false); //NOT_LOCALIZABLE
						// The SKIP variables hold the negation of the page checkboxes. Example:
						// isCheckPrereq true stores SKIP_PREREQUISITE_CHECKS "false".
						DbProvCommonProcedureUtil
								.setStringValueToDPVariable(
										configData.getConfigData(),
										"SKIP_PREREQUISITE_CHECKS", //NOT_LOCALIZABLE
										Boolean.toString(!model
												.isCheckPrereq()), false);
						DbProvCommonProcedureUtil
								.setStringValueToDPVariable(
										configData.getConfigData(),
										"SKIP_CVU_CHECK", //NOT_LOCALIZABLE
										Boolean.toString(!model.isCheckCvu()),
										false);
                        // Error modes are copied through exactly as the model holds them, with no
                        // mapping.
                        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData.getConfigData(), "PREREQ_CHECK_ERRORMODE", model.getPrereqCheckErrorMode(), false); //NOT_LOCALIZABLE
                        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData.getConfigData(), "CVU_CHECK_ERRORMODE", model.getCvuCheckErrorMode(), false); //NOT_LOCALIZABLE
						DbProvCommonProcedureUtil.setStringValueToDPVariable(
								configData.getConfigData(),
								"CUSTOM_CVU_COMP", //NOT_LOCALIZABLE
								customCVULoc,
								false);
						

						// Each script is written as a pair: its value and its URN. The reset
						// handlers below clear both fields of a pair together, which keeps the two
						// variables consistent.
						DbProvCommonProcedureUtil.setStringValueToDPVariable(
								configData.getConfigData(),
								"CUSTOM_OH_PRE_SCRIPTS", //NOT_LOCALIZABLE
								model.getOhPreScript(), false);
						DbProvCommonProcedureUtil.setStringValueToDPVariable(
								configData.getConfigData(),
								"CUSTOM_OH_PRE_SCRIPTS_URN", //NOT_LOCALIZABLE
								model.getOhPreScriptUrn(), false);

						DbProvCommonProcedureUtil.setStringValueToDPVariable(
								configData.getConfigData(),
								"CUSTOM_GI_PRE_SCRIPTS", //NOT_LOCALIZABLE
								model.getGiPreScript(), false);
						DbProvCommonProcedureUtil.setStringValueToDPVariable(
								configData.getConfigData(),
								"CUSTOM_GI_PRE_SCRIPTS_URN", //NOT_LOCALIZABLE
								model.getGiPreScriptUrn(), false);

						DbProvCommonProcedureUtil.setStringValueToDPVariable(
								configData.getConfigData(),
								"CUSTOM_ROOT_GI_CONFIG_PRE_SCRIPTS", //NOT_LOCALIZABLE
								model.getRootGiConfigPreScript(), false);
						DbProvCommonProcedureUtil
								.setStringValueToDPVariable(
										configData.getConfigData(),
										"CUSTOM_ROOT_GI_CONFIG_PRE_SCRIPTS_URN", //NOT_LOCALIZABLE
										model.getRootGiConfigPreScriptUrn(),
										false);

						DbProvCommonProcedureUtil
								.setStringValueToDPVariable(
										configData.getConfigData(),
										"CUSTOM_ROOT_OH_DEPLOY_PRE_SCRIPTS", //NOT_LOCALIZABLE
										model.getRootOhDeployPreScript(), false);
						DbProvCommonProcedureUtil
								.setStringValueToDPVariable(
										configData.getConfigData(),
										"CUSTOM_ROOT_OH_DEPLOY_PRE_SCRIPTS_URN", //NOT_LOCALIZABLE
										model.getRootOhDeployPreScriptUrn(),
										false);
						
						
						DbProvCommonProcedureUtil.setStringValueToDPVariable(
								configData.getConfigData(),
								"CUSTOM_OH_POST_SCRIPTS", //NOT_LOCALIZABLE
								model.getOhPostScript(), false);
						DbProvCommonProcedureUtil.setStringValueToDPVariable(
								configData.getConfigData(),
								"CUSTOM_OH_POST_SCRIPTS_URN", //NOT_LOCALIZABLE
								model.getOhPostScriptUrn(), false);

						DbProvCommonProcedureUtil.setStringValueToDPVariable(
								configData.getConfigData(),
								"CUSTOM_GI_POST_SCRIPTS", //NOT_LOCALIZABLE
								model.getGiPostScript(), false);
						DbProvCommonProcedureUtil.setStringValueToDPVariable(
								configData.getConfigData(),
								"CUSTOM_GI_POST_SCRIPTS_URN", //NOT_LOCALIZABLE
								model.getGiPostScriptUrn(), false);

						DbProvCommonProcedureUtil
								.setStringValueToDPVariable(
										configData.getConfigData(),
										"CUSTOM_ROOT_GI_CONFIG_POST_SCRIPTS", //NOT_LOCALIZABLE
										model.getRootGiConfigPostScript(), false);
						DbProvCommonProcedureUtil
								.setStringValueToDPVariable(
										configData.getConfigData(),
										"CUSTOM_ROOT_GI_CONFIG_POST_SCRIPTS_URN", //NOT_LOCALIZABLE
										model.getRootGiConfigPostScriptUrn(),
										false);

						DbProvCommonProcedureUtil
								.setStringValueToDPVariable(
										configData.getConfigData(),
										"CUSTOM_ROOT_OH_DEPLOY_POST_SCRIPTS", //NOT_LOCALIZABLE
										model.getRootOhDeployPostScript(), false);
						DbProvCommonProcedureUtil
								.setStringValueToDPVariable(
										configData.getConfigData(),
										"CUSTOM_ROOT_OH_DEPLOY_POST_SCRIPTS_URN", //NOT_LOCALIZABLE
										model.getRootOhDeployPostScriptUrn(),
										false);

					} catch (LockedVariableException e) {
						logger.severe("Error during setting of value", e); //NOT_LOCALIZABLE
						FacesMessage fm = new FacesMessage(
								FacesMessage.SEVERITY_ERROR,
								"Variable Updation Error", //NOT_LOCALIZABLE
								e.getMessage()); //NOT_LOCALIZABLE
						this.errorMessages.add(fm);
					}
				}
			}
		}
	}

	@Override
	public List<FacesMessage> getMessages(FacesMessage.Severity severityType) {
		// The severity argument is ignored. The whole list from the last doValidation is returned,
		// or null if validation never ran.
		return this.errorMessages;
	}

	public String getBrowseImg() {
		return browseImg;
	}

	/**
	 * Nothing is saved here; this page pushes its values through updateData.
	 */
	@Override
	public void processSave() {
	}

	/*
	 * ---------------------------------------------------------------------------
	 * This is related to EntitySelParam, which provides the setup of
	 * EntitySelector to choose components from the software library.
	 * ---------------------------------------------------------------------------
	 */

	/*
	 * This method applies a hidden filter such that the component list shown
	 * in the component popup window will only include
	 * "SIHA-SIDB Provisioning Profile".
	 */
	public void beforeDialogLaunch(LaunchEvent launchEvent) {
		// Must set up Provisioning context first for further processes, such as
		// getUser(), to exeute properly.
		if (null != this.pageModel) {
			ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(
					this.pageModel.getConnection(), EMExecutionContext.getExecutionContext()
							.getEMUser()));
		}

		// The context is only built when a page model exists, so a null page model skips the
		// launch setup here. The entitySelParam check guards against the
		// earlier initialization having failed and logged.
		if ((null != this.getPageModel())
				&& (null != this.getPageModel().getModel())
				&& (null != this.entitySelParam)) {
			// Skipped when the profile selector was never built, for example because
			// initializeEntitySelParamBean failed, so no filter is set on a null param.
			try {
				// The OR filter holds a single prerequisite-component filter keyed on the profile
				// subtype name; more subtypes could be admitted by adding further sub-filters to
				// it.
				SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();
                ORFilter compFilter = sm.createORFilter();
                compFilter.addFilter(DbProvCommonUIUtil.getPrereqCompFilter(sm, "SIHA-SIDB Provisioning Profile")); //NOT_LOCALIZABLE
				this.entitySelParam.setHiddenFilters(compFilter, true);
			} catch (ComponentException e) {
				// Filter errors are only logged; entitySelParam keeps whatever hidden filters it
				// had before.
				logger.severe(
						"Before Dialog Launch in Swlib Entity Selector : ",
						e);
			}
		}
	}

    /**
     * Stores the internal path of the chosen component as the selected CVU component, the value
     * doValidation checks and updateData writes to CUSTOM_CVU_COMP. The context is built from
     * this.pageModel without a null check, unlike beforeDialogLaunch.
     */
    public void returnFromEntitySelector(ReturnEvent re) {
		// Like beforeDialogLaunch(...) method, also must set up context here in
		// order for further processes to work properly.
		ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(
				this.pageModel.getConnection(), EMExecutionContext.getExecutionContext()
						.getEMUser()));

		// A null return value leaves the current selection unchanged.
		EntitySelParam param = (EntitySelParam) re.getReturnValue();
		if (param != null) {
			List<ComponentSummary> comps = param.getSelectedComponents();
			// Only a selection of exactly one component is applied, so the loop body runs at most
			// once; zero or several selections change nothing.
			if (null != comps && comps.size() == 1) {
				for (ComponentSummary comp : comps) {
					try {
						ComponentManager compMgr = ComponentManagerFactory
								.getInstance().getComponentManager();

						if (null != compMgr) {
							String internalPath = compMgr
									.getComponentInternalPath(comp.getUrn());
							// The fetched component is not used. Any exception from the component
							// manager is logged, and a failed lookup keeps the previous
							// selection.
							compMgr.getComponent(comp.getUrn());
							this.pageModel.getModel().setSelectedCVUComp(
									internalPath);
						}
					} catch (Exception e) {
						logger.severe("Unable to apply selected component: " + e.getMessage(), e); //NOT_LOCALIZABLE
					}
				}
			}
		}
	}

    /**
     * A null event does nothing. Failures are only logged, so the page keeps working with whatever
     * entitySelParam holds.
     */
    public void launchSwlibSelector(ActionEvent ae) {
        if (ae != null) {
            try {
                initSwlibSelector();
            } catch (ComponentException e) {
                logger.severe("Unable to initialize component selector: " + e.getMessage(), e); //NOT_LOCALIZABLE
            } catch (SQLException e) {
                logger.severe("Unable to get conn: " + e.getMessage(), e); //NOT_LOCALIZABLE
            }
        }

    }

    /**
     * Builds a single-select directive selector. The provisioning context is needed only while
     * search objects are created and is cleared in the finally block. If getDirectiveFilter
     * throws, entitySelParam already refers to the new object but has no hidden filter and none of
     * the settings below.
     */
    public void initSwlibSelector() throws SQLException, ComponentException {
        List<UIFilter> filters = new ArrayList<UIFilter>();
        SearchManager sm = null;

		ProvisioningRequest.setContext(new DbProvSwlibProvisionContext(
                EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext()
                .getEMUser()));
        try {
            sm = ComponentManagerFactory.getInstance().getSearchManager();

            // The name filter goes into the search context's filter list, while the directive
            // filter is applied separately as a hidden filter.
            filters.add(createNameMatchesFilter(sm));

            AdvanceSearchContext advCtx = new AdvanceSearchContext(filters);
            // Initialize EntitySelParam
            this.entitySelParam = new EntitySelParam(null, advCtx);

            this.entitySelParam.setHiddenFilters(getDirectiveFilter(sm), true);
        } finally {
            ProvisioningRequest.clearContext();
        }
        // The search is not executed when the selector is loaded.
        this.entitySelParam.setExecuteOnLoad(false);
        this.entitySelParam.setMultiSelect(false);
        this.entitySelParam.setLatestRevisions(true);
        this.entitySelParam.setColumnDescriptors(getColumns());
    }

    /**
     * Each column descriptor maps to itself. The initial capacity of 4 matches the four entries
     * added.
     */
    private Map<ColumnDescriptor, ColumnDescriptor> getColumns() {
        Map<ColumnDescriptor, ColumnDescriptor> columns = new HashMap<ColumnDescriptor, ColumnDescriptor>(4);
        columns.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);
        columns.put(ColumnDescriptor.REVISION, ColumnDescriptor.REVISION);
        columns.put(ColumnDescriptor.STATUS, ColumnDescriptor.STATUS);
        columns.put(ColumnDescriptor.DESCRIPTION, ColumnDescriptor.DESCRIPTION);
        return columns;
    }

    /**
     * Builds a matches filter on the NAME property, passing null and false to the search manager,
     * and wraps it in a UIFilter for the search context.
     */
    private UIFilter createNameMatchesFilter(SearchManager sm) {
        SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
        Filter f = sm.createMatchesFilter(sp, null, false);
        // Create a UIFilter using the filter.
        UIFilter uf = new UIFilter(f);
        return uf;
    }

    /**
     * Combines two filters with AND: the component type must be DIRECTIVES and the status must
     * pass a filter built from READY and ACTIVE. A component of any other type is excluded
     * whatever its status.
     */
    private Filter getDirectiveFilter(SearchManager sm) throws ComponentException {
        // first part of filter
        List<ComponentType> types = new ArrayList<ComponentType>();
        types.add(ComponentType.DIRECTIVES);
        Filter f = sm.createTypeFilter(types);

        List<StateType> stateTypeList = new ArrayList<StateType>();
        stateTypeList.add(StateType.READY);
        stateTypeList.add(StateType.ACTIVE);
        // second part of filter
        Filter statusFilter = sm.createStatusFilter(stateTypeList);
        ANDFilter filter = sm.createANDFilter();
        filter.addFilter(f);
        filter.addFilter(statusFilter);
        return filter;
    }

    /**
     * Each selection handler passes a script key plus two component ids to refresh. The pairs are
     * OHPre it2/cil6, GIPre it4/cil8, RootGIConfigPre it1/cil2, RootOHDeployPre it7/cil14, OHPost
     * it3/cil4, GIPost it5/cil10, RootGIConfigPost it6/cil12 and RootOHDeployPost it8/cil16. The
     * matching reset handler must use the same ids.
     */
    public void onSelectionOHPreScript(ReturnEvent re) {
        populateAndRefreshComponent(re, "OHPre", "it2", "cil6"); //NOT_LOCALIZABLE
    }

    /**
     * Each reset handler clears the script value and its URN, refreshes the first id, sets the
     * reset flag to true, then refreshes the second id. If the model or the event is missing it
     * returns without changes.
     */
    public void onResetOHPreScript(ActionEvent ae) {
        DbProvisioningConfigureProvPageModel model = getProvPageModel();
        if (null != model) {
            if (ae == null) {
                return;
            }
            model.setOhPreScript("");
            model.setOhPreScriptUrn("");
            refreshComponentPartially(ae, "it2"); //NOT_LOCALIZABLE
            model.setResetOhPreScriptBtn(true);
            refreshComponentPartially(ae, "cil6"); //NOT_LOCALIZABLE
        }
    }

    public void onSelectionGIPreScript(ReturnEvent re) {
        populateAndRefreshComponent(re, "GIPre", "it4", "cil8"); //NOT_LOCALIZABLE
    }

    public void onResetGIPreScript(ActionEvent ae) {
        DbProvisioningConfigureProvPageModel model = getProvPageModel();
        if (null != model) {
            if (ae == null) {
                return;
            }
            model.setGiPreScript("");
            model.setGiPreScriptUrn("");
            refreshComponentPartially(ae, "it4"); //NOT_LOCALIZABLE 
            model.setResetGiPreScriptBtn(true);
            refreshComponentPartially(ae, "cil8"); //NOT_LOCALIZABLE
        }
    }

    public void onSelectionRootGiConfigPreScript(ReturnEvent re) {
        populateAndRefreshComponent(re, "RootGIConfigPre", "it1", "cil2"); //NOT_LOCALIZABLE
    }

    public void onResetRootGiConfigPreScript(ActionEvent ae) {
        DbProvisioningConfigureProvPageModel model = getProvPageModel();
        if (null != model) {
            if (ae == null) {
                return;
            }
            model.setRootGiConfigPreScript("");
            model.setRootGiConfigPreScriptUrn("");
            refreshComponentPartially(ae, "it1"); //NOT_LOCALIZABLE
            model.setResetRootGiConfigPreScriptBtn(true);
            refreshComponentPartially(ae, "cil2"); //NOT_LOCALIZABLE
        }
    }

    public void onSelectionRootOhDeployPreScript(ReturnEvent re) {
        populateAndRefreshComponent(re, "RootOHDeployPre", "it7", "cil14"); //NOT_LOCALIZABLE
    }

    public void onResetRootOhDeployPreScript(ActionEvent ae) {
        DbProvisioningConfigureProvPageModel model = getProvPageModel();
        if (null != model) {
            if (ae == null) {
                return;
            }
            model.setRootOhDeployPreScript("");
            model.setRootOhDeployPreScriptUrn("");
            refreshComponentPartially(ae, "it7"); //NOT_LOCALIZABLE
            model.setResetRootOhDeployPreScriptBtn(true);
            refreshComponentPartially(ae, "cil14"); //NOT_LOCALIZABLE
        }
    }

    public void onSelectionOHPostScript(ReturnEvent re) {
        populateAndRefreshComponent(re, "OHPost", "it3", "cil4"); //NOT_LOCALIZABLE
    }

    public void onSelectionRootOhDeployPostScript(ReturnEvent re) {
    	populateAndRefreshComponent(re, "RootOHDeployPost", "it8", "cil16"); //NOT_LOCALIZABLE
    }

    public void onResetRootOhDeployPostScript(ActionEvent ae) {
        DbProvisioningConfigureProvPageModel model = getProvPageModel();
        if (null != model) {
            if (ae == null) {
                return;
            }
            model.setRootOhDeployPostScript("");
            model.setRootOhDeployPostScriptUrn("");
            refreshComponentPartially(ae, "it8"); //NOT_LOCALIZABLE
            model.setResetRootOhDeployPostScriptBtn(true);
            refreshComponentPartially(ae, "cil16"); //NOT_LOCALIZABLE
        }
    }

    public void onResetOHPostScript(ActionEvent ae) {
        DbProvisioningConfigureProvPageModel model = getProvPageModel();
        if (null != model) {
            if (ae == null) {
                return;
            }
            model.setOhPostScript("");
            model.setOhPostScriptUrn("");
            refreshComponentPartially(ae, "it3"); //NOT_LOCALIZABLE
            model.setResetOhPostScriptBtn(true);
            refreshComponentPartially(ae, "cil4"); //NOT_LOCALIZABLE
        }
    }

    /**
     * Fills the script fields from the returned selection, then refreshes the first id. The reset
     * flag is updated before the second refresh so that component renders the new flag. A
     * ComponentException or SQLException skips all later steps and is only logged.
     */
    private void populateAndRefreshComponent(ReturnEvent re, String scriptType, String panelComponent, String panelGroupComponent) {
        DbProvisioningConfigureProvPageModel model = getProvPageModel();
        if (null != model) {
            if (re != null) {
                try {
                    model.populateFromComp((EntitySelParam) re.getReturnValue(), scriptType);
                    refreshComponentPartially(re, panelComponent); 
                    resetScriptButton(model, scriptType);
                    refreshComponentPartially(re, panelGroupComponent); 
                } catch (ComponentException e) {
                    logger.severe("Unable to fetch component: " + e.getMessage(), e); //NOT_LOCALIZABLE
                } catch (SQLException e) {
                    logger.severe("Unable to get conn: " + e.getMessage(), e); //NOT_LOCALIZABLE
                }
            }
        }
    }

    /**
     * Sets the reset flag for the given script to false, but only when the selection left a
     * non-empty script value. The String switch is case-sensitive, and a key matching no case
     * changes nothing. Every caller passes one of the eight literal keys, so scriptType is never
     * null here.
     */
    private void resetScriptButton(DbProvisioningConfigureProvPageModel model, String scriptType) {
    	
    	switch(scriptType){
			case "GIPost":
				if (!DbProvCommonUtil.isNullOrEmpty(model.getGiPostScript())) {
		    		   model.setResetGiPostScriptBtn(false);
		    	}
		    	break;
			case "GIPre":
				if (!DbProvCommonUtil.isNullOrEmpty(model.getGiPreScript())) {
		    		   model.setResetGiPreScriptBtn(false);
		    	}
		    	break;
			case "OHPost":
				if (!DbProvCommonUtil.isNullOrEmpty(model.getOhPostScript())) {
		    		   model.setResetOhPostScriptBtn(false);
		    	}
		    	break;
			case "OHPre":
				if (!DbProvCommonUtil.isNullOrEmpty(model.getOhPreScript())) {
		    		   model.setResetOhPreScriptBtn(false);
		    	}
		    	break;
			case "RootGIConfigPost":
				if (!DbProvCommonUtil.isNullOrEmpty(model.getRootGiConfigPostScript())) {
		    		   model.setResetRootGiConfigPostScriptBtn(false);
		    	}
		    	break;
			case "RootGIConfigPre":
				if (!DbProvCommonUtil.isNullOrEmpty(model.getRootGiConfigPreScript())) {
		    		   model.setResetRootGiConfigPreScriptBtn(false);
		    	}
		    	break;
			case "RootOHDeployPost":
				if (!DbProvCommonUtil.isNullOrEmpty(model.getRootOhDeployPostScript())) {
		    		   model.setResetRootOhDeployPostScriptBtn(false);
		    	}
		    	break;
			case "RootOHDeployPre":
				if (!DbProvCommonUtil.isNullOrEmpty(model.getRootOhDeployPreScript())) {
		    		   model.setResetRootOhDeployPreScriptBtn(false);
		    	}
		    	break;
    	}
    }
    
    public void onSelectionGIPostScript(ReturnEvent re) {
        populateAndRefreshComponent(re, "GIPost", "it5", "cil10"); //NOT_LOCALIZABLE 
    }

    public void onResetGIPostScript(ActionEvent ae) {
        DbProvisioningConfigureProvPageModel model = getProvPageModel();
        if (null != model) {
            if (ae == null) {
                return;
            }
            model.setGiPostScript("");
            model.setGiPostScriptUrn("");
            refreshComponentPartially(ae, "it5"); //NOT_LOCALIZABLE
            model.setResetGiPostScriptBtn(true);
            refreshComponentPartially(ae, "cil10"); //NOT_LOCALIZABLE
        }

    }

    public void onSelectionRootGiConfigPostScript(ReturnEvent re) {
        populateAndRefreshComponent(re, "RootGIConfigPost", "it6", "cil12"); //NOT_LOCALIZABLE
    }

    public void onResetRootGiConfigPostScript(ActionEvent ae) {
        DbProvisioningConfigureProvPageModel model = getProvPageModel();
        if (null != model) {
            if (ae == null) {
                return;
            }
            model.setRootGiConfigPostScript("");
            model.setRootGiConfigPostScriptUrn("");
            refreshComponentPartially(ae, "it6"); //NOT_LOCALIZABLE
            model.setResetRootGiConfigPostScriptBtn(true);
            refreshComponentPartially(ae, "cil12"); //NOT_LOCALIZABLE
        }
    }

    /**
      * Common Util method to perform PPR on the called component
      * @param event Event whose source is used to look up the component
      * @param componentName Component name to do partial refresh for
      */
     public static void refreshComponentPartially(final FacesEvent event,
                                                  final String componentName) {
         UIComponent component =
             ((UIComponent)event.getSource()).findComponent(componentName);
         if (component != null) {
        	 AdfUtil.addPartialTarget(component); 
         }
     }
    
    /**
     * True when DEPLOY_MODE is DEPLOY_BOTH or DEPLOY_DB, compared without case. Otherwise, and
     * also when the mode is empty, both OH scripts, their URNs and their reset flags are cleared.
     * Because this runs on every evaluation, a page that calls it during rendering wipes excluded
     * scripts. Example: DEPLOY_GI returns false and clears the OH pre and post scripts.
     */
    public boolean isDeployOH() {
        boolean deployDb = false;
        String deployMode = getDPVariable("DEPLOY_MODE");
       
        if(!DbProvCommonUtil.isNullOrEmpty(deployMode)){
        	if(deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0){ //NOT_LOCALIZABLE
        		deployDb = true;
        	}else if(deployMode.compareToIgnoreCase("DEPLOY_DB") == 0){ //NOT_LOCALIZABLE
        		deployDb = true;
        	}
        }
        if(!deployDb) {
        	DbProvisioningConfigureProvPageModel model = getProvPageModel();
        	if (null != model) {
        		model.setOhPreScript("");
        		model.setOhPreScriptUrn("");
        		model.setResetOhPreScriptBtn(true);
        		model.setOhPostScript("");
        		model.setOhPostScriptUrn("");
        		model.setResetOhPostScriptBtn(true);
        	} 
        }
       
        return deployDb;
    }
    
    /**
     * Same pattern as isDeployOH, but for DEPLOY_BOTH or DEPLOY_GI, and it clears the GI pre and
     * post scripts when neither applies.
     */
    public boolean isDeployGI() { 
        boolean deployGi = false;
        String deployMode = getDPVariable("DEPLOY_MODE");
       
        if(!DbProvCommonUtil.isNullOrEmpty(deployMode)){
        	if(deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0){ //NOT_LOCALIZABLE
        		deployGi = true;
        	}else if(deployMode.compareToIgnoreCase("DEPLOY_GI") == 0){ //NOT_LOCALIZABLE
        		deployGi = true;
        	}
        }
        if(!deployGi) {
        	DbProvisioningConfigureProvPageModel model = getProvPageModel();
        	if (null != model) {
        		model.setGiPreScript("");
        		model.setGiPreScriptUrn("");
        		model.setResetGiPreScriptBtn(true);
        		model.setGiPostScript("");
        		model.setGiPostScriptUrn("");
        		model.setResetGiPostScriptBtn(true);
        	}
        }
       
        return deployGi;
    }
    
    /**
     * A Windows platform always gives false, and CONFIGURE_MODE is not read in that case.
     * Otherwise CONFIGURE_BOTH or CONFIGURE_ASM gives true. The local pageModel is the configure
     * page model and shadows the field of the same name.
     */
    public boolean isConfigureGI() { 
        boolean configGi = false;

        DbProvisioningConfigureProvPageModel pageModel = getProvPageModel();
        if (pageModel != null && pageModel.getModel() != null && pageModel.getModel().getTaskSelectorObject() != null && 
            pageModel.getModel().getTaskSelectorObject().getPlaformDetailsSelected() != null && 
	        pageModel.getModel().getTaskSelectorObject().getPlaformDetailsSelected().isWindows()) {
            configGi = false;
        } else {
        	String configMode = getDPVariable("CONFIGURE_MODE");
        	if(!DbProvCommonUtil.isNullOrEmpty(configMode)){
            	if(configMode.compareToIgnoreCase("CONFIGURE_BOTH") == 0){ //NOT_LOCALIZABLE
            		configGi = true;
            	}else if(configMode.compareToIgnoreCase("CONFIGURE_ASM") == 0){ //NOT_LOCALIZABLE
            		configGi = true;
            	}
            }
        }

       
        // Root GI config scripts are cleared whenever the result is false, including on Windows.
        if(!configGi && pageModel != null) {
        	pageModel.setRootGiConfigPreScript("");
        	pageModel.setRootGiConfigPreScriptUrn("");
        	pageModel.setResetRootGiConfigPreScriptBtn(true);
        	pageModel.setRootGiConfigPostScript("");
        	pageModel.setRootGiConfigPostScriptUrn("");
        	pageModel.setResetRootGiConfigPostScriptBtn(true);
        }
       
        return configGi;
    }
    
    /**
     * Like isDeployOH, but Windows forces false before DEPLOY_MODE is consulted. On false, the
     * root OH deploy scripts are cleared.
     */
    public boolean isDeployRootOH() {
        boolean deployRootDb = false;

        DbProvisioningConfigureProvPageModel pageModel = getProvPageModel();
        if (pageModel != null && pageModel.getModel() != null && pageModel.getModel().getTaskSelectorObject() != null && 
            pageModel.getModel().getTaskSelectorObject().getPlaformDetailsSelected() != null && 
	        pageModel.getModel().getTaskSelectorObject().getPlaformDetailsSelected().isWindows()) {
            deployRootDb = false;
        } else {        	
        	String deployMode = getDPVariable("DEPLOY_MODE");
           
            if(!DbProvCommonUtil.isNullOrEmpty(deployMode)){
            	if(deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0){ //NOT_LOCALIZABLE
            		deployRootDb = true;
            	}else if(deployMode.compareToIgnoreCase("DEPLOY_DB") == 0){ //NOT_LOCALIZABLE
            		deployRootDb = true;
            	}
            }
        }
        
        if(!deployRootDb && pageModel != null) {
        	pageModel.setRootOhDeployPreScript("");
        	pageModel.setRootOhDeployPreScriptUrn("");
        	pageModel.setResetRootOhDeployPreScriptBtn(true);
        	pageModel.setRootOhDeployPostScript("");
        	pageModel.setRootOhDeployPostScriptUrn("");
        	pageModel.setResetRootOhDeployPostScriptBtn(true);
        }
       
        return deployRootDb;
    } 
    
    /**
     * Returns "" when the configure model is absent or the variable is null or empty, so callers
     * can test the result without null checks.
     */
    private String getDPVariable(String dpVarName) {
        String retValue = "";
	    Object modelObject = DbProvisioningUIUtil.getEMObject("configureProvPageModel", true); //NOT_LOCALIZABLE
	    if (null != modelObject) {
	        DbProvisioningConfigureProvPageModel model = (DbProvisioningConfigureProvPageModel)modelObject;
	    	
	        if(null != model) {
	    		DbProvCommonProcedureConfigData procedureConfiguration = model.getProcData();
	            retValue = DbProvCommonProcedureUtil.getVariableValueAsString(procedureConfiguration.getConfigData(), dpVarName);
	            if(DbProvCommonUtil.isNullOrEmpty(retValue)) {
	            	retValue = "";
	            }
	       }
	    }
	    return retValue;
    }
  
    /**
     * Returns null when no configure page model is stored; a stored object of another type makes
     * the cast throw ClassCastException.
     */
    private DbProvisioningConfigureProvPageModel getProvPageModel() {
        Object modelObject = DbProvisioningUIUtil.getEMObject("configureProvPageModel", true); //NOT_LOCALIZABLE
        if (null != modelObject) {
            return (DbProvisioningConfigureProvPageModel)modelObject;
        }
        return null;
    }

}
