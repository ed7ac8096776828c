/*
 * English-locale bundle extending this package's oracle_webcacheMsg, adding nothing of its own.
 */
package oracle.sysman.emas.rsc.webcache;

public class oracle_webcacheMsg_en extends oracle_webcacheMsg
{
}
