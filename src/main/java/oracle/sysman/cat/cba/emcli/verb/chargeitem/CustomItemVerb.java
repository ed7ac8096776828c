/*
 * Base class for the chargeitem verbs, holding the connection, user, message bundle and locale. It
 * provides the checks run before an item is created: role check, property-file parsing, target,
 * source, data and aggregation type validation, and a duplicate-name lookup. Validators throw an
 * Exception with a message from the bundle, so setRb must be called before them. Query helpers
 * close their own statements and leave the connection open.
 */
package oracle.sysman.cat.cba.emcli.verb.chargeitem;

import java.io.BufferedReader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.MessageUtil;

public class CustomItemVerb
{
    private Connection m_conn;
    private String m_user;
    private ResourceBundle m_rb;
    private Locale m_locale;
    
    public static final String VERIFY_ROLE           = "SELECT gc$user.check_role(?) FROM dual";
    public static final String CBA_ADMIN_ROLE        = "EM_CBA_Admin";
    
    /**
     * Entity types with status 1 and a non-null em_entity_type; validateTargetType accepts only
     * these.
     */
    public static final String SUPPORTED_TYPES = "SELECT em_entity_type " +
        "  FROM emct_cba_entity_types " +
        " WHERE status = 1 " +
        "   AND em_entity_type IS NOT NULL ";

    public CustomItemVerb(String user, Connection conn)
    {
        m_user = user;
        m_conn = conn;
    }

    /**
     * Returns the active entity types in query order; an empty list makes every target type
     * invalid.
     */
    public List getSupportedTypeList() throws Exception
    {
        List typeList          = new ArrayList();
        Connection conn = getConn();
        PreparedStatement pstmt = null;
        ResultSet rs            = null;

        try
        {
            pstmt = conn.prepareStatement(SUPPORTED_TYPES);
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                typeList.add(rs.getString("em_entity_type"));
            }
        }
        finally
        {
            if (rs != null)
                rs.close();

            if (pstmt != null)
                pstmt.close();
        }

        return typeList;
    }

    /**
     * A null or unlisted target type fails, since the list holds neither.
     */
    public void validateTargetType(String targetType) throws Exception
    {
        List supportedTargetTypes = getSupportedTypeList();

        if (!supportedTargetTypes.contains(targetType))
          throw new Exception(MessageUtil.getMessage(m_rb, "TARGET_TYPE_ERROR", targetType));
    }

    public void validateSourceDataType(String sourceDataType) throws Exception
    {
        List supportedSourceTypes = Arrays.asList(new String[] { Constants.METRIC_TYPE, Constants.CONFIG_TYPE, Constants.PROPERTY_TYPE });

        if (!supportedSourceTypes.contains(sourceDataType))
            throw new Exception(MessageUtil.getMessage(m_rb, "SOURCE_TYPE_ERROR", sourceDataType));
    }

    /**
     * A missing data type passes, so it is optional; any other value must be number or string.
     */
    public void validateDataType(String dataType) throws Exception
    {
        List supportedDataTypes = Arrays.asList(new String[] { Constants.NUMBER_DATA_TYPE, Constants.STRING_DATA_TYPE });

        if (dataType != null && !supportedDataTypes.contains(dataType))
            throw new Exception(MessageUtil.getMessage(m_rb, "DATA_TYPE_ERROR", dataType));
    }

    public void validateAggrType(String aggrType) throws Exception
    {
        // Aggregation is optional and, when present, must be avg or sum.
        List supportedAggrTypes = Arrays.asList(new String[] { Constants.AVG_AGGREGATION_TYPE, "sum" });

        if (aggrType != null && !supportedAggrTypes.contains(aggrType))
            throw new Exception(MessageUtil.getMessage(m_rb, "AGGR_TYPE_ERROR", aggrType));
    }

    /**
     * Counts cba item definitions from source em named u_ plus the item name, under the target
     * type either as given or with the u_ prefix. For example, cpu on host matches u_cpu under
     * host or under u_host.
     */
    public boolean isItemExists(String itemName, String targetType) throws Exception
    {
        final String SQL =
        "SELECT COUNT(*) FROM EMCT_ITEM_DEFS " +
            "WHERE item_name = ? " +
            "AND (target_type = ? OR " +
            "  target_type = ?) " +
            "AND app_type    = 'cba' " +
            "AND source_type ='em'";

        String prefix = "u_";
        Connection conn = getConn();
        PreparedStatement pstmt = null;
        ResultSet rs            = null;

        int count = 0;

        try
        {
            pstmt = conn.prepareStatement(SQL);
            pstmt.setString(1, prefix+itemName);
            pstmt.setString(2, targetType);
            pstmt.setString(3, prefix+targetType);
            rs = pstmt.executeQuery();

            if (rs.next())
                count = rs.getInt(1);

            if (count > 0)
                return true;
        }
        finally
        {
            if (rs != null)
                rs.close();

            if (pstmt != null)
                pstmt.close();
        }

        return false;
    }

    /**
     * Splits each line on = and keeps it only if exactly two parts result, trimming both; a later
     * line with the same key overwrites the earlier one. For example, unit = GB maps unit to GB,
     * while a=b=c and lines without = are dropped.
     */
    public Map parseFileContents(String str) throws Exception
    {
        Map map = new HashMap();
        BufferedReader reader = new BufferedReader(new StringReader(str));

        String s = null;
        while ((s=reader.readLine())!=null)
        {
            String[] tokens = s.split("=");

            if (tokens.length == 2)
                map.put(tokens[0].trim(), tokens[1].trim());
        }

        reader.close();

        return map;
    }

    /**
    * Function that determines if a given user has the necessary privileges to create a Chargeback Item
    * @return boolean True - If the user is a EM_CBA_Admin
    *                False - If the user is not a EM_CBA_Admin
    * @exception Exception
    */
    public boolean isCbaAdmin()
        throws Exception
    {
        // Only a result of exactly 2 from gc$user.check_role marks the user as holding
        // EM_CBA_Admin; no row or any other value leaves this false.
        boolean isCbaAdmin = false;

        PreparedStatement pstmt = null;
        ResultSet rset = null;

        try
        {
            pstmt = m_conn.prepareStatement(VERIFY_ROLE);
            pstmt.setString(1, CBA_ADMIN_ROLE);
            rset = pstmt.executeQuery();

            if (rset.next())
                if (rset.getInt(1) == 2)
                    isCbaAdmin = true;

        } finally
        {
            JDBCUtil.close(pstmt, rset);
        }

        return isCbaAdmin;
    }

    public void setConn(Connection m_conn)
    {
      this.m_conn = m_conn;
    }

    public Connection getConn()
    {
      return m_conn;
    }

    public void setUser(String m_user)
    {
      this.m_user = m_user;
    }

    public String getUser()
    {
      return m_user;
    }

    public void setRb(ResourceBundle m_rb)
    {
      this.m_rb = m_rb;
    }

    public ResourceBundle getRb()
    {
      return m_rb;
    }

    public void setLocale(Locale m_locale)
    {
      this.m_locale = m_locale;
    }

    public Locale getLocale()
    {
      return m_locale;
    }
}
