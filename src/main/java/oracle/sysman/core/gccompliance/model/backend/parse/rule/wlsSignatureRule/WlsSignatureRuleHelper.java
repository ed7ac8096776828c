/*
 * Connects the rule import and export interface to EmAgentSideRuleCheckDefDAO for
 * signature-definition checks. Plain import inserts the CheckSourceT's signature definition under
 * the check GUID, overwrite import updates it, and export selects it back into a new CheckSourceT.
 * Each method builds a fresh DAO on the caller's connection, so transaction handling stays with
 * the caller. The overloads that take a RuleT behave the same as those that do not.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.wlsSignatureRule;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleHelper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CheckSourceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;

public class WlsSignatureRuleHelper implements RuleHelper {
	private static Logger log = Logger.getLogger(WlsSignatureRuleHelper.class);

	@Override 
	public void doImport(final Connection conn, final RAW checkGuid, final CheckSourceT xml, final boolean isSystem, final RuleT xmlR) throws SQLException,ParseException {
		EmAgentSideRuleCheckDefDAO dao = new EmAgentSideRuleCheckDefDAO(conn);
		dao.insert(checkGuid, xml.getSignatureDefinition()); 
	}
	
	@Override
	public void doImport(final Connection conn, final RAW checkGuid, final CheckSourceT xml, final boolean isSystem) throws SQLException,ParseException {
		EmAgentSideRuleCheckDefDAO dao = new EmAgentSideRuleCheckDefDAO(conn);
		dao.insert(checkGuid, xml.getSignatureDefinition());
		
	}

	@Override
	public CheckSourceT doExport(final Connection conn, final RAW checkGuid, final boolean isSystem) throws SQLException,ParseException {
		  // The returned CheckSourceT carries only the signature definition. select throws
		  // ParseException when the GUID has no row or has several.
		  CheckSourceT checkSource = FACTORY.createCheckSourceT();
		  EmAgentSideRuleCheckDefDAO dao= new EmAgentSideRuleCheckDefDAO(conn);
		  checkSource.setSignatureDefinition(dao.select(checkGuid));
		  
		return checkSource;
	}

	@Override
	public void doImportWithOverwrite(final Connection conn, final RAW checkGuid,final CheckSourceT xml, final boolean isSystem) throws SQLException, ParseException{
		
		 EmAgentSideRuleCheckDefDAO dao = new EmAgentSideRuleCheckDefDAO(conn);
		 // Overwrite goes through the DAO's update call instead of insert; its failures surface as
		 // ParseException with the updation-failure code.
		 dao.update(checkGuid,xml.getSignatureDefinition());
		 if(log.isFineEnabled()){
			 log.info("WlsSignatureRuleHelper.doImportWithOverwrite(...), Updated agent Side rule check definition for checkGuid" + checkGuid, new Object[]{checkGuid});
		 }
		 
	}

	@Override
	public void doImportWithOverwrite(Connection conn, RAW checkGuid, CheckSourceT xml,
			boolean isSystem, RuleT xmlR) throws SQLException, ParseException {
		 EmAgentSideRuleCheckDefDAO dao = new EmAgentSideRuleCheckDefDAO(conn);
		 // Same update path as the overload without RuleT.
		 dao.update(checkGuid,xml.getSignatureDefinition());
		 if(log.isFineEnabled()){
			 log.info("WlsSignatureRuleHelper.doImportWithOverwrite(...), Updated agent Side rule check definition for checkGuid" + checkGuid, new Object[]{checkGuid});
		 }
	
	}

}
