/*
 * Immutable result for a single SQL statement: its id, its text, a flag for whether the text was
 * truncated and a command string, plus the name, version and query time inherited from
 * AddmQueryResult. Values flow from the Builder, filled by callers or by Jackson from JSON
 * properties named like the builder methods, through build() into the private constructor.
 */
package oracle.sysman.db.restfulapi.perf.addms.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

@JsonDeserialize(builder = AddmDbSqlStatement.Builder.class)
public class AddmDbSqlStatement extends AddmQueryResult {
	private final String sqlId;
	private final String sqlText;
	/**
	 * Being a boxed Boolean, this flag has three states: true, false, or null when it was never
	 * set.
	 */
	private final Boolean isSqlTextTruncated;
	private final String sqlCommand;

	/**
	 * Assigns all seven builder values unchanged, with no validation, so any value not supplied
	 * stays null.
	 */
	private AddmDbSqlStatement(Builder builder) {
		this.name = builder.name;
		this.version = builder.version;
		this.dbQueryTimeInSecs = builder.dbQueryTimeInSecs;
		this.sqlId = builder.sqlId;
		this.sqlText = builder.sqlText;
		this.isSqlTextTruncated = builder.isSqlTextTruncated;
		this.sqlCommand = builder.sqlCommand;
	}

	public String getSqlId() {
		return sqlId;
	}

	public String getSqlText() {
		return sqlText;
	}

	public Boolean getIsSqlTextTruncated() {
		return isSqlTextTruncated;
	}

	public String getSqlCommand() {
		return sqlCommand;
	}

	public static Builder builder() {
		return new Builder();
	}

	@JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
	public static class Builder {

		private String name;
		private String version;
		private Double dbQueryTimeInSecs;
		private String sqlId;
		private String sqlText;
		private Boolean isSqlTextTruncated;
		private String sqlCommand;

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

		public Builder sqlId(String sqlId) {
			this.sqlId = sqlId;
			return this;
		}

		public Builder sqlText(String sqlText) {
			this.sqlText = sqlText;
			return this;
		}

		public Builder isSqlTextTruncated(Boolean isSqlTextTruncated) {
			this.isSqlTextTruncated = isSqlTextTruncated;
			return this;
		}

		public Builder sqlCommand(String sqlCommand) {
			this.sqlCommand = sqlCommand;
			return this;
		}

		public AddmDbSqlStatement build() {

			AddmDbSqlStatement summary = new AddmDbSqlStatement(this);
			return summary;
		}

		/**
		 * Ignored by Jackson. It sets all seven fields of this builder from o and returns this
		 * builder, so builder().copy(s).sqlText(t).build() differs from s only in its text.
		 */
		@JsonIgnore
		public Builder copy(AddmDbSqlStatement o) {
			Builder copiedBuilder = name(o.getName())
					.version(o.getVersion())
					.dbQueryTimeInSecs(o.getDbQueryTimeInSecs())
					.sqlId(o.getSqlId())
					.sqlText(o.getSqlText())
					.isSqlTextTruncated(o.getIsSqlTextTruncated())
					.sqlCommand(o.getSqlCommand());
			return copiedBuilder;
		}
	}
}
