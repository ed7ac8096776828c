/*
 * Records which component targets sit at which physical positions inside a container target and
 * keeps container-to-component associations in step with those positions. The read methods wrap a
 * name and type into a TargetNameTypeIdentifier and delegate to the repository. The write methods
 * validate through the assertions helper and read each target's current location and association
 * state. They collect LocationPersistOperation objects and hand them, with grouped removals, to
 * the snapshot persister only after their loops finish, so a failure inside a loop leaves nothing
 * written. Moves run in two passes so that positions being vacated in the destination container
 * are known before new positions are checked. The association method works over a caller-supplied
 * JDBC Connection instead of the EntityManager.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.service.impl;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.persistence.EntityManager;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationOfTargets;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.TargetAndLocation;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.AssetsPositionMgmtSF;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.exception.TargetPlacedInContainerTgtlocException;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.repository.AssetsPositionMgmtRepository;
import oracle.sysman.emInternalSDK.core.assetspos.model.service.repository.AssetsPositionMgmtValidationFacade;
import oracle.sysman.emInternalSDK.core.jpadb.model.service.AssociationSF;
import oracle.sysman.emInternalSDK.core.jpadb.model.service.SnapshotSF;
import oracle.sysman.emInternalSDK.core.jpadb.model.service.TargetSF;
import oracle.sysman.emInternalSDK.core.jpadb.model.service.repository.AssociationRepository;
import oracle.sysman.emInternalSDK.core.model.config.si.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.core.model.config.si.TargetLocationInfoConfig;
import oracle.sysman.emInternalSDK.core.model.config.si.TargetLocationInfoConfigRaw;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.core.model.utils.ValidationUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Internal service function implementation for asset position management.
 */
public class AssetsPositionMgmtSFImplInternal implements AssetsPositionMgmtSF
{
	/**
	 * Fine-level messages below are built only after isFineEnabled returns true, so their argument
	 * arrays are not created when fine logging is off.
	 */
	private static final Logger LOGGER = Logger.getLogger(AssetsPositionMgmtSFImplInternal.class);
	
	/**
	 * The public constructor hands this same EntityManager to the persister, repository,
	 * validation facade and assertions it builds, so they all work in one persistence context.
	 */
	private final EntityManager em;
	private final TargetSF targetSF;
	private final AssociationSF associationSF;
	private final SnapshotSF snapshotSF;
	
	/**
	 * Writes placement, move and removal results; each write method below ends by calling this
	 * class, including the static association call.
	 */
	private final TargetLocationInfoConfigSnapshotPersister persister;
	
	/**
	 * Source of every location, association, correlation and system-type query, each keyed by a
	 * TargetNameTypeIdentifier.
	 */
	private final AssetsPositionMgmtRepository repository;
	private final AssetsPositionMgmtValidationFacade locationValidatorRepository;
	
	/**
	 * Validation helpers whose results also feed the flow: assertTargetExists supplies the
	 * container Target and assertTargetGuidExists supplies the target GUID used for correlation
	 * lookup.
	 */
	private final AssetsPositionMgmtAssertions assertions;

	/**
	 * Construct a service function instance by depending on other service
	 * functions.
	 * 
	 * @param em EntityManager
	 * @param targetSF SimpleServiceFunction instance
	 * @param associationSF SimpleServiceFunction instance 
	 * @param snapshotSF SimpleServiceFunction instance
	 * 
	 * @throws NullPointerException All arguments must be not null, otherwise
	 *         NullPointerException will be thrown.
	 */
	public AssetsPositionMgmtSFImplInternal(
			EntityManager em,TargetSF targetSF, AssociationSF associationSF,
			SnapshotSF snapshotSF)
	{
		// Java evaluates the arguments left to right, so the null checks run before the helpers
		// are built from the same arguments; a null argument therefore fails with
		// NullPointerException here rather than inside a helper.
		this(Objects.requireNonNull(em),
				Objects.requireNonNull(targetSF),
				Objects.requireNonNull(associationSF),
				Objects.requireNonNull(snapshotSF),
				new TargetLocationInfoConfigSnapshotPersister(em, associationSF, snapshotSF),
				new AssetsPositionMgmtRepository(em),
				new AssetsPositionMgmtValidationFacade(em),
				new AssetsPositionMgmtAssertions(em, targetSF));
	}

