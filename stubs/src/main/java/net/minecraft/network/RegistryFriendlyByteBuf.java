// Stand-in for Minecraft's RegistryFriendlyByteBuf.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;

public class RegistryFriendlyByteBuf {
    /**
     * The buffer is a fixed 1 MiB and never grows, unlike Netty's expanding ByteBuf, and string
     * lengths are 4-byte ints rather than Minecraft's VarInts.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(1 << 20);
    private int readerIndex;

    public void writeInt(int value) {
        bytes.putInt(value);
    }

    public int readInt() {
        int value = bytes.getInt(readerIndex);
        readerIndex += 4;
        return value;
    }

    public void writeUtf(String text) {
        byte[] utf = text.getBytes(StandardCharsets.UTF_8);
        writeInt(utf.length);
        bytes.put(utf);
    }

    public String readUtf() {
        byte[] utf = new byte[readInt()];
        bytes.get(readerIndex, utf);
        readerIndex += utf.length;
        return new String(utf, StandardCharsets.UTF_8);
    }

    public void writeBlockPos(BlockPos pos) {
        writeInt(pos.x());
        writeInt(pos.y());
        writeInt(pos.z());
    }

    public BlockPos readBlockPos() {
        return new BlockPos(readInt(), readInt(), readInt());
    }
}
