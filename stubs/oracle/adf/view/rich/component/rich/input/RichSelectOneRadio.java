/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichSelectOneRadio, radio buttons that select one
 * value; Trinidad's select-one component holds its value. Not served by any registry.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXSelectOne;

public class RichSelectOneRadio extends UIXSelectOne {
}
