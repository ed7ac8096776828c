/*
 * Holds a request to create a masking definition: a name and description, an ADM id, a source
 * database target id, column rules, masking options and optional pre- and post-mask scripts.
 * validate checks the top-level fields, then validates each column rule, then the masking options,
 * so one call covers the whole request. Because columnRules is a Set of CreateColumnRuleDetails,
 * JSON entries naming the same schema, object and column collapse into one before validation runs.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * This class defines the input information for creating a new Data Masking definition
 */
public class CreateMaskingDefinitionDetails {
  /**
   * JSON Properties of CreateMaskingDefinitionDetails bean
   */
  private static final String NAME_JSON_PROPERTY = "name";
  /**
   * Private names shared by the JSON annotations and the Parameter entries, so an error names
   * exactly the key the client sent.
   */
  private static final String DESCRIPTION_JSON_PROPERTY = "description";
  private static final String ADM_ID_JSON_PROPERTY = "admId";
  private static final String SOURCE_DATABASE_TARGET_ID_JSON_PROPERTY = "sourceDatabaseTargetId";
  private static final String COLUMN_RULES_JSON_PROPERTY = "columnRules";
  private static final String DATA_MASKING_OPTIONS_JSON_PROPERTY = "dataMaskingOptions";
  private static final String PRE_MASK_SCRIPT_JSON_PROPERTY = "preMaskScript";
  private static final String POST_MASK_SCRIPT_JSON_PROPERTY = "postMaskScript";

  /**
   * Parameters of CreateMaskingDefinitionDetails bean
   */
  @JsonProperty(NAME_JSON_PROPERTY)
  private String name;

  @JsonProperty(DESCRIPTION_JSON_PROPERTY)
  private String description;

  @JsonProperty(ADM_ID_JSON_PROPERTY)
  private String admId;

  @JsonProperty(SOURCE_DATABASE_TARGET_ID_JSON_PROPERTY)
  private String sourceDatabaseTargetId;

  @JsonProperty(COLUMN_RULES_JSON_PROPERTY)
  private Set<CreateColumnRuleDetails> columnRules;

  @JsonProperty(DATA_MASKING_OPTIONS_JSON_PROPERTY)
  private DataMaskingOptions dataMaskingOptions;

  /**
   * Neither script is checked by validate, so either may be absent or of any length.
   */
  @JsonProperty(PRE_MASK_SCRIPT_JSON_PROPERTY)
  private String preMaskScript;

  @JsonProperty(POST_MASK_SCRIPT_JSON_PROPERTY)
  private String postMaskScript; 

  /**
   * The typed checks constrain format: admId must be a NON_NEGATIVE_INTEGER and
   * sourceDatabaseTargetId must be HEX. description and both scripts are not in the required list.
   */
  public void validate() {
    DMSUtils.validateParameters(
        new Parameter(NAME_JSON_PROPERTY, getName()),
        new Parameter(ADM_ID_JSON_PROPERTY, getAdmId(), SpecificType.NON_NEGATIVE_INTEGER),
        new Parameter(SOURCE_DATABASE_TARGET_ID_JSON_PROPERTY, getSourceDatabaseTargetId(), SpecificType.HEX),
        new Parameter(COLUMN_RULES_JSON_PROPERTY, getColumnRules()),
        new Parameter(DATA_MASKING_OPTIONS_JSON_PROPERTY, getDataMaskingOptions()));
    // A name is limited to 40 characters. description is optional, so its 2000-character limit is
    // only enforced when it is present.
    DMSUtils.validateStringParameterLength(NAME_JSON_PROPERTY, getName(), 40);
    if (getDescription() != null) {
      DMSUtils.validateStringParameterLength(DESCRIPTION_JSON_PROPERTY, getDescription(), 2000);
    }

    // The null guard keeps the loop from dereferencing a missing set. An empty set skips the loop.
    // The first null element stops validation with INVALID_PARAMETERS naming columnRules, before
    // any later element is checked.
    if (getColumnRules() != null) {
      for (CreateColumnRuleDetails createColumnRuleDetails : columnRules) {
        if (createColumnRuleDetails == null) {
          throw new InvalidParameterException(
              DMSUtils.getStringFromDmsResourceBundle("INVALID_PARAMETERS", COLUMN_RULES_JSON_PROPERTY));
        }

        createColumnRuleDetails.validate();
      }
    }

    // The options are validated last, only after every column rule has passed.
    getDataMaskingOptions().validate();
  }

  /** Getters and Setters **/
  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public String getAdmId() {
    return admId;
  }

  public void setAdmId(final String admId) {
    this.admId = admId;
  }

  public String getSourceDatabaseTargetId() {
    return sourceDatabaseTargetId;
  }

  public void setSourceDatabaseTargetId(final String sourceDatabaseTargetId) {
    this.sourceDatabaseTargetId = sourceDatabaseTargetId;
  }

  public Set<CreateColumnRuleDetails> getColumnRules() {
    return columnRules;
  }

  public void setColumnRules(final Set<CreateColumnRuleDetails> columnRules) {
    this.columnRules = columnRules;
  }

  public DataMaskingOptions getDataMaskingOptions() {
    return dataMaskingOptions;
  }

  public void setDataMaskingOptions(final DataMaskingOptions dataMaskingOptions) {
    this.dataMaskingOptions = dataMaskingOptions;
  }

  public String getPreMaskScript() {
    return preMaskScript;
  }

  public void setPreMaskScript(String preMaskScript) {
    this.preMaskScript = preMaskScript;
  }

  public String getPostMaskScript() {
    return postMaskScript;
  }

  public void setPostMaskScript(String postMaskScript) {
    this.postMaskScript = postMaskScript;
  }
}
