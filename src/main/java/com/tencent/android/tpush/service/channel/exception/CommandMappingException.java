package com.tencent.android.tpush.service.channel.exception;

/**
 * Raised by CommandMapper when a command's payload cannot be turned into its struct; the cause is
 * the failure underneath. A checked exception, which CommandMapper throws without declaring it.
 */
public class CommandMappingException extends Exception {

    public CommandMappingException(String message, Throwable cause) {
        super(message, cause);
    }
}
