/*
 * Holds the adaptive threshold settings for one target or template: a flat list of per-metric rows
 * read from the database, plus form fields (sigma-level or percentage thresholds, occurrences,
 * min/max bounds, agent push status) that initSigPct copies from a single selected row.
 * initializeData fills the rows through getAdaptivSettings, which reads the registered metrics,
 * attaches collection schedule text, overlays threshold values from a stored-procedure cursor for
 * the active baseline, and sorts the rows. getTreeModel builds a root/group/metric/key tree from
 * those rows on first use and caches it until initializeData runs again. refresh re-reads the
 * thresholds into the same row objects.
 */
package oracle.sysman.core.metricsbsline.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.metricsbsline.ui.BaselineHomeView;
import oracle.sysman.core.metricsbsline.ui.BslineUtil;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.metrics.metricsel.MetricSelectorMetric;
import oracle.sysman.eml.metrics.target.CollectionConfig;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

public class AdaptiveThrModel extends EMObjAdaptiveWrapper {
	public 		static final	String						BEAN_NAME							= "core_metricsbsline_model_adaptive_thr";
	public 		static final	String						METHOD_PCTAVG						= "PCTAVG";
	/**
	 * "SIGLVL" makes initSigPct fill the Sig fields; any other value, such as METHOD_PCTAVG, falls
	 * to the switch default and fills the Pct fields.
	 */
	private	  			 		String 						m_thrType							= "SIGLVL";
	private 					String 						m_settingName;
	private						String						m_settingType;

	private float m_warningLevelSig						= 0.95f;
	private float m_criticalLavelSig					= 0.99f;
	private int   m_numOccurrencesSig					= 2;

	/**
	 * Pct levels are strings because initSigPct copies them unparsed from the row's string
	 * columns.
	 */
	private		 String 		m_warningLevelPct					= "100";
	private		 String 		m_criticalLavelPct					= "150";
	private 	 int   			m_numOccurrencesPct					= 2;

	/**
	 * A null bound means no bound; updateThrData turns the stored marker -1 into null before rows
	 * carry it here.
	 */
	private Long				m_maxAllowedThrValue				= null;
	private Long  				m_minAllowedThrValue				= null;

	public void setMinAllowedThrValue(Long minAllowedThrValue) {
		m_minAllowedThrValue = minAllowedThrValue;
	}

	public Long getMinAllowedThrValue() {
		return m_minAllowedThrValue;
	}

	public void setMaxAllowedThrValue(Long maxAllowedThrValue) {
		m_maxAllowedThrValue = maxAllowedThrValue;
	}

	public Long getMaxAllowedThrValue() {
		return m_maxAllowedThrValue;
	}

	private		 String			m_insuficientDataAction				= "PRESERVE";

	private		 List<AdaptiveThrMetricRow>  m_tableData;


	/**
	 * Cached tree; initializeData sets it to null so the next getTreeModel call rebuilds it from
	 * fresh rows.
	 */
	private 	ChildPropertyTreeModel m_childPropertyTreeModel;

	/**
	 * Built once from m_tableData; "childrens" names the row property the tree model reads for
	 * child lists, and later edits to m_tableData are not seen until the cache is cleared.
	 */
	public ChildPropertyTreeModel getTreeModel() {
		if (m_childPropertyTreeModel == null) {
			m_childPropertyTreeModel = new ChildPropertyTreeModel(generateTree(m_tableData,this), "childrens");
		}

		return m_childPropertyTreeModel;
	}

	/**
	 * Row type codes stamped on nodes by generateTree.
	 */
	public static final int ROOT								= 1;
	public static final int GROUP								= 2;
	public static final int METRIC								= 3;
	public static final int METRIC_NODE_FOR_KEY					= 4;
	public static final int METRIC_WITH_KEY						= 5;

	private 		List<MetricSelectorMetric> m_selectedForOperation;
	private 	 String m_testPeriod							= "7";

	/**
	 * Compared with getObjectTypeInt(); a target uses its own name as the tree root label and as
	 * the collection-config target, and anything else is treated as a template.
	 */
	public static final int OBJ_TYPE_TAREGT			= 1;
	public static final int OBJ_TYPE_TEMPLATE		= 2;

