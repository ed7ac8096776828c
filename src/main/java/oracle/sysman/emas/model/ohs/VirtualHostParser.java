/*
 * Pulls virtual host definitions out of a server config file using the inherited readConfFile and
 * propertyMap, where each key maps to a list of comma-separated value strings. getVirtualHosts
 * walks the keys that start with "VirtualHost" and rewrites each value so its address argument
 * becomes ip, port and ServerType entries. It then joins the results, ending each one with "&&".
 * main runs this from the command line and prints the result.
 */
package oracle.sysman.emas.model.ohs;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;

public class VirtualHostParser extends ConfigFileParser {


	/**
	 * Needs the config path as the first argument and an existing file; otherwise it prints a
	 * message and returns without parsing. Any further arguments are ignored.
	 */
	public static void main(String[] args) {
		if (args.length < 1) {
			System.err.println("Invalid Invocation. Required arguments are not passed. Usage : ConfFileParser <confFilePath> [<Comma Separated Directives>] ");
			return;
		}

		String confFileName = args[0];
		File confFile = new File(confFileName);

		if (!confFile.exists()) {
			// VirtualHostParser requires a valid Config File
			System.err.println("Config File '" + confFileName + "' not found");
			return;
		}
		try {
			VirtualHostParser parser = new VirtualHostParser();
			parser.getVirtualHosts(confFile);

		} catch (Exception ee) {
			System.err.println(ee.getMessage());
			ee.printStackTrace();
		}
	}

	
	/**
	 * With two values "a" and "b" the result is "a&&b&&", trailing separator included. No matching
	 * keys give "". The output order follows the iteration order of propertyMap's key set.
	 */
	public String getVirtualHosts(File confFile) throws IOException {
		String vHostStr = "";
		readConfFile(confFile);

		Set<String> keySet = propertyMap.keySet();

		for (String key : keySet) {
			if (key.startsWith("VirtualHost")) {
				List<String> valueList = propertyMap.get(key);
				for (String value : valueList) {
					String valueStr = preparePropertyString(value);
					vHostStr += valueStr + "&&";
				}
			}
		}

		System.out.println(vHostStr);
		return vHostStr;
	}

	/**
	 * Tokens starting with DIRECTIVE_ARGUMENT_PREFIX have the text after the first "=" split on
	 * ":". For example, "_default_:443" yields ip= (empty), port=443 and ServerType=default. Other
	 * tokens are copied unchanged, and the final trailing comma is dropped.
	 */
	private String preparePropertyString(String value) {
		String finalVal = "";
		String[] props = value.split(",");

		for (String prop : props) {
			if (prop.startsWith(ConfigFileParser.DIRECTIVE_ARGUMENT_PREFIX)) {
				String address = prop.substring(prop.indexOf("=") + 1);
				String[] virtualHostNamePort = address.split(":");
				String ip = virtualHostNamePort[0];
				String port = virtualHostNamePort[1];
				String serverType = "ip";

				if (ip.equals("_default_")) {
					ip = "";
					serverType = "default";
				} else {
					// An address that exactly equals a NameVirtualHost entry is typed "name".
					// Otherwise it stays "ip".
					List<String> namedVHostList = propertyMap.get("NameVirtualHost");
					if (namedVHostList != null) {
						for (String namedVHost : namedVHostList) {
							if (namedVHost.equals(address)) {
								serverType = "name";
								break;
							} else {
								serverType = "ip";
							}
						}
					}
				}

				finalVal += "ip=" + ip + "," + "port=" + port + "," + "ServerType=" + serverType + ",";

			} else {
				finalVal += prop + ",";
			}
		}
		if (finalVal.endsWith(",")) {
			finalVal = finalVal.substring(0, finalVal.length() - 1);
		}
		return finalVal;

	}

}
