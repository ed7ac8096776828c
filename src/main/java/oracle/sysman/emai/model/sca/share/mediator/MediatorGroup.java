/*
 * Describes one mediator group as a bean: its id, state, last processed time, last and next
 * sequence and instance ids, the facade group object and the instance that faulted. Every plain
 * value is set from outside and returned as stored. The two derived getters build component
 * identifiers from the faulted instance and return null while no faulted instance has been set.
 */
package oracle.sysman.emai.model.sca.share.mediator;

import java.util.Date;

import oracle.soa.management.facade.mediator.MediatorInstance;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;
import oracle.sysman.emai.model.sca.share.common.ComponentInfo;
import oracle.sysman.emai.model.sca.share.common.ComponentType;

public class MediatorGroup
{
        /**
         * String values the state is expected to take; setState stores any string without checking
         * it against them.
         */
        public static final String RUNNING = "running";
        public static final String TIMEOUT = "TimedOut";
        public static final String FAULTED = "faulted";
        public static final String GROUPERROR = "GroupError";

	private String _groupId;
	private String _state;
	private Date _lastProcessedTime;

	private String _lastSeqId;
	private String _nextSeqId;
	private String _lastInstanceId;
	private String _nextInstanceId;
	
	private MediatorInstance _faultedInstance;

	/**
	 * Group object from the management facade, written fully qualified because it shares this
	 * class's simple name.
	 */
	private oracle.soa.management.facade.mediator.MediatorGroup _groupLoc;
        
	
	public void setGroupId(String groupId)
	{
		this._groupId = groupId;
	}

	public String getGroupId()
	{
		return _groupId;
	}

	public void setState(String state)
	{
		this._state = state;
	}

	public String getState()
	{
		return this._state;
	}

	public void setLastProcessedTime(Date dateTime)
	{
		this._lastProcessedTime = dateTime;
	}

	public Date getLastProcessedTime()
	{
		return _lastProcessedTime;
	}

	public void setLastSeqId(String seqId)
	{
		this._lastSeqId = seqId;
	}

	public String getLastSeqId()
	{
		return this._lastSeqId;
	}

	public void setNextSeqId(String seqId)
	{
		this._nextSeqId = seqId;
	}

	public String getNextSeqId()
	{
		return this._nextSeqId;
	}

	public void setLastInstanceId(String instanceId)
	{
		this._lastInstanceId = instanceId;
	}

	public String getLastInstanceId()
	{
		return this._lastInstanceId;
	}

	public void setNextInstanceId(String instanceId)
	{
		this._nextInstanceId = instanceId;
	}

	public String getNextInstanceId()
	{
		return this._nextInstanceId;
	}

	public oracle.soa.management.facade.mediator.MediatorGroup getGroupLocator()
	{
		return (_groupLoc);
	}

	public void setGroupLocator(oracle.soa.management.facade.mediator.MediatorGroup group)
	{
		_groupLoc = group;
	}
	
	public void setFaultedInstance(MediatorInstance instance)
	{
		this._faultedInstance = instance;
	}
	
	public MediatorInstance getFaultedInstance()
	{
		return _faultedInstance;
	}
	
	/**
	 * Parses the faulted instance's composite DN from its string form and pairs it with the
	 * component name; the component type is always mapped from the "mediator" locator type, not
	 * read from the instance.
	 */
	public AssemblyMemberInfo getFaultedComponentSource()
	{
		AssemblyMemberInfo source = null;
		if (_faultedInstance != null)
		{
			CompositeDN compositeDN = CompositeDN.parseLocatorFormat(_faultedInstance.getCompositeDN().toString());
			String componentName = _faultedInstance.getComponentName();
			ComponentType componentType = ComponentType.mapFromLocatorType("mediator");
			source = new ComponentInfo(new ComponentDN(compositeDN, componentName), componentName, componentType);
		}
		return source;
	}
	
	/**
	 * Builds the same component DN as getFaultedComponentSource and adds the faulted instance's id
	 * so the result names that single instance.
	 */
	public ComponentInstanceDN getFaultedComponentInstanceDN()
	{
		ComponentInstanceDN _componentInstanceDN = null;
		if (_faultedInstance != null)
		{
			CompositeDN compositeDN = CompositeDN.parseLocatorFormat(_faultedInstance.getCompositeDN().toString());
			String componentName = _faultedInstance.getComponentName();
			String componentInstanceId = _faultedInstance.getId();
			_componentInstanceDN = new ComponentInstanceDN(new ComponentDN(compositeDN, componentName), componentInstanceId);
		}
		return _componentInstanceDN;
	}
}
