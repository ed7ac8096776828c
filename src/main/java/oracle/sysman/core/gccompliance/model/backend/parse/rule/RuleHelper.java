/*
 * Declares the operations each rule-type helper offers for moving a rule's check source between
 * the database and the JAXB model: import, import with overwrite, and export returning a
 * CheckSourceT. RuleExporter picks an implementation by RuleType and calls doExport with the check
 * guid it read from RuleDAO.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CheckSourceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ObjectFactory;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;

public interface RuleHelper
   {
   /**
    * Interface fields are implicitly public static final, so every implementing class shares this
    * single ObjectFactory.
    */
   ObjectFactory FACTORY = new ObjectFactory();

   public void doImport(Connection conn, RAW ruleGuid, CheckSourceT check, boolean isSystem) throws SQLException, ParseException;

   public void doImport(Connection conn, RAW ruleGuid, CheckSourceT check, boolean isSystem, RuleT rule) throws SQLException, ParseException;
   
   public CheckSourceT doExport(Connection conn, RAW ruleGuid, boolean isSystem) throws SQLException, ParseException;
   
   public void doImportWithOverwrite(Connection conn, RAW ruleGuid, CheckSourceT check, boolean isSystem)
      throws SQLException, ParseException;
      
   public void doImportWithOverwrite(Connection conn, RAW ruleGuid, CheckSourceT check, boolean isSystem, RuleT rule) throws SQLException, ParseException;
   }//end of interface RuleHelper
