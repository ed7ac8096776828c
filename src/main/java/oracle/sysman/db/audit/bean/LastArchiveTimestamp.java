/*
 * Holds one row of the last-archive listing: an audit trail name, a racInstance number and the
 * last archive timestamp kept as text. The values come from the three-argument constructor or the
 * setters.
 */
package oracle.sysman.db.audit.bean;

import org.apache.log4j.Category;

/**
 * Bean to hold contents of list AUDIT$ audits to expand view with Archive last info
 *
 */
public class LastArchiveTimestamp extends BaseBean
{
	private static final long serialVersionUID = 1L;

	/**
	 * A private logger named by a category string rather than by class; inside this class it hides
	 * the s_log inherited from BaseBean.
	 */
	private static final Category s_log = Category.getInstance("db.auditSettings");

	/*
	 * Bean to hold individual AUDIT$ information
	 */
	public LastArchiveTimestamp()
	{
		super();
	}

	public LastArchiveTimestamp(String auditTrail, Integer racInstance, String lastArchiveTimesamp)
	{
		this.auditTrail = auditTrail;
		this.racInstance = racInstance;
		this.lastArchiveTimesamp = lastArchiveTimesamp;
	}

	private String auditTrail = null;

	public String getAuditTrail()
	{
		return auditTrail;
	}

	public void setAuditTrail(String auditTrail)
	{
		this.auditTrail = auditTrail;
	}

	private Integer racInstance = null;
	
	public Integer getRacInstance()
	{
		return racInstance;
	}

	public void setRacInstance(Integer racInstance)
	{
		this.racInstance = racInstance;
	}

	private String lastArchiveTimesamp = null;

	public String getLastArchiveTimesamp()
	{
		return lastArchiveTimesamp;
	}

	public void setLastArchiveTimesamp(String lastArchiveTimesamp)
	{
		this.lastArchiveTimesamp = lastArchiveTimesamp;
	}
}
