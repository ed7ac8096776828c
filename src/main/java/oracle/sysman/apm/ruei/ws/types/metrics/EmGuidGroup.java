package oracle.sysman.apm.ruei.ws.types.metrics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "emGuidGroup", propOrder =
{
    "groupID",
    "emGuid"
})
public class EmGuidGroup
{
    // Required in the schema, but nothing here rejects a null group ID.
    @XmlElement(required = true)
    protected String groupID;
    protected List<String> emGuid;

    /**
     * Retrieves group ID
     *
     * @return a group ID
     */
    public String getGroupID()
    {
        return groupID;
    }

    /**
     * Sets group ID
     *
     * @param value
     */
    public void setGroupID(String value)
    {
        this.groupID = value;
    }

    /**
     * Retrieves EM GUIDs by group ID
     *
     * @return list of EM GUIDs
     */
    public List<String> getEmGuid()
    {
        // A missing emGuid element leaves the field null; this getter turns that into an empty
        // live list, which callers and JAXB both add to.
        if (emGuid == null) {
            emGuid = new ArrayList<String>();
        }
        return this.emGuid;
    }

}
