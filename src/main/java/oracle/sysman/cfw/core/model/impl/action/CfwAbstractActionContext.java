/*
 * Holds the state every action context shares: the action and its operation details, start and end
 * schedules, one entity, a list of entity identifiers, managed entity info and a source label.
 * Apart from the action and details, each is replaceable through plain setters. Subclasses choose
 * a constructor and may override accessors to return fixed values.
 */
package oracle.sysman.cfw.core.model.impl.action;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntity;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier;
import oracle.sysman.emSDK.sch.Schedule;

public abstract class CfwAbstractActionContext implements CfwActionContext {

    protected Schedule _start;

    protected Schedule _end;

    protected CfwAction _action;

    protected OperationDetails _opDtls;

    protected CfwEntity _entity;
    
    protected List<EntityIdentifier> _associatedEntities;
    
    protected String _source;

    protected CfwManagedEntityInfo _managedEntity;
    
    /**
	 * @param _managedEntity the _managedEntity to set
	 */
	public void setAssociatedManagedEntity(CfwManagedEntityInfo _managedEntity) {
		this._managedEntity = _managedEntity;
	}

	/**
	 * @return the _managedEntity
	 */
	public CfwManagedEntityInfo getAssociatedManagedEntity() {
		return _managedEntity;
	}

	/**
	 * Creates fresh empty OperationDetails and leaves the action null; the other constructors keep
	 * the caller's details as given, null included.
	 */
	public CfwAbstractActionContext() {
        _opDtls = new OperationDetails();
        _source = "CFW_ACTION";
    }

    public CfwAbstractActionContext(OperationDetails opDtls, CfwAction action) {
        this(opDtls, action, "CFW_ACTION");
    }
    
    /**
     * Only source is checked: null throws RuntimeException, while null details or action are
     * accepted.
     */
    public CfwAbstractActionContext(OperationDetails opDtls, CfwAction action, String source) {
        if (source == null) {
            throw new RuntimeException("Source connot be null");
        }
        _opDtls = opDtls;
        _action = action;
        _source = source;
    }

    public CfwAction getAction() {
        return _action;
    }

    /**
     * Null until setAssociatedCfwEntity runs; no constructor sets it.
     */
    public CfwEntity getAssociatedCfwEntity() {
        return _entity;
    }

    public void setAssociatedCfwEntity(CfwEntity entity) {
        _entity = entity;
    }

    public Schedule getStartSchedule() {
        return _start;
    }

    public void setStartSchedule(Schedule schedule) {
        _start = schedule;
    }

    public Schedule getEndSchedule() {
        return _end;
    }
    
    public void setEndSchedule(Schedule endSchedule) {
        _end = endSchedule;
    }

    public OperationDetails getOperationDetails() {
        return _opDtls;
    }

    public List<EntityIdentifier> getAssociatedEntities() {
        return _associatedEntities;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getAssociatedEntities.
     */
    public void setAssociatedEntities(List<EntityIdentifier> _associatedEntities) {
        this._associatedEntities = _associatedEntities;
    }

    public String getSource() {
        return _source;
    }

    /**
     * Unlike the constructor, this setter accepts null.
     */
    public void setSource(String source) {
        _source = source;
    }

}
