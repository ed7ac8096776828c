/*
 * Contract for an umbrella transfer record: its id, owner, start and end times, status code and
 * job execution id, plus the individual file transfer records it groups and the set of targets
 * they cover.
 */
package oracle.sysman.swlib.impl.storage.txfr;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface TransferRecord
{
    public Long getId();

    public void setId(Long f_id);

    public String getOwner();

    public void setOwner(String f_owner);

    public Date getStartTime();
    public void setStartTime(Date f_startTime);

    public Date getEndTime();
    public void setEndTime(Date f_endTime);
    
    public int getStatus();
    void setStatus(int status);


    public String getJobExecId();
    void setJobExecId(String f_jobExecId);

    List<FileTransferRecord> getFileTransferRecords();
	Set<String> getTotalTargets();
}
