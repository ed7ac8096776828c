/*
 * Backs a page table of compression figures, one row per tablespace, for one database target.
 * initializeData reads the target's CDB status, version and edition to set feature flags.
 * processTableData then folds the model's per-segment rows into one map per tablespace through
 * addTablespaceToList, and updateWidthsBasedonMax rescales the bar widths. Table selection events
 * fill m_selectedComponents, which drives the toolbar flag and gives the tablespace name that the
 * navigation actions pass on through InterPageMessageBean. Every navigation path calls
 * deselectTbTable afterwards, so the page comes back with no row selected.
 */
package oracle.sysman.db.stgcompresshome.ui.beans;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.stgcompresshome.model.DbCompressHomeChartsModel;
import oracle.sysman.db.stgcompresshome.model.DbCompressHomeService;
import oracle.sysman.db.stgcompresshome.model.DbCompressHomeTablespaceSearchModel;
import oracle.sysman.db.stgcompresshome.ui.util.DbCompressionHomeUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Holds per-page state: the model set before initializeData, the built row maps in tableList, the
 * bound table, and the rows picked in the last selection event.
 */
public class DbCompressHomeTablespaceSearchBean extends EMObject {

    /**
     * Must be set before initializeData; without it initializeData returns early and
     * processTableData yields an empty list.
     */
    private DbCompressHomeTablespaceSearchModel m_model;

    /**
     * Starts as an immutable empty list, so the table shows no rows until initializeData replaces
     * it with the built maps.
     */
    private List<Map<String, Object>> tableList = Collections.emptyList();

    private RichTable m_componentListTable;
    /**
     * Rebuilt on every selection event from that event's added rows; only the first entry is read,
     * by getSelectedTablespace.
     */
    private List<Map<String, Object>> m_selectedComponents;

    /**
     * True until a selection event with a non-null added set arrives, so the toolbar starts
     * disabled.
     */
    private boolean m_bDisableToolbar = true;
    private boolean m_isCdb = false;
    /**
     * Set in initializeData only when the target is 12.1 or later, its compatible setting is 12.0
     * or later and it is enterprise edition.
     */
    private boolean m_bSupportAdo = false;
    private boolean m_bEnterpriseEdition = true;
    private boolean bIsVersionEqualOrHigher12_1 = false;
    private boolean bIsVersionEqualOrHigher11_2 = false;
    private String title = null;

    private boolean search = false;
    private String m_tablespaceTextBox = "ALL";
    private String m_totalGB; //total space
    private String m_compressedPercent;
    
    private boolean limitExceeded = false;
    private String rowLimitMsg = "";
    
   

    private static final Logger m_log = Logger.getLogger(DbCompressHomeTablespaceSearchBean.class);

    /**
     * Resolved once when the class loads, so these strings stay fixed for the life of the class,
     * unlike getBundle, which looks up the execution-context locale on each call.
     */
    private final static String m_noDataMsg = DbCompressionHomeUiUtil.getResourceBundle().getString("NO_RESULTS");
    private final static String m_notAvailMsg = DbCompressionHomeUiUtil.getResourceBundle().getString("UNAVAILABLE");
    private final static String m_noSearch = DbCompressionHomeUiUtil.getResourceBundle().getString("NO_SEARCH");

    /**
     * Inline CSS styles handed to the page through the colour getters below.
     */
    private final static String UNCOMPRESSED_SPACE_RGB = "background-color:#00DED1;";
    private final static String COMPRESSED_SPACE_RGB = "background-color:#0000FF;";
    private final static String COMPRESSED_PCT_RGB = "background-color:#00FF00;";

    /**
     * Full bar width used when a tablespace's widths must be rescaled to its own total.
     */
    private final static int TOTAL_CHART_PIXEL = 100;
    
