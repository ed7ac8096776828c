/*
 * Immutable result that holds a list of time-series summaries together with the name, version and
 * query time it inherits from AddmQueryResult. Callers and Jackson both go through the nested
 * Builder: its setters collect values and build() passes the builder to the private constructor.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

@JsonDeserialize(builder = AddmDbRecommendationTimeSeriesCollection.Builder.class)
public class AddmDbRecommendationTimeSeriesCollection extends AddmQueryResult {
	private final List<AddmDbRecommendationTimeSeriesSummary> items;
	/**
	 * Copies the three inherited values and the list reference without any check, so a builder on
	 * which no method was called yields an object whose four fields are all null.
	 */
	private AddmDbRecommendationTimeSeriesCollection(Builder builder) {
		this.name = builder.name;
		this.version = builder.version;
		this.dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
		this.items = builder.items;

	}

	public List<AddmDbRecommendationTimeSeriesSummary> getItems() {
		return items;
	}

	public static Builder builder() {
		return new Builder();
	}

	@JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
	public static class Builder {
		private String name;
		private String version;
		private Double dbQueryTimeInSecs;
		private List<AddmDbRecommendationTimeSeriesSummary> items;

		public Builder name(String name) {
			this.name = name;
			return this;
		}
		public Builder version(String version) {
			this.version = version;
			return this;
		}
		public Builder dbQueryTimeInSecs(Double dbQueryTimeInSecs) {
			this.dbQueryTimeInSecs = dbQueryTimeInSecs;
			return this;
		}

		public Builder items(List<AddmDbRecommendationTimeSeriesSummary> items) {
			this.items = items;
			return this;
		}

		public AddmDbRecommendationTimeSeriesCollection build() {
			AddmDbRecommendationTimeSeriesCollection collection =
					new AddmDbRecommendationTimeSeriesCollection(this);
			return collection;
		}

		/**
		 * Excluded from JSON binding. It overwrites this builder's four fields with o's values,
		 * nulls included, and returns the same builder, so the copy and o share one items list.
		 */
		@JsonIgnore
		public Builder copy(AddmDbRecommendationTimeSeriesCollection o) {
			Builder copiedBuilder = name(o.getName())
					.version(o.getVersion())
					.dbQueryTimeInSecs(o.getDbQueryTimeInSecs())
					.items(o.getItems());
			return copiedBuilder;
		}
	}

}
