/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.model.AutoSuggestUIHints,
 * the hints (the text typed so far) handed to an input field's suggestion method. Its renderer is
 * not rebuilt. Not served by any registry: only the members that this project's code calls.
 */
package oracle.adf.view.rich.model;

public class AutoSuggestUIHints {
  private final String submittedValue;

  public AutoSuggestUIHints(String submittedValue) {
    this.submittedValue = submittedValue;
  }

  /** The text typed into the field so far. */
  public String getSubmittedValue() {
    return submittedValue;
  }
}
