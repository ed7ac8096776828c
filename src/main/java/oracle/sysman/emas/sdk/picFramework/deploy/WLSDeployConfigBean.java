package oracle.sysman.emas.sdk.picFramework.deploy;

import java.beans.IntrospectionException;
import java.io.ByteArrayOutputStream;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.DConfigBean;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import weblogic.deploy.api.spi.WebLogicDConfigBean;
import weblogic.descriptor.DescriptorBean;

/**
 * Wraps either a WebLogic DConfigBean or a plain DescriptorBean; the superclass always sees the
 * descriptor bean, while _bean keeps whichever object was passed in.
 */
public class WLSDeployConfigBean extends DeployConfigBean{

	/**
	 * The logger is keyed on DeployConfigBean, not this class, so messages appear under the base
	 * class category.
	 */
	static private final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployConfigBean.class);		
	
	protected Object _bean = null;
	
	
    /**
     * Constructor for the DeployConfigBean.
     * @throws IntrospectionException 
     */
    public WLSDeployConfigBean(DescriptorBean bean) throws IntrospectionException {
    	// A bare descriptor bean is both the wrapped object and its own path root, so
    	// isDConfigBean() is false and no DDBean is available.
    	this(bean, null, bean, new WLSDeploymentContextSupport());
    }
	
    public WLSDeployConfigBean(WebLogicDConfigBean bean) throws IntrospectionException {
    	// The superclass gets the DConfigBean's descriptor bean, so getDescriptorBean(), XPath and
    	// XML all work on the descriptor while _bean stays the DConfigBean.
    	this(bean, null, bean.getDescriptorBean(), new WLSDeploymentContextSupport());
    }
    
    /**
     * Constructor for the DeployConfigBean.
     * @param bean The bean to create the DeployConfigBean from.
     * @param stopClass The class in the inheritance hierarchy at which introspection will stop. 
     * Introspection is performed on a DConfigBean to generate the matching DeployConfigBean.
     * Only the descriptor bean in the hierarchy of descriptor beans should be considered in looking for
     * properties in a particular level class of the DConfigBean.
     * @param pathRoot The descriptor bean at the root of the path in the model tree that has the DConfigBean as a leaf. 
     * Used to compute the XPath used in error messages.
     * @param dct The DeploymentContext for querying for server and environment capabilities.
     */
    public WLSDeployConfigBean(Object bean, Class stopClass, DescriptorBean pathRoot, DeploymentContext dct) throws IntrospectionException{
        super(pathRoot, stopClass, dct);
        _bean = bean;       
    }


    public DescriptorBean getDescriptorBean() {
    	// Valid only because every constructor passes a DescriptorBean as pathRoot to the
    	// superclass.
    	return (DescriptorBean) super.getBean();
    }
    
    public WebLogicDConfigBean getDConfigBean() {
    	if(isDConfigBean()){
    		// Returns null for a wrapped plain descriptor bean, so callers must check the result.
    		return (WebLogicDConfigBean)_bean;
    	}
    	return null;
    }
    
    public boolean isOracleConfigBean() {
    	return false;
    }
    
    public boolean isDConfigBean() {
        // Decided from the runtime class of _bean each call; a null _bean throws
        // NullPointerException here and in every method that calls this.
        return WLSUtils.isWebLogicDConfigBean(_bean.getClass());
    }
    
    public boolean isDescriptorBean() {
        return WLSUtils.isDescriptorBean(_bean.getClass());
    }
    
    /**
     * Return the bean.
     * @return the bean.
     */
    public Object getBean(){
    	if(isDConfigBean()){
    		return _bean;
    	}
    	// For a plain descriptor bean this returns the superclass bean, which is the descriptor
    	// passed as pathRoot.
    	return super.getBean();
    }

    /**
     * To get the DD bean.
     * @return the DD bean
     */
    @Override
	protected DDBean _getDDBean() {
    	if(isDConfigBean()){
    		return ((DConfigBean)_bean).getDDBean();
    	}
    	// Without a DConfigBean there is no DDBean, and getDDBeanXML() then yields an empty
    	// string.
    	return null;
    }

    /**
     * To get the Xpath of the dconfig bean.
     * @return the Xpath of the dconfig bean
     */
    public String getXPath() {
        String result = "";
        result = WLSUtils.getDescriptorBeanXPath(getDescriptorBean());      
        return result;
    }

    /**
     * the Dconfig bean description.
     * @return the Dconfig bean description.
     */
    public String getDConfigBeanDesc() {
        return getBeanDesc();
    }

    /**
     * the property description.
     * @return property description.
     */
    public String getPropertyDesc(String name) {
        return super.getPropertyDesc(name);
    }

    /**
     * Get deployment descriptor text.
     * @return text.
     */
    public String getDeploymentDescriptorText(){
    	return super.getDeploymentDescriptorText();
    }
       
    public String getNodeText(){
    	// A key property value names the node when present, e.g. a server name; otherwise the
    	// element name is shown.
    	String key = WLSUtils.getKeyForDescriptorBean(getDescriptorBean());
    	if(key != null){
    		return key;
    	}
    	return WLSUtils.getElementNameForDescriptorBean(getDescriptorBean());
    }
    
    /**
     * get a bean attribute.
     * @param name The attribute name.
     * @return the attribute value.
     * @throws Exception
     */
    public String getDConfigBeanAttribute(String name) throws Exception{
    	return super.getDConfigBeanAttribute(name);
    }

   
    
    public String getDConfigBeanXML(){
    	
    	try {    			
			ByteArrayOutputStream sw = new ByteArrayOutputStream();
			WLSUtils.toXML(getDescriptorBean(), sw);
			return sw.toString();
		} catch (Exception e) {
			// Failures are only logged; callers get an empty string rather than an exception.
			s_log.error("!!!!!! Exception ocurred in obtaining config bean XML. ", e);
		}
    	return "";
    }

   
    @Override
   	public String getDDBeanXML() {
		DDBean ddBean = _getDDBean();
		if(ddBean == null){
			return "";
		}
		String result = ddBean.getText();
		// A null DDBean text is turned into an empty string so callers never see null.
		return result == null? "" : result;
   	}   
       
   
    
    /**
     * Returns null both when the property is unknown and when it lacks the classification
     * attribute.
     */
    protected Object _getPropertyClassification(String propName, String classification){
    	BeanPropertyEditor info = _getPropertyInfo(propName);
    	if(info == null){
    		return null;
    	}
    	return info.getAttributeValue(classification);
    }
    
    public boolean isDependency(String propName) {
    	Object dep = _getPropertyClassification(propName, "dependency");
    	if(dep == null) return false;    	
    	// The attribute counts only if its string form is exactly "true"; "TRUE" or "yes" count as
    	// false.
    	return dep.toString().equals(Boolean.toString(true));
    }


    public boolean isDeclaration(String propName) {
    	Object dep = _getPropertyClassification(propName, "declaration");
    	if(dep == null) return false;    	
    	return dep.toString().equals(Boolean.toString(true));
    }
    
    public boolean isConfigurable(String propName) {
    	Object dep = _getPropertyClassification(propName, "configurable");
    	if(dep == null) return false;    	
    	return dep.toString().equals(Boolean.toString(true));
    }
    
    public boolean isKey(String propName) {
    	BeanPropertyEditor info = _getPropertyInfo(propName);
    	if(info == null){
    		return false;
    	}
    	Object key = info.getAttributeValue("key");
    	// Unlike the other flags, any non-null "key" attribute marks a key, whatever its value.
    	return key != null;
    }
    
    public boolean isDynamic(String propName) {
    	Object dep = _getPropertyClassification(propName, "dynamic");
    	if(dep == null) return false;    	
    	return dep.toString().equals(Boolean.toString(true));
    }
    
    public boolean isChangable(String propName){
    	// A property is changeable if it is configurable, a dependency or a declaration; dynamic
    	// alone does not count.
    	return isConfigurable(propName) 
    	|| isDependency(propName) || isDeclaration(propName);
    }
}
