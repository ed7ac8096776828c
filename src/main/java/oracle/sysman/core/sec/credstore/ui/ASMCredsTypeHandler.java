/*
 * Narrows the database credential role choice for ASM credentials. init makes sysasm the starting
 * role. getRoleList turns the allowed DBRole values from the ASMCreds metadata into select items.
 * When a force option is "true", it keeps only that role and makes it the current role. The force
 * options use the same keys that ASMPrefCredHandler.customizeBean adds to its segment bean.
 */
package oracle.sysman.core.sec.credstore.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.faces.model.SelectItem;

import oracle.sysman.core.sec.credstore.metadata.EMCredTypeColumnMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;

import org.apache.log4j.Category;

public class ASMCredsTypeHandler extends DBCredsTypeHandler
{
   private static final Category s_log = Category.getInstance(ASMCredsTypeHandler.class);
  /**
   * Init the object
   * @param String instanceName
   * @param String targetType
   * @param String credType
   * @param HashMap configOptions 	
   **/
	  public void init(String instanceName, String targetType, String credType, HashMap configOptions)
	{									
		super.init(instanceName, targetType, credType, configOptions);
		// This runs after super.init, so sysasm replaces any sysdba default the parent picked from
		// dbcred.sysdba.default.
		setRole("sysasm");
	}

   /**
   * Returns a list of roles as an ArrayList
   * @return ArrayList
   **/
  public ArrayList getRoleList()
  {
    ArrayList roleList = new ArrayList();
	
    SelectItem role = null;	
    try
	{
		Collection coll = getRoleAllowedValues();				
		Iterator iterator = coll.iterator();
		
		// force_SYSDBA is tested before force_SYSASM in each pass, so when both are "true" only
		// sysdba can be offered.
		String force_SYSDBA = getOption("asmcreds.force_sysdba_role");		
        String force_SYSASM = getOption("asmcreds.force_sysasm_role");
			
		while(iterator.hasNext())
		{
                        
			// With a force option set, non-matching pairs are skipped, and the list stays empty if
			// nothing matches. For example, with allowed values normal, sysdba and sysasm and
			// force_SYSASM "true", the result is the single item sysasm and the role becomes
			// sysasm.
			EMLabelValue pair = (EMLabelValue)iterator.next();
			if("true".equals(force_SYSDBA))
			{
				if ( "sysdba".equalsIgnoreCase(pair.getValue()))
				{
					role = new SelectItem(pair.getValue(), pair.getLabel());
					roleList.add(role);
					setRole(pair.getValue());	
                    // If 'SYSDBA' Role is mandatory return here itself
					return roleList;				
				}
			}
            else if("true".equals(force_SYSASM))
            {
                if ( "sysasm".equalsIgnoreCase(pair.getValue()))
                {
                    role = new SelectItem(pair.getValue(), pair.getLabel());
                    roleList.add(role);
                    setRole(pair.getValue());   
                    // If 'SYSASM' Role is mandatory return here itself
                    return roleList;                
                }
            }
            else
			{
				role = new SelectItem(pair.getValue(), pair.getLabel());
				roleList.add(role);				
			}			
		}
	} catch(EMCredentialException e)
	{
	   // On a metadata failure the error is logged and whatever items were collected so far are
	   // returned.
	   s_log.error("Error", e);
	}
   
     return roleList;		
  }

  /**
   * Reads the allowed values of the DBRole column from the ASMCreds metadata for the
   * authenticating target type. It returns copies whose values are lowercased while the labels
   * stay as given, so "SYSASM" comes back as sysasm.
   */
  private Collection<EMLabelValue> getRoleAllowedValues() throws EMCredentialException
  {
    EMCredTypeMetadataService ms = EMCredTypeMetadataService.getInstance();
    EMCredTypeMetaData meta = ms.getCredTypeMetadata(getAuthenticatingTargetType(), "ASMCreds");
    EMCredTypeColumnMetaData cmd = meta.getColumnMetaData("DBRole");
    Collection<EMLabelValue> coll = cmd.getAllowedValues();
    
    ArrayList<EMLabelValue> list = new ArrayList<EMLabelValue>();
    for(EMLabelValue pair  : coll)
    {
    	list.add(new EMLabelValue(pair.getLabel(), pair.getValue().toLowerCase()));
    }

    return list;
  }
  
}
