/*
 * Empty English variant that inherits DeploymentMsg's table unchanged.
 */
package oracle.sysman.emas.rsc.deployment;

public class DeploymentMsg_en extends DeploymentMsg
{
}
