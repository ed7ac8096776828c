/*
 * Reads the chosen upstream and downstream appliance targets from the job's execution data, stores
 * their names and the replication metric collection names back into job variables, and writes a
 * replication summary to the job output. The summary lists the credential names the user picked.
 * execute gets the repository connection, the procedure manager and the execution data in turn,
 * and does nothing unless all three exist and the "downstreamDatabase" list has at least one
 * target. The summary is two-way only when the downstream target's ACTION_TYPE is "create" and
 * isTwoWayReplication is "true". Any failure is logged and rethrown as a ProcedureException, and
 * the repository connection is closed in every case.
 */
package oracle.sysman.am.br.pojo.procedure;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmBuildReplicationRaTargetList extends AmBaseDP {
    private static Logger s_logger = Logger.getLogger("oracle.sysman.am.br.procedure.AmBuildReplicationRaTargetList");

    /**
     * Collection names stored as the "metrics" list variable, in this order, so the job's later
     * steps know which replication metrics to collect.
     */
    private static final String[] s_replicationMetricCollectionNamesList = { "dblra_summary",
            "dblra_replication_status_collection" };

     /**
     * Sets the replication target name and metric variables and writes the
     * replication summary to the DP output console
     * 
     * @param execContext
     * @param arglist
     * @return null
     */
   
    public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException {
        s_logger.fine("AmBuildReplicationRaTargetList:execute()");
        Connection repConn = null;

        // Created before the try block so the writer exists for every output call, whichever
        // branch runs.
        OutputWriter outputWriter = OutputWriterFactory.createDPOutputWriter(execContext) ;
        
        try {
            repConn = execContext.getConnection();
            if (repConn != null) {
                ProcedureManager procManager = ProcedureManagerFactory.instance(repConn).getManager();
                if (procManager != null) {
                    ExecutionData execData = execContext.getExecutionData();
                    if (execData != null) {
            		 //Show replication details for One-way and Two-way..
                        List<Target> ti = extractAmDatabase(execData, "downstreamDatabase");
                        // With no downstream target nothing is set or written, and execute just
                        // returns null.
                        if (ti != null && ti.size() > 0) {
                            
                        		// Messages come out in the client's locale: pojoBundle holds the
                        		// headings, and uiBundle holds the credential labels.
                        		ResourceBundle pojoBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", NLSUtil.getClientLocale());
                        	    ResourceBundle uiBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
                        	    
                            // get the host credentials info
                            TargetList preScriptList = execData.getTargetList("amDatabase");
                            // Takes the first "amDatabase" target as the upstream one and assumes
                            // the list is not empty; an empty list throws, and the catch below
                            // rethrows it as a ProcedureException.
                            List<Target> t = preScriptList.getValues();
                            Target hostTargetItem = t.get(0);
                            
                            // Upstream host credential; it is cast to a name-based reference
                            // further down, where only its credential name is read.
                            EMCredentialReference  hostRef = hostTargetItem.getCredentials().get("dbHostCreds");
                                
                          // get the downstream database target and its action type
                            Target dbti =  ti.get(0);
                            // The only values compared later are "create" and anything else;
                            // "create" enables both the two-way summary and the import credential
                            // line.
                            String actionType = ((ScalarValue) dbti.getProperty("ACTION_TYPE")).getActualValue();
                            
                            //Check if Two way replication is enabled or not
                            Variable<ScalarValue> twoWay = execData.getVar("isTwoWayReplication");
                            ScalarValue twoWayVal = twoWay.getValue();
                            // For example, ACTION_TYPE "edit" with isTwoWayReplication "true"
                            // gives false, so an edit always gets the one-way summary;
                            // Boolean.valueOf is true only for "true" in any letter case.
                            Boolean isTwoWay = (actionType.equals("create") && Boolean.valueOf(twoWayVal.getActualValue()));
                            
                            // Both appliance names are read from the upstream "amDatabase" target,
                            // not from the downstream target.
                            String usRaTgtName = ((ScalarValue) hostTargetItem.getProperty("TARGET_NAME")).getActualValue();
                            String dsRaTgtName = ((ScalarValue) hostTargetItem.getProperty("DOWNSTREAM_TARGET_NAME")).getActualValue();
                            
                            // check whether the AM version supports Backup Anywhere
                			boolean isBaSupported = AmBrUtil.isBackupAnywhereSupported(AmBrUtil.getAmVersion(usRaTgtName, "oracle_dblra"));

			    // set the downstream and upstream target names
                            setVariableValue(execData, "raTargetName", usRaTgtName);
                            setVariableValue(execData, "dsRaTargetName", dsRaTgtName);

                            //Set metrics
                            setListVarValue (procManager, execData, "metrics", s_replicationMetricCollectionNamesList);
                            
                            //set the message on DP output console
                            writeFirstDpOutput(outputWriter, MessageFormat.format(pojoBundle.getString("UPSTREAM_RECOVERY_APPLIANCE"), usRaTgtName));
                            // The trailing newline leaves a blank line between the two name
                            // headings and the summary title.
                            writeDpOutput(outputWriter, MessageFormat.format(pojoBundle.getString("DOWNSTREAM_RECOVERY_APPLIANCE"), dsRaTgtName) + "\n");
                            
                            if(isTwoWay) { 
                                writeDpOutput(outputWriter, pojoBundle.getString("TWO_WAY_REPLICATION_SUMMARY"));
                            } else {
                                writeDpOutput(outputWriter, pojoBundle.getString("ONE_WAY_REPLICATION_SUMMARY"));
                            }
                            
                                // Each credential cast assumes a name-based reference; any other
                                // reference type throws ClassCastException, which ends up as a
                                // ProcedureException.
                                String usHostCredName = ((EMCredentialReferenceForCredName) hostRef).getCredentialInfo().getCredName();
                                // These empty defaults are replaced only in the branches that
                                // print those credentials.
                                String usDbCredName = "";
                                String dsAdminCredName = "";
                                
                                // get the downstream database credentials info
                                EMCredentialReference dbRef = dbti.getCredentials().get("dbCredsList");
                                String dsDbCredName = ((EMCredentialReferenceForCredName) dbRef).getCredentialInfo().getCredName();
                                
                                //set all the user entered credential values in DP output console for the summary
                                
                                writeDpOutput(outputWriter, "  " + uiBundle.getString("DOWNSTREAM_AVAILABILITY_MACHINE_USER_CRED")  +  ": " + dsDbCredName);
                                
                                // Two-way only: the downstream host credential is taken from the
                                // first target of the "downstreamDatabase" list.
                                if(isTwoWay) {
                                    TargetList dsScriptList = execData.getTargetList("downstreamDatabase");
                                    List<Target> tList = dsScriptList.getValues();
                                    Target hti = tList.get(0);
                                    EMCredentialReference dsHostRef  = hti.getCredentials().get("dbHostCreds");
                                     String dsHostCredName = ((EMCredentialReferenceForCredName) dsHostRef).getCredentialInfo().getCredName();
                                     writeDpOutput(outputWriter, "  " + uiBundle.getString("DOWNSTREAM_AVAILABILITY_MACHINE_HOST_USER_CRED")  +  ":  " + dsHostCredName);
                                }
                                // The admin credential used for import is shown only on create,
                                // and only when the upstream appliance's version supports Backup
                                // Anywhere.
                                if(actionType.equals("create") && isBaSupported) {
                                    EMCredentialReference dsAdminRef = dbti.getCredentials().get("dbCredsListAdmin");
                                dsAdminCredName = ((EMCredentialReferenceForCredName) dsAdminRef).getCredentialInfo().getCredName();	                                
                                writeDpOutput(outputWriter, "  " + uiBundle.getString("DOWNSTREAM_AVAILABILITY_MACHINE_USER_CRED_IMPORT_TITLE")  +  ":  " + dsAdminCredName);
                                }
                                // The final line differs by mode so that writeLastDpOutput always
                                // gets the last line. Two-way ends with the upstream database
                                // credential, and one-way ends with the upstream host credential.
                                if(isTwoWay) {
                                    writeDpOutput(outputWriter, "  " + uiBundle.getString("UPSTREAM_AVAILABILITY_MACHINE_HOST_USER_CRED") +  ": " + usHostCredName);
                                    EMCredentialReference dbRefUs = dbti.getCredentials().get("dbCredsListUs");
                                    usDbCredName = ((EMCredentialReferenceForCredName) dbRefUs).getCredentialInfo().getCredName();
                                    writeLastDpOutput(outputWriter, "  " + uiBundle.getString("UPSTREAM_AVAILABILITY_MACHINE_USER_CRED") + ":  " + usDbCredName);
                                } else {
                                    writeLastDpOutput(outputWriter, "  " + uiBundle.getString("UPSTREAM_AVAILABILITY_MACHINE_HOST_USER_CRED") + ": " + usHostCredName);
                                }
                            }
                    }
                }
            }
        } catch (Throwable e) {
            // The full throwable is logged here before its message and cause are wrapped for the
            // job framework.
            s_logger.severe(e.getMessage(), e);
            throw new ProcedureException(e.getMessage(), e);
        } finally {
            JDBCUtil.close(repConn);
        }
        // Always returns null; the results are left in the job variables and the output console.
        return null;
    }
}
