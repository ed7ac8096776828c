/*
 * Turns an objectclass schema definition string into public fields: OID, name, description,
 * obsolete flag, superclasses, kind, and the MUST and MAY attribute sets. It can write those
 * fields out as a labelled report or rebuild a definition string from them. The two-argument
 * constructor creates the empty sets, then tokenizes the text through populateMembers, then keeps
 * the raw text and owner DN. Every name is cleaned through OidAttributeDef.processToken. The three
 * sets are TreeSets, so duplicates collapse and both outputs list entries in sorted order rather
 * than input order.
 */
package oracle.sysman.emas.model.iam.oid.jremtool;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * This class represents an objectclass schema definition
 */
public class OidObjectClassDef
{
	public String m_oid;
	public String m_name;
	public String m_description;
	public boolean m_obsolete;
	public Set<String> m_super;
	/**
	 * Holds the kind token as written, so it can carry a trailing parenthesis such as
	 * "STRUCTURAL)"; only the AUXILLARY spelling is rewritten.
	 */
	public String m_kind;
	public Set<String> m_mustAttributes;
	public Set<String> m_mayAttributes;
	/**
	 * Raw text given to the constructor; computeObjDefString never reads it.
	 */
	public String m_definition;
	public String m_ownerDN;
	private static final OidReplLogger m_logger = OidReplLogger.getLogger(OidObjectClassDef.class.getName());

	public OidObjectClassDef()
	{
		// The sets must exist before populateMembers adds to them; scalar fields stay null until a
		// matching keyword is seen.
		m_super = new TreeSet<String>();
		m_mustAttributes = new TreeSet<String>();
		m_mayAttributes = new TreeSet<String>();
	}

	public OidObjectClassDef(String objClassDef, String ownerDN)
	{
		this();
		populateMembers(objClassDef);
		m_definition = objClassDef;
		m_ownerDN = ownerDN;
	}

