/*
 * Applies a compliance standard version's structural changes to the repository database. It first
 * adds subgroups and then standard references to standard groups, then removes references and
 * subgroups, and finally compiles each group that received an insert. Every step resolves group,
 * subgroup and standard GUIDs through DAOs built on the same connection. Inserts are guarded by
 * existence queries, and each group GUID that got an insert is recorded in a shared set, so each
 * group is compiled once at the end rather than after every insert. Delete helpers parse
 * semicolon-separated keys taken from the version's remove map.
 */
package oracle.sysman.core.gccompliance.model.backend.parse;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleImporter;
import oracle.sysman.core.gccompliance.model.backend.parse.standard.ComplianceStandardDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.ComplianceStandardGroupDAO;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.AddStandardReferenceToStandardGroupT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.AddSubGroupWithinStandardGroupT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ImportanceEnumDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RemoveStandardReferenceFromStandardGroupT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RemoveSubGroupFromStandardGroupT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.SubGroupT;

/**
 * Built around one version and one connection: construct it, optionally adjust the maps or flags
 * through the accessors, then call doImport once.
 */
public class ComplianceStandardVersionImporter
{

    private static Logger                    log               = Logger.getLogger(ComplianceStandardVersionImporter.class);

    /**
     * Add/update keys by change type, copied by reference from the version in the constructor.
     */
    private Map<ChangeFilterType,Set<String>> changeVersionMap = null;

    /**
     * Delete keys by change type: RULE entries are "ruleName;targetName", while STANDARD and
     * STANDARDGROUP entries are "name;author;version". The remove helpers read them through their
     * map argument.
     */
    private Map<ChangeFilterType,Set<String>> deleteVersionMap = null;

    /**
     * Supplies the add/remove reference sets and the compliance content name written into the
     * system mapping rows.
     */
    private ComplianceStandardVersion         csv;

    /**
     * Keep track of all the csg being modified. In the end, we want to compile
     * this csg to notify application the change in csg's hierarchy. However the
     * compilation is too slow if we do it at every insert. Therefore we do it
     * at the end.
     */
    private Set<RAW>                         modifiedCsgGuid   = new HashSet<RAW>();

    /**
     * Used directly by the two existence queries; the process methods receive it as a parameter,
     * and this class never closes it.
     */
    private Connection                       conn;

    private String                           pluginID;
    
    private boolean                          useDiffAnalysis   = true;

    /**
     * The add and delete maps are taken from csv here only once, so a later setCsv leaves them
     * pointing at this version's maps.
     */
    public ComplianceStandardVersionImporter(
            Connection conn,
            ComplianceStandardVersion csv,
            String pluginID)
    {
        this.conn = conn;
        this.csv = csv;
        this.pluginID = pluginID;

        changeVersionMap = csv.getAddUpdateHashMap();
        deleteVersionMap = csv.getRemoveLibraryMap();
    }

    /**
     * Adds and removes the references described by the compliance standard
     * version, then compiles the modified csgs.
     * @throws ParseException
     * @throws SQLException
     * 
     */
    public void doImport(List<EmComplianceCsGuidHash> csGuid) throws SQLException, ParseException
    {
        // Additions run before removals, and compilation runs last. An exception from any step
        // skips every step after it, including compilation of groups already modified.
        addReference(conn, csv);
        removeReference(conn, csv);
        compileCsg(conn);
    }

    /**
     * Compiles every csg modified during the import; failures are logged and
     * the remaining csgs are still compiled.
     * @param conn
     */
    private void compileCsg(Connection conn) 
    {
        ComplianceStandardGroupDAO csgDao = new ComplianceStandardGroupDAO(conn);
        // Iterates a HashSet, so groups are compiled in no particular order.
        for (RAW guid : modifiedCsgGuid) {
            try 
            {
                csgDao.compile(guid);
            } 
            catch (SQLException sqle) 
            {
                log.severe("ComplianceStandardVersionImporter.compileCsg(...), SQLException", sqle);
            }
        }
    }

    /**
     * Removes groups first, then standards, then rules. The map must hold a set for each of the
     * three types, because each helper iterates its entry directly.
     */
    private void removeLibrary(Connection conn, Map<ChangeFilterType, Set<String>> deleteVersionMap) throws SQLException,
            ParseException
    {
        removeComplianceStandardGroup(conn, deleteVersionMap);
        removeComplianceStandard(conn, deleteVersionMap);
        removeRule(conn, deleteVersionMap);
    }
    
