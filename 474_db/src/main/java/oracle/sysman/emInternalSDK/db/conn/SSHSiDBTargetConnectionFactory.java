/*
 * Single-instance database factory for SSH access. It records the target name, then hands both the
 * OMS and the agent descriptor requests to the SiDbTargetConnectionFactory singleton, so building
 * the descriptor itself happens there.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Factory class for getting single instance database connection
 *
 */
class SSHSiDBTargetConnectionFactory extends SSHDBTargetConnectionFactory
{
   private static final Logger     s_log = Logger.getLogger(SSHSiDBTargetConnectionFactory.class);
   /**
    * Eagerly created shared instance returned by getInstance. The constructor is protected, so
    * subclasses can still create their own instances.
    */
   private static final SSHSiDBTargetConnectionFactory instance = new SSHSiDBTargetConnectionFactory();
   /**
    * Set on each descriptor call before delegating, so getTargetName reports the last target asked
    * for even when the delegate then throws.
    */
   private              String                 m_targetName;


   protected SSHSiDBTargetConnectionFactory()
   {
   }

   public static SSHDBTargetConnectionFactory getInstance()
   {
      return instance;
   }


   public String getConnectDesccriptor(String targetName, String serviceName,
         String instanceName, Connection reposConnection) 
      throws SQLException, InvalidArgumentException
   {
       // The four-argument form defaults usePrefConnectStr to true, leaving a stored preferred
       // connect string eligible for use.
       return getConnectDesccriptor(targetName, serviceName, instanceName, 
       						reposConnection, true);
   }

    public String getConnectDesccriptor(String targetName, String serviceName,
        String instanceName, Connection reposConnection, 
        boolean usePrefConnectStr) throws SQLException, InvalidArgumentException
    {
        logMethodEntry("getConnectDesccriptor", targetName, serviceName, instanceName , reposConnection);

        String connectDescriptor = null;


        DbTargetConnectionFactory connFactory = SiDbTargetConnectionFactory.getInstance();
        m_targetName = targetName;
        // The flag is passed through unchanged, so the delegate alone decides how a preferred
        // connect string affects the result.
        connectDescriptor = connFactory.getConnectDesccriptor(targetName, serviceName, 
                                                              instanceName, reposConnection,
                                                              usePrefConnectStr);
        logMethodExit("getConnectDesccriptor", connectDescriptor);

        return connectDescriptor;

    }

    protected String getConnectDescriptorAgent(String targetName, String serviceName, String instanceName,
                                               Connection reposConnection) throws SQLException, InvalidArgumentException
   {
      logMethodEntry("getConnectDescriptorAgent", targetName, serviceName, instanceName , reposConnection);

      String connectDescriptor = null;


      DbTargetConnectionFactory connFactory = SiDbTargetConnectionFactory.getInstance();
      m_targetName = targetName;
      // Agent requests go to the delegate's agent method, which takes no preference flag.
      connectDescriptor = connFactory.getConnectDescriptorAgent(targetName, 
              serviceName, 
              instanceName, 
              reposConnection);

      logMethodExit("getConnectDescriptorAgent", connectDescriptor);
      
      return connectDescriptor;

   }


  
   @Override
   public String getTargetType()
   {
      // The type reported for single-instance databases, distinct from the oracle_pdb and
      // rac_database types of the sibling factories.
      return "oracle_database";
   }

   @Override
   public String getTargetName()
   {
      return m_targetName;
   }

   protected Logger getLogger()
   {
      return s_log;
   }

   protected void logMethodEntry(String methodName, Object... args)
   {
      if (s_log.isFineEnabled())
         s_log.entering(SSHSiDBTargetConnectionFactory.class.getName(), methodName, args);
   }

   protected void logMethodExit(String methodName, Object returnObj)
   {
      if (s_log.isFineEnabled())
         s_log.exiting(SSHSiDBTargetConnectionFactory.class.getName(), methodName, returnObj);
   }

   protected void logMethodExit(String methodName)
   {
      if (s_log.isFineEnabled())
         s_log.exiting(SSHSiDBTargetConnectionFactory.class.getName(), methodName);
   }

}
