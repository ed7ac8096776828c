/*
 * Records the inserts and updates made to one procedure, keyed by document path, and converts them
 * to and from an XML delta document through JAXB. A tree visitor fills it with addInsertChange,
 * addUpdateChange and associateChange. marshal then turns every stored change into
 * ProcedureChanges objects built by ObjectFactory and writes them out. unmarshal replaces both
 * change maps with the contents of a validated input stream. The JAXB context is created once in
 * the constructor and used by both directions. The association map lets a path that was folded
 * into an earlier insert still find that insert.
 */
package oracle.sysman.emdrep.jobs.procedure.changeTracking;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.PAFResolver;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta.AttributeChangeType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta.InsertType;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta.ObjectFactory;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta.ProcedureChanges;
import oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta.UpdateType;

/**
 * This is an object representation of the deltas document. It provides an abstration on top of
 * the JAXB objects.
 */
public class ChangeTrackingLog {

  private static final Logger                 s_log      = Logger.getLogger(ChangeTrackingLog.class);

  // Schema resolver for the change log.
  private static final PAFResolver.DeltaXSD   s_resolver = new PAFResolver.DeltaXSD();

  /**
   * Package of the generated delta classes that the JAXB context binds.
   */
  public static final String                  CONTEXT_PATH = "oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta";

  private String                              m_guid;

  private String                              m_oobProcedureName;

  private String                              m_oobProcedureVersion;

  /**
   * Keyed by the updated object's path, so a second update for the same path replaces the first.
   */
  private Map<String, UpdateChange>           m_updateChanges      = new HashMap();

  /**
   * Keyed by every path listed in an insert's path, so one InsertChange can sit under several
   * keys.
   */
  private Map<String, InsertChange>           m_insertChanges      = new HashMap();

  // Maps a new path to the path of the existing insert it was added to.
  private Map<String, String>                 m_insertAssocChanges = new HashMap();

  private JAXBContext  m_context;

  /**
   * Copies the procedure's GUID and OOB name and version, which marshal writes into the root
   * element of the document.
   */
  public ChangeTrackingLog(ProcedureImpl proc) {
    this.m_guid                = proc.getGUID();
    this.m_oobProcedureName    = proc.getOOBProcName();
    this.m_oobProcedureVersion = proc.getOOBProcVersion();
    this.m_context = null;
    try {
      ClassLoader thisLoader = ChangeTrackingLog.class.getClassLoader();
      // Uses this class's own class loader so the generated delta classes resolve from the loader
      // that holds them.
      this.m_context = JAXBContext.newInstance(CONTEXT_PATH, thisLoader);
      if (this.m_context == null) {
        s_log.severe("The jaxb context is null!");
      }
    }
    catch (JAXBException e) {
      s_log.severe("Unable to create new JAXBContext instance");
      s_log.finest("Error", e);
    }
  }

  /**
   * Links newPath to existingChangePath so that getInsertChange(newPath) resolves to the insert
   * stored under existingChangePath.
   */
  public void associateChange(String existingChangePath, String newPath) {
    m_insertAssocChanges.put(newPath, existingChangePath);
  }

  /**
   * Returns the insert change the contains the change to be made at the given path in the
   * document.
   */
  public InsertChange getInsertChange(String path) {
    // Follows association links until a stored insert is found. For example, with links C to B and
    // B to A and an insert stored at A, get(C) misses, then B misses, then A hits. The loop
    // returns null once a path has neither an insert nor a link. A null path skips the loop
    // entirely.
    InsertChange change = m_insertChanges.get(path);
    while (change == null && path != null) {
      path = m_insertAssocChanges.get(path);
      change = m_insertChanges.get(path);
    }
    return change;
  }

  public UpdateChange getUpdateChange(String path) {
    return m_updateChanges.get(path);
  }

  public void addInsertChange(InsertChange change) {
    String path = change.getPath();
    // Splits on a literal pipe, which needs escaping because split takes a regex. For example,
    // "a|b" stores the same insert under both "a" and "b".
    String paths[] = path.split("\\|");
    for (String p : paths) {
      m_insertChanges.put(p, change);
    }
  }

  public void addUpdateChange(UpdateChange change) {
    m_updateChanges.put(change.getPath(), change);
  }

  public List<InsertChange> getInsertChanges() {
    // The list is built from map values, so an insert stored under several keys appears once for
    // each key.
    return new ArrayList<InsertChange>(m_insertChanges.values());
  }

  public List<UpdateChange> getUpdateChanges() {
    return new ArrayList<UpdateChange>(m_updateChanges.values());
  }

