/*
 * Builds log events from plain messages and checks that LogFilter denies login and register
 * commands but leaves other commands NEUTRAL.
 */
package com.daldenor.darf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.apache.logging.log4j.core.Filter.Result;
import org.apache.logging.log4j.core.impl.Log4jLogEvent;
import org.apache.logging.log4j.message.SimpleMessage;
import org.junit.jupiter.api.Test;

class LogFilterTest {

    static Result filter(String message) {
        return new LogFilter().filter(Log4jLogEvent.newBuilder().setMessage(new SimpleMessage(message)).build());
    }

    @Test
    void deniesOnlyPasswordCommands() {
        assertEquals(Result.DENY, filter("alice issued server command: /login secret"));
        // Matching ignores case and accepts the darf: prefix.
        assertEquals(Result.DENY, filter("alice issued server command: /Darf:Register a a"));
        assertEquals(Result.NEUTRAL, filter("alice issued server command: /spawn"));
    }

}