	/*package*/ AssetsPositionMgmtSFImplInternal(
			EntityManager em,
			TargetSF targetSF,
			AssociationSF associationSF,
			SnapshotSF snapshotSF,
			TargetLocationInfoConfigSnapshotPersister persister,
			AssetsPositionMgmtRepository repository,
			AssetsPositionMgmtValidationFacade locationValidatorRepository,
			AssetsPositionMgmtAssertions assertions)
	{
		// Takes ready-made helpers instead of building them; unlike the public constructor it
		// makes no null checks, so a null helper only fails when a method first uses it.
		this.em = em;
		this.targetSF = targetSF;
		this.associationSF = associationSF;
		this.snapshotSF = snapshotSF;
		this.persister = persister;
		this.repository = repository;
		this.locationValidatorRepository = locationValidatorRepository;
		this.assertions = assertions;
	}
	
	/**
	 * Default constructor.
	 * Service methods should not be called on instances allocated by this
	 * constructor since data members are not initialized. 
	 */
	protected AssetsPositionMgmtSFImplInternal()
	{
		em = null;
		targetSF = null;
		associationSF = null;
		snapshotSF = null;
		persister = null;
		repository = null;
		locationValidatorRepository = null;
		assertions = null;
	}
	
	/**
	 * True only when both the name and the type of the container equal the cm target name and type
	 * stored in the location, which is how an existing location is tied to this container.
	 */
	static boolean isInTheSameContainer(Target containerTarget,
			TargetLocationInfoConfig location)
	{
		return containerTarget.getTargetName().equals(location.getCmTargetName()) &&
				containerTarget.getTargetType().equals(location.getCmTargetType());
	}
	
	
	/**
	 * Joins the position match from LocationDescriptor.isSameLocation with the container match; a
	 * stored location passing both means the target already sits where the request wants it.
	 */
	static boolean isOnTheSamePlaceInTheSameContainer(LocationDescriptor locationDescriptor,
			TargetLocationInfoConfig existingLocation,
			Target containerTarget)
	{
		return locationDescriptor.isSameLocation(existingLocation) &&
				isInTheSameContainer(containerTarget, existingLocation);
	}

	@Override
	public Target getParentContainerTargetOfComponentTarget(
			String targetName, String targetType)
	{
		// The read methods from here up to getCountOfOccupiedSlots delegate straight to the
		// repository and do not check that the container or target exists.
		return repository.getParentContainerTargetOfComponentTarget(
				new TargetNameTypeIdentifier(targetName, targetType));
	}

	@Override
	public Collection<TargetAndLocation> getLocationOfComponentTargetsInsideContainerTarget(
			String containerName, String containerType)
	{
		return repository.getLocationOfComponentTargetsInsideContainerTarget(
				new TargetNameTypeIdentifier(containerName, containerType));
	}
	
	@Override
	public Collection<TargetLocationInfoConfig> getTargetLocationInfoConfigsOfContainerTarget(
			String containerName, String containerType)
	{
		return repository.getTargetLocations(
				new TargetNameTypeIdentifier(containerName, containerType));
	}
	
	@Override 
	public Long getCountOfComponentTargetsInsideContainerTarget(String containerName, String containerType)
	{
		return repository.getCountOfComponentTargetsInsideContainerTarget(
				new TargetNameTypeIdentifier(containerName, containerType));
	}

	@Override
	public TargetLocationInfoConfig getLocationOfComponentTarget (String targetName, String targetType)
	{
		return repository.getLocationOfComponentTarget(new TargetNameTypeIdentifier(targetName, targetType));
	}
	
	@Override
	public Collection<TargetNameTypeIdentifier> getIdsOfTargetsInsideContainerTarget(
            String containerName, String containerType)
	{
		return repository.getIdsOfTargetsInsideContainerTarget(new TargetNameTypeIdentifier(containerName, containerType));
	}
	
	@Override
	public Collection<String> getGuidsOfTargetsInsideContainerTarget(
			String containerName, String containerType,
			String targetType)
	{
		// Only the filtering target type is checked for null or empty; the container name and type
		// go into the identifier unchecked.
		ValidationUtils.checkNotNullEmpty("Target type", targetType);
		return repository.getGuidsOfTargetsInsideContainerTarget(
				new TargetNameTypeIdentifier(containerName, containerType), targetType);
	}
	
