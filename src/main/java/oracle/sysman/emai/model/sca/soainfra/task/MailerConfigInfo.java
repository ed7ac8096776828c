/*
 * Holds the human workflow mailer settings in fields and moves some of them between those fields
 * and one configuration MBean found by a wildcard query. readConfig fetches six named attributes
 * in one getAttributes call and assigns each by matching its name. updateConfig sends five of
 * those fields back in one setAttributes call. Both return early when the current target is down
 * or no connection exists. The lookup user and password, error count, SOAP endpoint, credentials,
 * encryption flag and proxy fields are only held and logged here; this class never reads them from
 * the MBean or writes them to it.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emai.model.sca.common.SCAEntityConfig;

public class MailerConfigInfo extends SCAEntityConfig 
{

    public static final String  BEAN_NAME              = "viewScope.mailer_config_model"; 
    
    private TaskEngineModel     _engine;
    /**
     * Set once in the constructor; null if no MBean matched the pattern or the lookup threw.
     */
    final ObjectName            _mailerConfigObjectName;
    
    /**
     * readConfig fills this from HWFMailerNotificationModes, but updateConfig never sends it, so
     * setting it changes only the local copy.
     */
    private String[]            notificationModes             = null;
    private String              notificationMode      = null;
    
    /**
     * Of the fields from here through alertTriggerErrorCount, only the four address fields map to
     * MBean attributes. The lookup user, lookup password and error count stay local.
     */
    private String              asnsLookupUser        = null;
    private String              asnsLookupPassword    = null;
    private String              emailFromAddress      = null;
    private String              emailReplyToAddress   = null;
    private String              emailRespondToAddress = null;
    private String              imRespondToAddress    = null;
    private String              alertTriggerErrorCount= null;
    
    /**
     * Unlike the other connection fields, this one starts with a non-null default. The SOAP,
     * credential, encryption and proxy fields exist only in this object.
     */
    private String              soapURL               = "http://messenger.example/xms/webservices";
    private String              userName              = null;
    private String              password              = null;
    private boolean             encrypted             = false;
    private String              proxyHost             = null;
    private int                 proxyPort             = 0;
    
    /**
     * readConfig matches results by name, so the order here does not matter. A name left out of
     * this array is never read.
     */
    private String[] _attributeNames = new String[] { 
    		                                       "HWFMailerNotificationMode",
                                                   "HWFMailerNotificationModes",
            		                               "ASNSDriverEmailFromAddress",
            		                               "ASNSDriverEmailReplyAddress",
            		                               "ASNSDriverEmailRespondAddress",
            		                               "ASNSDriverIMAddress"
             };

    /**
     * Unlike IdentityConfigInfo, this constructor does not call init. It only stores the engine
     * and resolves the MBean name.
     */
    public MailerConfigInfo(final TaskEngineModel engine,
            MBeanServerConnection masConn) 
    {
        super(masConn);
        _engine = engine;
        
        _mailerConfigObjectName = _getMailerConfigObjectName(masConn);
    } 
    
    /**
     * Runs the same pattern lookup as the identity model, but for the HWFMailerConfig type.
     * Returns the first name the result set yields, or null when nothing matches or the lookup
     * throws, after printing the exception.
     */
    private ObjectName _getMailerConfigObjectName(MBeanServerConnection masConn)
    {   
        try
        {
            ObjectName localObjName = new ObjectName("oracle.as.soainfra.config:name=human-workflow,type=HWFMailerConfig,*");
            Set onameSet = masConn.queryNames(WLSUtils.getFederatedObjectName(localObjName), null);
            Iterator iter = onameSet.iterator();

            if (!iter.hasNext())
                return null;

            return(ObjectName)iter.next();
        }
        catch(Exception ex)
        {
            System.out.println("Error creating the local mbean object name for :"+ex);
            return null;
        }
    }
    
    /** 
     * Implementation of abstract method declared in SCA Entity Config
     * to read the attributes values from the mbean server
     */
    @Override
    protected void readConfig() 
    {    
        // When isCurrentTargetDown reports true, the read is skipped and every field keeps its
        // previous value.
        if (isCurrentTargetDown())
        {
            return;
        }
        
        System.out.println("\n\n\n\n\n ======================= MailerConfigInfo.readConfig() ... ");
        
        MBeanServerConnection masConnection = getMasConn();
        if(masConnection == null)
            return;
   
        try
        {

            // One remote call covers all six names. JMX returns only the attributes it could read,
            // so an omitted attribute leaves its field untouched.
            AttributeList attributeList = masConnection.getAttributes(_mailerConfigObjectName, _attributeNames);
            if (attributeList != null)
            {
                int size = attributeList.size();

                // Dispatch is by attribute name, not position, so a short or reordered list still
                // puts each value in the right field. Names not matched below are ignored.
                for (int i = 0; i < size; i++)
                {
                    final Attribute attr = (Attribute)attributeList.get(i);
                    final String name = attr.getName();
                    final Object value = attr.getValue();
                    System.out.println("--- > name : " +  name + "### value : " + value); 
                    if (name.equals("HWFMailerNotificationMode"))
                    {
                        // A value of the wrong type throws ClassCastException here or in a branch
                        // below. The catch prints it, and the attributes remaining in the list are
                        // not applied.
                        notificationMode = (value == null) ? null : (String)value;
                    }
                    else if (name.equals("HWFMailerNotificationModes"))
                    {
                        // This is the only attribute read as a String array; every other one here
                        // is a single String.
                        notificationModes = (value == null) ? null : (String [])value;
                    }
                    else if (name.equals("ASNSDriverEmailFromAddress"))
                    {
                        emailFromAddress = (value == null) ? null : (String)value;
                    }
                    else if (name.equals("ASNSDriverEmailReplyAddress"))
                    {
                        emailReplyToAddress = (value == null) ? null : (String)value;
                    }
                    else if (name.equals("ASNSDriverEmailRespondAddress"))
                    {
                        emailRespondToAddress = (value == null) ? null : (String)value;
                    }
                    else if (name.equals("ASNSDriverIMAddress"))
                    {
                        imRespondToAddress = (value == null) ? null : (String)value;
                    }
                }
            }           
        }
        catch (Throwable ex)
        {
            // Errors are printed only. readConfig declares nothing, so callers see no failure.
            ex.printStackTrace();
        }

    }
    
   /** 
     * Implementation of abstract method declared in SCA Entity Config
     * to validate the entered attribute values
     */
     @Override
     protected void validateConfig() 
     throws JMException, IOException
     {
        //do nothing;
     }
    /** 
     * Implementation of abstract method declared in SCA Entity Config
     * to write the entered attribute values to the mbean server
     */
    @Override
    protected void updateConfig() 
      throws JMException, IOException
    {
        // A down target returns without writing, so edits held in the fields are kept but not
        // sent.
        if (isCurrentTargetDown())
        {
            return;
        }
        
        System.out.println("\n\n\n\n\n ======================= MailerConfigInfo.updateConfig() ... ");
        
        MBeanServerConnection masConnection = getMasConn();
        if (masConnection == null)
            return; 

        // Built fresh on each call with the five writable values. A field that is still null is
        // sent as an attribute with a null value, not left out.
        AttributeList attributeList = new AttributeList();
        
        attributeList.add(new Attribute("HWFMailerNotificationMode", notificationMode));

        attributeList.add(new Attribute("ASNSDriverEmailFromAddress", emailFromAddress));
        attributeList.add(new Attribute("ASNSDriverEmailReplyAddress", emailReplyToAddress));
        attributeList.add(new Attribute("ASNSDriverEmailRespondAddress", emailRespondToAddress));
        attributeList.add(new Attribute("ASNSDriverIMAddress", imRespondToAddress));

        // One setAttributes call applies the whole list. JMException and IOException from it reach
        // the caller through the throws clause.
        masConnection.setAttributes(_mailerConfigObjectName, attributeList);
    }
    
    public String[] getNotificationModes()
    {
        return notificationModes;
    }
    
    public void setNotificationModes(String[] notificationModes)
    {
        this.notificationModes = notificationModes;
    }
    
    public String getNotificationMode()
    {
        return notificationMode;
    }
    
    /**
     * From here on, every setter prints its new value to standard output before storing it; the
     * two password setters print a mask instead.
     */
    public void setNotificationMode(String notificationMode)
    {
        System.out.println("////////////////////////////// setNotificationMode() : " + notificationMode);
        this.notificationMode = notificationMode;
    }
    
    public String getAsnsLookupUser()
    {
        return asnsLookupUser;
    }

    public void setAsnsLookupUser(String asnsLookupUser)
    {
        System.out.println("////////////////////////////// setAsnsLookupUser() : " + asnsLookupUser);
        this.asnsLookupUser = asnsLookupUser;
    }

    public String getAsnsLookupPassword()
    {
        return asnsLookupPassword;
    }

    public void setAsnsLookupPassword(String asnsLookupPassword)
    {
        System.out.println("////////////////////////////// setAsnsLookupPassword() : ********");
        this.asnsLookupPassword = asnsLookupPassword;
    }

    public String getEmailFromAddress()
    {
        return emailFromAddress;
    }

    public void setEmailFromAddress(String emailFromAddress)
    {
        System.out.println("////////////////////////////// setEmailFromAddress() : " + emailFromAddress);
        this.emailFromAddress = emailFromAddress;
    }

    public String getEmailReplyToAddress()
    {
        return emailReplyToAddress;
    }

    public void setEmailReplyToAddress(String emailReplyToAddress)
    {
        System.out.println("////////////////////////////// setEmailReplyToAddress() : " + emailReplyToAddress);
        this.emailReplyToAddress = emailReplyToAddress;
    }

    public String getEmailRespondToAddress()
    {
        return emailRespondToAddress;
    }

    public void setEmailRespondToAddress(String emailRespondToAddress)
    {
        System.out.println("////////////////////////////// setEmailRespondToAddress() : " + emailRespondToAddress);
        this.emailRespondToAddress = emailRespondToAddress;
    }

    public String getImRespondToAddress()
    {
        return imRespondToAddress;
    }

    public void setImRespondToAddress(String imRespondToAddress)
    {
        System.out.println("////////////////////////////// setImRespondToAddress() : " + imRespondToAddress);
        this.imRespondToAddress = imRespondToAddress;
    }

    /**
     * Held as a String rather than a number, with no matching MBean attribute in this class.
     */
    public String getAlertTriggerErrorCount() 
    {
        return alertTriggerErrorCount;
    }

    public void setAlertTriggerErrorCount(String alertTriggerErrorCount) 
    {
        System.out.println("////////////////////////////// setAlertTriggerErrorCount() : " + alertTriggerErrorCount);
        this.alertTriggerErrorCount = alertTriggerErrorCount;
    }

    /**
     * These getters return the local connection settings exactly as set; readConfig never
     * refreshes them.
     */
    public String getSoapURL() 
    {
        return soapURL;
    }

    public String getUserName() 
    {
        return userName;
    }

    public String getPassword() 
    {
        return password;
    }

    public boolean isEncrypted() 
    {
        return encrypted;
    }

    public String getProxyHost() 
    {
        return proxyHost;
    }

    public int getProxyPort() 
    {
        return proxyPort;
    }
    
    public void setSoapURL(String soapURL)
    {
        System.out.println("////////////////////////////// setSoapURL() : " + soapURL);
        this.soapURL = soapURL;
    }

    public void setUserName(String userName)
    {
        System.out.println("////////////////////////////// setUserName() : " + userName);
        this.userName = userName;
    }

    public void setPassword(String password)
    {
        System.out.println("////////////////////////////// setPassword() : ********");
        this.password = password;
    }
    
    public void setEncrypted(boolean encrypted)
    {
        System.out.println("////////////////////////////// setEncrypted() : " + encrypted);
        this.encrypted = encrypted;
    }

    public void setProxyHost(String proxyHost)
    {
        System.out.println("////////////////////////////// setProxyHost() : " + proxyHost);
        this.proxyHost = proxyHost;
    }


    /**
     * No range check is made, so any int, including 0 or a negative value, is stored as given.
     */
    public void setProxyPort(int proxyPort)
    {
        System.out.println("////////////////////////////// setProxyPort() : " + proxyPort);
        this.proxyPort = proxyPort;
    }
}
