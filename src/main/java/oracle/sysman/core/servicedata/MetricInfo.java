/*
 * Describes one metric: name, description, kind, value kind, range support, provider, instance
 * type and optional string metadata. The constructors chain. The ten-argument form stores metric
 * group and column in the metadata for GENERIC and MULTIPART metrics, and the eleven-argument form
 * adds key parts for MULTIPART only. The two nested enums map text names to constants through a
 * trimmed, case-insensitive search that returns null when nothing matches.
 */
package oracle.sysman.core.servicedata;

import java.util.HashMap;
import java.util.Map;

public class MetricInfo {
    public enum ValueType {
        // String: string value
        // Integer: integer value
        // Percentage: percentage value
        // Number: number value
        // Mix: passed as string, holding values in different formats
        STRING("String"), INTEGER("Integer"), PERCENTAGE("Percentage"), NUMBER("Number"), MIX("Mix");

        private String valueType;

        ValueType(final String typeName) {
            valueType = typeName;

        }

        public String getValueType() {
            return valueType;
        }

        /**
         * " percentage " matches PERCENTAGE after trimming and ignoring case. A null or unmatched
         * text gives null rather than an exception.
         */
        public static ValueType getType(String text) {
            if (text == null) {
                return null;
            }
            text = text.trim();

            for (final ValueType type : ValueType.values()) {
                if (type.getValueType().equalsIgnoreCase(text)) {
                    return type;
                }
            }

            return null;
        }
    }

    public enum Type {
        // Custom: defined by service
        CUSTOM("Custom"),
        // Generic: metadata contains metric group and column
        GENERIC("Generic"),
        // Multipart: metadata contains metric group, column and key parts
        MULTIPART("Multipart");

        private String type;

        Type(final String typeName) {
            type = typeName;
        }

        public String getType() {
            return type;
        }

        /**
         * Same rule as ValueType.getType: "multipart" gives MULTIPART, and null or unknown text
         * gives null.
         */
        public static Type getType(String text) {
            if (text == null) {
                return null;
            }
            text = text.trim();

            for (final Type type : Type.values()) {
                if (type.getType().equalsIgnoreCase(text)) {
                    return type;
                }
            }

            return null;
        }
    }

    private String name = null;
    private String description = null;

    /**
     * Every constructor assigns these two fields, so the defaults are overwritten, even by a null
     * argument.
     */
    private Type type = Type.GENERIC;
    private ValueType valueType = ValueType.NUMBER;
    /**
     * Stays null until a GENERIC or MULTIPART constructor or setMetadata sets it; getMetadataValue
     * allows for null.
     */
    private Map<String/* Metadata Key name */, String/* value */> metadata = null;

    private boolean supportRange = true;

    private String instanceTypeName = null; // Host,Cluster,Database type
    private String providerType = null;
    // Whether getting the total count is supported
    private boolean isTotalCountSupported = false;

    /**
     * Leaves the metadata null and total count unsupported.
     */
    public MetricInfo(final String metricName, final String metricDescription, final Type metricType, final ValueType metricValueType, final boolean range, final String provider,
            final String instance) {
        name = metricName;
        description = metricDescription;
        type = metricType;
        valueType = metricValueType;
        supportRange = range;
        providerType = provider;
        instanceTypeName = instance;
    }

    public MetricInfo(final String metricName, final String metricDescription, final Type metricType, final ValueType metricValueType, final boolean range, final String provider,
            final String instance, final String metricGroup, final String metricColumn) {
        // Delegates with total count unsupported.
        this(metricName, metricDescription, metricType, metricValueType, range, provider, instance, metricGroup, metricColumn, false);
    }

    public MetricInfo(final String metricName, final String metricDescription, final Type metricType, final ValueType metricValueType, final boolean range, final String provider,
            final String instance, final String metricGroup, final String metricColumn, final boolean isTotalCount) {
        name = metricName;
        description = metricDescription;
        type = metricType;
        valueType = metricValueType;
        supportRange = range;
        providerType = provider;
        instanceTypeName = instance;

        // CUSTOM metrics get no metadata. For the other two kinds, group and column are stored
        // even when they are null.
        if ((type == Type.GENERIC) || (type == Type.MULTIPART)) { // add metric
                                                                  // metadata
            if (metadata == null) {
                metadata = new HashMap<String, String>();
            }
            metadata.put(MetricsCore.GenericProp.metric_group.toString(), metricGroup);
            metadata.put(MetricsCore.GenericProp.metric_column.toString(), metricColumn);
        }
        isTotalCountSupported = isTotalCount;
    }

    public MetricInfo(final String metricName, final String metricDescription, final Type metricType, final ValueType metricValueType, final boolean range, final String provider,
            final String instance, final String metricGroup, final String metricColumn, final String key_parts, final boolean isTotalCountsupp) {
        // The delegated constructor already stored group and column for MULTIPART. Key parts are
        // added only for MULTIPART and ignored for GENERIC and CUSTOM.
        this(metricName, metricDescription, metricType, metricValueType, range, provider, instance, metricGroup, metricColumn, isTotalCountsupp);

        if (type == Type.MULTIPART) { // add metric metadata
            if (metadata == null) {
                metadata = new HashMap<String, String>();
            }
            metadata.put(MetricsCore.GenericProp.key_parts.toString(), key_parts);
        }
    }

    /**
     * Copies the given metric info for another instance type and provider.
     *
     * @param metricInfo
     * @param instanceType
     * @param provider
     */
    MetricInfo(final MetricInfo metricInfo, final String instanceType, final String provider) {
        // The copy takes name, description, kinds and range support from the source. It starts
        // with no metadata and total count unsupported, because neither is carried over.
        name = metricInfo.getName();
        description = metricInfo.getDescription();
        type = metricInfo.getType();
        valueType = metricInfo.getValueType();
        supportRange = metricInfo.supportRange();
        instanceTypeName = instanceType;
        providerType = provider;
    }

    /**
     * @param metricMetadata
     *            the metadata to set
     */
    public void setMetadata(final Map<String, String> metricMetadata) {
        // Stores the caller's map itself, so later changes to that map show here.
        metadata = metricMetadata;
    }

    /**
     * Retrieve metric metadata value for given key
     *
     * @param key
     * @return the metadata value, or null if there is no metadata
     */
    public String getMetadataValue(final String key) {
        // Returns null when there is no metadata or the key is absent.
        if (metadata != null) {
            return metadata.get(key);
        }

        return null;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return the type
     */
    public Type getType() {
        return type;
    }

    /**
     * @return the valueType
     */
    public ValueType getValueType() {
        return valueType;
    }

    public boolean supportRange() {
        return supportRange;
    }

    public String getInstanceTypeName() {
        return instanceTypeName;
    }

    /**
     * @return the providerType
     */
    public String getProviderType() {
        return providerType;
    }

    public void setIsTotalCountSupported(final boolean isTotalCountSupported) {
        this.isTotalCountSupported = isTotalCountSupported;
    }

    public boolean isIsTotalCountSupported() {
        return isTotalCountSupported;
    }
}
