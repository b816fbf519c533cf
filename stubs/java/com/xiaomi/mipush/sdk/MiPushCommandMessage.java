// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk): a command's result with its arguments (for
// the registration, the registration id).
package com.xiaomi.mipush.sdk;

import java.util.Collections;
import java.util.List;

public class MiPushCommandMessage {
    private final String command;
    private final List<String> arguments;

    MiPushCommandMessage(String command, String argument) {
        this.command = command;
        this.arguments = argument == null ? Collections.<String>emptyList() : Collections.singletonList(argument);
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return arguments;
    }
}
