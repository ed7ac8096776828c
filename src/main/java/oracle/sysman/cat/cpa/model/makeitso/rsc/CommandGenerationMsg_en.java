/*
 * Empty subclass, so English lookups return CommandGenerationMsg's entries unchanged.
 */
package oracle.sysman.cat.cpa.model.makeitso.rsc;

public class CommandGenerationMsg_en extends CommandGenerationMsg
{
}
