package oracle.sysman.emInternalSDK.core.assetspos.model.service.repository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor.Facing;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor.HorizontalPosition;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor.PositionExt;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.exception.ContainerPositionOccupiedTgtlocException;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.exception.InvalidPositionTgtlocException;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.exception.TargetNotPlaceableOnPositionTgtlocException;
import oracle.sysman.emInternalSDK.core.model.config.si.TargetLocationInfoConfig;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emInternalSDK.core.model.target.Target;

/**
 * Validator for the packaged assets positions.
 *
 *
 */
public class RackPositionMgmtValidator implements AssetPositionMgmtValidator {

	// POSITION EXTENSION
	private final static String HPOS_FULL = HorizontalPosition.FULL.getLocationDescriptor();
	private final static String HPOS_LEFT = HorizontalPosition.LEFT.getLocationDescriptor();
	private final static String HPOS_RIGHT = HorizontalPosition.RIGHT.getLocationDescriptor();
	private final static String FACE_FULL = Facing.FULL.getLocationDescriptor();
	private final static String FACE_FRONT = Facing.FRONT.getLocationDescriptor();
	private final static String FACE_REAR = Facing.REAR.getLocationDescriptor();

	private final static String OCCUPATION = PositionExt.OCCUPATION.getKey();
	private final static String FACING = PositionExt.FACING.getKey();
	private final static String HORIZONTAL_POSITION = PositionExt.HORIZONTAL_POSITION.getKey();

	/**
	 * Default rack target type.
	 */
	public final static String RACK_TARGET_TYPE = "oracle_si_rack";

	/**
	 * Default power distribution unit target type.
	 */
	public final static String PDU_TARGET_TYPE = "oracle_si_pdu";

	/**
	 * Physical class of a position in PDU.
	 */
	public final static String PDU_PHYSICAL_CLASS = "pdu";

	/**
	 * Physical class of a position in rack.
	 */
	public final static String RACK_PHYSICAL_CLASS = "rack_slot";

	/**
	 * Lower bound of the position number in the PDU.
	 */
	public final static long POSITION_LOWER_BOUND_PDU = 0L;

	/**
	 * Upper bound of the position number in the PDU.
	 */
	public final static long POSITION_UPPER_BOUND_PDU = 1L;

	/**
	 * Lower bound of the position number in the rack.
	 */
	public final static long POSITION_LOWER_BOUND_RACK_SLOT = 1L;
	/**
	 * Upper bound of the position number in the rack.
	 */
	public final static long POSITION_UPPER_BOUND_RACK_SLOT = 42L;

	/**
	 * Minimal occupation of the rack.
	 */
	public final static long RACK_MINIMAL_OCCUPATION = 1L;

	/**
	 * Builds the text of allowed rack extension values for error messages; for a slot at position
	 * 40 the caller passes 3, giving an occupation range of 1 - 3.
	 */
	public static String correctRackExtension(long occupationUpperBound) {
		return OCCUPATION + "=[" + RACK_MINIMAL_OCCUPATION + " - " + occupationUpperBound + "];" + FACING + "=[" + FACE_FULL + " | " + FACE_FRONT + " | " + FACE_REAR + "];" + HORIZONTAL_POSITION
				+ "=[" + HPOS_FULL + " | " + HPOS_LEFT + " | " + HPOS_RIGHT + "]";
	}

	/**
	 * String containing all possible classes.
	 */
	public final static String CORRECT_CLASSES = PDU_PHYSICAL_CLASS + " | " + RACK_PHYSICAL_CLASS;

	/**
	 * A PDU position allows exactly one extension value set: occupation 1, full facing and full
	 * horizontal position.
	 */
	public final static String CORRECT_PDU_EXTENSION = OCCUPATION + "=" + RACK_MINIMAL_OCCUPATION + ";" + FACING + "=" + FACE_FULL + ";" + HORIZONTAL_POSITION + "=" + HPOS_FULL;

	private final String rackType;
	private final String pduType;

