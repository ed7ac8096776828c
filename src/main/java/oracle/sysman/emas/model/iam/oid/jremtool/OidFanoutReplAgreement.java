/*
 * Models a fanout replication agreement between one supplier replica and one consumer replica,
 * built on the shared agreement state in OidReplAgreement. updateChanges sends recorded edits to
 * both directories: it modifies the agreement entry and adds or removes naming-context entries on
 * the supplier, then does the same work on the consumer. validate checks a new agreement: both
 * directories must be reachable, the name must be unique, both replica IDs must resolve and
 * differ, and no existing agreement may already link the consumer. createNamingContextEntries
 * writes the first naming-context entries on the supplier only.
 */
package oracle.sysman.emas.model.iam.oid.jremtool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;

/**
 * <pre>
 *  SYNOPSIS
 * Represents a fanout replication agreement between two replicas
 * </pre>
 */
public class OidFanoutReplAgreement extends OidReplAgreement {
  /**
   * Both replicas must be set before updateChanges, validate or createNamingContextEntries runs,
   * because each of them uses these fields without a null check.
   */
  private OidReplica   m_supplier;
  private OidReplica   m_consumer;
  private final static OidReplLogger logger = OidReplLogger.getLogger(OidFanoutReplAgreement.class.getName()); 

  public OidFanoutReplAgreement() {
  }

  /**
   * Sets the inherited name and type fields directly; the supplier and consumer stay null until
   * their setters are called.
   */
  public OidFanoutReplAgreement(String agreementName, OidReplAgreement.OidReplAgreementType type) {
    this.m_agreementName = agreementName;
    this.m_agreementType = type;
  }

  public OidReplica getSupplier() {
    return this.m_supplier;
  }

  public void setSupplier(OidReplica supplier) {
    this.m_supplier = supplier;
  }
  
  public OidReplica getConsumer() {
    return this.m_consumer;
  }
  
  public void setConsumer(OidReplica consumer) {
    this.m_consumer = consumer;
  }

