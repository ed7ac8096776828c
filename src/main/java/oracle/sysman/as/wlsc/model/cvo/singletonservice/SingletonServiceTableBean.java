/*
 * Holds one singleton service row as plain JavaBean properties. Each setter stores its argument
 * unchanged and each getter returns it, with no checks or links between fields. Every field starts
 * at null, except active, which starts at false.
 */
package oracle.sysman.as.wlsc.model.cvo.singletonservice;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.Handle;

/**
 * A row of the singleton services of a cluster: the service, the server it is active on, its
 * preferred server and its candidate servers (as lists of names).
 */
public class SingletonServiceTableBean extends ConsoleValueObject
{
  private Handle handle;
  private String className;
  private String currentServer;
  /**
   * The flag is stored apart from currentServer, so a bean can hold a server name while isActive
   * returns false, or the reverse. Nothing here reconciles the two.
   */
  private boolean active;
  private String userPreferredServer;
  private String clusterName;
  /**
   * Both candidate lists are single strings, not collections, so any splitting into server names
   * happens outside this bean. An unset list reads as null, not as empty.
   */
  private String constrainedCandidateServerList;
  private String candidateServerList;

  public Handle getHandle()
  {
    return handle;
  }

  public void setHandle(Handle handle)
  {
    this.handle = handle;
  }

  public String getClassName()
  {
    return className;
  }

  public void setClassName(String className)
  {
    this.className = className;
  }

  public String getCurrentServer()
  {
    return currentServer;
  }

  public void setCurrentServer(String currentServer)
  {
    this.currentServer = currentServer;
  }

  public boolean isActive()
  {
    return active;
  }

  public void setActive(boolean active)
  {
    this.active = active;
  }

  public String getUserPreferredServer()
  {
    return userPreferredServer;
  }

  public void setUserPreferredServer(String userPreferredServer)
  {
    this.userPreferredServer = userPreferredServer;
  }

  public String getClusterName()
  {
    return clusterName;
  }

  public void setClusterName(String clusterName)
  {
    this.clusterName = clusterName;
  }

  public String getConstrainedCandidateServerList()
  {
    return constrainedCandidateServerList;
  }

  public void setConstrainedCandidateServerList(String constrainedCandidateServerList)
  {
    this.constrainedCandidateServerList = constrainedCandidateServerList;
  }

  public String getCandidateServerList()
  {
    return candidateServerList;
  }

  public void setCandidateServerList(String candidateServerList)
  {
    this.candidateServerList = candidateServerList;
  }
}
