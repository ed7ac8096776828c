package oracle.sysman.emas.sdk.picFramework.deploy;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Adapts one JavaBeans property to string-based editing. Setters return false when the value is
 * unchanged, when it cannot be written, or when null is given for a number or boolean property.
 */
public class BeanPropertyEditorImpl implements BeanPropertyEditor {
  private static final LoggerWrapper s_log = LoggerWrapper
          .getLogger(BeanPropertyEditorImpl.class);

  // Property editor cache keyed by type class.
  private static Map<Class, PropertyEditor> _propertyEditorCache = new HashMap<Class, PropertyEditor>();

  protected String _name;

  protected String _desc;

  protected Class _type;

  protected boolean _readonly;

  private PropertyEditor _propertyEditor;

  protected PropertyDescriptor _descriptor;

  //! ReadMethod for the property.
  protected Method _rm;

  //! WriteMethod for the property.
  protected Method _wm;

  protected BeanPropertyValidator _validator;

  @Override
  public void init(PropertyDescriptor descriptor) {
    _descriptor = descriptor;

    _name = _descriptor.getName();
    _type = _descriptor.getPropertyType();

    _rm = _descriptor.getReadMethod();
    _wm = _descriptor.getWriteMethod();
    // A property with no write method is read-only. A property with no read method reads as null,
    // which also changes how setValue decides whether the value changed.
    _readonly = _wm == null;

    _desc = _descriptor.getShortDescription();

    _validator = new BeanPropertyValidatorImpl(this);
  }

  /**
   * Find the property editor for the property type, caching the result per type.
   * @return
   */
  protected PropertyEditor _getPropertyEditor() {
    // Editors are cached per type in a shared static map with no synchronization. Each instance
    // also keeps its own reference, and calls setValue on it, so the editor's state carries over
    // between calls.
    if (_propertyEditor != null)
    {
      return _propertyEditor;
    }

    // Get property editor class based on type
    if (_propertyEditorCache.containsKey(_type)) {
      PropertyEditor cachedEditor = _propertyEditorCache
              .get(_type);
      // An editor already cached as null means no editor was found earlier, so the search stops
      // here unless the descriptor declares its own editor class. A non-null cached editor is not
      // reused: the search below runs again and replaces the cached entry.
      if (cachedEditor == null && _descriptor.getPropertyEditorClass() == null)
      {
        return null;
      }
    }

    // Now check if it's exist in property descriptor
    Class cls = _descriptor.getPropertyEditorClass();
    if (cls != null) {
      try {
        // Failing to instantiate the descriptor's editor is ignored, and the normal search below
        // is used instead.
        _propertyEditor = (PropertyEditor) cls.newInstance();
      } catch (Exception ex) {
      }
    }

    if (_propertyEditor == null) {
      // Can not find any property editor for override locations, do normal search
      _propertyEditor = PropertyEditorManager.findEditor(_descriptor
              .getPropertyType());
    }

    // Cache it
    _propertyEditorCache.put(_type, _propertyEditor);

    return _propertyEditor;
  }

  @Override
  public BeanPropertyValidator getValidator() {
    return _validator;
  }

  @Override
  public void setValidator(BeanPropertyValidator validator) {
    _validator = validator;
  }

  @Override
  public String getName() {
    return _name;
  }

  @Override
  public boolean isReadonly() {
    PropertyEditor editor = _getPropertyEditor();
    if (editor == null)
    {
      // A type with no editor counts as read-only even when a write method exists.
      return true;
    }
    return _readonly;
  }

  @Override
  public Class getType() {
    return _type;
  }

  @Override
  public String getDescription() {
    return _desc;
  }

  @Override
  public Object getAttributeValue(String attr) {
    return _descriptor.getValue(attr);
  }

  @Override
  public boolean isPrimitiveEditable() {
    PropertyEditor editor = _getPropertyEditor();
    if (editor == null)
    {
      return isPrimitive();
    }
    return !editor.supportsCustomEditor();
  }

  @Override
  public boolean isCustomEditable(Class parentBeanClass, Object propertVal) {
    return false;
  }

  @Override
  public boolean isArray() {
    return _type.isArray();
  }

