/*
 * Parses an Apache-style configuration file into a static map from key to a list of values.
 * Ordinary lines are split at their first run of whitespace into key and value. An opening tag
 * such as "<VirtualHost *:80>" is handed to getDirectiveProps, which reads up to a closing tag and
 * folds the inner lines into one comma-separated "key=value" string. Repeated keys add to the same
 * list. The map is static, so all instances and all parsed files share it, and nothing shown here
 * clears it.
 */
package oracle.sysman.emas.model.ohs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigFileParser {

	/**
	 * Shared by every instance. Entries from successive readConfFile calls accumulate and keep
	 * their insertion order within each key.
	 */
	protected static Map<String,List<String>> propertyMap = new HashMap<String, List<String>>();
	/**
	 * Holds the same prefix that getDirectiveProps writes as a literal.
	 */
	protected static String DIRECTIVE_ARGUMENT_PREFIX="DIRECTIVE_ARGUMENT";
	
	protected void readConfFile(File confFile) throws IOException{
		BufferedReader reader = 
			new BufferedReader(new InputStreamReader(new FileInputStream(confFile), "UTF-8"));
		try {
		String line = reader.readLine();
		
		while (line != null){
        	
            line = line.trim();        // trim leading and trailing whitespace
        	// Only lines whose trimmed text starts with '#' are treated as comments; a '#' later
        	// in a line stays part of the value.
        	if ( !line.startsWith("#") && !line.equals("")) {
        		
        		//Handle Directive
        		if ( line.startsWith("<") && !line.startsWith("</") ) {
        			// This call consumes the reader up to the block's closing line, so the outer
        			// loop resumes after that block.
        			getDirectiveProps(line,reader);
        		}
        		//Parse line
        		else if ( !line.startsWith("</") ) {
        			// Split at the first run of whitespace; a line with no argument gets an
        			// empty value.
        			String[] parts = line.split("\\s+", 2);
        			String key = parts[0];
            		// For "Listen   80 ", trimming and splitting give key "Listen" and value "80".
            		// A bare "Listen" gives value "".
            		String value = parts.length > 1 ? parts[1].trim() : ""; 
        			addToPropertyMap(key,value);
        			line = key+"="+value;
        		}
        	}    
            
            line = reader.readLine();
        }
		} finally {
			reader.close();
		}
	}

	private void addToPropertyMap(String key,String value){
		List<String> valueList = propertyMap.get(key);
		// A key's first occurrence creates the list; later occurrences append to it.
		if(valueList==null){
			valueList = new ArrayList<String>();
		}
		valueList.add(value);
		propertyMap.put(key, valueList);
	}
	
	public void getDirectiveProps(String line,BufferedReader reader) 
	throws IOException{

		// Drops the first and last characters, so "<Directory /a>" becomes "Directory /a". This
		// assumes the line ends with '>'.
		String directiveLine = line.substring(1,line.length()-1);
		
		// A self-closing "<Foo/>" becomes "Foo" here.
		if (directiveLine.endsWith("/"))
			directiveLine = directiveLine.substring(0,
					directiveLine.length()-1);

		String directiveName = directiveLine;
		String dirProp = "";
		line = reader.readLine();

		// Stops at the first trimmed line starting with "</", whatever tag it closes, or at end of
		// file. A nested call consumes its own closing line first.
		while (line != null && !line.trim().startsWith("</")) {
			
			line = line.trim();

			if (line.startsWith("#") || line.equals("")) {
				line = reader.readLine();   
				continue;
			}
			
			if (line.startsWith("<") && !line.startsWith("</") ) {
				// The nested block's contents go into their own map entry. The trimmed opening-tag
				// text itself still falls through and is appended to dirProp below, with no
				// trailing comma.
				getDirectiveProps(line, reader);
			} else {
				String[] parts = line.split("\\s+", 2);
				String key = parts[0];
				String value = parts.length > 1 ? parts[1].trim() : "";
		        // Each inner line becomes "key=value,", for example "ServerName a" becomes
		        // "ServerName=a,".
		        line = key+"="+value+",";
			}
		    
			dirProp = dirProp + line;
		    line = reader.readLine();
		}
		
		// Splits on single spaces. "VirtualHost *:80" gives ["VirtualHost", "*:80"], which
		// produces "DIRECTIVE_ARGUMENT1=*:80," numbered from 1.
		String[] directiveAtts = directiveName.split(" ");
		String directiveHeaders = "";
		
		if(directiveAtts.length > 1){
			for(int i=1;i<directiveAtts.length;i++){
				directiveHeaders += "DIRECTIVE_ARGUMENT"+i+"="+
					directiveAtts[i]+",";
			}
		}
			
		dirProp = directiveHeaders+dirProp;
		//Remove last occurrence of ","
		if(dirProp.endsWith(",")){
			dirProp = dirProp.substring(0,dirProp.length()-1);
		}
		// The key is the whole header including its arguments. For example, key "VirtualHost *:80"
		// gets value "DIRECTIVE_ARGUMENT1=*:80,ServerName=a" after the final comma is removed.
		addToPropertyMap(directiveName, dirProp);
	}
	
}
