/*
 * Holds one authentication module row: the mechanism, the scheme and its level, plus flags for
 * default and for pending create, update and remove actions and for removal from the mechanism.
 * The constructors build a blank row, a row marked as added or not with the other flags false, a
 * row with every field given, and a copy of another row via the full constructor. equals compares
 * all eight fields.
 */
package oracle.sysman.emas.model.iam.oif;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

public class OAMSPIntgModules extends EMASObject
{
	private String m_authnMech;
	private String m_authnScheme;
	/**
	 * Starts at 1 in the blank row; the other constructors take it from the caller.
	 */
	private long          m_authnSchemeLevel;
	private boolean          m_default;
	private boolean          m_create;
	private boolean          m_update;
	private boolean          m_remove;
	private boolean          m_removedFromAuthnMech;
	
	/**
	 * Strings start empty rather than null, so equals can call equals on them for a blank row.
	 */
	public OAMSPIntgModules(){
		m_authnMech = "";
		m_authnScheme = "";
		m_authnSchemeLevel = 1L;
		m_default = false;
		m_create = false;
		m_update = false;
		m_remove = false;
		m_removedFromAuthnMech = false;
	}
	
	/**
	 * isAdded goes to the create flag; the default, update and remove flags all start false.
	 */
	public OAMSPIntgModules(String authnMech, String authnScheme, long authnSchemeLevel, boolean isAdded){
		m_authnMech = authnMech;
		m_authnScheme = authnScheme;
		m_authnSchemeLevel = authnSchemeLevel;
		m_default = false;
		m_create = isAdded;
		m_update = false;
		m_remove = false;
		m_removedFromAuthnMech = false;
	}
	
	/**
	 * removedFromME sets the removed-from-mechanism flag.
	 */
	public OAMSPIntgModules(String authnMech, String authnScheme, long authnSchemeLevel, boolean isDefault, boolean isAdded, boolean updated, boolean removed, boolean removedFromME){
		m_authnMech = authnMech;
		m_authnScheme = authnScheme;
		m_authnSchemeLevel = authnSchemeLevel;
		m_default = isDefault;
		m_create = isAdded;
		m_update = updated;
		m_remove = removed;
		m_removedFromAuthnMech = removedFromME;
	}
	
	/**
	 * Passes every field to the full constructor, so the copy matches the original under equals.
	 */
	public OAMSPIntgModules(OAMSPIntgModules spengine){
		this(spengine.getAuthnMech(), spengine.getAuthnScheme(), spengine.getAuthnSchemeLevel(), 
				spengine.getDefault(), spengine.getCreate(), spengine.getUpdate(),
				spengine.getRemove(), spengine.getRemovedFromAuthnMech());
	}
	
	public void setAuthnMech(String authnMech){
		m_authnMech = authnMech;
	}
	
	public String getAuthnMech(){
		return m_authnMech;
	}
	
	public void setAuthnScheme(String authnScheme){
		m_authnScheme = authnScheme;
	}
	
	public String getAuthnScheme(){
		return m_authnScheme;
	}
	
	public void setAuthnSchemeLevel(long authnSchemeLevel){
		m_authnSchemeLevel = authnSchemeLevel;
	}
	
	public long getAuthnSchemeLevel(){
		return m_authnSchemeLevel;
	}
	
	public void setDefault(boolean isDefault){
		m_default = isDefault;
	}
	
	public boolean getDefault(){
		return m_default;
	}
	
	public void setCreate(boolean isCreate){
		m_create = isCreate;
	}
	
	public boolean getCreate(){
		return m_create;
	}
	
	public void setUpdate(boolean isUpdate){
		m_update = isUpdate;
	}
	
	public boolean getUpdate(){
		return m_update;
	}
		
	public void setRemove(boolean isRemove){
		m_remove = isRemove;
	}
	
	public boolean getRemove(){
		return m_remove;
	}
	
	public void setRemovedFromAuthnMech(boolean removedFromAuthnMech){
		m_removedFromAuthnMech = removedFromAuthnMech;
	}
	
	public boolean getRemovedFromAuthnMech(){
		return m_removedFromAuthnMech;
	}
	
	@Override
    public boolean equals(Object obj) {
        if(!(obj instanceof OAMSPIntgModules)) return false; 
        OAMSPIntgModules target = (OAMSPIntgModules)obj;
        // Strings are compared with case-sensitive equals, and the level and all five flags must
        // match too.
        return target.getAuthnMech().equals(this.getAuthnMech())
                && target.getAuthnScheme().equals(this.getAuthnScheme())
                && (target.getAuthnSchemeLevel() == this.getAuthnSchemeLevel())
                && (target.getDefault() == this.getDefault())
                && (target.getCreate() == this.getCreate())
                && (target.getUpdate() == this.getUpdate())
                && (target.getRemove() == this.getRemove())
                && (target.getRemovedFromAuthnMech() == this.getRemovedFromAuthnMech());
    }
    
}
