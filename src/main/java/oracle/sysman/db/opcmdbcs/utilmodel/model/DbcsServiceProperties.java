/*
 * Carries one service's listing fields as strings, filled by a JSON mapper through setters named
 * after the JSON keys, with unknown keys ignored. Its natural order sorts services by
 * creation_time, newest first, so a sorted list starts with the most recently created service.
 */
package oracle.sysman.db.opcmdbcs.utilmodel.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.emSDK.util.logging.Logger;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DbcsServiceProperties implements Comparable<DbcsServiceProperties> {

    private String service_name;
    private String version;
    private String status;
    private String description;
    private String identity_domain;
    /**
     * Expected in the form Date.toString produces: weekday, month, day, time, zone and year.
     * compareTo parses no other layout.
     */
    private String creation_time;
    private String last_modified_time;
    private String created_by;
    private String service_uri;
    
    private static Logger s_log = Logger.getLogger(DbcsServiceProperties.class);  

    public void setVersion(String version) {
        this.version = version;
    }
    public String getVersion() {
        return this.version;

    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getStatus() {
        return this.status;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getDescription() {
        return this.description;
    }
    public void setService_name(String service_name) {
        this.service_name = service_name;
    }
    public String getService_name() {
        return this.service_name;
    }
    public void setIdentity_domain(String identity_domain) {
        this.identity_domain = identity_domain;
    }
    public String getIdentity_domain() {
        return this.identity_domain;
    }
    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }
    public String getCreation_time() {
        return this.creation_time;
    }
    public void setLast_modified_time(String last_modified_time) {
        this.last_modified_time = last_modified_time;
    }
    public String getLast_modified_time() {
        return this.last_modified_time;
    }
    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }
    public String getCreated_by() {
        return this.created_by;
    }
    public void setService_uri(String service_uri) {
        this.service_uri = service_uri;
    }
    public String getService_uri() {
        return this.service_uri;
    }

    
    @Override
    public int compareTo(DbcsServiceProperties o) {   
        // A fresh formatter is made on each call, so no formatter state is shared between threads.
        // The English locale fixes the day and month names the parser accepts.
        DateFormat format=new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        Date date = null;
        Date date2 = null;
        try {
            // The other object's time goes into date and this one's into date2, which reverses the
            // usual ascending result.
            date = format.parse(o.getCreation_time());
        } catch (Exception e) {
            s_log.severe("Error in compareTo method:"+e.getMessage(),new Object[0]);
        }
        try {
            date2 = format.parse(this.creation_time);
        } catch (Exception e) {
            s_log.severe("Error in compareTo method:"+e.getMessage(),new Object[0]);
        }
        // A missing or unparsable time sorts after every parsable one, and two such times
        // compare equal. Each failure is logged at severe level.
        if (date == null || date2 == null) {
            return date == null ? (date2 == null ? 0 : -1) : 1;
        }
        // This compares the other time with this one. If this service was created later, date is
        // before date2 and the result is negative, so this sorts first; equal times give 0.
        return date.compareTo(date2);
        
    }

}