    /**
     * RETAIN is what initSigPct restores when there is not exactly one usable selection.
     */
    public static final int YES                     = 1;
    public static final int NO						= 0;
    public static final int RETAIN					= 3;

    private int m_agentThrPushStatus				= RETAIN;

	public void setAgentThrPushStatus(int agentThrPushStatus) {
		m_agentThrPushStatus = agentThrPushStatus;
	}

	public int getAgentThrPushStatus() {
		return m_agentThrPushStatus;
	}

	/**
	 * A null argument is ignored, so the previous period (initially "7") stays.
	 */
	public void setTestPeriod(String testPeriod) {
		if (testPeriod == null) {
			return;
		}
		m_testPeriod = testPeriod;
	}

	public String getTestPeriod() {
		return m_testPeriod;
	}

	public void setSelectedForOperation(List<MetricSelectorMetric> selectedForOperation) {
		m_selectedForOperation = selectedForOperation;
	}

	public List<MetricSelectorMetric> getSelectedForOperation() {
		return m_selectedForOperation;
	}

	/**
	 * Returns an empty list for null or empty input; otherwise a one-element list holding a ROOT
	 * node. Each flat row is grouped by metric group name, and the first row of a group seeds a
	 * GROUP node. Keyless rows become METRIC children of the group. Keyed rows share one
	 * METRIC_NODE_FOR_KEY per metric GUID and hang under it as METRIC_WITH_KEY. Example: two rows
	 * of group G with the same GUID and keys k1, k2 give ROOT, then G, then one metric node, then
	 * both key rows. Leaf nodes are the flat row objects themselves, with their row type
	 * overwritten.
	 */
	public static List<AdaptiveThrMetricRow> generateTree(List<AdaptiveThrMetricRow> flatData,EMObjAdaptiveWrapper obj) {
		List<AdaptiveThrMetricRow> treeData = new ArrayList<AdaptiveThrMetricRow>();

		if (flatData == null || flatData.size() == 0) {
			return treeData;
		}

		Map<String,AdaptiveThrMetricRow> mgrps = new HashMap<String,AdaptiveThrMetricRow>();

		String rootName = null;
		if (obj.getObjectTypeInt() == OBJ_TYPE_TAREGT) {
			rootName = obj.getTargetName();
		} else {
			rootName = BslineUtil.getBslineHomePageModel().getTemplateDisplayName();
		}
		// The root row carries only the target name and the display label; its other fields are
		// empty strings or -1.
		RegisteredMetricRow rtrm = new RegisteredMetricRow(null,obj.getTargetName(),rootName,"","",-1L,"","",-1L,"","","","",-1,"",true);
		AdaptiveThrMetricRow rt = new AdaptiveThrMetricRow(rtrm);
		rt.setRowType(ROOT);
		treeData.add(rt);
		for (AdaptiveThrMetricRow r:flatData) {
			AdaptiveThrMetricRow grp = mgrps.get(r.getMetricGroupName());

			if (grp == null) {
				grp = new AdaptiveThrMetricRow(r);
				grp.setRowType(GROUP);
				rt.addChildren(grp);
				mgrps.put(r.getMetricGroupName(),grp);
			}

			// Only one metric node per GUID is created, however many key rows the metric has.
			if (r.getNum_keys() > 0) {
				boolean found = false;
				for (AdaptiveThrMetricRow kmg:grp.getChildrens()) {
					if (kmg.getMetricGuid().equals(r.getMetricGuid())) {
						found = true;
						break;
					}
				}
				if (!found) {
					AdaptiveThrMetricRow kgrp = new AdaptiveThrMetricRow(r);
					kgrp.setRowType(METRIC_NODE_FOR_KEY);
					grp.addChildren(kgrp);
				}
				
			} else {
				grp.addChildren(r);
			}

			// Finds the metric node for this GUID under the group, whether it was just added or
			// already existed, and attaches the keyed row beneath it.
			if (r.getNum_keys() > 0) {
				boolean nodeFound = false;
				for (AdaptiveThrMetricRow kr:grp.getChildrens())	 {
					if (kr.getMetricGuid().equals(r.getMetricGuid())) {
						r.setRowType(METRIC_WITH_KEY);
						kr.addChildren(r);
						nodeFound = true;
						break;
					}
				}
			} else {
				r.setRowType(METRIC);
			}
		}

		sort(treeData);

		return treeData;
	}

