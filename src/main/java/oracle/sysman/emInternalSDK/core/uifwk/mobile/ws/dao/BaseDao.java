package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.dao;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.NamedParameterStatement;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterBinding;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Base of the mobile web services' DAOs: the web application and the request
 * that a service call runs for, and the SQL that a listing's filters give:
 * its conditions, its order, its bindings and its rows as maps keyed by the
 * filters' client names.
 */
public class BaseDao
{
    protected ServletContext ctx;
    protected HttpServletRequest req;

    public BaseDao()
    {
    }

    public BaseDao(final ServletContext ctx, final HttpServletRequest req)
    {
        this.ctx = ctx;
        this.req = req;
    }

    /**
     * The clause followed by one condition a filter that the request binds:
     * " AND column = :name", or " AND column IN (:name, :name1)" for several values.
     */
    protected String getWhereClause(String whereClause, Filters filters)
    {
        StringBuilder sql = new StringBuilder(whereClause);
        for (Filter filter : filters.getFilters())
        {
            List<String> names = new ArrayList<String>();
            for (ParameterBinding binding : filters.getBindings())
            {
                if (binding.isCondition() && binding.getClientName().equals(filter.getClientName()))
                    names.add(":" + binding.getParameterName());
            }
            if (names.size() == 1)
                sql.append(" AND ").append(filter.getQualifiedColumnName()).append(" = ").append(names.get(0));
            else if (names.size() > 1)
                sql.append(" AND ").append(filter.getQualifiedColumnName()).append(" IN (")
                   .append(String.join(", ", names)).append(")");
        }
        return sql.append(" ").toString();
    }

    /**
     * " ORDER BY" the sortable columns that the request names (by client name, the
     * others left out), else the filters' default columns, in the direction asked
     * (ASC when none); empty when no column qualifies.
     */
    protected String getOrderByClause(Filters filters, List<String> sort, String sortDir)
    {
        List<String> columns = new ArrayList<String>();
        if (sort != null && !sort.isEmpty())
        {
            for (String clientName : sort)
            {
                Filter filter = filters.getFilterForClientName(clientName);
                if (filter != null && filter.getSort() != null && filter.getSort().isSortable())
                    columns.add(filter.getResultName());
            }
        }
        else
        {
            for (Filter filter : filters.getFilters())
            {
                if (filter.getSort() != null && filter.getSort().isDefault())
                    columns.add(filter.getResultName());
            }
        }
        if (columns.isEmpty())
            return "";
        String dir = "DESC".equalsIgnoreCase(sortDir) ? " DESC" : " ASC";
        return " ORDER BY " + String.join(dir + ", ", columns) + dir;
    }

    /** Binds each value to its parameter, as its type says. */
    protected void addBindings(NamedParameterStatement stmt, Collection<ParameterBinding> bindings)
        throws SQLException
    {
        for (ParameterBinding binding : bindings)
        {
            String name = binding.getParameterName();
            Object value = binding.getValue();
            switch (binding.getType())
            {
            case INT:
                stmt.setInt(name, value instanceof Number ? ((Number) value).intValue()
                                                          : Integer.parseInt(String.valueOf(value)));
                break;
            case RAW:
                stmt.setRAW(name, (String) value);
                break;
            case TIMESTAMP:
                stmt.setTimestamp(name, (Timestamp) value);
                break;
            default:
                stmt.setString(name, value == null ? null : String.valueOf(value));
            }
        }
    }

    /** Binds the values of the filters. */
    protected void addBindings(NamedParameterStatement stmt, Filters filters) throws SQLException
    {
        addBindings(stmt, filters.getBindings());
    }

    /** The query that counts the rows of the given one. */
    protected String getTotalResultsClause(String sql)
    {
        return "SELECT COUNT(*) FROM (" + sql + ")";
    }

    /** The page that the startIndex and fetchSize bindings ask for. */
    protected String getPaginationClause()
    {
        return " OFFSET :startIndex ROWS FETCH NEXT :fetchSize ROWS ONLY";
    }

    /** Whether rows follow the page that starts at startIndex and holds fetchSize rows. */
    protected boolean paginationHasMore(int startIndex, int fetchSize, int totalResults)
    {
        return startIndex + fetchSize < totalResults;
    }

    /** The count that the statement's query gives with the one value bound (none when null). */
    protected Integer getTotalResults(NamedParameterStatement stmt, ParameterBinding binding)
        throws SQLException
    {
        if (binding != null)
            addBindings(stmt, java.util.Collections.singletonList(binding));
        return getTotalResults(stmt);
    }

    /** The count that the statement's query gives. */
    protected Integer getTotalResults(NamedParameterStatement stmt) throws SQLException
    {
        ResultSet rs = stmt.executeQuery();
        try
        {
            return rs.next() ? rs.getInt(1) : 0;
        }
        finally
        {
            JDBCUtil.close(rs);
        }
    }

    /** The rows of the statement's query, each as getItem gives it. */
    protected List<Object> getItems(Filters filters, NamedParameterStatement stmt) throws SQLException
    {
        List<Object> items = new ArrayList<Object>();
        ResultSet rs = stmt.executeQuery();
        try
        {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next())
                items.add(getItem(filters, rs, md));
        }
        finally
        {
            JDBCUtil.close(rs);
        }
        return items;
    }

    /**
     * The current row as a map: a column that a filter names is keyed by the
     * filter's client name and read as its type; another keeps its own name.
     */
    protected Map<String, Object> getItem(Filters filters, ResultSet rs, ResultSetMetaData md)
        throws SQLException
    {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        for (int i = 1; i <= md.getColumnCount(); i++)
        {
            String label = md.getColumnLabel(i);
            Filter filter = null;
            for (Filter f : filters.getFilters())
            {
                if (f.getResultName().equalsIgnoreCase(label))
                {
                    filter = f;
                    break;
                }
            }
            if (filter == null)
            {
                item.put(label, rs.getObject(i));
                continue;
            }
            Object value;
            switch (filter.getType())
            {
            case INT:
                value = rs.getInt(i);
                break;
            case TIMESTAMP:
                value = rs.getTimestamp(i);
                break;
            default:
                value = rs.getString(i);
            }
            item.put(filter.getClientName(), rs.wasNull() ? null : value);
        }
        return item;
    }
}
