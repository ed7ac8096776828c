package oracle.sysman.core.agentpush.ui.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import oracle.sysman.core.agentpush.ui.datastore.RemoteHostsInfo;
import oracle.sysman.core.agentpush.ui.datastore.UserInputsBean;
import oracle.sysman.core.agentpush.ui.logger.Logger;

/**
 *  This is the class which generates the UI XML 
 * 
 *  Sample xml is enclosed :
 * 
 *  <?xml version="1.0" encoding="UTF-8"?>
 *
 * <prov:AgentDeployment xmlns:prov="http://www.oracle.com/sysman/prov/deployment"
 *	version="1.0.0">
 * <prov:AgentDeployGlobalVariables>
 *	<prov:session sessionName="abc" type="push"/>
 *	<prov:omsHost hostname="oms.example"/>
 *	<prov:omsPort port="4899"/>
 * 	<prov:remotePathPropertiesLoc remotePathPropertiesLoc="/tmp"/>
 * </prov:AgentDeployGlobalVariables>
 * <prov:AgentDeployUIVariables>
 *	<prov:uiGroup id="0" hosts="host1" installationBaseDir="/scratch/installs"
 *	 oracleHomeDir="/scratch/agent/home/" port="1832" username="agentuser" password="****" 
 *	 platform id="23" platform displayName="Linux 64" platform dirName="linux_64bit"
 *	 additionalParams="OracleHomes: /scratch/agent/abc/,/scratch/agent/xyz/
 *		OracleInstance: /scratch/agent/abc/ 
 *		AgentInstance: /scratch/agent/xyz/ 
 *		User: user 
 *		Group: group" 
 *	 preInstallationScript="/home/agentuser/pre.pl" 
 *	 postInstallationScript=""/>
 * </prov:AgentDeployUIVariables>
 * </prov:AgentDeployment>
 */


public class UIXmlGenerator
{
	 
	/**
	 * Appended after each attribute and element, so the written file uses the line ending of the
	 * machine that runs the generator.
	 */
	private static String lineSep = System.getProperty("line.separator");
	
	/**
	 * Created fresh by _generateHeader on every generate call, so a generator instance can be
	 * reused but not shared between threads.
	 */
	private StringBuffer sbf = null;
   
	/**
	 * Returns a new generator instance.
	 */
	
	public synchronized static  UIXmlGenerator getInstance() 
	{
		// Always returns a new instance, so callers never share the buffer kept in sbf.
		return new UIXmlGenerator();
	}

	/**
	 * Constructor of the class is private; instances are obtained through getInstance
	 */
	
	private UIXmlGenerator()
	{
		
	}
	
	
	/**
	 * Appends the attribute with its value masked.
	 */
	
	public static void appendEncryptAttribute(String attributeName, String attributeValue, StringBuffer sb)
	{
		// A null password is written as an empty attribute; any other value, even an empty string,
		// is written as "****".
		if (attributeValue == null)
		{ 
			attributeValue = "";
		}
		else
		{  attributeValue = "****";}
		
		appendStringAttribute(attributeName,attributeValue,sb);
	}
	
	/**
	 * Writes the literal text true or false through appendStringAttribute.
	 */
	public static void appendBooleanAttribute(String attributeName, boolean attributeValue, StringBuffer sb)
	{
		String attributeVal = null;
		
		if (attributeValue)
		{
			attributeVal = "true";
		}
		else
		{
			attributeVal = "false";
		}
		
		appendStringAttribute(attributeName,attributeVal,sb);
	}
	
	/**
	 * Writes name="value" and a line separator. A null value is logged and written as an empty
	 * string; a blank value is logged but written unchanged.
	 */
	public static void appendStringAttribute(String attributeName, String attributeValue, StringBuffer sb)
	{
		if (attributeValue == null)
		{
			Logger.logS("Attribute " + attributeName + "  is null");
			attributeValue = "";
		}
		else if (attributeValue.trim().equals(""))
		{
			Logger.logS("Attribute " + attributeName + " empty string");
		}
		
		// The value is escaped but the name is not, so a name such as "platform id" is copied as
		// is, space included.
		sb.append( attributeName + "=\"" + escapeAttributeValue(attributeValue) + "\"").append(lineSep);
	
	}
	
