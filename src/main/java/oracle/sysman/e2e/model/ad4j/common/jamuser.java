/*
 * Manages rows of the jam_users table in the adminDB database: it lists usernames with an optional
 * LIKE filter, adds a user after checking for a duplicate, and deletes a batch of users in one
 * statement. Each public method reports its outcome as a readable String instead of throwing,
 * turning SQLException and JamConException into messages that begin with "Error". Stored passwords
 * are the output of encrypt, so any later comparison must run encrypt with the same
 * PropFileWizard.p_enckey.
 */
package oracle.sysman.e2e.model.ad4j.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

import java.util.Base64;

/* 
 * <B>DESCRIPTION</B>
 *   JamUser
 * 
 * <B>SIDEEFFECTS</B>
 *   NONE
 *  
 * <B>NOTES</B>
 *   NONE
 */

public class jamuser {
	private static Ad4jLogger s_logger =
      	Ad4jLogger.getInstance(jamuser.class);
	
	static String checkUser = "select username from jam_users where username = ?";
	static String allUsers = "select username from jam_users order by username";
	static String getUsers = "select username from jam_users where username like ? order by username";
	static String delUser = "delete from jam_users where username = ?";
	static String insUser = "insert into jam_users(username, password) values (?, ?)";
	
    /**
     * Fills dbdata with usernames and returns "OK" or an error message; userFilter must not be
     * null, an empty filter selects every user, and a non-empty one is used directly as the LIKE
     * pattern, so any wildcards must already be in it.
     */
    public static String listUsers(String userFilter, Vector dbdata, int numusers) {
        // List users
        try {
            if (userFilter.equals(""))
                DbDAL.getDBData("adminDB", allUsers, dbdata, null, null, (numusers+1));
            else 
                DbDAL.getDBData("adminDB", getUsers, dbdata, new String[] {userFilter}, 
                                new String[] {"S"}, (numusers+1));
        } catch (SQLException sqle) {
            return "Error Querying Users " + sqle.getMessage();
        } catch (JamConException jce) {
            return "Error Querying Users " + jce.getMessage();
        }
        
        // Replaces null entries with empty strings so callers can read each element as a String
        // without a null check.
        for (int i = dbdata.size()-1; i > -1; i--) {
            if (dbdata.elementAt(i) == null) {
                dbdata.set(i, "");
            }
        }
        return "OK";    
    }
    
    /**
     * Checks in order that the name is not "admin", the name is not empty and the password is not
     * empty (both must be non-null), then looks for an existing row before inserting the encrypted
     * password.
     */
    public static String addUser(String newUser, String newpwd) {
        Vector dbdata = new Vector();
        
        // Cannot add admin as a user
        if (newUser.equals("admin")) {
            return ("Error Username cannot be admin");
        }
        
        // Disallow empty username
        if (newUser.equals("")) {
            return ("Error Username cannot be empty");
        }
        
        // Disallow empty passwords
        if (newpwd.equals("")) {
            return ("Error password cannot be empty");
        }
        
        // Make sure that the username doesn't already exist
        try {
            DbDAL.getDBData("adminDB", checkUser, dbdata, new String[] {newUser}, new String[] {"S"});
        } catch (SQLException sqle) {
            return "Error checking Users " + sqle.getMessage();
        } catch (JamConException jce) {
            return "Error checking Users " + jce.getMessage();
        }

        // Any returned row means the name is taken; the check and the insert are separate database
        // calls.
        if (dbdata.size() > 0) return ("Error User " + newUser + " already exists");

        // Add a new user
        try {
            DbDAL.doDBOperation("adminDB", insUser, new String[] {newUser, encrypt(newpwd)}, 
                                new String[] {"S","S"});
        } catch (SQLException sqle) {
            return "Error Creating User " + sqle.getMessage();
        } catch (JamConException jce) {
            return "Error Creating User " + jce.getMessage();
        }

        return ("User " + newUser + " created");
    }
    
    /**
     * Encrypt a string presented.
     *
     * @param pwd       The plain text password
     * @return String   The encrypted password. If there is a problem
     *                  the original password.
     */
    public static String encrypt(String pwd) {
        String new_pass = pwd;
        MessageDigest md = null;

        // With no key configured the password is returned as given, so it is stored unhashed.
        if (PropFileWizard.p_enckey.equals("")) {
            return new_pass;
        }

        try {
            md = MessageDigest.getInstance("SHA");
        } catch (NoSuchAlgorithmException nsae) {
        	s_logger.warn("Error SHA Algorithm not found " + nsae.getMessage());
            return new_pass;
        }

        try {
            // The digest covers the key followed by the password as UTF-8 bytes; a 20-byte SHA-1
            // digest then Base64-encodes to a 28-character string ending in one "=".
            md.update((PropFileWizard.p_enckey + pwd).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException uee) {
        	s_logger.warn("UTF-8 encoding not supported " +
                                      uee.getMessage());
            return new_pass;
        }

        byte raw[] = md.digest();
        new_pass = Base64.getEncoder().encodeToString(raw);
        return new_pass;
    }

    /**
     * Deletes all named users with a single IN statement; a null or empty array returns an error
     * without a database call, and each entry must be non-null because it is trimmed.
     */
    public static String delUsers(String[] usersParam) {
        if (usersParam == null || usersParam.length < 1) {
        	s_logger.warn("Error: delUsers could not determine what to delete");
            return ("Error: delUsers could not determine what to delete");
        }
    	
    	StringBuffer usersToDelete = new StringBuffer("");
    	Vector params = new Vector();
    	Vector descs = new Vector();
    	
    	// For three names this builds "?,?,?," with three parameters and three "S" descriptors;
    	// the trailing comma is cut below to give "?,?,?".
    	for (int i = 0; i < usersParam.length; i++) {
    		String userName = usersParam[i].trim();
    		usersToDelete.append("?,");
    		params.add(userName);
    		descs.add("S");
    	}

    	if (usersToDelete.length() < 2) {
            s_logger.warn("Error: delUsers could not determine what to delete");
            return ("Error: delUsers could not determine what to delete");
    	}
    	
    	String usersToDeletePostfix = usersToDelete.substring(0, usersToDelete.length() - 1); //drop the last comma
    	
        try {
        	// DbDAL takes arrays, so the Vectors are copied in their original order, which keeps
        	// each name matched to its placeholder.
        	String[] paramsArray = new String[params.size()];
        	String[] descsArray = new String[descs.size()];
        	for (int i=0; i < params.size(); i++)
        		paramsArray[i] = (String)params.elementAt(i);
        	
        	for (int i=0; i < descs.size(); i++)
        		descsArray[i] = (String)descs.elementAt(i);

        	DbDAL.doDBOperation("adminDB", "delete from jam_users where username in (" + 
                                usersToDeletePostfix + ")", paramsArray, descsArray);
        	// The message is the same however many rows matched, including none.
        	return ("User(s) deleted");
        } catch (SQLException sqle) {
            return "Error Deleting users " + sqle.getMessage();
        } catch (JamConException jce) {
            return "Error Deleting users " + jce.getMessage();
        }
    }    
}
