package oracle.sysman.core.common.events.rulefwk.model;

/**
 * Who a basic notification goes to, as the notification rows store it (RECIPIENT_TYPE): a user of
 * the console, an e-mail or pager address, or the users whose names match a pattern.
 */
public enum RecipientType
{
  EM_USER(1),
  EMAIL_PAGE_ADDRESS(2),
  PATTERN(3);

  private final int internalValue;

  private RecipientType(int internalValue)
  {
    this.internalValue = internalValue;
  }

  /** The value stored in the notification rows. */
  public int getInternalValue()
  {
    return internalValue;
  }

  /** The type of a stored value; null when no type has it. */
  public static RecipientType getRecipientType(int internalValue)
  {
    for (RecipientType type : values())
    {
      if (type.internalValue == internalValue)
        return type;
    }
    return null;
  }
}
