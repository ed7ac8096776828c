/*
 * Extends BMPTarget with read and write access to a MAC address and to a previous and current
 * hostname.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.api;

public interface MACTarget extends BMPTarget {
	String getMACAddress();
	String getPrevHostname();
	String getCurrentHostname();
	void setMACAddress(String macAddress);
	void setPreviousHostname(String previousHostname);
	void setCurrentHostname(String currentHostname);
}
