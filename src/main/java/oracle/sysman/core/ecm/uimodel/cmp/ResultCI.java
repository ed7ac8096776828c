/*
 * Represents one configuration item in a comparison result tree, identified by target type,
 * snapshot type and table name, and carrying difference counts, sync flags, a UI name and a
 * selection flag. Nodes link into a tree through setParent, which both records the parent and
 * appends the node to the parent's child list, so the tree is built by calling setParent on each
 * child. The class is Serializable, so the parent link and the children travel with a node.
 */
package oracle.sysman.core.ecm.uimodel.cmp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ResultCI
  implements Serializable
{
  private static final long serialVersionUID = -6907880355965302585L;
  private String targetType;
  private String snapshotType;
  private String tableName;
  private String snapshotUiName;
  private Boolean isCCS;
  private int differences;
  /**
   * Starts as false rather than null, unlike isCCS and the two sync flags, which stay null until
   * set.
   */
  private Boolean isRoot = Boolean.valueOf(false);
  private int leftonlydiffs;
  private int rightonlydiffs;
  private Boolean isFileSyncEnabled;
  private Boolean isCISyncEnabled;
  private int leftonlykeys;
  private int rightonlykeys;
  private int diffkeys;
  private ResultCI parent;
  private String uiName;
  /**
   * New items start selected.
   */
  private boolean selected = true;

  /**
   * Live child list, filled only through setParent on the children; callers of getChildren see it
   * directly and can modify it.
   */
  private final List _children = new ArrayList();

  /**
   * Uses the same three fields as equals, so equal items hash alike; all three need to be set
   * before the item is hashed.
   */
  public int hashCode() {
    return this.targetType.hashCode() + this.snapshotType.hashCode() + this.tableName.hashCode();
  }

  /**
   * Compares the three identifying fields with StringUtils.equals, which treats two nulls as
   * equal; the difference counts, names and flags play no part.
   */
  public boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }

    ResultCI resultCI = (ResultCI)obj;

    return (StringUtils.equals(this.targetType, resultCI.getTargetType())) && (StringUtils.equals(this.snapshotType, resultCI.getSnapshotType())) && (StringUtils.equals(this.tableName, resultCI.getTableName()));
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return this.targetType;
  }

  public void setSnapshotType(String snapshotType) {
    this.snapshotType = snapshotType;
  }

  public String getSnapshotType() {
    return this.snapshotType;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public String getTableName() {
    return this.tableName;
  }

  public void setDifferences(int differences) {
    this.differences = differences;
  }

  public int getDifferences() {
    return this.differences;
  }

  public void setSnapshotUiName(String snapshotUiName) {
    this.snapshotUiName = snapshotUiName;
  }

  public String getSnapshotUiName() {
    return this.snapshotUiName;
  }

  public void setIsCCS(Boolean isCCS) {
    this.isCCS = isCCS;
  }

  public Boolean getIsCCS() {
    return this.isCCS;
  }

  public Boolean getIsFileSyncEnabled() {
    return this.isFileSyncEnabled;
  }

  /**
   * Takes a primitive, so once set the flag is never null again.
   */
  public void setIsFileSyncEnabled(boolean isEnabled) {
    this.isFileSyncEnabled = Boolean.valueOf(isEnabled);
  }

  public Boolean getIsCISyncEnabled() {
    return this.isCISyncEnabled;
  }

  public void setIsCISyncEnabled(boolean isEnabled) {
    this.isCISyncEnabled = Boolean.valueOf(isEnabled);
  }

  public void setIsRoot(Boolean isRoot) {
    this.isRoot = isRoot;
  }

  public Boolean getIsRoot() {
    return this.isRoot;
  }

  public void setLeftonlydiffs(int leftonlydiffs) {
    this.leftonlydiffs = leftonlydiffs;
  }

  public int getLeftonlydiffs() {
    return this.leftonlydiffs;
  }

  public void setRightonlydiffs(int rightonlydiffs) {
    this.rightonlydiffs = rightonlydiffs;
  }

  public int getRightonlydiffs() {
    return this.rightonlydiffs;
  }

  public void setLeftonlykeys(int leftonlykeys) {
    this.leftonlykeys = leftonlykeys;
  }

  public int getLeftonlykeys() {
    return this.leftonlykeys;
  }

  public void setRightonlykeys(int rightonlykeys) {
    this.rightonlykeys = rightonlykeys;
  }

  public int getRightonlykeys() {
    return this.rightonlykeys;
  }

  public void setDiffkeys(int diffkeys) {
    this.diffkeys = diffkeys;
  }

  public int getDiffkeys() {
    return this.diffkeys;
  }

  /**
   * Adds this node to the new parent's children before storing the link. Passing null clears the
   * link without touching any list, calling this twice with the same parent lists the node twice,
   * and a previous parent keeps the node in its list.
   */
  public void setParent(ResultCI parent) {
    if (parent != null) {
      parent.getChildren().add(this);
    }

    this.parent = parent;
  }

  public ResultCI getParent() {
    return this.parent;
  }

  public void setUiName(String uiName) {
    this.uiName = uiName;
  }

  public String getUiName() {
    return this.uiName;
  }

  public List getChildren() {
    return this._children;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return this.selected;
  }
}
