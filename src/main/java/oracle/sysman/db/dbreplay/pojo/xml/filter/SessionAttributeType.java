/*
 * Lists the session attributes a filter can match on. value and fromValue use the constant name,
 * and FilterType writes that same name into its SQL arguments, so renaming a constant changes both
 * the XML and the SQL. getNls passes the key to DbreplayPojoUtil.getString.
 */
package oracle.sysman.db.dbreplay.pojo.xml.filter;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;

@XmlType(name="SessionAttributeType")
@XmlEnum
public enum SessionAttributeType {


	PROGRAM("CW_FILTER_SA_PROGRAM"),
    USER("CW_FILTER_SA_USER"),
    MODULE("CW_FILTER_SA_MODULE"),	
    ACTION("CW_FILTER_SA_ACTION"),
    SERVICE("CW_FILTER_SA_SERVICE"),
    INSTANCE_NUMBER("CW_FILTER_SA_INSTANCE_NUMBER"),
	PDB_NAME("CW_FILTER_SA_PDB_NAME");

	
	private String nlsID;
	
	SessionAttributeType(String nID){
		nlsID = nID;
	}
	
    public String value() {
        return name();
    }
    
    public String getNls()
    {
    	return DbreplayPojoUtil.getString(nlsID);
    }

    public static SessionAttributeType fromValue(String v) {
        return valueOf(v);
    }	

}
