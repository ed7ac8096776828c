package oracle.sysman.emSDK.util.jdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the one instance of a class the first time it is asked for: through the static method
 * that the class's Factory annotation names, else through its constructor of no arguments, even
 * a private one. The instance is then kept, and put in the static field that the class's
 * FieldName annotation names.
 */
public class Singleton
{
  /** The static field of the class that holds its instance. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.TYPE)
  public @interface FieldName
  {
    String value();
  }

  /** The class and static method of no arguments that make the instance. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.TYPE)
  public @interface Factory
  {
    String className();

    String methodName();
  }

  private static final Map<Class<?>, Object> s_instances = new HashMap<Class<?>, Object>();

  private Singleton()
  {
  }

  /**
   * The instance of the class, made on the first call.
   * @throws IllegalStateException if it can't be made
   */
  public static synchronized Object getInstance(Class<?> c)
  {
    Object instance = s_instances.get(c);
    if (instance != null)
      return instance;
    try
    {
      Factory factory = c.getAnnotation(Factory.class);
      if (factory != null)
      {
        Method m = Class.forName(factory.className()).getDeclaredMethod(factory.methodName());
        m.setAccessible(true);
        instance = m.invoke(null);
      }
      else
      {
        Constructor<?> ctor = c.getDeclaredConstructor();
        ctor.setAccessible(true);
        instance = ctor.newInstance();
      }
      s_instances.put(c, instance);
      FieldName fieldName = c.getAnnotation(FieldName.class);
      if (fieldName != null)
      {
        Field f = c.getDeclaredField(fieldName.value());
        if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()))
        {
          f.setAccessible(true);
          f.set(null, instance);
        }
      }
      return instance;
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Can't make the instance of " + c.getName(), e);
    }
  }
}
