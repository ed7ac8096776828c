package oracle.sysman.emas.rsc.oc4j.deploy;

/**
 * This is an English Resource Bundle class for Deploy to OC4J Resource Monitor Type
 */
public class DeployMsg_en extends DeployMsg
{

}
