/*
 * Extends the fault search panel with flow-instance search options: identifier kinds, instance
 * name kinds, composite types, execution states, and the numeric and string sensors of a chosen
 * composite. init first picks a DisplayConfiguration from config or configStr, then runs the base
 * init. It then rebuilds the lists and derives the selected identifier kind, name kind and state
 * group from the current SearchParameters12c. The selection setters clear the related parameter
 * fields, so changing a kind or state group does not carry a stale value into the search. Display
 * labels are found by matching the current selection against lists stored by init, so init must
 * run first.
 */
package oracle.sysman.emai.pagemodel.soa.regions.searchPanel;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.SOAException;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultCategory;
import oracle.sysman.emai.model.soa.common.faultmgmt.RecoveryState;
import oracle.sysman.emai.model.soa.common.flow.CompositeType;
import oracle.sysman.emai.model.soa.common.flow.ExecutionState;
import oracle.sysman.emai.model.soa.common.flow.SensorDataType;
import oracle.sysman.emai.model.soa.common.flow.SensorDetails;
import oracle.sysman.emai.model.soa.common.searchPanel.DisplayConfiguration;
import oracle.sysman.emai.model.soa.common.searchPanel.DisplayConfigurationFactory;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters12c;
import oracle.sysman.emai.model.soa.regions.searchPanel.SearchPanelModel;

public class SearchPanelUIImpl12c extends SearchPanelUIImpl11g
{
  /**
   * Parameters specific to this panel; getParams is overridden to return this object, while
   * getParams11 still returns the inherited field, so the two can differ.
   */
  SearchParameters12c       params2;

  /**
   * Must be non-null before getComponentTypes is called, because that override reads its
   * owner-name flag.
   */
  DisplayConfiguration      config;

  /**
   * Read only by init, and only while config is still null; the recognised values are
   * FAULTS_UI_TYPE, ERROR_HOSP_UI_TYPE and FLOW_INST_UI_TYPE.
   */
  String                    configStr;

  List<SelectItem>          idTypes;

  String                    idTypeLabel;

  /**
   * One of FLOW_ID, CORRELATION_FLOWID or INIT_ECID, matching the item values in idTypes.
   */
  String                    selFlowIDType;
  
  List<SelectItem>          instNameTypes;
  
  String                    instNameTypeLabel;

  /**
   * Either FLOW_INST_NAME or COMPOSITE_INST_NAME, matching the item values in instNameTypes.
   */
  String                    selInstNameType;
  
  List<SensorDetails>       sensorDetails;

  List<SelectItem>          compositeTypes;

  List<SelectItem>          stateTypes;

  List<SelectItem>          states;

  /**
   * Holds the group, ALL_ACTIVE or ALL_INACTIVE, that decides which states getExecStates offers;
   * setState maps any specific state onto one of the two.
   */
  ExecutionState            stateType;

  private Logger            s_log = Logger.getLogger(SearchPanelUIImpl12c.class);

  public SearchPanelUIImpl12c(SearchPanelModel model)
  {
    super(model);
    this.params2 = new SearchParameters12c();
    this.sensorDetails = new ArrayList<SensorDetails>();
  }

