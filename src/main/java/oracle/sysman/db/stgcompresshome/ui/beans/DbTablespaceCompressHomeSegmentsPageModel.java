/*
 * Builds the data behind a tablespace's segments table. The model's per-segment rows are grouped
 * into one map per named object, holding space totals, the compressed percentage, a list of
 * compression types and bar widths; the maps are then filtered and sorted by size. initializeData
 * reads the target's version and edition first, because they decide the compression-type labels
 * and whether the toolbar and ADO controls are enabled; searchSegs rebuilds the same list from a
 * filtered model query. Table selection events store the chosen row maps, and the selected-row
 * getters and the two action getters read only the first of them to pick a navigation target or
 * post a message.
 */
package oracle.sysman.db.stgcompresshome.ui.beans;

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
import oracle.sysman.db.stgcompresshome.model.DbCompressHomeService;
import oracle.sysman.db.stgcompresshome.model.DbTablespaceCompressHomeChartsModel;
import oracle.sysman.db.stgcompresshome.model.DbTablespaceCompressHomeSegmentsModel;
import oracle.sysman.db.stgcompresshome.ui.util.DbCompressionHomeUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * 
 * This class provides methods for the Segments page
 * 
 */
public class DbTablespaceCompressHomeSegmentsPageModel extends EMObject
{
    /**
     * Source of the segment rows and of the target name and type. Until it is set, initializeData
     * returns early and nothing is built.
     */
    private DbTablespaceCompressHomeSegmentsModel  m_model;
    /**
     * Starts as an immutable empty list, so getTableList returns an empty list rather than null
     * before the first build. Each build replaces it whole instead of changing it.
     */
    private List<Map<String, Object>> tableList = Collections.emptyList();
    /**
     * Table component bound from the page. While it is null, selection events store nothing and
     * deselectSegTable does nothing.
     */
    private RichTable m_componentListTable;
    /**
     * Row maps taken from the latest selection event. Only element 0 is read by the selected-row
     * getters, and a null or empty list makes them return an empty string.
     */
    private List<Map <String, Object>> m_selectedComponents;
    /**
     * Stays true until a selection event adds rows, and goes back to true after each search.
     */
    private boolean m_bDisableToolbar = true;
    private boolean m_isCdb = false;
    private boolean m_bSupportAdo = false;
    /**
     * The default true is overwritten by initializeData, which sets false when there is no
     * connection or the lookup fails.
     */
    private boolean m_bEnterpriseEdition = true;
    private boolean bIsVersionEqualOrHigher12_1 = false;
    private boolean bIsVersionEqualOrHigher11_2 = false;
    private String title = null;
    private boolean search = false;
    private String m_partitionTextBox;
    
    private static final Logger m_log = Logger.getLogger(DbTablespaceCompressHomeSegmentsPageModel.class);

    /**
     * Read once, when the class loads, from DbCompressionHomeUiUtil's bundle, not from the
     * per-request locale that getBundle uses.
     */
    private static final String m_noDataMsg = DbCompressionHomeUiUtil.getResourceBundle().getString("NO_RESULTS");
    private static final String m_notAvailMsg = DbCompressionHomeUiUtil.getResourceBundle().getString("UNAVAILABLE");
    private static final String m_noSearch = DbCompressionHomeUiUtil.getResourceBundle().getString("NO_SEARCH");

    /**
     * Keys of each row map that addObjectToList fills. The selected-row getters and
     * updateWidthsBasedonMax read the same keys back, so renaming one key means changing all of
     * these uses.
     */
    public static final String SEGMENT_NAME = "segName";
    public static final String SEGMENT_OWNER = "segOwner";
    public static final String SEGMENT_TYPE = "segType";
    public static final String SEGMENT_TYPE_TXT = "segTypeTxt";
    public static final String SEGMENT_COUNT = "segCount";
    public static final String COMPR_TYPE = "comprType";
    public static final String COMPR_TYPE_TXT = "comprTypeTxt";
    public static final String TABLE_NAME = "tableName";
    public static final String COLUMN_NAME = "columnName";
    public static final String TOTAL_MB = "totalMB";
    public static final String COMP_PERCENT = "compPercent";
    public static final String COMP_MB = "compMB";
    public static final String UNCOMP_MB = "uncompMB";
    public static final String ILM_POLICY = "ilmPolicy";

    /**
     * ALL_TYPES is the starting search type. GT_EQ, EQ and LT are the comparator codes read by
     * compare, where any other non-empty code behaves like LT.
     */
    public static final String ALL_TYPES = "ALL";
    public static final String GT_EQ = "GT_EQ";
    public static final String EQ = "EQ";
    public static final String LT = "LT";

    // defines for chart color and max width
    private static final String UNCOMPRESSED_SPACE_RGB = "background-color:#00DED1;";
    private static final String COMPRESSED_SPACE_RGB = "background-color:#0000FF;";
    private static final String COMPRESSED_PCT_RGB = "background-color:#00FF00;";
    /**
     * Upper bound on the sum of the compressed and uncompressed bar widths of one row, enforced in
     * updateWidthsBasedonMax.
     */
    private static final int TOTAL_CHART_PIXEL = 100;

    // map access for bars
    public static final String COMPRESSED_SPACE_WIDTH_PX = "compressedSpaceWidthPX";
    /**
     * COMPRESSED_SPACE_WIDTH_PX and UNCOMPRESSED_SPACE_WIDTH_PX first hold 100 times the MB value
     * and are overwritten with scaled widths by updateWidthsBasedonMax. The _TOTAL variants keep
     * the share of the row's own total.
     */
    public static final String COMPRESSED_SPACE_WIDTH_PX_TOTAL = "compressedSpaceWidthPXTotal";
    public static final String COMPRESSED_SPACE_DESC = "compressedSpaceDesc";
    public static final String UNCOMPRESSED_SPACE_WIDTH_PX = "uncompressedSpaceWidthPX";
    public static final String UNCOMPRESSED_SPACE_WIDTH_PX_TOTAL = "uncompressedSpaceWidthPXTotal";
    public static final String UNCOMPRESSED_SPACE_DESC = "uncompressedSpaceDesc";
    public static final String COMPRESSED_PCT_WIDTH_PX = "compressedPctWidthPX";
    public static final String COMPRESSED_PCT_DESC = "compressedPctDesc";

    protected String  m_selectedType = ALL_TYPES;
    protected String  m_selectedSchema;
    protected String  m_selectedObject;
    
