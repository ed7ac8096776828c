/*
 * Immutable result that pairs the name, version and query time inherited from AddmQueryResult with
 * a list of category summaries. It is built, and deserialized by Jackson, only through the nested
 * Builder, whose build() hands itself to the private constructor.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

@JsonDeserialize(builder = AddmDbRecommendationCategoryCollection.Builder.class)
public class AddmDbRecommendationCategoryCollection extends AddmQueryResult {
	private final List<AddmDbRecommendationCategorySummary> items;
	/**
	 * Assigns the inherited fields directly, so they must stay assignable from this subclass. The
	 * items list is kept by reference, not copied, and is null when items(...) was never called.
	 */
	private AddmDbRecommendationCategoryCollection(Builder builder) {
		this.name = builder.name;
		this.version = builder.version;
		this.dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
		this.items = builder.items;
	}

	public List<AddmDbRecommendationCategorySummary> getItems() {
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
		private List<AddmDbRecommendationCategorySummary> items;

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

		public Builder items(List<AddmDbRecommendationCategorySummary> items) {
			this.items = items;
			return this;
		}

		public AddmDbRecommendationCategoryCollection build() {
			AddmDbRecommendationCategoryCollection collection =
					new AddmDbRecommendationCategoryCollection(this);
			return collection;
		}

		/**
		 * Ignored by Jackson so it is not read as a "copy" property. It fills all four fields of
		 * this builder from o and returns this builder, which then shares o's list instance.
		 */
		@JsonIgnore
		public Builder copy(AddmDbRecommendationCategoryCollection o) {
			Builder copiedBuilder = name(o.getName())
					.version(o.getVersion())
					.dbQueryTimeInSecs(o.getDbQueryTimeInSecs())
					.items(o.getItems());
			return copiedBuilder;
		}
	}

}
