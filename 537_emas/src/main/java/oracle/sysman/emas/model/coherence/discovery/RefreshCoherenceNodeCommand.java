/*
 * Runs as a job command that refreshes Coherence targets and writes its progress to the job
 * output. For an oracle_coherence_node it reads isMgmtNode and version, and ends early with
 * success for a non-management node whose version is known and does not start with 12.2. Otherwise
 * it uses the node's DeploymentType to pick a composite parent. For Container it rediscovers the
 * weblogic_domain through WLDiscovery. For StandaloneCoherence it refreshes the oracle_coherence
 * cluster through CoherenceDiscoveryStaticApi. Any other target type is refreshed directly as a
 * cluster.
 */
package oracle.sysman.emas.model.coherence.discovery;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.discovery.CoherenceDiscoveryStaticApi;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.WLDiscovery;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emas.rsc.coherence.discovery.CohDiscoveryMsg;

/**
 * Job command that refreshes the Coherence cluster or WebLogic domain of a target.
 */
public class RefreshCoherenceNodeCommand implements CommandExecutor {
	private static final Logger m_log = LoggerFactory
			.getLogger(RefreshCoherenceNodeCommand.class);

	/**
	 * The locale comes from the execution context active when the command object is constructed.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(
			CohDiscoveryMsg.class.getName(),
			EMExecutionContext.getExecutionContext().getLocale());

	public int[] executeCommand(String commandName, HashMap commandParam,
			CommandManager manager) {
		// The method returns {status, 0}. status is set to 5 after the success message and to 4
		// when an exception is caught.
		int status = 4;

		try {
			String  targetName = (String) commandParam.get("targetName"); //NOI18N
			String targetType = (String) commandParam.get("targetType"); //NOI18N
			String msg = "Input Target Name : " + targetName + " Target Type : " + targetType;
			writeOutput(manager, msg);
			    // If target type is node, check if its managment node and proceed accordingly
			    if(targetType != null && targetType.equals("oracle_coherence_node")) {
			        msg = "Target Type is oracle_coherence_node";
                    writeOutput(manager, msg);

                    TargetManager tgtMgr = TargetManager.getInstance();
                    TargetInstance tgtInst = tgtMgr.getTargetInstance(targetName, targetType);
                    TargetProperties tgtProps = tgtInst.getProperties();
                    String nodeType = tgtProps.getValue("isMgmtNode");
                    String version = tgtProps.getValue("version");
                    // Cases: isMgmtNode null and version 12.1.3 returns early with 5. Version null
                    // continues. Version 12.2.1 continues even when isMgmtNode is false.
                    if((nodeType == null || !Boolean.parseBoolean(nodeType)) && version != null && !version.startsWith("12.2")) {
                        msg = "Node target is not Management Node, Value : " + nodeType;
                        writeOutput(manager, msg);
                        Object args[] = { targetName };
                        msg = MessageFormat.format(m_bundle.getString("NODE_ADDITION_CA_JOB_SUCCESS"), args);
                        writeOutput(manager, msg);
                        status = 5;
                        return new int[]{status, 0};
                    }

			          msg = "Node target is Management Node";
                    writeOutput(manager, msg);
			        // Get the deployment type of Node target
			        String depType = tgtProps.getValue("DeploymentType");
			        // Get the domain, if its containerized coherence, or directly cluster level, if its cluster mode
			        Collection<TargetInstance> composites = tgtMgr.getComposites(targetName, targetType);
			        msg = "Node target is deployment type is : " + depType;
			        writeOutput(manager,msg);
			        // A null or unrecognised DeploymentType refreshes nothing but still reaches
			        // the success message below.
			        if(depType != null && depType.equals("Container")) {
			            String domainTgtName = null;
		                // Takes the first weblogic_domain composite. If there is none,
		                // domainTgtName stays null.
		                for(TargetInstance inst : composites) {
	                        if(inst.getType() != null && inst.getType().equals("weblogic_domain")) {
	                            domainTgtName = inst.getName();
	                            break;
	                        }
		                }
                        msg = "Refreshing weblogic domain of : " + domainTgtName;
                        writeOutput(manager,msg);
                        // This branch takes its connection from the security context; the
                        // standalone branch uses the job manager's context connection.
                        OracleConnection lConn = (OracleConnection)EMSecurityContext.getConnection();
                        WLDiscovery wl = new WLDiscovery(domainTgtName, "weblogic_domain", lConn);
                        wl.discoverAndSaveTargets();

			        }
			        else if (depType != null && depType.equals("StandaloneCoherence")) {
                        String cohTgtName = null;
                        String cohTgtType = "oracle_coherence";
                        // Takes the first oracle_coherence composite. If there is none, cohTgtName
                        // stays null.
                        for(TargetInstance inst : composites) {
                            if(inst.getType() != null && inst.getType().equals(cohTgtType)) {
                                cohTgtName = inst.getName();
                                break;
                            }
                        }
                        msg = "Refreshing coherence cluster of : " + cohTgtName;
                        writeOutput(manager,msg);
                        CoherenceDiscoveryStaticApi.refreshAndSaveCoherenceTargets
                            (cohTgtName, manager.getContextConnection(), EMExecutionContext.getExecutionContext().getLocale());
			        }
                }
			    // Otherwise the target is refreshed as a coherence cluster
                else {
                    // Reached for every type other than oracle_coherence_node, including a null
                    // type. The input name is refreshed as a cluster.
                    msg = "Target Type is oracle_coherence, refreshing cluster " + targetName;
                    writeOutput(manager,msg);
                    CoherenceDiscoveryStaticApi.refreshAndSaveCoherenceTargets
                        (targetName, manager.getContextConnection(), EMExecutionContext.getExecutionContext().getLocale());
                }
        		// Uses the same success key as the early return for non-management nodes.
        		Object args[] = { targetName };
        		msg = MessageFormat.format(
        				m_bundle.getString("NODE_ADDITION_CA_JOB_SUCCESS"), args);
        		writeOutput(manager, msg);
        
        		status = 5;
		} catch (Exception e) {
			m_log.error("Error in executeCommand() in RefreshCoherenceNodeCommand ",e);
			status = 4;
			writeOutput(manager, e.getLocalizedMessage());
		}

		return new int[] { status, 0 };
	}
		

	/**
	 * Message is written to command manager
	 *
	 * @param manager
	 *            -- Command Manager
	 * @param outputString
	 *            -- output string to be written in manager
	 */
	private void writeOutput(CommandManager manager, String outputString) {
		// A SQLException while writing output is only logged, so a failed write never ends the
		// command.
		try {
			manager.writeOutput(outputString);
		} catch (SQLException sqlEx) {
			m_log.error("Could not write job output in RefreshCoherenceNodeCommand", 
							sqlEx);
		}
	}
}
