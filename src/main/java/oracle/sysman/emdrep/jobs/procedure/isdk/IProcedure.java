/*
 * Writable procedure that inserts named steps at a position and adds target list, variable and
 * function definitions.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.Procedure;

public interface IProcedure extends IProcBasedDisplayable ,Procedure{

	public void insertStep(String newStepName, int position, IStep step);

	

	public void addTargetListDef(ITargetListDef targetList);

	public void addVariableDef(IVariableDef variable);
	

	public void addFunctionDef(IFunctionDef function);
	
}
