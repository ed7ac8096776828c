/*
 * Edits properties of WebLogic descriptor beans, building on the generic bean property editor.
 * Tags, default value and description come from the superclass first and otherwise fall back to
 * attributes read through getAttributeValue under the keys declared here. Items of a
 * collection-like property are created, added and removed by reflection: a "creator" attribute
 * names a no-argument factory on the parent bean, adding calls "add" plus the property name, and a
 * "destroyer" attribute names the removal method. The item operations act only when the parent
 * bean is assignable to DescriptorBean. The removePropertyItem overloads chain from the whole
 * property to one index to one item.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import weblogic.descriptor.DescriptorBean;

/**
 * Property editor for WebLogic descriptor beans.
 */
public class WLSBeanPropertyEditorImpl extends BeanPropertyEditorImpl {
	private static final LoggerWrapper s_log = 
			LoggerWrapper.getLogger(WLSBeanPropertyEditorImpl.class);
	
	public static final String LEGALVALUES = "legalValues"; //NOT18N
	public static final String DEFAULT = "default"; //NOT18N
	public static final String DESCRIPTION = "description"; //NOT18N
	public static final String CONFIGURABLE = "configurable"; //NOT18N
	public static final String DEPENDENCY = "dependency"; //NOT18N
	public static final String DECLARATION = "declaration"; //NOT18N
	public static final String DYNAMIC = "dynamic"; //NOT18N
	public static final String KEY = "key"; //NOT18N
	
	public static final String CREATOR = "creator"; //NOT18N
	public static final String DESTROYER = "destroyer"; //NOT18N
	
	public static final String ADD_METHOD_PREFIX = "add"; //NOT18N
	public static final String REMOVE_METHOD_PREFIX = "remove"; //NOT18N
	public static final String CREATE_METHOD_PREFIX = "create"; //NOT18N
	public static final String DESTROY_METHOD_PREFIX = "destroy"; //NOT18N
	
	/**
	 * Set to DescriptorBean.class by the constructor and used for every descriptor-bean
	 * assignability check below.
	 */
	private Class _descriptorBeanClass = null;
	
	public WLSBeanPropertyEditorImpl() {
		super();
		_descriptorBeanClass = DescriptorBean.class;
	}
	
	/**
	 * Looks up the no-argument method named by the prefix followed by the capitalized property name.
	 * 
	 * @param prefix
	 * @return Method returns the matching method of given object/bean class. If no method found returns null
	 */
	private Method _getMethod(final String prefix, final Object bean) {		
		String name = getName();
		String methodName = prefix;
		
		// The first letter is upper-cased, so prefix "create" with name "server" looks up
		// "createServer". An empty or null name gives null.
		if((name != null)  && name.length() > 0) {
			char firstChar = Character.toUpperCase(name.charAt(0));
			methodName += firstChar + name.substring(1);
		}else
			return null;
		
		try {
			// The lookup finds only public no-argument methods, and any lookup exception is turned
			// into null.
			return bean.getClass().getMethod(methodName , (Class[])null);
		} catch (Exception e) {			
			return null;
		}
	}
	
	/**
	 * Returns the bean itself when its class implements DescriptorBean and null otherwise. A null
	 * bean throws NullPointerException at getClass.
	 */
	private Object _getDescriptorBean(final Object bean) {		
		if(_descriptorBeanClass != null && _descriptorBeanClass.isAssignableFrom(bean.getClass()))
			return bean;	
		
		return null;
	}
	
	@Override
	public String[] getTags(final Object bean) {
		String[] result = super.getTags(bean);
		
		// Non-empty superclass tags take priority over the legalValues attribute.
		if(result != null && result.length > 0)
			return result;
		
		final Object legalValues = getAttributeValue(LEGALVALUES);
		
		// Null entries are skipped, so legalValues {"A", null, "B"} yields ["A", "B"]. A non-array
		// attribute gives null.
		if(legalValues != null && legalValues.getClass().isArray()) {
			ArrayList<String> list = new ArrayList<String>();
			
			for(int i = 0; i < Array.getLength(legalValues); i++) {
				final Object item = Array.get(legalValues, i);
				
				if(item != null && item.toString() != null)
					list.add(item.toString());
			}
			
			int len = list.size();
			result = new String[len];
			for(int i = 0; i < len; i++)
				result[i] = list.get(i);
			
			return result;
		}
		
		return null;
	}
	
