package oracle.sysman.core.gccompliance.model.backend.ccc.changeRequest.jaxb.publishChangeRequest;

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
 * Root element InboundData, the change requests that a change management connector publishes
 * back: one PropertyList element for each request. Inside a PropertyList the elements are named
 * as its properties (connectorGuid, changeId, scheduledStartDate and so on); targets, facets and
 * the target type come as bracketed tokens such as "[main001][main002]", and user and host repeat.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "propertyList" })
@XmlRootElement(name = "InboundData")
public class InboundData
{

    @XmlElement(name = "PropertyList")
    protected List<PropertyList> propertyList;

    // Creates the list on first access and returns the live list.
    public List<PropertyList> getPropertyList()
    {
        if (propertyList == null)
        {
            propertyList = new ArrayList<PropertyList>();
        }
        return propertyList;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "connectorGuid", "changeId", "scheduledStartDate", "scheduledEndDate", "creationDate",
        "auditableStatus", "emergency", "approvalStatus", "targettype", "target", "facet",
        "user", "host"
    })
    public static class PropertyList
    {

        @XmlElement(required = true)
        protected String connectorGuid;
        @XmlElement(required = true)
        protected String changeId;
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar scheduledStartDate;
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar scheduledEndDate;
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar creationDate;
        protected Boolean auditableStatus;
        protected Boolean emergency;
        protected Boolean approvalStatus;
        protected String targettype;
        protected String target;
        protected String facet;
        protected List<String> user;
        protected List<String> host;

        public String getConnectorGuid()
        {
            return connectorGuid;
        }

        public String getChangeId()
        {
            return changeId;
        }

        public XMLGregorianCalendar getScheduledStartDate()
        {
            return scheduledStartDate;
        }

        public XMLGregorianCalendar getScheduledEndDate()
        {
            return scheduledEndDate;
        }

        public XMLGregorianCalendar getCreationDate()
        {
            return creationDate;
        }

        public Boolean isAuditableStatus()
        {
            return auditableStatus;
        }

        public Boolean isEmergency()
        {
            return emergency;
        }

        public Boolean isApprovalStatus()
        {
            return approvalStatus;
        }

        public String getTargettype()
        {
            return targettype;
        }

        public String getTarget()
        {
            return target;
        }

        public String getFacet()
        {
            return facet;
        }

        // Same lazy creation as getPropertyList: never null, the live list.
        public List<String> getUser()
        {
            if (user == null)
            {
                user = new ArrayList<String>();
            }
            return user;
        }

        public List<String> getHost()
        {
            if (host == null)
            {
                host = new ArrayList<String>();
            }
            return host;
        }
    }
}
