/*
 * Empty English-locale bundle that inherits every SecurityConfigMsg entry unchanged.
 */
package oracle.sysman.emas.rsc.security.config;

public class SecurityConfigMsg_en extends SecurityConfigMsg
{
}
