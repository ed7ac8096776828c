/*
 * Static helpers for setting up directory replication over JNDI LDAP. They read attributes from
 * Attributes sets and build ModificationItem objects. They query a server's orclreplicaid from its
 * root entry, build replication agreement entries, copy entries between replicas and count search
 * results through request and response controls. Agreement creation starts in
 * createAgreementEntry, which fills the shared attributes and writes the agreement DN and ID back
 * onto the agreement object. The multimaster and fanout variants then add change-number attributes
 * and store the entry on the primary or supplier replica. The copyEntries overloads all end in the
 * list-based one, and messages come from a resource bundle cached per locale of the current faces
 * request.
 */
package oracle.sysman.emas.model.iam.oid.jremtool;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.WeakHashMap;

import javax.faces.context.FacesContext;
import javax.naming.InvalidNameException;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.BasicControl;
import javax.naming.ldap.Control;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import oracle.sysman.emas.rsc.iam.OIDReplMsg;

import org.apache.myfaces.trinidad.context.RequestContext;

public class OidReplUtil {
    //Direction of copy
    public static final int BOTH_DIRECTION = 0;

    public static final int SOURCE_TO_DEST = 1;

    public static final int DEST_TO_SOURCE = 2;

    private static final OidReplLogger m_logger = OidReplLogger.getLogger(OidReplUtil.class
                                                                              .getName());
    // Names are only added here, in the static initializer; not synchronized
    private static final Set<LdapName> exclDNs = new HashSet<LdapName>();

    // Add the standard excluded entries to the HashSet
    static {
        // These are the replication configuration container and one agreement entry under it;
        // callers can get the set from getStandardExcludedDNs and pass it as exclDNs to
        // copyEntries so those entries are not recreated on a destination.
        try {
            // orclagreementid=000001
            exclDNs.add(new LdapName("orclagreementid=000001,cn=replication configuration"));
            // cn=replication configuration
            exclDNs.add(new LdapName("cn=replication configuration"));
        }
        catch (InvalidNameException e) {
            // The names above are constant and valid
        }
    }

    // Let the client know which are the excluded DNs associated with this utility
    public static Set<LdapName> getStandardExcludedDNs() {
        // Returns the static set itself, not a copy, so whatever a caller adds or removes is seen
        // by every later caller and by every copy that receives it.
        return exclDNs;
    }

    /**
     * Finds the attribute by the matching rules of getRequiredAttribute and returns only its first
     * value as a String, or null when no attribute matches.
     */
    public static String getAttrValue(String attributeName, Attributes atrs,
                                      boolean subTypeIncluded) throws OidReplException {

        Attribute atr = getRequiredAttribute(attributeName, atrs, subTypeIncluded);

        try {
            if (atr == null)
                return null;
            // Attribute.get() yields the first value, so the other values of a multi-valued
            // attribute are ignored here.
            return (String) atr.get();
        }
        catch (NamingException ne) {
            m_logger.error(ne.getLocalizedMessage(), ne);
            throw new OidReplException(ne);
        }
    }

    /**
     * Walks every attribute in the set and returns the first one whose ID matches, or null if none
     * does, despite the name. Example with "orclreplicaid": "orclReplicaId" and "orclreplicaid^x"
     * match whatever the flag is, while "orclreplicaid;binary" matches only when subTypeIncluded
     * is true.
     */
    public static Attribute getRequiredAttribute(String attributeName, Attributes atrs,
                                                 boolean subTypeIncluded) throws OidReplException {
        Attribute atr = null;

        NamingEnumeration<? extends Attribute> res = atrs.getAll();
        try {
            while (res.hasMore()) {
                Attribute temp = res.next();
                String atrName = temp.getID().toLowerCase();
                String reqAtrName = attributeName.toLowerCase();
                // Both names are lowercased, so the match ignores case; && binds tighter than ||,
                // so subTypeIncluded only gates the ';' subtype form.
                if (atrName.equals(reqAtrName) || atrName.startsWith(reqAtrName + "^")
                        || subTypeIncluded && atrName.startsWith(reqAtrName + ";")) {
                    atr = temp;
                    break;
                }
            }
            // The enumeration is closed after the early break as well, because the break leaves it
            // unfinished.
            res.close();

            return atr;
        }
        catch (NamingException ne) {
            m_logger.error(ne.getLocalizedMessage(), ne);
            throw new OidReplException(ne);
        }

    }

