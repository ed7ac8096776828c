/*
 * Holds authentication settings in plain fields with no checks. The attribute list starts empty
 * rather than null, and getAttribute returns that same list, so callers add to it directly;
 * setAttribute replaces the whole list.
 */
package oracle.sysman.connector.registry.model;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationImpl  implements Authentication{

    private Username _Username;									
    private Password _Password;
	private List _Attribute = new ArrayList();
	private String _Data;
	
	public Username getUsername() {
		return _Username;
	}
	public void setUsername(Username value) {
		_Username = value;
	}
	public Password getPassword() {
		return _Password;
	}
	public void setPassword(Password value) {
		_Password = value;
	}
	public List getAttribute() {
		return _Attribute;
	}
	
	public void setAttribute(List value) {
		_Attribute = value;
	}
	public String getData() {
		return _Data;
	}
	
	public void setData(String value) {
		_Data = value;
	}
	
	
	
}
