/*
 * A bean whose setters store each value unchanged and whose getters return it; id, order and type
 * are primitive ints that read 0 until set, the two dates are kept as text, and the two flags read
 * false until set. Owner, labelBundle and category are only written through their setters; no
 * method of this class reads them back.
 */
package oracle.sysman.core.event.mobile.model;

/**
 * A view of the incident manager: its id, names, order and issue type, who owns it, when it
 * was created and last updated, and whether it is user-defined or shared.
 */
public class View {
	/**
	 * Primitive, so a view with no id set reads back as 0 rather than null.
	 */
	private int id;
	private String name;
	private int order;
	private int type;
	private String createdDate;
	private String lastUpdatedDate;
	private String owner;
	private String labelBundle;
	private String category;
	private String displayName;
	private String displayType;
	private boolean userDefined;
	private boolean shared;

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return this.id;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return this.name;
	}

	public void setOrder(int order){
		this.order = order;
	}

	public int getOrder(){
		return this.order;
	}

	public void setType(int type){
		this.type = type;
	}

	public int getType(){
		return this.type;
	}

	public void setCreatedDate(String createdDate){
		this.createdDate = createdDate;
	}

	public String getCreatedDate(){
		return this.createdDate;
	}

	public void setLastUpdatedDate(String lastUpdatedDate){
		this.lastUpdatedDate = lastUpdatedDate;
	}

	public String getLastUpdatedDate(){
		return this.lastUpdatedDate;
	}

	public void setOwner(String owner){
		this.owner = owner;
	}

	public void setLabelBundle(String labelBundle){
		this.labelBundle = labelBundle;
	}

	public void setCategory(String category){
		this.category = category;
	}

	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}

	public String getDisplayName(){
		return this.displayName;
	}

	public void setDisplayType(String displayType){
		this.displayType = displayType;
	}

	public String getDisplayType(){
		return this.displayType;
	}

	public void setUserDefined(boolean userDefined){
		this.userDefined = userDefined;
	}

	/**
	 * Read with the get prefix instead of is; JavaBeans introspection accepts either for a boolean
	 * property, so userDefined is still exposed as a readable property.
	 */
	public boolean getUserDefined(){
		return this.userDefined;
	}

	public void setShared(boolean shared){
		this.shared = shared;
	}

	public boolean getShared(){
		return this.shared;
	}
}
