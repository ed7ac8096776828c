/*
 * Builds the key-table list for a database storage view of an oim cluster target. The list has one
 * entry per key table from the KeyTables metric, carrying segment size, extents used, last
 * analyzed date, segment size growth, a localized note and a composite key. fetchDBStorageData
 * records the target and calls fetchKeyTablesDatat. That method queries the metric through a
 * MetricBatchProvider, converts each row into a KeyTableEntry and sorts the list largest segment
 * first. The RAC flag is copied from OIMClusterHomeModel at fetch time and exposed beside the
 * list.
 */
package oracle.sysman.emas.model.iam.oim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emas.rsc.iam.OIMMsg;

public class DBStorageRegionModel extends EMASObject {
	// key of the view model bean
	public static final String BEAN_NAME = "pageFlowScope.emas_model_iam_oim_DBStorageRegionModel";

	// Member variable
	private ResourceBundle m_bundle = ResourceBundle.getBundle(OIMMsg.class
			.getName(), NLSUtil.getClientLocale());
	private final String OIM_CLUSTER_TYPE = "oracle_oim_cluster";
	private ArrayList<KeyTableEntry> m_keyTableList;
	private Boolean isRac = false;

	// key tables
	private static final String m_keyTablesMetric = "KeyTables";
	/**
	 * Shared by all instances and read by position: index 0 segmentSize, 1 extentsUsed, 2
	 * lastAnalyzedDate, 3 segmentSizeGrowth, so reordering here changes which value lands in which
	 * field.
	 */
	private static final List<String> m_keyTablesCols = new ArrayList<String>();
	/**
	 * Names of the metric's two key columns; each row map carries them under these names, and they
	 * form the composite key in this order.
	 */
	private final String[] m_keyTablesKeys = new String[] { "tableName",
			"tablespaceName" };

	// Annotation text
	private static final HashMap<String, String> tablenameToNoteMap;

	static {
		m_keyTablesCols.add("segmentSize");
		m_keyTablesCols.add("extentsUsed");
		m_keyTablesCols.add("lastAnalyzedDate");
		m_keyTablesCols.add("segmentSizeGrowth");

		// Table Notes
		tablenameToNoteMap = new HashMap<String, String>();
		// Keys must equal the row's tableName exactly, since HashMap lookup is case-sensitive;
		// values are message keys in the OIMMsg bundle, and unlisted tables get an empty note.
		tablenameToNoteMap.put("OSI", "OSI_NOTE");
		tablenameToNoteMap.put("REQUEST", "REQUEST_NOTE");
		tablenameToNoteMap.put("RECON_EVENTS", "RECON_EVENTS_NOTE");
		tablenameToNoteMap.put("ORCHPROCESS", "ORCHPROCESS_NOTE");
		tablenameToNoteMap.put("CONTEXT", "CONTEXT_NOTE");
		tablenameToNoteMap.put("UPA", "UPA_NOTE");

	} // end static

	@SuppressWarnings("unchecked")
	public DBStorageRegionModel() {
	}

	/**
	 * A null name keeps the previous target; returns the fixed outcome string dbStorageView.
	 */
	public String fetchDBStorageData(Object name) {
		if (name != null) {
			setTargetName(name.toString());
			setTargetType(OIM_CLUSTER_TYPE);
		}
		fetchKeyTablesDatat();
		return "dbStorageView";
	}

