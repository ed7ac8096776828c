/*
 * Holds summary figures for a database's compression home page plus the list of chart rows shown
 * with them. The totals, counts and percentages are set from outside; nothing here computes them
 * or keeps compressed plus uncompressed equal to the total. initializeData only pulls the chart
 * row list from the charts model given by setModel, so setModel has to come first.
 */
package oracle.sysman.db.stgcompresshome.model;

import java.util.List;

import oracle.sysman.emSDK.model.EMObject;

public class DbCompressHomeSummaryModel extends EMObject
{
	/**
	 * Space figures are plain stored values; their units come from whoever sets them.
	 */
	private double spaceUsageTotal;
	
	private double spaceUsageCompressedPercent;
	
	private double spaceUsageCompressed;
	
	private double spaceUsageUncompressed;
	
	/**
	 * Segment counts are longs, while their compressed share is held as a double.
	 */
	private long segmentCountTotal;
	
	private double segmentCountCompressedPercent;
	
	private long segmentCountCompressed;
	
	private long segmentCountUncompressed;
	
	/** UI data for Summary page */
	private List<DbCompressHomeChartsModel> compressDataList = null;
	
	/**
	 * Source of the chart rows; read only in initializeData.
	 */
	private DbCompressHomeChartsModel m_model;

	public DbCompressHomeSummaryModel()
	{
		super();
	}

	public DbCompressHomeSummaryModel(String targetName, String targetType)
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
	
	public List<DbCompressHomeChartsModel> getCompressDataList() {
		return compressDataList;
	}

	public void setCompressDataList(List<DbCompressHomeChartsModel> compressDataList) {
		this.compressDataList = compressDataList;
	}
	
	public void setModel(DbCompressHomeChartsModel model) {
		this.m_model = model;
	}
	
	public DbCompressHomeChartsModel getModel() {
		return this.m_model;
	}

	@Override
	public void initializeData()
	{
		// Unlike the tablespace variant, no check on target name or type runs first, so the parent
		// setup and the list copy run even without a target.
		super.initializeData();
		
		try {		
			// Stores the list reference the charts model returns; with no model set, the list
			// keeps its previous value.
			setCompressDataList(m_model.getCompressDataList());
		}
		catch (Exception e)
		{
			
		}
	}

}
