/*
 * Holds one rule's availability selection for a target type, its chosen corrective-action statuses
 * and an RCA wait flag, and turns them into display strings in the locale of the current
 * EMExecutionContext. Setters fill the fields and the label getters read them, so the list and the
 * target type must be set before their labels are asked for.
 */
package oracle.sysman.core.event.rules.model.targetavailability;

import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Summary of the availability selection of a rule for one target type,
 * with localized labels for display.
 */

public class SelectionSummaryItem 
{

  private final String UIMODEL_MSGRES = "oracle.sysman.core.event.uimodel.CoreEventUiModelMsg";
  private final String CA_SUCCESS_MSG = "AVAIL_CA_SUCCESS";
  private final String CA_FAILED_MSG = "AVAIL_CA_FAILED";
  private final String CA_SUCCESS_DEFAULT_MSG = "Succeeded";
  private final String CA_FAILED_DEFAULT_MSG = "Failed";
  private final String CA_WAIT_FOR_RCA_MSG = "CA_WAIT_FOR_RCA_MSG"; 
  private final String CA_NOWAIT_FOR_RCA_MSG = "CA_NOWAIT_FOR_RCA_MSG";
  private final String ALL_TARGET_TYPES_LABEL = "ALL_TARGET_TYPES_LABEL";
 
  private ArrayList<Integer> mAvailList;    // List of selected availability states of the rule. 
  /**
   * Only an exact "SUCCEEDED" counts as success; any other value is shown as failed.
   */
  private ArrayList<String> mCAStatus;  
  /**
   * Used as a flag: any value above zero means wait for RCA.
   */
  private int mWaitForRCA;
  private String mTargetType;
  
  /**
   * For example, codes [25, 500, 15] give the Down and Up labels joined by a comma, because 500 is
   * a maintenance brownout state.
   */
  public String getAvailLabel()
  {
    StringBuffer label  = new StringBuffer();
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    for(Integer availId : mAvailList)
    {
      // A code with no matching state gives null here; it is skipped.
      AvailabilityState avl = AvailabilityState.getAvailabilityState(availId);       
      if(avl != null && avl != AvailabilityState.MAINTENANCE_BROWNOUT_STARTED && avl != AvailabilityState.MAINTENANCE_BROWNOUT_ENDED)
        label.append(avl.getLocalizedLabel(locale) + ",");
    }
    // The last comma is the trailing one, even if a localized label contains a comma; if nothing
    // was appended, the result is empty.
    if(label.length()>0)
      label = label.deleteCharAt(label.lastIndexOf(","));
    return label.toString();
  }
  
  public String getTargetTypeLabel()
  {
    // mTargetType must be set, since equals is called on it.
    if(mTargetType.equals("ALL_TARGET_TYPES"))
    {
      return RulesModelUtil.getModelMsg(ALL_TARGET_TYPES_LABEL);
    }
    else
    return TargetMetricUtil.getLocalizedTargetTypeLabel(mTargetType);
  }
  
  // If user has selected more than one CA then it return the comma separated status labels
  public String getCAStatusLabel()
  {
    // A dash stands for no status, for both a null list and an empty one.
    String label = "-";
    if(mCAStatus != null && !mCAStatus.isEmpty())
    {
      label = "";
      for(String stat : mCAStatus)
      {
        String curLabel = "";
        if(stat.equals("SUCCEEDED"))
          curLabel = EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), CA_SUCCESS_MSG, UIMODEL_MSGRES, CA_SUCCESS_DEFAULT_MSG);
        else
          curLabel = EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), CA_FAILED_MSG, UIMODEL_MSGRES, CA_FAILED_DEFAULT_MSG);
          // For example, ["SUCCEEDED", "FAILED"] gives "Succeeded,Failed" with the default texts.
          if(label.trim().length()>0)
          label = label + ",";
          label = label + curLabel; 

    }
      if(label.trim().isEmpty())
        label = "-";
    }
    return label;
  }
  
  public String getRCASelectionLabel()
  {
    // Zero or a negative value gives No.
    if(mWaitForRCA > 0)
     return EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), "YES", UIMODEL_MSGRES, "Yes");
    else
     return EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), "NO", UIMODEL_MSGRES, "No");
  }
  
  
  public void setAvailList(ArrayList<Integer> availList)
  {
    // The list is stored as given, so later changes the caller makes to it show up in
    // getAvailLabel.
    this.mAvailList = availList;
  }

  public ArrayList<Integer> getAvailList()
  {
    return mAvailList;
  }

  public void setCAStatus(ArrayList<String> mCAStatus)
  {
    this.mCAStatus = mCAStatus;
  }

  public ArrayList<String> getCAStatus()
  {
    return mCAStatus;
  }

  public void setWaitForRCA(int mWaitForRCA)
  {
    this.mWaitForRCA = mWaitForRCA;
  }

  public int getWaitForRCA()
  {
    return mWaitForRCA;
  }

  public void setTargetType(String mTargetType)
  {
    this.mTargetType = mTargetType;
  }

  public String getTargetType()
  {
    return mTargetType;
  }
  
};
