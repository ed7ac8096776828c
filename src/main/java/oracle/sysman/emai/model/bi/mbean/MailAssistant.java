/*
 * Holds mail-sending settings kept in the EmailConfiguration MBean and moves them between that
 * MBean and plain fields through JmxUtil. initializeSettings fetches every attribute in one
 * getAttributes call. Each public accessor calls performLazyInitializeSettings before it touches a
 * field. save writes the fields back one attribute at a time. The password is never fetched: a
 * fixed mask stands in for it, and save sends credentials through the setCredentials operation
 * only when the password is neither empty nor that mask. Whether StartTLS is handled, and whether
 * the user name can be written alone, depend on the product version reported by the instance
 * model.
 */
package oracle.sysman.emai.model.bi.mbean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.impl.JmxUtil;

public class MailAssistant extends Assistant
{
  
  private String senderDisplayName;
  private String senderEmailAddress;
  private String smtpServer;
  private int smtpServerPort;
  private int retryCount;
  private int maxRecipients;
  private boolean useBCC;
  private boolean useSSL;
  private boolean useStartTLS;
  private boolean certDirectoryNotFile;
  private String certDirectory;
  private String certFile;
  private int certDepth;
  private String cipherList;
  private String username;
  private String password;
  private String confPassword;
  
  /**
   * These are fetched along with the settings but exposed only through getters; no setter changes
   * them and save never writes them back.
   */
  private int retryCountMax;
  private int maxRecipientsMax;
  private int certDepthMax;
  
  
  /**
   * This is the product version from which save may write the Username attribute alone when the
   * password is unchanged. Below it, an unchanged password means the user name is not saved at
   * all.
   */
  private static final String EDIT_USERNAME_VERSION = "11.1.1.3.51";
  /**
   * This is the product version from which UseStartTLS is handled. Both initializeSettings and
   * save check it, and below it useStartTLS keeps its default of false and is never sent.
   */
  private static final String STARTTLS_VERSION = "11.1.1.5.52";
  
  public MailAssistant(InstanceModel instanceModel, JmxUtil jmxUtil,
    TargetInstance target) throws ModelException
  {
    // Hands the EmailConfiguration name to the base class; every read and write below goes through
    // getMBean().
    super(instanceModel, jmxUtil, target, "EmailConfiguration");
  }
  
  @Override
  protected void initializeSettings() throws ModelException
  {
    // The version check is computed once and used in both places below, so the requested attribute
    // list and the field reads always agree.
    boolean hasStartTLS = getInstanceModel().isBIProductStringAtLeastThisVersion(STARTTLS_VERSION);
    
    List<String> attrNames  = new ArrayList<String>();
    attrNames.add("SenderDisplayName");
    attrNames.add("SenderEmailAddress");
    attrNames.add("SmtpServer");
    attrNames.add("SmtpServerPort");
    attrNames.add("RetryCount");
    attrNames.add("MaxRecipients");
    attrNames.add("UseBCC");
    attrNames.add("UseSSL");
    if (hasStartTLS)
    {
      attrNames.add("UseStartTLS");
    }
    attrNames.add("CertDirectoryNotFile");
    attrNames.add("CertDirectory");
    attrNames.add("CertFile");
    attrNames.add("CertDepth");
    attrNames.add("CipherList");
    attrNames.add("Username");
    attrNames.add("RetryCountMax");
    attrNames.add("MaxRecipientsMax");
    attrNames.add("CertDepthMax");
    
    // This is a single bulk read. Numeric and boolean attributes must come back non-null because
    // the casts below unbox them into primitive fields, while a missing string attribute just
    // leaves its field null.
    Map<String, Object> attrs = getJmxUtil().getAttributes(getMBean(), attrNames);
    
    this.senderDisplayName = (String) attrs.get("SenderDisplayName");
    this.senderEmailAddress = (String) attrs.get("SenderEmailAddress");
    this.smtpServer = (String) attrs.get("SmtpServer");
    this.smtpServerPort = (Integer)attrs.get("SmtpServerPort");
    this.retryCount = (Integer)attrs.get("RetryCount");
    this.maxRecipients = (Integer)attrs.get("MaxRecipients");
    this.useBCC = (Boolean) attrs.get("UseBCC");
    this.useSSL = (Boolean) attrs.get("UseSSL");
    if (hasStartTLS)
    {
      this.useStartTLS = (Boolean) attrs.get("UseStartTLS");
    }
    this.certDirectoryNotFile = (Boolean) attrs.get("CertDirectoryNotFile");
    this.certDirectory = (String) attrs.get("CertDirectory");
    this.certFile = (String) attrs.get("CertFile");
    this.certDepth = (Integer)attrs.get("CertDepth");
    this.cipherList = (String) attrs.get("CipherList");
    this.username = (String) attrs.get("Username");
    this.retryCountMax = (Integer)attrs.get("RetryCountMax");
    this.maxRecipientsMax = (Integer)attrs.get("MaxRecipientsMax");
    this.certDepthMax = (Integer)attrs.get("CertDepthMax");

    // The real password is never read back; a mask stands in for it when a user is set.
    if ((this.username != null) && (!this.username.isEmpty()))
    {
      this.password = "*******";
    }
    else
    {
      this.password = "";
    }
    // The confirmation field starts equal to the password, so an untouched form holds two matching
    // masks, or two empty strings when no user is set.
    this.confPassword = this.password;
  }

