/*
 * Collects a deployment's outcome: lists of succeeded and failed items plus per-type counters
 * indexed by the int file types. The add list methods turn a file name into a BIPDeploymentItem
 * and keep it only when its type is valid, bumping the matching counter. addDeploymentResult
 * merges another result's lists and counters into this one. Readers get totals, per-type counts
 * and lists sorted on each read, and isComplementPresentInFailures pairs failed reports with
 * failed data models of the same name.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

public class BIPDeploymentResult
{
	private static Logger              s_log               = Logger.getLogger(BIPDeploymentResult.class);

    /**
     * Returns the field itself; slot i holds the count for type i.
     */
    public int[] getSuccessCounter()
    {
        return m_successCount;
    }
    
    public int[] getFailureCounter()
    {
        return m_failureCount;
    }

    private List<BIPDeploymentItem> m_failuresList ;
    private List<BIPDeploymentItem> m_successList ;

    private int[]                   m_successCount;
    private int[]                   m_failureCount;
    public BIPDeploymentResult()
    {
        
       m_failuresList  = new ArrayList<BIPDeploymentItem>();
       m_successList = new ArrayList<BIPDeploymentItem>();
       // Five slots let types 1 to 4 index directly; these methods never write slot 0.
       m_successCount=new int[5];
       m_failureCount=new int[5];
    }

    /**
     * reportName is used as the file name, so its extension sets the type; items of unknown type
     * are dropped, and the fine log line is written either way.
     */
    public void addToFailuresList( final String reportName, final String folderName )
    {
        try
        {
            BIPDeploymentItem item = new BIPDeploymentItem( reportName, folderName );
        	if (BIPCatalogObject.validCatalogObjectType(item.getFileType()))
        	{
                m_failuresList.add( item );
                addToFailureCount(item.getFileType());
        	} 
            if (s_log.isFineEnabled())
            {
            	s_log.fine( "added deploy failure to list. reportName =:" + reportName + ": folderName :" + folderName + ":");
            }
        }
        catch (Exception ex)
        {
            // Any failure while building the item, such as a null name, is logged at info and
            // swallowed, so callers see no exception.
            s_log.info( "Item couldn't be added. reportName =:" + reportName + ": folderName :" + folderName + ":" + ex);
        }
    }
    
    /**
     * Mirrors addToFailuresList on the success side.
     */
    public void addToSuccessList( final String reportName, final String folderName )
    {
        try
        {
            BIPDeploymentItem item = new BIPDeploymentItem( reportName, folderName );
        	if (BIPCatalogObject.validCatalogObjectType(item.getFileType()))
        	{
                m_successList.add( item );
                addToSuccessCount(item.getFileType());
        	}
            if (s_log.isFineEnabled())
            {
            	s_log.fine( "added deploy success to list. reportName =:" + reportName + ": folderName :" + folderName + ":");
            }
        }
        catch (Exception ex)
        {
            s_log.info( "Item couldn't be added. reportName =:" + reportName + ": folderName :" + folderName + ":" + ex);
        }
    }
    
	/**
	 * Reading partialResult's lists through the getters sorts them in place first; the merged
	 * lists here are sorted only on their next read.
	 */
	public void addDeploymentResult(BIPDeploymentResult partialResult)
    {
		m_failuresList .addAll(partialResult.getFailuresList ());
		m_successList  .addAll(partialResult.getSuccessList ());
		addToSuccessCount(partialResult);
		addToFailureCount(partialResult);
    }
    
    /**
     * Sorts the stored list in place with BIPDeploymentItem.compareTo on every call and returns
     * that same list, not a copy.
     */
    public List<BIPDeploymentItem> getFailuresList ( )
    {
        Collections.sort(m_failuresList );
        return( m_failuresList );
    }
    
    public List<BIPDeploymentItem> getSuccessList ( )
    {
        Collections.sort(m_successList );
        return( m_successList );
    }

    
    /**
     * Invalid types are logged at info instead of thrown, so a bad index never reaches the array.
     */
    public void addToSuccessCount(int type)
    {
    	if (BIPCatalogObject.validCatalogObjectType(type))
    	{
        	m_successCount[type]++;
    	}
    	else
    	{
    		s_log.info("Invalid object type: "+type);
    	}    	
    }
    
    /**
     * Starts at 1 because slot 0 is unused; partial counts {0,2,1,0,0} add 2 to type 1 and 1 to
     * type 2.
     */
    public void addToSuccessCount(BIPDeploymentResult partialResult) 
    {
    	for (int i=1;i<partialResult.getSuccessCounter().length;i++)
    	{
    		addToSuccessCount(i,partialResult.getSuccessCount(i));
    	}    	
	}

	public void addToSuccessCount(int type, int num)
    {
    	if (BIPCatalogObject.validCatalogObjectType(type))
    	{
        	m_successCount[type]+=num;
    	}
    	else
    	{
    		s_log.info("Invalid object type: "+type);
    	}    	
    }
   
    public void addToFailureCount(int type)
    {
    	if (BIPCatalogObject.validCatalogObjectType(type))
    	{
        	m_failureCount[type]++;
    	}
    	else
    	{
    		s_log.info("Invalid object type: "+type);
    	}    	
    }

    public void addToFailureCount(int type, int num)
    {
    	if (BIPCatalogObject.validCatalogObjectType(type))
    	{
        	m_failureCount[type]+=num;
    	}
    	else
    	{
    		s_log.info("Invalid object type: "+type);
    	}    	
    }
    
    public void addToFailureCount(BIPDeploymentResult partialResult) 
    {
    	for (int i=1;i<partialResult.getFailureCounter().length;i++)
    	{
    		addToFailureCount(i,partialResult.getFailureCount(i).intValue());
    	}    	
	}

    
    /**
     * Sums every slot; slot 0 is never written here, so this is the total over types 1 to 4.
     */
    public int getSuccessCount()     
    { 
    	int sum=0;
    	for (int partialCount:m_successCount)
    	{
    		sum+=partialCount;
    	}
		return sum; 	
    }
    
    /**
     * Unlike the add methods, an invalid type throws IllegalArgumentException here.
     */
    public int getSuccessCount(int type)
    {
    	if (!BIPCatalogObject.validCatalogObjectType(type))
    	{
    		throw(new IllegalArgumentException("Invalid object type"));
    	}

		return m_successCount[type]; 	
    }

    public int getFailureCount() 
    { 
    	int sum = 0;
    	for (int partialCount:m_failureCount)
    	{
    		sum+=partialCount;
    	}
		return sum; 
    }
    
    public Integer getFailureCount(int type) 
    { 
    	if (!BIPCatalogObject.validCatalogObjectType(type))
    	{
    		throw(new IllegalArgumentException("Invalid object type"));
    	}
    	
		return m_failureCount[type]; 
    }
        
    /**
     * A cached true returns at once without scanning. On a match both items get the flag, so later
     * calls on either return true immediately. Names are compared with case-sensitive equals,
     * unlike the collator in compareTo.
     */
    public boolean isComplementPresentInFailures( BIPDeploymentItem report )
    {
        if ( report.isComplementPresent( ) ) return true;
        
        // A report looks for a failed data model and any other type looks for a failed report,
        // e.g. a failed "Sales" of type 2 matches a failed "Sales" of type 1.
        int complementingType = report.getFileType()==BIPCatalogObject.REPORT_FILE_TYPE? 
        		BIPCatalogObject.MODEL_FILE_TYPE:BIPCatalogObject.REPORT_FILE_TYPE; 
        		
        for ( BIPDeploymentItem failure : m_failuresList )
        {
            if (failure.getFileType() == complementingType)
            {
                if ( failure.getReportName().equals(report.getReportName()))
                {
                    report.setComplementPresent( true );
                    failure.setComplementPresent( true );
                    return true;
                }
            }
        }
        return false;
    }
    
}
