/*
 * Adds a compliance score to rows built by an ancestor query. Column lookup and row building go to
 * the ancestor first, then COMPLIANCE_SCORE is read and stored on the row as an int.
 */
package oracle.sysman.as.fmwhome.uimodel;

import java.sql.SQLException;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataRow;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataTree;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.Query;

public class MWQueryComply extends MWQueryAbstract
{

    /**
     * Set by cursorFindColumns and read by processRow for each row.
     */
    private int m_complyIndex;

    static MWQueryComply factory(Query ancestor)
    {
        MWQueryComply answer = new MWQueryComply();
        answer.setAncestor(ancestor);
        return answer;

    }

    @Override
    public void cursorFindColumns(OracleResultSet cursor) throws SQLException
    {
        Query ancestor = getAncestor();
        if (null != ancestor)
        {
            ancestor.cursorFindColumns(cursor);
        }
        m_complyIndex = cursor.findColumn("COMPLIANCE_SCORE");
    }

    @Override
    public DataRow processRow(OracleResultSet cursor, DataTree tree) throws SQLException
    {
        Query ancestor = getAncestor();
        DataRow row = ancestor.processRow(cursor, tree);
        // -1 marks a missing score. getString returns null for SQL NULL while getInt would return
        // 0, so the string check separates no score from a real 0.
        int comply = -1;
        String isNull = cursor.getString(m_complyIndex);
        if (null != isNull)
        {
            comply = cursor.getInt(m_complyIndex);
        }
        row.setComplyInt(comply);
        return row;
    }

}
