package oracle.sysman.crs.cluster.model.whatif;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Builds Action objects for the what-if model and lists the attribute names each action type
 * accepts. Each action type gets an anonymous ActionImpl whose toString() renders a localized
 * message from the CrsClusterModelMsg bundle.
 */
public class ActionUtilFactory
{
  /**
   * Eagerly created singleton, so getInstance() never returns null and needs no locking.
   */
  private static ActionUtilFactory _instance = new ActionUtilFactory();
  
  public static ActionUtilFactory getInstance()
  {
    return _instance;
  }
  
  /**
   * Private so that getInstance() is the only way to reach the factory.
   */
  private ActionUtilFactory()
  {
    
  }
  
  /**
   * Returns the Object of the specified ActionType
   * @param attribMap
   * attributes of the Action
   * @param actionType
   * type of action used to instantiate the object
   * @param isMandatory
   * whether action is mandatory or not
   * @return
   * interface for action
   */
  public Action getAction(HashMap<String,String> attribMap, Action.ActionType actionType, boolean isMandatory)
  {
    // Action types are checked in a fixed chain. Adding a new ActionType needs a branch here and
    // one in getAttributes, or the new type silently falls through.
    if(actionType.equals(Action.ActionType.RESOURCE_ACTION))
    {
      return getResourceAction(attribMap, actionType, isMandatory);
    }
    else if(actionType.equals(Action.ActionType.SERVER_MOVE_ACTION))
    {
      return getServerMoveAction(attribMap, actionType, isMandatory);
    }
    else if(actionType.equals(Action.ActionType.CREATE_STAGEGROUP_ACTION))
    {
      return getCreateStageGroupAction(attribMap, actionType, isMandatory);
    }
    else if(actionType.equals(Action.ActionType.ERROR_CASE_ACTION))
    {
      return getErrorAction(attribMap, actionType, isMandatory);
    }
    else if(actionType.equals(Action.ActionType.SERVERPOOL_CONSIDERED_ACTION))
    {
      return getServerPoolConsideredAction(attribMap, actionType, isMandatory);
    }
    else if(actionType.equals(Action.ActionType.SERVERPOOL_REJECTED_ACTION))
    {
      return getServerPoolRejectedAction(attribMap, actionType, isMandatory);
    }
    else if(actionType.equals(Action.ActionType.SERVERPOOL_SELECTED_ACTION))
    {
      return getServerPoolSelectedAction(attribMap, actionType, isMandatory);
    }
    else if(actionType.equals(Action.ActionType.SERVERPOOL_SCAN_BELOW_ACTION))
    {
      return getServerPoolScanBelowAction(attribMap, actionType, isMandatory);
    }
    else if(actionType.equals(Action.ActionType.SERVERPOOL_SCAN_ABOVE_ACTION))
    {
      return getServerPoolScanAboveAction(attribMap, actionType, isMandatory);
    }
    else if(actionType.equals(Action.ActionType.SERVER_SELECT_ACTION))
    {
      return getServerSelectAction(attribMap, actionType, isMandatory);
    }
    else if(actionType.equals(Action.ActionType.SERVER_RELOCATE_ACTION))
    {
      return getServerRelocateAction(attribMap, actionType, isMandatory);
    }
    else if(actionType.equals(Action.ActionType.SERVER_REJECT_ACTION))
    {
      return getServerRejectAction(attribMap, actionType, isMandatory);
    }
    else if(actionType.equals(Action.ActionType.SERVER_REMOVE_ACTION))
    {
      return getServerRemoveAction(attribMap, actionType, isMandatory);
    }
    else if(actionType.equals(Action.ActionType.WILL_CONSIDER_SERVERPOOL_ACTION))
    {
      return getWillConsiderServerPoolAction(attribMap, actionType, isMandatory);
    }
    // Any action type not matched above yields null rather than an exception, so callers must
    // check the result. A null actionType throws NullPointerException at the first equals call
    // instead.
    return null;
  }
  
