/*
 * Builds the assets-position service implementations over one EntityManager. A single
 * JpaDbSFsFactory created on that same EntityManager supplies the target, association and snapshot
 * services they depend on. Each create method constructs a new implementation instance per call.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.service.impl;

import javax.persistence.EntityManager;

import oracle.sysman.emInternalSDK.core.assetspos.model.service.AssetsPositionMgmtSF;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.AssetsPositionMgmtValidationSF;
import oracle.sysman.emInternalSDK.core.jpadb.model.service.JpaDbSFsFactory;

public class AssetsPositionMgmtSFsFactory {
	private final EntityManager em;
	private final JpaDbSFsFactory factory;

	public AssetsPositionMgmtSFsFactory(EntityManager em) {
		this.em = em;
		this.factory = new JpaDbSFsFactory(em);
	}

	/**
	 * The location service receives target, association and snapshot services taken from the
	 * shared factory at call time.
	 */
	public AssetsPositionMgmtSF createTargetLocationSF() {
		AssetsPositionMgmtSFImplInternal bean = new AssetsPositionMgmtSFImplInternal(em, factory.createTargetSF(),
		                                                                             factory.createAssociationSF(),
		                                                                             factory.createSnapshotSF());
		return bean;
	}

    /**
     * The validation service needs only the target service.
     */
    public AssetsPositionMgmtValidationSF createTargetToLocationValidatorSF() {
        AssetsPositionMgmtValidationSFImplInternal bean = new AssetsPositionMgmtValidationSFImplInternal(em, factory.createTargetSF());
        return bean;
    }

}
