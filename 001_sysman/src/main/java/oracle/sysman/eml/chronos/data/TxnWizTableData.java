package oracle.sysman.eml.chronos.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.xml.parsers.ParserConfigurationException;

import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;
import oracle.sysman.eml.gensvc.admin.data.ui.StepPropUIBean;
import oracle.sysman.eml.gensvc.admin.data.ui.TestTxnUIBean;
import oracle.sysman.eml.gensvc.test.http.resources.HTTPTestResource;
import oracle.sysman.eml.gensvc.test.util.DHTMLAction;
import oracle.sysman.eml.gensvc.test.util.MalformedActionException;
import oracle.sysman.eml.gensvc.test.util.MultiValuesUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.website.WebsiteResourceBundle;

import org.apache.log4j.Category;

/**
 * Holds the display state of the transaction wizard: the step and step group tables, per-step
 * selection, page modes and button visibility. The step table always lists the children of the
 * current step.
 */
public class TxnWizTableData
{

	// Used for tracing
	private final static Category m_log = Category
			.getInstance(TxnWizTableData.class);

	private static final int blockSize = 10;

	private TestTxnUIBean testTxnUIBean;
	private StepPropUIBean stepPropUIBean;

	private GenDataObjectList stepTableData = new GenDataObjectList(true,
			blockSize);

	private GenDataObjectList stepGroupTableData = new GenDataObjectList(true,
			blockSize);

	private Map lastSelectedStepIndexes = new HashMap();

	private int lastSelectedStepgroupIndex;

	private Map step2PageHeaderMode = new HashMap();

	private Locale locale = Locale.getDefault();

	private ResourceBundle testPropsBundle;

	private boolean showStepgroupLevelButton = true;

	private boolean showEditStepButton = false;

	private boolean showDeleteStepButton = false;

	private boolean showVerifyButton = false;

	private boolean showInsertButton = false;

	private boolean showMoveStepButton = false;

	private boolean showCreateStepButton = false;

	private boolean disableVerifyButton = false;

	private String isNextUserActionEnabled;

	private String txnPageMode;

	private String txnNavMode;

	// original Txn Type, will not be changed once it is set
	private String origTxnType;

	// Flag to tell if the navigation mode is a template mode
	private boolean isTemplateMode;

	private int m_subTabIndex = 0;

	private TransactionData txnData;

	private TransactionData.Step step;

	private TransactionData.Stepgroup stepgroup;

	private TxnRecorderData txnRecorderData;

	private Map hashCode2Step = new HashMap();

	// Mapping btw. a working copy of a step and the original step in the
	// transaction.
	// That is, [key: working step; value: original step in txn]
	private Map step2step = new HashMap();

	private static final String COMMA_STRING = ",";

	private static final String SPACE_STRING = " ";

	public static final FirePartialAction MOVE_STEP_UP_ACTION = new FirePartialAction(
			"moveUpUserActionDetail", true,
			new String[] { "userActionTableData" });

	public static final FirePartialAction MOVE_STEP_DN_ACTION = new FirePartialAction(
			"moveDownUserActionDetail", true,
			new String[] { "userActionTableData" });

	public static final FirePartialAction DEL_STEP_ACTION = new FirePartialAction(
			"deleteUserActionDetail", true, new String[] {
					"userActionTableData", "gensvcMessageBox" });

	public static final FirePartialAction DEL_GROUP_ACTION = new FirePartialAction(
			"deleteUserActionGroup", true,
			new String[] { "userActionGroupTableData" });

	public static final String SUBTABS_ID = "subTabs";

	public static final String SUBTABS1_ID = "subTabs1";

	public static final FirePartialAction SHOW_STEPS_ACTION = createPartialAction(
			"showSteps", new String[] { SUBTABS_ID, SUBTABS1_ID }, false);

	public static final FirePartialAction SHOW_GROUPS_ACTION = createPartialAction(
			"showGroups", new String[] { SUBTABS_ID, SUBTABS1_ID }, false);

	public static final FirePartialAction SHOW_PROPS_ACTION = createPartialAction(
			"showProps", new String[] { SUBTABS_ID, SUBTABS1_ID }, false);

	public static final String CREATE = "create";

	public static final String EDIT = "edit";

	public static final String VIEW = "view";

	// Possible values of step page header mode
	public static final String INSERT_BEFORE = "insertBefore";

	public static final String INSERT_AFTER = "insertAfter";

	// config key to retrieve step page mode
	public static final String STEP_PAGE_MODE = "stepPageMode";

	// config key to retrieve stepgroup page mode
	public static final String STEPGROUP_PAGE_MODE = "stepgroupPageMode";

	//config key to retrieve step page header mode
	public static final String STEP_PAGE_HEADER_MODE = "stepPageHeaderMode";

