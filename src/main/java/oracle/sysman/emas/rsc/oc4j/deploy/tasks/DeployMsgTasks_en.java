package oracle.sysman.emas.rsc.oc4j.deploy.tasks;

/**
 * This is an English Resource Bundle class for Deploy to OC4J Tasks
 */
public class DeployMsgTasks_en extends DeployMsgTasks
{
	//no-op
}
