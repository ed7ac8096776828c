/*
 * Unchecked exception whose user-facing text is resolved only on request. It stores a resource
 * bundle base name, taken from a class name or given as a string, plus a message key and
 * arguments. getMessage(Locale) loads that bundle for the locale and formats the key through
 * MessageUtil.
 */
package oracle.sysman.emSDK.emCLI;

import java.util.Locale;
import java.util.ResourceBundle;

public class ComponentDependencyException extends RuntimeException implements UserLevelMessenger {

	private String mbc;
	private String key;
	private Object [] args;
	
	public ComponentDependencyException(Class mbc, String key, Object [] args) {
		this.mbc = mbc.getName();
		this.key = key;
		this.args = args;
	}
	
	public ComponentDependencyException(String mbc, String key, Object [] args) {
		this.mbc = mbc;
		this.key = key;
		this.args = args;
	}
	
	public String getMessage(Locale l) {
		ResourceBundle rb = ResourceBundle.getBundle(mbc, l);
		return MessageUtil.getMessage(rb , key , args);
	}

}
