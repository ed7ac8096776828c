/*
 * Reports that two targets claim overlapping positions, building the EMS2809 message from both
 * locations and target identifiers and keeping all four for callers to inspect. Each location
 * contributes its class, parent-relative position and extension, with a null or empty extension
 * shown as "-".
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.service.exception;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.errmsg.SdkcoreAssetsPositionMgmtErrMsgID;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;

/**
 * The exception thrown when the positions of two targets overlap.
 */
public class OverlappingPositionsTgtlocException extends AssetsPositionMgmtException
{
    private static final long              serialVersionUID = -9135635381026359493L;

    /**
     * target1 is paired with location1 and target2 with location2, matching the order of the
     * message parameters.
     */
    private final TargetNameTypeIdentifier target1;
    private final TargetNameTypeIdentifier target2;
    private final LocationDescriptor       location1;
    private final LocationDescriptor       location2;

    /**
     * All four arguments must be non-null, since the constructor dereferences each one while
     * building the message parameters.
     */
    public OverlappingPositionsTgtlocException(final TargetNameTypeIdentifier target1, final TargetNameTypeIdentifier target2,
            final LocationDescriptor location1, final LocationDescriptor location2)
    {
        // Message parameters run in this order: location1 class, position and extension, then
        // target1 name and type, then target2 name and type, then location2 class, position and
        // extension. For example, an extension of "" becomes "-", so the extension slot is never
        // blank.
        super(SdkcoreAssetsPositionMgmtErrMsgID.EMS2809, location1.getPhysicalClass(), location1.getPhysicalParentRelPosition(),
                (location1.getPhysicalParentRelPositionExt() == null || location1.getPhysicalParentRelPositionExt().isEmpty()) ? "-" : location1
                        .getPhysicalParentRelPositionExt(), target1.getName(), target1.getType(), target2.getName(), target2.getType(), location2.getPhysicalClass(),
                location2.getPhysicalParentRelPosition(), (location2.getPhysicalParentRelPositionExt() == null || location2.getPhysicalParentRelPositionExt().isEmpty()) ? "-"
                        : location2.getPhysicalParentRelPositionExt());
        this.target1 = target1;
        this.target2 = target2;
        this.location1 = location1;
        this.location2 = location2;
    }

    /**
     * @return the identifier of the target whose positions overlapping was detected
     */
    public TargetNameTypeIdentifier getTarget1()
    {
        return this.target1;
    }

    /**
     * @return the identifier of the target whose positions overlapping was detected
     */
    public TargetNameTypeIdentifier getTarget2()
    {
        return this.target2;
    }

    /**
     * @return the overlapping location descriptor
     */
    public LocationDescriptor getLocation1()
    {
        return this.location1;
    }

    /**
     * @return the overlapping location descriptor
     */
    public LocationDescriptor getLocation2()
    {
        return this.location2;
    }

}
