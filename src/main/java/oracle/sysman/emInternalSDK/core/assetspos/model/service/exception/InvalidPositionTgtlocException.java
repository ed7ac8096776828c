package oracle.sysman.emInternalSDK.core.assetspos.model.service.exception;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;
import oracle.sysman.emInternalSDK.core.errmsg.SdkcoreAssetsPositionMgmtErrMsgID;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * The exception thrown when target position is incorrect (depending on the conditions multiple properties of this occurance will be set).
 * 
 */
public class InvalidPositionTgtlocException extends AssetsPositionMgmtException
{
    private static final long              serialVersionUID = 2642797574972819609L;

    private final TargetNameTypeIdentifier containerIdentifier;
    private final LocationDescriptor       location;
    private final String                   incorrectClass;
    private final String                   correctClass;
    private final Long                     incorrectPosition;
    private final Long                     correctLowerBound;
    private final Long                     correctUpperBound;
    private final String                   incorrectExtension;
    private final String                   correctExtension;

    /**
     * Only the container and location are stored; the class, position and extension fields stay
     * null, so callers must check which getters apply.
     */
    public static InvalidPositionTgtlocException createGenericInvalidPosition(final TargetNameTypeIdentifier containerIdentifier,
            final LocationDescriptor location)
    {
        // Empty extensions become "-" in the message, as for the other position messages.
        return new InvalidPositionTgtlocException(SdkcoreAssetsPositionMgmtErrMsgID.EMS2802, containerIdentifier, location, null, null, null, null, null, null, null,
                location.getPhysicalClass(), location.getPhysicalParentRelPosition(),
                (location.getPhysicalParentRelPositionExt() == null || location.getPhysicalParentRelPositionExt().isEmpty()) ? "-"
                        : location.getPhysicalParentRelPositionExt(),
                containerIdentifier.getName(), containerIdentifier.getType());
    }

    /**
     * The correctClasses value is a single string that may list several classes; it is stored as
     * correctClass and is also the last message parameter.
     */
    public static InvalidPositionTgtlocException createInvalidPhysicalClass(final TargetNameTypeIdentifier containerIdentifier, final String incorrectClass,
            final String correctClasses)
    {
        return new InvalidPositionTgtlocException(SdkcoreAssetsPositionMgmtErrMsgID.EMS2806, containerIdentifier, null, incorrectClass, correctClasses, null, null, null,
                null, null, incorrectClass, containerIdentifier.getName(), containerIdentifier.getType(), correctClasses);
    }

    /**
     * Stores correctClass, the bad position and both bounds; incorrectClass, location and the
     * extensions stay null. The message takes the position first, then class, container name and
     * type, lower bound, upper bound.
     */
    public static InvalidPositionTgtlocException createInvalidRelativePosition(final TargetNameTypeIdentifier containerIdentifier, final String correctClass,
            final Long incorrectPosition, final Long correctLowerBound, final Long correctUpperBound)
    {
        return new InvalidPositionTgtlocException(SdkcoreAssetsPositionMgmtErrMsgID.EMS2807, containerIdentifier, null, null, correctClass, incorrectPosition,
                correctLowerBound, correctUpperBound, null, null, incorrectPosition, correctClass, containerIdentifier.getName(), containerIdentifier.getType(),
                correctLowerBound, correctUpperBound);
    }

    /**
     * Only the extension fields and correctClass are set; the position and bound fields stay null.
     */
    public static InvalidPositionTgtlocException createInvalidExtension(final TargetNameTypeIdentifier containerIdentifier, final String correctClass,
            final String incorrectExtension, final String correctExtension)
    {
        return new InvalidPositionTgtlocException(SdkcoreAssetsPositionMgmtErrMsgID.EMS2808, containerIdentifier, null, null, correctClass, null, null, null,
                incorrectExtension, correctExtension, incorrectExtension, correctClass, containerIdentifier.getName(), containerIdentifier.getType(), correctExtension);
    }

    /**
     * Private so that each error ID is paired with a consistent set of filled fields through the
     * factory methods. The trailing varargs feed only the message, not the fields.
     */
    private InvalidPositionTgtlocException(final ErrorID errorId, final TargetNameTypeIdentifier containerIdentifier, final LocationDescriptor location,
            final String incorrectClass, final String correctClass, final Long incorrectPosition, final Long correctLowerBound, final Long correctUpperBound,
            final String incorrectExtension, final String correctExtension, final Object... messageParameters)
    {
        super(errorId, messageParameters);
        this.containerIdentifier = containerIdentifier;
        this.location = location;
        this.incorrectClass = incorrectClass;
        this.correctClass = correctClass;
        this.incorrectPosition = incorrectPosition;
        this.correctLowerBound = correctLowerBound;
        this.correctUpperBound = correctUpperBound;
        this.incorrectExtension = incorrectExtension;
        this.correctExtension = correctExtension;
    }

    /**
     * @return the container identifier of the target to which this occurance refers to
     */
    public TargetNameTypeIdentifier getContainerIdentifier()
    {
        return this.containerIdentifier;
    }

    /**
     * @return the descriptor of the position which caused this occurance to be generated
     */
    public LocationDescriptor getLocation()
    {
        return this.location;
    }

    /**
     * @return the class which caused this occurance to be generated (if the position was incorrect because of the class)
     */
    public String getIncorrectClass()
    {
        return this.incorrectClass;
    }

    /**
     * @return the class or classes correct in the context of the location that caused this occurance to be generated
     */
    public String getCorrectClass()
    {
        return this.correctClass;
    }

    /**
     * @return the position which caused this occurance to be generated (if the position was incorrect because of the position)
     */
    public Long getIncorrectPosition()
    {
        return this.incorrectPosition;
    }

    /**
     * @return the minimum position correct in the context of the location that caused this occurance to be generated
     */
    public Long getCorrectLowerBound()
    {
        return this.correctLowerBound;
    }

    /**
     * @return the maximum position correct in the context of the location that caused this occurance to be generated
     */
    public Long getCorrectUpperBound()
    {
        return this.correctUpperBound;
    }

    /**
     * @return the position extension which caused this occurance to be generated (if the position was incorrect because of the extension)
     */
    public String getIncorrectExtension()
    {
        return this.incorrectExtension;
    }

    /**
     * @return the position extension correct in the context of the location that caused this occurance to be generated
     */
    public String getCorrectExtension()
    {
        return this.correctExtension;
    }
}
