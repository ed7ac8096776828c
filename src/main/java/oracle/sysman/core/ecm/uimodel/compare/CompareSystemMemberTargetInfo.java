/*
 * Describes one member target of a system: its level, name, type, ids, display name and
 * association type, plus a link to its parent's info that lets the objects form a chain toward the
 * root. getParentAndRelationshipDisplay builds a label from that parent link. The ids and level
 * use oracle.jbo.domain.Number.
 */
package oracle.sysman.core.ecm.uimodel.compare;

import oracle.jbo.domain.Number;

import org.apache.log4j.Category;

/*This class contains the member target information of a system target*/
public class CompareSystemMemberTargetInfo
{
  private Number sysLevel;
  private String tname;//target Name
  private Number cceId;
  private Number parentCceId;
  private String tdisplayname;//target display name
  private String ttype;// target type internal name
  private String ttypeDisplay;//Target type Display name for display in page
  private String assocType;//association type
  private CompareSystemMemberTargetInfo parentTargetInfo;
  /**
   * Filled in by getParentAndRelationshipDisplay on every call, so a value given to the setter is
   * replaced at the next get.
   */
  private String parentAndRelationshipDisplay = "";

  private static final Category s_log = Category.getInstance(CompareSystemMemberTargetInfo.class.getName());

  public CompareSystemMemberTargetInfo()
  {
  }

  public CompareSystemMemberTargetInfo(Number sysLevel, String tname, String ttype, Number cceId,
                                       Number parentCceId, String tdisplayname, String assocType)
  {

    this.sysLevel = sysLevel;
    this.tname = tname;
    this.ttype = ttype;
    this.cceId = cceId;
    this.parentCceId = parentCceId;
    this.tdisplayname = tdisplayname;
    this.assocType = assocType;

  }
  public String toString()
  {
    // Joins name, ids and display name with underscores; a null field shows as "null".
    return (tname + "_" + cceId + "_" + parentCceId + "_" + tdisplayname);
  }

  public void setTname(String tname)
  {
    this.tname = tname;
  }

  public String getTname()
  {
    return tname;
  }

  public void setCceId(Number cceId)
  {
    this.cceId = cceId;
  }

  public Number getCceId()
  {
    return cceId;
  }

  public void setParentCceId(Number parentCceId)
  {
    this.parentCceId = parentCceId;
  }

  public Number getParentCceId()
  {
    return parentCceId;
  }

  public void setTdisplayname(String tdisplayname)
  {
    this.tdisplayname = tdisplayname;
  }

  public String getTdisplayname()
  {
    return tdisplayname;
  }

  public void setSysLevel(Number sysLevel)
  {
    this.sysLevel = sysLevel;
  }

  public Number getSysLevel()
  {
    return sysLevel;
  }

  public void setAssocType(String assocType)
  {
    this.assocType = assocType;
  }

  public String getAssocType()
  {
    return assocType;
  }

  public void setParentTargetInfo(CompareSystemMemberTargetInfo parentTargetInfo)
  {
    this.parentTargetInfo = parentTargetInfo;
  }

  public CompareSystemMemberTargetInfo getParentTargetInfo()
  {
    return parentTargetInfo;
  }

  public void setTtype(String ttype)
  {
    this.ttype = ttype;
  }

  public String getTtype()
  {
    return ttype;
  }

  public void setTtypeDisplay(String ttypeDisplay)
  {
    this.ttypeDisplay = ttypeDisplay;
  }

  public String getTtypeDisplay()
  {
    return ttypeDisplay;
  }

  public void setParentAndRelationshipDisplay(String parentAndRelationshipDisplay)
  {
    this.parentAndRelationshipDisplay = parentAndRelationshipDisplay;
  }

  public String getParentAndRelationshipDisplay()
  {
    // Recomputed on each call from the parent's fields, not from this object's. Example: a parent
    // with display name "db1" and association "hosted_by" gives "db1 ( hosted_by ) ", while a
    // blank or all-space association gives just "db1". With no parent, the result is empty.
    if (parentTargetInfo == null)
      parentAndRelationshipDisplay = "";
    else
    {
      String parentAssoc = parentTargetInfo.getAssocType();
      if ((parentAssoc == null) || (parentAssoc.trim().length() == 0))
        parentAndRelationshipDisplay = parentTargetInfo.getTdisplayname();
      else
        parentAndRelationshipDisplay = parentTargetInfo.getTdisplayname() + " ( " + parentAssoc + " ) ";
    }
    return parentAndRelationshipDisplay;
  }

}
