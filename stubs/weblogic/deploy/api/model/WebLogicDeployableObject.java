/*
 * Stand-in for the application server's deployment API: WebLogicDeployableObject, an
 * application archive or folder that the server deploys. The server's library is not served by
 * a registry; its callers here only hand it on.
 */
package weblogic.deploy.api.model;

public class WebLogicDeployableObject
{
}
