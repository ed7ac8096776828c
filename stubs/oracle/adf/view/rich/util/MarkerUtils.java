/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.util.MarkerUtils: ties a
 * code editor's marker to a faces message, so that the editor shows the message at the marker's
 * place. The editor's renderer is not rebuilt: the message returned carries the marker's severity
 * and the text of the message given. Not served by any registry: only the member that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.rich.util;

import javax.faces.application.FacesMessage;

public class MarkerUtils {
  public static FacesMessage addCodeEditorMarker(FacesMessage message, Marker marker) {
    return new FacesMessage(marker.getSeverity(), message.getSummary(), message.getDetail());
  }
}
