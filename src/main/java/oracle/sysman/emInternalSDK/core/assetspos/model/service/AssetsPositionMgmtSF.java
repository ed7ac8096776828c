package oracle.sysman.emInternalSDK.core.assetspos.model.service;

import java.sql.Connection;
import java.util.Collection;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationOfTargets;
import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.TargetAndLocation;
import oracle.sysman.emInternalSDK.core.model.config.si.TargetLocationInfoConfig;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emInternalSDK.core.model.target.Target;

/**
 * Service for placing targets into container positions, moving them between positions, freeing
 * positions, and querying what a container holds.
 */
public interface AssetsPositionMgmtSF {


    /**
     * Returns {@link oracle.sysman.emInternalSDK.core.model.target.Target} of parent container of provided component target Target.
     *
     * @param targetName Name of component target.
     * @param targetType Type of component target.
     * @return {@link oracle.sysman.emInternalSDK.core.model.target.Target} of parent container.
     */
    Target getParentContainerTargetOfComponentTarget(String targetName, String targetType);

    /**
     * Returns TargetConfig object with location information about the provided object.
     *
     * @param targetName Name of component target.
     * @param targetType Type of component target.
     * @return TargetConfig object with location information about the provided object.
     */
    TargetLocationInfoConfig getLocationOfComponentTarget(String targetName, String targetType);

    /**
     * Returns Collection of {oracle.sysman.emInternalSDK.core.model.target.Target, Location} of targets placed inside container.
     *
     * @param containerName Name of container target.
     * @param containerType Type of container target.
     * @return Collection of locations.
     */
    Collection<TargetAndLocation> getLocationOfComponentTargetsInsideContainerTarget(String containerName, String containerType);

    /**
     * Returns Collection of TargetConfig elements with location information provided objects.
     *
     * @param containerName Name of container target.
     * @param containerType Type of container target.
     * @return Collection of locations.
     */
    Collection<TargetLocationInfoConfig> getTargetLocationInfoConfigsOfContainerTarget(String containerName, String containerType);


    /**
     * Returns Collection of {targetType, targetName} for targets placed in a container.
     *
     * @param containerName Name of container target.
     * @param containerType Type of container target.
     * @return Collection.
     */
    Collection<TargetNameTypeIdentifier> getIdsOfTargetsInsideContainerTarget(String containerName, String containerType);

    /**
     * Returns Collection of component targets GUID's (if any available).
     *
     * @param containerName Name of container target.
     * @param containerType Type of container target.
     * @return Collection of Strings with target guids
     */
    Collection<String> getGuidsOfTargetsInsideContainerTarget(String containerName, String containerType);

    /**
     * Returns Collection of component targets GUID's (if any available).
     *
     * @param containerName     Name of container target.
     * @param containerType     Type of container target.
     * @param componentTypeName Name of target type name
     * @return Collection of Strings with target guids
     */
    Collection<String> getGuidsOfTargetsInsideContainerTarget(String containerName, String containerType, String componentTypeName);

    /**
     * Returns Collection of component targets Names.
     *
     * @param containerName     Name of container target.
     * @param containerType     Type of container target.
     * @param componentTypeName Name of target type name
     * @return Collection Names of targets placed inside container
     */
    Collection<String> getNamesOfTargetsInsideContainerTarget(String containerName, String containerType, String componentTypeName);

    /**
     * Returns Long of component objects placed in given container.
     *
     * @param containerName Name of container target.
     * @param containerType Type of container target.
     * @return long count.
     */
    Long getCountOfComponentTargetsInsideContainerTarget(String containerName, String containerType);


    /**
     * Returns count of occupied slots in the class
     */
    Long getCountOfOccupiedSlots(String containerName, String containerType, String physicalClass);


    /**
     * Places Target into the container.
     *
     * @param containerName  Name of container target.
     * @param containerType  Type of container target.
     * @param targetName     Name of target to be added.
     * @param targetType     Type of target to be added.
     * @param physicalClass  Physical class.
     * @param physicalParentRelPosition Position.
     * @param physicalParentRelPositionExt  Position extension.
     */
    void placeTargetIntoContainer(String containerName,
                                  String containerType,
                                  String targetName,
                                  String targetType,
                                  String physicalClass,
                                  Long physicalParentRelPosition,
                                  String physicalParentRelPositionExt);


    /**
     * Places collection of Targets into the container.
     *
     * @param containerName  Name of container target.
     * @param containerType  Type of container target.
     * @param locationOfTargets  Information where the Targets should be placed in the container.
     */
    void placeTargetsIntoContainer(String containerName,
                                   String containerType,
                                   LocationOfTargets locationOfTargets);



    /**
     * Moves the targets inside the container
     */
    void moveTargetIntoContainer(String containerName,
                                 String containerType,
                                 String targetName,
                                 String targetType,
                                 String physicalClass,
                                 Long physicalParentRelPosition,
                                 String physicalParentRelPositionExt);




    /**
     * Moves collection of Targets inside the container.
     */
    void moveTargetsIntoContainer(String containerName,
                                  String containerType,
                                  LocationOfTargets locationOfTargets);


    /**
     * Takes the target out of whatever container holds it, so only the component's name and type
     * are needed.
     */
    void removeTargetFromContainer(String targetName,
                                   String targetType);

    /**
     * Frees one position, given by physical class, position number and extension, in the named
     * container.
     */
    void freeContainerPosition(String containerTargetName, String containerTargetType,
                               String physicalClass, long position, String ext);

    /**
     * Frees several positions of one container at once; each descriptor names one position.
     */
    void freeContainerPositions(String containerTargetName, String containerTargetType, Set<LocationDescriptor> locations);

    /**
     * Frees every position of the given physical class in the container.
     */
    void freeContainerPositionClass(String containerTargetName, String containerTargetType,
                                    String physicalClass);

    /**
     * Frees all positions of the container, whatever their physical class.
     */
    void freeContainer(String containerName, String containerType);

    /**
     * Associates the targets using the connection the caller passes in, so the work joins the
     * caller's database session.
     */
    void associateTargetsToContainer(Connection conn,String containerName, String containerType, LocationOfTargets locationOfTargets);
}