    /**
     * Filters checked in addObjectToList on every build. With the default GT_EQ and a threshold of
     * 0, any object whose total is 0 MB or more passes.
     */
    protected String m_selectedTotalMBComparator = GT_EQ;
    protected double m_selectedTotalMB;
    protected String m_selectedCompPercentComparator = GT_EQ;
    protected double m_selectedCompPercent;

    public DbTablespaceCompressHomeSegmentsPageModel()
    {
    }

    public void setModel(DbTablespaceCompressHomeSegmentsModel model)
    {
        this.m_model = model;
    }

    public DbTablespaceCompressHomeSegmentsModel getModel()
    {
        return this.m_model;
    }

    public void setComponentListTable(RichTable listTable)
    {
        this.m_componentListTable = listTable;
    }

    public RichTable getComponentListTable()
    {
        return this.m_componentListTable;
    }

    public List<DbTablespaceCompressHomeChartsModel> getObjectsList()
    {
        return this.m_model.getCompressDataList();
    }

    public void setTableList(List tableList)
    {
        this.tableList = tableList;
    }

    public List getTableList()
    {
        return this.tableList;
    }

    public static String getNoDataMsg()
    {
        return DbTablespaceCompressHomeSegmentsPageModel.m_noDataMsg;
    }

    public Locale getClientLocale()
    {
        return NLSUtil.getClientLocale();
    }

    public  static String getNoSearch()
    {
        return DbTablespaceCompressHomeSegmentsPageModel.m_noSearch;
    }

    public void setSearch(boolean search)
    {
        this.search = search;
    }

    public boolean isSearch()
    {
        return search;
    }

    public void setBDisableToolbar(boolean m_bDisableToolbar)
    {
        this.m_bDisableToolbar = m_bDisableToolbar;
    }

    public boolean isBDisableToolbar()
    {
        return this.m_bDisableToolbar;
    }

    /**
     * The toolbar is disabled when no row is selected or the target is not Enterprise Edition.
     * Failed or missing connection lookups also clear the edition flag, so they disable it too.
     */
    public boolean getDisableToolbar()
    {
        return this.m_bDisableToolbar || !this.m_bEnterpriseEdition;
    }

    /**
     * ADO controls render only for a target that is not a CDB and whose version, compatibility and
     * edition checks in initializeData all passed.
     */
    public boolean getRenderAdo()
    {
        return !this.m_isCdb && this.m_bSupportAdo;
    }

    public void setSelectedType(String m_selectedType)
    {
        this.m_selectedType = m_selectedType;
    }

    public String getSelectedType()
    {
        return this.m_selectedType;
    }

    public void setSelectedSchema(String m_selectedSchema)
    {
        this.m_selectedSchema = m_selectedSchema;
    }

    public String getSelectedSchema()
    {
        return this.m_selectedSchema;
    }

    public void setSelectedObject(String m_selectedObject)
    {
        this.m_selectedObject = m_selectedObject;
    }

    public String getSelectedObject()
    {
        return this.m_selectedObject;
    }

