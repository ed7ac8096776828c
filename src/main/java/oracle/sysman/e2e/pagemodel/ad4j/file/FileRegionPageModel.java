/*
 * Builds the top-I/O-files table region. It creates FileData for the current and compare sources,
 * converts raw rows into FileRow objects, and records every file name as a search field value. CSV
 * export reads the inherited row list: plain FileRow objects normally, MergedRow pairs in compare
 * mode. It turns each row into strings and passes them with the matching header array to
 * WorkbenchTableToWorksheet.
 */
package oracle.sysman.e2e.pagemodel.ad4j.file;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.file.FileData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;

public class FileRegionPageModel extends BaseRegionPageModel {

    public static final String BEAN_NAME = "emas_jvmd_topFilesBean";

    private static final Ad4jLogger logger = Ad4jLogger
            .getInstance(FileRegionPageModel.class);

    @Override
    protected Base createRegionDataSource() {
        return new FileData(getDataSource());
    }

    @Override
    protected Base createCompareRegionDataSource() {
        return new FileData(getCompareWithDataSource());
    }

    @Override
    protected List<FileRow> toRegionModelRowList(
            List<Object[]> rawResultList,
            Base data) {

        List<String> search_field_FileName = new ArrayList<String> ();

        List<FileRow> fileList = new ArrayList<FileRow>();

        for (Object[] row : rawResultList) {
            // Column order is file name, JVM time, chars read, chars written, and the cursor must
            // advance in exactly that order.
            int col = 0;
            FileRow newRow = new FileRow();
            // String.valueOf turns a null cell into the text "null" rather than failing.
            newRow.setIofileName(String.valueOf(row[col++]));
            newRow.setJvmTime(getJVMTime(row[col++]));
            newRow.setCharsRead(getLong(row[col++]));
            newRow.setCharsWritten(getLong(row[col++]));
            fileList.add(newRow);

            search_field_FileName.add(newRow.getIofileName());
        }

        // Names are kept in row order, including duplicates, and set once after all rows are
        // built.
        setSearchFieldValues(search_field_FileName);

        logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE, fileList.size()
                + " rows created in file toRegionModelRowList.");
        return fileList;
    }


    @Override
    protected String getSearchFilterName() {
        return "IO_File_Name";
    }

    /**
     * Each header array's length fixes the size of every exported row, so adding a column means
     * adding a header here and a value in the export loop.
     */
    private final String[] HEADER_TEXT =
        {
           "I/O File",
           "JVM Time(Sec)",
        };
    
    private final String[] HEADER_TEXT_COMPARE_MODE =
        {
           "I/O File",
           "JVM Time(Sec) Current",
           "JVM Time(Sec) Baseline",
        };

    /**
     * Only the file name and JVM time are exported; the read and written counts are left out.
     */
    public void topFilesExportToCsv(FacesContext context, java.io.OutputStream fileStream)
    {
        List lstOfFile = getRegionModelRowList();

        FileRow req = null;
        MergedRow mReq;
        List<String[]> lstRowWorksheet = new ArrayList<String[]>();
        // Read once so the casts in the loop and the header chosen at the end always agree.
        boolean isCompareMode = isCompareModeEnabled();
        for (Object objReq : lstOfFile)
        {
            String[] strRow=null;
            int col = 0;
            if(isCompareMode == false)
            {
                req = (FileRow) objReq;
                strRow = new String[HEADER_TEXT.length];
                strRow[col++] = req.getIofileName();
                strRow[col++] = valueOf(req.getJvmTime());
            }
            else
            {
                // In compare mode the name comes from the current side only, followed by current
                // then baseline JVM time.
                mReq = (MergedRow) objReq;
                strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
                strRow[col++] = ((FileRow)(mReq.getCurrent())).getIofileName();
                strRow[col++] = valueOf(((FileRow)(mReq.getCurrent())).getJvmTime());
              strRow[col++] = valueOf(((FileRow)(mReq.getBase())).getJvmTime());
            }
            lstRowWorksheet.add(strRow);
        }
        WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
        worksheet.processExportToCsv(context,fileStream, lstRowWorksheet, 
                isCompareMode ? HEADER_TEXT_COMPARE_MODE : HEADER_TEXT);
    }
}
