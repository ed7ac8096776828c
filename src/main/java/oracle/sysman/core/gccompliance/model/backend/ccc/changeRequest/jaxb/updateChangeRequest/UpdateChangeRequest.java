/*
 * Maps the UpdateChangeRequest XML document to Java objects for JAXB: a required ChangeID plus an
 * optional AddAnnotation and an optional DeleteAnnotation. Both annotation types carry the same
 * observation details (IDs, times, entity, host, user, process, URL) and lists of rules, targets
 * and facets, and DeleteAnnotation appends a deletion time and message. The Rule, Target and Facet
 * classes are nested in DeleteAnnotation and shared by AddAnnotation, so both write identical
 * child elements. JAXB binds the fields directly, so the accessors serve only Java callers. List
 * properties have only getters, which create the list on first use.
 */
package oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.updateChangeRequest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Field access means JAXB reads and writes the protected fields directly and bypasses the
 * accessors. propOrder fixes the child order as ChangeID, AddAnnotation, DeleteAnnotation. The
 * empty type name makes the type anonymous inside the root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "changeID", "addAnnotation", "deleteAnnotation"
})
@XmlRootElement(name = "UpdateChangeRequest")
public class UpdateChangeRequest
{

    // Marked required in the binding, but nothing here sets or checks it. Callers must call
    // setChangeID before marshalling, because a null field is left out of the output.
    @XmlElement(name = "ChangeID", required = true)
    protected String changeID;
    // Optional, so a null value leaves the AddAnnotation element out; a request may carry an
    // addition, a deletion, both or neither.
    @XmlElement(name = "AddAnnotation")
    protected AddAnnotation addAnnotation;
    @XmlElement(name = "DeleteAnnotation")
    protected DeleteAnnotation deleteAnnotation;

    public UpdateChangeRequest()
    {
    }

    public String getChangeID()
    {
        return changeID;
    }

    public void setChangeID(String value)
    {
        changeID = value;
    }

    public AddAnnotation getAddAnnotation()
    {
        return addAnnotation;
    }

    public void setAddAnnotation(AddAnnotation value)
    {
        addAnnotation = value;
    }

    public DeleteAnnotation getDeleteAnnotation()
    {
        return deleteAnnotation;
    }

    public void setDeleteAnnotation(DeleteAnnotation value)
    {
        deleteAnnotation = value;
    }

