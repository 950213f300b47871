/*
 * Carries the talk server's error code next to the reason text, which becomes the TException
 * message callers read.
 */
package talkservice;

import app.talk.thrift.ErrorCode;

import org.apache.thrift.TException;

/** A refusal by the talk server, with its error code. */
public class ServerException extends TException {
    public final ErrorCode code;

    public ServerException(ErrorCode code, String reason) {
        super(reason);
        this.code = code;
    }
}
