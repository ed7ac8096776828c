package oracle.sysman.emInternalSDK.core.provcommon.targetsel.bean;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.db.TargetSelDAO;
import oracle.sysman.emInternalSDK.core.provcommon.targetsel.util.TargetSelUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.core.util.comparator.NamedStringComparator;
import oracle.sysman.emSDK.core.util.table.ColumnInfo;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;

import org.apache.log4j.Category;

public class TargetSelPageSegBean {

    /**
     * Default constructor for the TargetSelPageSegBean class.
     */
    public TargetSelPageSegBean() {

    }
    /**
     * Constructor for the TargetSelPageSegBean class.
     * @param request The servlet request.
     * @param conn The database connection object.
     * @throws java.sql.SQLException
     */
    public TargetSelPageSegBean(HttpServletRequest request, Connection conn) throws SQLException {
        // The default page shows 25 rows.
        this(request, conn, 25);
    }
    
    /**
     * Constructor for the TargetSelPageSegBean class.
     * @param request The servlet request.
     * @param conn The database connection object.
     * @param blockSize The no. of targets to be shown on a single page.
     * @throws java.sql.SQLException
     */
    public TargetSelPageSegBean(HttpServletRequest request, Connection conn, int blockSize) throws SQLException {
        this(request, conn, blockSize, null, null, null, null, null);
    }
    
    /**
     * Constructor for the TargetSelPageSegBean class.
     * @param request The servlet request.
     * @param conn The database connection object.
     * @param blockSize The no. of targets to be shown on a single page.
     * @param certifiedPlatforms The certified platforms passed to the search bean.
     * @param unsupportedPlatforms The unsupported platforms passed to the search bean.
     * @param certifiedVendorVersions The certified vendor versions passed to the search bean.
     * @param unsupportedVendorsVersions The unsupported vendor versions passed to the search bean.
     * @param strAgentVersion The agent version passed to the search bean.
     * @throws java.sql.SQLException
     */
    public TargetSelPageSegBean(HttpServletRequest request, Connection conn, int blockSize, 
                                String certifiedPlatforms, String unsupportedPlatforms, String certifiedVendorVersions,
                                String unsupportedVendorsVersions, String strAgentVersion) 
    throws SQLException{
        // Both tables use the same block size. m_tsRB must be loaded before setTableColInfo and
        // setNLSStrings, since both read from it.
        m_tgtTable = new GenDataObjectList(true, blockSize);
        m_instTable = new GenDataObjectList(true, blockSize);
        m_tsRB = TargetSelUtil.getResourceBundle(request);
        setTableColInfo();
        setNLSStrings();
        setImageSources(request);
        m_srchTgtBean = new SearchTargetBean(request, conn, certifiedPlatforms, 
                                             unsupportedPlatforms, certifiedVendorVersions, 
                                             unsupportedVendorsVersions, strAgentVersion);
        // The target table is current until setCurrPage chooses the instances table.
        m_table = m_tgtTable;
        m_uiData = new HashMap();
    }
    
    private void setImageSources(HttpServletRequest request) {
        m_targetDownImg = TargetSelUtil.getImageURL(
                            request, "images/Target_Down_16.png");
        m_targetUpImg = TargetSelUtil.getImageURL(
                            request, "images/Target_Up_16.png");
        m_errorImg = TargetSelUtil.getImageURL(
                            request, "images/metriccollerror_ena.png");
        m_agentDownImg = TargetSelUtil.getImageURL(
                            request, "images/agentdown_ena.png");
        m_unreachableImg = TargetSelUtil.getImageURL(
                            request, "images/agenterror_ena.png"); 
        m_blackoutImg = TargetSelUtil.getImageURL(
                            request, "images/blackout_16.png");
        m_unknownImg = TargetSelUtil.getImageURL(
                            request, "images/pending_16.png");
        m_removeBtnImg = DELETE_ICON_IMAGE_PATH;
    }
    
    /**
     * Sets ColumnInfo objects for all the 'target selection' tables.
     */
    public void setTableColInfo() {
        // Every column name must be a key in the resource bundle. A missing key throws
        // MissingResourceException. Both tables share the same ColumnInfo array.
        int noOfCols = m_tgtTableCols.length;
        ColumnInfo[] colInfo = new ColumnInfo[noOfCols];
        
        for (int colIdx = 0; colIdx < noOfCols; colIdx++) {
            String column = m_tgtTableCols[colIdx];
            colInfo[colIdx] = new ColumnInfo(m_tsRB.getString(column), 
                                         new NamedStringComparator(column), true);
        }
        m_tgtTable.setColumnInfo(colInfo);
        m_instTable.setColumnInfo(colInfo);
    }
    
    private void setNLSStrings() {
        m_noSrchPerformedNLS = m_tsRB.getString("NO_SEARCH_PERFORMED"); 
        m_noTgtFoundNLS = m_tsRB.getString("NO_TARGET_FOUND");
        m_noTgtSelectedNLS = m_tsRB.getString("NO_TARGET_SELECTED"); 
        // Before any search, the table shows the "no target selected" text.
        m_tgtTableAltTxt = m_noTgtSelectedNLS;
        m_targetDownNLS = m_tsRB.getString("TARGET_DOWN");
        m_targetUpNLS = m_tsRB.getString("TARGET_UP");
        m_errorNLS = m_tsRB.getString("ERROR");
        m_agentDownNLS = m_tsRB.getString("AGENT_DOWN");
        m_unreachableNLS = m_tsRB.getString("UNREACHABLE");
        m_blackoutNLS = m_tsRB.getString("BLACKOUT");
        m_unknownNLS = m_tsRB.getString("UNKNOWN");
        m_compTgtTableTipTxtNLS = m_tsRB.getString("COMP_TGT_TABLE_TIP_TXT");
    }
    
    /**
     * Set table name and ID
     */
     public void setTableNameAndID(String tableName){
        m_tgtTableName = tableName;
        // The ID is always the table name plus "ID", matching the partial-event parameters built
        // in getRemBtnEvent and addTargetsToMTable.
        m_tgtTableID = tableName + "ID"; 
     }
    
    /**
     * Returns the name of the target table template.
     * @return The name of the target table template.
     */
     public String getTableName() {
        return m_tgtTableName;
    }
    
    /**
     * Returns the ID of the target table template.
     * @return The ID of the target table template.
     */
    public String getTableID() {
        return m_tgtTableID;
    }
    
    /**
     * Sets the column list.
     * @param columns The columns to be shown in the tables rendered by the 'target selection' template.
     */
    public void setTableCols(String[] columns) {
        // The column info is rebuilt right away, so both tables pick up the new headers. Setting a
        // null array throws NullPointerException.
        m_tgtTableCols = columns;
        setTableColInfo();
    }
    
