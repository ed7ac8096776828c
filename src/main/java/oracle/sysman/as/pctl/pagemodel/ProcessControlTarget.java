/*
 * A node in a tree of host and application server targets for process control, with name, type,
 * status, parent flag and children. addChild marks each child as selected for process control.
 * toString and hashCode both combine name and type.
 */
package oracle.sysman.as.pctl.pagemodel;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * 
 * This is a class for Host and AS targets for PCS
 *
 */
public class ProcessControlTarget
{
  private String targetName;
  private String targetType;
  private int status;
  private boolean parent;
  private boolean tgtSelectedForPctl;
  private List<ProcessControlTarget> children;
  
  public ProcessControlTarget(String targetName, String targetType)
  {
      super();
      this.targetName = targetName;
      this.targetType = targetType;
      children = new ArrayList<ProcessControlTarget>();
  }
  
  public void setTargetName(String targetName)
  {
      this.targetName = targetName;
  }

  public String getTargetName()
  {
      return targetName;
  }

  public void setTargetType(String targetType)
  {
      this.targetType = targetType;
  }

  public String getTargetType()
  {
      return targetType;
  }

  public void setStatus(int status)
  {
      this.status = status;
  }

  public int getStatus()
  {
      return status;
  }

  public void setParent(boolean parent)
  {
      this.parent = parent;
  }

  public boolean isParent()
  {
      return parent;
  }

  public String getTypeDisplayName()
  {
      return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
  }

  public void setChildren(List<ProcessControlTarget> children)
  {
      this.children = children;
  }

  public List<ProcessControlTarget> getChildren()
  {
      // setChildren accepts null; this turns it back into an empty list on next access, so
      // addChild can always append.
      if (children == null) {
          children = new ArrayList<ProcessControlTarget>();
      }
      return children;
  }

  public void addChild(ProcessControlTarget child)
  {
      child.tgtSelectedForPctl = true;
      getChildren().add(child);
  }

  public void setTgtSelectedForPctl(boolean tgtSelectedForPctl)
  {
      this.tgtSelectedForPctl = tgtSelectedForPctl;
  }

  public boolean isTgtSelectedForPctl()
  {
      return tgtSelectedForPctl;
  }
  
  @Override
  public String toString()
  {
      return getTargetName() + ":" + getTargetType();
  }
  
  @Override
  public int hashCode()
  {
      // Sums the name and type hash codes, so name "a" with type "b" and name "b" with type "a"
      // hash alike. A null name or type throws NullPointerException.
      return getTargetName().hashCode() + getTargetType().hashCode();
  }

}
