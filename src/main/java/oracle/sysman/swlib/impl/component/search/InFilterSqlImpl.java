/*
 * Builds a parameterized SQL condition that tests one search property against a list of values
 * with IN or NOT IN. The constructor checks the property type, stores the list in the field for
 * that type and picks the operator. generate turns each value into a SqlParameter and asks
 * getSqlSnip for text with numbered {n} placeholders, starting at the given sequence number.
 * getSqlSnip picks the SQL shape from the property: a plain base-query column, an EXISTS over
 * resolved entity properties, or an EXISTS over comments, revision parameters or file details.
 */
package oracle.sysman.swlib.impl.component.search;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.component.search.SearchableTypesEnum;

/**
 * This Class represents the InFilter for IN or NOT IN operation in SQL Query
 * <p>
 */

public class InFilterSqlImpl extends AbstractFilterSqlImpl
{

    /**
     * Only the list matching the type given to the constructor is assigned; the other two stay
     * null.
     */
    List<Double> m_numberValues;
    List<String> m_stringValues;
    List<Calendar> m_dateValues;
    /**
     * Held apart from the typed lists and never read while SQL is generated.
     */
    private List<? extends Object> m_realObjects = null;

    /**
     * Creates a InFilterSqlImpl based on the given set of values (numbers, strings, dates only),
     * search property name and whether this is inclusive or exclusive search. 
     * 
     * @param prop search property
     * @param values multiple objects
     * @param positive should the matches use IN or NOT IN
     * @param type database search type (eg. STRING, NUMBER, etc)
     * @throws IllegalArgumentException if the search property is not of the given type or
     * if SearchableType is not NUMBER, STRING or DATE.
     */
    public InFilterSqlImpl(SearchProperty prop, List values, boolean positive, SearchableTypesEnum type)
    {
        // In SQL a NOT IN list that contains NULL is never true, so nulls are dropped from NOT IN
        // lists; the iterator removes them from the very list the caller passed in, before that
        // list is stored.
        if (!positive && values != null)
        {
            // Consider NOT_IN operation. "{IN_FILTER} NULL" is a wrong query.
            Iterator iter = values.iterator();
            while (iter.hasNext())
            {
                if (iter.next() == null)
                {
                    iter.remove();
                }
            }
        }

        // The requested type must equal the property's own type, so, for example, a STRING filter
        // on a NUMBER property fails here with IllegalArgumentException.
        if (!type.equals(prop.getType()))
        {
            throw new IllegalArgumentException("Property " + prop.getName()
                    + " is of inappropriate type");
        }

        // The raw list is assigned unchecked, so its elements must already be of the matching
        // class (String, Double or Calendar); a mismatch shows up only when an element is read.
        switch (type)
        {
            case STRING:
                m_stringValues = values;
                break;
            case NUMBER:
                m_numberValues = values;
                break;
            case DATE:
                m_dateValues = values;
                break;
            default:
                throw new IllegalArgumentException("In Filter only for STRING, NUMBER AND DATE");

        }

        m_prop = (AbstractSearchProperty) prop;
        // The operator is spliced between the column and the placeholder list, giving text such as
        // "col IN ({0},{1})".
        m_Operator = positive ? "IN" : " NOT IN";
    }

    @Override
    protected SqlSegment generate(int seq) throws EntitySearchException
    {
        return generateInternal(seq);
    }

    /**
     * seq is the first free placeholder number in the whole query, and each value takes one number
     * in list order, so params must be filled in the same order as the placeholders. A null or
     * empty list leaves the segment text empty and adds no parameters.
     */
    private SqlSegment generateInternal(int seq) throws EntitySearchException
    {
        MessageFormat format;
        SqlSegment sqlSegment;
        SqlParameter param;
        List<SqlParameter> params;

        SearchableTypesEnum searchableType = m_prop.getType();

        params = new ArrayList<SqlParameter>();

        String seg = "";

        switch (searchableType)
        {
            case STRING:

                if (m_stringValues != null && m_stringValues.size() > 0)
                {
                    for (int i = 0;i < m_stringValues.size();i++)
                    {
                        String val = m_stringValues.get(i);
                        param = new SqlParameter(val);
                        params.add(param);
                    }

                    seg = getSqlSnip(m_stringValues.size(), seq, params);
                }
                break;

            case NUMBER:

                if (m_numberValues != null && m_numberValues.size() > 0)
                {
                    for (int i = 0;i < m_numberValues.size();i++)
                    {
                        // Unboxing here means every element of a NUMBER list must be a non-null
                        // Double.
                        double val = m_numberValues.get(i);
                        param = new SqlParameter(val);
                        params.add(param);
                    }

                    // For an entity or revision-parameter property the name goes last, at
                    // seq+len, with its parameter added to the list.
                    seg = getSqlSnip(m_numberValues.size(), seq, params);
                }
                break;
            default:
                throw new IllegalArgumentException(
                        "Only types NUMBER, STRING, DATE and BOOLEAN are supported");
        }

        // The text is kept as a MessageFormat pattern so the {n} placeholders can be resolved
        // later; any quotes in it follow MessageFormat quoting rules.
        format = new MessageFormat(seg);
        sqlSegment = new SqlSegment(params, format, seg);

        return sqlSegment;
    }

