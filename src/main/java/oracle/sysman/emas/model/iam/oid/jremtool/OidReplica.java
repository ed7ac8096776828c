/*
 * Represents one replica of a directory server for replication management. It holds the server's
 * host, port, bind credentials and replication settings, caches an LDAP connection, and reads and
 * writes replication configuration entries through that connection. getDirContext is the central
 * entry point: it reuses the cached LdapContext while a probe succeeds, otherwise reconnects to
 * the primary host and then to each secondary URI, and after every fresh connection reloads the
 * replica id and state, from which the replica subentry DN is derived. Most other methods open the
 * connection lazily when none is cached, then search, add, modify, rename or delete entries,
 * turning NamingException into OidReplException, usually after logging a formatted message. The
 * replica id links instances: equals compares ids, and the agreement queries and isSupplier rely
 * on it to decide which side of an agreement this replica is on.
 */
package oracle.sysman.emas.model.iam.oid.jremtool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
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
import javax.naming.ldap.BasicControl;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

public class OidReplica implements Cloneable
{
	private final static Pattern URL_PATTERN = Pattern.compile("ldap://(.*):(\\d+).*", Pattern.CASE_INSENSITIVE);

	private final static OidReplLogger m_logger = OidReplLogger.getLogger(OidReplica.class.getName());

	private String m_host;
	private int m_port;
	/**
	 * Primary URI of the replica. checkAndAddSecondaryURI loads it from orclreplicauri when it is
	 * null and compares its host and port with m_host and m_port.
	 */
	private String m_replicaURI;//to hold value from database.
	/**
	 * Failover candidates that getDirContext tries in list order when the primary host and port
	 * cannot be reached. clone rebuilds this list, so the copy and the original can change it
	 * independently.
	 */
	private List<String> m_secondaryURIs = new ArrayList<String>();
	/**
	 * Target DN of the replica state and type reads and writes. It is derived from m_replicaid by
	 * the private setReplicaSubEntryDN, so it stays null until an id is known.
	 */
	private String m_replicaSubEntryDN;
	private String m_bindDN;
	private String m_bindPwd;
	private String m_replicationDN;
	private String m_replPwd;
	/**
	 * Compared ignoring case by equals. setReplicaID stores it lower-cased, while
	 * setReplDNAndBindDN and getReplDNAndBindDNForUI store the fetched value as returned.
	 */
	private String m_replicaid;
	private String m_replicaState;
	private String m_replicaType;
	private String m_replicaVersion;
	private String m_seeAlso;
	private String m_pilotStartTime;
	private String m_pilotMode;
	private String m_emTargetName;
	private List<OidReplAgreement> m_agreements = new ArrayList<OidReplAgreement>();
	/**
	 * Cached connection shared by nearly every directory operation. Null means not connected, and
	 * most methods call getDirContext when they find it null.
	 */
	private LdapContext m_dirContext;
	/**
	 * When true, the static getDirContext passes an extra connection request control at bind time.
	 */
	private boolean m_isReplBind;
	/**
	 * Schema cache filled by getSchema on first use and emptied by close.
	 */
	private OidSchemaDef m_schemaDef;
	
	public OidReplica()
	{
	}

	/**
	 * Does not connect. The replica id, and with it the subentry DN, stays null until setReplicaID
	 * or getDirContext runs.
	 */
	public OidReplica(String host, int port, String dn, String pwd)
	{
		m_host = host;
		m_port = port;
		setBindDN(dn);
		setBindPwd(pwd);
	}
	
	@Override
	public OidReplica clone()
	{
		OidReplica newReplica = null;
		try
		{
			// Object.clone copies every field by reference, including the strings and the two list
			// references that are replaced below.
			newReplica = (OidReplica) super.clone();
			// The copy gets no connection and no schema, so it connects and loads its schema
			// lazily on its own rather than sharing a context with the original.
			newReplica.m_dirContext = null;
			newReplica.m_schemaDef = null;
			if(null != m_secondaryURIs)
			{
				// A new list holding the same URI strings, so adding a secondary URI to one
				// replica does not change the other.
				newReplica.m_secondaryURIs = new ArrayList<String>();
				for (String replicaURI : m_secondaryURIs)
				{
					newReplica.addSecondaryURI(replicaURI);
				}
			}
			
			if(null != m_agreements)
			{
				// The agreement list is new, but the OidReplAgreement objects in it are the same
				// instances as in the original.
				newReplica.m_agreements = new ArrayList<OidReplAgreement>();
				for(OidReplAgreement agrmt : m_agreements)
				{
					newReplica.addAgreement(agrmt );
				}
				
			}
			
		}
		catch(CloneNotSupportedException e)
		{
			//should never happen
		}
		return newReplica;
	}
	
	public String getHost()
	{
		return m_host;
	}

	public void setHost(String host)
	{
		m_host = host;
	}

	public int getPort()
	{
		return m_port;
	}

	public void setPort(int val)
	{
		m_port = val;
	}

	public void setReplicaURI(String uri)
	{
		m_replicaURI = uri;
	}

	public String getReplicaURI()
	{
		return m_replicaURI;
	}

	public void addSecondaryURI(String uri)
	{
		m_secondaryURIs.add(uri);
	}

	public static String[] getHostPortFromURI(String uri)
	{
		String host = null;
		String port = null;

		Matcher matcher = URL_PATTERN.matcher(uri);
		if(matcher.find())
		{
			host = matcher.group(1);
			port = matcher.group(2);

			String[] hostPort = new String[] { host, port };
			return hostPort;
		}
		return null;
	}

	/**
	 * Returns the live list, so changes a caller makes to it affect this replica's failover order.
	 */
	public List<String> getSecondaryURI()
	{
		return m_secondaryURIs;
	}

	/**
	 * Replaces the list reference. clone, getDirContext and close each check the field for null
	 * before using it.
	 */
	public void setSecondaryURI(List<String> secondaryURI)
	{
		m_secondaryURIs = secondaryURI;
	}

	/**
	 * @return the m_replicaSubEntryDN
	 */
	public String getReplicaSubEntryDN()
	{
		return m_replicaSubEntryDN;
	}

	/**
	 * @param dn
	 *            the m_replicaSubEntryDN to set
	 */
	public void setReplicaSubEntryDN(String dn)
	{
		m_replicaSubEntryDN = dn;
	}

	/**
	 * Derives m_replicaSubEntryDN from m_replicaid, if it is set.
	 */
	private void setReplicaSubEntryDN()
	{
		if(null != m_replicaid)
		{
			// Example: replica id "r1" gives "orclreplicaid=r1,cn=replication configuration".
			m_replicaSubEntryDN = String.format("orclreplicaid=%s,cn=replication configuration", m_replicaid);
		}
	}

	public String getBindDN()
	{
		return m_bindDN;
	}

	public void setBindDN(String dn)
	{
		m_bindDN = dn;
	}
	
	public void setBindPwd(String pwd)
	{
		m_bindPwd = pwd;
	}

	public String getBindPwd()
	{
		return m_bindPwd;
	}

	public String getReplDN()
	{
		return m_replicationDN;
	}

	public void setReplDN(String dn)
	{
		m_replicationDN = dn;
	}
	
	/**
	 * Makes the replication DN the bind identity and turns on the replication bind control for the
	 * next connection. The matching password is set separately through setReplPwdAsBindPwd.
	 */
	public void setReplDNAsBindDN(String dn)
	{
		m_replicationDN = dn;
		m_bindDN = m_replicationDN;
		m_isReplBind = true;
	}

	/**
	 * @param state
	 *            the m_replicaState to set
	 */
	public void setReplicaState(String state)
	{
		m_replicaState = state;
	}

	/**
	 * Reads the replica state from the replica subentry.
	 */
	public String getReplicaState() 
		throws OidReplException
	{
		NamingEnumeration<SearchResult> res = null;
		SearchControls constraints = new SearchControls();

		// Reads the replica state with a base-scope search on the replica subentry and caches it
		// in m_replicaState. The subentry DN must already be derived from the replica id; a fresh
		// connection from getDirContext ensures this by calling setReplicaID.
		m_logger.dump("Getting replica state for replica {0}", m_replicaid == null ? "NULL" : m_replicaid);

		if (m_dirContext == null)
		{
			getDirContext();
		}

		constraints.setSearchScope(SearchControls.OBJECT_SCOPE);
		try
		{
			// Clears request controls left on the shared context so they are not sent with this
			// search; getNumLogs, for one, sets controls on the same context.
			m_dirContext.setRequestControls(null);
			res = m_dirContext.search(m_replicaSubEntryDN, "(objectclass=*)", constraints);
			while(res != null && res.hasMore())
			{
				SearchResult sr = res.next();
				Attributes atrs = sr.getAttributes();

				Attribute replicaState = 
					OidReplUtil.getRequiredAttribute("orclreplicastate", atrs, true);
				
				// When the entry has no state attribute, the previously cached value is kept and
				// returned.
				if(replicaState != null)
				{	
					m_replicaState = replicaState.get().toString();						
				}
			}

		}
		catch(NamingException ne)
		{
			throw new OidReplException(ne);
		}
		finally
		{
			try
			{
				// The enumeration is closed even when the search fails, and a failure to close it
				// is ignored.
				if (res != null)
				{
					res.close();
					res = null;
				}
			}
			catch (NamingException ne)
			{
				// any leftover should be GC.
			}
		}
		return m_replicaState;
	}

