/*
 * Declares access to a named configuration's identity and property values, plus create, modify and
 * delete operations, each offered once without and once with a Transaction argument.
 */
package oracle.sysman.connector.common.config;

import java.util.HashMap;

import oracle.sysman.connector.common.data.Transaction;

/**
 *    Interface Configuration is used to interact with the property values.
 */
public interface Configuration 
{
    public String getName();
    public String getConnectorId();
    public String getConnectorType();

    public Object getProperty(String name) throws Exception;
    
    public HashMap getProperties() throws Exception;
    
    public void deleteProperty(String name) throws Exception;
    public void modifyProperty(String name, Object value) throws Exception;
    
    public void createProperty(String name, Object value) throws Exception;
    public void deleteAll() throws Exception;
    
    /**
     * These overloads repeat the methods above with a Transaction argument so the work can run
     * inside a transaction the caller controls.
     */
    public Object getProperty(String name, Transaction xact) throws Exception;
    
    public HashMap getProperties(Transaction xact) throws Exception;
    
    public void deleteProperty(String name, Transaction xact) throws Exception;
    public void modifyProperty(String name, Object value, Transaction xact) throws Exception;
    
    public void createProperty(String name, Object value, Transaction xact) throws Exception;
    public void deleteAll(Transaction xact) throws Exception;    
}
