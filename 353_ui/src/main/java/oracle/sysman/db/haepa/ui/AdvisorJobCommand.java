/*
 * Runs the advisor inside a job. It reads the target, recommendation data and credential GUIDs
 * from the command parameters, resolves DB and host credentials onto a new TargetBean, runs the
 * advisor steps and writes localized progress lines to the job output. executeCommand fixes the
 * order: open the output writer, build the bean, resolve credentials, then run
 * getHARecommendations only if no earlier step failed. The steps share m_status: a failed step
 * sets it to 4 and it is returned to the caller. writeOutput with an exception also asks the bean
 * to mark the MAA status as failed. All connections and the writer are released in
 * executeCommand's finally block.
 */
package oracle.sysman.db.haepa.ui;

import java.io.PrintWriter;
import java.sql.Connection;
import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class AdvisorJobCommand implements CommandExecutor, LongRunningCommand
{
    public AdvisorJobCommand()
    {
        super();
    }
     // parameter names
    public static final String PARAM_TARGET_NAME = "targetName";
    public static final String PARAM_TARGET_TYPE = "targetType";

    public static final String PARAM_DB_CREDGUID    = "credGUID";
    public static final String PARAM_DB_HOSTGUID    = "hostCredGUID";
    public static final String PARAM_STANDBY_HOST   = "standbyHost";
    public static final String PARAM_REC_DATA       = "recData";
    private static Logger m_log = Logger.getLogger("db.epa");

    /**
     * A new bean is created on each execution. The three-argument writeOutput dereferences it
     * whenever an exception is passed, so it must be non-null by then.
     */
    private TargetBean m_dataBean;
    /**
     * Stays null if initPrintWriter fails. writeOutput then drops all output.
     */
    private PrintWriter out = null;
    /**
     * The output writer is obtained from this connection. It is closed last in the finally block,
     * after the writer.
     */
    private Connection ownerConn = null;
    // 5 = command successful, 4 = command failed
    private int m_status = 5;
    
        /**
         * Returns {m_status, exitCode}. exitCode stays 0 and only m_status carries the outcome.
         */
        public int[] executeCommand(String cmdName, HashMap cmdParams, CommandManager cmdMgr) {
            String targetName = (String)cmdParams.get(PARAM_TARGET_NAME);
            String targetType = (String)cmdParams.get(PARAM_TARGET_TYPE);
            String recData = (String)cmdParams.get(PARAM_REC_DATA);
            String standbyHost = (String)cmdParams.get(PARAM_STANDBY_HOST);
            Connection reposConn = null;
            Connection dbConn = null;
            int exitCode =0;

            // Runs before anything else so that progress and errors from later steps can be
            // written.
            initPrintWriter(cmdMgr);
            try {
                m_dataBean = new TargetBean(targetName,targetType);
                m_dataBean.setRecommendationData(recData);
               
                setCredentials(cmdParams);
                // setCredentials sets m_status to 4 on any lookup failure, so the advisor steps
                // are skipped when no usable credentials were found.
                if (m_status == 5)
                {
                        String outStr = m_dataBean.getBundle().getString("EPA_ADVISOR_HOMEPAGE_TARGET")+":"+targetName+" "+m_dataBean.getBundle().getString("EPA_ADVISOR_HOMEPAGE_TYPE")+":"+targetType;
                        writeOutput(outStr,out);
                        reposConn = cmdMgr.getConnection();
                        getHARecommendations();
                }
            } catch (Exception ex) {
                m_status = 4;
                // If the TargetBean constructor threw, m_dataBean is null. The two-argument form
                // is used then because the exception form calls updateFailedMaaStatus on the bean.
                if (m_dataBean != null)
                    writeOutput(ex.getMessage(),ex,out);
                else
                    writeOutput(ex.getMessage(),out);
            } finally {
                // The repository and DB connections are closed first, then the writer is flushed
                // and closed, and finally the owner connection that backs the writer.
                JDBCUtil.close(reposConn);
                JDBCUtil.close(dbConn);
                if (out != null)
                {
                    out.flush();
                    out.close();
                }
                JDBCUtil.close(ownerConn);
            }
            return new int[] { m_status, exitCode };
        }
        
        /**
         * Runs the advisor steps for the current database target and saves
         * the resulting recommendations.
         */        
        public void getHARecommendations() throws Exception {
                // Each step is preceded by its progress line. Failures are caught here, set
                // m_status to 4 and are not rethrown, so the catch in executeCommand never sees
                // errors from these steps.
                try {
                   
                    writeOutput(m_dataBean.getBundle().getString("EPA_PROG_GET_CONN"),out);
                    m_log.fine("Selected DB Target : "+m_dataBean.getTargetName());
                    m_dataBean.getData().setInitialRec();
                    writeOutput(m_dataBean.getBundle().getString("EPA_PROG_GET_HASET"),out);
                    m_dataBean.getHASettings();
                    // For a standby database, for example, the unsupported-data-type and redo-rate
                    // checks are skipped.
                    if (!m_dataBean.getHAConfigAdvisorBean().isStandby)
                    {
                        writeOutput(m_dataBean.getBundle().getString("EPA_PROG_GET_DBSET"),out);
                        m_dataBean.getUnsupportedDataTypes();
                        m_dataBean.getRedoRateandSize();
                    } else {
                        writeOutput(m_dataBean.getBundle().getString("EPA_PROG_SKIP_STBY"),out);
                    }
                    String host = m_dataBean.getStandbyTargetHost();
                    // A null or empty standby host skips the round-trip and maximum-default
                    // checks.
                    if (host != null && !host.equals("")) {
                        writeOutput(m_dataBean.getBundle().getString("EPA_PROG_RTT"),out);
                        m_dataBean.determineRTT();
                        m_dataBean.getMaxDefault();
                    } else {
                        writeOutput(m_dataBean.getBundle().getString("EPA_PROG_SKIP_NET"),out);
                    }
                    m_dataBean.getData().setDBRec();
                    // This runs after the settings are gathered. It passes the database's
                    // 11g-or-higher flag to updateSendRcv.
                    m_dataBean.getData().updateSendRcv(m_dataBean.getHABean().getIsDB11gOrHigher());
                    // Non-Data Guard configurations get the RTO calculation, and Data Guard
                    // configurations get the DG RTO/RPO path instead.
                    if (!m_dataBean.getHAConfigAdvisorBean().isDG)
                    {
                        writeOutput(m_dataBean.getBundle().getString("EPA_PROG_RTO"),out);
                        m_dataBean.initRTO();
                    } else {
                        writeOutput(m_dataBean.getBundle().getString("EPA_PROG_DG"),out);
                        m_dataBean.getDgRtoRpo();
                    }
                    m_dataBean.setOverallRec();
                    writeOutput(m_dataBean.getBundle().getString("EPA_PROG_SAVE"),out);
                    // The save runs only after setOverallRec, so the stored data includes the
                    // overall recommendation.
                    m_dataBean.updateMaaData();
                    writeOutput(m_dataBean.getBundle().getString("EPA_PROG_DONE"),out);
                  
                }  catch (Exception e) {
                    m_status = 4;
                    writeOutput(e.getMessage(),e,out);
                    m_log.severe("Exception : "+e.getMessage());
                }
        }

        /**
         * Resolves the DB credential, then the host credential, each by GUID. A credential-set
         * reference is first bound to the target name and the "DBCreds" or "HostCreds" set for the
         * target type. A failed lookup sets status 4, writes the error and returns at once. Any
         * other exception goes to the outer catch.
         */
        public void setCredentials(HashMap cmdParams)
        {
            String credGuid = (String)cmdParams.get(PARAM_DB_CREDGUID);            
            String hostGuid = (String)cmdParams.get(PARAM_DB_HOSTGUID);
            String userName = null;
            String password = null;
            String role = null;
            try {
                EMSecurityContext.getSecurityContext();
                EMCredentialService cs = EMSecurityContext.getCredentialService();
                EMCredentialReference ecr = cs.getCredentialReference(credGuid);
                EMCredential emc = null;
                try {
                
                    if(ecr instanceof EMCredentialReferenceForCredSet) 
                    {
                            ((EMCredentialReferenceForCredSet)ecr).setTargetName(m_dataBean.getTargetName());
                            ((EMCredentialReferenceForCredSet)ecr).setCredSetName(m_dataBean.getTargetType(),"DBCreds");
                            emc = ((EMCredentialReferenceForCredSet)ecr).getCredential(m_dataBean.getTargetName());
                    } else 
                    {
                        emc = ecr.getCredential();
                    }
                    
                } catch (Exception e) {
                    m_status = 4;
                    writeOutput(e.getMessage(),e,out);
                    return;
                }

                String credType = emc.getCredTypeName();
                // If the credential type is not DBCreds, user name, password and role stay null
                // and setupTargetConnection still receives them.
                if (credType.equals("DBCreds"))  {
                        userName = new String(emc.getAttributeValue("DBUserName"));
                        password = new String(emc.getAttributeValue("DBPassword"));
                        role = new String(emc.getAttributeValue("DBRole"));

                } 
                
                // The target connection is set up before the host credential is read. An exception
                // here goes to the outer catch and sets status 4.
                m_dataBean.setupTargetConnection(userName,password,role);
                
                writeOutput(m_dataBean.getBundle().getString("EPA_PROG_HOST"),out);
                
                EMSecurityContext.getSecurityContext();
                EMCredentialService csh = EMSecurityContext.getCredentialService();
                EMCredentialReference ecrh = csh.getCredentialReference(hostGuid);
                EMCredential emch = null;
                
                try {
                    if(ecrh instanceof EMCredentialReferenceForCredSet) {
                            ((EMCredentialReferenceForCredSet)ecrh).setTargetName(m_dataBean.getTargetName());
                            ((EMCredentialReferenceForCredSet)ecrh).setCredSetName(m_dataBean.getTargetType(),"HostCreds");
                            emch = ((EMCredentialReferenceForCredSet)ecrh).getCredential(m_dataBean.getTargetName());
                    } else {
                        emch = ecrh.getCredential();
                    }
                    
                } catch (Exception e) {
                    m_status = 4;
                    writeOutput(e.getMessage(),e,out);
                    return;
                }

                String credTypeh   = emch.getCredTypeName();
                // The reference is stored only for a HostCreds credential. Any other type leaves
                // the bean without host credentials and does not change the status.
                if (credTypeh.equals("HostCreds"))  
                    m_dataBean.setHostCreds(ecrh);
                
            } catch (Exception e) {
                    m_log.severe("Error fetching credentials",e);
                    m_status = 4;
                    writeOutput(e.getMessage(),e,out);
            }
         }

        /**
        * initialize the Print Writer
        */
        public void initPrintWriter(CommandManager cmdMgr)
        {
            try
            {
                // On any Throwable, both the owner connection and the writer are released and
                // nulled, so later output is silently skipped.
                ownerConn = cmdMgr.getJobOwnerConnection();
                out = new PrintWriter(cmdMgr.getOutputWriter(ownerConn));
            }
            catch (Throwable e)
            {
                JDBCUtil.close(ownerConn);
                ownerConn = null;
                try
                {
                    if (out != null) out.close();
                }
                catch (Exception e1)
                {
                    /* Ignore this exception */
                }
                out = null;
            }
        }
        private void writeOutput(String str, PrintWriter out)
        {
            writeOutput(str, null, out);
        }
        
        private void writeOutput(String str, Exception ex, PrintWriter out)
        {
            // With no writer, the exception is not reported either, and updateFailedMaaStatus is
            // not called.
            if (out == null) return;
            if (str != null) {
                out.write(str);
                out.write("\n");
            }
            if (ex != null) {
                // The stack trace goes to standard error, not to the job output.
                ex.printStackTrace();
                // This runs on every call that passes an exception, so one execution can mark the
                // failure more than once.
                m_dataBean.updateFailedMaaStatus();
            }
        }


}
