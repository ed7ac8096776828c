/*
 * Supplies the English installer messages, keyed by ids such as INV_ERR or GEN_INFO5, as a
 * ListResourceBundle, and is the base of the family whose _de and _es classes hold translations.
 * getResBundle resolves the family by this class's name for the default locale and caches the
 * result in a static field; callers then look texts up by key on the returned bundle.
 */
package oracle.sysman.agent.installer.resource;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class InstallerResourceBundleMsg extends ListResourceBundle
{
    /**
     * Kept public with no arguments because ResourceBundle.getBundle creates bundle classes
     * reflectively through such a constructor.
     */
    public InstallerResourceBundleMsg()
    {
	
    }

    /**
     * ListResourceBundle calls this when it first needs a key and builds its lookup from these
     * pairs, so each key must be a non-null string and each value non-null.
     */
    protected Object[][] getContents()
    {
        return resources;
    }

    /**
     * A non-null cache is returned at once; otherwise the bundle is loaded and stored before
     * returning.
     */
    public static ResourceBundle getResBundle() 
    {
	if(ms_rbBundle != null)
	{
	    return ms_rbBundle;
	}
	else
	{
	    // With a default locale whose language is de, getBundle picks
	    // InstallerResourceBundleMsg_de and sets this class behind it as parent, so a key absent
	    // there is read from the table here.
	    try 
	    {
		ms_rbBundle = ResourceBundle.getBundle
		    (BASE_RESOURCE_CLASS, Locale.getDefault());
	    } 
	    catch (Exception ignr)
	    {
		// Reached only if the default-locale lookup threw.
		try
		{
		    ms_rbBundle = ResourceBundle.getBundle
			(BASE_RESOURCE_CLASS, Locale.ENGLISH);
		}
		catch (Exception ignr1)
		{
		    // Caching null leaves the cache test failing, so the next call repeats both lookups,
		    // and callers must check the result for null.
		    ms_rbBundle = null;
		}
	    }
	    return ms_rbBundle;
	}
    }

    /**
     * Package-visible and not final, so other classes in this package can read or replace the
     * cached bundle.
     */
    static ResourceBundle ms_rbBundle = null;
    private static final String BASE_RESOURCE_CLASS =
	InstallerResourceBundleMsg.class.getName();
    /**
     * Each row pairs a key with its English text; {0} and {1} are indexed placeholders for the
     * caller's arguments, and a leading \n prints a blank line first. INV_ERR and INV_ERR5 carry
     * the same text under different keys.
     */
    final static Object [][] resources = {  
	
	{"INV_LOC","Inventory location passed by user is \"{0}\"."},  
	{"INV_ERR","ERROR: Inventory Location: {0}  was not created. Check whether write permission exist for the parent directory."},  
	{"INV_ERR1","ERROR: Inventory Location: {0}  is not writable."},  
	{"INV_ERR2","ERROR: Inventory Pointer File {0} does not have read permissions."},  
	{"INV_ERR3","Inventory Location is not passed by the user or does not exist by default"},  
	{"INV_ERR4","Inventory Location: {0} pointed by inventory pointer location: {1} does not exist."},  
	{"INV_ERR5","ERROR: Inventory Location: {0}  was not created. Check whether write permission exist for the parent directory."},  
	{"INV_ERR6","ERROR: Inventory Location: {0} pointed by inventory pointer location: {1} is not writable."},  
	{"VALID_OMS","ERROR: OMS_HOST cannot be null."},  
	{"VALID_OMS1","ERROR: EM_UPLOAD_PORT cannot be null."},  
	{"VALID_OMS2","ERROR: EM_UPLOAD_PORT should be a numeric value."},
	{"VALID_OMS3","Return Status: {0}"},
	{"VALID_OMS4","Error: There may be a communication issue between the OMS host and Agent host, or the specified OMS_HOST and EM_UPLOAD_PORT parameters are invalid. For troubleshooting, refer to MOS note 3083071.1 for more details."},
	{"VALID_OMS5","WARN: Forcing the configuration of the agent when the OMS is not available will configure the agent to use HTTP (non-secure) communication.  In order to properly establish secure HTTPS communication between the agent and the OMS, you will need to secure the agent after the OMS is available."},
	{"VALID_OMS6","The EM_UPLOAD_PORT passed is a secure port. Hence AGENT_REGISTRATION_PASSWORD or s_encrSecurePwd should be passed"},
	{"VALID_OMS7","Validating oms host & port with url: {0}"},
	{"VALID_OMS8","Return Status in http block: {0}"},  
	{"GEN_INFO","Agent Base Directory is : {0}"},
	{"GEN_INFO1","Agent Home is : {0}"},
	{"GEN_INFO2","Sbin Home is : {0}"},
	{"GEN_INFO3","Logs Location is : {0}"},
	{"ORAHOME_ERR","ERROR: Oracle Home is not a valid home. runInstaller does not exist"},
	{"GEN_INFO4","\nExecuting agent install prerequisites..."},
	{"GEN_INFO5","Executing command: {0}"},
	{"INSTALL_ERR","ERROR: Agent Install prerequisites failed"},
	{"GEN_INFO6","\nAgent install prerequisites completed successfully"},
	{"GEN_INFO7","\nSetting system property CUSTOM_INVENTORY to {0}"},
	{"GEN_INFO8","\nCloning the agent home..."},
	{"INSTALL_ERR1","\nERROR: Agent Clone Failed"},
	{"GEN_INFO9","\nCloning of agent home completed successfully"},
	{"GEN_INFO10","\nAttaching sbin home..."},
	{"INSTALL_ERR2","\nERROR: Attach home of sbin home failed."},
	{"GEN_INFO11","\nAttach home for sbin home completed successfully."},
	{"GEN_INFO12","\nUpdating home dependencies..."},
	{"INSTALL_ERR3","\nERROR: Update home dependency failed."},
	{"GEN_INFO13","\nUpdate home dependency completed successfully."},
	{"GEN_INFO14","\nApplying oneoff patches..."},
	{"INSTALL_ERR4","\nERROR: Oneoff Patch application failed"},
	{"GEN_INFO15","\nOneoff Patch application completed successfully"},
	{"GEN_INFO16","\nPerforming the agent configuration..."},
	{"INSTALL_ERR5","\nERROR: Agent Configuration Failed"},
	{"GEN_INFO17","\nAgent Configuration completed successfully"},
	{"GEN_INFO18","\nAgent Installation Successful"},
	{"GEN_INFO19","\nThe following configuration scripts need to be executed as the \"root\" user.\n#!/bin/sh\n#Root script to run\n {0}\n"},
	{"GEN_INFO20","To execute the configuration scripts:\n1. Open a terminal window\n2. Log in as \"root\"\n3. Run the scripts"},
	{"GEN_INFO21","Agent Deployment Successful."},
	{"INSTALL_ERR6","\nERROR: Agent Deployment Failed"},
    };

   
}
