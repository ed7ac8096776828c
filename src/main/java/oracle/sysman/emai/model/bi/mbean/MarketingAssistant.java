/*
 * Holds a URL and a user name kept in the MarketingConfiguration MBean, along with a password
 * field, and moves them through JmxUtil. initializeSettings reads URL and UserName in one call.
 * Accessors call performLazyInitializeSettings before touching a field. save writes the URL, then
 * either sends new credentials or writes the user name alone. The password is never fetched; a
 * fixed mask stands in for it whenever a user name is present.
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

public class MarketingAssistant extends Assistant
{
  private String url;
  private String username;
  private String password;
  private String confPassword;
  
  /**
   * This is the product version from which save may write UserName alone when the password is
   * unchanged.
   */
  private static final String EDIT_USERNAME_VERSION = "11.1.1.3.51";
  
  public MarketingAssistant(InstanceModel instanceModel, JmxUtil jmxUtil,
    TargetInstance target) throws ModelException
  {
    super(instanceModel, jmxUtil, target, "MarketingConfiguration");
  }
  
  @Override
  protected void initializeSettings() throws ModelException
  {
    List<String> attrNames  = new ArrayList<String>();
    attrNames.add("URL");
    // The attribute is spelled UserName here, and save writes the same spelling.
    attrNames.add("UserName");
    
    Map<String, Object> attrs = getJmxUtil().getAttributes(getMBean(), attrNames);
    
    this.url = (String)attrs.get("URL");
    this.username = (String)attrs.get("UserName");
    
    // The real password is never read back; a mask stands in for it when a user is set.
    if ((this.username != null) && (!this.username.isEmpty()))
    {
      this.password = "*******";
    }
    else
    {
      this.password = "";
    }
    // The confirmation field starts equal to the password: both hold the mask, or both are empty.
    this.confPassword = this.password;
  }

  @Override
  public void save() throws ModelException
  {
    // The URL is always written, before any credential change.
    Attribute url = new Attribute("URL", this.url);
    getJmxUtil().setAttribute(getMBean(), url);
    
    // A new password was entered: store user name and password through the MBean operation.
    if (!this.password.isEmpty() && !"*******".equals(this.password))
    {
      // For example, a loaded user m1 shows the mask. Setting the password to p2 makes save call
      // setCredentials(m1, p2) instead of writing UserName.
      String methodName = "setCredentials";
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
      getJmxUtil().setAttribute(getMBean(), new Attribute("UserName", this.username));
    }
  }
  
  //==========
  // Accessors
  //==========

  public void setUrl(String url)
  {
    performLazyInitializeSettings();
    this.url = url;
  }

  public String getUrl()
  {
    performLazyInitializeSettings();
    return url;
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
  
  public String getPassword()
  {
    performLazyInitializeSettings();
    return password;
  }

  public void setPassword(String password)
  {
    performLazyInitializeSettings();
    this.password = password;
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
}
