/*
 * Reads compliance rules from the repository database and writes them as XML to an output stream.
 * loadFromDB does the core work: it pulls the rule row through RuleDAO and adds keywords, target
 * property filters and violation contexts. It then hands the check source to a helper chosen by
 * rule type. The doExport overloads wrap one or many loaded rules in either a single Rule element
 * or a ComplianceContent element and marshal it, turning SQL, IO and JAXB failures into
 * ParseException codes. CCS rule helpers share the ccsInfoSet field across every load made by one
 * exporter.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBException;

import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.CSRUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.KeywordsDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.MarshallingUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.TargetPropertyFilterDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.XmlExport;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.CCCRule.CCCRuleHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.ccsRule.CCSRuleHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.manualRule.ManualRuleHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.patchRule.PatchRuleHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.repositoryRule.RepositoryRuleHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.wlsSignatureRule.WlsSignatureRuleHelper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCFacetT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CheckSourceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ComplianceContentT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.KeywordListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyListType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;

public class RuleExporter implements XmlExport
   {
   private static Logger log = Logger.getLogger (RuleExporter.class);
   private static final String RULE_ELEMENT_NAME 	= "Rule";
   private static final String COMPLIANCE_CONTENT_ELEMENT_NAME 	= "ComplianceContent";
   /**
    * Grows across every loadFromDB call on this instance because it is handed to each
    * CCSRuleHelper. CCSInfo equality and hash use only snapshot type and target type, so two
    * entries that differ just in alias count as one element.
    */
   private Set<CCSInfo>   ccsInfoSet =  new HashSet<CCSInfo>();

   public Set<CCSInfo> getCCSInfoSet()
   {
       return ccsInfoSet;
   }
   /**
    * A shallow export of one guid writes a bare Rule element. Otherwise the guid goes through the
    * set-based overload, which writes ComplianceContent and also collects facets.
    */
   public void doExport(Connection conn, RAW guid, boolean shallow,
			final OutputStream out) throws ParseException {
		if (shallow)
			doExport(conn, guid, out);
		else {
			Set<RAW> ruleList = new HashSet<RAW>();
			ruleList.add(guid);
			doExport(conn, out, ruleList);
		}
   }
	
	public void doExport(Connection conn, RAW[] guid, boolean shallow, final OutputStream out) throws ParseException
	{
		if (shallow)
			doExport(conn, guid, out);
		else {
			// Copying into a HashSet drops duplicate guids and loses the array order, whereas the
			// shallow path loads each array entry in order, repeats included.
			Set<RAW> ruleList = new HashSet<RAW>(Arrays.asList(guid));
			doExport(conn, out, ruleList);
		}
	}

	/**
	 * Rule Exporter
	 * Accepts a connection, rule guid and an output stream
	 * 
	 * @param conn Sql connection object
	 * @param guid Rule guid
	 * @param out Output stream object
	 * @throws ParseException
	 */
	public void doExport(final Connection conn, final RAW guid,
			final OutputStream out) throws ParseException {
		// Always runs in export mode, which loads keywords and the full violation context list for
		// every rule type.
		doExport(conn, guid, out, true);
		
    }

    /**
     * With isExport false, Monitoring rules skip keywords and get an empty violation context list.
     * A ParseException from loading passes through unchanged, while an SQLException becomes
     * SQLEXCEPTION_SELECT.
     */
    public void doExport(final Connection conn, final RAW guid,
			final OutputStream out, final boolean isExport)
			throws ParseException {
		RuleT xml = null;
		try {
			xml = loadFromDB(conn, guid, isExport);
		} catch (SQLException e) {
			log.severe(
					"RuleExporter.doExport(...), SQLException : Error in doExport inside loadFromDB(...)",
					e);
			throw new ParseException(ErrorConstants.SQLEXCEPTION_SELECT);
		}

		try {
			MarshallingUtil mu = new MarshallingUtil();
			// Marshalling starts only after loading succeeded, so a failed load writes nothing to
			// out.
			mu.marshal(xml, RULE_ELEMENT_NAME, out);
		} catch (IOException e) {
			log.severe(
					"RuleExporter.doExport(...), IOException : Error received while marshalling.",
					e);
			throw new ParseException(
					ErrorConstants.IOEXCEPTION_CLOSING_XML_INPUTSTREAM);
		} catch (JAXBException e) {
			log.severe(
					"RuleExporter.doExport(...), JAXBException : Error received while marshalling.",
					e);
			throw new ParseException(ErrorConstants.JAXBEXCEPTION_MARSHALLING);
		}
	}//end of method doExport


   public void doExport(Connection conn, OutputStream out, final Set<RAW> ruleList)
      throws ParseException
   {
	   // The wrapper carries the current OMS version and a fixed name, the same as the one the
	   // shallow multi-rule export builds.
	   ComplianceContentT content = BaseDAO.FACTORY
		   .createComplianceContentT();
	   content.setOmsVersion(CSRUtil.getOmsVersion());
	   content.setName("Compliance Content");

	   final CCCRuleHelper cccHelper = new CCCRuleHelper();

	   // getRule and getFacet return the live lists of content, so filling them in place is what
	   // puts facets and rules into the output.
	   List<RuleT> rules = content.getRule();
	   List<CCCFacetT> facets = content.getFacet();

	   // Facets are collected from the same guid set before the rules, and a failure in either
	   // step throws before out is touched.
	   cccHelper.processFacetList(ruleList, facets, conn);
	   processRuleList(ruleList, rules, conn);

	   try {
		   final MarshallingUtil mu = new MarshallingUtil();
		   mu.marshal(content, "ComplianceContent", out);
	   } catch (final IOException e) {
		   log.severe(
				   "RuleExporter.doExport(...), IOException : Error received while marshalling.",
				   e);
		   throw new ParseException(
				   ErrorConstants.IOEXCEPTION_CLOSING_XML_INPUTSTREAM);
	   } catch (final JAXBException e) {
		   log.severe(
				   "RuleExporter.doExport(...), JAXBException : Error received while marshalling.",
				   e);
		   throw new ParseException(ErrorConstants.JAXBEXCEPTION_MARSHALLING);
	   }

   }


   public   RuleT loadFromDB(final Connection conn, final RAW ruleGuid)
			throws SQLException, ParseException {
       // Defaults to export mode, which is also the mode processRuleList and the array-based
       // doExport use.
       return loadFromDB(conn, ruleGuid, true);
   }
   
   public   RuleT loadFromDB(final Connection conn, final RAW ruleGuid, final boolean isExport)
      throws SQLException, ParseException
   {
      RuleT xml = null;
      RAW checkGuid = null;
      RuleType ruleType = null;
      boolean isSystem = false;
      Severity sev = null;

      RuleDAO ruleDao = new RuleDAO(conn);
      // The check guid and rule type are taken from the same DAO right after select on this guid;
      // they later decide which helper runs and what its doExport receives.
      xml = ruleDao.select(ruleGuid, isExport);
	  xml.setOmsVersion(CSRUtil.getOmsVersion());
	  checkGuid = ruleDao.getCheckGuid();
	  ruleType = ruleDao.getRuleType();
      // parseBoolean is true only for the text true in any letter case, so null or any other text
      // makes the rule non-system.
      isSystem = Boolean.parseBoolean(xml.getIsSystem());
      // An unrecognised or null severity string becomes MinorWarning. The value is only passed on
      // to a non-patch repository helper.
      sev = Severity.fromXmlValue(xml.getSeverity());
      if (log.isFineEnabled())
         log.info ("RuleExporter.loadFromDB(...), Rule Details Loaded against Rule_GUID", new Object[]
         {
         ruleGuid
         });

      // The condition reduces to isExport or a non-Monitoring rule, so only a Monitoring rule
      // loaded outside export skips keywords.
      if ( isExport || (!isExport && (RuleType.Monitoring.getDBConstantValue() != ruleType.getDBConstantValue())) ) {
    	  KeywordsDAO keywordsDao = new KeywordsDAO(CSRUtil.KeywordType.RULE, conn);
    	  KeywordListT keywordList = keywordsDao.select(ruleGuid);
    	  // The keyword list is attached only when it holds at least one keyword; otherwise the
    	  // element stays absent.
    	  if ( keywordList.isSetKeyword() )
    		  xml.setKeywordList(keywordList);
    	  if (log.isFineEnabled())
    		  log.info("RuleExporter.loadFromDB(...), Keywords Loaded against Rule_GUID", new Object[]{ruleGuid});
      }
      
      // Patch rules carry no target property filter, and for other rules the filter is attached
      // only when it has items.
      if (!ruleDao.isPatchRule()){
		  TargetPropertyFilterDAO tpfDao = new TargetPropertyFilterDAO(CSRUtil.TpfType.RULE, conn);
		  PropertyListType plist         = tpfDao.select(ruleGuid);
		  if ( plist.isSetPropertyItem() )
				xml.setTargetPropertyFilter(plist);
		  if (log.isFineEnabled())
		        log.info ("RuleExporter.loadFromDB(...), Target Property Filter Loaded against Rule_GUID", new Object[]
		        {
		        ruleGuid
		        });
      }

       // Violation Context List
       if (!isExport
			   && (RuleType.Monitoring.getDBConstantValue() == ruleType
					   .getDBConstantValue())) {
		   // A Monitoring rule loaded outside export gets an empty violation context list from the
		   // factory instead of a database read.
		   xml
				   .setViolationContextList(BaseDAO.FACTORY
						   .createViolationContextListT());
		   if (log.isFineEnabled())
			   log
					   .info(
							   "RuleExporter.loadFromDB(...), No need to generate Violation Context for CCC rule during assoc transfer against Rule_GUID",
							   new Object[] { ruleGuid });

	   }  else {
		   ViolationContextListDAO violationDao = new ViolationContextListDAO(
				   conn);
		   xml.setViolationContextList(violationDao.select(ruleGuid));
		   if (log.isFineEnabled())
			   log
					   .info(
							   "RuleExporter.loadFromDB(...), Violation Context List Loaded against Rule_GUID",
							   new Object[] { ruleGuid });
	   }
	   RuleHelper ruleHelper = null;
	   // A Repository rule goes to PatchRuleHelper when the DAO flags it as a patch rule, and only
	   // the plain repository helper receives the severity. MetricExtension and MissingPatch fall
	   // to default and raise INVALID_RULE_TYPE.
	   switch  (ruleType) {
			   case Repository:
				   if (ruleDao.isPatchRule()) {
					   final PatchRuleHelper patchHelper = new PatchRuleHelper(
							   ruleGuid);
					   ruleHelper = patchHelper;
				   } else {
					   final RepositoryRuleHelper repositoryHelper = new RepositoryRuleHelper();
					   repositoryHelper.setRuleGuid(ruleGuid);
					   repositoryHelper.setSeverity(sev);
					   ruleHelper = repositoryHelper;
				   }
				   break;
			   case WlsSignature:
				   ruleHelper = new WlsSignatureRuleHelper();
				   break;
			   case Monitoring:
				   ruleHelper = new CCCRuleHelper();
				   break;
			   case Manual:
				   ruleHelper = new ManualRuleHelper();
				   break;
			   case CCS:
				   ruleHelper = new CCSRuleHelper(ruleGuid, ccsInfoSet);
				   break;
			   default:
				   throw new ParseException(ErrorConstants.INVALID_RULE_TYPE);
       }
	   CheckSourceT check = null;
	   // The cast holds because the Monitoring branch above always assigns a CCCRuleHelper. Its
	   // four-argument doExport is the one that receives isExport false.
	   if (!isExport
			   && (RuleType.Monitoring.getDBConstantValue() == ruleType
					   .getDBConstantValue())) {
		   check = ((CCCRuleHelper) ruleHelper).doExport(conn, checkGuid,
				   isSystem, isExport);
	   } else {
		   check = ruleHelper.doExport(conn, checkGuid, isSystem);
	   }
	   xml.setCheckSource(check);
	   if (log.isFineEnabled())
       log.info ("RuleExporter.loadFromDB(...), CheckSource Loaded against Rule_GUID", new Object[]
       {
       ruleGuid
       });

	return xml;
   }//end of method loadFromDB
	
	/**
	 * Export list of 'Rules' to output stream
	 * 
	 * @param conn
	 * @param guids
	 * @param out
	 * @throws ParseException
	 */
	public  void doExport(final Connection conn, final RAW[] guids, final OutputStream out) throws ParseException {
		// Failures are put into this map and then thrown, so a rule that fails stops the export
		// before anything is written to out.
		Map<RAW, Integer> status = new HashMap<RAW, Integer>();
		// This shallow multi-rule export loads each guid in export mode, in array order, into one
		// ComplianceContent.
		ComplianceContentT xml = BaseDAO.FACTORY.createComplianceContentT();
		xml.setOmsVersion(CSRUtil.getOmsVersion());
	    xml.setName("Compliance Content");
		List<RuleT> rules = xml.getRule();
		for ( RAW guid : guids ) {
			try {
				RuleT item = loadFromDB ( conn, guid );
				rules.add(item);
			} catch (ParseException e) {
				status.put(guid, e.getStatus());
				throw e;
			} catch (SQLException e) {
				log.severe("RuleExporter.doExport(...), SQLException : Error exporting rules against guid="+guid, e);
				status.put(guid, 16);
				throw new ParseException(ErrorConstants.SQLEXCEPTION_SELECT);
			}
		}
		try {
			MarshallingUtil mu = new MarshallingUtil();
			mu.marshal(xml, COMPLIANCE_CONTENT_ELEMENT_NAME, out);
		} catch (IOException e) {
			log.severe("RuleExporter.doExport(...), IOException : Error in  marshalling", e);
			throw new ParseException(ErrorConstants.IOEXCEPTION_CLOSING_XML_INPUTSTREAM);
		} catch (JAXBException e) {
			log.severe("RuleExporter.doExport(...), JAXBException : Error in  marshalling", e);
			throw new ParseException(ErrorConstants.JAXBEXCEPTION_MARSHALLING);
		}
	}

	// process RuleList
	public  void processRuleList(final Set<RAW> ruleList,
			final List<RuleT> rules, final Connection conn)
			throws ParseException {
		// Rules are appended in the set's iteration order. A ParseException propagates as is,
		// while an SQLException is wrapped in an unchecked RuntimeException rather than a
		// ParseException.
		for (final RAW guid : ruleList) {
			try {
				final RuleT item = loadFromDB(conn, guid);
				rules.add(item);
			} catch (final ParseException e) {
				throw e;
			} catch (final SQLException e) {
				throw new RuntimeException(e);
			}
		}
	}
   }//end of class RuleExporter
