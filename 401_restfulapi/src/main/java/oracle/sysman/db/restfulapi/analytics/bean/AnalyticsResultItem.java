/*
 * Holds one set of analytics query output: a row count, the rows as sorted maps from column name
 * to value, and metadata. JAXB binds it to a result element with count, items and metadata
 * children.
 */
package oracle.sysman.db.restfulapi.analytics.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "result")
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalyticsResultItem {
    @XmlElement(name = "count")
    private long m_count;
    @XmlElement(name = "items")
    private List<TreeMap<String, Object>> m_items;
    @XmlElement(name = "metadata")
    private AnalyticsResultItemMetadata m_metadata;


    /**
     * Starts with an empty list so rows can be appended without a null check; setItems can later
     * replace it, including with null.
     */
    public AnalyticsResultItem() {
        super();
        m_items = new ArrayList<TreeMap<String, Object>>();
    }

    public void setCount(long count) {
        this.m_count = count;
    }

    public long getCount() {
        return this.m_count;
    }

    public void setItems(List<TreeMap<String, Object>> items) {
        this.m_items = items;
    }

    public List<TreeMap<String, Object>> getItems() {
        return m_items;
    }
    
    public void setMetadata(AnalyticsResultItemMetadata metaData) {
        this.m_metadata = metaData;
    }

    public AnalyticsResultItemMetadata getMetadata() {
        return m_metadata;
    }
}
