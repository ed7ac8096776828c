/*
 * Phase subtype that adds no members of its own.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

public interface IParallelPhase extends IPhase {

}