    /**
     * The mod argument is a DirContext modification code such as ADD_ATTRIBUTE, REPLACE_ATTRIBUTE
     * or REMOVE_ATTRIBUTE, paired with a one-value attribute.
     */
    public static ModificationItem CreateModItem(String name, Object val, int mod) {
        Attribute attr = new BasicAttribute(name);
        attr.add(val);
        ModificationItem mItem = new ModificationItem(mod, attr);
        return mItem;
    }

    /**
     * Each array element becomes one value. BasicAttribute is unordered here, so a repeated value
     * is added once. An empty array gives an attribute with no values, which with REMOVE_ATTRIBUTE
     * removes the whole attribute in JNDI.
     */
    public static ModificationItem CreateModItem(String name, Object[] vals, int mod) {
        int count = 0;
        Attribute attr = new BasicAttribute(name);

        for (count = 0; count < vals.length; count++) {
            attr.add(vals[count]);
        }
        ModificationItem mItem = new ModificationItem(mod, attr);
        return mItem;

    }

    /**
     * Same as the array form, taking the values in the set's iteration order.
     */
    public static ModificationItem CreateModItem(String name, Set<Object> vals, int mod) {
        Attribute attr = new BasicAttribute(name);
        {
            for (Object tVal : vals)
                attr.add(tVal);
        }
        ModificationItem mItem = new ModificationItem(mod, attr);
        return mItem;
    }

    /**
     * LdapName indexes RDNs from the right, so getRdn(1) is the second RDN from the end. Example:
     * "orclreplicaid=r1,cn=replication configuration" gives getRdn(0) "cn=replication
     * configuration" and getRdn(1) "orclreplicaid=r1", so the result is "r1". A DN with fewer than
     * two RDNs, or one that fails to parse, returns null.
     */
    public static String getReplicaIdFromDN(String dn) {
        LdapName name = null;
        Rdn rdn = null;
        String replicaID = null;
        try {
            name = new LdapName(dn);
            if (name.size() > 1) {
                rdn = name.getRdn(1);
                if (rdn != null) {
                    replicaID = ((String) rdn.getValue()).trim();
                }
            }
        }
        catch (InvalidNameException e) {
            // do nothing
        }
        return replicaID;
    }

