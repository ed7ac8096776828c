/*
 * Runs reports for a named privilege capture against the privilege-analysis dictionary views of a
 * target database, plus two whole-database grant listings. Each method builds a Sql with
 * positional ? markers, binds values in exactly the order those markers appear, and hands it to
 * DbUtil.executeSql. The Sql always runs against the target name and type that getInstance stored
 * on the instance. Results come back as DynaBean rows whose property names are the column aliases
 * chosen in each query. The load* methods let SQLException escape. The get* methods log it and
 * return an empty list, an empty map, an empty string or null instead.
 */
package oracle.sysman.db.pa.service;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.audit.DbUtil;
import oracle.sysman.db.audit.Sql;
import oracle.sysman.db.audit.Sql.InputDataType;
import oracle.sysman.db.audit.Sql.RunsAgainst;
import oracle.sysman.db.audit.Sql.SqlType;
import oracle.sysman.db.audit.service.BaseService;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Category;

/**
 * Holds no state of its own beyond what BaseService keeps. Every query reads the target name and
 * type through getTargetName and getTargetType, so those must be set first, as getInstance does.
 */
public class ReportService extends BaseService
{
  
  /**
   * One logger is shared by all instances. Each query method writes an info line before it runs
   * the statement and another after it.
   */
  private static final Category s_log = Category.getInstance("db.pa");
  
  /**
   * Returns a new instance on every call rather than a shared one, so each caller gets its own
   * target name and type.
   */
  public static ReportService getInstance(String targetName, String targetType) {
    ReportService rs = new ReportService();
    rs.setTargetName(targetName);
    rs.setTargetType(targetType);
    return rs;
  }
  
  /**
   * Builds one row per username found in any of the four capture views for this capture, with no
   * name filter.
   */
  public List<DynaBean> loadUnusedUsers(String policyName) throws SQLException
  {
    s_log.info("ReportService.loadUnusedUsers() started");
    // unc counts unused system-privilege path rows and uc counts distinct used system privileges.
    // uoc and unoc count used and unused object-privilege path rows. The nested full outer joins
    // plus nvl keep a user who appears in only one view, with 0 for the other counts. Rows are
    // sorted by the sum of all four counts, largest first.
    Sql listPrivsSql = new Sql("select nvl(E.username,F.username) username,nvl(unc,0) unc,nvl(uc,0) uc,nvl(unoc,0) unoc,nvl(uoc,0) uoc from (select nvl(A.username,B.username) username, nvl(A.unused_count,0) unc,nvl(B.used_count,0) uc from ((select username,count(username) as unused_count from SYS.DBA_UNUSED_SYSPRIVS_PATH where capture = ? and username is NOT NULL group by username) A FULL OUTER JOIN (select username,count(username) as used_count  from (select distinct USERNAME,SYS_PRIV from SYS.DBA_USED_SYSPRIVS_PATH where capture = ? and USERNAME is NOT NULL) group by username) B ON A.username = B.username)) E FULL OUTER JOIN (select nvl(C.username,D.username) username, nvl(D.unoc,0) unoc,nvl(C.uoc,0) uoc from ((select username,count(username) uoc from dba_used_objprivs_path where capture = ? and username is NOT NULL group by username) C FULL OUTER JOIN (select username,count(username) unoc from dba_unused_objprivs_path where capture = ? and username is NOT NULL group by username) D ON  C.username = D.username)) F ON E.username = F.username order by (unc + uc + unoc + uoc) desc",
      RunsAgainst.TargetDatabase, SqlType.SQL);
    // The statement has four capture markers, in the order A, B, C, D, and each one gets the same
    // policy name.
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    // The rows come back in the query's descending total order, and the list is returned
    // unchanged.
    List<DynaBean> result = DbUtil.executeSql(getTargetName(), 
      getTargetType(), listPrivsSql);
    s_log.info("ReportService.loadUnusedUsers() executed");
    return result;
  }
  
  /**
   * Runs the same report as the one-argument overload but keeps only usernames in searchItems. The
   * join is wrapped in an outer select so the username filter and ordering apply to the merged
   * row.
   */
  public List<DynaBean> loadUnusedUsers(String policyName, List<String> searchItems)
    throws SQLException
  {
    s_log.info("ReportService.loadUnusedUsers() started");
    // getStatementParameters(searchItems.size()) replaces the single %s inside in (...). The
    // markers it yields must match the searchItems.size() values bound below, or the statement's
    // bind count is off. For example, three search items need three markers after the four capture
    // markers, so seven binds in all.
    String roots_sql = "select username,unc,uc,unoc,uoc from ( select nvl(E.username,F.username) username,nvl(unc,0) unc,nvl(uc,0) uc,nvl(unoc,0) unoc,nvl(uoc,0) uoc from (select nvl(A.username,B.username) username, nvl(A.unused_count,0) unc,nvl(B.used_count,0) uc from	((select username,count(username) as unused_count from SYS.DBA_UNUSED_SYSPRIVS_PATH where capture = ? and username is NOT NULL group by username) A  FULL OUTER JOIN  (select username,count(username) as used_count  from (select distinct USERNAME,SYS_PRIV from  SYS.DBA_USED_SYSPRIVS_PATH where capture = ? and USERNAME is NOT NULL) group by username) B ON A.username = B.username)) E FULL OUTER JOIN (select nvl(C.username,D.username) username, nvl(D.unoc,0) unoc,nvl(C.uoc,0) uoc from ((select username,count(username) uoc from dba_used_objprivs_path where capture = ? and username is NOT NULL group by username) C FULL OUTER JOIN (select username,count(username) unoc from dba_unused_objprivs_path where capture = ? and username is NOT NULL group by username) D ON  C.username = D.username)) F ON E.username = F.username ) where username in (%s) order by (unc + uc + unoc + uoc) desc".replaceFirst(
      "%s", 
      getStatementParameters(searchItems.size()));
    
    Sql listPrivsSql = new Sql(roots_sql, RunsAgainst.TargetDatabase, 
      SqlType.SQL);
    // Binding is positional, and the four capture markers come before the in-list in the SQL text.
    // They must therefore be added before any search item.
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    
    // Each search item is bound in list order to the in-list markers. Duplicate items just repeat
    // a value in the in-list and add no rows.
    for (String str : searchItems)
    {
      listPrivsSql.addParameter(InputDataType.STRING, str);
    }
    List<DynaBean> result = DbUtil.executeSql(getTargetName(), 
      getTargetType(), listPrivsSql);
    s_log.info("ReportService.loadUnusedUsers() executed");
    return result;
  }
  
