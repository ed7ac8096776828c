/*
 * Splits a dotted version string into parts and orders versions numerically, part by part, instead
 * of as text.
 */
package oracle.sysman.db.list.model;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.emInternalSDK.core.util.jdk.Version;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DBRowVersion extends Version {

	 private List<String> parts;

	 private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DBRow.class);

	 public DBRowVersion(String value) 
	 {
		 super(value);
		 parseVersion(value);
	 }

	 private void parseVersion(String value) 
	 {
		 // The dot is regex-escaped so it splits literally, e.g. "12.1.0" gives [12, 1, 0].
		 parts = Arrays.asList(value.split("\\."));
		
	 }
	   
	 public int compareTo(Object otherVersion) 
	 {
		 List<String> otherVersionParts = ((DBRowVersion)otherVersion).parts;
			
		 int maxLength = Math.max(parts.size(), otherVersionParts.size());
		 try 
		 {
			 for (int i = 0; i < maxLength; i++) 
			 {
			  	int currentVersionValue = i < parts.size() ? Integer.parseInt(parts.get(i)) : 0;
				int otherVersionValue = i < otherVersionParts.size() ? Integer.parseInt(otherVersionParts.get(i)) : 0;
				
				if (currentVersionValue != otherVersionValue) 
				{
					return Integer.compare(currentVersionValue, otherVersionValue);
				}
			 }
		 } 
		 catch(Exception ex) 
		 {
			  s_log.error("Caught Exception while doing DB Version comparison v1 and v2 are " + toString() + ", " + otherVersion);
		 }

		 // Reached when every part matches or a part is not an integer; the longer list then ranks
		 // higher, so "12.1.0" is above "12.1".
		 return Integer.compare(parts.size(), otherVersionParts.size());
	  }

}
