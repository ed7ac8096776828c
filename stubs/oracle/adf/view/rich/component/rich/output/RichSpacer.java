/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.output.RichSpacer, an empty space of a given size, on
 * Trinidad's spacer component. Its renderer is not rebuilt. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.output;

import org.apache.myfaces.trinidad.component.core.output.CoreSpacer;

public class RichSpacer extends CoreSpacer {

    public void setVisible(Boolean visible) {
        getAttributes().put("visible", visible);
    }
}