	//config key to retrieve stepgroup page header mode
	public static final String STEPGROUP_PAGE_HEADER_MODE = "stepgroupPageHeaderMode";

	// password mask
	public static final String PASSWORD_MASK = "******";

	public TxnWizTableData(String pageMode, String navMode, TransactionData data)
	{
		// This is taken from the data passed in here and never reassigned, so setTransactionData
		// with other data does not change it.
		this.origTxnType = data.getType();
		this.txnPageMode = pageMode;
		this.txnNavMode = navMode;
		// Template mode is fixed from the navigation mode at construction.
		this.isTemplateMode = ("templateMode".equals(navMode) || "templateApplyMode".equals(navMode));
		// This must run before initTestTxnUIBean, because the bean is built from txnData set here.
		setTransactionData(data);
		initTestTxnUIBean();
	}

	private void initTestTxnUIBean()
	{
		testTxnUIBean = new TestTxnUIBean(txnData, this.txnPageMode,this.txnNavMode);
	}

	public void setTransactionData(TransactionData transactionData)
	{
		txnData = transactionData;
		setStep(txnData.getRootStep());
	}

	public void setStep(TransactionData.Step theStep)
	{
		if (theStep == null)
			return;

		// The key is the hash code as a string, so getStepByHashCode can find the step from a
		// request value. A later step with the same hash code replaces the earlier entry, and
		// entries are never removed.
		hashCode2Step.put(String.valueOf(theStep.hashCode()), theStep);

		step = theStep;
		// Only the root step skips the property bean. Any other step also gets one, which is
		// created once and then reused through setStep.
		if (step == txnData.getRootStep())
		{
			populateChildStepsData();
		}
		else
		{
			populateStepPageData();
			if ( stepPropUIBean == null )
			{
			    stepPropUIBean = new StepPropUIBean(txnData, theStep);
			    stepPropUIBean.setNavMode(this.txnNavMode);
			    stepPropUIBean.setMode(this.txnPageMode);
			}
			else
			{
			    stepPropUIBean.setStep(step);
			}
		}
	}

	public String getOriginalTestType()
	{
		return this.origTxnType;
	}

	public TestTxnUIBean getTestTxnUIBean()
	{
		return testTxnUIBean;
	}

	public StepPropUIBean getStepPropUIBean()
	{
		return stepPropUIBean;
	}

	/**
	 * Set the mode of a step page. The mode is shown on the header section of the page,
	 * indicating whether this step is to be created or edited
	 * @param theStep
	 * 		The step that the mode is set for
	 * @param pageHeaderMode
	 * 		One of "createUserAction", "insertBeforeUserActionDetail", "insertAfterUserActionDetail", "editUserActionDetail"
	 */
	public void setStepPageHeaderMode(TransactionData.Step theStep,
			String pageHeaderMode)
	{
		if (pageHeaderMode != null)
		{
			// Unrecognised values leave any earlier mode for the step unchanged.
			if (pageHeaderMode.equals("createUserAction"))
				step2PageHeaderMode.put(theStep, CREATE);
			else if (pageHeaderMode.equals("insertBeforeUserActionDetail"))
				step2PageHeaderMode.put(theStep, INSERT_BEFORE);
			else if (pageHeaderMode.equals("insertAfterUserActionDetail"))
				step2PageHeaderMode.put(theStep, INSERT_AFTER);
			else if (pageHeaderMode.equals("editUserActionDetail"))
				step2PageHeaderMode.put(theStep, EDIT);
		}
	}

	/**
	 * Retrieve the header mode of a step.
	 * @param theStep
	 * @return
	 * 		One of "create", "insertBefore", "insertAfter", "edit", or null if none is set
	 */
	public String getStepPageHeaderMode(TransactionData.Step theStep)
	{
		Object result = step2PageHeaderMode.get(theStep);
		// Returns null for a step whose mode has never been set.
		return (result != null ? result.toString() : null);
	}

	/**
	 * Find and return the original step mapped to aNewStep
	 * @param aNewStep
	 * @return
	 */
	public TransactionData.Step getOriginalStep(TransactionData.Step aNewStep)
	{
		return (TransactionData.Step) step2step.get(aNewStep);
	}

	/**
	 * Map aNewStep to its original step
	 * @param aNewStep
	 * @param originalStep
	 */
	public void setOriginalStep(TransactionData.Step aNewStep, TransactionData.Step originalStep)
	{
		// Null keys or values are never stored, so a lookup on a null step returns null.
		if (aNewStep == null || originalStep == null)
			return;

		step2step.put(aNewStep, originalStep);
	}

