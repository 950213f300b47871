package talkservice;

/** A message of the talk service; app.talk.thrift.Message holds its fields. */
public class Message extends app.talk.thrift.Message {
}
