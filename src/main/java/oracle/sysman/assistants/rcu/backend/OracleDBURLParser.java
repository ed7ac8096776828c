/*
 * Extracts host, port and service name from an Oracle JDBC URL into a ConnectionModel. Key-value
 * descriptor forms are scanned first for HOST=, PORT= and SERVICE_NAME= after uppercasing. If no
 * host is set on the model after that, the thin forms "@//host:port/service" and
 * "@host:port:service" are tried. Any parsing exception is caught and only logged at trace level,
 * leaving whatever fields were already set.
 */
package oracle.sysman.assistants.rcu.backend;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.backend.models.ConnectionModel;

public class OracleDBURLParser
{

  public void assignDBParameters(String url, ConnectionModel connectionModel)
  {

    // Keeps the full URL, uppercased, for the thin-form fallback, while url itself is cut at the
    // first at sign.
    String originalUrl = url.toUpperCase();
    try
    {
      if (url.contains("@"))
      {
        url = url.substring(url.indexOf('@')+1);
      }
      url = url.toUpperCase();
      // Each value runs from the key to the next closing parenthesis, so "(HOST=db1)(PORT=1521)"
      // gives "HOST=DB1" and then "db1" after lowercasing. A key with no closing parenthesis after
      // it throws, and parsing ends in the catch.
      int indexHost = url.indexOf("HOST=");
      if (indexHost != -1)
      {
        String temp = url.substring(indexHost);
        int endofHost = temp.indexOf(")");
        String host = temp.substring(0, endofHost);
        String tokens[] = host.split("=");
        // Exactly two tokens are required, so an empty value or a value containing its own equals
        // sign is ignored.
        if (tokens.length == 2)
        {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"DBHOST = " + tokens[1].trim().toLowerCase());
          connectionModel.setHostName(tokens[1].trim().toLowerCase());
        }
      }

      int indexPort = url.indexOf("PORT=");
      if (indexPort != -1)
      {
        String temp = url.substring(indexPort);
        int endofPort = temp.indexOf(")");
        String port = temp.substring(0, endofPort);
        String tokens[] = port.split("=");
        if (tokens.length == 2)
        {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"DBPORT = " + tokens[1].trim().toLowerCase());
          connectionModel.setPort(tokens[1].trim().toLowerCase());
        }
      }

      int indexSID = url.indexOf("SERVICE_NAME=");
      if (indexSID != -1)
      {
        String temp = url.substring(indexSID);
        int endofSID = temp.indexOf(")");
        String sid = temp.substring(0, endofSID);
        String tokens[] = sid.split("=");
        if (tokens.length == 2)
        {
          LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"SERVICE_NAME = " + tokens[1].trim().toLowerCase());
          connectionModel.setServiceName(tokens[1].trim().toLowerCase());
        }
      }
      // This fallback runs only when the descriptor scan left no host on the model.
      if (StringUtil.isEmpty(connectionModel.getHostName()))
      {
        String format = "JDBC:ORACLE:THIN:@//";
        String format1 = "JDBC:ORACLE:THIN:@";
        // Any user and password before the at sign are dropped so the prefixes below can match.
        if (originalUrl.startsWith("JDBC:ORACLE:THIN:") && originalUrl.indexOf('@') != -1)
        {
          originalUrl = "JDBC:ORACLE:THIN:" + originalUrl.substring(originalUrl.indexOf('@'));
        }
        int index=-1;
        // The "@//" form is checked first because "@" alone would also match it and leave "//" in
        // the host.
        if(originalUrl.startsWith(format))
        {
          LoggingManager
          .getLogger()
          .log(LoggingManager.LEVEL_TRACE,  "Format  = "+format);
          index = 0;
        }
        else if(originalUrl.startsWith(format1))
        {
          LoggingManager
          .getLogger()
          .log(LoggingManager.LEVEL_TRACE,  "Format  = "+format1);
          format  = format1;
          index = 0;
        }

        if(index == 0)
        {
          String temp = originalUrl.substring(format.length());
          if(temp.contains(":"))
          {
            String tokens[] = temp.split(":");
            // Example: "@db1:1521:orcl" leaves "DB1:1521:ORCL", which splits into three tokens and
            // gives host db1, port 1521 and service orcl.
            if (tokens.length == 3)
            {
              connectionModel.setHostName(tokens[0].trim().toLowerCase());
              connectionModel.setPort(tokens[1].trim());
              connectionModel.setServiceName(tokens[2].trim().toLowerCase());
            }
            else if (tokens.length == 2 && temp.indexOf("/") != -1)  
            {
              // Example: "@//db1:1521/orcl" leaves "DB1:1521/ORCL", which splits into "DB1" and
              // "1521/ORCL", and the slash then separates the port from the service.
              connectionModel.setHostName(tokens[0].trim().toLowerCase());
              String portSid[] = tokens[1].split("/");
              if(portSid.length == 2)
              {
                connectionModel.setPort(portSid[0].trim());
                connectionModel.setServiceName(portSid[1].trim().toLowerCase());
              }
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      LoggingManager
          .getLogger()
          .log(LoggingManager.LEVEL_TRACE,  "Database URL parsing was not successful. Will not be able to assign values to DBHOST,DBPORT variables.");
    }
  }
}