    // Gets the replicaid attribute of the particular LDAP server
    public static String getReplicaId(String host, int port, String dn, String pwd)
            throws OidReplException {
        String replicaid = null;
        NamingEnumeration<SearchResult> res = null;

        LdapContext dirContext = null;
        SearchControls constraints = new SearchControls();
        String[] reqAttrs = { "orclreplicaid" };
        boolean isSSL = false;
        Hashtable<String, Object> env = new Hashtable<String, Object>();

        // Prepare the SSL socket factory in case the connection uses SSL
        OidSSLSocketFactory.setNoAuthMode(2);
        OidSSLSocketFactory.setCertificatePolicy(OidTrustManager.CertPolicy.ACCEPT_ONCE);
        try {
            // Any setup failure of the socket factory is wrapped in OidReplException before a
            // connection is tried.
            OidSSLSocketFactory.init();
        }
        catch (Exception e) {
            throw new OidReplException(e);
        }

        // The connection is opened outside the try below, so a failure here comes straight from
        // OidReplica.getDirContext and the finally block has nothing to close.
        dirContext = OidReplica.getDirContext(host, port, dn, pwd, false);

        try {
            // A base-object search on the empty DN reads the server's root DSE, and only
            // orclreplicaid is requested from it.
            constraints.setSearchScope(SearchControls.OBJECT_SCOPE);
            constraints.setReturningAttributes(reqAttrs);

            res = dirContext.search("", "(objectclass=*)", constraints);

            if (res.hasMore()) {
                SearchResult sr = res.next();
                Attributes atrs = sr.getAttributes();
                Attribute rid = atrs.get("orclreplicaid");
                if (rid != null) {
                    // Uses the first value's toString. A missing attribute leaves null, which is
                    // logged as "NULL" and returned.
                    replicaid = (rid.get()).toString();
                }
                m_logger.dump("Got replica id of ldap://{0}:{1}/ : {2}", host, String.valueOf(port),
                              replicaid == null ? "NULL" : replicaid);
            }
        }
        catch (NamingException ne) {
            // Message 11 is filled with the host and the port as a string, and the cause is kept
            // on the thrown exception.
            String msg = getString(11L, new Object[] { host,
                    String.valueOf(port) });
            m_logger.error(msg, ne);
            throw new OidReplException(msg, ne);
        }
        finally {
            // Closing errors are swallowed so that they do not replace the search result or the
            // exception already being thrown.
            try {
                if (res != null)
                    res.close();
                res = null;

                if (dirContext != null)
                    dirContext.close();
                dirContext = null;
            }
            catch (NamingException e) {
                // do nothing
            }
        }
        return replicaid;
    }

    /**
     * Builds, but does not store, the attributes shared by all agreement types. As side effects it
     * sets the agreement's DN and ID, and it writes any defaulted schedules back. Example: ID
     * "000002" with supplier replica ID "r1" gives DN
     * "orclagreementid=000002,orclreplicaid=r1,cn=replication configuration".
     * BasicAttributes(true) ignores case in attribute IDs, so a later put under the same name
     * replaces the earlier one.
     */
    public static Attributes createAgreementEntry(String agrmtId,
                                                  OidReplAgreement agrmt, OidReplica supplier) {
        Attributes attrs = new BasicAttributes(true);
        // orclagreementid=<agreement id>,orclreplicaid=<supplier replica id>,cn=replication configuration
        String agreementDN = String.format("orclagreementid=%s,orclreplicaid=%s,cn=replication configuration", agrmtId, supplier.getReplicaID()); 
        agrmt.setAgreementDN(agreementDN);
        agrmt.setAgreementID(agrmtId);
        // ObjectClass
        Attribute objClass = new BasicAttribute("objectclass");
        objClass.add("top");
        objClass.add("orclreplagreemententry");
        attrs.put(objClass);

        // Agreement Id
        attrs.put(new BasicAttribute("orclagreementid", agrmtId));

        // Agreement Name
        attrs.put(new BasicAttribute("orclagreementname", agrmt.getAgreementName()));

        // Update Schedule
        if (agrmt.getUpdateSchedule() == null) {
            // set default value
            agrmt.setUpdateSchedule("60");
        }
        // The defaults of 60 and 600 are stored on the agreement object too, so callers later read
        // the same values that went into the entry.
        attrs.put(new BasicAttribute("orclupdateschedule", agrmt.getUpdateSchedule()));

        // Replication Protocol
        attrs.put(new BasicAttribute("orclreplicationprotocol", "ODS_LDAP_1.0"));

        // HIQ Schedule
        if (agrmt.getHIQSchedule() == null) {
            // set default value
            agrmt.setHIQSchedule("600");
        }
        attrs.put(new BasicAttribute("orclhiqschedule", agrmt.getHIQSchedule()));

        // Connection Keep alive
        attrs.put(new BasicAttribute("orclldapconnkeepalive",
                                     (agrmt.isConnKeepAlive()) ? "1" : "0"));

        // Agreement Id
        attrs.put(new BasicAttribute("orclreplicationid", agrmtId));
        return attrs;
    }

