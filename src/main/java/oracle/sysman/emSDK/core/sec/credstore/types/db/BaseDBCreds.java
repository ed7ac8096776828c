package oracle.sysman.emSDK.core.sec.credstore.types.db;

import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;

/**
 * Base for the database credential types (RADIUS, Kerberos keytab): a credential of a database
 * target type holding its attributes; subclasses read and check them.
 */
public abstract class BaseDBCreds extends EMCredentialImpl
{
  public BaseDBCreds(String targetType, String credType,
                     List<EMCredentialAttribute> atts) throws EMCredentialException
  {
    super(targetType, credType, atts);
  }
}
