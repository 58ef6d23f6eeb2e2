// Stand-in for NeoForge's DeferredRegister: registers its entries when its registry's RegisterEvent comes.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<DeferredHolder<T, ?>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public static Blocks createBlocks(String namespace) {
        return new Blocks(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        return add(supplier, new DeferredHolder<>(Identifier.fromNamespaceAndPath(namespace, name)));
    }

    /**
     * Entries added after the registry event stay unregistered and unbound; NeoForge throws here
     * instead.
     */
    protected <I extends T, H extends DeferredHolder<T, I>> H add(Supplier<? extends I> supplier, H holder) {
        entries.put(holder, supplier);
        return holder;
    }

    /**
     * A second call adds a second listener that registers every entry again; NeoForge rejects a
     * second bus.
     */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (event.getRegistry() == registry) {
                entries.forEach((holder, supplier) -> holder.bind(registry.register(holder.getId(), supplier.get())));
            }
        });
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) {
            super(BuiltInRegistries.BLOCK, namespace);
        }

        public <B extends Block> DeferredBlock<B> registerBlock(String name, Function<BlockBehaviour.Properties, ? extends B> factory,
                                                                Supplier<BlockBehaviour.Properties> properties) {
            // Unlike NeoForge, neither this nor registerItem sets the properties' id to the
            // entry's key.
            return add(() -> factory.apply(properties.get()), new DeferredBlock<B>(Identifier.fromNamespaceAndPath(super.namespace, name)));
        }
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(BuiltInRegistries.ITEM, namespace);
        }

        public DeferredItem<BlockItem> registerSimpleBlockItem(String name, Supplier<? extends Block> block) {
            return registerItem(name, properties -> new BlockItem(block.get(), properties));
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            return add(() -> factory.apply(new Item.Properties()), new DeferredItem<I>(Identifier.fromNamespaceAndPath(super.namespace, name)));
        }
    }
}
