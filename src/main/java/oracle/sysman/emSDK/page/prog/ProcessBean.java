package oracle.sysman.emSDK.page.prog;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.util.servlet.ServletUtil;

/**
 * A piece of work that the console's progress page carries out: the processing object, the steps
 * (each a method of that object with no arguments, and its description), the texts of the page,
 * and where it goes when the work is done. storeData hands the bean to the progress page as an
 * inter-page message.
 */
public class ProcessBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** The path of the console's progress page. */
  public static final String PROGRESS_PAGE = "progressPage";

  private Object m_processingObject;
  private final List<String[]> m_steps = new ArrayList<String[]>();
  private String m_pageHeader;
  private String m_primaryMessage;
  private String m_secondaryMessage;
  private String m_successURL;
  private String m_returnURL;
  private String m_selectedGlobalTabOrButton;
  private String m_selectedGlobalHeader;
  private String m_appendedURL;

  public void setProcessingObject(Object processingObject)
  {
    m_processingObject = processingObject;
  }

  public Object getProcessingObject()
  {
    return m_processingObject;
  }

  /** Adds a step: the name of a method of the processing object, and what the page shows for it. */
  public void addStep(String methodName, String description)
  {
    m_steps.add(new String[] { methodName, description });
  }

  public List<String[]> getSteps()
  {
    return m_steps;
  }

  /** Runs the steps in their order on the processing object; the first that fails ends the run. */
  public void runSteps() throws Exception
  {
    for (String[] step : m_steps)
    {
      try
      {
        m_processingObject.getClass().getMethod(step[0]).invoke(m_processingObject);
      }
      catch (InvocationTargetException e)
      {
        if (e.getCause() instanceof Exception)
          throw (Exception) e.getCause();
        throw e;
      }
    }
  }

  public void setPageHeader(String pageHeader)
  {
    m_pageHeader = pageHeader;
  }

  public String getPageHeader()
  {
    return m_pageHeader;
  }

  public void setPrimaryMessage(String primaryMessage)
  {
    m_primaryMessage = primaryMessage;
  }

  public String getPrimaryMessage()
  {
    return m_primaryMessage;
  }

  public void setSecondaryMessage(String secondaryMessage)
  {
    m_secondaryMessage = secondaryMessage;
  }

  public String getSecondaryMessage()
  {
    return m_secondaryMessage;
  }

  public void setSuccessURL(String successURL)
  {
    m_successURL = successURL;
  }

  public String getSuccessURL()
  {
    return m_successURL;
  }

  public void setReturnURL(String returnURL)
  {
    m_returnURL = returnURL;
  }

  public String getReturnURL()
  {
    return m_returnURL;
  }

  public void setSelectedGlobalTabOrButton(String selectedGlobalTabOrButton)
  {
    m_selectedGlobalTabOrButton = selectedGlobalTabOrButton;
  }

  public String getSelectedGlobalTabOrButton()
  {
    return m_selectedGlobalTabOrButton;
  }

  public void setSelectedGlobalHeader(String selectedGlobalHeader)
  {
    m_selectedGlobalHeader = selectedGlobalHeader;
  }

  public String getSelectedGlobalHeader()
  {
    return m_selectedGlobalHeader;
  }

  /** Hands this bean to the progress page: its URL, carrying the bean, is then getAppendedURL. */
  public void storeData(HttpServletRequest request)
  {
    InterPageMessage message = new InterPageMessage();
    message.setBody(this);
    String url = ServletUtil.getServletContextPath(request, PROGRESS_PAGE);
    m_appendedURL = MessageManager.getInstance(request).appendToURL(url, message);
  }

  /** The progress page's URL carrying this bean; null until storeData. */
  public String getAppendedURL()
  {
    return m_appendedURL;
  }
}