    /**
     * Sets the table in which we have to put the results of the target selection.
     * This table can either be the Target table or the Instances table.
     */
    public void setCurrPage(String currPage) {
        // Only the exact value "selInstancePage" selects the instances table. Null or any other
        // value selects the target table.
        if ("selInstancePage".equals(currPage)) {
            m_table = m_instTable;
        }
        else {
            m_table = m_tgtTable;
        }
    }
    
    /**
     * Sets the target data within the table.
     * It uses the given search parameters and queries the repository to get
     * the targets.
     * @param request HttpServletRequest
     * @param conn The database connection object.
     * @param type The target type.
     * @param name Target Name.
     * @param onHost should be specified when target type corresponds to a member target
     * @param platformID The platform ID.
     * @param osVersion OS Version
     */
    public void setTgtsTableData(HttpServletRequest request, Connection conn, String type,
                                 String name, String onHost, String platformID, String osVendor, 
                                 String osVersion, String version , String strAgentVersion) 
    throws SQLException {
        setTgtsTableData(request, conn, type, name, onHost, platformID, osVendor, osVersion, version, strAgentVersion, false, "");
    }
     
    /**
     * Sets the target data within the table.
     * It uses the given search parameters and queries the repository to get
     * the targets.
     * @param request HttpServletRequest
     * @param conn The database connection object.
     * @param type The target type.
     * @param name Target Name.
     * @param onHost should be specified when target type corresponds to a member target
     * @param platformID The platform ID.
     * @param osVersion OS Version
     * @param useLessThanOptrForVerComp used to identify the comparison operator for the version in the bean
     */
    public void setTgtsTableData(HttpServletRequest request, Connection conn, String type,
                                 String name, String onHost, String platformID, String osVendor, 
                                 String osVersion, String version , String strAgentVersion,
                                 boolean useLessThanOptrForVerComp, String strTableName) 
    throws SQLException {
        ArrayList arlTargetList = new ArrayList();         
        String verForComp = version;
        
         TargetSelDAO tgtDAO = new TargetSelDAO();
         // The target table is cleared before the query, so a search replaces the previous rows
         // instead of adding to them. If the query returns null, the table is left empty.
         m_tgtTable.clear();
         
         // setStart is 1-based, so 1 moves the current table to its first row and turns on
         // piece-meal display. The current table may be the instances table rather than the
         // cleared target table.
         setStart(1);
         if(useLessThanOptrForVerComp) {
             // With the less-than operator, the query receives a "major.minor.patch%" pattern. The
             // exact "less than" filtering is then applied per row in addTargetsToMTable using the
             // original version string.
             verForComp = getVersionForComp(version);
         }
         HashMap hmpTgtParams = new HashMap();
         // The query parameters are keyed by their position as strings "0" to "6", so this order
         // must match what TargetSelDAO.executeAllQuery expects.
         hmpTgtParams.put("0", type); 
         hmpTgtParams.put("1", name);
         hmpTgtParams.put("2", onHost);
         hmpTgtParams.put("3", verForComp);
         hmpTgtParams.put("4", platformID);
         hmpTgtParams.put("5", osVendor);
         hmpTgtParams.put("6", osVersion);
         String pageBeanId = ("provcommon/targetsel/searchTarget").replace('/', '_');
         SearchTargetBean pageBean = (SearchTargetBean)(TargetSelUtil.getFromSession(request, pageBeanId));
         arlTargetList = tgtDAO.executeAllQuery(request, hmpTgtParams, pageBean);
        if(arlTargetList != null) {
             addTargetsToMTable(request, useLessThanOptrForVerComp, version, strAgentVersion, arlTargetList, strTableName);
        }
    }
   
    /**
     * Returns the event name associated with the 'Remove All' button associated with a table.
     * @return FirePartialAction
     */
    public FirePartialAction getRemBtnEvent() {
        return new FirePartialAction( m_tgtTableName + "remAllTarget", 
                                      true, 
                                    new String[] { m_tgtTableName + "ID" }
                                  );
    }
    
    /**
     * Returns the event name associated with the 'Add' button associated with a table.
     * @return String
     */
    public String getAddBtnEvent() {
        return (m_tgtTableName + "addTarget");
    }

    /**
     * Enables/Disables the 'View only' mode.
     * In case the user tries to set the table into 'View only' mode, it saves the
     * current start (starting page). When the user switches back to normal mode, it reverts
     * back to the last saved start value.
     * Also it sets the start index to 0 when in 'View only' mode.
     * @param mode Puts table in 'View only' mode.
     */
    public void setViewOnlyMode(boolean mode) {
        // The start is saved only when leaving normal mode. Calling this twice with true therefore
        // keeps the first saved start instead of the 0 set by view-only mode.
        if (!m_viewOnlyMode) {
            m_currStartIndex = m_table.getStart();
        }        
        m_viewOnlyMode = mode;
        if (m_viewOnlyMode) {
            m_table.setStart(0);
        }
        else {
            m_table.setStart(m_currStartIndex);
        }
    }
    
    public boolean getViewOnlyMode() {
        return m_viewOnlyMode;
    }
    
    public void renderAddBtn(boolean render) {
        m_renderAddBtn = render;
    }
    
    public boolean getAddBtnRendered() {
        if (m_viewOnlyMode) {
            return false;
        }
        else {
            if (m_renderAddBtn) {
                return true;
            }
            else {
                return false;
            }
        }
    }
    
    public void renderRemBtn(boolean render) {
        m_renderRemBtn = render;
    }
    
    public boolean getRemBtnRendered() {
        if (m_viewOnlyMode) {
            return false;
        }
        else {
            if (m_renderRemBtn) {
                return true;
            }
            else {
                return false;
            }
        }
    }
    
    public boolean getRemBtnDisabled() {
        return ((getRows().getLength() > 0) ? false : true);
    }
    
    public void renderTableSel(boolean render) {
        m_renderTableSel = render;
    }
    
    public boolean getTableSelRendered() {
        if (m_viewOnlyMode) {
            return false;
        }
        else {
            if (m_renderTableSel) {
                return true;
            }
            else {
                return false;
            }
        }
    }
    
    public void setTableSelType(String tableSelType) {
        m_currTableSelType = tableSelType;
    }
    
    public String getTableSelType() {
        return m_currTableSelType;
    }
    
    public void switchToOrigTableSelType() {
        m_currTableSelType = m_origTableSelType;
    }
    
    public void showError() {
        m_tableMsgInfo = new HashMap();
        m_tableMsgInfo.put(MSG_TYPE, "error");
        m_tableMsgInfo.put(MSG_TXT, m_noTgtSelectedNLS);
    }
    
    public HashMap getTargetTableMsgInfo() {
        return m_tableMsgInfo;
    }
    
    public void clearErrMsgs() {
        m_tableMsgInfo = null;
    }
    
