package oracle.sysman.emas.model.iam.oid.jremtool;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;

/**
 * OidReplAgreement is base class to represent a replication agreement in OID.
 * Each OidReplAgreement instance has a list of NamingContext instances.
 */
public abstract class OidReplAgreement
{
	private static final OidReplLogger logger = OidReplLogger.getLogger(OidReplAgreement.class.getName());

	/**
	 * Define agreement type of an OID replication agreement
	 */
	public enum OidReplAgreementType {
		OID_ONEWAY,
		OID_TWOWAY,
		OID_MULTIMASTER
	}

	protected String m_agreementName;         // orclagreementname
	protected String m_agreementDN;
	protected String m_agreementID;	     
	protected OidReplAgreementType m_agreementType;  //orclagreementtype
	protected Map<String, OidReplNamingContext> m_namingContexts; 
	protected List<OidChgNum> m_queueStat;
	protected String m_orclReplicationID;
	protected String m_sizelimit;
	protected String m_updateSchedule;  //orclupdateschedule
	protected String m_hiqSchedule;  //orclhiqschedule
	protected String m_replProtocol;
	// orclldapconnkeepalive, defaults to true
	protected boolean m_connKeepAlive = true;
	
	protected long m_maxNamingCtxId; // max namingContext Id 
	protected Map<String, Object> m_modifiedItems;
	protected boolean m_isRecordChange; // flag set to indicate to recording attribute changes
	protected Set<OidReplNamingContext> m_newNamingContexts;  // list of added naming contexts
	protected Set<OidReplNamingContext> m_removedNamingContexts;  // list of naming contexts to remove	   
	
	public OidReplAgreement() {
		m_namingContexts = new Hashtable<String, OidReplNamingContext>();
		m_queueStat = new Vector<OidChgNum>();
		m_hiqSchedule = "600";
		m_updateSchedule = "60";
		m_maxNamingCtxId = 0;
		m_modifiedItems = new HashMap<String, Object>();
		m_isRecordChange = false;
		m_newNamingContexts = new HashSet<OidReplNamingContext>();
		m_removedNamingContexts = new HashSet<OidReplNamingContext>();		
	}
	
	public String getAgreementDN() {
		return m_agreementDN;
	}
	
	public void setAgreementDN(String dn) {
		m_agreementDN = dn;						
	}
		
	public String getAgreementID() {
		return m_agreementID;
	}
	
	public void setAgreementID(String id) {
		m_agreementID = id;
	}	
	
	public String getAgreementName() {
		return m_agreementName;		
	}
	
	public void setAgreementName(String name) {
		if (m_isRecordChange && !m_modifiedItems.containsKey("orclagreementname")) {
			m_modifiedItems.put("orclagreementname", m_agreementName);		
		}
		m_agreementName = name;		
	}	
	
	public OidReplAgreementType getAgreementType() {
		return m_agreementType;
	}
	
	public void setAgreementType(OidReplAgreementType type) {
	   if (m_isRecordChange && !m_modifiedItems.containsKey("orclagreementtype")) {
			m_modifiedItems.put("orclagreementtype", m_agreementType);					
		}
		m_agreementType = type;		
	}

	public void setAgreementType(String type) throws OidReplException {
		if (m_isRecordChange && !m_modifiedItems.containsKey("orclagreementtype")) {
			m_modifiedItems.put("orclagreementtype", m_agreementType);					
		}
		if (type.equals("0")) {
			m_agreementType = OidReplAgreementType.OID_ONEWAY;
		} else if (type.equals("1")) {
			m_agreementType = OidReplAgreementType.OID_TWOWAY;
		} else if (type.equals("2")) {
			m_agreementType = OidReplAgreementType.OID_MULTIMASTER;
		} 
	}

	public String getUpdateSchedule() {
		return m_updateSchedule;
	}
	
	public void setUpdateSchedule(String val) {
		if (m_isRecordChange && !m_modifiedItems.containsKey("orclupdateschedule")) {
			m_modifiedItems.put("orclupdateschedule", m_updateSchedule);					
		}
		m_updateSchedule = val;
	}
	
	public String getHIQSchedule() {
		return m_hiqSchedule;
	}
	
	public void setHIQSchedule(String val) {
		if (m_isRecordChange && !m_modifiedItems.containsKey("orclhiqschedule")) {
			m_modifiedItems.put("orclhiqschedule", m_hiqSchedule);					
		}
		m_hiqSchedule = val;
	}
	
	public boolean isConnKeepAlive() {
		return m_connKeepAlive;
	}
	
	public void setConnKeepAlive(boolean val) {
		if (m_isRecordChange && !m_modifiedItems.containsKey("orclldapconnkeepalive")) {
			m_modifiedItems.put("orclldapconnkeepalive", m_connKeepAlive? "1":"0");					
		}
		m_connKeepAlive = val;
	}
	
