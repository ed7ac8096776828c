package oracle.sysman.core.mext.view;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichShowDetail;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.core.mext.uimodel.view.EmMextColumnsVORowImpl;
import oracle.sysman.core.mext.util.MextMetricResult;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.core.mext.util.TargetTestResult;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterSetting;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.metrics.target.TargetAgentInfo;
import oracle.sysman.sdkImpl.core.mext.model.util.MextUtil;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class CreateWizardTrainBean extends AbstractTrainViewBean {
	private String tempUnitValue = null;

	private String mextName;
	private oracle.jbo.domain.Number mextVersion;
	private boolean noDataUpload = false;
	private boolean deltaUsedInCompExpr = false;
	private static String COMPUTE_EX_TEST_REGION = "emT:pgl41";

	private List<String> columnNames;

	private RichSelectOneChoice inputComparisonOperator;

	private TreeModel treeModel;
	private List<String> columnAlignments;
	private RichTreeTable treeTableTestResults;
	private int numSuccess = 0;
	private int numFailures = 0;
	private static Logger m_log = Logger
			.getLogger(CreateWizardTrainBean.class);
	private RichTable tablePrefixCredRef;
	private RichPopup popupPrefixCredRef;
	private String reviewTestingMessage = null;

	private String tempMetricCategory = null;

	private boolean warnThresholdComparable = false;
	private boolean critThresholdComparable = false;

	private List<MextMetricResult> results;
	private MextMetricResult result;
	private List testOperationsList;
	private List testOperationsType;
	private String mextTargetType;
	private HashMap<String, ArrayList<TargetAgentInfo>> sortedTargets;
	private List<String> agents;

	private Thread t = null;

	private ProgressHandler ph = null;

	private void printLists(String Message) {
		int i = 0;
		m_log
				.warning(Message + "\n",
						new Object[] {});
		if (agents != null) {
			m_log
					.warning("agents list size is " + agents.size() + "\n",
							new Object[] {});
			for (i = 0; i < agents.size(); i++) {
				m_log.warning("agent: " + agents.get(i) + "\n", new Object[] {});
			}
		} else {
			m_log
					.warning("agents list size is 0 \n", new Object[] {});
		}
		if (testOperationsList != null) {
			m_log
					.warning("testOperationsList list size is "
							+ testOperationsList.size() + "\n", new Object[] {});
		} else {
			m_log
					.warning("testOperationsList list size is 0 \n",
							new Object[] {});
		}
		if (testOperationsType != null) {
			m_log
					.warning("testOperationsType list size is "
							+ testOperationsType.size() + "\n", new Object[] {});
			for (i = 0; i < testOperationsType.size(); i++) {
				m_log.warning("testOperationsType: "
						+ ((Integer) testOperationsType.get(i)).intValue()
						+ "\n", new Object[] {});
			}
		} else {
			m_log
					.warning("testOperationsType list size is 0 \n",
							new Object[] {});
		}
		if (sortedTargets != null) {
			m_log
					.warning("sortedTargets list size is "
							+ sortedTargets.size() + "\n", new Object[] {});
			for (String emdUrl : sortedTargets.keySet()) {
				m_log.warning("sortedTargets: Agent is" + emdUrl + "\n",
						new Object[] {});
				ArrayList<TargetAgentInfo> targetList = sortedTargets
						.get(emdUrl);
				for (TargetAgentInfo target : targetList) {
					m_log.warning("target is: " + target.getTargetName() + "\n",
							new Object[] {});
				}
			}
		} else {
			m_log
					.warning("sortedTargets list size is 0 \n",
							new Object[] {});
		}
		if (results != null) {
			m_log
					.warning("results list size is " + results.size() + "\n",
							new Object[] {});
			for (i = 0; i < results.size(); i++) {
				MextMetricResult result = results.get(i);
				m_log.warning("target is: " + result.getTargetName() + "\n",
						new Object[] {});
				m_log.warning("Error Message is: " + result.getErrorMsg()
						+ "\n", new Object[] {});
				m_log.warning("Num Columns is: " + result.getNumColumns()
						+ "\n", new Object[] {});
			}
		} else {
			m_log
					.warning("results list size is 0 \n", new Object[] {});
		}
	}

	public void publishResults() {
		// Repository-based tests are published through publishReposMETestResults instead. This
		// also runs as the progress dialog's close handler.
		if (isReposME())
			return;
		numSuccess = 0;
		numFailures = 0;
		if (results == null)
			return;
		int pNumColumns = -1;
		ArrayList<String> pColumnNames = null;
		TargetTestResult gramps = new TargetTestResult(MextUiUtil
				.getLocalizedMsg("TARGET_LIST_TEXT"), true);

		// determine total number of columns, should be greatest from all
		// collResults
		for (MextMetricResult result : results) {
			if (pNumColumns < result.getNumColumns()) {
				pNumColumns = result.getNumColumns();
			}
		}

		// Every parent row is padded to pNumColumns blanks, the widest result, so the tree table
		// gets one column count. A target with 3 columns next to one with 5 gives every parent 5
		// blanks.
		for (MextMetricResult result : results) {
			TMCollectionResult collresult = result.getCollResult();
			// Column names come only from the first result that has a collection result. Later
			// results are assumed to share its column layout.
			if (pColumnNames == null && collresult != null) {
				pColumnNames = new ArrayList<String>();
				List<TMCollectionResult.ColumnMetadata> columnMetas = collresult
						.getColumnMetadata();
				for (TMCollectionResult.ColumnMetadata meta : columnMetas) {
					pColumnNames.add(meta.getName());
				}
				for (int i = 0; i < pNumColumns; i++) {
					gramps.addColumnValue("");
				}
			}

			TargetTestResult parent = new TargetTestResult(result
					.getTargetName(), true);
			for (int i = 0; i < pNumColumns; i++) {
				parent.addColumnValue("");
			}
			String errMsg = result.getErrorMsg();
			// A target with an error message counts as a failure and gets no child rows, even if
			// it has a collection result.
			if (errMsg != null) {
				parent.setErrorMessage(result.getErrorMsg());
				numFailures++;
			} else {
				// When collection succeeded with zero rows, a single localized NO_DATA child is
				// shown, so the target does not look empty.
				if (collresult != null && collresult.getRowSize() == 0) {
					TargetTestResult child = new TargetTestResult("", false);
					child
							.addColumnValue(MextUiModelUtil.getLocalizedMsg(
									"NO_DATA",
									"oracle.sysman.resources.MntrResourceBundle"));
					parent.addResult(child);
				}

				for (int i = 0; collresult != null
						&& i < collresult.getRowSize(); i++) {
					CollectionRow collRow = collresult.getRow(i);
					TargetTestResult child = new TargetTestResult("", false);
					// Each data row must have exactly pNumColumns values. Otherwise the whole
					// publish aborts with a RuntimeException and no tree model is built.
					if (collRow.getColumnCount() != pNumColumns)
						throw new RuntimeException(
								"Bad results: mismatched # of columns");
					for (int j = 0; j < collRow.getColumnCount(); j++) {
						CollectionValue collValue = collRow
								.getCollectionValueIdx(j);
						String valStr = "";
						if (collValue != null) {
							valStr = collValue.toString();
						}
						child.addColumnValue(valStr);
					}
					parent.addResult(child);
				}
				// A target counts as a success whenever it had no error message, including when
				// its collection result is null.
				numSuccess++;
			}
			gramps.addResult(parent);
		}
		// The tree is built on the "results" property of TargetTestResult. The root, gramps, holds
		// one parent per target and each parent holds its row children.
		treeModel = new ChildPropertyTreeModel(gramps, "results");

		// pColumnNames stays null when no result had a collection result, so
		// mapColumnsToDisplayNames must cope with null.
		List<List<String>> columnMetadata = mapColumnsToDisplayNames(pColumnNames);
		columnNames = columnMetadata.get(0);
		columnAlignments = columnMetadata.get(1);

		if (gramps != null && gramps.getResults() != null) {
			getButtonClearTest().setDisabled(false);
			AdfUtil.addPartialTarget(getButtonClearTest());
		}
		AdfUtil.addPartialTarget(COMPUTE_EX_TEST_REGION);

		setReviewTestingMessage(numSuccess, numFailures);
		AdfUtil.addPartialTarget(getTreeTableTestResults());
	}

	/**
	 * Builds the same three-level tree from repository test data. The first column is skipped
	 * everywhere, so a numColumns of 4 yields 3 displayed columns. numFailures is never increased
	 * here, so the review message always reports 0 failures.
	 */
	public void publishReposMETestResults(HashMap reposMextTestDetails,
			Map<String, String> targetsMap) throws Exception {
		numSuccess = 0;
		numFailures = 0;

		Map<String, List<Object>> reposMETestResults = (Map<String, List<Object>>) reposMextTestDetails
				.get("reposMETestResults");
		Integer numColumns = (Integer) reposMextTestDetails.get("numColumns");
		List<String> columns = (List<String>) reposMextTestDetails
				.get("columns");

		// Without results or a column count nothing is rebuilt, and the previous tree and columns
		// stay on screen.
		if (reposMETestResults == null || numColumns == null)
			return;

		ArrayList<String> pColumnNames = null;
		TargetTestResult gramps = new TargetTestResult(MextUiUtil
				.getLocalizedMsg("TARGET_LIST_TEXT"), true);

		try {
			reposMETestResults.size();
			Set<String> targetNames = reposMETestResults.keySet();
			Collection<String> testTargetNamesSet = targetsMap.values();
			// Only targets named in targetsMap are shown, in the map's value order. Repository
			// results for other target names are ignored.
			for (String target : testTargetNamesSet) {
				// A requested target with no repository data is shown with a NO_DATA child and
				// still counts as a success.
				if (!targetNames.contains(target)) {
					if (pColumnNames == null) {
						pColumnNames = new ArrayList<String>();
						for (int i = 1; i < numColumns; i++) {
							pColumnNames.add(columns.get(i));
							gramps.addColumnValue("");
						}
					}

					TargetTestResult parent = new TargetTestResult(target,
							true);
					for (int i = 1; i < numColumns; i++) {
						parent.addColumnValue("");
					}

					TargetTestResult child = null;
					child = new TargetTestResult("", false);
					child
							.addColumnValue(MextUiModelUtil.getLocalizedMsg(
									"NO_DATA",
									"oracle.sysman.resources.MntrResourceBundle"));
					parent.addResult(child);
					gramps.addResult(parent);

					numSuccess++;

				} else {
					// The per-target list is flat, with numColumns - 1 values per row laid end to
					// end. For example, 6 values and numColumns 4 give 2 child rows.
					List<Object> row = reposMETestResults.get(target);
					// row.size() is called before the null check below, so a null entry here
					// throws instead of being skipped.
					int rowSize = row.size();
					if (pColumnNames == null && row != null) {
						pColumnNames = new ArrayList<String>();
						for (int i = 1; i < numColumns; i++) {
							pColumnNames.add(columns.get(i));
							gramps.addColumnValue("");
						}
					}
					TargetTestResult parent = new TargetTestResult(target, true);
					for (int i = 1; i < numColumns; i++) {
						parent.addColumnValue("");
					}
					TargetTestResult child = null;
					int x = 0;
					// If rowSize is not a multiple of numColumns - 1, the last row reads past the
					// end of the list. When numColumns is 1, x never advances and this loop does
					// not end.
					while (x < rowSize) {

						child = new TargetTestResult("", false);
						for (int j = 1; j < numColumns; j++) {
							Object collValue = row.get(x++);
							String valStr = "";
							if (collValue != null) {
								valStr = collValue.toString();
							}
							child.addColumnValue(valStr);
						}
						parent.addResult(child);
					}
					gramps.addResult(parent);
					numSuccess++;
				}
			}
		} catch (Exception e) {
			throw e;
		}
		treeModel = new ChildPropertyTreeModel(gramps, "results");

		List<List<String>> columnMetadata = mapColumnsToDisplayNames(pColumnNames);
		columnNames = columnMetadata.get(0);
		columnAlignments = columnMetadata.get(1);

		if (gramps != null && gramps.getResults() != null) {
			getButtonClearTest().setDisabled(false);
			AdfUtil.addPartialTarget(getButtonClearTest());
		}
		AdfUtil.addPartialTarget(COMPUTE_EX_TEST_REGION);

		setReviewTestingMessage(numSuccess, numFailures);
		AdfUtil.addPartialTarget(getTreeTableTestResults());
	}

	/**
	 * Starts the progress dialog for a test run. The dialog steps, cancel and close are wired
	 * through EL back to this bean in pageFlowScope as trainBean. Closing on completion calls
	 * publishResults.
	 */
	public String launchProgress(ActionEvent actionEvent, long startValue,
			long maxValue) {
		// Drops the reference to any earlier worker thread before a new run begins.
		t = null;
		ph = new ProgressHandler();
		ph
				.setMethod("#{pageFlowScope.trainBean.progressDialogStep}");
		ph.setValue(startValue);
		ph.setMaximum(maxValue);
		ph.setDisplayAllProgressTexts(true);
		ph.setTaskName(MextUiUtil.getLocalizedMsg("TEST_RESULTS"));
		ph.setCancelButtonVisible(true);
		ph.setOnCancelMethod("#{pageFlowScope.trainBean.cancelProgressDialog}");
		ph
				.setOnDlgCloseMethod("#{pageFlowScope.trainBean.publishResults}");
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.launchProgress();
		return null;
	}

	/**
	 * Clearing empties only the tree and column names. The counters, alignments and review message
	 * keep their last values.
	 */
	public void onTestClearResults(ActionEvent actionEvent) {
		treeModel = null;
		columnNames = null;
		AdfUtil.addPartialTarget(getTreeTableTestResults());
	}

	public void setTreeTableTestResults(RichTreeTable treeTableTestResults) {
		this.treeTableTestResults = treeTableTestResults;
	}

	public RichTreeTable getTreeTableTestResults() {
		return treeTableTestResults;
	}

	public void setTablePrefixCredRef(RichTable tablePrefixCredRef) {
		this.tablePrefixCredRef = tablePrefixCredRef;
	}

	public RichTable getTablePrefixCredRef() {
		return tablePrefixCredRef;
	}

	public void setPopupPrefixCredRef(RichPopup popupPrefixCredRef) {
		this.popupPrefixCredRef = popupPrefixCredRef;
	}

	public RichPopup getPopupPrefixCredRef() {
		return popupPrefixCredRef;
	}

	public String doNotCancel() {
		return null;
	}

	/**
	 * The message takes the total number of tested targets and the failure count. For example, 5
	 * successes and 2 failures give the arguments 7 and 2.
	 */
	private void setReviewTestingMessage(int numSuccess, int numFailures) {
		reviewTestingMessage = MextUiUtil
				.resolveString(
						true,
						"TESTING_CUSTOM_MESSAGE",
						new Object[] { Integer.valueOf((numSuccess + numFailures)),
								Integer.valueOf(numFailures) });
	}

	/**
	 * Until a test has been published, a default message is shown.
	 */
	public String getReviewTestingMessage() {
		if (reviewTestingMessage == null) {
			return MextUiUtil.resolveString(true,
					"TESTING_DEFAULT_MESSAGE", null);
		}
		return reviewTestingMessage;
	}

	private String adapterRegionID = null;
	private static final String GENERIC_ADAPTER_REGION_ID = "/WEB-INF/core/mext/adapter/adapter-generic-region.xml#adapter-generic-region";
	private Map<String, Object> adapterRegionParamMap = new HashMap<String, Object>();
	private MextAdapterSetting adapterSetting = null;
	private boolean adapterSettingRefreshNeeded = false;
	private boolean adapterCredsRefreshNeeded = false;
	private boolean adapterPojoToBCRefreshNeeded = false;

	public String getAdapterRegionTaskflowID() {
		return adapterRegionID;
	}

	/**
	 * The same map instance is refilled on every call, so the region always sees the current mode
	 * and adapter setting.
	 */
	public Map getAdapterRegionParamMap() {
		if (isViewMode()) {
			adapterRegionParamMap.put("actionMode", "view");
		} else {
			adapterRegionParamMap.put("actionMode", "edit");
		}
		adapterRegionParamMap.put("adapterSetting", adapterSetting);
		return adapterRegionParamMap;
	}
	
	/**
	 * Returns the UTF-8 byte length, which can exceed the character count. For example, "é" is 1
	 * character but 2 bytes. Returns 0 if the encoding is unavailable.
	 */
	private int getByteCount(String input) {
        int byteCount = 0;
        try {
            byteCount = input.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            m_log.severe("getByteCount exception: " + e.getMessage(),
					new Object[] {});
        }
        return byteCount;
    }

	/**
	 * Choosing "Other" first turns on free-text unit entry. Once it is on, the typed unit value
	 * replaces "Other" and the NLS id is cleared. Choosing a standard unit takes its NLS id and
	 * resets the Other state.
	 */
	public void onColumnUnitChange(ValueChangeEvent valueChangeEvent) {
		DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
		RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
		EmMextColumnsVORowImpl currColRow = (EmMextColumnsVORowImpl) colIter
				.getCurrentRow();
		String columnNlsID = null;
		String columnUnit = null;
		if (currColRow != null) {
			// Pushes the submitted unit into the row before reading it back.
			valueChangeEvent.getComponent().processUpdates(
					FacesContext.getCurrentInstance());
			columnUnit = currColRow.getColumnUnit();
			if (columnUnit != null && columnUnit.equalsIgnoreCase("Other")) {
				if (isOtherUnit()) {
					currColRow.setColumnUnitNlsid(null);
					currColRow.setColumnUnit(getOtherUnitValue());
					valueChangeEvent.getComponent().processUpdates(
							FacesContext.getCurrentInstance());
				} else {
					tempUnitValue = "Other";
					setOtherUnit(true);
				}
			} else {
				columnNlsID = getColumnUnitNldId(columnUnit);
				// An existing NLS id is kept when the new unit has none.
				if (columnNlsID != null && columnNlsID.trim().length() > 0) {
					currColRow.setColumnUnitNlsid(columnNlsID);
				}
				if (isOtherUnit()) {
					setOtherUnit(false);
					setTempUnitValue(null);
					setOtherUnitValue(null);
				}
			}
		}
	}

	// Looks up the NLS id of a column unit; null when none is defined
	private String getColumnUnitNldId(String columnUnit) {
		String columnNlsID = null;
		try {
			Map<String, String> unitDetails = MextUtil
					.getColumnUnitDetails(columnUnit);
			columnNlsID = unitDetails.get("UNIT_NLS_ID");
			// A blank NLS id is treated the same as a missing one.
			if (columnNlsID == null || columnNlsID.trim().length() == 0) {
				columnNlsID = null;
			}
		} catch (Exception e) {
			m_log.severe("getColumnUnitNldId : Got Exception\nME name: "
					+ mextName + " ; ME ver: " + mextVersion
					+ " ;\n Target type: " + mextTargetType + " ;\n "
					+ MextUtil.getStackTrace(e), new Object[] {});
		}
		return columnNlsID;
	}

	/**
	 * Changing this value invalidates the comparison operator, metric category and both
	 * thresholds. All of them are cleared on the row and in the bean, and the dependent components
	 * are refreshed.
	 */
	public void onTransientValueChange(ValueChangeEvent valueChangeEvent) {
		Integer oldVal = (Integer) valueChangeEvent.getOldValue();
		Integer newVal = (Integer) valueChangeEvent.getNewValue();
		DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
		RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
		EmMextColumnsVORowImpl currColRow = (EmMextColumnsVORowImpl) colIter
				.getCurrentRow();
		m_log.warning("onTransientValueChange oldVal=" + oldVal + ", newVal="
				+ newVal, new Object[] {});
		// currColRow is assumed non-null here, unlike in onColumnUnitChange.
		currColRow.setComparisonOperator(null);
		inputComparisonOperator = null;
		currColRow.setMetricCategory(null);
		tempMetricCategory = null;
		currColRow.setWarningThreshold(null);
		currColRow.setCriticalThreshold(null);
		warnThresholdComparable = false;
		critThresholdComparable = false;
		valueChangeEvent.getComponent().processUpdates(
				FacesContext.getCurrentInstance());
		UIComponent uIComponent = AdfUtil.findComponent("emT:soc4");
		AdfFacesContext.getCurrentInstance().addPartialTarget(uIComponent);
		UIComponent uIComponent1 = AdfUtil.findComponent("emT:sd1");
		AdfFacesContext.getCurrentInstance().addPartialTarget(uIComponent1);
	}

	private void setComputeExpDisclosed() {
		FacesContext.getCurrentInstance();
		UIComponent uIComponent = AdfUtil.findComponent("emT:sd3");
		((RichShowDetail) uIComponent).setDisclosed(true);
	}

	public void onOtherUnitChange(ValueChangeEvent valueChangeEvent) {
		DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
		RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
		EmMextColumnsVORowImpl currColRow = (EmMextColumnsVORowImpl) colIter
				.getCurrentRow();
		String newVal = (String) valueChangeEvent.getNewValue();
		// Blank or whitespace-only input is ignored, so the previous unit stays. Stored values are
		// trimmed.
		if (newVal != null && newVal.trim().length() > 0) {
			currColRow.setColumnUnit(newVal.trim());
			valueChangeEvent.getComponent().processUpdates(
					FacesContext.getCurrentInstance());
			setOtherUnitValue(currColRow.getColumnUnit());
		}
	}

	/**
	 * A new value type makes the existing thresholds invalid, so both are cleared and marked not
	 * comparable.
	 */
	public void onValueTypeChange(ValueChangeEvent valueChangeEvent) {
		Integer oldVal = (Integer) valueChangeEvent.getOldValue();
		Integer newVal = (Integer) valueChangeEvent.getNewValue();
		DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
		RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
		EmMextColumnsVORowImpl currColRow = (EmMextColumnsVORowImpl) colIter
				.getCurrentRow();
		m_log.warning("onValueTypeChange oldVal=" + oldVal + ", newVal="
				+ newVal, new Object[] {});
		currColRow.setWarningThreshold(null);
		currColRow.setCriticalThreshold(null);
		warnThresholdComparable = false;
		critThresholdComparable = false;
		valueChangeEvent.getComponent().processUpdates(
				FacesContext.getCurrentInstance());
		UIComponent uIComponent1 = AdfUtil.findComponent("emT:sd1");
		AdfFacesContext.getCurrentInstance().addPartialTarget(uIComponent1);
	}

	public void setNoDataUpload(boolean noDataUpload) {
		this.noDataUpload = noDataUpload;
	}

	public boolean isNoDataUpload() {
		return noDataUpload;
	}

	/**
	 * The UI value is the inverse of noDataUpload: "1" means upload and "0" means no upload.
	 */
	public String getDataUploadVal() {
		// noDataUpload false => 1 => YES
		// noDataUpload true  => 0 => NO
		return noDataUpload ? "0" : "1";
	}

	public void setDataUploadVal(String dataUploadVal) {
		// Any value other than "0", including an unexpected one, means data is uploaded. A null
		// value throws.
		noDataUpload = dataUploadVal.equals("0");
	}

	public void onDataUploadValueChange(ValueChangeEvent valueChangeEvent) {
		String dataUploadNewVal = (String) valueChangeEvent.getNewValue();
		// New value selected 'YES' => 1 => noDataUpload false
		// New value selected 'NO'  => 0 => noDataUpload true
		noDataUpload = dataUploadNewVal.equals("0");
		AdfUtil.addPartialTarget("emT:pfl2");
	}

	public void setDeltaUsedInCompExpr(boolean deltaUsedInCompExpr) {
		this.deltaUsedInCompExpr = deltaUsedInCompExpr;
	}

	public boolean isDeltaUsedInCompExpr() {
		return deltaUsedInCompExpr;
	}

}
