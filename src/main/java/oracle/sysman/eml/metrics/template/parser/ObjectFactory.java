/*
 * Creates template objects that all share one owner XMLDocument, so nodes built by a single
 * factory belong to the same document until setOwnerDocument swaps it for later creations. Each
 * create method wraps a new Impl around that document, and the two value-taking variants also call
 * setValue on the new element. newInstance and unmarshal accept only the MonitoringTemplate root
 * and return null for anything else, wrapping any exception in the matching JAXB exception. The
 * property methods hold no state, and getSchemaLocation resolves the template XSD from the
 * classpath.
 */
package oracle.sysman.eml.metrics.template.parser;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

/**
 * The Jaxb ObjectFactory Class
 */
public class ObjectFactory {

    /**
     * Starts as a fresh empty document for each factory; every create method and newInstance reads
     * this field at call time.
     */
    private XMLDocument ownerDocument = new XMLDocument();

    public StaticConfigT createStaticConfigT()
    {
        StaticConfigT elem = new StaticConfigTImpl(ownerDocument);
        return elem;
    }

    public AdaptiveConfigT createAdaptiveConfigT()
    {
        AdaptiveConfigT elem = new AdaptiveConfigTImpl(ownerDocument);
        return elem;
    }

    public MetricT createMetricT()
    {
        MetricT elem = new MetricTImpl(ownerDocument);
        return elem;
    }

    public MonitoringTemplate createMonitoringTemplate()
    {
        MonitoringTemplate elem = new MonitoringTemplateImpl(ownerDocument);
        return elem;
    }

    public KeyConditionT createKeyConditionT()
    {
        KeyConditionT elem = new KeyConditionTImpl(ownerDocument);
        return elem;
    }

    public ParamValueT createParamValueT()
    {
        ParamValueT elem = new ParamValueTImpl(ownerDocument);
        return elem;
    }

    public MessageT createMessageT(String value)
    {
        MessageT elem = new MessageTImpl(ownerDocument);
        // The value is applied after construction, so the element is first created empty in
        // ownerDocument and then receives value through setValue.
        elem.setValue(value);
        return elem;
    }

    public MessageT createMessageT()
    {
        MessageT elem = new MessageTImpl(ownerDocument);
        return elem;
    }

    public StaticSettingT createStaticSettingT()
    {
        StaticSettingT elem = new StaticSettingTImpl(ownerDocument);
        return elem;
    }

    public AdaptiveTimeSettingT createAdaptiveTimeSettingT()
    {
        AdaptiveTimeSettingT elem = new AdaptiveTimeSettingTImpl(ownerDocument);
        return elem;
    }

    public MetricExtensionT createMetricExtensionT()
    {
        MetricExtensionT elem = new MetricExtensionTImpl(ownerDocument);
        return elem;
    }

    public ScheduleT createScheduleT()
    {
        ScheduleT elem = new ScheduleTImpl(ownerDocument);
        return elem;
    }

    public CollectionT createCollectionT()
    {
        CollectionT elem = new CollectionTImpl(ownerDocument);
        return elem;
    }

    public MetricSettingT createMetricSettingT()
    {
        MetricSettingT elem = new MetricSettingTImpl(ownerDocument);
        return elem;
    }

    public AdvancedSettingsT createAdvancedSettingsT()
    {
        AdvancedSettingsT elem = new AdvancedSettingsTImpl(ownerDocument);
        return elem;
    }

    public MonitoringTemplateT createMonitoringTemplateT()
    {
        MonitoringTemplateT elem = new MonitoringTemplateTImpl(ownerDocument);
        return elem;
    }

    public ThresholdT createThresholdT()
    {
        ThresholdT elem = new ThresholdTImpl(ownerDocument);
        return elem;
    }

    public PolicyT createPolicyT()
    {
        PolicyT elem = new PolicyTImpl(ownerDocument);
        return elem;
    }

    public PropertyT createPropertyT(String value)
    {
        PropertyT elem = new PropertyTImpl(ownerDocument);
        elem.setValue(value);
        return elem;
    }

    public PropertyT createPropertyT()
    {
        PropertyT elem = new PropertyTImpl(ownerDocument);
        return elem;
    }

    public KeyValueT createKeyValueT()
    {
        KeyValueT elem = new KeyValueTImpl(ownerDocument);
        return elem;
    }

    public Object newInstance(Class javaContentInterface) throws JAXBException
    {

        Object newInstance = null;
        String elemName = javaContentInterface.getName();

        try {
            // The check compares the fully qualified interface name, so only the
            // MonitoringTemplate interface yields an object; MonitoringTemplateT or any other
            // interface returns null.
            if (!(elemName.equals("oracle.sysman.eml.metrics.template.parser.MonitoringTemplate")))
                return null;
            newInstance = new MonitoringTemplateImpl(ownerDocument);
            return newInstance;
        } catch (Exception e) {
            // Any failure while constructing is reported as a JAXBException carrying only the
            // original exception's toString text.
            throw new JAXBException(e.toString());
        }
    }

    public Object getProperty(String name)
    {
        // Returns null for every name, and setProperty below discards its arguments.
        return null;
    }

    public void setProperty(String name, Object value) {
    }

    public Object unmarshal(Node node) throws UnmarshalException
    {
        String elemName = node.getLocalName();
        try {
            // Only the local name is compared, so a MonitoringTemplate element in any namespace is
            // accepted. A null local name throws inside the try and comes back as an
            // UnmarshalException, as does a node that is not an XMLElement.
            if (!(elemName.equals("MonitoringTemplate")))
                return null;
            MonitoringTemplate unode = new MonitoringTemplateImpl((XMLElement)node);
            return unode;
        } catch (Exception e) {
            throw new UnmarshalException(e.toString());
        }
    }

    public void setOwnerDocument(XMLDocument doc)
    {
        ownerDocument = doc;
    }

    public XMLDocument getOwnerDocument()
    {
        return ownerDocument;
    }

    public Object getSchemaLocation() throws Exception
    {
        // The path is absolute on the classpath; Class.getResource returns a URL, or null when no
        // such resource is found.
        return getClass().getResource("/oracle/sysman/emSDK/template/MonitoringTemplate.xsd");
    }

}
