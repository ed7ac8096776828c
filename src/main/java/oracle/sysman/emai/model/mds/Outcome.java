package oracle.sysman.emai.model.mds;

import java.util.Map;

// This class accepts the status and results of a MDS Operation
public class Outcome {
	// Status of the operation
	private boolean status;

	// Results of the operation
	private Object result;

	// key of the summary entry in a result map
	private static final String SUMMARY_INFO = "summaryInfo";

	// ecid associated with the request
	private String ecid;

	//
	// Default constructor
	//
	public Outcome() {
		status = false;
		result = null;
	}

	//
	// A parameterized constructor that accepts result and status
	//
	public Outcome(Object result, boolean status) {
		this.result = result;
		this.status = status;
	}

	//
	// Gets the results of the Operation.
	// The object may contain the valid return of the operation, or an
	// Exception object if status returned is false.
	//
	public Object getResult() {
		return result;
	}

	//
	// Set the results of the Operation.
	// The object may contain the valid return of the operation, or an
	// Exception object if status returned is false.
	//
	public void setResult(Object r) {
		result = r;
	}

	//
	// Gets the status of the operation
	//
	public boolean getStatus() {
		return status;
	}

	//
	// Set the status of the operation
	//
	public void setStatus(boolean status) {
		this.status = status;
	}

	//
	// Get the ECID
	//
	public String getECID() {
		return ecid;
	}

	//
	// Set the ECID
	//
	public void setECID(String newECID) {
		ecid = newECID;
	}

	//
	// This method returns the cause of the failure.
	//
	@SuppressWarnings("unchecked")
	public String getCauseMessage() {

		String message = null;

		// A null result gives an empty message, unlike getStackTrace, which returns null.
		if (result == null)
			return "";

		if (result instanceof Throwable) {
			Throwable e = (Throwable) result;
			Throwable c = e.getCause();

			message = e.getLocalizedMessage();
			// Appends each non-empty cause message on its own line, e.g. top "A" with causes "B"
			// and "" gives "A\nB".
			while (c != null) {
				String msg = c.getLocalizedMessage();
				if (msg != null && !msg.equals("")) {
					// If the top message is null or empty, the first non-empty cause message takes
					// its place instead of being appended.
					if (message != null && !message.equals(""))
						message += ("\n" + msg);
					else
						message = msg;
				}
				c = c.getCause();
			}
		} else if (result instanceof Map
				&& ((Map) result).containsKey(SUMMARY_INFO)) {
			// Throws ClassCastException if the summary entry is not a String.
			message = (String) ((Map) result).get(SUMMARY_INFO);
		} else
			message = result.toString();
		return message;
	}

	//
	// This method returns the stack trace when the objects are Throwable
	//
	public String getStackTrace() {

		String message = null;

		if (result == null)
			return null;
		if (result instanceof Throwable) {
			Throwable e = (Throwable) result;
			Throwable c = e.getCause();

			message = e.getLocalizedMessage();
			// Without a cause, only the message is returned, not the top-level stack.
			if (c == null) {
				return message;
			}

			// The frames come from the direct cause, not from the result itself, and deeper causes
			// are not included.
			StackTraceElement[] stack = c.getStackTrace();
			if (stack == null)
				return message;
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < stack.length; i++) {
				StackTraceElement ste = stack[i];
				StringBuffer sb = getFormattedStackTraceElement(ste);
				buf.append(sb);
			}
			return buf.toString();
		}
		return result.toString();
	}

	private StringBuffer getFormattedStackTraceElement(StackTraceElement ste) {
		if (ste == null)
			return null;

		StringBuffer element = new StringBuffer(ste.toString());
		// Each frame ends with an HTML line break, so the text is meant to be shown as HTML.
		return element.append("<br>");
	}
}
