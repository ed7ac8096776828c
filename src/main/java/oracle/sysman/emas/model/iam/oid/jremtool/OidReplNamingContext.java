/*
 * Holds the replication filter settings of one naming context inside a replication agreement: the
 * included DN, the excluded DNs, the excluded attributes and the replication direction. While
 * record mode is on, each setter and list edit also records the value before the edit, or which
 * values were added or removed. updateChanges turns these recorded changes into LDAP attribute
 * modifications and writes them to the naming context entry on every replica of the agreement.
 * cancelChanges uses the same records to put the in-memory values back. The two directory readers
 * choose a replica from the agreement type and the current direction.
 */
package oracle.sysman.emas.model.iam.oid.jremtool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.LdapName;

public class OidReplNamingContext
{
    /**
     * The constants are in the same order as the labels returned by getAllDirections, so an index
     * into that list matches the ordinal of the constant.
     */
    public enum OidReplDirection
    {
        OID_REPL_BIDIRECTION,
        OID_REPL_SUPP_TO_CONS,
        OID_REPL_CONS_TO_SUPP
    };

    private static final OidReplLogger logger = OidReplLogger.getLogger(OidReplNamingContext.class.getName());

    /**
     * Identifier and name are plain values. m_namingCtxDN is the DN of the entry that
     * updateChanges modifies on each replica.
     */
    private long   m_namingCtxId;
    private String m_namingCtxDN;
    private String m_namingCtxName;
    /**
     * Value written as orclIncludedNamingcontexts, which is separate from m_namingCtxDN.
     */
    private String m_inclDN;
    private Set<String> m_exclDN;
    private Set<String> m_exclAttrs;
    private OidReplDirection m_direction;
    private OidReplAgreement m_agreement;

    // Members to support change recording
    private boolean m_isRecordChange;
    /**
     * Keys are "REPL_DIRECTION" and "orclIncludedNamingcontexts". Each value is the setting as it
     * was before the first recorded edit, and both updateChanges and cancelChanges read it back
     * from here.
     */
    private Map<String, Object> m_modifiedItems;
    /**
     * Pending per-value changes to the excluded sets. A value is in a "new" set only if it was
     * added during recording and not removed again.
     */
    private Set<String> m_newExclAttrs;
    private Set<String> m_removedExclAttrs;
    private Set<String> m_newExclDN;
    private Set<String> m_removedExclDN;

    private OidReplContext m_replContext;


    public OidReplNamingContext(OidReplAgreement agreement)
    {
        this.m_agreement = agreement;

        this.m_exclDN = new HashSet<String>();
        this.m_exclAttrs = new HashSet<String>();
        this.m_modifiedItems = new HashMap<String, Object>();
        this.m_direction = OidReplDirection.OID_REPL_BIDIRECTION;

        this.m_isRecordChange = false;
        this.m_newExclAttrs = new HashSet<String>();
        this.m_removedExclAttrs = new HashSet<String>();
        this.m_newExclDN = new HashSet<String>();
        this.m_removedExclDN = new HashSet<String>();
    }    

    public OidReplAgreement getAgreement()
    { return m_agreement; }
    
    public List<String> getAllDirections()
    { 
        List<String> directions = new ArrayList<String>();

        directions.add("bidirectional");
        directions.add("supplier to consumer");
        directions.add("consumer to supplier");

        return directions;
    }

    public void setAgreement(OidReplAgreement agreement)
    {
        this.m_agreement = agreement;
    }
    
    public void setDirection(OidReplDirection dir)
    {
        // Only the first change in a recording session stores the old direction. For example,
        // changing BIDIRECTION to SUPP_TO_CONS and then to CONS_TO_SUPP keeps BIDIRECTION as the
        // value to restore.
        if(m_isRecordChange)
        {
            if(!m_modifiedItems.containsKey("REPL_DIRECTION"))
                m_modifiedItems.put("REPL_DIRECTION", m_direction);            
        }

        m_direction = dir;
    }    
    
