/*
 * Stand-in for the patch-planning library's oracle.oplan.sdk.oplan.SystemModelUtils: the model
 * class of a target type that an action acts on, found by its simple name among the system
 * model's packages. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.oplan.sdk.oplan;

import model.common.AbstractBaseTarget;

public final class SystemModelUtils {
  private static final String[] MODEL_PACKAGES =
    { "model", "model.common", "model.exalytics", "model.exadata", "model.bi" };

  private SystemModelUtils() {
  }

  /** @throws IllegalArgumentException when no model class has the name */
  public static Class<? extends AbstractBaseTarget> getClassForType(String type) {
    for (String pkg : MODEL_PACKAGES) {
      try {
        return Class.forName(pkg + "." + type).asSubclass(AbstractBaseTarget.class);
      } catch (ClassNotFoundException e) {
        // not in this package
      }
    }
    throw new IllegalArgumentException("no system model class for the type " + type);
  }
}