    /**
     * Sorts table based on specified column and sort state values.
     * @param sortState Sort ordering value.
     * @param colIdx Column number based on which table has to be sorted.
     */
    public void sort(String sortState, int colIdx) {
        // A null or blank state sorts the same way as "descending". The second argument is true
        // for those cases and false for any other value.
        if (sortState == null || sortState.trim().equals("")) {
            m_table.sort(colIdx, true);
        }
        else {
            if (sortState.equals("descending")) {
                m_table.sort(colIdx, true);
            }
            else {
                m_table.sort(colIdx, false);
            }
        }
    }
    
    /**
     * Returns the target name at a given row number.
     * @param rowNum The row number.
     * @return The target name that appears at the specified row number.
     */
     public String getTargetNameAtRowNum(int rowNum) {                
        // The row number is relative to the table's current start.
        DictionaryData aRow = (DictionaryData) m_table.getItem(rowNum);        
        String tgtName = ( String) aRow.selectValue(null, "TARGET_NAME");

        return tgtName;
    }
    
    /**
     * Sets the value of the composite target name which is to be shown in the rendered tables.
     * @param selCompTgtName The composite target name.
     */
    public void setSelCompTgtName(String selCompTgtName) {
        m_selCompTgtName = selCompTgtName;
    }
    
    /**
     * Returns the value of the composite target name.
     * @return The composite target name.
     */
    public String getSelCompTgtName() {
        return m_selCompTgtName;
    }

    /**
     * Returns the selected targets.
     * @param request HttpServletRequest
     * @return The selected targets.
     */
    public ArrayList getUIMulSelTargets(HttpServletRequest request){
        ArrayList            selTargets = new ArrayList();
        DictionaryData       aRow;      
        int                  size = m_table.getMax();
        for (int tgtIdx = 0; tgtIdx < size; tgtIdx++) {
            // getActualItem is used here so rows are read by absolute index, independent of the
            // current page start. Only rows whose "isSelected" value is exactly Boolean.TRUE are
            // returned.
            aRow = (DictionaryData) m_table.getActualItem(tgtIdx);
            Boolean  isSelected = (Boolean) aRow.selectValue(null,IS_SELECTED);
            
            if (Boolean.TRUE.equals(isSelected)) {
                selTargets.add(aRow); 
            }
        }
        return selTargets;
    }
    

    /**
     * Returns the selected targets.
     * @return The selected targets.
     */
    public ArrayList getSelectedTargets() {
        // Row indexes are read relative to the table start, so the start is reset to 0 to walk
        // every row and then restored. Every row is converted regardless of its selection flag. A
        // row without CURRENT_STATUS_VAL throws NullPointerException.
        int currentIndex = m_table.getStart();
        m_table.setStart(0);
        int noOfTgts = m_table.getMax(); 
        ArrayList selTgtList = new ArrayList();

        for (int tgtIdx = 0; tgtIdx < noOfTgts; tgtIdx++) {
            DictionaryData aRow = (DictionaryData)m_table.getItem(tgtIdx);
            String guid = (String)aRow.selectValue(null, "TARGET_GUID");
            String tgtType = (String)aRow.selectValue(null, "TARGET_TYPE");
            String tgtTypeDispName = (String)aRow.selectValue(
                                            null, "TARGET_TYPE_DISPLAY_NAME");
            String tgtName = (String)aRow.selectValue(null, "TARGET_NAME");
            String tgtDispName = (String)aRow.selectValue(null, "TARGET_DISPLAY_NAME");
            String hostName = (String)aRow.selectValue(null, "HOST_NAME");
            String emdURL = (String)aRow.selectValue(null, "EMD_URL");
            String tzReg = (String)aRow.selectValue(null, "TIMEZONE_REGION");
            Integer status = (Integer)aRow.selectValue(null, "CURRENT_STATUS_VAL");
            
            String tgtVersion = (String)aRow.selectValue(null, "VERSION");
            String tgtPlatform = (String)aRow.selectValue(null, "PLATFORM");
            String tgtPlatformId = (String)aRow.selectValue(null, "PLATFORM_ID");
            String osVendor = (String)aRow.selectValue(null, "OS_VENDOR");
            String osVersion = (String)aRow.selectValue(null, "OS_VERSION");
            String agentVersion = (String)aRow.selectValue(null, "AGENT_VERSION");
            String oraclehome = (String)aRow.selectValue(null, "ORACLE_HOME");
            TargetData selTarget = new TargetData(guid, tgtType, tgtTypeDispName, tgtName, tgtDispName, 
                                                hostName, emdURL, tzReg, status.intValue(), tgtVersion,
                                                tgtPlatform, tgtPlatformId, osVendor,
                                                osVersion, agentVersion, oraclehome);
            selTgtList.add(selTarget);
        }
        m_table.setStart(currentIndex);
        return selTgtList;
    }
    
    /**
     * Adds a list of targets to the Target Table
     * @param targetList contains list of targets to be added to the table
     */
    public void addTargets(ArrayList targetList) {
        // Rows are de-duplicated by TARGET_GUID against the rows already in the target table. A
        // GUID repeated inside the incoming list is added each time. New rows are marked
        // unselected, and the table is re-sorted on column 0.
        HashSet targetSet = new HashSet();
        int noOfTargets = m_tgtTable.getMax(); 
        
        for (int tgtIdx = 0; tgtIdx < noOfTargets; tgtIdx++) {
            DictionaryData aRow = (DictionaryData)m_tgtTable.getActualItem(tgtIdx);
            String targetGUID = (String)aRow.selectValue(null, "TARGET_GUID");
            targetSet.add(targetGUID);
        }
        int size = targetList.size();

        for (int tgtIdx = 0; tgtIdx < size; tgtIdx++) {
           DictionaryData aRow = (DictionaryData)targetList.get(tgtIdx);
           String targetGUID = (String)aRow.selectValue(null, "TARGET_GUID");
           if (!targetSet.contains(targetGUID)) {
               aRow.put("isSelected", Boolean.FALSE);
               m_tgtTable.addItem(aRow);
           }
        }
        m_tgtTable.sort(0);
    }
    