  /**
   * 
   * @param actionType
   * type of action
   * @return
   * list of attribute names for the specified type of action
   */
  public List<String> getAttributes(Action.ActionType actionType)
  {
    // An unmatched action type returns this list empty, not null.
    List<String> attrs = new ArrayList<String>();
    if(actionType.equals(Action.ActionType.RESOURCE_ACTION))
    {
      // Attribute names come from enum constant names in declaration order, so renaming or
      // reordering a constant changes the keys callers use with attribMap.
      for(Action.ResourceActionAttribs eachValue : Action.ResourceActionAttribs.values())
      {
        attrs.add(eachValue.name());
      }
    }
    else if(actionType.equals(Action.ActionType.SERVER_MOVE_ACTION))
    {
      for(Action.ServerMoveActionAttribs eachValue : Action.ServerMoveActionAttribs.values())
      {
        attrs.add(eachValue.name());
      }
    }
    else if(actionType.equals(Action.ActionType.CREATE_STAGEGROUP_ACTION))
    {
      for(Action.CreateStageGroupActionAttribs eachValue : Action.CreateStageGroupActionAttribs.values())
      {
        attrs.add(eachValue.name());
      }
    }
    else if(actionType.equals(Action.ActionType.ERROR_CASE_ACTION))
    {
      for(Action.ErrorCaseActionAttribs eachValue : Action.ErrorCaseActionAttribs.values())
      {
        attrs.add(eachValue.name());
      }
    }
    else if(actionType.equals(Action.ActionType.SERVERPOOL_CONSIDERED_ACTION))
    {
      for(Action.ServerPoolConsideredActionAttribs eachValue : Action.ServerPoolConsideredActionAttribs.values())
      {
        attrs.add(eachValue.name());
      }
    }
    else if(actionType.equals(Action.ActionType.SERVERPOOL_REJECTED_ACTION))
    {
      for(Action.ServerPoolRejectedActionAttribs eachValue : Action.ServerPoolRejectedActionAttribs.values())
      {
        attrs.add(eachValue.name());
      }
    }
    else if(actionType.equals(Action.ActionType.SERVERPOOL_SELECTED_ACTION))
    {
      for(Action.ServerPoolSelectedActionAttribs eachValue : Action.ServerPoolSelectedActionAttribs.values())
      {
        attrs.add(eachValue.name());
      }
    }
    else if(actionType.equals(Action.ActionType.SERVERPOOL_SCAN_BELOW_ACTION))
    {
      for(Action.ServerPoolScanBelowActionAttribs eachValue : Action.ServerPoolScanBelowActionAttribs.values())
      {
        attrs.add(eachValue.name());
      }
    }
    else if(actionType.equals(Action.ActionType.SERVERPOOL_SCAN_ABOVE_ACTION))
    {
      for(Action.ServerPoolScanAboveActionAttribs eachValue : Action.ServerPoolScanAboveActionAttribs.values())
      {
        attrs.add(eachValue.name());
      }
    }
    else if(actionType.equals(Action.ActionType.SERVER_SELECT_ACTION))
    {
      for(Action.ServerSelectActionAttribs eachValue : Action.ServerSelectActionAttribs.values())
      {
        attrs.add(eachValue.name());
      }
    }
    else if(actionType.equals(Action.ActionType.SERVER_RELOCATE_ACTION))
    {
      for(Action.ServerRelocateActionAttribs eachValue : Action.ServerRelocateActionAttribs.values())
      {
        attrs.add(eachValue.name());
      }
    }
    else if(actionType.equals(Action.ActionType.SERVER_REJECT_ACTION))
    {
      for(Action.ServerRejectActionAttribs eachValue : Action.ServerRejectActionAttribs.values())
      {
        attrs.add(eachValue.name());
      }
    }
    else if(actionType.equals(Action.ActionType.SERVER_REMOVE_ACTION))
    {
      for(Action.ServerRemoveActionAttribs eachValue : Action.ServerRemoveActionAttribs.values())
      {
        attrs.add(eachValue.name());
      }
    }
    else if(actionType.equals(Action.ActionType.WILL_CONSIDER_SERVERPOOL_ACTION))
    {
      for(Action.WillConsiderServerPoolActionAttribs eachValue : Action.WillConsiderServerPoolActionAttribs.values())
      {
        attrs.add(eachValue.name());
      }
    }
    return attrs;
  }
  