	@Override
	public Object getDefaultValue(final Object bean) {
		Object defaultVal = null;
		
		// Superclass failures are swallowed so that the "default" attribute still serves as a
		// fallback.
		try {
			defaultVal = super.getDefaultValue(bean);
		} catch (Exception e) {
			//NoOp
		}
		
		if(defaultVal != null)
			return defaultVal;
		
		return getAttributeValue(DEFAULT); //NOT18N
	}
	
	@Override
	public String getDescription() {
		// A non-empty description attribute, trimmed, takes priority over the superclass
		// description.
		Object attr = getAttributeValue(DESCRIPTION); //NOT18N
		if(!GeneralUtil.isEmpty(attr))
			return attr.toString().trim();
		
		String result = super.getDescription();
		if(!GeneralUtil.isEmpty(result)) {
			return result;
		}	
		
		return "";
	}
	
	@Override
	public boolean setValue(final Object bean, final String val, final boolean checkModified) throws Exception {
		try {
			return super.setValue(bean, val, checkModified);
		} catch(Exception e) {
			//Can be String[] type? so ..
			try {
				// The retry applies only to String[] properties. Any other type is logged and the
				// original exception is rethrown.
				if((!isArray()) || (getType().getComponentType() != String.class)) {
					s_log.warn("Failed in setting value for " + getName() + //NOT18N
					" to bean :" + getType(), e); //NOT18N
					throw e;
				}else {
					// Wraps the single string in a one-element array, so "x" is passed as the
					// argument {"x"}.
					Object array = Array.newInstance(getType().getComponentType(), 1);
					Array.set(array, 0, val);
					Object[] newVal = new Object[]{array};
					_wm.invoke(bean, newVal);					
					return true;
				}
				
			} catch(Exception ex) {
				s_log.warn("Failed in setting value for " + getName() + //NOT18N
						" to bean :" + getType(), ex); //NOT18N
				throw ex;				
			}			
		}		
	}
	
	@Override
	public boolean isCustomEditable(final Class parentBeanClass, final Object propertVal) {
		// Primitive-editable properties are never custom-edited, while primitive arrays always
		// are.
		if(isPrimitiveEditable())
			return false;
		else if(isPrimitiveArray())
			return true;
		
		// With no existing item to inspect, the answer depends on whether a new item could be
		// created.
		if(propertVal == null || (propertVal.getClass().isArray() && Array.getLength(propertVal) == 0) ) {
			return _isNewPropertyItemInstanceCreatable(parentBeanClass);
		}
		
		Object component = propertVal;
		if(isArray()) {
			// Only the first element decides the answer for an array property.
			component = Array.get(propertVal, 0);
		}
		
		return (component != null && _descriptorBeanClass.isAssignableFrom(component.getClass()) ? true : false);
	}
	
	public boolean _isNewPropertyItemInstanceCreatable(final Class parentBeanClass) {
		if(isPrimitive() || isPrimitiveArray()) 
			return true;
		
		// The cast sits outside the try, so a non-String creator attribute throws
		// ClassCastException to the caller.
		String creator = (String)getAttributeValue(CREATOR);
		if(creator == null)
			return false;
		
		try {
			// getMethod throws rather than returning null when nothing matches, so an unknown
			// creator reaches the catch and yields false.
			final Method createMethod = parentBeanClass.getMethod(creator); 
			if(createMethod == null)
				return false;
			
			return true;
		}catch(Exception e) {
			s_log.warn("Exception in creating new instance.", e); //NOT18N
			return false;
		}
	}
	
	/*
	 * This method determines whether new instance of a property can be created.
	 * This is required to add new item for array/List type property.
	 */
	@Override
	public boolean isNewPropertyItemInstanceCreatable(final Object parentBean) {
		return _isNewPropertyItemInstanceCreatable(parentBean.getClass());
	}
	
	@Override
	public Object getNewPropertyItemInstance(final Object parentBean) throws Exception {
		// Primitive items have no factory method, so no instance is produced.
		if(isPrimitive() || isPrimitiveArray())
			return null;
		
		final Object descriptorBean = _getDescriptorBean(parentBean);
		
		if(descriptorBean == null)
			return null;
		
		Method createMethod = null;
		
		try {
			String creator = (String)getAttributeValue(CREATOR);
			
			if(creator != null) {
				// The creator must be a public no-argument method of the parent bean. Lookup
				// failures are only logged at debug level.
				createMethod = parentBean.getClass().getMethod(creator, (Class[])null);
			}else {
				if(s_log.isDebugEnabled())
					s_log.debug("not found creator."); //NOT18N
			}			
		} catch (Exception e) {
			if(s_log.isDebugEnabled())
				s_log.debug("not found createmethod.", e); //NOT18N
		}	
		
		if(createMethod != null) {
			// Exceptions thrown by the creator itself are not caught and propagate to the caller.
			Object result = createMethod.invoke(parentBean, (Object[])null);			
			return result;
		}
		
		return null;
	}
	