    /**
     * Updates the multiselection status of the target table.
     * @param request HttpServletRequest
     */
    public void updateMulSelStatus(HttpServletRequest request) {
        String lengthParam = m_tgtTableName + ":length";
        String lengthStr = request.getParameter(lengthParam);
        int length = 0;
        if (lengthStr != null) {
            length = Integer.parseInt(lengthStr);
        }
        // In single selection, the request value is the row index to mark as selected. Other rows
        // are cleared, and a non-numeric value throws NumberFormatException.
        if (getTableSelType().equals("singleSel")) {
            String selParam = m_tgtTableName + ":selected";
            String selected = request.getParameter(selParam);
            Boolean selVal = Boolean.FALSE;
            if (selected != null) {
                selVal = Boolean.TRUE;
            }
            
            if (selected != null) {
                for (int rowIdx = 0; rowIdx < m_table.getMax(); rowIdx++) {
                    ((DictionaryData)m_table.getActualItem(rowIdx)).put("isSelected", Boolean.FALSE);
                }
                DictionaryData aRow = (DictionaryData)(m_table.getItem(Integer.parseInt(selected)));
                aRow.put("isSelected", selVal);
            }
        }
        else {
            // In multiple selection, flags are updated only when the table holds at least as many
            // rows as the posted length. A missing length means 0, so nothing changes. An
            // unparsable length throws NumberFormatException. A checkbox that is absent from the
            // request clears that row's flag.
            if(m_table.getMax() >= length) {
                for (int tableLen = 0; tableLen < length; tableLen++) {
                    String selParam = m_tgtTableName + ":selected" + ":" + tableLen;
                    String selected = request.getParameter(selParam);
                    Boolean selVal = Boolean.FALSE;
                    if (selected != null) {
                        selVal = Boolean.TRUE;
                    }
                    DictionaryData aRow = (DictionaryData)m_table.getItem(tableLen);
                    aRow.put("isSelected", selVal);
                }
            }    
        }
    }
    
    /**
     * Sets the start value for the table.
     * @param start The next starting row number from where the table has to show the rows.
     */
    public void setStart(int start) {
        // The argument is 1-based and the table start is 0-based. For example, 26 becomes 25. Zero
        // or a negative value leaves both the start and the piece-meal setting unchanged.
        if (start > 0) {
            m_table.setStart(start - 1);
            m_table.setPieceMeal(true);
        }
    }
    
    /**
     * Sets the piece meal attribute value for the table.
     * @param pieceMeal Indicates whether the table has to be showed in pieces.
     */
    public void setPieceMeal(boolean pieceMeal) {
        m_table.setPieceMeal(pieceMeal);
    }
    
    /**
     * Returns the column headings in the table.
     * @return The table headings
     */
    public DataObjectList getColumnHeaders() {
        return m_table.getColumnData();
    }
    
    /**
     * Returns the rows in the table.
     * @return The table rows.
     */
    public DataObjectList getRows() {
        return m_table;
    }

    public GenDataObjectList getTable() {
        return m_table;
    }
       
    /**
     * Returns the starting value of a page.
     * @return The starting value of a page.
     */
    public int getCurrVal() {
        // This converts the table's 0-based start back to the 1-based value used by setStart.
        return (m_table.getStart() + 1);
    }
    
    /**
     * Returns the minimum row number of a page.
     * @return The minimum row number of a page.
     */
    public int getMinVal() {
        return (m_table.getMin() + 1);
    }
    
    /**
     * Returns the block size which is the number of rows to be shown on a single page.
     * @return The block size
     */
    public int getBlockSize() {
        return m_table.getBlockSize();
    }
    
    /**
     * Returns the maximum number of rows.
     * @return The maximum number of rows.
     */
    public int getMaxVal() {
        return m_table.getMax();
    }
    
    /**
     * Shows all rows in the table.
     * @param showAll True means we have to show all values, false means we have to show values for a particular page only.
     */
    public void setShowAll(boolean showAll) {
        // This always affects the target table, even when the instances table is current.
        m_tgtTable.setShowAll(showAll);
    }
    
    /**
     * Removes an item from the given table based on the row index of the item.
     * @param idx The row index of the item that has to be removed.  
     */
    public void removeItem(int idx) {
        m_table.removeItem(idx);           
        // After a removal, if the start is past the last row, it moves back one block from the
        // end. For example, with a max of 25, a block size of 25 and a start of 25, it becomes 0.
        // With a max of 30 and a start of 30, it becomes 5, not 25. A start of 0 is always kept.
        m_table.setStart((m_table.getStart() != 0)                                 
                        && (m_table.getStart() >= m_table.getMax()) ?
                        m_table.getMax() - m_table.getBlockSize() : m_table.getStart());
    }

    public SearchTargetBean getSrchTgtBean() {
        return m_srchTgtBean;
    }

    public String getTgtTableAltTxt() {
        return m_tgtTableAltTxt;
    }
    
    /**
     * Sets the text to be shown by the table based on whether search has been 
     * performed onthe table or not.
     * @param initialSrchSet True means an initial search is set, false means initial search is not set.
     */
    public void setTgtTableAltTxt(boolean initialSrchSet) {
        if (initialSrchSet) {
            m_tgtTableAltTxt = m_noTgtFoundNLS;
        }
        else {
            m_tgtTableAltTxt = m_noSrchPerformedNLS;
        }
    }
    
    public boolean getCompTgtTableTxtRendered() {
        boolean retVal = false;

        if (m_selCompTgtName != null) {
            // Rendering this text calls getSelectedTargets, which walks every row of the current
            // table.
            if (getAddBtnRendered()) {
                ArrayList selTargets = getSelectedTargets();
                if (selTargets.size() != 0) {
                   retVal = true; 
                } 
            }
        }
        return retVal;
    }
    
    public void setCompTgtTableTxt(HttpServletRequest request, String tgtName) {
        // tgtName is not used. The message is formatted with the stored composite target name,
        // which may be null.
        Object [] args = {m_selCompTgtName};
        ResourceBundle tsRB = TargetSelUtil.getResourceBundle(request);
        m_compTgtTableTxtNLS = MessageFormat.format(tsRB.getString("COMP_TGT_TABLE_TXT"), args); 
    }

    public boolean getTrashIconVisible() {
        if (m_viewOnlyMode) {
            return false;
        }
        else {    
            return trashIconVisible;
        } 
    }
 
    public void setTrashIconVisible(boolean setTrashIconVisible) {
          trashIconVisible = setTrashIconVisible;
    }
 
    public String getCompTgtTableTxt() {
        return m_compTgtTableTxtNLS;
    }
    
    public boolean getCompTgtTipTxtRendered() {
        // The tip shows only when the composite text shows and selection of instances of multiple
        // targets is not allowed.
        return (getCompTgtTableTxtRendered() && !m_allowSelOfInstOfMulTgts);
    }
    
    public String getCompTgtTableTipTxt() {
        return m_compTgtTableTipTxtNLS;
    }
    
    /**
     * Allows components to select instances of multiple targets.
     * @param allowSelOfInstOfMulTgts True means, selection of instances of multiple targets will be there.
     */
    public void allowSelOfInstOfMulTgts(boolean allowSelOfInstOfMulTgts) {
        m_allowSelOfInstOfMulTgts = allowSelOfInstOfMulTgts;
    }
    
    public boolean isSelOfInstOfMulTgtsAllowed() {
        return m_allowSelOfInstOfMulTgts;
    } 
    
    public void showInstancesAsPreSelected(boolean preSelOfInst) {
        m_showInstancesAsPreSelected = preSelOfInst; 
    }
    
    public boolean areInstancesToBeShownAsPreSelected() {
        return m_showInstancesAsPreSelected;
    }
    