  @Override
  public boolean isPrimitiveArray() {
    if (!isArray()) {
      return false;
    }

    return _type.getComponentType().isPrimitive()
            || _type.getComponentType() == String.class;
  }

  /**
   * Whether the value of property is boolean?
   *
   * @return
   */
  @Override
  public boolean isBoolean() {
    return (Boolean.class == _type || boolean.class == _type);
  }

  /**
   * Whether the value of property is integer?
   *
   * @return
   */
  @Override
  public boolean isInteger() {
    // Only these types count as integers. AtomicInteger and other Number subclasses count as
    // numbers but not integers.
    if (Short.class != _type
            && short.class != _type
            && Byte.class != _type
            && byte.class != _type
            && Integer.class != _type
            && int.class != _type
            && Long.class != _type
            && long.class != _type
            && BigInteger.class != _type)
    {
      return false;
    }

    return true;
  }

  /**
   * Number(int, long, float, double etc)?
   *
   * @return
   */
  @Override
  public boolean isNumber() {
    if (isInteger())
    {
      return true;
    }
    else if (Float.class != _type
            && float.class != _type
            && Double.class != _type
            && double.class != _type
            && BigDecimal.class != _type) {
      // Any other Number subclass still counts as a number, so isNumber is true for every wrapper
      // type and Number subclass.
      if (Number.class.isAssignableFrom(_type))
      {
        return true;
      }
      return false;
    }

    return true;
  }

  /**
   * Has primitive datatype?
   *
   * @return True for primitive types and String
   */
  @Override
  public boolean isPrimitive() {
    if (_type == String.class)
    {
      return true;
    }
    return _type.isPrimitive();
  }

  /**
   * Tags offered by the property editor for the current value.
   *
   * @return
   */
  @Override
  public String[] getTags(Object bean) {
    PropertyEditor editor = _getPropertyEditor();
    try {
      if (editor == null)
      {
        return null;
      }
      Object val = getValue(bean);
      // The shared editor is set to this bean's current value before asking for tags, because
      // getTags on some editors depends on the current value.
      editor.setValue(val);
      return editor.getTags();
    } catch (Exception ex) {
      return null;
    }
  }

  @Override
  public Object getValue(Object bean) {
    if (_rm == null) {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Property is not readable: " + getName());
      }
      return null;
    }

