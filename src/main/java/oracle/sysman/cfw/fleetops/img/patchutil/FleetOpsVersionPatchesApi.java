/*
 * Serves read-only JSON views of image patch data under image/patches: the details of one version,
 * the details of one target's Oracle home, or the patch difference between a version and a home.
 * Each handler checks permission, asks a new FleetOpsVersionPatchesModel for the data and
 * serializes it with FleetOpsPatchUtil.buildVersionJSON. A null lookup gives 400 with a fixed
 * message, a CfwException gives 400 with its own message, and any other exception gives 500. The
 * request context is cleared in every case.
 */
package oracle.sysman.cfw.fleetops.img.patchutil;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.fleetops.common.util.FleetOpsPatchUtil;
import oracle.sysman.emInternalSDK.fleetops.common.util.FleetOpsVersionPatchesModel;
import oracle.sysman.emInternalSDK.fleetops.image.types.OracleHome;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("image/patches")
public class FleetOpsVersionPatchesApi extends CfwBaseRestAPI
{
  @Override
  public void initializeManager()
  {
  }

  private final Logger s_log = Logger.getLogger(FleetOpsVersionPatchesApi.class);

  /**
   * Parameters sit inside the path segment as name=value text rather than in a query string, so a
   * call looks like GET image/patches/versionId=42.
   */
  @GET
  @Path("versionId={versionId}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getVersionDetails(@PathParam("versionId") String versionId)
  {
    try
    {
      // Called inside the try, so a failure here becomes a 400 or 500 response and still reaches
      // the finally block like any other error.
      checkPermission(true);

      FleetOpsVersionPatchesModel model = new FleetOpsVersionPatchesModel();

      // Fully qualified because this package has its own Version class, which an unqualified name
      // would resolve to.
      oracle.sysman.emInternalSDK.fleetops.image.types.Version v = model.getVersionDetails(versionId);
      if(v != null)
      {
        String msg = FleetOpsPatchUtil.buildVersionJSON(v);
        return Response.ok(msg).build();
      }
      else
      {
        return Response.status(Response.Status.BAD_REQUEST).entity("Invalid versionId").build();
      }
    }
    catch(CfwException cfwEx)
    {
      // Caught ahead of the general handler, so validation failures map to 400 with the
      // exception's localized text instead of 500.
      s_log.warning("Validation error occurred while getting details for Version ID :" + versionId);
      return Response.status(Response.Status.BAD_REQUEST).entity(cfwEx.getLocalizedMessage()).build();
    }
    catch(Exception e)
    {
      s_log.warning("Error for Version ID :" + versionId, e);
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
    }
    finally
    {
      // Runs on every exit, including the early 400 returns, so the context is removed after each
      // request whatever the outcome.
      CfwContext.removeContext();
    }
  }

  @GET
  @Path("targetName={targetName}&targetType={targetType}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getTargetDetails(@PathParam("targetName") String targetName, @PathParam("targetType") String targetType)
  {
    try
    {
      checkPermission(true);

      FleetOpsVersionPatchesModel model = new FleetOpsVersionPatchesModel();

      oracle.sysman.emInternalSDK.fleetops.image.types.OracleHome h = model.getTargetDetails(targetName, targetType);
      if(h == null)
      {
        return Response.status(Response.Status.BAD_REQUEST).entity("Invalid targetName/targetType").build();
      }
      else
      {
        String msg = FleetOpsPatchUtil.buildVersionJSON(h);
        return Response.ok(msg).build();
      }
    }
    catch(CfwException cfwEx)
    {
      s_log.warning("Validation error occurred while getting details for target :" + targetName);
      return Response.status(Response.Status.BAD_REQUEST).entity(cfwEx.getLocalizedMessage()).build();
    }
    catch(Exception e)
    {
      s_log.warning("Exception while processing target :" + targetName, e);
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
    }
    finally
    {
      CfwContext.removeContext();
    }
  }

  @GET
  @Path("versionId={versionId}&targetName={targetName}&targetType={targetType}")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getVersionTargetDiff(@PathParam("targetName") String targetName, @PathParam("targetType") String targetType, @PathParam("versionId") String versionId)
  {
    try
    {
      checkPermission(true);

      FleetOpsVersionPatchesModel model = new FleetOpsVersionPatchesModel();

      // The home is checked before the version. An unknown target with any versionId therefore
      // yields 400 "Invalid targetName/targetType", and the version is never looked up.
      oracle.sysman.emInternalSDK.fleetops.image.types.OracleHome h = model.getTargetDetails(targetName, targetType);
      if(h == null)
      {
        return Response.status(Response.Status.BAD_REQUEST).entity("Invalid targetName/targetType").build();
      }

      oracle.sysman.emInternalSDK.fleetops.image.types.Version v = model.getVersionDetails(versionId);
      if(v == null)
      {
        return Response.status(Response.Status.BAD_REQUEST).entity("Invalid versionId").build();
      }

      // The difference comes back as a Version, so it goes through the same JSON builder as plain
      // version details.
      oracle.sysman.emInternalSDK.fleetops.image.types.Version difference = FleetOpsPatchUtil.differentiateVersionAndHome(v, h);
      String msg = FleetOpsPatchUtil.buildVersionJSON(difference);

      return Response.ok(msg).build();

    }
    catch(CfwException cfwEx)
    {
      s_log.warning("Validation error occurred while getting details for target :" + targetName);
      return Response.status(Response.Status.BAD_REQUEST).entity(cfwEx.getLocalizedMessage()).build();
    }
    catch(Exception e)
    {
      s_log.warning("Error for target :" + targetName, e);
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
    }
    finally
    {
      CfwContext.removeContext();
    }
  }

}
