package oracle.sysman.emSDK.core.extensibility.plugin;

import java.io.Serializable;

/**
 * EMPluginId is the plugin identifier.  It uniquely identifies a plugin,
 * and is in a structured format.
 * id = vendorId.productId.pluginTag
 */
public class EMPluginId implements Serializable
{
    // serial version id
    private static final long serialVersionUID = 4815162342L;
    // vendor id
    private final String m_vendorId;
    // product id
    private final String m_productId;
    // plugin tag
    private final String m_pluginTag;
    // hash value
    private int m_hash=0;

    // separator between the id fields; a regex metacharacter, so it is
    // escaped when splitting an id string
    public static final String EMPLUGIN_ID_FIELD_SEPARATOR = ".";

    /**
     * An id string must split into exactly vendor, product and tag.
     */
    private static final int EMPLUGIN_ID_NUM_FIELDS = 3;

    /**
     * Create the plugin id
     * @param vendorId vendor id
     * @param productId product id
     * @param pluginTag tag
     */
    public EMPluginId(String vendorId, String productId, String pluginTag)
    {
        // No validation is done here. A field containing "." yields an id that the String
        // constructor cannot parse back. Such a field also makes distinct triples compare equal:
        // ("a.b","c","d") and ("a","b.c","d") both become "a.b.c.d". A null field appears as
        // "null" in getId().
        m_vendorId = vendorId;
        m_productId = productId;
        m_pluginTag = pluginTag;
    }

    /**
     * Plugin id constructor
     * @param id id
     */
    public EMPluginId(String id)
    {
        // The dot is escaped because split takes a regex. Trailing empty strings are dropped:
        // "a.b." gives 2 fields and is rejected, while "a..b" gives 3 and is accepted with an
        // empty product id. A null id throws NullPointerException.
        String [] fields = id.split("\\.");
        if (fields.length != EMPLUGIN_ID_NUM_FIELDS)
        {
            // something wrong
            throw new IllegalArgumentException("Ill formed plugin id "+id);
        }

        m_vendorId = fields[0];
        m_productId = fields[1];
        m_pluginTag = fields[2];
    }

    /**
     * Get the plugin id in string form.
     * @return the id
     */
    public String getId()
    {
        // Joins the three fields with the separator. equals and hashCode both use this joined
        // form.
        return m_vendorId + EMPLUGIN_ID_FIELD_SEPARATOR +
                m_productId + EMPLUGIN_ID_FIELD_SEPARATOR +
                m_pluginTag;
    }

    @Override
    public String toString()
    {
        return getId();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        // The instanceof check also admits subclasses. Equality then depends only on the joined id
        // string.
        if (!(obj instanceof EMPluginId)) return false;
        EMPluginId pluginId = (EMPluginId)obj;
        // Equal joined strings mean equal ids, consistent with hashCode, which also hashes
        // getId().
        return getId().equals(pluginId.getId());
    }

    @Override
    public int hashCode()
    {
        // 0 means "not yet computed", so an id whose string hashes to 0 is recomputed on every
        // call. Concurrent first calls store the same value, because String.hashCode is
        // deterministic. That also keeps a serialized cached hash valid after reading back.
        if (m_hash==0)
        {
            m_hash = getId().hashCode();
        }
        return m_hash;
    }


    /**
     * Get the vendor id.
     * @return vendor id.
     */
    public String getVendorId()
    {
        return m_vendorId;
     }

    /**
     * Get the product id.
     * @return product id.
     */
    public String getProductId()
    {
        return m_productId;
     }

    /**
     * Get the plugin tag.
     * @return tag
     */
    public String getPluginTag()
    {
        return m_pluginTag;
    }
}
