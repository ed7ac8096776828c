/*
 * Holds one action: its name, display name, numeric id, the entity it acts on and an optional
 * executable list. One constructor derives the entity type and info from a full entity; the other
 * takes them directly and leaves the entity null.
 */
package oracle.sysman.cfw.core.model.impl.action;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;

public class CfwActionImpl implements CfwAction {

    private String _name;
    private Localizable _displayName;

    private CfwEntityInfo _entityInfo;
    private CfwEntityType _entityType;
    private CfwEntity _entity;
    private List<Executable> _executables;
    
    private long _id;
   
    public CfwActionImpl(String name, Localizable displayName, CfwEntity entity, long id) {
        _name = name;
        _displayName = displayName;
        _entity = entity;
        _id = id;
        
        // With a null entity, type and info both stay null.
        if(_entity != null) {
            _entityType = entity.getEntityType();
            _entityInfo = entity.getSummary();
        }
    }

    public CfwActionImpl(String name, Localizable displayName, CfwEntityInfo entityInfo, CfwEntityType type, long id) {
        _name = name;
        _displayName = displayName;
        _entityInfo = entityInfo;
        _entityType = type;
        _id = id;
    }

    /**
     * Null until setExecutables runs; the action managers treat null as a signal to look
     * executables up and an empty list as none registered.
     */
    public List<Executable> getExecutables() throws CfwException {
        return _executables;
    }

    /**
	 * @param _executables the _executables to set
	 */
	public void setExecutables(List<Executable> _executables) {
		this._executables = _executables;
	}

	public String getName() {
	    return _name;
	}

	/**
	 * @param _displayName the _displayName to set
	 */
	public void setDisplayName(Localizable _displayName) {
		this._displayName = _displayName;
	}

	/**
	 * @return _displayName
	 */
	public Localizable getDisplayName() {
	    return _displayName;
	}

	/**
	 * Returns the entity info itself, typed as Localizable.
	 */
	public Localizable getEntityName() {
	    return _entityInfo;
	}

	public CfwEntityType getEntityType() {
	    return _entityType;
	}

	public CfwEntity getEntity() {
        return _entity;
    }

    public long getId() {
        return _id;
    }

    /**
     * Throws NullPointerException when the action has no entity info, as after construction with a
     * null entity.
     */
    public long getEntityId() {
        return _entityInfo.getId();
    }
}