	/**
	 * Sorts this level, then recurses into each node that has children, so every level of the tree
	 * ends up ordered.
	 */
	private static void sort(List<AdaptiveThrMetricRow> treeData) {
		if (treeData == null || treeData.size() == 0) {
			return;
		}

		Collections.sort(treeData, DEFAULT_ADAPTIVE_METRIC_COMPARATOR);

		for (AdaptiveThrMetricRow a:treeData) {
			if (a.getChildrens().size() > 0) {
				sort(a.getChildrens());
			}
		}
	}

	/**
	 * Rows with a null group name sort before all others. When group names tie, the display name
	 * decides, then the key display name, all case-insensitive; only group names are null-checked,
	 * so the other names must be non-null once groups are equal.
	 */
	private static final Comparator<AdaptiveThrMetricRow> DEFAULT_ADAPTIVE_METRIC_COMPARATOR = new Comparator<AdaptiveThrMetricRow>() {
		/*
		 * Compare by Group name first, then by Metric name and then by key value
		 */
		public int compare(AdaptiveThrMetricRow o1,
				AdaptiveThrMetricRow o2) {
			int returnVal = 0;

			String name1 = o1.getGroupDisplayName();
			String name2 = o2.getGroupDisplayName();

			if (name1 == null && name2 == null) {
				return 0;
			}
			else if (name1 == null) {
				return -1;
			}
			else if (name2 == null) {
				return 1;
			}

			returnVal = String.CASE_INSENSITIVE_ORDER.compare(name1, name2);

			if (returnVal == 0) {
				name1 = o1.getDisplayName();
				name2 = o2.getDisplayName();

				returnVal = String.CASE_INSENSITIVE_ORDER.compare(name1, name2);

				if (returnVal == 0) {
					name1 = o1.getKeyDisplayName();
					name2 = o2.getKeyDisplayName();

					returnVal = String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
				}
			}

			return returnVal;
		}
	};

	public AdaptiveThrModel() {

	}

	public void setTargetName(String targetName) {
		super.setTargetName(targetName);
	}

	public void setTargetType(String targetType) {
		super.setTargetType(targetType);
	}

	public void setThrType(String thrType) {
		m_thrType = thrType;
	}

	public String getThrType() {
		return m_thrType;
	}

	public void setInsuficientDataAction(String insuficientDataAction) {
		m_insuficientDataAction = insuficientDataAction;
	}

	public String getInsuficientDataAction() {
		return m_insuficientDataAction;
	}

