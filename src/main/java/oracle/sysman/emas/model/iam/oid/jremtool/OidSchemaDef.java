/*
 * Keeps one directory server's schema in sorted collections and pushes whatever this schema has
 * that another replica lacks onto that replica. It holds attribute types and object classes keyed
 * by name, plus syntaxes, matching rules and the DNs of schema entries. syncSchema runs three
 * steps in order: copy missing schema entries from this object's own replica, add attribute types
 * the target lacks, then add missing object classes or merge superclass, MUST and MAY lists into
 * existing ones with the same OID. The target's definitions are read through replica.getSchema(),
 * and the getters return the collections themselves, so merges edit the target's cached
 * definitions in place. setReplica must be called before syncing, because missing entries are
 * copied from m_replica.
 */
package oracle.sysman.emas.model.iam.oid.jremtool;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.naming.InvalidNameException;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.ldap.LdapName;

/** Class that holds the definitions of attributes, object classes, syntaxes
 * and matching rules.
 */
public class OidSchemaDef
{
    /**
     * The server this schema was read from; it is the copy source in checkAndAddSchemaDNs and the
     * source named in log messages.
     */
    private OidReplica m_replica;
    /**
     * Sorted by name with String ordering, so lookups are case-sensitive; adding a definition
     * whose name is already present replaces the earlier one.
     */
    private Map<String, OidAttributeDef> m_attributes =
            new TreeMap<String, OidAttributeDef>();
    private Map<String, OidObjectClassDef> m_objectclasses =
            new TreeMap<String, OidObjectClassDef>();
    private Set<String> m_syntaxes = new TreeSet<String>();
    private Set<String> m_matchingRules = new TreeSet<String>();
    /**
     * DNs of this server's schema entries, filled by setSchemaEntries.
     */
    private List<OidReplEntry> m_schemaEntries = new ArrayList<OidReplEntry>();
    private static final OidReplLogger m_logger = OidReplLogger.getLogger(OidSchemaDef.class.getName());

    /** Creates an attribute type definition. */
    public void addAttrDef(String attrDefString, String ownerDN)
    {
        OidAttributeDef attrDef = new OidAttributeDef(attrDefString, ownerDN);
        m_attributes.put(attrDef.m_name, attrDef);
    }

    /** Creates an object class definition. */
    public void addObjectClassDef(String objDefStr, String ownerDN)
    {
        OidObjectClassDef objDef = new OidObjectClassDef(objDefStr, ownerDN);
        m_objectclasses.put(objDef.m_name, objDef);
    }

    public void addSyntax(String syntax)
    {
        m_syntaxes.add(syntax);
    }

    public void addMatchingRule(String matchingRule)
    {
        m_matchingRules.add(matchingRule);
    }

    /** Synchronizes the attributes and object classes */
    public void syncSchema(OidReplica replica) throws OidReplException
    {
	// Schema entries go first so the entries that receive definitions exist on the target;
	// attribute types go before object classes so that types an object class lists are present
	// when it is added.
	checkAndAddSchemaDNs(replica);
        // check for which part of schema is missing and add it.
        syncAttributes(replica);
        syncObjectClasses(replica);
    }

    public void checkAndAddSchemaDNs(OidReplica replica) throws OidReplException
    {
        List<OidReplEntry> destSchemaEntries = replica.getSchema().getSchemaEntries();
        boolean entryFound = false;

        // The size condition ends the loop at once unless this schema has more than one entry, so
        // with zero or one entry nothing is checked or copied.
        for(int count = 0; (m_schemaEntries.size() > 1) && (count < m_schemaEntries.size()); count++)
        {
            LdapName srcSchemaLdapName = m_schemaEntries.get(count).m_dn;
            entryFound = false;
            for(int iCount=0; iCount < destSchemaEntries.size(); iCount++)
            {
                // A match is a zero from LdapName.compareTo, which compares the names RDN by RDN
                // rather than as raw text.
                if(0 == srcSchemaLdapName.compareTo((destSchemaEntries.get(iCount)).m_dn))
                {
                    entryFound = true;
                    break;
                }
            }

            if(!entryFound)
            {
                m_logger.warn("Schema entry {0} is missing in replica ldap://{1}:{2}.", srcSchemaLdapName.toString(),
                            replica.getHost(), String.valueOf(replica.getPort()));

                // Copies the entry from this schema's replica to the target, then records its DN
                // in the target's schema through addSchemaDef.
                OidReplUtil.copyEntries(m_replica, replica, srcSchemaLdapName.toString(), 0, "(objectclass=*)", null, false);
                replica.addSchemaDef(srcSchemaLdapName.toString());
                m_logger.warn("Schema entry {0} is added to replica ldap://{1}:{2}.", srcSchemaLdapName.toString(),
                                replica.getHost(), String.valueOf(replica.getPort()));
            }
        }
    }