    /**
     * Creates one agreement covering every replica in the group. orclreplicadn lists each
     * replica's subentry DN. The nested loop seeds apply and transport change numbers for every
     * ordered pair of distinct replicas: three replicas A, B and C give six pairs and twelve
     * attributes. The entry is added on the primary replica.
     */
    public static void createMultimasterReplAgreementEntry(String agrmtId,
                                                           OidMultimasterReplAgreement mmagrmt) throws OidReplException {
        List<OidReplica> replicas = mmagrmt.getMultimasterReplicas();
        OidReplica primReplica = mmagrmt.getPrimaryReplica();

        Attributes attrs = createAgreementEntry(agrmtId, mmagrmt, primReplica);

        // Replica DN from all the replicas in this grid (including primary replica)
        Attribute orclreplicadn = new BasicAttribute("orclreplicadn");
        for (OidReplica replica : replicas)
            orclreplicadn.add(replica.getReplicaSubEntryDN());
        attrs.put(orclreplicadn);

        // agreement type = 2 = multi-master replication
        attrs.put(new BasicAttribute("orclagreementtype", "2"));

        // generation of lastappliedchangenumber and
        // transportedchangenumber for all possible 
        // combinations of supplier and consumer replicas
        for (OidReplica oReplica : replicas) {
            String supID = oReplica.getReplicaID();
            for (OidReplica iReplica : replicas) {
                String conID = iReplica.getReplicaID();

                // Do not add for itself
                if (conID.equalsIgnoreCase(supID))
                    continue;

                // Each pair is seeded from the supplier's current lastchangenumber, read from that
                // replica's entry at the empty DN.
                String lastChgNum = oReplica
                        .getAttrValue("", "lastchangenumber");

                // The names look like "orcllastappliedchangenumber;apply$A$B" for supplier A and
                // consumer B, so each direction of each pair gets its own attribute.
                String apply = String.format("orcllastappliedchangenumber;apply$%s$%s", supID, conID);
                String trans = String.format("orcllastappliedchangenumber;transport$%s$%s", supID, conID);
                attrs.put(new BasicAttribute(apply, lastChgNum));
                attrs.put(new BasicAttribute(trans, lastChgNum));
            }
        }

        // This must follow createAgreementEntry, which is what sets the DN returned by
        // getAgreementDN.
        primReplica.addEntry(mmagrmt.getAgreementDN(), attrs, false);
    }

    /**
     * Creates an agreement between one supplier and one consumer and stores it on the supplier.
     * The OID_ONEWAY type is written as "0" and any other type as "1". The supplier-to-consumer
     * change numbers are always seeded, while the reverse pair is added only for OID_TWOWAY.
     */
    public static void createFanoutReplAgreementEntry(String agrmtId,
                                                      OidFanoutReplAgreement agrmt) throws OidReplException {
        OidReplica supplier = agrmt.getSupplier();
        OidReplica consumer = agrmt.getConsumer();
        String supID, conID;
        supID = supplier.getReplicaID();
        conID = consumer.getReplicaID();

        Attributes attrs = OidReplUtil.createAgreementEntry(agrmtId, agrmt, supplier);

        // Consumer DN
        attrs.put(new BasicAttribute("orclreplicadn", consumer.getReplicaSubEntryDN()));

        // Agreement type
        String agrmtType;
        if (agrmt.getAgreementType() == OidReplAgreement.OidReplAgreementType.OID_ONEWAY)
            agrmtType = "0";
        else
            agrmtType = "1";
        attrs.put(new BasicAttribute("orclagreementtype", agrmtType));

        // Generate lastappliedchangenumber and transportedchangenumber
        // Supplier
        String lastChgNum = supplier.getAttrValue("", "lastchangenumber");
        String apply = String.format("orcllastappliedchangenumber;apply$%s$%s", supID, conID);
        String trans = String.format("orcllastappliedchangenumber;transport$%s$%s", supID, conID);
        attrs.put(new BasicAttribute(apply, lastChgNum));
        attrs.put(new BasicAttribute(trans, lastChgNum));

        // Consumer, only for two-way agreements
        if (agrmt.getAgreementType() == OidReplAgreement.OidReplAgreementType.OID_TWOWAY) {
            // The reverse direction is seeded from the consumer's own current lastchangenumber,
            // with the IDs swapped in the names.
            lastChgNum = consumer.getAttrValue("", "lastchangenumber");
            apply = String.format("orcllastappliedchangenumber;apply$%s$%s", conID, supID);
            trans = String.format("orcllastappliedchangenumber;transport$%s$%s", conID, supID);
            attrs.put(new BasicAttribute(apply, lastChgNum));
            attrs.put(new BasicAttribute(trans, lastChgNum));
        }
        // add the entry
        supplier.addEntry(agrmt.getAgreementDN(), attrs, false);
    }