    public OidReplDirection getDirection()
    {
        return m_direction;
    }
    
    public String getIncludedNamingCtxDN()
    { return m_namingCtxDN; }

    public void setIncludedNamingCtxDN(String dn)
    {
        m_namingCtxDN = dn;
    }

    public long getIncludedNamingCtxId()
    { return m_namingCtxId; }

    public void setIncludedNamingCtxId(long id)
    {
        this.m_namingCtxId = id;
    }

    public String getIncludedNamingCtxName()
    { return m_namingCtxName; }

    public void setIncludedNamingCtxName(String name)
    {
        this.m_namingCtxName = name;
    }

    public String getIncludedDN()
    { return m_inclDN; }    

    public void setIncludedDN(String dn)
    {
        if(m_isRecordChange)
        {
            // As with the direction, only the value from before the first edit is kept, so
            // cancelChanges can restore it.
            if(!m_modifiedItems.containsKey("orclIncludedNamingcontexts"))
                m_modifiedItems.put("orclIncludedNamingcontexts", m_inclDN);            
        }

        m_inclDN = dn;
    }

    /**
     * Returns the live set. Changes made directly to it are not recorded and will not reach the
     * directory through updateChanges.
     */
    public Set<String> getExcludedDNs()
    { return m_exclDN; }

    public void setExcludedDNs(List<String> dns) throws OidReplException
    {
        // A wholesale replacement is not recorded as per-value additions and removals, so
        // updateChanges could not send it. It is refused in record mode.
        if(m_isRecordChange)
        {
            String msg = OidReplUtil.getString(37L, new Object[0]);
            logger.error(msg);
            throw new OidReplException(msg);
        }                        

        // A null list simply empties the set.
        m_exclDN.clear();

        for(int count = 0; dns != null && count < dns.size(); ++count)
        {
            m_exclDN.add(dns.get(count));
        }
    }

    public void addExcludedDNToList(String dn)
    {
        // The value is recorded even if the set already contains it. updateChanges then sends an
        // ADD for it.
        if(this.m_isRecordChange)
        {
            this.m_newExclDN.add(dn);            
        }

        this.m_exclDN.add(dn);
    }

    public void removeExcludedDNFromList(String dn)
    {
        // Removing a value added in this same session only cancels the pending add. For example,
        // adding "cn=x" and then removing it leaves both pending sets unchanged, so nothing is
        // sent. Any other removal is recorded as a REMOVE.
        if(this.m_isRecordChange && !this.m_newExclDN.remove(dn))
        {
            this.m_removedExclDN.add(dn);                
        }

        this.m_exclDN.remove(dn);        
    }

    public Set<String> getExcludedAttrs()
    { return m_exclAttrs; }

    public void setExcludedAttrs(List<String> attrs) throws OidReplException
    {
        if(m_isRecordChange)
        {
            String msg = OidReplUtil.getString(37L, new Object[0]);
            logger.error(msg);
            throw new OidReplException(msg);
        }                        

        m_exclAttrs.clear();

        for(int count = 0; attrs != null && count < attrs.size(); ++count)
        {
            m_exclAttrs.add(attrs.get(count));
        }
    }

    public void addExcludedAttrToList(String attrname)
    {
        if(this.m_isRecordChange)
        {
            this.m_newExclAttrs.add(attrname);            
        }

        this.m_exclAttrs.add(attrname);
    }

    /**
     * Removes from the excluded-attribute set, keeping the pending-change sets in step the same
     * way removeExcludedDNFromList does.
     */
    public void removeIncludedAttrFromList(String attrname)
    {
        if(this.m_isRecordChange && !this.m_newExclAttrs.remove(attrname))
        {
            this.m_removedExclAttrs.add(attrname);            
        }

        this.m_exclAttrs.remove(attrname);
    }