  /**
   * Lists roles that hold unused privileges in the capture, reading only the two unused views.
   */
  public List<DynaBean> loadUnusedRoles(String policyName)
    throws SQLException
  {
    s_log.info("ReportService.loadUnusedUsers() started");
    // Both inner subqueries name their count unc, so the outer select renames B's count to unoc.
    // As a result, unc counts unused system-privilege path rows per role and unoc counts unused
    // object-privilege path rows. Rows with a null ROLENAME are excluded before grouping, and the
    // result is sorted by unc + unoc, largest first.
    Sql listPrivsSql = new Sql("select nvl(A.ROLENAME,B.ROLENAME) ROLENAME, nvl(A.unc,0) unc, nvl(B.unc,0) unoc from (select ROLENAME,count(ROLENAME) unc from SYS.DBA_UNUSED_SYSPRIVS_PATH where capture = ? and ROLENAME is NOT NULL group by ROLENAME) A FULL OUTER JOIN (select ROLENAME,count(ROLENAME) unc from SYS.DBA_UNUSED_OBJPRIVS_PATH where capture = ? and ROLENAME is NOT NULL group by ROLENAME) B ON A.ROLENAME = B.ROLENAME order by (unc + unoc) desc",
      RunsAgainst.TargetDatabase, SqlType.SQL);
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    List<DynaBean> result = DbUtil.executeSql(getTargetName(), 
      getTargetType(), listPrivsSql);
    s_log.info("ReportService.loadUnusedUsers() executed");
    return result;
  }
  
  /**
   * Same role report restricted to the role names in searchItems, with the join wrapped so the
   * filter applies after nvl has merged both sides.
   */
  public List<DynaBean> loadUnusedRoles(String policyName, List<String> searchItems)
    throws SQLException
  {
    s_log.info("ReportService.loadUnusedUsers() started");
    // The in-list text comes from getStatementParameters for the item count, and its marker count
    // must equal the number of search items bound below.
    String roots_sql = "select ROLENAME, unc,unoc from ( select nvl(A.ROLENAME,B.ROLENAME) ROLENAME, nvl(A.unc,0) unc,nvl(B.unc,0) unoc from (select ROLENAME,count(ROLENAME) unc from SYS.DBA_UNUSED_SYSPRIVS_PATH where capture = ? and ROLENAME is NOT NULL group by ROLENAME) A FULL OUTER JOIN (select ROLENAME,count(ROLENAME) unc from SYS.DBA_UNUSED_OBJPRIVS_PATH where capture = ? and ROLENAME is NOT NULL group by ROLENAME) B ON A.ROLENAME = B.ROLENAME ) where ROLENAME in (%s) order by (unc + unoc) desc".replaceFirst(
      "%s", 
      getStatementParameters(searchItems.size()));
    
    Sql listPrivsSql = new Sql(roots_sql, RunsAgainst.TargetDatabase, 
      SqlType.SQL);
    // The two capture markers precede the in-list, so the policy name is bound twice before the
    // role names.
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    for (String str : searchItems)
    {
      listPrivsSql.addParameter(InputDataType.STRING, str);
    }
    List<DynaBean> result = DbUtil.executeSql(getTargetName(), 
      getTargetType(), listPrivsSql);
    s_log.info("ReportService.loadUnusedUsers() executed");
    return result;
  }
  
  /**
   * nodeName may be a user or a role. It is bound twice so the same value is tested against both
   * username and rolename.
   */
  public List<DynaBean> loadUnusedSysChildNodes(String nodeName, String policyName)
    throws SQLException
  {
    s_log.info("ReportService.loadUnusedSysChildNodes() started");
    // Returns each unused system privilege with its path, ordered by how many entries the path
    // collection holds, so direct grants (length 1) come before grants through roles.
    Sql listPrivsSql = new Sql("select sys_priv,path from SYS.DBA_UNUSED_SYSPRIVS_PATH where capture = ? and (username =? or rolename = ?) order by (select count(*) from table(path)) ",
      RunsAgainst.TargetDatabase, SqlType.SQL);
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    listPrivsSql.addParameter(InputDataType.STRING, nodeName);
    listPrivsSql.addParameter(InputDataType.STRING, nodeName);
    List<DynaBean> result = DbUtil.executeSql(getTargetName(), 
      getTargetType(), listPrivsSql);
    s_log.info("ReportService.loadUnusedSysChildNodes() executed");
    return result;
  }
  
