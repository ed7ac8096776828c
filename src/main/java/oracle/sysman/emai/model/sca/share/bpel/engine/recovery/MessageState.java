/*
 * Lists the message states a recovery search can filter on, including All. toString returns the
 * stored text, which equals each constant's name.
 */
package oracle.sysman.emai.model.sca.share.bpel.engine.recovery;

public enum MessageState {
	
	Undelivered("Undelivered"),
	Resolved("Resolved"),
	Delivered("Delivered"),
	Cancelled("Cancelled"),
	Exhausted("Exhausted"),
	All("All");
			
	private final String _plural;

	private MessageState(String plural) {
		_plural = plural;
	}

	public String getPlural() {
		return _plural;
	}

	@Override
	public String toString() {
		return _plural;
	}
}
