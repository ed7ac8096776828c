package oracle.sysman.core.gccompliance.model.backend.parse;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyItemType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyListType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ValueListType;

/**
 * TargetPropertyFilterDAO: Supports CRUD for Target property filter for compliance standard,
 * rule and facet.
 */
public class TargetPropertyFilterDAO extends BaseDAO {
  // logger handle
  private static Logger log = Logger.getLogger(TargetPropertyFilterDAO.class);

  // for rule
  private static final String INSERT_FOR_RULE = " begin EM_COMPLIANCE_RULE_OP.ADD_TARGET_FILTER(?, ?); end; ";
  // for CS
  private static final String INSERT_FOR_CS = " begin EM_COMPLIANCE_STANDARD_OP.ADD_TARGET_FILTER(?, ?); end; ";
  // for facet 
  private static final String INSERT_FOR_FACET = " begin EM_CCC_FACET_OP.create_facet_target_props(?, ?, ?); end; ";

  /* SQLs for delete target filter */
  // for rule
  private static final String DELETE_FOR_RULE = " begin EM_COMPLIANCE_RULE_OP.DELETE_TARGET_FILTER(?); end; ";
  // for CS
  private static final String DELETE_FOR_CS = " begin delete from EM_CS_TARGET_PROP_FILTER where cs_guid = ? ; end; ";
  // for Facet 
  private static final String DELETE_FOR_FACET = " begin EM_CCC_FACET_OP.delete_facet_target_props(?); end; ";
  
  /* SQLs for fetching target filter */
  // for rule
  private static final String SELECT_FOR_RULE = " select PROPERTY_NAME, VALUE           from EM_RULE_TARGET_PROP_FILTER       where RULE_GUID = ? ";
  // for CS
  private static final String SELECT_FOR_CS = " select PROPERTY_NAME, VALUE           from EM_CS_TARGET_PROP_FILTER         where CS_GUID = ? ";
  // for Facet 
  private static final String SELECT_FOR_FACET = new StringBuffer(" select FTPF_PROPERTY_NAME, FTPF_VALUE  ")
	  .append(" from EM_CCC_FACET_TGT_PROP_FLTR        ")
	  .append(" where FTPF_FACET_ID = ? ")
	  .toString();
  
  // Most operations are on PK=RAW
  private CSRUtil.TpfType tpfType;
  /**
   * Defaults to the rule statements, which stay in use only when no switch case below matches.
   */
  private String sqlInsert = INSERT_FOR_RULE;
  private String sqlDelete = DELETE_FOR_RULE;
  private String sqlSelect = SELECT_FOR_RULE;

  /**
   * Constructor.
   *
   * @param type the type of environment, CS, rule or facet
   * @param connection the database connection handle
   */
  public TargetPropertyFilterDAO(CSRUtil.TpfType type, Connection connection) {
    // Picks the statement set once per instance; every later call uses the SQL of this type.
    super(connection);
    tpfType = type;

    // initialize SQLs
    switch (tpfType) {
      case RULE:
        sqlInsert = INSERT_FOR_RULE;
        sqlDelete = DELETE_FOR_RULE;
        sqlSelect = SELECT_FOR_RULE;
        break;
      case CS:
        // The CS delete is an anonymous block around a plain DELETE, taking the standard guid as
        // its only bind.
        sqlInsert = INSERT_FOR_CS;
        sqlDelete = DELETE_FOR_CS;
        sqlSelect = SELECT_FOR_CS;
        break;
      case FACET:
        sqlInsert = INSERT_FOR_FACET;
        sqlDelete = DELETE_FOR_FACET;
        sqlSelect = SELECT_FOR_FACET;
        break;
    }
  }

