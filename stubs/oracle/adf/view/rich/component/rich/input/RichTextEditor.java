/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichTextEditor, a rich text editing field, on
 * Trinidad's input component (its value). Its renderer is not rebuilt. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXInput;

public class RichTextEditor extends UIXInput {
}
