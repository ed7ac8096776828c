/*
 * Stand-in for the metadata services' oracle.mds.lcm.deploy.spi.xml.MDSDConfigType, the deployment
 * configuration bean of the metadata repository section of adf-config.xml. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.mds.lcm.deploy.spi.xml;

import oracle.adf.share.deploy.config.AdfConfigChildType;
import oracle.mds.config.util.MDSConnectionInfo;
import oracle.mds.config.util.MDSRepositoryInfo;

public interface MDSDConfigType extends AdfConfigChildType
{
  /** The repository of the application's own metadata, or null. */
  MDSRepositoryInfo getAppMetadataRepositoryInfo();

  void setAppMetadataRepository(MDSConnectionInfo connection);

  /** The shared metadata repositories of the application, or null. */
  MDSRepositoryInfo[] getSharedMetadataRepositoryInfo();

  void setSharedMetadataRepositoryInfo(MDSRepositoryInfo[] repositories);
}
