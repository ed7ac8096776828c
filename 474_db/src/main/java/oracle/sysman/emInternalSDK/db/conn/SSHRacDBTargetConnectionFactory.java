package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.rac.util.DBConnectDescriptorBuilder;
import oracle.sysman.db.rac.util.RACDBConnection;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Factory class for getting RAC database connection
 *
 */
class SSHRacDBTargetConnectionFactory extends SSHDBTargetConnectionFactory
{
   /**
    * Builds RAC database descriptors and connections, sending instance-specific requests to the
    * single-instance factory of the matching member.
    */
   private static final Logger     s_log = Logger.getLogger(SSHRacDBTargetConnectionFactory.class);

   /**
    * Shared singleton: m_targetName and m_masterInstanceHost are per-instance fields shared by all
    * callers, so concurrent calls can see each other's values.
    */
   private static final SSHRacDBTargetConnectionFactory instance = new SSHRacDBTargetConnectionFactory();
   /**
    * Binds target name then target type, and returns only the connection-related properties of
    * that target.
    */
   public static final String TNS_TARGET_PROP_SQL = 
      " SELECT prop.property_name, prop.property_value " + 
      " FROM mgmt_target_properties prop, mgmt_targets tgt " +
      " WHERE tgt.target_name = ? AND tgt.target_type = ? " +
      " AND tgt.target_guid = prop.target_guid AND " +
      " prop.property_name IN ('MachineName','Port', 'ServiceName', 'Protocol'," +
                             "'PreferredConnectString')";
   private String                 m_targetName;
   /**
    * Nothing in this class assigns this field, so it stays null unless set from elsewhere. A null
    * bind excludes no host, so every available member is eligible for fallback.
    */
   private String                 m_masterInstanceHost; // machine name of the instance to which the
                                                        //    RAC Db target connects


   private SSHRacDBTargetConnectionFactory()
   {  
   }

   public static SSHDBTargetConnectionFactory getInstance()
   {
      return instance;
   }


   /**
    * Defaults to honouring the target's PreferredConnectString.
    */
   public String getConnectDesccriptor(String targetName, String serviceName,
         String instanceName, Connection reposConnection) 
      throws SQLException, InvalidArgumentException
   {
      return getConnectDesccriptor(targetName, serviceName, instanceName,
                                   reposConnection, true);
   }

    public String getConnectDesccriptor(String targetName, String serviceName,
                                        String instanceName, Connection reposConnection, boolean usePrefConnectStr) 
      throws SQLException, InvalidArgumentException
    {
    	logMethodEntry("getConnectDesccriptor", targetName, serviceName, instanceName , reposConnection);

        String connectDescriptor;

        // Validated before anything else, so an empty name or a missing repository connection
        // never reaches a query.
        if (!Utils.isValidStringValue(targetName) || null == reposConnection)
        {
            throw new InvalidArgumentException();
        }

        m_targetName = targetName;

        connectDescriptor = null;

        // A named instance is resolved to its own instance target and handed to the
        // single-instance factory, with a null instance name because the target already names the
        // instance.
        if (Utils.isValidStringValue(instanceName))
        {
            String instanceTargetName = TargetUtils.getRacInstanceTargetName(targetName, instanceName, reposConnection);
            DbTargetConnectionFactory factory = 
                oracle.sysman.emInternalSDK.db.conn.DbTargetConnectionFactory.
                getSharedFactory("oracle_database");

            connectDescriptor = factory.getConnectDesccriptor(instanceTargetName, serviceName, null, 
                                                              reposConnection, usePrefConnectStr);
        }
        else
        {
            // Try to fetch the PreferredConnectString from the target properties.      
            connectDescriptor = TargetUtils.getPreferredConnectString(targetName, getTargetType(), reposConnection);

            // The stored preferred string is used only when it is valid and usePrefConnectStr is
            // true; otherwise a descriptor is built from the RAC target's properties.
            if (!Utils.isValidStringValue(connectDescriptor) || !usePrefConnectStr)
            {
                // The version passed to RACDBConnection is fixed at "0.0" here.
                String version = "0.0";
                RACDBConnection connectDesc = RACDBConnection.getInstance(targetName,
                                                                          getTargetType(),
                                                                          reposConnection,
                                                                          version);

                DBConnectDescriptorBuilder builder = connectDesc.getConnectStringBuilder();
                // The cluster's own service name is set first, so a valid serviceName argument
                // then replaces it.
                builder.useThisServiceName(connectDesc.getServiceName());
                if (Utils.isValidStringValue(serviceName))
                {
                    builder.useThisServiceName(serviceName);
                }

                // instanceName is always invalid on this branch, so this never applies.
                if (Utils.isValidStringValue(instanceName))
                    builder.useThisInstanceName(instanceName);

                connectDescriptor = builder.getConnectDescriptor();
            }
        }

        logMethodExit("getConnectDesccriptor", connectDescriptor);
        return connectDescriptor;

    }


