/*
 * Empty English-locale subclass serving exa_rackMsg's entries unchanged.
 */
package oracle.sysman.eml.rsc.gen;

public class exa_rackMsg_en extends exa_rackMsg
{
}
