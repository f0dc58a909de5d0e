package com.daldenor.darf;

import java.util.regex.Pattern;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.filter.AbstractFilter;

/**
 * Keeps players' /login and /register commands (as onPlayerCommand lets them through) out of the log.
 */
public class LogFilter extends AbstractFilter {

    /**
     * Any case, optional darf: prefix and arguments; matches() needs the whole message, so
     * "/loginx" is not denied.
     */
    static final Pattern PASSWD_COMMAND = Pattern.compile("\\S+ issued server command: /(darf:)?("
            + Plugin.CMD_LOGIN + "|" + Plugin.CMD_REGISTER + ")(\\s.*)?", Pattern.CASE_INSENSITIVE);

    @Override
    public Result filter(LogEvent event) {
        boolean denied = PASSWD_COMMAND.matcher(event.getMessage().getFormattedMessage()).matches();
        // NEUTRAL leaves the event to the other filters.
        return denied ? Result.DENY : Result.NEUTRAL;
    }

}
