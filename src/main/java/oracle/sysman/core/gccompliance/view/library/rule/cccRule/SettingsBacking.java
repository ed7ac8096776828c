/*
 * Backs a settings panel for the rule that is the current row of CCCRuleVO1Iterator. The
 * constructor copies that row's flags, connector GUID and audit status into bean fields and builds
 * select lists of connectors and audit statuses from the application module. Value-change
 * listeners update those fields and raise change flags on the module's rule state object.
 * saveSettings writes the fields back onto whatever row is current at that moment. The auto and
 * manual flags only change through their setters, and each setter sets the other flag to its
 * complement, so the two always disagree.
 */
package oracle.sysman.core.gccompliance.view.library.rule.cccRule;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleAuditStatusVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleVORowImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 *
 * This class provides the backend code for the AddRule- Settings panel in the Create Rule wizard page. It exposes
 * all the attributes that are needed to implement the various interactions on the Settings-panel.
 */

public class SettingsBacking
{

  private boolean boolAutoRecAuth = false;
  private boolean boolManualRecAuth = false;
  private boolean boolChkAnnotate = false;
  private boolean boolSendInfoEvent = false;
  /**
   * Stays the empty list made in the constructor when getConnectors returns null, because
   * doInitValues replaces it only for a non-null map.
   */
  private ArrayList<SelectItem> connectorList = null;
  private ArrayList<SelectItem> audStatList = null;
  private String connectorSelected = null;
  private String audStatSelected = null;
  /**
   * Maps a connector GUID string (the select value) to its display name (the select label);
   * saveSettingsValues looks up the name by the selected GUID.
   */
  private HashMap<String, String> connectors;
  private boolean reqConnector = false;
  /**
   * Becomes true only if the connector map has at least one entry, since it is set inside the copy
   * loop.
   */
  private boolean hasConnectors = false;
  private ResourceBundle rb;

  /**
   * Looks up the data control named DATA_CONTROLLER in the current binding container and casts its
   * application module; every listener calls this again instead of caching the module.
   */
  public ComplianceLibraryAMImpl getDataControl()
  {
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
    return (ComplianceLibraryAMImpl) am;
  }

  public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

