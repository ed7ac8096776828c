/*
 * Gives the English locale its own bundle, inheriting every DeployProcMsg text unchanged.
 */
package oracle.sysman.emas.rsc.soaprov;

public class DeployProcMsg_en extends DeployProcMsg
{
}
