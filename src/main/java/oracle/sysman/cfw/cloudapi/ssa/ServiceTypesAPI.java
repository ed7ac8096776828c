/*
 * Exposes the inherited service-type endpoints at the non-admin path by reporting isAdmin as
 * false.
 */
package oracle.sysman.cfw.cloudapi.ssa;

import javax.ws.rs.Path;

import oracle.sysman.cfw.cloudapi.common.ServiceTypesBaseAPI;

@Path( "/extws/cloudservices/ssa/cfw/v2/servicetypes" )
public class ServiceTypesAPI extends ServiceTypesBaseAPI {

	@Override
	public boolean isAdmin() {
		return false;
	}
}
