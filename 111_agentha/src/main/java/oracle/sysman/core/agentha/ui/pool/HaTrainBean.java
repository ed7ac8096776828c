/*
 * Backs the multi-step train that creates or edits an agent pool, reading its state from the pool
 * model in page flow scope or from the page flow scope itself. getProcessName picks the edit or
 * create title from the model's edit flag. processTrainListener validates step 1 or step 2 through
 * the model and stops the train when validation fails. processCancel empties the page flow scope.
 */
package oracle.sysman.core.agentha.ui.pool;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.agentha.ui.logger.Logger;
import oracle.sysman.core.agentha.ui.pool.pageModel.AgentPoolModel;
import oracle.sysman.core.agentha.ui.util.AgentHAUtil;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

import org.apache.myfaces.trinidad.context.RequestContext;

public class HaTrainBean  extends AbstractTrainViewBean 
{
  private AgentHAUtil utility = new AgentHAUtil();
  public HaTrainBean() 
  {
        super();
  }
 
  public Object getResult() 
  {
        return null;
  }

public String getProcessName() 
{
    // The model must be present in page flow scope. resolveVariable returns null when the
    // expression fails, and the next line would then throw a NullPointerException.
    AgentPoolModel poolModel = (AgentPoolModel)AdfUtil.resolveVariable("pageFlowScope.core_agentha_poolmodel");
    String operType=null;
    if(poolModel.isEditType())
    {
      operType = AgentHAUtil.getStringFromResource("EDITPOOLTITLE");
    }
    else
    {
      operType = AgentHAUtil.getStringFromResource("CREATEPOOLTITLE");
    }
    return operType;

}

/**
 * Method for performing validation on the component values
 * @param isComponentValidationInvoked
 */
public void processTrainListener(boolean isComponentValidationInvoked) 
{
  AgentPoolModel poolModel = (AgentPoolModel)AdfUtil.resolveVariable("pageFlowScope.core_agentha_poolmodel");
  Logger.logS("Inside processTrainListener");
  if(isComponentValidationInvoked)
  {
    Logger.logS("NEXT Called Do Validation");
    
    // Only the step now shown is checked. After each validate call the model's flag is read, and a
    // false flag stops the train so the user stays on that step.
    if(this.getCurrentStep()==1)
    {
      poolModel.validateStepone();
      if(!poolModel.isValidatepool())
      {
        super.setStopTrain(true);
      }
    }
    if(this.getCurrentStep()==2)
    {
      poolModel.validateSteptwo();
      if(!poolModel.isValidateagentList())
      {
        super.setStopTrain(true);
      }
    }
  
  }
}

/**
 *  Process cancel action
 */
public void processCancel(ActionEvent actionEvent) 
{	
   final RequestContext afContext = RequestContext.getCurrentInstance();
   String poolName=null;
   Object poolObj = RequestContext.getCurrentInstance().getPageFlowScope().get("Agentpoolname");
  
   if(null != poolObj)
   {
     poolName = poolObj.toString();
     RequestContext.getCurrentInstance().getPageFlowScope().put("Agentpoolname", null);
   }
   poolObj = RequestContext.getCurrentInstance().getPageFlowScope().get("Agentpoolname");

   // Removes every page-flow-scope entry, including the pool model that the other methods resolve.
   afContext.getPageFlowScope().clear();
}


  @Override
  public String doCancel()
  {    
    return  super.doCancel();
  }

public void processSubmit(ActionEvent actionEvent)
{
}
}
