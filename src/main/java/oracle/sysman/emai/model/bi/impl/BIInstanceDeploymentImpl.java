/*
 * Carries the deployment details of one BI instance through the BIInstanceDeployment interface.
 * The host and the two instance names are fixed by the first constructor. Every other value is
 * written only by a setter and read back unchanged. No setter validates or cross-checks its input,
 * so keeping counts, maxima and the port range consistent is left to callers. The copy constructor
 * builds a new object from any implementation of the interface by reading each of its getters
 * once.
 */
package oracle.sysman.emai.model.bi.impl;

import javax.management.ObjectName;

import oracle.sysman.emai.model.bi.BIInstanceDeployment;

/**
 * Mutable holder for one BI instance's deployment: identity fields are fixed at construction, and
 * counts, limits, ports and MBean names are set afterwards.
 */
public class BIInstanceDeploymentImpl implements BIInstanceDeployment
{
  /**
   * The three identity fields are assigned only by the first constructor, with no null check, so a
   * null passed there is returned as null by its getter.
   */
  private final String oracleInstanceName;
  private final String host;
  private final String biInstanceName;

  /**
   * Counts and the port range default to 0 until set; the Max fields and listenAddress have no
   * initializer, so they stay at 0 or null until set.
   */
  private int totalBIServers = 0;
  private int totalPresentationServers = 0;
  private int totalJavaHosts = 0;
  private int numSchedulers = 0;
  private int numClusterControllers = 0;
  private int numEssbaseAgents = 0;

  /**
   * The setter stores the caller's array reference and the getter returns that same reference, so
   * changes a caller makes to its elements show up here; the array stays null until set.
   */
  private ObjectName[] componentObjectNames;
  private ObjectName mBeanName;

  /**
   * Nothing checks that start is at most end, so the range stays 0 to 0 until both setters are
   * called.
   */
  private int portRangeStart = 0;
  private int portRangeEnd = 0;
  
  private String listenAddress;

  /**
   * The maxima are never compared with the matching totals, so a total of 5 with a maximum of 2 is
   * accepted.
   */
  private int totalBIServersMax;
  private int totalPresentationServersMax;
  private int totalJavaHostsMax;

  public BIInstanceDeploymentImpl(String host, String oracleInstanceName, String biInstanceName)
  {
    this.host = host;
    this.oracleInstanceName = oracleInstanceName;
    this.biInstanceName = biInstanceName;
  }

  /**
   * Copy constructor. The ObjectName array and MBean name are shared with the source, not
   * duplicated, so changing array elements affects both objects.
   */
  public BIInstanceDeploymentImpl(BIInstanceDeployment other)
  {
    // The chained call has to come first so the final identity fields are assigned; the remaining
    // values are then copied through this object's setters.
    this(other.getHost(), other.getOracleInstanceName(), other.getBIInstanceName());
    this.setTotalBIServers(other.getTotalBIServers());
    this.setTotalPresentationServers(other.getTotalPresentationServers());
    this.setTotalJavaHosts(other.getTotalJavaHosts());
    this.setNumSchedulers(other.getNumSchedulers());
    this.setNumClusterControllers(other.getNumClusterControllers());
    this.setNumEssbaseAgents(other.getNumEssbaseAgents());
    this.setListenAddress(other.getListenAddresss());
    this.setComponentObjectNames(other.getComponentObjectNames());
    this.setMBeanName(other.getMBeanName());
    this.setPortRangeStart(other.getPortRangeStart());
    this.setPortRangeEnd(other.getPortRangeEnd());
    this.setTotalBIServersMax(other.getTotalBIServersMax());
    this.setTotalPresentationServersMax(other.getTotalPresentationServersMax());
    this.setTotalJavaHostsMax(other.getTotalJavaHostsMax());
  }

  public String getOracleInstanceName()
  {
    return this.oracleInstanceName;
  }

  public String getHost()
  {
    return this.host;
  }

  public String getBIInstanceName()
  {
    return this.biInstanceName;
  }

  public int getTotalBIServers()
  {
    return totalBIServers;
  }

  /**
   * Any int is accepted, including negative values.
   */
  public void setTotalBIServers(int total)
  {
    totalBIServers = total;
  }

  public int getTotalPresentationServers()
  {
    return totalPresentationServers;
  }

  public void setTotalPresentationServers(int total)
  {
    totalPresentationServers = total;
  }

  public int getTotalJavaHosts()
  {
    return totalJavaHosts;
  }

  public void setTotalJavaHosts(int total)
  {
    totalJavaHosts = total;
  }

  public int getPortRangeStart()
  {
    return portRangeStart;
  }

  /**
   * The port is not checked against the valid TCP range, so values such as -1 or 70000 are stored
   * as given.
   */
  public void setPortRangeStart(int port)
  {
    portRangeStart = port;
  }

  public int getPortRangeEnd()
  {
    return portRangeEnd;
  }

  public void setPortRangeEnd(int port)
  {
    portRangeEnd = port;
  }

  public int getNumSchedulers()
  {
    return numSchedulers;
  }

  public void setNumSchedulers(int numSchedulers)
  {
    this.numSchedulers = numSchedulers;
  }

  public int getNumClusterControllers()
  {
    return numClusterControllers;
  }

  public void setNumClusterControllers(int numClusterControllers)
  {
    this.numClusterControllers = numClusterControllers;
  }

  public int getNumEssbaseAgents()
  {
    return numEssbaseAgents;
  }

  public void setNumEssbaseAgents(int numEssbaseAgents)
  {
    this.numEssbaseAgents = numEssbaseAgents;
  }

  public ObjectName getMBeanName()
  {
    return mBeanName;
  }

  /**
   * Null is accepted and is returned as null by the getter.
   */
  public void setMBeanName(ObjectName mBeanName)
  {
    this.mBeanName = mBeanName;
  }

  public ObjectName[] getComponentObjectNames()
  {
    return componentObjectNames;
  }

  public void setComponentObjectNames(ObjectName[] componentObjectNames)
  {
    this.componentObjectNames = componentObjectNames;
  }

  @Override
  public int getTotalBIServersMax()
  {
    return totalBIServersMax;
  }

  @Override
  public void setTotalBIServersMax(int maxRange)
  {
    totalBIServersMax = maxRange;
  }

  @Override
  public int getTotalPresentationServersMax()
  {
    return totalPresentationServersMax;
  }

  @Override
  public void setTotalPresentationServersMax(int maxRange)
  {
    totalPresentationServersMax = maxRange;
  }

  @Override
  public int getTotalJavaHostsMax()
  {
    return totalJavaHostsMax;
  }

  @Override
  public void setTotalJavaHostsMax(int maxRange)
  {
    totalJavaHostsMax = maxRange;
  }
  
  /**
   * The accessor name has three s's because it overrides the interface method of that name;
   * renaming it here alone breaks the override.
   */
  @Override
  public String getListenAddresss()
  {
    return listenAddress;
  }

  @Override
  public void setListenAddress(String address)
  {
    listenAddress = address;
  }
  

}
