/*
 * Stand-in for the data-binding API's oracle.binding.OperationBinding, a page's binding of an
 * operation (a method of a data control) with its parameters. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.binding;

import java.util.List;
import java.util.Map;

public interface OperationBinding {
  /** The parameters that the next execute passes, by name. */
  Map getParamsMap();

  /** Runs the operation; its errors are kept in getErrors. */
  Object execute();

  List getErrors();

  /** The value that the last execute returned. */
  Object getResult();
}
