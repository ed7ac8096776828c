/*
 * Declares an empty public class with no members.
 */
package oracle.sysman.cat.cba.jobs.commands;

public class CbaLdapSync {
}
