/*
 * Holds one attribute of a partition resource as a tree node: its name, current and override
 * values, UI label, type, flags for secret, read-only and header rows, and child nodes. Beans are
 * built by the constructors, duplicated with the copy constructor or copyRecursive, and compared
 * by override value. setAttributeName can turn on the secret flag. isIsCopyEnabled combines the
 * secret, read-only and header flags with a null-value check to compute the copy-enabled state.
 */
package oracle.sysman.as.wlsc.model.cvo.partition;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * This class stores the information for a single attribute value for 
 * a resource of a partition.
 */
public class AttrValueBean {
    
    private static final Logger LOG = Logger.getLogger(AttrValueBean.class);

    // The attribute name.
    private String m_attributeName;

    // The current attribute value.
    private String m_attributeValue;
    
    // The label use in the UI
    private String m_attributeLabel;
    
    // The attribute override value.
    private String m_attributeOverrideValue;
    
    // start of custom attribute values that aren't required but are related to the ResourceType
    public enum AttrType{String, Long, Object};
    /**
     * Starts as String; only setType and the copy constructor change it.
     */
    private AttrType m_type = AttrType.String;
    private boolean m_readOnly = false;
    private boolean m_secret = false;

    /**
     * Only the no-argument constructor starts this as an empty list; the other constructors leave
     * it null, so callers of getChildren must allow for null.
     */
    private List<AttrValueBean> m_children = null;
    private boolean m_isResourceTypeHeader = false;
    private boolean m_isResourceNameHeader = false;
    
    // Optimization flags used by UI
    private boolean m_isCopyEnabled = false;
    // The attr_key_value is the id that is used to associate attributes together 
    // in the UI. 
    private String m_attrKeyValue = "";
    
    public AttrValueBean()
    {
        m_children = new ArrayList<AttrValueBean>();
    }
    /**
     * The key value starts as the attribute name, and setAttributeName marks the bean secret when
     * the name contains "password" in any letter case.
     */
    public AttrValueBean(boolean readOnly, 
                         String attrName, 
                         String attrValue){
        setReadOnly(readOnly);
        setAttributeName(attrName);
        setAttributeValue(attrValue);
        setAttrKeyValue(attrName);

    }
    /**
     * isSecret is stored before setAttributeName runs, so a name containing "password" still
     * forces secret on; for example (false, "UserPassword", v, false) yields a secret bean.
     */
    public AttrValueBean(boolean readOnly, 
            String attrName, 
            String attrValue,
            boolean isSecret){
        setReadOnly(readOnly);
        m_secret = isSecret;
        setAttributeName(attrName);
        setAttributeValue(attrValue);
        setAttrKeyValue(attrName);
    }
    
    /**
     * Copies only the scalar fields and flags; children stay null and the copy-enabled flag keeps
     * its default, so copyRecursive is needed to duplicate a subtree.
     */
    public AttrValueBean(AttrValueBean attrIn)
    {
       m_attributeName = attrIn.getAttributeName();
       m_attributeValue = attrIn.getAttributeValue();
       m_attributeLabel = attrIn.getAttributeLabel();
       m_attributeOverrideValue = attrIn.getAttributeOverrideValue();
       // custom attribute values
       m_type = attrIn.getType();
       m_secret = attrIn.isSecret(); 
       m_readOnly = attrIn.isReadOnly();
       
       m_isResourceTypeHeader = attrIn.isResourceTypeHeader();
       m_isResourceNameHeader = attrIn.isResourceNameHeader();
       m_attrKeyValue = attrIn.getAttrKeyValue();
    }
    
    /**
     * Builds a deep copy: the node through the copy constructor, then each child copied
     * recursively into a new list sized to match. A null or empty child list leaves the copy's
     * children null.
     */
    public static AttrValueBean copyRecursive(AttrValueBean attrIn)
    {
        AttrValueBean attrOut = new AttrValueBean(attrIn);
        
        if((attrIn.getChildren() != null)&&
                (attrIn.getChildren().size() > 0))
        {
            List<AttrValueBean> children = new ArrayList<AttrValueBean>(attrIn.getChildren().size());
            attrOut.setChildren(children);
            for(AttrValueBean attr : attrIn.getChildren())
            {
                children.add(copyRecursive(attr));
            }
        }

        return attrOut;
    }
    
