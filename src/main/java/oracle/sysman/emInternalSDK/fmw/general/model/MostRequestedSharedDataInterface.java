package oracle.sysman.emInternalSDK.fmw.general.model;

import java.util.List;

/**
 * Shared holder for the servlets of the most requested region.
 */
public interface MostRequestedSharedDataInterface {

    void setMostRequestedServlets(List<MostRequestedRegionInfoServlet> mostRequestedServlets);
    List<MostRequestedRegionInfoServlet> getMostRequestedServlets();

}
