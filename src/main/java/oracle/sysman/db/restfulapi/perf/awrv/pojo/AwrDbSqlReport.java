/*
 * Holds an AWR SQL report as text content plus its Format, on top of the inherited name, version,
 * query key and query time. Instances are made only through Builder, either by chained calls
 * ending in build() or by Jackson, which reads JSON through the same builder. The awrResultType
 * property in the JSON names the concrete result type. Format is written and read as its "HTML" or
 * "TEXT" string rather than its constant name.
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

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "awrResultType")
@JsonDeserialize(builder = AwrDbSqlReport.Builder.class)
public class AwrDbSqlReport extends AwrQueryResult {

    private final String content;
    private final Format format;

    public enum Format {
        Html("HTML"),
        Text("TEXT"),
        ;

        private final String value;
        /**
         * Built once from the constants and keyed by their string value; two constants with the
         * same value would make toMap throw during class initialization.
         */
        private static Map<String, Format> map = Stream.of(Format.values())
                .collect(Collectors.toMap(s -> s.value, Function.identity()));

        private Format(String value) {
            this.value = value;
        }

        @JsonValue
        public String getValue() {
            return value;
        }

        @JsonCreator
        public static Format create(String key) {
            // Lookup is exact and case-sensitive: "TEXT" gives Text, while "text" or any unknown
            // key throws IllegalArgumentException, which also makes deserialization fail.
            return Optional.ofNullable(map.get(key))
                    .orElseThrow(() -> new IllegalArgumentException("Invalid Format: " + key));
        }

        public static Format fromString(String str) {
            return create(str);
        }
    }

    /**
     * Builder values that were never set stay null here; nothing is checked.
     */
    private AwrDbSqlReport(Builder builder) {
        name = builder.name;
        version = builder.version;
        queryKey = builder.queryKey;
        dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
        content = builder.content;
        format = builder.format;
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
        public AwrDbSqlReport build() {
            return new AwrDbSqlReport(this);
        }
        /**
         * Jackson ignores this because, with an empty prefix, a one-argument method returning the
         * builder would otherwise look like a property setter named copy. It loads all six values
         * from an existing report so a changed copy can be built, sharing the same content string
         * and Format.
         */
        @JsonIgnore
        public Builder copy(AwrDbSqlReport o){
            return name(o.getName())
                    .version(o.getVersion())
                    .queryKey(o.getQueryKey())
                    .dbQueryTimeInSecs(o.getDbQueryTimeInSecs())
                    .content(o.getContent())
                    .format(o.getFormat());
        }
    }

}
