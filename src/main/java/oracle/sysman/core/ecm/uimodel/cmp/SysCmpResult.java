/*
 * Carries one row of a system comparison: the two root targets, the paired first and second member
 * targets, their parent names and parent type, the target type, and the result's id, difference
 * count, status, mapping type and tree position. Every value is kept as a String, including
 * counts, ids and order or level values, so callers parse them as needed. Only
 * getTranslatedTargetType does more than return a field.
 */
package oracle.sysman.core.ecm.uimodel.cmp;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class SysCmpResult
{
  private String rootFirstTargetName;
  private String rootSecondTargetName;
  private String targetType;
  private String firstMemberTargetName;
  private String secondMemberTargetName;
  private String cmpRsltId;
  private String diffCount;
  private String translatedTargetType;
  private String cmpResultStatus;
  private String mapType;
  private String nodeOrder;
  private String nodeLevel;
  private String typePathToRoot;
  private String idPathToRoot;
  private String cmpDefTargetId;
  private String firstMemberParentName;
  private String secondMemberParentName;
  private String parentType;
  private static final String S_OHOME_TARGET_TYPE = "oracle_home";

  public void setRootFirstTargetName(String rootFirstTargetName)
  {
    this.rootFirstTargetName = rootFirstTargetName;
  }

  public String getRootFirstTargetName() {
    return this.rootFirstTargetName;
  }

  public void setRootSecondTargetName(String rootSecondTargetName) {
    this.rootSecondTargetName = rootSecondTargetName;
  }

  public String getRootSecondTargetName() {
    return this.rootSecondTargetName;
  }

  /**
   * Changing the target type after getTranslatedTargetType has run does not refresh the stored
   * label.
   */
  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return this.targetType;
  }

  public void setFirstMemberTargetName(String firstMemberTargetName) {
    this.firstMemberTargetName = firstMemberTargetName;
  }

  public String getFirstMemberTargetName() {
    return this.firstMemberTargetName;
  }

  /**
   * Returns the first member name unchanged.
   */
  public String getFirstMemberDisplayTargetName()
  {
    String dispName = getFirstMemberTargetName();

    return dispName;
  }

  public void setSecondMemberTargetName(String secondMemberTargetName) {
    this.secondMemberTargetName = secondMemberTargetName;
  }

  public String getSecondMemberTargetName() {
    return this.secondMemberTargetName;
  }

  /**
   * Returns the second member name unchanged, matching getFirstMemberDisplayTargetName.
   */
  public String getSecondMemberDisplayTargetName()
  {
    String dispName = getSecondMemberTargetName();

    return dispName;
  }

  public void setCmpRsltId(String cmpRsltId) {
    this.cmpRsltId = cmpRsltId;
  }

  public String getCmpRsltId() {
    return this.cmpRsltId;
  }

  public void setDiffCount(String diffCount) {
    this.diffCount = diffCount;
  }

  public String getDiffCount() {
    return this.diffCount;
  }

  public void setTranslatedTargetType(String transaltedTargetType) {
    this.translatedTargetType = transaltedTargetType;
  }

  /**
   * Computes the label lazily: when no translated type was set, it looks up the localized label
   * for the current target type with TargetMetricUtil and stores it, so later calls reuse it.
   */
  public String getTranslatedTargetType() {
    // A null from the lookup leaves the field null, so the lookup runs again on the next call; a
    // label set through the setter is returned without being checked against the target type.
    if (this.translatedTargetType == null) {
      String targetType = getTargetType();
      setTranslatedTargetType(TargetMetricUtil.getLocalizedTargetTypeLabel(targetType));
    }
    return this.translatedTargetType;
  }

  public void setCmpResultStatus(String cmpResultStatus) {
    this.cmpResultStatus = cmpResultStatus;
  }

  public String getCmpResultStatus() {
    return this.cmpResultStatus;
  }

  public void setMapType(String mapType) {
    this.mapType = mapType;
  }

  public String getMapType() {
    return this.mapType;
  }

  public void setNodeOrder(String nodeOrder) {
    this.nodeOrder = nodeOrder;
  }

  public String getNodeOrder() {
    return this.nodeOrder;
  }

  public void setNodeLevel(String nodeLevel) {
    this.nodeLevel = nodeLevel;
  }

  public String getNodeLevel() {
    return this.nodeLevel;
  }

  public void setTypePathToRoot(String typePathToRoot) {
    this.typePathToRoot = typePathToRoot;
  }

  public String getTypePathToRoot() {
    return this.typePathToRoot;
  }

  public void setIdPathToRoot(String idPathToRoot) {
    this.idPathToRoot = idPathToRoot;
  }

  public String getIdPathToRoot() {
    return this.idPathToRoot;
  }

  public void setCmpDefTargetId(String cmpDefTargetId) {
    this.cmpDefTargetId = cmpDefTargetId;
  }

  public String getCmpDefTargetId() {
    return this.cmpDefTargetId;
  }

  public void setParentType(String parentType) {
    this.parentType = parentType;
  }

  /**
   * Pairs with setParentType; the getter and setter names differ, but both refer to the same
   * field.
   */
  public String getParentTargetType() {
    return this.parentType;
  }

  public void setFirstMemberParentName(String firstMemberParentName) {
    this.firstMemberParentName = firstMemberParentName;
  }

  public String getFirstMemberParentName() {
    return this.firstMemberParentName;
  }

  public void setSecondMemberParentName(String secondMemberParentName) {
    this.secondMemberParentName = secondMemberParentName;
  }

  public String getSecondMemberParentName() {
    return this.secondMemberParentName;
  }
}
