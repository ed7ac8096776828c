/*
 * Public validation service that takes a container's name and type as strings. Each operation
 * builds a TargetNameTypeIdentifier, checks its plain arguments, resolves the container through
 * AssetsPositionMgmtAssertions, which throws TargetNotFoundException when it is missing, and then
 * requires the container's type to carry the target-location metric group. Only after those steps
 * does it delegate to AssetsPositionMgmtValidationFacade. This order means an unknown container or
 * a type lacking the metric group fails before any position rule is evaluated. All fields are
 * final and set once in a constructor.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.service.impl;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.AssetsPositionMgmtValidationSF;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.repository.AssetsPositionMgmtValidationFacade;
import oracle.sysman.emInternalSDK.core.jpadb.model.service.TargetSF;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.core.model.utils.ValidationUtils;

public class AssetsPositionMgmtValidationSFImplInternal implements AssetsPositionMgmtValidationSF {

	private final EntityManager em;
	private final TargetSF targetSF;
	private final AssetsPositionMgmtValidationFacade repository;
	private final AssetsPositionMgmtAssertions assertions;

	/**
	 * Java evaluates the arguments left to right, so a null em or targetSF fails before the facade
	 * and the assertions are built. The assertions object builds its own facade, so two facade
	 * instances exist over the same EntityManager.
	 */
	public AssetsPositionMgmtValidationSFImplInternal(EntityManager em, TargetSF targetSF) {
		this(Objects.requireNonNull(em), Objects.requireNonNull(targetSF), new AssetsPositionMgmtValidationFacade(em),
		        new AssetsPositionMgmtAssertions(em, targetSF));
	}

	/**
	 * Takes the collaborators as given, with no null checks, so code in this package can supply
	 * its own facade and assertions.
	 */
	AssetsPositionMgmtValidationSFImplInternal(EntityManager em, TargetSF targetSF, AssetsPositionMgmtValidationFacade repository,
	        AssetsPositionMgmtAssertions assertions) {
		this.em = em;
		this.targetSF = targetSF;
		this.repository = repository;
		this.assertions = assertions;
	}

	/**
	 * Leaves every field null; the operations below dereference them, so they cannot run on an
	 * instance made this way unless a subclass overrides them.
	 */
	protected AssetsPositionMgmtValidationSFImplInternal() {
		this.em = null;
		this.targetSF = null;
		this.repository = null;
		this.assertions = null;
	}

	@Override
	public List<String> getTargetTypesPlaceableToContainer(String containerName, String containerType, String physicalClass) {
		TargetNameTypeIdentifier containerId = new TargetNameTypeIdentifier(containerName, containerType);

		// The physical class is checked before the container lookup, so blank input fails without
		// any query.
		ValidationUtils.checkNotNullEmpty("Physical Class", physicalClass);

		Target containerTarget = this.assertions.assertTargetExists(containerId);
		// Uses the caller's containerType string, which matches the found target's type because
		// the lookup searched by that type.
		this.assertions.assertTargetImplementsTargetLocation(containerType);
		return repository.getTargetTypesPlaceableToContainer(containerTarget, physicalClass);
	}

	@Override
	public void checkTargetTypePlaceableToContainer(String containerName, String containerType, String targetType, String physicalClass) {
		TargetNameTypeIdentifier containerId = new TargetNameTypeIdentifier(containerName, containerType);

		ValidationUtils.checkNotNullEmpty("Physical Class", physicalClass);
		// Both strings must be non-empty before the container is resolved.
		ValidationUtils.checkNotNullEmpty("Target type", targetType);

		Target containerTarget = this.assertions.assertTargetExists(containerId);
		this.assertions.assertTargetImplementsTargetLocation(containerType);
		this.repository.checkTargetTypePlaceableToContainer(containerTarget, targetType, physicalClass);
	}

	@Override
	public void checkPositionNotOccupied(String containerName, String containerType, String physicalClass, long physicalParentRelPosition,
	        String physicalParentRelPositionExt) {
		TargetNameTypeIdentifier containerId = new TargetNameTypeIdentifier(containerName, containerType);
		// Validity is checked before occupancy, so an invalid position is rejected as invalid
		// rather than reported through the occupancy check.
		LocationDescriptor position = new LocationDescriptor(physicalClass, physicalParentRelPosition, physicalParentRelPositionExt);

		Target containerTarget = this.assertions.assertTargetExists(containerId);
		this.assertions.assertTargetImplementsTargetLocation(containerType);
		this.repository.checkPositionValid(containerTarget, position);
		// An empty ignore set means every existing location in the container counts as occupying.
		this.repository.checkPositionNotOccupied(containerTarget, position, Collections.emptySet());
	}

	@Override
	public boolean arePositionsOverlapping(String containerName, String containerType, LocationDescriptor position1, LocationDescriptor position2) {
		TargetNameTypeIdentifier containerId = new TargetNameTypeIdentifier(containerName, containerType);
		// Null positions are rejected before any lookup.
		Objects.requireNonNull(position1, "First position cannot be null");
		Objects.requireNonNull(position2, "Second position cannot be null");

		Target containerTarget = this.assertions.assertTargetExists(containerId);
		this.assertions.assertTargetImplementsTargetLocation(containerType);
		// Both positions must be valid for this container before they are compared.
		this.repository.checkPositionValid(containerTarget, position1);
		this.repository.checkPositionValid(containerTarget, position2);
		return this.repository.arePositionsOverlapping(containerTarget, position1, position2);
	}

	@Override
	public void checkPositionValid(String containerName, String containerType, String physicalClass, long physicalParentRelPosition,
	        String physicalParentRelPositionExt) {
		TargetNameTypeIdentifier containerId = new TargetNameTypeIdentifier(containerName, containerType);
		// Same sequence as checkPositionNotOccupied, but it stops after the validity check.
		LocationDescriptor position = new LocationDescriptor(physicalClass, physicalParentRelPosition, physicalParentRelPositionExt);

		Target containerTarget = this.assertions.assertTargetExists(containerId);
		this.assertions.assertTargetImplementsTargetLocation(containerType);
		this.repository.checkPositionValid(containerTarget, position);
	}

}
