package com.welmeren.foundation.exchange.service;

import com.welmeren.foundation.exchange.connector.data.ChatAttachment;
import com.welmeren.foundation.exchange.connector.data.ChatData;
import com.welmeren.foundation.exchange.connector.data.ChatMessage;
import com.welmeren.foundation.exchange.connector.data.ResponseChat;

import java.io.IOException;
import java.util.List;

import javax.ejb.Local;

/**
 * Local view of the chat bean: opens chats, uploads files and sends messages at the Unimed chat
 * service, and returns its answers.
 */
@Local
public interface ChatLocal {

    String startChat(ChatData chatData) throws IOException;

    String startChatGP(ChatData chatData) throws IOException;

    ResponseChat upload(ChatAttachment data) throws IOException;

    ResponseChat sendMessage(List<ChatMessage> data) throws IOException;
}