  @Override
  public void init()
  {
    // A config set directly always wins over configStr; with neither set, factory code 4 is used.
    if (this.config == null && this.configStr == null)
    {
      this.config = DisplayConfigurationFactory.getDisplayConfiguration(4);
    }
    else if (this.config == null && this.configStr != null)
    {
      // An unrecognised configStr leaves config null here, and the fallback below then turns it
      // into code 4.
      if (configStr.equals("FAULTS_UI_TYPE"))
      {
        this.config = DisplayConfigurationFactory.getDisplayConfiguration(1);
      }
      else if (configStr.equals("ERROR_HOSP_UI_TYPE"))
      {
        this.config = DisplayConfigurationFactory.getDisplayConfiguration(2);
      }
      else if (configStr.equals("FLOW_INST_UI_TYPE"))
      {
        this.config = DisplayConfigurationFactory.getDisplayConfiguration(4);
      }
    }
    else if (this.config != null && this.configStr != null)
    {
    }
    
    //If Config is null at this point, set it to default
    if (this.config == null)
    {
      this.config = DisplayConfigurationFactory.getDisplayConfiguration(4);
    }
    // Runs only after config is set, because the base init calls the overridden getComponentTypes,
    // which reads config.
    super.init();

    this.setRecoveryStates(this.getRecoveryStates());
    this.setComponentTypes(this.getComponentTypes());
    this.setCompositeTypes(this.getCompTypes());

    this.setIdTypes(this.getFlowIDTypes());

    // Picks the first identifier that already has a value and is shown by the config, in the order
    // flow id, initiating ECID, correlation id. For example, a null flowId with initECID set and
    // shown gives INIT_ECID. The field is assigned directly rather than through setSelFlowIDType,
    // which would clear the values just tested.
    if (this.params2.getFlowId() != null && this.config.getShowFlowId())
      this.selFlowIDType = "FLOW_ID";
    else if (this.params2.getInitECID() != null && this.config.getShowInitEcid())
      this.selFlowIDType = "INIT_ECID";
    else if (this.params2.getCorrId() != null && this.config.getShowCorrId())
      this.selFlowIDType = "CORRELATION_FLOWID";
    else
      this.selFlowIDType = "FLOW_ID";
    
    this.setInstNameTypes(this.getInstanceNameTypes());
    
    // Assigned directly for the same reason, so the stored composite or flow instance name
    // survives.
    if (this.params2.getCompInstName() != null)
      this.selInstNameType = "COMPOSITE_INST_NAME";
    else
      this.selInstNameType = "FLOW_INST_NAME";

    // setState must run before getExecStates, since the offered state list depends on the group
    // that setState derives.
    this.setState(this.params2.getExecState());
    this.setStates(this.getExecStates());
    this.setStateTypes(this.getExecStateTypes());
  }

  @Override
  public List<SelectItem> getRecoveryStates()
  {
    List<SelectItem> recoveryStates = new ArrayList<SelectItem>();
    // A leading blank item with a null value, followed by five recovery states.
    recoveryStates.add(new SelectItem(null, ""));    
    recoveryStates.add(this.getSelectItem(RecoveryState.ALL, "FAULT_STATE_ALL", null));
    recoveryStates.add(this.getSelectItem(RecoveryState.RECOVERY_REQUIRED, "FAULT_STATE_REC_REQ", null));
    recoveryStates.add(this.getSelectItem(RecoveryState.NOT_RECOVERABLE, "FAULT_STATE_NOT_REC", null));
    recoveryStates.add(this.getSelectItem(RecoveryState.RECOVERED, "FAULT_STATE_RECOVERED", null));
    recoveryStates.add(this.getSelectItem(RecoveryState.SYSTEM_AUTO_RETRIES, "FAULT_STATE_SYS_AUTO_RETRY", null));
    return recoveryStates;
  }

  @Override
  public List<SelectItem> getComponentTypes()
  {
    // Starts from the base six categories and appends two, giving eight, or ten when the config
    // shows the fault owner name.
    List<SelectItem> componentTypes = super.getComponentTypes();
    componentTypes.add(this.getSelectItem(FaultCategory.SPRING, "SPRING_CATEGORY", null));
    componentTypes.add(this.getSelectItem(FaultCategory.CASE, "CASE_CATEGORY", null));

    if (this.config.getShowFaultOwnerName())
    {
      componentTypes.add(this.getSelectItem(FaultCategory.SERVICE, "SERVICES_CATEGORY", null));
      componentTypes.add(this.getSelectItem(FaultCategory.REFERENCE, "REFERENCES_CATEGORY", null));
    }
    return componentTypes;
  }

  public List<SelectItem> getCompTypes()
  {
    List<SelectItem> types = new ArrayList<SelectItem>();
    types.add(this.getSelectItem(CompositeType.INIT, "COMPOSITE_TYPE_INIT", null));
    types.add(this.getSelectItem(CompositeType.PARTICIPATING, "COMPOSITE_TYPE_PART", null));
    return types;
  }

