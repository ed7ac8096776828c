/*
 * Empty subclass: every member and lookup comes unchanged from JDBCMsg.
 */
package oracle.sysman.emas.rsc.jdbc;

public class JDBCMsg_en extends JDBCMsg
{
}