  /**
   * Unlike the unused variant, this matches nodeName only against username, so passing a role name
   * finds only rows whose username equals that value.
   */
  public List<DynaBean> loadUsedSysChildNodes(String nodeName, String policyName)
    throws SQLException
  {
    s_log.info("ReportService.loadUsedSysChildNodes() started");
    // Shorter paths sort first, as in loadUnusedSysChildNodes.
    Sql listPrivsSql = 
      
      new Sql("select sys_priv,path from dba_used_sysprivs_path where capture = ? and username = ? order by (select count(*) from table(path)) ", RunsAgainst.TargetDatabase, SqlType.SQL);
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    listPrivsSql.addParameter(InputDataType.STRING, nodeName);
    List<DynaBean> result = DbUtil.executeSql(getTargetName(), 
      getTargetType(), listPrivsSql);
    s_log.info("ReportService.loadUsedSysChildNodes() executed");
    return result;
  }
  
  /**
   * Counts object privileges per object owner for every path that ends at nodeName, combining
   * unused (unc) and used (uc) counts.
   */
  public List<DynaBean> loadObjectPrivs(String nodeName, String policyName, String userName, String policyType)
    throws SQLException
  {
    s_log.info("ReportService.loadObjectPrivs() started");
    Sql listPrivsSql = null;
    List<DynaBean> result = null;
    // The comparison ignores case, so "role" or "Role" also take this branch. Any other value,
    // including null, takes the user branch.
    if ("ROLE".equalsIgnoreCase(policyType))
    {
      // The inner subquery takes all path entries minus the first count-1 entries, which leaves
      // the last entry. For path [U, R1, R2] it removes U and R1 and compares R2 with the bound
      // node. Role mode does not filter by username.
      listPrivsSql = new Sql("select nvl(A.object_owner,B.object_owner) object_owner,NVL(A.unc,0) unc,NVL(B.uc,0) uc from (select object_owner, count(object_owner) unc from dba_unused_objprivs_path where (select column_value from table(path) minus select column_value from table(path) where rownum < (select count(*) from table(path))) = ? and capture = ? group by object_owner) A FULL OUTER JOIN (select object_owner,count(object_owner) uc from dba_used_objprivs_path where (select column_value from table(path) minus select column_value from table(path) where rownum < (select count(*) from table(path))) = ? and capture = ? group by object_owner) B ON A.OBJECT_OWNER = B.OBJECT_OWNER ",
        RunsAgainst.TargetDatabase, SqlType.SQL);
      // The binds follow the marker order in each half: node, then capture. The same pair is bound
      // again for the used-view half.
      listPrivsSql.addParameter(InputDataType.STRING, nodeName);
      listPrivsSql.addParameter(InputDataType.STRING, policyName);
      listPrivsSql.addParameter(InputDataType.STRING, nodeName);
      listPrivsSql.addParameter(InputDataType.STRING, policyName);
      result = DbUtil.executeSql(getTargetName(), getTargetType(), 
        listPrivsSql);
    }
    else
    {
      // Same last-entry match as the role branch, but each half also requires username = userName.
      listPrivsSql = new Sql("select nvl(A.object_owner,B.object_owner) object_owner,NVL(A.unc,0) unc,NVL(B.uc,0) uc from (select object_owner, count(object_owner) unc from dba_unused_objprivs_path where (select column_value from table(path) minus select column_value from table(path) where rownum < (select count(*) from table(path))) = ? and username = ? and capture = ? group by object_owner) A FULL OUTER JOIN (select object_owner,count(object_owner) uc from dba_used_objprivs_path where (select column_value from table(path) minus select column_value from table(path) where rownum < (select count(*) from table(path))) = ? and username = ? and capture = ? group by object_owner) B ON A.OBJECT_OWNER = B.OBJECT_OWNER ",
        RunsAgainst.TargetDatabase, SqlType.SQL);
      // The order node, user, capture mirrors the where clause of each half, and it repeats once
      // for the used-view half.
      listPrivsSql.addParameter(InputDataType.STRING, nodeName);
      listPrivsSql.addParameter(InputDataType.STRING, userName);
      listPrivsSql.addParameter(InputDataType.STRING, policyName);
      listPrivsSql.addParameter(InputDataType.STRING, nodeName);
      listPrivsSql.addParameter(InputDataType.STRING, userName);
      listPrivsSql.addParameter(InputDataType.STRING, policyName);
      result = DbUtil.executeSql(getTargetName(), getTargetType(), 
        listPrivsSql);
    }
    s_log.info("ReportService.loadObjectPrivs() executed");
    return result;
  }
  