	@Override
	public Collection<String> getNamesOfTargetsInsideContainerTarget(String containerName, String containerType, String targetType)
	{
	    ValidationUtils.checkNotNullEmpty("Target type", targetType);
	    return repository.getNamesOfTargetsInsideContainerTarget(new TargetNameTypeIdentifier(containerName, containerType), targetType);
	}

	@Override
	public Collection<String> getGuidsOfTargetsInsideContainerTarget(
			String containerName, String containerType)
	{
		return repository.getGuidsOfTargetsInsideContainerTarget(
				new TargetNameTypeIdentifier(containerName, containerType));
	}


	@Override
	public Long getCountOfOccupiedSlots(String containerName,
			String containerType, String physicalClass)
	{
		TargetNameTypeIdentifier containerId = new TargetNameTypeIdentifier(
				containerName, containerType);
		
		ValidationUtils.checkNotNullEmpty("Physical class", physicalClass);
		
		// Counts distinct slot positions, not locations, so one target that spans several slots
		// adds several to the count.
		long countOccupied = 0L;
		
		List<TargetLocationInfoConfig> occupiedslots = repository.getTargetLocationByPhysicalClass(
				containerId, physicalClass);
		
		// A null list from the repository is treated as no occupied slots and yields 0.
		if (occupiedslots != null)
		{
			// Positions already counted across all locations of this class, so slots claimed by
			// overlapping entries are counted once.
			Set<Long> alreadyCounted = new HashSet<Long>(occupiedslots.size());
			for (TargetLocationInfoConfig tl : occupiedslots)
			{
				// Each location occupies one slot unless its OCCUPATION extension parses as a
				// number.
				long occupation = 1L;
				String occupationStr = LocationDescriptor.parsePositionExtValue(
						tl.getPhysicalParentRelPosExt(),
						LocationDescriptor.PositionExt.OCCUPATION);
				
				// If the extension value is missing or not numeric, parsing throws
				// NumberFormatException, the warning is logged, and the location keeps the default
				// occupation of 1.
				try {
					occupation = Long.parseLong(occupationStr);
				}catch (NumberFormatException e) {
					LOGGER.warning("Can not get target (name %s, type %s) occupation, "
							+"occupation extension string %s is not a number.",
							new Object[]{tl.getChildTargetName(),
							tl.getChildTargetType(),
							occupationStr});
				}
				
				long beginPos = tl.getPhysicalParentRelPos();
				// The location covers positions beginPos up to beginPos+occupation-1. Example:
				// position 3 with occupation 2 marks 3 and 4; a second location at 4 with
				// occupation 1 adds nothing, giving 2. An occupation of 0 or less adds no
				// positions.
				for (long i = beginPos; i < beginPos + occupation; i++)
				{
					if (alreadyCounted.add(i))
					{
						countOccupied++;
					}
				}
			}
		}
		
		return countOccupied;
	}
	
	/**
	 * Checks the container-to-component association of type app_composite_contains through the
	 * association service.
	 */
	static boolean checkAssociationExists(AssociationSF associationSF,
			TargetNameTypeIdentifier containerId,
			TargetNameTypeIdentifier componentId)
	{
		return associationSF.checkAssociationExists(containerId, componentId, "app_composite_contains");
	}
	
	/**
	 * A system association counts as present when the repository finds an associated system GUID
	 * for the container and component pair.
	 */
	static boolean checkSystemAssocExists(AssetsPositionMgmtRepository repository,
			TargetNameTypeIdentifier containerId,
			TargetNameTypeIdentifier componentId)
	{
		return repository.getAssociatedSystemGuid(containerId, componentId) != null;
	}
	
	/**
	 * Same association type as checkAssociationExists, checked through the given JDBC Connection
	 * instead.
	 */
	static boolean checkAssociationExistsJdbc(Connection conn,
			TargetNameTypeIdentifier containerId,
			TargetNameTypeIdentifier componentId)
	{
		return AssociationRepository.checkAssociationExistsJdbc(conn, containerId, componentId,
				"app_composite_contains");
	}

	@Override
	public void placeTargetIntoContainer(String containerName, String containerType, String targetName, String targetType, String physicalClass,
			Long physicalParentRelPosition, String physicalParentRelPositionExt)
	{
	    // Single-target form of placeTargetsIntoContainer; the position is unboxed with longValue,
	    // so a null position throws NullPointerException before any validation.
	    placeTargetsIntoContainer(containerName, containerType,
	    		new LocationOfTargets(new TargetNameTypeIdentifier(targetName, targetType),
	    				new LocationDescriptor(physicalClass, physicalParentRelPosition.longValue(), physicalParentRelPositionExt)));
	}