	/**
	 * Creates new validator.
	 *
	 * @param rackType
	 *            name of the type of the rack, that this validator should operate on
	 * @param pduType
	 *            name of the PDU type
	 */
	public RackPositionMgmtValidator(String rackType, String pduType) {
		// Neither type is checked for null; a null pduType would make the PDU filter in
		// getTargetTypesPlaceableToContainer throw.
		this.rackType = rackType;
		this.pduType = pduType;
	}

	/**
	 * Creates new validator operating on default rack type and default PDU rack type.
	 */
	public RackPositionMgmtValidator() {
		this.rackType = RACK_TARGET_TYPE;
		this.pduType = PDU_TARGET_TYPE;
	}

	/**
	 * Creates new repository for rack manager opening new transactions with given entity manager.
	 *
	 * @param em
	 *            entity manager
	 */
	protected RackPositionMgmtValidatorRepository getRepository(EntityManager em) {
		return new RackPositionMgmtValidatorRepository(em);
	}

	/**
	 * Creates new repository for rack manager opening new transactions with given entity manager.
	 *
	 * @param em
	 *            entity manager
	 */
	protected AssetsPositionMgmtRepository getAssetsPosRepository(EntityManager em) {
		return new AssetsPositionMgmtRepository(em);
	}

	/**
	 * Get type (string representation) of the container, that this validator instance operates on. The validator should be of singleton type, i.e. same instance should be registered for
	 * all containers of given type.
	 *
	 * @return type of the container
	 */
	@Override
	public String getValidatedContainerType() {
		// This value is the registration key in the facade, so it must match the container's
		// target type exactly.
		return rackType;
	}

	@Override
	public List<String> getTargetTypesPlaceableToContainer(Target container, String physicalClass, EntityManager em) {
		// A PDU slot accepts only the configured PDU type, with no database lookup.
		if (PDU_PHYSICAL_CLASS.equals(physicalClass)) {
			return Collections.singletonList(pduType);
		} else if (RACK_PHYSICAL_CLASS.equals(physicalClass)) {
			// query for all targets types, that are placeable to a rack
			List<Object> resultObject = getRepository(em).getTargetTypesPlaceableToRack(rackType);
			// filter out pdu
			List<String> result = new ArrayList<>(resultObject.size());
			// PDUs are removed from rack slot results so they can only be placed through the pdu
			// physical class.
			for (Object res : resultObject) { // filter out pdu from the result
				String tgt = (String) res;
				if (!pduType.equals(tgt)) {
					result.add(tgt);
				}
			}
			return result;
		} else { // un-recognized physical class
			// Unknown physical classes yield an empty list, so checkTargetTypePlaceableToContainer
			// rejects every child type for them.
			return Collections.emptyList();
		}
	}

	@Override
	public void checkTargetTypePlaceableToContainer(Target container, String childTargetType, String physicalClass, EntityManager em) {
		// Reuses the list lookup, so a rack slot check runs a database query each time it is
		// called.
		if (!getTargetTypesPlaceableToContainer(container, physicalClass, em).contains(childTargetType)) {
			throw new TargetNotPlaceableOnPositionTgtlocException(new TargetNameTypeIdentifier(container), childTargetType, physicalClass);
		}

	}

	/**
	 * Two passes are made: an exact lookup of the requested position, then for rack slots a scan
	 * of every slot location for range overlap. skip must not be null, because contains is called
	 * on it.
	 */
	@Override
	public void checkPositionNotOccupied(Target container, LocationDescriptor position, Set<TargetLocationInfoConfig> skip, EntityManager em) {
		AssetsPositionMgmtRepository repo = getAssetsPosRepository(em);
		// get location for exactly the position to be checked
		TargetLocationInfoConfig tloc = repo.getLocationOfComponentInContainerByLocationDescriptor(container, position);
		// if it is not empty and is not subject to skip -> throw exception
		if (tloc != null && !skip.contains(tloc)) {
			// The requested position appears twice in this call, both as the position being
			// checked and as the conflicting position, since the hit is an exact match.
			throw new ContainerPositionOccupiedTgtlocException(new TargetNameTypeIdentifier(container), position, tloc.getChildTargetName(), tloc.getChildTargetType(), position);
		} // else exactly the same position is empty -> continue
			// but we still need to verify whole positions are disjunct (in principle the check is necessary only for RACK_PHYSICAL_CLASS
		if (RACK_PHYSICAL_CLASS.equals(position.getPhysicalClass())) {
			// get all rack slot locations
			List<TargetLocationInfoConfig> locations = repo.getTargetLocationByPhysicalClass(new TargetNameTypeIdentifier(container), position.getPhysicalClass());
			// Entries in skip, such as the target's own current location during a move, are
			// ignored so a target does not collide with itself.
			for (TargetLocationInfoConfig location : locations) {
				if (!skip.contains(location) && arePositionsOverlapping(container, new LocationDescriptor(location), position, em)) {
					throw new ContainerPositionOccupiedTgtlocException(new TargetNameTypeIdentifier(container), position, location.getChildTargetName(), location.getChildTargetType(),
							new LocationDescriptor(location));
				}
			}
		}
	}