    /**
     * Same order as the two-argument form, except that rules are removed through the overload that
     * also receives the standard/rule GUID list.
     */
    private void removeLibrary(Connection conn, Map<ChangeFilterType, Set<String>> deleteVersionMap, List<EmComplianceCsGuidHash> csGuid) throws SQLException, ParseException
    {
        removeComplianceStandardGroup(conn, deleteVersionMap);
        removeComplianceStandard(conn, deleteVersionMap);
        removeRule(conn, deleteVersionMap, csGuid);
    }    

    /**
     * Unlinks standard references from groups before unlinking subgroups; neither step adds to the
     * set of groups to compile.
     */
    private void removeReference(Connection conn, ComplianceStandardVersion csv) throws SQLException, ParseException
    {
        removeStandardReferenceFromStandardGroupProcess(conn, csv.getRemoveStandardReferenceToStandardGroup()); // csg - csr
        removeSubGroupFromStandardGroup(conn, csv.getRemoveSubGroupFromStandardGroup()); // csg -  sg
    }

    /**
     * This remove <Remove-standard-reference-from-standard-group> from xml file.
     * @param conn
     * @param removeSet
     * @throws SQLException
     * @throws ParseException
     */
    private void removeStandardReferenceFromStandardGroupProcess(Connection conn, Set<RemoveStandardReferenceFromStandardGroupT> removeSet) throws SQLException, ParseException
    {
        // first find the guid of the csg and the guid of the cs
        ComplianceStandardGroupDAO csgDao = new ComplianceStandardGroupDAO(conn);
        ComplianceStandardDAO csDao = new ComplianceStandardDAO(conn);
        // For each entry, the group and the standard are each resolved by name, author and version
        // (narrowed to int), and then the link between them is removed.
        for (RemoveStandardReferenceFromStandardGroupT remove : removeSet)
        {
            RAW csgGuid = csgDao.getCsgGuid(remove.getStandardGroupName(), remove.getStandardGroupAuthor(), remove.getStandardGroupVersion().intValue());
            StandardReferenceT sr = remove.getStandardReference();
            RAW csGuid = csDao.getCsGuid(sr.getName(), sr.getAuthor(), sr.getVersion().intValue());
            csgDao.removeStandardReferenceFromStandardGroup(csgGuid, csGuid);
        }
    }
    
    private void removeSubGroupFromStandardGroup(Connection conn, Set<RemoveSubGroupFromStandardGroupT> removeSet) throws SQLException, ParseException
    {
        // first find the guid of the csg and the guid of the sg
        ComplianceStandardGroupDAO csgDao = new ComplianceStandardGroupDAO(conn);
        for (RemoveSubGroupFromStandardGroupT remove : removeSet)
        {
            RAW csgGuid = csgDao.getCsgGuid(remove.getStandardGroupName(), remove.getStandardGroupAuthor(), remove.getStandardGroupVersion().intValue());
            // The subgroup is looked up by internal name within the resolved group only, so a
            // subgroup with the same name in another group is not touched.
            RAW subGuid = csgDao.getSubgroupGuid(csgGuid, remove.getSubGroupName());
            csgDao.removeSubGroupFromStandardGroup(csgGuid, subGuid);
        }        
    }

    /**
     * Deletes the rules listed in the delete map, each given as
     * "ruleName;targetName".
     * @param conn
     * @param deleteVersionMap
     * @throws SQLException
     * @throws ParseException
     */
    private void removeRule(Connection conn, Map<ChangeFilterType, Set<String>> deleteVersionMap) throws SQLException, ParseException
    {
        // Entries that do not split into exactly two parts are skipped. For example, "r1;host1"
        // deletes rule r1 on host1, "a;b;c" gives three parts and is skipped, and "r1;" gives one
        // part because split drops trailing empty strings.
        Set<String> rules = deleteVersionMap.get(ChangeFilterType.RULE);
        if (log.isFineEnabled())
        {
            log.info("ComplianceStandardVersionImporter.removeRule(...), rules: " + rules);
        }
        RuleDAO ruleDao = new RuleDAO(conn);
        for (String rule : rules)
        {
            String[] token = rule.split(";");
            if (token.length == 2)
            {
                String ruleName = token[0];
                String targetName = token[1];
                // getRuleGuid takes the target name first, which is the reverse of the order in
                // the key string.
                ruleDao.deleteRule(ruleDao.getRuleGuid(targetName, ruleName));
            }
        }
    }
    
