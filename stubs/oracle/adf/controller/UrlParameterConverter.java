/*
 * Stand-in for the application-development framework's oracle.adf.controller.UrlParameterConverter,
 * the converter of a view activity's URL parameter between its text in the URL and its value. Not
 * served by any registry: only the members that this project's code implements, written from it.
 */
package oracle.adf.controller;

public interface UrlParameterConverter {
  /** The value of the parameter's text in the URL. */
  Object getAsObject(String value);

  /** The text of the value, as the URL carries it. */
  String getAsString(Object value);
}
