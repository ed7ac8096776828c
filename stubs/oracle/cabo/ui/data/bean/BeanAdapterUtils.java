/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.bean.BeanAdapterUtils: a JavaBean's
 * properties read as a data object. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.cabo.ui.data.bean;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import oracle.cabo.ui.data.DataObject;

public class BeanAdapterUtils {
  public static DataObject getAdapter(final Object bean) {
    if (bean == null)
      return null;
    if (bean instanceof DataObject)
      return (DataObject)bean;
    return (context, select) -> {
      try {
        for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
          Method read = pd.getReadMethod();
          if (read != null && pd.getName().equals(select))
            return read.invoke(bean);
        }
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
      return null;
    };
  }
}
