/*
 * Prepares the review step for an audit policy by turning the policy held in AuditPolicyModel into
 * SQL text for display, through the policy service's edit path or create path. initializeData must
 * run first: it stores the policy bean and the SQL that getAuditSQL and getAuditandCommentSQL
 * return.
 */
package oracle.sysman.db.audit.ui;

import oracle.sysman.db.audit.bean.AuditPolicy;
import oracle.sysman.db.audit.model.AuditPolicyModel;

public class ReviewPageModel extends BasePageModel {
  private AuditPolicy m_policyBean = null;
  private String auditSQL = null;
  private boolean discloseCondition = false;

  public ReviewPageModel() {
  }

  public void initializeData() {
    //get the audit policy model
    AuditPolicyModel apm = getAuditPolicyModel();

    // grab the bean
    AuditPolicy newPolicy = apm.getAuditPolicy();

    //keep the policy bean for display
    setPolicyBean(apm.getAuditPolicy());

    // A null mode or any mode other than "edit", in any letter case, produces create SQL.
    if(apm.getAuditMode()!=null && apm.getAuditMode().equalsIgnoreCase("edit"))
    {
      auditSQL =  apm.getAuditPolicyService().editPolicy(newPolicy);
    }
    else
    {
      auditSQL = apm.getAuditPolicyService().createPolicy(newPolicy);
    }
    // The condition section is opened only for a non-empty condition; nothing here sets it back to
    // false.
    if(newPolicy.getCondition()!=null && newPolicy.getCondition().length() >= 1)
      setDiscloseCondition(true);
  }

  public void saveData() {
  }

  public void setPolicyBean(AuditPolicy m_policyBean) {
    this.m_policyBean = m_policyBean;
  }

  public AuditPolicy getPolicyBean() {
    return m_policyBean;
  }

  public void setDiscloseCondition(boolean discloseCondition) {
    this.discloseCondition = discloseCondition;
  }

  public boolean isDiscloseCondition() {
    return discloseCondition;
  }

  public String getAuditSQL() {
    return auditSQL;
  }

  /**
   * Appends a comment statement only for a non-null, non-empty comment; for example the comment
   * It's becomes 'It''s' after the audit SQL and a blank line.
   */
  public String getAuditandCommentSQL() {
    if (m_policyBean.getComment() != null && !("".equalsIgnoreCase(m_policyBean.getComment())))
      // quotes in the comment are doubled so the literal stays intact
      return auditSQL +
        "\n\n comment on audit policy " +
        m_policyBean.getName() +
        " is '"+m_policyBean.getComment().replace("'", "''")+"'" ;
    else
      return auditSQL;
  }

}