	/*package*/ static class LocationPersistOperation
	{
		/**
		 * One unit of work for persistPlaceMove: the target's current location or null, the
		 * location row to insert or null when the stored row is kept, and whether each association
		 * already existed.
		 */
		private final TargetLocationInfoConfig existingLocation;
		private final TargetLocationInfoConfigRaw newLocation;
		private final boolean associationExists;
		private final boolean systemAssocExists;
		private final TargetNameTypeIdentifier placedTargetId;
		
		public LocationPersistOperation(TargetLocationInfoConfig existingLocation,
				TargetLocationInfoConfigRaw newLocation, boolean associationExists,
				boolean systemAssocExists)
		{
			super();
			this.existingLocation = existingLocation;
			this.newLocation = newLocation;
			this.associationExists = associationExists;
			this.systemAssocExists = systemAssocExists;
			
			// The placed target is identified from newLocation first and from existingLocation
			// otherwise; placedTargetId stays null when both are null or the name or type is
			// missing.
			String placedTargetName = getPlacedTargetName();
			String placedTargetType = getPlacedTargetType();
			
			if (placedTargetName != null && placedTargetType != null)
			{
				this.placedTargetId = new TargetNameTypeIdentifier(placedTargetName, placedTargetType);
			}
			else
			{
				this.placedTargetId = null;
			}
		}

		
		public TargetLocationInfoConfig getExistingLocation()
		{
			return existingLocation;
		}

		
		public TargetLocationInfoConfigRaw getNewLocation()
		{
			return newLocation;
		}
		
		
		public boolean isAssociationExists()
		{
			return associationExists;
		}

		
		public boolean isSystemAssocExists()
		{
			return systemAssocExists;
		}

		
		public TargetNameTypeIdentifier getPlacedTargetId()
		{
			return placedTargetId;
		}
		
		
		private String getPlacedTargetName()
		{
			if (newLocation != null)
			{
				return newLocation.getChildTargetName();
			}
			else if (existingLocation != null)
			{
				return existingLocation.getChildTargetName();
			}
			else
			{
				return null;
			}
		}
		
		
		private String getPlacedTargetType()
		{
			if (newLocation != null)
			{
				return newLocation.getChildTargetType();
			}
			else if (existingLocation != null)
			{
				return existingLocation.getChildTargetType();
			}
			else
			{
				return null;
			}
		}
	}
	
	/**
	 * Holds the results of the first pass of moveTargetsIntoContainer so the second pass can run,
	 * once vacated positions are known, without querying the database again.
	 */
	private static class TargetPlacemenCandidate
	{
		private final String targetGuid;
		private final TargetNameTypeIdentifier targetId;
		private final LocationDescriptor locationDescriptor;
		private final TargetLocationInfoConfig existingLocation;
		private final boolean associationExists;
		private final boolean systemAssocExists;

		public TargetPlacemenCandidate(String targetGuid,
				TargetNameTypeIdentifier targetId,
				LocationDescriptor locationDescriptor,
				TargetLocationInfoConfig existingLocation,
				boolean associationExists, boolean systemAssocExists)
		{
			super();
			this.targetGuid = targetGuid;
			this.targetId = targetId;
			this.locationDescriptor = locationDescriptor;
			this.existingLocation = existingLocation;
			this.associationExists = associationExists;
			this.systemAssocExists = systemAssocExists;
		}
		
		
		public String getTargetGuid()
		{
			return targetGuid;
		}

		
		public TargetNameTypeIdentifier getTargetId()
		{
			return targetId;
		}

		
		public LocationDescriptor getLocationDescriptor()
		{
			return locationDescriptor;
		}

		
		public TargetLocationInfoConfig getExistingLocation()
		{
			return existingLocation;
		}
		
		
		public boolean isAssociationExists()
		{
			return associationExists;
		}

		
		public boolean isSystemAssocExists()
		{
			return systemAssocExists;
		}
	}


