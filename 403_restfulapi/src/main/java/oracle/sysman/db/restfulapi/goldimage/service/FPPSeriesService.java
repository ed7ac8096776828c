/*
 * Serves the FPP series requests, covering listing series and their images, opting in and out, and
 * reading a series' server, by forwarding each call to the FPPSeriesServiceHandler singleton. This
 * class adds only the repository connection to each call. That connection is fetched lazily from
 * the current EMExecutionContext and then reused by the instance. The opt-in and opt-out calls
 * also get a fresh GIManager built on that same connection.
 */
package oracle.sysman.db.restfulapi.goldimage.service;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesImagesInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesOptInInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.fppSeries.FPPSeriesOptOutInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.fppSeries.FPPSeriesOptInOutResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.fppSeries.FppServerDetails;
import oracle.sysman.db.restfulapi.goldimage.service.handler.fppSeries.FPPSeriesServiceHandler;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class FPPSeriesService {

  private static final Logger s_log = Logger.getLogger(FPPSeriesService.class);
  private static FPPSeriesService fppSeriesService;
  private Connection repoConnection;

  public static FPPSeriesService getInstance() {
    // Returns the stored instance when one is set; otherwise a new one is created on each call,
    // and each new instance starts without a cached connection.
    return fppSeriesService != (null) ? fppSeriesService : new FPPSeriesService();
  }

  /**
   * The connection is fetched once per instance and later calls return the same object. A
   * SQLException is logged and rethrown as GoldImageException with REPO_CONNECTION_ERROR, and the
   * field stays null, so the next call tries again.
   */
  private Connection getRepoConnection() throws GoldImageException {
    if (repoConnection == null) {
      try {
        repoConnection = EMExecutionContext.getExecutionContext().getConnection();
      }
      catch (SQLException e)
      {
        s_log.severe("Error while initializing connection to repository: " + e.getMessage(), e);
        throw new GoldImageException("REPO_CONNECTION_ERROR", e.getLocalizedMessage());
      }
    }
    return repoConnection;
  }

  private GIManager getGIManager() throws GoldImageException {
    // A new GIManager is made per call, but it wraps the cached connection, so in the opt-in and
    // opt-out calls the manager and the connection passed next to it share one connection.
    return new GIManager(getRepoConnection());
  }

  public String getFppSeries(FPPSeriesInput input, String sort,  Integer limit, String page, final UriInfo uriInfo){
    return FPPSeriesServiceHandler.getInstance().getFppSeries(input, sort, limit, page, uriInfo, getRepoConnection());
  }
  
  public String getFppImages(FPPSeriesImagesInput input, String sort, Integer limit, String page, final UriInfo uriInfo){
    return FPPSeriesServiceHandler.getInstance().getFppImages(input, sort, limit, page, uriInfo, getRepoConnection());
  }

  public FPPSeriesOptInOutResponse fppSeriesOptIn(FPPSeriesOptInInput input) {
    return FPPSeriesServiceHandler.getInstance().fppSeriesOptIn(input, getGIManager(), getRepoConnection());
  }

  public FPPSeriesOptInOutResponse fppSeriesOptOut(FPPSeriesOptOutInput input) {
    return FPPSeriesServiceHandler.getInstance().fppSeriesOptOut(input, getGIManager(), getRepoConnection());
  }
 
  public FppServerDetails getFppServer(String seriesId) {
    return FPPSeriesServiceHandler.getInstance().getFppServer(seriesId, getRepoConnection());
  }
}
