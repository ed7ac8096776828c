/*
 * Turns a stored procedure into a list of plan steps, one per distinct operation and target list.
 * getProcedureSteps fetches the named procedure through ProcedureEngine and walks its enabled
 * steps recursively. Each procedure step descends into its base bound procedure, and each phase
 * yields an operation, a target type and a target list name. The fields hold state across that
 * recursion: the current depth, the latest step name, the root step bindings and the result list.
 * Because of this, repeated calls on one instance append to the same list.
 */
package oracle.sysman.ai.siteguard.model.procedure;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.plan.PlanStep;
import oracle.sysman.ai.siteguard.pojo.plan.SupportedTargetType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.emSDK.core.job.procedure.BaseElement;
import oracle.sysman.emSDK.core.job.procedure.Binding;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureStep;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * Parser class for Procedure
 */
public class ProcedureParser extends ProcedureEngine
{
	private static Logger LOGGER = Logger.getLogger(ProcedureParser.class);
	
	/**
	 * Depth of recursion into base bound procedures. Zero means the root procedure, which is the
	 * only level whose step bindings are kept and whose phases rewrite the step description.
	 */
	private int procedureDepth = 0;
	private boolean isParent = true;
	/**
	 * Name of the most recently visited procedure step, shared across recursion levels. At the
	 * root it may be replaced by an "operation target" description, which then becomes the
	 * description of new plan steps.
	 */
	private String parentStepName = null;
	/**
	 * Accumulated result, returned by every call and shared by all recursion levels and by
	 * ifPlanStepAlreadyExist.
	 */
	private List<PlanStep> planSteps = new ArrayList<PlanStep>();
	/**
	 * Step bindings of the latest root-level procedure step, used at deeper levels to map a target
	 * list name to its bound value.
	 */
	private List<Binding> bindingList = null;
	
	public ProcedureParser(Connection repConn)
	{
		super(repConn);
	}

	public List<PlanStep> getProcedureSteps(String procedureName) throws SiteGuardProcedureException, PAFException
	{
		Procedure procedure =  getProcedure(procedureName);
		
		return getProcedureSteps(procedure);
	}
	
