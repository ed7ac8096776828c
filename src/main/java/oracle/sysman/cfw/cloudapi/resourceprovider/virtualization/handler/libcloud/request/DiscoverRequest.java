package oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.libcloud.request;

/*
 * Input JSON for the discover action:
 *
 *{ "endpoints" : [ { "username" : "<cloud user name>", "password" : "<cloud
 *pass_wd>", "login_url" : "<cloud URL>" "cloud_type" : "<cloud type>" } ],
 *"extra" : { ... } }
 */


public class DiscoverRequest extends Request {

  
}
