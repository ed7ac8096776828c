/*
 * Routes each position check to a validator chosen by the container's target type, using a static
 * map shared by all instances and filled at class load. Each instance holds a non-null entity
 * manager and passes it to the chosen validator or to a new repository. When no validator is
 * registered for the type, each method falls back to a permissive answer: every target type is
 * placeable, no check fails, and no positions overlap.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.service.repository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.persistence.EntityManager;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.model.config.si.TargetLocationInfoConfig;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The facade interface for operations upon the packaged assets positioning in central inventory database.
 *
 *
 */
public class AssetsPositionMgmtValidationFacade {
	/**
	 * Container for validators. Map with key = target type and value = validator.
	 */
	private final static Map<String, AssetPositionMgmtValidator> VALIDATORS = new HashMap<>();

	static {
		// The no-argument rack validator reports the default rack type as its key, so containers
		// of that type get rack rules as soon as the class loads.
		registerValidator(new RackPositionMgmtValidator());
	}

	/**
	 * Registers given validator as validator for given container type. Does overwrite any previous registration.
	 *
	 * @param validator
	 *            validator to register
	 */
	public static void registerValidator(AssetPositionMgmtValidator validator) {
		// The key comes from the validator itself, so registering a second validator for the same
		// type replaces the first.
		VALIDATORS.put(validator.getValidatedContainerType(), validator);
	}

	/**
	 * Unregisters validator for given container.
	 *
	 * @param validatedContainerType
	 *            type of the container to be unregistered
	 */
	public static void unregisterValidator(String validatedContainerType) {
		// Removing a type that was never registered has no effect; afterwards that type gets the
		// fallback in every method.
		VALIDATORS.remove(validatedContainerType);
	}

	/**
	 * logger for this class.
	 */
	private static final Logger LOGGER = Logger.getLogger(AssetsPositionMgmtValidationFacade.class);

	private final EntityManager em;

	public AssetsPositionMgmtValidationFacade(EntityManager em) {
		super();
		// Failing fast here lets every later call pass em on without a null check.
		this.em = Objects.requireNonNull(em);
	}

	/**
	 * Creates new validation facade repository.
	 */
	protected AssetsPositionMgmtValidationFacadeRepository getRepository() {
		// Builds a new repository on each call, sharing this facade's entity manager.
		return new AssetsPositionMgmtValidationFacadeRepository(em);
	}

	public List<String> getTargetTypesPlaceableToContainer(Target container, String physicalClass) {
		if (LOGGER.isFineEnabled()) {
			// The FINE check avoids building the argument array when fine logging is off.
			LOGGER.log(Level.FINE, "Getting target types placeable on position class %s to container type %s, name %s", new Object[] { physicalClass, container.getTargetType(),
					container.getTargetName() });
		}
		// The lookup uses the exact type string: a container of type "oracle_si_rack" reaches the
		// default rack validator, and any other type takes the fallback.
		AssetPositionMgmtValidator containerValidator = VALIDATORS.get(container.getTargetType());
		if (containerValidator != null) {
			return containerValidator.getTargetTypesPlaceableToContainer(container, physicalClass, em);
		} else {
			// fallback -> return all target types
			return getRepository().getAllTargetTypes();
		}
	}

	public void checkTargetTypePlaceableToContainer(Target container, String childTargetType, String physicalClass) {
		if (LOGGER.isFineEnabled()) {
			LOGGER.log(Level.FINE, "Checking target type %s placeable on position class %s to container type %s, name %s", new Object[] { childTargetType, physicalClass,
					container.getTargetType(), container.getTargetName() });
		}
		AssetPositionMgmtValidator containerValidator = VALIDATORS.get(container.getTargetType());
		if (containerValidator != null) {
			// The validator signals rejection only by throwing, so a normal return means the type
			// is accepted.
			containerValidator.checkTargetTypePlaceableToContainer(container, childTargetType, physicalClass, em);
		} // else just return -> fallback to no checks
	}

	public void checkPositionNotOccupied(Target container, LocationDescriptor position, Set<TargetLocationInfoConfig> skip) {
		if (LOGGER.isFineEnabled()) {
			LOGGER.log(Level.FINE, "Checking position %s in container type %s, name %s is not occupied", new Object[] { position, container.getTargetType(), container.getTargetName() });
		}
		AssetPositionMgmtValidator containerValidator = VALIDATORS.get(container.getTargetType());
		if (containerValidator != null) {
			// The rack validator calls contains on skip, so pass an empty set rather than null to
			// skip nothing.
			containerValidator.checkPositionNotOccupied(container, position, skip, em);
		} // else just return -> fallback to no checks
	}

	public boolean arePositionsOverlapping(Target container, LocationDescriptor position1, LocationDescriptor position2) {
		if (LOGGER.isFineEnabled()) {
			LOGGER.log(Level.FINE, "Checking position %s in container type %s, name %s is not overlapping with position %s", new Object[] { position1, container.getTargetType(),
					container.getTargetName(), position2 });
		}
		AssetPositionMgmtValidator containerValidator = VALIDATORS.get(container.getTargetType());
		if (containerValidator != null) {
			// For rack slots, a slot 10 position with occupation 2 covers slots 10 to 11, so it
			// overlaps slot 11 unless the two use front and rear facing or left and right
			// horizontal positions.
			return containerValidator.arePositionsOverlapping(container, position1, position2, em);
		} else { // fallback -> no overlaps
			// Without a validator, even identical positions are reported as not overlapping.
			return false;
		}
	}

	public void checkPositionValid(Target container, LocationDescriptor position) {
		if (LOGGER.isFineEnabled()) {
			LOGGER.log(Level.FINE, "Checking position %s in container type %s, name %s is valid position existing in this container type", new Object[] { position, container.getTargetType(),
					container.getTargetName() });
		}
		AssetPositionMgmtValidator containerValidator = VALIDATORS.get(container.getTargetType());
		if (containerValidator != null) {
			// Exceptions from the validator propagate to the caller, while unregistered types
			// accept any position.
			containerValidator.checkPositionValid(container, position, em);
		}

	}
}
