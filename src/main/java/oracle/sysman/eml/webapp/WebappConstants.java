package oracle.sysman.eml.webapp;

/**
 * Constants of the web application pages.
 */
public interface WebappConstants
{
  /** The application types of a forms application. */
  String[] FORMS_IDENTIFIERS = { "formsapp" };
}
