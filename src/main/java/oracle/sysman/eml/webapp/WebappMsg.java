package oracle.sysman.eml.webapp;

import java.util.ListResourceBundle;

/**
 * Messages of the web application's test templates: a value of a test's property that does not
 * have the form its type needs. The arguments are the value, the form it needs, the property's
 * name, then the step (when the property belongs to a step) and the transaction.
 */
public class WebappMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return s_contents;
  }

  static final Object[][] s_contents =
  {
    { "MALFORMED_TXN_PROPERTY_ATTRIBUTE",
      "The value \"{0}\" is not a valid {1} for the property {2} of the transaction {3}." },
    { "MALFORMED_STEP_PROPERTY_ATTRIBUTE",
      "The value \"{0}\" is not a valid {1} for the property {2} of the step {3} of the transaction {4}." },
  };
}