  /**
   * Needs a current FacesContext and a current row on CCCRuleVO1Iterator; the message bundle
   * follows the client locale taken from the request.
   */
  public SettingsBacking()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = ((HttpServletRequest) context.getExternalContext().getRequest());
    Locale locale = NLSUtil.getClientLocale(request);
    rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);

    /*
     * Initialize all the values from the current rule.
     */
    DCIteratorBinding dcIterrule = ADFUtils.findIterator("CCCRuleVO1Iterator");
    CCCRuleVORowImpl ruleRow = (CCCRuleVORowImpl) dcIterrule.getCurrentRow();

    connectorList = new ArrayList<SelectItem>();
    audStatList = new ArrayList<SelectItem>();
    // Trace of these two calls: manual(false) makes auto true, then auto(false) makes auto false
    // and manual true, so the defaults are manual on and auto off.
    setBoolManualRecAuth(false);
    setBoolAutoRecAuth(false);
    doInitValues(ruleRow);
  }

  private void doInitValues(CCCRuleVORowImpl ruleRow)
  {

    // A null attribute is kept as null and fails the checks below. Any value other than "1" or
    // "0" leaves manual on, because the later setter wins.
    String autoRec = ruleRow.getAttribute("RuleCmintgIsAutorec") == null ? null : ruleRow.getAttribute("RuleCmintgIsAutorec").toString();
    // For "1" this sets auto true, then the next call with false reasserts auto true; for "0" both
    // calls leave manual on.
    setBoolAutoRecAuth(autoRec != null && autoRec.equals("1"));
    setBoolManualRecAuth(autoRec != null && autoRec.equals("0"));

    String updateEvent = ruleRow.getAttribute("RuleCmintgDoUpdateReq") == null ? null : ruleRow.getAttribute("RuleCmintgDoUpdateReq").toString();
    setBoolChkAnnotate(updateEvent != null && updateEvent.equals("1"));
    
    String infoEvent = ruleRow.getAttribute("RuleSendInfoEvent") == null ? null : ruleRow.getAttribute("RuleSendInfoEvent").toString();
    setBoolSendInfoEvent(infoEvent != null && infoEvent.equals("1"));

    // A null GUID leaves connectorSelected at its null initial value, so no connector is
    // preselected.
    if (ruleRow.getAttribute("RuleCmintgConnectorGuid") != null)
    {
      connectorSelected = ruleRow.getAttribute("RuleCmintgConnectorGuid").toString();
    }

    ComplianceLibraryAMImpl am = getDataControl();

    // set connector list
    connectors = am.getConnectors();
    if (connectors != null)
    {
      ArrayList<SelectItem> choiceItems = new ArrayList<SelectItem>();

      Iterator keyvalpair = connectors.entrySet().iterator();

      Map.Entry entry = null;
      int msize = connectors.size();

      // The loop is bounded by the map size rather than hasNext, and an empty map leaves
      // choiceItems empty and hasConnectors false.
      for (int i = 0; i < msize; i++)
      {
        entry = (Map.Entry) keyvalpair.next();
        choiceItems.add(new SelectItem((String) entry.getKey(), (String) entry.getValue()));
        hasConnectors = true;
      }

      setConnectorList(choiceItems);
    }

    // set audit status list
    CCCRuleAuditStatusVOImpl asvo = am.getCCCRuleAuditStatusVO1();
    // Dropping cached rows and applying no view criteria before executeQuery makes the list show
    // freshly queried audit status rows.
    asvo.clearCache();
    asvo.applyViewCriteria(null);
    asvo.executeQuery();
    RowSetIterator rsIter = asvo.getRowSetIterator();
    Row row = null;
    String lbl = null;
    String val = null;

    while (rsIter.hasNext())
    {
      row = rsIter.next();
      lbl = (String) row.getAttribute("AudstIname");
      val = (String) row.getAttribute("AudstDname");
      // AudstIname is stored as the item value and later saved as RuleDefaultAudstatIname;
      // AudstDname is only the label shown.
      audStatList.add(new SelectItem(lbl, val));
    }

    // Returns the shared row set iterator to its start after walking it to the end.
    rsIter.reset();

    //default to what's saved, but default to unaudited if value is null
    setAudStatSelected(getAuditStatusSel());

  }

  /**
   * Gives 1 for true and 0 for false, the same values doInitValues compares against as "1" and
   * "0".
   */
  private static oracle.jbo.domain.Number convertbooleanToNumber(boolean val)
  {
    int dval = 0;
    if (val == true)
    {
      dval = 1;
    }
    return new oracle.jbo.domain.Number(dval);
  }

  /**
   * Only the auto flag is written, since manual is its complement. An empty connector map, or a
   * GUID missing from it, makes the map lookup yield null, so ConnectorName is set to null.
   */
  private void saveSettingsValues()
  {

    DCIteratorBinding dcIterrule = ADFUtils.findIterator("CCCRuleVO1Iterator");
    CCCRuleVORowImpl ruleRow = (CCCRuleVORowImpl) dcIterrule.getCurrentRow();
    ruleRow.setAttribute("RuleCmintgIsAutorec", convertbooleanToNumber(boolAutoRecAuth));
    ruleRow.setAttribute("RuleCmintgDoUpdateReq", convertbooleanToNumber(boolChkAnnotate));
    ruleRow.setAttribute("RuleSendInfoEvent", convertbooleanToNumber(boolSendInfoEvent));

    if (connectorSelected != null)
    {
      try
      {
        // Raw parses the GUID string and throws SQLException on input it cannot parse, which is
        // rethrown through GCComplianceUtil.
        ruleRow.setAttribute("RuleCmintgConnectorGuid", new Raw(connectorSelected));
        // store the selected connector's name on the row as well
        String connName = connectors.get(connectorSelected);
        ruleRow.setAttribute("ConnectorName", connName);
      }
      catch (SQLException seq)
      {
        throw GCComplianceUtil.setSQLException(seq);
      }
    }
    else
    {
      ruleRow.setAttribute("RuleCmintgConnectorGuid", null);
    }

    if (audStatSelected != null)
    {
      ruleRow.setAttribute("RuleDefaultAudstatIname", audStatSelected);
    }
    else
    {
      ruleRow.setAttribute("RuleDefaultAudstatIname", null);
    }

  }

  public void saveSettings(ActionEvent actionEvent)
  {
    saveSettingsValues();
  }

  /**
   * Stores the new GUID and raises both the created and updated flags, but writes nothing to the
   * row until saveSettings runs.
   */
  public void connectorChange(ValueChangeEvent valueChangeEvent)
  {
    connectorSelected = (String) valueChangeEvent.getNewValue();

    // turn on flag which indicates settings have changed
    ComplianceLibraryAMImpl am = getDataControl();
    am.getCCCRuleStateInstance().setCccRuleCMCreated(Boolean.TRUE);
    am.getCCCRuleStateInstance().setCccRuleCMUpdated(Boolean.TRUE);
  }

  /**
   * Ignores the new value and only raises the updated flag.
   */
  public void audStatChange(ValueChangeEvent valueChangeEvent)
  {
    // turn on flag which indicates settings have changed
    ComplianceLibraryAMImpl am = getDataControl();
    am.getCCCRuleStateInstance().setCccRuleCMUpdated(Boolean.TRUE);
  }

  /**
   * The new value is unboxed into the setter, so a null value throws NullPointerException.
   */
  public void cmChangedAuto(ValueChangeEvent valueChangeEvent)
  {
    Boolean vce = (Boolean) valueChangeEvent.getNewValue();
    setBoolAutoRecAuth(vce);
    updateCmChange();
  }

  public void cmChangedManual(ValueChangeEvent valueChangeEvent)
  {
    Boolean vce = (Boolean) valueChangeEvent.getNewValue();
    setBoolManualRecAuth(vce);
    updateCmChange();
  }

  /**
   * Keeps the mode-specific options consistent: choosing manual clears annotate and the connector,
   * and choosing auto clears the send-info-event flag. So a connector survives only with auto, and
   * info events only with manual.
   */
  private void updateCmChange()
  {
    // turn on flag which indicates settings have changed
    ComplianceLibraryAMImpl am = getDataControl();

    if (isBoolManualRecAuth())
    {
      setBoolChkAnnotate(false);
      setConnectorSelected(null);
      setReqConnector(false);
    }
    else
    {
      setBoolSendInfoEvent(false);
    }

    am.getCCCRuleStateInstance().setCccRuleCMUpdated(Boolean.TRUE);

    // Runs after the fields are cleared and receives the id smc1.
    CCCUIUtil.doRefresh("smc1");
  }

  /**
   * Setting auto true also sets manual false; the manual setter mirrors this.
   */
  public void setBoolAutoRecAuth(boolean boolAutoRecAuth)
  {
    this.boolAutoRecAuth = boolAutoRecAuth;
    boolManualRecAuth = !boolAutoRecAuth;
  }

  public boolean isBoolAutoRecAuth()
  {
    return boolAutoRecAuth;
  }

  public void setBoolChkAnnotate(boolean boolChkAnnotate)
  {
    this.boolChkAnnotate = boolChkAnnotate;
  }

  public boolean isBoolChkAnnotate()
  {
    return boolChkAnnotate;
  }

  public void setBoolSendInfoEvent(boolean boolSendInfoEvent)
  {
    this.boolSendInfoEvent = boolSendInfoEvent;
  }

  public boolean isBoolSendInfoEvent()
  {
    return boolSendInfoEvent;
  }  
  
  public void setBoolManualRecAuth(boolean boolManualRecAuth)
  {
    this.boolManualRecAuth = boolManualRecAuth;
    boolAutoRecAuth = !boolManualRecAuth;
  }

  public boolean isBoolManualRecAuth()
  {
    return boolManualRecAuth;
  }

  public void setConnectorList(ArrayList<SelectItem> connectorList)
  {
    this.connectorList = connectorList;
  }

  public ArrayList<SelectItem> getConnectorList()
  {
    return connectorList;
  }

  public void setConnectorSelected(String connectorSelected)
  {
    this.connectorSelected = connectorSelected;
  }

  public String getConnectorSelected()
  {
    return connectorSelected;
  }

  /**
   * Raises the observation-group flag instead of the updated flag the other listeners use.
   */
  public void grpSettingsChange(ValueChangeEvent valueChangeEvent)
  {
    // turn on flag which indicates settings have changed
    ComplianceLibraryAMImpl am = getDataControl();
    am.getCCCRuleStateInstance().setCccRuleObsGrpChged(Boolean.TRUE);
  }

  public void setReqConnector(boolean reqConnector)
  {
    this.reqConnector = reqConnector;
  }

  /**
   * Derived rather than stored: true only when auto is on and the map has at least one connector,
   * whatever setReqConnector last stored.
   */
  public boolean isReqConnector()
  {
    return boolAutoRecAuth && connectors != null && connectors.size() > 0;
  }

  public boolean isHasConnectors()
  {
    return hasConnectors;
  }

  public void cmChanged(ValueChangeEvent valueChangeEvent)
  {

    ComplianceLibraryAMImpl am = getDataControl();
    am.getCCCRuleStateInstance().setCccRuleCMUpdated(Boolean.TRUE);
  }

  public void setAudStatList(ArrayList<SelectItem> audStatList)
  {
    this.audStatList = audStatList;
  }

  public ArrayList<SelectItem> getAudStatList()
  {
    return audStatList;
  }

  /**
   * Reads auditStatus from trainBean in page flow scope; a value that is not a String throws
   * ClassCastException here.
   */
  public String getAuditStatusSel()
  {
    return (String) AdfUtil.evaluateExpression("#{pageFlowScope.trainBean.auditStatus}", Object.class);
  }

  /**
   * Null becomes "unaudited", so after construction the getter returns a non-null value.
   */
  public void setAudStatSelected(String audStatSelected)
  {
    if (audStatSelected == null)
    {
      this.audStatSelected = "unaudited";
    }
    else
    {
      this.audStatSelected = audStatSelected;
    }
  }

  public String getAudStatSelected()
  {
    return audStatSelected;
  }
}
