/*
 * Holds the localized display names for audit operations and job types, loaded once from AuditUtil
 * when the bean is built and exposed through getters and setters. getInstance fetches the instance
 * held under a view-scope name rather than creating a new one.
 */
package oracle.sysman.core.security.uimodel.view.audit;

import java.util.HashMap;

import oracle.sysman.emSDK.view.util.AdfUtil;

// -----------------------------------------------------------------------------
/**
 *
 * <br><b>Description:</b>This class is a backing bean for audit, view scope,<br>
 *    
 &nbsp;&nbsp;&nbsp;&nbsp;
 */
// -----------------------------------------------------------------------------
public class AuditUiModelBean {

  private HashMap m_operationNlsInfo;
  private HashMap m_jobTypeNlsInfo;


  public static AuditUiModelBean getInstance() {
    return (AuditUiModelBean)AdfUtil.resolveVariable("viewScope.core_security_audit_AuditUiModelBean");
  }

  /**
   * Runs both repository queries right away. AuditUtil returns a map even when its query fails, so
   * these fields start empty rather than null.
   */
  public AuditUiModelBean() {
    m_operationNlsInfo = AuditUtil.getOperationNlsInfo();
    m_jobTypeNlsInfo = AuditUtil.getJobTypeNlsInfo();
  }

  public void setOperationNlsInfo(HashMap operationNlsInfo) {
    this.m_operationNlsInfo = operationNlsInfo;
  }

  public HashMap getOperationNlsInfo() {
    return m_operationNlsInfo;
  }

  public void setJobTypeNlsInfo(HashMap jobTypeNlsInfo) {
    this.m_jobTypeNlsInfo = jobTypeNlsInfo;
  }

  public HashMap getJobTypeNlsInfo() {
    return m_jobTypeNlsInfo;
  }
}
