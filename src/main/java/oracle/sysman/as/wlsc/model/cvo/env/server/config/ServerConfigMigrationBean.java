package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Holds one server's migration settings: machine and server name lists, the auto-migration flags
 * and the JTA migration scripts. Every accessor stores or returns its field as given, with no
 * checks, copies or conversions.
 */
public class ServerConfigMigrationBean extends ConsoleValueObject
{
    /**
     * The list fields start empty, never null. Each setter stores whatever reference it is given,
     * though, so a null passed in comes back from the getter and callers must then allow for it.
     */
    private List   candidateMachineNamesChosen     = new ArrayList();
    private ArrayList   allMachineNames    		   = new ArrayList();
    /**
     * The selected*Names strings are kept apart from the matching lists. Nothing in this class
     * keeps a string and its list in step, so setting one leaves the other unchanged.
     */
    private String selectedMachineNames                = null;
    /**
     * Left at the Java default of false, as are jtaStrictOwnershipCheck and isClusterMember.
     */
    private boolean  autoMigrationEnabled;
    private List   jmsServerNamesChosen     = new ArrayList();
    private ArrayList   jmsServerNames                = new ArrayList();
    private String selectedJmsServerNames                = null;
    private boolean  jtaAutoMigrationEnabled = false;
	private String   jtaPreScript            = null;
	private String   jtaPostScript           = null;
	/**
	 * Defaults to true, while the other JTA flags default to false. A new bean therefore treats a
	 * post-script failure as fatal until told otherwise.
	 */
	private boolean  jtaPostScriptFailureFatal = true;
	private boolean  jtaNonLocalPostAllowed    = false;
    private List   jtaServerNamesChosen     = new ArrayList();
    private ArrayList   jtaServerNames      = new ArrayList();
    private String selectedJtaServerNames                = null;
    private boolean  jtaStrictOwnershipCheck;
	private boolean template		= false;
	private boolean isClusterMember;

	/**
	 * @return the template
	 */
	public boolean isTemplate()
	{
		return template;
	}

	/**
	 * @param template the template to set
	 */
	public void setTemplate(boolean template)
	{
		this.template = template;
	}

	/**
	 * @return the jtaAutoMigrationEnabled
	 */
	public boolean isJtaAutoMigrationEnabled()
	{
		return jtaAutoMigrationEnabled;
	}

	/**
	 * @param jtaAutoMigrationEnabled the jtaAutoMigrationEnabled to set
	 */
	public void setJtaAutoMigrationEnabled(boolean jtaAutoMigrationEnabled)
	{
		this.jtaAutoMigrationEnabled = jtaAutoMigrationEnabled;
	}

	/**
	 * @return the jtaNonLocalPostAllowed
	 */
	public boolean isJtaNonLocalPostAllowed()
	{
		return jtaNonLocalPostAllowed;
	}

	/**
	 * @param jtaNonLocalPostAllowed the jtaNonLocalPostAllowed to set
	 */
	public void setJtaNonLocalPostAllowed(boolean jtaNonLocalPostAllowed)
	{
		this.jtaNonLocalPostAllowed = jtaNonLocalPostAllowed;
	}

	/**
	 * @return the jtaPostScript
	 */
	public String getJtaPostScript()
	{
		return jtaPostScript;
	}

	/**
	 * @param jtaPostScript the jtaPostScript to set
	 */
	public void setJtaPostScript(String jtaPostScript)
	{
		this.jtaPostScript = jtaPostScript;
	}

	/**
	 * @return the jtaPostScriptFailureFatal
	 */
	public boolean isJtaPostScriptFailureFatal()
	{
		return jtaPostScriptFailureFatal;
	}

	/**
	 * @param jtaPostScriptFailureFatal the jtaPostScriptFailureFatal to set
	 */
	public void setJtaPostScriptFailureFatal(boolean jtaPostScriptFailureFatal)
	{
		this.jtaPostScriptFailureFatal = jtaPostScriptFailureFatal;
	}

	/**
	 * @return the jtaPreScript
	 */
	public String getJtaPreScript()
	{
		return jtaPreScript;
	}

	/**
	 * @param jtaPreScript the jtaPreScript to set
	 */
	public void setJtaPreScript(String jtaPreScript)
	{
		this.jtaPreScript = jtaPreScript;
	}

