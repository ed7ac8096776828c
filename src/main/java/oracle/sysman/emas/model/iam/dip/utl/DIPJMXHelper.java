/*
 * Supplies the JMX access used by the DIP model. getJMXConnection wraps the target's existing
 * MBean server connection in a local JMXConnector. Callers then find the provisioning profile,
 * sync profile and DIP configuration MBean names by querying a domain pattern and taking the first
 * name that contains the expected name key and the target's ServerNames property. getMbeanInstance
 * turns such a name into a typed proxy. The static name fields and their timestamps are shared by
 * every caller of the sync and config lookups.
 */
package oracle.sysman.emas.model.iam.dip.utl;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.security.auth.Subject;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.iam.dip.DIPRuntimeMetaData;

/**
 *  DIP JMX helper. Provides JMX connections and lookups of the DIP MBean object names.
 */


public class DIPJMXHelper
{
    /**
     * Age limit in milliseconds; a held object name older than this triggers a new query.
     */
    private static final long OBJ_CACHE_THRESHHOLD_MS = 1;
    private static ObjectName SYNC_PROFILE_OBJECT_NAME = null;
    /**
     * Starts at -1 so the first time difference is about the current epoch time, far above the
     * threshold.
     */
    private static long lastSyncReadTime = -1;
    private static ObjectName CFG_SET_OBJECT_NAME = null;
    private static long lastCfgSetReadTime = -1;
    public static final Logger          logger                    = Logger
                                                                          .getLogger (DIPJMXHelper.class);
    /**
     * Login key for the credentials
     **/
    public static final String          JMXConnectorConstant_CREDENTIALS_LOGIN_KEY =
                                                                              "login";

    /**
     * Password key for the credentials
     **/
    public static final String          JMXConnectorConstant_CREDENTIALS_PASSWORD_KEY =
                                                                                 "password";

    
    public static JMXConnector getJMXConnection (DIPRuntimeMetaData meta)
            throws Exception
    {
        JMXConnector ret = null;
        boolean cont = true;
        
        String prop = null;
        try
        {
            // A failure to read the property only gets logged at fine level, and control still
            // reaches the federation branch below.
            prop = TargetUtil.getTargetProperty ("mbeanhostport",
                                                 meta.getTarget (),
                                                 meta.getType ());
            // the proxy is not supported, so federation is always used
            prop = null;
        }
        catch (Exception ex)
        {
            logger.fine ("Error reading the target property 'mbeanhostport' for target:"
                    + meta.getTarget ()
                    + ": Ignored. Will use federation", ex);
        }
        if (prop == null || prop.trim ().equalsIgnoreCase (""))
        {
            logger.info ("DIP: Using federation instead of proxy");
            // Wraps the target's existing MBean server connection rather than opening a new one,
            // so closing the result leaves that connection open.
            ret = new DIPJMXConnector (meta.getMascon (), meta.getTarget ());
            cont = false;
        }
        
        // Reached only when a non-blank property survives the try block; it throws an
        // EMSystemException marked as an ERROR message.
        if (cont)
        {
             logger.info ("DIP: Using proxy and not federation");
             EMSystemException ex = new EMSystemException ();
             ex.setMsgType (MessageType.ERROR);
             logger.severe ("mbeanhostport proxy is not supported. Check configuration", ex);
            throw ex;
        }
        return ret;
    }

    public static void closeJMXCon (JMXConnector con) throws Exception
    {
      // A null connector throws NullPointerException; for a DIPJMXConnector this call does
      // nothing.
      con.close();
    }

    protected static Object getMbeanInstance (JMXConnector jmxcon, String name,
                                       Class beanClass) throws Exception
    {
        Object ret = null;
       
        ObjectName objName = new ObjectName (name);
        // Passing false means the proxy does not implement NotificationEmitter, so listeners
        // cannot be added through it.
        ret = MBeanServerInvocationHandler.newProxyInstance (jmxcon
                .getMBeanServerConnection (), objName, beanClass, false);

        if (ret == null)
        {
            throw new RuntimeException ("Unable to lookup Prov Profile MBean");
        }
        
        return ret;
    }

    public static ObjectName getProvProfileObjectName(MBeanServerConnection mcon, String target, String type) throws Exception  {
     
      ObjectName ret = new ObjectName ("oracle.idm.integration.provisioning.config:*");
      // The ServerNames value is matched as a plain substring of each canonical name,
      // case-sensitively.
      String prop = TargetUtil.getTargetProperty ("ServerNames", target, type);
      
      Set<ObjectName> s = mcon.queryNames (ret ,null);
      ret = null;
      // Set order from queryNames is unspecified, so if several names match, which one is picked
      // is not fixed; no match returns null instead of throwing.
      for (ObjectName name : s)
      {
          String tmp = name.getCanonicalName ();
          // Only the canonical name is lowercased for the name key, so "name=ProvProfile" matches,
          // but the server name must still match its case exactly.
          if (tmp.toLowerCase ().indexOf ("name=provprofile") > -1 &&
                  tmp.indexOf(prop) > -1)
          {
              ret = name;
              break;
          }
      }
      return ret;
    }
    
