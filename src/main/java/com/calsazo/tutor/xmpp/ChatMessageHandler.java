/*
 * Routes incoming XMPP chat and normal messages to the push service. attach registers a
 * ChatPacketListener under a chat-or-normal filter, and detach removes that same listener. Each
 * matching packet reaches dispatchChatMessage, which parses the body as JSON and turns listed
 * numeric "type" values into NOTIFICATION_COMMAND intents for PushService.
 */
package com.calsazo.tutor.xmpp;

import android.content.Context;
import android.content.Intent;

import com.calsazo.tutor.util.Logger;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessageHandler extends ConnectionComponent {
	
	private static final PacketFilter chatOrNormalFilter = new OrFilter(
	new MessageTypeFilter(Message.Type.chat), new MessageTypeFilter(Message.Type.normal));
	
	private static final String tag = PacketFilter.class.getName();
	
	private final ConnectionManager pushConnection;
	private final XmppSettings settings;
	/**
	 * Built once so that detach removes exactly the instance that attach added.
	 */
	private final PacketListener packetListener;
	
	
	public ChatMessageHandler(ConnectionManager pushConnection) {
		this.pushConnection = pushConnection;
		this.settings = XmppSettings.getInstance(pushConnection.getContext());
		this.packetListener = new ChatPacketListener(this, pushConnection);
	}
	
	@Override
	public final void attach(XMPPConnection connection) {
		connection.addPacketListener(packetListener,
		chatOrNormalFilter);
	}
	
	@Override
	public final void detach(XMPPConnection connection) {
		connection.removePacketListener(packetListener);
	}
	
	/**
	 * Drops messages with no sender, with no "type" key or with an unlisted type. A body that is
	 * not a JSON object is printed by the catch and dropped.
	 */
	public static void dispatchChatMessage(Context context, Message message) {
		String from = message.getFrom();
		String body = message.getBody();
		
		Logger.debug("handleChatPacketListener", "from =" + from + " body=" + body);
		if (null == from)
			return;
		
		try {
			JSONObject jsonObject = new JSONObject(body);
			if (!jsonObject.has("type")) {
				return;
			}
			
			// A non-numeric value also throws JSONException, which lands in the same catch.
			int type = jsonObject.getInt("type");
			switch (type) {
			
			// Type 10 also carries the sender and is started directly; the others are queued
			case 10:
				Intent videoControllIntent = new Intent("com.calsazo.tutor.xmpp.NOTIFICATION_COMMAND");
				videoControllIntent.setClass(context, PushService.class);
				videoControllIntent.putExtra("from", from);
				videoControllIntent.putExtra("body", body);
				videoControllIntent.putExtra("type", type);
				BasePushService.startCommand(videoControllIntent);
				break;

			// All listed types build the same intent with just type and body, and it is enqueued.
			// For example, type 1020 is enqueued, type 10 is started directly, and type 20 hits
			// default and is ignored.
			case 30:
			case 1010:
			case 1020:
			case 1040:
			case 1050:
			case 1060:
			case 1070:
			case 2010:
			case 2020:
			case 2030:
			case 2040:
			case 3010:
			case 3020:
			case 3030:
			case 3040:
			case 4020:
				Intent recordIntent = new Intent("com.calsazo.tutor.xmpp.NOTIFICATION_COMMAND");
				recordIntent.setClass(context, PushService.class);
				recordIntent.putExtra("type", type);
				recordIntent.putExtra("body", body);
				BasePushService.enqueueCommand(recordIntent);
				break;
			
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