	/**
	 * Escapes the characters that have a special meaning inside a quoted XML attribute value.
	 */
	
	private static String escapeAttributeValue(Object value)
	{
		// Null becomes the text "null" here, so the global elements in generate show "null" for a
		// missing bean value instead of an empty string.
		String text = String.valueOf(value);
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				// The ampersand goes through the same single pass as the rest; for example a<"b"
				// becomes a&lt;&quot;b.
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&apos;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	/**
	 * This method is the main method which generates the UI XML for the deployment.
	 * 
	 */
	
	public String generate(String fileName, UserInputsBean bean)
	{
		// Any exception, such as a null bean or null host list, is logged and the method returns
		// null instead of the XML text.
		try 
		{
			// Must run first because it replaces sbf; all later appends go to the new buffer.
			_generateHeader();
			
			/*
			 * Add global values to the XML
			 */
			
			sbf.append("<prov:AgentDeployGlobalVariables>").append(lineSep);
			sbf.append( "   <prov:session sessionName=\"" + escapeAttributeValue(bean.getDeploymentSessionName()) + "\" type=\"" + escapeAttributeValue(bean.getDeploymentType()) + "\"/>").append(lineSep);
			sbf.append("   <prov:omsHost hostname=\"" + escapeAttributeValue(bean.getOmsHost()) + "\"/>").append(lineSep);
			sbf.append("   <prov:omsPort port=\"" + escapeAttributeValue(bean.getOmsHTTPSPort()) + "\"/>").append(lineSep);
			sbf.append( "   <prov:remotePathPropertiesLoc remotePathPropertiesLoc=\"" + escapeAttributeValue(bean.getRemotePathPropertiesLoc())  + "\"/>").append(lineSep);
			sbf.append("</prov:AgentDeployGlobalVariables>").append(lineSep);
			
			/*
			 * Add the masteragentHost and host
			 */
			
			if (bean.isNfsInstall())
			{
				// These attributes are appended after the closing global element and before the UI
				// element, so they are not inside any element tag.
				appendStringAttribute("masterAgentHost", bean.getNfsTargetBean().getHost(),sbf);
			}
			
			if (bean.isCloneInstall())
			{
				appendStringAttribute("sourceAgentHost", bean.getCloneTargetBean().getHost(),sbf);
				appendStringAttribute("sourceAgentHome", bean.getCloneTargetBean().getOracleHome(),sbf);
			}
			
			/*
			 * Add the session specific remote host information
			 */
			sbf.append("<prov:AgentDeployUIVariables>").append(lineSep);
			
			// Each remote host group becomes one uiGroup element; the attributes below fill its
			// open tag until the closing ">".
			for (RemoteHostsInfo hostinfo : bean.getRemoteHostInfo())
			{
				sbf.append("  <prov:uiGroup").append(lineSep);
				appendStringAttribute("id", hostinfo.getGroupId(),sbf);
				appendStringAttribute("hosts", ApplicationUtils.getStringfromList(hostinfo.getRemoteHosts(), ","),sbf);
				
				// An NFS install writes masterAgentHome from the Oracle home directory in place of
				// installationBaseDir; oracleHomeDir is still written below.
				if (bean.isNfsInstall())
				{
					appendStringAttribute("masterAgentHome", hostinfo.getOracleHomeDir(),sbf);
				}
				else
				{
					appendStringAttribute("installationBaseDir", hostinfo.getInstallBaseDir(),sbf);
				}
				appendStringAttribute("instanceBaseDir", hostinfo.getInstanceBaseDir(),sbf);
				appendStringAttribute("oracleHomeDir", hostinfo.getOracleHomeDir(),sbf);
				appendStringAttribute("port", hostinfo.getPort(),sbf);
				appendStringAttribute("username", hostinfo.getUserName(),sbf);
				// The password is always written masked, so the file never holds the real
				// password.
				appendEncryptAttribute("password", hostinfo.getPassword(),sbf);
				// Names with spaces, as in the class sample, come out as two separate attribute
				// tokens in the tag.
				appendStringAttribute("platform id", Integer.toString(hostinfo.getPlatformId()),sbf);
				appendStringAttribute("platform displayName", hostinfo.getPlatformDisplayName(),sbf);
				appendStringAttribute("platform dirName", hostinfo.getPlatformName(),sbf);
				appendStringAttribute("additionalParams", hostinfo.getAdditionalParameters(),sbf);
				
				appendStringAttribute("preInstallationScript", hostinfo.getPreInstallScript(),sbf);
				appendStringAttribute("preInstallScriptName", hostinfo.getPreInstallScriptName(),sbf);
				appendStringAttribute("preInstallScriptArgs", hostinfo.getPreInstallScriptArgs(),sbf);
				appendBooleanAttribute("preInstallationScriptRunAsRoot", hostinfo.isRunPreInstallScriptAsRoot(),sbf);
				appendBooleanAttribute("preInstallationScriptOnOMS" ,hostinfo.isPreInstallScriptOnOMS(),sbf);
				
				appendStringAttribute("postInstallationScript", hostinfo.getPostInstallScript(),sbf);
				appendStringAttribute("postInstallScriptName", hostinfo.getPostInstallScriptName(),sbf);
				appendStringAttribute("postInstallScriptArgs", hostinfo.getPostInstallScriptArgs(),sbf);
				appendBooleanAttribute("postInstallationScriptRunAsRoot", hostinfo.isRunPostInstallScriptAsRoot(),sbf);
				appendBooleanAttribute("postInstallationScriptOnOMS", hostinfo.isPostInstallScriptOnOMS(),sbf);
				
				appendStringAttribute("agentImageLocation", hostinfo.getAgentImageAbsolutePath(),sbf);
				// Closes the open tag of uiGroup; every attribute must be appended before this
				// line.
				sbf.append(">").append(lineSep);
				sbf.append("  </prov:uiGroup>").append(lineSep);				
			}
			
			sbf.append("</prov:AgentDeployUIVariables>").append(lineSep);
			_generateFooter();
			// The file is written before the text is returned; write errors are only logged, so
			// the XML is still returned.
			_writeToFile(fileName);
			
			return sbf.toString();
			
		}
		catch(Exception e)
		{
			Logger.logS(e.toString());
		}
		
		return null;
		
		
	}
	
	/**
	 * Add the header in the xml
	 */
	
	private void _generateHeader()
	{
		sbf = new StringBuffer();
		sbf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// The declaration and root element share one line because no separator follows the
		// declaration.
		sbf.append("<prov:AgentDeployment version=\"1.0.0\" xmlns:prov=\"http://www.oracle.com/sysman/prov/deployment\">").append(lineSep);
		sbf.append(lineSep);
	}
	
	/**
	 * add the footer in the XML
	 */
	
	private void _generateFooter()
	{
		// sbf is null only when generate has never run on this instance.
		if (sbf != null)
		{
			sbf.append("</prov:AgentDeployment>").append(lineSep);
		}
	}
	
	/**
	 * Write the generated XMl to the location specified.
	 * @param filename
	 */
	
	private void _writeToFile(String filename)
	{
		FileOutputStream fos = null;
		
		OutputStreamWriter osw = null;
		
		try 
		{
			File f = new File(filename);
			// If opening fails, the error is logged and osw stays null, so the write below throws
			// a NullPointerException that generate catches.
			fos = new FileOutputStream(f);
			osw = new OutputStreamWriter(fos,"UTF-8");
			
		} 
		catch (IOException e) 
		{
			Logger.logS(e.toString());
		}
		
		try 
		{
		
			// getBytes() uses the platform charset and the result is decoded as UTF-8, so on a
			// platform that does not default to UTF-8, non-ASCII text can change before the writer
			// encodes it.
			osw.write(new String(sbf.toString().getBytes(),"UTF-8"));
		} 
		catch (IOException e) 
		{
			Logger.logS(e.toString());
		}
		
		try 
		{
			osw.flush();
		} 
		catch (IOException e) 
		{
			Logger.logS(e.toString());
		}
		try 
		{
			// Closing osw also closes fos. If the write or flush fails, this close is still
			// attempted.
			if (osw  != null)
			{
				osw.close();
				osw = null;
			}
		} 
		catch (IOException e)
		{
			Logger.logS(e.toString());
		}
	}

}
