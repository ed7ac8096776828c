/*
 * Pulls form actions and input fields out of HTML text by plain string search. getTag finds the
 * first opening tag of a given name up to its next '>', and getAttributeValue reads one attribute
 * from that tag text. The public methods walk through input tags by cutting the text after each
 * tag they find. The tag search does not skip comments, so commented-out tags count unless
 * removeAllCommentedCode is applied to the text first.
 */
package oracle.sysman.emCLI.omsbrowser;

import HTTPClient.NVPair;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emSDK.emCLI.Logging;

class HtmlTagParser {
	
	private static String ACTION = "action";
	private static String FORM = "form";
	private static String NAME = "name";
	private static String VALUE = "value";
	private static String TYPE = "type";
	private static String INPUT = "input";
	
	/**
	 * Only the first form tag is used; null results when there is no form tag or it has no action.
	 * Example: x<form name="f" action="/login"> gives /login.
	 */
	public static String getFormAction(String data)
	{
		String formTag = getTag(data, FORM, false);
		
		log("formTag " + formTag);
		
		String action = null; 
		
		if(formTag != null)
			action = getAttributeValue(formTag, ACTION);
		else
		{
			log("not able to locate form tag trying to debug now");
			log("isTagPresent " + "$"+isTagPresent(data,FORM));;
		}
			
		return action;
	}
	
	/**
	 * True when some input tag has both the given type and the given name, compared ignoring case,
	 * with spaces trimmed from the tag's values. Null or blank arguments give false.
	 */
	public static boolean isParameterPresent(String data, String paramName, String type) 
	{
		if(data == null || type == null || "".equals(type.trim()) || "".equals(data.trim()) || 
				paramName == null || "".equals(paramName.trim()))
		{
			log("Returning false because input data is not correctm, Data" + data + ", paramName " + paramName + ", Type " + type);
			return false;
		}
	
		// Starts as an empty string so the loop runs; the loop ends when getTag finds no further
		// input tag.
		String paramTag = "";
		
		if(paramTag != null)
		{
			while(paramTag != null)
			{
				
				paramTag = getTag(data, INPUT, false);
				if(paramTag != null)
				{
					String name = getAttributeValue(paramTag, NAME);
					if(name != null)
						name = name.trim();
					String type1 = getAttributeValue(paramTag, TYPE);
					if(type1 != null)
						type1 = type1.trim();
					// Drops everything up to the end of this tag so that the next getTag call
					// finds the following input tag.
					data = data.substring(data.indexOf(paramTag)+paramTag.length());
					
					log(" Tag name " + "$"+name+"$" + " Type " + "$"+type1+"$");
					
					if(type.equalsIgnoreCase(type1) && paramName.equalsIgnoreCase(name))
					{
						return true;
					}
				}
			}
		}

		
		return false;
	}
	
	
	/**
	 * Collects name and value pairs from each input tag whose type is hidden, in document order.
	 * The name or value is null when that attribute is missing. Returns null, not an empty list,
	 * when none are found.
	 */
	public static List getAllHiddenParams(String data)
	{	
		List hiddenParams = new ArrayList();
		String hiddenParamTag = "";
		if(hiddenParamTag != null)
		{
			while(hiddenParamTag != null)
			{
				
				hiddenParamTag = getTag(data, INPUT, false);
				if(hiddenParamTag != null)
				{
					String name = getAttributeValue(hiddenParamTag, NAME);
					String value = getAttributeValue(hiddenParamTag, VALUE);
					String type = getAttributeValue(hiddenParamTag, TYPE);
					data = data.substring(data.indexOf(hiddenParamTag)+hiddenParamTag.length());
					log(" Tag name " + "$"+name+"$" + " value " + "$"+value+"$" + " Type " + "$"+type+"$" + " isHidden " + "hidden".equalsIgnoreCase(type) + " Tagline is " + hiddenParamTag);
					if("hidden".equalsIgnoreCase(type))
					{
						hiddenParams.add(new NVPair(name, value));
					}
				}
			}
		}
		
		// By this point data holds only the text after the last input tag, so the debug check runs
		// on that remainder.
		if(hiddenParams.size() == 0)
		{
			log("not able to locate any hidden tag trying to debug");
			log("isTagPresent " + "$"+isTagPresent(data, INPUT));;
		}
		
		return hiddenParams.size() > 0 ? hiddenParams:null;
	}		
	
	
	//Not for public use
	//Has tag data without tag name and all details
	//It will only return value of single attribute
	//and will return first occurred match of attribute
	private static String getAttributeValue(String tagData, String attribName)
	{
		// Quick rejection when the attribute word does not occur anywhere in the lowercased tag or
		// the tag is too short.
		if(tagData == null || attribName == null || tagData.toLowerCase().indexOf(attribName) < 0 || tagData.length() < (attribName.length() + 2))
			return null;
		
		// Requires a space before the name and '=' right after it, so name = x with spaces around
		// '=' does not match. Only the tag is lowercased, so attribName must already be lowercase.
		attribName = " " + attribName + "=";
		int startLoc = tagData.toLowerCase().indexOf(attribName);
		if(startLoc < 0)
			return null;
		startLoc += attribName.length();
		tagData = tagData.substring(startLoc);
		String v = null;
		// Quoted values end at the matching quote; unquoted ones end at the next space or, failing
		// that, the next '>'. Example: value=abc> gives abc.
		if(tagData.startsWith("\""))
		{
			v = tagData.substring(1, tagData.indexOf("\"", 1));
		}
		else if(tagData.startsWith("'"))
		{
			v = tagData.substring(1, tagData.indexOf("'", 1));
		}
		else
		{
			int endLoc = tagData.indexOf(" ", 0);
			if(endLoc < 0)
				endLoc = tagData.indexOf(">", 0);
			v = tagData.substring(0, endLoc);
		}
		
		return v;
	}
	
