/*
 * Reads security settings from the repository tables and turns them into display beans for a
 * secure-communication overview. It covers root CA properties, per-OMS port and lock settings with
 * their upload and console certificates, agent certificates, unsecured agents, repository
 * encryption settings, summary counts, and root and custom trusted certificates. Each public fetch
 * gets a connection from getConnection, maps result rows to beans, reformats timestamps with
 * per-call formatters and looks up labels in a per-call bundle. fetchOMSSecureDetails is the only
 * multi-step path: it groups property rows per OMS, applies the SLB port fallback, then reuses its
 * still-open connection for getUploadCertificate and getConsoleCertificate before closing it.
 * Failures are logged, not thrown, except in fetchSecureStats, so callers receive whatever was
 * collected before the error.
 */
package oracle.sysman.core.security.ui;

import java.io.ByteArrayInputStream;
import java.io.Reader;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.security.ui.overview.AgentSecureDetails;
import oracle.sysman.core.security.ui.overview.CertificateDetails;
import oracle.sysman.core.security.ui.overview.OMSSecureDetails;
import oracle.sysman.core.security.ui.overview.SecureStats;
import oracle.sysman.core.security.ui.overview.UnsecureAgents;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

/**
 * Holds only static methods and keeps no connection between calls: each public fetch obtains its
 * own connection and hands it to JDBCUtil.close before returning.
 */
public class SecureCommOverviewUtil {
	private static final Category log = Category
			.getInstance(SecureCommOverviewUtil.class);
	private static final SimpleDateFormat orig;
	private static final SimpleDateFormat req;
	private static final SimpleDateFormat reqCert;
	/**
	 * Locale captured at class load; besides the default formatters it is the locale
	 * fetchAgentData uses to upper-case algorithm names.
	 */
	private static final Locale m_locale;
	/**
	 * Default bundle, localized with the execution-context locale that is current when the class
	 * loads. The fetch methods look up messages with the caller's locale through bundle().
	 */
	static ResourceBundle rb = ResourceBundle.getBundle(
			"oracle.sysman.core.security.ui.CoreSecurityUiMsg",
			EMExecutionContext.getExecutionContext().getLocale());
	private static String ROOT_CA_ISSUED = "Root CA Issued";
	private static String SELF_SIGNED = "Self Signed";
	private static String THIRD_PARTY = "Third Party";

	private static final Calendar cal;

	static {
		// These defaults take the locale and display time zone current at class load; each fetch
		// builds its own copies for the caller. Timestamps are read through cal, so they are
		// interpreted in the display time zone before they are reformatted.
		EMExecutionContext context = EMExecutionContext.getExecutionContext();
		m_locale = context.getLocale();
		orig = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", m_locale);
		req = new SimpleDateFormat("MMM d, yyyy HH:mm:ss", m_locale);
		cal = new GregorianCalendar(context.getDisplayTZ(), m_locale);
		reqCert = new SimpleDateFormat("MMM d, yyyy", m_locale);
	}

	/* Retrieve Root CA info */

