/*
 * Mutable node of the composite impact tree, holding a GUID, name, type and score as strings plus
 * links to its children and parent. Identity rests on getPK, which joins the name and type, so
 * equals, hashCode and toString all ignore the GUID, the score and the links.
 */
package oracle.sysman.core.gccompliance.view.observations.common;

import java.util.ArrayList;
import java.util.List;

/**
 * This class stores data for General Compliance's composite impact graph
 *
 */
public class CompImpactTreeNodeBean
{
  private String compImpactNodeGuid;
  private String compImpactNodeName;
  private String compImpactNodeType;
  private String compScore;
  /**
   * Starts as an empty list, so getChildren is non-null unless setChildren is given null.
   * setChildren replaces the list reference and does not set each child's parent.
   */
  private List<CompImpactTreeNodeBean> children = new ArrayList<CompImpactTreeNodeBean>();
  private CompImpactTreeNodeBean parent;

  public CompImpactTreeNodeBean(String compImpactNodeGuid, String compImpactNodeName, String compImpactNodeType,
                                String compScore)
  {
      this.compImpactNodeGuid = compImpactNodeGuid;
      this.compImpactNodeName = compImpactNodeName;
      this.compImpactNodeType = compImpactNodeType;
      this.compScore = compScore;
  }


  /**
   * Copies only the four string fields. The copy gets its own empty children list and no parent.
   */
  public CompImpactTreeNodeBean copy()
  {
     return new CompImpactTreeNodeBean(compImpactNodeGuid, compImpactNodeName, compImpactNodeType,compScore);
  }

  /**
   * Nodes with the same name and type are equal even when their GUIDs or scores differ.
   */
  public boolean equals(Object o) {
   if (o != null && o instanceof CompImpactTreeNodeBean) {
     CompImpactTreeNodeBean that = (CompImpactTreeNodeBean)o;
     return this.getPK().equals(that.getPK());
   } 
   return false;
 }


  public int hashCode() {
    return this.getPK().hashCode();
  }


  public CompImpactTreeNodeBean()
  {
  }

  /**
   * Joins name and type with an underscore: name A and type B give A_B. A null part appears as the
   * text null.
   */
  public String getPK()
  {
      return this.compImpactNodeName +"_" + this.compImpactNodeType;
  }


  public String toString() {
    return getPK();
  }

  public void setCompImpactNodeGuid(String compImpactNodeGuid) {
    this.compImpactNodeGuid = compImpactNodeGuid;
  }

  public String getCompImpactNodeGuid() {
    return compImpactNodeGuid;
  }

  public void setCompImpactNodeName(String compImpactNodeName) {
      this.compImpactNodeName = compImpactNodeName;
  }

  public String getCompImpactNodeName() {
      return compImpactNodeName;
  }

    public void setCompImpactNodeType(String compImpactNodeType) {
        this.compImpactNodeType = compImpactNodeType;
    }

    public String getCompImpactNodeType() {
        return compImpactNodeType;
    }

    public void setCompScore(String compScore) {
        this.compScore = compScore;
    }

    public String getCompScore() {
        return compScore;
    }

  public void setChildren(List<CompImpactTreeNodeBean> children) {
    this.children = children;
  }

  public List<CompImpactTreeNodeBean> getChildren() {
    return children;
  }

  public void setParent(CompImpactTreeNodeBean parent) {
    this.parent = parent;
  }

  public CompImpactTreeNodeBean getParent() {
    return parent;
  }

}
