/*
 * Holds the fields of one response; length starts at -1 and all other fields at Java defaults.
 */
package oracle.sysman.core.selfupdate;

class ResponseData {   
       
        long length = -1;
        int code;
        String content_type;
        boolean accept_range,abort;
        String resp_text;
        boolean tokenFailure;
}
