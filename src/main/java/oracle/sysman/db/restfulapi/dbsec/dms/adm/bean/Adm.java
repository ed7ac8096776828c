package oracle.sysman.db.restfulapi.dbsec.dms.adm.bean;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.dbsec.dms.common.Link;

/**
 * Implements a resource representing a single application data model in the
 * DMS API.
 */
public class Adm extends AdmSummary {
	/**
	 * Matches a self link built under a copy or import action, such as "adms/actions/copy/x", so
	 * that the action segment can be cut out of it.
	 */
	private static final Pattern ADM_ACTIONS_PATH_PATTERN = Pattern.compile("adms/(([^/]+/)?actions/(copy|import)/)[^/]/?");

	private static final String TIME_CREATED_SQL_COLUMN = "CTIME";
	private static final String TIME_UPDATED_SQL_COLUMN = "MTIME";
	private static final String TIME_CREATED_JSON_PROPERTY = "timeCreated";
	private static final String TIME_UPDATED_JSON_PROPERTY = "timeUpdated";

	private Instant timeCreated;
	private Instant timeUpdated;

	@JsonProperty("isLocked")
	private boolean locked;

	@JsonIgnore
	private Integer statusInternal;

	@JsonIgnore
	private Integer flags;

	/**
	 * Creates an instance of this class based on the current row of the
	 * specified {@link ResultSet}.
	 * @param rs The {@link ResultSet} object to read from
	 * @return A new instance of this class
	 * @throws SQLException If there was an error reading from the given
	 * {@link ResultSet}
	 */
	public static Adm fromResultSet(ResultSet rs) throws SQLException {
		// A null result set gives a null model rather than an exception.
		if (rs == null) {
			return null;
		}

		// Read the summary properties
		Adm adm = new Adm();
		adm.populateFromResultSet(rs);

		// Read the creation and update times
		Timestamp timeCreated = rs.getTimestamp(TIME_CREATED_SQL_COLUMN);
		adm.setTimeCreated((timeCreated == null) ? null : timeCreated.toInstant());
		Timestamp timeUpdated = rs.getTimestamp(TIME_UPDATED_SQL_COLUMN);
		adm.setTimeUpdated((timeUpdated == null) ? null : timeUpdated.toInstant());

		// Convert STATUS_INTERNAL column to an integer if not null
		String status = rs.getString(AdmSummary.STATUS_INTERNAL_SQL_COLUMN);
		// NumberFormatException propagates if the column holds a value that is not an integer. A
		// null column stays null, which counts as no running job.
		adm.statusInternal = (status == null) ? null : Integer.parseInt(status);
		String flagsStr = rs.getString(AdmSummary.FLAGS_SQL_COLUMN);
		adm.flags = (flagsStr == null) ? null : Integer.valueOf(Integer.parseInt(flagsStr));

		return adm;
	}

	@Override
	public Link addAndGetSelfLink(UriInfo uriInfo) {
		Link selfLink = super.addAndGetSelfLink(uriInfo);
		String selfLinkHref = selfLink.getHref();
		Matcher matcher = ADM_ACTIONS_PATH_PATTERN.matcher(selfLinkHref);
		// Group 1 is the "[id/]actions/(copy|import)/" part. Removing it turns the link into a
		// plain "adms/..." resource link. Example: "adms/actions/copy/7" becomes "adms/7". The
		// rewritten link is also the one stored as this bean's self link.
		if (matcher.find() && matcher.groupCount() > 0) {
			int start = matcher.start(1);
			int end = matcher.end(1);
			selfLink = new Link(selfLinkHref.substring(0, start).concat(selfLinkHref.substring(end)));
			getLinks().put("self", selfLink);
		}
		return selfLink;
	}

	/**
	 * Returns the time when this data model was created.
	 * @return The time when this data model was created
	 */
	public Instant getTimeCreated() {
		return timeCreated;
	}

	/**
	 * Returns the value of time created of the application data model as an
	 * RFC 3339-formatted String.
	 * @return The value of time created of the application data model as an
	 * RFC 3339-formatted String
	 */
	@JsonGetter(TIME_CREATED_JSON_PROPERTY)
	public String getTimeCreatedString() {
		return (getTimeCreated() != null) ? getTimeCreated().toString() : null;
	}

	/**
	 * Sets the time when this data model was created.
	 * @param timeCreated The time when this data model was created
	 */
	public void setTimeCreated(Instant timeCreated) {
		this.timeCreated = timeCreated;
	}

	/**
	 * Returns the time when this data model was last updated.
	 * @return The time when this data model was last updated
	 */
	public Instant getTimeUpdated() {
		return timeUpdated;
	}

	/**
	 * Returns the value of time updated of the application data model as an
	 * RFC 3339-formatted String.
	 * @return The value of time updated of the application data model as an
	 * RFC 3339-formatted String
	 */
	@JsonGetter(TIME_UPDATED_JSON_PROPERTY)
	public String getTimeUpdatedString() {
		return (getTimeUpdated() != null) ? getTimeUpdated().toString() : null;
	}

	/**
	 * Sets the time when this data model was last updated.
	 * @param timeUpdated The time when this data model was last updated
	 */
	public void setTimeUpdated(Instant timeUpdated) {
		this.timeUpdated = timeUpdated;
	}

	@JsonIgnore
	public boolean isNonVerifyJobRunning() {
		// Any known internal status other than 4 or 5 counts as a job still running. A null status
		// never does.
		return ((statusInternal != null) &&
				(statusInternal != 4) &&
				(statusInternal != 5));
	}

	/**
	 * Returns a flag indicating whether this data model is locked.
	 * @return Whether this data model is locked
	 */
	public boolean isLocked() {
		// A model is reported locked either while such a job runs or when the flags value equals
		// 1.
		return isNonVerifyJobRunning() || ((flags != null) && (flags == 1));
	}
}
