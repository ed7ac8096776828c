/*
 * Immutable description of one database: its id, name and version; the snapshot range by id and by
 * time, with a count and a time-zone string; the span and count of tasks; a startup time; and
 * total database time with average active sessions. The private constructor fills all fifteen
 * fields from the nested Builder in one pass. Jackson takes the same route, calling one builder
 * method per matching JSON property and then build(). Any property absent from the input leaves
 * its field null.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Date;

/**
 * This annotation is what lets JSON be read into the class at all, since it has no setters and no
 * public constructor; for example {"dbName":"a","snapshotCount":3} becomes new
 * Builder().dbName("a").snapshotCount(3).build().
 */
@JsonDeserialize(builder = AddmDbSummary.Builder.class)
public class AddmDbSummary {
	private final String addmDbId;
	private final String dbName;
	private final String dbVersion;
	/**
	 * Snapshot ids are Integer while the counts are Long. Nothing here relates the ids, times or
	 * counts to each other, so firstSnapshotId may exceed latestSnapshotId if the input says so.
	 */
	private final Integer firstSnapshotId;
	private final Integer latestSnapshotId;
	private final Date timeFirstSnapshotBegin;
	private final Date timeLatestSnapshotEnd;
	private final Long snapshotCount;
	/**
	 * Kept as a plain string and never parsed, so no Date field in this class is adjusted by it.
	 */
	private final String snapshotTimezone;
	private final Date timeFirstAddmTaskBegin;
	private final Date timeLatestAddmTaskEnd;
	private final Long addmTaskCount;
	private final Date timeDbStartup;
	private final Double totalDbTimeInSecs;
	private final Double avgActiveSessions;

	/**
	 * Copies each of the fifteen builder values as is. The Date objects are the same instances the
	 * builder held, so a Date changed after build() changes what the getters return.
	 */
	private AddmDbSummary(Builder builder) {
		this.addmDbId = builder.addmDbId;
		this.dbName = builder.dbName;
		this.dbVersion = builder.dbVersion;
		this.firstSnapshotId = builder.firstSnapshotId;
		this.latestSnapshotId = builder.latestSnapshotId;
		this.timeFirstSnapshotBegin = builder.timeFirstSnapshotBegin;
		this.timeLatestSnapshotEnd = builder.timeLatestSnapshotEnd;
		this.snapshotCount = builder.snapshotCount;
		this.snapshotTimezone = builder.snapshotTimezone;
		this.timeFirstAddmTaskBegin = builder.timeFirstAddmTaskBegin;
		this.timeLatestAddmTaskEnd = builder.timeLatestAddmTaskEnd;
		this.addmTaskCount = builder.addmTaskCount;
		this.timeDbStartup = builder.timeDbStartup;
		this.totalDbTimeInSecs = builder.totalDbTimeInSecs;
		this.avgActiveSessions = builder.avgActiveSessions;
	}

	public String getAddmDbId() {
		return addmDbId;
	}

	public String getDbName() {
		return dbName;
	}

	public String getDbVersion() {
		return dbVersion;
	}

	public Integer getFirstSnapshotId() {
		return firstSnapshotId;
	}

	public Integer getLatestSnapshotId() {
		return latestSnapshotId;
	}

	public Date getTimeFirstSnapshotBegin() {
		return timeFirstSnapshotBegin;
	}

	public Date getTimeLatestSnapshotEnd() {
		return timeLatestSnapshotEnd;
	}

	public Long getSnapshotCount() {
		return snapshotCount;
	}

	public String getSnapshotTimezone() {
		return snapshotTimezone;
	}

	public Date getTimeFirstAddmTaskBegin() {
		return timeFirstAddmTaskBegin;
	}

	public Date getTimeLatestAddmTaskEnd() {
		return timeLatestAddmTaskEnd;
	}

	public Long getAddmTaskCount() {
		return addmTaskCount;
	}

	public Date getTimeDbStartup() {
		return timeDbStartup;
	}

	public Double getTotalDbTimeInSecs() {
		return totalDbTimeInSecs;
	}

