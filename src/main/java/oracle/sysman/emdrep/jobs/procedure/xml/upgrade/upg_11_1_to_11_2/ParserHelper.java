package oracle.sysman.emdrep.jobs.procedure.xml.upgrade.upg_11_1_to_11_2;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.core.paf.ExecutionPrivilege;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetCredentials;
import oracle.sysman.emdrep.jobs.procedure.xml.upgrade.UpgradeInfo;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class helps the 11_1_to_11_2 upgrader by providing it methods useful for parsing as well as state management for it
 *
 */
public class ParserHelper implements UpgradeInfo
{
	/**
	 * Resource paths need slashes, so the package name's dots are swapped for them to find the
	 * stylesheet beside this class.
	 */
	private static final String PACKAGE_PATH    = ParserHelper.class.getPackage().getName().replace('.', '/');

	private static final String EMPTY           = ""; // NOPMD

	private static final String SOURCE          = "11_1";

	private static final String TARGET          = "11_2";

	private static final String ATTR_NAME       = "name";

	private static final String ATTR_GUID       = "guid";

	private static final int    MAX_ID_LENGTH   = 64;

	private static final Pattern ALLOWED_START_CHARS = Pattern.compile("^[A-Za-z]");

	/**
	 * Accepts an alphanumeric first character followed by up to 63 alphanumerics or underscores,
	 * so a name of up to 64 characters counts as a token.
	 */
	private static final Pattern ALLOWED_CHARS  = Pattern.compile("^\\p{Alnum}[\\p{Alnum}_]{0,63}$");

	private static final Pattern REPLACE_CHARS  = Pattern.compile("[^\\p{Alnum}_]");

	private static final Logger s_log           = Logger.getLogger(ParserHelper.class);

	private static final String XMLNS           = "http://www.oracle.com/paf/provisioningAdvisorXML/11.2";

	private Document            m_doc           = null;

	private final Set<String>   m_generatedIDs  = new HashSet<String>();

	private final Map<String, String> m_replacedNames = new HashMap<String, String>();

	private final Map<String, String> m_usageToPrivs = new HashMap<String, String>();

	private final Map<String, String> m_privsToUsage = new HashMap<String, String>();

	private final Map<String, String> m_stepToPrivs = new HashMap<String, String>();

	private final Map<String, String> m_stepToTgtExpr = new HashMap<String, String>();

	private final Map<String, StepPrivilegeInfo> m_uniquePrivs = new HashMap<String, StepPrivilegeInfo>();

	private final Map<ExecutionPrivilege, Set<String>> m_runAsToPrivs = new HashMap<ExecutionPrivilege, Set<String>>();

	private String              m_sudoCommand   = EMPTY;

	private String              m_pamCommand    = EMPTY;

	private String              m_pdpUser       = EMPTY;

	private String              m_pdpProfile    = EMPTY;

	/**
	 * Creates an object that helps the upgrader
	 */
	public ParserHelper()
	{
		// The NORMAL privilege is registered first, so it always takes the normal usage name and
		// later privileged usages get their own names.
		addPrivDetails(new StepPrivilegeInfo()); // always start with the default normal privileges
	}

	@Override
	public String getSource()
	{
		return SOURCE;
	}

	@Override
	public String getTarget()
	{
		return TARGET;
	}

	@Override
	public InputStream getStylesheet()
	{
		return getClass().getResourceAsStream("/" + PACKAGE_PATH + "/ConvertProcedure.xsl");
	}

	/**
	 * captures the root node that our parser is processing
	 * @param nodelist the result of preforming evaluation on the XML doc
	 * @return the node captured
	 */
	public Node setRoot(NodeList nodelist)
	{
		// Only the owner document is kept; it is the factory for every element built later, so the
		// usage methods need this called first.
		m_doc = nodelist.item(0).getOwnerDocument();
		return m_doc;
	}

