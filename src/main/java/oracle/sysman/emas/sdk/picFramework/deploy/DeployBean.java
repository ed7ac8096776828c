/*
 * Wraps one JavaBean object and gives name-based access to its properties: read, set, describe,
 * and manage items of collection-like properties. The constructor introspects the bean's class
 * once, excluding the stop class and its ancestors, and keeps the resulting BeanInfo. Each
 * per-property method calls _getPropertyInfo, which lazily builds and caches one
 * BeanPropertyEditor per property name, and then delegates to it. Successful sets are recorded in
 * a changed-name set. A static helper and getBeanProperty introspect other classes and objects
 * without using this instance's state.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * The class is a generic utility for JavaBeans handling/manipulation.
 */
public class DeployBean
{
   /**
    * Process-wide counter shared by every DeployBean, so each instance gets a distinct key: the
    * first is "100", the next "101", and so on.
    */
   private static int _serial = 100;
   /**
    * Synchronized on the class so that concurrent constructors cannot read the same counter value
    * before it is incremented.
    */
   private static synchronized String _getSerialNumber()
   {
      String sNumber = Integer.toString(_serial++);
      return sNumber; 
   }

   /**
    * Get the property list of a bean class excluding properties of its base class.
    * @param beanClass - the bean class
    * @param baseClass - the base class to be excluded (may be null)
    * @return the property list
    */
   public static List getPropertyList(Class beanClass, Class baseClass)
   throws Exception
   {
      // With a null baseClass the direct superclass is the stop class, so only properties declared
      // below it are listed. For example, a bean extending Object whose only getter and setter are
      // getPort and setPort yields just "port".
      Class stopClass = _getStopClass(beanClass, baseClass);
      BeanInfo info;
      if (stopClass != null)
         info = Introspector.getBeanInfo(beanClass, stopClass);
      else
         info = Introspector.getBeanInfo(beanClass);
      ArrayList result = new ArrayList();
      // Unlike the instance getPropertyList, names are not filtered by whether an editor can be
      // built for them.
      PropertyDescriptor[] propDescs = _getPropertyDescriptors(info);
      for (int i = 0; i < propDescs.length; i++)
      {
         String name = propDescs[i].getName();
         result.add(name);
      }
      return result;
   }
   
   static PropertyDescriptor[] _getPropertyDescriptors(BeanInfo beanInfo)
   {
      PropertyDescriptor[] result = beanInfo.getPropertyDescriptors();
      return result;
   }

   /**
    * Falls back to the superclass. That is null for Object itself, and in that case callers
    * introspect the full hierarchy.
    */
   private static Class _getStopClass(Class beanClass, Class stopClass)
   {
      if (stopClass != null)
         return stopClass;
      return beanClass.getSuperclass();
   }
   
   /**
    * Constructor. 
    * Invokes the constructor with supercalss = beanClass.getSuperclass().
    */
   public DeployBean(Object bean)
   throws IntrospectionException
   {
      // The bean must be non-null, because the full constructor calls bean.getClass().
      this(bean, null);
   }
   
   /**
    * Constructor 
    * @param base class of the JavaBean 
    */
   public DeployBean(Object bean, Class baseClass)
   throws IntrospectionException
   {
      this(bean, baseClass, null);
   }

   /**
    * Constructor 
    * @param base class of the JavaBean 
    * @param deploymnent context
    */
   public DeployBean(Object bean, Class baseClass, DeploymentContext ctx)
   throws IntrospectionException
   {
      // The DeploymentContext may be null. It only decides which editor _getPropertyInfo creates.
      _bean = bean;
      _ctx = ctx;
      _key = _getSerialNumber();
      // Introspector throws IntrospectionException when the stop class is not a superclass of the
      // bean's class, and this constructor passes that exception on.
      Class stopClass = _getStopClass(bean.getClass(), baseClass);
      if (stopClass != null)
         _info = Introspector.getBeanInfo(bean.getClass(), stopClass);
      else
         _info = Introspector.getBeanInfo(bean.getClass());
   }

   /**
    * Writes to standard output, listing only properties for which an editor could be built. It
    * does nothing when the bean is null.
    */
   public void printProperties()
   {
      if (this.getBean() == null)
         return;
         
      System.out.println("Bean class  = " + this.getBean().getClass());
      List list = this.getPropertyList();
      for (int i = 0; i < list.size(); i++)
      {
         String name = (String)list.get(i);
         Object val = this.getPropertyValue(name);
         System.out.println(name + " = " + val);
      }
   }


   
   public String getKey()
   {
      return _key;
   }