    public Set<String> getAllAttributesFromDir() throws OidReplException
    {
        OidReplica replica = null;

        // One-way agreements read from the supplier. Two-way agreements read from whichever side
        // replicates outward under the current direction. Multimaster agreements read from the
        // primary replica. Any other type leaves replica null and leads to the exception below.
        if(this.m_agreement.getAgreementType() == OidReplAgreement.OidReplAgreementType.OID_ONEWAY)
            replica = ((OidFanoutReplAgreement)this.m_agreement).getSupplier();
        else if (this.m_agreement.getAgreementType() == OidReplAgreement.OidReplAgreementType.OID_TWOWAY)
        {
            if(this.m_direction == OidReplDirection.OID_REPL_CONS_TO_SUPP)
                replica = ((OidFanoutReplAgreement)this.m_agreement).getConsumer();
            else
                replica = ((OidFanoutReplAgreement)this.m_agreement).getSupplier();
        }
        else if (this.m_agreement.getAgreementType() == OidReplAgreement.OidReplAgreementType.OID_MULTIMASTER)
        {
            replica = ((OidMultimasterReplAgreement)this.m_agreement).getPrimaryReplica();
        }

        logger.dump("Getting attributes list for Agreement Type : {0} from supplier = ldap://{1}:{2}", this.m_agreement.getAgreementType().toString(),
                                                               (replica == null ? "NULL" : replica.getHost()),
                                                               (replica == null ? "NULL" : String.valueOf(replica.getPort())));

        if (replica == null)
        {
            String msg = OidReplUtil.getString(5L, new Object[0]);
            logger.error(msg);
            throw new OidReplException(msg);
        }

        String replicaid = replica.getReplicaID();
        logger.dump("Getting list of attributes available in replica {0}", replicaid == null ? "NULL" : replicaid);
        
        return replica.getAllAttributes();
    }

    /**
     * Returns the full DNs of the entries directly under baseDN, read from the same side that
     * getAllAttributesFromDir would pick. Unlike that method, any agreement that is not
     * multimaster is cast as a fan-out agreement.
     */
    public Set<LdapName> getImmediateChildrenFromDir(String baseDN) throws OidReplException
    {
        Set<LdapName> dnset = new HashSet<LdapName>();
        LdapContext dirCtx = null;
        SearchControls constraints = new SearchControls();
        final String[] reqAttrs = { "dn" };
        NamingEnumeration<SearchResult> res = null;
        int count = 0;

        logger.dump("Getting immediate children of \"{0}\"", baseDN);
        
        if(this.m_agreement instanceof OidMultimasterReplAgreement)
        {
            OidMultimasterReplAgreement mm = (OidMultimasterReplAgreement)this.m_agreement;
            dirCtx = mm.getPrimaryReplica().getDirContext();
        }
        else
        {
            OidFanoutReplAgreement fanout = (OidFanoutReplAgreement)this.m_agreement;
            if(this.m_direction == OidReplDirection.OID_REPL_CONS_TO_SUPP)
                dirCtx = fanout.getConsumer().getDirContext();
            else
                dirCtx = fanout.getSupplier().getDirContext();
        }

        try
        {
            // A one-level scope returns only direct children and never baseDN itself. Asking only
            // for "dn" keeps the result entries small, because only their names are used.
            constraints.setSearchScope(SearchControls.ONELEVEL_SCOPE);
            constraints.setReturningAttributes(reqAttrs);
            res = dirCtx.search(baseDN, "(objectclass=*)", constraints);
    
            while(res.hasMore())
            {
                SearchResult sr = res.next();
                // getNameInNamespace gives the absolute DN, not one relative to baseDN. If parsing
                // fails, the LdapName constructor throws a NamingException subclass, which goes
                // through the same error path.
                dnset.add(new LdapName(sr.getNameInNamespace()));
                ++count;
            }
        }
        catch(NamingException ne)
        {
            // Results already collected are thrown away, so the caller gets either the whole child
            // list or an exception.
            dnset.clear();
            dnset = null;                        
            String msg = OidReplUtil.getString(7L, new Object[]{baseDN});
            logger.error(ne, msg);
            throw new OidReplException(msg,ne);
        }
        
        logger.dump("Retrieved {0} child entry(ies) of \"{1}\"", count, baseDN);
        return dnset;
    }

