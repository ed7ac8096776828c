/*
 * Backs the one-click SQL Performance Analyzer settings page and its default-parameters tab. Trial
 * settings (time limit, thresholds, comparison metric, tuning set, trial mode, consumer group) are
 * read from the repository connection through OneClickSettingService and stored back by onSave.
 * The default-parameters tab reads advisor defaults from the target database into
 * defaultParametersMap and a list of user-defined parameters. saveDefaultParameters writes both
 * sets back one by one through dbms_sqlpa, then resets removed parameters to null. initializeData
 * must run before the list-of-values models, converters or default-parameter members are used,
 * because it builds all of them.
 */
package oracle.sysman.db.spa.ui.oneclick;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.db.spa.pojo.dbservice.ConsumerGroupBean;
import oracle.sysman.db.spa.pojo.dbservice.DbService;
import oracle.sysman.db.spa.pojo.dbservice.StsDataBean;
import oracle.sysman.db.spa.ui.oneclick.UserDefinedDefaultParameterUiBean.IntegerUserDefinedParameter;
import oracle.sysman.db.spa.ui.oneclick.UserDefinedDefaultParameterUiBean.ParameterTypes;
import oracle.sysman.db.spa.ui.oneclick.UserDefinedDefaultParameterUiBean.StringUserDefinedParameter;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;
import oracle.sysman.emo.perf.bean.spia.SpiaTask;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingBean;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingService;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * getTargetName, getTargetType, getLocale and getConnection are called unqualified and not defined
 * here, so they come from EMObject.
 */
