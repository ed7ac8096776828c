/*
 * Registers a restored test database as an Enterprise Manager target by copying the source
 * target's properties and swapping in its own host, port, SID, home and service name. execute
 * reads every input from the job's command parameters, then builds a single oracle_database entity
 * whose agent is the one on the target host. The source's monitoring credential is copied when one
 * exists, and a clone association with a point-in-time type is recorded before the entity is
 * created. Any exception is written to the job output and rethrown as a ConfigException.
 */
package oracle.sysman.emo.util.testdb;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

import org.apache.log4j.Category;

/**
 * <p>
 * Adds the test target to the Enterprise Manager Repository.
 * </p>
 */
public class AddTargetStep extends TestDBConfigStep
{
  private static final Category s_log =
    Category.getInstance(AddTargetStep.class);


  /**
   * <p>
   * The starting point of the configstep. This method is called by the
   * Config Framework when execution of the step is invoked.
   * </p>
   */
  public int execute(ConfigContext context)  throws ConfigException
  {
    ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(), null);

    String sourceTargetType = context.getJobCmdParam("sourceTargetType");
    String sourceTargetName = context.getJobCmdParam("sourceTargetName");
    String targetHost = context.getJobCmdParam("targetHost");
    String targetOracleHome = context.getJobCmdParam("targetOracleHome");
    String targetSID = context.getJobCmdParam("targetSID");
    // Both targetName and globalDBName come from targetGdbName, so the new target's name always
    // equals its ServiceName property.
    String targetName = context.getJobCmdParam("targetGdbName");
    String globalDBName = context.getJobCmdParam("targetGdbName");
    String targetPort = context.getJobCmdParam("targetPort");
    String scnStr = context.getJobCmdParam("SCN");
    String pitrTime = context.getJobCmdParam("backupTime");
    String latestScn = context.getJobCmdParam("latestSCN");

    try 
    {
      // The agent on targetHost supplies the EMD URL set as the new target's agent further down.
      EMDClient destEmdClient = EMDClient.createRemoteEMDClient(targetHost, "host");

      // get the source target's properties
      ManageableEntity sourceTargetInst = new ManageableEntity(sourceTargetType, sourceTargetName);
      EntityManager mgr = EntityManager.instance();
      TargetProperty[] props = mgr.getProperties(context.getCommandManager().getConnection(), sourceTargetInst);
      
      //remove the network settings
      ArrayList newTargetProps = new ArrayList();
      // The five location keys are skipped here because fresh values for them are appended after
      // the loop. Keeping them would leave duplicate keys that still point at the source database.
      for (int i = 0; i < props.length; i++)
      {
        TargetProperty property = props[i];
        String propertyName = property.getName();
        if (propertyName.equals("MachineName") || propertyName.equals("Port") ||
            propertyName.equals("SID") || propertyName.equals("OracleHome") ||
            propertyName.equals("ServiceName"))
        {
          continue;
        }
        newTargetProps.add(property);
      }

      //add the new properties
      TargetProperty prop = new TargetProperty("MachineName", targetHost);
      newTargetProps.add(prop);
      prop = new TargetProperty("Port", targetPort);
      newTargetProps.add(prop);
      prop = new TargetProperty("SID", targetSID);
      newTargetProps.add(prop);
      prop = new TargetProperty("OracleHome", targetOracleHome);
      newTargetProps.add(prop);
      prop = new TargetProperty("ServiceName", globalDBName);
      newTargetProps.add(prop);

      //set the target's properties
      TargetProperty[] destTgtProps = new TargetProperty[newTargetProps.size()];
      newTargetProps.toArray(destTgtProps);
      ManageableEntity[] targetinst = new ManageableEntity[1];
      // The type is fixed as oracle_database whatever sourceTargetType was passed.
      targetinst[0] = new ManageableEntity("oracle_database", targetName);
      targetinst[0].setHostName(targetHost);
      targetinst[0].setAgent(destEmdClient.getEMDUrl());
      targetinst[0].setProperties(destTgtProps);
	  // get the sourcetarget's monitoring credentials and set it for the new target.
	  EMSecurityContext.getSecurityContext(); 
      EMCredentialService credSrv = EMSecurityContext.getCredentialService();
      // Only the credential set named DBCredsMonitoring is looked up for the source. When it is
      // null, the new target gets no monitoring credentials at all.
      EMCredential emCred = credSrv.getMonitoringCredential(context.getCommandManager().getConnection(), 
									sourceTargetName, 
									sourceTargetType, 
									"DBCredsMonitoring");
      if(emCred != null)
      {
          HashMap credMap = new HashMap();
          credMap.put("DBCredsMonitoring", emCred);
          targetinst[0].setMonitoringCredentials(credMap);
      }
              
      String pitrType = null;
    		  String pitrData = null;
      
      // A non-blank SCN takes precedence. Otherwise a non-blank backupTime gives TIME_BASED.
      // Otherwise latestSCN is used as SCN_BASED, even when it is itself null or blank. Example:
      // SCN is " " and backupTime is "t1", so the result is TIME_BASED with "t1".
      if(scnStr != null && !scnStr.trim().equals(""))
      {
    	  pitrType = "SCN_BASED";
    	  pitrData = scnStr;
      }
      else if(pitrTime != null && !pitrTime.trim().equals(""))
    		  
      {
    	  pitrType = "TIME_BASED";
    	  pitrData = pitrTime;
      }
      else
      {
    	  pitrType = "SCN_BASED";
    	  pitrData = latestScn;
      }


      
      // add the clone assoc
      DBCloneUtil.addCloneFromAssoc(targetinst[0], 
                                    sourceTargetInst, 
                                    "FROM_EXISTING_BACKUPS",
                                    context.getCommandManager().getJobOwner(), pitrType, pitrData);

      // create the target
      mgr.createEntities(context.getCommandManager().getConnection(), targetinst);

      // TARGET_CREATE_SUC is formatted with targetName as its only argument, so a {0} placeholder
      // in the pattern becomes the new target's name.
      MessageFormat msgFmt = new MessageFormat(testRb.getString("TARGET_CREATE_SUC"));
      Object[] arg = new Object[1];
      arg[0] = targetName;
      String msg = msgFmt.format(arg);
      writeOutput(msg, context.getCommandManager());
    }
    catch (Exception ie) 
    { 
      // Only the exception's message is written and carried into the ConfigException; the original
      // exception itself is not attached.
      writeOutput(ie.getMessage(), context.getCommandManager());
      throw new ConfigException(ie.getMessage());
    }

    // Zero is returned only on success, since every failure leaves through the thrown
    // ConfigException.
    return 0;
  }
  
  /**
   * <p>
   * Returns this step's ID.
   * </p>
   */
  public String getConfigStepID() 
  {
    // A constant ID is returned whatever the job parameters are.
    return "ADD_EM_TARGET_STEP_ID";
  }
}