  /**
   * Overrides {@code toString()} for Resource action
   * @param attribMap
   * attributes of the Action
   * @param actionType
   * type of action used to instantiate the object
   * @param isMandatory
   * whether action is mandatory or not
   * @return
   * interface for action
   */
  private Action getResourceAction(HashMap<String, String> attribMap, Action.ActionType actionType, boolean isMandatory)
  {
    return new ActionImpl(attribMap, actionType, isMandatory)
    {
      @Override
      public String toString()
      {
        String aString = "";
        ArrayList<Object> params = new ArrayList<Object>();
        // The bundle is looked up on every toString() call with the current client locale. The
        // text therefore follows whichever locale is active when the action is printed, not when
        // it was created.
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.model.CrsClusterModelMsg", NLSUtil.getClientLocale());
        // Positions 0 and 1 fill placeholders {0} and {1} of RESOURCE_ACTION_MSG. A missing
        // attribute is passed as-is and MessageFormat prints it as "null".
        params.add(0 , this.getAttribute(Action.ResourceActionAttribs.RESOURCE_NAME.toString()));
        params.add(1 , this.getAttribute(Action.ResourceActionAttribs.FINAL_STATE.toString()));
        aString = MessageFormat.format(rscBundle.getString("RESOURCE_ACTION_MSG"), params.toArray());
        return aString;
      }
    };
  }

  /**
   * Overrides {@code toString()} for ServerMove action
   * @param attribMap
   * attributes of the Action
   * @param actionType
   * type of action used to instantiate the object
   * @param isMandatory
   * whether action is mandatory or not
   * @return
   * interface for action
   */
  private Action getServerMoveAction(HashMap<String, String> attribMap, Action.ActionType actionType, boolean isMandatory)
  {
    return new ActionImpl(attribMap, actionType, isMandatory)
    {
      @Override
      public String toString()
      {
        String aString = "";
        ArrayList<Object> params = new ArrayList<Object>();
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.model.CrsClusterModelMsg", NLSUtil.getClientLocale());
        // An empty or whitespace-only TO_POOLS value is treated like an absent one. Both select
        // the removal message, which takes only the server name and source pools.
        String toPoolsAttrValue = this.getAttribute(Action.ServerMoveActionAttribs.TO_POOLS.toString());
        if(toPoolsAttrValue != null && !toPoolsAttrValue.trim().isEmpty())
        {
          params.add(0 , this.getAttribute(Action.ServerMoveActionAttribs.SERVER_NAME.toString()));
          params.add(1 , this.getAttribute(Action.ServerMoveActionAttribs.FROM_POOLS.toString()));
          // The destination pools fill {2}, so SERVERMOVE_ACTION_MSG must have three placeholders,
          // while SERVERMOVE_ACTION_REMOVE_MSG uses only two.
          params.add(2 , toPoolsAttrValue);
          aString = MessageFormat.format(rscBundle.getString("SERVERMOVE_ACTION_MSG"), params.toArray());
          return aString;
        }
        else
        {
          params.add(0 , this.getAttribute(Action.ServerMoveActionAttribs.SERVER_NAME.toString()));
          params.add(1 , this.getAttribute(Action.ServerMoveActionAttribs.FROM_POOLS.toString()));
          aString = MessageFormat.format(rscBundle.getString("SERVERMOVE_ACTION_REMOVE_MSG"), params.toArray());
          return aString;
        }
      }
    };
  }

