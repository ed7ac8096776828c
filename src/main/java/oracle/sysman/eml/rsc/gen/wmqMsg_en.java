/*
 * Empty subclass of wmqMsg that declares no members, so its behaviour comes entirely from the
 * parent.
 */
package oracle.sysman.eml.rsc.gen;

public class wmqMsg_en extends wmqMsg {

}
