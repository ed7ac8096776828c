/*
 * Builds the top-packages table for a page region: raw query rows of package name and sample count
 * become PackageRow objects with JVM time and a share of the total, and the rows can be exported
 * to CSV. The current and compare data sources are both PackageData, built from the inherited data
 * source getters. Building rows also passes the package names to setSearchFieldValues. The export
 * reads the inherited row list, which holds PackageRow objects in normal mode and MergedRow pairs
 * of current and baseline rows in compare mode, and picks the matching header set.
 */
package oracle.sysman.e2e.pagemodel.ad4j.pkg;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.pkg.PackageData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;

public class PackageRegionPageModel extends BaseRegionPageModel
{
    public static final String BEAN_NAME = "emas_jvmd_topPackagesBean";
    private static final Ad4jLogger logger = Ad4jLogger.getInstance(PackageRegionPageModel.class);
    
    protected Base createRegionDataSource()
    {
        return new PackageData(getDataSource());
    }

    protected Base createCompareRegionDataSource()
    {
        return new PackageData(getCompareWithDataSource());
    }

    protected String getSearchFilterName()
    {
        return "Package";
    }

    /**
     * Each raw row holds the package name at index 0 and the sample count at index 1, and any
     * further columns are ignored. A null or non-numeric count makes Long.parseLong throw
     * NumberFormatException. The data argument is not read here.
     */
    protected List<PackageRow> toRegionModelRowList(List<Object[]> rawResultList, Base data)
    {
        List<String> search_field_PackageName = new ArrayList<String>();
        List<PackageRow> packageList =  new ArrayList<PackageRow>();
        // The total is summed in the first pass so the second pass can work out each row's
        // percent. The long value of each JVM time is what gets added.
        long totalJvmTime = 0L;
        for (Object[]  row: rawResultList)
        {
            int col = 0;
            PackageRow newRow = new PackageRow();        
            newRow.setPackageName(String.valueOf(row[col++]));
            newRow.setJvmTime(toJvmTimeFromSampleCount(Long.parseLong(String.valueOf(row[col++]))));
            totalJvmTime += newRow.getJvmTime().longValue(); 
            packageList.add(newRow);
            search_field_PackageName.add(newRow.getPackageName());
        }
        for (PackageRow newRow : packageList)
        {
            // Rounding up to one decimal: jvmTime 3 of total 7 gives 1000*3/7 = 428.57, ceil 429,
            // so 42.9. Percentages can sum slightly above 100. A zero total gives zero percent.
            newRow.setPercentJvmTime(totalJvmTime == 0 ? 0.0f : (float)Math.ceil(1000.0 * newRow.getJvmTime().longValue() /totalJvmTime)/10.0f);
        }
        // Package names go to the search filter in row order, with duplicates kept.
        setSearchFieldValues(search_field_PackageName);
        logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE,  packageList.size()+ " rows created in package toRegionModelRowList.");
        return packageList;
    }

    /**
     * The order must match the three cells filled for a plain row in topPackageExportToCsv.
     */
    private final String HEADER_TEXT[] = {"Package Name",
            "JVM Time(Sec)", "% of Total"};
    
    /**
     * The order must match the five cells filled for a compare row: current and baseline time,
     * then current and baseline percent.
     */
    private final String HEADER_TEXT_COMPARE_MODE[] = {"Package Name",
            "JVM Time(Sec) Current", "JVM Time(Sec) Baseline", 
            "% of Total Current", "% of Total Baseline"};
    /**
     * Export Top Package Details to CSV file
     */
    public void topPackageExportToCsv(FacesContext context,
            OutputStream fileStream)
    {
        // This is a raw List because its elements are PackageRow or MergedRow. The compare flag
        // read below picks the cast for every row, so it must agree with how the list was built.
        List lstOfPackage = getRegionModelRowList();
        List<String[]> lstRowWorksheet = new ArrayList<String[]>();
        boolean isCompareMode = isCompareModeEnabled();
        
        for (Object objReq : lstOfPackage)
        {
            String strRow[] = null;
            int col = 0;
            if(!isCompareMode)
            {
                PackageRow req = (PackageRow)objReq;
                strRow = new String[HEADER_TEXT.length];
                strRow[col++] = req.getPackageName();
                strRow[col++] = valueOf(req.getJvmTime());
                strRow[col++] = valueOf(req.getPercentJvmTime());
            }
            else
            {
                MergedRow req = (MergedRow) objReq;
                strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
                strRow[col++] = ((PackageRow)req.getCurrent()).getPackageName();
                strRow[col++] = valueOf(((PackageRow)req.getCurrent()).getJvmTime());
                strRow[col++] = valueOf(((PackageRow)req.getBase()).getJvmTime());
                strRow[col++] = valueOf(((PackageRow)req.getCurrent()).getPercentJvmTime());
                strRow[col++] = valueOf(((PackageRow)req.getBase()).getPercentJvmTime());
            }
            lstRowWorksheet.add(strRow);
        }
        WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
        // Headers come from the same flag as the rows, so the header width matches each row's cell
        // count.
        worksheet.processExportToCsv(context, fileStream, lstRowWorksheet, isCompareMode?HEADER_TEXT_COMPARE_MODE:HEADER_TEXT);        
    }
}
