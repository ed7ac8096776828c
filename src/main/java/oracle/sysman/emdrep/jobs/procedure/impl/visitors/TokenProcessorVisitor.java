/*
 * Applies one path token to a procedure configuration tree, either descending into it or assigning
 * a value. Each visit reads the VisitorContext attributes "token" and "terminal". When terminal is
 * false, it resolves the child named or indexed by the token and stores it as "currValue" for the
 * next step. When terminal is true, it writes the "value" attribute into that slot. Lists and
 * target lists accept only numeric tokens and grow by appending at the index equal to their size,
 * and target name and type writes are checked against the repository by the private validators.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.visitors;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFErrorCode;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emdrep.jobs.framework.visitor.ReflectiveVisitor;
import oracle.sysman.emdrep.jobs.framework.visitor.VisitorContext;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ListDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ProcedureConfigurationImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ScalarDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SimpleMapImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.SwlibRefImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;

/**
 * Keeps no fields, so every input and result passes through the context attributes.
 */
public class TokenProcessorVisitor extends ReflectiveVisitor {

  @SuppressWarnings("unused")
  public void visitSimpleMapImpl(SimpleMapImpl o, VisitorContext ctx)
      throws LockedVariableException, PAFException {
    // The caller must set both attributes; a missing "terminal" fails when it is unboxed in the
    // test below.
    Boolean terminal = (Boolean) ctx.getAttribute("terminal");
    String token = (String) ctx.getAttribute("token");

    if (!terminal) {
      // Descending into an undefined property is an error rather than a prompt to create one.
      ValueObject currValue = o.getProperty(token);
      if (currValue == null)
        throw new IllegalStateException("No property " + token + " defined.");
      ctx.setAttribute("currValue", currValue);
    }
    if (terminal) {
      ValueObject prop = o.getProperty(token);
      // An existing ConfigData slot is replaced wholesale: the scalar value is read as a procedure
      // configuration GUID, and the stored configuration's data is loaded in its place.
      if (prop instanceof ConfigData) {
        String guid = ((ScalarDataImpl) ctx.getAttribute("value"))
            .getActualValue();
        ProcedureConfigurationImpl cdp = null;
        try {
          cdp = PAFDataSource.instance()
              .getProcedureConfiguration(guid);
        } catch (SQLException sqle) {
          // A database error during the lookup is reported as a missing configuration, with the
          // GUID in the message.
          throw new PAFException(
              "Procedure Configuration with GUID "
                  + guid
                  + " is not found in repository. Please make sure the value is correct and try again. ",
              sqle);
        }
        o.setProperty((String) ctx.getAttribute("token"),
            cdp.getConfigData());
      } else {
        // Software library references are rebuilt from the scalar text rather than stored as
        // given.
        if (prop instanceof SwlibRefImpl) {
          SwlibRefImpl swlibRef = createSwlibRef(ctx);
          o.setProperty(token, swlibRef);
        } else {

          // An IllegalStateException from setProperty is reported as a missing property. Any other
          // exception is passed on to the caller.
          try {
            ValueObject value = (ValueObject) ctx.getAttribute("value");
            o.setProperty(token, value);
          } catch (Exception e) {
            if (e instanceof IllegalStateException)
              throw new PAFException(
                  "There is no property named " + token
                      + ". Please check the DP definition.", e);
            throw e;
          }
        }
      }

    }

  }

  @SuppressWarnings("unused")
  public void visitListDataImpl(ListDataImpl o, VisitorContext ctx)
      throws LockedVariableException {
    Boolean terminal = (Boolean) ctx.getAttribute("terminal");
    String token = (String) ctx.getAttribute("token");
    // matches() tests the whole token, so signs, blanks and an empty token are rejected; a digit
    // string too long for an int still fails in parseInt.
    if (!token.matches("[0-9]+"))
      throw new IllegalStateException(
          "List type needs to be followed by an index.");
    int index = Integer.parseInt(token);
    int size = o.size();
    if (!terminal) {
      // Descending to index == size appends an empty SimpleMapImpl that later tokens can fill; for
      // example, size 2 and token "2" creates element 2. Larger indexes get no new element.
      if (index - size == 0) {
        SimpleMapImpl simap = new SimpleMapImpl();
        o.add(simap);
      }
      ValueObject currValue = (ValueObject) o.getValues().get(index);
      ctx.setAttribute("currValue", currValue);
    } else {
      // Rejects a write whose preceding slot holds null.
      if (index > 0) {
        if (o.get(index - 1) == null)
          throw new IllegalStateException("Cannot create value at index "
              + index + " because no prior values exist.");
      }
      // An index inside the list replaces that element; otherwise the value is appended, so with
      // size 2, token "2" becomes element 2.
      if (index < o.size()) {
        ValueObject value = (ValueObject) ctx.getAttribute("value");
        o.set(index, value);
      } else {
        ValueObject value = (ValueObject) ctx.getAttribute("value");
        o.add(value);
      }
    }

  }