    /**
     * Uses the same key format and skip rule as the two-argument form: the rule GUID is resolved
     * from target and name, then deleted.
     */
    private void removeRule(Connection conn, Map<ChangeFilterType, Set<String>> deleteVersionMap, List<EmComplianceCsGuidHash> csGuid) throws SQLException, ParseException
    {
        Set<String> rules = deleteVersionMap.get(ChangeFilterType.RULE);
        if (log.isFineEnabled())
        {
            log.info("ComplianceStandardVersionImporter.removeRule(...), rules: " + rules);
        }
        RuleDAO ruleDao = new RuleDAO(conn);
        for (String rule : rules)
        {
            String[] token = rule.split(";");
            if (token.length == 2)
            {
                String ruleName = token[0];
                String targetName = token[1];
                RAW guid = ruleDao.getRuleGuid(targetName, ruleName);                
                RuleImporter ri = new RuleImporter();
                ruleDao.deleteRule(guid);
            }
        }
    }

    /**
     * Deletes the compliance standards listed in the delete map, each given as
     * "name;author;version".
     * @param conn
     * @param deleteVersionMap
     * @throws SQLException
     * @throws ParseException
     */
    private void removeComplianceStandard(Connection conn, Map<ChangeFilterType, Set<String>> deleteVersionMap) throws SQLException, ParseException
    {
        // The version part is parsed with Integer.valueOf, so a non-numeric third part throws
        // NumberFormatException and stops the loop, leaving earlier standards already removed. For
        // example, "CS1;admin;2" resolves standard CS1 by author admin at version 2.
        Set<String> csSet = deleteVersionMap.get(ChangeFilterType.STANDARD);
        ComplianceStandardDAO csDao = new ComplianceStandardDAO(conn);
        for (String cs : csSet)
        {
            String[] token = cs.split(";");
            if (token.length == 3)
            {
                String csName = token[0];
                String author = token[1];
                int version = Integer.valueOf(token[2]);
                csDao.removeForce(csDao.getCsGuid(csName, author, version));
            }
        }
    }

    /**
     * Deletes the compliance standard groups listed in the delete map, each
     * given as "name;author;version".
     * @param conn
     * @param deleteVersionMap
     * @throws SQLException
     * @throws ParseException
     */
    private void removeComplianceStandardGroup(Connection conn, Map<ChangeFilterType, Set<String>> deleteVersionMap) throws ParseException, SQLException
    {
        // Same three-part format and skip rule as for standards. Each group is resolved by name,
        // author and version and then deleted.
        Set<String> csgSet = deleteVersionMap.get(ChangeFilterType.STANDARDGROUP);
        ComplianceStandardGroupDAO csgDao = new ComplianceStandardGroupDAO(conn);
        for (String csg : csgSet)
        {
            String[] token = csg.split(";");
            if (token.length == 3)
            {
                String csgName = token[0];
                String author = token[1];
                int version = Integer.valueOf(token[2]);
                csgDao.deleteComplianceStandardGroup(csgDao.getCsgGuid(csgName, author, version));
            }
        }
    }

    /**
     * Subgroups are added before references because a reference can name a subgroup path whose
     * last element must already exist in order to be resolved as its parent.
     */
    private void addReference(Connection conn, ComplianceStandardVersion csv) throws SQLException, ParseException
    {
        addSubgroupWithinStandardgroupProcess(conn, csv.getAddSubgroupWithinStandardgroup()); // csg (parent) - sg (child)
        addStandardReferenceToStandardGroupProcess(conn, csv.getAddStandardReferenceToStandardGroup()); // csg (parent) - csr (child)
    }

