/*
 * Loads the "KeyTables" metric for a target and turns each row into a KeyTableEntry for a database
 * storage view. fetchDBStorageData may set the target name, always pairs it with the cluster type,
 * then calls fetchKeyTablesDatat. That method runs one batched metric query keyed on table name
 * and tablespace name, converts each row's columns, adds a localized note and a composite key, and
 * sorts the entries by segment size, largest first. Each fetch replaces the list read through
 * getKeyTableList, so that getter returns null until a fetch has run.
 */
package oracle.sysman.emas.model.iam.oam;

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
import oracle.sysman.emas.rsc.iam.OAMMsg;

 /**
 * <p>
 * Description: The Database Storage tab details
 * </p>
 * 
 */

public class DBStorageRegionModel extends EMASObject {
    public static final String BEAN_NAME = "pageFlowScope." + "emas_model_iam_oam_DBStorageRegionModel";
 
    
    /**
     * Resolved once per instance with the client locale; supplies the "NA" text and the per-table
     * note messages.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle(OAMMsg.class.getName(),
            NLSUtil.getClientLocale());

    private final String OAM_CLUSTER_TYPE = "oracle_oam_cluster";  
    private ArrayList<KeyTableEntry> m_keyTableList;
   
    /**
     * Overwritten from OAMClusterHomeModel on every fetch, so a value passed to setIsRac lasts
     * only until the next fetch.
     */
    private Boolean isRac = false;
    
    
    private static final String m_keyTablesMetric = "KeyTables";
    /**
     * The fetch reads these by position, so the order must stay: 0 segment size, 1 extents used, 2
     * last analyzed date, 3 growth.
     */
    private static final List<String> m_keyTablesCols = new ArrayList<String>();
    
    /**
     * The fetch reads these by position: 0 is the table name and 1 the tablespace name, and the
     * composite key is built in that same order.
     */
    private final String m_keyTablesKeys[] = new String[] { "tableName",
    "tablespaceName" };
    
    /**
     * Keys are table names as reported by the metric; tables not listed here get an empty note.
     */
    private static final HashMap <String, String> tablenameToNoteMap;
    
    static {
        m_keyTablesCols.add("segmentSize");
        m_keyTablesCols.add("extentsUsed");
        m_keyTablesCols.add("lastAnalyzedDate");
        m_keyTablesCols.add("segmentSizeGrowth");
        
        tablenameToNoteMap = new HashMap <String, String> ();
        tablenameToNoteMap.put("OSI", "OSI_NOTE");
        tablenameToNoteMap.put("REQUEST", "REQUEST_NOTE");
        tablenameToNoteMap.put("RECON_EVENTS", "RECON_EVENTS_NOTE");
        tablenameToNoteMap.put("ORCHPROCESS", "ORCHPROCESS_NOTE");
        tablenameToNoteMap.put("CONTEXT", "CONTEXT_NOTE");
        tablenameToNoteMap.put("UPA", "UPA_NOTE");
        
    }
    
      
    /**
     * Returns the "dbStorageView" outcome in every case; with a null name the previous target name
     * and type are kept and the query still runs against them.
     */
    public  String fetchDBStorageData(Object name) {
         if (name != null) {
            setTargetName(name.toString ());
            setTargetType(OAM_CLUSTER_TYPE);
         }
  
        //Fetch the KeyTables Data
        fetchKeyTablesDatat();

        
         return "dbStorageView";
        
    }

