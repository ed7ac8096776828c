/*
 * Imports an exported rule set from XML into the rules view objects of the application module and
 * commits it as one new rule set tree. parseRuleSetXML reads the stream as UTF-8 text, unmarshals
 * it with JAXB through a namespace-aware SAX reader, and rejects files whose version is
 * incompatible. importRuleset then either deletes a same-named rule set, keeping its rule set
 * order and rule orders, or applies an alternative name. It then builds rows top-down: the rule
 * set, its expressions and source-object groups, rules with expressions and event-class groups,
 * conditional actions, notifications and actions. Content that fails repository validation is
 * dropped, or its row is marked broken, and each case leaves a broken-detail or import-hint row;
 * these come back as errors and warnings.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Objects;
import java.util.TreeMap;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.SchemaFactory;

import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.sysman.core.common.events.rulefwk.model.ActionType;
import oracle.sysman.core.common.events.rulefwk.model.NotificationType;
import oracle.sysman.core.common.events.rulefwk.model.RecipientType;
import oracle.sysman.core.common.events.rulefwk.model.RuleType;
import oracle.sysman.core.common.events.rulefwk.model.TargetSelectionType;
import oracle.sysman.core.event.rules.uimodel.applicationModule.RulesAMImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesConstants;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.ObjectFactory;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RulesetAttributeGenericException;
import oracle.sysman.core.event.rules.uimodel.view.EmExpressionsForCondActsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmExpressionsForRulesVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmExpressionsForRulesetsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmImportHintsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleActionsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleAdvNotificationsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleBasicNotificationsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleBrokenDetailsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleCondActionsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleGroupEventCondsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleGroupEventMsgsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleReferenceCaVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleSetsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVORowImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.cred.CredentialUsageImpl;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;
import oracle.sysman.eml.jobs.create.CredentialReferenceBean;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.xml.sax.InputSource;

/**
 * Constants used without qualification here, such as GENERIC_EXPRESSION_GROUP_ID, come from the
 * implemented constants interface, since the class has no superclass and no static imports.
 */
public class ImportHelper implements RulesetImportExportConstants {

	private static final Logger s_log = Logger.getLogger("oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ImportHelper");
	/**
	 * Resource bundle class name given to every ImportRulesetException built here, so each message
	 * key below is resolved against it.
	 */
	private static final String RS_BUNDLE_CLASS = "oracle.sysman.core.common.events.model.rsc.EventSysMsg";
	/**
	 * Serves as both hint type and message key on the rule's import hint written when a corrective
	 * action reference cannot be created in this repository.
	 */
	private static final String IMPORT_HINT_RULE_ACTION_CA_NOT_EXISTS = "IMPORT_HINT_RULE_ACTION_CA_NOT_EXISTS";

	/**
	 * Supplies the view objects, the DB transaction and deleteRuleSet; every row built by this
	 * helper hangs off its view objects.
	 */
	private RulesAMImpl rulesAMImpl = null;
	/**
	 * Attribute name to numeric attribute id, loaded once in the constructor and shared by all
	 * expression builders; a name missing from the map leaves AttrId unset on the row built for
	 * it.
	 */
	Map<String, Integer> attributeNameIDMap = null;

	/**
	 * Message keys for failures at each level of the tree; the outermost wrapper in
	 * createRulesetFromImportedXML always uses the rule set key, so inner keys survive only as
	 * causes.
	 */
	private static final String IMPORT_FAILURE_RULESET_PROPERTIES_PARSING_ERROR = "IMPORT_FAILURE_RULESET_PROPERTIES_PARSING_ERROR";
	private static final String IMPORT_FAILURE_XML_PARSING_ERROR = "IMPORT_FAILURE_XML_PARSING_ERROR";
	private static final String IMPORT_FAILURE_RULE_PROPERTIES_PARSING_ERROR = "IMPORT_FAILURE_RULE_PROPERTIES_PARSING_ERROR";
	private static final String IMPORT_FAILURE_CONDITIONAL_ACTION_PROPERTIES_PARSING_ERROR = "IMPORT_FAILURE_CONDITIONAL_ACTION_PROPERTIES_PARSING_ERROR";
	private static final String IMPORT_FAILURE_BASIC_NOTOFICATION_PROPERTIES_PARSING_ERROR = "IMPORT_FAILURE_BASIC_NOTOFICATION_PROPERTIES_PARSING_ERROR";
	private static final String IMPORT_FAILURE_ADVANCED_NOTOFICATION_PROPERTIES_PARSING_ERROR = "IMPORT_FAILURE_ADVANCED_NOTOFICATION_PROPERTIES_PARSING_ERROR";
	private static final String IMPORT_FAILURE_RULE_ACTIONS_PROPERTIES_PARSING_ERROR = "IMPORT_FAILURE_RULE_ACTIONS_PROPERTIES_PARSING_ERROR";

	/**
	 * Loads the attribute id map immediately, so a failed lookup stops construction before any
	 * import starts.
	 */
	public ImportHelper(RulesAMImpl rulesAMImpl) throws ImportRulesetException, RulesetAttributeGenericException {
		this.rulesAMImpl = rulesAMImpl;
		this.attributeNameIDMap = ExpImpUtils.getAttributeNameIDs();
	}

	/**
	 * Runs one import and returns its messages: broken reasons of the new rule set become errors
	 * and its import hints become warnings. With overrideExistingRuleset the alternative name is
	 * ignored and the existing same-named set is deleted. Its orders are captured first because
	 * the delete removes those rows. Without override, a non-empty alternative name replaces the
	 * name from the file. ruleOrderMap stays null unless override is set, and
	 * createRulesetFromImportedXML reads it only in that case.
	 */
	public ImportMessages importRuleset(RuleSet ruleSet, boolean overrideExistingRuleset, String alternativeRulesetName) throws ImportRulesetException {
		ImportMessages importMessages = new ImportMessages();
		EmRuleSetsVORowImpl importedRS = null;
		JAXBContext context = null;
		boolean status = true;
		Map<String, Integer> ruleOrderMap = null;
		int ruleSetOrderOld = -1;

		// If Override Ruleset is selected, delete the existing Ruleset and create
		// the new one.
		if (overrideExistingRuleset) {
			// The name comes from the file, because the alternative name is never applied on the
			// override path.
			String rsName = ruleSet.getRulesetName();
			// Insertion-ordered map of rule name to the old rule order, later applied to the
			// imported rules of the same name.
			ruleOrderMap = new LinkedHashMap<String, Integer>();

			ViewObject vo = this.rulesAMImpl.getEmRuleSets();
			Row _row;
			// Linear scan of all rule sets; _row ends on the first row whose name matches, or null
			// when no row matches.
			for (_row = vo.first(); _row != null; _row = vo.next()) {
				String rulesetName = (String) _row.getAttribute("RulesetName");
				if (rulesetName.equals(rsName)) {
					break;
				}
			}

			if (_row != null) {
				// The old rule set order is saved so the replacement can keep the same position;
				// it stays -1 when no existing set was found.
				ruleSetOrderOld = (int)((Number)_row.getAttribute("RulesetOrder")).intValue();
				EmRuleSetsVORowImpl existingRuleset = (EmRuleSetsVORowImpl) _row;
				RowIterator rulesRowIterator = existingRuleset.getEmRules();
				rulesRowIterator.reset();

				while (rulesRowIterator.hasNext()) {
					Row ruleRow = (Row) rulesRowIterator.next();
					EmRulesVORowImpl ruleRowImpl = (EmRulesVORowImpl) ruleRow;
					String ruleName = ruleRowImpl.getRuleName();
					// Each existing rule's order is recorded by name, so a rule that keeps its
					// name in the new file keeps its place.
					Integer ruleOrderExisting = (Integer) ruleRowImpl.getRuleOrder().intValue();

					if (ruleOrderExisting != null && ruleName != null)
						ruleOrderMap.put(ruleName, ruleOrderExisting);
				}
			}

			// The delete happens before the new tree is built, and it is audited as a successful
			// delete under the current EM user.
			rulesAMImpl.deleteRuleSet(ruleSet.getRulesetName());
			RulesModelUtil.auditOperation("RULESET", "DELETE_RULE_SET", true, ruleSet.getRulesetName(), EMExecutionContext.getExecutionContext().getEMUser());
		} else if (alternativeRulesetName != null && alternativeRulesetName.length() > 0) {
			ruleSet.setRulesetName(alternativeRulesetName);
		}

		// ruleSetOrderOld of -1 tells the builder there is no previous order to restore.
		importedRS = (EmRuleSetsVORowImpl) createRulesetFromImportedXML(ruleSet, overrideExistingRuleset, ruleSetOrderOld, ruleOrderMap);
		// Broken reasons are read from the committed row, so they include the flags set by every
		// validation step of the build.
		List<String> brokenReasonSummaries = ExpImpUtils.getAllBrokenReasons(importedRS);
		importMessages.getErrors().addAll(brokenReasonSummaries);
		@SuppressWarnings("unchecked")
		List<String> rulesetHints = (List) importedRS.getImportRulesetHints();
		importMessages.getWarnings().addAll(rulesetHints);

		// The import is audited against the owner stored on the new rule set row, not the EM user
		// used for the delete audit.
		RulesModelUtil.auditOperation("RULESET", "IMPORT_RULE_SET", status, ruleSet.getRulesetName(), importedRS.getOwner());

		return importMessages;
	}

