/*
 * JAXB binding, by field access, of a blackout schedule: START_DATE and START_TIME attributes and
 * an optional nested Duration element carrying a LENGTH attribute. Every value stays the text of
 * the XML; nothing here parses dates, times or numbers.
 */
package oracle.sysman.gcagent.jaxb.blackouts;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * When an agent's blackout starts (its date and time, as the agent wrote them) and how long it
 * lasts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "schedule")
public class JaxbSchedule
{
    @XmlAttribute(name = "START_DATE")
    protected String startDate;
    @XmlAttribute(name = "START_TIME")
    protected String startTime;
    /**
     * Null when the Duration element is absent from the schedule.
     */
    @XmlElement(name = "Duration")
    protected JaxbSchedule.Duration duration;

    public String getSTARTDATE() { return startDate; }

    public void setSTARTDATE(String value) { this.startDate = value; }

    public String getSTARTTIME() { return startTime; }

    public void setSTARTTIME(String value) { this.startTime = value; }

    public JaxbSchedule.Duration getDuration() { return duration; }

    public void setDuration(JaxbSchedule.Duration value) { this.duration = value; }

    /**
     * The length of a blackout, in minutes.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Duration
    {
        /**
         * Kept as the attribute's text; an absent LENGTH leaves it null.
         */
        @XmlAttribute(name = "LENGTH")
        protected String length;

        public String getLENGTH() { return length; }

        public void setLENGTH(String value) { this.length = value; }
    }
}
