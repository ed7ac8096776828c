/*
 * Serves as a singleton facade for every AssetsPositionMgmtSF operation, running each call inside
 * a database context. Each method wraps its arguments in an anonymous
 * InDatabaseContextRunner.WorkToExecute. That work object's createBean takes an EntityManager and
 * returns a new delegate bean built by AssetsPositionMgmtSFsFactory. Its execute method repeats
 * the same call, with the same arguments, on the bean it is given and returns the bean's result.
 * The ten query methods go through executeWithoutTransaction and the nine that place, move, remove
 * or free positions go through executeInTransaction, while associateTargetsToContainer uses
 * executeWithoutTransaction with a caller-supplied Connection. The only state shared between calls
 * is the single runner held by the singleton.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.service;

import java.sql.Connection;
import java.util.Collection;
import java.util.Set;

import javax.persistence.EntityManager;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationOfTargets;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.TargetAndLocation;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.impl.AssetsPositionMgmtSFsFactory;
import oracle.sysman.emInternalSDK.core.model.config.si.TargetLocationInfoConfig;
import oracle.sysman.emInternalSDK.core.model.persistence.EmCoreEntityManagerFactory;
import oracle.sysman.emInternalSDK.core.model.persistence.InDatabaseContextRunner;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emInternalSDK.core.model.target.Target;

/**
 * Implements the same interface as the beans it delegates to, so each method here has a one-to-one
 * counterpart on the bean and adds no logic beyond choosing the runner mode.
 */
public class AssetsPositionMgmtSFImpl implements AssetsPositionMgmtSF {

    /**
     * Created during class initialization, which also runs the dbRun initializer and so calls
     * EmCoreEntityManagerFactory.getInstance() at that moment; an exception there surfaces as a
     * class initialization error.
     */
    private static final AssetsPositionMgmtSF INSTANCE_INTERNAL = new AssetsPositionMgmtSFImpl();

    /**
     * @deprecated use {@link #getInstance()} instead
     */
    @Deprecated
    public static final AssetsPositionMgmtSF INSTANCE = INSTANCE_INTERNAL;


    /**
     * Returns the same object as the deprecated INSTANCE field, so both routes share one runner.
     */
    public static AssetsPositionMgmtSF getInstance() {
        return INSTANCE_INTERNAL;
    }

    /**
     * One runner per facade instance, and since only the singleton is created here, one runner
     * serves all callers of this class; it is constructed over the core entity-manager factory.
     */
    private final InDatabaseContextRunner dbRun = new InDatabaseContextRunner(EmCoreEntityManagerFactory.getInstance());

    /**
     * Asks a fresh AssetsPositionMgmtSFsFactory for its target-location bean bound to the given
     * EntityManager; nothing is cached here, so each work object's createBean call produces a new
     * bean.
     */
    private static AssetsPositionMgmtSF createBean(EntityManager em) {
        return new AssetsPositionMgmtSFsFactory(em).createTargetLocationSF();
    }


