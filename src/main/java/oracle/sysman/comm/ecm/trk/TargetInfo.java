/*
 * Exposes a target's name and type, each in an internal form and a display form.
 */
package oracle.sysman.comm.ecm.trk;

public interface TargetInfo {
	public String getTargetName();
	public String getTargetType();
	public String getDisplayTargetName();
	public String getDisplayTargetType();		
}
