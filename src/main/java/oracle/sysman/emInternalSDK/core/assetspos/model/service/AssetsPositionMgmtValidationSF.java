package oracle.sysman.emInternalSDK.core.assetspos.model.service;

import java.util.List;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;

/**
 * Validation service for placing targets into container positions. The check methods return
 * nothing, so they report a failed check by throwing.
 */
public interface AssetsPositionMgmtValidationSF {


    /**
     * Lists the target types allowed in the given physical class of the container.
     */
    List<String> getTargetTypesPlaceableToContainer(String containerName, String containerType, String physicalClass);


    /**
     * Checks if the target type can be placed inside a container in it's slot
     */
    void checkTargetTypePlaceableToContainer(String containerName, String containerType, String targetType, String physicalClass);


    /**
     * Checks if the slot is already occupied
     */
    void checkPositionNotOccupied(String containerName, String containerType, String physicalClass, long physicalParentRelPosition, String physicalParentRelPositionExt);

    /**
     * Returns true if the positions are overlapping and false otherwise.
     */
    boolean arePositionsOverlapping(String containerName, String containerType, LocationDescriptor position1, LocationDescriptor position2);


    /**
     * Checks if the Slot Position to validate is valid
     */
    void checkPositionValid(String containerName, String containerType, String physicalClass, long physicalParentRelPosition, String physicalParentRelPositionExt);
}
