package oracle.sysman.db.gefframework.pojo.impl;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import oracle.sysman.db.gefpublic.pojo.api.GEFExtractor;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefSourceInfo;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;

/**
 * The Class OMSSampleVisibleExtractor.
 *
 * This sample extractor writes a CSV file and reports a result per source, including
 * the file size of the extracted file.
 *
 */
public class OMSSampleVisibleExtractor implements GEFExtractor {

    /** The helper. */
    private GEFHelper helper = null;

    /* (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFExtractor#setGEFHelper(oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFHelper)
     */
    @Override
    public void setGEFHelper(GEFHelper helper) {
        this.helper = helper;
    }

    /**
     * Gets the GEF helper.
     *
     * @return the GEF helper
     */
    public GEFHelper getGEFHelper() {
        return helper;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFExtractor#runExtract()
     */
    @Override
    public void runExtract() {
        GEFHelper helper = getGEFHelper();
        String EMId = helper.getEMId();
        String myGEFId = helper.getAnalyticsId();

        System.out.println("\n--- start Integrator " + myGEFId + " ---");


        String srcDir = helper.getRootDir();
        String myFile = String.format("GEF_%s_%s_%s.csv", EMId, myGEFId, String.valueOf(System.currentTimeMillis()));
        String myPath = srcDir + File.separator + myFile;
        String myText = "India,IND,Virat Kohli,Ravi Shastri,W-12 L-4 D-1\n" +
                "New Zealand,NZ,Kane Williamson,Gary Stead,W-7 L-4 D-0\n" +
                "Australia,AUS,Tim Paine,Justin Langer,W-8 L-4 D-2\n" +
                "England,ENG,Joe Root,Chris Silverwood,W-11 L-7 D-3\n" +
                "South Africa,SA,Quinton de Kock,Mark Boucher,W-5 L-8 D-0";

        String sql = "select db_unique_name from v$database";
        String val = "";
        List<GefSourceInfo> sourceInfo = null;

        // Resources are closed in reverse order on exit; a failure only prints and leaves
        // sourceInfo null.
        try (
                Connection conn = helper.getSourceConnection();
                PreparedStatement ps = conn.prepareStatement(sql);
                ResultSet rs = ps.executeQuery();) {
            if (rs != null && rs.next()) {
                val = rs.getString(1);
                System.out.println("Query result: " + "DB_UNIQUE_NAME = " + val);
            }

            // Sources are read while the connection is open; this list drives which results are
            // reported.
            sourceInfo = GefDbUtils.getSourceList(conn, myGEFId);

        } catch (Exception e) {
            String errMsg = "Error trying connection: " + e.getMessage();
            System.out.println(errMsg);
        }

        // Store the extracted data in the srcDir.
        helper.writeFile(myPath, myText + "\n" );
        System.out.println("Wrote file: " + myPath);

        GEFHelper.ExtractResult res = null;
        // This is for demo purpose. Selecting the first source from list.

        if (sourceInfo != null && !sourceInfo.isEmpty()) {
            // Only the first source gets a SUCCESS result with the file path and size.
            String srcId = sourceInfo.get(0).getSourceId();
            res = new GEFHelper.ExtractResult();
            res.setStatus(GEFHelper.STATUS.SUCCESS);
            res.setSourcePath(myPath);
            res.setDestName("GEF_DEST_DONE" + System.currentTimeMillis());
            res.setAnalyticsId(myGEFId);
            res.setSourceId(srcId);

            // Additional info passed along with the DONE request
            res.setFileSize(getFileSize(myPath)); // Sample file size

            helper.done(res); // Done method with result
        } else {
            System.out.println("No sources found for the analyticID: " + myGEFId);

        }

        // This is for demo purpose. Selecting the second source from list.

        if (sourceInfo != null && sourceInfo.size() > 1) {
            String srcId = sourceInfo.get(1).getSourceId();
            res = new GEFHelper.ExtractResult();
            res.setStatus(GEFHelper.STATUS.FAILURE);
            res.setMessage("Fake error. Don't panic.");
            res.setAnalyticsId(myGEFId);
            res.setSourceId(srcId);
            helper.done(res);
        }

        System.out.println("--- end Integrator " + myGEFId + " ---\n");
    }

    /**
     * Gets the file size.
     *
     * @param path the path
     * @return the file size
     */
    private long getFileSize(String path) {
        // Returns 0 when the file is missing or unreadable, so 0 does not prove an empty file.
        long fileSize = 0L;
        try {
            Path p = Paths.get(path);
            fileSize = Files.size(p);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        return fileSize;
    }
}