	public static List<RootCAProperties> fetchRootCAProperties() {
		// Rows are appended one by one, so if a row fails, the returned list still holds every CA
		// read before it.
		List<RootCAProperties> rootProps = (List) new ArrayList();
		SimpleDateFormat orig = newFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat req = newFormat("MMM d, yyyy HH:mm:ss");
		SimpleDateFormat reqCert = newFormat("MMM d, yyyy");
		Calendar cal = newCalendar();
		ResourceBundle rb = bundle();
		OracleCallableStatement stmt = null;
		ResultSet res = null;
		RootCAProperties r = null;
		PreparedStatement ps = null;
		// Per CA, the scalar subqueries count OMS console and upload entries with issuer_type 0
		// and agent entries of any issuer type; ORDER BY ca_id fixes the list order.
		String sql = "select ca_id,ca_status,sign_alg,key_strength,ca_valid_from,ca_valid_till, distinguished_name,issuer,creation_timestamp,b64_local_ca, "
				+

				"(select count(*) from mgmt_oms_console_sec_info where ca_id=i.ca_id and issuer_type=0) as oms_console_count, "
				+ "(select count(*) from mgmt_oms_upload_sec_info where ca_id=i.ca_id and issuer_type=0) as oms_upload_count, "
				+ "(select count(*) from mgmt_agent_sec_info where ca_id=i.ca_id) as agent_count "
				+ "from mgmt_sec_info i " + "ORDER by i.ca_id";

		Date parsedDate = null;
		Connection conn = null;
		String creation = null;
		String reqDate = null;

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			res = ps.executeQuery();

			String active = null;

			while ((res != null) && (res.next())) {
				int caid = res.getInt(1);
				int status = res.getInt(2);
				String algo = res.getString(3);

				int strength = res.getInt(4);
				// Both validity columns are required: a null makes toString throw, and the catch
				// then ends the loop for all remaining CAs.
				Timestamp validFrom = res.getTimestamp(5, cal);
				Timestamp validTo = res.getTimestamp(6, cal);

				// Timestamp.toString yields the form yyyy-mm-dd hh:mm:ss followed by a fraction;
				// orig parses only the leading pattern and ignores the fraction, and reqCert
				// renders the result as month, day and year without a time.
				String validf = reqCert.format(orig.parse(validFrom.toString()));
				String validt = reqCert.format(orig.parse(validTo.toString()));
				String dn = res.getString(7);
				String issuer = res.getString(8);
				// The creation time is optional. reqDate stays null when no value is present.
				reqDate = null;
				if (res.getTimestamp(9, cal) != null) {
					creation = res.getTimestamp(9, cal).toString();
					parsedDate = orig.parse(creation);
					reqDate = req.format(parsedDate);
				}

				Clob certCLOB = res.getClob(10);
				int omsConsoleCount = res.getInt(11);
				int omsUploadCount = res.getInt(12);
				int agentCount = res.getInt(13);

				// A status of 1 shows as the localized YES; any other value, including 0, shows as
				// NO.
				if (status == 1) {
					active = rb.getString("YES");
				} else {
					active = rb.getString("NO");
				}
				StringBuffer buf = new StringBuffer();
				// The CLOB is copied one character at a time. An empty CLOB leaves the buffer
				// empty, generateCertificate then throws a CertificateException, and the loop
				// stops at that CA.
				if (certCLOB.length() > 0L) {
					Reader CLOBReader = certCLOB.getCharacterStream();
					for (int c = CLOBReader.read(); c != -1; c = CLOBReader
							.read()) {
						buf.append((char) c);
					}
				}
				byte[] certBytes = buf.toString().getBytes("UTF-8");
				ByteArrayInputStream bais = new ByteArrayInputStream(certBytes);
				CertificateFactory cf = CertificateFactory
						.getInstance("X.509");
				X509Certificate x509Cert = (X509Certificate) cf
						.generateCertificate(bais);
				// The algorithm shown comes from the parsed certificate and overwrites the
				// sign_alg column value. Only the first certificate in the CLOB is read.
				algo = x509Cert.getSigAlgName();

				r = new RootCAProperties(caid, active, algo, strength,
						validf, validt, dn, issuer, reqDate, omsConsoleCount,
						omsUploadCount, agentCount);

				rootProps.add(r);
			}
		} catch (Exception e) {
			log.error("Error while populating  root CA table: "
					+ e.getMessage(), e);
		} finally {
			JDBCUtil.close(conn, ps, res);
		}

