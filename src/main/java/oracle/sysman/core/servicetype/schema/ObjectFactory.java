/*
 * Gives JAXB a no-argument factory method for each of fifteen top-level and nested schema classes,
 * and each call returns a new instance with no fields set.
 */
package oracle.sysman.core.servicetype.schema;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public AttributesExtension.Attribute.MetricsBased createAttributesExtensionAttributeMetricsBased() {
        return new AttributesExtension.Attribute.MetricsBased();
    }

    public ChildServices.Service.ChildRelationship createChildServicesServiceChildRelationship() {
        return new ChildServices.Service.ChildRelationship();
    }

    /**
     * A new RueiMetric reads isEnabled as false until it is set, the reverse of the Metric and
     * Availability defaults.
     */
    public Metrics.RueiMetric createMetricsRueiMetric() {
        return new Metrics.RueiMetric();
    }

    public Metrics.Metric createMetricsMetric() {
        // A new Metric has a null isEnabled, which isIsEnabled reads as true, and range starts
        // false.
        return new Metrics.Metric();
    }

    public ServiceTypeMetaData createServiceTypeMetaData() {
        return new ServiceTypeMetaData();
    }

    public Metrics.Availability createMetricsAvailability() {
        return new Metrics.Availability();
    }

    public AttributesExtension.Attribute.PropertyBased createAttributesExtensionAttributePropertyBased() {
        return new AttributesExtension.Attribute.PropertyBased();
    }

    public ChildServices createChildServices() {
        return new ChildServices();
    }

    public ServiceTypeMetaData.DiscoveryProperty createServiceTypeMetaDataDiscoveryProperty() {
        return new ServiceTypeMetaData.DiscoveryProperty();
    }

    public AttributesExtension createAttributesExtension() {
        return new AttributesExtension();
    }

    public Metrics createMetrics() {
        return new Metrics();
    }

    public ServiceTypeMetaData.SupportedRollups createServiceTypeMetaDataSupportedRollups() {
        return new ServiceTypeMetaData.SupportedRollups();
    }

    public ChildServices.Service createChildServicesService() {
        return new ChildServices.Service();
    }

    public Metrics.Availability.AvailabilityTargetRelationship createMetricsAvailabilityAvailabilityTargetRelationship() {
        return new Metrics.Availability.AvailabilityTargetRelationship();
    }

    public AttributesExtension.Attribute createAttributesExtensionAttribute() {
        return new AttributesExtension.Attribute();
    }

}
