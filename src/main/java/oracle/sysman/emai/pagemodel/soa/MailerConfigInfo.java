/*
 * Loads and saves the human-workflow mailer settings held on a JMX MBean for one target. The
 * caller sets target name and type first, then init() opens a connection through JMXSecureTarget,
 * finds the mailer config MBean by pattern query and copies its attributes into fields through
 * readConfig(). The page edits those fields via setters, and save() sends five of them back in one
 * setAttributes call. Connection and MBean name are shared state set by init(); when the
 * connection could not be opened, both reading and writing return without doing anything.
 */
package oracle.sysman.emai.pagemodel.soa;

import java.util.Iterator;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emas.model.logmgmt.jmx.JMXSecureTarget;

public class MailerConfigInfo extends EMObject
{
  public MailerConfigInfo()
  {
    super();
  }

  /**
   * Does no work; loading happens in init(), which needs the target name and type to be set first.
   */
  public void intializeData()
  {
  }


  /**
   * Name of the mailer config MBean found by init(); readConfig and updateConfig both address it,
   * so it must be looked up before either runs.
   */
  ObjectName    _mailerConfigObjectName=null;

  public static final String BEAN_NAME = "viewScope" + "." + "emai_pagemodel_soa_MailerConfigInfo"; 


  //NotificationConfigInfo attributes :

  //Notification Mode : (default)
  private String[] notificationModes=null;
  /**
   * Read from HWFMailerNotificationMode and written back by updateConfig, while notificationModes
   * comes from HWFMailerNotificationModes and is never written back to the MBean.
   */
  private String   notificationMode=null;

  //For Notification Mode ASNS / BOTH -only:
  private String asnsLookupUser=null;
  /**
   * The lookup user and password are kept only on this bean: neither readConfig nor updateConfig
   * maps them to an MBean attribute.
   */
  private String asnsLookupPassword=null;

  //Message Envelope:
  private String emailFromAddress=null;
  /**
   * Together with emailFromAddress and the next two fields, maps one-to-one to the ASNSDriver
   * email and IM address attributes in both reading and writing.
   */
  private String emailReplyToAddress=null;
  private String emailRespondToAddress=null;
  private String imRespondToAddress=null;
  /**
   * Set only through its setter; it is not in _attributeNames and updateConfig does not send it.
   */
  private String alertTriggerErrorCount=null;
  

  //Other Attributes( attributes that shouldn"t be seen by user
  //directly ): 
  private String  soapURL="http://notify.example/xms/webservices";
  /**
   * soapURL, userName, password, encrypted and the proxy settings below are likewise held only
   * here; no MBean attribute is read into or written from them.
   */
  private String  userName=null;
  private String  password=null;
  private boolean encrypted=false;

  private String  proxyHost=null;
  /**
   * Zero until setProxyPort is called.
   */
  private int     proxyPort=0;

  /**
   * Set by init(); stays null when JMXSecureTarget fails, which makes readConfig and updateConfig
   * return early.
   */
  MBeanServerConnection m_masConn = null;
  /**
   * Held in this class's own fields by the overrides below instead of in EMObject, and read by
   * getMBeanServerConnection, so both must be set before init().
   */
  String targetName;
  String targetType;

  /**
   * Fetched in a single getAttributes call; each name has its own branch in readConfig, so a new
   * name needs a branch there, and an entry in updateConfig if it is to be saved.
   */
  private String   [] _attributeNames =
  {
    "HWFMailerNotificationMode",
    "HWFMailerNotificationModes",    
    
    //notification envelope:
    "ASNSDriverEmailFromAddress",
    "ASNSDriverEmailReplyAddress",
    "ASNSDriverEmailRespondAddress",
    "ASNSDriverIMAddress"
  };
  
  @Override
  public void setTargetName(String targ)
  {
     targetName = targ;
  }

  @Override
  public String  getTargetName()
  {
      return targetName;
  }

  @Override
  public void setTargetType(String targ)
  {
     targetType = targ;
  }

