/*
 * Deploys three agent plug-ins, each at its latest version in the repository, to the agent on the
 * host named by DEST_HOSTNAME in the procedure's runtime data. execute takes a connection from the
 * command manager, looks up the agent URL for that host, and builds one deploy input per plug-in
 * id. It then runs the deployment. A non-zero exit code or any exception becomes a
 * RuntimeException, so the procedure step fails. The conn and cmdMgr fields are overwritten on
 * every call.
 */
package oracle.sysman.core.multioms.ui.model.dpfunction;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.emSDK.core.paf.ExecutionContext;
import oracle.sysman.emSDK.core.paf.Function;
import oracle.sysman.emSDK.core.paf.RuntimeData;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.plugin.agentdeploy.AgentPluginDeploy;
import oracle.sysman.plugin.agentdeploy.PluginDeployInput;
import oracle.sysman.plugin.agentdeploy.PluginDeployOutput;

import org.apache.log4j.Category;

public class MultiomsDeployAgentPlugin implements Function
{

  private static final Category m_log = Category.getInstance(MultiomsDeployAgentPlugin.class);
  private Connection conn = null;
  private CommandManager cmdMgr = null;
  /**
   * Package-private plug-in ids; each one is both the version-lookup key and the deploy input
   * name.
   */
  String beaconpl = "oracle.sysman.beacon";
  String emasPl = "oracle.sysman.emas";
  String emdrepl = "oracle.sysman.emrep";
  
  public MultiomsDeployAgentPlugin()
  {
  }

  public Object execute(ExecutionContext ctx, Object[] arg)
  {
    m_log.debug("MultiomsDeployAgentPlugin execute method..");
    
    ctx.getCurrentProcedure();
    RuntimeData rd = ctx.getRuntimeData();
    cmdMgr = ctx.getCommandManager();
    EMPluginInventoryManager emPluginInventory = new EMPluginInventoryManager();
        
    
    String destinationHostName = (String) rd.get("DEST_HOSTNAME");
    m_log.debug("MultiomsDeployAgentPlugin destination host name.." + destinationHostName);
    try
    {
      // The same connection serves the agent lookup and all three version lookups below.
      conn = cmdMgr.getConnection();
      if(conn == null)
      {
            // A null connection is only logged here; control still goes on to the lookups.
            m_log.error("Unable to fetch a connection object from command manager object.\n");
      }
      // Get Agent Url 
      String agentDetails[] = EMPluginDeploymentUtil.getAgentDetails(destinationHostName,conn);
      // Element 0 of the agent details is used as the agent URL passed to AgentPluginDeploy.
      String emdUrl            = agentDetails[0];
      String beaconplVersion   = emPluginInventory.getLatestPluginVersion(beaconpl,conn);
      String emasPlVersion     = emPluginInventory.getLatestPluginVersion(emasPl,conn);
      String emdreplVersion    = emPluginInventory.getLatestPluginVersion(emdrepl,conn);
   
      m_log.debug("beaconplVersion..."+beaconplVersion);
      m_log.debug("emasPlVersion..."+emasPlVersion);
      m_log.debug("emdreplVersion..."+emdreplVersion);
      List<PluginDeployInput> pdiList =  new ArrayList<PluginDeployInput>();
      PluginDeployInput pdi = null;
      // Inputs are added in the order beacon, emas, emrep, each paired with the version found
      // above.
      pdiList.add(new PluginDeployInput(beaconpl, beaconplVersion));
      pdiList.add(new PluginDeployInput(emasPl, emasPlVersion));
      pdiList.add(new PluginDeployInput(emdrepl, emdreplVersion));
      
      PluginDeployOutput pluginOutput = null;
      
      AgentPluginDeploy apd = new AgentPluginDeploy(emdUrl, pdiList);
      // The false flag and the current security context are passed straight to the deployment
      // call; a non-zero exit code fails the step.
      pluginOutput = apd.deployMonitorPlugins(false, EMSecurityContext.getSecurityContext());
      m_log.debug("Plugin deployment exit code"+pluginOutput.getExitCode());
      if(pluginOutput.getExitCode() != 0)
      {
        // This exception is thrown inside the try, so the catch below wraps it again as the cause
        // of a "MultiomsDeployAgentPlugin failed" exception.
        throw new RuntimeException("Plugin deployment failed with exit code " + pluginOutput.getExitCode());
      }
        
    }
   catch(SQLException se )
   {
     m_log.error("MultiomsDeployAgentPlugin sqlexception.." + se.getMessage());
     throw new RuntimeException("MultiomsDeployAgentPlugin failed", se);
       
   }
   catch(Exception e )
    {
      m_log.error("MultiomsDeployAgentPlugin exception.." + e.getMessage());
      throw new RuntimeException("MultiomsDeployAgentPlugin failed", e);
    
    }

    // Reached only when deployment succeeded; the method returns null.
    m_log.debug("MultiomsDeployAgentPlugin execution finished successfully");
    return null;
  }
}