    public static ObjectName getSyncProfileObjectName (MBeanServerConnection mcon, String target, String type)
            throws Exception
    {
        ObjectName ret = SYNC_PROFILE_OBJECT_NAME;
        long currentDiff = System.currentTimeMillis() - lastSyncReadTime;
        String QRY = "oracle.idm.integration.sync.config:*";
        String prop = TargetUtil.getTargetProperty ("ServerNames", target, type);
        
        // The query runs when no name is held or more than OBJ_CACHE_THRESHHOLD_MS has passed
        // since the last read; e.g. a read 5 ms ago gives 5 > 1 and queries again.
        if (ret == null || currentDiff > OBJ_CACHE_THRESHHOLD_MS)
        {
            ret = new ObjectName (QRY);
            Set<ObjectName> s = mcon.queryNames (ret ,null);
            ret = null;
            for (ObjectName name : s)
            {
                String tmp = name.getCanonicalName ();
                if (tmp.toLowerCase ().indexOf ("name=syncprofile") > -1 &&
                        tmp.indexOf(prop) > -1)
                {
                    ret = name;
                    break;
                }
            }
        }
        else
        {
            return ret;
        }
        // Unlike the provisioning lookup, no match here throws an Exception naming the query
        // pattern.
        if (ret != null)
        {
            // the object name is not cached; it is looked up on every call
            SYNC_PROFILE_OBJECT_NAME = null;
            // The timestamp records the last successful lookup; a failed query leaves it
            // unchanged.
            lastSyncReadTime = System.currentTimeMillis();
            return ret;
        }
        throw new Exception ("Unable to locate the DIP Sync profile mbean - :"
                + QRY + ":");
    }

    public static ObjectName getConfigSetObjectName(

    MBeanServerConnection mcon, String target, String type)
            throws Exception
    {

        ObjectName ret = CFG_SET_OBJECT_NAME;
        long currentDiff = System.currentTimeMillis() - lastCfgSetReadTime;
        String QRY = "oracle.idm.integration.dipconfig:*";
        String prop = TargetUtil.getTargetProperty ("ServerNames", target, type);
        
        if (ret == null || currentDiff > OBJ_CACHE_THRESHHOLD_MS)
        {
            ret = new ObjectName (QRY);
            Set<ObjectName> s = mcon.queryNames (ret, null);
            ret = null;
            for (ObjectName name : s)
            {
                String tmp = name.getCanonicalName ();
                // Here the key is matched against the canonical name as is, so "name=DIPConfig"
                // must appear with exactly that case.
                if (tmp.indexOf ("name=DIPConfig") > -1
                        && tmp.indexOf (prop) > -1)
                {
                    ret = name;
                    break;
                }
            }
        }
        else
        {
            return ret;
        }
        if (ret != null)
        {
            // the object name is not cached; it is looked up on every call
            CFG_SET_OBJECT_NAME = null;
            lastCfgSetReadTime = System.currentTimeMillis();
            return ret;
        }
        // Thrown when no name in the dipconfig domain carries both the key and the server name.
        throw new Exception (
                "Unable to locate the DIP Configuration set mbean - :" + QRY
                        + ":");
    }
    
   /**
     Wraps an MBean server connection (or another connector) for the federation scenario.
     Only getMBeanServerConnection() and close() are supported.
    **/
   private static class DIPJMXConnector implements JMXConnector {

       /**
        * Set only by the single-argument constructor; used only when mcon is null.
        */
       private JMXConnector mycon;
       private  MBeanServerConnection mcon;
       private  String target;
       
       public DIPJMXConnector (JMXConnector con) {
           this.mycon = con;
       }
       
       public DIPJMXConnector (MBeanServerConnection con, String targetname) {
           this.mcon = con;
           this.target =targetname;
       }
       
       public void connect () throws IOException {
          throw new RuntimeException ("Not implemented");
       }
       
       public void connect (Map<String,?> env) throws IOException {
          throw new RuntimeException ("Not implemented");
       }
       
       /**
        * Returns the wrapped server connection if one was given; otherwise it delegates to the
        * wrapped connector, which throws NullPointerException if that is null too.
        */
       public MBeanServerConnection getMBeanServerConnection () throws IOException {
       
           if (mcon == null)
              return mycon.getMBeanServerConnection();
           return mcon; 
       }
              
       public MBeanServerConnection getMBeanServerConnection (
               Subject delegationSubject)  {
         throw new RuntimeException ("Not implemented");
       }
       
       /**
        * Leaves both the wrapped server connection and the wrapped connector open; their owners
        * must close them.
        */
       public void close ()  {
           //nothing to do
       }
       
       public  void addConnectionNotificationListener(NotificationListener listener,
               NotificationFilter filter,
               Object handback)    {
          throw new RuntimeException ("Not implemented");
       } 
       
       public  void removeConnectionNotificationListener(NotificationListener listener)    {
           throw new RuntimeException ("Not implemented");
       }
       
       public void removeConnectionNotificationListener(NotificationListener l,NotificationFilter f,
               Object handback)    {
         throw new RuntimeException ("Not implemented");
       }
       
       public  String getConnectionId ()    {
           throw new RuntimeException ("Not implemented");
       }        
   }
    
}
