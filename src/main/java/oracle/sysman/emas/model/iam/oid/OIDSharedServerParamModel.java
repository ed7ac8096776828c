/*
 * Loads and saves a directory server's shared server configuration over LDAP through JNDI, and
 * reports replication state for a monitored target. Values are always read from a fixed server
 * parameter entry. When the agent's replication topology metric returns rows, values are also read
 * from a replication configuration entry, the root entry and a per-replica entry. Each value read
 * goes through its public setter, and setters record the attribute name in dirtyFlag; fetchData
 * clears that set after a full load, so updateData writes only values changed later. Every
 * directory call gets its context through getDirContext, which closes and reopens the SSL
 * connection, and the fetch and update paths close it in finally blocks.
 */
package oracle.sysman.emas.model.iam.oid;

import java.io.StringReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.config.TMClientPluginMetadata;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emas.model.iam.common.AgentMetricCollector;

import org.xml.sax.InputSource;

public class OIDSharedServerParamModel extends OIDServerParamModel {
    public static final String BEAN_NAME = "viewScope." + "emas_model_iam_oid_OIDSharedServerParamModel";
    private static final Logger s_log = Logger.getLogger(OIDSharedServerParamModel.class.getName());
    /**
     * DN of the entry holding the general server parameters; every updateAttribute overload
     * without a DN argument writes here.
     */
    private static final String LDAP_CONFIG_DN="cn=dsaconfig,cn=configsets,cn=oracle internet directory";
    private static final String SUPERUSER_DN="cn=orcladmin";
    /**
     * DN of the replication configuration entry, read by fetchData and written by
     * updateReplicationParams and activateReplication.
     */
    private static final String REPL_CONFIG_DN="cn=configset0,cn=osdrepld,cn=subconfigsubentry";
    private static final String REPLICA_DN="replicaid";
    /**
     * Suffix starting with a comma, appended after "orclreplicaid=<id>" to form the per-replica
     * entry's DN; for id r1 the DN is "orclreplicaid=r1,cn=replication configuration".
     */
    private static final String REPLICA_CONFIG_DN=",cn=replication configuration";
    /**
     * Localized error text for the page. It is null after a successful load, set by initializeData
     * when the server is down or loading fails, and returned by getErrMsg.
     */
    private String initializeFailed=null;
    /**
     * Replica id read from the root entry in fetchData; updateReplicationParams builds the
     * per-replica DN from it, so those writes depend on an earlier load having set it.
     */
    private String m_replicaid;
    /**
     * Result of getStatus1 saved during initializeData; false skips the LDAP load.
     */
    private boolean status;

     
    /**
     * Asks the management agent for the target's replication topology metric and returns true when
     * at least one row comes back. It returns false when no rows come back or when any step
     * throws, so an unreachable agent reads as replication off. prePassivate runs in the finally
     * block on every path.
     */
    public  boolean getReplEnabled(){ 
        try
        {
            String targetName=getTargetName();
            String targetType=getTargetType();
            // The agent URL is used both to build the client and, in getReplTopology, to fetch the
            // type metadata.
            String emd = AgentMetricCollector.getEmdURL(this.getConnection(), targetName, targetType);
            TMClient tmClient = TMClientFactory.getTMClient(emd);
            ArrayList replInfo = getReplTopology(tmClient,targetName, emd);
            if (replInfo != null && replInfo.size() > 0) {
                return true;
            }
            else {
                return false;
            }            
        } catch (Exception e) {
           return false;
        } finally {
            prePassivate();
        }
    }
    
    
    /**
     * Builds one OIDReplInfo per row of the agent's OIDReplTopology metric. The type metadata XML
     * for the given agent URL is fetched and parsed so that the metric's table description can
     * supply a TypeHeader. With that header attached, rows are read by column name. Returns an
     * empty list when the result has no rows; any failure in the lookup or parsing propagates to
     * the caller.
     */
    public ArrayList<OIDReplInfo> getReplTopology(TMClient tmClient, String targetName, String emd) throws Exception {
        // The type is fixed here, so the model's own target type is not used for this metric
        // query.
        String targetType = "oracle_ldap";   
        TMClientPluginMetadata  pluginMetadata = TMClientManager.getInstance().getPluginMetadata(); 
        String tgtMetadataContent = pluginMetadata.getTargetTypeMetadata(targetType, emd);

        TargetMetadata m_oidMetadata = new TargetMetadata();
        DelegatingHandler.parseObj(new InputSource(new StringReader(tgtMetadataContent)), m_oidMetadata);                
        
        String metricReplTplgName = "OIDReplTopology";
        MetricQuery replQuery = new MetricQuery(targetType, targetName, metricReplTplgName);
        Metric metric = m_oidMetadata.getMetric(metricReplTplgName);
        TypeHeader typeHeader = new TypeHeader(metric.getTblDesc());
        MetricID metric_id = MetricID.generateID(TargetID.generateID(targetType, targetName), metricReplTplgName);
        TMMetricInput input = replQuery.toTMMetricInput();
        MetricResult replTplg = new MetricResult(tmClient.getMetricCollectionResult(metric_id, input, false));
        // Attaches the column layout from the metadata to the raw result; the rows below are then
        // read by column name.
        replTplg.setTypeHdr(typeHeader);
        Vector<ValueRow> vals = replTplg.getValueRows();
        ArrayList<OIDReplInfo> replInfo=new ArrayList<OIDReplInfo>();
        if(vals!=null)
        {
            for(ValueRow row: vals)
           {
              OIDReplInfo oneInst=new OIDReplInfo();
              String supp=row.getValue("supplier");
              String type=row.getValue("agrmttype");
              oneInst.setReplicaName(supp);
              oneInst.setReplicaType(type);
              // Each entry starts with a queue log value of "0"; the metric supplies only the
              // supplier and the agreement type.
              oneInst.setNewQueueLog("0");
              replInfo.add(oneInst);               
           }
        }
        return replInfo;
    }
    
    
    
    /**
     * Current JNDI context; openLDAPConnection replaces it and closeLDAPConnection sets it to
     * null.
     */
    private DirContext m_dirCtx = null;
    /**
     * Message text from getRealError for the last failed load; exposed through getErrorString and
     * reset by clearErrorString.
     */
    private String error;
    /**
     * Names of attributes changed since the last full load, plus the marker "ChangePassword". Each
     * store and update step writes only the names found here. initializeData creates a new set.
     */
    private Set<String> dirtyFlag;
    private String m_OrclStatsDN;
    private boolean m_OrclSkipRefinSQL;
    private String m_OrclSkewedAttribute;
    private boolean m_OrclMatchDNEnabled;
    private String m_OrclPKIMatchingRule;
    private String m_OrclRIEnabled;
    private int m_OrclMaxFiltSize;
    private String m_OrclInMemFiltProcess;
    private String m_OrclHashedAttributes;
    /**
     * Password form fields; updateData resets all three to "" when it finishes, whether or not the
     * update succeeded.
     */
    private String m_oldPasswd;
    private String m_newPasswd;
    private String m_confirmPasswd;
    private String m_replicaPrimaryURI;
    private String m_replicaSecondaryURI;
    /**
     * Replica and replication values held as ints are parsed from the directory's strings with
     * Integer.parseInt and written back as decimal strings.
     */
    private int m_replicaState;
    private int m_replicaType;
    private int m_changeRetryCount;
    private int m_replMaxWorkers;
    private boolean m_replAutoTune;
    private int m_applyThreads;
    private int m_transportThreads;
    private boolean m_resolveConflicts;
    private String m_useSASLRepl;
    private int m_sizeLimit;
    private boolean m_stackDumpFlag;
    private int m_maxLogFileSize;
    private int m_NoofLogFiles;

