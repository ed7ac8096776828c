/*
 * Holds one member target found under a root target for a comparison, identified by root name,
 * member name, target type and optional parent type and parent member name, plus a translated type
 * label for display. The constructor fills every field, and only the two parent fields can change
 * afterwards through setters. equals and hashCode use the same five identifying fields, so
 * instances can serve as hash keys, and the translated label plays no part in identity.
 */
package oracle.sysman.core.ecm.uimodel.cmp;

import oracle.sysman.sdkImpl.core.ecm.model.util.EcmSdkModelUtil;

public class FirstMemberTargetInfo
{
  private String rootTargetName;
  private String targetType;
  private String parentTargetType;
  private String memberTargetName;
  private String memberParentTargetName;
  private String translatedTargetType;

  public final String S_OHOME_TARGET_TYPE = "oracle_home";

  public FirstMemberTargetInfo(String rootTargetName, String targetType, String parentTargetType, String memberTargetName, String memberParentTargetName, String translatedTargetType)
  {
    this.rootTargetName = rootTargetName;
    this.targetType = targetType;
    this.memberTargetName = memberTargetName;
    this.translatedTargetType = translatedTargetType;
    this.parentTargetType = parentTargetType;
    this.memberParentTargetName = memberParentTargetName;
  }

  public String getRootTargetName()
  {
    return this.rootTargetName;
  }

  public String getTargetType() {
    return this.targetType;
  }

  public String getMemberTargetName()
  {
    return this.memberTargetName;
  }

  /**
   * Returns the member target name unchanged, with no display-specific formatting applied.
   */
  public String getMemberDisplayTargetName() {
    String dispName = getMemberTargetName();

    return dispName;
  }

  public String getTranslatedTargetType()
  {
    return this.translatedTargetType;
  }

  /**
   * Root name, member name and target type are compared with String.equals, so they are expected
   * to be non-null; the two parent fields go through EcmSdkModelUtil.compareWithNulls and count as
   * equal when it returns 0.
   */
  public boolean equals(Object obj)
  {
    FirstMemberTargetInfo mem = (FirstMemberTargetInfo)obj;

    return (mem.getRootTargetName().equals(getRootTargetName())) && (mem.getMemberTargetName().equals(getMemberTargetName())) && (mem.getTargetType().equals(getTargetType())) && (EcmSdkModelUtil.compareWithNulls(mem.getParentTargetType(), getParentTargetType()) == 0) && (EcmSdkModelUtil.compareWithNulls(mem.getMemberParentTargetName(), getMemberParentTargetName()) == 0);
  }

  /**
   * Sums the hash codes of the same five fields, with a null parent field adding 0; setting a
   * parent field while the object sits in a hash collection changes this value.
   */
  public int hashCode()
  {
    String parentType = getParentTargetType();
    String parentName = getMemberParentTargetName();

    return getRootTargetName().hashCode() + getMemberTargetName().hashCode() + getTargetType().hashCode() + (parentType == null ? 0 : parentType.hashCode()) + (parentName == null ? 0 : parentName.hashCode());
  }

  public void setParentTargetType(String parentTargetType)
  {
    this.parentTargetType = parentTargetType;
  }

  public String getParentTargetType() {
    return this.parentTargetType;
  }

  public void setMemberParentTargetName(String memberParentTargetName) {
    this.memberParentTargetName = memberParentTargetName;
  }

  public String getMemberParentTargetName() {
    return this.memberParentTargetName;
  }
}
