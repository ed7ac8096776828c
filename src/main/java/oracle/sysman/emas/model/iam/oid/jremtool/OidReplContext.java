package oracle.sysman.emas.model.iam.oid.jremtool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.LdapName;

import oracle.ldap.util.ber.BERDecoder;
import oracle.ldap.util.ber.DecodeException;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplAgreement.OidReplAgreementType;

/**
 *
 * OidReplContext class encapsulates the specific functionality and
 * LDAP operations needed to discover, configure, monitor, and diagnose OID
 * replication deployments.
 *
 */

public class OidReplContext
{
  private Map<String, OidReplAgreement> m_agreements;
  private Map<String, OidReplica> m_replicas;
  private OidReplica m_userSuppliedReplica;
  private static final OidReplLogger m_logger =
    OidReplLogger.getLogger(OidReplContext.class.getName());

  /** List of String errors indicating any configuration problems that have
   * been detected in this OidReplContext
   */
  private List<String> m_errorMessages = new ArrayList<String>();

  /**
   * ReplContext constructor which is initialized with a host, oid port, bind dn and password.
   * This will establish all replications agreements associated with the replication
   * deployment.  First it obtains the replica-specific information with an ldap
   * client to the "cn=replication configuration" entry and then reads all
   * associated replication agreements.
   *
   * Retrieve all replica specific information from the OID as the part of this constructor.
   * it is done by hitting cn=replication configuration.
   *
   * @deprecated
   * this one is replaced by{@link OidReplContext#OidReplContext(String host, int port,String dn, String pwd,  boolean isReplBind)}
   * which clearly specifies if the bind DN,PWD or repl bind DN,PWD are being used for binding to LDAP.
   *
   * @param host OID hostname
   * @param port OID port
   * @param dn Oracle Internet Directory Admin DN (e.g., cn=orcladmin)
   * @param pwd Oracle Internet Directory Admin Password
   * @throws OidReplException
   */
  @Deprecated
  public OidReplContext(String host, int port, String dn, String pwd) throws
                                                                      OidReplException
  {
    m_userSuppliedReplica = new OidReplica();
    m_userSuppliedReplica.setHost(host);
    m_userSuppliedReplica.setPort(port);
    m_userSuppliedReplica.setBindDN(dn);
    m_userSuppliedReplica.setBindPwd(pwd);
    // The replica ID is read from the server with these credentials before the replica and
    // agreement scans below run.
    m_userSuppliedReplica.setReplicaID(OidReplUtil.getReplicaId(host, port, dn,
                                                                pwd));
    m_logger.dump("OidReplContext initialized with host {0} port {1}" +
               "dn {2}.", host, String.valueOf(port), dn);
    m_replicas = getAllReplicas(m_userSuppliedReplica);
    m_logger.dump("Got all replicas");
    m_agreements = getAllAgreements(m_userSuppliedReplica);
    m_logger.dump("Got all agreements");
  }


  /**
   * ReplContext constructor which is initialized with a host, oid port, bind dn and password and a flag
   * which indicates whether the bind DN,PWD are Repl Bind DN,PWD or normal Oracle Internet Directory
   * Admin DN, PWD.
   *
   * If the isReplBind is true, the bind DN and PWD are Replication Bind DN and PWD.
   * if the isReplBind is false, the bind DN and PWD are simply Oracle Internet Directory Admin DN, PWD.
   *
   * This will establish all replications agreements associated with the replication
   * deployment.  First it obtains the replica-specific information with an ldap
   * client to the "cn=replication configuration" entry and then reads all
   * associated replication agreements.
   *
   * Retrieve all replica specific information from the OID as the part of this constructor.
   * it is done by hitting cn=replication configuration.
   * @throws OidReplException
   */
  public OidReplContext(String host, int port, String dn, String pwd, boolean isReplBind) throws OidReplException {
    m_userSuppliedReplica = new OidReplica();
    m_userSuppliedReplica.setHost(host);
    m_userSuppliedReplica.setPort(port);
    m_userSuppliedReplica.setReplicaID(OidReplUtil.getReplicaId(host, port, dn,pwd));

    // In replication-bind mode the credentials are stored as the replication DN and password
    // rather than as the admin bind.
    if ( isReplBind ) {
      m_userSuppliedReplica.setReplDNAsBindDN(dn);
      m_userSuppliedReplica.setReplPwdAsBindPwd(pwd);
      m_logger.dump("OidReplContext initialized with host {0} port {1}" +
                 " dn {2} in replication bind mode.", host, String.valueOf(port), dn);
    }
    else {
      m_userSuppliedReplica.setBindDN(dn);
      m_userSuppliedReplica.setBindPwd(pwd);
      m_userSuppliedReplica.setIsReplBind(false);
      m_logger.dump("OidReplContext initialized with host {0} port {1}" +
                 " dn {2} in normal bind mode.", host, String.valueOf(port), dn);
    }

    //Get all replicas for the user supplied host and port
    m_logger.dump("Scanning replication configuration entries...");
    m_replicas = getAllReplicas(m_userSuppliedReplica);
    m_logger.dump("Got all replicas.");

    //Get all agreements for the user supplied host and port
    m_logger.dump("Scanning all replication agreement entries...");
    m_agreements = getAllAgreements(m_userSuppliedReplica);
    m_logger.dump("Got all agreements.");
  }

  /**
   * Refresh DRG information by reading the replica and agreements from cn=replication configuration
   * @throws OidReplException
   */

  public void refreshDRGInformation() throws OidReplException {

    //clear all existing error messages on the context
    m_errorMessages.clear();

    //Disconnect the agreements of this user supplied replica
    if (m_agreements != null) {
      Collection<OidReplAgreement> allAgrmts = m_agreements.values();
      if (allAgrmts != null) {
        for (OidReplAgreement agrmt : allAgrmts) {
          agrmt.close();
        }
      }
      m_agreements.clear();
      m_agreements = null;
    }

    //Disconnect the replicas of this user supplied replica
    if (m_replicas != null) {
      //remove the user supplied replica from the replica list
      m_replicas.remove(m_userSuppliedReplica.getReplicaID().toLowerCase());
      Collection<OidReplica> replicas = m_replicas.values();
      if (replicas != null) {
        for (OidReplica replica : replicas) {
          replica.close();
        }
      }
      m_replicas.clear();
      m_replicas = null;
    }

    //Recreate the replicas of the user replica
    m_logger.dump("Rescanning replication configuration entries...");
    // Replicas must be loaded before agreements, because the agreement scan resolves supplier and
    // consumer IDs through m_replicas.
    m_replicas = getAllReplicas(m_userSuppliedReplica);
    m_logger.dump("Got all replicas.");

    //Recreate the agreements of the user replica
    m_logger.dump("Rescanning all replication agreement entries...");
    m_agreements = getAllAgreements(m_userSuppliedReplica);
    m_logger.dump("Got all agreements.");

  }

  /**
   * Find replica for the given ID (Replica ID)
   *
   * @param replicaid ID of the Replica (UUID)
   * @return Found replica object
   */
  public OidReplica getReplica(String replicaid) {
    if (null == replicaid) {
      return null;
    }
    // Keys are lower case, so replica ID lookups ignore case.
    return m_replicas.get(replicaid.toLowerCase());
  }

  /**
   * Find agreement for the given name (metadata).
   *
   * @param agreementName Replication Agreement Name
   * @return Found agreement
   */
  public OidReplAgreement getAgreement(String agreementName) {
    if (agreementName == null) {
      return null;
    }

    return m_agreements.get(agreementName.toLowerCase());
  }

