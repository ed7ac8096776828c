/*
 * Extends the bean wrapper for deployment configuration beans. When the wrapped object is a
 * DConfigBean, its associated DDBean is reached through getDDBean, and its XPath, descriptor text
 * and properties are exposed as strings. Each DDBean accessor returns an empty or null result when
 * the bean is not a DConfigBean or has no DDBean. Property descriptions are normalised so they are
 * never null.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.DConfigBean;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * The class is a DConfigBean/DDBean JavaBean handling/manipulation utility.
 */
public class DeployConfigBean extends DeployBean
{  
   /**
    * Constructor. 
    * @param underlying DConfigBean
    */
   public DeployConfigBean(Object bean)
   throws IntrospectionException
   {
      this(bean, null);
   }
   
   /**
    * Constructor. 
    * @param underlying DConfigBean
    * @param base superclass to create DeployBean for  
    */
   public DeployConfigBean(Object bean, Class baseClass)
   throws IntrospectionException
   {
      this(bean, baseClass, null);
   }
   
   /**
    * Constructor. 
    * @param underlying DConfigBean
    * @param base superclass to create DeployBean for  
    * @param deployment context to add this DConfigBean to (may be null)  
    */
   public DeployConfigBean(Object bean, Class baseClass, DeploymentContext ctx)
   throws IntrospectionException
   {
      super(bean, baseClass, ctx);
   }
   
   public boolean isOracleConfigBean()
   {
   		// Always false in this class.
   		return false;
   }
   
   public boolean isDConfigBean()
   {
   	// Tests the wrapped object's runtime class, so the bean must be non-null.
   	return DConfigBean.class.isAssignableFrom(getBean().getClass());
   }
   
   protected DDBean _getDDBean()
   {
   	if (isDConfigBean())
   	   return ((DConfigBean)getBean()).getDDBean();
   	else
   	   return null;
   }
   
   /**
    * Returns the linked DDBean's XPath as reported by getXpath. It returns "" when the bean is not
    * a DConfigBean or has no DDBean.
    */
   public String getXPath()
   {
   	String result = "";
   	if (isDConfigBean())
   	{
   	   DDBean ddBean = _getDDBean();
   	   if (ddBean != null)
   	   	  result = ddBean.getXpath();
   	}	
   	if ((result == null || result.length() == 0) && (isOracleConfigBean())) 
   	{
   				
   	}
   	return result;
   }
   
   /**
    * Each element is a String[3] holding the name, the type name and the value text, with "null"
    * for a null value. For example, a getter getName returning "app" gives {"name",
    * "java.lang.String", "app"}. Only properties declared below the DDBean's superclass that have
    * a read method are included.
    */
   public List<Object> getDDBeanPropertyList()
   throws Exception
   {
      ArrayList<Object> result = new ArrayList<Object>();
      Object ddBean = _getDDBean();
      if (ddBean == null)
         return result;
      
      BeanInfo info =  Introspector.getBeanInfo(ddBean.getClass(), ddBean.getClass().getSuperclass());

      PropertyDescriptor[] propDescs = _getPropertyDescriptors(info);
      for (int i = 0; i < propDescs.length; i++)
      {
         Method rm = propDescs[i].getReadMethod();
         if (rm == null)
            continue;
         String name = propDescs[i].getName();
         String[] entry = new String[3];
         entry[0] = name;
         entry[1] = propDescs[i].getPropertyType().getName();
         Object value = rm.invoke(ddBean);
         entry[2] = value == null ? "null" : value.toString();   
         result.add(entry);
      }   
      return result;
   }
   
   public String  getDConfigBeanDesc()
   {
      String desc = super.getBeanDesc();
      return desc == null ? "" : desc;
   }
   
   @Override
   public String getPropertyDesc(String name)
   {
      // The base method yields "" only for unknown properties, but an editor may still return
      // null, so null is mapped to "" here.
      String desc = super.getPropertyDesc(name);
      return desc == null ? "" : desc;
   }
   
   public String getDeploymentDescriptorText()
   {
      DDBean ddBean = _getDDBean();
      if (ddBean == null)
         return "";
      return ddBean.getText();
   }
   
   /**
    * Returns the XPath rather than text, the same value getXPath gives when a DDBean exists.
    */
   public String getNodeText()
   {
      DDBean ddBean = _getDDBean();
      if (ddBean == null)
         return "";
      return ddBean.getXpath();
   }
   
   public String getDDBeanAttribute(String name)
   throws Exception
   {
   	  Object ddBean = _getDDBean();
      if (ddBean == null)
      	 return null;
      // Passes the superclass as the stop class, as getDDBeanPropertyList does.
      return getBeanProperty(ddBean, ddBean.getClass().getSuperclass(), name);
   }
   
   public String getDConfigBeanAttribute(String name)
   throws Exception
   {
   	  // Passes a null baseClass, so getBeanProperty introspects the full class hierarchy of the
   	  // configuration bean.
   	  Object dcBean = getBean();
      return getBeanProperty(dcBean, null, name);
   }
   
   /**
    * _getXML returns "" unless the wrapped object also implements DDBean.
    */
   public String getDConfigBeanXML()
   {
   	Object dcBean = getBean();
   	String result = _getXML(dcBean);
   	return result;
   }
   
   public String getDDBeanXML()
   {
   	  Object ddBean = _getDDBean();
      if (ddBean == null)
      	 return "";
      return _getXML(ddBean);
   }
   
   /**
    * Any exception from getText is logged as a warning and "" is returned instead of being thrown.
    */
   protected String _getXML(Object bean)
   {
   	try
   	{
   		if (!(bean instanceof DDBean))
   		   return "";
   		   
   		return ((DDBean)bean).getText();
   	}
   	catch (Exception e)
   	{
   	  s_log.warn("!!!!!! Exception ocurred in obtaining config bean XML. ",e);
   	}
   	return "";
   }
   
   private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployConfigBean.class);
}
