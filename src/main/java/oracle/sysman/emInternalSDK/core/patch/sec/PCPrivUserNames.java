/*
 * Holds one privilege entry, made of a user name, a privilege name and a user type, and converts
 * it into a database struct for procedure calls. The nested enum maps each user type to the single
 * character that is stored in the struct.
 */
package oracle.sysman.emInternalSDK.core.patch.sec;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class PCPrivUserNames {

  public static final String PC_USER_TYPE_NAME = "MGMT_NAME_VALUES";
  private String             userName;
  private String             privName;
  private PCUserTypes        userType;

  /**
   * Leaves every field null; setUserType must be called before toStruct.
   */
  public PCPrivUserNames() {
  }

  public PCPrivUserNames(String userName, String privName, PCUserTypes userType) {
    this.userName = userName;
    this.privName = privName;
    this.userType = userType;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserName() {
    return this.userName;
  }

  public void setPrivName(String privName) {
    this.privName = privName;
  }

  public String getPrivName() {
    return this.privName;
  }

  public void setUserType(PCUserTypes userType) {
    this.userType = userType;
  }

  public PCUserTypes getUserType() {
    return this.userType;
  }

  /**
   * The third element is this entry's user type character.
   */
  public STRUCT toStruct(Connection conn) throws SQLException {
    Object[] elements = new Object[3];
    elements[0] = this.userName;
    elements[1] = this.privName;
    // A null userType throws NullPointerException here. The character is wrapped as a one-letter
    // String, so ROLE gives "R".
    elements[2] = String.valueOf(this.userType.getValue());
    STRUCT pcStruct = JDBCUtil.getStruct(conn, PC_USER_TYPE_NAME, elements);
    return pcStruct;
  }

  /**
   * The character, not the constant name, is what reaches the database.
   */
  public enum PCUserTypes {
    ADMINISTRATOR('A'),
    SUPER_ADMINISTRATOR('S'),
    ROLE('R');

    private char value;

    PCUserTypes(char charValue) {
      value = charValue;
    }

    public char getValue() {
      return value;
    }
  }
}
