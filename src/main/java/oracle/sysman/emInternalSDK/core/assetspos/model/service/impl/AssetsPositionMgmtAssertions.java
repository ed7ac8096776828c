/*
 * Checks that run before targets are placed at positions inside a container target, each one
 * either returning a looked-up value or throwing a domain exception. Target lookup by type and
 * name goes through the injected TargetSF, while GUID and target-type lookups use an
 * AssetsPositionMgmtRepository. Position rules (type placeable, slot free, position valid,
 * overlap) are delegated to an AssetsPositionMgmtValidationFacade. The repository and the facade
 * are built in the constructor over the same EntityManager and are never replaced afterwards, so
 * the instance holds no state that changes between calls.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.service.impl;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.persistence.EntityManager;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationOfTargets;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.exception.OverlappingPositionsTgtlocException;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.exception.TargetNotHwContainerTgtlocException;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.repository.AssetsPositionMgmtRepository;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.repository.AssetsPositionMgmtValidationFacade;
import oracle.sysman.emInternalSDK.core.jpadb.model.service.TargetSF;
import oracle.sysman.emInternalSDK.core.model.config.si.TargetLocationInfoConfig;
import oracle.sysman.emInternalSDK.core.model.metrics.EmMetricGroups;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emInternalSDK.core.model.service.exception.TargetNotFoundException;
import oracle.sysman.emInternalSDK.core.model.service.exception.TargetTypeNotFoundException;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.core.model.target.TargetType;

public final class AssetsPositionMgmtAssertions {

	/**
	 * Metric group name searched for among a target type's metric groups; if it is absent,
	 * assertTargetImplementsTargetLocation throws TargetNotHwContainerTgtlocException.
	 */
	private static final String TARGET_LOCATION_METRIC_NAME = "TargetLocationInfoConfig";

	private final AssetsPositionMgmtValidationFacade locationValidatorRepository;
	private final AssetsPositionMgmtRepository repository;
	private final TargetSF targetSF;

	/**
	 * Only targetSF is null-checked here; em is passed unchecked to both the repository and the
	 * validation facade, so they share one EntityManager.
	 */
	public AssetsPositionMgmtAssertions(EntityManager em, TargetSF targetSF) {
		this.targetSF = Objects.requireNonNull(targetSF);
		this.repository = new AssetsPositionMgmtRepository(em);
		this.locationValidatorRepository = new AssetsPositionMgmtValidationFacade(em);
	}

	/**
	 * The type check runs before the occupancy check, so a type that may not go in that physical
	 * class fails before occupancy is looked at; ignoredLocations is passed unchanged to the
	 * occupancy check.
	 */
	void assertTargetPlaceableOnPosition(Target containerTarget, TargetNameTypeIdentifier targetId, LocationDescriptor position, Set<TargetLocationInfoConfig> ignoredLocations) {
		this.locationValidatorRepository.checkTargetTypePlaceableToContainer(containerTarget, targetId.getType(), position.getPhysicalClass());
		this.locationValidatorRepository.checkPositionNotOccupied(containerTarget, position, ignoredLocations);
	}

	/**
	 * Returns the resolved entity so callers can pass it on as the container to the facade checks.
	 */
	Target assertTargetExists(TargetNameTypeIdentifier targetId) {
		Target result = targetSF.getTargetFindByTypeAndName(Target.class, targetId.getType(), targetId.getName());
		if (result == null) {
			throw new TargetNotFoundException(targetId);
		}
		return result;
	}

	/**
	 * Resolves the type through the repository rather than targetSF; only a null result counts as
	 * missing.
	 */
	void assertTargetTypeExists(String targetType) {
		if (repository.getTargetTypeByName(targetType) == null) {
			throw new TargetTypeNotFoundException(targetType);
		}
	}

	/**
	 * Static so it works on a raw JDBC Connection without an EntityManager; only a null GUID is
	 * treated as missing, unlike assertTargetGuidExists.
	 */
	static void assertTargetExistsJdbc(Connection conn, TargetNameTypeIdentifier targetId) {
		Object guid = AssetsPositionMgmtRepository.getTargetGuidJdbc(conn, targetId);
		if (guid == null) {
			throw new TargetNotFoundException(targetId);
		}
	}

	/**
	 * Both a null and an empty GUID string raise TargetNotFoundException.
	 */
	String assertTargetGuidExists(TargetNameTypeIdentifier targetId) {
		String guid = repository.getTargetGuid(targetId);
		if (guid == null || guid.isEmpty()) {
			throw new TargetNotFoundException(targetId);
		}
		return guid;
	}

	/**
	 * The name must resolve to a TargetType, since the result is dereferenced at once;
	 * assertTargetTypeExists can check that beforehand.
	 */
	public void assertTargetImplementsTargetLocation(String targetTypeName) {
		TargetType targetType = this.repository.getTargetTypeByName(targetTypeName);

		List<EmMetricGroups> metricGroups = targetType.getEmMetricGroups();
		boolean found = false;
		// Scans every group without stopping early; one matching name anywhere in the list is
		// enough.
		for (EmMetricGroups metricsGroup : metricGroups) {
			if (TARGET_LOCATION_METRIC_NAME.equals(metricsGroup.getMetricGroupName())) {
				found = true;
			}
		}

		if (!found) {
			throw new TargetNotHwContainerTgtlocException(targetTypeName, TARGET_LOCATION_METRIC_NAME);
		}
	}

    /**
     * Validates every position first and only then compares pairs, so an invalid position is
     * reported before any overlap. The inner loop starts at i + 1, so each unordered pair is
     * compared once: three locations give the pairs (0,1), (0,2) and (1,2), three checks in all.
     * The first overlapping pair throws with both target ids and both descriptors.
     */
    void assertPositionsValidAndNotOverlapping(Target containerTarget, LocationOfTargets locationOfTargets) {
        // Copied into an ArrayList so the pairwise loop can use indexed access.
        List<LocationOfTargets.TargetLocation> locations = new ArrayList<>(locationOfTargets.getAllLocations());
        for (LocationOfTargets.TargetLocation location : locations) {
            this.locationValidatorRepository.checkPositionValid(containerTarget, location.getLocationDescriptor());
        }
        for (int i = 0; i < locations.size(); ++i) {
            for (int j = i + 1; j < locations.size(); ++j) {
                if (this.locationValidatorRepository.arePositionsOverlapping(containerTarget, locations.get(i).getLocationDescriptor(),
                                                                             locations.get(j).getLocationDescriptor())) {
                    throw new OverlappingPositionsTgtlocException(locations.get(i).getTargetId(), locations.get(j).getTargetId(),
                                                                  locations.get(i).getLocationDescriptor(), locations.get(j).getLocationDescriptor());
                }
            }
        }
    }

}
