// Stand-in for Mojang's DataFixerUpper Codec, over Gson JSON; bad input throws.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(json -> json.getAsJsonPrimitive().getAsString(), JsonPrimitive::new);
    Codec<Integer> INT = of(json -> json.getAsJsonPrimitive().getAsInt(), JsonPrimitive::new);
    Codec<Float> FLOAT = of(json -> json.getAsJsonPrimitive().getAsFloat(), JsonPrimitive::new);

    /**
     * Returns the value directly, unlike DataFixerUpper, whose decode takes DynamicOps and returns
     * a DataResult.
     */
    A decode(JsonElement json);

    JsonElement encode(A value);

    static <A> Codec<A> of(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            @Override
            public A decode(JsonElement json) {
                return decoder.apply(json);
            }

            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }
        };
    }

    default Codec<List<A>> listOf() {
        return of(json -> {
            List<A> list = new ArrayList<>();
            json.getAsJsonArray().forEach(element -> list.add(decode(element)));
            return List.copyOf(list);
        }, list -> {
            JsonArray array = new JsonArray();
            list.forEach(value -> array.add(encode(value)));
            return array;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