	public void setReplProtocol(String protocol) {
		m_replProtocol = protocol;
	}
	
	public String getReplProtocol() {
		return m_replProtocol;
	}	
	
	public String getReplicationID() {
		return m_orclReplicationID;
	}
	
	public void setReplicationID(String rid) {
		if (m_isRecordChange && !m_modifiedItems.containsKey("orclreplicationid")) {
			m_modifiedItems.put("orclreplicationid", m_orclReplicationID);					
		}
		m_orclReplicationID = rid;
	}
	
	/**
	 * add a OidReplNamingContext instance to the naming context list.
	 * It will throw exception if included DN is null.
	 * @param ctx
	 * @throws OidReplException
	 */
	public void addNamingContextToList(OidReplNamingContext ctx)  throws OidReplException {
		
		if (ctx.getIncludedDN() != null) {  
			if (m_isRecordChange) {
				m_newNamingContexts.add(ctx);
			}
			// find id of included naming context
			String dn = ctx.getIncludedNamingCtxDN();
			if (dn == null) {
				// calculate name and id for the naming context based on the replication agreement the 
				// naming context was added
				setDNforNamingCtx(ctx);
			}
			m_namingContexts.put(ctx.getIncludedDN(), ctx);
		} else {
			String msg = OidReplUtil.getString(18L, new Object[0]);
			logger.error(msg);
			throw new OidReplException(msg);			
		}

	}
	
	public void setDNforNamingCtx(OidReplNamingContext ctx) {
		long id = 1;
		long tempid;
		String dn,rdn,tmp;
		// generate a unique id for the internal naming context
		Collection<OidReplNamingContext> list = m_namingContexts.values();
		for(OidReplNamingContext nmgCtx: list) {		
			tempid = nmgCtx.getIncludedNamingCtxId();
			id = tempid >= id ? tempid + 1 : id;
			dn = nmgCtx.getIncludedNamingCtxDN();
			if (dn == null) {
				continue;
			}
			try {
				LdapName name = new LdapName(dn);
				rdn = name.get(name.size()-1).toLowerCase();
				if (rdn.startsWith("cn=" + "includednamingcontext")) {
					tmp = rdn.substring(("cn=" + "includednamingcontext").length());
					id = ( id <= Integer.valueOf(tmp) ? Integer.valueOf(tmp)+1 : id);
				}
			} catch (InvalidNameException ex) {
				// ignore any invalid dn name
			}

		}
		String inclNamingCtxName  = "cn=" + "includednamingcontext" + String.format("%06d", id);
		ctx.setIncludedNamingCtxId(id);
		ctx.setIncludedNamingCtxName(inclNamingCtxName);		
	}

	/**
	 * remove a OidReplNamingContext instance from the naming context list
	 * @param ctx
	 */
	public void removeNamingContextFromList(OidReplNamingContext ctx)  {
		if (m_isRecordChange && !m_newNamingContexts.remove(ctx)) {
			m_removedNamingContexts.add(ctx);
		}
		m_namingContexts.remove(ctx.getIncludedDN());
		m_maxNamingCtxId--;
	}
	
	/**
	 * remove a OidReplNamingContext instance from the naming context list
	 * @param namingCtxDN
	 */
	public void removeNamingContextFromList(String namingCtxDN) {
		OidReplNamingContext ctx = m_namingContexts.get(namingCtxDN);
		if (m_isRecordChange && ctx != null && !m_newNamingContexts.remove(ctx)) {
			m_removedNamingContexts.add(ctx);
		}
		m_namingContexts.remove(namingCtxDN);	
		m_maxNamingCtxId--;
	}	

	/**
	 * return a list of OidReplNamingContext instances
	 * @return
	 */
	public List<OidReplNamingContext> getNamingContexts() {			
		List<OidReplNamingContext> al = new Vector<OidReplNamingContext>(m_namingContexts.values());
		return al;
	} 
	/**
	 * Clear the internal queue statistics list
	 */
	public void clearQueueStatistics() {
		m_queueStat.clear();		
	}

	/**
	 * clear the internal naming context list
	 */
	public void clearNamingContexts() {
		m_namingContexts.clear();
	}

	/**
	 * add a queue statistics (OidChgNum) to the internal list
	 * @param qStat
	 */
	public void addQueueStatistics(OidChgNum qStat) {
		m_queueStat.add(qStat);		
	}

	/**
	 * return a list of queue statistics (OidChgNum list)
	 * @return
	 */
	public List<OidChgNum> getQueueStatistics() {
		return m_queueStat;
	}

