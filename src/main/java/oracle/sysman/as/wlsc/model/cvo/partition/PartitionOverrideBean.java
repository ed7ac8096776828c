package oracle.sysman.as.wlsc.model.cvo.partition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

public class PartitionOverrideBean extends ConsoleValueObject {

    private static final Logger LOG = Logger.getLogger(PartitionOverrideBean.class);

    /**
     * True when this bean or any bean below it has override changes; it stops at the first one
     * found.
     */
    static public boolean requiresUpdate(PartitionOverrideBean info)
    {
        if(info.isContainsOverrideChanges())
        {
            return true;
        }
        if(info.getChildren()!=null)
        {
            Iterator<PartitionOverrideBean> i = info.getChildren().iterator();
            while(i.hasNext())
            {
                PartitionOverrideBean childInfo = i.next();
                if(requiresUpdate(childInfo))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Copies a PartitionOverrideBean together with its children. Resource type
     * header attributes are copied into the new bean and the attributes below
     * their resource name headers are attached to the matching copied children.
     * 
     * @param fromBean PartitionOverrideBean
     * @return toBean The new PartitionOverrideBean
     */
    public static PartitionOverrideBean copy(PartitionOverrideBean fromBean)
    {
        // 1. copy the bean and its children
        PartitionOverrideBean toBean = copyRecursive(fromBean);
        // 2. copy the attributes. note that the resource type headers are in the fromBean.getAttribute list.
        // they will be attached where they are found.
        // a. collect the headers.
        boolean hasHeaders = false;
        List<AttrValueBean> resTypeHdrAttrs = new ArrayList<AttrValueBean>();
        for(AttrValueBean attr : fromBean.getAttributes())
        {
            if(!attr.isResourceTypeHeader())
            {
                // Attributes that are not headers get a shallow copy of themselves on the copied
                // parent.
                toBean.m_attributes.add(new AttrValueBean(attr));
            }
            else 
            {
                hasHeaders = true;
                resTypeHdrAttrs.add(attr);                
            }
        }
        if(!hasHeaders)
            return toBean;
        // b. add the headers to m_attributes and the attributes to m_children.m_attributes
        Iterator<PartitionOverrideBean> tob = toBean.getChildren().iterator();
        // assert that the fromBean.getchildren.size == toBean.getChildren.size !!!

        if(resTypeHdrAttrs != null && tob != null)
        {
            for(AttrValueBean fromTypeAttr:resTypeHdrAttrs)
            {
                AttrValueBean resTypeHdrAttr = new AttrValueBean(fromTypeAttr);
                List<AttrValueBean> resTypeHdrChildren = new ArrayList<AttrValueBean>();
                resTypeHdrAttr.setChildren(resTypeHdrChildren);
                // The type header is added to the parent after the plain attributes, so it follows
                // them in the list.
                toBean.addAttribute(resTypeHdrAttr); 
                // these are defensive.
                if(tob.hasNext() && null != fromTypeAttr.getChildren())
                {
                    for(AttrValueBean nAttr:fromTypeAttr.getChildren())
                    {
                        if(tob.hasNext())
                        {
                            // Each resource name header takes the next child. The attributes under
                            // it move to that child as a flat list, while the header keeps them as
                            // its own children too.
                            PartitionOverrideBean to = tob.next();
                            AttrValueBean resNameHdrAttr = AttrValueBean.copyRecursive(nAttr);
                            resTypeHdrChildren.add(resNameHdrAttr);
                            // place child attributes as flat list in m_attributes list.
                            if(resNameHdrAttr.getChildren() != null)
                            {
                                for(AttrValueBean at:resNameHdrAttr.getChildren())
                                {
                                    to.addAttribute(at);
                                }
                            }
                        }
                        else
                        {
                            if (LOG.isFineEnabled()) {
                                LOG.fine("Unexpected error in PartitionOverrideBean");
                            }
                            // There are more name headers than children; the rest of this type
                            // header's names are skipped.
                            break;
                        }                        
                    }
                }
            }
            // return the parent.
            return toBean;
        }
        return toBean;
    }
    /**
     * Copies identity fields, MBean references and the child tree, leaving every attribute list
     * empty, sized to match its source, so that copy can fill it.
     */
    static private PartitionOverrideBean copyRecursive(PartitionOverrideBean inBean)
    {
        PartitionOverrideBean outBean = new PartitionOverrideBean();
        outBean.m_resourceName = inBean.getResourceName();
        outBean.m_resourceType = inBean.getResourceType();
        outBean.m_resourceGroup = inBean.getResourceGroup();
        // The display name, key values map, overrides map, change flag and display flag are not
        // copied and keep their defaults.
        outBean.m_resourceGroupHandle = inBean.m_resourceGroupHandle;
        outBean.m_hasOverride = inBean.isHasOverride();
        outBean.m_attributes = new ArrayList<AttrValueBean>(inBean.getAttributes().size());
        outBean.m_resourceMBean = inBean.getResourceMBean();
        outBean.m_resourceOverrideMBean = inBean.getResourceOverrideMBean();

        // now copy the children
        if(inBean.getChildren() != null)
        {
            for(PartitionOverrideBean childBean : inBean.getChildren())
            {
                outBean.addChild(copyRecursive(childBean));
            }
        }
        

        return outBean;
    }

    /**
     * This method iterates through a list of PartitionOvrdBean objects passed in. If 
     * the parameters match that of an object in the list, that object is returned, otherwise 
     * a null object is returned
     * 
     * @param partitionOverrides List<ConsoleValueObject>
     * @param resourceName String
     * @param resourceTypeString String
     * @return ConsoleValueObject
     */
    public static ConsoleValueObject findPartitionOverrideBean(
            List<ConsoleValueObject> partitionOverrides,
            String resourceName, String resourceTypeString) {

        if (partitionOverrides != null) {
            for (Iterator<ConsoleValueObject> iter = partitionOverrides.iterator(); iter
                    .hasNext();) {
                // Every element must be a PartitionOverrideBean, or the cast throws
                // ClassCastException.
                PartitionOverrideBean ovrdInfo = (PartitionOverrideBean) iter
                        .next();
                String infoName = ovrdInfo.getResourceName();
                ResourceType infoType = ovrdInfo.getResourceType();
                // An unknown type string maps to null here and so never matches.
                if (infoName != null && infoType != null
                        && infoName.equals(resourceName)
                        && infoType.equals(ResourceType
                                .getEnumType(resourceTypeString))) {
                    return ovrdInfo;
                }

            }
        }

        return null;
    }

    /**
     * Strips the trailing "Override" (8 characters): "JDBCSystemResourceOverride" gives
     * "JDBCSystemResource". A null input gives "". The suffix is not checked, and an input under 8
     * characters throws.
     */
    public static String extractResourceType(String resourceOvrdType) {

        String resType = "";
        
        if (null != resourceOvrdType) {
            int suffixLen = "Override".length();
            resType = resourceOvrdType.substring(0, resourceOvrdType.length()- suffixLen); 
        }
        return resType;
    }

    //--------------------------------------
    private String m_resourceName;
    private String m_resourceDisplayName;
    private ResourceType m_resourceType;
    private String m_resourceGroup;
    private String m_resourceGroupHandle;
    private boolean m_hasOverride = false;
    private boolean m_containsOverrideChanges = false;
    private HashMap<String, String> m_keyValuesMap = null;
    private HashMap<String, String> m_overridesMap = null;
    private WLSMBeanWrapper m_resourceMBean = null;
    private WLSMBeanWrapper m_resourceOverrideMBean = null;
    private boolean m_displayInTable = true;

    /** The property list */
    private List<AttrValueBean> m_attributes = null;

    /** Resources can have children like JDBCResources. */
    private List<PartitionOverrideBean> m_children = null;
    public PartitionOverrideBean()
    {
        m_attributes = new ArrayList<AttrValueBean>();
        m_children = new ArrayList<PartitionOverrideBean>();
    }
    public void addAttribute(AttrValueBean attr)
    {
        m_attributes.add(attr);
    }

    /**
     * @param resourceName the resourceName to set
     */
    public void setResourceName(String resourceName) {
        this.m_resourceName = resourceName;
    }

    public void setResourceMBean(WLSMBeanWrapper partitionOvrdMBean)
    {
        m_resourceMBean = partitionOvrdMBean;
    }
    public WLSMBeanWrapper getResourceMBean()
    {
        return m_resourceMBean;
    }
    public void setResourceOverrideMBean(WLSMBeanWrapper m_resourceOverrideMBean)
    {
        this.m_resourceOverrideMBean = m_resourceOverrideMBean;
    }
    public WLSMBeanWrapper getResourceOverrideMBean()
    {
        return m_resourceOverrideMBean;
    }

    /**
     * @return the resourceName
     */
    public String getResourceName() {
        return m_resourceName;
    }

    /**
     * @param resourceTypeString the resourceType to set
     */
    public void setResourceType(String resourceTypeString) {
        // An unrecognized string leaves the type null, and getResourceTypeString then throws.
        this.m_resourceType = ResourceType.getEnumType(resourceTypeString);
    }

    /**
     * @return the resourceType
     */
    public ResourceType getResourceType() {
        return m_resourceType;
    }
    public String getResourceTypeString()
    {
        return m_resourceType.getName();
    }
    /**
     * @param resourceGroup the resourceGroup to set
     */
    public void setResourceGroup(String resourceGroup) {
        this.m_resourceGroup = resourceGroup;
    }

    /**
     * @return the resourceGroup
     */
    public String getResourceGroup() {
        return m_resourceGroup;
    }

    /**
     * @param ovrdMap the overridesMap to set
     */
    public void setOverridesMap(HashMap<String, String> ovrdMap){
        this.m_overridesMap = ovrdMap;
    }

    /**
     * @return the overridesMap
     */
    public HashMap<String, String> getOverridesMap(){
        return m_overridesMap;
    }

    /**
     * @param hasOverride the hasOverride to set
     */
    public void setHasOverride(boolean hasOverride) {
        this.m_hasOverride = hasOverride;
    }

    /**
     * @return the hasOverride
     */
    public boolean isHasOverride() {
        return m_hasOverride;
    }

    /** The KeyValue map is used to store information that is
     * needed by the controller for further processing. It may be used in
     * the jsp to create hidden fields. 
     * @param keyValuesMap the keyValuesMap to set
     */
    public void setKeyValuesMap(HashMap<String, String> keyValuesMap) {
        this.m_keyValuesMap = keyValuesMap;
    }

    /** The KeyValue map is used to store information that is
     * needed by the controller for further processing. It may
     * be used in the jsp to create hidden fields.
     * @return the keyValuesMap
     */
    public HashMap<String, String> getKeyValuesMap() {
        return m_keyValuesMap;
    }

    /**
     * @param attributes the attributes to set
     */
    public void setAttributes(List<AttrValueBean> attributes) {
        this.m_attributes = attributes;
    }

    /**
     * @return the attributes
     */
    public List<AttrValueBean> getAttributes() {
        return m_attributes;
    }

    /**
     * @param resourceGroupHandle the resourceGroupHandle to set
     */
    public void setResourceGroupHandle(String resourceGroupHandle) {
        this.m_resourceGroupHandle = resourceGroupHandle;
    }

    /**
     * @return the resourceGroupHandle
     */
    public String getResourceGroupHandle() {
        return m_resourceGroupHandle;
    }

    /**
     * @param resourceDisplayName the resourceDisplayName to set
     */
    public void setResourceDisplayName(String resourceDisplayName) {
        this.m_resourceDisplayName = resourceDisplayName;
    }

    /**
     * @return the resourceDisplayName
     */
    public String getResourceDisplayName() {
        return m_resourceDisplayName;
    }

    /**
     * Only does something while the children list is non-null; there is no setter that replaces
     * it.
     */
    public void addChild(PartitionOverrideBean childInfo)
    {
        if(m_children != null)
        {
            m_children.add(childInfo);
        }
    }

    public List<PartitionOverrideBean> getChildren()
    {
        return m_children;
    }

    public void setContainsOverrideChanges(boolean m_containsOverrideChanges) {
        this.m_containsOverrideChanges = m_containsOverrideChanges;
    }

    public boolean isContainsOverrideChanges() {
        return m_containsOverrideChanges;
    }
    public void setDisplayInTable(boolean m_displayInTable) {
        this.m_displayInTable = m_displayInTable;
    }

    public boolean isDisplayInTable() {
        return m_displayInTable;
    }

}