   /**
    * Returns the cached editor for propName, or builds one by scanning the introspected
    * descriptors for an exact, case-sensitive name match. It returns null for an unknown name or
    * when the editor's init throws. Those failures are not cached, so each later call scans and
    * retries.
    */
   BeanPropertyEditor _getPropertyInfo(String propName)
   {
      BeanPropertyEditor pf = (BeanPropertyEditor)_beanPropEditors.get(propName);
      if (pf == null)
      {
         PropertyDescriptor[] propDescs = _getPropertyDescriptors(_info);
         for (int i = 0; i < propDescs.length; i++)
         {
            String name = propDescs[i].getName();
            if (propName.equals(name))
            {
               try
               {
                  // Without a context a WLSBeanPropertyEditorImpl is created. Otherwise the
                  // context supplies the editor.
                  if (_ctx == null)
                     pf = new WLSBeanPropertyEditorImpl();
                  else
                     pf = _ctx.getGeneralPropertyEditor();
                  pf.init(propDescs[i]);
                  // Cached under the descriptor name, which equals propName, so later lookups skip
                  // the scan.
                  _beanPropEditors.put(name, pf);
                  break;
               }
               catch (Exception e)
               {
                  pf = null;
                  break;
               }
            }
         }   
      }
      return pf;
   }

   public Object getBean()
   {
      return _bean;
   }
   
   public Class getBeanClass()
   {
      if (_info != null && _info.getBeanDescriptor() != null)
         return _info.getBeanDescriptor().getBeanClass();
      else
         return null;
   }
   
   /**
    * Reads a named attribute stored on the BeanDescriptor, not a property value of the bean.
    */
   public Object getAttributeValue(String attrVal)
   {
      if (_info != null && _info.getBeanDescriptor() != null)
         return _info.getBeanDescriptor().getValue(attrVal);
      else
         return null;
   }
   
   /**
    * Only names recorded by setPropertyChanged or by a set call that reported an update are
    * listed. Nothing shown here removes a name.
    */
   public boolean isPropertyChanged(String name)
   {
      return _changedProperties.contains(name);
   }
   
   public void setPropertyChanged(String name)
   {
      _changedProperties.add(name);
   }
   
   /**
    * Keeps the introspection order but drops any property whose editor cannot be initialised. As a
    * side effect, this fills the editor cache for every property.
    */
   public List getPropertyList()
   {
      ArrayList result = new ArrayList();
      PropertyDescriptor[] propDescs = _getPropertyDescriptors(_info);
      for (int i = 0; i < propDescs.length; i++)
      {
         String name = propDescs[i].getName();
         BeanPropertyEditor info = _getPropertyInfo(name);
         if (info != null)
            result.add(name);
      }
      return result;
   }

   public String getBeanDesc()
   {
      return _info.getBeanDescriptor().getShortDescription();
   }
   