	/**
	 * @param type
	 */
	public void setReplicaType(String type)
	{
		m_replicaType = type;
	}

	public String getReplicaType()
	{
		return m_replicaType;
	}

	public String getReplPwd()
	{
		return m_replPwd;
	}

	public void setReplDNPwd(String pwd)
	{
		m_replPwd = pwd;
	}
	
	public void setReplPwdAsBindPwd(String pwd)
	{
		m_replPwd = pwd;
		m_bindPwd = m_replPwd;
	}

	/**
	 * @return the m_replicaid
	 */
	public String getReplicaID()
	{
		return m_replicaid;
	}

	/**
	 * @param replicaid the m_replicaid to set
	 */
	public void setReplicaID(String replicaid)
	{
		// A null id throws NullPointerException here. The subentry DN is rebuilt from the
		// lower-cased id right after.
		m_replicaid = replicaid.toLowerCase();
		/*ideally, should call setReplicaSubEntryDN() whenever m_replicaid is changed*/
		setReplicaSubEntryDN();
	}
	
	public void setReplicaID() 
		throws OidReplException
	{
		// Asks OidReplUtil.getReplicaId with the current host, port and bind credentials, then
		// stores the result lower-cased and rebuilds the subentry DN. getDirContext calls this
		// after each new connection.
		m_replicaid = OidReplUtil.getReplicaId(m_host, m_port, m_bindDN, m_bindPwd).toLowerCase();
		/*ideally, should call setReplicaSubEntryDN() whenever m_replicaid is changed*/
		setReplicaSubEntryDN();
	}

	/**
	 * @return the m_replicaVersion
	 */
	public String getReplicaVersion()
	{
		return m_replicaVersion;
	}

	/**
	 * @param version the m_replicaVersion to set
	 */
	public void setReplicaVersion(String version)
	{
		m_replicaVersion = version;
	}

	/**
	 * @param seealso
	 *            the m_seeAlso to set
	 */
	public void setSeeAlso(String seealso)
	{
		m_seeAlso = seealso;
	}

	/**
	 * @return the m_seeAlso
	 */
	public String getSeeAlso()
	{
		return m_seeAlso;
	}

	/**
	 * @param time
	 *            the m_pilotStartTime to set
	 */
	public void setPilotStartTime(String time)
	{
		m_pilotStartTime = time;
	}

	/**
	 * @return the m_pilotStartTime
	 */
	public String getPilotStartTime()
	{
		return m_pilotStartTime;
	}

	/**
	 * @param mode
	 *            the m_pilotMode to set
	 */
	public void setPilotMode(String mode)
	{
		m_pilotMode = mode;
	}

	/**
	 * @return the m_pilotMode
	 */
	public String getPilotMode()
	{
		return m_pilotMode;
	}

	/**
	 * @return the EM target name of the replica.
	 */
	public String getEMTargetName()
	{
		return m_emTargetName;
	}

	/**
	 * Set EM target name for the replica
	 * @param name
	 */
	public void setEMTargetName(String name)
	{
		m_emTargetName = name;
	}

	/**
	 * @return the m_agreements
	 */
	public List< ? extends OidReplAgreement> getAllAgreements()
	{
		return m_agreements;
	}

	public void addAgreement(OidReplAgreement agreement)
	{
		// No duplicate check, so the same agreement can be added twice.
		m_agreements.add(agreement);
	}
	
	public void deleteAgreement(OidReplAgreement agreement)
	{
		// Removes the first element that equals the given agreement, according to
		// OidReplAgreement.equals.
		m_agreements.remove(agreement);
	}

	/**
	 * Get the agreements this replica is a supplier in, or null if there are none.
	 */
	public List< ? extends OidReplAgreement> getSupplierAgreements(boolean includeMultiMasterAgreements)
	{
		// Collects one-way and two-way agreements whose supplier equals this replica, plus every
		// multimaster agreement this replica takes part in. Replica equality means matching
		// replica ids, so a replica without an id matches nothing.
		List<OidReplAgreement> al = new ArrayList<OidReplAgreement>();
		Iterator< ? extends OidReplAgreement> it = this.m_agreements.iterator();
		int count = 0;

		while (it.hasNext())
		{
			OidReplAgreement agrmt = it.next();
			if(agrmt.getAgreementType() == OidReplAgreement.OidReplAgreementType.OID_ONEWAY
			        || agrmt.getAgreementType() == OidReplAgreement.OidReplAgreementType.OID_TWOWAY)
			{
				// The cast assumes that every agreement of a one-way or two-way type is an
				// OidFanoutReplAgreement.
				OidFanoutReplAgreement fanout = (OidFanoutReplAgreement) agrmt;
				if(fanout.getSupplier().equals(this))
				{
					al.add(fanout);
					count++;
				}
			}
			else
			//Multimaster & 3way agreements
			if(agrmt.getAgreementType() == OidReplAgreement.OidReplAgreementType.OID_MULTIMASTER)
			{
				OidMultimasterReplAgreement mm = (OidMultimasterReplAgreement) agrmt;
				if(mm.isPartOfThisAgreement(this))
				{
					al.add(agrmt);
					count++;
				}
			}

		}

		// Callers get null rather than an empty list when nothing matched and must check for it.
		if(0 == count)
		{
			al = null;
		}
		return al;
	}

	/**
	 * Get the fan-out agreements this replica is a consumer in, or null if there are none.
	 */
	public List< ? extends OidReplAgreement> getConsumerAgreements()
	{
		// Only one-way and two-way agreements are considered, so multimaster agreements are never
		// returned as consumer agreements.
		List<OidReplAgreement> al = new ArrayList<OidReplAgreement>();
		Iterator< ? extends OidReplAgreement> it = this.m_agreements.iterator();
		int count = 0;

		while (it.hasNext())
		{
			OidReplAgreement agrmt = it.next();
			if(agrmt.getAgreementType() == OidReplAgreement.OidReplAgreementType.OID_ONEWAY
			        || agrmt.getAgreementType() == OidReplAgreement.OidReplAgreementType.OID_TWOWAY)
			{
				OidFanoutReplAgreement fanout = (OidFanoutReplAgreement) agrmt;
				if(fanout.getConsumer().equals(this))
				{
					al.add(fanout);
					count++;
				}
			}
		}

		if(0 == count)
		{
			al = null;
		}
		return al;
	}

	/**
	 * Returns a live connection to the replica, reconnecting (also via the secondary URIs) when needed.
	 */
	public LdapContext getDirContext()
		throws OidReplException
	{
		OidReplException oidReplException = null;
		// Reuses the cached context only if a cheap lookup of the empty name succeeds. A failed
		// probe closes the old context, ignoring errors, and falls through to reconnect.
		if(m_dirContext != null)
		{
			try
			{
				m_dirContext.lookup("");
			}
			catch (NamingException ne)
			{
				// lost connection
				try
				{
					m_dirContext.close();
				}
				catch (NamingException ne1)
				{
				}

				// Setting the field to null lets the code below reconnect and lets the check after
				// the failover loop recognise failure.
				m_dirContext = null;
			}
			if(m_dirContext != null)
			{
				return m_dirContext;
			}
		}
		try
		{
			// The primary host and port are tried first. The cached replica id and state are
			// refreshed only after a new connection, never when the cached context is reused.
			m_dirContext = getDirContext(m_host, m_port, m_bindDN, m_bindPwd, m_isReplBind);
		}
		catch (OidReplException ope)
		{
			oidReplException = ope;
			List<String> secondaryURIList = this.getSecondaryURI();

			if(secondaryURIList != null)
			{
				// Each secondary URI is tried in list order. URIs that URL_PATTERN cannot parse
				// are skipped, and the first successful connection ends the loop.
				for (String secondaryReplicaURI : secondaryURIList)
				{
					String[] secondaryURI = OidReplica.getHostPortFromURI(secondaryReplicaURI);
					if(secondaryURI == null)
					{
						continue;
					}
					try
					{
						String host = secondaryURI[0];
						// The pattern guarantees the port text is made of digits only.
						int port = Integer.parseInt(secondaryURI[1]);
						m_dirContext = getDirContext(host, port, m_bindDN, m_bindPwd, m_isReplBind);

						// After a failover, m_host and m_port point at the secondary server, so
						// later log messages, error messages and URI checks use it.
						m_host = host;
						m_port = port;
						//break when connection is successfully established.
						break;
					}
					catch (OidReplException ex)
					{
						oidReplException = ex;
					}
				}
			}

			// Still null only when every attempt failed. With no secondary URIs this rethrows the
			// primary failure; otherwise it rethrows the failure from the last URI tried.
			if(m_dirContext == null)
			{
				//throw the last connection error.
				throw oidReplException;
			}
		}
		
		// The id must be set first because it derives the subentry DN that the state read uses.
		// getAttrValue finds m_dirContext already set, so it does not reconnect.
		setReplicaID();
		setReplicaState(getAttrValue(getReplicaSubEntryDN(), "orclreplicastate"));

		return m_dirContext;
	}

	public LdapContext renewLdapContext()
		throws OidReplException
	{
		// Closes the cached context, logging any close error, and then connects again. The fresh
		// connection also reloads the replica id and state.
		if (m_dirContext != null)
		{
			try
			{
				m_dirContext.close();
			}
			catch (NamingException ne)
			{
				m_logger.warn("Error while closing connection", ne);
			}
			m_dirContext = null;
		}
		return getDirContext();
	}