   /**
    * Get a connection descriptor, to be used by the agent 
    *
    */

   protected String getConnectDescriptorAgent(String targetName, String serviceName, String instanceName, 
                                              Connection reposConnection) throws SQLException, InvalidArgumentException
   {
      logMethodEntry("getConnectDescriptorAgent", targetName, serviceName, instanceName , reposConnection);

      String connectDescriptor = getConnectDescriptor(targetName, serviceName, instanceName,
                                                      reposConnection, false, true);

      logMethodExit("getConnectDescriptorAgent", connectDescriptor);

      return connectDescriptor;                                                

   }

   /**
    * Gets a connection descriptor for the given target. 
    *
    * Based on the value of the passed-in flags, gets the connect descriptor from
    * the target properties using the inputs provided. Else it falls back to
    * using the code here. One of useOMSPrefConnectStr or useAgentPrefConnectStr is expected
    * to be true. In cases where the value for the actual flag being used ends
    * up being empty, it still falls back to using the code here.
    *
    * @param targetName - if null, it raises InvalidArgumentException
    * @param serviceName
    * @param instanceName
    * @param reposConnection - if null, it raises InvalidArgumentException
    * @param useOMSPrefConnectStr - For OMS, determines whether to use OMS PreferredConnectString or not
    * @param useAgentPrefConnectStr - For DBSnmp, determines whether to use AgentPreferredConnectString or not
    */
   private String getConnectDescriptor(String targetName, String serviceName,
                                       String instanceName, Connection reposConnection, 
                                       boolean useOMSPrefConnectStr, boolean useAgentPrefConnectStr) 
      throws SQLException, InvalidArgumentException
   {
       logMethodEntry("getConnectDescriptor - private", targetName, serviceName, instanceName , reposConnection);

       String connectDescriptor;

      
       if (!Utils.isValidStringValue(targetName) || null == reposConnection)
       {
           throw new InvalidArgumentException();
       }

       m_targetName = targetName;
       connectDescriptor = null;

       if (Utils.isValidStringValue(instanceName))
       {
		   String instanceTargetName = TargetUtils.getRacInstanceTargetName(targetName, instanceName, reposConnection);
           DbTargetConnectionFactory factory = 
               oracle.sysman.emInternalSDK.db.conn.DbTargetConnectionFactory.
               getSharedFactory("oracle_database");

           // Both flags false on this branch leaves the descriptor null, since neither member call
           // is made.
           if (useOMSPrefConnectStr)
           {
               connectDescriptor = factory.getConnectDesccriptor(instanceTargetName, serviceName, null, 
                                                                 reposConnection, useOMSPrefConnectStr);
           }
           else if (useAgentPrefConnectStr)
           {
               connectDescriptor = factory.getConnectDescriptorAgent(instanceTargetName, serviceName, null,
                                                                     reposConnection);
           }
       }
       else
       {
           // Try to fetch the PreferredConnectString from the target properties.      
           if (useOMSPrefConnectStr)
           {
               connectDescriptor = TargetUtils.getPreferredConnectString(targetName, getTargetType(), reposConnection);
           }
           else if (useAgentPrefConnectStr)
           {
               connectDescriptor = TargetUtils.getAgentPreferredConnectString(targetName, getTargetType(), reposConnection);
           }

            // Builds from properties when the chosen preferred string is empty, or when both flags
            // are false, in which case no preferred string is looked up at all.
            if (!Utils.isValidStringValue(connectDescriptor) || (!useOMSPrefConnectStr && !useAgentPrefConnectStr))
            {
                String version = "0.0";
                RACDBConnection connectDesc = RACDBConnection.getInstance(targetName,
                                                                          getTargetType(),
                                                                          reposConnection,
                                                                          version);

                DBConnectDescriptorBuilder builder = connectDesc.getConnectStringBuilder();
                builder.useThisServiceName(connectDesc.getServiceName());
                if (Utils.isValidStringValue(serviceName))
                {
                    builder.useThisServiceName(serviceName);
                }

                if (Utils.isValidStringValue(instanceName))
                {
                    builder.useThisInstanceName(instanceName);
                }

                connectDescriptor = builder.getConnectDescriptor();
            }
        }

       logMethodExit("getConnectDescriptor - private", connectDescriptor);
       return connectDescriptor;

   }