	/**
	 * Only rack slots can partly overlap; otherwise positions overlap only when equal. The first
	 * position's occupied range is slots pos through pos + occupation - 1. For example, position
	 * 10 with occupation 3 covers slots 10 to 12.
	 */
	@Override
	public boolean arePositionsOverlapping(Target container, LocationDescriptor pos1, LocationDescriptor pos2, EntityManager em) {
		// Equal descriptors always conflict, even before the physical class and extensions are
		// examined.
		if (pos1.equals(pos2))
			return true;
		if (!pos1.getPhysicalClass().equals(pos2.getPhysicalClass()))
			return false;
		if (RACK_PHYSICAL_CLASS.equals(pos1.getPhysicalClass())) {
			// these two are on the same physical class; so we need to check, whether positions occupied by the two targets are disjunct or not
			// OCCUPATION extension is the most difficult, FACING and POSITION extensions won't define position
			long pos = pos1.getPhysicalParentRelPosition();
			// The occupation value must parse as a long here; a missing or non-numeric value
			// throws NumberFormatException, so stored positions are expected to have passed
			// checkPositionValid.
			String occupation = LocationDescriptor.parsePositionExtValue(pos1.getPhysicalParentRelPositionExt(), PositionExt.OCCUPATION);
			long occ = Long.parseLong(occupation);
			long posEnd = pos + occ - 1;
			// second target
			long posPl = pos2.getPhysicalParentRelPosition();
			String occupationPl = LocationDescriptor.parsePositionExtValue(pos2.getPhysicalParentRelPositionExt(), PositionExt.OCCUPATION);
			long occPl = Long.parseLong(occupationPl);
			// Second range, for example position 12 with occupation 2 gives slots 12 to 13, which
			// meets slot 12 of the first range.
			long posEndPl = posPl + occPl - 1;
			// now positions are disjunct if either end of the second is below the beginning of the first or the beginning of the second is above the end of the first
			if (!((posPl >= pos && posPl <= posEnd) || (posEndPl >= pos && posEndPl <= posEnd) || (posPl <= pos && posEndPl >= posEnd))) {
				// positions are disjunct, no need to check anything further
				return false;
			}
			// now positions are not disjunct, check the facing and position extensions for certain disjunctions
			String fc = LocationDescriptor.parsePositionExtValue(pos1.getPhysicalParentRelPositionExt(), PositionExt.FACING);
			// Overlapping slot ranges still do not conflict when one device faces front and the
			// other rear, or one sits left and the other right. FULL on either side always
			// conflicts.
			String hp = LocationDescriptor.parsePositionExtValue(pos1.getPhysicalParentRelPositionExt(), PositionExt.HORIZONTAL_POSITION);
			String fcPl = LocationDescriptor.parsePositionExtValue(pos2.getPhysicalParentRelPositionExt(), PositionExt.FACING);
			String hpPl = LocationDescriptor.parsePositionExtValue(pos2.getPhysicalParentRelPositionExt(), PositionExt.HORIZONTAL_POSITION);
			if (FACE_FRONT.equals(fc) && FACE_REAR.equals(fcPl) || FACE_REAR.equals(fc) && FACE_FRONT.equals(fcPl) || HPOS_RIGHT.equals(hp) && HPOS_LEFT.equals(hpPl) || HPOS_LEFT.equals(hp)
					&& HPOS_RIGHT.equals(hpPl)) {
				// the two locations are front and rear or left and right, so they are disjunct
				return false;
			} else {
				// the locations might not be disjunct
				return true;
			}
		} else {
			// positions are from another class -> cannot be overlapping
			return false;
		}
	}

