/*
 * Exposes the inherited service-type endpoints on the admin path, with isAdmin reporting true.
 */
package oracle.sysman.cfw.cloudapi.admin;

import javax.ws.rs.Path;

import oracle.sysman.cfw.cloudapi.common.ServiceTypesBaseAPI;

@Path(value = "/extws/cloudservices/admin/cfw/v2/servicetypes")
public class ServiceTypesAPI extends ServiceTypesBaseAPI
{
	
  @Override
  public boolean isAdmin(){
	return true;
  }

}
