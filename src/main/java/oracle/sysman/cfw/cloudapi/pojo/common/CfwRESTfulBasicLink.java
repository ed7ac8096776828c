package oracle.sysman.cfw.cloudapi.pojo.common;

import com.fasterxml.jackson.annotation.JsonFilter;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.BeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;

/**
 * Basic Link Resource Class; rel and templated are left out of serialization
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonFilter("CfwRESTfulBasicLinkFilter")
public class CfwRESTfulBasicLink extends RESTfulBasicLink {
	
	/**
	 * Each construction re-registers the same filter on the shared provider, replacing the
	 * previous entry with an identical one; serialization needs it registered before any link is
	 * written.
	 */
	public CfwRESTfulBasicLink() {
		super();
		// Exclude properties that are not needed in the serialized output
		String[] propsLink = {"rel", "templated"};
		BeanPropertyFilter filterLink = SimpleBeanPropertyFilter.serializeAllExcept(propsLink);
		CfwBaseRestAPI.filterProvider.addFilter("CfwRESTfulBasicLinkFilter", filterLink);
	}
}