    /**
     * Keys of each row map built by addTablespaceToList; TABLESPACE_NAME must match the literal
     * objectName key put there.
     */
    public final static String TABLESPACE_NAME = "objectName";
	public final static String TOTAL_GB = "totalGB";
    public final static String COMP_PERCENT = "compPercent";
    public final static String COMP_GB ="compGB";
    public final static String UNCOMP_GB = "uncompGB";
    public final static String SEG_COUNT = "segCount";
    public final static String TBSP_STATUS = "status";
    /**
     * PX keys hold bar widths: the _TOTAL ones are relative to the tablespace's own total, the
     * plain ones are rescaled against column maxima in updateWidthsBasedonMax; DESC keys hold
     * tooltip text.
     */
    public final static String COMPRESSED_SPACE_WIDTH_PX_TOTAL = "compressedSpaceWidthPXTotal";
    public final static String COMPRESSED_SPACE_WIDTH_PX = "compressedSpaceWidthPX";
    public final static String COMPRESSED_SPACE_DESC = "compressedSpaceDesc";
    public final static String UNCOMPRESSED_SPACE_WIDTH_PX = "uncompressedSpaceWidthPX";
    public final static String UNCOMPRESSED_SPACE_WIDTH_PX_TOTAL = "uncompressedSpaceWidthPXTotal";
    public final static String UNCOMPRESSED_SPACE_DESC = "uncompressedSpaceDesc";
    public final static String COMPRESSED_PCT_WIDTH_PX = "compressedPctWidthPX";
    public final static String COMPRESSED_PCT_DESC = "compressedPctDesc";
    public final static String STATUS = "status";

    public void setModel(DbCompressHomeTablespaceSearchModel model) {
        this.m_model = model;
    }

    public DbCompressHomeTablespaceSearchModel getModel() {
        return m_model;
    }

    public void setComponentListTable(final RichTable listTable) {
        this.m_componentListTable = listTable;
    }

    public RichTable getComponentListTable() {
        return m_componentListTable;
    }

    /**
     * Returns the model's raw per-segment rows, not the per-tablespace totals held in tableList.
     */
    public List<DbCompressHomeChartsModel> getTablespaceObjectsList() {
        return m_model.getCompressDataList();
    }

    public void setTableList(final List tableList) {
        this.tableList = tableList;
    }

    public List getTableList() {
        return tableList;
    }


    public static String getNoDataMsg() {
        return m_noDataMsg;
    }

    public Locale getClientLocale() {
        return NLSUtil.getClientLocale();
    }
    


