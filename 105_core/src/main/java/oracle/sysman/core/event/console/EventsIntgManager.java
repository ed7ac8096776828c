package oracle.sysman.core.event.console;

import java.util.HashMap;

import oracle.sysman.core.event.console.view.CommandHandler;

/**
 * Singleton registry mapping command names to their command handlers.
 **/

public class EventsIntgManager  {

    /**
     * The instance is created eagerly when the class loads, so getInstance never returns null and
     * needs no locking.
     */
    private static EventsIntgManager _instance = new EventsIntgManager();
    
    //Map to store command name and corresponding command handlers.
    private HashMap<String,CommandHandler> eventsCommandHandlerMap = new HashMap<String,CommandHandler>();
    
    //Private constructor, in order to constrain creation of object to getInstance() method
    private EventsIntgManager(){}
    
    //Returns the singleton instance
    public static EventsIntgManager getInstance(){
        return _instance;
    }
    
    public void registerCommandHandler(String commandName, CommandHandler commandHandler){
        // A second registration under the same name replaces the earlier handler. HashMap is not
        // synchronized, so registrations are expected to finish (in ConsoleIntegration.init)
        // before concurrent lookups begin.
        eventsCommandHandlerMap.put(commandName, commandHandler);
    }
    
    public CommandHandler getCommandHandler(String commandName){
        // Returns null for an unregistered command name; callers must handle that case.
        return eventsCommandHandlerMap.get(commandName);
    }
}
