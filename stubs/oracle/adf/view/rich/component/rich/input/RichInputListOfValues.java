/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.component.rich.input.RichInputListOfValues, a text field with a list of
 * values to pick from, on Trinidad's input component (its value). Its renderer is not rebuilt.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXInput;

public class RichInputListOfValues extends UIXInput {
  private oracle.adf.view.rich.model.ListOfValuesModel _model;

  /** The model of the values that the field lists. */
  public oracle.adf.view.rich.model.ListOfValuesModel getModel() {
    return _model;
  }

  public void setModel(oracle.adf.view.rich.model.ListOfValuesModel model) {
    _model = model;
  }
}