	private static String getTag(String data, String tagName, boolean isDebug)
	{
		if(data != null && tagName != null && data.length() < (tagName.length() + 2))
			return null;
		
		// In normal mode it searches for '<' plus the name plus a space; in debug mode the caller
		// has turned spaces into '$', so it searches for the name between two '$' signs.
		String modifiedTag = (isDebug?"$":"<") + tagName.toLowerCase() + (isDebug?"$":" ");
		int hiddenParamStartLoc = data.toLowerCase().indexOf(modifiedTag);
		
		if(hiddenParamStartLoc < 0 && !isDebug)
		{
			log("tag " + "$" + modifiedTag + "$" + " not Found in data " + data);
			
			return null;
		}
		
		// A match after position 0 also takes the preceding character. Example: in "a <input x>"
		// the match at 2 yields " <input x>".
		if(hiddenParamStartLoc > 0)
			hiddenParamStartLoc--;
		
		// Includes the closing '>' in the tag; without one the end is 0 and no tag is returned.
		int hiddenParamEndLoc = data.indexOf(">", hiddenParamStartLoc+1) + 1;
		
		String hiddenParamTag = null;
		
		if(hiddenParamStartLoc >= 0 && hiddenParamEndLoc > 0)
			hiddenParamTag = data.substring(hiddenParamStartLoc, hiddenParamEndLoc);
		
		return hiddenParamTag;
	}

	/**
	 * Replaces every space with '$' and searches for the tag name between two '$', that is, the
	 * bare word surrounded by spaces; within this class its result is used only for debug logging.
	 */
	private static boolean isTagPresent(String data, String tag)
	{
		boolean isTagpresnt = false;
		
		if(data == null || tag == null)
			return isTagpresnt;
		
		String data1 = data.replace(' ', '$');
		
		String tagData =  getTag(data1, tag, true);
		
		if(tagData != null)
		{
			log("Tag " + tag + " exists in but does not follow correct convention");
			
			isTagpresnt = true;
		}
		
		return isTagpresnt;
	}

	 static void log(String s) {
		  if(CLIClientConfigurationManager.isDebugMode())
		      Logging.getLogger().log(Level.INFO, s);
	 }
	 
	 /**
	  * Repeatedly cuts out the first '<!--' through the next '-->' until no comment start is left.
	  * Example: a<!--x-->b becomes ab. Null input returns null. An opening marker with no closing
	  * one throws ParseException, whose offset is that marker's index in the text as cut so far.
	  */
	 public static String removeAllCommentedCode(String data) 
	 		 throws ParseException
	 {
		 if(data == null)
			 return null;
		 
		 boolean inLoop = true;
		 
		 while(inLoop)
		 {
			 int commentStartLoc = data.indexOf("<!--");
			 
			 if(commentStartLoc < 0)
			 {
				 inLoop = false;
				 break;
			 }
			 
			 int endLoc = data.indexOf("-->", commentStartLoc);
			 
			 String data1 = data.substring(0, commentStartLoc);
			 
			 
			 if(endLoc < 0)
			 {
				 log("Error Html data not properly formated " + data);
				 
				 throw new ParseException("End comment tag " + " " + " not found", commentStartLoc);
			 }
			 
			 String data2 = data.substring(endLoc+"-->".length());
			 
			  data = data1 + data2;
			 
		 }
			 
		 return data;
	 }
}
