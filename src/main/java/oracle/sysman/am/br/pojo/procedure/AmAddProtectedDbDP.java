/*
 * Adds one or more protected databases through a connection to the appliance database, grants
 * database and credential access to listed grantees, optionally creates a virtual RA target, and
 * records recovery catalog configuration. execute checks the repository connection, procedure
 * manager and execution data, reads the job parameters with inherited extract helpers, and opens
 * the target connection into the inherited fields mJdbcConnectionInfo and mTargetConnection before
 * delegating to doAddPdb. doAddPdb adds and grants access for each database in turn, then grants
 * credentials to each grantee, and finally inserts the recovery catalog entry. execute closes both
 * connections in its finally block and rethrows any Throwable as a ProcedureException after
 * logging it and writing its message to the procedure output.
 */
package oracle.sysman.am.br.pojo.procedure;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AmBrTargetData;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.am.br.pojo.util.TargetData;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmAddProtectedDbDP extends AmAbstractProtectedDbDP implements Function{


  /**
   * Shared static logger for all instances; its category name omits the pojo package segment.
   */
  private static Logger mLogger =  Logger.getLogger("oracle.sysman.am.br.procedure.AmAddProtectedDbDP");


/**
 * Steps:
 * 1) Get the repository connection
 * 2) If not successfull throw exception
 * 3) Get the procedure manager
 * 4) If successfull proceed, else thrown an exception
 * 5) Get the execution data.
 * 6) If successfull, add the protected databases and grant the credentials.
 * 7) If not successfull, throw an exception.
 * @param execContext - ExecutionContext
 * @param arglist - Object[]
 * @return Object
 * @throws ProcedureException
 */

  public Object execute(ExecutionContext execContext, Object[] arglist)
    throws ProcedureException{


    mLogger.fine("AmAddProtectedDbDP:execute()");

    Connection repConn = null;
    // Created before the try block so the catch block can write the failure message to the same
    // procedure output.
    OutputWriter outputWriter = OutputWriterFactory.createDPOutputWriter(execContext);
    try{
      /*STEP 1: Get the repository connection */
      repConn = execContext.getConnection();
      if(repConn == null){
        throw new ProcedureException("Invalid repository connection for DP - AmAddProtectedDbDP");
      }

      // A null manager aborts the step before any parameters are read or any target connection is
      // opened.
      ProcedureManager procManager =
      ProcedureManagerFactory.instance(repConn).getManager();
      if(procManager == null){
        throw new ProcedureException("Invalid ProcedureManager for DP - AmAddProtectedDbDP:"+procManager);
      }

      ExecutionData execData = execContext.getExecutionData();

      if(execData == null){
        throw new ProcedureException("Invalid execution data set for DP - AmAddProtectedDbDP:"+execData);
      }

      //a)Extract database,

      List<Target> targetItems = extractAmDatabase(execData);

      // Only the first target is used below, so an empty target list is rejected before get(0) is
      // reached.
      if((targetItems!=null) && (targetItems.size() <= 0)){
        throw new ProcedureException("Invalid targets set for DP: AmAddProtectedDbDP");
      }


        String amTargetName = extractAmTargetName(execData);



        // Connection parameters come from this first target alone; any further entries in the list
        // are ignored.
        Target dbTargetItem = targetItems.get(0);

        // Kept in inherited fields rather than locals so the finally block can close
        // mTargetConnection whichever step fails.
        mJdbcConnectionInfo = extractTargetDbConnectionParams(dbTargetItem);

        mTargetConnection = createTargetDbConnection(mJdbcConnectionInfo);

        if(mTargetConnection == null){
          throw new ProcedureException("Invalid Recovery Appliance DB Target connection for DP - AmEditProtectedDbDP");
        }

        List<String> dbUniqueNames = extractProtectedDbUniqueNames(execData);

        String protectionPolicyName = extractProtectionPolicyName(execData);

        String reservedSpace = extractReservedSpace(execData);

        String emUser = extractEmUser(execData);



        boolean bVra = extractVra(execData);
        // The credential GUID is read from the execution data under the key cred_guid.
        String credGuid = extractCredGuid(execData,
                                       "cred_guid");
        // Resolved here only for the success message below; doAddPdb resolves the same user again
        // from the credential.
        String vpcUser = CredentialUtils.getAttributeValueFromCredGuid(credGuid,
                                                                       "DBUserName",
                                                                       amTargetName,
                                                                       "oracle_dblra");
        List<String> granteeNames = extractGranteeNames(execData);
        // A second writer is passed to doAddPdb for per-database and per-grantee messages, while
        // outputWriter carries the summary lines.
        OutputWriter ow = OutputWriterFactory.createDPOutputWriter(execContext);
        boolean insStatus = doAddPdb(repConn,mTargetConnection,ow,
                                     dbUniqueNames,granteeNames,
                                     protectionPolicyName,reservedSpace,
                                     emUser,amTargetName,credGuid,
                                     mDbTargetName,mDbTargetType,bVra);


        // insStatus is the result of insertRecoveryCatalog, the last step of doAddPdb.
        if(insStatus){
          outputWriter.write("Insertion of entry into mgmt_rcvcat_config successful for vpcUser: "+vpcUser+
                             " credGuid"+credGuid+" emUser: "+emUser);
        }


      outputWriter.write("Successfully completed executing DP.");


    }catch(Throwable ex){
      mLogger.severe(ex.getMessage(),
                     ex);
      // Writing the message is guarded separately so a failing writer cannot replace the original
      // exception being rethrown.
      try{
        outputWriter.write(ex.getMessage());
      }catch(Exception e){
        mLogger.finest("Ignore");
      }
      throw new ProcedureException(ex.getMessage(),
                                   ex);

    }finally{
      // Both connections are closed on success and failure alike.
      JDBCUtil.close(repConn);
      JDBCUtil.close(mTargetConnection);
    }

    // The step has no result value; success is signalled by returning without an exception.
    return null;
  }

  /**
   * Adds each database, grants access, grants credentials, then inserts the recovery catalog row;
   * returns that insert's status. dbTargetName and dbTargetType may be null since they are only
   * printed in the argument check.
   */
  public boolean doAddPdb(Connection repConn,
                          Connection targetConn,
                          OutputWriter writer,
                          List<String> dbUniqueNames,
                          List<String> granteeNames,
                          String protectionPolicyName,
                          String reservedSpace,
                          String emUser,
                          String amTargetName,
                          String credGuid,
                          String dbTargetName,
                          String dbTargetType,
                          boolean bVra) throws EMCredentialException,Exception,DAOException{

    // Any null required argument aborts before any database is added, so no partial work is done
    // in that case.
    if(repConn  == null || targetConn == null || dbUniqueNames == null ||
       granteeNames == null || protectionPolicyName == null ||     reservedSpace == null ||
       emUser == null || amTargetName == null || credGuid == null ){
       throw new NullPointerException("Invlaid Args. Repository Connection: "+repConn+
                                      " Target Connection: "+targetConn+
                                      " dbUniqueNames: "+dbUniqueNames+
                                      " granteeNames: "+granteeNames+
                                      " protectionPolicyName: "+protectionPolicyName+
                                      " reservedSpace: "+reservedSpace+
                                      " emUser: "+emUser+
                                      " amTargetName: "+amTargetName+
                                      " credGuid: "+credGuid+
                                      " dbTargetName: "+dbTargetName+
                                      " dbTargetType: "+dbTargetType);
    }

    // The user is read from the credential in the context of the appliance target, not the
    // database target.
    String vpcUser = CredentialUtils.getAttributeValueFromCredGuid(credGuid,
                                                                   "DBUserName",
                                                                   amTargetName,
                                                                   "oracle_dblra");



    ProtectedDatabaseTargetDbDAO pdbDao=new ProtectedDatabaseTargetDbDAO();
    /* A single value applies to every db unique name, otherwise one value per db unique name */
    String[] content = reservedSpace.split(";");

    // Index into content, advanced once per database. For reservedSpace "10G;20G" and names [A,
    // B], A gets "10G" and B gets "20G"; with "10G" alone both get "10G". With several values, a
    // name list longer than the value list makes content[i] throw ArrayIndexOutOfBoundsException.
    int i = 0;
    String msg = null;

    for(String dbUniqueName : dbUniqueNames){
      // A null or empty name aborts the whole call; databases added in earlier iterations are not
      // undone by this method.
      if(dbUniqueName == null || dbUniqueName.length() <= 0){
        msg="Db Unique name is invalid. Cannot proceed in executing this DP";
        mLogger.severe(msg,
                       new Object[]{""});
        throw new IllegalArgumentException("Invalid db unique name: "+dbUniqueName);
      }

      // A single value means no semicolon was present, so the whole reservedSpace string is
      // applied to every database.
      if(content.length == 1){
        //1)Add Protected Database
        pdbDao.addProtectedDatabase(targetConn,dbUniqueName,protectionPolicyName,
                                    reservedSpace);

        //2)Log the result
         msg ="Successfully Added protected database with values-  "+
                       "dbUniqueName: "+dbUniqueName+
                       " protectionPolicyName: "+protectionPolicyName+
                       " reservedSpace: "+reservedSpace;
      }else{


        pdbDao.addProtectedDatabase(targetConn,dbUniqueName,protectionPolicyName,
                                    content[i]);

         //2)Log the result
         msg ="Successfully Added protected database with values-  "+
                       "dbUniqueName: "+dbUniqueName+
                       " protectionPolicyName: "+protectionPolicyName+
                       " reservedSpace: "+content[i];

      }
         // Each database is logged, written to output and granted access for the recovery catalog
         // user before the next one is added.
         mLogger.fine(msg);
         writeDpOutput(writer,
                       msg);

        //3)Grant Access
      grantDatabaseAccessForRecCatUser(repConn,
                                  targetConn,
                                  writer,
                                  credGuid,
                                  dbUniqueName,
                                  dbTargetName,
                                  dbTargetType);
        //4)Increment
      ++i;




    }//End for

    //********************************* VRA Code Begin Here ******************************


    String vraGuid = null;
    String raDbSystemTargetName = null;

    // The virtual RA target is created only when both the job flag and the global VRA setting are
    // on.
    if (bVra && AmBrUtil.isVraEnabled()) {
       //1.create vra target
       //a. Collect the targets
       TargetDAO targetDAO = new TargetDAO();
       // The appliance target's properties supply the host, ingest SCAN name and SCAN port for the
       // new target.
       EMTargetInfo targetInfo =
       targetDAO.getEMTargetInfo(repConn,
                                 amTargetName,
                                 "oracle_dblra");

       TargetData vra = new TargetData();
       vra.setVpcUser(vpcUser);
       vra.setTargetName(amTargetName);
       vra.setTargetType("oracle_dblra");
       vra.addHost((String)targetInfo.getTargetProperties().get("MachineName"));
       vra.setIngestScanName((String)targetInfo.getTargetProperties().get("SCANBackupName"));
       vra.setIngestScanPort((String)targetInfo.getTargetProperties().get("SCANBackupPort"));
       vra.setDatabaseType(dbTargetType);
       vra.setDatabaseName(dbTargetName);
       // Also kept for the CONNECT_TARGET grant in the grantee loop below.
       raDbSystemTargetName = TargetDAO.getDbSystemTargetFromDb(repConn,dbTargetName,dbTargetType);
       vra.setDbSystem(raDbSystemTargetName);

       //create vra target
       AmBrTargetData amBrTargetData = new AmBrTargetData();
       // On success the new target's GUID is looked up by the name getNewVraName builds from the
       // appliance name and vpcUser; on failure vraGuid stays null and all VRA grants are skipped.
       if (amBrTargetData.createVirtualRATarget(vra))
         vraGuid = targetDAO.getTargetGuid(repConn, AmBrTargetData.getNewVraName(amTargetName,vpcUser), "oracle_vra");
       else
         mLogger.severe("Unable to create virtual RA target.", new Object[0]);
    }

    //2)Grant credentials
    for(String granteeName : granteeNames){

      // Every grantee gets GET_CREDENTIAL on the credential, whether or not a VRA target exists.
      grantCredential(repConn,granteeName,
                      "GET_CREDENTIAL",
                      credGuid);

      //grant this user access to the VRA target
      if (bVra && AmBrUtil.isVraEnabled() && vraGuid != null) {

         // VIEW_TARGET is granted on the virtual RA target just created.
         grantCredential(repConn,granteeName,
                         "VIEW_TARGET",
                         vraGuid);

                   if (raDbSystemTargetName != null) {
                     // CONNECT_TARGET is granted only when the database system target name was
                     // found and its GUID resolves.
                     String dbTargetGuid = getTargetGuid(repConn,raDbSystemTargetName,"oracle_dbsys");
                     if (dbTargetGuid != null) {
                       grantCredential(repConn,granteeName,"CONNECT_TARGET",dbTargetGuid);
                     }
                   }
      }



      //b)For a particular user, log the message
       msg = mResourceBundle.getString("GRANT_ACCESS_DP");

      // The GRANT_ACCESS_DP template from the resource bundle is filled with the grantee name as
      // argument 0 and the credential GUID as argument 1.
      msg = MessageFormat.format(msg,granteeName,credGuid);
      writeDpOutput(writer,
                    msg);
    }

    //3)Insert recovery catalog information
    boolean insStatus =
    insertRecoveryCatalog(repConn,vpcUser,emUser,credGuid,
                          dbTargetName,dbTargetType);


    // Reached only after every database and grantee has been processed; any earlier exception
    // skips the catalog insert.
    return insStatus;
  }

}
