/*
 * Describes an AWR-based source for a SQL tuning task: one SQL id and a snapshot range. Jackson
 * builds it through the nested Builder when the JSON sourceTypeName is "AWR", then validate checks
 * the fields, and SqlTuningCreateAdaptor copies them into the parameter map. Instances are
 * immutable once built.
 */
package oracle.sysman.db.restfulapi.perf.sqltuning.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.rsc.inst.AwrMsg;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@JsonDeserialize(builder = AwrSourceDetails.Builder.class)
@JsonTypeName("AWR")
public class AwrSourceDetails extends SourceDetails {
	
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AwrSourceDetails.class);
	
    /**
     * All three fields may be null after building; validate is where their presence is enforced.
     */
    private final String sqlId;
    private final Integer beginSnapIdGreaterThan;
    private final Integer endSnapIdLessThanOrEqualTo;

	private AwrSourceDetails(Builder builder) {
        this.sqlId = builder.sqlId;
        this.beginSnapIdGreaterThan = builder.beginSnapIdGreaterThan;
        this.endSnapIdLessThanOrEqualTo = builder.endSnapIdLessThanOrEqualTo;
	}

    public String getSqlId() {
		return sqlId;
	}

	public Integer getBeginSnapIdGreaterThan() {
		return beginSnapIdGreaterThan;
	}

	public Integer getEndSnapIdLessThanOrEqualTo() {
		return endSnapIdLessThanOrEqualTo;
	}

	public static Builder builder() {
        return new Builder();
    }

	@Override
	public void validate() throws IllegalArgumentException {
		// Presence checks run before the comparison below, which unboxes both Integers.
		PerfUtils.validateRequiredParameter("sqlId", sqlId);
		PerfUtils.validateRequiredParameter("beginSnapIdGreaterThan", beginSnapIdGreaterThan);
		PerfUtils.validateRequiredParameter("endSnapIdLessThanOrEqualTo", endSnapIdLessThanOrEqualTo);
		// The end must be strictly greater than the begin: begin 100 with end 100 is rejected,
		// while begin 100 with end 105 is accepted.
		if (endSnapIdLessThanOrEqualTo <= beginSnapIdGreaterThan) {
			// String.valueOf keeps MessageFormat from applying locale number grouping, so 12345 is
			// logged as 12345 rather than 12,345.
			s_log.error(MessageFormat.format("Invalid end snapshot id. End snapshot id {0} must be greater than begin snapshot id {1}", String.valueOf(endSnapIdLessThanOrEqualTo), String.valueOf(beginSnapIdGreaterThan)));
			// The client gets the localized INVALID_END_SNAP_ID text, while the log line above
			// carries the actual numbers.
			throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(),"INVALID_END_SNAP_ID"));			
		}
		
	}

	/**
	 * With an empty prefix, Jackson maps each JSON property to the builder method of the same
	 * name, for example "sqlId" to sqlId(), and finishes with build().
	 */
	@JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
		private String sqlId;
		private Integer beginSnapIdGreaterThan;
		private Integer endSnapIdLessThanOrEqualTo;
        
		/**
         * Sets sqlId
         * @param sqlId unique SQL identifier of the SQL Statement to tune.
         */
        public Builder sqlId(String sqlId) {
            this.sqlId = sqlId;
            return this;
        }

        /**
         * Sets beginSnapIdGreaterThan
         * @param beginSnapIdGreaterThan Lower snapshot identifier to retrieve AWR snapshots (snapshots presents between that lower snapshot identifier (exclusive) and upper snapshot identifier (inclusive) are considered)
         */
        public Builder beginSnapIdGreaterThan(Integer beginSnapIdGreaterThan) {
            this.beginSnapIdGreaterThan = beginSnapIdGreaterThan;
            return this;
        }

        /**
         * Sets endSnapIdLessThanOrEqualTo
         * @param endSnapIdLessThanOrEqualTo Upper snapshot identifier to retrieve AWR snapshots (snapshots presents between that lower snapshot identifier (exclusive) and upper snapshot identifier (inclusive) are considered)
         */
        public Builder endSnapIdLessThanOrEqualTo(Integer endSnapIdLessThanOrEqualTo) {
            this.endSnapIdLessThanOrEqualTo = endSnapIdLessThanOrEqualTo;
            return this;
        }

        public AwrSourceDetails build() {
        	AwrSourceDetails details = new AwrSourceDetails(this);
            return details;
        }

        @JsonIgnore
        public Builder copy(AwrSourceDetails o) {
            Builder copiedBuilder =
            		sqlId(o.getSqlId())
                    .beginSnapIdGreaterThan(o.getBeginSnapIdGreaterThan())
                    .endSnapIdLessThanOrEqualTo(o.getEndSnapIdLessThanOrEqualTo());
            return copiedBuilder;
        }
    }

}
