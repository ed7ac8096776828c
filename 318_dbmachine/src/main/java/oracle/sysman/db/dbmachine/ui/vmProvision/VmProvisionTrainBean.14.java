package oracle.sysman.db.dbmachine.ui.vmProvision;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.db.provapp.beans.ValidateProvisioningData;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.TestDiscoveryTargetCreds;
import oracle.sysman.xa.provisioning.ProvisionTargetsCredSegmentBean;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backing bean for the VM provisioning train. It holds the servers, cells and monitoring agents
 * picked for provisioning, assigns credentials to them from dialogs, and tests those credentials
 * through the management agent.
 */
public class VmProvisionTrainBean extends AbstractTrainViewBean implements ValidateProvisioningData {

    // message resources
    private java.util.ResourceBundle msgBundle;    
     
    //Logger
    private static Logger mLog = Logger.getLogger(VmProvisionTrainBean.class);      
    
    private String clusterName = null;
    private java.util.List<Server> selectedServers;
    private java.util.List<Cell> selectedCells;       
    private java.util.List<Agent> monitoringAgents;       
    private List selectedCellsList;
    /**
     * Any value other than "selected" makes the credential dialogs apply to every server, cell or
     * agent, not just the rows selected in the table.
     */
    private String setCredType = "all";
    
    private RichTable serverCredsTable;   
    private RichTable cellCredsTable;   
    private RichTable cellMonAgentCredsTable;   
    private ProvisionTargetsCredSegmentBean serverCredsSegmentBean;
    private ProvisionTargetsCredSegmentBean cellCredsSegmentBean;
    private ProvisionTargetsCredSegmentBean agentCredsSegmentBean;

    /**
     * These CPU and disk bounds are exposed read-only to the page, and nothing in this class
     * changes them.
     */
    private int vmMinCPU = 2;
    private int vmMaxCPU = 36; 

    private int vmMinDisk = 20;
    private int vmMaxDisk = 120;

    public List getSelectedCellsList()
    {
      // Created lazily so the page always gets a non-null list.
      if(this.selectedCellsList == null)
          this.selectedCellsList = new ArrayList();
     
      return selectedCellsList;
    }
     
    public void setMonitoringAgents(List<Agent> monitoringAgents){
        this.monitoringAgents = monitoringAgents;
    }

    public List<Agent> getMonitoringAgents(){
        return monitoringAgents;
    }
    
