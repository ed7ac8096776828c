/*
 * Builds the association, snapshot and target services around the one EntityManager passed in, so
 * work done through them shares that manager's persistence context; each create call returns a new
 * service instance.
 */
package oracle.sysman.emInternalSDK.core.jpadb.model.service;

import javax.persistence.EntityManager;

/**
 * Ensures that all services have same instance of EntityManager.
 */
public class JpaDbSFsFactory
{

	private final EntityManager em;

	public JpaDbSFsFactory(EntityManager em)
	{
		this.em = em;
	}

	public AssociationSF createAssociationSF()
	{
		AssociationSF instance = new AssociationSF(this.em);

		return instance;
	}

	public SnapshotSF createSnapshotSF()
	{
		SnapshotSF instance = new SnapshotSF(this.em);

		return instance;
	}

	public TargetSF createTargetSF()
	{
		TargetSF instance = new TargetSF(this.em);

		return instance;
	}

}
