/*
 * Backs a table of a cluster's security-related service targets and runs start, stop and restart
 * on the selected one through CM. getClusterSecurity loads the table rows once from the repository
 * for the cluster named by m_targetName and m_targetType. makeCurrent records the chosen row in
 * m_selectedService, which the selection checks and action methods read. Each *Clicked method
 * launches a progress dialog that calls back getStart, getStop or getRestart by EL expression.
 * Each callback runs initialize to resolve CM names, and through isCheckCDHVersion the CM URL and
 * credentials, then calls CMServiceController and shows the reply through parse; a row must
 * therefore be selected before any action runs.
 */
package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.bda.target.model.applicationModule.CMServiceController;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class BdaClusterSecurityBean {
        private String m_targetName;
        private String m_targetType;
        private String m_type;
        /**
         * CM password, and m_username its user; both stay empty until isCheckCDHVersion loads a
         * credential, after which they are reused for the bean's lifetime.
         */
        private String m_cmpd = "";
        /**
         * Owning cluster found by initialize; isCheckCDHVersion uses it for the credential lookup,
         * so that lookup depends on initialize having run first.
         */
        private String m_clusterName = "";
        private String m_username = "";
        /**
         * Empty means not yet loaded: isCheckCDHVersion queries the URL only while this is null or
         * empty, so once set it is cached.
         */
        private String m_baseurl = "";
        
        private String m_hostName = "";

        /**
         * Set only by makeCurrent; it stays null until a row is chosen, and the action and
         * initialize methods dereference it.
         */
        ClusterSecurity m_selectedService;

        /**
         * Used by clicked to turn each selected key into a row.
         */
        RowSetIterator rowSetIter;
        ResourceBundle msgBundle;


        /**
         * -1 means no row selected; otherwise it is the table row index passed to
         * m_table.getRowData.
         */
        private int m_selectedRowKey = -1;
        /**
         * CM-side names of the owning cluster and of the selected service, resolved by initialize
         * and passed to every CMServiceController call.
         */
        String m_cmClusterName;
        String m_cmTargetName;
        /**
         * Filled by clicked with the first attribute of each selected row; cleared on every call.
         */
        List<String> m_targets;
        RichTable m_table;
    
    /**
     * null means not loaded yet; getClusterSecurity fills it lazily, and setClusterSecurity can
     * supply it so that no query runs.
     */
    private List<ClusterSecurity> m_clusterSecurity = null;
    private static Logger m_log = Logger.getLogger(BdaClusterSecurityBean.class);

    private static String TAG = "BdaClusterSecurityBean";
    private static final String CM_TARGET_TYPE = "oracle_cloudera_manager";
    public static final String UI_MSG_BUNDLE = "oracle.sysman.bda.target.ui.BdaTargetUiMsg";

        /**
         * The bundle is resolved once, with the execution context's locale at construction, so
         * later messages stay in that locale.
         */
        public BdaClusterSecurityBean() {
                super();
                m_targets = new ArrayList<String>();
                Locale locale = EMExecutionContext.getExecutionContext().getLocale();
                msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
        }
        
        public void setTargetName (String m_targetName) {
            this.m_targetName = m_targetName;
        }
        
        public String getTargetName () {
            return m_targetName;
        }
        
        public void setTargetType (String m_targetType) {
            this.m_targetType= m_targetType;
        }
        
        public String getTargetType () {
            return m_targetType;
        }
        
        public void setType (String m_type) {
            this.m_type= m_type;
        }
        
        public String getType () {
            return m_type;
        }
        
        public void setClusterSecurity (List<ClusterSecurity> m_clusterSecurity)
    {
        this.m_clusterSecurity = m_clusterSecurity;
    }

        /**
         * True only when a row index is recorded and the selected service has a non-empty target
         * type; the index is checked first so a stale m_selectedService is not read when nothing
         * is selected.
         */
        public boolean isOneRowSelected() {
                if (m_selectedRowKey > -1) {
                    if (m_selectedService.getTargetType() != null && !m_selectedService.getTargetType().isEmpty()){ 
                        return true;
                    }else {
                        return false;
                    }
                }
                return false;
        }

        /**
         * Resets the key to -1 first, so an empty added set clears the selection. It then takes
         * the first non-negative key, for example key 2 gives row 2 of m_table. If a key is not an
         * Integer, the cast throws before assignment, the key stays -1 and the exception is only
         * printed.
         */
        public void makeCurrent(SelectionEvent event) {
                try {
                        RowKeySet selectedSet = event.getAddedSet();
                        Iterator selection = selectedSet.iterator();
                        m_selectedRowKey = -1;

                        while (selection.hasNext()) {
                                m_selectedRowKey = (Integer) selection.next();
                                if (m_selectedRowKey > -1) {
                                        m_selectedService = (ClusterSecurity) m_table.getRowData(m_selectedRowKey);
                                        break;
                                }
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        /**
         * Only status value 1 counts as up; any other value, or no selection, gives false.
         */
        public boolean isSelectedServiceUp() {
                int selectedServiceStatus = -1;
                if (isOneRowSelected()) {
                        selectedServiceStatus = m_selectedService.getStatus();
                        if (selectedServiceStatus == 1) {
                                return true;
                        }
                }
                return false;
        }

        public void setSelectedRowKey(int m_selectedRowKey) {
                this.m_selectedRowKey = m_selectedRowKey;
        }

        public int getSelectedRowKey() {
                return m_selectedRowKey;
        }

        /**
         * Each selected row key is a List whose first element is the row's Key; the row's
         * attribute at index 0 is added to m_targets.
         */
        void clicked() {

                RowKeySet selectedRowKeys = m_table.getSelectedRowKeys();
                m_targets.clear();
                Iterator iter;
                Key key;
                Row currentRow;
                if (selectedRowKeys != null) {
                        iter = selectedRowKeys.iterator();
                    while (iter.hasNext()) {
                            key = (Key) ((List) iter.next()).get(0);
                            currentRow = rowSetIter.getRow(key);
                            m_targets.add((String) currentRow.getAttribute(0));
                    }
                }
        }

        /**
         * Resolves the names Cloudera Manager needs for the selected service, in order: owning
         * cluster, then the CM cluster name, then the service's CM target name. If a query returns
         * several rows, the last one wins. If it returns none, the name is left unset.
         */
        public void initialize() {
    
                Connection conn = null;
                PreparedStatement stmt = null;
                PreparedStatement stmt2 = null;
                PreparedStatement stmt3 = null;
                ResultSet rs = null;
                ResultSet rs2= null;
                ResultSet rs3= null;
    
            try{
                String query = null;
                conn = EMExecutionContext.getExecutionContext().getConnection();
    
                // Reset before querying, so names from an earlier selection do not survive when a
                // query returns no rows.
                m_clusterName = "";
                m_cmClusterName = null;
                m_cmTargetName = null;
                // Query to get cluster name for the selected service target
                query ="select src.target_name from mgmt_targets src,  mgmt_targets dest, " + 
                "gc_assoc_instances i where assoc_type='app_composite_contains' and " + 
                "src.target_type='oracle_hadoop_cluster' and i.source_me_guid=src.target_guid " + 
                "and dest.target_guid=i.dest_me_guid and dest.target_name=?";
                stmt = conn.prepareStatement(query);
                stmt.setString(1,m_selectedService.getName());
                rs = stmt.executeQuery();
                while(rs.next()) {
                    m_clusterName = rs.getString(1);
                }
                // query to get cloudera manager cluster name for selected cluster
                query = "select property_value from mgmt$target_properties where target_name=? and " +
                "target_type='oracle_hadoop_cluster' and property_name = 'cmTargetName'";
                stmt2 = conn.prepareStatement(query);
                // Depends on m_clusterName from the first query; if that query found nothing, this
                // looks up "".
                stmt2.setString(1, m_clusterName);        
                rs2 = stmt2.executeQuery();
                while(rs2.next()) {
                    m_cmClusterName = rs2.getString(1);
                }       
    
                //get the CMTargetName
                query = "select property_value from mgmt$target_properties where target_name=? and " +
                "target_type=? and property_name = 'cmTargetName'";
                stmt3 = conn.prepareStatement(query);
                // Looked up by the selected service's own name and type, independent of the
                // cluster queries above.
                stmt3.setString(1, m_selectedService.getName());        
                stmt3.setString(2, m_selectedService.getTargetType());
                rs3 = stmt3.executeQuery();
                while(rs3.next()) {
                    m_cmTargetName = rs3.getString(1);
                }
    
                // Check CDH version; also loads the CM url and credentials
                isCheckCDHVersion();
                
            }
            catch(Exception m){
            m.printStackTrace();
                // Any SQL or lookup failure is printed and rethrown wrapped, with the exception
                // text as both messages; the finally block still closes the three statements.
                throw new EMApplicationException(MessageType.ERROR,  new LocalizedMessage(m.getMessage()), new LocalizedMessage(m.getMessage()),m);
            } finally {
                JDBCUtil.close(stmt, rs);
                JDBCUtil.close(stmt2, rs2);
                JDBCUtil.close(stmt3, rs3);
            }
        }


        /**
         * Kerberos targets get a warning dialog and no progress task. Otherwise the dialog calls
         * getStart through the viewScope bean name in the EL string, so renaming that method or
         * the bean's scope name breaks the link.
         */
        public void startClicked() { 
            ProgressHandler ph = new ProgressHandler();
            // Operation not supported with kerberos
            if ("oracle_hadoop_kerberos".equals(m_selectedService.getTargetType())) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, null, "Operation not supported for " + m_selectedService.getTargetType(), true, "emT:inlineMsgParentLayout");
            } else {
            ph.setMethod("#{viewScope.bda_target_bdaClusterSecurity.getStart}");
            ph.setTaskName(msgBundle.getString("STARTING_TASK"));
            ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
            ph.launchProgress();
            }
        }
        
        /**
         * Runs under the handler stored when startClicked launched it. initialize runs again on
         * each call, so names follow the current selection while the URL and credentials stay
         * cached. The handler is marked completed afterwards, which closes the dialog under
         * CLOSE_ON_COMPLETE.
         */
        public void getStart() {
            ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
            initialize();
            CMServiceController sc = new CMServiceController();
            String result = sc.startService(m_baseurl,m_cmClusterName,m_cmTargetName,null, m_username, m_cmpd);
            this.parse(result,"Start");
            // Passes the localized text, as getRestart does.
            ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        }   
    
        
        /**
         * Same flow as startClicked, but the progress task calls back getStop.
         */
        public void stopClicked() { 
            ProgressHandler ph = new ProgressHandler();
            // Operation not supported with kerberos
            if ("oracle_hadoop_kerberos".equals(m_selectedService.getTargetType())) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, null, "Operation not supported for " + m_selectedService.getTargetType(), true, "emT:inlineMsgParentLayout");
            } else {
                ph.setMethod("#{viewScope.bda_target_bdaClusterSecurity.getStop}");
                ph.setTaskName(msgBundle.getString("STOPPING_TASK"));
                ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
                ph.launchProgress();
            }
        }
        
        public void getStop() {
            ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
            initialize();
            CMServiceController sc1 = new CMServiceController();
            String result1 = sc1.stopService(m_baseurl,m_cmClusterName,m_cmTargetName, null, m_username, m_cmpd);
            // "Shutdown" is the operation name that parse puts into the success message when the
            // reply has no errors and no role results.
            this.parse(result1,"Shutdown");
            ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
        
        /**
         * Same flow as startClicked, but the progress task calls back getRestart.
         */
        public void restartClicked() { 
            ProgressHandler ph = new ProgressHandler();
            // Operation not supported with kerberos
            if ("oracle_hadoop_kerberos".equals(m_selectedService.getTargetType())) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, null, "Operation not supported for " + m_selectedService.getTargetType(), true, "emT:inlineMsgParentLayout");
            } else {
                ph.setMethod("#{viewScope.bda_target_bdaClusterSecurity.getRestart}");
                ph.setTaskName(msgBundle.getString("RESTARTING_TASK"));
                ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
                ph.launchProgress();
            }
        }
        
        public void getRestart() {
            ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
            
            initialize();
            CMServiceController sc2 = new CMServiceController();
            String result2 = sc2.restartService(m_baseurl,m_cmClusterName,m_cmTargetName, null, m_username, m_cmpd);
            this.parse(result2,"Restart");
            ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
            ph.setValue(0L);
            ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
        
        /**
         * Scans the JSON reply text rather than parsing it. It takes the text of the first errors
         * array, then pairs each resultMessage with the roleName after it. For example,
         * "resultMessage" : "Ok" followed by "roleName" : "sentry-1" adds the line sentry-1 : Ok.
         * The lines are shown as HTML in an information dialog.
         */
        void parse(String result, String operation) {
            String status = "";
            String target = "";
            String errors = "";
            String resultMessage = "";
            int index = 0;
            int nextIndex = 0;
            int normalMessageLineCount = 0;
            String msg = "<html><body>";
            
            
            // search for any errors in the json result.
            index = result.indexOf("\"errors\" : [ \"",0);
            // Errors were found
            if (index != -1) {
                // Skips past the 14-character opening marker, so the substring starts at the first
                // error text. With several errors the inner quotes and commas stay in the text,
                // because only the closing marker ends it.
                index += "\"errors\" : [ \"".length();
                // If the closing "\" ]" is missing, the rest of the reply is taken.
                nextIndex = result.indexOf("\" ]",index);
                errors = result.substring(index,nextIndex != -1 ? nextIndex : result.length());
            }
            
            // search for any result message in the json result
            index = result.indexOf("\"resultMessage\" : \"",0);
            while (index != -1) {
                index += "\"resultMessage\" : \"".length();
                nextIndex = result.indexOf("\"",index);
                status = result.substring(index,nextIndex);
                
                // The roleName search starts just after this resultMessage's closing quote, so a
                // pair is always a message followed by the next roleName.
                index = nextIndex + 1;
                index = result.indexOf("\"roleName\" : \"",index);
                // If no roleName follows, indexOf returns -1 and the loop stops.
                if (index == -1) {
                    // A final resultMessage without a following roleName is dropped, because the
                    // loop breaks before appending it.
                    break;
                }
                index += "\"roleName\" : \"".length();
                nextIndex = result.indexOf("\"",index);
                target = result.substring(index,nextIndex);
                
                index = nextIndex + 1;
                index = result.indexOf("\"resultMessage\" : \"",index);
                
                resultMessage = resultMessage + target + " : " + status + "<br>";
                    normalMessageLineCount++;
            }
            
            if(!errors.isEmpty()) {
                msg += msgBundle.getString("ERROR") + " : " + errors + "<br>";
            }
            if(!resultMessage.isEmpty()) {
                msg += resultMessage;
            }
            // With no errors and no role lines, the operation name is formatted into the
            // OPERATION_SUCCESS pattern instead.
            if(errors.isEmpty() && resultMessage.isEmpty()) {
                msg += MessageFormat.format(msgBundle.getString("OPERATION_SUCCESS"), operation) + "<br>";
            }
            
            // Remove extra <br> tag at the end
            msg = msg.substring(0,msg.length() - ("<br>").length());
            msg += "</body></html>";
            
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, msg, true, "emT:inlineMsgParentLayout");
        }

        public void setTable(RichTable m_table) {
                this.m_table = m_table;
        }

        public RichTable getTable() {
                return m_table;
        }
          
    /**
     * Lazily loads, once, the targets that the given cluster contains by app_composite_contains
     * association, limited to the four security service types. Each row carries its current
     * availability status.
     */
    public List<ClusterSecurity> getClusterSecurity()
    {
        if (m_clusterSecurity == null)
        {
            PreparedStatement stmt = null;
            PreparedStatement stmt2 = null;
            ResultSet rs = null;
            ResultSet rs2 = null;
            Connection conn = null;
            try
            {
                conn = EMExecutionContext.getExecutionContext().getConnection();
   
                // Assigned before the query runs; reset to null if the query fails, so later
                // calls retry.
                m_clusterSecurity = new ArrayList<ClusterSecurity>();
                
                String query = "select dest.target_name,\n"+
                "dest.target_type,\n"+
                "s.current_status, \n"+
                "dest.type_display_name \n"+
                "from mgmt_targets src,  mgmt_targets dest, gc_assoc_instances i ,mgmt_current_availability s \n"+
                "where i.source_me_guid=src.target_guid \n"+
                "and assoc_type='app_composite_contains' \n"+
                "and dest.target_guid=i.dest_me_guid \n"+
                "and dest.target_guid =s.target_guid \n"+
                "and src.target_type=? \n"+
                "and src.target_name=? \n"+
                "and dest.target_type in ('oracle_hadoop_sentry','oracle_hadoop_kms','oracle_hadoop_kts','oracle_hadoop_kerberos')";
                stmt2 = conn.prepareStatement(query);
                stmt2.setString(1, m_targetType);
                stmt2.setString(2, m_targetName);
                rs2 = stmt2.executeQuery();
                while (rs2.next())
                {
                    String targetName = rs2.getString(1);
                    String targetType = rs2.getString(2);
                    // The status column is read as text and parsed; a non-numeric value throws,
                    // which the catch turns into a reset list and a wrapped exception.
                    int targetStatus = Integer.parseInt(rs2.getString(3));
                    String type = rs2.getString(4);
                    m_clusterSecurity.add(new ClusterSecurity(targetName, targetType,targetStatus, type));
                    
                }
                
            }
            catch(Exception m){
            m.printStackTrace();
                m_clusterSecurity = null;
                throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()), new LocalizedMessage(m.getMessage()),m);
            } finally {
            JDBCUtil.close(stmt2, rs2);
        }
        }
        return m_clusterSecurity;
    }
    
    /**
     * Works in two phases. First, while no URL is cached, it reads the cluster's cmUrl property
     * and, if the user or password is still empty, loads them from the credential set of
     * m_clusterName. Second, with both credentials present, it asks the cluster's agent host to
     * query the CM clusters endpoint. It returns true only when the reply names a major version of
     * 5 or more.
     */
    public boolean isCheckCDHVersion()
    {
        if (m_baseurl == null || m_baseurl.isEmpty())
        {
            EMCredential cred = null;
            Connection conn = null;
            PreparedStatement stmt1 = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            ResultSet rs1 = null;
            try{
            conn = EMExecutionContext.getExecutionContext().getConnection();
        
            String query = "select property_value from mgmt$target_properties where target_name=? and " +
                    "target_type='oracle_hadoop_cluster' and property_name = 'cmUrl'";
            stmt1 = conn.prepareStatement(query);
            stmt1.setString(1, m_targetName);
            rs1 = stmt1.executeQuery();
            // With no cmUrl row the URL stays empty, so the next call queries again; credentials
            // are only loaded when a URL row exists.
            if(rs1.next())
            {
                m_baseurl = rs1.getString(1);
                 if (m_username == null || m_username.isEmpty() || m_cmpd == null || m_cmpd.isEmpty())
                    {
                            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
                            try {
                                cred = Util.getEMCred(conn, sc, m_clusterName, "oracle_hadoop_cluster", "UserCredentialSet");
                            }
                            catch(Exception m)
                            {
                                m.printStackTrace();
                                // Clears the URL that was just read, so a failed credential lookup
                                // is retried on the next call rather than leaving a URL cached
                                // without credentials.
                                m_baseurl = "";
                                return false;
                            }
                        if(cred != null)
                        {
                            m_username = new String(cred.getAttributeValue("Alias"));
                            m_cmpd = new String(cred.getAttributeValue("Password"));
                        }

                    }
            }

            }
            catch(Exception m){
            m.printStackTrace();
            throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(m.getMessage()), new LocalizedMessage(m.getMessage()),m);
            } finally {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(stmt1, rs1);
            }
        }

        if (!(m_username == null || m_username.isEmpty()) && !(m_cmpd == null || m_cmpd.isEmpty()))
        {
            String versionRestUrl = (m_baseurl+"/api/v3/clusters");
            // The remote command is the endpoint URL, user and password joined by single spaces.
            String cliCmd = versionRestUrl + " " + m_username+" "+m_cmpd;
            AgentComponents comp = new AgentComponents();
            // Resolves the agent that monitors the cluster target, replacing the instance created
            // on the line above.
            comp = comp.getComp(m_targetName, "oracle_hadoop_cluster");
        
            String jsonString = Util.runBdacliOnRemoteHost ( comp.getAgentHost() ,  comp.getAgentUrl(),  
                                                                  comp.getAgentU(), comp.getAgentP(), 
                                                                  comp.getPluginBaseDir(),  cliCmd);
            // Splits on any run of quotes, colons, square brackets, opening braces, commas and
            // spaces, so a JSON pair such as "version" : "CDH5" yields a bare token CDH5.
            String delims = "[\":\\[\\{, ]+";
                String[] tokens = jsonString.split(delims);
                int versionValue = 0;
            // Look for a token such as "CDH5" and take its major version digit
            for(int i=0;i<tokens.length;i++) {
                    // Only an exactly four-character token starting with CDH counts: CDH5 gives 5
                    // and true, CDH4 gives false, and no match leaves 0 and returns false.
                    if (tokens[i].startsWith("CDH") && tokens[i].length() == 4) {
                        String x = tokens[i].substring(tokens[i].length() -1, tokens[i].length());
                        versionValue = Integer.parseInt(x);
                        break;
                    }
            }
                
                if(versionValue >= 5)
                {
                    return true;
                }
                else
                {
                    return false;
                }
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Returns true only when a credential set named UserCredentialSet exists for this target name
     * and type. A null credential or any exception gives false; exceptions are printed, not
     * rethrown.
     */
    public boolean isUserAuthorized()
    {
        Connection conn = null;
            try {
                conn = EMExecutionContext.getExecutionContext().getConnection();
                EMSecurityContext sc = EMSecurityContext.getSecurityContext();
                EMCredential cred = null;
                try {
                    cred = Util.getEMCred(conn, sc, m_targetName, m_targetType, "UserCredentialSet");
                    if(cred == null)
                    {
                        return false;
                    }
                    return true;
                
                }catch(Exception e)
                {
                    e.printStackTrace();
                    return false;
                }
            }catch(Exception e)
            {
                e.printStackTrace();
                return false;
            }
    }
        
 }
