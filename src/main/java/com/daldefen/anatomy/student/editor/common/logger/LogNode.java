package com.daldefen.anatomy.student.editor.common.logger;

/**
 * Sink for log output; each call carries a priority, a tag, the message and an optional throwable.
 */
public interface LogNode {

    /**
     * Receives a log message.
     *
     * @param priority Log level of the data being logged.  Verbose, Error, etc.
     * @param tag Tag for for the log data.  Can be used to organize log statements.
     * @param msg The actual message to be logged.
     * @param tr Throwable error that is associated with the message.  Can be null.
     */
    public void println(int priority, String tag, String msg, Throwable tr);

}