	/**
	 * Remove the key/value pair for aNewStep in step2step map
	 * @param aNewStep
	 */
	public void removeOriginalStep(TransactionData.Step aNewStep)
	{
		if (aNewStep != null)
		{
			step2step.remove(aNewStep);
		}
	}

	public void setStepgroup(TransactionData.Stepgroup g)
	{
		stepgroup = g;
	}

	public void setLocale(Locale inLocale)
	{
		if (inLocale != null)
		{
			locale = inLocale;
			testPropsBundle = ResourceBundle.getBundle(HTTPTestResource.class
					.getName(), locale);
			// Column headers depend on the locale and are only built here, so a null locale leaves
			// the previous headers and bundle in place.
			populateStepGroupColHeaderData();
		}
	}

	public TransactionData getTransactionData()
	{
		return txnData;
	}

	public TransactionData.Step getStep()
	{
		return step;
	}

	public TransactionData.Stepgroup getStepgroup()
	{
		return stepgroup;
	}

	public ResourceBundle getTestResourceBundle()
	{
		return testPropsBundle;
	}

	public DataObjectList getTableData()
	{
		return stepTableData;
	}

	public DataObjectList getStepGroupTableData()
	{
		return stepGroupTableData;
	}

	public String getHasUserActionData()
	{
		return (txnData.getNumberOfSteps() > 0) ? "true" : "false";
	}

	public DataObjectList getColumnHeaderData()
	{
		return stepTableData.getColumnData();
	}

	public DataObjectList getStepGroupColumnHeaderData()
	{
		return stepGroupTableData.getColumnData();
	}

	public TransactionData.Step getStepByHashCode(String code)
	{
		return (TransactionData.Step) hashCode2Step.get(code);
	}

	public static String getTruncatedURLStr(String urlStr)
	{
		// Truncate urls longer than 90 characters to their first 89 characters
		if ((urlStr != null) && (urlStr.length() > 90))
		{
			// Only strings over 90 characters are cut. The result is 89 characters plus " ...", 93
			// in total.
			urlStr = urlStr.substring(0, 89) + " ...";
		}
		return urlStr;
	}

	public static String getRequestModeStr(Locale inLocale, int mode)
	{

		if (inLocale == null)
		{
			inLocale = Locale.getDefault();
		}

		ResourceBundle rb = ResourceBundle.getBundle(
				WebsiteResourceBundle.class.getName(), inLocale);

		String requestMode = "";
		// Modes 1 to 7 map to bundle keys. Any other mode returns "" and is logged only at debug
		// level.
		switch (mode)
		{
		case 1:
			requestMode = rb.getString("USER_ACTION");
			break;
		case 2:
			requestMode = rb.getString("HTTP_302_REDIRECT");
			break;
		case 3:
			requestMode = rb.getString("HTTP_META_EQUIV_REDIRECT");
			break;
		case 4:
			requestMode = rb.getString("SCRIPT_REDIRECT");
			break;
		case 5:
			requestMode = rb.getString("ONLOAD_SUBMIT");
			break;
		case 6:
			requestMode = rb.getString("DEPENDENT_FRAME");
			break;
		case 7:
			requestMode = rb.getString("UNKNOWN_MODE");
			break;
		default:
			if (m_log.isDebugEnabled())
				m_log.debug("Invalid Request Mode");
		}
		return requestMode;
	}

	public void setTxnPageMode(String txnPageMode)
	{
		this.txnPageMode = txnPageMode;
		// testTxnUIBean is always created by the constructor, so it is non-null here.
		this.testTxnUIBean.setMode(txnPageMode);
	}

	public String getTxnPageMode()
	{
		return this.txnPageMode;
	}

	public TxnRecorderData getTxnRecorderData()
	{
		return txnRecorderData;
	}

	/*
	 * recorderData contains all of the information that was used to start a
	 * recording session.
	 */
	public void setTxnRecorderData(TxnRecorderData recorder)
	{
		txnRecorderData = recorder;
	}

	public void setDisableRecordButton(boolean disable)
	{
	    testTxnUIBean.setDisableRecord(disable);
	}

	public void setDisableVerifyButton(boolean disable)
	{
		disableVerifyButton = disable;
		testTxnUIBean.setDisablePlay(disable);
	}

	public Boolean getDisableVerifyButton()
	{
		return disableVerifyButton;
	}

	public Boolean getShowStepgroupLevelButton()
	{
		return showStepgroupLevelButton;
	}

	public Boolean getShowMoveStepButton()
	{
		return showMoveStepButton;
	}

	public Boolean getShowInsertStepButton()
	{
		return showInsertButton;
	}

	public Boolean getShowVerifyButton()
	{
		return showVerifyButton;
	}

	public Boolean getShowEditStepButton()
	{
		return showEditStepButton;
	}

