/*
 * Builds a SQL condition that matches one STRING search property against a text pattern with LIKE
 * or NOT LIKE, returned as a SqlSegment that pairs a MessageFormat pattern with its ordered
 * parameters. The constructor fixes the property, the match kind and the direction. generate turns
 * the value into a wildcard pattern and adds it as the first parameter. getSqlSnip then picks the
 * SQL shape from where the property lives (a base query column, the resolved entity properties
 * table, or a subquery for a basic property) and may add or rebuild parameters, so it must run
 * after the value parameter exists.
 */
package oracle.sysman.swlib.impl.component.search;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.component.search.SearchableTypesEnum;

/**
 * This Class represents the Matches Filter for LIKE or NOT LIKE operation in SQL Query
 * <p>
 */

public class MatchesFilterSqlImpl extends AbstractFilterSqlImpl
{

    /**
     * When false, both the pattern value and the compared column are upper-cased, making the match
     * case-insensitive.
     */
    boolean m_considerCase;
    /**
     * Raw text as given by the caller; wildcards are added only in generateInternal, and null
     * makes the segment empty.
     */
    String  m_strValue;
    /**
     * Holds the SQL keyword LIKE or NOT LIKE, while m_Operator holds the match kind that decides
     * where the % signs go.
     */
    String  m_sqlOperator;

    /**
     * The op string is compared with equals during generation, so it must be non-null whenever the
     * value is non-null; any op other than the four start/end names gives a contains match.
     */
    public MatchesFilterSqlImpl(String value,
            SearchProperty prop,
            String op,
            boolean considerCase,
            boolean positive)
    {

        if (prop.getType() != SearchableTypesEnum.STRING)
        {
            throw new IllegalArgumentException(
                    "The SearchProperty is not STRING type, cannot use MatchesFilter");
        }
        // The cast throws ClassCastException if the property is not an AbstractSearchProperty.
        m_prop = (AbstractSearchProperty) prop;

        m_strValue = value;
        m_considerCase = considerCase;
        m_Operator = op;
        m_sqlOperator = positive ? "LIKE" : "NOT LIKE";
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

        // A null value leaves both the pattern and the parameter list empty, so the filter adds no
        // SQL text.
        if (m_strValue != null)
        {

            // Without case sensitivity the value is upper-cased here and the column is wrapped in
            // UPPER in the SQL, so both sides compare in upper case. By default the value is
            // wrapped in % on both sides, giving a contains match.
            String strValue = m_considerCase ? "%" + m_strValue + "%" : "%"
                    + m_strValue.toUpperCase() + "%";

            // Example: "abc" gives "abc%" for starts-with and "%abc" for ends-with.
            if (m_Operator.equals("STARTSWITH") || m_Operator.equals("NOTSTARTSWITH"))
            {
                strValue = m_considerCase ? m_strValue + "%" : m_strValue.toUpperCase()
                        + "%";
            }
            else if (m_Operator.equals("ENDSWITH") || m_Operator.equals("NOTENDSWITH"))
            {
                strValue = m_considerCase ? "%" + m_strValue : "%"
                        + m_strValue.toUpperCase();
            }

            // This value parameter sits at index 0 and fills {seq}; the DISPLAY_NAME and
            // DESCRIPTION branches read it back from index 0 before rebuilding the list.
            param = new SqlParameter(strValue);
            params.add(param);

            // Passing the list lets the snippet builder append the property name or rebuild the
            // list to match its placeholders.
            seg = getSqlSnip(seq, params);
        }

        format = new MessageFormat(seg);
        sqlSegment = new SqlSegment(params, format, seg);

        return sqlSegment;
    }

    /**
     * Builds the same SQL text but adds no parameters, because the list is null.
     */
    private String getSqlSnip(int seq)
    {
        return getSqlSnip(seq, null);
    }