  /**
   * Overrides {@code toString()} for CreateStageGroup action
   * @param attribMap
   * attributes of the Action
   * @param actionType
   * type of action used to instantiate the object
   * @param isMandatory
   * whether action is mandatory or not
   * @return
   * interface for action
   */
  private Action getCreateStageGroupAction(HashMap<String, String> attribMap, Action.ActionType actionType, boolean isMandatory)
  {
    return new ActionImpl(attribMap, actionType, isMandatory)
    {
      @Override
      public String toString()
      {
        String aString = "";
        ArrayList<Object> params = new ArrayList<Object>();
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.model.CrsClusterModelMsg", NLSUtil.getClientLocale());
        params.add(0 , this.getAttribute(Action.CreateStageGroupActionAttribs.GROUP_NUMBER.toString()));
        aString = MessageFormat.format(rscBundle.getString("CREATE_STGRP_ACTION_MSG"), params.toArray());
        return aString;
      }
    };
  }

  /**
   * Overrides {@code toString()} for Error action
   * @param attribMap
   * attributes of the Action
   * @param actionType
   * type of action used to instantiate the object
   * @param isMandatory
   * whether action is mandatory or not
   * @return
   * interface for action
   */
  private Action getErrorAction(HashMap<String, String> attribMap, Action.ActionType actionType, boolean isMandatory)
  {
    return new ActionImpl(attribMap, actionType, isMandatory)
    {
      @Override
      public String toString()
      {
        String aString = "";
        ArrayList<Object> params = new ArrayList<Object>();
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.model.CrsClusterModelMsg", NLSUtil.getClientLocale());
        params.add(0 , this.getAttribute(Action.ErrorCaseActionAttribs.ENTITY_ID.toString()));
        params.add(1 , this.getAttribute(Action.ErrorCaseActionAttribs.ERROR_CODE.toString()));
        params.add(2 , this.getAttribute(Action.ErrorCaseActionAttribs.MESSAGES.toString()));
        aString = MessageFormat.format(rscBundle.getString("ERROR_ACTION_MSG"), params.toArray());
        return aString;
      }
    };
  }

  /**
   * Overrides {@code toString()} for ServerPoolConsidered action
   * @param attribMap
   * attributes of the Action
   * @param actionType
   * type of action used to instantiate the object
   * @param isMandatory
   * whether action is mandatory or not
   * @return
   * interface for action
   */
  private Action getServerPoolConsideredAction(HashMap<String, String> attribMap, Action.ActionType actionType, boolean isMandatory)
  {
    return new ActionImpl(attribMap, actionType, isMandatory)
    {
      @Override
      public String toString()
      {
        String aString = "";
        ArrayList<Object> params = new ArrayList<Object>();
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.model.CrsClusterModelMsg", NLSUtil.getClientLocale());
        String strReasonPoolConsider = this.getAttribute(Action.ServerPoolConsideredActionAttribs.REASON_POOL_CONSIDER.toString());
        // The bundle key depends on the reason attribute. An unrecognized reason string must still
        // map to a key that exists in the bundle, otherwise getString throws
        // MissingResourceException.
        Action.ReasonPoolConsider reasonPoolConsider = Action.ReasonPoolConsider.get(strReasonPoolConsider);
        String resMsgKey = Action.ReasonPoolConsider.getResourceMsgKey(reasonPoolConsider);
        params.add(0 , this.getAttribute(Action.ServerPoolConsideredActionAttribs.POOL_NAME.toString()));
        // Only the ABOVE_MIN_SIZE message takes a second argument, the server count. Other reasons
        // format with the pool name alone, so their messages must not reference {1}, or it is
        // printed literally.
        if(reasonPoolConsider == Action.ReasonPoolConsider.ABOVE_MIN_SIZE)
        {
          params.add(1 , this.getAttribute(Action.ServerPoolConsideredActionAttribs.NUMBER_OF_SERVERS.toString()));
        }
        aString = MessageFormat.format(rscBundle.getString(resMsgKey), params.toArray());
        return aString;
      }
    };
  }

