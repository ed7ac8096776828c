package oracle.sysman.core.common.events.rulefwk.model;

/** The device of a basic notification, as the notification rows store it (NOTIFICATION_TYPE). */
public enum NotificationType
{
  EMAIL(1),
  PAGE(2);

  private final int internalValue;

  private NotificationType(int internalValue)
  {
    this.internalValue = internalValue;
  }

  /** The value stored in the notification rows. */
  public int getInternalValue()
  {
    return internalValue;
  }

  /** The device of a stored value; null when no device has it. */
  public static NotificationType getNotificationDeviceType(int internalValue)
  {
    for (NotificationType type : values())
    {
      if (type.internalValue == internalValue)
        return type;
    }
    return null;
  }
}