    /**
     * This is the <Add-standard-reference-to-standard-group> tag in Compliance
     * Standard Group type.
     * @param conn
     * @param asrSet
     * @throws SQLException
     * @throws ParseException
     */
    private void addStandardReferenceToStandardGroupProcess(Connection conn, Set<AddStandardReferenceToStandardGroupT> asrSet) throws SQLException, ParseException
    {
        ComplianceStandardGroupDAO csgDao = new ComplianceStandardGroupDAO(conn);
        ComplianceStandardDAO csDao = new ComplianceStandardDAO(conn);        
        for (AddStandardReferenceToStandardGroupT asr : asrSet)
        {
            // Group and standard are each resolved from name, author and version, with the version
            // narrowed to int.
            RAW csgGuid = csgDao.getCsgGuid(asr.getStandardGroupName(), asr.getStandardGroupAuthor(), asr.getStandardGroupVersion().intValue());
            StandardReferenceT sr = asr.getStandardReference();
            RAW csGuid = csDao.getCsGuid(sr.getName(), sr.getAuthor(), sr.getVersion().intValue());
            
            /* Find the parent guid */
            List<String> subgroup = new ArrayList<String>();
            // With no subgroup path, the list stays empty and the reference hangs directly under
            // the group.
            if (asr.getSubGroupListInfo() != null) 
            {
                
                subgroup = asr.getSubGroupListInfo().getSubGroupElem();
            }
            RAW parentGuid = null;
            if (!subgroup.isEmpty()) // not empty
            {
                // Only the last name in the path is looked up, as the direct parent. For example,
                // the path [A, B] places the reference under subgroup B of this group.
                parentGuid = csgDao.getSubgroupGuid(csgGuid, subgroup.get(subgroup.size()-1));
            } 
            else // empty
            {
                parentGuid = csgGuid;
            }
            
            /* Check for insertion */
            if (!this.isStandardReferenceExist(csgGuid, parentGuid, csGuid))
            {
                // Reached only when the standard is nowhere in the group's tree, because the check
                // walks the whole hierarchy from the group rather than just the chosen parent. The
                // new entry is positioned one past the parent's hierarchy count; for example, a
                // count of 3 gives 4.
                int parentCount = csgDao.getHierarchyCount(parentGuid);
                csDao.insertComplianceStandardGroup(csgGuid, parentGuid, csGuid, parentCount + 1);
                // Recorded so that compileCsg compiles this group once at the end of the import.
                modifiedCsgGuid.add(csgGuid);
            }
            
            /* To insert in em_cs_cc_csg_csref_map */
            if (csgDao.isSystem(csgGuid)) 
            {
                // For system groups, the content-to-reference mapping insert is attempted even
                // when the reference already existed, so it runs on every import of this entry.
                String name = csv.getComplianceContent().getName(); 
                String csgIname = asr.getStandardGroupName();
                String auth = asr.getStandardGroupAuthor();
                int csgVersion = asr.getStandardGroupVersion().intValue();
                String csIname = sr.getName();
                String csAuthor = sr.getAuthor();
                int csVersion = sr.getVersion().intValue();
                csgDao.insertEmCSsCcCsgCsrefMap(name, csgIname, auth, csgVersion, csIname, csAuthor, csVersion);
            }
        }
    }

    /**
     * We use a comparator because the order of parsing is not the same as the
     * order it is stored in the xml. Therefore we need to sort out in order to
     * be able for it to work.
     */
    private Set<AddSubGroupWithinStandardGroupT> sortAddSubgroupWithinStandardgroup(Set<AddSubGroupWithinStandardGroupT> unorder)
    {
        // Entries whose order values compare equal count as duplicates in the TreeSet, and only
        // the first one added is kept.
        TreeSet<AddSubGroupWithinStandardGroupT> order = new TreeSet<AddSubGroupWithinStandardGroupT>(new AddSubgroupWithinStandardgroupCompare());
        order.addAll(unorder); // This will also sort the result.
        return order;
    }
    
    public void setDeleteVersionMap(Map<ChangeFilterType, Set<String>> deleteVersionMap) {
        this.deleteVersionMap = deleteVersionMap;
    }
    
    public Map<ChangeFilterType, Set<String>> getDeleteVersionMap() {
        return deleteVersionMap;
    }
    
    public void setUseDiffAnalysis(boolean useDiffAnalysis) {
        this.useDiffAnalysis = useDiffAnalysis;
    }
    
    
    public boolean isUseDiffAnalysis() {
        return useDiffAnalysis;
    }

    /**
     * Orders subgroup additions by the natural ordering of their order value.
     */
    class AddSubgroupWithinStandardgroupCompare implements Comparator<AddSubGroupWithinStandardGroupT>
    {

        @Override
        public int compare(AddSubGroupWithinStandardGroupT o1, AddSubGroupWithinStandardGroupT o2)
        {
            return o1.getOrder().compareTo(o2.getOrder());
        }
    }

