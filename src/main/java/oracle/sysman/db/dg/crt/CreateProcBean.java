package oracle.sysman.db.dg.crt;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * The progress of a standby creation that runs apart from the page's request: its steps, whether
 * it is done, cancelled or failed (with the error), and how often the processing page refreshes.
 * startProcessing runs the creation bean's addConfig in its own thread; a failure undoes what
 * the creation had made.
 */
public class CreateProcBean implements Runnable
{
  private final CreateConfigBean m_bean;
  private final OracleConnection m_privRepConn;
  private PageInfo m_pageInfo;
  private int m_step;
  private int m_refreshType;
  private boolean m_done;
  private boolean m_cancelled;
  private String m_error;

  public CreateProcBean(CreateConfigBean bean, PageInfo pageInfo, OracleConnection privRepConn)
  {
    m_bean = bean;
    m_pageInfo = pageInfo;
    m_privRepConn = privRepConn;
  }

  public OracleConnection getPrivRepConn()
  {
    return m_privRepConn;
  }

  public void setPageInfo(PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;
  }

  public PageInfo getPageInfo()
  {
    return m_pageInfo;
  }

  /**
   * The seconds between two refreshes of the processing page.
   */
  public void setRefreshType(int refreshType)
  {
    m_refreshType = refreshType;
  }

  public int getRefreshType()
  {
    return m_refreshType;
  }

  public void startProcessing()
  {
    Thread thread = new Thread(this, "DataGuardCreate");
    thread.setDaemon(true);
    thread.start();
  }

  public void run()
  {
    try
    {
      m_bean.addConfig();
      synchronized (this)
      {
        if (!m_cancelled)
          m_done = true;
      }
    }
    catch (Exception e)
    {
      StandbyUtil.logger.error("CreateProcBean.run(): standby creation failed", e);
      synchronized (this)
      {
        m_error = e.getMessage() == null ? e.toString() : e.getMessage();
      }
      m_bean.handleFailure();
    }
  }

  public synchronized void nextStep()
  {
    m_step++;
  }

  public synchronized int getStep()
  {
    return m_step;
  }

  public void sleep(int seconds)
  {
    try
    {
      Thread.sleep(seconds * 1000L);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Cancels the creation, unless its job is submitted already or it has ended.
   */
  public synchronized void cancelProcessing()
  {
    if (!m_done && m_error == null && !m_bean.jobSubmitted())
      m_cancelled = true;
  }

  public synchronized boolean processingCancelled()
  {
    return m_cancelled;
  }

  public synchronized void setProcessingDone()
  {
    m_done = true;
  }

  public synchronized boolean processingDone()
  {
    return m_done;
  }

  public synchronized boolean processingError()
  {
    return m_error != null;
  }

  public synchronized String getError()
  {
    return m_error;
  }
}