    private String getSqlSnip(int seq, List<SqlParameter> params)
    {
        String sqlSnip = null;

        // Only one placeholder is used here; for example seq 4 without case gives " (UPPER(col)
        // LIKE {4}) ".
        if (m_prop.isBaseQueryPart())
        {

            String bqc = m_prop.getBaseQueryCol();
            sqlSnip = m_considerCase ? bqc : "UPPER(" + bqc + ")";
            sqlSnip = " (" + sqlSnip + " " + m_sqlOperator + " {" + seq + "}) ";

        }

        else if (m_prop.isEntityProperty())
        {

            // The name is added after the value, so it becomes the second parameter.
            if (params != null)
            {
                SqlParameter propNameParam = new SqlParameter(m_prop.getName());
                params.add(propNameParam);
            }

            String expr = m_considerCase ? " ep.value " : " UPPER(ep.value) ";
            // The property name takes the placeholder right after the value, at seq+1, matching
            // the order in which params are added.
            sqlSnip = " (exists (select 1 from em_swlib_resolved_eprops ep where ep.entity_id = e.entity_id " +
                    " and" +expr + m_sqlOperator+" {"+seq+"} and ep.prop_name = {"+ (++seq) + "} ) ) ";
        }

        else
        {
            // A basic property other than the five cases below leaves the snippet null, and a null
            // pattern then reaches MessageFormat.
            switch (m_prop.getBasicProperty())
            {
                case COMMENTS:

                    String expr = m_considerCase ? " d.text " : " UPPER(d.text) ";

                    sqlSnip =
                        " (exists(select 1 from em_swlib_comment_data d, em_swlib_comments c where "+
                        "c.comment_id=d.comment_id and r.revision_id = c.revision_id and"+expr+
                        m_sqlOperator+ " {"+seq+"} ) ) ";
                    break;

                // Uses the same layout as an entity property: value at {seq}, parameter name at
                // {seq+1}.
                case REVISION_PARAMETER:
                    if (params != null)
                    {
                        SqlParameter propNameParam = new SqlParameter(m_prop.getName());
                        params.add(propNameParam);
                    }

                    // expr was declared in the COMMENTS case; Java lets later cases in the same
                    // switch block use it, but each case must assign it before use.
                    expr = m_considerCase ? " rp.value " : " UPPER(rp.value) ";
                    sqlSnip = " (exists (select 1 from MGMT_SWLIB_REVISION_PARAMETERS rp where rp.revision_id = r.revision_id " +
                            " and" +expr + m_sqlOperator+" {"+seq+"} and rp.name = {"+ (++seq) + "} ) ) ";
                    break;

                // Needs only the value placeholder, so no extra parameter is added.
                case FILE_NAME:

                    expr = m_considerCase ? " f.file_name " : " UPPER(f.file_name) ";
                    sqlSnip = " (exists (select 1 from EM_SWLIB_FILES_DETAIL f where r.fileset_guid = f.fileset_guid and"+expr+
                            m_sqlOperator+" {"+seq+"} ) ) ";
                    break;

                case DISPLAY_NAME:

                    if (params != null) {
                        // Rebuilds params in placeholder order: value for {seq} and {seq+1}, then
                        // language {seq+2}, country {seq+3}, a blank country {seq+4}, and the
                        // value again {seq+5}. The pattern uses six consecutive placeholders.
                        String val = params.get(0).toString();
                        // Language and country are read when the SQL is generated, so the match
                        // uses the locale current at that moment.
                        String langCode =  SearchManagerImpl.getLanguageCode();
                        String countryCode =  SearchManagerImpl.getCountryCode();

                        params.clear();
                        SqlParameter param;

                        param = new SqlParameter(val);
                        params.add(param);

                        param = new SqlParameter(val);
                        params.add(param);

                        param = new SqlParameter(langCode);
                        params.add(param);

                        param = new SqlParameter(countryCode);
                        params.add(param);

                        // The blank country lets messages stored without a country also match,
                        // alongside the current country.
                        param = new SqlParameter(" ");
                        params.add(param);

                        param = new SqlParameter(val);
                        params.add(param);

                    }

                    // The name goes through to_nchar, and UPPER is wrapped around it only for a
                    // case-insensitive match.
                    String entNameCol = m_considerCase ? " to_nchar(e.name) " : " UPPER(to_nchar(e.name)) ";
                    String entDisplayNameCol = m_considerCase ? " e.display_name " : " UPPER(e.display_name) ";
                    String msgMsgCol = m_considerCase ? " mes.message " : " UPPER(mes.message) ";

                    // Takes the literal name or display name when there is no message id or
                    // subsystem, otherwise the localized message for the current language and
                    // either the current or a blank country.
                    sqlSnip =  "(( (e.name_nlsid is null or e.name_subsystem is null) AND ( (e.display_name is null"+
                        " AND ("+ entNameCol + m_sqlOperator+" {"+seq+"})) OR ("+
                        entDisplayNameCol+m_sqlOperator+" {"+(++seq)+"})) ) OR ( "+
                            "exists(SELECT mes.message_id FROM mgmt_messages mes WHERE e.name_nlsid is not null"+
                        " AND  e.name_subsystem is not null  AND e.name_subsystem = mes.subsystem"+
                        " AND e.name_nlsid = mes.message_id AND mes.language_code = {"+(++seq)+"} AND"+
                            " mes.country_code in ({"+(++seq)+"}, {"+(++seq)+"}) AND "+
                            msgMsgCol+m_sqlOperator+" {"+(++seq)+"}  )) ) ";
                    // Java evaluates the concatenation from left to right, so each ++seq numbers
                    // the placeholders in order; for example seq 2 gives {2} name, {3} display
                    // name, {4} language, {5} and {6} countries, {7} message.
                    break;

                case DESCRIPTION:

                    if (params != null) {
                        // Same six-parameter order as DISPLAY_NAME, but for the description
                        // columns.
                        String val = params.get(0).toString();
                        String langCode =  SearchManagerImpl.getLanguageCode();
                        String countryCode =  SearchManagerImpl.getCountryCode();

                        params.clear();
                        SqlParameter param;

                        param = new SqlParameter(val);
                        params.add(param);

                        param = new SqlParameter(val);
                        params.add(param);

                        param = new SqlParameter(langCode);
                        params.add(param);

                        param = new SqlParameter(countryCode);
                        params.add(param);

                        param = new SqlParameter(" ");
                        params.add(param);

                        param = new SqlParameter(val);
                        params.add(param);

                    }

                    // Both branches of the non-message condition below compare the same
                    // description column, unlike DISPLAY_NAME, which uses the name and then the
                    // display name.
                    String entDiscriptionNameCol = m_considerCase ? " to_nchar(e.description) " : " UPPER(to_nchar(e.description)) ";
                    msgMsgCol = m_considerCase ? " mes.message " : " UPPER(mes.message) ";

                sqlSnip =  "(( (e.description_nlsid is null or e.description_subsystem is null) AND ( (e.description is null" +
                    " AND (" + entDiscriptionNameCol + m_sqlOperator + " {" + seq + "})) OR (" +
                    entDiscriptionNameCol + m_sqlOperator + " {" + (++seq) + "})) ) OR ( " +
                    "exists(SELECT mes.message_id FROM mgmt_messages mes WHERE e.description_nlsid is not null" +
                    " AND  e.description_subsystem is not null  AND e.description_subsystem = mes.subsystem" +
                    " AND e.description_nlsid = mes.message_id AND mes.language_code = {" + (++seq) +
                    "} AND mes.country_code in ({" + (++seq) + "}, {" + (++seq) + "}) AND " +
                    msgMsgCol + m_sqlOperator + " {" + (++seq) + "}  )) ) ";

                    break;
            }
        }
        return sqlSnip;
    }

    /**
     * Returns the raw value without wildcards or upper-casing, as a new one-element list that
     * holds null if no value was given.
     */
    @Override
    public List<? extends Object> getValues()
    {
        List<String> value = new ArrayList<String>();
        value.add(m_strValue);
        return value;
    }

    /**
     * Returns LIKE or NOT LIKE, not the match kind.
     */
    public String getSqlOperator()
    {
        return m_sqlOperator;
    }
}
