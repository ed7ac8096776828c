/*
 * Turns raw top-class query results into ClassRow objects, each with a JVM time and that time's
 * share of the total across all rows. It also collects the class names in row order as the
 * region's search-field values. The current and compare-with data sources are each wrapped in a
 * ClassData. The CSV export reads the current row list and writes three columns per class, or five
 * columns taken from merged current and baseline rows when compare mode is on.
 */
package oracle.sysman.e2e.pagemodel.ad4j.klass;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.klass.ClassData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;

/**
 * Concrete implementation of the page model class.
 */
public class ClassRegionPageModel extends BaseRegionPageModel
{

	public static final String BEAN_NAME = "emas_jvmd_topClassesBean"; 
	private static final Ad4jLogger logger = Ad4jLogger.getInstance(ClassRegionPageModel.class);
	
	@Override
	protected Base createRegionDataSource() {
		return new ClassData(getDataSource());
	}

	@Override
	protected Base createCompareRegionDataSource(){
		return new ClassData(getCompareWithDataSource());
	}

	@Override
	protected String getSearchFilterName(){
		return "Class";
	}
	
	@Override
	protected List<ClassRow> toRegionModelRowList(List<Object[]> rawResultList, Base data){

		// Collects class names in result order so they can be handed to setSearchFieldValues once
		// every row is built.
		List<String> search_field_ClassName = new ArrayList<String>();
		
		List<ClassRow> classList = new ArrayList<ClassRow>();
		// Summed across every row before any percentage is set, which is why the percentages are
		// filled in by a second loop.
		long totalJvmTime = 0;
		for(Object[] row: rawResultList)
		{
			// Each raw row is read by position: column 0 is the class name and column 1 is a
			// sample count. A non-numeric count, including a null that String.valueOf turns into
			// "null", makes Long.parseLong throw.
			int col = 0;
			ClassRow newRow = new ClassRow();
			newRow.setClassName(String.valueOf(row[col++]));

			long sampleCount = Long.parseLong(String.valueOf(row[col++]));
			newRow.setJvmTime(toJvmTimeFromSampleCount(sampleCount));
			totalJvmTime += newRow.getJvmTime().longValue();
			
			classList.add(newRow);
			search_field_ClassName.add(newRow.getClassName());
		}
		
		// Worked example: with JVM times of 1 and 2 the total is 3, so 1000*1/3 = 333.3 rounds up
		// to 334 and gives 33.4, and 666.7 rounds up to 667 and gives 66.7; because of the
		// rounding up, the shares can add up to slightly more than 100.
		for(ClassRow newRow: classList)
		{
			// Floating-point division happens before Math.ceil, so the percentage rounds up to one
			// decimal place. If totalJvmTime is zero the percentage is zero.
			newRow.setPercentJvmTime(totalJvmTime == 0 ? 0.0F : (float) Math.ceil(1000.0D * newRow.getJvmTime().longValue() / totalJvmTime) / 10.0F);
		}
		
		// Publishes the class names gathered in the first loop as the search-field values for this
		// region.
		setSearchFieldValues(search_field_ClassName);
		logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE, classList.size() + " rows created in class toRegionModelRowList.");
		return classList;
	}
		
	/*-------------------------------------------------------------------------------------*
	 * Export to CSV code
	 *-------------------------------------------------------------------------------------*/
	private final String[] HEADER_TEXT = {"Class", "JVM Time(Sec)", "% of Total"};
	/**
	 * The order here must match the order the compare-mode cells are filled below: current then
	 * baseline time, followed by current then baseline percentage.
	 */
	private final String[] HEADER_TEXT_COMPARE_MODE = {"Class", "JVM Time(Sec) Current", "JVM Time(Sec) Baseline",
			                                     "% of Total Current", "% of Total Baseline"};
	
	/**
	 * Each element of the row list is cast to ClassRow when compare mode is off and to MergedRow
	 * when it is on, so the list contents must agree with the current compare-mode flag or the
	 * cast fails.
	 */
	public void topClassesExportToCsv(FacesContext context, OutputStream fileStream) {
		// Holds a list of row objects which list of every grid column's column data.
		List lstOfClass = getRegionModelRowList();
		List<String[]> lstRowWorksheet = new ArrayList<String[]>();
		boolean isCompareMode = isCompareModeEnabled();

		// Collecting grid column's data
		for (Object objReq : lstOfClass) {
			String[] strRow = null;
			int col = 0;
			// Creating array of string for every row which store one row data.
			if(!isCompareMode)
			{
				ClassRow req = (ClassRow) objReq;
				// Sizing the array from the header keeps the cell count equal to the column count.
				strRow = new String[HEADER_TEXT.length];
				strRow[col++] = req.getClassName();
				strRow[col++] = valueOf(req.getJvmTime());
				strRow[col++] = valueOf(req.getPercentJvmTime());
			}
			else
			{
				// In compare mode, every value except the class name is read once from the current
				// side and once from the baseline side; the class name comes from the current side
				// only.
				MergedRow req = (MergedRow) objReq;
				strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
				strRow[col++] = ((ClassRow)req.getCurrent()).getClassName();
				strRow[col++] = valueOf(((ClassRow)req.getCurrent()).getJvmTime());
				strRow[col++] = valueOf(((ClassRow)req.getBase()).getJvmTime());
				strRow[col++] = valueOf(((ClassRow)req.getCurrent()).getPercentJvmTime());
				strRow[col++] = valueOf(((ClassRow)req.getBase()).getPercentJvmTime());
			}
			lstRowWorksheet.add(strRow);
		}
		// Call export to csv method
		WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
		// The header is chosen by the same flag that decided each row's layout, so headers and
		// cells line up.
		worksheet.processExportToCsv(context, fileStream, lstRowWorksheet,
											isCompareMode ? HEADER_TEXT_COMPARE_MODE : HEADER_TEXT);
	}
}
