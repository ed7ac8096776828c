/*
 * Reads and writes compliance standard groups in the repository over the JDBC connection held by
 * the superclass. select turns the single EM_COMPLIANCE_GROUP row for a GUID into a JAXB
 * StandardGroupT, and isSystem(RAW) builds on it. getCsgGuid and standardGroupExist find groups by
 * internal name, author and version. The remove and delete methods first clear the matching map
 * entries and then call the EM_COMPLIANCE_GROUP_OP or EM_COMPLIANCE_ASYNC PL/SQL procedure, so map
 * rows go before the object they point at. Each statement opened here is closed in a finally
 * block; some methods rethrow SQL errors, while others only log them.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.standardGroup;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.Lifecycle;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString128Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString800Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardGroupT;

/**
 * Relies on conn and FACTORY from the superclass; its only own fields are the static logger and
 * the bind-name constant.
 */
public class ComplianceStandardGroupDAO extends BaseDAO {

    private static Logger            log            = Logger.getLogger(ComplianceStandardGroupDAO.class);
    /**
     * Bind name used with setRAWAtName, so COMPLIANCE_GROUP_SELECT must contain a named
     * placeholder with exactly this name.
     */
    public static final String       P_CSG_GUID     = "P_CSG_GUID";

    public ComplianceStandardGroupDAO(Connection connection) {
        super(connection);
    }

