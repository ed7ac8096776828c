package oracle.sysman.emas.model.iam.oid.jremtool;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

public class OidMultimasterReplAgreement extends OidReplAgreement {
	/**
	 * Stores the List of replicas that are part of this multimaster
	 * replication agreement
	 */
	private List<OidReplica> m_multimasterReplicas;

	private static final OidReplLogger logger = OidReplLogger
			.getLogger(OidMultimasterReplAgreement.class.getName());

	/**
	 * The primary replica that this replication agreement has.
	 */
	private OidReplica m_primary;

	/**
	 * Default Constructor
	 * 
	 */
	public OidMultimasterReplAgreement() {
		m_agreementType = OidReplAgreement.OidReplAgreementType.OID_MULTIMASTER;
		m_multimasterReplicas = new Vector<OidReplica>();

	}

	/**
	 * This constructor , constructs the multimaster agreement object.
	 * 
	 * @param agreementName
	 *            Name of the agreement.
	 */
	public OidMultimasterReplAgreement(String agreementName, OidReplContext replContext) {
		m_agreementName = agreementName;
		m_agreementType = OidReplAgreementType.OID_MULTIMASTER;
		m_multimasterReplicas = new Vector<OidReplica>();

	}

	/**
	 * This method returns reference to the primary supplier replica for this
	 * agreement.
	 * 
	 * @return OidReplica Reference to the primary supplier replica.
	 */
	public OidReplica getPrimaryReplica() {
		return m_primary;
	}

	/**
	 * This method sets the primary supplier replica for the agreement.
	 * 
	 * @param supplier
	 *            Reference to the primary supplier updated on the server.
	 */
	public void setPrimaryReplica(OidReplica supplier) {
		boolean exists = false;
		// m_primary is assigned even when supplier is null, and a null supplier is then appended
		// to the list, because the membership check uses equals.
		m_primary = supplier;
		for (OidReplica replica : m_multimasterReplicas) {
			if (replica.equals(supplier)) {
				exists = true;
				break;
			}
		}
		// If not already in list put the primary in the replica list.
		if (false == exists) {
			m_multimasterReplicas.add(supplier);
		}
	}

	/**
	 * This method checks whether the passed replica has the primary suplier.
	 * 
	 * @return boolean true if he replica has primary supplier and false
	 *         otherwise
	 */
	public boolean isPrimaryReplica(OidReplica replica) {
		if (m_primary != null) {
			return m_primary.equals(replica);
		} else {
			return false;
		}
	}

