/*
 * Wraps one status update STRUCT from the database in immutable fields, read by position from its
 * attributes in a fixed order: message type, update time, job id, execution id, step id and
 * status. Null attributes fall back to defaults through the private getters: NONE for the type,
 * null for the time and ids, -1 for the step id and 0 for the status.
 */
package oracle.sysman.emdrep.jobs.status;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.TimeZone;

import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.util.jdk.StringUtil;

/**
 * Wrapper for a status update object returned by the DB notification system.
 * This object encapsulates status updates of a job execution, step or step's output.
 */
public class StatusMessage {

	public enum MessageType {
		EXECUTION_STATUS(1), STEP_STATUS(2), STEP_OUTPUT(3), NONE(4);

		private final int m_value;

		private MessageType(int value) {
			m_value = value;
		}

		public int getValue() {
			return m_value;
		}

		/**
		 * Scans the constants by code, so an unknown code such as 7 yields NONE rather than null.
		 */
		public static MessageType getMessageType(int value) {
			MessageType type = null;
			for (MessageType m : values()) {
				if (m.getValue() == value) {
					return m;
				}
			}
			return MessageType.NONE;
		}
	}

	private final MessageType m_messageType;
	private final Timestamp m_updatedTime;
	private final String m_jobId;
	private final String m_executionId;
	private final long m_stepId;
	private final int m_status;
	// timestamps from the DB are read as UTC
	private static final Calendar UTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

	public StatusMessage(STRUCT statusMessageObj) throws SQLException {
		if (statusMessageObj == null)
			throw new IllegalArgumentException("Null argument");

		// The attribute order is fixed: idx advances once per field, so reordering these lines
		// shifts every later field, and fewer than six attributes throws
		// ArrayIndexOutOfBoundsException.
		Datum[] members = statusMessageObj.getOracleAttributes();
		int idx = 0;
		// A null type attribute defaults to code 4, which maps back to NONE.
		m_messageType = MessageType.getMessageType(getInt(members[idx++], MessageType.NONE.getValue()));
		m_updatedTime = getTime(members[idx++]);
		m_jobId = getGuid(members[idx++]);
		m_executionId = getGuid(members[idx++]);
		// A null step attribute becomes -1, since a primitive long cannot hold null.
		m_stepId = getLong(members[idx++], -1);
		m_status = getInt(members[idx++], 0);
	}

	public MessageType getMessageType() {
		return m_messageType;
	}

	public Timestamp getStatusUpdatedTime() {
		return m_updatedTime;
	}

	public String getJobId() {
		return m_jobId;
	}

	public String getExecutionId() {
		return m_executionId;
	}

	public long getStepId() {
		return m_stepId;
	}

	public int getStatus() {
		return m_status;
	}

	@Override
	public String toString() {
		StringBuffer sbuf = new StringBuffer(256);
		sbuf.append("Status Change: ").append(m_status).append(" for ").append(m_jobId).append(':').append(m_executionId).append(':')
				.append(m_stepId).append(' ').append(m_messageType).append(" at ").append(m_updatedTime);
		return sbuf.toString();
	}

	private static int getInt(Datum datum, int defValue) throws SQLException {
		return datum == null ? defValue : datum.intValue();
	}

	private static long getLong(Datum datum, long defValue) throws SQLException {
		return datum == null ? defValue : datum.longValue();
	}

	private static Timestamp getTime(Datum datum) throws SQLException {
		return datum == null ? null : datum.timestampValue(UTC);
	}

	private static String getGuid(Datum datum) throws SQLException {
		// The raw bytes are turned into text by StringUtil.byteArrayToAsciiString.
		return datum == null ? null : StringUtil.byteArrayToAsciiString(datum.getBytes());
	}
}
