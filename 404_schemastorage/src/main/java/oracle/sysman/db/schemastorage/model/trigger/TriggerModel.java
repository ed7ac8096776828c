/*
 * Wraps a Trigger object as a CompilableObject model, passing most getters and setters straight to
 * it and keeping a separate list of FireTriggerEvent rows for schema- or database-level triggers.
 * That list is built from the trigger's fire-event data source. It is rebuilt after revert, and
 * built again from scratch, with a locale, when refreshFireTriggerEvents is called. Change
 * detection combines an attribute diff with separate checks on the enable flag and the name.
 * Compiling can run executeSQL first, then compiles the trigger and reports its validity through
 * refreshStatus.
 */
package oracle.sysman.db.schemastorage.model.trigger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.schemastorage.model.CompilableObject;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.schema.srctype.trigger.FireTriggerEventDataSource;
import oracle.sysman.emo.adm.schema.srctype.trigger.Trigger;
import oracle.sysman.emo.adm.schema.srctype.trigger.TriggerAttributes;
import oracle.sysman.emo.adm.schema.srctype.trigger.TriggerOnUpdColumn;
import oracle.sysman.emo.adm.schema.srctype.trigger.TriggerOnUpdColumnList;

public class TriggerModel extends CompilableObject
{
    private static Log4jLogger s_log = Log4jLogger.getInstance(TriggerModel.class);
    /**
     * Null until one of the populate or refresh methods runs; getFireTriggerEventsCount treats
     * null as zero rows.
     */
    private List<FireTriggerEvent> fireTriggerEvents;


    @Override
    public void initializeData()
    {
        super.initializeData();
        // The event list is built only when getMode() returns "4" or "1"; in any other mode
        // fireTriggerEvents keeps whatever it held before.
        if (getMode().equals("4") || getMode().equals("1"))
            populateFireTriggerEvents();

    }

    private void populateFireTriggerEvents()
    {
        // Event rows apply only to SCHEMA or DATABASE triggers; for any other on-object type the
        // method returns without touching fireTriggerEvents, so an earlier list is left in place.
        if ("SCHEMA".equals(getOnObjectType()) || "DATABASE".equals(getOnObjectType()))
        {
            fireTriggerEvents = new ArrayList<FireTriggerEvent>();
            FireTriggerEventDataSource fireTriggerEventBean = getObject().getFireTriggerEventDS();
            List eventsList = getObject().getEvents();
            String event = null;
            for (int i = 0; i < fireTriggerEventBean.getRowCount(); i++)
            {
                FireTriggerEvent fte = new FireTriggerEvent();
                // Data source columns are read by position: 0 is the event name, 1 the Boolean
                // fire flag, 2 the event type.
                event = (String)fireTriggerEventBean.getDataAt(i, 0);
                Boolean fireTrigger = (Boolean)fireTriggerEventBean.getDataAt(i, 1);
                // The SERVERERROR row is forced to fire when the trigger's stored events contain
                // "ERROR", so a row whose flag reads false still comes out true in that case.
                if (event.equalsIgnoreCase("SERVERERROR"))
                {
                    if (eventsList != null)
                        if (eventsList.contains("ERROR")){
                            fireTrigger = true;
                        }
                }
                fte.setEventName(event);
                fte.setFireTrigger(fireTrigger);
                fte.setEventType((String)fireTriggerEventBean.getDataAt(i, 2));
                fireTriggerEvents.add(fte);
            }
        }
    }


    
    @Override
    public void initializeObject()
    {
        // The model's object is always a Trigger, which the cast in getObject relies on.
        setObject(new Trigger());
    }

    @Override
    public String getObjectType()
    {
        return "TRIGGER";
    }

    @Override
    public Trigger getObject()
    {
        return (Trigger)object;
    }

