package oracle.sysman.emInternalSDK.core.provcommon.dp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.JobCredRecord;

/**
 *
 * This class encapsulates a Target. Used in deployment procedure to supply
 * Information about a target
 */

public class DeplTarget
{

    private String name;
    private String type;
    private JobCredRecord creds;
    /**
     * Holds plain variable values and nested DeplTargetList entries under their names;
     * populateTargetLists tells them apart by the definition names.
     */
    private Map data;

    /**
    * Constructor for this class
    * Used when no credentials have to be passed only target name and type
    * @param targetName Name of the target
    * @param targetType Type of the target
    */
    public DeplTarget(String targetName, String targetType)
    {
        name = targetName;
        type = targetType;
        data = new HashMap();
    }

    /**
     * Constructor for this class
     * @param targetName Name of the target
     * @param targetType Type of the target
     * @param userName Username/Merge 1 Credentials
     * @param password Password/Merge 2 Credentials
     * @param crerdsTargetType Credentials target type
     * @param repUser Repository user
     * @param credsSet Credentials set
     *
     */

    public DeplTarget(String targetName, String targetType, String userName, String password,
    		                                       String crerdsTargetType, String repUser, String credsSet)
    {
        name = targetName;
        type = targetType;
        data = new HashMap();

        // Always two rows, named "username" and "password" in that order.
        CredRowRecord[] rCreds = new CredRowRecord[2];
        rCreds[0] = new CredRowRecord("username", userName);
        rCreds[1] = new CredRowRecord("password", password);

        // The record gets both the credential target type and this target's own type.
        creds = new JobCredRecord(crerdsTargetType, targetType, repUser, credsSet, rCreds);

    }

    /**
     *
     * @return name of the target
     */

    public String getTargetName()
    {
        return name;
    }

    /**
     *
     * @return type of the target
     */

    public String getType()
    {
        return type;
    }

    /**
     *
     * @param theCreds Credentials to be associated with the target
     */

    public void setCredentials(JobCredRecord theCreds)
    {
        creds = theCreds;
    }

    /**
     *
     * @return credentials associated with the target
     */

    public JobCredRecord getCredentials()
    {
      return creds;
    }

    /**
     *
     * @param varName Name of the variable
     * @param varValue Value of the variable
     */

    public void setVariable(String varName, Object varValue)
    {
        data.put(varName, varValue);
    }

    /**
     *
     * @param varName Name of the variable
     * @return value of the variable
     */
    public Object getVariable(String varName)
    {
        return data.get(varName);
    }

    /**
     *
     * @param tgtListName Name of the target list
     * @param tgtListValue value of the target list
     */
    public void setTargetList(String tgtListName, DeplTargetList tgtListValue )
    {
    	// Shares the map with variables, so a list and a variable with the same name replace each
    	// other.
    	data.put(tgtListName, tgtListValue);
    }

    /**
     * Returns the live map; changes made by callers go straight into this target.
     */
    protected Map getData()
    {
    	return data;
    }

    /**
     * Print the contents of this target
     */
       public void print()
    {
        System.out.println("DeplTarget.print : Method Entry");

        System.out.println("Target Name : " + getTargetName());
        System.out.println("Target Type : " + getType());
        System.out.println("Target credentials : " + getCredentials());

        Iterator ite = getData().keySet().iterator();

        while (ite.hasNext())
        {
        	String key = (String)ite.next();
        	// The data map may hold Boolean or DeplTargetList values as well as Strings, so the
        	// value is printed as a plain object, as in toString.
        	Object value = getData().get(key);
        	System.out.println("Target Variable : " + key + " has value : " + value);
        }

           System.out.println("DeplTarget.print : Method Exit");


    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("\n\t\tTarget Name : " + getTargetName());
        sb.append("\n\t\tTarget Type : " + getType());
        sb.append("\n\t\tTarget credentials : " + getCredentials());

        Iterator ite = getData().keySet().iterator();

        while (ite.hasNext())
        {
            String key = (String)ite.next();
            Object value = getData().get(key);
            sb.append("\n\t ** Target Variable : " + key + " has value : " + value + " **");
        }

        return sb.toString();
    }

    /**
     * Optional per-target credentials keyed by usage; when set, they override the global map entry
     * for entry in DeplProcedureNG.combine.
     */
    private Map <String, EMCredentialReference> credMaps = null;

	public Map<String, EMCredentialReference> getCredMaps()
	{
		return credMaps;
	}

	public void setCredMaps(Map<String, EMCredentialReference> credMaps)
	{
		this.credMaps = credMaps;
	}

}