    /**
     * This is the <Add-subgroup-within-standardgroup-tag> in Compliance Standard
     * Group type.
     * @param conn
     * @param sgSet
     * @throws SQLException
     * @throws ParseException
     */
    private void addSubgroupWithinStandardgroupProcess(Connection conn, Set<AddSubGroupWithinStandardGroupT> sgSet) throws SQLException, ParseException
    {
        // Sorting makes a subgroup added earlier in the sequence available as the parent of a
        // later one.
        sgSet = sortAddSubgroupWithinStandardgroup(sgSet);
        for (AddSubGroupWithinStandardGroupT sg : sgSet)
        {
            ComplianceStandardGroupDAO csgDao = new ComplianceStandardGroupDAO(conn);
            RAW csgGuid = csgDao.getCsgGuid(sg.getStandardGroupName(), sg.getStandardGroupAuthor(), sg.getStandardGroupVersion().intValue());
            SubGroupT subgroup = sg.getSubGroup();

            /* Find the parent guid */            
            RAW parentGuid = null;
            // Unlike the reference path, this check also tolerates a present list info whose
            // element list is null or empty; either case places the subgroup directly under the
            // group.
            if (sg.getSubGroupListInfo() != null && sg.getSubGroupListInfo().getSubGroupElem() != null 
                    && sg.getSubGroupListInfo().getSubGroupElem().size() > 0) 
            {
                List<String> subGroupElement = sg.getSubGroupListInfo().getSubGroupElem();
                parentGuid = csgDao.getSubgroupGuid(csgGuid, subGroupElement.get(subGroupElement.size()-1));
            } 
            else
            {
                parentGuid = csgGuid;
            }
            
            /* Check for insertion */
            String subgroupIname = subgroup.getName();
            // Existence is checked by internal name across the whole group, not just under the
            // parent, so a name already used anywhere in the group is not added again.
            if (!isSubgroupExist(csgGuid, subgroupIname))
            {
                String subgroupDname = subgroup.getDisplayName().getValue();
                // A new subgroup is always inserted at child position 1.
                int childPosition = 1;
                String description = null;
                if (subgroup.getDescription() != null && subgroup.getDescription().getValue() != null)
                {
                    description = subgroup.getDescription().getValue();
                }
                // The URL is passed through CSRUtil.validateWebURL, and its result replaces the
                // value read from the subgroup.
                String referenceUrl = subgroup.getReferenceURL();
                /* validation of web url */
                referenceUrl = CSRUtil.validateWebURL(referenceUrl);

                // Importance maps HIGH to 1 and NORMAL to 2; any other value maps to 3.
                int importanceLevel = 2;

                ImportanceEnumDef importance = subgroup.getImportance();
                importance = subgroup.getImportance();
                if (importance.equals(ImportanceEnumDef.HIGH))
                {
                    importanceLevel = 1;
                }
                else if (subgroup.getImportance().equals(ImportanceEnumDef.NORMAL))
                {
                    importanceLevel = 2;
                }
                else
                {
                    importanceLevel = 3;
                }
                
                /* Nlsid */
                String subgroupDnameNlsid = subgroup.getDisplayName().getNlsid();               
                // When absent, the description's nlsid defaults to an empty string, while the
                // description itself stays null.
                String descriptionNlsid = "";
                if (subgroup.getDescription() != null && subgroup.getDescription().getNlsid() != null)
                {
                    descriptionNlsid = subgroup.getDescription().getNlsid();                    
                }
                
                /* Insertion */
                csgDao.addSubGroup(csgGuid, parentGuid, subgroupIname, subgroupDname, childPosition, description, referenceUrl, importanceLevel, subgroupDnameNlsid, descriptionNlsid);
                
                // Only groups that actually got a new subgroup are queued for compilation.
                modifiedCsgGuid.add(csgGuid);
            }
            
            /* To insert in em_cs_cc_csg_sg_map */
            if (csgDao.isSystem(csgGuid)) 
            {
                // As with references, the content-to-subgroup mapping insert for system groups is
                // attempted whether or not the subgroup was inserted just now.
                String name = csv.getComplianceContent().getName(); // from xml
                String csgIname = sg.getStandardGroupName(); // from xml
                String author = sg.getStandardGroupAuthor(); // from xml
                int version = sg.getStandardGroupVersion().intValue(); // to int from xml
                csgDao.insertEmCsCcCsgSgMap(name, csgIname, author, version, subgroupIname);              
            }
        }
    }    

