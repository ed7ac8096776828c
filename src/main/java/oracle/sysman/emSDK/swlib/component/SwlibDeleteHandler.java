package oracle.sysman.emSDK.swlib.component;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.util.Properties;

import oracle.sysman.emInternalSDK.core.selfupdate.integration.DeleteHandler;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.HandlerContext;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.InsufficientPrivilegeException;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextRuntimeException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *
 *Delete handler implementation that deletes the Software Library entities
 *listed in the context data of a self update entity.
 *
 */
public class SwlibDeleteHandler implements DeleteHandler {
    private static final String s_loggerName = "swlib.comp";
    Logger s_logger = Logger.getLogger(s_loggerName);

    /**
     * Does the deleting task for software library entities  by using SwLib API's
     *
     * @param handlerContext HandlerContext containing details of the pending action.
     * @param entity Entity to be deleted
     * @exception OperationFailedException thrown when API fails to delete the entity.
     * @throws InsufficientPrivilegeException thrown when the user may not delete the entity.
     */
    public void doDelete(HandlerContext handlerContext, Entity entity) throws OperationFailedException,
                                                    InsufficientPrivilegeException {

        // The context data is a properties text; its ENTITY_URNS key lists the Software Library
        // entities to delete.
        String contextData = entity.getContextData();
        String contextId = handlerContext.getContextId();


        Connection conn = handlerContext.getConnection();

        // The connection is passed through so the provision context built for the delete uses the
        // same session as the caller.
        doDeleteInternal(contextData, contextId,conn);

    }

    /**
     * do the Delete processing , which will delete swlib entity mentioned in contextData.
     *
     * @param contextData properties text holding the comma separated ENTITY_URNS
     * @param contextId id of the self update context, used in messages
     * @param conn connection used to create the provision context
     * @throws OperationFailedException
     * @throws InsufficientPrivilegeException
     */
    public void doDeleteInternal(String contextData, String contextId, Connection conn) throws OperationFailedException, InsufficientPrivilegeException {
        // Null context data means there is nothing to identify, so the else branch fails the
        // operation instead of silently succeeding.
        if (contextData != null) {
            Properties props = new Properties();

            // The text is read as characters, so URNs with non-Latin-1 characters round-trip.
            Reader is = new StringReader(contextData);
            try {
                props.load (is);
            } catch (IOException ioe) {
                throw new OperationFailedException("While deleting self update entity, context ID " + contextId +
                                                ", unable to read Software Library entity context data");
            }
            // A missing ENTITY_URNS key is not an error: the context is still switched and
            // restored, but nothing is deleted.
            String entityUrns = props.getProperty ("ENTITY_URNS");
            ComponentManager cmgr = null;
            ProvisionContext originalProvisionContext = null;
            // The current context is captured before it is replaced so it can be put back
            // afterwards; when none is set the exception is ignored and null is kept.
            try {
                originalProvisionContext = ProvisioningRequest.getContext();
            } catch (ProvisionContextRuntimeException pe1) {
                //ignore
            }
            // Loaded by name through reflection, so this class needs no compile-time dependency on
            // the implementation package.
            String oracleContextClassName = "oracle.sysman.swlib.impl.component.metadata.OracleProvisionContext";
                 try {
                     setProvisionContext(conn,oracleContextClassName);
                cmgr = null;
                 } catch (Exception e) {
                        s_logger.severe("While deleting self update entity, context ID " + contextId +
                                        ", unable to set Oracle provision context, exiting. Error message : " +
                                        e.getMessage(), new Object[] { });
                       throw new OperationFailedException(e);

                    }
            try {
                try {
                    // The component manager is obtained only after the Oracle provision context is
                    // set, so it works under that context.
                    cmgr = ComponentManagerFactory.getInstance().getComponentManager();
                } catch (ComponentException componentException) {
                    s_logger.severe("While deleting self update entity, context ID " + contextId +
                                    ", unable to get Software Library Component manager " +
                                    componentException.getMessage(), new Object[] { });
                    throw new OperationFailedException(componentException);

                }
                if (entityUrns != null) {
                    // Example: "urn:a,urn:b" gives two URNs. Pieces are not trimmed, so a space after
                    // a comma becomes part of the next URN, and an empty string yields one empty
                    // piece.
                    String[] entityUrnsArray = entityUrns.split(",");
                    if (entityUrnsArray != null && entityUrnsArray.length > 0) {

                        // The first failing URN ends the loop by throwing; earlier deletes stay done
                        // and the finally block below restores the original context.
                        for (int i = 0; i < entityUrnsArray.length; i++) {
                            URN urn = null;
                            try {
                                urn = URN.fromString(entityUrnsArray[i]);
                                try {
                                    cmgr.deleteComponent(urn);
                                } catch (ComponentSecurityException e) {
                                    throw new InsufficientPrivilegeException("User does not have privilege to delete Software Library entity while deleting self update entity, context ID " +
                                                                    contextId, e);
                                } catch (ComponentException e) {
                                    throw new OperationFailedException("Unable to delete Software Library entity While deleting self update entity, context ID " +
                                                                    contextId + ". Error message : " + e.getMessage());
                                }
                            } catch (UrnException e) {
                                throw new OperationFailedException("URN not formatted correctly - " + e.getMessage(), e);
                            }
                        }
                    }
                }
            } finally {
                //restore the original provision context
                try {
                          ProvisioningRequest.setContext (originalProvisionContext);
                      } catch (Exception pe) {
                          String nonOracleContextClassName = "oracle.sysman.swlib.impl.component.metadata.AProvisionContext";
                          try {
                              setProvisionContext(conn,nonOracleContextClassName);
                          } catch(Exception pe1) {
                              this.s_logger.warning("Cannot set context to original context while deleting self update entity, context ID " +
                                                   contextId +  ". Error message : " + pe1.getMessage(), new Object[] { });
                          }

                      }
            }




        } else {
            throw new OperationFailedException("No context data found in the self update entity, unable to find the Software Library entity to delete, " +
                                               "while deleting self update entity, context ID " +
                                               contextId);
        }

    }
    /**
     * The named class must have a public constructor taking a Connection and must implement
     * ProvisionContext; any reflection failure is thrown to the caller.
     */
    private void setProvisionContext(Connection conn, String className) throws Exception {
        Class contextClass = Class.forName(className);
        Constructor constr = contextClass.getConstructor(Connection.class);
        ProvisionContext context = (ProvisionContext) constr.newInstance(conn);
        ProvisioningRequest.setContext(context);
    }
}