  /**
   * Overrides {@code toString()} for ServerPoolRejected action
   * @param attribMap
   * attributes of the Action
   * @param actionType
   * type of action used to instantiate the object
   * @param isMandatory
   * whether action is mandatory or not
   * @return
   * interface for action
   */
  private Action getServerPoolRejectedAction(HashMap<String, String> attribMap, Action.ActionType actionType, boolean isMandatory)
  {
    return new ActionImpl(attribMap, actionType, isMandatory)
    {
      @Override
      public String toString()
      {
        String aString = "";
        ArrayList<Object> params = new ArrayList<Object>();
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.model.CrsClusterModelMsg", NLSUtil.getClientLocale());
        String strReasonPoolRejection = this.getAttribute(Action.ServerPoolRejectedActionAttribs.REASON_POOL_REJECTION.toString());
        Action.ReasonPoolRejection reasonPoolRejection = Action.ReasonPoolRejection.get(strReasonPoolRejection);
        String resMsgKey = Action.ReasonPoolRejection.getResourceMsgKey(reasonPoolRejection);
        params.add(0 , this.getAttribute(Action.ServerPoolRejectedActionAttribs.POOL_NAME.toString()));
        // Only these two rejection reasons carry the rejected server name as {1}. All other
        // rejection messages receive just the pool name.
        if((reasonPoolRejection == Action.ReasonPoolRejection.SERVER_CATEGORY_MISMATCH) || (reasonPoolRejection == Action.ReasonPoolRejection.SERVER_NOT_IN_SERVER_NAMES))
        {
          params.add(1 , this.getAttribute(Action.ServerPoolRejectedActionAttribs.REJ_SERVER_NAME.toString()));
        }
        aString = MessageFormat.format(rscBundle.getString(resMsgKey), params.toArray());
        return aString;
      }
    };
  }

  /**
   * Overrides {@code toString()} for ServerPoolSelected action
   * @param attribMap
   * attributes of the Action
   * @param actionType
   * type of action used to instantiate the object
   * @param isMandatory
   * whether action is mandatory or not
   * @return
   * interface for action
   */
  private Action getServerPoolSelectedAction(HashMap<String, String> attribMap, Action.ActionType actionType, boolean isMandatory)
  {
    return new ActionImpl(attribMap, actionType, isMandatory)
    {
      @Override
      public String toString()
      {
        String aString = "";
        ArrayList<Object> params = new ArrayList<Object>();
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.model.CrsClusterModelMsg", NLSUtil.getClientLocale());
        String serverNameAttrValue = this.getAttribute(Action.ServerPoolSelectedActionAttribs.SEL_SERVER_NAME.toString());
        // A blank selected-server value falls back to MSG_1, which names only the pool. MSG_2
        // names both the pool and the server.
        if(serverNameAttrValue != null && !serverNameAttrValue.trim().isEmpty())
        {
          params.add(0 , this.getAttribute(Action.ServerPoolSelectedActionAttribs.POOL_NAME.toString()));
          params.add(1 , serverNameAttrValue);
          aString = MessageFormat.format(rscBundle.getString("SERVERPOOL_SELECTED_ACTION_MSG_2"), params.toArray());
          return aString;
        }
        else
        {
          params.add(0 , this.getAttribute(Action.ServerPoolSelectedActionAttribs.POOL_NAME.toString()));
          aString = MessageFormat.format(rscBundle.getString("SERVERPOOL_SELECTED_ACTION_MSG_1"), params.toArray());
          return aString;
        }
      }
    };
  }

  /**
   * Overrides {@code toString()} for ServerPoolScanBelow action
   * @param attribMap
   * attributes of the Action
   * @param actionType
   * type of action used to instantiate the object
   * @param isMandatory
   * whether action is mandatory or not
   * @return
   * interface for action
   */
  private Action getServerPoolScanBelowAction(HashMap<String, String> attribMap, Action.ActionType actionType, boolean isMandatory)
  {
    return new ActionImpl(attribMap, actionType, isMandatory)
    {
      @Override
      public String toString()
      {
        String aString = "";
        ArrayList<Object> params = new ArrayList<Object>();
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.model.CrsClusterModelMsg", NLSUtil.getClientLocale());
        String strScanBelowOrder = this.getAttribute(Action.ServerPoolScanBelowActionAttribs.SCAN_BELOW_ORDER.toString());
        // The scan order string chooses which message key is used. Both the below and above
        // variants pass only the pool name as {0}.
        Action.ScanBelowImportanceOrder scanBelowOrder = Action.ScanBelowImportanceOrder.get(strScanBelowOrder);
        String resMsgKey = Action.ScanBelowImportanceOrder.getResourceMsgKey(scanBelowOrder);
        params.add(0 , this.getAttribute(Action.ServerPoolScanBelowActionAttribs.POOL_NAME.toString()));
        aString = MessageFormat.format(rscBundle.getString(resMsgKey), params.toArray());
        return aString;
      }
    };
  }

