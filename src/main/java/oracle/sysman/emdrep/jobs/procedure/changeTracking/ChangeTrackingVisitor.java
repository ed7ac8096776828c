/*
 * Visits a procedure's object tree and records each new, replaced or modified object into a
 * ChangeTrackingLog, which callers read through getLog. The type-specific visit methods first
 * decide whether changes to certain attributes force the whole object to be replaced, marking it
 * with setReplaced. They then delegate along a chain that ends in visitAbstractJaxbImpl. New and
 * replaced objects are stored as serialized XML text from getInsertedText, while objects that are
 * only modified are stored as attribute-level updates. For a new object the visitor sets
 * "<path>.new" in the shared context, which tells ChangeTraversalAlgorithm not to descend into its
 * children.
 */
package oracle.sysman.emdrep.jobs.procedure.changeTracking;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.visitor.ReflectiveVisitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.impl.AbstractJaxbImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.BindingStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ComponentStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.DirectiveStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.FileTransferStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.HostCommandStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.JobStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ManualStepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcBasedDisplayableImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.model.ModelReader;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;

public class ChangeTrackingVisitor extends ReflectiveVisitor {

  private static Logger s_log = Logger.getLogger(ChangeTrackingVisitor.class);
  
  private ProcedureImpl m_proc;
  private ChangeTrackingLog m_log;
  
  /**
   * Context for the procedure XML classes, separate from the delta context inside
   * ChangeTrackingLog.
   */
  private JAXBContext  m_context;
  
  public ChangeTrackingVisitor(ProcedureImpl proc) {
    m_proc = proc;
    m_log = new ChangeTrackingLog(proc);
    
    try {
      ClassLoader thisLoader = JaxbAdapter.class.getClassLoader();
      m_context = JAXBContext.newInstance("oracle.sysman.emdrep.jobs.procedure.xml.jaxb", thisLoader);

    }
    catch (JAXBException je) {
      // On failure the error is logged only at finest level and m_context stays null.
      s_log.finest("Unable to create new JAXBContext instance");
    }
  }
  
  /**
   * Marshals the object into a fresh document, renames its element tags to schema names, strips
   * the XML declaration and namespace, and doubles every brace.
   */
  private String getInsertedText(AbstractJaxbImpl o) {
 
    ByteArrayOutputStream out = null;      
    try {
      out = new ByteArrayOutputStream(); 
      Object doc = JaxbAdapter.instance().createXMLDocument();
      // If marshalling throws, the method continues with whatever bytes were written, possibly
      // none.
      m_context.createMarshaller().marshal(o.marshall(doc, null), out);
    }
    catch (JAXBException je) {
      s_log.severe("Cannot get inserted object for " + o.getAttributeValue("name"), je);
    }
    
    ModelReader             model         = ModelReader.instance();
    Map<Class, Set<ModelReader.ModelContent>> classMap      = model.getClassNodeMap();
    Set<ModelReader.ModelContent>             content       = classMap.get(o.getClass());
    // Takes the first entry of the class's content set, so the order of that set decides which
    // entry is used.
    ModelReader.ModelContent                  m             = content.iterator().next();
   
       
    // Decoded as UTF-8, the encoding the marshaller writes.
    String text = new String(out.toByteArray(), Charset.forName("UTF-8"));
    if (m != null) {
      // Change the element tag name from the Java type to the schema name
      text = text.replace("<" + m.getType(), "<" + m.getXmlElementTag());
      text = text.replace("/" + m.getType(), "/" + m.getXmlElementTag());
    }
    
    // Removes only this exact declaration string; a declaration formatted any other way is kept.
    text = text.replace("<?xml version = '1.0' encoding = 'UTF-8'?>", "");
    text = text.replace("xmlns=\"http://www.oracle.com/paf/provisioningAdvisorXML/11.2\"", "");
    // Doubles each brace, so "{x}" becomes "{{x}}".
    text = text.replace("{", "{{");
    text = text.replace("}", "}}");
    return text;
  }
  
  /**
   * Copies changed base and custom attributes, the object's path, and any changed description or
   * display name into the update.
   */
  private void processModifications(AbstractJaxbImpl o, UpdateChange update) {
    Set<String> changedAttrs = o.getChangedAttributes();
    Set<String> changedCustomAttrs = o.getChangedCustomAttributes();
    
    // For a procedure, lastUpdated is dropped from the set so that it is not logged as a change.
    if (o instanceof ProcedureImpl && changedAttrs.contains("lastUpdated")) {
      changedAttrs.remove("lastUpdated");
    }
    
    // Log the modifcaations
    for (String attr : changedAttrs) {
      update.addAttribute(attr, o.getAttributeValue(attr).toString());
    }
    
    for (String attr : changedCustomAttrs) {
      update.addAttribute(attr, o.getCustomAttributeValue(attr), UpdateChange.AttributeType.CUSTOM);
    }
    
    update.setPath(o.getFQName());
    
    // The cast requires that any object reporting a changed description or display name is a
    // ProcBasedDisplayableImpl; otherwise it throws ClassCastException.
    if (o.isDescriptionChanged()) {
      update.setDescription(((ProcBasedDisplayableImpl)o).getDescription().getString());
    }
    if (o.isDisplayNameChanged()) {
      update.setDisplayName(((ProcBasedDisplayableImpl)o).getDisplayName().getString());
    }
  }
  