		return rootProps;
	}

	/* Retrieve OMS secure data */

	public static List<OMSSecureDetails> fetchOMSSecureDetails() {
		// Stays null if the query fails before the list is created; fetchCertData is then skipped
		// and null is returned.
		List<OMSSecureDetails> omsDetails = null;

		OracleCallableStatement stmt = null;
		PreparedStatement ps = null;
		ResultSet res = null;

		// ORDER BY oms_id keeps each OMS's rows adjacent. The loop below starts a new group
		// whenever host_url differs from the previous row.
		String sql = "select prop.oms_id, oms.host_url, def.property_name, prop.property_value from MGMT_OMS_PROPERTY_DEF def, MGMT_OMS_PROPERTY prop, mgmt_oms_parameters oms where oms.name='OMS_ID' and oms.value = prop.oms_id and def.PROPERTY_ID = prop.PROPERTY_ID and def.property_name in ( 'oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort', 'oracle.sysman.emSDK.svlt.ConsoleServerPort', 'oracle.sysman.emSDK.svlt.EMConsoleServerHTTPSPort', 'oracle.sysman.emSDK.svlt.EMConsoleServerPort', 'oracle.sysman.secure.comm.EMConsoleLocked', 'oracle.sysman.secure.comm.UploadLocked', 'oracle.sysman.emSDK.svlt.SLBHost', 'oracle.sysman.emSDK.svlt.ConsoleSLBUploadHTTPSPort', 'oracle.sysman.emSDK.svlt.SLBEMConsoleHTTPSPort', '') order by 1 ";

		// Obtained outside the try because the connection must outlive it: fetchCertData reuses
		// it, and it is closed only at the end.
		Connection conn = getConnection();
		try {
			ps = conn.prepareStatement(sql);
			res = ps.executeQuery();
			String prevomsname = "";
			omsDetails = new ArrayList();
			// Collects properties for the OMS currently being read, across as many rows as it has.
			OMSSecureDetails omsinfo = new OMSSecureDetails();
			while (res.next()) {
				int omsid = res.getInt(1);
				String omsname = res.getString(2);
				String pname = res.getString(3);
				String pvalue = res.getString(4);
				// The previous group is flushed only when the host changes. For rows with hosts A,
				// A, B, the third row adds the A group and starts a fresh object; the B group is
				// added after the loop.
				if (prevomsname != "") {
					if (!omsname.equals(prevomsname)) {
						applySlbPortFallback(omsinfo);
						omsDetails.add(omsinfo);
						omsinfo = new OMSSecureDetails();
					}
				}

				omsinfo.setOmsid(omsid);
				omsinfo.setName(omsname);

				// EMConsoleServer* properties fill the console ports and ConsoleServer* properties
				// fill the upload ports. A non-numeric port makes Integer.parseInt throw: the
				// catch keeps the groups already added but drops the current OMS and every one
				// after it.
				if ("oracle.sysman.emSDK.svlt.EMConsoleServerHTTPSPort"
						.equals(pname)) {
					omsinfo.setConsoleSecurePort(Integer.parseInt(pvalue));
				} else if ("oracle.sysman.emSDK.svlt.EMConsoleServerPort"
						.equals(pname)) {
					omsinfo.setConsolePort(Integer.parseInt(pvalue));
				} else if ("oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort"
						.equals(pname)) {
					omsinfo.setUploadSecurePort(Integer.parseInt(pvalue));
				} else if ("oracle.sysman.emSDK.svlt.ConsoleServerPort"
						.equals(pname)) {
					omsinfo.setUploadPort(Integer.parseInt(pvalue));
				} else if ("oracle.sysman.secure.comm.EMConsoleLocked"
						.equals(pname)) {
					// Boolean.parseBoolean returns true only for "true" in any letter case; any
					// other text, or null, gives false.
					omsinfo.setConsoleLock(Boolean.parseBoolean(pvalue));
				} else if ("oracle.sysman.secure.comm.UploadLocked"
						.equals(pname)) {
					omsinfo.setUploadLock(Boolean.parseBoolean(pvalue));
				} else if ("oracle.sysman.emSDK.svlt.SLBHost".equals(pname)) {
					omsinfo.setSlbhost(pvalue);
				} else if ("oracle.sysman.emSDK.svlt.ConsoleSLBUploadHTTPSPort"
						.equals(pname)) {
					omsinfo.setSlbUploadSecurePort(pvalue);
				} else if ("oracle.sysman.emSDK.svlt.SLBEMConsoleHTTPSPort"
						.equals(pname)) {
					omsinfo.setSlbConsoleSecurePort(pvalue);
				}

				// Records this row's host so the next row can detect a change of OMS.
				if (prevomsname.equals("")) {
					prevomsname = omsname;
				}
				if (!omsname.equals(prevomsname)) {
					prevomsname = omsname;
				}

			}

			// When an SLB host is configured, any SLB port still at "N/A" falls back to the OMS's
			// own HTTPS port for that channel. This is applied to every group just before it is
			// added.
			applySlbPortFallback(omsinfo);

			// Adds the last group. With no rows at all, this adds the untouched object created
			// before the loop.
			omsDetails.add(omsinfo);
		} catch (Exception e) {
			log.error("Error while populating  OMS secure table: "
					+ e.getMessage(), e);
		} finally {
			// Closes only the statement and result set; the connection stays open for the
			// certificate queries that follow.
			JDBCUtil.close(ps, res);
		}

		if (omsDetails != null) {
			fetchCertData(conn, omsDetails);
		}
		JDBCUtil.close(conn);
		return omsDetails;
	}

	/* Retrieve certificate data */

	private static void fetchCertData(Connection conn,
			List<OMSSecureDetails> omsDetails) {

		// Runs two queries per OMS, keyed by its id, on the caller's connection. The caller owns
		// that connection and closes it afterwards.
		for (OMSSecureDetails omsinfo : omsDetails) {

			CertificateDetails cert = getUploadCertificate(conn,
					omsinfo.getOmsid());
			omsinfo.setUploadCertificate(cert);

			cert = getConsoleCertificate(conn, omsinfo.getOmsid());
			omsinfo.setConsoleCertificate(cert);
		}
	}

	/* Retrieve OMS upload certificate */

	static CertificateDetails getUploadCertificate(Connection conn, int omsid) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		String certType = null;

		// Only the first matching row is used. With no row, the returned CertificateDetails has
		// nothing set, and this method closes its statement but never the connection.
		String sql = "select ca_id, CERT_VALID_FROM, CERT_VALID_TILL, SIGN_ALG, "
				+ "KEY_STRENGTH,SECURE_TIMESTAMP,ISSUER,DISTINGUISHED_NAME, "
				+ " ISSUER_TYPE ,SSL_PROTOCOL from MGMT_OMS_UPLOAD_SEC_INFO where oms_id=?";
		SimpleDateFormat orig = newFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat req = newFormat("MMM d, yyyy HH:mm:ss");
		SimpleDateFormat reqCert = newFormat("MMM d, yyyy");
		Calendar cal = newCalendar();
		ResourceBundle rb = bundle();
		CertificateDetails cert = new CertificateDetails();
		Date parsedDate = null;
		try {
			ps = conn.prepareStatement(sql);
			ps.setInt(1, omsid);
			rs = ps.executeQuery();
			if (rs.next()) {
				int caid = rs.getInt(1);
				Timestamp ts1 = rs.getTimestamp(2, cal);
				Timestamp ts2 = rs.getTimestamp(3, cal);
				String algo = rs.getString(4);
				int strength = rs.getInt(5);
				Timestamp ts3 = rs.getTimestamp(6, cal);
				String issuer = rs.getString(7);

				String dn = rs.getString(8);

				int type = rs.getInt(9);
				String protocol = rs.getString(10);

				// The CA id is recorded only for type 0, so third-party and self-signed
				// certificates carry no CA id.
				if (type == 0) {
					cert.setCaid(Integer.toString(caid));
				}

				// All three timestamps are required. A null throws here and returns a cert with at
				// most its CA id filled in.
				String validf = reqCert.format(orig.parse(ts1.toString()));
				String validt = reqCert.format(orig.parse(ts2.toString()));
				parsedDate = orig.parse(ts3.toString());

				cert.setValidFrom(validf);
				cert.setValidTo(validt);
				cert.setAlgo(algo);
				cert.setStrength(strength);
				cert.setSecure_time(req.format(parsedDate));
				cert.setIssuer(issuer);
				cert.setDistinguished_name(dn);
				// Type 0 maps to ROOT_CA_ISSUED and type 2 to THIRD_PARTY; any other value, such
				// as 1, maps to SELF_SIGNED.
				certType = (type == 0) ? rb.getString("ROOT_CA_ISSUED")
						: type == 2 ? rb.getString("THIRD_PARTY") : rb
								.getString("SELF_SIGNED");
				cert.setType(certType);
				// "all-SSLv2" gets the localized DEFAULT label appended in parentheses. A null
				// protocol throws here after every other field is set, leaving only the SSL
				// protocol empty.
				if (protocol.equals("all-SSLv2")) {
					protocol = protocol + "(" + rb.getString("DEFAULT") + ")";
				}
				cert.setSslProtocol(protocol);
			}
		} catch (Exception e) {
			log.error(
					"Could not get upload certificate details from the repository: "
							+ e.getMessage(), e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return cert;
	}

	/* Retrieve OMS console certificate */

	static CertificateDetails getConsoleCertificate(Connection conn, int omsid) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		String certType = null;

		// Same columns and mapping as getUploadCertificate but read from the console table. The
		// protocol is stored exactly as read, with no default label appended.
		String sql = "select ca_id, CERT_VALID_FROM, CERT_VALID_TILL, SIGN_ALG, "
				+ "KEY_STRENGTH,SECURE_TIMESTAMP,ISSUER,DISTINGUISHED_NAME, "
				+ " ISSUER_TYPE ,SSL_PROTOCOL from MGMT_OMS_CONSOLE_SEC_INFO where oms_id=?";
		SimpleDateFormat orig = newFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat req = newFormat("MMM d, yyyy HH:mm:ss");
		SimpleDateFormat reqCert = newFormat("MMM d, yyyy");
		Calendar cal = newCalendar();
		ResourceBundle rb = bundle();
		CertificateDetails cert = new CertificateDetails();
		Date parsedDate = null;
		try {
			ps = conn.prepareStatement(sql);
			ps.setInt(1, omsid);
			rs = ps.executeQuery();
			if (rs.next()) {
				int caid = rs.getInt(1);
				Timestamp ts1 = rs.getTimestamp(2, cal);
				Timestamp ts2 = rs.getTimestamp(3, cal);
				String algo = rs.getString(4);
				int strength = rs.getInt(5);
				Timestamp ts3 = rs.getTimestamp(6, cal);
				String issuer = rs.getString(7);

				String dn = rs.getString(8);

				int type = rs.getInt(9);
				String protocol = rs.getString(10);

				if (type == 0) {
					cert.setCaid(Integer.toString(caid));
				}

				String validf = reqCert.format(orig.parse(ts1.toString()));
				String validt = reqCert.format(orig.parse(ts2.toString()));
				parsedDate = orig.parse(ts3.toString());

				cert.setValidFrom(validf);
				cert.setValidTo(validt);
				cert.setAlgo(algo);
				cert.setStrength(strength);
				cert.setSecure_time(req.format(parsedDate));
				cert.setIssuer(issuer);
				cert.setDistinguished_name(dn);
				certType = (type == 0) ? rb.getString("ROOT_CA_ISSUED")
						: type == 2 ? rb.getString("THIRD_PARTY") : rb
								.getString("SELF_SIGNED");
				cert.setType(certType);
				cert.setSslProtocol(protocol);
			}
		} catch (Exception e) {
			log.error(
					"Could not get upload certificate details from the repository: "
							+ e.getMessage(), e);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return cert;
	}

	// Retriving Agent certificate details
	public static List<AgentSecureDetails> fetchAgentData() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Stays null if the query fails before the list is created; after that point a failure
		// returns the agents read so far.
		List<AgentSecureDetails> m_agentdata = null;

		// A row matches through either guid. When agent_target_guid and target_guid both name
		// existing targets, the agent yields two entries; rows are sorted by CA id.
		String sql = "select info.CA_ID,info.CERT_VALID_FROM,info.CERT_VALID_TILL,info.SIGN_ALG,"
				+ "info.KEY_STRENGTH,info.DISTINGUISHED_NAME,"
				+ "info.SECURE_TIMESTAMP,t.TARGET_NAME, info.ISSUER_DISTINGUISHED_NAME "
				+ "from MGMT_AGENT_SEC_INFO info,mgmt_targets t "
				+ "where (t.target_guid=info.agent_target_guid OR t.target_guid=info.target_guid) order by 1 ";

		Connection conn = getConnection();
		Date parsedDate = null;
		String reqDate = null;
		SimpleDateFormat orig = newFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat req = newFormat("MMM d, yyyy HH:mm:ss");
		SimpleDateFormat reqCert = newFormat("MMM d, yyyy");
		Calendar cal = newCalendar();
		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			m_agentdata = new ArrayList();
			while (rs.next()) {
				AgentSecureDetails agentinfo = new AgentSecureDetails();
				int caid = rs.getInt(1);
				Timestamp ts1 = rs.getTimestamp(2, cal);

				Timestamp ts2 = rs.getTimestamp(3, cal);
				String algo = rs.getString(4);
				// "sha512" in any case becomes "SHA512withRSA", compared using the class-load
				// locale. A null algorithm throws and ends the loop.
				if (algo.toUpperCase(m_locale).equals("SHA512")) {
					algo = "SHA512withRSA";
				}
				int strength = rs.getInt(5);
				String dn = rs.getString(6);
				Timestamp ts3 = rs.getTimestamp(7, cal);
				String agentName = rs.getString(8);
				String issuer = rs.getString(9);

				// Validity dates are required here, as in the root CA fetch; only the secure
				// timestamp below may be null.
				String validf = reqCert.format(orig.parse(ts1.toString()));
				String validt = reqCert.format(orig.parse(ts2.toString()));
				// The secure timestamp may be null. reqDate is then null.
				reqDate = null;
				if (ts3 != null) {
					parsedDate = orig.parse(ts3.toString());
					reqDate = req.format(parsedDate);
				}

				agentinfo.setCaID(caid);
				agentinfo.setValidFrom(validf);
				agentinfo.setValidTo(validt);
				agentinfo.setAlgorithm(algo);
				agentinfo.setStrength(strength);
				agentinfo.setDn(dn);
				agentinfo.setSecureTime(reqDate);
				agentinfo.setAgentName(agentName);
				agentinfo.setIssuer(issuer);
				m_agentdata.add(agentinfo);
			}
		} catch (Exception e) {
			log.error(
					"Could not get Agent certificate details from the repository: "
							+ e.getMessage(), e);
		} finally {
			JDBCUtil.close(conn, ps, rs);
		}
		return m_agentdata;
	}
	
	//Retrieve Unsecured Agent List
	
	public static List<UnsecureAgents> fetchUnsecureAgents() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<UnsecureAgents> m_unsecureagents = new ArrayList();
		// Selects agent targets (type oracle_emd) whose guid matches no sec-info row. Each
		// sec-info row is matched on agent_target_guid when set, otherwise on target_guid.
		String sql = "select target_name from mgmt_targets where target_guid in (select target_guid from mgmt_targets where target_guid not in (select NVL(agent_target_guid,target_guid) from mgmt_agent_sec_info) and target_type='oracle_emd') order by 1 ";
		Connection conn = getConnection();

		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			while (rs.next()) {
				UnsecureAgents agt = new UnsecureAgents();
				String agentName = rs.getString(1);
				agt.setAgentName(agentName);
				m_unsecureagents.add(agt);
			}
		} catch (Exception e) {
			log.error(
					"Could not get Agent certificate details from the repository: "
							+ e.getMessage(), e);
		} finally {
			JDBCUtil.close(conn, ps, rs);
		}
		return m_unsecureagents;
	}
	
	//Get Repository Encryptions Details
	
	public static List<String> ftechEncryptionDetails() {

		// Fixed layout: index 0 is the default cipher list, 1 the connection's encryption
		// algorithm, 2 the default checksum list, and 3 the integrity algorithm.
		List<String> encryptionDetails = new ArrayList();
		Connection conn = getConnection();

		EMConnection emConn = (EMConnection) conn;

		String defaultEncryption = "( AES256, AES192, AES128, 3DES168, 3DES112, DES56C, DES40C, RC4_256, RC4_128, RC4_40, RC4_56 )";
		// Removing the parentheses leaves a leading and a trailing space around the
		// comma-separated names.
		defaultEncryption = defaultEncryption.replace("(", "").replace(")", "");
		encryptionDetails.add(defaultEncryption);
		try {
			emConn.getEncryptionAlgorithmName();
			// Any failure from here on ends the list early; with a null connection, the list holds
			// only index 0.
			encryptionDetails.add(emConn.getEncryptionAlgorithmName());

			String defaultChecksum = "( MD5, SHA1, SHA256 )";
			defaultChecksum = defaultChecksum.replace("(", "").replace(")", "");
			encryptionDetails.add(defaultChecksum);

			String checksumAlgo = emConn.getDataIntegrityAlgorithmName();
			encryptionDetails.add(checksumAlgo);
		} catch (Exception e) {
			log.error(
					"Could not get repository encryption algorithm details: "
							+ e.getMessage(), e);
		} finally {
			JDBCUtil.close(emConn);
		}

		return encryptionDetails;
	}
	
