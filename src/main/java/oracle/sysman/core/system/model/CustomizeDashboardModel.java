/*
 * Holds a target's dashboard preferences (refresh frequency, view type and whether the alert table
 * is shown) together with its column selection. initializeData builds the column selector bean and
 * then reads the preferences from the target properties table, filling in defaults for missing
 * values. save writes the columns through that bean and the three preferences through a stored
 * procedure. save therefore needs initializeData, or setColumnBean, to have run first, because it
 * uses m_columnBean without a null check. Any failure in either operation is rethrown as an
 * EMSystemException.
 */
package oracle.sysman.core.system.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;

import org.apache.log4j.Category;

public class CustomizeDashboardModel extends EMObject
{
	public static final String BEAN_NAME = "model_custsystem_dashboard";

    /**
     * Starts true and keeps that value when the target has no Dashboard_Alert_Table property or
     * its value is null.
     */
    private boolean m_showAlerts = true;
    private String m_refreshFrequency;
    private String m_dashboardView;

    /**
     * Kept as the strings "false"/"true" rather than a boolean; this class only stores and returns
     * it.
     */
    private String isNew="false";

    private static final Category m_log = Category.getInstance(CustomizeDashboardModel.class);

    // selected columns of the dashboard, saved together with the preferences
    private ColumnSelectorBean  m_columnBean;
 
    public CustomizeDashboardModel()
    {
    }
  
    /**
     * Only delegates to the superclass; the target type it sets is one of the two keys both
     * initializeData and save use to find the target.
     */
    @Override
    public void setTargetType(String m_targetType)
    {
        super.setTargetType(m_targetType);
    }

    public String getDashboardView() {
        return m_dashboardView;
    }

    public void setDashboardView(String dashboardView) {
        this.m_dashboardView = dashboardView;
    }

    public String getRefreshFrequency() {
        return m_refreshFrequency;
    }

    public void setRefreshFrequency(String refreshFrequency) {
        this.m_refreshFrequency = refreshFrequency;
    }

    public boolean getShowAlerts() {
        return m_showAlerts;
    }

    public void setShowAlerts(boolean showAlerts) {
        this.m_showAlerts = showAlerts; 
    }


    /**
     * Rebuilds the column bean and re-reads every preference on each call, so edits not yet saved
     * are replaced by the stored values.
     */
    public void initializeData() 
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            // The bean is built from the current target name and type, so both must be set before
            // this call; initSelectedColumns runs before init on the same connection.
            m_columnBean = new ColumnSelectorBean(this.getTargetName(), this.getTargetType(), (OracleConnection)getConnection());
            m_columnBean.initSelectedColumns((OracleConnection)getConnection());
            m_columnBean.init();
            
            // Name and type are compared upper-cased, so "MyGroup" and "MYGROUP" find the same
            // target; an unknown target yields no rows and only the defaults below apply.
            String qry =
                "SELECT property_name, property_value " + " FROM MGMT_TARGET_PROPERTIES "
                    + " WHERE target_guid =(select target_guid from mgmt_targets                      "
                    + " WHERE upper(target_name)=upper(?)                       " + " AND  upper(target_type)=upper(?)) ";

            pstmt = getConnection().prepareCall(qry);
            pstmt.setString(1, getTargetName());
            pstmt.setString(2, this.getTargetType());
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                String name = rs.getString(1);
                String value = rs.getString(2);

                // A null refresh time is skipped, but a null view type is copied in and then
                // replaced by the "Full" default further down.
                if ("Dashboard_Refresh_Time".equals(name))
                {
                    if (value != null)
                    {
                        m_refreshFrequency = value;
                    }
                }
                else if ("Dashboard_View_Type".equals(name))
                {
                    m_dashboardView = value;
                }
                // Only the exact value "On" turns alerts on, so "on" or "Off" give false, while a
                // null value leaves the current setting.
                if ("Dashboard_Alert_Table".equals(name) && value != null)
                {
                    m_showAlerts = ("On".equals(value));
                }              
            } 
            // Logged before the defaults are applied, so the debug line shows what was actually
            // read, including nulls.
            if (m_log.isDebugEnabled())
            {
                m_log.debug("after reading dashboard customization data refreshFrequency=" + m_refreshFrequency
                    + ", dashboardView=" + m_dashboardView + ", showAlerts=" + m_showAlerts);
            }
            // Default when no refresh time was stored, e.g. a target never customised ends with
            // refreshFrequency "1" and dashboardView "Full".
            if (m_refreshFrequency == null)
                m_refreshFrequency = "1";
            if (m_dashboardView == null)
                m_dashboardView = "Full"; 
        }
        catch (Exception sqle)
        {
            // Catches every exception, including failures from the column bean, and keeps the
            // original as the cause.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                "oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"), new LocalizedMessage(sqle.getMessage()),
                sqle);

        }
        finally
        {
            // Closes the statement and result set on both success and failure.
            JDBCUtil.close(pstmt, rs);
        }
        
    
    }

    /**
     * Writes the columns first; if that throws, the three preferences are not written.
     */
    public void save()
    {
        OracleCallableStatement cstmt = null;
        try
        {
            m_columnBean.saveColumns((OracleConnection)getConnection());
            // Each row is one name/value pair: row 0 refresh time, row 1 view type, row 2 alert
            // table flag.
            String[][] el = new String[3][2];

            el[0][0] = "Dashboard_Refresh_Time";
            // A null field is stored as the same default that initializeData would apply.
            el[0][1] = m_refreshFrequency == null ? "1" : m_refreshFrequency;
            el[1][0] = "Dashboard_View_Type";
            el[1][1] = m_dashboardView == null ? "Full" : m_dashboardView;
            el[2][0] = "Dashboard_Alert_Table";
            // Written back as "On"/"Off", the form initializeData turns back into the boolean.
            el[2][1] = m_showAlerts ? "On" : "Off";

            // Converts the pairs into the database collection type SMP_EMD_NVPAIR_ARRAY so they go
            // to the procedure as one argument.
            ARRAY ar = JDBCUtil.getArray(getConnection(), "SMP_EMD_NVPAIR_ARRAY", el);

            cstmt = (OracleCallableStatement)getConnection().prepareCall(
                "begin em_groups_ui.update_prefs(?,?,?,?); end;");
            cstmt.setString(1, getTargetName());
            cstmt.setString(2, getTargetType());
            cstmt.setInt(3, 1);
            cstmt.setARRAY(4, ar);
            cstmt.execute();

            if (m_log.isDebugEnabled())
            {
                m_log.debug("after saving dashboard customization data refreshFrequency=" + m_refreshFrequency
                    + ", dashboardView=" + m_dashboardView + ", showAlerts=" + m_showAlerts);
            }

        }
        catch (Exception sqle)
        {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                "oracle.sysman.core.groups.ui.CoreGroupsUiMsg", "ERROR"), new LocalizedMessage(sqle.getMessage()),
                sqle);

        }
        finally
        {
            // Only the callable statement is opened here, so it is the only resource closed.
            JDBCUtil.close(cstmt);
        }
    }

    public void setIsNew(String isNew)
    {
        this.isNew = isNew;
    }

    public String getIsNew()
    {
        return isNew;
    }

    /**
     * A bean set here is replaced by the next initializeData call.
     */
    public void setColumnBean(ColumnSelectorBean m_columnBean)
    {
        this.m_columnBean = m_columnBean;
    }

    public ColumnSelectorBean getColumnBean()
    {
        return m_columnBean;
    }

}
