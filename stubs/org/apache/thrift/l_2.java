package org.apache.thrift;

/** Stand-in for the Thrift exception type under its obfuscated name; it is libthrift's TException. */
public class l_2 extends TException {
    public l_2(String message) {
        super(message);
    }
}
