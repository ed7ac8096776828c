package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.CaptureFilter;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * The basic filter of a workload capture's tuning set selections (dbms_sqltune's basic_filter):
 * its filters joined by AND, as the PL/SQL string literal that the task's job declares.
 */
public class STSBasicFilterGenerator
{
    private final List<CaptureFilter> filters;

    /**
     * The connection is the task's; the filter is built from the filters alone.
     */
    public STSBasicFilterGenerator(EMConnection targetConn, List<CaptureFilter> filters)
    {
        this.filters = filters;
    }

    /**
     * The literal, such as 'parsing_schema_name = ''SCOTT'' AND sql_text LIKE ''%ORDERS%''', or
     * null without filters.
     */
    public String getBasicFilter() throws IllegalArgumentException
    {
        if (filters == null || filters.isEmpty())
        {
            return null;
        }
        StringBuilder filter = new StringBuilder(256);
        for (CaptureFilter f : filters)
        {
            if (filter.length() > 0)
            {
                filter.append(" AND ");
            }
            filter.append(f.getField().name().toLowerCase()).append(' ').append(f.getOperator().getSqlOperator())
                  .append(" '").append(f.getValue().replace("'", "''")).append('\'');
        }
        return "'" + filter.toString().replace("'", "''") + "'";
    }
}
