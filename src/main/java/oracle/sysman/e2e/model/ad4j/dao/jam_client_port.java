/*
 * Records which client port belongs to a host name and external JVM id, together with a numeric
 * id. The static counter and list are shared by every instance; this class only declares them, so
 * callers must add entries and keep jcp_index up to date themselves.
 */
package oracle.sysman.e2e.model.ad4j.dao;

import java.util.ArrayList;
import java.util.List;

public class jam_client_port {

	String h_name;
	String ext_jvm_id;
	int id;
	int client_port;

	public static int jcp_index=0;

	/**
	 * Class-wide and created once when the class loads; it is not tied to any single instance.
	 */
	public static List<jam_client_port> jam_client_port_list = new ArrayList<jam_client_port>();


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