   public String getPropertyDesc(String name)
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return "";
      else
         return info.getDescription();
   }
   
   public String[] getPropertyTags(String name)
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return null;
      else
         return info.getTags(_bean);
   }
   
   /**
    * A property without a usable editor is reported as read-only, so callers treat it as not
    * editable.
    */
   public boolean isReadOnly(String name)
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return true;
      else
         return info.isReadonly();
   }
   
   public boolean isArray(String name)
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return false;
      else
         return info.isArray();
   }
   
   public boolean isPrimitive(String name)
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return false;
      else
         return info.isPrimitive();
   }
   
   public boolean isPrimitiveArray(String name)
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return false;
      else
         return info.isPrimitiveArray();
   }
   
   public boolean isPrimitiveEditable(String name)
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return false;
      else
         return info.isPrimitiveEditable();
   }
   
   /**
    * The editor receives the bean's class from the BeanDescriptor, which may be null, plus the
    * candidate value.
    */
   public boolean isCustomEditable(String name, Object val)
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return false;
      else
         return info.isCustomEditable(getBeanClass(), val);
   }
   
   /**
    * Same check with no value: the editor is given null.
    */
   public boolean isCustomEditable(String propName)
   {
      BeanPropertyEditor info =_getPropertyInfo(propName); 
      if (info == null)
         return false;
      else
         return info.isCustomEditable(getBeanClass(), null);
   }
   
   public String getPropertyType(String name)
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return null;
      else
         return info.getType().getName();
   }
   
   public Class getPropertyTypeClass(String name)
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return null;
      else
         return info.getType();
   }
   
   /**
    * The editor reads the raw value from the bean and then formats it as text. An unknown property
    * yields "".
    */
   public String getPropertyStringValue(String name)
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return "";
      else
         return info.getStringValue(info.getValue(_bean));
   }
   
   /**
    * An unknown property yields "", but a known property with a null default yields null.
    * Otherwise the default's toString is returned.
    */
   public String getPropertyDefaultStringValue(String name)
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return "";
      else
      {
         Object defaultVal = info.getDefaultValue(_bean) ;
         return ( defaultVal == null ?  null : defaultVal.toString()) ;
            
      }
   }
   
   public BeanPropertyValidator getPropertyValidator(String name)
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return null;
      else
         return info.getValidator();
   }
   
   public Object getPropertyValue(String name)
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return null;
      else
         return info.getValue(_bean);
   }
   
   /**
    * The property is marked changed only when the editor reports that it updated the value. A
    * false result leaves the changed set alone, and an exception from the editor propagates before
    * any marking.
    */
   public boolean setPropertyVal(String name, String val)
   throws Exception
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return false;
      else
      {
         boolean updated = info.setValue(_bean, val);
         if (updated)
            _changedProperties.add(name);
         return updated;
      }
   }
   
   public boolean setPropertyVal(String name, Object val)
   throws Exception
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return false;
      else
      {
         boolean updated = info.setValue(_bean, val);
         if (updated)
            _changedProperties.add(name);
         return updated;
      }
   }
   
   /**
    * Like setPropertyVal but passes false as the editor's third setValue argument. Changed-marking
    * follows the same rule.
    */
   public boolean setPropertyValNoCheck(String name, String val)
   throws Exception
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return false;
      else
      {
         boolean updated = info.setValue(_bean, val, false);
         if (updated)
            _changedProperties.add(name);
         return updated;
      }
   }
   
   public boolean setPropertyValNoCheck(String name, Object val)
   throws Exception
   {
      BeanPropertyEditor info =_getPropertyInfo(name); 
      if (info == null)
         return false;
      else
      {
         boolean updated = info.setValue(_bean, val, false);
         if (updated)
            _changedProperties.add(name);
         return updated;
      }
   }
   
   /**
    * The item-management methods that return nothing are silent no-ops for unknown properties. The
    * others return null or false in that case.
    */
   public void addPropertyItem(String propName, Object val)
   throws Exception
   {
      BeanPropertyEditor info =_getPropertyInfo(propName); 
      if (info == null)
         return;
      else
         info.addPropertyItem(_bean, val);
   }
   
   public Object createPropertyItem(String propName)
   throws Exception
   {
      BeanPropertyEditor info =_getPropertyInfo(propName); 
      if (info == null)
         return null;
      else
         return info.createPropertyItem(_bean);
   }
   
   public void removePropertyItem(String propName)
   throws Exception
   {
      BeanPropertyEditor info =_getPropertyInfo(propName); 
      if (info == null)
         return;
      else
         info.removePropertyItem(_bean);
   }
   
   public void removePropertyItem(String propName, Object prop)
   throws Exception
   {
      BeanPropertyEditor info =_getPropertyInfo(propName); 
      if (info == null)
         return;
      else
         info.removePropertyItem(_bean, prop);
   }
   
   public void removePropertyItem(String propName, int ind)
   throws Exception
   {
      BeanPropertyEditor info =_getPropertyInfo(propName); 
      if (info == null)
         return;
      else
         info.removePropertyItem(_bean, ind);
   }
   
   public Object getNewPropertyItemInstance(String propName)
   throws Exception
   {
      BeanPropertyEditor info =_getPropertyInfo(propName); 
      if (info == null)
         return null;
      else
         return info.getNewPropertyItemInstance(_bean);
   }

   public boolean getNewPropertyItemInstanceCreatable(String propName)
   throws Exception
   {
      BeanPropertyEditor info =_getPropertyInfo(propName); 
      if (info == null)
         return false;
      else
         return info.isNewPropertyItemInstanceCreatable(_bean);
   }

   /**
    * Works on any object passed in, not on this instance's bean or cached editors.
    */
   public String getBeanProperty(Object bean, Class baseClass, String name)
   throws Exception
   {
      BeanInfo info = Introspector.getBeanInfo(bean.getClass(), baseClass);
      // With a null baseClass the full hierarchy is introspected. A non-null baseClass is used as
      // the stop class.
      if (baseClass == null)
         info = Introspector.getBeanInfo(bean.getClass());
      else
         info = Introspector.getBeanInfo(bean.getClass(), baseClass);

      PropertyDescriptor[] propDescs = _getPropertyDescriptors(info);
      for (int i = 0; i < propDescs.length; i++)
      {
         String pName = propDescs[i].getName();
         if (pName.equals(name))
         {
            // A property with no read method returns an empty string.
            Method rm = propDescs[i].getReadMethod();
            if (rm == null)
               return "";
            Object val = rm.invoke(bean, null);
            if (val == null)
               return "";
            // Text comes from the descriptor's declared PropertyEditor class when it can be
            // instantiated. If that class is absent or its construction fails, the value's own
            // toString is used.
            Class cls = propDescs[i].getPropertyEditorClass();
            PropertyEditor editor = null;
            if (cls != null)
               try
               {
                  editor = (PropertyEditor)cls.newInstance();
               }
               catch (Exception e)
               {
                  // ignored
               }
            String result;
            if ( editor != null)
            {
              editor.setValue(val);
              result = editor.getAsText();
            }
            else
               result = val.toString();
            return result;
         }   
      }
      // Also returned when no property has the requested name.
      return "";
   }

   /**
    * Introspection result for the wrapped bean's class, fixed at construction.
    */
   private BeanInfo _info;
   private Object _bean;
   private String _key;
   private DeploymentContext _ctx;
   /**
    * Property name to initialised BeanPropertyEditor, filled lazily by _getPropertyInfo.
    */
   private TreeMap _beanPropEditors = new TreeMap();
   private Set _changedProperties = new HashSet();
}
