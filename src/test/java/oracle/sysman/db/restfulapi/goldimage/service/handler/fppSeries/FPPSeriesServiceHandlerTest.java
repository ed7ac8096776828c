/*
 * Builds an H2 in-memory repository with one FPP series, one series-to-image link and one image.
 * It then reads the series' images through FPPSeriesServiceHandler and parses the handler's string
 * answer as JSON. The tables are created once for the class and the connection is shared by its
 * tests; tearDown closes it.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.fppSeries;

import static org.testng.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesImagesInput;

import org.codehaus.jettison.json.JSONObject;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The images of an FPP series, read from the repository (an in-memory database with its tables).
 */
public class FPPSeriesServiceHandlerTest
{
  private Connection m_conn;

  @BeforeClass
  public void setUp() throws Exception
  {
    // Oracle compatibility mode is set so the Oracle-style column types and the HEXTORAW calls
    // below run as written.
    m_conn = DriverManager.getConnection("jdbc:h2:mem:fppseries;MODE=Oracle");
    Statement s = m_conn.createStatement();
    s.execute("CREATE TABLE DB_GI_FPP_SERIES_E (SERIES_GUID RAW(16), SERIES_NAME VARCHAR(64), SERVER_NAME VARCHAR(64))");
    s.execute("CREATE TABLE DB_GI_FPP_SER_IMAGE_ASSOC_E (SERIES_GUID RAW(16), IMAGE_GUID VARCHAR(32))");
    s.execute("CREATE TABLE DB_GI_FPP_IMAGE_E (IMAGE_GUID VARCHAR(32), IMAGE_NAME VARCHAR(64), SITE VARCHAR(64), "
              + "IMAGE_VERSION VARCHAR(64), IMAGE_PLATFORM VARCHAR(64), IS_MARKED_FOR_DELETED VARCHAR(1))");
    // Series guid A1 joins the rows: the series row and the link row share it, and the link points
    // at image I1. A lookup of db19 on fppsrv should therefore reach exactly one image.
    s.execute("INSERT INTO DB_GI_FPP_SERIES_E VALUES (HEXTORAW('A1'), 'db19', 'fppsrv')");
    s.execute("INSERT INTO DB_GI_FPP_SER_IMAGE_ASSOC_E VALUES (HEXTORAW('A1'), 'I1')");
    s.execute("INSERT INTO DB_GI_FPP_IMAGE_E VALUES ('I1', 'db19_ru21', 'site1', '19.0.0.0.0:19.21.0.0.0', 'Linux x86-64', '0')");
  }

  @AfterClass
  public void tearDown() throws Exception
  {
    m_conn.close();
  }

  /** An empty series id counts as absent, so the series is found by its name and server name. */
  @Test
  public void imagesOfSeriesNamedWithEmptyId() throws Exception
  {
    FPPSeriesImagesInput input = new FPPSeriesImagesInput();
    input.setSeriesId("");
    input.setSeriesName("db19");
    input.setServerName("fppsrv");

    // The connection is passed straight to the handler, so the in-memory tables are what it reads.
    JSONObject result = new JSONObject(FPPSeriesServiceHandler.getInstance().getFppImages(input, null, null, null, null, m_conn));

    assertEquals(result.getInt("total"), 1);
    assertEquals(result.getJSONArray("items").getJSONObject(0).getString("imageName"), "db19_ru21");
  }
}
