/*
 * Gates each step of the discovery wizard before it moves forward. doNext looks up the current
 * step number and runs that step's checks on the DbmDiscoveryBean taken from page-flow scope. When
 * a check passes and a common credential is in use, that credential is copied into the
 * DbmDiscovery model. Any failed check returns null, which keeps the wizard on the current page.
 * doSubmit checks the derived system target names and then runs target promotion behind a progress
 * dialog. The amDiscovery flag chooses which message bundle supplies every message shown.
 */
package oracle.sysman.db.exadatadisc.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.exadatadisc.model.DbmDiscovery;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.DbmDiscoveryTargetsCredSegmentBean;
import oracle.sysman.xa.common.TextUtil;

/*
 * Main backing bean to handle all wizard operations. 
 * Major Section of this file are marked by a comment line "-----------"
 */
public class DbmDiscoveryTrainBean extends AbstractTrainViewBean
{
  public static final String XA_UI_MSG_BUNDLE = "oracle.sysman.db.exadatadisc.ui.rsc.DbExadatadiscUiMsg";
  public static final String AVM_UI_MSG_BUNDLE = "oracle.sysman.db.exadatadisc.ui.rsc.AvMExadatadiscUiMsg";
  public static final String HEADER_MSG_ID = "DBM_DISCOVERY_HEADER";
  public static final String PROCESS_NAME_MSG_ID = "DBM_DISCOVERY_TRAIN_HEADER";

  /**
   * These values are compared with getCurrentStep() in doNext. No constant is 5, so a step
   * numbered 5 goes straight to super.doNext with no check.
   */
  public static final int DISCOVERY_STEP_DISC_INPUTS = 1;
  public static final int DISCOVERY_STEP_IB_DISC = 2;
  public static final int DISCOVERY_STEP_PREREQ = 3;
  public static final int DISCOVERY_STEP_SELECT_COMPONENTS = 4;
  public static final int DISCOVERY_STEP_AGENT_CREDENTIAL = 6;
  public static final int DISCOVERY_STEP_COMPONENT_CREDENTIAL = 7;
  public static final int DISCOVERY_STEP_SNMP_SETUP = 8;

  /**
   * Set once in the constructor and reused whenever setAmDiscovery reloads the bundle, and for
   * exception messages in getCreds.
   */
  private Locale locale;
  private String amDiscovery;

  /**
   * Starts as the default bundle and is replaced by setAmDiscovery, so messages depend on whether
   * the flag was set before they are read.
   */
  private ResourceBundle msgBundle;

  /**
   * Stays null until the first doNext resolves it. doSubmit and the private process and validate
   * methods use it with no lookup of their own, so they rely on doNext having run first.
   */
  DbmDiscoveryBean dbmDiscoveryBean = null;

  private final static Logger m_log = Logger.getLogger(DbmDiscoveryTrainBean.class.getName());
  private List<String> supportedMetricSource;

  public void setSupportedMetricSource(List<String> supportedMetricSource)
  {
    this.supportedMetricSource = supportedMetricSource;
  }

  public List<String> getSupportedMetricSource()
  {
    return supportedMetricSource;
  }

  /**
   * The bundle loaded here is always the default one; the AVM bundle only replaces it once
   * setAmDiscovery is called.
   */
  public DbmDiscoveryTrainBean()
  {
	  locale = EMExecutionContext.getExecutionContext().getLocale();
	  msgBundle = ResourceBundle.getBundle(XA_UI_MSG_BUNDLE, locale);
	  setEnablePlusOne(true);
    prepareSupportedMetricSource();
  }

  public Object getResult()
  {
    // Not required to return anything
    return null;
  }

  public String getLaunchingPageName()
  {
    String header =  msgBundle.getString(HEADER_MSG_ID);
    return header;
  }

  public String getProcessName()
  {
    String procName = msgBundle.getString(PROCESS_NAME_MSG_ID);
    return procName;
  }


