/*
 * Adds four name filters for external roles to the base paging and sorting settings. copy builds a
 * new instance, fills the base fields through copyBaseClassAttributes, then copies the four
 * strings; since strings are immutable, sharing them ties nothing between the two objects.
 */
package oracle.sysman.core.sec.authz.filters;

public class ExternalRoleQueryCriteria extends QueryCriteria {

	private String nameStartsWith;
	private String nameEndsWith;
	private String name;
	private String nameLike;

	public void setNameStartsWith(String nameStartsWith) {
		this.nameStartsWith = nameStartsWith;
	}
	
	public String getNameStartsWith() {
		return nameStartsWith;
	}
	public void setNameEndsWith(String nameEndsWith) {
		this.nameEndsWith = nameEndsWith;
	}
	
	public String getNameEndsWith() {
		return nameEndsWith;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setNameLike(String nameLike) {
		this.nameLike = nameLike;
	}
	
	public String getNameLike() {
		return nameLike;
	}	

	
	@Override
	public ExternalRoleQueryCriteria copy() {
		ExternalRoleQueryCriteria newObj = new ExternalRoleQueryCriteria();
		super.copyBaseClassAttributes(newObj);
		newObj.nameStartsWith = nameStartsWith;
		newObj.nameEndsWith  = nameEndsWith;
		newObj.name          = name;
		newObj.nameLike      = nameLike;
		return newObj;
	}

}
