package oracle.sysman.emai.model.bi;

import javax.management.ObjectName;

/**
 * An Oracle instance on a host, together with its BI deployments and MBean name.
 */
public interface OracleInstance
{
  /**
   * @return Instance name.
   */
  String getName();

  /**
   * @return The host name of the machine that the instance resides.
   */
  String getHost();

  /**
   * returns the BIInstanceDeployments object of this OracleInstance.
   * @return BIInstanceDeployments
   */
  BIInstanceDeployments getBIInstanceDeployments();

  ObjectName getMBeanName();
}
