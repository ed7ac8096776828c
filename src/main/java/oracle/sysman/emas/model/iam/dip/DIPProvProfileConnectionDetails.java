/*
 * Holds the application database connection settings of a provisioning profile. saveProfile sends
 * host, port, database name, user, password and package for PLSQL interfaces. toString lists the
 * fields for display and masks the password.
 */
package oracle.sysman.emas.model.iam.dip;

/**
 * Application connection details of a provisioning profile
 */
public class DIPProvProfileConnectionDetails
{
  private String       host;
  /**
   * Kept as a string and sent to the MBean as a string.
   */
  private String       port;
  private String       dbName;
  private String       user;
  private String       pass;
  /**
   * Stored only for the form to compare against; toString leaves it out, and saveProfile does not
   * send it.
   */
  private String       confirmPass;
  private String       dbPackage;
  private String       connectionType;
  /**
   * Starts as NONE until a caller sets another operation.
   */
  private DIPConstants.OPERATION operation = DIPConstants.OPERATION.NONE;

  @Override
  public String toString()
  {
    StringBuffer ret = new StringBuffer(1024);
    ret.append("Class:" + this.getClass() + "\n");
    ret.append("host:" + this.getHost() + "\n");
    ret.append("port:" + this.getPort() + "\n");
    ret.append("dbName:" + this.getDbName() + "\n");
    ret.append("user:" + this.getUser() + "\n");
    // A set password prints as "****", while a missing one prints as "null", so the output only
    // shows whether a password exists.
    ret.append("pass:" + (this.getPass() == null ? null : "****") + "\n");
    ret.append("dbPackage:" + this.getDbPackage() + "\n");
    ret.append("connectionType:" + this.getConnectionType() + "\n");
    ret.append("operation:" + this.getOperation() + "\n");
    return ret.toString();
  }
  
  public void setHost(String host)
  {
    this.host = host;
  }

  public String getHost()
  {
    return host;
  }

  public void setPort(String port)
  {
    this.port = port;
  }

  public String getPort()
  {
    return port;
  }

  public void setDbName(String dbName)
  {
    this.dbName = dbName;
  }

  public String getDbName()
  {
    return dbName;
  }
  
  public void setUser(String user)
  {
    this.user = user;
  }

  public String getUser()
  {
    return user;
  }
  
  public void setPass(String pass)
  {
    this.pass = pass;
  }

  public String getPass()
  {
    return pass;
  }
  
  public void setConfirmPass(String confirmPass)
  {
    this.confirmPass = confirmPass;
  }

  public String getConfirmPass()
  {
    return confirmPass;
  }
  
  public void setDbPackage(String dbPackage)
  {
    this.dbPackage = dbPackage;
  }

  public String getDbPackage()
  {
    return dbPackage;
  }

  /**
   * set the operation
   * @param param
   */
  public void setOperation(DIPConstants.OPERATION param)
  {
    this.operation = param;
  }

  /**
   * returns the operation value.
   * @return DIPConstants.OPERATION
   */
  public DIPConstants.OPERATION getOperation()
  {
    return this.operation;
  }

  /**
   * set the connectionType
   * @param param
   */
  public void setConnectionType(String param)
  {
    this.connectionType = param;
  }

  /**
   * returns the connectionType value.
   * @return String
   */
  public String getConnectionType()
  {
    return this.connectionType;
  }
  
}