  /**
   * New takes precedence over replaced, and replaced over modified, so each object yields at most
   * one logged change.
   */
  public void visitAbstractJaxbImpl(AbstractJaxbImpl o, VisitorContext ctx) {
    if (o.isNew()) {
      String path = o.getFQName();
      // Sibling paths come from the traversal. The first child has no before and the last has no
      // after, so these values are null there.
      String before = (String)ctx.getAttribute(o.getFQName() + ".before");
      String after = (String)ctx.getAttribute(o.getFQName() + ".after");
      // A null before, as for a first child, finds nothing and starts a new insert.
      InsertChange existingChange = m_log.getInsertChange(before);
        
      /*
       * Reuse the insert of a preceding new sibling, if there is one.
       */
      InsertChange insert = null;
      // When the preceding sibling is already part of an insert, that insert is reused: it keeps
      // its before value and takes this object's text, after and path, and the new path is linked
      // to before.
      if (existingChange != null) {
        insert = existingChange;
        m_log.associateChange(before, path);
      }
      else {
        insert = new InsertChange();
        insert.setBefore(before);
      }
      String text = getInsertedText(o);
      insert.setText(text);
      insert.setAfter(after);
      insert.setPath(path);
      // Written into the parent's context, which the traversal reads right after this visit to
      // skip the children.
      ctx.setAttribute(path + ".new", "true");
      // Only a fresh insert is added, because a reused one is already in the log.
      if (existingChange == null) {
        m_log.addInsertChange(insert);
      }
      
    }
    else if (o.isReplaced()) {
      // A replaced object stores its full XML, plus its attribute changes when it is also
      // modified.
      UpdateChange update = new UpdateChange();
      update.setPath(o.getFQName());
      update.setText(getInsertedText(o));
      // Log the modifications for this object.
      if (o.isModified()) {
        processModifications(o, update);
      }
      m_log.addUpdateChange(update); 
    }
    else if (o.isModified()) {
      UpdateChange update = new UpdateChange();
      processModifications(o, update);
      m_log.addUpdateChange(update);
    }
  }
  
  public void visitStepImpl(StepImpl o, VisitorContext ctx) {
    // Replace step if there are any changes in credbinding
    if(o.getChangedAttributes().contains("credBindings") ) {
      o.setReplaced(true);
    }
    visitAbstractJaxbImpl(o, ctx);
  }
  
  /**
   * Chain: directive, then bindings, then credBindings in visitStepImpl, then
   * visitAbstractJaxbImpl.
   */
  public void visitDirectiveStepImpl(DirectiveStepImpl o, VisitorContext ctx) {

    // Replace entire step if the directive is changed.
    if (o.getChangedAttributes().contains("directive")) {
      o.setReplaced(true);
    }
    visitBindingStepImpl(o, ctx); 
  }
  
  public void visitHostCommandStepImpl(HostCommandStepImpl o, VisitorContext ctx) {
 
    // Replace script and internal commands
    Set<String> attrs = o.getChangedAttributes();
    if (attrs.contains("command") ||
        attrs.contains("script") ||
        attrs.contains("args") ||
        attrs.contains("input")) {
      o.setReplaced(true);
    }
    visitAbstractJaxbImpl(o, ctx);
  }
  
  public void visitComponentStepImpl(ComponentStepImpl o, VisitorContext ctx) {

    // Replace the step if the component is changed.
    if (o.getChangedAttributes().contains("component")) {
      o.setReplaced(true);
    }
    visitBindingStepImpl(o, ctx);
  }
  
  public void visitJobStepImpl(JobStepImpl o, VisitorContext ctx) {
    
    if (o.getChangedAttributes().contains("jobType")) {
      o.setReplaced(true);
    }
    visitBindingStepImpl(o, ctx);
  }
  
  public void visitFileTransferStepImpl(FileTransferStepImpl o, VisitorContext ctx) {
    // Replace entire step if any change
    if (o.getChangedAttributes().size() > 0) {
      o.setReplaced(true);
    }
    visitAbstractJaxbImpl(o, ctx);
  }
  
  public void visitManualStepImpl(ManualStepImpl o, VisitorContext ctx) {

    if (o.getChangedAttributes().contains("text")) {
      o.setReplaced(true);
    }
    visitAbstractJaxbImpl(o, ctx);
  }
  
  public void visitBindingStepImpl(BindingStepImpl o, VisitorContext ctx) {

    // Replace step if there are any changes in the bindings.
    Set<String> changedAttrs = o.getChangedAttributes();
    boolean hasBindingChanges = false;
    // Any changed attribute whose name starts with "binding" counts as a binding change.
    for (String key : changedAttrs) {
      if (key.startsWith("binding")) {
        hasBindingChanges = true;
        break;
      }    
    }    
    if (hasBindingChanges) {
      o.setReplaced(true);
    }
    visitStepImpl(o, ctx);
  }
  


  /**
   * Returns the same log instance that the visits fill, so it is complete only after the traversal
   * ends.
   */
  public ChangeTrackingLog getLog() {
    return m_log;
  }
}
