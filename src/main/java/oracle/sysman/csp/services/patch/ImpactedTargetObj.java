/*
 * Gathers one target's message ids and its related target instances, then renders them through
 * toXML, which places each instance's own XML inside the outer target element. Callers create the
 * object with a name and type, add messages and instances in any order, then call toXML; output
 * keeps each list's insertion order. The getters hand out the internal lists themselves, so
 * changes made through them show up in later XML.
 */
package oracle.sysman.csp.services.patch;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one impacted target with its message ids and related target instances, and renders them as
 * XML.
 */
public class ImpactedTargetObj
{
	private String targetName;
	private String targetType;
	private List<String> messageIds;
	private List<ImpactedTargetElem> impactedTargetInstances;
	
	public ImpactedTargetObj(String name, String type)
	{
		this.targetName = name;
		this.targetType = type;
		messageIds = new ArrayList<String>();
		impactedTargetInstances = new ArrayList<ImpactedTargetElem>();
	}
	
	public String getTargetName()
	{
		return targetName;
	}
	
	public String getTargetType()
	{
		return targetType;
	}
	
	public List<String> getMessageIds()
	{
		return messageIds;
	}
	
	public List<ImpactedTargetElem> getImpactedTargetInstances()
	{
		return impactedTargetInstances;
	}
	
	public void addImpactedTargetInstance(String name, String type, String oh, String host)
	{
		ImpactedTargetElem newElem = new ImpactedTargetElem(name,type,oh,host);
		impactedTargetInstances.add(newElem);
	}
	
	public void addMessageId(String id)
	{
		messageIds.add(id);
	}
	
	/**
	 * Replaces the list by reference; later addMessageId calls change the caller's list.
	 */
	public void setMessageIds(List<String> messageIds)
	{
		this.messageIds = messageIds;
	}
	
	/**
	 * Stores the caller's list by reference, like setMessageIds, so later additions on either side
	 * affect each other.
	 */
	public void setImpactedTargetInstances(List<ImpactedTargetElem> impactedTargetInstances)
	{
		this.impactedTargetInstances = impactedTargetInstances;
	}
	
	/**
	 * Builds a target element with message children and nested add_targets. Target names and
	 * types are escaped before they go into attributes.
	 */
	public String toXML()
	{
		
		// New MessageFormat objects are made on each call, so no instance is shared between
		// threads.
		MessageFormat TARGET_DATA = new MessageFormat("<target name=\"{0}\" type=\"{1}\"><messages> {2} </messages> <add_targets> {3} </add_targets></target>");
		MessageFormat MESSAGE_DATA = new MessageFormat("<message value=\"{0}\"/>");
		
		StringBuffer messageXML = new StringBuffer(100);
		for (String impactMsg : messageIds)
		{
			// Message elements are joined with no separator: ids A and B give <message
			// value="A"/><message value="B"/>.
			messageXML.append(MESSAGE_DATA.format(new String[] {impactMsg}));
		}
		
		// add targets
		StringBuffer targetXML = new StringBuffer(1000);
		
		for (ImpactedTargetElem tgt : impactedTargetInstances)
		{
			targetXML.append(tgt.toXML());	
		}
		
		// Message and instance XML are inserted as built markup, so only name and type are escaped
		// here; for example, name a&b becomes a&amp;b.
		String retXML = TARGET_DATA.format(
				new String[] {escapeXml(this.targetName), escapeXml(this.targetType), messageXML.toString(),
						targetXML.toString()});
		
		return retXML;
	}
	
	
	/**
	 * Ampersand is replaced first so the entities added after it are not escaped twice; null
	 * passes through, and MessageFormat then writes the text null.
	 */
	private static String escapeXml(String value)
	{
		if (value == null)
		{
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * One related target instance rendered as a self-closing target element with oraclehome and
	 * hostname attributes.
	 */
	private class ImpactedTargetElem
	{
		private String targetName;
		private String targetType;
		private String oracleHome;
		private String hostName;
		
		public ImpactedTargetElem(String name, String type, String oh, String host)
		{
			this.targetName = name;
			this.targetType = type;
			this.oracleHome = oh;
			this.hostName = host;
		}
		
		public String getTargetName()
		{
			return this.targetName;
		}
		
		public String getTargetType()
		{
			return targetType;
		}
		
		public String getOracleHome()
		{
			return oracleHome;
		}
		
		public String getHostName()
		{
			return hostName;
		}
		
		public String toXML()
		{
			// Name db1, type t, home /u01 and host h1 give <target name="db1" type="t"
			// oraclehome="/u01" hostname="h1"/>.
			MessageFormat TARGET_DATA = new MessageFormat("<target name=\"{0}\" type=\"{1}\" oraclehome=\"{2}\" hostname=\"{3}\"/>");
			String retXML = TARGET_DATA.format(
					new String[] { escapeXml(this.targetName), escapeXml(this.targetType),
							escapeXml(this.oracleHome), escapeXml(this.hostName)} );
			return retXML;
		}
	}
}
