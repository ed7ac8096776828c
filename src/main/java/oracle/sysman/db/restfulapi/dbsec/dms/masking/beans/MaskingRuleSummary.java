/*
 * Masking rule as both a REST resource and a row group read from SQL. The id, order and condition
 * come from columns mapped by DmsSqlColumn, and the formats come from Format.fromResultSet.
 * fromResultSet walks consecutive rows that share a RULE_GUID and leaves the cursor ready for the
 * caller's next rule. The id is exposed in a self link beneath a column-rule path. UI beans for
 * the format entries are built lazily and then cached in maskingRuleEntries.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.DmsResource;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Link;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.format.bean.Format;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.utils.FormatEntryToMaskingEntryConverter;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingRuleEntry;

public class MaskingRuleSummary extends DmsResource {

    /**
     * SQL predicate that is true for every row.
     */
    public static final String DEFAULT_CONDITION = "1=1";

    public static final String ID_SQL_COLUMN = "RULE_GUID";

    /**
     * READ_ONLY: written to JSON output but ignored when a request body sets it.
     */
    @JsonProperty(value = "id", access = JsonProperty.Access.READ_ONLY)
    @DmsResource.DmsSqlColumn(value = ID_SQL_COLUMN, specificType = SpecificType.HEX)
    private String id;

    public static final String ORDER_JSON_PROPERTY = "order";
    private static final String ORDER_SQL_COLUMN = "RULE_ORDER";

    @JsonProperty(value = ORDER_JSON_PROPERTY, access = JsonProperty.Access.READ_ONLY)
    @DmsSqlColumn(ORDER_SQL_COLUMN)
    private int order;

    public static final String CONDITION_JSON_PROPERTY = "condition";
    private static final String CONDITION_SQL_COLUMN = "RULE_CONDITION";

    @JsonProperty(CONDITION_JSON_PROPERTY)
    @DmsSqlColumn(CONDITION_SQL_COLUMN)
    private String condition;

    public static final String FORMAT_ENTRIES_JSON_PROPERTY = "formatEntries";

    @JsonProperty(FORMAT_ENTRIES_JSON_PROPERTY)
    private List<Map<String, Object>> formatEntries;

    public static final String POST_PROCESSING_FUNCTION_JSON_PROPERTY = "postProcessingFunction";

    @JsonProperty(POST_PROCESSING_FUNCTION_JSON_PROPERTY)
    private String postProcessingFunction;

    private static final char ATTRIBUTES_STRING_DELIMITER = '|';

    private List<MaskingRuleEntry> maskingRuleEntries;

    /**
     * The result set must already be positioned on a row, because the first getString runs before
     * any next() call. A null result set returns null. Rows are consumed while RULE_GUID equals
     * the first row's id. For example, for ids A, A, B the loop builds rule A and reaches B, steps
     * back one row, and returns A, so the caller's next() lands on B.
     */
    public static MaskingRuleSummary fromResultSet(Connection connection, ResultSet resultSet)
            throws SQLException {

        if (resultSet == null) {
            return null;
        }

        MaskingRuleSummary maskingRule = null;
        // Id, order and condition are taken once, from the first row. Each following row only
        // refreshes the format data.
        do {
            String currId = resultSet.getString(ID_SQL_COLUMN);
            if (maskingRule == null) {
                maskingRule = new MaskingRuleSummary();
                maskingRule.setId(currId);
                maskingRule.setOrder(resultSet.getInt(ORDER_SQL_COLUMN));
                maskingRule.setCondition(resultSet.getString(CONDITION_SQL_COLUMN));
            }
            else if (!maskingRule.getId().equals(currId)) {
                // managing row pointer
                try {
                    // Moves back so the first row of the next rule is not skipped. Any exception
                    // here is discarded, and the rule is still returned.
                    resultSet.previous();
                }
                catch (Exception e) {

                }
                return maskingRule;
            }

            Format format = Format.fromResultSet(connection, resultSet);
            // The setters replace rather than append, so the values kept are from the last Format
            // read for this id.
            maskingRule.setFormatEntries(format.getFormatEntries());
            maskingRule.setPostProcessingFunction(format.getPostProcessingFunction());

        } while (resultSet.next());

        return maskingRule;
    }

    /**
     * Sets the "self" link to columnRulePath + "/maskingRules/" + id, using the raw, still-encoded
     * path. For example, "/x/columnRules/7" with id "AB" gives "/x/columnRules/7/maskingRules/AB".
     */
    public void addLinksFromColumnRulePath(String columnRulePath) {
        UriBuilder uriBuilder =
                UriBuilder.fromPath(columnRulePath).path("maskingRules").path(this.getId());

        this.getLinks().put("self",
                new Link(uriBuilder.build().getRawPath()));
    }

    @Override
    public void addLinks(UriInfo uriInfo) {
        super.addLinks(uriInfo);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    @JsonIgnore
    public void setOrder(int order) {
        this.order = order;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public List<Map<String, Object>> getFormatEntries() {
        return formatEntries;
    }

    public void setFormatEntries(List<Map<String, Object>> formatEntries) {
        this.formatEntries = formatEntries;
    }

    public String getPostProcessingFunction() {
        return postProcessingFunction;
    }

    public void setPostProcessingFunction(String postProcessingFunction) {
        this.postProcessingFunction = postProcessingFunction;
    }

    @Override
    public String getResourceId() {
        return this.getId();
    }

    @JsonIgnore
    public List<MaskingRuleEntry> getMaskingRuleEntries() {
        return maskingRuleEntries;
    }

    /**
     * The first call converts formatEntries and caches the UI beans. Later calls return that
     * cached list whatever the locale, and changes to formatEntries made afterwards are not
     * reflected.
     */
    @JsonIgnore
    public List<MaskingRuleEntry> getMaskingEntriesUiBean(Locale locale) {
        if (getMaskingRuleEntries() != null) {
            return getMaskingRuleEntries();
        }
        maskingRuleEntries = new ArrayList<>();
        for (MaskingEntry entry : FormatEntryToMaskingEntryConverter
                .convertFormatEntriesToMaskingEntries(this)) {
            maskingRuleEntries.add(entry.getUiBean(locale));
        }
        return maskingRuleEntries;
    }
}
