/*
 * Exposes association lookups, existence checks, creation and deletion between targets identified
 * by name and type. Every call goes straight to an AssociationRepository built over the
 * EntityManager given at construction, so results and exceptions are whatever the repository
 * produces.
 */
package oracle.sysman.emInternalSDK.core.jpadb.model.service;

import java.util.List;

import javax.persistence.EntityManager;

import oracle.sysman.emInternalSDK.core.jpadb.model.service.repository.AssociationRepository;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emInternalSDK.core.model.target.Association;

public class AssociationSF
{

	/**
	 * Kept only to hand to the repository; JpaDbSFsFactory passes one shared manager to every
	 * service it makes.
	 */
	private final EntityManager em;
	
	private final AssociationRepository repository;
	
	public AssociationSF(final EntityManager em)
	{
		this.em = em;
		this.repository = new AssociationRepository(this.em);
	}

	/**
	 * Leaves both fields null, so calling any method on an instance built this way throws
	 * NullPointerException unless a subclass overrides that method.
	 */
	protected AssociationSF() 
	{
		this.em = null;
		this.repository = null;
	}
	
	public List<Association> getAssocsBySourceAndDestNameTypeIdent(TargetNameTypeIdentifier sourceId,
			TargetNameTypeIdentifier destId)
	{
		return this.repository.getAssocsBySourceAndDestNameTypeIdent(sourceId, destId);
	}

	public boolean checkAssociationExists(TargetNameTypeIdentifier sourceId, TargetNameTypeIdentifier destId,
			String associationType)
	{
		return this.repository.checkAssociationExists(sourceId, destId, associationType);
	}
	
	public List<Association> getAssocsByDestNameTypeIdent(TargetNameTypeIdentifier destId)
	{
		return this.repository.getAssocsByDestNameTypeIdent(destId);
	}
	
	public void createAssocInstance(String assocType, TargetNameTypeIdentifier srcId, TargetNameTypeIdentifier destId)
	{
		this.repository.createAssocInstance(assocType, srcId, destId);
	}
	
	public void deleteAssocInstance(String assocType, TargetNameTypeIdentifier srcId, TargetNameTypeIdentifier destId)
	{
		this.repository.deleteAssocInstance(assocType, srcId, destId);
	}
}
