/*
 * Mounts the inherited named-query service under the /dashboards resource path, unchanged.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service;

import javax.ws.rs.Path;

@Path( "/dashboards" )
public class DashboardsNamedQueryService extends NamedQueryService
{
}
