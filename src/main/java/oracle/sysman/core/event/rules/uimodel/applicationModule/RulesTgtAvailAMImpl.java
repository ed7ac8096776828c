/*
 * Builds the rows behind a target-availability selection for event rules. initSelection turns each
 * criteria set of an EvtSelection into one BaseAvailSel summary row holding a target type and an
 * Array of availability numbers, and keeps the EvtSelection for deleteSelection, which removes the
 * matching criteria set and then the current summary row. createNewSelection and
 * editAvailSelection fill the AvailSelection view with one row per state from
 * MetadataUtil.getAvailabilities, skipping states whose APPLIES_TO excludes the target type;
 * editAvailSelection takes its type from the current summary row and preselects the states that
 * row already holds.
 */
package oracle.sysman.core.event.rules.uimodel.applicationModule;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.domain.Array;
import oracle.jbo.domain.Number;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesTgtAvailAM;
import oracle.sysman.core.event.rules.uimodel.view.targetAvail.BaseAvailSelVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.targetAvail.BaseAvailSelVORowImpl;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

public class RulesTgtAvailAMImpl
                extends EMApplicationModuleImpl
                implements RulesTgtAvailAM
{

  /**
   * Target type names compared against the chosen type: agent and host types drop some
   * availability states, and only the service type gets RCA applicability.
   */
  private final String TYPE_HOST = "host";
  private final String TYPE_AGENT = "oracle_emd";
  private final String TYPE_SERVICE = "generic_service";
  
  private final String ISRCA ="ISRCA";
  private final String ISCA = "ISCA"; 
  
  private final String STATE_DOWN = "DOWN";
  
  private final String TARGET_TYPE = "TargetType";
  private final String AVAIL_STATE = "AVailState";
  private final String WAIT_FOR_RCA = "WaitForRCA";
  private final String IS_RCA_APPLICABLE = "IsRCAApplicable";
  private final String SELECTED = "Selected";
  
  private final String IS_CA_APPLICABLE = "IsCAApplicable";
  private final String CA_SELECTION = "CASelection";
  
  /**
   * Set by initSelection and null until then, so deleteSelection must not run before it.
   */
  private EvtSelection evtSelection = null;

  @Override
  public void initSelection(EvtSelection evtSel)
  {
    evtSelection = evtSel;
    List<AttrCriSet> allCrits = evtSel.getAllSelections();
    BaseAvailSelVOImpl sel = getBaseAvailSel();
    
    for (AttrCriSet crSet : allCrits)
    {
      BaseAvailSelVORowImpl selRow = (BaseAvailSelVORowImpl) sel.createRow();
      Map<String, AttrCriterion> attCr = crSet.getAllCriteria();
      // Each criteria set is read through the keys avail_severity and sys_target_type; Map.get
      // gives null for a missing key, so both must be present or the next call on it throws.
      AttrCriterion avails = attCr.get("avail_severity");
      List<String> availList = avails.getValues();
      List<Number> avlNums = new ArrayList<>();
      // The try covers the whole loop, so a value that fails conversion stops it and only the
      // values converted before it reach the row.
      try
      {
        for (String avail : availList)
        {
          avlNums.add(new Number(avail));
        }
      }
      catch (SQLException e)
      {

      }
      selRow.setAvailStates(new Array(avlNums));
      AttrCriterion type = attCr.get("sys_target_type");
      selRow.setTargetType(type.getValue());
      sel.insertRow(selRow);
    }
  }
  
  @Override
  public void createNewSelection(String targetType)
  {
    BaseAvailSelVOImpl sel = getAvailSelection();
    if(sel.getCurrentRow() != null)
      sel.removeCurrentRow();
    ArrayList<HashMap> baseList = MetadataUtil.getAvailabilities();
    
    for (HashMap map : baseList)
    {
      // Skips states not meant for the type: for host a NO_HOST_AGENT state is skipped and a
      // NO_AGENT state kept, while for oracle_emd both are skipped; a null type keeps every state.
      if (targetType != null && (
          (map.get("APPLIES_TO").equals("NO_AGENT") && targetType.equals(TYPE_AGENT)) ||  
          (map.get("APPLIES_TO").equals("NO_HOST_AGENT") && (targetType.equals(TYPE_AGENT) || targetType.equals(TYPE_HOST)))    
        )  
      )
      {
        continue;
      }
      BaseAvailSelVORowImpl selRow = (BaseAvailSelVORowImpl) sel.createRow();
      try
      {
        selRow.setAvailState(new Number(map.get("AVAIL_STATE")));
      }
      catch (SQLException e)
      {
        
      }
      selRow.setTargetType(targetType);
      if (targetType != null && targetType.equals(TYPE_SERVICE))
        selRow.setIsRCAApplicable(true);
      else
        selRow.setIsRCAApplicable(false);
      
      // CA applicability here holds only for the state equal to Number 1.
      if(map.get("AVAIL_STATE").equals(new Number(1)))
        selRow.setIsCAApplicable(true);
      else
        selRow.setIsCAApplicable(false);
      
      sel.insertRow(selRow);
      // Making each inserted row current leaves the last inserted one current when the loop ends.
      sel.setCurrentRow(selRow);
    }
  }
  
  @Override
  public void editAvailSelection()
  {
    BaseAvailSelVOImpl sum = getBaseAvailSel();
    // The target type comes from the current summary row, which must exist here and in
    // deleteSelection.
    BaseAvailSelVORowImpl sumRow = (BaseAvailSelVORowImpl) sum.getCurrentRow();
    String targetType = sumRow.getTargetType();
    
    BaseAvailSelVOImpl sel = getAvailSelection();
    sel.removeCurrentRow();
    ArrayList<HashMap> baseList = MetadataUtil.getAvailabilities();
    
    for (HashMap map : baseList)
    {
      // Same filter as createNewSelection, without the null check on the target type.
      if ((map.get("APPLIES_TO").equals("NO_AGENT") && targetType.equals(TYPE_AGENT)) ||  
          (map.get("APPLIES_TO").equals("NO_HOST_AGENT") && (targetType.equals(TYPE_AGENT) || targetType.equals(TYPE_HOST)))    
        ) 
      {
        continue;
      }
      BaseAvailSelVORowImpl selRow = (BaseAvailSelVORowImpl) sel.createRow();
      // The map is read by the same "AVAIL_STATE" key used in createNewSelection.
      Number availState = null;
      try
      {
        availState = new Number(map.get("AVAIL_STATE"));
      }
      catch (SQLException e)
      {
        
      }
      selRow.setAvailState(availState);
      selRow.setTargetType(targetType);
      if (targetType.equals(TYPE_SERVICE))
        selRow.setIsRCAApplicable(true);
      else
        selRow.setIsRCAApplicable(false);
      
      // Here CA applicability is decided by comparing the state value with the string DOWN.
      if(map.get("AVAIL_STATE").equals(STATE_DOWN))
        selRow.setIsCAApplicable(true);
      else
        selRow.setIsCAApplicable(false);
      
      // A row is preselected when its state is among the summary row's saved states; the others
      // keep the default Selected value.
      if(sumRow.getAvailStates().getList().contains(availState))
        selRow.setSelected(true);
      sel.insertRow(selRow);
      sel.setCurrentRow(selRow);
    }
  }

  @Override
  public void deleteSelection()
  {
    String selTgtType = ((BaseAvailSelVORowImpl) getBaseAvailSel().getCurrentRow()).getTargetType();
    List<AttrCriSet> criSets = evtSelection.getAllSelections();
    for(AttrCriSet cs : criSets)
    {
      Map<String, AttrCriterion> attrCtr = cs.getAllCriteria();
      // Only the first criteria set whose sys_target_type equals the summary row's type is
      // removed; breaking right after the removal keeps the for-each from stepping its iterator
      // over the changed list.
      if (attrCtr.get("sys_target_type").getValue().equals(selTgtType))
      {
        criSets.remove(cs);
        break;
      }
    }
    getBaseAvailSel().removeCurrentRow();
  }
  
  public BaseAvailSelVOImpl getBaseAvailSel()
  {
    return (BaseAvailSelVOImpl) findViewObject("BaseAvailSel");
  }

  public BaseAvailSelVOImpl getAvailSelection()
  {
    return (BaseAvailSelVOImpl) findViewObject("AvailSelection");
  }

}