    /**
     * Compares the parsed names rather than the strings, so "CN=a,DC=b" and "cn=a, dc=b" count as
     * equal. A string that does not parse is wrapped in OidReplException.
     */
    public static boolean compareDNs(String dn1, String dn2)
        throws OidReplException
    {
        try
        {
            LdapName ln1 = new LdapName(dn1);
            LdapName ln2 = new LdapName(dn2);
            return ln1.equals(ln2);
        }
        catch (InvalidNameException e)
        {
            throw new OidReplException(e);
        }
    }

    public void syncAttributes(OidReplica replica)
        throws OidReplException
    {
        OidSchemaDef destSchemaDef = replica.getSchema();
        Map<String, OidAttributeDef> attrDef = destSchemaDef.getAttrDefs();

        Set<String> keySet= m_attributes.keySet();
        for (String attrName : keySet)
        {
            // Presence is decided by name only; a type that exists under the same name with a
            // different definition is left alone.
            if (!attrDef.containsKey(attrName))
            {
                OidAttributeDef missingAtrDef = m_attributes.get(attrName);
                m_logger.warn("Definition of attribute {0} is not found in ldap://{1}:{2}. [Attribute definition: {3}]",
                                attrName, replica.getHost(), String.valueOf(replica.getPort()), missingAtrDef.m_definition);
                Attributes attrs = new BasicAttributes();
                Attribute attributeTypes = new BasicAttribute("attributetypes");
                attributeTypes.add(missingAtrDef.m_definition);
                attrs.put(attributeTypes);
                // Adds the definition text as a new attributetypes value on the entry that owned
                // it on the source, so the target needs an entry with that same DN.
                replica.modifyEntry(missingAtrDef.m_ownerDN, DirContext.ADD_ATTRIBUTE, attrs);
                m_logger.warn("Definition of attribute {0} has been added to ldap://{1}:{2}.",
                                attrName, replica.getHost(), String.valueOf(replica.getPort()));
            }
        }
    }

    public void syncObjectClasses(OidReplica replica)
        throws OidReplException
    {
        OidSchemaDef destSchemaDef = replica.getSchema();
        Map<String, OidObjectClassDef> objDef = destSchemaDef.getObjDefs();
        Set<String> keySet= m_objectclasses.keySet();

        for (String objName : keySet)
        {
            // Object classes present on both sides are merged rather than skipped.
            if (objDef.containsKey(objName))
            {
                compareObjectClass(objName, replica);
            }
            else
            {
                OidObjectClassDef missingObjDef = m_objectclasses.get(objName);
                m_logger.warn("Definition of objectclass {0} is not found in ldap://{1}:{2}. [Objectclass definition: {3}]",
                                objName, replica.getHost(), String.valueOf(replica.getPort()), missingObjDef.m_definition);
                Attributes attrs = new BasicAttributes();
                Attribute objectclasses = new BasicAttribute("objectclasses");
                objectclasses.add(missingObjDef.m_definition);
                attrs.put(objectclasses);
                replica.modifyEntry(missingObjDef.m_ownerDN, DirContext.ADD_ATTRIBUTE, attrs);
                m_logger.warn("Definition of objectclass {0} has been added to ldap://{1}:{2}.",
                                objName, replica.getHost(), String.valueOf(replica.getPort()));
            }
        }
    }