  /**
   * Returns the distinct grant chains behind object privileges in the capture, each flattened into
   * one comma-separated string in the nodes column.
   */
  public List<DynaBean> loadObjTreeStruc(String userName, String policyName, String policyType)
    throws SQLException
  {
    s_log.info("ReportService.loadObjTreeStruc() started");
    Sql listPrivsSql = null;
    List<DynaBean> result = null;
    // As in loadObjectPrivs, only a case-insensitive match on ROLE drops the username filter. Null
    // or any other type keeps it.
    if ("ROLE".equalsIgnoreCase(policyType))
    {
      // Each path is unnested with table(path), and rownum (rc) keeps the unnest order. listagg
      // then joins the entries per privilege, owner and object, so path [U, R1] becomes "U,R1".
      // UNION merges the unused and used results and drops strings that appear in both.
      listPrivsSql = new Sql("select distinct nodes from ( select OBJ_PRIV, OBJECT_OWNER,OBJECT_NAME, listagg(node,',') within group( order by rc ) as nodes  from (select OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME,COLUMN_VALUE AS node,rownum as rc from sys.dba_unused_objprivs_path, table(path) B  where capture= ?) group by OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME) UNION select distinct nodes from ( select OBJ_PRIV, OBJECT_OWNER,OBJECT_NAME, listagg(node,',') within group( order by rc ) as nodes from (select OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME,COLUMN_VALUE AS node,rownum as rc from sys.dba_used_objprivs_path, table(path) B where capture= ?) group by OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME) ",
        RunsAgainst.TargetDatabase, SqlType.SQL);
      listPrivsSql.addParameter(InputDataType.STRING, policyName);
      listPrivsSql.addParameter(InputDataType.STRING, policyName);
      result = DbUtil.executeSql(getTargetName(), getTargetType(), 
        listPrivsSql);
    }
    else
    {
      // Same flattening as the role branch, with both halves limited to rows whose username equals
      // userName.
      listPrivsSql = new Sql("select distinct nodes from ( select OBJ_PRIV, OBJECT_OWNER,OBJECT_NAME, listagg(node,',') within group( order by rc ) as nodes from (select OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME,COLUMN_VALUE AS node,rownum as rc from sys.dba_unused_objprivs_path, table(path) B where capture= ? and username = ?) group by OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME) UNION select distinct nodes from ( select OBJ_PRIV, OBJECT_OWNER,OBJECT_NAME, listagg(node,',') within group( order by rc ) as nodes from (select OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME,COLUMN_VALUE AS node,rownum as rc from sys.dba_used_objprivs_path, table(path) B where capture= ? and username = ?) group by OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME) ",
        RunsAgainst.TargetDatabase, SqlType.SQL);
      // The binds run capture then user for the unused half, then the same pair for the used half.
      listPrivsSql.addParameter(InputDataType.STRING, policyName);
      listPrivsSql.addParameter(InputDataType.STRING, userName);
      listPrivsSql.addParameter(InputDataType.STRING, policyName);
      listPrivsSql.addParameter(InputDataType.STRING, userName);
      result = DbUtil.executeSql(getTargetName(), getTargetType(), 
        listPrivsSql);
    }
    s_log.info("ReportService.loadObjTreeStruc() executed");
    return result;
  }
  
  /**
   * Reads every grantee to granted-role pair in the database. It takes no capture or filter
   * arguments and binds nothing.
   */
  public List<DynaBean> loadRoleMap()
    throws SQLException
  {
    s_log.info("ReportService.loadRoleMap() started");
    Sql roleMapSql = new Sql("select grantee, granted_role from sys.dba_role_privs",
      RunsAgainst.TargetDatabase, SqlType.SQL);
    List<DynaBean> result = DbUtil.executeSql(getTargetName(), 
      getTargetType(), roleMapSql);
    s_log.info("ReportService.loadRoleMap() executed");
    return result;
  }
  
  /**
   * Reads every grantee to system-privilege pair from dba_sys_privs, unfiltered and with no binds.
   */
  public List<DynaBean> loadSysPrivMap()
    throws SQLException
  {
    s_log.info("ReportService.loadSysPrivMap() started");
    Sql sysPrivMapSql = new Sql("select grantee, privilege from sys.dba_sys_privs",
      RunsAgainst.TargetDatabase, SqlType.SQL);
    List<DynaBean> result = DbUtil.executeSql(getTargetName(), 
      getTargetType(), sysPrivMapSql);
    s_log.info("ReportService.loadSysPrivMap() executed");
    return result;
  }
  
  /**
   * root_node is the first path entry (rownum <= 1), so each row counts unused (unc) and used (uc)
   * object-privilege paths by the grantee they start from. The full outer join with nvl gives 0
   * when a root appears on only one side.
   */
  public List<DynaBean> loadObjectPrivsCount(String policyName)
    throws SQLException
  {
    s_log.info("ReportService.loadObjectPrivsCount() started");
    // The second select column is aliased unc. Readers of the result use that column name.
    Sql listPrivsSql = new Sql("select nvl(A.root_node, B.root_node) root_node, nvl(A.unc,0) unc, nvl(B.uc,0) uc from (select root_node , count(root_node) unc from ( select (select column_value from table(path) where rownum <=1) as root_node from  dba_unused_objprivs_path where capture = ?) group by root_node) A FULL OUTER JOIN (select root_node , count(root_node) uc from  ( select (select column_value from table(path) where rownum <=1) as root_node from  dba_used_objprivs_path where capture = ? ) group by root_node) B ON A.root_node = B.root_node ",
      RunsAgainst.TargetDatabase, SqlType.SQL);
    // The two markers are the capture filters of the unused half and then the used half.
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    List<DynaBean> result = DbUtil.executeSql(getTargetName(), 
      getTargetType(), listPrivsSql);
    s_log.info("ReportService.loadObjectPrivsCount() started");
    return result;
  }
  
