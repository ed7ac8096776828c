/*
 * A serializable base for the audit beans that gives each subclass logging helpers named after its
 * class and a toString that dumps its properties. It also holds shared enums for audit trail types
 * and enabled status. Lookup by display text goes through AuditTrailType.getAuditTrailType, which
 * reports unknown text through the shared s_log.
 */
package oracle.sysman.db.audit.bean;

import java.io.Serializable;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Category;

public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each bean logs under the category of its own class. s_log is the shared logger used by
	 * the enum lookups and is set when the class is loaded.
	 */
	public BaseBean() {
		super();
	}

	protected static Category s_log = Category.getInstance(BaseBean.class);

	protected void info(Object message) {
		Category.getInstance(this.getClass()).info(message);
	}

	protected void debug(Object message) {
		Category.getInstance(this.getClass()).debug(message);
	}

	public void error(Object message) {
		Category.getInstance(this.getClass()).error(message);
	}

	public void error(Object message, Throwable t) {
		Category.getInstance(this.getClass()).error(message, t);
	}

	@Override
	public String toString() {
		// BeanUtils.describe maps each readable property to its string value. Any failure,
		// including one thrown by a getter, is swallowed, and the identity-based Object.toString
		// is returned instead.
		try {
			return BeanUtils.describe(this).toString();
		} catch (Throwable e) {
		}
		return super.toString();
	}

	public enum DbAuditTrailType {
		AUD$, FGA, Unified
	}

	public enum AuditTrailType {
		Standard("STANDARD AUDIT TRAIL"), FGA("FGA AUDIT TRAIL"), OS(
				"OS AUDIT TRAIL"), XML("XML AUDIT TRAIL"), Unified(
						"UNIFIED AUDIT TRAIL"), ALL("ALL AUDIT TRAILS");

		private String auditType;

		AuditTrailType(String type) {
			auditType = type;
		}

		public String getType() {
			return auditType;
		}

		/**
		 * Matches text against each constant's display string, ignoring case, whichever constant
		 * it is called on. For example, "fga audit trail" returns FGA. Null or unknown text is
		 * logged as an error and gives null.
		 */
		public AuditTrailType getAuditTrailType(String text) {
			if (StringUtils.equalsIgnoreCase(Unified.getType(), text)) {
				return AuditTrailType.Unified;
			}

			if (StringUtils.equalsIgnoreCase(OS.getType(), text)) {
				return AuditTrailType.OS;
			}

			if (StringUtils.equalsIgnoreCase(XML.getType(), text)) {
				return AuditTrailType.XML;
			}

			if (StringUtils.equalsIgnoreCase(FGA.getType(), text)) {
				return AuditTrailType.FGA;
			}

			if (StringUtils.equalsIgnoreCase(Standard.getType(), text)) {
				return AuditTrailType.Standard;
			}

			if (StringUtils.equalsIgnoreCase(ALL.getType(), text)) {
				return AuditTrailType.ALL;
			}

			s_log.error("Audit Trail Type '" + text
					+ "' not defined in enum AuditTrailType.");
			return null;
		}

		@Override
		public String toString() {
			return getType();
		}

	}

	public enum Status {
		Enabled(true), Disabled(false);

		private Boolean status;

		Status(Boolean status) {
			this.status = status;
		}

		@Override
		public String toString() {
			// Prints the wrapped flag, so Enabled shows as "true" and Disabled as "false".
			return status.toString();
		}
	}
}
