/*
 * Holds a JDBC connection and a caller username, both set through package-private constructors,
 * and returns them through the ProvisionContext getters; the username stays "sysman" unless the
 * two-argument constructor supplies one.
 */
package oracle.sysman.swlib.impl.component.metadata;

import java.sql.Connection;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;

public class AProvisionContext
    implements ProvisionContext
{
   Connection m_ctx = null;
   String m_callerUserName = "sysman";

   // This class should not be used by the client directly
   //
   AProvisionContext( Connection  ctx )
   {
      m_ctx = ctx;
   }
   AProvisionContext( Connection  ctx,  String  username)
   {
      m_ctx = ctx;
      m_callerUserName = username;
   }

   public java.sql.Connection getRepositoryConnection()
   {
      return m_ctx;
   }
   public void setRollbackOnly()
   {
   }
   public String getCallerUsername()
   {
      return m_callerUserName;
   }

   
}
