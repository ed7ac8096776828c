/*
 * Contract for objects that give a one-line text description and a set of description lists.
 */
package oracle.sysman.comm.ecm.trk;

import java.util.ArrayList;

public interface ObjectDescriptionBuilderInterface {
	public String shortObjectDescription();
	public ArrayList objectDescriptionLists();
}
