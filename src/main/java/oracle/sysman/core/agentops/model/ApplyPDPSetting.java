/*
 * Job step that sets sudo privilege delegation on one or more hosts. It reads the setting text and
 * a comma-separated host list from procedure variables. For each host it fetches the current
 * delegation setting from the credential service, sets the type to SUDO with the SETTINGS value,
 * and saves the setting back over the job's connection. Any failure is logged and rethrown as a
 * ProcedureException.
 */
package oracle.sysman.core.agentops.model;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.UnsupportedAPIException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class ApplyPDPSetting extends AgentopsAbstractComputeStep{
  private ExecutionData execData;
  
  private Connection connection;
  
  private String hosts;
  
  private static final Logger logger = Logger.getLogger(ApplyPDPSetting.class);
 
  public Object execute(ExecutionContext executionContext, Object[] arg)
  throws ProcedureException 
  {
    // Starts as FAILED and is set to SUCCESS only after every host is updated; since every failure
    // throws, any value that is returned is SUCCESS.
    int retcode = FAILED; //non-zero int means failure.
    
    try {
      // Must run first so that the inherited helpers have the context.
      super.execute(executionContext, arg);
      this.execData = executionContext.getExecutionData();
      this.connection = executionContext.getConnection();
      
      writeOutput("**** Apply privilege delegation start ****");
  
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      
      String settingStr= getVariableValueAsString("priv_delegation_setting");
      hosts= getVariableValueAsString("hosts");
      writeOutput("privilege delegation string : " + settingStr);
      writeOutput("Applying privilege delegation on host(s) : " + hosts);
      
      // Hosts are split on commas without trimming, so "a, b" yields a and a host name with a
      // leading space. A list with no comma is treated as a single host.
      if(hosts.contains(",")) {
        String[] allhosts = hosts.split(",");
    
        for(String host:allhosts) {   
          PdpSetting pdpSetting = cs.getHostPdpSetting(this.connection, host, "host");
          pdpSetting.setPdpType("SUDO");
          pdpSetting.setPdpSettingValue("SETTINGS", settingStr);
          cs.updateHostSetting(this.connection, host, "host", pdpSetting);
          writeOutput("Privilege delegation setting applied on host : " + host);

        }
        //Done.
        retcode = SUCCESS;
      } else {
        // Applies the same update as the loop, to the single host.
        PdpSetting pdpSetting = cs.getHostPdpSetting(this.connection, hosts, "host");
        writeOutput("Privilege delegation string" + settingStr);
        pdpSetting.setPdpType("SUDO");

        pdpSetting.setPdpSettingValue("SETTINGS", settingStr);
        cs.updateHostSetting(this.connection, hosts, "host", pdpSetting);
        writeOutput("privilege delegation setting applied on host : " + hosts);
        //Done.
        retcode = SUCCESS;
      }

      writeOutput("**** Apply privilege delegation done ****");
    } catch (SQLException sx) {
      // Database error code 20221 is reported as insufficient privileges; other SQL errors carry
      // their own message.
      if (sx.getErrorCode() == 20221) {
          logger.severe("Insufficient Privileges", new Object[0]);
        throw new ProcedureException("SQLException: Insufficient Privileges.");
      }
      logger.severe(sx.getMessage(), new Object[0]);
      throw new ProcedureException("SQLException: " + sx.getMessage());
    } catch (CommException e){
      logger.severe("CommException: " + e.getMessage(), new Object[0]);
      throw new ProcedureException("CommException: " + e.getMessage());
    } catch (EMCredentialException e) {
      logger.severe("EMCredentialException: " + e.getMessage(), new Object[0]);
      throw new ProcedureException("EMCredentialException: " + e.getMessage());
    } catch (UnsupportedAPIException e) {
      logger.severe("UnsupportedAPIException: " + e.getMessage(), new Object[0]);
      throw new ProcedureException("UnsupportedAPIException: " + e.getMessage());
    } catch (Exception e){
      logger.severe("EXCEPTION: " + e.getMessage(), new Object[0]);
      throw new ProcedureException("EXCEPTION: " + e.getMessage());
    }
    
    return retcode;
  }
}
