package oracle.sysman.emas.model.iam.oid;

import java.lang.reflect.Method;
import java.util.Locale;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Class that contains the utility methods to return Method and EMObject.
 */
public class ReplUtils {
  /**
   * Constructor
   */
  public ReplUtils() {
    super();
  }

  /**
   * Retrieve the EMObject with the specified <code>name</code>.
   * @param name 
   * @param isPageScope
   * @return The requested EMObject
   */
  public static Object getEMObject(String name, boolean isPageScope) {
    String expression = ""; //$NON-NLS-1$
    // Without page scope the name is resolved as a top-level EL variable; with it, under
    // pageFlowScope.
    if (!isPageScope) {
      expression = "#{" + name + "}"; //$NON-NLS-1$ //$NON-NLS-2$
    }
    else {
      expression = "#{pageFlowScope." + name + "}"; //$NON-NLS-1$ //$NON-NLS-2$
    }
    FacesContext facesContext = FacesContext.getCurrentInstance();
    // Needs a current FacesContext, so this works only during a JSF request.
    ValueBinding binding = facesContext.getApplication().createValueBinding(expression);
    return binding.getValue(facesContext);
  }

  /**
   * Returns the public method of the object's class with the given name and parameter types.
   * @return the matching Method
   * @param theObject 
   * @param methodName
   * @param parmTypes
   * @exception SecurityException
   * @exception NoSuchMethodException exception
   */

  public static Method getTheMethod(Object theObject, String methodName, Class[] parmTypes) throws SecurityException,
      NoSuchMethodException {
    Class fromClass = theObject.getClass();
    // getMethod finds only public methods, including inherited ones, with exactly these parameter
    // types.
    Method theMethod = fromClass.getMethod(methodName, parmTypes);
    return theMethod;
  }

  /**
   * Get the current locale.
   * @return locale
   */
  public static Locale getLocale() {
    // Locale preference order: the Trinidad formatting locale, then the view root locale, then the
    // JVM default.
    Locale locale;
    locale = RequestContext.getCurrentInstance().getFormattingLocale();
    if (locale == null) {
      locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
    }
    if (locale == null) {
      locale = Locale.getDefault();
    }
    return locale;
  }
}