    public boolean updateChanges() throws OidReplException
    {
        int count=0;
        LdapContext[] ctxList=null;
        OidReplAgreement.OidReplAgreementType agrmtType = m_agreement.getAgreementType();
        String direction="";
        OidReplDirection dir=null;
        String url = "";

        // Calling this outside record mode only writes a log entry and returns false. Nothing is
        // written to the directory.
        if (!m_isRecordChange)
        {
            // this error is only for logging.
            logger.error("Not in Record mode. updateChanges() cannot be called.");
            return false;
        }

        if (agrmtType == OidReplAgreement.OidReplAgreementType.OID_MULTIMASTER)
        {
            OidMultimasterReplAgreement mm = (OidMultimasterReplAgreement)m_agreement;
            List<OidReplica> replicas = mm.getMultimasterReplicas();
            count = replicas.size();
            ctxList = new LdapContext[count];
            // The counter is reused as the fill index after sizing the array from the replica
            // count.
            count=0;
            for(OidReplica replica : replicas)
            {
                ctxList[count] = replica.getDirContext();
                ++count;
            }
        }
        else
        {
            OidFanoutReplAgreement fo = (OidFanoutReplAgreement)m_agreement;
            // Fan-out changes are written to both ends: the supplier first, then the consumer.
            ctxList = new LdapContext[2];
            ctxList[0] = fo.getSupplier().getDirContext();
            ctxList[1] = fo.getConsumer().getDirContext();
            if (agrmtType == OidReplAgreement.OidReplAgreementType.OID_TWOWAY)
            {
                // The direction recorded before the edit is used if one exists, otherwise the
                // current direction.
                dir = (OidReplDirection) m_modifiedItems.get("REPL_DIRECTION");
                if(dir == null)
                    dir = m_direction;
                if(dir == OidReplDirection.OID_REPL_CONS_TO_SUPP)
                {
                    // The suffix is the source replica ID followed by the target replica ID. For
                    // example, consumer "r2" replicating to supplier "r1" gives ";r2r1". A
                    // bidirectional direction leaves the suffix empty.
                    direction = ";" + fo.getConsumer().getReplicaID() + fo.getSupplier().getReplicaID();
                }
                else if (dir == OidReplDirection.OID_REPL_SUPP_TO_CONS)
                {
                    direction = ";" + fo.getSupplier().getReplicaID() + fo.getConsumer().getReplicaID();
                }
            }
        }

        Set<ModificationItem> mItems = new HashSet<ModificationItem>();

        // Included DNs ->  If not null in modifyItems, then it means its changed.
        String inclDN = (String) m_modifiedItems.get("orclIncludedNamingcontexts");
        // A non-null recorded value means the included DN was edited. The current m_inclDN
        // replaces the attribute, not the recorded old value.
        if (inclDN != null)
        {
            String attrName = "orclIncludedNamingcontexts" + direction;

            mItems.add(OidReplUtil.CreateModItem(attrName, m_inclDN, DirContext.REPLACE_ATTRIBUTE));
        }

        // Excluded DNs
        for(String val : m_newExclDN)
        {
            mItems.add(OidReplUtil.CreateModItem("orclExcludedNamingcontexts", val, DirContext.ADD_ATTRIBUTE));
        }

        for(String val : m_removedExclDN)
        {
            mItems.add(OidReplUtil.CreateModItem("orclExcludedNamingcontexts", val, DirContext.REMOVE_ATTRIBUTE));
        }

        // Excluded Attributes
        for(String val : m_newExclAttrs)
        {
            mItems.add(OidReplUtil.CreateModItem("orclExcludedAttributes", val, DirContext.ADD_ATTRIBUTE));
        }

        for(String val : m_removedExclAttrs)
        {
            mItems.add(OidReplUtil.CreateModItem("orclExcludedAttributes", val, DirContext.REMOVE_ATTRIBUTE));
        }

        ModificationItem[] modItems = new ModificationItem[mItems.size()];
        modItems = mItems.toArray(modItems);

        try
        {
            // The same set of modifications is applied to each replica in turn. With no pending
            // changes the loop is never entered and the method still returns true.
            for(count = 0 ; count < ctxList.length && mItems.size() > 0; ++count)
            {
                // The URL is captured before modifying so the error message can name the replica
                // that failed.
                url = (String) ctxList[count].getEnvironment().get(Context.PROVIDER_URL);

                if(modItems.length > 0)
                {
                    ctxList[count].modifyAttributes(m_namingCtxDN, modItems);
                }

                logger.dump("Applying naming context change at {0}",url);                    
            }
        }
        catch (NamingException ne)
        {
            // Replicas earlier in the list keep the changes already applied to them. The pending
            // records are discarded, but record mode and the in-memory values stay as they are.
            String msg = OidReplUtil.getString(8L, new Object[]{m_namingCtxDN, (url==null ? "NULL" : url)});
            logger.error(msg, ne);
            clearChanges();
            throw new OidReplException(msg, ne);
        }

        // Cleanup
        m_isRecordChange = false;
        clearChanges();

        return true;
    }    

