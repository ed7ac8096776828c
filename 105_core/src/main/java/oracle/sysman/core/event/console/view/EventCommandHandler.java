/*
 * Carries out one event-detail command by reading the "action" attribute of the set command and
 * calling the matching operation on the event detail model from ConsoleUtil. A handled action sets
 * the inherited changes count to 1, which is passed to the confirmation notice and returned, while
 * an EventManagerException goes to handleException and its code is returned instead.
 */
package oracle.sysman.core.event.console.view;

import java.util.Map;

import oracle.sysman.core.common.events.model.util.EventUtility;
import oracle.sysman.core.event.console.model.EventDetail;
import oracle.sysman.core.events.EventManagerException;

public class EventCommandHandler extends CommandHandler
{
    public EventCommandHandler()
    {
    }

    public EventCommandHandler(Command command)
    {
        this.cmd = command;
    }

    /**
     * Interacts with the model and does any jobs specific to the command
     * @return int  To be interpreted in the view level, if the action was a success or a failure.
     */
    @Override
    public int doAction()
    {
        // A command must be set first, and its "action" attribute must not be null, or the first
        // equals call throws a NullPointerException, which is not caught here.
        Map attribs = this.getCommand().getAttribs();
        String commandType = (String)attribs.get("action");

        int expList = 0;

        // return code presented to the view when an exception was caught
        int excpCaughtRefresh = 0;


        try
        {

            EventDetail evtDetail = ConsoleUtil.getEventDetail();
            // An unknown action name leaves changes untouched, so the returned value is whatever
            // the field already held.
            if(commandType.equals("EVENT_DETAIL_CLEAR"))
            {
                evtDetail.clearEvent();
                this.changes = 1;
            }

            else if(commandType.equals("EVENT_DETAIL_ADD_COMMENT"))
            {
                evtDetail.addUserComment();
                this.changes = 1;
            }

            else if(commandType.equals("EVENT_CREATE_INCIDENT"))
            {
                evtDetail.createIncident();
                this.changes = 1;
            }
            else if(commandType.equals("EVENT_ASSOCIATE_INCIDENT"))
            {
                evtDetail.assocToIncident();
                this.isAssocToGroupedIncident = evtDetail.isAssocToGroupedIncident();
                this.changes = 1;
            }

        }
        catch (EventManagerException ex)
        {
            expList = 1;
            // Only stale-data and insufficient-privilege errors skip the severe log, but every
            // error code still reaches handleException.
            if ( (ex.getErrorCode() != EventUtility.EVENT_STALE_DATA_ERR) && (ex.getErrorCode() != EventUtility.EVENT_INSUFFICIENT_PRIV_ERR) ){
            mLogger.severe("ERROR: " + "EventCommandHandler for " + commandType, ex);
            }
            excpCaughtRefresh = this.handleException(ex);
            return excpCaughtRefresh;
        }

        this.handleConfirmationNotice(this.changes);
        return this.changes;
    }
}