  /*-------------------------------------
   * START :  methods to validate inputs at various stages 
   * and other event handling methods
   * -------------------------------------*/
  @Override
  public String doNext()
  {
    // Resolves the bean lazily on the first step change and keeps it for later steps and for
    // doSubmit.
    if (dbmDiscoveryBean == null)
      dbmDiscoveryBean = getDbmDiscoveryBean();
    
    // The steps are checked one at a time and each branch returns null on the first failure. The
    // inputs step needs working host credentials and then a passing new-host check; a host check
    // is only reached if the credential test passes.
    if (getCurrentStep() == DISCOVERY_STEP_SELECT_COMPONENTS)
    {
      // check whehter something is checked in any of the comp tables
      // if not return null
      if (!dbmDiscoveryBean.checkComponents())
        return null;
      
      // Once components are confirmed, each of the six agent-table bindings is replaced with a new
      // RichTable instance before the next page is rendered.
      dbmDiscoveryBean.setCellAgentTable(new RichTable());
      dbmDiscoveryBean.setIbSwitchAgentTable(new RichTable());
      dbmDiscoveryBean.setEthernetSwitchAgentTable(new RichTable());
      dbmDiscoveryBean.setIlomAgentTable(new RichTable());
      dbmDiscoveryBean.setKvmAgentTable(new RichTable());
      dbmDiscoveryBean.setPduAgentTable(new RichTable());
    } 
    else if (getCurrentStep() == DISCOVERY_STEP_DISC_INPUTS)
    {
      /* Test connectivity of host credentials with hosts */
      if (dbmDiscoveryBean.testAllSchematicHostCred())
      {
        // check for host existence
        if (!dbmDiscoveryBean.checkNewHost())
          return null;
      }
      else
        return null;
    }
    else if (getCurrentStep() == DISCOVERY_STEP_IB_DISC)
    {
      // On the InfiniBand discovery step, the common nm2user credential must pass its test and be
      // readable.
      if (!processNm2UserPassword())
        return null;
    } 
    else if ((getCurrentStep() == DISCOVERY_STEP_PREREQ) 
             )
    {
      if (!dbmDiscoveryBean.checkPrereq())
        return null;
    }
    else if (getCurrentStep() == DISCOVERY_STEP_AGENT_CREDENTIAL)
    {
      if(!processAgentCreds())
        return null;
    }
    else if (getCurrentStep() == DISCOVERY_STEP_COMPONENT_CREDENTIAL)
    {
      // These run in a fixed order: cells, then ILOMs, then IB switch nm2user credentials. A
      // failure stops the chain, so later groups are not tested.
      if(!processCellCreds())
        return null;
      if(!processIlomCreds())
        return null;
      if(!processIbSwitchesNm2UserCreds())
        return null;
    }
    else if (getCurrentStep() == DISCOVERY_STEP_SNMP_SETUP)
    {
      // SNMP setup checks run in this order: IB switch root credentials, cell SNMP credential, IB
      // switch community string, and last the ExaCLI admin credentials, which are checked only
      // when SNMP is being set up on cells.
      if(!processIbSwitchRootCreds())
        return null;
            
      if(!validateCellSNMPCred())
        return null;
      if(!validateIbSwitchSNMPCommStr())
        return null;
      if(dbmDiscoveryBean.getDbmDiscovery().getSetupSNMPonCells())
      {
        if(!processCellAdminCreds())
          return null;
      } 
    }
    // The superclass moves the wizard forward only after every check for this step has passed.
    return super.doNext();
  }
  
  /**
   * Always returns null, so navigation away from the page comes from the progress dialog's success
   * action, not from this method. If the target names fail validation, no promotion starts.
   */
  public String doSubmit()
  {
    /* validate derived targets */
    if(dbmDiscoveryBean.validateSystemTargetNames())
      promoteTargets();

    return null;
  }

  /**
   * Adds amDiscovery to the inter-page parameters, keeping any entries already there or starting a
   * new map when none exists, so the calling page gets the discovery type back.
   */
  public void processCancel(ActionEvent actionEvent)
  {
    /* When cancelled pass back the discovery type to the calling page */
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();
    if (params == null)   
      params = new HashMap();
    
    params.put("amDiscovery", getAmDiscovery());
    
    ipmBean.setParams(params);
  }

  public void processSubmit(ActionEvent actionEvent)
  {
  }

  
  /*-------------------------------------
   * START : methods to handle promoting targets using
   * progress indicator
   * -------------------------------------*/

  public void promoteTargets()
  {
    // The EL method expression points at the same page-flow bean that getDbmDiscoveryBean
    // resolves, so promotion runs on the bean the wizard filled in.
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{pageFlowScope.xa_exadatadisc_dbmDiscovery.promoteTargets}");
    ph.setTaskName(msgBundle.getString("PROMOTING_TARGETS"));
    ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
    ph.setFailureMessage(msgBundle.getString("TARGET_PROMOTION_FAILED"));
    
    // success handling
    ph.setSuccessMessage(msgBundle.getString("TARGET_PROMOTION_SUCCEEDED"));
    // When promotion succeeds the dialog fires the "submit" action; this is the navigation that
    // doSubmit itself does not do.
    ph.setSuccessAction("submit");
    ph.launchProgress();
  }