	/**
	 * @param value the token to be examined
	 * @return true if the token is allowable, false otherwise
	 */
	public boolean isToken(String value)
	{
		Matcher checker = ALLOWED_CHARS.matcher(value);
		return checker.matches();
	}

	/**
	 * Generates an ID for a named element, adding a numeric suffix when an earlier sibling
	 * carries the same name.
	 */
	public String generateVarID(NodeList nodelist)
	{
		// Anything other than exactly one node yields an empty string rather than an ID.
		if (nodelist != null && nodelist.getLength() == 1)
		{
			Node node = nodelist.item(0);
			if (!(node instanceof Element))
			{
				return EMPTY;
			}
			Element elt = (Element) node;
			String eltName = elt.getAttribute(ATTR_NAME);
			if (LangUtil.isEmpty(eltName))
			{
				return EMPTY;
			}
			String uniqueId = getUniqueId(elt);
			// Computed from the earlier siblings only, so the first element with a name keeps it
			// and later ones get suffixes 0, 1, 2 and so on.
			String suffix = getElementSuffixIfNotUnique(elt);
			if (suffix.isEmpty() && isToken(eltName))
			{
				return saveGenerated(uniqueId, eltName);
			}
			if (s_log.isFineEnabled())
			{
				s_log.fine("Auto generating name for duplicately named element :" + eltName + ", Unique ID" + uniqueId);
			}
			String adjusted = generateName(eltName, suffix);
			return saveGenerated(uniqueId, adjusted);
		}
		return EMPTY;
	}

	private String getElementSuffixIfNotUnique(Element elt)
	{
		// With two earlier siblings of the same name, the count goes -1, 0, 1 and the suffix is
		// "1"; no match leaves -1 and an empty suffix.
		int suffix = -1; // starting with -1. Will be incremented to 0 if we see a duplicate.
		String propertyName = elt.getAttribute(ATTR_NAME);
		// Set length to oracle maximum allowed limit
		propertyName = propertyName.substring(0, Math.min(propertyName.length(), MAX_ID_LENGTH));

		// Compare against the earlier siblings that carry the same name
		Element parent = (Element) elt.getParentNode();
		if (parent != null)
		{
			NodeList childNodes = parent.getChildNodes();
			for (int pos = 0; pos < childNodes.getLength(); pos++)
			{
				Node child = childNodes.item(pos);
				if (child instanceof Element)
				{
					Element childElt = (Element) child;
					String siblingPropertyName = childElt.getAttribute(ATTR_NAME);
					if(!LangUtil.isEmpty(siblingPropertyName))
					{
						// Set length to oracle maximum allowed limit
						siblingPropertyName = siblingPropertyName.substring(0, Math.min(siblingPropertyName.length(), MAX_ID_LENGTH));

						// Stops at the element itself, so only earlier siblings are counted and
						// later duplicates do not shift this element's suffix.
						if (elt.equals(childElt))
						{
							break;
						}
						if (propertyName.equals(siblingPropertyName))
						{
							++suffix;
						}
					}
				}
			}
		}
		return (-1 == suffix) ? EMPTY : String.valueOf(suffix);
	}

	private String generateName(String eltName, String suffix)
	{
		Matcher replacer = REPLACE_CHARS.matcher(eltName);
		String adjusted = replacer.replaceAll("_");

		if (startsWithUnallowedChars(adjusted))
		{
			// A name such as "1abc" becomes "PAF1abc" so that it starts with a letter.
			adjusted = "PAF" + adjusted;
		}

		int suffixLen = suffix.length();
		// The base is cut to leave room for the suffix, so a 70 character name with suffix "3"
		// becomes 63 characters plus "3".
		int adjLen = Math.min(adjusted.length(), MAX_ID_LENGTH - suffixLen);

		adjusted = adjusted.substring(0, adjLen) + suffix;
		return adjusted;
	}

