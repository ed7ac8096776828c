/*
 * Holds one choice of a dropdown parameter: the value text, the display text, an NLS id and a
 * default flag. ParamViewDropdown.setSelectedOption copies the value text of each default option
 * into its parameter, so with several defaults the last wins.
 */
package oracle.sysman.eml.jobs.create;

public class ParamViewDropdownOption {

	private String m_option_Value_Text;

	private String m_option_Display_Text;

	private String m_option_NLS_Id;

	private boolean m_isDefault;

	/** constructor */
	public ParamViewDropdownOption() {
	}

	/**
	 * constructor
	 */
	public ParamViewDropdownOption(String value_text, String display_text, String option_NLS_Id, boolean isdefault) {

		m_option_Value_Text = value_text;
		m_option_Display_Text = display_text;
		m_option_NLS_Id = option_NLS_Id;
		m_isDefault = isdefault;
	}

	public String getOptionValueText() {
		return m_option_Value_Text;
	}

	public String getOptionDisplayText() {
		return m_option_Display_Text;
	}

	/**
	 * Only the display text can change after construction; the value text, NLS id and default flag
	 * stay as given.
	 */
	public void setOptionDisplayText(String displayText) {
		m_option_Display_Text = displayText;
	}

	public String getOptionNLSId() {
		return m_option_NLS_Id;
	}

	public boolean isDefault() {
		return m_isDefault;
	}
}
