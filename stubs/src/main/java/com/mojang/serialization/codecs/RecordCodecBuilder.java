// Stand-in for Mojang's DataFixerUpper RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        @SafeVarargs
        public final Group<O> group(RecordCodecBuilder<O, ?>... fields) {
            return new Group<>(List.of(fields));
        }
    }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    /**
     * Only one, three or four fields can be applied here; DataFixerUpper's group takes up to
     * sixteen.
     */
    @SuppressWarnings("unchecked")
    public record Group<O>(List<RecordCodecBuilder<O, ?>> fields) {
        public <A> Codec<O> apply(Instance<O> instance, Function<A, O> constructor) {
            return codec(v -> constructor.apply((A) v[0]));
        }

        public <A, B, C> Codec<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
            return codec(v -> constructor.apply((A) v[0], (B) v[1], (C) v[2]));
        }

        public <A, B, C, D> Codec<O> apply(Instance<O> instance, Function4<A, B, C, D, O> constructor) {
            return codec(v -> constructor.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
        }

        private Codec<O> codec(Function<Object[], O> constructor) {
            return Codec.of(json -> constructor.apply(fields.stream().map(f -> f.field().decode(json.getAsJsonObject())).toArray()),
                    value -> {
                        JsonObject object = new JsonObject();
                        fields.forEach(f -> object.add(f.field().name(), encode(f, value)));
                        return object;
                    });
        }

        private static <O, F> com.google.gson.JsonElement encode(RecordCodecBuilder<O, F> field, O value) {
            return field.field().codec().encode(field.getter().apply(value));
        }
    }
}
