package oracle.sysman.db.dbreplay.pojo.xml.replayclienthost;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Each configuration in the list is written as a repeated child element, in list order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "replayClientHostConfiguration"
})
@XmlRootElement(name = "replayClientHostConfigurations")
public class ReplayClientHostConfigurations {

    protected List<ReplayClientHostConfiguration> replayClientHostConfiguration;

    /**
     * Gets the value of the replayClientHostConfiguration property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the replayClientHostConfiguration property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReplayClientHostConfiguration().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReplayClientHostConfiguration }
     * 
     * 
     */
    public List<ReplayClientHostConfiguration> getReplayClientHostConfiguration() {
        // The list is created lazily, so a document with no configurations returns an empty list
        // rather than null.
        if (replayClientHostConfiguration == null) {
            replayClientHostConfiguration = new ArrayList<ReplayClientHostConfiguration>();
        }
        return this.replayClientHostConfiguration;
    }

}