	/**
	 * Attempt to generate a unique ID that could be used for our purpose
	 */
	public String generateID(NodeList nodelist)
	{
		if (nodelist != null && nodelist.getLength() == 1)
		{
			Node node = nodelist.item(0);
			if (!(node instanceof Element))
			{
				return EMPTY;
			}
			Element elt = (Element) node;
			String eltName = elt.getAttribute(ATTR_NAME);
			if (LangUtil.isEmpty(eltName))
			{
				return EMPTY;
			}
			String uniqueId = getUniqueId(elt);
			if(s_log.isFinestEnabled())
			{
				s_log.finest("Looking up " + eltName + " for " + uniqueId);
			}
			// An element seen before returns the same ID, so repeated calls for one element agree.
			if(m_replacedNames.containsKey(uniqueId))
			{
				return m_replacedNames.get(uniqueId);
			}
			// A valid name is reused only if no other element has already claimed it.
			if(isToken(eltName) && ! m_generatedIDs.contains(eltName))
			{
				return saveGenerated(uniqueId, eltName);
			}
			String adjusted = normalize(eltName);
			return saveGenerated(uniqueId, adjusted);
		}
		return EMPTY;
	}

	private String normalize(String value)
	{
		Matcher replacer = REPLACE_CHARS.matcher(value);
		String adjusted = replacer.replaceAll("_");

		if (startsWithUnallowedChars(adjusted))
		{
			adjusted = "PAF" + adjusted;
		}

		int length = Math.min(MAX_ID_LENGTH, adjusted.length());
		adjusted = adjusted.substring(0, length);

		if(! m_generatedIDs.contains(adjusted))
		{
			return adjusted;
		}

		// Tries one digit 0 to 9, then two digits 10 to 99, and so on up to 9999, trimming the
		// base so the result stays within 64 characters.
		int minValue = 0, maxValue = 10;
		for(int digits = 1; digits <= 4; digits++)
		{
			for(int i=minValue; i < maxValue; i++)
			{
				// Trims from the length before any digit was added, so each try replaces the
				// previous digits rather than stacking them.
				int adjLen = Math.min(length, MAX_ID_LENGTH - digits);
				adjusted = adjusted.substring(0, adjLen) + i;
				if(! m_generatedIDs.contains(adjusted))
				{
					return adjusted;
				}
			}
			minValue = maxValue;
			maxValue *= 10;
		}
		// After 9999 clashes the raw input is returned unchanged and may not be a valid or unique
		// ID.
		return value; // unable to come up with a better name. Just return the input parameter as it is.
	}

	private boolean startsWithUnallowedChars(String s)
	{
		return !ALLOWED_START_CHARS.matcher(s).find();
	}

	private String saveGenerated(String uniqueId, String name)
	{
		s_log.entering("ParserHelper", "saveGenerated", new Object[]{uniqueId, name});
		// Both maps are updated together: one gives the ID for an element path, the other blocks
		// the name from being handed out again.
		m_replacedNames.put(uniqueId, name);
		m_generatedIDs.add(name);
		return name;
	}

	private String getUniqueId(Element elt)
	{
		StringBuilder buf = new StringBuilder();
		getUniquePath(elt, buf);
		return buf.toString();
	}

	private void getUniquePath(Element elt, StringBuilder buf)
	{
		if (elt == null)
		{
			return;
		}
		String guid = elt.getAttribute(ATTR_GUID);
		// An element with a guid is identified by the guid alone, and the path stops there.
		if (! LangUtil.isEmpty(guid))
		{
			buf.append(guid);
			return;
		}

		Element parent = (Element) elt.getParentNode();
		if (parent != null)
		{
			getUniquePath(parent, buf);
			buf.append('.');
		}

		String name = elt.getAttribute(ATTR_NAME);
		if (LangUtil.isEmpty(name))
		{
			// Unnamed elements use "." in the path so that each level still adds a segment.
			name = ".";
		}

		int pos = 0;
		Node n = elt;
		// Counts the node itself plus all earlier siblings, so the first child is position 1; text
		// and other nodes count too.
		do
		{
			n = n.getPreviousSibling();
			pos++;
		}
		while (n != null);

		buf.append(name).append('.').append(pos);
	}

