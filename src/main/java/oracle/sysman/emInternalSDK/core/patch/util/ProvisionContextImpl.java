package oracle.sysman.emInternalSDK.core.patch.util;

import java.sql.Connection;

import oracle.sysman.emas.model.jeeappcomp.JEEProvisionContextImpl;

/**
 * Provisioning context that hands the software library the caller's repository connection and
 * user: the same context as the Java EE pages'.
 */
public class ProvisionContextImpl extends JEEProvisionContextImpl
{
  public ProvisionContextImpl(Connection connection, String userName)
  {
    super(connection, userName);
  }
}