	/**
	 * Opens a connection to host:port, using LDAPS when the server offers a certificate.
	 */
	public static LdapContext getDirContext(String host, int port, String bindDN, String bindPwd, boolean isReplBind)
		throws OidReplException
	{
		LdapContext dirContext = null;
		Control[] ctrls = null;
		boolean isSSL = false;

		// Tries to fetch the server certificate. If that works the connection uses LDAPS with
		// OidSSLSocketFactory; any exception at all selects plain LDAP on the same port. Binding
		// is always simple authentication.
		Hashtable<Object, Object> env = new Hashtable<Object, Object>();
		try
		{
			// Only the outcome of this probe matters; its return value is not used.
			OidSSLSocketFactory.getServerCert(host, port, null, null, null, 2);
			m_logger.dump("Connecting to ldaps://{0}:{1} as {2}", host, Integer.toString(port), bindDN);
			isSSL = true;
		}
		catch (Exception e)
		{
			isSSL = false;
			m_logger.dump("Connecting to ldap://{0}:{1} as {2}", host, Integer.toString(port), bindDN);
		}
		
		try
		{
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
			
			if (isSSL)
			{
				env.put(Context.PROVIDER_URL, "ldaps://" + host + ":" + port + "/");
				// Naming the socket factory class makes the JNDI LDAP provider build its sockets
				// through OidSSLSocketFactory.
				env.put("java.naming.ldap.factory.socket", "oracle.sysman.emas.model.iam.oid.jremtool.OidSSLSocketFactory");
			}
			else
			{
				env.put(Context.PROVIDER_URL, "ldap://" + host + ":" + port + "/");
			}

			if (bindPwd != null)
			{
				// A null password or DN is stored as an empty string because Hashtable rejects
				// null values with NullPointerException.
				env.put(Context.SECURITY_CREDENTIALS, bindPwd);
			}
			else
			{
				env.put(Context.SECURITY_CREDENTIALS, "");
			}

			if (bindDN != null)
			{
				env.put(Context.SECURITY_PRINCIPAL, bindDN);
			}
			else
			{
				env.put(Context.SECURITY_PRINCIPAL, "");
			}

			env.put(Context.SECURITY_AUTHENTICATION, "simple");
			// The value is in milliseconds, so a connect attempt gives up after 60 seconds.
			env.put("com.sun.jndi.ldap.connect.timeout", "60000");// set the connect attempt timeout

			if (isReplBind)
			{
				// With a replication bind, a control with this fixed OID goes with the connection
				// request; otherwise ctrls stays null and no control is sent.
				ctrls = new BasicControl[] { new BasicControl("2.16.840.1.113894.1.8.13") };
			}

			dirContext = new InitialLdapContext(env, ctrls);
		}
		catch(NamingException ne)
		{
			// Message key 1 is filled with host, port and bind DN, logged, and wrapped together
			// with the cause.
			String msg = OidReplUtil.getString(1L, new Object[] { host, String.valueOf(port), bindDN });
			m_logger.error(msg, ne);
			throw new OidReplException(msg, ne);
		}

		m_logger.dump("Connection to ldap://{0}:{1} as {2} succeeded.", host, String.valueOf(port), bindDN);
		return dirContext;
	}

	/*
	 * Two replicas are equal when both replica IDs are set and match, ignoring case.
	 */
	@Override
	public boolean equals(Object repl)
	{
		
		// Returns true only when both replica ids are non-null and match ignoring case. A replica
		// without an id is therefore not equal even to itself, which affects the agreement queries
		// and isSupplier.
		if(repl instanceof OidReplica)
		{
			OidReplica replica = (OidReplica) repl;
			String targetReplicaId = replica.getReplicaID();
			if (targetReplicaId != null && m_replicaid != null ) {
				return m_replicaid.equalsIgnoreCase(replica.getReplicaID());
			}
		}
		return false;
	}

	/**
	 * to check whether perform replication bind
	 * 
	 * @return the m_isReplBind
	 */
	public boolean getIsReplBind()
	{
		return m_isReplBind;
	}

	/**
	 * @param isReplBind
	 *            the m_isReplBind to set
	 */
	public void setIsReplBind(boolean isReplBind)
	{
		this.m_isReplBind = isReplBind;
	}

	public void setAgreements(List<OidReplAgreement> agreements)
	{
		// Stores the caller's list itself, so later changes through either reference are shared.
		m_agreements = agreements;
	}

	public void setDirContext(LdapContext dirContext)
	{
		m_dirContext = dirContext;
	}

	/**
	 * If host/port set, get the ID for the replica, and if ID set, add replication DN,bind DN (to the
	 * Replication bind DN and Is replication bind to yes).
	 * @throws OidReplException 
	 */
	public void setReplDNAndBindDN() 
		throws OidReplException
	{
		// A host and positive port trigger an id lookup with null credentials that overwrites any
		// id already set. When no id results, the DNs and the bind flag are left as they were.
		if(m_host != null && m_port > 0)
		{
			m_replicaid = OidReplUtil.getReplicaId(m_host, m_port, null, null);
		}
		if(m_replicaid != null)
		{
			// Example: id "r1" gives "cn=replication dn,orclreplicaid=r1,cn=replication
			// configuration", which also becomes the bind DN.
			m_replicationDN = String.format("cn=replication dn,orclreplicaid=%s,cn=replication configuration", m_replicaid);
			m_bindDN = m_replicationDN;
			m_isReplBind = true;
			/*call setReplicaSubEntryDN() every time when m_replicaid is set*/
			setReplicaSubEntryDN();
		}
	}
	
	/**
	 * Add replication DN, bind DN (to the Replication bind DN and Is replication bind to yes).
	 * @param dn
	 */
	public void setReplDNAndBindDNForUI(String dn)
	{
		// Same effect as setReplDNAsBindDN: the given DN becomes both the replication and the bind
		// DN, with the replication bind control enabled.
		m_replicationDN = dn;
		m_bindDN = m_replicationDN;
		m_isReplBind = true;
	}
	
	/**
	 * Get the suggested replication DN (and bind DN) for when this field in the UI is left blank by the user.
	 * @throws OidReplException 
	 */
	public String getReplDNAndBindDNForUI() 
	throws OidReplException
	{
		// Same steps as setReplDNAndBindDN, but it also returns the derived DN. When no id is
		// known it returns the text for message key 2 instead and leaves the fields unchanged.
		if(m_host != null && m_port > 0)
		{
			m_replicaid = OidReplUtil.getReplicaId(m_host, m_port, null, null);
		}
		if(m_replicaid != null)
		{
			m_replicationDN = String.format("cn=replication dn,orclreplicaid=%s,cn=replication configuration", m_replicaid);
			m_bindDN = m_replicationDN;
			m_isReplBind = true;
			/*call setReplicaSubEntryDN() every time when m_replicaid is set*/
			setReplicaSubEntryDN();
			return m_replicationDN;
		}
		else
		{
			return OidReplUtil.getString(2L, new Object[] {});
		}		
	}

	/**
	 * @return the names of all attribute types in the replica's schema
	 * @throws OidReplException 
	 */
	public Set<String> getAllAttributes()
		throws OidReplException
	{
		int count = 0;
		LdapContext ctx = null;
		DirContext schemaContext = null;
		
		// The schema is loaded once per instance; the returned names are the keys of its attribute
		// definition map.
		if(m_schemaDef == null)
			getSchema();
			
		return m_schemaDef.getAttrDefs().keySet();
	}
	
	public void AlterReplicaType(String type)
		throws OidReplException
	{
		try
		{
			// Writes only when the requested type differs from the cached value, so a stale cache
			// can skip a needed write. Expects the connection to be open already, because
			// m_dirContext is used directly.
			if(null == m_replicaType || false == m_replicaType.equals(type))
			{
				// REPLACE sets orclreplicatype on the subentry to exactly this one value.
				Attributes attrs = new BasicAttributes("orclreplicatype", type);
				m_dirContext.modifyAttributes(m_replicaSubEntryDN, DirContext.REPLACE_ATTRIBUTE, attrs);
				m_replicaType = type;
			}
		}
		catch(NamingException ne)
		{
			String msg =
			        OidReplUtil.getString(22L, new Object[]
			        { "orclreplicatype", m_replicaSubEntryDN, m_host, String.valueOf(m_port) });

			m_logger.error(msg, ne);
			throw new OidReplException(msg, ne);
		}
	}
	
	public void AlterReplicaState(String state)
		throws OidReplException
	{
		// Unlike AlterReplicaType this connects first. A new connection also refreshes
		// m_replicaState, so the comparison below uses the server's value at connect time.
		if (m_dirContext == null)
		{
			getDirContext();
		}
		
		try
		{
			// Skips the write when the cached state already equals the request; the cache is
			// updated only after a successful modify.
			if(null == m_replicaState || false == m_replicaState.equals(state))
			{
				Attributes atrs = new BasicAttributes("orclreplicastate", state);
				m_dirContext.modifyAttributes(m_replicaSubEntryDN, DirContext.REPLACE_ATTRIBUTE, atrs);
				m_replicaState = state;
			}
		}
		 
		catch(NamingException ne)
		{
			String msg =
			        OidReplUtil.getString(22L, new Object[]
			        { "orclreplicastate", m_replicaSubEntryDN, m_host, String.valueOf(m_port) });

			m_logger.error(msg, ne);
			throw new OidReplException(msg, ne);
		}
	}
	