  @Override
  public String  getTargetType()
  {
      return targetType;
  }

  
  /**
   * Opens the MBean server connection, looks up the mailer configuration
   * MBean and reads its values.
   */
  public void init() throws Exception
  {
    // Any failure is rethrown wrapped in a new Exception, with the original as its cause.
    try
    {
      //get the MBean server connection
      m_masConn =null;
      // A failed connection arrives here as null rather than an exception, so init carries on and
      // the lookup and read below return early.
      m_masConn = getMBeanServerConnection();


      //look up the mailer config ObjectName
      this._mailerConfigObjectName = this._getMailerConfigObjectName();

      // Must follow the lookup, since readConfig queries the ObjectName just stored.
      readConfig();
    }
    catch(Exception e)
    {
      throw new Exception (e);
    }
  }

 /**
  * Asks a JMXSecureTarget built from the current target name and type for its repository
  * connection, passing true; any exception is swallowed and turned into a null return.
  */
 private MBeanServerConnection getMBeanServerConnection()
 {
   MBeanServerConnection retu=null;
   try
   {
     JMXSecureTarget jmxConn = new JMXSecureTarget(this.getTargetName(),this.getTargetType());
     retu = jmxConn.getRepoConnection(true);
   } 
   catch (Exception e)
   {
     retu=null;
   }

   return retu;
 }

 /**
  * Create The Local Mbean Object Name
  * @return    ObjectName
  */
 private ObjectName _getMailerConfigObjectName()
   throws Exception
 {
   try
   {
     if(m_masConn==null)
       return null;


     // The trailing * makes this a pattern, so MBeans in this domain with these two key properties
     // match whatever other key properties they carry.
     ObjectName  localObjName = new ObjectName("oracle.as.soainfra.config:name=human-workflow,type=HWFMailerConfig,*");

     Set <ObjectName>onameSet =  m_masConn.queryNames(localObjName,null);
     
     Iterator  iter = onameSet.iterator();

     // No matching MBean gives a null name rather than an exception.
     if (!iter.hasNext())
       return null;
     
     // When several MBeans match, the one the Set iterator yields first is taken; Set iteration
     // order is not defined.
     return ((ObjectName)iter.next());

   }
   catch(Exception ex)
   {
     System.out.println("Error creating the local mbean object name for :"+ex);
     // Printed to stdout and rethrown wrapped, so the wrap in init() adds a second layer around
     // the original.
     throw new Exception (ex);
   }
 }
 
 protected void readConfig() throws Exception
 {
        System.out.println("\n\n\n\n\n ======================= MailerConfigInfo.readConfig() ... ");
        
        if (m_masConn==null)
          return;

        try
        {
          // Per JMX, getAttributes returns only the attributes it could read, so a missing or
          // unreadable one simply leaves its field at its previous value.
          AttributeList attributeList = m_masConn.getAttributes(_mailerConfigObjectName, _attributeNames);
          
          if (attributeList != null)
          {
            int size = attributeList.size();
            
            for (int i=0;i<size;i++)
            {
              // Each entry is an Attribute holding a name and a value, matched by name below
              // rather than by position.
              Attribute attr = (Attribute)attributeList.get(i);
    
              String name = attr.getName();
              Object value = attr.getValue();
              System.out.println("--- > name : " + name+ "### value : " + value);

    
              // A null value clears the matching field; names that match no branch are ignored.
              if (name.equals("HWFMailerNotificationMode"))
              {
                  this.notificationMode = (value == null) ? null : (String)value;
              }
              else if (name.equals("HWFMailerNotificationModes"))
              {
                  // A value that is not a String array throws ClassCastException, which the
                  // Throwable catch below wraps.
                  this.notificationModes = (value == null) ? null : (String[])value;
              }

              else if (name.equals("ASNSDriverEmailFromAddress"))
              {
                  this.emailFromAddress = (value == null) ? null : (String)value;
              }
              else if (name.equals("ASNSDriverEmailReplyAddress"))
              {
                  this.emailReplyToAddress = (value == null) ? null : (String)value;
              }
              else if (name.equals("ASNSDriverEmailRespondAddress"))
              {
                  this.emailRespondToAddress = (value == null) ? null : (String)value;
              }
              else if (name.equals("ASNSDriverIMAddress"))
              {
                  this.imRespondToAddress = (value == null) ? null : (String)value;
              }
              
            }
          } // if the attribute list is available 
        }
        catch (Throwable ex)
        {
          // Catching Throwable means errors as well as exceptions are printed and rethrown wrapped
          // in an Exception.
          ex.printStackTrace();
          throw new Exception (ex);
        }
 }


