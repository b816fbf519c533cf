package com.belletor.pttlib.service;

import com.google.protobuf.Message;

/** Sends one control message to the server. */
public interface MessageSender {
    void send(InterpttProtocolHandler.MessageType type, Message.Builder message);
}