	/**
	 * Records the sudo command used for SUDO steps that don't specify one
	 * @param command the sudo command
	 */
	public void captureSudoCommand(String command)
	{
		m_sudoCommand = command;
	}

	/**
	 * Records the PAM command used for PAM steps that don't specify one
	 * @param command the pam command
	 */
	public void capturePAMCommand(String command)
	{
		m_pamCommand = command;
	}

	/**
	 * Records the pdp user used for PDP steps
	 * @param user the pdp user
	 */
	public void capturePDPUser(String user)
	{
		m_pdpUser = user;
	}

	/**
	 * Records the pdp profile used for PDP steps
	 * @param profile the pdp profile
	 */
	public void capturePDPProfile(String profile)
	{
		m_pdpProfile = profile;
	}

	/**
	 * Captures the runAs attributes of a step, in a format that is more suitable for the text
	 * transform to use
	 * @param nodelist the step whose privileges are being captured
	 * @param runAsType the runAs type of the current step in the job
	 * @param runAsCmd the runAs command of the current step that is being used
	 * @param runAsUser the runAs user of the privilege delegation setting
	 * @param profile the profile of the privilege delegation setting
	 * @param targetExpr the target expression evaluated by the current step
	 */
	public void captureCred(NodeList nodelist, String runAsType, String runAsCmd, String runAsUser, String profile, String targetExpr)
	{
		ExecutionPrivilege priv = ExecutionPrivilege.valueOf(runAsType);

		// A step that is NORMAL or names its own command keeps it; PDP steps always take the
		// captured PDP user and profile.
		if(priv == ExecutionPrivilege.NORMAL || (runAsCmd != null && ! EMPTY.equals(runAsCmd)))
		{
			if(priv == ExecutionPrivilege.PDP)
			{
				runAsUser = m_pdpUser;
				profile = m_pdpProfile;
			}
		}
		else
		{
			// SUDO and PAM steps without a command fall back to the default captured earlier, so
			// the capture methods must run before this.
			if (priv == ExecutionPrivilege.SUDO)	// fall back to the captured default command
			{
				runAsCmd = m_sudoCommand;
			}
			else if(priv == ExecutionPrivilege.PAM)
			{
				runAsCmd = m_pamCommand;
			}
			else if(priv == ExecutionPrivilege.PDP)
			{
				runAsUser = m_pdpUser;
				profile = m_pdpProfile;
			}
		}
		StepPrivilegeInfo passed = new StepPrivilegeInfo(runAsType, runAsCmd, runAsUser, profile);
		String uid = passed.getUID();
		StepPrivilegeInfo existing = m_uniquePrivs.get(uid);
		// Steps with an identical privilege share one entry and so one usage.
		if(existing == null)
		{
			addPrivDetails(passed);
		}

		// Steps are keyed by their generated ID, which getUsage rebuilds the same way through the
		// cached path mapping.
		String stepName = generateID(nodelist);

		m_stepToPrivs.put(stepName, uid);
		m_stepToTgtExpr.put(stepName, targetExpr);
		if (s_log.isFinestEnabled())
		{
			s_log.finest("Mapped " + stepName + " to " + uid);
		}
	}

	/**
	 * Completes the set of usages once all steps have been captured.
	 */
	public void calculateUniqueUsages()
	{
		// make sure there is a privileged usage besides the normal one
		if(m_usageToPrivs.size() < 2)
		{
			// Adds a SUDO entry with no command or user when only the normal usage exists, so a
			// privileged usage is always declared.
			addPrivDetails(new StepPrivilegeInfo(EMPTY, EMPTY));
		}
		if (s_log.isFinestEnabled())
		{
			s_log.finest("The mapping of runAs is " + m_runAsToPrivs);
			s_log.finest("The mapping of privs to usages is " + m_privsToUsage);
			s_log.finest("The mapping of usages to privs is " + m_usageToPrivs);
			s_log.finest("The mapping of steps to targets is " + m_stepToTgtExpr);
			s_log.finest("The mapping of steps to privs is " + m_stepToPrivs);
		}
	}

