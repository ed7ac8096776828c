/*
 * Exposes one user quota entry as a read-only cloud resource with name, description, maxAllowed
 * and unit attributes. The constructor stores the entry, narrows the attribute subset to these
 * four, and then fills each requested attribute from the entry. Any request handed to
 * processRequest is rejected with HTTP 400.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestResponse;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.emInternalSDK.ssa.pojo.service.UserQuota;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

public class ResourceQuota extends CloudResource {
	private static final String Attr_name = "name";
	private static final String Attr_description ="description";
	private static final String Attr_maxAllowed = "maxAllowed";
	private static final String Attr_unit = "unit";

	/**
	 * Attributes of a resource quota.
	 */
	private static final String[] attributes = {Attr_name, Attr_description, Attr_maxAllowed, Attr_unit};

	/**
	 * Public instance copies of the attribute names, holding the same strings as the private
	 * constants.
	 */
	public final String NAME = Attr_name;
	public final String DESCRIPTION = Attr_description;
	public final String MAXALLOWED = Attr_maxAllowed;
	public final String UNIT = Attr_unit;

    /**
     * Quota entry read by populateAttributes; it must be assigned before that call, as the
     * constructor does.
     */
    UserQuota.QuotaUsagePerResource val;
	
	public ResourceQuota(UserQuota.QuotaUsagePerResource _val,EMSecurityContext emCtx) throws RestServletException {
		val=_val;
		simplified();
	    populateAttributes(emCtx);
	}

	@Override
	public void simplified(){
	    setAttributesSubset(new String[]{Attr_name ,Attr_description, Attr_maxAllowed, Attr_unit});
	}

	@Override
	protected String[] getAttributes() {
		// Example: inherited names [p, q] give [p, q, name, description, maxAllowed, unit]. A null
		// inherited array is treated as empty, so only the four own names are returned.
		String[] inherents = super.getAttributes();
		if (inherents == null)
			inherents = new String[0];
		String[] own = ResourceQuota.attributes;
		String[] attributes = Arrays.copyOf(inherents, inherents.length+own.length);

		//move own's all elements behind inherents
		System.arraycopy(own, 0, attributes, inherents.length, own.length);
		return attributes;
	}

	@Override
	public RestResponse processRequest(HttpServletRequest request)
			throws RestServletException {
		// A quota has no operations of its own, so every request ends in a 400 error.
		throw new RestServletException(HttpConstant.Code.C400, SSACloudapiRBMsg.GETRBMSG("EM-03669-1",null));
	}
	
	@Override
	protected List<String> getAttributesToPopulate() {
		List<String> attributeNameToPopulate = super.getAttributesToPopulate();
		return attributeNameToPopulate;
	}

   /**
    * @param emCtx EM security context
    * @throws RestServletException
    */
	public void populateAttributes(EMSecurityContext emCtx) throws RestServletException
	{
		// Names outside the four known attributes are skipped without error.
		List<String> attributesToPopulate = getAttributesToPopulate();
		Iterator<String> itr = attributesToPopulate.iterator();
		while (itr.hasNext()) {
			String attributeName = itr.next();
			if (attributeName.equals(Attr_name)) {
					setAttribute(Attr_name, val.getName());
			} else if (attributeName.equals(Attr_description)) {
					setAttribute(Attr_description, val.getName());
			}else if (attributeName.equals(Attr_maxAllowed)) {
				setAttribute(Attr_maxAllowed, val.getMaxAllowed());
			}else if (attributeName.equals(Attr_unit)) {
				setAttribute(Attr_unit, val.getUnit());
			}
		}

	}

}
