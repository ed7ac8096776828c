/*
 * Lists supported test file types. The only one, TYPE_CLASS, carries "class", which value()
 * returns.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

public enum SeleniumTestTypeEnum {
	
	TYPE_CLASS ("class");
	
	private String value ;
	
	private SeleniumTestTypeEnum(String value){
		this.value = value ;
	}
	
	public String value(){
		return value;
	}
}
