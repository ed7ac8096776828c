/*
 * Extends the application model with JMX access: separate config and runtime MBean server
 * connections, and the MBean object name for an SCA entity DN.
 */
package oracle.sysman.emai.model.sca.share;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

public interface IAppConfigModel extends IAppModel {

  public MBeanServerConnection getConfigMBeanConn();
  public MBeanServerConnection getRuntimeMBeanConn();
  public ObjectName getMBeanName(SCAEntityDN dn);
}