    /**
     * Wraps the single destination in a one-element list so the list-based overloads do the work.
     */
    public static void copyEntries(OidReplica srcReplica,
                                   OidReplica destReplica, String baseDN, int scope, String filter,
                                   Set<LdapName> exclDNs, boolean isIgnoreNameAlreadyBoundException) throws OidReplException {
        List<OidReplica> replicaList = new ArrayList<OidReplica>();
        replicaList.add(destReplica);
        try {
            copyEntries(srcReplica, replicaList, baseDN, scope, filter, exclDNs, isIgnoreNameAlreadyBoundException);
        }
        finally {
            replicaList.clear();
        }
    }

    /**
     * Entries are fetched parent-first, so each parent exists on the destination before
     * createSubcontext is called for its children.
     */
    public static void copyEntries(OidReplica srcReplica,
                                   List<OidReplica> destReplicaList, String baseDN, int scope,
                                   String filter, Set<LdapName> exclDNs, boolean isIgnoreNameAlreadyBoundException) throws OidReplException {
        List<OidReplEntry> eList = null;
        try {
            eList = srcReplica.getEntriesSortedByParentFirst(baseDN, scope,
                                                             filter);
            copyEntries(destReplicaList, eList, exclDNs, isIgnoreNameAlreadyBoundException);
        }
        finally {
            if (eList != null)
                eList.clear();
        }

    }

