/*
 * Holds the criteria for one subscription search: a subscriber type, a consistency level, and
 * strings for event namespace, event name, DB agent, Java application and XPath filter, each with
 * a plain getter and setter. A caller fills it in and hands it to
 * SubscriptionFilterHandler.performFiltering, which reads every field. Any field left null is
 * passed on to the search as null.
 */
package oracle.sysman.emai.model.sca.share.edn;

public class SubscriptionFilter
{
    /**
     * Defaults to ALL so the handler's switch has a value when no type is set; setting it to null
     * would make that switch throw a NullPointerException.
     */
    SubscriberType subscriberType =SubscriberType.ALL;
    /**
     * No default: null means no consistency level is passed to the search.
     */
    ConsistencyLevel consistencyLevel;
    String eventNameSpace;
    String eventName;
    String dbAgentName;
    String javaAppName;
    String xPathFilter;


    public void setSubscriberType(SubscriberType s)
    {
        subscriberType =s;
    }

    public SubscriberType getSubscriberType()
    {
        return subscriberType;
    }


    public void setConsistencyLevel(ConsistencyLevel s)
    {
        consistencyLevel =s;
    }

    public ConsistencyLevel getConsistencyLevel()
    {
        return consistencyLevel;
    }

    public void setEventNameSpace(String s)
    {
        eventNameSpace =s;
    }

    public String getEventNameSpace()
    {
        return eventNameSpace;
    }


     public void setEventName(String s)
    {
        eventName = s;
    }

    public String getEventName()
    {
        return eventName;
    }

    public void setDbAgentName(String s)
    {
        dbAgentName = s;
    }

    public String getDbAgentName()
    {
        return dbAgentName;
    }

    public void setJavaAppName(String s)
    {
        javaAppName = s;
    }

    public String getJavaAppName()
    {
        return javaAppName;
    }

     public void setXPathFilter(String s)
    {
        xPathFilter = s;
    }

    public String getXPathFilter()
    {
        return xPathFilter;
    }
}