    /**
     * Read path: the work object goes through executeWithoutTransaction, and whatever the runner
     * returns is handed straight back to the caller.
     */
    @Override
    public Target getParentContainerTargetOfComponentTarget(final String targetName, final String targetType) {
        return dbRun.executeWithoutTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Target>() {
            @Override
            public Target execute(AssetsPositionMgmtSF bean) {
                // The parameters are declared final so this anonymous class can capture them; they
                // reach the bean exactly as the caller passed them.
                return bean.getParentContainerTargetOfComponentTarget(targetName, targetType);
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                // Must stay qualified with the class name: an unqualified createBean(em) here
                // would resolve to this anonymous class's own createBean and call itself without
                // end.
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }

    /**
     * Same read pattern as above; the bean's TargetLocationInfoConfig is returned without being
     * changed.
     */
    @Override
    public TargetLocationInfoConfig getLocationOfComponentTarget(final String targetName, final String targetType) {
        return dbRun.executeWithoutTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, TargetLocationInfoConfig>() {
            @Override
            public TargetLocationInfoConfig execute(AssetsPositionMgmtSF bean) {
                return bean.getLocationOfComponentTarget(targetName, targetType);
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }

    /**
     * The bean's collection is returned as given; this method neither copies nor filters it, so
     * whether it is empty, null or mutable is decided by the bean.
     */
    @Override
    public Collection<TargetAndLocation> getLocationOfComponentTargetsInsideContainerTarget(final String containerName, final String containerType) {
        return dbRun.executeWithoutTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Collection<TargetAndLocation>>() {
            @Override
            public Collection<TargetAndLocation> execute(AssetsPositionMgmtSF bean) {
                return bean.getLocationOfComponentTargetsInsideContainerTarget(containerName, containerType);
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }

    /**
     * Returns the configs from the bean's method of the same name; unlike the TargetAndLocation
     * variant above, the element type here is TargetLocationInfoConfig.
     */
    @Override
    public Collection<TargetLocationInfoConfig> getTargetLocationInfoConfigsOfContainerTarget(final String containerName, final String containerType) {
        return dbRun.executeWithoutTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Collection<TargetLocationInfoConfig>>() {
            @Override
            public Collection<TargetLocationInfoConfig> execute(AssetsPositionMgmtSF bean) {
                return bean.getTargetLocationInfoConfigsOfContainerTarget(containerName, containerType);
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }

    /**
     * The count arrives as a boxed Long and is passed on unchanged, so the caller sees whatever
     * the bean returns, with no defaulting to zero.
     */
    @Override
    public Long getCountOfComponentTargetsInsideContainerTarget(final String containerName, final String containerType) {
        return dbRun.executeWithoutTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Long>() {
            @Override
            public Long execute(AssetsPositionMgmtSF bean) {
                return bean.getCountOfComponentTargetsInsideContainerTarget(containerName, containerType);
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }

    /**
     * Returns the bean's name and type identifiers for the container's targets without any
     * conversion here.
     */
    @Override
    public Collection<TargetNameTypeIdentifier> getIdsOfTargetsInsideContainerTarget(final String containerName, final String containerType) {
        return dbRun.executeWithoutTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Collection<TargetNameTypeIdentifier>>() {
            @Override
            public Collection<TargetNameTypeIdentifier> execute(AssetsPositionMgmtSF bean) {
                return bean.getIdsOfTargetsInsideContainerTarget(containerName, containerType);
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }

    /**
     * physicalClass is forwarded so the bean can limit the count to one class of slots in the
     * container; it is not checked here.
     */
    @Override
    public Long getCountOfOccupiedSlots(final String containerName, final String containerType, final String physicalClass) {
        return dbRun.executeWithoutTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Long>() {
            @Override
            public Long execute(AssetsPositionMgmtSF bean) {
                return bean.getCountOfOccupiedSlots(containerName, containerType, physicalClass);
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }

    /**
     * Two-argument overload; it forwards to the bean's two-argument variant, not the
     * three-argument one below, so no component type is applied at this level.
     */
    @Override
    public Collection<String> getGuidsOfTargetsInsideContainerTarget(final String containerName, final String containerType) {
        return dbRun.executeWithoutTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Collection<String>>() {
            @Override
            public Collection<String> execute(AssetsPositionMgmtSF bean) {
                return bean.getGuidsOfTargetsInsideContainerTarget(containerName, containerType);
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }

    /**
     * Three-argument overload; componentTypeName is passed through so the bean can restrict the
     * GUIDs to that target type.
     */
    @Override
    public Collection<String> getGuidsOfTargetsInsideContainerTarget(final String containerName, final String containerType, final String componentTypeName) {
        return dbRun.executeWithoutTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Collection<String>>() {
            @Override
            public Collection<String> execute(AssetsPositionMgmtSF bean) {
                return bean.getGuidsOfTargetsInsideContainerTarget(containerName, containerType, componentTypeName);
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }

    /**
     * Same shape as the three-argument GUID lookup, but it asks the bean for target names instead
     * of GUIDs.
     */
    @Override
    public Collection<String> getNamesOfTargetsInsideContainerTarget(final String containerName, final String containerType, final String componentTypeName) {
        return dbRun.executeWithoutTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Collection<String>>() {
            @Override
            public Collection<String> execute(AssetsPositionMgmtSF bean) {
                return bean.getNamesOfTargetsInsideContainerTarget(containerName, containerType, componentTypeName);
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }

    /**
     * Write path: runs through executeInTransaction rather than executeWithoutTransaction, and the
     * boxed position, which may be null, goes to the bean unchanged.
     */
    @Override
    public void placeTargetIntoContainer(final String containerName, final String containerType, final String targetName, final String targetType,
                                         final String physicalClass, final Long physicalParentRelPosition, final String physicalParentRelPositionExt) {
        dbRun.executeInTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Void>() {
            @Override
            public Void execute(AssetsPositionMgmtSF bean) {
                bean.placeTargetIntoContainer(containerName, containerType, targetName, targetType, physicalClass, physicalParentRelPosition, physicalParentRelPositionExt);
                // Returning null is required by the Void type argument; it carries no result to
                // the caller.
                return null;
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }

    /**
     * The whole LocationOfTargets is handed to the bean in a single execute call, so the batch is
     * one unit of work for the runner rather than one per target.
     */
    @Override
    public void placeTargetsIntoContainer(final String containerName, final String containerType, final LocationOfTargets locationOfTargets) {
        dbRun.executeInTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Void>() {
            @Override
            public Void execute(AssetsPositionMgmtSF bean) {
                bean.placeTargetsIntoContainer(containerName, containerType, locationOfTargets);
                return null;
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }




    /**
     * Same transactional pattern as placeTargetIntoContainer, with an identical argument list
     * forwarded to the bean's move method.
     */
    @Override
    public void moveTargetIntoContainer( final String containerName, final String containerType,
                                         final String targetName, final String targetType,
                                         final String physicalClass, final Long physicalParentRelPosition,
                                         final String physicalParentRelPositionExt) {
        dbRun.executeInTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Void>() {
            @Override
            public Void execute(AssetsPositionMgmtSF bean) {
                bean.moveTargetIntoContainer(containerName, containerType, targetName, targetType, physicalClass, physicalParentRelPosition, physicalParentRelPositionExt);
                return null;
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }

    /**
     * As with placeTargetsIntoContainer, the whole batch goes to the bean in a single execute call
     * inside one executeInTransaction run.
     */
    @Override
    public void moveTargetsIntoContainer(final String containerName, final String containerType, final LocationOfTargets locationOfTargets) {
        dbRun.executeInTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Void>() {
            @Override
            public Void execute(AssetsPositionMgmtSF bean) {
                bean.moveTargetsIntoContainer(containerName, containerType, locationOfTargets);
                return null;
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }



    /**
     * Only the target's name and type are supplied; no container is named, so the bean must
     * determine which container holds the target.
     */
    @Override
    public void removeTargetFromContainer(final String targetName, final String targetType) {
        dbRun.executeInTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Void>() {
            @Override
            public Void execute(AssetsPositionMgmtSF bean) {
                bean.removeTargetFromContainer(targetName, targetType);
                return null;
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });

    }

    /**
     * position is a primitive long here, unlike the boxed Long of the place and move methods, so
     * it cannot be null by the time it reaches the bean.
     */
    @Override
    public void freeContainerPosition(final String containerTargetName, final String containerTargetType, final String physicalClass, final long position,
                                      final String ext) {
        dbRun.executeInTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Void>() {
            @Override
            public Void execute(AssetsPositionMgmtSF bean) {
                bean.freeContainerPosition(containerTargetName, containerTargetType, physicalClass, position, ext);
                return null;
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }

    /**
     * These parameters are not declared final, but they are never reassigned, so as effectively
     * final variables the anonymous class can still capture them.
     */
    @Override
    public void freeContainerPositions(String containerName, String containerType, Set<LocationDescriptor> locations) {
        dbRun.executeInTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Void>() {
            @Override
            public Void execute(AssetsPositionMgmtSF bean) {
                bean.freeContainerPositions(containerName, containerType, locations);
                return null;
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }

    /**
     * Frees a whole physical class of positions in one transactional call, instead of one position
     * or a set of positions at a time.
     */
    @Override
    public void freeContainerPositionClass(final String containerTargetName, final String containerTargetType, final String physicalClass) {
        dbRun.executeInTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Void>() {
            @Override
            public Void execute(AssetsPositionMgmtSF bean) {
                bean.freeContainerPositionClass(containerTargetName, containerTargetType, physicalClass);
                return null;
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });


    }



    /**
     * Takes only the container's name and type; which positions are cleared is left entirely to
     * the bean.
     */
    @Override
    public void freeContainer(final String containerName, final String containerType) {
        dbRun.executeInTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Void>() {
            @Override
            public Void execute(AssetsPositionMgmtSF bean) {
                bean.freeContainer(containerName, containerType);
                return null;
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });

    }

    /**
     * Unlike the place and move methods, which go through executeInTransaction, this write is
     * routed through executeWithoutTransaction.
     */
    @Override
    public void associateTargetsToContainer(final Connection conn, final String containerName, final String containerType, final LocationOfTargets targets) {
        // Runs without a JPA transaction; the work is given the caller's connection.
        dbRun.executeWithoutTransaction(new InDatabaseContextRunner.WorkToExecute<AssetsPositionMgmtSF, Void>() {
            @Override
            public Void execute(AssetsPositionMgmtSF bean) {
                // conn is captured as given; this method neither opens nor closes it, so the
                // connection's lifecycle stays with the caller.
                bean.associateTargetsToContainer(conn,containerName,containerType,targets);
                return null;
            }

            @Override
            public AssetsPositionMgmtSF createBean(EntityManager em) {
                return AssetsPositionMgmtSFImpl.createBean(em);
            }
        });
    }




}