	/**
	 * Splits on whitespace and '$', so quotes and parentheses stay attached to tokens. For
	 * example, "MUST ( cn $ sn )" yields "MUST", "(", "cn", "sn", ")". Each keyword consumes its
	 * value tokens itself; if a keyword is the last token, nextToken throws
	 * NoSuchElementException.
	 */
	public void populateMembers(String objClassDef)
	{
		// create members from string
		StringTokenizer tokens = new StringTokenizer(objClassDef, " \t\n\r\f$");
		while (tokens.hasMoreTokens())
		{
			String token = tokens.nextToken();
			String nextToken;
			if (token.equalsIgnoreCase("("))
			{ // get the OID
				nextToken = tokens.nextToken();
				m_oid = OidAttributeDef.processToken(nextToken, false, false);
			} else if (token.equalsIgnoreCase("NAME"))
			{ // get the name
				nextToken = tokens.nextToken();
				m_name = OidAttributeDef.processToken(nextToken, true, true);
			} else if (token.equalsIgnoreCase("DESC"))
			{ // get the description
				nextToken = tokens.nextToken();
				m_description = nextToken;
				// A quoted description containing spaces arrives split, as in "'my" and "class'".
				// Tokens are rejoined with single spaces up to the one ending in a quote, so runs
				// of whitespace inside the quotes collapse.
				if (m_description.startsWith("'") && !m_description.endsWith("'"))
				{
					while (tokens.hasMoreTokens())
					{
						// collect the rest of the quoted description
						nextToken = tokens.nextToken();
						m_description = m_description + " " + nextToken;
						if (nextToken.endsWith("'"))
							break;
					}
				}
				m_description = OidAttributeDef.processToken(m_description, false, false);
			} else if (token.equalsIgnoreCase("OBSOLETE"))
			{ // get the obsolete flag
				m_obsolete = true;
			} else if (token.equalsIgnoreCase("SUP"))
			{ // get the super-class list
				nextToken = tokens.nextToken();
				// A bare value is a single superclass. A standalone "(" starts a list that runs
				// until a ")" token or a name ending in ")".
				if (nextToken.equalsIgnoreCase("("))
				{ // loop through all tokens
					while (tokens.hasMoreTokens())
					{
						String tokenTemp = tokens.nextToken();
						// check for the end of the list
						if (tokenTemp.equalsIgnoreCase(")") || tokenTemp.equalsIgnoreCase("))"))
							break;
						else if (tokenTemp.startsWith(")"))
							break;
						else if (tokenTemp.endsWith(")"))
						{
							// A last name with its closing parenthesis attached is still added
							// before the list ends.
							m_super.add(OidAttributeDef.processToken(tokenTemp, false, true));
							break;
						} else
							m_super.add(OidAttributeDef.processToken(tokenTemp, false, true));
					}
				} else
					m_super.add(OidAttributeDef.processToken(nextToken, false, true));
			} else if (token.equalsIgnoreCase("STRUCTURAL") || token.equalsIgnoreCase("STRUCTURAL)") || token.equalsIgnoreCase("AUXILIARY")
					|| token.equalsIgnoreCase("AUXILIARY)") || token.equalsIgnoreCase("ABSTRACT") || token.equalsIgnoreCase("ABSTRACT)"))
			{ // get the objectclass kind
				m_kind = token;
			} else if (token.equalsIgnoreCase("AUXILLARY") || token.equalsIgnoreCase("AUXILLARY)"))
			{ // misspelled kind, normalized to AUXILIARY
				m_kind = "AUXILIARY";
			} else if (token.equalsIgnoreCase("MUST"))
			{ // get the list of mandatory
				// attributes
				nextToken = tokens.nextToken();
				// Same list handling as SUP, collecting mandatory attribute names.
				if (nextToken.equalsIgnoreCase("("))
				{ // loop through all tokens
					while (tokens.hasMoreTokens())
					{
						String tokenInsideLoop = tokens.nextToken();

						// check for the end of the list
						if (tokenInsideLoop.equalsIgnoreCase(")") || tokenInsideLoop.equalsIgnoreCase("))"))
							break;
						else if (tokenInsideLoop.endsWith(")"))
						{
							m_mustAttributes.add(OidAttributeDef.processToken(tokenInsideLoop, false, true));
							break;
						} else
							m_mustAttributes.add(OidAttributeDef.processToken(tokenInsideLoop, false, true));
					}
				} else
					m_mustAttributes.add(OidAttributeDef.processToken(nextToken, false, true));

			} else if (token.equalsIgnoreCase("MAY"))
			{ // get the list of optional
				// attributes
				nextToken = tokens.nextToken();
				// Same list handling as MUST, collecting optional attribute names.
				if (nextToken.equalsIgnoreCase("("))
				{ // loop through all tokens
					while (tokens.hasMoreTokens())
					{
						String tokenInsideLoop = tokens.nextToken();
						// check for the end of the list
						if (tokenInsideLoop.equalsIgnoreCase(")") || tokenInsideLoop.equalsIgnoreCase("))"))
							break;
						else if (tokenInsideLoop.endsWith(")"))
						{
							m_mayAttributes.add(OidAttributeDef.processToken(tokenInsideLoop, false, true));
							break;
						} else
							m_mayAttributes.add(OidAttributeDef.processToken(tokenInsideLoop, false, true));
					}
				} else
					m_mayAttributes.add(OidAttributeDef.processToken(nextToken, false, true));

			} else if (token.equalsIgnoreCase(")"))
			{
				// Closing parentheses outside a list end the definition and carry no data.
				continue;
			} else
			{
				// Unrecognised tokens are only logged; parsing goes on with the next token.
				m_logger.error("Unknown token {0} in objectclass definition {1}.", token, objClassDef);
			}
		}
	}

