/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues, the list of values field
 * shown as a drop-down combo box. Its renderer is not rebuilt. Not served by any registry: the
 * project's code binds it and reads its attributes, as of the list of values field.
 */
package oracle.adf.view.rich.component.rich.input;

public class RichInputComboboxListOfValues extends RichInputListOfValues {
}