	/**
	 * Clears the cached tree before reloading, so getTreeModel cannot serve a tree built from the
	 * old rows. A SQLException is rethrown as EMSystemException with the
	 * ERROR_CREATING_ACTIVATING_BSLINE message and the driver text.
	 */
	public void initializeData() {
		OracleCallableStatement cstmt = null;
		ResultSet               rs    = null;

		m_childPropertyTreeModel = null;

		try {
			m_tableData = getAdaptivSettings(getConnection(),getTargetName(),getTargetType(),getObjectTypeInt());
		}
		catch (SQLException sqle) {
			throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage(BaselineMsg.class.getName(), "ERROR_CREATING_ACTIVATING_BSLINE")
					, new LocalizedMessage(sqle.getMessage()),sqle);
		} finally {
			JDBCUtil.close(cstmt,rs);
		}
	}

	public List<AdaptiveThrMetricRow> getTableData() {
		return m_tableData;
	}

	/**
	 * The baseline comes from the home view's model (its original setting), not from this object.
	 */
	public BaselineSetting getBaselineSetting() {
		return BaselineHomeView.getBslineHomeModel().getOriginalSetting();
	}

	public void setSettingName(String settingName) {
		m_settingName = settingName;
	}

	public String getSettingName() {
		return m_settingName;
	}

	public void setSettingType(String settingType) {
		m_settingType = settingType;
	}

	public String getSettingType() {
		return m_settingType;
	}

	public void setWarningLevelSig(float warningLevelSig) {
		m_warningLevelSig = warningLevelSig;
	}

	public float getWarningLevelSig() {
		return m_warningLevelSig;
	}

	public void setCriticalLavelSig(float criticalLavelSig) {
		m_criticalLavelSig = criticalLavelSig;
	}

	public float getCriticalLavelSig() {
		return m_criticalLavelSig;
	}

	public void setNumOccurrencesSig(int numOccurrencesSig) {
		m_numOccurrencesSig = numOccurrencesSig;
	}

	public int getNumOccurrencesSig() {
		return m_numOccurrencesSig;
	}

	public void setWarningLevelPct(String warningLevelPct) {
		m_warningLevelPct = warningLevelPct;
	}

	public String getWarningLevelPct() {
		return m_warningLevelPct;
	}

	public void setCriticalLavelPct(String criticalLavelPct) {
		m_criticalLavelPct = criticalLavelPct;
	}

	public String getCriticalLavelPct() {
		return m_criticalLavelPct;
	}

	public void setNumOccurrencesPct(int numOccurrencesPct) {
		m_numOccurrencesPct = numOccurrencesPct;
	}

	public int getNumOccurrencesPct() {
		return m_numOccurrencesPct;
	}

	/**
	 * Overwrites threshold fields in place on the current rows for the home model's baseline; leaf
	 * nodes of a cached tree are the same objects, so they show the new values without a rebuild.
	 */
	public void refresh() {
		try {
			updateThrData(getConnection(),getBaselineSetting().getBaselineGuid(),getTableData());
		}
		catch (SQLException sqle) {
			throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage(BaselineMsg.class.getName(), "ERROR_CREATING_ACTIVATING_BSLINE")
					, new LocalizedMessage(sqle.getMessage()),sqle);
		}
	}

	/**
	 * Calls em_baseline_ui.get_threshold_info with the baseline GUID and reads the returned
	 * cursor. Every row is blanked first, so a row with no cursor entry ends with empty levels,
	 * zero occurrences and null type and action. Rows are matched by datasource id; if two rows
	 * share an id, only the last one is in the map and gets values.
	 */
	private static void updateThrData(Connection conn,String baselineGuid,List<AdaptiveThrMetricRow> tableData) throws SQLException {
		OracleCallableStatement cstmt = null;
		ResultSet               rs    = null;

		try {
			String sql = "BEGIN em_baseline_ui.get_threshold_info(?,?); END;";
			cstmt = (OracleCallableStatement)conn.prepareCall(sql);

			int i = 1;

			// i becomes 2 after binding the GUID, so the cursor is registered and later read at
			// index 2.
			cstmt.setString(i++,baselineGuid);
			cstmt.registerOutParameter(i,OracleTypes.CURSOR);

			cstmt.execute();

			rs = cstmt.getCursor(i);

			Map<String,AdaptiveThrMetricRow> data = new HashMap<String,AdaptiveThrMetricRow>();

			if (tableData != null) {
				for (AdaptiveThrMetricRow r:tableData) {
					data.put(r.getDatasourceId(),r);
					r.setCriticalLavel("");
					r.setWarningLevel("");
					r.setNumOccurrences(0);
					r.setInsuficientDataAction (null);
					r.setThrType(null);
				}
			}

			while (rs != null && rs.next()) {
				String dsId = rs.getString("DATASOURCE_GUID");
				String warnP = rs.getString("warning_param");
				String critP = rs.getString("critical_param");
				int numO = rs.getInt("num_occurrences");
				String inSufficientDataA = rs.getString("fail_action");
				String thrType = rs.getString("THRESHOLD_METHOD");
				// -1 is the stored marker for an absent bound and becomes null; getLong returns 0
				// for SQL NULL, and that 0 is kept.
				Long minAllowedThr = rs.getLong("MIN_ALLOWED_THR");
				Long maxAllowedThr = rs.getLong("MAX_ALLOWED_THR");
				if (minAllowedThr == -1){
					minAllowedThr = null;
				}
				if (maxAllowedThr == -1){
					maxAllowedThr = null;
				}

				AdaptiveThrMetricRow row = data.get(dsId);
				if (row != null) {
					// For sigma-level thresholds, a leading "0" is dropped when more characters
					// follow ("0.95" becomes ".95", "0" stays "0"), and a null level becomes "0".
					// Other methods keep the values as read.
					if ("SIGLVL".equals(thrType)) {
						if (warnP != null && warnP.length() > 1 && warnP.startsWith("0")) {
							warnP = warnP.substring(1);
						}
						if (critP != null && critP.length() > 1 && critP.startsWith("0")) {
							critP = critP.substring(1);
						}
						// set warning and critical value to 0 if null
						if (warnP == null) {
							warnP = "0";
						}
						if (critP == null) {
							critP = "0";
						}

					}

					row.setWarningLevel(warnP);
					row.setCriticalLavel(critP);
					row.setNumOccurrences(numO);
					row.setInsuficientDataAction (inSufficientDataA);
					row.setThrType(thrType);
					row.setMinAllowedThrValue(minAllowedThr);
					row.setMaxAllowedThrValue(maxAllowedThr);
				}
			}

		} finally {
			JDBCUtil.close(cstmt,rs);
		}
	}

	/**
	 * Counting stops at the second selected row, since only "exactly one" matters.
	 */
	public void initSigPct() {
		/*
		 * set Sigma and Pct values from the single selected row,
		 * otherwise reset them to the defaults
		 */
		int selectionCount     = 0;
		AdaptiveThrMetricRow r1 = null;
		if (m_tableData != null) {
			for (AdaptiveThrMetricRow r:m_tableData) {
				if (r.isSelected()) {
					selectionCount++;
					if (selectionCount > 1) {
						break;
					}
					r1 = r;
				}
			}
		}

		// r1 is set whenever selectionCount is 1, so the short-circuit keeps the getThrType calls
		// from seeing null. Several selections, none, or a blank type all restore the field
		// defaults.
		if (selectionCount != 1 || r1.getThrType() == null || "".equals(r1.getThrType().trim())) {
			m_thrType				   = "SIGLVL";
			m_warningLevelSig			= 0.95f;
			m_criticalLavelSig			= 0.99f;
			m_numOccurrencesSig			= 2;
			m_warningLevelPct			= "100";
			m_criticalLavelPct    		= "150";
			m_numOccurrencesPct			= 2;
            m_agentThrPushStatus 		= RETAIN;
            m_maxAllowedThrValue		= null;
            m_minAllowedThrValue		= null;
		} else {
			m_thrType = r1.getThrType();
			switch (m_thrType) {
			case "SIGLVL":
				if (r1.getWarningLevel() != null && !"".equals(r1.getWarningLevel().trim())) {
					// parseFloat accepts the ".95" form made by updateThrData, giving 0.95f; a
					// non-numeric level throws NumberFormatException.
					m_warningLevelSig = Float.parseFloat(r1.getWarningLevel());
				} else {
					// value from table is null, default it to zero
					m_warningLevelSig = 0;
				}
				if (r1.getCriticalLavel() != null && !"".equals(r1.getCriticalLavel().trim())) {
					m_criticalLavelSig = Float.parseFloat(r1.getCriticalLavel());
				} else {
					// value from table is null, default it to zero
					m_criticalLavelSig = 0;
				}
				m_numOccurrencesSig = r1.getNumOccurrences();

				m_warningLevelPct 		= "100";
				m_criticalLavelPct		= "150";
				m_numOccurrencesPct 	= 2;
				// Pct fields go back to defaults so the form never mixes two methods' values.
				m_agentThrPushStatus	= r1.isAgentpushEnabled()?YES:NO;
				break;
			default:
				m_warningLevelSig		= 0.95f;
				m_criticalLavelSig   	= 0.99f;
				m_numOccurrencesSig		= 2;
				// Any non-SIGLVL type copies the row's level strings unparsed and resets the Sig
				// fields.
				m_warningLevelPct		= r1.getWarningLevel();
				m_criticalLavelPct		= r1.getCriticalLavel();
				m_numOccurrencesPct		= r1.getNumOccurrences();
				m_agentThrPushStatus	= r1.isAgentpushEnabled()?YES:NO;
				break;

			}
			m_maxAllowedThrValue		= r1.getMaxAllowedThrValue();
			m_minAllowedThrValue		= r1.getMinAllowedThrValue();
		}
	}

	/**
	 * Returns an empty list when no metrics are registered; otherwise one row per registered
	 * metric with thresholds from the active baseline, which must be non-null in that case because
	 * its GUID is read. The result is sorted by group, then metric display name.
	 */
	public static List<AdaptiveThrMetricRow> getAdaptivSettings(Connection conn,String targetName,String targetType,int objectType) throws SQLException {
		List<AdaptiveThrMetricRow> adps = new ArrayList<AdaptiveThrMetricRow>();

		BaselineSetting bs   = BslineUtil.getActiveBaseline(conn,targetName,targetType,objectType);
		List<RegisteredMetricRow> data = BslineUtil.getRegisteredMetrics(conn,targetName,targetType,objectType);

		fillCollectionData(conn, data,targetName,targetType,objectType);

		if (data != null && data.size() > 0) {
			for (RegisteredMetricRow r:data) {
				AdaptiveThrMetricRow r1 = new AdaptiveThrMetricRow(r);
				adps.add(r1);
			}

			updateThrData(conn,bs.getBaselineGuid(),adps);
		}

		if (adps != null && !adps.isEmpty()) {
			Collections.sort(adps, DEFAULT_ADAPTIVE_SETTINGS_COMPARATOR);
		}

		return adps;
	}

	/**
	 * For a target, targetName is passed as the target and null as the last argument; for a
	 * template, null is passed as the target and targetName as the last argument. Configs are
	 * keyed by metric name and matched to rows by metric group name, so a later config with the
	 * same name replaces an earlier one. Rows with no match keep their previous schedule text; the
	 * text is formatted in the execution context's locale.
	 */
	public static void fillCollectionData(Connection conn,List<RegisteredMetricRow> adps,String targetName,String targetType,int objectType) throws SQLException {
		if (adps == null || adps.size() == 0) {
			return;
		}

		List<CollectionConfig> configs = MonitoringSettingsUtil.getCollectionConfigs(conn, (objectType==AdaptiveThrModel.OBJ_TYPE_TAREGT)?targetName:null, targetType, (objectType==AdaptiveThrModel.OBJ_TYPE_TAREGT)? null : targetName);
		Map<String,CollectionConfig> cfgmpa = new HashMap<String,CollectionConfig>();
		for (CollectionConfig c:configs) {
			cfgmpa.put(c.getMetricName(),c);
		}
		for (RegisteredMetricRow r:adps) {
			CollectionConfig c = cfgmpa.get(r.getMetricGroupName());
			if (c!= null) {
				r.setCollScheduleDisplay(MonitoringSettingsUtil.getCollectionScheduleString(EMExecutionContext.getExecutionContext().getLocale(), c));
			}
		}
	}

	/**
	 * Unlike the tree comparator, key names are ignored, so keyed rows of one metric compare equal
	 * and keep their fetched order, because Collections.sort is stable.
	 */
	private static final Comparator<AdaptiveThrMetricRow> DEFAULT_ADAPTIVE_SETTINGS_COMPARATOR = new Comparator<AdaptiveThrMetricRow>() {
		/*
		 * Compare by group name first, then by Metric Name
		 */
		public int compare(AdaptiveThrMetricRow o1,
				AdaptiveThrMetricRow o2) {
			int returnVal = 0;

			String name1 = o1.getGroupDisplayName();
			String name2 = o2.getGroupDisplayName();

			if (name1 == null && name2 == null) {
				return 0;
			}
			else if (name1 == null) {
				return -1;
			}
			else if (name2 == null) {
				return 1;
			}

			returnVal = String.CASE_INSENSITIVE_ORDER.compare(name1, name2);

			if (returnVal == 0) {
				String mg1 = o1.getDisplayName();
				String mg2 = o2.getDisplayName();
				returnVal = String.CASE_INSENSITIVE_ORDER.compare(mg1, mg2);
			}
			return returnVal;
		}
	};
}