    /**
     * 
     * @param inAttr
     * @return true if the attribute override values are the same. 
     */
    public boolean overrideEquals(AttrValueBean inAttr)
    {
        // Two null overrides count as equal, while a null and a non-null override do not. A null
        // argument returns false after a fine-level log entry.
        boolean overridesAreEqual = false;
        if(inAttr != null)
        {
            String inOverrideValue = inAttr.getAttributeOverrideValue();
            if(inOverrideValue != null)
            {
                if (m_attributeOverrideValue != null && 
                        inOverrideValue.equals(m_attributeOverrideValue)) 
                {
                    overridesAreEqual = true;
                }
            }
            else if(this.m_attributeOverrideValue == null)
            {
                    overridesAreEqual = true;
            }
        }
        else
        {
            if(LOG.isFineEnabled())
            {
                LOG.fine("Null parameter passed to AttrValueBean.overrideEquals()");
            }
        }
        
        return overridesAreEqual;
    }

    public void setType(AttrType type)
    {
        m_type = type;
    }
    
    public AttrType getType()
    {
        return m_type;
    }
    public void setChildren(List<AttrValueBean> children)
    {
        m_children = children;
    }
    
    public List<AttrValueBean> getChildren()
    {
        return m_children;
    }
    public void setIsResourceTypeHeader(boolean isHeader)
    {
        m_isResourceTypeHeader = isHeader;
    }

    public boolean isResourceTypeHeader()
    {
        return m_isResourceTypeHeader;
    }

    public void setIsResourceNameHeader(boolean isHeader)
    {
        m_isResourceNameHeader = isHeader;
    }

    public boolean isResourceNameHeader()
    {
        return m_isResourceNameHeader;
    }
    
    /**
     * A row is disabled when it is either a resource type header or a resource name header.
     */
    public boolean isDisabled(){
        return isResourceTypeHeader()||isResourceNameHeader();
    }
        public void setReadOnly(boolean isReadOnly)
    {
        m_readOnly = isReadOnly;
    }

    public boolean isReadOnly()
    {
        return m_readOnly;
    }
    
    public void setIsCopyEnabled(boolean m_isCopyEnabled)
    {
        this.m_isCopyEnabled = m_isCopyEnabled;
    }

    /**
     * Recomputes and stores the flag on every call, so a value given to setIsCopyEnabled is
     * replaced. The result is true only when the bean is not read-only, not secret, not a header
     * and has a non-null value.
     */
    public boolean isIsCopyEnabled()
    {
        if(m_readOnly || // don't allow copy for read only params 
            m_secret||
            m_isResourceTypeHeader||
            m_isResourceNameHeader ||
            (m_attributeValue == null))
        {
            m_isCopyEnabled = false;
        }
        else
        {
            m_isCopyEnabled = true;
        }
        return m_isCopyEnabled;
    }

    /**
     * The attr_key_value is the id that is used to associate attributes together 
     * in the UI. 
     * @param m_attrKeyValue
     */
    public void setAttrKeyValue(String m_attrKeyValue)
    {
        this.m_attrKeyValue = m_attrKeyValue;
    }

    /**
     * The attr_key_value is the id that is used to associate attributes together 
     * in the UI. 
     */
    public String getAttrKeyValue()
    {
        return m_attrKeyValue;
    }
    


    public void setAttributeValue(String attributeValue)
    {
        m_attributeValue = attributeValue;
    }

    public String getAttributeValue()
    {
        return m_attributeValue;
    }

    public void setAttributeLabel(String attributeLabel)
    {
        m_attributeLabel = attributeLabel;
    }

    public String getAttributeLabel()
    {
        return m_attributeLabel;
    }

    public void setAttributeName(String attributeName)
    {
        m_attributeName = attributeName;
        // The check ignores case, so "Password" or "UserPASSWORD" set secret to true; a name
        // without the word leaves the current secret setting unchanged.
        if ((attributeName != null) && (StringUtils.containsIgnoreCase(attributeName, "password"))) {
            m_secret = true;
        }
    }

    public String getAttributeName()
    {
        return m_attributeName;
    }
    public void setAttributeOverrideValue(String m_attributeOverrideValue) {
        this.m_attributeOverrideValue = m_attributeOverrideValue;
    }

    public String getAttributeOverrideValue() {
        return m_attributeOverrideValue;
    }
    public void setSecret(boolean m_secret) {
        this.m_secret = m_secret;
    }

    public boolean isSecret() {
        return m_secret;
    }
}