	public Boolean getShowDeleteStepButton()
	{
		return showDeleteStepButton;
	}

	public Boolean getShowCreateStepButton()
	{
		return showCreateStepButton;
	}

	public void setShowRecordButton(boolean value)
	{
        testTxnUIBean.setShowRecord(value);
	}

	public void setShowVerifyButton(boolean value)
	{
		showVerifyButton = value;
		testTxnUIBean.setShowPlay(value);
	}

	public void setShowEditStepButton(boolean value)
	{
		showEditStepButton = value;
	}

	public void setShowDeleteStepButton(boolean value)
	{
		showDeleteStepButton = value;
	}

	public void setShowMoveStepButton(boolean value)
	{
		showMoveStepButton = value;
	}

	public void setShowInsertStepButton(boolean value)
	{
		showInsertButton = value;
	}

	public void setShowCreateStepButton(boolean value)
	{
		showCreateStepButton = value;
	}

	public void setShowStepgroupLevelButton(boolean showStepgroupLevelButton)
	{
		this.showStepgroupLevelButton = showStepgroupLevelButton;
	}

	public void setIsNextUserActionEnabled(String value)
	{
		isNextUserActionEnabled = value;
	}

	public String getIsNextUserActionEnabled()
	{
		return isNextUserActionEnabled;
	}

	public Integer getStepTableValue()
	{
		// This converts the 0-based start to the 1-based value the navigation control uses. For
		// example, start 20 gives 21.
		return new Integer(stepTableData.getStart() + 1);
	}

	public Integer getStepGroupTableValue()
	{
		return new Integer(stepGroupTableData.getStart() + 1);
	}

	public Integer getStepTableMax()
	{
		return new Integer(stepTableData.getMax());
	}

	public Integer getStepGroupTableMax()
	{
		return new Integer(stepGroupTableData.getMax());
	}

	/*
	 * The last selected index is kept per step, so each step preserves its
	 * own selection.
	 */
	public int getLastSelectedStepIndex()
	{
		// Selection is stored per current step, and a step that was never selected defaults to 0.
		Integer x = (Integer) lastSelectedStepIndexes.get(step);
		if (x != null)
			return x.intValue();
		else
			return 0;
	}

	public int getLastSelectedStepIndex(TransactionData.Step inStep)
	{
		Integer x = (Integer) lastSelectedStepIndexes.get(inStep);
		if (x != null)
			return x.intValue();
		else
			return 0;
	}

	public void setLastSelectedStepIndex(int index)
	{
		// The index is stored under the current step, so it must be set after setStep when the
		// step changes.
		lastSelectedStepIndexes.put(step, new Integer(index));
	}

	public Integer getSelectedStepIndex()
	{
		// This index is relative to the shown page. For example, last selected 23 with start 20
		// gives 2.
		return new Integer(getLastSelectedStepIndex() - stepTableData.getStart());
	}

	public Integer getSelectedStepgroupIndex()
	{
		return new Integer(lastSelectedStepgroupIndex
				- stepGroupTableData.getStart());
	}

	public int getLastSelectedStepgroupIndex()
	{
		return lastSelectedStepgroupIndex;
	}

	public void setLastSeletedStepgroupIndex(int index)
	{
		lastSelectedStepgroupIndex = index;
	}

	public Integer getBlockSize()
	{
		return new Integer(blockSize);
	}

	/*
	 * Make sure we don't display a range that isn't there.
	 */
	public void adjustStepgroupTableRange()
	{
		/*
		 * First make sure we are within valid data.
		 */
		if (lastSelectedStepgroupIndex >= stepGroupTableData.getMax())
			lastSelectedStepgroupIndex = stepGroupTableData.getMax() - 1;
		// When the table is empty, getMax() - 1 is -1, so this resets the selection to 0.
		if (lastSelectedStepgroupIndex < 0)
			lastSelectedStepgroupIndex = 0;

		/*
		 * Now make sure it fits in the current table range.
		 */
		int start = stepGroupTableData.getStart();
		if ((start > lastSelectedStepgroupIndex)
				|| ((start + blockSize) <= lastSelectedStepgroupIndex))
		{
			// Snaps the window to the page that holds the selection. For example, with index 23
			// and blockSize 10 the start becomes 20, showing rows 20 to 29.
			start = (lastSelectedStepgroupIndex / blockSize) * blockSize;
			stepGroupTableData.setStart(start);
		}
	}