  @Override
  public boolean updateChanges() throws OidReplException {
    String direction = null;
    // Nothing is written unless the agreement is in record mode; this case is reported by
    // returning false, not by throwing.
    if (!m_isRecordChange) {
      logger.error("Not in Record mode. updateChanges() cannot be called.");
      return false;
    }
    logger.dump("Updating changes of fanout replication agreement {0}.", this.m_agreementDN);
    Set <ModificationItem> mItems = new HashSet<ModificationItem>();
    // m_modifiedItems only marks which attributes changed; the value sent comes from the current
    // field, so a changed update schedule writes m_updateSchedule with REPLACE.
    String updSchd = (String) m_modifiedItems.get("orclupdateschedule");
    if (updSchd != null)
      mItems.add(OidReplUtil.CreateModItem("orclupdateschedule", m_updateSchedule, 
                                           DirContext.REPLACE_ATTRIBUTE));

    String hiqSchd = (String) m_modifiedItems.get("orclhiqschedule");
    if (hiqSchd != null)
      mItems.add(OidReplUtil.CreateModItem("orclhiqschedule", m_hiqSchedule, 
                                           DirContext.REPLACE_ATTRIBUTE));

    String agrmtName = (String) m_modifiedItems.get("orclagreementname");
    if (agrmtName != null)
      mItems.add(OidReplUtil.CreateModItem("orclagreementname", m_agreementName, 
                                           DirContext.REPLACE_ATTRIBUTE));

    String agrmtType = (String) m_modifiedItems.get("orclagreementtype");
    if (agrmtType != null)
      mItems.add(OidReplUtil.CreateModItem("orclagreementtype", m_agreementType.toString(), 
                                           DirContext.REPLACE_ATTRIBUTE));

    String connType = (String) m_modifiedItems.get("orclldapconnkeepalive");
    if (connType != null)
      mItems.add(OidReplUtil.CreateModItem("orclldapconnkeepalive", 
                                           (this.m_connKeepAlive ? "1" : "0"), 
                                           DirContext.REPLACE_ATTRIBUTE));

    String replID = (String) m_modifiedItems.get("orclreplicationid");
    if (replID != null)
      mItems.add(OidReplUtil.CreateModItem("orclreplicationid", this.m_orclReplicationID, 
                                           DirContext.REPLACE_ATTRIBUTE));

    LdapContext supCtx = null;
    LdapContext conCtx = null;
    // Both contexts are fetched before any write, so if either directory can't be reached its
    // OidReplException propagates before the supplier is changed.
    supCtx = this.m_supplier.getDirContext();
    conCtx = this.m_consumer.getDirContext();
    
    ModificationItem[] modItems = new ModificationItem[mItems.size()];
    modItems = mItems.toArray(modItems);

    try {
      // An empty modification array is skipped instead of sent, so a change set that only adds or
      // removes naming contexts still works.
      if (modItems.length > 0)
        supCtx.modifyAttributes(this.m_agreementDN, modItems);
      for (OidReplNamingContext newCtx : this.m_newNamingContexts) {
        OidReplNamingContext.OidReplDirection dir = newCtx.getDirection();
        // Direction strings name the source replica and then the target: with supplier "r1" and
        // consumer "r2", supplier-to-consumer gives ";r1$r2" and the reverse gives ";r2$r1". A
        // context with any other direction reuses the last string computed, which is null at the
        // start.
        if (dir == OidReplNamingContext.OidReplDirection.OID_REPL_SUPP_TO_CONS)
          direction = String.format(";%s$%s", this.m_supplier.getReplicaID(), this.m_consumer.getReplicaID());
        else if (dir == OidReplNamingContext.OidReplDirection.OID_REPL_CONS_TO_SUPP)
          direction = String.format(";%s$%s", this.m_consumer.getReplicaID(), this.m_supplier.getReplicaID());
        this.m_supplier.createNamingContextEntry(this.m_agreementDN, newCtx, direction);
      }
        
      for (OidReplNamingContext delCtx : this.m_removedNamingContexts)
        this.m_supplier.deleteEntry(delCtx.getIncludedNamingCtxDN(), true);
    } catch (NamingException ne) {
      String msg = OidReplUtil.getString(9,  this.m_agreementDN, this.m_supplier.getHost(), this.m_supplier.getPort());
      logger.error(msg, ne);
      // When the supplier fails, the base clearChanges runs before the exception is thrown, and
      // the consumer is never written.
      super.clearChanges();
      throw (new OidReplException(msg, ne));
    }

    try {
      if (modItems.length > 0)
        conCtx.modifyAttributes(this.m_agreementDN, modItems);
      // Computes the direction of each context in the same way as the supplier loop.
      direction = null;
      for (OidReplNamingContext newCtx : this.m_newNamingContexts) {
        OidReplNamingContext.OidReplDirection dir = newCtx.getDirection();
        if (dir == OidReplNamingContext.OidReplDirection.OID_REPL_SUPP_TO_CONS)
          direction = String.format(";%s$%s", this.m_supplier.getReplicaID(), this.m_consumer.getReplicaID());
        else if (dir == OidReplNamingContext.OidReplDirection.OID_REPL_CONS_TO_SUPP)
          direction = String.format(";%s$%s", this.m_consumer.getReplicaID(), this.m_supplier.getReplicaID());
        m_consumer.createNamingContextEntry(m_agreementDN, newCtx, direction);
      }
        
      for (OidReplNamingContext delCtx : this.m_removedNamingContexts) {
        this.m_consumer.deleteEntry(delCtx.getIncludedNamingCtxDN(), true);
      }
    } catch (NamingException ne) {
      // Unlike the supplier path, a consumer failure throws without calling clearChanges, and by
      // this point the supplier writes have already been made.
      String msg = OidReplUtil.getString(9,  this.m_agreementDN, this.m_consumer.getHost(), this.m_consumer.getPort());
      logger.error(msg, ne);
      throw (new OidReplException(msg, ne));
    }
    
    // Recorded changes are cleared, and record mode ends, only after both directories have
    // accepted every write.
    this.m_modifiedItems.clear();
    this.m_isRecordChange = false;
    return true;
  }