    /**
     * StandardGroupT store the data from compliance_group
     * 
     * @param pk
     * @return the standard group read from the single matching row
     */
    public StandardGroupT select(RAW pk) throws SQLException, ParseException {
        // Fills the JAXB object from exactly one row. Zero rows throws CF_NOT_FOUND and a second
        // row throws EXPECTING_ONE_BUT_FOUND_MORE. These ParseExceptions are not SQLExceptions, so
        // they pass the catch below unchanged, while any SQL error becomes CSG_FETCH_FAILURE.
        StandardGroupT xml = FACTORY.createStandardGroupT();
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        try {
            // The statement comes from prepareCall and is cast to the callable subtype, which is
            // still an OraclePreparedStatement, so the named RAW bind below works on it.
            stmt = (OracleCallableStatement) this.conn.prepareCall(DBConstants.COMPLIANCE_GROUP_SELECT);
            stmt.setRAWAtName(P_CSG_GUID, pk);
            rs = (OracleResultSet) stmt.executeQuery();
            int isSystem = 0;
            int isHidden = 0;
            int version = 1;
            int lifecycleInt = 0;
            Lifecycle lifecycle = null;
            DisplayString800Def fMatter = null;
            DisplayString800Def rMatter = null;
            DisplayString800Def notice = null;
            DisplayString800Def desc = null;
            DisplayString128Def dname = null;
            if (rs.next()) {
                xml.setAuthor(rs.getString("AUTHOR"));
                // Optional text elements are set only when the column is non-null and not blank,
                // so a value of only spaces leaves the element absent rather than empty. The NLS
                // id is copied only together with its value; the same pattern repeats for NOTICE,
                // REAR_MATTER and FRONT_MATTER.
                if (!(null == rs.getString("DESCRIPTION") || "".equals(rs.getString("DESCRIPTION").trim()))) {
                    desc = FACTORY.createDisplayString800Def();
                    desc.setValue(rs.getString("DESCRIPTION"));
                    desc.setNlsid(rs.getString("DESCRIPTION_NLSID"));
                    xml.setDescription(desc);
                }
                if (!(null == rs.getString("NOTICE") || "".equals(rs.getString("NOTICE").trim()))) {
                    notice = FACTORY.createDisplayString800Def();
                    notice.setValue(rs.getString("NOTICE"));
                    notice.setNlsid(rs.getString("NOTICE_NLSID"));
                    xml.setNotice(notice);
                }
                // Flags are stored as numbers: any nonzero value, for example 2, becomes "true",
                // and only 0 becomes "false".
                isSystem = rs.getInt("IS_SYSTEM");
                xml.setIsSystem(isSystem == 0 ? "false" : "true");
                isHidden = rs.getInt("IS_HIDDEN");
                xml.setIsHidden(isHidden == 0 ? "false" : "true");
                // The stored lifecycle number is mapped to a Lifecycle constant, and that
                // constant's enum name, not the number, is written to the XML.
                lifecycleInt = rs.getInt("LIFECYCLE_STATUS");
                lifecycle = Lifecycle.fromXmlValue(lifecycleInt);
                xml.setLifeCycleStatus(lifecycle.name());

                // getInt returns 0 for a NULL VERSION, so the XML would then carry version 0. The
                // starting value 1 is replaced whenever a row is read.
                version = rs.getInt("VERSION");
                xml.setVersion(BigInteger.valueOf(version));

                if (!(null == rs.getString("REAR_MATTER") || "".equals(rs.getString("REAR_MATTER").trim()))) {
                    rMatter = FACTORY.createDisplayString800Def();
                    rMatter.setValue(rs.getString("REAR_MATTER"));
                    rMatter.setNlsid(rs.getString("REAR_MATTER_NLSID"));
                    xml.setRearMatter(rMatter);
                }
                if (!(null == rs.getString("FRONT_MATTER") || "".equals(rs.getString("FRONT_MATTER").trim()))) {
                    fMatter = FACTORY.createDisplayString800Def();
                    fMatter.setValue(rs.getString("FRONT_MATTER"));
                    fMatter.setNlsid(rs.getString("FRONT_MATTER_NLSID"));
                    xml.setFrontMatter(fMatter);
                }
                if (!(null == rs.getString("REFERENCE_URL") || "".equals(rs.getString("REFERENCE_URL").trim()))) {
                    xml.setReferenceURL(rs.getString("REFERENCE_URL"));
                }
                // The display name element is always created, even when its columns are NULL,
                // unlike the optional elements above.
                dname = FACTORY.createDisplayString128Def();
                dname.setValue(rs.getString("CSG_DNAME"));
                dname.setNlsid(rs.getString("CSG_DNAME_NLSID"));
                xml.setDisplayName(dname);
                xml.setName(rs.getString("CSG_INAME"));
                // A second row means the GUID matched more than one group. This is checked only
                // after the first row has been mapped, and the throw discards the object built so
                // far.
                if (rs.next()) {
                    log.info("ComplianceStandardGroupDAO.select(...), Found More than one entries against CSG_GUID=" + pk.stringValue(), new Object[0]);
                    throw new ParseException(ErrorConstants.EXPECTING_ONE_BUT_FOUND_MORE);
                }
            } else {
                log.info("ComplianceStandardGroupDAO.select(...), Data not found against CSG_GUID=" + pk.stringValue(), new Object[0]);
                throw new ParseException(ErrorConstants.CF_NOT_FOUND);
            }
        } catch (SQLException e) {
            log.severe("ComplianceStandardGroupDAO.select(...), SQLException : Error while fetching details against CSG_GUID=" + pk.stringValue(), e);
            throw new ParseException(ErrorConstants.CSG_FETCH_FAILURE);
        } finally {
            // Closing here covers the success path, both ParseException paths and the SQL error
            // path.
            JDBCUtil.close(stmt, rs);
        }
        return xml;
    }

    /**
     * Looks up the GUID by internal name, author and version without a filter on is_deleted, so
     * unlike standardGroupExist it can return the GUID of a deleted group. If several rows match,
     * the first row returned is taken. No match returns null rather than throwing; only an SQL
     * error becomes CF_NOT_FOUND with the name.
     */
    public RAW getCsgGuid(String name, String author, int version) throws ParseException {
        OraclePreparedStatement ps = null;
        OracleResultSet rs = null;
        RAW csguid = null;
        try {
            ps = (OraclePreparedStatement) this.conn
                    .prepareStatement("select  CSG_GUID from EM_COMPLIANCE_GROUP where csg_iname = ? and author = ? and version = ?");
            ps.setString(1, name);
            ps.setString(2, author);
            ps.setInt(3, version);
            rs = (OracleResultSet) ps.executeQuery();
            if (rs.next()) {
                csguid = rs.getRAW("CSG_GUID");
            } else {
                // A miss is logged at info level, but only when fine logging is enabled.
                if (log.isFineEnabled()) {
                    log.info("ComplianceStandardGroupDAO.getCsgGuid(...), CSG_GUID not found for name=" + name + " & author=" + author, new Object[0]);
                }
            }
        } catch (SQLException e) {
            log.severe("ComplianceStandardGroupDAO.getCsgGuid(...), SQLException : Error fetching CSG_GUID against name=" + name + " & author=" + author, e);
            throw new ParseException(ErrorConstants.CF_NOT_FOUND, name);
        } finally {
            JDBCUtil.close(ps, rs);
        }
        return csguid;
    }

