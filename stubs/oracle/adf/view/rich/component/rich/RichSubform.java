/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.RichSubform, a part of a form that is submitted on its own,
 * on Trinidad's subform component. Its renderer is not rebuilt. Not served by any registry: only
 * the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.UIXSubform;

public class RichSubform extends UIXSubform {
}
