/*
 * Holds the observation choices and observation parameters for the CCC rule that is current in
 * CCCRuleVO1, as two lists of ObsDynCompType. ObsDynCompType builds both lists, the observation
 * list from the rule's RuleGuid. doInitObs fills the lists once, or again when asked to refresh.
 * Select-all and clear-all rebuild the observation list with a forced value and repaint the
 * "pglobs" component. The value-change listeners set change flags on the application module's CCC
 * rule state, and parameter edits are also copied into the parameter list. saveObservations reads
 * each observation checkbox and adds or removes observation rows, then saveObsParams writes every
 * parameter value into the entity-option view object.
 */
package oracle.sysman.core.gccompliance.view.library.rule.cccRule;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleEntityOptValVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleObservationVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleObservationVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleVOImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing bean that manages the observation types and parameters of a CCC rule.
 */
public class ObservationsBacking
{
  /**
   * private List of supported observation sub types for this rule
   */
  private List<ObsDynCompType>       _supportedObservations = null;
  /**
   * private List of allowed parameters for this rule
   */
  private List<ObsDynCompType>       _observationParams     = null;
  /**
   * Set by populateObsParams to whether the parameter list has any entries, so the page can tell
   * if there are parameters to show.
   */
  private boolean                    hasParams              = false;
  /**
   * Starts true and changes only through its setter.
   */
  private boolean                    hasObservations        = true;
  /**
   * Stops doInitObs from rebuilding the lists on later calls unless a refresh is requested.
   */
  private boolean                    initObs                = false;
  /**
   * Name of the data control that getDataControl looks up in the current binding container.
   */
  public final static String         DATA_CONTROLLER        = "ComplianceLibraryAMDataControl";

  /**
   * Gets the application module behind the named data control of the current page bindings, and
   * casts it without a check. It assumes the current binding entry declares this data control.
   */
  public ComplianceLibraryAMImpl getDataControl()
  {
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent()
                                                              .getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl(DATA_CONTROLLER)
                             .getApplicationModule();
    return (ComplianceLibraryAMImpl)am;
  }

  /**
   * Builds fresh lists on the first call or when refreshRequired is true; otherwise it keeps the
   * lists and any values the user has already entered.
   */
  public void doInitObs(boolean refreshRequired)
  {
    if (!initObs || refreshRequired)
    {
      _supportedObservations = new ArrayList<ObsDynCompType>();
      _observationParams = new ArrayList<ObsDynCompType>();
      // A null check value with initList set to true asks for the initial observation list, with
      // no value forced on every entry.
      populateObservations(null, true);
      populateObsParams(null);
      initObs = true;
    }
  }

  /**
   * Replaces the parameter list with the one that ObsDynCompType.getObsParamList returns, then
   * records whether that list is empty.
   */
  public void populateObsParams(String entityType)
  {
    List<ObsDynCompType> obsList = ObsDynCompType.getObsParamList();
    _observationParams = obsList;
    hasParams = (_observationParams.size() != 0);
  }

  private void refreshObs()
  {
    // Looks up the component with id "pglobs" and adds it as a partial target, so it is redrawn in
    // the same request; nothing happens if the id is not found.
    UIComponent obslist = ADFUtils.findComponentInRoot("pglobs");
    if (obslist != null)
    {
      AdfUtil.addPartialTarget(obslist);
    }
  }

  /**
   * Rebuilds the observation list for the current rule, passing chkvalue and initList through to
   * ObsDynCompType.getEntityObservationList.
   */
  private void populateObservations(String chkvalue, boolean initList)
  {
    Raw ruleGuid = getRuleGuid();
    List<ObsDynCompType> obschkbxList = ObsDynCompType.getEntityObservationList(ruleGuid,
                                                                                chkvalue,
                                                                                initList);
    _supportedObservations = obschkbxList;
  }

  /**
   * Rebuilds the observation list with "true" as the forced value, marks the observation types as
   * changed, and repaints the list.
   */
  public void selectAllObs(ActionEvent actionEvent)
  {
    populateObservations("true", false);
    ComplianceLibraryAMImpl am = getDataControl();
    am.getCCCRuleStateInstance().setCccRuleObsTypeChged(Boolean.TRUE);
    refreshObs();
  }

  /**
   * Same steps as selectAllObs, but passes "false" as the forced value.
   */
  public void clearAllObs(ActionEvent actionEvent)
  {
    populateObservations("false", false);
    ComplianceLibraryAMImpl am = getDataControl();
    am.getCCCRuleStateInstance().setCccRuleObsTypeChged(Boolean.TRUE);
    refreshObs();
  }

