/*
 * Fetches health metrics from the management server over HTTP and prints them as text tables on
 * standard output. showAllMetrics and showMetrics both go through executeMetricRequest, which
 * sends a request to /empbs/upload with headers naming the resource and metric. It then reads the
 * body with readData and passes it to one of two printers built on MetricsParser. The int result
 * is a status for the caller: 0 on success, 6 when the server sends an error header, 2 on a
 * ParseException and 3 on any other exception.
 */
package oracle.sysman.emctl.oms;

import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;
import HTTPClient.ParseException;
import HTTPClient.URI;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class DumpHealthDiagnostics
{
   private static final String HEADER = "ResourceName               Metric-key             Metric-Value             ";
   private static final String HEADER2 = "============================================================================";

   private static final String REQUEST_TYPE_ALL = "ALL";
   private static final String REQUEST_TYPE_SPECIFIC = "SPECIFIC";

   /**
    * The prefix from StatusOMSCmd decides the scheme, and useHttps is set only when the prefix
    * begins with https. A non-blank ErrorMsg response header is printed in place of the body and
    * yields 6. Any other exception is treated as the server being unreachable and yields 3, with a
    * hint to check its status.
    */
   private static int executeMetricRequest(String requestType, Properties emProps, String resource, String metric)
   {
      StringBuilder prefix = StatusOMSCmd.getUriPrefix(emProps);
      try
      {
         boolean useHttps = prefix.indexOf("https") == 0 ? true : false;
         URI uri = new URI(prefix.append("/empbs/upload").toString());
         NVPair[] headers = new NVPair[4];
         headers[0] = new NVPair("user-agent", "EMCTL COMMAND: ");
         headers[1] = new NVPair("isShowMetricsRequest", "Y");
         headers[2] = new NVPair("resource", resource);
         headers[3] = new NVPair("metric", metric);
         HTTPResponse dumpResp = StatusOMSCmd.pingOMSCheck(uri, useHttps, headers);
         String errMsg = dumpResp.getHeader("ErrorMsg");
         if(errMsg == null || errMsg.trim().length() == 0)
         {
            InputStream is = dumpResp.getInputStream();
            String data = readData(is);
            if(requestType.equals(REQUEST_TYPE_ALL))
            {
               parseAndprintAllMetricsToConsole(data);
            }
            else
            {
               parseAndprintMetricDetailToConsole(data, resource, metric);
            }
         }
         else
         {
            System.out.println(errMsg);
            return 6;
         }

      }
      catch(ParseException e)
      {
         System.out.println("Error in Executing the Request");
         return 2;
      }
      catch(Exception e)
      {
         System.out.println("Please check if Server is up: run emctl status oms");
         return 3;
      }
      return 0;
   }




   /**
    * Sends an empty resource and metric, since the ALL printer does not use them.
    */
   public static int showAllMetrics(Properties emProps)
   {
      return executeMetricRequest(REQUEST_TYPE_ALL, emProps, "", "");
   }

   public static int showMetrics(Properties emProps, String resource, String metric)
   {
      return executeMetricRequest(REQUEST_TYPE_SPECIFIC, emProps, resource, metric);
   }

   /**
    * Decodes the stream as UTF-8 in 2048-character chunks. An IOException stops the read and
    * returns whatever was gathered so far, possibly an empty string; the reader is closed either
    * way.
    */
   private static String readData(InputStream is)
   {
      char[] buffer = new char[2048];
      StringBuilder strBuf = new StringBuilder();
      Reader in = null;
      try
      {
         in = new InputStreamReader(is, "UTF-8");
         int size=0;
         while( (size = in.read(buffer, 0, buffer.length)) != -1)
         {
            strBuf.append(buffer, 0, size);
         }
      }
      catch (IOException ex)
      {
         //ignore
      }
      finally
      {
         try { if (in != null) in.close(); } catch (IOException ex) {}
      }
      return strBuf.toString();
   }

   /**
    * Blank data means nothing matched the resource and metric, so it prints a hint instead of
    * records. Otherwise each parsed record prints its header line, then a key-value line, then a
    * blank line; a null parse result prints only the heading.
    */
   private static void parseAndprintMetricDetailToConsole(String data, String resource, String metric)
   {
      if (data.trim().equals("")) {
          System.out.println("No Records found for Resource:   " + resource + "   Metric:  " + metric);
          System.out.println("please run emctl showmetrics oms to get the name");
      }
      else {
          System.out.println("Resource:   " + resource + "   Metric:  " + metric);
          System.out.println(HEADER2);
          MetricsParser.DisplayIndividualRecord[] records = MetricsParser.parseAsIndvidualRecord(data);
          if(records != null) {
              for (MetricsParser.DisplayIndividualRecord record : records)
              {
                  System.out.println(record.m_header);
                  System.out.println(record.m_metricKey + " " + record.m_metricValue);
                  System.out.println("");
              }
          }
      }
   }

   /**
    * Prints the column heading even when parsing yields null, then one row per record.
    */
   private static void parseAndprintAllMetricsToConsole(String data)
   {
      System.out.println(HEADER);
      System.out.println(HEADER2);
      MetricsParser.DisplayAllRecord[] records = MetricsParser.parse(data);
      if(records != null) {
          for(MetricsParser.DisplayAllRecord record: records)
          {
              System.out.println(record.m_resourceName+"          "+ record.m_metricKey + "  " +record.m_metricValue);
          }
      }

   }
}
