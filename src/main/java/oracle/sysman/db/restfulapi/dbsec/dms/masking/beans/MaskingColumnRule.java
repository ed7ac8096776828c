package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A masking column rule with its masking rules and the columns related to it: the columns whose
 * foreign keys reference it and the columns that depend on it.
 */
public class MaskingColumnRule extends MaskingColumnRuleSummary {

    public static final String MASKING_RULES_JSON_PROPERTY = "maskingRules";

    public static final String FOREIGN_KEY_COLUMNS_JSON_PROPERTY = "foreignKeyColumns";

    public static final String DEPENDENT_COLUMNS_JSON_PROPERTY = "dependentColumns";

    private static final char ATTRIBUTES_STRING_DELIMITER = '|';

    private static final char RULES_STRING_DELIMITER = ';';

    @JsonProperty(MASKING_RULES_JSON_PROPERTY)
    private List<MaskingRuleSummary> maskingRules;

    @JsonProperty(FOREIGN_KEY_COLUMNS_JSON_PROPERTY)
    private List<RelatedColumn> foreignKeyColumns;

    @JsonProperty(DEPENDENT_COLUMNS_JSON_PROPERTY)
    private List<RelatedColumn> dependentColumns;

    public MaskingColumnRule() {
    }

    public MaskingColumnRule(String schemaName, String objectName, String columnName) {
        super(schemaName, objectName, columnName);
    }

    public MaskingColumnRule(ResultSet resultSet) throws SQLException {
        super(resultSet);
    }

    /**
     * The key of a column by its names, "schema.object.column", as the error messages show it.
     */
    public static String getTripletKeyString(String schemaName, String objectName, String columnName) {
        return String.join(".", schemaName, objectName, columnName);
    }

    /**
     * The masking rules in their order, each as its condition, format entries (keys sorted) and
     * post-processing function: two column rules with equal strings mask alike. Ids and orders
     * read from the repository take no part.
     */
    @JsonIgnore
    public String getMaskingRulesString() {
        StringBuilder sb = new StringBuilder();
        if (this.maskingRules != null) {
            for (MaskingRuleSummary rule : this.maskingRules) {
                sb.append(rule.getCondition()).append(ATTRIBUTES_STRING_DELIMITER);
                if (rule.getFormatEntries() != null) {
                    for (Map<String, Object> formatEntry : rule.getFormatEntries()) {
                        sb.append(formatEntry == null ? null : new TreeMap<>(formatEntry));
                    }
                }
                sb.append(ATTRIBUTES_STRING_DELIMITER).append(rule.getPostProcessingFunction())
                  .append(RULES_STRING_DELIMITER);
            }
        }
        return sb.toString();
    }

    public List<MaskingRuleSummary> getMaskingRules() {
        return this.maskingRules;
    }

    public void setMaskingRules(List<MaskingRuleSummary> maskingRules) {
        this.maskingRules = maskingRules;
    }

    public List<RelatedColumn> getForeignKeyColumns() {
        return this.foreignKeyColumns;
    }

    public void setForeignKeyColumns(List<RelatedColumn> foreignKeyColumns) {
        this.foreignKeyColumns = foreignKeyColumns;
    }

    public List<RelatedColumn> getDependentColumns() {
        return this.dependentColumns;
    }

    public void setDependentColumns(List<RelatedColumn> dependentColumns) {
        this.dependentColumns = dependentColumns;
    }
}
