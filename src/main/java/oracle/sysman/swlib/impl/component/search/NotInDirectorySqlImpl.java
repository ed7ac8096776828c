/*
 * Builds a condition that excludes entities in a given directory, comparing E.DIRECTORY_ID to a
 * bound GUID. When recursive, it also excludes every directory below that one, using a
 * hierarchical START WITH ... CONNECT BY query over the directory table. generateInternal must add
 * one parameter for each placeholder that getSqlSnip writes, in the same order.
 */
package oracle.sysman.swlib.impl.component.search;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;

/**
 * This Class represents the NOT In Directory Filter for the DirectoryID property
 * <p>
 */

public class NotInDirectorySqlImpl extends AbstractFilterSqlImpl
{
    boolean m_recursive;
    String  m_dirGuid;

    public NotInDirectorySqlImpl(SearchProperty sp, String dirGuid, boolean recursive)
    {
        m_prop = (AbstractSearchProperty) sp;
        m_Operator = " NOT IN";

        m_dirGuid = dirGuid;
        m_recursive = recursive;
    }

    @Override
    protected SqlSegment generate(int seq) throws EntitySearchException
    {
        return generateInternal(seq);
    }

    private SqlSegment generateInternal(int seq) throws EntitySearchException
    {
        MessageFormat format;
        SqlSegment sqlSegment;
        SqlParameter param;
        List<SqlParameter> params;

        params = new ArrayList<SqlParameter>();

        String seg = "";

        if (m_dirGuid != null)
        {
            param = new SqlParameter(m_dirGuid);
            params.add(param);
            // The recursive form has a second placeholder for the same GUID, so the value is bound
            // twice.
            if (m_recursive)
            {
                param = new SqlParameter(m_dirGuid);
                params.add(param);
            }
            seg = getSqlSnip(seq);
        }

        format = new MessageFormat(seg);
        sqlSegment = new SqlSegment(params, format, seg);

        return sqlSegment;
    }

    private String getSqlSnip(int seq)
    {
        String sqlSnip = null;
        sqlSnip = "E.DIRECTORY_ID != {" + seq + "}";

        if (m_recursive)
        {
            // ++seq changes only the local copy. With seq 4 the text uses {4} for the direct test
            // and {5} for the subtree root, matching the two identical parameters. START WITH
            // PARENT_ID begins at the directory's children, so the directory itself is excluded
            // only by the != test.
            sqlSnip = "E.DIRECTORY_ID != {" + seq + "} " +
                    "AND E.DIRECTORY_ID NOT IN "+
                    "(SELECT  DIRECTORY_ID FROM"+
                    "  MGMT_SWLIB_DIRECTORIES " +
                    "START WITH PARENT_ID = {" + (++seq) + "} " +
                    "CONNECT BY  PRIOR DIRECTORY_ID = PARENT_ID) ";
        }

        sqlSnip = " (" + sqlSnip + ") ";

        return sqlSnip;
    }

    @Override
    public List<? extends Object> getValues()
    {
        List<Object> values = new ArrayList<Object>();
        values.add(m_dirGuid);
        // The recursive flag is returned as the text "true" or "false", after the GUID.
        values.add(Boolean.toString(m_recursive));
        return values;
    }
}
