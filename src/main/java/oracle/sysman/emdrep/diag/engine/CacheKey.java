/*
 * Identifies a cached diagnosis by symptom name, session id and an optional parameter map. Two
 * keys are equal when all three match, with a null map matching only a null map. The hash uses the
 * symptom name alone, which stays consistent with that equality.
 */
package oracle.sysman.emdrep.diag.engine;

import java.util.Map;

public class CacheKey
{
	private String symName;
	private String sessionId;
	private Map<String,Object> params;
	
	public CacheKey(String symName, String sessionId,
			Map<String, Object> params)
	{
		if(symName==null || sessionId==null)
			throw new IllegalArgumentException("Symptom Name and Session Id cannot be null");
			
		this.symName = symName;
		this.sessionId = sessionId;
		this.params = params;
	}
	
	
	@Override
	public boolean equals(Object obj) {
		
		CacheKey comp = (CacheKey) obj;
		
		return symName.equals(comp.symName) && sessionId.equals(comp.sessionId) && 
		(params == null ? comp.params == null : params.equals(comp.params));
		
	}
	
	@Override
	public int hashCode() {
		
		return symName.hashCode();
	}
	
	public String getSymName() {
		return symName;
	}
	
	public String getSessionId() {
		return sessionId;
	}
	
	public Map<String, Object> getParams() {
		return params;
	}
	
}