    public void setSrchPageReturnURL(HttpServletRequest request, String retPage) {
        m_srchTgtBean.setReturnURL(retPage);
    }
    
    public void setSrchPageBreadCrumbs(String [][] textAndLink) {
        m_srchTgtBean.setBreadCrumbs(textAndLink);
    }
    
    public void setSrchPageDoInitialSrch(boolean doInitialSrch) {
        m_srchTgtBean.doInitialSrch(doInitialSrch);
    }
    
    public void setSrchPageAllowSelOfInstForCompTgts(boolean option) {
        m_srchTgtBean.showSelInstancePage(option);
    }
    
    public void setSrchPageShowSubTrain(boolean showSubTrain) {
        m_srchTgtBean.showSubTrain(showSubTrain);
    }
    
    public void setSrchPageSaveLastSrchCriteria(boolean saveSrchCriteria) {
        m_srchTgtBean.saveLastSrchCriteria(saveSrchCriteria);
    }
    
    public void setSrchPageShowInstancesAsSelected(boolean showInstAsSel) {
        m_srchTgtBean.showInstancesAsPreSelected(showInstAsSel);
    }
    
    public void setSrchPageTypeRender(boolean render) {
        m_srchTgtBean.setUIData("targetType", "render", new Boolean(render));
    }
    
    public void setSrchPageTypeDisable(boolean disable) {
        m_srchTgtBean.setUIData("targetType", "disable", new Boolean(disable));
    }
    
     /**
     * Sets the select value in the target type select box of the target search page.
     * @param targetType The target type select value which is to be set.
     */
    public void setSrchPageTypeSelVal(String targetType) {
        m_srchTgtBean.setUIData("targetType", "selVal", targetType);
    }
    
    public void setSrchPageVersionRender(boolean render) {
        m_srchTgtBean.setUIData("version", "render", new Boolean(render));
    }
    
    public void setSrchPageVersionDisable(boolean disable) {
        m_srchTgtBean.setUIData("version", "disable", new Boolean(disable));
    }
    
    public void setSrchPageVersionText(String version) {
        m_srchTgtBean.setUIData("version", "text", version);
    }
    
    public void setSrchPageUseLessThanOptrForVerComp(boolean useLessThanOptr) {
        m_srchTgtBean.useLessThanOptrForVerComp(useLessThanOptr);
    }
    
    public void setSrchPageTargetNameRender(boolean render) {
        m_srchTgtBean.setUIData("targetName", "render", new Boolean(render));
    }
    
    public void setSrchPageTargetNameDisable(boolean disable) {
        m_srchTgtBean.setUIData("targetName", "disable", new Boolean(disable));
    }
    
    public void setSrchPageTargetNameText(String targetName) {
        m_srchTgtBean.setUIData("targetName", "text", targetName);
    }
    
    public void setSrchPageOnHostRender(boolean render) {
        m_srchTgtBean.setUIData("onHost", "render", new Boolean(render));
    }
    
    public void setSrchPageOnHostDisable(boolean disable) {
        m_srchTgtBean.setUIData("onHost", "disable", new Boolean(disable));
    }
    
    public void setSrchTageOnHostText(String onHost) {
        m_srchTgtBean.setUIData("onHost", "text", onHost);
    }
    
    public void setSrchPagePlatformRender(boolean render) {
        m_srchTgtBean.setUIData("platform", "render", new Boolean(render));
    }
    
    public void setSrchPagePlatformDisable(boolean disable) {
        m_srchTgtBean.setUIData("platform", "disable", new Boolean(disable));
    }
    
    public void setSrchPageOSVendorDisable(boolean disable) {
        m_srchTgtBean.setUIData("osvendor", "disable", new Boolean(disable));
    }
    
    public void setSrchPageOSVersionDisable(boolean disable) {
        m_srchTgtBean.setUIData("osversion", "disable", new Boolean(disable));
    }
    
    public void setSrchPagePlatformSelVal(String platformID) {
        m_srchTgtBean.setUIData("platform", "selVal", platformID);
        // Selecting a platform also refreshes the agent version, the OS vendor list and the OS
        // version list for that platform. The OS version list is reset with an empty vendor.
        m_srchTgtBean.setAgentVersion(platformID);
        m_srchTgtBean.setOSVendorList(platformID);
        m_srchTgtBean.setOSVersionList(platformID, "");
    }
    
    public void setSrchPageOSVendorSelVal(String osVendor) {
        m_srchTgtBean.setUIData("osvendor","selVal", osVendor);
    }
    
    public void setSrchPageOSVersionSelVal(String osVersion) {
        m_srchTgtBean.setUIData("osversion", "selVal", osVersion);
    }
    
    public void setSrchPagePlatformSelValUsingPltformName(HttpServletRequest request,
                                                          String platformName) {
        m_srchTgtBean.setPlatformSelValUsingPlatformName(request, platformName);
        
    }
    
    public void setSrchPageAllowSwitchSrchType(boolean allowSwitchSrchType) {
        m_srchTgtBean.setUIData("switchSearchTypeBtn", "render", new Boolean(allowSwitchSrchType));
    }
    
    public void setSrchPageStartWithSimpleSearch(boolean startWithSimpleSearch) {
        // 1 selects the advanced search, 0 the simple search
        int searchType = 1;
        if (startWithSimpleSearch) {
            searchType = 0; 
        }
        m_srchTgtBean.setSearchType(searchType);
    }
    
    public void setSrchPageMemberTypeRender(boolean render) {
        m_srchTgtBean.setUIData("memberType", "render", new Boolean(render));
    }
    
    public void setSrchPageMemberTypeDisable(boolean disable) {
        m_srchTgtBean.setUIData("memberType", "disable", new Boolean(disable));
    }
    
    public void setSrchPageMemberTypeSelVal(String memberType) {
        m_srchTgtBean.setUIData("memberType", "selVal", memberType);
    }
    
    public void setSrchPageMemberNameRender(boolean render) {
        m_srchTgtBean.setUIData("memberName", "render", new Boolean(render));
    }
    
    public void setSrchPageMemberNameDisable(boolean disable) {
        m_srchTgtBean.setUIData("memberName", "disable", new Boolean(disable));   
    }
    
    public void setSrchPageMemberNameText(String memberName) {
        m_srchTgtBean.setUIData("memberName", "text", memberName);
    }
    
    public void setAddBtnOnClickStr(HttpServletRequest request, String source) {
        HashMap params = new HashMap();
        params.put("event", "reset");
        params.put("callingTable", source);
        String srchPageURL = getSrchPageURL(request);
        // The URL is embedded in single quotes inside script text. The params map built here is
        // not used, because getSrchPageURL builds its own.
        m_addBtnOnClickStr = "openWindow(window,'" + srchPageURL + "','lovWindow', {width:900, height:700}, true, 'dialog', '');";
    }
    