    try {
      // A null argument array means no arguments for a getter; any failure is logged and read as
      // null.
      Object re = _rm.invoke(bean, null);
      return re;
    } catch (Exception ex) {
      s_log.warn("Exception occurred while retrieving value for " + getName()
              + " from bean :" + getType(), ex);
      return null;
    }
  }

  @Override
  public Object getDefaultValue(Object bean) {
    throw new UnsupportedOperationException();
  }

  /**
   * Get string value of property when it's a primitive type
   *
   * @param val
   * @return
   */
  @Override
  public String getStringValue(Object val) {
    String result = null;
    PropertyEditor editor = _getPropertyEditor();
    if ((editor != null) && (val != null)) {
      editor.setValue(val);
      val = editor.getAsText();
    }
    result = (val != null) ? val.toString() : null;

    return result;
  }

  @Override
  public boolean setValue(Object bean, String val) throws Exception {
    return this.setValue(bean, val, true);
  }

  @Override
  public boolean setValue(Object bean, String val, boolean checkModified)
          throws Exception {
    // Not possible to set value when write method is undefined
    if (_wm == null) {
      s_log.warn("Not editable property. WM is null. " + _name + "/" + val);
      return false;
    }

    // Take out space
    val = (val == null) ? val : val.trim();
    val = (val != null && val.length() == 0) ? null : val;

    // Get current value
    Object currentVal = getValue(bean);
    String currentStrVal = (currentVal == null) ? null : currentVal.toString();

    // Check if property not changed
    if (checkModified
            && !GeneralUtil.valueChangedIgnorNull(currentStrVal, val))
    {
      return false;
    }

    // Primitive numeric(int, double) or boolean
    if (val == null
            && isPrimitive()
            && (isNumber() || isBoolean())) {
      return false;
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("==================== set property =" + this.getName());
      s_log.debug("==================== value =" + val);
      s_log.debug("==================== value is null=" + (val == null));
    }

    // Do not need string conversion at all
    if ((val == null)
            || (val.getClass() == _type)) {
      // Invoke WM
      _wm.invoke(bean, val);

      return true;
    }

    Object newVal = null;
    try {
      // Try to initialize a new value to verify at first
      PropertyEditor editor = _getPropertyEditor();
      // The editor is only used when there is a current value; otherwise the value is built by
      // createObjectFromString.
      if ((editor != null) && (currentVal != null)) {
        editor.setValue(currentVal);
        editor.setAsText(val);
        newVal = editor.getValue();
      } else {
        newVal = createObjectFromString(_type, val);
      }

      // Check if changed
      if (checkModified
              && !GeneralUtil.valueChangedIgnorNull(currentVal, newVal))
      {
        return false;
      }

      // Throw exception if bad value string or unknow class
      if (newVal == null)
      {
        // Parse failures show up here as a null value, or as a NumberFormatException from valueOf;
        // either way it is logged and rethrown.
        throw new IllegalArgumentException(
                "Value cannot be instantiated from a string.");
      }
      _wm.invoke(bean, newVal);
      return true;
    } catch (Exception ex) {
      s_log.warn(
              "Exception occurred while setting string value for " + getName()
                      + " from bean :" + getType(), ex);

      throw ex;
    }
  }

  @Override
  public boolean setValue(Object bean, Object val) throws Exception {
    return this.setValue(bean, val, true);
  }

  @Override
  public boolean setValue(Object bean, Object val, boolean checkModified)
          throws Exception {
    // Not possible to set value when write method is undefined
    if (_wm == null) {
      s_log.warn("Not editable property. WM is null. " + _name + "/" + val);
      return false;
    }

    // Get current value
    if (checkModified) {
      Object currentVal = getValue(bean);
      if (!GeneralUtil.valueChangedIgnorNull(currentVal, val)) {
        return false;
      }
    }

    // Primitive numeric(int, double) or boolean
    if (val == null && (isNumber() || isBoolean())) {
      return false;
    }

    // Invoke WM
    _wm.invoke(bean, val);

    return true;
  }

  @Override
  public void addPropertyItem(Object bean, Object newProp) throws Exception {
    Object prop = getValue(bean);
    if (prop == null)
    {
      return;
    }

    if (prop.getClass().isArray()) {
      int len = Array.getLength(prop);
      // Arrays are immutable in size, so a copy one longer is built with the original component
      // type. For example, a 2-element String[] becomes a 3-element String[] with the new item
      // last.
      Object newArray = Array.newInstance(prop.getClass().getComponentType(), len + 1);
      for (int i = 0; i < len; i++) {
        Array.set(newArray, i, Array.get(prop, i));
      }

      // Add new item to end
      Array.set(newArray, len, newProp);

      // Replace with a resized array and trigger bean property change
      setValue(bean, newArray);
    } else {
      // For a non-array property, adding an item replaces the whole value.
      setValue(bean, newProp);
    }
  }

  @Override
  public void removePropertyItem(Object bean, int ind) throws Exception {
    Object prop = getValue(bean);
    if (prop == null)
    {
      return;
    }

    if (prop.getClass().isArray()) {
      int len = Array.getLength(prop);

      if (ind < 0 || ind >= len)
      {
        return;
      }

      // The result keeps the original component type, so a String[] stays a String[].
      Object newArray = Array.newInstance(prop.getClass().getComponentType(), len - 1);

      for (int i = 0; i < ind; i++)
      {
        Array.set(newArray, i, Array.get(prop, i));
      }

      // Shifts the items after the index down by one. For example, removing index 1 from [a,b,c]
      // gives [a,c].
      for (int i = ind + 1; i < len; i++)
      {
        Array.set(newArray, i - 1, Array.get(prop, i));
      }

      // Replace with a resized array and trigger bean property change
      setValue(bean, newArray);
    }

  }

  @Override
  public Object createPropertyItem(Object bean) throws Exception {
    // With the default getNewPropertyItemInstance this adds null, or for a non-array property sets
    // it to null.
    Object item = getNewPropertyItemInstance(bean);
    this.addPropertyItem(bean, item);

    return item;
  }

  /**
   * Remove all property value items from current property.
   *
   * @param bean
   * @throws Exception
   */
  @Override
  public void removePropertyItem(Object bean) throws Exception {
    Object prop = getValue(bean);
    if (prop == null)
    {
      return;
    }

    Object newValue = null;
    if (prop.getClass().isArray()) {
      Object newArray = Array.newInstance(prop.getClass().getComponentType(), 0);

      setValue(bean, newArray);
      newValue = newArray;
    } else {
      setValue(bean, null);
      newValue = null;
    }
  }

  @Override
  public void removePropertyItem(Object bean, Object prop) throws Exception {
    Object currentVal = getValue(bean);
    if (currentVal == null)
    {
      return;
    }

    if (currentVal.getClass().isArray()) {
      ArrayList<Object> list = new ArrayList<Object>();
      int len = Array.getLength(currentVal);
      for (int i = 0; i < len; i++) {
        Object item = Array.get(currentVal, i);
        // Items are matched by identity, not equals, and every matching occurrence is removed.
        // Null items are always kept.
        if (item != null && item == prop)
        {
          continue;
        }

        list.add(item);
      }

      Object newArray = Array.newInstance(currentVal.getClass().getComponentType(), list.size());
      for (int i = 0; i < list.size(); i++) {
        Array.set(newArray, i, list.get(i));
      }

      // Replace with a resized array and trigger bean property change
      setValue(bean, newArray);
    } else {
      if (prop == currentVal)
      {
        setValue(bean, null);
      }
    }
  }

  /**
   * Create a new empty property value item for current property. This only apply to property with
   * array value or non-primitive type. The sub-class should override this method properly when
   * needs to change default behavior: return null;
   */
  @Override
  public Object getNewPropertyItemInstance(Object bean) throws Exception {
    return null;
  }

  /**
   * For composite types, the method indicates whether current editor can create a sub-item instance
   * for current property. The sub-class should override this method properly when needs to change
   * default behavior: return false;
   * <p/>
   * This method should return true when composite/array types are not editable. Essentially, it
   * implies we expect to create a whole new item of current property type to replace old value for
   * setting/adding/deleting whenever the property is of composite or array type.
   * <p/>
   *
   * @return
   */
  @Override
  public boolean isNewPropertyItemInstanceCreatable(Object parentBean) {
    return false;
  }

  /**
   * Create an object from a string.
   *
   * We try to instantiate a class from it's string value. We support the following.
   * <ul>
   * <li>Short, Integer, Long, Float, Double, etc</li>
   * <li>String</li>
   * <li>Any class which has a constructor which takes a String - e.g. Timestamp</li>
   * </ul>
   *
   * @param type class object for instance
   * @param strValue value string
   * @return
   */
  public static Object createObjectFromString(Class type, String strValue) {
    // Wrapper parsing throws NumberFormatException on bad input instead of returning null. For
    // char, only the first character is used, and an empty string throws.
    if (type == int.class || type == Integer.class) {
      return Integer.valueOf(strValue);
    } else if (type == long.class || type == Long.class) {
      return Long.valueOf(strValue);
    } else if (type == short.class || type == Short.class) {
      return Short.valueOf(strValue);
    } else if (type == float.class || type == Float.class) {
      return Float.valueOf(strValue);
    } else if (type == double.class || type == Double.class) {
      return Double.valueOf(strValue);
    } else if (type == byte.class || type == Byte.class) {
      return Byte.valueOf(strValue);
    } else if (type == char.class || type == Character.class) {
      return new Character(strValue.charAt(0));
    } else if (type == boolean.class || type == Boolean.class) {
      return Boolean.valueOf(strValue);
    }

    // Is there some class which has a constructor which takes a String?
    // e.g. java.sql.Timestamp
    else {
      try {
        Constructor c;
        // Any other type needs a public constructor that takes a single String; if there is none,
        // or it fails, the result is null.
        c = type.getConstructor(new Class[] {
          String.class
        });
        return c.newInstance(new Object[] {
          strValue
        });
      } catch (Exception ex) // Maybe No such class or constructor.
      {
        // Fall through
      }
    }

    return null;
  }
}
