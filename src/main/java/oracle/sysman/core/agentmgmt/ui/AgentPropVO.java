/*
 * Holds one agent property: its name and value, an optional list of allowed values, descriptive
 * and type attributes, several boolean flags and child properties. Identity comes only from the
 * name, through equals and hashCode. Ordering compares category plus name ignoring case. toString
 * hides non-empty values of encrypted properties and of encrypted children. getSelectValueList
 * turns the value list into JSF SelectItems for a drop-down.
 */
package oracle.sysman.core.agentmgmt.ui;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

public class AgentPropVO implements Cloneable, Comparable 
{
   private String name ;
   private String value ;
   private List<String> valueList;
   private String decsription;
   private String category;
   
   private List<AgentPropVO> childrenList;
   private String versionCode;
   private String valueType;
   private boolean modfiable;
   private boolean encrypted ;
   private boolean renderMultipleValues;
   private boolean propAdvanced ;
   private boolean configPriv;
   
   public AgentPropVO()
   {
 
   }
 
   /**
    * Sets value and decsription to empty strings; every other field keeps its default of null or
    * false.
    */
   public AgentPropVO(String name)
   {
          this.name = name;
          this.value = "";
          this.decsription="";
   }
 
   public void setName(String name)
   {
          this.name = name;
   }
 
   public String getName()
   {
          return name;
   }
 
   public void setValue(String value)
   {
          this.value = value;
   }
 
   public String getValue()
   {
          return value;
   }
 
   public void setValueList(List<String> valueList)
   {
          this.valueList = valueList;
   }
 
   public List<String> getValueList()
   {
          return valueList;
   }
 
   public void setDecsription(String decsription)
   {
          this.decsription = decsription;
   }
 
   public String getDecsription()
   {
          return decsription;
   }
 
   public void setChildrenList(List<AgentPropVO> childrenList)
   {
          this.childrenList = childrenList;
   }
 
   public List<AgentPropVO> getChildrenList()
   {
          return childrenList;
   }
 
   public void setVersionCode(String versionCode)
   {
          this.versionCode = versionCode;
   }
 
   public String getVersionCode()
   {
          return versionCode;
   }
 
 
   public void setValueType(String valueType)
   {
          this.valueType = valueType;
   }
 
   public String getValueType()
   {
          return valueType;
   }
 
   public void setModfiable(boolean modfiable)
   {
          this.modfiable = modfiable;
   }
 
   public boolean isModfiable()
   {
          return modfiable;
   }
 
   public void setEncrypted(boolean encrypted) {
          this.encrypted = encrypted;
   }
 
   public boolean isEncrypted() {
          return encrypted;
   }
 
   public void setRenderMultipleValues(boolean renderMultipleValues) {
          this.renderMultipleValues = renderMultipleValues;
   }
 
   public boolean isRenderMultipleValues() {
          // A non-empty valueList forces the stored flag to true, and a later empty or null list
          // does not set it back. For example, with a list of ["a"] the flag becomes true and
          // stays true after the list is cleared.
          if(  valueList!=null )
          {
                 if( valueList.size() >0)
                 {
                        renderMultipleValues = true;
                 }
          }
          return renderMultipleValues;
   }
   
   public List<SelectItem> getSelectValueList() {
	   // Needs valueList to be non-null, because the loop fails otherwise. Each value is used as
	   // both the item value and its label.
	   List<SelectItem> selectItems = new ArrayList<SelectItem>();
	   for( String val :valueList ) {
		   selectItems.add( new SelectItem(val, val));
	   }
	   return selectItems;
   }
   public void setPropAdvanced(boolean propAdvanced) {
		this.propAdvanced = propAdvanced;
   }
 
   public boolean isPropAdvanced() {
	return propAdvanced;
   }
   public void setCategory(String category) {
	this.category = category;
  }

 public String getCategory() {
	return category;
 }

 public void setConfigPriv(boolean configPriv) {
	this.configPriv = configPriv;
 }
   public boolean isConfigPriv() {
	return configPriv;
 }
   /**
    * Two objects are equal when their names match exactly; this object's name must be non-null.
    */
   public boolean equals(Object obj) {
	if(this == obj) return true;
	
	if( obj instanceof AgentPropVO){
		AgentPropVO vo = (AgentPropVO) obj;
		return this.name.equals(vo.name);
	}
	return false;
   }
   /**
    * The key is the lowercased concatenation of category and name, so category "Net" with name
    * "Port" compares as "netport". A null category adds the text "null" to the front. An argument
    * that is not an AgentPropVO causes a cast failure.
    */
   public int compareTo(Object obj) {
	 AgentPropVO vo = (AgentPropVO) obj;
	 return (this.getCategory()+this.getName()).toLowerCase().compareTo((vo.category + vo.getName()).toLowerCase());
   }
   public String toString() {
	   StringBuffer sb = new StringBuffer();
	   // A value is printed as ***** only when the property is encrypted and the value is
	   // non-empty; null and empty values are printed as they are.
	   sb.append("category: "+category +" name: "+ name +
			   " value: "+(( encrypted && value != null &&!value.isEmpty())?"*****":value) + 
			   " valueList: "+valueList+
			   " ValueType: "+valueType +
			   " modified: "+ modfiable 
			+" config priv: "+ configPriv 
			+" encrypted:"+ encrypted);
			// Each child's name and masked value are appended directly, with no separator from the
			// text before them.
			if( childrenList != null && childrenList.size()>0 ) {
				for(AgentPropVO vo: childrenList) {
					sb.append( "child :  "+vo.getName() +" : "+(( vo.isEncrypted() && vo.getValue() != null && !vo.getValue().isEmpty())?"*****":vo.getValue()) );
				}
			}
			return sb.toString();
   }
   
   /**
    * Uses only the name, which matches equals, and so needs a non-null name.
    */
   public int hashCode() {
	   return name.hashCode();
   }
   
   /**
    * The copy shares the same valueList and childrenList objects, so a change to either list
    * through one object is seen through the other.
    */
   public Object clone() throws CloneNotSupportedException {
	   // no need of deep cloning, as it is having immutable strings, primitive boolean variables and a list
	   return super.clone();
   }
}
