package oracle.sysman.emas.sdk.model.mas;

import java.io.IOException;

import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The MBean server connection of the current request, one for each thread: the one that the
 * request's code has set, else one had from the connection factory that it has set, else from
 * the factory of the request's target. Closing it forgets both.
 */
public class PerRequestMASConnection
{
  private static final Logger s_log = Logger.getLogger(PerRequestMASConnection.class);

  private static final ThreadLocal<PerRequestMASConnection> s_instance =
    new ThreadLocal<PerRequestMASConnection>()
    {
      protected PerRequestMASConnection initialValue()
      {
        return new PerRequestMASConnection();
      }
    };

  private MBeanServerConnection m_masConn;
  private EMASConnectionFactory m_connFactory;

  private PerRequestMASConnection()
  {
  }

  /** The connection holder of the current thread. */
  public static PerRequestMASConnection getInstance()
  {
    return s_instance.get();
  }

  public void setMasConn(MBeanServerConnection masConn)
  {
    m_masConn = masConn;
  }

  public void setConnFactory(EMASConnectionFactory connFactory)
  {
    m_connFactory = connFactory;
  }

  /** The request's MBean server connection, or null when none can be had. */
  public MBeanServerConnection getMasConn()
  {
    if (m_masConn == null)
    {
      EMASConnectionFactory factory =
        (m_connFactory != null) ? m_connFactory : AppServerLogin.getEMASConnectionFactory();
      if (factory != null)
      {
        try
        {
          m_masConn = factory.getMBeanServerConnection();
        }
        catch (IOException e)
        {
          s_log.warning("No MBean server connection for " + factory.getSecureTargetName(), e);
        }
      }
    }
    return m_masConn;
  }

  /** Ends the request's use of the connection: the thread's holder forgets it and its factory. */
  public void closeMasConn()
  {
    m_masConn = null;
    m_connFactory = null;
    s_instance.remove();
  }
}
