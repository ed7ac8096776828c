/*
 * Immutable response envelope that pairs a list of items with a count, links, named-query metadata
 * and a result status. It is built only through a builder: callers get one from builder(), chain
 * the setters, then call build(), and the protected constructor copies the builder's fields into
 * the final ones. Subclasses can extend the generic builder with their own types so that chained
 * calls keep returning the subclass builder.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryMetadata;

public class QueryResultsList {

    /**
     * ALWAYS keeps items in Jackson output even where a looser inclusion setting would drop null
     * or empty values.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    private final List<?> items;
    private final Integer count;
    private final Links links;
    private final NamedQueryMetadata metadata;
    private final ResultStatus resultStatus;

    public List<?> getItems() {
        // A null list is replaced by a fresh empty list on each call, so callers never see null,
        // but changes to that empty list are lost.
        if (null == this.items) {
            return new ArrayList<>();
        } else {
            return items;
        }
    }

    public Integer getCount() {
        return count;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public Links getLinks() {
        return links;
    }

    public NamedQueryMetadata getMetadata() {
        return metadata;
    }

    // start of abstract builder class
    public static abstract class QueryResultsBuilder<R extends QueryResultsList, B extends QueryResultsBuilder<R,B>> {

        private List<?> items;
        private Integer count;
        private Links links;
        private NamedQueryMetadata metadata;
        private ResultStatus resultStatus;

        public B items(List<?> items) {
            this.items = items;
            // This unchecked cast only holds when a subclass names itself as B, as
            // DefaultQueryResultsBuilder does.
            return (B) this;
        }

        public B count(Integer count) {
            this.count = count;
            return (B) this;
        }

        public B resultStatus(ResultStatus resultStatus) {
            this.resultStatus = resultStatus;
            return (B) this;
        }

        public B links(Links links) {
            this.links = links;
            return (B) this;
        }

        public B metadata(NamedQueryMetadata metadata) {
            this.metadata = metadata;
            return (B) this;
        }

        public abstract R build();
    }

    // start of default builder class
    private static class DefaultQueryResultsBuilder extends QueryResultsBuilder<QueryResultsList, DefaultQueryResultsBuilder> {
        @Override
        public QueryResultsList build() {
            return new QueryResultsList(this);
        }
    }

    /**
     * Because of the wildcard type, chained calls return QueryResultsBuilder and build() returns a
     * plain QueryResultsList.
     */
    public static QueryResultsBuilder<?, ?> builder() {
        return new DefaultQueryResultsBuilder();
    }

    /**
     * The list reference is stored as given, so the builder's list and this one are the same
     * object.
     */
    protected QueryResultsList(QueryResultsBuilder<?,?> builder) {
        this.items = builder.items;
        this.count = builder.count;
        this.links = builder.links;
        this.metadata = builder.metadata;
        this.resultStatus = builder.resultStatus;
    }
}
