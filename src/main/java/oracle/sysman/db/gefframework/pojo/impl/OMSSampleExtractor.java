package oracle.sysman.db.gefframework.pojo.impl;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import oracle.sysman.db.gefpublic.pojo.api.GEFExtractor;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefAnalyticsInfo;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;

/**
 * The Class OMSSampleExtractor.
 *
 * This is a sample extractor : OMSSampleExtractor writes some data as a CSV file into the
 * root directory given by the helper.
 *
 * It reads the dependent analytic types for this analytic from the source connection and
 * reports the extracted file for each of them.
 *
 */

public class OMSSampleExtractor implements GEFExtractor {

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
        // The file name below combines EMId, analytic id and a millisecond timestamp, e.g.
        // GEF_em1_a1_1700000000000.csv.
        String EMId = helper.getEMId();
        String myGEFId = helper.getAnalyticsId();

        System.out.println("\n--- start Integrator " + myGEFId + " ---");


        String srcDir = helper.getRootDir();
        String myFile = String.format("GEF_%s_%s_%s.csv", EMId, myGEFId, String.valueOf(System.currentTimeMillis()));
        String myPath = srcDir + File.separator + myFile;
        String myText = "my, precious, metrics";

        String sql = "select db_unique_name from v$database";
        String val = "";
        List<GefAnalyticsInfo> consumers = null;

        // Connection, statement and result set are closed in reverse order when the block exits,
        // even on error.
        try (
                Connection conn = helper.getSourceConnection();
                PreparedStatement ps = conn.prepareStatement(sql);
                ResultSet rs = ps.executeQuery();) {
            if (rs != null && rs.next()) {
                val = rs.getString(1);
                System.out.println("Query result: " + "DB_UNIQUE_NAME = " + val);
            }

            // Dependent analytics are fetched while the connection is still open; after a failure
            // consumers stays null.
            consumers = GefDbUtils.getDependentAnalytics(conn,myGEFId);

        } catch (Exception e) {
            String errMsg = "Error trying connection: " + e.getMessage();
            System.out.println(errMsg);
            // After reporting failure the method still writes the file and continues with the
            // steps below.
            helper.failure(errMsg);
        }

        // Store the extracted data in the srcDir.
        helper.writeFile(myPath, myText + "\n" + sql + "\n" + val + "\n");
        System.out.println("Wrote file: " + myPath);

        if (consumers != null && !consumers.isEmpty()) {
            for(GefAnalyticsInfo dep : consumers) {
                // Method1: Use Success method
                helper.success(myPath,"GEF_DEST_" + System.currentTimeMillis(), dep.getAnalyticId());

                //Method2 :
                GEFHelper.ExtractResult res = new GEFHelper.ExtractResult();
                res.setStatus(GEFHelper.STATUS.SUCCESS);
                res.setSourcePath(myPath);
                res.setDestName("GEF_DEST_DONE_" + System.currentTimeMillis());
                res.setAnalyticsId(dep.getAnalyticId());
                helper.done(res); // Done method with result
            }
        }else {
            helper.failure("No consumer analytics types found.");
        }

        // Reported on every run, even after successful results above.
        helper.failure("Fake error. Don't panic.");

        System.out.println("--- end Integrator " + myGEFId + " ---\n");
    }

}
