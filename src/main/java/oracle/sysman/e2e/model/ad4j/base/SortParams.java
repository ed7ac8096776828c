/*
 * Holds a column name and a direction and renders them as an Oracle ORDER BY fragment.
 */
package oracle.sysman.e2e.model.ad4j.base;

public class SortParams {

	public enum SORT_DIRECTIONS {
		ASC("asc"), DESC("desc");

		private String value;
		private SORT_DIRECTIONS(String val){ value = val;}
	}
	private String sortProperty;

	private SORT_DIRECTIONS sortDirection; 

	public void setSortProperty(String sortProperty) {
		this.sortProperty = sortProperty;
	}

	public String getSortProperty() {
		return sortProperty;
	}

	public String getSortPropertyClause() {
		return " order by " + sortProperty;
	}

	public void setSortDirection(SORT_DIRECTIONS sortDirection) {
		this.sortDirection = sortDirection;
	}

	public String getSortDirection() {
		return " " + sortDirection.value;
	}

	public SortParams(String prop, SORT_DIRECTIONS direction){
		this.sortProperty = prop;
		this.sortDirection = direction;
	}

	/**
	 * For example prop cnt with DESC gives ' order by cnt desc NULLS LAST '; after the no-arg
	 * constructor with no setSortDirection call, getSortDirection throws NullPointerException.
	 */
	public String getAsSqlString()
	{
		return getSortPropertyClause() + getSortDirection()  + " NULLS LAST " ;

	}

	public SortParams()
	{

	}

	@Override
	public String toString()
	{
		return getAsSqlString();
	}

}