  /*-------------------------------------
   * START : methods to handle usernames and passwords
   * -------------------------------------*/
  private boolean processAgentCreds()
  {
    // With one shared agent credential, the shared credential is tested and its reference is
    // stored as the common agent credential. With separate credentials, each agent is tested and
    // nothing is stored.
    DbmDiscovery dbmDiscovery = dbmDiscoveryBean.getDbmDiscovery();
    if (dbmDiscovery.isSameAgentCred())
    {
      if(!dbmDiscoveryBean.testCommonCredOnAgents(false) )
        return false;
      // populate agent credentials
      // for diff creds one need not have populated anything
      EMCredentialReference credRef = null;
      try 
      {
        credRef = dbmDiscovery.getAgentCredsSegmentBean().getCredRef();
      } 
      catch(EMCredentialException emce) 
      { 
        // The exception is only logged and credRef stays null, so the step fails through the null
        // check below without a page message from this method.
        m_log.severe("Exception occurred while fetching credentail reference", emce); 
      } 
      if (credRef == null)
        return false;
      dbmDiscovery.setCommonAgentCredRef(credRef);
    }
    else if (!dbmDiscoveryBean.testCredsOnAgents())
      return false;
    
    return true;
  }
  
  private boolean processCellCreds()
  {
    // return if no cells are selected
    if (dbmDiscoveryBean.getDbmDiscovery().getSelectedNewCells().size() == 0)
      return true;
    
    // This point is reached only when at least one new cell is selected; with none, the step
    // passes without testing anything. The metric source is synced with the cell pane before the
    // shared-credential choice is read.
    DbmDiscovery dbmDiscovery = dbmDiscoveryBean.getDbmDiscovery();
    //if metric source is set then fill the same cred in the corresponding pane as well
    dbmDiscovery.syncMetricSourceWithCell();
    if (dbmDiscovery.isSameCellCred())
    {
      if(!dbmDiscoveryBean.testCommonCredOnCells(false))
        return false;
      
      String[] creds = getCreds(dbmDiscovery.getCellCredsSegmentBean());
      if (creds == null)
        return false;
      // The shared user and password go into the ExaCLI fields only when the metric source is
      // exactly "ExaCLI". Any other value, for example "CellCLI", fills the root user fields
      // instead.
      if(dbmDiscovery.getMetricSource().equals("ExaCLI"))
      {
        dbmDiscovery.setCommonCellExacliUserName(creds[0]);
        dbmDiscovery.setCommonCellExacliPassword(creds[1]); 
      }
      else
      {
        dbmDiscovery.setCommonCellRootUserName(creds[0]);
        dbmDiscovery.setCommonCellRootPassword(creds[1]);
      }
    }
    else if (dbmDiscovery.isDiffCellCred())
    {
      // If the shared option and the separate option are both unset, no test runs and the method
      // returns true.
      if(!dbmDiscoveryBean.testCredsOnCells())
        return false;
    }
    
    return true;
  }
  
  private boolean processIlomCreds()
  {
    
    // return if no ILOM Agents are selected
    DbmDiscovery dbmDiscovery = dbmDiscoveryBean.getDbmDiscovery();
    // With no new ILOMs selected, the step passes. Unlike cells, any choice other than the shared
    // credential takes the per-ILOM test path.
    if (dbmDiscovery.getSelectedNewIloms().size() == 0)
      return true;
    
    if (dbmDiscovery.isSameIlomCred())
    {
      if(!dbmDiscoveryBean.testCommonCredOnIlom(false))
        return false;
      String[] creds = getCreds(dbmDiscovery.getIlomCredsSegmentBean());
      if (creds == null)
        return false;
      dbmDiscovery.setCommonIlomUser(creds[0]);
      dbmDiscovery.setCommonIlomPassword(creds[1]);
    }
    else 
    {
      if(!dbmDiscoveryBean.testCredsOnIloms())
        return false;
    }
    
    return true;
  }
  
