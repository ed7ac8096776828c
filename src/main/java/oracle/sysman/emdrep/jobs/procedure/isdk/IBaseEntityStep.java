/*
 * Marker that is a binding step and adds no members of its own.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

public interface IBaseEntityStep extends IBindingStep{

  
}
