/*
 * Holds tablespace-level compression summary figures and the chart rows that go with them. As in
 * the database-wide summary model, the totals, counts and percentages are only stored.
 * initializeData copies the row list from the DbTablespaceCompressHomeChartsModel given by
 * setModel, and reset simply repeats that. Both target name and type must be set, or loading does
 * nothing.
 */
package oracle.sysman.db.stgcompresshome.model;

import java.util.List;

import oracle.sysman.emSDK.model.EMObject;

public class DbTablespaceCompressHomeSummaryModel extends EMObject
{
	/**
	 * Compressed and uncompressed space are kept separately from the total; nothing here ties them
	 * together.
	 */
	private double spaceUsageTotal;
	
	private double spaceUsageCompressedPercent;
	
	private double spaceUsageCompressed;
	
	private double spaceUsageUncompressed;
	
	/**
	 * Segment counts are longs; their compressed share is a separate double.
	 */
	private long segmentCountTotal;
	
	private double segmentCountCompressedPercent;
	
	private long segmentCountCompressed;
	
	private long segmentCountUncompressed;
	
	/** UI data for Summary page */
	private List<DbTablespaceCompressHomeChartsModel> compressDataList = null;
	
	/**
	 * Source of the chart rows, read only during initializeData.
	 */
	private DbTablespaceCompressHomeChartsModel m_model;

	public DbTablespaceCompressHomeSummaryModel()
	{
		super();
	}

	public DbTablespaceCompressHomeSummaryModel(String targetName, String targetType)
	{
		super();
		this.setTargetName(targetName);
		this.setTargetType(targetType);
	}

	public double getSpaceUsageTotal()
	{
		return spaceUsageTotal;
	}

	public void setSpaceUsageTotal(double spaceUsageTotal)
	{
		this.spaceUsageTotal = spaceUsageTotal;
	}

	public double getSpaceUsageCompressedPercent()
	{
		return spaceUsageCompressedPercent;
	}

	public void setSpaceUsageCompressedPercent(double spaceUsageCompressedPercent)
	{
		this.spaceUsageCompressedPercent = spaceUsageCompressedPercent;
	}

	public double getSpaceUsageCompressed()
	{
		return spaceUsageCompressed;
	}

	public void setSpaceUsageCompressed(double spaceUsageCompressed)
	{
		this.spaceUsageCompressed = spaceUsageCompressed;
	}

	public double getSpaceUsageUncompressed()
	{
		return spaceUsageUncompressed;
	}

	public void setSpaceUsageUncompressed(double spaceUsageUncompressed)
	{
		this.spaceUsageUncompressed = spaceUsageUncompressed;
	}

	public long getSegmentCountTotal()
	{
		return segmentCountTotal;
	}

	public void setSegmentCountTotal(long segmentCountTotal)
	{
		this.segmentCountTotal = segmentCountTotal;
	}

	public double getSegmentCountCompressedPercent()
	{
		return segmentCountCompressedPercent;
	}

	public void setSegmentCountCompressedPercent(double segmentCountCompressedPercent)
	{
		this.segmentCountCompressedPercent = segmentCountCompressedPercent;
	}

	public long getSegmentCountCompressed()
	{
		return segmentCountCompressed;
	}

	public void setSegmentCountCompressed(long segmentCountCompressed)
	{
		this.segmentCountCompressed = segmentCountCompressed;
	}

	public long getSegmentCountUncompressed()
	{
		return segmentCountUncompressed;
	}

	public void setSegmentCountUncompressed(long segmentCountUncompressed)
	{
		this.segmentCountUncompressed = segmentCountUncompressed;
	}
	
	public List<DbTablespaceCompressHomeChartsModel> getCompressDataList() {
		return compressDataList;
	}

	public void setCompressDataList(List<DbTablespaceCompressHomeChartsModel> compressDataList) {
		this.compressDataList = compressDataList;
	}
	
	public void setModel(DbTablespaceCompressHomeChartsModel model) {
		this.m_model = model;
	}
	
	public DbTablespaceCompressHomeChartsModel getModel() {
		return this.m_model;
	}

	@Override
	public void initializeData()
	{
		// Returning here also skips the parent's initializeData, so the list keeps its previous
		// value.
		if ((this.getTargetName() == null) || (this.getTargetType() == null))
		{

			return;
		}

		super.initializeData();
		
		try {		
			// Stores the reference the charts model returns; if no model was set, the list stays
			// as it was.
			setCompressDataList(m_model.getCompressDataList());
		}
		catch (Exception e)
		{
			
		}
	}
	
	/**
	 * Repeats the load so that rows from a changed charts model are picked up.
	 */
	public void reset(){
		initializeData();
	}
}
