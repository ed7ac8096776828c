/*
 * Backs a page that lists SOA composites: it filters the composite table, records the clicked
 * composite, and derives that composite's partition, name and revision for an export popup. It
 * also runs the export through the model and triggers the browser download with a client script,
 * shows export and search failures as messages or popups, and drives an on-demand composite search
 * through a stepwise progress dialog. The model is looked up from page flow scope on every call,
 * not cached. processSelection fills compositeDN and the exportCmpst* fields, prepareForExport
 * reads those fields and stores exportOutput, and exportDownload consumes and clears exportOutput,
 * so these calls have to happen in that order.
 */
package oracle.sysman.emai.view.soa.regions;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.common.Composite;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.faultmgmt.CompositeDN;
import oracle.sysman.emai.model.soa.common.faultmgmt.SOAModelRoot;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.CredentialNotFoundException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.PluginVerIncorrectException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.SoaInfraPropertiesException;
import oracle.sysman.emai.model.soa.regions.CompositeExportOutput;
import oracle.sysman.emai.model.soa.regions.CompositeModel;
import oracle.sysman.emai.model.soa.regions.ExportOptions;
import oracle.sysman.emai.model.soa.regions.RemoteAgentException;
import oracle.sysman.emai.model.soa.regions.StageDirectoryException;
import oracle.sysman.emai.model.soa.regions.faultmgmt.ErrorMessage;
import oracle.sysman.emai.model.soa.regions.tgtCompSelector.DeployedCompositesJMXCallException;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class CompositeView 
{
	/**
	 * EL path of this bean; initOnDemandCompSearch builds its progress callback expressions from
	 * it, so changing it through setBEAN_NAME redirects those callbacks for every instance.
	 */
	public static String BEAN_NAME="pageFlowScope.emai_view_soa_regions_CompositeView";
	private static final Logger s_log = Logger.getLogger(CompositeView.class);
	private String compositeName;

	private String compTgtType = null;

	private String compTgtName = null;

	private String compType = null;

	private String compName = null;

	private String _queryVal;

	/**
	 * Starts as "composite", so processQuery and configChange filter by composite name until the
	 * query item is switched to "partition".
	 */
	private String _queryItem = "composite";
	
	private String versionCategory=null;
	private DeployedCompositeSearchParam compositeSearchParam;
	/**
	 * Seeded from SOAModelRoot.getMaxRows() in the constructor and inserted into the
	 * INCORRECT_NUM_ROWS message.
	 */
	private int maxTableRows;
	public void setCompositeSearchParam(
			DeployedCompositeSearchParam compositeSearchParam) {
		this.compositeSearchParam = compositeSearchParam;
	}

	public DeployedCompositeSearchParam getCompositeSearchParam() {
		return compositeSearchParam;
	}

	public void setVersionCategory(String versionCategory) {
		this.versionCategory = versionCategory;
	}

	public String getVersionCategory() {
		return versionCategory;
	}
	/**
	 * Passed as the show-configuration flag to the model's composite and partition filters.
	 */
	private boolean showConfigData = false;

	private RichCommandToolbarButton rbt = null;

	private RichPopup exportPopup;

	private RichCommandToolbarButton exportButton;

	/**
	 * prepareForExport replaces this with sca_<composite>_rev<revision>.jar, and processSelection
	 * puts "composite.jar" back when a DN lookup fails.
	 */
	private String compositeSARFileName = "composite.jar"; // Initializing

	// to a default
	// value for
	// the DN null
	// case

	private CompositeDN compositeDN;

	/**
	 * Holds the result of the last successful export; exportDownload reads its stream and then
	 * sets it back to null.
	 */
	private CompositeExportOutput exportOutput;

	private RichCommandButton fileDLButton;

	private ExportOptions exportOptions;

	/**
	 * Staging directory passed to getCompositeSAR; processSelection resets it to null for each
	 * newly selected composite.
	 */
	private String stageDir;

	private boolean disclosed;

	private RichPopup errorPopup;

	private RichPopup credPopup;

	private String errorMsg;

	private String conciseErrorMsg;

	private Boolean incorrectPlugin;

	private PluginVerIncorrectException pluginDetails;

	private String prefCredMessage;

	/**
	 * The three exportCmpst* fields are the editable DN inputs of the export popup; the
	 * constructor seeds them with "", "default" and "1.0", and prepareForExport rejects any that
	 * are blank after trimming.
	 */
	private String exportCmpstName = null;

	private String exportCmpstPartitionName = null;

	private String exportCmpstRevisionNumber = null;

	/**
	 * In consolidation mode this must have the form partition/composite/revision, because
	 * processSelection passes it to getCompositeDetail.
	 */
	private String singleAppName;
	
	/**
	 * Filter criteria for the composite table; goQueryApplied applies them to the model's full
	 * composite list.
	 */
	private TableQueryBean componentFilter;
	public void setComponentFilter(TableQueryBean componentFilter) {
		this.componentFilter = componentFilter;
	}

	public TableQueryBean getComponentFilter() {
		return componentFilter;
	}


	public void setSingleAppName(String singleAppName) {
		this.singleAppName = singleAppName;
	}
	public void setMaxTableRows(int maxTableRows) {
		this.maxTableRows = maxTableRows;
	}

	public int getMaxTableRows() {
		return maxTableRows;
	}	

	public String getSingleAppName() {
		return singleAppName;
	}

	public void setExportCmpstName(String exportCmpstName) {

		this.exportCmpstName = exportCmpstName;

	}

	public String getExportCmpstName() {

		return exportCmpstName;

	}

	public void setExportCmpstPartitionName(String exportCmpstPartitionName) {

		this.exportCmpstPartitionName = exportCmpstPartitionName;

	}

	public String getExportCmpstPartitionName() {

		return exportCmpstPartitionName;

	}

	public void setExportCmpstRevisionNumber(String exportCmpstRevisionNumber) {

		this.exportCmpstRevisionNumber = exportCmpstRevisionNumber;

	}

	public String getExportCmpstRevisionNumber() {

		return exportCmpstRevisionNumber;

	}

	public void setErrorPopup(RichPopup errorPopup) {
		this.errorPopup = errorPopup;
	}

	public RichPopup getErrorPopup() {
		return errorPopup;
	}

	public void setCredPopup(RichPopup credPopup) {
		this.credPopup = credPopup;
	}

	public RichPopup getCredPopup() {
		return credPopup;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setConciseErrorMsg(String conciseErrorMsg) {
		this.conciseErrorMsg = conciseErrorMsg;
	}

	public String getConciseErrorMsg() {
		return conciseErrorMsg;
	}

	public void setIncorrectPlugin(Boolean incorrectPlugin) {
		this.incorrectPlugin = incorrectPlugin;
	}

	public Boolean getIncorrectPlugin() {
		return incorrectPlugin;
	}

	public void setPluginDetails(PluginVerIncorrectException pluginDetails) {
		this.pluginDetails = pluginDetails;
	}

	public PluginVerIncorrectException getPluginDetails() {
		return pluginDetails;
	}

	public void setPrefCredMessage(String prefCredMessage) {
		this.prefCredMessage = prefCredMessage;
	}

	public String getPrefCredMessage() {
		return prefCredMessage;
	}

	/**
	 * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
	 */
	public void setDisclosed(Boolean disclosed) {
		this.disclosed = disclosed;
	}

	public boolean isDisclosed() {
		return disclosed;
	}

	public void setStageDir(String stageDir) {
		this.stageDir = stageDir;
	}

	public String getStageDir() {
		return stageDir;
	}

	public void setCompositeDN(CompositeDN compositeDN) {
		this.compositeDN = compositeDN;
	}

	public CompositeDN getCompositeDN() {
		return compositeDN;
	}

	public void setExportOutput(CompositeExportOutput exportOutput) {
		this.exportOutput = exportOutput;
	}

	public CompositeExportOutput getExportOutput() {
		return exportOutput;
	}

	public void setCompositeSARFileName(String compositeSARFileName) {
		this.compositeSARFileName = compositeSARFileName;
	}

	public String getCompositeSARFileName() {
		return compositeSARFileName;
	}

	public void setRbt(RichCommandToolbarButton rbt) {
		this.rbt = rbt;
	}

	public RichCommandToolbarButton getRbt() {
		return rbt;
	}

	/**
	 * configChange repaints both tbBinding and soa122plusTbBinding; onDemandCompositeTbBinding is
	 * repainted only when the on-demand search dialog closes.
	 */
	private RichTable tbBinding = null;
	
	private RichTable soa122plusTbBinding = null;
    private RichTable onDemandCompositeTbBinding=null;

	public void setSoa122plusTbBinding(RichTable soa122plusTbBinding) {
		this.soa122plusTbBinding = soa122plusTbBinding;
	}

	public RichTable getSoa122plusTbBinding() {
		return soa122plusTbBinding;
	}

	public void setTbBinding(RichTable tbBinding) {
		this.tbBinding = tbBinding;
	}

	public RichTable getTbBinding() {
		return tbBinding;
	}
    
    public void setOnDemandCompositeTbBinding(RichTable onDemandCompositeTbBinding) {
        this.onDemandCompositeTbBinding = onDemandCompositeTbBinding;
    }

    public RichTable getOnDemandCompositeTbBinding() {
        return onDemandCompositeTbBinding;
    }

	public void setShowConfigData(boolean showConfigData) {
		this.showConfigData = showConfigData;
	}

	public boolean isShowConfigData() {
		return showConfigData;
	}

	public void setCompTgtType(String type) {
		compTgtType = type;
	}

	public String getCompTgtType() {
		return compTgtType;
	}

	public void setCompTgtName(String name) {
		compTgtName = name;
	}

	public String getCompTgtName() {
		return compTgtName;
	}

	/**
	 * @param BEAN_NAME
	 *            the BEAN_NAME to set
	 */
	public static void setBEAN_NAME(String BEAN_NAME) {
		CompositeView.BEAN_NAME = BEAN_NAME;
	}

	public static String getBEAN_NAME() {
		return BEAN_NAME;
	}

	public void setCompType(String compType) {
		this.compType = compType;
	}

	public String getCompType() {
		return compType;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompositeName(String name) {
		compositeName = name;
	}

	public String getCompositeName() {
		return compositeName;
	}

	public void setExportOptions(ExportOptions exportOptions) {
		this.exportOptions = exportOptions;
	}

	/**
	 * Defaults lazily to ALL_POST_DEPLOY, the first entry of getExportOptionsItems, so the options
	 * control always has a value.
	 */
	public ExportOptions getExportOptions() {
		if (exportOptions == null) {
			exportOptions = ExportOptions.ALL_POST_DEPLOY;
		}
		return exportOptions;
	}

	public void setExportPopup(RichPopup exportPopup) {
		this.exportPopup = exportPopup;
	}

	public RichPopup getExportPopup() {
		return exportPopup;
	}

	public void setExportButton(RichCommandToolbarButton exportButton) {
		this.exportButton = exportButton;
	}

	public RichCommandToolbarButton getExportButton() {
		return exportButton;
	}

	public void setFileDLButton(RichCommandButton fileDLButton) {
		this.fileDLButton = fileDLButton;
	}

	public RichCommandButton getFileDLButton() {
		return fileDLButton;
	}

	/**
	 * Search parameters start with the same version, status, retired flag and result limit as
	 * resetParams, but name, revision and partition stay null here, whereas resetParams sets them
	 * to "".
	 */
	public CompositeView() {

		
		setExportCmpstName("");
		setExportCmpstPartitionName("default");
		setExportCmpstRevisionNumber("1.0");
	    compositeSearchParam=new DeployedCompositeSearchParam();
		compositeSearchParam.setCompositeVersion("DEFAULT");
        compositeSearchParam.setCompositeStatus("ALL");
        compositeSearchParam.setIncludeRetiredComposite(false);
        compositeSearchParam.setMaxSearchResults(100);
        componentFilter= new TableQueryBean();
        maxTableRows=SOAModelRoot.getMaxRows();
	}
	
	/**
	 * Filters only when the model holds a non-empty composite list; otherwise the filtered list is
	 * left as it was.
	 */
	public void goQueryApplied(QueryEvent event)
    {
        if(getModel().getCompositeData() !=null && getModel().getCompositeData().size()>0)
           {
            List<Composite> filteredCompositeData= componentFilter.processTableFilter(getModel().getCompositeData());
            getModel().setFilteredCompositeData(filteredCompositeData); 
        }
    } 

	/**
	 * Handles a table row selection by taking the first selected Composite, working out its DN and
	 * display name, resetting the export settings, copying the DN into the popup fields, clearing
	 * the table selection and repainting the two buttons.
	 */
	public void processSelection(SelectionEvent event) {

		List<Composite> composites = TableUtilBean.getSelectedRowData(event);
		disclosed = false;
		// Only the first selected row is used, and the instanceof test skips rows that are not
		// Composite objects.
		if (composites != null && composites.size() > 0
				&& composites.get(0) instanceof Composite) {

			Composite composite = composites.get(0);

			compositeName = composite.getName();
			
			// In cloud mode the DN comes straight from the row's display name, partition and
			// revision, with no database lookup.
			if (SOADataUtil.isCloudEM()) {
				compositeDN = new CompositeDN();
				compositeDN.setComposite(composite.getDisplayName());
				compositeDN.setPartition(composite.getPartitionName());
				compositeDN.setRevision(composite.getCompositeRevision());
				singleAppName = composite.getName();

			} else {
				// The single-app name is preferred when the row has one; otherwise the plain
				// composite name is used.
				if (composite.getNameSingleApp() != null) {
					singleAppName = composite.getNameSingleApp();

				} else {
					singleAppName = composite.getName();
				}
				Connection conn = null;
				try {
					conn = EMExecutionContext.getExecutionContext()
							.getConnection();
					// With no connection, compositeDN keeps whatever value it had before this
					// selection.
					if (conn != null) {
						// Consolidated composites carry the DN in the name as partition/composite/revision
						if(getModel().isCompositeConsolidation())
							{
						// For example, "soa/OrderApp/1.0" gives partition "soa", composite
						// "OrderApp" and revision "1.0".
						Map<String,String> compositeDetail=getCompositeDetail(singleAppName);
						
						compositeDN = new CompositeDN();
						compositeDN.setComposite(compositeDetail.get("CompositeName"));
						compositeDN.setPartition(compositeDetail.get("partition"));
						compositeDN.setRevision(compositeDetail.get("CompositeRevision"));
						
							}
						else
							{
						// Outside consolidation mode the DN is looked up through the connection by
						// compositeName.
						compositeDN = SOADataUtil.getCompositeDN(
								compositeName, conn);
					}
					}
				} catch (Exception e) {
											// Any failure lands here, including a consolidated
											// name with fewer than three slash-separated parts,
											// and the popup fields revert to the constructor's
											// defaults.
											s_log.severe(
									"Error fetching composite dn for selected composite for composite export - "
											+ e.getMessage(), e);

					// Setting back to default value from Previous values
					compositeSARFileName = "composite.jar";
					compositeDN = null;
					setExportCmpstName("");
					setExportCmpstPartitionName("default");
					setExportCmpstRevisionNumber("1.0");

				}
			}

			// Clear up the options incase any changes were made earlier
			// before switching composite
			exportOptions = ExportOptions.ALL_POST_DEPLOY;

			// Clearing the staging directory keeps an earlier composite's directory from being
			// reused for this one.
			stageDir = null;

			// Set the default values of partition ,revision and composite
			// in export composite popup screen
			if (compositeDN != null) {
				// When compositeDN is null, the popup fields keep either the defaults set in the
				// catch block or the earlier values.
				setExportCmpstName(compositeDN.getComposite());
				setExportCmpstPartitionName(compositeDN.getPartition());
				setExportCmpstRevisionNumber(compositeDN.getRevision());
			}
		}

		// Clear the selection

		RichTable compositeTable = (RichTable) event.getComponent();
		// The component may be null
		if (compositeTable != null) {
			// The selection is cleared once its data is captured; from here on the composite is
			// known only through compositeName, singleAppName and compositeDN.
			compositeTable.getSelectedRowKeys().removeAll();
		}

		// Repaints the toolbar and export buttons so they render again against the new selection.
		AdfFacesContext.getCurrentInstance().addPartialTarget(getRbt());
		AdfFacesContext.getCurrentInstance().addPartialTarget(
				getExportButton());
	}

	/**
	 * Builds the four export choices in a fixed order, each labelled from its message key.
	 */
	public List<SelectItem> getExportOptionsItems() {
		List<SelectItem> options = new ArrayList<SelectItem>();

		options
				.add(getSelectItem(ExportOptions.ALL_POST_DEPLOY,
						"EXPORT_ALL_POST_DEPLOY", null));
		options.add(getSelectItem(ExportOptions.ONLY_RUNTIME_METADATA,
				"EXPORT_WITH_RT_METADATA_CHANGES", null));
		options.add(getSelectItem(ExportOptions.ONLY_PROP_CHANGES,
				"EXPORT_WITH_PROP_CHANGES", null));
		options.add(getSelectItem(ExportOptions.NO_POST_DEPLOY,
				"EXPORT_WITH_NO_POST_DEPLOY", null));

		return options;
	}

	// Builds a select item with a localized label

	public static SelectItem getSelectItem(Object value, String key,
			Object vals[]) {
		// The label is the localized text for key, with vals as its parameters; value is what the
		// control submits.
		String label = SOADataUtil.getMessage(key, vals);
		SelectItem item = new SelectItem(value, label);
		return item;
	}

	/**
	 * When a composite is selected, its name goes into the inter-page message parameters under
	 * "cname"; the "gotoTracingPage" outcome is returned in every case, so navigation happens even
	 * with no composite.
	 */
	public String goToTracingPage() {

		if (!SOADataUtil.isEmpty(compositeName)) {

			FacesContext facesContext = FacesContext.getCurrentInstance();
			RichTable rtb = (RichTable) facesContext.getViewRoot()
					.findComponent("emStretchContent:CompositeTable");
			List<?> selectedRows = TableUtilBean.getSelectedRowData(rtb);
			Composite composite = (selectedRows != null && !selectedRows.isEmpty())
					? (Composite) selectedRows.get(0) : null;
			InterPageMessageBean ipm_bean = (InterPageMessageBean) AdfUtil
					.resolveVariable("sdk_ipmbean");
			// If the inter-page bean can't be resolved, navigation still happens, just without
			// "cname".
			if (ipm_bean != null) {
				Map params = ipm_bean.getParams();// reading data from
				// IpmFlowScope
				params.put("cname", compositeName);// putting key value pair

			}

		}

		return "gotoTracingPage";
	}

	/**
	 * When partitions exist, "composite" filters by name even if the query is null, while
	 * "partition" filters only with a non-null query; any other query item does nothing. Without
	 * partitions, the name filter always runs.
	 */
	public void processQuery(QueryEvent event) {

		if (getModel().parttionExist == true) {
			if ("composite".equals(getQueryItem())) {

				getModel().compositeFilter(_queryVal, showConfigData);
			} else if ("partition".equals(getQueryItem()) && _queryVal != null) {
				
				getModel().partitionFilter(_queryVal, showConfigData);

			}
		} else {
			getModel().compositeFilter(_queryVal, showConfigData);

		}
	}

	public String getQueryVal() {
		return _queryVal;
	}

	public void setQueryVal(String queryVal) {
		this._queryVal = queryVal;
	}

	public String getQueryItem() {
		return _queryItem;
	}

	public void setQueryItem(String queryItem) {
		this._queryItem = queryItem;
	}

	/**
	 * Returns null when page flow scope has no model, and every caller dereferences the result
	 * straight away.
	 */
	public CompositeModel getModel() {
		CompositeModel model = null;
		model = (CompositeModel) EMObjectUtil
				.getEMObject("pageFlowScope.emai_soa_regions_CompositeModel");

		return model;
	}

	/**
	 * The negated flag is passed to the filters because value-change listeners run before model
	 * values are updated, so the field still holds the old value; the field itself is not changed
	 * here.
	 */
	public void configChange(ValueChangeEvent valueChangeEvent) {
		boolean showConfig = isShowConfigData();
		showConfig = !showConfig;
		if (getModel().parttionExist == true) {
			if ("composite".equals(getQueryItem())) {

				getModel().compositeFilter(_queryVal, showConfig);
			} else if ("partition".equals(getQueryItem()) && _queryVal != null) {
				
				getModel().partitionFilter(_queryVal, showConfig);

			}
			
		}
		else
		{
			getModel().compositeFilter(_queryVal, showConfig);
		}
		// Both tables are repainted, since either one may be the table on display.
		AdfFacesContext.getCurrentInstance().addPartialTarget(getTbBinding());
		AdfFacesContext.getCurrentInstance().addPartialTarget(getSoa122plusTbBinding());

	}

	/**
	 * Validates the popup's DN fields, builds the file name, asks the model for the composite
	 * archive, stores the result and queues a client script that starts the download. Each kind of
	 * failure is reported through its own catch below.
	 */
	public void prepareForExport(ActionEvent event) {
		CompositeModel model = getModel();
		Connection conn = null;
		InputStream in = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			if (conn != null) {

				// Validate that the composite dn fields are not empty before
				// exporting
				if (getExportCmpstName().trim().isEmpty()
						|| getExportCmpstPartitionName().trim().isEmpty()
						|| getExportCmpstRevisionNumber().trim().isEmpty()) {

					// For example, with name and revision empty and partition filled, the builder
					// holds "Name & Revision & ", and the substring up to the last " & " gives
					// "Name & Revision". With all three empty, the fixed form "Name, Revision &
					// Partition" is used.
					String emptyErrorString = null;
					StringBuilder errorBuilder = new StringBuilder();
					if (getExportCmpstName().trim().isEmpty()
							&& getExportCmpstPartitionName().trim().isEmpty()
							&& getExportCmpstRevisionNumber().trim().isEmpty()) {

						errorBuilder.append(
								SOADataUtil.getMessage("COMPOSITE_NAME", null))
								.append(", ");
						errorBuilder.append(
								SOADataUtil.getMessage("REVISION", null))
								.append(" & ");
						errorBuilder.append(SOADataUtil.getMessage(
								"PARTITION_NAME_DESCRIPTION", null));
						emptyErrorString = errorBuilder.toString();

					} else {

						if (getExportCmpstName().trim().isEmpty()) {
							errorBuilder.append(
									SOADataUtil.getMessage("COMPOSITE_NAME",
											null)).append(" & ");
						}
						if (getExportCmpstRevisionNumber().trim().isEmpty()) {
							errorBuilder.append(
									SOADataUtil.getMessage("REVISION", null))
									.append(" & ");
						}
						if (getExportCmpstPartitionName().trim().isEmpty()) {
							errorBuilder.append(
									SOADataUtil.getMessage(
											"PARTITION_NAME_DESCRIPTION", null))
									.append(" & ");

						}
						emptyErrorString = errorBuilder.toString().substring(0,
								errorBuilder.toString().lastIndexOf(" & "));
					}
					// This falls through to the generic catch below, which shows it in the error
					// popup.
					throw new Exception(
							"Composite DN fileds cannot be empty." + "-"
									+ emptyErrorString);
				}

				// Get the values from the input text fields
				CompositeDN exportCompositeDNInput = new CompositeDN();
				exportCompositeDNInput.setPartition
				(getExportCmpstPartitionName());
				exportCompositeDNInput.setComposite
				(getExportCmpstName());
				exportCompositeDNInput.setRevision
				(getExportCmpstRevisionNumber());

				// Show the filename
				compositeSARFileName = "sca_"
						+ exportCompositeDNInput.getComposite() + "_rev"
						+ exportCompositeDNInput.getRevision() + ".jar";
				CompositeExportOutput output = model.getCompositeSAR(
						exportCompositeDNInput, exportOptions, stageDir, conn);

				// A non-null error message means the export failed even though no exception was
				// thrown; its text decides whether it is reported as a staging directory error or
				// a generic one.
				if (output.getErrMessage() != null) {
					// If the error message is not null, check whether it is
					// a stage dir error, otherwise throw the generic
					// exception

					if (output
							.getErrMessage()
							.contains(
									"javax.management.RuntimeMBeanException: javax.management.RuntimeMBeanException: oracle.mds.exception.MDSException: MDS-00503:")
							|| output.getErrMessage()
									.contains("java.nio.file.AccessDeniedException")
							|| output.getErrMessage().contains("Stage Directory Error")) {
						// MDS-00503: This CSF provider expects the request to
						// specify a
						// namespace path.

						// We think this is a stage dir error and throw
						// exception for that.
						// Popup will be displayed in the StageDirectoryException
						// catch.

						throw new StageDirectoryException();
					} else {
						// We dont know what the error is and so just throw
						// generic exception for those
						// Popup will be displayed in the Generic Exception
						// catch.

						throw new Exception(output.getErrMessage());
					}
				}

				// The output is stored only when there is no error message, so exportDownload
				// never sees a failed result from this call.
				exportOutput = output;

				// Now execute java script to trigger the file download

				FacesContext context = FacesContext.getCurrentInstance();
				ExtendedRenderKitService erks = (ExtendedRenderKitService) Service
						.getService(context.getRenderKit(),
								ExtendedRenderKitService.class);

				// Calls the page script customHandler with the download button's client id, which
				// sets off the file download in the browser.
				String script = "customHandler('"
						+ fileDLButton.getClientId() + "');";

				erks.addScript(context, script);

			}
		} catch (RemoteAgentException e) {
			// Show the agent not found error message
			SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR,
					"ERR_REMOTE_AGENT", null);

		} catch (PluginVerIncorrectException e) {
			// Incorrect plugin (and version) message

			SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR,
					"ERR_MON_PLUGIN_VER", new Object[] { e.getDepVer() });

		} catch (SoaInfraPropertiesException e) {
			// Logs the soa-infra properties carried by the exception before showing a short
			// message.
			s_log.severe("Error fetching soa-infra properties",
					new Object[] { e.getProps().toString() });
			SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR,
					"ERR_SOAINFRA_PROPS", null);

		} catch (CredentialNotFoundException e) {
			// Display popup for Credential Exception
			showCredPopup(e.getTargetName());
		} catch (StageDirectoryException e) {
			// Show the error message that says stage dir error
			SOADataUtil.showMessage(AdfUtil.MESSAGE_TYPE.ERROR,
					"ERR_STAGE_DIR", null);

		} catch (Exception e) {
			// Display popup for generic Exception
			String ex = e.getMessage();
			// The exception message may be null; showErrorPopup then looks up a scenario message
			// for null.
			showErrorPopup(ex);

		}

	}

	/**
	 * Copies the stored export stream to the response in 1024-byte chunks. It has to follow a
	 * successful prepareForExport, because with exportOutput null the first line throws
	 * NullPointerException outside the try block.
	 */
	public void exportDownload(FacesContext context, OutputStream out) {

		InputStream in = exportOutput.getResult();

		try {
			byte[] buffer = new byte[1024];
			int len;

			// Read the content and write to the browser output stream
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}

			in.close();
			out.close();

			// Clear the output
			exportOutput = null;

		} catch (Exception e) {
			// Copy failures are only logged; the finally block still closes both streams and
			// clears exportOutput, so every further download needs a new export.
			s_log.severe("Error during export download - " + e.getMessage(), e);
		} finally {
			try {
				// Clean up
				if (in != null)
					in.close();
				if (out != null)
					out.close();

				// Clear the output
				exportOutput = null;

			} catch (Exception e) {
				// Ignore
			}
		}

	}

	/**
	 * Fills the message with the target name and two localized labels, then opens the bound
	 * credential popup; credPopup has to be bound or show fails.
	 */
	private void showCredPopup(String target) {
		// Build the message with the target name
		String msg = SOADataUtil.getMessage("PREF_CREDS_NOT_SET_LINK",
				new Object[] { target,
						SOADataUtil.getMessage("MGMT_SELF_CHECK", null),
						SOADataUtil.getMessage("OK", null) });
		setPrefCredMessage(msg);
		RichPopup popup = getCredPopup();
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		popup.show(hints);

	}

	/**
	 * Hides the credential popup; prefCredMessage keeps its last text until the next
	 * showCredPopup.
	 */
	public void closeCredPopup(ActionEvent event) {
		RichPopup popup = getCredPopup();
		popup.hide();
	}

	/**
	 * Tries the export-specific scenario messages first, then the generic ones, and falls back to
	 * the raw exception text for both the detailed and concise messages when neither matches.
	 */
	private void showErrorPopup(String ex) {
		// Breakdown exception message and translate into error message that
		// user friendly

		ErrorMessage msg = null;
		// Try the export specific messages first, then the generic ones
		msg = SOADataUtil.getExportCompositeMsgByScenario(ex);
		if (msg == null) {
			msg = SOADataUtil.getErrMsgByScenario(ex);
		}

		// log the incident
		if ((msg == null) || ((msg.getDetailMsg() != null)
				&& (msg.getDetailMsg().equals(SOADataUtil
						.getMessage("ERR_CONN_001", null))))) {
			// Logged only when no scenario matched or the match is the ERR_CONN_001 connection
			// message.
			s_log.severe("Error during composite export \n" + ex);
		}

		setErrorMsg(msg != null ? msg.getDetailMsg() : ex);
		setConciseErrorMsg(msg != null ? msg.getConciseMsg() : ex);
		RichPopup popup = getErrorPopup();
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		popup.show(hints);

	}

	/**
	 * Hides the error popup; errorMsg and conciseErrorMsg keep their values until the next error.
	 */
	public void closeErrorPopup(ActionEvent event) {
		RichPopup popup = getErrorPopup();
		popup.hide();

	}

	/**
	 * Hides the export popup without touching the DN fields or exportOutput.
	 */
	public void closeExportCmpstPopup(ActionEvent actionEvent) {

		// Close the export composite popup

		exportPopup.hide();

	}
	// Splits a name of the form partition/composite/revision
	public static Map<String, String> getCompositeDetail(String entityName)
	{
		 
		
		// Index 0 is the partition, 1 the composite name and 2 the revision. Any parts after the
		// third are ignored, and fewer than three parts throw ArrayIndexOutOfBoundsException.
		Map<String, String> compositeDetail=new HashMap<String, String>();
		String[] compSplit=entityName.split("/");
		compositeDetail.put("partition", compSplit[0]); 
		compositeDetail.put("CompositeName", compSplit[1]); 
		compositeDetail.put("CompositeRevision", compSplit[2]);
		 
		return compositeDetail;
	}
	

    /**
     * Sets up a progress dialog that keeps calling processOnDemandCompSearch with the placeholder
     * argument "param", starting at value -1. The dialog closes when the task completes, and the
     * on-demand table is then repainted through refreshOnDemandCompositeTable.
     */
    public void initOnDemandCompSearch(ActionEvent e){
        ProgressHandler ph = new ProgressHandler();
        ph.setMethod("#{" + BEAN_NAME + ".processOnDemandCompSearch}");
        ph.setArgTypes(new Class[]{ String.class });
        ph.setArgs(new Object[]{"param"});
        ph.setValue(-1l);
        ph.setMaximum(-1l);
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.setTaskName(SOADataUtil.getMessage("FETCHING_DATA",null));
        ph.setFailureMessage(SOADataUtil.getMessage("FAILED_STATUS",null));
        ph.setRefreshBasePage(false);
        ph.setOnDlgCloseMethod("#{"+BEAN_NAME+".refreshOnDemandCompositeTable}");
        ph.launchProgress();

    }
    
    /**
     * Restores the search form to its defaults; the table contents are left as they are.
     */
    public void resetSearchParams(ActionEvent e){
         compositeSearchParam.resetParams();   
    }

    /**
     * Acts as a state machine keyed on the handler value, with each call moving one step: -1 sets
     * the "finding" message and moves to -2, -2 runs the search and moves to -3 or -4, -3 finishes
     * as COMPLETED and -4 finishes as FAILED.
     */
    public void processOnDemandCompSearch(String param){
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        if(ph.getValue() == -1l){         
            String msg = SOADataUtil.getMessage("FINDING",null);
            ph.setCurrentMessage(msg);
            ph.setValue(-2l);

        }else if(ph.getValue() == -2l){
            try{
                // Runs the search with all seven form values, so the result count is capped by
                // maxSearchResults.
                getModel().populateCompositeDataRealTime(compositeSearchParam.getCompositeName(),compositeSearchParam.getCompositeRevision(),compositeSearchParam.getPartitionName(),compositeSearchParam.getCompositeVersion(), compositeSearchParam.isIncludeRetiredComposite(), compositeSearchParam.getCompositeStatus(), compositeSearchParam.getMaxSearchResults());
                ph.setValue(-3l);
                ph.setCurrentMessage(SOADataUtil.getMessage("COMPLETED_SUCCESS",null));
            }
            catch(DeployedCompositesJMXCallException exception){
                // A null message means getExceptionMessage has already handled the error, by
                // opening the credential popup or adding an inline message, so the search is
                // finished as successful with an empty message.
                String exMessage = getExceptionMessage(exception);
                if(exMessage != null){
                    ph.setValue(-4l);
                    ph.setCurrentMessage(exMessage);
                }else {
                    ph.setValue(-3l);
                    ph.setCurrentMessage("");
                }              
            }

        }else if(ph.getValue() == -3l){
            ph.setValue(0l);
            ph.setStatus(ProgressHandler.Status.COMPLETED);

        }else if(ph.getValue() == -4l){
            ph.setValue(0l);
            ph.setStatus(ProgressHandler.Status.FAILED);
        }     

    }
    
    public void refreshOnDemandCompositeTable(){
        AdfFacesContext.getCurrentInstance().addPartialTarget(getOnDemandCompositeTbBinding());
    }

    /**
     * Maps error codes to user messages: 101 and 104 give fixed messages, 107 gives the concise
     * connection message, and any other code is matched by its exception text. Codes 102, 103 and
     * 110 show their own popup or inline message and return null.
     */
    private String getExceptionMessage(DeployedCompositesJMXCallException exception){
        String exceptionMessage=null;
        int errorCode = exception.getErrorCode();
        switch(errorCode){
            case 101:
                exceptionMessage = SOADataUtil.getMessage("ERR_MON_PLUGIN_VER",new Object[] {"13.2.2.0.0"});
                break;
            case 102:                
            case 103:
               showCredPopup(getModel().getTargetName());
                break;
            case 104:
                exceptionMessage=SOADataUtil.getMessage("ERR_SOAINFRA_PROPS",null);
                break;
            case 107:
                exceptionMessage=SOADataUtil.getMessage("SOA_CONNECT_ERROR_MSG_CONCISE",null);
                break;
            case 110:
                SOADataUtil.showInlineErrMsg("COMPOSITE_SEARCH_PLUGIN_ERROR_MSG", new Object[] { "13.2.3.0.0" });
                break;
            default:
                // Unmatched text also returns null, so processOnDemandCompSearch finishes the
                // search as successful.
                ErrorMessage message=SOADataUtil.getErrMsgByScenario(exception.getMessage());
                if(message != null){
                    exceptionMessage=message.getDetailMsg();
                }
                break;
        }       
        return exceptionMessage;
    }
    public String getIncorrectNumRowsMsg()
	{
		// Inserts the current maxTableRows value as the message's only parameter.
		return SOADataUtil.getMessage("INCORRECT_NUM_ROWS", new Object[]{ ( maxTableRows ) });
	}
    /**
     * Holds the on-demand search form values; being a non-static inner class, it is created
     * through an enclosing CompositeView instance, as the constructor does.
     */
    public class DeployedCompositeSearchParam {
		private String compositeName;
		private String compositeRevision;
		private String partitionName;
		private String compositeVersion;
		private boolean includeRetiredComposite;
		private String compositeStatus;
        private int maxSearchResults;
        

        public void setCompositeName(String compositeName) {
            this.compositeName = compositeName;
        }

        public String getCompositeName() {
            return compositeName;
        }

        public void setCompositeRevision(String compositeRevision) {
            this.compositeRevision = compositeRevision;
        }

        public String getCompositeRevision() {
            return compositeRevision;
        }

        public void setPartitionName(String partitionName) {
            this.partitionName = partitionName;
        }

        public String getPartitionName() {
            return partitionName;
        }

        public void setCompositeVersion(String compositeVersion) {
            this.compositeVersion = compositeVersion;
        }

        public String getCompositeVersion() {
            return compositeVersion;
        }

        public void setIncludeRetiredComposite(boolean includeRetiredComposite) {
            this.includeRetiredComposite = includeRetiredComposite;
        }

        public boolean isIncludeRetiredComposite() {
            return includeRetiredComposite;
        }

		public void setCompositeStatus(String compositeStatus) {
			this.compositeStatus = compositeStatus;
		}

		public String getCompositeStatus() {
			return compositeStatus;
		}

        public void setMaxSearchResults(int maxSearchResults) {
            this.maxSearchResults = maxSearchResults;
        }

        public int getMaxSearchResults() {
            return maxSearchResults;
        }

        /**
         * Sets version "DEFAULT", status "ALL", no retired composites and 100 results, and clears
         * the three text criteria to empty strings.
         */
        public void resetParams(){
            setCompositeVersion("DEFAULT");
            setCompositeStatus("ALL");
            setIncludeRetiredComposite(false);
            setMaxSearchResults(100);
            setCompositeName("");
            setCompositeRevision("");
            setPartitionName("");
        }
    }


}
