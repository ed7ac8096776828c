/*
 * Base view object for one job parameter on a page, keeping its label, type, password and required
 * flags, hint and NLS ids. Name and value are not stored here but read from and written to the
 * wrapped DisplayParameter. Subclasses override getAttribute to supply widget-specific page
 * attributes, as the dropdown and text views do; this base returns none.
 */
package oracle.sysman.eml.jobs.create;

import java.util.HashMap;

import oracle.sysman.emInternalSDK.core.job.ui.DisplayParameter;

public class ParameterViewObject
{
	DisplayParameter m_displayParam;
	String m_label;
	String m_type;
	boolean m_password;
	boolean m_required;
	String m_hint_Text;

	private String m_label_nlsid;
	private String m_hint_nlsid;
	
	private String m_inline_Message;
	private String m_inline_Message_Type;
	
	/** constractors */
	public ParameterViewObject() {
	}
	/**
	 * constructor receives paramDisplay which encapsuletes parameterDisplay
	 * info and value
	 */
	public ParameterViewObject(String label, String type, 
								DisplayParameter displayParam, boolean password, 
								boolean required, String hint_text,
								String label_nlsid, String hint_nlsid) {
		m_label = label;
		m_type = type;
		m_displayParam = displayParam;
		m_password = password;
		m_required = required;
		m_hint_Text = hint_text;
		m_label_nlsid = label_nlsid;
		m_hint_nlsid = hint_nlsid;
	}

	public DisplayParameter getDisplayParameter() {
		return m_displayParam;
	}

	/**
	 * Name and value come from m_displayParam, so both throw NullPointerException on an instance
	 * built by the no-arg constructor.
	 */
	public String getName() {
		return m_displayParam.getName();
	}

	public String getValue() {
		return m_displayParam.getValue();
	}

	public String getHint() {
		return m_hint_Text;
	}

	public boolean isPassword() {
		return m_password;
	}
	public void setPassword(boolean password) {
		m_password = password;
	}
	
	public String getLabelNlsId() {
		return m_label_nlsid;
	}
	public String getHintNlsId() {
		return m_hint_nlsid;
	}
	public void setHint(String hint) {
		m_hint_Text = hint;
	}
	/**
	 * The flag is shown as "uiOnly" or "no", while setRequired treats only "yes" (any case) as
	 * true, so passing "uiOnly" back in clears it.
	 */
	public String getRequired() {
		if(m_required) {
			return "uiOnly";
		} 
		return "no";
	}
	public void setRequired(String required) {
		if(required!=null && (required.equalsIgnoreCase("yes"))) {
			m_required = true;
		} else {
			m_required = false;
		}
	}
	public boolean isParameterRequired() {
		return m_required;
	}

	/**
	 * Writes through to the DisplayParameter, so anyone sharing that object sees the new value.
	 */
	public void setValue(String value) {
		m_displayParam.setValue(value);
	}
	
	public String getLabel() {
		return m_label;
	}
	
	public void setLabel(String label) {
		m_label = label;	
	}

	public String getType() {
		return m_type;
	}

	/**
	 * Null here means no extra attributes; callers of plain views must handle null.
	 */
	public HashMap getAttribute() {
		return null;
	}

	public String getInlineMessage() {
		return m_inline_Message;
	}
	public void setInlineMessage(String errorMessage) {
		m_inline_Message = errorMessage;
	}
	public String getInlineMessageType() {
		return m_inline_Message_Type;
	}
	public void setInlineMessageType(String errorMessageType) {
		m_inline_Message_Type = errorMessageType;
	}
	
	/**
	 * Always 60, whatever the parameter's state.
	 */
	public int getDisplayColumnLines(){

		int displayLines = 60;

		return displayLines;
	}
}