  @Override
  public void save() throws ModelException
  {
    // Each attribute goes out in its own setAttribute call in the order below, so the writes are
    // not applied as one unit.
    Attribute display = new Attribute("SenderDisplayName", senderDisplayName);
    getJmxUtil().setAttribute(getMBean(), display);
    
    Attribute email = new Attribute("SenderEmailAddress", senderEmailAddress);
    getJmxUtil().setAttribute(getMBean(), email);
    
    Attribute server = new Attribute("SmtpServer", smtpServer);
    getJmxUtil().setAttribute(getMBean(), server);
    
    Attribute port = new Attribute("SmtpServerPort", smtpServerPort);
    getJmxUtil().setAttribute(getMBean(), port);
    
    getJmxUtil().setAttribute(getMBean(), new Attribute("RetryCount", retryCount));
    
    getJmxUtil().setAttribute(getMBean(), new Attribute("MaxRecipients", maxRecipients));
    
    getJmxUtil().setAttribute(getMBean(), new Attribute("UseBCC", useBCC));
    
    getJmxUtil().setAttribute(getMBean(), new Attribute("UseSSL", useSSL));
    
    // This is the same version gate as in initializeSettings. On older products, a value set
    // through setUseStartTLS stays in the field but is not sent.
    if (getInstanceModel().isBIProductStringAtLeastThisVersion(STARTTLS_VERSION))
    {
      getJmxUtil().setAttribute(getMBean(), new Attribute("UseStartTLS", useStartTLS));
    }

    getJmxUtil().setAttribute(getMBean(), new Attribute("CertDirectoryNotFile", certDirectoryNotFile));
    
    getJmxUtil().setAttribute(getMBean(), new Attribute("CertDirectory", certDirectory));
        
    getJmxUtil().setAttribute(getMBean(), new Attribute("CertFile", certFile));
    
    getJmxUtil().setAttribute(getMBean(), new Attribute("CertDepth", certDepth));
    
    getJmxUtil().setAttribute(getMBean(), new Attribute("CipherList", cipherList));

    // A new password was entered: store user name and password through the MBean operation.
    if (!this.password.isEmpty() && !"*******".equals(this.password))
    {
      // For example, after loading user u1 the password reads as the mask. If the caller then sets
      // it to s3cret, this branch calls setCredentials(u1, s3cret), and the Username attribute
      // write below is skipped.
      String methodName = "setCredentials";
      // There are two String arguments, matched position by position with the two class names in
      // methodSig, so both arrays must keep the same order.
      Object[] methodParams = new String[] { this.username,
        this.password };
      String[] methodSig = new String[] { String.class.getName(),
        String.class.getName() };
      getJmxUtil().invokeMethod(getMBean(), methodName, methodParams, methodSig);
    }
    else if (!isValueEmpty(this.username) &&
      getInstanceModel().isBIProductStringAtLeastThisVersion(EDIT_USERNAME_VERSION))
    {
      // Password unchanged: only the user name is written.
      getJmxUtil().setAttribute(getMBean(), new Attribute("Username", this.username));
    }
  }
  
  //==========
  // Accessors
  //==========
  
  public void setSenderDisplayName(String senderDisplayName)
  {
    // Every accessor in this class, setters included, calls performLazyInitializeSettings before
    // the field is read or assigned.
    performLazyInitializeSettings();
    this.senderDisplayName = senderDisplayName;
  }
  
  public String getSenderDisplayName()
  {
    performLazyInitializeSettings();
    return senderDisplayName;
  }
  
  public void setSenderEmailAddress(String senderEmailAddress)
  {
    performLazyInitializeSettings();
    this.senderEmailAddress = senderEmailAddress;
  }
  
