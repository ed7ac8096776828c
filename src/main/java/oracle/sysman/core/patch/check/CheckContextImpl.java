package oracle.sysman.core.patch.check;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.check.CheckContext;
import oracle.sysman.emInternalSDK.core.patch.check.CheckResultHandler;

/**
 * The context the patching checks run in: the repository connection, the user the checks run
 * for, the handler their results go to, and named parameters the checks share.
 */
public class CheckContextImpl implements CheckContext
{
  private final Connection connection;
  private final String userName;
  private final CheckResultHandler checkResultHandler;
  private final Map<String, Object> parameters = new HashMap<String, Object>();

  public CheckContextImpl(Connection connection, String userName, CheckResultHandler checkResultHandler)
  {
    this.connection = connection;
    this.userName = userName;
    this.checkResultHandler = checkResultHandler;
  }

  public Connection getConnection()
  {
    return connection;
  }

  public String getUserName()
  {
    return userName;
  }

  public CheckResultHandler getCheckResultHandler()
  {
    return checkResultHandler;
  }

  /**
   * The parameters themselves, not a copy, so that checks see what earlier ones added.
   */
  public Map<String, Object> getParameters()
  {
    return parameters;
  }

  public void addParam(String name, Object val)
  {
    parameters.put(name, val);
  }

  public Object getParam(String name)
  {
    return parameters.get(name);
  }
}
