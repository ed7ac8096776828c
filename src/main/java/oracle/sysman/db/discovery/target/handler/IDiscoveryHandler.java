package oracle.sysman.db.discovery.target.handler;

import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;

/**
 * Runs a guided discovery (on one host, or on the hosts of a cluster) and fills the bean with the
 * targets found and the errors and warnings.
 */
public interface IDiscoveryHandler
{
  void discover(DbGuidedDiscoveryBean bean);
}
