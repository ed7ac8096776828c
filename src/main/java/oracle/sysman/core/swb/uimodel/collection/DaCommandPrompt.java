/*
 * Holds one command prompt's type, validation match, required flag and value as strings. Nothing
 * changes them after construction. The single-argument constructor sets only value and leaves the
 * other three null.
 */
package oracle.sysman.core.swb.uimodel.collection;

public class DaCommandPrompt
{
  private String type;
  private String validation_match;
  private String required;
  private String value;

  public DaCommandPrompt(String type, String validation_match, String required, String value)
  {
    this.type = type;
    this.validation_match = validation_match;
    this.required = required;
    this.value = value;
  }

  public DaCommandPrompt(String value)
  {
     this.value = value;
  }

  public String getType()
  {
    return type;
  }

  public String getValidation_match()
  {
    return validation_match;
  }

  public String getRequired()
  {
    return required;
  }

  public String getValue()
  {
    return value;
  }
}
