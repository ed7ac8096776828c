/*
 * Wraps a sequence of Alert elements, each pairing one required external event with its instance
 * variables. Both lists are created lazily by their getters and filled by adding to the list that
 * is returned.
 */
package oracle.sysman.core.connector.common.schema.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetAlertsResponse", propOrder =
{
    "alerts"
})
public class GetAlertsResponse
{

    @XmlElement(name = "Alert")
    protected List<GetAlertsResponse.Alert> alerts;

    public List<GetAlertsResponse.Alert> getAlerts()
    {
        if (alerts == null) {
            alerts = new ArrayList<GetAlertsResponse.Alert>();
        }
        return this.alerts;
    }

    // The empty type name makes Alert an anonymous type nested inside the Alert element, not a
    // named schema type.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder =
    {
        "externalEvent",
        "instanceVariables"
    })
    public static class Alert
    {

        @XmlElement(name = "ExternalEvent", required = true)
        protected ExternalEvent externalEvent;
        // Zero or more InstanceVariable elements follow the single ExternalEvent element, as
        // propOrder fixes.
        @XmlElement(name = "InstanceVariable")
        protected List<VariableType> instanceVariables;

        public ExternalEvent getExternalEvent()
        {
            return externalEvent;
        }

        public void setExternalEvent(ExternalEvent value)
        {
            this.externalEvent = value;
        }

        public List<VariableType> getInstanceVariables()
        {
            if (instanceVariables == null) {
                instanceVariables = new ArrayList<VariableType>();
            }
            return this.instanceVariables;
        }

    }

}