    //getter setters
    /**
     * @param notificationModes the notificationModes to set
     */
    public void setNotificationModes(String[] notificationModes)
    {
      this.notificationModes = notificationModes;
    }
    /**
     * @return the notificationModes
     */
    public String[] getNotificationModes()
    {
      return notificationModes;
    }


    /**
     * @param notificationMode the notificationMode to set
     */
    public void setNotificationMode(String notificationMode)
    {
      // Each setter here echoes its new value to stdout; the two password setters print asterisks
      // instead.
      System.out.println("////////////////////////////// setNotificationMode() : "+notificationMode);
      this.notificationMode = notificationMode;
    }
    /**
     * @return the notificationMode
     */
    public String getNotificationMode()
    {
      return notificationMode;
    }


    /**
     * @param asnsLookupUser the asnsLookupUser to set
     */
    public void setAsnsLookupUser(String asnsLookupUser)
    {
      System.out.println("////////////////////////////// setAsnsLookupUser() : "+asnsLookupUser);
      this.asnsLookupUser = asnsLookupUser;
    }
    /**
     * @return the asnsLookupUser
     */
    public String getAsnsLookupUser()
    {
      return asnsLookupUser;
    }


    /**
     * @param asnsLookupPassword the asnsLookupPassword to set
     */
    public void setAsnsLookupPassword(String asnsLookupPassword)
    {
      // The value is masked in the log line, so this setter does not print the password.
      System.out.println("////////////////////////////// setAsnsLookupPassword() : ******");
      this.asnsLookupPassword = asnsLookupPassword;
    }
    /**
     * @return the asnsLookupPassword
     */
    public String getAsnsLookupPassword()
    {
      return asnsLookupPassword;
    }


    /**
     * @param emailFromAddress the emailFromAddress to set
     */
    public void setEmailFromAddress(String emailFromAddress)
    {
      System.out.println("////////////////////////////// setEmailFromAddress() : "+emailFromAddress);
      this.emailFromAddress = emailFromAddress;
    }
    /**
     * @return the emailFromAddress
     */
    public String getEmailFromAddress()
    {
      return emailFromAddress;
    }


    /**
     * @param emailReplyToAddress the emailReplyToAddress to set
     */
    public void setEmailReplyToAddress(String emailReplyToAddress)
    {
      System.out.println("////////////////////////////// setEmailReplyToAddress() : "+emailReplyToAddress);
      this.emailReplyToAddress = emailReplyToAddress;
    }
    /**
     * @return the emailReplyToAddress
     */
    public String getEmailReplyToAddress()
    {
      return emailReplyToAddress;
    }


    /**
     * @param emailRespondToAddress the emailRespondToAddress to set
     */
    public void setEmailRespondToAddress(String emailRespondToAddress)
    {
      System.out.println("////////////////////////////// setEmailRespondToAddress() : "+emailRespondToAddress);
      this.emailRespondToAddress = emailRespondToAddress;
    }
    /**
     * @return the emailRespondToAddress
     */
    public String getEmailRespondToAddress()
    {
      return emailRespondToAddress;
    }


    /**
     * @param imRespondToAddress the imRespondToAddress to set
     */
    public void setImRespondToAddress(String imRespondToAddress)
    {
      System.out.println("////////////////////////////// setImRespondToAddress() : "+imRespondToAddress);
      this.imRespondToAddress = imRespondToAddress;
    }
    /**
     * @return the imRespondToAddress
     */
    public String getImRespondToAddress()
    {
      return imRespondToAddress;
    }


