// Stand-in for Mojang's DataFixerUpper MapCodec.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public record MapCodec<A>(String name, Codec<A> codec) {
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public A decode(JsonObject object) {
        JsonElement element = object.get(name);
        // DataFixerUpper reports a missing key as an error DataResult instead.
        if (element == null) throw new IllegalStateException("No key " + name + " in " + object);
        return codec.decode(element);
    }
}
