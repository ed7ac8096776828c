/*
 * Holds one scope specification's id and owner, which HostOp.deleteScopeSpecs reads to delete that
 * spec and stop its jobs.
 */
package oracle.sysman.core.discovery.model.backend.api.host;

import oracle.jbo.domain.Number;

public class ScopeSpecBean
{
	private Number ssId;
	private String ssOwner;
	
	
	public Number getSsId()
    {
        return ssId;
    }


    public String getSsOwner()
    {
        return ssOwner;
    }


    public ScopeSpecBean(Number ssId, String ssOwner)
	{
		this.ssId = ssId;
		this.ssOwner = ssOwner;
	}
	
	@Override
	public String toString() {

		// An id of 5 with owner ADMIN gives "5:ADMIN".
		String result = ssId.toString() + ":" + ssOwner;
		return result;
    }

}
