/*
 * Holds one tablespace row for listing: its name, whether audit data uses it, and a usage figure
 * stored as a Float. The values come from the constructor or the setters.
 */
package oracle.sysman.db.audit.bean;

import org.apache.log4j.Category;

/**
 * Bean class to hold contents of list of tablespaces, Used By Audit and tablespace used.
 *
 */
public class Tablespace extends BaseBean
{
	private static final long serialVersionUID = 1L;

	/**
	 * A private logger named by a category string; inside this class it hides the s_log inherited
	 * from BaseBean.
	 */
	private static final Category s_log = Category.getInstance("db.auditSettings");

	/*
	 * Bean to hold individual tablespace details.
	 */
	public Tablespace()
	{
		super();
	}

	public Tablespace(String tablespace, Boolean usedByAudit, Float tablespaceUsed)
	{
		this.tablespace = tablespace;
		this.usedByAudit = usedByAudit;
		this.tablespaceUsed = tablespaceUsed;
	}

	private String tablespace = null;

	public String getTablespace()
	{
		return tablespace;
	}

	public void setTablespace(String tablespace)
	{
		this.tablespace = tablespace;
	}

	private Boolean usedByAudit = null;

	/**
	 * Returns the boxed flag, which stays null until it is set.
	 */
	public Boolean isUsedByAudit()
	{
		return usedByAudit;
	}

	public void setUsedByAudit(Boolean usedByAudit)
	{
		this.usedByAudit = usedByAudit;
	}

	private Float tablespaceUsed = null;

	public Float getTablespaceUsed()
	{
		return tablespaceUsed;
	}

	public void setTablespaceUsed(Float tablespaceUsed)
	{
		this.tablespaceUsed = tablespaceUsed;
	}
}
