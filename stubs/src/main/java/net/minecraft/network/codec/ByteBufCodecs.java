// Stand-in for Minecraft's ByteBufCodecs: a Codec's JSON as one string.
package net.minecraft.network.codec;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodec(Codec<T> codec) {
        return new StreamCodec<>() {
            @Override
            public T decode(RegistryFriendlyByteBuf buffer) {
                return codec.decode(JsonParser.parseString(buffer.readUtf()));
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, T value) {
                buffer.writeUtf(codec.encode(value).toString());
            }
        };
    }
}
