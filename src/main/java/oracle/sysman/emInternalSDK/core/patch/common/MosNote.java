package oracle.sysman.emInternalSDK.core.patch.common;

/**
* Encapsulates the id/name pair for a MOS Note
*/
public class MosNote {
	private String mosNoteId;
	private String mosNoteName;

	/**
	 *Constructor 
	 */
	public MosNote() {

	}

	/**
	 * Constructor for mos note with mosNoteId and mosNoteName
	 * @param mosNoteId
	 * @param mosNoteName
	 */
	public MosNote(String mosNoteId, String mosNoteName) {
		this.mosNoteId = mosNoteId;
		this.mosNoteName = mosNoteName;
	}

	/**
	 * Method to set Note Id
	 * @param mosNoteId
	 */
	public void setMosNoteId(String mosNoteId) {
		this.mosNoteId = mosNoteId;
	}

	/**
	 * Method to return mos note id
	 * @return the mos note id
	 */
	public String getMosNoteId() {
		return mosNoteId;
	}

	/**
	 * Method to set Note Name
	 * @param mosNoteName
	 */
	public void setMosNoteName(String mosNoteName) {
		this.mosNoteName = mosNoteName;
	}

	/**
	 * Method to return mos note name
	 * @return the mos note name
	 */
	public String getMosNoteName() {
		return mosNoteName;
	}
}