    /**
     * Merges the source definition into the target's cached one only when both have the same OID;
     * otherwise nothing changes. Each superclass, MUST and MAY name missing on the target,
     * compared ignoring case, is appended to the target's list. Example: source MAY (a, b) and
     * target MAY (A, c) give target MAY (A, c, b) and one replace request; if nothing is appended,
     * no request is sent.
     */
    public void compareObjectClass(String objClassName, OidReplica replica)
        throws OidReplException
    {

        OidSchemaDef destSchemaDef = replica.getSchema();
        Map<String, OidObjectClassDef> objDef = destSchemaDef.getObjDefs();
        OidObjectClassDef destObj = objDef.get(objClassName);
        OidObjectClassDef srcObj = m_objectclasses.get(objClassName);

        boolean superObjClassesdiffer = false;
        boolean mustAttributesDiffer = false;
        boolean mayAttributesDiffer = false;

        if (srcObj.m_oid.equals(destObj.m_oid))
        {
            for (String superObj : srcObj.m_super)
            {
                boolean found = false;
                for (String destSuperObj : destObj.m_super)
                {
                    if (superObj.equalsIgnoreCase(destSuperObj))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    superObjClassesdiffer = true;
                    // Edits the object held in the target replica's schema map, since getObjDefs
                    // returns the map itself.
                    destObj.m_super.add(superObj);
                }
            }
            for (String mustAttribute : srcObj.m_mustAttributes)
            {
                boolean found = false;
                for (String destMustAttribute : destObj.m_mustAttributes)
                {
                    if (mustAttribute.equalsIgnoreCase(destMustAttribute))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    mustAttributesDiffer = true;
                    destObj.m_mustAttributes.add(mustAttribute);
                }
            }
            for (String mayAttribute: srcObj.m_mayAttributes)
            {
                boolean found = false;
                for (String destMayAttribute : destObj.m_mayAttributes)
                {
                    if (mayAttribute.equalsIgnoreCase(destMayAttribute))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    mayAttributesDiffer = true;
                    destObj.m_mayAttributes.add(mayAttribute);
                }
            }
        }

        if (superObjClassesdiffer ||
            mustAttributesDiffer ||
            mayAttributesDiffer)
        {
            // The added value is newDefn, built from the merged lists, while the removed value
            // below is destObj.m_definition.
            String newDefn = destObj.computeObjDefString();

            m_logger.warn("Definition of objectclass {0} at ldap://{1}:{2} does not match with that of ldap://{3}:{4}.",
                    objClassName, replica.getHost(), String.valueOf(replica.getPort()), m_replica.getHost(), String.valueOf(m_replica.getPort()));
            m_logger.warn("Definition of objectclass {0} at destination ldap://{1}:{2} : {3}",
                    objClassName, replica.getHost(), String.valueOf(replica.getPort()), destObj.m_definition);
            m_logger.warn("Definition of objectclass {0} at source ldap://{1}:{2}: {3}",
                    objClassName, m_replica.getHost(), String.valueOf(m_replica.getPort()), srcObj.m_definition);

            /// Replace objectclass definition
            ModificationItem[] modItems = new ModificationItem[2];
            Attribute delObj = new BasicAttribute("objectclasses");
            delObj.add(destObj.m_definition);
            Attribute addObj = new BasicAttribute("objectclasses");
            addObj.add(newDefn);
            modItems[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, delObj);
            modItems[1] = new ModificationItem(DirContext.ADD_ATTRIBUTE, addObj);
            // Both modifications go in one modifyEntry call, remove first and then add, so the old
            // definition is swapped for the new one in a single request.
            replica.modifyEntry(destObj.m_ownerDN, modItems);

            m_logger.warn("Definition of objectclass {0} at ldap://{1}:{2} has been synchronized.",
                        objClassName, replica.getHost(), String.valueOf(replica.getPort()));
            m_logger.warn("New Definition of objectclass {0} : {1}", objClassName, newDefn);
        }
    }

    /**
     * Each getter returns the field itself, not a copy, so changes a caller makes reach this
     * schema.
     */
    public Map<String, OidAttributeDef> getAttrDefs() { return m_attributes; }
    public Map<String, OidObjectClassDef> getObjDefs() { return m_objectclasses; }
    public Set<String> getSyntaxes() { return m_syntaxes; }
    public Set<String> getMatchingRules() { return m_matchingRules; }

    /**
     * A null array adds nothing; each DN goes through OidReplEntry.insertNewEntry into
     * m_schemaEntries, and a NamingException it throws is wrapped in OidReplException.
     */
    public void setSchemaEntries(String[] dns) throws OidReplException
    {
	try {
        for(int count = 0; (dns != null) && (count < dns.length) ; count++) {
                OidReplEntry.insertNewEntry(dns[count], null , m_schemaEntries);
        }
	} catch (NamingException ne) {
		throw new OidReplException (ne);
	}
    }

    public List<OidReplEntry> getSchemaEntries() { return m_schemaEntries; }

    public OidReplica getReplica() {
	return m_replica;
    }

    public void setReplica(OidReplica replica) {
	m_replica = replica;
    }

    /** Writes out attribute and object class definitions. */
    public void writeObjAtrDef(Writer output) throws IOException
    {
        // Output follows sorted name order, with all attribute types written before any object
        // class.
        OidAttributeDef[] atrDef = m_attributes.values().
                                     toArray(new OidAttributeDef[0]);
        OidObjectClassDef[] objDef = m_objectclasses.values().
                                     toArray(new OidObjectClassDef[0]);
        for (int i = 0; i < atrDef.length; i++)
        {
            atrDef[i].printAttribute(output);
        }
        for (int i = 0; i < objDef.length; i++)
        {
            objDef[i].printObjectclass(output);
        }
    }
}