  /**
   * Same root-node count restricted to roots listed in searchItems. The join is wrapped so the
   * filter applies to the merged root_node.
   */
  public List<DynaBean> loadObjectPrivsCount(String policyName, List<String> searchItems)
    throws SQLException
  {
    s_log.info("ReportService.loadUnusedUsers() started");
    // The in-list placeholder text comes from getStatementParameters for the item count. Each
    // search item then fills one marker after the two capture markers.
    String roots_sql = "select  root_node,  unc,uc from ( select nvl(A.root_node, B.root_node) root_node, nvl(A.unc,0) unc, nvl(B.uc,0) uc from (select root_node , count(root_node) unc from ( select (select column_value from table(path) where rownum <=1) as root_node from  dba_unused_objprivs_path where capture = ?) group by root_node) A FULL OUTER JOIN (select root_node , count(root_node) uc from  ( select (select column_value from table(path) where rownum <=1) as root_node from  dba_used_objprivs_path where capture = ? ) group by root_node) B ON A.root_node = B.root_node) where root_node in (%s) ".replaceFirst(
      "%s", 
      getStatementParameters(searchItems.size()));
    
    Sql listPrivsSql = new Sql(roots_sql, RunsAgainst.TargetDatabase, 
      SqlType.SQL);
    // The capture values must be added first because their markers come before the in-list.
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    listPrivsSql.addParameter(InputDataType.STRING, policyName);
    
    for (String str : searchItems)
    {
      listPrivsSql.addParameter(InputDataType.STRING, str);
    }
    List<DynaBean> result = DbUtil.executeSql(getTargetName(), 
      getTargetType(), listPrivsSql);
    s_log.info("ReportService.loadUnusedUsers() executed");
    return result;
  }
  
  /**
   * Collects the names of users and roles that appear in the capture as plain strings.
   */
  public List<String> getGranteesInCapture(String policyName)
  {
    s_log.info("ReportService.getGranteesInCapture() started");
    List<String> usersList = new ArrayList<>();
    
    // The first branch takes distinct usernames from the used and unused privilege views together.
    // The second takes distinct role names from unused rows that have no username. The branches
    // are joined with UNION ALL, so a name returned by both branches appears twice.
    Sql granteeInCaptureSql = new Sql("select distinct username as grantee from (select capture,username from sys.dba_used_privs UNION ALL select capture,username from sys.dba_unused_privs) where capture= ? and username is not null UNION ALL select distinct rolename as grantee from dba_unused_privs where capture= ? and username is null ",
      RunsAgainst.TargetDatabase, SqlType.SQL);
    granteeInCaptureSql.addParameter(InputDataType.STRING, policyName);
    granteeInCaptureSql.addParameter(InputDataType.STRING, policyName);
    try
    {
      List<DynaBean> granteeDyna = DbUtil.executeSql(getTargetName(), 
        getTargetType(), granteeInCaptureSql);
      // A null or empty result leaves usersList empty, and the method returns it as is.
      if ((granteeDyna != null) && (!granteeDyna.isEmpty())) {
        for (DynaBean item : granteeDyna) {
          usersList.add((String)item.get("grantee"));
        }
      }
    }
    catch (SQLException e)
    {
      // The exception is logged and not rethrown, so a failed query gives the caller an empty list
      // rather than an error.
      s_log.error("ReportService.getGranteesInCapture() Error Occured :" + 
        e.getMessage());
    }
    s_log.info("ReportService.getGranteesInCapture() Executed");
    return usersList;
  }
  
  /**
   * Looks up a grantee of one table privilege on one object. It returns an empty string when no
   * row matches or the query fails.
   */
  public String getGrantee(String owner, String objectName, String privilege)
  {
    s_log.info("ReportService.getGrantee() : Started - owner=" + owner + 
      ", object" + objectName + ", privilege=" + privilege);
    String grantee = "";
    // rownum <= 1 keeps at most one row, so when several grantees hold the privilege, one of them
    // is returned.
    Sql granteeCaptureSql = new Sql("select GRANTEE from DBA_TAB_PRIVS where owner = ? and table_name = ? and privilege = ? and rownum <= 1",
      RunsAgainst.TargetDatabase, SqlType.SQL);
    granteeCaptureSql.addParameter(InputDataType.STRING, owner);
    granteeCaptureSql.addParameter(InputDataType.STRING, objectName);
    granteeCaptureSql.addParameter(InputDataType.STRING, privilege);
    try
    {
      List<DynaBean> granteeDyna = DbUtil.executeSql(getTargetName(), 
        getTargetType(), granteeCaptureSql);
      // Only the first row's grantee property is read. If that value is null, null is returned
      // instead of the empty default.
      if ((granteeDyna != null) && (!granteeDyna.isEmpty())) {
        grantee = (String)granteeDyna.get(0).get("grantee");
      }
    }
    catch (SQLException sqle)
    {
      s_log.error("ReportService.getGrantee() Error Occured :" + sqle);
    }
    s_log.info("ReportService.getGrantee() : Executed - grantee=" + grantee);
    return grantee;
  }
  
