/*
 * Builds the JAXB body of a compliance standard document from database rows, starting with the
 * hierarchy rows whose parent is the given standard GUID. Each row's CHILD_TYPE selects a standard
 * include, a rule folder or a rule reference, and rule folders recurse by running the same
 * hierarchy query with the folder's GUID as parent. The overloads that take sets also record, in
 * caller-owned sets, the GUIDs of the rules and standards that are referenced. Whether a GUID is
 * recorded depends on isSystemUser and on an IS_SYSTEM flag that the reference builders store in
 * instance fields, so each flag must be read right after the builder call that set it. Each method
 * turns its own SQLException into a ParseException carrying its own error code.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.standard;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.BodyT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString128Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString800Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ImportanceEnumDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.IncludeT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleFolderT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleReferenceT;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Generates the body of compliance standard xml according to compliance
 * standard schema
 */
public class CsBodyDAO
        extends BaseDAO
{
    /**
     * Names of the named bind variables; P_CS_GUID is bound to a standard's GUID in generateCsBody
     * and to a folder's GUID when generateRuleFolder reuses the hierarchy query.
     */
    private static final String P_CS_GUID = "P_CS_GUID";
    private static final String P_RULE_GUID = "P_RULE_GUID";
    private static final String P_FOLDER_GUID = "P_FOLDER_GUID";

    /**
     * Leaves isSystemUser at its default of true, so the collecting overloads record every child
     * rule and standard GUID and rule references carry their GUID.
     */
    public CsBodyDAO(Connection conn)
    {
        super(conn);
    }

    /**
     * With isSystemUser false, rule references get no GUID and the collecting overloads record a
     * child only when its IS_SYSTEM value is 0.
     */
    public CsBodyDAO(Connection conn, boolean isSystemUser)
    {
        super(conn);
        this.isSystemUser = isSystemUser;
    }

    /**
     * Field initializers run before the constructor body, so the assignment in the two-argument
     * constructor overrides this default.
     */
    private boolean isSystemUser = true;
    /**
     * Shared instance state: generateRuleReference stores the fetched rule's IS_SYSTEM here and
     * the collecting methods read it right after that call, so no other rule lookup may run in
     * between.
     */
    private int isRuleSystemDefined = 0;
    /**
     * Set by generateStandardReference from the fetched standard's IS_SYSTEM and read by the
     * collecting generateCsBody right after that call to decide whether to record the child
     * standard.
     */
    private int isICSSystemDefined = 0;

    private static Logger log = Logger.getLogger(CsBodyDAO.class);

    /**
     * Generates body of CS xml
     */
    public BodyT generateCsBody(RAW csGuid) throws SQLException, ParseException
    {
        // Elements are appended in the order the hierarchy query returns rows, so that order
        // becomes the document order.
        BodyT csBody = FACTORY.createBodyT();
        List bodyElements = csBody.getBodyElement();

        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        // Only SQLExceptions raised directly here are caught; the helper methods already turn
        // theirs into ParseException, which passes through with the helper's own error code.
        try
        {
            stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.CS_HIERARCHY_SELECT);
            stmt.setRAWAtName(P_CS_GUID, csGuid);
            rs = (OracleResultSet) stmt.executeQuery();

            while (rs.next())
            {
                int childType = rs.getNUMBER("CHILD_TYPE").intValue();
                RAW childGuid = rs.getRAW("CHILD_GUID");
                // A null IMPORTANCE_LEVEL maps to 1, which is LOW, here and in the rule folder
                // readers of this column.
                int importance = rs.getNUMBER("IMPORTANCE_LEVEL") == null ? 1 : rs
                        .getNUMBER("IMPORTANCE_LEVEL").intValue(); // Default
                // mapped
                // to
                // low
                // Importance
                switch (childType)
                {
                // Codes 1, 2 and 3 are standard, rule folder and rule; a row with any other code
                // matches no case and adds nothing.
                case 1: // CS
                    IncludeT csReference = generateStandardReference(childGuid, importance);
                    bodyElements.add(csReference);
                    break;
                case 2: // RF
                    RuleFolderT ruleFolder = generateRuleFolder(childGuid, importance);
                    bodyElements.add(ruleFolder);
                    break;
                case 3: // RULE
                    RuleReferenceT ruleRef = generateRuleReference(childGuid, importance);
                    bodyElements.add(ruleRef);
                    break;
                }
            }
        }
        catch (SQLException e)
        {
            // log exception
            log.severe("CsBodyDAO.generateCsBody(...), SQLException : " + "Error fetching CS_Hierarchy details against csGuid="
                    + csGuid, e);
            // throw parse exception
            throw new ParseException(ErrorConstants.CSH_FETCH_FAILURE);
        }
        finally
        {
            // Runs on success and on failure, so the statement and result set are released even
            // when a ParseException is thrown.
            JDBCUtil.close(stmt, rs);
        }
        return csBody;
    }

    /**
     * Generates body of CS xml
     */
    public BodyT generateCsBody(RAW csGuid, Set<RAW> facetList, Set<RAW> ruleList, Set<RAW> standardList)
            throws SQLException, ParseException
    {
        // Same traversal as the one-argument overload, but it also adds GUIDs to the caller's
        // sets, which are changed in place and shared across the recursion.
        BodyT csBody = FACTORY.createBodyT();
        List bodyElements = csBody.getBodyElement();
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        try
        {
            stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.CS_HIERARCHY_SELECT);
            stmt.setRAWAtName(P_CS_GUID, csGuid);
            rs = (OracleResultSet) stmt.executeQuery();

            while (rs.next())
            {
                int childType = rs.getNUMBER("CHILD_TYPE").intValue();
                RAW childGuid = rs.getRAW("CHILD_GUID");
                // A null IMPORTANCE_LEVEL maps to 1, which is LOW, as in the other overload.
                int importance = rs.getNUMBER("IMPORTANCE_LEVEL") == null ? 1 : rs
                        .getNUMBER("IMPORTANCE_LEVEL").intValue();
                switch (childType)
                {
                case 1: // CS
                    // This call must precede the check below because it is what sets
                    // isICSSystemDefined for this child.
                    IncludeT csReference = generateStandardReference(childGuid, importance);
                    // add child to set
                    if (!(isSystemUser))
                    { // this is possible for a
                      // system defined icg child
                      // added to custom icg
                      if (isICSSystemDefined == 0)
                        standardList.add(childGuid);
                    }
                    else
                    {
                        // A system user records every included standard, whatever its IS_SYSTEM
                        // value.
                        standardList.add(childGuid);
                    }
                    bodyElements.add(csReference);
                    break;
                case 2: // RF
                    // The sets are passed down so rules found at any depth inside the folder are
                    // recorded in the same ruleList.
                    RuleFolderT ruleFolder = generateRuleFolder(childGuid, importance, facetList, ruleList,
                            standardList);
                    bodyElements.add(ruleFolder);
                    break;
                case 3: // RULE
                    // This call sets isRuleSystemDefined, which the test just below reads for this
                    // same rule.
                    RuleReferenceT ruleRef = generateRuleReference(childGuid, importance);
                    // add child to set
                    if (!(isSystemUser))
                    { // this is possible for a
                      // system defined rule
                      // added to custom ruleFolder
                      if (isRuleSystemDefined == 0)
                        ruleList.add(childGuid);
                    }
                    else
                    {
                        // A system user records every rule reference, whatever its IS_SYSTEM
                        // value.
                        ruleList.add(childGuid);
                    }
                    bodyElements.add(ruleRef);
                    break;
                }
            }
        }
        catch (SQLException e)
        {
            // log exception
            log.severe("CsBodyDAO.generateCsBody(...), SQLException : ", e);
            // throw parse exception
            throw new ParseException(ErrorConstants.CSH_FETCH_FAILURE);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return csBody;
    }

    /**
     * Forms the RuleReferenceT for the last level in case of CS xml from the
     * record existing in CS_Hierarchy table
     */
    public RuleReferenceT generateRuleReference(RAW childGuid, int importance) throws SQLException, ParseException
    {
        // If the rule query returns no row, this object is returned without name, target type or
        // importance.
        RuleReferenceT xml = FACTORY.createRuleReferenceT();
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        try
        {
            stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.RULE_REF_SELECT);
            stmt.setRAWAtName(P_RULE_GUID, childGuid);
            rs = (OracleResultSet) stmt.executeQuery();
            if (rs.next())
            {
                xml.setName(rs.getString("RULE_INAME"));
                xml.setTargetType(rs.getString("TARGET_TYPE"));
                // Only system users get the rule GUID written into the reference.
                if (isSystemUser == true)
                    xml.setRuleGuid(rs.getRAW("RULE_GUID").stringValue());

                // import definition if user not system
                isRuleSystemDefined = rs.getInt("IS_SYSTEM");

                // Maps 3 to HIGH, 2 to NORMAL and 1 to LOW; any other value, for example 5, leaves
                // def null and null is passed to setImportance.
                ImportanceEnumDef def = null;
                if (importance == 3)
                    def = ImportanceEnumDef.HIGH;
                else if (importance == 2)
                    def = ImportanceEnumDef.NORMAL;
                else if (importance == 1)
                    def = ImportanceEnumDef.LOW;
                // set importance on the basis of numeric value received in
                // importance
                xml.setImportance(def);
            }
        }
        catch (SQLException e)
        {
            // log exception
            log.severe("CsBodyDAO.generateRuleReference(...), SQLException : "
                    + "Error fetching Rule reference details against Rule_Guid=" + childGuid, e);
            // throw parse exception
            throw new ParseException(ErrorConstants.RULE_FETCH_FAILURE);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return xml;
    }

    /**
     * Forms the standardReferenceT for the last level in case of CS xml from
     * the record existing in CS_Hierarchy table
     */
    public IncludeT generateStandardReference(RAW childGuid, int importance) throws SQLException, ParseException
    {
        // If the standard query returns no row, the include is returned with none of its fields
        // set and isICSSystemDefined keeps its previous value.
        IncludeT xml = FACTORY.createIncludeT();
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        try
        {
            stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.STANDARD_REF_SELECT);
            stmt.setRAWAtName(P_CS_GUID, childGuid);
            rs = (OracleResultSet) stmt.executeQuery();
            if (rs.next())
            {
                xml.setName(rs.getString("CS_INAME"));

                xml.setAuthor(rs.getString("AUTHOR"));
                // VERSION is read as an int before being widened to BigInteger, so a value of 7
                // becomes BigInteger 7.
                xml.setVersion(BigInteger.valueOf(rs.getNUMBER("VERSION").intValue()));
                // Stored for the collecting generateCsBody, which reads it right after this method
                // returns.
                isICSSystemDefined = rs.getInt("IS_SYSTEM");
                // Same mapping as in generateRuleReference: 3, 2 and 1 give HIGH, NORMAL and LOW,
                // and anything else sets null.
                ImportanceEnumDef def = null;
                if (importance == 3)
                    def = ImportanceEnumDef.HIGH;
                else if (importance == 2)
                    def = ImportanceEnumDef.NORMAL;
                else if (importance == 1)
                    def = ImportanceEnumDef.LOW;
                // set importance on the basis of numeric value received in
                // importance
                xml.setImportance(def);
            }
        }
        catch (SQLException e)
        {
            // log exception
            log.severe("CsBodyDAO.generateStandardReference(...), SQLException : Error fetching"
                    + " Standard Reference details agaisnt CS_GUID=" + childGuid, e);
            // throw parse exception
            throw new ParseException(ErrorConstants.CS_FETCH_FAILURE);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return xml;
    }

    /**
     * Forms the RuleFolderT for the last level in case of CS xml from the
     * record existing in CS_Hierarchy table
     */
    public RuleFolderT generateRuleFolder(RAW childGuid, int importance) throws SQLException, ParseException
    {
        // Children of this folder are built with the non-collecting helpers, so this overload
        // records no GUIDs anywhere in its subtree.
        RuleFolderT xml = FACTORY.createRuleFolderT();
        List bodyElements = xml.getBodyElement();
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        try
        {
            // find rule folder details
            stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.RULE_FOLDER_SELECT);
            stmt.setRAWAtName(P_FOLDER_GUID, childGuid);
            rs = (OracleResultSet) stmt.executeQuery();
            // Child rows are only fetched when the folder row exists, so an unknown folder GUID
            // yields an empty, unnamed folder.
            if (rs.next())
            {
                xml.setName(rs.getString("RULEFOLDER_INAME"));

                // set descriptionT
                DisplayString800Def desc = FACTORY.createDisplayString800Def();
                desc.setValue(rs.getString("DESCRIPTION"));
                desc.setNlsid(rs.getString("DESCRIPTION_NLSID"));
                xml.setDescription(desc);

                DisplayString128Def dname = FACTORY.createDisplayString128Def();
                dname.setValue(rs.getString("RULEFOLDER_DNAME"));
                dname.setNlsid(rs.getString("RULEFOLDER_DNAME_NLSID"));
                xml.setDisplayName(dname);

                // 3, 2 and 1 map to HIGH, NORMAL and LOW; other values set a null importance.
                ImportanceEnumDef def = null;
                if (importance == 3)
                    def = ImportanceEnumDef.HIGH;
                else if (importance == 2)
                    def = ImportanceEnumDef.NORMAL;
                else if (importance == 1)
                    def = ImportanceEnumDef.LOW;
                // set importance on the basis of numeric value received in
                // importance
                xml.setImportance(def);

                // The folder's own statement and result set are closed before the variables are
                // reused, because the finally block can only close the second pair.
                xml.setReferenceURL(rs.getString("REFERENCE_URL"));
                // find CS_hierarchy details
                if (stmt != null)
                    stmt.close();
                if (rs != null)
                    rs.close();
                // The hierarchy query is keyed by parent GUID, so binding the folder GUID to
                // P_CS_GUID returns the folder's children.
                stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.CS_HIERARCHY_SELECT);
                stmt.setRAWAtName(P_CS_GUID, childGuid);
                rs = (OracleResultSet) stmt.executeQuery();
                // Each nested folder recurses while this result set stays open, so one statement
                // and cursor are held per level of nesting.
                while (rs.next())
                {
                    int childType = rs.getNUMBER("CHILD_TYPE").intValue();
                    RAW childguid = rs.getRAW("CHILD_GUID");
                    int importancerf = rs.getNUMBER("IMPORTANCE_LEVEL") == null ? 1 : rs
                            .getNUMBER("IMPORTANCE_LEVEL").intValue();

                    // All three child types are handled here, so a folder can hold standards,
                    // folders and rules.
                    switch (childType)
                    {
                    case 1: // CS
                        IncludeT csReference = generateStandardReference(childguid, importancerf);
                        bodyElements.add(csReference);
                        break;
                    case 2: // RF
                        RuleFolderT ruleFolder = generateRuleFolder(childguid, importancerf);
                        bodyElements.add(ruleFolder);
                        break;
                    case 3: // RULE
                        RuleReferenceT ruleRef = generateRuleReference(childguid, importancerf);
                        bodyElements.add(ruleRef);
                        break;
                    default:
                    }
                }
            }
        }
        catch (SQLException e)
        {
            // log exception
            log.severe("CsBodyDAO.generateRuleFolder(...), SQLException :"
                    + " Error generating rule folder against FOLDER_GUID=" + childGuid, e);
            // throw parse exception
            throw new ParseException(ErrorConstants.RF_FETCH_FAILURE);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return xml;
    }

    /**
     * Forms the RuleFolderT for the in-between levels in case of CS xml from
     * the record existing in CS_Hierarchy table
     */
    public RuleFolderT generateRuleFolder(RAW childGuid, int importance, Set<RAW> facetList, Set<RAW> ruleList,
            Set<RAW> standardList) throws SQLException, ParseException
    {
        // Collecting version of the folder builder, called from the collecting generateCsBody and
        // from itself for nested folders.
        RuleFolderT xml = FACTORY.createRuleFolderT();
        List bodyElements = xml.getBodyElement();
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        try
        {
            // find rule folder details
            stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.RULE_FOLDER_SELECT);
            stmt.setRAWAtName(P_FOLDER_GUID, childGuid);
            rs = (OracleResultSet) stmt.executeQuery();
            if (rs.next())
            {
                xml.setName(rs.getString("RULEFOLDER_INAME"));

                // set descriptionT
                DisplayString800Def desc = FACTORY.createDisplayString800Def();
                desc.setValue(rs.getString("DESCRIPTION"));
                desc.setNlsid(rs.getString("DESCRIPTION_NLSID"));
                xml.setDescription(desc);

                DisplayString128Def dname = FACTORY.createDisplayString128Def();
                dname.setValue(rs.getString("RULEFOLDER_DNAME"));
                dname.setNlsid(rs.getString("RULEFOLDER_DNAME_NLSID"));
                xml.setDisplayName(dname);

                // Same 3, 2, 1 to HIGH, NORMAL, LOW mapping; other values set a null importance.
                ImportanceEnumDef def = null;
                if (importance == 3)
                    def = ImportanceEnumDef.HIGH;
                else if (importance == 2)
                    def = ImportanceEnumDef.NORMAL;
                else if (importance == 1)
                    def = ImportanceEnumDef.LOW;
                // set importance on the basis of numeric value received in
                // importance
                xml.setImportance(def);

                // Closing the first pair here keeps the finally block responsible only for the
                // hierarchy statement opened next.
                xml.setReferenceURL(rs.getString("REFERENCE_URL"));
                // find CS_hierarchy details
                if (stmt != null)
                    stmt.close();
                if (rs != null)
                    rs.close();
                // Lists this folder's children by binding its GUID as the parent in the hierarchy
                // query.
                stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.CS_HIERARCHY_SELECT);
                stmt.setRAWAtName(P_CS_GUID, childGuid);
                rs = (OracleResultSet) stmt.executeQuery();
                while (rs.next())
                {
                    int childType = rs.getNUMBER("CHILD_TYPE").intValue();
                    RAW childguid = rs.getRAW("CHILD_GUID");
                    int importancerf = rs.getNUMBER("IMPORTANCE_LEVEL") == null ? 1 : rs
                            .getNUMBER("IMPORTANCE_LEVEL").intValue();
                    // Only folders and rules are handled; a row with child type 1 reaches default
                    // and adds nothing to this folder.
                    switch (childType)
                    {
                    case 2: // RF
                        // Recursing with the same sets lets rules in deeper folders land in the
                        // one ruleList built by the caller.
                        RuleFolderT ruleFolder = generateRuleFolder(childguid, importancerf, facetList, ruleList,
                                standardList);
                        bodyElements.add(ruleFolder);
                        break;
                    case 3: // RULE
                        // This call sets isRuleSystemDefined for childguid, which the check below
                        // depends on.
                        RuleReferenceT ruleRef = generateRuleReference(childguid, importancerf);
                        // here depending on isSystemUser and isRuleSystemDef
                        // only import definitions
                        if (!(isSystemUser))
                        { // this is possible for a system defined rule added to
                          // custom ruleFolder
                            if (isRuleSystemDefined == 0)
                                ruleList.add(childguid);
                        }
                        else
                        {
                            // For a system user the rule is recorded even when it is
                            // system-defined.
                            ruleList.add(childguid);
                        }
                        bodyElements.add(ruleRef);
                        break;
                    default:
                    }
                }
            }
        }
        catch (SQLException e)
        {
            // log exception
            log.severe("CsBodyDAO.generateRuleFolder(...), SQLException : ", e);
            // throw parse exception
            throw new ParseException(ErrorConstants.RF_FETCH_FAILURE);
        }
        finally
        {
            // Closes the hierarchy statement and result set, or the folder pair if the failure
            // happened before they were swapped.
            JDBCUtil.close(stmt, rs);
        }
        return xml;
    }
}
