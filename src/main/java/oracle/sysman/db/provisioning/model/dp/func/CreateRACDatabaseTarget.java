/*
 * Registers a cluster database and one database instance per cluster node as monitored entities,
 * using job arguments plus details read from the repository and from the first listed host.
 * execute runs readAllParams first, because the Data Guard role lookup and every later step read
 * the fields it fills. execute then picks the host credential and an optional listener protocol,
 * and addRACDBTarget does the rest. addRACDBTarget asks getRACDBClusterTargets for a
 * node-to-instance map, which it gets by running a Perl script remotely on the first host. It then
 * builds the instance and cluster entities through getInstManageableEntity and
 * getRACManageableEntity, each resolving its agent URL with getEmdURL, and creates them all in one
 * call.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;

//This class is used to add a RAC DB broken down by instances.
public class CreateRACDatabaseTarget extends DbProvCommonComputeStep
{
    /**
     * Comma-separated host names; the first entry is where the remote script runs and also
     * supplies the domain suffix added to every node name.
     */
    private String hostList;
    private String port;
    private String oracleHome;
    /**
     * Used as the cluster target name, as the prefix of each instance target name and as the key
     * for the Data Guard role lookup.
     */
    private String dbTargetName;
    /**
     * Paired with either the dbsnmp or the sys user name depending on useSysForMonitoring.
     */
    private String dbsnmpPassword;
    private String clusterName;
    /**
     * Filled in addRACDBTarget, either from the part of dbTargetName before its first dot or from
     * the standby details.
     */
    private String dbUnqName;
    private String dgRole;
    private boolean useSysForMonitoring;
    /**
     * Set in execute from the current target's "defaultHostCred" entry and used for the remote
     * Perl run.
     */
    private EMCredentialReference hostCredRef = null;
    /**
     * Only when both this and sourceDBTargetType are set is the listener protocol read from that
     * source target.
     */
    private String sourceDBTargetType;
    private String sourceDBTargetName;

    /**
     * Starts as TCP and is replaced by the source target's Protocol property; an empty result
     * restores TCP.
     */
    private String lsnrProtocol = "TCP";

    // Cred set and key names
    public static final String DB_MGMT_CRED_MON_SET_NAME = "DBCredsMonitoring";

    // We hardcode the monitoring credentials
    public static final String DB_TARGET_MON_USERNAME = "dbsnmp";
    public static final String DB_TARGET_MON_ROLE = "normal";
    public static final String DB_TARGET_SYS_MON_USERNAME = "sys";
    public static final String DB_TARGET_SYS_MON_ROLE = "sysdba";
    public static Boolean processCompleted = true;
    /**
     * Stays null if the job variables cannot be read, in which case the cluster entity falls back
     * to dbTargetName as its display name.
     */
    private String dbDisplayName;
    
    /**
     * Always returns null on success; every failure surfaces as a ProcedureException from
     * readAllParams or addRACDBTarget.
     */
    public Object execute() throws ProcedureException
    {
      writeDebugMsgToJobLog("Creating the cluster database target and adding the target to Enterprise Manager \n");
      readAllParams();
      writeDebugMsgToJobLog("Params:\n(a)Host list="+ hostList + "\n");
      writeDebugMsgToJobLog("(b)Port="+ port  +"\n(c)Oracle Home="+ oracleHome + "\n");
      Target hostTarget = this.getExecutionContext().getCurrentTarget();
      writeDebugMsgToJobLog("\nAccessing creds for host:" + hostTarget.getName() + "\n");
      hostCredRef = hostTarget.getCredentials().get("defaultHostCred");
      // Needs dbTargetName, so it must follow readAllParams; the value "Physical Standby" changes
      // how addRACDBTarget derives the service name.
      dgRole = StandbyUtil.getTargetPropertyAsString(getConn(), dbTargetName, "oracle_database", "DataGuardStatus");

      if(!DbProvCommonUtil.isNullOrEmpty(sourceDBTargetName) && !DbProvCommonUtil.isNullOrEmpty(sourceDBTargetType)){
        //Get the target instance
        TargetManager targetMgr = TargetManager.getInstance();
        TargetInstance srcTargetInst = null;
        try
        {
          // Either failure is only logged, so a missing source target leaves the TCP default in
          // place.
          srcTargetInst = targetMgr.getTargetInstance(sourceDBTargetName, sourceDBTargetType);       
          lsnrProtocol = srcTargetInst.getProperty("Protocol");
        }
        catch (TargetException e)
        {
          writeDebugMsgToJobLog("Error while fetching the Listener Protocol ");
        }
        catch (Exception e)
        {
          writeDebugMsgToJobLog("Error while fetching the Listener Protocol ");
        }

        // Covers both a failed lookup and a target whose Protocol property is null or empty.
        if(DbProvCommonUtil.isNullOrEmpty(lsnrProtocol)){
           lsnrProtocol = "TCP";
        }
      }

      writeDebugMsgToJobLog("Protocol: "+ lsnrProtocol  +"\n");
      
      addRACDBTarget();

    return null; 
        
    }
    
  
    
    /** this method reads all the parameters passed to model from the job
     * if any mandatory parameter is missing then this method fails that job
     */
    private void readAllParams() throws ProcedureException {
        // Arguments are positional: hosts, target name, Oracle home, port, password, cluster name,
        // use-sys flag, source target name and source target type; fewer than nine elements makes
        // the array access throw.
        if (this.getArguments() != null && this.getArguments().length > 0) {
            int i = 0;
                writeDebugMsgToJobLog("\n\n*** Reading Parameters ***\n");
                hostList = (String) (this.getArguments())[i++];
                writeDebugMsgToJobLog("\nHost List(s) :" + hostList + "\n");
                if(DbProvCommonUtil.isNullOrEmpty(hostList))
                {
                    writeErrMsgToJobLog("\nConfigureTarget : Target hosts can not be null or empty");
                    throw new ProcedureException("\nConfigureTarget : Target hosts can not be null or empty");
                }
                dbTargetName = (String) (this.getArguments())[i++];
                writeDebugMsgToJobLog("\nDatabase Target Name :" + dbTargetName + "\n");
                if(DbProvCommonUtil.isNullOrEmpty(dbTargetName))
                {
                    writeErrMsgToJobLog("\nConfigureTarget : Database Target name for RAC  can not be null or empty");
                    throw new ProcedureException("\nConfigureTarget : Database Target name for RAC can not be null or empty");
                }
                oracleHome = (String) (this.getArguments())[i++];
                writeDebugMsgToJobLog("\nOracle Home :" + oracleHome + "\n");
                if(DbProvCommonUtil.isNullOrEmpty(oracleHome))
                {
                    writeErrMsgToJobLog("\nConfigureTarget : Oracle Home can not be null or empty");
                    throw new ProcedureException("\nConfigureTarget : Oracle Home can not be null or empty");
                }
                port = (String) (this.getArguments())[i++];
                writeDebugMsgToJobLog("\nPort :" + port + "\n");
                if(DbProvCommonUtil.isNullOrEmpty(port))
                {
                    writeErrMsgToJobLog("\nConfigureTarget : Port can not be null or empty");
                    throw new ProcedureException("\nConfigureTarget : Port can not be null or empty");
                }
                // Unlike the other arguments, the password is not written to the job log.
                dbsnmpPassword = (String) (this.getArguments())[i++];
                if(DbProvCommonUtil.isNullOrEmpty(dbsnmpPassword))
                {
                    writeErrMsgToJobLog("\nConfigureTarget : Monitoring Password can not be null or empty");
                    throw new ProcedureException("\nConfigureTarget : Monitoring Password can not be null or empty");
                }
                
                clusterName = (String) (this.getArguments())[i++];
                if(DbProvCommonUtil.isNullOrEmpty(clusterName))
                {
                    writeErrMsgToJobLog("\nConfigureTarget : Cluster Name can not be null or empty");
                    throw new ProcedureException("\nConfigureTarget : Cluster Name can not be null or empty");
                }
                writeDebugMsgToJobLog("\nCluster Name:" + clusterName + "\n");
                
                String useSysForMonitor = (String) (this.getArguments())[i++];
                if(DbProvCommonUtil.isNullOrEmpty(useSysForMonitor))
                {
                    useSysForMonitoring = false;
                }
                else
                {
                	// Only the text "true", in any case, yields true; "yes" or "1" give false.
                	useSysForMonitoring = (Boolean.valueOf(useSysForMonitor));
                }
                writeDebugMsgToJobLog("\nUse system credentials for monitoring:" + useSysForMonitoring + "\n");
                
                // An empty value leaves the field null, which disables the protocol lookup in
                // execute.
                String srcDBName = (String) (this.getArguments())[i++];
                if (!DbProvCommonUtil.isNullOrEmpty(srcDBName) ){
                  sourceDBTargetName = srcDBName;
                  writeDebugMsgToJobLog("\nDatabase Name:" + srcDBName + "\n");
                }

                String srcDBType = (String) (this.getArguments())[i++];
                if (!DbProvCommonUtil.isNullOrEmpty(srcDBType) ){
                  sourceDBTargetType = srcDBType;
                  writeDebugMsgToJobLog("\nDatabase Type:" + srcDBType + "\n");
                }

              //------ fetch the database display name as given by user ---------
              try {
                // For example "sales" with domain "corp" gives the display name "sales.corp"; with
                // no domain the display name is just "sales".
                String userInputDbName = getVariableValueAsString("USER_INPUT_DATABASE_NAME");
                String commonDomainName = getVariableValueAsString("COMMON_DOMAIN_NAME");
                writeDebugMsgToJobLog("\n User provided input for database name value is :"+userInputDbName+"\n"); 
                writeDebugMsgToJobLog("\n User provided input for Domain name value is : "+commonDomainName+"\n"); 
                if( ! DbProvCommonUtil.isNullOrEmpty( commonDomainName ) )
                {
                  dbDisplayName = userInputDbName + "." + commonDomainName;
                }
                else
                {
                dbDisplayName = userInputDbName;
                }
                writeDebugMsgToJobLog("\n Configure Target with database display name is :"+dbDisplayName+"\n" );
              }
              catch( Exception e )
              {
                // A failure here is logged and not rethrown, so the job goes on with dbDisplayName
                // unset.
                writeDebugMsgToJobLog("\n Configure Target: Error in fetching database display name. "+ e.getMessage() );
              }
        }
        else {
            writeErrMsgToJobLog("\nConfigureTarget : Argument list can not be null");
            throw new ProcedureException("\nConfigureTarget : Argument list can not be null");
        }
    }
    
    protected int addRACDBTarget() throws ProcedureException 
    {
      // For example "orcl.corp" gives dbUnqName "orcl" and serviceName "orcl.corp"; a name that
      // starts with a dot is kept whole, because the index must be above zero.
      String gdbName = dbTargetName;
      dbUnqName = gdbName;
      int domainIndex = gdbName.indexOf(".");
      
      if (domainIndex > 0)
      {
        dbUnqName = gdbName.substring(0, domainIndex);
      }

      String serviceName = gdbName; // service name and global db name are same.


      // For a physical standby, both names come from the repository instead: DBName "stby" with
      // DBDomain "corp" gives service "stby.corp", and an empty domain gives "stby".
      if (null != dgRole && dgRole.equalsIgnoreCase("Physical Standby"))
      {
        Map<String, String> stbyInfo = null;
        String dbDomain = null;
        try
        {
          stbyInfo =
              StandbyUtil.getBasicDBTargetInfo((OracleConnection) getConn(), dbTargetName, "oracle_database");
          dbUnqName = stbyInfo.get("DBName");
          dbDomain = stbyInfo.get("DBDomain");
        } 
        catch (SQLException e)
        {
          writeErrMsgToJobLog("Error while fetching the standby database details.\n");
          throw new ProcedureException(
              "The following error occurred while fetching the standby database details " +
              e.getLocalizedMessage());
        }
        serviceName = dbUnqName;
        if (!LangUtil.isEmpty(dbDomain))
        {
          serviceName = serviceName + "." + dbDomain;
        }
      }

        String hostsList[] = hostList.split(",");
        try   
        {
            // Only the first host's domain is used, so every node is assumed to share it.
            String targetHost = hostsList[0];
            
              ManageableEntity racME = null;
              ArrayList<AssocInstance> assocs = new ArrayList<AssocInstance>();
              ArrayList<ManageableEntity> alMEnt = new ArrayList<ManageableEntity>();
               
                // Keys are node names and values are "instance" or "instance:vip"; an empty map
                // leaves racME null, so setAssociations below throws and the catch turns that into
                // a ProcedureException.
                Map hostDBInstanceMap = getRACDBClusterTargets(dbUnqName);
                String hostDomainName = "";
                if( targetHost.indexOf(".") > 0)
                  {
                      // The suffix keeps its leading dot: host "rac1.corp" gives ".corp", so node
                      // "rac2" becomes "rac2.corp".
                      hostDomainName = targetHost.substring(targetHost.indexOf("."));
                  }
                                            
                Set instanceNames = hostDBInstanceMap.entrySet();
        
                Iterator it = instanceNames.iterator();
                int i = 0;

                while(it.hasNext())
                {
                  Map.Entry entry = (Map.Entry)it.next();

                  String nodeName = (String ) entry.getKey();
                  String instanceNVip = (String ) entry.getValue();
                  ArrayList<String> al = new ArrayList<String>();
                  // Map values are "instance" or "instance:vip"; a value with no VIP yields a
                  // one-element list and an empty VIP name.
                  al = DBVerifyRemoteOp.getTokens(instanceNVip, ":");

                  String dbInstance = al.get(0);
                  String vipName = (al.size() > 1) ? al.get(1) : "";

                    // The MachineName property prefers the VIP, while the agent lookup and host
                    // name below always use the node name plus domain.
                    String targetHostName = ((vipName.trim().length() != 0) ? vipName : (nodeName + hostDomainName));

                  // Instance targets are named after the cluster target plus the SID, for example
                  // "orcl.corp_orcl1".
                  ManageableEntity instME = getInstManageableEntity(targetHostName, serviceName, dbInstance, (nodeName + hostDomainName));
                   
                  // A new cluster entity is built on every pass, and each is added to alMEnt; only
                  // the one from the last pass receives the association array.
                  racME = getRACManageableEntity(this.clusterName, serviceName, (nodeName + hostDomainName));
                  
                  // Each node gets two links from the cluster entity to its instance, one of type
                  // cluster_contains and one of type rac_instance.
                  AssocInstance assoc = new AssocInstance ();
                  assoc.setSource(racME);
                  assoc.setAssocType("cluster_contains");
                
                  assoc.setDestination(instME);
                    
                  assocs.add(assoc);
                  assoc = new AssocInstance();
                  
                  assoc.setSource(racME);
                  assoc.setAssocType("rac_instance");
                  assoc.setDestination(instME);
                  assocs.add(assoc);              

                  //Add to ArrayList alMEnt
                  alMEnt.add(instME);
                  alMEnt.add(racME);

                  if(i == 0) 
                  {
                    Parameter[] params = new Parameter[3];
 
                    params[0] = new Parameter("racRefPort", port);
                    params[1] = new Parameter("racRefHost", targetHostName);
                    params[2] = new Parameter("racRefServiceName", serviceName);
                  }
                    
                  i = i + 1; 

                }
                AssocInstance[] assocArray = new AssocInstance[1];
                // toArray allocates a larger array when the list holds more than one association,
                // so the one-element seed array only fixes the element type.
                assocArray= (AssocInstance[])assocs.toArray(assocArray);
                racME.setAssociations(assocArray);
                
              ManageableEntity[] entities= new ManageableEntity[alMEnt.size()];
              entities = (ManageableEntity[])alMEnt.toArray(entities);
              // All instance and cluster entities are submitted together on the repository
              // connection.
              EntityManager.instance().createEntities(getConn(), entities);
              writeDebugMsgToJobLog("Added the database as target in the Enterprise Manager.\n");  
            
            return 0;
        }
        catch(Exception ie)
            {
              writeDebugMsgToJobLog ("\nError while adding RAC database target: " + ie.getMessage());
              // Any failure is rethrown with only its message, so the original exception type and
              // stack are not carried along.
              throw new ProcedureException("\n" + ie.getMessage());
            }
    }

    /**
     * nodeVIPName becomes the MachineName property, and targetHostName selects the host agent and
     * host name; emdURL is null if no matching host target row exists.
     */
    private ManageableEntity getInstManageableEntity(String nodeVIPName, String serviceName, String dbInstance, String targetHostName) throws Exception
      {
          String emdURL = getEmdURL(getConn(),targetHostName,"host");
          String newTargetName = dbTargetName+"_"+dbInstance;

          ManageableEntity instME = new ManageableEntity("oracle_database",newTargetName);
          instME.setAgent(emdURL);
          instME.setHostName(targetHostName);

          // The instance gets six properties: home, port, SID, machine, service and protocol.
          TargetProperty[] propsArray  = new TargetProperty[6];

          propsArray[0]= new TargetProperty("OracleHome", oracleHome);
          propsArray[1]= new TargetProperty("Port", port);
          propsArray[2]= new TargetProperty("SID", dbInstance);
          propsArray[3]= new TargetProperty("MachineName",nodeVIPName);
          propsArray[4]= new TargetProperty("ServiceName",serviceName);
          propsArray[5]= new TargetProperty("Protocol", lsnrProtocol);
          
          writeDebugMsgToJobLog("Properties of the instance of the cluster database target being getting added:\n");
          writeDebugMsgToJobLog("Oracle Home: "+oracleHome+"\n");
          writeDebugMsgToJobLog("Port: "+port+"\n");
          writeDebugMsgToJobLog("SID: "+dbInstance+"\n");
          writeDebugMsgToJobLog("Machine Name: "+nodeVIPName+"\n");
          writeDebugMsgToJobLog("Service Name: "+serviceName+"\n");
          writeDebugMsgToJobLog("Protocol: "+lsnrProtocol+"\n");
          writeDebugMsgToJobLog("\n");

          instME.setProperties(propsArray);
         
        return instME;
      }

    /**
     * The agent URL comes from the node passed in, so the last node processed decides the cluster
     * entity's agent.
     */
    private ManageableEntity getRACManageableEntity(String clusterName, String serviceName, String targetHost) throws Exception
    {
        String emdUrl = getEmdURL(getConn(),targetHost,"host");

        ManageableEntity racME = new ManageableEntity("rac_database",dbTargetName);
        racME.setAgent(emdUrl);
        
        // set display name for target
        if( ! DbProvCommonUtil.isNullOrEmpty( dbDisplayName ) && ! dbDisplayName.equalsIgnoreCase( dbTargetName ))
        {
        racME.setDisplayName( dbDisplayName );
        }
        else
        {
        	racME.setDisplayName( dbTargetName );
        }
        
        racME.setHostName(targetHost);

        TargetProperty[]  propsArray = new TargetProperty[2];
        propsArray[0]= new TargetProperty("ServiceName",serviceName);
        // Replaces the given cluster target name with the name resolved by TargetUtil, keeping the
        // given name when resolution fails.
        clusterName = getClusterName(clusterName);
        propsArray[1]= new TargetProperty("ClusterName",clusterName);
        racME.setProperties(propsArray);
        
        DBCreds dbcreds = null;
        // The same password is used with either sys as sysdba or dbsnmp as normal, and it is
        // stored under the DBCredsMonitoring set.
        if(useSysForMonitoring)
        {
          dbcreds=
          (DBCreds)DBCreds.createDBCreds(DB_TARGET_SYS_MON_USERNAME,
              dbsnmpPassword,
              DB_TARGET_SYS_MON_ROLE );
        }
        else
        {
          dbcreds=
          (DBCreds)DBCreds.createDBCreds(DB_TARGET_MON_USERNAME,
              dbsnmpPassword,
              DB_TARGET_MON_ROLE );
        }
        HashMap<String,EMCredential> credMap = new HashMap<String,EMCredential>(); 
        credMap.put(DB_MGMT_CRED_MON_SET_NAME, dbcreds);
        
        racME.setMonitoringCredentials(credMap);
        return racME;
   }
  
    /**
     * Returns null only for null input; a lookup that throws or returns null falls back to the
     * target name passed in.
     */
    private String getClusterName(String clusterTargetName)
    {
        String clusterName = null;
        
        if(clusterTargetName != null)
        {
          try
          {
            clusterName = TargetUtil.getClusterName(clusterTargetName);
          }
          catch (Exception e)
          {
            writeDebugMsgToJobLog("Unable to retrieve crs name for cluster target: "
                + clusterTargetName + "\n" + e.getMessage()); 
          }
          
          if (clusterName == null)
          {
            clusterName = clusterTargetName;
          }
        }
        
        return clusterName;
    }

  
    /** This method returns a map having a key value in the format
     *  node name and the instance name running on that node,
     *  with the node's VIP appended as instance:vip when available.
     */
    protected Map getRACDBClusterTargets(String dbUnqName)
    {
            HashMap<String,String> hostInstanceMap = new HashMap<String,String>(10);

            try 
              {
            // The script starts with the db_common.pl library from the OMS Perl config directory,
            // and the statements below are appended to it.
            String dbCommon_pl = DBVerifyRemoteOp.getFileContent(getOmsPerlPath() +
                System.getProperty("file.separator") + "config" + System.getProperty("file.separator") +
                "db_common.pl");

            String nodeNamesString = "";
            String hostsList[] = hostList.split(",");
            for(String host : hostsList)
              {
                String node = ConfigUtil.getNodeNameForHost(host);
                nodeNamesString = nodeNamesString + node + ",";
              }
            nodeNamesString = nodeNamesString.substring(0, (nodeNamesString.length() - 1));

            StringBuffer input = new StringBuffer();
            input.append(dbCommon_pl);

            // Values are escaped before being placed inside Perl double-quoted strings.
            input.append("my $oracle_home = \"" + RecUtils.getEscapedOutputForPerl(oracleHome) + "\"; \n");
            input.append("my $db_name = \"" + RecUtils.getEscapedOutputForPerl(dbUnqName) + "\"; \n");
            input.append("print getRACDBInstances($oracle_home, $db_name); \n");
            // The '#' separates the instance list from the VIP list so that the output can be
            // split into exactly two sections.
            input.append("print '#';\n");
            input.append("print getVIPAddressForNodes($oracle_home); \n");
            input.append("exit 0; \n");
            String script = input.toString();

            String[] output = new String[1];

            // The script is fed to the remote Perl interpreter on the first host with the host
            // credential, and output[0] receives what it prints.
            int exitVal = this.getExecutionContext().executeRemoteCommand(
                "%" + "perlbin%/perl", new String[0], new oracle.sysman.emSDK.job.dtd.Target(hostsList[0], "host"),
                hostCredRef, script, output);

            String cmdOutputDelimiter       = "#";
            String outputDelimiter          = ",";

            // On a nonzero exit the output is only logged and the map stays empty.
            if ( exitVal != 0 ) 
              {
                String errMsg = output[0];
                writeDebugMsgToJobLog("Error executing srvctl " + errMsg);
                writeDebugMsgToJobLog(errMsg);
              }
            else
              {
                String output1 = output[0];

                ArrayList cmdOutputVals = new ArrayList();

                writeDebugMsgToJobLog("Output from srvctl \n" + output1 + "\n");

                cmdOutputVals = DBVerifyRemoteOp.getTokens(output1, cmdOutputDelimiter);

                // Output such as "orcl1:rac1,orcl2:rac2#rac1:rac1-vip,rac2:rac2-vip" splits into
                // the two sections; any other count of sections leaves the map empty.
                if (cmdOutputVals.size() == 2)
                  {
                  //first return value is instance name concat node name

                  String hostInstanceOutput = (String)cmdOutputVals.get(0);
                  ArrayList<String> retVals = new ArrayList<String>();
                  retVals = DBVerifyRemoteOp.getTokens(hostInstanceOutput, outputDelimiter);
                  for(int i=0; i<retVals.size(); i++)
                    {
                      String retVal = retVals.get(i);
                      ArrayList al = new ArrayList();
                      al = DBVerifyRemoteOp.getTokens(retVal, ":");
                      // "orcl1:rac1" maps node rac1 to instance orcl1; blank instance names are
                      // skipped, and an entry with no colon throws into the outer catch, leaving
                      // the entries read so far.
                      String instanceName = (String)al.get(0);
                      String nodeName = (String)al.get(1);
                      if( ((instanceName != null) && (instanceName.trim().length() > 0)) )
                      {
                        hostInstanceMap.put(nodeName, instanceName);
                      }
                    }

                  // the second return value is hostnode name concat vip address

                  String hostVIPOutput = (String)cmdOutputVals.get(1);
                  ArrayList<String> hostVIPRetVals = new ArrayList<String>();
                  hostVIPRetVals = DBVerifyRemoteOp.getTokens(hostVIPOutput, outputDelimiter);
                  for(int i=0; i<hostVIPRetVals.size(); i++)
                    {
                      String retVal = hostVIPRetVals.get(i);
                      ArrayList al = new ArrayList();
                      al = DBVerifyRemoteOp.getTokens(retVal, ":");
                      String nodeName = (String)al.get(0);
                      String vipName = (String)al.get(1);
                      // A VIP is appended only for a node that already has an instance, so
                      // "rac1:rac1-vip" turns rac1's value into "orcl1:rac1-vip" and nodes with no
                      // instance are ignored.
                      String instanceName = hostInstanceMap.get(nodeName);
                      if( ((instanceName != null) && (instanceName.trim().length() > 0)) )
                      {
                        hostInstanceMap.put(nodeName, (instanceName + ":" + vipName));
                      }
                    }
                  }
              }

              }
            catch (Exception e)
              {
                writeDebugMsgToJobLog("Error executing srvctl " + e.getMessage());
               writeDebugMsgToJobLog(e.getMessage());
              }
            return hostInstanceMap;
          }
   
    /** This method returns the Perl path of the OMS
     */
    public String getOmsPerlPath()
    {
      try
      {
        String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(this.getExecutionContext().getServletContext(), null);
        
        return omsPerlPath;
      }
      catch(Exception e)
      {
        writeDebugMsgToJobLog("Error while getting OMS PERL PATH from DBVerifyRemoteOp");
      }
      return null;
      
    }
    
    /**
     * Matches the target name case-insensitively by lower-casing both sides with Locale.US,
     * matches the type exactly, and returns the first row's URL or null when there is none.
     */
    public String getEmdURL(Connection conn,String targetName,String targetType) throws SQLException
    {
      
      PreparedStatement stmt = null;
      ResultSet rs = null;
      
      String sql ="SELECT emd_url FROM MGMT_TARGETS WHERE lower(target_name) = ? AND target_type = ? ";
      String emd_url = null;
      try
      {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1,targetName.toLowerCase(Locale.US));
      stmt.setString(2,targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        emd_url = rs.getString(1);
      }
      }
      catch(SQLException e)
      {
      writeErrMsgToJobLog("Exception occured while retreiving EMD URL:"+e);
      // The SQLException is logged and rethrown, and the finally block closes the statement and
      // result set in every case.
      throw e;
      
      }
      finally
      {
      JDBCUtil.close(stmt,rs);
      }
      return emd_url;
    }
  }