  /**
   * Sets the observation-type-changed flag only when an old value exists and differs from the new
   * one; a change from null to a value does not count.
   */
  public void obsChange(ValueChangeEvent vce)
  {
    String oldValue = vce.getOldValue() == null ? null
                                               : vce.getOldValue().toString();
    String newValue = vce.getNewValue() == null ? null
                                               : vce.getNewValue().toString();

    if ((oldValue != null) && (!oldValue.equals(newValue)))
    {
      ComplianceLibraryAMImpl am = getDataControl();
      am.getCCCRuleStateInstance().setCccRuleObsTypeChged(Boolean.TRUE);
    }
  }

  /**
   * Acts when the new value is not null and either the old value is null or differs from it;
   * clearing a field to null is neither saved nor flagged.
   */
  public void obsParamChange(ValueChangeEvent vce)
  {
    String oval = vce.getOldValue() != null ? vce.getOldValue()
                                                          .toString()
                                           : null;
    String nval = vce.getNewValue() != null ? vce.getNewValue()
                                                          .toString()
                                           : null;

    if (((oval == null) && (nval != null)) || ((oval != null) && (nval != null) && !oval.equals(nval)))
    {
      UIComponent obj = (UIComponent)vce.getSource();
      // The id of the changed component selects the parameter entry: saveValue matches it against
      // each entry's input id.
      String id = vce.getComponent()
                                    .getId();
      saveValue(nval, id);
      ComplianceLibraryAMImpl am = getDataControl();
      am.getCCCRuleStateInstance().setCccRuleEtypeOptChged(Boolean.TRUE);
    }
  }

  /**
   * Linear search that sets the value on the first parameter whose input id equals compId. If no
   * entry matches, the list is left unchanged.
   */
  private void saveValue(String saveval, String compId)
  {
    for (ObsDynCompType obs : _observationParams)
    {
      String obid = obs.getInputId();
      if (obid.equals(compId))
      {
        obs.setValue(saveval);
        break;
      }
    }
  }

  /**
   * Reads RuleGuid from the current row of CCCRuleVO1, so that view object must have a current
   * row.
   */
  private Raw getRuleGuid()
  {
    ComplianceLibraryAMImpl am = getDataControl();
    CCCRuleVOImpl cccrulevo = am.getCCCRuleVO1();
    Row currow = cccrulevo.getCurrentRow();
    return (Raw)currow.getAttribute("RuleGuid");
  }

  /**
   * Writes the value of every entry in the parameter list to CCCRuleEntityOptValVO1, keyed by rule
   * guid and entity-option id.
   */
  private void saveObsParams()
  {
    ComplianceLibraryAMImpl am = getDataControl();
    Raw rguid = getRuleGuid();
    EMViewObjectImpl addObsValVO = (EMViewObjectImpl)am.getCCCRuleEntityOptValVO1();

    for (ObsDynCompType obs : _observationParams)
    {
      String obsId = obs.getInputId();
      oracle.jbo.domain.Number etoid = obs.getEtoid();
      String obsVal = obs.getValue();
      int type = obs.getDisplayType();
      NameValuePairs nvp = new NameValuePairs();
      nvp.setAttribute("RetoEtoId", etoid);
      nvp.setAttribute("RetoCccRuleGuid", rguid);
      nvp.setAttribute("RetoParamValue", obsVal);
      Object[] keyvalues = new Object[] { rguid, etoid };
      // Looks only in the row cache, with -1 to return every match; if no row is found, a new row
      // is created from the name-value pairs, otherwise the first match gets the new value.
      Row[] rowRet = addObsValVO.findInCacheByKey(new Key(keyvalues), -1);
      if (rowRet.length == 0)
      {
        CCCRuleEntityOptValVORowImpl obsRow = (CCCRuleEntityOptValVORowImpl) addObsValVO.createAndInitRow(nvp);
        addObsValVO.insertRow(obsRow);
      }
      else
      {
        rowRet[0].setAttribute("RetoParamValue", obsVal);
      }
    }
  }

