/*
 * Holds, for one subpatch, the script name and argument list for each stage of deploy, analyze,
 * backup and the two kinds of rollback. It also holds the identifiers for the subpatch, its
 * composite and system patch, and its patching tool, plus a reboot flag. Constructors and setters
 * fill the values, with no checks. Callers read them back one field at a time, by a stage-name
 * string through getBundledScriptNameByType and getBundledScriptParamsByType, or grouped into pre,
 * patch, post and backup BundledScript objects by getEngSysDPScriptData for a chosen mode and
 * operation. Lists are stored and returned as the same references the caller passed, so changes
 * made through either side are shared.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.api;

import java.util.List;

public class BundledPayloadData
{
  /**
   * Script fields come in pairs: a script name and the argument list for that stage. Any pair not
   * given to a constructor or setter stays null.
   */
  private String _bundledPreScript;
  private List<String> _bundledPreScriptParams;
  private String _bundledPatchScript;
  private List<String> _bundledPatchScriptParams;
  /**
   * No constructor sets this list; only setBundledPatchScriptInternalParams does.
   * getEngSysDPScriptData passes it into the patch slot for the patch operation in both deploy and
   * analyze mode, and never for rollback.
   */
  private List<String> _bundledPatchScriptInternalParams;
  private String _bundledPostScript;
  private List<String> _bundledPostScriptParams;
  private String _bundledBackupScript;
  private List<String> _bundledBackupScriptParams;
  private String _bundledPreAnalyzeScript;
  private List<String> _bundledPreAnalyzeScriptParams;
  private String _bundledAnalyzeScript;
  private List<String> _bundledAnalyzeScriptParams;
  private String _bundledPostAnalyzeScript;
  private List<String> _bundledPostAnalyzeScriptParams;
  private String _bundledPreRollbackDeployScript;
  private List<String> _bundledPreRollbackDeployScriptParams;
  private String _bundledRollbackDeployScript;
  private List<String> _bundledRollbackDeployScriptParams;
  private String _bundledPostRollbackDeployScript;
  private List<String> _bundledPostRollbackDeployScriptParams;
  private String _bundledPreRollbackAnalyzeScript;
  private List<String> _bundledPreRollbackAnalyzeScriptParams;
  private String _bundledRollbackAnalyzeScript;
  private List<String> _bundledRollbackAnalyzeScriptParams;
  private String _bundledPostRollbackAnalyzeScript;
  private List<String> _bundledPostRollbackAnalyzeScriptParams;

  /**
   * _subpatchID has no setter, so its value is fixed by whichever constructor built the object.
   * The other identifiers start null until their setters run.
   */
  private String _compositePatchID;
  private String _subpatchID;
  private String _systemPatchID;
  private String _subpatchLocation;
  private String _patchtoolID;
  private String _patchtoolLocation;

  public void setPatchtoolID(String patchtoolID) {
    this._patchtoolID = patchtoolID;
  }

  public String getPatchtoolID() {
    return this._patchtoolID;
  }

  public void setPatchtoolLocation(String patchtoolLocation) {
    this._patchtoolLocation = patchtoolLocation;
  }

  public String getPatchtoolLocation() {
    return this._patchtoolLocation;
  }

  /**
   * Set only through its setter and read back by its getter and by toString; no other method in
   * this class uses it.
   */
  private String _patchtoolCompositeID;

  public void setPatchtoolCompositeID(String patchtoolCompositeID) {
    this._patchtoolCompositeID = patchtoolCompositeID;
  }

  public String getPatchtoolCompositeID() {
    return this._patchtoolCompositeID;
  }

  
  
  /**
   * Starts false and changes only through setRebootRequired. getEngSysDPScriptData and toString do
   * not read it, so callers must ask isRebootRequired directly.
   */
  private boolean _rebootRequired = false;

  /**
   * Written by setSystemPatchSystemType and read by getSystemType and toString.
   */
  private String _systemType;
  
  
  
  /**
   * Filled by the two longer constructors or setURNList. toString prints each entry after a space,
   * and prints nothing after the label when the list is null.
   */
  private List<String> _urnList;
  
  /**
   * The thirteen BUNDLED_SCRIPT_TYPE_ values are the keys matched by getBundledScriptNameByType,
   * compared with exact, case-sensitive equals. Only the first six of them plus none of backup or
   * rollback are matched by getBundledScriptParamsByType.
   */
  public final static String BUNDLED_SCRIPT_TYPE_PRE = "pre";

  /**
   * Same text as OPR_PATCH, but the two constants are used by different methods: as a type key
   * this one selects the patch script, and as an operation OPR_PATCH selects the patch branch of
   * getEngSysDPScriptData.
   */
  public final static String BUNDLED_SCRIPT_TYPE_PATCH = "patch";

  public final static String BUNDLED_SCRIPT_TYPE_POST = "post";
  
  public final static String BUNDLED_SCRIPT_TYPE_BACKUP = "backup";
  
  public final static String BUNDLED_SCRIPT_TYPE_PREANALYZE = "preanalyze";

  /**
   * Same text as MODE_ANALYZE; as a type key it selects the analyze script, while MODE_ANALYZE
   * selects the analyze branch of getEngSysDPScriptData.
   */
  public final static String BUNDLED_SCRIPT_TYPE_ANALYZE = "analyze";

  public final static String BUNDLED_SCRIPT_TYPE_POSTANALYZE = "postanalyze";

  public final static String BUNDLED_SCRIPT_TYPE_PREROLLBACK_DEPLOY = "prerollbackdeploy";

  public final static String BUNDLED_SCRIPT_TYPE_ROLLBACK_DEPLOY = "rollbackdeploy";

  public final static String BUNDLED_SCRIPT_TYPE_POSTROLLBACK_DEPLOY = "postrollbackdeploy";

  public final static String BUNDLED_SCRIPT_TYPE_PREROLLBACK_ANALYZE = "prerollbackanalyze";

  public final static String BUNDLED_SCRIPT_TYPE_ROLLBACK_ANALYZE = "rollbackanalyze";

  public final static String BUNDLED_SCRIPT_TYPE_POSTROLLBACK_ANALYZE = "postrollbackanalyze";  

  /**
   * MODE_ and OPR_ values are the two arguments getEngSysDPScriptData checks, mode first and then
   * operation.
   */
  public final static String MODE_DEPLOY = "deploy";

  public final static String MODE_ANALYZE = "analyze";

  public final static String OPR_ROLLBACK = "rollback";

  public final static String OPR_PATCH = "patch";
  
  /**
   * Stored as given and shown as "Location" in toString; nothing here reads it to locate scripts.
   */
  public void setSubpatchLocation(String subpatchLocation) {
    this._subpatchLocation = subpatchLocation;
    
  }
  

  public String getSubpatchLocation() {
    return this._subpatchLocation;    
  }
  /**
   * Shown as "System Patch ID" in toString; no other method reads it.
   */
  public void setSystemPatchID(String systemPatchID) {
   this._systemPatchID = systemPatchID;
  }

  public String getSystemPatchID() {
    return this._systemPatchID;
  }

  /**
   * Only the subpatch ID is set; every script, list and other identifier is null until its setter
   * runs.
   */
  public BundledPayloadData(String subpatchID)
  {
    this._subpatchID = subpatchID;
  }

  /**
   * Fills the deploy-side stages (pre, patch, post), backup and URNs. Analyze, rollback and
   * internal-param fields remain null, so getEngSysDPScriptData in analyze mode or for rollback
   * would build BundledScript objects holding null names.
   */
  public BundledPayloadData(String subpatchID, String compositePatchID,
      String bundledPreScript, List<String> bundledPreScriptParams,
      String bundledPatchScript, List<String> bundledPatchScriptParams,
      String bundledPostScript, List<String> bundledPostScriptParams,
      String bundledBackupScript,List<String> bundledBackupScriptParams,
      List<String> urnList)
  {
    _subpatchID = subpatchID;
    _compositePatchID = compositePatchID;
    _bundledPreScript = bundledPreScript;
    _bundledPreScriptParams = bundledPreScriptParams;
    _bundledPatchScript = bundledPatchScript;
    _bundledPatchScriptParams = bundledPatchScriptParams;
    _bundledPostScript = bundledPostScript;
    _bundledPostScriptParams = bundledPostScriptParams;
    _bundledBackupScript = bundledBackupScript;
    _bundledBackupScriptParams = bundledBackupScriptParams;    
    _urnList = urnList;
  }
  
  /**
   * Same as the shorter constructor but also fills the pre-analyze, analyze and post-analyze
   * pairs. All rollback fields, internal params and tool fields still start null.
   */
  public BundledPayloadData(String subpatchID, String compositePatchID,
      String bundledPreScript, List<String> bundledPreScriptParams,
      String bundledPatchScript, List<String> bundledPatchScriptParams,
      String bundledPostScript, List<String> bundledPostScriptParams,
      String bundledBackupScript,List<String> bundledBackupScriptParams,
      String bundledPreAnalyzeScript, List<String> bundledPreAnalyzeScriptParams,
      String bundledAnalyzeScript, List<String> bundledAnalyzeScriptParams,
      String bundledPostAnalyzeScript, List<String> bundledPostAnalyzeScriptParams,
      List<String> urnList)
  {
    _subpatchID = subpatchID;
    _compositePatchID = compositePatchID;
    _bundledPreScript = bundledPreScript;
    _bundledPreScriptParams = bundledPreScriptParams;
    _bundledPatchScript = bundledPatchScript;
    _bundledPatchScriptParams = bundledPatchScriptParams;
    _bundledPostScript = bundledPostScript;
    _bundledPostScriptParams = bundledPostScriptParams;
    _bundledBackupScript = bundledBackupScript;
    _bundledBackupScriptParams = bundledBackupScriptParams;
    _bundledPreAnalyzeScript = bundledPreAnalyzeScript;
    _bundledPreAnalyzeScriptParams = bundledPreAnalyzeScriptParams;
    _bundledAnalyzeScript = bundledAnalyzeScript;
    _bundledAnalyzeScriptParams = bundledAnalyzeScriptParams;
    _bundledPostAnalyzeScript = bundledPostAnalyzeScript;
    _bundledPostAnalyzeScriptParams = bundledPostAnalyzeScriptParams;
    _urnList = urnList;
  }

  public String getBundledPreScript()
  {
    return _bundledPreScript;
  }

  public List<String> getBundledPreScriptParams()
  {
    return _bundledPreScriptParams;
  }

  public String getBundledPatchScript()
  {
    return _bundledPatchScript;
  }
  
  /**
   * Replaces only the name; the stored params and internal params stay as they were.
   */
  public void setBundledPatchScript(String s){
    _bundledPatchScript = s;
  }
 
  
  public List<String> getBundledPatchScriptParams()
  {
    return _bundledPatchScriptParams;
  }

	/**
	 * Returns the same list reference that was set, or null if setBundledPatchScriptInternalParams
	 * was never called.
	 */
	public List<String> getBundledPatchScriptInternalParams()
	{
		return _bundledPatchScriptInternalParams;
	}

  public String getBundledPostScript()
  {
    return _bundledPostScript;
  }

  public List<String> getBundledPostScriptParams()
  {
    return _bundledPostScriptParams;
  }
  
  public String getBundledPreAnalyzeScript()
  {
    return _bundledPreAnalyzeScript;
  }

  public List<String> getBundledPreAnalyzeScriptParams()
  {
    return _bundledPreAnalyzeScriptParams;
  }
  
  public String getBundledAnalyzeScript()
  {
    return _bundledAnalyzeScript;
  }
  
  /**
   * Replaces only the analyze script name; its params are left unchanged.
   */
  public void setBundledAnalyzeScript(String s){
   _bundledAnalyzeScript = s;  
  }
  public List<String> getBundledAnalyzeScriptParams()
  {
    return _bundledAnalyzeScriptParams;
  }
  
  public String getBundledPostAnalyzeScript()
  {
    return _bundledPostAnalyzeScript;
  }

  public List<String> getBundledPostAnalyzeScriptParams()
  {
    return _bundledPostAnalyzeScriptParams;
  }
  
  /**
   * Returns the stored reference, which may be null.
   */
  public List<String> getURNList(){
    return _urnList;
  }
  
  
  /**
   * Compares type against each BUNDLED_SCRIPT_TYPE_ constant in turn and returns the matching
   * getter's value, which may itself be null. For example, "rollbackdeploy" returns
   * _bundledRollbackDeployScript. A null type throws NullPointerException because equals is called
   * on it.
   */
  public String getBundledScriptNameByType(String type){
    if(type.equals(BUNDLED_SCRIPT_TYPE_PRE))
      return getBundledPreScript();
    if(type.equals(BUNDLED_SCRIPT_TYPE_PATCH))      
      return getBundledPatchScript();
    if(type.equals(BUNDLED_SCRIPT_TYPE_POST))
      return getBundledPostScript();
    if(type.equals(BUNDLED_SCRIPT_TYPE_PREANALYZE))
      return getBundledPreAnalyzeScript();
    if(type.equals(BUNDLED_SCRIPT_TYPE_ANALYZE))
      return getBundledAnalyzeScript();
    if(type.equals(BUNDLED_SCRIPT_TYPE_POSTANALYZE))
      return getBundledPostAnalyzeScript();
    if(type.equals(BUNDLED_SCRIPT_TYPE_BACKUP))
      return getBundledBackupScript();
    if(type.equals(BUNDLED_SCRIPT_TYPE_PREROLLBACK_DEPLOY))
      return getBundledPreRollbackDeployScript();    
    if(type.equals(BUNDLED_SCRIPT_TYPE_ROLLBACK_DEPLOY))
      return getBundledRollbackDeployScript();    
    if(type.equals(BUNDLED_SCRIPT_TYPE_POSTROLLBACK_DEPLOY))
      return getBundledPostRollbackDeployScript(); 
    if(type.equals(BUNDLED_SCRIPT_TYPE_PREROLLBACK_ANALYZE))
      return getBundledPreRollbackAnalyzeScript();
    if(type.equals(BUNDLED_SCRIPT_TYPE_ROLLBACK_ANALYZE))
      return getBundledRollbackAnalyzeScript();    
    if(type.equals(BUNDLED_SCRIPT_TYPE_POSTROLLBACK_ANALYZE))
      return getBundledPostRollbackAnalyzeScript();  
    
    // Reached for any string that matches none of the thirteen keys, such as "Pre" with a capital
    // letter.
    return null;
  }
  
  /**
   * Covers only the six types pre, patch, post, preanalyze, analyze and postanalyze. For backup
   * and every rollback type it returns null, even though getBundledScriptNameByType resolves
   * those; their lists are reachable only through their own getters. A null type throws
   * NullPointerException.
   */
  public List<String> getBundledScriptParamsByType(String type){
    if(type.equals(BUNDLED_SCRIPT_TYPE_PRE))
      return getBundledPreScriptParams();
    if(type.equals(BUNDLED_SCRIPT_TYPE_PATCH))      
      return getBundledPatchScriptParams();
    if(type.equals(BUNDLED_SCRIPT_TYPE_POST))
      return getBundledPostScriptParams();
    if(type.equals(BUNDLED_SCRIPT_TYPE_PREANALYZE))
      return getBundledPreAnalyzeScriptParams();
    if(type.equals(BUNDLED_SCRIPT_TYPE_ANALYZE))
      return getBundledAnalyzeScriptParams();
    if(type.equals(BUNDLED_SCRIPT_TYPE_POSTANALYZE))
      return getBundledPostAnalyzeScriptParams();   
    return null;
  }
  
  
  public void setBundledPreScript(String bundledPreScript)
  {
    this._bundledPreScript = bundledPreScript;
  }

  public void setBundledPreScriptParams(List<String> bundledPreScriptParams)
  {
    this._bundledPreScriptParams = bundledPreScriptParams;
  }

  public void setBundledPatchScriptParams(List<String> bundledPatchScriptParams)
  {
    this._bundledPatchScriptParams = bundledPatchScriptParams;
  }

  public void setBundledPatchScriptInternalParams(List<String> bundledPatchScriptInternalParams)
  {
    this._bundledPatchScriptInternalParams = bundledPatchScriptInternalParams;
  }

  public void setBundledPostScript(String bundledPostScript)
  {
    this._bundledPostScript = bundledPostScript;
  }

  public void setBundledPostScriptParams(List<String> bundledPostScriptParams)
  {
    this._bundledPostScriptParams = bundledPostScriptParams;
  }
  
  public void setBundledPreAnalyzeScript(String bundledPreAnalyzeScript){
    this._bundledPreAnalyzeScript = bundledPreAnalyzeScript;
  }
  
  public void setBundledPreAnalyzeScriptParams(List<String> bundledPreAnalyzeScriptParams){
    this._bundledPreAnalyzeScriptParams = bundledPreAnalyzeScriptParams;
  }

  public void setBundledAnalyzeScriptParams(List<String> bundledAnalyzeScriptParams){
    this._bundledAnalyzeScriptParams = bundledAnalyzeScriptParams;
  }
  
  public void setBundledPostAnalyzeScript(String bundledPostAnalyzeScript){
    this._bundledPostAnalyzeScript = bundledPostAnalyzeScript;
  }
  
  public void setBundledPostAnalyzeScriptParams(List<String> bundledPostAnalyzeScriptParams){
    this._bundledPostAnalyzeScriptParams = bundledPostAnalyzeScriptParams;
  }
  
	public void setBundledPreRollbackDeployScript(String bundledPreRollbackDeployScript)
	{
		this._bundledPreRollbackDeployScript = bundledPreRollbackDeployScript;
	}

	public String getBundledPreRollbackDeployScript()
	{
		return _bundledPreRollbackDeployScript;
	}

	public void setBundledPreRollbackDeployScriptParams(List<String> bundledPreRollbackDeployScriptParams)
	{
		this._bundledPreRollbackDeployScriptParams = bundledPreRollbackDeployScriptParams;
	}

	public void setBundledRollbackDeployScript(String bundledRollbackDeployScript)
	{
		this._bundledRollbackDeployScript = bundledRollbackDeployScript;
	}	

	public String getBundledRollbackDeployScript()
	{
		return _bundledRollbackDeployScript;
	}	
	
  public void setBundledRollbackDeployScriptParams(List<String> bundledRollbackDeployScriptParams)
  {
    this._bundledRollbackDeployScriptParams = bundledRollbackDeployScriptParams;
  }
  
  public List<String> getBundledRollbackDeployScriptParams()
  {
    return _bundledRollbackDeployScriptParams;
  }	

	public void setBundledPostRollbackDeployScript(String bundledPostRollbackDeployScript)
	{
		this._bundledPostRollbackDeployScript = bundledPostRollbackDeployScript;
	}

	public String getBundledPostRollbackDeployScript()
	{
		return _bundledPostRollbackDeployScript;
	}	

	
	public void setBundledPostRollbackDeployScriptParams(List<String> bundledPostRollbackDeployScriptParams)
	{
		this._bundledPostRollbackDeployScriptParams = bundledPostRollbackDeployScriptParams;
	}	
	
	public List<String> getBundledPostRollbackDeployScriptParams()
  {
    return _bundledPostRollbackDeployScriptParams;
  }

	public List<String> getBundledPreRollbackDeployScriptParams()
  {
    return _bundledPreRollbackDeployScriptParams;
  }

  public void setURNList(List<String> urnList){
    this._urnList = urnList;
  }
  
  public void setBundledPreRollbackAnalyzeScript(String bundledPreRollbackAnalyzeScript)
  {
    this._bundledPreRollbackAnalyzeScript = bundledPreRollbackAnalyzeScript;
  }

  public String getBundledPreRollbackAnalyzeScript()
  {
    return _bundledPreRollbackAnalyzeScript;
  }
  
  public void setBundledPreRollbackAnalyzeScriptParams(List<String> bundledPreRollbackAnalyzeScriptParams)
  {
    this._bundledPreRollbackAnalyzeScriptParams = bundledPreRollbackAnalyzeScriptParams;
  }
  
  public List<String> getBundledPreRollbackAnalyzeScriptParams()
  {
    return _bundledPreRollbackAnalyzeScriptParams;
  }
  
  public void setBundledRollbackAnalyzeScript(String bundledRollbackAnalyzeScript)
  {
    this._bundledRollbackAnalyzeScript = bundledRollbackAnalyzeScript;
  } 

  public String getBundledRollbackAnalyzeScript()
  {
    return _bundledRollbackAnalyzeScript;
  }
  
  public void setBundledRollbackAnalyzeScriptParams(List<String> bundledRollbackAnalyzeScriptParams)
  {
    this._bundledRollbackAnalyzeScriptParams = bundledRollbackAnalyzeScriptParams;
  }
  
  public List<String> getBundledRollbackAnalyzeScriptParams()
  {
    return _bundledRollbackAnalyzeScriptParams;
  }
  
  public void setBundledPostRollbackAnalyzeScript(String bundledPostRollbackAnalyzeScript)
  {
    this._bundledPostRollbackAnalyzeScript = bundledPostRollbackAnalyzeScript;
  }
  
  public String getBundledPostRollbackAnalyzeScript()
  {
    return _bundledPostRollbackAnalyzeScript;
  }
  
  public void setBundledPostRollbackAnalyzeScriptParams(List<String> bundledPostRollbackAnalyzeScriptParams)
  {
    this._bundledPostRollbackAnalyzeScriptParams = bundledPostRollbackAnalyzeScriptParams;
  }
  
  public List<String> getBundledPostRollbackAnalyzeScriptParams()
  {
    return _bundledPostRollbackAnalyzeScriptParams;
  }
  
  public void setCompositePatchID(String compositePatchID)
  {
    _compositePatchID = compositePatchID;
  }

  public String getCompositePatchID()
  {
    return _compositePatchID;
  }
  public String getSubpatchID()
  {
    return _subpatchID;
  }

  /**
   * Builds a multi-line dump of the identifiers, URNs and nine script pairs. Internal params, the
   * reboot flag and the three rollback-analyze pairs are not included.
   */
  @Override
  public String toString()
  {
    // Uses the platform line separator, so the text differs between systems. Because every entry
    // is prefixed with it, the result begins with a line break.
    String newline = System.getProperty("line.separator");
    // Null names print as "null" through string concatenation, while null lists are skipped,
    // leaving their label with nothing after it.
    StringBuffer buff = new StringBuffer(newline + "Sub Patch ID:" +
        _subpatchID);
    buff.append(newline + "Composite ID:" + _compositePatchID);
    buff.append(newline + "System Patch ID:" + _systemPatchID);
    buff.append(newline + "System Type: "+ _systemType);
    buff.append(newline + "Location: " + _subpatchLocation);
    buff.append(newline + " Patching Tool: " + _patchtoolID);
    buff.append(newline + " Tool Location: " + _patchtoolLocation);
    buff.append(newline + " Tool Composite ID: "+ _patchtoolCompositeID);

    buff.append(newline + "URNs: ");
    // A null URN list is skipped rather than iterated, which would throw; this guard is repeated
    // for each params list below.
    if (_urnList != null)
    {
      for(String urn:_urnList){
        buff.append(" " + urn);
      }
    }
    buff.append(newline + "Pre Script: " + _bundledPreScript);
    buff.append(newline + "Pre Script Params:");
    if (_bundledPreScriptParams != null)
    {
      for (String param : _bundledPreScriptParams)
      {
        buff.append(" " + param);
      }
    }
    buff.append(newline + "Patch Script: " + _bundledPatchScript);
    buff.append(newline + "Patch Script Params:");
    if (_bundledPatchScriptParams != null)
    {
      for (String param : _bundledPatchScriptParams)
      {
        buff.append(" " + param);
      }
    }
    buff.append(newline + "Post Script: " + _bundledPostScript);
    buff.append(newline + "Post Script Params:");
    if (_bundledPostScriptParams != null)
    {
      for (String param : _bundledPostScriptParams)
      {
        buff.append(" " + param);
      }
    }
    buff.append(newline + "Pre Analyze Script: " + _bundledPreAnalyzeScript);
    buff.append(newline + "Pre Analyze Script Params:");
    if (_bundledPreAnalyzeScriptParams != null)
    {
      for (String param : _bundledPreAnalyzeScriptParams)
      {
        buff.append(" " + param);
      }
    }
    buff.append(newline + "Analyze Script: " + _bundledAnalyzeScript);
    buff.append(newline + "Analyze Params:");
    if (_bundledAnalyzeScriptParams != null)
    {
      for (String param : _bundledAnalyzeScriptParams)
      {
        buff.append(" " + param);
      }
    }
    buff.append(newline + "Post Analyze Script: " + _bundledPostAnalyzeScript);
    buff.append(newline + "Post Analyze Script Params:");
    if (_bundledPostAnalyzeScriptParams != null)
    {
      for (String param : _bundledPostAnalyzeScriptParams)
      {
        buff.append(" " + param);
      }
    }
    buff.append(newline + "Backup Script: " + _bundledBackupScript);
    buff.append(newline + "Backup Script Params:");
    if (_bundledBackupScriptParams != null)
    {
      for (String param : _bundledBackupScriptParams)
      {
        buff.append(" " + param);
      }
    }
	  // Rollback-deploy entries follow the same name-then-params pattern as the stages above.
	  buff.append(newline + "Pre Rollback Deploy Script: " + _bundledPreRollbackDeployScript);
	  buff.append(newline + "Pre Rollback Deploy Script Params:");
	  if (_bundledPreRollbackDeployScriptParams != null)
	  {
	    for (String param : _bundledPreRollbackDeployScriptParams)
	    {
	      buff.append(" " + param);
	    }
	  }
	  buff.append(newline + "Rollback Deploy Script: " + _bundledRollbackDeployScript);
    buff.append(newline + "Rollback Deploy Script Params:");
    if (_bundledRollbackDeployScriptParams != null)
    {
      for (String param : _bundledRollbackDeployScriptParams)
      {
        buff.append(" " + param);
      }
    }

	  buff.append(newline + "Post Rollback Deploy Script: " + _bundledPostRollbackDeployScript);
	  buff.append(newline + "Post Rollback Deploy Script Params:");
	  if (_bundledPostRollbackDeployScriptParams != null)
	  {
	    for (String param : _bundledPostRollbackDeployScriptParams)
	    {
	      buff.append(" " + param);
	    }
	  }



    // The rollback-analyze pairs end the object's data but are not appended before this return.
    return buff.toString();
  }

  public void setBundledBackupScript(String bundledBackupScript)
  {
    this._bundledBackupScript = bundledBackupScript;    
  }

  public String getBundledBackupScript()
  {
    return _bundledBackupScript;    
  }
  
  public void setBundledBackupScriptParams(List<String> bundledBackupScriptParams)
  {
    this._bundledBackupScriptParams = bundledBackupScriptParams;    
  }

  public List<String> getBundledBackupScriptParams()
  {
    return _bundledBackupScriptParams;    
  }


  public void setRebootRequired(boolean isRebootRequired){
	  this._rebootRequired = isRebootRequired; 
  }

  public boolean isRebootRequired(){
    return _rebootRequired;  
  }
  
  /**
   * Picks a stage set by mode, then operation, and wraps each stage's name and params in a
   * BundledScript. Deploy plus patch yields pre, patch, post and backup. Deploy plus rollback and
   * both analyze cases leave backup null. Any other pair, such as "deploy" with "upgrade", returns
   * null. A null mode throws NullPointerException, and so does a null operation once the mode has
   * matched.
   */
  public EngSysDPScriptData getEngSysDPScriptData(String crudeMode,String crudeOpr){
    // Backup is assigned only in the deploy-plus-patch branch, so every other returned object
    // carries a null backup.
    BundledScript pre = null,patch = null, post = null, backup = null;
    if(crudeMode.equals(MODE_DEPLOY)){            
      if(crudeOpr.equals(OPR_PATCH)){
        pre = new BundledScript(getBundledPreScript(),getBundledPreScriptParams());
        // The only deploy case that uses the three-argument BundledScript constructor, so the
        // patch slot carries the internal params. The other three slots get null internal params.
        patch = new BundledScript(getBundledPatchScript(),getBundledPatchScriptParams(),getBundledPatchScriptInternalParams());
        post = new BundledScript(getBundledPostScript(),getBundledPostScriptParams());
        backup = new BundledScript(getBundledBackupScript(),getBundledBackupScriptParams());
        return new EngSysDPScriptData(pre,patch,post,backup);
        
      } 
      else if(crudeOpr.equals(OPR_ROLLBACK)){
          // The two-argument constructor leaves internal params null for all rollback slots, so
          // nothing from _bundledPatchScriptInternalParams reaches a rollback.
          pre = new BundledScript(getBundledPreRollbackDeployScript(), getBundledPreRollbackDeployScriptParams());
          patch = new BundledScript(getBundledRollbackDeployScript(), getBundledRollbackDeployScriptParams());
          post = new BundledScript(getBundledPostRollbackDeployScript(), getBundledPostRollbackDeployScriptParams());
          return new EngSysDPScriptData(pre,patch,post,backup);
      }
    } 
    // A plain if rather than else-if. It is reached when the mode was deploy but the operation
    // matched neither branch, and then fails too, falling to the final return null.
    if(crudeMode.equals(MODE_ANALYZE)){
        
      if(crudeOpr.equals(OPR_PATCH))    {
        pre = new BundledScript(getBundledPreAnalyzeScript(),getBundledPreAnalyzeScriptParams());
        // The analyze slot reuses the patch stage's internal params, since there is no separate
        // internal list for analyze.
        patch = new BundledScript(getBundledAnalyzeScript(),getBundledAnalyzeScriptParams(),getBundledPatchScriptInternalParams());
        post = new BundledScript(getBundledPostAnalyzeScript(),getBundledPostAnalyzeScriptParams());
        return new EngSysDPScriptData(pre, patch, post, backup);
      }
      else if(crudeOpr.equals(OPR_ROLLBACK)){
        // Built from the rollback-analyze pairs, which only their setters can fill.
        pre = new BundledScript(getBundledPreRollbackAnalyzeScript(),getBundledPreRollbackAnalyzeScriptParams());
        patch = new BundledScript(getBundledRollbackAnalyzeScript(),getBundledRollbackAnalyzeScriptParams());
        post = new BundledScript(getBundledPostRollbackAnalyzeScript(),getBundledPostRollbackAnalyzeScriptParams());
        return new EngSysDPScriptData(pre, patch, post, backup);
      }
    }
    // Returned for any mode other than deploy or analyze, or any operation other than patch or
    // rollback.
    return null;
  }

/**
 * The value set here is what getSystemType returns and what toString prints as "System Type".
 */
public void setSystemPatchSystemType(String _systemType) {
   this._systemType = _systemType;
}
public String getSystemType() {
return _systemType;
}
}