    public static String getNoSearch() {
        return m_noSearch;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public boolean isSearch() {
        return search;
    }


    public void setBDisableToolbar(boolean disableToolbar) {
        this.m_bDisableToolbar = disableToolbar;
    }

    public boolean isBDisableToolbar() {
        return m_bDisableToolbar;
    }

    /**
     * Reads the same flag as isBDisableToolbar.
     */
    public boolean getDisableToolbar() {
        return m_bDisableToolbar;
    }

    /**
     * The ADO control is rendered only for a non-CDB target that supports ADO.
     */
    public boolean getRenderAdo() {
        return !m_isCdb && m_bSupportAdo;
    }

    public boolean getEnterpriseEdition() {
        return m_bEnterpriseEdition;
    }
    
    public boolean getIsVersionEqualOrHigher11_2() {
        return bIsVersionEqualOrHigher11_2;
    }



    public void setTablespaceTextBox(String tablespaceTextBox) {
        this.m_tablespaceTextBox = tablespaceTextBox;
    }

    public String getTablespaceTextBox() {
        return m_tablespaceTextBox;
    }

    public void setTotalGB(String total) {
        this.m_totalGB = total;
    }

    public String getTotalGB() {
        return m_totalGB;
    }
    
    public void setCompressedPercent(String compressed) {
        this.m_compressedPercent = compressed;
    }

    public String getCompressedPercent() {
        return m_compressedPercent;
    }

    public String getCompressedSizeColor() {
        return COMPRESSED_SPACE_RGB;
    }

    public String getCompressedPctColor() {
        return COMPRESSED_PCT_RGB;
    }
    public String getUncompressedSizeColor() {
    	
        return UNCOMPRESSED_SPACE_RGB;
    }

    /**
     * Looks the bundle up again on each call, using the current execution-context locale.
     */
    private ResourceBundle getBundle() {
        return ProxyUtil.getBundle("oracle.sysman.db.stgcompresshome.ui.DbStgcompresshomeUiMsg",
                EMExecutionContext.getExecutionContext().getLocale());
    }

    /**
     * The TABLE_TOOLTIP pattern receives the unit as argument 0 and the value as argument 1.
     */
    private String formatDoubleToString(double dval, String uint) {
        ResourceBundle bundle = getBundle();
        Locale clientLocale = NLSUtil.getClientLocale();
        String formatter = bundle.getString("TABLE_TOOLTIP");
        Object[] messageArguments = { uint, dval };
        return MessageFormat.format(formatter, messageArguments);
    }

    @Override
    public void initializeData() {
        // Nothing is read until the target name and type are known; the service calls below use
        // the model's own target name and type.
        if (getTargetName() != null && getTargetType() != null) {
            ResourceBundle bundle = ProxyUtil.getBundle(
                    "oracle.sysman.db.stgcompresshome.ui.DbStgcompresshomeUiMsg",
                    EMExecutionContext.getExecutionContext().getLocale());
            if (m_model == null) {
                return;
            }

            // CDB status is read outside the try block, so it is set even when reading the
            // connection fails.
            m_isCdb = DbCompressHomeService.getIsCdb(getModel().getTargetName(), getModel().getTargetType());
            try {
                final EMConnection conn = DbCompressHomeService.getTargetConnection(getModel().getTargetName(),
                        getModel().getTargetType());
                // A null connection leaves both version flags and the edition flag false; with the
                // 12.1 flag false, the && below stops before conn is used again.
                bIsVersionEqualOrHigher12_1 = (conn != null) ? conn.isVersionEqualOrHigher("12.1") : false;
                bIsVersionEqualOrHigher11_2 = (conn != null) ? conn.isVersionEqualOrHigher("11.2") : false;

                m_bEnterpriseEdition = (conn != null) ? conn.isEnterpriseEdition() : false;
                m_bSupportAdo = bIsVersionEqualOrHigher12_1
                        && conn.isCompatibleVersionEqualOrHigher("12.0") && m_bEnterpriseEdition;
            } catch (Exception e) {
                // the target could not be read, so edition dependent features are turned off
                m_log.severe("Unable to read the target version and edition", e);
                m_bEnterpriseEdition = false;
                m_bSupportAdo = false;
            }
            // Tablespace rows are built after the flags, whether or not reading the target failed.
            tableList = processTableData();

            // A new table object is assigned so the selection and deselection code find a non-null
            // table until a page binding replaces it through setComponentListTable.
            m_componentListTable = new RichTable();
        }
    }

    /**
     * Builds one map per tablespace from the model's rows, which must arrive grouped by tablespace
     * name: a name change closes the running group, so a name that reappears later yields a second
     * map. Returns an empty list when the model is null or its data list is null or empty.
     */
    private List<Map<String, Object>> processTableData() {
        List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
        Map<String, Object> resultMap = null;

        if (getModel() == null) {
            return resultList;
        }
        List<DbCompressHomeChartsModel> compressDataModelList = getModel().getCompressDataList();
        String prevName = "";
        String name = "";
        double spaceUsage = 0.0;
        double spaceUsageTotal = 0.0;
        double spaceUsageCompressedPercent = 0.0;
        double maxSpaceUsageCompressed = 0.0;
        double maxSpaceUsageUncompressed = 0.0;
        double spaceUsageCompressed = 0.0;
        double spaceUsageUncompressed = 0.0;
        String status = "";
        long segmentCount = 0L;
        long segmentCountTotal = 0L;
        String objType = "";
        String compType = "";

        // No data in the main table
        if (compressDataModelList == null || compressDataModelList.isEmpty()) {
            return resultList;
        }

        // sum up the rows of each tablespace into one map
        for (DbCompressHomeChartsModel compressDataModel : compressDataModelList) {
            name = compressDataModel.getTablespaceName();
            // Converts to gigabytes by dividing by 1024 three times; 2147483648 becomes 2.0.
            spaceUsage = compressDataModel.getSpaceUsage() / 1024.0 / 1024.0 / 1024.0;

            segmentCount = compressDataModel.getSegmentCount();
            objType = compressDataModel.getObjType();
            compType = compressDataModel.getCompType();

            resultMap = new HashMap<String, Object>();

            //each tablespace will have separate list
            //if prevname is empty - beginning, only add here at completion
            if (!prevName.equals("") && !prevName.equals(name)) {
                resultList.add(addTablespaceToList(prevName, spaceUsageCompressed, spaceUsageUncompressed,
                        segmentCountTotal));
                
                //find max value for scaling
                if (spaceUsageCompressed > maxSpaceUsageCompressed) {
                    maxSpaceUsageCompressed = spaceUsageCompressed;
                }

                if (spaceUsageUncompressed > maxSpaceUsageUncompressed) {
                    maxSpaceUsageUncompressed = spaceUsageUncompressed;
                }
                
                //reset values for new tablespace record
                spaceUsageCompressed = 0.0;
                spaceUsageUncompressed = 0.0;
                segmentCountTotal = 0;
            }

            //add up segments and classify the space as compressed or uncompressed
            segmentCountTotal = segmentCountTotal + segmentCount;
            // A row adds no space to either total when its object type is null or not one of the
            // four types below, or when it is an INDEX, LOB or DBFS row with a null compression
            // type. Example: TABLE 2 GB with BASIC plus TABLE 1 GB with null give 2 GB compressed
            // and 1 GB uncompressed.
            if (objType != null) {
                if (objType.equalsIgnoreCase("TABLE")) {
                    // For tables, a null, literal NULL or empty compression type means
                    // uncompressed; any other value counts as compressed.
                    if (compType == null || "NULL".equals(compType) || "".equals(compType)) {
                        spaceUsageUncompressed = spaceUsageUncompressed + spaceUsage;
                    } else {
                        spaceUsageCompressed = spaceUsageCompressed + spaceUsage;
                    }
                } else if (objType.equalsIgnoreCase("INDEX") && compType != null) {
                    if (compType.equalsIgnoreCase("DISABLED")) {
                        spaceUsageUncompressed = spaceUsageUncompressed + spaceUsage;
                    } else {
                        spaceUsageCompressed = spaceUsageCompressed + spaceUsage;
                    }
                } else if (objType.equalsIgnoreCase("LOB") && compType != null) {
                    if (compType.equalsIgnoreCase("NONE") || compType.equalsIgnoreCase("NO")) {
                        spaceUsageUncompressed = spaceUsageUncompressed + spaceUsage;
                    } else {
                        spaceUsageCompressed = spaceUsageCompressed + spaceUsage;
                    }
                } else if (objType.equalsIgnoreCase("DBFS") && compType != null) {
                    if (compType.equalsIgnoreCase("NO")) {
                        spaceUsageUncompressed = spaceUsageUncompressed + spaceUsage;
                    } else {
                        spaceUsageCompressed = spaceUsageCompressed + spaceUsage;
                    }
                }
            }
            prevName = name;
        }

        //add the last tablespace in table
        if (spaceUsageCompressed > maxSpaceUsageCompressed) {
            maxSpaceUsageCompressed = spaceUsageCompressed;
        }

        if (spaceUsageUncompressed > maxSpaceUsageUncompressed) {
            maxSpaceUsageUncompressed = spaceUsageUncompressed;
        }

        resultList.add(addTablespaceToList(prevName, spaceUsageCompressed, spaceUsageUncompressed, segmentCountTotal));
        
        // Widths are rescaled only once every map exists, because the scaling needs the maxima
        // over all tablespaces.
        updateWidthsBasedonMax(resultList, maxSpaceUsageCompressed, maxSpaceUsageUncompressed);
        
        // Ordering is delegated to sortDescendList using the totalGB key.
        DbCompressionHomeUiUtil.sortDescendList(resultList, "totalGB");
        
        return resultList;
    }

    /**
     * Replaces each map's raw width entries, which hold 100 times the GB amounts, with values from
     * getFraction taken against the column maxima.
     */
    private void updateWidthsBasedonMax(List<Map<String, Object>> resultList, double maxSpaceUsageCompressed,
            double maxSpaceUsageUncompressed) {
        //determine values for percentage width on bargraph -- scaling 
        Iterator<Map<String, Object>> iter = resultList.iterator();
        while (iter.hasNext()) {
            Map<String, Object> resultMap = iter.next();

            double compressedWidth = ((Double) resultMap.get(DbCompressHomeTablespaceSearchBean.COMPRESSED_SPACE_WIDTH_PX))
                    .doubleValue();
            double compressedSpaceWidthPX = DbCompressionHomeUiUtil.getFraction(compressedWidth,
                    maxSpaceUsageCompressed);

            double uncompressedWidth = ((Double) resultMap.get(DbCompressHomeTablespaceSearchBean.UNCOMPRESSED_SPACE_WIDTH_PX))
                    .doubleValue();
            double uncompressedSpaceWidthPX = DbCompressionHomeUiUtil.getFraction(uncompressedWidth,
                    maxSpaceUsageUncompressed);

            //use the widths scaled to the max when they fit into the chart,
            //otherwise rescale them to the tablespace total
            if (compressedSpaceWidthPX + uncompressedSpaceWidthPX > 100.0) {

                double dTotal = (Double) resultMap.get(DbCompressHomeTablespaceSearchBean.TOTAL_GB);
                double dCompressed = (Double) resultMap.get(DbCompressHomeTablespaceSearchBean.COMP_GB);
                double dUncompressed = (Double) resultMap.get(DbCompressHomeTablespaceSearchBean.UNCOMP_GB);

                compressedSpaceWidthPX = TOTAL_CHART_PIXEL * dCompressed / dTotal;
                uncompressedSpaceWidthPX = TOTAL_CHART_PIXEL * dUncompressed / dTotal;
            }
            
            //replace prior values to updated/scaled values
            resultMap.put(DbCompressHomeTablespaceSearchBean.COMPRESSED_SPACE_WIDTH_PX,
                    DbCompressionHomeUiUtil.checkValue(compressedSpaceWidthPX));
            resultMap.put(DbCompressHomeTablespaceSearchBean.UNCOMPRESSED_SPACE_WIDTH_PX,
                    DbCompressionHomeUiUtil.checkValue(uncompressedSpaceWidthPX));

        }
    }

    /**
     * Builds the display map for one tablespace; the plain width entries it stores are provisional
     * and are overwritten by updateWidthsBasedonMax.
     */
    private Map<String, Object> addTablespaceToList(String name, double spaceUsageCompressed,
            double spaceUsageUncompressed, long segmentCountTotal) {
        ResourceBundle bundle = getBundle();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        double spaceUsageTotal = 0;
        double spaceUsageCompressedPercent = 0;

        // get compression data to display in table + determine scaling
        spaceUsageTotal = spaceUsageUncompressed + spaceUsageCompressed;
        // A tablespace with no classified space gets 0 percent rather than a division by zero.
        // Example: 3 GB compressed and 1 GB uncompressed give a total of 4 and 75 percent.
        spaceUsageCompressedPercent = (spaceUsageTotal > 0) ? 100 * spaceUsageCompressed / spaceUsageTotal : 0;

        // bar widths for the chart columns
        double compressedSpaceWidthPXTotal = DbCompressionHomeUiUtil.getFraction(100 * spaceUsageCompressed,
                spaceUsageTotal);
        // Raw values, 300 and 100 for the example above, kept only until the column maxima are
        // known.
        double compressedSpaceWidthPX = 100 * spaceUsageCompressed;
        double uncompressedSpaceWidthPX = 100 * spaceUsageUncompressed;
        double uncompressedSpaceWidthPXTotal = DbCompressionHomeUiUtil.getFraction(100 * spaceUsageUncompressed,
                spaceUsageTotal);
        double compressedPctWidthPX = DbCompressionHomeUiUtil.getFraction(100 * spaceUsageCompressedPercent, 100);

        //box values for table display
        Double totalGBTxt = spaceUsageTotal;
        Double compPercentTxt = spaceUsageCompressedPercent;
        Double compGBTxt = spaceUsageCompressed;
        Double uncompGBTxt = spaceUsageUncompressed;
        Long segCountTxt = segmentCountTotal;

        //put results into generic map for display
        resultMap.put("objectName", name);
        resultMap.put(DbCompressHomeTablespaceSearchBean.TOTAL_GB, totalGBTxt);
        resultMap.put(DbCompressHomeTablespaceSearchBean.COMP_PERCENT, compPercentTxt);
        
        resultMap.put(DbCompressHomeTablespaceSearchBean.COMPRESSED_PCT_WIDTH_PX,
                DbCompressionHomeUiUtil.checkValue(compressedPctWidthPX));

        // Tooltip texts come from formatDescTip, keyed by COMP_PERCENT, COMP_GB and UNCOMP_GB
        // respectively.
        resultMap
                .put(DbCompressHomeTablespaceSearchBean.COMPRESSED_PCT_DESC, DbCompressionHomeUiUtil.formatDescTip(
                        "COMP_PERCENT", spaceUsageCompressedPercent));


		resultMap.put(DbCompressHomeTablespaceSearchBean.COMP_GB, compGBTxt);

		resultMap.put(DbCompressHomeTablespaceSearchBean.COMPRESSED_SPACE_WIDTH_PX,
                DbCompressionHomeUiUtil.checkValue(compressedSpaceWidthPX));
		resultMap.put(DbCompressHomeTablespaceSearchBean.COMPRESSED_SPACE_WIDTH_PX_TOTAL,
                DbCompressionHomeUiUtil.checkValue(compressedSpaceWidthPXTotal));
		
		resultMap.put(DbCompressHomeTablespaceSearchBean.COMPRESSED_SPACE_DESC,
                DbCompressionHomeUiUtil.formatDescTip("COMP_GB", spaceUsageCompressed));


        resultMap.put(DbCompressHomeTablespaceSearchBean.UNCOMP_GB, uncompGBTxt);
        resultMap.put(DbCompressHomeTablespaceSearchBean.UNCOMPRESSED_SPACE_WIDTH_PX,
                DbCompressionHomeUiUtil.checkValue(uncompressedSpaceWidthPX));

        resultMap.put(DbCompressHomeTablespaceSearchBean.UNCOMPRESSED_SPACE_WIDTH_PX_TOTAL,
                DbCompressionHomeUiUtil.checkValue(uncompressedSpaceWidthPXTotal));

        resultMap.put(DbCompressHomeTablespaceSearchBean.UNCOMPRESSED_SPACE_DESC, DbCompressionHomeUiUtil
                .formatDescTip("UNCOMP_GB", spaceUsageUncompressed));

        resultMap.put(DbCompressHomeTablespaceSearchBean.SEG_COUNT, segCountTxt);
        return resultMap;
    }

  
  
    /**
     * event handling
     */
    public void processSelection(final SelectionEvent e) {

        // Selection listener for the table; all the work happens in updateSelectedObjects.
        updateSelectedObjects(e);

    }

    
    /**
     * Rebuilds the selection from the event's added set only, reading each row by moving the bound
     * table's current row key to it, which leaves the table on the last selected key. With no
     * bound table the list stays empty and the toolbar flag is unchanged.
     */
    public void updateSelectedObjects(final SelectionEvent e) {
        m_selectedComponents = new ArrayList<Map<String, Object>>();
        if (m_componentListTable != null) {
            final RowKeySet rowKeySet = e.getAddedSet();
            if (rowKeySet != null) {
                final Iterator it = rowKeySet.iterator();
                while (it.hasNext()) {
                    final Object rowKey = it.next();
                    if (rowKey != null) {
                        m_componentListTable.setRowKey(rowKey);
                        final Map<String, Object> selObj = (Map<String, Object>) m_componentListTable.getRowData();
                        m_selectedComponents.add(selObj);
                    }
                }

                // Any non-null added set enables the toolbar, even an empty one; a null set
                // disables it.
                m_bDisableToolbar = false;
            } else {
                m_bDisableToolbar = true;
            }
        }

    }

    /**
     * Returns the first selected row's name, or an empty string when nothing is selected; it
     * returns null if that row has no objectName entry.
     */
    public String getSelectedTablespace() {
        String selectedTablespace = "";
        if (m_selectedComponents != null && !m_selectedComponents.isEmpty()) {
            selectedTablespace = (String) m_selectedComponents.get(0).get(TABLESPACE_NAME);
        }
        return selectedTablespace;
    }

    /**
     * Outcome getter for the compress button. With a selection it triggers navigation, fills the
     * inter-page parameters for the tablespace storage tab and returns navigateToLogicalActivity.
     * Without one it queues an error and returns null, so the page stays.
     */
    public String getCompressAction() {
        // Both null and empty names count as no selection.
        if (getSelectedTablespace() != null && !(getSelectedTablespace().equals(""))) {

            final FacesContext context = FacesContext.getCurrentInstance();

            context.getApplication().getNavigationHandler()
                    .handleNavigation(context, null, "goto-db-tablespace-storage-compresshome");

            // Parameters go into the shared inter-page bean, whose map is created on first use, so
            // the values put here merge with any entries already present.
            InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
            Map params = ipmBean.getParams();
            if (params == null) {
                params = new HashMap();
                ipmBean.setParams(params);
            }

            params.put("sdk_navi_param_activity_type", "OLD_PAGE");
            params.put("sdk_navi_param_oldpage_path", "/em/console/database/storage/tablespace");
            params.put("sdk_navi_param_page_encoding", "JSP");

            params.put("event", "storageTab");
            params.put("target", getModel().getTargetName());
            params.put("type", getModel().getTargetType());
            params.put("oname", getSelectedTablespace());
            params.put("otype", "TABLESPACE");
            params.put("launched", "adoHome");

            // clear current selection of table when returning to same page
            deselectTbTable();
            return "navigateToLogicalActivity";
        } else {
            // The message is added with a null client id, so JSF shows it as a page-level message
            // rather than one tied to a component.
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, getBundle().getString("NO_ROW_SELECTED"),
                    null);
            FacesContext.getCurrentInstance().addMessage(null, message);
            return null;

        }
    }
    
