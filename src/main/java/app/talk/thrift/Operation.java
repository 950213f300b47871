/*
 * Plain fields of one log entry. What param1 to param3 hold depends on the type, as each processor
 * reads them.
 */
package app.talk.thrift;

import talkservice.OperationType;

/**
 * One entry of the account's operation log on the talk server. talkservice.Operation is the same
 * thing under the service's name.
 */
public class Operation {
    public long revision;
    public long createdTime;
    public OperationType type;
    /** The sequence number of the request that caused the operation, 0 when none. */
    public int reqSeq;
    /**
     * UPDATE_CHATROOMBGM, for example, puts the chat in param1 and the music in param2.
     */
    public String param1;
    public String param2;
    public String param3;
    /** Set when the server asks that the operation post no notification. */
    public boolean notificationDisabled;
}
