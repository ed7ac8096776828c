/*
 * Immutable page of results carrying items, a count, links, named-query metadata and a truncation
 * status, all filled in through a builder. ResultsBuilder is generic in its own type, so a
 * subclass builder's setters return that subclass for chaining. build() passes the builder to the
 * protected constructor, which copies each field.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service.entity;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery.NamedQueryMetadata;

public class ResultsList{

	private final List<?> items;
	private final Integer count;
	private final Links links;
	private final NamedQueryMetadata metadata;
	private final ResultStatus resultStatus;

	public List<?> getItems() {
		// A null list is never stored back, so each call hands out a fresh empty list and anything
		// added to it is lost.
		if (null == items) {
			return new ArrayList<Object>();
		}
		return items;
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

	/**
	 * B is the concrete builder type; each setter casts this to B, which holds as long as a
	 * subclass names itself as B, as DefaultResultsBuilder does.
	 */
	public static abstract class ResultsBuilder<R extends ResultsList, B extends ResultsBuilder<R, B>> {
        private List<?> items;
        private Integer count;
        private Links links;
		private NamedQueryMetadata metadata;
		private ResultStatus resultStatus;

        public B items(List<?> items) {
            this.items = items;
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
	
	private static class DefaultResultsBuilder extends ResultsBuilder<ResultsList, DefaultResultsBuilder> {
		@Override
		public ResultsList build() {
			return new ResultsList(this);
		}
	}
	
	public static ResultsBuilder<?, ?> builder() {
		return new DefaultResultsBuilder();
	}
		
	protected ResultsList(final ResultsBuilder<?, ?> builder) {
		this.items = builder.items;
		this.count = builder.count;
		this.links = builder.links;
		this.metadata = builder.metadata;
		this.resultStatus = builder.resultStatus;
	}
}
