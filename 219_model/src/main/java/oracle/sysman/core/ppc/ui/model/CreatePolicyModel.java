/*
 * Holds the common fields of a policy being created or edited: name, description, target type id
 * and name, policy id, and whether the policy has instances. setPolicyDetails fills them all from
 * a stored policy row and its model policy; subclasses add their own parts.
 */
package oracle.sysman.core.ppc.ui.model;

import oracle.jbo.RowIterator;
import oracle.sysman.core.ppc.model.api.Policy;
import oracle.sysman.core.ppc.model.view.CorePpcPoliciesVORowImpl;

public class CreatePolicyModel
{
  protected String  m_policyName;
  protected String  m_policyDescription;

  protected int     m_targetTypeId;
  protected String  m_targetTypeText;

  /**
   * Stays 0 until setPolicyDetails or setPolicyId sets it.
   */
  protected int     m_policyId;

  protected boolean  m_hasAssociations;


  /**
   * Does nothing when row is null; when row is set, policy must be non-null because its target
   * type name is read.
   */
  protected void setPolicyDetails(CorePpcPoliciesVORowImpl row, Policy policy)
  {
    if (row != null)
    {
      setPolicyId(row.getPolicyId().intValue());
      setPolicyName(row.getPolicyName());
      setPolicyDescription(row.getPolicyDescription());
      setTargetTypeId(row.getTargetTypeId().intValue());
      setTargetTypeText(policy.getTargetType());

      RowIterator iter = row.getCorePpcPolicyInstances();

      // True only when the instance iterator exists and first() returns a row, so a null iterator
      // and an empty one both give false.
      setHasAssociations((iter != null) ? ((iter.first() != null) ? true : false) : false);
    }
  }

  public void setPolicyId (int id)
  {
    m_policyId = id;
  }

  public int getPolicyId()
  {
    return m_policyId;
  }

  public void setPolicyName(String name)
  {
    m_policyName = name;
  }

  public String getPolicyName()
  {
    return m_policyName;
  }

  public void setPolicyDescription(String description)
  {
    m_policyDescription = description;
  }

  public String getPolicyDescription()
  {
    return m_policyDescription;
  }

  public void setTargetTypeId(int id)
  {
    m_targetTypeId = id;
  }

  public int getTargetTypeId()
  {
    return m_targetTypeId;
  }

  public void setTargetTypeText(String targetType)
  {
    m_targetTypeText = targetType;
  }

  public void setHasAssociations(boolean m_hasAssociations)
  {
    this.m_hasAssociations = m_hasAssociations;
  }

  public boolean isHasAssociations()
  {
    return m_hasAssociations;
  }
}
