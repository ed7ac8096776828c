package oracle.sysman.emas.sdk.model.mas;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.TransactionManager;

/**
 * A transaction on the configuration of a middleware server, through the configuration session
 * manager of its MBean server: a session is created when the transaction starts, and committed
 * or rolled back when it ends.
 */
public class MASTransactionManager implements TransactionManager
{
  private static final String SESSION_MANAGER = "oracle.as.jmx:type=ConfigurationSessionManager";

  private final EMASObject m_model;
  private ObjectName m_session;

  public MASTransactionManager(EMASObject model)
  {
    m_model = model;
  }

  public void startTransaction() throws Exception
  {
    m_session = (ObjectName) m_model.getMasConn().invoke(new ObjectName(SESSION_MANAGER), "createSession",
                                                          new Object[0], new String[0]);
  }

  public void commitTransaction() throws Exception
  {
    endSession("commitSession");
  }

  public void rollbackTransaction() throws Exception
  {
    endSession("rollbackSession");
  }

  public void throwTransactionError(Throwable t)
  {
    if (t instanceof RuntimeException)
      throw (RuntimeException) t;
    if (t instanceof Error)
      throw (Error) t;
    throw new RuntimeException(t.getMessage(), t);
  }

  private void endSession(String operation) throws Exception
  {
    if (m_session == null)
      return;
    MBeanServerConnection con = m_model.getMasConn();
    try
    {
      con.invoke(m_session, operation, new Object[0], new String[0]);
    }
    finally
    {
      m_session = null;
    }
  }
}
