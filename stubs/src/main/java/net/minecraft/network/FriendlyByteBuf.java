// Stand-in for Minecraft 1.20.1 net.minecraft.network.FriendlyByteBuf: a growable byte buffer of its
// own (no netty) with the read/write methods the mod's packet codecs call. Big-endian like netty;
// reading past the written bytes throws IndexOutOfBoundsException.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf() {
    }

    private void put(int b) {
        if (writerIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writerIndex++] = (byte) b;
    }

    private int take() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + 1 exceeds writerIndex(" + writerIndex + ")");
        }
        return bytes[readerIndex++] & 0xFF;
    }

    public FriendlyByteBuf writeInt(int v) {
        put(v >>> 24);
        put(v >>> 16);
        put(v >>> 8);
        put(v);
        return this;
    }

    public int readInt() {
        return take() << 24 | take() << 16 | take() << 8 | take();
    }

    public FriendlyByteBuf writeFloat(float v) {
        return writeInt(Float.floatToRawIntBits(v));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public FriendlyByteBuf writeBoolean(boolean v) {
        put(v ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return take() != 0;
    }

    public FriendlyByteBuf writeLong(long v) {
        writeInt((int) (v >>> 32));
        return writeInt((int) v);
    }

    public long readLong() {
        return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL;
    }

    /** writeUtf: a length-prefixed UTF-8 string. */
    public FriendlyByteBuf m_130070_(String s) {
        // The length prefix here is a fixed four-byte int, where vanilla writes a VarInt and
        // refuses strings over 32767 characters, so these bytes do not match vanilla's format.
        byte[] utf = s.getBytes(StandardCharsets.UTF_8);
        writeInt(utf.length);
        for (byte b : utf) {
            put(b);
        }
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        // No maximum length is checked here, unlike vanilla's readUtf, which throws a
        // DecoderException for a string that is too long.
        byte[] utf = new byte[readInt()];
        for (int i = 0; i < utf.length; i++) {
            utf[i] = (byte) take();
        }
        return new String(utf, StandardCharsets.UTF_8);
    }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return m_130070_(id.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }
}