    /**
     * Map rows are removed before the group itself is deleted. Errors from either step are logged
     * and rethrown.
     */
    public void deleteComplianceStandardGroup(RAW guid) throws SQLException {
        OracleCallableStatement stmt = null;
        // delete_csg_map clears the map rows for this group; removeMap runs it before the group
        // row itself is deleted.
        String sql = "BEGIN EM_COMPLIANCE_GROUP_OP.delete_csg_map( ? ); END;";
        try {
            removeMap(sql, guid);

            // The group itself is deleted through EM_COMPLIANCE_ASYNC rather than
            // EM_COMPLIANCE_GROUP_OP. The SQLException is rethrown as is, not wrapped in a
            // ParseException.
            stmt = (OracleCallableStatement) this.conn.prepareCall("BEGIN EM_COMPLIANCE_ASYNC.delete_compliance_group(?); END;");
            stmt.setRAW(1, guid);
            stmt.execute();
        } catch (SQLException e) {
            log.severe("ComplianceStandardGroupDAO.deleteComplianceStandardGroup(...), SQLException : Unable to delete compliance standard group against guid=" + guid, e);
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Calls get_subgroup_guid as a function: index 1 is its RAW return value, and indexes 2 and 3
     * are its arguments. The result is read from the out parameter after execution, not from the
     * result set, and a NULL return comes back as null. Any SQL error becomes SG_NOT_FOUND
     * carrying the subgroup name.
     */
    public RAW getSubgroupGuid(RAW csgGuid, String subgroupName) throws ParseException {
        OracleCallableStatement stmt = null;
        ResultSet rs = null;
        RAW value = null;
        try {
            stmt = (OracleCallableStatement) this.conn.prepareCall("BEGIN ? := EM_COMPLIANCE_GROUP_OP.get_subgroup_guid(?, ?); END; ");
            stmt.registerOutParameter(1, OracleTypes.RAW);
            stmt.setRAW(2, csgGuid);
            stmt.setString(3, subgroupName);
            rs = stmt.executeQuery();
            value = stmt.getRAW(1);
        } catch (SQLException e) {
            log.severe("ComplianceStandardGroupDAO.getSubgroupGuid(...), SQLException : Error retrieving subgroup details against csgGuid=" + csgGuid + " & subgroupName=" + subgroupName, e);
            throw new ParseException(ErrorConstants.SG_NOT_FOUND, subgroupName);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return value;
    }

    /**
     * Counts the hierarchy rows whose parent_guid is the given GUID. count(*) always yields one
     * row, so on success the result is the real count, including 0. An SQL error is logged and not
     * thrown, and the method then returns its starting value 1.
     */
    public int getHierarchyCount(RAW guid) {
        int value = 1;
        OracleCallableStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = (OracleCallableStatement) this.conn.prepareCall("select count(*) from em_csg_hierarchy where parent_guid = ?");
            stmt.setRAW(1, guid);
            rs = stmt.executeQuery();
            if (rs.next()) {
                value = rs.getInt(1);
            }
        } catch (SQLException e) {
            log.severe("ComplianceStandardGroupDAO.getHierarchyCount(...), SQLException : Unable to retrieve the CSG hierarchy against GUID=" + guid, e);
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }

        return value;

    }

    /**
     * Check whether a standard group exists with given internal name, author and version
     * 
     * @param name
     * @param author
     * @param version
     * @return boolean value representing existence/non-existence of the standard group
     */
    public boolean standardGroupExist(String name, String author, int version) throws ParseException {
        // False means "no live row"; a failed query throws. Rows with is_deleted set are
        // ignored.
        boolean value = false;

        OraclePreparedStatement ps = null;
        OracleResultSet rs = null;
        RAW csguid = null;

        try {
            ps = (OraclePreparedStatement) this.conn
                    .prepareStatement("select  CSG_GUID from EM_COMPLIANCE_GROUP where csg_iname = ? and author = ? and version = ? and is_deleted = 0 ");
            ps.setString(1, name);
            ps.setString(2, author);
            ps.setInt(3, version);
            rs = (OracleResultSet) ps.executeQuery();
            // One matching live row is enough; further duplicates do not change the result.
            if (rs.next()) {
                value = true;
            }
        } catch (SQLException e) {
            log.severe("ComplianceStandardGroupDAO.standardGroupExist(...), SQLException : Error checking existence of CSG against name=" + name + " & author=" + author, e);
            // A failed query surfaces as CSG_GUID_FETCH_FAILURE with the name, never as false.
            throw new ParseException(ErrorConstants.CSG_GUID_FETCH_FAILURE, name);
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(ps);
        }
        return value;
    }

    /**
     * Reads the flag from the XML object without touching the database. Boolean.parseBoolean
     * ignores case, so "TRUE" counts as system, while "1", "yes" or null count as not system.
     */
    public boolean isSystem(StandardGroupT xml) {
        String isSystemText = xml.getIsSystem();
        if ((isSystemText != null) && Boolean.parseBoolean(isSystemText))
            return true;
        else
            return false;
    }

    /**
     * Check if the standard group with guid is a system defined standard group or not
     * 
     * @param csgGuid
     * @return true if the standard group is system defined
     * @throws SQLException
     * @throws ParseException
     */
    public boolean isSystem(RAW csgGuid) throws SQLException, ParseException {
        // Goes through select, so a missing or duplicated GUID throws ParseException instead of
        // returning false. The text is lowercased before comparison; select itself writes only
        // "true" or "false".
        boolean system = false;
        StandardGroupT group = select(csgGuid);
        if (group != null) {
            String isSystem = group.getIsSystem();
            if ((isSystem != null) && isSystem.toLowerCase().equals("true")) {
                system = true;
            }
        }
        return system;

    }

    /**
     * Runs ADD_SUBGROUP with the new subgroup's GUID as out parameter 1 and ten inputs bound in
     * positions 2 to 11, so this order must match the placeholders in that statement. An SQL error
     * is logged and null is returned, so callers must treat null as a failed insert.
     */
    public RAW addSubGroup(RAW csgGuid, RAW parentGuid, String subgroupIname, String subgroupDname, int childPosition, String description, String referenceUrl,
            int importanceLevel, String subgroupDnameNlsid, String descriptionNlsid) {
        RAW value = null;
        OracleCallableStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = (OracleCallableStatement) this.conn.prepareCall(DBConstants.ADD_SUBGROUP);
            stmt.registerOutParameter(1, OracleTypes.RAW);
            stmt.setRAW(2, csgGuid);
            stmt.setRAW(3, parentGuid);
            stmt.setString(4, subgroupIname);
            stmt.setString(5, subgroupDname);
            stmt.setInt(6, childPosition);
            stmt.setString(7, description);
            stmt.setString(8, referenceUrl);
            stmt.setInt(9, importanceLevel);
            stmt.setString(10, subgroupDnameNlsid);
            stmt.setString(11, descriptionNlsid);
            rs = stmt.executeQuery();
            value = stmt.getRAW(1);
        } catch (SQLException e) {
            log.severe("ComplianceStandardGroupDAO.addSubGroup(...), SQLException : ", e);
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return value;
    }

    /**
     * First removes the group's map entries for the standard through removeCsrefMap, then calls
     * remove_standard. removeCsrefMap swallows its own errors, so remove_standard still runs if
     * the first step fails, and an error in remove_standard is only logged as a warning.
     */
    public void removeStandardReferenceFromStandardGroup(RAW csgGuid, RAW csGuid) {

        OracleCallableStatement stmt = null;
        try {
            removeCsrefMap(csgGuid, csGuid);

            stmt = (OracleCallableStatement) this.conn.prepareCall("BEGIN EM_COMPLIANCE_GROUP_OP.remove_standard(?, ?); END;");
            stmt.setRAW(1, csgGuid);
            stmt.setRAW(2, csGuid);
            stmt.execute();
        } catch (SQLException e) {
            log.warning("ComplianceStandardGroupDAO.removeStandardReferenceFromStandardGroup(...), SQLException", e);
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Name-based removal: clears the map with the String overload of removeSGMap, then calls
     * remove_subgroup with the name as the second argument. Errors are logged and not thrown.
     */
    public void removeSubgroup(RAW csgGuid, String subgroupName) {
        OracleCallableStatement stmt = null;
        try {
            removeSGMap(csgGuid, subgroupName);
            stmt = (OracleCallableStatement) this.conn.prepareCall("BEGIN EM_COMPLIANCE_GROUP_OP.remove_subgroup(?, ?); END;");
            stmt.setRAW(1, csgGuid);
            stmt.setString(2, subgroupName);
            stmt.execute();
        } catch (SQLException e) {
            log.warning("ComplianceStandardGroupDAO.removeSubgroup(...), SQLException", e);
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * GUID-based twin of removeSubgroup. The same PL/SQL name receives a RAW here and a string
     * there, and the map rows go first through the RAW overload of removeSGMap.
     */
    public void removeSubGroupFromStandardGroup(RAW csgGuid, RAW subGuid) {

        OracleCallableStatement stmt = null;
        try {
            removeSGMap(csgGuid, subGuid);
            stmt = (OracleCallableStatement) this.conn.prepareCall("BEGIN EM_COMPLIANCE_GROUP_OP.remove_subgroup(?, ?); END;");
            stmt.setRAW(1, csgGuid);
            stmt.setRAW(2, subGuid);
            stmt.execute();
        } catch (SQLException e) {
            log.warning("ComplianceStandardGroupDAO.removeSubGroupFromStandardGroup(...), SQLException", e);
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Failures are logged as warnings and rethrown.
     */
    public void compile(RAW guid) throws SQLException {

        OracleCallableStatement stmt = null;

        try {
            // Runs compile_exist_csg for one group GUID, with no map cleanup before it, unlike the
            // remove methods.
            stmt = (OracleCallableStatement) this.conn.prepareCall("BEGIN EM_COMPLIANCE_GROUP_OP.compile_exist_csg(?); END;");
            stmt.setRAW(1, guid);
            stmt.execute();
        } catch (SQLException e) {
            log.warning("ComplianceStandardGroupDAO.compile(...), SQLException", e);
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Inserts one row positionally with no column list, so the five binds must follow the table's
     * column order. Any SQL error, such as a duplicate row, is logged at info level and swallowed,
     * so the caller gets no signal.
     */
    public void insertEmCsCcCsgSgMap(String iName, String csgIname, String author, int version, String subgroupName) {
        OracleCallableStatement stmt = null;
        try {
            stmt = (OracleCallableStatement) this.conn.prepareCall("INSERT INTO EM_CS_CC_CSG_SG_MAP VALUES(?,?,?,?,?)");
            stmt.setString(1, iName);
            stmt.setString(2, csgIname);
            stmt.setString(3, author);
            stmt.setInt(4, version);
            stmt.setString(5, subgroupName);
            stmt.execute();
        } catch (SQLException e) {
            log.info("ComplianceStandardGroupDAO.insertEmCsCcCsgSgMap(...), SQLException : Error inserting data in EM_CS_CC_CSG_SG_MAP against iName=" + iName + ", csgIname=" + csgIname + ", author="
                    + author + " & subGrpname=" + subgroupName, new Object[0]);
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Same positional insert for the standard-reference map with seven values: the group's
     * internal name, author and version come before the referenced standard's internal name,
     * author and version. Every SQLException is logged as existing data and swallowed, whatever
     * its cause.
     */
    public void insertEmCSsCcCsgCsrefMap(String name, String csgIname, String author, int version, String csIname, String csAuthor, int csVersion) {
        OracleCallableStatement stmt = null;
        try {
            stmt = (OracleCallableStatement) this.conn.prepareCall("INSERT INTO EM_CS_CC_CSG_CSREF_MAP VALUES(?,?,?,?,?,?,?)");
            stmt.setString(1, name);
            stmt.setString(2, csgIname);
            stmt.setString(3, author);
            stmt.setInt(4, version);
            stmt.setString(5, csIname);
            stmt.setString(6, csAuthor);
            stmt.setInt(7, csVersion);
            stmt.execute();

        }

        catch (SQLException e) {
            log.info("ComplianceStandardGroupDAO.insertEmCSsCcCsgCsrefMap(...), : Data exists in EM_CS_CC_CSG_CSREF_MAP against csgIname=" + csgIname + ", csIname=" + csIname + ", name=" + name,
                    new Object[0]);

        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Four-value positional insert that links a name to a group by internal name, author and
     * version. Errors are logged at info level and not rethrown.
     */
    public void insertEmCsCcCsgMap(String name, String csgIname, String author, int version) {
        OracleCallableStatement stmt = null;
        try {
            stmt = (OracleCallableStatement) this.conn.prepareCall("INSERT INTO EM_CS_CC_CSG_MAP VALUES(?,?,?,?)");
            stmt.setString(1, name);
            stmt.setString(2, csgIname);
            stmt.setString(3, author);
            stmt.setInt(4, version);

            stmt.execute();
        } catch (SQLException e) {
            log.info("ComplianceStandardGroupDAO.insertEmCsCcCsgMap(...), Data exists in EM_CS_CC_CSG_MAP against csgIname=" + csgIname + ", author=" + author + ", version=" + version + ", name="
                    + name, new Object[0]);
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Calls delete_sg_map with a subgroup GUID; the String overload below sends the same procedure
     * a subgroup name instead. Errors only produce a warning, so callers go on to their next step.
     */
    public void removeSGMap(RAW guid, RAW sgGuid) {
        OracleCallableStatement stmt = null;
        String sql = "BEGIN EM_COMPLIANCE_GROUP_OP.delete_sg_map( ?, ?); END;";
        try {
            stmt = (OracleCallableStatement) this.conn.prepareCall(sql);
            stmt.setRAW(1, guid);
            stmt.setRAW(2, sgGuid);
            stmt.execute();
        } catch (SQLException e) {
            log.warning("ComplianceStandardGroupDAO.removeSGMap(...), SQLException", e);
        } finally {
            JDBCUtil.close(stmt);
        }

    }

    /**
     * Name-based form of the map cleanup, used by removeSubgroup before remove_subgroup. A failure
     * is logged with the subgroup name and swallowed.
     */
    public void removeSGMap(RAW guid, String subGroupName) {
        OracleCallableStatement stmt = null;
        String sql = "BEGIN EM_COMPLIANCE_GROUP_OP.delete_sg_map( ?, ?); END;";
        try {
            stmt = (OracleCallableStatement) this.conn.prepareCall(sql);
            stmt.setRAW(1, guid);
            stmt.setString(2, subGroupName);
            stmt.execute();
        } catch (SQLException e) {
            log.warning("ComplianceStandardGroupDAO.removeSGMap(...), SQLException : against subGroupName=" + subGroupName, e);
        } finally {
            JDBCUtil.close(stmt);
        }

    }

    /**
     * Calls delete_csg_csref_map for one group GUID and one standard GUID.
     * removeStandardReferenceFromStandardGroup uses it before remove_standard. Errors are logged
     * as warnings and swallowed.
     */
    public void removeCsrefMap(RAW csgGuid, RAW csGuid) {
        OracleCallableStatement stmt = null;
        String sql = "BEGIN EM_COMPLIANCE_GROUP_OP.delete_csg_csref_map( ? , ? ); END;";
        try {
            stmt = (OracleCallableStatement) this.conn.prepareCall(sql);
            stmt.setRAW(1, csgGuid);
            stmt.setRAW(2, csGuid);
            stmt.execute();
        } catch (SQLException e) {
            log.warning("ComplianceStandardGroupDAO.removeCsrefMap(...), SQLException", e);
        } finally {
            JDBCUtil.close(stmt);
        }
    }

}
