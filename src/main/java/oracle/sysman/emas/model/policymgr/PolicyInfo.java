/*
 * Holds a display-ready copy of a web-service policy (IPolicy) for table and edit views. The
 * IPolicy constructor copies name, id, category, attach-to, status and version details into string
 * fields through setupPolicyFields. setIPolicy and cleanUpEditChanges go through setupFields,
 * which also rebuilds the AssertionInfo list and picks the initially selected assertion with its
 * first/last flags. Getters such as getAttachTo, getAppliesTo and getServiceCategory derive
 * display values from the raw attach-to string on every call. The remaining fields hold edit-form
 * input, history versions, usage info and a cloned backup, and instances sort by name.
 */
package oracle.sysman.emas.model.policymgr;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.util.PolicyCloneUtil;

public class PolicyInfo
extends InfoBase
 implements java.lang.Comparable
{
	/**
	 * The wrapped policy that the setup methods and getShowVersion read from, so it must be set
	 * before they run; the no-argument constructor leaves it null and keeps the placeholder
	 * defaults below.
	 */
	IPolicy _wsPolicy;

	// Basic fields to display in table formatted tabular view, mainly policy fields
    String _name                = "policyName";
    String _displayName         = null;
	String _id                  = "policyId";
	String _category            = "security";
	String _displayCategoryName = "Security";
	String _desc                = null;
	String _attachTo            = "policyAttachToString";
	String _displayAppliesTo    = "";
	String _scope               = "Server";
	String _protocol            = "Http";
	String _version             = "";
	String _status              = "disabled";
	/**
	 * setupPolicyFields keeps this in step with _status (true exactly when _status is "enabled"),
	 * but the two setters update them independently.
	 */
	boolean _isEnabled          = false;	
	int _subjectCount           = 0;

	// Advanced display fields
	String _versionDate     = "0";
    /**
     * Milliseconds from the policy's version info, or 0 when it has none; _versionDate holds its
     * Date.toString form.
     */
    long   _versionRawDate  = 0l;
	String _versionComments = "version comments";
	String _versionCreator  = "updatedBy";

	// Backup copy of the wrapped IPolicy
	IPolicy _backup = null;

	private static Logger s_log = Logger.getLogger(oracle.sysman.emas.model.policymgr.PolicyInfo.class);

	/**
	 * Created lazily by getAssertionList and replaced wholesale by setupFields; each entry built
	 * there has this PolicyInfo as its parent.
	 */
	List<AssertionInfo> _assertions;
	List<PolicyInfo>    _historyVersions;
	PolicyInfo          _selectedHistoryVersion;

	PolicyUsageInfo _usageInfo = null;  // usage info
	
	String _localOptimization = null;

	public PolicyInfo()
	{ 
		super();
	}

	/**
	 * Copies only the policy-level fields; the assertion list and selection are not built until
	 * setupFields runs, for example through setIPolicy.
	 */
	public PolicyInfo(IPolicy pi)
	{
		_wsPolicy = pi;
		setupPolicyFields();
	}

	public IPolicy getIPolicy() { return _wsPolicy; }

	/**
	 * _wsPolicy is replaced before setupFields runs, so if setupFields throws PolicyMgrException
	 * the new policy stays wrapped.
	 */
	public void setIPolicy(IPolicy pi) throws PolicyMgrException
	{
		_wsPolicy = pi;
		setupFields();

	}

	public void setName(String strValue)
	{
		_name = strValue;
	}

	public String getName()
	{
		return _name;
	}

	public void setId(String strValue)
	{
		_id = strValue;
	}

	public String getId()
	{
		return _id;
	}

	/**
	 * Static, so the fallback numbers handed out by getVersion are shared by all instances and
	 * grow with each use.
	 */
	static int versionCount = 0;
	public void setVersion(String strVal)
	{
		_version = strVal;
	}

	public String getVersion()
	{
		// setupPolicyFields never stores null, so this is reached only after setVersion(null); the
		// version then becomes the next counter value, e.g. "0" for the first such call.
		if (_version==null) {
			setVersion(""+versionCount++);
		}
	    return _version;
	}

	public boolean getShowVersion()
	{
		// True only when the wrapped policy carries version info, which is the same case in which
		// setupPolicyFields stores a real version instead of "none".
		return _wsPolicy.getVersionInfo() != null;
	}
	
	public String getVersionDate()
	{
		return _versionDate;
	}

	public void setVersionDate(String dateStr)
	{
		_versionDate = dateStr;
	}

	public long getVersionRawDate()
	{
		return _versionRawDate;
	}

	public void setVersionRawDate(long dateLong)
	{
		_versionRawDate = dateLong;
	}

	public void setVersionCreator(String strVal)
	{
		_versionCreator = strVal;
	}

	public String getVersionCreator()
	{
		return _versionCreator;
	}

	public void setVersionComments(String strVal)
	{
		_versionComments = strVal;
	}

	public String getVersionComments()
	{
		return _versionComments;
	}

	public void setAttachTo(String strValue)
	{
		_attachTo = strValue;
	}

	public String getAttachTo()
	{
		/*
		 * Values other than 'generic', 'component' and 'binding.*' are mapped to a binding value:
		 * security/management policies become 'binding.client' or 'binding.server' when the
		 * attach-to string mentions client or server, everything else becomes 'binding.any'.
		 */
		String actualValue=new String(_attachTo);
		// The five canonical values are matched case-insensitively and returned unchanged.
		// Anything else is normalised without being stored: with category "security", "ws.client"
		// gives "binding.client", while any category other than security or management gives
		// "binding.any".
		if (_attachTo.equalsIgnoreCase("generic") || _attachTo.equalsIgnoreCase("component")     ||
		    _attachTo.equalsIgnoreCase("binding.any")        || _attachTo.equalsIgnoreCase("binding.client") ||
		    _attachTo.equalsIgnoreCase("binding.server")) {
			// do nothing
		} else  {
			// update with the prefix appropriately
		if(getCategory().equalsIgnoreCase("security") || getCategory().equalsIgnoreCase("management")){
			// The search is case-sensitive and needs an index above 0, so a match at position 0
			// does not count; e.g. "client" alone falls through to "binding.any".
			if (_attachTo!=null && _attachTo.indexOf("client")>0) {
				actualValue="binding.client";
			} else if (_attachTo!=null && _attachTo.indexOf("server")>0) {
				actualValue="binding.server";
			} else {
				actualValue="binding.any";
			}
		} else actualValue="binding.any";

		}
		return actualValue;
	}

	/* Return value in the display format */
	public String getAppliesTo()
	{
		// Works on the normalised value, so every binding.* result shows as "Service Bindings";
		// e.g. category "security" with attach-to "ws.server" becomes "binding.server" and then
		// "Service Bindings".
		String attachTo=getAttachTo();
		if (attachTo.equalsIgnoreCase("generic"))
			return "Any";
		else if (attachTo.equalsIgnoreCase("component"))
			return "SOA Component";
		else
			return "Service Bindings";
	}
	/* Attach to the given display value */
	public void setAppliesTo(String strVal)
	{
		// A null display value stores a null attach-to. Any other unrecognised text, including
		// "Service Bindings", maps to "binding.server", so any binding value read back through
		// getAppliesTo is written back as "binding.server".
		String actualAttachToValue = null;
		if (strVal != null){
		if (strVal.equalsIgnoreCase("Any"))
			actualAttachToValue="generic";
			else if (strVal.equalsIgnoreCase("SOA Component"))
			actualAttachToValue="component";
			else
			actualAttachToValue="binding.server";		
		}	
		setAttachTo(actualAttachToValue);
	}
	/*
	 * Return value in the display format 
	 */
	public String getDisplayAppliesTo()
	{
		return _displayAppliesTo;
	}
	/* 
	 * Store actual value 
	 */
	public void setDisplayAppliesTo(String displayAppliesTo)
	{
		_displayAppliesTo = displayAppliesTo;
	}

	public void setServiceCategory(String strVal)
	{
		// Inverse of getServiceCategory: "Service Endpoints" and "Service Clients" map to the
		// server and client bindings, and anything else, such as "Both", maps to "binding.any".
		if (strVal.equalsIgnoreCase("Service Endpoints"))
			setAttachTo("binding.server");
		else if(strVal.equalsIgnoreCase("Service Clients"))
			setAttachTo("binding.client");
		else
			setAttachTo("binding.any");
	}
	/* Return value in the display format */
	public String getServiceCategory()
	{
		String derivedServiceCategory=null;
		// Reads the normalised attach-to, so non-binding values such as "generic" also report
		// "Both".
		if (getAttachTo().equalsIgnoreCase("binding.client"))
			derivedServiceCategory="Service Clients";
		else if(getAttachTo().equalsIgnoreCase("binding.server"))
			derivedServiceCategory="Service Endpoints";
		else
			derivedServiceCategory="Both";
		return derivedServiceCategory;
	}

	public void setScope(String strValue)
	{
		_scope = strValue;
	}

	public String getScope()
	{
		return _scope;
	}

	public void setProtocol(String strValue)
	{
		_protocol = strValue;
	}

	public String getProtocol()
	{
		return _protocol;
	}

	/**
	 * Uses the same field as setAttachTo, but returns the raw stored string without the
	 * normalisation done in getAttachTo.
	 */
	public void setAttachmentPoint(String strValue)
	{
		_attachTo = strValue;
	}

	public String getAttachmentPoint()
	{
		return _attachTo;
	}

	public void setDescription(String strValue)
	{
		_desc = strValue;
	}

	public String getDescription()
	{
		return _desc;
	}

	/**
	 * Descriptions of up to 30 characters keep their full text;
	 * longer ones are cut to 26 characters plus "...", 29 in all.
	 */
	public String getDescriptionTruncatedAtColWidth()
	{
		// A null description shows as an empty string rather than failing.
		if (_desc==null) return "";
		String l_desc=(_desc.length()<=30)?_desc:_desc.substring(0,26);
		return (_desc.length()<=30)?l_desc:l_desc+"...";
	}

	public void setCategory(String strValue)
	{
		_category = strValue;
	}

	public String getCategory()
	{
		return _category;
	}
	
	public void setDisplayCategoryName(String strValue) {
		_displayCategoryName = strValue;
	}

	public String getDisplayCategoryName() {
		return _displayCategoryName;
	}

	public void setStatus(String strVal) { _status = strVal; }
	public String getStatus() { return _status; }

	public void setIsEnabled(boolean bValue) { _isEnabled = bValue; }
	public boolean getIsEnabled() { return _isEnabled; }
	
	public void setSubjectCount(int intVal) { _subjectCount =  intVal; }
	public int getSubjectCount() { return _subjectCount; }
	
	public void setAssertionList(List<AssertionInfo> assertionList)
	{
		_assertions = assertionList;
	}

	public List<AssertionInfo> getAssertionList()
	{
		// Created on first access, so callers never get null even before setupFields has run.
		if (_assertions==null) {
			_assertions = new ArrayList<AssertionInfo>();
		}
		return _assertions;
	}

	public void setBackup(IPolicy bpi)
	{
		_backup = bpi;
	}

	public IPolicy getBackup()
	{
		return _backup;
	}

	public void setBackup()
	{
	     // Replaces _backup with a clone of the wrapped policy; any exception is only logged, and
	     // _backup keeps its previous value.
	     try
	     {
	    	_backup = PolicyCloneUtil.clonePolicy(getIPolicy());
	     }
	     catch (Exception exp) {
	    	 s_log.severe("Encounter exception when setting backup"+exp.getMessage(), exp);
	     }

	}
	
	public void setDisplayName(String strValue)
	{
		_displayName = strValue;
	}

	public String getDisplayName()
	{
		return _displayName;
	}
	
	/**
	 * local optimization mode
	 */
	public void setLocalOptimization(String strValue)
	{
		_localOptimization = strValue;
	}
	
	/**
	 * local optimization mode
	 */
	public String getLocalOptimization()
	{
		return _localOptimization;
	}

	/*
	 * Fields intialization and assertion lists
	 */
	public void setupFields() throws PolicyMgrException
	{
		try
		{
			// Policy-level fields are refreshed first, so _name is current for the log message
			// below.
			setupPolicyFields();

			// setup assertions
		    setAssertionList(new ArrayList<AssertionInfo>());
			List list = _wsPolicy.getAssertions();
			if (list.size()==0 && s_log.isFineEnabled()) {
				s_log.fine("policy: "+_name+" does not have any assertion");
			}
			Iterator itr = list.iterator();

			while (itr.hasNext())
			{
				IAssertion ia = (IAssertion) itr.next();
				AssertionInfo ai = new AssertionInfo(ia);
				// Each AssertionInfo is linked to this policy and added to the list before
				// initializeAssertionInfo runs on it.
				ai.setParent(this);
				getAssertionList().add(ai);
				initializeAssertionInfo(ia,ai);
			}

			// Pick the initially selected assertion, skipping a leading Logging assertion
			List<AssertionInfo> aiList = getAssertionList();
			// With two or more assertions, a leading one whose local name is "Logging" is skipped.
			// For [Logging, A, B], A is selected, first-selected is false, and unless A has node
			// type 5, last-selected is 2 >= 3, which is false; for [Logging, A] it is true.
			if (aiList.size() > 1) {

				AssertionInfo ai = aiList.get(0);
				if (ai.getLocalQName().equals("Logging")) {
				    ai = aiList.get(1);
					setSelectedAssertion(ai);
					setIsFirstAssertionSelected(false);
					// For node type 5, last-selected is true only when the list's final entry has
					// the chosen assertion as its parent.
					if (ai.getNodeType() == 5) {
						setIsLastAssertionSelected((aiList.get(aiList.size() - 1).getParent() == ai));
					} else {
						setIsLastAssertionSelected( 2 >= aiList.size() );
					}
				} else {
					// The first entry is selected here, and unless it has node type 5 it is never
					// last, since at least one more entry follows it.
					setSelectedAssertion(ai);
					setIsFirstAssertionSelected(true);

					if (ai.getNodeType() == 5) {
						setIsLastAssertionSelected((aiList.get(aiList.size() - 1).getParent() == ai));
					} else {
						setIsLastAssertionSelected(false);
					}
				}
			} else if (aiList.size() > 0) {
				setSelectedAssertion(aiList.get(0));
				setIsFirstAssertionSelected(true);
				setIsLastAssertionSelected(true);
			} else {
				// With no assertions the selection becomes null and both flags are true.
				setSelectedAssertion(null);
				setIsFirstAssertionSelected(true);
				setIsLastAssertionSelected(true);
			}
		}
		catch (Exception exp)
		{
			// Any failure, including one raised by the wrapped policy, is logged and rethrown as a
			// PolicyAccessException that names the policy and carries the original as its cause.
			PolicyMgrException pme = new PolicyAccessException("Exception during field setup for: "+getIPolicy().getPolicyName(), exp);
			s_log.severe(exp.getMessage(), exp);
			throw pme;
		}
	}	
	/*
	 * Policy field initialzation
	 */
	private void setupPolicyFields() {
			// Every field is overwritten from the wrapped policy; a policy without version info
			// gets version "none", raw date 0, and empty date, comments and creator.
			_name = _wsPolicy.getPolicyName();

			// Support for case-insensitive search for searching policies with partial name
			setLowerCaseName(_name.toLowerCase());
			_id = _wsPolicy.getPolicyId();
			_category = _wsPolicy.getCategory();
			_desc = _wsPolicy.getDescription(NLSUtil.getClientLocale());

			// A null attach-to becomes "", which keeps the string calls below working; "" is not
			// canonical, so getAttachTo later maps it to "binding.any".
			_attachTo = _wsPolicy.getAttachTo()==null?"":_wsPolicy.getAttachTo();
			_scope = PolicyMgrUtil.getScope(_attachTo);
			_protocol = PolicyMgrUtil.getProtocol(_attachTo);
			_status = _wsPolicy.getStatus()==IPolicy.STATUS.enabled?"enabled":"disabled";
			_isEnabled = _wsPolicy.getStatus()==IPolicy.STATUS.enabled;
			_subjectCount=_wsPolicy.getSubjectCount();
			_localOptimization=_wsPolicy.getLocalOptimization();
			// A missing or empty local optimization mode is shown as "off".
			if (_localOptimization==null || _localOptimization.isEmpty()) _localOptimization="off";

			_version = _wsPolicy.getVersionInfo()==null?"none":""+_wsPolicy.getVersionInfo().getVersion();
			_versionRawDate= _wsPolicy.getVersionInfo()==null?0:_wsPolicy.getVersionInfo().getDate();
			// Date.toString formats the timestamp in the JVM's default time zone.
			_versionDate=_wsPolicy.getVersionInfo()==null?"":new java.util.Date(_versionRawDate).toString();
			_versionComments=_wsPolicy.getVersionInfo()==null?"":_wsPolicy.getVersionInfo().getComments();
			_versionCreator=_wsPolicy.getVersionInfo()==null?"":_wsPolicy.getVersionInfo().getCreator();
	}

	// Currently selected assertion
	public AssertionInfo assertion = new AssertionInfo();

	/**
	 * The selection starts as an empty AssertionInfo rather than null, but setupFields sets it to
	 * null when the policy has no assertions.
	 */
	public void setSelectedAssertion(AssertionInfo ai)
	{
		assertion = ai;
	}

	public AssertionInfo getSelectedAssertion()
	{
		return assertion;
	}

	public boolean getHasAssertion()
	{
		// Goes through getAssertionList, so it returns false instead of failing before any list
		// exists.
		return getAssertionList().size()>0;
	}

	/**
	 * Only the policy fields, assertions and selection flags are rebuilt; the edit-form fields
	 * below and the backup keep their values.
	 */
	public void cleanUpEditChanges() throws PolicyMgrException
	{
		// reloads all fields and assertions from the policy
		setupFields();
	}

	// Edit form fields
	String newPropsetName      = "new-property-set-name";
	String newPropName         = "new-property-name";
	String newPropDesc         = "";
	String newPropValue        = "";
	String newDefaultValue     = "";
	String editPropsetName     = "should-be-init-property-set-name";
	String editPropName        = "should-be-init-property-name";
	String editPropDesc        = "should-be-init-property-desc";
	String editPropValue       = "should-be-init-property-value";
	String editDefaultValue    = "should-be-init-roperty-default";
	String addAssertionName    = "Assertion Name";
	String addAssertionDesc    = "New Assertion Descrition ...";
	String copyAssertionName   = "CopyOfAssertionName";
	String addAssertionTemplateName   = "";
	String chosenAssertionTemplateName   = "";
	String copyAssertionDesc   = "Copy assertion description ...";
	String policyValidationLevel = "ORACLE_WSPOLICY_LEVEL";

	/**
	 * setupFields sets the assertion pair to tell the view whether the selection sits at either
	 * end of the list; the config-property pair changes only through its setters here.
	 */
	boolean isFirstAssertionSelected = false;
	boolean isLastAssertionSelected = false;
	boolean isFirstConfigPropSelected = false;
	boolean isLastConfigPropSelected = false;

	public void setNewPropsetName(String strValue) { newPropsetName = strValue; }
	public String getNewPropsetName() { return newPropsetName; }
	public void setNewPropName(String strValue) { newPropName = strValue; }
	public String getNewPropName() { return newPropName; }
	public void setNewPropDesc(String strValue) { newPropDesc = strValue; }
	public String getNewPropDesc() { return newPropDesc; }
	public void setNewPropValue(String strValue) { newPropValue = strValue; }
	public String getNewPropValue() { return newPropValue; }
	public void setNewDefaultValue(String strValue) { newDefaultValue = strValue; }
	public String getNewDefaultValue() { return newDefaultValue; }

	public void setAddAssertionTemplateName(String strValue) { addAssertionTemplateName = strValue; }
	public String getAddAssertionTemplateName() { return addAssertionTemplateName; }

	public void setChosenAssertionTemplateName(String strValue) { chosenAssertionTemplateName = strValue; }
	public String getChosenAssertionTemplateName() { return chosenAssertionTemplateName; }

	public void setEditPropsetName(String strValue) { editPropsetName = strValue; }
	public String getEditPropsetName() { return editPropsetName; }
	public void setEditPropName (String strValue) { editPropName = strValue; }
	public String getEditPropName () { return editPropName; }
	public void setEditPropDesc (String strValue) { editPropDesc = strValue; }
	public String getEditPropDesc () { return editPropDesc; }
	public void setEditPropValue (String strValue) { editPropValue = strValue; }
	public String getEditPropValue () { return editPropValue; }
	public void setEditDefaultValue(String strValue) { editDefaultValue = strValue; }
	public String getEditDefaultValue() { return editDefaultValue; }
	public void setAddAssertionName(String strValue) { addAssertionName = strValue; }
	public String getAddAssertionName() { return addAssertionName; }
	public void setAddAssertionDesc(String strValue) { addAssertionDesc = strValue; }
	public String getAddAssertionDesc() { return addAssertionDesc; }
	public void setCopyAssertionName(String strValue) { copyAssertionName = strValue; }
	public String getCopyAssertionName() { return copyAssertionName; }
	public void setCopyAssertionDesc(String strValue) { copyAssertionDesc = strValue; }
	public String getCopyAssertionDesc() { return copyAssertionDesc; }
	public void setPolicyValidationLevel(String strValue) { policyValidationLevel = strValue; }
	public String getPolicyValidationLevel() { return policyValidationLevel; }
	
	public void setIsFirstAssertionSelected(boolean boolVal) { isFirstAssertionSelected = boolVal; }
	public boolean getIsFirstAssertionSelected() { return isFirstAssertionSelected; }
	public void setIsLastAssertionSelected(boolean boolVal) { isLastAssertionSelected = boolVal; }
	public boolean getIsLastAssertionSelected() { return isLastAssertionSelected; }

	public void setIsFirstConfigPropSelected(boolean boolVal) { isFirstConfigPropSelected = boolVal; }
	public boolean getIsFirstConfigPropSelected() { return isFirstConfigPropSelected; }
	public void setIsLastConfigPropSelected(boolean boolVal) { isLastConfigPropSelected = boolVal; }
	public boolean getIsLastConfigPropSelected() { return isLastConfigPropSelected; }

	public void setUsageInfo(PolicyUsageInfo infoObj) { _usageInfo = infoObj; }
	public PolicyUsageInfo getUsageInfo() { return _usageInfo; }

	public void setHistoryVersions(List<PolicyInfo> policyList) { _historyVersions = policyList; }
	public List<PolicyInfo> getHistoryVersions() { return _historyVersions; }

	public void setSelectedHistoryVersion(PolicyInfo piObj) { _selectedHistoryVersion = piObj; }
	public PolicyInfo getSelectedHistoryVersion() { return _selectedHistoryVersion; }

	@Override
	protected Logger getLogger() {
		return s_log;
	}

	@Override
	public int compareTo(Object other) {
		// Orders by name with case-sensitive String comparison; an argument that is not a
		// PolicyInfo throws ClassCastException.
		return getName().compareTo(((PolicyInfo)other).getName());
	}
}