	public void AlterDIPRepositoryValue(boolean isDIPRepository)
	throws OidReplException
	{
		try
		{
			// Replaces orcldiprepository on the root DSE, the entry with the empty DN, with "true"
			// or "false". Expects the connection to be open already.
			Attributes atr =
				new BasicAttributes("orcldiprepository", Boolean.toString(isDIPRepository));
			
			m_dirContext.modifyAttributes("", DirContext.REPLACE_ATTRIBUTE, atr);
		}
		catch(NamingException ne)
		{
			String msg =
			        OidReplUtil.getString(22L, new Object[]
			        { "orcldiprepository", "\" \"", m_host, String.valueOf(m_port) });

			m_logger.error(msg, ne);
			throw new OidReplException(msg, ne);
		}
	}
	
	/**
	 * Reads the given attributes of an entry; option suffixes after '^' are stripped from the names.
	 */
	public Attributes getAttrVal(String dn, String[] attrNames)
		throws OidReplException
	{
		NamingEnumeration<SearchResult> srcResult = null;
		Attributes newAttrs = null;
		SearchControls ctrls = new SearchControls();
		// getDirContext is called unconditionally, so the cached connection is probed and reopened
		// if needed.
		LdapContext dirCtx = getDirContext();		

		m_logger.dump("Searching for entry {0} at ldap://{1}:{2}. Scope = base. Filter = (objectclass=*)",
		         dn, m_host, String.valueOf(m_port));
		
		ctrls.setSearchScope(SearchControls.OBJECT_SCOPE);
		// Only the listed attributes are requested; passing {"*"} requests all user attributes, as
		// addSchemaDef does.
		ctrls.setReturningAttributes(attrNames);		
		try
		{
			// A base-scope search returns at most the entry itself. When it returns nothing the
			// method returns null, and a missing entry surfaces as a NamingException.
			srcResult = dirCtx.search(dn, "(objectclass=*)", ctrls);
			while(srcResult != null && srcResult.hasMore())
			{
				SearchResult sr = srcResult.next();
				NamingEnumeration<? extends Attribute> attrs = sr.getAttributes().getAll();
				newAttrs = new BasicAttributes();
				
				while(attrs.hasMore())
				{
					Attribute atr = attrs.next();
					String name = atr.getID();
					// An attribute ID such as "name^suffix" is stored under "name"; IDs without
					// '^' are kept unchanged.
					int index = name.indexOf('^');
					
					if(index != -1)
					{
						name = name.substring(0, name.indexOf('^'));
					}
						
					Attribute newAttr = new BasicAttribute(name);					

					for(int count = 0; count < atr.size(); count++)
					{
						// Values are copied one by one into a new attribute that carries the
						// shortened name.
						newAttr.add(atr.get(count));
					}
					
					newAttrs.put(newAttr);
				}
			}
			
			return newAttrs;
		}
		catch(NamingException ne)
		{
			String msg =
			        OidReplUtil.getString(19L, new Object[]
			        { m_host, String.valueOf(m_port), dn });

			m_logger.error(msg, ne);
			throw new OidReplException(msg, ne);
		}
	}
	
	public Map<String, Attributes> getEntries(String baseDN, int scope, String filter)
		throws OidReplException
	{
		SearchControls ctrls = new SearchControls();
		
		m_logger.dump("Searching for entry {0} at ldap://{1}:{2}. Scope = {3}. Filter = {4}.", baseDN,
		        m_host, String.valueOf(m_port), scope, filter);
		ctrls.setSearchScope(scope);
		
		// "*" returns only user attributes, so the operational attributes needed here, such as
		// timestamps and creator and modifier names, are requested by name.
		ctrls.setReturningAttributes(new String[]{"*", "orclguid", "modifytimestamp", "createtimestamp", "modifiersname",
		 		"creatorsname", "orclaci", "orclentrylevelaci" });

		// Connects only when no context is cached; a dropped connection is not detected here and
		// shows up as a search failure.
		if (m_dirContext == null)
		{
			getDirContext();
		}

		try
		{
			NamingEnumeration<SearchResult> srcResult =
			        m_dirContext.search(baseDN, filter, ctrls);
			
			// The static helper reads and closes the result enumeration.
			Map<String, Attributes> entries = OidReplica.getEntries(srcResult);			
			return entries;
		}
		catch(NamingException ne)
		{
			String msg =
			        OidReplUtil.getString(19L, new Object[]
			        { m_host, String.valueOf(m_port), baseDN });

			m_logger.error(msg, ne);
			throw new OidReplException(msg, ne);
		}
	}
	
	/**
	 * Note: entries are inserted so that every entry's parent appears before the entry
	 * in the returned List.
	 */
	public List<OidReplEntry> getEntriesSortedByParentFirst(String baseDN, int scope, String filter)
		throws OidReplException
	{
		// getDirContext probes and, if needed, reopens the connection before the search.
		LdapContext ldapContext = getDirContext();
		SearchControls ctrls = new SearchControls();
		
		m_logger.dump("Searching for entry {0} at ldap://{1}:{2}. Scope = {3}. Filter = {4}.", baseDN,
		        m_host, String.valueOf(m_port), scope, filter);
		ctrls.setSearchScope(scope);
		
		ctrls.setReturningAttributes(new String[]{"*", "orclguid", "modifytimestamp", "createtimestamp", "modifiersname",
		 		"creatorsname", "orclaci", "orclentrylevelaci" });

		try
		{
			NamingEnumeration<SearchResult> srcResult = ldapContext.search(baseDN, filter, ctrls);
			List<OidReplEntry> entries = OidReplica.getEntriesSortedByParentFirst(srcResult);			
			return entries;
		}
		catch(NamingException ne)
		{
			String msg = OidReplUtil.getString(19L, new Object[] { m_host, String.valueOf(m_port), baseDN });

			m_logger.error(msg, ne);
			throw new OidReplException(msg, ne);
		}
	}
	
	public static Map<String, Attributes> getEntries(NamingEnumeration<SearchResult> srcResult)
		throws NamingException
	{
		// Keyed by full DN in a HashMap, so the server's result order is lost. The enumeration is
		// closed after it has been fully read.
		Map<String, Attributes> entries = new HashMap<String, Attributes>();
		
		while(srcResult != null && srcResult.hasMore())
		{
			SearchResult sr = srcResult.next();
			String dn = sr.getNameInNamespace();
			NamingEnumeration<? extends Attribute> attrs = sr.getAttributes().getAll();
			Attributes newAttrs = new BasicAttributes();

			while(attrs.hasMore())
			{
				Attribute atr = attrs.next();
				String name = atr.getID();
				int index = name.indexOf('^');

				if(index != -1)
				{
					// Attribute names are shortened at the first '^', as in getAttrVal.
					name = name.substring(0, name.indexOf('^'));
				}

				Attribute newAttr = new BasicAttribute(name);

				for(int count = 0; count < atr.size(); count++)
				{
					newAttr.add(atr.get(count));
				}

				newAttrs.put(newAttr);
			}
			
			// A DN returned twice replaces its earlier attributes.
			entries.put(dn, newAttrs);
		}
		
		srcResult.close();
		
		return entries;
	}
	
	/**
	 * Note: entries are inserted so that every entry's parent appears before the entry
	 * in the returned List.
	 */
	public static List<OidReplEntry> getEntriesSortedByParentFirst(NamingEnumeration<SearchResult> srcResult)
			throws NamingException {
		List<OidReplEntry> entries = new ArrayList<OidReplEntry>();

		while (srcResult != null && srcResult.hasMore()) {
			SearchResult sr = srcResult.next();
			String dn = sr.getNameInNamespace();
			NamingEnumeration<? extends Attribute> attrs = sr.getAttributes()
					.getAll();
			Attributes newAttrs = new BasicAttributes();

			while (attrs.hasMore()) {
				Attribute atr = attrs.next();
				String name = atr.getID();
				int index = name.indexOf('^');

				if (index != -1) {
					name = name.substring(0, name.indexOf('^'));
				}

				Attribute newAttr = new BasicAttribute(name);

				for (int count = 0; count < atr.size(); count++) {
					newAttr.add(atr.get(count));
				}

				newAttrs.put(newAttr);
			}

			// Each entry is placed through OidReplEntry.insertNewEntry, which is responsible for
			// the parent-first ordering described above.
			OidReplEntry.insertNewEntry(dn, newAttrs, entries);
		}

		srcResult.close();

		return entries;
	}
	
	/**
	 * Sets the OID server instances into read-only or read/write mode.
	 */
	public void setReplicaRWMode(boolean isReadOnly)
		throws OidReplException
	{
		NamingEnumeration<SearchResult> res = null;
		String dn = null;

		SearchControls sControl = new SearchControls();
		
		try
		{
			// Searches one level below cn=osdldapd,cn=subconfigsubentry for entries whose cn
			// contains "_oid_" and sets orclservermode on each to "r" or "rw". Expects an open
			// connection.
			sControl.setSearchScope(SearchControls.ONELEVEL_SCOPE);
			sControl.setReturningAttributes(new String[] { "dn" });

			res = m_dirContext.search("cn=osdldapd,cn=subconfigsubentry", "(&(objectclass=*)(cn=*_oid_*))", sControl);
			while(res.hasMore())
			{
				SearchResult sr = res.next();

				// The DN is kept for the error message; it is still null if the search itself
				// fails. Entries changed before a failure stay changed.
				dn = sr.getNameInNamespace();
				Attributes attrs = new BasicAttributes("orclservermode", isReadOnly == true ? "r" : "rw");
				m_dirContext.modifyAttributes(dn, DirContext.REPLACE_ATTRIBUTE, attrs);
			}
		}
		catch(NamingException ne)
		{
			String msg =
			        OidReplUtil.getString(22L, new Object[]
			        { dn == null ? "NULL" : dn, m_host, String.valueOf(m_port) });

			m_logger.error(msg, ne);
			throw new OidReplException(msg, ne);
		}
	}

