package oracle.sysman.emo.validation;

/**
 * Helpers of the validators.
 */
public class ValidationUtil
{
  /**
   * Adds the message to the result; an error makes the result fail.
   */
  public static void addMessage(String text, ValidationResult.MessageType type, ValidationResult result)
  {
    result.getResultsList().add(new ValidationResult.Message(text, type));
    if (type == ValidationResult.MessageType.ERROR)
      result.setStatus(ValidationResult.Status.FAILURE_FATAL);
  }
}
