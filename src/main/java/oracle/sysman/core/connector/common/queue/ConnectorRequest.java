/*
 * Holds one queued connector request and converts it to and from the nine-attribute
 * SYSMAN.EM_CNTR_REQUEST_MSG database object. Reading and writing use the same attribute order:
 * instance id, request type, connector GUID, occurrence time, sequence, second id, data CLOB,
 * error message, annotated flag. Fields never set keep their defaults: type and sequence -1, an
 * empty connector GUID, and null for the rest. toString builds a one-line summary for logging.
 */
package oracle.sysman.core.connector.common.queue;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.DATE;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.connector.common.util.ConnectorUtility;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * ConnectorRequest class is the entity bean.
 * It corresponds to the incident msg, event msg or tkt msg
 *
 */
public class ConnectorRequest 
{

    private static final long serialVersionUID = 1L;

    private String instanceID = null;     // Entity Incident GUID or event ID or tkt ID
    private int requestType = -1;
    private String connectorGUID = "";
    private java.util.Date requestOccurTS;
    /**
     * Holds -1 until a sequence is assigned.
     */
    private int requestSeq = -1;    // request sequence number. starts from 0 and incremented by 1
    private Clob data;   // CLOB includes incident information on request's origin server

    private static final Log4jLogger m_log =
    Log4jLogger.getLogger("core.connector.common.data.ConnectorRequest");

    private String secondID = null;
    private String errorMessage = null;
    private boolean isAnnotated = false;

    public ConnectorRequest()
    {
    }

    /**
     * Sets the value that getInstanceID returns.
     */
    public void setInstanceGUID(String instanceID)
    {
        this.instanceID = instanceID;
    }

    public String getInstanceID()
    {
        return this.instanceID;
    }


    public void setRequestType(int requestType)
    {
        this.requestType = requestType;
    }

    public int getRequestType()
    {
        return this.requestType;
    }

    public void setConnectorGUID(String connectorGUID)
    {
        this.connectorGUID = connectorGUID;
    }

    public String getConnectorGUID()
    {
        return this.connectorGUID;
    }

    public void   setRequestOccurTS(java.util.Date requestOccurTS)
    {
        this.requestOccurTS = requestOccurTS;
    }

    public java.util.Date getRequestOccurTS()
    {
        return this.requestOccurTS;
    }


    public void setRequestSeq(int requestSeq)
    {
        this.requestSeq = requestSeq;
    }

    public int getRequestSeq()
    {
        return this.requestSeq;
    }

    public void setData(Clob data)
    {
        this.data = data;
    }

    public Clob  getData()
    {
        return this.data;
    }


    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        // The request type selects the label for the id. Types 3 and 4 share the same label, and
        // any other type, including the default -1, adds no id part, so the text then starts with
        // ", Request type:".
        switch(this.requestType)
        {
            case 0:
            {
                sb.append("Incident ID: " + this.instanceID);
                break;
            }

            case 1:
            {
                sb.append("Ticket ID: "  + this.instanceID);
                break;
            }

            case 2:
            {
                sb.append("Event Seq ID: " + this.instanceID);
                break;
            }
                case 3:
            {
                sb.append("Change Management ID: " + this.instanceID);
                break;
            }
                case 4:
            {
                sb.append("Change Management ID: " + this.instanceID);
                break;
            }
        }

        sb.append(", Request type: " + ConnectorUtility.getRequestTypeString(requestType));
        sb.append(", Connector GUID: " + this.connectorGUID);
        // A missing timestamp is printed as N/A rather than being passed to the formatter.
        if( this.requestOccurTS != null )
        {
            sb.append(", Request Occur Timestamp: " + ConnectorUtility.getDateFormat(this.requestOccurTS));
        }
        else
        {
            sb.append(", Request Occur Timestamp: N/A");
        }