  /**
   * For each supported observation, reads the matching checkbox, copies its state into the
   * observation list, and keeps the rule's observation rows in step with it.
   */
  public void saveObservations(ActionEvent actionEvent)
  {
    ComplianceLibraryAMImpl am = getDataControl();
    CCCRuleVOImpl cccrulevo = am.getCCCRuleVO1();
    Row currow = cccrulevo.getCurrentRow();
    Raw rguid = (Raw)currow.getAttribute("RuleGuid");
    CCCRuleObservationVOImpl cccRuleObservationVO1 = am.getCCCRuleObservationVO1();
   
    for (ObsDynComp obs : _supportedObservations)
    {
      String obsId = "obs_" + obs.getId();
      String sid = obs.getId();
      // Checkbox ids are "obs_" plus the observation id, so id "X" gives "obs_X". The cast and
      // getValue assume the component is in the view.
      RichSelectBooleanCheckbox rowId = (RichSelectBooleanCheckbox)ADFUtils.findComponentInRoot(obsId);
      Object obsVal = rowId.getValue();
      NameValuePairs nvp = new NameValuePairs();
      nvp.setAttribute("RomCccRuleGuid", rguid);
      nvp.setAttribute("RomObstypeIname", sid);
      Object[] keyvalues = new Object[] { rguid, sid };
      Row[] rowRet = cccRuleObservationVO1.findInCacheByKey(new Key(keyvalues),
                                                            -1);
      // Copies the checkbox state into the observation list, so the list matches what was saved.
      setObsIsSelected(rguid, sid, Boolean.parseBoolean(obsVal.toString()));
      // A row is inserted only when none is cached and the box is checked; a cached row is removed
      // only when the box is unchecked. In every other case nothing changes.
      if ((rowRet.length == 0) && (obsVal == Boolean.TRUE))
      {
        CCCRuleObservationVORowImpl obsRow = (CCCRuleObservationVORowImpl) cccRuleObservationVO1.createAndInitRow(nvp);
        cccRuleObservationVO1.insertRow(obsRow);
        // Also registers the new row's key with the application module's list of rule observation
        // types.
        am.add2RuleObsTypes(new Key(keyvalues));
      }
      else if ((rowRet.length == 1) && (obsVal == Boolean.FALSE))
      {
        // Removal from the application module's list is by the row's ObstypeDname, not by key.
        NameValuePairs obsNvp = new NameValuePairs();
        obsNvp.setAttribute("ObstypeDname", rowRet[0].getAttribute("ObstypeDname"));
        am.removeFromRuleObsTypes(obsNvp);
        // The row must be made current, because removeCurrentRow deletes whichever row is current.
        cccRuleObservationVO1.setCurrentRow(rowRet[0]);
        cccRuleObservationVO1.removeCurrentRow();
      }
    }
    // Parameter values are saved after the observation rows, in the same action.
    saveObsParams();
  }

  /**
   * Sets the checked state on the observation list of the page-flow-scoped ObservationsBacking.
   * Only entries with display type 4 are compared, and the first entry matching both rule guid and
   * internal name is updated.
   */
  private void setObsIsSelected(Raw rguid, String obstypeiname, Boolean obsval)
  {
    ObservationsBacking ob = (ObservationsBacking)AdfUtil.evaluateExpression("#{pageFlowScope.ObservationsBacking}",
                                                                             Object.class);
    List<ObsDynCompType> complist = ob.getSupportedObservations();
    for (ObsDynCompType ot : complist)
    {
      String guid = ot.getRuleGuid()
                      .toString();
      String iname = ot.getIname();
      boolean equal = ot.getRuleGuid()
                        .equals(rguid);

      // display type 4 marks a checkbox observation
      if (ot.getDisplayType() == 4)
      {
        if ((ot.getRuleGuid()
               .equals(rguid)) && (ot.getIname()
                                    .equals(obstypeiname)))
        {
          ot.setIsChecked(obsval);
          break;
        }
      }
    }
  }

  public void setSupportedObservations(List<ObsDynCompType> _supportedObservations)
  {
    this._supportedObservations = _supportedObservations;
  }

  public List<ObsDynCompType> getSupportedObservations()
  {
    return _supportedObservations;
  }

  public void setObservationParams(List<ObsDynCompType> _observationParams)
  {
    this._observationParams = _observationParams;
  }

  public List<ObsDynCompType> getObservationParams()
  {
    return _observationParams;
  }

  public void setHasParams(boolean hasParam)
  {
    this.hasParams = hasParam;
  }

  public boolean isHasParams()
  {
    return hasParams;
  }

  public void setHasObservations(boolean hasObservations)
  {
    this.hasObservations = hasObservations;
  }

  public boolean isHasObservations()
  {
    return hasObservations;
  }
}
