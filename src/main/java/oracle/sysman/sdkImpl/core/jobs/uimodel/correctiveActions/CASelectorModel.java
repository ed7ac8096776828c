package oracle.sysman.sdkImpl.core.jobs.uimodel.correctiveActions;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.jobs.create.CredentialReferenceBean;
import oracle.sysman.emInternalSDK.core.job.ui.CAMessageBean;
import oracle.sysman.emInternalSDK.core.job.ui.DisplayCA;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.multitask.Task;

/**
 * Model of the corrective action library selector: the library's corrective actions for the
 * target type of the inbound message, the one the user selected, and the credential forms of the
 * selected action (one for its job type, or one per task when it is a multitask action).
 */
public class CASelectorModel
{
  private CAMessageBean m_message = null;
  private List<Map<String, String>> m_libraryCAs = null;
  private CAData m_selectedCA = null;
  private CredentialReferenceBean m_credentials = null;
  private Map<String, CredentialReferenceBean> m_taskCredentials = new LinkedHashMap<String, CredentialReferenceBean>();

  /**
   * Loads the library's corrective actions for the message's target type and event type, as the
   * library page lists them (the repository shows the user what they may see); a null message
   * lists the whole library. Any earlier selection is dropped.
   */
  public void initialize(CAMessageBean message, String userName) throws SQLException, CredentialException
  {
    m_message = message;
    m_selectedCA = null;
    m_credentials = null;
    m_taskCredentials.clear();
    String targetType = null, eventType = null;
    if (message != null)
    {
      targetType = "msTemplateCA".equals(message.getCtxType()) ? message.getTemplateTargetType() : message.getTargetType();
      if (message.getEventType() != null && message.getEventType().size() == 1)
        eventType = message.getEventType().get(0);
    }
    Connection conn = EMSecurityContext.getConnection();
    try
    {
      m_libraryCAs = JobUtil.getCALibraryData(conn, null, null, null, targetType, eventType,
          DisplayCA.ALL, null, null, getLocale());
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  public List<Map<String, String>> getLibraryCAs()
  {
    return m_libraryCAs;
  }

  /**
   * Selects the library corrective action of the given job id and builds its credential forms.
   */
  public void setSelectedJobId(String jobId) throws SQLException, CredentialException
  {
    Connection conn = EMSecurityContext.getConnection();
    try
    {
      m_selectedCA = oracle.sysman.emInternalSDK.core.job.ui.JobUtil.createCADataObj(conn, jobId, getLocale());
      m_credentials = null;
      m_taskCredentials.clear();
      if (m_selectedCA == null)
        return;
      JobEngine engine = JobEngine.instance();
      if (m_selectedCA.getJobTypeCategory() == 3)
      {
        MultiTaskJob job = engine.getMultiTaskJob(conn, jobId);
        for (Task task : job.getUserJobType().getTopTaskNode().getDescendantTasks())
          m_taskCredentials.put(task.getName(), newCredentialForm(conn, engine, task.getJobType()));
      }
      else
      {
        m_credentials = newCredentialForm(conn, engine, m_selectedCA.getJobType());
      }
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  public CAData getSelectedCA()
  {
    return m_selectedCA;
  }

  public CredentialReferenceBean getCredentials()
  {
    return m_credentials;
  }

  public Map<String, CredentialReferenceBean> getTaskCredentials()
  {
    return m_taskCredentials;
  }

  /**
   * The credentials filled in the selected action's form, for the message's target of the given
   * target type.
   */
  public CredentialData getFilledCredentialData(String targetType) throws SQLException, CredentialException
  {
    if (m_credentials == null)
      return null;
    Connection conn = EMSecurityContext.getConnection();
    try
    {
      return m_credentials.populateCredentialData(conn, getTarget(targetType), false);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * The credentials filled in the forms of every task of the selected multitask action.
   */
  public CredentialData getFilledCredentialDataForTasks() throws SQLException, CredentialException
  {
    CredentialData credData = new CredentialData();
    Connection conn = EMSecurityContext.getConnection();
    try
    {
      for (CredentialReferenceBean form : m_taskCredentials.values())
      {
        CredentialData taskData = form.populateCredentialData(conn, getTarget(m_selectedCA.getTargetType()), false);
        if (taskData != null)
          credData.addCredential(taskData);
      }
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return credData;
  }

  private CredentialReferenceBean newCredentialForm(Connection conn, JobEngine engine, String jobType)
      throws SQLException, CredentialException
  {
    CredentialReferenceBean form = new CredentialReferenceBean();
    form.initialize(engine.getCredentialUsageDefs(conn, jobType), m_selectedCA.getTargetType(),
        CredentialReferenceBean.CredTypesShown.PREF_CREDS_ONLY, getLocale());
    return form;
  }

  private Target getTarget(String targetType)
  {
    return new JobTarget(m_message == null ? null : m_message.getTargetName(), targetType);
  }

  private static Locale getLocale()
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    return locale == null ? Locale.getDefault() : locale;
  }
}
