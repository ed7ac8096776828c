/*
 * Runs one extract pass for the helper's analytics id. It opens the helper's source connection,
 * reads the database unique name and the list of sources for that id, writes a fixed block of CSV
 * text to a new timestamped file under the helper's root directory, and then reports results
 * through helper.done. The first source gets a SUCCESS result that carries the file path and size.
 * A second source, if one exists, gets a FAILURE result. setGEFHelper must be called before
 * runExtract, because runExtract calls the helper without a null check.
 */
package oracle.sysman.db.gefframework.pojo.impl;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFExtractor;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefSourceInfo;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;

public class OnPremWhExtractor implements GEFExtractor { private GEFHelper helper = null;

  public void setGEFHelper(GEFHelper handle) {
    this.helper = handle;
  }

  public GEFHelper getGEFHelper() {
    return this.helper;
  }

  public void runExtract()
  {
    GEFHelper helper = getGEFHelper();
    String EMId = helper.getEMId();
    String myGEFId = helper.getAnalyticsId();
    System.out.println("\n--- Start Integrator " + myGEFId + " ---");

    String srcDir = helper.getRootDir();
    // The name joins the EM id, the analytics id and the current millis, for example EMId "E1", id
    // "A1", millis 12345 gives GEF_E1_A1_12345.csv, so repeated runs do not overwrite earlier
    // files.
    String myFile = String.format("GEF_%s_%s_%s.csv", EMId, myGEFId, String.valueOf(System.currentTimeMillis()));
    String myPath = srcDir + File.separator + myFile;
    String myText = "Snatch, Guy Ritchie,2000\nJaane Bhi Do Yaaro,Kundan Shah,1983\nEk Ruka Hua Faisla,Basu Chatterjee,1986\nThe Shawshank Redemption,Frank Darabont,1994\nLock Stock and Two Smoking Barrels,Guy Ritchie,1998\nTumbbad,Rahi Anil Barve and Anand Gandhi,2018\nAndhadhun,Sriram Raghavan,2018\nMichael Madana Kama Rajan,Singeetam Srinivasa Rao,1990\nNayakan,Mani Ratnam,1987\nPremam,Alphonse Puthren,2015\nKannathil Muthamittal,Mani Ratnam,2002";

    String sql = "select db_unique_name from v$database";
    String val = "";

    List<GefSourceInfo> sourceInfo = null;

    try {
      // This is an expanded try-with-resources. It closes the result set, then the statement, then
      // the connection, and any close failure is added as suppressed to the error already in
      // flight.
      Connection conn = helper.getSourceConnection();Throwable connError = null; try {
        PreparedStatement ps = conn.prepareStatement(sql);Throwable stmtError = null; try {
          ResultSet rs = ps.executeQuery();Throwable rsError = null; try {
            if (rs != null) {
              if (rs.next()) {
                val = rs.getString(1);
                System.out.println("Query result: DB_UNIQUE_NAME = " + val);
              }
            }
            // The source list is read over the same open connection, so it must happen here,
            // before the finally blocks close it.
            sourceInfo = GefDbUtils.getSourceList(conn, myGEFId);
          }
          catch (Throwable rsFailure)
          {
            rsError = rsFailure;throw rsFailure;
          }
          finally {
            if (rs != null) if (rsError != null) try { rs.close(); } catch (Throwable closeError) { rsError.addSuppressed(closeError); } else rs.close();
          }
        }
        catch (Throwable stmtFailure)
        {
          stmtError = stmtFailure;throw stmtFailure;
        }
        finally {
          if (ps != null) if (stmtError != null) try { ps.close(); } catch (Throwable closeError) { stmtError.addSuppressed(closeError); } else ps.close();
        } } catch (Throwable connFailure) { connError = connFailure;throw connFailure;
      } finally {
        if (conn != null) if (connError != null) try { conn.close(); } catch (Throwable closeError) { connError.addSuppressed(closeError); } else conn.close();
      } } catch (Exception e) { String errMsg = "Error trying connection: " + e.getMessage();
      System.out.println(errMsg);
    }

    // The file is written whether or not the query succeeded.
    helper.writeFile(myPath, myText + "\n");
    System.out.println("Wrote file: " + myPath);

    if ((sourceInfo != null) && (!sourceInfo.isEmpty())) {
      String srcId = sourceInfo.get(0).getSourceId();
      GEFHelper.ExtractResult res = new GEFHelper.ExtractResult();
      res.setStatus(GEFHelper.STATUS.SUCCESS);
      res.setSourcePath(myPath);
      res.setDestName("GEF_DEST_DONE" + System.currentTimeMillis());
      res.setAnalyticsId(myGEFId);
      res.setSourceId(srcId);
      // getFileSize gives 0 when the size cannot be read.
      res.setFileSize(getFileSize(myPath));
      helper.done(res);
    } else {
      System.out.println("No sources found for the analyticID: " + myGEFId );
    }

    // Only index 1 gets this result, with no path or size set. Sources after the second receive no
    // result.
    if ((sourceInfo != null) && (sourceInfo.size() > 1)) {
	String srcId = sourceInfo.get(1).getSourceId();
	GEFHelper.ExtractResult res = new GEFHelper.ExtractResult();
	res.setStatus(GEFHelper.STATUS.FAILURE);
	res.setMessage("Fake error. Don't panic.");
	res.setAnalyticsId(myGEFId);
	res.setSourceId(srcId);
	helper.done(res);

    }
    System.out.println("--- End Integrator " + myGEFId + " ---\n");
  }

  /**
   * Returns the byte size from Files.size. Any failure, such as a missing file, is printed and
   * yields 0.
   */
  private long getFileSize(String path)
  {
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
