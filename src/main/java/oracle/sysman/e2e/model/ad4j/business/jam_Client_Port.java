/*
 * Holds one client port record (host name, external JVM id, numeric id and client port) with plain
 * getters and setters; the static jam_client_port list starts null and is shared by every
 * instance.
 */
package oracle.sysman.e2e.model.ad4j.business;

import java.util.List;

public class jam_Client_Port {
	
	 public static List  jam_client_port = null;
	
	String h_name;
	String ext_jvm_id;
	int id;
	int client_port;

	public String getH_name() {
		return h_name;
	}

	public void setH_name(String h_name) {
		this.h_name = h_name;
	}

	public String getExt_jvm_id() {
		return ext_jvm_id;
	}

	public void setExt_jvm_id(String ext_jvm_id) {
		this.ext_jvm_id = ext_jvm_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getClient_port() {
		return client_port;
	}

	public void setClient_port(int client_port) {
		this.client_port = client_port;
	}
	
	
}