	/**
	 * This method returns true, if the replica is found in the list of replicas
	 * of the multimaster replication agreement.
	 * 
	 * @param replica
	 *            Reference to the replica which is to be searched in the list.
	 */
	public boolean isPartOfThisAgreement(OidReplica replica) {
		String replicaID = replica.getReplicaID();
		for (OidReplica tempReplica : m_multimasterReplicas) {
			if (replicaID.equalsIgnoreCase(tempReplica.getReplicaID())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * This method adds a replica to the multimaster replica list. Throws an
	 * exception if the passed argument is present in the multimaster list
	 * 
	 * @param replica
	 *            Reference to replica that needs to be added to the multimaster
	 *            list.
	 * @throws OidReplException
	 *             Thrown if the passed replica is already present in the
	 *             multimaster list.
	 */
	public void addReplicaToMultimasterList(OidReplica replica, boolean ismaster)
			throws OidReplException {
		String msg = null;

		for (OidReplica testReplica : m_multimasterReplicas) {
			// Duplicates are detected with equals, while isPartOfThisAgreement compares replica
			// ids ignoring case. The two checks can give different answers.
			if (testReplica.equals(replica)) {
				msg = OidReplUtil.getString(3L,
						new Object[] { replica.getReplicaID() });
				logger.error(msg);
				throw new OidReplException(msg);
			}
		}
		m_multimasterReplicas.add(replica);

		if (ismaster)
			m_primary = replica;

	}

	/**
	 * This method deletes a replica from the multimaster replica list. Throws
	 * an exception if the passed argument is not present in the multimaster
	 * list
	 * 
	 * @param replica
	 *            Reference to replica that needs to be deleted from the
	 *            multimaster list.
	 * @throws OidReplException
	 *             Thrown if the passed replica is not present in the
	 *             multimaster list.
	 */
	public void deleteReplicaFromMultimasterList(OidReplica replica)
			throws OidReplException {
		String msg = null;
		boolean exists = false;
		for (OidReplica testReplica : m_multimasterReplicas) {
			if (testReplica.equals(replica)) {
				// Removing while the for-each loop is running is allowed only because the loop
				// breaks straight afterwards. Continuing the iteration would throw
				// ConcurrentModificationException.
				m_multimasterReplicas.remove(testReplica);
				exists = true;
				if (m_primary != null && m_primary.equals(replica)) {
					m_primary = null;
				}
				break;
			}
		}
		if (!exists) {
			msg = OidReplUtil.getString(4, new Object[] { replica
					.getReplicaID() });
			logger.error(msg);
			throw new OidReplException(msg);
		}
	}

	public void deleteAllReplicas() {
		m_multimasterReplicas.clear();
		m_primary = null;
	}

	/**
	 * This method retrieves all the replicas involved in this multimaster
	 * replication agreement
	 */
	public List<OidReplica> getMultimasterReplicas() {
		// This returns the live list, so changes made by callers also change this agreement's
		// membership.
		return m_multimasterReplicas;
	}

	/**
	 * This method sets a new primary replica for the multimaster replication
	 * topology.
	 * 
	 * @param ctx
	 *            Reference to the OiD Replication Context.
	 * @param newPrimaryReplica
	 *            New primary replica replica.
	 * @throws OidReplException
	 *             Thrown if resetting of primary replica has failed.
	 */
	public void alterPrimaryReplica(OidReplContext ctx,
			OidReplica newPrimaryReplica) throws OidReplException {
		String newReplicaID = newPrimaryReplica.getReplicaID();
		LdapName agreementdn = null;

		// m_primary must be non-null here, because its replica id is read for the log line before
		// any check.
		logger.dump("Changing primary replica from {0} to {1}", m_primary
				.getReplicaID(), newPrimaryReplica.getReplicaID());

		try {
			agreementdn = new LdapName(getAgreementDN());
		} catch (NamingException ne) {
			throw new OidReplException(ne);
		}

		// Takes the value of the third RDN from the agreement DN. LdapName indexes RDNs from the
		// rightmost one, so for "orclagreementid=A,orclreplicaid=R,cn=replication configuration"
		// index 2 is the orclagreementid value A.
		String agrmtId = agreementdn.getRdn(2).getValue().toString();
		// The new DN keeps the agreement id and puts the new primary's replica id in the middle
		// RDN. The primary is identified by that RDN, which isDeletePrimaryReplica reads back
		// through getRdn(1).
		String newAgrmtDN = String
				.format(
						"orclagreementid=%s,orclreplicaid=%s,cn=replication configuration",
						agrmtId, newReplicaID);

		// Rename the agreement entry to use appropriate Replica Id.
		for (OidReplica tempReplica : m_multimasterReplicas) {
			// Every member replica holds its own copy of the agreement entry, so each copy is
			// renamed before m_agreementDN is overwritten. Each rename still needs the old DN as
			// its source.
			tempReplica.renameEntry(m_agreementDN, newAgrmtDN, false);
		}

		// Set the m_agreementdn locally with newAgreementDN
		m_agreementDN = newAgrmtDN;

		// Reset the primary replica also
		m_primary = newPrimaryReplica;

		// Get the naming contexts without recording them as changes
		m_isRecordChange = false;
		// getNamingContextOfAgrmt runs while m_isRecordChange is false, so the naming contexts it
		// loads are not queued as pending changes. Recording is switched back on afterwards so
		// that later edits are tracked.
		m_primary.getNamingContextOfAgrmt(this);
		m_isRecordChange = true;

		logger.dump("Primary replica has been successfully changed to {0}",
				newPrimaryReplica.getReplicaID());
	}

	/**
	 * This method is used to add the new replica to an existing multimaster
	 * replication topology copies data from the primary replication site of
	 * the topology and optionally make it primary for the topology.
	 * 
	 * @param ctx
	 *            Reference to the replica context
	 * @param newReplica
	 *            New Multimaster replica.
	 * @param isPrimaryReplica
	 *            true if new replica is made primary replica otherwise false.
	 * @throws OidReplException
	 *             Thrown if the new replica fails validation or if there
	 *             are any internal server errors encountered.
	 */
	public void addMultimasterReplica(OidReplContext ctx,
			OidReplica newReplica, boolean isPrimaryReplica)
			throws OidReplException {

		// Validation runs before any server state changes. A replica that already has an id in
		// this agreement, or in another agreement, is rejected before steps 1 to 7 alter anything.
		validateNewMultimasterReplica(newReplica);

		Set<LdapName> exclDNs = OidReplUtil.getStandardExcludedDNs();

		OidReplica primReplica = getPrimaryReplica();

		// Step 1: Set the replica state to 1
		newReplica.AlterReplicaState("1");

		// Step 2: Set the replica DIP to true
		newReplica.AlterDIPRepositoryValue(true);

		// Step 3 : Set the replicatype to 0
		newReplica.AlterReplicaType("0");

		// Step 4: Update the multimaster replication agreement with this new
		// replica
		modMMAgreementToIncludeNewReplica(newReplica);

		// Step 5: Copy the replication subentires from the primary replica
		// and the new replica's entries to the other replicas.
		List<OidReplEntry> newReplEntries = newReplica
				.getEntriesSortedByParentFirst(
						"cn=replication configuration",
						SearchControls.SUBTREE_SCOPE, "(objectclass=*)");
		OidReplUtil.copyEntries(primReplica, newReplica,
				"cn=replication configuration", SearchControls.SUBTREE_SCOPE,
				"(objectclass=*)", exclDNs, true);
		OidReplUtil.copyEntries(ctx.getReplicas(), newReplEntries, exclDNs,
				true);
		ctx.addReplicaToContext(newReplica);

		// Step 6: Add this new replica to Multimaster replica list.
		addReplicaToMultimasterList(newReplica, false);

		// Step 7: Set the new replica as a primary if enabled.
		if (isPrimaryReplica) {
			// alterPrimaryReplica renames the agreement entry on every member, so it has to run
			// after the new replica has joined the list.
			alterPrimaryReplica(ctx, newReplica);
		}

	}

	/**
	 * This method modifies multimaster replication agreement entry to include
	 * new replica's information in the agreement entry. Modifies following
	 * attributes: orclreplicadn orcllastappliedchangenumber:apply and
	 * orcllastappliedchangenumber:transport For Example: Adding a new site to
	 * the multimaster replication agreement. REP_A and REP_B are the existing
	 * replication sites in the topology. Following two values will be added for
	 * newReplica :newReplica is 'orcllastappliedchangenumber;apply$[REP_A]$
	 * [newReplica]: lastChangeNumber of REP_A'
	 * Orcllastappliedchangenumber;apply$[REP_B$[newReplica]: lastChangeNumber
	 * of REP_A' For each REP_A and REP_B:Two values are added which
	 * corresponding to new replica REP_A' and REP_B' is the lastappliedchange
	 * number for newReplica(Replica Being Added) e.g; For REP_A
	 * orcllastappliedchangenumber;apply$[REP_A]$[REP_A'] : lastChangeNumber for
	 * REP_A orcllastappliedchangenumber;apply$[REP_B]$[REP_A'] : lastChangeNumber
	 * for REP_B
	 * 
	 * @param newReplica
	 *            Multimaster newReplica to be added.
	 * @throws OidReplException
	 *             Thrown when internal server error is encountered.
	 */
	private void modMMAgreementToIncludeNewReplica(OidReplica newReplica)
			throws OidReplException {
		String newReplicaID = newReplica.getReplicaID();
		Attributes attrs = new BasicAttributes();
		Attribute orclreplicadn = new BasicAttribute("orclreplicadn");

		// Adds a value to ORClReplicadn
		orclreplicadn.add(newReplica.getReplicaSubEntryDN());
		attrs.put(orclreplicadn);
		String newLastChgNum = newReplica.getAttrValue("",
				"lastchangenumber");
		// For each existing member, two attribute pairs are built. The member-to-new pair is
		// seeded with the member's lastchangenumber, and the new-to-member pair with the new
		// replica's lastchangenumber. For members A and B plus new replica N, that gives apply and
		// transport values for A$N, N$A, B$N and N$B.
		for (OidReplica oReplica : m_multimasterReplicas) {
			String replid = oReplica.getReplicaID();
			String lastChgNum = oReplica.getAttrValue("",
					"lastchangenumber");
			String apply = String.format(
					"orcllastappliedchangenumber;apply$%s$%s", replid,
					newReplicaID);
			String trans = String.format(
					"orcllastappliedchangenumber;transport$%s$%s", replid,
					newReplicaID);

			attrs.put(new BasicAttribute(apply, lastChgNum));
			attrs.put(new BasicAttribute(trans, lastChgNum));
			apply = String.format(
					"orcllastappliedchangenumber;apply$%s$%s", newReplicaID,
					replid);
			trans = String.format(
					"orcllastappliedchangenumber;transport$%s$%s",
					newReplicaID, replid);

			attrs.put(new BasicAttribute(apply, newLastChgNum));
			attrs.put(new BasicAttribute(trans, newLastChgNum));

		}

		// Every member gets the same ADD_ATTRIBUTE modification, because each member keeps its own
		// copy of the agreement entry. The new replica is not yet in m_multimasterReplicas at this
		// point, so it is not modified here.
		for (OidReplica mmReplica : m_multimasterReplicas) {
			logger
					.dump(
							"Modifying multimaster replication agreement entry {0} to include new replica {1} ... ",
							m_agreementDN, newReplicaID);
			mmReplica.modifyEntry(m_agreementDN,
					DirContext.ADD_ATTRIBUTE, attrs);
			logger.dump("Modification completed successfully.");
		}

	}

	public boolean isDeletePrimaryReplica(OidReplContext ctx,
			OidReplica delReplica, OidReplica newPrimaryReplica)
			throws OidReplException {

		// The replica id is refreshed from the server before it is compared, because
		// isPartOfThisAgreement matches only on replica id, ignoring case.
		delReplica.setReplicaID();

		int delReplPort = delReplica.getPort();
		String delReplHost = delReplica.getHost();
		String delReplID = delReplica.getReplicaID();
		LdapName agreementDN = null;
		boolean deletePrimary = false;
		String msg = null;

		/*
		 * 1:Validate the replica to be deleted exists in the multimaster
		 * replication agreement.
		 */
		if (false == isPartOfThisAgreement(delReplica)) {
			msg = OidReplUtil.getString(
					26L, new Object[] {
							delReplID, delReplHost, String.valueOf(delReplPort)});
			logger.error(msg);
			throw new OidReplException(msg);
		}

		/*
		 * 2. Check whether the replica being deleted has primary supplier.
		 */
		try {
			agreementDN = new LdapName(m_agreementDN);
			// RDN index 1 is the orclreplicaid component, counted from the right. A DN with only
			// one RDN has no such component, so deletePrimary stays false.
			if (agreementDN.size() > 1) {
				Rdn rdn = agreementDN.getRdn(1);
				String primaryId = ((String)rdn.getValue()).trim();
				if (primaryId.equalsIgnoreCase(delReplID))
					deletePrimary = true;

			}
		} catch (NamingException ne) {
			throw new OidReplException(ne);
		}

		/*
		 * 3. If deleting replica has primary supplier, get the new primary
		 * replica from the user and validate that it belongs to this agreement.
		 */
		if (true == deletePrimary) {
			if (newPrimaryReplica == null) {
				msg = OidReplUtil.getString(27L, new Object[0]);
				throw new OidReplException(msg);
			}
			newPrimaryReplica.setReplicaID();
			if (false == isPartOfThisAgreement(newPrimaryReplica)) {
				String host = newPrimaryReplica.getHost();
				String replID =newPrimaryReplica.getReplicaID(); 
				msg = OidReplUtil
						.getString(26L, new Object[] {
								(replID == null) ? "NULL" : replID,
								(host == null) ? "NULL" : host,
								String.valueOf(newPrimaryReplica.getPort()) });
				logger.error(msg);
				throw new OidReplException(msg);

			}
		}

		return deletePrimary;

	}

	/**
	 * This method deletes the replication subentry and </br> cleans up
	 * corresponding change numbers attributes from all the replicas.
	 * 
	 * @param ctx
	 *            Reference to the replication context.
	 * @param delReplica
	 *            The replica to be deleted
	 * @param newPrimaryReplica
	 *            The new primary replica.
	 * @throws OidReplException
	 *             thrown, if the delete operation has failed.
	 */
	public void deleteMultimasterReplica(OidReplContext ctx,
			OidReplica delReplica, OidReplica newPrimaryReplica)
			throws OidReplException {

		boolean deletePrimary = isDeletePrimaryReplica(ctx, delReplica,
				newPrimaryReplica);
		int count = 0;
		String delReplID = delReplica.getReplicaID();
		String subentryDN = delReplica.getReplicaSubEntryDN();
		

		logger
				.dump(
						"Deleting replica {0} from multimaster replication agreement {1}",
						delReplID, m_agreementDN);
		
		// The primary is moved before any entries are deleted. The agreement DN must stop naming
		// the replica being removed before its entries are torn down.
		if (true == deletePrimary) {
			alterPrimaryReplica(ctx, newPrimaryReplica);
		}
		
		// These deletes run on the removed replica itself: first its copy of the agreement entry,
		// then its subentries for every other member.
		delReplica.deleteEntry(m_agreementDN, false);
		
		for (OidReplica mmReplica : m_multimasterReplicas) {
			if(delReplica.equals(mmReplica))continue;
				delReplica.deleteEntry(mmReplica.getReplicaSubEntryDN(), false);
		}
		
		
		
		/* 
		 * For replicas outside this agreement, remove the subentries shared
		 * with agreement members they are not supplied by, and the agreement
		 * entry itself.
		 */
		
		for(OidReplica replica:ctx.getReplicas()){
			/* If the replica is a part of this agreement leave it alone*/
			if(this.isPartOfThisAgreement(replica))
				continue;
			// A replica outside this agreement keeps its link to a member only if that member
			// supplies it. Otherwise the subentries on both sides are removed, and the removed
			// replica's own copy of the agreement entry is deleted too.
			for(OidReplica mmReplica:m_multimasterReplicas){
				if(!(replica.isSupplier(mmReplica))){
				
					mmReplica.deleteEntry(replica.getReplicaSubEntryDN(), true);
					replica.deleteEntry(mmReplica.getReplicaSubEntryDN(), true);
				
				}
			}
			replica.deleteEntry(m_agreementDN, true);
		}
		
		// newAttrs collects the orclreplicadn value and every change-number attribute that pairs
		// the removed replica with another replica, in both directions. Each BasicAttribute has no
		// value, so REMOVE_ATTRIBUTE removes the whole attribute.
		Attributes newAttrs = new BasicAttributes();
		newAttrs.put("orclreplicadn", delReplica.getReplicaSubEntryDN());
		/*
		 * Now compute any stray changenumber attributes on all the replicas and
		 * delete them them one by one.
		 */
		for (count = 0; count < ctx.getReplicas().size(); count++) {
			OidReplica tempReplica = ctx.getReplicas().get(count);

			/* Dont clean up self-self change numbers */
			if (tempReplica.equals(delReplica))
				continue;

			String tempReplicaId = tempReplica.getReplicaID();

			String apply = String.format(
					"orcllastappliedchangenumber;apply$%s$%s", tempReplicaId,
					delReplID);

			String trans = String.format(
					"orcllastappliedchangenumber;transport$%s$%s",
					tempReplicaId, delReplID);

			newAttrs.put(new BasicAttribute(apply));
			newAttrs.put(new BasicAttribute(trans));

			apply = String.format(
					"orcllastappliedchangenumber;apply$%s$%s", delReplID,
					tempReplicaId);

			trans = String
					.format(
							"orcllastappliedchangenumber;transport$%s$%s",
							delReplID, tempReplicaId);

			newAttrs.put(new BasicAttribute(apply));
			newAttrs.put(new BasicAttribute(trans));

				// Every remaining replica in the context drops the removed replica's subentry,
				// whether or not it belongs to this agreement.
				tempReplica.deleteEntry(subentryDN, false);
				

		}

		// The replica is dropped from the list before the final modify, so the removed replica is
		// not asked to edit its own agreement entry, which has already been deleted.
		m_multimasterReplicas.remove(delReplica);
		ctx.removeReplicaFromTheList(delReplica);

		/*
		 * Remove the deleted replica's values from the agreement entry on the
		 * remaining replicas.
		 */
		for (OidReplica tempReplica : m_multimasterReplicas) {

			tempReplica.modifyEntry(m_agreementDN,
					DirContext.REMOVE_ATTRIBUTE, newAttrs);

		}
	}

	/**
	 * This methods applies recorded changes to the server.
	 * 
	 * @return true if updates are successful otherwise false.
	 * @throws OidReplException
	 *             Thrown if applying the changes on a replica fails.
	 */
	@Override
	public boolean updateChanges() throws OidReplException {
		String msg = null;

		// Changes can be applied only while recording is on. A successful run turns recording off,
		// so a second call returns false until recording is switched on again.
		if (!m_isRecordChange) {
			logger
					.error("Not in Record mode. updateChanges() cannot be called.");
			return false;
		}
		logger.dump("Updating changes of fanout replication agreement {0}.",
				m_agreementDN);
		List<ModificationItem> mItems = new Vector<ModificationItem>();

		// check for updateschedule

		Object updSchd = m_modifiedItems.get("orclupdateschedule");
		if (updSchd != null) {
			mItems.add(OidReplUtil.CreateModItem("orclupdateschedule",
					m_updateSchedule, DirContext.REPLACE_ATTRIBUTE));
		}

		// Check for HIQ schedule
		Object hiqSchd = m_modifiedItems.get("orclhiqschedule");
		if (hiqSchd != null) {
			mItems.add(OidReplUtil.CreateModItem("orclhiqschedule",
					m_hiqSchedule, DirContext.REPLACE_ATTRIBUTE));
		}

		// check for agreement name

		Object agrmtName = m_modifiedItems.get("orclagreementname");
		if (agrmtName != null) {
			mItems.add(OidReplUtil.CreateModItem("orclagreementname",
					m_agreementName, DirContext.REPLACE_ATTRIBUTE));
		}

		// Check for agreementtype
		Object agrmtType = m_modifiedItems.get("orclagreementtype");
		if (agrmtType != null) {
			mItems.add(OidReplUtil.CreateModItem("orclagreementtype",
					m_agreementType.toString(), DirContext.REPLACE_ATTRIBUTE));
		}
		// check for ConnectionType
		Object connType = m_modifiedItems.get("orclldapconnkeepalive");
		if (connType != null) {
			mItems.add(OidReplUtil.CreateModItem("orclldapconnkeepalive",
					m_connKeepAlive ? "1" : "0", DirContext.REPLACE_ATTRIBUTE));
		}

		// Check for ReplicationID
		Object replID = m_modifiedItems.get("orclreplicationid");
		if (replID != null) {
			mItems.add(OidReplUtil.CreateModItem("orclreplicationid",
					m_orclReplicationID, DirContext.REPLACE_ATTRIBUTE));
		}

		ModificationItem[] modItems = new ModificationItem[mItems.size()];
		modItems = mItems.toArray(modItems);

		String url = "";

		try {
			// Each member receives the same attribute changes, and its naming-context entries are
			// created and deleted on its own copy.
			for (OidReplica replica : m_multimasterReplicas) {
				LdapContext ctx = replica.getDirContext();
				url = (String) ctx.getEnvironment().get(
						Context.PROVIDER_URL);
				logger.dump("Applying naming context change at {0}", url);
				// Naming-context changes are still applied when no attribute changed.
				if (modItems.length > 0)
					ctx.modifyAttributes(m_agreementDN, modItems);
				for (OidReplNamingContext newCtx : m_newNamingContexts) {
					replica.createNamingContextEntry(m_agreementDN, newCtx,
							null);
				}

				for (OidReplNamingContext delCtx : m_removedNamingContexts) {
					replica.deleteEntry(delCtx.getIncludedNamingCtxDN(), true);
				}
			}

		} catch (NamingException ne) {
			msg = OidReplUtil.getString(10L, new Object[] {
					m_agreementDN,(url == null ? "NULL" : url) });
			logger.error(msg, ne);
			// If a NamingException occurs, the pending changes are cleared and the exception is
			// thrown. Replicas updated before the failure keep their changes.
			super.clearChanges();
			throw new OidReplException(msg, ne);
		}
		// Clear out Modification item list also.
		m_modifiedItems.clear();
		m_isRecordChange = false;

		return true;
	}

	/**
	 * Validates this agreement: the number of replicas, the uniqueness of the
	 * agreement name, the connection credentials of each replica, the replica
	 * ids and whether the replicas already belong to another replication
	 * agreement.
	 * 
	 * @param replContext
	 *            Reference to OIDReplContext containing the replication site
	 *            information.
	 * @return List<String> Consisting of error messages about the validation,
	 *         or null if there are none.
	 * @throws OidReplException
	 *             Thrown if there are internal server errors.
	 */
	@Override
	public List<String> validate(OidReplContext replContext)
			throws OidReplException {

		LdapContext ctx = null;
		String msg = null,replID = null;

		List<String> messages = new ArrayList<String>();
		List<LdapContext> ctxList = new ArrayList<LdapContext>();

		// A multimaster agreement needs at least two members. Fewer members is reported as a
		// message, and the checks below still run.
		if (m_multimasterReplicas.size() < 2) {
			msg = OidReplUtil
					.getString(14L, new Object[0]);
			logger.error(msg);
			messages.add(msg);
		}

		/* Agreement 'name' should be unique. */
		if (m_agreementName == null || m_agreementName.trim().equals("")) {
			msg = OidReplUtil
					.getString(38L, new Object[0]);
			logger.error(msg);
			messages.add(msg);
		} else {
			
			List<? extends OidReplAgreement> agrmts = replContext
			.getAgreements();
			for (OidReplAgreement agrmt : agrmts) {
				if (agrmt.getAgreementName().trim().equalsIgnoreCase(m_agreementName.trim())) {
					msg = OidReplUtil.getString(39L,
							new Object[] { m_agreementName,
									agrmt.getAgreementDN() });
					logger.error(msg);
					messages.add(msg);
					break;
				}
			} 
		}

		for (OidReplica replica : m_multimasterReplicas) {
			// Check whether the host and credentials of all replicas are present.
			if (replica.getHost() == null || replica.getBindDN() == null
					|| replica.getBindPwd() == null) {
				// A member missing its host, bind DN or password stops validation at once. Only
				// the messages gathered so far are returned.
				messages.add(OidReplUtil.getString("OID-JREMTOOL-00043", new Object[]{}));
				return messages;
			}
			try {
				ctx = replica.getDirContext();
				ctxList.add(ctx);

			} catch (OidReplException ore) {
				messages.add(ore.getMessage());
			}
		}

		// If any member could not open a context, the next loop would pair contexts with the wrong
		// replicas by index. Validation therefore stops here.
		if (m_multimasterReplicas.size() > ctxList.size()) {
			return messages;
		}

		for (OidReplica replica : m_multimasterReplicas) {

			// Multimaster replicas should have a replicaid.
			try {
				replica.setReplicaID();

			} catch (OidReplException ore) {
				messages.add(ore.getLocalizedMessage());
			}
			replID = replica.getReplicaID();
			if (replID == null) {
				messages.add(OidReplUtil.getString(11L,
						new Object[] { replica.getHost(),
								replica.getPort() }));
			}

		}

		if (messages.size() > 0) {
			return messages;
		}
		for (OidReplica replica : m_multimasterReplicas) {
			replID = replica.getReplicaID();
			for (OidReplica innerReplica : m_multimasterReplicas) {
				if (replica == innerReplica)
					continue;
				String iReplID = innerReplica.getReplicaID();
				if (iReplID.equalsIgnoreCase(replID)) {
					msg = OidReplUtil.getString(41L,
							new Object[] { iReplID });
					messages.add(msg);
					logger.error(msg);
					return messages;
				}

			}
		}

		SearchControls constraints = new SearchControls();
		// ctxList and m_multimasterReplicas line up by index, which the size check above
		// guarantees.
		for (int count = 0; count < ctxList.size(); count++) {
			ctx = ctxList.get(count);
			replID = m_multimasterReplicas.get(count).getReplicaID();
			try {
				constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
				NamingEnumeration<SearchResult> res = ctx.search(
						"cn=replication configuration",
						"(objectclass=orclreplagreemententry)", constraints);
				while (res.hasMore()) {
					SearchResult sr = res.next();
					String agrmntDN = sr.getNameInNamespace();
					String replid = null;

					replid = OidReplUtil.getReplicaIdFromDN(agrmntDN);
					// A replica that already owns an agreement entry, whose DN carries its replica
					// id, is reported, and that entry is skipped.
					if (replid.equalsIgnoreCase(replID)) {
						messages.add(OidReplUtil.getString(12L,
								new Object[] { replID, agrmntDN }));
						continue;
					}

					Attributes atrs = sr.getAttributes();

					Attribute replicas = OidReplUtil.getRequiredAttribute(
							"orclreplicadn", atrs, true);
					if (replicas != null) {
						NamingEnumeration<?> vals = replicas.getAll();
						while (vals != null & vals.hasMore()) {
							replid = OidReplUtil.getReplicaIdFromDN((String) vals.next());
							if (replid != null && replid.equalsIgnoreCase(replID)) {
								messages.add(OidReplUtil.getString(
										12L, new Object[] {
												replID, agrmntDN }));
								break;

							}
						}
					} else {
						replicas = OidReplUtil.getRequiredAttribute(
								"orcldirreplgroupdsas", atrs, true);
						if (replicas == null)
							continue;
						NamingEnumeration<?> vals = replicas.getAll();
						while (vals != null & vals.hasMore()) {
							replid = (String) vals.next();
							if (replid != null && replid.equalsIgnoreCase(replID)) {
								messages.add(OidReplUtil.getString(
										12L, new Object[] {
												replID, agrmntDN }));
								break;

							}
						}

					}
				}
			} catch (NamingException ne) {
				messages.add(ne.getMessage());
			}
		}
		// The method returns null, not an empty list, when validation passes.
		if (messages.size() > 0)
			return messages;
		else
			return null;

	}

	/**
	 * This method validates the new multimaster replica to check whether it is
	 * a part of any other existing agreement, also checks if it is a part of
	 * this agreement and finally validate the credentials
	 * 
	 * @param newReplica
	 *            New multimaster replica.
	 * @throws OidReplException
	 *             Thrown if the new replica fails validation or if there
	 *             are any internal server errors encountered.
	 */
	public void validateNewMultimasterReplica(OidReplica newReplica)
			throws OidReplException {

		LdapContext ldapCtx = null;
		List<String> messages = new Vector<String>();
		String msg = null;
		String newReplicaID = null;
		String newReplicaHost = newReplica.getHost();
		int newReplicaPort = newReplica.getPort();

		// 1. New Multimaster replica should have replicaid i.e should have been
		// initialized.

		newReplica.setReplicaID();
		newReplicaID = newReplica.getReplicaID();
		if (newReplicaID == null) {
			msg = OidReplUtil
					.getString(
							11L,
							new Object[] { newReplicaHost,
									String.valueOf(newReplicaPort) });

			throw new OidReplException(msg);
		}

		/*
		 * 2. Check whether the new replica is a member of this multimaster
		 * agreement.
		 */
		if (true == isPartOfThisAgreement(newReplica)) {
			msg = OidReplUtil.getString(3L,
					new Object[] { newReplicaID });
			logger.error(msg);
			throw new OidReplException(msg);
		}

		/*
		 * 3. Check whether the new replica is a part of any other agreement.
		 * Subscriber privileges are Immaterial in this case.
		 */
		ldapCtx = newReplica.getDirContext();

		try {
			SearchControls constraints = new SearchControls();
			constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
			NamingEnumeration<SearchResult> res = ldapCtx.search(
					"cn=replication configuration",
					"(objectclass=orclreplagreemententry)", constraints);
			while (res.hasMore()) {
				SearchResult sr = res.next();
				String agrmntDN = sr.getNameInNamespace();
				Attributes atrs = sr.getAttributes();
				String agrmtType = OidReplUtil.getAttrValue("orclagreementtype", atrs,true);
				String replid = null;

				replid = OidReplUtil.getReplicaIdFromDN(agrmntDN);
				// On the new replica, an existing agreement entry under its own replica id counts
				// as a conflict only when orclagreementtype is "2". Other types owned by it are
				// allowed through.
				if (replid.equalsIgnoreCase(newReplicaID) && 
						(agrmtType != null && agrmtType.equals("2"))) {
					msg = OidReplUtil.getString(12L,
							new Object[] { newReplicaID, agrmntDN });
					messages.add(msg);
					throw new OidReplException(msg);
				}

				Attribute replicas = OidReplUtil.getRequiredAttribute(
						"orclreplicadn", atrs, true);
				if (replicas != null) {
					NamingEnumeration<?> vals = replicas.getAll();
					while (vals != null & vals.hasMore()) {
						replid = OidReplUtil.getReplicaIdFromDN((String) vals.next());
						if (replid != null
								&& replid.equalsIgnoreCase(newReplicaID)) {
							// A match found through orclreplicadn is only recorded in a local list
							// and does not throw, unlike the orcldirreplgroupdsas match below.
							messages.add(OidReplUtil.getString(
									12L, new Object[] {
											newReplicaID, agrmntDN }));
							break;

						}
					}
				} else {
					replicas = OidReplUtil.getRequiredAttribute(
							"orcldirreplgroupdsas", atrs, true);
					if (replicas == null)
						continue;
					NamingEnumeration<?> vals = replicas.getAll();
					while (vals != null & vals.hasMore()) {
						replid = ((String) vals.next()).trim();
						if (replid != null
								&& replid.equalsIgnoreCase(newReplicaID)) {
							msg = OidReplUtil.getString(12L,
									new Object[] { newReplicaID, agrmntDN });
							logger.error(msg);
							throw new OidReplException(msg);

						}
					}

				}
			}
		} catch (NamingException ne) {
			msg = OidReplUtil.getString(19L, new Object[] {
					newReplicaHost, String.valueOf(newReplicaPort),
					"cn=replication configuration" });
			logger.error(msg, ne);
			throw new OidReplException(msg, ne);
		}

	}

	/**
	 * This method creates the naming context entries under this replication
	 * agreement on the primary replica.
	 * 
	 * @throws OidReplException
	 *             Thrown upon internal server errors.
	 */
	public void createNamingContextEntries() throws OidReplException {

		int count = 0;

		List<OidReplNamingContext> nctxs = new Vector<OidReplNamingContext>(
				m_namingContexts.values());

		// The container entry is created before the per-context entries, which sit beneath it.
		// Only m_primary is written to, so m_primary must be set.
		m_primary.createNamingContextContainerEntry(m_agreementDN);

		logger.dump(
				"Creating naming context entries for {0} at ldap://{1}:{2}",
				m_agreementDN, m_primary.getHost(), m_primary.getPort());

		try {
			for (OidReplNamingContext ctx : nctxs) {
				count++;

				m_primary.createNamingContextEntry(m_agreementDN, ctx, null);
			}
		} finally {
			// Clearing affects only the copied list; m_namingContexts is left unchanged.
			nctxs.clear();
		}
	}

	@Override
	public void close() {
		super.close();
		if (m_multimasterReplicas != null)
			m_multimasterReplicas.clear();
		// After close the list is null, so any later method that iterates the replicas throws
		// NullPointerException.
		m_multimasterReplicas = null;
		m_primary = null;

	}

}
