package oracle.sysman.emai.model.bi;

import javax.management.ObjectName;

/**
 * Describes one BI instance: its identity, its component counts and maximums, its port range, its
 * listen address and its MBean names.
 */
public interface BIInstanceDeployment
{
  /**
   * 
   * @return the Oracle instance name
   */
  public String getOracleInstanceName();
  /**
   * 
   * @return oracleInstance's "host"
   */
  public String getHost();
  
  /**
   * Returns the target name of the BI instance - recall that BI instances have target type "oracle_bi_instance"
   *
   */
  public String getBIInstanceName();
  /**
   * Gets the total BI servers.
   * @return int
   */
  public int getTotalBIServers();
  /**
   * Sets the totalBIServers.
   * @param totalBIServers The totalBIServers to set
   */
  public void setTotalBIServers(int totalBIServers);
  /**
   * Gets the totalPresentationServers.
   * @return int
   */
  public int getTotalPresentationServers();
  /**
   * Sets the totalPresentationServers.
   * @param totalPresentationServers The totalPresentationServers to set
   */
  public void setTotalPresentationServers(int totalPresentationServers);
  /**
   * Gets the totalJavaHosts.
   * @return int
   */
  public int getTotalJavaHosts();
  /**
   * Sets the totalJavaHosts.
   * @param totalJavaHosts The totalJavaHosts to set
   */
  public void setTotalJavaHosts(int totalJavaHosts);
  /**
   * Gets the numSchedulers.
   * @return int
   */
  public int getNumSchedulers();
  /**
   * Sets the numSchedulers.
   * @param numSchedulers The numSchedulers to set
   */
  public void setNumSchedulers(int numSchedulers);
  /**
   * Gets the numClusterControllers.
   * @return int
   */
  public int getNumClusterControllers();
  /**
   * Sets the numClusterControllers.
   * @param numClusterControllers The numClusterControllers to set
   */
  public void setNumClusterControllers(int numClusterControllers);
  /**
   * Gets the numEssbaseAgents.
   * @return int
   */
  public int getNumEssbaseAgents();
  /**
   * Sets the numEssbaseAgents.
   * @param numEssbaseAgents The numEssbaseAgents to set
   */
  public void setNumEssbaseAgents(int numEssbaseAgents);
  /**
   * Gets the portRangeStart.
   * @return int
   */
  public int getPortRangeStart();
  /**
   * Sets the portRangeStart.
   * @param portRangeStart The portRangeStart to set
   */
  public void setPortRangeStart(int portRangeStart);
  /**
   * Gets the portRangeEnd.
   * @return int
   */
  public int getPortRangeEnd();
  /**
   * Sets the portRangeEnd.
   * @param portRangeEnd The portRangeEnd to set
   */
  public void setPortRangeEnd(int portRangeEnd);
  /**
   * Gets the listen address.
   * @return String
   */
  public String getListenAddresss();
  /**
   * Sets the listen address.
   * @param listenAddress The listen address to set
   */
  public void setListenAddress(String listenAddress);
  /**
   * 
   * @return the MBean name
   */
  public ObjectName getMBeanName();
  /**
   * 
   * @param mBeanName
   */
  public void setMBeanName(ObjectName mBeanName);
  /**
   * 
   * @return the component object names
   */
  public ObjectName[] getComponentObjectNames();
  /**
   * 
   * @param componentObjecName
   */
  public void setComponentObjectNames(ObjectName[] componentObjecName);
  /**
   * @return the maximum number of BI servers
   */
  public int getTotalBIServersMax();
  /**
   * @param totalBIServersMax
   */
  public void setTotalBIServersMax(int totalBIServersMax);
  /**
   * @return the maximum number of presentation servers
   */
  public int getTotalPresentationServersMax();
  /**
   * @param totalPresentationServersMax
   */
  public void setTotalPresentationServersMax(int totalPresentationServersMax);
  /**
   * @return the maximum number of java hosts
   */
  public int getTotalJavaHostsMax();
  /**
   * @param totalJavaHostsMax
   */
  public void setTotalJavaHostsMax(int totalJavaHostsMax);

}
