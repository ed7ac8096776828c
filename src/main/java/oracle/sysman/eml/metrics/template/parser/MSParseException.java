/*
 * Checked exception holding a string array of arguments, returned by getArgs.
 */
package oracle.sysman.eml.metrics.template.parser;

public class MSParseException extends Exception {

	private String[] m_args;

	public MSParseException(String args[]) {
		m_args = args;
	}

	public String[] getArgs() {
		return m_args;
	}
}