	public void createNamingContextContainerEntry(String agrmtDN)
		throws OidReplException
	{
		Attributes attrs = new BasicAttributes();
		// Example: agreement DN "X" gives "cn=replication namecontext,X". This container must
		// exist before createNamingContextEntry adds children under it.
		String dn = "cn=replication namecontext" + "," + agrmtDN;
		m_logger.dump("Creating naming context container entry {0} at ldap://{1}:{2}, )", dn, m_host, String.valueOf(m_port) );
		
		Attribute objClass = new BasicAttribute("objectclass");
		objClass.add("top");
		objClass.add("orclcontainerOC");

		attrs.put(objClass);
		attrs.put(new BasicAttribute("cn", "replication namecontext"));

		// An already existing container is tolerated, so this call can be repeated for the same
		// agreement.
		addEntry(dn, attrs, true);		
	}

	public void createNamingContextEntry(String agrmtDN, OidReplNamingContext nctx, String direction)
		throws OidReplException
	{
		Attributes attrs = new BasicAttributes();
		Attribute atr = null;
		String aname = null;
		String aval = null;
		Set<String> strlist = null;

		// Set its cn and rdn
		aval = String.format("includednamingcontext%05d", nctx.getIncludedNamingCtxId());
		atr = new BasicAttribute("cn");
		atr.add(aval);
		attrs.put(atr);

		// Set the dn
		String nctxdn = String.format("cn=%s,%s,%s", aval, "cn=replication namecontext", agrmtDN);
		// The DN is recorded on nctx before the entry is added, so nctx holds it even when the add
		// fails.
		nctx.setIncludedNamingCtxDN(nctxdn);

		//creating entry
		m_logger.dump("Creating naming context entry {0} at ldap://{1}:{2}", nctxdn, m_host, String.valueOf(m_port));

		// Set the objectclass
		atr = new BasicAttribute("objectclass");
		atr.add("top");
		atr.add("orclreplnamectxconfig");
		attrs.put(atr);
		
		// set direction attribute
		if(direction == null)
		{
			// A null direction uses the plain attribute name; otherwise the direction text is
			// appended to "orclIncludedNamingcontexts".
			aname = "orclIncludedNamingcontexts";
		}
		else
		{
			aname = "orclIncludedNamingcontexts" + direction;
		}

		aval = nctx.getIncludedDN();
		if(aval != null)
		{
			attrs.put(new BasicAttribute(aname, nctx.getIncludedDN()));
		}
		else
		{
			// An included DN is required; without it the method throws before anything is written.
			String msg = OidReplUtil.getString(18L, new Object[] {});
			m_logger.error(msg);
			throw new OidReplException(msg);
		}

		strlist = nctx.getExcludedDNs();
		if(strlist != null)
		{
			atr = new BasicAttribute("orclExcludedNamingcontexts");

			for (String dn : strlist)
			{
				atr.add(dn);
			}
			// Attributes are sent only when they have values, since an add cannot carry an
			// attribute with no values.
			if (strlist.size() > 0)
			{
				attrs.put(atr);
			}
		}

		strlist = nctx.getExcludedAttrs();
		if(strlist != null)
		{
			atr = new BasicAttribute("orclExcludedAttributes");

			for (String exatr : strlist)
			{
				atr.add(exatr);
			}
			if (strlist.size() > 0)
			{
				attrs.put(atr);
			}
		}

		// Unlike the container, an existing naming context entry with this DN makes the add fail.
		addEntry(nctxdn, attrs, false);

	}
	
	/**
	 * Walks up the chain of fan-out suppliers of this replica looking for the given replica.
	 * @param replica
	 * @return true if replica is a direct or indirect supplier of this replica
	 */
	public boolean isSupplier(OidReplica replica)
	{
		 // Walks up the fan-out chain. At each replica it takes the first one-way or two-way
		 // agreement in that replica's own list where the replica is the consumer; if that
		 // supplier equals the target the result is true, otherwise the walk moves to that
		 // supplier. Example: A consumes from B and B from C; A.isSupplier(C) moves from A to B,
		 // then finds C.
		 boolean isSupplier = false;
		 OidReplica tempReplica = this;
		 OidReplica currentReplica = this;
		 // A replica is never its own supplier; this also returns false when either id is null.
		 if(equals(replica))
			 return false;

		 while(tempReplica != null)
		 {
			 // Reset so the walk ends when the current replica has no agreement in which it is the
			 // consumer.
			 tempReplica = null;
			 List< ? extends OidReplAgreement> allAgreements = currentReplica.getAllAgreements();
			 for(OidReplAgreement agrmt : allAgreements)
			 {
				 OidReplAgreement.OidReplAgreementType type = agrmt.getAgreementType(); 

				 //to-be implemented
				 if(type == OidReplAgreement.OidReplAgreementType.OID_MULTIMASTER)
				 {
					 // Multimaster agreements are skipped, so chains through them are not
					 // followed.
					 continue;
				 }

				 // Every agreement that is not multimaster is cast as a fan-out agreement.
				 OidFanoutReplAgreement foAgrmt = (OidFanoutReplAgreement)agrmt; 
				 if(!foAgrmt.getConsumer().equals(currentReplica))
					 continue;

				 if(foAgrmt.getSupplier().equals(replica))
				 {	 
					 isSupplier = true;
					 break;
				 }
				 else
				 {
					 tempReplica = foAgrmt.getSupplier();
					 currentReplica = tempReplica;
					 break;
				 }
				 
			 }

			 if(isSupplier)
				 return isSupplier;
		 }
		 return isSupplier;
	}

	public void addEntry(String dn, Attributes attrs, boolean isIgnoreNameAlreadyBoundException)
		throws OidReplException
	{
		// Connects only when no context is cached; there is no liveness probe, as in getAttrVal.
		if(m_dirContext == null)
		{
			getDirContext();
		}
			
		m_logger.error("Adding entry {0} to ldap://{1}:{2}/", dn, m_host, String.valueOf(m_port));

		try
		{
			// The parent of dn must already exist in the directory for the add to succeed.
			m_dirContext.createSubcontext(dn, attrs);
		}
		catch (Exception e)//Exclude LDAP error code 0x44 - LDAP_ALREADY_EXISTS
		{
			// When isIgnoreNameAlreadyBoundException is set, an already existing entry is logged
			// and the method returns normally. Any other exception, including runtime ones, is
			// logged and wrapped. The success message is logged in both cases.
			if (e instanceof NameAlreadyBoundException && isIgnoreNameAlreadyBoundException) {
				String msg = OidReplUtil.getString(20L, new Object[] { dn, m_host, String.valueOf(m_port) });

				m_logger.error(msg, e);
			} else {
				String msg = OidReplUtil.getString(20L, new Object[] { dn, m_host, String.valueOf(m_port) });

				m_logger.error(msg, e);
				throw new OidReplException(msg, e);
			}
		}

		m_logger.dump("Successfully added entry {0} to ldap://{1}:{2}/", dn, m_host, String.valueOf(m_port));
	}
	
	public void deleteEntry(String dn, boolean ignoreError)
		throws OidReplException
	{
		if(m_dirContext == null)
		{
			getDirContext();
		}
		
		m_logger.dump("Deleting entry {0} at ldap://{1}:{2}/", dn, m_host, String.valueOf(m_port));
		
		try
		{
			// An entry that still has children cannot be deleted, which is why changeReplicaID
			// deletes children before their parents.
			m_dirContext.destroySubcontext(dn);
			m_logger.dump("Successfully deleted entry {0} at ldap://{1}:{2}/", dn, m_host, String.valueOf(m_port));
		}
		catch(NamingException ne)
		{
			String msg =
			        OidReplUtil.getString(24L, new Object[]
			        { dn, m_host, String.valueOf(m_port) });

			m_logger.error(msg, ne);
			
			// With ignoreError set, any naming failure is logged and otherwise swallowed.
			if(!ignoreError)
			{
				throw new OidReplException(msg, ne);
			}
		}
	}
	
	public void modifyEntry(String dn, int mod_op, Attributes attrs)
		throws OidReplException
	{
		if(m_dirContext == null)
		{
			getDirContext();
		}
		
		m_logger.dump("Modifying entry \"{0}\" at ldap://{1}:{2}/", dn, m_host, String.valueOf(m_port));
		
		try
		{
			// mod_op is one DirContext operation, such as ADD_ATTRIBUTE or REPLACE_ATTRIBUTE,
			// applied to every attribute in attrs.
			m_dirContext.modifyAttributes(dn, mod_op, attrs);
		}
		catch(NamingException ne)
		{
			String msg =
			        OidReplUtil.getString(28L, new Object[]
			        { dn, m_host, String.valueOf(m_port) });

			m_logger.error(msg, ne);
			
			throw new OidReplException(msg, ne);
		}
		
		m_logger.dump("Successfully modified entry \"{0}\" at ldap://{1}:{2}/", dn, m_host, String.valueOf(m_port));
	}
	
