/*
 * Static helpers for SOA diagnostics notifications. They look up an EM user's email addresses
 * through MessagingUtil, split a comma-separated address list into valid and invalid entries using
 * a regular expression, and read a job execution's "Command" step output from
 * mgmt$job_step_history as a trimmed string. getSoaDiagnosticsJobOutput builds its query through
 * getStatement and getResultSet and converts the CLOB through clobToString.
 */
package oracle.sysman.emai.view.soa.soadiag;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.core.notification.MessagingUtil;

public class NotificationUtil {

    private static final String EMAIL_PATTERN =
        "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                        + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    
    
    /**
     * MessagingUtil's list is copied into an array of the same size, so an empty list gives an
     * empty array.
     */
    public static String[] getRecipients(String emUser, Connection conn) throws SQLException{
        String recipients[]=null;
        List<String> recipientsList = MessagingUtil.getEmailAddresses(emUser, conn);
        recipients=recipientsList.toArray(new String[recipientsList.size()]);
        return recipients;
    }
    
    /**
     * Splits on commas and sorts each entry into VALID_RECIPIENTS or INVALID_RECIPIENTS; a key is
     * only present when its list is non-empty, and null is returned for a null or empty input.
     */
    public static Map<String, String[]> getValidRecipients(String emailAddressList){
        Map<String, String[]> recipientDetails = null;
        String[] validRecipients = null;
        String[] invalidRecipients = null;
        // A whitespace-only string passes this check and trims to "". Split then yields [""],
        // which fails the pattern, so the result is a map holding only INVALID_RECIPIENTS with one
        // empty entry.
        if(emailAddressList !=null && emailAddressList.length()>0){
            emailAddressList = emailAddressList.trim();
            String[] recipients=emailAddressList.split(",");
            List<String> validRecipientList = new ArrayList<String>();
            List<String> invalidRecipientList = new ArrayList<String>();
            for(int i=0; i<recipients.length; i++){
                recipients[i] = recipients[i].trim();
                if(validateEmailAddress(recipients[i])){
                    validRecipientList.add(recipients[i]);
                }
                else
                {
                    invalidRecipientList.add(recipients[i]);
                }
            }
            recipientDetails = new HashMap<String, String[]>();
            if(validRecipientList.size()>0){
                recipientDetails.put("VALID_RECIPIENTS", validRecipientList.toArray(new String[0]));
            }
            if(invalidRecipientList.size()>0){
                recipientDetails.put("INVALID_RECIPIENTS", invalidRecipientList.toArray(new String[0]));
            }
        }
        return recipientDetails;            
    }
    
    /**
     * Throws NullPointerException on null input; the pattern is compiled anew on every call.
     */
    public static boolean validateEmailAddress(String email){
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
    
    /**
     * Whitespace such as " " counts as valid because only null and zero length are rejected.
     */
    public static boolean isValidParamValue(String paramValue){
        boolean isValid=false;
        if(paramValue != null && paramValue.length()>0){
            isValid = true;
        }
        return isValid;
    }
    
    /**
     * When several rows match, the last one read wins; returns null when no row matches or the
     * CLOB is null.
     */
    public static String getSoaDiagnosticsJobOutput(Connection jobConnection, String jobExecutionId)
    throws SQLException {
        PreparedStatement stmt = null;
        ResultSet result = null;
        String soaDiagOutput = null;
        
        try  {
            String query = null;        

            query =
                    "select output from mgmt$job_step_history " + 
                    "where execution_id=hextoraw(?) and step_name='Command'";

            stmt = getStatement(jobConnection, query);
            // The execution id is bound as a hex string and converted with HEXTORAW before it is
            // compared.
            stmt.setString(1, jobExecutionId);
            result = getResultSet(stmt);
            while (result.next()) {
                Clob stepOutput;
                stepOutput = result.getClob(1);
                // A null CLOB makes clobToString return null, so it is not trimmed.
                soaDiagOutput = stepOutput == null ? null : clobToString(stepOutput).trim();
            }
            } finally {
            // Under JDBC, closing the statement also closes its result set, and closing an already
            // closed result set has no effect.
            if (stmt != null)
                stmt.close();
            if (result != null)
                result.close();
        }
        return soaDiagOutput;
    }
    
    public static ResultSet getResultSet(PreparedStatement stmt) throws SQLException
    {
      ResultSet rs = null;
      // The caller owns both the statement and the returned result set and must close them.
      rs = stmt.executeQuery();
      return rs;
    }

    public static PreparedStatement getStatement(Connection conn, String query) throws SQLException
    {
      // The result set is scrollable, insensitive to later changes and read-only.
      PreparedStatement stmt = conn.prepareStatement(query,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      return stmt;
    }
    
    /**
     * The cast to int limits this to CLOBs shorter than 2^31 characters; CLOB positions start at
     * 1.
     */
    public static String clobToString(Clob clob) throws java.sql.SQLException
    {
      String str = null;
      if (clob != null)
        str = clob.getSubString(1L, (int)clob.length());  
      return str;
    }
}
