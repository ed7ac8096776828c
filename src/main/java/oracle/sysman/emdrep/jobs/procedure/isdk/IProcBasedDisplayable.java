/*
 * Base element that also takes a display name.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

public interface IProcBasedDisplayable extends IBaseElement {

	public void setDisplayName(String string);
}