  public List<SelectItem> getFlowIDTypes()
  {
    List<SelectItem> types = new ArrayList<SelectItem>();
    types.add(this.getSelectItem("FLOW_ID", "FLOW_ID", null));
    types.add(this.getSelectItem("CORRELATION_FLOWID", "CORRELATION_FLOWID", null));
    types.add(this.getSelectItem("INIT_ECID", "INIT_ECID", null));

    return types;
  }

  /**
   * Returns the label of the idTypes item whose value equals selFlowIDType, or an empty string if
   * none matches; idTypes must already be set by init or setIdTypes.
   */
  public String getIdTypeLabel()
  {
    List<SelectItem> types = this.getIdTypes();
    String result = "";
    for (SelectItem item : types)
    {
      String label = (String) item.getLabel();
      String value = (String) item.getValue();
      if (value.equals(this.selFlowIDType))
      {
        result = label;
        break;
      }
    }
    return result;
  }

  public void setSelFlowIDType(String selFlowIDType)
  {
    // Clearing all three identifiers stops a value typed for the previous kind from being searched
    // as the new kind.
    this.selFlowIDType = selFlowIDType;
    this.getParams12().setFlowId(null);
    this.getParams12().setCorrId(null);
    this.getParams12().setInitECID(null);
  }

  public List<SelectItem> getInstanceNameTypes()
  {
    List<SelectItem> types = new ArrayList<SelectItem>();
    types.add(this.getSelectItem("FLOW_INST_NAME", "FLOW_INST_NAME", null));
    types.add(this.getSelectItem("COMPOSITE_INST_NAME", "COMPOSITE_INST_NAME", null));

    return types;
  }
  
  /**
   * Same lookup as getIdTypeLabel, over instNameTypes and selInstNameType.
   */
  public String getInstNameLabel()
  {
    List<SelectItem> types = this.getInstNameTypes();
    String result = "";
    for (SelectItem item : types)
    {
      String label = (String) item.getLabel();
      String value = (String) item.getValue();
      if (value.equals(this.selInstNameType))
      {
        result = label;
        break;
      }
    }
    return result;
  }

  public void setSelInstNameType(String selInstNameType)
  {
    // Clears both names, so only a value entered under the new kind is searched.
    this.selInstNameType = selInstNameType;
    this.getParams12().setCompInstName(null);
    this.getParams12().setInstName(null);
  }
  
  public String getSelectedCompType()
  {
    SearchParameters12c params12 = this.getParams12();
    // A null composite type shows the INIT label; any non-INIT value shows the participating
    // label.
    String result = SOADataUtil.getMessage("COMPOSITE_TYPE_INIT", null);
    if (params12.getCompositeType() != null)
    {
      if (params12.getCompositeType() == CompositeType.INIT)
      {
        result = SOADataUtil.getMessage("COMPOSITE_TYPE_INIT", null);
      }
      else
      {
        result = SOADataUtil.getMessage("COMPOSITE_TYPE_PART", null);
      }
    }
    return result;
  }

  public String getSelectedOwnerType()
  {
    // Rebuilds the category list on each call, so config must be set. The loop has no break, so
    // the last matching item wins. A component type that matches no item, such as null, keeps the
    // ALL_CATEGORIES label.
    String result = SOADataUtil.getMessage("ALL_CATEGORIES", null);
    FaultCategory type = this.getParams12().getComponentType();
    for (SelectItem item : this.getComponentTypes())
    {
      FaultCategory itemType = (FaultCategory) item.getValue();
      String label = item.getLabel();
      if (itemType == type)
      {
        result = label;
      }
    }
    return result;
  }

  public String getSelectedExecType()
  {
    ExecutionState state = this.stateType;
    String result = "";
    // Only the two group values have labels; a null group yields an empty string.
    if (this.stateType != null)
    {
      if (this.stateType == ExecutionState.ALL_ACTIVE)
      {
        result = SOADataUtil.getMessage("INSTANCE_STATE_ACTIVE", null);
      }
      else if (this.stateType == ExecutionState.ALL_INACTIVE)
      {
        result = SOADataUtil.getMessage("INSTANCE_STATE_INACTIVE", null);
      }
    }
    return result;
  }

