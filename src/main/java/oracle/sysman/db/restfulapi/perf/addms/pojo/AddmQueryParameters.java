/*
 * Immutable set of query inputs: an instance number, a snapshot id range, a begin and end time
 * kept as strings, a lastAddmTaskRun value, and paging and sorting settings. Values are collected
 * in the nested builder, either by callers or by Jackson from JSON properties named like its
 * methods, and build() passes them to the private constructor. No step checks or defaults any
 * value.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

@JsonDeserialize(builder = AddmQueryParameters.AddmQueryParametersBuilder.class)
public class AddmQueryParameters {
	private final Integer instNum;
	private final Integer beginSnId;
	private final Integer endSnId;
	/**
	 * Times are held as raw strings with no parsing or format check here, so any text is accepted
	 * and passed on unchanged.
	 */
	private final String beginTime;
	private final String endTime;
	private final Integer lastAddmTaskRun;
	/**
	 * page is a String while limit is an Integer, so page travels as text rather than as a number;
	 * both are null when not supplied.
	 */
	private final String page;
	private final Integer limit;
	private final String sortOrder;
	private final String sortBy;

	/**
	 * Takes the builder's ten values unchanged, so when no builder method was called every getter
	 * returns null.
	 */
	private AddmQueryParameters(AddmQueryParametersBuilder builder){
		this.instNum = builder.instNum;
		this.beginSnId = builder.beginSnId;
		this.endSnId = builder.endSnId;
		this.beginTime = builder.beginTime;
		this.endTime = builder.endTime;
		this.lastAddmTaskRun = builder.lastAddmTaskRun;
		this.page = builder.page;
		this.limit = builder.limit;
		this.sortOrder = builder.sortOrder;
		this.sortBy = builder.sortBy;
	}

	public Integer getInstNum() {
		return instNum;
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

	public Integer getLastAddmTaskRun() {
		return lastAddmTaskRun;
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
	 * Unlike the summary and collection classes, this outer class has no builder() factory and its
	 * builder has no copy method, so callers create one with new AddmQueryParametersBuilder().
	 */
	@JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
	public static class AddmQueryParametersBuilder {
		private Integer instNum;
		private Integer beginSnId;
		private Integer endSnId;
		private String beginTime;
		private String endTime;
		private Integer lastAddmTaskRun;
		private String page;
		private Integer limit;
		private String sortOrder;
		private String sortBy;

		public AddmQueryParametersBuilder instNum(Integer instNum) {
			this.instNum = instNum;
			return this;
		}
		public AddmQueryParametersBuilder beginSnId(Integer beginSnId) {
			this.beginSnId = beginSnId;
			return this;
		}
		public AddmQueryParametersBuilder endSnId(Integer endSnId) {
			this.endSnId = endSnId;
			return this;
		}
		public AddmQueryParametersBuilder beginTime(String beginTime) {
			this.beginTime = beginTime;
			return this;
		}
		public AddmQueryParametersBuilder endTime(String endTime) {
			this.endTime = endTime;
			return this;
		}
		public AddmQueryParametersBuilder lastAddmTaskRun(Integer lastAddmTaskRun) {
			this.lastAddmTaskRun = lastAddmTaskRun;
			return this;
		}
		public AddmQueryParametersBuilder page(String page) {
			this.page = page;
			return this;
		}
		public AddmQueryParametersBuilder limit(Integer limit) {
			this.limit = limit;
			return this;
		}
		public AddmQueryParametersBuilder sortOrder(String sortOrder) {
			this.sortOrder = sortOrder;
			return this;
		}
		public AddmQueryParametersBuilder sortBy(String sortBy) {
			this.sortBy = sortBy;
			return this;
		}

		/**
		 * Makes a new object on each call. All fields are Strings or Integers, so later setter
		 * calls on a reused builder never affect objects already built.
		 */
		public AddmQueryParameters build() {
			AddmQueryParameters parameters = new AddmQueryParameters(this);
			return parameters;
		}
	}
}