    @Override
    public boolean isChanged()
    {
        boolean somethingChanged = TriggerAttributes.diff(getObject().getCurrentAttributes(),
                                                          getObject().getOriginalAttributes());
        // The attribute diff can report no change while the enable flag or the name differ, so
        // both are checked separately; for example, toggling only enable from true to false makes
        // this return true.
        if (somethingChanged == false)
        {
            if (((TriggerAttributes)getObject().getCurrentAttributes()).isEnable() !=
                ((TriggerAttributes)getObject().getOriginalAttributes()).isEnable())
            {
                somethingChanged = true;
            }
            somethingChanged = somethingChanged || getObject().isNameChanged();
        }
        return somethingChanged;
    }

    @Override
    public boolean compile(boolean commitChanges) throws Exception
    {

        // With commitChanges false, the trigger is compiled without executeSQL running first.
        if (commitChanges)
            executeSQL();

        getObject().compile();
        return refreshStatus();
    }

    @Override
    public boolean refreshStatus()
    {
        try
        {
            // A failed status refresh is logged and not thrown, so the result below is whatever
            // isValid reports afterwards.
            getObject().refreshStatus();
        }
        catch (AdminObjectException e)
        {
            s_log.warn("Exception in Refreshing Status", e);
        }
        return getObject().isValid();
    }

    @Override
    public void revert()
    {
        super.revert();
        // Runs after super.revert so the event rows are rebuilt from the reverted trigger's data
        // source.
        populateFireTriggerEvents();
    }

    public String getEventsString()
    {
        return getObject().getEventsString();
    }

    @Override
    public boolean getStatus()
    {
        return getObject().isValid();
    }

    @Override
    public String getErrorsText()
    {
        return getObject().getErrors();
    }

    public boolean isReplace()
    {
        return getObject().isReplace();
    }

    public void setReplace(boolean replace)
    {
        getObject().setReplace(replace);
    }

    public String getTriggerBody()
    {
        return getObject().getTriggerBody();
    }

    public void setTriggerBody(String body)
    {
        getObject().setTriggerBody(body);
    }

    public boolean isEnable()
    {
        return getObject().isEnable();
    }

    public void setEnable(boolean enable)
    {
        getObject().setEnable(enable);
    }

    public String getOnObjectType()
    {
        return getObject().getObjectType();
    }

    public void setOnObjectType(String type)
    {

        // Null or empty input is ignored, and the previous object type is kept.
        if (type != null)
            if (! type.isEmpty())
                getObject().setObjectType(type);
    }

    public String getOnObject()
    {
        return getObject().getOnObject();
    }

    public void setOnObject(String obj)
    {
        getObject().setOnObject(obj);
    }


    public String getOnSchema()
    {
        return getObject().getOnSchema();
    }

    public void setOnSchema(String schema)
    {
        getObject().setOnSchema(schema);
    }

    public String getOnSchemaAndObject()
    {
        return getObject().getOnSchemaAndObject();
    }

    public void setOnSchemaAndObject(String onSchemaAndObject)
    {
        // Null or empty input is ignored, keeping the previous schema and object.
        if (onSchemaAndObject != null)
            if (! onSchemaAndObject.isEmpty())
                getObject().setOnSchemaAndObject(onSchemaAndObject);

    }

    public Short getBeforeAfterInsteadof()
    {
        return getObject().getBeforeAfterInsteadof();
    }

    public void setBeforeAfterInsteadof(Short beforeAfterInsteadof)
    {
        // A null value is ignored rather than unboxed, so the previous setting is kept.
        if (beforeAfterInsteadof != null)
            getObject().setBeforeAfterInsteadof(beforeAfterInsteadof.shortValue());


    }

    public TriggerOnUpdColumnList getOnUpdColumnList()
    {
        return getObject().getOnUpdColumnList();
    }

    public int getOnUpdColumnListCount()
    {
        return getOnUpdColumnList().size();
    }

    /**
     * Sets each on-update column's fire flag to whether its name exactly and case-sensitively
     * matches an entry in strings, and clears columns that are not listed. For columns [SAL, COMM]
     * and strings [SAL], index 0 becomes true and index 1 false; an empty list clears every
     * column.
     */
    public void setColumnFireTrigger(List<String> strings)
    {
        Iterator iter;
        TriggerOnUpdColumn onUpdColumn;
        for (short i = 0; i < getOnUpdColumnList().size(); i++)
        {
            onUpdColumn = (TriggerOnUpdColumn)getOnUpdColumnList().elementAt(i);
            iter = strings.iterator();
            boolean found = false;
            while (iter.hasNext())
            {
                String col = (String)iter.next();
                if (col.equals(onUpdColumn.getName()))
                {
                    found = true;
                    break;
                }
            }
            if (found)
                getObject().setColumnFireTrigger(i, true);
            else
                getObject().setColumnFireTrigger(i, false);
        }
    }

