/*
 * Holds a finished report as content text plus its Format, together with the name, version, query
 * key and query time fields inherited from AwrQueryResult. Instances can only be made through the
 * nested Builder, which Jackson also uses to read JSON. The class-level type info makes the JSON
 * carry an awrResultType property naming the type. Format converts between its constants and the
 * upper-case strings "HTML", "TEXT" and "XML".
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * With Id.NAME and As.PROPERTY, Jackson writes and expects a type name in the awrResultType field
 * of the same JSON object.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "awrResultType"
)
@JsonDeserialize(builder = AwrDbReport.Builder.class)
public class AwrDbReport extends AwrQueryResult {
    private final String content;
    private final Format format;

    /**
     * Create an instance of {@link AwrDbReport} from a {@link Builder}
     *
     * @param builder the builder
     */
    private AwrDbReport(Builder builder) {
        // These first four are inherited fields assigned directly here, and, like content and
        // format, they may be null because build() validates nothing.
        this.name = builder.name;
        this.version = builder.version;
        this.queryKey = builder.queryKey;
        this.dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
        this.content = builder.content;
        this.format = builder.format;
    }

    public String getContent() {
        return content;
    }

    public Format getFormat() {
        return format;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * {@link AwrDbReport} builder static inner class.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private String name;
        private String version;
        private String queryKey;
        private Double dbQueryTimeInSecs;
        private String content;
        private Format format;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder queryKey(String queryKey) {
            this.queryKey = queryKey;
            return this;
        }

        public Builder dbQueryTimeInSecs(Double dbQueryTimeInSecs) {
            this.dbQueryTimeInSecs = dbQueryTimeInSecs;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder format(Format format) {
            this.format = format;
            return this;
        }

        /**
         * Builds an instance of {@link AwrDbReport} based on the builder configuration
         * @return an {@link AwrDbReport} instance
         */
        public AwrDbReport build() {
            // Each call yields a new report from the builder's current values. Changing the
            // builder afterwards leaves reports already built unchanged.
            AwrDbReport awrDbParameterSummary = new AwrDbReport(this);
            return awrDbParameterSummary;
        }

        /**
         * Copies the fields of an existing {@link AwrDbReport} object into this Builder so that it can be
         * further modified and used to build a new instance.
         *
         * @param awrDbReport The existing {@link AwrDbReport} instance
         * @return this Builder instance
         */
        @JsonIgnore
        public Builder copy(AwrDbReport awrDbReport) {
            // This reads the inherited getters as well as getContent and getFormat, overwrites
            // this builder's values and returns the same builder.
            Builder builder = this.name(awrDbReport.getName())
                    .version(awrDbReport.getVersion())
                    .queryKey(awrDbReport.getQueryKey())
                    .dbQueryTimeInSecs(awrDbReport.getDbQueryTimeInSecs())
                    .content(awrDbReport.getContent())
                    .format(awrDbReport.getFormat());
            return builder;
        }
    }

    public enum Format {
        Html("HTML"),
        Text("TEXT"),
        Xml("XML");

        private final String value;
        /**
         * The lookup table is built once when the enum initializes. toMap fails on a repeated key,
         * so every value must stay unique, and matching is exact, so "HTML" finds Html but "html"
         * finds nothing.
         */
        private static Map<String, Format> map = Stream.of(Format.values()).collect(Collectors.toMap(s -> s.value, Function.identity()));

        Format(String value) {
            this.value = value;
        }

        @JsonValue
        public String getValue() {
            return value;
        }

        /**
         * Jackson calls this for a JSON string format value.
         */
        @JsonCreator
        public static Format create(String val) {
            // An unmatched string such as "html" or "Pdf" throws IllegalArgumentException naming
            // it instead of yielding null.
            return Optional.ofNullable(map.get(val)).orElseThrow(() -> new IllegalArgumentException("Invalid Format: " + val));
        }

        /**
         * This delegates to create, so it matches the same case-sensitive way and throws the same
         * exception.
         */
        public static Format fromString(String format) {
            return create(format);
        }
    }
}