    /**
     * Each call closes any open context and binds a new one, so every read or write in this class
     * runs on a fresh connection. A context returned by an earlier call is closed by the next
     * call.
     */
    public DirContext getDirContext() throws Exception{
        closeLDAPConnection();        
        openLDAPConnection();
        return m_dirCtx;
    }

    public void setDirContext(final DirContext ctx) {
        this.m_dirCtx = ctx;
    }


    public OIDSharedServerParamModel()
    {

    }

    /**
     * Prepares the model: the dirty set is created before the superclass runs, then getStatus1
     * decides whether to load. When the status is false, initializeFailed gets the OVD_DOWN
     * message with the target name and nothing is read. Otherwise fetchData runs; a failure is
     * logged and becomes the OID_SVRCONFIGINIT_FAILED message with getRealError's text, and the
     * fields keep whatever the load had set before it failed.
     */
    @Override
    public void initializeData() {
    
        dirtyFlag = new HashSet<String>();
        super.initializeData();
        status=getStatus1();
        if(!status)
        {
            Locale locale =AdfUtil.getClientLocale();
            ResourceBundle resourceBundle =ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale);
            initializeFailed=MessageFormat.format(resourceBundle.getString("OVD_DOWN"),getTargetName());
            return;
            
        }
        try {
            fetchData();
            // A successful load clears any message left from an earlier attempt.
            initializeFailed=null;
        } catch (Exception e) {
            s_log.severe("Error Initializing OIDSharedServerParamModel", e);
            error=getRealError(e);
            Locale locale =AdfUtil.getClientLocale();
            ResourceBundle resourceBundle =ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OIDMsg", locale );
            initializeFailed=MessageFormat.format(resourceBundle.getString("OID_SVRCONFIGINIT_FAILED"),error);
        }
    }

    /**
     * Returns null after a successful load; otherwise returns the localized message set by
     * initializeData.
     */
    @Override
    public String getErrMsg() {
        return initializeFailed;

    }

    public String getErrorString() {
        return error;
    }

    public void clearErrorString() {
        error = null;
    }


    /**
     * Builds a new LDAPS context bound as the fixed emd admin DN with simple authentication, using
     * the host, SSL port and bind password from the superclass. The socket factory is passed by
     * class name, so JNDI creates its sockets through OIDMBeanSSLSocketFactory. The new context
     * replaces m_dirCtx without closing the previous one, so callers release it through
     * getDirContext or closeLDAPConnection.
     */
    private void openLDAPConnection() throws Exception { 
            loadOrclNonSSLPort();

            String sslport = getOrclSSLPort();
            String host = getHost();
            String binddn = "cn=emd admin,cn=oracle internet directory";
            String bindpw = getLDAPBindPwd();
            Hashtable<String, String> env = new Hashtable();                               
            env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
            env.put(Context.PROVIDER_URL,"ldaps://" + host + ":" + sslport + "/");
            env.put(Context.SECURITY_AUTHENTICATION,"simple");
            env.put("java.naming.ldap.factory.socket", OIDMBeanSSLSocketFactory.class.getName());
            env.put(Context.SECURITY_PRINCIPAL, binddn);
            env.put(Context.SECURITY_CREDENTIALS, bindpw);
            this.setDirContext(new InitialDirContext(env));

    }

    /**
     * Does nothing when no context is open, so it can run in finally blocks after a failed or
     * absent bind.
     */
    private void closeLDAPConnection() throws Exception{
        if(m_dirCtx==null) return;
        m_dirCtx.close();
        setDirContext(null);
    }

  
  
     /**
      * Reads the configuration into the model's fields and returns an empty string. Server
      * parameters always load. The replication entry, the root entry's orclreplicaid and the
      * per-replica entry load only when getReplEnabled reports topology rows, and the per-replica
      * read is skipped when the id is null. Loading marks fields dirty through the setters, so the
      * set is cleared at the end. That clear is skipped when a read fails, because the exception
      * is rethrown after logging. The connection is closed in every case.
      */
     @Override
     public String fetchData() throws Exception { 
         
        openLDAPConnection();
        try
        {
        // Only the named attributes are returned, and loadAttributes looks them up under these
        // same names.
        Attributes attrs = getDirContext().getAttributes(LDAP_CONFIG_DN, new String[] { "OrclStatsDN", 
                                "OrclMatchDNEnabled","OrclMaxFiltSize","OrclSkewedAttribute",
                                "OrclPKIMatchingRule","OrclRIEnabled","OrclSkipRefinSQL",
                                "OrclInMemFiltProcess","OrclHashedAttributes" });
        s_log.info("Attributes size ==> " + attrs.size(), new Object[0]);
        this.loadAttributes(attrs);
           // The replication decision comes from the agent's topology metric, not from the
           // directory.
           if(getReplEnabled())
           {            
            Attributes replAttrs = getDirContext().getAttributes(REPL_CONFIG_DN,
                                                                 new String[] {
                                                                               "orclchangeretrycount", "orclthreadspersupplier;transport",
                                                                               "orclthreadspersupplier;apply", "orclreplautotune",
                                                                               "orclreplmaxworkers", "orclconflresolution",
                                                                               "orclreplusesasl;digest-md5", "orclsizelimit",
                                                                               "orclsdumpflag", "orcldebuglevel", "orclmaxlogfilesize",
                                                                               "orclmaxlogfiles", "orcldebuglevel",
                                                                               "orcloidinstancename", "orcloidcomponentname",
                                                                               "orclactivatereplication", "orclreplicationstate",
                                                                               "orclreplattrconflict"}); 
            this.loadReplAttributes(replAttrs);
            s_log.info("Replication Attributes size ==> " + replAttrs.size(), new Object[0]);

            // An empty name addresses the directory's root entry, and orclreplicaid is read from
            // it.
            Attributes replica = getDirContext().getAttributes("", new String[] {
                                                                               "orclreplicaid"}); 
             Attribute attr = replica.get("orclreplicaid");
             m_replicaid= (String)attr.get(0);
            if(m_replicaid!=null)
            { 
            // Example: replica id r1 gives orclreplicaid=r1,cn=replication configuration.
            String replicaConfigDN="orclreplicaid="+m_replicaid+REPLICA_CONFIG_DN;
            Attributes replicaconfig = getDirContext().getAttributes(replicaConfigDN,
                                                                 new String[] {
                                                                               "orclreplicatype","orclreplicauri", "orclreplicasecondaryuri",
                                                                               "orclreplicastate"});
            this.loadReplicaConfigAttr(replicaconfig);
            }
           }
        } catch (Exception e) {
            s_log.severe("Error Fetching Data", e);
            throw e;
        } finally {
            closeLDAPConnection();
        }

        // Clearing after the load means only changes made afterwards through the setters count as
        // pending for updateData.
        dirtyFlag.clear();
        return "";


    }


    /**
     * Writes pending changes and then reloads. An empty dirty set makes the result NO_UPDATE_MSG
     * but does not return early: the store steps still run, and each writes only attributes named
     * in dirtyFlag before fetchData reloads. Server parameters go first, then the superuser
     * password, then the replication settings. A failure stops the sequence, and writes made
     * before it stay applied. Password fields and the dirty set are reset in finally on every
     * path.
     */
    @Override
    public String[] updateData() throws Exception {  
        String[] ret = SUCCESS_UPDATE_MSG;        
        try {
           if (dirtyFlag.size() == 0)
                ret = NO_UPDATE_MSG;
                openLDAPConnection();
                storeOrclStatsDN();
                storeOrclSkipRefinSQL();
                storeOrclSkewedAttribute();
                storeOrclMatchDNEnabled();
                storeOrclPKIMatchingRule();
                storeOrclRIEnabled();
                storeOrclMaxFiltSize();
                storeOrclInMemFiltProcess();
                storeOrclHashedAttributes();
                updateSuperUserPassword();
                updateReplicationParams();
                fetchData();
        } catch (Exception e) {
            s_log.severe("Error Updating Data", e);        
            // The error result is the ERROR_UPDATE_MSG entries followed by the real error text, so
            // it is one entry longer than that array.
            ret = new String[ERROR_UPDATE_MSG.length + 1];
            for (int i=0; i< ERROR_UPDATE_MSG.length; i++) {
                ret[i] = ERROR_UPDATE_MSG[i];
            }
            ret[ERROR_UPDATE_MSG.length] = getRealError(e);           
            throw e;
        } finally {
            try {
                closeLDAPConnection(); 
            } catch (Exception e) {
                s_log.severe("Error Updating Data", e); 
            }
            // Clearing the passwords keeps typed values from staying in the model after the
            // attempt.
            m_oldPasswd="";
            m_newPasswd="";
            m_confirmPasswd="";
            dirtyFlag.clear();
        }
        return ret;
    }

    
    /**
     * Writes each flagged replication setting to the replication configuration entry, with ints as
     * decimal strings and booleans as "1" or "0". It then writes the flagged replica values to the
     * per-replica entry named from m_replicaid. Values that are not flagged are not written. Each
     * updateAttribute call reopens the connection through getDirContext.
     */
    public void updateReplicationParams() throws Exception{
          
        if (dirtyFlag.contains("orclchangeretrycount")) {
            int val = getChangeRetryCount();
            updateAttribute("orclchangeretrycount", val, REPL_CONFIG_DN);
        }
        if (dirtyFlag.contains("orclreplmaxworkers")) {
            int val = getReplMaxWorkers();
            updateAttribute("orclreplmaxworkers", val, REPL_CONFIG_DN);
        }
        if (dirtyFlag.contains("orclreplautotune")) {
            boolean val = getReplAutoTune();
            updateAttribute("orclreplautotune", val, REPL_CONFIG_DN);
        }
        if (dirtyFlag.contains("orclthreadspersupplier;transport")) {
            int val = getTransportThreads();
            updateAttribute("orclthreadspersupplier;transport", val, REPL_CONFIG_DN);
        }
        if (dirtyFlag.contains("orclthreadspersupplier;apply")) {
            int val = getApplyThreads();
            updateAttribute("orclthreadspersupplier;apply", val, REPL_CONFIG_DN);
        }
        if (dirtyFlag.contains("orclconflresolution")) {
            boolean val = getResolveConflicts();
            updateAttribute("orclconflresolution", val, REPL_CONFIG_DN);
        }
        if (dirtyFlag.contains("orclreplusesasl;digest-md5")) {
            String val = getReplicationSASL();
            updateAttribute("orclreplusesasl;digest-md5", val, REPL_CONFIG_DN);
        }
        if (dirtyFlag.contains("orclsizelimit")) {
            int val = getSizeLimit();
            updateAttribute("orclsizelimit", val, REPL_CONFIG_DN);
        }
        if (dirtyFlag.contains("orclsdumpflag")) { 
            boolean val = getStackDumpFlag();
            updateAttribute("orclsdumpflag", val, REPL_CONFIG_DN);
        }       
        if (dirtyFlag.contains("orclmaxlogfilesize")) {
            int val = getMaxLogFileSize();
            updateAttribute("orclmaxlogfilesize", val, REPL_CONFIG_DN);
        }
        if (dirtyFlag.contains("orclmaxlogfiles")) {
            int val = getNoofLogFiles();
            updateAttribute("orclmaxlogfiles", val, REPL_CONFIG_DN);
        }
        // The four debug checkboxes are stored as one number: each set flag adds its bit value and
        // the sum is written. Example: with process and perf-log set, 4194304 + 2097152 = 6291456;
        // loadReplAttributes splits this back with bitwise AND.
        if (dirtyFlag.contains("orcldebuglevel")) {
            int dbgProcess=0;
            int dbgTrace=0;
            int dbgPerf=0;
            int dbgHeavy=0;       
            if(getDebugReplProcess())
            {
                      dbgProcess=4194304;
                      
            }
            if(getDebugTraceFuncCalls())
            {
                      dbgTrace=8388608;
            } 
            if(getDebugReplPerfLog())
            {
                     dbgPerf= 2097152; 
            }
            if(getDebugHeavyTrace())
            {
                     dbgHeavy=16777216;
            }
            updateAttribute("orcldebuglevel", (dbgProcess+dbgTrace+dbgPerf+dbgHeavy), REPL_CONFIG_DN);
        }
        
         // Built from the id read by the last fetchData; the replica writes below go to this
         // entry.
         String replicaConfigDN="orclreplicaid="+m_replicaid+REPLICA_CONFIG_DN;           
                
        if (dirtyFlag.contains("orclreplicauri")) {
            String val = getReplicaPrimaryURI();
            updateAttribute("orclreplicauri", val, replicaConfigDN);
        }
        if (dirtyFlag.contains("orclreplicasecondaryuri")) {
            String val = getReplicaSecondaryURI();
            // The secondary URI text holds one value per line; convLFSepToAttr turns it into a
            // multi-valued attribute and drops blank lines.
            updateAttribute(convLFSepToAttr("orclreplicasecondaryuri", val),replicaConfigDN);
        }
        if (dirtyFlag.contains("orclreplicastate")) {
            int val = getReplicaState();
            updateAttribute("orclreplicastate", val,replicaConfigDN);
        }
        
        if (dirtyFlag.contains("orclreplicatype")) {
            int val = getReplicaType();
            updateAttribute("orclreplicatype", val,replicaConfigDN);
        }
        
        // The choice string maps to a stored number: "attrversion" writes 1 and "modifytimestamp"
        // writes 0, and any other value writes nothing. These are the strings returned by the two
        // constant getters for the conflict setting.
        if (dirtyFlag.contains("orclreplattrconflict")) {
            if(m_replAttrConflict!=null && !m_replAttrConflict.trim().equals("") && m_replAttrConflict.equals("attrversion"))
            {
                updateAttribute("orclreplattrconflict", 1, REPL_CONFIG_DN);
            }
            else if(m_replAttrConflict!=null && !m_replAttrConflict.trim().equals("") && m_replAttrConflict.equals("modifytimestamp"))
            {
                updateAttribute("orclreplattrconflict", 0, REPL_CONFIG_DN);
            } 
        }   
        
    }
   
      /**
       * Runs only when setOldPassword has been called since the last load. New and confirm values
       * that are null or differ are rejected first, and so is a new value equal to the old one,
       * each with a localized message. It then binds a separate LDAPS connection as the superuser
       * DN with the old password, so a wrong old password fails at the bind. Finally it replaces
       * orclsupassword on the root entry, and the connection is closed even if that change fails.
       */
      public void updateSuperUserPassword() throws Exception {  
          if (dirtyFlag.contains("ChangePassword")){
          Locale locale =AdfUtil.getClientLocale();
          ResourceBundle resourceBundle =ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OVDMsg", locale );          
          // Holds the SSL port; the URL below uses ldaps.
          String nonsslport = getOrclSSLPort();      
          String host = getHost();     
          Hashtable<String, String> env = new Hashtable();                
          env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
          String binddn =SUPERUSER_DN ;
          String   bindpw =getOldPassword();
          if (m_newPasswd == null || m_confirmPasswd == null || !(m_newPasswd.equals(m_confirmPasswd))) {              
              throw new RuntimeException (resourceBundle.getString("SUPER_USR_PASSWDNOTSAME"));
          }
          else if(m_oldPasswd.equals(m_newPasswd)){
              throw new RuntimeException (resourceBundle.getString("SUPER_USR_PASSWDSAME"));
          }
          env.put(Context.PROVIDER_URL,"ldaps://" + host + ":" + nonsslport + "/");
          env.put(Context.SECURITY_AUTHENTICATION,
                  "simple");
          env.put(Context.SECURITY_PRINCIPAL, binddn);
          env.put(Context.SECURITY_CREDENTIALS, bindpw);
          env.put("java.naming.ldap.factory.socket", OIDMBeanSSLSocketFactory.class.getName());

          InitialDirContext dirCtx = new InitialDirContext(env);              
          Attributes attrs = new BasicAttributes(true);
          attrs.put("orclsupassword", getNewPassword());
          try {
              // The empty name targets the root entry.
              dirCtx.modifyAttributes("", DirContext.REPLACE_ATTRIBUTE, attrs);
          } finally {
              dirCtx.close();
          }
    }
    }

   
    /**
     * Returns the replica id loaded by fetchData, or null if no replication data has been read
     * yet.
     */
    public String getReplicaName() {
                               
      return m_replicaid;
    }

    public String getReplicaPrimaryURI() {
        return m_replicaPrimaryURI;
    }
    
    /**
     * Setters for directory values record the attribute name in dirtyFlag before storing it, so
     * the next updateData writes it; marks made while loading are cleared by fetchData.
     */
    public void setReplicaPrimaryURI(String s) {
        dirtyFlag.add("orclreplicauri");
        m_replicaPrimaryURI = s;
    }
    
    public String getReplicaSecondaryURI() {
        return m_replicaSecondaryURI;
    }
    
    public void setReplicaSecondaryURI(String s) {
        dirtyFlag.add("orclreplicasecondaryuri");    
        m_replicaSecondaryURI = s;
    }
    
    public int getReplicaState() {
        return m_replicaState;
    }
    
    public void setReplicaState(int i) {
        dirtyFlag.add("orclreplicastate");
        m_replicaState = i;
    }
    
    public int getReplicaType() {
        return m_replicaType;
    }
    
    public void setReplicaType(int i) {
        dirtyFlag.add("orclreplicatype");
        m_replicaType = i;
    }

    /**
     * True when the last load found orclreplicationstate equal to "1"; it sets the activate
     * button's label and picks the branch activateReplication takes.
     */
    private boolean m_replicationState = false;
    private boolean m_debugReplProcess;
    private boolean m_debugTraceFuncCalls;
    private boolean m_debugReplPerfLog;
    private boolean m_debugHeavyTrace;   
    /**
     * The "instance/component" pair last read from the directory or chosen by the user;
     * m_replActive holds the localized status sentence built from that pair.
     */
    private String m_replActiveon="";
    private String m_replActive="";
    private String m_replAttrConflict="";

   
    public String getReplActiveon() {     
        return m_replActiveon;
    }
    
    /**
     * The stored pair reaches the directory through activateReplication, which splits it into
     * instance and component names.
     */
    public void setReplActiveon(String s) {
        m_replActiveon = s;
        dirtyFlag.add("orcloidinstancename");
    }
    
    /**
     * Returns the inactivate label while replication is active and the activate label otherwise,
     * using the state from the last load.
     */
    public String getActivateButtonString() {        
        Locale locale=AdfUtil.getClientLocale();
        ResourceBundle resourceBundle=ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OIDMsg", locale);         
        if(m_replicationState)
        {
            return resourceBundle.getString("SHARED_CONFIG_REPL_INACTIVATE");
        }
        else
        {
            return resourceBundle.getString("SHARED_CONFIG_REPL_ACTIVATE");
        }
    }
    
    /**
     * Toggles replication on the replication configuration entry and then reloads. When
     * replication is inactive, a chosen "instance/component" value is required. It is split on
     * "/", and the two halves are written as the instance and component names before
     * orclactivatereplication is set to 1. When replication is active, only
     * orclactivatereplication is written, as 0. fetchData then refreshes m_replicationState, so
     * the button label flips after success. Errors are logged and rethrown, and the connection is
     * closed in finally.
     */
    public void activateReplication() throws Exception {     
        try {
            int val=0;
            openLDAPConnection();
            if(!m_replicationState)
            {
                val=1;
                String name = getReplActiveon();
                Locale locale=AdfUtil.getClientLocale();
                ResourceBundle resourceBundle  =  ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OIDMsg",locale);
                if(name==null || name.trim().equals(""))
                {
                 throw new Exception(resourceBundle.getString("MSG_ACTIVATE_REPL_MSG1"));
                }   
                // Example: "inst1/oid1" gives inst1 and oid1. The value must contain a "/",
                // because the second element is read; values from getALLOIDComponents have this
                // form.
                String[] strs=name.split("/");                   
                updateAttribute("orcloidinstancename", strs[0], REPL_CONFIG_DN);
                updateAttribute("orcloidcomponentname", strs[1], REPL_CONFIG_DN);
                updateAttribute("orclactivatereplication", val, REPL_CONFIG_DN);
            }
            else
            {
                updateAttribute("orclactivatereplication", val, REPL_CONFIG_DN);
            }
            fetchData();                                     
        } catch (Exception e) {
            s_log.severe("Error Updating", e);                         
            throw e;
        } finally {
            try {
                closeLDAPConnection(); 
            } catch (Exception e) {
                s_log.severe("Error Updating", e); 
            }
        }
    }
    
    
    public boolean getReplState() {
        return m_replicationState;
    }
    
    public String getReplActive() {
        return m_replActive;
    }
    
    public boolean getDebugReplProcess() {
        return m_debugReplProcess;
    }
    
    public void setDebugReplProcess(boolean b) {
        dirtyFlag.add("orcldebuglevel");
        m_debugReplProcess = b;
    }
    
    public boolean getDebugTraceFuncCalls() {
        return m_debugTraceFuncCalls;
    }
    
    public void setDebugTraceFuncCalls(boolean b) {
        dirtyFlag.add("orcldebuglevel");
        m_debugTraceFuncCalls = b;
    }
    
    public boolean getDebugReplPerfLog() {
        return m_debugReplPerfLog;
    }
    
    public void setDebugReplPerfLog(boolean b) {       
        dirtyFlag.add("orcldebuglevel");
        m_debugReplPerfLog = b;
    }
    
    public boolean getDebugHeavyTrace() {
        return m_debugHeavyTrace;
    }
    
    public void setDebugHeavyTrace(boolean b) {
        dirtyFlag.add("orcldebuglevel");
        m_debugHeavyTrace = b;
    }
    
    public int getSizeLimit() {
        return m_sizeLimit;
    }
    
    public void setSizeLimit(int s) {
        dirtyFlag.add("orclsizelimit");
        m_sizeLimit = s;
    }
    
    public boolean getStackDumpFlag() {
        return m_stackDumpFlag;
    }
    
    public void setStackDumpFlag(boolean b) {
        dirtyFlag.add("orclsdumpflag");
        m_stackDumpFlag = b;
    }
    
    public String getOrclReplAttrConflict() {
        return m_replAttrConflict;
    }
    
    public void setOrclReplAttrConflict(String b) {
        dirtyFlag.add("orclreplattrconflict");
        m_replAttrConflict = b;
    } 
    
      /**
       * Constant choice strings for the conflict setting; loadReplAttributes and
       * updateReplicationParams map them to 1 and 0.
       */
      public String getOrclReplAttrConflictModifyTimestamp()
        {
          return "modifytimestamp";
        } 
    
      public String getOrclReplAttrConflictAttrVersion()
        {
           return "attrversion";
        }
    
    public int getMaxLogFileSize() {
        return m_maxLogFileSize;
    }
    
    public void setMaxLogFileSize(int s) {
        dirtyFlag.add("orclmaxlogfilesize");
        m_maxLogFileSize = s;
    }
    
    public int getNoofLogFiles() {
        return m_NoofLogFiles;
    }
    
    public void setNoofLogFiles(int s) {
        dirtyFlag.add("orclmaxlogfiles");
        m_NoofLogFiles = s;
    }
    
    public String getReplicationSASL() {
        return m_useSASLRepl;
    }
    
    public void setReplicationSASL(String s) {
        dirtyFlag.add("orclreplusesasl;digest-md5");
        m_useSASLRepl = s;
    }
    
    public boolean getResolveConflicts() {
        return m_resolveConflicts;
    }
    
    public void setResolveConflicts(boolean b) {
        dirtyFlag.add("orclconflresolution");
        m_resolveConflicts = b;
    }
    
    public int getApplyThreads() {
        return m_applyThreads;
    }
    
    public void setApplyThreads(int i) {
        dirtyFlag.add("orclthreadspersupplier;apply");
        m_applyThreads = i;
    }
    
    public int getTransportThreads() {
        return m_transportThreads;
    }
    
    public void setTransportThreads(int i) {        
        dirtyFlag.add("orclthreadspersupplier;transport");
        m_transportThreads = i;
    }
    
    public boolean getReplAutoTune() {
        return m_replAutoTune;
    }
    
    public void setReplAutoTune(boolean b) {
        dirtyFlag.add("orclreplautotune");
        m_replAutoTune = b;
    }
    
    public int getReplMaxWorkers() {
        return m_replMaxWorkers;
    }
    
    public void setReplMaxWorkers(int i) {
        dirtyFlag.add("orclreplmaxworkers");
        m_replMaxWorkers = i;
    } 
    
    public int getChangeRetryCount() {
        return m_changeRetryCount;
    }
    
    public void setChangeRetryCount(int s) {
        dirtyFlag.add("orclchangeretrycount");
        m_changeRetryCount = s;
    }
    
    public String getOldPassword() {        
        return m_oldPasswd;
    }
    
    public void setOldPassword(String s) {
        // Only this setter marks the password change, so updateSuperUserPassword runs when the old
        // password field was set; setting only the new and confirm fields does not trigger it.
        dirtyFlag.add("ChangePassword");    
        m_oldPasswd=s;
    }
    
    public String getNewPassword() {        
        return m_newPasswd;
    }
    
    public void setNewPassword(String s) {
        m_newPasswd=s;
    }
    
    public String getNewConfirmPassword() {        
        return m_confirmPasswd;
    }
    
    public void setNewConfirmPassword(String s) {
        m_confirmPasswd=s;
    }
    
    public void setOrclStatsDN(String orclStatsDN) {
        dirtyFlag.add("OrclStatsDN");
        this.m_OrclStatsDN = orclStatsDN;
    }

    public String getOrclStatsDN() {
        return m_OrclStatsDN;
    }  
    
    public String getOrclInMemFiltProcess() {
        return m_OrclInMemFiltProcess;
    }

    public void setOrclInMemFiltProcess(final String s) {
        dirtyFlag.add("OrclInMemFiltProcess");
        this.m_OrclInMemFiltProcess = s;
    }
    
    public String getOrclHashedAttributes() {
        return m_OrclHashedAttributes;
    }

    public void setOrclHashedAttributes(final String s) {
        dirtyFlag.add("OrclHashedAttributes");    
        this.m_OrclHashedAttributes = s;
    }

    public void setOrclSkipRefinSQL(boolean orclSkipRefinSQL) {
        dirtyFlag.add("OrclSkipRefinSQL");
        this.m_OrclSkipRefinSQL = orclSkipRefinSQL;
    }

    public boolean isOrclSkipRefinSQL() {
        return this.m_OrclSkipRefinSQL;
    }

    public void setOrclSkewedAttribute(String orclSkewedAttribute) {
        dirtyFlag.add("OrclSkewedAttribute");
        this.m_OrclSkewedAttribute = orclSkewedAttribute;
    }

    public String getOrclSkewedAttribute() {
        return this.m_OrclSkewedAttribute;
    }

    public void setOrclMatchDNEnabled(boolean orclMatchDNEnabled) {
        dirtyFlag.add("OrclMatchDNEnabled");    
        this.m_OrclMatchDNEnabled = orclMatchDNEnabled;
    }

    public boolean isOrclMatchDNEnabled() {
        return this.m_OrclMatchDNEnabled;
    }

    public void setOrclPKIMatchingRule(String orclPKIMatchingRule) {
        dirtyFlag.add("OrclPKIMatchingRule");    
        this.m_OrclPKIMatchingRule = orclPKIMatchingRule;
    }

    public String getOrclPKIMatchingRule() {
        return this.m_OrclPKIMatchingRule;
    }

    public void setOrclRIEnabled(String orclRIEnabled) {
        dirtyFlag.add("OrclRIEnabled");    
        this.m_OrclRIEnabled = orclRIEnabled;
    }

    public String getOrclRIEnabled() {
        return this.m_OrclRIEnabled;
    }

    public int getOrclMaxFiltSize() {
        return this.m_OrclMaxFiltSize;
    }

    public void setOrclMaxFiltSize(int val) {
        dirtyFlag.add("OrclMaxFiltSize");    
        this.m_OrclMaxFiltSize = val;
    }

    /**
     * Sets OrclRefreshDgrMems to "1" on the server parameter entry. Failures are logged and not
     * passed on, so the caller gets no sign that a write failed.
     */
    public void refreshDgrMems() {
        try {
            openLDAPConnection();
            Attributes attrs =
                new BasicAttributes(true);  // ignoreCase
            attrs.put("OrclRefreshDgrMems", "1");     
           getDirContext().modifyAttributes(LDAP_CONFIG_DN, 
                                      DirContext.REPLACE_ATTRIBUTE,
                                      attrs);
        } catch (Exception e) {
            s_log.severe("Error", e);
        } finally {
            try {
                closeLDAPConnection();
            } catch (Exception e) {
                s_log.severe("Error", e);
            }
        }
    }

    
    /**
     * Loads the per-replica entry. It reads the first orclreplicauri value, and all
     * orclreplicasecondaryuri values joined by newlines. The state defaults to "1" when absent.
     * The type is read only when present, so a missing type keeps the previous value. State and
     * type are parsed with Integer.parseInt, so a non-numeric value throws and fails the whole
     * fetch.
     */
    public void loadReplicaConfigAttr(Attributes attrs) throws Exception  { 
        Attribute attr = attrs.get("orclreplicauri");
        Object val = attr.get(0);
        setReplicaPrimaryURI((String)val);
        s_log.info("orclreplicauri : ==> " + val, new Object[0]);
        attr = attrs.get("orclreplicasecondaryuri");
        val = convAttrToLFSep(attr);
        setReplicaSecondaryURI((String)val);
        s_log.info("orclreplicasecondaryuri : ==> " + val, new Object[0]);
        attr = attrs.get("orclreplicastate");
        if (attr == null) {
            val="1";
        }
        else {
            val = attr.get(0);
        }
        setReplicaState(Integer.parseInt((String)val));
        s_log.info("orclreplicastate : ==> " + val, new Object[0]);    
        attr = attrs.get("orclreplicatype");
        if(attr!=null)
        {     
        val = attr.get(0);
        setReplicaType(Integer.parseInt((String)val));
        s_log.info("orclreplicatype : ==> " + val, new Object[0]);
        }
    }

    
    /**
     * Loads the replication configuration entry into fields and derived display state. Counts and
     * sizes are parsed as ints, and flags are true only for "1". Some attributes have defaults: a
     * missing SASL value becomes "none", a missing dump flag becomes false, and a missing conflict
     * setting becomes "modifytimestamp". The others are read without a null check, so the load
     * fails when one is absent. Finally it derives m_replicationState and the status text for the
     * active instance.
     */
    public void loadReplAttributes(Attributes attrs) throws Exception {        
              Attribute attr = attrs.get("orclchangeretrycount");
              Object val = attr.get(0);
              setChangeRetryCount(Integer.parseInt((String)val));
              s_log.info("orclchangeretrycount : ==> " + val, new Object[0]);
              attr = attrs.get("orclreplmaxworkers");
              val = attr.get(0);
              setReplMaxWorkers(Integer.parseInt((String)val));
              s_log.info("orclreplmaxworkers : ==> " + val, new Object[0]);
              attr = attrs.get("orclreplautotune");
              val = attr.get(0);
              // The value must be exactly "1" to read as true; any other value, such as "0", gives
              // false.
              setReplAutoTune("1".equals(val)); 
              s_log.info("orclreplautotune : ==> " + val, new Object[0]);
              attr = attrs.get("orclthreadspersupplier;transport");
              val = attr.get(0);
              setTransportThreads(Integer.parseInt((String)val));
              s_log.info("orclthreadspersupplier;transport : ==> " + val, new Object[0]);
              attr = attrs.get("orclthreadspersupplier;apply");
              val = attr.get(0);
              setApplyThreads(Integer.parseInt((String)val));
              s_log.info("orclthreadspersupplier;apply : ==> " + val, new Object[0]);
              attr = attrs.get("orclconflresolution");
              val = attr.get(0);              
              setResolveConflicts("1".equals(val));
              s_log.info("orclconflresolution : ==> " + val, new Object[0]);
              attr = attrs.get("orclreplusesasl;digest-md5");
               if (attr != null) {
                   val = attr.get(0);
                   setReplicationSASL((String)val);
                   s_log.info("orclconflresolution : ==> " + val, new Object[0]);
               }
               else{
                   setReplicationSASL("none");                   
               }
              attr = attrs.get("orclsizelimit");
              val = attr.get(0);
              setSizeLimit(Integer.parseInt((String)val));
              s_log.info("orclsizelimit : ==> " + val, new Object[0]);
              try {
                  attr = attrs.get("orclsdumpflag");
                  val = attr.get(0);
                  setStackDumpFlag("1".equals(val));
                  s_log.info("orclsdumpflag : ==> " + val, new Object[0]);
              }catch ( Exception e) {
                  setStackDumpFlag(false);
                  s_log.info("orclsdumpflag : ==> " + "doesnt exist setting it to false", new Object[0]);                  
              }
              // "1" maps to attrversion and "0" to modifytimestamp. A missing attribute throws
              // inside the try and also ends as modifytimestamp, while any other value leaves the
              // current setting unchanged.
              try {
                  attr = attrs.get("orclreplattrconflict");
                  val = attr.get(0);   
                  if(val!=null && val.equals("1")){
                      setOrclReplAttrConflict("attrversion");
                  }
                  else if(val!=null && val.equals("0")){
                      setOrclReplAttrConflict("modifytimestamp");
                  }
                  s_log.info("orclreplattrconflict : ==> " + val, new Object[0]);
                  }catch ( Exception e) {
                     setOrclReplAttrConflict("modifytimestamp");
            }       
                 
              
              attr = attrs.get("orclmaxlogfilesize");
              val = attr.get(0);
              setMaxLogFileSize(Integer.parseInt((String)val));
              s_log.info("orclsizelimit : ==> " + val, new Object[0]);
              attr = attrs.get("orclmaxlogfiles");
              val = attr.get(0);
              setNoofLogFiles(Integer.parseInt((String)val));
              s_log.info("orclsizelimit : ==> " + val, new Object[0]);
              // Each debug flag is set when its bit is present in the stored number, and a value
              // of 0 or less skips every check. Example: 6291456 contains 4194304 and 2097152, so
              // the process and perf-log flags become true and the other two checks fail.
              attr = attrs.get("orcldebuglevel");
              val=attr.get(0);
              int t;
              int d=Integer.parseInt((String)val);
              if(d>0)
              {              
                  t=d&4194304;
                  if(t==4194304)
                  {
                      setDebugReplProcess(true);
                  }
                  t=d&8388608;
                  if(t==8388608)
                  {
                      setDebugTraceFuncCalls(true);
                  }
                  t=d&2097152;
                  if(t==2097152)
                  {
                      setDebugReplPerfLog(true);
                  }
                  t=d&16777216;
                  if(t==16777216)
                  {
                      setDebugHeavyTrace(true);
                  }
              }
              // Any failure reading the state, including an absent attribute, is logged and
              // treated as inactive.
              try {
                  attr = attrs.get("orclreplicationstate");
                  String state=(String)attr.get(0);
                  if("1".equals(state)){
                      m_replicationState=true;
                  }
                  else
                  {
                      m_replicationState=false;
                  }
              }
              catch (Exception e) {
                m_replicationState=false;  
                  s_log.severe("Relication State Error", e);
              }
              Locale locale =AdfUtil.getClientLocale();
              ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OIDMsg", locale);        
              // When both names are present, the status text says active on, or inactive on, the
              // "instance/component" pair, and m_replActiveon keeps that pair. If either name is
              // missing, the generic inactive text is used and m_replActiveon stays as it was.
              try {
                  attr = attrs.get("orcloidinstancename");
                  String instName=(String)attr.get(0);
                  attr = attrs.get("orcloidcomponentname");
                  String compName=(String)attr.get(0);
                  if(m_replicationState){
                      m_replActive=MessageFormat.format(resourceBundle.getString("SHARED_CONFIG_REPL_ACTIVE"), instName+"/"+compName);
                  }
                  else
                  {
                      m_replActive=MessageFormat.format(resourceBundle.getString("SHARED_CONFIG_REPL_INACTIVE_ON"), instName+"/"+compName);
                  }
                  m_replActiveon=instName+"/"+compName;
              }
              catch (Exception e) {
                  m_replActive=resourceBundle.getString("SHARED_CONFIG_REPL_INACTIVE");  
              }
        }
     
        /**
         * Lists "instance/component" values in the form activateReplication expects, by querying
         * the MBean server connection for oracle_ldap system component MBeans. The list starts
         * with an empty entry, followed by one value per MBean built from its instance and
         * component key properties. On any failure it logs the error and returns an empty list,
         * without that first entry.
         */
        public List<String> getALLOIDComponents() {
            try {
                    ObjectName oidObjectName = new ObjectName("*:type=SystemComponent,EMTargetType=oracle_ldap,*");
                    Set s = getMasConn().queryNames(oidObjectName, null);                                                        
                    ArrayList<String> oidComps=new ArrayList<String>();   
                    oidComps.add("");
                    String name;
                    String pName;                    
                    for (Iterator iter = s.iterator(); iter.hasNext(); ) {
                        ObjectName obj = (ObjectName)iter.next();
                        name = obj.getKeyProperty("component");
                        pName=obj.getKeyProperty("instance");                        
                        oidComps.add(pName+"/"+name);
                    }                    
                    return oidComps;
            } catch (Exception e) {
                    s_log.severe("Error", e);
                    return new ArrayList<String>();
            }            
      }     
     
     

    
    
    /**
     * Loads the server parameter entry. Multi-valued attributes are joined into newline-separated
     * text by convAttrToLFSep, which also gives "" when the attribute is absent. The two boolean
     * flags are true only for "1", OrclMaxFiltSize is parsed as an int, and the rest take their
     * first value. Attributes read with get(0) must be present, or the load throws.
     */
    public void loadAttributes(Attributes attrs) throws Exception {        
        String strVal; 
        Attribute attr = attrs.get("OrclStatsDN");        
        strVal = convAttrToLFSep(attr);
        setOrclStatsDN(strVal);
        s_log.info("OrclStatsDN : ==> " + strVal, new Object[0]);
       
        attr = attrs.get("OrclMatchDNEnabled");
        Object objVal = attr.get(0);
        setOrclMatchDNEnabled("1".equals(objVal));
        s_log.info("OrclMatchDNEnabled : ==> " + strVal, new Object[0]);
        
        attr = attrs.get("OrclMaxFiltSize");
        objVal = attr.get(0);
        setOrclMaxFiltSize(Integer.parseInt((String)objVal));
        s_log.info("OrclMaxFiltSize : ==> " + strVal, new Object[0]);

        attr = attrs.get("OrclRIEnabled");
        objVal = attr.get(0);
        setOrclRIEnabled((String)objVal);
        s_log.info("OrclRIEnabled : ==> " + strVal, new Object[0]);
        
        
        attr = attrs.get("OrclSkewedAttribute");
        strVal = convAttrToLFSep(attr);
        setOrclSkewedAttribute(strVal);
        s_log.info("OrclSkewedAttribute : ==> " + strVal, new Object[0]);
       
        attr = attrs.get("OrclPKIMatchingRule");
        objVal = attr.get(0);
        setOrclPKIMatchingRule((String)objVal);
        s_log.info("OrclPKIMatchingRule : ==> " + objVal + "(type: " +
                              objVal.getClass() + ")", new Object[0]);

        attr = attrs.get("OrclSkipRefinSQL");
        objVal = attr.get(0);
        setOrclSkipRefinSQL("1".equals(objVal));
        s_log.info("OrclSkipRefinSQL : ==> " + objVal + "(type: " +
                              objVal.getClass() + ")", new Object[0]);
          
        attr = attrs.get("OrclInMemFiltProcess");
        strVal = convAttrToLFSep(attr);
        setOrclInMemFiltProcess(strVal);
        
        
          
        attr = attrs.get("OrclHashedAttributes");
        strVal = convAttrToLFSep(attr);
        setOrclHashedAttributes(strVal);

    }

    


    /**
     * Joins every value of an attribute with newlines; a null or empty attribute gives "".
     * Example: values a and b build "a\nb\n", and the last newline is cut off to give "a\nb".
     */
    private static String convAttrToLFSep(Attribute attr) throws Exception {
        StringBuffer buf = new StringBuffer();
        int len = attr != null ? attr.size() : 0;
        for (int i = 0; i < len; i++) {
            Object val = attr.get(i);
            buf.append((String)val).append('\n');
        }
        return buf.length() > 0 ? buf.substring(0, buf.length() - 1) : "";
    }
   

    /**
     * Reverses convAttrToLFSep: it splits on newlines, trims each part and skips blank ones, and
     * val must be non-null. Example: "a\n \n b " gives an attribute with values a and b.
     */
    private static Attribute convLFSepToAttr(String name, String val) {
        String[] strs = val.split("\n");
        Attribute attr = new BasicAttribute(name);
        for (int i = 0; i < strs.length; i++) {
            String v = strs[i].trim();
            if (!"".equals(v))
                attr.add(v);
        }
        return attr;
    }

    
  
    /**
     * Unlike the other store methods, a blank value removes OrclStatsDN from the entry instead of
     * replacing it; non-blank text is written as one value per line.
     */
    private void storeOrclStatsDN() throws Exception { 
        if (dirtyFlag.contains("OrclStatsDN")) {
            String val = getOrclStatsDN();
            if (val != null && !val.trim().equals("")) {
                Attribute attr = convLFSepToAttr("OrclStatsDN", val);
                updateAttribute(attr);
            }
            else { // reset the field
                // An attribute with no values passed to REMOVE_ATTRIBUTE deletes all of that
                // attribute's values.
                Attribute attr = new BasicAttribute("OrclStatsDN");
                Attributes attrs =
                    new BasicAttributes(true); // ignoreCase
                attrs.put(attr);
                getDirContext().modifyAttributes(LDAP_CONFIG_DN, 
                                   DirContext.REMOVE_ATTRIBUTE,
                                   attrs);
            }
        }
    }
    
    /**
     * The text is written as one value per line, and blank lines are dropped.
     */
    private void storeOrclHashedAttributes() throws Exception { 
        if (dirtyFlag.contains("OrclHashedAttributes")) {
            String val = getOrclHashedAttributes();
            Attribute attr = convLFSepToAttr("OrclHashedAttributes", val);
            updateAttribute(attr);
        }
    }
    
    private void storeOrclInMemFiltProcess() throws Exception {
        if (dirtyFlag.contains("OrclInMemFiltProcess")) {
            String val = getOrclInMemFiltProcess();
            Attribute attr = convLFSepToAttr("OrclInMemFiltProcess", val);
            updateAttribute(attr);
        }
    }

    private void storeOrclSkipRefinSQL() throws Exception {
        if (dirtyFlag.contains("OrclSkipRefinSQL")) {
            boolean val = isOrclSkipRefinSQL();
            updateAttribute("OrclSkipRefinSQL", val);
        }
    }

    private void storeOrclSkewedAttribute() throws Exception {
        if (dirtyFlag.contains("OrclSkewedAttribute")) {
            String val = getOrclSkewedAttribute();
            Attribute attr = convLFSepToAttr("OrclSkewedAttribute", val);
            updateAttribute(attr);
        }
    }

    private void storeOrclMatchDNEnabled() throws Exception {
        if (dirtyFlag.contains("OrclMatchDNEnabled")) {
            boolean val = isOrclMatchDNEnabled();
            updateAttribute("OrclMatchDNEnabled", val);
        }
    }

    private void storeOrclPKIMatchingRule() throws Exception {
        if (dirtyFlag.contains("OrclPKIMatchingRule")) {
            String val = getOrclPKIMatchingRule();
            updateAttribute("OrclPKIMatchingRule", val);
        }
    }

    private void storeOrclRIEnabled() throws Exception {
        if (dirtyFlag.contains("OrclRIEnabled")) {
            String val = getOrclRIEnabled();
            updateAttribute("OrclRIEnabled", val);
        }
    }

    private void storeOrclMaxFiltSize() throws Exception {
        if (dirtyFlag.contains("OrclMaxFiltSize")) {
            int val = getOrclMaxFiltSize();
            updateAttribute("OrclMaxFiltSize", val);
        }
    }

        


    /**
     * Overloads without a DN write to the server parameter entry; those with a DN write to the
     * entry given. Each builds a case-insensitive attribute set and replaces the attribute's
     * values through getDirContext, which reopens the connection on each call.
     */
    private void updateAttribute(String name, String val) throws Exception {
        updateAttribute(name,val,LDAP_CONFIG_DN);
    }
    private void updateAttribute(String name, String val, String dn) throws Exception {
        Attributes attrs =
            new BasicAttributes(true);  // ignoreCase
        attrs.put(name, val);
        getDirContext().modifyAttributes(dn, 
                                   DirContext.REPLACE_ATTRIBUTE,
                                   attrs);
    }
    private void updateAttribute(String name, int val) throws Exception {
    updateAttribute(name, val, LDAP_CONFIG_DN);
    }
    /**
     * Integers are stored as decimal strings, so 25 becomes "25", which Integer.parseInt reads
     * back when loading.
     */
    private void updateAttribute(String name, int val, String dn) throws Exception {
        Attributes attrs =
            new BasicAttributes(true);  // ignoreCase
        attrs.put(name, Integer.toString(val));
        getDirContext().modifyAttributes(dn, 
                                   DirContext.REPLACE_ATTRIBUTE,
                                   attrs);
    }


    private void updateAttribute(String name, boolean val) throws Exception { 
    updateAttribute(name, val, LDAP_CONFIG_DN );
    }

    /**
     * Booleans are stored as "1" or "0", the same values the loaders compare against "1".
     */
    private void updateAttribute(String name, boolean val, String dn) throws Exception {
        Attributes attrs =
            new BasicAttributes(true);  // ignoreCase
        attrs.put(name, val ? "1" : "0");
        getDirContext().modifyAttributes(dn, 
                                   DirContext.REPLACE_ATTRIBUTE,
                                   attrs);
    }

    private void updateAttribute(Attribute attr) throws Exception {   
    updateAttribute(attr,LDAP_CONFIG_DN );
    }

    /**
     * Replaces the attribute with all the values carried by attr; the multi-valued fields built by
     * convLFSepToAttr are written this way.
     */
    private void updateAttribute(Attribute attr, String dn) throws Exception {        
        Attributes attrs =
            new BasicAttributes(true);  // ignoreCase
        attrs.put(attr);
        getDirContext().modifyAttributes(dn,DirContext.REPLACE_ATTRIBUTE, attrs);
       
    }
}
