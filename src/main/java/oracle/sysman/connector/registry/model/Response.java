package oracle.sysman.connector.registry.model;

/**
 * Names the script used for the target response.
 */
public interface Response {

   
	/**
    * Gets the "ScriptName" property.
    * 
    * @return 	returns a string
    */
   String getScriptName();

   /**
    * Sets the "ScriptName" property.
    * 
    * @param ScriptName
    *     allowed object is
    *     String
    */
   void setScriptName(String value);

	
	
}
