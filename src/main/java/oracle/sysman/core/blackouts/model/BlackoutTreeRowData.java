package oracle.sysman.core.blackouts.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.core.common.blackouts.model.internal.BlackoutTarget;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * One row of a blackout target tree, holding the target, its blackout type and check box state,
 * and its child rows. Rows order by display target type only, while equals and hashCode use every
 * field, so compareTo is not consistent with equals.
 */
public class BlackoutTreeRowData implements Comparable
{
  private BlackoutTarget m_target;
  private String m_blackoutType = "fullBlkTgts";
  private boolean m_includeMembersBlk = false;
  private boolean m_tgtSelectedForBlk = true;
  private boolean m_parent;
  private List<BlackoutTreeRowData> m_children = new ArrayList<BlackoutTreeRowData>();

  private boolean m_disableCheckBox = true;
  private String parentGuid;

  /**
   * Copy constructor that copies children recursively, so changing a copy's child list or child
   * rows does not reach the input's rows. The target object itself is shared, not copied.
   */
  public BlackoutTreeRowData(BlackoutTreeRowData input)
  {

    this.m_target = input.getTarget();
    this.m_blackoutType = input.getBlackoutType();

    this.m_includeMembersBlk = input.isIncludeMembersBlk();
    this.m_tgtSelectedForBlk = input.isTgtSelectedForBlk();

    this.m_parent = input.isParent();
    this.parentGuid = input.getParentGuid();

    for (BlackoutTreeRowData b : input.getChildren())
    {
      BlackoutTreeRowData child = new BlackoutTreeRowData(b);
      this.m_children.add(child);
    }

    this.m_disableCheckBox = input.isDisableCheckBox();
  }

  public BlackoutTreeRowData()
  {
  }

  public void setBlackoutType(String m_blackoutType)
  {
    // Before the first change to a target, a snapshot of this row is stored under its target guid.
    // Later changes find the key present and never overwrite that first snapshot.
    if (!getModel().getTempModifiedTgtRows().containsKey(getTarget().getTargetGuid()))
    {
      // We do a deep copy so that, target data does not get modified that easily
      BlackoutTreeRowData current = new BlackoutTreeRowData(this);
      getModel().getTempModifiedTgtRows().put(getTarget().getTargetGuid(), current);
    }

    // The type is stored before the branches below, and setIncludeMembersBlk is called after it,
    // so the stored flag follows the new type.
    this.m_blackoutType = m_blackoutType;

    //
    // If the selected Target for Blackout, is FULL BLACKOUT, then mark
    // Include Members for Blackout as true
    //
    if ("fullBlkTgts".equals(m_blackoutType))
    {
      this.setIncludeMembersBlk(true);
      for (BlackoutTreeRowData child : m_children)
      {
        // Under a full or all-current blackout, privileged children get a disabled check box.
        // Every child is selected, and each setTgtSelectedForBlk call may snapshot the parent row.
        if (child.getTarget().isIsPrivilegedTarget())
          child.setDisableCheckBox(true);
        child.setTgtSelectedForBlk(true);
      }
    }

    /**
     * If the selected Target for Blackout, is All Current member,
     * then make the include members check box as false.
     */
    if ("allCurrMem".equals(m_blackoutType))
    {
      this.setIncludeMembersBlk(false);

      for (BlackoutTreeRowData child : m_children)
      {
        if (child.getTarget().isIsPrivilegedTarget())
          child.setDisableCheckBox(true);
        child.setTgtSelectedForBlk(true);
      }
    }

    /**
     * If the selected Target for Blackout, is Selected member target,
     * then make the include members check box as false. Privileged
     * children get an enabled check box and start out unselected.
     */
    if ("selMemTgt".equals(m_blackoutType))
    {
      // These branches touch only privileged children. Non-privileged children keep their earlier
      // selection and check box state.
      this.setIncludeMembersBlk(false);

      // set privileged children as not selected
      for (BlackoutTreeRowData child : m_children)
      {
        if (child.getTarget().isIsPrivilegedTarget())
        {
          // enable the check box of the privileged target
          child.setDisableCheckBox(false);
          child.setTgtSelectedForBlk(false);
        }
      }
    }

    /**
     * If the selected Target for Blackout, is De-select member target,
     * then make the include members check box as false. Privileged
     * children get an enabled check box and start out selected.
     */
    if ("deselMemTgt".equals(m_blackoutType))
    {
      this.setIncludeMembersBlk(false);

      // set privileged children as selected
      for (BlackoutTreeRowData child : m_children)
      {
        if (child.getTarget().isIsPrivilegedTarget())
        {
          // enable the check box of the privileged target
          child.setDisableCheckBox(false);
          child.setTgtSelectedForBlk(true);
        }
      }
    }
  }

  public String getBlackoutType()
  {
    return m_blackoutType;
  }

  /**
   * <p>
   * Sets whether the members are included in the blackout
   * </p>
   * 
   * @param m_includeMembersBlk
   */
  public void setIncludeMembersBlk(boolean m_includeMembersBlk)
  {
    this.m_includeMembersBlk = m_includeMembersBlk;
  }

  /**
   * <p>
   * Members are included only for a full blackout of a parent row.
   * </p>
   */
  public boolean isIncludeMembersBlk()
  {
    // The stored flag is recomputed on every read, so a value passed to setIncludeMembersBlk is
    // only kept until the next read. Non-parent rows always report false.
    String blkType = getBlackoutType();
    if ("fullBlkTgts".equals(blkType) && isParent())
      m_includeMembersBlk = true;
    else
      m_includeMembersBlk = false;
    return m_includeMembersBlk;
  }