    public void fetchKeyTablesDatat()
    {
         
        isRac = OAMClusterHomeModel.getIsRac();
        
        // A fresh list on each call keeps rows from an earlier fetch from piling up.
        m_keyTableList = new ArrayList<KeyTableEntry>();
        
        //Initializing required input required to obtain data
        List<MetricQueryInput> metricQueryInputList = new ArrayList<MetricQueryInput>();
       
        // The key columns are given with no values, and LinkedHashMap keeps them in the order of
        // m_keyTablesKeys.
        LinkedHashMap<String,String> keyInfo = new LinkedHashMap<String,String>();
        keyInfo.put(m_keyTablesKeys[0], null);
        keyInfo.put(m_keyTablesKeys[1], null);
        MetricQueryInput mqi = new MetricQueryInput(m_keyTablesMetric, m_keyTablesCols,
                keyInfo);
        mqi.addTarget( getTargetName(), getTargetType());
        metricQueryInputList.add(mqi);

        // getting KeyTables Data
        MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(
                MetricUtil.Duration.CURRENT_REPO_MAS, metricQueryInputList);
        mbp.setTargetName(getTargetName());
        mbp.setTargetType(getTargetType());
        mbp.setDoublePrecision(false);
        mbp.queryMultiMetricsOneQuery();
        List<Map<String, Object>> keyTableListMap = mbp.getMetricRows(
                m_keyTablesMetric, getTargetName(), getTargetType());

        //Check if metric values are non null
        //Populating the KeyTableEntry array list 
        if (keyTableListMap != null)
        {
            
            //Extracting the data from each metricRow and updating the KeyTable object
            for (int index=0; index < keyTableListMap.size(); index++) 
            {
                //Extracting each metricRow in the metricRows List
                Map<String, Object> keyTableMap = keyTableListMap.get(index);
                //creating the KeyTableEntry object for the current metric row
                KeyTableEntry tableEntry = new KeyTableEntry();
                
                //populating the KeyTableEntry object
                tableEntry.setTableName((String)keyTableMap.get(m_keyTablesKeys[0]));
                tableEntry.setTablespaceName((String)keyTableMap.get(m_keyTablesKeys[1]));
                // Numeric columns are cast to Float, so a missing value throws
                // NullPointerException. Extents and growth are rounded: 12.6 becomes 13 and 12.4
                // becomes 12.
                tableEntry.setSegSize(((Float)keyTableMap.get(m_keyTablesCols.get(0))).floatValue ());
                tableEntry.setExtentsUsed(Math.round(((Float)keyTableMap.get(m_keyTablesCols.get(1))).floatValue ()));
                String analyzedData = (String)keyTableMap.get(m_keyTablesCols.get(2));
                // Only the exact text "n/a" is replaced by the localized NA string; any other date
                // text is passed on unchanged, and a null value would throw here.
                if (analyzedData.equals("n/a")) {
                   analyzedData = m_bundle.getString("NA");
                }
                tableEntry.setAnalyzedDate(analyzedData);
                tableEntry.setGrowthRate(Math.round(((Float)keyTableMap.get(m_keyTablesCols.get(3))).floatValue ()));
                
                //Set the note value
                String noteMsgID = tablenameToNoteMap.get(tableEntry.getTableName ());
                // Looks up the message only for mapped tables, e.g. "OSI" reads "OSI_NOTE" from
                // the bundle; any other name gives "".
                tableEntry.setNote ((noteMsgID != null)? m_bundle.getString (noteMsgID): "");
                
                
                //Set compositeKey for selection of detailed metrics
                tableEntry.setCompositeKey (oracle.sysman.emSDK.util.mtrx.MetricUtil.getCompositeKeyGuid(new String [] {tableEntry.getTableName (), tableEntry.getTablespaceName ()}));
                
                //add this KeyTableEntry object to the KeyTable ArrayList
                m_keyTableList.add(tableEntry);
            }
        }
        
        //sort the KeyTableList on segment Size
        Collections.sort(m_keyTableList , new Comparator(){
            // Orders entries by descending segment size: sizes 5.0 and 2.5 give -1, so 5.0 comes
            // first. Equal sizes give 0, and because Collections.sort is stable they keep the
            // order in which the rows arrived.
            public int compare(Object o1,Object o2) {
                KeyTableEntry obj1 = (KeyTableEntry)o1;
                KeyTableEntry obj2 = (KeyTableEntry)o2;
                //returns integer by comparing the condition
                if(obj1.getSegSize() > obj2.getSegSize())
                    return -1;
                else if(obj1.getSegSize() < obj2.getSegSize())
                    return 1;
                else 
                    return 0;
            }});
    }
    
    /**
     * Returns the list held by this model rather than a copy; it is null before the first fetch
     * and empty if the query returned no rows.
     */
    public ArrayList<KeyTableEntry> getKeyTableList()
    {
            return m_keyTableList;
    }
   
    //function to set the Database type
    public void setIsRac(Boolean isRac)
    {
        this.isRac = isRac;
    }
    
    //function to get the Database type
    public Boolean getIsRac()
    {
        return isRac;
    }
    
    /**
     * A non-static inner class, so each entry is bound to the model instance that created it; it
     * holds one metric row in display form.
     */
    public class KeyTableEntry{
        private String m_tableName;
        private String m_tablespaceName;
        /**
         * Rounded from the segmentSizeGrowth column.
         */
        private int m_growthRate;
        private int m_totalRows;
        /**
         * Stored without rounding and used as the sort key.
         */
        private float m_segSize;
        private int m_extentsUsed;
        /**
         * Either the text reported by the metric or the localized NA string.
         */
        private String m_analyzedDate;
        private String m_note;
        /**
         * GUID derived from the table name and tablespace name, in that order.
         */
        private String m_compositeKey;

        public void setTableName(String m_tableName) {
            this.m_tableName = m_tableName;
        }

        public String getTableName() {
            return m_tableName;
        }

        public void setTablespaceName(String m_tablespaceName) {
            this.m_tablespaceName = m_tablespaceName;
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
        
        public void setNote(String Note) {
            this.m_note = Note;
        }
        
        public String getNote() {
            return m_note;
        }
        
        /**
         * @param compositeKey the m_compositeKey to set
         */
        public void setCompositeKey(String compositeKey) {
            this.m_compositeKey = compositeKey;
        }
        
        /**
         * @return the m_compositeKey
         */
        public String getCompositeKey() {
            return m_compositeKey;
        }
    }
    
}
