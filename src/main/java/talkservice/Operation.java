package talkservice;

/** An operation of the talk service; app.talk.thrift.Operation holds its fields. */
public class Operation extends app.talk.thrift.Operation {
}