    public void setEvents(List<String> events)
    {
        getObject().setEvents((String[])events.toArray(new String[]{ }));
    }

    public void initializeOnUpdateColumns() throws AdminObjectException
    {
        getObject().initializeOnUpdateColumns();
    }

    public void refreshFireTriggerEvents(Locale locale) throws Exception
    {
        // Unlike populateFireTriggerEvents, this rebuild runs for any on-object type and applies
        // no SERVERERROR override; it also removes all events currently set on the trigger.
        fireTriggerEvents = new ArrayList<FireTriggerEvent>();
        getObject().removeAllEvents();
        getObject().resetFireTriggerEventDS();
        FireTriggerEventDataSource fireTriggerEventBean = getObject().getFireTriggerEventDS();
        // The locale is applied before the event columns are refreshed for the current on-object
        // type.
        fireTriggerEventBean.setLocale(locale);
        fireTriggerEventBean.refreshEventColumns(getOnObjectType());
        FireTriggerEvent fte;
        for (int i = 0; i < fireTriggerEventBean.getRowCount(); i++)
        {
            fte = new FireTriggerEvent();
            fte.setEventName((String)fireTriggerEventBean.getDataAt(i, 0));
            fte.setFireTrigger((Boolean)fireTriggerEventBean.getDataAt(i, 1));
            fte.setEventType((String)fireTriggerEventBean.getDataAt(i, 2));
            fireTriggerEvents.add(fte);
        }
    }

    /**
     * Returns 0 while the list has never been built.
     */
    public int getFireTriggerEventsCount()
    {
        if (fireTriggerEvents == null)
            return 0;
        else
            return fireTriggerEvents.size();
    }

    public boolean isForEachRow()
    {
        return getObject().isForEachRow();
    }

    public void setForEachRow(boolean forEachRow)
    {
        // Turning row-level firing off also sets the condition to an empty string, before the flag
        // itself changes.
        if (forEachRow == false)
            setCondition("");
        getObject().setForEachRow(forEachRow);
    }

    public String getOldRef()
    {
        return getObject().getOldRef();
    }

    public void setOldRef(String oldRef)
    {
        getObject().setOldRef(oldRef);
    }

    public String getNewRef()
    {
        return getObject().getNewRef();
    }

    public void setNewRef(String newRef)
    {
        getObject().setNewRef(newRef);
    }

    public String getCondition()
    {
        return getObject().getCondition();
    }

    public void setCondition(String condition)
    {
        getObject().setCondition(condition);
    }

    public void setFireTriggerEvents(List<FireTriggerEvent> fireTriggerEvents)
    {
        // Stores the caller's list itself, so later changes to that list show through
        // getFireTriggerEvents.
        this.fireTriggerEvents = fireTriggerEvents;
    }

    public List<FireTriggerEvent> getFireTriggerEvents()
    {
        return fireTriggerEvents;
    }

    public void setUpdate(boolean update)
    {
        getObject().setUpdate(update);
        // Enabling update also loads the on-update columns; if that fails, the failure is logged
        // and the update flag stays set.
        if (update)
        {
            try
            {
                initializeOnUpdateColumns();
            }
            catch (Exception e)
            {
                s_log.warn("Exception in initializing OnUpdate Columns", e);
            }
        }
    }

    public boolean getUpdate()
    {
        return getObject().isUpdate();
    }

    public void setInsert(boolean insert)
    {
        getObject().setInsert(insert);
    }

    public boolean isInsert()
    {
        return getObject().isInsert();
    }

    public void setDelete(boolean delete)
    {
        getObject().setDelete(delete);
    }

    public boolean getDelete()
    {
        return getObject().isDelete();
    }
}