  /**
   * Overrides {@code toString()} for ServerPoolScanAbove action
   * @param attribMap
   * attributes of the Action
   * @param actionType
   * type of action used to instantiate the object
   * @param isMandatory
   * whether action is mandatory or not
   * @return
   * interface for action
   */
  private Action getServerPoolScanAboveAction(HashMap<String, String> attribMap, Action.ActionType actionType, boolean isMandatory)
  {
    return new ActionImpl(attribMap, actionType, isMandatory)
    {
      @Override
      public String toString()
      {
        String aString = "";
        ArrayList<Object> params = new ArrayList<Object>();
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.model.CrsClusterModelMsg", NLSUtil.getClientLocale());
        String strScanAtAbvOrder = this.getAttribute(Action.ServerPoolScanAboveActionAttribs.SCAN_AT_ABV_ORDER.toString());
        Action.ScanAboveImportanceOrder scanAtAbvOrder = Action.ScanAboveImportanceOrder.get(strScanAtAbvOrder);
        String resMsgKey = Action.ScanAboveImportanceOrder.getResourceMsgKey(scanAtAbvOrder);
        params.add(0 , this.getAttribute(Action.ServerPoolScanAboveActionAttribs.POOL_NAME.toString()));
        aString = MessageFormat.format(rscBundle.getString(resMsgKey), params.toArray());
        return aString;
      }
    };
  }

  /**
   * Overrides {@code toString()} for ServerSelect action
   * @param attribMap
   * attributes of the Action
   * @param actionType
   * type of action used to instantiate the object
   * @param isMandatory
   * whether action is mandatory or not
   * @return
   * interface for action
   */
  private Action getServerSelectAction(HashMap<String, String> attribMap, Action.ActionType actionType, boolean isMandatory)
  {
    return new ActionImpl(attribMap, actionType, isMandatory)
    {
      @Override
      public String toString()
      {
        String aString = "";
        ArrayList<Object> params = new ArrayList<Object>();
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.model.CrsClusterModelMsg", NLSUtil.getClientLocale());
        params.add(0 , this.getAttribute(Action.ServerSelectActionAttribs.SERVER_NAME.toString()));
        aString = MessageFormat.format(rscBundle.getString("SERVER_SELECT_ACTION_MSG"), params.toArray());
        return aString;
      }
    };
  }

  /**
   * Overrides {@code toString()} for ServerRelocate action
   * @param attribMap
   * attributes of the Action
   * @param actionType
   * type of action used to instantiate the object
   * @param isMandatory
   * whether action is mandatory or not
   * @return
   * interface for action
   */
  private Action getServerRelocateAction(HashMap<String, String> attribMap, Action.ActionType actionType, boolean isMandatory)
  {
    return new ActionImpl(attribMap, actionType, isMandatory)
    {
      @Override
      public String toString()
      {
        String aString = "";
        ArrayList<Object> params = new ArrayList<Object>();
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.model.CrsClusterModelMsg", NLSUtil.getClientLocale());
        params.add(0 , this.getAttribute(Action.ServerRelocateActionAttribs.SERVER_NAME.toString()));
        params.add(1 , this.getAttribute(Action.ServerRelocateActionAttribs.POOL_NAME.toString()));
        aString = MessageFormat.format(rscBundle.getString("SERVER_RELOCATE_ACTION_MSG"), params.toArray());
        return aString;
      }
    };
  }