  /**
   * Creates this change log from an existing JAXB document.
   */
  public void unmarshal(InputStream in) throws PAFException {
    // Fresh maps mean unmarshal discards changes added earlier rather than merging with them.
    m_insertChanges = new HashMap<String, InsertChange>();
    m_updateChanges = new HashMap<String, UpdateChange>();

    try {
      Unmarshaller um = m_context.createUnmarshaller();
        // Vendor-specific property that hands the schema resolver to the unmarshaller so that
        // validation can load the delta XSD.
        um.setProperty("ORAJAXB_SCHEMA_ENTITY_RESOLVER", s_resolver);
        um.setValidating(true);
     
        // The handler returns false for every event, warnings included, so any validation event
        // aborts unmarshalling. It logs only errors and fatal errors, and only when fine logging
        // is on.
        um.setEventHandler(new ValidationEventHandler() {
          public boolean handleEvent(ValidationEvent ve) {
            // Log errors and fatal errors.
            if (ve.getSeverity() == ValidationEvent.FATAL_ERROR
                || ve.getSeverity() == ValidationEvent.ERROR) {
              ValidationEventLocator locator = ve.getLocator();
              if (s_log.isFineEnabled()) {
                s_log.fine("Error unmarshaling change log.");
                s_log.fine("Message is " + ve.getMessage());
                s_log.fine("Column is " + locator.getColumnNumber() + " at line number "
                    + locator.getLineNumber());
              }
            }
            // Stop unmarshalling on any event.
            return false;
          }
        });
     

      // The cast requires the document root to be ProcedureChanges.
      ProcedureChanges changes = (ProcedureChanges) um.unmarshal(in);
      m_guid = changes.getProcedure();
      m_oobProcedureName = changes.getOobProcedureName();
      m_oobProcedureVersion = changes.getOobProcedureVersion();

      List<InsertType> inserts = changes.getInsert();
      for (InsertType insert : inserts) {
        InsertChange change = new InsertChange();
        change.setPath(insert.getPath());
        change.setBefore(insert.getBefore());
        change.setAfter(insert.getAfter());
        change.setText(insert.getData());
        change.setObjectType(insert.getObjectType());
        // Each insert is stored under its path exactly as read, without the pipe splitting that
        // addInsertChange does.
        m_insertChanges.put(change.getPath(), change);
      }

      List<UpdateType> updates = changes.getUpdate();
      for (UpdateType update : updates) {
        UpdateChange change = new UpdateChange();
        change.setPath(update.getPath());
        change.setText(update.getData());
        change.setDescription(update.getDescription());
        change.setDisplayName(update.getDisplayName());

        List<AttributeChangeType> attrs = update.getAttribute();
        for (AttributeChangeType attr : attrs) {
          // Only an attribute whose type equals the BASE name goes to the base map. Every other
          // type value goes to the custom map.
          if (attr.getType().equals(UpdateChange.AttributeType.BASE.toString())) {
            change.addAttribute(attr.getName(), attr.getValue());
          }
          else {
            change.addAttribute(attr.getName(), attr.getValue(), UpdateChange.AttributeType.CUSTOM);
          }
        }
        m_updateChanges.put(change.getPath(), change);
      }
    }
    catch (JAXBException je) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Error unmarshaling change log.", je);
      }
      // Wraps the JAXB failure so callers deal only with PAFException; the original is kept as the
      // cause.
      throw new PAFException(je.getMessage(), je);
    }
  }

  /**
   * Marshal this change log to the given output stream.
   */
  public void marshal(OutputStream out) throws PAFException {
    ObjectFactory factory = new ObjectFactory();

    ProcedureChanges changes = factory.createProcedureChanges();
    changes.setProcedure(m_guid);
    changes.setOobProcedureName(m_oobProcedureName);
    changes.setOobProcedureVersion(m_oobProcedureVersion);

    // Add inserts
    InsertType insertType;
    UpdateType updateType;

    // Iterates map values, so an insert stored under several keys is written once for each key.
    for (InsertChange insert : m_insertChanges.values()) {
      insertType = factory.createInsertType();
      insertType.setPath(insert.getPath());
      insertType.setBefore(insert.getBefore());
      insertType.setAfter(insert.getAfter());
      insertType.setObjectType(insert.getObjectType());
      insertType.setData(insert.getText());
      changes.getInsert().add(insertType);
    }

    for (UpdateChange update : m_updateChanges.values()) {
      updateType = factory.createUpdateType();
      updateType.setPath(update.getPath());
      updateType.setObjectType(update.getObjectType());

      // Text, description and display name are set only when non-null. Null values are left unset
      // on the JAXB object.
      if (update.getText() != null) {
        updateType.setData(update.getText());
       }

      if (update.getDescription() != null) {
        updateType.setDescription(update.getDescription());
      }

      if (update.getDisplayName() != null) {
        updateType.setDisplayName(update.getDisplayName());
      }

      // Base attributes are written with no type set. Custom ones below are tagged with the CUSTOM
      // name, which unmarshal reads back into the custom map because it is not BASE.
      Map<String, String> map = update.getAttributeMap();
      for (String attr : map.keySet()) {
        AttributeChangeType attrChange = factory.createAttributeChangeType();
        attrChange.setName(attr);
        attrChange.setValue(map.get(attr));
        updateType.getAttribute().add(attrChange);
      }
       
      map = update.getCustomAttributeMap();
      for (String attr : map.keySet()) {
        AttributeChangeType attrChange = factory.createAttributeChangeType();
        attrChange.setName(attr);
        attrChange.setValue(map.get(attr));

        attrChange.setType(UpdateChange.AttributeType.CUSTOM.toString());
        updateType.getAttribute().add(attrChange);
      }
      changes.getUpdate().add(updateType);
    }

    try {
      // A new marshaller is created on every call from the shared context.
      Marshaller m = m_context.createMarshaller();     
      m.marshal(changes, out);
    }
    catch (JAXBException je) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Error marshaling change log.", je);
      }
      throw new PAFException(je.getMessage(), je);
    }
  }
}