    /**
     * Same flow as getCompressAction, except that the event parameter selects the ADO tab instead
     * of the storage tab.
     */
    public String getIlmPolAction() {
        if (getSelectedTablespace() != null && !(getSelectedTablespace().equals(""))) {

            final FacesContext context = FacesContext.getCurrentInstance();

            context.getApplication().getNavigationHandler()
                    .handleNavigation(context, null, "goto-db-tablespace-storage-compresshome");

            InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
            Map params = ipmBean.getParams();
            if (params == null) {
                params = new HashMap();
                ipmBean.setParams(params);
            }

            params.put("sdk_navi_param_activity_type", "OLD_PAGE");
            params.put("sdk_navi_param_oldpage_path", "/em/console/database/storage/tablespace");
            params.put("sdk_navi_param_page_encoding", "JSP");

            params.put("event", "adoTab");
            params.put("target", getModel().getTargetName());
            params.put("type", getModel().getTargetType());
            params.put("oname", getSelectedTablespace());
            params.put("otype", "TABLESPACE");
            params.put("launched", "adoHome");

            // clear current selection of table when returning to same page
            deselectTbTable();
            return "navigateToLogicalActivity";
        } else {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, getBundle().getString("NO_ROW_SELECTED"),
                    null);
            FacesContext.getCurrentInstance().addMessage(null, message);
            return null;

        }
    }
    
    /**
     * Navigates straight to the compression home outcome without checking any selection, then
     * clears the table selection.
     */
    public void onTablespaceCompressionHome(final ActionEvent actionEvent) {
        final FacesContext context = FacesContext.getCurrentInstance();

        context.getApplication().getNavigationHandler()
                .handleNavigation(context, null, "goto-db-tablespace-storage-compresshome");
        // clear current selection of table when returning to same page
        deselectTbTable();
    }

    /**
     * Clears the bound table's selected keys and registers the table as a partial target so the
     * cleared selection is redrawn. m_selectedComponents is left as it was, so
     * getSelectedTablespace keeps its last value until the next selection event. Always returns
     * the same outcome string.
     */
    public String deselectTbTable() {
        final RichTable richTable = getComponentListTable();
        if (richTable != null && richTable.getSelectedRowKeys() != null) {
            richTable.getSelectedRowKeys().clear();
            AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
            adfFacesContext.addPartialTarget(richTable);
        }
        return "deselect_tbsp_tb";
    }




}