    // The fourteen names in propOrder must match the field names exactly and set the XML sequence.
    // A new field has to be listed here too, or JAXB rejects the class when the context is built.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "observationID", "activityTime", "observationTime", "entityType", "entityName",
        "observationType", "rule", "target", "host", "facet",
        "user", "processName", "pid", "url"
    })
    public static class AddAnnotation
    {

        @XmlElement(name = "ObservationID", required = true)
        protected String observationID;
        // With the dateTime schema type the calendar is written in xs:dateTime lexical form,
        // keeping whatever time zone and fractional seconds the value holds.
        @XmlElement(name = "ActivityTime", required = true)
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar activityTime;
        @XmlElement(name = "ObservationTime", required = true)
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar observationTime;
        @XmlElement(name = "EntityType", required = true)
        protected String entityType;
        @XmlElement(name = "EntityName", required = true)
        protected String entityName;
        @XmlElement(name = "ObservationType", required = true)
        protected String observationType;
        // Typed with the DeleteAnnotation nested class, so an added annotation's Rule elements
        // hold the same RuleName and CSName children as a deleted one's. A list field with an
        // element name yields one Rule element per entry, with no wrapper element.
        @XmlElement(name = "Rule", required = true)
        protected List<DeleteAnnotation.Rule> rule;
        @XmlElement(name = "Target", required = true)
        protected List<DeleteAnnotation.Target> target;
        @XmlElement(name = "Host", required = true)
        protected String host;
        @XmlElement(name = "Facet", required = true)
        protected List<DeleteAnnotation.Facet> facet;
        @XmlElement(name = "User", required = true)
        protected String user;
        @XmlElement(name = "ProcessName", required = true)
        protected String processName;
        // Held as a String, so any text is accepted and no numeric check is made.
        @XmlElement(name = "PID", required = true)
        protected String pid;
        @XmlElement(name = "URL", required = true)
        protected String url;

        public AddAnnotation()
        {
        }

        public String getObservationID()
        {
            return observationID;
        }

        public void setObservationID(String value)
        {
            observationID = value;
        }

        public XMLGregorianCalendar getActivityTime()
        {
            return activityTime;
        }

        public void setActivityTime(XMLGregorianCalendar value)
        {
            activityTime = value;
        }

        public XMLGregorianCalendar getObservationTime()
        {
            return observationTime;
        }

        public void setObservationTime(XMLGregorianCalendar value)
        {
            observationTime = value;
        }

        public String getEntityType()
        {
            return entityType;
        }

        public void setEntityType(String value)
        {
            entityType = value;
        }

        public String getEntityName()
        {
            return entityName;
        }

        public void setEntityName(String value)
        {
            entityName = value;
        }

        public String getObservationType()
        {
            return observationType;
        }

        public void setObservationType(String value)
        {
            observationType = value;
        }

        // Creates the list on the first call and returns the live field, so callers add rules with
        // getRule().add(...); there is no setter. Until this is called the field stays null, which
        // marshals the same as an empty list: no Rule elements at all.
        public List<DeleteAnnotation.Rule> getRule()
        {
            if(rule == null)
            {
                rule = new ArrayList<DeleteAnnotation.Rule>();
            }
            return rule;
        }

        // Same lazy pattern as getRule: the returned list is the field itself, so changes to it
        // are what gets marshalled.
        public List<DeleteAnnotation.Target> getTarget()
        {
            if(target == null)
            {
                target = new ArrayList<DeleteAnnotation.Target>();
            }
            return target;
        }

        public String getHost()
        {
            return host;
        }

        public void setHost(String value)
        {
            host = value;
        }

        // Same lazy pattern. After unmarshalling, the list already holds the parsed Facet entries
        // because JAXB fills the field directly.
        public List<DeleteAnnotation.Facet> getFacet()
        {
            if(facet == null)
            {
                facet = new ArrayList<DeleteAnnotation.Facet>();
            }
            return facet;
        }

        public String getUser()
        {
            return user;
        }

        public void setUser(String value)
        {
            user = value;
        }

        public String getProcessName()
        {
            return processName;
        }

        public void setProcessName(String value)
        {
            processName = value;
        }

        // The accessors use upper-case PID and URL while the fields are pid and url. With field
        // access the XML names come from the @XmlElement annotations, not from these method names.
        public String getPID()
        {
            return pid;
        }

        public void setPID(String value)
        {
            pid = value;
        }

        public String getURL()
        {
            return url;
        }

        public void setURL(String value)
        {
            url = value;
        }
    }

    // Same sequence as AddAnnotation with DeleteTime and DeleteMessage appended, so the first
    // fourteen child elements of both annotation types line up one for one.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "observationID", "activityTime", "observationTime", "entityType", "entityName",
        "observationType", "rule", "target", "host", "facet",
        "user", "processName", "pid", "url", "deleteTime",
        "deleteMessage"
    })
    public static class DeleteAnnotation
    {

        @XmlElement(name = "ObservationID", required = true)
        protected String observationID;
        @XmlElement(name = "ActivityTime", required = true)
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar activityTime;
        @XmlElement(name = "ObservationTime", required = true)
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar observationTime;
        @XmlElement(name = "EntityType", required = true)
        protected String entityType;
        @XmlElement(name = "EntityName", required = true)
        protected String entityName;
        @XmlElement(name = "ObservationType", required = true)
        protected String observationType;
        // Lists of the nested Rule, Target and Facet classes declared below; AddAnnotation's lists
        // point at these same classes.
        @XmlElement(name = "Rule", required = true)
        protected List<Rule> rule;
        @XmlElement(name = "Target", required = true)
        protected List<Target> target;
        @XmlElement(name = "Host", required = true)
        protected String host;
        @XmlElement(name = "Facet", required = true)
        protected List<Facet> facet;
        @XmlElement(name = "User", required = true)
        protected String user;
        @XmlElement(name = "ProcessName", required = true)
        protected String processName;
        @XmlElement(name = "PID", required = true)
        protected String pid;
        @XmlElement(name = "URL", required = true)
        protected String url;
        // Extra to AddAnnotation; with the dateTime schema type it is written in the same form as
        // ActivityTime and ObservationTime.
        @XmlElement(name = "DeleteTime", required = true)
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar deleteTime;
        @XmlElement(name = "DeleteMessage", required = true)
        protected String deleteMessage;

        public DeleteAnnotation()
        {
        }

        public String getObservationID()
        {
            return observationID;
        }

        public void setObservationID(String value)
        {
            observationID = value;
        }

        public XMLGregorianCalendar getActivityTime()
        {
            return activityTime;
        }

        public void setActivityTime(XMLGregorianCalendar value)
        {
            activityTime = value;
        }

        public XMLGregorianCalendar getObservationTime()
        {
            return observationTime;
        }

        public void setObservationTime(XMLGregorianCalendar value)
        {
            observationTime = value;
        }

        public String getEntityType()
        {
            return entityType;
        }

        public void setEntityType(String value)
        {
            entityType = value;
        }

        public String getEntityName()
        {
            return entityName;
        }

        public void setEntityName(String value)
        {
            entityName = value;
        }

        public String getObservationType()
        {
            return observationType;
        }

        public void setObservationType(String value)
        {
            observationType = value;
        }

        // Lazily creates the live rule list. An empty list, like a null field, produces no Rule
        // elements.
        public List<Rule> getRule()
        {
            if(rule == null)
            {
                rule = new ArrayList<Rule>();
            }
            return rule;
        }

        public List<Target> getTarget()
        {
            if(target == null)
            {
                target = new ArrayList<Target>();
            }
            return target;
        }

        public String getHost()
        {
            return host;
        }

        public void setHost(String value)
        {
            host = value;
        }

        public List<Facet> getFacet()
        {
            if(facet == null)
            {
                facet = new ArrayList<Facet>();
            }
            return facet;
        }

        public String getUser()
        {
            return user;
        }

        public void setUser(String value)
        {
            user = value;
        }

        public String getProcessName()
        {
            return processName;
        }

        public void setProcessName(String value)
        {
            processName = value;
        }

        public String getPID()
        {
            return pid;
        }

        public void setPID(String value)
        {
            pid = value;
        }

        public String getURL()
        {
            return url;
        }

        public void setURL(String value)
        {
            url = value;
        }

        public XMLGregorianCalendar getDeleteTime()
        {
            return deleteTime;
        }

        public void setDeleteTime(XMLGregorianCalendar value)
        {
            deleteTime = value;
        }

        public String getDeleteMessage()
        {
            return deleteMessage;
        }

        public void setDeleteMessage(String value)
        {
            deleteMessage = value;
        }

        // One facet entry, written as FacetID then FacetDisplayName; both values are plain strings
        // with no format check.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "facetID", "facetDisplayName"
        })
        public static class Facet
        {

            @XmlElement(name = "FacetID", required = true)
            protected String facetID;
            @XmlElement(name = "FacetDisplayName", required = true)
            protected String facetDisplayName;

            public Facet()
            {
            }

            public String getFacetID()
            {
                return facetID;
            }

            public void setFacetID(String value)
            {
                facetID = value;
            }

            public String getFacetDisplayName()
            {
                return facetDisplayName;
            }

            public void setFacetDisplayName(String value)
            {
                facetDisplayName = value;
            }
        }

        // One rule entry, written as RuleName then CSName. getCSName and setCSName expose the
        // csName field, while the element name comes from the annotation.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "ruleName", "csName"
        })
        public static class Rule
        {

            @XmlElement(name = "RuleName", required = true)
            protected String ruleName;
            @XmlElement(name = "CSName", required = true)
            protected String csName;

            public Rule()
            {
            }

            public String getRuleName()
            {
                return ruleName;
            }

            public void setRuleName(String value)
            {
                ruleName = value;
            }

            public String getCSName()
            {
                return csName;
            }

            public void setCSName(String value)
            {
                csName = value;
            }
        }

        // One target entry, written as TargetGUID then TargetDisplayName. The GUID is kept as a
        // String, so its format is not checked here.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "targetGUID", "targetDisplayName"
        })
        public static class Target
        {

            @XmlElement(name = "TargetGUID", required = true)
            protected String targetGUID;
            @XmlElement(name = "TargetDisplayName", required = true)
            protected String targetDisplayName;

            public Target()
            {
            }

            public String getTargetGUID()
            {
                return targetGUID;
            }

            public void setTargetGUID(String value)
            {
                targetGUID = value;
            }

            public String getTargetDisplayName()
            {
                return targetDisplayName;
            }

            public void setTargetDisplayName(String value)
            {
                targetDisplayName = value;
            }
        }
    }

}
