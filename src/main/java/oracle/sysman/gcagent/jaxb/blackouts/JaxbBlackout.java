package oracle.sysman.gcagent.jaxb.blackouts;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A blackout that an agent started on its own and uploads: its GUID, unique name and
 * description, whether it covers the whole node and whether jobs may run during it (the flags as
 * "TRUE" or "FALSE"), its schedule and its targets.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "blackout", propOrder = { "schedule", "target" })
@XmlRootElement(name = "Blackout")
public class JaxbBlackout
{
    @XmlAttribute(name = "GUID", required = true)
    protected String guid;
    @XmlAttribute(name = "UNIQ_NAME")
    protected String uniqName;
    @XmlAttribute(name = "DESCRIPTION")
    protected String description;
    @XmlAttribute(name = "NODE_LEVEL")
    protected String nodeLevel;
    @XmlAttribute(name = "ALLOW_JOBS")
    protected String allowJobs;
    @XmlElement(name = "Schedule")
    protected List<JaxbSchedule> schedule;
    @XmlElement(name = "Target")
    protected List<JaxbTarget> target;

    public String getGUID() { return guid; }

    public void setGUID(String value) { this.guid = value; }

    public String getUNIQNAME() { return uniqName; }

    public void setUNIQNAME(String value) { this.uniqName = value; }

    public String getDESCRIPTION() { return description; }

    public void setDESCRIPTION(String value) { this.description = value; }

    public String getNODELEVEL() { return nodeLevel; }

    public void setNODELEVEL(String value) { this.nodeLevel = value; }

    public String getALLOWJOBS() { return allowJobs; }

    public void setALLOWJOBS(String value) { this.allowJobs = value; }

    /**
     * The live list of the blackout's schedules; the loader uses the first.
     */
    public List<JaxbSchedule> getSchedule()
    {
        if (schedule == null)
            schedule = new ArrayList<JaxbSchedule>();
        return schedule;
    }

    /**
     * The live list of the blackout's targets.
     */
    public List<JaxbTarget> getTarget()
    {
        if (target == null)
            target = new ArrayList<JaxbTarget>();
        return target;
    }
}
