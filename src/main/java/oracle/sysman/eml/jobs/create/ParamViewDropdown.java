package oracle.sysman.eml.jobs.create;

import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emInternalSDK.core.job.ui.DisplayParameter;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Dropdown view of a job parameter; the option list is either given at construction or filled
 * later for dynamic lists.
 */
public class ParamViewDropdown extends ParameterViewObject {

	Vector m_optionList;

	private String m_selectedOption;

	private String m_event;

	/** constructor */
	public ParamViewDropdown() {
	}

	public ParamViewDropdown(String name, String value, DisplayParameter displayParam, Vector optionList,
			boolean password, boolean required, String hint_text, String label_nlsid, String hint_nlsid) {
		super(name, value, displayParam, password, required, hint_text, label_nlsid, hint_nlsid);
		m_optionList = optionList;
	}

	/**
	 * This Method will be used when for a dynamic dropdown option list. As till time of construction nothing is known
	 * about the option list
	 */
	public ParamViewDropdown(String name, String value, DisplayParameter displayParam, boolean password,
			boolean required, String hint_text, String label_nlsid, String hint_nlsid) {
		super(name, value, displayParam, password, required, hint_text, label_nlsid, hint_nlsid);
		m_optionList = null; // set later through setOptionList()

	}

	/**
	 * method setOptionList
	 * 
	 * @param Vector
	 *            options
	 */
	public void setOptionList(Vector options) {
		m_optionList = options;

	}

	/**
	 * method getOptionList
	 */
	public Vector getOptionList() {

		return m_optionList;
	}

	/**
	 * method setOnChangeEvent
	 */
	public void setOnChangeEvent(String event) {
		if (LangUtil.isEmpty(event)) {
			m_event = null;
		} else {
			// The event name is placed inside a JavaScript string literal as given, with no
			// escaping.
			m_event = "submitForm(this.form, 0, {event:'" + event + "'}, false); return false;";
		}
	}

	public String getOnChangeEvent() {
		return m_event;
	}

	/**
	 * Sets the value to the last option marked as default; if none is marked, the value stays
	 * unchanged.
	 */
	public void setSelectedOption() {
		if (m_optionList != null) {
			for (int i = 0; i < m_optionList.size(); i++) {
				ParamViewDropdownOption temParamViewDropdownOption = (ParamViewDropdownOption) m_optionList.get(i);
				if (temParamViewDropdownOption.isDefault()) {
					setValue(temParamViewDropdownOption.getOptionValueText());
				}
			}
		}

	}

	/**
	 * return parameter view object specific attributes in a HashMap
	 */
	@Override
	public HashMap getAttribute() {

		HashMap attributes = new HashMap();

		// Following key value will go to the page to be displayed
		attributes.put("dropdownvalues", m_optionList); // option list under the "dropdownvalues" key
		if (!LangUtil.isEmpty(m_event))
			attributes.put("onChangeEvent", m_event);

		return attributes;
	}

}
