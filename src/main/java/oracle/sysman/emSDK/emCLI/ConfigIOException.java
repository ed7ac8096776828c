/*
 * IOException that carries a bundle class, a message key and arguments. It produces its text per
 * locale on demand by loading the bundle named after that class and formatting the key through
 * MessageUtil.
 */
package oracle.sysman.emSDK.emCLI;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

public class ConfigIOException extends IOException implements UserLevelMessenger {

	private Class mbc;
	private String key;
	private Object [] args;
	
	public ConfigIOException(Class mbc, String key, Object [] args) {
		this.mbc = mbc;
		this.key = key;
		this.args = args;
	}
	
	public String getMessage(Locale l) {
		ResourceBundle rb = ResourceBundle.getBundle(mbc.getName(), l);
		return MessageUtil.getMessage(rb , key , args);
	}
	
}