	@Override
	public void placeTargetsIntoContainer(String containerName,
			String containerType,
			LocationOfTargets locationOfTargets)
	{
		TargetNameTypeIdentifier containerId = new TargetNameTypeIdentifier(
                containerName, containerType);
				
		// Just ignore if nothing to do
		if (locationOfTargets.isEmpty())
		{
			return;
		}
		
		// These checks run only for a non-empty request: the container must exist, its type must
		// implement target location, and the requested positions are checked against each other
		// before any per-target lookups.
		Target containerTarget = assertions.assertTargetExists(containerId);
		assertions.assertTargetImplementsTargetLocation(containerType);
		assertions.assertPositionsValidAndNotOverlapping(containerTarget, locationOfTargets);
		
		if (LOGGER.isFineEnabled())
		{
			LOGGER.log(Level.FINE,
					"Placing targets %s to container type %s, name %s",
					new Object[]{locationOfTargets,
					containerTarget.getTargetType(),
					containerTarget.getTargetName()});
		}
		
		// Receives only targets that need a write; targets already fully placed add nothing.
		List<LocationPersistOperation> newLocations = new ArrayList<LocationPersistOperation>(locationOfTargets.size());
		
		// For a system container, a placement is complete only when a separate system association
		// also exists.
		boolean isContainerSystem = repository.isSystem(containerType);

		for (LocationOfTargets.TargetLocation targetLocation : locationOfTargets)
		{
			// The GUID from this check is later used to fetch the target's correlation identifier.
			String destGuid = assertions.assertTargetGuidExists(targetLocation.getTargetId());
			
			TargetNameTypeIdentifier targetId = targetLocation.getTargetId();
			LocationDescriptor locationDescriptor = targetLocation.getLocationDescriptor();
			
			// Getting data from DB
			TargetLocationInfoConfig existingLocation
				= repository.getLocationOfComponentTarget(targetId);
					
			// Placing never moves a target: one stored at any other position or in another
			// container fails the whole request, and since persistence happens after the loop,
			// nothing is written.
			if ((existingLocation != null) &&
					!isOnTheSamePlaceInTheSameContainer(locationDescriptor, existingLocation, containerTarget))
			{
				// Validation error : target is already placed elsewhere
				throw new TargetPlacedInContainerTgtlocException(targetId,
					new TargetNameTypeIdentifier(
						containerTarget.getEntityName(),
						containerTarget.getEntityType()));
			}
			
			// Getting data from DB
			boolean associationExists = checkAssociationExists(associationSF, containerId, targetId);
			// Looked up only for system containers; otherwise it is false and the skip test below
			// ignores it.
			boolean systemAssocExists = isContainerSystem ? checkSystemAssocExists(repository,containerId, targetId) : false;
			
			// Skip if placement is ok
			if ((existingLocation != null) && associationExists &&
					 (!isContainerSystem || systemAssocExists) &&
					 isOnTheSamePlaceInTheSameContainer(locationDescriptor, existingLocation, containerTarget))
			{
				continue;
			}
			else
			{
				// Past the earlier check, a non-null existingLocation is already at the requested
				// place, so only associations are missing and newLocation stays null; a new row is
				// built only for an unplaced target.
				TargetLocationInfoConfigRaw newLocation = null;
				
				if (existingLocation == null)
				{
					// A plain placement vacates no positions, so the position check receives an
					// empty set.
					assertions.assertTargetPlaceableOnPosition(containerTarget, targetId, locationDescriptor, Collections.<TargetLocationInfoConfig>emptySet());
					
					CorrelationIdentifier corrIdent = repository.getCorrelationIdentifierOfTarget(destGuid);
					
					// Correlation key and value come from the target's correlation identifier when
					// one exists and are null otherwise; the first constructor argument is passed
					// as null.
					newLocation = new TargetLocationInfoConfigRaw(null,
							targetId.getName(), targetId.getType(),
							corrIdent == null ? null : corrIdent.getKey(),
							corrIdent == null ? null : corrIdent.getValue(),
							locationDescriptor.getPhysicalClass(),
							Long.valueOf(locationDescriptor.getPhysicalParentRelPosition()),
							locationDescriptor.getPhysicalParentRelPositionExt());
				}
				newLocations.add(new LocationPersistOperation(existingLocation, newLocation, associationExists, systemAssocExists));
			}

		} // End loop
				
		// Writes all operations with one timestamp; null is passed for emptied locations because
		// placement never vacates positions.
		persister.persistPlaceMove(containerTarget, isContainerSystem, new Date(), newLocations, null);
	}

