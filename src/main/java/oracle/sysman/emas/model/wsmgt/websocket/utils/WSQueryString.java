package oracle.sysman.emas.model.wsmgt.websocket.utils;

/**
 * The <code>WSQueryString</code> is a WebSocket QueryString class, which wraps
 * two methods to set QueryString parameters.
 */
public class WSQueryString {
    private String query = "";

      public WSQueryString(){

      }
      
      public WSQueryString(String name, String value){
          // A query built this way starts with its first pair and no leading "&".
          prefix(name, value);
      }
      
      /**
       * Add QueryString parameter, the query string format like "param1=value1&param2=value2",
       * parameter and corresponding value is split by "=", when adding multi parameters,
       * the parameters are split by "&".
       * 
       * @param name - parameter name
       * @param value - parameter value
       */
      public void add(String name, String value){
          // add() inserts "&" before each pair except the first, e.g. "a=1&b=2".
          if (query.length() > 0) {
              query += "&";
          }
          prefix(name, value);
      }
      
      private void prefix(String name, String value){
          // Names and values are appended as given, with no URL encoding.
          query += name;
          query += "=";
          query += value;
      }
      
      public String getQuery(){
          return query;
      }
      
      public String toString(){
          return getQuery();
      }
}