    /**
     * Requires setMonitoringAgents to have been called. A null list throws here.
     */
    public boolean isDisplayAgentCredTable()
    {
      return !monitoringAgents.isEmpty();
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setServerCredsDialogReturnListener(DialogEvent dialogEvent)
  {
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)){
      EMCredentialReference ref = null;
      try
      {
        // A null reference GUID means the dialog produced a new credential that is not stored yet.
        // It is saved and committed before any target points at it. An existing reference is used
        // as it is.
        if(serverCredsSegmentBean.getCredentialReference().getReferenceGuid() == null)
        {
           EMSecurityContext.getSecurityContext();
           EMCredentialService cs = EMSecurityContext.getCredentialService();
           Connection conn = EMSecurityContext.getConnection();
           ref = serverCredsSegmentBean.getCredentialReference();
           cs.saveCredentialReference(conn, ref);
           conn.commit();        
        }
        else
          ref = serverCredsSegmentBean.getCredentialReference();

        List<Server> serverList = null;
        // With "selected", getCredTableSelectedRowData returns null when the table is not bound.
        // The loop then throws, and the generic catch only logs it.
        if (setCredType.equals ("selected")) {
            serverList = getCredTableSelectedRowData (serverCredsTable);
        } else {
            serverList = selectedServers;
        }
        
        // Only DMOvsBasicCreds shows the OVS user name. Every other credential type shows the
        // generic saved-credentials label.
        String credType = ref.getCredential().getCredTypeName();
        for (Server s: serverList)
        {
          s.setCredRef (ref); 
          s.setTestCredStatus(msgBundle.getString("CRED_SET_NOT_TESTED"));
          if (credType.equals ("DMOvsBasicCreds")) {
            String username = new String(ref.getCredential().getAttributeValue("OVSUsername"));
            s.setCredDisplayText(username + "/" + "******");      
          } else {
            s.setCredDisplayText(getSavedCredentialsLabel());
          }
        }
      } catch (EMCredentialException emce)
      {
         mLog.severe(emce.getMessage(), emce);
         FacesContext context = FacesContext.getCurrentInstance();
         FacesMessage fMessage = new FacesMessage();
         StringBuffer sb = new StringBuffer();   
         sb.append("<html><body>");
         sb.append(emce.getMessage(NLSUtil.getClientLocale()));
         sb.append("<br><br>");
         sb.append("</body></html>");
         fMessage.setDetail(sb.toString());

         if (emce.isWarning())
         { 
           fMessage.setSeverity(FacesMessage.SEVERITY_WARN);
           mLog.warning(emce.getMessage(), emce);
         } else {

            fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
            mLog.severe(emce.getMessage(), emce);
         }  
         context.addMessage(null, fMessage);
         return;
       } catch (Exception e)
       {
          mLog.severe(e.getMessage(), e);
       }

       // Re-renders the server credentials table so the new credential text and the "not tested"
       // status appear.
       AdfUtil.addPartialTarget("emT:t1");
      
    }
  }
    
  public void setCellCredsDialogReturnListener(DialogEvent dialogEvent)
  {
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)){
      EMCredentialReference cellCredRef = null;
      try
      {
        List<Cell> cellList = null;
        if (setCredType.equals ("selected")) {
            cellList = getCredTableSelectedRowData (cellCredsTable);
        } else {
            cellList = selectedCells;
        }
        
        if(cellCredsSegmentBean.getCredentialReference().getReferenceGuid() == null)
        {
           EMSecurityContext.getSecurityContext();
           EMCredentialService cs = EMSecurityContext.getCredentialService();
           Connection conn = EMSecurityContext.getConnection();
           cellCredRef = cellCredsSegmentBean.getCredentialReference();
           // The first cell's monitor type decides how the credential is saved for the whole list.
           // The cells are therefore expected to share one monitor type. An empty list throws
           // here, and the generic catch below only logs it.
           String cellMonitorType = cellList.get(0).getMonitorType();
           // With a monitor type other than CellCLI or RESTfulAPI, nothing is saved and the
           // unsaved reference is still assigned to the cells.
           if(cellMonitorType.equalsIgnoreCase("CellCLI"))
           {
             cs.saveCredentialReference(conn, cellCredRef);
             conn.commit();        
           }
           else if(cellMonitorType.equalsIgnoreCase("RESTfulAPI"))
           {
             // RESTful monitoring needs ExaCLI credentials: copy the entered user and password into a new ExaCLI credential
             String username = new String(cellCredRef.getCredential().getAttributeValue("ExaUserName"));
             String password = new String(cellCredRef.getCredential().getAttributeValue("ExaPassword"));
             ArrayList<EMCredentialAttribute> credentialAttrributes = new ArrayList<EMCredentialAttribute>();
             credentialAttrributes.add(EMCredentialObjectFactory.createCredentialAttribute("ExaCLIUserName", username.toCharArray()));
             credentialAttrributes.add(EMCredentialObjectFactory.createCredentialAttribute("ExaCLIPassword", password.toCharArray()));
             EMCredential exacliCreds = EMCredentialObjectFactory.createCredential("oracle_exadata", "ExaCLICred", credentialAttrributes);
             EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
             info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
             info.setCredName(cellCredsSegmentBean.getEmCredsSegmentBean().getNewcredname());
             // For RESTful monitoring the reference entered in the dialog is replaced by a new
             // global ExaCLICred reference named after the dialog's new credential name. The loop
             // below therefore reads "ExaCLIUserName", not "ExaUserName".
             cellCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(exacliCreds, info, null, null);
             cs.saveCredentialReference(conn, cellCredRef);
             conn.commit();
           }                
        }
        else
          cellCredRef = cellCredsSegmentBean.getCredentialReference();

        for (Cell c: cellList)
        {
          String username = "";
          
          c.setCredRef (cellCredRef);
          String credType = cellCredRef.getCredential().getCredTypeName();
          if(credType.equalsIgnoreCase("ExaCreds"))
            username = new String(cellCredRef.getCredential().getAttributeValue("ExaUserName"));
          else if(credType.equalsIgnoreCase("ExaCLICred"))
            username = new String(cellCredRef.getCredential().getAttributeValue("ExaCLIUserName"));

          c.setTestCredStatus(msgBundle.getString("CRED_SET_NOT_TESTED"));
          c.setCredDisplayText(username + "/" + "******");
        }
      }
      catch (EMCredentialException emce)
      {
        mLog.severe(emce.getMessage(), emce);
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage fMessage = new FacesMessage();
        StringBuffer sb = new StringBuffer();
        sb.append("<html><body>");
        sb.append(emce.getMessage(NLSUtil.getClientLocale()));
        sb.append("<br><br>");
        sb.append("</body></html>");
        fMessage.setDetail(sb.toString());

        if(emce.isWarning())
        {
          fMessage.setSeverity(FacesMessage.SEVERITY_WARN);
          mLog.warning(emce.getMessage(), emce);
        } 
        else
        {
          fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
          mLog.severe(emce.getMessage(), emce);
        }

        context.addMessage(null, fMessage);
        return;
      }
      catch (Exception e)
      {
        mLog.severe(e.getMessage(), e);
      }
      // Re-renders the cell credentials table.
      AdfUtil.addPartialTarget("emT:t2");
    }
  }
  
  
  public void setAgentCredsDialogReturnListener(DialogEvent dialogEvent)
  {
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)){
      EMCredentialReference ref = null;
      try
      {
        if(agentCredsSegmentBean.getCredentialReference().getReferenceGuid() == null)
        {
           EMSecurityContext.getSecurityContext();
           EMCredentialService cs = EMSecurityContext.getCredentialService();
           Connection conn = EMSecurityContext.getConnection();
           ref = agentCredsSegmentBean.getCredentialReference();
           cs.saveCredentialReference(conn, ref);
           conn.commit();        
        }
        else
          ref = agentCredsSegmentBean.getCredentialReference();

        List<Agent> agentList = null;
        if (setCredType.equals ("selected")) {
            agentList = getCredTableSelectedRowData (cellMonAgentCredsTable);
        } else {
            agentList = monitoringAgents;
        }
 
          
        for (Agent ag: agentList)
        {
          ag.setCredRef (ref);
          ag.setTestCredStatus(msgBundle.getString("CRED_SET_NOT_TESTED"));
          // The agent credential is assumed to carry a "HostUserName" attribute. A credential
          // without it fails here and is only logged by the generic catch.
          String username = new String(ref.getCredential().getAttributeValue("HostUserName"));
          ag.setCredDisplayText(username + "/" + "******");
        }
      }
      catch (EMCredentialException emce)
      {
        mLog.severe(emce.getMessage(), emce);
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage fMessage = new FacesMessage();
        StringBuffer sb = new StringBuffer();
        sb.append("<html><body>");
        sb.append(emce.getMessage(NLSUtil.getClientLocale()));
        sb.append("<br><br>");
        sb.append("</body></html>");
        fMessage.setDetail(sb.toString());

        if(emce.isWarning())
        {
          fMessage.setSeverity(FacesMessage.SEVERITY_WARN);
          mLog.warning(emce.getMessage(), emce);
        } 
        else
        {
          fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
          mLog.severe(emce.getMessage(), emce);
        }

        context.addMessage(null, fMessage);
        return;
      }
      catch (Exception e)
      {
        mLog.severe(e.getMessage(), e);
      }
      // Re-renders the monitoring agent credentials table.
      AdfUtil.addPartialTarget("emT:t3");
    }
  }


    public void setServerCredsTable(RichTable serverCredsTable) {
        this.serverCredsTable = serverCredsTable;
    }

    public RichTable getServerCredsTable() {
        return serverCredsTable;
    }

    public void setCellCredsTable(RichTable cellCredsTable) {
        this.cellCredsTable = cellCredsTable;
    }

    public RichTable getCellCredsTable() {
        return cellCredsTable;
    }

    public void setCellMonAgentCredsTable(RichTable cellMonAgentCredsTable) {
        this.cellMonAgentCredsTable = cellMonAgentCredsTable;
    }

    public RichTable getCellMonAgentCredsTable() {
        return cellMonAgentCredsTable;
    }
    
    /**
     * Returns the row data of every selected row, or null when the table is not bound. This moves
     * the table's current row to the last selected key as a side effect.
     */
    public List getCredTableSelectedRowData(RichTable table)
    {
        if (table != null)       
        {
            List selectedRows = new ArrayList();      
            // get the selectedRowKeys and add them to the list
            RowKeySet selectedRowKeys = table.getSelectedRowKeys();
            Iterator i = selectedRowKeys.iterator();
            while(i.hasNext()) 
            {                
                Object rowKey = i.next();
                table.setRowKey(rowKey);
                selectedRows.add(table.getRowData());
            }
            return selectedRows;
        }
        else 
             return null;
    }

  /**
   * Runs "perl -e exit 0" on the target through the agent, so a success shows the credential can
   * start a process there. The result is the localized FAILED or SUCCEEDED text, except that an
   * exception returns the literal "Failed". Callers must therefore compare against the localized
   * SUCCEEDED string.
   */
  public String validateCreds(String hostname, String emdurl, TMAuthScheme authScheme) {

        // runs a trivial perl command through the agent to check that the credentials work
        try {
            TMClientFactory cf = TMClientFactory.getDefaultTMClientFactory();
            TMClient tmClient = cf.getTMClient (emdurl);
            tmClient.setTargetContext (
                TMClientFactory.getAgentTargetID (emdurl));
            TMUserDefinedOperation operation =
                new TMUserDefinedOperation ("perl", null);
            operation.setInput ("-e exit 0");
            TMOperationInput opInput = operation.input();
            TMOperationOutput opOutput = operation.output();
            TMOperationStatus status = tmClient.performOperation (
                operation, authScheme, opInput, opOutput);
            // Any status other than SUCCEEDED counts as a failure.
            if (status != TMOperationStatus.SUCCEEDED)
                return  msgBundle.getString("FAILED");
            else 
                return  msgBundle.getString("SUCCEEDED");
        } catch (Exception e) {
                mLog.severe(e.getMessage(), e);
                return "Failed";
        }
    }


    public void testCredsOnAllServersListener(ActionEvent ae) {
        testCredsOnAllServers();
    }
    /**
     * Returns true only if every selected server's credential tests successfully. An empty list
     * returns true. Each server's status text is updated as it goes.
     */
    public boolean testCredsOnAllServers() {       

        TMAuthScheme   authScheme  = null;
        boolean result = true;
        for (Server s: selectedServers)
        {
            String hostname = s.getServerName();
            String emdurl = s.getEmdUrl();
            EMCredentialReference credref = s.getCredRef();
            // Reset on every pass so that one server's scheme cannot be reused for the next one.
            authScheme = null;
            try {
                EMCredential emc = credref.getCredential();
                String credType = emc.getCredTypeName();
                if (credType.equals ("DMOvsBasicCreds")) {
                    TMSSHHostInfo sshHostInfo = new TMSSHHostInfo(hostname);
                    sshHostInfo.setWrapForbidden (true);    
                    authScheme = new TMSSHPasswordAuthScheme(new 
                        String(emc.getAttributeValue ("OVSUsername")), 
                        new String (emc.getAttributeValue ("OVSPassword")), 
                        sshHostInfo);
                } else if (credType.equals ("DMOvsSshKeyCreds")) {
                    authScheme = new TMSSHKeysAuthScheme(new 
                        String(emc.getAttributeValue ("OVSUsername")), 
                        new String (emc.getAttributeValue ("SshPrivateKey")),
                        new String (emc.getAttributeValue ("SshPublicKey")));
                } else if (credType.equals ("HostCreds")) {
                    authScheme = new TMNativeAgentAuthScheme(new 
                        String(emc.getAttributeValue ("HostUserName")), 
                        new String (emc.getAttributeValue ("HostPassword")), 
                        null);
                }
            } catch (Exception ex) {
                mLog.warning(ex.getMessage(), ex);
            }
            if (authScheme == null) {
                s.setTestCredStatus (msgBundle.getString("CRED_NOT_SET"));
                result = false;
            } else {
                String authStatus = validateCreds (hostname, emdurl,
                    authScheme);
                s.setTestCredStatus(authStatus);
                if (!authStatus.equals (msgBundle.getString("SUCCEEDED")))
                    result = false;
            }
        }
        return result;
    }
 

    public void testCredsOnAllAgentsListener(ActionEvent ae) {
        testCredsOnAllAgents();
    }
    /**
     * Returns true only if every monitoring agent's credential tests as SUCCESS. Agents with no
     * credential are marked CRED_NOT_SET and count as failures.
     */
    public boolean testCredsOnAllAgents() {     
        boolean result = true;
        for (Agent ag: monitoringAgents)
        {
            String emdurl = ag.getEmdUrl();
            EMCredentialReference credref = ag.getCredRef();
            if (credref == null) {
                ag.setTestCredStatus (msgBundle.getString("CRED_NOT_SET"));
                result = false;
                continue;
            }
                
            try {
                TestDiscoveryTargetCreds.TestCredsOperationStatus status = 
                    TestDiscoveryTargetCreds.testCredsOnLocalHostAsync (
                    emdurl, credref);
                // Every status other than SUCCESS, including non-final ones, is reported as
                // FAILED.
                if (status != 
                    TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS) {
                    ag.setTestCredStatus (msgBundle.getString("FAILED"));
                    result = false; // in case of failure
                } else {
                    ag.setTestCredStatus (msgBundle.getString("SUCCEEDED"));
                }
            } catch (Exception ex) {
                mLog.severe(ex.getMessage(), ex);
                result = false;
                ag.setTestCredStatus (msgBundle.getString("FAILED"));
            }
        }
        return result;
    }
   
    public void testCredsOnAllCellsListener(ActionEvent ae) {
        testCredsOnAllCells();
    }
    /**
     * Tests each selected cell according to its monitor type. CellCLI cells are tested over SSH
     * with ExaCreds. RESTfulAPI cells are tested through their monitoring agent with ExaCLICred.
     * Cells of any other monitor type get no status and do not affect the result.
     */
    public boolean testCredsOnAllCells() {       

        TMAuthScheme   authScheme  = null;
        boolean result = true;
        for (Cell c: selectedCells)
        {
            String cellname = c.getCellName();
            String emdurl = c.getEmdUrl();
            String monitorType = c.getMonitorType();
            EMCredentialReference credref = c.getCredRef();
            authScheme = null;

            if(monitorType.equals("CellCLI"))
            {
              try {
                EMCredential emc = credref.getCredential();
                String credType = emc.getCredTypeName();
                if (credType.equals ("ExaCreds")) {
                  TMSSHHostInfo sshHostInfo = new TMSSHHostInfo(cellname);
                  sshHostInfo.setWrapForbidden (true);    
                  authScheme = new TMSSHPasswordAuthScheme(new 
                      String(emc.getAttributeValue ("ExaUserName")), 
                      new String (emc.getAttributeValue ("ExaPassword")), 
                      sshHostInfo);
                } else {
                  c.setTestCredStatus (msgBundle.getString("EXA_CRED_TYPE_NEEDED"));
                  result = false;                
                  continue;
                }
              } catch (Exception ex) {
                  mLog.warning(ex.getMessage(), ex);
              }
              if (authScheme == null) {
                  c.setTestCredStatus (msgBundle.getString("CRED_NOT_SET"));
                  result = false;
              } else {
                  String authStatus = validateCreds (cellname, emdurl,
                      authScheme);
                  c.setTestCredStatus(authStatus);
                  if (!authStatus.equals (msgBundle.getString("SUCCEEDED")))
                      result = false;
              }
            }
            else if (monitorType.equals ("RESTfulAPI"))
            {
              // The RESTful test runs through the cell's monitoring agent, so that agent's
              // credential must be set before the cell can be tested.
              if(c.getCellMonAgent().getCredRef() == null)
              {
                c.setTestCredStatus (msgBundle.getString("AGENT_CRED_NOT_SET"));
                result = false;
                continue;
              }

              String user = "";
              String pwd = "";
              try {
                // The agent's credential authenticates the operation on the agent host. The cell's
                // ExaCLI user and password are passed separately to the REST test.
                authScheme = c.getCellMonAgent().getCredRef().getTMAuthScheme(emdurl);
                EMCredential emc = credref.getCredential();
                String credType = emc.getCredTypeName();
                if(credType.equals("ExaCLICred"))
                {
                  user = new String(emc.getAttributeValue("ExaCLIUserName"));
                  pwd = new String (emc.getAttributeValue("ExaCLIPassword"));
                }
                else
                {
                  c.setTestCredStatus(msgBundle.getString("EXACLI_CRED_TYPE_NEEDED"));
                  result = false;
                  continue;
                }               
              } catch (Exception ex) {
                  mLog.warning(ex.getMessage(), ex);
              }
              // An exception while reading the credential leaves the user and password empty, so
              // it ends up here as CRED_NOT_SET.
              if (authScheme == null || isNullOrEmpty(user) || isNullOrEmpty(pwd)) 
              {
                  c.setTestCredStatus (msgBundle.getString("CRED_NOT_SET"));
                  result = false;
              } 
              else
              {
                  // The REST test call fills this list with failure details, but only the returned
                  // status decides the result shown.
                  List<String> failureReason = new ArrayList<String>();
                  Map<String, String> cellProps = DbMachineUtil.getCellPropsForRestAPI(cellname);
                  TestDiscoveryTargetCreds.TestCredsOperationStatus status = 
                  DbMachineUtil.testCredOnCellByRestAPI(cellname, user, pwd, emdurl, authScheme, failureReason, cellProps);
                  if (status != TestDiscoveryTargetCreds.TestCredsOperationStatus.SUCCESS)
                  {
                    c.setTestCredStatus(msgBundle.getString("FAILED"));
                    result = false;
                  }
                  else {
                      c.setTestCredStatus(msgBundle.getString("SUCCEEDED"));
                  }
              }                
            }
        }
        return result;
    }

    public int getVmMinCPU() 
    {
        return vmMinCPU;
    } 

    public int getVmMaxCPU() 
    {
        return vmMaxCPU;
    }

    public int getVmMinDisk()
    {
        return vmMinDisk;
    }

    public int getVmMaxDisk()
    {
        return vmMaxDisk;
    }
    
}
