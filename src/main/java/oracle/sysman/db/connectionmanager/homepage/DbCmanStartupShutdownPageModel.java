/*
 * Drives a page that starts or shuts down one connection manager instance on its host.
 * getActionToPerform reads the target's status from the repository, records it in m_currentStatus
 * and returns the action label. performAction then opens a progress dialog whose method expression
 * calls performRemoteOp on this view-scoped bean. performRemoteOp builds a Perl script around
 * cmctl, runs it on the target's machine with the host credentials entered in the credentials
 * segment, and reports the result to the stored progress handler, returning to the cman home page
 * on success. The target name and type must be set before any of these calls.
 */
package oracle.sysman.db.connectionmanager.homepage;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;

/**
 * A page model class for Startup/Shutdown Connection Manager Instance page.
 */

public class DbCmanStartupShutdownPageModel {
    /**
     * Collects the host credentials used to run the script on the target's machine; it stays null
     * if the factory call in the constructor throws.
     */
    private  EMCredsSegmentBean m_credsBean = null;
    private static Logger s_log = Logger.getLogger(DbCmanStartupShutdownPageModel.class.getName());
    
    private String targetName;
    private String targetType;    
    /**
     * Holds UP or DOWN, set only by getActionToPerform; performRemoteOp picks shutdown abort or
     * startup from it.
     */
    private String m_currentStatus;
    private static final String UP = "UP";
    private static final String DOWN = "DOWN";
    private static final String SHUTDOWN = "shutdown";
    private static final String STARTUP = "startup";
    
    private static String RENDER_CMAN_HOME = "render_cman_home";
    
    public DbCmanStartupShutdownPageModel() {
        // Any failure while configuring the bean is only logged, so the page still builds, but the
        // bean may then be null or only partly set up.
        try {
            //add host creds
            m_credsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
            m_credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            m_credsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
            m_credsBean.setStripeName("TARGETS");
            m_credsBean.setTitle("");
            m_credsBean.setAlwaysSaveNewCred(true);
            m_credsBean.setInstruction("");
            m_credsBean.setNewCredAllowed(true);
            m_credsBean.setAuthenticatingTargetType("host");
            m_credsBean.applyInputSettings();
            m_credsBean.setInstruction("Please enter Host Credentials");
        } catch(Exception e) {
            s_log.severe("Exception while populating creds bean" + e.getMessage(), e);
        }        
    }
    
 
    public void setTargetName(String targetName){
        this.targetName = targetName ; 
        
        
    }
    
    public String getTargetName(){
        return targetName ;
    }
    
    public void setTargetType(String targetType){
        this.targetType =  targetType ;
        
    }
    
    public String getTargetType(){
        return targetType ;
    }
    
    public void setCredsBean(EMCredsSegmentBean m_credsBean){
        this.m_credsBean = m_credsBean ;
    }
    
    public EMCredsSegmentBean getCredsBean(){
        return this.m_credsBean ;
    }
    
    /**
     * Navigation Handler for cman-StartupShutdown page
     * @param event
     */
    public void navigateToCmanHome(ActionEvent event){
        renderCmanHome();       
    }
    

    /**
     * Passes the target name and type to the next page through the inter-page message parameters,
     * fires the goto_cman-home navigation outcome, then asks JSF to skip straight to the render
     * phase.
     */
    public void renderCmanHome(){
        InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
        Map ipmbMap = ipmb.getParams();
        ipmbMap.put("target", targetName);
        ipmbMap.put("type", targetType);
        FacesContext facesContext = FacesContext.getCurrentInstance();
        NavigationHandler nh = facesContext.getApplication().getNavigationHandler();
        nh.handleNavigation(facesContext, null, "goto_cman-home");
        facesContext.renderResponse();
    }
    /**
     * Called during ActionEvent (presses the Perform Action button)
     * @param event
     * @return
     */
    public String performAction(ActionEvent event) {
        // A null event launches nothing; returning null keeps JSF on the current view.
        if(event !=null) {
            launchProgress();
        }
        return null;
    }
    