  	/**
  	 * Returns the shared planSteps list; a null procedure adds nothing to it.
  	 */
  	protected List<PlanStep> getProcedureSteps(Procedure procedure) throws PAFException
	{
  		List<Step> steps = null;
  		PlanStep planStep = null;
  		OperationType operationType = null;
  		// Previous operation and target type within this call only, so a phase repeating the pair
  		// just before it is not added again.
  		OperationType oldOperationType = null;
  		SupportedTargetType oldTargetType = null;
  		SupportedTargetType targetType = null;
  		Object obj = null;
  		ProcedureStep procStep = null;
  		Phase phase = null;
  		Procedure baseProcedure = null;
  		String targetListName = null;
  		String tab = "\t";
  		
		String displayName = null;

		
		if(procedure != null)
		{
			steps = procedure.getEnabledSteps();
			Iterator iter = steps.iterator();
			while(iter.hasNext())
			{
				obj = iter.next();
				if(obj instanceof ProcedureStep)
				{
					//We don't care for RunPrechecks
					procStep = (ProcedureStep)obj;
					displayName = procStep.getName();
					if(displayName.equalsIgnoreCase("RunPrechecks"))
					{
						continue;
					}
					//This is set to pick the right parent name
					parentStepName = displayName;
					
					isParent = false;
					
					//bindingList - needs to be set only once for root procedure
					if(procedureDepth == 0)
					{
						//bindingList - Set only for root
						bindingList = procStep.getStepBindings();
					}
					//We have to go under the base bound proc now
					baseProcedure = procStep.getBaseBoundProc();
					// Raising the depth around the recursive call makes nested phases resolve
					// their target list through the root bindings.
					procedureDepth++;
					getProcedureSteps(baseProcedure);
					procedureDepth--;		
				}
				else if(obj instanceof Phase)
				{
						phase = (Phase)obj;
						// For a phase whose name contains "Parent", the last nested phase among
						// its elements is used in its place; earlier nested phases are
						// overwritten.
						if(phase.getName().contains("Parent"))
						{
							List<BaseElement> list = phase.getElements();
							Iterator phaseListIter = list.iterator();
							while(phaseListIter.hasNext())
							{
								Object phaseObj = phaseListIter.next();
								if(phaseObj instanceof Phase)
								{
									phase = (Phase)phaseObj;
								}
							}	
						}
						// A phase with no usable target list definition is accepted only for the
						// four listed server start and stop phase names, which map to fixed target
						// list types; any other failure is rethrown.
						try 
						{
							targetListName = phase.getTargetListDef().getName();
						}
						catch(Exception e)
						{
							String phaseName = phase.getName();
							
							if(phaseName.equalsIgnoreCase("Start_AdminServer_Parallel_Domain_Parallel") || 
									phaseName.equalsIgnoreCase("Stop_AdminServer_Parallel_Domain_Parallel"))
							{
								targetListName = TargetListType.ADMIN_SERVER.toString();
							}
							else if(phaseName.equalsIgnoreCase("Start_ManagedServer_Parallel_Domain_Parallel") || 
									phaseName.equalsIgnoreCase("Stop_ManagedServer_Parallel_Domain_Parallel"))
							{
								targetListName = TargetListType.MANAGED_SERVER.toString();
							}
							else
							{
								throw e;
							}
						}
						
						// Remove "Dynamic" from targetListName
						if(null != targetListName && targetListName.startsWith("Dynamic")) 
						{							
							// Seven is the length of "Dynamic", so for example "DynamicDBList"
							// becomes "DBList".
							targetListName = targetListName.substring(7);
						}
						
						isParent = true;
						
						displayName = parentStepName;
						if(null != displayName && displayName.endsWith("_Parent"))
						{
							// Strips the seven-character "_Parent" suffix, so for example
							// "Stop_Parent" becomes "Stop", before deriving the operation and
							// target types.
							displayName = displayName.substring(0, displayName.length()-7);
						}
						
						operationType = ProcedureHelper.getOperationType(displayName);
						targetType = ProcedureHelper.getTargetType(displayName);
						
						if(procedureDepth > 0)
						{
							// Below the root, the name is replaced by the value of the root
							// binding with that name. No match gives null, and the emptiness check
							// below then skips the phase.
							targetListName = getBindingName(targetListName);
						}
						else if(null != operationType && null != targetType)
						{
							//parent step name is built from operation and target type
							parentStepName = operationType.value() +" "+ targetType.value();
						}
						
						if(null == operationType || null == targetType || !StringUtil.isNotEmpty(targetListName))
						{
							//Its a TargetList or internal operation skip it							
						}
						else if(!((operationType.equals(oldOperationType))
							&& (targetType.equals(oldTargetType))))
						{
							//Admin server and managed server operations are not written
							//as plan steps, nor are operations already present for the
							//same target list.
							if(!(targetType.equals(SupportedTargetType.ADMIN_SERVER)) 
									&& !(targetType.equals(SupportedTargetType.MANAGED_SERVER)))
							{
								if(!ifPlanStepAlreadyExist(operationType, targetListName))
								{
									planStep = new PlanStep();							
									planStep.setDescription(parentStepName);
									planStep.setTargetListName(targetListName);
									planStep.setOperation(operationType);
									planStep.setTargetType(targetType);	
									
									//add the plan to list
									planSteps.add(planStep);
								}
							}
							// Updated even for admin and managed server phases, which are never
							// written as plan steps.
							oldOperationType = operationType;
							oldTargetType = targetType;
						}
						LOGGER.info(tab+ planSteps.size() + " " + displayName +" "+ targetListName);
				}
			}			
		}	
		
		return planSteps;
	}
	
  	//Gets the right binding for the given attribute name
  	private String getBindingName(String name)
  	{
  		String bindingName = null;
  		for(Binding binding : bindingList)
  		{
  			//Check if this binding is for the same name  			
  			if(name.equalsIgnoreCase(binding.getName()))
  			{
  				bindingName = binding.getValue();
  				if(null != bindingName) {
  					// Drop the last character and the leading prefix
  					bindingName = bindingName.substring(0, bindingName.length() - 1);
  					bindingName = bindingName.substring(7);
  				}
  				break;
  			}
  		}
  		return bindingName;
  	}

	/**
	 * Linear search over planSteps; a match needs the same operation and a target list name that
	 * is equal when case is ignored.
	 */
	private boolean ifPlanStepAlreadyExist(OperationType operationType,
			String targetListName) {
		
		boolean exist = false;
		
		Iterator iter = planSteps.iterator();
		while(iter.hasNext())
		{
			PlanStep step = (PlanStep)iter.next();
			if(operationType.equals(step.getOperation()) &&
					targetListName.equalsIgnoreCase(step.getTargetListName()))
			{
				exist = true;
				break;
			}
		}
		return exist;
	}  	
	
}