	/**
	 * Turns the uploaded stream into a RuleSet object graph, or throws ImportRulesetException with
	 * the XML parsing key. The whole file is buffered into memory first. Parsing then runs through
	 * a SAXSource, so the unmarshaller uses the SAX reader set up here. ImportRulesetException
	 * from the version check is rethrown unchanged to keep its own message. Any other failure is
	 * wrapped. The input stream is closed in every outcome.
	 */
	public RuleSet parseRuleSetXML(InputStream importFile) throws ImportRulesetException {
		RuleSet ruleSet = null;
		InputStream fStream = null;
		StringReader stringReader = null;

		try {
			// Buffering decodes the stream as UTF-8 whatever encoding the XML prolog declares.
			StringBuffer sb = bufferImportedFile(importFile);

			// ObjectFactory is registered alongside RuleSet so JAXB can resolve the element
			// factory methods for the generated types.
			JAXBContext context = JAXBContext.newInstance(RuleSet.class, ObjectFactory.class);

			SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			String EVENT_CLASS_XSD_FILE = "oracle/sysman/emInternalSDK/core/common/events/metadata/RuleSet.xsd";

			final String RS_BUNDLE_CLASS = "oracle.sysman.core.common.events.model.rsc.EventSysMsg";

			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness lets element names reach JAXB with their namespace URIs, which
			// JAXB needs to bind the namespaced RuleSet elements.
			spf.setNamespaceAware(true);

			// Features preventing XXE injection and XEE attacks, set for the Source object
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			stringReader = new StringReader(sb.toString());
			// Wrapping the configured reader in a SAXSource makes the unmarshaller parse with the
			// entity-disabling features above instead of a parser of its own.
			Source xmlSource = new SAXSource(spf.newSAXParser().getXMLReader(), new InputSource(stringReader));
			
			Unmarshaller unmarshaller = context.createUnmarshaller();
			stringReader = new StringReader(sb.toString());
			ruleSet = (RuleSet) unmarshaller.unmarshal(xmlSource);
			
			// The version attribute is read only after a successful unmarshal, so a malformed file
			// fails as a parsing error before any version check.
			final String version = ruleSet.getEMVersion();

			// Blocking the import if the EM version of the import file is not
			// compatible with the EM repository where the import is being made.
			ExpImpUtils.isImportVersionCompatible(version);

		} catch (JAXBException jaxe) {
			// JAXB binding errors and all other unexpected exceptions are both reported under the
			// same XML parsing message key.
			s_log.severe("Error in parsing the XML", jaxe);
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_XML_PARSING_ERROR, null, jaxe);
		} catch (ImportRulesetException ire) {
			s_log.severe("Error in parsing the XML", ire);
			throw ire;
		}catch (Exception e) {
			s_log.severe("Error in parsing the XML", e);
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_XML_PARSING_ERROR, null, e);
		} finally {
			// Close failures are ignored so they cannot hide the parse result or the exception
			// already being thrown.
			try {
				stringReader.close();
				importFile.close();
			} catch (Exception ex) {

			}
		}

		return ruleSet;
	}

	/**
	 * Reads the whole stream line by line into a buffer; decoding or I/O failures become
	 * ImportRulesetException with the XML parsing key.
	 */
	private StringBuffer bufferImportedFile(InputStream importFile) throws ImportRulesetException {
		StringBuffer sb = new StringBuffer();
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			isr = new InputStreamReader(importFile, "UTF-8");
			br = new BufferedReader(isr);

			String line = null;
			while ((line = br.readLine()) != null) {
				// readLine strips line terminators, so a newline is appended after each line to
				// keep text content that spans lines intact.
				sb.append(line).append('\n');
			}
		} catch (UnsupportedEncodingException uee) {
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_XML_PARSING_ERROR, null, uee);
		} catch (IOException e) {
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_XML_PARSING_ERROR, null, e);
		} finally {
			try {
				// The input stream is closed here as well as by the caller; any close failure is
				// swallowed.
				importFile.close();
				br.close();
			} catch (Exception ex) {

			}
		}

		return sb;
	}

	/**
	 * Builds the complete rule set tree under a fresh, not yet inserted row, applies broken flags
	 * and saved orders, then inserts the row, makes it current and commits. Any failure at any
	 * level removes the row and rethrows with the rule set parsing key, keeping the original
	 * exception as the cause. Rules go in before the broken check because
	 * ExpImpUtils.getBrokenRules reads the broken flags that rule building sets.
	 */
	private Row createRulesetFromImportedXML(RuleSet ruleSet, boolean overrideExistingRuleset, int ruleSetOrderOld, Map<String, Integer> ruleOrderMap) throws ImportRulesetException {
		DBTransaction txn = rulesAMImpl.getDBTransaction();
		ViewObject rsVO = this.rulesAMImpl.getEmRuleSets();
		// createRow gives a row that is not yet in the view object; it is inserted only after the
		// whole tree has been built without error.
		Row importedRS = rsVO.createRow();

		try {
			// Scalar properties are set first, so a bad enum value in the rule set header fails
			// before any child rows exist.
			createRSRowFromImportedXML(importedRS, ruleSet);
			RowIterator curExpsVO = ((EmRuleSetsVORowImpl) importedRS).getEmExpressionsForRulesets1();
			List<RuleSet.AttributeForRuleset> attrsForRuleSet = ruleSet.getAttributeForRuleset();
			createExpressionsForRuleSetFromImportedXML(curExpsVO, attrsForRuleSet);
			final String sourceObjectType = ruleSet.getSourceSelectionType();
			List<RuleSet.SourceObjectSpecificAttributeGroup> sourceObjectSpecificAttributeGroups = ruleSet.getSourceObjectSpecificAttributeGroup();
			// Source-object groups are optional; with none present, the rule set only has the
			// generic-group expressions built above.
			if (sourceObjectSpecificAttributeGroups != null && sourceObjectSpecificAttributeGroups.size() > 0) {
				createExpressionGroupsForRuleSetFromImportedXML(sourceObjectType, importedRS, curExpsVO, sourceObjectSpecificAttributeGroups);
			}
			RowIterator curRulesVO = ((EmRuleSetsVORowImpl) importedRS).getEmRules();
			// Rules are created in file order, so a sys_creation_rule_guid value can only be
			// turned into a rule id when it names a rule created earlier.
			createRulesFromImportedXML(importedRS, curRulesVO, ruleSet);

			List<String> brokenRules = ExpImpUtils.getBrokenRules((EmRuleSetsVORowImpl) importedRS);
			// A rule set with any broken rule is itself flagged broken; the detail row lists the
			// rule names as a list string such as "[R1, R2]", with selection type 1 for the rule
			// set level.
			if (brokenRules.size() > 0) {
				RowIterator voIterator = ((EmRuleSetsVORowImpl) importedRS).getEmRuleBrokenDetails1();
				((EmRuleSetsVORowImpl) importedRS).setIsBroken(new Number(1));
				EmRuleBrokenDetailsVORowImpl brokenDetailsRow = (EmRuleBrokenDetailsVORowImpl) voIterator.createRow();
				brokenDetailsRow.setKey1("UNDERLYING_RULES_BROKEN");
				brokenDetailsRow.setSelObjType(new Number(1));
				brokenDetailsRow.setAttrValue(brokenRules.toString());
				brokenDetailsRow.setBrokenReason("UNDERLYING_RULES_BROKEN");
				voIterator.insertRow(brokenDetailsRow);
			}

			// Saved orders are reapplied only on the override path; without it the new rows keep
			// whatever order the view objects assign.
			if (overrideExistingRuleset) {
				if (ruleSetOrderOld != -1)
					((EmRuleSetsVORowImpl) importedRS).setRulesetOrder(new Number(ruleSetOrderOld));

				RowIterator rulesRowIterator = ((EmRuleSetsVORowImpl) importedRS).getEmRules();
				rulesRowIterator.reset();

				while (rulesRowIterator.hasNext()) {
					Row ruleRow = (Row) rulesRowIterator.next();
					EmRulesVORowImpl ruleRowImpl = (EmRulesVORowImpl) ruleRow;
					String ruleName = ruleRowImpl.getRuleName();
					// Rules absent from the old set get no entry and keep their default order; for
					// example, if the old set held rule A at order 3, the imported A is set back
					// to 3.
					Integer ruleOrderExisting = ruleOrderMap.get(ruleName);

					if (ruleOrderExisting != null) {
						ruleRowImpl.setRuleOrder(new Number(ruleOrderExisting.intValue()));
					}
				}

			}

			// The row is inserted and made current before commit, so the commit persists it and
			// callers see it as the current rule set.
			rsVO.insertRow(importedRS);
			rsVO.setCurrentRow(importedRS);

			txn.commit();
			return importedRS;
		} catch (Exception e) {
			s_log.severe("Error in parsing properties for RuleSet from the XML", e);
			// Removing the row discards the partly built tree so it is not left in the view object
			// after a failure.
			importedRS.remove();
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_RULESET_PROPERTIES_PARSING_ERROR, null, e);
		}
	}

	/**
	 * Creates one generic-group system-attribute expression per rule set attribute, with its
	 * values as child rows. The operator code in the file is an Operator constant name here, so an
	 * unknown name throws and is reported with the rule set parsing key.
	 */
	private void createExpressionsForRuleSetFromImportedXML(RowIterator newIter, List<RuleSet.AttributeForRuleset> attrsForRuleSet) throws ImportRulesetException {
		try {
			for (RuleSet.AttributeForRuleset attributeForRuleset : attrsForRuleSet) {
				Row copyRow = newIter.createRow();
				EmExpressionsForRulesetsVORowImpl copyRowImpl = (EmExpressionsForRulesetsVORowImpl) copyRow;
				copyRowImpl.setExpressionGroupId(GENERIC_EXPRESSION_GROUP_ID);

				String attributeName = attributeForRuleset.getAttrName();
				// An attribute name unknown to this repository still produces an expression row,
				// just without AttrId.
				Integer attributeID = this.attributeNameIDMap.get(attributeName);
				if (attributeID != null) {
					copyRowImpl.setAttrId(new Number(attributeID.intValue()));
				}

				List<String> attributeValues = attributeForRuleset.getAttrValue();
				// Only a single-valued attribute fills the AttrValue column; with zero or several
				// values the column stays unset and the values exist only as child rows.
				if (attributeValues != null && attributeValues.size() == 1) {
					copyRowImpl.setAttrValue(attributeValues.get(0));
				}
				copyRowImpl.setOperatorCode(new Number(Operator.valueOf(attributeForRuleset.getOperatorCode()).getInternalCode()));
				copyRowImpl.setSelObjType(new Number(RulesConstants.SelectedObjectType.RULE_SET.getValue()));
				copyRowImpl.setExpressionType(new Number(RulesConstants.AttributeType.SYSTEM_ATTRIBUTE.getValue()));

				// The expression row is inserted before its value rows are created under it.
				newIter.insertRow(copyRow);
				RowIterator newValuesIter = copyRowImpl.getEmRuleExpressionValues();
				List<String> attributeValuesForRuleset = attributeForRuleset.getAttrValue();
				createAttrValuesFromXML(newValuesIter, attributeValuesForRuleset);
			}
		} catch (Exception e) {
			s_log.severe("Error in parsing properties for RuleSet from the XML", e);
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_RULESET_PROPERTIES_PARSING_ERROR, null, e);
		}
	}

	/**
	 * Adds one value row per non-null entry; a null list adds nothing.
	 */
	private void createAttrValuesFromXML(RowIterator newValuesIter, List<String> attrValues) throws RulesetAttributeGenericException {
		if (attrValues != null) {
			for (String attrValue : attrValues) {
				if (attrValue != null) {
					Row row = newValuesIter.createRow();
					row.setAttribute("AttrValue", attrValue);
					newValuesIter.insertRow(row);
				}
			}
		}
	}

	/**
	 * Same as the two-argument variant, except that for sys_creation_rule_guid the values in the
	 * file are rule names. Each is translated into the id of the same-named rule already under the
	 * imported rule set before being stored.
	 */
	private void createAttrValuesFromXML(RowIterator newValuesIter, Row importedRS, String attrName, List<String> attrValues) throws RulesetAttributeGenericException {
		if (attrValues != null) {
			if (attrName.equals("sys_creation_rule_guid")) {
				for (String ruleName : attrValues) {
					if (ruleName != null) {
						RowIterator curRulesVOIter = ((EmRuleSetsVORowImpl) importedRS).getEmRules();
						// The rule iterator is fetched again for each name, so the lookup sees
						// every rule inserted so far under the imported rule set.
						String ruleID = RulesModelUtil.getRuleIdByRuleName(curRulesVOIter, ruleName);
						Row row = newValuesIter.createRow();
						row.setAttribute("AttrValue", ruleID);
						newValuesIter.insertRow(row);
					}
				}
			} else {
				for (String attrValue : attrValues) {
					if (attrValue != null) {
						Row row = newValuesIter.createRow();
						row.setAttribute("AttrValue", attrValue);
						newValuesIter.insertRow(row);
					}
				}
			}
		}
	}

	/**
	 * Copies the rule set header onto the new row. The imported set always starts disabled.
	 * IsBusiness is the inverse of isOOB: true gives 0 and false gives 1. Global compression is
	 * only set when the file carries it. Conversion errors are reported with the rule set parsing
	 * key.
	 */
	private void createRSRowFromImportedXML(Row newRow, RuleSet ruleSet) throws ImportRulesetException {
		EmRuleSetsVORowImpl ruleSetRow = (EmRuleSetsVORowImpl) newRow;
		ruleSetRow.setRulesetName(ruleSet.getRulesetName());
		ruleSetRow.setDescription(ruleSet.getRulesetDescription());
		try {
			ruleSetRow.setIsEnabled(new Number(0));
			ruleSetRow.setSourceSelectionType(ruleSet.getSourceSelectionType());
			// The target selection type in the file is a TargetSelectionType constant name; it is
			// stored as that constant's internal value.
			ruleSetRow.setTargetSelectionType(new Number(TargetSelectionType.valueOf(ruleSet.getTargetSelectionType()).getInternalValue()));
			ruleSetRow.setIsBusiness(ruleSet.getIsOOB().equals(Boolean.valueOf(true)) ? new Number(0) : new Number(1));
			if (null != ruleSet.getIsGlobalCompressionEnabled())
				ruleSetRow.setIsGlobalCompressionEnabled(ruleSet.getIsGlobalCompressionEnabled().equals(Boolean.valueOf(true)) ? new Number(1) : new Number(0));
		} catch (Exception e) {
			s_log.severe("Error in parsing properties for RuleSet from the XML", e);
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_RULESET_PROPERTIES_PARSING_ERROR, null, e);
		}
	}

	/**
	 * Creates each rule with its expressions, event-class groups and conditional actions, in file
	 * order. A rule whose conditional actions come back broken gets IsBroken 1 and a detail row
	 * with selection type 2 for the rule level.
	 */
	private void createRulesFromImportedXML(Row importedRS, RowIterator newIter, RuleSet ruleSet) throws ImportRulesetException {
		List<RuleSet.Rule> rules = ruleSet.getRule();

		try {
			for (RuleSet.Rule rule : rules) {
				Row copyRow = newIter.createRow();
				EmRulesVORowImpl rowImpl = (EmRulesVORowImpl) copyRow;
				rowImpl.setRuleName(rule.getRuleName());
				rowImpl.setDescription(rule.getRuleDescription());
				String ruleType = rule.getRuleType();

				if (ruleType != null) {
					// The rule type is stored as the internal value of the named RuleType; the
					// rule is inserted after this so owner validation below can read it from the
					// row.
					rowImpl.setRuleType(new Number(RuleType.valueOf(ruleType).getInternalValue()));
				}

				String isEnabled = rule.getIsEnabled();
				if (isEnabled != null) {
					// Any present IsEnabled value, including "true", yields 0, so every imported
					// rule with the flag starts disabled.
					rowImpl.setIsEnabled(new Number(0));
				}

				String isGlobalCompEnabled = rule.getIsGlobalCompressionEnabled();
				if (null != isGlobalCompEnabled)
					rowImpl.setIsGlobalCompressionEnabled(isGlobalCompEnabled.equals(Boolean.toString(true)) ? new Number(1) : new Number(0));

				rowImpl.setEventClass(rule.getEventClass());
				newIter.insertRow(copyRow);
				RowIterator expsIter = ((EmRulesVORowImpl) copyRow).getEmExpressionsForRules();
				List<RuleSet.Rule.AttributeForRule> attrsForRule = rule.getAttributeForRule();
				// The rule row is passed so owner validation can read its rule type and mark it
				// broken or add hints to it.
				createExpressionsForRulesFromImportedXML(expsIter, importedRS, copyRow, attrsForRule);
				
				// For Event Attributes we check for Expression Groups
				List<RuleSet.Rule.EventClassSpecificAttributeGroup> eventClassSpecificAttributeGroups = rule.getEventClassSpecificAttributeGroup();
				if (eventClassSpecificAttributeGroups != null && eventClassSpecificAttributeGroups.size() > 0) {
					createExpressionGroupsForRulesFromImportedXML(rule.getEventClass(), importedRS, (EmRulesVORowImpl) copyRow, expsIter, eventClassSpecificAttributeGroups);
				}

				RowIterator newActsIter = ((EmRulesVORowImpl) copyRow).getEmRuleCondActions();
				List<RuleSet.Rule.RuleCondAction> ruleCondActsForRule = rule.getRuleCondAction();

				// Returns true when any conditional action of this rule had an expression or
				// action with no valid value left.
				boolean actionBroken = createCondActsForRulesFromImportedXML(copyRow, newActsIter, ruleCondActsForRule);
				if (actionBroken) {
					RowIterator voIterator = rowImpl.getEmRuleBrokenDetails();
					rowImpl.setIsBroken(new Number(1));
					EmRuleBrokenDetailsVORowImpl brokenDetailsRow = (EmRuleBrokenDetailsVORowImpl) voIterator.createRow();
					brokenDetailsRow.setKey1("UNDERLYING_COND_ACTION_BROKEN");
					brokenDetailsRow.setSelObjType(new Number(2));
					brokenDetailsRow.setAttrValue("COND_ACTION");
					brokenDetailsRow.setBrokenReason("UNDERLYING_COND_ACTION_BROKEN");
					voIterator.insertRow(brokenDetailsRow);
				}
			}
		} catch (Exception e) {
			s_log.severe("Error in parsing properties for Rule from the XML", e);
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_RULE_PROPERTIES_PARSING_ERROR, null, e);
		}
	}

	/**
	 * Validates the rule's event-class attribute groups through the event class handler and
	 * creates expressions only for groups that lost nothing. Keys handed to the handler are
	 * 1-based positions in file order. If every returned group lost attributes, the rule is marked
	 * broken; if only some did, one hint lists all dropped names. The statement exists only to
	 * obtain the transaction's connection and is closed in finally.
	 */
	private void createExpressionGroupsForRulesFromImportedXML(String eventClass, Row importedRS, EmRulesVORowImpl rule, RowIterator newExpsIter,
			List<RuleSet.Rule.EventClassSpecificAttributeGroup> eventClassSpecificAttributeGroups) throws ImportRulesetException {
		Connection conn = null;
		final Set<String> missingAttributeNames = new HashSet<String>();
		Statement stmt = this.rulesAMImpl.getDBTransaction().createStatement(0);
		try {
			// Since the validateAndTransform method of EventclassSpecific handler expects a Map, we initialize this
			
			Map<Integer, List<RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute>> expressionGroupsForValidation = new HashMap<Integer, List<RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute>>();
			int i = 0;
			for (RuleSet.Rule.EventClassSpecificAttributeGroup eventClassSpecificAttributeGroup : eventClassSpecificAttributeGroups) {
				// For example, three groups in the file are keyed 1, 2 and 3.
				i++;
				expressionGroupsForValidation.put(i, eventClassSpecificAttributeGroup.getEventClassSpecificAttribute());
			}
			EventClassSpecificAttributeHandler eventClassSpecificAttributeHandler = ExpImpUtils.getEventClassAttributeHandler(eventClass);

			// For the event class attributes call the Eventclass Handler
			conn = stmt.getConnection();
			Map<Integer, EventClassSpecificExpressionGroupMessagePair> result = eventClassSpecificAttributeHandler.validateAndTransformWhileImport(conn,
					expressionGroupsForValidation);
			Set<Map.Entry<Integer, EventClassSpecificExpressionGroupMessagePair>> resultEntries = result.entrySet();
			int missingAttributeGroupCount = 0;
			for (Map.Entry<Integer, EventClassSpecificExpressionGroupMessagePair> resultEntry : resultEntries) {
				EventClassSpecificExpressionGroupMessagePair pair = resultEntry.getValue();
				List<String> errorMessages = pair.getDroppedAttributeNames();
				// A group with any dropped attribute is skipped whole rather than imported
				// partially; its dropped names still count toward the broken or hint decision
				// below.
				if (errorMessages != null && errorMessages.size() != 0) {
					missingAttributeNames.addAll(errorMessages);
					missingAttributeGroupCount++;
					continue;
				}
				// A group id is requested once per accepted group, so all attributes in that group
				// share it.
				int nextGroupID = rule.getNextGroupId();
				// Exclusion ids restart at 1 for each group and rise by one for each excluded
				// attribute; for example, if the second and third of three attributes are excluded
				// they get ids 1 and 2.
				int exclusionGroupID = 1;
				// Strip the passed Eventlass specific attributes and populate only those that are valid for this event class
				for (RuleSet.Rule.EventClassSpecificAttributeGroup.EventClassSpecificAttribute eventClassSpecificAttribute : pair.getAttributeGroup()) {
					Row copyRow = newExpsIter.createRow();
					EmExpressionsForRulesVORowImpl copyRowImpl = (EmExpressionsForRulesVORowImpl) copyRow;
					copyRowImpl.setExpressionGroupId(new Number(nextGroupID));
					String attributeName = eventClassSpecificAttribute.getAttrName();
					Integer attributeID = this.attributeNameIDMap.get(attributeName);
					if (attributeID != null) {
						copyRowImpl.setAttrId(new Number(attributeID.intValue()));
					}
					List<String> attributeValues = eventClassSpecificAttribute.getAttrValue();
					if (attributeValues != null && attributeValues.size() == 1) {
						copyRowImpl.setAttrValue(attributeValues.get(0));
					}
					RowIterator valuesIter = copyRowImpl.getEmRuleExpressionValues();
					createAttrValuesFromXML(valuesIter, attributeValues);
					// Operator codes in event-class groups are Operator constant names, converted
					// to internal codes.
					copyRowImpl.setOperatorCode(new Number(Operator.valueOf(eventClassSpecificAttribute.getOperatorCode()).getInternalCode()));
					copyRowImpl.setSelObjType(new Number(RulesConstants.SelectedObjectType.RULE.getValue()));
					copyRowImpl.setExpressionType(new Number(RulesConstants.AttributeType.EVENT_SPECIFIC_ATTRIBUTE.getValue()));
					// Only the exact string "true" marks an attribute as excluded.
					if (eventClassSpecificAttribute.getIsExcluded() != null && eventClassSpecificAttribute.getIsExcluded().equals(Boolean.TRUE.toString())) {
						copyRowImpl.setExclusionGroupId(new Number(exclusionGroupID));
						exclusionGroupID++;
					}
					newExpsIter.insertRow(copyRow);
				}
			}
			// Mark the rule broken when every group lost attributes; otherwise record an import hint for the dropped ones.
			if (result.size() > 0 && missingAttributeNames.size() > 0 && missingAttributeGroupCount == result.size() ) {
				RowIterator ruleBrokenRowVoIterator = rule.getEmRuleBrokenDetails();
				rule.setIsBroken(new Number(1));
				EmRuleBrokenDetailsVORowImpl brokenDetailsRow = (EmRuleBrokenDetailsVORowImpl) ruleBrokenRowVoIterator.createRow();
				// The message key is derived from the event class name upper-cased with English
				// case rules, plus a fixed suffix.
				String resourceBundleKey = eventClass.toUpperCase(Locale.ENGLISH) + "_ATTRIBUTES_IN_SELECTION_DELETED";
				brokenDetailsRow.setKey1(resourceBundleKey);
				// Selection type 2 puts the detail at the rule level, matching the other
				// rule-level detail rows in this class.
				brokenDetailsRow.setSelObjType(new Number((byte) 2));
				brokenDetailsRow.setAttrValue(missingAttributeNames.toString());
				brokenDetailsRow.setBrokenReason(resourceBundleKey);
				ruleBrokenRowVoIterator.insertRow(brokenDetailsRow);
			} else if (missingAttributeNames.size() > 0) {
				RowIterator ruleHintsVOIterator = rule.getEmRuleImportHints();
				EmImportHintsVORowImpl hintRow = (EmImportHintsVORowImpl) ruleHintsVOIterator.createRow();
				// The hint key is the broken key with an IMPORT_HINT_ prefix, and the names are
				// stored as a list string.
				String resourceBundleKey = "IMPORT_HINT_" + eventClass.toUpperCase(Locale.ENGLISH) + "_ATTRIBUTES_IN_SELECTION_DELETED";
				hintRow.setSelObjType(new Number((byte) 2));
				hintRow.setHintValues(missingAttributeNames.toString());
				hintRow.setHintType("EVENT_CLASS_ATTR_MISSING");
				hintRow.setMessageKey(resourceBundleKey);
				ruleHintsVOIterator.insertRow(hintRow);
			}
			
		} catch (Exception e) {
			// Any failure here, including a handler lookup for an unknown event class, is reported
			// with the rule grouping message key.
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, "IMPORT_FAILURE_RULE_PROPERTIES_GROUPING_PARSING_ERROR", null, e);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Validates the rule set's source-object attribute groups through the handler for the source
	 * selection type, and creates expressions for the groups it returns as valid. Each dropped
	 * group is recorded as a broken reason, a warning, or both. When no handler exists for the
	 * type, no group expressions, broken reasons or hints are created.
	 */
	private void createExpressionGroupsForRuleSetFromImportedXML(String sourceObjectType, Row importedRS, RowIterator newExpsIter,
			List<RuleSet.SourceObjectSpecificAttributeGroup> sourceObjectSpecificAttributeGroups) throws ImportRulesetException {
		Connection conn = null;
		Statement stmt = this.rulesAMImpl.getDBTransaction().createStatement(0);
		try {

			// Since the validateAndTransform method of Source Object Type expects a Map, we initialize this
			Map<Integer, List<RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute>> expressionGroupsForValidation = new HashMap<Integer, List<RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute>>();
			// Keys are 1-based positions of the groups in file order.
			int i = 0;
			for (RuleSet.SourceObjectSpecificAttributeGroup sourceObjectSpecificAttributeGroup : sourceObjectSpecificAttributeGroups) {
				i++;
				expressionGroupsForValidation.put(i, sourceObjectSpecificAttributeGroup.getSourceObjectSpecificAttribute());
			}
			SourceObjectSpecificAttributeHandler sourceObjectSpecificAttributeHandler = ExpImpUtils.getSourceObjectSpecificAttributeHandler(sourceObjectType, this.rulesAMImpl);

			if (sourceObjectSpecificAttributeHandler != null) {
				conn = stmt.getConnection();
				SourceObjectTypeValidationResults sourceObjectTypeValidationResults = sourceObjectSpecificAttributeHandler.validateAndTransformWhileImport(conn, expressionGroupsForValidation);
				Map<Integer, List<RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute>> resultMap = sourceObjectTypeValidationResults.getValidaAttributeGroups();
				EmRuleSetsVORowImpl ruleSetVO = (EmRuleSetsVORowImpl) importedRS;
				for (Map.Entry<Integer, List<RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute>> sourceObjectSpecificAttributeGroupEntry : resultMap.entrySet()) {
					// Populate each validated group into Expression Groups for the Rule Set.
					int nextGroupID = ruleSetVO.getNextGroupId();
					if (sourceObjectSpecificAttributeGroupEntry.getValue() != null)
						createAttributeGroup(newExpsIter, sourceObjectSpecificAttributeGroupEntry.getValue(), nextGroupID);
				}

				// If we have any attribute groups which have been dropped either populate the import log or broken reason
				List<DroppedAttributeGroupInformation> droppedAttributeGroupInformationList = sourceObjectTypeValidationResults.getDroppedAttributeGroupInformationList();
				if (droppedAttributeGroupInformationList != null && droppedAttributeGroupInformationList.size() > 0) {
					for (DroppedAttributeGroupInformation droppedAttributeGroupInformation : droppedAttributeGroupInformationList) {
						if (droppedAttributeGroupInformation != null) {
							//If this is a broken reason then insert a broken reason
							if (droppedAttributeGroupInformation.isBroken()) {
								insertBrokenReason(droppedAttributeGroupInformation.getImportLogAttributeType(), droppedAttributeGroupInformation.getDroppedAttributeValues().toString(),
										ruleSetVO);
							}
							// If this is a warning then populate the Ruleset import hints
							if (droppedAttributeGroupInformation.isWarning()) {
								insertImportWarning(droppedAttributeGroupInformation.getImportLogAttributeType(), ruleSetVO, droppedAttributeGroupInformation.getDroppedAttributeValues().toString());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, "IMPORT_FAILURE_RULESET_PROPERTIES_GROUPING_PARSING_ERROR", null, e);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Flags the rule set broken and adds a detail row keyed by the upper-cased type plus
	 * "_IN_SELECTION_DELETED", with selection type 1 for the rule set level. For example, type
	 * "target" gives key "TARGET_IN_SELECTION_DELETED".
	 */
	private void insertBrokenReason(String sourceObjectType, String missingAttributeNames, EmRuleSetsVORowImpl ruleSetVO) {
		RowIterator ruleBrokenRowVoIterator = ruleSetVO.getEmRuleBrokenDetails1();
		ruleSetVO.setIsBroken(new Number(1));
		EmRuleBrokenDetailsVORowImpl brokenDetailsRow = (EmRuleBrokenDetailsVORowImpl) ruleBrokenRowVoIterator.createRow();
				// English case rules keep the key stable whatever the default locale is.
				String resourceBundleKey = sourceObjectType.toUpperCase(Locale.ENGLISH) + "_IN_SELECTION_DELETED";
				brokenDetailsRow.setKey1(resourceBundleKey);
				brokenDetailsRow.setSelObjType(new Number((byte) 1));
				brokenDetailsRow.setAttrValue(missingAttributeNames.toString());
				brokenDetailsRow.setBrokenReason(resourceBundleKey);
				ruleBrokenRowVoIterator.insertRow(brokenDetailsRow);
	}

	/**
	 * Adds a rule set import hint for dropped source-object values, with key "IMPORT_HINT_" plus
	 * the upper-cased type plus "_ATTRIBUTES_IN_SELECTION_DELETED" and hint type
	 * SOURCE_OBJ_ATTR_MISSING.
	 */
	private void insertImportWarning(String sourceObjectType, EmRuleSetsVORowImpl ruleSetVO, String droppedAttributeGroupInformation) {
		RowIterator ruleHintsVOIterator = ruleSetVO.getEmRulesetImportHints();
		EmImportHintsVORowImpl hintRow = (EmImportHintsVORowImpl) ruleHintsVOIterator.createRow();
		String resourceBundleKey = "IMPORT_HINT_" + sourceObjectType.toUpperCase(Locale.ENGLISH) + "_ATTRIBUTES_IN_SELECTION_DELETED";
		hintRow.setSelObjType(new Number((byte) 1));
		hintRow.setHintValues(droppedAttributeGroupInformation.toString());
		hintRow.setHintType("SOURCE_OBJ_ATTR_MISSING");
		hintRow.setMessageKey(resourceBundleKey);
		ruleHintsVOIterator.insertRow(hintRow);
	}

	/**
	 * Creates one rule-set-level system-attribute expression per attribute in a validated group,
	 * all under the same group id. Attributes with an empty value list are skipped. A single value
	 * also fills the AttrValue column, and every value gets a child row.
	 */
	private void createAttributeGroup(RowIterator newExpsIter, List<RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute> attributeGroup, int nextGroupID)
			throws RulesetAttributeGenericException {
		for (RuleSet.SourceObjectSpecificAttributeGroup.SourceObjectSpecificAttribute sourceObjectSpecificAttribute : attributeGroup) {
			List<String> attributeValues = sourceObjectSpecificAttribute.getAttrValue();
			if (attributeValues.size() > 0) {
				Row copyRow = newExpsIter.createRow();
				EmExpressionsForRulesetsVORowImpl copyRowImpl = (EmExpressionsForRulesetsVORowImpl) copyRow;
				copyRowImpl.setExpressionGroupId(new Number(nextGroupID));
				String attributeName = sourceObjectSpecificAttribute.getAttrName();
				Integer attributeID = this.attributeNameIDMap.get(attributeName);
				if (attributeID != null)
					copyRowImpl.setAttrId(new Number(attributeID.intValue()));
				if (attributeValues != null && attributeValues.size() == 1) {
					copyRowImpl.setAttrValue(attributeValues.get(0));
				}
				RowIterator valuesIter = copyRowImpl.getEmRuleExpressionValues();
				createAttrValuesFromXML(valuesIter, attributeValues);
				copyRowImpl.setOperatorCode(new Number(Operator.valueOf(sourceObjectSpecificAttribute.getOperatorCode()).getInternalCode()));
				copyRowImpl.setSelObjType(new Number(RulesConstants.SelectedObjectType.RULE_SET.getValue()));
				copyRowImpl.setExpressionType(new Number(RulesConstants.AttributeType.SYSTEM_ATTRIBUTE.getValue()));
				newExpsIter.insertRow(copyRow);
			}
		}
	}

	/**
	 * Creates one generic-group system-attribute expression per rule attribute.
	 * sys_creation_rule_guid values are rule names, so the column is left null and the child rows
	 * get translated ids. sys_owner values are validated against the rule type. If none are valid,
	 * the rule is marked broken with all the names. Otherwise a hint lists the invalid ones, and
	 * only valid users are stored as values.
	 */
	private void createExpressionsForRulesFromImportedXML(RowIterator newExpsIter, Row importedRS, Row ruleVORow, List<RuleSet.Rule.AttributeForRule> attrsForRule)
			throws ImportRulesetException {
		try {
			for (RuleSet.Rule.AttributeForRule attributeForRule : attrsForRule) {
				String attributeName = attributeForRule.getAttrName();
				List<String> attributeValues = attributeForRule.getAttrValue();

				Integer attributeID = this.attributeNameIDMap.get(attributeName);
				Row copyRow = newExpsIter.createRow();
				EmExpressionsForRulesVORowImpl copyRowImpl = (EmExpressionsForRulesVORowImpl) copyRow;
				copyRowImpl.setExpressionGroupId(GENERIC_EXPRESSION_GROUP_ID);

				if (attributeID != null) {
					copyRowImpl.setAttrId(new Number(attributeID.intValue()));
				}

				if (attributeValues != null && attributeValues.size() == 1) {
					// The single value here is a rule name, not an id, so it is not copied into
					// the column; the translated id goes into the value row.
					if (attributeName.equals("sys_creation_rule_guid")) {
						copyRowImpl.setAttrValue(null);
					} else {
						copyRowImpl.setAttrValue(attributeValues.get(0));
					}
				}
				boolean markedAsBroken = false;
				if (attributeName.equals("sys_owner") && attributeValues.size() > 0) {
					Set<String> usersForValidation = new HashSet<String>();
					usersForValidation.addAll(attributeValues);
					AttributeValidator attributeValidator = ExpImpUtils.attributeValidators.get(attributeName);

					Number ruletype = null;
					if (ruleVORow != null) {
						ruletype = ((EmRulesVORowImpl) ruleVORow).getRuleType();
					}
					// The owners are validated for this rule's type; ruleVORow is the rule being
					// built, so ruletype comes from the enum set in createRulesFromImportedXML.
					Set<String> validUsersList = attributeValidator.getValidObjectsList(usersForValidation, ruletype);
					// After removeAll, usersForValidation holds only the invalid names; for
					// example, owners {A, B} with only A valid leave {B}, which becomes the hint.
					usersForValidation.removeAll(validUsersList);
					if (validUsersList.size() == 0) {
						attributeValidator.markRowAsBroken(ruleVORow, new ArrayList<String>(usersForValidation), RulesConstants.SelectedObjectType.RULE.getValue());
						markedAsBroken = true;
					} else {
						attributeValidator.insertImportHint(ruleVORow, usersForValidation, RulesConstants.SelectedObjectType.RULE.getValue());
					}
					// The list from the unmarshalled object is changed in place, so the value rows
					// created below hold only the valid users.
					attributeValues.clear();
					attributeValues.addAll(validUsersList);
				}

				copyRowImpl.setOperatorCode(new Number(Operator.valueOf(attributeForRule.getOperatorCode()).getInternalCode()));
				copyRowImpl.setSelObjType(new Number(RulesConstants.SelectedObjectType.RULE.getValue()));
				copyRowImpl.setExpressionType(new Number(RulesConstants.AttributeType.SYSTEM_ATTRIBUTE.getValue()));
				newExpsIter.insertRow(copyRow);

				RowIterator newValuesIter = copyRowImpl.getEmRuleExpressionValues();
				createAttrValuesFromXML(newValuesIter, importedRS, attributeForRule.getAttrName(), attributeValues);
			}
		} catch (Exception e) {
			s_log.severe("Error in parsing properties for Rule from the XML", e);
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_RULE_PROPERTIES_PARSING_ERROR, null, e);
		}
	}

	/**
	 * Creates each conditional action of a rule and returns true when any of them has a broken
	 * expression or action. Notification recipients are counted as valid first so that an action
	 * made of nothing but unusable notifications is skipped. Invalid owners, recipients and
	 * devices found across all actions are each collected and written as one rule-level hint at
	 * the end. The statement only lends its connection to the corrective action lookup and is
	 * closed in finally.
	 */
	private boolean createCondActsForRulesFromImportedXML(Row importedRuleRow, RowIterator newCondActsIter, List<RuleSet.Rule.RuleCondAction> ruleCondActsForRule)
			throws ImportRulesetException, CredentialException {
		boolean conditionalActionBroken = false;
		Statement stmt = rulesAMImpl.getDBTransaction().createStatement(0);

		try {
			Set<String> allInvalidBasicNotifications = new HashSet<String>();
			Set<String> allInvalidAdvNotifications = new HashSet<String>();
			Set<String> allWarningUserNamesInConditionalAction = new HashSet<String>();

			Number ruletype = null;
			if (importedRuleRow != null) {
				ruletype = ((EmRulesVORowImpl) importedRuleRow).getRuleType();
			}
			for (RuleSet.Rule.RuleCondAction ruleCondAction : ruleCondActsForRule) {
				String actionTypesString = ruleCondAction.getActionTypes();
				List<RuleSet.Rule.RuleCondAction.RuleAction> ruleActionsList = ruleCondAction.getRuleAction();

				// The action code is the sum of the internal values of the listed action types, so
				// each type is treated as a separate flag.
				int actionCode = getActionCode(actionTypesString);

				// Stays -1 when the action has no basic notification flag, or when the list is
				// empty; -1 never causes a skip below.
				int countValidBasicNotifications = -1;
				List<RuleSet.Rule.RuleCondAction.RuleBasicNotification> ruleBasicNotificationsList = ruleCondAction.getRuleBasicNotification();
				if (RulesModelUtil.hasBasicNotif(actionCode)) {
					countValidBasicNotifications = countValidBasicNotifsFromImportedXML(ruletype, ruleBasicNotificationsList, allInvalidBasicNotifications);
				}

				int countValidAdvancedNotifications = -1;
				List<RuleSet.Rule.RuleCondAction.RuleAdvNotification> ruleAdvNotificationsList = ruleCondAction.getRuleAdvNotification();
				if (RulesModelUtil.hasAdvNotif(actionCode)) {
					countValidAdvancedNotifications = countValidAdvNotifsFromImportedXML(ruleAdvNotificationsList, allInvalidAdvNotifications);
				}

				// An action is skipped only when it is exactly a basic-only or advanced-only
				// notification, its notifications all failed validation, and it has no rule
				// actions. For example, a basic-only action with 2 recipients, both unknown, gives
				// count 0 and is dropped; its recipients still go into the hint.
				if (((actionCode != ActionType.BASIC_NOTIFICATION.getInternalValue()) || (countValidBasicNotifications != 0) || (ruleActionsList.size() != 0))
						&& ((actionCode != ActionType.ADVANCED_NOTIFICATION.getInternalValue()) || (countValidAdvancedNotifications != 0) || (ruleActionsList.size() != 0))) {

					Row copyRow = newCondActsIter.createRow();
					EmRuleCondActionsVORowImpl rowImpl = (EmRuleCondActionsVORowImpl) copyRow;
					rowImpl.setActionType(new Number(actionCode));

					BigInteger isRepeat = ruleCondAction.getIsRepeat();
					if (isRepeat != null) {
						// BigInteger.intValue keeps only the low 32 bits, so a value outside int
						// range wraps instead of failing.
						rowImpl.setIsRepeat(new Number(isRepeat.intValue()));
					}
					BigInteger repeatFreq = ruleCondAction.getRepeatFreq();
					if (repeatFreq != null) {
						rowImpl.setRepeatFreq(new Number(repeatFreq.intValue()));
					}
					BigInteger repeatCount = ruleCondAction.getRepeatCount();
					if (repeatCount != null) {
						rowImpl.setRepeatCount(new Number(repeatCount.intValue()));
					}
					BigInteger isDuration = ruleCondAction.getIsDuration();

					if (isDuration != null) {
						rowImpl.setIsDuration(new Number(isDuration.intValue()));
					}
					BigInteger duration = ruleCondAction.getDuration();
					if (duration != null) {
						rowImpl.setDuration(new Number(duration.intValue()));
					}

					BigInteger durationUnit = ruleCondAction.getDurationUnit();
					if (durationUnit != null) {
						rowImpl.setDurationUnit(new Number(durationUnit.intValue()));
					}

					// Incident grouping attributes and messages are imported only when the action
					// code carries the group incident flag.
					if (RulesModelUtil.hasGroupIncident(actionCode)) {
						RowIterator grpExpIter = rowImpl.getEmRuleGroupEventConds();
						List<RuleSet.Rule.RuleCondAction.IncidentGroupingAttribute> incidentGroupAttrList = ruleCondAction.getIncidentGroupingAttribute();
						createIncidentGroupingAttributesFromImportedXML(incidentGroupAttrList, grpExpIter);

						RuleSet.Rule.RuleCondAction.IncidentGroupingMessage incidentGroupingMessage = ruleCondAction.getIncidentGroupingMessage();
						if (incidentGroupingMessage != null) {
							EmRuleGroupEventMsgsVORowImpl grpMsgRow = (EmRuleGroupEventMsgsVORowImpl) rowImpl.getEmRuleGroupEventMsgs();
							// Reuses the current group message row of the application module when
							// it belongs to this conditional action, or creates one bound to this
							// conditional action's id.
							if (grpMsgRow == null) {
								RulesAMImpl ruleAM = (RulesAMImpl) rowImpl.getApplicationModule();
								RowIterator groupMsgsVo = ruleAM.findViewObject("EmRuleGroupEventMsgs");
								EmRuleGroupEventMsgsVORowImpl groupMsgs = (EmRuleGroupEventMsgsVORowImpl) groupMsgsVo.getCurrentRow();
								// Objects.equals lets a null CondActionId on either side compare
								// without failing.
								if (groupMsgs == null || !Objects.equals(rowImpl.getCondActionId(), groupMsgs.getAttribute("CondActionId"))) {
									Number condID = rowImpl.getCondActionId();
									// The new message row is created with this conditional
									// action's id and made current, so the next lookup in this
									// block finds it.
									Row currentRow = groupMsgsVo.createAndInitRow(new NameValuePairs(new String[] { "CondActionId" }, new Object[] { condID }));
									groupMsgsVo.insertRow(currentRow);
									groupMsgsVo.setCurrentRow(currentRow);
									groupMsgs = (EmRuleGroupEventMsgsVORowImpl) groupMsgsVo.getCurrentRow();
								}
								grpMsgRow = groupMsgs;
							}
							grpMsgRow.setClearMsg(incidentGroupingMessage.getClearEventMsg());
							grpMsgRow.setClearEventParams(incidentGroupingMessage.getClearEventMsgParams());
							grpMsgRow.setExceptionalMsg(incidentGroupingMessage.getExceptionalEventMsg());
							grpMsgRow.setExceptionalEventParams(incidentGroupingMessage.getExceptionalEventMsgParams());
						}
					}

					// For a corrective action, the job type of the named action is looked up,
					// credentials for its target type are gathered, and a library reference is
					// created. If no reference results, the CA flag is removed from the action
					// code and a rule hint records "name|version|targetType", for example
					// "RestartCA|2|host".
					if (RulesModelUtil.hasCAAttached(actionCode)) {
						RuleSet.Rule.RuleCondAction.CorrectiveActionDetails correctiveActionDetails = ruleCondAction.getCorrectiveActionDetails();
						if (correctiveActionDetails != null) {
							Connection conn = null;
							try {
								PreparedStatement jobTypeStmt = null;
								ResultSet rs = null;
								String jobType = null;
								try {
									// rownum < 2 limits the lookup to at most one row, so the loop
									// below reads at most one job type.
									final String jobTypeSQL = " SELECT JOB_TYPE FROM mgmt_job\n WHERE job_id=(SELECT JOB_ID FROM  mgmt_corrective_action   WHERE CA_NAME=? AND rownum < 2)";

									conn = stmt.getConnection();

									jobTypeStmt = conn.prepareStatement(jobTypeSQL);
									jobTypeStmt.setString(1, correctiveActionDetails.getCAName());
									jobTypeStmt.execute();
									rs = jobTypeStmt.getResultSet();
									while (rs.next()) {
										jobType = rs.getString(1);
									}

									String caReferenceId = null;
									RowIterator caIter = rowImpl.getEmRuleReferenceCa();

									CredentialData credData = null;
									String targetType = correctiveActionDetails.getTargetType();

									final JobEngine jobEngine = JobEngine.instance();
									CredentialReferenceBean.CredTypesShown credTypeShown = CredentialReferenceBean.CredTypesShown.ALL_CREDS;
									// Credential usage definitions depend on the job type found
									// above and are read on the security context connection, not
									// on the transaction connection.
									List<CredentialUsageDef> credUsages = CredentialUtil.getCredentialUsageDefs(EMSecurityContext.getConnection(), jobType);

									Map<String, EMCredsSegmentBean> credUsageSegmentMap = new TreeMap<String, EMCredsSegmentBean>();
									Map<String, CredentialUsageImpl> credUsagesMap = new TreeMap<String, CredentialUsageImpl>();

									// Get the credential data for the corrective action's target type
									CredentialReferenceBean.initializeAndFill(credUsages, targetType, credTypeShown, NLSUtil.getClientLocale(), credUsageSegmentMap, credUsagesMap);
									credData = CredentialReferenceBean.populateCredentialData(conn, new JobTarget(null, targetType), true, credUsageSegmentMap, credUsagesMap);

									try {
										// The version string must parse as an integer; a
										// non-numeric version throws and fails the import with the
										// conditional action key.
										caReferenceId = jobEngine.createLibraryCAReference(conn, correctiveActionDetails.getCAName(), Integer.valueOf(correctiveActionDetails
												.getCAVersion()), null, credData);
									} catch (SQLException sqle) {
										s_log.severe("Error creating CA Reference", sqle);
									}
									if (caReferenceId != null) {
										EmRuleReferenceCaVORowImpl caRow = (EmRuleReferenceCaVORowImpl) caIter.createRow();

										Raw rRefer = new Raw(caReferenceId);
										caRow.setCaReferenceId(rRefer);
										caIter.insertRow(caRow);
									} else {
										// Removing the flag keeps the rest of the action, such as
										// its notifications, while dropping the corrective action
										// part.
										actionCode = RulesModelUtil.rmCAAttached(actionCode);
										rowImpl.setActionType(new Number(actionCode));

										RowIterator rulesetHintsVOIterator = ((EmRulesVORowImpl) importedRuleRow).getEmRuleImportHints();
										EmImportHintsVORowImpl hintRow = (EmImportHintsVORowImpl) rulesetHintsVOIterator.createRow();
										hintRow.setSelObjType(new Number((byte) 3));
										hintRow.setHintValues(correctiveActionDetails.getCAName() + "|" + correctiveActionDetails.getCAVersion() + "|"
												+ correctiveActionDetails.getTargetType());
										hintRow.setHintType(IMPORT_HINT_RULE_ACTION_CA_NOT_EXISTS);
										hintRow.setMessageKey(IMPORT_HINT_RULE_ACTION_CA_NOT_EXISTS);
										rulesetHintsVOIterator.insertRow(hintRow);
									}

								} finally {
									JDBCUtil.close(jobTypeStmt, rs);
								}
							} catch (SQLException sqle) {
								throw new ExportRulesetException("Failed to Export.", RS_BUNDLE_CLASS, "EXPORT_RULESET_ATTRIBUTE_GROUPING_FAILURE_ERROR", null, sqle);
							}

						}
					}

					// The row is inserted after its action code is final, and before its
					// expressions, actions and notifications are created under it.
					newCondActsIter.insertRow(copyRow);

					Set<String> allBrokenUserNamesInConditionalAction = new HashSet<String>();

					RowIterator newExpIter = rowImpl.getEmExpressionsForCondActs();
					List<RuleSet.Rule.RuleCondAction.AttributeForCondAction> attributeForCondActionList = ruleCondAction.getAttributeForCondAction();
					// Broken owner names from expressions and actions go into one per-action set;
					// warnings go into the set shared by all actions of the rule.
					boolean expressionForConActionBroken = createExpsForCondActFromImportedXML(ruletype, attributeForCondActionList, newExpIter, allBrokenUserNamesInConditionalAction,
							allWarningUserNamesInConditionalAction);

					RowIterator newActsIter = rowImpl.getEmRuleActions();
					boolean actionBroken = createActionsFromImportedXML(ruletype, ruleActionsList, newActsIter, allBrokenUserNamesInConditionalAction);

					if (expressionForConActionBroken || actionBroken) {
						conditionalActionBroken = true;
						// Only a break caused by owner names writes a detail row here; either kind
						// still makes the method return true.
						if (allBrokenUserNamesInConditionalAction.size() > 0) {
							AttributeValidator attributeValidator = ExpImpUtils.attributeValidators.get("sys_owner");
							attributeValidator.markRowAsBroken(rowImpl, new ArrayList<String>(allBrokenUserNamesInConditionalAction),
									RulesConstants.SelectedObjectType.RULE_COND_ACTION.getValue());
						}

					}

					RowIterator newBasicNotifIter = rowImpl.getEmRuleBasicNotifications();
					// Basic notifications are revalidated one by one, so only known recipients get
					// rows even when the action was kept.
					createBasicNotifsFromImportedXML(ruletype, ruleBasicNotificationsList, newBasicNotifIter);

					RowIterator newAdvNotifIter = rowImpl.getEmRuleAdvNotifications();
					createAdvNotifsFromImportedXML(ruleAdvNotificationsList, newAdvNotifIter);
				}
			}

			// Hints are written once per rule after all actions, so a name invalid in several
			// actions appears only once.
			if (allWarningUserNamesInConditionalAction.size() > 0) {
				AttributeValidator attributeValidator = ExpImpUtils.attributeValidators.get("sys_owner");
				attributeValidator.insertImportHint(importedRuleRow, allWarningUserNamesInConditionalAction, RulesConstants.SelectedObjectType.RULE_COND_ACTION.getValue());
			}

			if (allInvalidBasicNotifications.size() > 0) {
				AttributeValidator attributeValidator = ExpImpUtils.attributeValidators.get("sys_owner");
				attributeValidator.insertImportHint(importedRuleRow, allInvalidBasicNotifications, 4);
			}

			if (allInvalidAdvNotifications.size() > 0) {
				AttributeValidator attributeValidator = ExpImpUtils.attributeValidators.get("advanced_notification");
				attributeValidator.insertImportHint(importedRuleRow, allInvalidAdvNotifications, 3);
			}
		} catch (Exception e) {
			s_log.severe("Error in parsing properties for Conditional Action from the XML", e);
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_CONDITIONAL_ACTION_PROPERTIES_PARSING_ERROR, null, e);
		} finally {
			JDBCUtil.close(stmt);
		}

		return conditionalActionBroken;
	}

	/**
	 * Splits a comma-separated list of ActionType names and sums their internal values. Names are
	 * not trimmed, so " X" does not match; a repeated name is counted twice.
	 */
	private int getActionCode(String actionTypesString) {
		int actionCode = 0;
		String[] actionTypes = actionTypesString.split(",");
		
		for (String actionType : actionTypes) {
			actionCode += ActionType.valueOf(actionType).getInternalValue();
		}

		return actionCode;
	}

	/**
	 * Creates the generic-group system-attribute expressions of one conditional action and returns
	 * true if a sys_owner expression has no valid user. Broken names and warning names go into the
	 * caller's sets. Unlike the rule and rule set builders, the operator code in the file is
	 * numeric here and is mapped through Operator.getOperator.
	 */
	@SuppressWarnings("unchecked")
	private boolean createExpsForCondActFromImportedXML(Number ruletype, List<RuleSet.Rule.RuleCondAction.AttributeForCondAction> attributeForCondActionList, RowIterator newExpIter,
			Set<String> allBrokenUserNamesInConditionalAction, Set<String> allWarningUserNamesInConditionalAction) throws ImportRulesetException {
		boolean condActionExpressionBroken = false;

		try {
			for (RuleSet.Rule.RuleCondAction.AttributeForCondAction attributeForCondAction : attributeForCondActionList) {
				String attributeName = attributeForCondAction.getAttrName();
				Integer attributeID = this.attributeNameIDMap.get(attributeName);
				Row copyRow = newExpIter.createRow();
				EmExpressionsForCondActsVORowImpl copyRowImpl = (EmExpressionsForCondActsVORowImpl) copyRow;

				List<String> attributeValues = attributeForCondAction.getAttrValue();

				if (attributeName.equals("sys_owner")) {
					AttributeValidator attributeValidator = ExpImpUtils.attributeValidators.get(attributeName);
					Set<String> attrValues = new HashSet<String>(attributeValues);
					Set<String> validUsersList = attributeValidator.getValidObjectsList(attrValues, ruletype);

					// With no valid user, the values are kept unfiltered and all of them are
					// reported as broken.
					if (validUsersList.size() == 0) {
						condActionExpressionBroken = true;
						allBrokenUserNamesInConditionalAction.addAll(attrValues);
					} else if ((attributeValues.size() > 0) && (validUsersList.size() > 0)) {
						Set<String> invalidUsers = new HashSet<String>(attrValues);
						invalidUsers.removeAll(validUsersList);
						allWarningUserNamesInConditionalAction.addAll(invalidUsers);
					}

					if (validUsersList.size() > 0) {
						// retainAll filters the unmarshalled list in place, so both the column and
						// the value rows below see only valid users.
						attributeValues.retainAll(validUsersList);
					}
				}

				if (attributeID != null) {
					copyRowImpl.setAttrId(new Number(attributeID.intValue()));
				}

				if ((attributeValues != null) && (attributeValues.size() == 1)) {
					copyRowImpl.setAttrValue(attributeValues.get(0));
				}

				copyRowImpl.setOperatorCode(new Number(oracle.sysman.emInternalSDK.core.common.events.metadata.Operator.getOperator(Integer.valueOf(attributeForCondAction.getOperatorCode()).intValue()).getInternalCode()));
				copyRowImpl.setSelObjType(new Number(RulesConstants.SelectedObjectType.RULE_COND_ACTION.getValue()));
				copyRowImpl.setExpressionType(new Number(RulesConstants.AttributeType.SYSTEM_ATTRIBUTE.getValue()));
				copyRowImpl.setExpressionGroupId(GENERIC_EXPRESSION_GROUP_ID);
				newExpIter.insertRow(copyRow);

				RowIterator newValuesIter = copyRowImpl.getEmRuleExpressionValues();
				// This is the same list that was filtered above, so the value rows reflect the
				// owner validation.
				List<String> attrValues = attributeForCondAction.getAttrValue();
				createAttrValuesFromXML(newValuesIter, attrValues);
			}
		} catch (Exception e) {
			s_log.severe("Error in parsing properties for Conditional Action from the XML", e);
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_CONDITIONAL_ACTION_PROPERTIES_PARSING_ERROR, null, e);
		}

		return condActionExpressionBroken;
	}

	/**
	 * Returns the number of recipients that are valid EM users for the rule type, or -1 for an
	 * empty list, and adds each invalid recipient to the shared set. For example, 3 recipients
	 * with 1 unknown returns 2; duplicates are counted each time.
	 */
	@SuppressWarnings("unchecked")
	private int countValidBasicNotifsFromImportedXML(Number ruletype, List<RuleSet.Rule.RuleCondAction.RuleBasicNotification> ruleBasicNotificationsList,
			Set<String> allInvalidBasicNotifications) throws ImportRulesetException {
		if (ruleBasicNotificationsList.size() == 0) {
			return -1;
		}

		int totalCount = 0;
		List<String> missingUsersList = new ArrayList<String>();

		try {
			for (RuleSet.Rule.RuleCondAction.RuleBasicNotification ruleBasicNotification : ruleBasicNotificationsList) {
				totalCount++;
				String recipient = ruleBasicNotification.getRecipient();

				boolean isValidUser = ExpImpUtils.isValidateEMUser(recipient, ruletype);

				if (!isValidUser) {
					missingUsersList.add(recipient);
				}
			}

			allInvalidBasicNotifications.addAll(missingUsersList);
		} catch (Exception e) {
			s_log.severe("Error in parsing properties for Basic Notification from the XML", e);
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_BASIC_NOTOFICATION_PROPERTIES_PARSING_ERROR, null, e);
		}

		return totalCount - missingUsersList.size();
	}

	/**
	 * Creates a basic notification row for each recipient that passes the same user check as the
	 * count. The notification type, CC flag and recipient type names are converted to stored
	 * values, and an unknown name fails with the basic notification key.
	 */
	private void createBasicNotifsFromImportedXML(Number ruletype, List<RuleSet.Rule.RuleCondAction.RuleBasicNotification> ruleBasicNotificationsList, RowIterator newBasicNotifIter)
			throws ImportRulesetException {
		try {
			for (RuleSet.Rule.RuleCondAction.RuleBasicNotification ruleBasicNotification : ruleBasicNotificationsList) {

				String recipient = ruleBasicNotification.getRecipient();
				boolean isValidUser = ExpImpUtils.isValidateEMUser(recipient, ruletype);

				if (isValidUser) {
					Row copyRow = newBasicNotifIter.createRow();
					EmRuleBasicNotificationsVORowImpl rowImpl = (EmRuleBasicNotificationsVORowImpl) copyRow;
					rowImpl.setRecipient(recipient);
					rowImpl.setNotificationType(new Number(NotificationType.valueOf(ruleBasicNotification.getNotificationType()).getInternalValue()));
					rowImpl.setRecipientCc(new Number(RulesConstants.RecipientCc.valueOf(ruleBasicNotification.getRecipientCc()).getValue()));
					rowImpl.setRecipientType(new Number(RecipientType.valueOf(ruleBasicNotification.getRecipientType()).getInternalValue()));
					newBasicNotifIter.insertRow(copyRow);
				}
			}
		} catch (Exception e) {
			s_log.severe("Error in parsing properties for Basic Notification from the XML", e);
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_BASIC_NOTOFICATION_PROPERTIES_PARSING_ERROR, null, e);
		}
	}

	/**
	 * Returns how many advanced notifications name a device known to the repository, or -1 for an
	 * empty list, and adds each unknown device string to the shared set.
	 */
	private int countValidAdvNotifsFromImportedXML(List<RuleSet.Rule.RuleCondAction.RuleAdvNotification> ruleAdvNotificationsList, Set<String> allInvalidAdvNotifications) throws ImportRulesetException {
		if (ruleAdvNotificationsList.size() == 0) {
			return -1;
		}

		List<String> missingNotifDevicesList = new ArrayList<String>();
		int totalCount = 0;
		try {
			for (RuleSet.Rule.RuleCondAction.RuleAdvNotification ruleAdvNotification : ruleAdvNotificationsList) {
				totalCount++;

				// The repository device list is fetched again for each notification.
				List<HashMap> reposDevices = RulesModelUtil.getNotifMethods(0, 0);
				String deviceNameType = ruleAdvNotification.getDeviceName();
				Integer deviceID = getDeviceID(reposDevices, deviceNameType);

				if (deviceID == null) {
					missingNotifDevicesList.add(deviceNameType);
				}
			}
		} catch (Exception e) {
			s_log.severe("Error in parsing properties for Advanced Notification from the XML", e);
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_ADVANCED_NOTOFICATION_PROPERTIES_PARSING_ERROR, null, e);
		}

		allInvalidAdvNotifications.addAll(missingNotifDevicesList);

		return totalCount - missingNotifDevicesList.size();
	}

	/**
	 * Creates an advanced notification row for each notification whose device name is found,
	 * storing the device id and the RuleType internal value of its applied-to name; notifications
	 * with unknown devices get no row.
	 */
	private void createAdvNotifsFromImportedXML(List<RuleSet.Rule.RuleCondAction.RuleAdvNotification> ruleAdvNotificationsList, RowIterator newAdvNotifIter) throws ImportRulesetException {
		List<String> missingNotifDevicesList = new ArrayList<String>();
		try {
			for (RuleSet.Rule.RuleCondAction.RuleAdvNotification ruleAdvNotification : ruleAdvNotificationsList) {
				List<HashMap> reposDevices = RulesModelUtil.getNotifMethods(0, 0);
				String deviceNameType = ruleAdvNotification.getDeviceName();
				Integer deviceID = getDeviceID(reposDevices, deviceNameType);
				if (deviceID != null) {
					Row copyRow = newAdvNotifIter.createRow();
					EmRuleAdvNotificationsVORowImpl rowImpl = (EmRuleAdvNotificationsVORowImpl) copyRow;
					rowImpl.setDeviceId(new Number(deviceID.intValue()));
					rowImpl.setAppliedTo(new Number(RuleType.valueOf(ruleAdvNotification.getAppliedTo()).getInternalValue()));
					newAdvNotifIter.insertRow(copyRow);
				} else {
					missingNotifDevicesList.add(deviceNameType);
				}
			}
		} catch (Exception e) {
			s_log.severe("Error in parsing properties for Advanced Notification from the XML", e);
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_ADVANCED_NOTOFICATION_PROPERTIES_PARSING_ERROR, null, e);
		}
	}

	/**
	 * Copies each incident grouping attribute's name, value and data type into a new row, with no
	 * validation.
	 */
	private void createIncidentGroupingAttributesFromImportedXML(List<RuleSet.Rule.RuleCondAction.IncidentGroupingAttribute> incidentGroupAttrList, RowIterator newActsIter)
			throws ImportRulesetException {
		try {
			for (RuleSet.Rule.RuleCondAction.IncidentGroupingAttribute incidentGroupingAttribute : incidentGroupAttrList) {
				Row copyRow = newActsIter.createRow();
				EmRuleGroupEventCondsVORowImpl rowImpl = (EmRuleGroupEventCondsVORowImpl) copyRow;
				rowImpl.setAttrValue(incidentGroupingAttribute.getAttrValue());
				rowImpl.setAttrName(incidentGroupingAttribute.getAttrName());
				rowImpl.setDatatype(incidentGroupingAttribute.getDataType());
				newActsIter.insertRow(copyRow);
			}
		} catch (Exception e) {
			s_log.severe("Error in parsing properties for Rule Action Grouping Properties from the XML", e);
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_RULE_ACTIONS_PROPERTIES_PARSING_ERROR, null, e);
		}
	}

	/**
	 * Creates one action row per rule action, always with data type "STRING". When a validator
	 * exists for the attribute name and rejects the value, the value is added to the broken names
	 * and the method returns true. The row is still created with the original value.
	 */
	@SuppressWarnings("unchecked")
	private boolean createActionsFromImportedXML(Number ruletype, List<RuleSet.Rule.RuleCondAction.RuleAction> ruleActionsList, RowIterator newActsIter,
			Set<String> allBrokenUserNamesInConditionalAction) throws ImportRulesetException {
		boolean actionBroken = false;

		try {
			for (RuleSet.Rule.RuleCondAction.RuleAction ruleAction : ruleActionsList) {
				Row copyRow = newActsIter.createRow();
				EmRuleActionsVORowImpl rowImpl = (EmRuleActionsVORowImpl) copyRow;

				// The applied-to name must be a RuleType constant name; an unknown name fails with
				// the rule actions key.
				RuleType appliedTo = RuleType.valueOf(ruleAction.getAppliedTo());
				rowImpl.setAppliedTo(new Number(appliedTo.getInternalValue()));

				rowImpl.setDatatype("STRING");

				String attributeName = ruleAction.getAttrName();
				AttributeValidator attributeValidator = ExpImpUtils.attributeValidators.get(attributeName);
				if (attributeValidator != null) {
					Set<String> attrValues = new HashSet<String>();
					attrValues.add(ruleAction.getAttrValue());
					Set<String> validObjectsList = attributeValidator.getValidObjectsList(attrValues, ruletype);
					if (validObjectsList.size() == 0) {
						allBrokenUserNamesInConditionalAction.addAll(attrValues);
						actionBroken = true;
						}
					rowImpl.setAttrValue(ruleAction.getAttrValue());
					rowImpl.setAttrName(ruleAction.getAttrName());
				} else {
					rowImpl.setAttrName(ruleAction.getAttrName());
					rowImpl.setAttrValue(ruleAction.getAttrValue());
				}

				rowImpl.setProcessingStatus(new Number(ruleAction.getProcessingStatus().intValue()));
				newActsIter.insertRow(copyRow);
			}
		} catch (Exception e) {
			s_log.severe("Error in parsing properties for Rule Action  from the XML", e);
			throw new ImportRulesetException("Failed to Import.", RS_BUNDLE_CLASS, IMPORT_FAILURE_RULE_ACTIONS_PROPERTIES_PARSING_ERROR, null, e);
		}

		return actionBroken;
	}

	/**
	 * Looks up a device id by the part of deviceNameType before the first ':', for example
	 * "pager1:EMAIL" gives "pager1". The first matching device wins, and null means no device
	 * matched.
	 */
	private Integer getDeviceID(List<HashMap> allDevices, String deviceNameType) {
		Integer deviceId = null;
		String[] nameTypeArray = deviceNameType.split(":");
		String name = nameTypeArray[0];

		for (HashMap device : allDevices) {
			if (((String) device.get("deviceName")).equals(name)) {
				deviceId = (Integer) device.get("deviceId");
				break;
			}
		}

		return deviceId;
	}
}