        sb.append(", Request seq: "+ this.requestSeq);
        sb.append(", Second ID: "+ this.secondID);
        sb.append(", Error Message: "+ this.errorMessage);
        try
        {
            // Reading the CLOB length can fail with SQLException. The failure is only logged, the
            // size is left out, and toString still returns.
            if( this.data != null)sb.append(", Data Size: "+ this.data.length());
        }
        catch(SQLException e)
        {
            m_log.error("Error occurred when reading CLOB size. "+ e.getMessage());
        }



        return sb.toString();
    }


    public static ConnectorRequest createConnectorRequest(STRUCT requestObj, Connection conn)
    throws ConnectorRequestException
    {
        ConnectorRequest request = null;
        try
        {
            // Attributes are read by position, so this order must match the database type and
            // createConnectorRequestSTRUCT.
            Datum[] members = requestObj.getOracleAttributes();
            request = new ConnectorRequest();

            // A null attribute skips its setter, leaving the field's default value.
            if( members[0] != null)
                request.setInstanceGUID(members[0].stringValue());

            if( members[1] != null)
                request.setRequestType(members[1].intValue());

            if( members[2] != null)
                request.setConnectorGUID(members[2].stringValue());

            if( members[3] != null)
                request.setRequestOccurTS(members[3].timestampValue());

            if( members[4] != null)
                request.setRequestSeq(members[4].intValue());

            if( members[5] != null)
                request.setSecondID(members[5].stringValue());

            if( members[6] != null)
                request.setData(ConnectorUtility.writeIntoTempCLOB(members[6], conn));

            if( members[7] != null)
                request.setErrorMessage(members[7].stringValue());

            if( members[8] != null)
                request.setIsAnnotated(members[8].booleanValue());

            return request;
        }
        catch(SQLException sqlEx)
        {
            throw new ConnectorRequestException("Failed to create a request from STRUCT. "+ sqlEx, sqlEx);
        }
        catch(Exception sqlEx)
        {
            // Catches anything else with the same message, for example an index error when the
            // object has fewer than nine attributes.
            throw new ConnectorRequestException("Failed to create a request from STRUCT. "+ sqlEx, sqlEx);
        }
    }

    public STRUCT createConnectorRequestSTRUCT(Connection conn) throws ConnectorRequestException
    {
        STRUCT requestStruct = null;
        try
        {
            // Slot order must match the attribute order read in createConnectorRequest.
            Object[] requestObj = new Object[9];
            requestObj[0] = this.getInstanceID();
            requestObj[1] = Integer.valueOf(this.getRequestType());
            requestObj[2] = this.getConnectorGUID();
            // requestOccurTS must be set; a null value throws NullPointerException, which the
            // SQLException handler does not catch. The database DATE type keeps whole seconds
            // only.
            requestObj[3] = new DATE(new Timestamp(this.getRequestOccurTS().getTime()));
            requestObj[4] =  Integer.valueOf(this.getRequestSeq());
            requestObj[5] = this.getSecondID();
            requestObj[6] = this.getData();
            requestObj[7] = this.getErrorMessage();
            requestObj[8] = Boolean.valueOf(this.isIsAnnotated());

            StructDescriptor sd =
            StructDescriptor.createDescriptor("SYSMAN.EM_CNTR_REQUEST_MSG",
                    conn);

            requestStruct = new STRUCT(sd, conn, requestObj);
            return requestStruct;
        }
        catch(SQLException sqlEx)
        {
            throw new ConnectorRequestException("Failed to create a STRUCT from the request. "+ sqlEx, sqlEx);
        }
    }

    public void setSecondID(String secondID)
    {
        this.secondID = secondID;
    }


    public String getSecondID()
    {
        return this.secondID;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage()
    {
        return this.errorMessage;
    }

    public void setIsAnnotated(boolean isAnnotated)
    {
        this.isAnnotated = isAnnotated;
    }


    public boolean isIsAnnotated()
    {
        return this.isAnnotated;
    }

}