    /**
    * getCompressAction
    * Get the outcome for naviagtion
    * @return
    */
    public String getCompressAction()
    {
          // Picks a destination from the first selected row. TABLE and INDEX open the object's own
          // page, LOB and DBFS open the owning table, any other named type posts an info message,
          // and no selection posts an error. Both message branches return null, so JSF stays on
          // this page.
          if (getSelectedName() != null && !getSelectedName().equals("") &&
              getSelectedSegType() != null && getSelectedSegType().equals("TABLE"))
          {
          FacesContext fctx = FacesContext.getCurrentInstance();
          // The named outcome is handled first; the target page's details then go into the
          // InterPageMessageBean parameter map, which the navigateToLogicalActivity outcome relies
          // on.
          fctx.getApplication().getNavigationHandler().handleNavigation(fctx, null, "goto-db-tablespace-storage-compresshome");
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      // get parameters
      Map params = ipmBean.getParams();
      // When the bean has no map yet, a new one is attached before it is filled, so the puts below
      // land in the map the bean holds.
      if ( params == null)
      {
        params = new HashMap();
        ipmBean.setParams(params);
      }

      //old em format
        params.put("sdk_navi_param_activity_type", "OLD_PAGE");
        params.put("sdk_navi_param_oldpage_path", "/em/console/database/schema/table");
        params.put("sdk_navi_param_page_encoding", "JSP");
        params.put("event", "subTabStorage");
        params.put("pageName", "/database/schema/table/generalPage");
        params.put("target", getModel().getTargetName());
        params.put("type", getModel().getTargetType());
        params.put("oname", getSelectedName());
        params.put("sname", getSelectedOwner());
        params.put("otype", getSelectedSegType());

      // The same outcome string is returned by all three navigating branches; only the parameters
      // differ.
      return "navigateToLogicalActivity";
          }
          else if (getSelectedName() != null && !getSelectedName().equals("") &&
              getSelectedSegType() != null && getSelectedSegType().equals("INDEX"))
          {
          FacesContext fctx = FacesContext.getCurrentInstance();

          // The INDEX branch matches the TABLE branch except for the index page path and name.
          fctx.getApplication().getNavigationHandler().handleNavigation(fctx, null, "goto-db-tablespace-storage-compresshome");
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      // get parameters
      Map params = ipmBean.getParams();
      if ( params == null)
      {
        params = new HashMap();
        ipmBean.setParams(params);
      }

      //old em format
        params.put("sdk_navi_param_activity_type", "OLD_PAGE");
        params.put("sdk_navi_param_oldpage_path", "/em/console/database/schema/index");
        params.put("sdk_navi_param_page_encoding", "JSP");
        params.put("event", "subTabStorage");
        params.put("pageName", "/database/schema/index/generalPage");
        params.put("target", getModel().getTargetName());
        params.put("type", getModel().getTargetType());
        params.put("oname", getSelectedName());
        params.put("sname", getSelectedOwner());
        params.put("otype", getSelectedSegType());

      return "navigateToLogicalActivity";
          }
          else if (getSelectedName() != null && !getSelectedName().equals("") &&
              getSelectedSegType() != null && (getSelectedSegType().equals("LOB") || getSelectedSegType().equals("DBFS")))
          {//LOB and DBFS navigation goes to the owning table page with the column selected.
          FacesContext fctx = FacesContext.getCurrentInstance();

          // A LOB or DBFS row carries the owning table's name and its column, so the table page
          // opens on its attributes event with that column.
          fctx.getApplication().getNavigationHandler().handleNavigation(fctx, null, "goto-db-tablespace-storage-compresshome");
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      // get parameters
      Map params = ipmBean.getParams();
      if ( params == null)
      {
        params = new HashMap();
        ipmBean.setParams(params);
      }

      //old em format
        params.put("sdk_navi_param_activity_type", "OLD_PAGE");
        params.put("sdk_navi_param_oldpage_path", "/em/console/database/schema/table");
        params.put("sdk_navi_param_page_encoding", "JSP");
        params.put("event", "attributes");
        params.put("pageName", "/database/schema/table/generalPage");
        params.put("target", getModel().getTargetName());
        params.put("type", getModel().getTargetType());
        params.put("oname", getSelectedTableName());
        params.put("sname", getSelectedOwner());
        // otype is fixed to TABLE here because oname now names the owning table, not the selected
        // segment.
        params.put("otype", "TABLE");
        params.put("sAdvAttributeColName", getSelectedColumnName());

      return "navigateToLogicalActivity";
          }
          else if (getSelectedName() != null && !getSelectedName().equals(""))
          {
          // Reached for a selected row whose type is non-null but is none of TABLE, INDEX, LOB or
          // DBFS.
          FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, getBundle().getString("OBJECT_COMPRESS_ERROR"), null);
          FacesContext.getCurrentInstance().addMessage(null, message);
          return null;
          }
          else
          {
          // Reached when nothing is selected, or when the selected name is non-empty but its type
          // is null.
          FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, getBundle().getString("NO_ROW_SELECTED"), null);
          FacesContext.getCurrentInstance().addMessage(null, message);
          return null;
          }
    }

    /**
    * getIlmPolAction
    * Get the outcome for naviagtion
    * @return
    */
    public String getIlmPolAction()
    {
        // Only TABLE rows navigate, to the table page's policy event. Other types get an info
        // message, and no selection gets an error.
        if (getSelectedName() != null && !getSelectedName().equals("") &&
            getSelectedSegType() != null && getSelectedSegType().equals("TABLE"))
        {
            FacesContext fctx = FacesContext.getCurrentInstance();
            fctx.getApplication().getNavigationHandler().handleNavigation(fctx, null, "goto-db-tablespace-storage-compresshome");
            InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
            // get parameters
            Map params = ipmBean.getParams();
            if ( params == null)
            {
                params = new HashMap();
                ipmBean.setParams(params);
            }
      
            //old em format
	        params.put("sdk_navi_param_activity_type", "OLD_PAGE");
	        params.put("sdk_navi_param_oldpage_path", "/em/console/database/schema/table");
	        params.put("sdk_navi_param_page_encoding", "JSP");
	        // Differs from the compression navigation for tables only in this event value.
	        params.put("event", "subTabPolicy");
	        params.put("pageName", "/database/schema/table/generalPage");
	        params.put("target", getModel().getTargetName());
	        params.put("type", getModel().getTargetType());
	        params.put("oname", getSelectedName());
	        params.put("sname", getSelectedOwner());
	        params.put("otype", getSelectedSegType());
	
            return "navigateToLogicalActivity";
        }
        else if (getSelectedName() != null && !getSelectedName().equals("") &&
            getSelectedSegType() != null && !getSelectedSegType().equals("TABLE"))
        {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, getBundle().getString("OBJECT_POLICY_ERROR"), null);
            FacesContext.getCurrentInstance().addMessage(null, message);
            return null;
        }
        else
        {
            // Also reached when a row is selected but its type is null, since both earlier
            // branches need a non-null type.
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, getBundle().getString("NO_ROW_SELECTED"), null);
            FacesContext.getCurrentInstance().addMessage(null, message);
            return null;
        }
    }

    private ResourceBundle getBundle()
    {
        // Resolved on every call with the execution context's locale, unlike the static messages
        // above.
        return ProxyUtil.getBundle("oracle.sysman.db.stgcompresshome.ui.DbStgcompresshomeUiMsg"
        , EMExecutionContext.getExecutionContext().getLocale());
    }

   /**
   * getIsDisabledCompressionRatio
   * After getting the user selection of object, based on object type disabled menu
   */
    public boolean getIsDisabledCompressionRatio()
    {
        // Compression ratio applies only to TABLE rows, on top of the general toolbar rule.
        return this.getDisableToolbar() || !"TABLE".equals(getSelectedSegType());
    }

    /**
    * getIsDisabledCompression
    * After getting the user selection of object, based on object type disabled menu
    */
    public boolean getIsDisabledCompression()
    {
        // Unlike the ratio and ADO items, this one is enabled for every segment type once a row is
        // selected.
        return this.getDisableToolbar();
    }

    /**
    * getIsDisabledADO
    * After getting the user selection of object, If it is a Table then enable ADO menu
    */
    public boolean getIsDisabledADO()
    {
        // Same rule as the compression ratio item: the general toolbar rule plus the row being a
        // TABLE.
        return this.getDisableToolbar() || !"TABLE".equals(getSelectedSegType());
    }


    public boolean getIsVersionEqualOrHigher11_2()
    {
      return bIsVersionEqualOrHigher11_2;
    }

   @Override
   public void initializeData()
  {
	ProxyUtil.getBundle("oracle.sysman.db.stgcompresshome.ui.DbStgcompresshomeUiMsg"
        , EMExecutionContext.getExecutionContext().getLocale());
   
    // Without a model, the flags keep their current values and tableList is left as it was.
    if( m_model == null )
    {
          return;
    }
    m_isCdb = DbCompressHomeService.getIsCdb(getModel().getTargetName(), getModel().getTargetType());

    try
    {
      EMConnection conn = DbCompressHomeService.getTargetConnection(getModel().getTargetName(), getModel().getTargetType());
      // A null connection leaves every flag false. Because the 12.1 flag is then false, the ADO
      // expression below stops at its first operand and never calls the connection.
      bIsVersionEqualOrHigher12_1 = (conn != null) ? conn.isVersionEqualOrHigher("12.1") : false;

      bIsVersionEqualOrHigher11_2 = (conn != null) ? conn.isVersionEqualOrHigher("11.2") : false;
      m_bEnterpriseEdition = (conn != null)  ? conn.isEnterpriseEdition() : false;

      // ADO needs a 12.1 or higher Enterprise Edition target with compatible 12.0 or higher
      m_bSupportAdo = bIsVersionEqualOrHigher12_1 && conn.isCompatibleVersionEqualOrHigher("12.0") && m_bEnterpriseEdition;
    }
    catch( Exception e )
    {
      // On any failure all four flags are cleared: the toolbar is disabled, pre-12.1 labels are
      // used and ADO is hidden. The table is still built below.
      m_log.severe("Unable to read the target version and edition", e);
      bIsVersionEqualOrHigher12_1 = false;
      bIsVersionEqualOrHigher11_2 = false;
      m_bEnterpriseEdition = false;
      m_bSupportAdo = false;
    }

    // The version flag must be set before this call, because getCompressTypeText reads it while
    // the rows are processed.
    List<DbTablespaceCompressHomeChartsModel> compressDataModelList = this.getModel().getCompressDataList();
    tableList = processTableData(compressDataModelList);
    // Clears any row highlight left from before, since the rows have just been replaced.
    deselectSegTable();
  } // initializeData

  /**
   * searchSegs
   * Search segments matching the selected name, schema and type
   * @param actionEvent
   */
      public void searchSegs(ActionEvent actionEvent)
    {
        String type = getSelectedType();
        String schema = getSelectedSchema();
        String name = getSelectedObject();

        // The TotalMB and CompPercent filters are applied again inside processTableData, on top of
        // the name, schema and type search.
        List<DbTablespaceCompressHomeChartsModel> compressDataModelList = m_model.searchSegs(name, schema, type);
        tableList = processTableData(compressDataModelList);
        // The selection is dropped along with the old rows, so the toolbar stays disabled until a
        // new row is picked.
        m_selectedComponents = null;
        m_bDisableToolbar = true;
        deselectSegTable();
    }

    /**
    * processTableData
    * @param compressDataModelList
    * @return list
    */
    private List<Map<String, Object>> processTableData(List<DbTablespaceCompressHomeChartsModel> compressDataModelList)
    {

        // combine data into one object in list
        List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
        Map<String, Object> resultMap = null;

        // Null or empty input gives an empty list, without width scaling or sorting.
        if (compressDataModelList == null || compressDataModelList.isEmpty())
        {
            // no data
            return resultList;
        }

        // Rows are grouped by runs of equal segment names, so the input must arrive with each
        // name's rows next to each other. A name that shows up again after a different one starts
        // a separate entry.
        String previousName = "";
        String sComprTypeList = "";
        String sComprTypeListTxt = "";
        String sCurrentComprType = "";
        // Per-group sums in MB, plus the largest sums over all groups, which later scale the bar
        // widths.
        double spaceUsageCompressed = 0, spaceUsageUncompressed = 0;
        double maxSpaceUsageUncompressed = 0, maxSpaceUsageCompressed = 0;
        long segmentCountTotal = 0;
        String name = "";
        String owner = "";
        String type = "";
        String compType = "";
        String objType = "";
        String tableName = "";
        String columnName = "";
        double spaceUsage; // segment space usage in MB

        Iterator<DbTablespaceCompressHomeChartsModel> iter = compressDataModelList.iterator();
        while (iter.hasNext())
        {

            DbTablespaceCompressHomeChartsModel compressDataModel = iter.next();
            name = compressDataModel.getSegName();

            // Flushes the finished group when the name changes. This must run before the fields
            // below are reassigned, because owner, objType, tableName and columnName still hold
            // the previous group's last row.
            if (!previousName.equals("") && !previousName.equals(name))
            {
                // add to list and reset temp values
                resultMap =
                    this.addObjectToList(previousName, owner, objType, sComprTypeList, sComprTypeListTxt, tableName, columnName
                                        ,spaceUsageCompressed, spaceUsageUncompressed, segmentCountTotal);
                // An empty map means the group failed a filter and is left out of the list.
                if (!resultMap.isEmpty())
                {
                    resultList.add(resultMap);
                }
                // determine max values
                if (spaceUsageCompressed > maxSpaceUsageCompressed)
                {
                    // The maxima also count groups that the filters dropped.
                    maxSpaceUsageCompressed = spaceUsageCompressed;
                }
                if (spaceUsageUncompressed > maxSpaceUsageUncompressed)
                {
                    maxSpaceUsageUncompressed = spaceUsageUncompressed;
                }
                // reset values
                spaceUsageCompressed = 0;
                spaceUsageUncompressed = 0;
                segmentCountTotal = 0;
                sComprTypeList = "";
                sComprTypeListTxt = "";
            }
            owner = compressDataModel.getOwner();
            type = compressDataModel.getSegType();
            objType = compressDataModel.getObjType();
            compType = compressDataModel.getCompType();
            tableName = compressDataModel.getTableName();
            columnName = compressDataModel.getColumnName();
            // Divided by 1024 twice, so 52428800 becomes 50.0 MB.
            spaceUsage = compressDataModel.getSpaceUsage();
            // bytes to MB
            spaceUsage = spaceUsage / 1024 / 1024;
            // Counts every row in the group, including rows that add to neither space sum.
            segmentCountTotal++;

            if (objType != null)
            {
                // For TABLE, a null compType, the literal string NULL or an empty string counts as
                // uncompressed. Anything else counts as compressed.
                if (objType.equalsIgnoreCase("TABLE"))
                {
                    // table
                    if (compType == null || "NULL".equals(compType) || "".equals(compType))
                    {
                        spaceUsageUncompressed += spaceUsage;
                    }
                    else
                    {
                        spaceUsageCompressed += spaceUsage;
                    }
                }
                else if (objType.equalsIgnoreCase("INDEX"))
                {
                    //index
                    if (compType != null)
                    {
                        // For INDEX only DISABLED is uncompressed, and a null compType adds the
                        // space to neither sum. LOB and DBFS below follow the same pattern with
                        // their own values, and any other or null objType adds nothing.
                        if (compType.equalsIgnoreCase("DISABLED"))
                        {
                            spaceUsageUncompressed += spaceUsage;
                        }
                        else
                        {
                            spaceUsageCompressed += spaceUsage;

                        }
                    }
                }
                else if (objType.equalsIgnoreCase("LOB"))
                {
                    //LOB
                    if (compType != null)
                    {
                        // LOB treats both NONE and NO as uncompressed; DBFS below treats only NO
                        // as uncompressed.
                        if (compType.equalsIgnoreCase("NONE") || compType.equalsIgnoreCase("NO"))
                        {
                            spaceUsageUncompressed += spaceUsage;
                        }
                        else
                        {
                            spaceUsageCompressed += spaceUsage;

                        }
                    }
                }
                else if (objType.equalsIgnoreCase("DBFS"))
                {
                    //DBFS
                    if (compType != null)
                    {
                        if (compType.equalsIgnoreCase("NO"))
                        {
                            spaceUsageUncompressed += spaceUsage;
                        }
                        else
                        {
                            spaceUsageCompressed += spaceUsage;

                        }
                    }
                }
            }
            // Invalid types are recorded as NONE, and every entry is wrapped in double quotes so
            // that the lookup below matches whole entries only.
            sCurrentComprType = makeQuote(DbCompressionHomeUiUtil.isValidString(compType) ? compType : "NONE");

            // Adds each type once per group. Because of the quotes, "LOW" is not found inside
            // "ARCHIVE LOW", since that L is preceded by a space, not a quote.
            if (sComprTypeList.indexOf(sCurrentComprType) < 0) {
              sComprTypeList   = sComprTypeList + sCurrentComprType;
              sComprTypeListTxt = getCompressTypeText(sComprTypeListTxt, objType, compType);
            }
            // Remembered so the next row can tell whether a new group has started.
            previousName = name;

        } // end iterator
        // add object name and total MB, pct, compMB, uncompMB to Map and to list
        // add last segment
        if (previousName != null && !previousName.equals(""))
        {
            // The loop only flushes when a name changes, so the last group is flushed here.
            resultMap =
                this.addObjectToList(previousName, owner, objType, sComprTypeList, sComprTypeListTxt, tableName, columnName
                                    ,spaceUsageCompressed, spaceUsageUncompressed, segmentCountTotal);
            if (!resultMap.isEmpty())
            {
                resultList.add(resultMap);
            }
        }
        // determine max values

        if (spaceUsageCompressed > maxSpaceUsageCompressed)
        {
            maxSpaceUsageCompressed = spaceUsageCompressed;
        }
        if (spaceUsageUncompressed > maxSpaceUsageUncompressed)
        {
            // The last group's sums reach the maxima only here, for the same reason.
            maxSpaceUsageUncompressed = spaceUsageUncompressed;
        }
        // final function call to correct widths
        this.updateWidthsBasedonMax(resultList, maxSpaceUsageCompressed, maxSpaceUsageUncompressed);
        // sort and populate the list
        DbCompressionHomeUiUtil.sortDescendList(resultList, "totalMB");
        // Sorted descending on the value stored under the totalMB key, after the widths have been
        // scaled.
        return resultList;
    } // end processTableData

    /**
    * updateWidthsBasedonMax
    * @param resultList
    * @param maxSpaceUsageCompressed
    * @param maxSpaceUsageUncompressed
    */
    private void updateWidthsBasedonMax(List<Map<String, Object>> resultList, double maxSpaceUsageCompressed , double maxSpaceUsageUncompressed )
    {
        // Rescales each row's raw compressed and uncompressed values against the list-wide maxima
        // with getFraction. If the two results together exceed TOTAL_CHART_PIXEL, it falls back to
        // the row's own split.
        double compressedWidth;
        double uncompressedWidth;
        double compressedSpaceWidthPX;
        double uncompressedSpaceWidthPX;

        Map<String, Object> resultMap = null;
        // now using max values and update the width values as needed
        Iterator<Map<String, Object>> iter = resultList.iterator();
        while (iter.hasNext())
        {
            resultMap = iter.next();
            // for compressed
            compressedWidth = (Double) resultMap.get(COMPRESSED_SPACE_WIDTH_PX);
            // The value read here is the 100-times-MB number stored by addObjectToList, not yet a
            // width.
            compressedSpaceWidthPX =  DbCompressionHomeUiUtil.getFraction(compressedWidth, maxSpaceUsageCompressed);
            // for uncomressed
            uncompressedWidth = (Double) resultMap.get(UNCOMPRESSED_SPACE_WIDTH_PX);
            uncompressedSpaceWidthPX =  DbCompressionHomeUiUtil.getFraction(uncompressedWidth, maxSpaceUsageUncompressed);

            // Triggers when the two scaled bars together exceed 100.
            if ((compressedSpaceWidthPX + uncompressedSpaceWidthPX) > TOTAL_CHART_PIXEL)
            { // we need to adjust as length is too long. Just take the straight percentage of row

                double dTotal = (Double) resultMap.get(TOTAL_MB);
                double dCompressed = (Double) resultMap.get(COMP_MB);
                double dUncompressed = (Double) resultMap.get(UNCOMP_MB);

                // Uses the row's stored values, which share one unit, so only their ratio matters:
                // 3 compressed and 1 uncompressed give widths of 75 and 25.
                compressedSpaceWidthPX = ((100 * dCompressed) / (dTotal));
                uncompressedSpaceWidthPX = ((100 * dUncompressed) / (dTotal));

            }
            // Overwrites the raw values under the same keys, passing each through checkValue
            // first.
            resultMap.put(COMPRESSED_SPACE_WIDTH_PX, DbCompressionHomeUiUtil.checkValue(compressedSpaceWidthPX));
            resultMap.put(UNCOMPRESSED_SPACE_WIDTH_PX, DbCompressionHomeUiUtil.checkValue(uncompressedSpaceWidthPX));
        }
    } // end updateWidthsBasedonMax

    /**
    * addObjectToList
    * @param name
    * @param owner
    * @param type
    * @param comprType
    * @param comprTypeTxt
    * @param tableName
    * @param columnName
    * @param spaceUsageCompressed
    * @param spaceUsageUncompressed
    * @param segmentCountTotal
    * @return map
    */
    private Map<String, Object> addObjectToList(String name, String owner, String type, String comprType, String comprTypeTxt,
                                          String tableName, String columnName, double spaceUsageCompressed, double spaceUsageUncompressed,
                                          long segmentCountTotal)
    {
    	// Builds one row map for a group, or returns an empty map when the group fails the TotalMB
    	// or CompPercent filter. The caller treats an empty map as filtered out.
    	ResourceBundle rb = getBundle();

        NLSUtil.getClientLocale();
        
        Map<String, Object> resultMap   = new HashMap<String, Object>();
        double     spaceUsageTotal      = 0;
        // 30 MB compressed and 10 MB uncompressed give a total of 40 and 75 percent. A total of 0
        // gives 0 percent instead of a division by zero.
        double     spaceUsageCompressedPercent = 0;
        // We for every segment (name) caclulate total space, percent compressed
        spaceUsageTotal                 = spaceUsageUncompressed + spaceUsageCompressed;
        // A group with zero total space has 0 percent compressed.
        spaceUsageCompressedPercent     = (spaceUsageTotal > 0) ? ((100 * spaceUsageCompressed) / spaceUsageTotal) : 0;

        // before we store in map, test comparators.
        String totalMBComparator = getSelectedTotalMBComparator();
        double totalMBCompare = getSelectedTotalMB();
        boolean compPass = false;

        // The size filter compares the MB total, before the division by 1024 further down.
        compPass = this.compare(spaceUsageTotal, totalMBCompare, totalMBComparator );
        if (!compPass)
        {
            return resultMap; // pass back empty map
        }

        String compPercentComparator = getSelectedCompPercentComparator();
        double compPercentCompare = getSelectedCompPercent();
        // The percentage filter runs only after the size filter has passed.
        compPass = this.compare(spaceUsageCompressedPercent, compPercentCompare, compPercentComparator );
        if (!compPass)
        {
            return resultMap; // pass back empty map
        }
        // store in map
        double compressedSpaceWidthPXTotal = DbCompressionHomeUiUtil.getFraction(
          (100 * spaceUsageCompressed), (spaceUsageTotal));
        // The raw value is kept here and turned into a width later by updateWidthsBasedonMax.
        double compressedSpaceWidthPX = (100 * spaceUsageCompressed);
        double uncompressedSpaceWidthPXTotal = DbCompressionHomeUiUtil.getFraction(
          (100 * spaceUsageUncompressed), (spaceUsageTotal));
        double uncompressedSpaceWidthPX = (100 * spaceUsageUncompressed);
        // Scales the percentage against 100 for the percentage bar.
        double compressedPctWidthPX = DbCompressionHomeUiUtil.getFraction(
          (100 * spaceUsageCompressedPercent), ((double) 100) );

        // The values stored under TOTAL_MB, COMP_MB and UNCOMP_MB are the MB sums divided by 1024,
        // so 2048 MB is stored as 2.0. The tooltips use the COMP_GB and UNCOMP_GB keys.
        Double totalMBTxt = spaceUsageTotal/1024;
        Double compPercentTxt = spaceUsageCompressedPercent;
        Double compMBTxt = spaceUsageCompressed/1024;
        Double uncompMBTxt = spaceUsageUncompressed/1024;
        Long segCountTxt = segmentCountTotal;

        // Types other than the four known ones keep their raw text as the label.
        String sObjectTypeTxt = type;
        if ("TABLE".equalsIgnoreCase(type))
        {
          sObjectTypeTxt = rb.getString("OBJ_TYPE_TABLE");
        }
        else if ("INDEX".equalsIgnoreCase(type))
        {
          sObjectTypeTxt = rb.getString("OBJ_TYPE_INDEX");
        }
        else if ("LOB".equalsIgnoreCase(type))
        {
          sObjectTypeTxt = rb.getString("OBJ_TYPE_LOB");
        }
        else if ("DBFS".equalsIgnoreCase(type))
        {
          sObjectTypeTxt = rb.getString("OBJ_TYPE_DBFS");
        }

        // owner, tableName and columnName come from the group's last row, as passed in by
        // processTableData.
        resultMap.put(SEGMENT_NAME, name);
        resultMap.put(SEGMENT_OWNER, owner);
        resultMap.put(SEGMENT_TYPE, type);
        resultMap.put(SEGMENT_TYPE_TXT, sObjectTypeTxt);
        resultMap.put(COMPR_TYPE, comprType);
        resultMap.put(COMPR_TYPE_TXT, comprTypeTxt);
        resultMap.put(TABLE_NAME, tableName);
        resultMap.put(COLUMN_NAME, columnName);
        resultMap.put(TOTAL_MB, totalMBTxt);
        resultMap.put(COMP_PERCENT, compPercentTxt);

        resultMap.put(COMPRESSED_PCT_WIDTH_PX,  DbCompressionHomeUiUtil.checkValue(compressedPctWidthPX));
        resultMap.put(COMPRESSED_PCT_DESC, DbCompressionHomeUiUtil.formatDescTip("COMP_PERCENT", spaceUsageCompressedPercent));
        resultMap.put(COMP_MB, compMBTxt);
        resultMap.put(COMPRESSED_SPACE_WIDTH_PX_TOTAL, DbCompressionHomeUiUtil.checkValue(compressedSpaceWidthPXTotal));
        resultMap.put(COMPRESSED_SPACE_WIDTH_PX, DbCompressionHomeUiUtil.checkValue(compressedSpaceWidthPX));
        resultMap.put(COMPRESSED_SPACE_DESC, DbCompressionHomeUiUtil.formatDescTip("COMP_GB", compMBTxt.doubleValue()));
        resultMap.put(UNCOMP_MB, uncompMBTxt);
        resultMap.put(UNCOMPRESSED_SPACE_WIDTH_PX, DbCompressionHomeUiUtil.checkValue(uncompressedSpaceWidthPX));
        resultMap.put(UNCOMPRESSED_SPACE_WIDTH_PX_TOTAL, DbCompressionHomeUiUtil.checkValue(uncompressedSpaceWidthPXTotal));
        resultMap.put(UNCOMPRESSED_SPACE_DESC,  DbCompressionHomeUiUtil.formatDescTip("UNCOMP_GB", uncompMBTxt.doubleValue()));
        resultMap.put(SEGMENT_COUNT, segCountTxt);

        return resultMap;

    }


    /**
     * Maps one compression type to its bundle label and appends it to the group's running label
     * list. It is called only when the quoted type is new for the group.
     */
    private String getCompressTypeText(String sComprTypeListTxt, String type, String comprType)
    {
    	ResourceBundle rb = getBundle();
        // Now that we store compressionType as list, we need to get text for current compressionType
        // And add to the string. We will leverage this string for subsequent tasks.

        String sComprTypeTxt = "";
        // Target version chooses the label set. The flag is false when initializeData failed or
        // never ran, so the labels below 12.1 are used then.
        if (bIsVersionEqualOrHigher12_1)
        {
          // 12.1 and higher compression types
          if ("TABLE".equalsIgnoreCase(type))
          {
            // BASIC, OLTP and ADVANCED are matched whole and ignoring case, while the QUERY and
            // ARCHIVE values are case-sensitive substring matches. A type matching none of them
            // gets no label.
            if (!DbCompressionHomeUiUtil.isValidString(comprType)) sComprTypeTxt = rb.getString("TABLE_NONE");
            else if ("BASIC".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("TABLE_BASIC");
            else if ("OLTP".equalsIgnoreCase(comprType) || "ADVANCED".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("TABLE_ADVANCED");
            else if (comprType.indexOf("QUERY HIGH") >= 0) sComprTypeTxt = rb.getString("TABLE_QUERY_HIGH");
            else if (comprType.indexOf("QUERY LOW") >= 0) sComprTypeTxt = rb.getString("TABLE_QUERY_LOW");
            else if (comprType.indexOf("ARCHIVE LOW") >= 0) sComprTypeTxt = rb.getString("TABLE_ARCHIVE_LOW");
            else if (comprType.indexOf("ARCHIVE HIGH") >= 0) sComprTypeTxt = rb.getString("TABLE_ARCHIVE_HIGH");
          }
          else if ("INDEX".equalsIgnoreCase(type))
          {
            // NONE and DISABLED share a label, as do invalid strings.
            if (!DbCompressionHomeUiUtil.isValidString(comprType) || "DISABLED".equalsIgnoreCase(comprType))  sComprTypeTxt = rb.getString("INDEX_NONE");
            else if ("ENABLED".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("INDEX_PREFIX");
            else if ("ADVANCED LOW".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("INDEX_ADVANCED_LOW");
            else if ("ADVANCED HIGH".equalsIgnoreCase(comprType))  sComprTypeTxt = rb.getString("INDEX_ADVANCED_HIGH");
          }
          else if ("LOB".equalsIgnoreCase(type))
          {
            // Invalid strings, NO and NONE all get the NONE label.
            if (!DbCompressionHomeUiUtil.isValidString(comprType) || "NO".equalsIgnoreCase(comprType) || "NONE".equalsIgnoreCase(comprType))  sComprTypeTxt = rb.getString("LOB_NONE");
            else if ("MEDIUM".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("LOB_MEDIUM");
            else if ("HIGH".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("LOB_HIGH");
            else if ("LOW".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("LOB_LOW");
          }
          else if ("DBFS".equalsIgnoreCase(type))
          {
            // The DBFS labels exist only in this 12.1 branch.
            if ("NO".equalsIgnoreCase(comprType) || !DbCompressionHomeUiUtil.isValidString(comprType)) sComprTypeTxt = rb.getString("DBFS_NONE");
            else if ("MEDIUM".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("DBFS_MEDIUM");
            else if ("HIGH".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("DBFS_HIGH");
            else if ("LOW".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("DBFS_LOW");
          }
        }
        else
        { // compression types below 12.1
          // Below 12.1 there is no DBFS case, so DBFS rows get an empty label and the running list
          // is returned unchanged.
          if ("TABLE".equalsIgnoreCase(type))
          {
            // Below 12.1, table types need exact ignore-case matches, and each label covers two
            // accepted values.
            if (!DbCompressionHomeUiUtil.isValidString(comprType)) sComprTypeTxt = rb.getString("TABLE_NONE");
            else if ("QUERY HIGH".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("TABLE_DATA_WAREHOUSE");
            else if ("ARCHIVE LOW".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("TABLE_ONLINE_ARCHIVAL");
            else if ("BASIC".equalsIgnoreCase(comprType) || "DIRECT LOAD ONLY".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("TABLE_BASIC");
            else if ("OLTP".equalsIgnoreCase(comprType) || "FOR ALL OPERATIONS".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("TABLE_OLTP");
          }
          else if ("INDEX".equalsIgnoreCase(type))
          {
            if (!DbCompressionHomeUiUtil.isValidString(comprType) || "DISABLED".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("INDEX_NONE");
            else if ("ENABLED".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("INDEX_PREFIX");
          }
          else if ("LOB".equalsIgnoreCase(type))
          {
            if ("NO".equalsIgnoreCase(comprType)  || !DbCompressionHomeUiUtil.isValidString(comprType)) sComprTypeTxt = rb.getString("LOB_NONE");
            else if ("MEDIUM".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("LOB_MEDIUM");
            else if ("HIGH".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("LOB_HIGH");
            else if ("LOW".equalsIgnoreCase(comprType)) sComprTypeTxt = rb.getString("LOB_LOW");
          }
        }
        // With an existing list and a new label, the label is appended after the SEPARATOR text
        // and a space. With no new label, the list is kept; with no list, the new label stands
        // alone.
        if (DbCompressionHomeUiUtil.isValidString(sComprTypeTxt) && sComprTypeListTxt!=null && sComprTypeListTxt.length() > 0)
        {
          // For an invalid type whose NONE label is already in the list, the list is kept so that
          // label is not repeated.
          if (!DbCompressionHomeUiUtil.isValidString(comprType) && sComprTypeListTxt.indexOf(sComprTypeTxt)>=0) sComprTypeTxt = sComprTypeListTxt;
          else sComprTypeTxt = sComprTypeListTxt + rb.getString("SEPARATOR") + " " + sComprTypeTxt;
        }
        else if (DbCompressionHomeUiUtil.isValidString(sComprTypeListTxt) && !DbCompressionHomeUiUtil.isValidString(sComprTypeTxt)) sComprTypeTxt = sComprTypeListTxt;

        return sComprTypeTxt;
    }

    private String makeQuote(String sString)
    {
      // Null passes through as null; any other value comes back wrapped in double quotes.
      return (sString != null ? "\""+sString+"\"" : sString);
    }

    // compare two numbers based on comparator
    private boolean compare(double size,  double sizeCompare, String sizeComparator)
    {
        // A null or empty comparator lets every value through.
        if (sizeComparator != null && !sizeComparator.equals(""))
        {
            // do a compare of the two values
            if (sizeComparator.equals(GT_EQ))
            {
                if  (size >= sizeCompare)
                {
                    return true;
                }
            }
            else if (sizeComparator.equals(EQ))
            {
                // EQ passes only when the two doubles are exactly equal.
                if (size == sizeCompare)
                {
                    return true;
                }

            }
            else
            {
                // must be less than (LT)
                if (size < sizeCompare)
                {
                    // Any non-empty comparator other than GT_EQ or EQ ends up here.
                    return true;
                }
            }
            return false;
        }
        else
        {
            // no comparator, no filtering
            return true;
        }
    }

    /**
    * processSelection
    * This is used to selection of the table
    * @param e
    */
    public void processSelection(SelectionEvent e)
    {
        // handle selection event here
        this.updateSelectedObjects(e);
    }

    /**
    * updateSelectedObjects
    * Add the objects which selected
    * @param e
    */
    public void updateSelectedObjects(SelectionEvent e)
    {
        // Each event replaces the list with a new one, so only rows from this event's added set
        // are kept.
        m_selectedComponents = new ArrayList<Map <String, Object>>();

        if (null != m_componentListTable )
        {

            // A null added set is treated as no selection.
            RowKeySet rowKeySet = e.getAddedSet();
            if ( null != rowKeySet)
            {
                Iterator it = rowKeySet.iterator();
                while (it.hasNext())
                {
                    Object rowKey = it.next();
                    if ( null != rowKey )
                    {
                        m_componentListTable.setRowKey(rowKey);
                        // The table's current row is moved to each key so that getRowData returns
                        // that row's map.
                        Map<String, Object> selObj = (Map) m_componentListTable.getRowData();
                        m_selectedComponents.add(selObj);
                    }
                }
                // The toolbar is enabled even when the added set is non-null but yields no rows.
                m_bDisableToolbar = false;
            }
            else // none are selected
            {
                // Without an added set, the toolbar is disabled and the table highlight is
                // cleared. The stored list stays empty.
                m_bDisableToolbar = true;
                deselectSegTable();

            }
        }
    }

    /**
    * getSelectedName
    * @return
    */
    public String getSelectedName()
    {
        // Returns an empty string when nothing is selected. It can return null if the first
        // selected map has no name, which is why callers check for null too.
        String selectedName = "";
        if (null != m_selectedComponents && !m_selectedComponents.isEmpty())
        {
            Map<String, Object> selData = m_selectedComponents.get(0);
            if (null != selData)
            {
                selectedName = (String) selData.get(SEGMENT_NAME);
            }
        }
        return selectedName;
    }

    /**
    * getSelectedOwner
    * @return
    */
    public String getSelectedOwner()
    {
        String selectedOwner = "";
        if (null != m_selectedComponents && !m_selectedComponents.isEmpty())
        {
            Map<String, Object> selData = m_selectedComponents.get(0);
            if (null != selData)
            {
                selectedOwner = (String) selData.get(SEGMENT_OWNER);
            }
        }
        return selectedOwner;
    }
    
    
    public String getSelectedTablespaceName()
    {
      String sSelectedTablespaceName = "";
      // The tablespace name comes from the charts page model in view scope; when that model or its
      // name is missing, an empty string is returned.
      DbTablespaceCompressHomeChartsPageModel pageModel = (DbTablespaceCompressHomeChartsPageModel)AdfUtil.evaluateExpression(
        "#{viewScope.db_stgcompress_compress_tablespace_charts_page_model}", DbTablespaceCompressHomeChartsPageModel.class);
    
      if (pageModel != null && DbCompressionHomeUiUtil.isValidString(pageModel.getTablespaceName()))
      {
        sSelectedTablespaceName = pageModel.getTablespaceName();
      }
      return sSelectedTablespaceName;
    }
    
    public String getPageHeader()
    {
      // Both headers put the tablespace name into a bundle message.
      return DbCompressionHomeUiUtil.getMessage("COMPRESSION_TABLESPACE_HOME_TITLE", getSelectedTablespaceName());
    }
    
    public String getSearchObjectHeader()
    {
      return DbCompressionHomeUiUtil.getMessage("TOP_100_OBJECTS", getSelectedTablespaceName());
    }
    
    /**
    * getSelectedSegType
    * @return
    */
    public String getSelectedSegType()
    {
        // Returns an empty string when nothing is selected, which none of the type checks in the
        // action getters match.
        String selectedType = "";
        if (null != m_selectedComponents && !m_selectedComponents.isEmpty())
        {
            Map<String, Object> selData = m_selectedComponents.get(0);
            if (null != selData)
            {
                selectedType = (String) selData.get(SEGMENT_TYPE);
            }
        }
        return selectedType;
    }

    /**
    * getSelectedTableName
    * @return
    */
    public String getSelectedTableName()
    {
        String selectedTableName = "";
        if (null != m_selectedComponents && !m_selectedComponents.isEmpty())
        {
            Map<String, Object> selData = m_selectedComponents.get(0);
            if (null != selData)
            {
                // Filled only for rows whose model data carried a table name; the LOB and DBFS
                // navigation uses it as the owning table.
                selectedTableName = (String) selData.get(TABLE_NAME);
            }
        }
        return selectedTableName;
    }
    
    /**
    * getSelectedColumnName
    * @return
    */
    public String getSelectedColumnName()
    {
        String selectedColName = "";
        if (null != m_selectedComponents && !m_selectedComponents.isEmpty())
        {
            Map<String, Object> selData = m_selectedComponents.get(0);
            if (null != selData)
            {
                // Sent as the column parameter when the LOB or DBFS navigation opens the owning
                // table.
                selectedColName = (String) selData.get(COLUMN_NAME);
            }
        }
        return selectedColName;
    }

    public void setSelectedTotalMBComparator(String m_selectedTotalMBComparator)
    {
        // The comparator and threshold setters change nothing until the next initializeData or
        // searchSegs rebuild.
        this.m_selectedTotalMBComparator = m_selectedTotalMBComparator;
    }

    public String getSelectedTotalMBComparator()
    {
        return m_selectedTotalMBComparator;
    }

    public void setSelectedTotalMB(double m_selectedTotalMB)
    {
        this.m_selectedTotalMB = m_selectedTotalMB;
    }

    public double getSelectedTotalMB()
    {
        return m_selectedTotalMB;
    }

    public void setSelectedCompPercentComparator(String m_selectedCompPercentComparator)
    {
        this.m_selectedCompPercentComparator = m_selectedCompPercentComparator;
    }

    public String getSelectedCompPercentComparator()
    {
        return m_selectedCompPercentComparator;
    }

    public void setSelectedCompPercent(double m_selectedCompPercent)
    {
        this.m_selectedCompPercent = m_selectedCompPercent;
    }

    public double getSelectedCompPercent()
    {
        return m_selectedCompPercent;
    }

    /**
    * After refresh or search dont keep the previous selection highlighted in the segments table.
    */
    private void deselectSegTable()
    {
        RichTable rt;
        rt =  getComponentListTable();

        // Clears the highlighted rows and adds the table as a partial target, so the cleared
        // selection shows in the partial response.
        if (rt!=null && rt.getSelectedRowKeys()!=null)
        {
            rt.getSelectedRowKeys().clear();

            AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
            adfFacesContext.addPartialTarget(rt);
        }
    }

}