	public void modifyEntry(String dn, ModificationItem[] modItems)
		throws OidReplException
	{
		if(m_dirContext == null)
		{
			getDirContext();
		}
		
		m_logger.dump("Modifying entry \"{0}\" at ldap://{1}:{2}/", dn, m_host, String.valueOf(m_port));
		
		try
		{
			// Each ModificationItem carries its own operation, so adds, replaces and removes can
			// be mixed in one call.
			m_dirContext.modifyAttributes(dn, modItems);
		}
		catch(NamingException ne)
		{
			String msg =
			        OidReplUtil.getString(28L, new Object[]
			        { dn, m_host, String.valueOf(m_port) });

			m_logger.error(msg, ne);
			
			throw new OidReplException(msg, ne);
		}
		
		m_logger.dump("Successfully modified entry \"{0}\" at ldap://{1}:{2}/", dn, m_host, String.valueOf(m_port));
	}
	
	/**
	 * @return the first value of the attribute, or null if the entry has none
	 */
	public String getAttrValue(String dn, String attrname)
		throws OidReplException
	{
		if(m_dirContext == null)
		{
			getDirContext();
		}
		
		try
		{
			// Only the named attribute is requested, and only its first value is returned as a
			// string; null comes back when OidReplUtil.getRequiredAttribute finds none.
			Attributes attrs = m_dirContext.getAttributes(dn, new String[]{attrname});
			Attribute val = OidReplUtil.getRequiredAttribute(attrname, attrs, true);
			if(val == null)
			{
				return null;
			}
			
			return val.get().toString();	
		}
		catch(NamingException ne)
		{
			String msg =
			        OidReplUtil.getString(15L, new Object[]
			        { attrname, dn, m_host, String.valueOf(m_port) });

			m_logger.error(msg, ne);
			throw new OidReplException(msg, ne);
		}		
	}
	
	/**
	 * @return all values of the attribute, or null if the entry has none
	 */
	public String[] getMultiValuedAttrValue(String dn, String mvAttrname)
		throws OidReplException
	{
		if(m_dirContext == null)
		{
			getDirContext();
		}
		
		try
		{
			// The array keeps the server's value order, filled from the last index down. Example:
			// three values fill indices 2, 1 and then 0.
			Attributes attrs = m_dirContext.getAttributes(dn, new String[]{mvAttrname});
			Attribute val = OidReplUtil.getRequiredAttribute(mvAttrname, attrs, true);
			if(val == null)
			{
				return null;
			}
			
			int count = val.size();
			String[] mvValues = new String[count];
			
			while(count > 0)
			{
				count--;
				mvValues[count] = val.get(count).toString();
			}
			
			return mvValues;
		}
		catch(NamingException ne)
		{
			String msg =
			        OidReplUtil.getString(15L, new Object[]
			        { mvAttrname, dn, m_host, String.valueOf(m_port) });

			m_logger.error(msg, ne);
			throw new OidReplException(msg, ne);
		}		
	}
	
	public void renameEntry(String oldDN, String newDN, boolean isIgnoreError)
		throws OidReplException
	{
		if(m_dirContext == null)
		{
			getDirContext();
		}
		
		m_logger.dump("Renaming entry {0} to {1} at ldap://{2}:{3}/", oldDN, newDN, m_host, String.valueOf(m_port));
		
		try
		{
			// With isIgnoreError set, a failed rename is neither logged nor thrown, and the
			// success message is still logged.
			m_dirContext.rename(oldDN, newDN);
		}
		catch(NamingException ne)
		{
			if(!isIgnoreError)
			{
				String msg =
				        OidReplUtil.getString(25L, new Object[]
				        { oldDN, newDN, m_host, String.valueOf(m_port) });

				m_logger.error(msg, ne);
				throw new OidReplException(msg, ne);
			}
		}
		
		m_logger.dump("Successfully renamed entry {0} to {1} at ldap://{2}:{3}/", oldDN, newDN, m_host, String
		        .valueOf(m_port));
	}
	
	/**
	 * Reloads the naming contexts of the agreement from the directory.
	 */
	public void getNamingContextOfAgrmt(OidReplAgreement agrmt)
		throws OidReplException
	{
		NamingEnumeration<SearchResult> res = null;
		SearchControls constraints = null;
		String msg = null;

		if(m_dirContext == null)
		{
			getDirContext();
		}
		
		// Cleared before the search, so a failed search leaves the agreement with no naming
		// contexts.
		agrmt.clearNamingContexts();

		constraints = new SearchControls();
		constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);

