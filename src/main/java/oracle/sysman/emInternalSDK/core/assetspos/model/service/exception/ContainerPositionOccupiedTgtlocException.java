package oracle.sysman.emInternalSDK.core.assetspos.model.service.exception;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.errmsg.SdkcoreAssetsPositionMgmtErrMsgID;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;

/**
 * The exception thrown when a location inside a container is already occupied. Provides information about occupied and overlapping location.
 */
public class ContainerPositionOccupiedTgtlocException extends AssetsPositionMgmtException
{

    private static final long              serialVersionUID = 8557654546794149154L;

    private final TargetNameTypeIdentifier containerIdentifier;
    private final String                   occupiedByName;
    private final String                   occupiedByType;
    private final LocationDescriptor       location;
    private final LocationDescriptor       overlappingLocation;

    /**
     * Throws NullPointerException if location, containerIdentifier or overlappingLocation is null,
     * since all three are read while building the message.
     */
    public ContainerPositionOccupiedTgtlocException(final TargetNameTypeIdentifier containerIdentifier,
            final LocationDescriptor location, final String occupiedByName, final String occupiedByType,
            final LocationDescriptor overlappingLocation)
    {
        // Parameter order matters to the EMS2801 message: location class, position, extension,
        // container name and type, occupier name and type, then the overlapping location's class,
        // position and extension.
        super(SdkcoreAssetsPositionMgmtErrMsgID.EMS2801, location.getPhysicalClass(),
                location.getPhysicalParentRelPosition(),
                (location.getPhysicalParentRelPositionExt() == null || location.getPhysicalParentRelPositionExt().isEmpty()) ? "-"
                        : location.getPhysicalParentRelPositionExt(), containerIdentifier.getName(),
                containerIdentifier.getType(), occupiedByName, occupiedByType, overlappingLocation.getPhysicalClass(),
                overlappingLocation.getPhysicalParentRelPosition(),
                (overlappingLocation.getPhysicalParentRelPositionExt() == null || overlappingLocation
                        .getPhysicalParentRelPositionExt().isEmpty()) ? "-"
                        : overlappingLocation.getPhysicalParentRelPositionExt());
        this.containerIdentifier = containerIdentifier;
        this.occupiedByName = occupiedByName;
        this.occupiedByType = occupiedByType;
        this.location = location;
        this.overlappingLocation = overlappingLocation;
    }

    /**
     * @return the container identifier which this occurance refers to
     */
    public TargetNameTypeIdentifier getContainerIdentifier()
    {
        return this.containerIdentifier;
    }

    /**
     * @return the location to which this occurrance refers to
     */
    public LocationDescriptor getLocation()
    {
        return this.location;
    }

    /**
     * @return the name of the target which already occupies the location to which this occurance refers to
     */
    public String getOccupiedByName()
    {
        return this.occupiedByName;
    }

    /**
     * @return the type of the target which already occupies the location to which this occurance refers to
     */
    public String getOccupiedByType()
    {
        return this.occupiedByType;
    }

    /**
     * @return the location descriptor which appears to be already occupied
     */
    public LocationDescriptor getOverlappingLocation()
    {
        return this.overlappingLocation;
    }

}