  /**
   * <p>
   * Sets tgt selected for blackout. Before the first change, a copy of <br/>
   * the parent row is kept in the model's temporarily modified rows.
   * </p>
   * 
   * @param m_tgtSelectedForBlk
   */
  public void setTgtSelectedForBlk(final boolean m_tgtSelectedForBlk)
  {
    // The parent row is looked up only in the tree matching the current model mode. If no mode
    // matches or parentGuid is unknown, the parent is null and no snapshot is taken.
    BlackoutTreeRowData parent = null;

    if (getModel().isMembers())
    {
      parent = getModel().getMemberTargetsTree().get(parentGuid);
    }

    else if (getModel().isHost())
      parent = getModel().getHostsTargetsTree().get(parentGuid);
    else if (getModel().isDepTgts())
      parent = getModel().getDependentTargetsTree().get(parentGuid);

    if (parent != null && !getModel().getTempModifiedTgtRows().containsKey(parent.getTarget().getTargetGuid()))
    {
      // We do a deep copy so that, target data does not get modified that easily
      BlackoutTreeRowData parentVal = new BlackoutTreeRowData(parent);
      getModel().getTempModifiedTgtRows().put(parent.getTarget().getTargetGuid(), parentVal);
    }

    this.m_tgtSelectedForBlk = m_tgtSelectedForBlk;
  }

  public boolean isTgtSelectedForBlk()
  {
    return m_tgtSelectedForBlk;
  }

  public void setChildren(List<BlackoutTreeRowData> m_children)
  {
    this.m_children = m_children;
  }

  public List<BlackoutTreeRowData> getChildren()
  {
    // The list is sorted in place on every read, so callers and setChildren owners see their list
    // reordered. Any row with a null target fails the sort.
    Collections.sort(m_children);
    return m_children;
  }

  public void setTarget(BlackoutTarget m_target)
  {
    this.m_target = m_target;
  }

  public BlackoutTarget getTarget()
  {
    return m_target;
  }

  public void setParent(boolean m_parent)
  {
    this.m_parent = m_parent;
  }

  public boolean isParent()
  {
    return m_parent;
  }

  public void setDisableCheckBox(boolean m_disableCheckBox)
  {
    this.m_disableCheckBox = m_disableCheckBox;
  }

  public boolean isDisableCheckBox()
  {
    return m_disableCheckBox;
  }

  private BlackoutOpsModel getModel()
  {
    // The model is resolved from view scope on each call, so these methods only work within an ADF
    // request that has the model bound.
    String modelId = "viewScope.core_blackouts_blk_ops_model";
    BlackoutOpsModel model = (BlackoutOpsModel) AdfUtil.resolveVariable(modelId);
    return model;
  }

  public void setParentGuid(String parentGuid)
  {
    this.parentGuid = parentGuid;
  }

  public String getParentGuid()
  {
    return parentGuid;
  }

  public boolean equals(Object object)
  {
    if (this == object)
    {
      return true;
    }

    if (object == null)
    {
      return false;
    }

    if (!(object instanceof BlackoutTreeRowData))
    {
      return false;
    }

    final BlackoutTreeRowData other = (BlackoutTreeRowData) object;
    if (m_target == null ? other.m_target != null : !m_target.equals(other.m_target))
    {
      return false;
    }

    if (m_blackoutType == null ? other.m_blackoutType != null : !m_blackoutType.equals(other.m_blackoutType))
    {
      return false;
    }

    if (m_includeMembersBlk != other.m_includeMembersBlk)
    {
      return false;
    }

    if (m_tgtSelectedForBlk != other.m_tgtSelectedForBlk)
    {
      return false;
    }

    if (m_parent != other.m_parent)
    {
      return false;
    }

    if (m_children == null ? other.m_children != null : !m_children.equals(other.m_children))
    {
      return false;
    }

    if (m_disableCheckBox != other.m_disableCheckBox)
    {
      return false;
    }

    if (parentGuid == null ? other.parentGuid != null : !parentGuid.equals(other.parentGuid))
    {
      return false;
    }

    return true;
  }

  public int hashCode()
  {
    final int PRIME = 37;
    int result = 1;
    result = PRIME * result + (m_target == null ? 0 : m_target.hashCode());
    result = PRIME * result + (m_blackoutType == null ? 0 : m_blackoutType.hashCode());
    // A true flag contributes 0 and a false flag contributes 1. This still agrees with equals,
    // because equal rows have equal flags.
    result = PRIME * result + (m_includeMembersBlk ? 0 : 1);
    result = PRIME * result + (m_tgtSelectedForBlk ? 0 : 1);
    result = PRIME * result + (m_parent ? 0 : 1);
    result = PRIME * result + (m_children == null ? 0 : m_children.hashCode());
    result = PRIME * result + (m_disableCheckBox ? 0 : 1);
    result = PRIME * result + (parentGuid == null ? 0 : parentGuid.hashCode());

    return result;
  }

  public int compareTo(Object object)
  {
    BlackoutTreeRowData obj1 = (BlackoutTreeRowData) object;
    // Compares display target types only, so two rows of the same type compare as 0.
    return m_target.getDisplayTargetType().compareTo(obj1.getTarget().getDisplayTargetType());
  }
}
