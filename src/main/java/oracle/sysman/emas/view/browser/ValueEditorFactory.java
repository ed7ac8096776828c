/*
 * Chooses a ValueEditor implementation for a value type given by name. The name is resolved to a
 * Class, and the open-type, collection and simple editors are offered it in that order; the first
 * that accepts it is built. The two shorter overloads delegate with an empty parameter map, and
 * the first of them also passes a null value. If the class cannot be resolved, no editor accepts
 * it or anything throws, the result is a read-only simple MBean editor.
 */
package oracle.sysman.emas.view.browser;

import java.util.HashMap;
import java.util.Map;

import javax.management.openmbean.OpenType;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.browser.ClassObjectUtil;

public class ValueEditorFactory
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(ValueEditorFactory.class);

  public static ValueEditor getEditor(String valueObjectType,
                                      boolean readonly)
  {
    return getEditor(valueObjectType,
                     null,
                     readonly,
                     new HashMap());
  }

  public static ValueEditor getEditor(String valueObjectType,
                                      Object valueObject,
                                      boolean readonly)
  {
    return getEditor(valueObjectType,
                     valueObject,
                     readonly,
                     new HashMap());
  }

  public static ValueEditor getEditor(String valueObjectType,
                                      Object valueObject,
                                      boolean readonly,
                                      Map<String, Object> params)
  {
    Class targetClass = null;
    ValueEditor editor = null;
    try {
      targetClass = ClassObjectUtil.getClassObjectFromString(valueObjectType);
      if (targetClass != null) {
        // The OpenType comes only from the "openType" entry in params. Without that entry, null is
        // passed to the open-type test.
        OpenType openType = (OpenType) params.get("openType");
        // The open-type test runs first, so a value it accepts is never claimed by the collection
        // or simple editors.
        if (OpenTypeValueEditorImpl.handleObjectType(targetClass, openType, valueObject)) {
          editor = new OpenTypeValueEditorImpl(openType,
                                               readonly,
                                               params);
        } else if (CollectionValueEditorImpl.handleObjectType(targetClass)) {
          editor = new CollectionValueEditorImpl(targetClass, readonly, params);
        } else if (SimpleValueEditorImpl.handleObjectType(targetClass)) {
          // This editor is built from the type name string, not from the resolved class.
          editor = new MBeanSimpleValueEditorImpl(valueObjectType, readonly, params);
        }
      }
    } catch (Exception e) {
      // The exception is logged and swallowed, so the fallback below still returns an editor.
      s_log.warn("Failed in loading class: " + valueObjectType);
    }
    if (editor == null) {
      // The fallback ignores the readonly argument and is always read-only. For example, a type
      // name that cannot be loaded gets a read-only simple editor.
      return new MBeanSimpleValueEditorImpl(valueObjectType, true, params);
    } else {
      return editor;
    }
  }

}
