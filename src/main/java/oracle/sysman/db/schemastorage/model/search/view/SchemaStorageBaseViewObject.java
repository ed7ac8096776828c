package oracle.sysman.db.schemastorage.model.search.view;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.ViewCriteriaItem;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class SchemaStorageBaseViewObject extends EMViewObjectImpl
{
    
    /**
     * default constructor
     */
    public SchemaStorageBaseViewObject()
    {
    	super();
    }
  
    /**
     * custom constructor
     * @param string
     * @param viewDef
     */
    public SchemaStorageBaseViewObject(String string, ViewDefImpl viewDef)
    {
    	super(string, viewDef);
    }
    
    // getter for the bind variable named objName
 	public String getobjName()
    {
        return (String) ensureVariableManager().getVariableValue("objName");
    }
    
    // setter for the bind variable named objName
    public void setobjName(String objName)
    {
        ensureVariableManager().setVariableValue("objName", objName);
    }        

    /**
     * This method returns criteria clause for predicate on a given criteria item.
     * @param vci - the view criteria item
     */
    @Override
    public String getCriteriaItemClause(ViewCriteriaItem vci)
    {   
    	// base class implementation
   		String sqlString = super.getCriteriaItemClause(vci);

   		// the value of the criteria item is the bind variable name, e.g. :objName
	  	if (vci != null)
	  	{
	  		// The value is the placeholder text, such as ":objName" or ":statText", and not what
	  		// the user typed; only these two placeholders get special handling.
	  		String bindVarPlaceHolderName = (String)(vci.getValue());
			String colName = vci.getColumnNameForQuery();
			boolean doCaseSensitiveSearch = false;
			/***
			 if "doCaseSensitiveSearch" is true, the column is compared directly:
				("ObjectPanel"."OBJECTNAME" LIKE (:objName || '%') )
			 else both sides are upper-cased:
			 				( UPPER("ObjectPanel"."OBJECTNAME") LIKE UPPER(:objName || '%') ) 
			 **/
			String operator = vci.getOperator();

			/* translate STARTSWITH to LIKE operator */
			if (operator.equals("STARTSWITH"))
				operator = "LIKE";
						
			/* truncate the criteria value if enclosed in quotes, take care of only objName */
			String searchValue = getobjName();
			
			// A null or blank objName keeps the clause built by the base class.
			if (":objName".equals(bindVarPlaceHolderName) && 
					searchValue != null && !searchValue.trim().isEmpty())
			{
				// A leading quote turns on case-sensitive matching. A closing quote, if present, is
				// dropped too, so "\"Emp\"" and "\"Emp" both become "Emp".
				if (searchValue.startsWith("\"")) 
				{
					int endIdx = (searchValue.length() > 1 && searchValue.endsWith("\""))
							? searchValue.length() - 1 : searchValue.length();
					String truncVal = searchValue.substring(1, endIdx);
					searchValue = truncVal;
					doCaseSensitiveSearch = true;
					// The stripped value is written back so the bind variable holds it without
					// quotes.
					setobjName(searchValue);
				}
				
				if (doCaseSensitiveSearch)
				{
					// With operator LIKE and column C this gives "(C LIKE (:objName || '%') )", a
					// prefix match that keeps case.
					sqlString = 
							String.format("(%s %s (%s || '%s') )", colName, operator, bindVarPlaceHolderName, "%");
				}
				else {
					// Upper-casing both sides gives a prefix match that ignores case.
					sqlString = String.format(
						"( UPPER(%s) %s UPPER(%s || '%s') )", colName, operator, bindVarPlaceHolderName, "%");
				}
			}
	  		
			else if (":statText".equals(bindVarPlaceHolderName) )
	  		{
	  			// statText holds a resource key, which is looked up in the US bundle and replaced
	  			// by its English text.
	  			String statValue = (String)ensureVariableManager().getVariableValue("statText");
	  			String statValueEnglish = "";

	  			/* An empty or null value is the equivalent of All */
				if (statValue != null && !statValue.isEmpty())
				{
					/* Find the matching string in English */
					ResourceBundle bundle =  
			                  ResourceBundle.getBundle("oracle.sysman.db.schemastorage.model.DbSchemastorageModelMsg",
			                          Locale.US);
			          
					// An unknown key makes getString throw MissingResourceException.
					statValueEnglish = bundle.getString(statValue);				
				
					/* "All" means no status filter */
					if ("All".equalsIgnoreCase(statValueEnglish))
					{
						statValueEnglish = "";
					}

				}

	  			// This overwrites the bind variable as a side effect of building the clause, and
	  			// an empty value means no status filter.
	  			ensureVariableManager().setVariableValue("statText", statValueEnglish);
	  		}
	  	}

		// Any other item, or a null item, gets the base class clause unchanged.
		return sqlString;
    }    
    
}
