package oracle.sysman.eml.ecm.ccs;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * Class used for maintaining the information about the script defined in the
 * snapshots's XML file.
 * <p>
 * Each script element has two major data sub-elements - name and content.
 * </p>
 *
 */
public class CCSMetadataScript
{
	/*
	 * Externally visible XML tags
	 */
	static final String TAG = "SCRIPT";
	static final String SCRIPT_NAME = "SCRIPT_NAME";
	static final String SCRIPT_CONTENTS = "SCRIPT_CONTENTS";

	private CCSMetadata m_ccsMetadata = null;
	private String m_name = null;
	private String m_contents = null;

	/**
	 * Constructor
	 *
	 */
	CCSMetadataScript(final CCSMetadata ccsMetadata)
	{
		// A script must belong to a metadata object; a null owner is reported as an internal error
		// rather than being accepted.
		if (ccsMetadata == null)
        {
            throw new IllegalStateException(
                    "Internal error: tried to create a CCS metadata script object for unknown CCS metadata.");
        }
        
        m_ccsMetadata = ccsMetadata;
	}

	/**
	 * Constructor.
	 * <p>
	 * Creates a new script with the specified name and contents.
	 *
	 * @param name       script name.
	 * @param contents   script contents.
	 */
	public CCSMetadataScript(final CCSMetadata ccsMetadata,
	                         final String name, final String contents)
	{
		// Delegating keeps the null-owner check in one place for both constructors.
		this(ccsMetadata);
		
		m_name = name;
		m_contents = contents;
	}

	/* ------------------------------------------------------------- */
	/**
	 * Returns CCS Metadata object
	 *
	 * @return The CCS Metadata to which this script belongs.
	 */
	CCSMetadata getCCSMetadata()
	{
		return m_ccsMetadata;
	}

	/* ------------------------------------------------------------- */
	/**
	 * Returns the name of this script element.
	 *
	 * @return A string containing the script name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Sets the name of this script element.
	 * <p>
	 * It is a internal set method only to remain consistent with other get/set
	 * method to create the XML instances for metadata in a uniform way.
	 *
	 * @param name  A string containing the script name to be set.
	 */
	void setName(final String name)
	{
		m_name = name;
	}

	/* ------------------------------------------------------------- */
	/**
	 * Returns the contents of this script element.
	 *
	 * @return A string containing the script contents.
	 */
	public String getContents()
	{
		return m_contents;
	}

	/**
	 * Sets the content for this script element.
	 * <p>
	 * It is a internal set method only to remain consistent with other get/set
	 * method to create the XML instances for metadata in a uniform way.
	 *
	 * @param contents  script contents
	 */
	void setContents(final String contents)
	{
		m_contents = contents;
	}

	/* ------------------------------------------------------------- */
	/**
	 * Exports this object as an XML element to the specified stream.
	 *
	 * @param pw
	 */
	void exportTo(final XmlPrintWriter pw)
	{
		pw.printIndent();
		// The SCRIPT element has no attributes, so the opening tag is closed right away.
		pw.print("<" + CCSMetadataScript.TAG);
		pw.println(">");

		pw.indentIn();

		pw.printIndent();
		pw.print("<" + CCSMetadataScript.SCRIPT_NAME + ">");
		// Name and contents are always emitted, even when null; printPCData decides how a null or
		// markup characters are written.
		pw.printPCData(m_name);
		pw.println("</" + CCSMetadataScript.SCRIPT_NAME + ">");

		pw.printIndent();
		pw.print("<" + CCSMetadataScript.SCRIPT_CONTENTS + ">");
		pw.printPCData(m_contents);
		pw.println("</" + CCSMetadataScript.SCRIPT_CONTENTS + ">");

		// Must match the indentIn above so that sibling elements after this script keep their
		// indentation.
		pw.indentOut();

		pw.printIndent();
		pw.println("</" + TAG + ">");
	}
}
/* ------------------------------------------------------------------------------------- */