  @SuppressWarnings("unused")
  public void visitTargetListImpl(TargetListImpl o, VisitorContext ctx)
      throws LockedVariableException {
    Boolean terminal = (Boolean) ctx.getAttribute("terminal");
    String token = (String) ctx.getAttribute("token");
    if (!token.matches("[0-9]+"))
      throw new IllegalStateException(
          "Target list type needs to be followed by an index.");
    int index = Integer.parseInt(token);
    int size = o.size();
    if (!terminal) {
      // Descending to index == size appends a fresh target from createTarget; an index beyond the
      // size is rejected.
      if (index - size == 0) {
        TargetImpl newtgt = (TargetImpl) o.createTarget();
        o.add(newtgt);
      } else {
        if (index > size) {
          throw new IllegalStateException("Index is larger than size");
        }
      }

      ValueObject currValue = (ValueObject) o.getValues().get(index);
      ctx.setAttribute("currValue", currValue);
    } else {
      // Terminal writes only append: with size 3, only token "3" is accepted, and existing targets
      // cannot be replaced this way.
      if (index != size) {
        throw new IllegalStateException(
            "Cannot create value at index " + index
                + " because no prior values.");
      }
      Target value = (Target) ctx.getAttribute("value");
      o.add(value);
    }
  }

  @SuppressWarnings("unused")
  public void visitTargetImpl(TargetImpl o, VisitorContext ctx)
      throws LockedVariableException, Exception {
    String token = (String) ctx.getAttribute("token");
    Boolean terminal = (Boolean) ctx.getAttribute("terminal");
    if (!terminal) {
      // The name and type tokens return a new scalar copied from getName/getType rather than an
      // entry from the property map. Other tokens fall through to the map handling, which works
      // because TargetImpl is a SimpleMapImpl.
      ScalarDataImpl currValue = new ScalarDataImpl();
      if (token.equals("name")) {
        String name = o.getName();
        currValue.setActualValue(name);
        ctx.setAttribute("currValue", currValue);
      } else {
        if (token.equals("type")) {
          String type = o.getType();
          currValue.setActualValue(type);
          ctx.setAttribute("currValue", currValue);
        } else {
          visitSimpleMapImpl(o, ctx);
        }
      }
    } else {
      // A credential reference value is stored as a credential under the token name whatever the
      // token is; a CredentialException is rethrown unchecked.
      if (!(ctx.getAttribute("value") instanceof EMCredentialReference)) {
        if (token.equals("name")) {
          ScalarValue value = (ScalarValue) ctx.getAttribute("value");
          // validateTargetName runs before the localhost test, so even "localhost" is looked up
          // and may raise a repository error. A name that is unknown and is not localhost (in any
          // case) is refused.
          if ((!validateTargetName(value.getActualValue()))
              && (!value.getActualValue().equalsIgnoreCase("localhost")))
            throw new PAFException(
                PAFErrorCode.TARGET_NAME_NOT_EXIST_ERROR);
          o.setName(value.getActualValue());
        } else {
          if (token.equals("type")) {
            ScalarValue value = (ScalarValue) ctx.getAttribute("value");
            // Target types have no localhost exception.
            if (!validateTargetType(value.getActualValue()))
              throw new PAFException(
                  PAFErrorCode.TARGET_TYPE_NOT_EXIST_ERROR);
            o.setType(value.getActualValue());
          } else {
            visitSimpleMapImpl(o, ctx);
          }
        }
      } else {
        try {
          o.addCredential(token, (EMCredentialReference) ctx
              .getAttribute("value"));
        } catch (CredentialException e) {
          throw new IllegalStateException(e);
        }
      }
    }
  }

  /**
   * Parses "path,version": the first part, trimmed, is the path, and a version is taken only when
   * there are exactly two parts. For example, "/a/b , 3" gives path "/a/b" and version "3", while
   * "x,y,z" gives path "x" and no version. A null text leaves both null.
   */
  private SwlibRefImpl createSwlibRef(VisitorContext ctx) {
    ScalarDataImpl value = (ScalarDataImpl) ctx.getAttribute("value");
    String path = null;
    String version = null;
    if (value.getActualValue() != null) {
      String[] swlib = value.getActualValue().split(",");
      path = swlib[0].trim();
      if (swlib.length == 2) {
        version = swlib[1].trim();
      }
    }
    SwlibRefImpl swlibRef = new SwlibRefImpl(path, version);
    return swlibRef;
  }
  
  
  /**
   * Simulator mode accepts every name without a lookup; a SQLException is reported with the same
   * code as a missing name.
   */
  private boolean validateTargetName(String name) throws PAFException {
    if(PAFPrivilegeUtil.getSimulatorMode()) {
      return true;
    }
    
    boolean targetExists = false;
    try {
      targetExists = PropsFileTargetValidator.instance()
          .doesTargetNameExist(name);
    } catch (SQLException e) {
      throw new PAFException(PAFErrorCode.TARGET_NAME_NOT_EXIST_ERROR, e);
    }
    return targetExists;
  }

  /**
   * Unlike the name check, there is no simulator bypass; a SQLException maps to the missing-type
   * code.
   */
  private boolean validateTargetType(String type) throws PAFException {
    boolean targetExists = false;
    try {
      targetExists = PropsFileTargetValidator.instance()
          .doesTargetTypeExist(type);
    } catch (SQLException e) {
      throw new PAFException(PAFErrorCode.TARGET_TYPE_NOT_EXIST_ERROR, e);
    }
    return targetExists;
  }
}