	/**
	 * Writes one labelled line per field, with "NULL" for unset strings, and each set entry on its
	 * own line in sorted order. The writer is neither flushed nor closed.
	 */
	public void printObjectclass(Writer output) throws IOException
	{
		String temp;
		output.write("------------------------------------------------------\n");
		output.write("NAME     : " + (m_name == null ? "NULL" : m_name) + "\n");
		output.write("OID      : " + (m_oid == null ? "NULL" : m_oid) + "\n");
		output.write("DESC     : " + (m_description == null ? "NULL" : m_description) + "\n");
		output.write("OBSOLETE : " + (m_obsolete ? "YES" : "NO") + "\n");
		output.write("KIND     : " + (m_kind == null ? "NULL" : m_kind) + "\n");
		output.write("SUPER    : \n");
		Iterator<String> tempIterator = m_super.iterator();
		while (tempIterator.hasNext())
		{
			temp = tempIterator.next();
			output.write("         : " + temp + "\n");
		}
		output.write("MUST     : \n");
		tempIterator = m_mustAttributes.iterator();
		while (tempIterator.hasNext())
		{
			temp = tempIterator.next();
			output.write("         : " + temp + "\n");
		}
		output.write("MAY      : \n");
		tempIterator = m_mayAttributes.iterator();
		while (tempIterator.hasNext())
		{
			temp = tempIterator.next();
			output.write("         : " + temp + "\n");
		}
		output.write("DEFN     : " + (m_definition == null ? "NULL" : m_definition) + "\n");
		output.write("------------------------------------------------------\n");

	}

	/**
	 * Rebuilds the definition from the fields in a fixed order: OID, NAME, DESC, OBSOLETE, SUP,
	 * kind, MUST, MAY. For example, oid "1.2.3", name "foo", kind "STRUCTURAL" and must {sn, cn}
	 * give "( 1.2.3 NAME 'foo'  STRUCTURAL MUST ( cn $ sn  )  )". Empty sets and a null
	 * description or kind are left out.
	 */
	@SuppressWarnings(
	{ "nls", "boxing" })
	public String computeObjDefString()
	{
		StringBuffer newDef = new StringBuffer(128);

		// append OID and name
		newDef.append("( " + m_oid + " NAME '" + m_name + "' ");

		// append description
		if (m_description != null)
			newDef.append(" DESC '" + m_description + "' ");

		// append obsolete flag
		if (m_obsolete)
		{
			newDef.append("OBSOLETE ");
		}

		// append super
		if (m_super != null)
		{
			String[] superObjectClasses = m_super.toArray(new String[0]);
			// A lone superclass is written without parentheses, unlike a lone MUST or MAY
			// attribute, which keeps them.
			if (m_super.size() == 1)
				newDef.append("SUP " + superObjectClasses[0] + " ");
			else if (m_super.size() > 1)
			{
				newDef.append("SUP ( " + superObjectClasses[0]);
				for (int count = 1; count < superObjectClasses.length; count++)
					newDef.append(" $ " + superObjectClasses[count]);
				newDef.append("  ) ");
			}
		}

		// append objectclass kind
		if (m_kind != null)
		{
			newDef.append(" " + m_kind + " ");
		}

		// append mandatory attributes
		if (m_mustAttributes != null)
		{
			String[] mustAttributes = m_mustAttributes.toArray(new String[0]);
			if (m_mustAttributes.size() == 1)
				newDef.append("MUST ( " + mustAttributes[0] + " ) ");
			else if (m_mustAttributes.size() > 1)
			{
				newDef.append("MUST ( " + mustAttributes[0]);
				for (int count = 1; count < mustAttributes.length; count++)
					newDef.append(" $ " + mustAttributes[count]);
				newDef.append("  ) ");
			}
		}

		// append optional attributes
		if (m_mayAttributes != null)
		{
			String[] mayAttributes = m_mayAttributes.toArray(new String[0]);
			// MAY is preceded by a space here, whereas MUST relies on the space left by the
			// previous segment.
			if (m_mayAttributes.size() == 1)
				newDef.append(" MAY ( " + mayAttributes[0] + " ) ");
			else if (m_mayAttributes.size() > 1)
			{
				newDef.append(" MAY ( " + mayAttributes[0]);
				for (int count = 1; count < mayAttributes.length; count++)
					newDef.append(" $ " + mayAttributes[count]);
				newDef.append("  ) ");
			}
		}

		// close the definition
		newDef.append(" )");
		return newDef.toString();
	}

}
