package oracle.sysman.as.fmwhome.uimodel;

import java.sql.SQLException;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataRow;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataTree;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.Query;

/** Calling layer maintains a hierarchy of query layers.
 * This one (Properties) is the top of the stack. The building
 * blocks called by chain of responsibility are added via factory pattern.
 * This handles the region of the query which selects Properties information.
 *
 * The ancestor layer registers and processes its column indexes first, then this
 * layer handles its own. A single "ancestor" pointer (built by
 * the Query "Factory Method") coordinates the two. */
public class MWQueryProps extends MWQueryAbstract
{
    private int m_versionIndex;
    private int m_locationIndex;
    private int m_contactIndex;
    private int m_linebusIndex;
    private int m_commentIndex;
    private int m_costcenter;
    private int m_csi;
    private int m_department;
    private int m_lifecyclestatus;
    private int m_siteIndex;

    /** Create the follow-on Query layer. Bind the given ancestor Query to the new Query
     * @param ancestor Query
     * @return Query
     */
    public static MWQueryProps factory (Query ancestor)
    {
        MWQueryProps answer = new MWQueryProps();
        answer.setAncestor(ancestor);
        return answer;
    }

    /** Register new query column names with the cursor. "Ask for seat in overhead compartment while bags are being stowed".
     * @param cursor OracleResultSet caller's cursor
     * @throws SQLException e.g. column name not known
     */
    @Override
    public void cursorFindColumns(OracleResultSet cursor) throws SQLException
    {
        // Ancestors register their columns first, so every layer below has its indexes before this
        // one; a null ancestor is tolerated here but not in processRow.
        Query ancestor = getAncestor();
        if(null != ancestor)
            ancestor.cursorFindColumns(cursor);
        // Any column name missing from the cursor makes findColumn throw SQLException and stops
        // registration for this layer and any above it.
        m_versionIndex = cursor.findColumn("TARGET_VERSION");
        m_locationIndex = cursor.findColumn("LOCATION");
        m_contactIndex = cursor.findColumn("CONTACT");
        m_linebusIndex = cursor.findColumn("LINE_OF_BUSINESS");
        m_commentIndex = cursor.findColumn("USER_COMMENT");
        m_costcenter = cursor.findColumn("COST_CENTER");
        m_csi = cursor.findColumn("CSI");
        m_department = cursor.findColumn("DEPARTMENT");
        m_lifecyclestatus = cursor.findColumn("LIFECYCLE_STATUS");
        m_siteIndex = cursor.findColumn("SITE");
    }

    /** Pass the row to the ancestor for processing, then add properties to the returned row.
     * @param cursor OracleResultSet caller's cursor
     * @param tree DataTree caller's tree
     * @return DataRow filled by upstream, then with properties added.
     * @throws SQLException e.g. processing data
     */
    @Override
    public DataRow processRow(OracleResultSet cursor, DataTree tree)
        throws SQLException
    {
        Query ancestor = getAncestor();
        // The ancestor is assumed non-null here, unlike in cursorFindColumns; a Props layer with
        // no ancestor fails with a NullPointerException. The row comes fully built from the lower
        // layers.
        DataRow row = ancestor.processRow(cursor, tree);

        // The indexes are valid only after cursorFindColumns has run on the same cursor; before
        // that they are still 0.
        String version = cursor.getString(m_versionIndex);
        String location = cursor.getString(m_locationIndex);
        String contact = cursor.getString(m_contactIndex);
        String linebus = cursor.getString(m_linebusIndex);
        String comment = cursor.getString(m_commentIndex);
        String costcenter = cursor.getString(m_costcenter);
        String csi = cursor.getString(m_csi);
        String department = cursor.getString(m_department);
        String lifecyclestatus = cursor.getString(m_lifecyclestatus);
        String site = cursor.getString(m_siteIndex);

        // SITE is passed separately through setPaasProps, not with the other nine properties; null
        // column values pass through as null.
        row.setProps(version, location, contact, linebus, comment, costcenter, csi, department, lifecyclestatus);
        row.setPaasProps(site);

        return row;
    }
}
