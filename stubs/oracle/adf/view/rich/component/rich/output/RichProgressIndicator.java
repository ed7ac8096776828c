/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.output.RichProgressIndicator, a progress indicator, on
 * Trinidad's object component. Its renderer is not rebuilt; the progress listener only keeps a
 * reference to it. Not served by any registry: written from the callers.
 */
package oracle.adf.view.rich.component.rich.output;

import org.apache.myfaces.trinidad.component.UIXObject;

public class RichProgressIndicator extends UIXObject {

    public void setVisible(boolean visible) {
        getAttributes().put("visible", visible);
    }
}