    public String getAddBtnOnClickStr() {       
        return m_addBtnOnClickStr;
    }
    
    private String getSrchPageURL(HttpServletRequest request) {
        SearchTargetBean srchTgtBean = getSrchTgtBean();
        srchTgtBean.setSourceTableName(getTableName());
        
        boolean isSelOfInstOfMulTgtsAllowed = isSelOfInstOfMulTgtsAllowed();
        String tgtType = (String)srchTgtBean.getUIData("targetType", "selVal");
        
        // For cluster or RAC database searches, when instances of only one target may be chosen
        // and rows already exist, the search page target name is locked to the current composite
        // target.
        if (("cluster".equals(tgtType) || "rac_database".equals(tgtType)) &&
            !isSelOfInstOfMulTgtsAllowed) {
            ArrayList selTgts = getSelectedTargets();
            if (selTgts.size() > 0) {
                String targetName = getSelCompTgtName();
                srchTgtBean.setUIData("targetName", "text", targetName);
                srchTgtBean.setUIData("targetName", "disable", Boolean.TRUE);
            }
            else {
                srchTgtBean.setUIData("targetName", "disable", Boolean.FALSE);
            }
        }
        InterPageMessage ipMsg = new InterPageMessage();             
        // The search bean travels to the search page attached to the URL as an inter-page message.
        ipMsg.setBody(srchTgtBean);             
        MessageManager msgMgr = MessageManager.getInstance(request);
        HashMap params = new HashMap();
        params.put("event", "reset");
        params.put("callingTable", getTableName());
        String srchTgtPageURL = TargetSelUtil.getURL(request, "provcommon/targetsel/searchTarget", null, params);                
        String srchTgtPageURLWithData = msgMgr.appendToURL(srchTgtPageURL, ipMsg);
        return srchTgtPageURLWithData; 
    }
    
    /**
     * Add target data to the list of targets showed by the table.
     * @param target The DataObject object containing the information about the target.
     */
    public void addTarget(DataObject target) {
        m_table.addItem(target);
    }
   
     /**
     * gets the version to be passed to the db call based on the strVersion passed  to this method
     * @param strVersion
     * @return The version for querying to DB
     */
   public String getVersionForComp(String strVersion){
        // An empty result is returned for null or blank input. The caller then passes "" as the
        // version parameter to the query.
        String strVerForComp  = "";
        String patchSetVer = "";
        
        if(strVersion == null) {
           return strVerForComp;
        }   
        if(strVersion.trim().length() == 0) {
           return strVerForComp;
        }   
        // split takes a regular expression, so the dot must be escaped to split on a literal ".".
        // Trailing empty parts are dropped, so "10.2." yields two parts.
        String[] parts = strVersion.split("\\.");     
       
        int noOfParts = parts.length;  
       
        // Only the first three dot-separated parts are kept, because the loop breaks after index
        // 2. For example, "10.2.0.4.1" keeps "10", "2" and "0".
        for (int i = 0; i < noOfParts; i++) {
             patchSetVer = patchSetVer + parts[i] + ".";
             if(i >= 2) {
                break;
             }   
         }   
         patchSetVer = patchSetVer.substring(0, patchSetVer.length()-1);  
         // The "%" suffix is appended once, and only when it is not already there. For example,
         // "10.2.0" becomes "10.2.0%", and "10.2%" stays "10.2%".
         if(!patchSetVer.endsWith( ("%"))) {
             patchSetVer = patchSetVer + "%";
         } 
        
        strVerForComp = patchSetVer;
        
        return strVerForComp;
    }

    /**
     *checks whether a target by the specified version needs to be displayed or not
     * @param useLessThanOptrForVerComp
     * @param version
     * @param tgtVersion 
     * @return whether to display the target with the version specified or not
     */
    public boolean checkDisplayValue(boolean useLessThanOptrForVerComp, String version, String tgtVersion) {
        // With the less-than flag off, every target is shown and the version is not examined.
        String verForComp = "";
        boolean showThisTgt = true;
        if(useLessThanOptrForVerComp) {
            // Any "%" wildcards added by getVersionForComp are stripped before comparison. A
            // version that was only "%" or whitespace becomes blank and hides every target. A null
            // version throws NullPointerException here.
            verForComp = version.replaceAll("%", "");
            if(verForComp.trim().length() == 0) {
                showThisTgt = false;
            }   
            else {
                String paddedVersion = TargetSelUtil.padVersionToFourDots(verForComp); 
                if(TargetSelUtil.comparePaddedVersions(tgtVersion, paddedVersion) >= 0) {
                    showThisTgt = false;
                } 
            } 
        }
        return showThisTgt;
    }
    
