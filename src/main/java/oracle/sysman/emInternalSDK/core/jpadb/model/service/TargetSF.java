/*
 * Looks up targets and their component GUIDs through a TargetRepository built over the given
 * EntityManager, delegating every call unchanged. The lookup methods take the Class of the wanted
 * Target subtype so the caller gets a typed result: by GUID, by type and name, by type and a
 * collection of names, or by a correlation key and value. The two component methods differ only in
 * taking one target GUID or a collection of them.
 */
package oracle.sysman.emInternalSDK.core.jpadb.model.service;

import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;

import oracle.sysman.emInternalSDK.core.jpadb.model.service.repository.TargetRepository;
import oracle.sysman.emInternalSDK.core.model.target.Target;

public class TargetSF
{

	private final EntityManager em;
	private final TargetRepository repository;

	public TargetSF(EntityManager em)
	{
		this.em = em;
		this.repository = new TargetRepository(this.em);
	}

	/**
	 * Leaves the repository null, so any call on an instance built this way fails with
	 * NullPointerException unless a subclass overrides it.
	 */
	protected TargetSF() 
	{
		this.em = null;
		this.repository = null;
	}

	public <T extends Target> T getTargetFindByGuid(Class<T> targetClass, String targetGuid)
	{
		return this.repository.getTargetFindByGuid(targetClass, targetGuid);
	}
	
	public <T extends Target> T getTargetFindByTypeAndName(Class<T> targetClass, String targetType, String targetName)
	{
		return this.repository.getTargetFindByTypeAndName(targetClass, targetType, targetName);
	}
	
	public <T extends Target> List<T> getTargetsFindByTypeAndNames(Class<T> targetClass, String targetType, Collection<String> targetNames)
	{
		return this.repository.getTargetsFindByTypeAndNames(targetClass, targetType, targetNames);
	}
	
	public <T extends Target> T getTargetByCorrelationKeyAndValue(Class<T> targetClass, String targetType, String key, String value)
	{
		return this.repository.getTargetByCorrelationKeyAndValue(targetClass, targetType, key, value);
	}

	public Collection<String> getGuidsOfTargetComponentsOfTarget(final String targetGuid, final String targetComponentType)
	{
		return this.repository.getGuidsOfTargetComponentsOfTarget(targetGuid, targetComponentType);
	}

	public Collection<String> getGuidsOfTargetComponentsOfTargets(final Collection<String> targetGuids,
			final String targetComponentType)
	{
		return this.repository.getGuidsOfTargetComponentsOfTargets(targetGuids, targetComponentType);
	}
}
