/*
 * Reads the target status columns of the layered query and stores them on each row.
 * cursorFindColumns has the ancestor layer register its columns first and then records the three
 * status column indexes. processRow must run after that: it gets the row from the ancestor, then
 * sets status, sub-status and brownout status. Each value that is SQL NULL falls back to the N/A
 * availability codes.
 */
package oracle.sysman.as.fmwhome.uimodel;

import java.sql.SQLException;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataRow;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataTree;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.Query;
import oracle.sysman.emSDK.target.AvailState;

/** Status layer of multilayer UIModel query
 */
public class MWQueryStatus extends MWQueryAbstract
{
    private int m_statusIndex;
    private int m_substatusIndex;
    private int m_brownoutStatusIndex;

    static MWQueryStatus factory(Query ancestor)
    {
        MWQueryStatus answer = new MWQueryStatus();
        answer.setAncestor(ancestor);
        return answer;
    }

    @Override
    public void cursorFindColumns(OracleResultSet cursor) throws SQLException
    {
        // Ancestors register first, so every layer in the chain takes its indexes from the same
        // cursor before any row is read.
        Query ancestor = getAncestor();
        if(null != ancestor)
            ancestor.cursorFindColumns(cursor);

        m_statusIndex = cursor.findColumn("CURRENT_STATUS");
        m_substatusIndex = cursor.findColumn("CURRENT_SUB_STATUS");
        m_brownoutStatusIndex = cursor.findColumn("BROWNOUT_STATUS");
    }

    @Override
    public DataRow processRow(OracleResultSet cursor, DataTree tree)
        throws SQLException
    {
        Query ancestor = getAncestor();
        DataRow row = ancestor.processRow(cursor, tree);

        // N.A. Status
        int statusInt = AvailState.AVAIL_STATE_NA.getStatusCode();
        int substatus = AvailState.AVAIL_STATE_NA.getSubStatusCode();
        int brownoutStatus =  AvailState.AVAIL_STATE_NA.getBrownoutStatusCode().getBrownoutStatusCode();

        // getInt returns 0 for SQL NULL, so getString is checked first to tell NULL apart from a
        // real 0; on NULL the N/A default is kept.
        String isNull = cursor.getString(m_statusIndex);
        if(null != isNull)
            statusInt = cursor.getInt(m_statusIndex);

        isNull = cursor.getString(m_substatusIndex);
        if(null != isNull)
            substatus = cursor.getInt(m_substatusIndex);

        isNull = cursor.getString(m_brownoutStatusIndex);
        if(null != isNull)
            brownoutStatus = cursor.getInt(m_brownoutStatusIndex);
        // The three values are set together, so a row can mix real and N/A codes when only some
        // columns are NULL.
        row.setStatus(statusInt, substatus, brownoutStatus);
        return row;
    }
}
