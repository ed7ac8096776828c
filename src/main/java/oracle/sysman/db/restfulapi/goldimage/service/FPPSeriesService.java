/*
 * Lists FPP image series and their images, and opts in or out of a series. Each public method
 * passes its input to the FPPSeriesServiceHandler singleton together with a repository connection.
 * This instance fetches that connection once, on first use, and then reuses it. Opt-in and opt-out
 * also pass a GIManager built around that same connection. Connection failures come out as
 * GoldImageException, which must be unchecked because the public methods neither declare nor catch
 * it.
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
import oracle.sysman.db.restfulapi.goldimage.service.handler.fppSeries.FPPSeriesServiceHandler;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *
 * Lists FPP image series and their images
 * Handles opting in and out of FPP image series
 * 
 */
public class FPPSeriesService {
       
    private static final Logger s_log = Logger.getLogger(FPPSeriesService.class);
    
    private static FPPSeriesService fppSeriesService = null;
    
    private Connection repoConnection = null;
    
    public FPPSeriesService() {
        super();
    }
    
    public static FPPSeriesService getInstance(){
        // Returns the static instance when it is set; otherwise returns a newly constructed
        // FPPSeriesService with its own connection field.
        return (fppSeriesService!=null)?fppSeriesService:new FPPSeriesService();
    }
    
    /**
     * Returns the repository connection
     * @return Connection
     */
    private Connection getRepoConnection() throws GoldImageException {
        // Only the first call fetches a connection; later calls on this instance return the stored
        // one, so all methods share it.
        if(this.repoConnection==null)
            try {
                this.repoConnection = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException e) {
                s_log.severe("Error while initializing connection to repository: " + e.getMessage(),e);
                // The SQLException is logged with its stack before being wrapped, so the
                // GoldImageException carries only its localized message.
                throw new GoldImageException("REPO_CONNECTION_ERROR",e.getLocalizedMessage());
        }
        return this.repoConnection;
    }
    
    private GIManager getGIManager() throws GoldImageException {
        // A new GIManager is made on every call, but each one wraps the same cached connection.
        return new GIManager(getRepoConnection());
    }

    public String getFppSeries(FPPSeriesInput input, String sort, Integer limit, String page, UriInfo uriInfo) {
        return FPPSeriesServiceHandler.getInstance().getFppSeries(input, sort, limit, page, uriInfo, getRepoConnection());
    }

    public String getFppImages(FPPSeriesImagesInput input, String sort, Integer limit, String page, UriInfo uriInfo) {
        return FPPSeriesServiceHandler.getInstance().getFppImages(input, sort, limit, page, uriInfo, getRepoConnection());
    }

    public FPPSeriesOptInOutResponse fppSeriesOptIn(FPPSeriesOptInInput input) {
        // Java evaluates arguments left to right, so getGIManager fetches the connection first and
        // getRepoConnection then returns that same one.
        return FPPSeriesServiceHandler.getInstance().fppSeriesOptIn(input, getGIManager(), getRepoConnection());
    }

    public FPPSeriesOptInOutResponse fppSeriesOptOut(FPPSeriesOptOutInput input) {
        return FPPSeriesServiceHandler.getInstance().fppSeriesOptOut(input, getGIManager(), getRepoConnection());
    }

}