//Fecth Secure Statistics Details

	public static SecureStats fetchSecureStats() {
		SecureStats stats = new SecureStats();
		Connection conn = getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Per CA, oms_count adds upload and console entries and agent__count counts agent entries.
		// The remaining three columns are not correlated to the CA, so every row carries the same
		// values for them.
		String sql = "SELECT info.ca_id,"
				+ "(("
				+ "         SELECT COUNT(*)"
				+ "        FROM   MGMT_OMS_UPLOAD_SEC_INFO console where console.ca_id=info.ca_id"
				+ "        ) +"
				+ "        ("
				+ "        SELECT COUNT(*)"
				+ "        FROM      MGMT_OMS_CONSOLE_SEC_INFO upload where upload.ca_id=info.ca_id"
				+ "        ))" + " AS oms_count,"
				+ "        ("
				+ "        SELECT COUNT(*)"
				+ "        FROM      MGMT_Agent_SEC_INFO agent where agent.ca_id=info.ca_id"
				+ "        ) AS agent__count, "
				+ "                (("
				+ "         SELECT COUNT(*) FROM   MGMT_TARGETS where target_type='oracle_emd' "
				+ "         )"
				+ "-"
				+ "         ( "
				+ "         select count(*) from mgmt_agent_sec_info "
				+ "         ))"
				+ " as unsecured_agents, "
				+ "         ("
				+ "         select count(*) from mgmt_agent_sec_info where sysdate > CERT_VALID_TILL "
				+ "         )" + "as exp_cert_agent," + "         ("
				+ "         select count(*) from em_ipw_info where sysdate > EXPIRE_DATE "
				+ "         )" + "as exp_reg_pwd "
				+ "FROM   MGMT_SEC_INFO info order by  info.ca_id";
		// Only SQLException is caught here; any other exception, such as one from a null
		// connection, reaches the caller after the finally block runs.
		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			// Every row overwrites the same stats object, so the values returned come from the
			// highest ca_id. With no rows, the fresh SecureStats is returned as constructed.
			while (rs.next()) {
				int caID = rs.getInt(1);
				int omsCount = rs.getInt(2);
				int agentCount = rs.getInt(3);
				// Agent targets minus sec-info rows can go negative, for example 5 targets and 7
				// rows give -2, which is reported as 0.
				int unsecuredAgentCount = rs.getInt(4) >= 0 ? rs.getInt(4) : 0;
				int expiredCertAgents = rs.getInt(5);
				int expiredRegPwd = rs.getInt(6);

				stats.setCaID(caID);
				stats.setOmsCount(omsCount);
				stats.setAgentCount(agentCount);
				stats.setUnsecuredAgents(unsecuredAgentCount);
				stats.setAgentExpCert(expiredCertAgents);
				stats.setRegPwdExp(expiredRegPwd);
			}
		} catch (SQLException e) {
			log.error("Could not get Stats details from the repository");
		} finally {
			JDBCUtil.close(conn, ps, rs);
		}

		return stats;
	}
	
	/*	OMS Trusted Certificates Details	*/
	
	public static List <CertificateDetails> fetchRootTrustedCertificates()
	{
		List<CertificateDetails> trust = new ArrayList();
		Connection conn = getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		// No ORDER BY, so entries follow the order in which the database returns the rows.
		String sql = "select B64_LOCAL_CA,CA_ID from MGMT_SEC_INFO";
		SimpleDateFormat reqCert = newFormat("MMM d, yyyy");
		ResourceBundle rb = bundle();
		try
		{
			ps = conn.prepareStatement(sql);
			rs=ps.executeQuery();
			while(rs.next())
			{
				Clob trustCertCLOB = rs.getClob(1);
				int caid=rs.getInt(2);
				StringBuffer buf = new StringBuffer();
				if (trustCertCLOB.length() > 0L) {
					Reader CLOBReader = trustCertCLOB.getCharacterStream();
					for (int c = CLOBReader.read(); c != -1; c = CLOBReader
							.read()) {
						buf.append((char) c);
					}
				}
				byte[] certBytes = buf.toString().getBytes("UTF-8");
				ByteArrayInputStream bais = new ByteArrayInputStream(certBytes);
				CertificateFactory cf = CertificateFactory
						.getInstance("X.509");
				
				// Reads certificates one after another from the same stream until it is exhausted,
				// so a CLOB holding several concatenated certificates yields one entry per
				// certificate.
				while (bais.available() > 0) {
					X509Certificate x509Cert = (X509Certificate) cf.generateCertificate(bais);
					String dn = x509Cert.getSubjectDN().getName();
			        String issuer = x509Cert.getIssuerDN().getName();
			        Date validFrom = x509Cert.getNotBefore(); 
			        Date validTo = x509Cert.getNotAfter(); 

			        String algorithm = x509Cert.getSigAlgName();
			        CertificateDetails cert = new CertificateDetails();
			        cert.setDistinguished_name(dn);
			        cert.setIssuer(issuer);
			        cert.setValidFrom(reqCert.format(validFrom));
			        cert.setValidTo(reqCert.format(validTo));
			        cert.setAlgo(algorithm);
			        // The label joins the localized ROOT_TRUST_CERTIFICATE text and the CA id with
			        // a space; for example, CA 3 ends in " 3".
			        cert.setCaid(rb.getString("ROOT_TRUST_CERTIFICATE") + " "+Integer.toString(caid));
			        trust.add(cert);
				}
			}
		}catch(Exception e){
			log.error("Error in reading the Root trust certificates: "+ e.getMessage(), e);
		}finally{
			JDBCUtil.close(conn, ps, rs);
		}
		return trust;
	}
	
	/*	Root and Custom Trusted Certificates Details	*/
	
	public static List <CertificateDetails> fetchTrustedCertificates()
	{
		// Root entries come first, gathered on their own connection; custom entries are appended
		// after them using a second connection.
		List<CertificateDetails> trust = fetchRootTrustedCertificates();
		Connection conn = getConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "select B64_EXTERNAL_CA,CA_ID from MGMT_SEC_INFO";
		SimpleDateFormat reqCert = newFormat("MMM d, yyyy");
		ResourceBundle rb = bundle();
		try
		{
			ps = conn.prepareStatement(sql);
			rs=ps.executeQuery();
			while(rs.next())
			{
				Clob trustCertCLOB = rs.getClob(1);
				rs.getInt(2);
				StringBuffer buf = new StringBuffer();
				// A null or empty CLOB leaves the buffer empty, so available() is 0 and the row
				// adds no entries.
				if (trustCertCLOB != null && trustCertCLOB.length() > 0L) {
					Reader CLOBReader = trustCertCLOB.getCharacterStream();
					for (int c = CLOBReader.read(); c != -1; c = CLOBReader
							.read()) {
						buf.append((char) c);
					}
				}
				byte[] certBytes = buf.toString().getBytes("UTF-8");
				ByteArrayInputStream bais = new ByteArrayInputStream(certBytes);
				CertificateFactory cf = CertificateFactory
						.getInstance("X.509");
				
				while (bais.available() > 0) {
					X509Certificate x509Cert = (X509Certificate) cf.generateCertificate(bais);
					String dn = x509Cert.getSubjectDN().getName();
			        String issuer = x509Cert.getIssuerDN().getName();
			        Date validFrom = x509Cert.getNotBefore(); 
			        Date validTo = x509Cert.getNotAfter(); 

			        String algorithm = x509Cert.getSigAlgName();
			        CertificateDetails cert = new CertificateDetails();
			        // Custom entries carry only the localized CUSTOM_TRUST_CERTIFICATE label and
			        // no CA id.
			        cert.setCaid(rb.getString("CUSTOM_TRUST_CERTIFICATE"));
			        cert.setDistinguished_name(dn);
			        cert.setIssuer(issuer);
			        cert.setValidFrom(reqCert.format(validFrom));
			        cert.setValidTo(reqCert.format(validTo));
			        cert.setAlgo(algorithm);
			        trust.add(cert);
				}
			}
		}catch(Exception e){
			log.error("Error in reading the external trust certificates: "+ e.getMessage(), e);
		}finally{
			JDBCUtil.close(conn, ps, rs);
		}
		return trust;
	}

	/**
	 * Builds a fresh formatter on each call using the caller's locale. SimpleDateFormat keeps
	 * mutable parse state, so no instance is shared between calls.
	 */
	private static SimpleDateFormat newFormat(String pattern) {
		return new SimpleDateFormat(pattern, EMExecutionContext
				.getExecutionContext().getLocale());
	}

	/**
	 * Calendar in the caller's display time zone, passed to getTimestamp so timestamps are read in
	 * that zone.
	 */
	private static Calendar newCalendar() {
		EMExecutionContext context = EMExecutionContext.getExecutionContext();
		return new GregorianCalendar(context.getDisplayTZ(), context.getLocale());
	}

	/**
	 * Looks the bundle up with the caller's locale, unlike the static rb, which is fixed at class
	 * load.
	 */
	private static ResourceBundle bundle() {
		return ResourceBundle.getBundle(
				"oracle.sysman.core.security.ui.CoreSecurityUiMsg",
				EMExecutionContext.getExecutionContext().getLocale());
	}

	/**
	 * Applies only when an SLB host is set (anything but "N/A", ignoring case). For example, host
	 * "lb" with console SLB port "N/A" and console secure port 4443 gets "4443"; the upload port
	 * is handled the same way.
	 */
	private static void applySlbPortFallback(OMSSecureDetails omsinfo) {
		if (!omsinfo.getSlbhost().equalsIgnoreCase("N/A")) {
			if (omsinfo.getSlbConsoleSecurePort().equalsIgnoreCase("N/A")) {
				omsinfo.setSlbConsoleSecurePort(Integer.toString(omsinfo
						.getConsoleSecurePort()));
			}
			if (omsinfo.getSlbUploadSecurePort().equalsIgnoreCase("N/A")) {
				omsinfo.setSlbUploadSecurePort(Integer.toString(omsinfo
						.getUploadSecurePort()));
			}
		}
	}

	/**
	 * Returns null when no connection can be obtained, after logging the error. Callers then fail
	 * on first use of the connection and take their own error path.
	 */
	private static Connection getConnection() {
		Connection conn = null;
		try {
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
		} catch (Exception e) {
			log.error("Could not initialize a connection", e);
		}
		return conn;
	}
}
