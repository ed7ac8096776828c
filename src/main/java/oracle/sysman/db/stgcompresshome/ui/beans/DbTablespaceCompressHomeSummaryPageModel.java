/*
 * Backs a tablespace compression summary panel: initializeData walks the per-segment rows held in
 * the summary model, sorts each into a compressed or uncompressed bucket by object type and
 * compression type, and writes totals, counts and percentages back into that same model. The
 * getters then format those stored figures as strings for display, scale them into widths on a
 * 100-pixel bar, and build tooltip text from message keys. setModel must run before
 * initializeData, because both the loop and the write-back use the model.
 */
package oracle.sysman.db.stgcompresshome.ui.beans;

import java.util.List;

import oracle.sysman.db.stgcompresshome.model.DbTablespaceCompressHomeChartsModel;
import oracle.sysman.db.stgcompresshome.model.DbTablespaceCompressHomeSummaryModel;
import oracle.sysman.db.stgcompresshome.ui.util.DbCompressionHomeUiUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbTablespaceCompressHomeSummaryPageModel extends EMObject {

	/**
	 * Inline CSS style strings, each returned unchanged by one of the color getters below and used
	 * for one bar segment.
	 */
	private static final String			UNCOMPRESSED_SPACE_RGB				= "background-color:#00DED1;"; 
	private static final String			COMPRESSED_SPACE_RGB				= "background-color:#0000FF;"; 
	private static final String			COMPRESSED_PCT_RGB					= "background-color:#00FF00;"; 
	/**
	 * Full bar width in pixels. The pixel getters scale each part against this width, so
	 * compressed and uncompressed widths computed from the same total fill one bar together.
	 */
	private static final int			TOTAL_CHART_PIXEL					= 100; 

	/** Model containing the summary data */
	private DbTablespaceCompressHomeSummaryModel m_model; 

	/**
	 * Heading text, set by initializeData from a message key and the selected tablespace name.
	 */
	private String title;
	
	public DbTablespaceCompressHomeSummaryPageModel() {
	}

	public void setModel(DbTablespaceCompressHomeSummaryModel model) {
		this.m_model = model;
	}

	public DbTablespaceCompressHomeSummaryModel getModel() {
		return this.m_model;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Each formatted getter returns null until a model is set, so the page shows no value before
	 * that. The numbers it formats are the ones initializeData stored.
	 */
	public String getSpaceUsageTotal() {
		if (m_model != null) {
			return DbCompressionHomeUiUtil.formatDoubleValue(m_model.getSpaceUsageTotal());
		}
		return null;
	}

	public String getSpaceUsageCompressedPercent() {
		if (m_model != null) {
			return DbCompressionHomeUiUtil.formatDoubleValue(m_model.getSpaceUsageCompressedPercent());
		}
		return null;
	}


	public String getSpaceUsageCompressed() {
		if (m_model != null) {
			return DbCompressionHomeUiUtil.formatDoubleValue(m_model.getSpaceUsageCompressed());
		}
		return null;
	}

	public String getSpaceUsageUncompressed() {
		if (m_model != null) {
			return DbCompressionHomeUiUtil.formatDoubleValue(m_model.getSpaceUsageUncompressed());
		}
		return null;
	}

	// Bar chart for space usage panel
	public String getSpaceUsageCompressedPixel() {
		// Multiplies the compressed amount by 100 and passes it, with the total, to getFraction.
		// If getFraction is a ratio, 3 GB of 12 GB gives a 25-pixel segment.
		double compressedSpaceWidthPX = DbCompressionHomeUiUtil.getFraction(TOTAL_CHART_PIXEL
				* m_model.getSpaceUsageCompressed(), m_model.getSpaceUsageTotal());
		return DbCompressionHomeUiUtil.formatDoubleValue(compressedSpaceWidthPX);
	}

	public String getSpaceUsageUncompressedPixel() {
		// Uses the same scaling for the uncompressed part, so the two widths share one bar.
		double uncompressedSpaceWidthPX = DbCompressionHomeUiUtil.getFraction(TOTAL_CHART_PIXEL
				* m_model.getSpaceUsageUncompressed(), m_model.getSpaceUsageTotal());
		return DbCompressionHomeUiUtil.formatDoubleValue(uncompressedSpaceWidthPX);
	}

	/**
	 * Segment counts are longs and use the long formatter, while the count percentage is a double.
	 */
	public String getSegmentCountTotal() {
		if (m_model != null) {
			return DbCompressionHomeUiUtil.formatLongToString(m_model.getSegmentCountTotal());
		}
		return null;
	}

	public String getSegmentCountCompressedPercent() {
		if (m_model != null) {
			return DbCompressionHomeUiUtil.formatDoubleValue(m_model.getSegmentCountCompressedPercent());
		}
		return null;
	}

	public String getSegmentCountCompressed() {
		if (m_model != null) {
			return DbCompressionHomeUiUtil.formatLongToString(m_model.getSegmentCountCompressed());
		}
		return null;
	}

	public String getSegmentCountUncompressed() {
		if (m_model != null) {
			return DbCompressionHomeUiUtil.formatLongToString(m_model.getSegmentCountUncompressed());
		}
		return null;
	}

	// Bar chart for count usage panel
	public String getSegmentCountCompressedPixel() {
		// Count bar widths scale the same way as the space bar. If getFraction is a ratio, 1
		// compressed segment of 4 gives 25 pixels.
		double compressedSegmentCountWidthPX = DbCompressionHomeUiUtil.getFraction(TOTAL_CHART_PIXEL
				* m_model.getSegmentCountCompressed(), m_model.getSegmentCountTotal());
		return DbCompressionHomeUiUtil.formatDoubleValue(compressedSegmentCountWidthPX);
	}

	public String getSegmentCountUncompressedPixel() {
		double uncompressedSegmentCountWidthPX = DbCompressionHomeUiUtil.getFraction(TOTAL_CHART_PIXEL
				* m_model.getSegmentCountUncompressed(), m_model.getSegmentCountTotal());
		return DbCompressionHomeUiUtil.formatDoubleValue(uncompressedSegmentCountWidthPX);
	}

	public String getCompressedSizeColor() {
		return COMPRESSED_SPACE_RGB;
	}

	public String getCompressedPctColor() {
		return COMPRESSED_PCT_RGB;
	}

	public String getUncompressedSizeColor() {
		return UNCOMPRESSED_SPACE_RGB;
	}
	
	/**
	 * Each description pairs a message key with the already formatted value, which is null before
	 * a model is set.
	 */
	public String getSpaceUsageCompressedDesc() {
		return DbCompressionHomeUiUtil.formatDescTip("SPACE_USAGE_COMPRESSED_GB", getSpaceUsageCompressed());
	}

	public String getSpaceUsageUncompressedDesc() {
		return DbCompressionHomeUiUtil.formatDescTip("SPACE_USAGE_UNCOMPRESSED_GB", getSpaceUsageUncompressed());
	}

	public String getSpaceUsageCompressedPercentDesc() {
		return DbCompressionHomeUiUtil.formatDescTip("SPACE_USAGE_COMPRESSED_PERCENTAGE", getSpaceUsageCompressedPercent());
	}

	public String getSegmentCountCompressedDesc() {
		return DbCompressionHomeUiUtil.formatDescTip("SEGMENT_COUNT_COMPRESSED", getSegmentCountCompressed());
	}

	public String getSegmentCountUncompressedDesc() {
		return DbCompressionHomeUiUtil.formatDescTip("SEGMENT_COUNT_UNCOMPRESSED", getSegmentCountUncompressed());
	}

	public String getSegmentCountCompressedPercentDesc() {
		return DbCompressionHomeUiUtil.formatDescTip("SEGMENT_COUNT_COMPRESSED_PERCENTAGE", getSegmentCountCompressedPercent());
	}
	
	@Override
	public void initializeData() {
		// Runs the parent setup first, then builds the title and the totals.
		super.initializeData();
		try {
			// Group table/lob/index/dbfs segments by compression type as uncompressed or compressed
			this.setTitle(DbCompressionHomeUiUtil.getMessage("COMPRESSION_TABLESPACE_HOME_TITLE", getTablePageModel().getSelectedTablespace()));
			// These are running totals. Space is kept as a double and segment counts as longs.
			double spaceUsageTotal = 0.00;
			double spaceUsageCompressedPercent = 0.00;
			double spaceUsageCompressed = 0.00;
			double spaceUsageUncompressed = 0.00;
			long segmentCountTotal = 0;
			double segmentCountCompressedPercent = 0.00;
			long segmentCountCompressed = 0;
			long segmentCountUncompressed = 0;
			List<DbTablespaceCompressHomeChartsModel> compressDataModelList = getModel().getCompressDataList();
			for(DbTablespaceCompressHomeChartsModel compressDataModel : compressDataModelList) {
				// Each segment's size is divided by 1024 three times, matching the GB units named
				// in the description keys.
				double spaceUsage = (compressDataModel.getSpaceUsage() / 1024 / 1024 / 1024); 
				String objType = compressDataModel.getObjType();
				String compType = compressDataModel.getCompType();
				
				// A row whose object type is null, or is anything other than TABLE, INDEX, LOB or
				// DBFS, goes into neither bucket and so adds to no total.
				if(objType != null) {
					if(objType.equalsIgnoreCase("TABLE")) {
						// For tables, a null compression type, the literal NULL (case-sensitive)
						// or an empty string counts as uncompressed. Any other value counts as
						// compressed.
						if((compType == null) || "NULL".equals(compType) || "".equals(compType)) {
							spaceUsageUncompressed += spaceUsage;
							segmentCountUncompressed += 1;
						}else {
							spaceUsageCompressed  += spaceUsage;
							segmentCountCompressed += 1;
						}
					}else if(objType.equalsIgnoreCase("INDEX")) {
						//skip null type index
						if(compType != null)
						{
							// An index is uncompressed only when its type is DISABLED in any
							// letter case. A null type is not counted at all.
							if(compType.equalsIgnoreCase("DISABLED")) {
								spaceUsageUncompressed += spaceUsage;
								segmentCountUncompressed += 1;
							}
							else {
								spaceUsageCompressed  += spaceUsage;
								segmentCountCompressed += 1;
							}
						}
					}else if(objType.equalsIgnoreCase("LOB")) {
						//skip null type LOB
						if(compType != null)
						{
							// LOB segments, and DBFS segments below, use NO in any letter case as
							// the uncompressed marker. Any other non-null value counts as
							// compressed.
							if(compType.equalsIgnoreCase("NO")) {
								spaceUsageUncompressed += spaceUsage;
								segmentCountUncompressed += 1;
							}else {
								spaceUsageCompressed  += spaceUsage;
								segmentCountCompressed += 1;
							}
						}
					}else if(objType.equalsIgnoreCase("DBFS")) {
						//skip null type DBFS
						if(compType != null)
						{
							if(compType.equalsIgnoreCase("NO")) {
								spaceUsageUncompressed += spaceUsage;
								segmentCountUncompressed += 1;
							}else {
								spaceUsageCompressed  += spaceUsage;
								segmentCountCompressed += 1;
							}
						}
					}
				}
			}
			// Totals are the sums of the two buckets, so skipped rows never enter them.
			spaceUsageTotal = spaceUsageUncompressed + spaceUsageCompressed;
			// With no counted segments the total is 0.0, so the percentage stays at zero;
			// for example 3 GB compressed of 12 GB total gives 25.0.
			spaceUsageCompressedPercent = (spaceUsageTotal != 0) ? 100 * spaceUsageCompressed / spaceUsageTotal : 0.00;
			segmentCountTotal = segmentCountUncompressed + segmentCountCompressed;
			// 100.0 forces floating point division, and a zero segment total leaves the percentage
			// at zero; for example 1 compressed of 4 gives 25.0.
			segmentCountCompressedPercent = (segmentCountTotal != 0) ? 100.0 * segmentCountCompressed / segmentCountTotal : 0.00;
			
			// Results are written back into the model that supplied the rows, and the display
			// getters read them from there.
			m_model.setSpaceUsageTotal(spaceUsageTotal);
			m_model.setSpaceUsageCompressedPercent(spaceUsageCompressedPercent);
			m_model.setSpaceUsageCompressed(spaceUsageCompressed);
			m_model.setSpaceUsageUncompressed(spaceUsageUncompressed);
			m_model.setSegmentCountTotal(segmentCountTotal);
			m_model.setSegmentCountCompressedPercent(segmentCountCompressedPercent);
			m_model.setSegmentCountCompressed(segmentCountCompressed);
			m_model.setSegmentCountUncompressed(segmentCountUncompressed);
			
		}catch (Exception e) {
		}
	}
	
	public DbCompressHomeTablespaceSearchBean getTablePageModel()
	{
		// Fetches the tablespace search bean from view scope with an EL expression, so
		// initializeData can get the selected tablespace name for the title.
		DbCompressHomeTablespaceSearchBean pageModel = (DbCompressHomeTablespaceSearchBean)AdfUtil.evaluateExpression("#{viewScope.db_stgcompress_comp_tablespace_page_model}", DbCompressHomeTablespaceSearchBean.class);
		return pageModel;
	}
}
