/*
 * Merges the IBindingStep and IProcedureStep contracts into one type that adds no members.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

public interface IProcedureStepRef extends IBindingStep,
        IProcedureStep
{
}