    private String getSqlSnip(int len, int seq)
    {
        return getSqlSnip(len, seq, null);
    }

    /**
     * For entity and revision-parameter properties, the name placeholder is written even when
     * params is null; only the bind value is skipped. Example: three values with seq 2 give
     * {2},{3},{4} for the values and {5} for the name, which is the fourth entry in params.
     */
    private String getSqlSnip(int len, int seq, List<SqlParameter> params)
    {
        String sqlSnip = null;

        // Base-query columns are compared directly, using the column text from getBaseQueryCol,
        // with no subquery.
        if (m_prop.isBaseQueryPart())
        {

            sqlSnip = m_prop.getBaseQueryCol();
            sqlSnip = " (" + sqlSnip + " " + m_Operator + " " + getSqlList(len, seq) + ") ";
        }
        else if (m_prop.isEntityProperty())
        {
            if (params != null)
            {
                SqlParameter propNameParam = new SqlParameter(m_prop.getName());
                params.add(propNameParam);
            }

            int namePos = len + seq;
            // The subquery correlates on e.entity_id, so the surrounding query must expose its
            // entity table under alias e.
            sqlSnip = " (exists (select 1 from em_swlib_resolved_eprops ep where ep.entity_id = e.entity_id " +
                    " and ep.value " + m_Operator + " " + getSqlList(len, seq) + " and ep.prop_name = {" + namePos + "} ) ) ";
        }
        else
        {
            // Properties that are neither base-query columns nor entity properties are rendered by
            // their basic-property kind; a kind not listed here leaves sqlSnip null.
            switch (m_prop.getBasicProperty())
            {
                case COMMENTS:

                    // Correlates on r.revision_id, so the outer query needs its revision table
                    // under alias r; the revision-parameter and file-name subqueries below depend
                    // on r in the same way.
                    sqlSnip =  " (exists(select 1 from em_swlib_comment_data d, em_swlib_comments c where c.comment_id=d.comment_id and r.revision_id = c.revision_id and d.text "+
                                         m_Operator + " " + getSqlList(len, seq) + ") ) ";
                    break;

                case REVISION_PARAMETER:

                    if (params != null)
                    {
                        SqlParameter propNameParam = new SqlParameter(m_prop.getName());
                        params.add(propNameParam);
                    }

                    int namePos = len + seq;
                    sqlSnip = " (exists (select 1 from MGMT_SWLIB_REVISION_PARAMETERS rp where rp.revision_id = r.revision_id " +
                            " and rp.value " + m_Operator + " " + getSqlList(len, seq) + " and rp.name = {" + namePos + "} ) ) ";
                    break;

                case FILE_NAME:

                    sqlSnip = " (exists (select 1 from EM_SWLIB_FILES_DETAIL f where r.fileset_guid = f.fileset_guid and f.file_name " +
                              m_Operator + " " + getSqlList(len, seq) + ") ) ";
            }
        }

        return sqlSnip;
    }

    /**
     * Writes n consecutive placeholders starting at seq; for example, n=3 and seq=2 give
     * "({2},{3},{4})". When n is zero it returns "(null)", a list with nothing to bind.
     */
    private String getSqlList(int n, int seq)
    {

        String sqlList = "";

        if (n == 0)
        {
            return "(null)";

        }

        for (int i = seq;i < n + seq;i++)
        {
            if (i == seq)
            {
                sqlList = sqlList + "({" + i + "}";
            }
            else
            {
                sqlList = sqlList + ",{" + i + "}";
            }
        }

        sqlList = sqlList + ")";
        return sqlList;
    }


    public List<Double> getNumberValues()
    {
        return m_numberValues;
    }

    public List<String> getStringValues()
    {
        return m_stringValues;
    }

    public List<Calendar> getDateValues()
    {
        return m_dateValues;
    }

    /**
     * Chooses the list by the filter's type; any type other than NUMBER or STRING returns the date
     * list.
     */
    @Override
    public List<? extends Object> getValues()
    {
        if (getType() == SearchableTypesEnum.NUMBER)
        {
            return m_numberValues;
        }
        if (getType() == SearchableTypesEnum.STRING)
        {
            return m_stringValues;
        }
        
        return m_dateValues;
    }

    /**
     * This method provides a temporary holding place for objects that actually make up this list
     * (eg. a LIST of type CompReference).
     */
    List<? extends Object> getRealObjects()
    {
        return m_realObjects;
    }

    void setRealObjects(List<? extends Object> objects)
    {
        m_realObjects = objects;
    }
}