	/**
	 * Generates the credential elements for the procedure
	 * @return the credential usage declarations
	 */
	public NodeList getAllUsageDecls()
	{
		DocumentFragment fragment = m_doc.createDocumentFragment();

		Set<String> usages = m_usageToPrivs.keySet();

		for (String usage : usages)
		{
			addCredentialDecl(fragment, usage);
		}

		return fragment.getChildNodes();
	}

	/**
	 * Generates the custom properties to hold the mapping of usages with the privileges needed to resolve it
	 * @return the custom properties to mark the mapping
	 */
	public NodeList getAllUsageAttrs()
	{
		DocumentFragment fragment = m_doc.createDocumentFragment();

		for (String usage : m_usageToPrivs.keySet())
		{
			addCustomAttrs(fragment, usage);
		}

		// The pdp type attribute is emitted only when a privileged usage exists besides the normal
		// one.
		if (m_usageToPrivs.size() > 1)	// add the pdp type
		{
			Element pdpType = getCustomAttrElement("paf.preng.pdpType", "");
			fragment.appendChild(pdpType);
		}

		return fragment.getChildNodes();
	}

	/**
	 * retrieve an appropriate usage for the step whose privileges information was recorded through {@link #captureCred(NodeList, String, String, String, String, String)}
	 * @return a usage name used by the step for resolving privilege credentials
	 */
	public String getUsage(NodeList nodelist)
	{
		String stepName = generateID(nodelist);
		// Returns null if the step was never passed to captureCred.
		return m_privsToUsage.get(m_stepToPrivs.get(stepName));
	}

	/**
	 * No header is generated for the procedure argument
	 * @param stepName the name of the step
	 * @return always null
	 */
	public NodeList getHeader(String stepName)
	{
		return null;
	}

	private String findUniqueUsageName(String usageName)
	{
		int maxSize = m_usageToPrivs.size();
		// Entries never leave the map, and each base name tried "_0" upward, so a free name is
		// found within the current map size.
		for(int i=0; i< maxSize; i++)
		{
			String newUsageName = usageName + "_" + i;
			if(! m_usageToPrivs.containsKey(newUsageName))
			{
				return newUsageName;
			}
		}
		throw new RuntimeException("Unable to locate a unique usage name");
	}

	private void addPrivDetails(StepPrivilegeInfo privDetails)
	{
		String uid = privDetails.getUID();
		m_uniquePrivs.put(uid, privDetails);

		ExecutionPrivilege runAs = privDetails.getRunAs();
		Set<String> existingUses = m_runAsToPrivs.get(runAs);
		if(existingUses == null)
		{
			existingUses = new HashSet<String>();
		}
		existingUses.add(uid);
		m_runAsToPrivs.put(runAs, existingUses);

		String credUsageName;

		if(runAs == ExecutionPrivilege.NORMAL)
		{
			credUsageName = TargetCredentials.getNormalUsageName();
		}
		else
		{
			credUsageName = runAs.toString();
		}

		// A second privilege of the same run-as type gets a numbered name, for example "SUDO_0".
		if(m_usageToPrivs.containsKey(credUsageName))
		{
			credUsageName = findUniqueUsageName(credUsageName);
		}

		m_usageToPrivs.put(credUsageName, uid);
		m_privsToUsage.put(uid, credUsageName);
		if (s_log.isFinestEnabled())
		{
			s_log.finest("Added " + uid + " usage " + credUsageName);
		}
	}