    /**
     * Launches the Progress dialog.
     */
    public String launchProgress() {
        ProgressHandler ph = new ProgressHandler();
        // The progress framework runs this method expression, so performRemoteOp must be reachable
        // as db_cman_StartupShutdownPageModel in view scope.
        ph.setMethod("#{viewScope.db_cman_StartupShutdownPageModel.performRemoteOp}");
        ph.setTaskName("Operation");
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
        ph.setSuccessMessage("Operation Successful");
        ph.launchProgress();
        return null;
    }
    
    /**
     * Get credential for the cman target
     */
    public static EMCredential getEMMonitoringCredential(String target, String type) {
        //get credentials for cman target
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        EMCredential cred = null;
        // A repository SQL failure and a credential lookup failure are both only logged at finer
        // level and leave cred null, so callers must accept a null result.
        try {
            Connection repConn = EMSecurityContext.getConnection();
            cred = cs.getMonitoringCredential(repConn, target, type, "CmanCredsMonitoring");
        } catch(SQLException e){
            s_log.finer("Exception in StartupShutdownPageModel.getEMMonitoringCredential() for target: "+e.toString(), e);
           
        } catch(EMCredentialException ece) {
            s_log.finer("Exception in StartupShutdownPageModel.getEMMonitoringCredential() for target: " + target + " type: " + type, ece);
            
        }
        return cred;
    }
    
