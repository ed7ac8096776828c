/*
 * Publishes the root of a REST API catalog and one catalog page for each API version. The root
 * page lists an entry for each version whose add-on is installed, and each version page lists the
 * SSA and Admin API roots for that version. Both handlers build their links from the absolute
 * request path, serialize a catalog collection with the inherited mapper and filter provider, and
 * call removeContext in a finally block. No manager is needed here, so initializeManager does
 * nothing.
 */
package oracle.sysman.cfw.cloudapi.common;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRestAPICatalogCollection;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRestAPICatalogEntity;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwCommonUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Base REST API. Defines top level REST API Catalog
 */
@Path("/extws/cloudservices/cfw/api")
public class TopLevelCatalogAPI extends CfwBaseRestAPI
{
    private final Logger s_log = Logger.getLogger("TopLevelCatalogAPI.class");

    @Override
    public void initializeManager() throws CfwException
    {

    }

    /**
     * Returns top level catalog collection entry for all API versions
     */
    @GET
    @Produces("application/json")
    public Response getSummary()
    {
        try
        {
            // The absolute path of the catalog root; formURI joins it with each version name to
            // make that entry's link.
            String href = uriInfo.getAbsolutePath().toASCIIString();
            CfwRestAPICatalogEntity item;
            CfwRestAPICatalogCollection collection = new CfwRestAPICatalogCollection();
            List<CfwRestAPICatalogEntity> list = new ArrayList<CfwRestAPICatalogEntity>();

            //add catalog for v1 APIs if SSA add on is installed
            if(CfwCommonUtil.isAddOnInstalled("oracle.sysman.ssa"))
            {
                // v1 is listed only when the SSA add-on is installed and v2 only when the cfw
                // add-on is, so the list may hold zero, one or two entries, and totalResults
                // follows its size.
                item = new CfwRestAPICatalogEntity();
                item.setDescription("Rest API Summary for version V1");
                item.setHref(CfwAPIUtils.formURI(href, "v1"));
                list.add(item);
            }

            //add catalog for v2 APIs if the cfw add on is installed
            if(CfwCommonUtil.isAddOnInstalled("oracle.sysman.cfw"))
            {
                item = new CfwRestAPICatalogEntity();
                item.setDescription("Rest API Summary for version V2");
                item.setHref(CfwAPIUtils.formURI(href, "v2"));
                list.add(item);
            }

            collection.setItems(list);
            collection.setTotalResults(list.size());
            String catalogString = oMapper.writer(filterProvider).writeValueAsString(collection);
            return Response.ok(catalogString).build();
        }
        catch(Exception e)
        {
            s_log.warning("Error occurred while fetching the TopLevelCatalogAPI: getSummary", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
        }
        finally
        {
            // Clears the request context on every exit, including the 500 path.
            removeContext();
        }
    }

    /**
     * Return top level catalog info for specified version
     * @param version - cfw rest api  version
     * @return REST API catalog collection item [ SSA, ADMIN]
     */
    @GET
    @Path( "{version}" )
    @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
    public Response getSummaryForVersion(@PathParam("version")String version)
    {
        String href = uriInfo.getAbsolutePath().toASCIIString();
        CfwRestAPICatalogEntity item = null;
        CfwRestAPICatalogCollection collection = new CfwRestAPICatalogCollection();
        try
        {
            List<CfwRestAPICatalogEntity> list = new ArrayList<CfwRestAPICatalogEntity>();

            //extract prefix (e.g. https://<host>:<port> /em/extws/cloudservices/)
            int loc = href.indexOf("cfw");
            // Everything before the first "cfw" is kept: for .../em/extws/cloudservices/cfw/api/v2
            // the prefix is .../em/extws/cloudservices/, which gives .../ssa/cfw/v2/api and
            // .../admin/cfw/v2/api. Only the first occurrence counts, so an earlier segment
            // containing cfw shortens the prefix; with no cfw at all, indexOf returns -1 and
            // substring throws, answered as 500.
            String prefix = href.substring(0, loc);

            // Versions match regardless of case, so V1 and v1 both work; null or any other value
            // takes the 400 branch below.
            if(version != null && version.equalsIgnoreCase("v1"))
            {
                item = new CfwRestAPICatalogEntity();
                item.setType("SSA");
                item.setDescription("Rest APIs for Self Service Application for version V1");
                item.setHref(prefix + "ssa/cfw/api");
                list.add(item);

                item = new CfwRestAPICatalogEntity();
                item.setType("Admin");
                item.setDescription("Rest APIs for Administrative functions for version V1");
                item.setHref(prefix + "admin/cfw/api");
                list.add(item);
            } 
            else if(version != null && version.equalsIgnoreCase("v2")) 
            {
                item = new CfwRestAPICatalogEntity();
                item.setType("SSA");
                item.setDescription("Rest APIs for Self Service Application  for version V2");
                item.setHref(prefix + "ssa/cfw/v2/api");
                list.add(item);

                item = new CfwRestAPICatalogEntity();
                item.setType("Admin");
                item.setDescription("Rest APIs for administrative functions  for version V2");
                item.setHref(prefix + "admin/cfw/v2/api");
                list.add(item);
            }
            else
            {
                String errorMsg = CfwAPIUtils.getResourceString("INVALID_VERSION", locale);
                s_log.warning(errorMsg);
                // This 400 carries the plain localized string, not the error message object used
                // for the 500 response.
                return Response.status(Status.BAD_REQUEST).entity(errorMsg).build();
            } 

            collection.setTotalResults(list.size());
            collection.setItems(list);
            // goBack is the catalog root, prefix plus cfw/api, which lets clients return to the
            // list of versions.
            collection.setGoBack(prefix + "cfw/api");
            String catalogString = oMapper.writer(filterProvider).writeValueAsString(collection);
            return Response.ok(catalogString).build();            
        }
        catch(Exception e)
        {
            s_log.warning("Error occurred while fetching the TopLevelCatalogAPI:getSummaryForVersion ", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();
        }
        finally
        {
            removeContext();
        }
    }
}
