/*
 * Lists the referential relationships of a data model, one row per primary column group, with that
 * group's columns joined into a comma list. The constructor flag picks one of two SQL texts. The
 * dictionary-based text reads column groups and constraints from the dictionary tables and also
 * returns ops_name. The other text reads the discovered-relationship tables and draws applications
 * from both the application list and the discovered tables. Both texts take the ddrm_id and then a
 * LIKE pattern on grp_id. The flag is kept per instance and also passed to row conversion, while
 * the default sort and the filter map are static and shared by both modes.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.ReferentialRelationship;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;

public class ReferentialRelationshipCollectionQuery extends CollectionQuery<ReferentialRelationship>
{
  /**
   * Only groups whose grp_id appears as a pri_cg_id in the constraints of the same model are kept.
   * row_number numbers each group's columns by col_position, and CONNECT BY chains row n to row
   * n+1 of the same group, so SYS_CONNECT_BY_PATH grows by one column per step. For columns A then
   * B the paths are ",A" and ",A,B"; MAX picks ",A,B" because a prefix sorts lower, and SUBSTR
   * from position 2 gives "A,B".
   */
  public static final String GET_ALL_DICTIONARY_BASED_SUMMARY_QUERY =
      "WITH mapping AS " +
      "    (SELECT c.ddrm_id, c.appl_short_name, c.schema_name " +
      "     FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id " +
      "     WHERE c.ddrm_id = ?) " +
      "SELECT ddrm_id, grp_id, as_name, appl_name, schema_name, table_name, ops_name, SUBSTR(MAX(SYS_CONNECT_BY_PATH(col_name, ',')), 2) column_list FROM ( " +
      "    SELECT a.ddrm_id, cg.grp_id, cg.as_name, a.appl_name, a.schema_name, cg.table_name, cg.ops_name, cg.col_name, " +
      "        row_number() OVER (PARTITION BY grp_id ORDER BY col_position) row# " +
      "    FROM ( " +
      "        SELECT ap.*, mapping.schema_name " +
      "        FROM sysman.db_ddrm_appls ap JOIN mapping ON ap.ddrm_id = mapping.ddrm_id AND ap.appl_short_name = mapping.appl_short_name " +
      "    ) a JOIN sysman.db_ddrm_col_grp cg ON a.ddrm_id = cg.ddrm_id AND a.appl_short_name = cg.as_name " +
      "    WHERE cg.grp_id LIKE ? AND cg.grp_id IN (SELECT DISTINCT pri_cg_id FROM sysman.db_ddrm_ref_constraints WHERE ddrm_id = a.ddrm_id) " +
      ") START WITH row#=1 CONNECT BY PRIOR grp_id = grp_id AND PRIOR row# = row#-1 " +
      "GROUP BY ddrm_id, grp_id, as_name, appl_name, schema_name, table_name, ops_name";

  /**
   * Uses the same column-list technique as the dictionary-based text, but the column groups and
   * primary group ids come from the discovered-relationship tables. ops_name is neither selected
   * nor grouped here.
   */
  public static final String GET_ALL_NON_DICTIONARY_BASED_SUMMARY_QUERY =
        "WITH mapping AS " +
        "    (SELECT c.ddrm_id, c.appl_short_name, c.schema_name " +
        "     FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id " +
        "     WHERE c.ddrm_id = ?) " +
        "SELECT ddrm_id, grp_id, as_name, appl_name, schema_name, table_name, SUBSTR(MAX(SYS_CONNECT_BY_PATH(col_name, ',')), 2) column_list FROM ( " +
        "    SELECT a.ddrm_id, cg.grp_id, cg.as_name, a.appl_name, a.schema_name, cg.table_name, cg.col_name, " +
        "        row_number() OVER (PARTITION BY grp_id ORDER BY col_position) row# " +
        "    FROM ( " +
        "        SELECT ap.*, mapping.schema_name " +
        "        FROM ( " +
        "            SELECT ddrm_id, appl_name, appl_short_name FROM sysman.db_ddrm_appls " +
        "            UNION " +
        "            SELECT ddrm_id, appl_name, as_name FROM sysman.db_ddrm_app_ref_disc_tables " +
        "        ) ap JOIN mapping ON ap.ddrm_id = mapping.ddrm_id AND ap.appl_short_name = mapping.appl_short_name " +
        "    ) a JOIN sysman.db_ddrm_app_ref_disc_col_grp cg ON a.ddrm_id = cg.ddrm_id AND a.appl_short_name = cg.as_name " +
        "    WHERE cg.grp_id LIKE ? AND cg.grp_id IN (SELECT DISTINCT pri_cg_id FROM sysman.db_ddrm_app_ref_disc WHERE ddrm_id = a.ddrm_id) " +
        ") START WITH row#=1 CONNECT BY PRIOR grp_id = grp_id AND PRIOR row# = row#-1 " +
        "GROUP BY ddrm_id, grp_id, as_name, appl_name, schema_name, table_name";

  private static final List<SortElem> DEFAULT_SORT_LIST;
  /**
   * One map serves both modes; it is built only from ReferentialRelationship's properties, with no
   * extra entries.
   */
  private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;
  static
  {
    // Set the default sorting
    List<SortElem> sortList = new ArrayList<SortElem>();
    sortList.add(new SortElem("GRP_ID", SortElem.Order.ASC));
    DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);

    // Create the JSON property to SQL column metadata map
    JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(createJsonPropertyToDmsSqlColumnMetadataMap(ReferentialRelationship.class));
  }

  private final boolean isDictionaryBased;

  public ReferentialRelationshipCollectionQuery(List<String> pageList, List<String> limitList, List<String> sortList,
      MultivaluedMap<String, String> queryParameters, boolean isDictionaryBased)
  {
    // The flag is assigned before init is called, so any override reached during init already sees
    // the chosen mode.
    this.isDictionaryBased = isDictionaryBased;

    init(pageList, limitList, sortList, queryParameters);
  }

  @Override
  protected String getQuery()
  {
    return (isDictionaryBased ? GET_ALL_DICTIONARY_BASED_SUMMARY_QUERY : GET_ALL_NON_DICTIONARY_BASED_SUMMARY_QUERY);
  }

  @Override
  protected List<SortElem> getDefaultSort()
  {
    return DEFAULT_SORT_LIST;
  }

  @Override
  protected ReferentialRelationship convertResultSetRow(ResultSet resultSet) throws SQLException
  {
    // The flag goes along because the two queries return different columns; only the
    // dictionary-based text selects ops_name.
    return ReferentialRelationship.fromResultSet(resultSet, isDictionaryBased);
  }

  @Override
  protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap()
  {
    return JSON_PROPERTY_TO_METADATA_MAP;
  }
}