	@Override
	public void moveTargetIntoContainer(String containerName, String containerType, String targetName, String targetType, String physicalClass,
			Long physicalParentRelPosition, String physicalParentRelPositionExt)
	{
	    // Single-target form of moveTargetsIntoContainer; a null position throws
	    // NullPointerException on unboxing.
	    moveTargetsIntoContainer(containerName, containerType,
	    		new LocationOfTargets(new TargetNameTypeIdentifier(targetName, targetType),
	    				new LocationDescriptor(physicalClass, physicalParentRelPosition.longValue(), physicalParentRelPositionExt)));
	}

	@Override
	public void moveTargetsIntoContainer(String containerName,
			String containerType,
			LocationOfTargets locationOfTargets)
	{
		TargetNameTypeIdentifier containerId = new TargetNameTypeIdentifier(
                containerName, containerType);
		
		// Just ignore if nothing to do
		if (locationOfTargets.isEmpty())
		{
			return;
		}
		
		Target containerTarget = assertions.assertTargetExists(containerId);
		assertions.assertTargetImplementsTargetLocation(containerType);
		assertions.assertPositionsValidAndNotOverlapping(containerTarget, locationOfTargets);
		
		if (LOGGER.isFineEnabled())
		{
			LOGGER.log(Level.FINE,
					"Moving targets %s to container type %s, name %s",
					new Object[]{locationOfTargets,
					containerTarget.getTargetType(),
					containerTarget.getTargetName()});
		}

		// Filling input data, grouping locations by existing one
		LocationsInContainers existingLocationsByContainer = new LocationsInContainers(locationOfTargets.size());
		// First pass: reads each target's state and groups current locations that differ from the
		// request by their container, so they can be released.
		List<TargetPlacemenCandidate> placementCandidates = new ArrayList<TargetPlacemenCandidate>(locationOfTargets.size());
		
		boolean isContainerSystem = repository.isSystem(containerType);

		for (LocationOfTargets.TargetLocation targetLocation : locationOfTargets)
		{
			String destGuid = assertions.assertTargetGuidExists(targetLocation.getTargetId());
			
			TargetNameTypeIdentifier targetId = targetLocation.getTargetId();
			LocationDescriptor locationDescriptor = targetLocation.getLocationDescriptor();
			
			// Getting data from DB
			TargetLocationInfoConfig existingLocation
				= repository.getLocationOfComponentTarget(targetId);
					
			// Getting data from DB
			boolean associationExists = checkAssociationExists(associationSF, containerId, targetId);
			boolean systemAssocExists = isContainerSystem ? checkSystemAssocExists(repository, containerId, targetId) : false;
			
			// Skip if placement is ok
			if ((existingLocation != null) && associationExists &&
			 		 (!isContainerSystem || systemAssocExists) &&
			 		 isOnTheSamePlaceInTheSameContainer(locationDescriptor, existingLocation, containerTarget))
			{
				continue;
			}
				
			// A target stored at another position or in another container has its old location
			// recorded for removal; a target with no location, or already in place but missing
			// associations, only becomes a candidate.
			if ((existingLocation != null) &&
					 !isOnTheSamePlaceInTheSameContainer(locationDescriptor, existingLocation, containerTarget))
			{
					existingLocationsByContainer.addLocation(existingLocation);
			}
			
			placementCandidates.add(new TargetPlacemenCandidate(
					destGuid, targetId, locationDescriptor,
					existingLocation, associationExists, systemAssocExists));
		} // End filling input data
		
		// Old locations in the destination container that this request vacates. Example: moving A
		// from slot 1 to slot 2 and B from slot 2 to slot 1 puts both old locations here, and the
		// set goes to the position check and to persistPlaceMove.
		Set<TargetLocationInfoConfig> emptiedLocationsInTargetContainer = existingLocationsByContainer.getLocationsOfContainer(containerTarget);
		
		// We don't allow delete from target's container at this step
		existingLocationsByContainer.removeContainer(containerTarget);
		
		// Second pass: builds the operations now that the vacated set is known.
		List<LocationPersistOperation> newLocations = new ArrayList<LocationPersistOperation>(locationOfTargets.size());
		
		for (TargetPlacemenCandidate pc : placementCandidates)
		{
			String destGuid = pc.getTargetGuid();
			
			TargetNameTypeIdentifier targetId = pc.getTargetId();
			LocationDescriptor locationDescriptor = pc.getLocationDescriptor();
			TargetLocationInfoConfig existingLocation = pc.getExistingLocation();
			boolean associationExists = pc.isAssociationExists();
			boolean systemAssocExists = pc.isSystemAssocExists();
			
			// Skip if placement is ok
			if ((existingLocation != null) && associationExists &&
			 		 (!isContainerSystem || systemAssocExists) &&
			 		 isOnTheSamePlaceInTheSameContainer(locationDescriptor, existingLocation, containerTarget))
			{
				continue;
			}
			else
			{
				// Validation
				TargetLocationInfoConfigRaw newLocation = null;
				
				// A new row is built for an unplaced or moving target; a target already at the
				// requested place keeps its row and only gets missing associations.
				if ((existingLocation == null) ||
						 !isOnTheSamePlaceInTheSameContainer(locationDescriptor, existingLocation, containerTarget))
				{
					// Unlike placement, the positions vacated in this container are passed to the
					// position check.
					assertions.assertTargetPlaceableOnPosition(containerTarget, targetId, locationDescriptor, emptiedLocationsInTargetContainer);
					
					CorrelationIdentifier corrIdent = repository.getCorrelationIdentifierOfTarget(destGuid);
					
					newLocation = new TargetLocationInfoConfigRaw(null,
							targetId.getName(), targetId.getType(),
							corrIdent == null ? null : corrIdent.getKey(),
							corrIdent == null ? null : corrIdent.getValue(),
							locationDescriptor.getPhysicalClass(),
							Long.valueOf(locationDescriptor.getPhysicalParentRelPosition()),
							locationDescriptor.getPhysicalParentRelPositionExt());
				}

				newLocations.add(new LocationPersistOperation(existingLocation, newLocation, associationExists, systemAssocExists));
			}
			
		} // End loop
		
		// Old locations in other containers are removed first and placements are written second;
		// locations vacated in the destination container go to persistPlaceMove instead, because
		// they were taken out of the removal groups.
		persister.persistRemove(existingLocationsByContainer, new Date());		
		persister.persistPlaceMove(containerTarget, isContainerSystem, new Date(), newLocations, emptiedLocationsInTargetContainer);
	}
	
