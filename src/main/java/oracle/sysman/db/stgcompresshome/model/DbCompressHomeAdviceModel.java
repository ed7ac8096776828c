/*
 * Fetches one database target's compression advice and keeps it as figures for display.
 * initializeData opens a target connection through DbCompressHomeService and runs one aggregate
 * query over the space advisor's recommendations. The query covers either the whole database or
 * the tablespace set by setTablespaceName. The size after compression and the saving percentage
 * are then derived from the two sums. Set the target name, type and optional tablespace before
 * calling initializeData or reset.
 */
package oracle.sysman.db.stgcompresshome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbCompressHomeAdviceModel extends EMObject
{
	private static Logger s_log = Logger.getLogger(DbCompressHomeAdviceModel.class);

	/**
	 * Number of recommendation rows matched; 0 after a failed query.
	 */
	private long m_segsCompAdvice;

	/**
	 * Reclaimable share of allocated space as a percentage, 0 when allocated space is 0.
	 */
	private double m_compRatio;

	private double m_sizeBeforeComp;

	private double m_sizeAfterComp;

	private double m_spaceSaving;

	private String tablespaceName;

	/**
	 * Each sum is divided by 1024 three times, so 2147483648 becomes 2.0; COUNT and SUM without
	 * GROUP BY yield exactly one row.
	 */
	public final static String GetCompressAdviceSql = "select  count(*), sum(allocated_space)/1024/1024/1024, sum(reclaimable_space)/1024/1024/1024 "
			+ " from table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'FALSE')) where mesg_id=46";

	/**
	 * Same aggregates limited to one tablespace, bound to the single placeholder.
	 */
	public final static String GetCompressAdviceSql_tablespace = "select  count(*), sum(allocated_space)/1024/1024/1024, sum(reclaimable_space)/1024/1024/1024 "
			+ " from table(dbms_space.asa_recommendations('TRUE', 'TRUE', 'FALSE')) where mesg_id=46 and tablespace_name=?";

	public DbCompressHomeAdviceModel()
	{
		super();
	}

	public DbCompressHomeAdviceModel(String targetName, String targetType)
	{
		super();
		this.setTargetName(targetName);
		this.setTargetType(targetType);
	}

	public void setSegsCompAdvice(long m_segsCompAdvice)
	{
		this.m_segsCompAdvice = m_segsCompAdvice;
	}

	public long getSegsCompAdvice()
	{
		return this.m_segsCompAdvice;
	}

	public void setCompRatio(double m_compRatio)
	{
		this.m_compRatio = m_compRatio;
	}

	public double getCompRatio()
	{
		return this.m_compRatio;
	}

	public void setSizeBeforeComp(double m_sizeBeforeComp)
	{
		this.m_sizeBeforeComp = m_sizeBeforeComp;
	}

	public double getSizeBeforeComp()
	{
		return this.m_sizeBeforeComp;
	}

	public void setSizeAfterComp(double m_sizeAfterComp)
	{
		this.m_sizeAfterComp = m_sizeAfterComp;
	}

	public double getSizeAfterComp()
	{
		return this.m_sizeAfterComp;
	}

	public void setSpaceSaving(double m_spaceSaving)
	{
		this.m_spaceSaving = m_spaceSaving;
	}

	public double getSpaceSaving()
	{
		return this.m_spaceSaving;
	}
	
	public String getTablespaceName() {
		return tablespaceName;
	}

	public void setTablespaceName(String tablespaceName) {
		this.tablespaceName = tablespaceName;
	}

	/**
	 * Does nothing without both target name and type. A SQL failure is logged and the figures are
	 * cleared, so callers do not show earlier values as current.
	 */
	@Override
	public void initializeData()
	{
		if ((this.getTargetName() == null) || (this.getTargetType() == null))
		{

			return;
		}

		super.initializeData();
		EMConnection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			conn = DbCompressHomeService.getTargetConnection(this.getTargetName(), this.getTargetType());
			if (conn == null)
				return;
			
			// A null or empty name falls back to the whole-database query.
			if (tablespaceName != null && !tablespaceName.equals("")) {
				stmt = conn.prepareStatement(GetCompressAdviceSql_tablespace);
				stmt.setString(1, tablespaceName);
			}
			else {
				stmt = conn.prepareStatement(GetCompressAdviceSql);
			}

			result = stmt.executeQuery();
			if (result != null)
			{
				while (result.next())
				{
					this.setSegsCompAdvice(result.getInt(1));

					// SUM over no rows is SQL NULL, which getDouble reads as 0, so every figure
					// becomes 0 in that case.
					double allocatedSpace = result.getDouble(2);
					this.setSizeBeforeComp(allocatedSpace);

					double reclaimableSpace = result.getDouble(3);
					this.setSizeAfterComp(allocatedSpace - reclaimableSpace);
					this.setSpaceSaving(reclaimableSpace);

					double compRatio = 0;
					if (allocatedSpace != 0)
					{
						// Example: 10 GB allocated and 4 GB reclaimable give a size after of 6 GB,
						// a saving of 4 GB and a ratio of 40.
						compRatio = (reclaimableSpace / allocatedSpace) * 100;
					}

					this.setCompRatio(compRatio);
				}
			}
		}
		catch (SQLException e)
		{
			s_log.warning("Failed to initialize DbCompressHomeAdviceModel", e);
			this.setSegsCompAdvice(0);
			this.setSizeBeforeComp(0);
			this.setSizeAfterComp(0);
			this.setSpaceSaving(0);
			this.setCompRatio(0);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}
	
	/**
	 * Reruns the query, so a changed tablespace name takes effect.
	 */
	public void reset(){
		initializeData();
	}
}
