package oracle.sysman.emInternalSDK.core.assetspos.model.service.repository;

import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.model.config.si.TargetLocationInfoConfig;
import oracle.sysman.emInternalSDK.core.model.target.Target;

/**
 * Validator for the packaged assets positions.
 *
 *
 */
interface AssetPositionMgmtValidator {

	/**
	 * Get type (string representation) of the container, that this validator instance operates on. The validator should be of singleton type, i.e. same instance should be registered for
	 * all containers of given type.
	 *
	 * @return type of the container
	 */
	String getValidatedContainerType();

	/**
	 * Returns names of target types placeable to given container on given position class.
	 *
	 * @param container
	 *            container to get target types placeable on
	 * @param physicalClass
	 *            physical class of the position
	 * @param em
	 *            entity manager
	 * @return set of all target types placeable to rack on given physical class. When no particular implementation is defined for given container type, all target types should be returned
	 *         as placeable there.
	 */
	List<String> getTargetTypesPlaceableToContainer(Target container, String physicalClass, EntityManager em);

	/**
	 * Checks, whether it is possible to associate given target through contains association to the container on given physical class. Throws and exception if it is not possible.
	 *
	 * @param container
	 *            container, where the target is to be placed
	 * @param childTargetType
	 *            type of the target to be placed.
	 * @param physicalClass
	 *            name of the physical class, where the target is to be placed.
	 * @param em
	 *            entity manager
	 * @throws TargetNotPlaceableOnPositionTgtlocException
	 *             In case, given child target type is not placeable on given container position class.
	 */
	void checkTargetTypePlaceableToContainer(Target container, String childTargetType, String physicalClass, EntityManager em);

	/**
	 * Checks, whether it is possible to place a child target on given position in given container. Throw an exception when the position is already occupied.
	 *
	 * @param container
	 *            container to check the position in.
	 * @param position
	 *            position to be checked.
	 * @param skip
	 *            list of positions, which should be considered unoccupied. Used for skipping original position when moving target.
	 * @param em
	 *            entity manager
	 * @throws ContainerPositionOccupiedTgtlocException
	 *             In case, given position (or part of it) is already occupied.
	 */
	void checkPositionNotOccupied(Target container, LocationDescriptor position, Set<TargetLocationInfoConfig> skip, EntityManager em);

	/**
	 * This method checks whether two positions are conflicting. Position1 is considered to be from table with occupations of the rack already in it. Position2 is the position candidate for a
	 * child target location write.
	 *
	 * @param container
	 *            container type
	 * @param position1
	 * @param position2
	 * @param em
	 *            entity manager
	 * @return true if the positions are conflicting, false otherwise
	 */
	boolean arePositionsOverlapping(Target container, LocationDescriptor position1, LocationDescriptor position2, final EntityManager em);

	/**
	 * Checks, whether position in the rack is valid for a placement, that is, is the parent relative position of the target correct.
	 *
	 * @param container
	 *            rack
	 * @param position
	 *            location descriptor to check
	 * @param em
	 *            entity manager
	 * @throws InvalidPositionTgtlocException
	 *             in case the position is incorrect
	 */
	void checkPositionValid(Target container, LocationDescriptor position, EntityManager em);
}