	@Override
	public void removeTargetFromContainer(String targetName, String targetType)
	{
		TargetNameTypeIdentifier targetId = new TargetNameTypeIdentifier(targetName, targetType);
		
		// The target must exist, but it need not be placed anywhere; a target with no stored
		// locations causes no write.
		assertions.assertTargetGuidExists(targetId);
		
		if (LOGGER.isFineEnabled())
		{
			LOGGER.log(Level.FINE,
					"Removing target %s from container",
					new Object[]{targetId});
		}

		// Fetches every stored location of the target, not just one, and groups them by container
		// for removal; a null result skips persistence.
		Collection<TargetLocationInfoConfig> existingLocations = repository.getLocationsOfComponentTarget(targetId);
		if (existingLocations != null)
		{
			persister.persistRemove(new LocationsInContainers(existingLocations), new Date());				
		}
	}
	
	@Override
	public void freeContainerPosition(String containerName, String containerType,
			String physicalClass, long physicalParentRelPosition, String physicalParentRelPositionExt)
	{
		freeContainerPositions(containerName, containerType,
				Collections.singleton(new LocationDescriptor(physicalClass, physicalParentRelPosition, physicalParentRelPositionExt)));
	}

	@Override
	public void freeContainerPositions(String containerName, String containerType,
			Set<LocationDescriptor> locations)
	{
		TargetNameTypeIdentifier containerId = new TargetNameTypeIdentifier(
                containerName, containerType);
		
		// An empty set returns before the container is checked, so no validation error can arise
		// from it.
		if (locations.isEmpty())
		{
			return;
		}
		
		// Existence validation
		Target containerTarget = assertions.assertTargetExists(containerId);
		assertions.assertTargetImplementsTargetLocation(containerType);
		
	    if (LOGGER.isFineEnabled())
	    {
	      LOGGER.log(Level.FINE, "Emptying container type %s, name %s, locations %s",
	    		  new Object[]{containerTarget.getTargetType(), containerTarget.getTargetName(), locations});
	    }
	    
		LocationsInContainers existingLocationsByContainer = new LocationsInContainers(1);
		
		// A requested position with no stored location is skipped without error, so freeing an
		// already free position removes nothing for it.
		for (LocationDescriptor location : locations)
		{
			TargetLocationInfoConfig existingLocation  = repository.getLocationOfComponentInContainerByLocationDescriptor(containerTarget, location);
			if (existingLocation != null)
			{
				existingLocationsByContainer.addLocation(existingLocation);
			}
		}
		
		persister.persistRemove(existingLocationsByContainer, new Date());
	}