  public void setStateType(ExecutionState stateType)
  {
    this.stateType = stateType;
    // Choosing either group rebuilds the state list and clears the chosen execution state, so a
    // state from the other group is not kept; a null group is stored with no other change.
    if (stateType != null)
    {
      if (this.stateType == ExecutionState.ALL_ACTIVE)
      {
        setStates(this.getExecStates());
        this.getParams12().setExecState(null);
      }
      else if (this.stateType == ExecutionState.ALL_INACTIVE)
      {
        setStates(this.getExecStates());
        this.getParams12().setExecState(null);
      }
    }
  }

  public void setState(ExecutionState state)
  {
    // A specific state is written to the parameters and mapped to its group: SUSPENDED gives
    // ALL_ACTIVE and FAILED gives ALL_INACTIVE. A null state selects ALL_ACTIVE and leaves the
    // parameters unchanged.
    if (state != null)
    {
      this.getParams12().setExecState(state);
      if (state == null)
      {
        this.stateType = ExecutionState.ALL_ACTIVE;
      }
      else if (state == ExecutionState.ALL_ACTIVE || state == ExecutionState.RUNNING
          || state == ExecutionState.SUSPENDED || state == ExecutionState.RECOVERY)
      {
        this.stateType = ExecutionState.ALL_ACTIVE;
      }
      else
      {
        this.stateType = ExecutionState.ALL_INACTIVE;
      }
    }
    else
    {
      this.stateType = ExecutionState.ALL_ACTIVE;
    }
    // The list is filled only when it is null or empty, so an existing list is left alone even if
    // the group just changed.
    if (this.getStates() == null || this.getStates().size() == 0)
    {
      setStates(this.getExecStates());
    }
  }

  public List<SelectItem> getExecStateTypes()
  {
    List<SelectItem> types = new ArrayList<SelectItem>();
    types.add(this.getSelectItem(ExecutionState.ALL_ACTIVE, "INSTANCE_STATE_ACTIVE", null));
    types.add(this.getSelectItem(ExecutionState.ALL_INACTIVE, "INSTANCE_STATE_INACTIVE", null));

    return types;
  }

  public List<SelectItem> getExecStates()
  {
    List<SelectItem> types = new ArrayList<SelectItem>();
    // Blank first item with a null value; with no group set it is the only item. For ALL_INACTIVE
    // the result has five items: blank, all inactive, completed, failed and aborted.
    types.add(new SelectItem(null, ""));

    if (this.stateType == ExecutionState.ALL_ACTIVE)
    {
      types.add(this.getSelectItem(ExecutionState.ALL_ACTIVE, "INSTANCE_STATE_ALL_ACTIVE", null));
      types.add(this.getSelectItem(ExecutionState.RUNNING, "Running", null));
      types.add(this.getSelectItem(ExecutionState.SUSPENDED, "Suspended", null));
      types.add(this.getSelectItem(ExecutionState.RECOVERY, "RECOVERY", null));
    }
    else if (this.stateType == ExecutionState.ALL_INACTIVE)
    {
      types.add(this.getSelectItem(ExecutionState.ALL_INACTIVE, "INSTANCE_STATE_ALL_INACTIVE", null));
      types.add(this.getSelectItem(ExecutionState.COMPLETED, "STATE_COMPLETED_SUCCESSFULLY", null));
      types.add(this.getSelectItem(ExecutionState.FAILED, "FAILED_STATUS", null));
      types.add(this.getSelectItem(ExecutionState.ABORTED, "Aborted", null));
    }

    return types;
  }
  
  public List<SensorDetails> getSensorDetails()
  {
    return this.sensorDetails;
  }

