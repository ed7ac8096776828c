/*
 * Defines the query that lists sensitive types. It gives the base collection query its SQL text, a
 * default sort of TYPE_ID ascending, a way to turn each row into a SensitiveType, and a map from
 * JSON property names to SQL columns. The map is built once from the SensitiveType bean. Two
 * entries are then replaced so that user filter values are turned into the form stored in the
 * table.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.sensitive.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.sensitive.bean.SensitiveType;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class SensitiveTypeCollectionQuery extends CollectionQuery<SensitiveType>
{
	/**
	 * Used when the caller gives no sort; it is unmodifiable, so every instance shares it.
	 */
	private static final List<SortElem> DEFAULT_SORT_LIST;
	private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;

	static
	{
		List<SortElem> sortList = new ArrayList<>();
		sortList.add(new SortElem("TYPE_ID", SortElem.Order.ASC));
		DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);

		// The entries put below replace whatever the bean-derived map holds for those two
		// properties.
		Map<String, DmsSqlColumnMetadata> tempMap = createJsonPropertyToDmsSqlColumnMetadataMap(SensitiveType.class);

		// Fields whose user values need converting before use in the SQL query
		tempMap.put("isOracleDefined", new DmsSqlColumnMetadata("IS_SYS_DEFINED", SpecificType.BOOLEAN,
				userValue -> "true".equalsIgnoreCase(userValue) ? "Y" : "N"));

		// convert from user specified category name to the category enum name for SQL query
		tempMap.put("categoryName", new DmsSqlColumnMetadata("CATEGORY_NAME", SpecificType.STRING,
				userSpecifiedCategoryName ->
				{
					// A null result means the name is unknown. The error lists all Category values
					// so the caller sees the valid choices.
					SensitiveType.Category category = SensitiveType.Category.fromString(userSpecifiedCategoryName);
					if (category == null)
					{
						throw new InvalidParameterException(
								DMSUtils.getStringFromDmsResourceBundle("INVALID_SENSITIVE_TYPE_CATEGORY", userSpecifiedCategoryName, Arrays.toString(SensitiveType.Category.values())));
					}
					// The enum constant name, not the user's spelling, is what the query compares
					// against CATEGORY_NAME.
					return category.name();
				}));

		JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(tempMap);
	}

	public SensitiveTypeCollectionQuery(List<String> pageList, List<String> limitList, List<String> sort,
			MultivaluedMap<String, String> queryParameters)
	{
		// Hands page, limit, sort and filter parameters to the base class, which reads them
		// through the overrides below.
		init(pageList, limitList, sort, queryParameters);
	}

	@Override
	protected SensitiveType convertResultSetRow(ResultSet rs) throws SQLException
	{
		return SensitiveType.fromResultSet(rs);
	}

	@Override
	protected String getQuery()
	{
		return SensitiveTypeQueries.GET_ALL_QUERY;
	}

	@Override
	protected List<SortElem> getDefaultSort()
	{
		return DEFAULT_SORT_LIST;
	}

	@Override
	protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap()
	{
		return JSON_PROPERTY_TO_METADATA_MAP;
	}
}
