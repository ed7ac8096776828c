package oracle.sysman.db.restfulapi.dbsec.dms.common;

/**
 * Body of a response that carries only a message.
 */
public class Message {

	private final String message;

	public Message(final String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
