/*
 * Gathers the filter, paging and sorting values of an AWR query into one immutable object. It is
 * created through AwrQueryParametersBuilder, either by chained calls ending in build() or by
 * Jackson, which maps each JSON property to the builder method of the same name. Unlike the other
 * POJOs here there is no static builder() method, so callers create the builder with new.
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

@JsonDeserialize(builder = AwrQueryParameters.AwrQueryParametersBuilder.class)
public class AwrQueryParameters {

  private final String name;
  private final String instNum;
  private final Integer containerId;
  /**
   * beginSnId/endSnId and beginTime/endTime are independent; build() accepts either pair, both or
   * neither, and never checks their order.
   */
  private final Integer beginSnId;
  private final Integer endSnId;
  /**
   * Times stay unparsed strings; their format is left to whoever reads them.
   */
  private final String beginTime;
  private final String endTime;
  /**
   * page is a String while limit is an Integer, so page is passed through as text and is never
   * computed from limit here.
   */
  private final String page;
  private final Integer limit;
  /**
   * sortOrder and sortBy are free text; this class enforces no allowed values.
   */
  private final String sortOrder;
  private final String sortBy;

  private AwrQueryParameters(AwrQueryParametersBuilder builder) {
    this.name = builder.name;
    this.instNum = builder.instNum;
    this.containerId = builder.containerId;
    this.beginSnId = builder.beginSnId;
    this.endSnId = builder.endSnId;
    this.beginTime = builder.beginTime;
    this.endTime = builder.endTime;
    this.page = builder.page;
    this.limit = builder.limit;
    this.sortOrder = builder.sortOrder;
    this.sortBy = builder.sortBy;
  }

  public String getName() {
    return name;
  }

  public String getInstNum() {
    return instNum;
  }

  public Integer getContainerId() {
    return containerId;
  }

  public Integer getBeginSnId() {
    return beginSnId;
  }

  public Integer getEndSnId() {
    return endSnId;
  }

  public String getBeginTime() {
    return beginTime;
  }

  public String getEndTime() {
    return endTime;
  }

  public String getPage() {
    return page;
  }

  public Integer getLimit() {
    return limit;
  }

  public String getSortOrder() {
    return sortOrder;
  }

  public String getSortBy() {
    return sortBy;
  }

  /**
   * Each method stores its value, replacing any earlier one, and returns this builder; values
   * never set stay null.
   */
  @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
  public static class AwrQueryParametersBuilder {

    private String name;
    private String instNum;
    private Integer containerId;
    private Integer beginSnId;
    private Integer endSnId;
    private String beginTime;
    private String endTime;
    private String page;
    private Integer limit;
    private String sortOrder;
    private String sortBy;

    public AwrQueryParametersBuilder name(String value) {
      this.name = value;
      return this;
    }

    public AwrQueryParametersBuilder instNum(String value) {
      this.instNum = value;
      return this;
    }

    public AwrQueryParametersBuilder containerId(Integer value) {
      this.containerId = value;
      return this;
    }

    public AwrQueryParametersBuilder beginSnId(Integer value) {
      this.beginSnId = value;
      return this;
    }

    public AwrQueryParametersBuilder endSnId(Integer value) {
      this.endSnId = value;
      return this;
    }

    public AwrQueryParametersBuilder beginTime(String value) {
      this.beginTime = value;
      return this;
    }

    public AwrQueryParametersBuilder endTime(String value) {
      this.endTime = value;
      return this;
    }

    public AwrQueryParametersBuilder page(String value) {
      this.page = value;
      return this;
    }

    public AwrQueryParametersBuilder limit(Integer value) {
      this.limit = value;
      return this;
    }

    public AwrQueryParametersBuilder sortOrder(String value) {
      this.sortOrder = value;
      return this;
    }

    public AwrQueryParametersBuilder sortBy(String value) {
      this.sortBy = value;
      return this;
    }

    /**
     * Creates a new object on each call, so one builder can produce several instances, each
     * holding the values set up to that point.
     */
    public AwrQueryParameters build() {
      AwrQueryParameters awrQueryParameters = new AwrQueryParameters(this);
      return awrQueryParameters;
    }
  }
}
