/*
 * Text parameter view whose page attributes carry only a line count, which getAttribute parses
 * from the string passed at construction.
 */
package oracle.sysman.eml.jobs.create;

import java.util.HashMap;

import oracle.sysman.emInternalSDK.core.job.ui.DisplayParameter;

public class ParamViewText extends ParameterViewObject {

	String m_lines;

	HashMap m_attributes;

	/** constructor */
	public ParamViewText() {
	}

	/**
	 * constructor
	 */
	public ParamViewText(String name, String value, DisplayParameter displayParam, String lines, boolean password,
			boolean required, String hint_text, String label_nlsid, String hint_nlsid) {
		super(name, value, displayParam, password, required, hint_text, label_nlsid, hint_nlsid);
		m_lines = lines;
	}

	@Override
	public HashMap getAttribute() {

		HashMap attributes = new HashMap();

		// Parsing throws NumberFormatException when m_lines is null, as after the no-arg
		// constructor, or not a decimal integer; "3" gives 3.
		Integer lines = new Integer(m_lines);
		attributes.put("numlines", lines); // number of lines under the "numlines" key

		return attributes;
	}

	/**
	 * @return Returns the lines.
	 */
	public String getLines() {
		return m_lines;
	}
}
