package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * This class defines the input information for creating a set of Data Masking column rules
 */
public class BulkCreateColumnRuleDetails {
  public static final String TARGET_ID_JSON_PROPERTY = "targetId";
  public static final String COLUMN_RULES_TO_CREATE_JSON_PROPERTY = "columnRulesToCreate";

  @JsonProperty(TARGET_ID_JSON_PROPERTY)
  private String targetId;

  /**
   * Entries are deduplicated by schema, object and column name through
   * CreateColumnRuleDetails.equals, so the same column given twice collapses into one.
   */
  @JsonProperty(COLUMN_RULES_TO_CREATE_JSON_PROPERTY)
  private Set<CreateColumnRuleDetails> columnRulesToCreate;

  /**
   * Checks the target id as hex and requires the rule set, then validates every contained rule;
   * the first failure throws.
   */
  public void validate() {
    // Required parameters of BulkCreateColumnRuleDetails bean
    DMSUtils.validateParameters(
        new Parameter(TARGET_ID_JSON_PROPERTY, getTargetId(), SpecificType.HEX),
        new Parameter(COLUMN_RULES_TO_CREATE_JSON_PROPERTY, getColumnRulesToCreate()));

    // Validate each CreateColumnRuleDetails bean that define the columns for which the masking rules are created
    for (CreateColumnRuleDetails createColumnRuleDetails : columnRulesToCreate) {
      // A null entry in the set is rejected here because calling validate on it would throw a
      // NullPointerException instead.
      if (createColumnRuleDetails == null) {
        throw new InvalidParameterException(
            DMSUtils.getStringFromDmsResourceBundle("INVALID_PARAMETERS", COLUMN_RULES_TO_CREATE_JSON_PROPERTY));
      }

      createColumnRuleDetails.validate();
    }
  }

  /** Getters and Setters **/
  public String getTargetId() {
    return targetId;
  }

  public void setTargetId(final String targetId) {
    this.targetId = targetId;
  }

  public Set<CreateColumnRuleDetails> getColumnRulesToCreate() {
    return columnRulesToCreate;
  }

  public void setColumnRulesToCreate(final Set<CreateColumnRuleDetails> columnRulesToCreate) {
    this.columnRulesToCreate = columnRulesToCreate;
  }
}