	@Override
	public void freeContainerPositionClass(String containerName,
			String containerType, String physicalClass)
	{
		TargetNameTypeIdentifier containerId = new TargetNameTypeIdentifier(
                containerName, containerType);
		
		// Removes every stored location of the given physical class in this container, whichever
		// targets hold them.
		ValidationUtils.checkNotNullEmpty("Physical Class", physicalClass);
		
		// Existence validation
		Target containerTarget = assertions.assertTargetExists(containerId);
		assertions.assertTargetImplementsTargetLocation(containerType);
		
	    if (LOGGER.isFineEnabled())
	    {
	      LOGGER.log(Level.FINE, "Emptying container type %s, name %s, locations of class %s",
	    		  new Object[]{containerTarget.getTargetType(), containerTarget.getTargetName(), physicalClass});
	    }
	    
	    List<TargetLocationInfoConfig> existingLocations
	    = repository.getTargetLocationByPhysicalClass(containerId, physicalClass);
	    
	    LocationsInContainers existingLocationsByContainer = new LocationsInContainers(existingLocations);
	    persister.persistRemove(existingLocationsByContainer, new Date());	    
	}

	@Override
	public void freeContainer(String containerName, String containerType)
	{
		TargetNameTypeIdentifier containerId = new TargetNameTypeIdentifier(
                containerName, containerType);
		
		// Existence validation
		Target containerTarget = assertions.assertTargetExists(containerId);
		assertions.assertTargetImplementsTargetLocation(containerType);
		
	    if (LOGGER.isFineEnabled())
	    {
	      LOGGER.log(Level.FINE, "Emptying container type %s, name %s, all locations",
	    		  new Object[]{containerTarget.getTargetType(), containerTarget.getTargetName()});
	    }
	    
	    // Removes every stored location of the container regardless of physical class.
	    List<TargetLocationInfoConfig> existingLocations = repository.getTargetLocations(containerId);
	    LocationsInContainers existingLocationsByContainer = new LocationsInContainers(existingLocations);
	    persister.persistRemove(existingLocationsByContainer, new Date());	    
	}

	@Override
	public void associateTargetsToContainer(Connection conn,
			String containerName, String containerType,
			LocationOfTargets locationOfTargets)
	{
		TargetNameTypeIdentifier containerId = new TargetNameTypeIdentifier(
                containerName, containerType);
		
		// Just ignore if nothing to do
		if (locationOfTargets.isEmpty())
		{
			return;
		}
		
		// Assert target exists
		AssetsPositionMgmtAssertions.assertTargetExistsJdbc(conn, containerId);
				
		if (LOGGER.isFineEnabled())
		{
			LOGGER.log(Level.FINE,
					"Making association %s to container type %s, name %s",
					new Object[]{locationOfTargets,
					containerType,
					containerName});
		}
		
		// Only targets lacking the app_composite_contains association are collected, so already
		// associated targets are not passed on.
		List<TargetNameTypeIdentifier> newAssociates = new ArrayList<TargetNameTypeIdentifier>(locationOfTargets.size());

		for (LocationOfTargets.TargetLocation targetLocation : locationOfTargets)
		{
			TargetNameTypeIdentifier targetId = targetLocation.getTargetId();
			
			// Each target must exist as well; this check runs before its association is looked up.
			AssetsPositionMgmtAssertions.assertTargetExistsJdbc(conn, targetId);
			
			// Getting data from DB
			boolean associationExists = checkAssociationExistsJdbc(conn, containerId, targetId);
			if (!associationExists)
			{
				newAssociates.add(targetId);
			}
		} // End loop
				
		// Static call on the persister class with the caller's connection; it runs even when no
		// new associates were collected.
		TargetLocationInfoConfigSnapshotPersister.associateTargetsToContainer(newAssociates, containerId, conn);
	}
}