	/*
	 * Make sure we don't display a range that isn't there.
	 */
	public void adjustStepTableRange()
	{
		/*
		 * First make sure we are within valid data.
		 */
		if (getLastSelectedStepIndex() >= stepTableData.getMax())
			setLastSelectedStepIndex(stepTableData.getMax() - 1);
		// An empty table leaves the index at -1 after the first clamp, and this step brings it
		// back to 0.
		if (getLastSelectedStepIndex() < 0)
			setLastSelectedStepIndex(0);

		/*
		 * Now make sure it fits in the current table range.
		 */
		int start = stepTableData.getStart();
		int lastSelectedStepIndex = getLastSelectedStepIndex();
		if ((start > lastSelectedStepIndex)
				|| ((start + blockSize) <= lastSelectedStepIndex))
		{
			// Same page snapping as for step groups. For example, selection 7 gives start 0 and
			// selection 10 gives start 10.
			start = (lastSelectedStepIndex / blockSize) * blockSize;
			stepTableData.setStart(start);
		}
	}

	public void updateTableNavigation(String source, String value)
	{
		int start = 0;

		try
		{
			// The table navigation value is 1-based, so "11" gives start 10. A value that cannot
			// be parsed goes to the first page.
			start = Integer.parseInt(value) - 1;
		}
		catch (NumberFormatException ex)
		{
			start = 0;
		}

		if (source != null)
		{
			if ("userActionTableData".equals(source))
			{
				stepTableData.setStart(start);

				/*
				 * Make sure the last selected entry is visible.
				 */
				int lastSelectedStepIndex = getLastSelectedStepIndex();
				// If the selected row falls outside the newly shown page, selection moves to the
				// first row of that page, so it stays visible.
				if ((start > lastSelectedStepIndex)
						|| (lastSelectedStepIndex >= (start + blockSize)))
					setLastSelectedStepIndex(start);
			}
			else if ("userActionGroupTableData".equals(source))
			{
				stepGroupTableData.setStart(start);

				/*
				 * Make sure the last selected entry is visible.
				 */
				if ((start > lastSelectedStepgroupIndex)
						|| (lastSelectedStepgroupIndex >= (start + blockSize)))
					lastSelectedStepgroupIndex = start;
			}
		}
	}

	public void populateTxnPageData()
	{
		// The group selection goes back to the first row whenever the page data is reloaded.
		lastSelectedStepgroupIndex = 0;
		populateChildStepsData();
		populateStepGroupData();
	}

	private void populateStepPageData()
	{
		populateChildStepsData();
	}

	public void populateStepGroupData()
	{
		if ((txnData == null) || (stepGroupTableData == null))
		{
			return;
		}
		// The table is rebuilt from scratch on every call. Null groups in the list are skipped, so
		// row positions can differ from list positions.
		stepGroupTableData.clear();

		ArrayList stepGroupList = txnData.getStepgroups();
		ArrayList stepList = txnData.getSteps();

		if ((stepGroupList != null) && (stepGroupList.size() > 0))
		{
			String stepGroupName, stepGroupID, stepGroupUserActionNames;
			int numberOfStepGroups = stepGroupList.size();

			for (int i = 0; i < numberOfStepGroups; i++)
			{
				TransactionData.Stepgroup stepGroup = (TransactionData.Stepgroup) stepGroupList
						.get(i);

				if (stepGroup != null)
				{
					DictionaryData rowData = new DictionaryData();
					// The row is added before it is filled. Entries put afterwards still appear,
					// because the same object is held.
					stepGroupTableData.addItem((Object) rowData);

					stepGroupName = stepGroup.getName();
					stepGroupID = stepGroup.getId();
					rowData.put("data", stepGroup);

					if (isNotEmpty(stepGroupName))
						rowData.put("name", stepGroupName);

					// A group that has an id keeps its name fixed; only groups without an id get
					// an editable name.
					if (isNotEmpty(stepGroupID))
					{
						rowData.put("id", stepGroupID);
						rowData.put("isNameEditable", "false");
					}
					else
						rowData.put("isNameEditable", "true");

					stepGroupUserActionNames = getStepGroupUserActionNames(
							stepGroup, stepList);

					if (isNotEmpty(stepGroupUserActionNames))
					{
						rowData.put("stepGroupUserActionNames",
								stepGroupUserActionNames);
					}

				}
			}
		}

	}

	private static boolean isNotEmpty(String str)
	{
		return (str != null && str.trim().length() > 0);
	}

