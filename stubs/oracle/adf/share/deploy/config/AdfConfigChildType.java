/*
 * Stand-in for the application-development framework's oracle.adf.share.deploy.config.AdfConfigChildType, the deployment configuration bean of a section of adf-config.xml. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.share.deploy.config;

public interface AdfConfigChildType
{
}