  /**
   * Find agreement for the given supplier and consumer replica
   *
   * @param Supplier the replica supplying changes
   * @param Consumer the replica receiving changes
   * @return Found agreement or null if not found
   */
  public OidReplAgreement getAgreement(OidReplica Supplier, OidReplica Consumer)
  {

    Iterator<Map.Entry<String, OidReplAgreement>> it =
      m_agreements.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, OidReplAgreement> mentry = it.next();
      OidReplAgreement agrmt = mentry.getValue();
      // Only non-multimaster agreements are cast and compared; a multimaster agreement is never
      // returned from this lookup. The supplier and consumer arguments must not be null.
      if (agrmt.getAgreementType() != OidReplAgreementType.OID_MULTIMASTER) {
        //Fan out agreement
        OidFanoutReplAgreement fanout = (OidFanoutReplAgreement) agrmt;
        if (fanout.getConsumer().getReplicaID().equalsIgnoreCase(Consumer.getReplicaID()) &&
            fanout.getSupplier().getReplicaID().equalsIgnoreCase(Supplier.getReplicaID())) {
          return fanout;
        }
      }
    }
    return null;
  }

  /** Get all agreements corresponding to currently configured replicas.
   * @return all agreements corresponding to currently configured replicas.
   */
  public List<? extends OidReplAgreement> getAgreements()
  {
    // A new list is returned, so changing it does not change the context's map.
    List<? extends OidReplAgreement> listAgreements =
      new ArrayList(m_agreements.values());
    return listAgreements;
  }

  /**
   * Get all currently configured replicas.
   * @return all currently configured replicas.
   */
  public List<OidReplica> getReplicas()
  {
    List<OidReplica> listReplicas = new ArrayList(m_replicas.values());
    return listReplicas;
  }

  /**
   * add the provided replica to the current context.
   * @param replica the replica to add to the context.
   */
  public void addReplicaToContext(OidReplica replica)
  {
    // Entries with a null ID are ignored silently. An existing replica under the same ID is
    // replaced.
    if(replica!=null && replica.getReplicaID()!=null){
      m_replicas.put(replica.getReplicaID().toLowerCase(), replica);
    }
  }

  /**
   * Remove the provided replica from the existing list
   * @param replica target replica to removed from the list
   */
  public void removeReplicaFromTheList(OidReplica replica)
  {
    if (replica != null) {
      // Unlike the add method, this method does not check for a null ID, so a replica without an
      // ID throws NullPointerException here.
      m_replicas.remove(replica.getReplicaID().toLowerCase());
      replica.close();
    }
  }

  /**
   * Remove the provided agreement from the existing list
   * @param agrmt target agreement to be removed from the current list
   */
  public void removeAgreementFromTheList(OidReplAgreement agrmt)
  {
    if (agrmt != null) {
      //Agreements are keyed by their lower case name
      if (agrmt.getAgreementName() != null) {
        m_agreements.remove(agrmt.getAgreementName().toLowerCase());
      }
      agrmt.close();
    }
  }

  /**
   * Add the given replication agreement to Replication DRG.  Replicas in the
   * context must include both the consumer and the supplier.
   *
   * @param agrmt replication agreement that needs to be added to the DIT
   * @return true if the addition of the agreement is okay.
   * @throws OidReplException throws exceptions if a problem occurs.
   */
  public boolean addAgreement(OidReplAgreement agrmt) throws OidReplException
  {

    //Make sure that there are no errors in the agreement
    List<String> messages = agrmt.validate(this);
    // Only the first validation message goes into the exception; any others are dropped.
    if (messages != null && messages.size() > 0) {
      String msg =
        OidReplUtil.getString(13, new Object[] { messages.get(0) });
      m_logger.error(msg);
      throw new OidReplException(msg);
    }

    // sync schema between the replicas
    syncSchema(agrmt);
    // sync catalog between the replicas
    syncCatalog(agrmt);
    // sync RootDSE ACI between the replicas
    syncRootDSEACIs(agrmt);

    // Both one-way and two-way agreements take the fanout path; any other type is assumed to be
    // multimaster and is cast to that class.
    if (0 ==
        agrmt.getAgreementType().compareTo(OidReplAgreementType.OID_ONEWAY) ||
        0 ==
        agrmt.getAgreementType().compareTo(OidReplAgreementType.OID_TWOWAY)) {
      addFanoutReplAgreement((OidFanoutReplAgreement) agrmt);
    } else {
      addMultimasterReplAgreement((OidMultimasterReplAgreement) agrmt);
    }
    return true;
  }

  /**
   * Add the given one way or two way replication agreement to Replication DRG.  Replicas in the
   * context must include both the consumer and the supplier.
   *
   * @param foagrmt replication agreement to be added to the DRG
   * @throws OidReplException throws exceptions if a problem occurs.
   */

  private void addFanoutReplAgreement(OidFanoutReplAgreement foagrmt) throws
                                                                      OidReplException
  {
    OidReplica supplier = foagrmt.getSupplier();
    OidReplica consumer = foagrmt.getConsumer();
    // The ID is computed from m_agreements before the new agreement is added to it, so two
    // additions without a refresh in between still get distinct IDs only because the new agreement
    // is put into m_agreements at the end of this method.
    String agrmtId = getMaxAgrmtID();


    //Add the secondary URI for supplier and return
    try {
      // A failure to add the secondary URI only produces a warning; the agreement is still
      // configured.
      supplier.checkAndAddSecondaryURI();
    } catch (OidReplException ore) {
      m_logger.warn("Failed to add URI for " +
                        "ldap://{0}:{1}",
                    new String[]{ supplier.getHost(),
                    String.valueOf(supplier.getPort())
                    },
                    ore);
    }

    try {
      consumer.checkAndAddSecondaryURI();
    } catch (OidReplException ore) {
      m_logger.warn("Failed to add URI for " +
                        "ldap://{0}:{1}",
                    new String[]{ consumer.getHost(),
                    String.valueOf(consumer.getPort())
                    },
                    ore);
    }

    //Setting oracle oid replica state attribute value as "1"
    supplier.AlterReplicaState("1");

    //Setting oracle oid replica state attribute value as "1"
    consumer.AlterReplicaState("1");


    m_logger.debug("Configuring {0} "+
               "replication between ldap://{1}:{2} {3} and ldap://{4}:{5} {6}",foagrmt.getAgreementType().toString(),supplier.getHost(),
               String.valueOf(supplier.getPort()),supplier.getReplicaID(),
               consumer.getHost(),String.valueOf(consumer.getPort()),consumer.getReplicaID());
     /*orclreplicationdipdrpasswordvalue attribute needs to be only set if agreement
     *needs to inherit it from the replica.
     */
    List<? extends OidReplAgreement> agrmtList=supplier.getSupplierAgreements(true);

    // The DIP repository value is changed only if the supplier already supplies at least one
    // agreement.
    if((agrmtList!=null) && (agrmtList.size()>0)){
    supplier.AlterDIPRepositoryValue(true);
  }
    //Alter consumer replica's type if agreement is one way
    if (foagrmt.getAgreementType() ==  OidReplAgreementType.OID_ONEWAY){
      consumer.AlterReplicaType("1");
      consumer.setReplicaRWMode(true);
    }
    else {
      consumer.setReplicaRWMode(false);
    }

    //Create agreement entry in both supplier and consumer replicas
    OidReplUtil.createFanoutReplAgreementEntry(agrmtId, foagrmt);

    //Create naming context entry in the agreement both supplier and
    //consumer replicas
    foagrmt.createNamingContextEntries();

    //Copying replica sub entries of the consumer to all other replicas in the replica topology except supplier
    List<OidReplEntry> entries =
      consumer.getEntriesSortedByParentFirst("cn=replication configuration",
                                             SearchControls.SUBTREE_SCOPE,
                                             "(objectclass=*)");

    Set<LdapName> exclDNs = OidReplUtil.getStandardExcludedDNs();
    //Copy entries between supplier and consumer
    OidReplUtil.copyEntries(supplier, consumer, "cn=replication configuration",
                            SearchControls.SUBTREE_SCOPE, "(objectclass=*)",
                            exclDNs,true);

    //Copy entries from consumer to other replicas
    List<OidReplica> listReplicas = new ArrayList(m_replicas.values());
    // The consumer is removed so that its own entries are not copied back onto it; the supplier
    // stays in the list at this point.
    listReplicas.remove(consumer);
    OidReplUtil.copyEntries(listReplicas, entries, exclDNs,true);

    //copying the agreement entry of the supplier
    //to all other replicas in the replica topology except consumer.
    listReplicas.remove(supplier);
    OidReplUtil.copyEntries(supplier, listReplicas,
                            foagrmt.getAgreementDN(),
                            SearchControls.SUBTREE_SCOPE, "(objectclass=*)",
                            null,true);


    //Add the newly added agreement to member varaibles
    m_replicas.put(supplier.getReplicaID().toLowerCase(), supplier);
    m_replicas.put(consumer.getReplicaID().toLowerCase(), consumer);
    // Agreements are keyed by lower-case name; every lookup in this class lower-cases its key to
    // match.
    m_agreements.put(foagrmt.getAgreementName().toLowerCase(), foagrmt);

    //Add the replication agreement to supplier and consumer
    supplier.addAgreement(foagrmt);
    consumer.addAgreement(foagrmt);

    if (entries != null) {
      entries.clear();
    }

  }

  /**
   * Add the given multimaster replication agreement to Replication DRG.
   *
   * @param mmagrmt replication agreement to be added to the DRG
   * @throws OidReplException throws exceptions if a problem occurs.
   */
  private void addMultimasterReplAgreement(OidMultimasterReplAgreement mmagrmt) throws
                                                                        OidReplException
  {

    OidReplica primReplica = mmagrmt.getPrimaryReplica();
    List<OidReplica> replicas = mmagrmt.getMultimasterReplicas();
    int count = 0;
    String agrmtId = getMaxAgrmtID();
    List<List<OidReplEntry>> cacheList = null;
    List<OidReplica> newList = null;
    Set<LdapName> exclDNs = OidReplUtil.getStandardExcludedDNs();

    try {
      // Iterating through the each replica that is part of the multimaster agreement.

      for (count = 0; count < replicas.size(); count++) {

        OidReplica tempReplica = replicas.get(count);

        //Add the secondary URI for replica and return
        try
          {
            tempReplica.checkAndAddSecondaryURI();
          }
         catch (OidReplException ore) {
          m_logger.warn("Failed to add URI for ldap://{0}:{1}",
                        new String[]{ tempReplica.getHost(),
                        String.valueOf(tempReplica.getPort())
                        },
                        ore);
          }
        /*orclreplicationdipdrpasswordvalue attribute needs to be only set if agreement
         *needs to inherit it from the replica.
         */
        List<? extends OidReplAgreement> agrmtList=tempReplica.getSupplierAgreements(true);
          if((agrmtList!=null) && (agrmtList.size()>0)){
            tempReplica.AlterDIPRepositoryValue(true);
        }

        //Setting replica state
        tempReplica.AlterReplicaState("1");

        //Making replicas of the multimaster agreement to be capable of
        //replicating data among themselves
        tempReplica.AlterReplicaType("0");
      }

      //Creating the agreement entry under the "replica configuration" on the primary replica

      String agreementDN = String.format("orclagreementid=%s,orclreplicaid=%s,cn=replication configuration",agrmtId, primReplica.getReplicaID());

      mmagrmt.setAgreementDN(agreementDN);
      mmagrmt.setAgreementID(agrmtId);

      OidReplUtil.createMultimasterReplAgreementEntry(agrmtId, mmagrmt);

      mmagrmt.createNamingContextEntries();

      //Copying the sub entries of the replcias to all the other replicas
      //which are part of the multimaster aggreement
      cacheList = new ArrayList<List<OidReplEntry>>();

      //Retrieves and caches sub entries of all the replicas
      for (count = 0; count < replicas.size(); count++) {
        OidReplica replica = replicas.get(count);
        cacheList.add(count, replica.getEntriesSortedByParentFirst("cn=replication configuration", SearchControls.SUBTREE_SCOPE,
                                                                 "(objectclass=*)"));

      }

      //Creating a temeporary list for storing replica objects which are part of current agreement
      //This temperory list will be used in the copy of sub entires.
      newList = new ArrayList<OidReplica>();

      //Retrieves the replica objects from multimaster list and store it in
      //newList
      for (count = 0; count < replicas.size(); count++) {
        newList.add(count, replicas.get(count));
      }

      //Copying the sub entries of each replica to all the other replicas which
      //are part of the current agreement.
      for (count = 0; count < replicas.size(); count++) {
        // The replica at index count is taken out so that its own entries are copied only to the
        // others, then put back at the same index, which keeps newList index-aligned with
        // cacheList for the next pass.
        OidReplica replica = newList.remove(count);
        List<OidReplEntry> entries = cacheList.get(count);
        OidReplUtil.copyEntries(newList, entries, exclDNs,true);
        //Getting back the replica object
        newList.add(count, replica);
      }

      //clearing the newList after the copy replica sub entries
      newList.clear();

      //Adding multimaster agreement to each replica
      for (count = 0; count < replicas.size(); count++) {
        OidReplica replica = replicas.get(count);
        replica.addAgreement(mmagrmt);
        //Updating m_replicas with remote replica information.
        m_replicas.put(replica.getReplicaID().toLowerCase(), replica);

      }

      //Adding multimaster agreement to the context
      m_agreements.put(mmagrmt.getAgreementName().toLowerCase(),
                       mmagrmt);

      // Statistics are recomputed for all agreements, including the one just added.
      refreshQueueStatistics();
    } finally {
      if (newList != null) {
        newList.clear();
      }
      if (cacheList != null) {

        for (count = 0; count < cacheList.size(); count++) {
          List<OidReplEntry> Entries = cacheList.get(count);
          Entries.clear();
        }

        cacheList.clear();
      }
    }
  }

  /**
   * This method is responsible generating the agreement id for the each replica that is part
   * of replication agreement. This will get all the agreements which are returned by getAllAgreements()
   * and continue until the last agreement.This will generate the agreementid for the latest repliation
   * agreement.
   * @return String value of the generated agreement id, for the latest replication agreement.
   */
  private String getMaxAgrmtID()
  {

    Iterator<Map.Entry<String, OidReplAgreement>> agrmtIterator =
      m_agreements.entrySet().iterator();

    // The floor of 2 means the first generated ID is at least 000003 even when no agreements
    // exist. For example, with existing IDs 000002 and 000007 the result is "000008".
    int maxAgrmtID = 2;
    int temp = 0;
    while (agrmtIterator.hasNext()) {
      Map.Entry<String, OidReplAgreement> mentry = agrmtIterator.next();
      OidReplAgreement agrmt = mentry.getValue();
      // Every agreement in the map must carry a numeric ID; a null or non-numeric ID throws
      // NumberFormatException and stops ID generation.
      temp = Integer.parseInt(agrmt.getAgreementID());
      if (temp > maxAgrmtID) {
        maxAgrmtID = temp;
      }
    }
    // IDs are zero-padded to six digits; values above 999999 simply grow longer.
    String AgrmtId = String.format("%06d",(maxAgrmtID + 1));
    return AgrmtId;
  }

  /**
   * Remove the given one way or two way replication agreement from Replication DRG.
   *
   * @param fanoutAgrmt replication agreement to be removed from the DRG
   * @throws OidReplException throws exceptions if a problem occurs.
   */
  public void deleteFanoutReplAgreement(OidFanoutReplAgreement fanoutAgrmt) throws
                                                                            OidReplException
  {
    OidReplica conReplica = fanoutAgrmt.getConsumer();
    OidReplica supReplica = fanoutAgrmt.getSupplier();

    String conReplicaSubEntryDN = conReplica.getReplicaSubEntryDN();

    //Agreement entry to be deleted
    String agrmtDN = fanoutAgrmt.getAgreementDN();


    Collection<OidReplica> replicas = m_replicas.values();

    // The check runs first, before anything is deleted, so a consumer that also supplies other
    // replicas aborts the whole delete with no changes made.
    for (OidReplica replica : replicas) {
      if (replica.equals(conReplica) || replica.equals(supReplica)) {
        continue;
      }

      //Check if the current replica is a supplier of the consumer
      //to be deleted.
      boolean isConReplicaASupplier = replica.isSupplier(conReplica);

      //Throw exception if the consumer is a hub for some other replicas
      if (isConReplicaASupplier) {
        String msg =
          OidReplUtil.getString(42, new Object[]{ fanoutAgrmt.getAgreementName(), conReplica.getReplicaID() });
        m_logger.error(msg);
        throw new OidReplException(msg);
      }
    }

    //Delete the agreement entry from consumer
    conReplica.deleteEntry(agrmtDN,false);

    //Delete the supplier subentry from consumer
    conReplica.deleteEntry(supReplica.getReplicaSubEntryDN(),false);

    // Delete agreement
    conReplica.deleteAgreement(fanoutAgrmt);

    //Altering state attribute value of the replica as "1"
    conReplica.AlterReplicaState("1");

    //Altering replica type as "0"
    conReplica.AlterReplicaType("0");


    //Delete agreement and consumer subentry from supplier
    supReplica.deleteEntry(agrmtDN,false);
    supReplica.deleteEntry(conReplica.getReplicaSubEntryDN(),false);

    // Delete agreement
    supReplica.deleteAgreement(fanoutAgrmt);

    // This loop iterates the live values view of m_replicas, which refreshDRGInformation replaces
    // only after the loop has finished.
    for (OidReplica replica : replicas) {
      if (replica.equals(conReplica) || replica.equals(supReplica)) {
        continue;
      }

      //Delete the agreement and consumer entries from the third node in the topology.
      replica.deleteEntry(agrmtDN,true);
      // The consumer's subentry DN was captured before any deletes, so it is still available after
      // the consumer has been changed.
      replica.deleteEntry(conReplicaSubEntryDN,true);

      //delete the subentry of the current replica from consumer.
      conReplica.deleteEntry(replica.getReplicaSubEntryDN(),true);

    }

    //Refreshing DRG Information
    refreshDRGInformation();
  }

  /**
   * Delete a multi master replication agreement from oid based repli topology.
   *
   * @param mmAgrmt Multi master replication agreement to be delted.
   * @throws OidReplException throws exception if any issues.
   */
  public void deleteMultimasterAgreement(OidMultimasterReplAgreement mmAgrmt) throws
                                                                           OidReplException
  {
    String agrmtDN = mmAgrmt.getAgreementDN();
    List<OidReplica> mmReplicas = mmAgrmt.getMultimasterReplicas();
    Collection<OidReplica> allReplicas = m_replicas.values();

    m_logger.dump("Deleting multimaster replication agreement {0}",
               agrmtDN);
    for (OidReplica replica : allReplicas) {
      //If the current replica is part of multimaster agreement move on
      if (mmAgrmt.isPartOfThisAgreement(replica)) {
        continue;
      }

      for (OidReplica mmReplica : mmReplicas) {
        //If multimaster replica is not a supplier of the current replica
        //delete the subentries from each other
        if (!replica.isSupplier(mmReplica)) {
          mmReplica.deleteEntry(replica.getReplicaSubEntryDN(), true);
          replica.deleteEntry(mmReplica.getReplicaSubEntryDN(),true);
        }
      }

      //Delete the agreement entry replica other than multimaster replica
      replica.deleteEntry(agrmtDN,true);

    }

    //Disconnect each multimaster replica from each other.
    for (OidReplica outerReplica : mmReplicas) {
      //Deleting multimaster agreement on replica
      outerReplica.deleteEntry(agrmtDN,false);

      // Delete agreement
      outerReplica.deleteAgreement(mmAgrmt);


      // Each member removes the subentries of every other member; its own subentry stays.
      for (OidReplica innerReplica : mmReplicas) {
        if (innerReplica.equals(outerReplica)) {
          continue;
        }
        outerReplica.deleteEntry(innerReplica.getReplicaSubEntryDN(), true);
      }
    }
    m_logger.dump("Deleted multimaster replication agreement {0}",
               agrmtDN);

    refreshDRGInformation();
  }

  /**
   * delete an agreement from the ldap
   *
   * @param agreementName name of the agreement to delete.
   * @throws OidReplException thrown if it fails to delete.
   */
  public void deleteAgreement(String agreementName) throws OidReplException
  {
    // An unknown name resolves to null, which the overload below treats as nothing to delete.
    deleteAgreement(getAgreement(agreementName));
  }

  /**
   * Delete agreement from Oracle Internet Directory
   *
   * @param agrmt agreement to be removed
   * @throws OidReplException thrown so that fatal errors can be handled by UI.
   */
  public void deleteAgreement(OidReplAgreement agrmt) throws OidReplException
  {
    if (agrmt == null) {
      return;
    }
    if ((agrmt.getAgreementType() == OidReplAgreementType.OID_ONEWAY) ||
        (agrmt.getAgreementType() == OidReplAgreementType.OID_TWOWAY)) {
      // Fanout Repl Agreement
      OidFanoutReplAgreement fanoutAgrmt = (OidFanoutReplAgreement) agrmt;
      deleteFanoutReplAgreement(fanoutAgrmt);
    } else {
      // Multimaster Repl Agreement
      OidMultimasterReplAgreement mmAgrmt =
        (OidMultimasterReplAgreement) agrmt;
      deleteMultimasterAgreement(mmAgrmt);
    }
  }

  /**
   * Find all replicas for an OID DRG
   *
   * @return Found replicas
   */
  private Map<String, OidReplica> getAllReplicas(OidReplica userReplica) throws
                                                                        OidReplException
  {
    LdapContext dirCtx = userReplica.getDirContext();
    SearchControls constraints = new SearchControls();
    Map<String, OidReplica> hreplicas = new Hashtable<String, OidReplica>();
    try {
      constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
      NamingEnumeration<SearchResult> res =
        dirCtx.search("cn=replication configuration",
                      "(objectclass=orclreplicasubentry)", constraints);

      while (res.hasMore()) {
        SearchResult sr = res.next();
        Attributes atrs = sr.getAttributes();
        Attribute rid =
          OidReplUtil.getRequiredAttribute("orclreplicaid", atrs, true);
        Attribute uri =
          OidReplUtil.getRequiredAttribute("orclreplicauri", atrs, true);
        Attribute suri =
          OidReplUtil.getRequiredAttribute("orclreplicasecondaryuri",atrs, true);
        Attribute rtype =
          OidReplUtil.getRequiredAttribute("orclreplicatype", atrs,
                                           true);
        Attribute rstate =
          OidReplUtil.getRequiredAttribute("orclreplicastate", atrs,
                                           true);
        Attribute ptime =
          OidReplUtil.getRequiredAttribute("pilotstarttime", atrs, true);
        Attribute pmode =
          OidReplUtil.getRequiredAttribute("orclpilotmode", atrs, true);
        Attribute see =
          OidReplUtil.getRequiredAttribute("seealso", atrs, true);
        Attribute em =
          OidReplUtil.getRequiredAttribute("orclemtargetname", atrs, true);

        Attribute ver =
            OidReplUtil.getRequiredAttribute("orclreplicaversion", atrs, true);

        OidReplica replica = null;

        //If current replica is user supplied replica just refer
        //the userreplica to replica. Just be efficient
        if (rid != null &&
            rid.get().toString().equalsIgnoreCase(m_userSuppliedReplica.getReplicaID())) {
          replica = m_userSuppliedReplica;
          replica.getSecondaryURI().clear() ;
        }
        else {
          replica = new OidReplica();
          if (uri != null) {
            String hp[] =
              OidReplica.getHostPortFromURI(uri.get().toString());
            if (hp != null) {
              replica.setHost(hp[0]);
              // Integer.valueOf throws NumberFormatException if the port part of the URI is not
              // numeric.
              replica.setPort(Integer.valueOf(hp[1]));
            }

            replica.setReplicaURI(uri.get().toString());
          }

          if (rid != null) {
            replica.setReplicaID(rid.get().toString());
            replica.setReplDN("cn=replication dn," + replica.getReplicaSubEntryDN());
          }

          //If user supplied replica is bound with the replication DN
          if (m_userSuppliedReplica.getIsReplBind()){
          replica.setBindDN(m_userSuppliedReplica.getBindDN());
          replica.setBindPwd(m_userSuppliedReplica.getBindPwd());
          replica.setIsReplBind(true);
          }
        }

        replica.setReplicaSubEntryDN(sr.getNameInNamespace());

        if (rtype != null) {
          replica.setReplicaType(rtype.get().toString());
        }

        if (rstate != null) {
          replica.setReplicaState(rstate.get().toString());
        }

        if (ptime != null) {
          replica.setPilotStartTime(ptime.get().toString());
        }

        if (pmode != null) {
          replica.setPilotMode(pmode.get().toString());
        }

        if (see != null) {
          replica.setSeeAlso(see.get().toString());
        }

        if (em != null) {
          replica.setEMTargetName(em.get().toString());
        }

        if(ver != null) {
            replica.setReplicaVersion(ver.get().toString());
        }
        if (suri!= null) {
          for (int count = 0; count < suri.size(); count++)
          replica.addSecondaryURI(suri.get(count).toString());
        }

        // Every subentry must yield an ID; a missing orclreplicaid leaves the ID null and throws
        // NullPointerException here.
        hreplicas.put(replica.getReplicaID().toLowerCase(), replica);
      }
      return hreplicas;
    } catch (NamingException ne) {
      String msg =
        OidReplUtil.getString(19,
                              new Object[] { userReplica.getHost(),
                              String.valueOf(userReplica.getPort()),
                              "cn=replication configuration" });
      m_logger.error(msg, ne);
      throw new OidReplException(msg, ne);
    }
  }

  /**
   * Search the OID DIT below cn=replication configuration
   * to find all Replication agreements
   *
   * @return Found agreements
   */
  private Map<String, OidReplAgreement> getAllAgreements(OidReplica userReplica) throws
                                                                                OidReplException
  {
    LdapContext dirCtx = userReplica.getDirContext();
    SearchControls constraints = new SearchControls();
    Map<String, OidReplAgreement> halist = new Hashtable<String, OidReplAgreement>();
    try {
      constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
      NamingEnumeration<SearchResult> res =
        dirCtx.search("cn=replication configuration",
                      "(objectclass=orclreplagreemententry)", constraints);
      while (res.hasMore()) {
        OidReplAgreement agrmt = null;

        SearchResult sr = res.next();
        /* If we don't do this (default is true), the
         * returned SearchResult will have the attributes but
         * no DN (see Javadoc for SearchResult)
         */
        sr.setRelative(false);

        Attributes atrs = sr.getAttributes();
        Attribute atype =
          OidReplUtil.getRequiredAttribute("orclagreementtype", atrs,
                                           true);
        Attribute aname =
          OidReplUtil.getRequiredAttribute("orclagreementname", atrs,
                                           true);
        Attribute aid =
          OidReplUtil.getRequiredAttribute("orclagreementid", atrs,
                                           true);
        Attribute updsch =
          OidReplUtil.getRequiredAttribute("orclupdateschedule", atrs,
                                           true);
        Attribute hiqsch =
          OidReplUtil.getRequiredAttribute("orclhiqschedule", atrs,
                                           true);
        Attribute proto =
          OidReplUtil.getRequiredAttribute("orclreplicationprotocol",
                                           atrs, true);
        Attribute rid =
          OidReplUtil.getRequiredAttribute("orclreplicationid", atrs,
                                           true);
        Attribute replicas =
          OidReplUtil.getRequiredAttribute("orclreplicadn", atrs, true);
        Attribute ldapconn =
            OidReplUtil.getRequiredAttribute("orclldapconnkeepalive", atrs,
                                           true);

        // if agreement has the mandatory attributes
        if (atype != null && replicas != null) {
          String atypeval = atype.get().toString();
          atypeval = atypeval.trim();

          //Fan out agreement
          if (atypeval.equals("0") || atypeval.equals("1")) {
            OidFanoutReplAgreement fanout = new OidFanoutReplAgreement();
            fanout.setAgreementDN(sr.getNameInNamespace());
            fanout.setAgreementType(atypeval);
            if (aname != null)
              fanout.setAgreementName(aname.get().toString());
            else if (aid != null)
              fanout.setAgreementName(aid.get().toString());

            String supplierId =
              OidReplUtil.getReplicaIdFromDN(sr.getNameInNamespace());
            String consumerId =
              OidReplUtil.getReplicaIdFromDN(replicas.get().toString());

            OidReplica supplier = getReplica(supplierId);
            OidReplica consumer = getReplica(consumerId);

            if(supplier == null)
            {
              // An unknown supplier gets a placeholder replica that is recorded as an error and
              // added to m_replicas, so later lookups find the same object.
              supplier = new OidReplica("Unknown",0,"Unknown", "Unknown");
              supplier.setReplicaID(supplierId);

            String errMsg =
              OidReplUtil.getString(44, new Object[] { supplierId, fanout.getAgreementDN() });
            m_errorMessages.add(errMsg);
            m_logger.error(errMsg);
            m_replicas.put(supplierId.toLowerCase(), supplier);
            }
          supplier.addAgreement(fanout);

            if(consumer == null)
            {
              consumer = new OidReplica("Unknown",0,"Unknown", "Unknown");
              consumer.setReplicaID(consumerId);

            String errMsg =
              OidReplUtil.getString(44, new Object[] { consumerId, fanout.getAgreementDN() });
            m_errorMessages.add(errMsg);
            m_logger.error(errMsg);
            m_replicas.put(consumerId.toLowerCase(), consumer);
            }
            consumer.addAgreement(fanout);

          fanout.setSupplier(supplier);
          fanout.setConsumer(consumer);

            agrmt = fanout;
          }

          //multi master agreement
          else if (atypeval.equals("2")) {
            OidMultimasterReplAgreement mm =
              new OidMultimasterReplAgreement();
            mm.setAgreementDN(sr.getNameInNamespace());
            mm.setAgreementType(atypeval);
            if (aname != null)
              mm.setAgreementName(aname.get().toString());
            else if (aid != null)
              mm.setAgreementName(aid.get().toString());
            for (int count = 0; count < replicas.size(); count++) {
              // Getting the replica id from each replica DN of the agreement
              String id =
                OidReplUtil.getReplicaIdFromDN(replicas.get(count).toString());
              // Getting the replica from map by using it's replicaid
              OidReplica master = getReplica(id);
              //Replica entry not found, use a placeholder replica
              if(master == null)
              {
                master = new OidReplica("Unknown",0,"Unknown", "Unknown");
                master.setReplicaID(id);

                String errMsg =
                  OidReplUtil.getString(44, new Object[] { id, mm.getAgreementDN() });
                m_errorMessages.add(errMsg);
                m_logger.error(errMsg);
              }

              // Unlike the fanout case, multimaster placeholders are not added to m_replicas.
              mm.addReplicaToMultimasterList(master, false);

              master.addAgreement(mm);
            }
            String masterId = OidReplUtil.getReplicaIdFromDN(mm.getAgreementDN());
            // The primary replica is looked up without a fallback, so a primary that is missing
            // from m_replicas leads to a NullPointerException on the next line.
            OidReplica primaryReplica = getReplica(masterId);
            mm.setPrimaryReplica(primaryReplica);
            primaryReplica.addAgreement(mm);
            agrmt = mm;
          }

          // An agreement type other than 0, 1 or 2 leaves agrmt null, and the first setter call
          // here then throws NullPointerException.
          if (hiqsch != null)
            agrmt.setHIQSchedule(hiqsch.get().toString());
          if (updsch != null)
            agrmt.setUpdateSchedule(updsch.get().toString());
          if (aid != null)
            agrmt.setAgreementID(aid.get().toString());
          if (aname != null)
            agrmt.setAgreementName(aname.get().toString());
          else
            agrmt.setAgreementName(aid.get().toString());
          if (proto != null)
            agrmt.setReplProtocol(proto.get().toString());
          if (rid != null)
            agrmt.setReplicationID(rid.get().toString());
          if(ldapconn != null)
          {
              String val = ldapconn.get().toString();
              val = val.trim();
              // Only an exact "0" turns keep-alive off; any other value turns it on.
              if(val.equals("0"))
              {
                  agrmt.setConnKeepAlive(false);
              }
              else
              {
                  agrmt.setConnKeepAlive(true);
              }
          }
          //Get the naming context information of this replication agreement
          userReplica.getNamingContextOfAgrmt(agrmt);

          // Agreements with the same name in different case overwrite one another here.
          halist.put(agrmt.getAgreementName().toLowerCase(), agrmt);
        }
      }

      return halist;
    } catch (NamingException ne) {
      String msg = OidReplUtil.getString(19,
                                         new Object[] { userReplica.getHost(),
                                         String.valueOf(userReplica.getPort()),
                                         "cn=replication configuration" });
      m_logger.error(msg, ne);
      throw new OidReplException(msg, ne);
    }

  }

  /**
   * Refresh the queue statistics for the existing replicas.
   * @throws OidReplException
   */
  public void refreshQueueStatistics() throws OidReplException
  {

    if(m_agreements.size()==0){
      return;
    }

    //Iterate through each and every agreement
    Iterator<Map.Entry<String, OidReplAgreement>> it =
      m_agreements.entrySet().iterator();
    while (it.hasNext()) {
      OidReplAgreement agrmt = it.next().getValue();

      //Clear all existing statistics
      agrmt.clearQueueStatistics();

      OidFanoutReplAgreement fanout = null;

      //Cast to fanout agreement from base class
      if (0 ==
          agrmt.getAgreementType().compareTo(OidReplAgreementType.OID_ONEWAY)) {
        fanout = (OidFanoutReplAgreement) agrmt;
        OidReplica supplier = fanout.getSupplier();
        OidReplica consumer = fanout.getConsumer();
        OidChgNum qStat = null;
        if (supplier != null && consumer != null) {
          qStat = getQueueStat(supplier, consumer, agrmt);
          if(qStat != null)
            fanout.addQueueStatistics(qStat);
      }

      }

      else if (0 ==
               agrmt.getAgreementType().compareTo(OidReplAgreementType.OID_TWOWAY)) {
        fanout = (OidFanoutReplAgreement) agrmt;
        OidReplica supplier = fanout.getSupplier();
        OidReplica consumer = fanout.getConsumer();
        OidChgNum qStat = null;
        if (supplier != null && consumer != null) {
          qStat = getQueueStat(supplier, consumer, agrmt);
          if(qStat != null)
            fanout.addQueueStatistics(qStat);
          qStat = getQueueStat(consumer, supplier, agrmt);
          if(qStat != null)
            fanout.addQueueStatistics(qStat);
        }
      }else if (0 ==
               agrmt.getAgreementType().compareTo(OidReplAgreementType.OID_MULTIMASTER)) {

        OidMultimasterReplAgreement mm =
          (OidMultimasterReplAgreement) agrmt;

        List<OidReplica> listReplicas = mm.getMultimasterReplicas();
        OidReplica supplier = null;
        OidReplica consumer = null;

        /**
         * For finding out all the possible queue statistics we need to compare
         * all the replicas in a multimaster replication agreement with each other
         */

        for (OidReplica outerReplica : listReplicas) {
          // Every ordered pair of members is measured, so n replicas produce n*(n-1) entries; for
          // example, 3 replicas produce 6.
          for (OidReplica innerReplica : listReplicas) {
            if (outerReplica == innerReplica) {
              continue;
            }
            OidChgNum qStat = null;
            supplier = outerReplica;
            consumer = innerReplica;
            if (supplier != null && consumer != null) {
              qStat = getQueueStat(supplier, consumer, agrmt);
              if (qStat != null)
                mm.addQueueStatistics(qStat);
            }

          }
        }
      }


    }

  }

  /**
   * Get the queue statiscs for the given supplier and consumer replicas.
   * @param supplier supplier replica for which queue statistics needs to computed
   * @param consumer consumer replica for which queue statistics needs to be computed.
   * @param agrmt replication agreement corresponding to the supplier and consumer replicas.
   * @return OidChgNum object containing statistics corresponding to the supplier and consumer replicas.
   * @throws OidReplException
   */
  public OidChgNum getQueueStat(OidReplica supplier, OidReplica consumer,
                                    OidReplAgreement agrmt) throws
                                                            OidReplException
  {
    OidChgNum qStat = null;
    long numLogs = 0;
    LdapContext supDirContext = supplier.getDirContext();
    String filter = null;

    NamingEnumeration<SearchResult> res = null;

    // This null check comes after supplier.getDirContext() on the line above, so a null supplier
    // fails there before it can reach this check.
    if (consumer == null || supplier == null) {
      return null;
    }

    qStat = new OidChgNum();
    qStat.setConsumer(consumer);
    qStat.setSupplier(supplier);
    qStat.setReplAgreement(agrmt);

    try {
      //Getting last applied change number of both sender(supplier)
      //and reciever(consumer)

      SearchControls constraints = new SearchControls();
      // Both attribute names carry the supplier ID first and the consumer ID second, separated by
      // "$", so swapping the arguments reads the queue of the opposite direction.
      String transportLACN =
        "orcllastappliedchangenumber;transport$" + supplier.getReplicaID() +
        "$" + consumer.getReplicaID();
      String applyLACN =
        "orcllastappliedchangenumber;apply$" + supplier.getReplicaID() +
        "$" + consumer.getReplicaID();
      String reqAttrs[] =
      { transportLACN, applyLACN };
      constraints.setReturningAttributes(reqAttrs);
      // Object scope reads only the agreement entry itself on the supplier, never its children.
      constraints.setSearchScope(SearchControls.OBJECT_SCOPE);

      res =
          supDirContext.search(agrmt.getAgreementDN(), "(objectclass=*)",
                             constraints);

      if (res.hasMore()) {
        SearchResult sr = res.next();

        Attributes atrs = sr.getAttributes();

        Attribute trans =
            OidReplUtil.getRequiredAttribute(transportLACN, atrs, false);
        Attribute apply =
            OidReplUtil.getRequiredAttribute(applyLACN, atrs, false);
        if (trans != null)
          qStat.setLastAppliedChangeNumberTransport(Long.valueOf(trans.get().toString()));
        if (apply != null)
          qStat.setLastAppliedChangeNumberApply(Long.valueOf(apply.get().toString()));
      }
      res.close();
    } catch (NamingException ne) {
      String msg = OidReplUtil.getString(19,
                                         new Object[] { supplier.getHost(),
                                         String.valueOf(supplier.getPort()),
                                         agrmt.getAgreementDN() });
      m_logger.error(msg, ne);
      throw new OidReplException(msg, ne);
    } finally {
      try {
        if (res!=null) {
          res.close();
        }
      } catch (NamingException ign) {
      }
    }


    //Getting number of log transported from supplier to consumer
    filter = String.format("(&(objectclass=changelogentry)(servername=%s)(changenumber>=%d)(!(orclreplicationid=%s)))",supplier.getReplicaID(),(qStat.getLastAppliedChangeNumberTransport()+1), agrmt.getReplicationID());
    numLogs = supplier.getNumLogs(filter);

    qStat.setLogsToBeTransported(numLogs);

    filter = null;
    //Getting number of logs to be applied to consumer
    //with out retries

    filter = String.format("(&(objectclass=changeLogEntry)(servername=%s)(changeNumber>=%d)(orclChangeRetryCount=0))",supplier.getReplicaID(),(qStat.getLastAppliedChangeNumberApply()+1));
    // This count is taken on the consumer, not the supplier, because pending apply work lives in
    // the consumer's change log; only entries that have never been retried (retry count 0) are
    // counted.
    numLogs = consumer.getNumLogs(filter);

    qStat.setNew(numLogs);
    filter = null;
    //Getting number of logs to be applied to consumer
    //with retries

    filter = String.format("(&(objectclass=changeLogEntry)(servername=%s)(changeNumber<=%d)(orclChangeRetryCount>=1))",supplier.getReplicaID(),(qStat.getLastAppliedChangeNumberApply()));
    // Retried entries are counted up to and including the last applied number, with a retry count
    // of at least 1.
    numLogs = consumer.getNumLogs(filter);
    qStat.setRetry(numLogs);

	filter = null;

    //Getting number of logs to be purged
    filter = String.format("(&(objectclass=changeLogEntry)(servername=%s)(changeNumber<=%d)(orclChangeRetryCount=-2))",supplier.getReplicaID(),(qStat.getLastAppliedChangeNumberApply()));

    // A retry count of -2 marks entries counted as waiting to be purged.
    numLogs = consumer.getNumLogs(filter);
    qStat.setPurge(numLogs);

	filter = null;
    //Getting number of logs to be applied on hold
    filter = String.format("(&(objectclass=changeLogEntry)(servername=%s)(changeNumber<=%d)(orclChangeRetryCount=-1))",supplier.getReplicaID(),(qStat.getLastAppliedChangeNumberApply()));

    // The on-hold count reuses the apply change number as its upper bound and matches only entries
    // whose retry count is -1, so it never overlaps the new, retry or purge counts taken above.
    numLogs = consumer.getNumLogs(filter);
    qStat.setHiq(numLogs);

    return qStat;
  }

  /**
   * Utility Method that returns the lastcount of replication status.
   * @param ctrl ldap control obtain from search response
   * @return last count value specified in the control.0 if any decode exception is thrown.
   */
  public static long getCountVal(Control ctrl)
  {
    byte[] berVal = ctrl.getEncodedValue(); // get encoded byte[] value
    long count = 0;
    // Allocate BER decoder
    BERDecoder decoder = new BERDecoder(berVal, 0, berVal.length);
    try {
      // Tag 0x02 is the BER INTEGER tag; the count is read only if the next element is an integer,
      // otherwise 0 is returned.
      if (decoder.bytesLeft() > 0 && 2 ==decoder.peekByte() ) {
        //The optional last count value exists
        count = decoder.parseInt();
      }

    } catch (DecodeException dex) {
    }

    return count;
  }

  /**
   * Utility method which retrieves the control information from an LDAP search result.
   * @param ctrl ldap control obtained from search response.
   * @return the decoded response of the provided control value.
   */
  public static String getDecodedResponse(Control ctrl)
  {
    byte[] berVal = ctrl.getEncodedValue(); // get encoded byte[] value
    BERDecoder decoder = new BERDecoder(berVal, 0, berVal.length);
    StringBuffer response = new StringBuffer();
    // This array receives the sequence lengths written by parseSeq; the lengths are not used
    // afterwards.
    int[] rlen = new int[10];

    try {
      // Each pass consumes one element according to its BER tag: 0x01 boolean, 0x02 integer, 0x0A
      // enumeration, 0x04 octet string, 0x05 null, 0x30 sequence. Any other tag is read as a
      // tagged string.
      while (decoder.bytesLeft() > 0) {
        switch (decoder.peekByte()) {
          // Boolean:
        case 0x01:
          response.append(" [B] " + decoder.parseBoolean());
          break;

          // Integer:
        case 0x02:
          int intVal = decoder.parseInt();
          response.append(" [I] " + intVal);
          break;

          // Enumeration:
        case 0x0A:
          int enumVal = decoder.parseEnumeration();
          response.append(" [E] " + enumVal);
          break;

          // String:
        case 0x04:
          response.append(" [S] " + decoder.parseString(true));
          break;

          // Null
        case 0x05:
          decoder.parseByte();
          response.append(" null ");
          break;

          // Sequence of Any:
        case 0x30:
          decoder.parseSeq(rlen);
          response.append("{");
          break;

          // Sequence with some tag:
        case 0x10:
          decoder.parseSeq(rlen);
          response.append("{ ");
          break;
        default:
          int tag = decoder.peekByte();
          response.append("[" + tag + "]" + decoder.parseStringWithTag(tag,
                                                                       true,
                                                                       rlen));
          break;
        }
      }

    } catch (DecodeException dex) {
    }

    return response.toString();
  }

  /**
   * This method checks number of entries in each naming context holding by this agreement
   * against the bootstrap limit.
   *
   * @param agrmt replication agreement which needs to be checked for bootstrap limit
   * @return true if the number of entries of current agreement are not more than the bootstrap
   *         limit.
   * @throws OidReplException
   */
  public boolean checkBootstrapLimit(OidReplAgreement agrmt) throws
                                                                 OidReplException
  {
    List<OidReplNamingContext> namingCtxList = agrmt.getNamingContexts();
    long numEntries = 0;
    LdapContext suppDirContext;
    if (0 == agrmt.getAgreementType().compareTo(OidReplAgreementType.OID_MULTIMASTER)) {
      OidMultimasterReplAgreement mmagrmt =
        (OidMultimasterReplAgreement) agrmt;
      OidReplica primReplica = mmagrmt.getPrimaryReplica();
      suppDirContext = primReplica.getDirContext();
    } else {
      OidFanoutReplAgreement foagrmt =
        (OidFanoutReplAgreement) agrmt;
      OidReplica primReplica = foagrmt.getSupplier();
      suppDirContext = primReplica.getDirContext();
    }

    for (OidReplNamingContext namingCtx : namingCtxList) {

      numEntries+=OidReplUtil.getNumEntries(suppDirContext,namingCtx.getIncludedDN(),"(objectclass=*)",
                            SearchControls.SUBTREE_SCOPE);
      Set<String> exclDNs = namingCtx.getExcludedDNs();
      for (String exclDN : exclDNs) {
        // Counts for excluded subtrees are subtracted, so overlapping exclusions can make the
        // total smaller than the real number of entries.
        numEntries-=OidReplUtil.getNumEntries(suppDirContext,exclDN, "(objectclass=*)",SearchControls.SUBTREE_SCOPE);
      }

    }
    // The limit is inclusive: exactly 100000 entries still passes.
    if(numEntries<=100000){
      return true;
    }
    else
      return false;

  }

  /**
   * This method is responsible for setting orclReplicationState and orclReplicaState attributes
   * in order to activate the replication for this agreement.
   * @param agrmt replication agreement for which this needs to be operation to be performed.
   * @param bootstrap true if the replication has to be started with export/import mechanism
   * @throws OidReplException
   */
  public void startReplication(OidReplAgreement agrmt, boolean bootstrap) throws
                                                                  OidReplException
  {
    if (0 == agrmt.getAgreementType().compareTo(OidReplAgreementType.OID_MULTIMASTER)) {
      OidMultimasterReplAgreement mmagrmt =
        (OidMultimasterReplAgreement) agrmt;
      OidReplica primReplica = mmagrmt.getPrimaryReplica();
      //Iterate through each replica of the agreement to activate the replication
      for (OidReplica replica : mmagrmt.getMultimasterReplicas()) {

        /*If oracleReplicaState is "6", just set the oracleReplicaState to
                  *"1" to activate replication.
        */
        if (replica.getReplicaState() != null &&
            replica.getReplicaState().equals("6")) {
          replica.AlterReplicaState("1");
        }
        /*
                  * If replication has to be started with bootstrap
                  * Set the orclReplicaState on each non-primary replica to "0"
        */
        else if (bootstrap) {
          // The primary keeps its state during bootstrap because it is the source that the other
          // replicas are loaded from.
          if (replica != primReplica) {
            replica.AlterReplicaState("0");
      }
      }
        //Reactivating the replication on the replica
        replica.activateReplication();
      }

    } else {
      OidFanoutReplAgreement foagrmt =
        (OidFanoutReplAgreement) agrmt;
      OidReplica supplier = foagrmt.getSupplier();
      OidReplica consumer = foagrmt.getConsumer();

      /*If oracleReplicaState is "6" on the consumer, just set the oracleReplicaState to
                *"1" to activate replication.
      */
      if (consumer.getReplicaState() != null &&
          consumer.getReplicaState().equals("6")) {
        consumer.AlterReplicaState("1");
      }
      /*
                * If replication has to be started with bootstrap
                * Set the orclReplicaState on consumer to "0"
      */
      else if (bootstrap) {
        consumer.AlterReplicaState("0");
      }
      //Reactivating the replication on consumer
      consumer.activateReplication();

      // In a two-way agreement both sides supply changes, so the supplier is also activated.
      if (0 == agrmt.getAgreementType().compareTo(OidReplAgreementType.OID_TWOWAY)) {
        supplier.activateReplication();
      }
    }

  }
  /**
   * For a given replication agreement, this method synchronizes the schema of the supplier
   * (or primary replica) with the other replicas of the agreement.
   * @param agrmt current replication agreement on which the schema synchronization needs to be performed.
   * @throws OidReplException
   */
  public void syncSchema(OidReplAgreement agrmt) throws OidReplException
  {
    m_logger.dump("Synchronizing schema for replication agreement {0}.",agrmt.getAgreementName());

    if (0 ==agrmt.getAgreementType().compareTo(OidReplAgreementType.OID_MULTIMASTER)) {
      OidMultimasterReplAgreement mmagrmt =
        (OidMultimasterReplAgreement) agrmt;
      OidReplica primReplica = mmagrmt.getPrimaryReplica();

      List<OidReplica> replicas = mmagrmt.getMultimasterReplicas();
      for (OidReplica replica : replicas) {
        //Do nothing if both are primaryReplicas.
        if (replica.equals(primReplica))
          continue;


          //Sync schema between schemaReplica and primReplica
          if(replica.getSchema()==null || primReplica.getSchema()==null)
          {
            continue;
          }
         primReplica.syncSchema(replica);
        }
    } else {
      OidFanoutReplAgreement foagrmt =
        (OidFanoutReplAgreement) agrmt;
      OidReplica supplier = foagrmt.getSupplier();
      OidReplica consumer = foagrmt.getConsumer();
      //consider the agreement is one way also.
      if((supplier.getSchema()!=null) && (consumer.getSchema() != null))
        {
          supplier.syncSchema(consumer);
        }

    }

    m_logger.dump("Schema has been synchronized for replication agreement {0}.",agrmt.getAgreementName());
  }

  /**
   * This method will retrieve all the schema indexed attribute names of
   * the primary replica in a replication agreement and updates the catalogs in
   * the secondary replica with the list of indexed attributes in it and primary replica
   *
   * @param agrmt replication agreement which is to be used for replicating schema indexed
   *              attributes of the secondary replica.
   * @throws OidReplException throws exception if any problem occurs.
   */
  private void syncCatalog(OidReplAgreement agrmt) throws OidReplException
  {
    NamingEnumeration<SearchResult> res = null;
    List<String> indexedAttrs = new Vector<String>();
    SearchControls constraints = new SearchControls();
    String reqAttrs[] =
    { "orclindexedattribute" };
    LdapContext suppDirContext;
    List<OidReplica> replicas;
    String consReplicaId = "";

    constraints.setReturningAttributes(reqAttrs);
    constraints.setSearchScope(SearchControls.OBJECT_SCOPE);
    OidReplica primReplica;
    if (0 ==
        agrmt.getAgreementType().compareTo(OidReplAgreementType.OID_MULTIMASTER)) {
      OidMultimasterReplAgreement mmagrmt =
        (OidMultimasterReplAgreement) agrmt;
      primReplica = mmagrmt.getPrimaryReplica();
      suppDirContext = primReplica.getDirContext();
      replicas = mmagrmt.getMultimasterReplicas();
    } else {
      OidFanoutReplAgreement foagrmt =
        (OidFanoutReplAgreement) agrmt;
      primReplica = foagrmt.getSupplier();
      suppDirContext = primReplica.getDirContext();
      replicas = new Vector<OidReplica>();
      replicas.add(foagrmt.getConsumer());
    }

    try {
      res = suppDirContext.search("cn=catalogs", "(objectclass=*)", constraints);

      if (res.hasMore()) {
        SearchResult sr = res.next();
        Attributes atrs = sr.getAttributes();
        Attribute attr =
            OidReplUtil.getRequiredAttribute("orclindexedattribute", atrs, false);
        // A catalog entry without orclindexedattribute gives a null attribute and throws
        // NullPointerException at attr.size().
        for (int count = 0; count < attr.size(); count++) {
          // Attribute options after ";" are removed, so names are compared without them.
          String str[] = attr.get(count).toString().split(";");
          // attribute name here won't have any options
          indexedAttrs.add(str[0]);
        }
      }
    } catch (NamingException ne) {
      String msg =
        OidReplUtil.getString(19, new Object[]{primReplica.getHost(), String.valueOf(primReplica.getPort()), "cn=catalogs"});
      m_logger.error(msg, ne);
      throw new OidReplException(msg, ne);
    } finally {
      try {
        if (res != null) {
          res.close();
        }
      } catch (NamingException e) {
      }
    }
    try {
      for (OidReplica consumer : replicas) {
        if(consumer==primReplica){
          continue;
        }
        // Replicas in state "6" are left unchanged.
        if((consumer.getReplicaState() != null) &&consumer.getReplicaState().equals("6")){
          continue;
        }
        consReplicaId = consumer.getReplicaID();
        // A copy is made for each consumer so that removals do not change the primary's list for
        // the next consumer.
        List<String> localIndexedAttrs= new Vector<String>(indexedAttrs);
        LdapContext consDirContext = consumer.getDirContext();
        res =
            consDirContext.search("cn=catalogs", "(objectclass=*)", constraints);
        if (res.hasMore()) {
          SearchResult sr = res.next();
          Attributes atrs = sr.getAttributes();

          Attribute attr =
            OidReplUtil.getRequiredAttribute("orclindexedattribute", atrs, false);
          for (int count = 0; count < attr.size(); count++) {
            String str[] = attr.get(count).toString().split(";");
            // attribute name here won't have any options
            localIndexedAttrs.remove(str[0]);
          }
        }
        if (res != null) {
            res.close();
            res = null;
        }
        if (localIndexedAttrs.size() > 0) {
          Attributes attrs = new BasicAttributes();
          Attribute attr = new BasicAttribute("orclindexedattribute");
          for (String idxAttr:localIndexedAttrs) {
            attr.add(idxAttr);
          }
          attrs.put(attr);
          // Only attributes that the consumer lacks are added, because ADD_ATTRIBUTE fails on a
          // value that already exists.
          consDirContext.modifyAttributes("cn=catalogs", DirContext.ADD_ATTRIBUTE, attrs);
        }
        m_logger.dump("Synchronized the Catalog of consumer replica, {0} with primary replica, {1}",primReplica.getReplicaID(),consumer.getReplicaID());
      }
    } catch (NamingException ne) {
      String msg =
        OidReplUtil.getString(29, new Object[]{consReplicaId});
      m_logger.error(msg, ne);
      throw new OidReplException(msg, ne);
    } finally {
      try {
        if (res != null) {
          res.close();
        }
      } catch (NamingException e) {
      }
    }
  }

  /**
   * This method will retrieve the RootDSE ACI entries of the primary replica
   * in a replication agreement and updates the RootDSE ACIs of the secondary replica
   *
   * @param agrmt replication agreement which is used for replicating the RootDSE ACI entries of
   *              a secondary replica.
   * @throws OidReplException throws exception if any problem occurs.
   */
  private void syncRootDSEACIs(OidReplAgreement agrmt) throws OidReplException
  {
    NamingEnumeration<SearchResult> res = null;
    SearchControls constraints = new SearchControls();
    String reqAttrs[] =
    { "orclaci", "orclentrylevelaci" };
    LdapContext suppDirContext;
    List<OidReplica> replicas;
    String consReplicaId = "";
    Attributes aciAttrs = null;

    constraints.setReturningAttributes(reqAttrs);
    constraints.setSearchScope(SearchControls.OBJECT_SCOPE);
    OidReplica primReplica;
    if (0 ==
        agrmt.getAgreementType().compareTo(OidReplAgreementType.OID_MULTIMASTER)) {
      OidMultimasterReplAgreement mmagrmt =
        (OidMultimasterReplAgreement) agrmt;
      primReplica = mmagrmt.getPrimaryReplica();
      suppDirContext = primReplica.getDirContext();
      replicas = mmagrmt.getMultimasterReplicas();
    } else {
      OidFanoutReplAgreement foagrmt =
        (OidFanoutReplAgreement) agrmt;
      primReplica = foagrmt.getSupplier();
      suppDirContext = primReplica.getDirContext();
      replicas = new Vector<OidReplica>();
      replicas.add(foagrmt.getConsumer());
    }

    try {
      String baseDN = "";
      // The base DN is the empty string with object scope, which reads the root DSE entry.
      res =
          suppDirContext.search(baseDN, "(objectclass=*)", constraints);

      if (res.hasMore()) {
        SearchResult sr = res.next();
        aciAttrs = sr.getAttributes();
      }
    } catch (NamingException ne) {
      String msg =
        OidReplUtil.getString(19, new Object[]{primReplica.getHost(), String.valueOf(primReplica.getPort()), "cn=catalogs"});
      m_logger.error(msg, ne);
      throw new OidReplException(msg, ne);
    } finally {
      try {
        if (res != null) {
          res.close();
        }
      } catch (NamingException e) {
      }
    }
    if (aciAttrs == null)
      return;

    try {
      for (OidReplica consumer : replicas) {
        if (consumer == primReplica) {
          continue;
        }
        if ((consumer.getReplicaState() != null) && consumer.getReplicaState().equals("6")) {
          continue;
        }
        consReplicaId = consumer.getReplicaID();
        LdapContext consDirContext = consumer.getDirContext();
        String baseDN = "";
        // REPLACE_ATTRIBUTE overwrites the consumer's root DSE ACIs completely with the primary's
        // values rather than merging them.
        consDirContext.modifyAttributes(baseDN, DirContext.REPLACE_ATTRIBUTE, aciAttrs);

        m_logger.dump("Synchronized the RootDSE ACIs of consumer replica, {0} with primary replica, {1}", primReplica.getReplicaID(), consumer.getReplicaID());
      }
    } catch (NamingException ne) {
      String msg =
        OidReplUtil.getString(30, new Object[]{consReplicaId});
      m_logger.error(msg, ne);
      throw new OidReplException(msg, ne);
    }
  }

  /**
   * returns the error messages associated with this particular OidReplContext.
   * @return the error messages associated with this particular OidReplContext.
   */
  public List<String> getErrorMessages()
  {
    // An empty list is reported as null; when there are errors, the live internal list is
    // returned.
    if (m_errorMessages.size() > 0) {
      return m_errorMessages;
    }
    return null;
  }

  /**
   * clears the error messages associated with this particular OidReplContext.
   */
  public void clearErrorMessages()
  {
    m_errorMessages.clear();
  }
}
