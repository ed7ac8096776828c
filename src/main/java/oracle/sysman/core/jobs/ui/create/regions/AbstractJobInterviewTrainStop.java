package oracle.sysman.core.jobs.ui.create.regions;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.jobs.uimodel.create.JobInterviewMetadata;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewContext;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewInput;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewTrainStop;
import oracle.sysman.emSDK.core.job.validation.JobValidationException;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 * Shared base for job interview train stops; it holds the metadata, context and input that a
 * subclass works on, and a modified flag.
 */
public abstract class AbstractJobInterviewTrainStop implements JobInterviewTrainStop
{
  private JobInterviewMetadata m_mData = null;


  private JobInterviewContext m_interviewCtx ;
  private JobInterviewInput m_interviewInput ;
  private boolean m_isModified = false;
  /**
   * Constructor
   */
  public  AbstractJobInterviewTrainStop()
  {
    m_interviewCtx  = null;
    m_interviewInput = null;
  }
  /**
   * set the interview metadata
   * @param mData interview metadata
   */
  public void setInterviewMetadata(JobInterviewMetadata mData)
  {
    m_mData =mData;
  }
  
  /**
   * get the interview metadata
   * @return interview meta data
   */
  public JobInterviewMetadata getInterviewMetadata()
  {
    return m_mData;
  }
  /**
   * initializes this train stop with the given interview context
   */
  public abstract void initialize(JobInterviewContext interviewCtx);
  
  
  /**
   * set the interview context
   * @param input interview context
   */
  public void setInterviewContext(JobInterviewContext input)
  {
    m_interviewCtx = input;
  }
  /**
   * @return interview context
   */
  public JobInterviewContext getInterviewContext()
  {
    return m_interviewCtx;
  }
  
  /**
   * set the interview input
   * @param input interview input
   */
  public void setInterviewInput(JobInterviewInput input)
  {
    m_interviewInput = input;
  }
  
  
  /**
   * 
   * @return interview input
   */
  public JobInterviewInput getInterviewInput()
  {
    return m_interviewInput;
  }

  /**
   * @return the current HTTP request
   */
  public HttpServletRequest getRequest()
  {
    // Valid only during a JSF request; outside one, getCurrentInstance returns null and this line
    // throws NullPointerException.
    FacesContext fc = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) fc.getExternalContext().getRequest();
    return request;
  }


  /**
   * @return the Locale
   */
  public Locale getLocale()
  {
    return EMExecutionContext.getExecutionContext().getLocale();
  }

  /**
   * @return the servlet context
   */
  public ServletContext getServletContext()
  {
    // getSession() with no argument creates a session if none exists.
    return getRequest().getSession().getServletContext();
  }
  
  /**
   * Get the value from job resource bundle
   * @param key
   * @return value from the bundle
   */
  public String getJobResourceBundleString(String key)
  {
    // Read jobs translatable messages from the resource bundle
    ResourceBundle jobsRB =  ResourceBundle.getBundle(JobsResource.class.getName(), getLocale());
    // Throws MissingResourceException when the key is not in the bundle for the current locale or
    // its fallbacks.
    return jobsRB.getString(key);    
  }
  
  /**
   * The flag stays set until resetModified is called; none of the methods shown here clear it
   * automatically.
   */
  public boolean isModified()
  {
    return m_isModified;
  }
  public void setModified()
  {
    m_isModified = true;
  }
  public void resetModified()
  {
    m_isModified = false;
  }
  
  /**
   * Subclasses signal invalid input by throwing JobValidationException.
   */
  public abstract void validateAndUpdate() throws JobValidationException ;
  
  public abstract void clear();
}