    /**
     *adds the target data of the list specfied to the table
     * @param request
     * @param useLessThanOptrForVerComp
     * @param version
     * @param AgentVersion
     * @param arlTargetList
     * @param tablename
     */
    public void addTargetsToMTable(HttpServletRequest request, boolean useLessThanOptrForVerComp, String version, String AgentVersion, ArrayList arlTargetList, String tablename) {
        // The session key is the page path with slashes turned into underscores:
        // "provcommon_targetsel_searchTarget".
        String pageBeanId = ("provcommon/targetsel/searchTarget").replace('/', '_');
        SearchTargetBean pageBean = (SearchTargetBean)(TargetSelUtil.getFromSession(request, pageBeanId));
        // This throws NullPointerException if the search page bean is not in the session under
        // "provcommon_targetsel_searchTarget".
        boolean showAll = pageBean.getShowAllTargets();
        TargetData tgtData = null;
        boolean showThisTgt =true;
   
        for(int i = 0; i < arlTargetList.size(); i++) {
            showThisTgt = true;
            tgtData = (TargetData)arlTargetList.get(i);
            // Null entries in the list are skipped. Rows always go into the target table, even
            // when the instances page is current.
            if (tgtData != null) {                
            String typeDispName = TargetSelUtil.getTgtTypeDispName(request,
                                                                tgtData.getType(),
                                                                tgtData.getTypeDispName());
            showThisTgt = checkDisplayValue(useLessThanOptrForVerComp , version, tgtData.getTgtVersion());
            // Targets pass this filter when all targets are shown or the IP check is off.
            // Otherwise only addresses containing a dot count as IPv4 and are kept, and a null
            // address is rejected.
            boolean supportThisTgt =  checkSupportTgt(showAll, tgtData.getIpAddress(), getCheckIPv6());
        
            if(showThisTgt && supportThisTgt) {  
                DictionaryData aRow = new DictionaryData();
                aRow.put("TARGET_GUID", tgtData.getGUID());
                aRow.put("TARGET_TYPE", tgtData.getType());
                aRow.put("TARGET_NAME", tgtData.getName());
                aRow.put("HOST_NAME", tgtData.getHostName());
                aRow.put("ORACLE_HOME", ProvCommonUtil.NVL(tgtData.getOracleHome()));
                aRow.put("EMD_URL" , tgtData.getEmdURL());
                aRow.put("TIMEZONE_REGION", tgtData.getTimezoneRegion());
                aRow.put("TARGET_DISPLAY_NAME", tgtData.getTgtDispName());
                aRow.put("TARGET_TYPE_DISPLAY_NAME", typeDispName);
                // Index 0 holds the image URL and index 1 holds its localized text. For an
                // unrecognised status both are null.
                String str[] = getStatusDetails(tgtData.getCurrStatus());
                aRow.put("CURRENT_STATUS_VAL", new Integer(tgtData.getCurrStatus()));
                aRow.put("CURRENT_STATUS", str[0]);
                aRow.put("CURRENT_STATUS_DESC", str[1]);
                aRow.put("VERSION", tgtData.getTgtVersion());
                aRow.put("PLATFORM", tgtData.getTgtPlatform());
                aRow.put("PLATFORM_ID", tgtData.getTgtPlatformId());
                aRow.put("OS_VENDOR", tgtData.getTgtOSVendor());
                aRow.put("OS_VERSION", tgtData.getTgtOSVersion());
                aRow.put("AGENT_VERSION", tgtData.getAgentVersion());
                // Rows whose agent version sorts below the required agent version are marked
                // disabled here, and the status check just below keeps them disabled. A null
                // agent version on the target, or a null required version, throws
                // NullPointerException at this comparison.
                if ( tgtData.getAgentVersion().compareTo(AgentVersion) < 0) {
                    aRow.put("isDisabled",new Boolean(true));
                } else {
                    aRow.put("isDisabled",new Boolean(false));
                }
         
                // This runs after the agent-version check. A row with a too old agent stays
                // disabled. Otherwise, when all statuses are allowed the row is enabled, and else
                // it is enabled only when its status equals STATUS_UP (1).
                if ( ((!allowSelAllTgtStatus) && 
                    (tgtData.getCurrStatus() != STATUS_UP)) ||
                    tgtData.getAgentVersion().compareTo(AgentVersion) < 0) {
                    aRow.put("isDisabled",new Boolean(true));
                } else {
                    aRow.put("isDisabled",new Boolean(false));
                }
                aRow.put("trashIcon", m_removeBtnImg);
                // The event name is built from the host name and the table name, so targets on the
                // same host share a delete event name. The event's parameter is the table ID,
                // which follows the "<name>ID" rule used by setTableNameAndID.
                aRow.put("DELETE_TARGET_EVENT", new FirePartialAction(tgtData.getHostName() + "_" + "DELETE_TARGET_EVENT" + "_" + tablename, true, new String[] {tablename + "ID" }));
                m_tgtTable.addItem(aRow);    
            }
        }
    }    
    // The sort on column 0 runs once after all rows are added. It also runs when the list is empty
    // or every row was filtered out.
    m_tgtTable.sort(0);
}  
    
    private boolean isIPv4(String ip_str) {
        if (ip_str == null) {
            return false;
        }
        if (ip_str.indexOf(".") != -1) {
            return true;
        } else {
            return false;
        }
    } 
    
    private boolean checkSupportTgt(boolean showAll, String ipAddress, boolean needCheckIp) {
        boolean supportThisTgt = false;

        if (showAll || !needCheckIp) {
            supportThisTgt = true;      
        } else {
            if (isIPv4(ipAddress)) {
                supportThisTgt = true;
            }
        }
        return supportThisTgt;
    } 

    public String[] getStatusDetails(int status) {
        String statusImg = null;
        String statusImgDesc = null;
        String statusImgDet[] = new String[2];
        // The codes 0 to 6 map to image and text pairs. Any other code yields nulls in both slots.
        switch(status) {
            case STATUS_DOWN :
                statusImg = m_targetDownImg;
                statusImgDesc = m_targetDownNLS;
                break;
            case STATUS_UP :
                statusImg = m_targetUpImg;
                statusImgDesc = m_targetUpNLS;
                break;
            case STATUS_ERROR :
                statusImg = m_errorImg;
                statusImgDesc = m_errorNLS;       
                break;
            case STATUS_AGENT_DOWN :
                statusImg = m_agentDownImg;
                statusImgDesc = m_agentDownNLS;
                break;
            case STATUS_UNREACHABLE :
                statusImg = m_unreachableImg;
                statusImgDesc = m_unreachableNLS;
                break;
            case STATUS_BLACKOUT :
                statusImg = m_blackoutImg;
                statusImgDesc = m_blackoutNLS;
                break;
            case STATUS_UNKNOWN :
                statusImg = m_unknownImg;
                statusImgDesc = m_unknownNLS;
                break;
        }       
        statusImgDet[STATUS_IMAGE_INDEX] = statusImg;
        statusImgDet[STATUS_IMAGE_DESC_INDEX] = statusImgDesc;
        
        return statusImgDet;
    }
        
    public void setUIData(String uiElementName, String attribute, Object value) {
        HashMap uiElem = null;
        // The attribute map for an element is created when first needed and then updated in place.
        if (m_uiData.containsKey(uiElementName)) {
            uiElem = (HashMap)m_uiData.get(uiElementName);
        }
        else {
            uiElem = new HashMap();
        }
        uiElem.put(attribute, value);
        m_uiData.put(uiElementName, uiElem);
    }

    public void setUIData(Map uiData) {
        m_uiData = uiData; 
    }
 
   public Map getUIData() {
        return m_uiData; 
    }

    
    public Object getUIData(String uiElementName, String attribute) {
        HashMap uiElem = (HashMap)m_uiData.get(uiElementName);
        if (uiElem != null) {
            return uiElem.get(attribute);
            
        }
        else {
            return null;
        }
    }
    
    public int getSingleSelIdx() {
        return singleTgtSelIdx;
    }

