/*
 * Holds one ADDM related-object row as ten generic string columns and turns it into a typed detail
 * object chosen by the type label. Instances are created only through the nested Builder, which
 * JsonPOJOBuilder also exposes to Jackson with unprefixed method names. getRelatedObjectDetails
 * returns SQL, schema-object or database-parameter details. It returns null for any other type, or
 * when the key column is empty or a placeholder.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.addms.pojo.DatabaseParameterTypeDetails;
import oracle.sysman.db.restfulapi.perf.addms.pojo.RelatedObjectDetails;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SchemaObjectTypeDetails;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SqlTypeDetails;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class RelatedObjectDetailsSO {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(
    RelatedObjectDetailsSO.class);

  private final String type;
  private final String attr1;
  private final String attr2;
  private final String attr3;
  private final String attr4;
  /**
   * Numeric columns are kept as strings. Only num_attr1 (object id) and num_attr3 (container id)
   * are read in this class.
   */
  private final String num_attr1;
  private final String num_attr2;
  private final String num_attr3;
  private final String num_attr4;
  private final String num_attr5;

  private RelatedObjectDetailsSO(Builder builder) {
    this.type = builder.type;
    this.attr1 = builder.attr1;
    this.attr2 = builder.attr2;
    this.attr3 = builder.attr3;
    this.attr4 = builder.attr4;
    this.num_attr1 = builder.num_attr1;
    this.num_attr2 = builder.num_attr2;
    this.num_attr3 = builder.num_attr3;
    this.num_attr4 = builder.num_attr4;
    this.num_attr5 = builder.num_attr5;
  }

  public String getType() {
    return type;
  }

  public String getAttr1() {
    return attr1;
  }

  public String getAttr2() {
    return attr2;
  }

  public String getAttr3() {
    return attr3;
  }

  public String getAttr4() {
    return attr4;
  }

  public String getNumAttr1() {
    return num_attr1;
  }

  public String getNumAttr2() {
    return num_attr2;
  }

  public String getNumAttr3() {
    return num_attr3;
  }

  public String getNumAttr4() {
    return num_attr4;
  }

  public String getNumAttr5() {
    return num_attr5;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Type matching is exact and case-sensitive. "SQL Tuning" gives SQL details; "Segment Tuning",
   * "Schema" or "Application Analysis" give schema-object details; "DB Configuration" gives
   * parameter details. Anything else, including null or "sql tuning", returns null.
   */
  public RelatedObjectDetails getRelatedObjectDetails() {
    RelatedObjectDetails relatedObject = null;
    if ("SQL Tuning".equals(type)) {
      relatedObject = getSqlRelatedObjectDetails();
    } else if ("Segment Tuning".equals(type) || "Schema".equals(type) || "Application Analysis".equals(type)) {
      relatedObject = getSchemaObjectRelatedObjectDetails();
    } else if ("DB Configuration".equals(type)) {
      relatedObject = getDbParameterRelatedObjectDetails();
    }
    return relatedObject;
  }

  /**
   * attr1 carries the SQL id and is the presence check. The container id comes from num_attr3 and
   * the container name from attr4.
   */
  private SqlTypeDetails getSqlRelatedObjectDetails() {
    if (!hasRelatedObject(getAttr1())) {
      return null;
    }

    return SqlTypeDetails.builder()
      .sqlId(getAttr1())
      .containerDbId(getNumAttr3())
      .containerName(getAttr4())
      .build();
  }

  /**
   * A non-numeric id such as "12a" is logged rather than thrown. objectId stays null while owner,
   * names and container fields are still filled, so the caller gets a partial object.
   */
  private SchemaObjectTypeDetails getSchemaObjectRelatedObjectDetails() {
    if (!hasRelatedObject(getNumAttr1())) {
      return null;
    }

    String objectIdStr = getNumAttr1();
    Long objectId = null;
    try {
      objectId = Long.valueOf(objectIdStr);
    } catch (NumberFormatException e) {
      s_log.error(MessageFormat.format("[ADDMS] Invalid object id: {0} (Error: {1})", objectIdStr, e.getMessage()));
    }
    return SchemaObjectTypeDetails.builder()
      .objectId(objectId)
      .owner(getAttr1())
      .objectName(getAttr2())
      .subObjectName(getAttr3())
      .containerDbId(getNumAttr3())
      .containerName(getAttr4())
      .build();
  }

  /**
   * Only attr1, the parameter name, is carried over; all other columns are ignored for this type.
   */
  private DatabaseParameterTypeDetails getDbParameterRelatedObjectDetails() {
    if (!hasRelatedObject(getAttr1())) {
      return null;
    }

    return DatabaseParameterTypeDetails.builder()
      .name(getAttr1())
      .build();
  }


  /**
   * A column counts as present unless it is null, the "** MISSING **" marker in any letter case,
   * or exactly "0". Values such as "00" or " 0" still count as present.
   */
  private boolean hasRelatedObject(String attr) {
    return attr != null && !attr.equalsIgnoreCase("** MISSING **") && !attr.equals("0");
  }

  /**
   * The empty prefix lets Jackson map JSON properties such as num_attr1 straight onto methods of
   * the same name.
   */
  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class Builder {
    String type;
    String attr1;
    String attr2;
    String attr3;
    String attr4;
    String num_attr1;
    String num_attr2;
    String num_attr3;
    String num_attr4;
    String num_attr5;

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder attr1(String attr1) {
      this.attr1 = attr1;
      return this;
    }

    public Builder attr2(String attr2) {
      this.attr2 = attr2;
      return this;
    }

    public Builder attr3(String attr3) {
      this.attr3 = attr3;
      return this;
    }

    public Builder attr4(String attr4) {
      this.attr4 = attr4;
      return this;
    }

    public Builder num_attr1(String num_attr1) {
      this.num_attr1 = num_attr1;
      return this;
    }

    public Builder num_attr2(String num_attr2) {
      this.num_attr2 = num_attr2;
      return this;
    }

    public Builder num_attr3(String num_attr3) {
      this.num_attr3 = num_attr3;
      return this;
    }

    public Builder num_attr4(String num_attr4) {
      this.num_attr4 = num_attr4;
      return this;
    }

    public Builder num_attr5(String num_attr5) {
      this.num_attr5 = num_attr5;
      return this;
    }

    /**
     * The constructor copies each field, so later calls on this builder do not change objects it
     * has already built.
     */
    public RelatedObjectDetailsSO build() {
      RelatedObjectDetailsSO objectDetails = new RelatedObjectDetailsSO(this);
      return objectDetails;
    }

    @JsonIgnore
    public Builder copy(RelatedObjectDetailsSO o) {
      Builder copiedBuilder = this.type(o.getType())
        .attr1(o.getAttr1())
        .attr2(o.getAttr2())
        .attr3(o.getAttr3())
        .attr4(o.getAttr4())
        .num_attr1(o.getNumAttr1())
        .num_attr2(o.getNumAttr2())
        .num_attr3(o.getNumAttr3())
        .num_attr4(o.getNumAttr4())
        .num_attr5(o.getNumAttr5());
      return copiedBuilder;
    }
  }
}