    /**
     * @param alertTriggerErrorCount the alertTriggerErrorCount to set
     */
    public void setAlertTriggerErrorCount(String alertTriggerErrorCount)
    {
      System.out.println("////////////////////////////// setAlertTriggerErrorCount() : "+alertTriggerErrorCount);
      this.alertTriggerErrorCount = alertTriggerErrorCount;
    }
    /**
     * @return the alertTriggerErrorCount
     */
    public String getAlertTriggerErrorCount()
    {
      return alertTriggerErrorCount;
    }


    /**
     * @return the soapURL
     */
    public String getSoapURL()
    {
      return soapURL;
    }

    /**
     * @return the userName
     */
    public String getUserName()
    {
      return userName;
    }

    /**
     * @return the password
     */
    public String getPassword()
    {
      return password;
    }

    /**
     * @return the encrypted flag
     */
    public boolean isEncrypted()
    {
      return encrypted;
    }

    /**
     * @return the proxyHost
     */
    public String getProxyHost()
    {
      return proxyHost;
    }

    /**
     * @return the proxyPort
     */
    public int getProxyPort()
    {
      return proxyPort;
    }

    /**
     * @param soapURL the soapURL to set
     */
    public void setSoapURL(String soapURL)
    {
      System.out.println("////////////////////////////// setSoapURL() : "+soapURL);
      // Replaces the default endpoint given in the field declaration.
      this.soapURL = soapURL;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName)
    {
      System.out.println("////////////////////////////// setUserName() : "+userName);
      this.userName = userName;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password)
    {
      System.out.println("////////////////////////////// setPassword() : ******");
      this.password = password;
    }

    /**
     * @param encrypted the encrypted flag to set
     */
    public void setEncrypted(boolean encrypted)
    {
      System.out.println("////////////////////////////// setEncrypted() : "+encrypted);
      this.encrypted = encrypted;
    }

    /**
     * @param proxyHost the proxyHost to set
     */
    public void setProxyHost(String proxyHost)
    {
      System.out.println("////////////////////////////// setProxyHost() : "+proxyHost);
      this.proxyHost = proxyHost;
    }

    /**
     * @param proxyPort the proxyPort to set
     */
    public void setProxyPort(int proxyPort)
    {
      System.out.println("////////////////////////////// setProxyPort() : "+proxyPort);
      this.proxyPort = proxyPort;
    }


  /**
   * Writes the current values back to the mailer configuration MBean.
   * 
   * @throws Exception
   */
  public void save() throws Exception
  {
      // Needs init() to have run; without a connection updateConfig returns quietly and save
      // completes without error.
      try
      {
        this.updateConfig();
      }
      catch(Exception je)
      {
        throw new Exception (je);
      }
  }


  /**
   * Called by save():
   * @throws Exception
   */
  private void updateConfig() throws Exception
  {
    System.out.println("\n\n\n\n\n ======================= MailerConfigInfo.updateConfig() ... ");
    
    if(m_masConn==null)
      return;

        // Only five attributes are sent: notificationModes, alertTriggerErrorCount, the lookup
        // credentials and the SOAP and proxy settings stay on this bean.
        AttributeList attributeList = new AttributeList ();

        // Field values go out as they are, so a field cleared to null is sent as null.
        attributeList.add(new Attribute("HWFMailerNotificationMode", this.notificationMode));

        attributeList.add(new Attribute("ASNSDriverEmailFromAddress", this.emailFromAddress));        
        attributeList.add(new Attribute("ASNSDriverEmailReplyAddress", this.emailReplyToAddress));        
        attributeList.add(new Attribute("ASNSDriverEmailRespondAddress", this.emailRespondToAddress));        
        attributeList.add(new Attribute("ASNSDriverIMAddress", this.imRespondToAddress));
              
        // One setAttributes call writes the whole list to the MBean found by init().
        m_masConn.setAttributes(_mailerConfigObjectName, attributeList);
  }
}