  @Override
  public List<String> validate(OidReplContext replContext) throws OidReplException {
    String msg = null;
    LdapContext supCtx = null;
    LdapContext conCtx = null;
    List<String> messages = new ArrayList<String>();
    try {
      supCtx = this.m_supplier.getDirContext();
    } catch (OidReplException ore) {
      logger.error(ore, "Validation failed.");
      messages.add(ore.getMessage());
    }
    
    try {
      conCtx = this.m_consumer.getDirContext();
    } catch (OidReplException ore) {
      logger.error(ore, "Validation failed.");
      messages.add(ore.getMessage());
    }

    // Each later check reads a directory, so they run only when both contexts were obtained;
    // otherwise only the connection errors are returned.
    if (supCtx != null && conCtx != null) {
      if (this.m_agreementName == null || this.m_agreementName.trim().equals("")) {
        msg = OidReplUtil.getString(38);
        logger.error(msg);
        messages.add(msg);
      } else {
        List<? extends OidReplAgreement> agrmts = replContext.getAgreements();
        for (OidReplAgreement agrmt : agrmts) {
          // Names are compared trimmed and without regard to case, so " Agr1" clashes with "agr1";
          // the loop stops at the first clash, so at most one message is added.
          if (agrmt.getAgreementName().trim().equalsIgnoreCase(this.m_agreementName.trim())) {
            msg = OidReplUtil.getString(39, this.m_agreementName, agrmt.getAgreementDN());
            logger.error(msg);
            messages.add(msg);
            break;
          }
        }
      }

      try {
        // A failure here only adds its message; the ID read afterward is still checked for null.
        this.m_consumer.setReplicaID();
      } catch (OidReplException ore) {
        messages.add(ore.getLocalizedMessage());
      }
      String consId = this.m_consumer.getReplicaID();
      if (consId == null) {
        msg = OidReplUtil.getString(11, this.m_consumer.getHost(), this.m_consumer.getPort());
        messages.add(msg);
        logger.error(msg);
      }
      
      try {
        this.m_supplier.setReplicaID();
      } catch (OidReplException ore) {
        messages.add(ore.getLocalizedMessage());
      }
      String supId = this.m_supplier.getReplicaID();
      if (supId == null) {
        msg = OidReplUtil.getString(11, this.m_supplier.getHost(), this.m_supplier.getPort());
        messages.add(msg);
        logger.error(msg);
      }

      // The consumer search below needs both IDs and two different replicas, so a missing or
      // shared ID ends validation here.
      if ((consId != null) && (supId != null)) {
        if (consId.equalsIgnoreCase(supId)) {
          msg = OidReplUtil.getString(40, consId);
          messages.add(msg);
          logger.error(msg);
          return messages;
        }
      } else return messages;

      SearchControls srchConstraints = new SearchControls();
      NamingEnumeration<SearchResult> res = null;
      try {
        srchConstraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
        // Subtree search on the consumer under cn=replication configuration; each agreement entry
        // found that already links the consumer adds one message naming that entry.
        res =
            conCtx.search("cn=replication configuration", "(objectclass=orclreplagreemententry)", srchConstraints);
        while (res.hasMore()) {
          SearchResult sr = res.next();
          String agrmntDN = sr.getNameInNamespace();        
          String replid = OidReplUtil.getReplicaIdFromDN(agrmntDN);
          // The agreement's own DN names the consumer, so its attributes are not examined.
          if (replid.equalsIgnoreCase(consId)) {
            messages.add(OidReplUtil.getString(12, consId, agrmntDN));
            continue;
          }

          Attributes atrs = sr.getAttributes();
          Attribute replicas = null;
          replicas = OidReplUtil.getRequiredAttribute("orclreplicadn", atrs, true);
          // If orclreplicadn is present, only its values are checked, each a replica DN turned
          // into an ID, and orcldirreplgroupdsas is skipped for that entry; the latter's values
          // are compared directly as IDs.
          if (replicas != null) {
            NamingEnumeration<?> vals = replicas.getAll();
            while ((vals != null) & (vals.hasMore())) {
              replid = OidReplUtil.getReplicaIdFromDN((String) vals.next());
              if (replid.equalsIgnoreCase(consId)) {
                messages.add(OidReplUtil.getString(12, consId, agrmntDN));
                break;
              }
            }
            continue;
          }

          replicas = OidReplUtil.getRequiredAttribute("orcldirreplgroupdsas", atrs, true);
          if (replicas != null) {
            NamingEnumeration<?> vals = replicas.getAll();
            while ((vals != null) & (vals.hasMore())) {
              replid = (String) vals.next();
              if ((replid != null) && (replid.equalsIgnoreCase(consId))) {
                messages.add(OidReplUtil.getString(12, consId, agrmntDN));
                break;
              }
            }
            continue;
          }
        }
      } catch (NamingException ne) {
        // A search failure adds its message, so the method returns the list instead of null.
        messages.add(ne.getMessage());
      }

      if (messages.size() > 0)
        return messages;
      return null;
    } 
    return messages;
  }

  /**
   * Creates the naming-context container under the agreement DN on the supplier, then one entry
   * per configured context, with direction strings built as in updateChanges; nothing is written
   * to the consumer here.
   */
  public void createNamingContextEntries() throws OidReplException {
    int count = 0;
    String direction = null;
    // Works on a copy of the map's values; the Vector copy is cleared in finally, which leaves
    // m_namingContexts itself unchanged.
    List<OidReplNamingContext> nctxs =
      new Vector<OidReplNamingContext>(this.m_namingContexts.values());

    logger.dump("Creating naming context entries for {0} at ldap://{1}:{2}", this.m_agreementDN,
                this.m_supplier.getHost(), this.m_supplier.getPort());
    this.m_supplier.createNamingContextContainerEntry(this.m_agreementDN);
    try {
      for (OidReplNamingContext ctx : nctxs) {
        count++;
        OidReplNamingContext.OidReplDirection dir = ctx.getDirection();
        if (dir == OidReplNamingContext.OidReplDirection.OID_REPL_SUPP_TO_CONS)
          direction = String.format(";%s$%s", this.m_supplier.getReplicaID(), this.m_consumer.getReplicaID());
        else if (dir == OidReplNamingContext.OidReplDirection.OID_REPL_CONS_TO_SUPP)
          direction = String.format(";%s$%s", this.m_consumer.getReplicaID(), this.m_supplier.getReplicaID());
        this.m_supplier.createNamingContextEntry(this.m_agreementDN, ctx, direction);
      }
    } finally {
      nctxs.clear();
    }
  }
  
  @Override
  public void close()
  {
    // The base agreement state is released first, then this class's replica references.
    super.close();
    m_supplier = null;
    m_consumer = null;
  }
}
