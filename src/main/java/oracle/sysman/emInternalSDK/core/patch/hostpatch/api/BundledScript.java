/*
 * Pairs a script name with its argument list and an optional internal-parameter list, all fixed at
 * construction and stored by reference.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.api;

import java.util.List;

public class BundledScript {
	
	public static final String INTERNAL_PARAM_REBOOT = "reboot";
	
	private String _bundledScriptName;
  private List<String> _bundledScriptParams;
	/**
	 * Null when the two-argument constructor is used.
	 */
	private List<String> _bundledScriptInternalParams;
  
  public BundledScript(String bundledScriptName, List<String> bundledScriptParams)
  {
    _bundledScriptName = bundledScriptName;
    _bundledScriptParams = bundledScriptParams;
  }
	
	public BundledScript(String bundledScriptName, List<String> bundledScriptParams, List<String> bundledScriptInternalParams)
	{
		// Reuses the two-argument constructor for name and params, then adds the internal list.
		this(bundledScriptName, bundledScriptParams);
		_bundledScriptInternalParams = bundledScriptInternalParams;
	}
  
  public String getName()
  {
    return _bundledScriptName;
  }
  
  public List<String> getParams()
  {
    return _bundledScriptParams;
  }
	
	public List<String> getInternalParams()
	{
		return _bundledScriptInternalParams;
	}
  
}
