/*
 * A phase type that is an IPhase and declares nothing beyond it.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

public interface IRollingPhase extends IPhase
{
}