public class SettingsModel extends EMObject
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(SettingsModel.class);
	/**
	 * These defaults stay in effect unless loadSettingsFromRepo finds stored settings. onSave
	 * passes each string unchanged to OneClickSettingBean.
	 */
	private String m_perSQLTimeLimit = "300";
	private String m_executeFullDML = "false";
	private String m_workloadThreshold = "1";
	private String m_sqlThreshold = "1";
	private String m_disableMultiExec = "true";
	/**
	 * populateComparisionMetricItems and onSave both overwrite this with OPTIMIZER_COST whenever
	 * the trial mode is EXPLAIN PLAN.
	 */
	private String m_comparisonMetric = "ELAPSED_TIME";
	private StsDataBean m_selectedSTS;
	/**
	 * Compared against the "EXPLAIN PLAN" value of the creation-method items; the other item value
	 * is "TEST EXECUTE".
	 */
	private String m_trialMode = "HYBRID";
	private ConsumerGroupBean m_consumerGroup; // it might be null, meaning nothing is selected
	/**
	 * Setting this to false through setUseConsumerGroup also nulls m_consumerGroup, so onSave then
	 * stores no group.
	 */
	private boolean m_useConsumerGroup;

	private SelectItem[] m_creationMethodItems;
	private SelectItem[] m_comparisonMetricItems;
	/**
	 * Both models are built in initializeData; getConverter and getConsumerGroupLovConverter cast
	 * them to EMLovModel, so they need that call first.
	 */
	private ListOfValuesModel m_listOfValuesModel;
	private ListOfValuesModel m_lovModelConsumerGroup;

	// defaultParameters  tab
	public static final int PARAMETER_NAME = 1;
	/**
	 * Together with PARAMETER_NAME, these are 1-based JDBC column positions in the select-list
	 * order of GET_DEFAULT_PARAMETERS_SQL; ADVISOR_NAME is selected but never read here.
	 */
	public static final int PARAMETER_VALUE = 2;
	public static final int PARAMETER_TYPE = 3;
	public static final int ADVISOR_NAME = 4;

	/**
	 * Returns the SQL Performance Analyzer advisor defaults, except rows valued UNUSED and two
	 * named parameters. Each returned name either matches a key of defaultParametersMap or becomes
	 * a user-defined parameter.
	 */
	public static final String GET_DEFAULT_PARAMETERS_SQL = "SELECT parameter_name,         parameter_value,         parameter_type,        Advisor_name FROM   DBA_ADVISOR_DEF_PARAMETERS  WHERE  PARAMETER_VALUE <> 'UNUSED'         AND parameter_name NOT IN ('CELL_SIMULATION_ENABLED', 'EXECUTE_STRICTBINDS')        AND advisor_name = 'SQL Performance Analyzer'  ";

	/**
	 * Two binds, name then value. The same statement also resets a parameter when a typed SQL null
	 * is bound as the value.
	 */
	public static final String SAVE_DEFAULT_PARAMETERS_PROCEDURE = "BEGIN  dbms_sqlpa.set_analysis_default_parameter(?, ?); END;";

	public static final String UNUSED_PARAMETER_VALUE = "UNUSED";

	/**
	 * Keyed by advisor parameter name. The key set is fixed by initializeDefaultParametersMap, and
	 * database rows only update beans already present.
	 */
	private Map<String, DefaultParameterUiBean> defaultParametersMap;

	/**
	 * Rows of the user-defined table: database rows whose names are not map keys, plus rows added
	 * with the add buttons.
	 */
	private ArrayList<UserDefinedDefaultParameterUiBean> userDefinedDefaultParameters;
	private RichTable userDefinedParameterTableBinding = null;
	/**
	 * Cleared together with selectedUserDefinedParameters so the table selection and the selected
	 * list stay in step.
	 */
	private final RowKeySet userDefinedParameterSelectedRowKeySet = new RowKeySetImpl();
	private RichToolbar captureConfigParamTableToolbar = null;
	/**
	 * Parameters removed from the table and waiting to be reset to null on the next save. Emptied
	 * by deleteUserDefinedParameter and by a tab reset.
	 */
	private ArrayList<UserDefinedDefaultParameterUiBean> userDefinedDefaultParametersDeleteList = new ArrayList<UserDefinedDefaultParameterUiBean>();
	private ParameterTypes selectedParameterType;
	/**
	 * The very instance returned by getSelectedUserDefineCaptureConfigParams, which
	 * TableUtil.handleSelectionEvent fills.
	 */
	private final ArrayList<UserDefinedDefaultParameterUiBean> selectedUserDefinedParameters = new ArrayList<UserDefinedDefaultParameterUiBean>();

	/**
	 * One entry per parameter name that failed during a save. saveDefaultParameters clears it in
	 * its finally block, so it never carries over to the next save.
	 */
	private Map<String, String> errorsMap = new HashMap<String, String>();
	
	/**
	 * Used only as the log prefix; the dialog text comes from the localized key of the same name.
	 */
	public static final String UNABLE_TO_SAVE_PARAMETER_MSG = "Can't save advance parameter ";


	/**
	 * Build the items of the comparison metric drop-down.
	 */
	public SelectItem[] getComparisonMetricItems()
	{
		// Rebuilt on every call so the items follow the current trial mode. As a side effect, the
		// call can change m_comparisonMetric to OPTIMIZER_COST.
		populateComparisionMetricItems();
		return m_comparisonMetricItems;
	}

	/**
	 * Initialize the drop-down items, the list of values models, the stored settings
	 * and the default parameters tab.
	 */
	public void initializeData()
	{
		s_log.debug("Enter initializeData");
		populateCreationMethodItems();
		// Runs before loadSettingsFromRepo, so it sees the field default for the trial mode;
		// getComparisonMetricItems rebuilds the items later with the loaded mode.
		populateComparisionMetricItems();
		m_listOfValuesModel = new STSLovModel(loadSTSes(), createLovColumnDescriptors());

		ResourceBundle rs = ResourceBundle.getBundle("oracle.sysman.db.spa.ui.oneclick.OneClickSettingsMsg",getLocale());
		List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
		// The consumer-group list of values has a single column bound to the bean property "name".
		cols.add(new EMLovColumnDescriptor("left", rs.getString("GROUP_NAME"), "name"));
		
		m_lovModelConsumerGroup = new ConsumerGroupLovModel(loadConsumerGroups(), cols);

		// Throws EMApplicationException on SQLException, in which case the default-parameters tab
		// below is not initialized.
		loadSettingsFromRepo();

		s_log.debug("Exit initializeData");
		initializeDefaultParametersTab();
	}

    private void initializeDefaultParametersTab()
    {
        // The list must be new before getDefaultParametersDBValues appends to it, and the map must
        // exist before that method looks keys up. Otherwise a reload would duplicate user rows or
        // find no known keys.
        initializeUserDefinedDefaultParameters();
        initializeDefaultParametersMap();
		getDefaultParametersDBValues();
    }

    private void initializeUserDefinedDefaultParameters()
    {
        selectedParameterType = ParameterTypes.TEXT;
		userDefinedDefaultParameters = new ArrayList<UserDefinedDefaultParameterUiBean>();
		// Discards removals not yet saved, so resetting the tab keeps those parameters in the
		// database.
		userDefinedDefaultParametersDeleteList = new ArrayList<UserDefinedDefaultParameterUiBean>();
    }

    private void initializeDefaultParametersMap()
    {
        defaultParametersMap = new HashMap<String, DefaultParameterUiBean>();
		// COMPARISON_METRIC and EXECUTE_FULLDML start with an empty value. Empty values are
		// skipped on save, so these two are written only after the database or the user supplies a
		// value.
		DefaultParameterUiBean defaultParameter = new DefaultParameterUiBean("COMPARISON_METRIC", "Comparison Metric", "");
		defaultParameter.setValue("");
		defaultParameter.setType("STRING");
		defaultParametersMap.put("COMPARISON_METRIC", defaultParameter);

		defaultParameter = new DefaultParameterUiBean("EXECUTE_FULLDML", "Execute Full DML", "");
		defaultParameter.setValue("");
		defaultParameter.setType("STRING");
		defaultParametersMap.put("EXECUTE_FULLDML", defaultParameter);

		// LOCAL_TIME_LIMIT, SQL_LIMIT and APPLY_CAPTURED_COMPILENV get no explicit value or type
		// here; they change only if a database row for them arrives.
		defaultParametersMap.put("LOCAL_TIME_LIMIT",
				new DefaultParameterUiBean("LOCAL_TIME_LIMIT", "Per-SQL Time Limit", "Unlimited"));

		defaultParametersMap.put("SQL_IMPACT_THRESHOLD",
				new DefaultParameterUiBean("SQL_IMPACT_THRESHOLD", "SQL Impact threshold", ""));
        // Both thresholds are pre-filled with "1". They keep that value when no database row
        // replaces it, and are saved with it.
        defaultParametersMap.get("SQL_IMPACT_THRESHOLD").setValue("1");

		defaultParametersMap.put("SQL_LIMIT",
				new DefaultParameterUiBean("SQL_LIMIT", "Maximum Number of SQL To Execute", "Unlimited"));

		defaultParametersMap.put("WORKLOAD_IMPACT_THRESHOLD",
				new DefaultParameterUiBean("WORKLOAD_IMPACT_THRESHOLD", "Workload impact threshold", ""));
        defaultParametersMap.get("WORKLOAD_IMPACT_THRESHOLD").setValue("1");

		defaultParametersMap.put("APPLY_CAPTURED_COMPILENV",
				new DefaultParameterUiBean("APPLY_CAPTURED_COMPILENV", "Use SQL Capture Compile Environment", "No"));
    }

	/**
	 * Reloads the tab from the database, dropping unsaved edits, and returns the navigation
	 * outcome.
	 */
	public String resetDefaultParameters()
    {
        initializeDefaultParametersTab();
		return "navigateToLogicalActivity";
	}
	
	/**
	 * Replaces the view root with a fresh one for the same view id so every component is rebuilt,
	 * then reloads the tab data.
	 */
	public void refreshPage()
	{
		FacesContext fctx = FacesContext.getCurrentInstance();
		String refreshpage = fctx.getViewRoot().getViewId();
		ViewHandler ViewH = fctx.getApplication().getViewHandler();
		UIViewRoot UIV = ViewH.createView(fctx, refreshpage);        
		UIV.setViewId(refreshpage);
		fctx.setViewRoot(UIV);
		initializeDefaultParametersTab();
	}

	/**
	 * Reads every returned row in a single pass. Known keys get their type and, unless UNUSED,
	 * their value. Unknown names are appended to userDefinedDefaultParameters as number or text
	 * rows.
	 */
	@SuppressWarnings("boxing")
	private void getDefaultParametersDBValues()
	{
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMTargetConnection tc = sc.getTargetConnection(getTargetName(), getTargetType());
		Connection conn = (Connection) tc.getConnection();
		PreparedStatement getParamsStatmnt = null;
		ResultSet rs = null;

		try
		{			
			getParamsStatmnt = conn.prepareStatement(GET_DEFAULT_PARAMETERS_SQL);
			rs = getParamsStatmnt.executeQuery();
			while(rs.next())
			{
				String key = rs.getString(PARAMETER_NAME);
				// Known key: the type is always taken from the database, even when the value is
				// left as seeded.
				if(defaultParametersMap.get(key)!= null)
				{
				defaultParametersMap.get(key).setType(rs.getString(PARAMETER_TYPE));
				
				if(!rs.getString(PARAMETER_VALUE).equalsIgnoreCase(UNUSED_PARAMETER_VALUE))
				{
					// A SQL_LIMIT of -1 is shown as "None"; saveDefaultParameters turns "None"
					// back into -1. Any other value, such as "50", is copied unchanged.
					if(key.equals("SQL_LIMIT") && rs.getString(PARAMETER_VALUE).equals("-1"))
					{
						defaultParametersMap.get(key).setValue("None");
					}
					else
					{
						defaultParametersMap.get(key).setValue(rs.getString(PARAMETER_VALUE));
					}
				}
				}
				else
				{
					String type = rs.getString(PARAMETER_TYPE);
					// Only the type "NUMBER" yields an integer row, with its value read through
					// getInt; every other type is kept as text.
					if(type.equals("NUMBER"))
					{
						Integer value = rs.getInt(PARAMETER_VALUE);
                        userDefinedDefaultParameters.add(new IntegerUserDefinedParameter(rs
                                .getString(PARAMETER_NAME), value));
					}
					else
					{
						String value = rs.getString(PARAMETER_VALUE);
                        userDefinedDefaultParameters.add(new StringUserDefinedParameter(rs
                                .getString(PARAMETER_NAME), value));
					}
				}
			}
		}
		catch (Exception e)
        {
			// Any failure stops reading the remaining rows. The rows read so far stay in the map
			// and list, and the error is only logged.
			s_log.error("Can't get Default Parameters values", e);
		}
		finally
		{
			// Closes the result set, the statement and the target connection obtained above.
			JDBCUtil.close(conn,getParamsStatmnt,rs);
		}
	}

	/**
	 * Writes non-empty map values, then every user-defined row, then resets removed rows. A
	 * failure on one parameter is recorded in errorsMap and the loop moves on. One dialog then
	 * reports either confirmation or all collected errors.
	 */
	@SuppressWarnings({ "boxing", "unused" })
	public void saveDefaultParameters(ActionEvent event)
    {
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMTargetConnection tc = sc.getTargetConnection(getTargetName(), getTargetType());
		Connection conn = (Connection) tc.getConnection();
		PreparedStatement savStatmnt = null;
		ResultSet rs = null;

		try
		{			
			savStatmnt = conn.prepareStatement(SAVE_DEFAULT_PARAMETERS_PROCEDURE);
			// HashMap order, so parameters are written in no fixed order.
			for(String key:defaultParametersMap.keySet())
			{
				DefaultParameterUiBean advanceParameterUiBean = defaultParametersMap.get(key);
				try
				{
                    // A null or empty value is not written at all, which leaves the database
                    // default untouched.
                    if ((advanceParameterUiBean.getValue() != null)
                            && (advanceParameterUiBean.getValue().length() > 0))
					{
						savStatmnt.setString(1, advanceParameterUiBean.getName());
						// "None", in any case, becomes -1 for SQL_LIMIT. For example, "none" binds
						// -1 while "20" goes to the numeric branch and binds 20.
						if(advanceParameterUiBean.getName().equals("SQL_LIMIT") && advanceParameterUiBean.getValue().equalsIgnoreCase("None"))
						{
							savStatmnt.setInt(2, -1);
						}
						else if(advanceParameterUiBean.isNumericType())
						{
							// A non-numeric entry such as "abc" throws NumberFormatException,
							// caught below, which adds an error for that parameter.
							savStatmnt.setInt(2, Integer.parseInt(advanceParameterUiBean.getValue()));
						}
						else
						{
							savStatmnt.setString(2, advanceParameterUiBean.getValue());
						}
						// The result set is closed after each execution because the one prepared
						// statement is reused for every parameter.
						rs = savStatmnt.executeQuery();
						JDBCUtil.close(rs);
					}
                } catch (Exception ex)
				{
					String parameterName = advanceParameterUiBean.getName();
					ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.spa.ui.oneclick.OneClickSettingsMsg", getLocale());
					// The dialog message is the localized prefix followed by the parameter name.
					errorsMap.put(parameterName, resourceBundle.getString("UNABLE_TO_SAVE_PARAMETER_MSG")+parameterName);
					s_log.error(UNABLE_TO_SAVE_PARAMETER_MSG + parameterName, ex);
				}
			}

			for (int i = 0; i < userDefinedDefaultParameters.size(); i++)
			{
				UserDefinedDefaultParameterUiBean param = userDefinedDefaultParameters.get(i);
				try
				{
					savStatmnt.setString(1, param.getName());
					if(param instanceof IntegerUserDefinedParameter)
					{
						// Integer rows bind an int; all other rows bind their value cast to
						// String.
						savStatmnt.setInt(2, ((Number) param.getValue()).intValue());
					}
					else
					{
						savStatmnt.setString(2, (String) param.getValue());
					}
					rs = savStatmnt.executeQuery();
					JDBCUtil.close(rs);
				}
				catch (Exception ex)
                {
					ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.spa.ui.oneclick.OneClickSettingsMsg", getLocale());
					errorsMap.put(param.getName(), resourceBundle.getString("UNABLE_TO_SAVE_PARAMETER_MSG")+param.getName());
					s_log.error(UNABLE_TO_SAVE_PARAMETER_MSG + param.getName(), ex);
				}
			}

            // Removed rows are reset only after all writes, on the same statement; their failures
            // are logged but never reach errorsMap.
            deleteUserDefinedParameter(savStatmnt);

			try
            {
				if(errorsMap.isEmpty())
				{
					AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.db.spa.ui.oneclick.OneClickSettingsMsg", "SAVE_CONFIRMATION", null, true);
				}
				else
                {
					// The title is "Errors" for more than one failed parameter, else "Error"; the
					// body lists one message per line.
					AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, errorsMap.size()>1?"Errors":"Error", getErrorMessagesString());
				}
			}
			catch (Exception showComfirmationException)
			{
				s_log.error("Can't show save confirmation message");
			}
		}
		catch (Exception e)
		{
			s_log.error("Can't save Advance Parameters values", e);
		}
        finally
		{
			// Cleared even when the save threw, so stale messages never show in a later dialog.
			errorsMap.clear();
			JDBCUtil.close(conn, savStatmnt);
		}
	}

	private String getErrorMessagesString()
	{
		// One line per failed parameter, each ending in a newline, in HashMap order.
		StringBuffer sb = new StringBuffer();
		for(String key:errorsMap.keySet())
		{
			sb.append(errorsMap.get(key)+"\n");
		}
		return sb.toString();
	}

	/**
	 * Resets the parameters of the delete list by setting them to null, then empties the list.
	 */
    @SuppressWarnings({"boxing", "unused" })
	private void deleteUserDefinedParameter(PreparedStatement deleteStatmnt)
    {
		ResultSet rs = null;
		for(UserDefinedDefaultParameterUiBean param: userDefinedDefaultParametersDeleteList)
        {
			try
			{
				
				deleteStatmnt.setString(1, param.getName());
				// The SQL null is typed to match the parameter kind: INTEGER for number rows,
				// VARCHAR for text rows.
				if(param instanceof IntegerUserDefinedParameter)
				{
					deleteStatmnt.setNull(2, java.sql.Types.INTEGER);
				}
				else
				{
					deleteStatmnt.setNull(2, java.sql.Types.VARCHAR);
				}
				rs = deleteStatmnt.executeQuery();
			}
			catch (Exception ex)
			{
				s_log.error("Can't save advance parameter" + param.getName()+" "+param.getValue(), ex);
			}
		}
		try
		{
			// The list is emptied even when some resets failed, so those are not retried on the
			// next save.
			userDefinedDefaultParametersDeleteList.clear();
			JDBCUtil.close(rs);
		}
		catch (Exception e)
		{
			s_log.error("Can't empty user defined parameter delete list");
		}
	}

	/**
	 * @param parametersMap the default parameters map to set
	 */
	public void setDefaultParametersMap(Map<String, DefaultParameterUiBean> parametersMap) {
		defaultParametersMap = parametersMap;
	}

	/**
	 * @return the default parameters map
	 */
	public Map getDefaultParametersMap() {
		return defaultParametersMap;
	}

	public Object[] getDefaultParametersMapKeys() {
		// Snapshot of the map keys for the page to iterate, in no fixed order.
		return defaultParametersMap.keySet().toArray();
	}
	 

	/**
	 * With no stored settings (null) every field keeps its current value. Otherwise each setting
	 * is copied in, and the consumer-group flag follows whether a group name was stored.
	 */
	private void loadSettingsFromRepo()
	{
		s_log.debug("Enter loadSettingsFromRepo");
		Connection repoConn = getConnection();
		try
		{
			OneClickSettingBean settings = OneClickSettingService.querySettings(getTargetName(), getTargetType(), repoConn);
			if ( s_log.isDebugEnabled() )
			{
				s_log.debug("The setting is: " + (settings == null ? "null" : settings.toString()) );
			}
			if ( settings != null )
			{
				setComparisonMetric(settings.getComparisonMetric());
				setDisableMultiExec(settings.getDisableMultiExec());
				setExecuteFullDML(settings.getExecuteFullDML());
				setPerSQLTimeLimit(settings.getPerSQLTimeLimit());
				setSqlThreshold(settings.getSqlThreshold());
				setWorkloadThreshold(settings.getWorkloadThreshold());
				setTrialMode(settings.getTrialMode());
				if(settings.getConsumerGroup() != null)
				{
					// Only the name is known from the repository, so the bean carries just that;
					// the list-of-values converter works from it.
					ConsumerGroupBean cg = new ConsumerGroupBean();
					cg.setName(settings.getConsumerGroup());
					setConsumerGroup(cg);
					setUseConsumerGroup(true);
				}
				else
				{
					setConsumerGroup(null);
					setUseConsumerGroup(false);
				}
				// A tuning-set bean is set whenever settings exist, even if the stored owner and
				// name are null.
				StsDataBean selectedSts = new StsDataBean();
				selectedSts.setOwner(settings.getStsOwner());
				selectedSts.setName(settings.getStsName());
				setSelectedSTS(selectedSts);
			}
		}
		catch(SQLException e)
		{
			s_log.warn("Spa OneClick: Fail to load default settings", e);
			LocalizedMessage msg = new LocalizedMessage("oracle.sysman.db.spa.ui.oneclick.OneClickSettingsMsg", "LOAD_SETTING_SQL_EXCEPTION");
			// Wraps the SQL error as a localized warning with the driver message attached.
			throw new EMApplicationException(MessageType.WARNING, msg, new LocalizedMessage(e.getMessage()), e);
		}

		s_log.debug("Exit loadSettingsFromRepo");
	}

	private void populateCreationMethodItems()
	{
		ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
		// The item values are the trial-mode strings that other methods compare against "EXPLAIN
		// PLAN".
		m_creationMethodItems = new SelectItem[2];
		m_creationMethodItems[0] = new SelectItem("TEST EXECUTE", rb.getString("EXECUTE_ANY"));
		m_creationMethodItems[1] = new SelectItem("EXPLAIN PLAN", rb.getString("PLAN_ANY"));
	}

	private void populateComparisionMetricItems()
	{
		ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
		ResourceBundle rb2 = ResourceBundle.getBundle(SqlAccessMsg.class.getName(), getLocale());

		// Explain-plan trials can only compare optimizer cost, so the list shrinks to that one
		// metric and the selection is forced to it.
		if ( "EXPLAIN PLAN".equals(m_trialMode) )
		{
			m_comparisonMetricItems = new SelectItem[1];
			m_comparisonMetricItems[0] = new SelectItem("OPTIMIZER_COST", rb.getString("OPTIMIZER_COST"));
			m_comparisonMetric = "OPTIMIZER_COST";
		}
		else
		{			
			// Parallel arrays: the ids serve as bundle keys for labels and the values as item
			// values, so the values array must be at least as long as the ids array.
			String[] ALL_COMPARISON_METRIC_ATTR_IDS = SpiaTask.ALL_COMPARISON_METRIC_ATTR_IDS; 
			String[] ALL_COMPARISON_METRIC_ATTR_VALUES = SpiaTask.ALL_COMPARISON_METRIC_ATTR_VALUES;
			m_comparisonMetricItems = new SelectItem[ALL_COMPARISON_METRIC_ATTR_IDS.length];
			for ( int i=0; i < ALL_COMPARISON_METRIC_ATTR_IDS.length; i++ )
			{
				// the label of the second metric comes from the SQL Access bundle
				if(i==1) {
					m_comparisonMetricItems[i] = new SelectItem(ALL_COMPARISON_METRIC_ATTR_VALUES[i], rb2.getString(ALL_COMPARISON_METRIC_ATTR_IDS[i]));
				}
				else {
					m_comparisonMetricItems[i] = new SelectItem(ALL_COMPARISON_METRIC_ATTR_VALUES[i], rb.getString(ALL_COMPARISON_METRIC_ATTR_IDS[i]));
				}
			}
		}
	}

	// getters & setters

	public void setPerSQLTimeLimit(String m_perSQLTimeLimit)
	{
		this.m_perSQLTimeLimit = m_perSQLTimeLimit;
	}

	public String getPerSQLTimeLimit()
	{
		return m_perSQLTimeLimit;
	}

	public void setExecuteFullDML(String m_executeFullDML)
	{
		this.m_executeFullDML = m_executeFullDML;
	}

	public String getExecuteFullDML()
	{
		return m_executeFullDML;
	}

	public void setWorkloadThreshold(String m_workloadThreshold)
	{
		this.m_workloadThreshold = m_workloadThreshold;
	}

	public String getWorkloadThreshold()
	{
		return m_workloadThreshold;
	}

	public void setSqlThreshold(String m_sqlThrehsold)
	{
		this.m_sqlThreshold = m_sqlThrehsold;
	}

	public String getSqlThreshold()
	{
		return m_sqlThreshold;
	}

	public void setDisableMultiExec(String m_disableMultiExec)
	{
		this.m_disableMultiExec = m_disableMultiExec;
	}

	public String getDisableMultiExec()
	{
		return m_disableMultiExec;
	}

	public void setComparisonMetric(String m_comparisonMetric)
	{
		this.m_comparisonMetric = m_comparisonMetric;
	}

	public String getComparisonMetric()
	{
		return m_comparisonMetric;
	}

	public void onSave(ActionEvent event)
	{
		s_log.debug("Enter onSave");
		OneClickSettingBean settings = new OneClickSettingBean(getTargetName(), getTargetType());

		// Same rule as populateComparisionMetricItems, applied again in case the metric was
		// changed after the mode.
		if ( m_trialMode.equals("EXPLAIN PLAN") )
 			m_comparisonMetric = "OPTIMIZER_COST";

		settings.setComparisonMetric(m_comparisonMetric);
		settings.setDisableMultiExec(m_disableMultiExec); 
		settings.setExecuteFullDML(m_executeFullDML);
		settings.setPerSQLTimeLimit(m_perSQLTimeLimit);
		settings.setSqlThreshold(m_sqlThreshold);
		settings.setWorkloadThreshold(m_workloadThreshold);
		// With no tuning set chosen, both owner and name are stored as null.
		settings.setStsOwner(m_selectedSTS == null ? null : m_selectedSTS.getOwner());
		settings.setStsName(m_selectedSTS == null ? null : m_selectedSTS.getName());
		settings.setTrialMode(m_trialMode);
		settings.setConsumerGroup(m_consumerGroup ==null ? null : m_consumerGroup.getName() );

		try
		{
			// Stored through the repository connection, not the target connection used for the
			// parameter tab.
			OneClickSettingService.storeSettings(settings, getConnection());
			AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION, "oracle.sysman.db.spa.ui.oneclick.OneClickSettingsMsg", "SAVE_CONFIRMATION", null, true);
		}
		catch(SQLException e)
		{
			s_log.warn("Spa OneClick: Fail to save default settings", e);
			LocalizedMessage msg = new LocalizedMessage("oracle.sysman.db.spa.ui.oneclick.OneClickSettingsMsg", "SAVE_SETTING_SQL_EXCEPTION");
			throw new EMApplicationException(MessageType.WARNING, msg, new LocalizedMessage(e.getMessage()), e);
		}

		s_log.debug("Exit: onSave");
	}

	public ListOfValuesModel getListOfValuesModel()
	{
		return m_listOfValuesModel;
	}

	public ListOfValuesModel getLovModelConsumerGroup()
	{
		return m_lovModelConsumerGroup;
	}

	/**
	 * Valid only after initializeData has built the model.
	 */
	public Converter getConverter()
	{
		return ((EMLovModel)m_listOfValuesModel).getConverter();
	}

	public Converter getConsumerGroupLovConverter()
	{
		return ((EMLovModel)m_lovModelConsumerGroup).getConverter();
	}

	/**
	 * Reads the consumer groups from the target database and closes that connection afterwards;
	 * SQL errors become a localized warning.
	 */
	private List<ConsumerGroupBean> loadConsumerGroups()
	{
		s_log.debug("Enter loadConsumerGroups");
		List<ConsumerGroupBean> consumerGroups = null;

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMTargetConnection tc = sc.getTargetConnection(getTargetName(), getTargetType());
		Connection conn = (Connection) tc.getConnection();

		try
		{
			consumerGroups = DbService.getConsumerGroups(conn, null);
			s_log.debug("Exit loadConsumerGroups");
		}
		catch(SQLException e)
		{
			s_log.warn("Spa OneClick: Fail to load consumer groups", e);
			LocalizedMessage msg = new LocalizedMessage("oracle.sysman.db.spa.ui.oneclick.OneClickSettingsMsg", "LOAD_CONSUMER_GROUP_SQL_EXCEPTION");
			throw new EMApplicationException(MessageType.WARNING, msg, new LocalizedMessage(e.getMessage()), e);
		}
		finally
		{
			JDBCUtil.close(conn);
		}

		return consumerGroups;
	}

	/**
	 * Same pattern as loadConsumerGroups, returning the SQL tuning sets of the target.
	 */
	private List<StsDataBean> loadSTSes()
	{
		s_log.debug("Enter loadSTSes");
		List<StsDataBean> stses = null;

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		EMTargetConnection tc = sc.getTargetConnection(getTargetName(), getTargetType());
		Connection conn = (Connection) tc.getConnection();
		try
		{
			stses = DbService.getStsInfo(conn, null, null);
			s_log.debug("Exit loadSTSes");
		}
		catch(SQLException e)
		{
			s_log.warn("Spa OneClick: Fail to load stses", e);
			LocalizedMessage msg = new LocalizedMessage("oracle.sysman.db.spa.ui.oneclick.OneClickSettingsMsg", "LOAD_STS_SQL_EXCEPTION");
			throw new EMApplicationException(MessageType.WARNING, msg, new LocalizedMessage(e.getMessage()), e);
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		return stses;
	}

	private List<ColumnDescriptor> createLovColumnDescriptors()
	{
		ResourceBundle rs = ResourceBundle.getBundle("oracle.sysman.db.spa.ui.oneclick.OneClickSettingsMsg",getLocale());
		List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
		// Two left-aligned columns, bound to the bean properties "owner" and "name".
		EMLovColumnDescriptor descriptor = new EMLovColumnDescriptor("left", rs.getString("OWNER"), "owner");
		EMLovColumnDescriptor descriptor1 = new EMLovColumnDescriptor("left", rs.getString("NAME"), "name");
		cols.add(descriptor);
		cols.add(descriptor1);

		return cols;
	}

	public void setSelectedSTS(StsDataBean m_selectedSTS)
	{
		this.m_selectedSTS = m_selectedSTS;
	}

	public StsDataBean getSelectedSTS()
	{
		return m_selectedSTS;
	}

	public void returnListener(ReturnPopupEvent e)
	{
		// The chosen row is read from the model's selection, not from the event.
		Object o = ((EMLovModel) getListOfValuesModel()).getSelection();
		setSelectedSTS((StsDataBean) o);
	}

	public void cgLovReturnListener(ReturnPopupEvent e)
	{
		// Same as returnListener, for the consumer-group list.
		Object o = ((EMLovModel) getLovModelConsumerGroup()).getSelection();
		setConsumerGroup((ConsumerGroupBean)o);
	}

	public void setConsumerGroup(ConsumerGroupBean m_consumerGroup) {
		this.m_consumerGroup = m_consumerGroup;
	}

	public ConsumerGroupBean getConsumerGroup() {
		return m_consumerGroup;
	}

	public void setTrialMode(String m_trialMode) {
		this.m_trialMode = m_trialMode;
	}

	public String getTrialMode() {
		return m_trialMode;
	}

	public void setUseConsumerGroup(boolean m_useConsumerGroup) {
		this.m_useConsumerGroup = m_useConsumerGroup;
		// Turning the option off drops any chosen group.
		if(!this.m_useConsumerGroup)
			m_consumerGroup = null;
	}

	public boolean isUseConsumerGroup() {
		return m_useConsumerGroup;
	}

    public void setUserDefinedParameterTableBinding(RichTable userDefainedParameterTableBinding)
    {
        this.userDefinedParameterTableBinding = userDefainedParameterTableBinding;
    }

    public RichTable getUserDefinedParameterTableBinding()
    {
        return userDefinedParameterTableBinding;
    }

    public boolean isCaptureConfigParamDeleteButtonDisabled()
    {
        // Never disabled; with an empty selection the delete action leaves every list unchanged.
        return false;
    }

    public void processCaptureConfigParamDeleteButton(ActionEvent actionEvent)
    {
        // Rows go to the delete list before they leave the table so the next save can reset them.
        // The selection is cleared only after both steps, because both read it.
        userDefinedDefaultParametersDeleteList.addAll(getSelectedUserDefineCaptureConfigParams());
        userDefinedDefaultParameters.removeAll(getSelectedUserDefineCaptureConfigParams());
        clearCaptureConfigParamTableSelectionState();
        refreshUserDefinedParameterTableContent();
        refreshCaptureConfigParamTableToolbar();
    }

    public void processUserDefinedParametersSelection(SelectionEvent selectionEvent)
    {
        // This local is the field list itself, so TableUtil updates the shared selection in place.
        ArrayList<UserDefinedDefaultParameterUiBean> selectedUserDefinedParameters = getSelectedUserDefineCaptureConfigParams();
        TableUtil.handleSelectionEvent(selectionEvent, selectedUserDefinedParameters);
        refreshCaptureConfigParamTableToolbar();
    }

    public void addStringButtonAction()
    {
        // Adds a blank text row, or in addNumberButtonAction a blank number row with value 0, for
        // the user to fill in.
        userDefinedDefaultParameters.add(new StringUserDefinedParameter("", ""));
        refreshUserDefinedParameterTableContent();
        refreshCaptureConfigParamTableToolbar();
    }

    public void addNumberButtonAction()
    {
        userDefinedDefaultParameters.add(new IntegerUserDefinedParameter("", 0));
        refreshUserDefinedParameterTableContent();
        refreshCaptureConfigParamTableToolbar();
    }

    private void refreshUserDefinedParameterTableContent()
    {
        // Partial refresh of the table; the page must have set the binding first.
        AdfUtil.addPartialTarget(getUserDefinedParameterTableBinding());

    }

    private void refreshCaptureConfigParamTableToolbar()
    {
        AdfUtil.addPartialTarget(getCaptureConfigParamTableToolbar());
    }

    private void clearCaptureConfigParamTableSelectionState()
    {
        // Clears the selected beans and the table row keys together so neither refers to rows
        // already removed.
        selectedUserDefinedParameters.clear();
        userDefinedParameterSelectedRowKeySet.clear();
    }

    /**
     * Get the list of user-defined parameters currently selected in the table.
     */
    public ArrayList<UserDefinedDefaultParameterUiBean> getSelectedUserDefineCaptureConfigParams()
    {
        return this.selectedUserDefinedParameters;
    }

    public RowKeySet getUserDefinedParameterSelectedRowKeySet()
    {
        return userDefinedParameterSelectedRowKeySet;
    }

    public void setUserDefinedDefaultParameters(ArrayList<UserDefinedDefaultParameterUiBean> userDefinedDefaultParameters)
    {
        this.userDefinedDefaultParameters = userDefinedDefaultParameters;
    }

    public ArrayList<UserDefinedDefaultParameterUiBean> getUserDefinedDefaultParameters()
    {
        return userDefinedDefaultParameters;
    }

    public void setCaptureConfigParamTableToolbar(RichToolbar captureConfigParamTableToolbar)
    {
        this.captureConfigParamTableToolbar = captureConfigParamTableToolbar;
    }

    public RichToolbar getCaptureConfigParamTableToolbar()
    {
        return captureConfigParamTableToolbar;
    }

    public void setSelectedParameterType(ParameterTypes selectedParameterType)
    {
        this.selectedParameterType = selectedParameterType;
    }

    public ParameterTypes getSelectedParameterType()
    {
        return selectedParameterType;
    }

    public ArrayList<SelectItem> getParameterTypeSelectItems()
    {
        // One item per enum constant, with the constant itself as value and its getName text as
        // label.
        ParameterTypes[] types = ParameterTypes.values();
        ArrayList<SelectItem> items = new ArrayList<SelectItem>();
        for (ParameterTypes type : types)
        {
            items.add(new SelectItem(type, type.getName()));
        }
        return items;
    }
}
