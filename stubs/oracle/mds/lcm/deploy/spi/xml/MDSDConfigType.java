/*
 * Stand-in for the metadata services' oracle.mds.lcm.deploy.spi.xml.MDSDConfigType, the deployment
 * configuration bean of the metadata repository section of adf-config.xml. Not served by any
 * registry: the callers only test for it.
 */
package oracle.mds.lcm.deploy.spi.xml;

import oracle.adf.share.deploy.config.AdfConfigChildType;

public interface MDSDConfigType extends AdfConfigChildType
{
}
