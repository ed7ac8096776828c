/*
 * Holds one capture policy's definition (name, description, type, roles, condition, enabled flag)
 * together with summary figures such as unused privilege counts, job counts and capture times.
 * Setters normalise what arrives: type codes "1" to "4" become type names, "1"/"0" become "Y"/"N",
 * and a blank condition falls back to WORK_AROUND_CONDITION. getConditionForExecute,
 * getDoubleQuotedRolesString and getRolesArray rebuild the condition and selectedRoles into other
 * text forms on each call.
 */
package oracle.sysman.db.pa.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CapturePolicyBean {
  
	/**
	 * This is the default condition, and setCondition restores it whenever it is given null or
	 * blank text.
	 */
	public static final String WORK_AROUND_CONDITION = "SYS_CONTEXT ('USERENV','CURRENT_SCHEMA') = 'SYSTEM'";
	
	private String name;
  	private String description = "";
    private String type;
  	private String rolesString = "";
    /**
     * Starts at the default, so a new bean has a non-blank condition before setCondition is ever
     * called.
     */
    private String condition = WORK_AROUND_CONDITION;
    private String enabled;
    /**
     * Maps each type name to its code 1 to 4, the same codes that setType accepts as text.
     */
    private HashMap typeMap;
    private int usersInCapture;
    private String firstCaptureStartTime;
    private String lastCaptureEndTime;
    private String totalCaptureDuration;
    /**
     * The unused privilege counts start at zero, so a bean that never gets them set reports zero
     * rather than failing.
     */
    private int unUsedSystemPrivileges = 0;
    private int unUsedObjectPrivileges = 0;
    private int unUsedPublicPrivileges = 0;
    private int scheduledJobs;
    /**
     * Starts as an empty list, but setSelectedRoles can replace it with null, which both role
     * getters treat like an empty list.
     */
    private List<String> selectedRoles = new ArrayList<String>();
    private JobInfo mostRecentJob;
    
    public static final String G_DATABASE = "DATABASE";
	public static final String G_ROLE = "ROLE";
	public static final String G_CONTEXT = "CONTEXT";
	public static final String G_ROLE_AND_CONTEXT = "ROLE_AND_CONTEXT";
	private int failedJobs;
    private int succeededJobs;

    public CapturePolicyBean()
    {
    	// The map is built before type is set, so getTypeMap already holds all four entries on a
    	// new bean.
    	typeMap = new HashMap();
    	typeMap.put(G_DATABASE, new Integer(1));
    	typeMap.put(G_ROLE, new Integer(2));
    	typeMap.put(G_CONTEXT, new Integer(3));
    	typeMap.put(G_ROLE_AND_CONTEXT, new Integer(4));
    	type = G_DATABASE;
    }
    /** @param name */	
	public void setName (String name)
	{
	     this.name = name;
	}

	/** @return java.lang.String */
	public String getName ()
	{
     	return name;	
	}
	
	/** @return java.lang.String */
	public String getRolesString()
	{
	     return rolesString;	
	}
	
	/**
	 * Builds a SQL list expression from selectedRoles. Single quotes in each name are doubled, the
	 * names are joined with commas, and each comma then becomes ',' so every name sits in its own
	 * quoted literal. For roles A and B'C the result is SYS.ROLE_NAME_LIST('A','B''C'). A null or
	 * empty list gives "".
	 */
	public String getDoubleQuotedRolesString()
	{
		String returnString = "";
		
		if(selectedRoles == null || selectedRoles.size() == 0)
		{
			return "";
		}
		for(int i=0; i<selectedRoles.size(); i++)
		{
			if(i == 0)
			{
				returnString = selectedRoles.get(i).replace("'", "''");
			}
			else
			{
				returnString += "," + selectedRoles.get(i).replace("'", "''");
			}
		}	
		
		returnString = returnString.replaceAll(",", "','");		
		returnString= "SYS.ROLE_NAME_LIST('" + returnString + "')";
		
		return returnString;
	}
	
	/** @param condition */
	public void setCondition( String condition)
	{
		// The trim makes text of only spaces count as blank, so "   " also restores the default.
		if(condition == null || condition.trim().equals("") )
	    	 this.condition = WORK_AROUND_CONDITION;
		 else	this.condition = condition;
	}
	/**
	 * This method gives the conditions that are used to be passed to the 
	 * server side code.
	 * @return java.lang.String
	 */
	public String getConditionForExecute()
	{
		// Undoes the quoting on the stored condition. It drops a leading quote, cuts the last
		// character as the rule below says, then turns each doubled quote into one. Example: 'A =
		// ''x''' gives start 1 and end at length minus 1, so the body is A = ''x'', which becomes
		// A = 'x'. A null or empty condition is returned as it is.
		String conditionForExec= condition;
		int start = 0;
		int end=0;
		if(conditionForExec != null && conditionForExec.length() > 0)
		{
			if(conditionForExec.startsWith("'"))
			{
				start = 1;
			}
           
          // A trailing doubled quote drops one character. A single trailing quote is kept unless
          // the condition also starts with a quote.
          if(conditionForExec.endsWith("''")
              || (start == 1 && conditionForExec.length() > 1 && conditionForExec.endsWith("'")))
          {
        	  end = conditionForExec.length() - 1;
          }
          else
          {
        	  end = conditionForExec.length();
          }
			
			// For a condition of just ' or '', start and end are both 1, so substring yields ""
			// instead of failing.
			conditionForExec = conditionForExec.substring(start, end);

			// This runs after the ends are cut, so only quotes inside the body are collapsed.
			conditionForExec = conditionForExec.replaceAll("''", "'");
		}
		
		
		return conditionForExec;
	}
	
	public String getCondition()
    {
     	return condition;	
	}
    /** @param description */	
	public void setDescription ( String description)
	{
	     this.description = description;
	}

	/** @return java.lang.String */
	public String getDescription()
	{
     	return description;	
	}
	   /** @param enabled */	
	public void setEnabled ( String enabled)
	{
		// Null and "0" both store "N" and "1" stores "Y". Any other text, such as "Y", is stored
		// unchanged.
		if (enabled == null)
	     	this.enabled = "N" ;
		else if(enabled.equals("1"))
			this.enabled = "Y";
		else if(enabled.equals("0"))
			this.enabled = "N";
		else this.enabled = enabled;

	}

	/** @return java.lang.String */
	public String getEnabled()
	{
     	return enabled;	
	}
		 /** @param type */	
	public void setType ( String type)
	{
		// Null is stored as null, which replaces the DATABASE default set by the constructor. Text
		// other than "1" to "4", such as "ROLE", is stored unchanged, so type names can be passed
		// in directly.
		if (type == null)
		     	this.type = type;
		else if(type.equals("1"))
			    this.type = G_DATABASE;
		else if(type.equals("2"))
			   this.type = G_ROLE;
		else if(type.equals("3"))
			   this.type = G_CONTEXT;
		else if(type.equals("4"))
		       this.type = G_ROLE_AND_CONTEXT;
		else this.type = type;
	}

	/** @return java.lang.String */
	public String getType()
	{
		return type;
	}
	   /** @param rolesString */	
	public void setRolesString ( String rolesString)
	{
	     this.rolesString = rolesString;
	}
     /**
      * This replaces the map built by the constructor.
      */
     public void setTypeMap(HashMap typeMap)
	{
	     this.typeMap = typeMap;
	}

	/** @return typeMap */
	public HashMap getTypeMap()
	{
		return typeMap;
	}   
	
	
	public String[] getRolesArray()
	{
		// With no roles it returns a one-element array holding "", never an empty array. Otherwise
		// each name is wrapped in double quotes, so role A becomes "A" with the quote marks
		// included.
		String rolesArray[] = new String[1];
		
		if(selectedRoles == null || selectedRoles.size() == 0)
		{
			rolesArray[0] = "";
			return rolesArray;
		}
		
		rolesArray = new String[selectedRoles.size()];
		for(int i = 0; i<selectedRoles.size(); i++)
		{
			rolesArray[i] = "\"" + selectedRoles.get(i) + "\"";
		}
		return rolesArray;
	}

     public void setTotalCaptureDuration ( String totalCaptureDuration )
	{
	     this.totalCaptureDuration = totalCaptureDuration;
	}

	/** @return java.lang.String */
	public String getTotalCaptureDuration()
	{
		// Surrounding spaces are trimmed and null gives "", so callers never get null back.
		if(totalCaptureDuration != null)
	     return totalCaptureDuration.trim();
		else
		return "";
	}   
     
	public void setUnUsedSystemPrivileges ( int unUsedSystemPrivileges )
	{
	     this.unUsedSystemPrivileges = unUsedSystemPrivileges;
	}

	/** @return int */
	public int getUnUsedSystemPrivileges()
	{
	     return unUsedSystemPrivileges;
	}   
	public void setUnUsedObjectPrivileges ( int unUsedObjectPrivileges )
	{
	     this.unUsedObjectPrivileges = unUsedObjectPrivileges;
	}

	/** @return int */
	public int getUnUsedObjectPrivileges()
	{
	     return unUsedObjectPrivileges;
	}   
	public void setUnUsedPublicPrivileges ( int unUsedPublicPrivileges )
	{
	     this.unUsedPublicPrivileges = unUsedPublicPrivileges;
	}

	/** @return int */
	public int getUnUsedPublicPrivileges()
	{
	     return unUsedPublicPrivileges;
	}   
	 
    public void setScheduledJobs ( int scheduledJobs )
	{
	     this.scheduledJobs = scheduledJobs;
	}

	/** @return int */
	public int getScheduledJobs()
	{
	     return scheduledJobs;
	}       
    public void setSucceededJobs (int succeededJobs )
	{
	     this.succeededJobs = succeededJobs;
	}

	public void setFailedJobs (int failedJobs )
	{
	     this.failedJobs = failedJobs;
	}

	/** @return int */
	public int getSucceededJobs()
	{
	     return succeededJobs;
	}   
	
	public int getFailedJobs()
	{
	     return failedJobs;
	}  
	/** @param selectedRoles */	
	public void setSelectedRoles ( List<String> selectedRoles)
	{
	     this.selectedRoles = selectedRoles;
	}

	/** @return List of role names */
	public List<String> getSelectedRoles()
	{
     	return this.selectedRoles;	
	}  
  
    public void setLastCaptureEndTime ( String lastCaptureEndTime )
	{
	     this.lastCaptureEndTime = lastCaptureEndTime;
	}

	/** @return java.lang.String */
	public String getLastCaptureEndTime()
	{
	     return lastCaptureEndTime;
	}     
	public void setUsersInCapture ( int usersInCapture )
	{
	     this.usersInCapture = usersInCapture;
	}

	/** @return int */
	public int getUsersInCapture()
	{
	     return usersInCapture;
	}    
	public void setFirstCaptureStartTime ( String firstCaptureStartTime )
	{
	     this.firstCaptureStartTime = firstCaptureStartTime;
	}

	/** @return java.lang.String */
	public String getFirstCaptureStartTime()
	{
	     return firstCaptureStartTime;
	} 
	     /** @param mostRecentJob */	
	public void setMostRecentJob ( JobInfo mostRecentJob)
	{
	     this.mostRecentJob = mostRecentJob;
	}

	/** @return JobInfo */
	public JobInfo getMostRecentJob()
	{
     	return mostRecentJob;	
	}         
}
