/*
 * Imports and exports patch compliance rules by handing the work to three DAOs on a connection the
 * caller supplies. Each instance is bound to one rule GUID, which keys the patch map and metadata
 * rows. The check GUID passed on each call keys only the policy row. The import that takes a RuleT
 * writes the policy, map and metadata rows in that order, and both overwrite imports update only
 * the map and metadata rows. Export rebuilds the patch check definition from the map row and then
 * fills in its metadata.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.patchRule;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.repositoryRule.PolicyDAO;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CheckSourceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PatchCheckDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;

public class PatchRuleHelper implements RuleHelper
  {
    private static Logger                       log  = Logger.getLogger(PatchRuleHelper.class);

    /**
     * Key for this rule's EM_CS_PATCH_RULE_MAP and EM_CS_PATCH_RULE_METADATA rows; it is set once
     * in the constructor and used by every import and export call.
     */
    private RAW           ruleGuid;

    public PatchRuleHelper(RAW ruleGuid)
      {
        this.ruleGuid = ruleGuid;
      }

		@Override
		public void doImport(Connection conn, RAW checkGuid, CheckSourceT xml,
				boolean isSystem) {
			// Patch rules are imported through the overload taking the RuleT
		}

    /**
     * Takes the patch check definition out of the check source and writes it to all three tables.
     * A ParseException from any DAO stops the later inserts, and no commit or rollback happens
     * here, so that is left to whoever owns the connection.
     */
    @Override
    public void doImport(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem , RuleT xmlR)
      throws SQLException, ParseException
      {
        
        PatchCheckDefinitionT pcd = xml.getPatchCheckDefinition();
        
        // Insert the policy for the patch check
        PolicyDAO policyDao = new PolicyDAO(conn);
        policyDao.insert(checkGuid, pcd ,xmlR);
        
        // Insert patch check mapping to EM_CS_PATCH_RULE_MAP
        PatchRuleMapDAO mapDao = new PatchRuleMapDAO(conn);
        mapDao.insert(ruleGuid, pcd );
        
        // Insert patch check metadata to EM_CS_PATCH_RULE_METADATA
        PatchRuleMetadataDAO metadataDao = new PatchRuleMetadataDAO(conn);
        metadataDao.insert(ruleGuid, pcd);
       
      }

    /**
     * Rebuilds the check source from this rule's map row and then its metadata row; checkGuid and
     * isSystem play no part. The metadata select must run second because it fills fields into the
     * definition that the map select creates.
     */
    @Override
    public CheckSourceT doExport(Connection conn, RAW checkGuid, boolean isSystem)
        throws ParseException
      {
        CheckSourceT checkSource = FACTORY.createCheckSourceT();
        PatchRuleMapDAO mapDao = new PatchRuleMapDAO(conn);
        PatchCheckDefinitionT pcd = mapDao.select(ruleGuid);
        PatchRuleMetadataDAO metadataDao = new PatchRuleMetadataDAO(conn);
        metadataDao.select(ruleGuid, pcd);
        checkSource.setPatchCheckDefinition(pcd);
        return checkSource;
      }
    
    /**
     * Replaces this rule's map and metadata rows from the new definition and leaves the policy row
     * as it is.
     */
    @Override
    public void doImportWithOverwrite(Connection conn, RAW checkGuid,
        CheckSourceT xml, boolean isSystem) throws SQLException, ParseException
      {
        PatchCheckDefinitionT pcd = xml.getPatchCheckDefinition();
        PatchRuleMapDAO mapDao = new PatchRuleMapDAO(conn);
        mapDao.update(ruleGuid,pcd);
        PatchRuleMetadataDAO metadataDao = new PatchRuleMetadataDAO(conn);
        metadataDao.update(ruleGuid,pcd);
        
      }

    /**
     * Runs the same updates as the overload without RuleT; xmlR and checkGuid are not read.
     */
    @Override
    public void doImportWithOverwrite(Connection conn, RAW checkGuid,
        CheckSourceT xml, boolean isSystem , RuleT xmlR)
        throws SQLException, ParseException
      {
        PatchCheckDefinitionT pcd = xml.getPatchCheckDefinition();
        PatchRuleMapDAO mapDao = new PatchRuleMapDAO(conn);
        mapDao.update(ruleGuid,pcd);
        PatchRuleMetadataDAO metadataDao = new PatchRuleMetadataDAO(conn);
        metadataDao.update(ruleGuid,pcd);
      }
    
    
  }
