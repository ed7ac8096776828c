package oracle.sysman.assistants.rcu.backend.validation;

import java.util.ArrayList;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.Operator;
import oracle.sysman.assistants.common.util.PrereqType;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqDescriptorBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqDescriptorResultBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqResultBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqSetBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqSetResultBean;

/**
 * Base helper for evaluating prereqs; subclasses chosen by PrereqHelperFactory override
 * evaluatePrereq, and every set and descriptor evaluation below dispatches through it.
 */
public class PrereqHelper
 {
  public PrereqHelper()
   {
   }

  public PrereqResultBean evaluatePrereq(PrereqBean bean, RCUModel model)
   {
     LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
     // A new PrereqEngine is built on each call, sharing the JDBC engine of the model's step
     // validator.
     PrereqEngine prereqEngine = new PrereqEngine(model.getStepValidator().getJDBCEngine());
     return prereqEngine.execute(bean);
   }

  public PrereqSetResultBean evaluatePrereqSet(PrereqSetBean setBean, RCUModel model)
   {
     LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
     return evaluatePrereqSet(setBean, (PrereqType)null, false, model);
   }
    
  public PrereqSetResultBean evaluatePrereqSet(PrereqSetBean setBean, boolean stopOnFailure, RCUModel model)
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
    return evaluatePrereqSet(setBean, (PrereqType)null, stopOnFailure, model);
  }
  
  /**
   * Evaluates the prereqs of a set (optionally only those of the given type),
   * combining the results with the set's operator.
   * @param setBean
   * @return
   */
  public PrereqSetResultBean evaluatePrereqSet(PrereqSetBean setBean, PrereqType type, boolean stopOnFailure, RCUModel model)
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
    // Starting at true makes an empty list succeed; an OR set takes its first prereq's result as
    // the starting value.
    boolean success = true;
    PrereqSetResultBean resultSetBean = new PrereqSetResultBean();

    resultSetBean.setOperator(setBean.getOperator());
    StringBuffer errorMsg = new StringBuffer();
    Operator oper = setBean.getOperator();

    // Both branches must return non-null lists; the loop below dereferences the list without a
    // check.
    ArrayList prereqList = null;
    if (type == null)
    {
      prereqList = setBean.getPrereqList();
    }
    else
    {
      prereqList = setBean.getPrereqList(type);
    }
    for (int i=0; i<prereqList.size(); i++)
     {
       PrereqBean prereqBean = (PrereqBean)prereqList.get(i);
       PrereqResultBean resultBean = evaluatePrereq(prereqBean, model);
       // Any operator other than OR, including null, combines with AND.
       if (oper == Operator.OR)
          success = (i == 0) ? resultBean.isSuccess() : (success | resultBean.isSuccess());
       else
          success &= resultBean.isSuccess();
       resultSetBean.addResultBean(resultBean);

       // Failures are recorded and can stop the loop even under OR, so with stopOnFailure the
       // remaining alternatives of an OR set are never tried.
       if (!resultBean.isSuccess())
       {  
         errorMsg.append(resultBean.getErrorMessage() + "\n");
         if (stopOnFailure)
         {
           break;
         }
       }
     }
    // The collected messages are attached only when the combined result fails; under OR the
    // failures of individual prereqs are dropped.
    if (!success)
     {

       resultSetBean.setErrorMessage(errorMsg.toString());
     }
    resultSetBean.setSuccess(success);
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Leaving.");
    return resultSetBean;
  }

  /**
   * Evaluate all prereqs and prereq sets in a descriptor bean without
   * stopping on failure.
   * @param descBean
   * @return
   */
  public PrereqDescriptorResultBean evaluatePrereqDescriptor(PrereqDescriptorBean descBean, RCUModel model)
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
    return evaluatePrereqDescriptor(descBean, (PrereqType)null, false, model);
  }
  
  /**
   * Evaluate all prereqs and prereq sets in a descriptor bean, regardless of type.
   * @param descBean
   * @return
   */
  public PrereqDescriptorResultBean evaluatePrereqDescriptor(PrereqDescriptorBean descBean, boolean stopOnFailure, RCUModel model)
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
    return evaluatePrereqDescriptor(descBean, (PrereqType)null, stopOnFailure, model);
  }
  
  /**
   * Evaluate the prereqs and prereq sets in a descriptor bean, optionally only
   * those of the given type. The sets are skipped if stopOnFailure is set and
   * a prereq has already failed.
   * @param descBean
   * @return
   */
  public PrereqDescriptorResultBean evaluatePrereqDescriptor(PrereqDescriptorBean descBean,  PrereqType type, boolean stopOnFailure, RCUModel model)
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");
    PrereqEngine prereqEngine = new PrereqEngine(model.getStepValidator().getJDBCEngine());
    // Unlike the set version, any single failure here makes the whole descriptor fail; there is no
    // operator.
    boolean success = true;
    StringBuffer errorMsg = new StringBuffer();
    PrereqDescriptorResultBean resultDesc = new PrereqDescriptorResultBean();
    ArrayList<PrereqBean> prereqList = null;

    if (type == null)
    {
      prereqList = descBean.getPrereqList();
    }
    else
    {
      prereqList = descBean.getPrereqList(type);
    }

    for (int i=0; i<prereqList.size(); i++)
    {
      PrereqBean prereqBean = prereqList.get(i);
      PrereqResultBean resultBean = evaluatePrereq(prereqBean, model);
      resultDesc.addResultBean(resultBean);

      if (!resultBean.isSuccess())
      {  
        errorMsg.append(resultBean.getErrorMessage() + "\n");
        success = false;
        if (stopOnFailure)
        {
          break;
        }
      }
    }

    // Sets run unless stopOnFailure is set and a plain prereq already failed.
    if (!stopOnFailure || success)
    {
       ArrayList<PrereqSetBean> prereqSetList = descBean.getPrereqSetList();
       for (int i=0; i<prereqSetList.size(); i++)
        {
          PrereqSetBean prereqSetBean = prereqSetList.get(i);
          // The type filter and stopOnFailure are passed on, so each set evaluates only prereqs of
          // the same type.
          PrereqSetResultBean resultSetBean = evaluatePrereqSet(prereqSetBean, type, stopOnFailure, model);
          resultDesc.addResultSetBean(resultSetBean);

          if (!resultSetBean.isSuccess())
          {
            // The custom message is applied before getNLSErrorMsg is read, so the set's NLS
            // message, when present, replaces the combined prereq messages. Set messages get no
            // trailing newline, unlike prereq messages.
            PrereqEvaluator.setCustomErrorMsg(prereqSetBean, resultSetBean.getErrorMessage(), model);
            errorMsg.append(prereqSetBean.getNLSErrorMsg() == null ? resultSetBean.getErrorMessage() : prereqSetBean.getNLSErrorMsg());
            success = false;
            if (stopOnFailure)
             {
               break;
             }
          }
        }
    }

    if (!success)
    {       
       resultDesc.setErrorMessage(errorMsg.toString());
    }
    resultDesc.setSuccess(success);
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Leaving.");
    return resultDesc;

  }
  
  /**
   *  This method will check if the prereq should throw an error message
   *  or a warning.  If it is a warning, then the user will be given a choice as to 
   *  whether they want to continue execution.
   * 
   * @param resultBean
   * @param model
   * @param errMsg
   */
  public void handleSoftPrereq(PrereqResultBean resultBean, RCUModel model, String errMsg )
  {
    // Stays -1 for hard prereqs, so they always fall to the error branch.
    int retCode = -1;
    boolean value = model.getMessageHandler().getContinueOnNonFatalErrors();
    if (resultBean.isSoftPrereqType())
    {
      // The continue flag is forced on just for the prompt and then restored to the caller's value
      // at 211 for soft and hard prereqs alike.
      model.getMessageHandler().setContinueOnNonFatalErrors(true);
      retCode = model.getMessageHandler().showMessage(errMsg, 1, 2, 2);
    }
    model.getMessageHandler().setContinueOnNonFatalErrors(value);
    // A return of 2 turns the failed soft prereq into a success; any other answer keeps it failed
    // with errMsg attached.
    if (2 == retCode)
    {
      resultBean.setSuccess(true);
    }
    else
    {
      resultBean.setErrorMessage(errMsg);
    }
  }
  
}