    /**
     * Performs remote operation : startup / shutdown 
     * based on action (cmctl) on the cman target, for 
     * the cman instance using cmctl
     * @return
     */
    public String performRemoteOp() {
        String pwd = null;
        try{
            // The monitoring credential's Password attribute becomes cmctl's -p value; when no
            // credential is found or reading it fails, pwd stays null and the script leaves out
            // -p.
            EMCredential cman_pwd = getEMMonitoringCredential(targetName, targetType);
            if (cman_pwd != null) {
                char[] password = cman_pwd.getAttributeValue("Password");
                pwd=String.valueOf(password);
            }
        }catch (EMCredentialException e){        
            s_log.finer("Exception in StartupShutdownPageModel.performRemoteOp: "+ e.toString(), e);
        }
        // Results go to the handler stored for the dialog that launchProgress opened.
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        try {
            // The host credential from the segment authenticates the remote run;
            // populatePrefCredRef ties it to the target's Machine property as a host target.
            EMCredentialReference credRef = m_credsBean.getCredentialReference();                      
            Map<String, String> targetProps = TargetUtil.getTargetProperties(targetName, targetType);
            ConfigUtil.populatePrefCredRef(credRef,  targetProps.get("Machine"), "host");
            String[] arguments = new String[3];
            arguments[0]="-";               
            arguments[1]=targetProps.get("OracleHome");
            arguments[2]=targetProps.get("CManName");
            String commandOption = "";
            // Requires getActionToPerform to have run first, since only it sets m_currentStatus. A
            // target found up is shut down with abort, and any other status leads to startup.
            if(m_currentStatus.equals(UP)){
               commandOption = "shutdown abort";
            } else {
               commandOption = "startup";
            }
            // The script prints cmctl output and exits non-zero when cmctl fails or cannot be
            // started, or when running the script remotely fails.
            RemoteOperationResult opResult = ConfigUtil.executePerlScript(targetProps.get("Machine"), "host", credRef, constructStartupShutdownPerlScript(commandOption,pwd), arguments);
            int exitVal = opResult.getExitVal();
            // Success stops the progress at COMPLETED and returns to the cman home page.
            if (exitVal == 0) {
                ph.setCurrentMessage("Operation Completed");
                ph.setValue(0L);
                ph.setStatus(ProgressHandler.Status.COMPLETED);
                renderCmanHome();
            } 
            // On a non-zero exit, the script's captured output, which includes cmctl's error
            // stream, becomes the failure message.
            if (exitVal != 0) {
                String errMsg = opResult.getOutput();
                ph.setCurrentMessage("Operation Failed : "+errMsg);
                ph.setValue(0L);
                ph.setStatus(ProgressHandler.Status.FAILED);
                s_log.severe("Error while performing startup/shutdown operation using remoteOp"+ errMsg);
            }            
        } catch (EMCredentialException ex){
            ph.setCurrentMessage("Operation Failed :"+ex.getMessage());
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.FAILED);
            s_log.severe("Error in credentials while performing startup/shutdown"+ex);
        } catch (Exception e) {
            ph.setCurrentMessage("Operation Failed :"+e.getMessage());
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.FAILED);
            ph.setFailureMessage(e.getMessage());
            s_log.severe("Error while performing startup/shutdown"+e);
        }
        return null;
    }

    /**
     * Construct perl command to perform cmctl
     * @param commandOption
     * @param password
     * @return
     */
    private String constructStartupShutdownPerlScript(String commandOption, String password) {
        // The script reads the Oracle home and cman name from its arguments, points ORACLE_HOME at
        // that home and calls cmctl from its bin directory.
        StringBuffer script = new StringBuffer("my $oracleHome = $ARGV[0];\n");
        script.append("my $executable = $oracleHome . \"/bin/cmctl\";\n");
        script.append("my $name = $ARGV[1];\n");
        script.append("$ENV{ORACLE_HOME} = $oracleHome; \n");
        script.append("my @command = ($executable");
        // Each space-separated word of the option becomes its own quoted list element, so
        // "shutdown abort" yields 'shutdown', 'abort' ahead of "-c", $name.
        for (String option : commandOption.split(" ")) {
            script.append(", ").append(toPerlLiteral(option));
        }
        script.append(", \"-c\", $name");
        // The password goes in with -p only for shutdown and only when non-empty; startup never
        // gets one. For example, "shutdown abort" with password x gives ($executable, 'shutdown',
        // 'abort', "-c", $name, "-p", 'x').
        if(commandOption.equals(STARTUP) || password == null || password.equals("")) {           
            script.append(");\n") ;
        } else {           
            script.append(", \"-p\", " + toPerlLiteral(password) + ");\n") ;   
        }
        // Standard error is joined to standard output before the child starts, so cmctl's error
        // messages land in $output too.
        script.append("open(STDERR, \">&STDOUT\");\n");
        script.append("my $output = '';\n");
        // $rc starts at 1 so that a failed open, where cmctl never runs, still ends in a non-zero
        // exit.
        script.append("my $rc = 1;\n");
        // The list form of a "-|" open runs cmctl directly, without a shell, and reads its
        // standard output; after close, $? holds its exit status.
        script.append("if (open(my $fh, \"-|\", @command)) {\n");
        script.append("    $output = join('', <$fh>);\n");
        script.append("    close($fh);\n");
        script.append("    $rc = ($? == 0) ? 0 : 1;\n");
        script.append("}\n");
        script.append("print \"$output\";\n");
        // Exits 0 only when cmctl ran and returned 0, so the caller sees a failure when cmctl
        // fails or cannot be started.
        script.append("exit $rc;\n");   
        return script.toString();
    }

    /**
     * Wraps a value in Perl single quotes, escaping backslashes before quotes so that the
     * backslash added for a quote is not itself doubled. For example, a\b'c becomes 'a\\b\'c',
     * which Perl reads back as a\b'c.
     */
    private static String toPerlLiteral(String value) {
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }
    
    /**
     * Status 1 marks the target up and yields "shutdown"; any other status records DOWN and yields
     * "startup".
     */
    public String getActionToPerform() {
        try {
            int status = TargetUtil.getStatus(EMSecurityContext.getConnection(), targetName, targetType);
            if(status == 1){
                m_currentStatus = UP;
                return SHUTDOWN;
            } else {
                m_currentStatus = DOWN;
            }
        } catch (Exception e) {
            // On failure the status is recorded as down, matching the startup action returned.
            m_currentStatus = DOWN;
            s_log.severe("Excetion in StartupShutdownPageModel.getCurrentStatus", new Object[]{e.getMessage()});
        }
        return STARTUP;
    }
}
