/*
 * Runs the PDP apply/remove operation search and holds its results for paging and sorting.
 * getApplyOperationList converts the search criteria into stored procedure arguments, calls the
 * procedure and turns each cursor row into a SearchApplySettingsModel. The page data list, which
 * must be set through setPdpSearchPageData, is then used by doSort and doGoto. Both of these read
 * the request parameter "value", and doSort also reads "state".
 */
package oracle.sysman.eml.creds.pdp.create;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.creds.pdp.PdpSettingTemplate;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.eml.creds.PrefCredsMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class SearchSegmentBean implements PdpUIConstants
{
    private ResourceBundle      m_credsBundle = null;
    private List                m_searchApplySettingsModelList;
    private PdpExecutionSearchFields m_pdpExecutionSearchFields;

    /**
     * Shared by all instances; SQL failures in getApplyOperationList are logged here before being
     * rethrown.
     */
    private static final Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, CreatePdpPageHandler.class);
    
    /**
     * Stays null until setPdpSearchPageData is called; doSort and doGoto dereference it without a
     * null check.
     */
    private GenDataObjectList   m_pdpSearchPageData = null;

    public void setPdpExecutionSearchFields(PdpExecutionSearchFields pdpExecutionSearchFields)
    {
        m_pdpExecutionSearchFields = pdpExecutionSearchFields;
    }

    public PdpExecutionSearchFields getPdpExecutionSearchFields()
    {
        return m_pdpExecutionSearchFields;
    }

    public void setPdpSearchPageData(GenDataObjectList pdpData)
    {
        m_pdpSearchPageData = pdpData;
    }

    public GenDataObjectList getPdpSearchPageData()
    {
        return m_pdpSearchPageData;
    }
    
    /**
     * Initialize the view model object.
     * 
     * @param request
     */
    public SearchSegmentBean(HttpServletRequest request)
    {
        m_credsBundle = NLSUtil.getBundle(PrefCredsMsg.class.getName(), request); //getBundle will handle the null localeID.
    }

    public List getSearchApplySettingsModelList()
    {
        return m_searchApplySettingsModelList;
    }

    public void setSearchApplySettingsModelList(List list)
    {
        m_searchApplySettingsModelList = list;
    }


    // UI to DB mapping
    /**
     * * is replaced by % (except at the first position).
     *  An empty or missing value becomes %.
     * @param inQuery
     * @param mask - if true, a trailing % is appended when missing
     * @return the value to pass to the database
     */
    public static String formatParameter(String inQuery, boolean mask)
    {
        String tmp = inQuery;
        // A null or blank value returns "%" whatever mask is, so an empty search field matches
        // everything.
        if ((inQuery == null) || inQuery.trim().equals(""))
        {
            return "%";
        }

        // The first character is kept as is, so a leading "*" is not converted. For example,
        // "a*b*" with mask true becomes "a%b%" and needs no extra "%", while "*ab" becomes "*ab%".
        // For a single character, substring(1) gives "".
        tmp = inQuery.substring(0, 1) + inQuery.substring(1).replace("*", "%");

        if (mask) {
            if (!tmp.endsWith("%")) tmp += "%";
        }

        return tmp;
    }


    public List getApplyOperationList(Connection connection, PdpExecutionSearchFields pdpExecutionSearchFields) throws SQLException
    {
        //-- get all apply/remove operations lists matching the search criteria.

        OracleCallableStatement cstmt = null;
        List applySettingList = new ArrayList();
        ResultSet rs = null;
        try
        {
            cstmt =
                (OracleCallableStatement)connection.prepareCall("BEGIN MGMT_CREDENTIALS_UI.SEARCHPDPSETTINGS(?,?,?,?,?); END;");

            // A null criteria object is replaced by a fresh default instance so that the getter
            // calls below have an object to work on.
            if (pdpExecutionSearchFields == null) 
            {
                pdpExecutionSearchFields = new PdpExecutionSearchFields();
            }
            if (m_log.isDebugEnabled())
            {
                m_log.debug("handle Go called SettingName$" + pdpExecutionSearchFields.getNameSearchCriteria() + "$ Host $" +
                            pdpExecutionSearchFields.getHostSearchCriteria() + "$ PdpType $" +
                            pdpExecutionSearchFields.getSettingTypeSearchCriteria() + "$ Operation Type $" +
                            pdpExecutionSearchFields.getViewTypeSearchCriteria());
            }

            // The binding order must match the procedure's parameters: name, host, setting type,
            // view type, and then the result cursor.
            int i = 1;
            cstmt.setString(i++, formatParameter(pdpExecutionSearchFields.getNameSearchCriteria(), true));
            cstmt.setString(i++, formatParameter(pdpExecutionSearchFields.getHostSearchCriteria(), true));

            String settingType = pdpExecutionSearchFields.getSettingTypeSearchCriteria();

            // A blank setting type is sent as "ALL". Because mask is false, formatParameter
            // returns "ALL" unchanged, with no "%" appended.
            if ((settingType == null) || ("".equals(settingType.trim())))
            {
                settingType = "ALL";
            }
            cstmt.setString(i++, formatParameter(settingType, false));
            // A blank view type reaches the procedure as "%", while a non-blank one gets no
            // trailing "%".
            cstmt.setString(i++, formatParameter(pdpExecutionSearchFields.getViewTypeSearchCriteria(), false));


            // After four increments i is 5, so the cursor is the fifth parameter and is read back
            // from the same index.
            cstmt.registerOutParameter(i, OracleTypes.CURSOR);

            cstmt.execute();
            rs = cstmt.getCursor(i);
            
            // Column positions are looked up by name once, before the loop. If the cursor lacks
            // any of these columns, findColumn throws SQLException and the catch block below logs
            // it.
            int settingNameIdx = rs.findColumn("setting_name");
            int pdpTypeIdx = rs.findColumn("pdp_type");
            int targetNameIdx = rs.findColumn("target_name");
            int appliedByIdx = rs.findColumn("applied_By");
            int lastUpdatedIdx = rs.findColumn("LAST_UPDATED_TIMESTAMP");
            int statusIdx = rs.findColumn("EXECUTION_STATUS");
            int errMessageIdx = rs.findColumn("ERROR_MESSAGE");
            int opsGuidIdx = rs.findColumn("OPERATION_GUID");
            int executionIDIdx = rs.findColumn("EXECUTION_ID");
            
            while (rs.next())
            {
                //-- setting name, setting type, target name (host), applied by, applied on, status, error message

                String settingName = rs.getString(settingNameIdx);
                String pdptype = rs.getString(pdpTypeIdx);
                String targetName = rs.getString(targetNameIdx);    // Hostname.
                String appliedBy = rs.getString(appliedByIdx);
                Timestamp lastUpdated = rs.getTimestamp(lastUpdatedIdx);
                int status = rs.getInt(statusIdx);
                String errorMessage = rs.getString(errMessageIdx);
                String opsGuid = rs.getString(opsGuidIdx);
                String executionID = rs.getString(executionIDIdx);

                // The row's last-updated timestamp is used both inside the setting template and as
                // the model's applied-on time.
                PdpSettingTemplate setting = new PdpSettingTemplate(null, settingName, pdptype, null, lastUpdated, -1);
                
                SearchApplySettingsModel searchSetting =
                    new SearchApplySettingsModel(setting, opsGuid, executionID, targetName, appliedBy, lastUpdated, status, errorMessage);

                applySettingList.add(searchSetting);
            }
        }catch (SQLException e)
        {
            // Logged and then rethrown unchanged; the finally block still closes the statement and
            // cursor.
            m_log.error(e, e);
            throw e;
        }finally
        {
            JDBCUtil.close(cstmt, rs);   // Close the statement and result set.
        }
        // An empty result gives null rather than an empty list, so callers must check for null.
        return(applySettingList.size() == 0)?null:applySettingList;
    }


    public void doSort(HttpServletRequest request)
    {
        // Initialize variables for sorting.
        String sortValue = request.getParameter("value");
        String sortState = request.getParameter("state");

        // Sort the complete list according to user specified sort field and value.
        if (sortValue != null)
        {
            int columnIndex = 0;
            try
            {
                // A non-numeric value is ignored, so columnIndex stays 0 and the sort falls on the
                // first column.
                columnIndex = Integer.parseInt(sortValue);
            }catch (NumberFormatException nfe){}

                // Set the flag to ascending or descending according to sortstate.
                if ((sortState != null) && (sortState.trim().length() > 0))
                {
                    boolean ascending = false ;

                    // Only the exact string "ascending" sets ascending; any other non-blank state
                    // sorts descending. The second argument is the negation, so "ascending" passes
                    // false.
                    if (sortState.equals("ascending"))
                    {
                        ascending = true ;
                    }
                    m_pdpSearchPageData.sort(columnIndex, !ascending);
                }
                // Without a sort state, use the list's default sort.
                else
                {
                    m_pdpSearchPageData.sort(columnIndex);
                }

                // When the data spans more than one block, the view is reset to the first row
                // after sorting.
                if (m_pdpSearchPageData.getMax() > m_pdpSearchPageData.getBlockSize())
                {
                    m_pdpSearchPageData.setStart(0);
                }
        }
    }
    
    public void doGoto(HttpServletRequest request)
    {
        String gotoVal = request.getParameter("value");

        // A missing or blank target is treated as "0" before paginating.
        if ((gotoVal == null) || ("".equals(gotoVal.trim())))
        {
            gotoVal = "0";
        }
        PdpUIUtil.paginateListData(m_pdpSearchPageData, gotoVal);
    }
}