	/**
	 * {@inheritDoc}
	 * <ul>
	 * <li>
	 * The physical class should be one of PDU_PHYSICAL_CLASS or RACK_PHYSICAL_CLASS</li>
	 * <li>
	 * The position extension should follow:
	 * <ul>
	 * <li>
	 * in case of PDU the full extension described in CORRECT_PDU_EXTENSION</li>
	 * <li>
	 * for rack
	 * <ul>
	 * <li>
	 * occupation must be between RACK_MINIMAL_OCCUPATION and 43 - relative position</li>
	 * <li>
	 * horizontal position should be one of FULL, RIGHT, LEFT</li>
	 * <li>
	 * facing should be one of FULL, FRONT, REAR</li>
	 * </ul>
	 * </li>
	 * </ul>
	 * </li>
	 * <li>
	 * The position should be in range between POSITION_LOWER_BOUND_* and POSITION_UPPER_BOUND_* for given class</li>
	 * </ul>
	 */

	@Override
	public void checkPositionValid(Target container, LocationDescriptor position, EntityManager em) {
		// Physical class is checked first, because the bound helpers below treat any non-pdu class
		// as a rack slot.
		if (!(PDU_PHYSICAL_CLASS.equals(position.getPhysicalClass()) || RACK_PHYSICAL_CLASS.equals(position.getPhysicalClass()))) {
			// ensure correct physical class
			throw InvalidPositionTgtlocException.createInvalidPhysicalClass(new TargetNameTypeIdentifier(container), position.getPhysicalClass(), CORRECT_CLASSES);
		}
		// ensure position of the target is within given bounds
		if (position.getPhysicalParentRelPosition() < getPositionLowerBound(position.getPhysicalClass())
				|| position.getPhysicalParentRelPosition() > getPositionUpperBound(position.getPhysicalClass())) {
			// the relative position is illegal
			throw InvalidPositionTgtlocException.createInvalidRelativePosition(new TargetNameTypeIdentifier(container), position.getPhysicalClass(), position.getPhysicalParentRelPosition(),
					getPositionLowerBound(position.getPhysicalClass()), getPositionUpperBound(position.getPhysicalClass()));
		}
		// checks go per partes

		// check occupation

		String occupation = LocationDescriptor.parsePositionExtValue(position.getPhysicalParentRelPositionExt(), PositionExt.OCCUPATION);
		// throwInvalidExtension always throws, so execution never goes on to parse a null or empty
		// value.
		if (occupation == null || occupation.isEmpty()) {
			// occupation must be specified
			throwInvalidExtension(container, position);
		}
		// NumberFormatException is handled locally, but InvalidPositionTgtlocException thrown
		// inside the try propagates unchanged.
		try {
			long occupationNumber = Long.parseLong(occupation);
			// The occupation must fit inside the rack from the start position: at slot 40 the
			// largest allowed value is 42 + 1 - 40 = 3. For a PDU the largest allowed value is 1,
			// so the only valid occupation is 1.
			if (occupationNumber < RACK_MINIMAL_OCCUPATION || occupationNumber > getOccupationUpperBound(position.getPhysicalClass(), position.getPhysicalParentRelPosition())) {
				// incorrect occupation -> exception
				throwInvalidExtension(container, position);
			} // else ok
		} catch (NumberFormatException e) {
			// not number -> exception
			throwInvalidExtension(container, position);
		}
		// check facing
		String facing = LocationDescriptor.parsePositionExtValue(position.getPhysicalParentRelPositionExt(), PositionExt.FACING);
		// PDU allows only FULL facing; rack slots allow FULL, FRONT or REAR. A missing facing is
		// invalid.
		if (!isFacingValid(position.getPhysicalClass(), facing)) {
			throwInvalidExtension(container, position);
		}
		// check position
		String horizontalPosition = LocationDescriptor.parsePositionExtValue(position.getPhysicalParentRelPositionExt(), PositionExt.HORIZONTAL_POSITION);
		// PDU allows only FULL horizontal position; rack slots allow FULL, LEFT or RIGHT.
		if (!isHorizontalPositionValid(position.getPhysicalClass(), horizontalPosition)) {
			throwInvalidExtension(container, position);
		}

	}