	/**
	 * Populate step table display data from child steps of this.step
	 */
	private void populateChildStepsData()
	{
		if (step == null)
			return;

		// The rows are rebuilt from the current step's children in child order, so a row index
		// equals the child index.
		stepTableData.clear();
		int numberOfSteps = step.getNumberOfChildren();

		for (int i = 0; i < numberOfSteps; i++)
		{
			TransactionData.Step child = step.getStepAt(i);

			Object urlObj = child.getProperty("url", false);
			String url = (urlObj != null ? urlObj.toString() : "");

			DictionaryData rowData = new DictionaryData();
			stepTableData.insertActualItem((Object) rowData, i);

			String stepName = child.getName();
			String stepID = child.getId();
			putData(rowData, "name", stepName);
			putData(rowData, "url", url);
			putData(rowData, "data", child);

			Object methodObj = child.getProperty("http_method", false);
			String method = (methodObj != null ? methodObj.toString() : "");
			String methodStr = getMethodStr(locale, method);
			putData(rowData, "httpMethod", methodStr);

			putData(rowData, "id", stepID);

			if (isNotEmpty(stepID))
			{
				putData(rowData, "isNameEditable", "false");
			}
			else
			{
				putData(rowData, "isNameEditable", "true");
			}

			Number requestMode = (Number) child.getProperty("req_mode",
					false);
			String requestModeStr = (requestMode == null) ? null
					: getRequestModeStr(locale, requestMode.intValue());
			putData(rowData, "requestMode", requestModeStr);

			// In requests mode, success strings are gathered from the child and all of its
			// descendants. Otherwise only the child's own strings are used.
			boolean isRequestMode = "stepListModeRequests"
					.equals(getStepListMode());
			ArrayList formattedSuccessStrs = TxnWizTableData
					.formatSuccessStringsByMode(child, isRequestMode);
			putData(rowData, "successStrs", TxnWizTableData.renderStringListLayout(
					formattedSuccessStrs, 70));
			ArrayList formattedActions = TxnWizTableData.formatActions(child);
			putData(rowData, "actions", TxnWizTableData.renderStringListLayout(formattedActions,
					90));
		}
	}

	private static String getMethodStr(Locale inLocale, String inMethod)
	{
		if (inLocale == null)
		{
			inLocale = Locale.getDefault();
		}

		ResourceBundle rb = ResourceBundle.getBundle(
				WebsiteResourceBundle.class.getName(), inLocale);

		// Only the codes G, P and H are mapped. Anything else returns null, which putData stores
		// as "".
		if ("G".equals(inMethod))
			return rb.getString("GET");
		else if ("P".equals(inMethod))
			return rb.getString("POST");
		else if ("H".equals(inMethod))
			return rb.getString("HEAD");

		return null;
	}

	private void populateStepGroupColHeaderData()
	{
		ResourceBundle rb = ResourceBundle.getBundle(
				WebsiteResourceBundle.class.getName(), locale);
		String[] colNames = { rb.getString("TXN_WIZ_NAME_LABEL"),
				rb.getString("USER_ACTIONS") };

		ColumnInfo[] columnInfoArray = new ColumnInfo[colNames.length];

		for (int i = 0; i < colNames.length; i++)
		{
			columnInfoArray[i] = new ColumnInfo(colNames[i], null, false);
		}

		stepGroupTableData.setColumnInfo(columnInfoArray);
	}

	public void updateStepRow(TransactionData.Step step, int index)
	{

		// An index outside the current rows is ignored rather than failing.
		if (index < 0 || index >= stepTableData.getLength())
		{
			return;
		}

		DictionaryData rowData = (DictionaryData) stepTableData.getItem(index);

		if (step != null)
		{
			putData(rowData, "name", step.getName());
		}

	}

	public void updateStepgroupRow(int index, TransactionData.Stepgroup stepgroup)
	{
		// An index outside the current rows is ignored rather than failing.
		if (index < 0 || index >= stepGroupTableData.getLength())
		{
			return;
		}

		DictionaryData rowData = (DictionaryData) stepGroupTableData
				.getItem(index);

		if (stepgroup != null)
		{
			putData(rowData, "name", stepgroup.getName());
		}

	}

	public void relocateChild(int fromIndex, int toIndex)
	{

		if (step != null)
		{
			step.relocateChild(fromIndex, toIndex);
			// Selection follows the moved row before the table is rebuilt.
			setLastSelectedStepIndex(toIndex);
			populateChildStepsData();
		}

	}

	public void removeChild(int index)
	{

		if (step != null)
		{
			TransactionData.Step child = step.getStepAt(index);
			step.removeChild(child);

			// Adjust the selected step index if we deleted the last user action.
			if ((index == getNumberOfChildren()) && (index > 0))
			{
				setLastSelectedStepIndex(index - 1);
			}
			populateChildStepsData();
		}

	}

	public int getNumberOfChildren()
	{
		if (step != null)
			return step.getNumberOfChildren();
		else
			return 0;
	}

	public TransactionData.Step getStepAt(int index)
	{
		if (step != null)
			return step.getStepAt(index);
		else
			return null;
	}

