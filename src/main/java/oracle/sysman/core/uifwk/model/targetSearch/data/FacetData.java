/*
 * Carries one collected facet: the property it groups on, its BucketData buckets, a tier and an
 * order position, and naming data made of a display name plus an NLS id and bundle. Every member
 * is a plain accessor and nothing is validated. The bucket collection is stored by reference, so
 * later changes the caller makes to it show through getBuckets.
 */
package oracle.sysman.core.uifwk.model.targetSearch.data;

import java.util.Collection;

/*
 * This class is designed to hold data that is retrieved from data collection
 */
public class FacetData
{
    private String           m_propertyType;
    private String           m_propertyName;
    private Collection<BucketData> m_buckets;
    /**
     * Tier and order stay -1 until their setters are called, so a facet that is never given a
     * position reports -1 rather than 0.
     */
    private int              m_facetTier  = -1;
    private int              m_facetOrder = -1;
    private String           m_displayName;
    /**
     * The id and bundle are stored apart from m_displayName. No code here resolves one from the
     * other, so the display name is exactly what was last set.
     */
    private String           m_nlsId;
    private String           m_nlsBundle;

    public FacetData ()
    {
        super();
    } // FacetData

    public void setPropertyType(String m_propertyType)
    {
        this.m_propertyType = m_propertyType;
    } // setPropertyType

    public String getPropertyType()
    {
        return m_propertyType;
    } // getPropertyType

    public void setPropertyName(String m_propertyName)
    {
        this.m_propertyName = m_propertyName;
    } // setPropertyName

    public String getPropertyName()
    {
        return m_propertyName;
    } // getPropertyName

    public void setBuckets(Collection<BucketData> m_buckets)
    {
        this.m_buckets = m_buckets;
    } // setBuckets

    public Collection<BucketData> getBuckets()
    {
        return m_buckets;
    } // getBuckets

    public void setFacetTier(int m_facetTier)
    {
        this.m_facetTier = m_facetTier;
    } // setFacetTier

    public int getFacetTier()
    {
        return m_facetTier;
    } // getFacetTier

    public void setFacetOrder(int m_facetOrder)
    {
        this.m_facetOrder = m_facetOrder;
    } // setFacetOrder

    public int getFacetOrder()
    {
        return m_facetOrder;
    } // getFacetOrder

    public void setDisplayName(String m_displayName)
    {
        this.m_displayName = m_displayName;
    } // setDisplayName

    public String getDisplayName()
    {
        return m_displayName;
    } // getDisplayName

    public void setNlsId(String m_nlsId)
    {
        this.m_nlsId = m_nlsId;
    } // setNlsId

    public String getNlsId()
    {
        return m_nlsId;
    } // getNlsId

    public void setNlsBundle(String m_nlsBundle)
    {
        this.m_nlsBundle = m_nlsBundle;
    } // setNlsBundle

    public String getNlsBundle()
    {
        return m_nlsBundle;
    } // getNlsBundle

} // FacetData
