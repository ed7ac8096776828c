/*
 * Builds the option lists for a fault search panel as SelectItem lists and holds the search
 * parameters the panel edits, along with the SearchPanelModel passed in at construction. Each
 * option-list getter creates a new list on every call, pairing an enum value with a key through
 * the inherited getSelectItem. init stores one copy of each list in the matching field. The list
 * setters only replace those stored lists, and the getters do not read them back.
 */
package oracle.sysman.emai.pagemodel.soa.regions.searchPanel;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.emai.model.soa.common.faultmgmt.FaultCategory;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultType;
import oracle.sysman.emai.model.soa.common.faultmgmt.RecoveryState;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters;
import oracle.sysman.emai.model.soa.regions.searchPanel.SearchPanelModel;
import oracle.sysman.emai.pagemodel.soa.SOAPageModelRoot;

public class SearchPanelUIImpl11g extends SOAPageModelRoot
{

  private String                                              name;

  private List<SelectItem>                                    recoveryStates;

  private List<SelectItem>                                    faultTypes;

  private List<SelectItem>                                    componentTypes;

  /**
   * Created empty in the constructor, so getParams returns a non-null object unless a caller
   * passes null to one of the setters.
   */
  SearchParameters                                            params;

  /**
   * Kept as passed in; SearchPanelUIImpl12c reads it to load composite sensors.
   */
  SearchPanelModel                                            model;

  public SearchPanelUIImpl11g(SearchPanelModel model)
  {
    this.model = model;
    this.params = new SearchParameters();
  }

  /**
   * Calls the three list getters through virtual dispatch, so a subclass that overrides them fills
   * these fields with its own lists; any state those overrides read must be set before this runs.
   */
  public void init()
  {
    recoveryStates = getRecoveryStates();
    faultTypes = getFaultTypes();
    componentTypes = getComponentTypes();
  }

  /**
   * Two items in order, ALL then RECOVERABLE, with no blank entry; a fresh list is returned on
   * each call, so callers may append to it.
   */
  public List<SelectItem> getRecoveryStates()
  {
    List<SelectItem> recoveryStates = new ArrayList<SelectItem>();
    recoveryStates.add(this.getSelectItem(RecoveryState.ALL, "FAULT_STATE_ALL", null));
    recoveryStates.add(this.getSelectItem(RecoveryState.RECOVERABLE, "FAULT_STATE_REC", null));
    return recoveryStates;
  }

  /**
   * Four items, ALL first, followed by system, business and policy faults.
   */
  public List<SelectItem> getFaultTypes()
  {
    List<SelectItem> faultTypes = new ArrayList<SelectItem>();
    faultTypes.add(this.getSelectItem(FaultType.ALL, "ALL_FAULTS_DROP_DOWN", null));
    faultTypes.add(this.getSelectItem(FaultType.SYSTEM_FAULT, "SYSTEM_FAULTS", null));
    faultTypes.add(this.getSelectItem(FaultType.BUSINESS_FAULT, "BUSINESS_FAULTS", null));
    faultTypes.add(this.getSelectItem(FaultType.POLICY_FAULT, "OWSM_FAULT_DROP_DOWN", null));
    return faultTypes;
  }

  /**
   * Six items starting with ALL; the list is mutable and new on each call, which lets an override
   * append more categories.
   */
  public List<SelectItem> getComponentTypes()
  {
    List<SelectItem> componentTypes = new ArrayList<SelectItem>();
    componentTypes.add(this.getSelectItem(FaultCategory.ALL, "ALL_CATEGORIES", null));
    componentTypes.add(this.getSelectItem(FaultCategory.BPEL, "BPEL_CATEGORY", null));
    componentTypes.add(this.getSelectItem(FaultCategory.BPMN, "BPMN_CATEGORY", null));
    componentTypes.add(this.getSelectItem(FaultCategory.MEDIATOR, "MEDIATOR_CATEGORY", null));
    componentTypes.add(this.getSelectItem(FaultCategory.HUMAN_WORKFLOW,
                                          "HUMAN_WORKFLOW_CATEGORY", null));
    componentTypes.add(this.getSelectItem(FaultCategory.BUSINESS_RULE, "BUSINESS_RULES_CATEGORY",
                                          null));
    return componentTypes;
  }

  /**
   * @param params SearchParameters
   */
  public void setParams11(SearchParameters params)
  {
    // Writes the same field as setParams, so in this class a value set through either pair is seen
    // by both getters.
    this.params = params;
  }

  /**
   * @return SearchParameters
   */
  public SearchParameters getParams11()
  {
    return params;
  }

  /**
   * @param params SearchParameters
   */
  public void setParams(SearchParameters params)
  {
    this.params = params;
  }

  /**
   * @return SearchParameters
   */
  public SearchParameters getParams()
  {
    return params;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  /**
   * @param recoveryStates List<SelectItem>
   */
  public void setRecoveryStates(List<SelectItem> recoveryStates)
  {
    this.recoveryStates = recoveryStates;
  }

  /**
   * @param faultTypes List<SelectItem>
   */
  public void setFaultTypes(List<SelectItem> faultTypes)
  {
    this.faultTypes = faultTypes;
  }

  /**
   * @param componentTypes List<SelectItem>
   */
  public void setComponentTypes(List<SelectItem> componentTypes)
  {
    this.componentTypes = componentTypes;
  }

}