	/**
	 * Creates and throws exception upon incorrect position extension for given target and position.
	 *
	 * @param target
	 *            target the extension refers to
	 * @param position
	 *            location descriptor of problematic extension
	 */
	private static void throwInvalidExtension(Target target, LocationDescriptor position) {
		// The message carries the allowed values; for a rack these depend on the relative
		// position, so the position must already be within bounds for the range shown to be
		// meaningful.
		throw InvalidPositionTgtlocException.createInvalidExtension(new TargetNameTypeIdentifier(target), position.getPhysicalClass(), position.getPhysicalParentRelPositionExt(),
				PDU_PHYSICAL_CLASS.equals(position.getPhysicalClass()) ? CORRECT_PDU_EXTENSION
						: correctRackExtension(getOccupationUpperBound(position.getPhysicalClass(), position.getPhysicalParentRelPosition())));
	}

	/**
	 * Get lower bound of the relative position for given physical class.
	 *
	 * @param physicalClass
	 *            physical class
	 * @return lower bound
	 */
	public static long getPositionLowerBound(String physicalClass) {
		// Any class other than pdu gets rack slot bounds, including unrecognized classes.
		return PDU_PHYSICAL_CLASS.equals(physicalClass) ? POSITION_LOWER_BOUND_PDU : POSITION_LOWER_BOUND_RACK_SLOT;
	}

	/**
	 * Get upper bound of the relative position for given physical class.
	 *
	 * @param physicalClass
	 *            physical class
	 * @return upper bound
	 */
	public static long getPositionUpperBound(String physicalClass) {
		return PDU_PHYSICAL_CLASS.equals(physicalClass) ? POSITION_UPPER_BOUND_PDU : POSITION_UPPER_BOUND_RACK_SLOT;
	}

	/**
	 * Get upper bound of the occupation of a rack or pdu.
	 *
	 * @param physicalClass
	 *            physical class, non-null
	 * @param relativePosition
	 *            relative position of a pdu / rack
	 * @return upper bound
	 */
	public static long getOccupationUpperBound(String physicalClass, long relativePosition) {
		// For racks this is the number of slots left from the position to the top, inclusive: 42 +
		// 1 - position. Position 1 allows 42, position 42 allows 1.
		return PDU_PHYSICAL_CLASS.equals(physicalClass) ? POSITION_UPPER_BOUND_PDU : POSITION_UPPER_BOUND_RACK_SLOT + 1 - relativePosition;
	}

	/**
	 * Get true, if facing for given class is valid (is one of possible values). False otherwise.
	 *
	 * @param physicalClass
	 *            physical class
	 * @param facing
	 *            facing to be validated
	 * @return true if facing is valid, false otherwise
	 */
	public static boolean isFacingValid(String physicalClass, String facing) {
		return PDU_PHYSICAL_CLASS.equals(physicalClass) ? FACE_FULL.equals(facing) : FACE_FULL.equals(facing) || FACE_FRONT.equals(facing) || FACE_REAR.equals(facing);
	}

	/**
	 * Get true, if horizontal position for given class is valid (is one of possible values). False otherwise.
	 *
	 * @param physicalClass
	 *            physical class
	 * @param horizontalPosition
	 *            horizontal position to be validated
	 * @return true if horizontal position is valid, false otherwise
	 */
	public static boolean isHorizontalPositionValid(String physicalClass, String horizontalPosition) {
		return PDU_PHYSICAL_CLASS.equals(physicalClass) ? HPOS_FULL.equals(horizontalPosition) : HPOS_FULL.equals(horizontalPosition) || HPOS_LEFT.equals(horizontalPosition)
				|| HPOS_RIGHT.equals(horizontalPosition);
	}

}
