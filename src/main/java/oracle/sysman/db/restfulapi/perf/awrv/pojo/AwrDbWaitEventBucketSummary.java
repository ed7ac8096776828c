/*
 * Pairs a category with a percentage and is built only through Builder, the same path Jackson
 * takes when it reads JSON.
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

@JsonDeserialize(builder = AwrDbWaitEventBucketSummary.Builder.class)
public class AwrDbWaitEventBucketSummary {
  private final String category;
  /**
   * Taken as given: nothing limits it to 0..100 or makes the percentages of several buckets sum to
   * 100.
   */
  private final Double percentage;

  private AwrDbWaitEventBucketSummary(Builder builder) {
    category = builder.category;
    percentage = builder.percentage;
  }

  public String getCategory() {
    return category;
  }

  public Double getPercentage() {
    return percentage;
  }

  public static Builder builder() {
    return new Builder();
  }

  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class Builder {
    private String category;
    private Double percentage;

    public Builder category(String category) {
      this.category = category;
      return this;
    }

    public Builder percentage(Double percentage) {
      this.percentage = percentage;
      return this;
    }

    public AwrDbWaitEventBucketSummary build() {
      return new AwrDbWaitEventBucketSummary(this);
    }

    /**
     * Ignored by Jackson; copies the category and percentage of another bucket into this builder.
     */
    @JsonIgnore
    public Builder copy(AwrDbWaitEventBucketSummary o){
      return category(o.getCategory())
              .percentage(o.getPercentage());
    }
  }
}