	public Double getAvgActiveSessions() {
		return avgActiveSessions;
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Each setter stores its argument and returns this builder for chaining, and setting a field
	 * twice keeps the last value. build() may be called again and again, each time making a new
	 * AddmDbSummary from the current values.
	 */
	@JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
	public static class Builder {
		private String addmDbId;
		private String dbName;
		private String dbVersion;
		private Integer firstSnapshotId;
		private Integer latestSnapshotId;
		private Date timeFirstSnapshotBegin;
		private Date timeLatestSnapshotEnd;
		private Long snapshotCount;
		private String snapshotTimezone;
		private Date timeFirstAddmTaskBegin;
		private Date timeLatestAddmTaskEnd;
		private Long addmTaskCount;
		private Date timeDbStartup;
		private Double totalDbTimeInSecs;
		private Double avgActiveSessions;

		public Builder addmDbId(String addmDbId) {
			this.addmDbId = addmDbId;
			return this;
		}

		public Builder dbName(String dbName) {
			this.dbName = dbName;
			return this;
		}

		public Builder dbVersion(String dbVersion) {
			this.dbVersion = dbVersion;
			return this;
		}

		public Builder firstSnapshotId(Integer firstSnapshotId) {
			this.firstSnapshotId = firstSnapshotId;
			return this;
		}

		public Builder latestSnapshotId(Integer latestSnapshotId) {
			this.latestSnapshotId = latestSnapshotId;
			return this;
		}

		public Builder timeFirstSnapshotBegin(Date timeFirstSnapshotBegin) {
			this.timeFirstSnapshotBegin = timeFirstSnapshotBegin;
			return this;
		}

		public Builder timeLatestSnapshotEnd(Date timeLatestSnapshotEnd) {
			this.timeLatestSnapshotEnd = timeLatestSnapshotEnd;
			return this;
		}

		public Builder snapshotCount(Long snapshotCount) {
			this.snapshotCount = snapshotCount;
			return this;
		}

		public Builder snapshotTimezone(String snapshotTimezone) {
			this.snapshotTimezone = snapshotTimezone;
			return this;
		}

		public Builder timeFirstAddmTaskBegin(Date timeFirstAddmTaskBegin) {
			this.timeFirstAddmTaskBegin = timeFirstAddmTaskBegin;
			return this;
		}

		public Builder timeLatestAddmTaskEnd(Date timeLatestAddmTaskEnd) {
			this.timeLatestAddmTaskEnd = timeLatestAddmTaskEnd;
			return this;
		}

		public Builder addmTaskCount(Long addmTaskCount) {
			this.addmTaskCount = addmTaskCount;
			return this;
		}

		public Builder timeDbStartup(Date timeDbStartup) {
			this.timeDbStartup = timeDbStartup;
			return this;
		}

		public Builder totalDbTimeInSecs(Double totalDbTimeInSecs) {
			this.totalDbTimeInSecs = totalDbTimeInSecs;
			return this;
		}

		public Builder avgActiveSessions(Double avgActiveSessions) {
			this.avgActiveSessions = avgActiveSessions;
			return this;
		}

		public AddmDbSummary build() {
			AddmDbSummary summary = new AddmDbSummary(this);
			return summary;
		}

		/**
		 * Ignored for JSON so Jackson binds no "copy" property. It loads all fifteen fields from
		 * o, overwriting anything set before, and returns this builder, so any change must be made
		 * by setters called after copy.
		 */
		@JsonIgnore
		public Builder copy(AddmDbSummary o) {
			Builder copiedBuilder = addmDbId(o.getAddmDbId())
					.dbName(o.getDbName())
					.dbVersion(o.getDbVersion())
					.firstSnapshotId(o.getFirstSnapshotId())
					.latestSnapshotId(o.getLatestSnapshotId())
					.timeFirstSnapshotBegin(o.getTimeFirstSnapshotBegin())
					.timeLatestSnapshotEnd(o.getTimeLatestSnapshotEnd())
					.snapshotCount(o.getSnapshotCount())
					.snapshotTimezone(o.getSnapshotTimezone())
					.timeFirstAddmTaskBegin(o.getTimeFirstAddmTaskBegin())
					.timeLatestAddmTaskEnd(o.getTimeLatestAddmTaskEnd())
					.addmTaskCount(o.getAddmTaskCount())
					.timeDbStartup(o.getTimeDbStartup())
					.totalDbTimeInSecs(o.getTotalDbTimeInSecs())
					.avgActiveSessions(o.getAvgActiveSessions());
			return copiedBuilder;
		}
	}
}
