/*
 * Presents one WebLogic deployment descriptor bean as an editable tree node, turning each bean
 * property into a row map in _basicPropertyList and, where needed, into a child node.
 * _initChildPropertyNode walks the bean's property list and decides for each property whether it
 * gets a nested bean child, an array or collection child, an add button or an inline value, then
 * records these flags in its row. _commitPropertyToBean writes the rows back to the bean, and
 * _setDConfigBeanPropertyValueFromPlan applies plan variables by matching XPaths.
 * addPropertyChildNode and removePropertyChildNode change the bean first and then bring the child
 * nodes and row flags in line with it. Questions about the whole module (modified, external,
 * descriptor, plan XML, URI) go to the parent module node.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.beans.IntrospectionException;
import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import weblogic.deploy.api.spi.WebLogicDConfigBean;
import weblogic.j2ee.descriptor.wl.DeploymentPlanBean;
import weblogic.j2ee.descriptor.wl.VariableAssignmentBean;
import weblogic.j2ee.descriptor.wl.VariableBean;

public class WLSDPConfigBeanTreeNode extends DPConfigBeanTreeNode
{

  private static final LoggerWrapper s_log = LoggerWrapper
      .getLogger(WLSDPConfigBeanTreeNode.class);

  /**
   * Keys of the per-property row maps; _initChildPropertyNode writes them and
   * _commitPropertyToBean reads BEAN_ATTR_TABLE_CELL_ISKEY to decide which pass commits a row.
   */
  public static final String BEAN_ATTR_TABLE_CELL_ISCONFIGURABLE = "isConfigurable";
  public static final String BEAN_ATTR_TABLE_CELL_ISDEPENDENCY = "isDependency";
  public static final String BEAN_ATTR_TABLE_CELL_ISDECLARATION = "isDeclaration";
  public static final String BEAN_ATTR_TABLE_CELL_ISDYNAMIC = "isDynamic";
  public static final String BEAN_ATTR_TABLE_CELL_ISKEY = "isKey";
  public static final String BEAN_ATTR_TABLE_CELL_CATEGORY = "category";

  private boolean _nodeEditable = false;

  public WLSDPConfigBeanTreeNode(WLSDPConfigModuleTreeNode moduleNode,
      Object oBean) throws ConfigurationException, IntrospectionException, Exception
  {
    // A null label is passed on to the superclass constructor.
    this(moduleNode, oBean, null);
  }

  public WLSDPConfigBeanTreeNode(WLSDPConfigModuleTreeNode moduleNode,
      Object oBean, String label) throws ConfigurationException,
      IntrospectionException, Exception
  {
    // DPConfigBeanTreeNode
    super(moduleNode, oBean, label);
  }

  @Override
  protected DeployConfigBean _getDeployConfigBeanNode(Object oBean)
      throws Exception
  {
    // WLSUtils builds the WebLogic-specific wrapper around the raw bean.
    return WLSUtils.getDeployConfigBeanNode(oBean);
  }

  @Override
  protected DPConfigBeanTreeNode _getChildDPConfigBeanTreeNode(Object oBean)
      throws Exception
  {
    // Child bean nodes share this node's module node, so the module node must be a
    // WLSDPConfigModuleTreeNode or the cast fails.
    return new WLSDPConfigBeanTreeNode((WLSDPConfigModuleTreeNode) _parentModuleNode, oBean);
  }

  @Override
  public Object getDConfigBean()
  {
    // Returns null unless a wrapper exists and reports that it wraps a DConfigBean.
    if(_configBeanNode!=null && _configBeanNode.isDConfigBean())
    {
      return ((WLSDeployConfigBean)_configBeanNode).getDConfigBean();
    }
    return null;
  }
  /**
   * Same check as getDConfigBean, but with the WebLogic-typed return value.
   */
  public WebLogicDConfigBean getWebLogicDConfigBean()
  {
    if(_configBeanNode!=null && _configBeanNode.isDConfigBean())
    {
      return ((WLSDeployConfigBean)_configBeanNode).getDConfigBean();
    }
    return null;
  }

  /**
   * Returns false when there is no variable assignment or no property's XPath matches it. It
   * returns true for the first property whose XPath equals the assignment's XPath, even when
   * setting the value failed and was only logged.
   */
  @Override
  protected boolean _setDConfigBeanPropertyValueFromPlan(
      DeploymentPlanBean plan, VariableBean var, VariableAssignmentBean vab) throws Exception
  {
    if(vab==null)
    {
      return false;
    }
    
    // var is dereferenced whenever vab is non-null, and xpath must be non-null for the equals call
    // below.
    String val = var.getValue();
    String xpath = vab.getXpath();
    vab.getName();
    vab.getOperation();
    vab.getOrigin();

    WLSDeployConfigBean bean = (WLSDeployConfigBean) getBean();
    List childProperties = bean.getPropertyList();
    int size = childProperties.size();
    String propName, propXPath;
    for (int i = 0; i < size; i++)
    {
      propName = (String) childProperties.get(i);
      bean.getPropertyDefaultStringValue(propName);
      propXPath =WLSUtils.getPropertyXPath(bean.getDescriptorBean(), propName); 
      if (xpath.equals(propXPath))
      {
        try
        {
          // strip the surrounding quotes of a plan value
          if (val != null && val.startsWith("\"") && val.endsWith("\"") && val.length() >= 2)
          {
            // Example: the plan value "\"8080\"" becomes 8080. A lone quote character has length
            // 1, fails the length check and is kept as it is.
            int len = val.length();
            val = val.substring(1, len - 1);
          }
          bean.setPropertyVal(propName, val);
          // Copies the bean's parsed value back into the row map and refreshes any array table
          // child, so the UI shows what the bean actually holds.
          _resetValue( propName, bean.getPropertyValue(propName));
        }
        catch(Exception e)
        {
          s_log.warn("Failed in setting value from plan :"+propName + " = "+val, e);
        }
        if(s_log.isDebugEnabled())
        {
          s_log.debug(
              "................. new setting val = "+
              GeneralUtil.getExpandedStringVal(bean.getPropertyValue(propName)));
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Set per-property value from ui, to the corresponding configured modulebean
   */
  @SuppressWarnings("unchecked")
  @Override
  public void _commitPropertyToBean() throws Exception
  {
    //special handling for key properties
    // * set the properties twice
    // * set the below "KEY" properties first
    // * besides, throws IllegalArgumentException if a key is empty or cannot be set
    String propName;
    Map entry;
    Boolean isKey;
    String label;
    // First pass: key rows, except the one labelled "id". An empty key aborts the whole commit
    // with a localized message. A key that is set without error is marked read-only in its row, so
    // the UI can't change it afterwards.
    for(int i=0; i<_basicPropertyList.size(); i++)
    {
      entry = (Map)_basicPropertyList.get(i);
      isKey = (Boolean)entry.get(BEAN_ATTR_TABLE_CELL_ISKEY);
      label = (String) entry.get("label");
      if(isKey!=null && isKey && (label==null || !label.equals("id")))
      {
        Object value = entry.get("value");
        String name = (String)entry.get("name");
        if(GeneralUtil.isEmpty(value))
        {
          String temp =DeployUtil.getLocalizedMessage("ERROR_INVALID_VALUE_EMPTY_KEY");
          // The String[] becomes the MessageFormat arguments, so the property name fills
          // placeholder {0}.
          throw new IllegalArgumentException(MessageFormat.format(temp, new String []{name}));
        }
        try
        {
          _setPropertyToBean(entry);
        }
        catch(Exception e)
        {
          String temp =DeployUtil.getLocalizedMessage("ERROR_INVALID_VALUE_FOR_PROPERTY");
          throw new IllegalArgumentException(MessageFormat.format(temp, new String []{name})); 
        }
        //set the value as read-only, simply
        entry.put("readonly", true);
      }  
    }    
    // Second pass: every row whose key flag is missing or false. A key row labelled "id" fits
    // neither pass, so it is never written back.
    for(int i=0; i<_basicPropertyList.size(); i++)
    {
      entry = (Map)_basicPropertyList.get(i);
      isKey = (Boolean)entry.get(BEAN_ATTR_TABLE_CELL_ISKEY);
      propName = (String) entry.get("name");
      if(isKey==null || !isKey)
      {
        try
        {
          _setPropertyToBean(entry);
        }
        catch(Exception e)
        {
          String temp =DeployUtil.getLocalizedMessage("ERROR_INVALID_VALUE_FOR_PROPERTY");
          // Any failure to set a value is rethrown as IllegalArgumentException naming the
          // property; the cause is not chained, and properties set before the failure keep their
          // new values.
          throw new IllegalArgumentException(MessageFormat.format(temp, new String []{propName}));
        }
      }
    }
    
  }

  /**
   * A property counts as changeable when any one of the three flags is set.
   */
  protected boolean _isChangeable(boolean configurable, boolean dependecy,
      boolean declaration)
  {
    return configurable || dependecy || declaration;
  }
  
  /**
   * Rebuilds the children and rows of this node from the bean. It appends to _basicPropertyList
   * and adds child nodes without clearing either first.
   */
  @SuppressWarnings("unchecked")
  @Override
  protected void _initChildPropertyNode() throws Exception
  {
    WLSDeployConfigBean bean = (WLSDeployConfigBean) getBean();
    List childProperties = bean.getPropertyList();
    int size = childProperties.size();

    for (int i = 0; i < size; i++)
    {
      String subPropName = (String) childProperties.get(i);
      Class subPropType = bean.getPropertyTypeClass(subPropName);
      Object subPropVal = bean.getPropertyValue(subPropName);
      String defaultVal = bean.getPropertyDefaultStringValue(subPropName);
      String type = bean.getPropertyType(subPropName);
      String[] tags = bean.getPropertyTags(subPropName);
      boolean readonly = bean.isReadOnly(subPropName);
      String desc = bean.getPropertyDesc(subPropName);
      boolean isArray = bean.isArray(subPropName);
      boolean isPrimitiveArray = bean.isPrimitiveArray(subPropName);
      boolean isConfigurable = bean.isConfigurable(subPropName);
      boolean isPrimitiveEditable = bean.isPrimitiveEditable(subPropName);
      boolean isDependency = bean.isDependency(subPropName);
      boolean isDeclaration = bean.isDeclaration(subPropName);
      boolean isDynamic = bean.isDynamic(subPropName);
      boolean isKey = bean.isKey(subPropName);
      boolean isEmpty = GeneralUtil.isEmpty(subPropVal);

      String label = WLSUtils.getElementNameForDescriptorBeanProperty(
          bean.getDescriptorBean(), subPropName);
      boolean changeable = _isChangeable(isConfigurable, isDependency,
          isDeclaration);
      // Defaults: a property is edited inline when it is writable and changeable. Each branch
      // below may switch it to a custom-editor child or an add button instead.
      boolean hasCustomEditor = false;
      boolean editable = !readonly && changeable;
      boolean addEnabled = false;
      boolean removeEnabled = false;
      // Right after these defaults, the context-root property of a weblogic-web-app node is
      // skipped entirely, with no row and no child.
      boolean isCustomEditorEditable = false;
      // hack for wls:context-root
      if (label.equals("context-root")
          && getText().equals("weblogic-web-app"))
        continue;

      // Primitive arrays get a table child only when they are changeable. Otherwise editable is
      // already false, but the row is still kept by the isPrimitiveArray test below.
      if (isPrimitiveArray)
      {
        // editable table for primitive arrays
        if (changeable)
        {
          DPConfigComplexAttrTypeTreeNode childNode = new WLSDPConfigComplexAttrTypeTreeNode(
              subPropVal, subPropName, subPropType, _configBeanNode,
              (WLSDPConfigModuleTreeNode) _parentModuleNode, label, false);
          addChild(childNode);
          hasCustomEditor = true;
          editable = false;
          removeEnabled = true;
          isCustomEditorEditable = childNode.isNodeEditable();
        }
      }
      else if (isArray)
      {
        // Custom-editable arrays: a non-empty value becomes a child, which is a grouping node when
        // not changeable. An empty but changeable value gets an add button. Non-custom arrays are
        // never edited inline.
        boolean customEditable =	bean.isCustomEditable(subPropName,
                    subPropVal);
        if (customEditable)
        {
          if (!isEmpty)
          {
            DPConfigComplexAttrTypeTreeNode childNode = new WLSDPConfigComplexAttrTypeTreeNode(
                subPropVal, subPropName, subPropType, _configBeanNode,
                (WLSDPConfigModuleTreeNode) _parentModuleNode, label, !changeable);
            addChild(childNode);
            hasCustomEditor = true;
            editable = false;
            removeEnabled = changeable;
            isCustomEditorEditable = childNode.isNodeEditable();
          }
          else if (changeable)
          {
            editable = false;
            addEnabled = true;
          }
        }
        else
        {
          editable = false;
        }
      }
      else if (Collection.class.isAssignableFrom(subPropType))
      {
        // A child is built for a non-null collection that is either non-empty or writable, but it
        // is attached only if it is addable or non-empty. The custom-editor flags are set even
        // when it isn't attached.
        if(subPropVal!=null &&
            (((Collection)subPropVal).size()>0 || !readonly)  )
        {
          DPConfigComplexAttrTypeTreeNode childNode = new WLSDPConfigComplexAttrTypeTreeNode(
              subPropVal, subPropName, subPropType, _configBeanNode,
              (WLSDPConfigModuleTreeNode) _parentModuleNode, label, !changeable);
          if(childNode.isAddable() || ((Collection)subPropVal).size()>0)
          {
            addChild(childNode);
          }
          hasCustomEditor = true;
          removeEnabled = true;
          editable = false;
          isCustomEditorEditable = childNode.isNodeEditable();
        }  
        else
        {
          hasCustomEditor = false;
          editable = false;
        }
      }
      else if (!bean.isPrimitiveEditable(subPropName))
      {
        boolean customEditable =	bean.isCustomEditable(subPropName,
                    subPropVal);
        if (customEditable)
        {
          if (subPropVal != null)
          {
            DPConfigBeanTreeNode childNode = new WLSDPConfigBeanTreeNode(
              (WLSDPConfigModuleTreeNode) _parentModuleNode, subPropVal, label);
            addChild(childNode);
            hasCustomEditor = true;
            editable = false;
            removeEnabled = changeable;
            isCustomEditorEditable = childNode.isNodeEditable();
          }
          else if (changeable)
          {
            editable = false;
            addEnabled = true;
          }
        }
        else
        {
          editable = false;
        }
      }else
      {
        // Plain primitive property: its custom-editor editability mirrors its inline editability.
        isCustomEditorEditable = editable;
      }
      setNodeEditable(isCustomEditorEditable);
      // In some case, the property has to be shown on the
      // basicProperty list :
      // 1. property with the editable table
      // 2. property with add button enabled
      // 3. property subPropVal is not empty
      if (!isPrimitiveEditable && !isPrimitiveArray && !editable && !addEnabled
          && GeneralUtil.isEmpty(subPropVal))
      {
        // Example: an absent nested bean that isn't changeable has no child, no add button and an
        // empty value, so it gets no row.
        continue;
      }
      if (label.equals("id"))
      {
        // A property labelled "id" is shown but never edited inline.
        editable = false;
      }
      if (isKey && !label.equals("id") && GeneralUtil.isEmpty(subPropVal))
      {
        // An empty key is forced to be editable so the user can supply it, since
        // _commitPropertyToBean rejects empty keys.
        editable = true;
      }
      Map entry;
      _basicPropertyList.add((entry = new HashMap()));

      // Becomes true once any row has a non-empty description and stays true.
      _propertyDescAvailable = _propertyDescAvailable
          || (desc!=null && desc.length()>0);
      entry.put("name", subPropName);
      entry.put("label", label);
      entry.put("type", type);
      entry.put("readonly", !editable);
      entry.put("tags", tags);
      entry.put("default", defaultVal);
      entry.put("desc", desc);
      entry.put("customEditor", hasCustomEditor);
      entry.put("removeEnabled", removeEnabled);
      entry.put("addEnabled", addEnabled);

      // special properties
      entry.put(WLSDPConfigBeanTreeNode.BEAN_ATTR_TABLE_CELL_ISCONFIGURABLE,
          isConfigurable);
      entry.put(WLSDPConfigBeanTreeNode.BEAN_ATTR_TABLE_CELL_ISDEPENDENCY,
          isDependency);
      entry.put(WLSDPConfigBeanTreeNode.BEAN_ATTR_TABLE_CELL_ISDECLARATION,
          isDeclaration);
      entry.put(WLSDPConfigBeanTreeNode.BEAN_ATTR_TABLE_CELL_ISDYNAMIC,
          isDynamic);
      entry.put(WLSDPConfigBeanTreeNode.BEAN_ATTR_TABLE_CELL_ISKEY,
          isKey);
      entry.put(
          "isCustomEditorEditable",
          isCustomEditorEditable);

      // for the combined "category" field
      String category = "";
      // Example: configurable plus dependency gives "Configurable Dependency " with a trailing
      // space. With no flags set, the category is "Non-configurable".
      if (isConfigurable)
        category += "Configurable ";
      if (isDependency)
        category += "Dependency ";
      if (isDeclaration)
        category += "Declaration";

      if (category.length() == 0)
      {
        category = "Non-configurable";
      }
      entry.put(WLSDPConfigBeanTreeNode.BEAN_ATTR_TABLE_CELL_CATEGORY,
          category);

      // Inline-editable rows take the bean's string form of the value. The others take the
      // expanded display string of the raw value.
      if (!hasCustomEditor && editable)
      {
        entry.put("value", 
            getPropertyStringValue(bean, subPropName));
      }
      else
      {
        entry.put("value", 
            GeneralUtil.getExpandedStringVal(subPropVal));
      }
	  	
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void _printProperties()
  {
    // Debug dump: prints the descriptor bean, then index, name and value of each property, to
    // standard output.
    WLSDeployConfigBean bean = (WLSDeployConfigBean) getBean();
    

    System.out.println(" ======================================================\n");    
    System.out.println(" bean = " + bean.getDescriptorBean());

    List childProperties = bean.getPropertyList();
    int size = childProperties.size();
     
    for (int i = 0; i < size; i++)
    {
      String subPropName = (String) childProperties.get(i);
      Class subPropType = bean.getPropertyTypeClass(subPropName);
      Object subPropVal = bean.getPropertyValue(subPropName);
      String defaultVal = bean.getPropertyDefaultStringValue(subPropName);
      String type = bean.getPropertyType(subPropName);
      String[] tags = bean.getPropertyTags(subPropName);
      boolean readonly = bean.isReadOnly(subPropName);
      String desc = bean.getPropertyDesc(subPropName);
      boolean isArray = bean.isArray(subPropName);
      boolean isConfigurable = bean.isConfigurable(subPropName);
      boolean isDependency = bean.isDependency(subPropName);
      boolean isDeclaration = bean.isDeclaration(subPropName);
      boolean isDynamic = bean.isDynamic(subPropName);

      System.out.println(i +" : "+subPropName + " = " + subPropVal);      
      
    }
    
  }
  
  protected void _resetValue(String propertyName, Object propertyVal) 
  {
    // Updates the row's value, then finds the child by the row's label, falling back to the
    // property name when there is no row or label.
    Map<String, Object> entry =_getPropertyEntryByName(propertyName);
    if(entry!=null)
    {
      entry.put("value", propertyVal);
    }
    String childName = (entry!=null && entry.get("label")!=null) ?
        (String) entry.get("label") : propertyName;
    AbstractTreeNode childNode = getChildByName(childName);
    // Only array values trigger a refresh of a complex-attribute child's editable table.
    if(childNode!=null && 
        childNode instanceof DPConfigComplexAttrTypeTreeNode &&
          propertyVal!=null && propertyVal.getClass().isArray())
    {
      ((DPConfigComplexAttrTypeTreeNode) childNode).resetEditableTableWithCurrentValue(propertyVal);    
    }
  }
  
  @Override
  public AbstractTreeNode getChildByPropertyLabel(String label)
  {
    // Returns null when the label maps to no property or no child node.
    String propName = getNodePropertyNameByLabel(label);
    if(propName==null)
    {
      return null;
    }
    AbstractTreeNode childNode = super.getChildByName(label);
    if(childNode==null)
    {
      return null;
    }
    if(!isArrayGroupingNode())
    {
      return childNode;
    }
    // for wls properties that has multiple-level nodes which corresponding to a label
    //1.To get the label node if changeable
    //2.To get the first node children, else
    WLSDeployConfigBean  bean = ((WLSDeployConfigBean) getBean());
    // For grouping nodes, a changeable property returns the labelled node itself. Otherwise it
    // returns that node's first child, or null when it has none.
    boolean isChangable =bean.isChangable(propName);
    if(isChangable)
    {
      return childNode;
    }
    List<AbstractTreeNode>  children = childNode.getChildren();
    if(children!=null && children.size()>0)
    {
      return children.get(0);
    }  
    return null;
    
  }

  @Override
  public boolean isConfigModified()
  {
    // Modified, external and descriptor status all come from the parent module node.
    return ((WLSDPConfigModuleTreeNode)_parentModuleNode).isConfigModified();
  }  

  @Override
  public boolean isExternal()
  {
    return ((WLSDPConfigModuleTreeNode)_parentModuleNode).isExternal();
  }  

  @Override
  public boolean hasDD()
  {
    return ((WLSDPConfigModuleTreeNode)_parentModuleNode).hasDD();
  }  

  @Override
  public String getNodeDesc()
  {
    String desc = super.getNodeDesc();
    if(desc!=null && desc.trim().length()>0)
    {
      return desc;
    }
    // When the inherited description is blank, the wrapped bean's class name is used instead.
    return _configBeanNode.getBeanClass().getName();
  }

  /**
   * Creates a new item in the bean and then builds the matching child. For a single bean it
   * returns the new bean node. For an array it returns the first element node, or the array node
   * when that has no children. It returns null when the array is still empty after creation.
   */
  @Override
  public DPConfigTreeNode addPropertyChildNode(String subPropName) throws Exception
  {
    DPConfigTreeNode result = null;

    WLSDeployConfigBean bean = (WLSDeployConfigBean) getBean();
    
    Class subPropType = bean.getPropertyTypeClass(subPropName);

    boolean hasCustomEditor = false;
    boolean addEnabled = false;
    boolean removeEnabled = false;
    
    boolean isConfigurable = bean.isConfigurable(subPropName);
    boolean isDependency = bean.isDependency(subPropName);
    boolean isDeclaration = bean.isDeclaration(subPropName);

    String label = WLSUtils.getElementNameForDescriptorBeanProperty(
        bean.getDescriptorBean(), subPropName);
    boolean changeable = _isChangeable(isConfigurable, isDependency,
          isDeclaration);
    boolean isCustomEditorEditable = false;
    if (!bean.isArray(subPropName))
    {
      //create item
      bean.createPropertyItem(subPropName);
      // The value is read back from the bean after creation, so the new child wraps the item the
      // bean now holds.
      Object subPropVal = bean.getPropertyValue(subPropName);
      WLSDPConfigBeanTreeNode childNode = new WLSDPConfigBeanTreeNode(
          (WLSDPConfigModuleTreeNode) _parentModuleNode, subPropVal, label);
      addChild(childNode);
      hasCustomEditor = true;
      removeEnabled = true;
      
      setNodeEditable(childNode.isNodeEditable());
      isCustomEditorEditable = childNode.isNodeEditable();
      childNode.setNewNodeAdded(true);
      result=childNode;
      
    }
    else
    {
      // array
      bean.createPropertyItem(subPropName);
      Object subPropVal = bean.getPropertyValue(subPropName);
      
      // If the array is still null or empty, no child is built, result stays null and the row
      // flags below are all reset to false.
      if (subPropVal != null && Array.getLength(subPropVal) > 0)
      {
        DPConfigComplexAttrTypeTreeNode childNode = new WLSDPConfigComplexAttrTypeTreeNode(
            subPropVal, subPropName, subPropType, _configBeanNode,
            (WLSDPConfigModuleTreeNode)_parentModuleNode, label, !changeable);
        addChild(childNode);
        hasCustomEditor = true;
        removeEnabled = true;
        
        setNodeEditable(childNode.isNodeEditable());
        isCustomEditorEditable = childNode.isNodeEditable();
        childNode.setNewNodeAdded(true);
        
        List children = childNode.getChildren();
        if(children!=null && children.size()>0)
        {
          result = (DPConfigTreeNode)children.get(0);
        }
        else
        {
          result=childNode; 
        }
      }
    }
    // addEnabled is always written false here, which hides the add button once a child exists.
    Map<String, Object> entry =_getPropertyEntryByName(subPropName);
    if(entry!=null)
    {
      entry.put("customEditor", hasCustomEditor);
      entry.put("removeEnabled", removeEnabled);
      entry.put("addEnabled", addEnabled);
      
      entry.put("isCustomEditorEditable", isCustomEditorEditable);
    }
	  return result;
  }
  
  /**
   * Removes the item from the bean first, then detaches the child node, then restores the add
   * button in the row. Exceptions are logged and not rethrown, so if the bean removal fails the
   * child and the row flags stay unchanged.
   */
  @Override
  public void removePropertyChildNode(String subNodeLabel)
  {
    //get the property name
    String propName = getNodePropertyNameByLabel(subNodeLabel);
    if(propName==null)
    {
      return ;
    }
    try
    {
      WLSDeployConfigBean bean = (WLSDeployConfigBean) getBean();
      bean.removePropertyItem(propName);

      //remove child node (call the removeFromParent)
      AbstractTreeNode child = getChildByName(subNodeLabel);
      if(child!=null)
      {
        child.removeFromParent();
      }
      
      //reset property with no custom editor
      Map<String, Object> entry =_getPropertyEntryByName(propName);
      if(entry!=null)
      {
        entry.put("customEditor", Boolean.FALSE);
        entry.put("removeEnabled", Boolean.FALSE);
        entry.put("addEnabled", Boolean.TRUE);       
      }
    }
    catch(Exception e)
    {
      s_log.warn("Exception recevied when removing child node.",e );
    }
    
  }

  @Override
  public String getNodeDescriptorUri()
  {
    // The URI comes from the module's WebLogic DConfigBean root, so the module node must be a
    // WLSDPConfigModuleTreeNode.
    WLSDPConfigModuleTreeNode moduleNode = (WLSDPConfigModuleTreeNode)getModuleNode();
    return moduleNode.getWLSDConfigBeanRoot().getUri();
  }

  @Override
  public String getNodePlanXML()
  {
    AbstractTreeNode parent = getParent();
    // Plan XML is available only when the direct parent is a module node; deeper bean nodes get an
    // empty string.
    if(parent!=null && 
        parent instanceof DPConfigTreeNode &&
          ((DPConfigTreeNode)parent).isModuleNode())  
    {
      return ((DPConfigTreeNode)parent).getNodePlanXML();
    }
    return "";
  }
  

}
