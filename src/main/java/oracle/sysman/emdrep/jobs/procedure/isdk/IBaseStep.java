/*
 * Marker for a displayable base element that adds no members.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

public interface IBaseStep extends IProcBasedDisplayable
{

}
