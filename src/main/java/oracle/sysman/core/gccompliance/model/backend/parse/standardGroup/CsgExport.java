/*
 * Exports compliance content from the database as XML through MarshallingUtil. doCCExport gathers
 * everything tied to a content name (facets, rules, standards, then standard groups) into one
 * ComplianceContentT, and logs failures without throwing them. doCsgExport writes a single
 * standard group: the shallow path marshals just the group, and the deep path has CsgBodyDAO
 * collect the guids of the facets, rules and standards the group refers to, loads each once and
 * wraps them all in a ComplianceContent element. CCSInfo entries gathered by the rule and standard
 * exporters build up in ccsInfoSet on the instance, and isSystemUser is passed to CsgBodyDAO and
 * CsExport only on the deep path.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.standardGroup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.CSRUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.KeywordsDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.MarshallingUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.XmlExport;
import oracle.sysman.core.gccompliance.model.backend.parse.facet.FacetHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.CCCRule.CCCRuleHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.CCSInfo;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleExporter;
import oracle.sysman.core.gccompliance.model.backend.parse.standard.CsExport;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCFacetT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ComplianceContentT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.KeywordListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardGroupT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardT;

public class CsgExport implements XmlExport
{
	private static Logger log = Logger.getLogger(CsgExport.class);

	/**
	 * Gathers CCSInfo from every rule and standard export run on this instance and is never
	 * cleared here, so a reused instance keeps entries from earlier exports.
	 */
	private Set<CCSInfo> ccsInfoSet = new HashSet<CCSInfo>();	

	/**
	 * Returns the live set itself, so changes made by the caller show up in later merges.
	 */
	public Set<CCSInfo> getCCSInfoSet()
	{
		return ccsInfoSet;
	}
	/**
	 * Root element names passed to MarshallingUtil.marshal: one for a lone group, one for the
	 * ComplianceContent wrapper.
	 */
	private static final String STANDARD_GROUP_ELEMENT_NAME = "StandardGroup";
	private static final String COMPLIANCE_CONTENT_ELEMENT_NAME = "ComplianceContent";

	public CsgExport()
	{
	}

	/**
	 * Field initializers run before the constructor body, so isAdmin overrides the default of true
	 * that the field declares further down.
	 */
	public CsgExport(boolean isAdmin)
	{
		isSystemUser = isAdmin;
	}

	private boolean isSystemUser = true;

	/**
	 * The four sections are filled in order and each catches its own errors, so a failing section
	 * is logged and skipped while the others still export; any error here is only logged, and the
	 * caller gets no exception.
	 */
	public void doCCExport( Connection conn, String name, String version, OutputStream out)
	{
		try
		{
			ComplianceContentT ct = BaseDAO.FACTORY.createComplianceContentT();

			addFacets(conn, ct, name, version);

			addRules(conn, ct, name, version);

			addStandards(conn, ct ,name, version);

			addFrameworks(conn, ct, name, version);

			ct.setOmsVersion(CSRUtil.getOmsVersion());
			ct.setContentVersion(version);
			ct.setName(name);

			MarshallingUtil mu = new MarshallingUtil();

			mu.marshal(ct, COMPLIANCE_CONTENT_ELEMENT_NAME, out);

		}catch(Exception e)
		{
			log.severe("Got error in doCcExport "+e.getClass().getName()+" - "+e.getMessage());
		}
	}
	/**
	 * Binds the content name as the only query parameter and exports each returned facet_id
	 * through one FacetHelper, passing true as the helper's flag.
	 */
	private void addFacets(Connection conn, ComplianceContentT ct, String name, String version)
	{

		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		FacetHelper facetHelper = new FacetHelper();
		try
		{
			stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.FACETS_FOR_CC);
			stmt.setString(1, name);
			rs = (OracleResultSet)stmt.executeQuery();

			while(rs.next())
			{

				// The id is read as an Oracle NUMBER and narrowed to a long before it is handed to
				// the helper.
				long facet_id = rs.getNUMBER("facet_id").longValue();

				ct.getFacet().add(facetHelper.doExport(conn, facet_id, true));
			}
		}catch(Exception x)
		{
			log.severe("Error adding facets "+x.getClass().getName()+" - "+x.getMessage());
		}finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Uses one RuleExporter for every rule so that its CCSInfo set can be merged in a single step
	 * after the loop.
	 */
	private void addRules(Connection conn, ComplianceContentT ct, String name, String version)
	{
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		RuleExporter ruleExporter = new RuleExporter();

		log.severe("entering addRules");
		try
		{
			stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.RULES_FOR_CC);
			stmt.setString(1, name);
			rs = (OracleResultSet)stmt.executeQuery();

			while(rs.next())
			{
				RAW rguid = rs.getRAW("rule_guid");
				ct.getRule().add(ruleExporter.loadFromDB(conn, rguid, true));
			}
			// Runs only when the whole loop succeeds; an exception partway through skips this
			// merge, and the rules already added stay in ct.
			ccsInfoSet.addAll(ruleExporter.getCCSInfoSet());
		}catch(Exception x)
		{
			log.severe("Error adding rules "+x.getClass().getName()+" - "+x.getMessage());
		}finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

	}
	/**
	 * Works like addRules, but its CsExport comes from the default constructor, so isSystemUser is
	 * not passed on here.
	 */
	private void addStandards(Connection conn, ComplianceContentT ct, String name, String version)
	{
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;

		CsExport csExporter = new CsExport();
		try
		{
			stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.STDS_FOR_CC);
			stmt.setString(1,name);
			rs = (OracleResultSet)stmt.executeQuery();

			while(rs.next())
			{
				RAW csguid = rs.getRAW("cs_guid");
				ct.getStandard().add(csExporter.loadFromDB(conn, csguid));
			}
			ccsInfoSet.addAll(csExporter.getCCSInfoSet());
		}catch(Exception x)
		{
			log.severe("Error adding standards "+x.getClass().getName()+" - "+x.getMessage());
		}finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Each group guid goes through the public two-argument loadFromDB, which builds the group body
	 * without the collecting sets.
	 */
	private void addFrameworks(Connection conn, ComplianceContentT ct, String name, String version)
	{
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		try
		{
			stmt = (OraclePreparedStatement)conn.prepareStatement(DBConstants.CSGS_FOR_CC);
			stmt.setString(1, name);
			rs = (OracleResultSet)stmt.executeQuery();

			while(rs.next())
			{
				RAW csguid = rs.getRAW("csg_guid");
				ct.getStandardGroup().add(loadFromDB(conn, csguid));
			}
		}catch(Exception e)
		{
			log.severe("Error adding framework "+e.getClass().getName()+" - "+e.getMessage());
		}finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Shallow writes only the StandardGroup element. Deep starts three empty LinkedHashSets, which
	 * the body generator fills in the order it finds guids, with no duplicates.
	 */
	public void doCsgExport(Connection conn,RAW guid,boolean shallow,OutputStream out) throws ParseException
	{
		if(shallow)
			doCsgExport(conn, guid, out);
		else
		{
			Set<RAW> facetList = new LinkedHashSet<RAW>();
			Set<RAW> ruleList = new LinkedHashSet<RAW>();
			Set<RAW> standardList = new LinkedHashSet<RAW>();

			doCsgExport(conn,guid,out,facetList,ruleList,standardList);
		}
	}

	/**
	 * Same branching as the OutputStream overload; Java chooses this more specific overload
	 * whenever the argument's static type is ByteArrayOutputStream.
	 */
	public void doCsgExport(Connection conn,RAW guid,boolean shallow,ByteArrayOutputStream out) throws ParseException
	{
		if(shallow)
			doCsgExport(conn, guid, out);
		else
		{
			Set<RAW> facetList = new LinkedHashSet<RAW>();
			Set<RAW> ruleList = new LinkedHashSet<RAW>();
			Set<RAW> standardList = new LinkedHashSet<RAW>();

			doCsgExport(conn,guid,out,facetList,ruleList,standardList);
		}
	}

    /**
     * To export the Compliance Standard Group XML as per the guid given.
     * @param conn
     * @param guid
     * @param out
     * @throws ParseException
     */
    public void doCsgExport(Connection conn, RAW guid,  OutputStream out)
                            throws ParseException
    {
        StandardGroupT xml = null;
        try
        {
            // An SQLException here is logged with the guid and rethrown as a ParseException
            // carrying the select error code, so nothing is marshalled.
            xml = loadFromDB(conn, guid);
        }
        catch (SQLException e)
        {
            log.severe("CsgExport.doCsgExport(...), SQLException : Error fetching data from DB against CSG_GUID=" + guid, e);
            throw new ParseException(ErrorConstants.SQLEXCEPTION_SELECT);
        }

        try
        {
            MarshallingUtil mu = new MarshallingUtil();
            // IO and JAXB failures during marshalling are each turned into a ParseException with
            // its own error code.
            mu.marshal(xml, STANDARD_GROUP_ELEMENT_NAME, out);
        }
        catch (IOException e)
        {
            log.severe("CsgExport.doCsgExport(...), IOException : Error received while marshalling.", e);
            throw new ParseException(ErrorConstants.IOEXCEPTION_CLOSING_XML_INPUTSTREAM);
        }
        catch (JAXBException e)
        {
            log.severe("CsgExport.doCsgExport(...), JAXBException : Error received while marshalling.", e);
            throw new ParseException(ErrorConstants.JAXBEXCEPTION_MARSHALLING);
        }
    }

    /**
     * To load the data in the XML object from the DB.
     * @param conn
     * @param guid - Guid of the CSG to be exported.
     * @return
     * @throws SQLException
     */
    public StandardGroupT loadFromDB(final Connection conn, RAW guid) 
					throws SQLException , ParseException
    {

		StandardGroupT xml = null;
		boolean isSystem = false;

		ComplianceStandardGroupDAO csgData = new ComplianceStandardGroupDAO(conn);
		// Loads the group's own row first; the OMS version stamp and keywords are set on this
		// object afterwards.
		xml = csgData.select(guid);
		xml.setOmsVersion(CSRUtil.getOmsVersion());
		isSystem = Boolean.parseBoolean(xml.getIsSystem());

		if (log.isFineEnabled())
    		log.info("CsgExport.loadFromDB(...), Rule details loaded against csg_guid="+ guid);

		KeywordsDAO k = new KeywordsDAO(CSRUtil.KeywordType.CSG, conn);

		// The keyword list
		KeywordListT keywordList = k.select(guid);
		// The keyword list is attached only when it holds at least one keyword, so a group with no
		// keywords gets no empty element.
		if (keywordList.isSetKeyword())
			xml.setKeywordList(keywordList);

    		if (log.isFineEnabled())
    			log.info("CsgExport.loadFromDB(...), Keywords loaded against csg_guid="	+ guid);

        // The group body
        CsgBodyDAO body = new CsgBodyDAO(conn);
        // This CsgBodyDAO is built without isSystemUser and without collecting sets, so it only
        // generates the body.
        xml.setGroupBody(body.generateCsgBody(guid));

    		if (log.isFineEnabled())
    			log.info("CsgExport.loadFromDB(...), Generated CS Body against csg_guid=" + guid);

		return xml;
    }

	/**
	 * The sets must start empty or hold only guids the caller wants exported; loadFromDB adds the
	 * group's references to them before any member is loaded.
	 */
	public void doCsgExport(final Connection conn, RAW guid, OutputStream out, Set<RAW> facetList, Set<RAW> ruleList ,Set<RAW> standardList ) throws ParseException
	{
		ComplianceContentT ct = BaseDAO.FACTORY.createComplianceContentT();

		// Placeholder name, replaced by the group's name once the group has loaded.
		ct.setName("Compliance Content");
		ct.setOmsVersion(CSRUtil.getOmsVersion());

		// These are the live lists inside ct, so the process methods below fill the wrapper
		// directly.
		List<StandardT> standards = ct.getStandard();
		List<RuleT> rules = ct.getRule();
		List<CCCFacetT> facets = ct.getFacet();
		List<StandardGroupT> groups = ct.getStandardGroup();

		StandardGroupT xml = null;

		try
		{
			// fills facetList, ruleList and standardList with the group's content
			xml = loadFromDB(conn, guid,facetList,ruleList,standardList);

			ct.setName(xml.getName());
		} catch (SQLException e)
		{
			log.severe("CsgExport.doCsgExport(...), SQLException : Error while exporting XML data in loadFromDB(...).", e);
			throw new ParseException(ErrorConstants.SQLEXCEPTION_SELECT);
		}

		// Facets are worked out from the collected rule guids through CCCRuleHelper, so this call
		// depends on ruleList already being filled.
		processFacetList(ruleList,facets,conn);

		processRuleList(ruleList,rules,conn);

		// Checked exceptions from standard loading surface here as RuntimeException, so they skip
		// the ParseException handling and leave this method uncaught.
		processStandardList(standardList,standards,conn);

		// The group goes in last, after the facets, rules and standards it refers to.
		groups.add(xml);

		try
		{
			MarshallingUtil mu = new MarshallingUtil();
			mu.marshal(ct, COMPLIANCE_CONTENT_ELEMENT_NAME, out);
		}catch(IOException e){
			log.severe("CsgExport.doCsgExport(...), IOException : Error while exporting XML data in marshal(...).", e);
			throw new ParseException(ErrorConstants.IOEXCEPTION_CLOSING_XML_INPUTSTREAM);
		}catch(JAXBException e){
			log.severe("CsgExport.doCsgExport(...), JAXBException : Error while exporting XML data in marshal(...).", e);
			throw new ParseException(ErrorConstants.JAXBEXCEPTION_MARSHALLING);
		}

	}

    /**
     * To load the data in the XML object from the DB.
     * @param conn
     * @param guid - Guid of the CSG to be exported.
     * @return
     * @throws SQLException
     */
    private StandardGroupT loadFromDB(final Connection conn, RAW guid,Set<RAW> facetList,Set<RAW> ruleList,Set<RAW> standardList) 
					throws SQLException , ParseException
    {

		// Same steps as the public loadFromDB, except that the body DAO receives isSystemUser and
		// fills the three sets with the guids it references.
		StandardGroupT xml = null;
		boolean isSystem = false;

		ComplianceStandardGroupDAO csgData = new ComplianceStandardGroupDAO(conn);
		xml = csgData.select(guid);
		xml.setOmsVersion(CSRUtil.getOmsVersion());
		isSystem = Boolean.parseBoolean(xml.getIsSystem());

		if (log.isFineEnabled())
    		log.info("CsgExport.loadFromDB(...), Rule details loaded against csg_guid="+ guid);

		KeywordsDAO k = new KeywordsDAO(CSRUtil.KeywordType.CSG, conn);

		// The keyword list
		KeywordListT keywordList = k.select(guid);
		if (keywordList.isSetKeyword())
			xml.setKeywordList(keywordList);

    		if (log.isFineEnabled())
    			log.info("CsgExport.loadFromDB(...), Keywords loaded against csg_guid="	+ guid);

        // The group body
        CsgBodyDAO body = new CsgBodyDAO(conn, isSystemUser);
        xml.setGroupBody(body.generateCsgBody(guid,facetList,ruleList,standardList));

    		if (log.isFineEnabled())
    			log.info("CsgExport.loadFromDB(...), Generated CS Body against csg_guid=" + guid);

		return xml;
    }

	/**
	 * Delegates entirely to CCCRuleHelper, which appends the facets it finds for the given rule
	 * guids to the list.
	 */
	public void processFacetList(Set<RAW> ruleList, List<CCCFacetT> facets,Connection conn)
	{
        CCCRuleHelper helper = new CCCRuleHelper();
        helper.processFacetList(ruleList, facets,conn);
	}

	/**
	 * Loads each distinct rule once through a shared RuleExporter, then merges that exporter's
	 * CCSInfo into ccsInfoSet. A ParseException is rethrown as it is, and an SQLException is
	 * wrapped in a new ParseException; either way the merge is skipped.
	 */
	public void processRuleList(Set<RAW> ruleList, List<RuleT> rules,Connection conn) throws ParseException
	{
		RuleExporter ruleExport = new RuleExporter();
		Set<String> ruleSet = new HashSet<String>();

		for(RAW guid : ruleList)
		{
			try {
				// Deduplicates on the RAW's string form. For example, if two entries give the same
				// stringValue, only the first is loaded, so the rule appears once in the output.
				if(ruleSet.contains(guid.stringValue()))
					continue;;
				ruleSet.add(guid.stringValue());
				rules.add(ruleExport.loadFromDB(conn, guid));
			}catch (ParseException  e) {

				throw e;
			} catch (SQLException e) {

				throw new ParseException(e);
			}
		}
		ccsInfoSet.addAll(ruleExport.getCCSInfoSet());
	}

	/**
	 * Loads each distinct standard once, by the string form of its guid, through a CsExport built
	 * with isSystemUser. Because this method declares no checked exceptions, ParseException and
	 * SQLException are rethrown wrapped in RuntimeException.
	 */
	public void processStandardList(Set<RAW> standardList, List<StandardT> standards,Connection conn)
	{
		CsExport csexport = new CsExport(isSystemUser);

		Set<String> csSet = new HashSet<String>();

		for(RAW guid : standardList)
		{
			try {
				if(csSet.contains(guid.stringValue()))
					continue;

				csSet.add(guid.stringValue());

				standards.add(csexport.loadFromDB(conn, guid));

			} catch (ParseException e) {
				throw new RuntimeException(e);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void doExport(Connection conn, RAW guid, OutputStream out)
			throws ParseException
	{
	}

	@Override
	public void doExport(Connection conn, RAW[] guid, OutputStream out)
			throws ParseException
	{
	}

}