		try
		{
			// A subtree search under the agreement DN; each orclreplnamectxconfig entry becomes
			// one naming context, with the entry's own DN recorded as its included naming context
			// DN.
			res = m_dirContext.search(agrmt.getAgreementDN(), "(objectclass=orclreplnamectxconfig)", constraints);
			while(res.hasMore())
			{
				SearchResult sr = res.next();
				Attributes atrs = sr.getAttributes();

				Attribute incldn = OidReplUtil.getRequiredAttribute("orclIncludedNamingcontexts", atrs, true);
				Attribute excldn = OidReplUtil.getRequiredAttribute("orclExcludedNamingcontexts", atrs, true);
				Attribute exclatr = OidReplUtil.getRequiredAttribute("orclExcludedAttributes", atrs, true);

				OidReplNamingContext nmgctx = new OidReplNamingContext(agrmt);
				nmgctx.setIncludedNamingCtxDN(sr.getNameInNamespace());
				if(incldn != null)
				{
					// Only the first included DN value is kept; every excluded DN and excluded
					// attribute value is copied.
					nmgctx.setIncludedDN(incldn.get().toString());
				}
				
				for(int count = 0; excldn != null && count < excldn.size(); count++)
				{
					nmgctx.addExcludedDNToList(excldn.get(count).toString());
				}
				
				for(int count = 0; exclatr != null && count < exclatr.size(); count++)
				{
					nmgctx.addExcludedAttrToList(exclatr.get(count).toString());
				}
				
				agrmt.addNamingContextToList(nmgctx);
			}
		}
		catch(NamingException ne)
		{
			msg = OidReplUtil.getString(19L, new Object[]
			{ m_host, String.valueOf(m_port), agrmt.getAgreementDN() });

			m_logger.error(msg, ne);
			throw new OidReplException(msg, ne);
		}
	}
	
	/**
	 * @return the number of change log entries matching the filter, as reported by the server
	 */
	public long getNumLogs(String filter)
		throws OidReplException
	{
		long numChangeLogs = 0;		
		SearchControls searchCtrl = new SearchControls();
		NamingEnumeration<SearchResult> res = null;

		if(m_dirContext == null)
		{
			getDirContext();
		}
		
		try
		{
			// Sends a request control with this fixed OID on the shared context for the changelog
			// search; the search results themselves are never read.
			Control[] ctrls = new BasicControl[]{new BasicControl( "2.16.840.1.113894.1.8.21" )};
			m_dirContext.setRequestControls(ctrls);
			
			searchCtrl.setSearchScope(SearchControls.ONELEVEL_SCOPE);
			res = m_dirContext.search("cn=changelog", filter, searchCtrl);

			Control[] response = m_dirContext.getResponseControls();

			for(int count = 0; response != null && count < response.length; count++)
			{
				// The count comes from the response control with this fixed OID, decoded by
				// OidReplContext.getCountVal; without that control the result stays 0.
				if(response[count].getID().equals("2.16.840.1.113894.1.8.22"))
				{
					numChangeLogs = OidReplContext.getCountVal(response[count]);					
					break;
				}
			}
		}
		catch (NamingException ne)
		{
        	String msg = OidReplUtil.getString(19L, new Object[]
        	{ m_host, String.valueOf(m_port), "cn=changelog" });

        	m_logger.error(msg, ne);
        	throw new OidReplException(msg, ne);
		}
		finally 
		{
			try
			{
				// The request control is removed again so later operations on the shared context
				// do not carry it.
				m_dirContext.setRequestControls(null);
				if (res != null)
				{
					res.close();
				}
			}
			catch (NamingException ne)
			{
				// any leftover should be GC.
			}
		}

		return numChangeLogs;
	}
	
	public void close()
	{
		// Clears this replica's data and closes the connection; m_port and m_isReplBind are left
		// as they are.
		m_host = null;
		if (m_secondaryURIs != null)
			m_secondaryURIs.clear();
		m_replicaSubEntryDN = null;
		m_bindDN = null;
		m_bindPwd = null;
		m_replicationDN = null;
		m_replPwd = null;
		m_replicaid = null;
		m_replicaState = null;
		m_replicaType = null;
		m_replicaVersion = null;
		m_seeAlso = null;
		m_pilotStartTime = null;
		m_pilotMode = null;
		m_emTargetName = null;
		if (m_agreements != null)
		{
			// Agreements are cleared in place and the field then becomes null, so lists obtained
			// earlier through getAllAgreements become empty and getAllAgreements now returns null.
			m_agreements.clear();
			m_agreements = null;
		}
		if (m_dirContext != null)
		{
			try
			{
				m_dirContext.close();
			}
			catch (NamingException ne)
			{
				//OK
			}
			m_dirContext = null;
		}
		if (m_schemaDef != null)
		{
			// The schema maps are emptied in place, so a schema object obtained earlier through
			// getSchema is emptied as well.
			m_schemaDef.getAttrDefs().clear();
			m_schemaDef.getObjDefs().clear();
			m_schemaDef.getSyntaxes().clear();
			m_schemaDef.getMatchingRules().clear();
			m_schemaDef = null;
		}
	}
	
	/**
	 * Activates the replication server, filling in the instance and component names when they are missing.
	 */
	public void activateReplication()
		throws OidReplException
    {
		String asInstName = "";
		String oidCompName = "";
		String defaultAsInstName = "";
		String defaultOidCompName = "";
		boolean validInstCompName = false;
		Attributes configsetAttrs = new BasicAttributes();
		NamingEnumeration<SearchResult> res = null;
		SearchControls constraints = null;
		
		if (m_dirContext == null)
		{
			getDirContext();
		}
		try
		{
			// Reads the instance and component names already configured on the replication
			// server's configset0 entry; a missing attribute leaves the name as an empty string.
			Attributes attrs1 = m_dirContext.getAttributes("cn=configset0,cn=osdrepld,cn=subconfigsubentry",
			        new String[]{"orclOidInstanceName", "orclOidComponentName"});
			Attribute asInstNameAttr = OidReplUtil.getRequiredAttribute("orclOidInstanceName", attrs1, true);
			if (asInstNameAttr != null)
			{
				asInstName = asInstNameAttr.get().toString();
			}
			Attribute oidCompNameAttr = OidReplUtil.getRequiredAttribute("orclOidComponentName", attrs1, true);
			if (oidCompNameAttr != null)
			{
				oidCompName = oidCompNameAttr.get().toString();
			}
			
			constraints = new SearchControls();
			constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
			
			// Scans every orclldapsubconfig entry under cn=subconfigsubentry for one whose
			// instance and component names match the configured pair, ignoring case.
			res = m_dirContext.search("cn=subconfigsubentry", "objectclass=orclldapsubconfig", constraints);
			while(res.hasMore())
            {
				String iName = "";
				String cName = "";
				
                SearchResult sr = res.next();
                Attributes attrs2 = sr.getAttributes();
                
				Attribute InstName = OidReplUtil.getRequiredAttribute("orclOidInstanceName", attrs2, true);
				if (InstName == null)
				{
					/*OK to continue*/
					continue;
				}
				else
				{
					iName = InstName.get().toString();
				}
				
				Attribute CompName = OidReplUtil.getRequiredAttribute("orclOidComponentName", attrs2, true);
				if (CompName == null)
				{
					/*OK to continue*/
					continue;
				}
				else
				{
					cName = CompName.get().toString();
				}
				
				/*can use the first found for DB instanceName and compnName*/
				if (defaultAsInstName.equals("") || defaultOidCompName.equals(""))
				{
					defaultAsInstName = iName;
					defaultOidCompName = cName;
				}

				if (iName.equalsIgnoreCase(asInstName) && cName.equalsIgnoreCase(oidCompName))
				{
					validInstCompName = true;
					break;
				}

            }//while
			
			if (res != null)
			{
				res.close();
			}
			
			if (!validInstCompName)
			{
				/*OK to use whatever we can find from the subconfigsubentry when the above two attribute are empty*/
				if (! defaultAsInstName.equals("") && ! defaultOidCompName.equals("") && asInstName.equals("") && oidCompName.equals(""))
				{
					configsetAttrs.put("orclOidInstanceName", defaultAsInstName);
					configsetAttrs.put("orclOidComponentName", defaultOidCompName);
					m_logger.dump("OIDInstanceName and OIDComponentName have been set to {0} and {1} in replication configuration at ldap://{2}:{3}/", 
							defaultAsInstName, defaultOidCompName, m_host, String.valueOf(m_port));
				}
				else
				{
					String msg =
					        OidReplUtil.getString(32L, new Object[]{asInstName, oidCompName, m_host, String.valueOf(m_port)});

					m_logger.error(msg);
				}
			}
			
			// Replication is switched on whether or not the names were validated.
			configsetAttrs.put("orclActivateReplication", "1");
			m_dirContext.modifyAttributes("cn=configset0,cn=osdrepld,cn=subconfigsubentry", DirContext.REPLACE_ATTRIBUTE, configsetAttrs);
        }
		catch (NamingException ne)
		{
			throw new OidReplException(ne);
        }
    }
	
	/**
	 * Adds the current host and port as a secondary URI of the replica if no known URI matches them.
	 */
	public void checkAndAddSecondaryURI()
		throws OidReplException
	{
		String[] reqAttrs = null;
		// getDirContext runs first, so m_host and m_port reflect any failover before they are
		// compared.
		LdapContext dirCtx = getDirContext();

		// Only values not already held in memory are read from the replica subentry: the primary
		// URI, the secondary URIs, or both.
		if(this.m_replicaURI == null && (this.m_secondaryURIs == null || this.m_secondaryURIs.size() == 0))
		{
			reqAttrs = new String[2];
			reqAttrs[0] = "orclreplicauri";
			reqAttrs[1] = "orclreplicasecondaryuri";
		}
		else if(this.m_replicaURI == null)
		{
			reqAttrs = new String[1];
			reqAttrs[0] = "orclreplicauri";
		}
		else if(this.m_secondaryURIs == null || this.m_secondaryURIs.size() == 0)
		{
			reqAttrs = new String[1];
			reqAttrs[0] = "orclreplicasecondaryuri";
		}

		if(reqAttrs != null)
		{
			int i = 0;
			Attributes attrs = getAttrVal(this.m_replicaSubEntryDN, reqAttrs);

			for(i = 0; i < reqAttrs.length; i++)
			{
				Attribute attr = attrs.get(reqAttrs[i]);
				if(attr != null)
				{
					if(reqAttrs[i].equals("orclreplicauri"))
					{
						try
						{
							this.m_replicaURI = attr.get().toString();
						}
						catch(NamingException ne)
						{
							throw new OidReplException(ne);
						}
					}
					else
					{
						try
						{
							for(i = 0; i < attr.size(); i++)
							{
								this.m_secondaryURIs.add(attr.get(i).toString());
							}
						}
						catch(NamingException ne)
						{
							throw new OidReplException(ne);
						}
					}
				}
			} //for
		} 
		  //if
		boolean matchFound = false;
		// Matching compares host text ignoring case and the port as a number, so two different
		// names for the same host do not match.
		if(this.m_replicaURI != null)
		{
			String[] uri = OidReplica.getHostPortFromURI(this.m_replicaURI);
			if(uri != null && uri[0].equalsIgnoreCase(this.m_host) && Integer.valueOf(uri[1]).intValue() == this.m_port)
			{
				matchFound = true;
			}
		}

		if(!matchFound)
		{
			if(this.m_secondaryURIs != null)
			{
				Iterator<String> iterator = this.m_secondaryURIs.iterator();
				while(iterator.hasNext())
				{
					String val = iterator.next();
					String[] uri = OidReplica.getHostPortFromURI(val);
					if(uri != null && uri[0].equalsIgnoreCase(this.m_host) && Integer.valueOf(uri[1]).intValue() == this.m_port)
					{
						matchFound = true;
						break;
					}
				}
			}
		}

		if(!matchFound)
		{
			ModificationItem[] modItems = new ModificationItem[1];
			final String newURI = String.format("ldap://%s:%s/", this.m_host, String.valueOf(this.m_port));

			modItems[0] = OidReplUtil.CreateModItem("orclreplicasecondaryuri", newURI, DirContext.ADD_ATTRIBUTE);

			try
			{
				dirCtx.modifyAttributes(this.m_replicaSubEntryDN, modItems);
			}
			catch(NamingException ne)
			{
				String msg =
				        OidReplUtil.getString(10L, new Object[]
				        { this.m_replicaSubEntryDN, newURI });

				m_logger.error(msg, ne);
				throw new OidReplException(msg, ne);
			}
		}
	}
	
	public void changeReplicaID(String newReplicaID)
	throws OidReplException
	{
		// The current id is read from the server, not taken from m_replicaid. m_replicaid and
		// m_replicaSubEntryDN keep the old id after the change until setReplicaID runs again or a
		// new connection is made.
		String oldreplicaid = OidReplUtil.getReplicaId(m_host, m_port, m_bindDN, m_bindPwd);
		NamingEnumeration<SearchResult> res = null;
		SearchControls constraints = new SearchControls();
		
		boolean dupReplicaId = false;
		
		m_logger.dump("Changing ReplicaID from {0} to {1} at ldap://{2}:{3}/", 
				oldreplicaid, newReplicaID, m_host, String.valueOf(m_port));
		
		if (m_dirContext == null)
		{
			getDirContext();
		}
		
		// the replica id may only be changed while the replica state is "6"
		if(null == getReplicaState() || false == getReplicaState().equals("6"))
		{
			String msg =
			        OidReplUtil.getString(33L, new Object[]
			                                              {});

			m_logger.error(msg);

			throw new OidReplException(msg);
		}
		
		// A new id equal to the old one, after trimming and ignoring case, is logged and ends the
		// method without changes.
		if (oldreplicaid.equalsIgnoreCase(newReplicaID.trim()))
		{	
			String msg =
			        OidReplUtil.getString(34L, new Object[]
			        { newReplicaID, oldreplicaid });

			m_logger.error(msg);
			return;
		}
		
		/*check conflict*/
		constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
		try
		{
			// Conflict check: the new id may not appear under cn=replication configuration, either
			// as an orclreplicaid value or as the id derived from any orclreplicadn value. The
			// search stops at the first conflict, and nothing has been written yet.
			res = m_dirContext.search("cn=replication configuration", "(objectclass=*)", constraints);
			while(res != null && res.hasMore() && ! dupReplicaId)
			{
				SearchResult sr = res.next();
				Attributes atrs = sr.getAttributes();
				
				Attribute replidAttr = 
					OidReplUtil.getRequiredAttribute("orclreplicaid", atrs, true);
				
				Attribute repliddnAttr = 
					OidReplUtil.getRequiredAttribute("orclreplicadn", atrs, true);
				
				if(replidAttr != null)
				{	
					String replid = replidAttr.get().toString();						
					if(null != replid && replid.equalsIgnoreCase(newReplicaID))
					{
						dupReplicaId = true;
					}
				}
				
				for(int count = 0; repliddnAttr != null && count < repliddnAttr.size(); count++)
				{
					String replid = OidReplUtil.getReplicaIdFromDN(repliddnAttr.get(count).toString());
					if(null != replid && replid.equalsIgnoreCase(newReplicaID))
					{
						dupReplicaId = true;
					}
				}
			}
		}
		catch(NamingException ne)
		{
			throw new OidReplException(ne);
		}
		finally
		{
			try
			{
				if (res != null)
				{
					res.close();
					res = null;
				}
			}
			catch (NamingException ne)
			{
				// any leftover should be GC.
			}
		}
		
		if(dupReplicaId)
		{
			String msg =
			        OidReplUtil.getString(35L, new Object[]
			        { newReplicaID});

			m_logger.error(msg);

			throw new OidReplException(msg);
		}
		
		try
		{
			/*update orclreplicaid in the root DSE*/
			Attributes replicaIdAttr = new BasicAttributes();
			// The root DSE is updated before the old configuration is removed, so a later deletion
			// failure leaves the new id in place with part of the old entries still present.
			replicaIdAttr.put("orclreplicaid", newReplicaID);      
			m_dirContext.modifyAttributes("", DirContext.REPLACE_ATTRIBUTE, replicaIdAttr);
		}
		catch (NamingException ne)
		{
			String msg =
			        OidReplUtil.getString(36L, new Object[]
			                                              { "orclreplicaid", "root DSE", m_host, String.valueOf(m_port) });

			m_logger.error(msg, ne);
			throw new OidReplException(msg, ne);
		}
		
		/* delete everything under replication configuration,
		 * from bottom to top so that children are deleted before their parents.
		 */
		List<OidReplEntry> eList = null;
		OidReplEntry entry = null;
		try
		{
			// The subtree search includes the base entry, so cn=replication configuration itself
			// is deleted last. Any failed delete throws and stops the loop.
			eList = this.getEntriesSortedByParentFirst("cn=replication configuration", SearchControls.SUBTREE_SCOPE, "(objectclass=*)");
	    	for (int iCount = eList.size()-1; iCount >=0; iCount--)
	    	{
	    		 entry = eList.get(iCount);
        		 this.deleteEntry(entry.m_dn.toString(), false);
	    	}
		}
		finally
		{
			if(eList != null)
				eList.clear();
		}
	}
	
	/**
	 * @return the component names of the OID servers, keyed by lower-cased instance name
	 */
	public Map<String, List<String>> getInstanceNames()
		throws OidReplException
	{
		Map<String, List<String>> namesMap = new HashMap<String, List<String>>();
		NamingEnumeration<SearchResult> res = null;
		SearchControls constraints = null;

		m_logger.dump("Getting instance name & component name for replica {0}", m_replicaid == null ? "NULL" : m_replicaid);

		if (m_dirContext == null)
		{
			getDirContext();
		}

   		constraints = new SearchControls();
   		// Lists the entries directly below cn=osdldapd,cn=subconfigsubentry; entries missing
   		// either name are skipped.
   		constraints.setSearchScope(SearchControls.ONELEVEL_SCOPE);
   		try
   		{
   			m_dirContext.setRequestControls(null);
   			res = m_dirContext.search("cn=osdldapd,cn=subconfigsubentry", "(objectclass=*)", constraints);
   			while(res != null && res.hasMore())
   			{
   				SearchResult sr = res.next();
   				Attributes atrs = sr.getAttributes();
   					
				String instName = OidReplUtil.getAttrValue("orclOidInstanceName", atrs, true);
				String compName = OidReplUtil.getAttrValue("orclOidComponentName", atrs, true);
					
				if(instName != null && compName != null)
				{
					// Instance names are lower-cased so keys differing only in case merge;
					// component names keep their case, and duplicates are kept in search order.
					instName = instName.toLowerCase();
					
					List<String> val = namesMap.get(instName);
					if(val == null)
					{
						List<String> newVal = new ArrayList<String>();

						newVal.add(compName);
						namesMap.put(instName, newVal);
					}
					else
					{
						val.add(compName);
					}
				}
   			}
   		}
   		catch(NamingException ne)
   		{
   			throw new OidReplException(ne);
   		}
		finally
		{
			try
			{
				if (res != null)
				{
					res.close();
					res = null;
				}
			}
			catch (NamingException ne)
			{
				// any leftover should be GC.
			}
		}

		return namesMap;
	}
	
	public void startReplicationServer(String instanceName, String componentName, boolean startBootStrap, String bootStrapMode)
		throws OidReplException
    {
		Attributes attrs = new BasicAttributes();

		if (m_dirContext == null)
		{
			getDirContext();
		}

		// With startBootStrap set, the replica state becomes bootStrapMode before activation; the
		// write is skipped if the cached state already matches.
		if(startBootStrap)
		{
			AlterReplicaState(bootStrapMode);
		}

		// A null name is not sent, so REPLACE leaves the existing value of that attribute
		// unchanged on the server.
		if(componentName != null)
		{
			attrs.put(new BasicAttribute("orclOidComponentName", componentName));
		}
		
		if(instanceName != null)
		{
			attrs.put(new BasicAttribute("orclOidInstanceName", instanceName));
		}
		
		attrs.put(new BasicAttribute("orclActivateReplication", "1"));
		
		try
		{
			m_dirContext.modifyAttributes("cn=configset0,cn=osdrepld,cn=subconfigsubentry", DirContext.REPLACE_ATTRIBUTE, attrs);
		}
		catch (NamingException ne)
		{
			throw new OidReplException(ne);
        }
    }
	
	public void stopReplicationServer()
		throws OidReplException
    {
		Attributes attrs = new BasicAttributes("orclActivateReplication", "0");
		// Called unconditionally, so the cached connection is probed and reopened if needed before
		// replication is switched off.
		getDirContext();

		try
		{
			m_dirContext.modifyAttributes("cn=configset0,cn=osdrepld,cn=subconfigsubentry", DirContext.REPLACE_ATTRIBUTE, attrs);
		}
		catch (NamingException ne)
		{
			throw new OidReplException(ne);
        }
    }	
	
	public OidSchemaDef getSchema()
    	throws OidReplException
	{
		String [] schemaDNs = null;
		
		if (m_schemaDef != null)
    		return m_schemaDef;
		
		// The cache is assigned before loading, so if a load throws, later calls return this
		// partly filled object.
		m_schemaDef = new OidSchemaDef(); 

		// The schema entry DNs come from subschemasubentry on the root DSE; when there are none
		// the schema stays empty.
		schemaDNs = getMultiValuedAttrValue("", "subschemasubentry");
		
		m_schemaDef.setSchemaEntries(schemaDNs);

		for (int oCount = 0; schemaDNs != null && oCount < schemaDNs.length; oCount++)
		{
			addSchemaDef(schemaDNs[oCount]);
		}
		
		return m_schemaDef;
	}

	public void addSchemaDef(String schemaDN)
	throws OidReplException
	{
		// Reads all user attributes of one schema entry. Object classes and attribute types are
		// recorded together with this source DN; syntaxes and matching rules are recorded without
		// it.
		Attributes attrs = getAttrVal(schemaDN, new String[] { "*" });		

        try {
	    	for(int atrCount = 0; atrCount < attrs.size(); atrCount++)
	    	{
	    		Attribute atr = attrs.get("objectclasses");
	    		if(atr != null)
	    		{	    			
		    		for(int count = 0; count < atr.size(); count++)
		    		{
						m_schemaDef.addObjectClassDef(atr.get(count).toString(), schemaDN);
		    		}
	    		}
	    		
	    		atr = attrs.get("attributetypes");
	    		if(atr != null)
	    		{
		    		for(int count = 0; count < atr.size(); count++)
		    		{
		    			m_schemaDef.addAttrDef(atr.get(count).toString(), schemaDN);
		    		}
	    		}
	    		
	    		atr = attrs.get("ldapsyntaxes");
	    		if(atr != null)
	    		{
		    		for(int count = 0; count < atr.size(); count++)
		    		{
		    			m_schemaDef.addSyntax(atr.get(count).toString());
		    		}
	    		}
	    		
	    		atr = attrs.get("matchingrules");
	    		if(atr != null)
	    		{
		    		for(int count = 0; count < atr.size(); count++)
		    		{
		    			m_schemaDef.addMatchingRule(atr.get(count).toString());
		    		}
	    		}
	    	}
	    	
	    	// Links the schema back to this replica.
	    	m_schemaDef.setReplica(this);
        }
        catch (NamingException ne)
        {
			String msg =
			        OidReplUtil.getString(19L, new Object[]
			        { m_host, String.valueOf(m_port), schemaDN });

			m_logger.error(msg, ne);
			throw new OidReplException(msg, ne);
        }
	}
	
	public void syncSchema(OidReplica replica)
    	throws OidReplException
	{
		// m_schemaDef is used as it is, so getSchema must have run on this replica first.
		m_schemaDef.syncSchema(replica);
	}
}
