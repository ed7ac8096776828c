/*
 * Backs a page that manages gold agent image series and a table of policy properties: it inserts,
 * renames and deletes series rows in EM_GAI_SERIES and the matching rows in EM_GAI_ENTITIES, and
 * updates property values in EM_GI_MASTER_INFO. Table-selection and popup-fetch listeners copy the
 * chosen row's values into fields, and the action methods bind those fields into SQL run on
 * connections from DBUtils. After a committed change, the view object behind the relevant ADF
 * iterator is re-queried so the page shows the new rows. Before the edit and remove popups open,
 * the code counts agent subscriptions to the series and sets the flag that enables those actions.
 */
package oracle.sysman.core.goldagentimage.ui.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlHierNodeBinding;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.NUMBER;
import oracle.sysman.core.goldagentimage.exception.GoldImageOperationException;
import oracle.sysman.core.goldagentimage.ui.util.GoldImageUiUtil;
import oracle.sysman.core.goldagentimage.util.ApplicationUtils;
import oracle.sysman.core.goldagentimage.util.DBUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class GAIManageAllImages {
    /**
     * Name of the selected series; setSelectedValues fills it, and editSeries writes it as the new
     * series name, so a form can change it before the rename runs.
     */
    private String seriesNameFrmTable = "";
    private String platformNameFrmTable = "";
    private String seriesDescFrmSQLCall = "";
    /**
     * Series name as it was when the row was selected; it is the WHERE key for the rename and the
     * key for the subscription count and description lookups.
     */
    private String seriesNameFrmTableToBeEdited = "";
    private String newSeriesName = "";
    private String newPlatformName = "";
    private String newDescription = "";
    /**
     * SelectItem entries whose value is the platform ID and whose label is the platform name,
     * filled by populatePlatformIDVals.
     */
    private List platformIdVals;
    /**
     * Maps platform ID to platform name; createNewSeriesaction uses it to store the name for the
     * ID the user picked.
     */
    private Map platformIdValsMap;
    /**
     * True only when the last subscription check found zero subscribing agents for the series.
     */
    private boolean isEditOrDeleteEnabled = false;
    private RichTable allImagesTable;
    private Logger m_logger = Logger.getLogger(GAIManageAllImages.class);

    private String propertyName = "";
    private RichTable updatePolicyTable;
    private String propertyValue = "";
    ArrayList<String> booleanList;
    ArrayList<String> stringTypeList;
    ArrayList<String> numberTypeList;


    /**
     * Loaded once per instance, using the client locale in effect when the bean is created.
     */
    ResourceBundle rb =
        ResourceBundle.getBundle("oracle.sysman.core.agentupgrade.ui.rsc.AgentupgradeResourceBundleMsg",
                                 NLSUtil.getClientLocale());

    public ResourceBundle getRb() {
        return rb;
    }

    public GAIManageAllImages() {
        super();
    }

    public void setSeriesNameFrmTable(String seriesNameFrmTable) {
        this.seriesNameFrmTable = seriesNameFrmTable;
    }

    public String getSeriesNameFrmTable() {
        return seriesNameFrmTable;
    }

    public void setPlatformNameFrmTable(String platformNameFrmTable) {
        this.platformNameFrmTable = platformNameFrmTable;
    }

    public String getPlatformNameFrmTable() {
        return platformNameFrmTable;
    }

    public void setNewSeriesName(String newSeriesName) {
        this.newSeriesName = newSeriesName;
    }

    public String getNewSeriesName() {
        return newSeriesName;
    }

    public void setNewPlatformName(String newPlatformName) {
        this.newPlatformName = newPlatformName;
    }

    public String getNewPlatformName() {
        return newPlatformName;
    }

    public void setNewDescription(String newDescription) {
        this.newDescription = newDescription;
    }

    public String getNewDescription() {
        return newDescription;
    }

    public void setSeriesNameFrmTableToBeEdited(String seriesNameFrmTableToBeEdited) {
        this.seriesNameFrmTableToBeEdited = seriesNameFrmTableToBeEdited;
    }

    public String getSeriesNameFrmTableToBeEdited() {
        return seriesNameFrmTableToBeEdited;
    }

    public void setIsEditOrDeleteEnabled(boolean isEditOrDeleteEnabled) {
        this.isEditOrDeleteEnabled = isEditOrDeleteEnabled;
    }

    public boolean isIsEditOrDeleteEnabled() {
        return isEditOrDeleteEnabled;
    }

    public void setSeriesDescFrmSQLCall(String seriesDescFrmSQLCall) {
        this.seriesDescFrmSQLCall = seriesDescFrmSQLCall;
    }

    public String getSeriesDescFrmSQLCall() {
        return seriesDescFrmSQLCall;
    }

    public void setPlatformIdVals(List platformIdVals) {
        this.platformIdVals = platformIdVals;
    }

    public List getPlatformIdVals() {
        return platformIdVals;
    }

    public void setPlatformIdValsMap(Map platformIdValsMap) {
        this.platformIdValsMap = platformIdValsMap;
    }

    public Map getPlatformIdValsMap() {
        return platformIdValsMap;
    }


    /**
     * Validates the new name and description, checks that no series already has that name, then
     * inserts the series and re-queries the series list; it shows an error message instead of
     * throwing and always returns null, so navigation stays on the page.
     */
    public String createNewSeriesaction() {
        String goldImageName = getNewSeriesName();
        String description = getNewDescription();
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        OracleCallableStatement cstmt = null;

        try {
            // A null name skips the validity check and goes on to the duplicate check and insert.
            if (goldImageName != null && !ApplicationUtils.isValidGoldAgentImage(goldImageName)) {
                throw new GoldImageOperationException("Error: " +
                                                      GoldImageUiUtil.getResourceString("IMAGE_NAME_NOT_VALID"));
            }

            final String STR_SERIES_INSERT = "insert into EM_GAI_SERIES values (?,?,?,?)";
            final String CHECK_IF_SERIES_EXIST = "select count(1) from EM_GAI_SERIES where SERIES_NAME= ?";
            if(description != null && !isValidGoldAgentImageDesc(description)) {
                throw new GoldImageOperationException("Error: " +
                                                      GoldImageUiUtil.getResourceString("IMAGE_NAME_DESC_NOT_VALID"));
            }
            // The local description is not updated, but the insert reads the value through
            // getNewDescription, so an empty or null description is stored as "NA".
            if (description == null || description.isEmpty()) {
                setNewDescription("NA");
            }
            conn = DBUtils.getConnection();
            pStmt = conn.prepareStatement(CHECK_IF_SERIES_EXIST);
            pStmt.setString(1, getNewSeriesName());
            rs = pStmt.executeQuery();
            // count(1) yields one row, so this branch runs once: a count of 1 or more reports a
            // duplicate and nothing is inserted, while 0 inserts the row.
            if (rs != null) {
                while (rs.next()) {
                    if (rs.getInt(1) > 0) {
                        showError("Cannot add image", "Cannot add image with same name as of an existing image.");
                    } else {
                        cstmt = (OracleCallableStatement)conn.prepareCall(STR_SERIES_INSERT);
                        cstmt.setString(1, getNewSeriesName());
                        cstmt.setString(2, getNewDescription());
                        // newPlatformName holds the value of the chosen SelectItem, which is a
                        // platform ID; for example "226" is bound as NUMBER 226 in column 3, and
                        // the map lookup on "226" supplies the platform name for column 4.
                        cstmt.setNUMBER(3, new NUMBER(getNewPlatformName()));
                        cstmt.setString(4, ((String)platformIdValsMap.get(getNewPlatformName())));
                        cstmt.execute();
                        conn.commit();
                        refreshListAllVO();
                    }
                }
            }
            // The table is marked for partial refresh on both the duplicate path and the insert
            // path.
            AdfUtil.addPartialTarget(allImagesTable);
        } catch (GoldImageOperationException e) {
             m_logger.severe("Exception while creating gold image :", e);
             showError("Error:", e.getMessage());
             return null;
        } catch (Exception e) {
            m_logger.severe("Exception while creating gold image :", e);
            showError("Error:", e.getMessage());
        } finally {
            // Result set and statements are closed before the connection they belong to.
            JDBCUtil.close(pStmt, rs);
            JDBCUtil.close(cstmt);
            JDBCUtil.close(conn);
        }
        return null;
    }

    /**
     * Deletes the selected series from EM_GAI_SERIES and then its rows from EM_GAI_ENTITIES,
     * committing each delete separately, and then re-queries the series list; errors are only
     * printed.
     */
    public String deleteSeries() {
        final String DELETE_SERIES = "delete from Em_Gai_Series where SERIES_NAME = ?";
        final String DELETE_ENTITIES = "delete from Em_Gai_entities where SERIES_NAME = ?";
        Connection conn = null;
        OracleCallableStatement cstmt = null;
        try {
            conn = DBUtils.getConnection();
            cstmt = (OracleCallableStatement)conn.prepareCall(DELETE_SERIES);
            cstmt.setString(1, getSeriesNameFrmTable());
            cstmt.execute();
            conn.commit();
            // The first statement is closed here because the variable is reused for the second
            // delete, and the finally block closes only the statement it holds at that point.
            JDBCUtil.close(cstmt);
            cstmt = (OracleCallableStatement)conn.prepareCall(DELETE_ENTITIES);
            cstmt.setString(1, getSeriesNameFrmTable());
            cstmt.execute();
            conn.commit();
            refreshListAllVO();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            JDBCUtil.close(cstmt);
            JDBCUtil.close(conn);
        }
        return null;
    }

    /**
     * Renames the series and sets its description in both tables, matching rows by the name
     * captured at selection time; commits follow each update, then the series list is re-queried.
     */
    public String editSeries() {
        final String UPDATE_SERIES =
            "Update Em_Gai_Series Set Series_Name = ?, Series_Description = ? Where Series_Name = ?";
        final String UPDATE_ENTITIES =
            "Update Em_Gai_entities Set Series_Name = ?, Series_Description = ? Where Series_Name = ?";
        Connection conn = null;
        OracleCallableStatement cstmt = null;
        try {
            // A description that is blank after trimming is stored as "NA", the same default
            // createNewSeriesaction uses.
            if (getSeriesDescFrmSQLCall().trim().isEmpty()) {
                seriesDescFrmSQLCall = "NA";
            }
            conn = DBUtils.getConnection();
            cstmt = (OracleCallableStatement)conn.prepareCall(UPDATE_SERIES);
            // Parameter 1 is the new name, 2 the description and 3 the original name, so a rename
            // with no name change just rewrites the description.
            cstmt.setString(1, getSeriesNameFrmTable());
            cstmt.setString(2, getSeriesDescFrmSQLCall());
            cstmt.setString(3, getSeriesNameFrmTableToBeEdited());
            cstmt.execute();
            conn.commit();
            JDBCUtil.close(cstmt);
            cstmt = (OracleCallableStatement)conn.prepareCall(UPDATE_ENTITIES);
            cstmt.setString(1, getSeriesNameFrmTable());
            cstmt.setString(2, getSeriesDescFrmSQLCall());
            cstmt.setString(3, getSeriesNameFrmTableToBeEdited());
            cstmt.execute();
            conn.commit();
            refreshListAllVO();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            JDBCUtil.close(cstmt);
            JDBCUtil.close(conn);
        }
        return null;
    }

    /**
     * Re-runs the query of the view object behind the series-list iterator; the current binding
     * container must define "listAllSeriesDetails1Iterator", or findIteratorBinding has nothing to
     * return.
     */
    private void refreshListAllVO() {
        //refresh the DC binding
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcItteratorBindings =
            bindings.findIteratorBinding("listAllSeriesDetails1Iterator");
        ViewObject vo = dcItteratorBindings.getViewObject();
        vo.executeQuery();
    }

    /**
     * The selected row is made current first, so that setSelectedValues reads the row the user
     * just clicked instead of the old current row.
     */
    public void allSeriesRowSelect(SelectionEvent selectionEvent) {
        AdfUtil.invokeEL("#{bindings.listAllSeriesDetails1.collectionModel.makeCurrent}",
                         new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });
        setSelectedValues();
    }

    /**
     * Copies Name and PlatformName from the current row; both series-name fields get the same
     * value, which is what lets editSeries tell a changed name from the original.
     */
    private void setSelectedValues() {
        Row selectedRow =
            (Row)AdfUtil.evaluateExpression("#{bindings.listAllSeriesDetails1.currentRow}",
                                                      Row.class);
        String seriesName = (String)selectedRow.getAttribute("Name");
        String platformName = (String)selectedRow.getAttribute("PlatformName");
        setSeriesNameFrmTable(seriesName);
        setPlatformNameFrmTable(platformName);
        setSeriesNameFrmTableToBeEdited(seriesName);
    }

    private void showError(String errSummaryMsg, String errMsgDesc) {
        GoldImageUiUtil.addErrorMessage(null,errSummaryMsg,errMsgDesc);
    }

    /**
     * The query is bound to seriesNameFrmTableToBeEdited, which setSelectedValues sets just before
     * every call made by the popup listeners.
     */
    private void setEditOrDeleteEnabledValue(String seriesName) {
        //A series can be edited or deleted only if no agent subscribes to it.
        final String FIRST_CHECK_IF_EDITABLE =
            "select count(1) from Em_Gai_Entities where Series_Name =?";
        final String SECOND_CHECK_IF_EDITABLE =
            "select count(1) from Em_Gi_Agent_Subscribe where GOLD_IMAGE_SERIES =?";
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        boolean isSeriesUpdatable = false;
        try {
            conn = DBUtils.getConnection();
            pStmt = conn.prepareStatement(SECOND_CHECK_IF_EDITABLE);
            pStmt.setString(1, getSeriesNameFrmTableToBeEdited());
            rs = pStmt.executeQuery();
            // For example, a count of "3" clears the flag and "0" sets it; the count is read as a
            // string and parsed, so a non-numeric value lands in the catch block.
            while (rs.next()) {
                if (Integer.parseInt(rs.getString(1))> 0) {
                    isEditOrDeleteEnabled = false;
                } else {
                    isEditOrDeleteEnabled = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the flag is cleared, so edit and delete stay disabled.
            isEditOrDeleteEnabled = false;
        } finally {
            JDBCUtil.close(pStmt, rs);
            JDBCUtil.close(conn);
        }

    }
    /**
     * Refreshes the selection and the subscription flag, and loads the stored description only
     * when the series is editable; otherwise seriesDescFrmSQLCall keeps whatever it held before.
     */
    public void editSeriesPopupFetchListener(PopupFetchEvent popupFetchEvent) {
        final String GET_SERIES_DESC =
            "select SERIES_DESCRIPTION from em_gai_series where SERIES_NAME= ?";
        setSelectedValues();
        setEditOrDeleteEnabledValue(getSeriesNameFrmTable());
        if (isEditOrDeleteEnabled) {
            Connection conn = null;
            PreparedStatement pStmt = null;
            ResultSet rs = null;
            String seriesDesc = "";
            try {
                conn = DBUtils.getConnection();
                pStmt = conn.prepareStatement(GET_SERIES_DESC);
                pStmt.setString(1, getSeriesNameFrmTableToBeEdited());
                rs = pStmt.executeQuery();
                if (rs != null) {
                    // The last row read wins; if the series has no row, the empty string set above
                    // is stored.
                    while (rs.next()) {
                        seriesDesc = rs.getString(1);
                    }
                }
                setSeriesDescFrmSQLCall(seriesDesc);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                JDBCUtil.close(pStmt, rs);
                JDBCUtil.close(conn);
            }
        }
    }

    /**
     * Refreshes the selection and recomputes the flag that enables the delete action; it reads
     * nothing else.
     */
    public void removeSeriesPopupFetchListener(PopupFetchEvent popupFetchEvent) {
        setSelectedValues();
        setEditOrDeleteEnabledValue(getSeriesNameFrmTable());
    }


    /**
     * Lists platforms that have at least one agent whose Oracle home is recorded with a matching
     * home location, compared case-insensitively, and fills both the dropdown list and the
     * ID-to-name map.
     */
    private void populatePlatformIDVals() {
        final String GET_PLATFORM_ID_VAL =
        "select P.Platform_Id,P.Platform_Name from Mgmt$aru_Platforms p where P.Platform_Id in  (select distinct aru_id from mgmt$oh_home_info info, mgmt$target_properties tp, mgmt_targets oh, mgmt_targets agt where  agt.target_type='oracle_emd' and agt.emd_url=oh.emd_url and oh.target_type='oracle_home' and oh.target_guid=info.target_guid and tp.target_guid=agt.target_guid  and Tp.Property_name='OracleHome'  AND Tp.Property_type='INSTANCE' and LOWER(info.home_location) = LOWER(tp.property_value))";

        List platformData = new ArrayList();
        Map platformDataMap = new HashMap();
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            conn = DBUtils.getConnection();
            pStmt = conn.prepareStatement(GET_PLATFORM_ID_VAL);
            rs = pStmt.executeQuery();
            if (rs != null) {
                while (rs.next()) {
                    String platformID = rs.getString(1);
                    String platformName = rs.getString(2);
                    SelectItem platforms = new SelectItem(platformID, platformName);
                    // If the query returns the same ID twice, the list gets two entries and the
                    // map keeps the later name.
                    platformDataMap.put(platformID, platformName);
                    platformData.add(platforms);
                }
            }
            // Both fields are replaced only after every row is read; if the query fails, the
            // previous list and map stay in place.
            setPlatformIdVals(platformData);
            setPlatformIdValsMap(platformDataMap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            JDBCUtil.close(pStmt, rs);
            JDBCUtil.close(conn);
        }
        }

    /**
     * Fills the platform choices each time this popup is fetched, so the list reflects the current
     * agent inventory.
     */
    public void deletePopupFetchListener(PopupFetchEvent popupFetchEvent) {
        populatePlatformIDVals();
    }

    public void setAllImagesTable(RichTable allImagesTable) {
        this.allImagesTable = allImagesTable;
    }

    public RichTable getAllImagesTable() {
        return allImagesTable;
    }

    /**
     * Returns true for null or blank text; otherwise it trims the text and accepts up to 256
     * characters, so 256 letters with surrounding spaces pass and 257 letters fail.
     */
    public static boolean isValidGoldAgentImageDesc(String name) {
        if(name == null || name.trim().equals("")) {
            return true;
        }
        name = name.trim();
        int length = name.length();
        if(length > 256) {
            return false;
        }
        return true;
    }

    /**
     * Copies PropertyName and PropertyValue from the selected policy rows; with several rows
     * selected, the last one visited overwrites the others.
     */
    public void editPolicyPopupFetchListener(PopupFetchEvent popupFetchEvent) {
        RichTable table = getUpdatePolicyTable();
        Iterator selectionIt = table.getSelectedRowKeys().iterator();

        while (selectionIt.hasNext()) {
            Object rowKey = selectionIt.next();
            // Setting the row key makes that row current, so getRowIndex returns its index for
            // getRowData.
            table.setRowKey(rowKey);
            int index = table.getRowIndex();

            FacesCtrlHierNodeBinding row = (FacesCtrlHierNodeBinding)table.getRowData(index);
            setPropertyName((String)row.getAttribute("PropertyName"));
            setPropertyValue((String)row.getAttribute("PropertyValue"));
        }
    }

    /**
     * Rejects a non-boolean value for a boolean property before any database work; otherwise it
     * updates the property by name, commits and re-queries the policy table.
     */
    public String editPolicy() {
        final String UPDATE_POLICY =
            "Update   EM_GI_MASTER_INFO Set PROPERTY_VALUE = ? Where PROPERTY_NAME = ?";
        boolean isvalid = validatePolicyInput();
        if(!isvalid)
        {
            showError("Error:", GoldImageUiUtil.getResourceString("INVALID_BOOLEAN_VALUE", getPropertyName()));
            return null;
        }
        Connection conn = null;
        OracleCallableStatement cstmt = null;
        try {
            conn = DBUtils.getConnection();
            cstmt = (OracleCallableStatement)conn.prepareCall(UPDATE_POLICY);
            // Bind positions follow the SQL text: position 1 is the new value and position 2 is
            // the property name in the WHERE clause.
            cstmt.setString(2, getPropertyName());
            cstmt.setString(1, getPropertyValue());
            cstmt.execute();
            conn.commit();
            refreshPolicyVO();
        } catch (Exception e) {
            e.printStackTrace();
            showError("Error:", e.getMessage());
        } finally {
            JDBCUtil.close(cstmt);
            JDBCUtil.close(conn);
        }
        return null;
    }
    private void refreshPolicyVO() {
        //refresh the DC binding
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcItteratorBindings =
            bindings.findIteratorBinding("updatePolicy1Iterator");
        ViewObject vo = dcItteratorBindings.getViewObject();
        vo.executeQuery();
    }

    /**
     * Only the six names listed are checked, and only when the value is not null; any other
     * property name, or a null value, passes.
     */
    public boolean validatePolicyInput() {
        booleanList = new ArrayList();
        booleanList.add("isPostScriptOnOMS");
        booleanList.add("isPreScriptOnOMS");
        booleanList.add("isStaged");
        booleanList.add("runPostcleanup");
        booleanList.add("runPrecleanup");
        booleanList.add("updateProfile");
        boolean isRightData = true;
        // For example, isStaged with "TRUE" passes because the match ignores case, while isStaged
        // with "yes" fails.
        if((null != getPropertyValue()) && booleanList.contains(getPropertyName()) && !("false".equalsIgnoreCase(getPropertyValue())) && !("true".equalsIgnoreCase(getPropertyValue())))
        {
            isRightData = false;
        }
        return isRightData;
    }

    public void setUpdatePolicyTable(RichTable updatePolicyTable) {
        this.updatePolicyTable = updatePolicyTable;
    }

    public RichTable getUpdatePolicyTable() {
        return updatePolicyTable;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getPropertyValue() {
        return propertyValue;
    }
}
