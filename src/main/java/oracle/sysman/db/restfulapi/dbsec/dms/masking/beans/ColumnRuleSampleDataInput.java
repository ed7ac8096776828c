/*
 * Carries what is needed to produce sample masked data for a single column. That covers where the
 * column lives (owner, object, object type, column), which target and database credential to use,
 * and the masking rule to apply. validate hands eight of these fields to
 * DMSUtils.validateParameters. It does not check columnId, the type metadata or maskingColumnRule.
 * The class has no JSON annotations, so binding relies on the getter and setter names.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.TypeMetadata;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * This class defines input details for generating sample data of a column rule
 */
public class ColumnRuleSampleDataInput {

  /**
   * Column details of ColumnRuleSampleDataInput bean
   */
  private String owner;
  private String object;
  private String objectType;
  private String column;
  private String columnId;
  /**
   * Held in a field named dataType but reachable only through getTypeMetadata and setTypeMetadata,
   * so the bean property is named typeMetadata, not dataType.
   */
  private TypeMetadata dataType;

  private MaskingRule maskingRule;
  private String targetName;
  private String targetTypeName;
  private String dbCredName;

  /**
   * Kept apart from maskingRule. validate does not check it, so callers must handle it being null.
   */
  private MaskingColumnRule maskingColumnRule;

  /**
   * Constructor
   */
  public ColumnRuleSampleDataInput() {
    super();
  }

  /**
   * The parameter names passed here are the ones an error will report, so they should match the
   * bean property names a client sends.
   */
  public void validate() {
    DMSUtils.validateParameters(new Parameter("owner", getOwner()), new Parameter("object", getObject()),
        new Parameter("objectType", getObjectType()), new Parameter("column", getColumn()),
        new Parameter("targetName", getTargetName()), new Parameter("targetTypeName", getTargetTypeName()),
        new Parameter("dbCredName", getDbCredName()),
        new Parameter("maskingRule", getMaskingRule()));

  }

  /*********** Getters and Setters **************/
  public String getOwner() {
    return owner;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public String getObject() {
    return object;
  }

  public void setObject(String object) {
    this.object = object;
  }

  public String getObjectType() {
    return objectType;
  }

  public void setObjectType(String objectType) {
    this.objectType = objectType;
  }

  public String getColumn() {
    return column;
  }

  public void setColumn(String column) {
    this.column = column;
  }

  public String getColumnId() {
    return columnId;
  }

  public void setColumnId(String columnId) {
    this.columnId = columnId;
  }

  public TypeMetadata getTypeMetadata() {
    return dataType;
  }

  public void setTypeMetadata(TypeMetadata dataType) {
    this.dataType = dataType;
  }

  public MaskingRule getMaskingRule() {
    return maskingRule;
  }

  public void setMaskingRule(MaskingRule maskingRule) {
    this.maskingRule = maskingRule;
  }

  public String getTargetName() {
    return targetName;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetTypeName() {
    return targetTypeName;
  }

  public void setTargetTypeName(String targetTypeName) {
    this.targetTypeName = targetTypeName;
  }

  public String getDbCredName() {
    return dbCredName;
  }

  public void setDbCredName(String dbCredName) {
    this.dbCredName = dbCredName;
  }

  public MaskingColumnRule getMaskingColumnRule() {
    return maskingColumnRule;
  }

  public void setMaskingColumnRule(MaskingColumnRule mr) {
    this.maskingColumnRule = mr;
  }

}
