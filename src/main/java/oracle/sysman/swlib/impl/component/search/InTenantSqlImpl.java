/*
 * Builds a fixed equality test of R.TENANT_ID against one bound value to limit results to a
 * tenant. Only the first GUID in the list is used, both as the bind parameter and in getValues. A
 * null list yields an empty segment with no parameters.
 */
package oracle.sysman.swlib.impl.component.search;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;

/**
 * This Class represents the In Tenant Filter for the Tenant property
 * <p>
 */

public class InTenantSqlImpl extends AbstractFilterSqlImpl
{
    List<String> m_tenantGuidList;

    public InTenantSqlImpl(SearchProperty sp, List<String> tenantGuidList)
    {
        m_prop = (AbstractSearchProperty) sp;
        // No operator is spliced into the text, since the snippet hard-codes the equality.
        m_Operator = "NO_OPERATOR";

        m_tenantGuidList = tenantGuidList;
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

        if (m_tenantGuidList != null)
        {
            param = new SqlParameter(m_tenantGuidList.get(0));
            params.add(param);
            seg = getSqlSnip(seq);
        }

        format = new MessageFormat(seg);
        sqlSegment = new SqlSegment(params, format, seg);

        return sqlSegment;
    }

    private String getSqlSnip(int seq)
    {
        String sqlSnip = null;
        // Uses exactly one placeholder, numbered seq, which matches the single parameter added in
        // generateInternal.
        sqlSnip = "R.TENANT_ID = {" + seq + "}";

        sqlSnip = " (" + sqlSnip + ") ";

        return sqlSnip;
    }

    @Override
    public List<? extends Object> getValues()
    {
        List<Object> values = new ArrayList<Object>();
        values.add(m_tenantGuidList.get(0));
        return values;
    }
}