	/**
	 * Null values become "" so table cells never hold null. A null row or key is ignored.
	 */
	private static void putData(DictionaryData data, String key, Object value)
	{
		if (data == null || key == null)
		{
			return;
		}

		if (value == null)
		{
			data.put(key, "");
		}
		else
		{
			data.put(key, value);
		}
	}

	private static String getStepGroupUserActionNames(
			TransactionData.Stepgroup stepGroup, ArrayList steps)
	{
		if (stepGroup == null || steps == null)
		{
			return null;
		}

		StringBuffer stepNamesStr = new StringBuffer("");
		TransactionData.Step step;
		String stepName;
		boolean hasData = false;
		for (int i = 0, n = steps.size(); i < n; i++ )
		{
			step = (TransactionData.Step) steps.get(i);
			if (stepGroup.containsStep(step))
			{
				stepName = step.getName();
				if (isNotEmpty(stepName))
				{
					if (hasData)
					{
						stepNamesStr.append(COMMA_STRING);
						stepNamesStr.append(SPACE_STRING);
					}
					stepNamesStr.append(stepName);
					hasData = true;
				}
			}
		}

		// With no named members this returns "" rather than null, and the caller then omits the
		// column value.
		return stepNamesStr.toString();
	}

	/*
	 * ********************************** HELPER METHODS
	 * **************************************************
	 */
	/**
	 * Return true if current transaction page is not in view mode
	 * 
	 * @return
	 */
	public Boolean getIsTxnNotViewMode()
	{
		return !"viewMode".equals(this.txnPageMode);
	}

	/**
	 * Return true if current transaction page is in view mode
	 * 
	 * @return
	 */
	public Boolean getIsTxnViewMode()
	{
		return "viewMode".equals(this.txnPageMode);
	}

	/**
	 * Return true if current transaction page is in create mode
	 * 
	 * @return
	 */
	public Boolean getIsTxnCreateMode()
	{
		return "createMode".equals(this.txnPageMode);
	}

	/**
	 * Return true if current transaction page is not in create mode
	 * 
	 * @return
	 */
	public Boolean getIsTxnNotCreateMode()
	{
		return !"createMode".equals(this.txnPageMode);
	}

	public Boolean getIsTemplateMode()
	{
		return this.isTemplateMode;
	}

	public Boolean getIsNotTemplateMode()
	{
		return !this.isTemplateMode;
	}

	/**
	 * Methods below are used for Steps list display. Mode has two values
	 * "stepListModeActions", "stepListModeRequests" Different table columns are
	 * used depending on mode.
	 */
	public String getStepListMode()
	{
		// Any non-root step always lists requests. Only the root step depends on the test type,
		// where DHTML lists actions.
		if (step != null && txnData != null && !(step.equals(txnData.getRootStep())))
		{
			return "stepListModeRequests";
		}

		if ("DHTML".equals(getTestType()))
		{
			return "stepListModeActions";
		}
		else
		{
			return "stepListModeRequests";
		}
	}

	public Boolean getIsHttpMode()
	{
		return "stepListModeRequests".equals(getStepListMode());
	}

	public Boolean getIsDhtmlMode()
	{
		return "stepListModeActions".equals(getStepListMode());
	}

	/**
	 * The request mode column is shown in requests list mode when the current
	 * step is not the root step.
	 * @return
	 */
	public Boolean getShowRequestModeColumn()
	{
		// The column shows only when listing requests for a non-root step.
		if (!"stepListModeRequests".equals(getStepListMode()) || step == null
				|| txnData == null)
		{
			return Boolean.FALSE;
		}
		return !step.equals(txnData.getRootStep());
	}

	public String getTestType()
	{
		return txnData.getType();
	}

	public static FirePartialAction createPartialAction(String event,
			String[] targets, boolean validated)
	{
		FirePartialAction action = new FirePartialAction(event, true, targets);
		// Tab-switch actions are created unvalidated, so switching sub tabs skips form validation.
		action.setUnvalidated(!validated);
		return action;
	}

	/*
	 * The SubTab component keeps track of state
	 */
	public int getSubTabIndex()
	{
		return m_subTabIndex;
	}

	public void setSubTabIndex(int i)
	{
		// only indexes of the three sub tabs are accepted
		if (i >= 0 && i < 3)
			m_subTabIndex = i;
	}

	/**
	 * Format DHTML Actions in readable form for table display, assign an empty result
	 * if no actions are defined in step.
	 * @param step
	 * @return
	 */
	private static ArrayList formatActions(TransactionData.Step step)
	{
		ArrayList formattedActions = new ArrayList();
		if (step != null)
		{
			try
			{
				Object actionsObj = step.getProperty("actions");
				if (actionsObj != null)
				{
					ArrayList actions = DHTMLAction.parsePropertyValueString(actionsObj.toString());
					int n = actions.size();
					for (int i = 0; i < n; i++ )
					{
						DHTMLAction action = (DHTMLAction) actions.get(i);
						formattedActions.add(action.toString());
					}
				}
			}
			catch (MalformedActionException e)
			{
				m_log.error("Error encountered during the parsing of DHTML Action property value string", e);
			}
			catch (ParserConfigurationException e)
			{
				m_log.error("Error encountered during the parsing of DHTML Action property value string", e);
			}
			catch (IOException e)
			{
				m_log.error("Error encountered during the parsing of DHTML Action property value string", e);
			}
		}
		return formattedActions;
	}