   /**
    * Gets a connection to a RAC database. If connecting through the RAC database
    * connect descriptor fails, up to two other available member instances are tried.
    * @param targetName
    * @param serviceName
    * @param instanceName
    * @param dbCreds
    * @param reposConnection
    * @return the database connection
    * @throws SQLException
    * @throws InvalidArgumentException
    */
   public Connection getConnection(String targetName, String serviceName, 
         String instanceName, EMCredential dbCreds, Connection reposConnection) 
   throws SQLException, InvalidArgumentException
   {
      logMethodEntry("getConnection", targetName, serviceName, instanceName , reposConnection);

      // Uses the OMS descriptor, with PreferredConnectString honoured.
      String connectDescriptor = getConnectDesccriptor(targetName, serviceName, instanceName, 
            reposConnection);
      TMSSHAuthScheme tsas  = SSHTunnelUtil.getSSHAuthScheme(targetName, getTargetType(),
            reposConnection);
      Connection targetConn = null;

      try
      {
         targetConn = createConnection(connectDescriptor, dbCreds, tsas);
      }
      catch(SQLException ex)
      {
         // fall back to other available member instances
         List<InstanceTarget> instanceTargetList = getInstanceTargetList(reposConnection);

         // Counts attempts: the second failure is rethrown immediately, which ends the loop before
         // the original exception can be rethrown.
         int tryCount = 1;

         for (InstanceTarget tgt : instanceTargetList )
         {
            SSHDBTargetConnectionFactory factory =
               SSHDBTargetConnectionFactory.getSharedFactory(tgt.getTargetType());

            // Don't fail in case of connect error, try the next instance
            // try two instances at the most
            try
            {
                targetConn = factory.getConnection(tgt.getTargetName(), 
                        serviceName, null, dbCreds, reposConnection);
                if (targetConn != null)
                    break;
            }
            catch(SQLException e)
            {
                // ORA-01017 is rethrown at once, since other instances would reject the same
                // credentials. getMessage() may be null, and indexOf would then throw
                // NullPointerException.
                if (tryCount == 2 || e.getMessage().indexOf("ORA-01017") != -1)
                    throw e;
            }

            // Caps attempts at two even if the list held more rows.
            if (tryCount == 2)
                break;

            tryCount++;
         }

         // even this alternate attempt failed, rethrow the original exception
         if (targetConn == null)
            throw ex;
      }

      logMethodExit("getConnection", targetConn);

      return targetConn;
   }

   @Override
   public String getTargetType()
   {
      return "rac_database";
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
         s_log.entering(SSHRacDBTargetConnectionFactory.class.getName(), methodName, args);
   }

   protected void logMethodExit(String methodName, Object returnObj)
   {
      if (s_log.isFineEnabled())
         s_log.exiting(SSHRacDBTargetConnectionFactory.class.getName(), methodName, returnObj);
   }

   protected void logMethodExit(String methodName)
   {
      if (s_log.isFineEnabled())
         s_log.exiting(SSHRacDBTargetConnectionFactory.class.getName(), methodName);
   }

   /**
    * Member type used as a bind value in the fallback query; subclasses can override it.
    */
   protected String getMemberTargetType()
   {
      return "oracle_database";
   }

   /*
    * Retrives a list of Instance targets which needs to be tried for getting a 
    * connection. 
    */
   private List<InstanceTarget> getInstanceTargetList(Connection reposConn) throws SQLException
   {
      List<InstanceTarget> instanceList = new ArrayList<InstanceTarget>();
      PreparedStatement pstmt = null;
      ResultSet rset = null;

      // "rownum < 3" limits Oracle's result to two rows, which matches the two-attempt cap in
      // getConnection.
      String sql = "SELECT m.member_target_name, m.member_target_type " +
                   "FROM mgmt_target_properties p, mgmt$rac_memberships m, " +
                   "mgmt_current_availability mca " +                         
                   "WHERE m.member_target_guid=p.target_guid AND " + 
                   "mca.target_guid = m.member_target_guid AND " + 
                   "mca.current_status = 1 AND " +
                   "p.property_name ='MachineName' AND " +
                   "LNNVL(p.property_value = ?) AND " +
                   "m.member_target_type = ? AND " + 
                   "m.composite_target_type = ? AND " +
                   "rownum < 3" ; // limit the number of entries to 2

      try
      {
         pstmt = reposConn.prepareStatement(sql);

         // set the values of the bind
         pstmt.setString(1, m_masterInstanceHost);
         pstmt.setString(2, getMemberTargetType());
         pstmt.setString(3, getTargetType());

         rset = pstmt.executeQuery();

         while(rset.next())
         {
            String targetName = rset.getString(1);
            String targetType = rset.getString(2);

            InstanceTarget tgt = new InstanceTarget(targetName, targetType);

            instanceList.add(tgt);
         }
      }
      finally
      {
         JDBCUtil.close(pstmt, rset);
      }

      return instanceList;
   }

   /**
    * Immutable name and type pair for one fallback member target.
    */
   private static class InstanceTarget
   {
      String targetName;
      String targetType;

      InstanceTarget(String targetName, String targetType)
      {
         this.targetName = targetName;
         this.targetType = targetType;
      }

      public String getTargetName()
      {
         return targetName;
      }

      public String getTargetType()
      {
         return targetType;
      }
   }
}
