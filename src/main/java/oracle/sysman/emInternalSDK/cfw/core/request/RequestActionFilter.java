package oracle.sysman.emInternalSDK.cfw.core.request;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionCategory;

/**
 * What a listing of the request actions of a service type is narrowed to: whether they need an
 * administrator's approval, their category and the kind of operator that runs them. What is not
 * set does not narrow the listing.
 */
public class RequestActionFilter implements java.io.Serializable
{
  private Boolean m_adminApprovalRequired;
  private CfwActionCategory m_category;
  private String m_operatorType;

  public Boolean getAdminApprovalRequired()
  {
    return m_adminApprovalRequired;
  }

  public void setAdminApprovalRequired(Boolean adminApprovalRequired)
  {
    m_adminApprovalRequired = adminApprovalRequired;
  }

  public CfwActionCategory getCategory()
  {
    return m_category;
  }

  public void setCategory(CfwActionCategory category)
  {
    m_category = category;
  }

  public String getOperatorType()
  {
    return m_operatorType;
  }

  public void setOperatorType(String operatorType)
  {
    m_operatorType = operatorType;
  }
}