  public String getSenderEmailAddress()
  {
    performLazyInitializeSettings();
    return senderEmailAddress;
  }
  
  public void setSmtpServer(String smtpServer)
  {
    performLazyInitializeSettings();
    this.smtpServer = smtpServer;
  }
  
  public String getSmtpServer()
  {
    performLazyInitializeSettings();
    return smtpServer;
  }
  
  public void setSmtpServerPort(int smtpServerPort)
  {
    performLazyInitializeSettings();
    this.smtpServerPort = smtpServerPort;
  }
  
  public int getSmtpServerPort()
  {
    performLazyInitializeSettings();
    return smtpServerPort;
  }
  
  public void setRetryCount(int retryCount)
  {
    performLazyInitializeSettings();
    this.retryCount = retryCount;
  }
  
  public int getRetryCount()
  {
    performLazyInitializeSettings();
    return retryCount;
  }
  
  public void setMaxRecipients(int maxRecipients)
  {
    performLazyInitializeSettings();
    this.maxRecipients = maxRecipients;
  }
  
  public int getMaxRecipients()
  {
    performLazyInitializeSettings();
    return maxRecipients;
  }
  
  public void setUseBCC(boolean useBCC)
  {
    performLazyInitializeSettings();
    this.useBCC = useBCC;
  }
  
  public boolean isUseBCC()
  {
    performLazyInitializeSettings();
    return useBCC;
  }

  public boolean isCertDirectoryNotFile()
  {
    performLazyInitializeSettings();
    return certDirectoryNotFile;
  }

  public void setCertDirectoryNotFile(boolean certDirectoryNotFile)
  {
    performLazyInitializeSettings();
    this.certDirectoryNotFile = certDirectoryNotFile;
  }

  public void setUseSSL(boolean useSSL)
  {
    performLazyInitializeSettings();
    this.useSSL = useSSL;
  }
  
  public boolean isUseSSL()
  {
    performLazyInitializeSettings();
    return useSSL;
  }
  
  /**
   * The value is stored whatever the product version; save sends it only when the StartTLS version
   * gate passes.
   */
  public void setUseStartTLS(boolean useStartTLS)
  {
    performLazyInitializeSettings();
    this.useStartTLS = useStartTLS;
  }
  
  public boolean isUseStartTLS()
  {
    performLazyInitializeSettings();
    return useStartTLS;
  }
  
  public void setCertDirectory(String certDirectory)
  {
    performLazyInitializeSettings();
    this.certDirectory = certDirectory;
  }
  
  public String getCertDirectory()
  {
    performLazyInitializeSettings();
    return certDirectory;
  }
  
  public void setCertFile(String certFile)
  {
    performLazyInitializeSettings();
    this.certFile = certFile;
  }
  
  public String getCertFile()
  {
    performLazyInitializeSettings();
    return certFile;
  }
  
  public void setCertDepth(int certDepth)
  {
    performLazyInitializeSettings();
    this.certDepth = certDepth;
  }
  
  public int getCertDepth()
  {
    performLazyInitializeSettings();
    return certDepth;
  }
  
  public void setCipherList(String cipherList)
  {
    performLazyInitializeSettings();
    this.cipherList = cipherList;
  }
  
  public String getCipherList()
  {
    performLazyInitializeSettings();
    return cipherList;
  }
  
  public void setUsername(String username)
  {
    performLazyInitializeSettings();
    this.username = username;
  }
  
  public String getUsername()
  {
    performLazyInitializeSettings();
    return username;
  }
  
  /**
   * Setting anything other than an empty string or the mask makes save send the user name and this
   * value through setCredentials.
   */
  public void setPassword(String password)
  {
    performLazyInitializeSettings();
    this.password = password;
  }
  
  /**
   * This returns the mask or an empty string unless a caller has set a new value, because
   * initializeSettings never fetches the stored password.
   */
  public String getPassword()
  {
    performLazyInitializeSettings();
    return password;
  }
  
  public void setConfPassword(String confPassword)
  {
    performLazyInitializeSettings();
    this.confPassword = confPassword;
  }
  
  public String getConfPassword()
  {
    performLazyInitializeSettings();
    return confPassword;
  }
  
  public int getRetryCountMax()
  {
    performLazyInitializeSettings();
    return retryCountMax;
  }

  public int getMaxRecipientsMax()
  {
    performLazyInitializeSettings();
    return maxRecipientsMax;
  }

  public int getCertDepthMax()
  {
    performLazyInitializeSettings();
    return certDepthMax;
  }


}
