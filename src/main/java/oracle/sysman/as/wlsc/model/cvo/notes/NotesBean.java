/*
 * Carries one notes string as a console value object, through a no-argument constructor and plain
 * accessors.
 */
package oracle.sysman.as.wlsc.model.cvo.notes;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class NotesBean extends ConsoleValueObject {

	private String notes;
	
	public NotesBean() {
		super();
	}
	

	public String getNotes() {
		return notes;
	}

	public void setNotes(String val) {
		notes = val;
	}
}
