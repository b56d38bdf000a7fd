/*
 * Forwards each packet it receives to ChatMessageHandler.dispatchChatMessage, using the connection
 * manager's context.
 */
package com.calsazo.tutor.xmpp;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

final class ChatPacketListener implements PacketListener {
	final ChatMessageHandler chatHandler;
	final ConnectionManager pushConnection;
	
	ChatPacketListener(ChatMessageHandler chatHandler, ConnectionManager pushConnection){
		this.chatHandler = chatHandler;
		this.pushConnection = pushConnection;
	}
	
	@Override
	public final void processPacket(Packet packet) {
		
		// The cast relies on the chat-or-normal filter the handler registers with, which lets only
		// Message packets through.
		Message message = (Message) packet;
		ChatMessageHandler.dispatchChatMessage(pushConnection.getContext(),message);
	}
}