  /**
   * Overrides {@code toString()} for ServerReject action
   * @param attribMap
   * attributes of the Action
   * @param actionType
   * type of action used to instantiate the object
   * @param isMandatory
   * whether action is mandatory or not
   * @return
   * interface for action
   */
  private Action getServerRejectAction(HashMap<String, String> attribMap, Action.ActionType actionType, boolean isMandatory)
  {
    return new ActionImpl(attribMap, actionType, isMandatory)
    {
      @Override
      public String toString()
      {
        String aString = "";
        ArrayList<Object> params = new ArrayList<Object>();
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.model.CrsClusterModelMsg", NLSUtil.getClientLocale());
        String strReasonSrvrRejection = this.getAttribute(Action.ServerRejectActionAttribs.REASON_SERVER_REJECTION.toString());
        // The rejection reason chooses the message key, and the server name is always the single
        // argument {0}.
        Action.ReasonServerRejection reasonSrvrRejection = Action.ReasonServerRejection.get(strReasonSrvrRejection);
        String resMsgKey = Action.ReasonServerRejection.getResourceMsgKey(reasonSrvrRejection);
        params.add(0 , this.getAttribute(Action.ServerRejectActionAttribs.SERVER_NAME.toString()));
        aString = MessageFormat.format(rscBundle.getString(resMsgKey), params.toArray());
        return aString;
      }
    };
  }

  /**
   * Overrides {@code toString()} for ServerRemove action
   * @param attribMap
   * attributes of the Action
   * @param actionType
   * type of action used to instantiate the object
   * @param isMandatory
   * whether action is mandatory or not
   * @return
   * interface for action
   */
  private Action getServerRemoveAction(HashMap<String, String> attribMap, Action.ActionType actionType, boolean isMandatory)
  {
    return new ActionImpl(attribMap, actionType, isMandatory)
    {
      @Override
      public String toString()
      {
        String aString = "";
        ArrayList<Object> params = new ArrayList<Object>();
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.model.CrsClusterModelMsg", NLSUtil.getClientLocale());
        String strReasonSrvrRemoval = this.getAttribute(Action.ServerRemoveActionAttribs.REASON_SERVER_REMOVAL.toString());
        // The removal reason chooses the message key, with the server name as the only argument.
        Action.ReasonServerRemoval reasonSrvrRemoval = Action.ReasonServerRemoval.get(strReasonSrvrRemoval);
        String resMsgKey = Action.ReasonServerRemoval.getResourceMsgKey(reasonSrvrRemoval);
        params.add(0 , this.getAttribute(Action.ServerRemoveActionAttribs.SERVER_NAME.toString()));
        aString = MessageFormat.format(rscBundle.getString(resMsgKey), params.toArray());
        return aString;
      }
    };
  }

  /**
   * Overrides {@code toString()} for WillConsiderServerPool action
   * @param attribMap
   * attributes of the Action
   * @param actionType
   * type of action used to instantiate the object
   * @param isMandatory
   * whether action is mandatory or not
   * @return
   * interface for action
   */
  private Action getWillConsiderServerPoolAction(HashMap<String, String> attribMap, Action.ActionType actionType, boolean isMandatory)
  {
    return new ActionImpl(attribMap, actionType, isMandatory)
    {
      @Override
      public String toString()
      {
        String aString = "";
        ArrayList<Object> params = new ArrayList<Object>();
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.model.CrsClusterModelMsg", NLSUtil.getClientLocale());
        // POOL_NAMES is passed as one preformatted string, not split into separate arguments.
        params.add(0 , this.getAttribute(Action.WillConsiderServerPoolActionAttribs.POOL_NAMES.toString()));
        params.add(1 , this.getAttribute(Action.WillConsiderServerPoolActionAttribs.IMPORTANCE_WILL_CONSIDER.toString()));
        aString = MessageFormat.format(rscBundle.getString("WILL_CONSIDER_SERVERPOOL_ACTION_MSG"), params.toArray());
        return aString;
      }
    };
  }
}
