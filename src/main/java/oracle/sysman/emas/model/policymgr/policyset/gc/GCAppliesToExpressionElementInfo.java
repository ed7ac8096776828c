/*
 * Holds one applies-to choice for a policy set: a subject resource type with its type expression,
 * simple name and display name. The constructor that takes a SubjectResourceType fills all four
 * fields from it. The no-argument constructor leaves every field null for the setters to fill.
 */
package oracle.sysman.emas.model.policymgr.policyset.gc;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.wsm.identifier.type.SubjectResourceType;

/**
 * Sorts by display name. A null argument or a null display name on either side compares as
 * equal; the argument must be this same type.
 */
public class GCAppliesToExpressionElementInfo implements Comparable
{

  public SubjectResourceType getSubjectType()
  {
    return m_subjectType;
  }
  public void setSubjectType(SubjectResourceType val)
  {
    this.m_subjectType  = val;
  }
  public String getAppliesTo()
  {
    return m_appliesTo;
  }
  public void setAppliesTo(String val)
  {
    this.m_appliesTo  = val;
  }
  public String getSimpleName()
  {
    return m_simpleName;
  }
  public void setSimpleName(String val)
  {
    this.m_simpleName  = val;
  }
  public String getDisplayName()
  {
    return m_displayName;
  }
  public void setDisplayName(String val)
  {
    this.m_displayName  = val;
  }

  @Override
  public int compareTo(Object o)
  {
    if (o == null)
      return 0;

    if(getDisplayName() == null || ((GCAppliesToExpressionElementInfo)o).getDisplayName() == null)
      return 0;

    // String.compareTo is case-sensitive and compares UTF-16 code units, so "Zeta" sorts before
    // "alpha".
    return this.getDisplayName().compareTo(((GCAppliesToExpressionElementInfo)o).getDisplayName());
      
  }
  public GCAppliesToExpressionElementInfo()
  {
  }
  
  /**
   * subjectType must not be null. The display name is read once, in the client locale that NLSUtil
   * reports at this moment, and is not refreshed if that locale changes later.
   */
  public GCAppliesToExpressionElementInfo(SubjectResourceType subjectType)
  {
    this.m_subjectType = subjectType;
    this.m_appliesTo = subjectType.getTypeExpression();
    this.m_simpleName = subjectType.getSimpleName();
    this.m_displayName = subjectType.getDescription(NLSUtil.getClientLocale());
  }
  SubjectResourceType m_subjectType;
  String m_appliesTo;
  String m_simpleName;
  String m_displayName;
}