  /**
   * Counts each object privilege on one object, split into unused (unc) and used (uc), for
   * userName either directly or through roleName at a given path depth. Returns null if the query
   * fails.
   */
  public List<DynaBean> getObjPriv(String policyName, String userName, String roleName, String schemaName, String objType, String objName, int depth)
  {
    s_log.info("ReportService.getObjPriv() : Started - policy=" + policyName + 
      ", user" + userName + ", role=" + roleName + ", schema=" + schemaName + 
      ", objectName=" + objName);
    List<DynaBean> result = null;
    Sql sql;
    // userName must be non-null because equals is called on it. When it equals roleName, the
    // privileges are taken as granted directly to the user.
    if (userName.equals(roleName))
    {
      // A path of exactly one entry means a direct grant with no role in between. Only such rows
      // are counted.
      sql = new Sql("select nvl(A.obj_priv,B.obj_priv) obj_priv, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from  (select  obj_priv, count(obj_priv) as unused_count from  dba_unused_objprivs_path where capture = ?  and  username = ? and object_owner = ? and object_type = ? and object_name = ? and (select count(*) from table(path)) = 1 group by obj_priv) A FULL OUTER JOIN  (select  obj_priv, count(obj_priv) as used_count from  dba_used_objprivs_path where capture = ? and  username = ?  and object_owner = ? and object_type = ? and object_name = ? and (select count(*) from table(path)) = 1 group by obj_priv) B ON A.obj_priv = B.obj_priv  ORDER BY obj_priv ",
        RunsAgainst.TargetDatabase, SqlType.SQL);
      

      sql.addParameter(InputDataType.STRING, policyName);
      sql.addParameter(InputDataType.STRING, userName);
      sql.addParameter(InputDataType.STRING, schemaName);
      sql.addParameter(InputDataType.STRING, objType);
      sql.addParameter(InputDataType.STRING, objName);
      sql.addParameter(InputDataType.STRING, policyName);
      sql.addParameter(InputDataType.STRING, userName);
      sql.addParameter(InputDataType.STRING, schemaName);
      sql.addParameter(InputDataType.STRING, objType);
      sql.addParameter(InputDataType.STRING, objName);
    }
    else
    {
      // Keeping the first depth+1 path entries minus the first depth entries leaves the entry at
      // position depth+1. For example, depth 1 on path [U, R1, R2] keeps U and R1, removes U, and
      // compares R1 with roleName.
      sql = new Sql("select nvl(A.obj_priv,B.obj_priv) obj_priv, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from  (select  obj_priv, count(obj_priv) as unused_count from  dba_unused_objprivs_path where capture = ?  and  username = ? and object_owner = ? and object_type = ? and object_name = ? and  (select column_value from table(path) where rownum < (?+2) MINUS select column_value from table(path) where rownum < (?+1)) = ? group by obj_priv) A FULL OUTER JOIN  (select  obj_priv, count(obj_priv) as used_count from  dba_used_objprivs_path where capture = ? and  username = ?  and object_owner = ? and object_type = ? and object_name = ? and  (select column_value from table(path) where rownum < (?+2) MINUS select column_value from table(path) where rownum < (?+1)) = ? group by obj_priv) B ON A.obj_priv = B.obj_priv  ORDER BY obj_priv ",
        RunsAgainst.TargetDatabase, SqlType.SQL);
      sql.addParameter(InputDataType.STRING, policyName);
      sql.addParameter(InputDataType.STRING, userName);
      sql.addParameter(InputDataType.STRING, schemaName);
      sql.addParameter(InputDataType.STRING, objType);
      sql.addParameter(InputDataType.STRING, objName);
      // depth is bound twice as INT, once for each rownum bound, before roleName. The same
      // seven-value group repeats for the used half.
      sql.addParameter(InputDataType.INT, depth);
      sql.addParameter(InputDataType.INT, depth);
      sql.addParameter(InputDataType.STRING, roleName);
      sql.addParameter(InputDataType.STRING, policyName);
      sql.addParameter(InputDataType.STRING, userName);
      sql.addParameter(InputDataType.STRING, schemaName);
      sql.addParameter(InputDataType.STRING, objType);
      sql.addParameter(InputDataType.STRING, objName);
      sql.addParameter(InputDataType.INT, depth);
      sql.addParameter(InputDataType.INT, depth);
      sql.addParameter(InputDataType.STRING, roleName);
    }
    // result stays null if executeSql throws, so callers see null rather than an empty list on
    // failure.
    try
    {
      result = DbUtil.executeSql(getTargetName(), getTargetType(), sql);
    }
    catch (SQLException sqle)
    {
      s_log.error("ReportService.getObjPriv() Error Occured ", 
        sqle);
    }
    s_log.info("ReportService.getObjPriv() Executed");
    return result;
  }
  
