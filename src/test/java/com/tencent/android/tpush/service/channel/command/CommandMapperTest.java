/*
 * Tests that CommandMapper's id table maps each registered id to a JceStruct class and back, and
 * that a struct encoded and then decoded by its id comes back equal. The populated method fills
 * structs by reflection with distinct values from a shared static counter, encode serializes them
 * with JceOutputStream, and same compares them through fieldsEqual where a struct has it,
 * otherwise equals. Unregistered structs skip the mapper and are read back with readFrom directly.
 * The register test changes the static tables and removes its entries in a finally block, so the
 * table returns to its earlier contents.
 */
package com.tencent.android.tpush.service.channel.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.android.tpush.service.channel.exception.CommandMappingException;
import com.tencent.android.tpush.service.channel.protocol.AccountInfo;
import com.tencent.android.tpush.service.channel.protocol.AckPacket;
import com.tencent.android.tpush.service.channel.protocol.AppInfo;
import com.tencent.android.tpush.service.channel.protocol.BatchPacket;
import com.tencent.android.tpush.service.channel.protocol.ClientInfo;
import com.tencent.android.tpush.service.channel.protocol.ConnectPacket;
import com.tencent.android.tpush.service.channel.protocol.KeyInfo;
import com.tencent.android.tpush.service.channel.protocol.PushBatch;
import com.tencent.android.tpush.service.channel.protocol.PushMessageInfo;
import com.tencent.android.tpush.service.channel.protocol.PushStatInfo;
import com.tencent.android.tpush.service.channel.protocol.ReportInfo;
import com.tencent.android.tpush.service.channel.protocol.SessionPacket;
import com.tencent.android.tpush.service.channel.protocol.StatisticsInfo;
import com.tencent.android.tpush.service.channel.protocol.VersionInfo;
import com.tencent.android.tpush.service.channel.protocol.WrapperPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** CommandMapper's id table is an android.util.SparseArray, hence Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class CommandMapperTest {

    /** The structs that are only nested or standalone, never registered. */
    private static final List<Class<? extends JceStruct>> UNREGISTERED = Arrays.asList(
            AccountInfo.class, SessionPacket.class, VersionInfo.class, AppInfo.class, ClientInfo.class,
            BatchPacket.class, PushMessageInfo.class, PushStatInfo.class, ReportInfo.class,
            StatisticsInfo.class);

    /** Distinct field values, so that two fields swapped between tags do not compare equal. */
    private static int counter;

    @Test
    public void everyRegisteredIdRoundTripsItsStruct() throws Exception {
        // The registered table must hold exactly 21 entries, so adding or removing a registration
        // means changing this count.
        assertEquals(21, CommandMapper.classesById.size());
        for (int i = 0; i < CommandMapper.classesById.size(); i++) {
            // SparseArray keys are ints; the cast matches the short ids that decode, classForId
            // and idForClass use.
            short id = (short) CommandMapper.classesById.keyAt(i);
            Class<? extends JceStruct> type = CommandMapper.classesById.valueAt(i);
            JceStruct original = populated(type);
            JceStruct decoded = CommandMapper.decode(id, encode(original));
            assertSame(type, decoded.getClass());
            assertTrue(type.getSimpleName(), same(original, decoded));
            // Guards against a pass that proves nothing: if populated left a struct equal to a
            // fresh instance, the round-trip comparison above would show nothing.
            assertFalse(type.getSimpleName(), same(type.newInstance(), original));
            assertEquals(id, CommandMapper.idForClass(type));
            assertSame(type, CommandMapper.classForId(id));
        }
    }

    @Test
    public void unregisteredStructsRoundTripThroughReadFrom() throws Exception {
        for (Class<? extends JceStruct> type : UNREGISTERED) {
            JceStruct original = populated(type);
            JceStruct decoded = type.newInstance();
            decoded.readFrom(new JceInputStream(encode(original)));
            assertTrue(type.getSimpleName(), same(original, decoded));
        }
    }

    @Test
    public void absentOptionalNestedStructDecodesAsNull() {
        ConnectPacket connect = new ConnectPacket();
        connect.port = 5222;
        // Only port is set, so the nested session is never written; decoding must leave it null
        // rather than an empty struct, and fieldsEqual must treat the two nulls as equal.
        ConnectPacket decoded = (ConnectPacket) CommandMapper.decode((short) 5, encode(connect));
        assertNull(decoded.session);
        assertTrue(connect.fieldsEqual(decoded));
    }

    @Test
    public void nestedStructsAreComparedByTheirFields() throws Exception {
        ConnectPacket connect = (ConnectPacket) populated(ConnectPacket.class);
        ConnectPacket decoded = (ConnectPacket) CommandMapper.decode((short) 5, encode(connect));
        // A change two levels down (session, then account) must make fieldsEqual false, which
        // shows nested structs are compared by their contents and not by reference.
        decoded.session.account.channel = "other";
        assertFalse(connect.fieldsEqual(decoded));
        KeyInfo key = (KeyInfo) populated(KeyInfo.class);
        KeyInfo decodedKey = (KeyInfo) CommandMapper.decode((short) 130, encode(key));
        decodedKey.key.token = "other";
        assertFalse(key.equals(decodedKey));
    }

    @Test
    public void copiesEqualTheirOriginals() throws Exception {
        List<Class<? extends JceStruct>> types = new ArrayList<Class<? extends JceStruct>>(UNREGISTERED);
        for (int i = 0; i < CommandMapper.classesById.size(); i++) {
            types.add(CommandMapper.classesById.valueAt(i));
        }
        for (Class<? extends JceStruct> type : types) {
            JceStruct original = populated(type);
            String name = hasMethod(type, "copy") ? "copy" : "clone";
            Object copy = type.getMethod(name).invoke(original);
            // Copies must be new objects; returning the original would pass the equality check
            // below.
            assertNotSame(original, copy);
            assertTrue(type.getSimpleName(), same(original, copy));
        }
    }

    @Test
    public void mapsIdsAndClasses() {
        assertSame(PushBatch.class, CommandMapper.classForId((short) 1));
        assertSame(KeyInfo.class, CommandMapper.classForId((short) 130));
        assertEquals(2, CommandMapper.idForClass(WrapperPacket.class));
        assertEquals(130, CommandMapper.idForClass(KeyInfo.class));
        // Id 7 is unregistered: classForId gives null, and decode gives null for it as well.
        assertNull(CommandMapper.classForId((short) 7));
        assertNull(CommandMapper.decode((short) 7, new byte[0]));
        // Id 15 (AckPacket) with a null payload decodes to null, while an empty array fails to
        // parse in the test below.
        assertNull(CommandMapper.decode((short) 15, null));
        try {
            CommandMapper.idForClass(AccountInfo.class);
            fail("an unregistered class has no id");
        } catch (NullPointerException expected) {
            // documented: the missing Integer is unboxed
        }
    }

    @Test
    public void registerAddsBothDirections() throws Exception {
        // Registering command byte 1 with the response flag yields id 129, which the lines below
        // check in both directions.
        CommandMapper.register(CommandMapper.responseFlag, (byte) 1, StatisticsInfo.class);
        try {
            assertSame(StatisticsInfo.class, CommandMapper.classForId((short) 129));
            assertEquals(129, CommandMapper.idForClass(StatisticsInfo.class));
            JceStruct original = populated(StatisticsInfo.class);
            assertTrue(same(original, CommandMapper.decode((short) 129, encode(original))));
        } finally {
            // Both tables are cleaned up by hand; leaving StatisticsInfo registered would break
            // the count of 21 for any later test using the same tables.
            CommandMapper.classesById.remove(129);
            CommandMapper.idsByClass.remove(StatisticsInfo.class);
        }
    }

    @Test
    public void payloadThatDoesNotParseRaisesCommandMappingException() throws Exception {
        // AckPacket requires all three tags.
        assertMappingFails((short) 15, new byte[0]);
        // A populated WrapperPacket cut short inside its VersionInfo.
        byte[] whole = encode(populated(WrapperPacket.class));
        // The parser's failure must reach the caller wrapped in CommandMappingException, with the
        // original exception kept as its cause.
        assertMappingFails((short) 2, Arrays.copyOf(whole, whole.length - 3));
    }

    private static void assertMappingFails(short id, byte[] payload) {
        try {
            CommandMapper.decode(id, payload);
            fail("decoding " + Arrays.toString(payload) + " as id " + id + " should fail");
        } catch (Exception e) {
            // Catches every Exception so that a wrong type fails with its own description instead
            // of escaping the test as an error.
            assertTrue(e.toString(), e instanceof CommandMappingException);
            assertNotNull(e.getCause());
        }
    }

    private static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        struct.writeTo(out);
        return out.toByteArray();
    }

    /** A struct whose public fields all differ from their defaults, nested structs populated too. */
    private static JceStruct populated(Class<? extends JceStruct> type) throws Exception {
        // Needs a public no-argument constructor on each struct, since newInstance is used.
        JceStruct struct = type.newInstance();
        for (Field field : type.getDeclaredFields()) {
            // Only public instance fields are filled; static fields and non-public fields keep
            // their values.
            if (!Modifier.isPublic(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // The counter keeps rising across calls and tests, so no two fields share a value and
            // swapped tags cannot compare equal.
            int k = ++counter;
            Class<?> fieldType = field.getType();
            if (fieldType == byte.class) {
                // Bytes stay in 1..100 and so never hit the default 0; for example k = 150 gives
                // 150 % 100 + 1 = 51.
                field.setByte(struct, (byte) (k % 100 + 1));
            } else if (fieldType == short.class) {
                field.setShort(struct, (short) (1000 + k));
            } else if (fieldType == int.class) {
                field.setInt(struct, 100000 + k);
            } else if (fieldType == long.class) {
                field.setLong(struct, 10000000000L + k);
            } else if (fieldType == String.class) {
                // The Chinese characters check that strings keep non-ASCII text through encoding.
                field.set(struct, "value " + k + " \u6c49\u5b57");
            } else if (fieldType == ArrayList.class) {
                // The list mixes String, Integer and a Long too large for an int; for k = 3, 3L <<
                // 40 is 3298534883328.
                field.set(struct, new ArrayList<Object>(Arrays.asList("item" + k, k, (long) k << 40)));
            } else if (fieldType == java.util.Map.class) {
                HashMap<Object, Object> map = new HashMap<Object, Object>();
                // The map's value is a short, so map entries round-trip a third numeric width.
                map.put("key" + k, (short) k);
                field.set(struct, map);
            } else {
                // Any other field type is taken to be a JceStruct and filled recursively; a field
                // of another type makes asSubclass throw ClassCastException.
                field.set(struct, populated(fieldType.asSubclass(JceStruct.class)));
            }
        }
        return struct;
    }

    /** The struct's own comparison: fieldsEqual where it has one, otherwise equals. */
    private static boolean same(Object left, Object right) throws Exception {
        if (hasMethod(left.getClass(), "fieldsEqual", Object.class)) {
            // The struct's own fieldsEqual is called through reflection and its Boolean result
            // unboxed.
            return (Boolean) left.getClass().getMethod("fieldsEqual", Object.class).invoke(left, right);
        }
        return left.equals(right);
    }

    private static boolean hasMethod(Class<?> type, String name, Class<?>... parameterTypes) {
        try {
            // getMethod sees only public methods, including inherited ones, so a non-public copy
            // or fieldsEqual counts as missing.
            type.getMethod(name, parameterTypes);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