  /**
   * Loads the numeric and string sensors of the given composite, or clears
   * the sensors when no composite is given.
   * 
   * @param compositeTgt
   *          composite name of the selected component
   * @param isCompositeConsolidation
   *          whether we are consolidating at the composite level
   */
  public void onCompositeEdit(String compositeTgt, boolean isCompositeConsolidation)
  {
    // The test relies on SOADataUtil.isEmpty; an empty name takes the else branch, which clears
    // both this list and the sensors held in params2.
    if (!SOADataUtil.isEmpty(compositeTgt))
    {
      try
      {
        List<SensorDetails> sensors = model.getCompositeSensors(compositeTgt,
            isCompositeConsolidation);
        // A null result from the model is stored as an empty list, so sensorDetails never
        // becomes null.
        if (sensors != null)
        {
          List<SensorDetails> newSensors = new ArrayList<SensorDetails>();
          for (SensorDetails details : sensors)
          {
            String name = details.getName();
            SensorDataType type = details.getDataType();
            // Keeps only sensors with a non-blank name and a NUMERIC or STRING data type; all
            // others are dropped.
            if (name != null && !name.trim().isEmpty() && type != null)
            {
              if (type == SensorDataType.NUMERIC
                  || type == SensorDataType.STRING)
              {
                newSensors.add(details);
              }
            }
          }
          sensors = newSensors;
        }
        this.sensorDetails = sensors != null ? sensors : new ArrayList<SensorDetails>();
      }
      catch (SOAException e)
      {
        // On failure sensorDetails keeps its previous content; the error is logged and its message
        // passed to SOADataUtil.showErrMsg.
        s_log.warning("Application error occured while getting composite sensors",
            e);
        SOADataUtil.showErrMsg(e.getMessage());
      }
      catch (Exception e)
      {
        s_log.severe("Exception while getting sensors",
            e);
        SOADataUtil.showErrMsg(e.getMessage());
      }
    }
    else
    {
      this.sensorDetails.clear();
      this.params2.getSensorDetails().clear();
    }
  }

  public String getOwnerNameFormat()
  {
    // Passes a sample owner name as the message argument to show the expected format.
    return SOADataUtil.getMessage("OWNER_NAME_SHORTDESC",
        new Object[]
        { "default/ABCComposite!2.0/DEFComponent" });
  }

  public void setParams12(SearchParameters12c params)
  {
    this.params2 = params;
  }

  public SearchParameters12c getParams12()
  {
    return params2;
  }

  @Override
  public SearchParameters getParams()
  {
    return this.params2;
  }

  public void setIdTypes(List<SelectItem> idTypes)
  {
    this.idTypes = idTypes;
  }

  public List<SelectItem> getIdTypes()
  {
    return idTypes;
  }

  public void setIdTypeLabel(String idTypeLabel)
  {
    this.idTypeLabel = idTypeLabel;
  }

  public void setConfig(DisplayConfiguration config)
  {
    this.config = config;
  }

  public DisplayConfiguration getConfig()
  {
    return config;
  }

  public void setConfigStr(String configStr)
  {
    this.configStr = configStr;
  }

  public String getConfigStr()
  {
    return configStr;
  }
  public void setCompositeTypes(List<SelectItem> compositeTypes)
  {
    this.compositeTypes = compositeTypes;
  }

  public List<SelectItem> getCompositeTypes()
  {
    return compositeTypes;
  }

  public void setStates(List<SelectItem> states)
  {
    this.states = states;
  }

  public List<SelectItem> getStates()
  {
    return states;
  }

  /**
   * @param stateSels
   */
  public void setStateTypes(List<SelectItem> stateSels)
  {
    this.stateTypes = stateSels;
  }

  /**
   * @return stateTypes
   */
  public List<SelectItem> getStateTypes()
  {
    return stateTypes;
  }

  public ExecutionState getStateType()
  {
    return stateType;
  }

  public String getSelFlowIDType()
  {
    return selFlowIDType;
  }
  public void setInstNameTypes(List<SelectItem> instNameTypes)
  {
    this.instNameTypes = instNameTypes;
  }

  public List<SelectItem> getInstNameTypes()
  {
    return this.instNameTypes;
  }

  
  public String getSelInstNameType()
  {
    return selInstNameType;
  }
}