  /**
   * Same direct-or-through-role split as getObjPriv, but it counts privileges per object name
   * within one owner and object type. Names are aliased ob_name.
   */
  public List<DynaBean> getObjName(String policyName, String userName, String roleName, String schemaName, String objType, int depth)
  {
    s_log.info("ReportService.getObjName() : Started - policy=" + policyName + 
      ", user" + userName + ", role=" + roleName + ", schema=" + schemaName);
    List<DynaBean> result = null;
    Sql sql;
    // userName must be non-null. Equality with roleName selects the direct-grant query.
    if (userName.equals(roleName))
    {
      // Only one-entry paths, meaning direct grants, are grouped by object name.
      sql = new Sql("select nvl(A.object_name,B.object_name) ob_name, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from (select  object_name, count(object_name) as unused_count from  dba_unused_objprivs_path where capture = ? and  username = ? and object_owner = ? and object_type = ? and (select count(*) from table(path)) = 1 group by object_name) A FULL OUTER JOIN (select  object_name, count(object_name) as used_count from  dba_used_objprivs_path where capture = ? and  username = ? and object_owner = ? and object_type = ? and (select count(*) from table(path)) = 1 group by object_name) B ON A.object_name = B.object_name ORDER BY ob_name ",
        RunsAgainst.TargetDatabase, SqlType.SQL);
      sql.addParameter(InputDataType.STRING, policyName);
      sql.addParameter(InputDataType.STRING, userName);
      sql.addParameter(InputDataType.STRING, schemaName);
      sql.addParameter(InputDataType.STRING, objType);
      sql.addParameter(InputDataType.STRING, policyName);
      sql.addParameter(InputDataType.STRING, userName);
      sql.addParameter(InputDataType.STRING, schemaName);
      sql.addParameter(InputDataType.STRING, objType);
    }
    else
    {
      // Filters on the path entry at position depth+1 equal to roleName, the same positional test
      // as getObjPriv.
      sql = new Sql("select nvl(A.object_name,B.object_name) ob_name, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from (select  object_name, count(object_name) as unused_count from  dba_unused_objprivs_path where capture = ? and  username = ? and object_owner = ? and object_type = ? and  (select column_value from table(path) where rownum < (?+2) MINUS select column_value from table(path) where rownum < (?+1)) = ? group by object_name) A FULL OUTER JOIN (select  object_name, count(object_name) as used_count from  dba_used_objprivs_path where capture = ? and  username = ? and object_owner = ? and object_type = ? and  (select column_value from table(path) where rownum < (?+2) MINUS select column_value from table(path) where rownum < (?+1)) = ? group by object_name) B ON A.object_name = B.object_name ORDER BY ob_name ",
        RunsAgainst.TargetDatabase, SqlType.SQL);
      // The binds run capture, user, schema, type, depth, depth, role. That group is repeated for
      // the used half.
      sql.addParameter(InputDataType.STRING, policyName);
      sql.addParameter(InputDataType.STRING, userName);
      sql.addParameter(InputDataType.STRING, schemaName);
      sql.addParameter(InputDataType.STRING, objType);
      sql.addParameter(InputDataType.INT, depth);
      sql.addParameter(InputDataType.INT, depth);
      sql.addParameter(InputDataType.STRING, roleName);
      sql.addParameter(InputDataType.STRING, policyName);
      sql.addParameter(InputDataType.STRING, userName);
      sql.addParameter(InputDataType.STRING, schemaName);
      sql.addParameter(InputDataType.STRING, objType);
      sql.addParameter(InputDataType.INT, depth);
      sql.addParameter(InputDataType.INT, depth);
      sql.addParameter(InputDataType.STRING, roleName);
    }
    // On failure the exception is logged and null is returned.
    try
    {
      result = DbUtil.executeSql(getTargetName(), getTargetType(), sql);
    }
    catch (SQLException sqle)
    {
      s_log.error("ReportService.getObjName() Error Occured ", sqle);
    }
    s_log.info("ReportService.getObjName() Executed");
    return result;
  }
  
