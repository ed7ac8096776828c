/*
 * Holds what is needed to run the parameter callbacks for a submitted job, in one of two modes
 * fixed by the constructor used. Single-task mode keeps a ParametersBean and the actual parameters
 * read from it at construction; multi-task mode keeps only an MTJobMetaInfo. performCallbacks then
 * calls ParamUtil for multi-task or ParametersIntgBean.postSubmit for single-task. Each path gets
 * a new ParametersIntgBean built from the current request.
 */
package oracle.sysman.eml.metrics.target;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.jobs.create.MTJobMetaInfo;
import oracle.sysman.eml.jobs.create.ParamUtil;
import oracle.sysman.eml.jobs.create.ParametersBean;
import oracle.sysman.eml.jobs.create.ParametersIntgBean;

/**
 * 
 *  Large parameter handling class, runs the parameter callbacks after job submission.
 */
public class CALargeParamIntgBean
{
  private ParametersBean m_parametersBean;
  private Map m_actualParams;
  private MTJobMetaInfo m_mTJobMetaInfo;
  private boolean m_isMultiTask;
  private String m_jobId;
  private String m_sourceJobId;

  /**
   * 
   * @param parametersBean The ParametersBean Object
   * @param sourceJobId The source job id
   */
  public CALargeParamIntgBean(ParametersBean parametersBean, String sourceJobId)
  {
    m_parametersBean = parametersBean;
    // The map reference is taken once here, so performCallbacks uses this map even if the bean
    // later returns a different one.
    m_actualParams = m_parametersBean.getActualParams();
    m_sourceJobId = sourceJobId;
    m_isMultiTask = false;
  }
  
  /**
   * Multi-task mode leaves the ParametersBean, actual parameters and source job id fields null.
   */
  public CALargeParamIntgBean(MTJobMetaInfo mTJobMetaInfo)
  {
    m_mTJobMetaInfo = mTJobMetaInfo;
    m_isMultiTask = true;
  }

  public ParametersBean getParametersBean()
  {
    return m_parametersBean;
  }
  
  public MTJobMetaInfo getMTJobMetaInfo()
  {
    return m_mTJobMetaInfo;   
  }
  
  public boolean isMultiTask()
  {
    return m_isMultiTask;   
  }

  /**
   * Call before performCallbacks; both modes pass this field unchanged, so it is null if this was
   * not called.
   */
  public void setJobId(String jobId)
  {
    this.m_jobId = jobId;
  }

  public void performCallbacks(HttpServletRequest request, Connection conn) throws SQLException, IOException
  {
    if(isMultiTask())
    {
      // In multi-task mode the source job id is read from the meta info.
      ParamUtil.performMultiTaskCallbacks(conn, getMTJobMetaInfo(), new ParametersIntgBean(request), this.m_jobId, this.getMTJobMetaInfo().getSourceJobId());
    }
    else
    {
      //Single task: pass the actual parameters to the post-submit callback.
      ParametersIntgBean paramIntgBean = new ParametersIntgBean(request);
      // A null ParametersBean gives a null parameters context instead of an exception.
      paramIntgBean.postSubmit(conn, getParametersBean()== null? null  : getParametersBean().getParametersContext(), m_jobId, m_actualParams); 
    }
  }
}
