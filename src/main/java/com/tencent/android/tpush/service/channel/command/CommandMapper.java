/*
 * Maps channel command ids to JCE struct classes and back, and decodes incoming payload bytes into
 * the struct registered for an id. Each id is a direction flag ORed with a command byte, so one
 * command byte can name one struct as a request and another as a response. The static block fills
 * both lookup tables once, when the class loads. decode then finds the class by id, creates a
 * fresh instance and lets it read itself from the bytes. Decoding failures come out as a
 * CommandMappingException thrown through rethrow.
 */
package com.tencent.android.tpush.service.channel.command;

import android.util.SparseArray;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.android.tpush.service.channel.exception.CommandMappingException;
import com.tencent.android.tpush.service.channel.protocol.AckPacket;
import com.tencent.android.tpush.service.channel.protocol.StatusPacket;
import com.tencent.android.tpush.service.channel.protocol.ConnectPacket;
import com.tencent.android.tpush.service.channel.protocol.HeartbeatPacket;
import com.tencent.android.tpush.service.channel.protocol.PacketList;
import com.tencent.android.tpush.service.channel.protocol.FlagPacket;
import com.tencent.android.tpush.service.channel.protocol.IdPacket;
import com.tencent.android.tpush.service.channel.protocol.NotifyPacket;
import com.tencent.android.tpush.service.channel.protocol.WrapperPacket;
import com.tencent.android.tpush.service.channel.protocol.KeyInfo;
import com.tencent.android.tpush.service.channel.protocol.PushList;
import com.tencent.android.tpush.service.channel.protocol.ByteValue;
import com.tencent.android.tpush.service.channel.protocol.PushBatch;
import com.tencent.android.tpush.service.channel.protocol.ItemList;
import com.tencent.android.tpush.service.channel.protocol.ByteFlag;
import com.tencent.android.tpush.service.channel.protocol.PushRegisterInfo;
import com.tencent.android.tpush.service.channel.protocol.PushSyncBatch;
import com.tencent.android.tpush.service.channel.protocol.ByteFlagPair;
import com.tencent.android.tpush.service.channel.protocol.LongIntPair;
import com.tencent.android.tpush.service.channel.protocol.PushTaskInfo;
import com.tencent.android.tpush.service.channel.protocol.LongStringPair;

import java.util.HashMap;

public class CommandMapper {

	/**
	 * Request ids use the command byte unchanged, because 0 | b equals b.
	 */
	public static final Integer requestFlag = 0;
	/**
	 * Sets bit 7 of the id. Every command byte registered here is at most 16, so response ids land
	 * in 129..144 and request ids stay below 128.
	 */
	public static final Integer responseFlag = 128;

	/**
	 * Maps an id to its struct class, keyed by the combined flag-and-command value.
	 */
	public static final SparseArray<Class<? extends JceStruct>> classesById = new SparseArray<Class<? extends JceStruct>>();
	/**
	 * Inverse of classesById. Each class is registered under exactly one id, so the two maps stay
	 * one-to-one.
	 */
	public static final HashMap<Class<? extends JceStruct>, Integer> idsByClass = new HashMap<Class<? extends JceStruct>, Integer>();

	static {
		// Example: request 2 gives id 2 for WrapperPacket, while response 2 gives 128 | 2 = 130
		// for KeyInfo.
		register(requestFlag, Byte.valueOf((byte) 1), PushBatch.class);
		register(requestFlag, Byte.valueOf((byte) 2), WrapperPacket.class);
		register(responseFlag, Byte.valueOf((byte) 2), KeyInfo.class);
		register(requestFlag, Byte.valueOf((byte) 3), IdPacket.class);
		register(responseFlag, Byte.valueOf((byte) 3), NotifyPacket.class);
		register(requestFlag, Byte.valueOf((byte) 4), PushTaskInfo.class);
		register(responseFlag, Byte.valueOf((byte) 4), LongStringPair.class);
		register(requestFlag, Byte.valueOf((byte) 5), ConnectPacket.class);
		register(responseFlag, Byte.valueOf((byte) 5), HeartbeatPacket.class);
		register(requestFlag, Byte.valueOf((byte) 6), PushRegisterInfo.class);
		register(responseFlag, Byte.valueOf((byte) 6), PushSyncBatch.class);
		register(requestFlag, Byte.valueOf((byte) 9), PacketList.class);
		register(responseFlag, Byte.valueOf((byte) 9), FlagPacket.class);
		register(requestFlag, Byte.valueOf((byte) 10), ByteFlagPair.class);
		register(responseFlag, Byte.valueOf((byte) 10), LongIntPair.class);
		register(requestFlag, Byte.valueOf((byte) 11), ItemList.class);
		register(responseFlag, Byte.valueOf((byte) 11), ByteFlag.class);
		register(requestFlag, Byte.valueOf((byte) 15), AckPacket.class);
		register(responseFlag, Byte.valueOf((byte) 15), StatusPacket.class);
		register(requestFlag, Byte.valueOf((byte) 16), PushList.class);
		register(responseFlag, Byte.valueOf((byte) 16), ByteValue.class);
	}

	/**
	 * Returns null when the id has no registered class or raw is null. Otherwise a new instance of
	 * the class is filled from raw. Any exception from creating or reading it, such as a required
	 * tag that is absent from the bytes, is wrapped together with its message and cause.
	 */
	public static JceStruct decode(short command, byte[] raw) {
		Class<? extends JceStruct> clazz = classForId(command);
		if (clazz != null && raw != null) {
			try {
				// newInstance needs a public no-argument constructor, which every struct shown
				// here has.
				JceStruct jceStruct = clazz.newInstance();
				JceInputStream inputStream = new JceInputStream(raw);
				// Strings in the payload are decoded as UTF-8.
				inputStream.setServerEncoding("UTF-8");
				jceStruct.readFrom(inputStream);
				return jceStruct;
			} catch (Exception e) {
				// The mapping exception is thrown without being declared by this method.
				throw CommandMapper.<RuntimeException>rethrow(new CommandMappingException(e.getMessage(), e));
			}
		}
		return null;
	}

	/**
	 * The short widens to the int key used at registration. An id that was never registered yields
	 * null.
	 */
	public static Class<? extends JceStruct> classForId(short id) {
		return classesById.get(id);
	}

	/**
	 * The class must be registered; otherwise get returns null and unboxing it throws
	 * NullPointerException. Example: idForClass(StatusPacket.class) returns 128 | 15 = 143.
	 */
	public static short idForClass(Class<? extends JceStruct> clazz) {
		return idsByClass.get(clazz).shortValue();
	}

	/**
	 * Combines flag and command into one id and records it in both maps. Registering the same id
	 * or class again replaces the earlier entry in that map.
	 */
	public static void register(Integer flag, Byte command, Class<? extends JceStruct> clazz) {
		classesById.put(flag.intValue() | command.byteValue(), clazz);
		idsByClass.put(clazz, flag.intValue() | command.byteValue());
	}

	/**
	 * Casts the throwable to the caller-chosen T. The cast is unchecked and erased, so any
	 * throwable leaves here even when the caller fixes T as RuntimeException. The return type
	 * exists only so callers can write throw before the call; that throw is never reached.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
