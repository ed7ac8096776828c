/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio, a radio button of a group
 * that is selected or not; Trinidad's boolean select component holds its value. Not served by
 * any registry.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXSelectBoolean;

public class RichSelectBooleanRadio extends UIXSelectBoolean {
}
