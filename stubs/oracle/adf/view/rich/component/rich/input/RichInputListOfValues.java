/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichInputListOfValues, a text field with a list of
 * values to pick from, on Trinidad's input component (its value). Its renderer is not rebuilt.
 * Not served by any registry: the project's code only sets its value, so it has no members of its
 * own here.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXInput;

public class RichInputListOfValues extends UIXInput {
}
