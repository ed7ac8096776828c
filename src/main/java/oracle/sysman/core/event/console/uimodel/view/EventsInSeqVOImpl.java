/*
 * View object that, before each row-set query, fills its p_event_seq_id bind variable from the
 * master row's EventSeqId attribute, passing that Raw value as its string form.
 */
package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EventsInSeqVOImpl extends EMViewObjectImpl
  {

    public EventsInSeqVOImpl()
      {
      }

    public String getp_event_seq_id()
      {
        return (String) getNamedWhereClauseParam("p_event_seq_id");
      }

    public void setp_event_seq_id(String p_event_seq_id)
      {
        setNamedWhereClauseParam("p_event_seq_id", p_event_seq_id);
      }

    public void prepareRowSetForQuery(ViewRowSetImpl viewRowSet1)
      {

        // setup bind variable from parent rs
        RowSetIterator[] parentRows = viewRowSet1.getMasterRowSetIterators();
        // Only the first master iterator is read; with no master or no current row, the variable
        // is left untouched.
        if (parentRows != null && parentRows.length > 0 && parentRows[0].getCurrentRow() != null)
          {
            Raw locId = (Raw)(parentRows[0].getCurrentRow().getAttribute("EventSeqId"));
            if (locId != null)
              {
                viewRowSet1.ensureVariableManager().setVariableValue("p_event_seq_id", locId.stringValue());
              }
          }

        // The superclass call comes after the binding so the query runs with the value just set.
        super.prepareRowSetForQuery(viewRowSet1);

      }

  }
