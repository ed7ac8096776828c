/*
 * Singleton facade that runs each AssetsPositionMgmtValidationSF call inside a database context
 * through one shared InDatabaseContextRunner. Every method builds an anonymous WorkToExecute whose
 * createBean obtains a validator bean from AssetsPositionMgmtSFsFactory for the supplied
 * EntityManager. That work object's execute method then repeats the call, with the same arguments,
 * on the bean. All five methods use executeWithoutTransaction, including the three check methods
 * that return nothing.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.service;

import java.util.List;

import javax.persistence.EntityManager;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.impl.AssetsPositionMgmtSFsFactory;
import oracle.sysman.emInternalSDK.core.model.persistence.EmCoreEntityManagerFactory;
import oracle.sysman.emInternalSDK.core.model.persistence.InDatabaseContextRunner;

public class AssetsPositionMgmtValidationSFimpl implements AssetsPositionMgmtValidationSF {

    /**
     * Built at class initialization, which also runs the dbRun initializer, so the entity-manager
     * factory is fetched at that moment.
     */
    private static final AssetsPositionMgmtValidationSF INSTANCE = new AssetsPositionMgmtValidationSFimpl();

    private final InDatabaseContextRunner dbRun = new InDatabaseContextRunner(EmCoreEntityManagerFactory.getInstance());

    public static AssetsPositionMgmtValidationSF getInstance() {
        return INSTANCE;
    }

    /**
     * Asks a new factory for its validator bean, not the target-location bean used by
     * AssetsPositionMgmtSFImpl, so each work object gets a fresh validator.
     */
    private static AssetsPositionMgmtValidationSF createBean(EntityManager em) {
        return new AssetsPositionMgmtSFsFactory(em).createTargetToLocationValidatorSF();
    }

    @Override
    public List<String> getTargetTypesPlaceableToContainer(final String containerName, final String containerType, final String physicalClass) {
        // The list from the bean is returned as the runner hands it back, without copying or
        // filtering here.
        return dbRun.executeWithoutTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtValidationSF, List<String>>() {
            @Override
            public List<String> execute(AssetsPositionMgmtValidationSF bean) {
                return bean.getTargetTypesPlaceableToContainer(containerName, containerType, physicalClass);
            }

            @Override
            public AssetsPositionMgmtValidationSF createBean(EntityManager em) {
                // The class-name qualifier is required; unqualified, the call would bind to this
                // anonymous class's own createBean and recurse.
                return AssetsPositionMgmtValidationSFimpl.createBean(em);
            }
        });
    }

    @Override
    public void checkTargetTypePlaceableToContainer(final String containerName, final String containerType, final String targetType, final String physicalClass) {
        dbRun.executeWithoutTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtValidationSF, Void>() {
            @Override
            public Void execute(AssetsPositionMgmtValidationSF bean) {
                bean.checkTargetTypePlaceableToContainer(containerName, containerType, targetType, physicalClass);
                // The check has no return value; null is returned only to satisfy the Void type
                // argument.
                return null;
            }

            @Override
            public AssetsPositionMgmtValidationSF createBean(EntityManager em) {
                return AssetsPositionMgmtValidationSFimpl.createBean(em);
            }
        });
    }

    @Override
    public void checkPositionNotOccupied(final String containerName, final String containerType, final String physicalClass, final long physicalParentRelPosition,
                                         final String physicalParentRelPositionExt) {
        // Runs without a transaction like the other checks; physicalParentRelPosition is a
        // primitive long, so it always reaches the bean as a number, never null.
        dbRun.executeWithoutTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtValidationSF, Void>() {
            @Override
            public Void execute(AssetsPositionMgmtValidationSF bean) {
                bean.checkPositionNotOccupied(containerName, containerType, physicalClass, physicalParentRelPosition, physicalParentRelPositionExt);
                return null;
            }

            @Override
            public AssetsPositionMgmtValidationSF createBean(EntityManager em) {
                return AssetsPositionMgmtValidationSFimpl.createBean(em);
            }
        });
    }

    @Override
    public boolean arePositionsOverlapping(final String containerName, final String containerType, final LocationDescriptor position1, final LocationDescriptor position2) {
        // The runner's Boolean is auto-unboxed to the boolean return type, so a null result here
        // would throw NullPointerException.
        return dbRun.executeWithoutTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtValidationSF, Boolean>() {
            @Override
            public Boolean execute(AssetsPositionMgmtValidationSF bean) {
                return bean.arePositionsOverlapping(containerName, containerType, position1, position2);
            }

            @Override
            public AssetsPositionMgmtValidationSF createBean(EntityManager em) {
                return AssetsPositionMgmtValidationSFimpl.createBean(em);
            }
        });
    }

    @Override
    public void checkPositionValid(final String containerName, final String containerType, final String physicalClass, final long physicalParentRelPosition,
                                   final String physicalParentRelPositionExt) {
        dbRun.executeWithoutTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtValidationSF, Void>() {
            @Override
            public Void execute(AssetsPositionMgmtValidationSF bean) {
                // All five arguments are forwarded unchanged; this facade adds no checking of its
                // own before the bean runs.
                bean.checkPositionValid(containerName, containerType, physicalClass, physicalParentRelPosition, physicalParentRelPositionExt);
                return null;
            }

            @Override
            public AssetsPositionMgmtValidationSF createBean(EntityManager em) {
                return AssetsPositionMgmtValidationSFimpl.createBean(em);
            }
        });
    }
}
