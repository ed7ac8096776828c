/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.util.Marker, a mark
 * that a code editor shows at a place of its text: a severity, the line and column where it starts
 * and ends, and its message. The editor's renderer is not rebuilt. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.util;

import javax.faces.application.FacesMessage;

public class Marker {
  private final FacesMessage.Severity _severity;
  private final Integer _line;
  private final Integer _column;
  private final Integer _endLine;
  private final Integer _endColumn;
  private final String _message;

  public Marker(FacesMessage.Severity severity, Integer line, Integer column, Integer endLine, Integer endColumn,
                String message) {
    _severity = severity;
    _line = line;
    _column = column;
    _endLine = endLine;
    _endColumn = endColumn;
    _message = message;
  }

  public FacesMessage.Severity getSeverity() {
    return _severity;
  }
}
