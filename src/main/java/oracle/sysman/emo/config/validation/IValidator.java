package oracle.sysman.emo.config.validation;

/**
 * A check that reads its inputs from a validation context and throws when they do not hold.
 */
public interface IValidator
{
  public void validate(ValidationContext context) throws ValidationException;
}