    public boolean isRecordChange()
    {
        return m_isRecordChange;
    }

    public void setRecordChange(boolean recordChange, boolean clearChanges)
    {
        // Turning record mode on without clearing keeps any records left from earlier, and they
        // will be sent by the next updateChanges.
        this.m_isRecordChange = recordChange;

        if(clearChanges)
        {
            clearChanges();
        }
    }

    /**
     * Forgets what was recorded without touching the current values, so the in-memory settings
     * keep the edits.
     */
    public void clearChanges()
    {
        m_modifiedItems.clear();

        // Extra collection members needed to be maintained
        m_newExclAttrs.clear();
        m_newExclDN.clear();
        m_removedExclAttrs.clear();
        m_removedExclDN.clear();
    }

    public void cancelChanges()
    {
        // Include Naming DN
        String inclDN = (String)m_modifiedItems.get("orclIncludedNamingcontexts");
        // Restores the pre-edit values only when they were non-null.
        if (inclDN != null)  m_inclDN = inclDN;        
        
        // Direction
        OidReplDirection dir = (OidReplDirection) m_modifiedItems.get("REPL_DIRECTION");
        if(dir != null) m_direction = dir;

        // Undo the addition of all new attributes to the real list
        for(String val : m_newExclAttrs)
        {
            m_exclAttrs.remove(val);        
        }

        // Undo the removal of all attributes from real list on which remove() was called
        for(String val : m_removedExclAttrs)
        {
            m_exclAttrs.add(val);
        }

        // For exclude DN list
        for(String val : m_newExclDN)
        {
            m_exclDN.remove(val);
        }

        for(String val : m_removedExclDN)
        {
            m_exclDN.add(val);
        }

        m_modifiedItems.clear();

        m_newExclAttrs.clear();
        m_newExclDN.clear();
        m_removedExclAttrs.clear();
        m_removedExclDN.clear();
    }

    /**
     * After this call most methods throw NullPointerException, because the collections and the
     * agreement are set to null.
     */
    public void close()
    {
        m_namingCtxDN = null;
        m_namingCtxName = null;
        m_inclDN = null;
        
        if(m_exclDN != null)
        {
            m_exclDN.clear();
            m_exclDN = null;
        }
        
        if(m_exclAttrs != null)
        {
            m_exclAttrs.clear();
            m_exclAttrs = null;
        }
        
        m_direction = null;
        m_agreement = null;
        // This must come before the pending-change sets are nulled, because clearChanges calls
        // clear on each of them.
        clearChanges();
        m_newExclAttrs = null;
        m_newExclDN = null;
        m_removedExclAttrs = null;
        m_removedExclDN = null;
        m_modifiedItems = null;
    }
}