    /**
     * Copies every entry in list order to each replica in turn, finishing one replica before
     * starting the next. A NameAlreadyBoundException is only logged when the flag allows it. Any
     * other failure throws message 20 at once, and entries already created on earlier or current
     * replicas stay in place.
     */
    public static void copyEntries(List<OidReplica> listReplicas,
                                   List<OidReplEntry> eList, Set<LdapName> exclDNs, boolean isIgnoreNameAlreadyBoundException) throws OidReplException {
        OidReplEntry entry = null;
        OidReplica replica = null;
        int count = 0, iCount = 0;
        String host = null;
        int port = 0;

        // A null replica list copies nothing.
        for (count = 0; listReplicas != null && count < listReplicas.size(); count++) {
            replica = listReplicas.get(count);
            host = replica.getHost();
            port = replica.getPort();
            // The replica's context is used for all its entries and is not closed here.
            LdapContext ctx = replica.getDirContext();

            for (iCount = 0; iCount < eList.size(); iCount++) {
                boolean exclude = false;
                entry = eList.get(iCount);

                m_logger.dump("Copying entry {0} to ldap://{1}:{2}.", entry.m_dn.toString(), host, String.valueOf(port));

                // Exclusion is by exact DN equality only. Excluding "cn=replication configuration"
                // does not exclude entries below it, which is why the standard set lists the
                // agreement entry separately. A null set copies everything.
                if (exclDNs != null) {
                    for (LdapName name : exclDNs) {
                        if (name.equals(entry.m_dn)) {
                            exclude = true;
                            break;
                        }
                    }
                }

                if (exclude == false) {
                    try {
                        ctx.createSubcontext(entry.m_dn, entry.m_attrs);
                    }
                    catch (Exception e) {
                        // Ignore NameAlreadyBoundException exception.
                        if (e instanceof NameAlreadyBoundException
                                && isIgnoreNameAlreadyBoundException) {
                            m_logger.warn("Error while copying entry {0}", e);
                        } else {
                            String msg = getString(20L, new Object[] {
                                entry == null ? "NULL" : entry.m_dn.toString(),
                                host == null ? "NULL" : host, String.valueOf(port)});
                            m_logger.error(msg, e);
                            throw new OidReplException(msg, e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Attaches a non-critical request control with a fixed ID, runs the search, then looks among
     * the response controls of that operation for the control with the matching fixed ID and
     * decodes it with OidReplContext.getCountVal. If no such control comes back, the result is 0.
     */
    public static long getNumEntries(LdapContext dirContext, String baseDn,
                                     String filter, int scope) throws OidReplException {
        long numEntries = 0;
        SearchControls searchCtrl = new SearchControls();
        NamingEnumeration<SearchResult> res = null;

        try {
            Control[] ctrls = new Control[] { new BasicControl(
                    "2.16.840.1.113894.1.8.21") };
            dirContext.setRequestControls(ctrls);

            searchCtrl.setSearchScope(scope);
            res = dirContext.search(baseDn, filter, searchCtrl);

            Control[] response = dirContext.getResponseControls();
            for (int count = 0; response != null && count < response.length; count++) {
                if (response[count].getID().equals("2.16.840.1.113894.1.8.22")) {
                    numEntries = OidReplContext.getCountVal(response[count]);
                    break;
                }
            }
        }
        catch (NamingException e) {
            m_logger.error(e.getLocalizedMessage(), e);
            throw new OidReplException(e);
        }
        finally {
            try {
                if (res != null)
                    res.close();
                // The request controls are cleared so that later operations on the same context do
                // not carry the control.
                dirContext.setRequestControls(null);
            }
            catch (NamingException e) {
                // do nothing
            }
        }

        return numEntries;
    }
    
    /**
     * The code is zero-padded to five digits, so 20 gives the key "OID-JREMTOOL-00020". The
     * pattern is then filled by MessageFormat, and an unknown key throws MissingResourceException
     * from the bundle.
     */
    public static String getString(long errCode, Object ... params) {
        String key = "OID-JREMTOOL-" + String.format("%05d", errCode);
        String val = getResBundle().getString(key);
        String msg = MessageFormat.format(val, params);
        return msg;
    }
    
    /**
     * Same as above, with the bundle key given as is.
     */
    public static String getString(String key, Object ... params) {
        String val = getResBundle().getString(key);
        String msg = MessageFormat.format(val, params);
        return msg;
    }

    
    /**
     * Bundles are cached per locale. The WeakHashMap lets an entry go once its Locale key is no
     * longer referenced elsewhere, and all access is synchronized because the map itself is not
     * thread-safe.
     */
    private static Map<Locale, ResourceBundle> resBundleMap = 
        new WeakHashMap<Locale, ResourceBundle>();

    /**
     * The locale comes from the Trinidad formatting locale, then the JSF view root locale, then
     * the JVM default. Both context instances are dereferenced directly, so this runs within a
     * faces request.
     */
    public static ResourceBundle getResBundle() {
        Locale locale =
            RequestContext.getCurrentInstance().getFormattingLocale();


        if (locale == null) {
            locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // Cache the bundle per locale
        ResourceBundle res;
        // The check and the put are done under one lock so that concurrent callers load a given
        // locale's bundle only once.
        synchronized (resBundleMap) {
            res = resBundleMap.get(locale);
            if (res == null) {
                res = ResourceBundle.getBundle(OIDReplMsg.class.getName(), locale);
                resBundleMap.put(locale, res);
            }
        }

        return res;
    }    
}
