/*
 * Stand-in for the application-development framework's design-time task flow binding
 * oracle.adf.controller.internal.dtrt.binding.DTTaskFlowBinding: a region's task flow binding in a
 * page definition, with its parameters. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.controller.internal.dtrt.binding;

import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.model.objects.CtrlParameter;

public class DTTaskFlowBinding {
  private final List<CtrlParameter> _parameters = new ArrayList<CtrlParameter>();

  public CtrlParameter findParameter(String name) {
    for (CtrlParameter parameter : _parameters) {
      if (parameter.getName().equals(name))
        return parameter;
    }
    return null;
  }

  public void addParameter(String name, String expression) {
    _parameters.add(new CtrlParameter(name, expression));
  }
}
