package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * This class defines the information about the custom tablespace that will be used for metadata of data masking operations
 */
public class CustomTablespaceOptions {
  /**
   * JSON Properties of CustomTablespaceOptions bean
   */
  private static final String TABLESPACE_NAME_JSON_PROPERTY = "tablespaceName";
  private static final String ARE_ORIGINAL_TABLES_COPIED = "areOriginalTablesCopied";

  @JsonProperty(TABLESPACE_NAME_JSON_PROPERTY)
  private String tablespaceName;

  /**
   * A primitive boolean, so an omitted property reads as false.
   */
  @JsonProperty(ARE_ORIGINAL_TABLES_COPIED)
  private boolean originalTablesCopied;


  /**
   * parameterName is the enclosing property name and is passed on for error reporting about the
   * nested tablespaceName; only tablespaceName is required.
   */
  public void validate(final String parameterName) {
    DMSUtils.validateNestedParameters(parameterName, new Parameter(TABLESPACE_NAME_JSON_PROPERTY, getTablespaceName()));
  }

  /** Getters and Setters **/
  public String getTablespaceName() {
    return tablespaceName;
  }

  public void setTablespaceName(final String tablespaceName) {
    this.tablespaceName = tablespaceName;
  }

  public boolean areOriginalTablesCopied() {
    return originalTablesCopied;
  }

  public void setOriginalTablesCopied(final boolean originalTablesCopied) {
    this.originalTablesCopied = originalTablesCopied;
  }
}