	/**
	 * Each call starts a new list, dropping earlier entries; when the provider returns no rows,
	 * the list stays empty rather than null.
	 */
	public void fetchKeyTablesDatat() {
		m_keyTableList = new ArrayList<KeyTableEntry>();

		// query set RAC flag
		isRac = OIMClusterHomeModel.getIsRac();

		List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
		LinkedHashMap<String, String> keyInfo = new LinkedHashMap<String, String>();

		// Both key columns are requested with null values; the LinkedHashMap keeps tableName
		// before tablespaceName.
		keyInfo.put(m_keyTablesKeys[0], null);
		keyInfo.put(m_keyTablesKeys[1], null);

		MetricQueryInput mqi = new MetricQueryInput(m_keyTablesMetric,
				m_keyTablesCols, keyInfo);
		mqi.addTarget(getTargetName(), getTargetType());

		metricQueryInputList.add(mqi);
		MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(
				MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);

		mbp.setTargetName(getTargetName());
		mbp.setTargetType(getTargetType());
		mbp.setDoublePrecision(false);

		mbp.queryMultiMetricsOneQuery();

		// get key tables list
		List<Map<String, Object>> keyTableListMap = mbp.getMetricRows(
				m_keyTablesMetric, getTargetName(), getTargetType());

		if (keyTableListMap != null) {

			for (int index = 0; index < keyTableListMap.size(); index++) {
				Map<String, Object> keyTableMap = keyTableListMap.get(index);
				KeyTableEntry tableEntry = new KeyTableEntry();
				tableEntry.setTableName((String) keyTableMap
						.get(m_keyTablesKeys[0]));
				tableEntry.setTablespaceName((String) keyTableMap
						.get(m_keyTablesKeys[1]));
				// Numeric columns are cast to Float; a missing value throws NullPointerException
				// on floatValue, and nothing catches it, so the whole fetch stops. Segment size
				// keeps its fraction, while extents and growth are rounded to int: 12.5 becomes 13
				// and 12.4 becomes 12.
				tableEntry.setSegSize(((Float) keyTableMap
						.get(m_keyTablesCols.get(0))).floatValue());
				tableEntry.setExtentsUsed(Math
						.round(((Float) keyTableMap.get(m_keyTablesCols.get(1)))
								.floatValue()));
				String analyzedData = (String) keyTableMap.get(m_keyTablesCols
						.get(2));
				// The literal n/a is replaced by the localized NA text; any other date string is
				// kept as given.
				if (analyzedData.equals("n/a")) {
					analyzedData = m_bundle.getString("NA");
				}
				tableEntry.setAnalyzedDate(analyzedData);
				tableEntry.setGrowthRate(Math.round(((Float) keyTableMap
						.get(m_keyTablesCols.get(3))).floatValue()));
				// set notes
				String noteMsgID = tablenameToNoteMap.get(tableEntry
						.getTableName());
				tableEntry
						.setNote(noteMsgID != null ? m_bundle.getString(noteMsgID)
								: "");
				// Fully qualified because the imported MetricUtil is a different class; the GUID
				// is built from table name then tablespace name.
				tableEntry.setCompositeKey(oracle.sysman.emSDK.util.mtrx.MetricUtil.getCompositeKeyGuid(
						new String[] { tableEntry.getTableName(),
								tableEntry.getTablespaceName() }));

				m_keyTableList.add(tableEntry);
			}
		}

		// Sort by descending order of segSize
		Collections.sort(m_keyTableList, new Comparator() {
			// Descending by segSize: 30.0 sorts before 12.5. Equal sizes return 0, and because
			// Collections.sort is stable, those rows keep their metric order.
			public int compare(Object o1, Object o2) {
				KeyTableEntry obj1 = (KeyTableEntry) o1;
				KeyTableEntry obj2 = (KeyTableEntry) o2;
				if (obj1.getSegSize() > obj2.getSegSize()) {
					return -1;
				} else if (obj1.getSegSize() < obj2.getSegSize()) {
					return 1;
				} else {
					return 0;
				}
			}
		});

	}

	/**
	 * Returns the live list, which is null until the first fetch.
	 */
	public ArrayList<KeyTableEntry> getKeyTableList() {
		return m_keyTableList;
	}

	/**
	 * A value set here is replaced at the next fetch by the flag from OIMClusterHomeModel.
	 */
	public void setIsRac(Boolean isRac) {
		this.isRac = isRac;
	}

	public Boolean getIsRac() {
		return isRac;
	}

	/*
	 * *** INNER CLASSES ***********************************
	 */
	public class KeyTableEntry {

		private String m_tableName;
		private String m_tablespaceName;
		private int m_growthRate;
		@SuppressWarnings("unused")
		private int m_totalRows;
		/**
		 * Kept as a float so the sort compares fractional sizes.
		 */
		private float m_segSize;
		private int m_extentsUsed;
		private String m_analyzedDate;
		private String m_note; // annotation
		private String m_compositeKey; // key of composite key attributes: tablename, tablespacename

		public KeyTableEntry() {
		}

		public void setTableName(String m_tableName) {
			this.m_tableName = m_tableName;
		}

		public String getTableName() {
			return m_tableName;
		}

		public void setTablespaceName(String m_tableSpaceName) {
			this.m_tablespaceName = m_tableSpaceName;
		}

		public String getTablespaceName() {
			return m_tablespaceName;
		}

		public void setGrowthRate(int m_growthRate) {
			this.m_growthRate = m_growthRate;
		}

		public int getGrowthRate() {
			return m_growthRate;
		}

		public void setTotalRows(int m_totalRows) {
			this.m_totalRows = m_totalRows;
		}

		public int getTotalRows() {
			return m_totalRows;
		}

		public void setSegSize(float m_segSize) {
			this.m_segSize = m_segSize;
		}

		public float getSegSize() {
			return m_segSize;
		}

		public void setExtentsUsed(int m_extentsUsed) {
			this.m_extentsUsed = m_extentsUsed;
		}

		public int getExtentsUsed() {
			return m_extentsUsed;
		}

		public void setAnalyzedDate(String m_analyzedDate) {
			this.m_analyzedDate = m_analyzedDate;
		}

		public String getAnalyzedDate() {
			return m_analyzedDate;
		}

		public void setNote(String note) {
			m_note = note;
		}

		public String getNote() {
			return m_note;
		}

		public void setCompositeKey(String compKey) {
			m_compositeKey = compKey;
		}

		public String getCompositeKey() {
			return m_compositeKey;
		}

	} // end KeyTableEntry object

} // end DBStorageRegionModel object
