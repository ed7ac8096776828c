/*
 * Stand-in for the application-development framework's oracle.adf.share.deploy.config.AdfConfigType, the deployment configuration bean of an application's adf-config.xml. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.share.deploy.config;

import java.util.Collection;

public interface AdfConfigType
{
  /** The configuration beans of the file's child sections. */
  Collection<AdfConfigChildType> getAdfConfigChildBeans();
}
