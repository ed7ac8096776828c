/*
 * Holds one name-ID format row: the format as a label/value pair, plus enabled, default and
 * user-session flags and a user attribute mapping. The copy constructor reuses the same
 * LabelValuePair reference rather than cloning it. equals compares the format by its value alone,
 * so two rows whose pairs differ only in label count as equal.
 */
package oracle.sysman.emas.model.iam.oif;

import java.util.Objects;

import oracle.sysman.emas.sdk.model.LabelValuePair;

public class NameIDFormats 
{
	private LabelValuePair m_nameIDFormat;
	private boolean          				m_enabled;
	private boolean          				m_default;
	private boolean          				m_userSession;
	private String          				m_userAttrMap;
	
	/**
	 * Leaves the format and mapping null, which equals handles through formatValue and
	 * Objects.equals.
	 */
	public NameIDFormats(){
		m_nameIDFormat = null;
		m_enabled = false;
		m_default = false;
		m_userSession = false;
		m_userAttrMap = null;
	}
	
	public NameIDFormats(LabelValuePair nameIDFormat, boolean enabled, boolean isDefault, boolean userSession, String userAttrMap){
		m_nameIDFormat = nameIDFormat;
		m_enabled = enabled;
		m_default = isDefault;
		m_userSession = userSession;
		m_userAttrMap = userAttrMap;
	}
	
	/**
	 * Copies field by field through the full constructor; the argument must not be null.
	 */
	public NameIDFormats(NameIDFormats nameIDFormat){
		this(nameIDFormat.getNameIDFormat(), nameIDFormat.isEnabled(), nameIDFormat.isDefault(), 
				nameIDFormat.isUserSession(), nameIDFormat.getUserAttrMap());
	}
	
	public void setNameIDFormat(LabelValuePair nameIDFormat){
		m_nameIDFormat = nameIDFormat;
	}
	
	public LabelValuePair getNameIDFormat(){
		return m_nameIDFormat;
	}
	
	public void setEnabled(boolean enabled){
		m_enabled = enabled;
	}
	
	public boolean isEnabled(){
		return m_enabled;
	}
	
	public void setDefault(boolean isDefault){
		m_default = isDefault;
	}
	
	public boolean isDefault(){
		return m_default;
	}
	
	public void setUserSession(boolean userSession){
		m_userSession = userSession;
	}
	
	public boolean isUserSession(){
		return m_userSession;
	}
	
	public void setUserAttrMap(String userAttrMap){
		m_userAttrMap = userAttrMap;
	}
	
	public String getUserAttrMap(){
		return m_userAttrMap;
	}
	
	@Override
    public boolean equals(Object obj){
        if(!(obj instanceof NameIDFormats)) return false; 
        NameIDFormats target = (NameIDFormats)obj;
        // Compares formats by value only; a null format or user attribute map is compared as null.
        // hashCode is not overridden, so hash-based collections may not find equal rows.
        return Objects.equals(formatValue(target.getNameIDFormat()), formatValue(getNameIDFormat()))
                && (target.isEnabled() == this.isEnabled())
                && (target.isDefault() == this.isDefault())
                && (target.isUserSession() == this.isUserSession())
                && Objects.equals(target.getUserAttrMap(), this.getUserAttrMap());
    }

    /**
     * Reduces a pair to its value so that labels are ignored; null maps to null, so two rows
     * without a format compare equal on that field.
     */
    private static Object formatValue(LabelValuePair format){
        return (format == null) ? null : format.getValue();
    }
    
}
