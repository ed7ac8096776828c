/*
 * Maps one RemoteHostsInfoType XML element onto typed Java accessors. A caller either builds a new
 * element through one of the document-taking constructors or wraps an element that was already
 * parsed. For wrapped content, populateNodeArray walks the children once and files each recognised
 * one into its numbered slot, then hands over to JaxbNode. Setters either turn a Java value into
 * lexical text with JaxbDatatypeConverter or cast a structure to JaxbNode, and pass it to the
 * superclass with the element name, namespace and slot number. Getters fetch the same slot and
 * convert the value back. The slot numbers are what ties the accessors, the populate cases and the
 * name array returned by getSchemaObject together.
 */
package oracle.sysman.core.agentpush.jaxb.ui;

import oracle.xml.jaxb.JaxbNode;

/**
 * Binds the agentpush element type RemoteHostsInfoType to a JaxbNode. The type has two child
 * structures and 39 simple values. Each accessor reads or writes one child element by name,
 * namespace and a fixed slot index from 0 to 40. A value's index must equal its name's position in
 * the schema array at the end of the class.
 */
public class RemoteHostsInfoTypeTypeImpl
	extends oracle.xml.jaxb.JaxbNode implements RemoteHostsInfoTypeType
{

	/**
	 * This passes no name, namespace or owner document, unlike the other constructors, so any
	 * element state the instance has comes from JaxbNode's default constructor alone.
	 */
	public RemoteHostsInfoTypeTypeImpl() {
		super();
	}

	/**
	 * This creates a new element named "RemoteHostsInfoType" in the agentpush namespace, owned by
	 * ownerDoc.
	 */
	public RemoteHostsInfoTypeTypeImpl(oracle.xml.parser.v2.XMLDocument ownerDoc)
	{
		// The name and namespace are fixed literals here, so an element built this way carries the
		// same qualified name that populateNodeArray's parent would have for this type in a parsed
		// document.
		super("RemoteHostsInfoType", "http://www.oracle.com/EnterpriseGridControl/agentpush",  ownerDoc);
	}

	/**
	 * This allows the same content model under a different element name or namespace. The children
	 * are still looked up in the agentpush namespace.
	 */
	public RemoteHostsInfoTypeTypeImpl(String name, String namespace, oracle.xml.parser.v2.XMLDocument ownerDoc)
	{
		// Name and namespace are passed straight to JaxbNode with no check in this class, so an
		// empty or mismatched value is not caught here.
		super(name, namespace,  ownerDoc);
	}

	/**
	 * This wraps an existing parsed element instead of creating one.
	 */
	public RemoteHostsInfoTypeTypeImpl(oracle.xml.parser.v2.XMLElement node)
	{
		// The wrapped node's existing children can be filed into slots with populateNodeArray,
		// which matches them by local name and the agentpush namespace URI.
		super(node);
	}

	/**
	 * A structure is stored as an element node rather than as lexical text, which is why this
	 * setter uses setElement while the simple values use setJaxbElement.
	 */
	public void setRemoteHosts(RemoteHostsType value)
	{
		// The value is cast to JaxbNode, so an implementation of RemoteHostsType that is not a
		// JaxbNode throws ClassCastException here. It is stored at index 0, matching "remoteHosts"
		// in the schema array.
		super.setElement("remoteHosts", "http://www.oracle.com/EnterpriseGridControl/agentpush", (JaxbNode)value, 0);
	}

	public RemoteHostsType getRemoteHosts()
	{
			// A fresh RemoteHostsTypeImpl is built in the owner document and passed to getElement
			// with index 0. The cast to XMLDocument assumes that getOwnerDocument returns the
			// parser's XMLDocument type.
			RemoteHostsTypeImpl obj = (new RemoteHostsTypeImpl((oracle.xml.parser.v2.XMLDocument)getOwnerDocument()));
			// The cast to RemoteHostsType throws ClassCastException if getElement returns an
			// object of any other type.
			return (RemoteHostsType)super.getElement("remoteHosts", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 0);
	}
	/**
	 * Like slot 0, slot 1 holds an element node, not text. A value set here is read back through
	 * getRemoteLocalHosts, which needs a RemoteLocalHostsTypeImpl template to do so.
	 */
	public void setRemoteLocalHosts(RemoteLocalHostsType value)
	{
		// Index 1 matches "remoteLocalHosts" in the schema array. The JaxbNode cast applies as in
		// setRemoteHosts.
		super.setElement("remoteLocalHosts", "http://www.oracle.com/EnterpriseGridControl/agentpush", (JaxbNode)value, 1);
	}

	public RemoteLocalHostsType getRemoteLocalHosts()
	{
			// This mirrors getRemoteHosts, with a RemoteLocalHostsTypeImpl template built in the
			// owner document and read from slot 1.
			RemoteLocalHostsTypeImpl obj = (new RemoteLocalHostsTypeImpl((oracle.xml.parser.v2.XMLDocument)getOwnerDocument()));
			// The template is built in this element's own owner document, so it belongs to the
			// same document as its parent. The return cast behaves as in getRemoteHosts.
			return (RemoteLocalHostsType)super.getElement("remoteLocalHosts", "http://www.oracle.com/EnterpriseGridControl/agentpush", obj, 1);
	}
	public void setPlatformName(java.lang.String value)
	{
			// lexval is assigned once, and its text form is the only form in which the value
			// reaches setJaxbElement.
			String lexval = null;
			// Simple values are held as lexical strings. The setter converts with printString and
			// the getter reverses it with parseString, and both use index 2.
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			// The name, namespace and index here must all agree with the platformName case in
			// populateNodeArray. Otherwise a value written through this setter and one found in a
			// parsed document would land in different slots.
			super.setJaxbElement("platformName", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 2);
	}

	public String getPlatformName()
	{
		// Index 2 must equal the index used in setPlatformName. If the two ever differed, this
		// getter would read another element's text.
		String lexval = super.getJaxbElement("platformName", "http://www.oracle.com/EnterpriseGridControl/agentpush", 2);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	public void setPlatformId(int value)
	{
			String lexval = null;
			// The int is stored in its lexical form at index 3. getPlatformId parses it back with
			// parseInt, so text in that element that is not an integer fails when it is read, not
			// when it is written.
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printInt(value);
			super.setJaxbElement("platformId", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 3);
	}

	/**
	 * The result is a primitive int, so this getter has no way to report a missing value as null.
	 * Whatever parseInt returns or throws for the slot's text is what the caller gets.
	 */
	public int getPlatformId()
	{
		String lexval = super.getJaxbElement("platformId", "http://www.oracle.com/EnterpriseGridControl/agentpush", 3);
		// parseInt is applied to whatever text the element holds, including when it was never set.
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseInt(lexval);
	}
	/**
	 * platformDisplayName at slot 4 is a separate element from platformName at slot 2, and each
	 * accessor pair touches only its own slot.
	 */
	public void setPlatformDisplayName(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("platformDisplayName", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 4);
	}

	public String getPlatformDisplayName()
	{
		String lexval = super.getJaxbElement("platformDisplayName", "http://www.oracle.com/EnterpriseGridControl/agentpush", 4);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * The version is kept as plain text, and this class checks no format on it, such as dotted
	 * numbers.
	 */
	public void setAgentVersion(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("agentVersion", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 5);
	}

	public String getAgentVersion()
	{
		String lexval = super.getJaxbElement("agentVersion", "http://www.oracle.com/EnterpriseGridControl/agentpush", 5);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * credentialProfile at slot 6 and rootCredentialProfile at slot 7 are independent elements.
	 * Setting one writes only its own slot.
	 */
	public void setCredentialProfile(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("credentialProfile", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 6);
	}

	public String getCredentialProfile()
	{
		String lexval = super.getJaxbElement("credentialProfile", "http://www.oracle.com/EnterpriseGridControl/agentpush", 6);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	public void setRootCredentialProfile(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("rootCredentialProfile", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 7);
	}

	public String getRootCredentialProfile()
	{
		String lexval = super.getJaxbElement("rootCredentialProfile", "http://www.oracle.com/EnterpriseGridControl/agentpush", 7);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * Directory values such as installBaseDir at 8 and instanceBaseDir at 9 are stored exactly as
	 * given. This class does not check that they are absolute or exist.
	 */
	public void setInstallBaseDir(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("installBaseDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 8);
	}

	public String getInstallBaseDir()
	{
		String lexval = super.getJaxbElement("installBaseDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", 8);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	public void setInstanceBaseDir(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("instanceBaseDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 9);
	}

	public String getInstanceBaseDir()
	{
		String lexval = super.getJaxbElement("instanceBaseDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", 9);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * The port is a string here, not an int, so no numeric check is made when it is written or
	 * read. The same holds for localPort and forwarderProxyPort.
	 */
	public void setPort(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("port", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 10);
	}

	/**
	 * The text comes back unchanged as a String, so a caller that needs a number must parse it and
	 * handle bad text itself.
	 */
	public String getPort()
	{
		String lexval = super.getJaxbElement("port", "http://www.oracle.com/EnterpriseGridControl/agentpush", 10);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	public void setLocalPort(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("localPort", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 11);
	}

	/**
	 * localPort at slot 11 is independent of port at slot 10. Reading one never falls back to the
	 * other when it is empty.
	 */
	public String getLocalPort()
	{
		String lexval = super.getJaxbElement("localPort", "http://www.oracle.com/EnterpriseGridControl/agentpush", 11);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * The command is stored only as text at slot 12. Nothing in this class runs it or checks it.
	 */
	public void setPdpCommand(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("pdpCommand", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 12);
	}

	public String getPdpCommand()
	{
		String lexval = super.getJaxbElement("pdpCommand", "http://www.oracle.com/EnterpriseGridControl/agentpush", 12);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * coreDir at 13, versionDir at 14 and stagingLoc at 15 are separate path strings, each read
	 * back only from its own literal index.
	 */
	public void setCoreDir(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("coreDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 13);
	}

	public String getCoreDir()
	{
		String lexval = super.getJaxbElement("coreDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", 13);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	public void setVersionDir(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("versionDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 14);
	}

	public String getVersionDir()
	{
		String lexval = super.getJaxbElement("versionDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", 14);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	public void setStagingLoc(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("stagingLoc", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 15);
	}

	public String getStagingLoc()
	{
		String lexval = super.getJaxbElement("stagingLoc", "http://www.oracle.com/EnterpriseGridControl/agentpush", 15);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * oracleHomeDir at 16 and remoteLogDir at 17 follow the same string pattern, and no path in
	 * this class is derived from another.
	 */
	public void setOracleHomeDir(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("oracleHomeDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 16);
	}

	public String getOracleHomeDir()
	{
		String lexval = super.getJaxbElement("oracleHomeDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", 16);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	public void setRemoteLogDir(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("remoteLogDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 17);
	}

	public String getRemoteLogDir()
	{
		String lexval = super.getJaxbElement("remoteLogDir", "http://www.oracle.com/EnterpriseGridControl/agentpush", 17);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * The pre-install step is spread over three string elements at slots 18 to 20 (script, args
	 * and name) and two boolean flags at 21 and 22. Each has its own accessor, and nothing here
	 * keeps them consistent with one another.
	 */
	public void setPreInstallScript(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("preInstallScript", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 18);
	}

	public String getPreInstallScript()
	{
		String lexval = super.getJaxbElement("preInstallScript", "http://www.oracle.com/EnterpriseGridControl/agentpush", 18);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * The arguments are one string at slot 19. Any splitting into separate arguments happens
	 * outside this class.
	 */
	public void setPreInstallScriptArgs(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("preInstallScriptArgs", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 19);
	}

	public String getPreInstallScriptArgs()
	{
		String lexval = super.getJaxbElement("preInstallScriptArgs", "http://www.oracle.com/EnterpriseGridControl/agentpush", 19);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	public void setPreInstallScriptName(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("preInstallScriptName", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 20);
	}

	public String getPreInstallScriptName()
	{
		String lexval = super.getJaxbElement("preInstallScriptName", "http://www.oracle.com/EnterpriseGridControl/agentpush", 20);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	public void setRunPreInstallScriptAsRoot(boolean value)
	{
			String lexval = null;
			// Booleans are written through printBoolean and read back through parseBoolean at the
			// same index, 21. The other boolean accessors at 22, 26, 27, 37 and 38 follow the same
			// pattern.
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
			super.setJaxbElement("runPreInstallScriptAsRoot", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 21);
	}

	/**
	 * The primitive boolean result cannot show that the element is missing. parseBoolean's result
	 * on whatever text slot 21 holds is returned as is.
	 */
	public boolean isRunPreInstallScriptAsRoot()
	{
		String lexval = super.getJaxbElement("runPreInstallScriptAsRoot", "http://www.oracle.com/EnterpriseGridControl/agentpush", 21);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
	}
	public void setPreInstallScriptOnOMS(boolean value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
			super.setJaxbElement("preInstallScriptOnOMS", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 22);
	}

	public boolean isPreInstallScriptOnOMS()
	{
		String lexval = super.getJaxbElement("preInstallScriptOnOMS", "http://www.oracle.com/EnterpriseGridControl/agentpush", 22);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
	}
	/**
	 * The post-install step mirrors the pre-install one at slots 23 to 27: three strings followed
	 * by the run-as-root and OMS boolean flags.
	 */
	public void setPostInstallScript(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("postInstallScript", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 23);
	}

	public String getPostInstallScript()
	{
		String lexval = super.getJaxbElement("postInstallScript", "http://www.oracle.com/EnterpriseGridControl/agentpush", 23);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	public void setPostInstallScriptArgs(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("postInstallScriptArgs", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 24);
	}

	public String getPostInstallScriptArgs()
	{
		String lexval = super.getJaxbElement("postInstallScriptArgs", "http://www.oracle.com/EnterpriseGridControl/agentpush", 24);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	public void setPostInstallScriptName(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("postInstallScriptName", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 25);
	}

	public String getPostInstallScriptName()
	{
		String lexval = super.getJaxbElement("postInstallScriptName", "http://www.oracle.com/EnterpriseGridControl/agentpush", 25);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	public void setRunPostInstallScriptAsRoot(boolean value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
			super.setJaxbElement("runPostInstallScriptAsRoot", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 26);
	}

	public boolean isRunPostInstallScriptAsRoot()
	{
		String lexval = super.getJaxbElement("runPostInstallScriptAsRoot", "http://www.oracle.com/EnterpriseGridControl/agentpush", 26);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
	}
	public void setPostInstallScriptOnOMS(boolean value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
			super.setJaxbElement("postInstallScriptOnOMS", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 27);
	}

	/**
	 * This reads slot 27. The pre-install counterpart, isPreInstallScriptOnOMS, reads slot 22, so
	 * the two flags never share a value.
	 */
	public boolean isPostInstallScriptOnOMS()
	{
		String lexval = super.getJaxbElement("postInstallScriptOnOMS", "http://www.oracle.com/EnterpriseGridControl/agentpush", 27);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
	}
	/**
	 * Every extra parameter travels as one string at slot 28, and this class does no parsing of
	 * its contents.
	 */
	public void setAdditionalParameters(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("additionalParameters", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 28);
	}

	public String getAdditionalParameters()
	{
		String lexval = super.getJaxbElement("additionalParameters", "http://www.oracle.com/EnterpriseGridControl/agentpush", 28);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * groupId is held as a string, unlike platformId, which is an int, so no integer parsing
	 * happens when it is read.
	 */
	public void setGroupId(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("groupId", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 29);
	}

	public String getGroupId()
	{
		String lexval = super.getJaxbElement("groupId", "http://www.oracle.com/EnterpriseGridControl/agentpush", 29);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * agentImageAbsolutePath at 30, agentImageName at 31 and goldAgentImageName at 32 are three
	 * independent slots. Setting the name does not change the path, and setting the path does not
	 * change the name.
	 */
	public void setAgentImageAbsolutePath(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("agentImageAbsolutePath", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 30);
	}

	public String getAgentImageAbsolutePath()
	{
		String lexval = super.getJaxbElement("agentImageAbsolutePath", "http://www.oracle.com/EnterpriseGridControl/agentpush", 30);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	public void setAgentImageName(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("agentImageName", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 31);
	}

	public String getAgentImageName()
	{
		String lexval = super.getJaxbElement("agentImageName", "http://www.oracle.com/EnterpriseGridControl/agentpush", 31);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	public void setGoldAgentImageName(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("goldAgentImageName", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 32);
	}

	public String getGoldAgentImageName()
	{
		String lexval = super.getJaxbElement("goldAgentImageName", "http://www.oracle.com/EnterpriseGridControl/agentpush", 32);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * remoteCacheRoot at 33 and remoteCacheSbinRoot at 34 are separate strings. Neither accessor
	 * derives one value from the other.
	 */
	public void setRemoteCacheRoot(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("remoteCacheRoot", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 33);
	}

	public String getRemoteCacheRoot()
	{
		String lexval = super.getJaxbElement("remoteCacheRoot", "http://www.oracle.com/EnterpriseGridControl/agentpush", 33);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	public void setRemoteCacheSbinRoot(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("remoteCacheSbinRoot", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 34);
	}

	public String getRemoteCacheSbinRoot()
	{
		String lexval = super.getJaxbElement("remoteCacheSbinRoot", "http://www.oracle.com/EnterpriseGridControl/agentpush", 34);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * remoteSourceAgent is stored as plain text at slot 35 with no format check.
	 */
	public void setRemoteSourceAgent(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("remoteSourceAgent", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 35);
	}

	public String getRemoteSourceAgent()
	{
		String lexval = super.getJaxbElement("remoteSourceAgent", "http://www.oracle.com/EnterpriseGridControl/agentpush", 35);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * dependencyLocationOverride at slot 36 is a plain string. An empty or absent element is
	 * handed to parseString like any other text.
	 */
	public void setDependencyLocationOverride(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("dependencyLocationOverride", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 36);
	}

	public String getDependencyLocationOverride()
	{
		String lexval = super.getJaxbElement("dependencyLocationOverride", "http://www.oracle.com/EnterpriseGridControl/agentpush", 36);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * The name passed to setJaxbElement must stay exactly isAdmincredRequired to match its
	 * populateNodeArray case, even though the getter's name differs.
	 */
	public void setIsAdmincredRequired(boolean value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
			super.setJaxbElement("isAdmincredRequired", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 37);
	}

	/**
	 * This doubled "Is" prefix comes from the element name isAdmincredRequired plus the usual "is"
	 * prefix for a boolean getter. It reads index 37.
	 */
	public boolean isIsAdmincredRequired()
	{
		String lexval = super.getJaxbElement("isAdmincredRequired", "http://www.oracle.com/EnterpriseGridControl/agentpush", 37);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
	}
	/**
	 * configureForwarder at 38 is a flag kept apart from forwarderAgent at 39 and
	 * forwarderProxyPort at 40. Setting it neither requires nor clears either of those.
	 */
	public void setConfigureForwarder(boolean value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
			super.setJaxbElement("configureForwarder", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 38);
	}

	public boolean isConfigureForwarder()
	{
		String lexval = super.getJaxbElement("configureForwarder", "http://www.oracle.com/EnterpriseGridControl/agentpush", 38);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseBoolean(lexval);
	}
	/**
	 * forwarderAgent at slot 39 is a plain string. Nothing here ties it to the configureForwarder
	 * flag.
	 */
	public void setForwarderAgent(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("forwarderAgent", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 39);
	}

	public String getForwarderAgent()
	{
		String lexval = super.getJaxbElement("forwarderAgent", "http://www.oracle.com/EnterpriseGridControl/agentpush", 39);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}
	/**
	 * Index 40 is the last slot, matching the last schema name. A new element would take index 41
	 * and needs a matching case in populateNodeArray.
	 */
	public void setForwarderProxyPort(java.lang.String value)
	{
			String lexval = null;
			lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
			super.setJaxbElement("forwarderProxyPort", "http://www.oracle.com/EnterpriseGridControl/agentpush", lexval, 40);
	}

	/**
	 * This reads slot 40, the last slot, as plain text, just as getPort and getLocalPort do.
	 */
	public String getForwarderProxyPort()
	{
		String lexval = super.getJaxbElement("forwarderProxyPort", "http://www.oracle.com/EnterpriseGridControl/agentpush", 40);
		return oracle.xml.jaxb.JaxbDatatypeConverter.parseString(lexval);
	}

	/**
	 * Walks the direct children of node once and records each recognised element in its slot by
	 * local name and namespace. It ends by calling the superclass version, so that the superclass
	 * still sees the same node.
	 */
	public void populateNodeArray(oracle.xml.parser.v2.XMLNode node)
	{
		int i;
		// Per DOM, getFirstChild returns null for a node with no children. The loop body then
		// never runs, and only the superclass call remains.
		oracle.xml.parser.v2.XMLNode n = (oracle.xml.parser.v2.XMLNode)node.getFirstChild();
		// The loop ends when getNextSibling returns null after the last child. Only direct
		// children are visited, so a matching element nested deeper is not filed.
		for (i = 0 ; n != null ; i++)
		{
			// Per DOM, getLocalName is null for non-element nodes such as text or comments and for
			// nodes created without namespace support. These are what the null check below
			// removes.
			String name = n.getLocalName();
			// This yields the child's namespace URI, not its prefix, so a child written with any
			// prefix bound to the agentpush URI still matches.
			String namespace = n.getNamespaceURI();

			// Children without a local name are skipped before any match. Matching only by local
			// name is what keeps them out.
			if (name == null)
			{
				// The advance must happen here, because continue skips the advance at the end of
				// the loop body.
				n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
				continue;
			}

			// A child with no namespace gets the empty string here. It then fails every match,
			// because each case requires the agentpush namespace, and the equals calls that follow
			// cannot hit a null.
			if (namespace == null)
			{
				namespace = "";
			}

 			// The name != null test in each case is always true at this point, since null names
 			// were skipped above. The cases are not chained with else, but each compares a
 			// different name, so a child fills at most one slot.
 			if (name != null &&
 				name.equals("remoteHosts") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				// If two remoteHosts children share the namespace, the later sibling is written to
				// slot 0 last. The same applies to every slot below.
				super.setNodeArrayValue(0, n);
			}

 			// Each case repeats the same namespace literal. Changing the namespace means changing
 			// every case and every accessor together.
 			if (name != null &&
 				name.equals("remoteLocalHosts") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(1, n);
			}

 			// Matching uses case-sensitive String.equals, so a child named PlatformName falls
 			// through every case and is filed in no slot here.
 			if (name != null &&
 				name.equals("platformName") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(2, n);
			}

 			// A platformId child is filed at slot 3 whatever its text is. Text that is not an
 			// integer fails only later, in getPlatformId.
 			if (name != null &&
 				name.equals("platformId") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(3, n);
			}

 			if (name != null &&
 				name.equals("platformDisplayName") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(4, n);
			}

 			if (name != null &&
 				name.equals("agentVersion") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(5, n);
			}

 			if (name != null &&
 				name.equals("credentialProfile") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(6, n);
			}

 			if (name != null &&
 				name.equals("rootCredentialProfile") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(7, n);
			}

 			if (name != null &&
 				name.equals("installBaseDir") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(8, n);
			}

 			if (name != null &&
 				name.equals("instanceBaseDir") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(9, n);
			}

 			// The port child is matched by name alone. Its text is not checked to be numeric when
 			// it is filed.
 			if (name != null &&
 				name.equals("port") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(10, n);
			}

 			if (name != null &&
 				name.equals("localPort") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(11, n);
			}

 			if (name != null &&
 				name.equals("pdpCommand") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(12, n);
			}

 			if (name != null &&
 				name.equals("coreDir") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(13, n);
			}

 			if (name != null &&
 				name.equals("versionDir") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(14, n);
			}

 			if (name != null &&
 				name.equals("stagingLoc") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(15, n);
			}

 			if (name != null &&
 				name.equals("oracleHomeDir") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(16, n);
			}

 			if (name != null &&
 				name.equals("remoteLogDir") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(17, n);
			}

 			if (name != null &&
 				name.equals("preInstallScript") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(18, n);
			}

 			if (name != null &&
 				name.equals("preInstallScriptArgs") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(19, n);
			}

 			if (name != null &&
 				name.equals("preInstallScriptName") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(20, n);
			}

 			// Boolean children are filed like any other element. Their text is first interpreted
 			// when parseBoolean runs in the matching getter.
 			if (name != null &&
 				name.equals("runPreInstallScriptAsRoot") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(21, n);
			}

 			if (name != null &&
 				name.equals("preInstallScriptOnOMS") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(22, n);
			}

 			if (name != null &&
 				name.equals("postInstallScript") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(23, n);
			}

 			if (name != null &&
 				name.equals("postInstallScriptArgs") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(24, n);
			}

 			if (name != null &&
 				name.equals("postInstallScriptName") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(25, n);
			}

 			if (name != null &&
 				name.equals("runPostInstallScriptAsRoot") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(26, n);
			}

 			if (name != null &&
 				name.equals("postInstallScriptOnOMS") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(27, n);
			}

 			if (name != null &&
 				name.equals("additionalParameters") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(28, n);
			}

 			if (name != null &&
 				name.equals("groupId") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(29, n);
			}

 			if (name != null &&
 				name.equals("agentImageAbsolutePath") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(30, n);
			}

 			if (name != null &&
 				name.equals("agentImageName") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(31, n);
			}

 			if (name != null &&
 				name.equals("goldAgentImageName") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(32, n);
			}

 			if (name != null &&
 				name.equals("remoteCacheRoot") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(33, n);
			}

 			if (name != null &&
 				name.equals("remoteCacheSbinRoot") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(34, n);
			}

 			if (name != null &&
 				name.equals("remoteSourceAgent") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(35, n);
			}

 			if (name != null &&
 				name.equals("dependencyLocationOverride") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(36, n);
			}

 			// This case matches the element name isAdmincredRequired, not the getter name
 			// isIsAdmincredRequired.
 			if (name != null &&
 				name.equals("isAdmincredRequired") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(37, n);
			}

 			if (name != null &&
 				name.equals("configureForwarder") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(38, n);
			}

 			if (name != null &&
 				name.equals("forwarderAgent") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(39, n);
			}

 			// This is the last case and the highest slot, 40. A new element would need its own
 			// case after it with the next index.
 			if (name != null &&
 				name.equals("forwarderProxyPort") &&
 				namespace.equals("http://www.oracle.com/EnterpriseGridControl/agentpush"))
			{
				super.setNodeArrayValue(40, n);
			}

			// The next sibling has to be read at the end of every pass, including a pass that
			// matched nothing. Otherwise the loop would never leave the current child. The counter
			// i is incremented but never read.
			n = (oracle.xml.parser.v2.XMLNode)n.getNextSibling();
		}
		// This runs only after every child has been handed to setNodeArrayValue, so the superclass
		// sees the slots already filled.
		super.populateNodeArray(node);
	}

	/**
	 * Element names in schema order. Each name's position is the slot index used by its getter,
	 * setter and populateNodeArray case, so "remoteHosts" is 0 and "forwarderProxyPort" is 40.
	 * Inserting or reordering a name shifts every later index, and all those literal indexes must
	 * move with it.
	 */
	protected final static Object _RemoteHostsInfoTypeType[] = { "remoteHosts","remoteLocalHosts","platformName","platformId","platformDisplayName","agentVersion","credentialProfile","rootCredentialProfile","installBaseDir","instanceBaseDir","port","localPort","pdpCommand","coreDir","versionDir","stagingLoc","oracleHomeDir","remoteLogDir","preInstallScript","preInstallScriptArgs","preInstallScriptName","runPreInstallScriptAsRoot","preInstallScriptOnOMS","postInstallScript","postInstallScriptArgs","postInstallScriptName","runPostInstallScriptAsRoot","postInstallScriptOnOMS","additionalParameters","groupId","agentImageAbsolutePath","agentImageName","goldAgentImageName","remoteCacheRoot","remoteCacheSbinRoot","remoteSourceAgent","dependencyLocationOverride","isAdmincredRequired","configureForwarder","forwarderAgent","forwarderProxyPort"  };

	/**
	 * This hands the superclass the ordered name list that the slot indexes refer to.
	 */
	protected Object[] getSchemaObject()
	{
		// This returns the one static array, not a copy, so every instance shares it, and its
		// order alone fixes the slot numbers.
		return _RemoteHostsInfoTypeType;
	}
}
