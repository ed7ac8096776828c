package oracle.sysman.apm.ruei.ws.types.metrics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * A response about a collection of queries which meets the requested criteria.
 */
@XmlRootElement(name = "getQueryConfigListResponse", namespace = "http://model.apm.sysman.oracle/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getQueryConfigListResponse", propOrder =
{
    "_return"
})
public class GetQueryConfigListResponse
{
    // The field name carries an underscore because return is a keyword, and the annotation
    // restores the XML name "return".
    @XmlElement(name = "return")
    protected List<QueryConfig> _return;

    /**
     * Return query list
     *
     * @return query list
     */
    public List<QueryConfig> getReturn()
    {
        // Created on first access, so callers can add to the result directly without a setter.
        if (_return == null) {
            _return = new ArrayList<QueryConfig>();
        }
        return this._return;
    }

}
