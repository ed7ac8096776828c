package oracle.sysman.emas.sdk.picFramework.deploy;

import java.beans.PropertyDescriptor;

/**
 * It's similar to java.beans.PropertyEditor. But it works for object modeling only.
 *
 *
 */
public interface BeanPropertyEditor {

  /**
   * Operation codes for set, add and delete; nothing in this interface takes them as an argument.
   */
  public static final int OPERATION_SET = 1;
  public static final int OPERATION_ADD = 2;
  public static final int OPERATION_DELETE = 3;

  /**
   * Must be called before any other method; implementations read name, type and accessors from the
   * descriptor.
   */
  void init(PropertyDescriptor descriptor);

  /**
   * Name of property
   *
   * @return
   */
  String getName();

  /**
   * True when the property is readonly.
   *
   * @return
   */
  boolean isReadonly();

  /**
   * The class of object type.
   *
   * @return
   */
  Class getType();

  /**
   * Supported tags for simple datatypes. The method should be used together with editable property
   * to create a drop down selection control in UI.
   * <p/>
   * Note: the arguments of editors returned by PropertyEditorManager.findEditor would not match the
   * runtime instances of corresponding properties. As a result, we have to pass the bean instance as
   * first argument so that property value can be refreshed at first before returning any result.
   *
   * @param bean
   * @return
   */
  String[] getTags(Object bean);

  /**
   * Integer(short, byte, int, long etc)?
   *
   * @return
   */
  boolean isInteger();

  /**
   * Number(int, long, float, double etc)?
   *
   * @return
   */
  boolean isNumber();

  /**
   * Whether the value of property is boolean?
   *
   * @return
   */
  boolean isBoolean();

  /**
   * Has primitive datatype?
   *
   * @return True for primitive types and String
   */
  boolean isPrimitive();

  /**
   * Is it an array type?
   *
   * @return
   */
  boolean isArray();

  /**
   * Has primitive datatype?
   *
   * @return True for arrays with primitive or String elements
   */
  boolean isPrimitiveArray();

  /**
   * Short description taken from the property descriptor; it may be null.
   */
  String getDescription();

  /**
   * Get value from bean instance
   *
   * @param bean
   * @return
   */
  Object getValue(Object bean);

  /**
   * Implementations may refuse this; BeanPropertyEditorImpl always throws
   * UnsupportedOperationException.
   */
  Object getDefaultValue(Object bean);

  /**
   * Get string value of property when it's a primitive type
   *
   * @param val
   * @return
   */
  String getStringValue(Object val);

  /**
   * Set property value with string input
   *
   * @param bean
   * @param val
   */
  boolean setValue(Object bean, String val) throws Exception;

  /**
   * Set property value with object input
   *
   * @param bean
   * @param val
   */
  boolean setValue(Object bean, Object val) throws Exception;

  /**
   * Set property value with string input
   *
   * @param bean
   * @param val
   * @param checkModified
   * @return
   */
  boolean setValue(Object bean, String val, boolean checkModified) throws Exception;

  /**
   * Set property value with object input
   *
   * @param bean
   * @param val
   * @param checkModified
   * @return
   */
  boolean setValue(Object bean, Object val, boolean checkModified) throws Exception;

  /**
   *  True if the property should be editable as a primitive. If not, it should be treated as a compound type.
   * @return
   */
  boolean isPrimitiveEditable();

  /**
   * True if the property with specified value should be editable as a custom value.
   * @return
   */
  boolean isCustomEditable(Class parentBeanClass, Object propertVal);

  /**
   * Attribute value for a property.
   * @param attr
   * @return
   */
  Object getAttributeValue(String attr);

  /**
   * Validator for property
   * @return
   */
  BeanPropertyValidator getValidator();

  /**
   * Change the validator for this property
   * @param validator
   */
  void setValidator(BeanPropertyValidator validator);

  /**
   * Add property value item for current property. This only apply to property with either array
   * value or non-primitive value.
   *
   * @param bean
   * @param val
   * @throws Exception
   */
  void addPropertyItem(Object bean, Object val) throws Exception;

  /**
   * When isNewPropertyItemInstanceCreatable() return true, new property item can be created through
   * this method. Application should call add or set method to add the new item to this property.
   *
   * @param bean
   * @return
   * @throws Exception
   */
  Object createPropertyItem(Object bean) throws Exception;

  /**
   * Remove all property value items from current property.
   *
   * @param bean
   * @throws Exception
   */
  void removePropertyItem(Object bean) throws Exception;

  /**
   * Remove a property value item from current property. This only apply to property with either
   * array value or non-primitive value. If property type is not array or number/string, the item
   * obtained by calling getValue method is only removed if it's same as input.
   *
   * @param bean
   * @param val
   * @throws Exception
   */
  void removePropertyItem(Object bean, Object val) throws Exception;

  /**
   * Remove a property value item from current property. This only apply to property with array
   * value.
   *
   * @param bean
   * @param index
   * @throws Exception
   */
  void removePropertyItem(Object bean, int index) throws Exception;

  /**
   * Create a new empty property value item for current property. This only apply to property with
   * either array value or non-primitive value. The sub-class should override this method properly
   * when needs to change default behavior: return null.
   *
   * @param bean
   * @return
   * @throws Exception
   */
  Object getNewPropertyItemInstance(Object bean) throws Exception;

  /**
   * For composite types, the method indicates whether current editor can create
   * a sub-item instance for current property. The sub-class should override this method properly
   * when needs to change default behavior: return false.
   *
   * This method should return true when composite/array types are not editable.
   * Essentially, it implies we expect to create a whole new item of current property type to
   * replace old value for setting/adding/deleting whenever the property is of composite or array
   * type.
   *
   *
   */
  boolean isNewPropertyItemInstanceCreatable(Object parentBean);
}