	/**
	 * return a OidReplNamingContext instance for a given included DN value
	 * @param includedDN
	 * @return
	 */
	public OidReplNamingContext getNamingContext(String includedDN) {

		Iterator<Map.Entry<String, OidReplNamingContext>> it = m_namingContexts.entrySet().iterator();
		OidReplNamingContext ctx;
		while (it.hasNext()) {
			// Get next Entry.
			Map.Entry<String, OidReplNamingContext> mapentry = it.next();
			ctx = mapentry.getValue();
			if (ctx.getIncludedDN().equals(includedDN)) {
				return ctx;
			}

		}						
		return null;
	}
	
	/**
	 * validate this OIDReplAgreement instance
	 * @param ctx
	 * @return
	 * @throws OidReplException
	 */
	public abstract List<String> validate(OidReplContext ctx) throws OidReplException;

  /**
   * create or update the replication agreement and supplier naming contexts on OID
   * @return
   * @throws OidReplException
   */
	public abstract boolean updateChanges() throws OidReplException;
	
	/**
	 * return true if the recording of the changes is on
	 * @return
	 */
	public boolean isRecordChange()
	{
		return m_isRecordChange;
	}
	
	/**
	 * set recording attributes changes to recording status if the parameter isRecordChange is set to true
	 * Previous set attributes changes will be cleared from memory if the parameter clearChange is set to true 
	 * @param isRecordChange
	 * @param clearChange
	 */
	public void setRecordChange(boolean isRecordChange, boolean clearChange)
	{
		m_isRecordChange = isRecordChange;
		if (clearChange) {
			clearChanges();
		}
	}
	
	/**
	 * clear all changed attributes
	 */
	public void clearChanges() {
		m_modifiedItems.clear();
		m_newNamingContexts.clear();
		m_removedNamingContexts.clear();
	}
	
	/**
	 * cancel all the changes of attribute changes by rolling back to the attribute status before changes
	 */
	public void cancelChanges() {
		
		if (m_modifiedItems == null) {
			return;
		}
		
		// remove new added naming contexts
		Iterator<OidReplNamingContext> ctxs = m_newNamingContexts.iterator();
		while (ctxs.hasNext()) {
			m_namingContexts.remove(ctxs.next().getIncludedDN());
		}
		
		// put  removed naming contexts back to agreement
		ctxs = m_removedNamingContexts.iterator();
		OidReplNamingContext ctx;
		while (ctxs.hasNext()) {			
			ctx = ctxs.next(); 
			m_namingContexts.put(ctx.getIncludedDN(), ctx);
		}
		
		// get original values from modified map
		String updSchd = (String) m_modifiedItems.get("orclupdateschedule");
		if (updSchd != null) {
		   m_updateSchedule = updSchd;	
		}
		
		String hiqSchd = (String) m_modifiedItems.get("orclhiqschedule");
		if (hiqSchd != null) {
		   m_hiqSchedule = hiqSchd;	
		}
		
		String agrmtName = (String) m_modifiedItems.get("orclagreementname");
		if (agrmtName != null) {
		   m_agreementName = agrmtName;	
		}
		
		OidReplAgreementType agrmtType = (OidReplAgreementType) m_modifiedItems.get("orclagreementtype");
		if (agrmtType != null) {
		   m_agreementType = agrmtType;	
		}
		
		String connType = (String) m_modifiedItems.get("orclldapconnkeepalive");
		if (connType != null) {
		   m_connKeepAlive = connType.equals("1");	
		}
		
		String replID = (String) m_modifiedItems.get("orclreplicationid");
		if (replID != null) {
		   m_orclReplicationID = replID;	
		}
		
		m_modifiedItems.clear();
		m_newNamingContexts.clear();
		m_removedNamingContexts.clear();
	}	
	
	/**
	 * close this replication agreement
	 */
	public void close() {
    	m_agreementName = null;  
    	m_agreementDN = null;
    	m_agreementID = null;  	     
    	m_agreementType = null;
    	if (m_namingContexts != null) {
    		Collection<OidReplNamingContext> ncs = m_namingContexts.values();
    		for(OidReplNamingContext nctx : ncs) {
    			nctx.close();
    		}
    		m_namingContexts.clear();
    		m_namingContexts = null;
    	}
    	if (m_queueStat != null) {
    		for(OidChgNum chgNum : m_queueStat) {
    			chgNum.close();
    		}
    		m_queueStat = null;
    	}
    	m_orclReplicationID = null;
    	m_sizelimit = null;
    	m_updateSchedule = null;
    	m_hiqSchedule = null;
    	m_replProtocol = null;
    	clearChanges();
		m_modifiedItems = null;
		m_newNamingContexts = null;
		m_removedNamingContexts = null;				
	}
}