  /**
   * Insert the XML representation of target property filter.
   *
   * @param pk the guid
   * @param xml the XML representation of target property filters
   */
  public void insert(RAW pk, PropertyListType xml)
      throws java.sql.SQLException, ParseException {
    // A null filter list inserts nothing and leaves existing rows untouched.
    if (xml == null)
      return;

    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement) conn.prepareCall(sqlInsert);
      ARRAY arr = toArray(xml);
      stmt.setRAW(1, pk);
      stmt.setARRAY(2, arr);
      stmt.execute();
    } catch (SQLException e) {
      log.severe(
          "TargetPropertyFilterDAO.insert(...), SQLException : Error inserting data for Target prop filter against GUID=" + pk, e);
      throw new ParseException(ErrorConstants.TARGET_PROP_FILTER_INSERTION_FAILED);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Insert the XML representation of target property filter.
   *   FACET version
   * @param pk the facet id
   * @param xml the XML representation of target property filters
   */
  public void insert(Integer pk, PropertyListType xml)
      throws java.sql.SQLException, ParseException {
    // Integer key form; does anything only for FACET instances, and is silently a no-op for other
    // types.
    OracleCallableStatement stmt = null;

    if (xml == null)
      return;

    try {
      switch (tpfType) {
        case FACET: {
          stmt = (OracleCallableStatement) conn.prepareCall(sqlInsert);
          ARRAY arr = toArray(xml);
          stmt.setInt(1, pk.intValue());
          // The second facet parameter is always bound as NULL; the filter array goes in the third
          // slot.
          stmt.setNull(2, Types.VARCHAR);
          stmt.setARRAY(3, arr);
          stmt.execute();
          break;
        }          
      }     
    } catch (SQLException e) {
      log.severe(
          "TargetPropertyFilterDAO.insert(...), SQLException : Error inserting data for Target prop filter against GUID=" + pk, e);
      throw new ParseException(ErrorConstants.TARGET_PROP_FILTER_INSERTION_FAILED);
    } finally {
      JDBCUtil.close(stmt);
    }

  }
  

  /**
   * Update the XML representation of target property filter.
   *
   * @param pk the guid
   * @param xml the XML representation of target property filters
   */
  public void update(RAW pk, PropertyListType xml)
      throws java.sql.SQLException, ParseException {
    // Replace-all: old rows are removed first. With a null xml the insert is skipped, so the
    // update just clears the filter. The two calls are separate statements; atomicity depends on
    // the connection's transaction mode.
    delete(pk);
    insert(pk, xml);
  }

  /**
   * Delete the XML representation of target property filter.
   *
   * @param pk the guid
   */
  public void delete(RAW pk) throws java.sql.SQLException, ParseException {
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement) conn.prepareCall(sqlDelete);
      stmt.setRAW(1, pk);
      stmt.execute();
    } catch (SQLException e) {
      log.severe("TargetPropertyFilterDAO.delete(...), SQLException : Error deleting data against guid=" + pk,
          e);
      throw new ParseException(ErrorConstants.TARGET_PROP_FILTER_DELETION_FAILED);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Delete the XML representation of target property filter.
   * FACET version
   * @param pk the facet id
   */
  public void delete(Integer pk) throws java.sql.SQLException, ParseException {
    // Only FACET instances act; for RULE or CS this returns without deleting anything.
    OracleCallableStatement stmt = null;
    try {
      switch (tpfType) {
        case FACET: {
          stmt = (OracleCallableStatement) conn.prepareCall(sqlDelete);
          stmt.setInt(1, pk.intValue());
          stmt.execute();
          break;
        }
      }      
    } catch (SQLException e) {
      log.severe("TargetPropertyFilterDAO.delete(...), SQLException : Error deleting data against guid=" + pk,
          e);
      throw new ParseException(ErrorConstants.TARGET_PROP_FILTER_DELETION_FAILED);
    } finally {
      JDBCUtil.close(stmt);
    }
  }


  /**
   * Fetches the target property filter specified by the guid.
   *
   * @param pk the identifier
   */
  public PropertyListType select(RAW pk)
      throws java.sql.SQLException, ParseException {
    PropertyListType plist = FACTORY.createPropertyListType();
    // fetch the list from the property list
    List<PropertyItemType> list = plist.getPropertyItem();
    // Groups rows by property name so each property yields one item holding all its values, e.g.
    // rows (os, Linux), (os, AIX) become one item os with values [Linux, AIX]. The items' output
    // order follows the HashMap, not the row order.
    Map<String, PropertyItemType> map = new HashMap<String, PropertyItemType>();
    // fetch via jdbc
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    // Overwritten for each new property name; only the per-item lists are used in the result.
    ValueListType valueList = FACTORY.createValueListType();
    try {
      stmt = (OraclePreparedStatement) conn.prepareStatement(sqlSelect);
      stmt.setRAW(1, pk);
      rs = (OracleResultSet) stmt.executeQuery();
      String pname = null;
      PropertyItemType pit = null;
      List<String> vlist = null;
      while (rs.next()) {
        pname = rs.getString(1);
        if (map.containsKey(pname)) {
          pit = map.get(pname);
        } else {
          pit = FACTORY.createPropertyItemType();
          valueList = FACTORY.createValueListType();
          pit.setPropertyName(pname);
          pit.setValueList(valueList);
        }
        vlist = pit.getValueList().getValue();
        vlist.add(rs.getString(2));
        map.put(pname, pit);
      }
      // populate the XML tree
      for (PropertyItemType pi : map.values()) {
        list.add(pi);
      }
    } catch (SQLException e) {
      log.severe(
          "TargetPropertyFilterDAO.select(...), SQLException : Error received while fetching Target property filter details against guid=" + pk, e);
      throw new ParseException(ErrorConstants.TARGET_PROP_FILTER_FETCH_FAILED);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return plist;
  }

  /**
   * Returns the Oracle specific ARRAY instance representing database data.
   *
   * @param xml the xml representation
   */
  private ARRAY toArray(PropertyListType xml) throws SQLException {
    ArrayDescriptor tpArrayDesc = ArrayDescriptor.createDescriptor(
        "GC\u0024CS_TARGET_PROP_ARRAY", conn);
    Object[] tpArray = null;
    if (xml == null) {
      tpArray = new Object[0];
    } else {
      StructDescriptor tpDesc = StructDescriptor.createDescriptor(
          "GC\u0024CS_TARGET_PROP", conn);
      ArrayDescriptor tpValArrayDesc = ArrayDescriptor.createDescriptor(
          "GC\u0024CS_TARGET_PROP_VAL_ARRAY", conn);
      StructDescriptor tpValDesc = StructDescriptor.createDescriptor(
          "GC\u0024CS_TARGET_PROP_VAL", conn);
      List<PropertyItemType> items = xml.getPropertyItem();
      tpArray = new Object[items.size()];
      PropertyItemType item = null;
      for (int i = 0; i < tpArray.length; i++) {
        item = items.get(i);
        Object[] attr = new Object[2];
        attr[0] = item.getPropertyName();
        List<String> values = item.getValueList().getValue();
        Object[] structs = new Object[values.size()];
        for (int j = 0; j < values.size(); j++) {
          String s = values.get(j);
          Object[] x = new Object[2];
          x[0] = s;
          // Second attribute of each value struct is always null.
          x[1] = null;
          STRUCT v = new STRUCT(tpValDesc, conn, x);
          structs[j] = v;
        }
        attr[1] = new ARRAY(tpValArrayDesc, conn, structs);
        STRUCT m = new STRUCT(tpDesc, conn, attr);
        tpArray[i] = m;
      }
    }
    return new ARRAY(tpArrayDesc, conn, tpArray);
  }
}