  private boolean validateIbSwitchSNMPCommStr()
  {
//  return if no IB switch Agents are selected
    DbmDiscovery dbmDiscovery = dbmDiscoveryBean.getDbmDiscovery();
    // A null model or no new IB switches means there is nothing to check.
    if (dbmDiscovery == null || dbmDiscovery.getSelectedNewIbSwitches().size() == 0)
      return true;
  
      // read SNMP details
    if(dbmDiscovery.getSetupSNMPonIBSwitches())
    {    
      String snmpCommStr = dbmDiscovery.getCommonIbSwitchSNMPV1CommStr();
      // When SNMP is set up on IB switches, a null or empty common SNMP v1 community string blocks
      // the step and shows an error dialog.
      if(TextUtil.isNullOrEmpty(snmpCommStr))
      {
        AdfUtil.showMessageDialog(null,
                                  AdfUtil.MESSAGE_TYPE.ERROR,
                                  msgBundle.getString("DBM_DISCOVERY_SNMP_COMM_STR_INVALID_IBSWITCH"),
                                  null);
        return false;  
      }
    }
    return true;
  }
  private boolean validateCellSNMPCred()
  {
//    return if no Cell Agents are selected
      DbmDiscovery dbmDiscovery = dbmDiscoveryBean.getDbmDiscovery();
      // With no model or no new cells, or with SNMP not set up on cells, the method falls through
      // to true.
      if (dbmDiscovery == null || dbmDiscovery.getSelectedNewCells().size() == 0)
        return true;
      
      if(dbmDiscovery.getSetupSNMPonCells())
      {
          EMCredential cred;
          // read SNMP credential details
          try 
          {
            cred = dbmDiscovery.getCellSnmpMonCredsBean().getCredential();
            // A credential of type "SNMPV1Creds" needs a non-empty COMMUNITY attribute. Any other
            // credential type needs a non-empty target user name, and the message shown then names
            // SNMP v3.
            if ("SNMPV1Creds".equals(cred.getCredTypeName())) 
            {
              if(TextUtil.isNullOrEmpty(new String(cred.getAttributeValue("COMMUNITY"))))
              {
                DbMachineUtil.dispHtmlInfoMsgDialog(msgBundle.getString("ORACLE_EXADATA_CELL"), new StringBuffer(msgBundle.getString("SNMP_V1_COMM_STR_MISSING")));
                return false;
              }
              else
                return true;
            }
            else
            {
               if(TextUtil.isNullOrEmpty(cred.getTargetUsername()))
               {
                 DbMachineUtil.dispHtmlInfoMsgDialog( msgBundle.getString("ORACLE_EXADATA_CELL"), new StringBuffer( msgBundle.getString("SNMP_V3_USER_NAME_MISSING")));
                 return false;
               }
               else
                 return true;
            }
           } 
           catch (EMCredentialException emce) 
           {
             // An error while reading the credential is shown as a dialog and blocks the step.
             AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, emce.getLocalizedMessage(), null);
             return false;
           }
      }    
  return true;
  }
  private boolean processIbSwitchRootCreds()
  {
    DbmDiscovery dbmDiscovery = dbmDiscoveryBean.getDbmDiscovery();
//  return if no IB switch Agents are selected
    if (dbmDiscovery == null || dbmDiscovery.getSelectedNewIbSwitches().size() == 0) 
      return true;
    
    // Root credentials are checked only when SNMP is being set up on IB switches; otherwise the
    // step passes.
    if(dbmDiscovery.getSetupSNMPonIBSwitches())
    {
      if (dbmDiscovery.isSameIbSwitchRootUsrCred())
      {
        if (!dbmDiscoveryBean.testCommonRootCredOnIbSwitches(false))
          return false;
        String[] creds = getCreds(dbmDiscovery.getIbswitchRootCredsSegmentBean());
        // Only the password, creds[1], is stored from the shared root credential; the user name is
        // not kept.
        if (creds != null)
          dbmDiscovery.setCommonIbSwitchRootuserPassword(creds[1]);
      }
      else if (!dbmDiscoveryBean.testRootCredsOnIbSwitches())
        return false;
    }
  return true;
  }
  
  private boolean processNm2UserPassword()
  {
    // The shared nm2user credential is tested first and then read back, and only its password is
    // stored on the discovery bean.
    if (!dbmDiscoveryBean.testIbSwitchCred(false))
      return false;
    String[] creds = getCreds(dbmDiscoveryBean.getIbswitchNm2userCredsSegmentBean());
    if (creds == null)
      return false;
    dbmDiscoveryBean.setIbswitchCommonNm2userPassword(creds[1]);
    return true;
  }
  
  private boolean processIbSwitchesNm2UserCreds()
  {
//  return if no IB switch Agents are selected
    DbmDiscovery dbmDiscovery = dbmDiscoveryBean.getDbmDiscovery();
    if (dbmDiscovery == null || dbmDiscovery.getSelectedNewIbSwitches().size() == 0) 
      return true;
  
    // Only tests are run here; neither the shared nor the separate nm2user credentials are copied
    // into the model.
    if(dbmDiscovery.isSameIbSwitchNm2UsrCred())
    {
      if(!dbmDiscoveryBean.testCommonNm2userCredOnIbSwitches(false))
        return false;
    }
    else
    {
      if(!dbmDiscoveryBean.testNm2userCredsOnIbSwitches())
        return false;
    }  
    return true;
  }
  
  // methods to get DBM Discovery bean
  public DbmDiscoveryBean getDbmDiscoveryBean()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    // The result is whatever the page-flow-scope expression evaluates to; the lookup does not
    // create the bean itself.
    DbmDiscoveryBean dbmDiscoveryBean = (DbmDiscoveryBean)elFactory.createValueExpression(elctx,
                                                                                                "#{pageFlowScope.xa_exadatadisc_dbmDiscovery}",
                                                                                                DbmDiscoveryBean.class).getValue(elctx);
    return dbmDiscoveryBean;
  }
  
  /*
   * Avm Discovered targets or not.
   **/
  private  boolean isAvmDiscovered()
  {
    // Matches "true" in any letter case, so "TRUE" also selects the AVM bundle.
    return "true".equalsIgnoreCase(amDiscovery);
  }
  
  public String getDiscoveryResourceBundle()
  {
    if(isAvmDiscovered())
      return AVM_UI_MSG_BUNDLE;
    else
      return XA_UI_MSG_BUNDLE;
  }
  
  public void setAmDiscovery(String amDiscovery)
  {
    this.amDiscovery = amDiscovery;
    // The bundle is reloaded right away, so every message read after this comes from the bundle
    // the new flag selects, using the locale from construction.
    msgBundle = ResourceBundle.getBundle(getDiscoveryResourceBundle(), locale);
  }

  public String getAmDiscovery()
  {
      return amDiscovery;
  }
  
  /*-------------------------------------
   * END :  methods to validate inputs at various stages 
   * -------------------------------------*/
  
  /*-------------------------------------
   * START : Private utility methods 
   * -------------------------------------*/
      
  private String[] getCreds(DbmDiscoveryTargetsCredSegmentBean credsBean)
  {
    // A credential exception is turned into a global error message on the page and a log entry.
    // null is then returned, and every caller treats that as a failed step.
    try
    {
      return credsBean.getCreds();
    }
    catch (EMCredentialException emce)
    {
      addErrMsgToFacesContext(emce.getMessage(locale), emce);
    }
    return null;
  }
  
  private void addErrMsgToFacesContext(String errMsg, Exception exp)
  {
    FacesContext ctx = FacesContext.getCurrentInstance();
    // A null client id makes this a page-level message that is not tied to any component.
    FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, "");
    ctx.addMessage(null, fm);
    m_log.severe(errMsg, exp);
  }

  private void prepareSupportedMetricSource()
  {
    // Lists the two metric sources offered, "CellCLI" and "ExaCLI", which are the values compared
    // in processCellCreds and processCellAdminCreds.
    supportedMetricSource = new ArrayList();
    supportedMetricSource.add("CellCLI");
    supportedMetricSource.add("ExaCLI");
  }
  
  private boolean processCellAdminCreds()
  {
    //return if metric source is set to cellcli
    if(dbmDiscoveryBean.getDbmDiscovery().getMetricSource().equals("CellCLI"))
      return true;
    
    // return if no cells are selected
    if (dbmDiscoveryBean.getDbmDiscovery().getSelectedNewCells().size() == 0)
     return true;
    
    //validate ExaCLI admin credentials
    boolean credValid = dbmDiscoveryBean.testExacliAdminCred(false);
    // Reached only when the metric source is not "CellCLI" and at least one new cell is selected.
    // The ExaCLI admin credential must pass its test before it is read.
    if(!credValid)
      return false;
      
    DbmDiscovery dbmDiscovery = dbmDiscoveryBean.getDbmDiscovery();
    String[] creds = getCreds(dbmDiscovery.getCellAdminCredsSegmentBean());
    if (creds == null)
      return false;
    // Both the user name and the password are stored here, unlike the IB switch paths, which store
    // only the password.
    dbmDiscovery.setCommonCellAdminUserName(creds[0]);
    dbmDiscovery.setCommonCellAdminPassword(creds[1]);
    return true;
    
  }
  /*-------------------------------------
   * END : Private utility methods 
   * -------------------------------------*/
}