    /**
     * @param csgGuid
     *            csg guid
     * @param parentGuid
     * @param csGuid
     *            Csr guid
     * @return boolean indicate whether the standard reference exists in the
     *         hierarchy of the csg
     */
    public boolean isStandardReferenceExist(RAW csgGuid, RAW parentGuid, RAW csGuid) throws SQLException
    {
        // A SQLException is logged and rethrown, so the caller does not try the insert.
        boolean value = false;
        // The query walks down from rows whose parent is the group through all their descendants
        // and counts rows whose child is the standard with child_type 1. Bind 1 is the standard
        // and bind 2 is the group, matching the placeholder order.
        OraclePreparedStatement ps = null;
        OracleResultSet rs = null;
        int count = 0;
        // Select the parent and child from the hierarchy list
        String sql = // 
                " SELECT count(1) " // 
                        + " FROM em_csg_hierarchy "
                        + " WHERE child_type = 1 AND child_guid = ? " //STANDARD 
                        + " START WITH parent_guid = ? "
                        + " CONNECT BY PRIOR child_guid = parent_guid ";
        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(sql);
            ps.setRAW(1, csGuid);
            ps.setRAW(2, csgGuid);
            rs = (OracleResultSet) ps.executeQuery();
            // count(1) yields a single row, so count becomes that number; any value above zero
            // means the standard is already in the tree.
            if (rs.next())
            {
                count = rs.getInt(1);
            }
            if (count > 0)
            {
                value = true;
            }
        }
        catch (SQLException e)
        {
            log.warning("ComplianceStandardVersionImporter.isStandardReferenceExist(...), SQLException", e);
            throw e;
        }
        finally
        {
            // The result set is closed before its statement, on both success and failure.
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
        }
        return value;
    }

    /**
     * Returns true when the group's subgroup table has at least one row with this internal name. A
     * SQLException is logged with the name and then rethrown.
     */
    public boolean isSubgroupExist(RAW csgGuid, String subgroupIname) throws SQLException
    {
        // A SQLException is logged and rethrown, so the caller does not add the subgroup.
        boolean value = false;
        OraclePreparedStatement ps = null;
        OracleResultSet rs = null;
        int count = 0;
        // Count the subgroups of the csg with the given internal name
        String sql = // 
        " SELECT count(1) "
                + " FROM em_csg_subgroup "
                + " WHERE CSG_GUID = ? and "
                + " SUBGROUP_INAME = ?";
        try
        {
            ps = (OraclePreparedStatement) conn.prepareStatement(sql);
            ps.setRAW(1, csgGuid);
            ps.setString(2, subgroupIname);
            rs = (OracleResultSet) ps.executeQuery();
            if (rs.next())
            {
                count = rs.getInt(1);
            }
            if (count > 0)
            {
                value = true;
            }
        }
        catch (SQLException e)
        {
            log.severe("ComplianceStandardVersionImporter.isSubgroupExist(...), SQLException : Unable to check the existence of subGroup against sg_iname=" + subgroupIname, e);
            throw e;

        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
        }
        return value;
    }

    /**
     * Replaces the add/update map taken from the version in the constructor.
     */
    public void setChangeVersionMap(Map<ChangeFilterType, Set<String>> changeVersionMap) {
        this.changeVersionMap = changeVersionMap;
    }
    
    public Map<ChangeFilterType, Set<String>> getChangeVersionMap() {
        return changeVersionMap;
    }

    public void setCsv(ComplianceStandardVersion csv) {
        this.csv = csv;
    }
    
    public ComplianceStandardVersion getCsv() {
        return csv;
    }

    /**
     * Replacing the set discards the group GUIDs gathered so far, and compileCsg iterates
     * whichever set is held when it runs.
     */
    public void setModifiedCsgGuid(Set<RAW> modifiedCsgGuid) {
        this.modifiedCsgGuid = modifiedCsgGuid;
    }
    
    public Set<RAW> getModifiedCsgGuid() {
        return modifiedCsgGuid;
    }

    /**
     * The existence queries read this field at call time, while doImport passes the same field to
     * every step.
     */
    public void setConn(Connection conn) {
        this.conn = conn;
    }
    
    public Connection getConn() {
        return conn;
    }

}