    /**
     * @return the allMachineNames
     */
    public ArrayList<String> getAllMachineNames()
    {
        // Returns the live list, not a copy. Adding to it changes this bean's state directly.
        return allMachineNames;
    }

    /**
     * @param allMachineNames the allMachineNames to set
     */
    public void setAllMachineNames(ArrayList<String> allMachineNames)
    {
		// Keeps the caller's list itself, so later changes the caller makes to that list show up
		// here.
		this.allMachineNames = allMachineNames;
    }

    /**
     * @return the autoMigrationEnabled
     */
    public boolean isAutoMigrationEnabled()
    {
		return autoMigrationEnabled;
    }

    /**
     * @param autoMigrationEnabled the autoMigrationEnabled to set
     */
    public void setAutoMigrationEnabled(boolean autoMigrationEnabled)
    {
		this.autoMigrationEnabled = autoMigrationEnabled;
    }

    /**
     * @return the candidateMachineNamesChosen
     */
    public List<String> getCandidateMachineNamesChosen()
    {
		return candidateMachineNamesChosen;
    }

    /**
     * @param candidateMachineNamesChosen the candidateMachineNamesChosen to set
     */
    public void setCandidateMachineNamesChosen(
	    List<String> candidateMachineNamesChosen)
    {
		this.candidateMachineNamesChosen = candidateMachineNamesChosen;
    }

    /**
     * @return the jmsServerNames
     */
    public ArrayList getJmsServerNames()
    {
		return jmsServerNames;
    }

    /**
     * @param jmsServerNames the jmsServerNames to set
     */
    public void setJmsServerNames(ArrayList jmsServerNames)
    {
		this.jmsServerNames = jmsServerNames;
    }

    /**
     * @return the jmsServerNamesChosen
     */
    public List<String> getJmsServerNamesChosen()
    {
		return jmsServerNamesChosen;
    }

    /**
     * @param jmsServerNamesChosen the jmsServerNamesChosen to set
     */
    public void setJmsServerNamesChosen(List<String> jmsServerNamesChosen)
    {
		this.jmsServerNamesChosen = jmsServerNamesChosen;
    }

    /**
     * @return the jtaServerNames
     */
    public ArrayList<String> getJtaServerNames()
    {
		return jtaServerNames;
    }

    /**
     * @param jtaServerNames the jtaServerNames to set
     */
    public void setJtaServerNames(ArrayList<String> jtaServerNames)
    {
		this.jtaServerNames = jtaServerNames;
    }

    /**
     * @return the jtaServerNamesChosen
     */
    public List<String> getJtaServerNamesChosen()
    {
		return jtaServerNamesChosen;
    }

    /**
     * @param jtaServerNamesChosen the jtaServerNamesChosen to set
     */
    public void setJtaServerNamesChosen(List<String> jtaServerNamesChosen)
    {
		this.jtaServerNamesChosen = jtaServerNamesChosen;
    }

    /**
     * @return the jtaStrictOwnershipCheck
     */
    public boolean isJtaStrictOwnershipCheck()
    {
		return jtaStrictOwnershipCheck;
    }

    /**
     * @param jtaStrictOwnershipCheck the jtaStrictOwnershipCheck to set
     */
    public void setJtaStrictOwnershipCheck(boolean jtaStrictOwnershipCheck)
    {
		this.jtaStrictOwnershipCheck = jtaStrictOwnershipCheck;
    }


    /**
     * Under JavaBeans naming this setter and isIsClusterMember expose a property called
     * isClusterMember, not clusterMember. Renaming either method changes the name that any binding
     * must use.
     */
    public void setIsClusterMember(
            boolean isClusterMember)
      {
  		this.isClusterMember = isClusterMember;
      }

      public boolean isIsClusterMember()
      {
          return this.isClusterMember;
      }

	public void setSelectedMachineNames(String selectedMachineNames) {
		this.selectedMachineNames = selectedMachineNames;
	}

	public String getSelectedMachineNames() {
		return selectedMachineNames;
	}

	public void setSelectedJmsServerNames(String selectedJmsServerNames) {
		this.selectedJmsServerNames = selectedJmsServerNames;
	}

	public String getSelectedJmsServerNames() {
		return selectedJmsServerNames;
	}

	public void setSelectedJtaServerNames(String selectedJtaServerNames) {
		this.selectedJtaServerNames = selectedJtaServerNames;
	}

	public String getSelectedJtaServerNames() {
		return selectedJtaServerNames;
	}
}