	/**
	 * Format the validation strings in form of string values for readable table display.
	 * The strings and modes are collected from step and its child steps (if deep is true).
	 * The strings are returned without enclosing " for regex mode, and with enclosing " for other modes.
	 * If no validation strings are defined in step, an empty list is returned.
	 * 
	 * @param root
	 * 		The root step to collect validation strings and modes from
	 * @param deep
	 * 		Flag to determine whether to collect strings from child steps.
	 * @return
	 * 		
	 */
	private static ArrayList formatSuccessStringsByMode(
			TransactionData.Step root, boolean deep)
	{
		ArrayList strs = new ArrayList();
		ArrayList modes = new ArrayList();
		if (root != null)
		{
			ArrayList steps = new ArrayList();
			steps.add(root);
			if (deep)
			{
				// Strings and modes from all steps are concatenated into two separate lists. They
				// are then paired by position, so a step with fewer modes than strings shifts the
				// pairing for the steps that follow.
				steps.addAll(root.getChildrenFlatList());
			}
			TransactionData.Step step;
			for (int i = 0, n = steps.size(); i < n; i++ )
			{
				step = (TransactionData.Step) steps.get(i);
				Object strsObj = step.getProperty("SuccessString", false);
				if (strsObj != null)
				{
					strs.addAll(MultiValuesUtil.getValues(strsObj.toString()));
				}
				Object modesObj = step.getProperty("successStringModes", false);
				if (modesObj != null)
				{
					modes.addAll(MultiValuesUtil.getValues(modesObj.toString()));
				}
			}
		}
		return formatValidationStringsByMode(strs, modes);
	}

	/**
	 * Format the given string and mode look-up list in one-to-one index correspondence, 
	 * replace null string with "" if any.
	 * @param strs
	 * @param modes
	 * @return
	 */
	private static ArrayList formatValidationStringsByMode(List strs,
			List modes)
	{
		if (strs == null)
		{
			return new ArrayList();
		}

		if (modes == null)
		{
			modes = new ArrayList();
		}

		Iterator strItr = strs.iterator();
		Iterator modeItr = modes.iterator();
		Object strObj;
		String str;
		Object mode;
		ArrayList formattedStrs = new ArrayList();
		while (strItr.hasNext())
		{
			strObj = strItr.next();
			str = (strObj == null) ? "" : strObj.toString();
			// Strings beyond the end of the modes list default to regularText, and extra modes are
			// ignored. For example, strs [a, b] with modes [regex] gives a, "b".
			mode = (modeItr.hasNext()) ? modeItr.next() : "regularText";
			if ("regex".equals(mode))
			{
				formattedStrs.add(str);
			}
			else
			{
				// Empty strings are left unquoted, so they do not show up as "".
				formattedStrs.add((str.length() == 0) ? str : ('"' + str + '"'));
			}
		}
		return formattedStrs;
	}

	/**
	 * Render string list into a <table_layout> form
	 * @param items
	 * @param truncAt
	 * @return
	 */
	private static TableLayoutBean renderStringListLayout(List items, int truncAt)
	{
		TableLayoutBean tableLayout = new TableLayoutBean();
		if (items == null)
		{
			return tableLayout;
		}

		Iterator itr = items.iterator();
		Object item;
		String itemStr;
		StyledTextBean itemText;
		CellFormatBean cellFormat;
		RowLayoutBean rowLayout;
		while (itr.hasNext())
		{
			item = itr.next();
			itemStr = (item == null) ? "" : item.toString();
			itemText = new StyledTextBean(itemStr, "OraFieldText");
			itemText.setShortDesc(itemStr);
			// A negative truncation length is clamped to 0.
			itemText.setTruncateAt(truncAt < 0 ? 0 : truncAt);
			cellFormat = new CellFormatBean();
			cellFormat.addIndexedChild(itemText);
			// Wrapping is disabled, so each list item stays on one row and long items rely on
			// truncation.
			cellFormat.setWrappingDisabled(true);
			rowLayout = new RowLayoutBean();
			rowLayout.addIndexedChild(cellFormat);
			tableLayout.addRowLayout(rowLayout);
		}
		return tableLayout;
	}
}
