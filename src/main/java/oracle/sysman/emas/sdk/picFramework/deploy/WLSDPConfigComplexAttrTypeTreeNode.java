/*
 * Represents an array- or collection-valued property of a WebLogic descriptor bean as a tree node
 * whose children are WLSDPConfigBeanTreeNode instances, one per element. Element labels come from
 * the descriptor key, or from the element name plus a 1-based index. XPath and display text are
 * derived from the parent WebLogic bean when there is one, and XML and URI come from the module
 * node.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.beans.IntrospectionException;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import weblogic.deploy.api.spi.WebLogicDConfigBean;
import weblogic.descriptor.DescriptorBean;

public class WLSDPConfigComplexAttrTypeTreeNode extends DPConfigComplexAttrTypeTreeNode
{

  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(WLSDPConfigComplexAttrTypeTreeNode.class);


  public WLSDPConfigComplexAttrTypeTreeNode(Object propertyValue, String propertyName, Class propertyType, DeployConfigBean parentBean,
      WLSDPConfigModuleTreeNode moduleNode, String label, boolean groupNode)
      throws  ConfigurationException,
      IntrospectionException, Exception
  {
    // groupNode is passed through to the superclass; callers set it when the property is not
    // changeable.
    super(propertyValue, propertyName, propertyType, parentBean, moduleNode, label, groupNode);
  }
  

  @Override
  protected DPConfigBeanTreeNode _getChildDPConfigBeanTreeNode(Object oBean
      , String label
      ) throws Exception{
    // Element nodes share this node's module node and take the label computed for them.
    return new WLSDPConfigBeanTreeNode((WLSDPConfigModuleTreeNode)_parentModuleNode, oBean, label);
  }
  
  @Override
  protected DeployConfigBean _getDeployConfigBeanNode(Object oBean)
      throws Exception
  {
    // fall back to a generic bean when no WLS bean is available
    DeployConfigBean result = WLSUtils.getDeployConfigBeanNode(oBean);
    // When WLSUtils gives no WebLogic wrapper, a generic DeployConfigBean is used, so a wrapper is
    // always returned.
    if(result==null)
    {
      result = new DeployConfigBean(oBean);
    }
    return result;
  }


  @Override
  protected String _getChildNodeLabel(Object element, int index)
  {
    // Example: the element at index 0 with no key and element name "servlet" becomes "servlet_1".
    // A null or non-descriptor element gets this node's text plus "_1".
    int labelIndex = index+1; 
    if(element==null)
    {
      return getText() + "_"+labelIndex;
    }
    DescriptorBean dBean = null;
    if(WebLogicDConfigBean.class.isAssignableFrom(element.getClass()))
    {
      dBean = ((WebLogicDConfigBean)element).getDescriptorBean();
    }  
    else if(DescriptorBean.class.isAssignableFrom(element.getClass()))
    {
      dBean = (DescriptorBean)element;
    }
    else
    {
      return getText() + "_"+labelIndex;
    }
    
    String key = WLSUtils.getKeyForDescriptorBean(dBean);
    if(key!=null)
    {
      return key;
    }
    return WLSUtils.getElementNameForDescriptorBean(dBean) + "_"+labelIndex;
  }

  @Override
  protected boolean _typeTobeDiscovered(Class type)
  {
    // The decision is based on the name of the component type: WebLogic and kodo descriptor
    // package types are always discovered, and others defer to the superclass.
    boolean re =_componentType.getName().startsWith("weblogic") || 
      _componentType.getName().startsWith("kodo.jdbc.conf.descriptor");
    if(re)
    {
      return true;
    }
    return super._typeTobeDiscovered(type);
  }

  @Override
  public String getNodeDesc()
  {
    return _propertyType.getName();
  }

  @Override
  public String getNodeDDBeanXML()
  {
    //TODO: get the corresponding ddbean xml
    return "";
  }


  @Override
  public String getNodeXML()
  {
    // Nodes for complex attributes show the XML of the whole module.
    return _parentModuleNode.getNodeXML();
  }


  @Override
  public String getNodeXPath()
  {
    if( _parentBean instanceof WLSDeployConfigBean)
    {
      // The XPath and text come from the parent WebLogic descriptor bean when there is one;
      // otherwise the superclass provides them.
      String result = WLSUtils.getPropertyXPath(
          ((WLSDeployConfigBean)_parentBean).getDescriptorBean(), _propertyName);
      return result;
    }  
    return super.getNodeXPath();
  }


  @Override
  public String getNodeText()
  {
    if( _parentBean instanceof WLSDeployConfigBean)
    {
      String result = WLSUtils.getElementNameForDescriptorBeanProperty(
          ((WLSDeployConfigBean)_parentBean).getDescriptorBean(), _propertyName);
      return result;
    }
    return super.getNodeText();
  }

  @Override
  public String getNodeDescriptorUri()
  {
    WLSDPConfigModuleTreeNode moduleNode = (WLSDPConfigModuleTreeNode)getModuleNode();
    return moduleNode.getWLSDConfigBeanRoot().getUri();
  }
  
}