	private void addCredentialDecl(DocumentFragment fragment, String usage)
	{
		String privId = m_usageToPrivs.get(usage);
		// A usage whose privilege is no longer registered produces no declaration.
		StepPrivilegeInfo s = m_uniquePrivs.get(privId);

		if(s != null)
		{
			Element elt = m_doc.createElementNS(XMLNS, "credential");
			elt.setAttribute("usage", usage);
			elt.setAttribute("authTargetType", "host");
			if(s.getRunAs() == ExecutionPrivilege.NORMAL)
			{
				elt.setAttribute("defaultCredentialSet", "HostCredsNormal");
				elt.setAttribute("default", "true");
			}
			else
			{
				elt.setAttribute("defaultCredentialSet", "HostCredsPriv");
			}

			Element displayName = m_doc.createElementNS(XMLNS, "displayName");
			displayName.setTextContent(getDisplayText(s));
			elt.appendChild(displayName);

			fragment.appendChild(elt);
		}
	}

	private void addCustomAttrs(DocumentFragment parent, String usage)
	{
		String privId = m_usageToPrivs.get(usage);
		StepPrivilegeInfo s = m_uniquePrivs.get(privId);

		if(s != null)
		{
			addCustomAttr(parent, usage, "runAs", s.getRunAs().toString());
			addCustomAttr(parent, usage, "runAsCommand", s.getCommand());
			addCustomAttr(parent, usage, "runAsUser", s.getUser());
			addCustomAttr(parent, usage, "profile", s.getProfile());
		}
	}

	private void addCustomAttr(DocumentFragment parent, String usage, String name, String value)
	{
		// Empty values are left out, so a NORMAL usage only gets its runAs attribute.
		if (!EMPTY.equals(value))
		{
			Element elt = getCustomAttrElement("paf.preng.usages." + usage + "." + name, value);
			parent.appendChild(elt);
		}
	}

	private Element getCustomAttrElement(String name, String value)
	{
		Element elt = m_doc.createElementNS(XMLNS, "customAttribute");
		elt.setAttribute("name", name);
		elt.setTextContent(value);
		return elt;
	}

	private String getDisplayText(StepPrivilegeInfo s)
	{
		ExecutionPrivilege priv = s.getRunAs();

		if(priv == ExecutionPrivilege.NORMAL)
		{
			return "Normal";
		}

		StringBuilder buf = new StringBuilder();

		buf.append("Run using ").append(s.getRunAs());
		String command = s.getCommand();

		// The command is shown only when it is not empty and differs from the captured default for
		// SUDO or PAM.
		if (
				((priv == ExecutionPrivilege.SUDO && !command.equals(m_sudoCommand)) ||
					(priv == ExecutionPrivilege.PAM && !command.equals(m_pamCommand))
				) &&
				!EMPTY.equals(command)
		   )
		{
			buf.append(" [").append(command).append("]");
		}

		String user = s.getUser();
		if (!EMPTY.equals(user))
		{
			buf.append(" as ").append(user);
		}

		return buf.toString();
	}

	/**
	 * Replaces the token following UNBOUND in the node's value with the generated name of its parent element
	 * @param nodelist get the unbound expression referred by this node param
	 * @return the unbound expression that is to be used
	 */
	public String generateUnboundExpression(NodeList nodelist)
	{
		if (nodelist != null && nodelist.getLength() == 1)
		{
			Node node = nodelist.item(0);
			if (!(node instanceof Element))
			{
				return EMPTY;
			}
			// The generated name is looked up through the parent's path, so generateID or
			// generateVarID must already have run for that parent.
			Element parent = (Element) node.getParentNode();
			String uniqueId = getUniqueId(parent);
			String name = m_replacedNames.get(uniqueId);
			String value = ((Element) node).getAttribute("value");

			String tokens[] = value.split("\\.");
			String prev = null;
			StringBuilder sb = new StringBuilder();

			for(String token : tokens)
			{
				if(prev != null)
				{
					sb.append(".");
				}
				// Only the token right after an "UNBOUND" segment is replaced, for example
				// "a.UNBOUND.x.y" becomes "a.UNBOUND.<name>.y".
				if(prev !=  null && prev.equals("UNBOUND"))
				{
					token = name;
				}
				sb.append(token);
				prev = token;
			}
			return sb.toString();
		}
		return EMPTY;
	}
}
