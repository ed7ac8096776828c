package oracle.sysman.emas.model.iam.common;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * Class to represent the Vendors in IAM for the Register list
 */

public class IAMRegisterVendorModel implements Cloneable
{
    // Common Vendors
    public final static String MSFT  = "MSFT";
    public final static String ORCL  = "ORCL";
    public final static String IBM   = "IBM";
    public final static String NOVL  = "NOVL";
    public final static String SUNW  = "SUNW";

    // OID targets
    public final static String OID    = "OID";
    public final static String OVD    = "OVD";
    public final static String AD    = "AD";
    public final static String ADAM  = "ADAM";

    //internal Idstore targets or for Reconciliation
    public final static String SUN  = "SUN";
    public final static String TIVOLI = "TIVOLI";
    public final static String NOVELL = "NOVELL";
    public final static String OPENLDAP = "OPENLDAP";

    private String m_label;
    private String m_value;
    private List<LabelValuePair> m_productNames =  new ArrayList();
    // The empty label value 
    private static final LabelValuePair m_emptyLabelValue = new LabelValuePair();
    
    /**
     * One empty entry is built once and shared by every instance as the first product name.
     */
    static
    {
         m_emptyLabelValue.setLabel("");
         m_emptyLabelValue.setValue("");
    }
    
    /**
     * IAMRegisterVendorModel constructor
     */
    public IAMRegisterVendorModel() 
    {
        // The default product name field contains always the empty element
        m_productNames.add(m_emptyLabelValue);
    }
    
    /**
     * Set the label
     * @param label
     */
    public void setLabel (String label)
    {
        m_label = label;
    }

    /**
     * Get the label
     * @return  String containing the label info
     */
    public String getLabel()
    {
        return m_label; 
    }

    /**
     * Set the value (managed internally)
     * @param value
     */
    public void setValue(String value)
    {
        // Null is stored as an empty string so equals and hashCode can compare the value.
        m_value = (value == null) ? "" : value;
    }
    
    /**
     * Get the value (managed internally)
     * @return String containing the value
     */
    public String getValue()
    {
        return m_value;
    }

    /**
     * the product names which are correspondent to this vendor
     * @param productNames
     */
    public void setProductNames(List<LabelValuePair> productNames)
    {
        if (productNames == null)
        {
            // A null list is replaced by a fresh list holding only the shared empty entry, so the
            // product list is never null.
            m_productNames =  new ArrayList();
            m_productNames.add(m_emptyLabelValue);
        }
        else
            m_productNames = productNames;
    }
    
    /**
     * Get the product names
     * @return List containing the product names
     */
    public List<LabelValuePair> getProductNames()
    {
        return m_productNames;
    }

    /**
     * Get the string rep of this vendor
     * @return String containing the label of this object
      */
    @Override
    public String toString()
    {
        return getLabel();
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // The copy is shallow: it shares the same product names list with the original.
        IAMRegisterVendorModel result = (IAMRegisterVendorModel) super.clone();
        return result;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if(!(obj instanceof IAMRegisterVendorModel))
        {
            return false;
        }

        //Both have same value then both are same
        IAMRegisterVendorModel target = (IAMRegisterVendorModel) obj;
        // Equality rests on the value alone; label and product names are ignored.
        return target.getValue() != null && target.getValue().equals(getValue());
    }

    @Override
    public int hashCode()
    {

        // Throws NullPointerException if setValue was never called, since the value starts out
        // null.
        int ret = 37 * getValue().hashCode();
        return ret;
    }

}
