/*
 * Tags each client constant with an integer code and fills a static code-to-constant map once at
 * class load, so valueOf(int) can turn a code back into its constant.
 */
package oracle.sysman.nzdt;

import java.util.HashMap;
import java.util.Map;

/**
 * List of clients enrolling at non zerodowntime repository to prevent simultaneous activty.
 */
public enum NZDTClient {
	
	  G_CLIENT_PATCHING(1),G_CLIENT_UPRGADE(2),G_CLIENT_PLUGIN_UPGRADE(3);
	  private int value;
	  private static Map<Integer, NZDTClient> map = new HashMap<Integer, NZDTClient>();
	  static {
	    for (NZDTClient client : NZDTClient.values()) {
	      map.put(client.value, client);
	    }
	  }
	  NZDTClient (int p_value) {
	    this.value = p_value;
	  }
	  
	  /**
	   * Unknown codes, such as 0, give null.
	   */
	  public static NZDTClient valueOf(int client) {
	    return map.get(client);
	  }

	  public int getValue() {
	    return value;
	  }
}
