/*
 * Holds a request to create a SQL tuning task: name, description, scope, time limits in minutes
 * and a polymorphic source. Jackson deserializes it through the nested Builder, parsing Scope
 * through its JsonCreator and picking the source subtype from SourceDetails' type property.
 * validate checks the request and then delegates to the source's own validate.
 * SqlTuningCreateAdaptor later turns the fields into query parameters, filling in defaults for
 * scope and the statement limit.
 */
package oracle.sysman.db.restfulapi.perf.sqltuning.pojo;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.rsc.inst.AwrMsg;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@JsonDeserialize(builder = CreateSqlTuningTaskDetails.Builder.class)
public class CreateSqlTuningTaskDetails {

	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateSqlTuningTaskDetails.class);
	
    private final String name;
    private final String description;
    /**
     * May be null; validate then skips the statement limit checks, while createQueryParamMap sends
     * COMPREHENSIVE in its place.
     */
    private final Scope scope;
    private final Integer totalTimeLimitInMinutes;
    private final Integer statementTimeLimitInMinutes;
    private final SourceDetails sourceDetails;
    
	private CreateSqlTuningTaskDetails(Builder builder) {
		this.name = builder.name;
        this.description = builder.description;
        this.scope = builder.scope;
        this.totalTimeLimitInMinutes = builder.totalTimeLimitInMinutes;
        this.statementTimeLimitInMinutes = builder.statementTimeLimitInMinutes;
        this.sourceDetails = builder.sourceDetails;
	}

    public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public Integer getTotalTimeLimitInMinutes() {
		return totalTimeLimitInMinutes;
	}

	public Scope getScope() {
		return scope;
	}

	public Integer getStatementTimeLimitInMinutes() {
		return statementTimeLimitInMinutes;
	}

	public SourceDetails getSourceDetails() {
		return sourceDetails;
	}

	public static Builder builder() {
        return new Builder();
    }

    public void validate() throws IllegalArgumentException {
    	// The name is required and is checked against a bound of 30.
    	PerfUtils.validateRequiredParameter("name", name, 30);
    	// total time limit is required; for COMPREHENSIVE scope the per statement time limit is required
    	// and must not be larger than the total time limit
        PerfUtils.validateRequiredIntegerParameter("totalTimeLimitInMinutes", totalTimeLimitInMinutes, true);
		// Only an explicit COMPREHENSIVE scope reaches these checks; a LIMITED or null scope
		// leaves the statement limit unchecked, and an absent limit becomes 300 seconds in the
		// adaptor.
		if (scope == Scope.COMPREHENSIVE) {
			PerfUtils.validateRequiredIntegerParameter("statementTimeLimitInMinutes", statementTimeLimitInMinutes, true);
			// Equal limits pass: a total of 10 with a statement limit of 10 is accepted, while a
			// total of 10 with a statement limit of 15 is rejected.
			if (totalTimeLimitInMinutes < statementTimeLimitInMinutes) {
				// These Integers go to MessageFormat directly, so a value such as 1500 is logged
				// with locale grouping, as 1,500.
				s_log.error(MessageFormat.format("Invalid time limit per statment. Per statement time limit {0} should not be larger than the total time limit {1}", statementTimeLimitInMinutes, totalTimeLimitInMinutes));
				throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(),"INVALID_TIME_LIMIT_PER_STMT"));
			}
		}
		// The presence check runs before delegating, so the source's own checks, such as the AWR
		// snapshot order, come last.
		PerfUtils.validateRequiredParameter("sourceDetails", sourceDetails);
		sourceDetails.validate();
    }

    /**
     * Each builder method name matches a JSON property name because the prefix is empty.
     */
    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class Builder {
        private String name;
        private String description;
        private Scope scope;
        private Integer totalTimeLimitInMinutes;
        private Integer statementTimeLimitInMinutes;
        private SourceDetails sourceDetails;
        
        /**
         * Sets name 
         * @param name The SQL tuning task name
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Sets description
         * @param description The SQL tuning task description
         */
        public Builder description(String description) {
            this.description = description;
            return this;
        }

        /**
         * Sets scope
         * @param  scope The SQL tuning task scope
         */
        public Builder scope(Scope scope) {
            this.scope = scope;
            return this;
        }

        /**
         * Sets totalTimeLimitInMinutes
         * @param totalTimeLimitInMinutes Total time limit for this SQL tuning task
         */
        public Builder totalTimeLimitInMinutes(Integer totalTimeLimitInMinutes) {
            this.totalTimeLimitInMinutes = totalTimeLimitInMinutes;
            return this;
        }

		public Builder statementTimeLimitInMinutes(Integer statementTimeLimitInMinutes) {
			this.statementTimeLimitInMinutes = statementTimeLimitInMinutes;
			return this;
		}

		public Builder sourceDetails(SourceDetails sourceDetails) {
			this.sourceDetails = sourceDetails;
			return this;
		}

        public CreateSqlTuningTaskDetails build() {
        	CreateSqlTuningTaskDetails task = new CreateSqlTuningTaskDetails(this);
            return task;
        }

        @JsonIgnore
        public Builder copy(CreateSqlTuningTaskDetails o) {
            Builder copiedBuilder =
            		name(o.getName())
                    .description(o.getDescription())
                    .scope(o.getScope())
                    .totalTimeLimitInMinutes(o.getTotalTimeLimitInMinutes())
                    .statementTimeLimitInMinutes(o.getStatementTimeLimitInMinutes())
                    .sourceDetails(o.getSourceDetails());
            return copiedBuilder;
        }
    }
    
	public enum Scope {
		LIMITED("LIMITED"),
		COMPREHENSIVE("COMPREHENSIVE");
		
		private final String value;
		/**
		 * Built once when the enum initializes, this maps each wire value to its constant; each
		 * value equals its constant's name.
		 */
		private static Map<String, Scope> map;
		static {
			map = Arrays.stream(Scope.values()).collect(Collectors.toMap(Scope::getValue, e -> e));
		}
		
		private Scope(String value) {
			this.value = value;
		}
		
		public String getValue() {
			return value;
		}
		
		@JsonCreator
		public static Scope create(String key) throws IllegalArgumentException {
			// Matching is exact: "LIMITED" is accepted, while "limited" or any unknown text throws
			// IllegalArgumentException with the INVALID_SCOPE message.
			if (map.containsKey(key))
				return map.get(key);
			throw new IllegalArgumentException("InvalidParameter",
					PerfUtils.getMessageForKey("INVALID_SCOPE", key));
		}
		
		/**
		 * Performs the same lookup as create, for callers outside Jackson.
		 */
		public static Scope fromString(String key) throws IllegalArgumentException {
			return create(key);
		}
		
	}
   
}
