/*
 * Holds an Oracle instance's host, name, BI deployments and MBean name in final fields. An
 * instance can be built from the four values, copied from another OracleInstance, or copied with
 * its deployments replaced.
 */
package oracle.sysman.emai.model.bi.impl;

import javax.management.ObjectName;

import oracle.sysman.emai.model.bi.BIInstanceDeployments;
import oracle.sysman.emai.model.bi.OracleInstance;

public class OracleInstanceImpl implements OracleInstance {
  private final String name;
  private final String host;
  private final BIInstanceDeployments biInstanceDeployments;
  private final ObjectName mBeanName;

  /**
   * Takes host before name, which is the reverse of the getter order.
   */
  public OracleInstanceImpl(String host, String name,
      BIInstanceDeployments biInstanceDeployments, ObjectName mBeanName) {
    this.host = host;
    this.name = name;
    this.biInstanceDeployments = biInstanceDeployments;
    this.mBeanName = mBeanName;
  }

  /**
   * Copies all four references from any OracleInstance; the referenced objects are shared, not
   * cloned.
   */
  public OracleInstanceImpl(OracleInstance other) {
    this.host = other.getHost();
    this.name = other.getName();
    this.biInstanceDeployments = other.getBIInstanceDeployments();
    this.mBeanName = other.getMBeanName();
  }

  /**
   * Same copy, but with the given deployments in place of the other instance's ones, so a changed
   * deployment set produces a new object.
   */
  public OracleInstanceImpl(OracleInstance other,
      BIInstanceDeployments newDeployments) {
    this.host = other.getHost();
    this.name = other.getName();
    this.biInstanceDeployments = newDeployments;
    this.mBeanName = other.getMBeanName();
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getHost() {
    return host;
  }

  @Override
  public BIInstanceDeployments getBIInstanceDeployments() {
    return biInstanceDeployments;
  }

  @Override
  public ObjectName getMBeanName() {
    return mBeanName;
  }
}
