/*
 * Stand-in for the business-components framework's oracle.jbo.AttributeHints, the UI hints of an
 * attribute. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.jbo;

public interface AttributeHints {
  /** The hint of the name (LABEL, FORMAT, ...) in the locale, or null. */
  String getHint(LocaleContext locale, String hintName);
}