    /**
     * Converts an ArrayList of Dictionary objects holding the table data into TargetData objects.
     * @param arlTgtList The ArrayList object containing the Dictionary objects.
     * @return The ArrayList of TargetData objects, or null if the given list is null.
     */
    public ArrayList getSelectedTargets(ArrayList arlTgtList) {
        int noOfTgts = 0;
        ArrayList selTgtList = null;
        
        // A null list returns null, not an empty list. Rows must carry CURRENT_STATUS_VAL, or
        // unboxing throws NullPointerException.
        if(arlTgtList == null) {
            return null;
        }  
        noOfTgts = arlTgtList.size();
        selTgtList = new ArrayList(); 
        
        for (int tgtIdx = 0; tgtIdx < noOfTgts; tgtIdx++) {
            DictionaryData aRow = (DictionaryData)arlTgtList.get(tgtIdx);
            String guid = (String)aRow.selectValue(null, "TARGET_GUID");
            String tgtType = (String)aRow.selectValue(null, "TARGET_TYPE");
            String tgtTypeDispName = (String)aRow.selectValue(
                                            null, "TARGET_TYPE_DISPLAY_NAME");
            String tgtName = (String)aRow.selectValue(null, "TARGET_NAME");
            String oraclehome = (String)aRow.selectValue(null, "ORACLE_HOME");
            String tgtDispName = (String)aRow.selectValue(null, "TARGET_DISPLAY_NAME");
            String hostName = (String)aRow.selectValue(null, "HOST_NAME");
            String emdURL = (String)aRow.selectValue(null, "EMD_URL");
            String tzReg = (String)aRow.selectValue(null, "TIMEZONE_REGION");
            Integer status = (Integer)aRow.selectValue(null, "CURRENT_STATUS_VAL");
            
            String tgtVersion = (String)aRow.selectValue(null, "VERSION");
            String tgtPlatform = (String)aRow.selectValue(null, "PLATFORM");
            String tgtPlatformId = (String)aRow.selectValue(null, "PLATFORM_ID");
            String osVendor = (String)aRow.selectValue(null, "OS_VENDOR");
            String osVersion = (String)aRow.selectValue(null, "OS_VERSION");
            String agentVersion = (String)aRow.selectValue(null, "AGENT_VERSION");

            TargetData selTarget = new TargetData(guid, tgtType, tgtTypeDispName, tgtName, tgtDispName, 
                                                hostName, emdURL, tzReg, status.intValue(), tgtVersion,
                                                tgtPlatform, tgtPlatformId, osVendor,
                                                osVersion, agentVersion, oraclehome);
            selTgtList.add(selTarget);
        }
        return selTgtList;
    }
    
    public void setAllowSelAllTgtStatus(boolean flag) {
        allowSelAllTgtStatus = flag;
    }

    public boolean getAllowSelAllTgtStatus() {
        return allowSelAllTgtStatus;
    }
    
    public void setCheckIPv6(boolean flag) {
        checkIPv6 = flag;
    }

    public boolean getCheckIPv6() {
        return checkIPv6;
    }

 
    /**
     * The constant message text key.
     */
    private static final String MSG_TXT  = "msgTxt";
    
    /**
     * The constant message type key.
     */
    private static final String MSG_TYPE = "msgType";
    private static final String IS_SELECTED = "isSelected";
    private static final String IS_DISABLED = "isDisabled";
 
    
    private static final int STATUS_DOWN = 0;
    private static final int STATUS_UP = 1;
    private static final int STATUS_ERROR = 2;
    private static final int STATUS_AGENT_DOWN = 3;
    private static final int STATUS_UNREACHABLE = 4;
    private static final int STATUS_BLACKOUT = 5;
    private static final int STATUS_UNKNOWN = 6;
    
    private String m_targetDownImg;
    private String m_targetUpImg;
    private String m_errorImg;
    private String m_agentDownImg;
    private String m_unreachableImg;
    private String m_blackoutImg;
    private String m_unknownImg;
     
    private String m_addBtnOnClickStr;

    public boolean trashIconVisible            =       false;
    private String m_removeBtnImg;

    private String DELETE_ICON_IMAGE_PATH = "/em/images/deleteicon_enabled.gif";
    
    private static final int STATUS_IMAGE_INDEX = 0;
    private static final int STATUS_IMAGE_DESC_INDEX = 1;
    
    private Map m_uiData;
    private int singleTgtSelIdx = 0;

    private boolean allowSelAllTgtStatus;
    private boolean checkIPv6 = false;
    
    public static final Category LOGGER = Category.getInstance(TargetSelPageSegBean.class);

    /**
     * Name of the target table.
     */
    private String m_tgtTableName = "targetTable";

    /**
     * ID of the target table.
     */
    private String m_tgtTableID = m_tgtTableName + "ID";

    /**
     * ResourceBundle that contains NLS translated strings.
     */
    private ResourceBundle m_tsRB;
    
    /**
     * Stores the info about the target table to be eventually rendered.
     */
    private GenDataObjectList m_tgtTable;
        
    /**
     * Stores the info about the instances table to be eventually rendered.
     */
    private GenDataObjectList m_instTable;
    
    /**
     * The main target table which stores the rows to be shown on the table.
     * Depending upon the 'currentPage', this can be a target table or an instances table.
     */
    private GenDataObjectList m_table;

    /**
     * Column names in the target table
     */
    private String m_tgtTableCols[] = {"HOST_NAME",
                                       "TARGET_NAME",
                                       "ORACLE_HOME",
                                       "VERSION", 
                                       "PLATFORM", 
                                       "CURRENT_STATUS",
                                       "AGENT_VERSION",
                                       "TARGET_TYPE_DISPLAY_NAME",
                                       "TARGET_DISPLAY_NAME",
                                       "EMD_URL",
                                       "TIMEZONE_REGION",
                                       "REMOVE_TARGET"};
                                         

    /**
     * The message info table 
     */
    private HashMap m_tableMsgInfo;
    /**
     * Alternate text for the table when there are no values to show.
     */
    private String m_tgtTableAltTxt;
    
    private String m_noSrchPerformedNLS;
    private String m_noTgtFoundNLS;
    
    /*
     * Alternate txt for table where no target is selected
     */
    private String m_noTgtSelectedNLS;

    private String m_targetDownNLS;
    private String m_targetUpNLS;
    private String m_errorNLS;
    private String m_agentDownNLS;
    private String m_unreachableNLS;
    private String m_blackoutNLS;
    private String m_unknownNLS;
    
    /**
     * Composite target table text.
     */
    private String m_compTgtTableTxtNLS;
    
    /**
     * Composite target table tip text.
     */
    private String m_compTgtTableTipTxtNLS;
    
    /**
     * Selection of instances of multiple targets is allowed or not.
     */
    private boolean m_allowSelOfInstOfMulTgts = false;
    
    /**
     * Shows instances as preselected or not.
     */
    private boolean m_showInstancesAsPreSelected = false;
    
    /**
     * Table is in view only mode or not.
     */
    private boolean m_viewOnlyMode = false;

    /**
     * Current start index of the table.
     */
    private int m_currStartIndex = 0;
    
    /**
     * Indicates whether 'Add' button should be rendered or not.
     */
    private boolean m_renderAddBtn = true;
    
    /**
     * Indicates whether 'Remove' button should be rendered or not.
     */
    private boolean m_renderRemBtn = true;

    /**
     * Indicates whether table selection should be rendered or not.
     */
    private boolean m_renderTableSel = true;
    
    /**
     * Indicates the current table selection type.
     */
    private String m_currTableSelType = "multipleSel";
    
    /**
     * Indicates the original table selection type.
     */
    private String m_origTableSelType = m_currTableSelType;
    
    /**
     * The SearchTargetBean
     */
    private SearchTargetBean m_srchTgtBean;

    /**
     * The composite target name
     */
    private String m_selCompTgtName;

}
