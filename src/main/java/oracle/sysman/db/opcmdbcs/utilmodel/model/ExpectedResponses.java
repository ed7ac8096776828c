/*
 * Holds canned REST payloads: a successful instance listing, one instance's detailed properties, a
 * one-element server-properties array, and an HTML authorization error page. They are public
 * static strings, so any caller can read them. They serve as sample input for code that parses
 * these shapes.
 */
package oracle.sysman.db.opcmdbcs.utilmodel.model;

public class ExpectedResponses {
  /**
   * The top-level keys uri, service_type, implementation_version, services, subscriptions and
   * compute_sites match the field names of OpcmModelData. The services array has six entries: five
   * with status Running and one Stopped. If these were loaded into an OpcmModelData,
   * numberOfInstancesWithStatus("running") would return 5 and
   * numberOfInstancesWithStatus("Stopped") would return 1. The subscriptions array is empty and
   * compute_sites has exactly one entry, which covers the empty-list and single-element cases for
   * a parser.
   */
  public static String SUCCESSFUL_REST_RESPONSE = "    {\n" +
  "        \"uri\": \"http://dbcs-host.example:7103/paas/service/dbcs/api/v1.1/instances/opcwlaasqa-ucf2/\",\n" +
  "        \"service_type\": \"dbaas\",\n" +
  "        \"implementation_version\": \"1.0\",\n" +
  "        \"services\":\n" +
  "        [\n" +
  "            {\n" +
  "                \"service_name\": \"dbcstest4\",\n" +
  "                \"version\": \"12.1.0.2\",\n" +
  "                \"status\": \"Running\",\n" +
  "                \"description\": \"dbcs\",\n" +
  "                \"identity_domain\": \"opcwlaasqa-ucf2\",\n" +
  "                \"creation_time\": \"Wed Dec 23 16:22:45 UTC 2015\",\n" +
  "                \"last_modified_time\": \"Wed Dec 23 16:22:45 UTC 2015\",\n" +
  "                \"created_by\": \"weblogic\",\n" +
  "                \"service_uri\": \"http://dbcs-host.example:7103/paas/service/dbcs/api/v1.1/instances/opcwlaasqa-ucf2/dbcstest4\"\n" +
  "            },\n" +
  "            {\n" +
  "                \"service_name\": \"dbcstest6\",\n" +
  "                \"version\": \"11.2.0.4\",\n" +
  "                \"status\": \"Stopped\",\n" +
  "                \"description\": \"dbcstest6\",\n" +
  "                \"identity_domain\": \"opcwlaasqa-ucf2\",\n" +
  "                \"creation_time\": \"Thu Dec 24 22:38:53 UTC 2015\",\n" +
  "                \"last_modified_time\": \"Thu Dec 24 22:38:53 UTC 2015\",\n" +
  "                \"created_by\": \"weblogic\",\n" +
  "                \"service_uri\": \"http://dbcs-host.example:7103/paas/service/dbcs/api/v1.1/instances/opcwlaasqa-ucf2/dbcstest6\"\n" +
  "            },\n" +
  "            {\n" +
  "                \"service_name\": \"dbcstest1\",\n" +
  "                \"version\": \"11.2.0.4\",\n" +
  "                \"status\": \"Running\",\n" +
  "                \"description\": \"dbcs\",\n" +
  "                \"identity_domain\": \"opcwlaasqa-ucf2\",\n" +
  "                \"creation_time\": \"Wed Dec 16 22:22:57 UTC 2015\",\n" +
  "                \"last_modified_time\": \"Wed Dec 16 22:22:57 UTC 2015\",\n" +
  "                \"created_by\": \"weblogic\",\n" +
  "                \"service_uri\": \"http://dbcs-host.example:7103/paas/service/dbcs/api/v1.1/instances/opcwlaasqa-ucf2/dbcstest1\"\n" +
  "            },\n" +
  "            {\n" +
  "                \"service_name\": \"dbcstest2\",\n" +
  "                \"version\": \"12.1.0.2\",\n" +
  "                \"status\": \"Running\",\n" +
  "                \"description\": \"dbcstest2\",\n" +
  "                \"identity_domain\": \"opcwlaasqa-ucf2\",\n" +
  "                \"creation_time\": \"Fri Dec 18 5:49:11 UTC 2015\",\n" +
  "                \"last_modified_time\": \"Fri Dec 18 5:49:11 UTC 2015\",\n" +
  "                \"created_by\": \"weblogic\",\n" +
  "                \"service_uri\": \"http://dbcs-host.example:7103/paas/service/dbcs/api/v1.1/instances/opcwlaasqa-ucf2/dbcstest2\"\n" +
  "            },\n" +
  "            {\n" +
  "                \"service_name\": \"dbcs5\",\n" +
  "                \"version\": \"11.2.0.4\",\n" +
  "                \"status\": \"Running\",\n" +
  "                \"description\": \"dbcs5\",\n" +
  "                \"identity_domain\": \"opcwlaasqa-ucf2\",\n" +
  "                \"creation_time\": \"Wed Dec 23 22:44:20 UTC 2015\",\n" +
  "                \"last_modified_time\": \"Wed Dec 23 22:44:20 UTC 2015\",\n" +
  "                \"created_by\": \"weblogic\",\n" +
  "                \"service_uri\": \"http://dbcs-host.example:7103/paas/service/dbcs/api/v1.1/instances/opcwlaasqa-ucf2/dbcs5\"\n" +
  "            },\n" +
  "            {\n" +
  "                \"service_name\": \"dbcstest3\",\n" +
  "                \"version\": \"11.2.0.4\",\n" +
  "                \"status\": \"Running\",\n" +
  "                \"description\": \"test3\",\n" +
  "                \"identity_domain\": \"opcwlaasqa-ucf2\",\n" +
  "                \"creation_time\": \"Fri Dec 18 19:25:34 UTC 2015\",\n" +
  "                \"last_modified_time\": \"Fri Dec 18 19:25:34 UTC 2015\",\n" +
  "                \"created_by\": \"weblogic\",\n" +
  "                \"service_uri\": \"http://dbcs-host.example:7103/paas/service/dbcs/api/v1.1/instances/opcwlaasqa-ucf2/dbcstest3\"\n" +
  "            }\n" +
  "        ],\n" +
  "        \"subscriptions\":\n" +
  "        [\n" +
  "        ],\n" +
  "        \"compute_sites\":\n" +
  "        [\n" +
  "            {\n" +
  "                \"compute_site_name\": \"ucf2\",\n" +
  "                \"compute_site_dataguard_enabled\": \"false\",\n" +
  "                \"compute_site_rac_clusters_enabled\": \"false\"\n" +
  "            }\n" +
  "        ]\n" +
  "    }";
  /**
   * A single JSON object for one service, unlike the listing above. In the Java source each slash
   * in URL values is written as a backslash escape, which yields the JSON escape for a forward
   * slash, so a parser must unescape it to recover the plain URL. Several values are typed rather
   * than quoted: num_nodes, num_ip_reservations and listenerPort are JSON numbers, and
   * failover_database and rac_database are JSON booleans. A reader that expects every value as a
   * string must handle these.
   */
  public static String DETAILED_SERVER_PROPERTIES ="{\n" +
  "  \"service_name\": \"dbcstest4\",\n" +
  "  \"version\": \"12.1.0.2\",\n" +
  "  \"status\": \"Running\",\n" +
  "  \"description\": \"dbcs\",\n" +
  "  \"identity_domain\": \"opcwlaasqa-ucf2\",\n" +
  "  \"creation_time\": \"Wed Dec 23 16:22:45 UTC 2015\",\n" +
  "  \"last_modified_time\": \"Wed Dec 23 16:22:45 UTC 2015\",\n" +
  "  \"created_by\": \"weblogic\",\n" +
  "  \"service_uri\": \"http:\\/\\/dbcs-host.example:7103\\/paas\\/service\\/dbcs\\/api\\/v1.1\\/instances\\/opcwlaasqa-ucf2\\/dbcstest4\",\n" +
  "  \"num_nodes\": 1,\n" +
  "  \"level\": \"PAAS\",\n" +
  "  \"edition\": \"EE\",\n" +
  "  \"shape\": \"oc3\",\n" +
  "  \"subscriptionType\": \"MONTHLY\",\n" +
  "  \"creation_job_id\": \"7863\",\n" +
  "  \"num_ip_reservations\": 1,\n" +
  "  \"backup_destination\": \"NONE\",\n" +
  "  \"failover_database\": false,\n" +
  "  \"rac_database\": false,\n" +
  "  \"sid\": \"ORCL\",\n" +
  "  \"pdbName\": \"PDB1\",\n" +
  "  \"listenerPort\": 1521,\n" +
  "  \"em_url\": \"https:\\/\\/10.241.225.80:5500\\/em\",\n" +
  "  \"connect_descriptor\": \"dbcstest4:1521\\/PDB1.tenant-domain.example\",\n" +
  "  \"apex_url\": \"https:\\/\\/10.241.225.80\\/apex\\/pdb1\\/\",\n" +
  "  \"glassfish_url\": \"https:\\/\\/10.241.225.80:4848\",\n" +
  "  \"dbaasmonitor_url\": \"https:\\/\\/10.241.225.80\\/dbaas_monitor\",\n" +
  "  \"pdbss_url\": \"https:\\/\\/10.241.225.80\\/apex\\/f?p=PDBSS\",\n" +
  "  \"compute_site_name\": \"ucf2\",\n" +
  "  \"jaas_instances_using_service\": \"\"\n" +
  "}";
  /**
   * Wrapped in square brackets, so this is a JSON array holding one object, not a bare object. A
   * parser must read it as a list and take its first element. storageAllocated and listenerPort
   * are JSON numbers. It also carries reservedIP and hostname, which the detailed properties above
   * do not have, while it omits keys such as service_name and edition.
   */
  public static String SERVER_PROPERTIES = "[{\n" +
      "  \"status\": \"Running\",\n" +
      "  \"creation_job_id\": \"7863\",\n" +
      "  \"creation_time\": \"Wed Dec 23 16:22:45 UTC 2015\",\n" +
      "  \"created_by\": \"weblogic\",\n" +
      "  \"shape\": \"oc3\",\n" +
      "  \"sid\": \"ORCL\",\n" +
      "  \"pdbName\": \"PDB1\",\n" +
      "  \"listenerPort\": 1521,\n" +
      "  \"connect_descriptor\": \"dbcstest4:1521\\/PDB1.tenant-domain.example\",\n" +
      "  \"storageAllocated\": 95232,\n"+
      "  \"reservedIP\": \"10.241.225.80\",\n"+
      "  \"hostname\": \"dbcstest4\"\n"+
      "}]";
  /**
   * This response is HTML, not JSON, so any JSON parser given it will fail at the first character
   * after the leading spaces. It reports a 401 status in both the title and the heading. Code that
   * handles the listing call can use it to exercise the path where the body is an authorization
   * error page rather than data.
   */
  public static String FAILED_REST_RESPONSE = "    <!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Draft//EN\">\n" +
  "    <HTML>\n" +
  "    <HEAD>\n" +
  "    <TITLE>Error 401--Unauthorized</TITLE>\n" +
  "    </HEAD>\n" +
  "    <BODY bgcolor=\"white\">\n" +
  "    <FONT FACE=Helvetica><BR CLEAR=all>\n" +
  "    <TABLE border=0 cellspacing=5><TR><TD><BR CLEAR=all>\n" +
  "    <FONT FACE=\"Helvetica\" COLOR=\"black\" SIZE=\"3\"><H2>Error 401--Unauthorized</H2>\n" +
  "    </FONT></TD></TR>\n" +
  "    </TABLE>\n" +
  "    <TABLE border=0 width=100% cellpadding=10><TR><TD VALIGN=top WIDTH=100% BGCOLOR=white><FONT FACE=\"Courier New\"><FONT FACE=\"Helvetica\" SIZE=\"3\"><H3>From RFC 2068 <i>Hypertext Transfer Protocol -- HTTP/1.1</i>:</H3>\n" +
  "    </FONT><FONT FACE=\"Helvetica\" SIZE=\"3\"><H4>10.4.2 401 Unauthorized</H4>\n" +
  "    </FONT><P><FONT FACE=\"Courier New\">The request requires user authentication. The response MUST include a WWW-Authenticate header field (section 14.46) containing a challenge applicable to the requested resource. The client MAY repeat the request with a suitable Authorization header field (section 14.8). If the request already included Authorization credentials, then the 401 response indicates that authorization has been refused for those credentials. If the 401 response contains the same challenge as the prior response, and the user agent has already attempted authentication at least once, then the user SHOULD be presented the entity that was given in the response, since that entity MAY include relevant diagnostic information. HTTP access authentication is explained in section 11.</FONT></P>\n" +
  "    </FONT></TD></TR>\n"+
  "    </TABLE>\n"+
  "     \n"+
  "    </BODY>\n"+
  "    </HTML>\n\n";
}
