package oracle.sysman.emas.model.ohs;

import javax.management.ObjectName;

/**
 * Contains Weblogic Server properties
 */
public class SSOServer
{
  /** server name */
  private String name;
  /** weblogic hostname */
  private String hostName;
  /** WebServer config object corresponding to this server */
  private ObjectName objectName;
  /** Server id */
  private String id;
  
  /**
   * No-arg constructor
   */
  public SSOServer()
  {
    // All fields stay null until they are set.
    super();
  }

  /**
   * @param _name
   */
  public SSOServer(final String _name)
  {
    super();
    this.name = _name;
  }
  
  /**
   * @param _name
   */
  public void setName(final String _name)
  {
    name = _name;
  }

  public String getName()
  {
    return name;
  }

  /**
   * @param _objectName
   */
  public void setObjectName(final ObjectName _objectName)
  {
    objectName = _objectName;
  }

  public ObjectName getObjectName()
  {
    return objectName;
  }

  /**
   * @param name
   */
  public void setHostName(final String name)
  {
    hostName = name;
  }

  public String getHostName()
  {
    return hostName;
  }

  /**
   * @param val
   */
  public void setId(final String val)
  {
    id = val;
  }

  public String getId()
  {
    return id;
  }
}