  /**
   * Counts privileges per object type within one owner, aliased ob_type, for either direct grants
   * or grants through roleName at the given depth.
   */
  public List<DynaBean> getObjType(String policyName, String userName, String roleName, String schemaName, int depth)
  {
    s_log.info("ReportService.getObjType() : Started - policy=" + policyName + 
      ", user" + userName + ", role=" + roleName + ", schema=" + schemaName);
    List<DynaBean> result = null;
    Sql sql;
    // userName must be non-null. Equality with roleName means only direct grants are counted.
    if (userName.equals(roleName))
    {
      // A path length of 1 restricts both halves to direct grants. There are three binds per half:
      // capture, user, schema.
      sql = new Sql("select nvl(A.object_type,B.object_type) ob_type, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from (select  object_type, count(object_type) as unused_count from  dba_unused_objprivs_path where capture = ? and  username = ? and object_owner = ? and (select count(*) from table(path)) = 1 group by object_type) A FULL OUTER JOIN (select  object_type, count(object_type) as used_count from  dba_used_objprivs_path where capture = ? and  username = ? and object_owner = ? and  (select count(*) from table(path)) = 1 group by object_type) B ON A.object_type = B.object_type ORDER BY ob_type ",
        RunsAgainst.TargetDatabase, SqlType.SQL);
      sql.addParameter(InputDataType.STRING, policyName);
      sql.addParameter(InputDataType.STRING, userName);
      sql.addParameter(InputDataType.STRING, schemaName);
      
      sql.addParameter(InputDataType.STRING, policyName);
      sql.addParameter(InputDataType.STRING, userName);
      sql.addParameter(InputDataType.STRING, schemaName);
    }
    else
    {
      // The entry at position depth+1 must equal roleName. With depth 0 on path [R1, R2], that is
      // R1.
      sql = new Sql("select nvl(A.object_type,B.object_type) ob_type, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from (select  object_type, count(object_type) as unused_count from  dba_unused_objprivs_path where capture = ? and username = ? and object_owner = ? and  (select column_value from table(path) where rownum < (?+2) MINUS select column_value from table(path) where rownum < (?+1)) = ? group by object_type) A FULL OUTER JOIN (select  object_type, count(object_type) as used_count from  dba_used_objprivs_path where capture = ? and username = ? and object_owner = ? and  (select column_value from table(path) where rownum < (?+2) MINUS select column_value from table(path) where rownum < (?+1)) = ? group by object_type) B ON A.object_type = B.object_type ORDER BY ob_type ",
        RunsAgainst.TargetDatabase, SqlType.SQL);
      // The binds run capture, user, schema, depth, depth, role, once per half, matching the
      // marker order.
      sql.addParameter(InputDataType.STRING, policyName);
      sql.addParameter(InputDataType.STRING, userName);
      sql.addParameter(InputDataType.STRING, schemaName);
      sql.addParameter(InputDataType.INT, depth);
      sql.addParameter(InputDataType.INT, depth);
      sql.addParameter(InputDataType.STRING, roleName);
      sql.addParameter(InputDataType.STRING, policyName);
      sql.addParameter(InputDataType.STRING, userName);
      sql.addParameter(InputDataType.STRING, schemaName);
      sql.addParameter(InputDataType.INT, depth);
      sql.addParameter(InputDataType.INT, depth);
      sql.addParameter(InputDataType.STRING, roleName);
    }
    // As in the other get* methods, a failed query leaves result null.
    try
    {
      result = DbUtil.executeSql(getTargetName(), getTargetType(), sql);
    }
    catch (SQLException sqle)
    {
      s_log.error("ReportService.getObjType() Error Occured ", sqle);
    }
    s_log.info("ReportService.getObjType() Executed");
    return result;
  }
  
  /**
   * Maps each role found one level below roleName to its unused (unc) and used (uc)
   * object-privilege path counts, for paths that start at grantee.
   */
  public Map<String, DynaBean> getObjPrivsCountperRole(String policyName, String grantee, String roleName, int depth)
  {
    s_log.info("ReportService.getObjPrivsCountperRole() Initiated");
    Map<String, DynaBean> resultMap = new HashMap<>();
    // The role column is the path entry at position depth+2, taken as the first depth+2 entries
    // minus the first depth+1. A row qualifies when its first entry is grantee and its entry at
    // depth+1 is roleName. For example, depth 1 on [U, R1, R2] requires U = grantee and R1 =
    // roleName, and it yields role R2. where A.role is not null keeps only roles that have unused
    // rows.
    Sql sql = new Sql("select nvl(A.role,B.role) role, nvl(A.unc,0) unc, nvl(B.uc,0) uc from  (select role , count(role) unc from (select (select column_value from table(path) where rownum < (? + 3) MINUS select column_value from table(path) where rownum < ( ? + 2)) as role from dba_unused_objprivs_path where capture = ? and  (select column_value from table(path) where rownum <2) = ? and  (select column_value from table(path) where rownum < (? +2) MINUS select column_value from table(path) where rownum < (? +1)) = ?) group by role) A FULL OUTER JOIN (select role , count(role) uc from (select (select column_value from table(path) where rownum < (? +3) MINUS select column_value from table(path) where rownum < (? +2)) as role from dba_used_objprivs_path where capture = ? and  (select column_value from table(path) where rownum <2) = ? and  (select column_value from table(path) where rownum < (? +2) MINUS select column_value from table(path) where rownum < (? +1)) = ?) group by role) B ON A.role = B.role where  A.role is not null ",
      
      RunsAgainst.TargetDatabase, SqlType.SQL);
    // Each half binds, in order: depth twice for the role column, capture, grantee, depth twice
    // for the role filter, then roleName.
    sql.addParameter(InputDataType.INT, depth);
    sql.addParameter(InputDataType.INT, depth);
    sql.addParameter(InputDataType.STRING, policyName);
    sql.addParameter(InputDataType.STRING, grantee);
    sql.addParameter(InputDataType.INT, depth);
    sql.addParameter(InputDataType.INT, depth);
    sql.addParameter(InputDataType.STRING, roleName);
    sql.addParameter(InputDataType.INT, depth);
    sql.addParameter(InputDataType.INT, depth);
    sql.addParameter(InputDataType.STRING, policyName);
    sql.addParameter(InputDataType.STRING, grantee);
    sql.addParameter(InputDataType.INT, depth);
    sql.addParameter(InputDataType.INT, depth);
    sql.addParameter(InputDataType.STRING, roleName);
    try
    {
      List<DynaBean> result = DbUtil.executeSql(getTargetName(), 
        getTargetType(), sql);
      // The map is keyed by the role column. Each role occurs once after grouping, so no key is
      // overwritten.
      for (DynaBean db : result) {
        resultMap.put((String)db.get("role"), db);
      }
    }
    catch (SQLException sqle)
    {
      // On failure the map is returned empty after logging.
      s_log.error("ReportService.getObjPrivsCountperRole() Error Occured ", 
        sqle);
    }
    s_log.info("ReportService.getObjPrivsCountperRole() Executed");
    return resultMap;
  }
}