	/*
	 * Creates a new item through the bean's creator method.
	 */
	@Override
	public Object createPropertyItem(final Object bean) throws Exception {
		final Object addedObject = getNewPropertyItemInstance(bean);
		return addedObject;
	}
	
	@Override
	public void addPropertyItem(final Object bean, final Object newProp) throws Exception {
		final Object descriptorBean = _getDescriptorBean(bean);
		
		if(descriptorBean == null)
			return;
		
		Method addMethod = null;
		
		try {
			// The property name is appended as getName returns it, so name "Server" gives
			// "addServer".
			final String adder = ADD_METHOD_PREFIX + getName();
			
			// For array properties the adder takes one element, so the component type is used as
			// the parameter type.
			final Class itemType = (isArray() ? getType().getComponentType() : getType());
			addMethod = bean.getClass().getMethod(adder, itemType);
		} catch(Exception e) {
			if(s_log.isDebugEnabled())
				s_log.debug("not found createmethod.", e); //NOT18N
		}
		
		// If no matching adder exists, the call does nothing and reports nothing.
		if(addMethod != null)
			addMethod.invoke(bean, newProp);
	}

	@Override
	public void removePropertyItem(final Object bean, final Object prop) throws Exception {
		final Object descriptorBean = _getDescriptorBean(bean);
		
		if(descriptorBean == null)
			return;
		
		Method destroyMethod = null;
		Method destroyMethodNoParam = null;
		
		try {
			final String destroyer = (String)getAttributeValue(DESTROYER);
			
			if(destroyer != null) {
				try {
					final Class itemType = (isArray() ? getType().getComponentType() : getType());
					// The one-argument destroyer, which receives the item to remove, is tried
					// first.
					destroyMethod = bean.getClass().getMethod(destroyer, itemType);
				} catch(Exception e) {
					if(s_log.isDebugEnabled())
						s_log.debug("Exception received while finding destroyer with param.", e);
				}
				
				// The no-argument form is looked up only when no one-argument form was found.
				if(destroyMethod == null) {
					try {
						destroyMethodNoParam = bean.getClass().getMethod(destroyer);
					} catch(Exception e) {
						if(s_log.isDebugEnabled())
							s_log.debug("Exception received while finding destroyer without param.", e);
					}
				}
			}
		} catch(Exception e) {
			if(s_log.isDebugEnabled())
				s_log.debug("Not found destroyer.", e);
		}
		
		if(destroyMethod != null) {
			destroyMethod.invoke(bean, prop);
		}else if(destroyMethodNoParam != null) {
			destroyMethodNoParam.invoke(bean);
			s_log.warn("destroyed");
		}else {
			// A missing destroyer is only logged; the caller gets no exception.
			s_log.warn("Not found destroyer. Property not removed from bean.");
		}	
	}
	
	
	@Override
	public void removePropertyItem(final Object bean) throws Exception {
		// Each per-index call reads the value again, so it always indexes the current array. With
		// length 3 it removes indices 2, 1 and then 0.
		final Object prop = getValue(bean);
		
		if(prop == null)
			return;
		
		if(isArray()) {
			int len = Array.getLength(prop);
			
			// Remove from the end so indexes stay valid as the array shrinks
			for(int i = len - 1; i >= 0; i--)
				removePropertyItem(bean, i);
		} else {
			// A non-array value is removed as a single item.
			removePropertyItem(bean, prop);
		}
	}
	
	
	@Override
	public void removePropertyItem(final Object bean, final int ind) throws Exception {
		final Object prop = getValue(bean);
		
		if(prop == null)
			return ;
		
		Object removedItem = null;
		
		if(isArray()) {
			int len = Array.getLength(prop);
			
			// An out-of-range index is ignored, so index 2 on a two-element array does nothing.
			if(ind < 0 || ind >= len)
				return;
			
			removedItem = Array.get(prop, ind);
		} else
			removedItem = prop;
		
		removePropertyItem(bean, removedItem);
	}
	
}
