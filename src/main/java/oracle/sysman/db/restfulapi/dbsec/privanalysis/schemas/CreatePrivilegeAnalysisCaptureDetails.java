/*
 * Holds the JSON request body for creating a privilege analysis capture and checks it before use.
 * Jackson fills the fields by property name, reading the type through a custom deserializer.
 * Calling validate both checks and normalizes the object. It throws on the first broken rule,
 * fills in defaults for a missing description and type, and clears the roles or condition when the
 * resolved type does not use them. Read the fields only after validate returns.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.common.exception.LimitExceededException;
import oracle.sysman.db.restfulapi.common.exception.MissingParameterException;
import oracle.sysman.db.restfulapi.common.validation.Parameter;
import oracle.sysman.db.restfulapi.common.validation.ValidationUtil;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisTypes;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.StringPrivilegeAnalysisTypesDeserializer;

import org.apache.commons.lang.StringUtils;

public class CreatePrivilegeAnalysisCaptureDetails {
  public static final String NAME_JSON_PROPERTY = "name";
  public static final String DESCRIPTION_JSON_PROPERTY = "description";
  public static final String TYPE_JSON_PROPERTY = "type";
  public static final String CONDITION_JSON_PROPERTY = "condition";
  public static final String ROLES_JSON_PROPERTY = "roles";

  @JsonProperty(NAME_JSON_PROPERTY)
  private String name;

  @JsonProperty(DESCRIPTION_JSON_PROPERTY)
  private String description;

  @JsonProperty(TYPE_JSON_PROPERTY)
  @JsonDeserialize(using = StringPrivilegeAnalysisTypesDeserializer.class)
  private PrivilegeAnalysisTypes type;

  @JsonProperty(CONDITION_JSON_PROPERTY)
  private String condition;

  @JsonProperty(ROLES_JSON_PROPERTY)
  private ArrayList<String> roles;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public PrivilegeAnalysisTypes getType() {
    return type;
  }

  public void setType(PrivilegeAnalysisTypes type) {
    this.type = type;
  }

  public String getCondition() {
    return condition;
  }

  public void setCondition(String condition) {
    this.condition = condition;
  }

  public ArrayList<String> getRoles() {
    return roles;
  }

  public void setRoles(ArrayList<String> roles) {
    this.roles = roles;
  }

  /**
   * The type check must run before the two branches below, because it turns a null type into
   * DATABASE, which then takes both else paths. A role-and-context type matches both conditions,
   * so it needs a non-empty role list and a non-blank condition.
   */
  public void validate() {
    ValidationUtil.validateParameters(new Parameter(NAME_JSON_PROPERTY, getName()));
    validateNameProperty();
    validateDescriptionProperty();
    validateTypeProperty();

    if (PrivilegeAnalysisTypes.isRoleType(getType())
        || PrivilegeAnalysisTypes.isRoleAndContextType(getType())) {
      validateRoleProperty();
    } else {
      // Roles sent with a type that does not use them are discarded rather than rejected.
      setRoles(null);
    }

    if (PrivilegeAnalysisTypes.isContextType(getType())
        || PrivilegeAnalysisTypes.isRoleAndContextType(getType())) {
      validateConditionProperty();
    } else {
      // A condition sent with a non-context type is likewise dropped silently.
      setCondition(null);
    }
  }

  /**
   * The 128-character length check comes before the blank check, so a name of three spaces passes
   * the length limit and then fails as blank.
   */
  private void validateNameProperty() {
    InvalidParameterException ex = ValidationUtil.validateStringSqlLength(
        new Parameter(NAME_JSON_PROPERTY, getName()),
        128);
    if (ex != null) {
      throw ex;
    }

    if (StringUtils.isBlank(getName())) {
      throw new InvalidParameterException(
          CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
              "REQUIRED_NAME_EMPTY"));
    }
  }

  /**
   * A missing description is stored as the empty string, so after validate this field is never
   * null and the 1024 limit applies to that value.
   */
  private void validateDescriptionProperty() {
    if (getDescription() == null) {
      setDescription("");
    }

    InvalidParameterException ex = ValidationUtil.validateStringSqlLength(
        new Parameter(DESCRIPTION_JSON_PROPERTY, getDescription()),
        1024);
    if (ex != null) {
      throw ex;
    }
  }

  private void validateTypeProperty() {
    //if no type is defined, then database shall be set
    if (getType() == null) {
      setType(PrivilegeAnalysisTypes.DATABASE);
    }

    ValidationUtil.validateStringSqlLength(new Parameter(TYPE_JSON_PROPERTY, getType().toString()),
        16);
  }

  /**
   * Accepts one to ten roles, each non-blank and unique. Duplicates are counted in a map keyed by
   * the exact string, so the check is case-sensitive. For ["A", "B", "A"], the count for "A"
   * reaches 2 at the third element and an exception is thrown, while ["A", "a"] passes.
   */
  private void validateRoleProperty() {
    if (getRoles() == null || getRoles().size() == 0) {
      throw new MissingParameterException(
          CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
              "NO_ROLE_SPECIFIED"));
    } else if (getRoles().size() > 10) {
      throw new LimitExceededException(
          CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
              "ROLE_SIZE_EXCEEDED"));
    } else {
      Map<String, Integer> frequencyOfRoles = new HashMap<>();
      for (int i = 0; i < getRoles().size(); i++) {
        String role = getRoles().get(i);

        if (StringUtils.isBlank(role)) {
          throw new MissingParameterException(
              CommonUtils.getStringFromResourceBundle(
                  PrivilegeAnalysisConstants.getPrivMessageBundle(),
                  "ROLE_EMPTY"));
        }

        //each specified role shall only appear once
        frequencyOfRoles.put(getRoles().get(i),
            frequencyOfRoles.getOrDefault(role, 0) + 1);
        // The loop stops at the first repeat, so entries after it are never examined.
        if (frequencyOfRoles.get(role) > 1) {
          throw new InvalidParameterException(
              CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
                  "MULTIPLE_SAME_ROLE"));
        }
      }
    }
  }

  /**
   * A null condition and a whitespace-only condition get different messages, though both throw the
   * same exception type.
   */
  private void validateConditionProperty() {
    if (getCondition() == null) {
      throw new MissingParameterException(
          CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
              "NO_CONDITION_SPECIFIED"));
    } else if (StringUtils.isBlank(getCondition())) {
      throw new MissingParameterException(
          CommonUtils.getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
              "CONDITION_EMPTY"));
    }
  }
}
