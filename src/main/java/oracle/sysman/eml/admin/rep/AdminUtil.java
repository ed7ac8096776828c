package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class AdminUtil
{

    private static final Category m_log = Category.getInstance(AdminUtil.class);
    /**
     * Passwords may use any character except these. verifyName checks this list only from the
     * second character on.
     */
    private static final String pwdNotAllowedChars = "'\"$><*?\\|~";                   // not allowed character list
    private static final String invalidRoleNameCharLock = "invalidRoleNameCharLock";   // Synchronization Key
    private static String roleNameNotAllowedChars = null;                              // not allowed character list
    /**
     * Characters that encodeForJavaScriptText copies unchanged. Every other character is written
     * as a decimal character reference.
     */
    private static final String s_userNameAllowedChars = "0123456789ABDCEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.@#_-";

    private static final char CHAR_AMPERSAND = '&';
    private static final char CHAR_POUND = '#';
    private static final char CHAR_DIGIT_ZERO = '0';
    private static final char CHAR_SEMICOLON = ';';


    /**
     * Splits a ';'-separated string and appends each piece before a ';' to shuttleVector. That
     * same vector is returned. Text after the last ';' is not added, so "a;b;" gives [a, b] and
     * "a;b" gives [a]. Null, empty or a lone ";" leaves the vector unchanged.
     */
    public static Vector getShuttleItems(String shuttleItem, Vector shuttleVector)
    {

        if (shuttleItem != null && shuttleItem.length() > 0 && !shuttleItem.equals(";"))
        {
            String semi = ";";
            int semiIndex;
            while (shuttleItem.indexOf(semi) != -1)
            {
                semiIndex = shuttleItem.indexOf(semi);
                String item = shuttleItem.substring(0, semiIndex); // get first shuttleItem before semi
                shuttleVector.addElement(item);  // add to the result vector
                shuttleItem = shuttleItem.substring(semiIndex + 1);
            }
        }
        return shuttleVector;
    }


    /**
      * @return boolean value indicating the verification status of a string
      * @param name
    **/
    public static boolean verifyName(String name)
    {
        return verifyName(name, false);
    }

    /**
      * @return boolean value indicating the verification status of a string
      * @param name
    **/
    public static boolean verifyName(String name, boolean password)
    {
        boolean ret = false;
        if (name != null && name.length() > 0)
        {
            char c = name.charAt(0);
            // A password of length one always passes, because the loop below starts at index 1.
            if (password || Character.isLetter(c))
            {
                ret = true;
                for (int i = 1; i < name.length(); i++)
                {
                    c = name.charAt(i);
                    if (password)
                    {
                        if (pwdNotAllowedChars.indexOf(c) >= 0)
                        {
                            ret = false;
                            break;
                        }
                    }
                    else if (!Character.isLetterOrDigit(c) && c != '_' && c != '.' && c != '@' && c != '#' && c != '-')
                    {
                        ret = false;
                        break;
                    }
                }
            }

        }

        return ret;
    }

    /**
      * @return boolean value indicating the verification status of a string
      * @param roleName
    **/
    public static boolean verifyRoleName(String roleName)
    {
        boolean isRoleNameValid = false;
        Connection conn = null;
        // A null roleName throws NullPointerException here. A blank one is rejected before any
        // connection is opened.
        if (roleName.trim().length() < 1)
            return false;

        try
        {
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            isRoleNameValid = verifyRoleName(conn, roleName);
        }
        catch (SQLException e)
        {
            m_log.debug("Role Name validation failed:", e);
            isRoleNameValid = false;
        }
        finally
        {
            JDBCUtil.close(conn);
        }
        return isRoleNameValid;
    }

    /**
         * @return boolean value indicating the verification status of a string
         * @param roleName
       **/
    public static boolean verifyRoleName(Connection conn, String roleName)
    {
        boolean isValidRoleName = true;
        OracleCallableStatement stmt = null;

        if (roleName.trim().length() < 1)
            return false;
        //Check whether the not allowed list is initialized or not
        if (roleNameNotAllowedChars == null)
        {
            // Both overloads lock on this string constant, so only one thread runs the repository
            // query.
            synchronized (invalidRoleNameCharLock)
            {
                if (roleNameNotAllowedChars == null)
                {
                    try
                    {
                        stmt = (OracleCallableStatement) conn.prepareCall("begin ? := user_model_util.get_invalid_rolename_chars; end;");
                        stmt.clearParameters();
                        stmt.registerOutParameter(1, Types.VARCHAR);
                        stmt.execute();
                        roleNameNotAllowedChars = stmt.getString(1);
                        if (m_log.isDebugEnabled())
                            m_log.debug("Getting from repos,Invalid Characters in the role name are: "
                                    + roleNameNotAllowedChars);
                    }
                    catch (SQLException e)
                    {
                        m_log.error("Getting invalid characters from repos failed: " + e);
                        // On failure the cache stays null, so the next call queries again. This
                        // call returns false.
                        isValidRoleName = false;
                    }
                    finally
                    {
                        JDBCUtil.close(stmt);
                    }
                }
            } // end of synchronized block
        }

        // If the list could not be loaded, no characters are checked here. The result then depends
        // only on isValidRoleName.
        if (roleNameNotAllowedChars != null && roleName != null && roleName.length() > 0)
        {
            for (int i = 0; i < roleName.length(); i++)
            {
                char c = roleName.charAt(i);
                if (roleNameNotAllowedChars.indexOf(c) >= 0)
                {
                    isValidRoleName = false;
                    break;
                }
            }
        }
        return isValidRoleName;
    }

    /**
     * @param string
     * for oracle string may contain a single quote ' which is not special In java ,
     * we have to insert another single quote. Example : if the String is a'b then
     * it should be a''b.
     * This method returns the escaped String for Oracle
     * @return
     */
    public static String oracleizeText(String text)
    {
        String newText = new String();
        String singleQuote = "'";
        int singleQuoteIndex = -1;
        if (text != null)
        {
            if (m_log.isDebugEnabled())
            {
                m_log.debug("Entry text = " + text);
            }
            // search for single quites in the string
            singleQuoteIndex = text.indexOf(singleQuote);
            while (singleQuoteIndex >= 0)
            {
                //found a single quite
                newText = newText + text.substring(0, singleQuoteIndex + 1) + singleQuote;
                // Continues scanning after the quote just copied, so the quote added on the line
                // above is never found again.
                text = text.substring(singleQuoteIndex + 1);
                singleQuoteIndex = text.indexOf(singleQuote);
            }

            //Adding the remaining part of the String
            newText = newText + text;
        }
        if (m_log.isDebugEnabled())
        {
            m_log.debug("Exit text = " + text);
        }
        return newText;
    }

    /**
     * Helper method to remove password placeholder from return password.
     */
    public static String removeSplats(String text)
    {
        String s = "";
        if (text != null)
        {
            // trim extra whitespaces from the text.
            s = text.trim();
        }

        if (s.equals("******"))
        {
            s = "";
        }

        return s;
    }

    /**
	 * convert hex digit string to byte array 32 hex digits to 16 bytes
	 * @throws NumberFormatException
	 */
    public static byte[] hexToByte(String hex) throws NumberFormatException
    {
        if (hex == null || hex.length() < 1)
            return new byte[0];

        int hi = 0;
        int lo = 0;
        int[] digits = { 0, 0 };
        byte[] byteArray = new byte[hex.length() / 2];
        for (hi = 0; hi < byteArray.length; hi++)
        {
            String[] digitString = { hex.substring(hi * 2, hi * 2 + 1), hex.substring(hi * 2 + 1, hi * 2 + 2) };
            for (lo = 0; lo < 2; lo++)
            {
                try
                {
                    // Handles digits 0-9. Letters make Integer throw, and they are then matched by
                    // hand below. Anything else ends in NumberFormatException.
                    digits[lo] = new Integer(digitString[lo]).intValue();
                }
                catch (Exception e)
                {
                    if (digitString[lo].equals("A") || digitString[lo].equals("a"))
                        digits[lo] = 10;
                    else if (digitString[lo].equals("B") || digitString[lo].equals("b"))
                        digits[lo] = 11;
                    else if (digitString[lo].equals("C") || digitString[lo].equals("c"))
                        digits[lo] = 12;
                    else if (digitString[lo].equals("D") || digitString[lo].equals("d"))
                        digits[lo] = 13;
                    else if (digitString[lo].equals("E") || digitString[lo].equals("e"))
                        digits[lo] = 14;
                    else if (digitString[lo].equals("F") || digitString[lo].equals("f"))
                        digits[lo] = 15;
                    else
                    {
                        throw (new NumberFormatException("Invalid hex data:" + hex));
                    }
                }
            }
            byteArray[hi] = new Integer(16 * digits[0] + digits[1]).byteValue();
        }
        return byteArray;
    }

    /**
   * Scans a string used for a 'like' condition and changes all occurrences of
   * "_" to "\_"
   *
   * @return String that can be used in a 'like' query and treat the "_" as a literal
   * @param likeString
   * */
    public static String escapeLikeString(String likeString)
    {
        String returnString = "";
        String thisString = likeString.trim();
        int underScore = thisString.indexOf("_");
        int startString = 0;

        while (underScore >= 0)
        {
            if (underScore == 0)
            { // beginning of string
                returnString += "\\";
            }
            else
            {
                returnString = returnString + thisString.substring(startString, underScore) + "\\";
            }
            // startString is set to the underscore's own index, so the underscore is copied
            // together with the next segment, right after the backslash already added.
            startString = underScore++;
            underScore = thisString.indexOf("_", startString + 1);
            if (m_log.isDebugEnabled())
                m_log.debug("returnString=" + returnString + " startString=" + startString + " underScore=" + underScore);
        }

        // copy ending chars of the string
        returnString += thisString.substring(startString);

        if (m_log.isDebugEnabled())
            m_log.debug("Returning " + returnString + " from " + likeString);
        return returnString;
    }

    /**
	    * Sorts an int array in increasing order
	    * @param intArray
	**/
    public static void quickSort(int[] intArray)
    {
        quickSort(intArray, true);
    }

    /**
    * Sorts an int array in a given order
    * @param intArray
    * @param ascending true : ascending, false : descending
    **/
    public static void quickSort(int[] intArray, boolean ascending)
    {
        if (intArray == null || intArray.length < 2)
            return;

        _quickSort(intArray, 0, intArray.length - 1);
        if (!ascending)
        {
            int temp;
            for (int i = 0, arrayLen = intArray.length; i < arrayLen / 2; i++)
            {
                temp = intArray[i];
                intArray[i] = intArray[arrayLen - 1 - i];
                intArray[arrayLen - 1 - i] = temp;
            }
        }
    }

    /**
     * Hoare-style partition around the value at the middle index of [left, right]. Both bounds are
     * inclusive. Values equal to the pivot may be swapped, and both scans still advance.
     */
    private static void _quickSort(int[] intArray, int left, int right)
    {
        int tempL = left;
        int tempR = right;
        int middle = 0;
        int temp = 0;

        if (right > left)
        {
            // compute middle element of subarray
            middle = intArray[(left + (right)) / 2];

            // keep moving pos and derecrementing right until currentL > currentR
            // swapping when you find elementL smaller and elementR larger than middle
            // this could swap some elements equal to partition, but that is OK.
            while (tempL <= tempR)
            {
                // The tempL < right and tempR > left bounds keep the scans inside the subarray
                // when every element is on one side of the pivot.
                while ((tempL < right) && (intArray[tempL] < middle))
                {
                    tempL++;
                }
                while ((tempR > left) && (intArray[tempR] > middle))
                {
                    tempR--;
                }
                if (tempL <= tempR)
                {
                    temp = intArray[tempL];
                    intArray[tempL] = intArray[tempR];
                    intArray[tempR] = temp;
                    tempL++;
                    tempR--;
                }
            }

            // After partitioning, [left, tempR] holds values <= pivot and [tempL, right] holds
            // values >= pivot. Each side is sorted only if it has at least two elements.
            if (left < tempR)
                _quickSort(intArray, left, tempR);
            if (tempL < right)
                _quickSort(intArray, tempL, right);
        }
    }

    /**
     * Verify a username for validity and uniqueness
     * @param bajaContext
     * @param name
     * @throws SQLException
     */
    public static void verifyUserName(BajaContext bajaContext, String name) throws SQLException
    {
        OracleConnection conn = null;
        HttpServletRequest request = bajaContext.getServletRequest();
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(bajaContext, ConnectionService.class
                .getName());
        try
        {
            conn = (OracleConnection) connSrv.getConnection(request);
            verifyUserName(conn, name, 1);
        }
        catch (SQLException e)
        {
            m_log.debug("Username validation failed:", e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(conn);
        }

    }

    public static void verifyPrinciple(String principle, PrincipleType type, boolean isNewPrinciple) throws InvalidPrincipalException
    {
        verifyPrinciple(principle, type, isNewPrinciple, true);
    }

    /**
     * Checks run in this order: type, empty name, maximum length, role characters (new roles
     * only), and finally uniqueness (new principals only). The name is trimmed before the length
     * check and is used trimmed after that.
     */
    public static void verifyPrinciple(String principle, PrincipleType type, boolean isNewPrinciple, boolean fromUI) throws InvalidPrincipalException
    {
        if (m_log.isInfoEnabled())
            m_log.info("Entry principle : " + principle + " principle type : " + type);
        if (type == null)
            throw new IllegalArgumentException(" Principle Type can not be null ");
        if (principle == null || principle.trim().length() < 1)
        {
            throw new InvalidPrincipalException(InvalidPrincipalException.ErrorCode.ERROR_NO_NAME);
        }
        // MaxLen limit depends on the principle type
        principle = principle.trim();

        // USER and ROLE are the only enum constants, so one of the two branches below always
        // throws.
        if (principle.length() > type.getMaxLength(fromUI))
        {
            if (PrincipleType.USER.equals(type))
            {
                throw new InvalidPrincipalException(InvalidPrincipalException.ErrorCode.ERROR_USERNAME_TOO_LONG);
            }
            else if (PrincipleType.ROLE.equals(type))
            {
                throw new InvalidPrincipalException(InvalidPrincipalException.ErrorCode.ERROR_ROLE_NAME_TOO_LONG);
            }
        }
        if (!PrincipleType.USER.equals(type))
        {
            // For an existing role, a name with invalid characters is accepted, so roles that
            // already exist can still be edited.
            if (!verifyRoleName(principle) && isNewPrinciple)
            {
                throw new InvalidPrincipalException(InvalidPrincipalException.ErrorCode.ERROR_ROLE_NAME_INVALID);
            }
        }
        m_log.debug("Calling verifyPrincipleForUniqueness");
        if (isNewPrinciple)
        {
            try
            {
                verifyPrincipleForUniqueness(principle, type.getType());
            }
            catch (SQLException e)
            {
                int errorCode = e.getErrorCode();
                // The database reports a conflict through these error codes. 20231 means a user
                // already has the name, and 20232 means a role has it. A clash with the other
                // principal type is reported as ERROR_INVALID_PRINCIPLE.
                if (errorCode == 20231)
                {
                    if (PrincipleType.USER.equals(type))
                    {
                        throw new InvalidPrincipalException(InvalidPrincipalException.ErrorCode.ERROR_DUPLICATE_USERNAME);
                    }
                    else if (PrincipleType.ROLE.equals(type))
                    {
                        throw new InvalidPrincipalException(InvalidPrincipalException.ErrorCode.ERROR_INVALID_PRINCIPLE);
                    }
                }
                else if (errorCode == 20232)
                {
                    if (PrincipleType.USER.equals(type))
                    {
                        throw new InvalidPrincipalException(InvalidPrincipalException.ErrorCode.ERROR_INVALID_PRINCIPLE);
                    }
                    else if (PrincipleType.ROLE.equals(type))
                    {
                        throw new InvalidPrincipalException(InvalidPrincipalException.ErrorCode.ERROR_DUPLICATE_ROLE_NAME);
                    }
                }
                else
                {
                    m_log.debug("Principle validation failed:", e);
                    throw new InvalidPrincipalException(InvalidPrincipalException.ErrorCode.SQL_ERROR, e);
                }

            }
        }
    }

    /**
     * type is the integer passed to the database as the principal type: 0 for users, 1 for roles.
     */
    public enum PrincipleType {
        USER("User", 0) {
            @Override
            public int getMaxLength(boolean fromUI)
            {
                // User names typed in the UI are limited to 30 characters unless external
                // authentication is enabled. All other paths allow 256.
                if (!OSSOLogin.isExternAuthEnabled() && fromUI)
                {
                    return 30;
                }
                else
                {
                    return 256;
                }
            }
        },
        ROLE("Role", 1) {
            @Override
            public int getMaxLength(boolean fromUI)
            {
                return 256;
            }
        };

        private PrincipleType(String name, int type)
        {
            this.name = name;
            this.type = type;
        }

        private String name;
        private int type;

        public String getName()
        {
            return this.name;
        }

        public int getType()
        {
            return this.type;
        }

        public abstract int getMaxLength(boolean fromUI);
    }

    /**
     * The procedure returns nothing. It raises an error, such as 20231 or 20232, when the name is
     * taken, so returning normally means the name is free. The connection and statement are always
     * closed.
     */
    public static void verifyPrincipleForUniqueness(String principle, int pType) throws SQLException
    {
        Connection conn = null;
        OracleCallableStatement stmt = null;
        String query;

        try
        {
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            query = "begin EM_USER_MODEL_UI.is_principle_exists(?, ?); end;";
            if (m_log.isDebugEnabled())
                m_log.debug("Query: " + query);

            stmt = (OracleCallableStatement) conn.prepareCall(query);
            stmt.clearParameters();
            stmt.setString(1, principle);
            stmt.setInt(2, pType);

            stmt.execute();
        }
        catch (SQLException e)
        {
            m_log.debug("Principle validation failed:", e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(conn, stmt);
        }
    }

    /**
     * @param conn
     * @param name
     * @param new_user
     * @throws SQLException
     */
    public static void verifyUserName(OracleConnection conn, String name, int new_user) throws SQLException
    {
        String query;
        OracleCallableStatement stmt = null;
        try
        {
            query = "begin MGMT_USER.VALIDATE_USERNAME(?, ?); end;";
            if (m_log.isDebugEnabled())
                m_log.debug("Query: " + query);

            stmt = (OracleCallableStatement) conn.prepareCall(query);
            stmt.clearParameters();
            stmt.setString(1, name);
            stmt.setInt(2, new_user);

            stmt.execute();
        }
        catch (SQLException e)
        {
            m_log.debug("Username validation failed:", e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Verify a username, password and password profile for validity
     * @param bajaContext
     * @param username
     * @param pass
     * @param passwordProfile
     * @param newuser
     * @throws SQLException
     */
    public static void verifyPassword(BajaContext bajaContext, String username, String pass, String passwordProfile,
            int newuser) throws SQLException
    {
        OracleConnection conn = null;
        HttpServletRequest request = bajaContext.getServletRequest();
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(bajaContext, ConnectionService.class
                .getName());
        try
        {
            conn = (OracleConnection) connSrv.getConnection(request);
            verifyPassword(conn, username, pass, passwordProfile, newuser);
        }
        catch (SQLException e)
        {
            m_log.debug("Username validation failed:", e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(conn);
        }

    }

    /**
     * Verify a username, password and password profile for validity
     * @param conn
     * @param username
     * @param pass
     * @param passwordProfile
     * @param newuser
     * @throws SQLException
     */
    public static void verifyPassword(OracleConnection conn, String username, String pass, String passwordProfile,
            int newuser) throws SQLException
    {
        String query;
        OracleCallableStatement stmt = null;
        try
        {
            query = "begin MGMT_USER.VALIDATE_PASS(?, ?, ?, ?); end;";
            if (m_log.isDebugEnabled())
                m_log.debug("Query: " + query);

            stmt = (OracleCallableStatement) conn.prepareCall(query);
            stmt.clearParameters();
            stmt.setString(1, username);
            stmt.setString(2, pass);
            stmt.setString(3, passwordProfile);
            stmt.setInt(4, newuser);

            stmt.execute();
        }
        catch (SQLException e)
        {
            m_log.debug("Username validation failed:", e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Checks whether the given user has active sessions
     * @param conn
     * @param userName
     * @return true if active sessions were found
     * @throws SQLException
     */
    public static boolean checkUserActiveSessions(OracleConnection conn, String userName) throws SQLException
    {
        OracleCallableStatement stmt = null;
        boolean found = false;
        try
        {
            stmt = (OracleCallableStatement) conn
                    .prepareCall("begin ? := EM_USER_MODEL_UI.check_user_active_sessions(?); end;");
            stmt.clearParameters();
            stmt.registerOutParameter(1, Types.INTEGER);
            stmt.setString(2, userName);
            stmt.execute();
            int count = stmt.getInt(1);

            if (count == 1)
                found = true;
        }
        catch (SQLException e)
        {
            if (m_log.isDebugEnabled())
                m_log.debug("checkUserActiveSessions failed: " + e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }

        return found;
    }

    /**
     * <CODE>createRoleInOPSS</CODE> will call into the OPSS policy store to create a role.
     *
     * @param roleName required name of the new role.
     * @param roleDescription - optional description of the new role.
     *
     * @return true if the role was created, false otherwise.
     */
    public static boolean createRoleInOPSS(String roleName, String roleDescription)
    {
        boolean retval = false;

        retval = OPSSPolicyStoreUtil.createRoleInOPSS(roleName, roleDescription);

        if (retval)
        {
            m_log.debug("Successfully created role " + roleName + " in OPSS");
        }
        else
        {
            m_log.warn("Failed to create role " + roleName + " in OPSS");
        }

        return retval;
    }

    /**
     * Updates an existing role's description in the OPSS policy store. It returns false on
     * failure, and that failure is logged at warn level.
     */
    public static boolean editRoleInOPSS(String roleName, String roleDescription)
    {
        boolean retval = false;

        retval = OPSSPolicyStoreUtil.editRoleInOPSS(roleName, roleDescription);

        if (retval)
        {
            m_log.debug("Successfully edited role " + roleName + " in OPSS");
        }
        else
        {
            m_log.warn("Failed to edit role " + roleName + " in OPSS");
        }

        return retval;
    }

    /**
     * <CODE>dropRoleFromOPSS</CODE> will call into the OPSS policy store to drop a role.
     *
     * @param roleName name of the role to drop.
     *
     * @return true on a successful drop or false otherwise.
     */
    public static boolean dropRoleFromOPSS(String roleName)
    {
        boolean retval = false;

        m_log.debug("OPSS Role Drop - Drop the Role Name -:" + roleName);

        retval = OPSSPolicyStoreUtil.deleteRoleInOPSS(roleName);

        if (retval)
        {
            m_log.debug("Successfully deleted role " + roleName + " in OPSS");
        }
        else
        {
            m_log.warn("Failed to deleted role " + roleName + " in OPSS");
        }

        return retval;
    }

    /**
     * <CODE>grantRolesInOPSS</CODE> will call into the OPSS policy store to grant 1..n roles specified in the
     * array of roleNames to the principal, stopping at the first failure.
     *
     * @param principal who is the recipient of these grants.
     * @param roleNames is an array of one or more role names to grant to the principal.
     *
     *
     * @return true if the grants were successful, false otherwise.
     */
    public static boolean grantRolesInOPSS(String principal, String[] roleNames, boolean external)
    {

        boolean retval = true;
        m_log.debug("OPSS Role Grant - Principal : " + principal);

        m_log.debug("OPSS Role Grant - Roles to grant are:");

        // Grants stop at the first failure. Grants already made are not undone. An empty array
        // grants nothing and returns true. A null array throws NullPointerException.
        for (String role : roleNames)
        {
            m_log.debug("    Role to grant is: " + role);
            retval = OPSSPolicyStoreUtil.addMemberRole(principal, role, external);

            if (!retval)
                break;
        }

        return retval;
    }

    /**
     * <CODE>grantRolesToUsersInOPSS</CODE> will call into the OPSS policy store to grant 1..n roles specified in the
     * array of roleNames to the user principal, stopping at the first failure.
     *
     * @param principal who is the recipient of these grants.
     * @param roleNames is an array of one or more role names to grant to the principal.
     *
     *
     * @return true if the grants were successful, false otherwise.
     */
    public static boolean grantRolesToUsersInOPSS(String principal, String[] roleNames, boolean external)
    {

        boolean retval = true;
        m_log.debug("OPSS User Principal : " + principal);

        m_log.debug("OPSS Role Grant - Roles to grant are:");

        // Same as grantRolesInOPSS but adds the principal as a user member. It stops at the first
        // failure, and an empty array returns true.
        for (String role : roleNames)
        {
            m_log.debug("    Role to grant is: " + role);
            retval = OPSSPolicyStoreUtil.addMemberUser(principal, role, external);

            if (!retval)
                break;
        }

        return retval;
    }


    /**
     * Change the owner of the object.
     */

    public static void changeOwner(HttpServletRequest request, String objName, String objType,
            String newOwner, String oldOwner, String error)
    {
        OracleCallableStatement stmt = null;
        OracleConnection conn = null;
        ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
        HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();
        ConnectionService connSrc = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class
                .getName());
        try
        {
            conn = (OracleConnection) connSrc.getConnection(request);
            stmt = (OracleCallableStatement) conn
                    .prepareCall("begin mgmt_user.change_secure_object_owner(?, ?, ?, ?, ?); end;");

            stmt.clearParameters();
            stmt.setString(1, "TARGET");
            stmt.setString(2, objName);
            stmt.setString(3, objType);
            stmt.setString(4, oldOwner);
            stmt.setString(5, newOwner);
            stmt.execute();
            conn.commit();
        }
        catch (SQLException se)
        {
            se.getMessage();
            int errCode = se.getErrorCode();
            m_log.error("Error in updateOwner" + se.getMessage(), se);
            // Error 20206 is shown as "target does not exist". A null name is replaced by a blank
            // so the message still formats.
            if (errCode == 20206)
            {
            	String tgtName = objName;
            	if(tgtName  == null)
            		tgtName = " ";
                error = MessageFormat.format(rb.getString("TARGET_DOES_NOT_EXIST"), tgtName);
            }
            else
            {
                error = rb.getString("INTERNAL_SYSTEM_ERROR");
            }
        }
        catch (Exception e)
        {
            m_log.debug(" TargetAccessModelBean: updateData : Exception " + e.getMessage());
            error = e.getMessage();
            try
            {
                // conn is null if getConnection failed, and then this rollback throws
                // NullPointerException inside the catch.
                conn.rollback();
            }
            catch (SQLException ex)
            {
                m_log.debug(" TargetAccessModelBean: updateData : Exception in rollback" + ex.getMessage());
                error = ex.getMessage();
            }
        }
        finally
        {
            JDBCUtil.close(conn, stmt);
        }
    }

    /**
     * Encodes every character other than alphanumerics and '.@#_-' as a decimal
     * character reference, so the text can be displayed safely on the page.
     */
    public static String encodeForJavaScriptText(String inpStr)
    {
    	StringBuffer outBuf = null;
    	String encodedStr = null;
    	String retStr = null;

    	if(inpStr == null || inpStr.length() == 0)
   	    {
    		inpStr = "";
    	}

        for(int i = 0; i < inpStr.length(); i++)
        {
            char ch = inpStr.charAt(i);
            encodedStr = null;

             // no need to encode for alphanumeric and just these characters '#_-.@'
            if(!s_userNameAllowedChars.contains(String.valueOf(ch)))
                encodedStr = getDecimalEncodedString(ch);
            if((encodedStr != null) && (outBuf == null))
                outBuf = new StringBuffer(inpStr.substring(0, i));
            if(outBuf != null)
      		{
                if(encodedStr != null)
                    outBuf.append(encodedStr);
                else
                    outBuf.append(ch);
            }
        }

        if(outBuf != null)
         	retStr = outBuf.toString();
        else
         	retStr = inpStr;

		return retStr;
    }

    /**
     * A char is at most 65535, so the result has at most five digits. With "&#" and ";" that fills
     * all 8 slots of buff. Values below 1000 are padded to three digits, for example '<' (60)
     * becomes "&#060;" and a tab (9) becomes "&#009;".
     */
    private static String getDecimalEncodedString(char ch)
    {
        char[] buff = new char[8];
        int idx = 0;
        int i = (int)ch;

        buff[idx++] = CHAR_AMPERSAND;
        buff[idx++] = CHAR_POUND;

        if(i >= 10000)
        {
            buff[idx++] = (char)(CHAR_DIGIT_ZERO + i/10000);
            i = i%10000;
            buff[idx++] = (char)(CHAR_DIGIT_ZERO + i/1000);
            i = i%1000;
            buff[idx++] = (char)(CHAR_DIGIT_ZERO + i/100);
            i = i%100;
            buff[idx++] = (char)(CHAR_DIGIT_ZERO + i/10);
            i = i%10;
            buff[idx++] = (char)(CHAR_DIGIT_ZERO + i);
        }
        else if(i >= 1000)
        {
            buff[idx++] = (char)(CHAR_DIGIT_ZERO + i/1000);
            i = i%1000;
            buff[idx++] = (char)(CHAR_DIGIT_ZERO + i/100);
            i = i%100;
            buff[idx++] = (char)(CHAR_DIGIT_ZERO + i/10);
            i = i%10;
            buff[idx++] = (char)(CHAR_DIGIT_ZERO + i);
        }
        else
        {
            buff[idx++] = (char)(CHAR_DIGIT_ZERO + i/100);
            i = i%100;
            buff[idx++] = (char)(CHAR_DIGIT_ZERO + i/10);
            i = i%10;
            buff[idx++] = (char)(CHAR_DIGIT_ZERO + i);
        }

        buff[idx++] = CHAR_SEMICOLON;
        return new String(buff, 0, idx);
    }

    // Method to change owner of objects of given types belonging in a security class
    public static void changeObjectOwner(Connection conn, String securityClass, String[] objName,
            String[] objType, String oldOwner, String newOwner) throws SQLException
    {
        OracleCallableStatement stmt = null;
        int noOfObjects = objName.length;
        Object[] objProps = new Object[5];
        Object[] secObjects = null;

        secObjects = new STRUCT[noOfObjects];

        //assuming that objName and objType are parallel arrays
        try
        {
            stmt = (OracleCallableStatement) conn.prepareCall("begin mgmt_user.change_secure_object_owner(?, ?, ?, ?); end;");

            stmt.clearParameters();
            stmt.setString(1, securityClass);
            stmt.setString(2, oldOwner);
            stmt.setString(3, newOwner);

            // One objProps array is refilled for every object. objProps[4] is never set and stays
            // null in every struct.
            for (int i = 0; i < noOfObjects; i++)
            {
                objProps[0] = "0000000000000000";
                objProps[1] = objName[i];
                objProps[2] = objType[i];
                objProps[3] = oldOwner;

                secObjects[i] = JDBCUtil.getStruct(conn, "SECURE_OBJECT_DESC", objProps);

            }

            JDBCUtil.setArray(conn, stmt, 4, "SECURE_OBJECT_DESC_ARRAY", secObjects);

            stmt.execute();
        }
        catch (SQLException se)
        {
            m_log.error("Exception in changeSecObjectOwner:" + se.getMessage(), se);
            throw se;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Fetches and returns the name of current owner of object identified by given params
     *
     * @param secClassName classname is used to identify type of object. This is based on the objecttype enum variable in
     * AdminConstants
     * @param objectGuid unique identifer of the object
     * @return
     * @throws SQLException
     */
    public static String getSecureObjectOwner(String secClassName, String objectGuid) throws SQLException
    {
        OracleCallableStatement cstmt = null;
        Connection conn = null;
        try
        {
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            cstmt = (OracleCallableStatement) conn.prepareCall("{ ? = call mgmt_user.get_obj_owner(?,?)}");
            cstmt.registerOutParameter(1, Types.VARCHAR);
            cstmt.setString(2, secClassName);
            cstmt.setString(3, objectGuid);
            cstmt.execute();
            return cstmt.getString(1);
        }
        finally
        {
            JDBCUtil.close(conn, cstmt);
        }
    }

    /**
     * updates owner for object identified by given params
     *
     * @param conn
     * @param secClassName ClassName is used to identify type of object. This is based on the objecttype enum variable in
     * AdminConstants
     * @param objectGuid unique identifier of the object
     * @param currentOwner used for validation to make sure the ui is not stale.
     * @param newOwner new owner for the object
     * @throws SQLException
     */
    public static void updateSecureObjectOwner(Connection conn, String secClassName, String objectGuid,
            String currentOwner, String newOwner) throws SQLException
    {
        OracleCallableStatement cstmt = null;

        try
        {
            cstmt = (OracleCallableStatement) conn
                    .prepareCall("begin mgmt_user.change_secure_object_owner(?,?,?,?);end;");
            cstmt.setString(1, secClassName);
            cstmt.setString(2, objectGuid);
            cstmt.setString(3, currentOwner);
            cstmt.setString(4, newOwner);
            cstmt.execute();
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * @param conn
     * @param grantees
     * @param privateRoles
     * @throws SQLException
     */
    public static void grantRolesWithAdminOptions(Connection conn, List<String> grantees, List<String> privateRoles)
            throws SQLException
    {
        //nothing to do when either list is null or empty
        if (grantees == null || grantees.isEmpty())
            return;
        // An empty grantees list or an empty privateRoles list means there is nothing to grant, so
        // the database is not called.
        if (privateRoles == null || privateRoles.isEmpty())
            return;
        String sql = "begin em_user_model.grant_roles_with_admin(?,?);end;";
        OracleCallableStatement stmt = null;
        try
        {
            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            stmt.clearParameters();
            JDBCUtil.setArray(conn, stmt, 1, "SMP_EMD_STRING_ARRAY", grantees.toArray());
            JDBCUtil.setArray(conn, stmt, 2, "SMP_EMD_STRING_ARRAY", privateRoles.toArray());
            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * A null grantee list is rejected. An empty list is still sent to the procedure. The caller
     * owns conn and the commit.
     */
    public static void grantRoleToUsers(Connection conn, List<String> grantees, String roleName)
            throws SQLException
    {
        if (grantees == null)
        {
            throw new IllegalArgumentException(" Grantee List is null for role name " + roleName);
        }
        String sql = "begin em_user_model_ui.grant_role_ui(?,?);end;";
        OracleCallableStatement stmt = null;
        try
        {
            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            stmt.clearParameters();
            stmt.setString(1, roleName);
            JDBCUtil.setArray(conn, stmt, 2, "SMP_EMD_STRING_ARRAY", grantees.toArray());

            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
}
