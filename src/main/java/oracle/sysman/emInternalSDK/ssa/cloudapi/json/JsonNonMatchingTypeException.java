package oracle.sysman.emInternalSDK.ssa.cloudapi.json;

import oracle.sysman.emInternalSDK.ssa.cloudapi.json.JsonElement.JsonType;

/**
 * The <code>JsonNonMatchingTypeException</code> is thrown by {@link JsonElement#setElement(JsonType, Object)} when the object presented to be set is not of the declared {@link JsonElement.JsonType}.
 *
 */
public class JsonNonMatchingTypeException extends Exception
{

  private static final long serialVersionUID = 0L;
  /**
   * Both fields stay null unless setMismatch is called after construction.
   */
  private JsonType expected; // the JSON type the object was expected to match (ie the type passed to setElement)
  private Object actual; // the object that was evaluated to check if it matched expected and failed

  public JsonNonMatchingTypeException(String message)
  {
    super(message);
  }

  /**
   * Records what the <codE>actual</code> Object is that was compared against the value expected.
   *
   * @param expected the expected type of the object
   * @param actual The object that was evaluated, and which did not match <code>expected</code>
   */
  public void setMismatch(JsonType expected, Object actual)
  {
    this.expected = expected;
    this.actual = actual;
  }

  /**
   * @return The {@link JsonType} of the object expected.
   */
  public JsonType getExpected()
  {
    return expected;
  }

  /**
   * @return the object that was evaluated, and which did not match {@code expected}
   */
  public Object getActualObject()
  {
    return actual;
  }
}
