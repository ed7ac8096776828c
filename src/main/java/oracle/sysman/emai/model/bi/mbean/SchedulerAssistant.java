/*
 * Edits the scheduler database settings of the SchedulerDatabaseConfiguration MBean through
 * JmxUtil. initializeSettings reads database, call interface, data source and username, and shows
 * a masked password when a username exists. save writes the first three back and then either sends
 * new credentials through setCredentials or, on products at least EDIT_USERNAME_VERSION, writes
 * the username alone. Two lookups list the database types and the call interfaces for one type,
 * and every accessor calls performLazyInitializeSettings before using its field.
 */
package oracle.sysman.emai.model.bi.mbean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.impl.JmxUtil;
import oracle.sysman.emai.rsc.bi.BILogMsg;

public class SchedulerAssistant extends Assistant
{
  private String        database;
  private String        callInterface;
  private String        dataSource;
  private String        username;
  private String        password;
  private String        confPassword;

  /**
   * Lowest product version string at which save may write Username without a new password.
   */
  private static final String EDIT_USERNAME_VERSION = "11.1.1.3.51";

  private static Logger logger = Logger.getLogger(SchedulerAssistant.class, BILogMsg.class.getName());

  public SchedulerAssistant(InstanceModel instanceModel, JmxUtil jmxUtil,
    TargetInstance target) throws ModelException
  {
    super(instanceModel, jmxUtil, target, "SchedulerDatabaseConfiguration");
  }

  @Override
  protected void initializeSettings() throws ModelException
  {
    List<String> attrNames = new ArrayList<String>();
    attrNames.add("Database");
    attrNames.add("CallInterface");
    attrNames.add("DataSource");
    attrNames.add("Username");
    Map<String, Object> attrs = getJmxUtil().getAttributes(getMBean(), attrNames);
    this.database = (String) attrs.get("Database");
    this.callInterface = (String) attrs.get("CallInterface");
    this.dataSource = (String) attrs.get("DataSource");
    this.username = (String) attrs.get("Username");
    // A stored username gives the mask ******* as password, letting save tell an untouched
    // password from a typed one; no username gives an empty password.
    if( this.username!=null && !this.username.isEmpty())
      this.password = "*******";
    else
      this.password = "";
    // The confirmation starts equal to the password; save never reads it.
    this.confPassword = this.password;
  }

  @Override
  public void save() throws ModelException
  {
    Attribute database = new Attribute("Database", this.database);
    getJmxUtil().setAttribute(getMBean(), database);
    Attribute callInterface = new Attribute("CallInterface", this.callInterface);
    getJmxUtil().setAttribute(getMBean(), callInterface);
    Attribute dataSource = new Attribute("DataSource", this.dataSource);
    getJmxUtil().setAttribute(getMBean(), dataSource);
    // A typed password, neither empty nor the mask, sends username and password together through
    // setCredentials. Example: username edited, password still *******, product at that version or
    // later: only Username is written; on an older product neither is written.
    if ( !this.password.isEmpty() && !"*******".equals(this.password))
    {
      String methodName = "setCredentials";
      Object[] methodParams = new String[] { this.username, this.password };
      String[] methodSig = { String.class.getName(), String.class.getName() };
      getJmxUtil().invokeMethod(getMBean(), methodName, methodParams, methodSig);
    }
    else if ( !isValueEmpty(this.username) &&
              getInstanceModel().isBIProductStringAtLeastThisVersion(EDIT_USERNAME_VERSION) )
    {
      getJmxUtil().setAttribute(getMBean(), new Attribute("Username", this.username));
    }
  }

  /**
   * Copies the MBean's DatabaseTypes array into a new list in the same order.
   */
  public List<String> getValidDatabases() throws ModelException
  {
    List<String> validDatabases = new ArrayList<String>();
    String[] databaseTypes = (String[]) getJmxUtil().getAttribute(getMBean(), "DatabaseTypes");
    logger.finer("getValidDatabases: num of database types = "
      + databaseTypes.length);

    for (String dbType : databaseTypes)
    {
      validDatabases.add(dbType);
    }
    logger.finer("getValidDatabases: num validDatabases = "
      + validDatabases.size());

    return validDatabases;
  }

  /**
   * Invokes getCallInterfaceForDatabaseType with the type as its one String argument and returns
   * the array it gives back as a list.
   */
  public List<String> getCallInterfacesForDatabaseType(String databaseType) throws ModelException
  {
    String methodName = "getCallInterfaceForDatabaseType";
    Object[] methodParams = { databaseType };
    String[] methodSig = { "java.lang.String" };
    String[] callInterfaces =
      (String[]) getJmxUtil().invokeMethod(getMBean(), methodName,
        methodParams, methodSig);
    List<String> ciList = new ArrayList<String>();
    for (String ci : callInterfaces)
    {
      ciList.add(ci);
    }
    return ciList;
  }


  public void setDatabase(String database)
  {
    performLazyInitializeSettings();
    this.database = database;
  }

  public String getDatabase()
  {
    performLazyInitializeSettings();
    return this.database;
  }

  public void setCallInterface(String callInterface)
  {
    performLazyInitializeSettings();
    this.callInterface = callInterface;
  }

  public String getCallInterface()
  {
    performLazyInitializeSettings();
    return this.callInterface;
  }

  public void setDataSource(String dataSource)
  {
    performLazyInitializeSettings();
    this.dataSource = dataSource;
  }

  public String getDataSource()
  {
    performLazyInitializeSettings();
    return this.dataSource;
  }

  public void setUsername(String username)
  {
    performLazyInitializeSettings();
    this.username = username;
  }

  public String getUsername()
  {
    performLazyInitializeSettings();
    return this.username;
  }

  public void setPassword(String password)
  {
    performLazyInitializeSettings();
    this.password = password;
  }

  public String getPassword()
  {
    performLazyInitializeSettings();
    return this.password;
  }

  public void setConfPassword(String confPassword)
  {
    performLazyInitializeSettings();
    this.confPassword = confPassword;
  }

  public String getConfPassword()
  {
    performLazyInitializeSettings();
    return this.confPassword;
  }
}
