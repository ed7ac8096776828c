/*
 * Represents one configuration bean as a tree node. Construction wraps the bean in a
 * DeployConfigBean, sets the label and, for a DConfigBean, adds one group node per xpath that has
 * child DD beans, each holding nested bean nodes. Property rows are built lazily when
 * loadLazyChildNodes runs _initChildPropertyNode, which sorts each property into a plain row, a
 * complex-attribute child node for arrays and collections, or a nested bean node. Rows live as
 * maps in _basicPropertyList. _commitPropertyToBean writes them back through _setPropertyToBean,
 * and _updatePropertyToParentBean refreshes a row's value from a child node.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.beans.IntrospectionException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Tree node for a config bean object
 */
public class DPConfigBeanTreeNode extends DPConfigTreeNode
{
    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DPConfigBeanTreeNode.class);
    /**
     * Each map carries the keys name, label, type, readonly, tags, default, desc, customEditor and
     * value. There is one map per bean property, in property-list order.
     */
    protected List<Map<String,Object>> _basicPropertyList = new ArrayList<Map<String,Object>>();
    /**
     * Passed to every child bean node and complex-attribute node built below, so the whole subtree
     * shares one module node.
     */
    protected DPConfigModuleTreeNode _parentModuleNode;

    /*
     * Constructor
     * 
     * @param Object oBean - Config Bean Object
     */
    public DPConfigBeanTreeNode(DPConfigModuleTreeNode parentModuleNode, Object oBean) throws ConfigurationException, IntrospectionException, Exception
    {
        // A null label makes the node take its text from the wrapped bean.
        this(parentModuleNode,oBean,null);
    }

    /*
     * Constructor
     * 
     *  @param Object oBean - Config Bean Object
     *  @param String label - Config Bean node label 
     */
    public DPConfigBeanTreeNode(DPConfigModuleTreeNode parentModuleNode, Object oBean,String label) throws ConfigurationException, IntrospectionException, Exception
    {            
        // Must be assigned before buildChildren runs, since child nodes are created with it.
        // Likewise _configBeanNode must be set before setText and buildChildren read it.
        _parentModuleNode = parentModuleNode;
        setClickableNode(true);
        setGroupNode(false);
        _nodeType = DPConfigTreeNode.NodeType.BEAN_NODE;
        _configBeanNode = _getDeployConfigBeanNode(oBean);
        if(label!=null)
            setText(label);
        else
            setText(_configBeanNode.getNodeText());
        // Child bean nodes are built eagerly and recursively through nested DConfigBeans, whereas
        // property rows wait for loadLazyChildNodes.
        buildChildren();
    }

    protected DeployConfigBean _getDeployConfigBeanNode(Object oBean) throws Exception
    {
        return new DeployConfigBean(oBean);
    }

    /**
     * A factory hook, so a subclass can make children of its own node type.
     */
    protected DPConfigBeanTreeNode _getChildDPConfigBeanTreeNode(Object oBean) throws Exception
    {
        return new DPConfigBeanTreeNode(_parentModuleNode,oBean);
    }

    // Prints the bean properties to standard output
    @Override
    protected void _printProperties()
    {
        // A debug dump: several attributes are read, but only the index, name and value are
        // printed.
        DeployConfigBean bean = getBean();
        System.out.println(" ================================ bean = "+bean.getBean());
        List<Object> childProperties = bean.getPropertyList();
        int size = childProperties.size();
        Class subPropType;
        for(int i=0;i<size;i++)
        {                                  
            String subPropName = (String)childProperties.get(i);
            subPropType = bean.getPropertyTypeClass(subPropName);
            Object subPropVal = bean.getPropertyValue(subPropName);
            Object defaultVal = bean.getPropertyDefaultStringValue(subPropName);
            String type = bean.getPropertyType(subPropName);
            String[] tags = bean.getPropertyTags(subPropName);
            boolean readonly = bean.isReadOnly(subPropName);
            String desc = bean.getPropertyDesc(subPropName);
            boolean isArray = bean.isArray(subPropName);
            System.out.println(i+" : "+subPropName+" = "+subPropVal);
        }
    } 
    
    @Override
    public void loadLazyChildNodes()
    {
        try
        {
            // The loaded flag keeps rows from being appended twice on repeated expansion. If
            // _initChildPropertyNode throws, the flag stays false, the exception is only logged,
            // and the super call is skipped.
            if(!isLoaded())
            {
                _initChildPropertyNode(); // might be single or complex node
                setLoaded(true);
            }
            super.loadLazyChildNodes();
        }
        catch(Exception e)
        {
            s_log.error("Exception in loadChildPropertyNode for " + getText(), e);
        }
    }
    /*
     * Builds group and child nodes from the xpaths of a DConfigBean
     */
    public List buildChildren() throws ConfigurationException, IntrospectionException, Exception
    {
        List result = new ArrayList();
        // A bean that is not a DConfigBean gets no group or child nodes.
        if(!_configBeanNode.isDConfigBean())
            return result;
            
        DConfigBean cBean = (DConfigBean)getDConfigBean();     
        DDBean dBean = cBean.getDDBean();
        if(dBean==null)
            return result;
        
        String[] xpaths =  cBean.getXpaths();
        if(xpaths==null || xpaths.length==0)
            return result;
        

        for(int i=0;i<xpaths.length;i++)
        {
            DDBean[] ddBeanChild = dBean.getChildBean(xpaths[i]);
            if(ddBeanChild==null || ddBeanChild.length==0) continue;
            String str = xpaths[i];
            // Drops everything up to and including the first slash, so "ejb-jar/session" labels
            // the group "session". With no slash, indexOf returns -1 and the whole xpath is kept.
            int ps = xpaths[i].indexOf("/");
            str = xpaths[i].substring(ps+1);
            
            // A group node is made only when the xpath has at least one child DD bean, as checked
            // above.
            DPConfigTreeNode groupNode = new DPConfigTreeNode(str);
            addChild(groupNode);
            
            for(int j=0;j<ddBeanChild.length;j++)
            {
                // A null result is logged and skipped, so a group node can end up with no
                // children.
                DConfigBean cb = cBean.getDConfigBean(ddBeanChild[j]);
    
                if(cb==null)
                {
                    s_log.warn("Null DConfigBean found");
                }
                else
                {
                    DPConfigBeanTreeNode child = _getChildDPConfigBeanTreeNode(cb);
                    groupNode.addChild(child);
                    // The returned list holds only the bean nodes, not the group nodes.
                    result.add(child);
                }
            }   // for j       
        } // for i
        return result;
    } // buildChildren

    /**
     * Walks the properties in order and appends exactly one row map per property, whichever branch
     * applies.
     */
    protected void _initChildPropertyNode() throws Exception
    {
        DeployConfigBean bean = getBean();
        List<Object> childProperties = bean.getPropertyList();
        int size = childProperties.size();
        Class subPropType;
        for(int i=0;i<size;i++)
        {                                  
            String subPropName = (String)childProperties.get(i);
            subPropType = bean.getPropertyTypeClass(subPropName);
            Object subPropVal = bean.getPropertyValue(subPropName);
            // The return value is not used.
            bean.getPropertyStringValue(subPropName);
            String defaultVal = bean.getPropertyDefaultStringValue(subPropName);
            String type = bean.getPropertyType(subPropName);
            String[] tags = bean.getPropertyTags(subPropName);
            boolean readonly = bean.isReadOnly(subPropName);
            String desc = bean.getPropertyDesc(subPropName);
            boolean hasCustomEditor = false;
            boolean editable = !readonly;    
            
            if(subPropType.isArray())
            {
                // A null array is replaced by a zero-length array of the component type, so
                // Array.getLength below works.
                if(subPropVal==null)
                    subPropVal = Array.newInstance(subPropType.getComponentType(), 0);
                
                // An empty read-only array gets no child node and is shown as a plain
                // non-editable value.
                if ((Array.getLength(subPropVal) <= 0) && readonly)
                {
                    hasCustomEditor = false; 
                    editable = false; 
                }
                else
                {
                    // Reached for a non-empty array, or for an empty one that is writable.
                    DPConfigComplexAttrTypeTreeNode childNode = new DPConfigComplexAttrTypeTreeNode(subPropVal,subPropName,subPropType,_configBeanNode,_parentModuleNode);
                    addChild(childNode);
                    hasCustomEditor = true; 
                    editable = false;
                }                                            
            }
            else if(Collection.class.isAssignableFrom(subPropType))
            {
                // A null collection always becomes a plain read-only row; an empty collection does
                // so only when read-only.
                if (subPropVal == null || (((Collection)subPropVal).size() <= 0 && readonly)) 
                {
                    hasCustomEditor = false; 
                    editable = false; 
                }
                else
                {
                    DPConfigComplexAttrTypeTreeNode childNode = new DPConfigComplexAttrTypeTreeNode(subPropVal,subPropName,subPropType,_configBeanNode,_parentModuleNode);
                    // The child node is attached only if it is addable or non-empty, yet the row
                    // is still marked as having a custom editor.
                    if(childNode.isAddable() || ((Collection)subPropVal).size()>0)
                    {
                        addChild(childNode);
                    }
                    hasCustomEditor = true; 
                    editable = false;
                }
            }
            else if(!bean.isPrimitiveEditable(subPropName))
            {
                // Non-DConfigBean types outside "oracle" packages, or inside "oracle.xml", get a
                // plain read-only row. For example java.io.File does, while a type under another
                // "oracle." package becomes a nested bean node.
                if(!(DConfigBean.class.isAssignableFrom(subPropType)) &&
                       (!(subPropType.getName().startsWith("oracle")) || 
                        (subPropType.getName().startsWith("oracle.xml"))))                                                                    
                {
                    hasCustomEditor = false; 
                    editable = false;
                }
                else
                {
                    // When the value is null, a new instance is tried. A failure is swallowed and
                    // leaves the value null.
                    if(subPropVal==null && bean.getNewPropertyItemInstanceCreatable(subPropName))
                    {
                        try{ subPropVal = bean.getNewPropertyItemInstance(subPropName); }catch(Exception e){}
                    }
                    if(subPropVal!=null)
                    {
                        // The label is the property name, which _updatePropertyToParentBean uses
                        // to match this child back to its row.
                        DPConfigBeanTreeNode childNode = new DPConfigBeanTreeNode(_parentModuleNode,subPropVal,subPropName);
                        addChild(childNode);
                        hasCustomEditor = true; 
                        editable = false;
                    }
                    else
                    {
                        hasCustomEditor = false; 
                        editable = false;
                    }
                }
            }

            Map<String,Object> entry = new HashMap<String,Object>();
            _basicPropertyList.add(entry);
            // A sticky OR: true once any property has a non-empty description.
            _propertyDescAvailable = _propertyDescAvailable || (desc!=null && desc.length()>0); 
            entry.put("name",subPropName);
            entry.put("label",subPropName);
            entry.put("type",type);
            // readonly stores !editable, and every custom-editor branch sets editable to false.
            // Those rows therefore count as read-only and _setPropertyToBean skips them.
            entry.put("readonly",!editable);
            entry.put("tags",tags);
            entry.put("default",defaultVal);
            entry.put("desc",desc);
            entry.put("customEditor",hasCustomEditor);
            // Custom-editor rows hold the raw object; other rows hold the string form.
            if (hasCustomEditor)
                entry.put("value",subPropVal);
            else 
            {
                Object val = getPropertyStringValue(bean,subPropName);     
                entry.put("value",val);                           
            }
        }  
    } // _initChildPropertyNode

    @Override
    public List<Map<String,Object>> getNodeBasicPropertyList()
    {
        return _basicPropertyList;
    }

    public void _setPropertyToBean(Map<String,Object> entry) throws Exception
    {
        // Read-only rows, including every custom-editor row, are left untouched.
        Boolean readonly = (Boolean)entry.get("readonly");
        if(readonly) return;
        String name = (String)entry.get("name");
        Object value = entry.get("value");
        Object existingVal = getBean().getPropertyValue(name);
        if(s_log.isDebugEnabled())
        {
            s_log.debug("======================== value type "+((value==null)?"null":value.getClass().getName()));
            s_log.debug("======================== strval = "+value);
            s_log.debug("======================== strval is null = "+(value==null));
            s_log.debug("======================== name = "+name);
        }
        
        // Null and non-String values are passed through unchanged.
        if(value==null || !(value instanceof String))
        {
            // When the node is newly added and the existing value is not empty, the NoCheck setter
            // is used; otherwise setPropertyVal is called.
            if(isNewNodeAdded() && !GeneralUtil.isEmpty(existingVal))
                getBean().setPropertyValNoCheck(name,value);
            else
                getBean().setPropertyVal(name,value);
        }
        else
        {
            // Text is trimmed and blank text becomes null, so "  8080 " is stored as "8080" and "
            // " as null.
            String val = ((String)value).trim(); 
            if (val.length() == 0)
                val = null;
            if(isNewNodeAdded() && !GeneralUtil.isEmpty(existingVal))
                getBean().setPropertyValNoCheck(name,val);
            else
                getBean().setPropertyVal(name,val);
        }
    }
    
    protected void _updatePropertyToParentBean(int index,DPConfigBeanTreeNode childPropNode)
    {
        String subPropName = childPropNode.getText();
        
        // Rows are matched by the child's text, which is the property name, and every matching row
        // gets the child's underlying bean object.
        for(int i=0;i<_basicPropertyList.size();i++)
        {
            Map<String,Object> entry = _basicPropertyList.get(i);
            String name = (String)entry.get("name");            
            if(subPropName.equals(name))
            {
                entry.put("value",childPropNode.getBean().getBean());
            }
        }
    } // _updatePropertyToParentBean
    
    @Override
    public void _commitPropertyToBean() throws Exception
    {
        // Rows are written in list order; the first exception stops the remaining rows from being
        // written.
        for(int i=0;i<_basicPropertyList.size();i++)
        {
            Map<String,Object> entry = _basicPropertyList.get(i);
            _setPropertyToBean(entry);
        }
    } // _commitPropertyToBean
}
